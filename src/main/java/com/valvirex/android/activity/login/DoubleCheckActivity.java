/*
 * Runs a second verification step before login completes, either by SMS code when the intent's
 * loginType is "CAPTCHA" or by password for any other value. A click on the confirm button sends a
 * login request through the AIDL service, and the replies come back later through onMessage, told
 * apart by message.what. A LoginResponse stores profile data and asks the service for server
 * config. An HTTP 200 config reply schedules finishLogin after 500 ms, which records the login
 * mode and opens MainActivity in a fresh task. RestMessage error codes are turned into toasts,
 * dialogs or the reset-password screen, and the SMS resend link is locked during a 60-second
 * countdown held in timerDisposable.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.PasswordView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;

import api.ServiceAidl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * Second login check that verifies the account by SMS code or password.
 */
public class DoubleCheckActivity extends BaseMobileActivity {

    private final static String TAG = "ResetPwdActivity";
    /**
     * Length of the resend countdown; the timer emits RESEND_SECONDS + 1 values, from 60 down to
     * 0.
     */
    private static final int RESEND_SECONDS = 60;

    /**
     * Intent extra keys read in onCreate; only the exact value "CAPTCHA" for loginType selects SMS
     * mode, and null or any other value selects password mode.
     */
    public static final String LOGIN_TYPE_EXTRA = "loginType";
    public static final String ACCOUNT_EXTRA = "account";

    // UI references.
    private PasswordView pwdPasswordView;
    private PasswordView codePasswordView;
    private ButtonStyle confirmButton;
    private TextView strongTipsView;
    /**
     * The right-hand text of the code field, used as the resend link; its text and enabled state
     * are driven by the countdown and by resetResendButton.
     */
    private TextView resendView;

    private String account;
    private String loginType;
    private Handler handler;
    private String userName;
    /**
     * When this is non-empty, goToMain, goToResetPwd and the forgot-password paths copy all of
     * this screen's intent extras onto the next screen's intent.
     */
    private String meetingNumber;

    private boolean videoMute;
    private boolean audioMute;
    private Disposable timerDisposable;
    /**
     * Set to true in finishLogin only when no loginMode value was stored before.
     */
    private boolean loginModeSet = false;
    /**
     * Kept in a field so that removeCallbacks can find and cancel an earlier pending post of the
     * same runnable.
     */
    private Runnable loginRunnable = () -> finishLogin();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above, the light-status-bar flag draws dark icons so they stay visible on
        // the white bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Below API 23, the translucent flag is cleared and the window is allowed to draw the
            // bar background, so the white color can apply.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_double_check);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // These three assignments must come before initView, because it sets strongTipsView's
        // text, branches on loginType and shows account.
        strongTipsView = findViewById(R.id.tv_strong_tips);
        loginType = getIntent().getStringExtra(LOGIN_TYPE_EXTRA);
        account = getIntent().getStringExtra(ACCOUNT_EXTRA);
        initView();

        // The no-argument Handler binds to the looper of the thread running onCreate, so
        // loginRunnable later runs on the main thread.
        handler = new Handler();

        userName = getIntent().getStringExtra("user_name");
        meetingNumber = getIntent().getStringExtra("meeting_number");
        videoMute = getIntent().getBooleanExtra("video_mute", false);
        audioMute = getIntent().getBooleanExtra("audio_mute", false);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that no tick updates resendView after the activity is gone.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts MainActivity as the root of a new task, so Back
     * cannot return to the login screens.
     */
    private void goToMain() {
        Intent mainInt = new Intent(DoubleCheckActivity.this,
                MainActivity.class);
        mainInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(meetingNumber)) {
            mainInt.putExtras(getIntent());
        }
        startActivity(mainInt);
        finish();
        // Called after finish so the slide-out animation applies to this screen's exit.
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * Opened for code 3080 with true and for 2040 with false; the typed password goes along as
     * oldPwd. This screen is not finished, so it stays on the back stack.
     */
    private void goToResetPwd(boolean isStrongPwd) {
        Intent forgetPwdInt = new Intent(DoubleCheckActivity.this, ResetPwdActivity.class);
        if (!TextUtils.isEmpty(meetingNumber)) {
            forgetPwdInt.putExtras(getIntent());
        }
        forgetPwdInt.putExtra(ACCOUNT_EXTRA, account);
        forgetPwdInt.putExtra("oldPwd", pwdPasswordView.getText());
        forgetPwdInt.putExtra("IS_STRONG_PWD", isStrongPwd);

        DoubleCheckActivity.this.startActivity(forgetPwdInt);
    }

    /**
     * Called for each click that passes the throttle. The reply arrives later as BS_LOGIN_RESPONSE
     * in onMessage, which dismisses the waiting dialog opened here. An exception thrown here goes
     * to onCodeLoginError and, by RxJava rules, ends the click subscription.
     */
    private void requestCodeLogin(Unit unused) throws Throwable {
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        String activationCode = codePasswordView.getText();
        VulturePreferences preferences = new VulturePreferences(this);
        getAIDLService()
            .identifyCodeLogin(new CodeLoginParams(account, activationCode, Build.BRAND + Build.MODEL, CommonUtils.getSerialNumber(this),
                1, preferences.getCpuFrequency(), preferences.getCpuCoreCount()));
    }

    /**
     * Closes the waiting dialog opened in requestCodeLogin when the click stream fails.
     */
    private void onCodeLoginError(Throwable e) throws Throwable {
        dismissWaitingDialog();
        L.i(TAG, "got error: " + e.getMessage());
    }

    /**
     * The confirm button is enabled only while the field is non-empty; the SMS branch uses an
     * inline lambda with the same rule.
     */
    private void updateConfirmEnabled(CharSequence e) throws Throwable {
        confirmButton.setEnabled(e.length() > 0);
    }

    /**
     * Reads the password at click time, so it sends whatever the field holds at that moment; the
     * reply is handled in onMessage just like the SMS path.
     */
    private void requestPwdLogin(Unit unused) throws Throwable {
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        VulturePreferences preferences = new VulturePreferences(this);

        getAIDLService()
            .login(new LoginParams(account, pwdPasswordView.getText(), preferences.getCpuFrequency(),
                preferences.getCpuCoreCount(), preferences.getCpuName(), CommonUtils.getSerialNumber(this),
                1));
    }

    /**
     * Closes the waiting dialog opened in requestPwdLogin when the click stream fails.
     */
    private void onPwdLoginError(Throwable e) throws Throwable {
        dismissWaitingDialog();
        L.i(TAG, "got error: " + e.getMessage());
    }

    /**
     * Shows exactly one input field, according to loginType, and hides the other with GONE. Each
     * mode wires its own text watcher and confirm handler, while both right-text listeners are set
     * in either mode.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        // Set up the login form.
        confirmButton = (ButtonStyle) findViewById(R.id.bt_confirm);
        TextView tvAccount = findViewById(R.id.tv_account);
        codePasswordView = findViewById(R.id.pv_code);
        resendView = codePasswordView.getRightTextView();
        pwdPasswordView = findViewById(R.id.pv_pwd);
        tvAccount.setText(account);
        if ("CAPTCHA".equals(loginType)) {
            pwdPasswordView.setVisibility(View.GONE);
            strongTipsView.setText(R.string.srt_password_doublecheck_sms);
            RxTextView.textChanges(codePasswordView.getEditText())
                .subscribe(charSequence -> confirmButton
                            .setEnabled(charSequence.length() > 0),
                    DoubleCheckActivity::ignoreError);
            // throttleFirst lets the first click through and drops further clicks for the next
            // second, so a double tap sends a single request.
            RxView.clicks(confirmButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::requestCodeLogin, this::onCodeLoginError);
        } else {
            codePasswordView.setVisibility(View.GONE);
            strongTipsView.setText(R.string.srt_password_doublecheck_account);
            RxTextView.textChanges(pwdPasswordView.getEditText())
                .subscribe(this::updateConfirmEnabled, DoubleCheckActivity::ignoreError);
            RxView.clicks(confirmButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::requestPwdLogin, this::onPwdLoginError);
        }
        // Manual resend uses the same "smsCodeLogin" channel as the automatic send in
        // onViewAndServiceReady.
        codePasswordView
            .setOnRightTextClickListener(
                v -> sendActivationCode("smsCodeLogin"));

        // In password mode, the right-hand text opens the forgot-password screen.
        pwdPasswordView.setOnRightTextClickListener(this::openForgetPwd);
    }

    /**
     * Giving the text streams an error handler means an error is dropped here instead of being
     * reported by RxJava as a missing onError handler.
     */
    private static void ignoreError(Throwable e) throws Throwable {
    }

    /**
     * Passes the account under "key_phone_number"; the dialog from showForgetPwdDialog builds the
     * same intent.
     */
    private void openForgetPwd(View v) {
        Intent intent = new Intent(this,ForgetPwdActivity.class);
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        intent.putExtra("key_phone_number",account);
        startActivity(intent);
    }

    /**
     * Runs from loginRunnable after a successful server-config reply. A missing loginMode value
     * marks a first login on this device and turns on novice guidance. loginMode is then saved, so
     * later logins skip that step. A RemoteException skips navigation and leaves the user on this
     * screen.
     */
    private void finishLogin() {
        dismissWaitingDialog();
        try {
            VulturePreferences preferences = new VulturePreferences(this);
            getAIDLService().getLoginDevice();
            if (StringUtils2.isEmpty(preferences.getValue("loginMode"))) {
                loginModeSet = true;
                preferences.setNoviceGuidance(true);
            }
            preferences.saveValue("loginMode", "loginModeXy");
            goToMain();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * Used on every failed send-code reply: it stops any running countdown first, so a late tick
     * cannot overwrite the restored "resend" text.
     */
    private void resetResendButton() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        resendView.setText(R.string.resend);
        resendView.setEnabled(true);
    }

    /**
     * The result comes back as BS_SEND_ACTIVATION_CODE_RESPONSE in onMessage, the only place where
     * this waiting dialog is dismissed.
     */
    private void sendActivationCode(String channel) {
        showWaitingDialog(getString(R.string.text_loading_wait), "sendActivationCode");
        try {
            getAIDLService().sendActivationCode(account,
                CommonUtils.getSerialNumber(this), channel, "");
        } catch (RemoteException e) {
            e.printStackTrace();
            L.e(TAG, e);
        }
    }

    /**
     * Shown when a send-code reply carries HTTP 403 in arg1.
     */
    private void show4101ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(),
            getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_4101),
            getString(R.string.OK), null, "show4101ErrorAlert");
    }

    /**
     * Shared by codes 4100 and 4102 in onMessage; the confirm callback does nothing.
     */
    private void show4102ErrorAlert(){
        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                () -> {}, null,
                getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102), R.string.OK, -1);
    }

    private void show2035ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(),
            getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_2035),
            getString(R.string.OK), null, "show2035ErrorAlert");
    }

    private void show2037ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(),
            getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_2037),
            getString(R.string.OK), null, "show2037ErrorAlert");
    }

    /**
     * The message text is passed again in the last slot, where the other MessageDialog.show calls
     * pass a name string.
     */
    private void showLoginErrorDialog(String detailMessage) {
        MessageDialog.show(getSupportFragmentManager(),
            getResources().getString(R.string.dialog_alert_title),
            detailMessage, getString(R.string.sure), null, detailMessage);
    }

    /**
     * The primary button opens ForgetPwdActivity with the same extras as openForgetPwd; the second
     * button's handler is empty.
     */
    private void showForgetPwdDialog(String detailMessage) {
        DoubleButtonDialog2
            .showWithoutGravity(getSupportFragmentManager(),
                getResources().getString(R.string.dialog_alert_title),
                detailMessage,
                getString(R.string.action_forgot_password),
                getString(R.string.cancel),
                new DoubleButtonDialog2.DoubleButtonListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        Intent intent = new Intent(DoubleCheckActivity.this, ForgetPwdActivity.class);
                        if (!TextUtils.isEmpty(meetingNumber)) {
                            intent.putExtras(getIntent());
                        }
                        intent.putExtra("key_phone_number",account);
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {

                    }
                },
                detailMessage);
    }

    /**
     * The send-code check is a separate if, so it runs independently of the login and config chain
     * that follows.
     */
    @Override
    public void onMessage(Message message) {
        if (Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE == message.what) {
            //Get the callback of sending verification code via SMS
            dismissWaitingDialog();
            // A null obj means the code was sent: the link is disabled at once, the 60-second
            // countdown starts and a toast names the account.
            if (null == message.obj) {
                resendView.setEnabled(false);
                startResentTimer();
                XYToast.showText(this, getString(R.string.note_msg_sent, account));
            } else if (message.obj instanceof RestMessage) {
                // Every failure path calls resetResendButton so the user can request a new code
                // right away.
                resetResendButton();
                RestMessage restMessage = (RestMessage) message.obj;
                L.i(TAG, "message.getErrorCode()=" + restMessage.getErrorCode());
                switch (restMessage.getErrorCode()) {
                    case 2030:
                        XYToast.show(this, R.string.invalid_phone_format);
                        break;

                    case 2031:
                        XYToast.show(this, R.string.phone_code_already_sent);
                        break;

                    case 2032:
                        //This account has been registered
                        XYToast.show(this, R.string.phone_already_reg);
                        break;
                    case 2050:
                        XYToast.show(this, R.string.reg_error_phonenumber_lack_0);
                        break;

                    case 2009:
                        XYToast.show(this, R.string.conflict_login_text);
                        break;

                    case 4102:
                    case 4100:
                        show4102ErrorAlert();
                        break;

                    case 2035:
                        show2035ErrorAlert();
                        break;

                    case 2037:
                        XYToast.show(this, R.string.string_vertification_login_fail);
                        break;

                    // Codes not listed get no message, but the resend link was already re-enabled
                    // above.
                    default:
                        break;
                }
            } else if (message.obj instanceof Exception) {
                resetResendButton();
                Exception e = (Exception) message.obj;
                L.e("failure with exception", e.getMessage());
                XYToast.show(this, R.string.http_connect_failure_exception);
            } else if (message.arg1 == HttpURLConnection.HTTP_FORBIDDEN) {
                resetResendButton();
                show4101ErrorAlert();
            }
        }
        // Each failure branch dismisses the dialog and re-enables the confirm button. On success
        // the waiting dialog stays up until finishLogin or a failed config reply.
        if (Msg.Business.BS_LOGIN_RESPONSE == message.what) {
            L.i(TAG, "DoubleCheckActivity, BS_LOGIN_RESPONSE:" + message.what + "--" + message.obj);
            if (null == message.obj) {
                //server is out of ordering
                dismissWaitingDialog();
                XYToast.show(this, R.string.http_connect_failure_exception);
                confirmButton.setEnabled(true);
                return;
            } else if (message.obj instanceof Exception) {
                dismissWaitingDialog();
                Exception exception = (Exception) message.obj;
                //work without network connected
                handleConnectError(exception);
                confirmButton.setEnabled(true);

            } else if (message.obj instanceof RestMessage) {
                dismissWaitingDialog();
                //When there are network and server errors, calculate the error code
                RestMessage restMessage = (RestMessage) message.obj;
                handleLoginError(restMessage);
                confirmButton.setEnabled(true);

            } else if (message.obj instanceof LoginResponse) {
                // Does not navigate; saveLoginInfo requests server config, and that reply drives
                // the next step.
                LoginResponse loginResponse = (LoginResponse) message.obj;
                //Store user info after login passed
                saveLoginInfo(loginResponse);
            } else {
                confirmButton.setEnabled(true);
                dismissWaitingDialog();
                XYToast.show(this, R.string.http_connect_failure_exception);
            }
        } else if (Msg.Business.BS_SERVER_CONFIG_RESPONSE == message.what) {
            if (message.arg1 == HttpURLConnection.HTTP_OK) {
                // Cancelling before posting means several HTTP 200 replies within 500 ms still
                // lead to a single finishLogin.
                handler.removeCallbacks(loginRunnable);
                handler.postDelayed(loginRunnable, 500);
            } else {
                dismissWaitingDialog();
                // Uses the application instance rather than this activity as the toast's context.
                XYToast.show(MobileApplication.getInstance(), R.string.http_connect_failure_exception);
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        super.onViewAndServiceReady(service);
        if ("CAPTCHA".equals(loginType)) {
            sendActivationCode("smsCodeLogin");
        }
    }

    /**
     * Picks the message by substring of the exception text; a null message goes to the generic
     * connection toast, and String.valueOf logs it as "null".
     */
    public void handleConnectError(Exception e) {
        if (e.getMessage() != null && e.getMessage().contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            MessageDialog.show(getSupportFragmentManager(),
                getResources().getString(R.string.secrity_warning),
                getResources().getString(R.string.could_not_validate_certificate),
                getString(R.string.sure), null,
                "ExtCertPathValidatorException");
        } else if ( e.getMessage() != null && e.getMessage().contains("SOCKS : authentication failed") ) {
            XYToast.showText(this,
                getString(R.string.socket_agent) + " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(String.valueOf(e.getMessage()));
            XYToast.show(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * Maps a login RestMessage error code to feedback; codes not listed get the generic
     * connection-failure toast.
     */
    public void handleLoginError(RestMessage restMessage) {
        switch (restMessage.getErrorCode()) {
            //Incorrect user name or password
            case 2001:
            case 2004:
                showLoginErrorDialog(
                    getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;

            //3080: jump to the password reset screen
            case 3080:
                goToResetPwd(true);
                break;

            // Shown when the login reply carries 2034, the SMS-code error text.
            case 2034:
                XYToast.show(this, R.string.string_vertification_code_error);
                break;

            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            //2040: the password must be changed, jump to the password reset screen
            case 2040:
                goToResetPwd(false);
                break;

            case 4104:
                //4104: offer password recovery
                showForgetPwdDialog(getResources().getString(R.string.login_failure_4104));
                break;

            // Same toast as code 2037 in the send-code reply branch of onMessage.
            case 2037:
                XYToast.show(this, R.string.string_vertification_login_fail);
                break;
            case 2009:
                XYToast.show(this, R.string.conflict_login_text);
                break;
            default:
                XYToast.show(this, R.string.http_connect_failure_exception);
                break;
        }
    }

    /**
     * Stores the device number, avatar, display name and login update time, then requests server
     * config. The reply to that request, BS_SERVER_CONFIG_RESPONSE, is what schedules finishLogin.
     * When getAIDLService returns null, nothing is stored and no config request is sent.
     */
    public void saveLoginInfo(LoginResponse loginResponse) {

        try {
            if (getAIDLService() != null) {
                // Profile fields are written only when both the response and its user profile are
                // non-null.
                if (getAIDLService().getLoginDevice() != null) {
                    UserConfigPreferences.getInstance().putString("cloudMeetingNumber", getAIDLService().getLoginDevice().getNemoNumber());
                }
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    UserConfigPreferences.getInstance().putString("user_avatar", loginResponse.getUserProfile().getProfilePicture());
                    UserConfigPreferences.getInstance()
                        .putString("user_name", loginResponse.getUserProfile().getDisplayName());
                    UiConfigPreferences.getInstance()
                        .saveLoginUpdateTime(loginResponse.getUserProfile().getId(), loginResponse.getUserProfile().getEnterpriseId(),
                            loginResponse.getEnterpriseSecurityConfigTimeMillis());

                }
                getAIDLService().fetchServerConfig(true, true);
            }

        } catch (RemoteException e) {
            // A RemoteException at any point skips the remaining writes and the config request.
            L.e("fetchServerConfig failure" + e);
        }
    }

    /**
     * Opens the post-registration guide with the given number under "m_cmr_number".
     */
    public void openGuideAfterRegister(String cmrNo) {
        Intent guideAfterRegisterInt = new Intent(DoubleCheckActivity.this, GuideAfterRegisterActivity.class);
        guideAfterRegisterInt.putExtra("m_cmr_number", cmrNo);

        DoubleCheckActivity.this.startActivity(guideAfterRegisterInt);
    }

    /**
     * Turns the elapsed tick count into the seconds left: tick 0 gives 60, tick 15 gives 45 and
     * tick 60 gives 0.
     */
    private static Long countdownValue(Long seconds) throws Throwable {
        return RESEND_SECONDS - seconds;
    }

    /**
     * Runs at subscribe time, so the link is locked before the first tick shows.
     */
    private void disableResend(Disposable disposable) throws Throwable {
        resendView.setEnabled(false);
    }

    /**
     * With an initial delay of 0, the first tick arrives at once and shows 60. take(61) stops
     * after the tick that shows 0, and onComplete then restores the "resend" label. Ticks are
     * produced on the io scheduler and observed on the main thread, so every view update happens
     * on the main thread.
     */
    private void startResentTimer() {

        Observable.interval(0L, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(RESEND_SECONDS + 1)
            .map(DoubleCheckActivity::countdownValue)
            .doOnSubscribe(this::disableResend)
            .subscribe(new Observer<Long>() {
                @Override
                public void onNext(Long value) {
                    resendView.setText(
                        String.format(getString(R.string.resend_sms_tip), value));
                }

                @Override
                public void onComplete() {
                    resendView.setText(getResources().getString(R.string.resend));
                    resendView.setEnabled(true);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so that onDestroy and resetResendButton can stop this countdown.
                    timerDisposable = d;
                }

                @Override
                public void onError(Throwable e) {
                }
            });
    }
}
