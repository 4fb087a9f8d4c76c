/*
 * Shows the signed-in user's profile (name, phone, email state, picture and face-info state) and
 * lets the user change the name and picture, open the phone, QR code, device and face screens, and
 * log out. Data comes from a bound service proxy (getAIDLService): loadUserInfo fills the views
 * once the view and service are ready and again on each onStart, and the service's answers to
 * requests made here come back as Messages handled in onMessage. The picture flow runs from the
 * bottom sheet to the camera (request 1) or gallery (request 2), then to cropping (request 3), and
 * ends with an upload whose reply refreshes the image. Fields such as identify, faceImageUrl,
 * tempFile and isOtherLogin carry state between the click handlers, activity results and service
 * messages.
 */
package com.valvirex.android.activity.business.actions;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.utils.DpUtils;
import android.utils.imagecache.ImageLoader;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsHelper;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import callback.HttpCallback;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.actions.face.FaceCollectionActivity;
import com.valvirex.android.activity.login.InputChangedPwdActivity;
import com.valvirex.android.activity.login.OtherLoginActivity;
import com.valvirex.android.activity.login.SetEmailActivity;
import com.valvirex.android.activity.login.VerificationLoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.JalrovikApiManager;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.NoticePermissionView;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.shared.Msg;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.jalrovik.common.rxpermission.RxPermissionRequester;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.util.file.FileUtils;
import com.jalrovik.util.image.BitmapUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.json.JsonUtils;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import okhttp3.Response;

/**
 * Nearly every remote call is wrapped in a RemoteException catch, so a failed call leaves the
 * screen as it was instead of closing it; results come back later through onMessage rather than as
 * return values.
 */
public class UserProfileActivity extends BaseMobileActivity {

    /**
     * Intent extra key that onCreate reads into showSelect, defaulting to false when the caller
     * leaves it out.
     */
    public static final String SHOW_SELECT_PICTURE = "UserProfileActivity.show.select.picture";
    /**
     * Fixed name inside the app's external "image" directory, so each camera capture reuses and
     * overwrites the same file.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

    /**
     * Read from preferences or fetched over the network by getFaceImageUrl; updateFaceImageState
     * treats null or empty as "not set", and the value is passed as is to FaceCollectionActivity.
     */
    private String faceImageUrl;
    /**
     * Cell phone string from the login response, possibly holding two parts joined by "-"; it
     * stays null until loadUserInfo succeeds, and the password row ignores taps while it is empty.
     */
    private String identify;
    private String mPassword;
    private TextView mProfileName;
    private TextView mProfilePhone;
    private TextView bindPhone;
    private TextView userMail;
    private ImageView mProfilePicture;
    private ImageLoader imageLoader;
    private InputDialogFragment nameDialog;
    private InputDialogFragment passwordDialog;
    /**
     * Starts false; onMessage acts on a password-change response only while this is true, and
     * getAndSet clears it so each arming handles at most one response.
     */
    private AtomicBoolean handleChangePwdMessage = new AtomicBoolean(false);
    /**
     * Set by fromCamera and read when the camera result comes back; the crop result (request 3)
     * deletes the file it points to.
     */
    private File tempFile;
    /**
     * Read once in onCreate and used only in the logout log line.
     */
    private String loginFrom;
    private String TAG = UserProfileActivity.class.getSimpleName();
    private RxPermissionRequester rxPermissions;
    /**
     * True when the stored "loginMode" preference equals "loginModeOther"; on logout it chooses
     * OtherLoginActivity instead of VerificationLoginActivity.
     */
    private boolean isOtherLogin;
    private String otherLoginType;
    private VulturePreferences preference;

    private BottomSheetDialog bottomSheetDialog;
    private ImageView imageBackClose;
    private TextView tvCenterTitle;
    private TextView faceStateTv;
    private View rootView;
    private View layoutProfilePhone;
    private ToggleButton passwordToggle;
    private NoticePermissionView noticePermissionView;
    /**
     * Used as the request code when the phone row starts AccountInfoActivity, and matched against
     * requestCode in onActivityResult.
     */
    public static final int RESULT_CODE_CHANGE_PHONE = 1000;
    /**
     * Holds the last Boolean from BS_ACCOUNT_DELETE_USER_CHECK; true shows the bindPhone label and
     * false hides it.
     */
    private boolean virtualCellPhone = false;


    @Override
    protected void onServiceConnected(ServiceAidl serviceProxy) {
        // The base class runs first, so the service proxy is in place before the check below.
        super.onServiceConnected(serviceProxy);
        try {
            // The answer comes back asynchronously as BS_ACCOUNT_DELETE_USER_CHECK in onMessage;
            // if the call throws, bindPhone keeps whatever visibility the layout gives it.
            getAIDLService().accountDeleteUserCheck();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("all")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // and set FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // Must come before every findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_user_profile);

        rootView = findViewById(R.id.root_layout);
        layoutProfilePhone = findViewById(R.id.layout_profile_phone);
        // the phone row opens the account screen with the stored number, which comes back with a
        // changed one (RESULT_CODE_CHANGE_PHONE)
        layoutProfilePhone.setOnClickListener(v -> startActivityForResult(new Intent(this, AccountInfoActivity.class)
                .putExtra(AccountInfoActivity.ACCOUNT, identify), RESULT_CODE_CHANGE_PHONE));
        bindPhone = (TextView) findViewById(R.id.bind_phone);
        tvCenterTitle = findViewById(R.id.tv_centet_title);
        passwordToggle = (ToggleButton) findViewById(R.id.toggle);
        tvCenterTitle.setText(getString(R.string.profile));
        imageBackClose = (ImageView) findViewById(R.id.image_back_close);
        noticePermissionView = findViewById(R.id.notice_permission);

        imageBackClose.setOnClickListener(v -> {
            finish();
        });
        mProfileName = (TextView) findViewById(R.id.profile_name);
        mProfilePhone = (TextView) findViewById(R.id.profile_phone);
        mProfilePicture = (ImageView) findViewById(R.id.user_profile_picture);
        userMail = (TextView) findViewById(R.id.email_state);
        imageLoader = ImageLoader.getInstance();
        rxPermissions = new RxPermissionRequester(this);
        loginFrom = UserConfigPreferences.getInstance().getLoginFrom();
        boolean showSelect = getIntent().getBooleanExtra(SHOW_SELECT_PICTURE, false);

        findViewById(R.id.layout_profile_pic).setOnClickListener(v -> {
            showSelectCaptureDialog();
        });


        findViewById(R.id.layout_profile_qrcode).setOnClickListener(v -> {
            goQRCodeActivity();
        });

        View layoutFaceInfo = findViewById(R.id.layout_upload_face_info);
        // The same config flag decides at the end of onCreate whether the face URL is fetched, so
        // a hidden row never triggers the request.
        layoutFaceInfo.setVisibility(UiConfigPreferences.getInstance().isEnableSetFaceInfo() ? View.VISIBLE : View.GONE);
        layoutFaceInfo.setOnClickListener(v -> {
            Intent intent = new Intent(UserProfileActivity.this, FaceCollectionActivity.class);
            // faceImageUrl may still be null here if the fetch has not finished or found nothing.
            intent.putExtra("faceImageUrl", faceImageUrl);
            startActivity(intent);
        });
        faceStateTv = findViewById(R.id.face_info_state);
        findViewById(R.id.logout_btn).setOnClickListener(v -> {
            AnalyticsHelper.onEvent(UserProfileActivity.this, "user_profile_logout");
            logoutPrompt();
        });
        findViewById(R.id.layout_login_device).setOnClickListener(v -> {
            Intent intent = new Intent(this, LoginDeviceActivity.class);
            startActivity(intent);
        });
        //change state watch Password
        passwordToggle.setOnCheckedChangeListener((compoundButton, b) -> {
            // Checked shows the phone text plainly; unchecked masks it with
            // PasswordTransformationMethod, and each toggle swaps the transformation of
            // mProfilePhone only.
            if (b) {
                mProfilePhone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mProfilePhone.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });


        // Each flag is read once, so config changes made while the screen is open take effect only
        // on the next onCreate.
        boolean enableChangePwd = UiConfigPreferences.getInstance().isEnableChangePassword();
        boolean enableChangeEmail = UiConfigPreferences.getInstance().isEnableChangeMail();
        boolean enableChangeDisplayName = UiConfigPreferences.getInstance().isEnableChangeName();
        boolean enableShowDisplayPws = UiConfigPreferences.getInstance().isShowPassword();
        boolean enableShowEmail = UiConfigPreferences.getInstance().isShowMailbox();
        boolean enableShowName = UiConfigPreferences.getInstance().isShowUserName();
        preference = new VulturePreferences(this);
        String loginMode = preference.getValue("loginMode");
        // An "other" login disables email editing, overriding the config flag read above.
        if (!TextUtils.isEmpty(loginMode) && "loginModeOther".equals(loginMode)) {
            // Kept for logout, where comparing it with "loginModeOther" picks the
            // "other_login_from" extra.
            otherLoginType = preference.getValue("loginOther");
            isOtherLogin = true;
            enableChangeEmail = false;
        }

        LinearLayout nameItem = (LinearLayout) findViewById(R.id.layout_profile_name);
        // A disabled view does not fire its click listener, so the change-name flag controls
        // editing while the show flag controls whether the row appears at all.
        nameItem.setEnabled(enableChangeDisplayName);
        nameItem.setVisibility(enableShowName ? View.VISIBLE : View.GONE);
        nameItem.setOnClickListener(v -> {
            showInputDisplayNameDialog();
        });

        RelativeLayout pwdItem = (RelativeLayout) findViewById(R.id.layout_profile_password);
        pwdItem.setEnabled(enableChangePwd);
        // Hidden by default and shown only for a temporary user below, whatever enableChangePwd
        // says.
        pwdItem.setVisibility(View.GONE);
        pwdItem.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(identify)) {
                Intent intent = new Intent(this, InputChangedPwdActivity.class);
                intent.putExtra("phone", identify);
                startActivity(intent);

            }
        });

        DatabaseAccessor accessor = new DatabaseAccessor();
        UserProfile currentUser = accessor.getLoginUser();
        // A null user from the local database leaves the password row hidden.
        if(currentUser !=null && currentUser.isTempUser()){
            pwdItem.setVisibility(View.VISIBLE);
        }


        TextView emailStatus = (TextView) findViewById(R.id.email_message);
        LinearLayout emailItem = (LinearLayout) findViewById(R.id.layout_profile_email);
        emailItem.setEnabled(enableChangeEmail);
        // The email row and its status views are hidden here without condition, and nothing later
        // in this class shows them again.
        emailItem.setVisibility(View.GONE);

        emailStatus.setVisibility(View.GONE);
        findViewById(R.id.img_right_arraw).setVisibility(View.GONE);

        if (UiConfigPreferences.getInstance().isEnableSetFaceInfo()) {
            // 获取人脸地址
            getFaceImageUrl();
        }

        //bottom sheet dialog
        initBottomInviteDialog();
    }

    /**
     * Uses the cached preference value first and goes to the network only when it is empty. The
     * request runs on the io scheduler and is observed on the main thread, so the callback can
     * update faceStateTv directly. A 200 reply is parsed as JSON, its "url" member is cached in
     * preferences and the label is refreshed; any other status is only logged.
     */
    private void getFaceImageUrl() {
        String userImageUrl = UrlManager.getInstance().getUserImageUrl(UrlManager.getUserId());
        faceImageUrl = UserConfigPreferences.getInstance().getFaceImageUrl();
        if (TextUtils.isEmpty(faceImageUrl)) {
            AccountManager.getInstance().requestRestVersion()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpCallback<Response>(userImageUrl) {
                        @Override
                        public void onNext(Response response, boolean isSuccess) {
                            super.onNext(response, isSuccess);
                            if (response.code() == 200) {
                                try {
                                    // OkHttp's string() reads and consumes the body, so it is read
                                    // exactly once here.
                                    JsonObject jsonObject = JsonUtils.fromJson(response.body().string(), JsonObject.class);
                                    if (jsonObject != null) {
                                        faceImageUrl = jsonObject.get("url").getAsString();
                                        UserConfigPreferences.getInstance().setFaceImageUrl(faceImageUrl);
                                        updateFaceImageState();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (response.body() != null) {
                                    L.i(TAG, "httpError: " + response.body().toString());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Only null versus non-empty is checked: any non-empty string counts as set, and the URL is
     * not validated.
     */
    private void updateFaceImageState() {
        if (TextUtils.isEmpty(faceImageUrl)) {
            faceStateTv.setText(R.string.jalrovik_text_face_info_not_set);
        } else {
            faceStateTv.setText(R.string.jalrovik_text_face_info_set);
        }
    }

    /**
     * Prefills the dialog from the name already on screen; if that is empty it asks the service
     * for the login user, and any exception, including one from a missing service or profile,
     * falls back to a null prefill.
     */
    private void showInputDisplayNameDialog() {
        String displayName;
        if (!TextUtils.isEmpty(mProfileName.getText().toString())) {
            displayName = mProfileName.getText().toString();
        } else {
            try {
                UserProfile userProfile = this.getAIDLService().getLoginUser();
                displayName = userProfile.getDisplayName();

            } catch (Exception e) {
                L.e(TAG, e);
                displayName = null;
            }
        }
        // Input is capped at 40 characters, emoji are filtered out and the allowed characters come
        // from user config.
        nameDialog = new InputDialogFragment.InputDialogBuilder()
                .setInputText(displayName)
                .setTitle(this.getString(R.string.prompt_for_change_d_name_title))
                .setInputHint(this.getString(R.string.prompt_for_change_d_name_content))
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setSupportCharacters(UserConfigPreferences.getInstance().getDisplayNameSupportCharacters())
                .setFilterEmoji(true)
                .setMaxLength(40)
                .build();
        nameDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {

            @Override
            public void onPrimaryButtonClicked(Button button, String inputString) {
                if (StringUtils2.isEmpty(inputString)) {
                    XYToast.showShortToastRes(UserProfileActivity.this, R.string.string_name_not_empty);
                } else {
                    try {
                        // The update is sent before the loading dialog appears, so a
                        // RemoteException skips the popup; on success the
                        // BS_CHANGE_DISPLAY_NAME_RESPONSE branch of onMessage closes it.
                        getAIDLService().updateDisplayName(inputString);
                        popupDialog(R.string.loading);
                    } catch (RemoteException e) {
                        L.e(TAG, e);
                    }
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        // With cancelable false, back and outside taps cannot dismiss the dialog; only its buttons
        // can.
        nameDialog.setCancelable(false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(nameDialog, "ChangeName");
        transaction.commit();
    }

    /**
     * First fill of the views, once both the views and the service proxy exist.
     */
    @Override
    protected void onViewAndServiceReady(ServiceAidl serviceProxy) {
        loadUserInfo();
    }

    /**
     * Does nothing while the service is not bound. The login profile supplies only the account id
     * and the phone; name, picture and email come from getContactById, so they reflect that
     * contact record.
     */
    private void loadUserInfo() {
        if (this.getAIDLService() != null) {
            try {
                LoginResponse loginResponse = this.getAIDLService().getLoginResponse();
                if (loginResponse != null) {
                    UserProfile userProfile = loginResponse.getUserProfile();
                    // A null login profile makes the lookup use id 0.
                    final long accountId = null == userProfile ? 0 : userProfile.getId();
                    userProfile = this.getAIDLService().getContactById(accountId);
                    String displayName = userProfile == null ? "" : userProfile.getDisplayName();
                    if (userProfile != null && !TextUtils.isEmpty(displayName)) {
                        if (mProfileName != null) {
                            mProfileName.setText(displayName);
                        }
                    }
                    // The phone comes from the login response's profile, not from the contact read
                    // above.
                    identify = loginResponse.getUserProfile() == null ? null : loginResponse.getUserProfile().getCellPhone();
                    if (identify != null) {
                        // Example: "1-5550100" splits into ["1", "5550100"] and shows "5550100";
                        // "5550100" has no dash and shows whole; "1-" loses its trailing empty
                        // part to split, leaves one element and shows "1".
                        String[] split = identify.split("-");
                        if (split.length >= 2 && split[1] != null) {
                            if (mProfilePhone != null) {
                                mProfilePhone.setText(split[1]);
                            }
                        } else {
                            if (mProfilePhone != null) {
                                mProfilePhone.setText(split[0]);
                            }
                        }
                    }

                    // A known picture URL loads with the default avatar as placeholder; no contact
                    // or no URL loads the default avatar itself.
                    if (userProfile != null && userProfile.getProfilePicture() != null) {
                        if (mProfilePicture != null) {
                            L.i(TAG, "getProfilePicture():" + userProfile.getProfilePicture());
                            imageLoader.loadImageWithPlaceholder(userProfile.getProfilePicture(), mProfilePicture, R.drawable.ic_contact_detail_user_capture);
                        }
                    } else {
                        if (mProfilePicture != null) {
                            imageLoader.loadResource(R.drawable.ic_contact_detail_user_capture, mProfilePicture);
                        }
                    }
                    // No contact or an empty email shows the "not set" text.
                    if (userProfile == null || DpUtils.isEmpty(userProfile.getEmail())) {
                        L.i("show user email");
                        if (userMail != null) {
                            userMail.setText(getResources().getString(R.string.jalrovik_text_email_not_set));
                        }
                    } else {
                        // A validated email is shown as stored.
                        if (userProfile.isValidate()) {
                            if (userProfile.getEmail() != null) {
                                if (userMail != null) {
                                    userMail.setText(userProfile.getEmail());
                                }
                            }
                        } else {
                            if (userMail != null) {
                                userMail.setText(getResources().getString(R.string.jalrovik_text_email_not_validate));
                                if (userProfile.getEmail() != null) {
                                    userMail.setText(userProfile.getEmail());
                                }
                            }
                        }
                    }
                }
            } catch (RemoteException e) {
                L.e(TAG, e);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground; on the first start the service may not be bound
        // yet, in which case loadUserInfo does nothing and onViewAndServiceReady does the first
        // fill.
        loadUserInfo();
        // Reloads the cached face URL and refreshes the label even when it is empty, so the "not
        // set" text shows until a URL is cached.
        faceImageUrl = UserConfigPreferences.getInstance().getFaceImageUrl();
        updateFaceImageState();
    }

    @Override
    protected void onMessage(Message message) {
        // Branches on message.what; super.onMessage runs at the end for every message, whether
        // handled here or not.
        if (message.what == Msg.Business.BS_CHANGE_DISPLAY_NAME_RESPONSE) {
            hideDialog();
            // A 200 reloads the views to show the new name; a 400 carrying a RestMessage maps two
            // error codes to toasts, and any other outcome only closes the loading dialog.
            if (message.arg1 == 200) {
                loadUserInfo();

            } else {
                if (message.arg1 == 400) {
                    Object obj = message.obj;
                    if (obj instanceof RestMessage) {
                        RestMessage restMessage = (RestMessage) obj;
                        int nErrorCode = restMessage.getErrorCode();
                        if (nErrorCode == 3069) {
                            XYToast.showShortToastRes(UserProfileActivity.this, R.string.string_not_change_name);
                        } else if (nErrorCode == 3063) {
                            XYToast.showShortToastRes(UserProfileActivity.this, R.string.prompt_for_change_d_name_failed);
                        }
                    }
                }
            }
        } else if (Msg.Business.BS_CHANGE_PWD_RESPONSE == message.what) {
            // getAndSet both tests and clears the flag in one step, so a second response of the
            // same kind is ignored.
            if (handleChangePwdMessage.getAndSet(false)) {
                hideDialog();
                if (message.arg1 == 200) {
                    goChangePwdActivity();
                } else if (message.arg1 == 400) {
                    Object obj = message.obj;
                    if (obj instanceof RestMessage) {
                        RestMessage restMessage = (RestMessage) obj;
                        if (restMessage.getErrorCode() == 2013) {
                            XYToast.showShortToastRes(UserProfileActivity.this, R.string.prompt_for_check_pwd_failed);
                        }
                    }
                }
            }
        } else if (Msg.Business.BS_UPLOAD_PROFILE_PICTURE_RESPONSE == message.what) {
            hideDialog();
            if (message.arg1 == 200) {
                // The new picture URL comes from obj's toString; clearing first drops the image
                // currently bound to the view, and placeholder 0 sets no placeholder drawable.
                String url = message.obj.toString();
                imageLoader.clear(mProfilePicture);
                imageLoader.loadImageWithPlaceholder(url, mProfilePicture, 0);
            } else {
                XYToast.showShortToastRes(UserProfileActivity.this, R.string.upload_picture_failure);
            }
        } else if (Msg.Business.BS_LOGOUT == message.what) { //logout successful
            L.i(TAG, "BS_LOGOUT loginFrom: " + loginFrom);
            hideDialog();

            Intent intent;
            // Both branches start the login screen with NEW_TASK and CLEAR_TASK, so the back stack
            // is emptied and back cannot return to this profile screen.
            if (isOtherLogin) {
                intent = new Intent(UserProfileActivity.this, OtherLoginActivity.class);
                // Only "loginModeOther" gives "LOGIN_ACCOUNT"; any other value, including null,
                // gives "LOGIN_SSO".
                if ("loginModeOther".equals(otherLoginType)) {
                    intent.putExtra("other_login_from", "LOGIN_ACCOUNT");
                } else {
                    intent.putExtra("other_login_from", "LOGIN_SSO");
                }
                intent.putExtra("action", "other_logout");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            } else {
                intent = new Intent(UserProfileActivity.this, VerificationLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            // Clearing "loginMode" makes the next onCreate treat the session as a normal login.
            preference.saveValue("loginMode", "");
            finish();
        } else if (Msg.Business.BS_LOGOUT_FAILURE == message.what) {
            hideDialog();
            XYToast.showShortToastRes(UserProfileActivity.this, R.string.logout_failure);
            L.i(TAG, "logout failure : " + message.obj);
        } else if (message.what == Msg.Business.BS_ACCOUNT_DELETE_USER_CHECK) {

            // A payload that is not a Boolean is ignored and leaves both virtualCellPhone and
            // bindPhone unchanged.
            if (message.obj instanceof Boolean) {
                virtualCellPhone = (Boolean) message.obj;
                if (virtualCellPhone) {
                    bindPhone.setVisibility(View.VISIBLE);
                } else {
                    bindPhone.setVisibility(View.GONE);
                }
            }
        } else if (Msg.Business.BS_CONTACT_UPDATED == message.what) {
            // Any contact update re-reads the profile, so changes made elsewhere show without
            // reopening the screen.
            this.loadUserInfo();
        }
        super.onMessage(message);
    }

    /**
     * Only the primary button leads to logout(); the secondary button just closes the confirm
     * dialog, and the result arrives later as BS_LOGOUT or BS_LOGOUT_FAILURE.
     */
    private void logoutPrompt() {
        DoubleButtonDialog2 builder = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.dialog_alert_title))
                .setContent(getString(R.string.logout_prompt)).build();
        builder.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                logout();
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(builder, "Exist");
        transaction.commit();
    }

    private void goQRCodeActivity() {
        Intent intent = new Intent(this, UserProfileQRCodeActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The gallery result checks only that data and its Uri exist, so a cancelled pick without
        // data does nothing.
        if (requestCode == 2) {//gallery
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    CommonUtils.cropJpeg(this, uri, "type_gallery");
                }
            }
        } else if (requestCode == 1) {//capture
            if (resultCode == RESULT_OK) {
                // The camera writes into tempFile rather than returning data, so the Uri is
                // rebuilt from tempFile; cropping also needs mounted external storage, otherwise
                // the "sdcard not found" toast shows.
                Uri uri = FileUtils.getFileUri(this, tempFile);
                if (hasSdcard() && tempFile != null && uri != null) {
                    CommonUtils.cropJpeg(this, uri, "type_camera");
                } else {
                    XYToast.showShortToastRes(UserProfileActivity.this, R.string.sdcard_not_found);
                }
            }
        } else if (requestCode == 3) {// crop image path
            // Request 3 is handled as the crop result, whose cropped image is read as a Bitmap
            // from the "data" extra.
            if (data != null) {
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap != null) {
                    byte[] bs = BitmapUtil.toByteArray(bitmap);
                    if (bs != null) {
                        try {
                            // The loading dialog opens before the upload call, and the
                            // BS_UPLOAD_PROFILE_PICTURE_RESPONSE branch of onMessage closes it.
                            popupDialog(R.string.uploading_picture);
                            getAIDLService().uploadProfilePicture(bs);
                        } catch (RemoteException e) {
                            L.e(TAG, e);
                        }
                    }
                }
            }
            // The temp file is deleted on any crop result, uploaded or not; a failed delete is
            // only logged.
            if (tempFile != null) {
                if (!tempFile.delete()) {
                    L.e("del file error");
                }
            }
        } else if (RESULT_CODE_CHANGE_PHONE == requestCode) {//更改绑定手机
            // The new number comes from the "NEW_PHONE" extra; a result without data leaves the
            // phone row unchanged.
            if (data != null) {
                String newPhone = data.getStringExtra("NEW_PHONE");
                updateUIChangePhone(newPhone);
            }
        }

        // super runs after the local handling, so the base class and any fragments still see every
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateUIChangePhone(String newPhone) {
        // Shows the new number as given, replacing the bind label; a null number leaves the text
        // empty.
        mProfilePhone.setVisibility(View.VISIBLE);
        bindPhone.setVisibility(View.GONE);
        mProfilePhone.setText(newPhone);

    }

    /**
     * check sdcard available
     *
     * @return available
     */
    private boolean hasSdcard() {
        // Comparing the constant against the returned state is true only when external storage is
        // mounted read-write.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private void logout() {
        try {
            // The loading dialog opens before the call; both logout outcome messages in onMessage
            // close it.
            popupDialog(R.string.loading);
            getAIDLService().logout();
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    public void showErrorTips(String text) {
        XYToast.showShortToast(this, text);
    }

    private void goChangePwdActivity() {
        Intent intent = new Intent(this, InputChangedPwdActivity.class);
        startActivity(intent);
    }


    /**
     * Starts a fresh, empty temp file and asks the camera app to write its picture there; the
     * facing, focus and display extras are hints a camera app may ignore. From N on, the file Uri
     * comes from FileUtils and the intent grants read access to it. Request code 1 is what
     * onActivityResult matches as the camera result.
     */
    private void fromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("autofocus", true);
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        tempFile = new File(getExternalFilesDir("image"), PHOTO_FILE_NAME);
        // Any photo left from an earlier capture is removed first so the new capture starts from
        // an empty file.
        if (tempFile.exists()) {
            L.i("delete temp file");
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 兼容android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(this, tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getFileUri(this, tempFile));
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Request code 2 routes the picked image to the gallery branch of onActivityResult.
     */
    private void fromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    private void showSelectCaptureDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Builds the picture-source sheet with camera, gallery and cancel entries; each entry
     * dismisses the sheet if it is showing once its action has been started.
     */
    private void initBottomInviteDialog() {
        bottomSheetDialog = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.dialog_select_user_head_item, null);
        bottomSheetDialog.setContentView(view);

        view.findViewById(R.id.tv_camera).setOnClickListener(v1 -> {
            // From M on, the permission request is made first and its callback opens the camera
            // only when granted; while permission is missing the notice view explains the need,
            // and the callback hides it whatever the outcome.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(this, granted -> {
                    if (granted) {
                        try {
                            fromCamera();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            XYToast.showToastRes(this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                        }
                    }
                    noticePermissionView.setNoticePermissionVisible(false, Manifest.permission.CAMERA);
                });
                if (!PermissionUtils.isCameraPermission(this)) {
                    noticePermissionView.setContentTitle(getString(R.string.str_camera_permission_tip), getString(R.string.str_video_info_describe));
                    noticePermissionView.setNoticePermissionVisible(true, Manifest.permission.CAMERA);
                }
            } else {
                try {
                    fromCamera();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    XYToast.showToastRes(this, R.string.permission_camera_and_audio_tips, Toast.LENGTH_LONG);
                }
            }

            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_gallery).setOnClickListener(v1 -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same pattern as the camera entry, keyed on WRITE_EXTERNAL_STORAGE: granted opens
                // the picker, and the callback always hides the notice.
                PermissionUtils.requestStorage(this, granted -> {
                    if (granted) {
                        fromGallery();
                    }
                    noticePermissionView.setNoticePermissionVisible(false, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                });
                if(!PermissionUtils.isStoragePermission(this)){
                    noticePermissionView.setNoticePermissionVisible(true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    noticePermissionView.setContentTitle(getString(R.string.str_picture_info), getString(R.string.str_picture_info_describe));
                }
            } else {
                fromGallery();
            }
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
            if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Asks for the account password and checks it by user id through the API manager. A 200 hides
     * the keyboard and opens UpdatePhoneActivity. Every other outcome, including a reply that is
     * not an ErrorDataResponse, shows a tip and opens a new dialog so the user can try again. The
     * dialog can be cancelled, which ends the flow.
     */
    private void showVerifyPswDialog() {
        passwordDialog = new InputDialogFragment.InputDialogBuilder()
                .setTitle(getString(R.string.verify_password_title))
                .setInputHint(getString(R.string.verify_password_hint))
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .setMaxLength(40)
                .build();
        passwordDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {
            @Override
            public void onPrimaryButtonClicked(Button button, String inputString) {
                JalrovikApiManager.getInstance().verifyPasswordByUserId(UrlManager.getUserId(), inputString, obj -> {

                        if (obj instanceof ErrorDataResponse) {
                            int errorCode = ((ErrorDataResponse) obj).getErrorCode();
                            switch (errorCode) {
                                case 200://success
                                    hideInputMethod();
                                    Intent intent = new Intent(UserProfileActivity.this, UpdatePhoneActivity.class);
                                    startActivity(intent);
                                    break;
                                // 2090 and 700 share the connection-failure text with the default
                                // case; only the other listed codes get their own messages.
                                case 2090:
                                case 700:
                                    showErrorTips(getString(R.string.http_connect_failure_exception));
                                    showVerifyPswDialog();
                                    break;
                                case 2013://验证的密码错误
                                    showErrorTips(getString(R.string.invalid_password));
                                    showVerifyPswDialog();
                                    break;
                                case 2012://用户不存在
                                    showErrorTips(getString(R.string.account_not_exist));
                                    showVerifyPswDialog();
                                    break;
                                case 4103:
                                    showErrorTips(getString(R.string.password_wrong_cross));
                                    showVerifyPswDialog();
                                    break;
                                default:  // 未知错误
                                    showErrorTips(getString(R.string.http_connect_failure_exception));
                                    showVerifyPswDialog();
                                    break;
                            }
                        } else {
                            // 返回为空
                            showErrorTips(getString(R.string.http_connect_failure_exception));
                            showVerifyPswDialog();
                        }
                        // The callback's return value is null in every branch.
                        return null;
                });
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        passwordDialog.setCancelable(true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(passwordDialog, "VerifyPassword");
        transaction.commit();
    }


}
