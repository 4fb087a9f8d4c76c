/*
 * Manages the locally served H5 web pages. It records which downloaded page bundle is current,
 * builds the URLs a web view loads, opens WebPageActivity, and stores the user, system and
 * custom-config JSON that the pages read. A version string of the form "versionCode-devRevision"
 * (default "0-0") is kept in a store from MmkvProvider, and it names the bundle folder
 * "h5page-<version>" under the app files directory. forceUpdate fetches the server's version
 * record, hands its app URL to HotFixUtils, and on success stores the new version, removes the old
 * folder and notifies the listener. init must run before any method that reads files or the store.
 */
package com.valvirex.android.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.log.L;
import android.util.Log;
import android.utils.VersionUtil;
import android.utils.DpUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.bean.CustomConfigInfo;
import com.valvirex.android.bean.H5DataInfo;
import com.valvirex.android.bean.SystemInfo;
import com.valvirex.android.manager.CustomRestAccessor;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.H5PageResponse;
import com.valvirex.android.rest.model.UserInfoOFWebPage;
import com.valvirex.android.utils.HotFixUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import app.json.JsonUtils;
import storage.MmkvProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import callback.HttpCallback;

import common.ServerConfig2;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import retrofit2.HttpException;

public class H5PageManager {

    /**
     * Package-private so that H5PageSyncCallback logs under the same tag.
     */
    static final String TAG = "H5PageManager";

    /**
     * Means no downloaded bundle is recorded, so getH5PageUrlHeader falls back to the bundled
     * assets. It also parses cleanly in H5PageSyncCallback as version 0, revision 0.
     */
    private static final String DEFAULT_VERSION = "0-0";

    private static final String H5_PAGE_VERSION = "h5_page_version";
    /**
     * Used both as the store name and as the key inside that store.
     */
    private static final String H5_VERSION = "h5_version";
    private static final String ASSET_HEADER = "file:///android_asset/h5page/native/";
    private static final String SDCARD_HEADER = "file://";

    /**
     * For example, version "3-12" maps to the folder "h5page-3-12".
     */
    private static final String FOLDER_NAME = "h5page-";

    private static H5PageManager manager;

    /**
     * Set by init and dereferenced without a null check, so get() returning null after the Context
     * is collected makes those methods throw.
     */
    private WeakReference<Context> mContext;

    /**
     * Last parsed server version record. It is written by forceUpdate and H5PageSyncCallback and
     * read by getH5Folder.
     */
    H5PageResponse h5PageResponse;
    /**
     * Only one listener is held. Setting a new one replaces the old, and it is called only after a
     * successful bundle update.
     */
    OnH5PageUpDateListener listener;
    private String enterpriseId;
    private String enterpriseName;

    public interface OnH5PageUpDateListener {
        void onUpdate();
    }

    /**
     * Cleared by the sync callbacks when a request fails or finishes.
     */
    boolean isLoading = false;

    private H5PageManager() {
    }

    /**
     * Deletes depth-first, because File.delete only removes a directory once it is empty. A plain
     * file goes straight to delete.
     */
    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                // Each child is deleted in turn, and the first failure stops the walk and returns
                // false. Children already removed stay removed and the rest stay on disk.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    L.e(TAG, "delete failed");
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Removes the bundle folder for one version, e.g. "3-12" removes filesDir/h5page-3-12. A
     * folder that does not exist is ignored.
     */
    final void deleteH5FileByVersion(String version){
        String folderName = FOLDER_NAME + version;
        File h5Folder = new File(mContext.get().getFilesDir(), folderName);
        if (h5Folder.exists()) {
            L.i(TAG, "old version exist");
            boolean ret = deleteDir(h5Folder);
            if (ret)
                L.i(TAG, "success delete older version");
        }
    }

    /**
     * Double-checked locking, so only the first caller pays for the lock and concurrent first
     * calls still create a single instance.
     */
    public static H5PageManager getInstance() {
        if (manager == null) {
            synchronized (H5PageManager.class) {
                if (manager == null)
                    manager = new H5PageManager();
            }
        }
        return manager;
    }

    /**
     * Passes the URL and title under the keys WebPageActivity reads, and marks the source and
     * hardware acceleration.
     */
    private void gotoH5Page(Activity context, String url, String name) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("webpageactivity.key.url", url);
        intent.putExtra("webpageactivity.key.title", name);
        intent.putExtra("from", "cloudMeeting");
        intent.putExtra("enable_hardware_accelerated", true);
        context.startActivity(intent);
    }

    /**
     * Unlike H5PageSyncCallback, this downloads whatever the server reports without comparing
     * versions, so calling it reinstalls even the same version.
     */
    public void forceUpdate(){
        String fullPath = UrlManager.getInstance().getVersionUrl();
        if (fullPath == null) {
            L.e(TAG, "fail to get sync h5 page url");
            return;
        }
        L.i(TAG, "from local: " + fullPath);

        // The request runs on the I/O scheduler and the callbacks run on the main thread, which is
        // where the listener is notified.
        CustomRestAccessor.getInstance().getWithTimeout(fullPath, 0L).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Object>(fullPath) {

                    @Override
                    public void onException(Throwable e) {
                        isLoading = false;
                        L.e("sync h5page http error.", e.getMessage());
                    }

                    @Override
                    public void onHttpError(HttpException e, String errStr, boolean isJson) {
                        super.onHttpError(e, errStr, isJson);
                        isLoading = false;
                    }

                    @Override
                    public void onNext(Object o, boolean isJson) {
                        // A non-JSON body is only logged, and parsing still goes ahead; a failed
                        // parse ends in the null check below.
                        if (!isJson) {
                            L.e(TAG, "response data is not json!");
                        }
                        // Serialising and re-parsing converts the generic response object into
                        // H5PageResponse.
                        h5PageResponse = JsonUtils.fromJson(JsonUtils.toJson(o), H5PageResponse.class);
                        if (h5PageResponse == null) {
                            L.i(TAG, "response data is null");
                            return;
                        }

                        String local_version = getCurrentVersion();
                        L.i(TAG, "local version: " + local_version + " server version: " + h5PageResponse.getLatestVersion());
                        L.i(TAG, "down load url: " + (h5PageResponse == null ? null : h5PageResponse.getAppUrl()));

                        // For example, versionCode 3 and devRevision 12 give "3-12", matching the
                        // folder naming.
                        final String latest_version = h5PageResponse.getVersionCode() + "-" + h5PageResponse.getDevRevision();
                        HotFixUtils.StartHotFixTask(h5PageResponse == null ? "" : h5PageResponse.getAppUrl(), new HotFixUtils.HotFixTaskCallback() {
                            @Override
                            public void onFinish(boolean status) {
                                if(status){
                                    // Read before updateH5PageVersion overwrites the stored value,
                                    // otherwise the old folder name would be lost and nothing
                                    // deleted.
                                    String old_version = getCurrentVersion();
                                    updateH5PageVersion(latest_version);
                                    // When the versions match, the folder just installed is the
                                    // same one, so it must not be deleted.
                                    if (!old_version.equals(latest_version)) {
                                        L.i(TAG, "delete previous version files");
                                        deleteH5FileByVersion(old_version);
                                    }
                                    if(listener != null){
                                        listener.onUpdate();
                                    }
                                }else {
                                    L.e(TAG, "on error");
                                }
                            }
                        });

                    }

                });

    }

    /**
     * Returns "0-0" until a successful update has stored a version.
     */
    public String getCurrentVersion(){
        return MmkvProvider.getStore(mContext.get(), H5_VERSION)
                .getString(H5_VERSION, DEFAULT_VERSION);
    }

    /**
     * Requires h5PageResponse to be set by an earlier sync, otherwise it throws
     * NullPointerException. Any existing folder for that version is wiped first, so the caller
     * always gets an empty directory.
     */
    public File getH5Folder() {
        // delete old folder
        String version = h5PageResponse.getVersionCode() + "-" + h5PageResponse.getDevRevision();
        String folderName = FOLDER_NAME + version;
        File h5Folder = new File(mContext.get().getFilesDir(), folderName);
        L.i(TAG, "h5 folder file is: " + h5Folder.toString());

        try {
            if (h5Folder.exists()) {
                L.i(TAG, "file exist, delete it");
                deleteDir(h5Folder);
            }

            // mkdirs returns false on failure, and that case falls through to the null return, as
            // does a SecurityException.
            if (h5Folder.mkdirs()) {
                L.i(TAG, "create success");
                return h5Folder;
            }

        } catch (SecurityException sec) {
            sec.printStackTrace();
        }

        L.e(TAG, "create file failed");
        return null;
    }

    /**
     * Ignores any downloaded bundle: it returns the configured address if one is set, otherwise
     * the bundled asset path.
     */
    public String getH5PageHost() {
        String address = UserConfigPreferences.getInstance().getH5Address();
        return address.isEmpty() ? ASSET_HEADER : address;
    }

    /**
     * Precedence is the configured address, then the downloaded bundle folder if a version is
     * stored, then the bundled assets.
     */
    public String getH5PageUrlHeader() {
        String urlFromConfig = UserConfigPreferences.getInstance().getH5Address();
        if (StringUtils2.isNotEmpty(urlFromConfig)) {
            return urlFromConfig;
        }

        String version = getCurrentVersion();
        if (!version.equals(DEFAULT_VERSION)) {
            return SDCARD_HEADER + mContext.get().getFilesDir().toString() + File.separator + "h5page-" + version + "/";
        }
        return ASSET_HEADER;
    }

    public String getMainPageUrl() {
        // For example, with no address and no stored version this yields the bundled asset path
        // followed by "home.html".
        String mainPageUrl = getH5PageUrlHeader() + "home.html";
        return mainPageUrl;
    }

    /**
     * Looks up the platform's own "status_bar_height" dimension by name at run time and returns
     * its size in pixels.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        result = res.getDimensionPixelSize(resourceId);
        return result;
    }

    public void gotoCloudMeeting(Activity context, String cloudNo) {
        // Built on getH5PageHost, so a downloaded bundle is not used here. The random v (0 to
        // 99999) and r (0 to 9999) values make each generated URL differ, and host, port and
        // security key come from the network managers.
        String h5Url = H5PageManager.getInstance().getH5PageHost()
                + "minecmr.html?v=" + (int) (Math.random() * 100000) + "&host=https://"
                + UrlManager.getHost() + ":" + UrlManager.getPort() + "&cloudConfNo=" + cloudNo
                + "&securityKey=" + RestManager.getSecurityKey()
                + "&appVersion=103.2.25&platform=ANDROID&locale=" + DpUtils.getLocale() + "&r=" + (int) (Math.random() * 10000)+"&h5versionCode="+1;
        String name = context.getString(R.string.cmr_default_name_text);
        L.i(TAG, "redirect url:" + h5Url);
        gotoH5Page(context, h5Url, name);
    }


    /**
     * Only a weak reference is kept, so the Context is not held alive by this singleton.
     */
    public void init(Context context) {
        mContext = new WeakReference<>(context);
    }

    private Gson mGson = new Gson();
    /**
     * Writes three JSON records to H5DataPreferences under the keys "userInfo", "systemInfo" and
     * "customConfigInfo", which the H5 pages read.
     */
    public void saveH5NeedData(Context context, UserInfoOFWebPage webMe) {
        H5DataInfo h5DataInfo = new H5DataInfo();
        h5DataInfo.setCellPhone(webMe.getCellPhone());
        UrlBean urlBean = UserConfigPreferences.getInstance().getUrlBean();
        if (urlBean != null) {
            h5DataInfo.setAppResourcePayUrl(urlBean.getAppResourcePayUrl());
            h5DataInfo.setAppNoAuthorityUrl(urlBean.getAppNoAuthorityUrl());
        }
        boolean isUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getUserId());
        h5DataInfo.setCmrId(webMe.getCmrId());
        h5DataInfo.setCmrName(webMe.getCmrName());
        h5DataInfo.setCmrNumber(webMe.getCmrNumber());
        h5DataInfo.setCountryCode(webMe.getCountryCode());
        h5DataInfo.setCustomizedKey(webMe.getCustomizedKey());
        h5DataInfo.setDebug(webMe.isDebug());
        // The upgrade flag is passed through only when the server host is one of two fixed hosts;
        // every other host gets false.
        boolean displayUpgrade = "conf.client.example".equals(ServerConfig2.getServerHost())
                || "testqa.vendor.example".equals(ServerConfig2.getServerHost())
                ? isUpgrade : false;
        h5DataInfo.setDisplayUpgrade(displayUpgrade);
        // A missing email is stored as a single space rather than null.
        if (webMe.getEmail() != null) {
            h5DataInfo.setEmail(webMe.getEmail());
        } else {
            h5DataInfo.setEmail(" ");
        }
        h5DataInfo.setHost(webMe.getHost());
        h5DataInfo.setName(webMe.getName());
        h5DataInfo.setProfileID(webMe.getProfileID());
        h5DataInfo.setProfilePicture(webMe.getProfilePicture());
        h5DataInfo.setSecurityKey(webMe.getSecurityKey());
        // Enterprise id and name are also kept in this instance's fields as well as in the stored
        // record.
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        h5DataInfo.setEnterpriseId(enterpriseId);
        enterpriseName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(UrlManager.getUserId());
        h5DataInfo.setEnterpriseName(enterpriseName);
        h5DataInfo.setGetMonitorPageWay(UserConfigPreferences.getInstance().getIpcWay());

        h5DataInfo.setShareMaxNumSetting(UiConfigPreferences.getInstance().isShareMaxNumSetting());
        h5DataInfo.setOpenTempAccount(UiConfigPreferences.getInstance().isOpenTempAccount());
        H5DataPreferences.getInstance().setValue("userInfo", mGson.toJson(h5DataInfo));

        SystemInfo systemInfo = new SystemInfo();
        systemInfo.setStatusBarHeight(getStatusBarHeight(context));
        Log.i(TAG, "statusHeight: " + getStatusBarHeight(context));
        systemInfo.setLanguage(DpUtils.getLocale());
        systemInfo.setVersion(VersionUtil.getCodeVersionName());

        systemInfo.setSystem("android");
        // Android reports no touch bar, so the height is fixed at 0.
        systemInfo.setTouchbarHeight(0);
        H5DataPreferences.getInstance().setValue("systemInfo", mGson.toJson(systemInfo));
        //保存自定义配置文件
        CustomConfigInfo customConfigInfo = new CustomConfigInfo();
        String hideInviteTypeConfig = UiConfigPreferences.getInstance().getHideInviteTypeConfig();
        // An empty or null setting stores a null list. Otherwise the value must be a JSON string
        // array such as ["a","b"], which Gson parses into a List<String>.
        if (StringUtils2.isEmpty(hideInviteTypeConfig)) {
            customConfigInfo.getSchedule().setHideInviteTypeConfig(null);
        } else {
            List<String> hideList = mGson.fromJson(hideInviteTypeConfig, new TypeToken<List<String>>() {
            }.getType());
            customConfigInfo.getSchedule().setHideInviteTypeConfig(hideList);
        }
        H5DataPreferences.getInstance().setValue("customConfigInfo", mGson.toJson(customConfigInfo));
    }

    /**
     * Replaces any previous listener.
     */
    public void setH5PageUpdateListener(OnH5PageUpDateListener onH5PageUpdateListener) {
        L.i(TAG, "set call back");
        listener = onH5PageUpdateListener;
    }

    /**
     * apply writes asynchronously, but the in-memory value is visible to getCurrentVersion
     * straight away.
     */
    public void updateH5PageVersion(String version) {
        SharedPreferences.Editor editor = MmkvProvider.getStore(mContext.get(), H5_VERSION).edit();
        editor.putString(H5_VERSION, version);
        editor.apply();
    }

    /**
     * Only logs; no request is made, whatever the value of resend. H5PageSyncCallback calls this
     * for its retry.
     */
    public void syncH5Page(boolean resend) {
        L.i(TAG, "this is custom app, do not sync");
    }

}
