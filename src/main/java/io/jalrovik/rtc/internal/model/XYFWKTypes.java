/*
 * Groups the value types a call layer passes around: the MeetingMode and MeetingDirection enums,
 * constant holders declared as annotations or interfaces, and plain holders with getters and
 * setters for call, layout, conference-control, whiteboard, subtitle and speaker events. No state
 * is static and no instance shares fields with another, but none of the holders synchronize, so
 * writing one instance while another thread reads it needs outside locking. Only two places do
 * real work. MeetingMode maps an int to a constant, or to that constant's name, by its position
 * and falls back to CallMode_AudioVideo. CallInfo.setCommonStr parses its JSON through GsonUtils
 * to fill displayNum, confUri and confName, so when a caller supplies both, commonStr must be set
 * first or the parse overwrites the others.
 */
package io.jalrovik.rtc.internal.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import io.jalrovik.rtc.internal.utils.GsonUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Keep
public class XYFWKTypes {
    /**
     * call mode
     */
    @Keep
    public enum MeetingMode {

        /**
         * Constant order is the numeric mapping used by getMeetingModeByIndex and getNameByValue:
         * this constant is 0 and each following one adds 1, so inserting or reordering constants
         * changes what every stored or received integer maps to.
         */
        CallMode_AudioVideo,

        CallMode_AudioOnly,

        CallMode_Observer,

        CallMode_Observed,

        /**
         * Ordinal 4, so an incoming value of 4 resolves here in both lookups.
         */
        CallMode_AV_Inactive,

        CallMode_Tel,

        CallMode_ContentOnly,

        /**
         * Last constant, ordinal 7; it is the highest value either lookup accepts before falling
         * back to CallMode_AudioVideo.
         */
        CALL_MODE_EMERGENCY,

        /**
         * The lone semicolon ends the constant list so the static methods can follow inside the
         * enum body.
         */
        ;

        /**
         * Get the enumeration object according to the enumeration value return CallMode_AudioVideo when not found
         */
        public static MeetingMode getMeetingModeByIndex(int value) {
            // Starts from the fallback, so a value that matches no ordinal, such as -1 or 8,
            // returns CallMode_AudioVideo; the result is never null and callers need no null
            // check.
            MeetingMode res = CallMode_AudioVideo;
            MeetingMode[] types = values();
            // Linear scan comparing each constant's position with value: for 2 the third pass
            // matches CallMode_Observer. Because ordinals run from 0 to length minus 1, an
            // in-range value gets the same result as indexing values() directly.
            for (int i = 0; i < types.length; i++) {
                if (types[i].ordinal() == value) {
                    res = types[i];
                    // Ordinals are distinct, so the first match is the only one; breaking only
                    // skips the comparisons left.
                    break;
                }
            }
            return res;
        }

        /**
         * Get the enumeration name according to the enumeration value, return the name of CallMode_AudioVideo when not found
         */
        public static String getNameByValue(int value) {
            // Default name for values outside 0 to 7. It is the same constant
            // getMeetingModeByIndex falls back to, so for every int this returns
            // getMeetingModeByIndex(value).name().
            String name = CallMode_AudioVideo.name();
            MeetingMode[] types = values();
            try {
                // Indexes the array directly: 3 gives "CallMode_Observed", while a negative value
                // or one of 8 or more throws ArrayIndexOutOfBoundsException before name is
                // reassigned.
                name = types[value].name();
            } catch (Exception e) {
                // The exception is caught here and its stack trace printed, so an out-of-range
                // value costs a printed trace but still returns the default name instead of
                // propagating to the caller.
                e.printStackTrace();
            }
            return name;
        }
    }

    /**
     * The direction of the call
     */
    @Keep
    public enum MeetingDirection {
        /**
         * outgoing call
         */
        OUTGOING,

        /**
         * the incoming call
         */
        INCOMING
    }

    /**
     * Call status
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface MeetingState {

        /**
         * The call is idle
         */
        String CALL_STATE_IDLE = "CALL_STATE_IDLE";

        /**
         * Right in the call
         */
        String CALL_STATE_PROCESSING = "CALL_STATE_PROCESSING";

        /**
         * Calling
         */
        String CALL_STATE_OFFERING = "CALL_STATE_OFFERING";

        /**
         * Early calls are connected
         */
        String CALL_STATE_EARLY_MEDIA = "CALL_STATE_EARLY_MEDIA";

        /**
         * Call connection
         */
        String CALL_STATE_CONNECTED = "CALL_STATE_CONNECTED";

        /**
         * The call is held
         */
        String CALL_STATE_HELD = "CALL_STATE_HELD";

        /**
         * The call is on hold
         */
        String CALL_STATE_HOLD = "CALL_STATE_HOLD";

        /**
         * The call is disconnected
         */
        String CALL_STATE_DISCONNECTED = "CALL_STATE_DISCONNECTED";
    }

    /**
     * Video and audio flow definition
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface MediaType {
        /**
         * Annotation with SOURCE retention used as a holder of compile-time string constants. The
         * annotation itself is dropped after compiling, and each constant's value is copied into
         * the code that uses it, so a changed value only reaches callers that are recompiled.
         * Compare against these constants instead of retyping the strings, whose text differs from
         * the field names.
         */
        String peopleVideo = "MeidaType_PeopleVideo";
        String conteentVideo = "MeidaType_ConteentVideo";
        String audio = "MeidaType_Audio";
        String audioSpeaker = "MeidaType_Speaker";
    }

    /**
     * ProcId
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface ProcId {

        /**
         * local PC isMuteAudio
         */
        int PROCID_ATX = 0;

        /**
         * remote PC isMuteAudio, only for incoming call
         */
        int PROCID_ARX = 1;

        /**
         * local PC isMuteVideo
         */
        int PROCID_PVTX = 2;

        /**
         * remote PC isMuteVideo, only for incoming call
         */
        int PROCID_PVRX = 3;

        /**
         * local Phone isMuteVideo
         */
        int PROCID_CVTX = 4;

        /**
         * remote Phone isMuteVideo, only for incoming call
         */
        int PROCID_CVRX = 5;

        /**
         * local fecc isMute
         */
        int PROCID_FECCTX = 6;

        /**
         * remote fecc isMute, only for incoming call
         */
        int PROCID_FECCRX = 7;

        /**
         * local Content isMuteAudio
         */
        int PROCID_CATX = 8;

        /**
         * do not use
         */
        int PROCID_CARX = 9;

        /**
         * local FECC isMute, only for incoming call
         */
        int PROCID_CFECCTX = 10;

        /**
         * remote FECC isMute, only for incoming call
         */
        int PROCID_CFECCRX = 11;

        /**
         * all  not supported yet
         */
        int PROCID_ALL = 12;
    }


    /**
     * Call Audio Stream Quality
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Quality {
        /**
         * Source-retained int constants, inlined into callers like the media types above; LOW,
         * NORMAL and HIGH ascend from 0 to 2, so a numeric comparison orders them by quality.
         */
        int LOW = 0;
        int NORMAL = 1;
        int HIGH = 2;
    }

    /**
     * Call the Video Stream Quality
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Resolution {
        /**
         * Codes are positions from 0 to 5, not pixel heights: RES_720P is 3 and RES_4K is 5. They
         * ascend with the named size, so comparing two codes compares resolutions, but the height
         * itself has to be read from the constant's name.
         */
        int RES_90P = 0;
        int RES_180P = 1;
        int RES_360P = 2;
        int RES_720P = 3;
        int RES_1080P = 4;
        int RES_4K = 5;
    }

    /**
     * Session type definition
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionType {

        /**
         * People video
         */
        int PEOPLE = 0;

        /**
         * Content video
         */
        int CONTENT = 1;
    }

    /**
     * Layout mode
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutMode {
        /**
         * 设置视频布局 0：自适应,(暂不支持,直接使用自适应1)
         * <p>
         * 1：自动轮询,机顶盒向会议中广播一个自动轮询时的布局(暂不支持)
         * <p>
         * 2：手动轮询,机顶盒向会议中广播一个手动轮询时的布局(暂不支持)'
         * <P>
         * 会议无需关心具体多宫格的排版，机顶盒会将数据统一在一个会话中的data中返回
         */
        int COMMON = 0;

        /**
         * auto poll
         */
        int AUTO_POLLING = 1;

        /**
         * manual poll
         */
        int MANUAL_POLLING = 2;

    }

    /**
     * Meeting note
     */
    public static class MeetingNote implements Serializable {
        /**
         * Public field with no accessor and no initialiser, so it reads null until assigned;
         * callers must check it before dereferencing.
         */
        public TransMnBean trans_mn;

        /**
         * Static and Serializable so default Java serialization of a MeetingNote can also write
         * this nested object; a non-Serializable field type would make writing the outer note
         * throw.
         */
        public static class TransMnBean implements Serializable {
            /**
             * The three strings carry no constraint in this class and any of them may be null.
             */
            public String meetingNote;
            public String recordPromoter;
            public String transcription;
        }
    }

    /**
     * call state change
     */
    @Keep
    public static class CallStateChanged {

        /**
         * call index
         */
        private int callIndex;

        /**
         * State (Call status), see {@link MeetingState}
         */
        private String state;

        /**
         * remote data
         */
        private String remoteURI;

        /**
         * Remote real call number
         */
        private String vcnumber;

        /**
         * Meeting ID (which is returned when the incoming call is received)
         */
        private String meetingId;

        /**
         * Error Cause
         */
        private String reason;

        /**
         * Stored raw by setCommonStr with no parsing, unlike CallInfo.commonStr, so no other field
         * here is derived from it.
         */
        private String commonStr;

        public int getCallIndex() {
            return callIndex;
        }

        public String getCommonStr() {
            return commonStr;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public String getReason() {
            return reason;
        }

        public String getRemoteURI() {
            return remoteURI;
        }

        /**
         * Returns whatever string was set; the MeetingState constants are the expected values, but
         * nothing here checks, so null or another string can come back.
         */
        public String getState() {
            return state;
        }

        public String getVcnumber() {
            return vcnumber;
        }

        /**
         * Any int is accepted, and callIndex stays 0 when this is never called.
         */
        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setCommonStr(String commonStr) {
            this.commonStr = commonStr;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRemoteURI(String remoteURI) {
            this.remoteURI = remoteURI;
        }

        /**
         * Stores the state as given, with no check against the MeetingState constants.
         */
        public void setState(String state) {
            this.state = state;
        }

        public void setVcnumber(String vcnumber) {
            this.vcnumber = vcnumber;
        }

    }

    /**
     * ConfLayout change
     *
     * <P>
     * 会议布局改变通知：主要通知布局数据
     * </P>
     *
     */
    @Keep
    public static class LayoutChanged {

        /**
         * normal:多宫格,全屏
         */
        private boolean showContent;

        /**
         * 是否有辅流
         */
        private boolean hasContent;

        /**
         * 辅流是否展示视频内容
         */
        private boolean hasVideoContent;

        /**
         * 会议总人数
         */
        private int participantsCount;

        /**
         * Held by reference: the setter stores the caller's list and the getter returns that same
         * list, so changes made through either side are seen by both. It reads null until set.
         */
        private ArrayList<SDKLayoutInfo> layoutInfos;

        /**
         * The boolean fields default to false, so an event whose setters were never called reports
         * no content and nothing to show.
         */
        public boolean isShowContent() {
            return showContent;
        }

        public boolean isHasContent() {
            return hasContent;
        }

        public boolean isHasVideoContent() {
            return hasVideoContent;
        }

        /**
         * 0 until set; the setter takes any int, including negatives.
         */
        public int getParticipantsCount() {
            return participantsCount;
        }

        public ArrayList<SDKLayoutInfo> getLayoutInfos() {
            return layoutInfos;
        }


        public void setHasContent(boolean hasContent) {
            this.hasContent = hasContent;
        }

        public void setHasVideoContent(boolean hasVideoContent) {
            this.hasVideoContent = hasVideoContent;
        }

        public void setLayoutInfos(ArrayList<SDKLayoutInfo> layoutInfos) {
            this.layoutInfos = layoutInfos;
        }

        public void setParticipantsCount(int participantsCount) {
            this.participantsCount = participantsCount;
        }

        public void setShowContent(boolean showContent) {
            this.showContent = showContent;
        }


    }

    /**
     * 会议模式切换
     *
     * <P>
     * 会议权限相关事件
     * </P>
     *
     */
    @Keep
    public static class CallModeChanged {

        /**
         * the mode of the call,0(SDK_AUDIOVIDEO)-6(SDK_TEL)
         */
        private MeetingMode meetingMode;

        /**
         * error reason
         */
        private String reason;

        /**
         * The accessors say callMode while the field is meetingMode; this returns null until
         * setCallMode is called.
         */
        public MeetingMode getCallMode() {
            return meetingMode;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Takes the enum directly, so an int code must first go through
         * MeetingMode.getMeetingModeByIndex, which turns unknown numbers into CallMode_AudioVideo.
         */
        public void setCallMode(MeetingMode meetingMode) {
            this.meetingMode = meetingMode;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

    }

    /**
     * Callee state change data
     */

    @Keep
    public static class CalleeStateInfo {

        /**
         * 呼入成功或者失败
         */
        private boolean isSuccess;

        /**
         * 呼入失败,失败的原因,可以打印这个字段
         */
        private String reason;

        /**
         * 呼入成功,会话的callMode
         * 0(SDK_AUDIOVIDEO)-6(SDK_TEL)
         */
        private String callMode;

        /**
         * 呼入成功,呼入成功的远端号码
         */
        private String remoteURI;

        /**
         * A Java boolean defaults to false, so an instance never given setIsSuccess(true) reads as
         * a failed incoming call.
         */
        public boolean getIsSuccess() {
            return isSuccess;
        }

        public String getReason() {
            return reason;
        }

        /**
         * Kept as a String, unlike the MeetingMode enum in CallModeChanged. To get a constant, the
         * caller parses it to an int and passes that to MeetingMode.getMeetingModeByIndex; for
         * example, "1" becomes CallMode_AudioOnly.
         */
        public String getCallMode() {
            return callMode;
        }

        public String getRemoteURI() {
            return remoteURI;
        }

        /**
         * Stored as given, with no parsing or range check.
         */
        public void setCallMode(String callMode) {
            this.callMode = callMode;
        }

        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRemoteURI(String remoteURI) {
            this.remoteURI = remoteURI;
        }


    }

    /**
     * Gets the status of the callee when calls are made
     * <p>
     * Call correspondent change state The status is only notified when the call
     * is successful
     */
    @Keep
    public static class CalleeStateChanged {

        /**
         * call index
         */
        private int callIndex;

        /**
         * Call out state
         */
        private CalleeStateInfo remoteURI;

        public int getCallIndex() {
            return callIndex;
        }

        /**
         * Despite its name this returns the whole CalleeStateInfo, not a string; the remote number
         * is in that object's own getRemoteURI.
         */
        public CalleeStateInfo getRemoteURI() {
            return remoteURI;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        /**
         * Keeps the reference passed in, so later changes to that CalleeStateInfo show through
         * this event.
         */
        public void setRemoteURI(CalleeStateInfo remoteURI) {
            this.remoteURI = remoteURI;
        }


    }


    /**
     * 批注状态通知
     */
    @Keep
    public static class AnnotationStateChanged {

        /**
         * call index
         */
        private int callIndex;

        /**
         * True批注启动,false 批注关闭
         */
        private boolean isStart;

        /**
         * One of three separate reason strings, along with annotationReason and globalReason; each
         * is set and read on its own, with no fallback from one to another.
         */
        private String reason;

        /**
         * 共享状态
         */
        private String state;

        /**
         * 自注释所有权原因
         */
        private String annotationReason;

        /**
         * 上报关于此次状态的总体原因
         */
        private String globalReason;

        private String url;

        public String getAnnotationReason() {
            return annotationReason;
        }

        public int getCallIndex() {
            return callIndex;
        }

        public String getGlobalReason() {
            return globalReason;
        }

        public String getReason() {
            return reason;
        }

        public String getState() {
            return state;
        }

        public String getUrl() {
            return url;
        }

        /**
         * This getter and setStart follow the bean pattern for a boolean property named start, not
         * isStart.
         */
        public boolean isStart() {
            return isStart;
        }

        public void setAnnotationReason(String annotationReason) {
            this.annotationReason = annotationReason;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setGlobalReason(String globalReason) {
            this.globalReason = globalReason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setStart(boolean isStart) {
            this.isStart = isStart;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * Auxiliary flow status notification
     */
    @Keep
    public static class DualStreamStateChanged {

        /**
         * call index
         */
        private int callIndex;

        /**
         * State and type are raw ints with no constants in this class, so their meaning comes only
         * from the code that fills them.
         */
        private int dualStreamState;

        private int dualStreamType;

        private String dualStreamReason;

        /**
         * 双流方向 BFCP Role：SENDER = 0,RECEIVER = 1
         */
        private int dualStreamMode;

        public int getCallIndex() {
            return callIndex;
        }

        /**
         * Returns the BFCP role number as set; it is 0 when never set, which is the same number as
         * SENDER, so an unset event cannot be told apart from a sending one.
         */
        public int getDualStreamMode() {
            return dualStreamMode;
        }

        public String getDualStreamReason() {
            return dualStreamReason;
        }

        public int getDualStreamState() {
            return dualStreamState;
        }

        public int getDualStreamType() {
            return dualStreamType;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setDualStreamMode(int dualStreamMode) {
            this.dualStreamMode = dualStreamMode;
        }

        public void setDualStreamReason(String dualStreamReason) {
            this.dualStreamReason = dualStreamReason;
        }

        public void setDualStreamState(int dualStreamState) {
            this.dualStreamState = dualStreamState;
        }

        public void setDualStreamType(int dualStreamType) {
            this.dualStreamType = dualStreamType;
        }

    }


    /**
     * 替换呼叫状态通知
     */
    @Keep
    public static class CallReplace {

        /**
         * new call index
         */
        private int callIndex;

        /**
         * the callMode of the call
         */
        private MeetingMode callMode;

        /**
         * 替换呼叫的远端号码
         */
        private String remoteUri;

        /**
         * 替换呼叫的唯一标识
         */
        private String meetingId;

        /**
         * 远端真实呼叫号码
         */
        private String vcnumber;

        /**
         * 替换信息的结构化的扩展数据
         */
        private String commonStr;

        /**
         * old call index
         */
        private int oldCallIndex;

        /**
         * The new and old call indexes are separate ints, both 0 until set, so reading 0 does not
         * by itself show that a setter was called.
         */
        public int getCallIndex() {
            return callIndex;
        }

        /**
         * Enum like CallModeChanged's mode; null until setCallMode.
         */
        public MeetingMode getCallMode() {
            return callMode;
        }

        public String getCommonStr() {
            return commonStr;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public int getOldCallIndex() {
            return oldCallIndex;
        }

        public String getRemoteUri() {
            return remoteUri;
        }

        public String getVcnumber() {
            return vcnumber;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setCallMode(MeetingMode callMode) {
            this.callMode = callMode;
        }

        public void setCommonStr(String commonStr) {
            this.commonStr = commonStr;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setOldCallIndex(int oldCallIndex) {
            this.oldCallIndex = oldCallIndex;
        }

        public void setRemoteUri(String remoteUri) {
            this.remoteUri = remoteUri;
        }

        public void setVcnumber(String vcnumber) {
            this.vcnumber = vcnumber;
        }

    }


    /**
     * 呼出到一个呼叫gateway的情况
     */
    @Keep
    public static class CallInfo {

        /**
         * 给GW分配的唯一id
         */
        private String remoteURI;

        /**
         * 远端展示的呼叫号码
         */
        private String remoteNumber;

        /**
         * 远端展示的呼叫名字
         */
        private String remoteName;

        /**
         * JSON extension data carrying displayNum and inviterConfInfo
         */
        private String commonStr;

        /**
         * 显示的会议号码xxxx
         */
        private String displayNum;

        /**
         * 发起方的设备类型 vpc mpc gw mcu
         */
        private String remoteDeviceType;


        /**
         * disconnectReason:
         * 一些SDK透传上来的异常,SDK是不敢判定这些异常的原因，所以这些异常都给了一个字符串 例如获取一个token异常
         * 电话被拒绝的时候使用/
         * <p>
         * 直接可以显示在界面上
         */
        private String disconnectReason;

        /**
         * 加入会议的会议URI
         */
        private String confUri;

        /**
         * 会议名称
         */
        private String confName;

        /**
         * list<String>
         *
         */
        private String append;

        /**
         * 呼叫模式，这次呼叫可能是拉取对方，对方转接过来? {@link MeetingMode}
         */
        private String callMode;

        /**
         * 呼叫状态 对应{@link XYFWKTypes.MeetingState}
         */
        private String callState;

        /**
         * 呼叫的方向
         * 呼入/呼出
         */
        private String peerType;

        /**
         * 呼入的时候,支持群组
         */
        private String groupvc;

        /**
         * Kept as one String; the getter returns it as stored, and any list inside must be decoded
         * by the caller.
         */
        public String getAppend() {
            return append;
        }

        /**
         * Returned as stored; nothing in CallInfo converts it to MeetingMode.
         */
        public String getCallMode() {
            return callMode;
        }

        /**
         * Returns the stored string; the MeetingState constants are the expected values, but
         * nothing here enforces them.
         */
        public String getCallState() {
            return callState;
        }

        public String getCommonStr() {
            return commonStr;
        }

        public String getConfName() {
            return confName;
        }

        /**
         * Filled either by setConfUri or as a side effect of setCommonStr, and whichever ran last
         * decides the value.
         */
        public String getConfUri() {
            return confUri;
        }

        public String getDisconnectReason() {
            return disconnectReason;
        }

        /**
         * Filled either by setDisplayNum or by setCommonStr; setCommonStr writes it whenever its
         * first parse returns an object, even when that object has no displayNum.
         */
        public String getDisplayNum() {
            return displayNum;
        }

        public String getGroupvc() {
            return groupvc;
        }

        public String getPeerType() {
            return peerType;
        }

        public String getRemoteDeviceType() {
            return remoteDeviceType;
        }

        public String getRemoteName() {
            return remoteName;
        }

        public String getRemoteNumber() {
            return remoteNumber;
        }

        public String getRemoteURI() {
            return remoteURI;
        }

        public void setAppend(String append) {
            this.append = append;
        }

        public void setCallMode(String callMode) {
            this.callMode = callMode;
        }

        public void setCallState(String callState) {
            this.callState = callState;
        }

        /**
         * Keeps the raw text, then derives three other fields from it in two parses. The first
         * parse turns commonStr into a CommonStrJson and copies its displayNum. The second parses
         * that object's inviterConfInfo, which must itself be JSON text held in a string field,
         * into an InviterConfJson and copies confUri and confName. Example:
         * {"displayNum":"123","inviterConfInfo":"{\"confName\":\"A\",\"confUri\":\"u\"}"} sets
         * displayNum "123", confName "A" and confUri "u".
         */
        public void setCommonStr(String commonStr) {
            // Stored before any parsing, so getCommonStr returns the input even when the parse
            // gives nothing usable.
            this.commonStr = commonStr;
            // TextUtils.isEmpty is true for both null and "", and in those cases displayNum,
            // confUri and confName keep whatever values they already held instead of being
            // cleared.
            if (!TextUtils.isEmpty(commonStr)) {
                // Parses the stored field. Whether bad JSON yields null or throws depends on
                // GsonUtils.fromJson; only a null result is handled here.
                CommonStrJson commonStrEntity = GsonUtils.fromJson(this.commonStr, CommonStrJson.class);
                // When the parse gives null, nothing beyond the raw string changes.
                if (commonStrEntity != null) {
                    // Runs whenever the parse succeeds, so JSON without a displayNum key sets
                    // displayNum to null and replaces any earlier value.
                    setDisplayNum(CommonStrJson.extractDisplayNum(commonStrEntity));
                    // Second parse, of the nested inviterConfInfo text; when that key is absent
                    // the input here is null, and whatever GsonUtils returns for it decides
                    // whether the conference fields change.
                    InviterConfJson inviterConfEntity = GsonUtils.fromJson(
                            CommonStrJson.extractInviterConfInfo(commonStrEntity),
                            InviterConfJson.class
                    );
                    // The conference fields change only if the nested parse returned an object.
                    if (inviterConfEntity != null) {
                        // Both fields are written together, each possibly null when its key is
                        // missing from the nested JSON.
                        setConfUri(InviterConfJson.extractConfUri(inviterConfEntity));
                        setConfName(InviterConfJson.extractConfName(inviterConfEntity));
                    }
                }
            }
        }

        /**
         * Also called from setCommonStr: calling it afterwards replaces the parsed name, while
         * calling it before lets the parse replace it.
         */
        public void setConfName(String confName) {
            this.confName = confName;
        }

        public void setConfUri(String confUri) {
            this.confUri = confUri;
        }

        public void setDisconnectReason(String disconnectReason) {
            this.disconnectReason = disconnectReason;
        }

        /**
         * Same ordering as setConfName: a later setCommonStr whose parse succeeds overwrites this
         * value, even with null.
         */
        public void setDisplayNum(String displayNum) {
            this.displayNum = displayNum;
        }

        public void setGroupvc(String groupvc) {
            this.groupvc = groupvc;
        }

        public void setPeerType(String peerType) {
            this.peerType = peerType;
        }

        public void setRemoteDeviceType(String remoteDeviceType) {
            this.remoteDeviceType = remoteDeviceType;
        }

        public void setRemoteName(String remoteName) {
            this.remoteName = remoteName;
        }

        public void setRemoteNumber(String remoteNumber) {
            this.remoteNumber = remoteNumber;
        }

        public void setRemoteURI(String remoteURI) {
            this.remoteURI = remoteURI;
        }

        /**
         * Target of the first parse in setCommonStr; under Gson's default naming, its field names
         * are the JSON keys matched.
         */
        public static class CommonStrJson {

            /**
             * Has a public getter and setter, while inviterConfInfo is read only through the
             * static extractor below.
             */
            private String displayNum;
            // { confName: string; confUri: string; }
            private String inviterConfInfo;

            public String getDisplayNum() {
                return displayNum;
            }

            public void setDisplayNum(String displayNum) {
                this.displayNum = displayNum;
            }

            /**
             * Package-private static read of a private field, used by setCommonStr. It
             * dereferences json, so a null argument throws NullPointerException, which is why
             * setCommonStr checks the parse result first.
             */
            static String extractDisplayNum(CommonStrJson json) {
                return json.displayNum;
            }

            /**
             * Returns the nested JSON as text, or null when the key was absent; setCommonStr
             * passes it straight into the second parse.
             */
            static String extractInviterConfInfo(CommonStrJson json) {
                return json.inviterConfInfo;
            }
        }

        /**
         * Target of the second parse in setCommonStr. It has no getters or setters, so its two
         * fields are filled only by parsing and read only through the static extractors.
         */
        public static class InviterConfJson {
            private String confName;
            private String confUri;

            /**
             * Same pattern as the CommonStrJson extractors: direct field read that throws on a
             * null argument, so callers check first.
             */
            static String extractConfName(InviterConfJson commonStrJson) {
                return commonStrJson.confName;
            }

            static String extractConfUri(InviterConfJson commonStrJson) {
                return commonStrJson.confUri;
            }
        }
    }

    /**
     * 呼叫相关信息
     */
    @Keep
    public static class CallInformation {

        private int callIndex;

        /**
         * Free-form text with no format enforced here.
         */
        private String information;

        public int getCallIndex() {
            return callIndex;
        }

        public String getInformation() {
            return information;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setInformation(String information) {
            this.information = information;
        }

    }

    /**
     * Register BFCP incoming
     */

    @Keep
    public static class IncomingCall {

        /**
         * call index
         */
        private int callIndex;

        /**
         * remote call uri
         */
        private CallInfo callInfo;

        public int getCallIndex() {
            return callIndex;
        }

        /**
         * Returns the CallInfo reference as stored; its displayNum, confUri and confName are
         * already filled if its commonStr was set before this event was read.
         */
        public CallInfo getCallInfo() {
            return callInfo;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setCallInfo(CallInfo callInfo) {
            this.callInfo = callInfo;
        }


    }

    /**
     * hold 状态信息
     */
    @Keep
    public static class HoldInfo {

        private int callIndex;                                    //callIndex

        private boolean onHold;                                    //是否是hold状态

        public int getCallIndex() {
            return callIndex;
        }

        /**
         * false until set, so a new HoldInfo reports the call as not on hold.
         */
        public boolean getOnHold() {
            return onHold;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setOnHold(boolean onHold) {
            this.onHold = onHold;
        }


    }


    /**
     * 网络状态 范围0~5
     */
    @Keep
    public static class NetworkLevel {
        /**
         * Final, so the level cannot change after construction.
         */
        public final int netLevel;

        /**
         * Stores the value as given, with no range check; keeping it within the range named in the
         * class comment is up to the caller.
         */
        public NetworkLevel(int netLevel) {
            this.netLevel = netLevel;
        }
    }


    /**
     * IM消息
     */
    @Keep
    public static class IMNotification {
        /**
         * Both fields are final and set once in the constructor, so the notification cannot be
         * changed after it is created; im may still be null.
         */
        public final int callIndex;
        public final String im;

        public IMNotification(int callIndex, String im) {
            this.callIndex = callIndex;
            this.im = im;
        }
    }


    /**
     * 协作信息
     */
    @Keep
    public static class WhiteboardState {

        private int callIndex;

        /**
         * Held by reference and null until set; changes to the WhiteboardData object show through
         * this event.
         */
        private WhiteboardData whiteboardData;

        private String whiteboardReason;

        public int getCallIndex() {
            return callIndex;
        }

        public WhiteboardData getWhiteboardData() {
            return whiteboardData;
        }

        public String getWhiteboardReason() {
            return whiteboardReason;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setWhiteboardData(WhiteboardData whiteboardData) {
            this.whiteboardData = whiteboardData;
        }

        public void setWhiteboardReason(String whiteboardReason) {
            this.whiteboardReason = whiteboardReason;
        }

    }

    /**
     * The data of the read (think) card
     */
    @Keep
    public static class WhiteboardData {
        /**
         * action is a free string. The WhiteboardAction constants at the end of this class hold
         * "start" and "stop", but nothing here ties the two together.
         */
        private String action;
        private String ownerName;
        private String ownerUri;
        private String url;

        public String getAction() {
            return action;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getOwnerUri() {
            return ownerUri;
        }

        public String getUrl() {
            return url;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public void setOwnerUri(String ownerUri) {
            this.ownerUri = ownerUri;
        }

        public void setUrl(String url) {
            this.url = url;
        }


    }

    /**
     * 会控状态变更通知 改变用户状态,制定/解除主席造成bfcp权限变更
     * <p>
     * 会议管理通知：主要通知全员静音，全员屏蔽摄像头会议主席切换，角色转换信息。
     */
    @Keep
    public static class ConfMgmtStateChanged {

        private int callIndex;

        /**
         * Public and also behind accessors, so a direct assignment changes it without going
         * through setChairmanMode.
         */
        public boolean isChairmanMode;

        // Conference mode, Attribute：multiparty=xxx 会议媒体模式
        private String conferenceMode;

        private String operation;

        /**
         * Raw JSON text, stored and returned without parsing.
         */
        private String commonJson;

        // is MuteShareSpeaker
        private String isMuteSpeaker;

        private String chairmanUri;

        /**
         * Public int that can be written directly as well as through setConfRole; 0 until set.
         */
        public int confRole;

        /**
         * Most disable flags are public fields with accessors, but annotationIsDisabled is private
         * and reachable only through its getter and setter. All default to false, meaning not
         * disabled, until set.
         */
        public boolean pictureIsDisabled;
        public boolean feccIsDisabled;
        public boolean muteIsDisabled;
        public boolean contentIsDisabled;
        private boolean annotationIsDisabled;
        public boolean whiteboardIsDisabled;
        public boolean recordIsDisabled;

        /**
         * Held by reference, like the other lists in this class; null until setGroupInfoList.
         */
        private List<GroupInfo> groupInfoList;

        public int getCallIndex() {
            return callIndex;
        }

        public String getChairmanUri() {
            return chairmanUri;
        }

        public String getCommonJson() {
            return commonJson;
        }

        public int getConfRole() {
            return confRole;
        }

        public String getConferenceMode() {
            return conferenceMode;
        }

        public List<GroupInfo> getGroupInfoList() {
            return groupInfoList;
        }

        public String getOperation() {
            return operation;
        }

        public boolean isAnnotationIsDisabled() {
            return annotationIsDisabled;
        }

        public boolean isChairmanMode() {
            return isChairmanMode;
        }

        public boolean isContentIsDisabled() {
            return contentIsDisabled;
        }

        public boolean isFeccIsDisabled() {
            return feccIsDisabled;
        }

        public boolean isMuteIsDisabled() {
            return muteIsDisabled;
        }

        /**
         * Returns a String, not a boolean, despite the is prefix, so callers must interpret the
         * text themselves.
         */
        public String isMuteSpeaker() {
            return isMuteSpeaker;
        }

        public boolean isPictureIsDisabled() {
            return pictureIsDisabled;
        }

        public boolean isRecordIsDisabled() {
            return recordIsDisabled;
        }

        public boolean isWhiteboardIsDisabled() {
            return whiteboardIsDisabled;
        }

        public void setAnnotationIsDisabled(boolean annotationIsDisabled) {
            this.annotationIsDisabled = annotationIsDisabled;
        }

        public void setCallIndex(int callIndex) {
            this.callIndex = callIndex;
        }

        public void setChairmanMode(boolean isChairmanMode) {
            this.isChairmanMode = isChairmanMode;
        }

        public void setChairmanUri(String chairmanUri) {
            this.chairmanUri = chairmanUri;
        }

        public void setCommonJson(String commonJson) {
            this.commonJson = commonJson;
        }

        public void setConfRole(int confRole) {
            this.confRole = confRole;
        }

        public void setConferenceMode(String conferenceMode) {
            this.conferenceMode = conferenceMode;
        }

        public void setContentIsDisabled(boolean contentIsDisabled) {
            this.contentIsDisabled = contentIsDisabled;
        }

        public void setFeccIsDisabled(boolean feccIsDisabled) {
            this.feccIsDisabled = feccIsDisabled;
        }

        public void setGroupInfoList(List<GroupInfo> groupInfoList) {
            this.groupInfoList = groupInfoList;
        }

        public void setMuteIsDisabled(boolean muteIsDisabled) {
            this.muteIsDisabled = muteIsDisabled;
        }

        public void setMuteSpeaker(String isMuteSpeaker) {
            this.isMuteSpeaker = isMuteSpeaker;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setPictureIsDisabled(boolean pictureIsDisabled) {
            this.pictureIsDisabled = pictureIsDisabled;
        }

        public void setRecordIsDisabled(boolean recordIsDisabled) {
            this.recordIsDisabled = recordIsDisabled;
        }

        public void setWhiteboardIsDisabled(boolean whiteboardIsDisabled) {
            this.whiteboardIsDisabled = whiteboardIsDisabled;
        }
    }

    /**
     * Entry of ConfMgmtStateChanged's group list; groupType is an int with no constants defined
     * here, and groupLeader defaults to false.
     */
    @Keep
    public static class GroupInfo {
        private String groupName;
        private int groupType;
        private boolean groupLeader;

        public String getGroupName() {
            return groupName;
        }

        public int getGroupType() {
            return groupType;
        }

        public boolean isGroupLeader() {
            return groupLeader;
        }

        public void setGroupLeader(boolean groupLeader) {
            this.groupLeader = groupLeader;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

    }

    /**
     * 会议提示公共json，在ConfMgmtStateChangedEvent和CallStateEvent中透传
     */
    @Keep
    public static class SigCommonInfo {

        /**
         * 会议附加属性 会议属性(master_terminal-master开启，finish-会议开启，默认为finish)
         * 模拟数据: ["master_terminal","finish"];
         */
        private String confAuxProperties;

        /**
         * Separate from CallInfo's displayNum; nothing here copies a value between them.
         */
        private String displayNum;

        //主呼会议号
        private String mpvc;

        /**
         * 远端callMode 值参考CallMode
         */
        private int remoteCallMode;

        /**
         * Raw text, not parsed here; the sample in its comment is a JSON array written as a
         * string.
         */
        public String getConfAuxProperties() {
            return confAuxProperties;
        }

        public String getDisplayNum() {
            return displayNum;
        }

        public String getMpvc() {
            return mpvc;
        }

        /**
         * As an int this can go through MeetingMode.getMeetingModeByIndex. The default 0 maps to
         * CallMode_AudioVideo, as do values outside 0 to 7, so an unset field, an explicit 0 and
         * an unknown code all give the same constant.
         */
        public int getRemoteCallMode() {
            return remoteCallMode;
        }

        public void setConfAuxProperties(String confAuxProperties) {
            this.confAuxProperties = confAuxProperties;
        }

        public void setDisplayNum(String displayNum) {
            this.displayNum = displayNum;
        }

        public void setMpvc(String mpvc) {
            this.mpvc = mpvc;
        }

        public void setRemoteCallMode(int remoteCallMode) {
            this.remoteCallMode = remoteCallMode;
        }

        /**
         * Declared without static, so each instance holds a reference to an enclosing
         * SigCommonInfo and can only be created through one, as in outer.new SigCommonPropery().
         */
        public class SigCommonPropery implements Serializable {

            private boolean forceVideoOn;
            private boolean inoutReminder;
            private boolean displayConfNo;
            /**
             * int with no range enforced here; 0 until set.
             */
            private int watermark;

            public int getWatermark() {
                return watermark;
            }

            public boolean isDisplayConfNo() {
                return displayConfNo;
            }

            public boolean isForceVideoOn() {
                return forceVideoOn;
            }

            public boolean isInoutReminder() {
                return inoutReminder;
            }

            public void setDisplayConfNo(boolean displayConfNo) {
                this.displayConfNo = displayConfNo;
            }

            public void setForceVideoOn(boolean forceVideoOn) {
                this.forceVideoOn = forceVideoOn;
            }

            public void setInoutReminder(boolean inoutReminder) {
                this.inoutReminder = inoutReminder;
            }

            public void setWatermark(int watermark) {
                this.watermark = watermark;
            }
        }
    }

    /**
     * 会议属性 会议属性(master_terminal-master开启，finish-会议开启)
     */
    @Keep
    public static class ConfProperty {


        /**
         * 强制开启视频
         */
        private boolean forceVideoOn;

        /**
         * true:禁止翻页 false:允许翻页
         */
        private boolean forbidTurnPage;


        /**
         * Both flags default to false, meaning video is not forced on and page turning is allowed
         * until the setters say otherwise.
         */
        public boolean isForbidTurnPage() {
            return forbidTurnPage;
        }

        public boolean isForceVideoOn() {
            return forceVideoOn;
        }

        public void setForbidTurnPage(boolean forbidTurnPage) {
            this.forbidTurnPage = forbidTurnPage;
        }

        public void setForceVideoOn(boolean forceVideoOn) {
            this.forceVideoOn = forceVideoOn;
        }
    }

    /**
     * 入会信息
     */
    @Keep
    public static class Information {

        /**
         * 会议室类型，1：点点实时会议；2：自动创建会议；3：常开会议；4：电话接入；5：非持久化常开会议；6：固定会议号会议
         */
        private String type;

        /**
         * 开始时间;(格式按系统时间)
         */
        private long startTime;

        /**
         * 会议URI
         */
        private String uri;

        /**
         * 会议名称
         */
        private String name;

        public String getName() {
            return name;
        }

        /**
         * A long that stays 0 when never set.
         */
        public long getStartTime() {
            return startTime;
        }

        /**
         * The type codes listed for this field are digits held in a String, so compare against
         * text such as "3", not the int 3.
         */
        public String getType() {
            return type;
        }

        public String getUri() {
            return uri;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }


    }

    /**
     * 设置会控权限返回
     */
    @Keep
    public static class MuteFlag {
        /**
         * Meant to hold one of the ProcId codes, though any int is accepted.
         */
        public int procId;
        public boolean isMute;

        /**
         * The only constructor and it takes both values; declaring it removes Java's implicit
         * no-argument constructor, so every MuteFlag starts with an explicit procId and mute
         * state.
         */
        public MuteFlag(int procId, boolean isMute) {
            this.procId = procId;
            this.isMute = isMute;
        }

        public int getProcId() {
            return procId;
        }

        public boolean isMute() {
            return isMute;
        }

        /**
         * Both fields are public, so direct assignment and these setters change the same state.
         */
        public void setMute(boolean mute) {
            isMute = mute;
        }

        public void setProcId(int procId) {
            this.procId = procId;
        }
    }

    /**
     * 呼叫异常通知
     */
    @Keep
    public static class CallException {
        /**
         * Final fields set once by the constructor, so the event cannot change after creation.
         */
        public final int callIndex;
        public final String exception;

        public CallException(int callIndex, String exception) {
            this.callIndex = callIndex;
            this.exception = exception;
        }
    }

    /**
     * 出入会提醒
     */
    @Keep
    public static class InOutReminder {

        /**
         * Public and held by reference: the constructor and the setter store the caller's list,
         * and later changes to that list show here.
         */
        public List<InOutInfo> inoutNotify;

        public InOutReminder(List<InOutInfo> info) {
            this.inoutNotify = info;
        }

        public List<InOutInfo> getInoutNotify() {
            return inoutNotify;
        }

        public void setInoutNotify(List<InOutInfo> inoutNotify) {
            this.inoutNotify = inoutNotify;
        }
    }

    @Keep
    public static class InOutInfo {
        private String c;
        private String t;

        /**
         * Stores both strings as given, with no check.
         */
        public InOutInfo(String c, String t) {
            this.c = c;
            this.t = t;
        }

        public String getC() {
            return c;
        }

        public String getT() {
            return t;
        }

        public void setC(String c) {
            this.c = c;
        }

        public void setT(String t) {
            this.t = t;
        }
    }

    @Keep
    public static class APIError {
        /**
         * Both fields are public and not final, so code holding an APIError can change them.
         */
        public int code;
        public String message;

        public APIError(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static class GpuInfoResult {

        /**
         * Held by reference and null until setGPU.
         */
        private List<String> GPU;

        public List<String> getGPU() {
            return GPU;
        }

        public void setGPU(List<String> GPU) {
            this.GPU = GPU;
        }
    }


    @Keep
    public static class Speakers {

        /**
         * Held by reference and null until set; the getter returns the same list, not a copy.
         */
        private List<Speaker> speakers;

        public List<Speaker> getSpeakers() {
            return speakers;
        }

        public void setSpeakers(List<Speaker> speakers) {
            this.speakers = speakers;
        }

        @Keep
        public static class Speaker {

            /**
             * long rather than int, unlike the call indexes elsewhere in this class.
             */
            private long participantId;
            private String callUri;
            private String endpointName;
            private int energyAverage;

            public String getCallUri() {
                return callUri;
            }

            public String getEndpointName() {
                return endpointName;
            }

            public int getEnergyAverage() {
                return energyAverage;
            }

            public long getParticipantId() {
                return participantId;
            }

            public void setCallUri(String callUri) {
                this.callUri = callUri;
            }

            public void setEndpointName(String endpointName) {
                this.endpointName = endpointName;
            }

            public void setEnergyAverage(int energyAverage) {
                this.energyAverage = energyAverage;
            }

            public void setParticipantId(long participantId) {
                this.participantId = participantId;
            }


        }
    }

    public static class SubtitleResult {
        /**
         * Every field defaults to 0, false or null until its setter runs.
         */
        private long pid;
        private long startTime;
        /**
         * No order between startTime and endTime is checked; the setters accept any long.
         */
        private long endTime;
        private String src;
        private String target;
        private String url;
        private String srcLang;
        private String targetLang;
        private String dn;
        private String meetingId;
        private long seTime;
        /**
         * Exposed as isEnd and setEnd, so bean-style tools see a property named end.
         */
        private boolean isEnd;
        /**
         * Exposed as isIsActive and setIsActive, so bean-style tools see a property named
         * isActive, unlike isEnd's property end.
         */
        private boolean isActive;

        public String getDn() {
            return dn;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public long getPid() {
            return pid;
        }

        public long getSeTime() {
            return seTime;
        }

        public String getSrc() {
            return src;
        }

        public String getSrcLang() {
            return srcLang;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTarget() {
            return target;
        }

        public String getTargetLang() {
            return targetLang;
        }

        public String getUrl() {
            return url;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public boolean isIsActive() {
            return isActive;
        }

        public void setDn(String dn) {
            this.dn = dn;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setIsActive(boolean isActive) {
            this.isActive = isActive;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public void setSeTime(long seTime) {
            this.seTime = seTime;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setSrcLang(String srcLang) {
            this.srcLang = srcLang;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setTargetLang(String targetLang) {
            this.targetLang = targetLang;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 批注共享状态
     */
    @Keep
    public interface AnnotationState {
        /**
         * Plain interface rather than a source-retained annotation, but its fields are still
         * compile-time constants copied into calling code. Each value's text equals its constant's
         * name.
         */
        String ANNOTATION_STATE_IDLE = "ANNOTATION_STATE_IDLE";
        String ANNOTATION_STATE_OFFERING = "ANNOTATION_STATE_OFFERING";
        String ANNOTATION_STATE_SENDING = "ANNOTATION_STATE_SENDING";
        String ANNOTATION_STATE_UNKNOWN = "ANNOTATION_STATE_UNKNOWN";
    }


    /**
     * 电子白板状态
     */
    @Keep
    public interface WhiteboardAction {

        /**
         * 开始
         */
        String START = "start";

        /**
         * 结束
         */
        String STOP = "stop";

    }

}
