/*
 * Declares the two sides of the app update flow that AppUpdateService links together: it
 * implements AppUpdateView and, in each start command, calls handleVersionResponse, startUpdate,
 * start and then isUpdating on an AppUpdatePresenter. The view side covers the progress
 * notification, the download and install broadcasts, the bound remote interface and stopping the
 * service.
 */
package com.jalrovik.app.module.update;

import api.ServiceAidl;

import com.valvirex.android.activity.base.Marker;
import com.valvirex.android.activity.base.Startable;

public interface AppUpdateContract {

  interface AppUpdatePresenter extends Startable {

    /**
     * startType takes AppUpdateService.START_TYPE_CHECK (0) or START_TYPE_SHOW_VERSION (1).
     */
    void startUpdate(boolean forceAlert, boolean forceUpgrade, int startType);

    void checkVersion();

    void startDownload();

    void handleVersionResponse(NetVersionResponse netVersionResponse);

    /**
     * AppUpdateService polls this ten seconds after each start to decide whether to stop itself.
     */
    boolean isUpdating();
  }

  interface AppUpdateView extends Marker {

    void showDownloadNotification();

    void updateDownloadProgress(int progress);

    void cancelDownloadNotification();

    void startDownload();

    void sendDownloadBroadcast(String md5, boolean forceUpgrade, String hintContent,
        String versionData, String versionName);

    void sendInstallBroadcast(String md5, boolean forceUpgrade, String filePath, String hintContent,
        String versionData, String versionName);

    ServiceAidl getAIDLService();

    void stopUpdateService();
  }

}
