/*
 * Static entry points that launch or bind AppUpdateService, packing the flags into intent extras
 * under the service's own keys. startUpgradeService does nothing while the service's static
 * running flag is set. It adds the version response JSON only for START_TYPE_SHOW_VERSION, which
 * is the only start type where handleIntent reads that extra.
 */
package com.jalrovik.app.module.update;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;

public class AppUpgradeHelper {

  private static final String TAG = "AppUpgradeHelper";

  public static void bindUpgradeService(Context context, boolean forceUpgrade, boolean forceAlert,
      ServiceConnection serviceConnection, int startType) {
    L.i(TAG, "bindUpgradeService forceUpgrade:" + forceUpgrade + ", forceAlert:" + forceAlert
        + ", startType:" + startType);

    Intent service = new Intent(context, AppUpdateService.class);
    service.putExtra(AppUpdateService.EXTRA_FORCE_UPGRADE, forceUpgrade);
    service.putExtra(AppUpdateService.EXTRA_FORCE_ALERT, forceAlert);
    service.putExtra(AppUpdateService.EXTRA_START_TYPE, startType);

    // The extras reach onBind, and the service reads them only in onStartCommand.
    context.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);

  }

  public static boolean isUpgradeServiceRunning() {
    return AppUpdateService.isServiceRunning();
  }

  public static void startUpgradeService(Context context, boolean forceUpgrade, boolean forceAlert,
      int startType, String versionResponse) {
    // Returning early keeps the running instance's flags; a second call's arguments are dropped,
    // not merged.
    if (AppUpgradeHelper.isUpgradeServiceRunning()) {
      L.i(TAG, "App Update Service is started!");
      return;
    }

    L.i(TAG, "startUpgradeService forceUpgrade:" + forceUpgrade + ", forceAlert:" + forceAlert
        + ", startType:" + startType);

    Intent service = new Intent(context, AppUpdateService.class);
    service.putExtra(AppUpdateService.EXTRA_FORCE_UPGRADE, forceUpgrade);
    service.putExtra(AppUpdateService.EXTRA_FORCE_ALERT, forceAlert);
    service.putExtra(AppUpdateService.EXTRA_START_TYPE, startType);
    if (startType == AppUpdateService.START_TYPE_SHOW_VERSION) {
      service.putExtra(AppUpdateService.EXTRA_VERSION_RESPONSE, versionResponse);
    }
    // A failed start, such as the IllegalStateException Android throws for background starts on
    // newer releases, is printed and swallowed, so the caller gets no signal.
    try {
      context.startService(service);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
