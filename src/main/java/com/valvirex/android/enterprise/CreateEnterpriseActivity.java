/*
 * Lets a user type an enterprise or unit name, shows matching names from the server while typing,
 * and then either creates a new enterprise or renames the current one through the bound
 * ServiceAidl service. Requests go out as AIDL calls. Results come back as Messages to
 * MessageHandler, which passes them to the success and failure methods. While the screen is not in
 * the foreground, results that end a wait dialog are held in pendingResult and replayed in
 * onResume. The intentFromKey extra, read in initView, chooses the mode and what follows a
 * successful creation. Create and rename clicks are ignored until onViewAndServiceReady has filled
 * the login details.
 */
package com.valvirex.android.enterprise;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.utils.SafeHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import app.analytics.AnalyticsHelper;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.business.actions.QrCodeCaptureActivity;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.activity.login.InviteMsgActivity;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.EnterpriseManager2;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.contact.CompanyResponse;
import com.valvirex.android.rest.model.contact.EnterpriseError;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.FilterEmojiTextWatcher;
import com.valvirex.shared.Msg;
import com.google.gson.Gson;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;

public class CreateEnterpriseActivity extends BaseMobileActivity implements  View.OnClickListener{

    /**
     * Set to this in initView before setupSuggestPopup builds the adapter and layout manager with
     * it, so that order must be kept.
     */
    private Context context;
    /**
     * Becomes true in onViewAndServiceReady. Until then onClick ignores the create button, so
     * create and rename never run before the login fields are filled.
     */
    private boolean serviceReady;
    /**
     * Intent extra keys. The intentFromKey extra carries one of the other key strings (nc20,
     * tickets, rename, web, scan sign) as its value, and that value selects the screen's mode.
     */
    public static final String intentScanSignKey = "flat_intent_scan_sign";
    public static final String intentTypeGroupKey = "flag_intent_typeGroup";
    public static final String intentNc20Key = "flag_intent_nc20";
    public static final String intentTicketsKey = "flag_intent_tickets";
    public static final String intentEnterpriseNameKey = "flag_intent_enterprise_name";
    public static final String intentRenameEnterpriseNameKey = "flag_intent_rename_enterprise_name";
    public static final String intentNc20DisplayNameKey = "flag_intent_NC20DisplayName";
    public static final String intentNc20DeviceIdKey = "flag_intent_NC20DevieId";
    public static final String intentNc20DeviceTypeKey = "flag_intent_NC20DeviceType";
    public static final String intentWebKey = "flag_intent_web";
    public static final String intentFromKey = "flag_intent_from";

    private TextView titleText;
    private CompanyListAdapter enterpriseAdapter;
    private RecyclerView enterpriseList;
    /**
     * Main-thread handler used to debounce suggestion searches: each keystroke removes the pending
     * searchRunnable and posts it again.
     */
    private Handler handler = new Handler();
    /**
     * Set when creation succeeds. From then on any late suggestion result closes the popup instead
     * of leaving it open over the result views.
     */
    private boolean createSucceeded;
    private ImageView closeButton;
    private RelativeLayout industryLayout;
    private RelativeLayout regionLayout;
    private ButtonStyle shareButton;
    private ButtonStyle createButton;
    private EditText nameEdit;
    /**
     * True after the user picks a suggestion, and kept only while the text still equals
     * selectedKeyword. It stops new searches and is sent with the create request as the
     * name-registered flag.
     */
    private boolean nameRegistered;
    private boolean clickedWeixinShare;
    private LinearLayout successLayout;
    private TextView myEnterpriseText;
    private ImageView clearButton;
    private LinearLayout createLayout;
    private ButtonStyle inviteButton;
    private TextView joinNameText;
    private boolean isEnterprise;
    private DisplayMetrics displayMetrics;
    /**
     * These three are filled from the attached resource of a successful NC20 bind result and stay
     * null otherwise.
     */
    private String resourceLimitTime;
    private String resourceCount;
    private String resourceNumber;
    /**
     * Value of the intentFromKey extra. Null or empty means plain create mode. onDestroy sets it
     * to an empty string.
     */
    private String fromFlag;
    private String guideFrom;
    private PopupWindow suggestPopup;
    private int screenWidth;
    private String selectedKeyword;
    /**
     * Read from intentTypeGroupKey, defaulting to 1 when the extra is absent.
     */
    private int typeGroup;
    private LoginResponse loginResponse;
    private String phoneCountryCode;
    private String phone;
    private String keyword;
    /**
     * URL-encoded form of the keyword last sent to the suggestion search.
     */
    private String encodedKeyword;
    private String pageSource;
    private TextView skipText;
    /**
     * Starts empty and is replaced by the list in a BS_SYNC_INVITE_FREND_RESPONSE message.
     * onSyncInviteFriendResult routes on its size.
     */
    private List<FriendReqData> inviteList = new ArrayList<>();
    private String nc20DeviceId;
    private String nc20DisplayName;
    private String nc20DeviceType;
    private ProgressDialog2 waitDialog;
    /**
     * Id of the logged-in user, set in onViewAndServiceReady and 0 before that. It keys the stored
     * first-input time and the enterprise id used when binding an NC20 device.
     */
    private long adminUserId;
    private String userToken;
    private String email;
    private String adminName;
    private int screenHeight;
    private String enterpriseName;
    /**
     * Created on the first getMessenger call and reused after that.
     */
    private Messenger messenger;
    private TextView nc20TipText;
    private NC20Response.AttachedResource attachedResource;
    private long lastInputTime;
    /**
     * Copy of the last create, rename or bind result that arrived while the screen was in the
     * background. Only one is kept: a later one replaces an earlier one.
     */
    private Message pendingResult;

    /**
     * searchRunnable reads the keyword field when it runs, not when it is posted, so a delayed
     * search uses the latest typed text.
     */
    public CreateEnterpriseActivity() {
        searchRunnable = () -> searchEnterprise(keyword);
    }

    /**
     * Adds the listener that records the first edit time, keeps nameRegistered in step with the
     * text, and debounces suggestion searches. setupSuggestPopup calls it once, after the popup
     * exists.
     */
    private void watchNameInput() {
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Stores the time of the first edit only while the stored value for this user is
                // 0, so later edits keep the original time. searchEnterprise measures its 12-hour
                // window from this value.
                if (EnterpriseInfoPreferences.getInstance().getInputFirstTime(adminUserId) == 0) {
                    lastInputTime = System.currentTimeMillis();
                    EnterpriseInfoPreferences.getInstance().setInputFirstTime(adminUserId, lastInputTime);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A picked suggestion stays registered only while the text equals it exactly. Any
                // edit clears the flag, and searching starts again.
                if (nameRegistered) {
                    if (s.toString().equals(selectedKeyword)) {
                        nameRegistered = true;
                    } else {
                        nameRegistered = false;
                    }
                }

                keyword = s.toString();
                // With two or more characters, each change cancels the pending search and
                // schedules a new one 500 ms later. Typing "abcd" quickly therefore sends one
                // search, for "abcd", after the last key. While a picked name is registered, no
                // search is scheduled.
                if (s.length() >= 2) {
                    if (!nameRegistered) {
                        handler.removeCallbacks(searchRunnable);
                        handler.postDelayed(searchRunnable, 500);
                    }

                } else {
                    // Fewer than two characters closes the popup and schedules no search. A search
                    // already posted is left in place.
                    if (suggestPopup != null && suggestPopup.isShowing()) {
                        suggestPopup.dismiss();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // keyword was set in onTextChanged, which runs before afterTextChanged, so an
                // empty field closes the popup here.
                if (StringUtils2.isEmpty(keyword)) {
                    if (suggestPopup != null && suggestPopup.isShowing()) {
                        suggestPopup.dismiss();
                    }
                }

            }
        });
    }

    /**
     * Reads the current user's stored enterprise id into userToken and passes it to the service's
     * enterpriseConfig call. With no service nothing is sent, and a RemoteException is only
     * printed.
     */
    private void notifyEnterpriseCreatedLocal() {
        userToken = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        if (getAIDLService() != null) {
            try {
                getAIDLService().enterpriseConfig(userToken);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lookup as notifyEnterpriseCreatedLocal, followed by the service's enterpriseCharge
     * call. A RemoteException is printed and ignored.
     */
    private void notifyEnterpriseCreatedRemote() {
        userToken = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        if (getAIDLService() != null) {
            try {
                getAIDLService().enterpriseCharge(userToken);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls enterIsVisibleApi with the profile id from the held login response. UrlManager's user
     * id is used only when no login response is held. A login response whose profile is null leads
     * to no call at all.
     */
    private void bindUserEnterprise() {
        if (getAIDLService() != null) {
            try {
                long id;
                if (loginResponse != null) {
                    if (loginResponse.getUserProfile() != null) {
                        id = loginResponse.getUserProfile().getId();
                        getAIDLService().enterIsVisibleApi(id);
                    }
                } else {
                    getAIDLService().enterIsVisibleApi(UrlManager.getUserId());
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the service to refresh enterprise info. The outcome is not handled in this class.
     */
    private void refreshEnterpriseInfo() {
        if (getAIDLService() != null) {
            try {
                getAIDLService().enterpriseInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns to MainActivity and marks the origin as the NC20 flow. It passes the current time
     * and the share-click flag as extras, then closes this screen.
     */
    private void returnToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(intentFromKey, intentNc20Key);
        intent.putExtra("flag_intent_weixin_share_time", System.currentTimeMillis());
        intent.putExtra("flag_intent_click_weixin", clickedWeixinShare);
        startActivity(intent);
        finish();
    }


    /**
     * Ends the screen with RESULT_CANCELED for the caller that expects a result.
     * updateViewsAfterCreate returns RESULT_OK in the scan-sign flow.
     */
    private void finishWithQrCapture() {
        Intent intent = new Intent(this, QrCodeCaptureActivity.class);
        setResult(RESULT_CANCELED, intent);
        finish();
    }


    /**
     * Asks the user to confirm a rename from the stored name to the trimmed text in the field. The
     * wording depends on the cached enterprise-or-unit setting.
     */
    private void showRenameConfirmDialog() {
        String enterpriseNames = EnterpriseInfoPreferences.getInstance().getEnterpriseName(UrlManager.getUserId());
        String enterpriseName = nameEdit.getText().toString().trim();
        String content = null;
        // If the cached setting is neither "enterprise" nor "unit", content stays null and the
        // dialog is built without text.
        if (UiConfigPreferences.getInstance().isUiConfigCached()) {
            if ("enterprise".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                content = getString(R.string.string_sure_rename_enterprise, enterpriseNames, enterpriseName);
            } else if ("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                content = getString(R.string.string_sure_rename_unit, enterpriseNames, enterpriseName);
            }
        } else {
            content = getString(R.string.string_sure_rename_enterprise, enterpriseNames, enterpriseName);
        }

        DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.dialog_alert_title))
                .setContent(content).build();
        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // Uses the name captured when the dialog was built, not the field's text at the
                // time of the click.
                renameEnterprise(enterpriseName);
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        // The confirm, exist and bind dialogs are all added as fragments under the tag "Exist".
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "Exist");
        transaction.commit();
        // Closes the suggestion list so it is not left over the dialog.
        if (suggestPopup != null && suggestPopup.isShowing()) {
            suggestPopup.dismiss();
        }
    }


    /**
     * Always dismisses the wait dialog first. A null response shows no toast. Codes 700 and 4109
     * get their own messages, and any other code gets the add_nc20_failed message.
     */
    private void bindNC20DeviceEnterpriseFail(NC20Response nc20Response) {
        dismissWaitDialog();
        if (nc20Response != null) {
            int errorCode = nc20Response.getErrorCode();
            switch (errorCode) {
                case 700:
                    XYToast.showToastRes(this, R.string.server_inner_error, Toast.LENGTH_SHORT);
                    break;
                case 4109:
                    XYToast.showToastRes(this, R.string.nc20_device_exist_enterprise, Toast.LENGTH_SHORT);
                    break;
                default:
                    XYToast.showToastRes(this, R.string.add_nc20_failed, Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Dismisses the wait dialog and keeps the number, count and limit time of the attached
     * resource when the response carries one. A null response leaves these fields unchanged.
     */
    private void bindNC20DeviceEnterpriseSuccess(NC20Response nc20Response) {
        dismissWaitDialog();
        attachedResource = nc20Response != null ? nc20Response.getAttachedResource() : null;
        if (attachedResource != null) {
            resourceNumber = attachedResource.getNumber();
            resourceCount = attachedResource.getCount();
            resourceLimitTime = attachedResource.getLimitTime();
        }

        if (!StringUtils2.isEmpty(guideFrom)) {
            if (guideFrom.equals("flag_intent_guide")) {
            }
        }

    }

    /**
     * The result arrives later as a BS_BIND_NC20_DEVICE_ENTERPRISE_SUCCESS or _FAILE message. A
     * RemoteException is only logged.
     */
    private void bindNC20DeviceToEnterprise(String deviceId, String enterpriseId) {
        if (getAIDLService() != null) {
            try {
                getAIDLService().bindNC20DeviceToEnterprise(deviceId, enterpriseId);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    /**
     * Handles a failed create. It dismisses the wait dialog and the popup, hides both the form and
     * the success layout, then reports the error. Most errors also end the screen with
     * RESULT_CANCELED.
     */
    private void createEnterpriseFail(Bundle data) {
        dismissWaitDialog();

        if (suggestPopup != null && suggestPopup.isShowing()) {
            suggestPopup.dismiss();
        }
        createLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        EnterpriseError enterpriseError = null;
        // The bundle carries the error body under "data". "isJSON" tells whether that body can be
        // parsed.
        boolean isJSON = data.getBoolean("isJSON");
        String error = data.getString("data");
        Gson enterpriseGson;
        // Parsing happens only for JSON bodies. Otherwise enterpriseError stays null and the
        // generic failure path below runs.
        if (isJSON) {
            enterpriseGson = new Gson();
            enterpriseError = enterpriseGson.fromJson(error, EnterpriseError.class);
        }
        if (enterpriseError != null) {
            // 8002 shows a toast and keeps the screen open. 1009 opens the "already exists"
            // dialog. 40010, 46001 and every other code show their toasts and then end the screen.
            if (enterpriseError.getErrorCode() == 8002) {
                XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.user_have_enterprise_tip, Toast.LENGTH_SHORT);
            } else if (enterpriseError.getErrorCode() == 1009) {
                // The error message text is handed to the dialog as the enterprise id, and from
                // there to the join screen.
                showEnterpriseExistDialog(enterpriseError.getErrorMsg());
            } else if (enterpriseError.getErrorCode() == 40010) {
                XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.enterprise_name_fail, Toast.LENGTH_SHORT);
                finishWithQrCapture();
            } else if (enterpriseError.getErrorCode() == 46001) {
                XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.name_contain_space, Toast.LENGTH_SHORT);
                finishWithQrCapture();
            } else {
                XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.enterprise_create_failed_tip, Toast.LENGTH_SHORT);
                finishWithQrCapture();
            }
        } else {
            XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.enterprise_create_failed_tip, Toast.LENGTH_SHORT);
            finishWithQrCapture();
        }


    }

    /**
     * Handles a successful create. createSucceeded is set before anything else, so a suggestion
     * result that arrives later closes the popup.
     */
    private void createEnterpriseSuccess() {
        createSucceeded = true;
        dismissWaitDialog();
        if (suggestPopup != null && suggestPopup.isShowing()) {
            suggestPopup.dismiss();
        }

        // enterpriseName holds the trimmed name set in submitCreateEnterprise, and it is stored
        // for the current user.
        EnterpriseInfoPreferences.getInstance().setEnterpriseName(UrlManager.getUserId(), enterpriseName);
        // The service calls that follow all read the enterprise id stored for the current user,
        // and none of them waits for another's result. updateViewsAfterCreate then picks the next
        // screen or view.
        notifyEnterpriseCreatedLocal();
        notifyEnterpriseCreatedRemote();
        syncUserEnterprise();
        refreshEnterpriseInfo();
        bindUserEnterprise();
        onCreateEnterpriseDone();
        loadEnterpriseInfo();
        updateViewsAfterCreate();

    }

    /**
     * A failed search only closes the popup. The current list contents stay in the adapter.
     */
    private void enterpriseFuzzyMatchingFail() {
        if (suggestPopup != null && suggestPopup.isShowing()) {
            suggestPopup.dismiss();
        }
    }

    /**
     * Loads the results into the adapter and sizes and shows the popup under the name field. An
     * empty list closes the popup instead.
     */
    private void enterpriseFuzzyMatchingSuccess(List<CompanyResponse> companyResponses) {
        L.i("createEnterprise", "keywords:" + keyword);
        // Scrolls back to the top so a new result set starts at its first item.
        enterpriseList.smoothScrollToPosition(0);
        enterpriseAdapter.setCompanies(companyResponses);
        enterpriseAdapter.setKeyword(keyword);
        enterpriseAdapter.notifyDataSetChanged();
        if (suggestPopup != null) {
            if (companyResponses.size() > 0) {
                // More than six results cap the popup height by exact screen pixels: 220 dp at
                // 1080x1920 or 720x1280, 200 dp at 720x1206, and 250 dp otherwise. Six or fewer
                // results wrap to their content.
                if (companyResponses.size() > 6) {
                    if ((screenWidth == 1080 && screenHeight == 1920) || (screenWidth == 720 && screenHeight == 1280)) {
                        suggestPopup.setHeight(DensityUtils.dpToPx(220));
                    } else if (screenWidth == 720 && screenHeight == 1206) {
                        suggestPopup.setHeight(DensityUtils.dpToPx(200));
                    } else {
                        suggestPopup.setHeight(DensityUtils.dpToPx(250));
                    }

                } else {
                    suggestPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // Anchored to the name field with a 3 dp gap below it.
                suggestPopup.showAsDropDown(nameEdit, 0, DensityUtils.dpToPx(3));

            } else {
                if (suggestPopup != null && suggestPopup.isShowing()) {
                    suggestPopup.dismiss();
                }
            }
        }
        // After a successful create, any late result closes the popup even if it was just shown
        // above.
        if (createSucceeded) {
            if (suggestPopup != null && suggestPopup.isShowing()) {
                suggestPopup.dismiss();
            }
        }

    }

    /**
     * Copies each friend request into a UserProfile, passes the list to InviteMsgActivity as
     * "invitation_list", and closes this screen.
     */
    private void gotoInviteMsgActivity(final List<FriendReqData> friendReq) {
        Intent i = new Intent(this, InviteMsgActivity.class);
        ArrayList<UserProfile> friends = new ArrayList<>();
        for (FriendReqData f : friendReq) {
            UserProfile p = new UserProfile();
            p.setId(f.getId());
            p.setCellPhone(f.getCellPhone());
            p.setDisplayName(f.getDisplayName());
            p.setProfilePicture(f.getProfilePicture());
            // The request's message id travels in the profile's extend field.
            p.setExtend(f.getMsgId());
            friends.add(p);
        }
        i.putParcelableArrayListExtra("invitation_list", friends);
        startActivity(i);
        finish();
    }


    /**
     * Binds the views, reads the intent extras and sets the title, texts and layouts for the
     * rename or create mode. It then builds the suggestion popup and its input listeners.
     */
    private void initView() {

        // The confirm button only closes the screen, through onClick.
        View confirmButton = findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        context = this;
        displayMetrics = new DisplayMetrics();
        // Screen pixels are read here because setupSuggestPopup and enterpriseFuzzyMatchingSuccess
        // size the popup from these exact values.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        titleText = (TextView) findViewById(R.id.tv_centet_title);
        closeButton = (ImageView) findViewById(R.id.image_back_close);
        industryLayout = (RelativeLayout) findViewById(R.id.rela_industry);
        industryLayout.setOnClickListener(this);
        regionLayout = (RelativeLayout) findViewById(R.id.rela_region);
        regionLayout.setOnClickListener(this);
        createLayout = (LinearLayout) findViewById(R.id.linear_create_enterprise);
        successLayout = (LinearLayout) findViewById(R.id.liner_enterprise_success);
        joinNameText = (TextView) findViewById(R.id.tv_join_enterprise_name);
        shareButton = (ButtonStyle) findViewById(R.id.bt_share_join_enterprise);
        shareButton.setOnClickListener(this);
        createButton = (ButtonStyle) findViewById(R.id.bt_create_enterprise);
        createButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_enterprise_name);
        nameEdit.setOnClickListener(this);
        nc20TipText = (TextView) findViewById(R.id.tv_nc20_enterprise);
        myEnterpriseText = (TextView) findViewById(R.id.my_enterprise_text);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        skipText = (TextView) findViewById(R.id.tv_skip);
        skipText.setVisibility(View.GONE);
        skipText.setOnClickListener(this);
        inviteButton = (ButtonStyle) findViewById(R.id.bt_invitate_meeting);
        inviteButton.setOnClickListener(this);

        // Mode and NC20 device details come from extras. enterpriseName may be replaced below in
        // rename mode and later by onViewAndServiceReady.
        fromFlag = getIntent().getStringExtra(intentFromKey);
        typeGroup = getIntent().getIntExtra(intentTypeGroupKey, 1);
        //从哪里进入的引导页
        guideFrom = getIntent().getStringExtra("flag_intent_guide_from");
        nc20DeviceId = getIntent().getStringExtra(intentNc20DeviceIdKey);
        nc20DisplayName = getIntent().getStringExtra(intentNc20DisplayNameKey);
        nc20DeviceType = getIntent().getStringExtra(intentNc20DeviceTypeKey);
        enterpriseName = getIntent().getStringExtra(intentEnterpriseNameKey);
        nc20TipText.setVisibility(View.VISIBLE);
        nameEdit.setHint(getString(R.string.string_use_release_name));
        nameEdit.setHintTextColor(getResources().getColor(R.color.color_option_item_input_hint_text));

        // Without a cached UI config, enterprise wording is the default. A cached value other than
        // "enterprise" or "unit" leaves isEnterprise false and the label unset.
        if (UiConfigPreferences.getInstance().isUiConfigCached()) {
            if ("enterprise".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                isEnterprise = true;
                myEnterpriseText.setText(R.string.enterprise_name);
            } else if ("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                isEnterprise = false;
                myEnterpriseText.setText(R.string.unit_name);
            }
        } else {
            isEnterprise = true;
            myEnterpriseText.setText(R.string.enterprise_name);
        }
        // Rename mode shows the form at once, hides the creation tip and relabels the button.
        // Create mode hides the form and keeps the tip visible.
        if (StringUtils2.isNotEmpty(fromFlag) && fromFlag.equals(intentRenameEnterpriseNameKey)) {
            createLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.linear_create_enterprise_tip).setVisibility(View.GONE);
            createButton.setText(getString(R.string.commit_apply_tip));
            if (isEnterprise) {
                titleText.setText(R.string.string_alter_enterprise_name);
            } else {
                titleText.setText(R.string.string_alter_unit_name);
            }
        } else {
            if (isEnterprise) {
                titleText.setText(R.string.create_companys);
            } else {
                titleText.setText(R.string.create_unit_string);
            }
            findViewById(R.id.linear_create_enterprise_tip).setVisibility(View.VISIBLE);
            createLayout.setVisibility(View.GONE);
            createButton.setText(getString(R.string.create));

        }
        // The tip text depends on the flow. A fromFlag that matches none of the branches, such as
        // the scan-sign value, keeps the layout's own text.
        if (!StringUtils2.isEmpty(fromFlag)) {
            if (fromFlag.equals(intentNc20Key)) {
                nc20TipText.setText(getString(R.string.nc_big_screen_enterprise_tips));
            } else if (fromFlag.equals(intentTicketsKey)) {
                nc20TipText.setText(getString(R.string.string_tickets_company_tip));
            } else if (fromFlag.equals(intentRenameEnterpriseNameKey)) {
                if (isEnterprise) {
                    nc20TipText.setText(getString(R.string.string_gongshang_name));
                } else {
                    nc20TipText.setText(getString(R.string.string_gongshang_unit_name));
                }
                // Rename mode fills the field with the stored name and puts the cursor at its end,
                // ready for editing.
                enterpriseName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(UrlManager.getUserId());
                nameEdit.setText(enterpriseName);
                nameEdit.setCursorVisible(true);
                nameEdit.setSelection(nameEdit.getText().toString().length());
            } else if (fromFlag.equals(intentWebKey)) {
                nameEdit.setText(enterpriseName);
                nameEdit.setCursorVisible(true);
            }
        } else {
            if (isEnterprise) {
                nc20TipText.setText(getString(R.string.string_gongshang_name));
            } else {
                nc20TipText.setText(getString(R.string.string_gongshang_unit_name));
            }

        }

        if (suggestPopup != null && suggestPopup.isShowing()) {
            suggestPopup.dismiss();
        }
        // Must run after context and the screen size are set, because it uses both and also
        // registers the search text watcher.
        setupSuggestPopup();

        // Inside the guide flow, closing goes to the invite or main screen. A guideFrom of any
        // other non-empty value makes the close button do nothing, and an empty one just finishes.
        closeButton.setOnClickListener((View view) -> {
            hideInputMethod();
            if (!StringUtils2.isEmpty(guideFrom)) {
                if (guideFrom.equals("flag_intent_guide")) {
                    onSyncInviteFriendResult();
                }
            } else {
                finish();
            }
        });


        // Added after the search watcher, so on each change it is called after that watcher. Each
        // override only calls through to FilterEmojiTextWatcher.
        nameEdit.addTextChangedListener(new FilterEmojiTextWatcher(this) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        // Reports the page visit together with the "page_source" extra, which may be null.
        pageSource = getIntent().getStringExtra("page_source");
        AnalyticsHelper.onEventWithValue(this, "create_enterprise_page_in", "page_source", pageSource);

    }


    /**
     * After creation in the NC20 flow, asks whether to bind the scanned device to the new
     * enterprise.
     */
    private void showBindNc20Dialog() {

        String bindContent = getString(R.string.bind_nc20_terminal_enterprise, enterpriseName);

        DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.dialog_add_terminal_title))
                .setContent(bindContent).build();
        // The user must choose a button. The second button just closes the dialog.
        dialog.setCancelable(false);
        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                showWaitDialog();
                // The enterprise id is looked up by adminUserId. The wait dialog stays until a
                // bind result message arrives.
                String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(adminUserId);
                bindNC20DeviceToEnterprise(nc20DeviceId, enterpriseId);
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "Exist");
        transaction.commit();

    }


    /**
     * Asks the service to sync the user's data with the new enterprise id, using the "all" scope
     * string.
     */
    private void syncUserEnterprise() {
        if (getAIDLService() != null) {
            String UserToken = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
            try {
                getAIDLService().aggregationClienApi(UrlManager.getUserId(), UserToken, "all");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reports a failed rename from either a parsed error bundle or a throwable. MessageHandler
     * passes only one of the two, and the other is null.
     */
    private void handleAlterEnterpriseFail(Bundle error, Throwable throwable) {
        dismissWaitDialog();
        EnterpriseError enterpriseError = null;
        if (error != null) {
            boolean isJSON = error.getBoolean("isJSON");
            String errorData = error.getString("data");
            L.i("createEnterprise", "alterEnterpriseFail: " + errorData);

            Gson enterpriseGson;
            if (isJSON) {
                enterpriseGson = new Gson();
                enterpriseError = enterpriseGson.fromJson(errorData, EnterpriseError.class);
            }
            if (enterpriseError != null) {

                // 46001, 46002 and 46003 map to their own messages. Any other code, or a body that
                // is not JSON, shows alter_fail_enterprise.
                if (enterpriseError.getErrorCode() == 46001) {
                    XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.name_contain_space, Toast.LENGTH_SHORT);
                } else if (enterpriseError.getErrorCode() == 46002) {

                    XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.name_already_exit, Toast.LENGTH_SHORT);

                } else if (enterpriseError.getErrorCode() == 46003) {
                    XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.string_sample_name_tip, Toast.LENGTH_SHORT);

                } else {
                    XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.alter_fail_enterprise, Toast.LENGTH_SHORT);

                }
            } else {
                XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.alter_fail_enterprise, Toast.LENGTH_SHORT);
            }

        }

        // A transport failure has no bundle and is only logged and shown as the generic failure.
        if (throwable != null) {
            L.i("createEnterprise", "alterEnterpriseFail: " + throwable.getMessage());
            XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.alter_fail_enterprise, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows the wait dialog and sends the rename. The result comes back as a
     * BS_ALTER_ENTERPRISE_NAME message.
     */
    private void renameEnterprise(String enterName) {
        userToken = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        if (getAIDLService() != null) {
            try {
                showWaitDialog();
                getAIDLService().alterEnterpriseName(userToken, enterName);
            } catch (RemoteException e) {
                e.printStackTrace();
                // The wait dialog's add transaction may still be pending. Running pending
                // transactions first lets the dismiss take effect.
                getSupportFragmentManager().executePendingTransactions();
                waitDialog.dismissAllowingStateLoss();
                XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.alter_fail_enterprise, Toast.LENGTH_SHORT);
            }
        }

    }

    private void handleAlterEnterpriseSuccess(RestResponse restResponse) {
        dismissWaitDialog();
        // Only a successful response stores the name, finishes the screen and shows the success
        // toast. Any other response, including a null one, shows the failure toast and keeps the
        // screen open.
        if (restResponse != null && restResponse.isSuccess()) {
            // enterpriseName was set to the new trimmed name in onClick before the confirm dialog,
            // so the new name is the one stored.
            EnterpriseInfoPreferences.getInstance().setEnterpriseName(UrlManager.getUserId(), enterpriseName);
        } else {
            XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.alter_fail_enterprise, Toast.LENGTH_SHORT);
            return;
        }
        finish();
        XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.alter_success_enterprise, Toast.LENGTH_SHORT);
    }

    /**
     * Offers to apply to join when the chosen name already exists. The primary button opens
     * ApplyToJoinEnterpriseActivity and closes this screen.
     */
    private void showEnterpriseExistDialog(String enterpriseId) {
        DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setTitle(getString(R.string.string_enterprise_has_exit))
                .setContent(getString(R.string.describe_dialog_apply_join_tip, enterpriseName))
                .setPrimaryButtonText(getString(R.string.dialog_apply_join))
                .build();
        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // The join screen receives the guide origin as its intentFromKey, plus the id and
                // the name.
                Intent intent = new Intent(CreateEnterpriseActivity.this, ApplyToJoinEnterpriseActivity.class);
                intent.putExtra(intentFromKey, guideFrom);
                intent.putExtra("flag_intent_enterpriseId", enterpriseId);
                intent.putExtra("flag_intent_enterpriseName", enterpriseName);
                startActivity(intent);
                finish();
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "Exist");
        transaction.commit();
    }

    /**
     * Validates the trimmed name and sends a create request built from the login details in
     * onViewAndServiceReady. With no service it only logs the analytics event.
     */
    private void submitCreateEnterprise() {
        AnalyticsHelper.onEvent(this, "create_enterprise_page_create");
        try {
            if (getAIDLService() != null) {
                enterpriseName = nameEdit.getText().toString().trim();
                if (StringUtils2.isEmpty(enterpriseName)) {
                    XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.string_input_company_name_tip, Toast.LENGTH_SHORT);
                    return;
                }
                // Accepted length is 4 to 64 characters after trimming: "abc" is rejected, and "ab
                // c" (4 characters) is accepted.
                if (enterpriseName.length() < 4 || enterpriseName.length() > 64) {
                    XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.limit_char_tip, Toast.LENGTH_SHORT);
                    return;
                }
                // Shown before the remote call. It is dismissed by a success or failure message
                // from the handler, or when the call itself fails.
                showWaitDialog();
                EnterpriseParams enterpriseParams = new EnterpriseParams();
                enterpriseParams.setName(enterpriseName);
                enterpriseParams.setAdminUserProfileId(adminUserId);
                enterpriseParams.setAdminName(adminName);
                enterpriseParams.setPhone(phone);
                enterpriseParams.setPhoneCountryCode(phoneCountryCode);
                enterpriseParams.setMailbox(email);
                // The source is "app" unless the screen came from the NC20 flow. In that flow it
                // is the scanned device type, or "nc20" when no type was passed.
                if (StringUtils2.isEmpty(fromFlag)) {
                    enterpriseParams.setSource("app");
                } else {
                    if (fromFlag.equals(intentNc20Key)) {
                        if (StringUtils2.isEmpty(nc20DeviceType)) {
                            enterpriseParams.setSource("nc20");
                        } else {
                            L.i("scan code device type" + nc20DeviceType);
                            enterpriseParams.setSource(nc20DeviceType);
                        }
                    } else {
                        enterpriseParams.setSource("app");
                    }
                }

                // Tells the server whether the name was picked from the suggestion list and left
                // unchanged.
                if (nameRegistered) {
                    enterpriseParams.setNameRegistered(true);
                } else {
                    enterpriseParams.setNameRegistered(false);
                }
                // The outcome arrives as a BS_CREATE_ENTERPRISE or BS_CREATE_ENTERPRISE_FAILE
                // message.
                getAIDLService().createEnterprise(enterpriseParams);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
            // Runs the pending add of the wait dialog so the dismiss below finds it attached.
            getSupportFragmentManager().executePendingTransactions();
            waitDialog.dismissAllowingStateLoss();
            XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.enterprise_create_failed_tip, Toast.LENGTH_SHORT);
        }
        L.i("createEnterprise", "PhoneCountryCode: " + phoneCountryCode + ",phone: " + phone);
    }

    /**
     * Runs only with a login profile. It reads the enterprise id and builds a share summary,
     * shortening names over 5 characters to 4 plus an ellipsis: "ABCDEFG" becomes "ABCD…".
     */
    private void shareToWeixin() {
        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(loginResponse.getUserProfile().getId());
            String displayName = this.adminName;
            if (this.adminName.length() > 5) {
                displayName = this.adminName.substring(0, 4) + "…";
            }
            long adminId = loginResponse.getUserProfile().getId();
            long date = System.currentTimeMillis();
            String shareSummary = getString(R.string.string_invate_click_use, displayName);
        }
    }

    /**
     * Builds the non-cancelable wait dialog once and reuses it. The isAdded check keeps a second
     * call from adding the same fragment twice.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog2.ProgressBuilder()
                    .build();
            waitDialog.setCancelable(false);
        }
        // commit is asynchronous, so isAdded can still be false right after this. The error paths
        // call executePendingTransactions before dismissing for that reason.
        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(waitDialog, "CreateEnterprise").commit();
            L.i("createEnterprise", "show wait dialog");
        }
    }


    private void onCreateEnterpriseDone() {
    }

    /**
     * Chooses what follows a successful create from fromFlag. Tickets opens a web page, NC20
     * offers device binding, scan-sign returns RESULT_OK, and the web and default flows set the
     * share views.
     */
    private void updateViewsAfterCreate() {
        if (!StringUtils2.isEmpty(fromFlag)) {
            // The tickets flow returns here in all cases. It leaves the screen only when both the
            // voucher entrance and the URL bean are available.
            if (fromFlag.equals(intentTicketsKey)) {
                createLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                UIConfigModel.EntranceListBean.EntranceBean EntranceModel = UiConfigPreferences.getInstance().getVoucherEntrance(UrlManager.getUserId());
                UrlBean urlBean = UserConfigPreferences.getInstance().getUrlBean();
                if (EntranceModel != null && urlBean != null) {
                    L.i("createEnterprise", "isGiftPermission :" + EntranceModel.getVoucherGiftPermission() + "EntranceModel :" + EntranceModel + ",urlBean: " + urlBean);
                    String appVoucherUrl = urlBean.getAppVoucherUrl();
                    String sessionKey = loginResponse.getSecurityKey();
                    long userId = loginResponse.getUserProfile().getId();
                    boolean isGiftPermission = EntranceModel.getVoucherGiftPermission();
                    // The local values read above are only logged or unused by this call, which
                    // receives just the activity.
                    ContactManager.getInstance().openCreateEnterpriseWebPage(this);
                    finish();
                }
                return;
            }
        }
        createLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        if (!StringUtils2.isEmpty(fromFlag)) {
            // The NC20 flow shows the meeting and skip actions and then opens the bind dialog.
            // This flow gets no success toast.
            if (fromFlag.equals(intentNc20Key)) {
                inviteButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
                skipText.setVisibility(View.VISIBLE);
                String item = getString(R.string.guide_cloud_start_meeting_tips);
                joinNameText.setText(item);
                showBindNc20Dialog();
            } else if (fromFlag.equals(intentScanSignKey)) {
                Intent intent = new Intent(this, QrCodeCaptureActivity.class);
                setResult(RESULT_OK, intent);
                finish();
            } else if (fromFlag.equals(intentWebKey)) {
                // The summary text and share button are visible only when the configured host
                // matches one of the two listed hosts. The default branch below follows the same
                // rule.
                if ("meeting.partner.example".equals(ServerConfig2.getHost()) || "staging.vendor.example".equals(ServerConfig2.getHost())) {
                    joinNameText.setVisibility(View.VISIBLE);
                } else {
                    joinNameText.setVisibility(View.GONE);
                }
                String item = getString(R.string.enterprise_share_add, enterpriseName);
                joinNameText.setText(item);
                inviteButton.setVisibility(View.GONE);
                if ("meeting.partner.example".equals(ServerConfig2.getHost()) || "staging.vendor.example".equals(ServerConfig2.getHost())) {
                    shareButton.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.GONE);
                }

                skipText.setVisibility(View.GONE);
            }
        } else {
            //分享
            if ("meeting.partner.example".equals(ServerConfig2.getHost()) || "staging.vendor.example".equals(ServerConfig2.getHost())) {
                joinNameText.setVisibility(View.VISIBLE);
            } else {
                joinNameText.setVisibility(View.GONE);
            }
            String item = getString(R.string.enterprise_share_add, enterpriseName);
            joinNameText.setText(item);
            inviteButton.setVisibility(View.GONE);
            if ("meeting.partner.example".equals(ServerConfig2.getHost()) || "staging.vendor.example".equals(ServerConfig2.getHost())) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }

            skipText.setVisibility(View.GONE);
        }
        // Every flow except NC20 gets the success toast, including flows that have already called
        // finish above.
        if (!StringUtils2.isEmpty(fromFlag)) {
            if (!fromFlag.equals(intentNc20Key)) {
                XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.enterprise_create_success_tip, Toast.LENGTH_SHORT);
            }
        } else {
            XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.enterprise_create_success_tip, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Encodes the keyword and requests suggestions. While the stored limit flag is set, it
     * searches only after 12 hours have passed since the first recorded input, and then clears the
     * counter, time and flag.
     */
    private void searchEnterprise(String keyword) {
        try {
            // Spaces become "%20" rather than "+": "ab cd" is sent as "ab%20cd". UTF-8 is always
            // supported by Java, so the catch is not reached in practice.
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (EnterpriseInfoPreferences.getInstance().isToSurpass(adminUserId)) {
            long lastTime = EnterpriseInfoPreferences.getInstance().getInputFirstTime(adminUserId);
            // With the flag set, a first input recorded 11 hours ago sends nothing, and one
            // recorded 12 or more hours ago sends the search.
            if (hoursBetween(lastTime, System.currentTimeMillis()) >= 12) {
                EnterpriseManager2.getInstance().retryCount = 0;
                EnterpriseInfoPreferences.getInstance().setInputFirstTime(UrlManager.getUserId(), 0);
                EnterpriseInfoPreferences.getInstance().setToSurpass(UrlManager.getUserId(), false);
                requestFuzzyMatch(encodedKeyword);
            }
        } else {
            requestFuzzyMatch(encodedKeyword);
        }
    }

    /**
     * Sends the encoded keyword. The reply arrives as a BS_ENTERPRISE_FUZZY_MATCH_SUCCESS or
     * _FAILE message.
     */
    private void requestFuzzyMatch(String encodedKeyword) {
        if (getAIDLService() != null) {
            try {
                getAIDLService().enterpriseFuzzyMatching(encodedKeyword);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Requests the enterprise's AI configuration with the stored enterprise id.
     */
    private void loadEnterpriseInfo() {
        userToken = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        if (getAIDLService() != null) {
            try {
                getAIDLService().getEnterpriseAiConfig(userToken);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the suggestion list into a popup sized for the screen, attaches the input watcher,
     * and makes a tapped suggestion fill the field.
     */
    private void setupSuggestPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_enterprise_item, null);
        enterpriseList = (RecyclerView) view.findViewById(R.id.recy_enterprise);
        enterpriseAdapter = new CompanyListAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        enterpriseList.setLayoutManager(manager);
        enterpriseList.setAdapter(enterpriseAdapter);

        // Popup width by exact pixel size: 260 dp at 1080x1920, 255 dp at 1080x2280, 720x1206 and
        // 720x1280, and 285 dp for any other size.
        if (screenWidth == 1080 && screenHeight == 1920) {
            // The popup is created non-focusable, so the name field keeps focus and the keyboard
            // while the list is shown.
            suggestPopup = new PopupWindow(view, DensityUtils.dpToPx(260), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        } else if ((screenWidth == 1080 && screenHeight == 2280) || (screenWidth == 720 && screenHeight == 1206) || (screenWidth == 720 && screenHeight == 1280)) {
            suggestPopup = new PopupWindow(view, DensityUtils.dpToPx(255), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        } else {
            suggestPopup = new PopupWindow(view, DensityUtils.dpToPx(285), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        suggestPopup.setOutsideTouchable(true);
        suggestPopup.setTouchable(true);

        watchNameInput();

        enterpriseAdapter.setListener(new CompanyListAdapter.OnCompanyClickListener() {
            @Override
            public void onItemClick(int position, String enterpriseItemName) {
                // nameRegistered and selectedKeyword are set before setText, so the text watcher
                // sees a matching text and schedules no new search.
                nameRegistered = true;
                selectedKeyword = enterpriseItemName;
                nameEdit.setText(enterpriseItemName);
                nameEdit.setSelection(nameEdit.getText().toString().length());
                clearButton.setVisibility(View.VISIBLE);
                if (suggestPopup != null && suggestPopup.isShowing()) {
                    suggestPopup.dismiss();
                }
            }

        });

    }

    /**
     * Dismisses only while the dialog is visible. The state-loss variant lets it run after the
     * activity state has been saved, as happens when a pendingResult is replayed.
     */
    public void dismissWaitDialog() {
        L.i("createEnterprise", "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Runs service results on the activity. Results that arrive in the background are deferred,
     * and the others are dispatched by message type.
     */
    private static final class MessageHandler extends SafeHandler<CreateEnterpriseActivity> {

        private MessageHandler(CreateEnterpriseActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(CreateEnterpriseActivity reference, Message msg) {
            // While CheckUtil.isForeground returns false, the results that dismiss the wait
            // dialog are kept and handled in onResume; suggestion results are dropped.
            if (!CheckUtil.isForeground(reference, reference.getLocalClassName())) {
                if (msg.what == Msg.Business.BS_CREATE_ENTERPRISE || msg.what == Msg.Business.BS_CREATE_ENTERPRISE_FAILE || msg.what == Msg.Business.BS_ALTER_ENTERPRISE_NAME_SUCCESS || msg.what == Msg.Business.BS_ALTER_ENTERPRISE_NAME_FAIL
                        || msg.what == Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE_SUCCESS || msg.what == Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE_FAILE) {
                    // The Message is copied because the original is recycled after handleMessage
                    // returns.
                    reference.pendingResult = Message.obtain(msg);
                }
                return;
            }
            switch (msg.what) {
                case Msg.Business.BS_CREATE_ENTERPRISE:
                    reference.createEnterpriseSuccess();

                    break;

                case Msg.Business.BS_CREATE_ENTERPRISE_FAILE:
                    Bundle data = (Bundle) msg.obj;
                    reference.createEnterpriseFail(data);

                    break;
                case Msg.Business.BS_ENTERPRISE_FUZZY_MATCH_SUCCESS:
                    // The list type is assumed from the message code and is not checked.
                    List<CompanyResponse> companyResponses = (List<CompanyResponse>) msg.obj;
                    reference.enterpriseFuzzyMatchingSuccess(companyResponses);

                    break;
                case Msg.Business.BS_ENTERPRISE_FUZZY_MATCH_FAILE:
                    reference.enterpriseFuzzyMatchingFail();

                    break;
                case Msg.Business.BS_ALTER_ENTERPRISE_NAME_SUCCESS:
                    if (msg.obj instanceof RestResponse) {
                        reference.handleAlterEnterpriseSuccess((RestResponse) msg.obj);
                    } else {
                        // A reply without a RestResponse is handled as a failed rename.
                        reference.handleAlterEnterpriseSuccess(null);
                    }

                    break;
                case Msg.Business.BS_ALTER_ENTERPRISE_NAME_FAIL:
                    // An obj that is neither a Bundle nor a Throwable is ignored, and no failure
                    // handling runs.
                    if (msg.obj instanceof Bundle) {
                        reference.handleAlterEnterpriseFail((Bundle) msg.obj, null);
                    } else if (msg.obj instanceof Throwable) {
                        reference.handleAlterEnterpriseFail(null, (Throwable) msg.obj);
                    }

                    break;
                case Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE_SUCCESS:
                    if (msg.obj instanceof NC20Response) {
                        reference.bindNC20DeviceEnterpriseSuccess((NC20Response) msg.obj);
                    } else {
                        reference.bindNC20DeviceEnterpriseSuccess(null);
                    }

                    break;

                case Msg.Business.BS_BIND_NC20_DEVICE_ENTERPRISE_FAILE:
                    if (msg.obj instanceof NC20Response) {
                        reference.bindNC20DeviceEnterpriseFail((NC20Response) msg.obj);
                    } else {
                        reference.bindNC20DeviceEnterpriseFail(null);
                    }

                    break;
            }

        }

    }

    /**
     * Returns the same Messenger on every call, so every result reaches one MessageHandler bound
     * to this activity.
     */
    @Override
    public Messenger getMessenger() {

        if (messenger == null) {
            messenger = new Messenger(new MessageHandler(this));
        }
        return messenger;
    }

    /**
     * After the default back handling, the guide flow goes to the invite or main screen, and other
     * flows finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!StringUtils2.isEmpty(guideFrom)) {
            if (guideFrom.equals("flag_intent_guide")) {
                onSyncInviteFriendResult();
            }
        } else {
            finish();
        }
    }

    /**
     * Dispatches clicks for the views registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                finish();
                break;
            case R.id.bt_share_join_enterprise:
                AnalyticsHelper.onEvent(this, "create_enterprise_finish_share");
                shareToWeixin();
                finish();
                break;
            // Opens StartMeetingActivity and closes this screen.
            case R.id.bt_invitate_meeting:
                Intent i = new Intent(this, StartMeetingActivity.class);
                startActivity(i);
                finish();
                // falls through to clearing the name input
            case R.id.iv_clear:
                nameEdit.setText("");
                break;
            case R.id.bt_create_enterprise:
                if (suggestPopup != null && suggestPopup.isShowing()) {
                    suggestPopup.dismiss();
                }
                // Until the service is ready, a tap only closes the popup.
                if (serviceReady) {
                    if (StringUtils2.isNotEmpty(fromFlag)) {
                        if (fromFlag.equals(intentRenameEnterpriseNameKey)) {
                            String newEnterpriseName = nameEdit.getText().toString().trim();
                            String oldEnterpriseName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(UrlManager.getUserId());
                            if (StringUtils2.isEmpty(newEnterpriseName)) {
                                XYToast.showToastRes(this, R.string.string_input_company_name_tip, Toast.LENGTH_SHORT);
                                return;
                            } else if (newEnterpriseName.length() < 4 || newEnterpriseName.length() > 64) {
                                XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.limit_char_tip, Toast.LENGTH_SHORT);
                                return;
                            } else if (StringUtils2.isNotEmpty(newEnterpriseName) && StringUtils2.isNotEmpty(oldEnterpriseName)
                                    && newEnterpriseName.equals(oldEnterpriseName)) {
                                XYToast.showToastRes(CreateEnterpriseActivity.this, R.string.string_sample_name_tip, Toast.LENGTH_SHORT);
                                return;
                            } else {
                                // Stored in enterpriseName so that handleAlterEnterpriseSuccess
                                // saves this value.
                                enterpriseName = newEnterpriseName;
                                showRenameConfirmDialog();
                            }
                        } else {
                            submitCreateEnterprise();
                        }
                    } else {
                        submitCreateEnterprise();
                    }
                }
                break;
            // Tapping the field shows the clear button and the cursor and gives the field focus.
            case R.id.et_enterprise_name:
                clearButton.setVisibility(View.VISIBLE);
                nameEdit.setCursorVisible(true);
                nameEdit.requestFocus();
                nameEdit.setHintTextColor(getResources().getColor(R.color.color_option_item_input_hint_text));

                break;
            // Skip leads to the invite or main screen, as in the guide flow.
            case R.id.tv_skip:
                onSyncInviteFriendResult();
                break;
            case R.id.rela_close:
                finish();
                break;
            default:
                L.i("createEnterprise", "not handle event:" + v.getId());
                break;
        }
    }

    /**
     * Sets a white status bar before the content view is set. From API 23 the light-status-bar
     * flag makes the icons dark, and below 23 the window is set to draw the bar background itself.
     */
    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_enterprise);
        initView();

    }

    /**
     * Empties the flow markers once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.fromFlag = "";
        this.guideFrom = "";
    }

    /**
     * Keeps the synced friend-request list for onSyncInviteFriendResult. Other messages go only to
     * the base class.
     */
    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        if (Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE == msg.what) {
            Object obj = msg.obj;
            if (obj instanceof List<?>) {
                inviteList = (List<FriendReqData>) obj;
            }
        }
    }

    /**
     * In the NC20 flow, returning to this screen after the share click goes straight to
     * MainActivity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (StringUtils2.isNotEmpty(fromFlag)) {
            if (fromFlag.equals(intentNc20Key)) {
                if (clickedWeixinShare) {
                    returnToMain();
                }
            }
        }
    }

    /**
     * Replays a result that arrived in the background through a new MessageHandler, which checks
     * the foreground state again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pendingResult != null) {
            Message result = pendingResult;
            // Cleared before the replay, so a result that is deferred again can be stored anew.
            pendingResult = null;
            new MessageHandler(this).handleMessage(this, result);
        }
    }

    /**
     * Opens the invite screen when friend requests were synced, and the base class's main screen
     * otherwise.
     */
    public void onSyncInviteFriendResult() {
        int inviteCount = inviteList.size();
        L.i("onSyncInviteFriendResult:inviteCount=" + inviteCount + "  friendReqs:" + inviteList);
        if (inviteCount > 0) {
            gotoInviteMsgActivity(inviteList);
        } else {
            goMainActivity();
        }
    }

    /**
     * Marks the service ready and copies the login profile into the fields used to build the
     * create request.
     */
    @Override
    protected void onViewAndServiceReady(ServiceAidl serviceAidl) {
        super.onViewAndServiceReady(serviceAidl);
        serviceReady = true;
        if (serviceAidl != null) {
            try {
                loginResponse = serviceAidl.getLoginResponse();
                // Sets enterpriseName to the user's display name. submitCreateEnterprise and the
                // rename path replace it with the typed name before it is stored.
                enterpriseName = loginResponse.getUserProfile().getDisplayName();
                if (!StringUtils2.isEmpty(fromFlag)) {
                    if (fromFlag.equals(CreateEnterpriseActivity.intentTicketsKey)) {
                        nameEdit.setHint(getString(R.string.string_use_release_name));
                        nameEdit.setHintTextColor(getResources().getColor(R.color.color_option_item_input_hint_text));
                    } else {
                        nameEdit.setHint(getString(R.string.string_use_release_name));
                        nameEdit.setHintTextColor(getResources().getColor(R.color.color_option_item_input_hint_text));
                    }
                } else {
                    nameEdit.setHint(getString(R.string.string_use_release_name));
                    nameEdit.setHintTextColor(getResources().getColor(R.color.color_option_item_input_hint_text));
                }
                adminName = loginResponse.getUserProfile().getDisplayName();
                adminUserId = loginResponse.getUserProfile().getId();
                phone = loginResponse.getUserProfile().getCellPhone();
                // Splits a stored "code-number" phone at the first dash: "44-12345" gives the
                // country code "44" and the phone "12345". Without a dash the country code stays
                // null.
                if (StringUtils2.isNotEmpty(phone) && phone.contains("-")) {
                    phoneCountryCode = phone.substring(0, phone.indexOf("-"));
                    phone = phone.substring(phone.indexOf("-") + 1);
                }
                email = loginResponse.getUserProfile().getEmail();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Returns the whole hours from firstTime to lastTime, truncated toward zero. 43,200,000 ms
     * gives 12, and 43,199,999 ms gives 11. The result is negative when lastTime is earlier.
     */
    public long hoursBetween(long firstTime, long lastTime) {
        Date nowDays = new Date(firstTime);
        Date lastDays = new Date(lastTime);
        long diff = lastDays.getTime() - nowDays.getTime();

        long day = diff / (1000 * 60 * 60 * 24);
        long hour = (diff - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (diff - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        return diff / (1000 * 60 * 60);
    }

    /**
     * Assigned in the constructor. It has no initializer, so that assignment stands.
     */
    private Runnable searchRunnable;
}
