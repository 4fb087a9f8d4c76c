/*
 * Stands for the app's cloud server: what it tells the app about itself (the domain serving an
 * account, its configured values, the client configs, the user's server config, the network test
 * server, the newest app release) and what it takes in (feedback, log uploads, the crash log
 * uploads that follow a crash, and the app's event reports, which are recorded). Configured
 * values the app asks for by name come from the state's settings, "" when none is set; the
 * release is the state's (the seed holds one newer than the app), version 0 when none is held.
 * Service addresses in the user's server config, and the network test server, point back at this
 * server.
 * The release's package is served at the appUrl that the version answer names.
 * The FAQ page the state holds (the seed holds one) is served here, and the faqUrl the app asks
 * for names it, unless a faqUrl is configured.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import server.CloudServer.Call;
import server.CloudState.User;

final class Service {

    private Service() {
    }

    static void register(CloudServer server) {
        server.on("GET", "/api/rest/v3/en/account/domain", Service::domain);
        server.on("GET", "/api/rest/clientConfg/v3/getDefaultServerConfig", Service::setting);
        server.on("POST", "/api/rest/clientConfg/external/serverConfig/default/v1", Service::settings);
        server.on("GET", "/api/rest/clientConfg/v3/getUserServerConfig", Service::userServerConfig);
        server.on("GET", "/api/rest/v2/version", Service::version);
        server.on("GET", "/app/{file}", Service::releasePackage);
        server.on("GET", "/api/rest/css/v1/client/configs", Service::clientConfigs);
        server.on("GET", "/api/rest/v3/en/netToolServer", Service::netToolServer);
        server.on("POST", "/api/rest/v3/en/action/feedback", Service::feedback);
        server.on("POST", "/api/rest/v1/log/standardLog", Service::logUpload);
        server.on("POST", "/api/rest/v3/en/crashLogUpload", Service::crashLogUpload);
        server.on("POST", "/api/rest/v3/en/eventReport", Service::eventReport);
        server.on("GET", FAQ_PAGE, Service::faqPage);
    }

    /** Where the FAQ page is served. */
    private static final String FAQ_PAGE = "/faq";

    /** A configured value by name, "" when none is set; faqUrl names the FAQ page served here. */
    private static String configured(Call call, String name) {
        if ("faqUrl".equals(name) && !call.state.settings.containsKey(name) && call.state.faqPage != null) {
            return call.baseUrl + FAQ_PAGE;
        }
        return call.state.settings.getOrDefault(name, "");
    }

    /** The FAQ page the state holds, as HTML. */
    private static Object faqPage(Call call) {
        if (call.state.faqPage == null) {
            throw new CloudServer.Failure(404, 404, "no FAQ page");
        }
        return new CloudServer.Raw("text/html;charset=UTF-8", call.state.faqPage.getBytes(StandardCharsets.UTF_8));
    }

    /** Every account is served here: the empty domain means this server. */
    private static Object domain(Call call) {
        JsonObject json = new JsonObject();
        json.addProperty("domain", "");
        return json;
    }

    /** ?configName=faqUrl answers {"faqUrl": value}. */
    private static Object setting(Call call) {
        String name = call.query("configName");
        JsonObject json = new JsonObject();
        json.addProperty(name, configured(call, name));
        return json;
    }

    /** Body {includeConfigNameList: [...]}: those values, by name. */
    private static Object settings(Call call) {
        JsonObject json = new JsonObject();
        JsonElement names = call.json().get("includeConfigNameList");
        if (names != null && names.isJsonArray()) {
            for (JsonElement name : names.getAsJsonArray()) {
                json.addProperty(name.getAsString(), configured(call, name.getAsString()));
            }
        }
        return json;
    }

    /**
     * The app's NetServerConfig: logs and album pictures come back here, and the album's pictures
     * are served from here under albumServerClearPrefix (Folders), as is the FAQ page; its push
     * and chat sockets are this server's websocket side (Sockets); the app's download page, web
     * pages and privacy pages are named here too (not served), and the matrix application server
     * that takes face pictures (Faces) and the host's control pages (Meetings); no STUN server,
     * service line or PSTN numbers; the configured values go along.
     */
    private static Object userServerConfig(Call call) {
        call.user();
        JsonObject json = new JsonObject();
        json.addProperty("logServer", call.baseUrl);
        json.addProperty("imageUpload", call.baseUrl + Folders.ALBUM_UPLOAD);
        json.addProperty("accessServer", call.state.sockets.url(call.baseUrl));
        json.addProperty("stunserver", "");
        json.addProperty("appDownload", call.baseUrl + "/app");
        json.addProperty("webServerUrl", call.baseUrl);
        json.addProperty("matrixApplicationServer", call.baseUrl);
        json.addProperty("personalInfoCollectListUrl", call.baseUrl + "/privacy/personal-info");
        json.addProperty("tpSdkDirectoryUrl", call.baseUrl + "/privacy/sdk-list");
        json.addProperty("createEntpIndex", call.baseUrl + "/enterprise/create");
        json.addProperty("serviceLine", "");
        json.addProperty("pstnOutNumbers", "");
        json.addProperty("faqUrl", configured(call, "faqUrl"));
        json.addProperty("albumServerClearPrefix", call.baseUrl + Folders.ALBUM_PICTURES);
        json.addProperty("conferenceControlUrl", call.baseUrl + Meetings.CONTROL_PAGE);
        json.addProperty("meetingControlMemebersUrl", call.baseUrl + Meetings.MEMBERS_PAGE);
        for (String name : call.state.settings.keySet()) {
            json.addProperty(name, call.state.settings.get(name));
        }
        return json;
    }

    /**
     * The app's NetVersionResponse for ?platform: the release held, with its download address on
     * the app's download page; version 0 when none is held.
     */
    private static Object version(Call call) {
        JsonObject release = call.state.release;
        JsonObject json = release == null ? new JsonObject() : release.deepCopy();
        json.addProperty("platform", call.query("platform"));
        int versionCode = release == null ? 0 : release.get("versionCode").getAsInt();
        json.addProperty("latestVersion", versionCode);
        json.addProperty("versionCode", versionCode);
        json.addProperty("devRevision", release == null ? 0 : release.get("devRevision").getAsInt());
        json.addProperty("minSupportVersion", 0);
        if (release != null) {
            json.addProperty("appUrl", call.baseUrl + "/app/MeetingApp-" + release.get("versionName").getAsString() + ".apk");
        }
        return json;
    }

    /** The held release's package, at the appUrl that version names. */
    private static Object releasePackage(Call call) {
        JsonObject release = call.state.release;
        String file = release == null ? null : "MeetingApp-" + release.get("versionName").getAsString() + ".apk";
        if (file == null || !file.equals(call.path.get("file"))) {
            throw new CloudServer.Failure(404, 404, "no such package");
        }
        return new CloudServer.Raw("application/vnd.android.package-archive", call.state.releasePackage);
    }

    /** The app's UIConfigModel: the client configs the deployment switches on. */
    private static Object clientConfigs(Call call) {
        call.user();
        JsonObject json = new JsonObject();
        json.add("uicustomization", CloudServer.GSON.toJsonTree(call.state.clientConfigs));
        return json;
    }

    /** {"netTestServer": "host:port"}: this server, which the network test's probes connect to. */
    private static Object netToolServer(Call call) {
        call.user();
        JsonObject json = new JsonObject();
        json.addProperty("netTestServer", call.baseUrl.substring("https://".length()));
        return json;
    }

    private static Object feedback(Call call) {
        User user = call.user();
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", user.id);
        entry.addProperty("time", System.currentTimeMillis());
        entry.add("content", call.jsonElement());
        call.state.feedback.add(entry);
        return new JsonObject();
    }

    /** A multipart upload of the app's zipped logs; its size is recorded. */
    private static Object logUpload(Call call) {
        User user = call.user();
        call.state.logUploads.add(user.id + ": " + call.body.length + " bytes at " + System.currentTimeMillis());
        return new JsonObject();
    }

    /** The zipped logs the app sends at its start after a crash; recorded and told on the console. */
    private static Object crashLogUpload(Call call) {
        User user = call.user();
        call.state.logUploads.add(user.id + ": crash, " + call.body.length + " bytes at " + System.currentTimeMillis());
        System.out.println("Crash log from user " + user.id + ": " + call.body.length + " bytes");
        return new JsonObject();
    }

    /** An event the app reports (a meeting's buried points) to the log server it is told of; kept. */
    private static Object eventReport(Call call) {
        call.user();
        call.state.eventReports.add(call.jsonElement());
        return new JsonObject();
    }
}
