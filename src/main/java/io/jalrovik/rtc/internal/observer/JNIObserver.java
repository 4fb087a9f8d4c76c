/*
 * Receives callbacks from the native call SDK and turns each one into an Android Message for
 * MessageObserver.dispatch. Most callbacks arrive as a function name plus a JSON string.
 * onJniMessage looks up a public method of that name on this class and invokes it. That handler
 * parses the JSON with GsonUtils or JSONObject and fills the message's what code from Event, plus
 * an obj or Bundle payload. The one instance registers itself with CallSdkJni when it is built, so
 * receivers see native events only once getInstance has been called.
 */
package io.jalrovik.rtc.internal.observer;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;

import io.jalrovik.rtc.internal.meeting.AEMicData;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.model.RosterInfo;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.internal.utils.Base64Utils;
import io.jalrovik.rtc.internal.utils.GsonUtils;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import vulture.module.call.sdk.CallSdkJni;

public class JNIObserver extends MessageObserver implements CallSdkJni.JniObserver {

    /**
     * Holder idiom: INSTANCE is built when get() first loads this class, so the constructor, and
     * with it the listener registration, runs once and lazily.
     */
    private static class SingletonHolder {
        private static final JNIObserver INSTANCE = new JNIObserver();

        static JNIObserver get() {
            return INSTANCE;
        }
    }

    public static JNIObserver getInstance() {
        return SingletonHolder.get();
    }

    /**
     * TAG is declared below but is a compile-time constant, so it is already set when this
     * instance field is initialised.
     */
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * The anonymous TypeToken subclass keeps the generic Map<String, String> type, which Gson
     * needs to build a typed map. It is shared by every handler that reads a flat string map.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();

    private static final String TAG = "JNIObserver";

    /**
     * Registering here ties native callbacks to construction. A subclass instance built through
     * this protected constructor also registers itself as the listener.
     */
    protected JNIObserver() {
        CallSdkJni.setListener(this);
    }

    @Keep
    public void needChangeCallMode(String in) {
        // A payload that does not parse to CallModeChanged gives null; it is only logged, and
        // nothing is dispatched.
        XYFWKTypes.CallModeChanged callModeChanged = GsonUtils.fromJson(in, XYFWKTypes.CallModeChanged.class);
        if (callModeChanged != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_CALL_MODE_CHANGE.getValue();
            msg.obj = callModeChanged;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onConfInfoChanged, reason: input is null!");
        }
    }

    @Keep
    public void onAiFaceRecv(String in) {
        // Null or empty input is dropped. Any other string is forwarded without parsing.
        if (TextUtils.isEmpty(in)) {
            logger.log(Level.SEVERE, "ai param is empty!!!");
            return;
        }
        Message msg = Message.obtain();
        msg.what = Event.ON_MTG_AIFACE_RECV.getValue();
        // Message.getData creates an empty Bundle if none is attached. The raw JSON travels under
        // the "aiface_recv" key, not in obj.
        Bundle bundle = msg.getData();
        bundle.putString("aiface_recv", in);
        dispatch(msg);
    }

    @Keep
    public void onAnnotationStateChanged(String in) {
        logger.info("onAnnotationStateChanged " + in);
        XYFWKTypes.AnnotationStateChanged annotationStateChanged = GsonUtils.fromJson(in, XYFWKTypes.AnnotationStateChanged.class);
        if (annotationStateChanged != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_ANNOTATION_STATE_CHANGED.getValue();
            msg.obj = annotationStateChanged;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "onAnnotationStateChanged, reason: changed is null!");
        }
    }

    @Keep
    public void onAudioSinkReleased(String in) {
        // The four audio source and sink handlers share this shape and differ only in the event
        // code. The parsed map itself is the message object.
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_AUDIO_SINK_RELEASE.getValue();
            msg.obj = map;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onAudioSinkReleased, reason: args is null!");
        }
    }

    @Keep
    public void onAudioSinkRequested(String in) {
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_AUDIO_SINK_REQUEST.getValue();
            msg.obj = map;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onAudioSinkRequested, reason: args is null!");
        }
    }

    @Keep
    public void onAudioSourceReleased(String in) {
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_AUDIO_SRC_RELEASE.getValue();
            msg.obj = map;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onAudioSourceReleased, reason: args is null!");
        }
    }

    @Keep
    public void onAudioSourceRequested(String in) {
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_AUDIO_SRC_REQUEST.getValue();
            msg.obj = map;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onAudioSourceRequested, reason: args is null!");
        }
    }

    @Keep
    public void onBroadcastRecv(String in) {
        try {
            // A non-JSON input or a missing "broadcaseMsg" key throws JSONException. The catch
            // below then prints it, and nothing is dispatched.
            JSONObject jsonObject = new JSONObject(in);
            String broadcaseMsg = jsonObject.getString("broadcaseMsg");
            // The regex removes literal backslash-n pairs, not real line breaks; for example
            // "QUJD\\nREVG" becomes "QUJDREVG" before Base64 decoding. A failed decode yields "",
            // which then parses to no SubtitleResult.
            String s = Base64Utils.decodeBase64OrDefault(broadcaseMsg.replaceAll("\\\\n", ""), "");
            XYFWKTypes.SubtitleResult subtitleResult = GsonUtils.fromJson(s, XYFWKTypes.SubtitleResult.class);
            // Only subtitle results with a non-empty URL reach receivers; anything else is
            // silently ignored.
            if (subtitleResult != null && !TextUtils.isEmpty(subtitleResult.getUrl())) {
                Message msg = Message.obtain();
                msg.what = Event.ON_MTG_SUBTITLE_INFO_RESULT.getValue();
                msg.obj = subtitleResult;
                dispatch(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Keep
    public void onCallException(String in) {
        XYFWKTypes.CallException callException = GsonUtils.fromJson(in, XYFWKTypes.CallException.class);
        if (callException != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_CALL_EXCEPTION.getValue();
            msg.obj = callException;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onCallException, reason: args is null!");
        }
    }

    @Keep
    public void onCallInvitation(String in) {
        XYFWKTypes.IncomingCall incomingCall = GsonUtils.fromJson(in, XYFWKTypes.IncomingCall.class);

        if (incomingCall != null) {
            // The append field is itself a JSON string of string pairs. Its "caller_number" entry
            // becomes the remote number, or null when append does not parse. getCallInfo() must be
            // non-null at this point.
            Map<String, String> map = GsonUtils.fromJsonType(incomingCall.getCallInfo().getAppend(), MAP_TYPE);
            incomingCall.getCallInfo().setAppend(incomingCall.getCallInfo().getAppend());
            incomingCall.getCallInfo().setRemoteNumber(map != null ? map.get("caller_number") : null);
            incomingCall.getCallInfo().setCommonStr(incomingCall.getCallInfo().getCommonStr());
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_INVITATION.getValue();
            msg.obj = incomingCall;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onCallInvitation, reason: args is null!");
        }
    }

    @Keep
    public void onCallMsgSendRequest(String in, byte[] buff) {
        if (buff == null || buff.length <= 0) {
            return;
        }
        // Masking with 0xFF reads the signed byte as 0..255, so a stored byte of -31 compares
        // equal to 225. Buffers whose first byte is any other value are dropped.
        if ((buff[0] & 0xFF) == 1 || (buff[0] & 0xFF) == 225) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_SEND_SIG.getValue();
            // The array passed in by the native layer is itself the message object; no copy is
            // made here.
            msg.obj = buff;
            dispatch(msg);
        }
    }

    @Keep
    public void onCallReplace(String in) {
        XYFWKTypes.CallReplace callReplace = GsonUtils.fromJson(in, XYFWKTypes.CallReplace.class);
        if (callReplace != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_REPLACED.getValue();
            msg.obj = callReplace;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onCallReplace, reason: args is null!");
        }
    }

    @Keep
    public void onCallStateUpdated(String in) {
        XYFWKTypes.CallStateChanged callStateChanged = GsonUtils.fromJson(in, XYFWKTypes.CallStateChanged.class);
        // The parsed state is logged both before and after the message code is set, so each state
        // change leaves two log lines.
        logger.info("onCallStateUpdated: " + callStateChanged.getState());
        Message msg = Message.obtain();
        msg.what = Event.ON_MTG_STATE_CHG.getValue();
        msg.obj = callStateChanged;
        logger.info("onCallStateUpdated send to ui: " + msg.what);
        dispatch(msg);
    }

    @Keep
    public void onConfCall(String in) {
        // Uses the same parsing as onCallInvitation and dispatches the same ON_MTG_INVITATION
        // code, so receivers cannot tell the two native callbacks apart by what.
        XYFWKTypes.IncomingCall incomingCall = GsonUtils.fromJson(in, XYFWKTypes.IncomingCall.class);
        if (incomingCall != null) {
            Map<String, String> map = GsonUtils.fromJsonType(incomingCall.getCallInfo().getAppend(), MAP_TYPE);
            incomingCall.getCallInfo().setAppend(incomingCall.getCallInfo().getAppend());
            incomingCall.getCallInfo().setCommonStr(incomingCall.getCallInfo().getCommonStr());
            incomingCall.getCallInfo().setRemoteNumber(map != null ? map.get("caller_number") : null);
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_INVITATION.getValue();
            msg.obj = incomingCall;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onConfCall, reason: args is null!");
        }
    }

    @Keep
    public void onConfInfoChanged(String in) {
        ConferenceInfo conferenceInfo = GsonUtils.fromJson(in, ConferenceInfo.class);
        if (conferenceInfo != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_CONF_INFO_CHG.getValue();
            msg.obj = conferenceInfo;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onConfInfoChanged, reason: input is null!");
        }
    }

    @Keep
    public void onConfMgmtStateChanged(String in) {
        XYFWKTypes.ConfMgmtStateChanged confMgmtStateChanged = GsonUtils.fromJson(in, XYFWKTypes.ConfMgmtStateChanged.class);
        if (confMgmtStateChanged != null) {
            // Normalises operation and chairmanUri so receivers never see null there. For example,
            // a payload without "operation" ends up with "" in that field.
            confMgmtStateChanged.setOperation(TextUtils.isEmpty(confMgmtStateChanged.getOperation()) ? "" : confMgmtStateChanged.getOperation());
            confMgmtStateChanged.setChairmanUri(!TextUtils.isEmpty(confMgmtStateChanged.getChairmanUri()) ? confMgmtStateChanged.getChairmanUri() : "");
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_CONTROL_CHG.getValue();
            msg.obj = confMgmtStateChanged;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onConfMgmtStateChanged, reason: args is null!");
        }
    }

    @Keep
    public void onConfPropertyChanged(String in) {
        XYFWKTypes.ConfProperty cp = GsonUtils.fromJson(in, XYFWKTypes.ConfProperty.class);
        if (cp != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_CONF_PROPERTY.getValue();
            msg.obj = cp;
            dispatch(msg);
        } else {
            logger.log(Level.SEVERE, "in out onConfPropertyChanged param is null!!!");
        }
    }

    @Keep
    public void onConfereeStateChanged(String in) {
        XYFWKTypes.CalleeStateChanged calleeStateChanged = GsonUtils.fromJson(in, XYFWKTypes.CalleeStateChanged.class);
        if (calleeStateChanged != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_CONF_STATE_CHG.getValue();
            msg.obj = calleeStateChanged;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onConfereeStateChanged, reason: args is null!");
        }
    }

    @Keep
    public void onCryptoInitResult(String in) {
        // Empty input is logged and dropped. Non-empty input always dispatches.
        if (!TextUtils.isEmpty(in)) {
            String res = null;
            try {
                JSONObject o = new JSONObject(in);
                // getString throws when "res" is absent or the input is not JSON. res then stays
                // null, and the message below is still sent, carrying a null obj.
                res = o.getString("res");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_CRYPTOINITRESULT.getValue();
            msg.obj = res;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onCryptoInitResult, reason: input is null!");
        }
    }

    @Keep
    public void onDualStreamStateChanged(String in) {
        logger.info("onDualStreamStateChanged " + in);
        XYFWKTypes.DualStreamStateChanged dualStreamStateChanged = GsonUtils.fromJson(in, XYFWKTypes.DualStreamStateChanged.class);
        if (dualStreamStateChanged != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_SHARE_STATE_CHG.getValue();
            msg.obj = dualStreamStateChanged;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onDualStreamStateChanged, reason: args is null!");
        }
    }

    @Keep
    public void onEncryptCallPasswordResult(String in) {
        if (!TextUtils.isEmpty(in)) {
            // The raw input string is the payload, with no parsing.
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_ENCRYPT_CALL_PASSWORD_RESULT.getValue();
            msg.obj = in;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onCryptoInitResult, reason: input is null!");
        }
    }

    @Keep
    public void onGPUInfoResult(String in) {
        XYFWKTypes.GpuInfoResult result = GsonUtils.fromJson(in, XYFWKTypes.GpuInfoResult.class);
        if (result != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_GPU_INFO_RESULT.getValue();
            msg.obj = result;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onGPUInfoResult, reason: input is null!");
        }
    }

    @Keep
    public void onHoldMedia(String in) {
        XYFWKTypes.HoldInfo holdInfo = GsonUtils.fromJson(in, XYFWKTypes.HoldInfo.class);
        if (holdInfo != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_HOLDED.getValue();
            // Only the hold flag is sent, not the whole HoldInfo.
            msg.obj = holdInfo.getOnHold();
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onHoldMedia, reason: args is null!");
        }
    }

    @Keep
    public void onHowlingDetected(String in) {
        // Values are read as Booleans. A payload without "howlingDetected" still dispatches, with
        // a null obj.
        Map<String, Boolean> map = GsonUtils.fromJsonType(in, new TypeToken<Map<String, Boolean>>() {
        }.getType());
        if (map != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_ECHO_DETECTED.getValue();
            msg.obj = map.get("howlingDetected");
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onHowlingDetected, reason: args is null!");
        }

    }

    @Keep
    public void onIMNotification(String in) {
        XYFWKTypes.IMNotification imNotification = GsonUtils.fromJson(in, XYFWKTypes.IMNotification.class);
        if (imNotification != null) {
            // im holds a second JSON document, the nested notification body. Without it the
            // callback ends silently.
            if (imNotification.im == null) {
                return;
            }
            TypeToken<Map<String, ArrayList<String>>> type = new TypeToken<Map<String, ArrayList<String>>>() {
            };
            Map<String, ArrayList<String>> map = GsonUtils.fromJsonType(imNotification.im, type.getType());

            if (map != null) {
                // Sends one message per top-level key, with the key under "type" and its list
                // re-serialised to JSON under "value". For example, {"a":["x"],"b":[]} gives two
                // messages whose values are ["x"] and []; an empty map sends none.
                for (String key : map.keySet()) {
                    Message msg = Message.obtain();
                    msg.what = Event.ON_MTG_IM_NOTIFICATION.getValue();
                    msg.getData().putString("type", key);
                    msg.getData().putString("value", GsonUtils.toJson(map.get(key)));
                    dispatch(msg);
                }
            }
        } else {
            logger.log(Level.WARNING, "Can NOT call onIMNotification, reason: input is null!");
        }
    }

    @Keep
    public void onInOutReminder(String in) {
        XYFWKTypes.InOutReminder ior = GsonUtils.fromJson(in, XYFWKTypes.InOutReminder.class);
        if (ior != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_IN_OUT_NOTIFY.getValue();
            msg.obj = ior;
            dispatch(msg);
        } else {
            logger.log(Level.SEVERE, "in out reminder param is null!!!");
        }
    }

    @Keep
    public void onInformation(String in) {
        XYFWKTypes.CallInformation onCallInformation = GsonUtils.fromJson(in, XYFWKTypes.CallInformation.class);
        if (onCallInformation != null) {
            // information is a nested JSON string parsed in a second step. If that step yields
            // null, a message with a null obj is still dispatched.
            XYFWKTypes.Information information = GsonUtils.fromJson(onCallInformation.getInformation(), XYFWKTypes.Information.class);
            Message msg = Message.obtain();
            msg.what = Event.ON_INFORMATION.getValue();
            msg.obj = information;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onInformation, reason: onCallInformation is null!");
        }
    }

    @Override
    public String onJniMessage(String fun, String in) {
        // Masks six-digit codes before logging; for example "pwd=123456" is logged as
        // "pwd=******", and "**123456@CONFNO" as "**passwd@CONFNO".
        logger.info("[sdk2java] ======>> function:" + fun + " in:" + in.replaceAll("\\*\\*\\d{6}@CONFNO", "**passwd@CONFNO")
                .replaceAll("pwd=\\d{6}", "pwd=******"));
        String ret = null;
        try {
            // 反射需要配置proguard keep rules
            Method method = JNIObserver.class.getMethod(fun, String.class);
            if (method != null) {
                // Every String handler here returns void, so invoke yields null for them. An
                // exception thrown inside a handler comes back wrapped in
                // InvocationTargetException and is logged below instead of reaching the native
                // caller.
                ret = (String) method.invoke(this, in);
            } else {
                logger.log(Level.SEVERE, "cannot find method: " + fun);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "onJniMessage, UI not impl method : " + e.getMessage());
        }

        return ret;
    }

    @Keep
    public void onLayoutResultChanged(String in) {
        // Lets a second native callback name produce the same ON_MTG_STREAM_CHG event.
        onVideoStreamChanged(in);
    }

    @Keep
    public void onLiveStatusNotification(String in) {
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            try {
                // A missing or non-numeric callIndex throws NumberFormatException. The catch then
                // skips the dispatch, even though only isStart is sent.
                int callIndex = Integer.parseInt(map.get("callIndex"));
                // parseBoolean returns true only for "true" in any letter case; null or any other
                // text gives false. The boxed Boolean is the payload.
                boolean isStart = Boolean.parseBoolean(map.get("isStart"));
                String errorCode = map.get("uri");
                Message msg = Message.obtain();
                msg.what = Event.ON_MTG_LIVE_STATUS.getValue();
                msg.obj = isStart;
                dispatch(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            logger.log(Level.WARNING, "Can NOT call onLiveStatusNotification, reason: args is null!");
        }
    }

    @Keep
    public void onLocalFaceDetected(String in) {
        // Null or empty input is dropped. Otherwise the raw string goes in the Bundle under
        // "localface_detected".
        if (TextUtils.isEmpty(in)) {
            logger.log(Level.SEVERE, "local face ai param is null!!!");
            return;
        }
        Message msg = Message.obtain();
        msg.what = Event.ON_MTG_LOCALFACE_DETECTED.getValue();
        Bundle bundle = msg.getData();
        bundle.putString("localface_detected", in);
        dispatch(msg);
    }

    @Keep
    @Override
    public void onMicDataByAEReady(byte[] data, int dataSize, int bitPerSample, int sampleRate, int channelNum, int streamType) {
        // Overrides the listener interface directly, so native code calls it without the
        // reflective lookup. The buffer and its format numbers are bundled unchanged into one
        // AEMicData object.
        AEMicData aeMicData = new AEMicData(data, dataSize, bitPerSample, sampleRate, channelNum, streamType);
        Message msg = Message.obtain();
        msg.what = Event.ON_MTG_MIC_DATA_BY_AE.getValue();
        msg.obj = aeMicData;
        dispatch(msg);
    }

    @Keep
    public void onNetworkIndicatorLevel(String in) {
        XYFWKTypes.NetworkLevel level = GsonUtils.fromJson(in, XYFWKTypes.NetworkLevel.class);
        if (level != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_NETWORK_CHG.getValue();
            // Only the netLevel field is sent, not the whole NetworkLevel object.
            msg.obj = level.netLevel;
            dispatch(msg);
        } else {
            logger.log(Level.SEVERE, "Can NOT call onNetworkIndicatorLevel, reason: args is null!");
        }
    }

    @Keep
    public void onOperateRecordAck(String in) {
        // The three recording handlers all use ON_MTG_RECORDING_CHG with the raw map. Receivers
        // must tell them apart by the map contents, not by what.
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_RECORDING_CHG.getValue();
            msg.obj = map;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onOperateRecordAck, reason: args is null!");
        }
    }

    @Keep
    public void onRecordStatusNotification(String in) {
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            try {
                Message msg = Message.obtain();
                msg.what = Event.ON_MTG_RECORDING_CHG.getValue();
                msg.obj = map;
                dispatch(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            logger.log(Level.WARNING, "Can NOT call onRecordStatusNotification, reason: args is null!");
        }
    }

    @Keep
    public void onRecordingStateChanged(String in) {
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_RECORDING_CHG.getValue();
            msg.obj = map;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onRecordingStateChanged, reason: args is null!");
        }
    }

    @Keep
    public void onRosterChanged(String in) {
        RosterInfo rosterInfo = GsonUtils.fromJson(in, RosterInfo.class);
        if (rosterInfo != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_MEMBER_CHG.getValue();
            msg.obj = rosterInfo;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can not call onRosterChanged,reason:args is null!");
        }
    }

    @Keep
    public void onSocksProxyValidateCompleted(String in) {
        logger.log(Level.INFO, "CallSdkObserverWrapExtend onSocksProxyValidateCompleted: in：" + in);
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            // The payload is the "errorCode" string, which is null when that key is absent.
            String errorCode = map.get("errorCode");
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_SET_SOCKS_PROXY.getValue();
            msg.obj = errorCode;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "onSocksProxyValidateCompleted, in " + in + " can not be parsed");
        }
    }

    @Keep
    public void onSpeakersChanged(String in) {
        XYFWKTypes.Speakers speakers = GsonUtils.fromJson(in, XYFWKTypes.Speakers.class);
        if (speakers != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_SPEAKERS_CHANGED.getValue();
            msg.obj = speakers;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onSpeakersChanged, reason: input is null!");
        }
    }

    @Keep
    public void onVideoSourceReleased(String in) {
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_VIDEO_SRC_RELEASE.getValue();
            msg.obj = map;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onVideoSourceReleased, reason: args is null!");
        }
    }

    @Keep
    public void onVideoSourceRequested(String in) {
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);
        if (map != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_VIDEO_SRC_REQUEST.getValue();
            msg.obj = map;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onVideoSourceRequested, reason: args is null!");
        }
    }

    @Keep
    public void onVideoStatusChange(String in) {
        // Values are read as Integers. A missing "videoStatus" key makes the unboxing to int below
        // throw NullPointerException. When invoked reflectively, onJniMessage catches and logs it,
        // and nothing is dispatched.
        Map<String, Integer> map = GsonUtils.fromJsonType(in, new TypeToken<Map<String, Integer>>() {
        }.getType());
        if (map != null) {
            int videoStatus = map.get("videoStatus");
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_VIDEO_STATUS_CHG.getValue();
            msg.obj = videoStatus;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onVideoStatusChange, reason: args is null!");
        }
    }

    @Keep
    public void onVideoStreamChanged(String in) {
        // Also reached through onLayoutResultChanged.
        XYFWKTypes.LayoutChanged layoutChanged = GsonUtils.fromJson(in, XYFWKTypes.LayoutChanged.class);
        if (layoutChanged != null) {
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_STREAM_CHG.getValue();
            msg.obj = layoutChanged;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onVideoStreamChanged, reason: input is null!");
        }
    }

    @Keep
    public void onWhiteboardStateChanged(String in) {
        Map<String, String> map = GsonUtils.fromJsonType(in, MAP_TYPE);

        if (map != null) {
            // A missing or non-numeric callIndex throws here, before any message is built. Under
            // reflective invocation, the failure ends up logged by onJniMessage.
            int callIndex = Integer.parseInt(map.get("callIndex"));
            String whiteboardData = map.get("whiteboardData");
            String whiteboardReason = map.get("whiteboardReason");
            // whiteboardData is a nested JSON string, parsed separately. It is combined with
            // callIndex and the reason into a new WhiteboardState, which is the only payload.
            XYFWKTypes.WhiteboardData fromJson = GsonUtils.fromJson(whiteboardData, XYFWKTypes.WhiteboardData.class);
            XYFWKTypes.WhiteboardState whiteboardState = new XYFWKTypes.WhiteboardState();
            whiteboardState.setCallIndex(callIndex);
            whiteboardState.setWhiteboardReason(whiteboardReason);
            whiteboardState.setWhiteboardData(fromJson);
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_WHITE_BOARD_CHG.getValue();
            msg.obj = whiteboardState;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "onContentStateChanged, in " + in + " can not be parsed");
        }
    }

    /**
     * Public, so onJniMessage can reach it by name like the annotated handlers. A message goes out
     * only when both the note and its trans_mn field are non-null, and trans_mn alone is the
     * payload.
     */
    public void handleTransMeetingNote(String in) {
        XYFWKTypes.MeetingNote meetingNote = GsonUtils.fromJson(in, XYFWKTypes.MeetingNote.class);
        if (meetingNote != null && meetingNote.trans_mn != null) {
            Message msg = Message.obtain();
            msg.what = Event.MTG_TRANS_MEETING_NOTE.getValue();
            msg.obj = meetingNote.trans_mn;
            dispatch(msg);
        } else {
            logger.log(Level.WARNING, "Can NOT call onTransMeetingNoteChanged, reason: meetingNote is null!");
        }
    }

    @Override
    public String onJniMessage(String fun, String in, byte[] byteData) {
        logger.info("[sdk2java] ======>> function:" + fun + " in:" + in.replaceAll("\\*\\*\\d{6}@CONFNO", "**passwd@CONFNO")
                .replaceAll("pwd=\\d{6}", "pwd=******") + ", payload.length : " + byteData.length);

        String ret = null;
        try {
            // 反射需要配置proguard keep rules
            Method method = JNIObserver.class.getMethod(fun, String.class, byte[].class);
            if (method != null) {
                ret = (String) method.invoke(this, in, byteData);
            } else {
                logger.log(Level.SEVERE, "cannot find method: " + fun);
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "onJniMessage, UI not impl method : " + e.getMessage());
        }
        return ret;
    }
}
