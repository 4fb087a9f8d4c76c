/*
 * Stands for the app's cloud server: starts it as a plain JVM program on localhost.
 *
 *   java -cp target/classes:<gson jar> server.Main --port 8090 --seed
 *
 * --port: the port to serve on (default 8090; 0 takes a free one). --seed: start with the sample
 * data (see CloudState.seed); without it the state starts empty. The app is pointed at it through
 * its server setting (host 127.0.0.1, this port as its https port); it serves https with a
 * certificate made at start (see Tls), written as a PEM file for the client to trust.
 *
 * On its console, "call CALLER CALLEE" (accounts, emails or phones) places a call from one user to
 * another: the callee's app gets the invitation over its push socket. "notice NUMBER SUBTYPE JSON"
 * sends a business notice to everyone who has joined the meeting, as its console does.
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Main {

    public static void main(String[] args) throws IOException {
        int port = 8090;
        boolean seed = false;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else if ("--seed".equals(args[i])) {
                seed = true;
            } else {
                System.err.println("usage: server.Main [--port N] [--seed]");
                System.exit(2);
            }
        }
        CloudServer server = CloudServer.start(port, seed);
        System.out.println("Cloud server stand-in on https://" + server.getHost() + ":" + server.getPort()
                + (seed ? " (seeded: alice@example.com / alice-pass)" : ""));
        System.out.println("Its certificate (self-signed for localhost and 127.0.0.1): " + Tls.pemFile());
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 3 && "call".equals(words[0])) {
                try {
                    server.placeCall(words[1], words[2]);
                } catch (IllegalArgumentException e) {
                    System.out.println(e.getMessage());
                }
            } else if (words.length >= 4 && "notice".equals(words[0])) {
                try {
                    server.notice(words[1], Integer.parseInt(words[2]), line.trim().split("\\s+", 4)[3]);
                } catch (RuntimeException e) {
                    System.out.println(e.getMessage());
                }
            } else if (!line.trim().isEmpty()) {
                System.out.println("usage: call CALLER CALLEE | notice NUMBER SUBTYPE JSON");
            }
        }
    }
}
