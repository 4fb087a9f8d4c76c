/*
 * Binds a phone number to an account that signed in through WeChat, then finishes that login. The
 * user picks a country code, asks for an SMS code, and submits the phone and code through the AIDL
 * service. Every reply arrives in onMessage as a Message: SMS replies drive a resend countdown,
 * and a LoginResponse makes the screen request server config. A successful server config reply, or
 * either national-info reply, ends in setupWeChatLogin, which after 500 ms syncs the user config
 * and opens the main screen. onCreate must read the intent extras before initView runs, because
 * initView shows the nickname and loads the logo from them.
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
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.oauth.WechatBindPhoneParams;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.RoundedImageView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.dalralia.chat.Utils.EmojiKeyboardHelper;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import app.analytics.AnalyticsHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.jalrovik.rtc.internal.model.RemoteType;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class BindPhoneActivity extends BaseMobileActivity {
    private static final String TAG = "BindPhoneActivity";

    /**
     * Request code passed to startActivityForResult for the country picker; onActivityResult only
     * acts on results carrying this code.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;
    private TextView countryCodeText;
    private EditText phoneNumberInput;
    private EditText smsCodeInput;
    private ButtonStyle continueButton;
    private ImageView clearIcon;
    private TextView smsSendText;
    private TextView resendCodeText;
    /**
     * logoUrl, nickname and uuid come from the launching intent's "logo", "nickname" and "uuid"
     * extras; all three are sent in the bind parameters.
     */
    private String logoUrl;
    private String nickname;
    private String uuid;
    /**
     * Subscription of the resend countdown; it is stored in onSubscribe and disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Dialling code without the plus sign, for example "86". It is prefixed as "+86-" when
     * building the full phone number.
     */
    private String countryCode;
    /**
     * Created in initView on the main thread, so setupWeChatLogin can only run after initView.
     */
    private Handler handler;
    private EmojiKeyboardHelper inputWatcher;
    /**
     * Last LoginResponse received in onMessage; fetchNationalDayConfig reads the user id from its
     * profile.
     */
    private LoginResponse loginResponse;

    /**
     * Set to true only when no "loginWeChat" preference value was stored before this login.
     */
    private boolean wechatLoginPending = false;
    /**
     * A single Runnable instance is kept so that removeCallbacks in setupWeChatLogin can cancel a
     * completeLogin that is still pending.
     */
    private Runnable loginCheckTask = this::completeLogin;

    /**
     * The countdown takes RESEND_INTERVAL_SECONDS + 1 ticks, so it shows 60 down to 0 inclusive.
     */
    private static final int RESEND_INTERVAL_SECONDS = 60;

    // Stores WeChat as the login mode and finishes the login shortly afterwards
    private void setupWeChatLogin() {
        VulturePreferences prefs = new VulturePreferences(this);
        // An empty stored value marks a first WeChat login, which also turns on novice guidance.
        if (StringUtils2.isEmpty(prefs.getValue("loginWeChat"))) {
            wechatLoginPending = true;
            prefs.setNoviceGuidance(true);
        }
        prefs.saveValue("loginWeChat", "loginModeWeChat");
        prefs.saveValue("loginMode", "loginModeWeChat");
        // Removing the pending task before posting again collapses several calls within 500 ms
        // into one completeLogin. For example, a server config reply followed closely by a
        // national-info reply opens the main screen only once.
        handler.removeCallbacks(loginCheckTask);
        handler.postDelayed(loginCheckTask, 500);
    }

    /**
     * True only when both the phone and the code fields are non-empty; combineLatest in initView
     * uses this to enable the continue button.
     */
    private static Boolean isFormFilled(CharSequence phone, CharSequence code) throws Throwable {
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
    }

    private void setContinueEnabled(Boolean enabled) throws Throwable {
        continueButton.setEnabled(enabled);
    }

    /**
     * Shows the clear icon while the phone field has any text, then asks the keyboard helper to
     * measure the keyboard height again, since the layout may have shifted.
     */
    private void updateClearIcon(CharSequence text) throws Throwable {
        if (text.toString().length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
        inputWatcher.measureKeyboardHeightLater();
    }

    private void clearPhoneInput(Unit unit) throws Throwable {
        phoneNumberInput.setText("");
    }

    /**
     * Runs on a continue click that survives throttling. The analytics event is logged before
     * validation, so rejected attempts are counted too. The SMS code is not checked here because
     * the button is only enabled while both fields are filled. No result is read here; replies are
     * handled in onMessage.
     */
    private void submitBindPhone(Unit unit) throws Throwable {
        AnalyticsHelper.onEvent(this, "login_wx_bind_phone_send_ok");

        if (StringUtils2.isEmpty(phoneNumberInput.getText().toString().trim())) {
            XYToast.showToastRes(this, R.string.string_empty_phone_number, 0);
            return;
        }

        if (!CommonUtils.isPhone(phoneNumberInput.getText().toString().trim())) {
            XYToast.showToastRes(this, R.string.string_ok_phone_number, 0);
            return;
        }
        // The waiting dialog stays open until onMessage or completeLogin dismisses it.
        showWaitingDialog(getResources().getString(R.string.text_loading_wait), TAG);

        // Trimmed input is joined with the country code. For example, country "86" and input " 123
        // " give "+86-123", the same format sendSmsCode uses.
        String fullPhone = "+" + countryCode + "-" + phoneNumberInput.getText().toString().trim();
        String smsCode = smsCodeInput.getText().toString().trim();

        VulturePreferences vulturePreferences = new VulturePreferences(this);
        // Besides the user's data, the parameters carry the device serial number, the soft remote
        // type, and CPU name, core count and frequency read from VulturePreferences. The fixed
        // strings are passed exactly as written.
        WechatBindPhoneParams bindPhoneParams = new WechatBindPhoneParams(uuid, fullPhone, smsCode, logoUrl, nickname, CommonUtils.getSerialNumber(this), "", RemoteType.SOFT.getValue(),
                "", vulturePreferences.getCpuName(), vulturePreferences.getCpuCoreCount(), vulturePreferences.getCpuFrequency(), null, "103.2.25", "", "com.example.meeting.app");
        // Unlike sendSmsCode, a RemoteException here is not caught. It propagates out through the
        // throws clause into the error consumer of the continue-button subscription.
        getAIDLService().wechatBindPhone(bindPhoneParams);
    }

    @SuppressLint("CheckResult")
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Hides the soft keyboard before finishing, so it does not stay visible over the previous
        // screen.
        toolbar.setNavigationOnClickListener(v -> {
            hideInputMethod();
            finish();
        });
        handler = new Handler();

        RoundedImageView headImageView = (RoundedImageView) findViewById(R.id.view_photo);
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        smsSendText = (TextView) findViewById(R.id.tv_sms_send);
        TextView nicknameText = (TextView) findViewById(R.id.tv_nickname);
        phoneNumberInput = (EditText) findViewById(R.id.et_phone_number);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        continueButton = (ButtonStyle) findViewById(R.id.bt_continue);
        nicknameText.setText(nickname);
        resendCodeText = (TextView) findViewById(R.id.tv_resend_code);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);

        // The same contact placeholder image is used while loading, when logoUrl is null, and when
        // loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.null_img_contact).fallback(R.drawable.null_img_contact).error(R.drawable.null_img_contact);
        Glide.with(this).load(logoUrl).apply(options).into(headImageView);

        // Opens the country picker; the chosen code comes back through onActivityResult.
        findViewById(R.id.rela_country_code).setOnClickListener(v -> {
            Intent intent = new Intent(BindPhoneActivity.this, CountryCodeActivity.class);
            startActivityForResult(intent, REQUEST_COUNTRY_CODE);
        });

        // Requests the SMS code with the "smsWeChatLogin" type, which sendSmsCode passes on
        // unchanged.
        smsSendText.setOnClickListener(v -> {
            AnalyticsHelper.onEvent(this, "login_wx_bind_phone_send_sms");
            sendSmsCode("smsWeChatLogin");
        });

        // Falls back to "86" when CountryCodeActivity provides no default.
        countryCode = CountryCodeActivity.getDefaultCountryCode(this);
        if (StringUtils2.isEmpty(countryCode)) {
            countryCode = "86";
        }
        countryCodeText.setText(String.format("+%s", countryCode));

        // RxBinding text changes emit the current text on subscription, so combineLatest sets the
        // button state at once and then again on every edit in either field.
        Observable.combineLatest(RxTextView.textChanges(phoneNumberInput), RxTextView.textChanges(smsCodeInput), (firstObservableValue, secondObservableValue) -> {
            return isFormFilled(firstObservableValue, secondObservableValue);
        }).subscribe(enabled -> setContinueEnabled(enabled));

        RxTextView.textChanges(phoneNumberInput).observeOn(AndroidSchedulers.mainThread()).subscribe(text -> updateClearIcon(text));
        // throttleFirst keeps only the first click in each one-second window; this stops double
        // taps on clear and on continue.
        RxView.clicks(clearIcon).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(unit -> clearPhoneInput(unit));
        // Any error raised while submitting, including a RemoteException, is routed to
        // ignoreError, which does nothing with it.
        RxView.clicks(continueButton).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(unit -> submitBindPhone(unit), throwable -> ignoreError(throwable));
    }

    private static void onPwdResetConfirm() {
    }

    private static void ignoreError(Throwable throwable) throws Throwable {
    }

    /**
     * Closes both dialogs, then syncs the user config over AIDL before opening the main screen. If
     * the sync throws a RemoteException, goMainActivity is skipped and the user stays on this
     * screen.
     */
    private void completeLogin() {
        hideDialog();
        dismissWaitingDialog();
        try {
            getAIDLService().syncUserConfig();
            goMainActivity();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private static void onRegisterConfirm() {
    }

    /**
     * Runs through doOnSubscribe before the first countdown tick, so the send button cannot be
     * tapped again while the timer starts.
     */
    private void disableSendButton(Disposable s) throws Throwable {
        smsSendText.setEnabled(false);
        smsSendText.setClickable(false);
    }

    /**
     * Converts elapsed ticks into seconds left: tick 0 gives 60, tick 60 gives 0.
     */
    private static Long countdownRemaining(Long elapsed) throws Throwable {
        return RESEND_INTERVAL_SECONDS - elapsed;
    }

    private static void onBackPromptNegative() {
    }

    /**
     * A failed national-info request does not block the login; it still proceeds to
     * setupWeChatLogin.
     */
    private void onNationalActiveFail(Object res) {
        L.i(TAG, "nationalActiveFail");
        dismissWaitingDialog();
        setupWeChatLogin();
    }

    /**
     * A non-null response is cached in UserConfigPreferences; with or without one, the login
     * continues the same way.
     */
    private void onNationalResponse(NationalResponse response) {
        if (response != null) {
            UserConfigPreferences.getInstance().setNationalResponse(response);
            setupWeChatLogin();
        } else {
            setupWeChatLogin();
        }
    }

    /**
     * The confirm callback is the empty onPwdResetConfirm, and -1 is passed where a second
     * button's string resource would go.
     */
    private void show2035ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
            onPwdResetConfirm();
        }, null, getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_2035),
                R.string.OK, -1);
    }

    private void show4102ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
            onRegisterConfirm();
        }, null, getString(R.string.dialog_alert_title), getString(R.string.register_error_4102),
                R.string.OK, -1);
    }

    /**
     * The message text is passed both as the body and as the dialog's last argument.
     */
    private void showLoginErrorDialog(String message) {
        MessageDialog.show(getSupportFragmentManager(), getResources().getString(R.string.dialog_alert_title),
                message, getString(R.string.sure), null, message);
    }

    // Counts down the seconds until a new SMS code may be requested
    private void startResentTimer() {
        // interval(0, 1s) emits the first tick at once, and take(61) stops after the tick that
        // maps to 0; onComplete then runs. Ticks are produced on the io scheduler but observed on
        // the main thread, so the observer can update views.
        Observable.interval(0L, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).take(RESEND_INTERVAL_SECONDS + 1).map(aLong -> countdownRemaining(aLong)).doOnSubscribe(s -> disableSendButton(s)).subscribe(new Observer<Long>() {
            @Override
            public void onNext(Long remaining) {
                // Fills the resend tip with the seconds left, counting 60, 59, down to 0.
                resendCodeText.setText(String.format(getString(R.string.resend_sms_tip), remaining));
            }

            @Override
            public void onComplete() {
                // Restores the send button, now labelled resend, and hides the countdown text, so
                // a new code can be requested.
                updateVerificationCodeState();
                smsSendText.setText(getResources().getString(R.string.resend));
                smsSendText.setEnabled(true);
                smsSendText.setClickable(true);
                resendCodeText.setEnabled(false);
            }

            @Override
            public void onSubscribe(Disposable s) {
                disposable = s;
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Shows the send button and hides the countdown text. Every SMS failure path in onMessage
     * calls this so the user can retry.
     */
    private void updateVerificationCodeState() {
        smsSendText.setVisibility(View.VISIBLE);
        resendCodeText.setVisibility(View.GONE);
    }

    /**
     * Checks the phone in the same way as submitBindPhone. A RemoteException is only logged.
     */
    private void sendSmsCode(String voiceType) {
        if (StringUtils2.isEmpty(phoneNumberInput.getText().toString().trim())) {
            XYToast.showToastRes(this, R.string.string_empty_phone_number, 0);
            return;
        }

        if (!CommonUtils.isPhone(phoneNumberInput.getText().toString().trim())) {
            XYToast.showToastRes(this, R.string.string_ok_phone_number, 0);
            return;
        }

        popupDialog(R.string.loading);
        // Defaults in UrlManager are reset before each activation code request.
        UrlManager.resetDefaults();

        String fullPhone = "+" + countryCode + "-" + phoneNumberInput.getText().toString().trim();
        try {
            getAIDLService().sendActivationCode(fullPhone, CommonUtils.getSerialNumber(this), voiceType, "");
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }

    /**
     * 打开注册后的引导页
     */
    public void openGuideAfterRegister(String cmrNumber) {
        Intent intent = new Intent(this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", cmrNumber);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK from the country picker, so a cancelled pick keeps the previous
        // code. The code is read from the "country_code_param_key" extra.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK) {
            countryCode = data.getStringExtra("country_code_param_key");
            countryCodeText.setText(String.format("+%s", countryCode));
        }
    }

    @Override
    public void onBackPressed() {
        AnalyticsHelper.onEvent(this, "login_wx_bind_phone_send_cancel");
        // A disabled send button means the countdown is running and a code is on its way. In that
        // case the user must confirm leaving: the first button finishes, and the second does
        // nothing, so the user stays.
        if (smsSendText.isEnabled()) {
            finish();
        } else {
            NemoPromptDialog.newInstance(getSupportFragmentManager(), () -> {
                finish();
            }, () -> {
                onBackPromptNegative();
            }, getResources().getString(R.string.dialog_alert_title), getResources().getString(R.string.prompt_activation_code_tips),
                    R.string.goback, R.string.waiting
            );
        }
    }

    @Override
    @RequiresApi(api = 21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android M on, the status bar turns white with dark icons. Between API 21 and M, the
        // bar is drawn opaque white without the light-icon flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_bind_phone);

        Intent intent = getIntent();
        logoUrl = intent.getStringExtra("logo");
        nickname = intent.getStringExtra("nickname");
        uuid = intent.getStringExtra("uuid");
        inputWatcher = new EmojiKeyboardHelper(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its observer no longer updates views after the activity is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to onBackPressed so the countdown confirmation applies. The
        // method returns false for every key, including back.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
        }
        return false;
    }

    @Override
    protected void onMessage(Message msg) {
        // SMS verification code response
        if (Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE == msg.what) {
            hideDialog();
            if (msg.obj == null) {
                resendCodeText.setVisibility(View.VISIBLE);
                smsSendText.setVisibility(View.GONE);
                resendCodeText.setEnabled(false);
                startResentTimer();
                XYToast.showShortToast(this, getString(R.string.note_msg_sent, phoneNumberInput.getText().toString().trim()));
            } else {
                if (msg.obj instanceof RestMessage) {
                    RestMessage message = (RestMessage) msg.obj;
                    L.i(TAG, "message.getErrorCode()=" + message.getErrorCode());
                    switch (message.getErrorCode()) {
                        case 2035: {
                            show2035ErrorAlert();
                            updateVerificationCodeState();
                        }
                        break;
                        case 4100:
                        case 4102: {
                            show4102ErrorAlert();
                            updateVerificationCodeState();
                        }
                        break;
                        case 1000010: {
                            updateVerificationCodeState();
                            XYToast.showShortToastRes(this, R.string.str_stop_regist_newuser);
                        }
                        break;
                        case 2030: {
                            XYToast.showShortToastRes(this, R.string.invalid_phone_format);
                            updateVerificationCodeState();
                        }
                        break;
                        case 2031: {
                            XYToast.showShortToastRes(this, R.string.phone_code_already_sent);
                            updateVerificationCodeState();
                        }
                        break;
                        case 2050: {
                            XYToast.showShortToastRes(this, R.string.reg_error_phonenumber_lack_0);
                            updateVerificationCodeState();
                        }
                        break;
                        case 2032: {
                            XYToast.showShortToastRes(this, R.string.phone_already_reg);
                            updateVerificationCodeState();
                        }
                        break;
                        default: {
                            updateVerificationCodeState();
                            XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
                        }
                    }

                } else if (msg.obj instanceof Exception) {
                    L.e("failure with exception ", ((Exception) msg.obj).getMessage());
                    XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
                    updateVerificationCodeState();
                } else if (msg.arg1 == 403) {
                    show4102ErrorAlert();
                    updateVerificationCodeState();
                }
            }
        }

        // Login response
        if (Msg.Business.BS_LOGIN_RESPONSE == msg.what) {
            L.i(TAG, "OtherLoginActivity, BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
            if (msg.obj == null) {
                hideDialog();
                dismissWaitingDialog();
                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
                continueButton.setEnabled(true);
            } else if (msg.obj instanceof Exception) {
                hideDialog();
                dismissWaitingDialog();
                handleLoginException((Exception) msg.obj);
                continueButton.setEnabled(true);
            } else if (msg.obj instanceof RestMessage) {
                hideDialog();
                dismissWaitingDialog();
                handleLoginError((RestMessage) msg.obj);
                continueButton.setEnabled(true);
            } else if (msg.obj instanceof LoginResponse) {
                loginResponse = (LoginResponse) msg.obj;
                notifyLoginResponse(loginResponse);
            } else {
                continueButton.setEnabled(true);
                dismissWaitingDialog();
                hideDialog();
                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
            }
        }

        // A server config reply with arg1 200 continues to setupWeChatLogin. Any other arg1 closes
        // the dialogs and shows a toast through the application context.
        if (Msg.Business.BS_SERVER_CONFIG_RESPONSE == msg.what) {
            if (msg.arg1 == 200) {
                setupWeChatLogin();
            } else {
                dismissWaitingDialog();
                hideDialog();
                XYToast.showShortToastRes(MobileApplication.getInstance(), R.string.http_connect_failure_exception);
            }
        } else if (msg.what == Msg.Business.BS_NATIONAL_INFO_SUCCESS) {
            NationalResponse response = null;
            // Any obj that is not a NationalResponse, including null, is passed on as null;
            // onNationalResponse proceeds either way.
            if (msg.obj instanceof NationalResponse) {
                response = (NationalResponse) msg.obj;
                onNationalResponse(response);
            } else {
                onNationalResponse(null);
            }
        } else if (msg.what == Msg.Business.BS_NATIONAL_INFO_FAIL) {
            onNationalActiveFail(msg.obj);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item goes through the same back handling. The method returns true for
        // every item, marking it handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * 获取国庆相关配置
     */
    public void fetchNationalDayConfig() {
        // Sends the request only when a login response with a user profile has been stored,
        // passing that user's id and the "NATIONAL_DAY" key.
        try {
            if (loginResponse != null && loginResponse.getUserProfile() != null) {
                long userId = loginResponse.getUserProfile().getId();
                getAIDLService().nationalActiveGift(userId, "NATIONAL_DAY");
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure"+ e);
        }
    }

    public void handleLoginException(Exception e) {
        String message = e.getMessage();
        // The dialog or toast is chosen by substrings of the exception message. A null message, or
        // one that matches neither text, is logged and shown as a generic connection failure.
        if (message != null && message.contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            MessageDialog.show(getSupportFragmentManager(), getResources()
                    .getString(R.string.secrity_warning), getResources().getString(R.string.could_not_validate_certificate),
                    getString(R.string.sure), null, "ExtCertPathValidatorException");
        } else if (message != null && message.contains("SOCKS : authentication failed")) {
            XYToast.showShortToast(this, getString(R.string.socket_agent) + " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(message);
            XYToast.showShortToastRes(BindPhoneActivity.this, R.string.http_connect_failure_exception);
        }
    }

    public void handleLoginError(RestMessage message) {
        // Maps server error codes to messages. Codes 2001, 2004 and 4104 share the account and
        // password mismatch dialog; 10500, 500 and unknown codes share the connection failure
        // toast.
        switch (message.getErrorCode()) {
            case 2001:
            case 2004:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 10500:
                XYToast.showShortToastRes(BindPhoneActivity.this, R.string.http_connect_failure_exception);
                break;
            case 10300:
                XYToast.showShortToastRes(BindPhoneActivity.this, R.string.text_user_not_exist);
                break;
            case 4103:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;
            case 4104:
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;
            case 500:
                XYToast.showShortToastRes(BindPhoneActivity.this, R.string.http_connect_failure_exception);
                break;
            case 2040:
                XYToast.showShortToastRes(BindPhoneActivity.this, R.string.jalrovik_custom_password_invalid);
                break;
            case 2037:
                XYToast.showShortToastRes(BindPhoneActivity.this, R.string.invalid_activation_code);
                break;
            case 10501:
                XYToast.showShortToastRes(BindPhoneActivity.this, R.string.tip_wechat_has_bound);
                break;
            default:
                XYToast.showShortToastRes(BindPhoneActivity.this, R.string.http_connect_failure_exception);
        }

    }

    /**
     * The loginResponse argument is not read here; the field was already set in onMessage. The
     * server config request runs only when the AIDL service is available. onMessage's server
     * config branch then continues to setupWeChatLogin when arg1 is 200.
     */
    public void notifyLoginResponse(LoginResponse loginResponse) {
        try {
            if (getAIDLService() != null) {
                getAIDLService().fetchServerConfig(true, true);
            }
        } catch (RemoteException e) {
            L.e("fetchServerConfig failure"+ e);
        }
    }

}
