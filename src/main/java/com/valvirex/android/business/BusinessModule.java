/*
 * Acts as the business module of a message-dispatch system: most public methods pack a request
 * into an Android Message (a numeric what plus a Bundle or obj payload) and post it through
 * sendThreadMessage to a background ThreadedHandler whose BusinessModuleProcessor does the work.
 * Others answer at once from the processor's DatabaseAccessor, hand off to manager singletons on
 * the calling thread, or make an RxJava HTTP call themselves and dispatch the result to
 * ACTIVITY_PROXY_MODULE. setContainer must run first, because init builds the handler thread,
 * processor, RestManager and accessor; sendThreadMessage rebuilds them through init whenever the
 * thread is null. Image uploads read sizes from MediaStore or the file, shrink them in smallJpeg
 * and queue the resulting paths. Contact sync fetches an increment in updataContactData, and
 * handlerContactData writes it to the database and posts arg1 status codes to the business thread.
 */
package com.valvirex.android.business;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.log.L;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;
import android.utils.NetworkUtil;
import android.utils.ThreadedHandler;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.data.UpdateContactData;
import com.valvirex.android.db.po.ContactNumber;
import com.valvirex.android.db.po.ContactRelation;
import com.valvirex.android.db.po.Department;
import com.valvirex.android.db.po.Enterprise;
import com.valvirex.android.db.po.GroupDepart;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.EnterpriseManager;
import com.valvirex.android.manager.EnterpriseManager2;
import com.valvirex.android.manager.FolderManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.manager.NoticeNewsManager;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.ScanningSignParams;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VerLoginParams;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.rest.model.oauth.WechatBindPhoneParams;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.sign.SignParams;
import com.valvirex.shared.Msg;
import com.jalrovik.net.bean.request.LoginParams;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.util.file.FileUtils;

import callback.HttpCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.json.JsonUtils;
import module.MessageDispatcher;
import module.Module;
import app.http.observer.BusinessHttpObserver;
import app.http.observer.ModuleHttpObserver;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import request.RequestBodies;

import retrofit2.HttpException;

import vulture.module.base.ModuleTag;

/**
 *
 * the module which to do long operation
 */
public class BusinessModule implements Module, PushNotificationCallback {

    /**
     * Pixel-count threshold for smallJpeg: an image whose width times height exceeds it is
     * rescaled, otherwise it is copied or re-encoded at its own size; 1280 x 800 is exactly this
     * many pixels. The fallback scaling in smallJpeg also aims its output at this same pixel
     * count.
     */
    private static final int MAX_RESO = 1024000;
    private static final String TAG = "BM";
    /**
     * Dispatcher set by setContainer; every reply to the screens goes through its dispatch call
     * with ACTIVITY_PROXY_MODULE as target, so it is null and unusable until setContainer has run.
     */
    private MessageDispatcher mContainer;
    private final String THREAD_NAME="BusinessModuleThread";
    /**
     * The Context is held weakly, so mContext.get() returns null once the Context has been garbage
     * collected; init, the folder and enterprise calls and the image uploads all read it through
     * get().
     */
    private WeakReference<Context> mContext;
    /**
     * Lock object used only by destroy, so that two concurrent destroy calls stop the handler
     * thread once.
     */
    private Object mModuleLock = new Object();
    // http thread handler
    private ThreadedHandler mBusinessThread;

    /**
     * Created in init and attached to the handler thread; every reader method below reaches the
     * database through mProcessor.getDbAccessor(), so those methods need setContainer to have run
     * first.
     */
    private BusinessModuleProcessor mProcessor;
    private RestManager restManager;
    /**
     * A DatabaseAccessor of the module's own, separate from the processor's, created in init; only
     * updataContactData and handlerContactData use it.
     */
    private DatabaseAccessor mDBA;

    public BusinessModule(Context ctx) {
        super();
        // Only a weak reference is kept, so this module does not by itself keep the Context alive.
        mContext = new WeakReference<Context>(ctx);
        // The module registers for push callbacks (the token, the engine's push notices) at
        // construction, before setContainer has run; it leaves when destroyed.
        PushNotificationKeeper.getInstance().registerCallback(this);
    }

    /**
     * Routes an HTTP 401 to the application's unauthorized handling; every other status code is
     * ignored here.
     */
    private void dealHttpError(HttpException exception) {
        if (exception.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            MobileApplication.getInstance().handleUnauthorized();
        }
    }

    /**
     * The order matters: ModuleHttpObserver gets the container first, and mContainer must already
     * be set, because the processor is built with it. The processor is passed to
     * ThreadedHandler.create as the handler's target at background priority and is then given the
     * resulting handler through its own init. Each call makes a new accessor, processor and
     * thread; nothing here stops an earlier thread.
     */
    private void init(){
        ModuleHttpObserver.setContainer(mContainer);
        restManager = RestManager.getInstance();
        mDBA = new DatabaseAccessor();
        this.mBusinessThread = ThreadedHandler.create(THREAD_NAME,
                Process.THREAD_PRIORITY_BACKGROUND, mProcessor = new BusinessModuleProcessor(mContainer,
                        mContext.get()));
        mProcessor.init(mBusinessThread);
    }

    /**
     * Joins ints with the separator and no trailing separator, e.g. {3, 7, 9} with ',' gives
     * "3,7,9", one element gives just that number and an empty array gives an empty string;
     * uploadImages uses it to build the MediaStore id list.
     */
    private static String joinArray(int[] array, char separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            builder.append(array[i]);
            if (i != array.length - 1) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation in degrees, following the EXIF
     * convention: 3 is 180, 6 is 90 and 8 is 270. Any other value, including the default 1
     * returned when the tag is absent, gives 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
            switch (orientation) {
                case 3:
                    degree = 180;
                    break;
                case 6:
                    degree = 90;
                    break;
                case 8:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is logged here and reported as 0 degrees, so the caller proceeds
            // without rotation.
            e.printStackTrace();
        }
        return degree;
    }

    // Shrinks or re-encodes the images into the external cache dir and returns the paths of the non-empty results
    private static List<String> smallJpeg(Context ctx, ImageParams... params) {
        // Any Throwable from the loop, checked or not, is rethrown unchanged by sneakyThrow at the
        // end, so one bad image aborts the whole batch and no paths are returned.
        try {
            List<String> paths = new ArrayList<String>(params.length);
            File cacheDir = ctx.getExternalCacheDir();
            // One 16 KiB scratch buffer is shared by every decode in the batch through
            // inTempStorage.
            byte[] tempStorage = new byte[16384];
            for (ImageParams param : params) {
                // Each output gets a random UUID name in the external cache directory, so results
                // from different calls do not overwrite each other.
                File file = new File(cacheDir, UUID.randomUUID().toString());
                int width = param.w;
                int height = param.h;
                // Example: 1920 x 1080 is 2,073,600 pixels, above MAX_RESO, so it is rescaled;
                // 1000 x 1000 is 1,000,000 and takes one of the two branches below instead.
                if (width * height > MAX_RESO) {
                    // make width the shorter side, remember whether the image was landscape
                    boolean landscape;
                    // After the swap width is the shorter side and height the longer, e.g. 1920 x
                    // 1080 becomes width 1080, height 1920 with landscape true; a square image
                    // keeps landscape false.
                    if (width > height) {
                        landscape = true;
                        int shorter = height;
                        height = width;
                        width = shorter;
                    } else {
                        landscape = false;
                    }
                    // Integer ratio of short side to long side times 10000, so only exact aspect
                    // ratios hit the special cases: 1080/1920 gives 5625, 1200/1920 gives 6250 and
                    // 3000/4000 gives 7500; anything else falls to the generic scaling.
                    int ratio = width * 10000 / height;
                    // Default target is 1024 x 1280; the portrait branches below keep targetHeight
                    // at 1280 and only change the width.
                    float targetWidth = 1024.0F;
                    float targetHeight = 1280.0F;
                    if (ratio == 5625) {
                        // 9:16
                        if (landscape) {
                            // 9:16 case: landscape goes to 1280 x 720, portrait to 720 x 1280.
                            targetWidth = 1280.0F;
                            targetHeight = 720.0F;
                        } else {
                            targetWidth = 720.0F;
                        }
                    } else if (ratio == 6250) {
                        // 10:16
                        if (landscape) {
                            // 10:16 case: landscape goes to 1280 x 800, portrait to 800 x 1280.
                            targetWidth = 1280.0F;
                            targetHeight = 800.0F;
                        } else {
                            targetWidth = 800.0F;
                        }
                    } else if (ratio == 7500) {
                        // 3:4
                        if (landscape) {
                            // 3:4 case: landscape keeps the default width and becomes 1024 x 768;
                            // portrait becomes 768 x 1024.
                            targetHeight = 768.0F;
                        } else {
                            targetWidth = 768.0F;
                            targetHeight = 1024.0F;
                        }
                    } else {
                        // Generic case: scale is chosen so that the target area equals MAX_RESO.
                        // For 2000 x 1000 the product is 2,000,000, scale is sqrt(1.024e12 / 2e6),
                        // about 715.5, and the target is about 1431 x 716, which again multiplies
                        // to about 1,024,000.
                        float scale = (float) Math.sqrt(1.024E12F / (width * height));
                        // param.w and param.h are the unswapped sizes, so the generic target keeps
                        // the image's original orientation, while the swapped width and height
                        // only fed the area.
                        targetWidth = param.w * scale / 1000.0F;
                        targetHeight = scale * param.h / 1000.0F;
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inTempStorage = tempStorage;
                    // Sampling is based on the longer side: 4000 gives inSampleSize 3 (integer
                    // division), which BitmapFactory rounds down to a power of two, here 2; a
                    // longer side of 1280 or less decodes at full size.
                    if (height > 1280) {
                        options.inSampleSize = height / 1280;
                    }
                    // BitmapFactory.decodeFile returns null for a file it cannot decode; the
                    // getWidth call below then throws and the outer catch ends the batch.
                    Bitmap bitmap = BitmapFactory.decodeFile(param.path, options);
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // The matrix rotates by the orientation from MediaStore or EXIF, then scales;
                    // for an unrotated image the scale factors map whatever size decoding
                    // produced, after inSampleSize, exactly onto targetWidth by targetHeight.
                    Matrix matrix = new Matrix();
                    int orientation = param.orientation;
                    if (orientation != 0) {
                        matrix.postRotate(orientation);
                    }
                    matrix.postScale(targetWidth / bitmapWidth, targetHeight / bitmapHeight);
                    // The filter flag true asks createBitmap for bilinear filtering while scaling.
                    Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        // Written as JPEG at quality 70; a FileNotFoundException only logs,
                        // leaving an empty or missing file that the length check below drops.
                        scaled.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    L.i(String.format("compress image width=%.0f, height=%.0f, size=%d from width=%d, height=%d, size=%d",
                            targetWidth, targetHeight, file.length(), param.w, param.h,
                            new File(param.path).length()));
                    // Both bitmaps are recycled once their pixels are written, which frees their
                    // memory before the next image in the batch is decoded.
                    bitmap.recycle();
                    scaled.recycle();
                } else if (!"image/gif".equals(param.type) && !"image/webp".equals(param.type)) {
                    FileUtils.copyFile(new File(param.path), file);
                    L.i(String.format("copy image width=%d, height=%d, size=%d", param.w, param.h, file.length()));
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inTempStorage = tempStorage;
                    Bitmap bitmap = BitmapFactory.decodeFile(param.path, options);
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    L.i(String.format("compress image width=%d, height=%d, size=%d from width=%d, height=%d, size=%d",
                            param.w, param.h, file.length(), param.w, param.h,
                            new File(param.path).length()));
                    bitmap.recycle();
                }
                // Only non-empty outputs are returned, so the path list can be shorter than params
                // when a write failed.
                if (file.length() != 0L) {
                    paths.add(file.getAbsolutePath());
                }
            }
            return paths;
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler's
            // check that the method ends.
            throw sneakyThrow(t);
        }
    }

    /**
     * Each call stores the dispatcher and runs init again, which creates a new handler thread and
     * processor.
     */
    @Override
    public void setContainer(MessageDispatcher container) {
        this.mContainer = container;
        init();
    }

    /**
     * The module tag of the sender is not used; the message is copied by sendThreadMessage before
     * queuing, so the caller's Message is not the one queued.
     */
    @Override
    public void onMessage(ModuleTag module,Message msg) {
        // 转到处理线程中处理逻辑
        sendThreadMessage(msg);
    }

    /**
     * Push callbacks are removed first so no new push notice is queued while the thread stops. The
     * outer null check skips the lock when the module is already stopped, and the inner one keeps
     * a second concurrent caller from stopping it twice. After this, the next sendThreadMessage
     * call finds the thread null and runs init again.
     */
    @Override
    public void destroy() {
        PushNotificationKeeper.getInstance().unregisterCallback(this);
        if (mBusinessThread != null) {
            synchronized (mModuleLock) {
                if (mBusinessThread != null) {
                    L.i("Stoping BusinessModuleThread...");
                    mBusinessThread.stop();
                    mBusinessThread = null;
                    L.i("BusinessModuleThread quitted.");
                }
            }
        }
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.BUSINESS_MODULE;
    }

    /**
     * Returns null before setContainer has run and after destroy.
     */
    public ThreadedHandler getHandler() {
        return mBusinessThread;
    }

    /**
     * Only loginParams travel in the message; the autoLogin flag is not passed on. The log line
     * records which thread made the request.
     */
    public void login(final LoginParams loginParams, boolean autoLogin) {
        L.i(TAG,"Thread:" + Thread.currentThread().getId());
        sendThreadMessage(10001, loginParams);
    }

    /**
     * Queues the same what code, 10148, as quickLogin; only the payload type differs.
     */
    public void tempLogin(final LoginParams loginParams, boolean autoLogin) {
        L.i(TAG,"Thread:" + Thread.currentThread().getId());
        sendThreadMessage(10148, loginParams);
    }

    /**
     * Unlike the other login calls this one is not queued: the processor runs it on the calling
     * thread.
     */
    public void anonymousLogin(LoginParams loginParams, boolean withUsernameAndPwd) {

        mProcessor.anonymousLogin(loginParams,withUsernameAndPwd);
    }

    public void anonymousLogout() {
        sendThreadMessage(10092, null);
    }

    public void anonymousStartPush() {
        sendThreadMessage(Msg.Business.BS_ANONYMOUS_STARTPUSH, null);
    }

    public void anonymousPhoneVerify(CodeLoginParams codeLoginParams){
        sendThreadMessage(10135, codeLoginParams);
    }

    public void anonymousRemoteLogout(){
        sendThreadMessage(10100, null);
    }

    /**
     * The three push callbacks below only queue the notification object under a Msg.Push code, so
     * all push handling happens on the business thread.
     */
    public void onRealtimeNotified(RealtimeNotification notification) {
        sendThreadMessage(Msg.Push.WS_REAL_NOTIFICATION, notification);
    }

    public void onBusinessNotified(BusinessNotification notification) {
        sendThreadMessage(Msg.Push.WS_BUSINESS, notification);
    }

    public void onMeetingEnableStateChange(ConnectState connectState) {
        sendThreadMessage(Msg.Push.WS_CONNECT_STATE, connectState);
    }

    /**
     * The engine's answer to a proxy check goes to the screens as 4091, its status under
     * "socket_proxy".
     */
    public void onSocksProxyValidateCompleted(String validateStatus) {
        Message msg = Message.obtain();
        msg.what = Msg.Business.BS_SOCKSPROXY_COMPLETED;
        // getData creates the message's Bundle on first access, so putString here needs no setData
        // call.
        msg.getData().putString("socket_proxy", validateStatus);
        sendThreadMessage(msg);
    }

    public void register(RegisterParams registerParams) {
        sendThreadMessage(10004, registerParams);
    }

    /**
     * The first branch applies only when the processor and accessor exist but hold no login
     * response: the screens get BS_LOGOUT right away and no request is made. The same happens when
     * the response has no user profile.
     */
    public void logout() {
        if(mProcessor != null && mProcessor.getDbAccessor() != null && mProcessor.getDbAccessor().getLoginResponse() == null){
            L.i(TAG, "logout, the current login user is null");
            Message msg = Message.obtain();
            msg.what = Msg.Business.BS_LOGOUT;
            mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
            return;
        }

        UserProfile loginUser =  mProcessor.getDbAccessor().getLoginResponse().getUserProfile();
        if(loginUser == null) {
            L.i(TAG, "logout, the current login user is null");
            Message msg = Message.obtain();
            msg.what = Msg.Business.BS_LOGOUT;
            mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
            return;
        }
        // The request runs on a new RxJava thread and, with no observeOn, the callbacks below run
        // off the main thread. A success reply queues 10002 on the business thread; transport
        // failures report BS_LOGOUT_FAILURE carrying the Throwable.
        restManager.logout(loginUser.getId()).subscribeOn(Schedulers.newThread()).subscribe(new BusinessHttpObserver<Object>("logout"){
            @Override
            public void onException(Throwable e) {
                Message msg = Message.obtain();
                msg.what = Msg.Business.BS_LOGOUT_FAILURE;
                msg.obj = e;
                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                super.onException(e);
            }

            @Override
            public void onHttpError(HttpException ex, String errorBody, boolean isJSON) {
                // 204, 401 and 403 are treated like a successful reply and also queue 10002: the
                // server holds no session for the key (401 once the account is deleted). Only
                // other codes report 4094.
                if(ex.code() == 204){
                    sendThreadMessage(10002,null);
                }else if(ex.code() == 403 || ex.code() == 401) {
                    sendThreadMessage(10002,null);
                }else {
                    Message msg = Message.obtain();
                    msg.what = Msg.Business.BS_LOGOUT_FAILURE;
                    msg.obj = ex;
                    mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                    super.onHttpError(ex, errorBody, isJSON);
                }
            }
            @Override
            public void onNext(Object userProfile, boolean isJSON) {
                sendThreadMessage(10002,null);
                super.onNext(userProfile, isJSON);
            }
        });
    }

    /**
     * Queues 10107 without contacting the server, unlike logout.
     */
    public void localLogOut() {
        sendThreadMessage(10107, null);
    }

    public void getTmpKey(){
        Message msg = Message.obtain();
        msg.what = 10054;
        sendThreadMessage(msg);
    }

    public void bindEmail(BindEmailParam param){
        sendThreadMessage(10093, param);
    }

    /**
     * Runs on the calling thread: it changes the cached LoginResponse's profile in place and saves
     * it at once, so a login response with a user profile must exist or this throws
     * NullPointerException.
     */
    public void updateBindEmailStatus(String email, boolean checked){
        LoginResponse loginResponse=getLoginResponse();
        loginResponse.getUserProfile().setEmail(email);
        loginResponse.getUserProfile().setValidate(checked);
        mProcessor.getDbAccessor().saveLoginResponse(loginResponse,false);
    }

    public void clearNotifications() {
        sendThreadMessage(10018,null);
    }

    /**
     * The three notice calls below hand the business handler, dispatcher, module tag and the
     * processor's accessor to NoticeNewsManager; nothing is queued here.
     */
    public void updateMessageReadState(List<String> msgIdList) {
        NoticeNewsManager.getInstance().updateMessageReadState(mBusinessThread,mContainer,getModuleTag(),msgIdList,mProcessor.getDbAccessor());
    }

    public void getNewsMessage(long userId, String timeline) {
        NoticeNewsManager.getInstance().getNewsMessage(mBusinessThread, mContainer, getModuleTag(),userId,timeline,mProcessor.getDbAccessor());
    }

    public void messageFeedBack(long userId, String userPushPlanItemId, int status) {
        NoticeNewsManager.getInstance().messageFeedBack(mBusinessThread, mContainer, getModuleTag(),userId,userPushPlanItemId,status,mProcessor.getDbAccessor());
    }

    /**
     * Only the handler is passed, so ContactManager gets no dispatcher or accessor from this call.
     */
    public void getNemoDeviceFolderData() {
        ContactManager.getInstance().getDeviceList(mBusinessThread);
    }

    /**
     * The folder calls below run on the calling thread and give FolderManager the dispatcher,
     * module tag, current Context and accessor; only getOperationGuideVideo also passes the
     * business handler.
     */
    public void getOperationGuideVideo(int pageIndex, int pageSize){
        FolderManager.getInstance().getOperationGuideVideo(mBusinessThread, mContainer, getModuleTag(),mContext.get(),pageIndex,pageSize,mProcessor.getDbAccessor());
    }

    public void guideAndExtensionVideoCount(int manualVersion, int distributorVersion){
        FolderManager.getInstance().getGuideAndExtensionVideoCount(mContainer, getModuleTag(),manualVersion,distributorVersion, mContext.get(),mProcessor.getDbAccessor());
    }

    public void getFolderCount(String nemoIds){
        FolderManager.getInstance().getFolderCount(mContainer, getModuleTag(),mContext.get(),nemoIds, mProcessor.getDbAccessor());
    }

    public void extensionVideo(int pageIndex, int pageSize){
        FolderManager.getInstance().getExtensionVideo(mContainer, getModuleTag(),mContext.get(),pageIndex,pageSize, mProcessor.getDbAccessor());
    }

    public void entrance(String type){
        FolderManager.getInstance().getEntrance(mContainer, getModuleTag(),mContext.get(),type, mProcessor.getDbAccessor());
    }

    public void thirdPartyPlay(String fileUid){
        FolderManager.getInstance().playThirdParty(mContainer, getModuleTag(),mContext.get(),fileUid, mProcessor.getDbAccessor());
    }

    /**
     * The queued senders from here on share one pattern: the what code picks the processor's
     * action, and the payload either rides in obj or under Bundle keys that the handler for that
     * code has to read back under the same names.
     */
    public void updateDisplayName(final String newDisplayName) {
        sendThreadMessage(10012, newDisplayName);
    }

    public void uploadProfilePicture(byte[] picture) {
        sendThreadMessage(10014, picture);
    }

    public void updateUserKickedOutPrompt(String prompt) {
        sendThreadMessage(10015, prompt);
    }

    /**
     * The identifier is sent as-is in obj; this method does no validation or parsing of it.
     */
    public void queryUser(String identifier) {
        sendThreadMessage(10005, identifier);
    }

    /**
     * The id goes into the Bundle rather than obj because obj would need a boxed Long.
     */
    public void queryUserCmr(long userId) {
        Message msg = Message.obtain();
        msg.what = 10080;
        msg.getData().putLong("userId", userId);
        sendThreadMessage(msg);
    }

    /**
     * The key for the new password here is newPwd, while changePasswordReset uses newPassword;
     * renaming either key means changing the handler of that code too.
     */
    public void changePassword(String account, String oldPwd, String newPwd, String verificationCode) {
        Message msg = Message.obtain();
        msg.what = 10013;
        msg.getData().putString("account", account);
        msg.getData().putString("oldPwd", oldPwd);
        msg.getData().putString("newPwd", newPwd);
        msg.getData().putString("verificationCode", verificationCode);
        sendThreadMessage(msg);
    }

    public void changePasswordReset(String account, String verificationCode, String newPwd, String deviceSn) {
        Message msg = Message.obtain();
        msg.what = 10020;
        msg.getData().putString("account", account);
        msg.getData().putString("verificationCode", verificationCode);
        msg.getData().putString("newPassword", newPwd);
        msg.getData().putString("deviceSn", deviceSn);
        sendThreadMessage(msg);
    }

    /**
     * The URL is built from startTime alone. With no network the method returns without
     * dispatching anything, so the screens get neither success nor failure in that case.
     */
    public void getRecentSchedulerMeeting(String startTime, String endTime) {
        String url = UrlManager.getInstance().getScheduledEventUrl(startTime,null);
        L.i(TAG,"getRecentSchedulerMeeting url: " + url);
        //没有网络
        if (NetworkUtil.isNetworkUnavailable(mContext.get())) {
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        // Callbacks are moved to the main thread. Every failure is reported as
        // BS_SCHEDULED_MEETING_RECENT_FAIL, but obj differs by path: a Bundle with isJSON and data
        // for exceptions and HTTP errors, an ErrorDataResponse for an unsuccessful parsed reply,
        // and null when parsing fails, so receivers must check its type.
        GeneralHttpManager.getInstance().get(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Response>("getRecentSchedulerMeeting"){
                    @Override
                    public void onException(Throwable e) {
                        android.util.Log.i(TAG, "sacnLoginApi onException");
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        // A transport exception has no response body, so isJSON is false and data
                        // holds only the exception message.
                        bundle.putBoolean("isJSON", false);
                        bundle.putString("data", e.getMessage());
                        msg.obj = bundle;
                        msg.what = Msg.Business.BS_SCHEDULED_MEETING_RECENT_FAIL;
                        mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                    }
                    @Override
                    public void onHttpError(HttpException ex, String errorData, boolean isJSON) {
                        android.util.Log.i(TAG, "sacnLoginApi onHttpError");
                        Message msg = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isJSON", isJSON);
                        bundle.putString("data", errorData);
                        msg.obj = bundle;
                        msg.what = Msg.Business.BS_SCHEDULED_MEETING_RECENT_FAIL;
                        mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                    }
                    @Override
                    public void onNext(Response o, boolean isJSON) {
                        super.onNext(o, isJSON);
                        android.util.Log.i(TAG, "sacnLoginApi onNext");
                        // A null response dispatches nothing at all.
                        if(null == o)
                            return;
                        // On success the body is read once as a string and parsed into
                        // RecentScheduleBean; any parse exception turns into the failure message
                        // with no obj.
                        if (o.isSuccessful() && null != o.body()) {
                            try {
                                String body = o.body().string();
                                L.i(TAG,"json: " + body);
                                RecentScheduleBean recentScheduleBean = JsonUtils.fromJson(body, RecentScheduleBean.class);
                                Message msg = Message.obtain();
                                msg.what = Msg.Business.BS_SCHEDULED_MEETING_RECENT_SUCCESS;
                                msg.obj = recentScheduleBean;
                                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                            } catch (Exception e) {
                                L.i(TAG,"parse json error " + e.getMessage());
                                Message msg = Message.obtain();
                                msg.what = Msg.Business.BS_SCHEDULED_MEETING_RECENT_FAIL;
                                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                            }
                        } else {
                            // An unsuccessful status or a null body lands here; with a null body
                            // the string() call throws and the catch below sends the failure
                            // without obj.
                            try {
                                String body = o.body().string();
                                L.i(TAG,"fail result " + body);
                                ErrorDataResponse errorData = JsonUtils.fromJson(body, ErrorDataResponse.class);
                                Message msg = Message.obtain();
                                msg.obj = errorData;
                                msg.what = Msg.Business.BS_SCHEDULED_MEETING_RECENT_FAIL;
                                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = Message.obtain();
                                msg.what = Msg.Business.BS_SCHEDULED_MEETING_RECENT_FAIL;
                                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
                            }
                        }
                    }
                });
    }

    /**
     * The activation-code requests below differ by what code and by registerType, which only the
     * registration variant carries.
     */
    public void sendActivationCode(String phoneNumber, String deviceSn, String channel, String registerType) {
        Message msg = Message.obtain();
        msg.what = 10003;
        msg.getData().putString("phoneNumber", phoneNumber);
        msg.getData().putString("deviceSn", deviceSn);
        msg.getData().putString("channel", channel);
        msg.getData().putString("registerType", registerType);
        sendThreadMessage(msg);
    }
    public void sendFeedback(String comment) {
        sendThreadMessage(10039, comment);
    }

    public void sendActivationCodeForResetPwd(String phoneNumber, String deviceSn, String channel) {
        Message msg = Message.obtain();
        msg.what = 10019;
        msg.getData().putString("phoneNumber", phoneNumber);
        msg.getData().putString("deviceSn", deviceSn);
        msg.getData().putString("channel", channel);
        sendThreadMessage(msg);
    }

    public void getPushAdvertUrl(String urlId) {
        Message msg = Message.obtain();
        msg.what = 10064;
        msg.getData().putString("UrlId", urlId);
        sendThreadMessage(msg);
    }

    /**
     * Called by registerSuccess with the push token and the logged-in device's id.
     */
    public void sendPushNotificationToken(String token, long deviceId) {
        Message msg = Message.obtain();
        msg.what = 10061;
        msg.getData().putString("token", token);
        msg.getData().putLong("deviceId", deviceId);
        sendThreadMessage(msg);
    }

    public void checkVerificationCode(String phone, String code) {
        Message msg = Message.obtain();
        msg.what = 10017;
        msg.getData().putString("phone", phone);
        msg.getData().putString("code", code);
        sendThreadMessage(msg);
    }

    public void reportVerificationCode(String biztype, String action, String promotedway, String phonenumber) {
        Message msg = Message.obtain();
        msg.what = 10068;
        msg.getData().putString("biztype", biztype);
        msg.getData().putString("promotedway", promotedway);
        msg.getData().putString("action", action);
        msg.getData().putString("phonenumber", phonenumber);
        sendThreadMessage(msg);
    }

    /**
     * The readers below run their database query on the calling thread through the processor's
     * accessor rather than queuing a message, so a caller on the main thread waits for the query.
     */
    public CallRecord getCallRecordByNumber(String number) {
        return mProcessor.getDbAccessor().queryCallRecordByNumber(number);
    }

    public CallRecord getCallRecordByRemoteUri(String remoteUri) {
        return mProcessor.getDbAccessor().queryCallRecordByRemoteUrl(remoteUri);
    }

    /**
     * May return null when no one is logged in; getLoginUser and getLoginDevice turn that into a
     * null result instead of throwing.
     */
    public LoginResponse getLoginResponse() {
        return mProcessor.getDbAccessor().getLoginResponse();
    }

    public UserProfile getLoginUser() {
        LoginResponse loginResponse = getLoginResponse();
        return loginResponse == null ? null : loginResponse.getUserProfile();
    }

    public UserDevice getLoginDevice() {
        LoginResponse loginResponse = getLoginResponse();
        return loginResponse == null ? null : loginResponse.getUserDevice();
    }

    public LoginResponse getLastLoginUser() {
        return mProcessor.getDbAccessor().getLastLoginUser();
    }

    public boolean checkNeedLogin() {
        return mProcessor.getDbAccessor().checkNeedLogin();
    }

    public boolean checkDataLoaded(int dataLoadedType) {
        return mProcessor.checkDataLoaded(dataLoadedType);
    }

    public void fetchServerConfig(boolean isFromLoginActivity, boolean initBMP) {
        mProcessor.getServerConfig(isFromLoginActivity, initBMP);
    }

    /**
     * Synchronized on the module instance, which makes it the one method here that is.
     */
    public synchronized List<UnitedMessage> getAllUnitedMsgs() {
        return mProcessor.getDbAccessor().getAllUnitedMsgs();
    }

    public List<UnitedMessage> getNewUnitedMsgs() {
        return mProcessor.getNewUnitedMsgs();
    }

    public UserProfile getContactById(long contactId) {
        return mProcessor.getDbAccessor().getContactById(contactId);
    }

    public List<UserProfile> getContacts() {
        return mProcessor.getDbAccessor().getContacts();
    }

    public AiUserInfoResponse getFaceInfo(long faceId) {
        return mProcessor.getDbAccessor().getFaceInfo(faceId);
    }

    public List<AiUserInfoResponse> getMultiFaceInfo(long[] faceIds) {
        return mProcessor.getDbAccessor().getMultiFaceInfo(faceIds);
    }

    public void updateUnitedMsgs2HasRead() {
        sendThreadMessage(10009, null);
    }

    /**
     * The privacy rules are put as a Parcelable, so NemoPrivacy must stay Parcelable for this
     * Bundle to hold it.
     */
    public void addFriend(long friendUserId, String message, long[] nemoIds, NemoPrivacy rules) {
        Message msg = Message.obtain();
        msg.what = 10006;
        msg.getData().putLong("friendUserId", friendUserId);
        msg.getData().putString("message", message);
        msg.getData().putLongArray("nemoIds", nemoIds);
        msg.getData().putParcelable("rules", rules);
        sendThreadMessage(msg);
    }

    public void agreeFriendReq(String friendUserId, long[] nemoIds) {
        Message msg = Message.obtain();
        msg.what = 10008;
        msg.getData().putString("friendUserId", friendUserId);
        msg.getData().putLongArray("nemoIds", nemoIds);
        sendThreadMessage(msg);
    }

    public void removeFriend(long friendUserId) {
        sendThreadMessage(10007, friendUserId);
    }

    public void syncFriendInvitation() {
        Message msg = Message.obtain();
        msg.what = 10036;
        sendThreadMessage(msg);
    }

    /**
     * Unlike addFriend, the keys here are identifier and nemos, and the friend id is a String.
     */
    public void inviteFriend(String friendUserId, long[] nemoIds, NemoPrivacy rules) {
        Message msg = Message.obtain();
        msg.what = 10035;
        msg.getData().putString("identifier", friendUserId);
        msg.getData().putLongArray("nemos", nemoIds);
        msg.getData().putParcelable("rules", rules);
        sendThreadMessage(msg);
    }

    public void agreeFriendInvitation(long userId) {
        Message msg = Message.obtain();
        msg.what = 10037;
        msg.getData().putLong("userId", userId);
        sendThreadMessage(msg);
    }

    /**
     * bindDeviceByCode below adds deviceCode and leaves out deviceType; both put the device id
     * under deviceId.
     */
    public void bindDevice(long devId, String deviceSn, String deviceType) {
        Message msg = Message.obtain();
        msg.what = 10010;
        msg.getData().putLong("deviceId", devId);
        msg.getData().putString("deviceSn", deviceSn);
        msg.getData().putString("deviceType", deviceType);
        sendThreadMessage(msg);
    }

    public void bindDeviceByCode(String deviceCode, long devId, String deviceSn){
        Message msg = Message.obtain();
        msg.what = 10034;
        msg.getData().putString("deviceCode", deviceCode);
        msg.getData().putString("deviceSn", deviceSn);
        msg.getData().putLong("deviceId", devId);
        sendThreadMessage(msg);
    }

    public void unBindDevice(long deviceId) {
        sendThreadMessage(10011, deviceId);
    }

    public void updateUserDeviceConfig(final Config config) {
        sendThreadMessage(10033, config);
    }

    public void quickLogin(VerLoginParams params){
        sendThreadMessage(10148, params);
    }

    public void identifyCodeLogin(CodeLoginParams params) {
        sendThreadMessage(10123, params);
    }

    public void registLogin(RegistLoginParams params) {
        sendThreadMessage(10124, params);
    }

    /**
     * True when any circle in the database has the logged-in user as its manager. An empty or null
     * list gives false without touching the user; with circles present, a null user or manager
     * throws, which the catch logs and turns into false.
     */
    public boolean hasNemo() {
        try{
            List<NemoCircle> nemos = mProcessor.getDbAccessor().queryNemoCircle();
            UserProfile loginUser = mProcessor.getDbAccessor().getLoginUser();
            if (nemos != null && !nemos.isEmpty()) {
                for (NemoCircle nemo : nemos) {
                    if (loginUser.getId() == nemo.getManager()
                            .getId()) {
                        return true;
                    }
                }
            }
            return false;
        }catch (Exception e){
            L.i("faild to get hasNemo",e);
            return false;
        }
    }

    public boolean isAdminOrIsPrivacyOnlyOneNemo() {
        return mProcessor.getDbAccessor().isAdminOrIsPrivacyOnlyOneNemo();
    }

    public boolean isMyCMRNumber(String number) {
        return mProcessor.isMyCMRNumber(number);
    }

    public boolean isMyDevice(long deviceId) {
        return mProcessor.getDbAccessor().isMyDevice(deviceId);
    }

    public void exitCircle(long deviceId) {
        sendThreadMessage(10040, deviceId);
    }

    /**
     * isCheckVNemo is forwarded as a flag for the handler of 10042; this method does not use it.
     */
    public void addOrBindNemoByCode(String code, long devId, String mobileSn, boolean isCheckVNemo) {
        Message msg = Message.obtain();
        msg.what = 10042;
        msg.getData().putString("code", code);
        msg.getData().putString("mobileSn", mobileSn);
        msg.getData().putLong("deviceId", devId);
        msg.getData().putBoolean("isCheckVNemo", isCheckVNemo);
        sendThreadMessage(msg);
    }

    public void queryNemoByNumber(String nemoNumber, boolean isFromDail) {
        Message msg = Message.obtain();
        msg.what = 10043;
        msg.getData().putString("nemoNumber", nemoNumber);
        msg.getData().putBoolean("isFromDail", isFromDail);
        sendThreadMessage(msg);
    }

    /**
     * CommunityRules arrays travel with putParcelableArray, so the handler reads them back as
     * Parcelable[] and must cast each element.
     */
    public void agreeAddNemoReq(String requestType, String nemoNumber, long requesterId, CommunityRules[] rules) {
        Message msg = Message.obtain();
        msg.what = 10041;
        msg.getData().putString("requestType", requestType);
        msg.getData().putString("nemoNumber", nemoNumber);
        msg.getData().putLong("requesterId", requesterId);
        msg.getData().putParcelableArray("rules", rules);
        sendThreadMessage(msg);
    }

    public void addNemoByNumber(long requesterId, String message, String nemoNumber, String requestType, CommunityRules[] rules) {
        Message msg = Message.obtain();
        msg.what = 10044;
        msg.getData().putLong("requesterId", requesterId);
        msg.getData().putString("message", message);
        msg.getData().putString("nemoNumber", nemoNumber);
        msg.getData().putString("requestType", requestType);
        msg.getData().putParcelableArray("rules", rules);
        sendThreadMessage(msg);
    }

    public void requestOptPrivacy(long nemoId, String memberType, long memberId, CommunityRules[] rule) {
        Message msg = Message.obtain();
        msg.what = 10046;
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putString("memberType", memberType);
        msg.getData().putLong("memberId", memberId);
        msg.getData().putParcelableArray("rules", rule);
        sendThreadMessage(msg);
    }

    public void addNemoCircleMember(final long nemoId, final long memberId, String type, CommunityRules[] rules) {
        final Message msg = Message.obtain();
        msg.what = 10026;
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putLong("memberId", memberId);
        msg.getData().putString("type", type);
        msg.getData().putParcelableArray("rules", rules);
        sendThreadMessage(msg);
    }

    /**
     * Album, upload and promotion readers below run on the calling thread and return what the
     * accessor has stored, with no server request.
     */
    public List<Album> queryAlbums(long nemoId) {
        return mProcessor.getDbAccessor().queryAlbums(nemoId);
    }

    public Album getLatestAlbum(long nemoId) {
        return mProcessor.getDbAccessor().getLatestAlbum(nemoId);
    }

    public List<UploadFile> queryUploadFiles(long nemoId) {
        return mProcessor.getDbAccessor().queryUploadFiles(nemoId);
    }

    public UploadFile getLatestUploadFile(long nemoId) {
        return mProcessor.getDbAccessor().getLatestUploadFile(nemoId);
    }

    public Promotion getLatestPromotion() {
        return mProcessor.getDbAccessor().getLatestPromotion();
    }

    /**
     * The report methods below each queue a single what code with a few string fields; none waits
     * for or returns a server reply.
     */
    public void reportPromotion(String type, String msgId) {
        final Message msg = Message.obtain();
        msg.what = 10060;
        msg.getData().putString("type", type);
        msg.getData().putString("msgId", msgId);
        sendThreadMessage(msg);
    }

    public void reportAppStatus(String type) {
        final Message msg = Message.obtain();
        msg.what = 10069;
        msg.getData().putString("status", type);
        sendThreadMessage(msg);
    }

    public void reportCmrShare(String cmrId, String status) {
        final Message msg = Message.obtain();
        msg.what = 10077;
        msg.getData().putString("cmrId", cmrId);
        msg.getData().putString("status", status);
        sendThreadMessage(msg);
    }

    public void reportOperationActivity(String bizType, String type, String msgId) {
        final Message msg = Message.obtain();
        msg.what = 10063;
        msg.getData().putString("biztype", bizType);
        msg.getData().putString("type", type);
        msg.getData().putString("msgId", msgId);
        sendThreadMessage(msg);
    }

    public void reportShareEvent(String shareType, String shareUrl) {
        final Message msg = Message.obtain();
        msg.what = 10062;
        msg.getData().putString("shareType", shareType);
        msg.getData().putString("shareUrl", shareUrl);
        sendThreadMessage(msg);
    }

    public void reportUpgradeEvent(String type) {
        final Message msg = Message.obtain();
        msg.what = 10066;
        msg.getData().putString("upgrade_type", type);
        sendThreadMessage(msg);
    }

    public void clientHasNewVersion() {
        final Message msg = Message.obtain();
        msg.what = 10065;
        sendThreadMessage(msg);
    }

    public void broadcastLocation() {
        final Message msg = Message.obtain();
        msg.what = 10072;
        sendThreadMessage(msg);
    }

    public void updateNewfeature() {
        final Message msg = Message.obtain();
        msg.what = 10071;
        sendThreadMessage(msg);
    }

    public void requestCmrShareUrl(String cmrId, String cmrNumber) {
        final Message msg = Message.obtain();
        msg.what = 10073;
        msg.getData().putString("cmrId", cmrId);
        msg.getData().putString("cmrNumber", cmrNumber);
        sendThreadMessage(msg);
    }

    public void getCallUrlInfo(String number, String tag) {
        final Message msg = Message.obtain();
        msg.what = 10074;
        msg.getData().putString("number", number);
        msg.getData().putString("tag", tag);
        sendThreadMessage(msg);
    }

    public void checkNemoPwd(String number, String pwd, String tag) {
        final Message msg = Message.obtain();
        msg.what = 10081;
        msg.getData().putString("number", number);
        msg.getData().putString("pwd", pwd);
        msg.getData().putString("tag", tag);
        sendThreadMessage(msg);
    }

    public void incomingcallUrlInfo(String remoteUrl, String tag) {
        final Message msg = Message.obtain();
        msg.what = 10096;
        msg.getData().putString("remoteUrl", remoteUrl);
        msg.getData().putString("tag", tag);
        sendThreadMessage(msg);
    }

    /**
     * Both isConference and validationType ride along with the password; scheduledEventId may be
     * null, since putString takes a null value.
     */
    public void checkConferencePwd(String number, String pwd, boolean isConference, String tag, String scheduledEventId, String validationType) {
        final Message msg = Message.obtain();
        msg.what = 10075;
        msg.getData().putString("number", number);
        msg.getData().putString("pwd", pwd);
        msg.getData().putBoolean("isConference", isConference);
        msg.getData().putString("scheduledEventId", scheduledEventId);
        msg.getData().putString("validationType", validationType);
        msg.getData().putString("tag", tag);
        sendThreadMessage(msg);
    }

    public void queryLiveAudienceCount(String liveId) {
        final Message msg = Message.obtain();
        msg.what = 10089;
        msg.getData().putString("liveId", liveId);
        sendThreadMessage(msg);
    }

    /**
     * Its what code comes from the Msg.Business constants rather than a literal number, and the
     * room number goes under the key vcnumber.
     */
    public void getCopyLinkContent(String roomNumber, String expiredTime, String meetingId, String scheduledId) {
        final Message msg = Message.obtain();
        msg.what = Msg.Business.BS_GET_COPYLINKCONTENT;
        msg.getData().putString("vcnumber", roomNumber);
        msg.getData().putString("expiredTime", expiredTime);
        msg.getData().putString("meetingId", meetingId);
        msg.getData().putString("scheduleId", scheduledId);
        sendThreadMessage(msg);
    }

    public void getNC20DeviceInfo(String nemoId) {
        final Message msg = Message.obtain();
        msg.what = 10108;
        msg.getData().putString("nc20NemoId", nemoId);
        sendThreadMessage(msg);
    }

    public void bindNC20DeviceToEnterprise(String deviceId, String enterpriseId) {
        final Message msg = Message.obtain();
        msg.what = 10109;
        msg.getData().putString("nc20DeviceId", deviceId);
        msg.getData().putString("enterpriseId", enterpriseId);
        sendThreadMessage(msg);
    }

    public List<VodFile> queryHomelessVod() {
        return mProcessor.getDbAccessor().queryHomelessVod();
    }

    public List<VodFile> queryCMRVods() {
        return mProcessor.getDbAccessor().queryCMRVods();
    }

    public List<VodFile> queryVodFiles(long nemoId) {
        return mProcessor.getDbAccessor().queryVodFilesByNemoId(nemoId);
    }

    public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) {
        return mProcessor.getDbAccessor().getKeyNemoEvents(deviceId);
    }

    public KeyNemoEvent queryKeyEventById(long fileId) {
        return mProcessor.getDbAccessor().queryKeyEventById(fileId);
    }

    public List<VodFile> getVodFiles() {
        return mProcessor.getDbAccessor().getVodFiles();
    }

    /**
     * Returns the first stored cloud meeting room, or null when there is none; countUnreadCMRVods
     * relies on that null.
     */
    public CloudMeetingRoom getCmr() {
        List<CloudMeetingRoom> cmrs = mProcessor.getDbAccessor().getCmrs();
        return cmrs.isEmpty() ? null : cmrs.get(0);
    }

    public List<VodFile> queryUnReadCMRVods() {
        return mProcessor.getDbAccessor().queryUnReadCMRVods();
    }

    public VodFile queryLatestHomelessVod() {
        return mProcessor.getDbAccessor().queryLatestHomelessVod();
    }

    public VodFile getLatestVodFile(long nemoId) {
        return mProcessor.getDbAccessor().getLatestVodFile(nemoId);
    }

    public VodFile queryLatestCMRVod() {
        return mProcessor.getDbAccessor().queryLatestCMRVod();
    }

    public VodFile getVodFileByFileId(long fileId) {
        return mProcessor.getDbAccessor().getVodFileByFileId(fileId);
    }

    public VodFile getVodFileByFid(long fid) {
        return mProcessor.getDbAccessor().getVodFileByFavoriteId(fid);
    }

    public List<VodFile> getVodFilesByNemoId(long nemoId) {
        return mProcessor.getDbAccessor().queryVodFilesByNemoId(nemoId);
    }

    /**
     * Saves on the calling thread, not through the business queue, so the write is done when this
     * returns.
     */
    public void saveOrUpdateVodFile(VodFile file) {
        mProcessor.getDbAccessor().saveVodFile(file);
    }

    public void deleteAllNotifications() {
        mProcessor.getDbAccessor().deleteAllNotifications();
    }

    /**
     * The processor builds the URI from the file id and the key; nothing is queued.
     */
    public String getVodUri(long fid, String cryptoKey) {
        return mProcessor.getVodUri(fid, cryptoKey);
    }

    public int getDeskTopBadgeCount() {
        return mProcessor.getDbAccessor().getDeskTopBadgeCount();
    }

    public void markEventPlayed(long fid) {
        sendThreadMessage(10023, fid);
    }

    /**
     * Argument order differs from the Bundle order: favoriteId comes first in the signature.
     */
    public void genVodPublicUrl(long favoriteId, long vodFileId, long operatorId) {
        final Message msg = Message.obtain();
        msg.what = 10028;
        msg.getData().putLong("vodFileId", vodFileId);
        msg.getData().putLong("operatorId", operatorId);
        msg.getData().putLong("favoriteId", favoriteId);
        sendThreadMessage(msg);
    }

    public void removeVodPublicUrl(long favoriteId, long vodFileId) {
        final Message msg = Message.obtain();
        msg.what = 10030;
        msg.getData().putLong("vodFileId", vodFileId);
        msg.getData().putLong("favoriteId", favoriteId);
        sendThreadMessage(msg);
    }

    public void removeMetadata(long metadataId) {
        final Message msg = Message.obtain();
        msg.what = 10031;
        msg.getData().putLong("metadataId", metadataId);
        sendThreadMessage(msg);
    }

    public void updateFavoriteName(long fileId, String displayName) {
        final Message msg = Message.obtain();
        msg.what = 10032;
        msg.getData().putLong("fileId", fileId);
        msg.getData().putString("displayName", displayName);
        sendThreadMessage(msg);
    }

    public void updateNemoCircle(long nemoId, String nemoCircleData) {
        final Message msg = Message.obtain();
        msg.what = 10024;
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putString("nemoCircleData", nemoCircleData);
        sendThreadMessage(msg);
    }

    public boolean getPrivacyInDevice(long deviceId) {
        return mProcessor.getPrivacyInDevice(deviceId);
    }

    public void updateNemoName(String nemoName, long nemoId) {
        final Message msg = Message.obtain();
        msg.what = 10029;
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putString("nemoName", nemoName);
        sendThreadMessage(msg);
    }

    /**
     * The whole Notification travels as a Parcelable, while deleteNotification below sends only
     * the msgId string.
     */
    public void updateNotificationToHasFinished(Notification notification) {
        final Message msg = Message.obtain();
        msg.what = 10048;
        msg.getData().putParcelable("Notification", notification);
        sendThreadMessage(msg);
    }

    public void deleteNotification(String msgId) {
        final Message msg = Message.obtain();
        msg.what = 10047;
        msg.getData().putString("msgId", msgId);
        sendThreadMessage(msg);
    }

    /**
     * Handed to FolderManager on the calling thread instead of being queued like the other
     * deletions.
     */
    public void deleteShareCenterFolder(String shareItemId) {
        FolderManager.getInstance().deleteShareFolder(mContainer, getModuleTag(), mContext.get(), shareItemId, mProcessor.getDbAccessor());
    }

    public void deleteHomelessVod(final long fileId) {
        final Message msg = Message.obtain();
        msg.what = 10055;
        msg.getData().putLong("fileId", fileId);
        sendThreadMessage(msg);
    }

    public void deleteCMRVod(final String cmrId, final long favoriteId, final long fileId) {
        final Message msg = Message.obtain();
        msg.what = 10083;
        msg.getData().putLong("fileId", fileId);
        msg.getData().putLong("favoriteId", favoriteId);
        msg.getData().putString("cmrId", cmrId);
        sendThreadMessage(msg);
    }

    public void deleteUploadFile(final long id) {
        final Message msg = Message.obtain();
        msg.what = 10052;
        msg.getData().putLong("Id", id);
        sendThreadMessage(msg);
    }

    public void deleteAlbumFile(final long nemoId, final String recordId, final long operatorId) {
        final Message msg = Message.obtain();
        msg.what = 10051;
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putString("recordId", recordId);
        msg.getData().putLong("operatorId", operatorId);
        sendThreadMessage(msg);
    }

    public void reUploadAlbumPicture(long uploadId) {
        final Message msg = Message.obtain();
        msg.what = 10053;
        msg.getData().putLong("uploadId", uploadId);
        sendThreadMessage(msg);
    }

    /**
     * The list is copied into a String[] because a Bundle holds string arrays, not lists. nemoId
     * is unboxed by putLong, so a null id throws NullPointerException here; an empty list still
     * queues 10050 with an empty array.
     */
    public void uploadAlbumPicture(Long nemoId, List<String> files) {
        final Message msg = Message.obtain();
        msg.what = 10050;
        String[] fileArray = new String[files.size()];
        for (int i = 0; i < files.size(); i++) {
            fileArray[i] = files.get(i);
        }
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putStringArray("files", fileArray);
        sendThreadMessage(msg);
    }

    /**
     * All four ids are longs under their own keys; operatorId records who asked for the deletion.
     */
    public void deleteRecordFile(final long nemoId, final long favoriteId, final long fileId, final long operatorId) {
        final Message msg = Message.obtain();
        msg.what = 10025;
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putLong("favoriteId", favoriteId);
        msg.getData().putLong("fileId", fileId);
        msg.getData().putLong("operatorId", operatorId);
        sendThreadMessage(msg);
    }

    public void deleteNemoCircleMember(final long nemoId, final long memberId, String type) {
        final Message msg = Message.obtain();
        msg.what = 10027;
        msg.getData().putLong("nemoId", nemoId);
        msg.getData().putLong("memberId", memberId);
        msg.getData().putString("type", type);
        sendThreadMessage(msg);
    }

    public void renameFavorite(final long favoriteId, final long fileId, final long operatorId, String displayName) {
        final Message msg = Message.obtain();
        msg.what = 10088;
        msg.getData().putLong("favoriteId", favoriteId);
        msg.getData().putLong("fileId", fileId);
        msg.getData().putLong("operatorId", operatorId);
        msg.getData().putString("displayName", displayName);
        sendThreadMessage(msg);
    }

    public VodStorageSpace getMyStorageSpace() {
        return mProcessor.getDbAccessor().getMyStorageSpace();
    }

    public List<UserDevice> getDevicesForDeviceList(){
        return mProcessor.getDbAccessor().getDevicesForDeviceList();
    }

    public long countDevicesForDeviceList(){
        return mProcessor.getDbAccessor().countDevicesForDeviceList();
    }

    public List<UserDevice> getMyDevices() {
        return mProcessor.getDbAccessor().getMyDevices();
    }

    public List<WrappedDevice> getWrappedDevices() {
        return mProcessor.getDbAccessor().getWrappedDevices();
    }

    public List<NemoCircle> getMyNemoCircles() {
        return mProcessor.getDbAccessor().getMyNemoCircles();
    }

    public long countNemoCircle() {
        return mProcessor.getDbAccessor().countNemoCircle();
    }

    public UserDevice getDeviceById(long deviceId) {
        return mProcessor.getDbAccessor().getDeviceById(deviceId);
    }

    public List<CallRecord> getCallRecord() {
        return mProcessor.getDbAccessor().queryCallRecord();
    }

    /**
     * Updates the read flags on the calling thread, whereas saveCallRecord below is queued.
     */
    public void updateCallRecordHasRead() {
        mProcessor.getDbAccessor().updateCallRecordHasRead();
    }

    /**
     * The CallRecord is stored with putSerializable, so it must remain Serializable.
     */
    public void saveCallRecord(CallRecord record) {
        final Message msg = Message.obtain();
        msg.what = 10076;
        msg.getData().putSerializable("callrecord", record);
        sendThreadMessage(msg);
    }

    public void updatePromotion2HasRead() {
        final Message msg = Message.obtain();
        msg.what = 10056;
        sendThreadMessage(msg);
    }

    public void updateCMRVod2HasRead() {
        final Message msg = Message.obtain();
        msg.what = 10087;
        sendThreadMessage(msg);
    }

    /**
     * Writes on the calling thread with nemo id 0L, the same key countUnreadHomeless counts with.
     */
    public void updateHomeless2HasRead() {
        mProcessor.getDbAccessor().updateVodFileReadStatus(0L, true);
    }

    public void updateDeskTopBadge() {
        final Message msg = Message.obtain();
        msg.what = 10059;
        sendThreadMessage(msg);
    }

    /**
     * The nemo id is boxed into obj rather than put in the Bundle, so the handler of 10058 reads a
     * Long from obj.
     */
    public void updateShare2HasRead(long nemoId) {
        final Message msg = Message.obtain();
        msg.what = 10058;
        msg.obj = nemoId;
        sendThreadMessage(msg);
    }

    public long countUnreadHomeless() {
        return mProcessor.getDbAccessor().countUnreadVodFile(0L);
    }

    /**
     * Counts unread CMR recordings whose meeting room id equals the id of the first stored room;
     * with no room the result is 0. Example: three unread files with room ids r1, r1 and r2 and
     * stored room r1 give 2.
     */
    public long countUnreadCMRVods() {
        CloudMeetingRoom cmr = getCmr();
        List<VodFile> vodFiles = queryUnReadCMRVods();
        int count = 0;
        for (VodFile vodFile : vodFiles) {
            String meetingRoomId = vodFile.getMeetingRoomId();
            if (meetingRoomId != null && cmr != null
                    && meetingRoomId.equals(cmr.getId())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Unread items for one nemo are unread VOD files plus unread album entries, e.g. 2 files and 3
     * album entries give 5.
     */
    public long countUnreadShare(long nemoId) {
        long count = 0;
        count += mProcessor.getDbAccessor().countUnreadVodFile(nemoId);
        count += mProcessor.getDbAccessor().countUnreadAlbum(nemoId);
        return count;
    }

    /**
     * Sums countUnreadShare over every listed device and adds the unread CMR count; += on an int
     * narrows each long result to int. Example: devices with 3 and 2 unread items plus 1 unread
     * CMR file give 6.
     */
    public long countUnreadFamilyAlbum() {
        int familyNoAlbumCount = 0;
        List<UserDevice> allDevices = mProcessor.getDbAccessor().getDevicesForDeviceList();
        if (allDevices != null && !allDevices.isEmpty()) {
            for (UserDevice device : allDevices) {
                familyNoAlbumCount += countUnreadShare(device.getId());
            }
        }
        int cmrVodsCount = (int) countUnreadCMRVods();
        return familyNoAlbumCount + cmrVodsCount;
    }

    public boolean hasUnreadNemoNettoolAdvice(long nemoId) {
        return mProcessor.getDbAccessor().hasUnreadNemoNettoolAdvice(nemoId);
    }

    public NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long nemoId) {
        return mProcessor.getDbAccessor().queryUnreadNemoNettoolAdvice(nemoId);
    }

    public void updateNemoNettoolAdvice2HasRead(long nemoId) {
        final Message msg = Message.obtain();
        msg.what = 10070;
        msg.getData().putLong("nemoId", nemoId);
        sendThreadMessage(msg);
    }

    public List<NemoCircle> queryNemoCircle() {
        return mProcessor.getDbAccessor().queryNemoCircle();
    }

    /**
     * The accessor's list is filtered again so only a circle whose nemo id equals deviceId is
     * returned; if none matches the result is null.
     */
    public NemoCircle queryNemoCircleByDeviceId(long deviceId) {
        List<NemoCircle> circle = mProcessor.getDbAccessor().queryNemoCircleByDeviceId(deviceId);
        for (NemoCircle nemoCircle : circle) {
            if (nemoCircle.getNemo().getId() == deviceId) {
                return nemoCircle;
            }
        }
        return null;
    }

    public NemoCircle queryNemoCircleById(long circleId) {
        return mProcessor.getDbAccessor().queryNemoCircleById(circleId);
    }

    public Map<String, String> queryNemoAvatarsByNemoNumber() {
        return mProcessor.getDbAccessor().queryNemoAvatarsByNemoNumber();
    }

    public Map<Long, String> queryNemoAvatarsByNemoId() {
        return mProcessor.getDbAccessor().queryNemoAvatarsByNemoId();
    }

    public String queryGroupDisplayNameByConfNumber(String confNumber) {
        return mProcessor.getDbAccessor().queryGroupDisplayNameByConfNumber(confNumber);
    }

    /**
     * Takes the name of the first stored enterprise; when the list is null or empty the method
     * returns its empty default.
     */
    public String getEnterpriseName() {
        String enterpriseName="";
        List<Enterprise> enterprises = mProcessor.getDbAccessor().queryEnterprises();
        if (enterprises != null && enterprises.size() > 0) {
            enterpriseName = enterprises.get(0).getName();
        }
        return enterpriseName;
    }

    /**
     * Push token callback from PushNotificationKeeper: the token is forwarded only when both it
     * and a logged-in device exist, so a token arriving before login is not sent from here.
     */
    @Override
    public void registerSuccess(String token) {
        UserDevice currentDevice = getLoginDevice();
        if (currentDevice != null && token != null) {
            sendPushNotificationToken(token, currentDevice.getId());
        }
    }

    /**
     * The four operation readers and writers below act on the database on the calling thread.
     */
    public void updateLayerOperation2HasRead() {
        mProcessor.getDbAccessor().updateLayerOperation2HasRead();

    }

    public void updateWelcomeOperation(WelcomeOperation welcomeOperation) {
        mProcessor.getDbAccessor().createOrUpdateWelcomeOperation(welcomeOperation);

    }

    public WelcomeOperation queryWelcomeOperation() {
        return mProcessor.getDbAccessor().queryWelcomeOperation();

    }

    public LayerOperation queryLayerOperation() {
        return mProcessor.getDbAccessor().queryLayerOperation();

    }

    public void reportUserAction(String page, String viewId, String viewDesc, String action) {
        final Message msg = Message.obtain();
        msg.what = 10103;
        msg.getData().putString("page", page);
        msg.getData().putString("viewId", viewId);
        msg.getData().putString("viewDesc", viewDesc);
        msg.getData().putString("action", action);
        sendThreadMessage(msg);
    }

    public void saveXiaoyuLiveState() {
        mProcessor.saveXiaoyuLiveState();
    }

    /**
     * The three third-party login calls queue their params object in obj under their own what
     * codes.
     */
    public void oauthLogin(OauthLoginParams params) {
        L.i(TAG,"Thread:" + Thread.currentThread().getId());
        sendThreadMessage(10110, params);
    }

    public void wechatLogin(WechatLoginParams params) {
        sendThreadMessage(10111, params);
    }

    public void wechatBindPhone(WechatBindPhoneParams params) {
        sendThreadMessage(10112, params);
    }

    /**
     * The enterprise calls below run on the calling thread and give EnterpriseManager2 the
     * business handler, dispatcher, module tag, Context and accessor.
     */
    public void enterpriseFuzzyMatching(String keyword){
        EnterpriseManager2.getInstance().searchEnterprises(mBusinessThread,mContainer,getModuleTag(),mContext.get(),keyword,mProcessor.getDbAccessor());
    }

    public void applyJoinEnterprise(String enterpriseId,String realName,String source){
         EnterpriseManager2.getInstance().applyJoinEnterprise(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,realName,source,mProcessor.getDbAccessor());
    }

    public void agreeOrRejectJoinEnterprise(String enterpriseId,String msgId,String operation){
         EnterpriseManager2.getInstance().handleJoinAgreement(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,msgId,operation,mProcessor.getDbAccessor());
    }

    public void enterpriseMerge(){
         EnterpriseManager2.getInstance().mergeEnterprises(mBusinessThread,mContainer,getModuleTag(),mContext.get(),mProcessor.getDbAccessor());
    }

    public void enterpriseInfo(){
         EnterpriseManager2.getInstance().getEnterpriseInfo(mBusinessThread,mContainer,getModuleTag(),mContext.get(),mProcessor.getDbAccessor());

    }

    public void createEnterprise(EnterpriseParams enterpriseParams){
        EnterpriseManager2.getInstance().createEnterprise(mBusinessThread,mContainer,getModuleTag(),enterpriseParams,mContext.get(),mProcessor.getDbAccessor());

    }

    public void alterEnterpriseName(String enterpriseId,String formalName){
        EnterpriseManager2.getInstance().alterEnterpriseName(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,formalName,mProcessor.getDbAccessor());
    }

    public void alterEnterpriseShortName(String shortName){
        EnterpriseManager2.getInstance().alterEnterpriseShortName(mBusinessThread,mContainer,getModuleTag(),shortName,mContext.get(),mProcessor.getDbAccessor());
    }

    /**
     * These ranking and praise calls go to EnterpriseManager, not EnterpriseManager2, with the
     * same handler, dispatcher and accessor.
     */
    public void getConferenceRankList(long userId, boolean toClean){
        EnterpriseManager.getInstance().fetchConferenceRank(mBusinessThread,mContainer,getModuleTag(),mContext.get(),userId,toClean,mProcessor.getDbAccessor());
    }

    public void getLatestPraise(long userId){
        EnterpriseManager.getInstance().fetchLatestPraise(mBusinessThread,mContainer,getModuleTag(),mContext.get(),userId,mProcessor.getDbAccessor());
    }

    public void getPraiseList(long userId,int pageIndex, int pageSize){
        EnterpriseManager.getInstance().fetchPraiseList(mBusinessThread,mContainer,getModuleTag(),mContext.get(),userId,pageIndex,pageSize,mProcessor.getDbAccessor());
    }

    public void getWeekSummary(long userId){
        EnterpriseManager.getInstance().fetchWeekSummary(mBusinessThread,mContainer,getModuleTag(),mContext.get(),userId,mProcessor.getDbAccessor());
    }

    public void praiseUpload(long praiserUserId, long praisedUserId){
        EnterpriseManager.getInstance().uploadPraise(mBusinessThread,mContainer,getModuleTag(),mContext.get(),praiserUserId,praisedUserId,mProcessor.getDbAccessor());
    }

    /**
     * Mixes both payload styles: user id and token in the Bundle, the meeting parameters in obj.
     */
    public void scheduledMeetings(String token,long userProfileId, ScheduleMeetingParams scheduleMeetingParams){
        Message msg = Message.obtain();
        msg.what = 10114;
        msg.getData().putLong("userId",userProfileId);
        msg.getData().putString("token",token);
        msg.obj = scheduleMeetingParams;
        sendThreadMessage(msg);
    }

    /**
     * Paging values are ints while the time bounds and platform are strings, all under the Bundle
     * keys shown.
     */
    public void getEnterpriseMeetingRoomInfo(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize,
            String startTime, String endTime, String platform) {
        Message msg = Message.obtain();
        msg.what = 10113;
        msg.getData().putString("enterpriseId", enterpriseId);
        msg.getData().putBoolean("isGetSession", isGetSession);
        msg.getData().putInt("pageIndex", pageIndex);
        msg.getData().putInt("pageSize", pageSize);
        msg.getData().putString("startTime", startTime);
        msg.getData().putString("endTime", endTime);
        msg.getData().putString("platform", platform);
        sendThreadMessage(msg);
    }

    public void dealer(long userId){
        EnterpriseManager2.getInstance().getDealer(mBusinessThread,mContainer,getModuleTag(),mContext.get(),userId,mProcessor.getDbAccessor());
    }

    public void ticketsEnter(long userId){
        EnterpriseManager2.getInstance().queryTicketsEnter(mBusinessThread,mContainer,getModuleTag(),mContext.get(),userId,mProcessor.getDbAccessor());
    }

    public void enterIsVisibleApi(long userId){
        EnterpriseManager2.getInstance().checkEnterVisible(mBusinessThread,mContainer,getModuleTag(),mContext.get(),userId,mProcessor.getDbAccessor());
    }

    public void sacnLoginApi(String token,String platform){
        Message msg = Message.obtain();
        msg.what = 10121;
        msg.getData().putString("token",token);
        msg.getData().putString("platform",platform);
        sendThreadMessage(msg);
    }

    public void nationalActiveGift(long userId, String activityType){
        Message msg = Message.obtain();
        msg.what = 10120;
        msg.getData().putString("activityType",activityType);
        msg.getData().putLong("userId",userId);
        sendThreadMessage(msg);
    }

    public void confirmOrCancelLogin (boolean grant,String token){
        Message msg = Message.obtain();
        msg.what = 10122;
        msg.getData().putBoolean("grant",grant);
        msg.getData().putString("token",token);
        sendThreadMessage(msg);
    }

    /**
     * Posts the params as a request body on RxJava's io scheduler. The screens get only a success
     * or failure code with no payload, and neither error override calls super, so any base-class
     * error handling is skipped for this request.
     */
    public void scanningSign(ScanningSignParams params){
        RequestBody body = RequestBodies.create(params);
        restManager.checkInVote(body).subscribeOn(Schedulers.io()).subscribe(new BusinessHttpObserver<Object>("SCANNING_SIGN") {
            @Override
            public void onException(Throwable e) {
                Message msg = Message.obtain();
                msg.what = Msg.Business.BS_VOTE_SCAN_SIGN_FAIL;
                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
            }

            @Override
            public void onHttpError(HttpException ex, String errorBody, boolean isJSON) {
                Message msg = Message.obtain();
                msg.what = Msg.Business.BS_VOTE_SCAN_SIGN_FAIL;
                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);
            }
            @Override
            public void onNext(Object s, boolean isJSON) {
                super.onNext(s, isJSON);
                // The reply is only logged; its content does not reach the screens.
                L.i(TAG,"scanningSign response: " + s.toString());
                Message msg = Message.obtain();
                msg.what = Msg.Business.BS_VOTE_SCAN_SIGN_SUCCESS;
                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, msg);

            }
        });
    }

    public void superAdmin(){
        Message msg = Message.obtain();
        msg.what = 10117;
        sendThreadMessage(msg);
    }

    /**
     * The flag showTrainingVoucher travels with the user id for the handler of 10118.
     */
    public void isShowTicketsDialog(long userId,boolean showTrainingVoucher){
        Message msg = Message.obtain();
        msg.what = 10118;
        msg.getData().putLong("userId",userId);
        msg.getData().putBoolean("showTrainingVoucher",showTrainingVoucher);
        sendThreadMessage(msg);
    }
    public void isPresetAdmin(long userId){
        Message msg = Message.obtain();
        msg.what = 10119;
        msg.getData().putLong("userId",userId);
        sendThreadMessage(msg);
    }

    /**
     * The new admin's id goes under the key userId.
     */
    public void changeManager(long nemoId,long newAdminId){
        Message msg = Message.obtain();
        msg.what = 10079;
        msg.getData().putLong("nemoId",nemoId);
        msg.getData().putLong("userId",newAdminId);
        sendThreadMessage(msg);
    }

    public void meetingCharge(String number){
        Message msg = Message.obtain();
        msg.what = 10115;
        msg.getData().putString("meetingNumber",number);
        sendThreadMessage(msg);
    }

    public void enterpriseCharge(String enterpriseId){
        EnterpriseManager2.getInstance().getEnterpriseCharge(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,mProcessor.getDbAccessor());
    }

    /**
     * The meeting-control senders below carry meetingId, conferenceNo and mpvc as plain strings,
     * plus the user id where shown.
     */
    public void meetingControlIMSwitch(String meetingId,long userId){
        Message msg = Message.obtain();
        msg.what = 10133;
        msg.getData().putString("meetingId",meetingId);
        msg.getData().putLong("userId",userId);
        sendThreadMessage(msg);
    }

    public void checkMeeingPwd (String meetingNumber,String pwd){
        Message msg = Message.obtain();
        msg.what = 10131;
        msg.getData().putString("meetingNumber",meetingNumber);
        msg.getData().putString("pwd",pwd);
        sendThreadMessage(msg);
    }

    public void imHasControlPwd(String meetingNumber){
        Message msg = Message.obtain();
        msg.what = 10130;
        msg.getData().putString("meetingNumber",meetingNumber);
        sendThreadMessage(msg);
    }

    public void getChatPermission(String meetingId, String conferenceNo, String mpvc) {
        Message msg = Message.obtain();
        msg.what = 10132;
        msg.getData().putString("meetingId", meetingId);
        msg.getData().putString("conferenceNo", conferenceNo);
        msg.getData().putString("mpvc", mpvc);
        sendThreadMessage(msg);
    }

    public void epidemicGive(String number,long userId,String enterpriseId){
        Message msg = Message.obtain();
        msg.what = 10126;
        msg.getData().putString("number",number);
        msg.getData().putLong("userId",userId);
        msg.getData().putString("enterpriseId",enterpriseId);
        sendThreadMessage(msg);

    }


    public void aggregationClienApi(long userId,String enterpriseId,String configType){
        Message msg = Message.obtain();
        msg.what = 10129;
        msg.getData().putLong("userId",userId);
        msg.getData().putString("enterpriseId",enterpriseId);
        msg.getData().putString("configType",configType);
        sendThreadMessage(msg);

    }

    /**
     * Carries the call URI alongside the meeting and conference ids.
     */
    public void overMeeting(String meetingId, String callUri,String conferenceNo, String mpvc){
        Message msg = Message.obtain();
        msg.what = 10128;
        msg.getData().putString("meetingId",meetingId);
        msg.getData().putString("callUri",callUri);
        msg.getData().putString("conferenceNo",conferenceNo);
        msg.getData().putString("mpvc",mpvc);
        sendThreadMessage(msg);

    }

    public void endSpeech(String cmrNumber,String conferenceNo,String mpvc){
        Message msg = Message.obtain();
        msg.what = 10086;
        msg.getData().putString("cmrNumber",cmrNumber);
        msg.getData().putString("conferenceNo",conferenceNo);
        msg.getData().putString("mpvc",mpvc);
        sendThreadMessage(msg);
    }

    /**
     * handup and handdown share the same three keys and differ only by what code.
     */
    public void handup(String cmrNumber, String conferenceNo, String mpvc) {
        Message msg = Message.obtain();
        msg.what = 10082;
        msg.getData().putString("cmrNumber", cmrNumber);
        msg.getData().putString("conferenceNo", conferenceNo);
        msg.getData().putString("mpvc", mpvc);
        sendThreadMessage(msg);
    }

    public void handdown(String cmrNumber, String conferenceNo, String mpvc) {
        Message msg = Message.obtain();
        msg.what = 10090;
        msg.getData().putString("cmrNumber", cmrNumber);
        msg.getData().putString("conferenceNo", conferenceNo);
        msg.getData().putString("mpvc", mpvc);
        sendThreadMessage(msg);
    }

    public void meetingHostOwner(long userId,String conferenceNo,String scheduleMeetingId){
        Message msg = Message.obtain();
        msg.what = 10143;
        msg.getData().putLong("userId",userId);
        msg.getData().putString("conferenceNo",conferenceNo);
        msg.getData().putString("scheduleMeetingId",scheduleMeetingId);
        sendThreadMessage(msg);
    }

    public void getMeetingCount(String number){
        Message msg = Message.obtain();
        msg.what = 10127;
        msg.getData().putString("number",number);
        sendThreadMessage(msg);
    }

    public void isBusinessOwnership(String enterpriseId){
        EnterpriseManager2.getInstance().isBusinessOwnership(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,mProcessor.getDbAccessor());
    }

    /**
     * The IPC list travels in obj, so it is passed by reference and should not be changed by the
     * caller after this call.
     */
    public void inviteIpcToMeeting(String conferenceNo, String enterpriseId, List<IpcFormListData> ipcFormListData){
        Message msg = Message.obtain();
        msg.what = 10141;
        msg.obj =  ipcFormListData;
        msg.getData().putString("conferenceNo",conferenceNo);
        msg.getData().putString("enterpriseId",enterpriseId);
        sendThreadMessage(msg);
    }

    public void finishConflictInfo(String meetingId){
        Message msg = Message.obtain();
        msg.what = 10146;
        msg.getData().putString("meetingId",meetingId);
        sendThreadMessage(msg);
    }

    public void conflictInfo(){
        Message msg = Message.obtain();
        msg.what = 10145;
        sendThreadMessage(msg);
    }
    public void getScheduledMeetings(String scheduleId){
        Message msg = Message.obtain();
        msg.what = 10147;
        msg.getData().putString("scheduleId",scheduleId);
        sendThreadMessage(msg);
    }
    public void endDynamicGroup(String meetingId,String conferenceNo,String di){
        Message msg = Message.obtain();
        msg.what = 10144;
        msg.getData().putString("meetingId",meetingId);
        msg.getData().putString("conferenceNo",conferenceNo);
        msg.getData().putString("di",di);
        sendThreadMessage(msg);
    }
    /**
     * The enterprise membership calls below run on the calling thread through EnterpriseManager2.
     */
    public void logoutEnterprise(String enterpriseId){
        EnterpriseManager2.getInstance().logoutEnterprise(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,mProcessor.getDbAccessor());

    }
    public void quiteEnterprise(String enterpriseId){
        EnterpriseManager2.getInstance().quitEnterprise(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,mProcessor.getDbAccessor());

    }

    public void removeUserFromEnterprise(List<String> userIdList){
        EnterpriseManager2.getInstance().removeUsersFromEnterprise(mBusinessThread,mContainer,getModuleTag(),mContext.get(),userIdList,mProcessor.getDbAccessor());

    }

    public void inProtectEnterpriseList(String enterpriseId){
        EnterpriseManager2.getInstance().getInProtectEnterpriseList(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,mProcessor.getDbAccessor());

    }

    public void enterpriseConfig(String enterpriseId){
        EnterpriseManager2.getInstance().getEnterpriseConfig(mBusinessThread,mContainer,getModuleTag(),enterpriseId,mContext.get(),mProcessor.getDbAccessor());

    }
    public void isEnterprisePay(String enterpriseId){
        EnterpriseManager2.getInstance().isEnterprisePay(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,mProcessor.getDbAccessor());

    }
    public void adminIsCheck(String enterpriseId,boolean checked){
        EnterpriseManager2.getInstance().updateApplyToJoin(mBusinessThread,mContainer,getModuleTag(),mContext.get(),enterpriseId,checked,mProcessor.getDbAccessor());
    }

    /**
     * Queues 10142 with a null obj.
     */
    public void getDefaultServerConfig(){
        sendThreadMessage(10142,null);
    }

    public void getEnterpriseAiConfig(String enterpriseId) {
        Message msg = Message.obtain();
        msg.what = 10125;
        msg.getData().putString("enterpriseId",enterpriseId);
        sendThreadMessage(msg);
    }

    public void queryEnterpriseConfig(String account) {
        Message msg = Message.obtain();
        msg.what = 10136;
        msg.getData().putString("account", account);
        sendThreadMessage(msg);
    }

    public void hangUpResponse() {
        sendThreadMessage(10102,null);
    }

    public void remoteHangUp() {
        sendThreadMessage(10098, null);
    }

    public void noticeEndMeeting(){sendThreadMessage(10099,null);}
    /**
     * init runs here when the thread is null, either because setContainer has not been called
     * (then init runs with a null container) or after destroy.
     */
    public void sendThreadMessage(Message msg) {
        if (mBusinessThread == null) {
            init();
        }
        // Reading the field once into a local means a concurrent destroy setting it to null cannot
        // cause a NullPointerException between the check and the send; if init did not produce a
        // thread the message is dropped silently.
        ThreadedHandler businessThread = mBusinessThread;
        if (businessThread != null) {
            // A copy is queued via Message.obtain(msg), leaving the caller's Message untouched.
            businessThread.sendMessage(Message.obtain(msg));
        }
    }

    /**
     * Convenience form for requests whose whole payload fits in obj; the copy made by the other
     * overload means this fresh Message is not the one queued.
     */
    public void sendThreadMessage(int msgWhat, Object msgObj) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        msg.obj = msgObj;
        sendThreadMessage(msg);
    }

    //Business handler
    class BusinessThreadHandler extends ThreadedHandler {

        public BusinessThreadHandler(HandlerThread handler,
                                     Handler.Callback cb) {
            super(handler, cb);
        }

        /**
         * Treats msg.arg1 as a status code after the base handling runs: 401 and 410 raise
         * account-level prompts, 4701, 4703 and 4704 (the values handlerContactData posts) go to
         * the processor's contact handlers, 4702 forwards contact rules, and 500 is checked for
         * two network causes. Any other value changes nothing here.
         */
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            L.i(TAG, "Rest result, msg.what:" + msg.what + ", msg.arg1: "
                    + msg.arg1);
            if (msg.arg1 == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // 401, 被踢下线
                Message kickedOutMsg = Message.obtain();
                kickedOutMsg.what = Msg.Push.WS_KICKED_OUT;
                // arg1 of the outgoing message carries a string resource id for the screens'
                // dialog text rather than a status code.
                kickedOutMsg.arg1 = R.string.dialog_kicked_out_security_key_invalid;
                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, kickedOutMsg);
            } else if (msg.arg1 == HttpURLConnection.HTTP_GONE) {
                Message kickedOutMsg = Message.obtain();
                kickedOutMsg.what = Msg.Push.WS_MUST_UPDATE;
                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, kickedOutMsg);
            }else if(msg.arg1 == 4702) {
                Message message = Message.obtain();
                message.what = Msg.Business.BS_ENTERPRISE_CONTACT_RULE;
                // The incoming Bundle is forwarded as is, so the screens receive whatever the
                // sender put in it.
                message.setData(msg.getData());
                mContainer.dispatch(getModuleTag(), ModuleTag.ACTIVITY_PROXY_MODULE, message);
            }else if(msg.arg1 == 4703){
               mProcessor.handleClearContactEnterPrise();
            }else if(msg.arg1 == 4704) {
                mProcessor.handleClearAndAddContactEnterPrise();
            }else if(msg.arg1 == 4701){
                mProcessor.handleUpdateContactEnterPrise();
            }else if(msg.arg1 == 500){
                if(msg.obj instanceof UnknownHostException){
                    Message message = Message.obtain();
                    message.what= Msg.Network.NW_NO_NETWORK;
                    mContainer.dispatch(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE,message);
                }else if(msg.obj instanceof SocketException && "SOCKS : authentication failed".equals(((SocketException)msg.obj).getMessage())){
                    Message message = Message.obtain();
                    message.what= Msg.Network.SOCKET_ERROR_AUTH;
                    mContainer.dispatch(ModuleTag.BUSINESS_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE,message);
                }
            }
            L.i(TAG,"msg.what:" + msg.what + ",msg:" + msg);
            // After the checks the same message is posted again to this handler.
            sendMessage(msg);
        }
    }

    /**
     * Requires a logged-in user in mDBA. Sync runs only while the user's sync flag is set: the
     * stored rule version, contact version and enterprise id select the increment. An HTTP error
     * clears the flag so the next call does nothing until the flag is set again; a reply goes to
     * handlerContactData.
     */
    public void updataContactData(int version) {
        final long userId = mDBA.getLoginUser().getId();
        boolean isSyncContact = ContactPreference.getInstance().isSyncContact(userId);
        Log.d(TAG,"updataContactData :"+isSyncContact);
        if (isSyncContact) {
            int contactVersion = ContactPreference.getInstance().getVersion(userId);
            int enterpriseRuleVersion = ContactPreference.getInstance().getRuleVersion(userId);
            String enterpriseId = ContactPreference.getInstance().getEnterpriseId(userId);
         // The request runs on RxJava's io scheduler; the observer is given the business handler.
         restManager.getEnterpriseVersionInc(enterpriseRuleVersion,contactVersion, enterpriseId).subscribeOn(Schedulers.io()).
                 subscribe(new BusinessHttpObserver<Object>(mBusinessThread,"getContactData") {
                    @Override
                    public void onHttpError(HttpException ex, String errorBody, boolean isJSON) {
                        ContactPreference.getInstance().setSyncContact(userId,false);
                        super.onHttpError(ex, errorBody, isJSON);
                    }

                     @Override
                     public void onNext(Object o, boolean isJSON) {
                         handlerContactData(userId,o);
                     }
                 });
        }
    }

    /**
     * The untyped reply is serialized back to JSON and parsed into UpdateContactData; a null parse
     * result does nothing. Status 1011 posts arg1 4703 and 1012 posts 4704, each stopping before
     * any write. Otherwise members, then groups, then departments are applied, the flag is
     * cleared, 4701 is posted, the new versions and enterprise id are stored and arg1 200 is
     * posted.
     */
    private void handlerContactData(long userId,Object o){
        String result = JsonUtils.toJson(o);
        UpdateContactData updateContactData = JsonUtils.fromJson(result, UpdateContactData.class);
        L.i(TAG, "updateContactData:" + updateContactData);
        Message message = Message.obtain();

        if(updateContactData!=null){
            if ("1011".equals(updateContactData.getStatus())) {
                message.arg1= 4703;
                mBusinessThread.sendMessage(message);
                return;
            }
            if ("1012".equals(updateContactData.getStatus())) {
                message.arg1= 4704;
                mBusinessThread.sendMessage(message);
                return;
            }
            // The increment's version is stamped on every contact, group and department built
            // below and is stored as the user's contact version at the end.
            int version = updateContactData.getData().getVersion();
            // The sync flag stays set while the increment is applied and is cleared after the
            // departments are written.
            ContactPreference.getInstance().setSyncContact(userId, true);
            UpdateContactData.DataBean.IncDepartmentBean department = updateContactData.getData().getIncDepartment();
            UpdateContactData.DataBean.IncGroupBean group = updateContactData.getData().getIncGroup();
            UpdateContactData.DataBean.IncMemberBean member = updateContactData.getData().getIncMember();

            if (member != null) {
                List<ContactNumber> addContatcNumber = new ArrayList<ContactNumber>();
                List<ContactNumber> updateContactNumber = new ArrayList<ContactNumber>();
                List<ContactRelation> addAssociationData = new ArrayList<ContactRelation>();
                List<ContactRelation> updateAssociationData = new ArrayList<ContactRelation>();
                List<UpdateContactData.DataBean.IncMemberBean.ChangeResultBean> addResults = member.getAddResults();
                if (addResults != null && addResults.size() > 0) {
                    for (int i = 0; i < addResults.size(); i++) {
                        UpdateContactData.DataBean.IncMemberBean.ChangeResultBean changeResultBean = addResults.get(i);
                        // Each added member gets one relation row per department (type 1) and one
                        // per group (type 0).
                        ContactNumber contactNumber = BusinessHelper.toContactNumber(version, changeResultBean);
                        List<Long> departmentIds = changeResultBean.getDepartmentIds();
                        List<String> groupIds = changeResultBean.getGroupIds();
                        List<Integer> orderIds = changeResultBean.getOrderIds();

                        if(departmentIds!=null) {
                            for (int j = 0; j < departmentIds.size(); j++) {
                                ContactRelation associationData = new ContactRelation();
                                associationData.setContactId(String.valueOf(changeResultBean.getId()));
                                // orderIds is read at the same index as departmentIds, so it must
                                // be at least as long, or get throws IndexOutOfBoundsException.
                                associationData.setOrderId(orderIds.get(j));
                                // The relation id is contact id, department id and client type
                                // joined as strings: contact 12, department 34 and client type 5
                                // give "12345".
                                associationData.setId(String.valueOf(changeResultBean.getId()) + departmentIds.get(j) + String.valueOf(changeResultBean.getClientType()));
                                associationData.setDgid(String.valueOf(departmentIds.get(j)));
                                associationData.setType(1);
                                addAssociationData.add(associationData);
                            }
                        }

                        if (groupIds != null) {
                            for (int k = 0; k < groupIds.size(); k++) {
                                ContactRelation associationData = new ContactRelation();
                                // getId() is joined with a String group id, so + concatenates:
                                // contact 12, group "7" and client type 5 give "1275".
                                associationData.setId(changeResultBean.getId() + groupIds.get(k) + changeResultBean.getClientType());
                                associationData.setContactId(String.valueOf(changeResultBean.getId()));
                                associationData.setDgid(groupIds.get(k));
                                associationData.setType(0);
                                addAssociationData.add(associationData);
                            }
                        }
                        addContatcNumber.add(contactNumber);
                    }
                    // Members are written before their relation rows, in one batch each after the
                    // loop.
                    mDBA.addContactMemberToDB(addContatcNumber);
                    mDBA.addContactRelationToDB(addAssociationData);
                }

                // Changed members follow the same mapping as added ones but go through the update
                // calls.
                List<UpdateContactData.DataBean.IncMemberBean.ChangeResultBean> changeResult = member.getChangeResult();
                if (changeResult != null && changeResult.size() > 0) {
                    for (int i = 0; i < changeResult.size(); i++) {
                        UpdateContactData.DataBean.IncMemberBean.ChangeResultBean changeResultBean = changeResult.get(i);
                        ContactNumber contactNumber = BusinessHelper.toContactNumber(version, changeResultBean);
                        List<Long> departmentIds = changeResultBean.getDepartmentIds();
                        List<String> groupIds = changeResultBean.getGroupIds();
                        List<Integer> orderIds = changeResultBean.getOrderIds();
                        if(departmentIds!=null) {
                            for (int j = 0; j < departmentIds.size(); j++) {
                                ContactRelation associationData = new ContactRelation();
                                associationData.setContactId(String.valueOf(changeResultBean.getId()));
                                associationData.setOrderId(orderIds.get(j));
                                associationData.setDgid(String.valueOf(departmentIds.get(j)));
                                associationData.setType(1);
                                associationData.setId(String.valueOf(changeResultBean.getId()) + departmentIds.get(j) + String.valueOf(changeResultBean.getClientType()));
                                updateAssociationData.add(associationData);
                            }
                        }
                        if(groupIds!=null) {
                            for (int k = 0; k < groupIds.size(); k++) {
                                ContactRelation associationData = new ContactRelation();
                                associationData.setContactId(String.valueOf(changeResultBean.getId()));
                                associationData.setDgid(String.valueOf(groupIds.get(k)));
                                associationData.setId(changeResultBean.getId() + groupIds.get(k) + changeResultBean.getClientType());
                                associationData.setType(0);
                                updateAssociationData.add(associationData);
                            }
                        }
                        updateContactNumber.add(contactNumber);
                    }
                    mDBA.updateCantactMemberToDB(updateContactNumber);
                    mDBA.updateContactRelationToDB(updateAssociationData);
                }

                // Deletions take the whole result object and remove both member rows and relation
                // rows for it.
                UpdateContactData.DataBean.IncMemberBean.DeleteResultBean deleteResult = member.getDeleteResult();
                if (deleteResult != null) {
                    mDBA.deleteContactMemberByID(deleteResult);
                    mDBA.deleteContactRelationByID(deleteResult);
                }

            }

            if (group != null) {
                List<GroupDepart> addGroupDepart = new ArrayList<GroupDepart>();
                List<GroupDepart> udpateGroupDepart = new ArrayList<GroupDepart>();
                // Group deletions run before additions and changes, and the delete list is passed
                // even when null.
                List<String> delPartIds = group.getDeleteResult();
                mDBA.deleteGroupDepartById(delPartIds);
                List<UpdateContactData.DataBean.IncGroupBean.AddResultsBeanX> addResults = group.getAddResults();
                if (addResults != null) {
                    for (UpdateContactData.DataBean.IncGroupBean.AddResultsBeanX addResultsBean : addResults) {
                        GroupDepart groupDepart = BusinessHelper.toGroupDepart(version ,addResultsBean);
                        addGroupDepart.add(groupDepart);
                        mDBA.addGroupDepartToDB(addGroupDepart);
                    }
                }
                List<UpdateContactData.DataBean.IncGroupBean.AddResultsBeanX> changeResults = group.getChangeResults();
                if (changeResults != null) {
                    for (UpdateContactData.DataBean.IncGroupBean.AddResultsBeanX changeResultsBean : changeResults) {
                        GroupDepart groupDepart = BusinessHelper.toGroupDepart(version ,changeResultsBean);
                        udpateGroupDepart.add(groupDepart);
                        mDBA.updateGroupDepartToDB(udpateGroupDepart);
                    }
                }

            }

            if (department != null) {
                List<Department> addDepartment = new ArrayList<Department>();
                List<Department> updateDepartment = new ArrayList<Department>();
                // Departments are deleted first, then changed ones are updated, then new ones are
                // added; groups above add before they change.
                List<Long> delPartIds = department.getDeleteResult();
                mDBA.deleteDepartmentById(delPartIds);
                List<UpdateContactData.DataBean.IncDepartmentBean.AddResultsBean> changeResults = department.getChangeResults();
                if(changeResults!=null) {
                    for (UpdateContactData.DataBean.IncDepartmentBean.AddResultsBean changeResultsBean : changeResults) {
                        Department department2 = BusinessHelper.toDepartment(version, changeResultsBean);
                        updateDepartment.add(department2);
                    }
                    mDBA.updateDepartmentToDB(updateDepartment);
                }
                List<UpdateContactData.DataBean.IncDepartmentBean.AddResultsBean> addResults = department.getAddResults();
                if(addResults!=null) {
                    for (UpdateContactData.DataBean.IncDepartmentBean.AddResultsBean addResultsBean : addResults) {
                        Department department2 = BusinessHelper.toDepartment(version, addResultsBean);
                        addDepartment.add(department2);
                    }
                    mDBA.addDepartmentToDB(addDepartment);
                }
            }
            ContactPreference.getInstance().setSyncContact(userId, false);
            // A reply without rule data stores rule version 0, so the next request asks for the
            // rules from the start.
            int ruleVersion = updateContactData.getRuleData() == null ? 0 : updateContactData.getRuleData().getRuleVersion();
            message.arg1= 4701;
            mBusinessThread.sendMessage(message);
            // 获取更新后的version
            ContactPreference.getInstance().setVersion(userId, version);
            ContactPreference.getInstance().setRuleVersion(userId, ruleVersion);
            // The enterprise id is stored in both ContactPreference and EnterpriseInfoPreferences
            // for this user.
            ContactPreference.getInstance().setEnterpriseId(userId,updateContactData.getEnterpriseId());
            EnterpriseInfoPreferences.getInstance().setEnterpriseId(userId,updateContactData.getEnterpriseId());
            // A fresh Message is obtained because the one sent above is already queued and cannot
            // be sent a second time.
            message = Message.obtain();
            message.arg1= 200;
            mBusinessThread.sendMessage(message);
        }
    }

    public void serverConfigLoginBefore(){
        L.i(TAG,"Thread:" + Thread.currentThread().getId());
        // Queues 10152 with a string obj instead of null.
        sendThreadMessage(10152,"");
    }

    /**
     * The argument order differs from the Bundle: nemoId comes first in the signature, and fid is
     * stored as fileId.
     */
    public void requestFavorities(long nemoId,long fid,String displayName,boolean openToCircle){
        Message msg = Message.obtain();
        msg.what = 10021;
        msg.getData().putLong("fileId",fid);
        msg.getData().putString("displayName",displayName);
        msg.getData().putLong("nemoId",nemoId);
        msg.getData().putBoolean("openToCircle",openToCircle);
        sendThreadMessage(msg);
    }

    /**
     * The share-folder calls below run on the calling thread through FolderManager with the
     * dispatcher, Context and accessor.
     */
    public void shareFolderIsVisible(){
        FolderManager.getInstance().isShareFolderVisible(mContainer,getModuleTag(),mContext.get(),mProcessor.getDbAccessor());
    }

    public void shareFolderVideo(String name, String sort, String sortOrder, int startIndex, int pageSize, String enterpriseId, String shareFolderId){
        FolderManager.getInstance().getShareFolderVideo(mContainer, getModuleTag(), mContext.get(), name, sort, sortOrder, startIndex, pageSize, enterpriseId, shareFolderId, mProcessor.getDbAccessor());
    }

    public void shareFolderToShare(ShareFolderContactParams params){
        FolderManager.getInstance().shareFolderToShare(mContainer, getModuleTag(), mContext.get(), params,mProcessor.getDbAccessor());
    }

    public void updateShareCenterVideoName(String shareItemId, ShareFolderContactParams params){
        FolderManager.getInstance().updateShareCenterVideoName(mContainer, getModuleTag(), mContext.get(), shareItemId,params,mProcessor.getDbAccessor());
    }

    public void shareFolderVideoUrl(long favoriteVodId){
        FolderManager.getInstance().getShareFolderVideoUrl(mContainer, getModuleTag(), mContext.get(), favoriteVodId, mProcessor.getDbAccessor());
    }

    public void getShareFolderInfo(){
        FolderManager.getInstance().getShareFolderInfo(mContainer, getModuleTag(), mContext.get(), mProcessor.getDbAccessor());
    }

    public void getVodsCMRVideoList(long userId, int page, int pageSize) {
        FolderManager.getInstance().getCmrVideoList(mContainer, getModuleTag(), mContext.get(), userId, page, pageSize, mProcessor.getDbAccessor());
    }

    /**
     * Only loginParams travel; autoLogin is not passed on, as in login.
     */
    public void loginByToken(LoginParams loginParams, boolean autoLogin) {
        L.i(TAG,"Thread:" + Thread.currentThread().getId());
        sendThreadMessage(10149, loginParams);
    }

    public void loginEncode(LoginParams loginParams, boolean autoLogin) {
        L.i(TAG,"Thread:" + Thread.currentThread().getId());
        sendThreadMessage(10150, loginParams);
    }

    /**
     * Recording permission and recording storage checks are queued separately under 10084 and
     * 10085.
     */
    public void checkRecordingPermission(final String confNumber){
        final Message msg = Message.obtain();
        msg.what = 10084;
        msg.getData().putString("confNumber", confNumber);
        sendThreadMessage(msg);
    }

    public void checkRecordingStorage(String recordingUrl){
        Message msg = Message.obtain();
        msg.what = 10085;
        msg.getData().putString("recordingUrl", recordingUrl);

        sendThreadMessage(msg);
    }

    /**
     * Runs on AsyncTask's default serial executor, so batches are processed one at a time off the
     * main thread. The selection becomes e.g. "_id in (3,7)" for ids {3, 7}; ids with no
     * MediaStore row are simply absent. After the cursor is closed, the images go through
     * smallJpeg and the surviving paths are queued with uploadAlbumPicture.
     */
    public void uploadImages(final Long nemoId, final int[] ids) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Context context = mContext.get();
                Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"width", "height", "orientation", "_data", "mime_type"},
                        String.format("%s in (%s)", "_id", joinArray(ids, ',')), null);
                // Columns are looked up by name once, before the loop, and reused for every row.
                int dataIndex = cursor.getColumnIndex("_data");
                int widthIndex = cursor.getColumnIndex("width");
                int heightIndex = cursor.getColumnIndex("height");
                int orientationIndex = cursor.getColumnIndex("orientation");
                int mimeTypeIndex = cursor.getColumnIndex("mime_type");
                List<ImageParams> images = new ArrayList<ImageParams>(cursor.getCount());
                try {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(dataIndex);
                        int width = cursor.getInt(widthIndex);
                        int height = cursor.getInt(heightIndex);
                        int orientation = cursor.getInt(orientationIndex);
                        String mimeType = cursor.getString(mimeTypeIndex);
                        // the media store may not know the size yet, fall back to exif and then to the file itself
                        if (width == 0 || height == 0) {
                            try {
                                ExifInterface exif = new ExifInterface(path);
                                width = exif.getAttributeInt("ImageWidth", 0);
                                height = exif.getAttributeInt("ImageLength", 0);
                            } catch (IOException e) {
                                L.e("read file exif failed");
                            }
                            if (width == 0 || height == 0) {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, opts);
                                width = opts.outWidth;
                                height = opts.outHeight;
                                // The decoder's MIME type replaces the MediaStore value here,
                                // which matters because smallJpeg picks the GIF/WebP branch by
                                // this type.
                                mimeType = opts.outMimeType;
                            }
                        }
                        // The orientation comes from the MediaStore column, and smallJpeg rotates
                        // by it when an image is rescaled.
                        images.add(new ImageParams(width, height, path, orientation, mimeType));
                    }
                } finally {
                    cursor.close();
                }
                // If any image fails, smallJpeg throws and nothing from this batch is uploaded.
                List<String> imgs = smallJpeg(context, images.toArray(new ImageParams[images.size()]));
                uploadAlbumPicture(nemoId, imgs);
            }
        });
    }

    /**
     * Decodes only the bounds, which fills outWidth, outHeight and outMimeType without loading
     * pixels, and reads the rotation from EXIF. For a file the decoder cannot read the sizes stay
     * -1 and the type null, so the product is 1 and smallJpeg copies the file as is.
     */
    public void uploadOneImage(final Long nemoId, final String file) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file, opts);
                int degree = readPictureDegree(file);
                ImageParams params = new ImageParams(opts.outWidth,opts.outHeight,file,degree,opts.outMimeType);
                List<String> imgs = smallJpeg(mContext.get(),params);
                uploadAlbumPicture(nemoId, imgs);
            }
        });
    }

    /**
     * The image bytes travel in obj and the nemo id in the Bundle.
     */
    public void uploadNemoAvatar(long nemoId, byte[] picture){
        Message msg = Message.obtain();
        msg.what = 10067;
        msg.obj = picture;
        msg.getData().putLong("nemoId", nemoId);
        sendThreadMessage(msg);
    }

    public Config getUserDeviceConfigById(long deviceId){
        Config config = mProcessor.getDbAccessor().getUserDeviceConfigById(deviceId);
        return config;
    }

    public UserConfig getUserConfig(){
        UserConfig userConfig=mProcessor.getDbAccessor().getUserConfig();
        return userConfig;
    }

    /**
     * Runs through the processor on the calling thread rather than being queued.
     */
    public void syncUserConfig(){
        mProcessor.SyncUserConfig();
    }

    /**
     * Delegates straight to MeetingManager; this module supplies nothing to that call.
     */
    public void syncKeyNemoEvents() {
        MeetingManager.getInstance().syncKeyEvents();
    }

    public void sendSaveNetModeProvision(boolean isSaveNetModeOpen){
        Message msg = Message.obtain();
        msg.what = 10057;
        msg.getData().putBoolean("isSaveNetModeOpen", isSaveNetModeOpen);
        sendThreadMessage(msg);
    }

    public void sendUserActionAcceptIncommingcall(){
        Message msg = Message.obtain();
        msg.what = 10104;
        sendThreadMessage(msg);
    }

    public void sign(SignParams params){
        sendThreadMessage(10097, params);
    }

    /**
     * The raw Map is queued as obj; the autoLogin flag is not passed on.
     */
    public void visitorSmsLogin(Map params, boolean autoLogin) {
        L.i(TAG,"Thread:" + Thread.currentThread().getId());
        sendThreadMessage(10151, params);
    }

    /**
     * The OAuth params ride in obj while the URL, the MCU detection flag and the login type go in
     * the Bundle.
     */
    public void schemaTokenLogin(String url, OauthLoginParams params, boolean withMcuDetect,String loginType) {
        Message msg = Message.obtain();
        msg.what = 10134;
        msg.obj = params;
        msg.getData().putString("url", url);
        msg.getData().putBoolean("withMcuDetect", withMcuDetect);
        msg.getData().putString("loginType", loginType);
        sendThreadMessage(msg);
    }

    public void accountDeleteUserCheck() {
        Message msg = Message.obtain();
        msg.what = 10137;
        sendThreadMessage(msg);
    }

    public void accountDeletePermissionCheck() {
        Message msg = Message.obtain();
        msg.what = 10138;
        sendThreadMessage(msg);
    }

    /**
     * The password is queued as given, in the Bundle under unencryptedPassword.
     */
    public void accountDeletePasswordCheck(long userProfileId, String unencryptedPassword) {
        Message msg = Message.obtain();
        msg.what = 10139;
        msg.getData().putLong("userProfileId",userProfileId);
        msg.getData().putString("unencryptedPassword",unencryptedPassword);
        sendThreadMessage(msg);
    }

    /**
     * Carries the verification code, profile id and phone for the handler of 10140.
     */
    public void accountDelete(String verificationCode, long userProfileId,String phone) {
        Message msg = Message.obtain();
        msg.what = 10140;
        msg.getData().putString("verificationCode",verificationCode);
        msg.getData().putLong("userProfileId",userProfileId);
        msg.getData().putString("phone",phone);
        sendThreadMessage(msg);
    }

    /**
     * Does nothing and returns false.
     */
    public boolean moveLoginInfo() {
        return false;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast to T is erased at
        // runtime, so the original Throwable, checked or not, propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t); the method
        // itself never returns.
        throw (T) thrown;
    }
}
