/*
 * Provides a base activity that binds to a background service on create and passes connect and
 * disconnect events to overridable hooks. If a subclass supplies a Messenger, it is registered
 * with the service and unregistered on finish or destroy. The activity also registers a receiver
 * for an install-new-APK broadcast, which opens the system package viewer for the given file. It
 * blocks screenshots, fixes the orientation for phones, shows or hides a progress dialog fragment,
 * and tracks whether it is between onStart and onStop.
 */
package com.valvirex.android.activity.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import api.ServiceAidl;

import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.LanguageManager;
import com.valvirex.android.utils.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.manager.InterceptToastManager;
import com.jalrovik.util.file.FileUtils;

import java.io.File;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class BaseActivity extends AppCompatActivity {

    /**
     * Log tag for lifecycle messages; showProgressDialog hides it behind a local variable of the
     * same name.
     */
    protected static final String TAG = "BaseActivity";
    /**
     * Set when the service connects and cleared on disconnect; reportUserAction and
     * doUnbindService check it before any remote call.
     */
    private ServiceAidl mService = null;
    /**
     * Holds what getMessenger returned at connect time, so doUnbindService can unregister the same
     * instance.
     */
    private Messenger mMessenger = null;

    /**
     * Set to null after a successful unbind, so the second doUnbindService call (finish, then
     * onDestroy) skips unbindService.
     */
    private ServiceConnection servConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            L.i("oscd","oscd");
            mService = ServiceAidl.Stub.asInterface(iservice);
            // The default getMessenger returns null, which skips registration.
            mMessenger = getMessenger();
            if (mMessenger != null) {
                try {
                    mService.registerMessenger(mMessenger);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // The hook runs even when registerMessenger threw.
            BaseActivity.this.onServiceConnected(mService);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // mMessenger is left set, but doUnbindService skips unregistering it because mService
            // is now null.
            mService = null;
            BaseActivity.this.onServiceDisconnected();
        }
    };

    /**
     * Built on the first showProgressDialog call only, so its hint text comes from that first
     * message; later messages don't change it.
     */
    private ProgressDialog2 progressDialog;

    /**
     * True between onStart and onStop; showProgressDialog(int) checks it.
     */
    private boolean isActive = false;
    /**
     * Must already be true when onCreate runs, for example set in a subclass field initializer, to
     * keep the orientation below from being applied.
     */
    protected boolean interceptRequestOrientation = false;

    private InstallApkReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.i(TAG, "onCreate current activity:" + this.getClass().getName()
                + ", taskId:" + getTaskId() + ", object:" + this);
        // The system blocks screenshots and screen recording of this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        doBindService();
        receiver = new InstallApkReceiver();
        receiver.register();
        // Any exception from setting the orientation is printed, and onCreate goes on.
        try {
            if (!interceptRequestOrientation) {
                // Tablets follow the user's rotation setting; every other device is held in
                // portrait.
                if (DeviceUtil.isTabletDevice(this)) {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so resources and strings come from the context that
        // LanguageManager returns.
        super.attachBaseContext(LanguageManager.wrapContext(newBase));
    }

    /**
     * Hook for subclasses; it is called after the Messenger registration step.
     */
    protected void onServiceConnected(ServiceAidl service) {
    }

    protected void onServiceDisconnected() {
    }

    public ServiceAidl getAIDLService() {
        return mService;
    }

    /**
     * Override to have the service register a Messenger on connect.
     */
    protected Messenger getMessenger() {
        return null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.i(TAG, "onRestart current activity:" + this.getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the analytics onPause call below.
        MobclickAgent.onResume(this);
        // Runs cancelLast on the shared InterceptToastManager each time the activity comes to the
        // front.
        InterceptToastManager.getInstance().cancelLast();
        L.i(TAG, "onResume current activity:" + this.getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);

    }

    @Override
    protected void onPause() {
        L.i(TAG, "onPause current activity:" + this.getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
        super.onPause();

        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        L.i(TAG, "onDestroy current activity:" + this.getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
        // Unbinds and unregisters the receiver before super.onDestroy; the receiver was registered
        // in onCreate.
        doUnbindService();
        receiver.unregister();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Unbinds as soon as finish is called. The later onDestroy call then finds servConn null
        // and skips unbindService.
        doUnbindService();
        super.finish();
    }

    private void doBindService() {

        // Takes the implicit intent from getNemoService and makes it explicit, because bindService
        // rejects implicit intents on Android 5.0 and later.
        Intent service = new Intent(IntentActions.Service.getNemoService(this));
        Intent eintent = new Intent(IntentActions.Service.createExplicitFromImplicitIntent(this, service));

        // BIND_AUTO_CREATE starts the service if it is not running; servConn is called back later
        // on the main thread.
        bindService(eintent, servConn, Context.BIND_AUTO_CREATE);

    }

    private void doUnbindService() {
        // Unregisters only when both are present. mMessenger is cleared even if the remote call
        // threw.
        if ((mService != null) && (mMessenger != null)) {
            try {
                mService.unregisterMessenger(mMessenger);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMessenger = null;
        }
        // servConn is cleared only when unbindService returns normally, so after a failure the
        // next call tries again.
        if (servConn != null) {
            try {
                unbindService(servConn);
                servConn = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Resolves and shows the string only between onStart and onStop; otherwise it logs and shows
     * nothing. The String overload does no such check.
     */
    public void showProgressDialog(int msgId) {
        if (isActive()) {
            showProgressDialog(getString(msgId));
        } else {
            L.i(TAG, "current activity is not active!");
        }
    }

    public void showProgressDialog(String msg) {
        L.i(TAG, "showProgressDialog, msg : " + msg);

        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2.ProgressBuilder().setHintText(msg).build();
            }

            // Tag for each activity class, such as "MainActivity_BA", used to find a dialog this
            // activity already added.
            String TAG = getClass().getSimpleName()+"_BA";
            FragmentTransaction tansaction = getSupportFragmentManager().beginTransaction();
            // Removes any fragment under that tag and runs the removal at once, so the add below
            // does not meet an instance that is still attached; adding an already added fragment
            // throws IllegalStateException.
            if (getSupportFragmentManager().findFragmentByTag(TAG) != null) {
                tansaction.remove(getSupportFragmentManager().findFragmentByTag(TAG)).commit();
                getSupportFragmentManager().executePendingTransactions();
            }

            // The dialog is added through a transaction and executed at once, so it is attached
            // when this returns. A commit after state is saved throws, and the catch below logs
            // it.
            tansaction = getSupportFragmentManager().beginTransaction().add(progressDialog, TAG);
            tansaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
            L.e("showProgressDialog has Error Msg : " + e.getMessage());
        }
    }

    public void hideProgressDialog() {
        // Acts only on a visible dialog. dismissAllowingStateLoss avoids the exception a normal
        // dismiss raises after state is saved.
        if (progressDialog != null && progressDialog.isVisible()) {
            try {
                progressDialog.dismissAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
                L.e("hideProgressDialog has Error Msg : " + e.getMessage());
            }
        }
    }

    /**
     * Sends this class's simple name with the three values. Nothing is sent while the service is
     * unbound.
     */
    protected void reportUserAction(String view_id, String view_desc, String active) {
        try {
            if (mService != null) {
                mService.reportUserAction(getClass().getSimpleName(),view_id,view_desc,active);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the activity has no action bar.
     */
    protected void enableHomeButton(boolean enable) {
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(enable);
            actionbar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/home hides the keyboard, then finishes. Any other item returns false without calling
        // super.
        if (item.getItemId() == android.R.id.home) {
            hideInputMethod();
            finish();
            return true;
        }
        return false;
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view, whose window token is passed to hideSoftInputFromWindow.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cleared after super.onStop, so isActive stays true through the superclass's stop work.
        isActive = false;

        L.i(TAG, "onStop current activity:" + this.getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives for the activity's whole
     * lifetime.
     */
    class InstallApkReceiver extends BroadcastReceiver {

        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.valvirex.dragoon.ACTION_INSTALL_NEW_APK");
            // Android 13 and above take the not-exported flag; older versions register with a
            // permission private to this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(InstallApkReceiver.this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(InstallApkReceiver.this, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }

        public void unregister() {
            unregisterReceiver(InstallApkReceiver.this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                L.i(TAG, "receiver:" + intent.getAction());
                // Acts only on the install action and a non-empty apkFilePath extra; any other
                // broadcast is just logged.
                if ("com.valvirex.dragoon.ACTION_INSTALL_NEW_APK".equals(intent.getAction())) {
                    final String apkFilePath = intent.getStringExtra("apkFilePath");
                    if (StringUtils2.isNotEmpty(apkFilePath)) {
                        checkInstallApkPermission(apkFilePath);
                    }
                }
            }
        }
    }

    /**
     * Every branch ends in launchUpgrade; canRequestPackageInstalls only changes the log line.
     */
    private void checkInstallApkPermission(String apkFilePath) {
        L.i(TAG, "checkInstallApkPermission:" + apkFilePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                L.i(TAG, "can request package");
                launchUpgrade(new File(apkFilePath));
            } else {
                L.i(TAG, "can not request package");
                launchUpgrade(new File(apkFilePath));
            }
        } else {
            launchUpgrade(new File(apkFilePath));
        }
    }

    /**
     * Opens the APK through an ACTION_VIEW intent with the package-archive MIME type. The read
     * grant lets the receiving app open the content URI from FileUtils.getFileUri.
     */
    private void launchUpgrade(File newApk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //        addFlags，通行证，读取Uri指向的资源
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(FileUtils.getFileUri(this, newApk),
                    "application/vnd.android.package-archive");
        } else {
            // Sets the same data and NEW_TASK flag as the branch above, only in the other order,
            // and adds no read grant.
            intent.setDataAndType(FileUtils.getFileUri(this, newApk),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        L.i("UpgradeTask launchUpgrade, StartActivity: ACTION_VIEW");
    }
}
