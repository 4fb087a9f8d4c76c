/*
 * Base activity for the mobile screens that runs onViewAndServiceReady once the view has been
 * created and the AIDL service has connected, whichever of the two comes last. Messages from the
 * service pass through a handler that first gives each one to the subclass hook onMessage, then
 * reacts to being kicked out, network errors, forced upgrades and news notices. A broadcast
 * receiver registered for the life of the activity shows an upgrade dialog for download or
 * install, guarded so only one is up at a time. News pop-ups are read from the local news
 * database, marked read locally and through the service, and looked up again when the user closes
 * one. Every dialog the activity owns is held in a field, so a new request replaces the old dialog
 * or is skipped.
 */
package com.valvirex.android.activity;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.NetworkUtil;
import android.utils.SafeHandler;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.login.VerificationLoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.enterprise.MessageDetailActivity;
import com.valvirex.android.enterprise.MessageNewsActivity;
import com.valvirex.android.enterprise.MessagePopDialog;
import com.valvirex.android.manager.JalrovikApiManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import android.utils.VersionUtil;
import com.valvirex.android.view.dialog.AppUpgradeDialog;
import com.valvirex.android.view.dialog.DialogManager;
import com.valvirex.shared.Msg;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.app.module.update.AppUpgradeHelper;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.util.file.FileUtils;

import app.json.JsonUtils;
import callback.Callback;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.InternalEngineProvider;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseMobileActivity extends BaseActivity {

    /**
     * Indeterminate, non-cancelable progress dialog owned by popupDialog; each new call dismisses
     * the previous one first.
     */
    private ProgressDialog dialog;
    /**
     * Set under lock by onCreate and onServiceConnected respectively; the callback that arrives
     * second finds both true and fires onViewAndServiceReady.
     */
    private volatile boolean viewReady;
    private volatile boolean serviceReady;
    private final Object lock = new Object();
    /**
     * Built on the first proxy detection and reused afterwards; checkProxy dismisses it once no
     * proxy is found.
     */
    private MessageDialog proxyDialog;

    /**
     * Id of the message last shown in a pop-up; dealMessageStatusRead looks the stored record up
     * by it.
     */
    private String messageId;
    /**
     * Current news pop-up; while it is visible getPopMessageData returns early, and its close
     * callback sets it back to null.
     */
    private DialogFragment popDialog;
    /**
     * Non-null while an upgrade dialog is showing; the receiver ignores further upgrade broadcasts
     * until a button, close, back or menu action clears it.
     */
    private AppUpgradeDialog upgradeDialog;
    private ProgressDialog2 waitingDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy, so each activity instance has exactly
     * one live registration.
     */
    private UpgradeReceiver upgradeReceiver;

    private DatabaseAccessor mDBA = new DatabaseAccessor();

    @Override
    protected Messenger getMessenger() {
        // Each call builds a new handler bound to this activity, so messages sent through the
        // returned Messenger end up in MessageHandler below.
        return new Messenger(new MessageHandler(this));
    }

    /**
     * Message codes with no case here still reach the subclass through onMessage.
     */
    private static final class MessageHandler extends SafeHandler<BaseMobileActivity> {

        @Override
        public void handleMessage(BaseMobileActivity ref, Message msg) {
            L.i(TAG, "msg what:" + msg.what);
            // A copy is passed because the framework recycles the original Message after
            // handleMessage returns, so a subclass keeping it would otherwise see reused data.
            ref.onMessage(Message.obtain(msg));
            switch (msg.what) {
            case Msg.Push.WS_KICKED_OUT:
                // arg1 carries a string resource id that alertKickedOut(int) turns into text.
                ref.alertKickedOut(msg.arg1);
                break;
            case Msg.Network.NW_NO_NETWORK:
                AlertUtil.alertNoNetwork();
                break;
            case Msg.Network.SOCKET_ERROR_AUTH:
                XYToast.showShortToast(ref, ref.getString(R.string.socket_agent) + " "
                        + ref.getString(R.string.sock_error_user_password));
                break;
            case Msg.Push.WS_MUST_UPDATE:
                ref.alertMustUpdate();
                break;
            // Both news codes trigger the same database lookup for a pop-up message.
            case Msg.Business.BS_UPDATE_NOTICE_NEWS_MESSAGE:
                ref.getPopMessageData();
                break;
            case Msg.Business.BS_NOTICE_NEWS_MESSAGE:
                ref.getPopMessageData();
                break;
            }
        }

        private MessageHandler(BaseMobileActivity ref) {
            super(ref);
        }
    }

    public static final String INTENT_FLAG_DOWNLOAD_DIALOG = "has_showed_down_load_dialog";
    public static final String INTENT_FLAG_INSTALL_DIALOG = "has_showed_install_dialog";
    public static final String INTENT_FLAG_PERMISSION_DIALOG = "has_showed_permission_dialog";
    /**
     * 已經显示给用户下载的次数
     */
    protected int mDownloadDialogShowedTimes = 0;
    /**
     * 已经显示给用户升级的次数
     */
    protected int mInstallDialogShowedTimes = 0;
    /**
     * When true, each kind of upgrade dialog appears at most once per activity instance, because
     * the receiver returns as soon as the matching counter is above zero.
     */
    protected boolean mLimitUpgradeShows = false;

    /**
     * 已经显示用户检查权限的次数
     */
    protected int mPermissionDialogShowedTimes = 0;

    protected volatile boolean currentIsMainPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHomeButton(true);
        // Marks the view side as ready after super.onCreate; if the service connected earlier,
        // onViewAndServiceReady runs right here.
        synchronized (lock) {
            viewReady = true;
            checkReady();
        }
        Drawable wallpaperDrawable = getResources().getDrawable(R.color.nemo_bg_color);
        getWindow().setBackgroundDrawable(wallpaperDrawable);

        // Registration happens after the window is set up; onDestroy undoes it.
        upgradeReceiver = new UpgradeReceiver();
        upgradeReceiver.registerUpgradeReceiver();
    }

    @Override
    protected void onServiceConnected(ServiceAidl service) {
        super.onServiceConnected(service);
        // The service side of the ready pair; the flags are never reset, so every later connection
        // while the view is ready fires the hook again.
        synchronized (lock) {
            serviceReady = true;
            checkReady();
        }
    }

    /**
     * check view ready and service ready
     */
    private void checkReady() {
        synchronized (lock) {
            if (viewReady && serviceReady) {
                onViewAndServiceReady(getAIDLService());
            }
        }
    }

    /**
     * Empty by default; subclasses override it to start work that needs both the layout and the
     * service.
     */
    protected void onViewAndServiceReady(ServiceAidl service) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Below API 23 it reads the single top task and shows a warning dialog when that task's
        // top activity belongs to another package; from API 23 on, pausing does nothing extra
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1); // 只需要返回一个task即可
            if (null != runningTaskInfos) {
                ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
                String packageName = runningTaskInfo.topActivity.getPackageName();
                if (packageName.equalsIgnoreCase(getPackageName()) == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("警告");
                    builder.setPositiveButton("检测到窗口被劫持", null);
                    builder.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before super.onDestroy, while the window it is attached
        // to still exists.
        hideDialog();
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver is removed after super.onDestroy
        // has run.
        upgradeReceiver.unregisterUpgradeReceiver();
    }

    protected final void goMainActivity() {
        Intent main = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the main activity the root of a fresh task and
        // removes every activity already in it; finish is still called, and the exit slides out to
        // the left.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * Same navigation, but the string is passed under "m_data" and the default transition is kept.
     */
    protected final void goMainActivity(String data) {
        Intent main = new Intent(this, MainActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        main.putExtra("m_data", data);
        startActivity(main);
        finish();
    }

    /**
     * Receives a copy of every service message before the built-in handling; empty by default.
     */
    protected void onMessage(Message msg) {

    }

    /**
     * The resource id is resolved to text and shown with an empty title.
     */
    public void popupDialog(int message) {
        popupDialog("", getResources().getString(message));
    }

    public void popupDialog(CharSequence message) {
        popupDialog("", message);
    }

    public void popupDialog(CharSequence title, CharSequence message) {
        // Dismissing first keeps at most one progress dialog; setCancelable(false) means back
        // cannot close it, only hideDialog or another popupDialog can.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(this);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(null);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.show();
    }

    public void hideDialog() {
        // The field keeps its reference after dismissal, and a later popupDialog dismisses that
        // same instance again before replacing it.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Resolves the resource id from the kick-out message into text for the String overload.
     */
    private void alertKickedOut(int msg) {
        alertKickedOut(getResources().getString(msg));
    }

    protected void alertKickedOut(String msg) {
        // The logout goes through the service first; a RemoteException is only logged, and the
        // login screen still opens.
        try {
            getAIDLService().logout();
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
        Intent intent = new Intent(this, VerificationLoginActivity.class);
        // CLEAR_TASK removes this activity along with the rest of the task, which is why finish is
        // not called here; the login screen reads the message from "kicked_out_alert".
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("kicked_out_alert", msg);
        intent.putExtra("intent_flag_out_from", false);
        startActivity(intent);
    }

    public void retryConnect() {
        // Reconnects only when the RTC engine reports it is not connected, so repeated calls while
        // connected do nothing.
        if (!XYRTCEngineProvider.getEngine().isConnected()) {
            L.i(TAG, "retryConnect");
            XYRTCEngineProvider.getEngine().reconnect();
        }
    }

    private void alertMustUpdate() {
        // Uses the same helper as the download dialog button, but with the literal arguments true,
        // true, 0 and no version response.
        AppUpgradeHelper.startUpgradeService(BaseMobileActivity.this, true, true, 0, null);
    }

    protected boolean isTopActivity() {
        // Compares the class name of the top activity in the first running task with this object's
        // runtime class, so a subclass instance matches only when that exact class is on top.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        String cmp = runningTaskInfo.get(0).topActivity.getClassName();
        return cmp.equals(getClass().getName());
    }

    private void launchUpgrade(File file) {
        L.i(TAG, "launch android install activity");
        // ACTION_VIEW with the APK MIME type hands the file to whichever installer activity
        // handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW);

        try {
            // From API 24 the receiving app is also given read permission on the URI built by
            // FileUtils.getFileUri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 24
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(FileUtils.getFileUri(BaseMobileActivity.this, file), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(FileUtils.getFileUri(BaseMobileActivity.this, file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is caught and printed, and the final log line runs in both
            // outcomes.
            e.printStackTrace();
        }

        L.i("UpgradeTask launchUpgrade, StartActivity: ACTION_VIEW");
    }

    private void checkInstallApkPermission(String filePath) {
        L.i(TAG, "checkInstallApkPermission:" + filePath);
        // From API 26 the install permission is queried and logged; both answers, and every older
        // API level, end in launchUpgrade with the same file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canRequestPackageInstalls = getPackageManager().canRequestPackageInstalls();
            if (canRequestPackageInstalls) {
                L.i(TAG, "can request package");
                launchUpgrade(new File(filePath));
            } else {
                L.i(TAG, "can not request package");
                launchUpgrade(new File(filePath));
            }
        } else {
            launchUpgrade(new File(filePath));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void checkProxy() {
        // When a system proxy is detected, push is stopped and REST services are released before
        // the exit dialog appears.
        if (NetworkUtil.isProxyEnabled(getApplicationContext())) {
            InternalEngineProvider.getEngine().stopPush();
            RestManager.getInstance().releaseServices();
            if (proxyDialog == null) {
                MessageDialog.ConfirmDialogBuilder builder = new MessageDialog.ConfirmDialogBuilder();
                builder.setTitle(getString(R.string.dialog_alert_title))
                        .setContent(getString(R.string.str_propxy_content))
                        .setButtonText(getString(R.string.button_text_exit_fullscreen));
                proxyDialog = builder.build();
                proxyDialog.setDialogListener(new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onCloseClicked(ImageView close) {
                        // The close icon and the button both exit the whole app, so the dialog
                        // offers no way to continue.
                        MobileApplication.getInstance().exitApp();
                    }

                    @Override
                    public void onButtonClicked(Button button) {
                        MobileApplication.getInstance().exitApp();
                    }
                });
            }
            // Shown only when it is neither visible nor added, so repeated checkProxy calls do not
            // stack copies.
            if (proxyDialog.isVisible() == false && proxyDialog.isAdded() == false) {
                // showNow commits at once, so getDialog can already return the dialog on the next
                // line to make it non-cancelable, including taps outside.
                proxyDialog.showNow(getSupportFragmentManager(), "showChekProxyDialog");
                if (proxyDialog.getDialog() != null) {
                    proxyDialog.getDialog().setCancelable(false);
                    proxyDialog.getDialog().setCanceledOnTouchOutside(false);
                }
            }
        } else if (proxyDialog != null) {
            // dismissAllowingStateLoss lets the dismissal go through even after the activity state
            // has been saved.
            proxyDialog.dismissAllowingStateLoss();
        }
    }

    private void clickGotoPictureDetail(MessageData data) {
        Intent intent = new Intent(BaseMobileActivity.this, MessageDetailActivity.class);
        // The whole record travels as a Serializable extra under "messageData".
        intent.putExtra("messageData", (Serializable) data);
        startActivity(intent);
    }

    private void goToWebActivity(MessageData data) {
        Intent intent = new Intent(BaseMobileActivity.this, WebPageActivity.class);
        // The detail page reads the URL and title from these two keys.
        intent.putExtra("webpageactivity.key.url", data.getWebUrl());
        intent.putExtra("webpageactivity.key.title", data.getMsgTitle());
        startActivity(intent);
    }

    private void goMessageListActivity() {
        startActivity(new Intent(BaseMobileActivity.this, MessageNewsActivity.class));
    }

    public void getPopMessageData() {
        // Temporary users never get news pop-ups.
        UserProfile userProfile = mDBA.getLoginUser();
        if (userProfile != null && userProfile.isTempUser()) {
            return;
        }

        if (popDialog != null && popDialog.isVisible()) {
            L.i(TAG, "getPopMessageData popDialog.isVisible()");
            return;
        }
        L.i(TAG, "getPopMessageData DBManager hasInited : " + DBManager.hasInited());
        // The database is initialised on demand, because this can run from a service message
        // before anything else has set it up.
        if (!DBManager.hasInited()) {
            DBManager.init(getApplicationContext());
        }
        if (mDBA != null && mDBA.getNewsDBHelper() != null) {
            try {
                List<MessageData> list = mDBA.getNewsDBHelper().queryNewsMessageNoReadList(false);
                // The unread list only decides whether the pop-up shows a "more" button; for
                // example, three unread gives true and one unread gives false.
                boolean multStatus = list != null && list.size() > 1 ? true : false;
                List<MessageData> messageDatas = mDBA.getNewsDBHelper().queryNewsMessageLatestMessage();
                if (messageDatas != null && messageDatas.size() > 0) {
                    MessageData messageData = messageDatas.get(0);
                    // Only the newest record is considered, and only when its show type is 1 and
                    // its read status is 0; otherwise nothing is shown.
                    if ((messageData.getShowType() == 1) && messageData.getReadStatus() == 0) {
                        showPopMessageDialog(messageData, multStatus);
                    }
                }
            } catch (Exception e) {
                // Any exception from the queries is logged and swallowed, so a database failure
                // only means no pop-up.
                L.i("queryNewsMessageLatestMessage exception" + e.getMessage());
            }
        }
    }

    private void updateMessageReadApi(MessageData data) {
        // Builds a one-element id list for the service call and stores the id for
        // dealMessageStatusRead.
        List<String> messageIds = new ArrayList<>();
        messageIds.add(data.getMsgId());
        messageId = data.getMsgId();
        // The local record is marked read before the service call, so the next getPopMessageData
        // does not show the same message again even when the service is absent or fails.
        dealMessageStatusRead();
        if (getAIDLService() != null) {
            try {
                getAIDLService().updateMessageReadState(messageIds);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void showPopMessageDialog(MessageData data, boolean showMoreBtn) {
        // Marking happens before the dialog is shown, so by the time the user closes it the record
        // is already read.
        updateMessageReadApi(data);
        popDialog = DialogManager.getInstance().showMessagePopDialog(getSupportFragmentManager(), data, showMoreBtn, new MessagePopDialog.MessageCallback() {
            @Override
            public void onMoreClicked() {
                goMessageListActivity();
            }

            @Override
            public void onPrimaryClicked(MessageData messageData) {
                // Message type 5 opens the message list, 13 opens the web page with the message
                // URL, 15 opens the detail screen, and any other type does nothing.
                switch (messageData.getMsgType()) {
                case 5:
                    goMessageListActivity();
                    break;
                case 13:
                    goToWebActivity(messageData);
                    break;
                case 15:
                    clickGotoPictureDetail(messageData);
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onCloseClicked() {
                // Clearing the field before looking again lets getPopMessageData get past its
                // visibility check and show the next qualifying message, if there is one.
                popDialog = null;
                getPopMessageData();
            }
        });
    }

    public void dealMessageStatusRead() {
        // Without a stored id nothing is written; with one, the record is given both the read flag
        // and read status 1 and saved back.
        if (messageId != null) {
            MessageData messageData = mDBA.getNewsDBHelper().queryNewsMessageByMsgId(messageId);
            if (messageData != null) {
                messageData.setRead(true);
                messageData.setReadStatus(1);
                mDBA.getNewsDBHelper().updateNewsMessage(messageData);
            }
        }
    }

    /**
     * A non-empty key is stored in AppConfigPreference and reports true. A result that is not a
     * key (the request failed) reports false to the callback and shows a connection-failure toast.
     */
    protected void reGetLoginPublicKey(final Callback<Boolean, Void> function) {
        JalrovikApiManager.getInstance().getRsaPublicKeyForLogin(new Callback<Object, Void>() {
            @Override
            public Void apply(Object rsaPublicKey) {
                // An empty string reports false without a toast; only a result that is not a
                // String, such as null, also shows the connection-failure toast.
                if (rsaPublicKey instanceof String) {
                    String publicKey = rsaPublicKey.toString();
                    if (!TextUtils.isEmpty(publicKey)) {
                        AppConfigPreference.getInstance().setRsaPublicKeyLogin(publicKey);
                        function.apply(true);
                    } else {
                        function.apply(false);
                    }
                } else {
                    function.apply(false);
                    XYToast.showShortToastRes(BaseMobileActivity.this, R.string.http_connect_failure_exception);
                }
                // The callback's return type is Void, so null is the only value it can return.
                return null;
            }


        });
    }

    private void reportUpgradeEvent(String event) {
        // Sends "consumed" or "cancel" from the upgrade dialog buttons; it is skipped when the
        // service is not connected, and a RemoteException is only printed.
        if (getAIDLService() != null) {
            try {
                getAIDLService().reportUpgradeEvent(event);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public List<String> getHomes() {
        // Collects the package name of every activity that resolves the HOME intent in the default
        // category; a package with several such activities appears more than once.
        List<String> names = new ArrayList<>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    public boolean isHome() {
        // True when the top activity of the first running task belongs to one of the packages
        // returned by getHomes.
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        return getHomes().contains(rti.get(0).topActivity.getPackageName());
    }


    /**
     * An inner (non-static) class so that it can read and update the activity's dialog fields and
     * counters directly.
     */
    class UpgradeReceiver extends BroadcastReceiver {

        public void registerUpgradeReceiver() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jalrovik.app.ACTION_CCBBANK_APP_UPGRADE_DOWNLOAD_ALERT_DIALOG");
            intentFilter.addAction("com.jalrovik.app.ACTION_CCBBANK_APP_UPGRADE_INSTALL_ALERT_DIALOG");
            // From API 33 it is registered with RECEIVER_NOT_EXPORTED; on older versions only
            // senders holding a permission named after this package can reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }

        public void unregisterUpgradeReceiver() {
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            L.i(TAG, "BASE  onReceive");
            // The checks run in order: this activity must be on top, must not be the call
            // activity, must not already show an upgrade dialog, and the intent must carry an
            // action.
            if (!isTopActivity()) {
                L.i(TAG, "is not top activity!!");
                return;
            }

            // During a call no upgrade dialog is shown.
            if (BaseMobileActivity.this.getClass().getName().equals(JalrovikMeetingActivity.class.getName())) {
                L.i(TAG, "current activity is call activity, not alert dialog");
                return;
            }

            if (upgradeDialog != null) {
                L.i(TAG, "already show app upgrade dialog!");
                return;
            }

            if (intent == null || intent.getAction() == null) {
                return;
            }

            L.i(TAG, "mLimitUpgradeShows = " + mLimitUpgradeShows);
            L.i(TAG, "mDownloadDialogShowedTimes = " + mDownloadDialogShowedTimes);
            if ("com.jalrovik.app.ACTION_CCBBANK_APP_UPGRADE_DOWNLOAD_ALERT_DIALOG".equals(intent.getAction())) {
                // The limit applies only when mLimitUpgradeShows is set; for example, after one
                // download dialog the counter is 1 and later download broadcasts return here.
                if (mLimitUpgradeShows && mDownloadDialogShowedTimes > 0) {
                    return;
                }
                L.i(TAG, "DialogManager");
                final String upgradeContent = intent.getStringExtra("upgradeContent");
                final String versionResponse = intent.getStringExtra("versionResponse");
                final String versionName = intent.getStringExtra("versionName");
                List<String> versionLists = new ArrayList<String>();
                try {
                    // upgradeContent is parsed as a JSON list of feature lines for the dialog; if
                    // parsing fails, the empty list remains.
                    versionLists = JsonUtils.fromJson(upgradeContent, ArrayList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean forceUpgrade = intent.getBooleanExtra("forceUpgrade", false);
                if (upgradeDialog == null) {
                    // A forced upgrade hides the close control, so the button is the only way out
                    // of the dialog.
                    upgradeDialog = new AppUpgradeDialog.Builder().setCloseVisibility(forceUpgrade ? false : true)
                            .setUpgradeTitle(getString(R.string.str_new_feature))
                            .setButtonText(getString(R.string.dialog_alert_upgrade_download))
                            .setUpgradeVersion(getString(R.string.string_nemo_at_home, "V" + VersionUtil.getDisplayVerisonNameForUpdate(versionName)))
                            .setList(versionLists)
                            .setCallback(new AppUpgradeDialog.OnDialogCallback() {
                                @Override
                                public void onButtonClicked() {
                                    reportUpgradeEvent("consumed");
                                    // The service is started with the version response taken from
                                    // the broadcast, and the field is cleared so a later broadcast
                                    // can show a dialog again.
                                    AppUpgradeHelper.startUpgradeService(BaseMobileActivity.this, forceUpgrade, true, 1, versionResponse);
                                    upgradeDialog = null;
                                }

                                @Override
                                public void onCloseClicked() {
                                    reportUpgradeEvent("cancel");
                                    L.i(TAG, "user cancel download apk file!");
                                    upgradeDialog = null;
                                }
                            })
                            .build();
                    upgradeDialog.show(getSupportFragmentManager(), "AppUpgradeDialog");
                }
                // Counted each time this branch gets past the limit check, which is what the limit
                // check at the top of the branch compares against.
                mDownloadDialogShowedTimes++;
            }

            // 升级提示
            if ("com.jalrovik.app.ACTION_CCBBANK_APP_UPGRADE_INSTALL_ALERT_DIALOG".equals(intent.getAction())) {
                // An intent carries one action, so at most one of the two branches runs per
                // broadcast.
                if (mLimitUpgradeShows && mInstallDialogShowedTimes > 0) {
                    return;
                }
                final String upgradeContent = intent.getStringExtra("upgradeContent");
                final String versionName = intent.getStringExtra("versionName");
                List<String> versionLists = new ArrayList<String>();
                try {
                    versionLists = JsonUtils.fromJson(upgradeContent, ArrayList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean forceUpgrade = intent.getBooleanExtra("forceUpgrade", false);
                final String filePath = intent.getStringExtra("apkFilePath");
                final String apkMd5 = intent.getStringExtra("apkFileMD5");
                // The APK is checked against the MD5 from the broadcast before anything is shown;
                // a file that does not match ends the handling.
                if (!FileUtils.isValidateFile(apkMd5, filePath)) {
                    L.e(TAG, "apk file invalidate");
                    return;
                }
                // Also requires the activity to be active, a check the download branch does not
                // make.
                if (!isActive()) {
                    L.i(TAG, "current activirty is not forward");
                    return;
                }
                if (upgradeDialog == null) {
                    upgradeDialog = new AppUpgradeDialog.Builder().setCloseVisibility(forceUpgrade ? false : true)
                            .setUpgradeTitle(getString(R.string.str_new_feature))
                            .setUpgradeVersion(getString(R.string.string_nemo_at_home, "V" + VersionUtil.getDisplayVerisonNameForUpdate(versionName)))
                            .setList(versionLists)
                            .setButtonText(getString(R.string.dialog_alert_upgrade))
                            .setCallback(new AppUpgradeDialog.OnDialogCallback() {
                                @Override
                                public void onButtonClicked() {
                                    L.i(TAG, "user click install apk!");
                                    long userId = NewsMessagePreferences.getInstance().getUserId();
                                    // Clears the red-point flag for the user id held in the news
                                    // preferences before the installer is launched.
                                    ContactPreference.getInstance().setShowRedPoint(userId, false);
                                    L.i(TAG, " update --red point is click" + ContactPreference.getInstance().isShowRedPoint(userId));
                                    checkInstallApkPermission(filePath);
                                    reportUpgradeEvent("consumed");
                                    upgradeDialog = null;
                                }

                                @Override
                                public void onCloseClicked() {
                                    L.i("user cancel install apk!");
                                    reportUpgradeEvent("cancel");
                                    upgradeDialog = null;
                                }
                            })
                            .build();
                    upgradeDialog.show(getSupportFragmentManager(), "AppUpgradeDialog");
                }
                mInstallDialogShowedTimes++;
                // Logs whether the dialog's window exists yet right after show.
                L.i(TAG, "getDialog:" + (upgradeDialog.getDialog() == null));
            }
        }
    }

    private void hideUpgradeDialog() {
        // Dismisses with state loss allowed and clears the field, so the next upgrade broadcast
        // can show a dialog again.
        if (upgradeDialog != null) {
            upgradeDialog.dismissAllowingStateLoss();
            upgradeDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selecting a menu item closes any upgrade dialog before the default handling runs.
        hideUpgradeDialog();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super runs first; hideUpgradeDialog still works if the activity is finishing, because
        // the dismissal allows state loss.
        super.onBackPressed();
        hideUpgradeDialog();
    }

    public void showWaitingDialog(String msg, String cls) {
        // The fragment tag is derived from the caller's name; for example, cls "Login" gives
        // "Login_BMA".
        String tag = cls + "_BMA";
        // A previous waiting dialog that is not hidden is dismissed before the new one replaces
        // the field.
        if (waitingDialog != null && !waitingDialog.isHidden()) {
            waitingDialog.dismissAllowingStateLoss();
        }
        waitingDialog = ProgressDialog2.show(getSupportFragmentManager(), msg, tag);
    }

    public void dismissWaitingDialog() {
        // The field is not cleared, so a later showWaitingDialog checks that same instance again.
        if (waitingDialog != null) {
            waitingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * glbMediaPlayer 是一个全局播放资源，所有要播放音频的地方公用
     */
    protected static MediaPlayer glbMediaPlayer = new MediaPlayer();

    public static void destroyMediaPlayer() {
        // Releasing affects every user of the shared player at once.
        glbMediaPlayer.release();
    }

}
