/*
 * Screen where a user sets a new password, for a default password, an activation code or an SMS
 * code. onCreate reads the intent extras and wires two Rx streams: one enables the confirm button
 * when both fields have text, and one validates each tap before submitPasswordReset sends hashed,
 * RSA-encrypted passwords. handleResetResult reacts to the server code, and on 200
 * reloginWithNewPwd logs in through the AIDL service. The replies then come to onMessage in order:
 * login response, fetchServerConfig, server-config response, switchToXyLoginMode, and after 500 ms
 * returnToMain. strongPwdRequired starts from an extra and can be replaced by an enterprise-config
 * reply.
 */
package com.valvirex.android.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.manager.JalrovikApiManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.RSAUtil;
import com.valvirex.android.utils.SecurityCodeUtils;
import com.valvirex.android.view.PasswordView;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;

import api.ServiceAidl;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * 激活码设置/修改密码的页面
 */

public class ResetPwdActivity extends BaseMobileActivity {

    //是否强密码，true 强密码，false 弱密码
    public static final String EXTRA_IS_STRONG_PWD = "IS_STRONG_PWD";
    //是否为初始状态，默认密码，需要强制修改，强提示
    public static final String EXTRA_IS_INIT_DEFAULT_PWD = "IS_INIT_DEFAULT_PWD";
    //旧密码
    public static final String EXTRA_OLD_PWD = "oldPwd";
    //登录账号
    public static final String EXTRA_ACCOUNT = "account";
    //忘记密码时，传入验证码
    public static final String EXTRA_SMS_CODE = "smsCode";

    private static final String TAG = "ResetPwdActivity";
    public static final String EXTRA_LOGIN_TYPE = "login_type";
    /**
     * Both password fields are read again when the request is built and at re-login, so their text
     * must not change between submit and the server's reply.
     */
    private PasswordView newPwdView;
    private PasswordView confirmPwdView;
    private ButtonStyle confirmButton;
    /**
     * true 强密码，false 弱密码
     */
    private boolean strongPwdRequired;
    /**
     * true 默认密码，false，非默认密码
     */
    private boolean initDefaultPwd;
    /**
     * 登录账号
     */
    private String account;
    /**
     * 旧密码
     */
    private String oldPwd;
    /**
     * 验证码
     */
    private String smsCode;

    /**
     * Created in onCreate on the main thread. It is used only by switchToXyLoginMode to post the
     * delayed navigation.
     */
    private Handler handler;
    private String userName;
    /**
     * When this is non-empty, every extra of the incoming intent is forwarded to MainActivity or
     * DoubleCheckActivity, so the values that came with it reach the next screen.
     */
    private String meetingNumber;
    private boolean videoMute;
    private boolean audioMute;
    /**
     * Set to true only when no login mode had been stored before the switch in
     * switchToXyLoginMode.
     */
    private boolean loginModeChanged = false;
    private TextView tipsText;
    /**
     * Kept in a field so the dialog's own listener callbacks can remove this same fragment
     * instance.
     */
    private MessageDialog changePwdTipDialog;

    /**
     * A single shared instance, so removeCallbacks can cancel a pending post of it before it is
     * posted again.
     */
    private Runnable navigateRunnable = () -> {
        returnToMain();
    };

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so Back from MainActivity cannot
        // return to this screen or to the login screens beneath it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    private void switchToXyLoginMode() {
        VulturePreferences vulturePreferences = new VulturePreferences(this);
        // An empty stored mode means this is the first login on the device. The novice guidance
        // flag is turned on only in that case.
        if (StringUtils2.isEmpty(vulturePreferences.getValue("loginMode"))) {
            loginModeChanged = true;
            vulturePreferences.setNoviceGuidance(true);
        }
        vulturePreferences.saveValue("loginMode", "loginModeXy");
        // Removing the runnable before posting it means that if two success replies arrive within
        // 500 ms, navigation runs once, 500 ms after the later one.
        handler.removeCallbacks(navigateRunnable);
        handler.postDelayed(navigateRunnable, 500);
    }

    //双因子认证，跳转页面
    private void gotoDoubleCheck(String needLoginType, String account) {
        // The forwarded extras are copied first, and loginType and account are put afterwards, so
        // these two values win over any same-named extras in the original intent.
        Intent it = new Intent(this, DoubleCheckActivity.class);
        if (!TextUtils.isEmpty(meetingNumber)) {
            it.putExtras(getIntent());
        }
        it.putExtra("loginType", needLoginType);
        it.putExtra("account", account);
        startActivity(it);
    }

    /**
     * 重置密码成功后，返回主页面
     */
    private void returnToMain() {
        // The waiting dialog is closed before the remote call. If getLoginDevice throws
        // RemoteException, navigation is skipped and the activity stays open.
        dismissWaitingDialog();
        try {
            getAIDLService().getLoginDevice();
            // With a meeting number, novice guidance is switched off before going to MainActivity.
            if (!TextUtils.isEmpty(meetingNumber)) {
                new VulturePreferences(this).setNoviceGuidance(false);
                navigateToMain();
            } else {
                navigateToMain();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Combiner for combineLatest. It returns true only when both texts are non-empty: for "abc"
     * and "" it returns false and the button stays disabled. The throws clause matches RxJava 3's
     * BiFunction signature.
     */
    private static Boolean isInputNotEmpty(CharSequence newPwd, CharSequence confirmPwd) throws Throwable {
        boolean isNewPwdEmpty = TextUtils.isEmpty(newPwd);
        boolean isConfirmPwdEmpty = TextUtils.isEmpty(confirmPwd);
        return !isNewPwdEmpty && !isConfirmPwdEmpty;
    }

    /**
     * Error consumer of the click subscription. It only logs the message, and under RxJava rules
     * an error reaching it ends that subscription.
     */
    private static void logError(Throwable throwable) throws Throwable {
        L.i(TAG, "got error: " + throwable.getMessage());
    }

    /**
     * Callback after the public key has been fetched again. The request is rebuilt only when the
     * fetch succeeded, and submitPasswordReset reads the key from AppConfigPreference again. A
     * null Boolean would fail on unboxing.
     */
    private Void resubmitAfterKeyRefresh(Boolean success) {
        if (success) {
            submitPasswordReset();
        }
        return null;
    }

    //得到结果
    private Void handleResetResult(Object result) {
        // Only ErrorDataResponse results are handled. Any other result object returns without
        // closing the waiting dialog.
        if (result instanceof ErrorDataResponse) {
            dismissWaitingDialog();
            ErrorDataResponse data = (ErrorDataResponse) result;
            switch (data.getErrorCode()) {
                // On 200 the button is enabled again and a success toast shows. Then a login with
                // the new password starts, and its outcome arrives later as BS_LOGIN_RESPONSE.
                case 200:
                    confirmButton.setEnabled(true);
                    XYToast.showShortToastRes(this, R.string.pwd_reset_succeed);
                    reloginWithNewPwd();
                    break;
                case 2013:
                    XYToast.showShortToastRes(this, R.string.prompt_for_check_pwd_failed);
                    break;
                case 2014:
                    XYToast.showShortToastRes(this, R.string.prompt_for_new_pwd_invalid);
                    break;
                case 2034:
                    XYToast.showShortToastRes(this, R.string.invalid_activation_code);
                    break;
                case 2037:
                    show2037ErrorAlert();
                    break;
                case 3080:
                    XYToast.showShortToastRes(this, R.string.jalrovik_custom_password_unsuitable);
                    break;
                case 4101:
                    show4101ErrorAlert();
                    break;
                // For this code the login public key is fetched again. On success the whole
                // request is encrypted again and resent, which also shows the waiting dialog
                // again.
                case 1000007:
                    reGetLoginPublicKey(resul -> resubmitAfterKeyRefresh(resul));
                    break;
                case 1000016:
                    XYToast.showShortToastRes(this, R.string.prompt_for_new_pwd_4101);
                    break;
                case 1000017:
                    XYToast.showShortToastRes(this, R.string.str_old_pwd_wrong);
                    break;
                // Codes not listed only get the waiting dialog closed above, with no message to
                // the user.
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * 重置密码后，需要logout
     */
    private void logout() {
        // Called from Back and from the toolbar's navigation icon. Any exception is caught and
        // logged, including one from a missing service, so leaving the screen does not crash.
        try {
            getAIDLService().logout();
        } catch (Exception e) {
            L.i(TAG, "showReloginDialog logout fail: " + e.getMessage());
        }
    }

    /**
     * 重置密码成功后，需要用新的密码，重新登录，进行逻辑校验
     */
    private void reloginWithNewPwd() {
        // The new password is first hashed with SHA-512 and then RSA-encrypted with the login
        // public key, the same steps used for the reset request. loginEncode takes the encrypted
        // form.
        String publicKey = AppConfigPreference.getInstance().getRsaPublicKeyLogin();
        String pwdSHA = SecurityCodeUtils.SHA512(newPwdView.getText());
        try {
            pwdSHA = RSAUtil.encryptByPublicKey(pwdSHA, publicKey);
            VulturePreferences vulturePreferences = new VulturePreferences(this);
            // The login carries the device's CPU frequency, core count, CPU name and serial
            // number, read from VulturePreferences and CommonUtils.
            LoginParams loginParams = new LoginParams(account, pwdSHA, vulturePreferences.getCpuFrequency(), vulturePreferences.getCpuCoreCount(), vulturePreferences.getCpuName(), CommonUtils.getSerialNumber(this), 1);
            loginParams.setPubKey(AppConfigPreference.getInstance().getRsaPublicKeyLogin());
            loginParams.setEnhancepassword(true); //是否强制校验密码规则
            // A failure in encryption or in building the parameters drops to the outer catch and
            // only prints a stack trace. The waiting dialog was already closed by
            // handleResetResult.
            try {
                getAIDLService().loginEncode(loginParams);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交重置密码的请求
     */
    private void submitPasswordReset() {
        // Callers include the click handler and resubmitAfterKeyRefresh. Both the old and the new
        // password travel as RSA ciphertext of their SHA-512 hashes.
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        ArrayMap arrayMap = new ArrayMap();
        String publicKey = AppConfigPreference.getInstance().getRsaPublicKeyLogin();
        // Hashing comes before encryption, so the server receives an encrypted hash and never the
        // plain text.
        String oldPwdSHA = SecurityCodeUtils.SHA512(oldPwd);
        String newPwdSHA = SecurityCodeUtils.SHA512(newPwdView.getText());
        oldPwdSHA = RSAUtil.encryptByPublicKey(oldPwdSHA, publicKey);
        newPwdSHA = RSAUtil.encryptByPublicKey(newPwdSHA, publicKey);
        // oldPwd and smsCode come from intent extras and are null when not passed. In that case
        // the map holds null values for those keys.
        arrayMap.put("account", account);
        arrayMap.put("password", oldPwdSHA);
        arrayMap.put("deviceType", 1);
        arrayMap.put("pubKey", publicKey);
        arrayMap.put("newPassword", newPwdSHA);
        arrayMap.put("verificationCode", smsCode);
        arrayMap.put("enhancePassword", true);
        arrayMap.put("deviceSn", CommonUtils.getSerialNumber(this));
        // The callback result goes to handleResetResult, which dispatches on the ErrorDataResponse
        // code.
        JalrovikApiManager.getInstance().resetPasswordByParams(arrayMap, result -> handleResetResult(result));
    }

    private void show2037ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(), getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_2037), getString(R.string.OK), null, "show2037ErrorAlert");
    }

    private void showResetPwdDialog() {
        // Informational dialog with one "known" button and no title. It is shown when the activity
        // opens without the default-password flag.
        MessageDialog confirmDialog = new MessageDialog.ConfirmDialogBuilder()
                .setShowTitle(false)
                .setContent(getString(R.string.srt_password_dialog_reset_content))
                .setButtonText(getString(R.string.dialog_alert_Known))
                .build();

        // Not cancelable, so a tap outside or Back does not close it. Both listener callbacks are
        // empty.
        confirmDialog.setCancelable(false);
        confirmDialog.setListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onButtonClicked(Button button) {

            }

            @Override
            public void onCloseClicked(ImageView view) {

            }
        });
        // Shown only when the dialog is not already added or visible. showNow commits the fragment
        // transaction at once instead of queuing it.
        if (!confirmDialog.isVisible() && !confirmDialog.isAdded()) {
            confirmDialog.showNow(getSupportFragmentManager(), "showResetPwdDialog");
        }

    }

    private void show2035ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(), getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_2035), getString(R.string.OK), null, "show2035ErrorAlert");
    }

    private void show4101ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(), getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_4101), getString(R.string.OK), null, "show4101ErrorAlert");
    }

    private void showLoginErrorDialog(final String msg) {
        // The message text also serves as the fragment tag, so dialogs with different messages get
        // different tags.
        MessageDialog.show(getSupportFragmentManager(), getResources().getString(R.string.dialog_alert_title), msg, getString(R.string.sure), null, msg);
    }

    public void navigateToGuideAfterRegister(String number) {
        // The number is passed under the key "m_cmr_number" to GuideAfterRegisterActivity.
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", number);
        startActivity(intent);
    }

    public void handleConnectError(Exception exception) {
        // String.valueOf turns a null message into "null", so the contains checks cannot throw.
        // Example: a message containing "ExtCertPathValidatorException" shows the certificate
        // warning dialog.
        String message = String.valueOf(exception.getMessage());
        if (message.contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            MessageDialog.show(getSupportFragmentManager(), getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate), getString(R.string.sure), null, "ExtCertPathValidatorException");
        } else if (message.contains("SOCKS : authentication failed")) {
            XYToast.showShortToast(this, getString(R.string.socket_agent) + " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(message);
            XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
        }
    }

    public void handleLoginError(RestMessage message) {
        int code = message.getErrorCode();
        switch (code) {
            // 2001, 2004 and 4104 all show the same account/password mismatch dialog.
            case 2004:
            case 2001:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 4104:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 10300:
                XYToast.showShortToastRes(this, R.string.text_user_not_exist);
                break;
            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            // The detail object supplies the login type needed for the second check and the
            // account, and both are passed to DoubleCheckActivity.
            case 2043://双因子认证
                RestMessage.Detail detail = message.getDetail();
                gotoDoubleCheck(detail.getNeedLoginType(), detail.getAccount());
                break;
            case 3080:
                XYToast.showShortToastRes(this, R.string.srt_password_rule_tips);
                break;
            case 2040:
                XYToast.showShortToastRes(this, R.string.jalrovik_custom_password_invalid);
                break;
        }
    }

    public void fetchServerConfig(LoginResponse loginResponse) {
        try {
            // With no service bound, nothing is stored and no config fetch starts. The waiting
            // dialog stays, because the BS_LOGIN_RESPONSE branch does not close it for a
            // LoginResponse.
            if (getAIDLService() == null) {
                return;
            }
            if (getAIDLService().getLoginDevice() != null) {
                UserConfigPreferences.getInstance().putString("cloudMeetingNumber", getAIDLService().getLoginDevice().getNemoNumber());
            }
            if (null != loginResponse && null != loginResponse.getUserProfile()) {
                UserConfigPreferences.getInstance().putString("user_avatar", loginResponse.getUserProfile().getProfilePicture());
                UserConfigPreferences.getInstance().putString("user_name", loginResponse.getUserProfile().getDisplayName());
                //存入企业安全策略开关和本地登录用户userId
                UiConfigPreferences.getInstance().saveLoginUpdateTime(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId(), loginResponse.getEnterpriseSecurityConfigTimeMillis());
            }
            // The reply to this request comes back as BS_SERVER_CONFIG_RESPONSE in onMessage. That
            // reply decides whether navigation happens.
            getAIDLService().fetchServerConfig(true, true);
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure" + e);
        }
    }

    @Override
    protected void onServiceConnected(ServiceAidl aidlService) {
        super.onServiceConnected(aidlService);
        // Unless a strong password is already required, the account's enterprise config is asked
        // whether it requires one (answered with 5169).
        if (aidlService != null && !strongPwdRequired) {
            try {
                // The BS_QUERY_ENTERPRISE_CONFIG branch of onMessage is where strongPwdRequired
                // and the rule tip text get updated.
                aidlService.queryEnterpriseConfig(account);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void showChangePwdTipDialog() {
        // Shown instead of the reset dialog when the password is a default one. It has a single
        // button and no cancel or close button.
        changePwdTipDialog = new MessageDialog.ConfirmDialogBuilder()
                .setShowTitle(false)
                .setContent(getString(R.string.str_first_login_change_pwd))
                .setShowCancelButton(false)
                .setShowCloseButton(false)
                .setSingleButton(true)
                .setButtonText(getString(R.string.srt_password_dialog_know))
                .build();

        // The dialog can be cancelled. The button and the close icon both remove it with an
        // asynchronous commit.
        changePwdTipDialog.setCancelable(true);
        changePwdTipDialog.setListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onButtonClicked(Button button) {
                getSupportFragmentManager().beginTransaction().remove(changePwdTipDialog).commit();
            }

            @Override
            public void onCloseClicked(ImageView view) {
                getSupportFragmentManager().beginTransaction().remove(changePwdTipDialog).commit();
            }
        });

        // Added through a normal transaction with commit, so it appears on the next frame rather
        // than at once.
        getSupportFragmentManager().beginTransaction().add(changePwdTipDialog, "showChangePwdTipDialog").commit();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes first and then the session is logged out, so leaving without
        // setting a password does not keep the login.
        super.onBackPressed();
        logout();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above, the light status bar flag gives dark icons on the white bar. Older
        // versions only clear translucency and set the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //这里是将透明状态栏去掉
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  //这里的作用是是状态栏可以与窗口兼容
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));   //这里就是设置状态栏颜色
        }
        setContentView(R.layout.activity_activation_code_reset_pwd);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        newPwdView = findViewById(R.id.pv_new_pwd);
        confirmPwdView = findViewById(R.id.pv_confirm_pwd);
        confirmButton = findViewById(R.id.bt_confirm);
        tipsText = findViewById(R.id.tv_strong_tips);

        // Both flags default to false when absent. account, oldPwd and smsCode may be null.
        strongPwdRequired = getIntent().getBooleanExtra(EXTRA_IS_STRONG_PWD, false);
        initDefaultPwd = getIntent().getBooleanExtra(EXTRA_IS_INIT_DEFAULT_PWD, false);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        oldPwd = getIntent().getStringExtra(EXTRA_OLD_PWD);
        smsCode = getIntent().getStringExtra(EXTRA_SMS_CODE);

        // This tip text is only a starting value. An enterprise-config reply in onMessage can set
        // strongPwdRequired again and rewrite it.
        if (strongPwdRequired) {
            tipsText.setText(R.string.srt_password_rule_tips);
        } else {
            tipsText.setText(R.string.srt_password_new_rule_tips);
        }
        // RxTextView.textChanges emits the current text when subscribed, so combineLatest yields a
        // value at once and the button starts disabled while the fields are empty.
        Observable.combineLatest(RxTextView.textChanges(newPwdView.getEditText()),
                RxTextView.textChanges(confirmPwdView.getEditText()),
                ResetPwdActivity::isInputNotEmpty)
                .subscribe(aBoolean -> confirmButton.setEnabled(aBoolean));


        // throttleFirst passes the first tap in each one-second window. Taps at 0 ms, 400 ms and
        // 1200 ms produce two submissions, at 0 ms and at 1200 ms.
        RxView.clicks(confirmButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    // The checks run in order: password rule (strong or normal, per
                    // strongPwdRequired), then the confirmation match, then difference from the
                    // old password. The first failure shows a toast and stops.
                    hideInputMethod();
                    String newpwd = newPwdView.getText();
                    String confirmpwd = confirmPwdView.getText();
                    if (strongPwdRequired) {
                        if (!CheckUtil.checkStrongPassword(newpwd)) {
                            XYToast.showShortToastRes(this, R.string.srt_password_rule_tips);
                            return;
                        }
                    } else {
                        if (CheckUtil.isInvalidPassword(newpwd)) {
                            XYToast.showShortToastRes(this, R.string.srt_password_new_rule_toast);
                            return;
                        }
                    }

                    // The mismatch check is skipped for an empty new password, but the enabling
                    // stream already requires both fields to be non-empty.
                    if (!StringUtils2.isEmpty(newpwd)
                            && (!newpwd.equals(confirmpwd))) {
                        XYToast.showShortToastRes(this, R.string.prompt_for_check_duplicate_input);
                        return;
                    }

                    // When no old password was passed, as in the SMS-code case, the same-password
                    // check is skipped.
                    if (!StringUtils2.isEmpty(oldPwd)
                            && oldPwd.equals(newpwd)) {
                        XYToast.showShortToastRes(this, R.string.srt_password_pwd_same);
                        return;
                    }
                    showWaitingDialog(getString(R.string.text_loading_wait), TAG);
                    submitPasswordReset();
                }, e -> logError(e));

        //显示对话框
        if (initDefaultPwd) {
            // The dialog depends on the default-password flag. Both kinds are shown after the
            // input streams are wired.
            showChangePwdTipDialog();

        } else {
            showResetPwdDialog();
        }
        // Uses the looper of the thread running onCreate, the main thread, so the delayed
        // returnToMain runs on the UI thread.
        handler = new Handler();
        userName = getIntent().getStringExtra("user_name");
        meetingNumber = getIntent().getStringExtra("meeting_number");
        videoMute = getIntent().getBooleanExtra("video_mute", false);
        audioMute = getIntent().getBooleanExtra("audio_mute", false);
        // The toolbar's navigation icon logs out before finishing, the same as Back.
        toolbar.setNavigationOnClickListener(view -> {
            logout();
            finish();
        });
    }

    @Override
    public void onMessage(Message msg) {
        // Change-password result. On 200, login starts with the plain new password through login,
        // not through loginEncode.
        if (msg.what == Msg.Business.BS_CHANGE_PWD_RESPONSE) {
            if (msg.arg1 == 200) {
                XYToast.showShortToastRes(this, R.string.prompt_for_changed_pwd_succeed);
                VulturePreferences vulturePreferences = new VulturePreferences(this);
                try {
                    getAIDLService().login(
                            new LoginParams(account, newPwdView.getText(), vulturePreferences.getCpuFrequency(),
                                    vulturePreferences.getCpuCoreCount(), vulturePreferences.getCpuName(), CommonUtils.getSerialNumber(this), 1));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                // Error codes not listed close the waiting dialog without any message.
                dismissWaitingDialog();
                final Object obj = msg.obj;
                if (obj instanceof RestMessage) {
                    RestMessage response = (RestMessage) obj;
                    if (response.getErrorCode() == 2014) {
                        XYToast.showShortToastRes(this, R.string.prompt_for_new_pwd_invalid);
                    } else if (response.getErrorCode() == 4101) {
                        XYToast.showShortToastRes(this, R.string.prompt_for_new_pwd_4101);
                    } else if (response.getErrorCode() == 3080) {
                        XYToast.showShortToast(this, getString(R.string.srt_password_rule_tips));
                    } else if (response.getErrorCode() == 2013) {
                        XYToast.showShortToastRes(this, R.string.prompt_for_check_pwd_failed);
                    } else if (response.getErrorCode() == 2012) { //无此用户
                        XYToast.showShortToastRes(this, R.string.srt_password_invalid_account);
                    }
                } else {
                    // Any non-RestMessage object here is cast to Exception.
                    L.e("failure with exception, unknown.", (Exception) obj);
                    XYToast.showShortToastRes(this, R.string.prompt_for_new_pwd_4101);
                }
            }
        } else if (Msg.Business.BS_LOGIN_RESPONSE == msg.what) {
            // A null result counts as a connection failure. The button is enabled again so the
            // user can retry.
            final Object obj = msg.obj;
            if (null == obj) {
                dismissWaitingDialog();
                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
                confirmButton.setEnabled(true);
                return;
            }
            // For Exception and RestMessage results, the dialog is closed and the button enabled
            // again. For a LoginResponse, the dialog stays open while the config fetch runs.
            if (obj instanceof Exception) {
                dismissWaitingDialog();
                handleConnectError((Exception) obj);
                confirmButton.setEnabled(true);
            } else if (obj instanceof RestMessage) {
                dismissWaitingDialog();
                handleLoginError((RestMessage) obj);
                confirmButton.setEnabled(true);
            } else if (obj instanceof LoginResponse) {
                fetchServerConfig((LoginResponse) obj);
            } else {
                confirmButton.setEnabled(true);
                dismissWaitingDialog();
                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
            }
        } else if (Msg.Business.BS_SERVER_CONFIG_RESPONSE == msg.what) {
            // Only a 200 config reply leads to the login-mode switch and the delayed navigation.
            // Any other code shows a connection failure toast using the application context.
            if (200 == msg.arg1) {
                //登录成功
                switchToXyLoginMode(); //切换成xy登录模式
            } else {
                dismissWaitingDialog();
                XYToast.showShortToastRes(MobileApplication.getInstance(), R.string.http_connect_failure_exception);
            }

        } else if (Msg.Business.BS_QUERY_ENTERPRISE_CONFIG == msg.what) {
            // msg.obj is cast and unboxed, so it must be a non-null Boolean. The tip text is then
            // set to match the new rule.
            strongPwdRequired = (Boolean) msg.obj;
            if (strongPwdRequired) {
                tipsText.setText(R.string.srt_password_rule_tips);
            } else {
                tipsText.setText(R.string.srt_password_new_rule_tips);
            }
        }
    }

}
