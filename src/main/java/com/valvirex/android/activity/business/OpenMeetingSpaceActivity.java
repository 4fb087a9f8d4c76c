/*
 * Lets the user open a cloud meeting space. A user who already belongs to an enterprise queries
 * that enterprise's space through the presenter; anyone else creates an enterprise first. initData
 * uses the views and screen size that initView sets up, so it has to run after initView. initData
 * reads the stored enterprise id, membership flag and name for the current user, decides whether
 * the name field is locked, and hands the field and screen size to the presenter. Results come
 * back as Messages on OpenMeetingHandler, which dispatches on msg.what to private handlers. These
 * either forward to the presenter or switch between three layouts: the input form, the success
 * panel and the failure panel. cloudMeetingRoom and loginResponse are stored by the EnterpriseView
 * callbacks and read later by the open button and the success panel.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.Html;
import android.util.DisplayMetrics;
import android.utils.SafeHandler;
import android.utils.imagecache.ImageLoader;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.JalrovikBaseActivity;
import com.valvirex.android.activity.business.actions.StartMeetingActivity;
import com.valvirex.android.mvp.presenter.EnterpriseCreatePresenter;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.SpaceResponse;
import com.valvirex.android.rest.model.contact.CompanyResponse;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import contract.EnterpriseView;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class OpenMeetingSpaceActivity extends JalrovikBaseActivity implements
    EnterpriseView, View.OnClickListener {

    private static final String TAG = "OpenMeetingSpaceActivity";

    private RelativeLayout layoutControl;
    private NestedScrollView layoutOpenSuccess;
    private RelativeLayout layoutOpenFail;
    private EditText etPhoneNumber, etEnterpriseName;
    private ButtonStyle btOpen, btStartMeeting;
    private TextView tvMeetingNumber;
    private TextView tvMeetingName, tvEnterpriseName;
    private TextView tvSpace, tvActiveEnd;
    private TextView tvEnterpriseInfo;
    private RoundedImageView userPicture;
    /**
     * Re-read from preferences in initData and again on every open click, so an id stored after
     * the screen opened is still picked up.
     */
    private String enterpriseId;
    private ImageLoader imageLoader;
    private DisplayMetrics mDisplayMetrics;
    private int screenWidth;
    private int screenHeight;
    /**
     * Set only by updateCloudMeetingRoom. While it is null, the query path of the open button does
     * nothing and the success panel keeps its default room name.
     */
    private CloudMeetingRoom cloudMeetingRoom;
    private String meetingNumber;
    /**
     * Combined with a non-empty enterpriseId, this selects the query path instead of the create
     * path in onClick.
     */
    private boolean isUserInEnterprise;
    private String enterpriseName;
    private RelativeLayout imageClose;
    private TextView tvMeetingState;
    private TextView tvOpenInfo;
    private TextView tvFailInfo;
    /**
     * Set to true only when the open click takes the create path. handleOpenSuccess shows the
     * creation toast only in that case, so querying an existing space shows no toast.
     */
    private boolean isShowToast;

    /**
     * Typed alias of the base mPresenter, assigned in createPresenter. Every use is null-checked
     * because the field stays null until createPresenter has run.
     */
    private EnterpriseCreatePresenter mMeetingSpacePresenter;

    private LoginResponse loginResponse;

    @Override
    protected void beforeSetContentView() {
        // Adjust-pan makes the window scroll to keep the focused field above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The same dark status bar colour is applied on both branches.
        int color = Color.rgb(19, 21, 23);
        // On API 23 and later only the colour and the stable-layout flag are set. Below that, the
        // translucent-status flag is cleared and bar-background drawing is enabled so that the
        // colour set afterwards is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(color);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_meeting_space;
    }

    @Override
    protected void initData() {
        imageLoader = ImageLoader.getInstance();
        enterpriseId = EnterpriseInfoPreferences.getInstance()
                .getEnterpriseId(UrlManager.getUserId());
        isUserInEnterprise = EnterpriseInfoPreferences.getInstance()
                .isUserInEnterprise(UrlManager.getUserId());
        enterpriseName = EnterpriseInfoPreferences.getInstance().getEnterpriseName(UrlManager.getUserId());
        layoutControl.setVisibility(View.VISIBLE);
        layoutOpenSuccess.setVisibility(View.GONE);
        layoutOpenFail.setVisibility(View.GONE);
        // Each HTML string is converted in its own try block, so a failure in one leaves only that
        // text unset and the rest of initData still runs.
        try {
            String string = getString(R.string.string_info_explain_tip);
            tvOpenInfo.setText(Html.fromHtml(string));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String string = getString(R.string.describe_fail_explain_tip);
            tvFailInfo.setText(Html.fromHtml(string));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A member with a stored id gets a read-only name field filled with the stored enterprise
        // name, and the open button is enabled explicitly. Anyone else types a name and sees the
        // explanatory text.
        if (StringUtils2.isNotEmpty(enterpriseId) && isUserInEnterprise) {
            etEnterpriseName.setEnabled(false);
            etEnterpriseName.setText(enterpriseName);
            tvEnterpriseInfo.setVisibility(View.GONE);
            etEnterpriseName.setCursorVisible(false);
            btOpen.setEnabled(true);
        } else {
            tvEnterpriseInfo.setVisibility(View.VISIBLE);
            etEnterpriseName.setCursorVisible(true);
            etEnterpriseName.setEnabled(true);
        }
        // The presenter receives the name field, the screen size read in initView, and this
        // activity as its view.
        if (mMeetingSpacePresenter != null) {
            mMeetingSpacePresenter.init(etEnterpriseName, screenWidth, screenHeight, this);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        mPresenter = new EnterpriseCreatePresenter(this);
        mMeetingSpacePresenter = (EnterpriseCreatePresenter) mPresenter;
        return mMeetingSpacePresenter;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected void release() {

    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void initView() {
        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        screenWidth = mDisplayMetrics.widthPixels;
        screenHeight = mDisplayMetrics.heightPixels;
        layoutControl = findViewById(R.id.layout_control);
        layoutOpenSuccess = findViewById(R.id.layout_open_success);
        layoutOpenFail = findViewById(R.id.layout_open_fail);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        etPhoneNumber.setOnClickListener(this);
        etEnterpriseName = findViewById(R.id.et_company);
        etEnterpriseName.setOnClickListener(this);
        btOpen = findViewById(R.id.bt_open);
        btOpen.setOnClickListener(this);
        tvEnterpriseInfo = findViewById(R.id.tv_enterprise_info);
        userPicture = findViewById(R.id.user_profile_picture);
        tvMeetingNumber = findViewById(R.id.tv_meeting_number);
        tvMeetingName = findViewById(R.id.tv_meetingroom_name);
        tvEnterpriseName = findViewById(R.id.tv_enterprise);
        tvSpace = findViewById(R.id.tv_space);
        tvActiveEnd = findViewById(R.id.tv_end_active);
        btStartMeeting = findViewById(R.id.bt_start_meeting);
        btStartMeeting.setOnClickListener(this);
        imageClose = findViewById(R.id.rela_close);
        imageClose.setOnClickListener(this);
        tvMeetingState = findViewById(R.id.tv_meeting_info_state);
        tvOpenInfo = findViewById(R.id.tv_open_info);
        tvFailInfo = findViewById(R.id.tv_open_fail_info);
        // enable the open button only while an enterprise name is entered
        RxTextView.textChanges(etEnterpriseName).observeOn(AndroidSchedulers.mainThread())
            .subscribe(charSequence -> {
                if (charSequence.toString().length() > 0) {
                    btOpen.setEnabled(true);
                } else {
                    btOpen.setEnabled(false);
                }
            });
        // Both touch listeners return false, so the EditText still handles the touch itself
        // (focus, keyboard). They only make the cursor visible again after initData hid it.
        etEnterpriseName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etEnterpriseName.setCursorVisible(true);
                return false;
            }
        });
        etPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etPhoneNumber.setCursorVisible(true);
                return false;
            }
        });
    }

    /**
     * This handler and the five below it are called only from OpenMeetingHandler. Each forwards to
     * the presenter and does nothing while the presenter is null.
     */
    private void createEnterpriseSuccess() {
        if (mMeetingSpacePresenter != null) {
            mMeetingSpacePresenter.onCreateSuccess();
        }
    }

    private void enterpriseFuzzyMatchingSuccess(List<CompanyResponse> enterpriseList) {
        if (mMeetingSpacePresenter != null) {
            mMeetingSpacePresenter.showSearchResults(enterpriseList);
        }
    }

    private void enterpriseFuzzyMatchingFail() {
        if (mMeetingSpacePresenter != null) {
            mMeetingSpacePresenter.dismissPopup();
        }
    }

    private void createEnterpriseFail(Bundle data) {
        if (mMeetingSpacePresenter != null) {
            mMeetingSpacePresenter.showCreateResult(data);
        }
    }

    private void handleApplySuccess() {
        if (mMeetingSpacePresenter != null) {
            mMeetingSpacePresenter.showApplySubmitted();
        }
    }

    private void handleApplyFail(Bundle data) {
        if (mMeetingSpacePresenter != null) {
            mMeetingSpacePresenter.onApplyResult(data);
        }
    }

    /**
     * The enterprise name is read from preferences again so the success panel shows the name
     * stored at this moment, not the one read in initData. A null response only dismisses the wait
     * dialog and leaves the layouts unchanged.
     */
    private void handleOpenSuccess(final SpaceResponse spaceResponse) {
        L.i(TAG, "handleOpenSuccess :" + spaceResponse);
        if (mMeetingSpacePresenter != null) {
            mMeetingSpacePresenter.dismissWaitDialog();
        }
        enterpriseName = EnterpriseInfoPreferences.getInstance()
                .getEnterpriseName(UrlManager.getUserId());
        if (null != spaceResponse) {
            int count = spaceResponse.getCount();
            long expireTime = spaceResponse.getExpireTime();
            String userName = spaceResponse.getUserName();
            // The failure panel is chosen when count is 0, expireTime is 0, or userName is
            // non-empty, and it shows that userName. Example: count 5, a non-zero expireTime and
            // an empty userName lead to the success panel; the same values with userName "Ann"
            // lead to the failure panel.
            if (count == 0 || expireTime == 0 || !StringUtils2.isEmpty(userName)) {
                layoutControl.setVisibility(View.GONE);
                layoutOpenSuccess.setVisibility(View.GONE);
                layoutOpenFail.setVisibility(View.VISIBLE);
                tvMeetingState.setText(getString(R.string.string_meeting_other_tip,
                        spaceResponse.getUserName()));
                return;
            }
            layoutControl.setVisibility(View.GONE);
            layoutOpenSuccess.setVisibility(View.VISIBLE);
            layoutOpenFail.setVisibility(View.GONE);
            tvEnterpriseName.setText(enterpriseName);
            String number = spaceResponse.getNumber();
            tvMeetingNumber.setText(number);
            if (null != cloudMeetingRoom) {
                tvMeetingName.setText(cloudMeetingRoom.getDisplayName());
            }
            // The avatar is loaded only once a login profile has arrived through
            // updateLoginResponse; otherwise the view keeps its layout default.
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                imageLoader.loadImageWithPlaceholder(loginResponse.getUserProfile().getProfilePicture(),
                        userPicture, R.drawable.ic_contact_detail_user_capture);
            }
            // The count is turned into a string and inserted into string_space_info. For example,
            // a count of 5 fills that template with "5".
            String count_string = spaceResponse.getCount() + "";
            tvSpace.setText(getString(R.string.string_space_info, count_string));
            tvActiveEnd.setText("疫情结束");
            if (isShowToast) {
                XYToast
                        .showToast(this,
                                getString(R.string.string_create_success_tip_ok,
                                        enterpriseName),
                                Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * extraData is only logged. The user sees a fixed toast and stays on the input form.
     */
    private void handleOpenFail(final Object extraData) {
        L.i(TAG, "handleOpenFail :" + extraData);
        if (mMeetingSpacePresenter != null) {
            mMeetingSpacePresenter.dismissWaitDialog();
        }
        XYToast
                .showToast(this, "申请开通失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_close:
                finish();
                break;
            case R.id.bt_open:
                // Membership is re-read at click time, so a stale value from initData cannot
                // select the wrong path.
                enterpriseId = EnterpriseInfoPreferences.getInstance()
                        .getEnterpriseId(UrlManager.getUserId());
                isUserInEnterprise = EnterpriseInfoPreferences.getInstance()
                        .isUserInEnterprise(UrlManager.getUserId());
                if (StringUtils2.isNotEmpty(enterpriseId) && isUserInEnterprise) {
                    // The query path needs both the presenter and cloudMeetingRoom; if either is
                    // missing, the click has no effect.
                    if (mMeetingSpacePresenter != null && null != cloudMeetingRoom) {
                        isShowToast = false;
                        meetingNumber = cloudMeetingRoom.getMeetingNumber();
                        mMeetingSpacePresenter.queryMeetingSpace(meetingNumber, UrlManager.getUserId(),
                                enterpriseId, true);
                    }
                } else {
                    // The create path is taken both when the id is empty and when the user is not
                    // a member.
                    if (mMeetingSpacePresenter != null) {
                        isShowToast = true;
                        mMeetingSpacePresenter.createEnterprise();
                    }
                }

                break;

            case R.id.bt_start_meeting:
                // This activity finishes after starting StartMeetingActivity, so Back does not
                // return to this screen.
                startActivity(new Intent(this, StartMeetingActivity.class));
                finish();
                break;

            case R.id.et_phone_number:
                etPhoneNumber.setCursorVisible(true);
                break;

            // Focus is requested as well as the cursor because the field may have been shown with
            // its cursor hidden.
            case R.id.et_company:
                etEnterpriseName.requestFocus();
                etEnterpriseName.setCursorVisible(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void updateCloudMeetingRoom(CloudMeetingRoom cloudMeetingRoom) {
        this.cloudMeetingRoom = cloudMeetingRoom;
    }

    @Override
    public void updateLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
        if (null != loginResponse && null != loginResponse.getUserProfile()) {
            if (StringUtils2
                    .isNotEmpty(loginResponse.getUserProfile().getCellPhone())) {
                etPhoneNumber.setEnabled(false);
            } else {
                etPhoneNumber.setEnabled(true);
            }
            String cellPhone = loginResponse.getUserProfile()
                    .getCellPhone();
            if (StringUtils2.isNotEmpty(cellPhone) && cellPhone.contains("-")) {
                cellPhone = cellPhone.substring(cellPhone.indexOf("-") + 1);
            }
            etPhoneNumber.setText(cellPhone);
        }
    }

    @Override
    protected Messenger getMessenger() {
        return new Messenger(new OpenMeetingSpaceActivity.OpenMeetingHandler(this));
    }

    /**
     * Dispatches result messages by msg.what to the activity's private handlers. msg.obj is cast
     * to a Bundle for the failure results and to a List<CompanyResponse> for fuzzy-match success.
     */
    public static class OpenMeetingHandler extends SafeHandler<OpenMeetingSpaceActivity> {
        public OpenMeetingHandler(OpenMeetingSpaceActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(OpenMeetingSpaceActivity ref, Message msg) {
            switch (msg.what) {
                case Msg.Business.BS_APPLY_SUCCESS:
                    ref.handleApplySuccess();
                    break;
                case Msg.Business.BS_APPLY_FAILE:
                    ref.handleApplyFail((Bundle) msg.obj);
                    break;
                case Msg.Business.BS_CREATE_ENTERPRISE:
                    ref.createEnterpriseSuccess();
                    break;
                case Msg.Business.BS_CREATE_ENTERPRISE_FAILE:
                    ref.createEnterpriseFail((Bundle) msg.obj);
                    break;
                case Msg.Business.BS_ENTERPRISE_FUZZY_MATCH_SUCCESS:
                    ref.enterpriseFuzzyMatchingSuccess((List<CompanyResponse>) msg.obj);
                    break;
                case Msg.Business.BS_ENTERPRISE_FUZZY_MATCH_FAILE:
                    ref.enterpriseFuzzyMatchingFail();
                    break;
                // Any obj that is not a SpaceResponse is passed on as null, so handleOpenSuccess
                // then only dismisses the wait dialog.
                case Msg.Business.BS_EPIDEMC_GIVE_INFO_SUCCESS:
                    Object obj = msg.obj;
                    if (obj instanceof SpaceResponse) {
                        ref.handleOpenSuccess((SpaceResponse) msg.obj);
                    } else {
                        ref.handleOpenSuccess(null);
                    }
                    break;
                case Msg.Business.BS_EPIDEMC_GIVE_INFO_FAIL:
                    ref.handleOpenFail(msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
