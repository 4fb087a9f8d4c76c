/*
 * Base activity for meeting screens that applies shared window, orientation, keyboard,
 * progress-dialog and lifecycle-logging behaviour, and launches the package installer when a
 * broadcast supplies an APK path. The receiver is registered in onCreate and unregistered in
 * onDestroy, so subclasses overriding either must call super. The `active` flag is set in onStart
 * and cleared in onStop, and only showProgressDialog(int) consults it. One progress dialog
 * fragment is built lazily and reused. showProgressDialog adds it under a per-class tag and
 * hideProgressDialog dismisses it.
 */
package com.dalralia.call.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.Nullable;

import com.valvirex.android.utils.DeviceUtil;
import com.umeng.analytics.MobclickAgent;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.manager.InterceptToastManager;
import com.jalrovik.util.file.FileUtils;

import java.io.File;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class BaseMeetingActivity extends AppCompatActivity {
    private static final String TAG = "BaseMeetingActivity";
    /**
     * Read once in onCreate after super.onCreate, so a subclass must set it before that, for
     * example in a field initializer. When true, the orientation request is skipped entirely.
     */
    protected boolean orientationLocked = false;
    /**
     * True only between onStart and onStop.
     */
    private boolean active = false;

    private ApkInstallReceiver apkReceiver;
    private ProgressDialog2 progressDialog;

    /**
     * Inner (non-static) receiver, so onReceive can call the activity's private install methods
     * directly.
     */
    class ApkInstallReceiver extends BroadcastReceiver {

        public void register() {
            IntentFilter filter = new IntentFilter();
            // Must match the action string compared in onReceive, or received broadcasts are
            // ignored.
            filter.addAction("com.valvirex.dragoon.ACTION_INSTALL_NEW_APK");
            // Not exported, so only broadcasts from this app's UID are delivered. Below Android 13
            // a permission private to this app restricts delivery.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this, filter, RECEIVER_NOT_EXPORTED);
            }
            else {
                // The permission name is built from the package name, for example package "a.b"
                // gives "a.b.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION".
                registerReceiver(this, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }

        public void unregister() {
            // unregisterReceiver throws IllegalArgumentException if this receiver is not
            // registered, so calls must pair one-to-one with register.
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, another action, or a null or empty "apkFilePath" extra is dropped
            // without any install attempt.
            if (intent != null) {
                L.i(TAG, "onReceive :" + intent.getAction());
                if ("com.valvirex.dragoon.ACTION_INSTALL_NEW_APK".equals(intent.getAction())) {
                    String filePath = intent.getStringExtra("apkFilePath");
                    if (StringUtils2.isNotEmpty(filePath)) {
                        checkInstallApkPermission(filePath);
                    }
                }
            }
        }

    }

    /**
     * On Android O and later the result of canRequestPackageInstalls is only logged, and each
     * branch calls launchUpgrade with the same File.
     */
    private void checkInstallApkPermission(String filePath) {
        L.i(TAG, "checkInstallApkPermission:" + filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstallPackage = getPackageManager().canRequestPackageInstalls();
            if (canInstallPackage) {
                L.i(TAG, "can request package");
                launchUpgrade(new File(filePath));
            }
            else {
                L.i(TAG, "can not request package");

                launchUpgrade(new File(filePath));

            }
        }
        else {
            launchUpgrade(new File(filePath));

        }

    }


    /**
     * Opens the APK with ACTION_VIEW and the package-archive MIME type. The Uri comes from
     * FileUtils.getFileUri. startActivity throws ActivityNotFoundException if nothing handles the
     * intent, and that is not caught here.
     */
    private void launchUpgrade(File newApk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //>= 7.0
            // From Android N a content Uri needs this grant so the receiving installer can read
            // the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Both branches add NEW_TASK, so the installer starts in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileUtils.getFileUri(this, newApk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        else {
            Uri uri = FileUtils.getFileUri(this, newApk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);

        L.i("UpgradeTask launchUpgrade, StartActivity: ACTION_VIEW");

    }

    /**
     * 设置标题栏返回按钮是否可用
     */
    protected void enableHomeButton(boolean isShow) {
        // getSupportActionBar returns null when the theme has no action bar, in which case nothing
        // happens.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeButtonEnabled(isShow);
            ab.setDisplayHomeAsUpEnabled(isShow);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 隐藏软键盘
     */
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A focused view is required because its window token identifies which window's keyboard
        // to hide.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 隐藏弹出框
     */
    public void hideProgressDialog() {
        // Does nothing when the dialog was never built or is not currently visible.
        if (progressDialog != null && progressDialog.isVisible()) {
            try {
                // Allowing state loss lets this run after onSaveInstanceState without throwing.
                // executePendingTransactions then applies the removal at once, so a following show
                // sees no leftover fragment.
                progressDialog.dismissAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
            catch (Exception e) {
                e.printStackTrace();
                L.e("hideProgressDialog has Error Msg : " + e.getMessage());
            }
        }
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        L.i(TAG, "onBackPressed");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and display on non-secure screens for every subclass.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        try {
            // Tablets follow the user's rotation setting, and other devices are fixed to portrait.
            if (!orientationLocked) {
                if (DeviceUtil.isTabletDevice(this)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
                else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Each activity instance owns its own receiver, so several live meeting activities each
        // react to the same broadcast.
        apkReceiver = new ApkInstallReceiver();
        apkReceiver.register();
    }

    @Override
    protected void onDestroy() {
        L.i(TAG, "onDestroy current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
        apkReceiver.unregister();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up button hides the keyboard before finishing. Other items return false
        // without calling super.
        if (item.getItemId() == android.R.id.home) {
            hideInputMethod();
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        L.i(TAG, "onPause current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.i(TAG, "onRestart current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume and calls cancelLast on the shared InterceptToastManager instance.
        InterceptToastManager.getInstance().cancelLast();
        L.i(TAG, "onResume current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
        L.i(TAG, "onStart current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:"
                + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
        L.i(TAG, "onStop current activity:" + getClass().getName() + ", taskId:" + getTaskId() + ", object:" + this);
    }

    /**
     * 显示软键盘
     */
    public void showInputMethod(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示弹出框
     * 
     * @param msg:提醒的文字
     */
    public void showProgressDialog(String msg) {
        L.i(TAG, "showProgressDialog, msg : " + msg);
        try {
            // The hint text is applied only when the dialog is first built, and later calls reuse
            // the existing dialog and its text.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2.ProgressBuilder().setHintText(msg).build();
            }
            // Local tag shadows the field, for example a subclass named MainActivity uses
            // "MainActivity_XYBA".
            String TAG = getClass().getSimpleName() + "_XYBA";
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Any fragment already under this tag is removed, and the removal is executed before
            // the same instance is added again, because adding an already-added fragment throws.
            if (getSupportFragmentManager().findFragmentByTag(TAG) != null) {
                transaction.remove(getSupportFragmentManager().findFragmentByTag(TAG)).commit();
                getSupportFragmentManager().executePendingTransactions();
            }
            getSupportFragmentManager().beginTransaction().add(progressDialog, TAG).commit();
            getSupportFragmentManager().executePendingTransactions();
        }
        catch (Exception e) {
            e.printStackTrace();
            L.e("showProgressDialog has Error Msg : " + e.getMessage());
        }
    }

    /**
     * 显示弹出框
     * 
     * @param resID：提醒的文字ID
     */
    public void showProgressDialog(int resID) {
        // Skips the dialog when called while the activity is stopped.
        if (isActive()) {
            showProgressDialog(getString(resID));
        }
        else {
            L.i(TAG, "current activity is not active!");
        }
    }

}
