package com.valvirex.android.manager;

import android.log.L;
import android.os.Message;

import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import module.MessageDispatcher;
import vulture.module.base.ModuleTag;

/**
 * Lets the meeting screens send messages to the business module of NemoAppService, which hands
 * over its module container when it is created.
 */
public class SignMsgManager {

    private static final String TAG = "SignMsgManager";

    /** The business module's logout: clears the login and the badge. */
    private static final int MSG_LOGOUT = 10002;

    /** The business module's end-of-meeting notice (5031 to the screens). */
    private static final int MSG_NOTICE_END_MEETING = 10099;

    private MessageDispatcher container;

    private static class InstanceHolder {
        private static final SignMsgManager INSTANCE = new SignMsgManager();
    }

    public static SignMsgManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SignMsgManager() {
    }

    public void setModuleContainer(MessageDispatcher container) {
        this.container = container;
    }

    public void logOut() {
        sendToBusiness(MSG_LOGOUT, null);
    }

    /**
     * Called when the meeting has been left for good.
     */
    public void notifyMeetingState(MeetingStateInfo meetingStateInfo) {
        sendToBusiness(MSG_NOTICE_END_MEETING, meetingStateInfo);
    }

    /**
     * Dropped, with a log line, while no service has handed over its container.
     */
    private void sendToBusiness(int what, Object obj) {
        if (container == null) {
            L.w(TAG, "no module container, message " + what + " dropped");
            return;
        }
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        container.sendMessage(ModuleTag.BUSINESS_MODULE, msg);
    }
}
