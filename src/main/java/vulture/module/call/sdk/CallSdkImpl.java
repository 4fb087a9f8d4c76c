/*
 * Turns each ICallSdk call into one call of CallSdkJni.invokeSdk and keeps no state of its own.
 * Most methods go through invoke, which builds the named-argument map. customLayout, requestLayout
 * and setEnableGPUs serialize a whole model instead, while setConfig, setNConsoleAudioConfig and
 * both notifyCallMsgReceived overloads pass their text or bytes through untouched. The void
 * methods drop the string that invokeSdk returns; generateCallIndex and getStatistics parse it;
 * secCrypto, getSecSdkEncTag, getSigVersion and getStatisticsInfo return it unchanged.
 */
package vulture.module.call.sdk;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.json.JsonUtils;
import io.jalrovik.rtc.internal.model.CustomLayout;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.internal.model.XYFWKTypes.MuteFlag;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends each request to the engine through CallSdkJni.invokeSdk as the method's name and its
 * arguments as one JSON object, keyed by the parameter names.
 */
public class CallSdkImpl implements ICallSdk {

    /**
     * keysAndValues alternates names and values: invoke("mute", "callIndex", 1, "mute", true).
     */
    private static String invoke(String function, Object... keysAndValues) {
        // A LinkedHashMap keeps the keys in argument order, so invoke("mute", "callIndex", 1,
        // "mute", true) puts callIndex before mute in the JSON. A name given twice keeps its first
        // position but takes the later value.
        Map<String, Object> params = new LinkedHashMap<>();
        // Pairs are read two at a time while both members exist, so a trailing name with no value
        // is skipped. Every name slot must hold a String, or the cast throws ClassCastException.
        // With no arguments the map stays empty and the engine gets JsonUtils' rendering of an
        // empty map.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // Values go in as JsonUtils serializes them, so lists such as muteFlags, calleeUris or the
        // LayoutResource list become nested values under their own key in the same object.
        return CallSdkJni.invokeSdk(function, JsonUtils.toJson(params));
    }

    @Override
    public void initSdk(String layoutMode) {
        invoke("initSdk", "layoutMode", layoutMode);
    }

    @Override
    public int generateCallIndex() {
        // The engine's reply must be a decimal int. A null, empty or non-numeric reply makes
        // Integer.parseInt throw NumberFormatException to the caller, and there is no fallback
        // index.
        return Integer.parseInt(invoke("generateCallIndex"));
    }

    @Override
    public void startCall(int callIndex, String calleeUri, String calleeName, int callMode, String password, String extra,
            String source, List<MuteFlag> muteFlags, String liveId, String scheduledEventId, ArrayList<String> calleeUriAlias) {
        // All eleven arguments go under their parameter names in declaration order, so callIndex
        // is the first key and callMode the fourth. A null value, such as no password, is still
        // handed to JsonUtils as a map entry.
        invoke("startCall", "callIndex", callIndex, "calleeUri", calleeUri, "calleeName", calleeName, "callMode", callMode,
                "password", password, "extra", extra, "source", source, "muteFlags", muteFlags, "liveId", liveId,
                "scheduledEventId", scheduledEventId, "calleeUriAlias", calleeUriAlias);
    }

    @Override
    public void acceptCall(int callIndex, String remoteUri, int callMode, boolean isAudioOnly) {
        invoke("acceptCall", "callIndex", callIndex, "remoteUri", remoteUri, "callMode", callMode, "isAudioOnly", isAudioOnly);
    }

    @Override
    public void endCall(int callIndex, String reason, ArrayList<Integer> notClearResources) {
        invoke("endCall", "callIndex", callIndex, "reason", reason, "notClearResources", notClearResources);
    }

    @Override
    public void changeCallMode(int callIndex, int callMode, boolean audioMute, boolean videoMute) {
        invoke("changeCallMode", "callIndex", callIndex, "callMode", callMode, "audioMute", audioMute, "videoMute", videoMute);
    }

    @Override
    public void mute(int callIndex, String mediaType, boolean mute, String reason) {
        invoke("mute", "callIndex", callIndex, "mediaType", mediaType, "mute", mute, "reason", reason);
    }

    @Override
    public void addOtherCallee(int callIndex, String phone, ArrayList<String> calleeUris) {
        invoke("addOtherCallee", "callIndex", callIndex, "phone", phone, "calleeUris", calleeUris);
    }

    @Override
    public void cancelAddCallee(int callIndex, ArrayList<String> calleeUris) {
        invoke("cancelAddCallee", "callIndex", callIndex, "calleeUris", calleeUris);
    }

    @Override
    public void sendDtmf(int callIndex, String dstUri, String content) {
        invoke("sendDtmf", "callIndex", callIndex, "dstUri", dstUri, "content", content);
    }

    @Override
    public void sendInformation(int callIndex, ArrayList<String> dstUris, String information) {
        invoke("sendInformation", "callIndex", callIndex, "dstUris", dstUris, "information", information);
    }

    @Override
    public void dualStreamStart(int callIndex, int shareMode, int shareType) {
        invoke("dualStreamStart", "callIndex", callIndex, "shareMode", shareMode, "shareType", shareType);
    }

    @Override
    public void dualStreamStop(int callIndex, int shareMode, int shareType) {
        invoke("dualStreamStop", "callIndex", callIndex, "shareMode", shareMode, "shareType", shareType);
    }

    @Override
    public void startRecording(int callIndex, String uri, boolean isLive) {
        invoke("startRecording", "callIndex", callIndex, "uri", uri, "isLive", isLive);
    }

    @Override
    public void stopRecording(int callIndex, String uri) {
        invoke("stopRecording", "callIndex", callIndex, "uri", uri);
    }

    @Override
    public void whiteboardStart(int callIndex) {
        invoke("whiteboardStart", "callIndex", callIndex);
    }

    @Override
    public void whiteboardStop(int callIndex) {
        invoke("whiteboardStop", "callIndex", callIndex);
    }

    @Override
    public void startAnnotation(int callIndex) {
        invoke("startAnnotation", "callIndex", callIndex);
    }

    @Override
    public void stopAnnotation(int callIndex) {
        invoke("stopAnnotation", "callIndex", callIndex);
    }

    @Override
    public void contentShareToApStart(String url) {
        invoke("contentShareToApStart", "url", url);
    }

    @Override
    public void contentShareToApUpdateParam(String param) {
        invoke("contentShareToApUpdateParam", "param", param);
    }

    @Override
    public void contentShareToApStop() {
        invoke("contentShareToApStop");
    }

    @Override
    public void customLayout(CustomLayout layout) {
        // Unlike invoke, the layout object itself is the JSON root, so the engine sees its fields
        // at the top level rather than under a "layout" key. requestLayout and setEnableGPUs below
        // do the same.
        CallSdkJni.invokeSdk("customLayout", JsonUtils.toJson(layout));
    }

    @Override
    public void requestLayout(LayoutRequest layout) {
        CallSdkJni.invokeSdk("requestLayout", JsonUtils.toJson(layout));
    }

    @Override
    public void setLayoutConfig(String layoutMode, ArrayList<LayoutResource> resources) {
        invoke("setLayoutConfig", "layoutMode", layoutMode, "resources", resources);
    }

    @Override
    public void setLayoutForceTarget(long participantId) {
        invoke("setLayoutForceTarget", "participantId", participantId);
    }

    @Override
    public void requestRoster(int first, int count) {
        // first and count are forwarded without a range check, so zero or negative values reach
        // the engine as given.
        invoke("requestRoster", "first", first, "count", count);
    }

    @Override
    public void subscribeRoster(List<String> participantIds) {
        invoke("subscribeRoster", "participantIds", participantIds);
    }

    @Override
    public void subscribeInOutReminder(boolean subscribe) {
        invoke("subscribeInOutReminder", "subscribe", subscribe);
    }

    @Override
    public void broadcastLocalNameplate(boolean on) {
        invoke("broadcastLocalNameplate", "on", on);
    }

    @Override
    public void notifyCallMsgReceived(String msg) {
        // The message is passed as the raw second argument, not wrapped in a map, so it reaches
        // the engine exactly as received.
        CallSdkJni.invokeSdk("notifyCallMsgReceived", msg);
    }

    @Override
    public void notifyCallMsgReceived(byte[] msg) {
        // The byte form calls the three-argument invokeSdk with an empty text argument and the
        // payload as the third, so Java never parses the bytes.
        CallSdkJni.invokeSdk("notifyCallMsgReceived", "", msg);
    }

    @Override
    public void notifyNetworkChanged(int type, String info) {
        invoke("notifyNetworkChanged", "type", type, "info", info);
    }

    @Override
    public void notifyCDRResult(boolean isSuccess, int callType) {
        invoke("notifyCDRResult", "isSuccess", isSuccess, "callType", callType);
    }

    @Override
    public void setConfig(String config) {
        // config is passed on as the engine's configuration text, unchanged.
        // setNConsoleAudioConfig below does the same, whereas setCompatibleConfig wraps its
        // userAgent under a key.
        CallSdkJni.invokeSdk("setConfig", config);
    }

    @Override
    public void setCompatibleConfig(String userAgent) {
        invoke("setCompatibleConfig", "userAgent", userAgent);
    }

    @Override
    public void setNConsoleAudioConfig(String config) {
        CallSdkJni.invokeSdk("setNConsoleAudioConfig", config);
    }

    @Override
    public void setAudioConfig(String name, int value) {
        invoke("setAudioConfig", "name", name, "value", value);
    }

    @Override
    public void setAudioConfigPath(String path) {
        invoke("setAudioConfigPath", "path", path);
    }

    @Override
    public void setAELoggingFolder(String path) {
        invoke("setAELoggingFolder", "path", path);
    }

    @Override
    public void setAudioEvent(String event) {
        invoke("setAudioEvent", "event", event);
    }

    @Override
    public void setAudioFeature(int module, int param, int value) {
        invoke("setAudioFeature", "module", module, "param", param, "value", value);
    }

    @Override
    public void setAudioOutDRCParam(float param) {
        invoke("setAudioOutDRCParam", "param", param);
    }

    @Override
    public void setMicDataByAEEnabled(boolean enable) {
        invoke("setMicDataByAEEnabled", "enable", enable);
    }

    @Override
    public void enableAVSync(boolean enable) {
        invoke("enableAVSync", "enable", enable);
    }

    @Override
    public void enableDBA(boolean enable) {
        invoke("enableDBA", "enable", enable);
    }

    @Override
    public void enableMpDump(boolean enable) {
        invoke("enableMpDump", "enable", enable);
    }

    @Override
    public void enableLocalFD(boolean enable) {
        invoke("enableLocalFD", "enable", enable);
    }

    @Override
    public void enableUnmuteQuery(boolean enable) {
        invoke("enableUnmuteQuery", "enable", enable);
    }

    @Override
    public void faceDetect(int type, boolean state) {
        invoke("faceDetect", "type", type, "state", state);
    }

    @Override
    public void farEndHardwareControl(String remoteId, String command, int value) {
        invoke("farEndHardwareControl", "remoteId", remoteId, "command", command, "value", value);
    }

    @Override
    public void validateSocksProxy(String ip, int port, String username, String password) {
        // The four proxy arguments, password included, go into the one JSON object like any other
        // value.
        invoke("validateSocksProxy", "ip", ip, "port", port, "username", username, "password", password);
    }

    @Override
    public void cryptoInit(String key, String cloudServer, String backInfo) {
        invoke("cryptoInit", "key", key, "cloudServer", cloudServer, "backInfo", backInfo);
    }

    @Override
    public String secCrypto(String str, int mode) {
        // The engine's result string is returned as is, and mode is forwarded without checking its
        // range.
        return invoke("secCrypto", "str", str, "mode", mode);
    }

    @Override
    public String getSecSdkEncTag() {
        return invoke("getSecSdkEncTag");
    }

    @Override
    public String getSigVersion() {
        return invoke("getSigVersion");
    }

    /**
     * The engine's statistics JSON as a map; empty when it reports none.
     */
    @Override
    public Map<String, Object> getStatistics() {
        String json = invoke("getStatistics");
        // An empty or null reply skips parsing. Otherwise the text is read as a JSON object into a
        // map, so {"fps":30} gives one entry, fps.
        Map<String, Object> statistics = TextUtils.isEmpty(json) ? null
                : JsonUtils.fromJsonType(json, new TypeToken<Map<String, Object>>() {
                }.getType());
        // A null parse result falls back to a new, mutable HashMap, so callers may iterate over it
        // or add to it without a null check.
        return statistics != null ? statistics : new HashMap<>();
    }

    @Override
    public String getStatisticsInfo() {
        return invoke("getStatisticsInfo");
    }

    @Override
    public void saveDump() {
        invoke("saveDump");
    }

    public void openExtraMediaSession(int groupId, int mediaType, boolean muteDefaultSpeaker, boolean muteDefaultMic,
            boolean openSpeaker, boolean openMic) {
        // The six arguments go under their names in this order, e.g. groupId 2 with openMic true.
        // closeExtraMediaSession sends only the same groupId.
        invoke("openExtraMediaSession", "groupId", groupId, "mediaType", mediaType, "muteDefaultSpeaker", muteDefaultSpeaker,
                "muteDefaultMic", muteDefaultMic, "openSpeaker", openSpeaker, "openMic", openMic);
    }

    public void closeExtraMediaSession(int groupId) {
        invoke("closeExtraMediaSession", "groupId", groupId);
    }

    /**
     * The answer comes back as onGPUInfoResult.
     */
    public void getGPUInfo() {
        // The string that invoke returns right away is discarded here.
        invoke("getGPUInfo");
    }

    public void setEnableGPUs(XYFWKTypes.GpuInfoResult gpus) {
        CallSdkJni.invokeSdk("setEnableGPUs", JsonUtils.toJson(gpus));
    }

    public void setAudioCompressLimit(int sourceKey, String sourceId, float limit) {
        // limit is sent as a float value, after sourceKey and sourceId, in that key order.
        invoke("setAudioCompressLimit", "sourceKey", sourceKey, "sourceId", sourceId, "limit", limit);
    }
}
