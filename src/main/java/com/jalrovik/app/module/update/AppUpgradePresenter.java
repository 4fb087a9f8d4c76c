/*
 * Checks the server for a newer build of the app, then either prompts the user or downloads the
 * installer APK. Call startUpdate() before start(), because start() reads startType and branches
 * on it. A startType of 0 runs checkVersion(): it syncs the cached upgrade state in
 * CallPreferences, fetches and parses version info on an IO thread, and decides on the main thread
 * whether to offer a valid local APK, download at once or send a download prompt. Any other
 * startType runs startDownload(), which needs versionResponse and filePath set earlier by
 * checkVersion() or handleVersionResponse(). The downloading flag, read by isUpdating(), is raised
 * when a check starts and lowered on the paths that finish a check or a download.
 */
package com.jalrovik.app.module.update;

import android.content.Context;
import android.log.L;
import android.os.RemoteException;
import android.utils.VersionUtil;

import api.ServiceAidl;

import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.rest.model.UserProfile;
import com.jalrovik.app.manager.AppManager;
import com.jalrovik.net.client.download.DownloadClient;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.util.file.FileManager;
import com.jalrovik.util.file.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import callback.HttpCallback;
import network.NetworkUtils;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.HttpException;

/**
 * 检查新版本并下载安装包
 */
public class AppUpgradePresenter implements AppUpdateContract.AppUpdatePresenter {
    private static final String TAG = "AppUpgradePresenter";
    private static final String APK_FILE_NAME = "MeetingApp.apk";
    /**
     * 86,400,000 ms, the minimum gap between repeated non-forced upgrade prompts in
     * needAlertUpgrade2().
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    private AppUpdateContract.AppUpdateView view;
    /**
     * Stays null until parseVersionResponse() or handleVersionResponse() sets it; several helpers
     * fall back to defaults while it is null.
     */
    private NetVersionResponse versionResponse;
    private Context context;
    /**
     * The highest percent reported so far, so progress shown to the view only moves upward;
     * nothing in this class resets it between downloads.
     */
    private int downloadProgress = 0;
    /**
     * Reread from the package in isHaveNewVersion(), so a reinstall while this object is alive is
     * still picked up.
     */
    private int appVersionCode;

    /**
     * The absolute APK path, set together with versionResponse; it must be non-null before
     * startDownload() or saveApkFile(), because new File(null) throws.
     */
    private String filePath;
    /**
     * Set by startUpdate() and also raised to true by isHaveNewVersion(); nothing here lowers it
     * again.
     */
    private boolean forceUpgrade;
    private boolean forceAlert;
    private int startType; // 0: 检查版本，其他: 直接下载
    /**
     * Reported by isUpdating(); it is set true in checkVersion() and cleared wherever a check or
     * download path ends.
     */
    private boolean downloading = false;

    AppUpgradePresenter(Context context, AppUpdateContract.AppUpdateView view) {
        this.view = view;
        this.context = context;
        // Captures the installed version code once; isHaveNewVersion() refreshes it later.
        appVersionCode = VersionUtil.getAppVersionCode(context);
    }

    private long getUserId() {
        // Returns -1 when there is no bound service, no logged-in user, or the remote call throws.
        long id = -1;
        ServiceAidl service = view.getAIDLService();
        if (service != null) {
            try {
                UserProfile userProfile = service.getLoginUser();
                if (userProfile != null) {
                    id = userProfile.getId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    private String getReleaseNotes() {
        if (versionResponse == null) {
            // With no version info yet, the generic upgrade text from resources is used instead of
            // the server notes.
            return context.getResources().getString(R.string.upgrade_notice);
        } else {
            return versionResponse.getReleaseNotes();
        }
    }

    /**
     * 是否有新版本可用
     */
    private boolean isHaveNewVersion() {
        // Newer means the server versionCode is above the installed one, or equal to it with a
        // server dev revision above 18534. For example, installed 120 with server 120 and revision
        // 18600 gives true, while server 119 gives false whatever its revision.
        boolean isHaveNewest = false;

        if (versionResponse == null) {
            L.i(TAG, "versionResponse is null");
            return false;
        }
        appVersionCode = VersionUtil.getAppVersionCode(context);
        L.i(TAG, String.format(Locale.US, "isHaveNewVersion : versionResponse.getVersionCode():%d , versionResponse.min:%d clientVersion:%d, versionResponse.getDevRevision():%d, VersionUtil.getDevRevision():%d",
                versionResponse.getVersionCode(), versionResponse.getMinSupportVersion(), appVersionCode, versionResponse.getDevRevision(), 18534));
        // This happens regardless of whether a newer version exists; e.g. min support 110 with
        // installed 105 forces the upgrade.
        if (versionResponse.getMinSupportVersion() > appVersionCode) {
            forceUpgrade = true;
        }
        if (versionResponse.getVersionCode() > appVersionCode) {
            isHaveNewest = true;
        } else if (versionResponse.getVersionCode() == appVersionCode && versionResponse.getDevRevision() > 18534) {
            isHaveNewest = true;
        }

        return isHaveNewest;
    }

    /**
     * Runs on the IO scheduler as the map step of checkVersion(). It writes the shared fields
     * versionResponse and filePath, which the main-thread callback then reads.
     */
    private NetVersionResponse parseVersionResponse(Response response) throws Throwable {
        if (response != null && response.isSuccessful() && response.body() != null) {

            versionResponse = JsonUtils.fromJson(response.body().string(), NetVersionResponse.class);
            L.i(TAG, "checkVersion:" + versionResponse);
            // Computed after versionResponse is assigned, because getApkName() takes the file name
            // from its app URL.
            filePath = getApkFilePath2();
            L.i(TAG, "filePath:" + filePath);
        } else {
            return null;
        }

        return versionResponse;
    }

    private void onDownloadProgress(long progress, long total, boolean done) {
        // Called by DownloadClient; on completion the view is asked to prompt installation of the
        // finished APK.
        if (done) {
            view.sendInstallBroadcast(getServerApkMd5(), forceUpgrade, getApkFilePath2(), getReleaseNotes(), JsonUtils.toJson(versionResponse), versionResponse.getVersionName());
            view.cancelDownloadNotification();
            view.stopUpdateService();
            downloading = false;
        } else {
            // Multiplies in long arithmetic before dividing; e.g. 3,000,000 of 12,000,000 bytes
            // gives 25.
            int downloadProgressNew = (int) (100 * progress / total);
            // Skips 0% and repeated values so the view is updated only when the shown percentage
            // rises.
            if (downloadProgressNew != 0 && downloadProgressNew > downloadProgress) {
                downloadProgress = downloadProgressNew;
                view.updateDownloadProgress(downloadProgress);
            }
        }
    }

    private static BufferedSource getDownloadSource(ResponseBody response) throws Throwable {
        // Logs the thread so the hop onto the IO scheduler can be seen.
        L.i(TAG, "map thread:" + Thread.currentThread().getId());

        return response.source();
    }

    private boolean needAlertUpgrade2() {
        long lastAlertTime = CallPreferences.getInstance().getLastAlertTime();
        long now = System.currentTimeMillis();
        boolean needAlert = false;
        // More than a day must have passed since the last recorded prompt; e.g. 25 hours gives
        // 90,000,000 > 86,400,000, so true. Math.abs makes a stored time in the future count by
        // its distance too.
        if (Math.abs(now - lastAlertTime) > ONE_DAY_MILLIS) {
            needAlert = true;
        }
        L.i(TAG, "lastAlertTime: " + lastAlertTime + ", now: " + now + ", needAlertUpgrade: " + needAlert);
        return needAlert;
    }

    private String getApkName() {
        // Defaults to the fixed name when there is no version info, no URL, or HttpUrl cannot
        // parse it.
        String apkName = APK_FILE_NAME;

        if (versionResponse != null && versionResponse != null) {
            if (versionResponse.getAppUrl() != null) {

                // 通过HttpUrl解析apk文件名
                HttpUrl httpUrl = HttpUrl.parse(versionResponse.getAppUrl());
                if (httpUrl != null) {
                    // The last path segment becomes the file name, e.g. a URL ending in
                    // /files/app-2.3.apk yields app-2.3.apk.
                    apkName = (String) httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1);
                }
            }
        }
        L.i(TAG, "apkName:" + apkName);

        return apkName;
    }

    private void saveApkFile(BufferedSource source) {
        // Runs on the download's IO thread from the subscriber's onNext and copies the response
        // stream to filePath.
        L.i(TAG, "start save file thread:" + Thread.currentThread().getId());
        File file = new File(filePath);
        BufferedSink sink = null;
        try {
            try {
                if (!file.exists()) {
                    L.i(TAG, "file not exists!");
                    L.i(TAG, "create file:" + file.createNewFile());
                }
                // Okio.sink(File) opens without append, so any existing content is overwritten.
                sink = Okio.buffer(Okio.sink(file));
                // Copies in 1 KB chunks until read() returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                while (true) {
                    int length = source.read(buffer);
                    if (length != -1) {
                        sink.write(buffer, 0, length);
                    } else {
                        sink.flush();
                        downloading = false;
                        break;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A partial file is removed so a later check will not treat it as a finished
                // download.
                if (file.exists()) {
                    file.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Throwable th) {
            try {
                if (sink != null) {
                    sink.close();
                }
                if (source != null) {
                    source.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            view.cancelDownloadNotification();
            view.stopUpdateService();
            downloading = false;
            throw th;
        }
        // Normal completion and the caught IO failures both continue here to close the streams and
        // end the notification and service.
        try {
            if (sink != null) {
                sink.close();
            }
            if (source != null) {
                source.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        view.cancelDownloadNotification();
        view.stopUpdateService();
        downloading = false;
        L.i(TAG, "end save file");
    }

    /**
     * 保存升级状态：应用下载地址、是否已通知、是否有新版本
     *
     * @param hasNotify     是否已通知
     * @param hasNewVersion 是否有新版本
     */
    private void saveUpgradeState(boolean hasNotify, boolean hasNewVersion) {
        // Without version info nothing is written, so the stored app URL and flags keep their old
        // values.
        if (versionResponse == null) {
            return;
        }

        CallPreferences control = CallPreferences.getInstance();
        // Stores the download URL and the two flags in shared preferences, where other processes
        // read them after notifyAidlUpgradeDone().
        control.setAppUrl(versionResponse.getAppUrl());
        control.setHasNotify(hasNotify);
        control.setHasNewVersion(hasNewVersion);
    }

    /**
     * 通知其他进程升级状态已变更
     */
    private void notifyAidlUpgradeDone() {
        // Silently does nothing when the service is not bound; remote failures are only logged.
        ServiceAidl service = view.getAIDLService();
        if (service != null) {
            try {
                service.clientHasNewVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查是否有缓存的版本信息，并更新sp，不会更新versionResponse
     */
    private void checkCacheVersion() {
        L.i(TAG, "checkCacheVersion");
        L.i(TAG, "安装的versionCode:" + VersionUtil.getAppVersionCode(context) + ", reversion:18534");
        L.i(TAG, "存储的versionCode:" + CallPreferences.getInstance().getVersionCode() + ", reversion:" + CallPreferences.getInstance().getRevision());

        // 已安装的版本比sp中存储的版本新时，重设sp的版本信息
        int clientVersionCode = VersionUtil.getAppVersionCode(context);
        // Example: stored 110 and installed 120 resets everything. Installed 120 and stored 120
        // with stored revision 18000 takes the second branch and only refreshes the revision
        // fields.
        if (clientVersionCode > CallPreferences.getInstance().getVersionCode()) {
            L.i("安装版本clientVersion比sp存储版本新");
            // This only writes anything if versionResponse is already set; the explicit setters
            // below apply in every case.
            saveUpgradeState(false, false);
            CallPreferences.getInstance().setVersionCode(clientVersionCode);
            CallPreferences.getInstance().setRevision(18534);
            CallPreferences.getInstance().setHasNewVersion(false);
            CallPreferences.getInstance().setAppUrl("");
            notifyAidlUpgradeDone();

            // 版本号与sp一致，但revision更高时，重设sp的版本信息
        } else if ((clientVersionCode == CallPreferences.getInstance().getVersionCode()) && (18534 > CallPreferences.getInstance().getRevision())) {
            L.i("安装版本version比sp存储版本新");
            CallPreferences.getInstance().setRevision(18534);
            CallPreferences.getInstance().setHasNewVersion(false);
            CallPreferences.getInstance().setAppUrl("");
            notifyAidlUpgradeDone();
        }
    }

    private String getApkFilePath2() {
        // The result depends on versionResponse through getApkName(), so it changes once version
        // info is loaded.
        return new File(FileManager.getInstallPackageDir(context), getApkName()).getAbsolutePath();
    }

    private String getServerApkMd5() {
        // Never returns null; a missing MD5 becomes an empty string.
        String serverApkMD5 = versionResponse == null ? "" : versionResponse.getMd5();
        if (serverApkMD5 == null) {
            serverApkMD5 = "";
        }
        L.i(TAG, "serverApkMD5:" + serverApkMD5);
        return serverApkMD5;
    }

    private Observable<Response> buildVersionRequest() {
        // The enterprise id is looked up per user id from UrlManager and sent with platform, type
        // and user id as query parameters.
        String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        HttpUrl.Builder builder = new HttpUrl.Builder()
                .scheme(UrlManager.getScheme())
                .host(AppManager.getServerHost())
                .port(UrlManager.getPort())
                .addEncodedPathSegments("api/rest/v2/version")
                .addEncodedQueryParameter("platform", "android")
                .addEncodedQueryParameter("type", "release")
                .addEncodedQueryParameter("ud", String.valueOf(UrlManager.getUserId()))
                .addEncodedQueryParameter("enterpriseId", enterpriseId);
        builder.addEncodedQueryParameter("customizedkey", "ccbbank");

        // Connection: close asks the server not to keep the connection open after this one
        // request.
        Request request = new Request.Builder().get()
                .url(builder.build())
                .header("RestVersion", "EMPTY")
                .header("Connection", "close")
                .build();

        return GeneralHttpManager.getInstance()
                .get(request);
    }

    @Override
    public void startUpdate(boolean forceAlert, boolean forceUpgrade, int startType) {
        // Only stores the options; start() must be called afterwards for them to take effect.
        this.forceUpgrade = forceUpgrade;
        this.forceAlert = forceAlert;
        this.startType = startType;
    }

    @Override
    public void checkVersion() {
        // Set before the request so isUpdating() reports a check that is in progress.
        downloading = true;
        checkCacheVersion();

        // The request and parse run on the IO scheduler, and the decision callback runs on the
        // Android main thread.
        buildVersionRequest().subscribeOn(Schedulers.io())
                .map(this::parseVersionResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<NetVersionResponse>("CheckAppVersion") {
                    @Override
                    public void onNext(NetVersionResponse data, boolean isJSON) {
                        super.onNext(data, isJSON);

                        // This call may also raise forceUpgrade when the installed build is below
                        // the minimum supported version.
                        if (isHaveNewVersion()) {
                            L.i(TAG, "有新版本!!!");
                            // 因为有新版本要升级了，暂且认为没有安装最新版
                            saveUpgradeState(false, true);
                            // Other processes are told that the stored state has changed before
                            // any download decision is made.
                            notifyAidlUpgradeDone();

                            File file = new File(getApkFilePath2());
                            L.i(TAG, "getApkFilePath() == " + getApkFilePath2());
                            L.i(TAG, "file.exists() == " + file.exists());

                            // An existing file is reused only if its MD5 matches the server's
                            // value.
                            if (file.exists()) {
                                L.i(TAG, "FileUtils.isValidateFile(versionResponse.getMd5(), file.getAbsolutePath()) == " +
                                        FileUtils.isValidateFile(versionResponse.getMd5(), file.getAbsolutePath()));
                                // 本地已存在文件，进行md5校验
                                if (FileUtils.isValidateFile(versionResponse.getMd5(), file.getAbsolutePath())) {
                                    //本地已下载文件可用
                                    L.i(TAG, "forceUpgrade = " + forceUpgrade);
                                    L.i(TAG, "forceAlert = " + forceAlert);
                                    L.i(TAG, "needAlertUpgrade() = " + needAlertUpgrade2());
                                    // Forced upgrades and forced alerts prompt every time;
                                    // otherwise at most once per day.
                                    if (forceUpgrade || forceAlert || needAlertUpgrade2()) {
                                        //记录弹窗时间并通知显示弹窗
                                        CallPreferences.getInstance().setLastAlertTime(System.currentTimeMillis());
                                        view.sendInstallBroadcast(getServerApkMd5(), forceUpgrade, getApkFilePath2(), getReleaseNotes(), JsonUtils.toJson(versionResponse), versionResponse.getVersionName());
                                    }

                                    // The valid local file makes a download unnecessary, so the
                                    // service ends here whether or not a prompt was shown.
                                    view.stopUpdateService();
                                    downloading = false;
                                } else {
                                    L.i(TAG, "file exists but invalidate, prepare delete file");
                                    // 删除本地不可用的文件
                                    L.i(TAG, "delete file:" + file.delete());
                                }
                            }

                            // Rechecked against disk, so both "never downloaded" and "just deleted
                            // as invalid" reach this branch.
                            if (!file.exists()) {
                                //本地无文件
                                L.i(TAG, "forceUpgrade = " + forceUpgrade);
                                if (forceUpgrade) {
                                    L.i(TAG, "GlobSettingSp.getInstance().enableWiFiAutoUpdate() = " + AppConfigPreference.getInstance().isEnableWifiAutoUpdate());
                                    //强制更新
                                    if (NetworkUtils.isWifiConnected(context) && AppConfigPreference.getInstance().isEnableWifiAutoUpdate()) {
                                        //wifi且开启了自动更新：直接下载
                                        view.startDownload();
                                        startDownload();
                                    } else {
                                        //记录弹窗时间并通知下载
                                        CallPreferences.getInstance().setLastAlertTime(System.currentTimeMillis());
                                        view.sendDownloadBroadcast(getServerApkMd5(), forceUpgrade, getReleaseNotes(), JsonUtils.toJson(versionResponse), versionResponse.getVersionName());
                                        view.stopUpdateService();
                                        downloading = false;
                                    }

                                } else {
                                    L.i(TAG, "forceUpgrade = false   GlobSettingSp.getInstance().enableWiFiAutoUpdate() = " + AppConfigPreference.getInstance().isEnableWifiAutoUpdate());
                                    //常规更新
                                    //wifi且开启了自动更新：直接下载
                                    if (NetworkUtils.isWifiConnected(context) && AppConfigPreference.getInstance().isEnableWifiAutoUpdate()) {
                                        view.startDownload();
                                        startDownload();
                                    } else {
                                        L.i(TAG, "needAlertUpgrade() = " + needAlertUpgrade2() + " , forceAlert = " + forceAlert);
                                        //自动更新通知显示
                                        if (forceAlert || needAlertUpgrade2()) { //记录弹窗时间并通知下载
                                            CallPreferences.getInstance().setLastAlertTime(System.currentTimeMillis());
                                            view.sendDownloadBroadcast(getServerApkMd5(), forceUpgrade, getReleaseNotes(), JsonUtils.toJson(versionResponse), versionResponse.getVersionName());
                                        }
                                        // The service is stopped even when no prompt is sent.
                                        view.stopUpdateService();
                                        downloading = false;
                                    }
                                }
                            }
                        } else {
                            L.i(TAG, "没有新版本!!!");
                            // 当前安装的版本已是最新版的
                            saveUpgradeState(false, false);
                            notifyAidlUpgradeDone();
                            view.stopUpdateService();
                            downloading = false;
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        view.stopUpdateService();
                    }

                    @Override
                    public void onHttpError(HttpException exception, String errMsg, boolean isJSON) {
                        super.onHttpError(exception, errMsg, isJSON);
                        view.stopUpdateService();
                    }
                });
    }

    @Override
    public void startDownload() {
        // Needs version info with a download URL, from checkVersion() or handleVersionResponse().
        if (versionResponse == null || (versionResponse != null && versionResponse.getAppUrl() == null)) {
            L.i(TAG, "cancel download: versionResponse is null or app url is null");
            view.stopUpdateService();
            downloading = false;
            return;
        }
        L.i(TAG, "downloadApk, thread:" + Thread.currentThread().getId());
        // Uses the filePath computed alongside versionResponse.
        File file = new File(filePath);
        // A stale or partial file is removed before downloading again.
        if (file.exists()) {
            //如果文件已存在，删除
            L.i(TAG, "file exists, delete file~");
            L.i(TAG, "delete file:" + file.delete());
        }

        view.showDownloadNotification();
        // Progress goes to onDownloadProgress(). No observeOn is applied, unlike checkVersion(),
        // so the subscriber and saveApkFile() stay on the scheduler that emits.
        new DownloadClient("https://cloud.example", this::onDownloadProgress).download(versionResponse.getAppUrl())
                .subscribeOn(Schedulers.io())
                .map(AppUpgradePresenter::getDownloadSource)
                .subscribe(new HttpCallback<BufferedSource>("DownloadNewApk") {
                    @Override
                    public void onNext(BufferedSource source, boolean isJSON) {
                        super.onNext(source, isJSON);
                        saveApkFile(source);
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        view.cancelDownloadNotification();
                        view.stopUpdateService();
                        downloading = false;
                    }

                    @Override
                    public void onHttpError(HttpException exception, String errMsg, boolean isJSON) {
                        super.onHttpError(exception, errMsg, isJSON);
                        view.cancelDownloadNotification();
                        view.stopUpdateService();
                        downloading = false;
                    }
                });
    }

    @Override
    public void handleVersionResponse(NetVersionResponse versionResponse) {
        // Lets a caller supply version info so startDownload() can run without a fresh check;
        // forceUpgrade is left unchanged.
        this.versionResponse = versionResponse;
        // Must follow the assignment above, because the path takes its name from the new app URL.
        filePath = getApkFilePath2();
    }

    @Override
    public boolean isUpdating() {
        return downloading;
    }

    @Override
    public void start() {
        // startType keeps its default of 0 unless startUpdate() set it, so without that call a
        // version check runs.
        if (startType == 0) {
            checkVersion();
        } else {
            startDownload();
        }
    }
}
