/*
 * Receives module messages and, when a proxy is present, passes each one synchronously to it.
 * Before that, it queues a copy of four message kinds on a handler, which acts only on
 * notification-bar notices and turns each into a system notification. With no proxy, messages are
 * only logged or dropped. sendMeetingState builds a call-state message and sends it through the
 * same onMessage path.
 */
package com.valvirex.android.module;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.log.L;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.utils.SafeHandler;
import android.utils.SysNotificationBuilder;

import androidx.core.content.ContextCompat;

import com.valvirex.android.R;
import com.valvirex.android.call.CallScreenMonitor;
import com.valvirex.android.rest.model.ToNotificationBar;
import com.valvirex.shared.Msg;

import io.jalrovik.rtc.model.meeting.MeetingStateInfo;

import java.util.List;

import module.MessageDispatcher;
import module.Module;
import vulture.module.base.ModuleTag;

/**
 * Hands module messages to the proxy and passes some of them to the UI thread.
 */
public class ActivityProxy implements Module {


    /**
     * Receives only copies of the four kinds picked in onMessage, never the original messages.
     */
    private Handler handler;
    /**
     * May be null. onMessage checks it on each call and falls back to logging.
     */
    private MessageProxy proxy;
    private Context context;
    private MessageDispatcher container;
    private CallScreenMonitor callManager;




    public ActivityProxy(MessageProxy proxy, Context context) {
        this.proxy = proxy;
        this.context = context;
        handler = new MessageHandler(this);
        callManager = new CallScreenMonitor(this.context);

    }


    /**
     * Of the four copied kinds, only BS_REAL_TO_NOTIFICATION_BAR does anything here. WS_ACTIVE,
     * WS_INACTIVE and BS_REAL_NOTIFICATION reach this switch, match no case and are ignored.
     */
    static class MessageHandler extends SafeHandler<ActivityProxy> {

        public MessageHandler(ActivityProxy t) {
            super(t);
        }

        @Override
        public void handleMessage(ActivityProxy ref, Message msg) {
            switch (msg.what) {
                // notices for the notification bar
                case Msg.Business.BS_REAL_TO_NOTIFICATION_BAR:
                    ref.handleNotices(msg.obj);
                    break;
            }
        }
    }


    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for a single running task and returns true when that task's top activity belongs to
     * this app's package.
     */
    private boolean isAppInForeground() {
        String currentAppPackageName = context.getPackageName();
        ActivityManager  activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName topActivity = runningTaskInfo.topActivity;
        return topActivity.getPackageName().equals(currentAppPackageName);
    }


    /**
     * The cast is unchecked, so obj must be a list of ToNotificationBar. A null or empty list
     * posts nothing. On devices whose manufacturer is Xiaomi (case-insensitive), a notice is
     * posted only for a model starting with "201" or "HM 1": "HM 1S" posts, "MI 8" does not. Any
     * exception in that branch is swallowed, so only that notice is skipped and the loop goes on.
     * Other manufacturers always post.
     */
    private void handleNotices(Object obj) {
        List<ToNotificationBar> notices =  (List<ToNotificationBar>) obj;
        if (notices != null && notices.size() > 0) {
            for (ToNotificationBar notice : notices) {
                if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    try {
                        // on Xiaomi devices only these models get the notification
                        String phoneModel = Build.MODEL;
                        if (phoneModel.startsWith("201") || phoneModel.startsWith("HM 1")) {
                            showNotification(notice);
                        }
                    } catch (Exception ignore) {

                    }
                } else {
                    showNotification(notice);
                }
            }
        }
    }

    private void showNotification(ToNotificationBar notice) {
        // Uses the app name as the title and the notice content as the text. The id is the current
        // time cast to int, which keeps the low 32 bits, may be negative and differs between calls
        // made in different milliseconds.
        SysNotificationBuilder.build(context, context.getString(R.string.app_name),
                notice.getContent(), 0L, false, (int) System.currentTimeMillis(),
    R.drawable.ic_launcher, R.raw.notification, notice.getHandlerActivity());
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.ACTIVITY_PROXY_MODULE;
    }

    /**
     * Message.obtain(msg) copies what, the args, obj and the data bundle into a new Message. A
     * message sent to a Handler belongs to its queue until handled, so sending a copy leaves the
     * original free for proxy.dispatch to read.
     */
    @Override
    public void onMessage(ModuleTag from, Message msg) {
        if (proxy != null) {
            switch (msg.what) {
                case Msg.Push.WS_ACTIVE:
                case Msg.Push.WS_INACTIVE:
                case Msg.Business.BS_REAL_NOTIFICATION:
                case Msg.Business.BS_REAL_TO_NOTIFICATION_BAR:
                    Message copy = Message.obtain(msg);
                    handler.sendMessage(copy);
                    break;
            }
            proxy.dispatch(msg);
        } else {
            if (msg.what == Msg.Call.CA_ONHOLD_MEDIA) {
                // getData() creates an empty bundle when none is set, so missing keys log 0 and
                // false.
                L.i("onHoldMedia lsx callIndex:"+msg.getData().getInt("callIndex")+
                        ":onhold:"+msg.getData().getBoolean("onholdInfo"));
            } else if (msg.what != Msg.Call.CA_CALL_STATE_CHANGED && msg.what != 104) {
                // 3003 and 104 are dropped silently
                L.w("did not find any message proxy to handle:" + msg.what);
            }
        }
    }

    @Override
    public void setContainer(MessageDispatcher container) {
        this.container = container;
    }

    @Override
    public void destroy() {

    }

    /**
     * Runs through onMessage like any incoming message. With a proxy present, it goes to dispatch
     * but is not one of the four handler kinds. With no proxy, CA_CALL_STATE_CHANGED is dropped
     * without a log line.
     */
    public void sendMeetingState(MeetingStateInfo meetingStateInfo) {
        Message msg = Message.obtain();
        msg.what = Msg.Call.CA_CALL_STATE_CHANGED;
        msg.obj = meetingStateInfo;
        this.onMessage(getModuleTag(), msg);
    }


    /**
     * Called on the same thread as onMessage, for every message received while the proxy field is
     * non-null.
     */
    public static interface MessageProxy {
        void dispatch(Message msg);
    }

}
