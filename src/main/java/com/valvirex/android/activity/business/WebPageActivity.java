/*
 * Hosts an in-app web page in a WebView and bridges it to native features. onCreate reads the
 * launch Intent, adds query parameters to the URL through appendValvirexParamters, configures the
 * WebView, and installs two clients: a WebViewClient that intercepts custom-scheme links and a
 * WebChromeClient for full-screen video and the file chooser. It then starts the load. Pages call
 * back through MyJavaScriptInterface, which writes shared fields such as jsGoBack, jsAction and
 * the share strings; native code answers by loading "Javascript:" URLs through executeJsCallback.
 * Scanner, camera and gallery results feed pending page callbacks, and onViewAndServiceReady fills
 * the profile pages read.
 */
package com.valvirex.android.activity.business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.log.L;
import android.log.LogFormData;
import android.log.upload.UploadLogUtil;
import android.log.upload.UploadType;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.utils.DeviceInfoHelper;
import android.utils.DpUtils;
import android.utils.StringUtil;
import android.utils.VersionUtil;
import android.utils.ViewUtils;
import android.utils.imagecache.ImageLoader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import callback.HttpCallback;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;
import com.valvirex.android.activity.business.actions.WebBusinessActivity;
import com.valvirex.android.bean.ContentDesBean;
import com.valvirex.android.bean.DurationInfo;
import com.valvirex.android.bean.H5NoticeNative;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.business.share.LiveShareResponse;
import com.valvirex.android.databinding.LayoutYearsEndSummaryBinding;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.manager.EnterpriseManager;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.QrVoucher;
import com.valvirex.android.net.bean.ShareBean;
import com.valvirex.android.net.bean.TicketsTab;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.net.bean.VoucherBean;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.H5DataPreferences;
import com.valvirex.android.preferences.TicketPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserInfoOFWebPage;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.DeviceUtil;
import com.valvirex.android.utils.NemoAlertDialog;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.utils.QRCodeUtil;
import com.valvirex.android.view.NoticePermissionView;
import com.valvirex.android.view.dialog.PriceTicketsDialog;
import com.valvirex.android.view.dialog.ShareWebViewSelectDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evteto.duration.DurationPickerDialog;
import com.evteto.week.DayWeekHourMinuteDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.DeviceListCache;
import com.jalrovik.common.rxpermission.RxPermissionRequester;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.util.file.FileUtils;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import app.contact.ContactManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.XYRTCEngineProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.json.JsonUtils;

import okhttp3.Response;

import retrofit2.HttpException;

import share.ShareUtils;

import time.TimeFormatUtil;

/**
 * State is spread across fields written from three places: bridge calls, WebView client callbacks
 * and lifecycle methods. Bridge calls arrive on a WebView background thread, while view changes
 * are applied on the main thread, so several fields are written on one thread and read on the
 * other.
 */
public class WebPageActivity extends BaseMobileActivity {


    /**
     * Intent extra holding a toolbar title. onCreate applies it only together with
     * KEY_TITLE_IS_PERMANENT. The bridge's redirect and forward pass it when they open another
     * page.
     */
    public static final String KEY_TITLE = "webpageactivity.key.title";

    /**
     * When true, the KEY_TITLE text stays fixed: setWebTitle returns early, so neither document
     * titles nor the bridge's title calls can replace it.
     */
    public static final String KEY_TITLE_IS_PERMANENT = "webpageactivity.key.title.is.permanent";
    /**
     * Boolean extra; when true, onCreate sets the window's hardware-acceleration flag before the
     * WebView is configured.
     */
    public static final String ENABLE_HARDWARE_ACCELERATED = "enable_hardware_accelerated";
    /**
     * Optional byte array extra. When present, the page is loaded with WebView.postUrl using these
     * bytes as the POST body, instead of a GET that carries the extra headers.
     */
    public static final String KEY_DATA = "webpageactivity.key.data";
    /**
     * The page address. When it is absent, nothing is loaded and URL parameters are not appended.
     */
    public static final String KEY_URL = "webpageactivity.key.url";
    /**
     * Boolean extra; when true and parameters are appended, appendValvirexParamters adds "#/main"
     * at the very end of the URL.
     */
    public static final String KEY_IS_VOUCHER = "isVourcherUrl";
    /**
     * Int extra, default 1, choosing the text of showTicketSuccessDialog: 1 and 2 select different
     * messages.
     */
    public static final String FLAG_INTENT_TYPEGROUP = "flag_intent_typeGroup";
    /**
     * Source marker with three effects. FLAG_INTENT_ENTERPRISE_TICKETS makes the first finished
     * page show the ticket dialog. "ConfirmPhoneActivity" makes the close button just finish and
     * skips service setup. "enterpriseResource" is forwarded to the QR scanner.
     */
    public static final String FLAG_INTENT_FROM = "flag_intent_from";
    public static final String FLAG_INTENT_ENTERPRISE_NAME = "flag_intent_enterpriseName";
    public static final String FLAG_INTENT_ENTERPRISE_TICKETS = "flag_intent_enterprise_tickets";

    /**
     * Boolean extra, default true; false loads KEY_URL exactly as given, skipping
     * appendValvirexParamters.
     */
    public static final String APPEND_ADDITIONAL = "append_additional";
    /**
     * Boolean extra, default false, that switches zoom support, built-in zoom controls and the
     * wide viewport together.
     */
    public static final String KEY_SUPPORT_ZOOM = "webpageactivity.key.support.zoom";

    private static final String TAG = "WBVW";

    /**
     * Script loaded after a finished page whose URL carries shareType=. It reads the values of
     * four DOM elements by id and passes them to a shareSNS function on the window.xiaoyu object.
     */
    private static final String JS_CALLBACK_SHARESNS =
            "javascript:( function () { var shareTitle = document.getElementById(\"shareTitle\").value; var shareDescription = document.getElementById(\"shareDescription\").value; var shareUrl = document.getElementById(\"shareUrl\").value; var shareThumbnail = document.getElementById(\"shareThumbnail\").value; window.xiaoyu.shareSNS(shareTitle,shareDescription,shareUrl,shareThumbnail); } ) ()";
    /**
     * Script that passes document.title to setWebViewTitle on the window.xiaoyu object.
     */
    private static final String JS_CALLBACK_SETWEBVIEWTITLE =
            "javascript:window.xiaoyu.setWebViewTitle(document.title);";

    public static final String KEY_EVENT_STRING_CALL = "valvirex-call://";
    private static final String KEY_EVENT_STRING_OPENNEMOS = "valvirex-close";
    public static final String KEY_EVENT_STRING_SHARE = "valvirex-share://";
    private static final String KEY_EVENT_STRING_WATCH = "valvirex-watch://";
    private static final String KEY_EVENT_GOTO_BROWSER = "valvirex-gotobrowser://";
    private static final String KEY_EVENT_OPEN_BROWSER = "jalrovik://open-browser?url=";
    private static final String KEY_EVENT_VIDEO_PLAY = "jalrovik://play?playurl=";
    private static final String KEY_EVENT_CLIPBOARD_COPY = "jalrovik://clipboard?copied=";
    /**
     * Marker that, when found after index 0, makes shouldOverrideUrlLoading zip and upload recent
     * logs.
     */
    private static final String KEY_EVENT_STRING_SEND_LOG = "send_log=yes";
    /**
     * Query keys read by parseValueByKey. Each includes its '=', and matching is case-sensitive,
     * so deviceid= (read for watch links) and deviceId= (read for call links) are different keys.
     */
    public static final String URL_CONTENT_WEBVIEW_DEVICETYPE = "deviceid=";
    public static final String URL_CONTENT_WEBVIEW_DEVICEID = "deviceId=";
    public static final String URL_CONTENT_WEBVIEW_NEMO_NUMBER = "nemoNumber=";
    public static final String URL_CONTENT_WEBVIEW_CONF_NUMBER = "conferenceNumber=";
    public static final String URL_CONTENT_WEBVIEW_USERID = "userId=";
    public static final String URL_CONTENT_WEBVIEW_ISADMIN = "isAdmin=";
    public static final String URL_CONTENT_WEBVIEW_SECURITYKEY = "securityKey=";
    public static final String URL_CONTENT_WEBVIEW_TITLE = "webviewTitle=";
    public static final String URL_CONTENT_WEBVIEW_LIVING_NO = "livingNo=";
    public static final String URL_CONTENT_WEBVIEW_LIVE_ID = "liveId=";
    public static final String URL_CONTENT_WEBVIEW_CONF_PASSWORD = "password=";
    public static final String URL_CONTENT_WEBVIEW_ACTION = "action=";
    /**
     * Separator at which parseValueByKey ends a value: a value runs from its key up to the next
     * '&'.
     */
    public static final String URL_CONTENT_WEBVIEW_SPLISH = "&";
    public static final String URL_CONTENT_WEBVIEW_SHARETYPE = "shareType=";
    public static final String URL_CONTENT_WEBVIEW_DISTRIBUTORID="distributorId=";
    public static final String URL_CONTENT_WEBVIEW_ALLOW_RING_REMINDER="allowRingReminder=";
    public static final String URL_CONTENT_WEBVIEW_ALLOW_CAMERA_CONTROL = "allowControlCamera=";

    private int typeGroup;
    private String intentFrom;


    /**
     * Request code for the QR scanner. onActivityResult handles it only when the scanner returns
     * RESULTCODE, not RESULT_OK.
     */
    private static final int REQUESTCODE=1;
    /**
     * Result code the scanner must return for its scanResult extra to be forwarded to the page.
     */
    public static final int RESULTCODE=2;

    /**
     * Pending file-chooser callback stored by onShowFileChooser. It must be answered once, with a
     * Uri array or null, and then cleared; cancelFilePathCallback and uploadDataCallBack both do
     * this.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static final String KEY_FROM = "from";
    /**
     * Headers sent with loadUrl. setAdditionalHttpHeaders fills them before the first load, and
     * reloadWebPage reuses them.
     */
    private Map<String, String> additionalHttpHeaders = new HashMap<String, String>();

    private static final String PHOTO_FILE_NAME = "web_photo.jpg";

    public static String SHARE_THUMBNAIL_OUTPAGE_FILE = "";
    public static String SHARE_THUMBNAIL_INPAGE_FILE = "";

    private boolean appendAdditional = true;
    private boolean isSupportZoom = false;

    private boolean isVoucherUrl;
    private UrlBean urlBean;
    private boolean displayUpgrade;

    /**
     * Posts changeTitleRunnable, so title changes requested from the JavaScript bridge thread
     * reach the TextView on the main thread.
     */
    private Handler changeTitleHandler = new Handler();
    /**
     * Copy of the shared web-refresh flag, taken in onResume to decide whether to reload.
     */
    private boolean isRefresh;
    private boolean isPermanentTitle;
    /**
     * Toolbar theme recorded by changeToobarState. changeTitleColor and setAction consult
     * isBlackColor only once isChangeToobarColor has been set true.
     */
    private boolean isBlackColor;
    private boolean isChangeToobarColor;
    /**
     * Cleared at each page start; dissMissRunnable shows the refresh panel only while this flag is
     * false.
     */
    private boolean isNAPIControlSuccess;
    /**
     * Set by onReceivedError and cleared at page start. onPageFinished reveals the WebView only
     * when this flag is false.
     */
    private boolean isWebUrlFail;

    /**
     * Profile returned to pages as JSON by getUserProfile. onCreate fills part of it, and
     * onViewAndServiceReady completes it once the service is bound.
     */
    private UserInfoOFWebPage userInfo = new UserInfoOFWebPage();
    private String params;
    /**
     * Selection flags for the ticket tab bar. A tab's page function runs only when that tab was
     * not already selected.
     */
    private boolean isSelectPresent;
    private boolean isSelectMyTicket;
    private ShareBean.ParamsBean paramsBean;
    private String myTicketClick;
    private String presentClick;
    /**
     * Name of the page function run on back or close, set by setCloseCallback; the literal
     * "undefined" counts as unset.
     */
    private String jsGoBack;
    /**
     * Page function that receives the scanned text after scanQRCode.
     */
    private String jsScanCode;
    private String shareUrl;
    private String from;
    private String shareDesc;
    private String shareTitle;
    private String shareImage;
    private String shareType;
    private String type;
    private ShareBean.ShareDes shareDesBean;
    private String mergeId;
    private String shareCode;
    private String itemPresentName;
    private String itemTicketName;
    private boolean isVideoMute;
    private boolean isAudioMute;
    private String getMonitorPageWay;
    /**
     * actionType values for setAction: 0 is a text button, 2 an add icon and 3 a more icon, both
     * of which follow the toolbar theme; any other value gives a blue more icon.
     */
    public static final int WEB_ACTION_TYPE_TEXT = 0;
    public static final int WEB_ACTION_TYPE_IMAGE_DOT_BLUE = 1;
    public static final int WEB_ACTION_TYPE_IMAGE_ADD = 2;
    public static final int WEB_ACTION_TYPE_IMAGE_DOT_WHITE = 3;

    /**
     * Set when the scanner is launched, so a scan result is forwarded once and only for a scan
     * this page started.
     */
    private boolean isJumpToScan;
    /**
     * Handler on which autoDismiss schedules dissMissRunnable.
     */
    private Handler mHandler = new Handler();

    private LinearLayout layoutRefresh;
    private TextView webviewTitle;

    private TextView webviewShare;
    private TextView toolbarLeft;
    private LinearLayout linearLeft;

    private RelativeLayout webviewTitleBar;
    private ImageView webviewClose;
    private ProgressBar progressBar;
    /**
     * Page function run when the right toolbar text or image is tapped. setAction sets it and
     * clearAction clears it.
     */
    private String jsAction;
    private RelativeLayout relaRight;
    private TextView tvRight;
    private TextView tvGoPresent;
    private TextView tvMyTickets;
    private LinearLayout linearCenter;

    private MessageDialog ticketSuccessDialog;
    private String enterpriseName;
    private PriceTicketsDialog priceTicketsDialog;

    /**
     * Holds the page's full-screen custom view, such as video, while layout_layoutwebview is
     * hidden.
     */
    private FrameLayout mVideoContainer;
    /**
     * Callback saved in onShowCustomView and told when the custom view is hidden.
     */
    private WebChromeClient.CustomViewCallback mCallBack;
    private LinearLayout layout_layoutwebview;

    /**
     * Wait spinner shared by showWaitDialog and dismissWaitDialog.
     */
    private ProgressDialog2 dialog;

    private Context mContext;
    private WebView webview;
    private String url;
    private ImageView webActionImage;
    private RelativeLayout relaWebImage;
    private NoticePermissionView noticePermissionView;
    private Gson mGson;

    private Animation mstartAnimation;
    private Animation mexitAnimation;

    /**
     * Title text handed from setWebTitle to changeTitleRunnable.
     */
    private String webviewTileString;
    /**
     * Share values stored by the shareSNS bridge call; sendShareEvent reports shareTypeString and
     * shareUriString.
     */
    private String shareDescriptString;
    private String shareUriString;
    private String shareThumbnailString;
    private String shareTypeString;
    private String shareTitleString;

    private ContactManager mContactApiManager;

    /**
     * Cloud meeting room read from the service. ipcToMeeting calls into its meeting number, and
     * userInfo exposes its id and name.
     */
    private CloudMeetingRoom cmr;
    private LoginResponse loginResponse;
    private String userName;
    private long userId;
    /**
     * Capture target for the camera; onActivityResult uses its Uri when the camera returns no data
     * Intent.
     */
    private File tempFile;
    private String urlKeyId;
    private String meetingId;
    private String voucherId;
    private LayoutYearsEndSummaryBinding yearsEndSummaryBinding;
    private BottomSheetDialog cameraGalleryDialog;
    /**
     * Applies webviewTileString to the title view; runs on the main thread through
     * changeTitleHandler.
     */
    private Runnable changeTitleRunnable = new Runnable() {

        @Override
        public void run() {
            webviewTitle.setText(webviewTileString);
        }

    };

    /**
     * Answers any pending file chooser with null, meaning nothing was picked, and clears it so a
     * later onShowFileChooser can store a new callback. It runs on permission denial, on cancel
     * and in every onResume.
     */
    private void cancelFilePathCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Builds the bottom sheet shown by onShowFileChooser. Each choice dismisses the sheet, and
     * dismiss does not fire the cancel listener. So picking camera or gallery keeps the pending
     * callback for onActivityResult, while the cancel button, a touch outside or back press answer
     * it with null.
     */
    private void initCameraGalleryDialog() {
        cameraGalleryDialog = new BottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        cameraGalleryDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.dialog_select_user_head_item, null);

        cameraGalleryDialog.setContentView(view);
        view.findViewById(R.id.tv_camera).setOnClickListener(view1 -> {
            // From Android M, camera permission is requested at run time. A denial answers the
            // page with null so its file input is not left waiting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(WebPageActivity.this, granted -> {
                    if (granted) {
                        try {
                            fromCamera();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            XYToast.show(WebPageActivity.this, R.string.permission_camera_and_audio_tips, 1);
                        }
                    } else {
                        cancelFilePathCallback();
                    }
                });
            } else {
                try {
                    fromCamera();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    XYToast.show(WebPageActivity.this, R.string.permission_camera_and_audio_tips, 1);
                }
            }
            if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                cameraGalleryDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_gallery).setOnClickListener(view1 -> {
            // Gallery picks need the storage permission from Android M; a denial answers the page
            // with null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestStorage(WebPageActivity.this, granted -> {
                    if (granted) {
                        try {
                            fromGallery();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    } else {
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
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            if (cameraGalleryDialog != null && cameraGalleryDialog.isShowing()) {
                cameraGalleryDialog.dismiss();
            }
            cancelFilePathCallback();
        });
        // Back press or an outside touch cancels the sheet, and the page then receives null.
        cameraGalleryDialog.setOnCancelListener(dialogInterface -> {
            cancelFilePathCallback();
        });
    }


    /**
     * 从相机获取
     */
    private void fromCamera() {
        // Launches the system camera with tempFile as the output. The result arrives in
        // onActivityResult under request code 1001.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        cameraIntent.putExtra("autofocus", true);
        cameraIntent.putExtra("fullScreen", false);
        cameraIntent.putExtra("showActionIcons", false);

        // Every capture reuses the same file name, so any earlier photo is deleted and an empty
        // file created before the camera writes into it.
        tempFile = new File(getExternalFilesDir("image"), PHOTO_FILE_NAME);
        if (tempFile.exists()) {
            //如果已存在就删除
            L.i("delete temp file");
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both branches pass the Uri from FileUtils.getFileUri as EXTRA_OUTPUT; from Android N the
        // read-grant flag is also set on the Intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri fileUri = FileUtils.getFileUri(this, tempFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(this, tempFile));
        }
        startActivityForResult(cameraIntent, 1001);
    }

    /**
     * 从相册获取
     */
    private void fromGallery() {
        // Opens a picker for any image type. The chosen content Uri arrives in onActivityResult
        // under request code 1002.
        Intent intentPhotoAlbum = new Intent(Intent.ACTION_PICK);
        intentPhotoAlbum.setType("image/*");
        startActivityForResult(intentPhotoAlbum, 1002);
    }

    /**
     * Fallback for a page that never reports readiness. If isNAPIControlSuccess is still false
     * when this runs, the spinner is hidden and the refresh panel replaces the WebView.
     */
    private Runnable dissMissRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isNAPIControlSuccess) {
                dismissWaitDialog();
                webview.setVisibility(View.GONE);
                layoutRefresh.setVisibility(View.VISIBLE);
            }
        }

    };

    /**
     * Last date and time picked or passed to selectTime. The month is 1-based (Calendar.MONTH plus
     * one), and the dialog reopens at these values.
     */
    private int selectYear;

    private int selectMonth;
    private int selectDay;
    private int selectHour;
    private int selectMinute;

    /**
     * Created on first use and reused by later picker requests.
     */
    private DayWeekHourMinuteDialog dateTimeDialog;

    private DurationPickerDialog durationDialog;

    // 日志中隐藏 securityKey 的值
    private static String maskSecurityKey(String value) {
        if (value == null) {
            return null;
        }
        // The match stops at '&' or '#', and every occurrence is masked. For example,
        // "p?securityKey=abc&x=1#a" is logged as "p?securityKey=***&x=1#a".
        return value.replaceAll("securityKey=[^&#]*", "securityKey=***");
    }

    /**
     * Adds the app's query parameters to url in place. A key is appended only when its text is not
     * already in the URL, joined with '?' if the URL has no query yet and with '&' otherwise. The
     * checks are plain substring tests, so an existing "user=" parameter already contains "r=" and
     * suppresses the random value.
     */
    private void appendValvirexParamters() {
        String anchor = null;
        // The fragment is taken off first so parameters land in the query, then restored at the
        // end. Only the text between the first and second '#' is kept: "a#b#c" gives url "a" and
        // anchor "b". A lone trailing '#' yields one part, so the URL is left whole.
        if (url.contains("#")) {
            String[] parts = url.split("#");
            if (parts.length >= 2) {
                url = parts[0];
                anchor = parts[1];
            }
        }
        String securityKeyParam = String.format("securityKey=%s", RestManager.getSecurityKey());
        if (!url.contains("securityKey=")) {
            if (url.contains("?")) {
                url = url + "&" + securityKeyParam;
            } else {
                url = url + "?" + securityKeyParam;
            }
        }
        String appVersionParam = String.format("appVersion=%s", VersionUtil.getCodeVersionName());
        if (!url.contains("appVersion=")) {
            if (url.contains("?")) {
                url = url + "&" + appVersionParam;
            } else {
                url = url + "?" + appVersionParam;
            }
        }
        if (!url.contains("platform=")) {
            if (url.contains("?")) {
                url = url + "&platform=android";
            } else {
                url = url + "?platform=android";
            }
        }
        String customizedParam = String.format("customizedkey=%s", "ccbbank");
        if (!url.contains("customizedkey=")) {
            if (url.contains("?")) {
                url = url + "&" + customizedParam;
            } else {
                url = url + "?" + customizedParam;
            }
        }
        // Random number from 0 to 9998 under key r, so repeated openings of the same page produce
        // different URLs.
        String randomParam = String.format("r=%d", new Random().nextInt(9999));
        if (!url.contains("r=")) {
            if (url.contains("?")) {
                url = url + "&" + randomParam;
            } else {
                url = url + "?" + randomParam;
            }
        }
        String hostParam = String.format("host=%s", UrlManager.getInstance().getHost());
        if (!url.contains("host=")) {
            if (url.contains("?")) {
                url = url + "&" + hostParam;
            } else {
                url = url + "?" + hostParam;
            }
        }
        // Locale written as language_country, for example "en_US"; an empty country gives "en_".
        String localeParam = String.format("locale=%s",
                Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        if (!url.contains("locale=")) {
            if (url.contains("?")) {
                url = url + "&" + localeParam;
            } else {
                url = url + "?" + localeParam;
            }
        }
        // These three heights are in pixels: the status bar from system resources, a fixed 60 dp
        // toolbar converted to pixels, and the system navigation bar.
        String statusBarParam = String.format("statusBarHeight=%s", getStatusBarHeight(this));
        if (!url.contains("statusBarHeight=")) {
            if (url.contains("?")) {
                url = url + "&" + statusBarParam;
            } else {
                url = url + "?" + statusBarParam;
            }
        }
        String navigateBarParam = String.format("navigateBarHeight=%s", DensityUtils.dpToPx(60.0F));
        if (!url.contains("navigateBarHeight=")) {
            if (url.contains("?")) {
                url = url + "&" + navigateBarParam;
            } else {
                url = url + "?" + navigateBarParam;
            }
        }
        String bottomNavigateBarParam = String.format("bottomNavigateBarHeight=%s", getNavigationBarHeight(this));
        if (!url.contains("bottomNavigateBarHeight=")) {
            if (url.contains("?")) {
                url = url + "&" + bottomNavigateBarParam;
            } else {
                url = url + "?" + bottomNavigateBarParam;
            }
        }
        // The anchor is restored after all parameters. Voucher pages then get "#/main" appended,
        // so "p#x" ends as "p?...#x#/main".
        if (anchor != null) {
            url = url + "#" + anchor;
        }
        if (isVoucherUrl) {
            url = url + "#/main";
        }
    }

    /**
     * Restarts a 30-second timer for dissMissRunnable. Any pending run is removed first, so only
     * one timer is alive.
     */
    private void autoDismiss() {
        mHandler.removeCallbacks(dissMissRunnable);
        mHandler.postDelayed(dissMissRunnable, 30000L);
    }

    /**
     * Reads the framework's navigation_bar_height dimension in pixels. getIdentifier returns 0
     * when no such resource exists, and getDimensionPixelSize then throws
     * Resources.NotFoundException.
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    /**
     * Same lookup for status_bar_height; the result feeds the statusBarHeight URL parameter.
     */
    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Requests camera and microphone, then calls callIPCToMeeting with the room's meeting number,
     * the default mute flags and the chosen device data. Nothing happens while cmr is null; a
     * refusal shows showNoPermissionHint.
     */
    private void ipcToMeeting(IpcFormListData data) {
        runOnUiThread(() -> new RxPermissionRequester(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        if (cmr != null) {
                            new MakeCallManager(this).callIPCToMeeting(cmr.getMeetingNumber(), isAudioMute, isVideoMute, data);
                        }
                    } else {
                        showNoPermissionHint();
                    }
                }));
    }

    /**
     * Posts the call to the main thread, since bridge methods run off it. The audioMute, videoMute
     * and noPwd arguments are not forwarded; the stored isAudioMute and isVideoMute defaults and
     * false are sent instead, with the scheduledPage source.
     */
    private void makeCallWithCheckPermission(String confNumber, boolean audioMute, boolean videoMute, boolean noPwd,
            String scheduledEventId, String pwd, String hostPwd) {
        runOnUiThread(() -> new MakeCallManager(this).callWithSettings(confNumber, isAudioMute, isVideoMute, false,
                scheduledEventId, pwd, hostPwd, "scheduledPage"));
    }

    /**
     * Loads url again with the extra headers; wired to the refresh panel's button.
     */
    private void reloadWebPage() {
        L.i(TAG, "reloadWebPage page : " + maskSecurityKey(url));
        webview.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Order matters here. The extra headers are built before the first load, and the URL is
     * decorated before it is logged and loaded. The wait dialog is added last, and the first
     * onPageStarted skips showWaitDialog through isFirstLoading, so that call does not toggle the
     * dialog off.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must run before any content is set, so the window setup comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            //设置白色底黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Share thumbnail targets under a hidden .nemo folder in the app's external pictures
        // directory.
        SHARE_THUMBNAIL_OUTPAGE_FILE = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/.nemo/share_thumbnail_file";
        SHARE_THUMBNAIL_INPAGE_FILE = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/.nemo/share_thumbnail_inpage_file";

        mstartAnimation = AnimationUtils.loadAnimation(this,
                R.anim.toobar_alpha);
        mexitAnimation = AnimationUtils.loadAnimation(this,
                R.anim.toobar_alpha_exit);
        mContext = this;
        mContactApiManager = new ContactManager(this);


        // Default mute states from call preferences; every call started from this page uses them.
        isAudioMute = CallPreferences.getInstance().isDefaultAudioMute();

        isVideoMute = CallPreferences.getInstance().isDefaultVideoMute();


        isVoucherUrl = getIntent().getBooleanExtra(KEY_IS_VOUCHER, false);
        typeGroup = getIntent().getIntExtra(FLAG_INTENT_TYPEGROUP, 1);
        intentFrom = getIntent().getStringExtra(FLAG_INTENT_FROM);
        enterpriseName = getIntent().getStringExtra(FLAG_INTENT_ENTERPRISE_NAME);
        from = getIntent().getStringExtra(KEY_FROM);

        // Part of the profile pages read through getUserProfile is known before the service binds:
        // the pay URL, the upgrade flag, the enterprise id and the ipc way setting.
        urlBean = UserConfigPreferences.getInstance().getUrlBean();
        if (urlBean != null) {
            userInfo.setAppResourcePayUrl(urlBean.getAppResourcePayUrl());
        }
        displayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getUserId());
        userInfo.setDisplayUpgrade(displayUpgrade);

        userInfo.setEnterpriseId(EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId()));

        getMonitorPageWay = UserConfigPreferences.getInstance().getIpcWay();
        userInfo.setGetMonitorPageWay(getMonitorPageWay);
        setAdditionalHttpHeaders();



        layoutRefresh = (LinearLayout) findViewById(R.id.layout_refresh);
        webview = (WebView) findViewById(R.id.webview);
        webviewTitle = (TextView) findViewById(R.id.web_title);
        webviewClose = (ImageView) findViewById(R.id.web_close);
        toolbarLeft = (TextView) findViewById(R.id.tv_web_left);
        linearLeft = (LinearLayout) findViewById(R.id.linear_left);
        webviewShare = (TextView) findViewById(R.id.web_share_image);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webviewTitleBar = (RelativeLayout) findViewById(R.id.webviewTitleBar);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_bg));
        tvRight = (TextView) findViewById(R.id.tv_right);
        relaRight = (RelativeLayout) findViewById(R.id.rela_right);

        linearCenter = (LinearLayout) findViewById(R.id.linear_center);
        tvGoPresent = (TextView) findViewById(R.id.tv_go_give);
        tvMyTickets = (TextView) findViewById(R.id.tv_my_ticket);

        mVideoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        webActionImage  = (ImageView) findViewById(R.id.web_action_image);
        relaWebImage = (RelativeLayout) findViewById(R.id.rela_web_image);
        noticePermissionView = (NoticePermissionView) findViewById(R.id.notice_permission);

        // Negative margins pull the video container left and down. For example, density 2.625
        // truncates to 2 and xdpi to 420. 420 / 40 is 10 in integer division; times 3.0 gives
        // 30.0, and divided by 2 gives 15.0 px. That is converted to dp and negated for the left
        // margin; the bottom margin uses ydpi the same way.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int density = (int) getResources().getDisplayMetrics().density;
        int xdpi = (int) getResources().getDisplayMetrics().xdpi;
        int ydpi = (int) getResources().getDisplayMetrics().ydpi;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        float paddingleft = (float) (xdpi / 40 * 3.0 / density);
        float paddingright = (float) (ydpi / 40 * 3.0 / density);
        L.i(TAG, "layoutParams: density:" + density + " xdpi:" + xdpi + "  ydpi:" + ydpi + "  densityDpi:" + densityDpi + "  paddingleft:" + paddingleft + "  paddingright:" + paddingright);
        layoutParams.setMargins(-DensityUtils.pxToDp(this, paddingleft), 0, 0, -DensityUtils.pxToDp(this, paddingright));
        mVideoContainer.setLayoutParams(layoutParams);
        layout_layoutwebview = (LinearLayout) findViewById(R.id.layout_layoutwebview);
        // set hardware_accelerated
        if (getIntent().getBooleanExtra(ENABLE_HARDWARE_ACCELERATED, false)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        mGson = new Gson();

        /*get data from intent*/
        url = getIntent().getStringExtra(KEY_URL);
        L.i(TAG, "url: " + DpUtils.orDefault(url, ""));
        // An annualSummary page sets interceptRequestOrientation and requests portrait.
        if (StringUtils2.isNotEmpty(url) && url.contains("annualSummary")) {
            interceptRequestOrientation = true;
            // 显示竖屏效果
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        byte[] data = getIntent().getByteArrayExtra(KEY_DATA);
        isPermanentTitle = getIntent().getBooleanExtra(KEY_TITLE_IS_PERMANENT, false);
        appendAdditional = getIntent().getBooleanExtra(APPEND_ADDITIONAL, true);
        isSupportZoom = getIntent().getBooleanExtra(KEY_SUPPORT_ZOOM, false);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A title from the Intent is shown only when it is marked permanent; otherwise the page
        // supplies its title through the bridge.
        if (isPermanentTitle && title != null) {
            webviewTitle.setText(title);
        }
        // Parameters are appended before the URL is logged, so the log shows the final address
        // with the key masked.
        if (url != null) {
            if (appendAdditional) {
                appendValvirexParamters();
            }
            L.i(TAG, "my_cloud_url:" + maskSecurityKey(url));
            parseCommonUrl(url);
        }

        // First back listener for the toolbar text. The listener set later in onCreate replaces
        // it.
        toolbarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                L.i(TAG, "on toolbar back pressed:" + jsGoBack);

                if (DpUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                    executeJsCallback(jsGoBack, null);
                } else if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }

        });
        // Close button. A page opened from ConfirmPhoneActivity simply finishes. Otherwise a
        // pending push action returns to the main screen, or else the page's close function,
        // WebView history and finishing are tried in that order; the keyboard is then hidden.
        webviewClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("ConfirmPhoneActivity".equals(intentFrom)) {
                    finish();
                } else {
                    L.i(TAG, "on toolbar back pressed:" + jsGoBack);
                    if (UserConfigPreferences.getInstance().isNconsolePushAction()) {
                        UserConfigPreferences.getInstance().setNconsolePushAction(false);
                        goMainActivity();
                    } else if (DpUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                        executeJsCallback(jsGoBack, null);
                    } else if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finish();
                    }
                    hideInputMethod();
                }
            }
        });

        // Asks the page for share data through evaluateJavascript. The result arrives
        // JSON-encoded, so an object the page returns as a string comes back with escaped quotes.
        webviewShare.setOnClickListener(new View.OnClickListener() {

            @RequiresApi(api = 19)
            @Override
            public void onClick(View v) {
                webview.evaluateJavascript("Javascript:onShareInfo()", new ValueCallback<String>() {
                    @Override public void onReceiveValue(String value) {
                        L.i("Javascript:onShareInfo() onReceiveValue=" + value);

                        if (StringUtils2.isEmpty(value) || value.toLowerCase().equals("null")) {
                            L.e(TAG, "live share info is empty!");
                            return;
                        }
                        // Strips every backslash and the quotes around the braces, so a quoted,
                        // escaped JSON object becomes plain JSON that JsonUtils can parse.
                        // Backslashes inside values are dropped as well.
                        value = value.replaceAll("\\\\", "")
                                .replace("\"{", "{")
                                .replace("}\"", "}");
                        LiveShareResponse shareInfo = JsonUtils.fromJson(value, LiveShareResponse.class);
                        if (shareInfo == null) {
                            L.e(TAG, "live share info is empty!");
                            return;
                        }

                        onSelectShareWebview(shareInfo.getShareTitle(), shareInfo.getShareDescription(), shareInfo.getShareUrl(),
                                shareInfo.getShareThumbnail(), SHARE_THUMBNAIL_OUTPAGE_FILE);
                    }
                });
            }
        });

        findViewById(R.id.reload_web_page).setOnClickListener(v -> {
           reloadWebPage();
        });

        // The share button starts hidden; onPageFinished later sets it INVISIBLE, which keeps its
        // space without showing it.
        webviewShare.setVisibility(View.GONE);
        // Removes these three interface names from the WebView's JavaScript bridge before it is
        // configured.
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("searchBoxJavaBridge");
        webview.removeJavascriptInterface("accessibilityTraversal");
        // Cache and history are cleared and caching is turned off, so each load fetches from the
        // network and back navigation starts empty.
        webview.clearCache(true);
        webview.clearHistory();
        WebSettings settings = webview.getSettings();
        settings.setSavePassword(false);

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setUseWideViewPort is called twice. The second call takes effect, so the wide viewport
        // follows isSupportZoom.
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(isSupportZoom);
        settings.setUseWideViewPort(isSupportZoom);
        settings.setBuiltInZoomControls(isSupportZoom);
        settings.setLoadWithOverviewMode(true);
        // Exposes MyJavaScriptInterface to pages as window.jalrovik; its annotated methods are the
        // bridge calls.
        webview.addJavascriptInterface(new MyJavaScriptInterface(this), "jalrovik");
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // Appends a marker to the default user agent, which pages can check to detect the app.
        settings.setUserAgentString(settings.getUserAgentString() + "JALROVIK");
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);//加速
        webview.getSettings().setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setDatabasePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkLoads(false);
        //设置为false,才能让网络图片加载显示
        settings.setBlockNetworkImage(false);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);

        // setAllowUniversalAccessFromFileURLs exists from Jelly Bean. On older releases it is
        // looked up by reflection, and any lookup or call failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                Class<?> clazz = settings.getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(settings, true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL. If none does, the
        // exception is swallowed and nothing happens.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Routes page loads and custom-scheme links. shouldOverrideUrlLoading returns true on
        // every path, so the WebView never follows a navigation on its own; pages change only
        // through the explicit loadUrl calls made here.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // Runs for every finished load. It hides the spinner and runs the share script for
            // URLs with shareType=. It also handles live-video notification pages, shows the
            // ticket dialog once, and reveals the WebView unless an error was recorded.
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissWaitDialog();
                // indexOf > 0 requires the key after the first character. The share button is set
                // GONE here, then INVISIBLE just below.
                if (url != null && url.indexOf(URL_CONTENT_WEBVIEW_SHARETYPE) > 0) {
                    // 获取静默分享参数
                    webview.loadUrl(WebPageActivity.JS_CALLBACK_SHARESNS);
                    webviewShare.setVisibility(View.GONE);
                }
                if (url != null) {
                    webviewShare.setVisibility(View.INVISIBLE);
                }

                parseCommonUrl(url);
                // A live-video page opened from a notification makes close and back return to the
                // main screen, and the live state is saved through the service.
                if (url.contains("liveVideo") && url.contains("notify=yes")) {
                    back2MainWhenClickClose = true;
                    try {
                        getAIDLService().saveXiaoyuLiveState();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // intentFrom is cleared after the dialog is shown, so it appears for the first
                // finished page only. The old dialog reference is dropped so the dialog is rebuilt
                // with current texts.
                if (!StringUtils2.isEmpty(intentFrom) && intentFrom.equals(FLAG_INTENT_ENTERPRISE_TICKETS)) {
                    if (ticketSuccessDialog != null) {
                        ticketSuccessDialog = null;
                    }
                    showTicketSuccessDialog(typeGroup);
                    intentFrom = "";
                }
                if (!isWebUrlFail) {
                    layoutRefresh.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                }
            }

            // Each new load resets both failure flags. The spinner is skipped for two URL markers
            // and for the first load: onCreate has already added the spinner, and showWaitDialog
            // removes a spinner that is already added.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isNAPIControlSuccess = false;
                isWebUrlFail = false;
                if (url.contains("minecmr.html")) {
                    return;
                }
                if (url.contains("www.vendor.example")) {
                    return;
                }
                if (isFirstLoading) {
                    isFirstLoading = false;
                    return;
                }
                showWaitDialog();
            }

            // An error for the main url field, which is the decorated address, swaps in the
            // refresh panel. Errors on other URLs hide the spinner and stop onPageFinished from
            // revealing the WebView.
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                L.i(TAG, "on load error, error code is" + errorCode);
                isWebUrlFail = true;
                dismissWaitDialog();
                if (failingUrl.equals(url)) {
                    layoutRefresh.setVisibility(View.VISIBLE);
                    webview.setVisibility(View.GONE);
                }
            }

            // HTTP error statuses hide the spinner but leave the page and the failure flag
            // unchanged.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                dismissWaitDialog();
            }

            // Any certificate error cancels the load; the user is given no choice to continue.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.i(TAG, "override url:" + DpUtils.orDefault(url, ""));
                parseCommonUrl(url);
                // Text zoom is reset to 100% on every navigation, whichever branch runs.
                if (url.contains("jalrovik-agreement.html")) {
                    webview.getSettings().setTextZoom(100);
                } else {
                    webview.getSettings().setTextZoom(100);
                }
                if (url.contains(KEY_EVENT_CLIPBOARD_COPY)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    try {
                        String clipboardCopyString = url.substring(url.indexOf(KEY_EVENT_CLIPBOARD_COPY) + KEY_EVENT_CLIPBOARD_COPY.length());
                        clipboardCopyString = new String(Base64.decode(clipboardCopyString.getBytes(), Base64.DEFAULT));
                        cmb.setText(clipboardCopyString);
                    } catch (Exception e) {
                        L.i(TAG, "exception: " + e.getMessage());
                    }
                    return true;
                } else if (url.contains(KEY_EVENT_OPEN_BROWSER)) {
                    try {
                        String openBrowserString = url.substring(url.indexOf(KEY_EVENT_OPEN_BROWSER) + KEY_EVENT_OPEN_BROWSER.length());
                        openBrowserString = new String(Base64.decode(openBrowserString.getBytes(), Base64.DEFAULT));
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openBrowserString));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        L.i(TAG, "exception: " + e.getMessage());
                    }
                    return true;

                } else if (url.contains(KEY_EVENT_VIDEO_PLAY)) {
                    L.i(TAG, "start play video and set orientation to portrait");
                    try {
                        /// jalrovik://play?playurl=xxxx
                        String videoUrl = url.substring(url.indexOf(KEY_EVENT_VIDEO_PLAY) + KEY_EVENT_VIDEO_PLAY.length());
                        videoUrl = new String(Base64.decode(videoUrl.getBytes(), Base64.DEFAULT));
                        Intent intent = new Intent(WebPageActivity.this, WebPageVideoPlayActivity.class);
                        intent.putExtra("videoUrl", videoUrl);
                        startActivity(intent);
                    } catch (Exception e) {
                        L.i(TAG, "exception: " + e.getMessage());
                    }
                    return true;
                }
                // A log upload does not stop processing; the URL still goes through the checks
                // below. It needs a stored login with profile and device display names. Spaces are
                // removed from both names, and "crash" is passed among the form fields.
                if (url.indexOf(KEY_EVENT_STRING_SEND_LOG) > 0) {
                    UploadLogUtil logUtil = new UploadLogUtil(
                            UrlManager.getInstance().getStandardLogUrl(), UploadType.UploadTypeLog, null);
                    DatabaseAccessor accessor = new DatabaseAccessor();
                    LoginResponse loginResponse = accessor.getLoginResponse();
                    if (loginResponse != null && loginResponse.getUserProfile() != null
                            && loginResponse.getUserDevice() != null && loginResponse.getUserProfile().getDisplayName() != null
                            && loginResponse.getUserDevice().getDisplayName() != null) {
                        LogFormData data = new LogFormData(null, loginResponse.getUserDevice().getDeviceSN(),
                                loginResponse.getUserProfile().getId() + "", loginResponse.getUserDevice().getId() + "",
                                loginResponse.getUserProfile().getDisplayName().replace(" ", ""),
                                loginResponse.getUserDevice().getDisplayName().replace(" ", ""), "crash",
                                loginResponse.getUserProfile().getCellPhone(),
                                loginResponse.getUserProfile().getCellPhone(), "103.2.25", Build.VERSION.SDK_INT + "",
                                System.currentTimeMillis());
                        data.setDeviceType("AndroidApp");
                        logUtil.startZipLastLogs(data);
                    }
                }

                // Opens a fresh main screen and clears the task.
                if (url.toLowerCase().startsWith(KEY_EVENT_STRING_OPENNEMOS)) {
                    Intent intent = new Intent(WebPageActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (url.toLowerCase().startsWith(KEY_EVENT_STRING_SHARE)) {
                    final String shareTitle = getParamterValueFromURL(url, "shareTitle");
                    final String shareDescription = getParamterValueFromURL(url, "shareDescription");
                    final String shareUrl = getParamterValueFromURL(url, "shareUrl");
                    final String shareThumbnail = getParamterValueFromURL(url, "shareThumbnail");
                    try {
                        final String tmpLocalFile = SHARE_THUMBNAIL_INPAGE_FILE + ".tmp";
                        final URL theUrl = new URL(shareThumbnail);
                        GeneralHttpManager.getInstance().downloadFile(theUrl.toString(), tmpLocalFile).subscribeOn(
                                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback<Response>(theUrl.toString()) {
                            @Override
                            public void onException(Throwable e) {
                                deleteProfilePicture(tmpLocalFile);
                                L.i(TAG, "on exception, exception is " + e.toString());
                                e.printStackTrace();
                            }

                            @Override
                            public void onHttpError(HttpException e, String rawString, boolean isRawHttpCallBack) {
                                super.onHttpError(e, rawString, isRawHttpCallBack);
                                deleteProfilePicture(tmpLocalFile);
                            }

                            @Override
                            public void onNext(Response response, boolean isRawHttpCallBack) {
                                if (response.isSuccessful()) {
                                    L.i(TAG, "succeed to download inpage share picture " + shareThumbnail);
                                    renameProfilePicture(tmpLocalFile, SHARE_THUMBNAIL_INPAGE_FILE);
                                    onSelectShareWebview(shareTitle, shareDescription, shareUrl,
                                            shareThumbnail, SHARE_THUMBNAIL_INPAGE_FILE);

                                } else {
                                    L.i(TAG, "failed to download share inpage picture " + shareThumbnail);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.toLowerCase().startsWith(KEY_EVENT_GOTO_BROWSER)) {
                    final String gotoUrl = DpUtils.orDefault(url.substring(21, url.length()), "");
                    if (!gotoUrl.isEmpty()) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(gotoUrl));
                        startActivity(i);
                    }
                } else if (url.toLowerCase().startsWith(KEY_EVENT_STRING_WATCH)) {
                    final String deviceIDString = parseValueByKey(url, URL_CONTENT_WEBVIEW_DEVICETYPE);
                    final long deviceID = Long.valueOf(deviceIDString);
                    if (deviceID <= 0) {
                        return true;
                    }

                    final String allowRingReminder = parseValueByKey(url, URL_CONTENT_WEBVIEW_ALLOW_RING_REMINDER);
                    Boolean allowRingReminderValue = Boolean.parseBoolean(allowRingReminder);

                    final String allowControlCamera = parseValueByKey(url, URL_CONTENT_WEBVIEW_ALLOW_CAMERA_CONTROL);
                    Boolean allowControlCameraValue = Boolean.parseBoolean(allowControlCamera);

                    if (XYRTCEngineProvider.getEngine().isConnected()) {
                        startWatch(deviceID, allowRingReminderValue, allowControlCameraValue);
                    } else {
                        AlertUtil.alertNoNetwork();
                    }
                } else if (url.toLowerCase().startsWith(KEY_EVENT_STRING_CALL)) {
                    final String deviceIDString = parseValueByKey(url, URL_CONTENT_WEBVIEW_DEVICEID);
                    final String numberString = parseValueByKey(url, URL_CONTENT_WEBVIEW_NEMO_NUMBER);
                    final String confNumberString = parseValueByKey(url, URL_CONTENT_WEBVIEW_CONF_NUMBER);
                    final String password = parseValueByKey(url, URL_CONTENT_WEBVIEW_CONF_PASSWORD);
                    final String livingNo = parseValueByKey(url, URL_CONTENT_WEBVIEW_LIVING_NO);
                    final String liveId = parseValueByKey(url, URL_CONTENT_WEBVIEW_LIVE_ID);
                    final String action = parseValueByKey(url, URL_CONTENT_WEBVIEW_ACTION);

                    if (XYRTCEngineProvider.getEngine().isConnected()) {
                        if (!numberString.isEmpty()) {
                            new MakeCallManager(WebPageActivity.this).callWithSettings(numberString, isAudioMute,
                                    isVideoMute, password);
                        } else if (!deviceIDString.isEmpty()) {
                            new MakeCallManager(WebPageActivity.this).callWithSettings(deviceIDString, isAudioMute,
                                    isVideoMute);
                        } else if (!confNumberString.isEmpty()) {
                            new MakeCallManager(WebPageActivity.this).callWithSettings(confNumberString, isAudioMute,
                                    isVideoMute, password);
                        } else if (!livingNo.isEmpty()) {
                            if (action.equalsIgnoreCase("start")) {
                                new MakeCallManager(WebPageActivity.this).callWithSettings(livingNo, isAudioMute,
                                        isVideoMute, password, liveId);
                            } else {
                                new MakeCallManager(WebPageActivity.this).callWithSettings(livingNo, isAudioMute,
                                        isVideoMute, password, "");
                            }
                        }
                    } else {
                        AlertUtil.alertNoNetwork();
                    }
                } else if (url.contains("alipay")) {
                    final Activity context = WebPageActivity.this;
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (Exception e) {
                            new AlertDialog.Builder(context).setMessage(context.getString(R.string.string_alipay_tip)).setPositiveButton(context.getString(R.string.string_now_install_tip), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton(context.getString(R.string.cancel),
                                    null).show();
                        }
                        return true;
                    } else if (url.startsWith("http") || url.startsWith("https")) {
                        view.loadUrl(url);
                        return true;
                    }
                } else if (url.startsWith("weixin://")) {
                    final Activity context = WebPageActivity.this;
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(context.getString(R.string.string_weixin_tip))
                                .setPositiveButton(context.getString(R.string.sure),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });
                        builder.create().show();
                    }
                    return true;
                } else if (url.startsWith("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://www.vendor.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    if (getPackageManager().resolveActivity(intent, 0) != null) {
                        startActivity(intent);
                        return true;
                    }
                    XYToast.showMessage(WebPageActivity.this, getResources().getString(R.string.grant_make_call), 0);
                    return true;
                } else { //用来处理自定义的事件，返回true，可以不走下一步
                    // Any other URL is percent-decoded. If the result contains "http", it is
                    // loaded in the WebView and isRedictUrl is set. A config link with a title
                    // parameter is consumed. Decoding failures are logged, and every path still
                    // returns true.
                    String urlCode;
                    if (!StringUtils2.isEmpty(url)) {
                        try {
                            urlCode = URLDecoder.decode(url);
                            if (urlCode.contains("http")) {
                                isRedictUrl = true;
                                view.loadUrl(urlCode);
                                return true;
                            } else {
                                if (urlCode.contains("valvirex-set://config?title=")) {
                                    String[] s = urlCode.split("&");
                                    for (String s1 : s) {
                                        if (s1.contains("valvirex-set://config?title=")) {
                                            s1.replace("valvirex-set://config?title=", "");
                                            return true;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            L.i(TAG, "exception: " + e.getMessage());
                        }
                    }
                }
                return true;
            }
        });
        // Chrome client for full-screen video, page permission requests, the progress bar and the
        // file chooser.
        webview.setWebChromeClient(new WebChromeClient() {
            // Leaving full screen calls fullScreen to flip the orientation back, notifies the
            // page's saved callback, restores the normal layout and empties the video container.
            @Override
            public void onHideCustomView() {
                fullScreen();
                if (mCallBack != null)
                    mCallBack.onCustomViewHidden();
                layout_layoutwebview.setVisibility(View.VISIBLE);
                mVideoContainer.removeAllViews();
                mVideoContainer.setVisibility(View.GONE);
                super.onHideCustomView();
            }

            // Every resource the page asks for, such as camera or microphone, is granted without
            // prompting the user.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.grant(request.getResources());
            }

            // The progress bar hides at 100 and reappears for any lower value.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == (progressBar.getVisibility())) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (title == null) {
                    return ;
                }

                if (!title.startsWith("http") && !title.startsWith("https")
                        && !title.startsWith("minecmr.html")) {
                    title.startsWith("edit.html");
                }
            }

            // Entering full screen flips the orientation and moves the page's view into
            // mVideoContainer in place of the normal layout. The callback is kept for
            // onHideCustomView.
            @Override
            public void onShowCustomView(View view,
                                         CustomViewCallback callback) {
                fullScreen();
                L.i(TAG, "layoutParams view:" + view.getPaddingLeft() + "  " + view.getPaddingTop());
                layout_layoutwebview.setVisibility(View.GONE);
                mVideoContainer.setVisibility(View.VISIBLE);
                mVideoContainer.addView(view);
                mCallBack = callback;
                super.onShowCustomView(view, callback);

            }


            // Returning true means the app now owns filePathCallback, and the sheet from
            // initCameraGalleryDialog decides how it is answered.
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;

                if (cameraGalleryDialog != null) {
                    cameraGalleryDialog.show();
                }
                return true;
            }


        });
        // A POST body in KEY_DATA selects postUrl, which sends no extra headers; otherwise the
        // page loads as a GET with additionalHttpHeaders.
        if (data == null) {
            if (url != null) {
                L.i(TAG, "url : " + maskSecurityKey(url) + " additional: " + additionalHttpHeaders.toString());
                webview.loadUrl(url, additionalHttpHeaders);
            }
        } else {
            if (url != null) {
                webview.postUrl(url, data);
            }
        }
        // Tapping the text action runs jsAction with no argument; a null action is ignored.
        tvRight.setOnClickListener(v -> {
            if (jsAction == null) {
                return;
            }
            L.i(TAG, "call webaction: " + jsAction);
            executeJsCallback(jsAction, null);
        });
        // Switching to the give tab calls the page's presentClick function only when the tab was
        // not already selected. The styling is applied either way.
        tvGoPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectPresent) {
                    isSelectMyTicket = false;
                    isSelectPresent = true;
                    webview.loadUrl("Javascript:" + presentClick + "()");
                }
                tvGoPresent.setBackground(mContext.getResources().getDrawable(R.drawable.boder_give_code_style));
                tvGoPresent.setTextColor(mContext.getResources().getColor(R.color.black));
                tvMyTickets.setBackground(null);
                tvMyTickets.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
        tvMyTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectMyTicket) {
                    isSelectPresent = false;
                    isSelectMyTicket = true;
                    webview.loadUrl("javascript:" + myTicketClick + "()");
                }
                tvMyTickets.setBackground(mContext.getResources().getDrawable(R.drawable.boder_give_code_style));
                tvMyTickets.setTextColor(mContext.getResources().getColor(R.color.black));
                tvGoPresent.setBackground(null);
                tvGoPresent.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
        // Tapping the image action runs jsAction.
        relaWebImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i(TAG, "call webaction: " + jsAction);
                executeJsCallback(jsAction, null);
            }
        });
        // Replaces the toolbar listener set earlier in onCreate. A tap now runs the page's close
        // function if one is set, and otherwise finishes without stepping back through WebView
        // history.
        toolbarLeft.setOnClickListener(v -> {
            L.i(TAG, "on toolbar back pressed:" + jsGoBack);
            if (DpUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                executeJsCallback(jsGoBack, null);
            } else {
                finish();
            }
        });

        // The chooser sheet is built once here and reused by every onShowFileChooser.
        initCameraGalleryDialog();

        // Shown after the load has been requested. The first onPageStarted skips showWaitDialog,
        // so this spinner stays until the page finishes or fails.
        showWaitDialog();
        // Opening the privacy agreement turns off the policy tip for the current user.
        if (url != null && url.contains("privacy-agreement")) {
            AppConfigPreference.getInstance().setPolicyTip(UrlManager.getUserId(), false);
        }
    }


    /**
     * Lets onPageStarted skip its spinner for the first load only.
     */
    private boolean isFirstLoading = true;
    /**
     * Set for live-video notification pages; makes back and closeWebViewPage go to the main
     * screen.
     */
    private boolean back2MainWhenClickClose;
    private boolean isRedictUrl;


    private void parseCommonUrl(String webPageUrl) {
    }


    private int durationHour = 0;
    private int durationMinute = 0;

    /**
     * Shows the date-time dialog at the last selected values. On a choice, the values are stored
     * and sent to the page's callback as a quoted timestamp string.
     */
    private void showDateTimePickerDialog(long timestamp, String callback) {
        if (dateTimeDialog == null) {
            dateTimeDialog = new DayWeekHourMinuteDialog();
            dateTimeDialog.setOnDateTimeChooseListener(new DayWeekHourMinuteDialog.OnDateTimeChooseListener() {
                @Override
                public void onDateTimeChoose(int year, int month, int day, int hour, int minute) {
                    L.i(TAG, "onDateTimeChoose, year : " + year + "， month : " + month + ", day : " + day +
                            ", hour : " + hour + ", minute : " + minute);
                    selectYear = year;
                    selectMonth = month;
                    selectDay = day;
                    selectHour = hour;
                    selectMinute = minute;
                    // Fields are joined without zero padding; for example, month 3, day 5, hour 9
                    // and minute 7 give "...-3-5 9:7". TimeFormatUtil.toTimestamp then converts
                    // that text.
                    String timeStr = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                    webview.loadUrl("Javascript:" + callback + "" + "('" + TimeFormatUtil.toTimestamp(timeStr, true) + "')");
                }

                @Override public void onSelectTimeCancel() {
                }
            });
        }
        // Any fragment left under the tag is removed first. showNow adds the dialog synchronously,
        // so the selection can be set right after it.
        if (!dateTimeDialog.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("TimeDialogFragment") != null) {
                transaction.remove(getSupportFragmentManager().findFragmentByTag("TimeDialogFragment")).commitAllowingStateLoss();
            }
            dateTimeDialog.showNow(getSupportFragmentManager(), "TimeDialogFragment");
            dateTimeDialog.setSelectedDateTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
        }
    }

    /**
     * Handles three flows: the QR scanner (request 1, result 2), the camera (1001) and the gallery
     * (1002). The result code is checked first, so any result code 2 goes to the scanner switch
     * regardless of request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULTCODE){
            switch (requestCode) {
                case REQUESTCODE:
                    //获取扫描到的字符串
                    String result=data.getStringExtra("scanResult");
                    if (isJumpToScan) {
                        isJumpToScan = false;
                        // The scanned text is passed, quoted and escaped, to the page's scan
                        // function; clearing the flag makes this fire once.
                        if (DpUtils.isNotEmpty(jsScanCode) && !jsScanCode.equals("undefined")) {
                            L.i(TAG, "h5 page do this back action, " + jsScanCode);
                            executeJsCallback(jsScanCode, result);
                        }
                    }
                    break;
                default:
                    break;

            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // With EXTRA_OUTPUT set, the camera may return no data Intent, so one is built
                // pointing at tempFile.
                if (data == null) {
                    data = new Intent();
                    data.setData(FileUtils.getFileUri(this, tempFile));
                }
                if (mUploadCallbackAboveL != null) {
                    uploadDataCallBack(resultCode, data);
                }
            } else {
                cancelFilePathCallback();
            }
        } else if (requestCode == 1002) {
            if (mUploadCallbackAboveL != null) {
                uploadDataCallBack(resultCode, data);
            }
        }

    }

    /**
     * Back handling: a pending push action returns to the main screen. Otherwise the page's close
     * function, WebView history and finishing are tried in that order.
     */
    @Override
    public void onBackPressed() {
        L.i(TAG, "onBackPressed:" + jsGoBack);
        if (UserConfigPreferences.getInstance().isNconsolePushAction()) {
            UserConfigPreferences.getInstance().setNconsolePushAction(false);
            goMainActivity();
        } else if (DpUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
            executeJsCallback(jsGoBack, null);
        } else if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Moves a finished .tmp download into place, so the final file is replaced only after a
     * successful download. A missing source leaves everything unchanged.
     */
    private void renameProfilePicture(String sourceFileName, String destFileName) {
        File fileTmp = new File(sourceFileName);

        if (fileTmp.exists()) {
            File fileKeep = new File(destFileName);
            fileTmp.renameTo(fileKeep);
        }
    }

    /**
     * Removes a partial download after a failure; a missing file is ignored.
     */
    private void deleteProfilePicture(String localFileName) {
        File file = new File(localFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Toggles rather than only showing: the first call adds the spinner fragment, and a call while
     * it is added dismisses it. executePendingTransactions makes isAdded true at once, so the next
     * call sees the dialog.
     */
    private void showWaitDialog() {
        if (this.dialog == null) {
            dialog = new ProgressDialog2.ProgressBuilder().build();
            dialog.setCancelable(true);
        }
        if (!this.dialog.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(this.dialog, "WebPageActiviy").commit();
            getSupportFragmentManager().executePendingTransactions();
            L.i(TAG, "show wait dialog");
        } else {
            if (this.dialog != null) {
                this.dialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Dismisses only while the spinner is visible, then flushes the transaction so a following
     * showWaitDialog sees it removed.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog: " + this.dialog);
        if (dialog != null && this.dialog.isVisible()) {
            this.dialog.dismissAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    /**
     * -1 is Activity.RESULT_OK. A Uri in data is sent as a one-item array, and data without a Uri
     * sends null. Any other result code sends null. The callback field is cleared afterwards.
     */
    private void uploadDataCallBack(int resultCode, Intent data) {
        Uri results = null;
        if (-1 == resultCode) {
            if (data != null) {
                results = data.getData();
                if (results != null) {
                    Uri[] p = new Uri[]{results};
                    mUploadCallbackAboveL.onReceiveValue(p);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    /**
     * Finishes this page; pages opened from a live-video notification first start the main screen.
     */
    public void closeWebViewPage() {
        if (back2MainWhenClickClose) {
            goMainActivity();
        }
        finish();
    }

    /**
     * Success dialog for received tickets, with the amount from TicketPreferences. typeGroup 1
     * selects the meeting ticket text and 2 the training ticket text; any other value leaves the
     * content unset. The confirm and close callbacks both remove the fragment.
     */
    public void showTicketSuccessDialog(int typeGroup) {
        int ticketCount = TicketPreferences.getInstance().getMoneyAmount();
        if (ticketSuccessDialog == null) {
            MessageDialog.Builder builder = new MessageDialog.Builder();
            builder.setTitle(mContext.getString(R.string.string_receive_success));
            builder.setShowCancelButton(false);
            builder.setShowCloseButton(false);
            builder.setShowConfirmButton(true);
            if (typeGroup == 1) {
                builder.setContent(getString(R.string.string_ticket_dialog_tip, enterpriseName, String.valueOf(ticketCount)));
            } else if (typeGroup == 2) {
                builder.setContent(getString(R.string.string_train_ticket_dialog_tip, enterpriseName,
                        String.valueOf(ticketCount)));
            }
            builder.setButtonText(getString(R.string.bind_nemo_succeed_dialog));
            builder.build();
            ticketSuccessDialog = builder.build();
        }
        ticketSuccessDialog.setCancelable(false);
        ticketSuccessDialog.setOnDialogCallback(new MessageDialog.OnDialogCallback() {
            @Override
            public void onButtonClicked(Button button) {
                getSupportFragmentManager().beginTransaction().remove(ticketSuccessDialog).commitAllowingStateLoss();
            }

            @Override
            public void onCloseClicked(ImageView view) {
                getSupportFragmentManager().beginTransaction().remove(ticketSuccessDialog).commitAllowingStateLoss();
            }
        });
        getSupportFragmentManager().beginTransaction().add(ticketSuccessDialog, "showReceiveTicketSuccessDialog").commitAllowingStateLoss();
    }

    /**
     * Explains where a voucher applies and offers to create an enterprise. For
     * fix_cloud_meeting_room the voucher's own detail is shown; for training_course a fixed course
     * text is shown. Confirming opens the create-enterprise page and finishes this one. The dialog
     * is added only when it is neither visible nor already added.
     */
    private void showPriceTicketDialog(VoucherBean voucherBean) {
        if (voucherBean != null) {
            voucherBean.getMoneyAmount();
            String scope = voucherBean.getScope();
            if (priceTicketsDialog == null) {
                priceTicketsDialog = new PriceTicketsDialog.Builder().build();
                PriceTicketsDialog.Builder builder = priceTicketsDialog.getBuilder();
                builder.setTitle(getString(R.string.string_use_for_company));
                builder.setButtonText(getString(R.string.string_now_create_company));
                builder.setMoneyUrl(voucherBean.getMoneyImgUrl());
                builder.setIsShowList(false);
                if ("fix_cloud_meeting_room".equals(scope)) {
                    builder.setContent(voucherBean.getDetail());
                } else if ("training_course".equals(scope)) {
                    builder.setContent(getString(R.string.string_describe_course));
                }
                priceTicketsDialog.setCancelable(false);
                priceTicketsDialog.setOnDialogCallback(new PriceTicketsDialog.OnDialogCallback() {
                    @Override
                    public void onButtonClicked(Button button) {
                        if (priceTicketsDialog != null && priceTicketsDialog.isVisible()) {
                            priceTicketsDialog.dismissAllowingStateLoss();
                        }
                        com.valvirex.android.manager.ContactManager.getInstance().openCreateEnterpriseWebPage(mContext);
                        finish();
                    }

                    @Override
                    public void onCloseClicked(ImageView view) {
                        if (priceTicketsDialog != null && priceTicketsDialog.isVisible()) {
                            priceTicketsDialog.dismissAllowingStateLoss();
                        }
                    }
                });
            }
            if (!priceTicketsDialog.isVisible() && !priceTicketsDialog.isAdded()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(priceTicketsDialog, "priceTicketDialog");
                transaction.commit();
                priceTicketsDialog.setCancelable(false);
            }
        }
    }

    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        /**
         * Finishes the activity directly from the bridge thread.
         */
        @JavascriptInterface
        public void close() {
            L.i(TAG, "close web view called");
            finish();
        }

        /**
         * Opens the create-enterprise page and closes this one; the callback name is only logged.
         */
        @JavascriptInterface
        public void createEnterprise(String callback) {
            L.i(TAG, "createEnterprise: " + callback);
            com.valvirex.android.manager.ContactManager.getInstance().openCreateEnterpriseWebPage(mContext);
            finish();
        }

        /**
         * Hands the URL to an ACTION_VIEW handler; with none installed, startActivity throws
         * ActivityNotFoundException.
         */
        @JavascriptInterface
        public void downloadFile(String url) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }

        /**
         * observeOn moves setWebTitle onto the main thread. The emitted value is ignored, and the
         * captured title is used.
         */
        @JavascriptInterface
        public void setTitle(String title) {
            L.i(TAG, "set title, title " + title);
            Observable.just(title).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(s -> setWebTitle(title));
        }

        @JavascriptInterface
        public void setWebViewTitle(String title) {
            setWebTitle(title);
        }

        /**
         * Stores share values for sendShareEvent and downloads the thumbnail to
         * SHARE_THUMBNAIL_OUTPAGE_FILE; a null thumbnail skips the download.
         */
        @JavascriptInterface
        public void shareSNS(String shareTitle, String shareDescript, String shareUri, String shareThumbnail) {
            L.i(TAG, "shareSNS called. ");
            shareTitleString = shareTitle;
            shareDescriptString = shareDescript;
            shareUriString = shareUri;
            shareThumbnailString = shareThumbnail;
            if (shareThumbnailString != null) {
                downloadShareThumbnail(shareThumbnailString, SHARE_THUMBNAIL_OUTPAGE_FILE);
            }
        }

        /**
         * Passes the JSON to shareQyWeixin on the bridge thread.
         */
        @JavascriptInterface
        public void shareToEnterpriseWeixin(String shareJsonStr) {
            L.i(TAG, "shareToEnterpriseWeixin: " + shareJsonStr);
            shareQyWeixin(shareJsonStr);
        }

        /**
         * Posted to the main thread with false as the second shareWx argument; shareToMoments
         * below passes true.
         */
        @JavascriptInterface
        @RequiresApi(api = 21)
        public void shareToWeChat(String shareJsonStr) {
            L.i(TAG, "share to we chat: " + shareJsonStr);
            runOnUiThread(() -> shareWx( shareJsonStr, false));
        }

        @JavascriptInterface
        @RequiresApi(api = 21)
        public void shareToMoments(String shareJsonStr) {
            L.i(TAG, "share to we chat moments: " + shareJsonStr);
            runOnUiThread(() -> shareWx(shareJsonStr, true));
        }


        /**
         * Showing only makes the toolbar visible. Hiding it also clears the translucent flags and
         * draws under transparent status and navigation bars with dark status icons.
         */
        @JavascriptInterface
        public void showOrHideToobar(boolean isShow) {
            runOnUiThread(() -> {
                if (isShow) {
                    webviewTitleBar.setVisibility(View.VISIBLE);
                } else {
                    webviewTitleBar.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        int options_l = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                        window.getDecorView().setSystemUiVisibility(options_l);

                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                        window.setNavigationBarColor(Color.TRANSPARENT);
                    }
                }
            });
        }

        /**
         * On Android M and later, showing restores the white status bar with dark icons. Hiding
         * also hides the progress bar and switches to a black status bar.
         */
        @JavascriptInterface
        public void showOrHideTitleBar(boolean isShow) {
            runOnUiThread(() -> {
                if (isShow) {
                    webviewTitleBar.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
                        //设置白色底黑色字体
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                } else {
                    webviewTitleBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            });
        }

        /**
         * Switches between a dark toolbar with a white back icon and text, and a white toolbar.
         * isBlackColor records the choice for changeTitleColor and setAction, which check it only
         * after this has been called once.
         */
        @JavascriptInterface
        public void changeToobarState(boolean isShow) {
            isChangeToobarColor = true;
            runOnUiThread(() -> {
                if (isShow) {
                    isBlackColor = true;
                    webviewTitleBar.setBackgroundColor(getResources().getColor(R.color.color_dark_actionbar_background));
                    webviewClose.setImageResource(R.drawable.image_white_back);
                    webviewTitle.setTextColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.color_dark_actionbar_background));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.color_dark_actionbar_background));
                    }
                } else {
                    isBlackColor = false;
                    webviewTitleBar.setBackgroundColor(getResources().getColor(R.color.WHITE));
                    webviewClose.setImageResource(R.drawable.image_back_new);
                    webviewTitle.setTextColor(getResources().getColor(R.color.text_color_90393946));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
                        //设置白色底黑色字体
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
                    }
                }
            });
        }

        /**
         * true gives a white status bar with dark icons, false a dark one. Both let the layout
         * extend under the system bars. Does nothing below Android M.
         */
        @JavascriptInterface
        public void setStatusBarColor(boolean isBlack) {
            runOnUiThread(() -> {
                if (isBlack) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        getWindow().setStatusBarColor(getResources().getColor(R.color.color_dark_actionbar_background));
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            });
        }

        /**
         * Transparent mode fades in the given color and disables the ticket tabs and the right
         * action. Otherwise the toolbar returns to its theme color. Color.parseColor throws
         * IllegalArgumentException for a color string it cannot parse.
         */
        @JavascriptInterface
        public void changeTitleColor(String color, boolean isTransparen) {
            L.i(TAG, "changeTitleColor color: " + color);
            runOnUiThread(() -> {
                if (isTransparen) {
                    webviewTitleBar.startAnimation(mstartAnimation);
                    webviewTitleBar.setBackgroundColor(Color.parseColor(color));
                    tvGoPresent.setEnabled(false);
                    tvMyTickets.setEnabled(false);
                    tvRight.setEnabled(false);
                } else {
                    if (isChangeToobarColor) {
                        if (isBlackColor) {
                            webviewTitleBar.setBackgroundColor(getResources().getColor(R.color.color_dark_actionbar_background));
                        } else {
                            webviewTitleBar.setBackgroundColor(Color.WHITE);
                            tvGoPresent.setEnabled(true);
                            tvMyTickets.setEnabled(true);
                            tvRight.setEnabled(true);
                        }
                    } else {
                        webviewTitleBar.setBackgroundColor(Color.WHITE);
                        tvGoPresent.setEnabled(true);
                        tvMyTickets.setEnabled(true);
                        tvRight.setEnabled(true);
                    }
                }
            });
        }

        /**
         * Returns userInfo as JSON. The upgrade flag is forced false unless the configured server
         * host is one of two specific hosts.
         */
        @JavascriptInterface
        public String getUserProfile() {
            L.i(TAG, "get user profile called, profile: " + JsonUtils.toJson(userInfo));
            if (!"cvs.conference.customer.example".equals(ServerConfig2.getServerHost())
                    && !"testqa.vendor.example".equals(ServerConfig2.getServerHost())) {
                userInfo.setDisplayUpgrade(false);
            }
            return JsonUtils.toJson(userInfo);
        }

        /**
         * Every makeCall overload funnels into makeCallWithCheckPermission, passing null for the
         * parameters it lacks.
         */
        @JavascriptInterface
        public void makeCall(String numberString, boolean audioOnly) {
            makeCallWithCheckPermission(numberString, audioOnly, false, false, null, null, null);
        }

        @JavascriptInterface
        public void makeCall(String numberString, boolean audioOnly, boolean videoOnly) {
            makeCallWithCheckPermission(numberString, audioOnly, videoOnly, false, null, null, null);
        }

        @JavascriptInterface
        public void makeCall(String numberString, boolean audioOnly, boolean videoOnly, boolean noPin) {
            makeCallWithCheckPermission(numberString, audioOnly, videoOnly, noPin, null, null, null);
        }

        @JavascriptInterface
        public void makeCall(String numberString, boolean audioOnly, boolean videoOnly, boolean noPin, String scheduledEventId) {
            makeCallWithCheckPermission(numberString, audioOnly, videoOnly, noPin, scheduledEventId, null, null);
        }

        @JavascriptInterface
        public void makeCall(String numberString, boolean audioOnly, boolean videoOnly, boolean noPin, String scheduledEventId, String pin, String hostKey) {
            makeCallWithCheckPermission(numberString, audioOnly, videoOnly, noPin, scheduledEventId, pin, hostKey);
        }

        /**
         * Returns the selected devices from DeviceListCache as JSON, after StringUtil.decodeValue.
         */
        @JavascriptInterface
        public String monitorList() {
            String data = StringUtil.decodeValue(JsonUtils.toJson(DeviceListCache.getInstance().getDevices()));
            L.i(TAG, "monitorList monitorData: " + data);
            return data;
        }

        /**
         * Decodes the JSON, then acts on status: "call" brings the device into the meeting,
         * "select" adds it to DeviceListCache and "cancel" removes it. Other statuses do nothing.
         */
        @JavascriptInterface
        public void optionMonitorItem(String status, String monitorData) {
            monitorData = StringUtil.decodeValueOrDefault(monitorData, "");
            L.i(TAG, "optionMonitorItem monitorData: " + monitorData);
            IpcFormListData ipcFormListData = mGson.fromJson(monitorData, IpcFormListData.class);
            if ("call".equals(status)) {
                ipcToMeeting(ipcFormListData);
            } else if ("select".equals(status)) {
                DeviceListCache.getInstance().addDevice(ipcFormListData);
            } else if ("cancel".equals(status)) {
                DeviceListCache.getInstance().removeDevice(ipcFormListData);
            }

        }

        /**
         * 拨号
         */
        @JavascriptInterface
        public void callPhone(String phoneNum) {
            // Same dialer check as tel: links; exceptions are only printed.
            try {
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:" + phoneNum));
                if (getPackageManager().resolveActivity(phoneIntent, 0) != null) {
                    startActivity(phoneIntent);
                } else {
                    XYToast.showMessage(WebPageActivity.this, getResources().getString(R.string.grant_make_call), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets the shared web-refresh flag, then finishes on the main thread. A page underneath
         * opened with from "cloudMeeting" reloads in its onResume when it sees the flag.
         */
        @JavascriptInterface
        public void webViewGoBack() {
            L.i(TAG, "webview go back, function is ");
            UserConfigPreferences.getInstance().setWebRefresh(true);
            runOnUiThread(() -> finish());
        }

        /**
         * Opens the schedule page and finishes this one.
         */
        @JavascriptInterface
        public void goCalendar() {
            L.i(TAG, "web goCalendar");
            goToCalendar();
        }

        /**
         * Stores the page function used by back and close; "undefined" means none.
         */
        @JavascriptInterface
        public void setCloseCallback(final String function) {
            L.i(TAG, "set close call back, function is " + function);
            jsGoBack = function;
        }

        /**
         * A createEntp notice stores the new enterprise id, marks the user as a member and
         * refreshes contacts; other types are ignored.
         */
        @JavascriptInterface
        public void noticeNative(String message) {
            L.i(TAG, "set close call back, function is " + message);
            H5NoticeNative nativeMessage = mGson.fromJson(message, H5NoticeNative.class);
            if (nativeMessage != null && "createEntp".equals(nativeMessage.getType())) {
                EnterpriseInfoPreferences.getInstance().setEnterpriseId(UrlManager.getUserId(), nativeMessage.getContent().getEnterpriseId());
                EnterpriseInfoPreferences.getInstance().setUserInEnterprise(UrlManager.getUserId(), true);
                mContactApiManager.refreshAll();
            }
        }

        /**
         * Also styles the left button. Type "close" shows the close icon. Any other non-empty text
         * except "undefined" shows that text. An empty type or "undefined" shows the close view
         * with its current icon.
         */
        @JavascriptInterface
        public void setCloseCallback(final String function, String type) {
            L.i(TAG, "set close call back, function is " + function);
            jsGoBack = function;
            runOnUiThread(() -> {
                if (StringUtils2.isNotEmpty(type) && !type.equals("undefined")) {
                    if (type.equals("close")) {
                        webviewClose.setVisibility(View.VISIBLE);
                        webviewClose.setImageResource(R.drawable.scan_login_close_image);
                        toolbarLeft.setVisibility(View.GONE);
                    } else {
                        webviewClose.setVisibility(View.GONE);
                        toolbarLeft.setVisibility(View.VISIBLE);
                        toolbarLeft.setText(type);
                    }
                } else {
                    webviewClose.setVisibility(View.VISIBLE);
                    toolbarLeft.setVisibility(View.GONE);
                }
            });
        }


        /**
         * Key-value storage that pages share through H5DataPreferences.
         */
        @JavascriptInterface
        public String getCacheData(String cacheKey) {
            L.i(TAG, "getCacheData key: " + cacheKey);
            return H5DataPreferences.getInstance().getValue(cacheKey);
        }

        @JavascriptInterface
        public void setCacheData(String cacheKey, String cacheValue) {
            L.i(TAG, "setCacheData key: " + StringUtil.decodeValue(cacheKey) + ",value: " + StringUtil.decodeValue(cacheValue));
            H5DataPreferences.getInstance().setValue(cacheKey, cacheValue);
        }

        /**
         * Stores jsAction at once on the bridge thread, then updates the right toolbar on the main
         * thread. A text action with an empty label hides both controls.
         */
        @JavascriptInterface
        public void setAction(String actionString, boolean isActive, String jsAction, int actionType) {
            L.i(TAG, "set action called, " + actionString + " " + isActive + " " + jsAction + " type=" + actionType);
            WebPageActivity.this.jsAction = jsAction;
            Observable.just(actionString).observeOn(AndroidSchedulers.mainThread()).subscribe(s2 -> {
                if (actionType == WEB_ACTION_TYPE_TEXT && StringUtils2.isEmpty(actionString)) {
                    tvRight.setVisibility(View.GONE);
                    relaWebImage.setVisibility(View.GONE);
                } else {
                    tvRight.setVisibility(View.VISIBLE);
                    if (actionType == WEB_ACTION_TYPE_TEXT) {
                        tvRight.setVisibility(View.VISIBLE);
                        tvRight.setText(actionString);
                        relaWebImage.setVisibility(View.GONE);
                        if (isActive) {
                            tvRight.setTextColor(getResources().getColor(R.color.jalrovik_blue));
                        } else {
                            tvRight.setTextColor(getResources().getColor(R.color.valvirex_white));
                        }

                    } else {
                        tvRight.setVisibility(View.GONE);
                        relaWebImage.setVisibility(View.VISIBLE);
                        if (actionType == WEB_ACTION_TYPE_IMAGE_DOT_WHITE) {
                            if (isChangeToobarColor) {
                                if (isBlackColor) {
                                    webActionImage.setImageResource(R.drawable.web_page_action_more_white);
                                } else {
                                    webActionImage.setImageResource(R.drawable.action_more_image);
                                }
                            } else {
                                webActionImage.setImageResource(R.drawable.action_more_image);
                            }
                        } else if (actionType == WEB_ACTION_TYPE_IMAGE_ADD) {
                            if (isChangeToobarColor) {
                                if (isBlackColor) {
                                    webActionImage.setImageResource(R.drawable.action_item_add);
                                } else {
                                    webActionImage.setImageResource(R.drawable.image_add);
                                }
                            } else {
                                webActionImage.setImageResource(R.drawable.image_add);
                            }
                        } else {
                            webActionImage.setImageResource(R.drawable.web_page_action_more_blue);
                        }
                    }

                }
            });
        }

        /**
         * Clears jsAction on the main thread and hides both action controls.
         */
        @JavascriptInterface
        public void clearAction() {
            L.i(TAG, "clear action");
            Observable.just("s").observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                jsAction = null;
                relaWebImage.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
            });
        }

        /**
         * params is a JSON array of tabs; showOrHide "1" shows the tab bar and "0" hides it.
         */
        @JavascriptInterface
        public void setTicketAction(String params, String showOrHide) {
            L.i(TAG, "params " + params + "showOrHide :" + showOrHide);
            runOnUiThread(() -> changeTicketState(params,showOrHide));
        }

        /**
         * The decoded message is logged twice, under this activity's tag and under the page's own
         * tag.
         */
        @JavascriptInterface
        public void webLog(String tag, String message) {
            String decode = StringUtil.decodeValue(message);
            L.i(TAG, "web log called, message=" + decode);
            L.i(tag, decode);
        }

        /**
         * Opens another WebPageActivity on top; a relative path gets the H5 page header prefixed.
         * forward below does the same and then finishes this page.
         */
        @JavascriptInterface
        public void redirect(String redirectUrl, String title, boolean absolutePath) {
            L.i(TAG, "redirect url is " + redirectUrl + "title: " + title + "isAbsolute: " + absolutePath);
            if (!absolutePath) {
                redirectUrl = H5PageManager.getInstance().getH5PageUrlHeader() + redirectUrl;
            }
            L.i(TAG, "redirect url:" + redirectUrl);
            Intent i = new Intent(ctx, WebPageActivity.class);
            i.putExtra(WebPageActivity.KEY_URL, redirectUrl);
            i.putExtra(WebPageActivity.KEY_TITLE, title);
            startActivity(i);
        }

        @JavascriptInterface
        public void forward(String redirectUrl, String title, boolean absolutePath) {
            L.i(TAG, "forward url is " + redirectUrl + "title: " + title + "isAbsolute: " + absolutePath);
            if (!absolutePath) {
                redirectUrl = H5PageManager.getInstance().getH5PageUrlHeader() + redirectUrl;
            }
            Intent i = new Intent(ctx, WebPageActivity.class);
            i.putExtra(WebPageActivity.KEY_URL, redirectUrl);
            i.putExtra(WebPageActivity.KEY_TITLE, title);
            startActivity(i);
            finish();
        }

        /**
         * Only the "about" tag opens SettingActivity; other tags do nothing.
         */
        @JavascriptInterface
        public void navigateToAppPage(String tag) {
            runOnUiThread(() -> {
                if ("about".equals(tag)) {
                    Intent intent = new Intent(WebPageActivity.this, SettingActivity.class);
                    WebPageActivity.this.startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void goMain() {
            goMainActivity();
        }

        /**
         * Members of an enterprise with a stored id get the page's callback run. Others see the
         * voucher dialog, rebuilt each time from the JSON so its texts match this voucher.
         */
        @JavascriptInterface
        public void goToUseTicket(String callBackString, String value) {
            runOnUiThread(() -> {
                boolean isUserInEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());
                String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
                if (isUserInEnterprise && !StringUtils2.isEmpty(enterpriseId)) {
                    webview.loadUrl("Javascript:" + callBackString + "()");
                } else {
                    VoucherBean bean = mGson.fromJson(value, VoucherBean.class);
                    if (priceTicketsDialog != null) {
                        priceTicketsDialog = null;
                    }
                    showPriceTicketDialog(bean);
                }
            });
        }

        /**
         * Opens the voucher page with the user's key, id, display name, wallet level 0 and gift
         * permission appended. Nothing opens when the voucher entrance or the login is missing.
         * The query always starts with '?'.
         */
        @JavascriptInterface
        public void usingVoucher(String voucherPageUrl) {
            L.i(TAG, "usingVoucher url: " + voucherPageUrl);


            if (getAIDLService() != null) {
                try {
                    loginResponse = getAIDLService().getLoginResponse();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            UIConfigModel.EntranceListBean.EntranceBean voucherEntranceBean = UiConfigPreferences.getInstance().getVoucherEntrance(UrlManager.getUserId());
            L.i(TAG, "usingVoucher mode: " + voucherEntranceBean + " ,loginResponse: " + loginResponse);
            if (voucherEntranceBean != null && loginResponse != null && loginResponse.getUserProfile() != null) {
                boolean present = voucherEntranceBean.getVoucherGiftPermission();
                voucherPageUrl = voucherPageUrl + "?securityKey=" + loginResponse.getSecurityKey() + "&userId=" + loginResponse.getUserProfile().getId() + "&userName=" + loginResponse.getUserProfile().getDisplayName() + "&walletLevel=0&present=" + present;

                //跳转到我的礼券界面
                Intent intent = new Intent(ctx, WebPageActivity.class);
                intent.putExtra(WebPageActivity.KEY_URL, voucherPageUrl);
                WebPageActivity.this.startActivity(intent);
            }

        }

        /**
         * Converts the timestamp into the stored picker fields; Calendar.MONTH is 0-based, so
         * MONTH 2 is stored as 3. Any open duration dialog is hidden first.
         */
        @JavascriptInterface
        public void selectTime(long timeStamp, String callback) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);
            selectYear = calendar.get(Calendar.YEAR);
            selectMonth = calendar.get(Calendar.MONTH) + 1;
            selectDay = calendar.get(Calendar.DAY_OF_MONTH);
            selectHour = calendar.get(Calendar.HOUR_OF_DAY);
            selectMinute = calendar.get(Calendar.MINUTE);
            WebPageActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideDurationPickerDialog();
                    showDateTimePickerDialog(timeStamp, callback);
                }
            });
        }

        /**
         * Parses the duration JSON, hides the date-time dialog, then shows the duration dialog.
         */
        @JavascriptInterface
        public void selectTimeLong(String durationJison, String callback) {
            final DurationInfo durationInfo = mGson.fromJson(durationJison, DurationInfo.class);
            WebPageActivity.this.runOnUiThread(() -> {
                hideDateTimePickerDialog();
                showDurationPickerDialog(durationInfo, callback);
            });
        }

        /**
         * Requests storage. While permission is not yet held, a notice panel explains why; the
         * callback hides it whatever the answer.
         */
        @JavascriptInterface
        public void saveImageToAlbum(String imageUrl) {
            L.i(TAG, "save image to local Album: " + imageUrl);
            runOnUiThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestStorage(WebPageActivity.this, granted -> {
                        if (granted) {
                            try {
                                saveImageToGallery(imageUrl);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                XYToast.show(WebPageActivity.this, R.string.permission_sdcard_tips, 1);
                            }
                        }
                        noticePermissionView.setNoticePermissionVisible(false, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    });
                    if (!PermissionUtils.isStoragePermission(WebPageActivity.this)) {
                        noticePermissionView.setNoticePermissionVisible(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        noticePermissionView.setContentTitle(getString(R.string.str_picture_info), getString(R.string.str_picture_info_describe));
                    }
                } else {
                    saveImageToGallery(imageUrl);
                }
            });
        }

        /**
         * Renders the described picture and saves it, after a storage grant from Android M on.
         */
        @JavascriptInterface
        public void saveImageToLocal(String pictureInfo) {
            runOnUiThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestStorage(WebPageActivity.this, granted -> {
                        if (granted) {
                            try {
                                savePictureToGallery(pictureInfo);
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                XYToast.show(WebPageActivity.this, R.string.permission_sdcard_tips, 1);
                            }
                        }
                    });
                } else {
                    savePictureToGallery(pictureInfo);
                }
            });
        }

        /**
         * Stores the page's callback, then opens the scanner for a result and forwards the
         * enterpriseResource marker. Below Android M no run-time grant is requested.
         */
        @JavascriptInterface
        public void scanQRCode(String callBackString) {
            runOnUiThread(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestCamera(WebPageActivity.this, granted -> {
                        if (granted) {
                            try {
                                jsScanCode = callBackString;
                                Intent intent = new Intent(WebPageActivity.this,QrCodeCaptureActivity.class);
                                if (!StringUtils2.isEmpty(intentFrom) && intentFrom.equals("enterpriseResource")) {
                                    intent.putExtra("flag_intent_guide_from", "enterpriseResource");
                                }
                                startActivityForResult(intent,REQUESTCODE);
                                isJumpToScan = true;
                            } catch (SecurityException e) {
                                e.printStackTrace();
                                XYToast.show(WebPageActivity.this, R.string.permission_camera_and_audio_tips, 1);
                            }
                        }
                    });
                } else {
                    try {
                        jsScanCode = callBackString;
                        Intent intent = new Intent(WebPageActivity.this,QrCodeCaptureActivity.class);
                        if (!StringUtils2.isEmpty(intentFrom) && intentFrom.equals("enterpriseResource")) {
                            intent.putExtra("flag_intent_guide_from", "enterpriseResource");
                        }
                        startActivityForResult(intent,REQUESTCODE);
                        isJumpToScan = true;
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        XYToast.show(WebPageActivity.this, R.string.permission_camera_and_audio_tips, 1);
                    }
                }
            });
        }
    }

    /**
     * Dismisses only while visible; allowing state loss lets this run after the activity has saved
     * its state.
     */
    private void hideDateTimePickerDialog() {
        if (dateTimeDialog != null && dateTimeDialog.isVisible()) {
            dateTimeDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Same rule for the duration dialog.
     */
    private void hideDurationPickerDialog() {
        if (durationDialog != null && durationDialog.isVisible()) {
            durationDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Created on first use with the maximum hour. A choice is sent to the page as JSON holding
     * hour, minute and maxHour.
     */
    private void showDurationPickerDialog(DurationInfo durationInfo, String callback) {
        if(durationDialog == null) {
            durationDialog = new DurationPickerDialog();
            durationDialog.setMaxHour(durationInfo.getMaxHour());
            durationDialog.setDurationListener(new DurationPickerDialog.DurationSelectionListener() {
                @Override
                public void onDurationChoose(int hour, int minute) {
                    L.i(TAG, "onTimeChoose, hour : " + hour + ", minute : " + minute);
                    durationHour = hour;
                    durationMinute = minute;
                    DurationInfo info = new DurationInfo();
                    info.setHour(hour);
                    info.setMinute(minute);
                    info.setMaxHour(durationInfo.getMaxHour());
                    String durationJson = mGson.toJson(info);
                    webview.loadUrl("Javascript:" + callback + "" + "('" + durationJson + "')");
                }

                @Override
                public void onDurationCancel() {
                }
            });
        }
        // Clears any leftover fragment under the tag, shows the dialog synchronously, then
        // preselects the given hour and minute.
        if(!durationDialog.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getSupportFragmentManager().findFragmentByTag("durationPicker") != null) {
                transaction.remove(getSupportFragmentManager().findFragmentByTag("durationPicker")).commitAllowingStateLoss();
            }
            durationDialog.showNow(getSupportFragmentManager(), "durationPicker");
            durationDialog.selectTime(durationInfo.getHour(), durationInfo.getMinute());
        }
    }

    /**
     * Tells the user the camera is unavailable.
     */
    private void showNoPermissionHint() {
        NemoAlertDialog.newInstance(getSupportFragmentManager(),
                getResources().getString(R.string.camera_disabled), R.string.dialog_alert_Known);
    }

    /**
     * 切换横竖屏
     */
    private void fullScreen() {
        // Toggles orientation: portrait requests landscape, anything else requests portrait. It
        // runs when entering and when leaving full screen, so the second call undoes the first.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Applies a tab list from the page. The keys "present" and "voucher" each set selection
     * styling, the click function name and the label; other keys are ignored. A status other than
     * "1" or "0" leaves visibility unchanged.
     */
    private void changeTicketState(String showTab, String status) {
        List<TicketsTab> ticketsTabList = mGson.fromJson(showTab, new TypeToken<List<TicketsTab>>() {
        }.getType());
        if (!StringUtils2.isEmpty(status) && status.equals("1")) {
            linearCenter.setVisibility(View.VISIBLE);
        } else if (!StringUtils2.isEmpty(status) && status.equals("0")) {
            linearCenter.setVisibility(View.GONE);
        }
        if (ticketsTabList != null && ticketsTabList.size() > 0) {
            for (TicketsTab ticketsTable : ticketsTabList) {
                if (ticketsTable.getKey().equals("present")) {
                    isSelectPresent = ticketsTable.isSelected();
                    if (isSelectPresent) {
                        tvGoPresent.setBackground(mContext.getResources().getDrawable(R.drawable.boder_give_code_style));
                    } else {
                        tvGoPresent.setBackground(null);
                    }
                    tvGoPresent.setTextColor(mContext.getResources().getColor(R.color.black));
                    presentClick = ticketsTable.getClick();
                    itemPresentName = ticketsTable.getItem();
                    tvGoPresent.setText(itemPresentName);
                } else if (ticketsTable.getKey().equals("voucher")) {
                    isSelectMyTicket = ticketsTable.isSelected();
                    if (isSelectMyTicket) {
                        tvMyTickets.setBackground(mContext.getResources().getDrawable(R.drawable.boder_give_code_style));
                    } else {
                        tvMyTickets.setBackground(null);
                    }
                    tvMyTickets.setTextColor(mContext.getResources().getColor(R.color.black));
                    myTicketClick = ticketsTable.getClick();
                    itemTicketName = ticketsTable.getItem();
                    tvMyTickets.setText(itemTicketName);
                }
            }
        }
    }

    /**
     * Builds the n-ua header as &-joined key=value pairs: platform, version, screen width*height,
     * maker, model, OS, API level and empty location fields. Accept-Language is the default locale
     * with '_' turned into '-', so en_US becomes en-US.
     */
    private void setAdditionalHttpHeaders() {
        DeviceInfoHelper.DeviceInfo deviceInfo = DeviceInfoHelper.getDeviceInfo();
        StringBuffer additional = new StringBuffer()
                .append("PL=ANDROID")
                .append("&" + "AV=" + VersionUtil.getAppVersionCode(this))
                .append("&" + "DR=18534")
                .append("&" + "RL=" + deviceInfo.getScreenWidth() + "*" + deviceInfo.getScreenHeight())
                .append("&" + "MF=" + deviceInfo.getManufacturer())
                .append("&" + "MO=" + deviceInfo.getModel())
                .append("&" + "OS=" + deviceInfo.getOsVersion())
                .append("&" + "API=" + deviceInfo.getApiLevel())
                .append("&" + "LCLO=")
                .append("&" + "LCLA=");
        additionalHttpHeaders.put("n-ua", additional.toString());
        additionalHttpHeaders.put("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
    }


    /**
     * Ignored when the title is permanent; null becomes an empty title. Posting through the
     * handler runs the update on the main thread.
     */
    private void setWebTitle(String title) {
        if (isPermanentTitle) {
            return;
        }
        if (title == null || title.isEmpty()) {
            webviewTileString = "";
        } else {
            webviewTileString = title;
        }
        changeTitleHandler.post(changeTitleRunnable);
    }

    /**
     * Draws a voucher card into a bitmap: a gradient title, a QR code and a validity line. The
     * file goes under the app's pictures directory; from Android Q a copy is also inserted into
     * the shared Pictures collection. A media-scan broadcast and a toast follow.
     */
    private void saveImageToGallery(String vourcherInfos) {
        if (!StringUtils2.isNotEmpty(vourcherInfos)) {
            return;
        }
        QrVoucher qrVoucher = mGson.fromJson(vourcherInfos, QrVoucher.class);
        String content = qrVoucher.getUrl();
        int amount = qrVoucher.getMoneyAmount();
        long endTime = qrVoucher.getEndTime();
        String expiredTimeStr = qrVoucher.getExpiredTimeStr();
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_image);
        // QR code of the voucher URL, drawn with the logo at 300 by 350.
        logoBitmap = QRCodeUtil.createQRImage(content, 300, 350, logoBitmap);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_qr_tickets, null, false);
        view.setBackground(getResources().getDrawable(R.drawable.bg_image_tickets_style));
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        TextView describeTv = (TextView) view.findViewById(R.id.tv_describe);
        titleTv.setText(mContext.getString(R.string.string_receive_voucher_tip, String.valueOf(amount)));
        describeTv.setText(getString(R.string.string_free_experience_video_tip));
        int[] colors = new int[]{getResources().getColor(R.color.start_text_color), getResources().getColor(R.color.center_text_color),
                getResources().getColor(R.color.end_text_color)};
        float[] positions = new float[]{0, 0.6f, 1};
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, titleTv.getPaint().getTextSize(), colors, positions, Shader.TileMode.CLAMP);
        titleTv.getPaint().setShader(linearGradient);
        TextView dateTv = (TextView) view.findViewById(R.id.tv_date);
        try {
            Calendar ca = Calendar.getInstance();
            ca.setTimeInMillis(endTime);
            // If the end year is three or more years after the current year, the voucher's expiry
            // text is shown; otherwise a formatted end date.
            int endMouth = ca.get(Calendar.YEAR);
            Calendar caa = Calendar.getInstance();
            caa.setTimeInMillis(System.currentTimeMillis());
            int currentMouth = caa.get(Calendar.YEAR);
            if (endMouth - currentMouth >= 3) {
                dateTv.setText(expiredTimeStr);
            } else {
                dateTv.setText(mContext.getString(R.string.string_validity_period_tip, DateUtils.stringToDate(endTime)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.image_qr);
        imageView.setImageBitmap(logoBitmap);
        // The view is laid out offscreen at 325 by 436 dp before being drawn to a bitmap.
        ViewUtils.measureView(view, DensityUtils.dpToPx(325), DensityUtils.dpToPx(436));
        Bitmap bitmap = ViewUtils.createBitmap(view);

        FileOutputStream output = null;
        String dirPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "voucher_qrcode";
        String fileName = "app_voucher_qrcode_" + System.currentTimeMillis() + ".png";
        File dir = new File(dirPath);
        // mkdir creates one directory level; its parent comes from getExternalFilesDir.
        if (!dir.exists()) {
            dir.mkdir();
        }
        File saveFile = new File(dir, fileName);
        try {
            output = new FileOutputStream(saveFile);
            // The private copy is JPEG at quality 90; the shared copy below uses 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri imageUri = null;
        // From Android Q the image is inserted through MediaStore without a file path; below Q the
        // private file's Uri is scanned instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.DownloadColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.DownloadColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.DownloadColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try {
                if (imageUri != null) {
                    OutputStream outputStream = resolver.openOutputStream(imageUri);
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageUri = Uri.fromFile(saveFile);
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
        XYToast.show(this, R.string.save_success, 0);
    }


    /**
     * Renders the year-end summary card described by the JSON and saves it the same way as
     * saveImageToGallery. Only type "2020YearEndSummary" prepares the bitmap and path.
     */
    private void savePictureToGallery(String pictureVo) {
        if (StringUtils2.isEmpty(pictureVo)){
            return;
        }
        Bitmap bitmap = null;
        ContentDesBean contentDesBean = JsonUtils.fromJson(pictureVo,ContentDesBean.class);
        String fileName = null;
        String dirPath = null;
        if ("2020YearEndSummary".equals(contentDesBean.getType())){
            yearsEndSummaryBinding = (LayoutYearsEndSummaryBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_years_end_summary,
                    null, false);
            String latestTime = null;
            String lastCallTime = null;
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_image);
            logoBitmap = QRCodeUtil.createQRImage(contentDesBean.getContent().getLink(), 300, 350,
                    logoBitmap);
            yearsEndSummaryBinding.imageQr.setImageBitmap(logoBitmap);
            yearsEndSummaryBinding.tvTitle.setText(contentDesBean.getContent().getTitle());
            // latestTime holds two values joined by '#'; for example, "A#B" gives latestTime A and
            // lastCallTime B for the summary placeholders.
            if (StringUtils2.isNotEmpty(contentDesBean.getContent().getLatestTime())) {
                String[] split = contentDesBean.getContent().getLatestTime().split("#");
                latestTime = split[0];
                lastCallTime = split[1];
            }
            // The title is set again from the shareTitle field, which the last share call stored.
            yearsEndSummaryBinding.tvTitle.setText(shareTitle);
            String content = getString(R.string.str_year_summary, contentDesBean.getContent().getTotalCallDuration(),
                    contentDesBean.getContent().getTotalNightUseCount(), latestTime, lastCallTime);
            // The formatted summary has four lines. Lines one and two always appear, line three
            // only with a night-use count, and line four only with latestTime. Newlines become
            // <br> for Html.fromHtml.
            String[] arrays = new String[4];
            StringBuilder contentBuilder = new StringBuilder();
            if (StringUtils2.isNotEmpty(content)){
                arrays = content.split("\n");
            }
            contentBuilder.append(arrays[0] + "\n");
            contentBuilder.append(arrays[1] + "\n");
            if (StringUtils2.isNotEmpty(contentDesBean.getContent().getTotalNightUseCount())){
                contentBuilder.append(arrays[2] + "\n");
            }
            if (StringUtils2.isNotEmpty(contentDesBean.getContent().getLatestTime())){
                contentBuilder.append(arrays[3] + "\n");
            }
            yearsEndSummaryBinding.tvContent.setText(Html.fromHtml(contentBuilder.toString().replace("\n", "<br>")));
            yearsEndSummaryBinding.tvMotto.setText(contentDesBean.getContent().getSlogan());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) yearsEndSummaryBinding.tvMotto.getLayoutParams();
            // A tall motto line (75 px or more, or 63 px or more on tablets) gets an 18 dp top
            // margin; otherwise 40 dp.
            if (yearsEndSummaryBinding.tvMotto.getLineHeight() >= 75){
                layoutParams.topMargin = DensityUtils.dpToPx(18);
            } else if (DeviceUtil.isTabletDevice(this) && yearsEndSummaryBinding.tvMotto.getLineHeight() >= 63){
                layoutParams.topMargin = DensityUtils.dpToPx(18);
            } else {
                layoutParams.topMargin = DensityUtils.dpToPx(40);
            }
            yearsEndSummaryBinding.tvMotto.setLayoutParams(layoutParams);
            // Laid out offscreen at 320 by 520 dp and drawn to a bitmap.
            ViewUtils.measureView(yearsEndSummaryBinding.layoutYear, DensityUtils.dpToPx(320), DensityUtils.dpToPx(520));
            bitmap = ViewUtils.createBitmap(yearsEndSummaryBinding.layoutYear);
            dirPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "years_end_summary";
            fileName = "app_years_end_summary_"  + System.currentTimeMillis() + ".png";
        }
        FileOutputStream output = null;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File saveFile = new File(dir, fileName);
        try {
            output = new FileOutputStream(saveFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.DownloadColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.DownloadColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.DownloadColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try {
                if (imageUri != null) {
                    OutputStream outputStream = resolver.openOutputStream(imageUri);
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageUri = Uri.fromFile(saveFile);
        }
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
        XYToast.show(this, R.string.save_success, 0);
    }


    /**
     * Downloads the image to localFileName plus ".tmp" on an io thread. On success it is renamed
     * to localFileName on the main thread; failures delete the partial file. A malformed URL
     * throws in new URL and is only printed.
     */
    private void downloadShareThumbnail(final String urlThumbnail, final String localFileName) {
        try {
            final String tmpLocalFile = localFileName + ".tmp";
            final URL theUrl = new URL(urlThumbnail);
            GeneralHttpManager.getInstance().downloadFile(theUrl.toString(), tmpLocalFile).subscribeOn(
                    Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpCallback<Response>(theUrl.toString()) {
                @Override
                public void onException(Throwable e) {
                    deleteProfilePicture(tmpLocalFile);
                    e.printStackTrace();
                }

                @Override
                public void onHttpError(HttpException e, String rawString, boolean isRawHttpCallBack) {
                    super.onHttpError(e, rawString, isRawHttpCallBack);
                    deleteProfilePicture(tmpLocalFile);
                }

                @Override
                public void onNext(Response response, boolean isRawHttpCallBack) {
                    if (response.isSuccessful()) {
                        L.i(TAG, "succeed to download share picture " + urlThumbnail);
                        renameProfilePicture(tmpLocalFile, localFileName);
                    } else {
                        L.i(TAG, "failed to download share picture " + urlThumbnail);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a page function through a Javascript: URL. Data is escaped for a single-quoted JS
     * string: backslash, quote, newline and carriage return. For example, data it's becomes
     * cb('it\'s'). Without data the function is called with no arguments.
     */
    private void executeJsCallback(String jsCallback, String data) {
        if (data != null) {
            // 转义参数，避免破坏 JS 字符串
            String escapedData = data.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            webview.loadUrl("Javascript:" + jsCallback + "" + "('" + escapedData + "')");
        } else {
            webview.loadUrl("Javascript:" + jsCallback + "" + "()");
        }
    }

    /**
     * Opens the schedule page in WebBusinessActivity with a random v value from 0 to 9999 and
     * fixed flags, then finishes.
     */
    private void goToCalendar() {
        String url = H5PageManager.getInstance().getH5PageHost() + "my-schedule.html" + "?v=" + (int)(Math.random() * 10000) + "&h5versionCode=" + "1" + "&" + "hideInviteAttendee=true&hideNewLive=true";

        String title = getString(R.string.my_calendar);

        Intent intent = new Intent(this, WebBusinessActivity.class);
        intent.putExtra("web_business_url", url);
        intent.putExtra("web_business_title", title);
        startActivity(intent);
        finish();
    }


    /**
     * Fetches the user's name and id from the service when not yet known, then parses the share
     * JSON into the shared share fields. It branches on from: enterpriseCombine reads the merge
     * id, and schedule reads the share code or parses one from shareUrl. live preloads the image,
     * and voucher and 2020YearEndSummary image shares prepare texts or render card bitmaps.
     */
    @RequiresApi(api = 21)
    private void shareWx(String shareJson, boolean onClick) {
        if (StringUtils2.isEmpty(userName) && getAIDLService() != null) {
            try {
                loginResponse = getAIDLService().getLoginResponse();
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    userName = loginResponse.getUserProfile().getDisplayName();
                    userId = loginResponse.getUserProfile().getId();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils2.isEmpty(shareJson)) {
            ShareBean shareBean = JsonUtils.fromJson(shareJson, ShareBean.class);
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
                if (!StringUtils2.isEmpty(shareDesc)) {
                    shareDesBean = JsonUtils.fromJson(shareDesc, ShareBean.ShareDes.class);
                }
                if (!StringUtils2.isEmpty(params)) {
                    paramsBean = JsonUtils.fromJson(params, ShareBean.ParamsBean.class);
                }
                if (!StringUtils2.isEmpty(from) && from.equals("enterpriseCombine")) {
                    if (!StringUtils2.isEmpty(shareDesc)) {
                        shareDesBean = JsonUtils.fromJson(shareDesc, ShareBean.ShareDes.class);
                    }
                    if (paramsBean != null) {
                        mergeId = paramsBean.getMergeId();
                    }
                    if (shareDesBean != null) {
                        String applyName = shareDesBean.getApplyName();
                        String receiveName = shareDesBean.getReceiveName();
                        if (!StringUtils2.isEmpty(shareType) && shareType.equals("mp")) {
                            getString(R.string.string_merge_join_company_tip, applyName);
                            getString(R.string.string_accoutn_merge_tip);
                        }
                    }
                } else if (!StringUtils2.isEmpty(from) && from.equals("schedule")) {
                    if (!StringUtils2.isEmpty(shareDesc)) {
                        shareDesBean = JsonUtils.fromJson(shareDesc, ShareBean.ShareDes.class);
                    }
                    if (paramsBean != null) {
                        shareCode = paramsBean.getShareCode();
                    }
                    if (StringUtils2.isEmpty(shareCode)) {
                        shareCode = ShareUtils.parseShareCode(shareUrl);
                    }
                    if (shareDesBean != null && !StringUtils2.isEmpty(shareType)) {
                        shareType.equals("mp");
                    }
                } else if (!StringUtils2.isEmpty(from) && from.equals("live")) {
                    try {
                        ImageLoader.getInstance().preloadBitmap(shareImage, new RequestListener<Bitmap>() {
                            @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                L.i(TAG, "load image file failure:" + e.getMessage());
                                if (!StringUtils2.isEmpty(shareType)) {
                                    shareType.equals("card");
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                L.i(TAG, "load image file success !!!");
                                if (!StringUtils2.isEmpty(shareType)) {
                                    shareType.equals("card");
                                }
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        L.e(TAG, "catch exception, share to wechat by default image" + e.getStackTrace());
                        if (!StringUtils2.isEmpty(shareType)) {
                            shareType.equals("card");
                        }
                    }
                } else {
                    String latestTime = null;
                    if (!StringUtils2.isEmpty(from) && from.equals("voucher")) {
                        if (paramsBean != null) {
                            type = paramsBean.getType();
                            if (!StringUtils2.isEmpty(type) && type.equals("voucher")) {
                                paramsBean.getDispenseRecordId();
                                paramsBean.getMd5();
                                paramsBean.getVoucherId();
                                String mometAmount = paramsBean.getMoneyAmount();
                                paramsBean.getDispenseUserId();
                                paramsBean.getTypeName();
                                paramsBean.getDispenseEnterpriseId();
                                paramsBean.getDispenseNum();
                                paramsBean.getEndTime();
                                int typeGroup = paramsBean.getTypeGroup();
                                System.currentTimeMillis();
                                getString(R.string.string_free_use_cloud_meeting);
                                if (!StringUtils2.isEmpty(shareType) && shareType.equals("mp")) {
                                    if (typeGroup == 1) {
                                        getString(R.string.string_mp_ticket_tip, mometAmount);
                                    } else if (typeGroup == 2) {
                                        getString(R.string.string_mp_train_voucher_tip, mometAmount);
                                    }
                                } else if (!StringUtils2.isEmpty(shareType)) {
                                    shareType.equals("card");
                                }
                            } else if (!StringUtils2.isEmpty(type) && type.equals("meeting")) {
                                paramsBean.getTopic();
                                String time = paramsBean.getTime();
                                String meetingNumber = paramsBean.getMeetingNumber();
                                paramsBean.getShareCode();
                                getString(R.string.cmr_share_time, time);
                                getString(R.string.cmr_share_content, meetingNumber);
                            } else if (!StringUtils2.isEmpty(type) && type.equals("invite")) {
                                EnterpriseInfoPreferences.getInstance().getEnterpriseId(loginResponse.getUserProfile().getId());
                                EnterpriseInfoPreferences.getInstance().getEnterpriseName(loginResponse.getUserProfile().getId());
                                String displayName = loginResponse.getUserProfile().getDisplayName();
                                loginResponse.getUserProfile().getId();
                                // Names longer than five characters are cut to four plus an
                                // ellipsis: "Alexander" becomes "Alex…".
                                getString(R.string.string_invate_click_use,
                                        displayName.length() > 5 ? displayName.substring(0, 4) + "\u2026" : displayName);
                                System.currentTimeMillis();
                            } else if ("qrImage".equals(type)) {
                                String qrUrl = paramsBean.getUrl();
                                String moneyAmount = paramsBean.getMoneyAmount();
                                String endTime = paramsBean.getEndTime();
                                String expiredTimeStr = paramsBean.getExpiredTimeStr();
                                Bitmap qrBitmap = QRCodeUtil.createQRImage(qrUrl, 300, 350,
                                        BitmapFactory.decodeResource(getResources(), R.drawable.logo_image));
                                View view = LayoutInflater.from(this).inflate(R.layout.layout_qr_tickets, null, false);
                                view.setBackground(getResources().getDrawable(R.drawable.bg_image_tickets_style));
                                TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
                                titleTv.setText(mContext.getString(R.string.string_receive_voucher_tip, moneyAmount));
                                int[] colors = new int[]{getResources().getColor(R.color.start_text_color), getResources().getColor(R.color.center_text_color),
                                        getResources().getColor(R.color.end_text_color)};
                                float[] positions = new float[]{0, 0.6f, 1};
                                LinearGradient linearGradient = new LinearGradient(0, 0, 0, titleTv.getPaint().getTextSize(), colors, positions, Shader.TileMode.CLAMP);
                                titleTv.getPaint().setShader(linearGradient);
                                TextView dateTv = (TextView) view.findViewById(R.id.tv_date);
                                Calendar ca = Calendar.getInstance();
                                // endTime is a string of milliseconds; Long.parseLong throws
                                // NumberFormatException for any other text.
                                ca.setTimeInMillis(Long.parseLong(endTime));
                                int endYear = ca.get(Calendar.YEAR);
                                Calendar caa = Calendar.getInstance();
                                caa.setTimeInMillis(System.currentTimeMillis());
                                if (endYear - caa.get(Calendar.YEAR) >= 3) {
                                    dateTv.setText(expiredTimeStr);
                                } else {
                                    try {
                                        dateTv.setText(mContext.getString(R.string.string_validity_period_tip,
                                                DateUtils.stringToDate(Long.parseLong(endTime))));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                ((ImageView) view.findViewById(R.id.image_qr)).setImageBitmap(qrBitmap);
                                ViewUtils.measureView(view, DensityUtils.dpToPx(325), DensityUtils.dpToPx(436));
                                ViewUtils.createBitmap(view);
                            }
                        }
                    } else if ("2020YearEndSummary".equals(from) && "image".equals(shareType)) {
                        yearsEndSummaryBinding = (LayoutYearsEndSummaryBinding) DataBindingUtil.inflate(LayoutInflater.from(this),
                                R.layout.layout_years_end_summary, null, false);
                        String lastCallTime;
                        // Same four-line summary rule as savePictureToGallery, driven by
                        // shareDesBean.
                        if (StringUtils2.isNotEmpty(shareDesBean.getLatestTime())) {
                            String[] split = shareDesBean.getLatestTime().split("#");
                            latestTime = split[0];
                            lastCallTime = split[1];
                        } else {
                            lastCallTime = null;
                        }
                        yearsEndSummaryBinding.tvTitle.setText(shareTitle);
                        String content = getString(R.string.str_year_summary, shareDesBean.getTotalCallDuration(),
                                shareDesBean.getTotalNightUseCount(), latestTime, lastCallTime);
                        String[] arrays = new String[4];
                        StringBuilder contentBuilder = new StringBuilder();
                        if (StringUtils2.isNotEmpty(content)) {
                            arrays = content.split("\n");
                        }
                        contentBuilder.append(arrays[0] + "\n");
                        contentBuilder.append(arrays[1] + "\n");
                        if (StringUtils2.isNotEmpty(shareDesBean.getTotalNightUseCount())) {
                            contentBuilder.append(arrays[2] + "\n");
                        }
                        if (StringUtils2.isNotEmpty(shareDesBean.getLatestTime())) {
                            contentBuilder.append(arrays[3] + "\n");
                        }
                        yearsEndSummaryBinding.tvContent.setText(Html.fromHtml(contentBuilder.toString().replace("\n", "<br>")));
                        yearsEndSummaryBinding.tvMotto.setText(shareDesBean.getSlogan());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) yearsEndSummaryBinding.tvMotto.getLayoutParams();
                        if (yearsEndSummaryBinding.tvMotto.getLineHeight() >= 75) {
                            layoutParams.topMargin = DensityUtils.dpToPx(18);
                        } else if (DeviceUtil.isTabletDevice(this) && yearsEndSummaryBinding.tvMotto.getLineHeight() >= 63) {
                            layoutParams.topMargin = DensityUtils.dpToPx(18);
                        } else {
                            layoutParams.topMargin = DensityUtils.dpToPx(40);
                        }
                        yearsEndSummaryBinding.tvMotto.setLayoutParams(layoutParams);
                        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_image);
                        Bitmap qrBitmap = QRCodeUtil.createQRImage(shareDesBean.getLink(), 300, 350, logoBitmap);
                        yearsEndSummaryBinding.imageQr.setImageBitmap(qrBitmap);
                        ViewUtils.measureView(yearsEndSummaryBinding.layoutYear, DensityUtils.dpToPx(320), DensityUtils.dpToPx(520));
                        ViewUtils.createBitmap(yearsEndSummaryBinding.layoutYear);
                    }
                }
            }
        }
    }

    /**
     * Parses the share JSON into the same shared fields as shareWx; voucher shares prepare their
     * texts.
     */
    private void shareQyWeixin(String shareJson) {
        if (!StringUtils2.isEmpty(shareJson)) {
            ShareBean shareBean = JsonUtils.fromJson(shareJson, ShareBean.class);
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
                if (!StringUtils2.isEmpty(params)) {
                    paramsBean = JsonUtils.fromJson(params, ShareBean.ParamsBean.class);
                }
                if (!StringUtils2.isEmpty(from) && from.equals("voucher")) {
                    if (paramsBean != null) {
                        type = paramsBean.getType();
                        if (!StringUtils2.isEmpty(type) && type.equals("voucher")) {
                            paramsBean.getDispenseRecordId();
                            paramsBean.getMd5();
                            paramsBean.getVoucherId();
                            String mometAmount = paramsBean.getMoneyAmount();
                            paramsBean.getDispenseUserId();
                            paramsBean.getTypeName();
                            paramsBean.getDispenseEnterpriseId();
                            paramsBean.getDispenseNum();
                            paramsBean.getEndTime();
                            System.currentTimeMillis();
                            getString(R.string.string_mp_ticket_tip, mometAmount);
                            getString(R.string.string_free_use_cloud_meeting);
                            if (!StringUtils2.isEmpty(shareType) && shareType.equals("card")) {
                                getString(R.string.cmr_share_url, shareUrl);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the meeting screen to call the device as an outgoing call. The device is built locally
     * as type 2 and public, and its id serves as both remote URI and conference number. The
     * ring-reminder and camera-control flags travel as extras.
     */
    private void startWatch(long deviceID, Boolean allowRingReminder, Boolean allowControlCamera) {
        UserDevice remoteDevice = new UserDevice();
        remoteDevice.setId(deviceID);
        remoteDevice.setType(2);
        remoteDevice.setDisplayName(getResources().getString(R.string.featurenemo));
        remoteDevice.setPublicNemo(true);
        Intent intent = new Intent(this, JalrovikMeetingActivity.class);
        intent.putExtra("key_ring_reminder", allowRingReminder);
        intent.putExtra("key_control_camera", allowControlCamera);
        // the meeting screen calls the device it is handed
        CallMeetingParam param = new CallMeetingParam();
        param.setAction(IntentActions.Call.OUTGOING);
        param.setRemoteUri(RemoteUri.generateUri(String.valueOf(remoteDevice.getId()), remoteDevice.getDeviceType().name()));
        param.setRemoteName(remoteDevice.getDisplayName());
        param.setConferenceNo(String.valueOf(remoteDevice.getId()));
        intent.putExtra("callMeetingParam", param);
        startActivity(intent);
    }

    /**
     * Returns the text between key and the next '&'. For example, "x?deviceId=42&a=1" with
     * deviceId= gives "42". Returns "" for null content or when the key is absent or at index 0.
     * split treats the key as a regular expression; the URL_CONTENT keys contain no special
     * characters.
     */
    private String parseValueByKey(final String content, final String key) {
        if (content == null) {
            return "";
        } else {

            if (content.indexOf(key) > 0) {
                String[] contents = content.split(key);
                if (contents.length > 1) {
                    String deviceID = content.split(key)[1].split(URL_CONTENT_WEBVIEW_SPLISH)[0];
                    return deviceID;
                }
            }
        }

        return "";

    }

    /**
     * Finds the first &-separated query segment that contains paramName anywhere, drops
     * paramName.length()+1 characters and percent-decodes the rest. For example,
     * "?shareTitle=Hi%20there" gives "Hi there". Returns "" when there is no '?' or no match.
     */
    private String getParamterValueFromURL(String urlPath, String paramName) {
        String paramString = "";
        if (urlPath.contains("?")) {
            String urlParam = urlPath.substring(urlPath.indexOf("?") + 1);
            String paramspData[] = urlParam.split("&");
            if (paramspData != null) {
                for (int index = 0; index < paramspData.length; index++) {
                    if (paramspData[index].contains(paramName)) {
                        paramString = paramspData[index].substring((paramName.length() + 1));
                        return DpUtils.decodeOrDefault(paramString, "");
                    }
                }
            }
        }
        return paramString;
    }

    /**
     * The WebView is destroyed before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }

        super.onDestroy();
    }

    /**
     * Back key: a pending push action goes to the main screen. A live-notification page also goes
     * there and passes the key to super. Otherwise the page's close function, history and
     * finishing are tried, and super.onKeyDown is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (UserConfigPreferences.getInstance().isNconsolePushAction()) {
                UserConfigPreferences.getInstance().setNconsolePushAction(false);
                goMainActivity();
            } else {
                if (back2MainWhenClickClose) {
                    goMainActivity();
                    return super.onKeyDown(keyCode, event);
                }
                L.i(TAG, "onKeyDown:" + jsGoBack);
                if (DpUtils.isNotEmpty(jsGoBack) && !jsGoBack.equals("undefined")) {
                    executeJsCallback(jsGoBack, null);
                } else {
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finish();
                    }
                }
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Tells the page it resumed and resumes the WebView. After 500 ms, a cloudMeeting page reloads
     * when another page set the refresh flag; enterprise/pay pages are not reloaded here. Activity
     * results are delivered before onResume, so cancelFilePathCallback only clears a chooser left
     * unanswered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webview.loadUrl("Javascript:onResume()");
        if (webview != null) {
            webview.onResume();
        }
        isRefresh = UserConfigPreferences.getInstance().isWebRefresh();
        new Handler().postDelayed(() -> {
            if (url != null) {
                if (url.contains("enterprise/pay")) {
                    L.i(TAG, "no reload");
                } else if (!StringUtils2.isEmpty(from) && from.equals("cloudMeeting") && isRefresh) {
                    webview.reload();
                    UserConfigPreferences.getInstance().setWebRefresh(false);
                }

            }
        }, 500);
        cancelFilePathCallback();

    }


    /**
     * Pauses WebView work before the activity itself pauses.
     */
    @Override
    protected void onPause() {
        if (webview != null) {
            webview.onPause();
        }
        super.onPause();

    }

    @Override
    protected void onMessage(Message msg) {

    }

    /**
     * Once the service binds, reads the meeting room and login, fills userInfo with profile, room
     * and UI configs, and saves it through H5PageManager. Skipped when no service is available or
     * the page came from ConfirmPhoneActivity. RemoteException is logged.
     */
    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        if (getAIDLService() == null || "ConfirmPhoneActivity".equals(intentFrom)) {
            return;
        }
        mContactApiManager.setService(service);
        try {
            String configs = JsonUtils.toJson(UiConfigPreferences.getInstance().getAllConfigs());
            getAIDLService().getPushAdvertUrl(urlKeyId);
            cmr = getAIDLService().getCmr();
            loginResponse = getAIDLService().getLoginResponse();
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                userName = loginResponse.getUserProfile().getDisplayName();
                userId = loginResponse.getUserProfile().getId();
                userInfo.copyFromLoginResponse(loginResponse, cmr == null ? null : cmr.getMeetingNumber(), VersionUtil.getCodeVersionName(), configs);
            }

            if (cmr != null) {
                userInfo.setCmrId(cmr.getId());
                userInfo.setCmrName(cmr.getDisplayName());
            }
            displayUpgrade = AppConfigPreference.getInstance().isUpgrade(UrlManager.getUserId());
            userInfo.setDisplayUpgrade(displayUpgrade);
            H5PageManager.getInstance().saveH5NeedData(this, userInfo);
        } catch (RemoteException e) {
            L.e("service getPushfullUrl error", e);
        }
    }

    /**
     * Shows the share-target picker; after a choice the thumbnail is preloaded and the share event
     * reported.
     */
    private void onSelectShareWebview(final String shareTitle, final String shareDescript,final String shareUri, final String shareThumbnail, final String shareThumbnailFile) {
        ShareWebViewSelectDialog.newInstance(getSupportFragmentManager(), new ShareWebViewSelectDialog.InputCallback() {
            @Override
            public void onCallback(ShareWebViewSelectDialog.ShareType type) {
                ShareWebViewSelectDialog.ShareType circleType = ShareWebViewSelectDialog.ShareType.WEIXIN_CIRCLE;
                L.i(TAG, "share url: " + shareUri);
                ImageLoader.getInstance().preloadBitmap(shareThumbnail, new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        L.i(TAG, "load image file failure:" + e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        L.i(TAG, "load image file success !!!");
                        return false;
                    }
                });
                sendShareEvent();
            }

        });
    }

    /**
     * Reports the stored share type and URL to the service when it is bound; RemoteException is
     * printed.
     */
    private void sendShareEvent() {
        ServiceAidl aidlService = getAIDLService();
        if (aidlService != null) {
            try {
                aidlService.reportShareEvent(shareTypeString, shareUriString);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
