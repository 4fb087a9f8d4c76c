/*
 * Stores remote UI configuration as flat key/value entities in UiConfigRepository and reads them
 * back with defaults. It also keeps downloaded virtual-background images in step with a URL list.
 * saveClientUiConfig walks a nested JSON object and records each leaf with its key, using the
 * underscore-joined path of its parents as scope. saveVirtualBgImgConfig and
 * checkConfigVirtualBgImg run on an executor, download images with Glide and hand each file to a
 * caller callback for storage. They then record path, MD5 and status on the entity and notify the
 * shared callback list on the main executor.
 */
package com.valvirex.android.utils.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.utils.DpUtils;

import androidx.lifecycle.LiveData;

import com.valvirex.android.extension.AppExecutors;
import com.bumptech.glide.Glide;
import com.jalrovik.util.file.FileUtils;

import com.valvirex.android.database.entity.UiConfigEntity;

import uiconfig.UiConfigRepository;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClientConfigManager {

    private static final String CONFIG_NAME = "UiConfig.json";
    private static final String TAG = "ClientConfig";
    /**
     * Set only by init and null until then; the Context it points to can be collected if nothing
     * else holds it.
     */
    private static WeakReference<Context> mContextRef;
    private final static Logger logger = Logger.getLogger(TAG);

    /**
     * Listeners for onVirtualBgConfigChanged, added and removed by register and unregister and
     * iterated on the main executor after background changes.
     */
    private final static List<ClientConfigExportCallback> callbackList = new ArrayList<>();


    /**
     * Drops null or empty keys except the last, which is appended as-is; e.g. (null, "a") gives
     * "a" and ("a_b", "c") gives "a_b_c". At least one key is needed, since the last element is
     * read without a length check.
     */
    private static String buildJsonKey(String... keys) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.length - 1; i++) {
            String key = keys[i];
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            builder.append(key);
            builder.append("_");
        }
        builder.append(keys[keys.length - 1]);
        return builder.toString();
    }

    public static void init(Context context) {
        mContextRef = new WeakReference<>(context);
    }

    public static void updateUiConfig(UiConfigEntity uiConfigEntity) {
        UiConfigRepository.getInstance().saveConfigs(uiConfigEntity);
    }

    /**
     * Exact-id lookup; null means no stored entry.
     */
    public static UiConfigEntity getUiConfig(String id) {
        /*
            查询数据库
         */
        return UiConfigRepository.getInstance().getConfig(id);
    }

    /**
     * Joins the ids first, so ("a", "b") queries "a_b"; calls with a single String bind to the
     * overload above instead.
     */
    public static UiConfigEntity getUiConfig(String... ids) {
        return getUiConfig(buildJsonKey(ids));
    }

    /**
     * Returns null for a missing entry, whereas the varargs overload below returns ""; every
     * single-key call in ClientConfig reaches this one.
     */
    public static String getStringConfig(String id) {
        UiConfigEntity uiConfig = getUiConfig(id);
        if (uiConfig == null) {
            return null;
        }
        return uiConfig.getConfigValue();
    }

    public static String getStringConfig(String... ids) {
        UiConfigEntity uiConfig = getUiConfig(ids);
        if (uiConfig == null) {
            return "";
        }
        return uiConfig.getConfigValue();
    }

    /**
     * TextUtils.isEmpty covers both null and "", returning def. Otherwise Boolean.parseBoolean
     * decides; it never throws and gives true only for "true" in any case, so "1" or "yes" read as
     * false whatever def is.
     */
    public static boolean getBooleanConfig(boolean def, String id) {
        UiConfigEntity uiConfig = getUiConfig(id);
        if (uiConfig == null) {
            return def;
        }
        String value = uiConfig.getConfigValue();
        try {
            if (TextUtils.isEmpty(value)) {
                return def;
            }
            def = Boolean.parseBoolean(value);
        } catch (Exception e) {
        }
        return def;
    }

    /**
     * Same rules as the single-id version, applied to the underscore-joined key.
     */
    public static boolean getBooleanConfig(boolean def, String... ids) {
        UiConfigEntity uiConfig = getUiConfig(ids);
        if (uiConfig == null) {
            return def;
        }
        String value = uiConfig.getConfigValue();
        try {
            if (TextUtils.isEmpty(value)) {
                return def;
            }
            def = Boolean.parseBoolean(value);
        } catch (Exception e) {
        }
        return def;
    }


    /**
     * 虚拟背景网络图片重新下载
     * @param callback
     */
    public static void checkConfigVirtualBgImg(ClientConfigExportCallback callback) {
        // The Glide download blocks, so the work is queued on an executor instead of running in
        // the caller.
        AppExecutors.getInstance().getSerialExecutor().execute(() ->{
            List<UiConfigEntity> configs = UiConfigRepository.getInstance().getConfigsByScope("virtualBgConfigImgScope");
            if (configs != null && !configs.isEmpty()) {
                //只重新下载尚未下载成功的配置
                boolean changed = false;
                for (UiConfigEntity uiConfigEntity : configs) {
                    // Entities marked with imageStatus true are skipped without re-checking their
                    // file; only failed or never-downloaded ones are retried.
                    if(uiConfigEntity.isImageStatus()){
                        continue;
                    }else {
                        loadConfigVirtualBgImg(uiConfigEntity,callback);
                        // changed becomes true once a retry is attempted, even if that retry
                        // fails, so listeners hear of every retry.
                        changed = true;
                    }
                }
                if(changed){
                    // The callback passed in only stores files; it is not notified unless it was
                    // also registered.
                    AppExecutors.getInstance().getMainExecutor().execute(() ->{
                        for (ClientConfigExportCallback tmp : callbackList) {
                            tmp.onVirtualBgConfigChanged();
                        }
                    });

                }
            }
        });

    }

    public static LiveData<UiConfigEntity> getLiveUiConfig(String[] keys) {
        // The joined key must match how the entry was stored; keys ("a", "b") observe "a_b".
        return UiConfigRepository.getInstance().observeConfig(buildJsonKey(keys));
    }

    public static LiveData<List<UiConfigEntity>> getLiveUiConfigs(String... ids) {
        return UiConfigRepository.getInstance().observeConfigs(ids);
    }


    /**
     * save the client config
     */
    public static void saveClientUiConfig(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            List<UiConfigEntity> configs = new ArrayList<>();
            // Entities are collected first and saved in one call, so a parse failure anywhere
            // saves nothing.
            parseDynamicConfigEntities(jsonObject, null, configs);
            UiConfigRepository.getInstance().saveConfigs(configs.toArray(new UiConfigEntity[0]));
        } catch (Exception e) {
            logger.info("saveUiConfig configJson fail, " + e.toString());
        }
    }

    private static void parseDynamicConfigEntities(JSONObject obj,String preKey,List<UiConfigEntity> configs) throws JSONException {
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = obj.get(key);
            // The packageConfigurationMenu subtree is skipped entirely, nested children included.
            if ("packageConfigurationMenu".equals(key)) {
                continue;
            } else if (value instanceof JSONObject) {
                // Nested objects extend the scope: for {"a":{"b":{"c":true}}} the leaf c is stored
                // with scope "a_b" and value "true". A top-level leaf gets a null scope because
                // preKey starts as null.
                parseDynamicConfigEntities((JSONObject) value,buildJsonKey(preKey, key),configs);
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each array element must be a JSONObject; a primitive element raises
                    // ClassCastException, which saveClientUiConfig catches. All elements share one
                    // scope, so equal keys in different elements give separate entities with the
                    // same key and scope.
                    parseDynamicConfigEntities((JSONObject) jsonArray.get(i),buildJsonKey(preKey, key),configs);
                }
            } else {
                UiConfigEntity uiConfigEntity = new UiConfigEntity();
                uiConfigEntity.setConfigKey(key);
                // Leaves are stored through toString, so numbers and booleans become text that the
                // typed getters parse back.
                uiConfigEntity.setConfigValue(value.toString());
                uiConfigEntity.setConfigScope(preKey);
                configs.add(uiConfigEntity);
            }
        }
    }

    /**
     * Flattens exactly like parseDynamicConfigEntities, except that packageConfigurationMenu is
     * not skipped.
     */
    private static void parsePackageConfigEntities(JSONObject obj,String preKey,List<UiConfigEntity> configs) throws JSONException {
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = obj.get(key);
            if (value instanceof JSONObject) {
                parsePackageConfigEntities((JSONObject) value,buildJsonKey(preKey, key),configs);
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                for (int i = 0; i < jsonArray.length(); i++) {
                    parsePackageConfigEntities((JSONObject) jsonArray.get(i),buildJsonKey(preKey, key),configs);
                }
            } else {
                UiConfigEntity uiConfigEntity = new UiConfigEntity();
                uiConfigEntity.setConfigKey(key);
                uiConfigEntity.setConfigValue(value.toString());
                uiConfigEntity.setConfigScope(preKey);
                configs.add(uiConfigEntity);
            }
        }
    }

    /**
     * 删除网络资源文件
     * @param uiConfigEntity
     */
    private static void deleteConfigVirtualBgImg(UiConfigEntity uiConfigEntity){
        // The repository row is removed even when there is no local path or the file cannot be
        // deleted.
        if (uiConfigEntity != null) {
            String localpath = uiConfigEntity.getImageLocalPath();
            if (!TextUtils.isEmpty(localpath)) {
                File localfile = new File(localpath);
                if(localfile.exists()){
                    localfile.delete();
                }
            }
            UiConfigRepository.getInstance().removeConfig(uiConfigEntity);
        }
    }

    /**
     * 网络资源文件下载并更新db
     */
    @SuppressLint("CheckResult")
    public static void loadConfigVirtualBgImg(UiConfigEntity uiConfigEntity,ClientConfigExportCallback callback){
        if (uiConfigEntity == null) {
            return;
        }
        // For background entities the config key holds the image URL.
        String imgUrl = uiConfigEntity.getConfigKey();
        uiConfigEntity.getConfigValue();

        String localPath = uiConfigEntity.getImageLocalPath();
        String md5 = uiConfigEntity.getImageMd5();
        // A stored file whose MD5 still matches is kept, and the method returns without saving; a
        // mismatching file is deleted and downloaded again.
        if(!TextUtils.isEmpty(localPath)){
            logger.info("loadClientImage localPath: " + localPath +"  md5: " +md5);
            boolean isValidateFileSuccess = FileUtils.isValidateFile(md5, localPath);
            if (isValidateFileSuccess) {
                return ;
            }
            File currentFile = new File(localPath);
            if (!currentFile.delete()) {
                logger.info("delete client img fail.");
            }
        }
        // Requires init to have run; if the Context has been collected, the download is skipped
        // and the entity is left unchanged.
        Context context = mContextRef.get();
        if(context == null){
            return;
        }
        try {
            Context cmrApplication = context.getApplicationContext();
            logger.info("start download virtual bg img: " + imgUrl);
            // Integer.MIN_VALUE is Glide's original-size marker, and get() blocks until the
            // download finishes, so this must run on a background thread.
            File file = Glide.with(cmrApplication)
                    .load(imgUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            // A missing file marks the entity failed and saves it, so a later
            // checkConfigVirtualBgImg retries it.
            if (file == null || !file.exists()) {
                logger.info("download from network error img: " + imgUrl);
                uiConfigEntity.setImageStatus(false);
                UiConfigRepository.getInstance().saveConfigs(uiConfigEntity);
                return ;
            }
            // callback must be non-null here. It receives the downloaded file and a name made of
            // the current time in milliseconds, and returns the stored path; Glide's file is then
            // deleted whether or not storing succeeded.
            String path =  callback.onVirtualBgConfigImg(file,String.valueOf(System.currentTimeMillis()));
            file.delete();
            // An empty path becomes an exception so the catch block records the failure.
            if (TextUtils.isEmpty(path)){
                throw new Exception("saveUserVirtualBg fail");
            }
            uiConfigEntity.setImageLocalPath(path);
            // The MD5 is taken from the stored file, so the early-return check above validates
            // that file on the next load.
            uiConfigEntity.setImageMd5(DpUtils.getFileMd5(new File(path)));
            uiConfigEntity.setImageStatus(true);
            logger.info("save configEntity: " + uiConfigEntity.toString());
            UiConfigRepository.getInstance().saveConfigs(uiConfigEntity);
        }catch (Exception e){
            e.printStackTrace();
            logger.info("download from network error: " + e.toString() + ", img: " + imgUrl);
            uiConfigEntity.setImageStatus(false);
            UiConfigRepository.getInstance().saveConfigs(uiConfigEntity);
        }
    }

    /**
     * 保存网络图片配置资源
     * @param configImgUrls
     * @param callback
     */
    public static void saveVirtualBgImgConfig(List<String> configImgUrls, ClientConfigExportCallback callback) {
        AppExecutors.getInstance().getSerialExecutor().execute(() -> {
            // Existing background entities are read before any change, so both passes compare
            // against the state at the start of this task.
            List<UiConfigEntity> configs = UiConfigRepository.getInstance().getConfigsByScope("virtualBgConfigImgScope");
            if (configImgUrls != null && !configImgUrls.isEmpty()) {
                logger.info("saveVirtualBgImgConfig configImgUrls size: " + configImgUrls.size());
                // First pass removes stored entries whose URL is no longer listed, deleting their
                // files too; for stored [A, B] and urls [B, C], A is removed here.
                for (UiConfigEntity uiConfigEntity :configs){
                    boolean need = false;
                    String key = uiConfigEntity.getConfigKey();
                    for (String url : configImgUrls){
                        if(key.equals(url)){
                            need = true;
                            break;
                        }
                    }
                    if(!need){
                        deleteConfigVirtualBgImg(uiConfigEntity);
                    }
                }

                // Second pass reuses the stored entity for a URL or creates one whose value is its
                // list index, then loads it. With urls [B, C], B returns early if its file still
                // validates, and C is created with value "1".
                for(int i =0 ; i< configImgUrls.size();i++){
                    UiConfigEntity uiConfigEntity = null;
                    String url = configImgUrls.get(i);
                    for (UiConfigEntity config : configs) {
                        if(config.getConfigKey().equals(url)){
                            uiConfigEntity = config;
                            break;
                        }
                    }
                    if(uiConfigEntity == null){
                        uiConfigEntity = new UiConfigEntity();
                        uiConfigEntity.setConfigKey(url);
                        uiConfigEntity.setConfigValue(String.valueOf(i));
                        uiConfigEntity.setConfigScope("virtualBgConfigImgScope");
                        uiConfigEntity.setImageStatus(false);
                    }
                    loadConfigVirtualBgImg(uiConfigEntity,callback);
                }
                // Listeners are notified after every non-empty save, even when nothing changed.
                AppExecutors.getInstance().getMainExecutor().execute(() ->{
                    for (ClientConfigExportCallback tmp : callbackList) {
                        tmp.onVirtualBgConfigChanged();
                    }
                });
            } else{
                logger.info("saveVirtualBgImgConfig configImgUrls empty");
                // A null or empty list clears every stored background; listeners are notified only
                // if there was something to clear.
                if(configs!= null && !configs.isEmpty()){
                    for (UiConfigEntity uiConfigEntity :configs){
                        deleteConfigVirtualBgImg(uiConfigEntity);
                    }
                    AppExecutors.getInstance().getMainExecutor().execute(() ->{
                        for (ClientConfigExportCallback tmp : callbackList) {
                            tmp.onVirtualBgConfigChanged();
                        }
                    });
                }

            }
        });
    }

    /**
     * 注册配置结果回调
     *
     * @param callback
     */
    public static void registerClientConfigCallback(ClientConfigExportCallback callback) {
        // The list allows duplicates, so registering a callback twice makes it notified twice per
        // change.
        callbackList.add(callback);
    }

    /**
     * 反注册配置结果回调
     *
     * @param callback
     */
    public static void unregisterClientConfigCallback(ClientConfigExportCallback callback) {
        // Removes one occurrence, matched by equals.
        callbackList.remove(callback);
    }

}
