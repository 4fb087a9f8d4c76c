/*
 * Runs a camera QR scanner and turns each decoded text into one action: binding a device by serial
 * or code, opening a contact, opening live, vote, voucher or plain web pages, joining a Wi‑Fi
 * screen share, signing in on another device, scan-to-sign check-in, or binding an NC20 terminal
 * to an enterprise. onResultCallback chooses the route by looking for markers in the text. Most
 * routes call the AIDL service of the base activity, and its answers come back as Messages in
 * onMessage, which opens the next screen or a dialog. Values parsed from the scan are kept in
 * fields for those later handlers. Rescan buttons restart the camera decode.
 */
package com.valvirex.android.activity.business.actions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Patterns;
import com.valvirex.android.utils.StringUtils;
import android.utils.CryptoUtil;
import android.utils.DpUtils;
import android.utils.NetworkUtil;
import android.utils.StringUtil;
import android.utils.VersionUtil;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.ContactDetailActivity;
import com.valvirex.android.activity.business.NemoDetailActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.apsharescreen.ApShareScreenActivity;
import com.valvirex.android.activity.login.InviteMsgActivity;
import com.valvirex.android.activity.login.ScanLoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.H5PageManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.ScanningSignParams;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.NoticePermissionView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.google.gson.Gson;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.camera.FrontLightMode;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;

import app.json.JsonUtils;
import callback.HttpCallback;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;

/**
 * Receives decode results from CaptureHelper through OnCaptureCallback and service replies through
 * onMessage.
 */
public class QrCodeCaptureActivity extends BaseMobileActivity implements OnCaptureCallback {

    public static final String TAG = "QrCodeCaptureActivity";
    private static final int REQUEST_CODE = 1;
    /**
     * Set in onPause and cleared in onResume. While it is true, onMessage drops every service
     * message, so replies that arrive while the screen is in the background are lost rather than
     * queued.
     */
    private AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Set to true when a code is decoded, and reset to false by every dialog button that restarts
     * preview and decode.
     */
    private AtomicBoolean scanSucceed = new AtomicBoolean(false);
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private View ivTorch;
    private CaptureHelper mCaptureHelper;
    private TextView tvCenterTitle;
    private ImageView imageBackClose;

    /**
     * The substring offsets used with these markers are their lengths, for example 3 for "sn=" and
     * 11 for "deviceType=", so that the value starts right after the marker.
     */
    public static final String SN_KEY = "sn=";
    public static final String KEY_DEVICE_TYPE = "deviceType=";
    public static final String LIVE_VIDEO_URL = "liveVideoUrl=";
    public static final String LIVE_VOTE_URL = "vendor.example/vote";
    public static final String LIVE_PRE_VOTE_URL = "vendor.example/pre/vote";
    public static final String LIVE_EDU_VOTE_URL = "vendoredu.example/vote";
    public static final String VOTE_URL = "/vote";
    public static final String AP_SHARE_SCREEN = "apsharescreen";
    public static final String OBJ = "obj=";
    public static final String CONTACT_KEY = "cellphone=";
    public static final String NEMO_NUMBER = "nemoNumber=";
    public static final String NEMO_ONWER = "owner=";
    /**
     * Passed to ContactDetailActivity as m_requestType. It is -1 after onCreate, 3 for a cellphone
     * scan and 4 for a nemoNumber or owner scan.
     */
    private int RequestType;
    private DatabaseAccessor mDBA;

    public static final String NC20_URL_DEVICEID="androidTouchId=";
    public static final String NC20_URL_DEVICEID_SECOND="id=";

    public static final String SCAN_DEVICE_TYPE="&type=";
    public static final String SCAN_DEVICE_TYPE_SECOND = "&t=";

    /**
     * Generated fresh in onCreate and used only by parseDecryptString to decrypt the obj= payload.
     */
    private byte[] encryptKey;
    private String nc20DeviceId;
    private String nc2DisplayName;
    private String enterpriseId;
    public static final String QR_CODE_SCANNING_SIGN = "act/signed";
    private static final String QR_CODE_SCANNING_PLATFORM = "?platform=XYAPP";
    /**
     * Filled by the BS_SYNC_INVITE_FREND_RESPONSE message, and read when the guide flow leaves
     * this screen to decide between the invitation list and the main screen.
     */
    private List<FriendReqData> friendReqs = new ArrayList<>();
    /**
     * Built in parseQrData from the server JSON. It is reused in onActivityResult after the user
     * creates an enterprise, so it must be set before the create-enterprise page is opened.
     */
    private ScanningSignParams params;
    private String checkInType = "APPSCAN";
    private ProgressDialog2 dialog;
    private NoticePermissionView mPermissionView;

    //登录app的二维码
    public static final String SCAN_APP_LOGIN = "&t=login";
    public static final String SCAN_APP_LOGIN_TOKEN = "k=";
    private String scanLoginToken;

    public static final String SCAN_APP_VOUCHER = "app/webv";
    private String devSN = "";
    private String deviceType = "";
    /**
     * Read from the flag_intent_guide_from extra. "flag_intent_guide" sends exits to the
     * invitation or main screen, "enterpriseResource" returns NC20 bind results to the caller, and
     * other values or an empty value mostly just finish.
     */
    private String intentFrom;
    /**
     * Text after &type= or &t= in an NC20 scan. It is copied into the NC20Response that is
     * returned to an enterpriseResource caller.
     */
    private String scanDeviceType;
    /**
     * These four fields are filled from a successful NC20 bind response when it carries an
     * attached resource, and are left unchanged otherwise.
     */
    private NC20Response.AttachedResource attachedResource;
    private String cloudNumber;
    private String count;
    private String limitTime;
    private String enterpriseName;
    /**
     * Loaded from enterprise preferences in bindNC20ToEnterprise only when a login user is known;
     * otherwise it keeps its earlier value, which starts as false.
     */
    private boolean userInEnterprise;
    private boolean belongToEnterprice;


    /**
     * Shows a non-cancelable confirm dialog naming the enterprise the terminal will join.
     * Confirming shows the wait dialog and asks the service to bind; the bind outcome returns as a
     * BS_BIND_NC20_DEVICE_ENTERPRISE message.
     */
    private void addNC20Terminal(String realTerminalId, String enterpriseId, String termianlDisplayName, String terminalEnterpriseName) {
        String messageText = getString(R.string.bind_nc20_terminal_enterprise, terminalEnterpriseName);
        DoubleButtonDialog2 doubleButtonDialog2 = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.dialog_add_terminal_title))
                .setContent(messageText)
                .build();
        // Non-cancelable, so the user has to pick one of the two buttons and the screen is never
        // left without a decision.
        doubleButtonDialog2.setCancelable(false);
        doubleButtonDialog2.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
                                            @Override
                                            public void onPrimaryButtonClicked(Button button) {
                                                showWaitDialog();
                                                bindNC20DeviceToEnterprise(realTerminalId, enterpriseId);
                                            }

                                            @Override
                                            public void onSecondButtonClicked(Button button) {

                                                // Declining inside the guide flow goes on to
                                                // invitations or the main screen instead of simply
                                                // closing this screen.
                                                if (!StringUtils2.isEmpty(intentFrom)){
                                                    if (intentFrom.equals("flag_intent_guide")) {
                                                        onSyncInviteFriendResult();
                                                    } else {
                                                        finish();
                                                    }
                                                } else {
                                                    finish();
                                                }
                                            }
                                        }
        );

        // Added through a fragment transaction under the tag "Exist", the same tag the other
        // dialogs here use.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(doubleButtonDialog2, "Exist");
        ft.commit();
    }


    /**
     * Shown for error 4108. The first action opens a download page in the browser. Cancel clears
     * scanSucceed and restarts decoding so a new scan can be made.
     */
    private void alertDialogForCrossWorldScan() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
                    Uri uri = Uri.parse("http://dev.vendor.example/app");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }, () -> {
                    scanSucceed.set(false);
                    mCaptureHelper.restartPreviewAndDecode();
                },
                getString(R.string.dialog_alert_title), getString(R.string.scan_error_4108), R.string.go_download,
                R.string.action_cancel);
    }

    /**
     * Generic error dialog. The primary button dismisses it and restarts decoding for a rescan.
     * The second button goes to the guide exit when intentFrom is the guide flag, finishes when
     * intentFrom is empty, and does neither for any other intentFrom value.
     */
    private void alertMsg(int msgResID, int buttonName){
        DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.dialog_alert_title))
                .setContent(getString(msgResID))
                .setPrimaryButtonText(getString(buttonName))
                .build();
        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                dialog.dismiss();
                scanSucceed.set(false);
                mCaptureHelper.restartPreviewAndDecode();
            }

            @Override
            public void onSecondButtonClicked(Button button) {
                if (!StringUtils2.isEmpty(intentFrom)){
                    if (intentFrom.equals("flag_intent_guide")) {
                        onSyncInviteFriendResult();
                    }
                } else {
                    finish();
                }

            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, "Exist");
        ft.commit();
    }

    /**
     * Always hides the wait dialog. A null response then shows no alert. Code 700 offers a rescan,
     * 4109 reports that the device is already in an enterprise, and any other code shows a generic
     * failure.
     */
    private void bindNC20DeviceEnterpriseFail(NC20Response nc20Response) {
        dismissWaitDialog();
        if (nc20Response != null) {
            int errorCode = nc20Response.getErrorCode();
            switch (errorCode) {
                case 700:
                    alertMsg(R.string.server_inner_error, R.string.button_text_rescan);
                    break;
                case 4109:
                    alertMsg(R.string.nc20_device_exist_enterprise, R.string.sure);
                    break;
                default:
                    alertMsg(R.string.add_members_failed, R.string.sure);
                    break;
            }
        }
    }

    /**
     * Records the attached resource, if any, then opens MainActivity with flag_intent_nc20. In the
     * guide flow the task is cleared first and a slide-out animation is used. For a non-empty,
     * non-guide intentFrom the method does not navigate; "enterpriseResource" never reaches it
     * because onMessage handles that case first.
     */
    private void bindNC20DeviceEnterpriseSuccess(NC20Response nc20Response) {
        dismissWaitDialog();
        attachedResource = nc20Response != null ? nc20Response.getAttachedResource() : null;
        L.i(TAG, "attachedResource:" + attachedResource);
        if (attachedResource != null) {
            cloudNumber = attachedResource.getNumber();
            count = attachedResource.getCount();
            limitTime = attachedResource.getLimitTime();
        }
        if (!StringUtils2.isEmpty(intentFrom)) {
            if (intentFrom.equals("flag_intent_guide")) {
                Intent intent = new Intent(QrCodeCaptureActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the guide screens from the back stack,
                // so Back from MainActivity cannot return to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("flag_intent_from", "flag_intent_nc20");
                startActivity(intent);
                finish();
                overridePendingTransition(0, R.anim.slide_out_left);
            }
        } else {
            Intent intent = new Intent(QrCodeCaptureActivity.this, MainActivity.class);
            intent.putExtra("flag_intent_from", "flag_intent_nc20");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Does nothing when the service is not bound. A RemoteException is only logged, so the wait
     * dialog shown by the caller stays up.
     */
    private void bindNC20DeviceToEnterprise(String terminalId, String enterpriseId) {
        if(getAIDLService() != null) {
            try {
                getAIDLService().bindNC20DeviceToEnterprise(terminalId, enterpriseId);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    /**
     * enterpriseId is the enterprise the scanned terminal already belongs to. If it is empty and
     * the user is in an enterprise, the user is offered to bind the terminal to their own
     * enterprise; if the user is in none, the create-enterprise page opens. A non-empty id shows
     * the same message used for error 4109.
     */
    private void bindNC20ToEnterprise(String enterpriseId, String terminalName) {
        if (mDBA != null && mDBA.getLoginUser() != null) {
            userInEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(mDBA.getLoginUser().getId());
            enterpriseName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(mDBA.getLoginUser().getId());
        }
        if (StringUtils2.isEmpty(enterpriseId)) {
            if (userInEnterprise) {
                // This line depends on mDBA.getLoginUser() being non-null, because
                // userInEnterprise can only have become true through the guarded read above.
                String temp = EnterpriseInfoPreferences.getInstance().getEnterpriseId(mDBA.getLoginUser().getId());
                L.e(TAG, "NC20 enterpriseId:" + temp);
                addNC20Terminal(nc20DeviceId, temp, terminalName, enterpriseName);
            } else {
                // Outside the guide flow, a non-empty intentFrom leaves the screen open with no
                // dialog at this step.
                if (!StringUtils2.isEmpty(intentFrom)) {
                    if (intentFrom.equals("flag_intent_guide")) {
                        ContactManager.getInstance().openCreateEnterpriseWebPage(this);
                        finish();
                    }
                } else {
                    ContactManager.getInstance().openCreateEnterpriseWebPage(this);
                    finish();
                }
            }
        } else {
            alertMsg(R.string.nc20_device_exist_enterprise, R.string.sure);
        }
    }

    /**
     * Shows a loading dialog and asks the service to bind by serial number. The reply arrives as
     * BS_BIND_DEVICE_RESPONSE, which hides the dialog. Without a bound service, nothing is shown.
     */
    private void bindNemo(long uid, String nemoNumber, String deviceType) {
        if (getAIDLService() != null) {
            popupDialog(R.string.loading);
            try {
                getAIDLService().bindDevice(uid, nemoNumber, deviceType);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    /**
     * Handles the decrypted payload by checking its markers in a fixed order: sn=, then
     * cellphone=, nemoNumber= and owner=. If no marker matches, or a service call cannot be made,
     * the method falls through to the scan-data error dialog at the end. The sn= branch returns
     * even when the service is missing.
     */
    private void bindNemoDevice(String data) {
        if (data != null) {
            if (data.indexOf(SN_KEY) >= 0) {
                if (data.contains(KEY_DEVICE_TYPE)) {
                    // With both keys present the payload is split into & pairs. For example
                    // "sn=A12&deviceType=box" gives devSN "A12" and deviceType "box".
                    String[] params = data.split("&");
                    for (int i = 0; i < params.length; i++) {
                        String param = params[i];
                        if (param.contains(SN_KEY)) {
                            devSN = param.substring(param.indexOf(SN_KEY) + 3);
                        }
                        if (param.contains(KEY_DEVICE_TYPE)) {
                            deviceType =
                                    param.substring(param.indexOf(KEY_DEVICE_TYPE) + 11);
                        }
                    }
                } else {
                    // Without deviceType= everything after sn= is the serial, so "sn=A12" gives
                    // "A12", while deviceType keeps its current field value.
                    devSN = data.substring(data.indexOf(SN_KEY) + 3);
                }

                L.i("sn:" + devSN + ", deviceType:" + deviceType);

                bindNemo(0, devSN, deviceType);
                return;
            } else if (data.indexOf(CONTACT_KEY) >= 0) {
                RequestType = 3;
                // Everything after "cellphone=" (10 characters) is sent as the phone number; the
                // reply is handled under BS_QUERY_USER_RESPONSE.
                String phone = data.substring(data.indexOf(CONTACT_KEY) + 10);
                if (getAIDLService() != null) {
                    popupDialog(R.string.loading);
                    try {
                        getAIDLService().queryUser(phone);
                        return;
                    } catch (RemoteException e) {
                        L.e("aidl error", e);
                    }
                }
            } else if (data.indexOf(NEMO_NUMBER) >= 0) {
                RequestType = 4;
                // Everything after "nemoNumber=" (11 characters) is looked up by code along with
                // this phone's serial number; the reply is handled under
                // BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE.
                String nemoNumber = data.substring(data.indexOf(NEMO_NUMBER) + 11);
                String snCode = CommonUtils.getSerialNumber(this);
                if (getAIDLService() != null) {
                    popupDialog(R.string.loading);
                    try {
                        getAIDLService().addOrBindNemoByCode(nemoNumber,-1, snCode, false);
                        return;
                    } catch (RemoteException e) {
                        L.e("aidl error", e);
                    }
                }
            } else if (data.indexOf(NEMO_ONWER) >= 0) {
                RequestType = 4;
                // The owner id is queried as a user, like a phone number, so it also ends in the
                // contact detail screen but with RequestType 4.
                String onwerId = data.substring(data.indexOf(NEMO_ONWER) + 6);
                if (getAIDLService() != null) {
                    popupDialog(R.string.loading);
                    try {
                        getAIDLService().queryUser(onwerId);
                        return;
                    } catch (RemoteException e) {
                        L.e("aidl error", e);
                    }
                }
            }

        }
        alertMsg(R.string.prompt_scan_data_error, R.string.button_text_rescan);
    }

    /**
     * When camera permission is missing, a permission request starts and the notice view explains
     * it, unless the custom permission dialog flag is set. The callback hides the notice whatever
     * the user answered.
     */
    private void checkCameraPermission() {
        if (!PermissionUtils.isCameraPermission(this)) {
            PermissionUtils.requestCamera(this, granted -> mPermissionView.setNoticePermissionVisible(false, Manifest.permission.CAMERA));
            if (!PermissionUtils.isShowCustomPermissionDialog) {
                mPermissionView.setContentTitle(getString(R.string.str_camera_permission_tip), getString(R.string.str_video_info_describe));
                mPermissionView.setNoticePermissionVisible(true, Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * Returns 0 when the remote call throws.
     */
    private long getCurrentUserId() {
        try {
            return getAIDLService().getLoginUser().getId();
        } catch (RemoteException e) {
            return 0;
        }
    }

    /**
     * Returns null when the remote call throws, so callers that dereference the result need the
     * service to answer.
     */
    private UserProfile getLoginUser(){
        try {
            return getAIDLService().getLoginUser();
        } catch (RemoteException e) {
            L.e("aidl getLoginUser error");
            return null;
        }
    }

    private void getNC20DeviceInfo(String nemoNumber) {
        if (getAIDLService() != null) {
            try {
                getAIDLService().getNC20DeviceInfo(nemoNumber);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    private void goContactDetail(UserProfile contact) {
        Intent intent = new Intent(this, ContactDetailActivity.class);
        // The UserProfile is passed as a Parcelable, together with the RequestType recorded when
        // the scan was parsed.
        intent.putExtra("m_contact", (Parcelable) contact);
        intent.putExtra("m_requestType", RequestType);
        startActivity(intent);
    }

    private void goNemoDetailActivity(SimpleNemoInfo nemoInfo) {
        Intent intent = new Intent(QrCodeCaptureActivity.this, NemoDetailActivity.class);
        intent.putExtra("m_nemo", (Parcelable) nemoInfo);
        intent.putExtra("m_requester_id", getLoginUser().getId());
        intent.putExtra("m_request_type", Notification.NemoRequestType.USERID.getType());
        startActivity(intent);
    }

    /**
     * Copies each friend request into a UserProfile for InviteMsgActivity, then finishes this
     * screen.
     */
    private void gotoInviteMsgActivity(final List<FriendReqData> friendReqs) {
        Intent intent = new Intent(this, InviteMsgActivity.class);
        ArrayList<UserProfile> list = new ArrayList<>();
        UserProfile user = null;
        for (FriendReqData fr : friendReqs) {
            user = new UserProfile();
            user.setId(fr.getId());
            user.setCellPhone(fr.getCellPhone());
            user.setDisplayName(fr.getDisplayName());
            user.setProfilePicture(fr.getProfilePicture());
            user.setExtend(fr.getMsgId()); // store the request message id
            list.add(user);
        }
        intent.putParcelableArrayListExtra("invitation_list", list);
        startActivity(intent);
        finish();
    }

    /**
     * The outcome comes back as BS_VOTE_SCAN_SIGN_SUCCESS or BS_VOTE_SCAN_SIGN_FAIL, and each
     * opens showScanningSignAlert.
     */
    private void handleScanningSign(ScanningSignParams params) {
        if (getAIDLService() != null) {
            try {
                getAIDLService().scanningSign(params);
            } catch (RemoteException e) {
                L.i(TAG, "scanningSign error: " + e.getMessage());
            }
        }
    }

    /**
     * Accepts the url only when its host equals, or is a subdomain of, the host of the configured
     * web server or of one of the three vote constants. The check for "." before the suffix means
     * that "a.h.example" matches "h.example", while "xh.example" does not.
     */
    private boolean isVoteServerUrl(String url) {
        String host = hostOf(url);
        if (host == null) {
            return false;
        }
        String[] known = {UrlManager.getServerConfig().getWebServerUrl(),
                LIVE_VOTE_URL, LIVE_PRE_VOTE_URL, LIVE_EDU_VOTE_URL};
        for (String k : known) {
            String h = hostOf(k);
            if (h != null && (host.equals(h) || host.endsWith("." + h))) {
                return true;
            }
        }
        return false;
    }

    private static String hostOf(String url) {
        if (url == null || url.indexOf('\\') >= 0) {
            return null;
        }
        String s = url.trim();
        if (!s.contains("://")) {
            s = "http://" + s;
        }
        Uri uri = Uri.parse(s);
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
            return null;
        }
        String host = uri.getHost();
        return host == null || host.isEmpty() ? null : host.toLowerCase(Locale.ROOT);
    }

    /**
     * Compares nemo numbers with the service's circle list. It returns false when there is no
     * match or when the remote call throws.
     */
    private boolean isExistInLocalNemoCircle(SimpleNemoInfo nemo) {
        try {
            List<NemoCircle> nmList = getAIDLService().queryNemoCircle();
            for (NemoCircle nm : nmList) {
                if (nm.getNemo().getNemoNumber().equals(nemo.getNemoNumber())) {
                    return true;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null response shows no dialog. Code 4109 reports a device already in an enterprise, 700 is
     * a server error, and anything else is a generic scan failure. The latter two offer a rescan.
     */
    private void nc20DeviceInfoFaile(NC20Response nc20Response) {
        if (nc20Response != null) {
            int errorCode = nc20Response.getErrorCode();
            switch (errorCode){
                case 4109:
                    alertMsg(R.string.nc20_device_exist_enterprise, R.string.sure);
                    break;
                case 700:
                    alertMsg(R.string.server_inner_error, R.string.button_text_rescan);
                    break;
                default:
                    alertMsg(R.string.scan_faile_tip, R.string.button_text_rescan);
                    break;
            }
        }
    }

    /**
     * Stores the terminal's current enterprise id and display name, then decides the binding path
     * in bindNC20ToEnterprise. A null response is treated as a scan failure.
     */
    private void nc20DeviceInfoSuccess(NC20Response nc20Response) {
        if (nc20Response != null) {
            enterpriseId = nc20Response.getEnterpriseId();
            nc2DisplayName = nc20Response.getDisplayName();
            bindNC20ToEnterprise(enterpriseId, nc2DisplayName);
        } else {
            alertMsg(R.string.scan_faile_tip, R.string.button_text_rescan);
        }
    }


    /**
     * Returns null unless "obj=" appears after the first character. Otherwise the text after
     * "obj=" (4 characters) is Base64-decoded and decrypted with encryptKey, and the bytes are
     * read as UTF-8. Each failing step is only logged, so out keeps the last value it was given.
     */
    private String parseDecryptString(String in) {
        String out = null;
        byte[] decryptedBytes = null;
        if (in != null && in.indexOf(OBJ) > 0) {
            out = in.substring(in.indexOf(OBJ) + 4);
            try {
                byte[] objectArray = Base64.decode(out, Base64.DEFAULT);
                decryptedBytes = CryptoUtil.decrypt(encryptKey, objectArray);
            } catch (Exception ex) {
                L.e("Base64 dec error", ex);

            }
            try {
                out = new String(decryptedBytes, "UTF-8");
            } catch (Exception ce) {
                L.e("String to byte error", ce);
            }
        }
        return out;
    }



    /**
     * Fetches the scanned check-in url with the platform query appended, only when the network is
     * available; offline, no request is sent and no dialog appears. The JSON reply becomes params,
     * filled with the login user's identity and enterprise, and is then signed, or the user is
     * first asked to create an enterprise.
     */
    private void parseQrData(String url, String enterpriseId, boolean userInEnterprice) {
        if (!NetworkUtil.isNetworkUnavailable(getApplicationContext())) {
            Request request = new Request.Builder().url(url + QR_CODE_SCANNING_PLATFORM).build();
            GeneralHttpManager.getInstance().get(request).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpCallback<Response>("PARSE_QR_DATA") {
                        @Override
                        public void onException(Throwable throwable) {
                            L.i(TAG, "onException:: " + throwable.getMessage());
                            showScanningSignFailDialog(getString(R.string.server_inner_error),
                                    getString(R.string.retry));
                        }

                        @Override
                        public void onHttpError(HttpException httpException, String response, boolean isJSON) {
                            L.i(TAG, "onHttpError:: " + httpException.getMessage());
                            showScanningSignFailDialog(getString(R.string.server_inner_error),
                                    getString(R.string.retry));
                        }

                        @Override
                        public void onNext(Response response, boolean isJSON) {
                            super.onNext(response, isJSON);
                            // The camera is paused as soon as a reply arrives, so no new decode
                            // runs while the sign dialogs are up.
                            mCaptureHelper.onPause();
                            if (isJSON && response.isSuccessful() && response.body() != null) {
                                String json = null;
                                try {
                                    json = response.body().string();
                                    L.i(TAG, "json: " + json);
                                    // Any failure from here on, including a null parse result or a
                                    // missing login user, is caught and reported as a sign failure
                                    // without going any further.
                                    params = JsonUtils.fromJson(json, ScanningSignParams.class);
                                    params.setCheckInType(checkInType);
                                    params.setUserId(mDBA.getLoginUser().getId() + "");
                                    params.setUserName(mDBA.getLoginUser().getDisplayName());
                                    params.setUserPhone(mDBA.getLoginUser().getCellPhone());
                                    String entName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(mDBA.getLoginUser().getId());
                                    params.setEnterpriseName(entName);
                                    params.setCheckInScenes(2);
                                    params.setEnterpriseId(enterpriseId);
                                    params.setUserAvatar(mDBA.getLoginUser().getProfilePicture());

                                } catch (Exception e) {
                                    L.i(TAG, "parse qr code error: " + e.getMessage());
                                    showScanningSignFailDialog(getString(R.string.msg_scanning_sign_fail),
                                            getString(R.string.retry));
                                    return;
                                }
                                // Signing needs both a stored enterprise id and membership. If
                                // either is missing, the create-enterprise dialog is shown, and
                                // onActivityResult finishes the sign-in later.
                                if (StringUtils2.isEmpty(enterpriseId) || !userInEnterprice) {
                                    showCreateEnterpriseDialog();
                                } else {
                                    handleScanningSign(params);
                                }

                            } else {
                                showScanningSignFailDialog(getString(R.string.msg_scanning_sign_fail),
                                        getString(R.string.retry));
                            }
                        }
                    });
        }
    }

    /**
     * Sends the scanned login token to the service. The result returns as BS_SCAN_LOGIN_SUCCESS or
     * BS_SCAN_LOGIN_FAIL.
     */
    private void sacnLoginApi(String scanToken) {
        if (getAIDLService() != null) {
            try {
                getAIDLService().sacnLoginApi(scanToken, "jalrovik");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A screen-share code must carry "&ssid="; without it the user only gets an explanation and
     * then a rescan. Otherwise the SSID and password (empty when missing) and the two host values
     * are passed to ApShareScreenActivity, and this screen finishes.
     */
    private void sacnShareScreen(String apShareScanResult) {
        if (StringUtils2.isEmpty(StringUtils.parseValueByKey(apShareScanResult, "&ssid="))) {
            showAlertDialog(getString(R.string.dialog_title_scan_to_share),
                    getString(R.string.dialog_content_scan_to_share));
        } else {
            Intent intent = new Intent(this, ApShareScreenActivity.class);
            intent.putExtra("EXTRAS_WIFI_AP_SSID",
                    StringUtil.getOrDefault(StringUtils.parseValueByKey(apShareScanResult, "&ssid="),""));
            intent.putExtra("EXTRAS_WIFI_AP_PWD",
                    StringUtil.getOrDefault(StringUtils.parseValueByKey(apShareScanResult, "&pwd="), ""));
            intent.putExtra("EXTRAS_WIFI_AP_APHOST",
                    StringUtils.parseValueByKey(apShareScanResult, "&aphost="));
            intent.putExtra("EXTRAS_WIFI_AP_HOST",
                    StringUtils.parseValueByKey(apShareScanResult, "&host="));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Picks the message from whichever failure source is present: a Bundle holding the raw reply,
     * a Throwable, or a parsed ErrorDataResponse. Code 30001 means an expired code and 30002 means
     * a code already used; everything else gets the generic scan failure. Every path offers a
     * rescan.
     */
    private void scanQRLoginFail(Bundle lastMsg, Throwable e, ErrorDataResponse errorDataResponse) {
        if (lastMsg != null) {
            boolean isJson = lastMsg.getBoolean("isJSON");
            String json = lastMsg.getString("data");
            L.i(TAG, "scanQRLoginFail: " + json);
            if (isJson) {
                // The Bundle's "data" is parsed only when "isJSON" is true; non-JSON bodies go
                // straight to the generic failure.
                ErrorDataResponse error = JsonUtils.fromJson(json, ErrorDataResponse.class);
                if (error != null) {
                    switch (error.getErrorCode()) {
                        case 30001:
                            alertMsg(R.string.string_qr_expired, R.string.button_text_rescan);
                            break;
                        case 30002:
                            alertMsg(R.string.string_qr_has_used, R.string.button_text_rescan);
                            break;
                        default:
                            alertMsg(R.string.scan_faile_tip, R.string.button_text_rescan);
                            break;
                    }
                } else {
                    alertMsg(R.string.scan_faile_tip, R.string.button_text_rescan);
                }

            } else {
                alertMsg(R.string.scan_faile_tip, R.string.button_text_rescan);
            }

        } else if (e != null) {
            L.i(TAG, "scanQRLoginFail: " + e.getMessage());
            alertMsg(R.string.scan_faile_tip, R.string.button_text_rescan);
        } else if (errorDataResponse != null) {
            switch (errorDataResponse.getErrorCode()) {
                case 30001:
                    alertMsg(R.string.string_qr_expired, R.string.button_text_rescan);
                    break;
                case 30002:
                    alertMsg(R.string.string_qr_has_used, R.string.button_text_rescan);
                    break;
                default:
                    alertMsg(R.string.scan_faile_tip, R.string.button_text_rescan);
                    break;
            }
        } else {
            alertMsg(R.string.scan_faile_tip, R.string.button_text_rescan);
        }
    }

    /**
     * Hands the token saved during the scan to ScanLoginActivity, which carries the login on from
     * there.
     */
    private void scanQRLoginSuccess() {
        Intent intent = new Intent(this, ScanLoginActivity.class);
        intent.putExtra("flag_intent_token", scanLoginToken);
        startActivity(intent);
        finish();
    }

    /**
     * Info dialog whose button clears scanSucceed and restarts decoding. The close icon does
     * nothing.
     */
    private void showAlertDialog(String title, String content) {
        MessageDialog.show(getSupportFragmentManager(), title, content, getString(R.string.guide_i_got_it),
                new MessageDialog.ConfirmDialogListener() {
                    @Override
                    public void onCloseClicked(ImageView mImageCloseContent) {
                    }

                    @Override
                    public void onButtonClicked(Button mButtonSure) {
                        scanSucceed.set(false);
                        mCaptureHelper.restartPreviewAndDecode();
                    }
                }, "AlertDialog");
    }

    /**
     * Asks whether to create an enterprise before signing. Confirming opens the create page for a
     * result with REQUEST_CODE, but only when a UrlBean is stored; otherwise the tap does nothing.
     * Cancel leaves to the main screen in the guide flow and finishes otherwise.
     */
    private void showCreateEnterpriseDialog() {
        String cancel = getString(R.string.cancel);
        DoubleButtonDialog2 doubleButtonDialog2 = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.dialog_alert_title))
                .setContent(getString(R.string.msg_scanning_sign_notice))
                .setPrimaryButtonText(getString(R.string.sure))
                .setSecondButtonText(cancel)
                .build();
        doubleButtonDialog2.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                UrlBean mUrlBean = UserConfigPreferences.getInstance().getUrlBean();
                if (mUrlBean != null) {
                    Intent intent = new Intent(QrCodeCaptureActivity.this, WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", mUrlBean.getCreateEntpIndex());
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {
                if (!StringUtils2.isEmpty(intentFrom) && intentFrom.equals("flag_intent_guide")) {
                    goMainActivity();
                } else {
                    finish();
                }
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(doubleButtonDialog2, "Exist");
        ft.commit();
    }

    /**
     * Non-cancelable and without a close icon, so the only way out is the button, which leaves
     * this screen instead of rescanning.
     */
    private void showScanningSignFailDialog(String msg, String buttonMsg) {
        MessageDialog confirmDialog = new MessageDialog.ConfirmDialogBuilder()
                .setTitle(getString(R.string.dialog_alert_title))
                .setContent(msg)
                .setButtonText(buttonMsg)
                .setCloseVisible(false)
                .build();
        confirmDialog.setCancelable(false);
        confirmDialog.setListener(new MessageDialog.ConfirmDialogListener() {
                                      @Override
                                      public void onCloseClicked(ImageView mImageCloseContent) {

                                      }

                                      @Override
                                      public void onButtonClicked(Button mButtonSure) {
                                          if (!StringUtils2.isEmpty(intentFrom) && intentFrom.equals("flag_intent_guide")) {
                                              goMainActivity();
                                          } else {
                                              finish();
                                          }
                                      }
                                  }
        );

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(confirmDialog, "Exist");
        ft.commit();
    }

    /**
     * Builds the progress dialog once and reuses it. The isAdded check stops a second tap from
     * adding the same fragment twice, which would throw.
     */
    private void showWaitDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog2.ProgressBuilder().build();
            dialog.setCancelable(false);
        }
        if (!dialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(dialog, "bindnc20device").commit();
            L.i(TAG, "show wait dialog");
        }
    }


    /**
     * Dismisses the dialog only when it is visible; allowing state loss avoids a crash when a
     * service reply arrives after state has been saved.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if (dialog != null) {
            if (dialog.isVisible()) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Binds the views, sets up the back button and creates the CaptureHelper. It must run before
     * checkCameraPermission, which uses mPermissionView.
     */
    public void initUI(){
        mPermissionView = findViewById(R.id.notice_permission);
        tvCenterTitle = findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.title_scan_qrcode));
        imageBackClose = findViewById(R.id.image_back_close);
        imageBackClose.setOnClickListener(v -> {
            if (!StringUtils2.isEmpty(intentFrom)) {
                if (intentFrom.equals("flag_intent_guide")) {
                    onSyncInviteFriendResult();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        });
        surfaceView = findViewById(R.id.surfaceView);
        viewfinderView = findViewById(R.id.viewfinderView);
        ivTorch = findViewById(R.id.ivFlash);
        ivTorch.setVisibility(View.VISIBLE);
        // The torch view is passed to the helper, which switches the light itself.
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView, ivTorch);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        // Decodes QR formats only, with vibration and beep on each hit. The torch is in automatic
        // mode with light thresholds of 45 and 450 lux. Continuous scanning is off, so after one
        // result the preview has to be restarted with restartPreviewAndDecode, as the rescan
        // buttons do.
        mCaptureHelper
                .vibrate(true)
                .playBeep(true)
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS)
                .frontLightMode(FrontLightMode.AUTO)
                .tooDarkLux(45.0F)
                .brightEnoughLux(450.0F)
                .continuousScan(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the create-enterprise page re-reads the now stored enterprise id and name
        // into the saved params and signs. Any other result shows a failure that leaves this
        // screen.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(mDBA.getLoginUser().getId());
                String entName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(mDBA.getLoginUser().getId());
                params.setEnterpriseId(enterpriseId);
                params.setEnterpriseName(entName);
                handleScanningSign(params);
            } else {
                showScanningSignFailDialog(getString(R.string.msg_scanning_sign_fail_content),
                        getString(R.string.retry));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The default back handling runs first; the guide branch then also moves to invitations or
        // the main screen.
        super.onBackPressed();
        if (!StringUtils2.isEmpty(intentFrom)) {
            if (intentFrom.equals("flag_intent_guide")) {
                onSyncInviteFriendResult();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle icicle) {
        // The status bar is set up before super.onCreate. From API 23 a white bar with the
        // light-status-bar flag gives dark icons; below that only the white color is drawn.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(icicle);
        setContentView(R.layout.activity_qrcode_capture);
        initUI();
        // intentFrom is read after initUI, which is fine because the listeners set there only read
        // it when clicked.
        intentFrom = getIntent().getStringExtra("flag_intent_guide_from");
        RequestType = -1;
        // A new key is made for every instance of this screen, before any scan can be decrypted.
        encryptKey = CryptoUtil.generateKey();
        mDBA = new DatabaseAccessor();
        checkCameraPermission();
    }

    @Override
    public void onDestroy() {
        // Releases the camera helper and clears intentFrom, so any late callback behaves as if no
        // intentFrom was given.
        super.onDestroy();
        mCaptureHelper.onDestroy();
        intentFrom = "";
    }

    @Override
    public void onMessage(Message msg) {
        // Messages are only handled while the screen is in the foreground.
        if (paused.get()) {
            return;
        }
        if (Msg.Business.BS_BIND_DEVICE_RESPONSE == msg.what) {
            hideDialog();
            // Code 200 shows a success toast for 5000 ms and opens the main screen with the
            // bind-success marker. Code 400 maps error codes to messages, and 4108 opens the
            // download prompt. Other arg1 values only hide the loading dialog.
            if (msg.arg1 == 200) {
                XYToast.showToastRes(this, R.string.bind_nemo_succeed, 5000);
                goMainActivity("intent.nemo.bind.success");
            } else if (msg.arg1 == 400) {
                RestMessage response = (RestMessage) msg.obj;
                switch (response.getErrorCode()) {
                    case 4001:
                        alertMsg(R.string.bind_nemo_error_4001, R.string.button_text_rescan);
                        break;
                    case 4002:
                        alertMsg(R.string.bind_nemo_error_4002, R.string.button_text_rescan);
                        break;
                    case 2008:
                        alertMsg(R.string.bind_nemo_error_2008, R.string.button_text_rescan);
                        break;
                    case 4108:
                        alertDialogForCrossWorldScan();
                        break;
                    default:
                        alertMsg(R.string.bind_nemo_error_unknown, R.string.button_text_rescan);
                        break;
                }
            }
        } else if (Msg.Business.BS_QUERY_USER_RESPONSE == msg.what) {
            hideDialog();
            Object item = msg.obj;
            // The reply is either a found profile, a RestMessage (only code 2070 gets a not-found
            // alert) or an Exception that is logged. In the last two cases, and for other
            // RestMessage codes, no alert appears.
            if (item instanceof UserProfile) {
                goContactDetail((UserProfile) item);
            } else if (item instanceof RestMessage) {
                RestMessage response = (RestMessage) item;
                if (response != null && response.getErrorCode() == 2070) {
                    alertMsg(R.string.prompt_scan_not_found_user, R.string.button_text_rescan);
                }
            } else if (item instanceof Exception) {
                L.e("failure with exception, unknown.", (Exception) item);
            }
        } else if (Msg.Push.WS_KICKED_OUT == msg.what) {
            hideDialog();
            finish();
        } else if (Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE == msg.what) {
            hideDialog();
            if (msg.arg1 == 200) {
                // The found nemo is marked with whether it is already in the user's circle before
                // the detail screen opens.
                SimpleNemoInfo nemoInfo = (SimpleNemoInfo) msg.obj;
                boolean isExist = isExistInLocalNemoCircle(nemoInfo);
                nemoInfo.setExistInMyNemoCircle(isExist);
                goNemoDetailActivity(nemoInfo);
            } else if (msg.arg1 == 400) {
                RestMessage response = (RestMessage) msg.obj;
                switch (response.getErrorCode()) {
                    case 8001:
                        alertMsg(R.string.query_nemo_by_number_error_8001, R.string.button_text_rescan);
                        break;
                    case 8002:
                        alertMsg(R.string.query_nemo_by_number_error_8002, R.string.button_text_rescan);
                        break;
                    case 4108:
                        alertDialogForCrossWorldScan();
                        break;
                    default:
                        alertMsg(R.string.query_nemo_by_number_error_unknown, R.string.button_text_rescan);
                        break;
                }
            } else {
                alertMsg(R.string.query_nemo_by_number_error_unknown, R.string.button_text_rescan);
            }
        } else if (Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE == msg.what) {
            if (msg.obj instanceof List) {
                // Stored for the guide exit path; see onSyncInviteFriendResult.
                friendReqs = (List<FriendReqData>) msg.obj;
            }
        } else if (msg.what == Msg.Business.BS_GET_NC20_DEVICE_INFO_FAILE) {
            if (msg.obj instanceof NC20Response) {
                nc20DeviceInfoFaile((NC20Response) msg.obj);
            } else {
                nc20DeviceInfoFaile(null);
            }
        } else if (msg.what == Msg.Business.BS_GET_NC20_DEVICE_INFO_SUCCESS){
            if (msg.obj instanceof NC20Response) {
                nc20DeviceInfoSuccess((NC20Response) msg.obj);
            } else {
                nc20DeviceInfoSuccess(null);
            }

        } else if (msg.what == Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE_SUCCESS) {
            Object obj = msg.obj;
            // For an enterpriseResource caller the outcome is handed back instead of being shown
            // here. A response is built (or created when none came), marked successful, tagged
            // with the scanned device type and flagged to show a dialog only when it carries an
            // attached resource. It is returned as JSON under "scanResult" with result code 2.
            if (!StringUtils2.isEmpty(intentFrom) && intentFrom.equals("enterpriseResource")) {
                NC20Response nc20Response = null;
                Gson gson = new Gson();
                if (obj instanceof NC20Response) {
                    nc20Response = (NC20Response) msg.obj;
                    nc20Response.setSuccess(true);
                    nc20Response.setDeviceType(scanDeviceType);
                    if (nc20Response.getAttachedResource() != null) {
                        nc20Response.setShowDialog(true);
                    } else {
                        nc20Response.setShowDialog(false);
                    }
                } else {
                    nc20Response = new NC20Response();
                    nc20Response.setShowDialog(false);
                    nc20Response.setSuccess(true);
                    nc20Response.setDeviceType(scanDeviceType);
                }

                String json = gson.toJson(nc20Response);
                L.i(TAG, "bind device success: " + json);
                Intent intent = new Intent();
                intent.putExtra("scanResult", json);
                setResult(2, intent);
                finish();
            } else {
                if(obj instanceof NC20Response) {
                    bindNC20DeviceEnterpriseSuccess((NC20Response) msg.obj);
                }
                else {
                    bindNC20DeviceEnterpriseSuccess(null);
                }
            }
        } else if (msg.what == Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE_FAILE) {
            Object obj = msg.obj;
            // Mirrors the success branch with success set to false, so the caller reads both
            // outcomes from the same "scanResult" JSON and result code 2.
            if (!StringUtils2.isEmpty(intentFrom) && intentFrom.equals("enterpriseResource")) {
                Gson gson = new Gson();
                NC20Response nc20Response = null;
                if (obj instanceof NC20Response) {
                    nc20Response = (NC20Response) msg.obj;
                    nc20Response.setSuccess(false);
                    nc20Response.setDeviceType(scanDeviceType);
                    if (nc20Response.getAttachedResource() != null) {
                        nc20Response.setShowDialog(true);
                    } else {
                        nc20Response.setShowDialog(false);
                    }
                } else {
                    nc20Response = new NC20Response();
                    nc20Response.setShowDialog(false);
                    nc20Response.setSuccess(false);
                    nc20Response.setDeviceType(scanDeviceType);
                }

                final String json = gson.toJson(nc20Response);
                L.i(TAG, "bind device faile: " + json);
                Intent intent = new Intent();
                intent.putExtra("scanResult", json);
                setResult(2, intent);
                finish();
            } else {
                if (obj instanceof NC20Response){
                    bindNC20DeviceEnterpriseFail((NC20Response) msg.obj);
                }
                else{
                    bindNC20DeviceEnterpriseFail(null);
                }
            }
        } else if (msg.what == Msg.Business.BS_VOTE_SCAN_SIGN_SUCCESS) {
            L.i(TAG, "签到成功");
            showScanningSignAlert(getString(R.string.msg_scanning_sign_success_content), R.drawable.alert_success_img);
        } else if (msg.what == Msg.Business.BS_VOTE_SCAN_SIGN_FAIL) {
            L.i(TAG, "签到失败");
            showScanningSignAlert(getString(R.string.msg_scanning_sign_fail), R.drawable.sign_failure_icon);
        } else if (msg.what == Msg.Business.BS_SCAN_LOGIN_SUCCESS) {
            scanQRLoginSuccess();
        } else if (msg.what == Msg.Business.BS_SCAN_LOGIN_FAIL) {
            Object obj = msg.obj;
            // The failure payload type decides which argument of scanQRLoginFail is filled; an
            // unknown type passes all nulls and gets the generic message.
            if (obj instanceof Bundle) {
                scanQRLoginFail((Bundle) obj, null, null);
            } else if (obj instanceof Throwable) {
                scanQRLoginFail(null, (Throwable) obj, null);
            } else if (obj instanceof ErrorDataResponse) {
                scanQRLoginFail(null, null, (ErrorDataResponse) obj);
            } else {
                scanQRLoginFail(null, null, null);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper is paused before the flag is set; messages arriving in between are still
        // handled.
        mCaptureHelper.onPause();
        paused.set(true);
    }

    @Override
    public boolean onResultCallback(String result) {
        scanSucceed.set(true);
        L.i(TAG, "onScanResult called, result= " + result);
        // Encrypted device payloads are tried first. Only when decryption yields nothing is the
        // raw text matched, in this order: live video, vote, screen share, the two NC20 forms,
        // scan-to-sign, app login, voucher and any plain web url. The first match wins.
        String parsed = parseDecryptString(result);
        L.i("ScanQR onScanResult:parsed: " + parsed);
        if (!StringUtils2.isEmpty(parsed)) {
            bindNemoDevice(parsed);
        } else {
            if(result !=null && result.indexOf(LIVE_VIDEO_URL)>=0) {
                String live = result.substring(result.indexOf(LIVE_VIDEO_URL) + 13);
                L.i("onScanResult live:" + live);
                String random = new Random().nextInt(99999) + "";
                String param = "";
                if(live!=null) {
                    if(live.contains("?")) {
                        String[] liveParam = live.split("\\?");
                        try {
                            // When the live url ends in "?", split returns a single element, the
                            // index throws and is caught, and param stays "".
                            param= liveParam[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e(TAG ,"parse scan result liveVideoUrl error, e is "+ e.getMessage());
                        }
                    }

                    String liveUrl = H5PageManager.getInstance().getH5PageUrlHeader() + "new-live.html?v=" +random+ "&"+param;
                    L.i("onScanResult if live:" + liveUrl);
                    Intent intent = new Intent(QrCodeCaptureActivity.this, WebBusinessActivity.class);
                    intent.putExtra("web_business_url", liveUrl);
                    intent.putExtra("web_business_title", getString(R.string.create_nemo_live));
                    startActivity(intent);
                    finish();
                    return true;
                }
            }
            // 二维码跳转在线投票逻辑
            if (((result != null && result.indexOf(LIVE_VOTE_URL) >= 0)
                    || result.indexOf(LIVE_PRE_VOTE_URL) >= 0 || result.indexOf(LIVE_EDU_VOTE_URL) >= 0||
                    result.indexOf(VOTE_URL) >= 0) && isVoteServerUrl(result)) {
                Intent intent = new Intent(QrCodeCaptureActivity.this, WebBusinessActivity.class);
                StringBuffer urlBf = new StringBuffer();
                urlBf.append(result);
                // The web server address without its http or https prefix is appended as h,
                // followed by the user, security key, device and locale values that the vote page
                // reads from the query.
                String domain = UrlManager.getServerConfig().getWebServerUrl().replace(
                        "http://", "").replace("https://", "");
                urlBf.append("&h=" + domain);
                urlBf.append("&uid=" + mDBA.getLoginUser().getId());
                urlBf.append("&sk=" + RestManager.getSecurityKey());
                urlBf.append("&deviceId=" + mDBA.getLoginDevice().getId());
                urlBf.append("&deviceType=" + RemoteType.SOFT.getValue());
                urlBf.append("&locale=" + DpUtils.getLocale());
                urlBf.append("&scene=scan");
                urlBf.append("&direction=vertical");
                urlBf.append("&version=" + VersionUtil.getCodeVersionName());
                String title = "";
                // The title depends on the first keyword found, in this order: answer, sign,
                // evaluation, vote/mobileVote. A url with both "answer" and "sign" is titled as an
                // answer; a url with none gets an empty title.
                if (result.contains("answer")) {
                    title = getString(R.string.answer);
                } else if (result.contains("sign")) {
                    title = getString(R.string.action_sign);
                } else if (result.contains("evaluation")) {
                    title = getString(R.string.string_evaluation);
                } else if (result.contains("vote/mobileVote")) {
                    title = getString(R.string.string_vote);
                }
                intent.putExtra("web_business_url", urlBf.toString());
                intent.putExtra("web_business_title", title);
                // the built url carries the security key, so only the scanned url is logged
                L.i("ScanQR onScanResult:LIVE_SIGN_URL: url" + result);
                startActivity(intent);
                finish();
                return true;
            } else if (result.indexOf(AP_SHARE_SCREEN) >= 0) {
                //位置信息权限检查
                if (android.os.Build.VERSION.SDK_INT > 27) {
                    // On API 28 and above a screen-share scan needs location permission. When it
                    // is missing, a notice is shown unless the custom dialog flag is set, and the
                    // share goes on only if the request is granted. The notice is hidden whatever
                    // the answer.
                    if (PermissionUtils.isLocationPermission(this)) {
                        sacnShareScreen(result);
                    } else {
                        String permission[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                        if (!PermissionUtils.isShowCustomPermissionDialog) {
                            mPermissionView.setContentTitle(getString(R.string.str_location_permission_tip), getString(R.string.str_location_permission_describe));
                            mPermissionView.setNoticePermissionVisible(true, permission);
                        }
                        PermissionUtils.requestLocation(this, isPermission -> {
                            if (isPermission) {
                                sacnShareScreen( result);
                            }
                            mPermissionView.setNoticePermissionVisible(false, permission);
                        });
                    }

                } else {
                    sacnShareScreen(result);
                }

                // NC20
            } else if (result!=null && result.contains(NC20_URL_DEVICEID)&&result.indexOf(NC20_URL_DEVICEID)>0) {
                if (result.contains(SCAN_DEVICE_TYPE)){
                    nc20DeviceId = result.substring(result.indexOf(NC20_URL_DEVICEID) + 15,result.indexOf(SCAN_DEVICE_TYPE));
                    scanDeviceType = result.substring(result.indexOf(SCAN_DEVICE_TYPE)+6);

                } else {
                    nc20DeviceId = result.substring(result.indexOf(NC20_URL_DEVICEID) + 15);
                }
                L.i(TAG, "nc20deviceId:" + nc20DeviceId+"scanDeviceType:"+scanDeviceType);
                getNC20DeviceInfo(nc20DeviceId);
                // NC20 with "id=" and "&t=" parameters
            } else if ((result!=null && result.contains(NC20_URL_DEVICEID_SECOND)&&result.indexOf(NC20_URL_DEVICEID_SECOND)>0)&&!result.contains(NC20_URL_DEVICEID)
                    && result.contains(SCAN_DEVICE_TYPE_SECOND)) {
                if (result.contains("&t=")){
                    nc20DeviceId = result.substring(result.indexOf(NC20_URL_DEVICEID_SECOND) + 3,result.indexOf(SCAN_DEVICE_TYPE_SECOND));
                    scanDeviceType = result.substring(result.indexOf(SCAN_DEVICE_TYPE_SECOND)+3);
                } else {
                    nc20DeviceId = result.substring(result.indexOf(NC20_URL_DEVICEID_SECOND) + 3);

                }
                getNC20DeviceInfo(nc20DeviceId);
            } else if (!StringUtils2.isEmpty(result) && result.contains(QR_CODE_SCANNING_SIGN)) {
                // Enterprise membership and id are read now and passed in, so parseQrData works
                // with the values held at scan time.
                boolean userInEnterprice = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(mDBA.getLoginUser().getId());
                String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(mDBA.getLoginUser().getId());
                parseQrData(result, enterpriseId, userInEnterprice);
                //登录APP二维码
            } else if (!StringUtils2.isEmpty(result) && result.contains(SCAN_APP_LOGIN)) {
                // The token is the text between the first "k=" and "&t=login"; for
                // "...?k=abc&t=login" it is "abc". It is kept in a field because
                // scanQRLoginSuccess passes it on.
                scanLoginToken = result.substring(result.indexOf(SCAN_APP_LOGIN_TOKEN) + 2,result.indexOf(SCAN_APP_LOGIN));
                L.i(TAG, "scan login token received");
                sacnLoginApi(scanLoginToken);
                // voucher page
            } else if (result.contains(SCAN_APP_VOUCHER)) {
                L.i("ScanQR onScanResult:voucher:url" + result);
                Intent intent = new Intent(QrCodeCaptureActivity.this, WebPageActivity.class);
                // The voucher page gets "&isApp=true" appended and opens in WebPageActivity rather
                // than WebBusinessActivity.
                intent.putExtra("webpageactivity.key.url", result+"&isApp=true");
                startActivity(intent);
                finish();

            } else {
                // Any remaining text that is a web url, and carries neither the NC20 nor the
                // voucher marker, opens untitled in WebBusinessActivity; everything else shows the
                // scan-data error with a rescan.
                if((Patterns.WEB_URL.matcher(result).matches() || URLUtil.isValidUrl(result)) && !result.contains(NC20_URL_DEVICEID) && !result.contains(SCAN_APP_VOUCHER)) {
                    Intent intent = new Intent(QrCodeCaptureActivity.this,
                            WebBusinessActivity.class);
                    intent.putExtra("web_business_url", result);
                    L.i("ScanQR onScanResult:LIVE_SIGN_URL: url" + result);
                    startActivity(intent);
                    finish();
                } else {
                    alertMsg(R.string.prompt_scan_data_error, R.string.button_text_rescan);
                }
            }
        }
        return true;

    }


    @Override
    public void onResume() {
        super.onResume();
        // The helper resumes before paused is cleared, so service messages are handled again only
        // once the camera is back.
        mCaptureHelper.onResume();
        paused.set(false);
    }

    /**
     * Exit for the guide flow: pending friend requests open the invitation list, otherwise the
     * main screen. It relies on the list filled by BS_SYNC_INVITE_FREND_RESPONSE, so an empty list
     * at this point goes to main.
     */
    public void onSyncInviteFriendResult() {
        int friendReqCount = friendReqs.size();
        L.i("onSyncInviteFriendResult:inviteCount=" + friendReqCount + "  friendReqs:" + friendReqs);
        if (friendReqCount > 0) {
            gotoInviteMsgActivity(friendReqs);
        } else {
            goMainActivity();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach the capture helper first and are then handled as usual.
        mCaptureHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Shows the check-in result with its message and icon. The OK button closes the dialog and
     * then either goes to the main screen in the guide flow or finishes.
     */
    public void showScanningSignAlert(final String msg, int drawableId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_alert_sign_success, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!StringUtils2.isEmpty(intentFrom) && intentFrom.equals("flag_intent_guide")) {
                    goMainActivity();
                } else {
                    finish();
                }
            }
        });
        ((TextView) view.findViewById(R.id.title)).setText(msg);
        ((ImageView) view.findViewById(R.id.icon)).setBackgroundResource(drawableId);
        // The window is styled after show. Its width is 76% of the display width, so a 1080 px
        // wide display gives (int) 820.8 = 820 px.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            //设置dialog的背景
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Point point = new Point();
            defaultDisplay.getSize(point);
            layoutParams.width = (int) (point.x * 0.76);
            window.setAttributes(layoutParams);
        }
    }
}
