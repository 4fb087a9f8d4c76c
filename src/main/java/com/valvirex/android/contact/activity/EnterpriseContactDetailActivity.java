/*
 * Shows one enterprise contact, passed in as a serializable extra, and lets the current user call,
 * dial or remove that contact. onCreate builds the screen from the contact alone: type 0 contacts
 * get phone, avatar and a provisional CMR number, and every other type is shown as a device with a
 * type-specific icon. Once the AIDL service is ready, onViewAndServiceReady loads the login user,
 * asks the service for the CMR number and decides whether the delete entry is visible. Results
 * come back through onMessage as CMR, call-state and remove-user messages. The self check behind
 * the voice and video entries reads userProfile, which only onViewAndServiceReady fills.
 */
package com.valvirex.android.contact.activity;

import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.contact.EnterpriseError;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.Msg;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import api.ServiceAidl;

import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * enterprise contact detail
 */
public class EnterpriseContactDetailActivity extends BaseMobileActivity {

    /**
     * Intent extra key for the contact. The value must deserialize to a DepartmentsMumber, or
     * onCreate finishes the activity at once.
     */
    public static final String EXTRA_CONTACT = "m_enterprise_contact";
    private static final String LOG_TAG = EnterpriseContactDetailActivity.class.getSimpleName();
    private DepartmentsMumber contact;

    private TextView nameText;
    private TextView phoneText;
    private ImageView captureImage;
    private ImageView nemoCaptureImage;
    private ImageView bg;
    private ImageView blackBg;
    private TextView stateView;
    private Toolbar toolbar;
    public ImageLoader imageLoader;
    private ProgressDialog2 waitDialog;
    private Gson gson;
    private ImageView borderImage;
    /**
     * For type 0 contacts this starts as "9" plus the phone number, for example phone "12345"
     * gives "912345". A successful BS_QUERY_USER_CMR message replaces it, and the dial_cmr click
     * dials whatever value it holds at that moment.
     */
    private String cmrNumber;
    private TextView cmrNumberText;
    private TextView deleteUserText;
    private TextView promptNameText;
    private TextView promptPhoneText;
    private DatabaseAccessor databaseAccessor;
    private UserProfile userProfile;
    /**
     * Super-admin flag for the logged-in user id. Only when it is set can the delete entry appear,
     * and even then not on the user's own contact.
     */
    private boolean canManageUsers;
    private TextView tempUserText;
    private UserDevice userDevice;
    private String cachedText;
    private LoginResponse loginResponse;
    private RelativeLayout dialCmrLayout;
    private RelativeLayout dialPhoneLayout;
    private AvatarCache imageOptions;
    private RelativeLayout positionLayout;
    private TextView positionText;
    private TextView emailText;
    private View callButtonView;
    /**
     * Per-user enterprise setting that hides the dial-phone row, whatever the contact's own hide
     * value is.
     */
    private boolean hideDialEntries;
    private View phoneLine;
    /**
     * Holds the default audio-mute preference, and the next field holds the default video-mute
     * preference. Both go unchanged into each callWithSettings call.
     */
    private boolean isMicEnabled;
    private boolean isSpeakerEnabled;
    /**
     * Passed to removeUserFromEnterprise. The delete click clears it and adds only this contact's id, so it
     * holds at most one id.
     */
    private List<String> selectedIds = new ArrayList<String>();
    private ImageView closeImage;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        // no title bar
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_contact_detail);
        // Without the extra there is nothing to show. Returning here lets the rest of the class
        // use contact without null checks.
        contact = (DepartmentsMumber) getIntent().getSerializableExtra(EXTRA_CONTACT);
        if (null == contact) {
            finish();
            return;
        }

        L.i(LOG_TAG, contact.toString());

        toolbar = findViewById(R.id.toolbar);
        bg = findViewById(R.id.bg_Operation_background);
        blackBg = findViewById(R.id.bg_Operation_background_black);
        // if contact has capture use setTransparentStatusBar  closeImage
        closeImage = findViewById(R.id.image_close);
        // A contact with an avatar gets a full-bleed 245dp header drawn under a transparent status
        // bar, with a close image instead of the toolbar. Without an avatar the header is 200dp
        // and the toolbar stays visible.
        if (contact != null &&!TextUtils.isEmpty(contact.getAvatar())) {
            setTransparentStatusBar();
            setHeaderHeight(true);
            toolbar.setVisibility(View.GONE);
            closeImage.setVisibility(View.VISIBLE);
        } else {
            setHeaderHeight(false);
            toolbar.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.GONE);
        }
        closeImage.setOnClickListener(v -> finish());
        // The toolbar is installed as the action bar even when it is hidden. Its elevation and
        // title are cleared so it shows no shadow or app name.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0F);
            getSupportActionBar().setTitle("");
        }

        isMicEnabled = CallPreferences.getInstance().isDefaultAudioMute();
        isSpeakerEnabled = CallPreferences.getInstance().isDefaultVideoMute();
        databaseAccessor = new DatabaseAccessor();
        gson = new Gson();
        imageLoader = ImageLoader.getInstance();
        imageOptions = AvatarCache.getInstance();
        canManageUsers = UserConfigPreferences.getInstance().isSuperAdmin(UrlManager.getUserId());
        hideDialEntries = EnterpriseInfoPreferences.getInstance().isHidePhone(UrlManager.getUserId());

        promptNameText = findViewById(R.id.prompt_name);
        promptPhoneText = findViewById(R.id.prompt_phone);
        nameText = findViewById(R.id.contact_name);
        phoneText = findViewById(R.id.contact_phone);
        captureImage = findViewById(R.id.contact_capture);
        borderImage = findViewById(R.id.contact_border);
        nemoCaptureImage = findViewById(R.id.nemo_capture);
        deleteUserText = findViewById(R.id.tv_delete_user);
        dialCmrLayout = findViewById(R.id.dial_cmr);
        cmrNumberText = findViewById(R.id.cmr_number);
        dialPhoneLayout = findViewById(R.id.dial_phone);
        phoneLine = findViewById(R.id.view_phone_line);
        positionLayout = findViewById(R.id.rela_position);
        positionText = findViewById(R.id.tv_position);
        tempUserText = findViewById(R.id.tv_user_temp);
        emailText = findViewById(R.id.contact_email_address);
        callButtonView = findViewById(R.id.action_call_gb);
        callButtonView.setOnClickListener(v -> onCallButtonPressed());

        // Both an empty email and the literal text "null" count as no email, which hides the whole
        // email row.
        if (TextUtils.isEmpty(contact.getEmail()) || "null".equals(contact.getEmail())) {
            findViewById(R.id.layout_email_container).setVisibility(View.GONE);
            findViewById(R.id.email_divider_line).setVisibility(View.INVISIBLE);
        } else {
            emailText.setText(contact.getEmail());
        }

        // Type 0 contacts show name, phone and avatar. The call_button view is hidden and the CMR
        // row is pre-filled with the provisional "9"-prefixed number until the service answers.
        if (contact.getType() == 0) {
            cmrNumber = "9" + contact.getPhone();
            findViewById(R.id.call_button).setVisibility(View.GONE);
            TextView numberText = findViewById(R.id.cmr_number);
            numberText.setText(cmrNumber);
            TextView phoneNumberText = findViewById(R.id.phone_number);
            phoneNumberText.setText(contact.getPhone());
            promptNameText.setText(R.string.prompt_user_name);
            nameText.setText(contact.getName());
            phoneText.setText(contact.getPhone());
            if (DpUtils.isNotEmpty(contact.getAvatar())) {
                blackBg.setVisibility(View.VISIBLE);
            }
            // The same avatar is loaded twice: once into the capture image and once into the
            // header background. Each load has its own fallback drawable for when the avatar is
            // missing or fails to load.
            imageLoader.loadImageWithPlaceholder(contact.getAvatar(), captureImage, R.drawable.ic_contact_big);
            imageLoader.loadImageWithPlaceholderAndOptionalBlur(contact.getAvatar(), bg, R.drawable.contact_detail_bg, true);
        } else {
            findViewById(R.id.telphone_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.dial).setVisibility(View.GONE);
            findViewById(R.id.gap15).setVisibility(View.GONE);
            captureImage.setVisibility(View.GONE);
            borderImage.setVisibility(View.GONE);
            nameText.setText(contact.getName());
            nemoCaptureImage.setVisibility(View.VISIBLE);
            phoneText.setText(contact.getNumber());
            promptNameText.setText(R.string.cmr_name);
            promptPhoneText.setText(R.string.prompt_nemo_number);

            // Any other type is treated as a device. Its number takes the place of the phone line,
            // and the client type picks both the icon and whether the avatar is used.
            boolean isH323Endpoint = RemoteType.isH323(contact.getClientType());

            if (isH323Endpoint) {
                nemoCaptureImage.setImageResource(R.drawable.ic_h323_big);
                String tempNumber = contact.getNumber();
                // H.323 numbers are cut at the last "##", so "1001##x##y" shows as "1001##x". A
                // number without "##" is shown unchanged.
                if (!TextUtils.isEmpty(tempNumber) && tempNumber.contains("##")) {
                    // remove ##
                    tempNumber = tempNumber.substring(0, tempNumber.lastIndexOf("##"));
                }
                phoneText.setText(tempNumber);

                // The telephone layout made visible above is hidden again for H.323 endpoints.
                findViewById(R.id.telphone_layout).setVisibility(View.GONE);
                setDefaultBackground();
            } else if (RemoteType.isBruce(contact.getClientType())) {
                nemoCaptureImage.setImageResource(R.drawable.ic_me_big);
                setDefaultBackground();
            } else if (RemoteType.isTVBox(contact.getClientType())) {
                imageLoader.loadResourceWithOptions(nemoCaptureImage, R.drawable.ic_ce_big, null);
                setDefaultBackground();
            } else {
                // Any client type that is not H.323, Bruce or TV box falls through to the
                // avatar-based display.
                setNemoAvatar();
            }

        }
        // The dial-phone row and its divider are hidden when the enterprise setting asks for it,
        // or when the contact's hide value is exactly "PHONE".
        if (hideDialEntries) {
            dialPhoneLayout.setVisibility(View.GONE);
            phoneLine.setVisibility(View.GONE);
        } else {
            if (contact != null && "PHONE".equals(contact.getHide())) {
                dialPhoneLayout.setVisibility(View.GONE);
                phoneLine.setVisibility(View.GONE);
            } else {
                dialPhoneLayout.setVisibility(View.VISIBLE);
                phoneLine.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(contact.getPosition())) {
            positionLayout.setVisibility(View.GONE);
        } else {
            positionLayout.setVisibility(View.VISIBLE);
            positionText.setText(contact.getPosition());
        }

        // A positive expiration time marks the contact as temporary. It shows the temp-user label
        // here and later keeps the CMR row hidden in onMessage.
        if (contact.getExpirationTime() > 0) {
            tempUserText.setVisibility(View.VISIBLE);
        }
        // Voice and video dialing are ignored for the user's own contact. isSelf reads
        // userProfile, which is only set once onViewAndServiceReady has run.
        findViewById(R.id.dial_voice_layout).setOnClickListener(v -> {
            if (!isSelf()) {
                dialContact();
            }

        });
        findViewById(R.id.dial_video).setOnClickListener(v -> {
            if (!isSelf()) {
                onCallButtonPressed();
            }
        });
        // CMR dialing has no self check and uses the current cmrNumber with the default mute
        // preferences.
        findViewById(R.id.dial_cmr).setOnClickListener(v -> new MakeCallManager(this).callWithSettings(cmrNumber, isMicEnabled, isSpeakerEnabled));
        // The list is cleared and refilled with just this contact's id before confirming, so
        // repeated clicks never add the same id twice.
        deleteUserText.setOnClickListener(v -> {
            selectedIds.clear();
            selectedIds.add(contact.getId());
            showDeleteConfirmDialog();
        });
    }

    @Override
    public void onMessage(Message message) {

        // Only a 200 result is handled. The row appears for a non-empty number, and a temporary
        // contact hides it again even after it was shown.
        if (Msg.Business.BS_QUERY_USER_CMR == message.what) {
            if (message.arg1 == 200) {
                cmrNumber = (String) message.obj;
                if (!cmrNumber.isEmpty()) {
                    cmrNumberText.setText(cmrNumber);
                    dialCmrLayout.setVisibility(View.VISIBLE);
                }
                if (contact.getExpirationTime() > 0) {
                    dialCmrLayout.setVisibility(View.GONE);
                }
            }
        } else if (Msg.Call.CA_CALL_STATE_CHANGED == message.what) {
            handleMeetingState((MeetingStateInfo) message.obj);
        } else if (Msg.Business.BS_REMOVE_USER_SUCCESS == message.what) {
            onRemoveUserSuccess(message.obj);
        } else if (Msg.Business.BS_REMOVE_USER_FAIL == message.what) {
            // A failure carries either a Bundle with the server response or a Throwable. Any other
            // payload is ignored.
            if (message.obj instanceof Bundle) {
                handleRemoveUserFailure((Bundle) message.obj, null);
            } else if (message.obj instanceof Throwable) {
                handleRemoveUserFailure(null, (Throwable) message.obj);
            }
        }
    }

    private void handleMeetingState(MeetingStateInfo state) {
        // Only the disconnected reason produces a toast; every other state change is dropped.
        if (state != null && "CALL_STATE_DISCONNECTED".equals(state.reason)) {
            AlertUtil.callToaseText(state.reason);
        }
    }

    private boolean isSelf() {
        // Only type 0 contacts can be the user themself. Long.parseLong throws
        // NumberFormatException if the id is not numeric.
        return contact.getType() == 0 && Long.parseLong(contact.getId()) == userProfile.getId();
    }

    /**
     * Places an audio-only call. Type 0 contacts dial country code plus phone, and other types
     * dial their number with an empty prefix. When the contact's hide value is "PHONE", the
     * country code is left off. An empty number places no call.
     */
    private void dialContact() {
        String phone;
        String countryCode;
        if (contact.getType() == 0) {
            phone = contact.getPhone();
            countryCode = contact.getcCode();
        } else {
            phone = contact.getNumber();
            countryCode = "";
        }
        if (DpUtils.isNotEmpty(phone)) {
            if (contact != null && "PHONE".equals(contact.getHide())) {
                new MakeCallManager(this).call(phone, CallMode.CallMode_AudioOnly);
            }else {
                new MakeCallManager(this).call(countryCode + phone, CallMode.CallMode_AudioOnly);
            }
        }
    }

    /**
     * The Bundle holds "isJSON" and "data". A JSON body whose error code is 1001 shows the
     * request-error toast. Any other code, a non-JSON body or a body that parses to null shows the
     * generic remove-failure toast. A Throwable is logged and also shows the generic toast.
     */
    private void handleRemoveUserFailure(Bundle bundle, Throwable tr) {
        dismissWaitDialog();
        if (bundle != null) {
            boolean isJSONResponse = bundle.getBoolean("isJSON");
            String data = bundle.getString("data");
            L.i(LOG_TAG, "removeUserFail: " + data);
            EnterpriseError entError = null;
            if (isJSONResponse) {
                entError = gson.fromJson(data, EnterpriseError.class);
            }
            if (null != entError) {
                int errorCode = entError.getErrorCode();
                if (errorCode == 1001) {
                    XYToast.showToastRes(EnterpriseContactDetailActivity.this, R.string.request_error, Toast.LENGTH_SHORT);
                } else {
                    XYToast.showToastRes(EnterpriseContactDetailActivity.this, R.string.remove_user_fail, Toast.LENGTH_SHORT);
                }
            } else {
                XYToast.showToastRes(EnterpriseContactDetailActivity.this, R.string.remove_user_fail, Toast.LENGTH_SHORT);
            }
        }
        if (null != tr) {
            L.i(LOG_TAG, "1001: " + tr.getMessage());
            XYToast.showToastRes(EnterpriseContactDetailActivity.this, R.string.remove_user_fail, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds a confirm dialog with a red primary button. Only the primary button starts
     * removeUser, and the secondary callback does nothing.
     */
    private void showDeleteConfirmDialog() {
        DoubleButtonDialog2.ButtonDialogBuilder builder = new DoubleButtonDialog2.ButtonDialogBuilder();
        builder.setPrimaryButtonBg(R.drawable.bg_red_style_button);
        builder.setTitle(getString(R.string.delete_from_enterprise_user));
        builder.setContent(getString(R.string.confirm_delete_user, contact.getName()));
        builder.setPrimaryButtonText(getString(R.string.remove_string));
        DoubleButtonDialog2 dialog = builder.build();
        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                removeUser();
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, "Exist");
        ft.commit();
    }

    /**
     * The wait dialog is shown before the remote call, so the success or failure message that
     * follows can dismiss it. If the service is not bound yet, nothing happens.
     */
    private void removeUser() {
        if (getAIDLService() != null) {
            try {
                showWaitDialog();
                getAIDLService().removeUserFromEnterprise(selectedIds);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success the activity closes, because the contact it shows no longer belongs to the
     * enterprise.
     */
    private void onRemoveUserSuccess(Object message) {
        dismissWaitDialog();
        L.i(LOG_TAG, "removeUserSuccess: " + message);
        XYToast.showToastRes(EnterpriseContactDetailActivity.this, R.string.remove_user_success, Toast.LENGTH_SHORT);
        this.finish();
    }

    /**
     * Runs once the view and the AIDL service are both available. A null id skips everything here,
     * including loading userProfile. For type 0 contacts it fetches the login response and
     * requests the CMR number, which comes back through onMessage as BS_QUERY_USER_CMR.
     */
    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        String id = contact.getId();
        if (id == null) {
            return;
        }
        if (contact.getType() == 0) {
            try {
                loginResponse = service.getLoginResponse();
                service.queryUserCmr(Long.parseLong(id));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (canManageUsers) {
                if (contact.getId().equals(String.valueOf(loginResponse.getUserProfile().getId()))) {
                    deleteUserText.setVisibility(View.GONE);
                } else {
                    deleteUserText.setVisibility(View.VISIBLE);
                }
            } else {
                deleteUserText.setVisibility(View.GONE);
            }
        }
        try {
            userProfile = service.getLoginUser();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // Hides the call button when the contact is the logged-in user, using the same comparison
        // as isSelf.
        if (contact.getType() == 0 && Long.parseLong(id) == userProfile.getId()) {
            callButtonView.setVisibility(View.GONE);
        }
    }

    private void setDefaultBackground() {
        bg.setImageResource(R.drawable.contact_detail_bg);
    }

    /**
     * The background image and the black overlay always get the same width and height, so the
     * overlay covers exactly the header area.
     */
    private void setHeaderHeight(boolean hasBg) {

        FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) bg.getLayoutParams();
        FrameLayout.LayoutParams blackBgLayoutParams = (FrameLayout.LayoutParams) blackBg.getLayoutParams();
        bgLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        blackBgLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        if (hasBg) {
            bgLayoutParams.height = DensityUtils.dpToPx(this, 245.0F);
            blackBgLayoutParams.height = DensityUtils.dpToPx(this, 245.0F);
        } else {
            bgLayoutParams.height = DensityUtils.dpToPx(this, 200.0F);
            blackBgLayoutParams.height = DensityUtils.dpToPx(this, 200.0F);
        }
        bg.setLayoutParams(bgLayoutParams);
        blackBg.setLayoutParams(blackBgLayoutParams);
    }

    /**
     * the status tool set transparent
     */
    private void setTransparentStatusBar() {
        // Layout-fullscreen and layout-stable let the avatar header draw under the status bar,
        // which is then made transparent. The method does nothing below API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(Integer.MIN_VALUE);
            // set status
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * on call button pressed
     */
    private void onCallButtonPressed() {
        // Chooses the number exactly as dialContact does, including leaving off the country code
        // for "PHONE"-hidden contacts. It then goes through callWithSettings with the default mute
        // preferences instead of an audio-only call.
        String phone;
        String countryCode;
        if (contact.getType() == 0) {
            phone = contact.getPhone();
            countryCode = contact.getcCode();
        } else {
            phone = contact.getNumber();
            countryCode = "";
        }
        if (DpUtils.isNotEmpty(phone)) {
            if (contact != null && "PHONE".equals(contact.getHide())) {
                new MakeCallManager(this).callWithSettings(phone, isMicEnabled, isSpeakerEnabled);
            }else {
                new MakeCallManager(this).callWithSettings(countryCode + phone, isMicEnabled, isSpeakerEnabled);
            }
        }
    }

    /**
     * With an avatar, the header shows it behind the black overlay, blurred only above API 17,
     * with a gray fallback. The round avatar itself is drawn by AvatarCache. Without an avatar,
     * the default device icon and background are used.
     */
    private void setNemoAvatar() {
        String avatar = contact.getAvatar();
        if (!DpUtils.isEmpty(avatar)) {
            blackBg.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.bg_contact_top_gray).error(R.drawable.bg_contact_top_gray);
            if (android.os.Build.VERSION.SDK_INT > 17) {
                options.transform(imageLoader.createBlurTransformation());
            }
            imageLoader.loadImage(avatar, bg, options);
            RequestOptions circleOption = new RequestOptions();
            circleOption.transform(new CircleCrop()).placeholder(R.drawable.ic_nemo_big).error(R.drawable.ic_nemo_big);
            imageOptions.displayBigAvatar(this, avatar, nemoCaptureImage, R.drawable.ic_nemo_big, R.drawable.ic_nemo_big);
        } else {
            nemoCaptureImage.setImageResource(R.drawable.ic_nemo_big);
            bg.setImageResource(R.drawable.contact_detail_bg);
        }
    }

    /**
     * The dialog is built once and then reused. It is only added when it is neither visible nor
     * already added, which avoids adding the same fragment twice.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog2.ProgressBuilder().build();
            waitDialog.setCancelable(true);
        }
        if (!waitDialog.isVisible() && !waitDialog.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(waitDialog, EnterpriseContactDetailActivity.class.getSimpleName());
            ft.commit();
            L.i(LOG_TAG, "show wait dialog");
        }
    }

    public void dismissWaitDialog() {
        L.i(LOG_TAG, "dismiss wait dialog");
        // Dismissing while the state may already be saved could throw, so state loss is allowed. A
        // dialog that is not visible is left alone.
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }
}
