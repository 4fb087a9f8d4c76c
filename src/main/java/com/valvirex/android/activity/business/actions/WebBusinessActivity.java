/*
 * Hosts a WebView that loads the URL passed in the launching intent and lets the page call native
 * features through a JavaScript bridge registered as "jalrovik". onCreate prepares the window, the
 * picker sheet, the receiver and the extra request headers, then initView wires the toolbar and
 * the WebView clients and starts the load. Once the background service connects,
 * onViewAndServiceReady fills the profile object and the recent-call list that bridge getters
 * return. Native results reach the page by loading "Javascript:" URLs that call function names the
 * page registered earlier for back, action, share, contact and picker results. Navigations pass
 * through shouldOverrideUrlLoading, which handles custom schemes natively and loads http links
 * here only for a small set of trusted hosts.
 */
package com.valvirex.android.activity.business.actions;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.log.L;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.utils.DeviceInfoHelper;
import android.utils.DpUtils;
import android.utils.StringUtil;
import android.utils.VersionUtil;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import app.json.JsonUtils;

import time.TimeFormatUtil;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.bean.DurationInfo;
import com.valvirex.android.bean.H5DataInfo;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.contact.activity.ContactSelectActivity;
import com.valvirex.android.contact.activity.ContactSelectedActivity;
import com.valvirex.android.data.ShareContent;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.net.bean.ShareBean;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserInfoOFWebPage;
import com.valvirex.android.rest.model.WebRecentCallModel;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.NemoAlertDialog;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.NoticePermissionView;
import com.valvirex.android.view.dialog.ShareWebViewSelectDialog;
import com.valvirex.shared.Msg;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evteto.duration.DurationPickerDialog;
import com.evteto.week.DayWeekHourMinuteDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.dalralia.call.utils.DialogUtil;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.util.file.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import callback.HttpCallback;

import share.ShareUtils;
import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import okhttp3.Response;

import retrofit2.HttpException;

/**
 * for opening h5 related page.
 */
public class WebBusinessActivity extends BaseMobileActivity {


    /**
     * Intent extra key for the URL that initView loads. initView calls contains on that URL while
     * choosing the WebViewClient, so a launch without this extra cannot get past initView.
     */
    public static final String WEB_BUSINESS_URL = "web_business_url";

    /**
     * Intent extra key for the first toolbar title. When it is absent, the title view keeps its
     * layout visibility until the page sets a title.
     */
    public static final String WEB_BUSINESS_TITLE = "web_business_title";

    /**
     * Request code shared by selectContact and selectTerminalContact, so onActivityResult handles
     * both pickers in one branch and sends the result to selectContactCallback.
     */
    public static final int SELECT_CONTACT_CODE = 100;

    private String TAG = "webBusinessActivity";

    /**
     * Name of a page function to run instead of finishing when the user goes back, from system
     * back, the toolbar icon or the left text. setCloseCallback sets it. Null, empty or the
     * literal text "undefined" falls back to finishing the screen.
     */
    private String jsGoBack;

    /**
     * Page function run when the toolbar action area is tapped. setAction sets it and clearAction
     * sets it to null, after which taps are ignored. The share paths also compare it with
     * "nativeHandleMeetingManage".
     */
    private String jsAction;

    private TextView toolbarActionText;

    private ImageView toolbarActionImage;

    private TextView toolbarTitle;

    private TextView toolbarShare;

    private ImageView toolbarBack;

    private TextView toolbarLeft;

    /**
     * Toolbar container; changeTitleColor animates it and sets its background.
     */
    private RelativeLayout toobar;

    private WebView webView;

    /**
     * Banner that explains a missing camera or audio permission while makeCallWithCheckPermission
     * is asking for it.
     */
    private NoticePermissionView noticePermissionView;

    /**
     * Progress dialog built on first use. showWaitDialog adds it, or dismisses it if it is already
     * added. dismissWaitDialog dismisses it.
     */
    private ProgressDialog2 dialog;

    /**
     * URL from the intent. The error page appears only when this exact URL fails, reloads go back
     * to it, and its host is one of the hosts isTrustedUrl accepts.
     */
    private String webUrl;

    /**
     * Current toolbar title. Both the bridge setTitle and the title config link handled in
     * shouldOverrideUrlLoading replace it.
     */
    private String title;

    /** store this header item */
    private Map<String, String> additionalHttpHeaders = new HashMap<>();

    private boolean isNAPIControlSuccess;

    /**
     * is the web view error
     */
    private boolean isWebUrlFail;

    /**
     * Object returned as JSON by the bridge getUserProfile. Before the service is ready only the
     * pay URL from initView is set; onViewAndServiceReady fills the rest.
     */
    private UserInfoOFWebPage me = new UserInfoOFWebPage();

    private Gson mGson;

    /**
     * Result of getCmr on the service. When it is not null, its meeting number, id and display
     * name are copied into me.
     */
    private CloudMeetingRoom cmr;

    /**
     * Recent calls converted for the page, in reverse of the service's order. getRecentCallRecord
     * rebuilds it and getRecentCallJson serialises it.
     */
    private ArrayList<WebRecentCallModel> recentCallJson = new ArrayList<>();

    /**
     * Created in onCreate before initView. The vote URL handler reads the login user and device
     * ids from it, and selectTerminalContact reads a user picture from it.
     */
    private DatabaseAccessor mDBA;

    private ProgressBar progressBar;

    /**
     * Animation played on the toolbar before changeTitleColor applies a page-given colour.
     */
    private Animation mAnimation;

    /**
     * Service proxy stored in onViewAndServiceReady. getRecentCallRecord uses it without a null
     * check, so it must run only after the service is ready.
     */
    private ServiceAidl mProxy;

    /**
     * Upgrade flag for the current user. onViewAndServiceReady reads it and copies it into me.
     */
    private boolean displayUpgrade;

    /**
     * Page function for the share icon. setShare sets it and clearShare clears it.
     */
    private String shareCallback;

    /**
     * Page function that receives the contact selection JSON in onActivityResult. Both contact
     * entry points set it before starting the picker.
     */
    private String selectContactCallback;

    private ImageView imageShare;

    /**
     * Clickable container around the action text and image. setAction shows it, clearAction hides
     * it, and its click runs jsAction.
     */
    private View webAction;

    /**
     * Default mute states read from call preferences in onCreate. Calls from the call scheme and
     * from valvirexCall use them, while makeCall takes mute flags from the page.
     */
    private boolean isAudioMute,isVideoMute;

    // message callbacks registered by the web page
    private Set<String> h5Callbacks = new HashSet<>();

    /**
     * Stored URL settings read in initView; only its pay URL is used here.
     */
    private UrlBean urlBean;

    /**
     * Error layout shown in place of the WebView when the launch URL fails. Its reload button
     * loads webUrl again with the extra headers.
     */
    private View onErrorFrame;
    private Handler mHandler = new Handler();

    /**
     * Duration picker created on first use and reused for every later request.
     */
    private DurationPickerDialog durationDialog;

    /**
     * Date-time picker created on first use and reused for every later request.
     */
    private DayWeekHourMinuteDialog dateTimeDialog;

    /**
     * Last requested or chosen date and time. selectTime fills these fields from the page
     * timestamp with a 1-based month, and the picker listener overwrites them.
     * showDateTimePickerDialog preselects them.
     */
    private int selectYear;

    private int selectMonth;

    private int selectDay;

    private int selectHour;

    private int selectMinute;

    /**
     * Last duration chosen in the picker. Both values start at 0 and are copied into the JSON sent
     * to the page.
     */
    private int durationHour = 0;

    private int durationMinute = 0;

    /**
     * Login data fetched from the service. It supplies userId and userName, and
     * selectTerminalContact compares its profile id with each contact id.
     */
    private LoginResponse loginResponse;

    private long userId;
    private String userName;

    /**
     * Share fields filled by shareWx from the page's share JSON. They keep their old values when a
     * later JSON lacks that part.
     */
    private String shareUrl;

    private String shareDesc;
    private String params;
    private String from;
    private String shareType;

    private String metaInfos;

    private String shareTitle;
    private String shareImage;

    /**
     * Parsed nested share data. paramsBean is replaced only when a non-empty params string
     * arrives, so an older value can stay after a later share.
     */
    private ShareBean.ParamsBean paramsBean;
    private ShareBean.ShareDes shareDesBean;
    private String mergeId;

    /**
     * Name of the camera output file. It is created in the app's external files "image" directory
     * and replaced on each capture.
     */
    private static final String PHOTO_FILE_NAME = "web_photo.jpg";

    /**
     * Camera output file. onActivityResult builds an intent with its URI when the camera returns
     * no data intent.
     */
    private File tempFile;
    /**
     * File chooser callback from the page. It is held until the camera or gallery result, or a
     * cancel, then answered and set to null so it is answered once.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Bottom sheet offering camera, gallery and cancel. onCreate builds it before the page loads
     * so that onShowFileChooser can show it.
     */
    private BottomSheetDialog cameraGalleryDialog;

    /**
     * Set when shouldOverrideUrlLoading loads an http URL in this WebView itself.
     */
    private boolean isRedictUrl;

    /**
     * Prefix of the config link that carries a new toolbar title. shouldOverrideUrlLoading takes
     * everything after the prefix in the decoded URL; for example, the prefix followed by
     * "My%20Room" sets the title "My Room".
     */
    public static final String URL_TITLE = "valvirex-set://config?title=";

    /**
     * Share code for schedule shares. shareWx takes it from the share params, or derives it from
     * the share URL with ShareUtils.getShareCode when the params have none.
     */
    private String shareCode;
    /**
     * sendShareEvent reports shareTypeString and shareUriString to the service.
     */
    private String shareTypeString;
    private String shareUriString;
    private String shareTitleString;
    private String shareDescriptString;
    private String shareThumbnailString;

    /**
     * web页面工具栏按钮样式-文字
     */
    public static final int WEB_ACTION_TYPE_TEXT = 0;
    /**
     * web页面工具栏按钮样式-蓝色小点图片
     */
    public static final int WEB_ACTION_TYPE_IMAGE_DOT_BLUE = 1;
    /**
     * web页面工具栏按钮样式-+图片
     */
    public static final int WEB_ACTION_TYPE_IMAGE_ADD = 2;
    /**
     * web页面工具栏按钮样式-白色...图片
     */
    public static final int WEB_ACTION_TYPE_IMAGE_DOT_WHITE = 3;

    public static final int SHARE_TO_WEXIN = 0;//分享给
    public static final int SHARE_TO_EMAIL = 1;//邮箱
    public static final int SHARE_TO_SMS = 2;//短信
    public static final int SHARE_TO_CLIPBOARD = 3;//剪切板

    /**
     * share to wechat text
     */
    public final static String WECHAT = "wechat";
    /**
     * share to wechat text, moment mode
     */
    public final static String MOMENTS = "moments";

    /**
     * share to e-mail text box
     */
    public final static String MAIL = "mail";

    /**
     * share to short messages text box
     */
    public final static String MESSAGE = "message";

    /**
     * copy url link text box
     */
    public final static String COPY = "copy";


    /**
     * Registered in onCreate and unregistered in onDestroy. The filter built in onCreate lists
     * only the "show_prompt_dialog" action.
     */
    private BroadcastReceiver webViewReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (IntentActions.Receiver.CALL_STATE_CHANGE.equals(action)) {
                getRecentCallRecord();
            } else if ("show_prompt_dialog".equals(action)) {
                // The sender must put a "reason" string in the extras. It is shown in a dialog
                // with one button.
                Bundle mBundle = intent.getExtras();
                String reason = mBundle.getString("reason");
                DialogUtil.showSingleButtonDialog(WebBusinessActivity.this, reason);
            }
        }
    };


    /**
     * call js callback with parameter
     *
     * @param name
     * @param param
     */
    private void callJsCallback(String name, Object param) {
        L.i(TAG, "executeJsCallback=" + name + ", param=" + param);
        // Returns without effect while the view has not been created.
        if (webView == null) {
            L.e(TAG, "receive event but web view is null ?");
            return;
        }

        // Wraps the event into one object with keys "name" and "data", serialises it, and passes
        // the JSON to the page's global messageHandler as a quoted string. For example, name
        // "recentCallUpdate" with an empty list produces messageHandler('{...,"data":[]}'), with
        // the key order set by the HashMap.
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("data", param);
        String obj2String = JsonUtils.toJson(data);
        L.i(TAG, "ready to exceute callJsCallback , message=" + obj2String);

        // Loading a "Javascript:" URL runs the script in the page shown now and does not navigate.
        webView.loadUrl("Javascript:messageHandler('" + obj2String + "')");
    }

    /**
     * Answers a pending file chooser with null, which the WebView treats as a cancelled choice,
     * then drops the reference so it is not answered twice. A permission denial, the cancel
     * button, cancelling the sheet and a failed camera result all end here.
     */
    private void cancelFilePathCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Returns true only when the URL's host equals, ignoring case, the host of webUrl, of the H5
     * page URL header or of the configured web server URL. A null URL, or text without a host such
     * as "tel:123" or a relative path, is never trusted.
     */
    private boolean isTrustedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // A null entry is skipped. An entry that parses without a host never matches, because
        // equalsIgnoreCase(null) is false.
        String[] trusted = {webUrl, H5PageManager.getInstance().getH5PageUrlHeader(),
                UrlManager.getServerConfig().getWebServerUrl()};
        for (String t : trusted) {
            // Only hosts are compared, so the scheme, port and path may differ, while a subdomain
            // of a trusted host does not match.
            if (t != null && host.equalsIgnoreCase(Uri.parse(t).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands the URL to another app with ACTION_VIEW. When no activity resolves the intent nothing
     * happens, so startActivity cannot throw ActivityNotFoundException here.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (getPackageManager().resolveActivity(intent, 0) != null) {
            startActivity(intent);
        }
    }

    /**
     * clear all webView cookies
     *
     * @param context
     */
    public static void clearCookies(Context context) {
        // Removes cookies and web storage for every WebView in the app; onDestroy calls it, and
        // being static it needs no instance. createInstance comes first because the older sync
        // path below uses the CookieSyncManager singleton.
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        // From API 22, removeAllCookies and flush write the removal to storage. Older versions use
        // removeAllCookie and CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            cookieManager.removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // Also deletes the web storage data that DOM storage and database settings allow pages to
        // keep.
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Removes the temporary thumbnail after a failed download; a missing file is ignored.
     */
    private void deleteProfilePicture(String tmpLocalFile) {
        File lTmpProfilePictureFile = new File(tmpLocalFile);
        if (lTmpProfilePictureFile.exists()) {
            lTmpProfilePictureFile.delete();
        }
    }

    /**
     * Calls the page function callBack with one single-quoted string argument, or with none when
     * param is null. For example, callBack "onPicked" with param "abc" runs onPicked('abc'). The
     * WebView must already exist, and every caller runs after initView.
     */
    private void executeJsCallback(final String callBack, final String param) {
        if (param != null) {
            webView.loadUrl("Javascript:" + callBack + "('" + param + "')");
        } else {
            webView.loadUrl("Javascript:" + callBack + "()");
        }
    }

    /**
     * 开启拍照
     */
    private void fromCamera() {
        // Starts the system camera to write into tempFile. The result returns to onActivityResult
        // with request code 1001.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false); // 全屏
        intent.putExtra("showActionIcons", false);

        // The target is deleted and created again empty on each capture, so an earlier photo is
        // not returned for a cancelled or failed shot. A createNewFile failure is only printed.
        tempFile = new File(getExternalFilesDir("image"), PHOTO_FILE_NAME);
        if (tempFile.exists()) {
            L.i("delete temp file");
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // From Android 7, file URIs may not leave the app, so this flag grants the camera app read
        // access to the URI from FileUtils.getFileUri. Both branches put the same output extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //针对7.0以上的适配
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(this, tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(this, tempFile));
        }

        // 1001 is the camera request code that onActivityResult checks.
        startActivityForResult(intent, 1001);
    }

    /**
     * 从图库选取图片
     */
    private void fromGallery() {

        // Opens an image picker. The chosen URI comes back with request code 1002 and goes to the
        // file chooser callback.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1002);
    }

    private String getParamterValueFromURL(String aUrl, String aName) {
        String lValue = "";
        if (aUrl.contains("?")) {
            String lParamBegin = aUrl.substring(aUrl.indexOf("?") + 1);
            String[] lParamArray = lParamBegin.split("&");
            if (lParamArray != null) {
                for (int i = 0; i < lParamArray.length; i++) {
                    // Matching uses contains, so any parameter whose text includes the name can be
                    // taken, not only one whose key equals it.
                    if (lParamArray[i].contains(aName)) {
                        lValue = DpUtils.decode(lParamArray[i].substring(aName.length() + 1), "");
                        break;
                    }
                }
            }
        }

        return lValue;
    }

    /**
     * The page receives this string from the bridge getRecentCall. It reflects the list as last
     * built.
     */
    private String getRecentCallJson() {
        String strJSON = JsonUtils.toJson(recentCallJson);
        return strJSON;
    }

    /**
     * Dismisses only a visible picker. dismissAllowingStateLoss avoids an exception after the
     * activity state is saved. selectTimeLong calls this so that only one picker is on screen.
     */
    private void hideDateTimePickerDialog() {
        if (dateTimeDialog != null && dateTimeDialog.isVisible()) {
            dateTimeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Same rule for the duration picker; selectTime calls this before showing the date-time
     * picker.
     */
    private void hideDurationPickerDialog() {
        if (durationDialog != null && durationDialog.isVisible()) {
            durationDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 初始化拍照&相册选取对话框
     */
    private void initCameraGalleryDialog() {
        // Builds the sheet once in onCreate. Every exit is wired so that the pending file chooser
        // callback is either answered later by onActivityResult or cancelled now: camera, gallery,
        // the cancel button, a denied permission, and cancelling the sheet.
        cameraGalleryDialog = new BottomSheetDialog(this,
                R.style.BottomSheetTransparentDialog);
        cameraGalleryDialog.setCanceledOnTouchOutside(true);

        View galleryAndCameraOpenView = View.inflate(this, R.layout.dialog_select_user_head_item, null);
        cameraGalleryDialog.setContentView(galleryAndCameraOpenView);
        galleryAndCameraOpenView.findViewById(R.id.tv_camera).setOnClickListener(
                view -> {
                    // From Android 6 the runtime camera permission is requested first. A denial
                    // cancels the pending chooser so the page's file input does not wait forever.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtils.requestCamera(this, isGrant -> {
                            if(isGrant) {
                                // If starting the camera throws SecurityException, a toast
                                // explains the permission and the chooser callback stays pending.
                                try {
                                    fromCamera();
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                    XYToast.showToastRes(this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                                }
                            }else{
                                cancelFilePathCallback();
                            }
                        });
                    } else {
                        try {
                            fromCamera();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            XYToast.showToastRes(this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                        }
                    }
                    // The sheet is dismissed at once, before the asynchronous permission result.
                    // Dismissing does not fire the cancel listener, so the callback stays pending
                    // for the chosen path.
                    if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                        cameraGalleryDialog.dismiss();
                    }
                });
        galleryAndCameraOpenView.findViewById(R.id.tv_gallery).setOnClickListener(
                view -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The gallery path asks for storage permission from Android 6 and cancels
                        // the chooser on denial, like the camera path.
                        PermissionUtils.requestStorage(this, isGrant -> {
                            if(isGrant) {
                                try {
                                    fromGallery();
                                } catch (SecurityException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                cancelFilePathCallback();
                            }
                        });
                    } else {
                        try {
                            fromGallery();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                        cameraGalleryDialog.dismiss();
                    }
                });
        galleryAndCameraOpenView.findViewById(R.id.tv_cancel).setOnClickListener(
                view -> {
                    // The cancel button dismisses and then cancels the chooser explicitly, because
                    // dismiss alone does not run the cancel listener.
                    if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                        cameraGalleryDialog.dismiss();
                    }
                    cancelFilePathCallback();
                });
        // Back press or a touch outside cancels the sheet, which cancels the pending file chooser.
        cameraGalleryDialog.setOnCancelListener(dialog -> cancelFilePathCallback());
    }

    /**
     * Reads the URL and title from the intent, binds the toolbar views and their handlers,
     * installs the WebView clients and settings, and loads webUrl. The load uses
     * additionalHttpHeaders, which onCreate fills before calling this method.
     */
    private void initView() {
        // 获取URL
        final Intent intent = getIntent();
        // webUrl must not be null, because contains is called on it below to choose the
        // WebViewClient.
        webUrl = intent.getStringExtra(WEB_BUSINESS_URL);
        title = intent.getStringExtra(WEB_BUSINESS_TITLE);

        toobar = (RelativeLayout)findViewById(R.id.toolbar);
        toolbarTitle = (TextView)findViewById(R.id.web_title);
        noticePermissionView=findViewById(R.id.notice_permission);
        if(title != null){
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(title);
        }
        toolbarActionImage = findViewById(R.id.web_action_image);
        toolbarActionText = findViewById(R.id.web_action_text);
        toolbarShare = (TextView)findViewById(R.id.web_share);
        imageShare = (ImageView)findViewById(R.id.image_share);
        toolbarBack = (ImageView)findViewById(R.id.web_cancel);
        toolbarLeft = (TextView)findViewById(R.id.tv_web_left);

        //获取URL
        urlBean= UserConfigPreferences.getInstance().getUrlBean();
        // This lets getUserProfile return the pay URL before the service is ready.
        if(urlBean!=null){
            me.setAppResourcePayUrl(urlBean.getAppResourcePayUrl());
        }

        // Tapping the share icon runs whatever function setShare stored.
        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeJsCallback(shareCallback, null);
            }
        });

        // 错误提示
        onErrorFrame = findViewById(R.id.load_error_page);

        // Reload always goes back to the launch URL, not to the page that failed.
        findViewById(R.id.reload_web_page).setOnClickListener(view -> reloadWebPage());

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_bg));

        // The toolbar back icon and the left text behave like onBackPressed: they call the page's
        // close function when one is set, and otherwise finish.
        toolbarBack.setOnClickListener(v -> {
            L.i(TAG, "on toolbar back pressed:" + jsGoBack);
            if (DpUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                executeJsCallback(jsGoBack, null);
            } else {
                finish();
            }
        });
        toolbarLeft.setOnClickListener(v -> {
            L.i(TAG, "on toolbar back pressed:" + jsGoBack);
            if (DpUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                executeJsCallback(jsGoBack, null);
            } else {
                finish();
            }
        });

        webAction = findViewById(R.id.web_action_container);
        // Taps run the function from setAction on the page.
        webAction.setOnClickListener(view -> {
            if(jsAction == null){
                //when action is already cleared, will ignore action click
                return;
            }
            L.i(TAG, "call webaction: " + jsAction);
            executeJsCallback(jsAction, null);
        });

        webView = (WebView) findViewById(R.id.web_view);
        // The chrome client handles page permission requests, the progress bar and the file
        // chooser.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Requests for camera, microphone and similar resources are granted in full only
                // when the origin's host is trusted, and are denied otherwise.
                if (isTrustedUrl(String.valueOf(request.getOrigin()))) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again, so a new navigation brings
                // it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
            // file chooser of the page: let the user take a photo or pick one from the gallery
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Keeps the callback and returns true, which tells the WebView that this app will
                // answer it. onActivityResult or cancelFilePathCallback answers it later.
                mUploadCallbackAboveL = filePathCallback;
                if (cameraGalleryDialog != null) {
                    cameraGalleryDialog.show();
                }
                return true;
            }
        });

        // For URLs that contain this host string, no custom WebViewClient is set. The WebView's
        // default link handling then applies, and none of the schemes, trust checks or error page
        // below run. onStop also finishes such pages.
        if(!webUrl.contains("qq.com")){
            webView.setWebViewClient(new WebViewClient() {

                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    L.i(TAG, "on load finished : " + url);
                    // 显示错误提示，或内容。
                    if(!isWebUrlFail){
                        onErrorFrame.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each new load clears the failure flag, so an earlier failure does not hide a
                    // later successful page.
                    isNAPIControlSuccess = false;
                    isWebUrlFail = false;
                    L.i(TAG, "on load started : " + url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    L.i(TAG, "on receive error, error code : " + errorCode + ", description: " + description + " failing url: " + failingUrl);
                    isWebUrlFail = true;
                    // The error layout replaces the WebView only when the failing URL is exactly
                    // the launch URL. For other failures only the flag is set, which stops
                    // onPageFinished from changing visibility.
                    if(failingUrl.equals(webUrl)){
                        onErrorFrame.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        L.i(TAG, "receive http error, request: " + request.getUrl());
                        L.e(TAG, "response: " + errorResponse.getStatusCode() + " reason: " + errorResponse.getReasonPhrase());
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // do not load pages whose certificate is not valid
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation is handled here and true is always returned, so the WebView
                    // never continues a load by itself. Custom schemes run native code, vote pages
                    // get extra parameters, and any other URL containing "http" is loaded here
                    // with view.loadUrl only when it is trusted; otherwise it opens in another
                    // app.
                    L.i(TAG, "shouldOverrideUrlLoading : "+url);
                    boolean voteUrl = false;
                    if(url!=null&&url.toLowerCase().startsWith("valvirex-call://")) {

                        String sipCall = parseValueByKey(url, "deviceId=");
                        String nemoNumber = parseValueByKey(url, "nemoNumber=");
                        String conferenceNumber = parseValueByKey(url, "conferenceNumber=");
                        String password = parseValueByKey(url, "password=");
                        String livingNo = parseValueByKey(url, "livingNo=");
                        String liveId = parseValueByKey(url, "liveId=");
                        String livingAction = parseValueByKey(url, "action=");
                        // Without an engine connection, a no-network alert is shown and the link
                        // is consumed.
                        if (!XYRTCEngineProvider.getEngine().isConnected()) {
                            AlertUtil.alertNoNetwork();
                            return true;
                        }

                        if (!nemoNumber.isEmpty()) {
                            new MakeCallManager(WebBusinessActivity.this).callWithSettings(nemoNumber, isAudioMute, isVideoMute, password);
                        } else if (!sipCall.isEmpty()) {
                            // A device id call passes a null password, even when the URL has one.
                            new MakeCallManager(WebBusinessActivity.this).callWithSettings(sipCall, isAudioMute, isVideoMute, null);
                        } else if (!conferenceNumber.isEmpty()) {
                            new MakeCallManager(WebBusinessActivity.this).callWithSettings(conferenceNumber, isAudioMute, isVideoMute, password);
                        } else if (!livingNo.isEmpty()) {
                            // A live number passes liveId only when action is "start", in any
                            // case; otherwise it passes an empty live id.
                            if (livingAction.equalsIgnoreCase("start")) {
                                new MakeCallManager(WebBusinessActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, liveId);
                            } else {
                                new MakeCallManager(WebBusinessActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, "");
                            }
                        }

                    }else if(url!=null&&url.toLowerCase().startsWith("valvirex-share://")) {

                        final String shareTitle=getParamterValueFromURL(url,"shareTitle");
                        final String shareDescription=getParamterValueFromURL(url,"shareDescription");
                        final String shareUrl=getParamterValueFromURL(url,"shareUrl");
                        final String shareThumbnail=getParamterValueFromURL(url,"shareThumbnail");

                        L.i(TAG, "share url: " + shareUrl);
                        L.i(TAG, "share thumbnail: " + shareThumbnail);
                        L.i(TAG, "share description: " + shareDescription);
                        L.i(TAG, "share title: " + shareTitle);

                        try {
                            // The download goes to a ".tmp" file first, so a failed transfer does
                            // not replace the thumbnail file in use.
                            String tmpLocalFile = WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE + ".tmp";
                            URL fileUrl = new URL(shareThumbnail);
                            // The download runs on the io scheduler and its results arrive on the
                            // main thread, which the dialog code in onNext needs.
                            GeneralHttpManager.getInstance().downloadFile(fileUrl.toString(), tmpLocalFile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback<Response>(fileUrl.toString()) {
                                @Override
                                public void onException(Throwable throwable) {
                                    deleteProfilePicture(tmpLocalFile);
                                    L.i(TAG, "on exception, exception is " + throwable.toString());
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onHttpError(HttpException exception, String dataString, boolean convertSuccess) {
                                    super.onHttpError(exception, dataString, convertSuccess);
                                    deleteProfilePicture(tmpLocalFile);
                                    L.i(TAG, "on exception, exception is " + exception.toString());
                                    exception.printStackTrace();
                                }

                                @Override
                                public void onNext(Response data, boolean convertSuccess) {
                                    // An unsuccessful response only leaves its temporary file.
                                    // Only the error and exception paths delete it.
                                    if (data.isSuccessful()) {
                                        L.i(TAG, "succeed to download inpage share picture " + shareThumbnail);
                                        renameProfilePicture(tmpLocalFile, WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE);
                                        onSelectShareWebview(shareTitle, shareDescription, shareUrl, shareThumbnail, WebPageActivity.SHARE_THUMBNAIL_INPAGE_FILE);
                                    } else {
                                        L.i(TAG, "failed to download share inpage picture " + shareThumbnail);
                                    }
                                }

                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }else if(url!=null && (url.indexOf("vendor.example/vote")>=0 || url.indexOf("vendor.example/pre/vote")>=0 || url.indexOf("vendor-edu.example/vote") >= 0 || (url.indexOf("/vote") >= 0 && isTrustedUrl(url)))){
                        voteUrl = true;
                        // Each parameter is appended with a leading "&", so the vote URL is
                        // expected to carry a query already. A missing login user or device gives
                        // an empty uid or deviceId. The "h" value is the web server URL with its
                        // scheme removed.
                        url = new StringBuffer().append(url).append(
                                "&h="+ UrlManager.getServerConfig().getWebServerUrl().replaceAll("http://","").replaceAll("https://","")).append("&uid="+(mDBA.getLoginUser()!=null?mDBA.getLoginUser().getId():"")).append(
                                "&sk="+ RestManager.getSecurityKey()).append("&deviceId="+(mDBA.getLoginDevice()!=null?mDBA.getLoginDevice().getId():"")).append(
                                "&deviceType="+ RemoteType.SOFT.getValue()).append("&randomUUID="+ UUID.randomUUID().toString()).append(
                                "&locale="+ DpUtils.getLocale()).append("&scene=scan").append("&direction=vertical").append(
                                "&version="+ VersionUtil.getCodeVersionName()).toString();

                        // The title comes from the first keyword found in the extended URL:
                        // answer, then sign, then evaluation, then the mobile vote path. If none
                        // matches, the old title stays.
                        toolbarTitle.setVisibility(View.VISIBLE);
                        if(url.contains("answer")||url.contains("Answer")){
                            toolbarTitle.setText(getString(R.string.answer));
                        }else if(url.contains("sign")||url.contains("Sign")){
                            toolbarTitle.setText(getString(R.string.action_sign));
                        }else if(url.contains("evaluation")||url.contains("Evaluation")){
                            toolbarTitle.setText(getString(R.string.string_evaluation));
                        }else if(url.contains("vote/mobileVote")){
                            toolbarTitle.setText(getString(R.string.string_vote));
                        }
                    } else if (url.contains("vendor.example")&&url.contains(".apk")) {

                        // An APK link on the vendor host opens a fixed external detail page in
                        // another app, instead of a download in this WebView.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.valvirex.dragoon");
                        intent.setData(content_url);
                        startActivity(intent);

                    } else if(url.startsWith("tel:")){
                        // tel: links open the dialer when one exists; otherwise a short toast
                        // about call permission appears.
                        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
                        if(getPackageManager().resolveActivity(intent,0)!=null){
                            startActivity(intent);
                        }else{
                            XYToast.showToast(WebBusinessActivity.this,getResources().getString(R.string.grant_make_call),0);
                        }
                    }
                    // This last step runs for every URL, including the ones handled above. A URL
                    // is loaded again here only if "http" appears anywhere in it, so a tel: link
                    // stops at the dialer.
                    if (!StringUtils2.isEmpty(url)) {
                        // Percent signs not followed by two hex digits become "%25" first, so that
                        // URLDecoder.decode does not throw IllegalArgumentException. For example,
                        // "title=100%" becomes "title=100%25" and decodes back to "title=100%".
                        String decodedUrl = URLDecoder.decode(url.replaceAll("%(?![0-9a-fA-F]{2})", "%25"));
                        if (url.contains("http")) {
                            // Vote URLs load here with their added parameters, whatever their
                            // host. Other http URLs load here only on trusted hosts and otherwise
                            // go to an external app.
                            if (voteUrl || isTrustedUrl(url)) {
                                isRedictUrl = true;
                                view.loadUrl(url);
                            } else {
                                openInBrowser(url);
                            }
                        } else if(decodedUrl.contains(URL_TITLE)){
                            // The title is everything after the prefix in the decoded URL, which
                            // includes any further parameters.
                            title = decodedUrl.substring(decodedUrl.indexOf(URL_TITLE)+URL_TITLE.length());
                            toolbarTitle.setText(title);
                        }
                    }
                    return true;
                }

            });
        }
        // Removes interfaces that older WebView versions add by default, so pages cannot reach
        // them.
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("searchBoxJavaBridge");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Clears the resource cache and back history before the first load, so earlier resources
        // are fetched again and back starts with an empty history.
        webView.clearCache(true);
        webView.clearHistory();
        final WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkLoads(false);
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDatabaseEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        String defaultUserAgent = settings.getUserAgentString();
        // Adds the suffix directly after the default user agent, with no separating space.
        settings.setUserAgentString(defaultUserAgent + "JALROVIK");
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSavePassword(false);
        // Web databases are kept in the app's cache directory.
        String databsePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setDatabasePath(databsePath);
        // expose the javascript interface to the page.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "jalrovik");
        // The extra headers go with this first request and with reloadWebPage only. Links followed
        // inside the page and URLs loaded in shouldOverrideUrlLoading are sent without them.
        webView.loadUrl(webUrl, additionalHttpHeaders);
        L.i(TAG, "loadUrl : " + webUrl);
    }

    /**
     * Runs on the UI thread because bridge methods arrive on a background thread. It asks for
     * camera permission, then audio permission in nested callbacks, and starts the call once the
     * audio callback fires. Meanwhile the banner explains whichever permission is still missing.
     */
    private void makeCallWithCheckPermission(final String number, final boolean muteAudio, final boolean muteVedio,
                                             final boolean broadCast,
                                             final String eventId, final String pwd, final String hostPwd) {
        runOnUiThread(() -> {
            PermissionUtils.requestCamera(WebBusinessActivity.this, isGrant -> {
                PermissionUtils.requestAudio(WebBusinessActivity.this, isAudioGranted -> {
                    // The call starts in the audio callback whatever the two grant results were,
                    // and the audio banner is hidden afterwards.
                    new MakeCallManager(WebBusinessActivity.this).callWithSettings(number, muteAudio, muteVedio, false, eventId, pwd, hostPwd, "scheduledPage");
                    noticePermissionView.setNoticePermissionVisible(false,Manifest.permission.RECORD_AUDIO);
                });
                // This check runs right after the audio request is issued, so the banner shows
                // while the system dialog is up and the audio callback hides it again.
                if(!PermissionUtils.isAudioPermission(WebBusinessActivity.this)){
                    noticePermissionView.setContentTitle(getString(R.string.str_audio_permission_tip),
                            getString(R.string.str_audio_info_describe));
                    noticePermissionView.setNoticePermissionVisible(true,Manifest.permission.RECORD_AUDIO);
                }
            });
            // Same pattern for the camera: the banner appears as soon as the request is issued
            // while camera permission is missing.
            if(!PermissionUtils.isCameraPermission(WebBusinessActivity.this)){
                noticePermissionView.setContentTitle(getString(R.string.str_camera_permission_tip),
                        getString(R.string.str_video_info_describe));
                noticePermissionView.setNoticePermissionVisible(true,Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * Opens the share target dialog. After any choice, its callback reports a share event to the
     * service through sendShareEvent.
     */
    private void onSelectShareWebview(final String shareTitle, final String shareDesc, final String shareUri, final String shareThumbnailURL, final String shareThumbnailFile){

        ShareWebViewSelectDialog.newInstance(getSupportFragmentManager(), new ShareWebViewSelectDialog.InputCallback() {
            @Override
            public void onCallback(ShareWebViewSelectDialog.ShareType result) {
                ShareWebViewSelectDialog.ShareType lShareType = ShareWebViewSelectDialog.ShareType.WEIXIN_CIRCLE;
                if (!StringUtils2.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")) {
                    L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                    ShareContent shareContent = (ShareContent) JsonUtils.fromJson(
                            shareUri, ShareContent.class);
                    if (shareContent != null) {
                        if ("conference.customer.example".equals(ServerConfig2.getHost()) || "testqa.vendor.example".equals(ServerConfig2.getHost())) {

                        }
                    }
                }
                sendShareEvent();
            }
        });
    }

    private String parseValueByKey(final String str, final String key){
        if(str==null){
            return "";
        }
        // The test is greater than 0, not at least 0, so a string that starts with the key counts
        // as missing.
        if (str.indexOf(key) > 0) {
            String[] subStrs = str.split(key);
            if (subStrs.length > 1) {
                // When the key is directly followed by '&', as in "a?k=&b=1" with "k=", the piece
                // starts with "&" and the result is "".
                return subStrs[1].split("&")[0];
            }
        }
        return "";
    }

    /**
     * Reloads the launch URL with the extra headers, not the page currently shown.
     */
    private void reloadWebPage()
    {
        L.i(TAG, "reloadWebPage page : " + webUrl);
        webView.loadUrl(webUrl, additionalHttpHeaders);
    }

    /**
     * Moves the downloaded thumbnail to the final path named by localFile; nothing happens when
     * the temporary file is missing.
     */
    private void renameProfilePicture(String tmpLocalFile, String localFile) {
        File lTmpProfilePictureFile = new File(tmpLocalFile);
        if (lTmpProfilePictureFile.exists()) {
            File lLocalFile = new File(localFile);
            lTmpProfilePictureFile.renameTo(lLocalFile);
        }
    }

    private void saveH5Data(UserInfoOFWebPage mUserInfo) {
        H5DataInfo h5DataInfo = new H5DataInfo();
        h5DataInfo.setCellPhone(mUserInfo.getCellPhone());
        final UrlBean urlBean= UserConfigPreferences.getInstance().getUrlBean();
        if(urlBean!=null){
            h5DataInfo.setAppResourcePayUrl(urlBean.getAppResourcePayUrl());
        }
        boolean displayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getUserId());
        h5DataInfo.setCmrId(mUserInfo.getCmrId());
        h5DataInfo.setCmrName(mUserInfo.getCmrName());
        h5DataInfo.setCmrNumber(mUserInfo.getCmrNumber());
        h5DataInfo.setCountryCode(mUserInfo.getCountryCode());
        h5DataInfo.setCustomizedKey(mUserInfo.getCustomizedKey());
        h5DataInfo.setDebug(mUserInfo.isDebug());
        h5DataInfo.setDisplayUpgrade(displayUpgrade);
        h5DataInfo.setEmail(mUserInfo.getEmail());
        h5DataInfo.setHost(mUserInfo.getHost());
        h5DataInfo.setName(mUserInfo.getName());
        h5DataInfo.setProfileID(mUserInfo.getProfileID());
        h5DataInfo.setProfilePicture(mUserInfo.getProfilePicture());
        h5DataInfo.setSecurityKey(mUserInfo.getSecurityKey());
    }


    /**
     * Opens the contact picker with an empty preselection and keeps the page function that
     * onActivityResult will call with the result.
     */
    private void selectContact(String callBack) {
        this.selectContactCallback = callBack;
        L.i(TAG, "open contact");
        Intent intent = new Intent(this, ContactSelectActivity.class);
        intent.putParcelableArrayListExtra("selected_contact_result", new ArrayList<>());
        startActivityForResult(intent, SELECT_CONTACT_CODE);
    }

    /**
     * Sends the share type and URI strings to the background service. It does nothing when no
     * service proxy is available, and a RemoteException is only printed.
     */
    private void sendShareEvent(){
        ServiceAidl proxy = getAIDLService();
        if (proxy == null) {
            return;
        }
        try {
            proxy.reportShareEvent(shareTypeString, shareUriString);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     *  Add more head content to the all web view requests.
     */
    private void setAdditionalHttpHeaders()
    {
        // Builds the "n-ua" header as "&"-joined key=value pairs: platform, app version code, a
        // fixed DR value, screen size as width*height, manufacturer, model, OS version and API
        // level. LCLO and LCLA are sent empty, so the value ends with "LCLO=&LCLA=".
        DeviceInfoHelper.DeviceInfo deviceInfo = DeviceInfoHelper.getDeviceInfo();
        String PLTag = "PL";
        String AVTag = "AV";
        String DRTag = "DR";
        String MFTag = "MF";
        String MOTag = "MO";
        String OSTag = "OS";
        String APITag = "API";
        String LCLOTag = "LCLO";
        String LCLATag = "LCLA";
        String RLTag = "RL";
        String seperator = "&";
        String equal = "=";

        String nUA = PLTag + equal + "ANDROID" + seperator +
                AVTag + equal + VersionUtil.getAppVersionCode(this) + seperator +
                DRTag + equal + "18534" + seperator +
                RLTag + equal + deviceInfo.getScreenWidth() + "*" + deviceInfo.getScreenHeight() + seperator +
                MFTag + equal + deviceInfo.getManufacturer() + seperator +
                MOTag + equal + deviceInfo.getModel() + seperator +
                OSTag + equal + deviceInfo.getOsVersion() + seperator +
                APITag + equal + deviceInfo.getApiLevel() + seperator +
                LCLOTag + equal + seperator +
                LCLATag + equal;
        additionalHttpHeaders.put("n-ua", nUA);
        // Locale text such as "en_US" becomes "en-US" for Accept-Language.
        String acceptLanguage = Locale.getDefault().toString().replace("_","-");
        additionalHttpHeaders.put("Accept-Language" , acceptLanguage);
    }

    @RequiresApi(api = 21)
    /**
     * share the json content given by the web page.
     * @param content
     */
    private void shareWx(String content, boolean wxMoment) {
        // Reads a share JSON from the page into the share fields. When userName is still empty and
        // the service is available, it first fetches the login profile. Depending on "from"
        // ("enterpriseCombine", "schedule" or "live"), it parses the nested description and
        // params, and for "live" it preloads the share image.
        L.i(TAG, "content : " + content);
        // The profile is fetched only once; after userName is set, later shares skip the service
        // call.
        if (StringUtils2.isEmpty(userName) && getAIDLService() != null) {
            try {
                loginResponse = getAIDLService().getLoginResponse();
                if (loginResponse != null && loginResponse
                        .getUserProfile() != null) {
                    userId = loginResponse.getUserProfile().getId();
                    userName = loginResponse.getUserProfile().getDisplayName();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // 点击分享码 share URL
        if (!StringUtils2.isEmpty(content)) {
            ShareBean shareBean = JsonUtils.fromJson(
                    content, ShareBean.class);
            if (shareBean != null) {
                from = shareBean.getFrom();
                shareType = shareBean.getShareType();
                if (shareBean.getContent() != null) {
                    params = shareBean.getContent().getParams();
                    shareUrl = shareBean.getContent().getUrl();
                    shareDesc = shareBean.getContent().getDesc();
                    shareTitle = shareBean.getContent().getTitle();
                    shareImage = shareBean.getContent().getImg();
                }
                // params is a JSON string inside the content and is parsed a second time into
                // ParamsBean.
                if (!StringUtils2.isEmpty(params)) {
                    paramsBean = JsonUtils.fromJson(
                            params, ShareBean.ParamsBean.class);
                }
                // Merge shares take mergeId from the parsed params, and applicant and receiver
                // names from the parsed description.
                if (!StringUtils2.isEmpty(from) && from
                        .equals("enterpriseCombine")) {
                    if (!StringUtils2.isEmpty(shareDesc)) {
                        shareDesBean = JsonUtils.fromJson(
                                shareDesc, ShareBean.ShareDes.class);
                    }
                    if (paramsBean!=null) {
                        mergeId = paramsBean.getMergeId();
                    }
                    if (shareDesBean != null) {
                        String applyName = shareDesBean.getApplyName();
                        String receiveShareDesBeanName = shareDesBean.getReceiveName();
                        if (!StringUtils2.isEmpty(shareType) && shareType
                                .equals("mp")) {
                            String title = "";
                            title = getString(R.string.string_merge_join_company_tip, applyName);
                            String desc = "";
                            desc = getString(R.string.string_accoutn_merge_tip);
                        }
                    }
                } else if (!StringUtils2.isEmpty(from) && from
                        .equals("schedule")) {
                    if (!StringUtils2.isEmpty(shareDesc)) {
                        shareDesBean = JsonUtils.fromJson(
                                shareDesc, ShareBean.ShareDes.class);
                    }

                    if (paramsBean!=null) {
                        shareCode = paramsBean.getShareCode();
                    }
                    // A schedule share without a code in its params gets one from the share URL
                    // through ShareUtils.getShareCode.
                    if (StringUtils2.isEmpty(shareCode)) {
                        shareCode = ShareUtils.getShareCode(shareUrl);
                    }
                    if (shareDesBean != null) {
                        if (!StringUtils2.isEmpty(shareType) && shareType
                                .equals("mp") ) {
                            if ("conference.customer.example".equals(ServerConfig2.getHost()) || "testqa.vendor.example".equals(ServerConfig2.getHost())) {

                            } else {
                                String title = "";
                                title += getString(R.string.cmr_share_time, shareDesBean.getStartTime());
                                title += getString(R.string.theme) + shareDesBean.getTopic();
                            }
                        } else if (!StringUtils2.isEmpty(shareType) && shareType
                                .equals("card")) {
                            String title = "";
                            title += getString(R.string.cmr_share_time, shareDesBean.getStartTime());
                            title += getString(R.string.theme) + shareDesBean.getTopic();
                        }
                    }

                } else if (!StringUtils2.isEmpty(from) && from
                        .equals("live")) {
                    try {
                        // Both listener methods return false, so Glide goes on with its normal
                        // handling of the loaded or failed image.
                        ImageLoader.getInstance().preloadBitmap(shareImage, new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                L.i(TAG, "load image file failure:" + e.getMessage());
                                if (!StringUtils2.isEmpty(shareType)) {
                                    if (shareType
                                            .equals("card")) {
                                    }
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                L.i(TAG, "load image file success !!!");
                                if (!StringUtils2.isEmpty(shareType)) {
                                    if (shareType
                                            .equals("card")) {
                                    }
                                }
                                return false;
                            }
                        });

                    } catch (Exception e) {
                        L.e(TAG, "catch exception, share to wechat by default image" + e.getStackTrace());
                        if (!StringUtils2.isEmpty(shareType)) {
                            if (shareType
                                    .equals("card")) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the date-time picker preset to the fields selectTime just set. On a choice it builds
     * "year-month-day hour:minute" without zero padding, so month 3, day 5, hour 9 and minute 7
     * give "…-3-5 9:7". It sends TimeFormatUtil.toTimestamp of that text to the page as a quoted
     * string.
     */
    private void showDateTimePickerDialog(final long timeStamp, final String callBack) {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DayWeekHourMinuteDialog();
            dateTimeDialog.setOnDateTimeChooseListener(new DayWeekHourMinuteDialog.OnDateTimeChooseListener() {

                @Override
                public void onDateTimeChoose(int year, int month, int day, int hour, int minute) {
                    L.i(TAG, "onDateTimeChoose, year : " + year + "， month : " + month + ", " +
                            "day : " + day + ", hour : " + hour + ", minute : " + minute);
                    selectYear = year;
                    selectMonth = month;
                    selectDay = day;
                    selectHour = hour;
                    selectMinute = minute;
                    StringBuilder sb = new StringBuilder();
                    sb.append(year);
                    sb.append("-");
                    sb.append(month);
                    sb.append("-");
                    sb.append(day);
                    sb.append(" ");
                    sb.append(hour);
                    sb.append(":");
                    sb.append(minute);
                    webView.loadUrl("Javascript:" + callBack + "('" + TimeFormatUtil.toTimestamp(sb.toString(), true) + "')");
                }

                @Override
                public void onSelectTimeCancel() {

                }
            });
        }

        // A leftover fragment with the same tag is removed first, so showNow does not add a second
        // copy. showNow commits at once, so setSelectedDateTime applies to a dialog that is
        // already shown.
        if (!dateTimeDialog.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("TimeDialogFragment") != null) {
                transaction.remove(getSupportFragmentManager().findFragmentByTag("TimeDialogFragment")).commitAllowingStateLoss();
            }
            // Exceptions from showing, such as a commit after the state was saved, are only
            // printed.
            try {
                dateTimeDialog.showNow(getSupportFragmentManager(), "TimeDialogFragment");
                dateTimeDialog.setSelectedDateTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the duration picker with the page's maximum hour and preselects the page's hour and
     * minute. A choice is sent to the callback as Gson JSON of a DurationInfo holding hour, minute
     * and maximum hour. mGson is set at the end of onCreate, which is before any page can call
     * this.
     */
    private void showDurationPickerDialog(final DurationInfo durationInfo, final String callBack) {
        if (durationDialog == null) {
            durationDialog = new DurationPickerDialog();
            durationDialog.setMaxHour(durationInfo.getMaxHour());
            durationDialog.setDurationListener(new DurationPickerDialog.DurationSelectionListener() {
                @Override
                public void onDurationChoose(int hour, int minute) {
                    L.i(TAG, "onTimeChoose, hour : " + hour + ", minute : " + minute);

                    durationHour = hour;
                    durationMinute = minute;
                    DurationInfo duration = new DurationInfo();
                    duration.setHour(durationHour);
                    duration.setMinute(durationMinute);
                    duration.setMaxHour(durationInfo.getMaxHour());
                    String durationStr = mGson.toJson(duration);
                    webView.loadUrl("Javascript:" + callBack + "('" + durationStr + "')");

                }

                @Override
                public void onDurationCancel() {

                }
            });
        }

        if (!durationDialog.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("durationPicker") != null) {
                transaction.remove(getSupportFragmentManager().findFragmentByTag("durationPicker")).commitAllowingStateLoss();
            }
            // Like the date-time picker, a same-tag fragment is removed first and showNow commits
            // at once, so selectTime applies to the shown dialog.
            durationDialog.showNow(getSupportFragmentManager(), "durationPicker");
            durationDialog.selectTime(durationInfo.getHour(), durationInfo.getMinute());
        }

    }

    /**
     * Shows an alert that the camera is disabled, with a single acknowledge button.
     */
    private void showNoPermissionHint()
    {
        NemoAlertDialog.newInstance(getSupportFragmentManager(),
                getResources().getString(R.string.camera_disabled),
                R.string.dialog_alert_Known);
    }

    /**
     * Toggles the wait dialog: if it is already added, this dismisses it. Building it once and
     * checking isAdded prevents a second copy from being added.
     */
    private void showWaitDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog2.ProgressBuilder()
                    .build();
            dialog.setCancelable(true);
        }
        if (!dialog.isAdded()) {
            // commit throws when it is called after the state was saved, so this may only run
            // while the activity is active. executePendingTransactions makes isAdded true at once
            // for the next call.
            getSupportFragmentManager().beginTransaction().add(dialog, "WebBusinessActiviy").commit();
            getSupportFragmentManager().executePendingTransactions();
            L.i(TAG, "show wait dialog");
        } else {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Answers the file chooser. A successful result with a data URI passes a one-element array, a
     * successful result without a URI passes null, and a failed result passes null. Callers check
     * that mUploadCallbackAboveL is not null first, because this method dereferences it.
     */
    private void uploadDataCallBack(int resultCode, Intent data){
        if (RESULT_OK == resultCode) {
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Uri[] results = new Uri[]{result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else{
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Runs the dismissal at once, so the next showWaitDialog sees the dialog as not added.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * get recent call record json
     */
    public void getRecentCallRecord() {
        // Fetches the service's call records and rebuilds recentCallJson from them, converting
        // each record to a WebRecentCallModel. The list is cleared only after getCallRecord
        // returns, so a RemoteException from that call keeps the old list.
        try {
            List<CallRecord> data = mProxy.getCallRecord();
            recentCallJson.clear();

            if (data != null) {
                // Reverses the service list in place; for example, records [a, b, c] become [c, b,
                // a] in the page's list.
                Collections.reverse(data);
                for (CallRecord record : data) {
                    WebRecentCallModel recordJson = new WebRecentCallModel();
                    recordJson.copyFromCallRecord(record);
                    recentCallJson.add(recordJson);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Contact result: both picked lists are turned into a DataModel whose JSON goes to the
        // stored page function. A list is empty, not null, when nothing of that kind was picked.
        if (requestCode == SELECT_CONTACT_CODE && resultCode == RESULT_OK) {
            L.i(TAG, "on select contact ok");

            // A successful result is expected to carry a data intent with these extras.
            ArrayList<AddMoreDataModel> selectedContacts = data.getParcelableArrayListExtra(
                    "selected_contact_result");
            ArrayList<String> selectedMailContacts = data.getStringArrayListExtra(
                    "select_mail_contact");
            ArrayList<SelectContactModel> userData = new ArrayList<>();
            ArrayList<SelectEmailModel> mailData = new ArrayList<>();
            if (selectedContacts != null && selectedContacts.size() > 0) {
                for (AddMoreDataModel contact : selectedContacts) {
                    userData.add(new SelectContactModel(contact));
                }
            }
            if (selectedMailContacts != null && selectedMailContacts.size() > 0) {
                for (String mailAddr : selectedMailContacts) {
                    mailData.add(new SelectEmailModel(mailAddr));
                }
            }
            DataModel jsonModel = new DataModel();
            jsonModel.setMail(mailData);
            jsonModel.setUser(userData);
            L.i(TAG, "select contact result: " + JsonUtils.toJson(jsonModel));
            if (selectContactCallback != null) {
                executeJsCallback(selectContactCallback, JsonUtils.toJson(jsonModel));
            }
        } else if (requestCode == 1001) {
            // With EXTRA_OUTPUT set, camera apps often return no data intent, so a new one carries
            // tempFile's URI. A cancelled or failed capture cancels the chooser.
            if(resultCode==RESULT_OK) {
                if (data == null) {
                    data = new Intent();
                    data.setData(FileUtils.getFileUri(this, tempFile));
                }
                if(mUploadCallbackAboveL!=null) {
                    uploadDataCallBack(resultCode, data);
                }
            }else{
                cancelFilePathCallback();
            }
        } else if(requestCode==1002) {
            // Gallery results, including cancels, go through uploadDataCallBack, which answers
            // null when the result is not OK.
            if (mUploadCallbackAboveL != null) {
                uploadDataCallBack(resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // added for h5 page specific back action.
        if (DpUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
            L.i(TAG, "h5 page do this back action, " + jsGoBack);
            executeJsCallback(jsGoBack, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // From Android 6, the status bar is white with dark icons. Below that, only the white
        // background is set, because the light status bar flag needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }


        super.onCreate(savedInstanceState);

        // The sheet and the database accessor exist before initView, so the page's file chooser
        // and the URL handler find them.
        initCameraGalleryDialog();

        mDBA = new DatabaseAccessor();

        mAnimation = AnimationUtils.loadAnimation(this, R.anim.toobar_alpha);

        // From Android 13 the receiver is registered as not exported, so only broadcasts from this
        // app reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("show_prompt_dialog");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            registerReceiver(webViewReceiver,filter,RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(webViewReceiver, filter);
        }

        setContentView(R.layout.activity_web_business);
        isAudioMute = CallPreferences.getInstance().isDefaultAudioMute();
        isVideoMute = CallPreferences.getInstance().isDefaultVideoMute();
        // Headers must be built before initView, which sends them with the first load.
        setAdditionalHttpHeaders();
        initView();
        // mGson is needed by selectTimeLong and the duration picker; it is set before any page
        // script can reach them.
        mGson = new Gson();

    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView, then clears cookies and web storage for the whole app each time
        // this screen is destroyed. The later host-meeting check clears them a second time.
        webView.destroy();
        clearCookies(this);
        // Matches the registration in onCreate.
        unregisterReceiver(webViewReceiver);
        if(webUrl != null && webUrl.contains("host-meeting")) {
            clearCookies(this);
        }
        L.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onMessage(Message msg) {
        // A call-record change refreshes the list and pushes it to the page, but only if the page
        // registered "recentCallUpdate".
        L.i(TAG, "onMessage msg.what=" + msg.what);
        switch (msg.what) {
            case Msg.Business.BS_CALL_RECORD_CHANGED:
                updateRecentCall();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pauses the WebView along with the screen.
        webView.onPause();
        L.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resumes the WebView and calls the page's global onResume function, if the page defines
        // one, each time the screen comes back.
        webView.onResume();
        webView.loadUrl("Javascript:onResume()");
        super.onResume();
        // Shows the first mute-setting dialog until the user has completed it for the current user
        // id.
        if (!CallPreferences.getInstance().isMuteSettingDone(UrlManager.getUserId())) {
            DialogUtil.showFirstMuteSetDialog(this, MobileApplication.getInstance());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.i(TAG, "onStop");
        // Pages on the special host, which run without the custom WebViewClient, are closed as
        // soon as the screen is no longer visible.
        if (webUrl.contains("qq.com")){
            finish();
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl proxy)
    {
        // Fills me from the login response, the cmr meeting number, the version name and all UI
        // configs as JSON, then the upgrade flag. It hands me to H5PageManager, loads the recent
        // calls and caches the user id and name. A RemoteException stops the remaining steps.
        super.onViewAndServiceReady(proxy);

        mProxy = proxy;

        try {
            String config = JsonUtils.toJson(UiConfigPreferences.getInstance().getAllConfigs());
            cmr = mProxy.getCmr();
            if (cmr != null) {
                // With a cmr, its meeting number, id and display name are copied. Without one, the
                // number is null and id and name are left unset.
                me.copyFromLoginResponse(mProxy.getLoginResponse(), cmr.getMeetingNumber(),
                        VersionUtil.getCodeVersionName(), config);
                me.setCmrId(cmr.getId());
                me.setCmrName(cmr.getDisplayName());
            }else{
                me.copyFromLoginResponse(mProxy.getLoginResponse(), null,
                        VersionUtil.getCodeVersionName(), config);
            }
            displayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getUserId());
            me.setDisplayUpgrade(displayUpgrade);

            H5PageManager.getInstance().saveH5NeedData(this, me);
            getRecentCallRecord();

            loginResponse = proxy.getLoginResponse();
            if (loginResponse != null && loginResponse
                    .getUserProfile() != null) {
                userId = loginResponse.getUserProfile().getId();
                userName = loginResponse.getUserProfile().getDisplayName();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * open terminal contact selection, the result is returned to the js callback.
     */
    public void selectTerminalContact(String data, String callback, String title) {

        // Opens the terminal contact picker preselected with contacts parsed from the page's data
        // JSON. The result comes back under the same request code as selectContact. A parse or
        // conversion error is printed, and the picker opens with whatever extras were already
        // added.
        this.selectContactCallback = callback;

        Intent intent = new Intent(this, ContactSelectedActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("selected_contact_from", "webBusiness");
        // data string contain multi selected user contact info.
        if (DpUtils.isNotEmpty(data)) {
            try {
                DataModel selectData = JsonUtils.fromJson(data, DataModel.class);
                if (selectData != null) {
                    ArrayList<SelectContactModel> userSelected = selectData.getUser();
                    ArrayList<AddMoreDataModel> userContacts = new ArrayList<>();
                    ArrayList<String> mailContacts = new ArrayList<>();
                    for (SelectContactModel user : userSelected) {
                        // For a contact without a picture, only the logged-in user's own picture
                        // is looked up in the local database. Other contacts keep no picture.
                        if (user.getPictureUrl() == null) {
                            if(loginResponse != null && loginResponse.getUserProfile() !=null&& user.getId().equals(String.valueOf(loginResponse.getUserProfile().getId()))){
                                user.setPictureUrl(mDBA.getUserPicture(Long.parseLong(user.getId())));
                            }
                        }
                        AddMoreDataModel userData = user.convert2AddMoreDataModel();
                        userData.setSelected(true);
                        userContacts.add(userData);
                    }

                    for (SelectEmailModel email : selectData.getMail()) {
                        mailContacts.add(email.getEmail());
                    }
                    intent.putParcelableArrayListExtra("selected_contact_result", userContacts);
                    intent.putStringArrayListExtra("select_mail_contact", mailContacts);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        startActivityForResult(intent, SELECT_CONTACT_CODE);
    }

    /**
     * Refreshes the list and pushes it through messageHandler only when the page registered
     * "recentCallUpdate" with setMessageCallback.
     */
    public void updateRecentCall(){
        L.i(TAG, "updateRecentCall called");
        if (h5Callbacks != null && h5Callbacks.contains("recentCallUpdate")) {
            getRecentCallRecord();
            callJsCallback("recentCallUpdate", recentCallJson);
        } else {
            L.i(TAG, "do nothing because no recentCallUpdate callback");
        }
    }

    /**
     * methods the web page can call on the javascript interface.
     */
    private class JavaScriptInterface{

        /**
         * Context for the intents started by forward and redirect. Bridge methods run on a
         * background thread of the WebView, which is why view changes here are posted to the main
         * thread.
         */
        private FragmentActivity mActivity;

        JavaScriptInterface(final FragmentActivity activity) {
            this.mActivity = activity;
        }

        @android.webkit.JavascriptInterface
        public void valvirexCall(String url){
            // Same parameter rules as the call scheme in shouldOverrideUrlLoading, except that the
            // device id branch uses the three-argument callWithSettings without a password.
            L.i(TAG, "valvirex call, url: " + url);

            String sipCall = parseValueByKey(url, "deviceId=");
            String nemoNumber = parseValueByKey(url, "nemoNumber=");
            String conferenceNumber = parseValueByKey(url, "conferenceNumber=");
            String password = parseValueByKey(url, "password=");
            String livingNo = parseValueByKey(url, "livingNo=");
            String liveId = parseValueByKey(url, "liveId=");
            String livingAction = parseValueByKey(url, "action=");
            if(!XYRTCEngineProvider.getEngine().isConnected()){
                AlertUtil.alertNoNetwork();
                return;
            }
            if(!nemoNumber.isEmpty()){
                new MakeCallManager(WebBusinessActivity.this).callWithSettings(nemoNumber, isAudioMute, isVideoMute,  password);
            } else if(!sipCall.isEmpty()){
                new MakeCallManager(WebBusinessActivity.this).callWithSettings(sipCall, isAudioMute, isVideoMute);
            } else if(!conferenceNumber.isEmpty()){
                new MakeCallManager(WebBusinessActivity.this).callWithSettings(conferenceNumber, isAudioMute, isVideoMute, password);

            } else if(!livingNo.isEmpty()){
                if(livingAction.equalsIgnoreCase("start")) {
                    new MakeCallManager(WebBusinessActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, liveId);
                }else{
                    new MakeCallManager(WebBusinessActivity.this).callWithSettings(livingNo, isAudioMute, isVideoMute, password, "");
                }

            }
        }

        /**
         * make call by number.
         */
        @android.webkit.JavascriptInterface
        public void makeCall(final String number, final boolean muteAudio, final boolean muteVedio) {
            // Every makeCall overload goes to makeCallWithCheckPermission, filling missing
            // arguments with false or null; this form passes broadCast false.
            makeCallWithCheckPermission(number, muteAudio, muteVedio, false, null, null, null);
        }

        /**
         * make call by number.
         * @param number
         * @param muteAudio
         */
        @android.webkit.JavascriptInterface
        public void makeCall(final String number, final boolean muteAudio) {
            makeCallWithCheckPermission(number, muteAudio, false, false, null, null, null);
        }

        @android.webkit.JavascriptInterface
        public void makeCall(final String number, final boolean muteAudio, final boolean muteVedio,
                final boolean broadCast){
            makeCallWithCheckPermission(number, muteAudio, muteVedio, broadCast, null, null, null);
        }

        @android.webkit.JavascriptInterface
        public void makeCall(final String number, final boolean muteAudio, final boolean muteVedio,
                final boolean broadCast, final String eventId){
            makeCallWithCheckPermission(number, muteAudio, muteVedio, broadCast, eventId, null, null);
        }

        /**
         * 指定创会地址的会议预约的密码
         * @param number
         * @param muteAudio
         * @param muteVedio
         * @param broadCast
         * @param eventId
         * @param pwd 用户入会密码
         * @param hostPwd 主会密码
         */
        @android.webkit.JavascriptInterface
        public void makeCall(final String number, final boolean muteAudio, final boolean muteVedio,
                final boolean broadCast, final String eventId, final String pwd, final String hostPwd){
            makeCallWithCheckPermission(number, muteAudio, muteVedio, broadCast, eventId, pwd, hostPwd);
        }

        /**
         * log msg from web javascript
         *
         * @param logTag
         * @param msg
         */
        @android.webkit.JavascriptInterface
        public void webLog(final String logTag, final String msg) {
            // Decodes msg with StringUtil.decode and passes it to L.i under the tag the page gave.
            String message = StringUtil.decode(msg);
            L.i(TAG, "web log called, message=" + message);
            L.i(logTag, message);
        }

        /**
         * register js callback.
         * @param callback
         */
        @android.webkit.JavascriptInterface
        public void setMessageCallback(final String[] callback) {
            // Adds each name to h5Callbacks. The set only grows, and repeated names are stored
            // once.
            StringBuffer b = new StringBuffer();
            b.append("js setMessageCallback called, callbacks=");
            for (int i = 0; i < callback.length; i++) {
                b.append(callback[i] + ",");
                h5Callbacks.add(callback[i]);
            }
            L.i(TAG, b.toString());
        }

        @android.webkit.JavascriptInterface
        public void setCloseCallback(final String fnName) {
            L.i(TAG, "set close call back, function is " + fnName);
            // Replaces any earlier close function. Back actions now call this function instead of
            // finishing.
            jsGoBack = fnName;
        }

        @android.webkit.JavascriptInterface
        public void setCloseCallback(final String fnName, final String backNative) {
            L.i(TAG, "set close call back, function is " + fnName);
            jsGoBack = fnName;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // backNative "close" shows the close icon. Other non-empty text hides the icon
                    // and shows that text. Empty text or "undefined" restores the default back
                    // icon.
                    if(StringUtils2.isNotEmpty(backNative) && !backNative.equals("undefined")) {
                        if(backNative.equals("close")){
                            toolbarBack.setVisibility(View.VISIBLE);
                            toolbarLeft.setVisibility(View.GONE);
                            toolbarBack.setImageResource(R.drawable.scan_login_close_image);
                        }else{
                            toolbarBack.setVisibility(View.GONE);
                            toolbarLeft.setVisibility(View.VISIBLE);
                            toolbarLeft.setText(backNative);
                        }
                    }else {
                        toolbarBack.setVisibility(View.VISIBLE);
                        toolbarLeft.setVisibility(View.GONE);
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void changeTitleColor(final String color, final boolean bool) {
            L.i(TAG, "changeTitleColor color: " + color);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // color must be a form that Color.parseColor accepts, such as "#RRGGBB"; other
                    // text throws IllegalArgumentException on the main thread.
                    if (bool) {
                        toobar.startAnimation(mAnimation);
                        toobar.setBackgroundColor(Color.parseColor(color));
                    } else {
                        toobar.setBackgroundColor(Color.WHITE);
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void setShare(final String callback) {
            // This one-argument form only passes a message to L.i; no icon or callback is set.
            L.i(TAG, "custom app, ban share option");
        }

        /**
         * the parameter shareDesc not used.
         * @param shareDesc
         * @param callback
         */
        @android.webkit.JavascriptInterface
        public void setShare(final String[] shareDesc, final String callback) {
            L.i(TAG, " shareDesc=" + shareDesc.length + " ,callback=" + callback);
            // Stores the callback on the bridge thread and hides the share icon on the main
            // thread.
            shareCallback = callback;
            Observable.just(callback)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> imageShare.setVisibility(View.GONE));
        }

        @android.webkit.JavascriptInterface
        public void clearShare() {
            L.i(TAG, "clear share");
            Observable.just("s")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        shareCallback = null;
                        imageShare.setVisibility(View.GONE);
                    });
        }

        @android.webkit.JavascriptInterface
        public void setTitle(final String title) {
            L.i(TAG, "set title, title " + title);
            // just emits on the io thread from subscribeOn, then observeOn moves delivery to the
            // main thread, so the views are changed on the main thread.
            Observable.just(title)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(s -> {
                        WebBusinessActivity.this.title = s;
                        toolbarTitle.setText(s);
                        toolbarTitle.setVisibility(View.VISIBLE);
                    });
        }

        @android.webkit.JavascriptInterface
        public void setAction(final String text, final boolean blueText, final String callback, final int type) {
            L.i(TAG, "set action called, " + text + " " + blueText + " " + callback+" type="+type);
            // The callback is stored at once on the bridge thread, and the views change later on
            // the main thread. Empty text with the text type hides the text and the image but
            // leaves the container as it was, so taps on it still run the new callback.
            jsAction = callback;
            Observable.just(text)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        if(type == WEB_ACTION_TYPE_TEXT && StringUtils2.isEmpty(text)){
                            toolbarActionText.setVisibility(View.GONE);
                            toolbarActionImage.setVisibility(View.GONE);
                        }else {
                            webAction.setVisibility(View.VISIBLE);
                            if (type == WEB_ACTION_TYPE_TEXT) {
                                toolbarActionImage.setVisibility(View.GONE);
                                toolbarActionText.setVisibility(View.VISIBLE);
                                toolbarActionText.setText(text);
                                //check if high light needed.
                                if (blueText) {
                                    toolbarActionText.setTextColor(getResources().getColor(R.color.jalrovik_blue));
                                } else {
                                    toolbarActionText.setTextColor(getResources().getColor(R.color.text_color_FF393946));
                                }
                            } else {
                                toolbarActionText.setVisibility(View.GONE);
                                toolbarActionImage.setVisibility(View.VISIBLE);
                                // The white-dot type shows the more icon and the add type shows
                                // the add icon. Any other non-text type, including the blue-dot
                                // one, shows the blue more icon.
                                if (type == WEB_ACTION_TYPE_IMAGE_DOT_WHITE) {
                                    toolbarActionImage.setImageResource(R.drawable.action_more_image);
                                } else if (type == WEB_ACTION_TYPE_IMAGE_ADD) {
                                    toolbarActionImage.setImageResource(R.drawable.image_add);
                                } else {
                                    toolbarActionImage.setImageResource(R.drawable.web_page_action_more_blue);
                                }
                            }
                        }
                    });
        }

        @android.webkit.JavascriptInterface
        public void clearAction() {
            L.i(TAG, "clear action");
            Observable.just("s")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // Clearing on the main thread keeps this in order with the click listener,
                        // which ignores taps once jsAction is null.
                        jsAction = null;
                        webAction.setVisibility(View.GONE);
                        toolbarActionImage.setVisibility(View.GONE);
                        toolbarActionText.setVisibility(View.GONE);
                    });


        }

        /**
         * get user information
         *
         * @return
         */
        @android.webkit.JavascriptInterface
        public String getUserProfile() {
            L.i(TAG, "get user profile called");
            // Before onViewAndServiceReady has run, only the pay URL is set in this JSON.
            return JsonUtils.toJson(me);
        }

        /**
         * forward to another web address in a new page and close this one.
         *
         * @param url
         * @param title
         * @param urlAbs
         */
        @android.webkit.JavascriptInterface
        public void forward(final String url, final String title, final boolean urlAbs) {
            L.i(TAG, "forward url is " + url+"isAbsolute: "+urlAbs);
            // A relative URL gets the H5 page URL header as prefix and is never checked for trust.
            // For example, "/list" with urlAbs false becomes header + "/list". An absolute
            // untrusted URL opens in an external app, and this screen finishes in both cases.
            String realUrl = urlAbs?url:H5PageManager.getInstance().getH5PageUrlHeader() + url;
            if (urlAbs && !isTrustedUrl(realUrl)) {
                openInBrowser(realUrl);
                finish();
                return;
            }

            Intent intent = new Intent(mActivity, WebBusinessActivity.class);
            intent.putExtra(WebBusinessActivity.WEB_BUSINESS_URL, realUrl);
            intent.putExtra(WebBusinessActivity.WEB_BUSINESS_TITLE, title);
            startActivity(intent);
            finish();
        }

        /**
         * open the url in a new page, keeping this one.
         *
         * @param url
         */
        @android.webkit.JavascriptInterface
        public void redirect(final String url, final String title, final boolean urlAbs) {
            L.i(TAG, "redirect url is " + url);
            L.i(TAG, "redirect h5 page, url=" + url
                    + ", title=" + title + ", is absolute: " + urlAbs);
            final String realUrl = urlAbs?url:(H5PageManager.getInstance().getH5PageUrlHeader() + url);
            L.i(TAG, "redirect url:"+realUrl);
            // This test comes before the trust check, so any URL containing "live/v" opens in
            // WebPageActivity with hardware acceleration and without appended additions.
            if(realUrl.contains("live/v")){
                Intent intent = new Intent(mActivity, WebPageActivity.class);
                intent.putExtra("webpageactivity.key.url", realUrl);
                intent.putExtra("enable_hardware_accelerated", true);
                intent.putExtra("append_additional", false);
                startActivity(intent);
            } else if (urlAbs && !isTrustedUrl(realUrl)) {
                openInBrowser(realUrl);
            }else {
                Intent intent = new Intent(mActivity, WebBusinessActivity.class);
                intent.putExtra(WebBusinessActivity.WEB_BUSINESS_URL, realUrl);
                intent.putExtra(WebBusinessActivity.WEB_BUSINESS_TITLE,
                        title);
                startActivity(intent);
            }
        }


        /**
         * open contact selection, see also openTerminalSelect
         */
        @android.webkit.JavascriptInterface
        public void selectContact(final String callback) {
            L.i(TAG, "select contact, callback=" + callback);
            WebBusinessActivity.this.selectContact(callback);

        }

        /**
         * this method is for interface: openTerminalSelect
         *
         * @param data
         * @param callback
         */
        @android.webkit.JavascriptInterface
        public void openTerminalSelect(String data, String callback, String title) {
            L.i(TAG, "select contact, json data: " + data + " , callback: " + callback + " title: " + title);
            selectTerminalContact(data, callback, title);
        }

        /**
         * create enterprise web page
         *
         * @param callback
         */
        @android.webkit.JavascriptInterface
        public void createEnterprise(final String callback) {
            L.i(TAG, "createEnterprise: " + callback);
            // Opens the create-enterprise page through ContactManager.
            ContactManager.getInstance().openCreateEnterpriseWebPage(WebBusinessActivity.this);
        }

        @android.webkit.JavascriptInterface
        public void shareToClipboard(final String content, final String tip) {
            L.i(TAG, "share to clipboard, content: " + content);
            // Copies on the bridge thread, then shows the page's tip text as a toast on the main
            // thread.
            ShareUtils.copyToClipboard(WebBusinessActivity.this, content);
            Observable.just(content)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> XYToast.showShortToast(WebBusinessActivity.this, tip));

        }

        @android.webkit.JavascriptInterface
        public void shareToEmail(final String title, final String content) {
            L.i(TAG, "share to email, title: " + title + ", content: " + content);
            // Starts an email share with an empty recipient and the page's subject and body.
            ShareUtils.shareByEmail(WebBusinessActivity.this, "", title, content);

        }

        @android.webkit.JavascriptInterface
        public void shareToSMS(final String content) {
            L.i(TAG, "share to sms, content: " + content);
            ShareUtils.shareBySms(WebBusinessActivity.this, "", content);
        }

        @android.webkit.JavascriptInterface
        public void share(final String url, final String title, final String image, final String desc, final int destination) {
            L.i(TAG, "share called, url=" + url + ", title=" + title + ", image=" + image + ", desc=" + desc
                    + ", destination" + destination);
        }

        /**
         * share to dingding
         *
         * @param url     share content url link
         * @param title   share content title
         * @param msg     the message send to dingding
         * @param iconUrl icon of the share content.
         */
        @android.webkit.JavascriptInterface
        public void shareToDingding(final String url, final String title, String msg, final String iconUrl) {
            L.i(TAG, "shareToDingding, url: " + url + ", titlej:"
                    + title + ", desc:" + msg + ", " + iconUrl);
            ShareContent shareContent = JsonUtils.fromJson(msg, ShareContent.class);
            if(shareContent != null) {
                String text = "";
                text += getString(R.string.cmr_share_time,
                        shareContent.getStartTime()) + "\n";
                text += getString(R.string.theme) + ":" + getString(R.string.themevalue,
                        shareContent.getTopic());

            }

        }

        /**
         * share to enterprise weixin
         *
         * @param url     share content url link
         * @param title   share content title
         * @param msg     the message send to enterprise weixin
         * @param iconUrl icon of the share content.
         */
        @android.webkit.JavascriptInterface
        public void shareToEnterpriseWeixin(final String url, final String title, String msg, final String iconUrl) {
            L.i(TAG, "shareToEnterpriseWeixin, url: " + url + ", titlej:"
                    + title + ", desc:" + msg + ", " + iconUrl);
            // msg must be JSON for a ShareContent. The text built from its start time and topic is
            // passed with url to ShareUtils' enterprise share; a null parse result skips sharing.
            ShareContent shareContent = JsonUtils.fromJson(msg, ShareContent.class);
            L.i(TAG, "shareToEnterpriseWeixin, shareContent: " + shareContent);
            if(shareContent != null) {
                String text = "";
                text += getString(R.string.cmr_share_time, shareContent.getStartTime()) + "\n";
                text += getString(R.string.theme) + ":" + getString(R.string.themevalue, shareContent.getTopic());
                ShareUtils.shareToEnterpriseWeixin(WebBusinessActivity.this, text, url);


            }
        }

        /**
         * share to wechat
         * @param content share content in json
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @android.webkit.JavascriptInterface
        public void shareToWeChat(final String content) {
            // Forwards to shareWx with the moments flag false.
            shareWx(content,false);
        }

        @android.webkit.JavascriptInterface
        public void shareToMoments(final String url, final String title, final String desc, String image) {
            // With no image it returns after the meeting-manage check. Otherwise it first preloads
            // the image through ImageLoader.
            if (DpUtils.isEmpty(image)) {
                L.i(TAG, "no image ,use default, url : " + url);
                if (!StringUtils2.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")) {
                    String shareCode = ShareUtils.getShareCode(url);
                    L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                    ShareContent shareContent = JsonUtils.fromJson(desc, ShareContent.class);
                    if (shareContent != null) {
                        if ("conference.customer.example".equals(ServerConfig2.getHost()) || "testqa.vendor.example".equals(ServerConfig2.getHost())) {
                        }
                    }
                }
                return;
            }
            try {
                ImageLoader.getInstance().preloadBitmap(image, new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        L.i(TAG, "load image file failure:" + e.getMessage());
                        if (!StringUtils2.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")) {
                            String shareCode = ShareUtils.getShareCode(url);
                            L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                            ShareContent shareContent = JsonUtils.fromJson(desc, ShareContent.class);
                            if (shareContent != null) {
                                if ("conference.customer.example".equals(ServerConfig2.getHost()) || "testqa.vendor.example".equals(ServerConfig2.getHost())) {
                                }
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        L.i(TAG, "load image file success !!!");
                        if (!StringUtils2.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")) {
                            String shareCode = ShareUtils.getShareCode(url);
                            L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                            ShareContent shareContent = JsonUtils.fromJson(desc, ShareContent.class);
                            if (shareContent != null) {
                                if ("conference.customer.example".equals(ServerConfig2.getHost()) || "testqa.vendor.example".equals(ServerConfig2.getHost())) {
                                }
                            }
                        }
                        return false;
                    }
                });

            } catch (Exception e) {
                L.e(TAG, "catch exception, share to wechat by default image");
                if (!StringUtils2.isEmpty(jsAction) && jsAction.equals("nativeHandleMeetingManage")) {
                    String shareCode = ShareUtils.getShareCode(url);
                    L.i(TAG, "shareToWeixin shareCode=" + shareCode);
                    ShareContent shareContent = JsonUtils.fromJson(desc, ShareContent.class);
                    if (shareContent != null) {
                        if ("conference.customer.example".equals(ServerConfig2.getHost()) || "testqa.vendor.example".equals(ServerConfig2.getHost())) {
                        }
                    }
                }
                e.printStackTrace();
            }
        }

        @android.webkit.JavascriptInterface
        public void selectTime(final long timeStamp, final String callback) {
            // Turns the page timestamp, in epoch milliseconds, into local calendar fields.
            // Calendar.MONTH starts at 0, so adding 1 stores 1 to 12; for example, a time in March
            // reads 2 and is stored as 3.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);
            selectYear = calendar.get(Calendar.YEAR);
            selectMonth = calendar.get(Calendar.MONTH) + 1;
            selectDay = calendar.get(Calendar.DAY_OF_MONTH);
            selectHour = calendar.get(Calendar.HOUR_OF_DAY);
            selectMinute = calendar.get(Calendar.MINUTE);

            runOnUiThread(() -> {
                // Hides the duration picker so that only one picker is on screen.
                hideDurationPickerDialog();
                showDateTimePickerDialog(timeStamp, callback);
            });

        }

        /**
         * @param jsonStr duration info in json
         */
        @android.webkit.JavascriptInterface
        public void selectTimeLong(final String jsonStr, final String callback) {
            // Parsed on the bridge thread. The dialog takes its maximum hour, hour and minute from
            // this object.
            final DurationInfo durationInfo = mGson.fromJson(jsonStr, DurationInfo.class);

            runOnUiThread(() -> {
                hideDateTimePickerDialog();
                showDurationPickerDialog(durationInfo, callback);
            });

        }

        @android.webkit.JavascriptInterface
        public String getMetaInfo() {
            L.i(TAG, "getMetaInfo: " + metaInfos);
            return metaInfos;
        }

        @android.webkit.JavascriptInterface
        public String getCacheData(String key) {
            L.i(TAG, "getCacheData key: " + key);
            // Reads with the raw key, the same key under which setCacheData stores values.
            return H5DataPreferences.getInstance().getValue(key);
        }

        @android.webkit.JavascriptInterface
        public void setCacheData(String key, String value) {
            // The decoded copies are used only in the trace line. The store receives the raw key
            // and value.
            String lKey = StringUtil.decode(key);
            String lValue = StringUtil.decode(value);
            L.i(TAG, "setCacheData key: " + lKey + ",value: " + lValue);
            H5DataPreferences.getInstance().setValue(key, value);
        }

        @android.webkit.JavascriptInterface
        public void downloadFile(String url) {
            // Hands the URL to whatever app handles ACTION_VIEW.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            WebBusinessActivity.this.startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public String getRecentCall() {

            L.i(TAG, "js getRecentCall called");
            // Returns the list as last built: on service connection, and on record-change messages
            // when "recentCallUpdate" is registered.
            String json = getRecentCallJson();
            L.i(TAG, "js getRecentCall end, json= " + json);
            return json;
        }

        @android.webkit.JavascriptInterface
        public void faceCheck(String certifyId, String callBack){
            runOnUiThread(() -> {

            });
        }

        @android.webkit.JavascriptInterface
        public void close() {
            L.i(TAG, "close web view called");
            // Finishes the screen; onDestroy then destroys the WebView and clears cookies.
            WebBusinessActivity.this.finish();
        }

    }

    /**
     * One address in DataModel's mail list, built from picker results and read back by
     * selectTerminalContact.
     */
    public class SelectEmailModel{
        String email;

        public SelectEmailModel(String address){
            this.email = address;
        }
        public String getEmail() {
            return email;
        }
    }

    /**
     * Contact selection exchanged with the page: onActivityResult serialises it for
     * selectContactCallback, and selectTerminalContact parses it from the openTerminalSelect data.
     */
    public class DataModel{

        private ArrayList<SelectEmailModel> mailGroup;
        private ArrayList<SelectContactModel> userGroup;

        public ArrayList<SelectEmailModel> getMail() {
            return mailGroup;
        }

        public void setMail(ArrayList<SelectEmailModel> mail) {
            this.mailGroup = mail;
        }

        public ArrayList<SelectContactModel> getUser() {
            return userGroup;
        }

        public void setUser(ArrayList<SelectContactModel> user) {
            this.userGroup = user;
        }
    }

    public class SelectContactModel{
        // user select contact
        private int originDeviceType;
        private String id;
        private String pictureUrl;
        private int type;
        private int deviceType;
        private String name;
        private long expirationTime;

        /**
         * The id is the dial number for H323 and BRUCE devices when that number is not empty;
         * otherwise it is the device id. For example, an H323 contact with an empty dial number
         * and device id 42 gets id "42". SOFT and DESK devices get type 1, all others type 2.
         */
        public SelectContactModel(AddMoreDataModel model){
            int deviceType = model.getDeviceType();
            this.deviceType = deviceType;
            if (deviceType == RemoteType.H323.getValue() || deviceType == RemoteType.BRUCE.getValue()) {
                String number = model.getDialNumber();
                if (!StringUtils2.isEmpty(number)) {
                    this.id = model.getDialNumber();
                } else {
                    this.id = String.valueOf(model.getDeviceId());
                }
            } else {
                this.id = String.valueOf(model.getDeviceId());

            }
            this.name = model.getDisplayName();
            this.originDeviceType = model.getOriginDeviceType();
            if (deviceType == RemoteType.SOFT.getValue() || deviceType == RemoteType.DESK.getValue()) {
                this.type = 1;
            } else {
                this.type = 2;
            }
            this.pictureUrl = model.getPictureUrl();
            this.expirationTime = model.getExpirationTime();
        }

        /**
         * Builds the picker model back: the device id is parsed from id, with -1 when id is not a
         * number, and the dial number is set to id either way. type is not carried back.
         */
        public AddMoreDataModel convert2AddMoreDataModel(){
            AddMoreDataModel addMoreDataModel = new AddMoreDataModel();
            addMoreDataModel.setDeviceType(deviceType);
            addMoreDataModel.setDeviceId(DpUtils.parseLong(id, -1L));
            addMoreDataModel.setDialNumber(id);
            addMoreDataModel.setDisplayName(name);
            addMoreDataModel.setOriginDeviceType(originDeviceType);
            addMoreDataModel.setPictureUrl(pictureUrl);
            addMoreDataModel.setExpirationTime(expirationTime);
            return addMoreDataModel;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        /**
         *
         * @param expirationTime The time at which the expiration occurs.
         */
        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

    }
}
