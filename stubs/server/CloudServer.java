/*
 * Stands for the app's cloud server: the REST service behind the Retrofit interfaces in
 * com.jalrovik.net.module and the managers' direct OkHttp calls, which can't be had here. This
 * file is its HTTPS side (the JDK's com.sun.net.httpserver on localhost, with the self-signed
 * certificate of Tls, as the app talks https to its server): it matches each request
 * to an endpoint, hands it the request and the state, and writes the answer as JSON (a picture's
 * bytes or a plain-text address as they are). A refused request answers with the error JSON the
 * app parses as RestMessage (errorCode, userMessage). A page that sends the browser on answers
 * with a redirect (Redirect).
 * Its websockets (push, in-meeting chat, annotation) are served beside it by Sockets.
 * Plain Java, no Android classes, so it also runs as a JVM program (see Main).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudServer {

    /** One endpoint's work: returns the object sent back as JSON, or throws Failure. */
    interface Endpoint {
        Object answer(Call call);
    }

    /** A refusal: HTTP status plus the errorCode and userMessage of the app's RestMessage. */
    static final class Failure extends RuntimeException {
        final int status;
        final int errorCode;
        /** the errorMsg the enterprise calls' EnterpriseError reads; null where none */
        String errorMsg;

        Failure(int status, int errorCode, String userMessage) {
            super(userMessage);
            this.status = status;
            this.errorCode = errorCode;
        }
    }

    /** An answer sent as it is rather than as JSON: a picture, or an address as plain text. */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An answer that sends the browser on to another address (302 with its Location). */
    static final class Redirect {
        final String location;

        Redirect(String location) {
            this.location = location;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Endpoint endpoint;

        Route(String method, String template, Endpoint endpoint) {
            this.method = method;
            this.endpoint = endpoint;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** One request as an endpoint sees it. */
    static final class Call {
        final CloudState state;
        final String baseUrl;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final byte[] body;

        Call(CloudState state, String baseUrl, String rawQuery, byte[] body) {
            this.state = state;
            this.baseUrl = baseUrl;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                    // the first value wins: a securityKey may be added twice
                    query.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        String query(String name) {
            return query.get(name);
        }

        long pathId(String name) {
            try {
                return Long.parseLong(path.get(name));
            } catch (NumberFormatException e) {
                throw new Failure(400, 400, "bad " + name);
            }
        }

        /** The JSON body; an empty or unreadable body reads as an empty object. */
        JsonObject json() {
            JsonElement element = jsonElement();
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        JsonElement jsonElement() {
            try {
                return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** The signed-in user the request's securityKey names; an unknown key is refused with 401. */
        CloudState.User user() {
            CloudState.User user = state.userOfKey(query("securityKey"));
            if (user == null) {
                throw new Failure(401, 401, "security key invalid");
            }
            return user;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    static final Gson GSON = new Gson();

    private final CloudState state;
    private final HttpsServer http;
    private final Sockets sockets;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final List<Route> routes = new ArrayList<>();

    private CloudServer(CloudState state, int port) throws IOException {
        this.state = state;
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(Tls.context()));
        // a small pool, so a connection stalled in its handshake or request holds up no other;
        // the endpoints still run one at a time (see serve), so the state needs no locks
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        sockets = new Sockets(state);
        state.sockets = sockets;
        SignIn.register(this);
        People.register(this);
        Enterprises.register(this);
        Meetings.register(this);
        Folders.register(this);
        Service.register(this);
        Faces.register(this);
    }

    /** Starts on localhost; port 0 takes a free one. seed fills the state with its sample data. */
    public static CloudServer start(int port, boolean seed) throws IOException {
        CloudState state = new CloudState();
        if (seed) {
            state.seed();
        }
        CloudServer server = new CloudServer(state, port);
        server.http.start();
        server.sockets.open();
        return server;
    }

    public String getHost() {
        return http.getAddress().getAddress().getHostAddress();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            sockets.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The user of one account calls the user of another (each an account, email or phone of the
     * state): the callee's app gets the caller's invitation over its push socket.
     */
    public void placeCall(String caller, String callee) {
        synchronized (state) {
            CloudState.User from = state.findUser(caller);
            CloudState.User to = state.findUser(callee);
            if (from == null || to == null) {
                throw new IllegalArgumentException("no such user: " + (from == null ? caller : callee));
            }
            sockets.placeCall(from, to);
        }
    }

    /**
     * The meeting's console sends a business notice of this subType, its content JSON text, to
     * everyone whose engine has joined the meeting.
     */
    public void notice(String number, int subType, String content) {
        synchronized (state) {
            CloudState.Meeting meeting = state.findMeeting(number);
            if (meeting == null) {
                throw new IllegalArgumentException("no such meeting: " + number);
            }
            JsonElement json = JsonParser.parseString(content);
            for (long id : meeting.joined) {
                sockets.business(state.users.get(id), subType, json);
            }
        }
    }

    void on(String method, String template, Endpoint endpoint) {
        routes.add(new Route(method, template, endpoint));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // "/userprofile/" and "page/cloudConf//" style paths match without their empty segments
        String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String baseUrl = "https://" + exchange.getRequestHeaders().getFirst("Host");
        Call call = new Call(state, baseUrl, exchange.getRequestURI().getRawQuery(), body);

        int status = 200;
        Object answer;
        try {
            synchronized (state) {
                answer = dispatch(method, path, call);
            }
        } catch (Failure f) {
            status = f.status;
            answer = error(f.errorCode, f.getMessage());
            if (f.errorMsg != null) {
                ((JsonObject) answer).addProperty("errorMsg", f.errorMsg);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = error(500, String.valueOf(e));
        }
        if (answer instanceof Redirect) {
            status = 302;
        }
        System.out.println(method + " " + path + " -> " + status);

        if (answer instanceof Redirect) {
            exchange.getResponseHeaders().set("Location", ((Redirect) answer).location);
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        boolean raw = answer instanceof Raw;
        byte[] out = raw ? ((Raw) answer).bytes : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? ((Raw) answer).type : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Object dispatch(String method, String path, Call call) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(method)) {
                for (int i = 0; i < route.names.size(); i++) {
                    call.path.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                }
                return route.endpoint.answer(call);
            }
        }
        throw pathKnown ? new Failure(405, 405, "method not allowed") : new Failure(404, 404, "no such endpoint");
    }

    private static JsonObject error(int errorCode, String userMessage) {
        JsonObject json = new JsonObject();
        json.addProperty("errorCode", errorCode);
        json.addProperty("userMessage", userMessage);
        return json;
    }
}
