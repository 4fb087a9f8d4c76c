/*
 * Collects a display name and password after phone verification, registers and logs the user in
 * through the bound AIDL service, then follows a chain of service messages to pick the next
 * screen. Clicking complete validates input and calls registerAccount. The login reply in
 * onMessage asks for server config, that reply triggers the national-day request, and its success
 * or failure sets nationalDone and runs proceedAfterNationalCheck. That step either opens the main
 * screen or looks up a cloud meeting room, syncing and waiting for a CMR reply when none is
 * cached. A side path takes a profile photo from camera or gallery and hands it to cropping.
 */
package com.valvirex.android.activity.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.preferences.CmrPreference;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.utils.PopupUpSelect;
import com.valvirex.android.view.CheckBoxWithLabelLayout;
import com.valvirex.android.view.PasswordView;
import com.valvirex.android.view.widget.span.PrivacyServiceSpannable;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.manager.InterceptToastManager;
import com.jalrovik.util.file.FileUtils;

import api.ServiceAidl;
import app.analytics.AnalyticsHelper;
import chat.ChatSpanStyles;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import storage.MmkvProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class FillUserInfoActivity extends BaseMobileActivity {


    /**
     * Read from the PHONE_INTENT_KEY extra in onCreate; sent both as the registration login and as
     * the user's cell phone.
     */
    private String phone;


    private EditText accountInput;
    private PasswordView passwordInput;
    private ButtonStyle completeButton;
    private CheckBoxWithLabelLayout agreeCheckBox;

    private static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final int REQUEST_CAMERA = 0x01;
    /**
     * Capture target in the app's external pictures folder. It is set only when fromCamera finds
     * storage mounted, reused to rebuild the crop URI, and deleted on request code 3.
     */
    private File tempPhotoFile;
    private int friendRequestCount;

    public static final String PHONE_INTENT_KEY = "flag_intent_phone";
    public static final String VERIFICATION_CODE_INTENT_KEY = "flag_intent_verificationCode";

    private String displayName;
    private ChatSpanStyles registerPresenter;
    private String serialNumber;
    private String verificationCode;
    private ProgressDialog2 waitDialog;
    /**
     * Set by goGuideAfterRegister so a later CMR reply does not open the guide a second time.
     */
    private boolean guideShown = false;
    private DatabaseAccessor databaseAccessor;
    private CmrPreference preferences;
    private Handler handler;
    /**
     * Compiled by setupInputFilters before emojiFilter is attached, because the filter
     * dereferences it on every non-empty insertion.
     */
    private Pattern emotionPattern;
    private List<InputFilter> inputFilters = new ArrayList<>();
    /**
     * Brand and model joined with no separator, so brand "Brand" and model "X1" give "BrandX1".
     */
    private String deviceModel;

    /**
     * Becomes true once the national-day request succeeds or fails. CMR replies are ignored until
     * then, so navigation waits for that step.
     */
    private boolean nationalDone;
    /**
     * Kept from the login reply because the server-config branch of onMessage takes the user id
     * from here, not from its own message.
     */
    private LoginResponse loginResponse;
    private String password;

    private static final String LOG_TAG = "fillUserInfoActivity";

    private final InputFilter emojiFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Deletions arrive as an empty source and pass through untouched.
            if (source.toString().isEmpty()) {
                return null;
            }
            // matches() needs the whole inserted chunk to fit the class. A pasted chunk with one
            // unsupported character is dropped whole, including its supported characters.
            Matcher matcher = emotionPattern.matcher(source);
            if (!matcher.matches()) {
                XYToast.show(FillUserInfoActivity.this, R.string.no_support_emotion);
                // Returning "" cancels the insertion; returning null keeps it as typed.
                return "";
            }
            return null;
        }
    };

    private void setupInputFilters() {
        // Builds a character class from the configured ';'-separated list, used raw as regex.
        // "a-z;0-9" yields "[a-z0-9]+$", which, matched in full, accepts only runs of those
        // characters.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        String supportString = UserConfigPreferences.getInstance().getDisplayNameSupportCharacters();
        if (!StringUtils2.isEmpty(supportString)) {
            String[] supportCharacters = supportString.split(";");
            for (int i = 0; i < supportCharacters.length; i++) {
                buffer.append(supportCharacters[i]);
            }

            emotionPattern = Pattern.compile(buffer.append("]+$").toString(),
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        } else {
            // Default class used when nothing is configured, compiled with the same flags as the
            // configured one.
            emotionPattern = Pattern.compile(
                    "[\\u0041-\\u005A\\u0061-\\u007A\\u0030-\\u0039\\u4E00-\\u9FA5\\u002e\\u002d\\u005F\\u00e4\\u00d6\\u00f6\\u00dc\\u00fc\\u1e9e\\u00df\\u00d1\\u00f1\\u0020\\u0030\\u00A0]+$",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }
        // The emoji filter runs before the length filter, which truncates input past 40
        // characters.
        inputFilters.add(emojiFilter);
        inputFilters.add(new InputFilter.LengthFilter(40));
        InputFilter[] filters = new InputFilter[inputFilters.size()];
        accountInput.setFilters(inputFilters.toArray(filters));
        // Cleared after copying to the array so a repeated call does not stack duplicate filters.
        inputFilters.clear();
    }

    private void proceedAfterNationalCheck() {
        // The flag lives in an MMKV store of the same name and defaults to false. False leads to
        // the cloud-room lookup; true goes straight to the main screen after the dialog is
        // dismissed.
        boolean isUserDbCreatedBeforeLogin = MmkvProvider.getStore(this, "isUserDbCreatedBeforeLogin")
                .getBoolean("isUserDbCreatedBeforeLogin", false);
        L.i(LOG_TAG, "isUserDbCreatedBeforeLogin:" + isUserDbCreatedBeforeLogin);
        //记录当前用户登录的方式
        VulturePreferences vulturePreferences = new VulturePreferences(this);
        // The login mode is recorded before branching, so both paths store it.
        vulturePreferences.saveValue("loginMode", "loginModeXy");
        if (!isUserDbCreatedBeforeLogin) {
            initCloudMeetingRoom();
        } else {
            dismissWaitDialog();
            goMainActivity();
        }
    }

    /**
     * Returns true only when the first running task's top activity has exactly this class name. A
     * null context, an empty name or no task gives false.
     */
    private boolean isActivityTopOf(Context context, String activityName) {
        if (context == null || StringUtils2.isEmpty(activityName))
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            if (activityName.equals(taskList.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * When no room is cached yet, the wait dialog stays up after the sync is started. Navigation
     * then happens in the 4520 branch of onMessage. A room found opens the guide with its number.
     */
    private void initCloudMeetingRoom() {
        try {
            CloudMeetingRoom firstCloudMeetingRoom = getAIDLService().getCmr();
            L.i(LOG_TAG, "first cmr:" + firstCloudMeetingRoom);
            if (firstCloudMeetingRoom == null) {
                // Uses the user id from the login response held by databaseAccessor. The wait
                // dialog stays up until a CMR reply arrives in onMessage.
                MeetingManager.getInstance().syncCloudMeetingRooms(databaseAccessor.getLoginResponse().getUserProfile().getId());
            } else {
                dismissWaitDialog();
                goGuideAfterRegister(firstCloudMeetingRoom.getMeetingNumber());
            }
        } catch (RemoteException e) {
            // A failed call only prints the trace, leaving the dialog up with no navigation.
            e.printStackTrace();
        }
    }

    /**
     * 用户名长度如果不合法，设置按钮为不可用状态
     */
    private void updateCompleteButton(CharSequence s) throws Throwable {
        // Subscribed only to the password field, so s is the password text. The name is re-read
        // here, but editing the name alone does not re-run this check.
        this.displayName = accountInput.getText().toString();
        //用户名合法也要判断密码匹配才行
        if (StringUtils2.isNotEmpty(this.displayName) && s.toString().length() > 0) {
            completeButton.setEnabled(true);
        } else {
            completeButton.setEnabled(false);
        }
    }

    private void onCameraPermissionResult(boolean result) {
        if (result) {
            fromCamera();
        }
    }

    private void onStoragePermissionResult(boolean result) {
        if (result) {
            fromGallery();
        }
    }

    private void onCaptureSourceSelected(int which) {
        // The values 1 and 2 pair with the "::1" and "::2" suffixes built in selectCapture; other
        // values do nothing. On Android M and later, the action runs only from the permission
        // callback, and only when it is granted.
        if (which == 1) {      //拍照
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(this, this::onCameraPermissionResult);
            } else {
                fromCamera();
            }
        } else if (which == 2) {   //相册
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestStorage(this, this::onStoragePermissionResult);
            } else {
                fromGallery();
            }
        }
    }

    private void onNationalActiveFail(Object o) {
        // Failure is handled like a success with no data: both set nationalDone and continue, so
        // registration does not stall on this step.
        nationalDone = true;
        L.i(LOG_TAG, "nationalActiveFail");
        proceedAfterNationalCheck();
    }

    private void onNationalResponse(NationalResponse o) {
        nationalDone = true;
        if (o != null) {
            // The response is stored only when non-null; both branches then continue the same way.
            UserConfigPreferences.getInstance().setNationalResponse(o);
            proceedAfterNationalCheck();
        } else {
            proceedAfterNationalCheck();
        }
    }

    private void registerAccount() {
        // Without a bound service, nothing happens and no dialog is shown.
        if (getAIDLService() != null) {
            // Shown before the call and left up until a reply reaches onMessage.
            showWaitDialog();
            try {
                // Password and name are re-read from the views at click time. Phone, code, serial
                // number and device model come from onCreate.
                password = passwordInput.getText().toString();
                displayName = accountInput.getText().toString();
                VulturePreferences vulturePreferences = new VulturePreferences(this);
                RegistLoginParams registLoginParams = new RegistLoginParams(phone,
                        password,
                        verificationCode,
                        serialNumber, deviceModel, 1, vulturePreferences.getCpuFrequency(),
                        vulturePreferences.getCpuCoreCount(), 1);
                RegistLoginParams.User user = new RegistLoginParams.User();
                user.setCellPhone(phone);
                user.setDisplayName(displayName);
                registLoginParams.setUser(user);
                // The result is not returned here; it arrives as BS_LOGIN_RESPONSE in onMessage.
                getAIDLService().registLogin(registLoginParams);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    private void fromCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            // When storage is not mounted, the camera starts without EXTRA_OUTPUT, and
            // tempPhotoFile keeps whatever value it had before.
            tempPhotoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), TEMP_PHOTO_FILE_NAME);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileUtils.getFileUri(this, tempPhotoFile));
        }
        startActivityForResult(intentFromCapture, REQUEST_CAMERA);
    }

    private void fromGallery() {
        // 从相册中去获取
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*"); // 设置文件类型
        // Request code 2 must match the gallery branch of onActivityResult.
        startActivityForResult(intentFromGallery, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) { //从相册选择只需裁剪一下，
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // The gallery result is cropped only when the returned intent carries a URI.
                    CommonUtils.cropJpeg(this, uri, "type_gallery");
                }
            }
        } else if (requestCode == REQUEST_CAMERA) { //拍照选择则裁剪
            // The camera result is used only on RESULT_OK. The URI is rebuilt from tempPhotoFile,
            // and storage is checked again because it may have been unmounted meanwhile.
            if (resultCode == RESULT_OK) {
                if (hasSdcard()) {
                    Uri photoUri = FileUtils.getFileUri(this, tempPhotoFile);
                    CommonUtils.cropJpeg(this, photoUri, "type_camera");
                } else {
                    XYToast.showWithDuration(this, R.string.sdcard_not_found, Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == 3) {
                // Request code 3 reads a bitmap from the "data" extra, then removes the temp
                // capture file. Any delete error, including no file ever set, is only logged.
                Bitmap userPhoto = null;
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        userPhoto = (Bitmap) extras.getParcelable("data");
                    }
                }
                try {
                    tempPhotoFile.delete();
                } catch (Exception e) {
                    L.e("del file error" , e);
                }


        }

        // Called after handling every code, so the base class also receives the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @RequiresApi(api = 21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From M on, a white status bar with the light flag gives dark icons. Below M,
        // translucency is cleared and bar backgrounds are enabled before the colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        setContentView(R.layout.activity_fill_userinfo);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        preferences = new CmrPreference(this);
        handler = new Handler();
        databaseAccessor = new DatabaseAccessor();
        accountInput = (EditText) findViewById(R.id.et_account);
        // Must follow the lookup of accountInput, since it installs filters on that view.
        setupInputFilters();

        passwordInput = (PasswordView) findViewById(R.id.et_password);
        completeButton = (ButtonStyle) findViewById(R.id.bt_complete);
        agreeCheckBox = (CheckBoxWithLabelLayout) findViewById(R.id.cb_agree_layout);
        friendRequestCount = 0;
        phone = getIntent().getStringExtra(PHONE_INTENT_KEY);
        verificationCode = getIntent().getStringExtra(VERIFICATION_CODE_INTENT_KEY);
        // The complete button's enabled state is re-evaluated on the main thread for each password
        // text change.
        RxTextView.textChanges(passwordInput.getEditText()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(this::updateCompleteButton);
        // Checks run in order: blank password, password rule, agreement. The first failure shows a
        // toast and stops before registration.
        completeButton.setOnClickListener(view -> {
            AnalyticsHelper.onEvent(this, "register_set_info2_complete");
            hideInputMethod();
            this.password = passwordInput.getText().toString();
            // Trimming makes a password of only spaces, such as "   ", fail with the space tip.
            if (password.trim().length() <= 0) {
                XYToast.show(this, R.string.string_space_input_tip);
                return;
            }

            if (CheckUtil.isInvalidPassword(password)) {
                XYToast.show(this, R.string.srt_password_new_rule_toast);
                return;
            }

            if (!agreeCheckBox.isChecked()) {
                XYToast.show(this, R.string.srt_disagree_privacy_service_toast);
                return;
            }

                registerAccount();

        });
        // Set later in onCreate than the click listener, but still before any click can run
        // registerAccount.
        deviceModel = android.os.Build.BRAND + android.os.Build.MODEL;
        serialNumber = CommonUtils.getSerialNumber(this);
        agreeCheckBox.setText(new PrivacyServiceSpannable(this));
        // LinkMovementMethod is what makes the link spans in the agreement text clickable.
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onMessage(Message message) {
        int what = message.what;
        if (Msg.Business.BS_LOGIN_RESPONSE == what) {
            // The reply type decides the path: an exception is a network error, a RestMessage is a
            // server rejection, and a LoginResponse is success. Anything else gives a generic
            // failure toast.
            if (message.obj instanceof Exception) {
                dismissWaitDialog();
                FillUserInfoActivity.this.onNetworkError((Exception) message.obj);
            } else if (message.obj instanceof RestMessage) {
                dismissWaitDialog();
                FillUserInfoActivity.this.onRegisterError((RestMessage)
                        message.obj);
            } else if (message.obj instanceof LoginResponse) {
                // On success the dialog stays up while the config and national-day chain
                // continues.
                loginResponse = (LoginResponse) message.obj;
                FillUserInfoActivity.this.onLoginSuccess(loginResponse);
            } else {
                dismissWaitDialog();
                XYToast.show(this, R.string.http_connect_failure_exception);
            }
            // Re-enabled after every login reply, whatever the current name and password contents.
            completeButton.setEnabled(true);
        } else if (Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE == what) {
            // Invitation replies navigate only while this screen is on top, so a background
            // instance does not open the invite screen.
            if (isActivityTopOf(this, FillUserInfoActivity.class.getName())) {
                if (message.obj instanceof List<?>) {
                    onFriendRequests((List<FriendReqData>) message.obj);
                }
            }
        } else if (Msg.Business.BS_SERVER_CONFIG_RESPONSE == what) {
            // If no login reply was stored, fetchNationalDayConfig skips the request and
            // nationalDone stays false.
            fetchNationalDayConfig(loginResponse);
        } else if (Msg.Business.BS_CMR_RESPONSE == what) {
            // Example: national step done and no cached room gives the main screen; a room with
            // guideShown still false opens the guide with its number.
            if (nationalDone) {
                try {
                    CloudMeetingRoom firstCloudMeetingRoom = getAIDLService().getCmr();
                    L.i(LOG_TAG, "second cmr:" + firstCloudMeetingRoom);
                    if (firstCloudMeetingRoom == null) {
                        dismissWaitDialog();
                        goMainActivity();
                    } else if (!guideShown) {
                        dismissWaitDialog();
                        goGuideAfterRegister(firstCloudMeetingRoom.getMeetingNumber());
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        } else if (what == Msg.Business.BS_NATIONAL_INFO_SUCCESS) {
            if (message.obj instanceof NationalResponse) {
                onNationalResponse((NationalResponse) message.obj);
            } else {
                // A payload that is not a NationalResponse is treated as an empty success.
                onNationalResponse(null);
            }
        } else if (what == Msg.Business.BS_NATIONAL_INFO_FAIL) {
            onNationalActiveFail(message.obj);
        }
    }


    private void showRegisteredLockDialog() {
        MessageDialog.show(getSupportFragmentManager(),
                getString(R.string.account_has_been_deleted),
                getString(R.string.delete_account_register_fail),
                getString(R.string.dialog_alert_Known), null, "showRegisteredLockDialog");
    }

    private void gotoInviteMsgActivity(final List<FriendReqData> friendReq) {
        Intent inviteIntent = new Intent(FillUserInfoActivity.this, InviteMsgActivity.class);
        List<UserProfile> friendRequestBeans = new ArrayList<>();
        // Each request is copied into a UserProfile, with the message id carried in the extend
        // field.
        for (FriendReqData f : friendReq) {
            UserProfile user = new UserProfile();
            user.setId(f.getId());
            user.setCellPhone(f.getCellPhone());
            user.setDisplayName(f.getDisplayName());
            user.setProfilePicture(f.getProfilePicture());
            user.setExtend(f.getMsgId());
            friendRequestBeans.add(user);
        }
        // The cast holds because the list is built as an ArrayList above.
        inviteIntent.putParcelableArrayListExtra("invitation_list",
                (ArrayList<? extends Parcelable>) friendRequestBeans);
        FillUserInfoActivity.this.startActivity(inviteIntent);
        // Finishes so back does not return to the registration form.
        FillUserInfoActivity.this.finish();
    }

    public void onRegisterError(RestMessage restMessage) {
        // Known codes map to specific toasts, and a deleted account gets a dialog instead. The
        // caller has already dismissed the wait dialog.
        switch (restMessage.getErrorCode()) {
            case 2001:
                XYToast.show(this, R.string.string_invalid_account_pwd);
                break;
            case 2009:
                XYToast.show(this, R.string.conflict_login_text);
                break;
            case 2034:
                XYToast.show(this, R.string.string_vertification_code_error);
                break;
            case 2037:
                XYToast.show(this, R.string.string_vertification_code_expired);
                break;
            case 1000003:    //账号被删除不允许注册
                showRegisteredLockDialog();
                break;
            default:
                XYToast.show(this, R.string.http_connect_failure_exception);
        }
    }

    public void onLoginSuccess(final LoginResponse loginResponse) {
        // The novice-guidance flag is set before config is requested. A RemoteException is only
        // logged, which leaves the wait dialog up.
        new VulturePreferences(this).setNoviceGuidance(true);
        try {
            this.getAIDLService().fetchServerConfig(false, true);
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

    public void onNetworkError(Exception exception) {
        AlertUtil.alertNoNetwork();
    }

    public void onFriendRequests(final List<FriendReqData> friendReq) {
        this.friendRequestCount = friendReq.size();
        // An empty list goes to the main screen; otherwise the invite screen opens and this
        // activity finishes.
        if (friendRequestCount > 0) {
            gotoInviteMsgActivity(friendReq);
        } else {
            goMainActivity();
        }
    }

    public void goGuideAfterRegister(String cmrNumber) {
        // Marked before starting the guide. This activity is not finished here.
        guideShown = true;
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", cmrNumber);
        startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        InterceptToastManager.getInstance().schedule(this);
    }

    public void refreshAccountService() {
        try {
            getAIDLService().syncFriendInvitation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void fetchNationalDayConfig(LoginResponse response) {
        try {
            // Without a user profile, no request is made.
            if (response != null && response.getUserProfile() != null) {
                long uId = response.getUserProfile().getId();
                getAIDLService().nationalActiveGift(uId, "NATIONAL_DAY");
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }


    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private void showWaitDialog() {
        // Created once and not cancelable, so back cannot dismiss it mid-registration.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog2.ProgressBuilder().build();
            waitDialog.setCancelable(false);
        }
        // The isAdded guard stops a second add when registerAccount runs again.
        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(waitDialog, FillUserInfoActivity.class.getSimpleName())
                    .commit();
            L.i(LOG_TAG, "show wait dialog");
        }
    }

    public void dismissWaitDialog() {
        L.i(LOG_TAG, "dismiss wait dialog");
        // Dismissal is skipped unless the dialog is visible. Allowing state loss lets it run when
        // a reply lands after the activity saved its state.
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        super.onViewAndServiceReady(aidlService);
    }

    public void selectCapture(View view) {
        // The "::1" and "::2" suffixes pair the labels with the values onCaptureSourceSelected
        // checks.
        String[] strs = new String[]{getResources().getString(
                R.string.from_camera) + "::1",
                getResources().getString(R.string.from_local_gallery) + "::2"};
        new PopupUpSelect(this, strs, this::onCaptureSourceSelected, null);
    }
}
