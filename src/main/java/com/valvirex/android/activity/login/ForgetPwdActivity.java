/*
 * Drives a password reset by phone: the user picks a country code, asks for a verification code,
 * then submits that code with a new password, after which the activity logs in again and opens the
 * main screen. Requests go through the service from getAIDLService(), and each reply arrives as a
 * Message in onMessage, which moves the flow on according to msg.what. The chain is send code
 * (sometimes after an HTTP domain lookup), reset password, login, server config, then a delayed
 * jump to MainActivity. countryCode, phoneNumber, verifyCode, password and strongPasswordRequired
 * are shared between the UI callbacks and the reply handlers, so each reply is handled with the
 * values captured at the last request.
 */
package com.valvirex.android.activity.login;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.ViewUtils;
import com.valvirex.android.view.PasswordView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.app.manager.AppManager;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import android.utils.DpUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import common.ServerConfig2;
import com.valvirex.android.utils.StringUtils;
import com.valvirex.shared.Msg;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns the whole reset flow, from the phone field to handing over to MainActivity.
 */
public class ForgetPwdActivity extends BaseMobileActivity {

    private static final String TAG = "ForgetPwdActivity";
    /**
     * Request code for the CountryCodeActivity pick; onActivityResult acts on a result only when
     * it matches this code and comes back RESULT_OK.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;
    /**
     * Intent extra that can prefill the phone field; onCreate keeps only the part after a dash.
     */
    public static final String KEY_PHONE_NUMBER = "key_phone_number";

    private EditText verifyCodeEdit;
    private EditText phoneNumberEdit;
    private PasswordView passwordView;
    private ButtonStyle completeButton;
    private RelativeLayout countryCodeLayout;
    private TextView countryCodeText;
    private TextView sendCodeText;
    private TextView resendCodeText;
    private ImageView clearIcon;

    private Handler mainHandler;
    /**
     * Dialling code without the plus sign; "+" and "-" are added when the account string is built,
     * so "86" and "12345" become "+86-12345".
     */
    private String countryCode;
    private String phoneNumber;
    private String verifyCode;
    private String password;
    /**
     * Chooses which password check onCompleteClicked runs; it stays false until a
     * BS_QUERY_ENTERPRISE_CONFIG reply sets it.
     */
    private Boolean strongPasswordRequired = false;
    private String serialNumber;
    /**
     * Created lazily on the first startResentTimer call and reused afterwards, so only one
     * countdown exists at a time.
     */
    private ResendCodeTimer resendTimer;
    /**
     * Countdown length in seconds; startResentTimer multiplies it by 1000 for the timer, giving
     * 60000 ms ticking every 1000 ms.
     */
    private static final int RESEND_INTERVAL_SECONDS = 60;
    /**
     * Posts finishLoginRunnable; prepareLoginMode removes any pending post first, so at most one
     * is queued.
     */
    private Handler delayHandler;
    private String userName;
    private String meetingNumber;
    private boolean videoMute;
    private boolean audioMute;
    /**
     * Becomes true in prepareLoginMode only when no login mode was stored before.
     */
    private boolean loginModeChanged = false;

    /**
     * Asks whether to get the code by voice call; the primary button requests it over the "ivr"
     * channel with phoneNumber as stored, without the "+code-" prefix that sendVerificationCode
     * adds.
     */
    private void showTryIvrDialog() {
        DoubleButtonDialog2.showWithoutGravity(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title),
                getString(R.string.prompt_try_IVR), getString(R.string.sure),
                getString(R.string.cancel), new DoubleButtonDialog2.DoubleButtonListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button btnPrimary) {
                        try {
                            // A RemoteException is only logged, so no dialog or timer follows a
                            // failed call.
                            getAIDLService().sendActivationCodeForResetPwd(phoneNumber, serialNumber, "ivr");
                        } catch (RemoteException e) {
                            Log.i(TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onSecondButtonClicked(Button btnSecond2) {
                    }
                }, getString(R.string.prompt_try_IVR));
    }


    /**
     * Logs in with the phone number and the password just set, plus CPU details from
     * VulturePreferences and the serial number. The reply comes back as BS_LOGIN_RESPONSE, and it
     * does nothing when no service is bound.
     */
    private void autoLogin() {
        if (getAIDLService() != null) {
            VulturePreferences vulturePrefs= new VulturePreferences(this);
            try {
                L.e(TAG, "auto login number and pwd is " + phoneNumber);
                getAIDLService().login(new LoginParams(phoneNumber, password, vulturePrefs.getCpuFrequency(), vulturePrefs.getCpuCoreCount(), vulturePrefs.getCpuName(), serialNumber, 1));

            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Opens MainActivity with NEW_TASK and CLEAR_TASK, so this screen and everything under it
     * leave the back stack, then finishes with a slide-out animation.
     */
    private void startMainActivity() {
        Intent intent = new Intent(ForgetPwdActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The incoming extras are forwarded only when a meeting number was passed in, so
        // MainActivity sees the meeting details only in that case.
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtras(getIntent());
        }
        startActivity(intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * Runs after a successful server-config reply. It records the login mode and schedules the
     * move to the main screen 500 ms later.
     */
    private void prepareLoginMode(){
        VulturePreferences prefs = new VulturePreferences(this);
        // An empty stored mode means it was never set, and that is the only case in which novice
        // guidance is switched on here.
        if (StringUtils.isEmpty(prefs.getValue("loginMode"))) {
            loginModeChanged = true;
            //需要重新走引导页
            prefs.setNoviceGuidance(true);
        }
        prefs.saveValue("loginMode", "loginModeXy");
        // Removing first means that several server-config replies within 500 ms still lead to a
        // single finishResetAndEnterMain call.
        delayHandler.removeCallbacks(finishLoginRunnable);
        delayHandler.postDelayed(finishLoginRunnable,500);
    }

    private Runnable finishLoginRunnable = () -> finishResetAndEnterMain();

    /**
     * Closes the waiting dialog and opens MainActivity. When a meeting number is present, novice
     * guidance is switched off first, which overrides the flag prepareLoginMode may have set.
     */
    private void finishResetAndEnterMain() {
        dismissWaitingDialog();
        try {
            // The return value is not used; a RemoteException here stops the jump to MainActivity
            // altogether.
            getAIDLService().getLoginDevice();
            if (!TextUtils
                    .isEmpty(meetingNumber)) {
                VulturePreferences prefs = new VulturePreferences(this);
                prefs.setNoviceGuidance(false);
                startMainActivity();

            } else {

                startMainActivity();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 on, a white status bar with dark icons; older versions only get the white
        // bar colour, after clearing translucency so the colour can take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_forget_pwd);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        countryCodeLayout = (RelativeLayout) findViewById(R.id.rela_country_code);
        phoneNumberEdit = (EditText) findViewById(R.id.text_phone_number);
        completeButton = (ButtonStyle) findViewById(R.id.bt_complete);
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        passwordView = (PasswordView) findViewById(R.id.pt_pwd);
        sendCodeText = (TextView) findViewById(R.id.tv_send_code);
        resendCodeText = (TextView) findViewById(R.id.tv_resend_code);
        verifyCodeEdit = (EditText) findViewById(R.id.et_verify);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);

        // throttleFirst lets through only the first tap in each one-second window, so a quick
        // double tap cannot open two country pickers.
        RxView.clicks(countryCodeLayout).throttleFirst(1L,
                TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((unit) -> {

            Intent intent = new Intent(this, CountryCodeActivity.class);
            startActivityForResult(intent, REQUEST_COUNTRY_CODE);
        });
        // Falls back to "86" when CountryCodeActivity has no default for this device.
        if ((countryCode = CountryCodeActivity.getDefaultCountryCode(getBaseContext())) == null) {
            countryCode = "86";
        }
        countryCodeText.setText("+" + countryCode);

        // Read once and sent with the code request; submitPasswordReset reads it again itself.
        serialNumber = CommonUtils.getSerialNumber(this);

        phoneNumber = getIntent().getStringExtra(KEY_PHONE_NUMBER);
        if (DpUtils.isNotEmpty(phoneNumber)) {
            // A dashed value such as "+86-12345" keeps only its second part, "12345". A dash at
            // index 0 or no dash leaves the value unchanged.
            if (phoneNumber.indexOf("-") > 0) {
                phoneNumber = phoneNumber.split("-")[1];
            }
            phoneNumberEdit.setText(phoneNumber);
            Editable editable = phoneNumberEdit.getText();
            if (phoneNumberEdit.getText() instanceof Spannable) {
                // Moves the cursor to the end of the prefilled number.
                Selection.setSelection((Spannable) editable, editable.length());
            }
        }
        // Created on the UI thread, so the HTTP callbacks in preRequestForgetPwd post their UI
        // work back to that thread through it.
        mainHandler = new Handler();

        clearIcon.setOnClickListener(v -> phoneNumberEdit.setText(""));
        // Each edit refreshes the clear icon; updatePhoneClearVisibility also requires focus.
        RxTextView.textChanges(phoneNumberEdit).observeOn(AndroidSchedulers
                .mainThread())
            .subscribe((charSequence) -> updatePhoneClearVisibility(charSequence));

        // The password and code fields share one check, so editing either one re-evaluates whether
        // the complete button can be tapped.
        RxTextView.textChanges(passwordView.getEditText()).observeOn(AndroidSchedulers
                .mainThread())
            .subscribe((charSequence) -> updateCompleteButtonState(charSequence));

        RxTextView.textChanges(verifyCodeEdit).observeOn(AndroidSchedulers
                .mainThread())
            .subscribe((charSequence) -> updateCompleteButtonState(charSequence));

        RxView.clicks(sendCodeText).throttleFirst(
                1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe((unit) -> onSendCodeClicked(unit));
        // A tap shows the icon whenever the text is not blank, without the focus check that the
        // text and focus listeners apply.
        phoneNumberEdit.setOnClickListener(v -> clearIcon.setVisibility(phoneNumberEdit != null && phoneNumberEdit.getText()
            .toString().trim().length() > 0 ? View.VISIBLE : View.GONE));
        phoneNumberEdit.setOnFocusChangeListener((view, hasFocus) -> {
            onPhoneFocusChanged(view, hasFocus);
        });
        RxView.clicks(completeButton).throttleFirst(1L,
                TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((unit) -> onCompleteClicked(unit));
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        delayHandler = new Handler();
        // These extras are kept in fields; meetingNumber decides later whether extras are passed
        // on to MainActivity.
        userName = getIntent().getStringExtra("user_name");
        meetingNumber = getIntent().getStringExtra("meeting_number");
        videoMute = getIntent().getBooleanExtra("video_mute", false);
        audioMute = getIntent().getBooleanExtra("audio_mute", false);
    }

    private void updatePhoneClearVisibility(CharSequence charSequence) throws Throwable {
        // Visible only when the text is not blank after trimming and the field has focus;
        // otherwise GONE.
        clearIcon.setVisibility(charSequence !=null && charSequence.toString().trim().length() > 0&&phoneNumberEdit.hasFocus() ? View.VISIBLE : View.GONE);
    }

    /**
     * Enables the button only when the trimmed code, the untrimmed password and the text that just
     * changed are all non-empty. It also refreshes the verifyCode and password fields as a side
     * effect.
     */
    private void updateCompleteButtonState(CharSequence charSequence) throws Throwable {
        verifyCode = verifyCodeEdit.getText().toString().trim();
        password = passwordView.getText();
        if (StringUtils.isNotEmpty(verifyCode) && StringUtils.isNotEmpty
            (password) && charSequence.toString().length() > 0) {
            completeButton.setEnabled(true);
        } else {
            completeButton.setEnabled(false);
        }
    }

    /**
     * A blank number stops here with a toast. Otherwise the code is sent, first looking up the
     * server domain over HTTP when the app config asks for a zone lookup before login.
     */
    private void onSendCodeClicked(Unit aVoid) throws Throwable {
        phoneNumber = phoneNumberEdit.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNumber)) {
            XYToast.showShortToastRes(ForgetPwdActivity.this, R.string.error_invalid_email);
            return;
        }
        if (AppConfigPreference.getInstance().isZoneBeforeLogin()) {
            // Reads the field again rather than using phoneNumber, though both are trimmed from
            // the same text.
            preRequestForgetPwd(phoneNumberEdit.getText().toString().trim());
        } else {
            sendVerificationCode("sms");
        }
    }

    /**
     * Shows the clear icon only while the field has focus and holds non-blank text.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        clearIcon.setVisibility(hasFocus && phoneNumberEdit.getText().toString().trim()
            .length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads all three inputs again, checks the password against the rule that
     * strongPasswordRequired picks, and submits only if the check passes.
     */
    private void onCompleteClicked(Unit aVoid) throws Throwable {
        hideInputMethod();
        phoneNumber = phoneNumberEdit.getText().toString().trim();
        verifyCode = verifyCodeEdit.getText().toString().trim();
        password = passwordView.getText();

        // The strong rule applies only after an enterprise config reply set the flag; until then
        // the weaker isInvalidPassword check runs.
        if (strongPasswordRequired) {
            if (!CheckUtil.checkStrongPassword(password)) {
                XYToast.showShortToastRes(ForgetPwdActivity.this, R.string
                    .srt_password_rule_tips);
                return;

            }
        } else {
            if (CheckUtil.isInvalidPassword(password)) {
                XYToast.showShortToastRes(ForgetPwdActivity.this, R.string
                    .srt_password_new_rule_toast);
                return;
            }
        }
        submitPasswordReset();
    }

    /**
     * Looks up the server domain for this account before any code is sent. The waiting dialog
     * shown here is dismissed in both callbacks, and sendVerificationCode runs only when a domain
     * comes back.
     */
    private void preRequestForgetPwd(String phone) {
        L.i(TAG, "preForgetPwd.account : " + phone);
        showWaitingDialog(getString(R.string.loading), getClass().getSimpleName());
        AppManager.getInstance().preForgetPwd(phone, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i(TAG, "preRegister.result : " + e.getMessage());
                // The callback may run off the UI thread, so the dialog and toast go through
                // mainHandler.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        XYToast.showShortToastRes(ForgetPwdActivity.this,
                                R.string.http_connect_failure_exception);

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, before posting, and captured as a final
                // String for the runnable.
                final String body = response.body().string();
                L.i(TAG, "preRegister.result : " + body);

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissWaitingDialog();
                            JSONObject jsonObject = new JSONObject(body);
                            String domain = jsonObject.optString("domain");
                            // A non-empty domain switches the server, resets the URL defaults and
                            // re-initialises RestManager, all before the code is requested, so
                            // that request goes to the new domain. An empty domain or invalid JSON
                            // only shows the connection failure toast.
                            if (!TextUtils.isEmpty(domain)) {
                                ServerConfig2.setDomain(domain);
                                UrlManager.resetDefaults();
                                RestManager.getInstance().init(ForgetPwdActivity.this);
                                sendVerificationCode("sms");
                            } else {
                                XYToast.showShortToastRes(ForgetPwdActivity.this,
                                        R.string.http_connect_failure_exception);
                            }
                        } catch (JSONException e) {
                            XYToast.showShortToastRes(ForgetPwdActivity.this,
                                    R.string.http_connect_failure_exception);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }


    /**
     * Sends the account, code and new password to the service. The reply arrives as
     * BS_RESET_PWD_RESPONSE, and the button stays disabled until a reply branch enables it again.
     */
    private void submitPasswordReset() {
        if (getAIDLService() != null) {
            try {
                password = passwordView.getText();
                // The account has the form "+code-number", e.g. "+86-12345". verifyCode is the
                // value read in onCompleteClicked.
                getAIDLService().changePasswordReset("+" + countryCode + "-" + phoneNumber, verifyCode, password, CommonUtils.getSerialNumber(this));
                // The dialog is shown only after the call returns, so a RemoteException leaves
                // neither dialog nor disabled button.
                showWaitingDialog(getString(R.string.loading), getClass().getSimpleName());
                completeButton.setEnabled(false);
                ViewUtils.hideSoftKeyboard(this);
            } catch (RemoteException e) {
                // ignored
            }
        }
    }


    /**
     * Requests a reset code over the given channel and asks for the enterprise config of the same
     * account. Their replies arrive as BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE and
     * BS_QUERY_ENTERPRISE_CONFIG.
     */
    private void sendVerificationCode(String channel) {
        // Skipped when no service is bound or the activity is finishing, so no dialog is left
        // without a reply to close it.
        if (getAIDLService() != null && !isFinishing()) {
            try {
                showWaitingDialog(getString(R.string.loading), getClass().getSimpleName());
                getAIDLService().sendActivationCodeForResetPwd("+" + countryCode + "-" + phoneNumber, serialNumber, channel);
                getAIDLService().queryEnterpriseConfig("+" + countryCode + "-" + phoneNumber);
            } catch (RemoteException e) {
                L.w(TAG, "error while call sendActivationCode", e);
            }
        }
    }

    private void showError2037Alert() {
        MessageDialog.show(getSupportFragmentManager(),
            getString(R.string.dialog_alert_title),
            getString(R.string.pwd_reset_error_2037),
            getString(R.string.OK), null, "show2037ErrorAlert");
    }

    private void show2035ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(),
            getString(R.string.dialog_alert_title),
            getString(R.string.pwd_reset_error_2035),
            getString(R.string.OK), null, "show2035ErrorAlert");
    }


    private void show4101ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(),
            getString(R.string.dialog_alert_title),
            getString(R.string.pwd_reset_error_4101),
            getString(R.string.OK), null, "show4101ErrorAlert");
    }

    /**
     * Empty callback handed to NemoPromptDialog so that its confirm action does nothing.
     */
    private static void noOp() {
    }

    private void show4102ErrorAlert() {
        // Shown for errors 4012 and 4100 from the send-code reply. It uses the register_error_4102
        // text with a single OK button.
        NemoPromptDialog.newInstance(getSupportFragmentManager(), ForgetPwdActivity::noOp,
                null, getString(R.string.dialog_alert_title), getString(R.string.register_error_4102), R.string.OK, -1);
    }

    /**
     * Counts down the resend wait on resendCodeText and switches back to the send link when the
     * time is up.
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            L.i(TAG, "onFinish:");
            updateVerificationCodeState();
            sendCodeText.setText(getResources().getString(R.string.resend));
            sendCodeText.setEnabled(true);
            resendCodeText.setEnabled(false);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59500 ms remaining shows 59.
            long seconds = millisUntilFinished / 1000;
            L.i(TAG, "onTick:" + seconds);
            resendCodeText.setText(getResources().
                getString(R.string.resend_verification_code, seconds));
        }
    }

    /**
     * Left empty, so back does nothing through this path; the back key is handled in onKeyDown
     * instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Restarts the countdown from the full 60 seconds. cancel() before start() stops a running
     * countdown first, so two countdowns never overlap.
     */
    private void startResentTimer() {
        if (resendTimer == null) {
            resendTimer = new ResendCodeTimer(RESEND_INTERVAL_SECONDS * 1000, 1000);
        }
        resendTimer.cancel();
        // Sets the first value at once, because the first onTick may already show one second less.
        resendCodeText.setText(getResources().
            getString(R.string.resend_verification_code, RESEND_INTERVAL_SECONDS));
        resendCodeText.setEnabled(false);
        resendTimer.start();
    }

    /**
     * Shows the send link and hides the countdown text. It is used after errors and when the timer
     * ends.
     */
    private void updateVerificationCodeState() {
        sendCodeText.setVisibility(View.VISIBLE); 
        resendCodeText.setVisibility(View.GONE);
    }

    /**
     * Opens GuideAfterRegisterActivity with the given number as the "m_cmr_number" extra.
     */
    public void openGuideAfterRegister(String cmrNumber) {
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", cmrNumber);
        startActivity(intent);
    }

    /**
     * Hides the keyboard from the focused view's window. Without a focused view or an input
     * service it does nothing.
     */
    public void hideSoftKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context
            .INPUT_METHOD_SERVICE);
        if (inputManager != null && getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void onNetworkError(Exception ex) {
        AlertUtil.alertNoNetwork();
    }

    /**
     * Any RestMessage from the login reply leads to the same account/password mismatch toast,
     * whatever its error code.
     */
    public void onRestError(RestMessage ex) {
        XYToast.showShortToastRes(this, R.string.login_failure_accound_pwd_no_match);
    }

    /**
     * Runs when the login after the reset succeeds. It stores the device number and profile
     * details, then asks for the server config, whose reply in onMessage leads on to the main
     * screen.
     */
    public void onPasswordResetSucceeded(LoginResponse login) {
        XYToast.showShortToastRes(this, R.string.pwd_reset_succeed);
        if (getAIDLService() != null) {
            try {
                // getLoginDevice() is called twice here, once for the null check and once for the
                // value.
                if (getAIDLService().getLoginDevice() != null) {
                    UserConfigPreferences.getInstance().putString("cloudMeetingNumber",
                        getAIDLService().getLoginDevice().getNemoNumber());
                }
                if (login != null && login.getUserProfile() != null) {
                    UserConfigPreferences.getInstance().putString("user_avatar",
                        login.getUserProfile().getProfilePicture());
                    UserConfigPreferences.getInstance().putString("user_name",
                        login.getUserProfile().getDisplayName());
                    // Records the update time keyed by user and enterprise ids together with the
                    // enterprise security config time from the reply.
                    UiConfigPreferences.getInstance().saveLoginUpdateTime(login.getUserProfile().getId(),
                            login.getUserProfile().getEnterpriseId(), login.getEnterpriseSecurityConfigTimeMillis());
                }
                getAIDLService().fetchServerConfig(false, true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled picker, leaves countryCode unchanged.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK) {
            countryCode = data.getStringExtra("country_code_param_key");
            countryCodeText.setText(String.format("+%s", countryCode));
        }
    }

    /**
     * Single entry point for all service replies; msg.what picks the stage of the flow, and
     * msg.obj or msg.arg1 carries the outcome.
     */
    @Override
    public void onMessage(Message msg) {
        if (msg.what == Msg.Business.BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE) {
            dismissWaitingDialog();
            // A null obj counts as success: the countdown text replaces the send link, the
            // 60-second timer starts and a toast names the number.
            if (msg.obj == null) {
                resendCodeText.setVisibility(View.VISIBLE);
                sendCodeText.setVisibility(View.GONE);
                resendCodeText.setEnabled(false);
                startResentTimer();
                XYToast.showShortToast(this,
                    getString(R.string.note_msg_sent, phoneNumber));
            } else if (msg.obj instanceof RestMessage) {
                RestMessage restMessage = (RestMessage) msg.obj;
                if (restMessage != null) {
                    int errCode = restMessage.getErrorCode();
                    // Most codes reset the send link so the user can try again. 1000004 only shows
                    // its toast, and an unknown code shows nothing. Either way the complete button
                    // is enabled afterwards.
                    switch (errCode) {
                        case 2030:
                            XYToast.showShortToastRes(this, R.string.invalid_phone_format);
                            updateVerificationCodeState();
                            break;
                        case 2035:
                            show2035ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        case 2036:
                            XYToast.showShortToastRes(this, R.string.invalid_phone_number);
                            updateVerificationCodeState();
                            break;
                        case 2031:
                            XYToast.showShortToastRes(this, R.string.phone_code_already_sent);
                            updateVerificationCodeState();
                            break;
                        case 2050:
                            XYToast.showShortToastRes(this, R.string.string_login_fail_sms);
                            updateVerificationCodeState();
                            break;
                        case 1000004:
                            XYToast.showShortToastRes(this, R.string.str_login_1000004);
                            break;
                        case 4101:
                            show4101ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        // 4012 and 4100 fall through to the same dialog.
                        case 4012:
                        case 4100:
                            show4102ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        default:
                            break;
                    }
                }
                completeButton.setEnabled(true);
            } else if (msg.obj instanceof Exception) {
                L.e("failure with exception", ((Exception) msg.obj).getMessage());
                XYToast.showShortToastRes(this,
                    R.string.http_connect_failure_exception);
                updateVerificationCodeState();
                completeButton.setEnabled(true);
            } else {
                // With an obj that is null-free but neither RestMessage nor Exception, only arg1
                // 403 gets a response; any other value is ignored.
                if (msg.arg1 == 403) {
                    show4101ErrorAlert();
                    updateVerificationCodeState();
                    completeButton.setEnabled(true);
                }
            }
        } else if (msg.what == Msg.Business.BS_RESET_PWD_RESPONSE) {
            // On 200 the waiting dialog stays open through the automatic login; the login reply
            // dismisses it.
            if (msg.arg1 == 200) {
                completeButton.setEnabled(true);
                autoLogin();
            } else if (msg.arg1 == 400) {
                dismissWaitingDialog();
                // The 400 branch assumes obj is a RestMessage; codes not listed show nothing, but
                // the button is still enabled.
                RestMessage message = (RestMessage) msg.obj;
                if (message != null) {
                    int errCode = message.getErrorCode();
                    switch (errCode) {
                        case 2012:
                            XYToast.showShortToastRes(this,
                                    R.string.srt_password_invalid_account);
                            break;
                        case 2013:
                            XYToast.showShortToastRes(this,
                                    R.string.prompt_for_check_pwd_failed);
                            break;
                        case 2014:
                            XYToast.showShortToastRes(this,
                                    R.string.prompt_for_new_pwd_invalid);
                            break;
                        case 2034:
                            XYToast.showShortToastRes(this, R.string.invalid_activation_code);
                            break;
                        case 2037:
                            showError2037Alert();
                            break;
                        case 1000004:
                            XYToast.showShortToastRes(this, R.string.str_login_1000004);
                            break;
                        case 3080:
                            XYToast.showShortToastRes(this, R.string.srt_password_rule_tips);
                            break;
                        case 4101:
                            show4101ErrorAlert();
                            break;
                    }
                }
                completeButton.setEnabled(true);
            } else if (msg.arg1 == 403) {
                dismissWaitingDialog();
                RestMessage message = (RestMessage) msg.obj;
                // On 403, only error 2030 gets a message; the button is re-enabled in every case.
                if (message != null && message.getErrorCode() == 2030) {
                    XYToast.showShortToastRes(this, R.string.dial_error_invalid_nemo_number);
                }
                completeButton.setEnabled(true);
            } else {
                // Any other status is treated as a connection failure; an Exception obj is logged
                // with its stack trace, anything else by its text.
                dismissWaitingDialog();
                completeButton.setEnabled(true);
                if (msg.obj instanceof Exception) {
                    L.e("failure with exception, unknown.", (Exception) msg.obj);
                } else {
                    L.e("failure with exception, unknown.", msg.obj.toString());
                }
                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
            }
        } else if (msg.what == Msg.Business.BS_LOGIN_RESPONSE) {
            dismissWaitingDialog();
            // Login replies are sent on by the type of obj; for an obj of any other type the
            // dialog just closes.
            if (msg.obj instanceof Exception) {
                onNetworkError((Exception) msg.obj);
            } else if (msg.obj instanceof RestMessage) {
                onRestError((RestMessage) msg.obj);
            } else if (msg.obj instanceof LoginResponse) {
                onPasswordResetSucceeded((LoginResponse) msg.obj);
            }
        } else if (msg.what == Msg.Business.BS_QUERY_ENTERPRISE_CONFIG) {
            // The obj is unboxed as a Boolean. The tip under the password field changes to the
            // rule that onCompleteClicked will now enforce.
            strongPasswordRequired = (Boolean) msg.obj;
            TextView passwordTip = (TextView) findViewById(R.id.tv_pwd_tips);
            if (strongPasswordRequired) {
                passwordTip.setText(R.string.srt_password_rule_tips);
            } else {
                passwordTip.setText(R.string.srt_password_new_rule_tips);
            }
        } else if (msg.what == Msg.Business.BS_SERVER_CONFIG_RESPONSE) {
            L.i(TAG, "rest pwd: " + msg.what);
            // Only a 200 moves on to prepareLoginMode; any other status closes the dialog and
            // toasts through the application context.
            if (msg.arg1 == 200) {
                prepareLoginMode();
            } else {
                dismissWaitingDialog();
                XYToast.showShortToastRes(MobileApplication.getAppContext(), R.string.http_connect_failure_exception);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen; returning false leaves the event unconsumed for every
        // key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
