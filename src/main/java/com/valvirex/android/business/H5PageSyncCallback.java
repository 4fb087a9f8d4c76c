/*
 * Handles the response of an H5 bundle version check for H5PageManager, sharing that manager's
 * h5PageResponse, listener and isLoading fields. It parses the server record, rejects an all-zero
 * version and compares versionCode and then devRevision with the locally stored version. It starts
 * a HotFixUtils download only when the server is strictly newer. On success it stores the new
 * version, notifies the listener and removes the old bundle folder two seconds later on a separate
 * thread; on failure it removes the folder for the new version.
 */
package com.valvirex.android.business;

import android.log.L;

import com.valvirex.android.rest.model.H5PageResponse;
import com.valvirex.android.utils.HotFixUtils;

import app.json.JsonUtils;

import callback.HttpCallback;

import retrofit2.HttpException;

class H5PageSyncCallback extends HttpCallback<Object> {
    /**
     * Manager whose shared fields this callback reads and resets.
     */
    final H5PageManager owner;
    /**
     * When true, an all-zero server version triggers one more sync. That retry passes false, so it
     * cannot loop.
     */
    final boolean autoRestart;

    H5PageSyncCallback(final H5PageManager owner, final String fullPath, final boolean autoRestart) {
        super(fullPath);
        this.owner = owner;
        this.autoRestart = autoRestart;
    }

    @Override
    public void onException(Throwable e) {
        // Clears the loading flag so a later sync can proceed after a failure.
        owner.isLoading = false;
    }

    @Override
    public void onHttpError(HttpException e, String errStr, boolean isJson) {
        super.onHttpError(e, errStr, isJson);
        owner.isLoading = false;
    }

    @Override
    public void onNext(Object o, boolean isJson) {
        if (isJson) {
            owner.h5PageResponse = JsonUtils.fromJson(JsonUtils.toJson(o), H5PageResponse.class);
            if (owner.h5PageResponse == null) {
                owner.isLoading = false;
                L.i(H5PageManager.TAG, "response data is null");
                return;
            }

            // A 0-0 server version is treated as invalid and never compared.
            if (owner.h5PageResponse.getDevRevision() == 0 && owner.h5PageResponse.getVersionCode() == 0) {
                L.i(H5PageManager.TAG, "wrong response, re sync: " + autoRestart);
                owner.isLoading = false;
                if (autoRestart)
                    owner.syncH5Page(false);
                return;
            }

            final String currentVersion = owner.getCurrentVersion();
            L.i(H5PageManager.TAG, "local version: " + currentVersion);

            int localAppVersion;
            int localDevision;

            // Splits the stored "a-b" string at its first dash. The default "0-0" always has one,
            // while a value without a dash or with non-numeric parts would throw.
            String firstNum = currentVersion.substring(0, currentVersion.indexOf("-"));
            String secondNum = currentVersion.substring(currentVersion.indexOf("-") + 1);

            L.i(H5PageManager.TAG, "first: " + firstNum + " second: " + secondNum);
            localAppVersion = Integer.valueOf(firstNum);
            localDevision = Integer.valueOf(secondNum);

            L.i(H5PageManager.TAG, "local version: " + "versionCode" + localAppVersion + " " + "devRevision: " + localDevision
                    + " server version: " + "versionCode" + owner.h5PageResponse.getVersionCode() + " " + "devRevision: " + owner.h5PageResponse.getDevRevision());
            // Only update when the server version is newer than the local one
            if (localAppVersion > owner.h5PageResponse.getVersionCode()
                    || (localAppVersion == owner.h5PageResponse.getVersionCode() && localDevision >= owner.h5PageResponse.getDevRevision())) {
                owner.isLoading = false;
                L.i(H5PageManager.TAG, "do not update");
                return;
            }

            L.i(H5PageManager.TAG, "down load url: " + (owner.h5PageResponse == null ? null : owner.h5PageResponse.getAppUrl()));

            // Computed before the async task so the callback stores exactly the version that was
            // compared.
            final String latest_version = owner.h5PageResponse.getVersionCode() + "-" + owner.h5PageResponse.getDevRevision();
            HotFixUtils.StartHotFixTask(owner.h5PageResponse == null ? "" : owner.h5PageResponse.getAppUrl(), new HotFixUtils.HotFixTaskCallback() {
                @Override
                public void onFinish(boolean status) {
                    if (status) {
                        L.i(H5PageManager.TAG, "h5 source update success, start workaround");
                        owner.updateH5PageVersion(latest_version);
                        if (owner.listener != null) {
                            L.i(H5PageManager.TAG, "update h5 page because of new version success download and call bacK not null");
                            // The listener runs before the old folder is removed, so it is told
                            // about the new version while the previous bundle still exists.
                            owner.listener.onUpdate();
                        }

                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    // Object.wait requires holding the monitor of the object
                                    // waited on, here the Runnable itself; without this block wait
                                    // would throw IllegalMonitorStateException.
                                    synchronized (this) {
                                        wait(2000);
                                        L.i(H5PageManager.TAG, "wait for 2s then delete old h5 file");
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // Deletes the version read before the update, so the folder just
                                // installed is kept.
                                owner.deleteH5FileByVersion(currentVersion);
                            }
                        }).start();

                        L.i(H5PageManager.TAG, "h5 source update success workaround finished");
                    } else {
                        L.e(H5PageManager.TAG, "on error");
                        // Removes any partial folder for the version that failed to install.
                        owner.deleteH5FileByVersion(latest_version);
                    }
                    // Reached in both branches, so the loading flag is cleared whether the
                    // download succeeded or not.
                    owner.isLoading = false;
                }
            });

        }
    }
}
