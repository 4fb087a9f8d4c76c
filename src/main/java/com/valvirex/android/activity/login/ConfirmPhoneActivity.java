/*
 * Collects a phone number with a country code and an SMS code, logs in with them through the AIDL
 * service, then joins the meeting named in the launching Intent as an anonymous caller. Tapping
 * send either goes straight to sendSmsCode, or first resolves a server domain via
 * preLoginWithAccount. Tapping continue calls identifyCodeLogin. Every service result comes back
 * as a Message in onMessage: a send-code success starts the resend countdown, a LoginResponse
 * leads to fetchServerConfig, and a 200 config response leads to makeCall. The waiting dialog,
 * countryCode, phoneNumber, smsCode and the countdown disposable are shared across these steps.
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
import android.text.method.LinkMovementMethod;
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
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.CheckBoxWithLabelLayout;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.android.view.widget.span.PrivacyServiceSpannable;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.InitialValueObservable;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.app.manager.AppManager;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.ToastHelper;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import app.analytics.AnalyticsHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交手机号码和验证码，然后进行匿名加入会议的功能.
 */
public class ConfirmPhoneActivity extends BaseMobileActivity {

    /**
     * Used as the log tag and as the base of the waiting dialog's fragment tag.
     */
    private static final String TAG = ConfirmPhoneActivity.class.getSimpleName();
    /**
     * Request code for the country picker; onActivityResult accepts a result only when this code
     * and RESULT_OK both match.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;
    public static final String NOT_ALLOW_CONFERENCE_CALL = "NOT_ALLOW_CONFERENCE_CALL";

    /**
     * Length of the resend countdown; startResentTimer shows every value from 60 down to 0.
     */
    private static final int RESEND_TIMEOUT_SECONDS = 60;

    private TextView sendSmsView;
    private TextView countryCodeView;
    private TextView resendView;
    private EditText phoneNumberInput;
    private EditText smsCodeInput;

    /**
     * Enabled only while both inputs hold text, through the combineLatest stream in initView;
     * login failures in onMessage also re-enable it.
     */
    private ButtonStyle continueButton;
    private CheckBoxWithLabelLayout agreeCheckBox;
    /**
     * Created in onCreate on the main thread, so runnables posted from OkHttp callback threads run
     * on the UI thread.
     */
    private Handler handler;

    /**
     * Full number in the form "+86-5551234", set in onContinueClick and later reused by
     * registerAndMakeCall.
     */
    private String phoneNumber;
    /**
     * Digits without the plus sign; comes from the saved default or "86", and is replaced by the
     * picker result.
     */
    private String countryCode;
    private String smsCode;
    /**
     * This field and the meeting fields below are read once from the launching Intent in initView;
     * missing strings stay null and missing booleans default to false.
     */
    private String userName;

    private ProgressDialog2 waitingDialog;
    private String meetingNumber;
    private boolean videoMute;
    private boolean audioMute;
    private String roomPassword;
    private ImageView clearPhoneView;
    /**
     * Subscription of the running resend countdown; resetResendState and onDestroy dispose it so
     * the timer stops touching views.
     */
    private Disposable disposable;

    /**
     * Passes false to setNoviceGuidance and records "accountPwdLogin" as the login source before
     * handing off to goMainActivity.
     */
    private void enterMainWithAccountLogin() {
        VulturePreferences preferences = new VulturePreferences(ConfirmPhoneActivity.this);
        preferences.setNoviceGuidance(false);
        UserConfigPreferences.getInstance().setLoginFrom("accountPwdLogin");
        goMainActivity();
    }

    /**
     * Registers the number as a new user; it relies on phoneNumber and smsCode already being set
     * by onContinueClick. handleLoginRestError reaches it on error 2004 and deliberately leaves
     * the waiting dialog up. The dialog is dismissed here only when the remote call throws.
     */
    private void registerAndMakeCall() {
        VulturePreferences preferences = new VulturePreferences(this);
        RegistLoginParams loginParams =
                new RegistLoginParams(phoneNumber, "", smsCode,
                        CommonUtils.getSerialNumber(this), (Build.BRAND + Build.MODEL), 1,
                        preferences.getCpuFrequency(), preferences.getCpuCoreCount(),
                        1, "anonymous");
        loginParams.setRegisterType("forbidden");
        RegistLoginParams.User guestUser = new RegistLoginParams.User();
        guestUser.setCellPhone(phoneNumber);
        guestUser.setDisplayName(userName);
        loginParams.setUser(guestUser);

        try {
            getAIDLService().registLogin(loginParams);
        } catch (RemoteException e) {
            dismissWaitingDialog();
            L.e(TAG, "handleRegisterAndMakeCall  got an error");
        }
    }


    /**
     * Handles failures of the send-code request. The countdown is reset first so the user can
     * request a code again. Each listed code shows its own toast or dialog, 4100 and 4102 share
     * one dialog, and any other code only resets the resend state.
     */
    private void handleRestError(RestMessage restMessage) {
        resetResendState();
        L.i(TAG, "message.getErrorCode()=" + restMessage.getErrorCode());
        switch (restMessage.getErrorCode()) {
            case 2035:
                show2035ErrorAlert();
                break;

            case 2030:
                ToastHelper.showShortToastRes(ConfirmPhoneActivity.this, R.string.invalid_phone_format);
                break;

            case 2031:
                ToastHelper.showShortToastRes(ConfirmPhoneActivity.this, R.string.phone_code_already_sent);
                break;

            case 2050:
                ToastHelper.showShortToastRes(ConfirmPhoneActivity.this, R.string.reg_error_phonenumber_lack_0);
                break;

            case 4100:
            case 4102:
                show4102ErrorAlert();
                break;
            case 2032:
                ToastHelper.showShortToastRes(ConfirmPhoneActivity.this, R.string.phone_already_reg);
                break;
            case 1000003:
                showAccountDeletedDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Opens VerificationLoginActivity with NEW_TASK and CLEAR_TASK, so the current task, this
     * screen included, is cleared. All launch extras are copied so the meeting details carry over.
     * The Unit parameter only matches the click stream's item type.
     */
    private void goVerificationLogin(Unit unit) throws Throwable {
        Intent intent = new Intent(ConfirmPhoneActivity.this, VerificationLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent original = getIntent();
        intent.putExtras(original);
        startActivity(intent);
    }

    /**
     * Returns true only when neither field is empty; TextUtils.isEmpty checks length alone, so a
     * field of spaces counts as filled.
     */
    private static Boolean isInputValid(CharSequence phoneText, CharSequence smsCodeText) throws Throwable {
        final boolean isPhoneNumberEmpty = TextUtils.isEmpty(phoneText);
        final boolean isSmsCodeEmpty = TextUtils.isEmpty(smsCodeText);
        return !isPhoneNumberEmpty && !isSmsCodeEmpty;
    }

    private void setContinueEnabled(Boolean enabled) throws Throwable {
        continueButton.setEnabled(enabled);
    }

    /**
     * Must run after setContentView, since every view is looked up here.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        userName = intent.getStringExtra("user_name");
        meetingNumber = intent.getStringExtra("meeting_number");
        videoMute = intent.getBooleanExtra("video_mute", false);
        audioMute = intent.getBooleanExtra("audio_mute", false);
        roomPassword = intent.getStringExtra("roomPwd");

        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        sendSmsView = (TextView) findViewById(R.id.tv_sms_send);

        phoneNumberInput = (EditText) findViewById(R.id.et_phone_number);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);

        continueButton = (ButtonStyle) findViewById(R.id.bt_continue);
        resendView = (TextView) findViewById(R.id.tv_resend_code);
        clearPhoneView = findViewById(R.id.iv_clear);

        agreeCheckBox = findViewById(R.id.cb_agree_layout);
        agreeCheckBox.setText(new PrivacyServiceSpannable(this));
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        // Launches the picker; the chosen code is applied in onActivityResult.
        findViewById(R.id.tv_country_code).setOnClickListener(v -> startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_COUNTRY_CODE));

        // An empty number only prompts. When isZoneBeforeLogin is set, preLoginWithAccount first
        // resolves the server domain and then sends the code itself; otherwise the code is sent at
        // once.
        sendSmsView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(phoneNumberInput.getText())) {
                ToastHelper.showShortToastRes(this, R.string.prompt_phone_number);
            } else {
                if (AppConfigPreference.getInstance().isZoneBeforeLogin()) {
                    preLoginWithAccount(phoneNumberInput.getText().toString().trim());
                } else {
                    sendSmsCode("smsCodeLogin");
                    AnalyticsHelper.onEvent(this, "phone_login_send_verification_code");
                }
            }
        });

        // Falls back to "86" when no default country code is stored.
        countryCode = CountryCodeActivity.getDefaultCountryCode(this);
        if (StringUtils2.isEmpty(countryCode)) {
            countryCode = "86";  //default is China
        }

        // For example, countryCode "86" is shown as "+86".
        countryCodeView.setText(String.format("+%s", countryCode));

        InitialValueObservable<CharSequence> phoneNumberObservable = RxTextView.textChanges(phoneNumberInput);
        Observable<CharSequence> smsCodeObservable = RxTextView.textChanges(smsCodeInput);

        // RxTextView.textChanges emits the current text on subscribe, so the button state is set
        // at once: with both fields empty it starts disabled.
        Observable.combineLatest(phoneNumberObservable, smsCodeObservable, (phoneText, smsCodeText) -> {
            return isInputValid(phoneText, smsCodeText);
        })
                .subscribe(enabled -> setContinueEnabled(enabled));

        ImageView clearSmsView = (ImageView) findViewById(R.id.iv_clear_sms_code);
        clearSmsView.setOnClickListener(view -> clearSmsCode(view));

        // The SMS clear icon shows only while the code field holds text; GONE also removes its
        // layout space.
        smsCodeObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> setClearSmsVisibility(clearSmsView, charSequence));

        RxTextView.textChanges(phoneNumberInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> updateClearPhoneVisibility(charSequence));

        // throttleFirst keeps the first tap and ignores further taps within one second.
        RxView.clicks(clearPhoneView)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> clearPhoneNumber(unit));

        // Subscribing on the main thread matches RxView's requirement; any error in the click
        // handler goes to logConfirmError.
        RxView.clicks(continueButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> onContinueClick(unit), throwable -> logConfirmError(throwable));

        RxView.clicks(findViewById(R.id.tv_go_login))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> goVerificationLogin(unit));

    }

    /**
     * Clearing the text also fires the text-change streams, which hide the clear icon and disable
     * the continue button.
     */
    private void clearSmsCode(View view) {
        smsCodeInput.setText("");
    }

    private static void setClearSmsVisibility(ImageView view, CharSequence charSequence) throws Throwable {
        if (charSequence.toString().length() > 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void updateClearPhoneVisibility(CharSequence charSequence) throws Throwable {
        if (charSequence.toString().length() > 0) {
            clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            clearPhoneView.setVisibility(View.GONE);
        }
    }

    private void clearPhoneNumber(Unit unit) throws Throwable {
        phoneNumberInput.setText("");
    }

    /**
     * Hands the meeting number, password and mute flags from the launching Intent to
     * MakeCallManager for the anonymous join.
     */
    private void makeCall() {
        new MakeCallManager(this).anonymousLoginAndCall(meetingNumber, roomPassword, audioMute,
                videoMute, true, "anonymousConfirPhone", false);
    }

    /**
     * Refuses to proceed until the agreement box is checked. It then shows the waiting dialog and
     * builds phoneNumber in the same "+code-number" form that sendSmsCode uses, e.g.
     * "+86-5551234". Both values are trimmed and sent through identifyCodeLogin, and the outcome
     * arrives as BS_LOGIN_RESPONSE in onMessage.
     */
    private void onContinueClick(Unit unit) throws Throwable {
        if (!agreeCheckBox.isChecked()) {
            ToastHelper.showShortToastRes(this, R.string.srt_disagree_privacy_service_toast);
            return;
        }
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        phoneNumber = "+" + countryCode + "-" + phoneNumberInput.getText().toString().trim();
        smsCode = smsCodeInput.getText().toString().trim();
        VulturePreferences preferences = new VulturePreferences(ConfirmPhoneActivity.this);
        CodeLoginParams loginParams = new CodeLoginParams(phoneNumber, smsCode,
                (Build.BRAND + Build.MODEL), CommonUtils.getSerialNumber(this),
                1, preferences.getCpuFrequency(), preferences.getCpuCoreCount());
        getAIDLService().identifyCodeLogin(loginParams);
    }

    private static void logConfirmError(Throwable throwable) throws Throwable {
        L.i(TAG, "bt confirm error: " + throwable.getMessage());
    }

    /**
     * Turns the interval tick into remaining seconds: tick 0 gives 60, tick 60 gives 0.
     */
    private static Long toRemainingSeconds(Long seconds) throws Throwable {
        return RESEND_TIMEOUT_SECONDS - seconds;
    }

    /**
     * Runs from doOnSubscribe, so the send view stops taking clicks before the first tick arrives.
     */
    private void disableResendButton(Disposable disposable) throws Throwable {
        sendSmsView.setClickable(false);
    }

    /**
     * Simple alert with one OK button; its dismiss callback does nothing.
     */
    private void show2035ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                ConfirmPhoneActivity::onAlert2035Dismissed,
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2035),
                R.string.OK,
                -1);
    }

    private static void onAlert2035Dismissed() {
    }

    private void show4102ErrorAlert() {

        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                ConfirmPhoneActivity::onAlert4102Dismissed,
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102),
                R.string.OK,
                -1);
    }

    private static void onAlert4102Dismissed() {
        // do nothing
    }


    /**
     * The message text doubles as the dialog's fragment tag.
     */
    private void showLoginErrorDialog(String message) {
        MessageDialog.show(getSupportFragmentManager(), getResources()
                        .getString(R.string.dialog_alert_title), message,
                getString(R.string.sure), null, message);
    }

    /**
     * interval(0, 1s) fires at once and then every second. take(61) stops it after ticks 0 to 60,
     * about 60 seconds. Each tick is mapped to remaining seconds and written into resendView; on
     * completion the send view is restored with the "resend" label and made clickable again.
     */
    private void startResentTimer() {
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(RESEND_TIMEOUT_SECONDS + 1)
                .map(sec -> toRemainingSeconds(sec))
                .doOnSubscribe(disposable -> disableResendButton(disposable))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so resetResendState and onDestroy can cancel the
                        // countdown early.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        resendView.setText(String.format(getString(R.string.resend_sms_tip), aLong));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        sendSmsView.setText(getResources().getString(R.string.resend));
                        sendSmsView.setClickable(true);
                        resendView.setVisibility(View.GONE);
                        sendSmsView.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Asks for the server domain that belongs to this account before any code is sent. OkHttp
     * delivers its callbacks off the main thread, so all UI work is posted to handler.
     */
    private void preLoginWithAccount(String account) {
        L.i(TAG, "preLogin.account : " + account);
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        AppManager.getInstance().preLogin(account, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i(TAG, "preLogin.result : " + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        ToastHelper.showShortToastRes(ConfirmPhoneActivity.this,
                                R.string.http_connect_failure_exception);
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread, because string() does I/O and may be
                // read only once.
                final String body = response.body().string();
                L.i(TAG, "preLogin.result : " + body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissWaitingDialog();
                            // A non-empty domain switches the server config, resets URLs and
                            // reinitialises RestManager before the code is sent. An empty domain
                            // or a body that is not JSON only shows the connection-failure toast.
                            String domain = new JSONObject(body).optString("domain");
                            if (!TextUtils.isEmpty(domain)) {
                                ServerConfig2.setDomain(domain);
                                UrlManager.resetDefaults();
                                RestManager.getInstance().init(ConfirmPhoneActivity.this);
                                // 获取到域名以后就去发送验证码
                                sendSmsCode("smsCodeLogin");
                                AnalyticsHelper.onEvent(ConfirmPhoneActivity.this, "phone_login_send_verification_code");
                            } else {
                                ToastHelper.showShortToastRes(ConfirmPhoneActivity.this, R.string.http_connect_failure_exception);
                            }

                        } catch (JSONException e) {
                            ToastHelper.showShortToastRes(ConfirmPhoneActivity.this, R.string.http_connect_failure_exception);
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }


    /**
     * Cancels any running countdown and shows the send view again. It also works when no timer has
     * started, since the disposable is null-checked.
     */
    private void resetResendState() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        sendSmsView.setText(getResources().getString(R.string.resend));
        sendSmsView.setClickable(true);
        resendView.setVisibility(View.GONE);
        sendSmsView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets URL defaults so the request goes to the current domain. The number is built in the
     * same "+code-number" form used for login, and the result arrives as
     * BS_SEND_ACTIVATION_CODE_RESPONSE.
     */
    private void sendSmsCode(String codeType) {
        UrlManager.resetDefaults();
        String phoneNum = "+" + countryCode + "-" + phoneNumberInput.getText().toString().trim();
        try {
            showWaitingDialog(getString(R.string.text_loading_wait), TAG);
            getAIDLService().sendActivationCode(phoneNum, CommonUtils.getSerialNumber(this),
                    codeType, "forbidden");
        } catch (RemoteException e) {
            L.e(TAG, e);
        }

    }

    /**
     * Shown for send-code error 1000003.
     */
    private void showAccountDeletedDialog() {
        String title = getString(R.string.account_has_been_deleted);
        String message = getString(R.string.delete_account_register_fail);
        MessageDialog.show(getSupportFragmentManager(), title, message,
                getString(R.string.dialog_alert_Known),
                null, "showRegisteredLockDialog");
    }

    @Override
    public void dismissWaitingDialog() {
        // Dismisses only a visible dialog; dismissAllowingStateLoss avoids an exception when state
        // has already been saved.
        if (waitingDialog != null && waitingDialog.isVisible()) {
            waitingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK) {
            // The picker returns the bare digits, which are stored and shown with a leading plus.
            countryCode = data.getStringExtra("country_code_param_key");
            countryCodeView.setText(String.format("+%s", countryCode));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up the light status bar flag gives dark icons on the white bar. Older
        // versions only clear translucency and draw the bar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // Created before initView so it is ready for any preLogin callback.
        handler = new Handler();
        setContentView(R.layout.activity_confirm_phone);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Back goes through onBackPressed, which finishes; the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
        }

        return false;
    }

    @Override
    protected void onMessage(Message msg) {
        L.i(TAG, "onMessage: " + msg.what);
        switch (msg.what) {
            // Any call state change closes this screen.
            case Msg.Call.CA_CALL_STATE_CHANGED:
                L.i(TAG, "call state change leave this");
                finish();
                break;
            case Msg.Business.BS_LOGIN_RESPONSE:
                L.i(TAG, "ConfirmPhoneActivity, "
                        + "BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
                // A null result counts as a connection failure, and the button is re-enabled for
                // another try.
                if (msg.obj == null) {
                    dismissWaitingDialog();
                    ToastHelper.showShortToastRes(this, R.string.http_connect_failure_exception);
                    continueButton.setEnabled(true);
                    return;
                }
                if (msg.obj instanceof Exception) {
                    dismissWaitingDialog();
                    handleLoginException((Exception) msg.obj);
                    continueButton.setEnabled(true);
                } else if (msg.obj instanceof RestMessage) {
                    // handleLoginRestError dismisses the dialog itself, except for 2004, where
                    // registration keeps it up.
                    handleLoginRestError((RestMessage) msg.obj);
                    continueButton.setEnabled(true);
                } else if (msg.obj instanceof LoginResponse) {
                    VulturePreferences p = new VulturePreferences(this);
                    p.saveValue("loginMode", "AnonymousLoginMeeting");
                    fetchServerConfig((LoginResponse) msg.obj);
                } else {
                    continueButton.setEnabled(true);
                    dismissWaitingDialog();
                    ToastHelper.showShortToastRes(this, R.string.http_connect_failure_exception);
                }
                break;
            case Msg.Business.BS_SERVER_CONFIG_RESPONSE:
                dismissWaitingDialog();
                // Only status 200 proceeds to the meeting. Any other status logs out, and the
                // toast uses the application context.
                if (msg.arg1 == 200) {

                    makeCall();
                } else {
                    try {
                        if (getAIDLService() != null) {
                            getAIDLService().logout();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } finally {
                        ToastHelper.showShortToastRes(MobileApplication.getInstance(), R.string.http_connect_failure_exception);
                    }
                }
                break;

            case Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE:
                dismissWaitingDialog();
                // A null result means the code was sent: the countdown view replaces the send
                // view, the timer starts, and a toast names the number.
                if (msg.obj == null) {
                    resendView.setVisibility(View.VISIBLE);
                    sendSmsView.setVisibility(View.GONE);
                    startResentTimer();
                    String formattedMsg = getString(R.string.note_msg_sent, phoneNumberInput.getText().toString().trim());
                    ToastHelper.showShortToast(this, formattedMsg);
                    return;
                } else if (msg.obj instanceof RestMessage) {
                    handleRestError((RestMessage) msg.obj);
                } else if (msg.obj instanceof Exception) {
                    resetResendState();
                    L.e("failure with exception ", ((Exception) msg.obj).getMessage());
                    ToastHelper.showShortToastRes(this, R.string.http_connect_failure_exception);
                } else if (msg.arg1 == HttpURLConnection.HTTP_FORBIDDEN) {
                    resetResendState();
                    show4102ErrorAlert();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    @Override
    public void showWaitingDialog(String message, String tag) {
        // "_BMA" is appended to the tag. Any dialog that is not hidden is dismissed before a new
        // one is shown, so the field always refers to the latest dialog, and that dialog cannot be
        // cancelled by the user.
        tag = tag + "_BMA";
        if (waitingDialog != null && !waitingDialog.isHidden()) {
            waitingDialog.dismissAllowingStateLoss();
        }
        waitingDialog = ProgressDialog2.show(getSupportFragmentManager(), message, tag);
        waitingDialog.setCancelable(false);
    }

    public void handleLoginException(Exception exception) {
        // Chooses the feedback by matching text in the exception message: a certificate dialog, a
        // proxy login toast, or the generic connection toast.
        if (exception.getMessage().contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");
            MessageDialog.show(getSupportFragmentManager(),
                    getResources().getString(R.string.secrity_warning),
                    getResources().getString(R.string.could_not_validate_certificate),
                    getString(R.string.sure), null, "ExtCertPathValidatorException");
        } else if (exception.getMessage().contains("SOCKS : authentication failed")) {
            ToastHelper.showShortToast(this, getString(R.string.socket_agent) +
                    " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(exception.getMessage());
            ToastHelper.showShortToastRes(this, R.string.http_connect_failure_exception);
        }
    }

    /**
     * Every branch dismisses the waiting dialog except 2004, which goes on to registerAndMakeCall
     * with the dialog still showing.
     */
    public void handleLoginRestError(RestMessage message) {
        int errorNum = message.getErrorCode();
        switch (errorNum) {
            case 2001:
            case 4104:
                dismissWaitingDialog();
                showLoginErrorDialog(getResources().getString(R.string.login_failure_accound_pwd_no_match));
                break;

            case 4103:
                dismissWaitingDialog();
                showLoginErrorDialog(getResources().getString(R.string.login_failure_4103));
                break;

            case 2004:
                registerAndMakeCall();
                break;
            case 2034:
                dismissWaitingDialog();
                ToastHelper.showShortToastRes(this, R.string.string_vertification_code_error);
                break;
            case 2037:
                dismissWaitingDialog();
                ToastHelper.showShortToastRes(this, R.string.string_vertification_login_fail);
                break;
            case 2040:
                dismissWaitingDialog();
                ToastHelper.showShortToastRes(this, R.string.jalrovik_custom_password_invalid);
                break;
            case 10300:
                dismissWaitingDialog();
                ToastHelper.showShortToastRes(this, R.string.text_user_not_exist);
                break;
            default:
                dismissWaitingDialog();
                ToastHelper.showShortToastRes(this, R.string.http_connect_failure_exception);
                break;
        }
    }

    /**
     * Asks the service for server config; the result arrives as BS_SERVER_CONFIG_RESPONSE. When
     * getAIDLService returns null, no request is made.
     */
    public void fetchServerConfig(LoginResponse resp) {
        try {
            if (getAIDLService() != null) {
                getAIDLService().fetchServerConfig(true, true);
            }
        } catch (RemoteException e) {
            dismissWaitingDialog();
            L.e("fetchServerConfig failure" + e);
        }
    }
}
