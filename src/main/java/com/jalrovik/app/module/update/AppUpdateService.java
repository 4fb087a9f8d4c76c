/*
 * Runs the app update flow as a started Android service. Each start command reads flags from its
 * intent and hands them to an AppUpgradePresenter built in onCreate. Ten seconds later the service
 * stops itself unless the presenter reports an update in progress. The view methods show and
 * advance a single progress notification and send package-scoped broadcasts that ask the app to
 * show a download or install dialog. On creation the service also starts and binds NemoAppService
 * and exposes the connected binder as the AIDL interface. A static running flag lets
 * AppUpgradeHelper avoid starting it a second time.
 */
package com.jalrovik.app.module.update;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import androidx.annotation.Nullable;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.service.NemoAppService;
import com.jalrovik.app.manager.NotificationChannelManager;
import com.jalrovik.common.widget.toast.ToastUtils;

import app.json.JsonUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

/**
 * App在线更新
 *
 */
public class AppUpdateService extends Service implements AppUpdateContract.AppUpdateView {

  private static final String TAG = "AppUpdateService";

  /**
   * Shown, updated and cancelled under this one ID, so each notify replaces the previous progress
   * notification and cancel removes it.
   */
  private static final int NOTIFICATION_ID = 0x50000;

  /**
   * Broadcast actions that receive setPackage(getPackageName()) when sent, so only receivers
   * inside this app get them.
   */
  public static final String ACTION_DOWNLOAD_ALERT_DIALOG =
      "com.jalrovik.app.ACTION_CCBBANK_APP_UPGRADE_DOWNLOAD_ALERT_DIALOG";
  public static final String ACTION_INSTALL_ALERT_DIALOG =
      "com.jalrovik.app.ACTION_CCBBANK_APP_UPGRADE_INSTALL_ALERT_DIALOG";

  /**
   * Incoming extra keys read by handleIntent; AppUpgradeHelper writes them under these same
   * constants.
   */
  public static final String EXTRA_FORCE_ALERT = "forceAlert";
  public static final String EXTRA_FORCE_UPGRADE = "forceUpgrade";
  public static final String EXTRA_VERSION_RESPONSE = "versionResponse";
  public static final String EXTRA_START_TYPE = "startType";

  /**
   * Outgoing broadcast keys; the broadcasts also reuse EXTRA_FORCE_UPGRADE and
   * EXTRA_VERSION_RESPONSE.
   */
  public static final String EXTRA_APK_FILE_MD5 = "apkFileMD5";
  public static final String EXTRA_UPGRADE_CONTENT = "upgradeContent";
  public static final String EXTRA_APK_FILE_PATH = "apkFilePath";
  public static final String EXTRA_VERSION_NAME = "versionName";

  public static final int START_TYPE_CHECK = 0;
  public static final int START_TYPE_SHOW_VERSION = 1;
  /**
   * Values from the last start intent. A null intent leaves the previous values in place for the
   * next startUpdate call.
   */
  private boolean forceAlert = false;
  private boolean forceUpgrade = false;
  private int startType = START_TYPE_CHECK;

  private boolean serviceBound = false;
  private ServiceAidl aidlService = null;

  /**
   * Static so callers without an instance can query it; set in onCreate and cleared in onDestroy
   * inside the serviceBound branch.
   */
  private static boolean serviceRunning = false;

  private AppUpgradePresenter presenter;

  private NotificationManager notificationManager;
  private NotificationCompat.Builder notificationBuilder;

  /**
   * aidlService is null until the connection completes and again after a disconnect, so
   * getAIDLService can return null.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      L.i(TAG, "bind service success!");
      aidlService = ServiceAidl.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      aidlService = null;
    }
  };

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // No binder is offered; all work is driven through onStartCommand.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    serviceRunning = true;
    L.i(TAG, "onCreate");
    // Created here because onCreate always runs before the first onStartCommand, which uses the
    // presenter.
    presenter = new AppUpgradePresenter(this, this);
    try {
      // Starting the service before binding keeps it running on its own terms, not only while this
      // binding lasts.
      Intent service = new Intent(AppUpdateService.this, NemoAppService.class);
      startService(service);
      Intent implicitIntent = new Intent(
          IntentActions.Service.createExplicitFromImplicitIntent(AppUpdateService.this,
              service));
      // The result is kept so that onDestroy unbinds only a connection that was requested;
      // unbinding an unregistered connection throws IllegalArgumentException.
      serviceBound = bindService(implicitIntent, serviceConnection, BIND_AUTO_CREATE);
    } catch (Exception e) {
      // A failure to start or bind is only logged; creation goes on and aidlService stays null.
      L.i(TAG, "Exception: " + e.getMessage());
    }

    // Fetched after the try block, so notifications still work when binding fails.
    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
  }

  @Override
  public void onDestroy() {
    L.i(TAG, "onDestroy");
    try {
      if (serviceBound) {
        serviceRunning = false;
        unbindService(serviceConnection);
        serviceBound = false;
      }
    } catch (Exception e) {
      L.i(TAG, "onDestroy exception: " + e.getMessage());
    }
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The intent is read first because handleIntent may reset startType to START_TYPE_CHECK before
    // it reaches startUpdate.
    handleIntent(intent);
    presenter.startUpdate(forceAlert, forceUpgrade, startType);
    presenter.start();
    // Every start command schedules its own check, so repeated starts create several timers. The
    // first one that fires while no update is running stops the service.
    scheduleStopCheck();
    return super.onStartCommand(intent, flags, startId);
  }

  private void handleIntent(Intent intent) {
    if (intent != null) {
      forceAlert = intent.getBooleanExtra(EXTRA_FORCE_ALERT, false);
      forceUpgrade = intent.getBooleanExtra(EXTRA_FORCE_UPGRADE, false);
      startType = intent.getIntExtra(EXTRA_START_TYPE, START_TYPE_CHECK);
    }

    L.i(TAG, "forceAlert:" + forceAlert + ", forceUpgrade:" + forceUpgrade + ", startType:"
        + startType);
    if (startType == START_TYPE_SHOW_VERSION) {
      // The null check matters because startType can still be START_TYPE_SHOW_VERSION from an
      // earlier command when this intent is null.
      String responseData =
          intent == null ? null : intent.getStringExtra(EXTRA_VERSION_RESPONSE);
      L.i(TAG, "responseData:" + responseData);
      NetVersionResponse netVersionResponse =
          responseData == null ? null : JsonUtils.fromJson(responseData, NetVersionResponse.class);

      // Example: startType 1 with no EXTRA_VERSION_RESPONSE gives a null responseData, no parsing
      // happens, and startType becomes 0 before startUpdate runs.
      if (netVersionResponse != null) {
        presenter.handleVersionResponse(netVersionResponse);
      } else {
        L.i(TAG, "version response is null, type change to check!");
        startType = START_TYPE_CHECK;

      }
    }
  }

  public static boolean isServiceRunning() {
    L.i(TAG, "get app update service state:" + serviceRunning);
    return serviceRunning;
  }

  /**
   * 10秒后若没有在更新，则停止服务
   */
  private void scheduleStopCheck() {
    // The result is observed on the main thread, so isUpdating and stopSelf run there.
    Observable.just(1)
        .delay(10, TimeUnit.SECONDS)
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.rxjava3.observers.DefaultObserver<Integer>() {
          @Override
          public void onNext(Integer integer) {
            if (presenter != null && !presenter.isUpdating()) {
              stopUpdateService();
            }
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });

  }

  @SuppressLint("StringFormatInvalid")
  @Override
  public void showDownloadNotification() {
    L.i(TAG, "showDownloadNotification !");
    // The builder is stored in a field for updateDownloadProgress to reuse. This method must
    // therefore run before any progress update, because that method dereferences
    // notificationBuilder.
    notificationBuilder = new NotificationCompat.Builder(getApplicationContext(),
        NotificationChannelManager.getChannelId())
        .setSmallIcon(R.drawable.app_icon)
        .setDefaults(8)
        .setSound(null)
        .setVibrate(new long[]{0})
        .setContentTitle(getString(R.string.app_upgrade_download_progress_title))
        .setContentText(
            String.format(getString(R.string.app_upgrade_download_progress_message), 0))
        .setProgress(100, 0, false);
    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
  }

  @Override
  public void updateDownloadProgress(int progress) {
    L.i(TAG, "progress:" + progress);
    notificationBuilder
        .setContentText(
            String.format(getString(R.string.app_upgrade_download_progress_message), progress))
        .setProgress(100, progress, false);
    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    // Example: progress 100 posts a full bar and then cancels it at once, so the completed
    // notification does not stay on screen.
    if (progress == 100) {
      cancelDownloadNotification();
    }
  }

  @Override
  public void cancelDownloadNotification() {
    // Guarded because notificationManager is assigned only at the end of onCreate.
    if (notificationManager != null) {
      L.i(TAG, "取消下载通知!");
      notificationManager.cancel(NOTIFICATION_ID);
    }
  }

  @Override
  public void startDownload() {

    ToastUtils.show(this, "发现新版本, 开始下载.",
        0);

  }

  @Override
  public void sendDownloadBroadcast(String md5, boolean forceUpgrade, String hintContent,
      String versionData, String versionName) {
    L.i(TAG, "sendShowDownloadBroadcast");
    Intent intent = new Intent();
    intent.setAction(ACTION_DOWNLOAD_ALERT_DIALOG);
    // The package restriction keeps these intents inside this app.
    intent.setPackage(getPackageName());
    intent.putExtra(EXTRA_APK_FILE_MD5, md5);
    intent.putExtra(EXTRA_FORCE_UPGRADE, forceUpgrade);
    intent.putExtra(EXTRA_UPGRADE_CONTENT, hintContent);
    intent.putExtra(EXTRA_VERSION_RESPONSE, versionData);
    intent.putExtra(EXTRA_VERSION_NAME, versionName);
    sendBroadcast(intent);
  }

  @Override
  public void sendInstallBroadcast(String md5, boolean forceUpgrade, String filePath,
      String hintContent, String versionData, String versionName) {
    L.i(TAG, "sendInstallBroadcast");
    Intent intent = new Intent();
    intent.setAction(ACTION_INSTALL_ALERT_DIALOG);
    intent.setPackage(getPackageName());
    intent.putExtra(EXTRA_APK_FILE_MD5, md5);
    intent.putExtra(EXTRA_FORCE_UPGRADE, forceUpgrade);
    intent.putExtra(EXTRA_APK_FILE_PATH, filePath);
    intent.putExtra(EXTRA_UPGRADE_CONTENT, hintContent);
    intent.putExtra(EXTRA_VERSION_RESPONSE, versionData);
    intent.putExtra(EXTRA_VERSION_NAME, versionName);
    sendBroadcast(intent);
  }

  @Override
  public ServiceAidl getAIDLService() {
    return aidlService;
  }

  @Override
  public void stopUpdateService() {
    L.i(TAG, "stopService");
    try {
      // stopSelf without a startId stops the service even if newer start commands have arrived,
      // and onDestroy follows.
      stopSelf();
    } catch (Exception e) {
      L.i(TAG, "stopService exception: " + e.getMessage());
    }
  }
}
