/*
 * A singleton that sends account, device, circle and configuration requests to the server and
 * reports each outcome to the UI as an Android Message whose code is a Msg.Business constant. Most
 * methods follow one pattern. They build a JSON body, take an observable from RestManager,
 * subscribe on the IO scheduler and observe on the main thread, then fill the observer's message
 * in onNext and call sendMessage. Many methods pass the shared handler field, so setHandler must
 * run before them; others take their own handler argument. The server-config fetch also writes
 * URLs, the privacy-policy version, the whiteboard address and the error-code version into
 * preferences. When the error-code version changes, it downloads, checks and loads a new
 * error-code table.
 */
package com.valvirex.android.manager;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.utils.NetworkUtil;
import android.utils.ThreadedHandler;

import app.http.observer.BaseBusinessHttpObserver;
import app.http.observer.BusinessHttpObserver;
import app.http.observer.ModuleHttpObserver;
import app.json.JsonUtils;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.FaceImageInfo;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.TicketsBean;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.delete.DeleteCheckResponse;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.shared.Msg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.app.manager.AppManager;
import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.bean.response.ErrorCodeBean;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.util.file.FileManager;
import com.jalrovik.util.file.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.jalrovik.rtc.internal.manager.DeviceInfoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import http.DisposableManager;
import callback.HttpCallback;

import request.MediaTypeUtils;
import request.RequestBodies;
import common.ServerConfig2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class AccountManager {

    /**
     * Marks the checksum inside the error-code download link. The download code takes everything
     * after this marker by adding 4, which equals this prefix's length, to its index. For example,
     * a link ending in "?md5=abc" yields "abc".
     */
    public static final String MD5_PARAM_PREFIX = "md5=";
    /**
     * Marks where the custom value starts in the privacy-policy URL. It must appear together with
     * VERSION_PARAM_PREFIX for the policy check in fetchServerConfigWithFlags to run.
     */
    public static final String CUSTOM_PARAM_PREFIX = "custom=";
    /**
     * Marks where the version number starts in the privacy-policy URL. The rest of the URL after
     * it is parsed with Long.parseLong, so it must be only digits up to the end.
     */
    public static final String VERSION_PARAM_PREFIX = "&version=";
    private static final String TAG = "AccountManager";
    /**
     * Each name constant below is passed to the observer of the matching request as the name
     * argument of its constructor.
     */
    private static final String SERVER_CONFIG_TAG = "getServerConfig";
    private static final String NET_TOOL_SERVER_TAG = "getNetToolServer";
    private static final String SYNC_USER_CONFIG_TAG = "syncUserConfig";
    private static final String ADVERT_URL_TAG="getAdvertUrl";
    private static final String UNBIND_DEVICE_TAG = "unbindDevice";
    private static final String UPDATE_NEMO_NAME_TAG = "updateNemoName";
    private static final String SYNC_SCHEDULED_MEETINGS_TAG = "syncScheduledMeetings";
    private static final String ADD_OR_BIND_DEVICE_TAG = "addOrBindDeviceByCode";
    private static final String EXIT_CIRCLE_TAG = "exitCircle";
    private static final String UPDATE_DISPLAY_NAME_TAG = "updateUserDisplayName";
    private static final String UPDATE_USER_DEVICE_CONFIG_TAG = "updateUserDeviceConfig";
    private static final String UPLOAD_PROFILE_PICTURE_TAG = "uploadProfilePicture";
    private static final String UPLOAD_NEMO_AVATAR_TAG = "uploadNemoAvatar";
    private static final String ADD_NEMO_BY_NUMBER_TAG = "addNemoByNumber";
    private static final String AGREE_ADD_NEMO_REQUEST_TAG = "agreeAddNemoRequest";
    private static final String ADD_NEMO_CIRCLE_MEMBER_TAG = "addNemoCircleMember";
    private static final String QUERY_NEMO_BY_NUMBER_TAG = "queryNemoByNumber";
    private static final String CHANGE_MANAGER_RESULT_TAG = "changeManagerResult";
    private static final String REQUEST_OPT_PRIVACY_TAG = "requestOptPrivacy";
    private static final String SYNC_HOMELESS_VOD_TAG = "syncHomelessVod";
    private static final String DELETE_HOMELESS_VOD_TAG = "deleteHomelessVod";
    private static final String SYNC_OPERATION_ACTIVITY_TAG = "syncOperationActivity";
    private static final String BS_PROMOTION_RESPONSE_TAG = "bsPromotionResponse";

    private static final String BIND_EMAIL_TAG = "bindEmail";

    /**
     * Target for results of every method that does not take a handler of its own. It stays null
     * until setHandler is called, and each later call replaces it. In methods that have a
     * parameter named handler, that parameter hides this field, so "handler" there means the
     * argument.
     */
    private ThreadedHandler handler;

    /**
     * The holder class is first loaded on this call, so the one instance is created lazily, and
     * the JVM's class initialisation makes that creation thread-safe.
     */
    public static AccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Removes the cached "errorCode" file from the error-code directory if it exists. The boolean
     * returned by delete is ignored, so a failed delete goes unnoticed.
     */
    private void deleteErrorCodeFile() {
        File dir = FileManager.getErrorCodeFileDir(MobileApplication.getInstance());
        File fileTest = new File(dir, "errorCode");
        if (fileTest.exists()) {
            //删除
            fileTest.delete();
        }
    }

    /**
     * Fetches a new error-code table from the link in errorcode. A null bean or a null link
     * returns without doing anything. The download is asynchronous; its callback writes the body
     * to the "errorCode" file, then loads either that file or the bundled default into
     * ErrorCodePreferences.
     */
    private void downloadErrorCodeFile(final NetServerConfig.ErrorcodeBean errorcode) {
        if (errorcode == null || errorcode.getLink() == null) {
            return;
        }
        L.i(TAG, "errorcode.getLink() == " + errorcode.getLink());

        AppManager.getInstance().download(errorcode.getLink(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed download is only logged. No message is sent and no fallback table is
                // loaded here.
                L.i(TAG, "downloadErrorCodeFile fali: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                InputStream is = null;
                // The body is copied through this 2048-byte buffer; len holds how many bytes the
                // last read returned.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                // 储存下载文件的目录
                File testFile = new File(FileManager.getErrorCodeFileDir(MobileApplication.getInstance()), "errorCode");
                // Any earlier copy is deleted first so the new table is written into a fresh file
                // rather than alongside old content.
                if (testFile.exists()) {
                    //删除
                    testFile.delete();
                }

                File dir = FileManager.getErrorCodeFileDir(MobileApplication.getInstance());
                File file = new File(dir, "errorCode");
                // If createNewFile fails, the error is only printed; the FileOutputStream opened
                // below still tries to create the file itself.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                try {
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    // Reads until read returns -1 at the end of the body. Each pass writes exactly
                    // len bytes, so a short last chunk of, say, 300 bytes writes 300 bytes, not
                    // the full 2048.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    L.i(TAG, "errorCode file download success");

                    // The expected checksum is the text of the link after "md5=", and it is
                    // checked against the saved file. If the link has no "md5=", indexOf returns
                    // -1, so the substring starts at index 3 of the link. A failed check loads the
                    // bundled asset table instead of the downloaded one.
                    if(!FileUtils.isValidateFile(errorcode.getLink().substring(errorcode.getLink().indexOf(MD5_PARAM_PREFIX) + 4), file.getAbsolutePath())){
                        //验证失败
                        L.e(TAG, "errorcode file invalidate");
                        // 使用内置文件
                        loadDefaultErrorCode();

                    }else{
                        loadErrorCodeFile(file.getAbsolutePath());
                    }

                } catch (Exception e) {
                    e.getMessage();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });

    }

    /**
     * 获取广告位URL链接
     */
    public void getAdvertUrl(ThreadedHandler handler, String url) {

        // Without an initialised RestManager, the call returns at once and the handler gets no
        // message at all.
        if(RestManager.getInstance()==null)
        {
            L.i(TAG, "RestManager is not initialized!");
            return;
        }
        // Issues a GET to whatever url the caller gives. A JSON reply is turned back into a JSON
        // string before it goes in obj; any other reply is put in obj as it came.
        RestManager.getInstance().getByUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, ADVERT_URL_TAG, Msg.Business.BS_GET_ADVERT_URL_RESPONSE) {
                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        if(isJSON){
                            String result = JsonUtils.toJson(model);
                            getMessage().obj=result;
                        }else{
                            getMessage().obj=model;
                        }
                        sendMessage();
                    }
                });

    }


    public void getEnterpriseAiConfig(String uid) {
        // An empty or null uid returns early, so no BS_GET_ENTERPRISE_AI_CONFIG message is sent in
        // that case.
        if(TextUtils.isEmpty(uid)){
            L.i(TAG,"getEnterpriseAiConfig enterpriseId is empty");
            return ;
        }
        // The result goes to the shared handler field, so setHandler must have been called first.
        RestManager.getInstance().getSkAiCount(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "getEnterpriseAiConfig", Msg.Business.BS_GET_ENTERPRISE_AI_CONFIG) {
                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        L.i(TAG,"getEnterpriseAiConfig, onNext : "+model);
                        // The reply object is handed over unchanged, without parsing into a model
                        // class.
                        getMessage().obj=model;
                        sendMessage();
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        if(e!=null){
                            L.i(TAG,"getEnterpriseAiConfig onException: "+e.getMessage());
                        }
                    }

                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJson) {
                        super.onHttpError(e, error, isJson);
                        L.i(TAG,"getEnterpriseAiConfig onHttpError: "+error);
                    }
                });

    }


    /**
     * Builds a GET to the current user's image URL with the header RestVersion set to EMPTY, and
     * returns the observable without subscribing. No subscribeOn or observeOn is applied, so the
     * caller chooses threads and must subscribe for the request to run.
     */
    public Observable<Response> requestRestVersion() {

        String imageUrl = UrlManager.getInstance().getUserImageUrl(UrlManager.getUserId());
        Request request = new Request.Builder()
                .get().url(imageUrl)
                .header("RestVersion", "EMPTY").build();

        return RestManager.getInstance().executeRequest(request);
    }


    /**
     * Reads an asset file as text. The lines are joined with no separator, so a file holding "a"
     * and "b" on two lines returns "ab", and an empty file returns "". A missing asset makes open
     * throw an IOException to the caller.
     */
    public String readAssetFile(String fileName) throws IOException {
        InputStreamReader inputReader = new InputStreamReader(MobileApplication.getInstance().getResources().getAssets().open(fileName));
        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        String contentLine = "";
        while ((line = bufReader.readLine()) != null) {
            // Each += builds a new string, so the cost grows with the number of lines.
            contentLine += line;
        }
        return contentLine;
    }

    /**
     * 获取nc20设备信息
     */
    public void getNC20DeviceInfo(ThreadedHandler handler, final String deviceId) {
        // getNC20DeviceInfo works outside the usual pattern. The observer is built without a
        // message code, and both outcomes send their own Message with code BS_GET_NC20_DEVICE_INFO
        // to the handler argument.
        L.i(TAG, "RestApiAccessor, getNC20DeviceInfo, deviceId:" + deviceId);
        RestManager.getInstance().getNemo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "getNC20DeviceInfo") {
                    @Override
                    public void onHttpError(HttpException exception, String errorMsg, boolean isJSON) {
                        super.onHttpError(exception, errorMsg, isJSON);
                        NC20Response response = null;
                        if (isJSON) {
                            response = new Gson().fromJson(errorMsg, NC20Response.class);
                        }
                        Message msg = Message.obtain();
                        msg.what = Msg.Business.BS_GET_NC20_DEVICE_INFO;
                        if (exception.code() == 204) {
                            msg.arg1 = 204;
                        }
                        msg.obj = response;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            String resultJson = JsonUtils.toJson(result);
                            final NC20Response response = JsonUtils.fromJson(resultJson, NC20Response.class);
                            getMessage().obj = response;
                            Message msg = Message.obtain();
                            msg.what = Msg.Business.BS_GET_NC20_DEVICE_INFO;
                            msg.arg1 = 200;
                            msg.obj = response;
                            handler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 获取网络对接工具的服务器
     */
    public void getNetToolServer() {
        // Fetches the network test server address and reports it to the shared handler. All three
        // outcomes send the message and then remove and dispose their subscription by the
        // observer's dispose key.
        RestManager.getInstance().getNetToolServer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBusinessHttpObserver<Object>(handler, NET_TOOL_SERVER_TAG, Msg.Business.BS_NETTOOL_SERVER_RESPONSE) {

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        // On an exception, the text of the exception is put under "exception" in
                        // the message bundle so the receiver can show it.
                        getMessage().getData().putString("exception", e.toString());
                        sendMessage();
                        DisposableManager.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJson) {
                        super.onHttpError(e, error, isJson);
                        // An HTTP error is marked by setting arg1 to 4322; no body details are
                        // added.
                        getMessage().arg1 = 4322;
                        sendMessage();
                        DisposableManager.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onNext(Object result, boolean isJSON) {
                        super.onNext(result, isJSON);
                        if (isJSON) {
                            try {
                                JSONObject json = new JSONObject(JsonUtils.toJson(result));
                                // optString returns "" when "netTestServer" is absent, so in that
                                // case ServerConfig2 is set to an empty address.
                                ServerConfig2.setNetTestServer(json.optString("netTestServer"));
                            } catch (JSONException e) {
                                // A parse failure is only printed; the raw result is still sent
                                // below.
                                e.printStackTrace();
                            }
                            L.i(TAG, "getNetToolServer, onSuccess:" + JsonUtils.toJson(result));
                        }else{
                            L.e(TAG,"net tool server response is not json!");
                        }
                        // obj carries the raw reply whether or not it was JSON.
                        getMessage().obj = result;
                        sendMessage();
                        DisposableManager.removeAndDispose(getDisposeKey());
                    }
                });
    }

    /**
     * Same as fetchServerConfigWithFlags with needDetect set to false.
     */
    public void fetchServerConfig(boolean isFromLoginActivity, boolean initBMP, ThreadedHandler thread) {
        fetchServerConfigWithFlags(isFromLoginActivity, initBMP, false, thread);
    }

    /**
     * Loads the user's server configuration, stores many of its values in preferences and
     * UrlManager, then sends BS_SERVER_CONFIG_RESPONSE to the given handler. Errors send the
     * message with either an "exception" string or arg1 4322. Each outcome disposes its
     * subscription afterwards.
     */
    public void fetchServerConfigWithFlags(final boolean isFromLoginActivity, final boolean initBMP, final boolean needDetect, ThreadedHandler thread) {

        RestManager.getInstance().getUserServerConfig(UrlManager.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBusinessHttpObserver<Object>(thread, SERVER_CONFIG_TAG, Msg.Business.BS_SERVER_CONFIG_RESPONSE) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        getMessage().getData().putString("exception", e.toString());
                        sendMessage();
                        DisposableManager.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJson) {
                        super.onHttpError(e, error, isJson);
                        getMessage().arg1 = 4322;
                        sendMessage();
                        DisposableManager.removeAndDispose(getDisposeKey());
                    }

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        if(isJSON){
                            String result = JsonUtils.toJson(model);
                            NetServerConfig server = JsonUtils.fromJson(result, NetServerConfig.class);
                            // Besides the typed fields, the same JSON is also kept as a plain
                            // key-to-value map inside the config object.
                            server.setServerConfigMap((Map<String, Object>) JsonUtils.fromJsonType(result, new TypeToken<Map<String, Object>>() {
                            }.getType()));

                            server.getNetTestServer();

                            // 获取常见问题列表的url
                            String faqUrl = server.getFaqUrl();
                            // The FAQ address is saved as it came, even when the server left it
                            // empty.
                            UserConfigPreferences.getInstance().setFaqUrl(faqUrl);

                            // 判断是否需要展示隐私政策页面
                            if(!TextUtils.isEmpty(server.getPrivacyPolicyUrl())
                                    && server.getPrivacyPolicyUrl().contains(CUSTOM_PARAM_PREFIX)
                                    && server.getPrivacyPolicyUrl().contains(VERSION_PARAM_PREFIX)){
                                String custom = server.getPrivacyPolicyUrl().substring(server.getPrivacyPolicyUrl().indexOf(CUSTOM_PARAM_PREFIX) + CUSTOM_PARAM_PREFIX.length(), server.getPrivacyPolicyUrl().indexOf(VERSION_PARAM_PREFIX));
                                String version = server.getPrivacyPolicyUrl().substring(server.getPrivacyPolicyUrl().indexOf(VERSION_PARAM_PREFIX) + VERSION_PARAM_PREFIX.length());
                                // 没有同意过隐私政策
                                if(AppConfigPreference.getInstance().getPolicyVersion(UrlManager.getUserId()) == 0L){
                                    AppConfigPreference.getInstance().setPolicyVersion(UrlManager.getUserId(), Long.parseLong(version));
                                }
                                // The version comparison runs only when custom equals this fixed
                                // value; any other custom value gets only the seeding above.
                                if("5bCP6bG85piT6L+e".equals(custom)){

                                    // 如果版本号比之前的高，则需要弹出展示页面
                                    if(Long.parseLong(version) > AppConfigPreference.getInstance().getPolicyVersion(UrlManager.getUserId())){

                                        AppConfigPreference.getInstance().setPolicyTip(UrlManager.getUserId(), true);

                                        AppConfigPreference.getInstance().setPolicyVersion(UrlManager.getUserId(), Long.parseLong(version));
                                    }

                                }

                            }

                            // save 'whiteboard' from the config response when it is not empty
                            if (!TextUtils.isEmpty(server.getWhiteBoard())) {
                                UserConfigPreferences.getInstance().setWhiteBoardUrl(server.getWhiteBoard());

                                DeviceInfoManager.getInstance().setWhiteboard(server.getWhiteBoard());
                            }

                            // 判断本地的错误码版本和 server 返回的版本 需要下载文件方式
                            if (server.getErrorcode() != null) {

                                String version = UserConfigPreferences.getInstance().getErrorCodeVersion();
                                // A download starts only when no local version exists or it
                                // differs from the server's. Matching strings, such as "7" and
                                // "7", skip it. The new version is stored before the download
                                // begins.
                                if (TextUtils.isEmpty(version) || !version.equals(server.getErrorcode().getVersion())) {
                                    //版本不一致更新
                                    UserConfigPreferences.getInstance().setErrorCodeVersion(server.getErrorcode().getVersion());
                                    downloadErrorCodeFile(server.getErrorcode());
                                }
                            }

                            // Ten service addresses from the config are copied into one UrlBean
                            // and saved together.
                            UrlBean urlBean = new UrlBean();
                            urlBean.setAppResourceUrl(server.getAppResourceUrl());
                            urlBean.setAppResourcePayUrl(server.getAppResourcePayUrl());
                            urlBean.setAppCombinationUrl(server.getAppCombinationUrl());
                            urlBean.setAppCrmUrl(server.getAppCrmUrl());
                            urlBean.setAppVoucherUrl(server.getAppVoucherUrl());
                            urlBean.setAppFactoryUrl(server.getAppFactoryUrl());
                            urlBean.setCreateEntpIndex(server.getCreateEntpIndex());
                            urlBean.setCreateEntpAuth(server.getCreateEntpAuth());
                            urlBean.setMonitorIndex(server.getMonitorIndex());
                            urlBean.setAppNoAuthorityUrl(server.getAppNoAuthorityUrl());
                            UserConfigPreferences.getInstance().setUrlBean(urlBean);

                            UserConfigPreferences.getInstance().setDisplayNameSupportCharacters(server.getDisplayNameSupportCharacters());

                            // From here on, UrlManager serves values from this config.
                            UrlManager.setServerConfig(server);

                            UrlManager.getInstance().setCloudUrl(server.getPrivacySecurityUrl());

                            L.i(TAG, "fetchServerConfig, onSuccess:" + server);
                            getMessage().obj = server;

                        }else{
                            L.e(TAG,"server response is not json!");
                            // A non-JSON reply is passed on as it came, and no preferences are
                            // updated.
                            getMessage().obj = model;
                        }


                        // These three flags are added only on this path. Messages from the
                        // exception and HTTP-error paths do not carry them.
                        getMessage().getData().putBoolean("isFromLoginActivity", isFromLoginActivity);
                        L.i("BMPMMMPPPP", "initBMP: " + initBMP + ", isFromLogin: " + isFromLoginActivity);
                        getMessage().getData().putBoolean("need_init_bmp", initBMP);
                        getMessage().getData().putBoolean("withMcuDetect", needDetect);
                        sendMessage();
                        DisposableManager.removeAndDispose(getDisposeKey());
                    }
                });
    }

    /**
     * Sets the handler shared by every method that takes no handler argument. It must be called
     * before those methods.
     */
    public void setHandler(ThreadedHandler handler) {
        this.handler=handler;
    }

    /**
     * Asks whether the given user is a preset admin. Only a JSON reply is parsed into RestResponse
     * and sent; a non-JSON reply sends nothing from this override.
     */
    public void isPresetAdmin(long userId){
        RestManager.getInstance().checkPresetAdmin(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "isPresetAdmin", Msg.Business.BS_PRESENT_ADMIN_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJson) {
                        super.onHttpError(e, error, isJson);
                    }

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        if(isJSON){
                            String result = JsonUtils.toJson(model);
                            RestResponse response = JsonUtils.fromJson(result, RestResponse.class);
                            getMessage().obj = response;
                            sendMessage();
                        }
                    }
                });
    }

    /**
     * Looks up the last voucher for id and reports it as a TicketsBean to the handler argument. As
     * with isPresetAdmin, a non-JSON reply sends no message from this override.
     */
    public void isShowTicketsDialog(ThreadedHandler handler, long id, boolean verify) {

        RestManager.getInstance().getLastVoucher(id, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "isShowTicketsDialog", Msg.Business.BS_PRICE_TICKETS_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJson) {
                        super.onHttpError(e, error, isJson);
                    }

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        if(isJSON){
                            String result = JsonUtils.toJson(model);
                            TicketsBean ticketsBean = JsonUtils.fromJson(result, TicketsBean.class);
                            getMessage().obj = ticketsBean;
                            sendMessage();
                        }
                    }
                });
    }

    /**
     * Fetches the fixed-number conference selected by flag and sends it as a NationalResponse to
     * the shared handler. Errors are only logged beyond what the base class does, and non-JSON
     * replies send nothing here.
     */
    public void getNationalActiveGift(long id, String flag){
        RestManager.getInstance().getFixedNumberConferenceByType(id, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "nationalActiveGift", Msg.Business.BS_NATIONAL_ACTIVE_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        if(e!=null){
                            L.i(TAG,"nationalActiveGift onException: "+e.getMessage());
                        }
                    }

                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJson) {
                        super.onHttpError(e, error, isJson);
                        L.i(TAG,"nationalActiveGift onHttpError: "+error);
                    }

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        if(isJSON){
                            String result = JsonUtils.toJson(model);
                            NationalResponse response = JsonUtils.fromJson(result, NationalResponse.class);
                            getMessage().obj = response;
                            sendMessage();
                        }
                    }
                });
    }

    /**
     * Reads the enterprise config from a URL built from param. The observable comes from
     * CustomRestAccessor, and no schedulers are set here.
     */
    public void queryEnterpriseConfig(ThreadedHandler threadedHandler, String param) {

        String url = UrlManager.getInstance().getEnterpriseConfigUrl(param);

        CustomRestAccessor.getInstance().getObservable(url).subscribe(new BusinessHttpObserver<Object>(threadedHandler,
                "queryEnterpriseConfig", Msg.Business.BS_QUERY_ENTERPRISE_CONFIG) {
            @Override
            public void onNext(Object result, boolean isJSON) {
                super.onNext(result, isJSON);
                if (isJSON) {
                    String resultJson = JsonUtils.toJson(result);
                    Map<String, String> ret = (Map<String, String>) JsonUtils.fromJsonType(resultJson, new TypeToken<Map<String,String>>(){}.getType());
                    // Boolean.parseBoolean returns true only for "true" in any case. A missing key
                    // or any other text gives false.
                    boolean isEnhancePwd = Boolean.parseBoolean(ret.get("enhancePassword"));
                    getMessage().obj = isEnhancePwd;
                }
                // The message is sent even for a non-JSON reply, with obj left unset.
                sendMessage();
            }
        });
    }

    /**
     * Looks up a device by number and sends a SimpleNemoInfo to the shared handler. fromDail is
     * copied onto it so the receiver knows where the query came from.
     */
    public void queryNemoByNumber(final String number,final boolean fromDail) {
        RestManager.getInstance().getNemoByNumber(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, QUERY_NEMO_BY_NUMBER_TAG, Msg.Business.BS_QUERY_NEMO_BY_NUMBER) {
                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        if(isJSON){
                            String result = JsonUtils.toJson(model);
                            SimpleNemoInfo info = JsonUtils.fromJson(result, SimpleNemoInfo.class);
                            info.setFromDail(fromDail);
                            getMessage().obj = info;
                        }

                        sendMessage();
                    }
                });
    }

    /**
     * Loads the bundled "errorcode.json" asset into ErrorCodePreferences and is used when a
     * downloaded table fails its check. A missing asset is logged and swallowed; any other
     * IOException from reading goes to the caller.
     */
    public void loadDefaultErrorCode() throws IOException {
        try {
            L.e(TAG, "errorcode file invalidate ,load default");
            Gson gson = new GsonBuilder().create();
            ErrorCodeBean errorCodeBean =
                    gson.fromJson(readAssetFile("errorcode.json"), ErrorCodeBean.class);
            //讲缓存也加入到错误码集合中
            Map<String, String> zho = errorCodeBean.getZh_CN();
            Map<String, String> zhn = errorCodeBean.getZh_TW();
            Map<String, String> en = errorCodeBean.getEn_US();
            // Each of the three locale maps is written only if present. A null value is stored as
            // "", so the key still exists afterwards. Entries are only put, so keys already stored
            // and absent from this table stay as they were.
            if (zho != null) {
                for (String key : zho.keySet()) {
                    ErrorCodePreferences.getInstance().putZhCnString("" + key, zho.get(key) == null ? "" : zho.get(key));
                }
            }

            if (zhn != null) {
                for (String key : zhn.keySet()) {
                    ErrorCodePreferences.getInstance().putZhTwString("" + key, zhn.get(key) == null ? "" : zhn.get(key));
                }
            }

            if (en != null) {
                for (String key : en.keySet()) {
                    ErrorCodePreferences.getInstance().putEnUsString("" + key, en.get(key) == null ? "" : en.get(key));
                }
            }
            L.i(TAG, "errorCode content has cache ok");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            L.i(TAG, "default errorCode file not found");
        }
    }


    /**
     * Loads a downloaded error-code table from the given path into ErrorCodePreferences, the same
     * way loadDefaultErrorCode does. A missing file is printed and ignored; other exceptions
     * propagate to the caller.
     */
    public void loadErrorCodeFile(String testFileAbsolutePath) {
        try {

            Gson gson = new GsonBuilder().create();
            File tf = new File(testFileAbsolutePath);
            FileReader fr = new FileReader(tf);
            ErrorCodeBean errorCodeBean =
                    gson.fromJson(fr, ErrorCodeBean.class);
            //讲缓存也加入到错误码集合中
            Map<String, String> zho = errorCodeBean.getZh_CN();
            Map<String, String> zhn = errorCodeBean.getZh_TW();
            Map<String, String> en = errorCodeBean.getEn_US();
            // The same per-locale rule applies: a null map is skipped, a null value becomes "",
            // and existing keys are overwritten one by one.
            if (zho != null) {
                for (String key : zho.keySet()) {
                    ErrorCodePreferences.getInstance().putZhCnString("" + key, zho.get(key) == null ? "" : zho.get(key));
                }
            }

            if (zhn != null) {
                for (String key : zhn.keySet()) {
                    ErrorCodePreferences.getInstance().putZhTwString("" + key, zhn.get(key) == null ? "" : zhn.get(key));
                }
            }

            if (en != null) {
                for (String key : en.keySet()) {
                    ErrorCodePreferences.getInstance().putEnUsString("" + key, en.get(key) == null ? "" : en.get(key));
                }
            }
            L.i(TAG, "errorCode content has cache ok");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册账户
     */
    public void registerAccount(ThreadedHandler handler, RegisterParams params) {
        // Posts the registration parameters as JSON through CustomRestAccessor's sticky post, with
        // this fixed scope. The reply arrives as BS_REGISTRATION_RESPONSE on the handler argument.
        final String scope = "ccbbank";
        RequestBody body = RequestBodies.toJsonBody(params);
        String url = UrlManager.getInstance().getRegisterUrl(scope);
        CustomRestAccessor.getInstance().postRequestSticky(handler, url, body, Msg.Business.BS_REGISTRATION_RESPONSE, null, null);
    }

    /**
     * 设置云呼叫权限
     */
    public void requestOptPrivacy(long nemoId, String nemoCircleId, long memberId, CommunityRules[] rules) {
        // Updates a circle member's call rules. The success message echoes the caller's values
        // rather than the server reply, and memberType is set from nemoCircleId.
        RequestBody body = RequestBodies.toJsonBody(rules);
        RestManager.getInstance().updateAuthorityMember(nemoId, nemoCircleId, memberId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, REQUEST_OPT_PRIVACY_TAG, Msg.Business.BS_OPT_CIRCLE_MEMBER_AUTH) {
                    @Override
                    public void onNext(Object object, boolean isJSON) {
                        super.onNext(object, isJSON);

                        NemoCircleOptRestData data = new NemoCircleOptRestData();
                        data.setMemberId(memberId);
                        data.setMemberType(nemoCircleId);
                        data.setNemoId(nemoId);
                        data.setRules(rules);
                        getMessage().obj = data;
                        sendMessage();
                    }
                });
    }

    /**
     * QR-code login check. Without a network it returns silently with no message. Results go to
     * the shared handler as BS_SCAN_LOGIN_INFO, with arg1 5096 only when a successful response
     * parses, and 5097 on every other path.
     */
    public void scanLogin(String token, String realm) {

        if(NetworkUtil.isNetworkUnavailable(MobileApplication.getInstance())){
            return;
        }

        String url = UrlManager.getInstance().getLoginUrl(token, realm);

        // 构建Request对象
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Only observeOn is applied here, so the subscription thread is whatever
        // GeneralHttpManager's get uses.
        GeneralHttpManager.getInstance()
                .get(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Response>("sacnLoginApi") {

                    @Override
                    public void onException(Throwable e) {
                        Log.i(TAG, "sacnLoginApi onException");
                        // 当请求出现异常时回调此方法
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", false);
                        bundle.putString("data", e.getMessage());
                        message.obj = bundle;
                        message.what = Msg.Business.BS_SCAN_LOGIN_INFO;
                        message.arg1 = 5097;
                        AccountManager.this.handler.sendMessage(message);
                    }

                    @Override
                    public void onHttpError(HttpException he, String error, boolean isJSON) {
                        Log.i(TAG, "sacnLoginApi onHttpError");
                        // 当服务器返回非 200 状态码时回调此方法
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", isJSON);
                        bundle.putString("data", error);
                        message.obj = bundle;
                        message.what = Msg.Business.BS_SCAN_LOGIN_INFO;
                        message.arg1 = 5097;
                        AccountManager.this.handler.sendMessage(message);
                    }

                    @Override
                    public void onNext(Response response,boolean isJSON) {
                        super.onNext(response,isJSON);
                        Log.i(TAG, "sacnLoginApi onNext");
                        // A null response sends no message.
                        if (response != null) {
                            if (response.isSuccessful() && response.body() != null) {
                                try {
                                    // string() consumes the body, so it is read once here and only
                                    // parsed afterwards.
                                    String json = response.body().string();
                                    L.i(TAG,"json: "+json);
                                    RestResponse result = JsonUtils.fromJson(json, RestResponse.class);
                                    Message message = Message.obtain();
                                    message.what = Msg.Business.BS_SCAN_LOGIN_INFO;
                                    message.arg1 = 5096;
                                    message.obj = result;
                                    AccountManager.this.handler.sendMessage(message);
                                } catch (Exception e) {
                                    // 解析数据出现异常时，回调此方法
                                    L.i(TAG,"parse json error "+e.getMessage());
                                    Message message = Message.obtain();
                                    message.what = Msg.Business.BS_SCAN_LOGIN_INFO;
                                    message.arg1 = 5097;
                                    AccountManager.this.handler.sendMessage(message);
                                }
                            } else {
                                // A non-success response has its body parsed as ErrorDataResponse;
                                // a read or parse failure still sends 5097, with obj left null.
                                try {
                                    String json = response.body().string();
                                    L.i(TAG, "fail result " + json);
                                    ErrorDataResponse result = JsonUtils.fromJson(json, ErrorDataResponse.class);
                                    Message message = Message.obtain();
                                    message.obj = result;
                                    message.what = Msg.Business.BS_SCAN_LOGIN_INFO;
                                    message.arg1 = 5097;
                                    AccountManager.this.handler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Message message = Message.obtain();
                                    message.what = Msg.Business.BS_SCAN_LOGIN_INFO;
                                    message.arg1 = 5097;
                                    AccountManager.this.handler.sendMessage(message);
                                }

                            }
                        }

                    }
                });
    }

    /**
     * 请求手机注册接口
     */
    public void requestPhoneRegisterCode(ThreadedHandler handler, String phone, String deviceSN, String realm, String registerType) {
        // Requests an SMS registration code. The body carries phone, deviceSn and registerType,
        // and the URL is built for realm with the fixed scope and a true flag.
        final String scope = "ccbbank";

        Map<String, String> params = new HashMap<>(16);
        params.put("phone", phone);
        params.put("deviceSn", deviceSN);
        params.put("registerType", registerType);

        RequestBody body = RequestBodies.toJsonBody(params);

        String url = UrlManager.getInstance().getSmsVerificationUrl(realm, true, scope);
        CustomRestAccessor.getInstance().postRequest(handler, url, body, Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE, null, null);
    }

    /**
     * 请求设备注册接口
     */
    public void requestDeviceRegisterCode(ThreadedHandler handler, String phone, String deviceSN, String realm) {
        // Requests the code for a password reset. The body carries phone and deviceSn; the reply
        // is reported as BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE.
        final String scope = "ccbbank";
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("deviceSn", deviceSN);
        RequestBody body = RequestBodies.toJsonBody(params);

        String url = UrlManager.getInstance().getResetPwdUrl(realm, true, scope);
        CustomRestAccessor.getInstance().postRequest(handler, url,
                body, Msg.Business.BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE, null, null);
    }

    /**
     * 根据deviceId请求用户的设备信息
     */
    public void queryDeviceById(ThreadedHandler handler, String deviceType, long deviceId) {
        // The path is "device/<type>/<id>"; for example, type "nemo" and id 42 give
        // "device/nemo/42". It is posted with an empty body.
        String url = UrlManager.getInstance().getRawUrl(String.format("device/%s/%s", deviceType, deviceId));
        CustomRestAccessor.getInstance().postRequest(handler, url,
                RequestBodies.emptyBody(), Msg.Business.BS_REGISTER_PUSH_NOTIFICATION_RESPONSE, null, null);
    }

    /**
     * Asks whether the current user is a super admin and sends the raw reply to the shared
     * handler.
     */
    public void querySuperAdmin() {
        RestManager.getInstance().isSuperAdmin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "superAdmin", Msg.Business.BS_SUPER_ADMIN_INFO) {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                    }

                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJson) {
                        super.onHttpError(e, error, isJson);
                    }

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        getMessage().obj = model;
                        sendMessage();
                    }
                });
    }

    /**
     * 同步无主视频
     */
    public void syncHomelessVod() {

        // Fetches unbound favourites and places the parsed list in the bundle under
        // "business.response.list.data". A non-JSON reply, or a null list, sends the message
        // without that key.
        RestManager.getInstance().getUnboundNemoFavorites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SYNC_HOMELESS_VOD_TAG, Msg.Business.BS_HOMOLESS_VOD_RESPONSE) {
                    @Override
                    public void onNext(Object res, boolean isJSON) {
                        super.onNext(res, isJSON);
                        if (isJSON) {
                            ArrayList infos = (ArrayList) JsonUtils.fromJsonType(JsonUtils.toJson(res), TypeDefine.TYPE_VOD_FILE_LIST.getType());
                            if (infos != null) {
                                getMessage().getData().putParcelableArrayList("business.response.list.data", infos);
                            }
                        }
                        sendMessage();
                    }
                });
    }


    /**
     * 同步运营活动
     */
    public void syncOperationActivity() {

        L.i(TAG, "AccountManager, syncOperationActivity");

        RestManager.getInstance().getOperationActivity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SYNC_OPERATION_ACTIVITY_TAG, Msg.Business.BS_OPERATION_ACTIVITY_RESPONSE) {
                    @Override
                    public void onNext(Object res, boolean isJSON) {
                        super.onNext(res, isJSON);
                        getMessage().obj = res;
                        sendMessage();
                    }
                });


    }

    /**
     * 同步运营活动(bs)
     */
    public void syncBsPromotion() {

        // syncBsPromotion fetches system-to-user promotions and passes on only the first entry as
        // obj. An empty list leaves obj unset.
        L.i(TAG, "AccountManager, syncOperationActivity");

        RestManager.getInstance().getSystemToUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, BS_PROMOTION_RESPONSE_TAG, Msg.Business.BS_PROMOTION_RESPONSE) {
                    @Override
                    public void onNext(Object res, boolean isJSON) {
                        super.onNext(res, isJSON);
                        if (isJSON) {
                            ArrayList infos = (ArrayList) JsonUtils.fromJsonType(JsonUtils.toJson(res),
                                    TypeDefine.TYPE_PROMOTION_LIST.getType());
                            if (!infos.isEmpty()) {
                                getMessage().obj = infos.get(0);
                            }
                        }

                        sendMessage();
                    }
                });

    }

    public void syncScheduledMeetings(ThreadedHandler handler) {
        // Uses the handler argument; the scheduled-meeting list goes under the same bundle key as
        // the unbound favourites, "business.response.list.data".
        RestManager.getInstance().getScheduledMeetings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SYNC_SCHEDULED_MEETINGS_TAG, Msg.Business.BS_QUERY_SCHEDULED_MEETINGS_RESPONSE) {
                    @Override
                    public void onNext(Object res, boolean isJSON) {
                        super.onNext(res, isJSON);
                        if (isJSON) {
                            ArrayList scheduledMeetings = (ArrayList) JsonUtils.fromJsonType(JsonUtils.toJson(res),
                                    TypeDefine.TYPE_SM_LIST.getType());
                            if (scheduledMeetings != null) {
                                L.i(TAG, "syncScheduledMeetings,onSuccess res.size(): " + scheduledMeetings.size());
                                getMessage().getData().putParcelableArrayList("business.response.list.data",
                                        scheduledMeetings);
                            }
                        }else{
                            L.e(TAG,"data is not json!");
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Deletes the account. The body is a JSON map with the verification code, the profile id and
     * the phone. Only a JSON reply goes in obj, but the message is sent either way.
     */
    public void deleteAccount(String phoneCode, long userId, String phone) {

        Map<String, Object> param = new HashMap<>();
        param.put("verificationCode", phoneCode);
        param.put("userProfileId", userId);
        param.put("phone", phone);
        RequestBody body = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(param));

        RestManager.getInstance().destroyUser(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "accountDelete", Msg.Business.BS_ACCOUNT_DELETE) {
                    @Override
                    public void onNext(Object res, boolean isJSON) {
                        super.onNext(res, isJSON);
                        if (isJSON) {
                            getMessage().obj = res;
                        }

                        sendMessage();
                    }
                });
    }

    /**
     * Fetches the current user's config and sends it to the handler argument.
     */
    public void syncUserConfig(ThreadedHandler handler) {

        RestManager.getInstance().getUserConfig(UrlManager.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, SYNC_USER_CONFIG_TAG, Msg.Business.BS_QUERY_USER_CONFIG_RESPONSE) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        if(isJSON){
                            String result = JsonUtils.toJson(model);
                            UserConfig userConfig = JsonUtils.fromJson(result, UserConfig.class);
                            // The id is forced to 1 before handoff, whatever the server sent.
                            userConfig.setId(1L);
                            getMessage().obj = userConfig;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Sends the unencrypted password together with the profile id to the server for checking
     * before deletion. The reply is passed on only when it is JSON.
     */
    public void checkAccountDeletePassword(long userId, String password){

        Map<String, Object> param = new HashMap<>();
        param.put("userProfileId", userId);
        param.put("unencryptedPassword", password);
        RequestBody body = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(param));

        RestManager.getInstance().verifyUserPassword(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "accountDeletePasswordCheck", Msg.Business.BS_ACCOUNT_DELETE_PASSWORD_CHECK) {

                    @Override
                    public void onNext(Object res, boolean isJSON) {
                        super.onNext(res, isJSON);
                        if (isJSON) {
                            getMessage().obj = res;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * The body is the device serial on its own, serialised as a JSON string, and it is posted to
     * the circle URL of nemoId.
     */
    public void requestNemoCircleJoin(long nemoId, String deviceSn){
        final String code = deviceSn;
        String url = UrlManager.getInstance().getCircleUrl(nemoId);
        RequestBody body = RequestBodies.toJsonBody(code);

        CustomRestAccessor.getInstance().postRequest(handler, url, body, Msg.Business.BS_NEMO_CIRCLE_SAVE_RESULT, null, null);
    }

    /**
     * Asks whether the account may be deleted and sends the reply as a DeleteCheckResponse. A
     * non-JSON reply sends with obj unset.
     */
    public void checkAccountDeletePermission(){


        RestManager.getInstance().checkUserDestroy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "accountDeletePermissionCheck", Msg.Business.BS_ACCOUNT_DELETE_PERMISSION_CHECK) {

                    @Override
                    public void onNext(Object res, boolean isJSON) {
                        super.onNext(res, isJSON);
                        if (isJSON) {

                            DeleteCheckResponse checkResponse = JsonUtils.fromJson(JsonUtils.toJson(res), DeleteCheckResponse.class);


                            getMessage().obj = checkResponse;
                        }
                        sendMessage();
                    }
                });
    }

    /**
     * Renames a device. The bundle carries the requested id and name, not anything read from the
     * reply, so the receiver can update its list directly.
     */
    public void updateNemoName(ThreadedHandler handler, final long nemoId, final String nemoName) {
        L.i(TAG, "RestApiAccessor, updateNemoName, nemoName:" +
                nemoName + ", nemoId:" + nemoId);
        Map<String, String> params = new HashMap<>();
        params.put("displayName", nemoName);

        RequestBody body = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(params));

        RestManager.getInstance().updateDisplayName(nemoId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, UPDATE_NEMO_NAME_TAG, Msg.Business.BS_UPDATE_NEMO_NAME) {
                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);

                        getMessage().getData().putLong("nemoId", nemoId);
                        getMessage().getData().putString("nemoName", nemoName);

                        sendMessage();
                    }
                });

    }

    /**
     * Reads the user's base info and sends only whether "virtualCellPhone" is "true". A missing
     * key gives false.
     */
    public void checkAccountDeleteUser(){
        RestManager.getInstance().getUserBaseInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "accountDeleteUserCheck", Msg.Business.BS_ACCOUNT_DELETE_USER_CHECK) {
                    @Override
                    public void onNext(Object res, boolean isJSON) {
                        super.onNext(res, isJSON);
                        if (isJSON) {
                            String data = JsonUtils.toJson(res);
                            Map<String, String> ret = (Map<String, String>) JsonUtils.fromJsonType(data, new TypeToken<Map<String,String>>(){}.getType());
                            boolean isVirtualCellPhone = Boolean.parseBoolean(ret.get("virtualCellPhone"));
                            getMessage().obj = isVirtualCellPhone;
                        }
                        sendMessage();
                    }
                });
    }


    /**
     * Sends just the two notification flags from config, keyed by config's id. On success, obj is
     * the same config object the caller passed in.
     */
    public void updateUserDeviceConfig(final Config config) {
        L.i(TAG, "RestApiAccessor, updateUserDeviceConfig, observerNotify:"
                +config.getReceiveWatchNemoNotification()+" callNotify: "+config.getReceiveCallNemoNotification());
        Map<String, Object> params = new HashMap<>();
        params.put("receiveCallNemoNotification", config.getReceiveCallNemoNotification());
        params.put("receiveWatchNemoNotification", config.getReceiveWatchNemoNotification());
        RequestBody body = RequestBodies.toJsonBody(params);
        RestManager.getInstance().updateNemoConfig(config.getId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, UPDATE_USER_DEVICE_CONFIG_TAG, Msg.Business.BS_UPDATE_USER_DEVICE_CONFIG_RESPONSE) {


                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        getMessage().obj = config;
                        sendMessage();
                    }
                });

    }

    /**
     * Sends an add request to the device with the given number. authorityRules is included only
     * when rules is non-null. On success, obj is the number that was requested.
     */
    public void addNemoByNumber(long nemoId, String myDisplayName, final String number, String scene, CommunityRules[] rules) {
        Map<String, Object> params = new HashMap<>();
        params.put("message", myDisplayName);
        params.put("requesterId", nemoId);
        if (rules != null) {
            params.put("authorityRules", rules);
        }

        RequestBody body = RequestBodies.toJsonBody(params);

        RestManager.getInstance().postNemoRequest(scene, number, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, ADD_NEMO_BY_NUMBER_TAG, Msg.Business.BS_ADD_NEMO_BY_NUMBER) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);

                        getMessage().obj = number;
                        sendMessage();
                    }
                });

    }

    /**
     * The body has the shape {"fields":[{"name":"displayName","value":nickName}]}, and the set
     * serialises as a one-element array. On success, obj is the new name.
     */
    public void updateDisplayName(final String nickName) {
        L.i(TAG, "RestApiAccessor, updateDisplayName, newDisplayName:" + nickName);
        Map<String, Object> body = new HashMap<>();
        Set<Map<String, String>> fields = new HashSet<>();
        Map<String, String> params = new HashMap<>();
        params.put("name", "displayName");
        params.put("value", nickName);
        fields.add(params);
        body.put("fields", fields);
        RequestBody requestBody = RequestBodies.toJsonBody(body);
        RestManager.getInstance().updateUserProfile(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, UPDATE_DISPLAY_NAME_TAG, Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE) {


                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        getMessage().obj = nickName;
                        sendMessage();
                    }

                });

    }

    /**
     * Adds or changes a circle member with the given rules. As with requestOptPrivacy, the success
     * message echoes the arguments rather than the server reply.
     */
    public void addNemoCircleMember(final long nemoId, final long memberId, final String type, CommunityRules[] rules) {
        L.i(TAG, "RestApiAccessor, addNemoCircleMember, nemoId:" + nemoId +
                ", memberId:" + memberId + ", type:" + type);
        RequestBody body = RequestBodies.toJsonBody(rules);
        RestManager.getInstance().updateCircleMember(nemoId, memberId, type, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, ADD_NEMO_CIRCLE_MEMBER_TAG, Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        NemoCircleOptRestData data = new NemoCircleOptRestData();
                        data.setMemberId(memberId);
                        data.setMemberType(type);
                        data.setNemoId(nemoId);
                        data.setRules(rules);
                        getMessage().obj = data;
                        sendMessage();
                    }

                });

    }

    /**
     * Uploads a face image together with its metadata. Without a network it returns without
     * invoking the callback, so the caller gets no signal in that case.
     */
    public void uploadFaceImage(FaceImageInfo metadata, byte[] byteData, Observer<Response> callback) {

        if(NetworkUtil.isNetworkUnavailable(MobileApplication.getInstance())){
            return;
        }

        RequestBody imageFileBody = RequestBody.create(MediaType.parse("image/*"),byteData);
        // A multipart form with a "metadata" text part holding metadata's JSON, and a file part
        // whose field name and file name are both "faceImage.jpg".
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("metadata", metadata.toJSON())
                .addFormDataPart("faceImage.jpg", "faceImage.jpg", imageFileBody)
                .build();

        Request request = new Request.Builder()
                .post(body)
                .header("Content-Type", "multipart/form-data")
                .url(UrlManager.getInstance().getAddUpdateUserUrl())
                .build();

        // The caller's observer receives the raw OkHttp Response and must read and close it
        // itself.
        GeneralHttpManager.getInstance().post(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Adds or binds a device by code. deviceId is sent as text, and checkVirtualNemo is "true" or
     * "false" from scanNemo.
     */
    public void addOrBindDeviceByCode(ThreadedHandler handler, String deviceCode, long deviceId, String deviceSN, boolean scanNemo) {
        L.i(TAG, "RestApiAccessor, doAddOrBindNemoByCode, code:" + deviceCode + "deviceId:" + deviceId + "mobileSn:" + deviceSN);

        Map<String, String> params = new HashMap<>();
        params.put("code", deviceCode);
        params.put("mobileSn", deviceSN);
        params.put("deviceId", deviceId + "");
        params.put("checkVirtualNemo", (scanNemo ? Boolean.TRUE : Boolean.FALSE).toString());

        RequestBody body = RequestBodies.toJsonBody(params);
        RestManager.getInstance().addOrBindNemo(UrlManager.getUserId(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, ADD_OR_BIND_DEVICE_TAG, Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);

                        if(isJSON){
                            String result = JsonUtils.toJson(model);

                            List<UserDevice> deviceList = null;
                            // When scanNemo is true, the reply is first read as a device list and
                            // marked with arg2 4111.
                            if (scanNemo) { // 只有在调用scanNemo接口时才需要根据返回类型做处理
                                deviceList = (List<UserDevice>) JsonUtils.fromJsonType(result, new TypeToken<List<UserDevice>>(){}.getType());
                                getMessage().obj = deviceList;
                                getMessage().arg2 = 4111;
                            }

                            // When no list was read or it is empty, the reply is read as one
                            // SimpleNemoInfo. No admin gives obj 0 with arg2 4111; otherwise obj
                            // is the info. So scanNemo false with an admin yields the info and
                            // arg2 untouched.
                            if (deviceList == null || deviceList.size() == 0) {
                                SimpleNemoInfo info = JsonUtils.fromJson(result, SimpleNemoInfo.class);
                                if (info.getAdmin() == null || info.getAdmin().equals("")) {
                                    getMessage().obj = 0;
                                    getMessage().arg2 = 4111;
                                } else {
                                    getMessage().obj = info;
                                }
                            }
                        }

                        sendMessage();
                    }
                });

    }

    public void uploadNemoAvatar(final long nemoId, byte[] byteData) {
        // The bytes are sent with type image/png, whatever format they actually hold.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"),byteData);

        RestManager.getInstance().uploadNemoAvatar(nemoId, requestFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, UPLOAD_NEMO_AVATAR_TAG, Msg.Business.BS_UPLOAD_NEMO_AVATAR_RESPONSE) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);

                        // The reply, the picture's address, is sent under "avatar", together
                        // with the nemo id it was uploaded for.
                        String avatar = String.valueOf(model);
                        getMessage().getData().putLong("nemoId", nemoId);
                        getMessage().getData().putString("avatar", avatar);
                        sendMessage();
                    }
                });

    }

    /**
     * Fetches UI config for the user and enterprise. The last update time is stored per uid and
     * enterprise id, and an empty value is replaced by "0". The stored time is not updated in this
     * method.
     */
    public void fetchUIConfig(long uid, String enterpriseId, String enterpriseName) {
        String currentVersion = UiConfigPreferences.getInstance().getLoginUpdateTime(uid, enterpriseId);

        String updateTime = currentVersion;
        if(TextUtils.isEmpty(currentVersion)){
            updateTime = "0";   // 获取全量数据
        }

        // The login type saved in AppConfigPreference is sent with the request.
        RestManager.getInstance().getClientConfigs(uid, enterpriseId, enterpriseName,updateTime,
                        AppConfigPreference.getInstance().getLoginType()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "aggregationClienApi",
                        Msg.Business.BS_AGGREGATION_CLIENT_INFO) {
                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        if (isJSON) {
                            String json = JsonUtils.toJson(model);
                            UIConfigModel uiConfigModel = JsonUtils.fromJson(json,UIConfigModel.class);
                            getMessage().obj = uiConfigModel;
                        }
                        sendMessage();
                    }
                });

    }

    /**
     * Uploads the current user's profile picture as PNG bytes, with the id read from UrlManager at
     * call time.
     */
    public void uploadProfilePicture(byte[] byteData) {

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"),byteData);
        final long uid = UrlManager.getUserId();

        RestManager.getInstance().uploadProfilePicture(uid, requestFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<ResponseBody>(handler, UPLOAD_PROFILE_PICTURE_TAG, Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE) {

                    @Override
                    public void onNext(ResponseBody model, boolean isJSON) {
                        super.onNext(model, isJSON);

                        try {
                            // The reply body is read as text into obj. If reading fails, the error
                            // is logged and no message is sent.
                            getMessage().obj = model.string();
                            sendMessage();
                        } catch (IOException e) {
                            L.e(TAG,e);
                        }
                    }
                });

    }

    /**
     * Accepts a pending add request with an empty message, attaching rules only when non-null. On
     * success, obj is the request id.
     */
    public void agreeAddNemoRequest(long nemoId, final String requestId, String scene, CommunityRules[] rules) {
        Map<String, Object> params = new HashMap<>();
        params.put("message", "");
        params.put("requesterId", nemoId);
        if (rules != null) {
            params.put("authorityRules", rules);
        }

        RequestBody body = RequestBodies.toJsonBody(params);

        RestManager.getInstance().updateNemoByNumber(scene, requestId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, AGREE_ADD_NEMO_REQUEST_TAG, Msg.Business.BS_AGREE_ADD_NEMO_REQ) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);

                        getMessage().obj = requestId;
                        sendMessage();
                    }

                });

    }

    /**
     * Binds a device by its bind code. uId is sent as deviceId in text form, and the post goes
     * through CustomRestAccessor to the handler argument.
     */
    public void bindDeviceByCode(ThreadedHandler handler, long uId, String deviceSN, String deviceCode) {
        L.i(TAG, "RestApiAccessor, doBindDeviceByCode, deviceCode:" + deviceCode + "deviceSn:" + deviceSN);
        Map<String, String> body = new HashMap<>();
        body.put("bindCode", deviceCode);
        body.put("deviceSn", deviceSN);
        body.put("deviceId", "" + uId);

        String url = UrlManager.getInstance().getBindDeviceByCodeUrl();
        RequestBody b = RequestBodies.toJsonBody(body);
        CustomRestAccessor.getInstance().postRequest(handler, url, b, Msg.Business.BS_BIND_DEVICE_BY_CODE_RESPONSE, null, null);
    }

    /**
     * 绑定邮箱
     */
    public void bindEmail(BindEmailParam bindEmailParam) {
        // Sends the email-binding parameters with the fixed scope. The success message adds
        // nothing beyond what the base observer fills.
        final String scope = "ccbbank";
        RequestBody body = RequestBodies.toJsonBody(bindEmailParam);
        RestManager.getInstance().bindEmail(scope, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, BIND_EMAIL_TAG, Msg.Business.BS_BIND_EMAIL_RESPONSE) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        sendMessage();
                    }
                });

    }

    public void bindNC20DeviceToEnterprise(ThreadedHandler threadedHandler, final String deviceId, final String enterpriseId) {
        // Same shape as getNC20DeviceInfo, but both outcomes send BS_BIND_NC20_DEVICE_ENTERPRISE
        // to the shared handler. There, arg1 is 200 on a JSON success, 204 for an HTTP 204, and
        // otherwise 0.
        L.i(TAG, "RestApiAccessor, bindNC20DeviceToEnterprise, deviceId:" + deviceId + "enterpriseId:" + enterpriseId);
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", deviceId);
        param.put("enterpriseId",enterpriseId);
        RequestBody body = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(param));
        RestManager.getInstance().postExbuffetDevice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "bindNC20DeviceToEnterprise") {
                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJson) {
                        super.onHttpError(e, error, isJson);
                        NC20Response response = null;
                        if(isJson){
                            response = new Gson().fromJson(error,NC20Response.class);
                        }
                        Message msg = Message.obtain();
                        msg.what = Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE;
                        if (e.code() == 204) {
                            msg.arg1 = 204;
                        }
                        msg.obj = response;
                        AccountManager.this.handler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        if (isJSON) {
                            String resultJson = JsonUtils.toJson(model);
                            final NC20Response response = JsonUtils.fromJson(resultJson,NC20Response.class);
                            getMessage().obj = response;
                            Message msg = Message.obtain();
                            msg.what = Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE;
                            msg.arg1 = 200;
                            msg.obj = response;
                            AccountManager.this.handler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Moves the admin role of nemoId to newManagerId, with id sent as requesterId. The raw reply
     * is passed on.
     */
    public void changeManager(final long nemoId, final long newManagerId, final long id) {

        L.i(TAG, "AccountManager, changeManager, nemoId:" + nemoId + "   newAdminId:" + newManagerId);
        Map<String, Object> params = new HashMap<>();
        params.put("requesterId", id);

        RequestBody body = RequestBodies.toJsonBody(params);

        RestManager.getInstance().changeNemoAdmin(nemoId, newManagerId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, CHANGE_MANAGER_RESULT_TAG, Msg.Business.BS_CHANGE_MANAGER_RESULT) {
                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        getMessage().obj = model;
                        sendMessage();
                    }
                });

    }

    /**
     * With no verification code, the old password is sent; with one, the code replaces it. For
     * example, verifyCode "" sends "password". The device serial and deviceType "1" are always
     * added, and the request is a PUT.
     */
    public void changePassword(ThreadedHandler handler, String account, String oldPassword, String newPassword, String verifyCode) {
        Map<String, String> body = new HashMap<>();
        body.put("account", account);
        if (TextUtils.isEmpty(verifyCode)) {
            body.put("password", oldPassword);
        } else {
            body.put("verificationCode", verifyCode);
        }
        body.put("newPassword", newPassword);
        body.put("deviceSn", CommonUtils.getSerialNumber(MobileApplication.getInstance()));
        body.put("deviceType", "1");

        final String scope = "ccbbank";
        String url = UrlManager.getInstance().getPasswordUrl(scope);
        RequestBody b = RequestBodies.toJsonBody(body);
        CustomRestAccessor.getInstance().putRequest(handler, url, b, Msg.Business.BS_CHANGE_PWD_RESPONSE, null, null);

    }


    /**
     * Resets a password by verification code and goes to the same password URL as changePassword,
     * reported as BS_RESET_PWD_RESPONSE.
     */
    public void resetPassword(ThreadedHandler handler, String phone, String verificationCode, String pwd, String mobilesn) {
        Map<String, String> body = new HashMap<>();
        body.put("account", phone);
        body.put("verificationCode", verificationCode);
        body.put("newPassword", pwd);
        body.put("deviceSn", mobilesn);
        body.put("deviceType", "1");

        final String scope = "ccbbank";
        String url = UrlManager.getInstance().getPasswordUrl(scope);
        RequestBody b = RequestBodies.toJsonBody(body);
        CustomRestAccessor.getInstance().putRequest(handler, url, b, Msg.Business.BS_RESET_PWD_RESPONSE, null, null);
    }

    /**
     * Logs in with a phone code. The observer's name argument is the verification URL, not a fixed
     * tag.
     */
    public void loginWithPhoneCode(ThreadedHandler handler, String phone, String verifyCode) {
        final int msgWhat = 4082;
        String url = UrlManager.getInstance().getVerificationCodeUrl(phone, verifyCode);

        ModuleHttpObserver<Object> observer = new BusinessHttpObserver<Object>(handler, url,
                Msg.Business.BS_COMMON_RESPONSE){

                @Override
                public void onNext(Object object, boolean isJson) {
                    super.onNext(object, isJson);
                    // A JSON reply is sent with obj null, and only a non-JSON reply is passed on.
                    if (isJson) {
                        getMessage().obj = null;
                    } else {
                        getMessage().obj = object;
                    }
                    sendMessage();
                }
        };

        // arg2 is set on the observer's message before subscribing, so the response message
        // carries 4082 alongside BS_COMMON_RESPONSE.
        observer.getMessage().arg2 = msgWhat;

        RestManager.getInstance().sendPhoneVerificationCode(phone, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Grants or refuses a QR-code login. grant is sent as the text "true" or "false". Results go
     * to the shared handler as BS_CONFIRM_OR_CANCEL_LOGIN, with arg1 5099 on a JSON success and
     * 5100 on failure.
     */
    public void confirmOrCancelLogin(boolean isConfirm, String token) {
        Map<String, Object> body = new HashMap<>();
        body.put("grant", String.valueOf(isConfirm));
        body.put("token", token);
        RequestBody b = RequestBody.create(MediaTypeUtils.jsonMediaType(), JsonUtils.toJson(body));

        RestManager.getInstance().grantQrLogin(b)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, "confirmOrCancelLogin") {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", false);
                        bundle.putString("data", e.getMessage());
                        message.obj = bundle;
                        message.what = Msg.Business.BS_CONFIRM_OR_CANCEL_LOGIN;
                        message.arg1 = 5100;
                        AccountManager.this.handler.sendMessage(message);
                    }

                    @Override
                    public void onHttpError(HttpException he, String error, boolean isJSON) {
                        super.onHttpError(he, error, isJSON);
                        // 当服务器返回非 200 状态码时回调此方法
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", isJSON);
                        bundle.putString("data", error);
                        message.obj = bundle;
                        message.what = Msg.Business.BS_CONFIRM_OR_CANCEL_LOGIN;
                        message.arg1 = 5100;
                        AccountManager.this.handler.sendMessage(message);
                    }

                    @Override
                    public void onNext(Object data, boolean isJson) {
                        super.onNext(data, isJson);
                        // After a confirmed grant, the login type is saved as "qrcode" even if the
                        // reply is not JSON.
                        if(isConfirm) {
                            //确认登录后记录当前的登录方式
                            AppConfigPreference.getInstance().setLoginType("qrcode");
                        }
                        // A non-JSON success sends no message.
                        if (isJson) {
                            String resultJson = JsonUtils.toJson(data);
                            RestResponse response = JsonUtils.fromJson(resultJson, RestResponse.class);
                            Message message = Message.obtain();
                            message.what = Msg.Business.BS_CONFIRM_OR_CANCEL_LOGIN;
                            message.arg1 = 5099;
                            message.obj = response;
                            AccountManager.this.handler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Deletes an unbound favourite for the current user. On success, obj is the deleted file id so
     * the receiver can drop it from its list.
     */
    public void deleteHomelessVod(long vodId) {
        L.i(TAG, "RestApiAccessor, deleteHomelessVod, fileId:" + vodId);
        final long userId = UrlManager.getUserId();
        final long fileId = vodId;
        RestManager.getInstance().deleteUnboundNemoFavorite(vodId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, DELETE_HOMELESS_VOD_TAG, Msg.Business.BS_DELETE_HOMELESS_FILE_RESULT) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        getMessage().obj = fileId;
                        sendMessage();
                    }

                });
    }


    /**
     * Removes a circle member by PATCH with an empty body, through CustomRestAccessor.
     */
    public void deleteNemoCircleMember(long nemoId, final long memberId, final String type) {
        L.i(TAG, "RestApiAccessor, deleteNemoCircleMember, nemoId:" + nemoId +
                ", memberId:" + memberId + ", type:" + type);
        String url = UrlManager.getInstance().getCircleMemberUrl(nemoId, memberId, type);
        CustomRestAccessor.getInstance().patchRequest(handler, url, RequestBodies.emptyBody(), Msg.Business.BS_DELETE_CIRCLE_MEMBER_RESULT, null, null);
    }

    /**
     * Binds a device by serial and name with a GET to a URL built from them.
     */
    public void bindDeviceBySn(ThreadedHandler handler, long uId, String deviceSN, String deviceName) {
        String url = UrlManager.getInstance().getBindDeviceWithTypeUrl(uId, deviceSN, deviceName);
        CustomRestAccessor.getInstance().getRequest(handler, url, Msg.Business.BS_BIND_DEVICE_RESPONSE, null, null);
    }

    /**
     * 上传推送token：the server pushes this device's notifications to the token. No one waits
     * for the reply.
     */
    public void uploadPushToken(ThreadedHandler handler, String token, Long deviceId) {
        // The observer gets only a name and no handler or message code, so no result reaches the
        // UI.
        RestManager.getInstance().uploadDeviceToken(deviceId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("uploadPushToken") {
                });
    }

    /**
     * 解绑Nemo
     */
    public void unbindDevice(ThreadedHandler handler, long deviceId) {
        // Removes the device from the current user. The handler argument receives obj set to the
        // device id.
        L.i(TAG, "RestApiAccessor, doBindDevice, deviceId:" + deviceId);
        final long uId = UrlManager.getUserId();
        RestManager.getInstance().deleteUserNemo(uId, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, UNBIND_DEVICE_TAG, Msg.Business.BS_UNBIND_DEVICE_RESPONSE) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        getMessage().obj = deviceId;
                        sendMessage();
                    }

                });

    }

    /**
     * Removes the current user from the circle of the given device. On success, obj is that device
     * id.
     */
    public void exitCircle(long deviceId) {
        L.i(TAG, "RestApiAccessor, doExitCircle, deviceId:" + deviceId);
        final long nemoId = deviceId;
        final long uId = UrlManager.getUserId();
        RestManager.getInstance().deleteCircleMember(nemoId, uId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>(handler, EXIT_CIRCLE_TAG, Msg.Business.BS_EXIT_CIRCLE_RESPONSE) {

                    @Override
                    public void onNext(Object model, boolean isJSON) {
                        super.onNext(model, isJSON);
                        getMessage().obj = nemoId;
                        sendMessage();
                    }
                });

    }

    /**
     * Holds the single instance; the JVM builds it when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final AccountManager INSTANCE = new AccountManager();
    }

    /**
     * Private so that getInstance is the only way to reach the instance.
     */
    private AccountManager() {
    }


}
