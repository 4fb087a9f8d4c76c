/*
 * Stands for the native call and media engine behind CallSdkJni (the engine is not rebuilt). It
 * answers the requests that callers wait on with the event the engine reports, computed from the
 * request: a started or accepted call goes to CALL_STATE_CONNECTED with the callee's URI, an ended
 * call to CALL_STATE_DISCONNECTED with the given reason, content sharing and recording report their
 * new state. Call signalling from the push socket (0xE1, then JSON) turns an invitation into an
 * incoming call; a started or stopped annotation reports its state, with the address of its
 * socket (the annotationServer of the SDK config the app hands over, for the call's meeting); a
 * SOCKS5 proxy to check is tried with a connection to its address and port. A connected meeting
 * also reports its management state, as the meetingServer of the SDK config holds it (its chair,
 * and a forced mute where the chair has disabled the microphones; else nothing disabled); a call's
 * recording starts and stops once. A connected call's participants are the local user (as the
 * provision given through setConfig names it), with the audio and video mute states it was sent,
 * and in a meeting the endpoints that server holds in it: the engine reports them as the roster
 * and the conference info on connect and on each mute, and the local user as the layout
 * statistics when asked, and a layout request is answered with the call's streams (the endpoints
 * of the roster besides the local user). A request to speak sent as information raises the sender's hand with
 * that server, and its cancel puts it down. Whiteboard and AP screen-share requests report their new state. No audio
 * is heard, so no subtitle is reported for the language set; other requests are taken and dropped.
 */
package vulture.module.call.sdk;

import android.content.res.AssetManager;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class CallSdkNative {

    /**
     * The signalling version the stand-in speaks.
     */
    private static final String SIG_VERSION = "1";

    private static final AtomicInteger lastCallIndex = new AtomicInteger();

    /**
     * The remote URI of each call that has not ended, by call index.
     */
    private static final Map<Integer, String> calls = new HashMap<>();

    /**
     * From the SDK config: the server of the annotation and whiteboard sockets and the signed-in
     * user's key.
     */
    private static volatile String annotationServer = "";
    private static volatile String securityKey = "";

    /**
     * From the SDK config: the server asked for a meeting's endpoints and control state on joining.
     */
    private static volatile String meetingServer = "";

    /**
     * The endpoints in each meeting call besides the local user, as the server named them, by call index.
     */
    private static final Map<Integer, JSONArray> others = new HashMap<>();

    private static final int PROXY_TIMEOUT_MS = 5000;

    /**
     * The calls being recorded, by call index.
     */
    private static final Set<Integer> recordings = new HashSet<>();

    /**
     * The local user's audio and video mute states in each call that has not ended, by call index.
     */
    private static final Map<Integer, boolean[]> localMutes = new HashMap<>();

    /**
     * The local user's URI and display name from the last provision; empty until one is given.
     */
    private static String localUri = "";
    private static String localName = "";

    private CallSdkNative() {
    }

    static String java2sdk(String function, String json) {
        try {
            return handle(function, json == null || !json.startsWith("{") ? new JSONObject() : new JSONObject(json));
        } catch (JSONException e) {
            return "";
        }
    }

    static String java2sdk(String function, String json, byte[] data) {
        try {
            if ("notifyCallMsgReceived".equals(function) && data != null && data.length > 1 && (data[0] & 0xff) == 0xE1) {
                signal(new JSONObject(new String(data, 1, data.length - 1, StandardCharsets.UTF_8)));
            }
        } catch (JSONException e) {
            // not signalling this engine reads
        }
        return "";
    }

    static void initFaceDetectModel(AssetManager assets) {
    }

    /**
     * No stream carries frames, so there is no picture.
     */
    static byte[] takePicture(String sourceId) {
        return null;
    }

    private static String handle(String function, JSONObject in) throws JSONException {
        switch (function) {
            case "generateCallIndex":
                return String.valueOf(lastCallIndex.incrementAndGet());
            case "getSigVersion":
                return SIG_VERSION;
            case "startCall":
                muteFlags(in.getInt("callIndex"), in.optJSONArray("muteFlags"));
                connect(in.getInt("callIndex"), in.getString("calleeUri"));
                break;
            case "acceptCall":
                muteFlags(in.getInt("callIndex"), null);
                connect(in.getInt("callIndex"), in.getString("remoteUri"));
                break;
            case "endCall":
                disconnect(in.getInt("callIndex"), in.optString("reason"));
                break;
            case "dualStreamStart":
                shareState(in, 2);
                break;
            case "dualStreamStop":
                shareState(in, 0);
                break;
            case "startRecording":
                recordingState(in, true);
                break;
            case "stopRecording":
                recordingState(in, false);
                break;
            case "mute":
                mute(in);
                break;
            case "setConfig":
                config(in);
                break;
            case "getStatistics":
                return statistics();
            case "requestLayout":
                layout();
                break;
            case "whiteboardStart":
                whiteboardState(in, "start");
                break;
            case "whiteboardStop":
                whiteboardState(in, "stop");
                break;
            case "contentShareToApStart":
            case "contentShareToApUpdateParam":
                apShareState(2);
                break;
            case "contentShareToApStop":
                apShareState(0);
                break;
            case "getGPUInfo":
                // No GPU is there to choose.
                CallSdkJni.sdk2java("onGPUInfoResult", new JSONObject().put("GPU", new JSONArray()).toString());
                break;
            case "startAnnotation":
                annotationState(in.getInt("callIndex"), true);
                break;
            case "stopAnnotation":
                annotationState(in.getInt("callIndex"), false);
                break;
            case "sendInformation":
                information(in);
                break;
            case "validateSocksProxy":
                checkProxy(in.optString("ip"), in.optInt("port"));
                break;
            case "cryptoInit":
                // There is no crypto module to set up.
                CallSdkJni.sdk2java("onCryptoInitResult", new JSONObject().put("res", "false").toString());
                break;
            default:
                break;
        }
        return "";
    }

    /**
     * A URI of type CONFNO is a meeting: its number is the meeting's virtual number. Any other URI
     * is a point-to-point call, which has none.
     */
    private static void connect(int callIndex, String remoteUri) throws JSONException {
        synchronized (calls) {
            calls.put(callIndex, remoteUri);
        }
        int at = remoteUri.indexOf('@');
        String number = at < 0 ? remoteUri : remoteUri.substring(0, at);
        boolean meeting = at >= 0 && "CONFNO".equals(remoteUri.substring(at + 1));
        // the meeting's management state as the server holds it (else no chairman, nothing
        // disabled), fetched first: it follows the connection with no round trip in between
        JSONObject state = meeting ? meetingState(number) : null;
        callState(callIndex, "CALL_STATE_CONNECTED", remoteUri, number, meeting ? number : "", "");
        if (meeting) {
            // a chair who disabled the microphones mutes the one joining
            JSONArray endpoints = state.optJSONArray("endpoints");
            synchronized (calls) {
                others.put(callIndex, endpoints != null ? endpoints : new JSONArray());
            }
            boolean micsDisabled = state.optBoolean("muteIsDisabled");
            CallSdkJni.sdk2java("onConfMgmtStateChanged", new JSONObject().put("callIndex", callIndex)
                    .put("operation", micsDisabled ? "mute" : "").put("chairmanUri", state.optString("chairmanUri"))
                    .put("muteIsDisabled", micsDisabled).toString());
        }
        participantsChanged(callIndex);
    }

    /**
     * The meeting's state on the server the SDK config names (its endpoints, chairmanUri,
     * muteIsDisabled); empty when none is named or it doesn't answer.
     */
    private static JSONObject meetingState(String number) {
        if (meetingServer.isEmpty()) {
            return new JSONObject();
        }
        Request request = new Request.Builder()
                .url(meetingServer + "/engine/meetings/" + number + "?securityKey=" + securityKey).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() ? new JSONObject(response.body().string()) : new JSONObject();
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return new JSONObject();
        }
    }

    /**
     * Information sent in a meeting: a request to speak ("requestSpeak") raises the sender's hand
     * with the meetingServer of the SDK config, where the chair sees it, and its cancel
     * ("cancelSpeak") puts it down; other information has no one to reach.
     */
    private static void information(JSONObject in) throws JSONException {
        JSONObject info = new JSONObject(in.getString("information"));
        String type = info.optString("type");
        String remoteUri;
        synchronized (calls) {
            remoteUri = calls.get(in.getInt("callIndex"));
        }
        if (meetingServer.isEmpty() || remoteUri == null || !remoteUri.endsWith("@CONFNO")
                || !("requestSpeak".equals(type) || "cancelSpeak".equals(type))) {
            return;
        }
        HttpUrl url = HttpUrl.get(meetingServer + "/api/rest/v2/page/" + ("requestSpeak".equals(type) ? "handup" : "handdown"))
                .newBuilder().addQueryParameter("conferenceNo", remoteUri.substring(0, remoteUri.indexOf('@')))
                .addQueryParameter("di", info.optString("uri")).addQueryParameter("securityKey", securityKey).build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(RequestBody.create(new byte[0])).build()).execute()) {
            // the server keeps the hand; nothing comes back to the sender
        } catch (IOException | IllegalArgumentException e) {
            // no server to reach
        }
    }

    private static void disconnect(int callIndex, String reason) throws JSONException {
        String remoteUri;
        synchronized (calls) {
            remoteUri = calls.remove(callIndex);
            localMutes.remove(callIndex);
            others.remove(callIndex);
        }
        synchronized (recordings) {
            recordings.remove(callIndex);
        }
        if (remoteUri != null) {
            callState(callIndex, "CALL_STATE_DISCONNECTED", remoteUri, "", "", reason);
        }
    }

    private static void callState(int callIndex, String state, String remoteUri, String meetingId, String vcnumber,
            String reason) throws JSONException {
        JSONObject out = new JSONObject()
                .put("callIndex", callIndex)
                .put("state", state)
                .put("remoteURI", remoteUri)
                .put("meetingId", meetingId)
                .put("vcnumber", vcnumber)
                .put("reason", reason);
        CallSdkJni.sdk2java("onCallStateUpdated", out.toString());
    }

    /**
     * An invitation ({"type":"invite", uri, number, name, callMode}) is an incoming call under a new
     * index; it ends as any call does.
     */
    private static void signal(JSONObject in) throws JSONException {
        if (!"invite".equals(in.optString("type"))) {
            return;
        }
        int callIndex = lastCallIndex.incrementAndGet();
        String remoteUri = in.getString("uri");
        synchronized (calls) {
            calls.put(callIndex, remoteUri);
        }
        JSONObject info = new JSONObject()
                .put("remoteURI", remoteUri)
                .put("remoteName", Base64.encodeToString(in.optString("name").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                .put("displayNum", in.optString("number"))
                .put("remoteDeviceType", remoteUri.substring(remoteUri.indexOf('@') + 1))
                .put("callMode", in.optString("callMode", "CallMode_AudioVideo"))
                .put("callState", "CALL_STATE_OFFERING")
                .put("append", new JSONObject().put("caller_number", in.optString("number")).toString());
        CallSdkJni.sdk2java("onCallInvitation", new JSONObject().put("callIndex", callIndex).put("callInfo", info).toString());
    }

    /** The SDK config the app hands over: its remote part names the annotation socket. */
    private static void config(JSONObject in) {
        localUri = in.optString("uri", localUri);
        localName = in.optString("displayName", localName);
        if (in.has("securityKey")) {
            securityKey = in.optString("securityKey");
        }
        JSONObject remote = new JSONObject();
        try {
            remote = new JSONObject(in.optString("RemoteSDKConfig", "{}"));
        } catch (JSONException e) {
            // none to read
        }
        if (remote.has("annotationServer")) {
            annotationServer = remote.optString("annotationServer");
        }
        if (remote.has("meetingServer")) {
            meetingServer = remote.optString("meetingServer");
        }
    }

    private static void annotationState(int callIndex, boolean start) throws JSONException {
        String remoteUri;
        synchronized (calls) {
            remoteUri = calls.get(callIndex);
        }
        // no call, or no server named for annotation: there is no socket to report
        if (remoteUri == null || annotationServer.isEmpty()) {
            return;
        }
        String meeting = remoteUri.contains("@") ? remoteUri.substring(0, remoteUri.indexOf('@')) : remoteUri;
        JSONObject out = new JSONObject()
                .put("callIndex", callIndex)
                .put("state", start ? "ANNOTATION_STATE_SENDING" : "ANNOTATION_STATE_IDLE")
                .put("isStart", start)
                .put("reason", "")
                .put("url", annotationServer + "/annotation?meeting=" + meeting + "&securityKey=" + securityKey);
        CallSdkJni.sdk2java("onAnnotationStateChanged", out.toString());
    }

    /** Answers "OK" once a connection to the proxy is made, else the SOCK_ERROR_ of the failure. */
    private static void checkProxy(String ip, int port) {
        new Thread(() -> {
            String status;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, port), PROXY_TIMEOUT_MS);
                status = "OK";
            } catch (SocketTimeoutException e) {
                status = "SOCK_ERROR_TIMEOUT";
            } catch (IOException | IllegalArgumentException e) {
                status = "SOCK_ERROR_NETWORK";
            }
            CallSdkJni.sdk2java("onSocksProxyValidateCompleted", "{\"errorCode\":\"" + status + "\"}");
        }, "socks-proxy-check").start();
    }

    private static void shareState(JSONObject in, int state) throws JSONException {
        JSONObject out = new JSONObject()
                .put("callIndex", in.getInt("callIndex"))
                .put("dualStreamState", state)
                .put("dualStreamMode", in.getInt("shareMode"))
                .put("dualStreamType", in.getInt("shareType"))
                .put("dualStreamReason", "");
        CallSdkJni.sdk2java("onDualStreamStateChanged", out.toString());
    }

    private static void recordingState(JSONObject in, boolean start) throws JSONException {
        // only a call not being recorded starts, and only one being recorded stops
        synchronized (recordings) {
            if (!(start ? recordings.add(in.getInt("callIndex")) : recordings.remove(in.getInt("callIndex")))) {
                return;
            }
        }
        JSONObject out = new JSONObject()
                .put("callIndex", String.valueOf(in.getInt("callIndex")))
                .put("isStart", String.valueOf(start))
                .put("uri", in.optString("uri"));
        CallSdkJni.sdk2java("onRecordingStateChanged", out.toString());
    }

    /**
     * The mute flags a call starts with: PROCID_ATX (0) is the microphone, PROCID_PVTX (2) the
     * camera. A call with no flags starts unmuted.
     */
    private static void muteFlags(int callIndex, JSONArray flags) throws JSONException {
        boolean[] mutes = new boolean[2];
        for (int i = 0; flags != null && i < flags.length(); i++) {
            JSONObject flag = flags.getJSONObject(i);
            if (flag.getInt("procId") == 0 || flag.getInt("procId") == 2) {
                mutes[flag.getInt("procId") / 2] = flag.getBoolean("isMute");
            }
        }
        synchronized (calls) {
            localMutes.put(callIndex, mutes);
        }
    }

    /**
     * The own microphone or camera muted or unmuted; the speaker is not a participant's state.
     */
    private static void mute(JSONObject in) throws JSONException {
        int callIndex = in.getInt("callIndex");
        String mediaType = in.getString("mediaType");
        int media = "MeidaType_Audio".equals(mediaType) ? 0 : "MeidaType_PeopleVideo".equals(mediaType) ? 1 : -1;
        synchronized (calls) {
            boolean[] mutes = localMutes.get(callIndex);
            if (mutes == null || media < 0) {
                return;
            }
            mutes[media] = in.getBoolean("mute");
        }
        participantsChanged(callIndex);
    }

    /**
     * Reports the call's participants: its roster, then the conference info counted from it. The
     * local user and the endpoints the server named in the meeting (unmuted) are its endpoints;
     * the people session (type 0) lays out the others and the content session (type 1) has none
     * sharing.
     */
    private static void participantsChanged(int callIndex) throws JSONException {
        boolean[] mutes;
        JSONArray remote;
        synchronized (calls) {
            mutes = localMutes.get(callIndex);
            remote = others.getOrDefault(callIndex, new JSONArray());
        }
        if (mutes == null) {
            return;
        }
        JSONArray roster = new JSONArray().put(new JSONObject()
                .put("participantId", callIndex)
                .put("deviceId", localUri)
                .put("deviceName", Base64.encodeToString(localName.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                .put("deviceType", "SOFT")
                .put("isAudioMute", mutes[0])
                .put("isVideoMute", mutes[1]));
        for (int i = 0; i < remote.length(); i++) {
            JSONObject endpoint = remote.getJSONObject(i);
            roster.put(new JSONObject()
                    .put("participantId", callIndex * 1000 + i + 1)
                    .put("deviceId", endpoint.optString("uri"))
                    .put("deviceName", Base64.encodeToString(endpoint.optString("name").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                    .put("deviceType", endpoint.optString("type"))
                    .put("isAudioMute", false)
                    .put("isVideoMute", false));
        }
        int count = roster.length();
        CallSdkJni.sdk2java("onRosterChanged", new JSONObject()
                .put("callMode", "CallMode_AudioVideo")
                .put("participantsNum", count)
                .put("peopleRosterElements", roster).toString());
        JSONArray sessions = new JSONArray()
                .put(new JSONObject().put("sessionId", 1).put("sessionType", 0).put("endpointCount", count - 1))
                .put(new JSONObject().put("sessionId", 2).put("sessionType", 1).put("endpointCount", 0));
        CallSdkJni.sdk2java("onConfInfoChanged", new JSONObject()
                .put("participantCount", count)
                .put("totalEpCount", count)
                .put("displayableEpCount", count)
                .put("audioTxUnMuteEpCount", count - (mutes[0] ? 1 : 0))
                .put("videoTxUnMuteEpCount", count - (mutes[1] ? 1 : 0))
                .put("sessionList", sessions).toString());
    }

    /**
     * Answers a layout request with the streams of the connected call (a request names none): as
     * the people session of its conference info, one for each endpoint of its roster besides the
     * local user, whose own video the screen lays out itself.
     */
    private static void layout() throws JSONException {
        int callIndex = -1;
        JSONArray remote = new JSONArray();
        synchronized (calls) {
            for (int connected : localMutes.keySet()) {
                callIndex = connected;
                remote = others.getOrDefault(connected, new JSONArray());
            }
        }
        if (callIndex < 0) {
            return;
        }
        JSONArray streams = new JSONArray();
        for (int i = 0; i < remote.length(); i++) {
            JSONObject endpoint = remote.getJSONObject(i);
            streams.put(new JSONObject()
                    .put("participantId", callIndex * 1000 + i + 1)
                    .put("remoteID", endpoint.optString("uri"))
                    .put("remoteName", Base64.encodeToString(endpoint.optString("name").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP))
                    .put("remoteType", endpoint.optString("type"))
                    .put("layoutVideoState", "kLayoutStateReceived"));
        }
        CallSdkJni.sdk2java("onLayoutResultChanged", new JSONObject()
                .put("participantsCount", remote.length() + 1)
                .put("layoutInfos", streams).toString());
    }

    /**
     * One line per call and one per participant in it, with the mute states the call holds.
     */
    private static String statistics() throws JSONException {
        StringBuilder layout = new StringBuilder();
        synchronized (calls) {
            for (Map.Entry<Integer, String> call : calls.entrySet()) {
                boolean[] mutes = localMutes.get(call.getKey());
                layout.append("call ").append(call.getKey()).append(": ").append(call.getValue()).append('\n');
                if (mutes != null) {
                    layout.append(call.getKey()).append(' ').append(localName).append(" <").append(localUri)
                            .append("> audio ").append(mutes[0] ? "muted" : "on")
                            .append(", video ").append(mutes[1] ? "muted" : "on").append('\n');
                }
            }
        }
        return new JSONObject().put("layoutStatistics", layout.toString()).toString();
    }

    /**
     * The local user opens or closes the meeting's whiteboard. Its board is a socket of the server
     * that the SDK config names for annotation, named by the meeting number and the user's key.
     */
    private static void whiteboardState(JSONObject in, String action) throws JSONException {
        int callIndex = in.getInt("callIndex");
        String remoteUri;
        synchronized (calls) {
            remoteUri = calls.get(callIndex);
        }
        if (remoteUri == null) {
            return;
        }
        int at = remoteUri.indexOf('@');
        String number = at < 0 ? remoteUri : remoteUri.substring(0, at);
        JSONObject board = new JSONObject()
                .put("action", action)
                .put("url", annotationServer + "/whiteboard?meeting=" + number + "&securityKey=" + securityKey)
                .put("ownerUri", localUri)
                .put("ownerName", localName);
        CallSdkJni.sdk2java("onWhiteboardStateChanged", new JSONObject()
                .put("callIndex", String.valueOf(callIndex))
                .put("whiteboardData", board.toString())
                .put("whiteboardReason", "").toString());
    }

    /**
     * A screen share to an AP receiver is sending (2) from its start and through its parameter
     * updates, and idle (0) once stopped. It belongs to no call.
     */
    private static void apShareState(int state) throws JSONException {
        JSONObject out = new JSONObject()
                .put("callIndex", -1)
                .put("dualStreamState", state)
                .put("dualStreamMode", 0)
                .put("dualStreamType", 0)
                .put("dualStreamReason", "");
        CallSdkJni.sdk2java("onDualStreamStateChanged", out.toString());
    }
}
