/*
 * Runs the create-enterprise screen: a company-name field with debounced fuzzy search shown in a
 * popup, creation through the bound service, and follow-up requests once creation succeeds. init
 * must run first, since it supplies the activity, EditText, screen size, popup and adapter that
 * createEnterprise, showSearchResults and the dialogs use. setService reads the login profile and
 * meeting room, whose ids, name and phone later fill EnterpriseParams. Outcomes arrive through
 * showCreateResult, onCreateSuccess, showSearchResults, onApplyResult and showApplySubmitted,
 * which close the wait dialog and popup and map error codes to toasts.
 */
package com.valvirex.android.mvp.presenter;

import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.manager.EnterpriseManager2;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.contact.CompanyResponse;
import com.valvirex.android.rest.model.contact.EnterpriseError;
import com.google.gson.Gson;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.DoubleInputDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import app.analytics.AnalyticsHelper;
import api.ServiceAidl;
import contract.EnterpriseView;
import com.valvirex.android.utils.StringUtils;

public class EnterpriseCreatePresenter extends ServicePresenter {

    private static final String TAG = "OpenMeetingSpacePresenter";

    private EnterpriseView view;
    private String phone;
    private String email;
    private String meetingNumber;
    private String enterpriseId;
    /**
     * Profile id from the login response. It stays 0 when setService finds no profile.
     */
    private long userId;
    private CloudMeetingRoom cloudMeetingRoom;
    private com.valvirex.android.enterprise.CompanyListAdapter adapter;
    private RecyclerView recyclerView;
    private android.view.View popupView;
    private PopupWindow popupWindow;
    private EditText enterpriseEditText;
    private LoginResponse loginResponse;
    /**
     * Set only when the profile phone contains a dash, and then holds the part before the first
     * dash.
     */
    private String phoneCountryCode;
    private String enterpriseName;
    /**
     * Raw text of the name field, updated on every change and read when the delayed search fires.
     */
    private String keyword;
    /**
     * URL-encoded keyword last sent to the search. It keeps its previous value if encoding fails.
     */
    private String encodedKeyword;
    private String displayName;
    /**
     * Time of a keystroke, also written to preferences, recorded only while the stored first-input
     * time is 0.
     */
    private long lastInputTime;

    private int screenWidth;
    private int screenHeight;
    private FragmentActivity activity;
    /**
     * Created on the constructing thread, so the debounced searchRunnable runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * True while the field holds exactly the company picked from the popup list. Such a name
     * suppresses search and is sent as nameRegistered by createEnterprise.
     */
    private boolean nameRegistered;
    /**
     * Company name picked from the popup, compared with the field text to decide whether
     * nameRegistered stays true.
     */
    private String selectedName;

    /**
     * Built lazily by showWaitDialog and reused for every wait.
     */
    private ProgressDialog2 waitDialog;

    /**
     * Set by onCreateSuccess. From then on, showSearchResults closes the popup right after any
     * results arrive.
     */
    private boolean joinAfterCreate = false;

    public EnterpriseCreatePresenter(Context context) {
        super(context);
        this.context = context;
    }

    private Context context;

    @Override
    public void setService(ServiceAidl service) {
        super.setService(service);
        try {
            // Reads login and meeting-room data synchronously from the service. A RemoteException
            // leaves only the fields filled before it.
            loginResponse = service.getLoginResponse();
            cloudMeetingRoom = service.getCmr();
            if (cloudMeetingRoom != null) {
                meetingNumber = cloudMeetingRoom.getMeetingNumber();
            }
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                displayName = loginResponse.getUserProfile().getDisplayName();
                userId = loginResponse.getUserProfile().getId();
                phone = loginResponse.getUserProfile().getCellPhone();
                // Splits at the first dash: 86-12345 gives country code 86 and phone 12345. A
                // phone without a dash is kept whole.
                if (StringUtils.isNotEmpty(phone) && phone.contains("-")) {
                    phoneCountryCode = phone.substring(0, phone.indexOf("-"));
                    phone = phone.substring(phone.indexOf("-") + 1);
                }
                email = loginResponse.getUserProfile().getEmail();
            }
            // The view is told only when attachView ran before setService.
            if (view != null) {
                view.updateLoginResponse(loginResponse);
                view.updateCloudMeetingRoom(cloudMeetingRoom);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void detachView() {
        // Only the view is dropped; the popup, dialog and handler keep their references.
        view = null;
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        this.view = viewRef.get();
    }

    public void createEnterprise() {
        String event = "create_enterprise_page_create";
        // The analytics event is sent on every call, before any check, even when the service is
        // missing or the name is rejected.
        AnalyticsHelper.onEvent(context, event);

        try {
            if (getService() != null) {
                // Needs init to have set enterpriseEditText. The name is trimmed first, so
                // surrounding spaces do not count toward the length.
                enterpriseName = enterpriseEditText.getText().toString().trim();
                if(StringUtils.isEmpty(enterpriseName)){
                    XYToast.showToastRes(context, R.string.string_input_company_name_tip, 0);
                    return;
                }
                // Allowed length is 4 to 64 characters inclusive. For example, abc (3 characters)
                // or a 65-character name shows the limit tip and sends nothing.
                if(enterpriseName.length() < 4 || enterpriseName.length() > 64) {
                    XYToast.showToastRes(context, R.string.limit_char_tip, 0);
                    return;
                }
                // The wait dialog is closed later by showCreateResult or onCreateSuccess, or below
                // when the remote call throws.
                showWaitDialog();
                EnterpriseParams params = new EnterpriseParams();
                params.setName(enterpriseName);
                params.setAdminUserProfileId(userId);
                params.setAdminName(displayName);
                params.setPhone(phone);
                params.setPhoneCountryCode(phoneCountryCode);
                params.setMailbox(email);
                params.setSource("app");
                // Tells the server whether the name was picked from the search list or typed.
                if (nameRegistered) {
                    params.setNameRegistered(true);
                } else {
                    params.setNameRegistered(false);
                }
                getService().createEnterprise(params);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (waitDialog != null && activity != null) {
                waitDialog.dismissAllowingStateLoss();
            }
        }
        // Runs after every call that passes the name checks or finds no service, including after a
        // RemoteException.
        L.i(TAG, "PhoneCountryCode: " + phoneCountryCode + ",phone: " + phone);
    }

    public void showCreateResult(Bundle bundle) {
        dismissWaitDialog();
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // Error details are parsed only when the bundle marks the data as JSON. Otherwise, or when
        // parsing gives null, the generic failure toast is shown.
        boolean isJson = bundle.getBoolean("isJSON");
        String data = bundle.getString("data");
        EnterpriseError error = null;
        if (isJson) {
            error = new Gson().fromJson(data, EnterpriseError.class);
        }
        if (error != null) {
            // Each listed code maps to its own toast. 1009 instead opens showExistDialog, passing
            // the error message as the id used for a join request, and any other code gets the
            // generic failure text.
            if (error.getErrorCode() == 8002) {
                XYToast.showToastRes(context, R.string.user_have_enterprise_tip, 0);
            } else if (error.getErrorCode() == 1009) {
                showExistDialog(error.getErrorMsg());
            } else if (error.getErrorCode() == 40010) {
                XYToast.showToastRes(context, R.string.enterprise_name_fail, 0);
            } else if(error.getErrorCode() == 46001) {
                XYToast.showToastRes(context, R.string.name_contain_space, 0);
            }
            else {
                XYToast.showToastRes(context, R.string.enterprise_create_failed_tip, 0);
            }
        } else {
            XYToast.showToastRes(context, R.string.enterprise_create_failed_tip, 0);
        }
    }

    public void onCreateSuccess() {
        // Set first, so search results arriving later no longer keep the popup open.
        joinAfterCreate = true;
        dismissWaitDialog();
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // Stores the created name under the current user id, then reads back the enterprise id
        // kept in preferences for the follow-up requests.
        EnterpriseInfoPreferences.getInstance().setEnterpriseName(UrlManager.getUserId(), enterpriseName);
        enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        // Passes false, so no wait dialog is shown. Each following call sends one request without
        // waiting for another's result. queryEnterpriseList and requestEnterpriseConfig both send
        // enterpriseConfig: the first is keyed by the UrlManager user id, the second by the login
        // profile id when one exists.
        queryMeetingSpace(meetingNumber, userId, enterpriseId, false);
        queryEnterpriseList();
        requestEnterpriseDetail();
        requestEnterpriseConfig();
        requestLogout();
        requestUserInfo();
        reserved();
        loadCompanyInfo();
    }

    private void reserved() {

    }

    /**
     * Returns the whole hours between the two times. A negative gap gives zero or a negative
     * result.
     */
    public long hoursBetween(long firstTime, long lastTime) {
        Date current = new Date(firstTime);
        Date end = new Date(lastTime);
        long diff;
        // Integer division truncates toward zero. A gap of 13h30m (48,600,000 ms) gives 13, and a
        // gap of minus 90 minutes gives -1.
        diff = end.getTime() - current.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        return diff / (1000 * 60 * 60);
    }

    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        // Only a visible dialog is dismissed. Allowing state loss keeps the dismissal from
        // throwing after the activity has saved its state.
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    public void dismissPopup() {
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * 显示搜索结果列表
     */
    public void showSearchResults(List<CompanyResponse> list) {
        L.i(TAG, "keywords:" + keyword);
        // Needs init to have created recyclerView and adapter. The current keyword is handed to
        // the adapter together with the new list.
        recyclerView.smoothScrollToPosition(0);
        adapter.setCompanies(list);
        adapter.setKeyword(keyword);
        adapter.notifyDataSetChanged();
        // A non-empty list shows the popup, and an empty list closes it.
        if (popupWindow != null && list.size() > 0) {
            // More than six results get a fixed height chosen by screen size: 220dp at 1080x1920
            // or 720x1280, 200dp at 720x1206, and 250dp elsewhere. Six or fewer wrap their
            // content.
            if (list.size() > 6) {
                if ((screenWidth == 1080 && screenHeight == 1920) || (screenWidth == 720 && screenHeight == 1280)) {
                    popupWindow.setHeight(DensityUtils.dp2px(220));
                } else if (screenWidth == 720 && screenHeight == 1206) {
                    popupWindow.setHeight(DensityUtils.dp2px(200));
                } else {
                    popupWindow.setHeight(DensityUtils.dp2px(250));
                }
            } else {
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Placed at the top end of the name field's window, offset -15dp horizontally and
            // 150dp down.
            popupWindow.showAtLocation(enterpriseEditText, Gravity.END | Gravity.TOP, DensityUtils.dp2px(-15), DensityUtils.dp2px(150));
        } else {
            if(popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // After a successful creation the popup is closed again, even if it was just shown.
        if (joinAfterCreate) {
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }

    public void queryMeetingSpace(String meetingNumber, long userId, String enterpriseId, boolean isShowLoading) {
        // Without a service nothing is sent and no dialog opens. With isShowLoading, the wait
        // dialog opens before the epidemicGive request and is not closed here.
        if (null == getService()) {
            return;
        }
        try {
            if (isShowLoading) {
                showWaitDialog();
            }
            getService().epidemicGive(meetingNumber, userId, enterpriseId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void searchEnterprise(String keywords) {
        try {
            // Spaces become %20 rather than +, so ab cd is sent as ab%20cd.
            encodedKeyword = URLEncoder.encode(keywords, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // While the isToSurpass flag is set, a keystroke sends nothing until at least 12 whole
        // hours have passed since the first input.
        if (EnterpriseInfoPreferences.getInstance().isToSurpass(UrlManager.getUserId())) {
            long firstTime = EnterpriseInfoPreferences.getInstance().getInputFirstTime(UrlManager.getUserId());
            long currentTime = System.currentTimeMillis();
            long hours = hoursBetween(firstTime, currentTime);
            if (hours >= 12) {
                // Once the wait is over, the retry count, the stored first-input time and the flag
                // are reset before searching. The next beforeTextChanged then records a new first
                // time.
                EnterpriseManager2.getInstance().retryCount = 0;
                EnterpriseInfoPreferences.getInstance().setInputFirstTime(UrlManager.getUserId(), 0);
                EnterpriseInfoPreferences.getInstance().setToSurpass(UrlManager.getUserId(), false);
                requestSearch(encodedKeyword);
            }
        } else {
            requestSearch(encodedKeyword);
        }
    }

    private void requestEnterpriseConfig() {
        if (getService() != null) {
            try {
                long userId;
                // Prefers the login profile id and falls back to the UrlManager user id. That id
                // selects the stored enterprise id.
                if(loginResponse != null && loginResponse.getUserProfile() != null) {
                    userId = loginResponse.getUserProfile().getId();
                }else {
                    userId = UrlManager.getUserId();
                }
                String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(userId);
                L.i(TAG, "enterpriseConfigApi :userId :" + userId + "; enterpriseId: " + enterpriseId);
                getService().enterpriseConfig(enterpriseId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestSearch(String keywords) {
        if (getService() != null) {
            try {
                getService().enterpriseFuzzyMatching(keywords);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 公司详细信息
     */
    private void loadCompanyInfo() {
        String companyId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        // Refreshes the enterpriseId field from preferences before asking for that company's AI
        // config.
        enterpriseId = companyId;
        if (getService() != null) {
            try {
                getService().getEnterpriseAiConfig(companyId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 文本改变监听
     */
    private void bindSearchWatcher(EditText etEnterpriseName) {
        etEnterpriseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Records the time only while the stored value is 0. The 12-hour wait in
                // searchEnterprise therefore counts from the first input after each reset; for
                // example, a stored time t blocks searches at t+11h59m and allows them at t+12h.
                if (EnterpriseInfoPreferences.getInstance().getInputFirstTime(UrlManager.getUserId()) == 0) {
                    lastInputTime = System.currentTimeMillis();
                    EnterpriseInfoPreferences.getInstance().setInputFirstTime(UrlManager.getUserId(), lastInputTime);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Once set by a list pick, nameRegistered stays true only while the text equals
                // selectedName. Any edit clears it, and only another pick sets it again.
                if (nameRegistered) {
                    if (charSequence.toString().equals(selectedName)) {
                        nameRegistered = true;
                    } else {
                        nameRegistered = false;
                    }
                }
                keyword = charSequence.toString();
                if (charSequence.length() >= 2) { // 当没有选择已注册企业时并且输入框内容至少等于2时自动搜索
                    if (!nameRegistered) {
                        // Each change cancels the pending search and schedules a new one 500ms
                        // later, so only text left unchanged for 500ms is searched. Typing abcd
                        // quickly sends one search for abcd.
                        handler.removeCallbacks(searchRunnable);
                        handler.postDelayed(searchRunnable, 500);
                    }
                } else {
                    // Text shorter than two characters never searches and closes the popup.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Closes the popup once the field has been emptied.
                if (StringUtils.isEmpty(keyword) && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void queryEnterpriseList() {
        String companyId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        // Updates the enterpriseId field from preferences, then sends enterpriseConfig for the
        // UrlManager user's stored enterprise.
        enterpriseId = companyId;
        if (getService() != null) {
            try {
                getService().enterpriseConfig(companyId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestEnterpriseDetail() {
        String companyId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        enterpriseId = companyId;
        if (getService() != null) {
            try {
                // Sends enterpriseCharge for the stored enterprise id.
                getService().enterpriseCharge(companyId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestUserInfo() {
        if (getService() != null) {
            try {
                long userId;
                // A login response without a profile sends nothing. Only a missing login response
                // falls back to the UrlManager user id.
                if(loginResponse != null) {
                    if (loginResponse.getUserProfile() != null) {
                        userId = loginResponse.getUserProfile().getId();
                    } else {
                        return;
                    }
                }else {
                    userId = UrlManager.getUserId();
                }
                getService().enterIsVisibleApi(userId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void requestLogout() {
        if (getService() != null) {
            try {
                // Sends only the enterpriseInfo request.
                getService().enterpriseInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted by the text watcher. It searches with whatever keyword holds when it fires, not the
     * text at posting time.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            searchByKeyword();
        }
    };

    private void searchByKeyword() {
        searchEnterprise(keyword);
    }

    private void showWaitDialog() {
        // The dialog is built non-cancelable once, so the user cannot dismiss it with back.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog2.ProgressBuilder().build();
            waitDialog.setCancelable(false);
        }
        // Adds the dialog only when it is not yet added and init supplied an activity. Otherwise
        // an existing dialog is dismissed, so calling this while the dialog is still added closes
        // it.
        if (!waitDialog.isAdded() && activity != null) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(waitDialog, "CreateEnterprise");
            ft.commit();
            L.i(TAG, "show wait dialog");
        } else if (waitDialog != null) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    private void applyToJoin(String realName, String enterpriseId) {
        if (getService() != null) {
            try {
                showWaitDialog();
                // Tagged APP_SEARCH. The wait dialog is closed by onApplyResult or
                // showApplySubmitted, or here when the call throws.
                getService().applyJoinEnterprise(enterpriseId, realName, "APP_SEARCH");
            } catch (RemoteException e) {
                e.printStackTrace();
                if (waitDialog != null && activity != null) {
                    waitDialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    public void onApplyResult(Bundle bundle) {
        dismissWaitDialog();
        // Only JSON data is parsed. Codes 3064 and 3065 each get their own toast; any other code,
        // non-JSON data or a null parse result gets the generic failure toast.
        boolean isJson = bundle.getBoolean("isJSON");
        String data = bundle.getString("data");
        NC20Response response = null;
        if (isJson) {
            response = new Gson().fromJson(data, NC20Response.class);
        }
        if (response != null) {
            if (response.getErrorCode() == 3064) {
                XYToast.showToastRes(context, R.string.user_apply_has_exit_company_tip, 0);
            } else if (response.getErrorCode() == 3065) {
                XYToast.showToastRes(context, R.string.user_no_apply_tip, 0);
            } else {
                XYToast.showToastRes(context, R.string.user_apply_fail_tip, 0);
            }
        } else {
            XYToast.showToastRes(context, R.string.user_apply_fail_tip, 0);
        }
    }

    public void showApplySubmitted() {
        dismissWaitDialog();
        // Closes the wait dialog and shows a fixed short message saying the request was submitted.
        XYToast.showToast(context, "已提交申请，请在管理员同意你加入企业后再申请开通20方免费云会议室", Toast.LENGTH_SHORT);
    }

    private void showExistDialog(String enterpriseId) {
        // The content shows the enterpriseName typed for creation. The enterpriseId parameter is
        // used only for the join request.
        DoubleInputDialog inputDialog = new DoubleInputDialog.InputDialogBuilder().setTitle(context.getString(R.string.string_enterprise_has_exit))
                .setContent(context.getString(R.string.describe_dialog_join_company_tip, enterpriseName)).setPrimaryButtonText(context.getString(R.string.dialog_apply_join)).build();
        inputDialog.setListener(new DoubleInputDialog.InputDialogListener() {
            @Override
            public void onPrimaryButtonClicked(Button button, String dialogInputText) {
                // A non-empty real name is required before applying; empty input only shows a
                // prompt toast.
                if (StringUtils.isNotEmpty(dialogInputText)) {
                    applyToJoin(dialogInputText, enterpriseId);
                } else {
                    XYToast.showToastRes(context, R.string.string_input_realname, 0);
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        // Without an activity from init, the dialog is built but never shown.
        if (activity != null) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.add(inputDialog, "Exist");
            ft.commit();
        }
    }

    public void init(EditText editText, int screenWidth, int screenHeight, FragmentActivity mActivity) {
        this.activity = mActivity;
        this.enterpriseEditText = editText;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Builds the popup content and list. Calling init again replaces the popup, adapter and
        // list view and adds a second text watcher to the field.
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_enterprise_item, null);
        recyclerView = (RecyclerView) popupView.findViewById(R.id.recy_enterprise);
        adapter = new com.valvirex.android.enterprise.CompanyListAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Popup width follows screen size: 260dp at 1080x1920; 255dp at 1080x2280, 720x1206 or
        // 720x1280; and 285dp elsewhere. The height starts as wrap content, and showSearchResults
        // may change it.
        if (screenWidth == 1080 && screenHeight == 1920) {
            popupWindow = new PopupWindow(popupView, DensityUtils.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        } else if ((screenWidth == 1080 && screenHeight == 2280) || (screenWidth == 720 && screenHeight == 1206) || (screenWidth == 720 && screenHeight == 1280)) {
            popupWindow = new PopupWindow(popupView, DensityUtils.dp2px(255), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        } else {
            popupWindow = new PopupWindow(popupView, DensityUtils.dp2px(285), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        // The popup is created non-focusable, so the name field keeps input focus while the list
        // shows.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        bindSearchWatcher(editText);
        adapter.setListener(new com.valvirex.android.enterprise.CompanyListAdapter.OnCompanyClickListener() {
            @Override
            public void onItemClick(final int position, final String company) {
                // nameRegistered and selectedName are set before setText. The text change it
                // triggers therefore matches selectedName and starts no search.
                nameRegistered = true;
                selectedName = company;
                editText.setText(company);
                editText.setSelection(editText.getText().toString().length());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

}
