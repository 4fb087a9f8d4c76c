/*
 * Requests tied to one call take the int index from generateCallIndex as their first argument. The
 * content-share-to-AP, layout, roster, configuration, audio-tuning, crypto and statistics requests
 * take no index, so they are not scoped to a single call. Most methods return void, so an outcome
 * cannot be read from the call itself. Only generateCallIndex, secCrypto, getSecSdkEncTag,
 * getSigVersion, getStatistics and getStatisticsInfo hand back a value.
 */
package vulture.module.call.sdk;

import io.jalrovik.rtc.internal.model.CustomLayout;
import io.jalrovik.rtc.internal.model.XYFWKTypes.MuteFlag;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The requests MeetingManager sends to the native call engine. Calls are addressed by the call
 * index from generateCallIndex; outcomes come back as JNIObserver events.
 */
public interface ICallSdk {

    void initSdk(String layoutMode);

    /**
     * The returned int is the handle that startCall and every later call-scoped method below
     * expect, so it must be obtained before startCall.
     */
    int generateCallIndex();

    /**
     * The list parameters are typed unevenly: muteFlags may be any List, but calleeUriAlias must
     * be an ArrayList, as must the lists taken by endCall, addOtherCallee, cancelAddCallee and
     * sendInformation.
     */
    void startCall(int callIndex, String calleeUri, String calleeName, int callMode, String password, String extra,
            String source, List<MuteFlag> muteFlags, String liveId, String scheduledEventId, ArrayList<String> calleeUriAlias);

    void acceptCall(int callIndex, String remoteUri, int callMode, boolean isAudioOnly);

    void endCall(int callIndex, String reason, ArrayList<Integer> notClearResources);

    void changeCallMode(int callIndex, int callMode, boolean audioMute, boolean videoMute);

    /**
     * mediaType is "MeidaType_Audio", "MeidaType_PeopleVideo" or "MeidaType_Speaker".
     */
    void mute(int callIndex, String mediaType, boolean mute, String reason);

    void addOtherCallee(int callIndex, String phone, ArrayList<String> calleeUris);

    void cancelAddCallee(int callIndex, ArrayList<String> calleeUris);

    void sendDtmf(int callIndex, String dstUri, String content);

    void sendInformation(int callIndex, ArrayList<String> dstUris, String information);

    void dualStreamStart(int callIndex, int shareMode, int shareType);

    void dualStreamStop(int callIndex, int shareMode, int shareType);

    void startRecording(int callIndex, String uri, boolean isLive);

    void stopRecording(int callIndex, String uri);

    void whiteboardStart(int callIndex);

    void whiteboardStop(int callIndex);

    void startAnnotation(int callIndex);

    void stopAnnotation(int callIndex);

    void contentShareToApStart(String url);

    void contentShareToApUpdateParam(String param);

    void contentShareToApStop();

    /**
     * customLayout and requestLayout take different model types, CustomLayout and LayoutRequest,
     * so one cannot stand in for the other.
     */
    void customLayout(CustomLayout layout);

    void requestLayout(LayoutRequest layout);

    void setLayoutConfig(String layoutMode, ArrayList<LayoutResource> resources);

    /**
     * This names a participant by a long id, whereas subscribeRoster takes participant ids as
     * strings.
     */
    void setLayoutForceTarget(long participantId);

    void requestRoster(int first, int count);

    void subscribeRoster(List<String> participantIds);

    void subscribeInOutReminder(boolean subscribe);

    void broadcastLocalNameplate(boolean on);

    void notifyCallMsgReceived(String msg);

    /**
     * This is the byte[] overload of the String method above; because both take a reference type,
     * a bare null argument is ambiguous and needs a cast.
     */
    void notifyCallMsgReceived(byte[] msg);

    void notifyNetworkChanged(int type, String info);

    void notifyCDRResult(boolean isSuccess, int callType);

    void setConfig(String config);

    void setCompatibleConfig(String userAgent);

    void setNConsoleAudioConfig(String config);

    void setAudioConfig(String name, int value);

    void setAudioConfigPath(String path);

    void setAELoggingFolder(String path);

    void setAudioEvent(String event);

    void setAudioFeature(int module, int param, int value);

    void setAudioOutDRCParam(float param);

    void setMicDataByAEEnabled(boolean enable);

    void enableAVSync(boolean enable);

    void enableDBA(boolean enable);

    void enableMpDump(boolean enable);

    void enableLocalFD(boolean enable);

    void enableUnmuteQuery(boolean enable);

    void faceDetect(int type, boolean state);

    void farEndHardwareControl(String remoteId, String command, int value);

    void validateSocksProxy(String ip, int port, String username, String password);

    void cryptoInit(String key, String cloudServer, String backInfo);

    /**
     * mode 1 encrypts, 0 decrypts.
     */
    String secCrypto(String str, int mode);

    String getSecSdkEncTag();

    String getSigVersion();

    /**
     * Values come back as Object, so callers must cast each one; getStatisticsInfo gives the same
     * kind of data as a single String.
     */
    Map<String, Object> getStatistics();

    String getStatisticsInfo();

    void saveDump();
}
