/*
 * Stands for the "net_tool" native library behind NNTJni (the network diagnosis engine is not
 * rebuilt). "start" probes the given server with a few TCP connects and reports what they
 * measured through NNTJni.sdk2java: round trip, jitter and loss for both directions, the bandwidth
 * as configured (it measures no throughput), then onComplete; a server it cannot reach at all is
 * reported as onException.
 */
package vulture.nettool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

final class NetToolNative {
    private static final int PROBES = 5;
    private static final int TIMEOUT_MS = 1000;

    private static volatile Thread running;

    private NetToolNative() {
    }

    static String java2sdk(String function, String json) {
        switch (function) {
            case "start":
                start(json);
                break;
            case "stop":
                Thread thread = running;
                running = null;
                if (thread != null) {
                    thread.interrupt();
                }
                break;
            default:
                break;
        }
        return "";
    }

    private static void start(String json) {
        final JSONObject params;
        try {
            params = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        Thread thread = new Thread(() -> probe(params), "NetToolNative");
        running = thread;
        thread.start();
    }

    private static void probe(JSONObject params) {
        String host = params.optString("serverIp");
        int port = params.optInt("serverPort");
        long userId = params.optLong("userId");
        long begin = System.currentTimeMillis();
        long[] rtts = new long[PROBES];
        int answered = 0;
        for (int i = 0; i < PROBES && !Thread.currentThread().isInterrupted(); i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
                rtts[answered++] = (System.nanoTime() - start) / 1_000_000;
            } catch (IOException | IllegalArgumentException e) {
                // counted as lost
            }
        }
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        try {
            if (answered == 0) {
                JSONObject content = new JSONObject().put("errCode", "SERVER_UNREACHABLE").put("userId", userId);
                NNTJni.sdk2java("onException", new JSONObject().put("clientMagic", "").put("type", "exception")
                        .put("content", content).toString());
                return;
            }
            long sum = 0;
            for (int i = 0; i < answered; i++) {
                sum += rtts[i];
            }
            long rtt = sum / answered;
            long deviation = 0;
            for (int i = 0; i < answered; i++) {
                deviation += Math.abs(rtts[i] - rtt);
            }
            int lostRate = (PROBES - answered) * 100 / PROBES;
            int quality = 100 - lostRate;
            JSONObject content = new JSONObject()
                    .put("sendQuality", quality)
                    .put("recvQuality", quality)
                    .put("userId", userId)
                    .put("netId", "")
                    .put("endpointId", 0)
                    .put("runningTime", System.currentTimeMillis() - begin)
                    .put("sendResult", new JSONArray().put(detail(params.optInt("sendMaxBw"), lostRate, deviation / answered, rtt)))
                    .put("recvResult", new JSONArray().put(detail(params.optInt("recvMaxBw"), lostRate, deviation / answered, rtt)));
            NNTJni.sdk2java("onResult", new JSONObject().put("clientMagic", 0).put("type", "result")
                    .put("content", content).toString());
            NNTJni.sdk2java("onComplete", "");
        } catch (JSONException e) {
            // the values above are all plain numbers and strings
        }
    }

    private static JSONObject detail(int setBandwidth, int lostRate, long jitter, long rtt) throws JSONException {
        return new JSONObject()
                .put("setBandwidth", setBandwidth)
                .put("bandwidth", 0)
                .put("lostRate", lostRate)
                .put("jitter", jitter)
                .put("rtt", rtt)
                .put("missorder", 0)
                .put("pktNum", PROBES);
    }
}
