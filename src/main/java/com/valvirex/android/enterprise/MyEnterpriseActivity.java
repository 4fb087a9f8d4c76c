package com.valvirex.android.enterprise;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.bean.EnterpriseInfo;
import com.valvirex.android.databinding.ActivityMyEnterpriseBinding;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.contact.EnterpriseError;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.shared.Msg;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import app.analytics.AnalyticsHelper;
import api.ServiceAidl;
import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.Locale;

/**
 * Implements View.OnClickListener so every clickable row in the layout, and both text views in the
 * bottom sheet, report to the single onClick switch by view id.
 */
public class MyEnterpriseActivity extends BaseMobileActivity implements View.OnClickListener {

    /**
     * Used both as the log tag and as the fragment tag under which the wait dialog is added.
     */
    private static final String TAG = "MyEnterpriseActivity";
    /**
     * 公司简称更改弹窗
     */
    private InputDialogFragment inputDialog;

    /**
     * Created lazily in getMessenger, so one MessageHandler serves every reply for this activity
     * instance.
     */
    private Messenger messenger;
    /**
     * Its text is set in onClick's rela_more branch just before the sheet is shown, so it matches
     * the operation that viewModel.setOperateEnterprise records.
     */
    private TextView operateEnterpriseView;
    /**
     * Built once in initView through initBottomDialog and reused for every tap on the "more" row.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Built on first use in showWaitDialog and reused; null means no wait dialog was ever shown.
     */
    private ProgressDialog2 waitDialog;
    /**
     * 企业名称或企业简称
     */
    private String pendingEnterpriseName;
    /**
     * Holds the text from the short-name dialog until onAlterShortNameSuccess copies it into
     * viewModel; it is overwritten on each confirm, even with empty text.
     */
    private String pendingShortName;
    /**
     * Inflated in onCreate; every view access in this activity goes through it.
     */
    private ActivityMyEnterpriseBinding binding;
    /**
     * Obtained from ViewModelProvider scoped to this activity, so it carries the enterprise flags,
     * names and LiveData that the callbacks and click handlers read.
     */
    private EnterpriseViewModel viewModel;

    /**
     * Created in onCreate and used to parse the JSON error payloads in the quit and logout failure
     * handlers.
     */
    private Gson gson;


    /**
     * 修改企业名称或公司简称弹窗显示
     *
     * @param type
     */
    private void showAlterNameDialog(String type) {
        InputDialogFragment.InputDialogBuilder inputDialogBuilder = new InputDialogFragment.InputDialogBuilder();
        // Enterprise wording is the default; only a new user whose preferences say "unit" gets the
        // unit strings below.
        String tagEmptyString = getString(R.string.string_input_short_name);
        String titleString = getString(R.string.string_alter_enterprise_name);
        String editHintString = getString(R.string.string_input_company_name_tip);
        String emptyTip = getString(R.string.string_short_name_not_empty);
        String nameEmptyTip = getString(R.string.enterprise_name_empty_tip);

        // The "enterprise" branch reassigns the same defaults, so only the "unit" branch changes
        // anything. Note that the two branches read the display mode from different sources:
        // viewModel first, then UiConfigPreferences.
        if (viewModel.isNewUser()) {
            //如果是新用户
            if ("enterprise".equals(viewModel.getDisplayEnterpriseOrUnit())) {
                tagEmptyString = getString(R.string.string_input_short_name);
                titleString = getString(R.string.string_alter_enterprise_name);
                editHintString = getString(R.string.string_input_company_name_tip);
                emptyTip = getString(R.string.string_short_name_not_empty);
                nameEmptyTip = getString(R.string.enterprise_name_empty_tip);
            } else if ("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                tagEmptyString = getString(R.string.string_input_unit_short_name);//请输入单位简称
                titleString = getString(R.string.string_alter_unit_name);//修改单位名称
                editHintString = getString(R.string.string_input_unit_name);//请输入您的单位名称
                emptyTip = getString(R.string.string_short_unit_name_not_empty);//请填写单位简称
                nameEmptyTip = getString(R.string.unit_name_empty_tip);//单位名称不能为空
            }
        }

        // The short-name dialog is pre-filled from the text currently shown in tvShotName, while
        // the name dialog is pre-filled from viewModel. Both use a 30-character limit and emoji
        // filtering.
        if (type.equals("alterShortName")) {
            inputDialog = inputDialogBuilder.setInputText(binding.tvShotName.getText().toString())
                    .setTitle(getString(R.string.prompt_for_change_d_name_title)).setInputHint(tagEmptyString)
                    .setInputType(InputType.TYPE_CLASS_TEXT).setFilterEmoji(true).setMaxLength(30).build();
        } else if (type.equals("alterEnterpriseName")) {
            inputDialog = inputDialogBuilder.setInputText(viewModel.getEnterpriseName())
                    .setTitle(titleString).setInputHint(editHintString)
                    .setInputType(InputType.TYPE_CLASS_TEXT).setFilterEmoji(true).setMaxLength(30).build();
        }

        // Final copies are needed because the anonymous listener below may capture only
        // effectively final locals, and emptyTip and nameEmptyTip are reassigned above.
        final String emptyTipFinal = emptyTip;
        final String nameEmptyFinal = nameEmptyTip;

        // Confirming validates the input and, if it passes, starts the matching service request.
        // The reply later arrives in MessageHandler, which calls the success or failure callback
        // that reads the pending field set here.
        inputDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {
            @Override
            public void onPrimaryButtonClicked(Button button, String inputText) {
                if (type.equals("alterShortName")) {
                    // Stored before the emptiness check, so an empty confirm still replaces the
                    // previous pending value, but no request is sent.
                    pendingShortName = inputText;
                    if (StringUtils2.isEmpty(inputText)) {
                        XYToast.showShortToast(MyEnterpriseActivity.this, emptyTipFinal);
                    } else {
                        alterShortName(inputText);
                    }
                } else if (type.equals("alterEnterpriseName")) {
                    pendingEnterpriseName = inputText;
                    // Checks run in order: empty, then all digits, then length. For example,
                    // "2024" fails as all digits, "Abc" fails the 4-to-64 range, and "Acme
                    // Trading" (12 chars) is sent.
                    if (StringUtils2.isEmpty(inputText)) {
                        XYToast.showShortToast(MyEnterpriseActivity.this, nameEmptyFinal);
                    } else {
                        if (isAllNumber(inputText)) {
                            XYToast.showToastRes(MyEnterpriseActivity.this, R.string.str_not_all_number, 0);
                        } else {
                            // Both bounds are inclusive: lengths 4 and 64 pass, 3 and 65 are
                            // rejected.
                            if (pendingEnterpriseName.length() >= 4 && pendingEnterpriseName.length() <= 64) {
                                alterEnterpriseName(inputText);
                            } else {
                                XYToast.showToastRes(MyEnterpriseActivity.this, R.string.limit_char_tip, 0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        inputDialog.setCancelable(false);
        // Both dialog types are added under the same fragment tag "ChangeShortName".
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(inputDialog, "ChangeShortName");
        transaction.commit();

    }

    /**
     * 判断是否全是数字
     *
     * @param str
     * @return
     */
    public boolean isAllNumber(String str) {
        // The whole string must match: one or more digits, at most one dot, then optional digits.
        // "123", "12.5" and "12." match; ".5", "1.2.3" and "12a" do not.
        String regx = "\\d+\\.{0,1}\\d*";
        return str.matches(regx);
    }

    /**
     * 展示企业名称
     *
     * @param enterpriseName
     */
    private void displayEnterpriseName(String enterpriseName) {
        // Called by the enterprise-name LiveData observer registered in initView, so any
        // viewModel.setEnterpriseName call refreshes this row.
        binding.tvCompanyName.setText(enterpriseName);
    }


    /****************************
     *
     *  * 业务逻辑
     *
     ****************************/

    /**
     * 弹出注销企业弹窗
     */
    private void showLogoutConfirmDialog() {

        // The dialog text and the action on confirm both follow viewModel.getOperateEnterprise(),
        // which onClick sets to "logout" for a super admin or "quit" otherwise before the bottom
        // sheet opens. Any other value leaves the builder with only the red button background set.
        DoubleButtonDialog2.ButtonDialogBuilder builder = new DoubleButtonDialog2.ButtonDialogBuilder();

        builder.setPrimaryButtonBg(R.drawable.bg_red_style_button);

        if ("logout".equals(viewModel.getOperateEnterprise())) {
            builder.setTitle(getString(R.string.send_logout_enterprise));
            builder.setContent(getString(R.string.confirm_logout_content));
            builder.setPrimaryButtonText(getString(R.string.string_logout_button));
        } else if ("quit".equals(viewModel.getOperateEnterprise())) {
            builder.setTitle(getString(R.string.send_drop_out_enterprise));
            builder.setContent(getString(R.string.confirm_quit_content));
            builder.setPrimaryButtonText(getString(R.string.button_text_exit_fullscreen));
        }

        DoubleButtonDialog2 cancelDialog = builder.build();

        cancelDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // The wait dialog is shown before the request goes out, so it covers the time
                // until the service's reply message is handled.
                showWaitDialog();
                if ("logout".equals(viewModel.getOperateEnterprise())) {
                    logoutEnterprise();
                } else if ("quit".equals(viewModel.getOperateEnterprise())) {
                    quitEnterprise();
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added under the fragment tag "Exist" through a plain transaction commit.
        transaction.add(cancelDialog, "Exist");
        transaction.commit();
    }

    private void initData() {
        // Names longer than 16 characters are cut to their first 16 and get "···" appended. A
        // 20-character name shows 16 characters plus the ellipsis; null, empty or short names are
        // set unchanged.
        if (StringUtils2.isEmpty(viewModel.getCreatorName()) || viewModel.getCreatorName().length() <= 16) {
            binding.tvCreaterName.setText(viewModel.getCreatorName());
        } else {
            binding.tvCreaterName.setText(viewModel.getCreatorName().substring(0, 16) + "···");
        }
        binding.tvCompanyName.setText(viewModel.getEnterpriseName());

        // The cloud row shows only on the two listed hosts and only for admins. The
        // admin-check row is hidden for new users unless a password is remembered.
        if (viewModel.isAdmin()) {
            binding.linearCloud.setVisibility("private-cloud-a.example".equals(ServerConfig2.getHost()) || "test-server.example".equals(ServerConfig2.getHost()) ? View.VISIBLE : View.GONE);
            if (viewModel.isNewUser()) {
                if (viewModel.isRememberPassword()) {
                    binding.linearAdminCheck.setVisibility(View.VISIBLE);
                } else {
                    binding.linearAdminCheck.setVisibility(View.GONE);
                }
            } else {
                binding.linearAdminCheck.setVisibility(View.VISIBLE);
            }
        } else {
            binding.linearCloud.setVisibility(View.GONE);
            binding.linearAdminCheck.setVisibility(View.GONE);
        }
        // Brings the switch in line with viewModel.isAdminCheck() once the rows are filled in.
        refreshCheckSwitch();
    }

    /**
     * AIDL接口调用
     **/

    /**
     * 修改企业名称
     */
    private void alterEnterpriseName(String enterpriseName) {
        // With no service bound, nothing happens and no wait dialog appears. Otherwise the dialog
        // stays until a BS_ALTER_ENTERPRISE_NAME_* message reaches onAlterEnterpriseSuccess or
        // onAlterEnterpriseFailed.
        if (getAIDLService() != null) {
            try {
                showWaitDialog();
                getAIDLService().alterEnterpriseName(viewModel.getEnterpriseId(), enterpriseName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改公司简称
     *
     * @param mShortName
     */
    private void alterShortName(String mShortName) {
        // Only the new short name is sent, not the enterprise id. The reply arrives as
        // BS_ALTER_SHORTNAME_SUCCESS or BS_ALTER_SHORTNAME_FAIL.
        if (getAIDLService() != null && getAIDLService() != null) {
            try {
                showWaitDialog();
                getAIDLService().alterEnterpriseShortName(mShortName);
            } catch (RemoteException e) {
                L.e(TAG, e);
            }
        }
    }


    /**
     * 注销企业
     */
    private void logoutEnterprise() {

        //统计
        AnalyticsHelper.onEvent(this, "enterprise_writeoff");
        // The analytics event above is recorded even when no service is bound. The reply arrives
        // as BS_LOG_OUT_ENTERPRISE_SUCCESS or BS_LOG_OUT_ENTERPRISE_FAIL.
        if (getAIDLService() != null) {
            try {
                getAIDLService().logoutEnterprise(viewModel.getEnterpriseId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 企业用户退出企业
     */
    private void quitEnterprise() {
        //统计
        AnalyticsHelper.onEvent(this, "enterprise_exit");

        // The service method is named quiteEnterprise; the reply arrives as
        // BS_EXIST_ENTERPRISE_SUCCESS or BS_EXIST_ENTERPRISE_FAIL.
        if (getAIDLService() != null) {
            try {
                getAIDLService().quiteEnterprise(viewModel.getEnterpriseId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 更新企业开关
     *
     * @param secret
     * @param on
     */
    private void updateEnterpriseSwitch(String secret, boolean on) {
        // onClick passes the enterprise id as the first argument. A success reply calls doNothing,
        // while a failure reply runs onCheckSwitchUpdated to reset the switch.
        if (getAIDLService() != null) {
            try {
                getAIDLService().adminIsCheck(secret, on);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /*******************************
     *
     * AIDL接口回调
     *
     ******************************/

    /**
     * 取消加载框
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        // Only a dialog that is currently visible is dismissed, so calling this with no dialog
        // shown, or twice, does nothing.
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 显示等待弹窗
     */
    private void showWaitDialog() {

        // Built once and made cancelable, so the user can close it without waiting for a reply.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog2.ProgressBuilder().build();
            waitDialog.setCancelable(true);
        }
        // The isAdded check keeps the same fragment from being added twice when a second request
        // starts while the first is still waiting.
        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(waitDialog, TAG).commit();
            L.i(TAG, "show wait dialog");
        }
    }

    private void hideMergeEntry(Bundle bundle) {
        // Any merge-query failure hides the merge row; the bundle's content is not read.
        binding.linearMerge.setVisibility(View.GONE);
    }

    private void handleMergePrivilege(RestResponse response) {
        // A null response or one with no data leaves the merge row as it is. With the privilege,
        // the row shows only on the same two hosts that initData checks for the cloud row.
        if (response != null && response.getData() != null) {
            if (response.getData().isMergePrivilege()) {
                binding.linearMerge.setVisibility("private-cloud-a.example".equals(ServerConfig2.getHost()) || "test-server.example".equals(ServerConfig2.getHost()) ? View.VISIBLE : View.GONE);
            } else {
                binding.linearMerge.setVisibility(View.GONE);
            }
        }

    }


    /**
     * 修改公司简称之后
     *
     * @param restResponse
     */
    private void onAlterShortNameSuccess(RestResponse restResponse) {
        L.i(TAG, "alterShortNameSuccess: " + restResponse);
        dismissWaitDialog();
        // The pending short name goes into viewModel only on a successful response. An
        // unsuccessful one just closes the wait dialog, without a toast.
        if (restResponse != null && restResponse.isSuccess()) {
            viewModel.setShortName(pendingShortName);
            XYToast.showToastRes(this, R.string.string_rename_success, 0);
        }
    }

    /**
     * 修改公司简称失败
     */
    private void onAlterShortNameFail(Object obj) {
        // Also reached from the success message when its payload is not a RestResponse, with obj
        // passed as null.
        L.i(TAG, "alterShortNameFail: " + obj);
        dismissWaitDialog();
        XYToast.showToastRes(this, R.string.string_rename_fail, 0);
    }

    /**
     * 企业用户退出企业成功
     *
     * @param restResponse
     */
    private void onUserQuitEnterpriseSuccess(Object restResponse) {
        // The payload is only logged. The stored enterprise id is cleared and the user is marked
        // as out of the enterprise, both keyed by the current user id, before the activity closes.
        dismissWaitDialog();
        L.i(TAG, "userExistEnterpriseSuccess: " + restResponse);
        EnterpriseInfoPreferences.getInstance().setEnterpriseId(UrlManager.getUserId(), "");
        EnterpriseInfoPreferences.getInstance().setUserInEnterprise(UrlManager.getUserId(), false);
        XYToast.showToastRes(this, R.string.quit_enterprise_success, 0);
        finish();
    }

    /***
     *企业用户退出企业失败
     */
    private void onUserQuitEnterpriseFailed(final Bundle data, Throwable throwable) {
        //企业用户退出企业失败
        dismissWaitDialog();
        // MessageHandler passes either a Bundle or a Throwable, never both. The Bundle holds
        // "isJSON" and "data"; a Bundle with isJSON false gets the generic failure toast.
        if (data != null) {
            boolean isJson = data.getBoolean("isJSON");
            String jsonObject = data.getString("data");
            L.i(TAG, "userQuitEnterpriseFail: " + jsonObject);
            EnterpriseError enterpriseError = null;
            if (isJson) {
                enterpriseError = gson.fromJson(jsonObject, EnterpriseError.class);
            }

            if (enterpriseError != null) {
                // Error code 3101 gets its own message; every other parsed code falls back to the
                // generic quit failure.
                if (enterpriseError.getErrorCode() == 3101) {
                    //您为企业超级管理员,请解除后再退出
                    XYToast.showToastRes(this, R.string.user_is_superadmin, 0);
                } else {
                    //退出企业失败
                    XYToast.showToastRes(this, R.string.quit_enterprise_fail, 0);
                }
            } else {
                //退出企业失败
                XYToast.showToastRes(this, R.string.quit_enterprise_fail, 0);
            }
        }
        if (throwable != null) {
            L.i(TAG, "userQuitEnterpriseFail: " + throwable.getMessage());
            //退出企业失败
            XYToast.showToastRes(this, R.string.quit_enterprise_fail, 0);
        }
    }

    /**
     * 注销企业返回
     *
     * @param object
     */
    private void onLogoutEnterpriseResult(Object object) {
        L.i(TAG, "logoutEnterpriseSuccess: " + object);
        // Only a RestResponse with isSuccess() counts as success. That clears the stored
        // enterprise info and common contacts for the current user and then closes the activity;
        // any other payload shows the failure toast.
        if (object instanceof RestResponse) {
            RestResponse logoutEnterpriseBean = (RestResponse) object;
            if (logoutEnterpriseBean.isSuccess()) {
                EnterpriseInfoPreferences.getInstance().clearUserInfo(UrlManager.getUserId());

                //注销企业成功，清理保存的常用联系人
                ContactPreference.getInstance().reset(UrlManager.getUserId());
                XYToast.showToastRes(this, R.string.logout_enterprise_success_tip, 0);
                finish();
            } else {
                //注销企业失败
                XYToast.showToastRes(this, R.string.logout_enterprise_fail_tip, 0);
            }
        } else {
            //注销企业失败
            XYToast.showToastRes(this, R.string.logout_enterprise_fail_tip, 0);
        }
    }

    /**
     * 注册企业注销失败
     *
     * @param data
     */
    private void onLogoutEnterpriseFailed(final Bundle data, Throwable throwable) {
        dismissWaitDialog();
        // Uses the same Bundle convention as the quit failure: the "data" string is parsed only
        // when "isJSON" is true, and each known error code maps to its own toast.
        if (data != null) {
            boolean isJson = data.getBoolean("isJSON");
            String jsonObject = data.getString("data");
            L.i(TAG, "logoutEnterpriseFail: " + jsonObject);
            EnterpriseError enterpriseError = null;
            if (isJson) {
                enterpriseError = gson.fromJson(jsonObject, EnterpriseError.class);
            }
            // Codes not listed below, and payloads that were not JSON, all end in the generic
            // logout failure toast.
            if (enterpriseError != null) {
                if (enterpriseError.getErrorCode() == 12001) {
                    //企业不存在
                    XYToast.showToastRes(this, R.string.enterprise_no_exist, 0);
                } else if (enterpriseError.getErrorCode() == 2016) {
                    //企业来自CRM上报，不允许注销
                    XYToast.showToastRes(this, R.string.enterprise_from_crm, 0);
                } else if (enterpriseError.getErrorCode() == 48007) {
                    //企业与用户不对应
                    XYToast.showToastRes(this, R.string.not_match_user_enterprise, 0);
                } else if (enterpriseError.getErrorCode() == 43001) {
                    //当前用户不是超级管理员用户
                    XYToast.showToastRes(this, R.string.user_isnot_superadmin, 0);
                } else if (enterpriseError.getErrorCode() == 2014) {
                    //企业还有付费资源，不允许注销
                    XYToast.showToastRes(this, R.string.enterprise_has_pay_resource, 0);
                } else if (enterpriseError.getErrorCode() == 2015) {
                    //企业还有扩容资源，不允许注销
                    XYToast.showToastRes(this, R.string.enterprise_has_extension, 0);
                } else if (enterpriseError.getErrorCode() == 2017) {
                    //企业包含其他用户，不允许注销
                    XYToast.showToastRes(this, R.string.enterprise_has_other_user, 0);
                } else {
                    //注销企业失败
                    XYToast.showToastRes(this, R.string.logout_enterprise_fail_tip, 0);
                }
            } else {
                //注销企业失败
                XYToast.showToastRes(this, R.string.logout_enterprise_fail_tip, 0);
            }
        }
        if (throwable != null) {
            L.i(TAG, "logoutEnterpriseFail: " + throwable.getMessage());
            //注销企业失败
            XYToast.showToastRes(this, R.string.logout_enterprise_fail_tip, 0);
        }
    }


    private void onEnterpriseInfoSuccess(EnterpriseInfo enterpriseInfo) {
        // MessageHandler calls this only after an instanceof check, so enterpriseInfo is never
        // null here.
        L.i(TAG, "EnterpriseInfo: " + enterpriseInfo.toString());
        // Runs before the view-model updates, so the arrow and short-name listener follow the
        // freshly received super-admin flag passed in.
        handleSuperAdminResult(enterpriseInfo.isSuperAdmin());
        viewModel.setShortName(enterpriseInfo.getShortName());
        viewModel.setEnterpriseStatus(enterpriseInfo.getUploadStatus());
        viewModel.setAuditStatus(enterpriseInfo.getAuditStatus());

        // Name, creator and the apply-to-join flag are written both to preferences under the
        // current user id and to viewModel. The verified flag below goes only to preferences.
        EnterpriseInfoPreferences.getInstance().setEnterpriseName(UrlManager.getUserId(), enterpriseInfo.getEnterpriseName());

        viewModel.setEnterpriseName(enterpriseInfo.getEnterpriseName());

        //保存创建者信息
        EnterpriseInfoPreferences.getInstance().setCreator(UrlManager.getUserId(), enterpriseInfo.getAdminName());
        viewModel.setCreatorName(enterpriseInfo.getAdminName());

        //保存是否开启加入企业会议状态信息
        EnterpriseInfoPreferences.getInstance().setIsAdminCheck(UrlManager.getUserId(), String.valueOf(enterpriseInfo.isApplyToJoin()));
        viewModel.setAdminCheck(enterpriseInfo.isApplyToJoin());

        //保存企业认证信息
        EnterpriseInfoPreferences.getInstance().setVerified(UrlManager.getUserId(), String.valueOf(enterpriseInfo.isVerified()));
    }

    /**
     * 获取企业信息失败返回
     *
     * @param obj 错误信息
     */
    private void onEnterpriseInfoFail(Object obj) {
        // Failure is only logged; the rows keep whatever initData and earlier replies set.
        L.i(TAG, "enterpriseInfoFail: " + obj);
    }

    /**
     * 修改企业名称成功
     *
     * @param restResponse
     */
    private void onAlterEnterpriseSuccess(RestResponse restResponse) {
        dismissWaitDialog();
        // A null response, which MessageHandler sends when the payload is not a RestResponse,
        // takes the failure branch. On success, the pending name is written to both viewModel and
        // preferences.
        if (restResponse != null && restResponse.isSuccess()) {
            viewModel.setEnterpriseName(pendingEnterpriseName);
            EnterpriseInfoPreferences.getInstance().setEnterpriseName(UrlManager.getUserId(), pendingEnterpriseName);
            XYToast.showToastRes(this, R.string.alter_success_enterprise, 0);
        } else {
            XYToast.showToastRes(this, R.string.alter_fail_enterprise, 0);
        }
    }

    /**
     * 修改公司企业失败
     *
     * @param data
     */
    private void onAlterEnterpriseFailed(final Bundle data, Throwable throwable) {
        dismissWaitDialog();
        // Uses the same Bundle convention as the other failure handlers; only codes 46001 to 46003
        // get specific messages.
        if (data != null) {
            boolean isJson = data.getBoolean("isJSON");
            String jsonObject = data.getString("data");
            L.i(TAG, "alterEnterpriseFail: " + jsonObject);
            EnterpriseError enterpriseError = null;
            if (isJson) {
                enterpriseError = new Gson().fromJson(jsonObject, EnterpriseError.class);
            }
            if (enterpriseError != null) {
                if (enterpriseError.getErrorCode() == 46001) {
                    //名称包含空格
                    XYToast.showToastRes(this, R.string.name_contain_space, 0);
                } else if (enterpriseError.getErrorCode() == 46002) {
                    //名称已经存在
                    XYToast.showToastRes(this, R.string.name_already_exit, 0);
                } else if (enterpriseError.getErrorCode() == 46003) {
                    //客户简称不合法
                    XYToast.showToastRes(this, R.string.string_sample_name_tip, 0);
                } else {
                    XYToast.showToastRes(this, R.string.alter_fail_enterprise, 0);
                }
            } else {
                XYToast.showToastRes(this, R.string.alter_fail_enterprise, 0);
            }
        }

        // A Throwable payload is logged and gets the generic failure toast.
        if (throwable != null) {
            L.i(TAG, "alterEnterpriseFail: " + throwable.getMessage());
            XYToast.showToastRes(this, R.string.alter_fail_enterprise, 0);
        }
    }

    /**
     * 企业开关更新返回
     *
     * @param data
     */
    private void onCheckSwitchUpdated(Bundle data) {
        // The bundle is ignored. onClick never writes the new switch state to viewModel, so this
        // resets the switch to the last value viewModel holds and undoes the user's toggle.
        refreshCheckSwitch();
    }

    private void refreshCheckSwitch() {
        // Mirrors viewModel.isAdminCheck(), which onEnterpriseInfoSuccess sets from the server's
        // apply-to-join flag.
        if (viewModel.isAdminCheck()) {
            binding.checkSwitch.setChecked(true);
        } else {
            binding.checkSwitch.setChecked(false);
        }
    }

    /**
     * 根据审核状态刷新界面
     *
     * @param auditStatus
     */
    private void updateAuditStatusView(int auditStatus) {
        // Runs before the switch, so a case below can show again rows that this block hid, e.g.
        // statuses 2 to 4 with isSuperAdmin() true show the certificate row.
        if (viewModel.isApiCreateEnterprise()) {
            binding.relaName.setEnabled(false);
            binding.relaName.setClickable(false);
            binding.relaCetifice.setVisibility(View.GONE);
            binding.tvHasVerified.setVisibility(View.GONE);
            binding.viewLine.setVisibility(View.GONE);
        }
        // Statuses outside 1 to 5 change nothing here, so the rows keep the state from initView
        // and the block above.
        switch (auditStatus) {
            // Statuses 2 to 4 lock the name row for everyone; only a super admin also gets the
            // certificate entry, with the verified label hidden.
            case 2:
            case 3:
            case 4:
                binding.relaName.setEnabled(false);
                binding.relaName.setClickable(false);
                if (viewModel.isSuperAdmin()) {
                    binding.viewLine.setVisibility(View.VISIBLE);
                    binding.relaCetifice.setVisibility(View.VISIBLE);
                    binding.tvCertifice.setVisibility(View.VISIBLE);
                    binding.tvHasVerified.setVisibility(View.GONE);
                }

                break;
            // Status 1 hides the verified label for every user; non-super-admins lose the edit
            // icon and the certificate entry as well.
            case 1:
                if (viewModel.isSuperAdmin()) {
                    binding.viewLine.setVisibility(View.VISIBLE);
                    // The name row becomes editable only for status 1 when isSuperAdmin() is true
                    // and both isApiCreateEnterprise() and isExtension() are false.
                    if (!viewModel.isApiCreateEnterprise() && !viewModel.isExtension()) {//不是crm上报的
                        binding.imageAlterEnterprise.setVisibility(View.VISIBLE);
                        binding.relaName.setEnabled(true);
                        binding.relaName.setClickable(true);
                    } else {
                        binding.relaName.setEnabled(false);
                        binding.relaName.setClickable(false);
                        binding.imageAlterEnterprise.setVisibility(View.GONE);
                    }
                    binding.relaCetifice.setVisibility(View.VISIBLE);
                    binding.tvCertifice.setVisibility(View.VISIBLE);
                } else {
                    binding.relaName.setEnabled(false);
                    binding.relaName.setClickable(false);
                    binding.imageAlterEnterprise.setVisibility(View.GONE);
                    binding.relaCetifice.setVisibility(View.GONE);
                    binding.tvCertifice.setVisibility(View.GONE);
                }
                binding.tvHasVerified.setVisibility(View.GONE);
                break;
            case 5:
                // With status 5, an enterprise status of 1 shows the verified label and hides the
                // certificate row. Otherwise the rows change only when isSuperAdmin() is true.
                if (viewModel.getEnterpriseStatus() == 1) {
                    binding.relaName.setEnabled(false);
                    binding.relaName.setClickable(false);
                    binding.viewLine.setVisibility(View.VISIBLE);
                    binding.relaCetifice.setVisibility(View.GONE);
                    binding.tvHasVerified.setVisibility(View.VISIBLE);
                } else {
                    if (viewModel.isSuperAdmin()) {
                        binding.viewLine.setVisibility(View.VISIBLE);
                        binding.relaCetifice.setVisibility(View.VISIBLE);
                        binding.tvCertifice.setVisibility(View.VISIBLE);
                        binding.tvHasVerified.setVisibility(View.GONE);
                        binding.relaName.setEnabled(false);
                        binding.relaName.setClickable(false);
                    }
                }
                break;
        }
    }


    private void handleEnterprisePayResult(Object object) {
        // The payload's text is parsed, so Boolean.TRUE or "true" in any letter case yields true,
        // and anything else, such as "yes", yields false.
        boolean isEnterprisePaySuccess = Boolean.parseBoolean(object.toString());
        L.i(TAG, "isEnterprisePaySuccess :" + isEnterprisePaySuccess);
        UserConfigPreferences.getInstance().setEnterpriseResource(UrlManager.getUserId(), isEnterprisePaySuccess);
    }

    /**
     * 查询企业付费资源失败
     *
     * @param object
     */
    private void onEnterprisePayFail(Object object) {
        L.i(TAG, "isEnterprisePayFail");
        // A failed query is stored as "no paid resources" for the current user.
        UserConfigPreferences.getInstance().setEnterpriseResource(UrlManager.getUserId(), false);
    }

    /**
     * Target of the admin-check success message. The switch already shows the user's choice, so
     * nothing needs to change.
     */
    private void doNothing() {
    }

    /**
     * 是否为超级管理员
     *
     * @param superAdmin
     */
    private void handleSuperAdminResult(boolean superAdmin) {
        L.i(TAG, "superAdminSuccess :" + superAdmin);
        // Stored for the current user before the row visibility below is decided.
        UserConfigPreferences.getInstance().setSuperAdmin(UrlManager.getUserId(), superAdmin);


        // The arrow is hidden when isApiCreateEnterprise() or isExtension() is true, whatever the
        // admin flag says. Clicks on the short-name row are still gated by isSuperAdmin() in onClick.
        if (viewModel.isApiCreateEnterprise() || viewModel.isExtension()) {
            binding.imgRight.setVisibility(View.GONE);
        } else {
            if (superAdmin) {
                binding.imgRight.setVisibility(View.VISIBLE);
                binding.relaShortName.setOnClickListener(this);
            } else {
                binding.imgRight.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 查询扩容资源失败
     *
     * @param object
     */
    private void handleExtensionFail(Object object) {
        // A failed query is stored as "no extension" for the current user.
        L.i(TAG, "isExtensionFail");
        UserConfigPreferences.getInstance().setExtension(UrlManager.getUserId(), false);
    }

    private void handleExtensionResult(Object object) {
        // Parsed the same way as the pay result: only text equal to "true", ignoring case, counts.
        boolean isExtensionSuccess = Boolean.parseBoolean(object.toString());
        L.i(TAG, "isExtensionSuccess :" + isExtensionSuccess);
        UserConfigPreferences.getInstance().setExtension(UrlManager.getUserId(), isExtensionSuccess);
    }

    /**
     * Registers the click listener on every row, chooses the enterprise or unit labels, sets the
     * platform address, and wires the LiveData observers. relaName starts disabled and is enabled
     * only by updateAuditStatusView for status 1.
     */
    private void initView() {

        binding.checkSwitch.setOnClickListener(this);
        binding.relaMore.setOnClickListener(this);
        binding.tvCertifice.setOnClickListener(this);
        binding.imageBackClose.setOnClickListener(this);
        binding.relaShortName.setOnClickListener(this);
        // The row stays disabled until updateAuditStatusView enables it, so its click does not
        // reach onClick before then.
        binding.relaName.setEnabled(false);
        binding.relaName.setClickable(false);
        binding.relaName.setOnClickListener(this);
        binding.linearMerge.setOnClickListener(this);//获取合并公网企业链接

        //新用户跳转逻辑动态处理
        if (viewModel.isNewUser()) {
            if ("enterprise".equals(viewModel.getDisplayEnterpriseOrUnit())) {
                applyEnterpriseOrUnitLabels(true);
            } else if ("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                applyEnterpriseOrUnitLabels(false);
            }
        } else {
            applyEnterpriseOrUnitLabels(true);
        }
        String language = Locale.getDefault().getLanguage();
        // With an English default locale, the certificate text is pushed down by 18dp through its
        // RelativeLayout params.
        if (!TextUtils.isEmpty(language) && language.equals("en")) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvCertifice.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(18.0F);
            binding.tvCertifice.setLayoutParams(layoutParams);
        }

        // A single fixed enterprise id switches the platform address shown; every other id,
        // including an empty one, gets the default address.
        if (StringUtils2.isNotEmpty(viewModel.getEnterpriseId()) && viewModel.getEnterpriseId().equals("ff97b5d08e4028d84befd69b23a14309")) {
            binding.tvManagementPlatform.setText("https://portal-b.example/admin");
        } else {
            binding.tvManagementPlatform.setText("https://portal-a.example/admin");
        }
        // Same admin-check visibility rule as in initData. initData runs later from
        // onServiceConnected and hides the row for non-admins.
        if (viewModel.isNewUser()) {
            //如果是新用户接口逻辑
            if (viewModel.isRememberPassword()) {
                binding.linearAdminCheck.setVisibility(View.VISIBLE);
            } else {
                binding.linearAdminCheck.setVisibility(View.GONE);
            }
        } else {
            binding.linearAdminCheck.setVisibility(View.VISIBLE);
        }
        // Both observers are tied to this activity's lifecycle, so updates reach the views only
        // while it is active and stop when it is destroyed.
        viewModel.getAuditStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                updateAuditStatusView(integer);
            }
        });
        viewModel.getEnterpriseNameLiveData().observe(this, name -> displayEnterpriseName(name));
        //显示更多功能逻辑处理放到拉取完数据后处理
        initBottomDialog();
    }

    /**
     * Sets five labels together: the title, the short-name caption, the merge tip, the name
     * caption and the certificate caption.
     */
    private void applyEnterpriseOrUnitLabels(boolean isEnterprise) {
        if (isEnterprise) {
            binding.tvCentetTitle.setText(getString(R.string.my_enterprise));
            binding.myEnterpriseText.setText(getString(R.string.str_enterprise_abbreviation));
            binding.tvMergeEnterprise.setText(R.string.string_merge_other_enterprise_tip);
            binding.tvEntpriseTip.setText(getString(R.string.enterprise_name));
            binding.tvCetificateTip.setText(getString(R.string.str_enterprise_cetifice));
        } else {
            binding.tvCentetTitle.setText(getString(R.string.string_my_unit));//我的单位
            binding.myEnterpriseText.setText(getString(R.string.str_unit_abbreviation));//单位简称
            binding.tvMergeEnterprise.setText(R.string.string_merge_other_unit_tip);//合并其他单位
            binding.tvEntpriseTip.setText(getString(R.string.unit_name));//单位名称
            binding.tvCetificateTip.setText(getString(R.string.str_unit_cetifice));//单位执照认证
        }
    }

    private void initBottomDialog() {
        // Canceled on an outside touch. Both views in the sheet report clicks to this activity's
        // onClick, which dismisses the sheet.
        bottomSheetDialog = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(this, R.layout.dialog_enterprise, null);
        bottomSheetDialog.setContentView(view);
        operateEnterpriseView = (TextView) view.findViewById(R.id.tv_operate_enterprise);
        operateEnterpriseView.setOnClickListener(this);
        view.findViewById(R.id.tv_enterprise_cancel).setOnClickListener(this);
    }


    // message handler
    private static final class MessageHandler extends SafeHandler<MyEnterpriseActivity> {

        /**
         * Wraps the activity so each handled message gets it as the reference argument.
         */
        private MessageHandler(MyEnterpriseActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(MyEnterpriseActivity reference, Message msg) {
            // Messages that arrive while CheckUtil reports this activity not in the foreground are
            // dropped here and not handled later.
            if (!CheckUtil.isForeground(reference, reference.getLocalClassName())) {
                return;
            }
            // Dispatch is by msg.what, and the payload type differs per message. Failure messages
            // whose payload is neither a Bundle nor a Throwable are not handled.
            if (msg.what == Msg.Business.BS_ADMIN_CHECK_SUCCESS) {
                reference.doNothing();
            } else if (msg.what == Msg.Business.BS_ADMIN_CHECK_FAIL) {
                reference.onCheckSwitchUpdated((Bundle) msg.obj);
            } else if (msg.what == Msg.Business.BS_ENTERPRISE_MERGE_SUCCESS) {
                //合并企业
                if (msg.obj instanceof RestResponse) {
                    reference.handleMergePrivilege((RestResponse) msg.obj);
                } else {
                    reference.handleMergePrivilege(null);
                }
            } else if (msg.what == Msg.Business.BS_ENTERPRISE_MERGE_FAILE) {
                reference.hideMergeEntry((Bundle) msg.obj);
            } else if (msg.what == Msg.Business.BS_EXTENSION_ENTERPRISE_SUCCESS) {
                reference.handleExtensionResult(msg.obj);
            } else if (msg.what == Msg.Business.BS_EXTENSION_ENTERPRISE_FAIL) {
                reference.handleExtensionFail(msg.obj);
            } else if (msg.what == Msg.Business.BS_ENTERPRISE_PAY_SUCCESS) {
                reference.handleEnterprisePayResult(msg.obj);
            } else if (msg.what == Msg.Business.BS_ENTERPRISE_PAY_FAIL) {
                reference.onEnterprisePayFail(msg.obj);
            } else if (msg.what == Msg.Business.BS_LOG_OUT_ENTERPRISE_SUCCESS) {
                reference.onLogoutEnterpriseResult(msg.obj);
            } else if (msg.what == Msg.Business.BS_LOG_OUT_ENTERPRISE_FAIL) {
                if (msg.obj instanceof Bundle) {
                    reference.onLogoutEnterpriseFailed((Bundle) msg.obj, null);
                } else if (msg.obj instanceof Throwable) {
                    reference.onLogoutEnterpriseFailed(null, (Throwable) msg.obj);
                }
            } else if (msg.what == Msg.Business.BS_EXIST_ENTERPRISE_SUCCESS) {
                reference.onUserQuitEnterpriseSuccess(msg.obj);
            } else if (msg.what == Msg.Business.BS_EXIST_ENTERPRISE_FAIL) {
                if (msg.obj instanceof Bundle) {
                    reference.onUserQuitEnterpriseFailed((Bundle) msg.obj, null);
                } else if (msg.obj instanceof Throwable) {
                    reference.onUserQuitEnterpriseFailed(null, (Throwable) msg.obj);
                }
            } else if (msg.what == Msg.Business.BS_MY_ENTERPRISE_INFO_SUCCESS) {
                // Info payloads of any other type, including null, are ignored.
                if (msg.obj instanceof EnterpriseInfo) {
                    reference.onEnterpriseInfoSuccess((EnterpriseInfo) msg.obj);
                }
            } else if (msg.what == Msg.Business.BS_MY_ENTERPRISE_INFO_FAIL) {
                reference.onEnterpriseInfoFail(msg.obj);
            } else if (msg.what == Msg.Business.BS_ALTER_SHORTNAME_SUCCESS) {
                // A success message without a RestResponse is treated as a short-name failure.
                if (msg.obj instanceof RestResponse) {
                    reference.onAlterShortNameSuccess((RestResponse) msg.obj);
                } else {
                    reference.onAlterShortNameFail(null);
                }
            } else if (msg.what == Msg.Business.BS_ALTER_SHORTNAME_FAIL) {
                reference.onAlterShortNameFail(msg.obj);
            } else if (msg.what == Msg.Business.BS_ALTER_ENTERPRISE_NAME_SUCCESS) {
                //修改企业名称成功
                if (msg.obj instanceof RestResponse) {
                    reference.onAlterEnterpriseSuccess((RestResponse) msg.obj);
                } else {
                    reference.onAlterEnterpriseSuccess(null);
                }

            } else if (msg.what == Msg.Business.BS_ALTER_ENTERPRISE_NAME_FAIL) {
                //修改企业名称失败
                if (msg.obj instanceof Bundle) {
                    reference.onAlterEnterpriseFailed((Bundle) msg.obj, null);
                } else if (msg.obj instanceof Throwable) {
                    reference.onAlterEnterpriseFailed(null, (Throwable) msg.obj);
                }
            }
        }
    }


    @Override
    public Messenger getMessenger() {
        // Created on the first call and returned unchanged on every later call, so all replies go
        // through one handler.
        if (messenger == null) {
            messenger = new Messenger(new MessageHandler(MyEnterpriseActivity.this));
        }
        return messenger;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_certifice:   //执照认证
                // The certificate page opens only when viewModel has a server URL; otherwise the
                // tap does nothing.
                if (viewModel.getServerUrl() != null) {
                    Intent intent = new Intent(this, WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", viewModel.getServerUrl().getCreateEntpAuth());
                    startActivity(intent);
                }
                break;

            case R.id.rela_short_name: //修改简称
                // Only a super admin gets the short-name dialog; other users' taps are ignored.
                if (viewModel.isSuperAdmin()) {
                    showAlterNameDialog("alterShortName");
                }
                break;
            case R.id.image_back_close:
                finish();
                break;
            case R.id.rela_name:
                // No role check here. Access depends on the row's enabled state, which
                // updateAuditStatusView sets.
                showAlterNameDialog("alterEnterpriseName");
                break;
            case R.id.rela_more:
                if (bottomSheetDialog != null) {
                    L.i(TAG, "isSuperAdmin：" + viewModel.isSuperAdmin() + ",isHasUser: " + viewModel.isHasUser() + ",isCrmReport: " + viewModel.isApiCreateEnterprise() + ",isExtension: " + viewModel.isExtension() + ",isPayResource: " + viewModel.isPayResourceCompany() + ",isInProtectList: " + viewModel.isInProtectList());

                    // A super admin is offered "logout" (dissolve) only when none of these flags
                    // is set: has users, API-created, extension, paid resources, protected. With
                    // any of them set, the "more" row is hidden instead. A non-super-admin is
                    // always offered "quit".
                    if (viewModel.isSuperAdmin()) {
                        if (viewModel.isHasUser() || viewModel.isApiCreateEnterprise() || viewModel.isExtension() || viewModel.isPayResourceCompany() || viewModel.isInProtectList()) {
                            binding.relaMore.setVisibility(View.GONE);
                        } else {
                            // Unit wording is used only when the UI config is cached and says
                            // "unit"; if it is not cached, the enterprise wording is used.
                            if (UiConfigPreferences.getInstance().isUiConfigCached()) {
                                if ("enterprise".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                                    operateEnterpriseView.setText(getString(R.string.send_logout_enterprise));
                                } else if ("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                                    operateEnterpriseView.setText(getString(R.string.send_logout_unit));
                                }
                            } else {
                                operateEnterpriseView.setText(getString(R.string.send_logout_enterprise));
                            }

                            viewModel.setOperateEnterprise("logout");
                        }
                    } else {
                        if (UiConfigPreferences.getInstance().isUiConfigCached()) {
                            if ("enterprise".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                                operateEnterpriseView.setText(getString(R.string.send_drop_out_enterprise));
                            } else if ("unit".equals(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString())) {
                                operateEnterpriseView.setText(getString(R.string.send_drop_out_unit));
                            }
                        } else {
                            operateEnterpriseView.setText(getString(R.string.send_drop_out_enterprise));
                        }

                        viewModel.setOperateEnterprise("quit");
                    }
                    bottomSheetDialog.show();
                }
                break;
            case R.id.tv_operate_enterprise:
                // The confirm dialog is added before the sheet is closed; the action follows the
                // mode recorded in the rela_more branch.
                showLogoutConfirmDialog();
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.tv_enterprise_cancel:
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                break;
            case R.id.linear_merge:
                if (viewModel.getServerUrl() != null) {
                    // Builds a query string of securityKey, host and locale, giving for example
                    // base?securityKey=K&host=D&locale=zh_CN, since Locale.CHINA prints as zh_CN.
                    // The value comes from the login response saved in onServiceConnected.
                    String url = viewModel.getServerUrl().getAppCombinationUrl() + "?securityKey=" + viewModel.getLoginResponse().getSecurityKey() + "&host=" + viewModel.getDeviceCode() + "&locale=" + Locale.CHINA;
                    Intent intent = new Intent(this, WebPageActivity.class);
                    intent.putExtra("webpageactivity.key.url", url);
                    startActivity(intent);
                }
                break;
            case R.id.check_switch:
                // Sends the switch's checked state as read at click time. viewModel is not updated
                // here; a failure reply resets the switch through onCheckSwitchUpdated.
                if (binding.checkSwitch.isChecked()) {
                    updateEnterpriseSwitch(viewModel.getEnterpriseId(), true);
                } else {
                    updateEnterpriseSwitch(viewModel.getEnterpriseId(), false);
                }

                break;
        }
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up, the light status bar flag gives dark icons on the white bar. Older
        // versions only clear translucency and let the window draw the white bar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//清除透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // Order matters: binding first, then viewModel attached to it with this activity as
        // lifecycle owner so LiveData bindings update. gson is created before initView and the
        // service callbacks that use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_enterprise);
        viewModel = new ViewModelProvider(this).get(EnterpriseViewModel.class);
        binding.setEnterprise(viewModel);
        binding.setLifecycleOwner(this);
        gson = new Gson();
        initView();
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onServiceConnected(ServiceAidl service) {
        super.onServiceConnected(service);
        try {

            // The login response is saved first because onClick's merge URL reads its security
            // key.
            viewModel.setLoginResponse(service.getLoginResponse());
            // Four queries are fired here; their replies arrive later through MessageHandler and
            // update merge, extension, pay and info state.
            service.enterpriseMerge();
            service.isBusinessOwnership(viewModel.getEnterpriseId());
            service.isEnterprisePay(viewModel.getEnterpriseId());
            // Enterprise info is requested only with a non-empty enterprise id.
            if (StringUtils2.isNotEmpty(viewModel.getEnterpriseId())) {
                service.enterpriseInfo();
            }

            // Hidden first; the branch below then decides whether the more-entry shows.
            binding.relaMore.setVisibility(View.GONE);
            // This is decided from the flags viewModel holds at connection time, before the
            // replies above arrive. Non-super-admins always see the entry, since their only action
            // is to quit.
            if (viewModel.isSuperAdmin()) {
                if (viewModel.isApiCreateEnterprise() || viewModel.isHasUser() || viewModel.isExtension() || viewModel.isPayResourceCompany() || viewModel.isInProtectList()) {
                    binding.relaMore.setVisibility(View.GONE);
                } else {
                    binding.relaMore.setVisibility(View.VISIBLE);
                }
            } else {
                binding.relaMore.setVisibility(View.VISIBLE);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Runs even if a service call above throws, so the creator, name and visibility rows are
        // filled in any case.
        initData();
    }
}
