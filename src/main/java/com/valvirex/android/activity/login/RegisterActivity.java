/*
 * Registers a phone number in steps: choose a country code, enter the number, request an SMS code,
 * type the code, and submit; a valid code opens FillUserInfoActivity. Both network steps are calls
 * on the AIDL service, sendActivationCode and checkVerificationCode, and their results come back
 * as Messages to onMessage, which closes the wait dialog and updates the views. When the
 * zone-before-login setting is on, an HTTP preRegister call first fetches a domain and
 * reconfigures the REST layer before the code is sent. Fields phoneNumber, verificationCode and
 * smsSent carry state between these steps, and a 60-second ResendTimer switches the send label and
 * the countdown label.
 */
package com.valvirex.android.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.analytics.AnalyticsHelper;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.dalralia.chat.Utils.EmojiKeyboardHelper;
import com.jalrovik.app.manager.AppManager;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.manager.InterceptToastManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import api.ServiceAidl;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Register Activity
 */
public class RegisterActivity extends BaseMobileActivity {
    private static final String TAG = "RegisterActivity";
    public static final String EXTRA_REGISTER_PARAM = "register_param_key";
    /**
     * Request code for the country picker; onActivityResult accepts a result only when it matches
     * this.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;
    private EditText phoneInput;
    /**
     * Countdown length before another code can be requested; startResentTimer turns it into 60 *
     * 1000 = 60000 ms.
     */
    private static final int RESEND_SECONDS = 60;
    private TextView countryCodeText;
    private RelativeLayout countryCodeLayout;
    private ButtonStyle nextButton;
    private TextView sendSmsText;
    private TextView resendCodeText;
    private ImageView clearPhoneIcon;
    private ImageView clearCodeIcon;
    private ProgressDialog2 waitDialog;
    /**
     * Holds "+" + country code + "-" + number, e.g. "+86-5551234". updateNextButtonState
     * overwrites it with the bare trimmed input, so onSendCodeClicked and onNextClicked rebuild
     * the prefixed form right before each service call.
     */
    private String phoneNumber;
    private String verificationCode;
    private EditText smsCodeInput;
    private Handler handler;
    /**
     * Set true only by a successful send response and reset only by error 2032; the Next button is
     * enabled only while it is true.
     */
    private boolean smsSent;
    /**
     * Digits without the leading "+", taken from the saved default, replaced by the picker result,
     * or "86" when there is no default.
     */
    private String countryCode;
    /**
     * Built on first use and then reused, so each new countdown cancels and restarts the same
     * instance.
     */
    private ResendTimer resendTimer;
    private EmojiKeyboardHelper helper;

    /**
     * Only ever shows icons and never hides them; it runs after a failed code check to bring back
     * the icons that onNextClicked hid, but only for a field that has text and focus.
     */
    private void updateClearIcons(){
        if(phoneInput.getText().toString().length() > 0 && phoneInput.hasFocus()){
            clearPhoneIcon.setVisibility(View.VISIBLE);
        }
        if(smsCodeInput.getText().toString().length() > 0 && smsCodeInput.hasFocus()){
            clearCodeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class so its callbacks can change the activity's views directly.
     */
    class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            L.i(TAG, "onFinish:");
            updateVerificationCodeState();
            sendSmsText.setText(getResources().getString(R.string.resend));
            sendSmsText.setEnabled(true);
            resendCodeText.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left is shown as 59 seconds.
            long leftSecond = millisUntilFinished/1000;
            L.i(TAG, "onTick:"+leftSecond);
            String content = getResources().getString(R.string.resend_verification_code, leftSecond);
            resendCodeText.setText(content);
        }
    }

    /**
     * Calling cancel before start makes a repeated send restart from the full 60 seconds instead
     * of keeping an old countdown running.
     */
    private void startResentTimer(){
        if (resendTimer == null) {
            resendTimer = new ResendTimer(RESEND_SECONDS * 1000, 1000);
        }
        resendTimer.cancel();
        // Sets the label to the full 60 seconds right away so it is not empty before the first
        // tick.
        resendCodeText.setText(getResources().getString(R.string.resend_verification_code, RESEND_SECONDS));
        resendCodeText.setEnabled(false);
        resendTimer.start();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // Pans the window to keep the focused field visible above the keyboard instead of resizing
        // the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_register);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        clearPhoneIcon = findViewById(R.id.iv_clear);
        clearCodeIcon = findViewById(R.id.iv_clear_code);
        phoneInput = findViewById(R.id.et_phone_number);
        countryCodeText = findViewById(R.id.tv_country_code);
        countryCodeLayout = findViewById(R.id.rela_country_code);
        nextButton = findViewById(R.id.bt_reg_next_step);
        sendSmsText = findViewById(R.id.tv_sms_send);
        resendCodeText = findViewById(R.id.tv_resend_code);
        smsCodeInput = findViewById(R.id.et_sms_code);
        helper = new EmojiKeyboardHelper(this);

        // Falls back to "86" when no default country code is found, so the prefix and the phone
        // number are never built with null.
        countryCode = CountryCodeActivity.getDefaultCountryCode(getBaseContext());
        if (countryCode == null) {
            countryCode = "86";
        }
        countryCodeText.setText(String.format("+%s", countryCode));
        // Created on the main thread in onCreate, so runnables the preRegister callbacks post to
        // it run on the UI thread.
        handler = new Handler();

        // 判断下一步 按钮状态
        RxTextView.textChanges(smsCodeInput).observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateNextButtonState);
        // 清号码和清验证码
        clearPhoneIcon.setOnClickListener(v -> phoneInput.setText(""));
        // Both clear icons empty their field; the text-change subscriptions then hide the icon
        // again because the trimmed text is empty.
        clearCodeIcon.setOnClickListener(v -> smsCodeInput.setText(""));

        // The phone clear icon shows only while the field has focus and holds non-blank text.
        phoneInput.setOnFocusChangeListener((view, hasFocus) -> {
            clearPhoneIcon.setVisibility(hasFocus && phoneInput.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        });
        smsCodeInput.setOnFocusChangeListener(this::onSmsCodeFocusChanged);
        // 输入框内容变化处理 图标的显示/隐藏
        RxTextView.textChanges(phoneInput).observeOn(AndroidSchedulers.mainThread()).subscribe((CharSequence t) -> {
            // Runs on every phone edit and does not check focus, unlike the focus listener above.
            updatePhoneClearIcon(t);
        });
        // 验证码输入框文字变化
        RxTextView.textChanges(smsCodeInput).observeOn(AndroidSchedulers.mainThread()).subscribe((CharSequence t) -> {
            updateCodeClearIcon(t);
        });
        // Tapping the code field recomputes its clear icon, since onNextClicked may have hidden it
        // while the field kept focus.
        smsCodeInput.setOnClickListener(v -> {
            if(smsCodeInput != null) {
                clearCodeIcon.setVisibility(smsCodeInput.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // At most one send request per second gets through, which limits repeat calls before the
        // response arrives.
        RxView.clicks(sendSmsText).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Unit t) -> onSendCodeClicked(t));
        // 注册，下一步
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Unit t) -> onNextClicked(t));

        // The chosen code comes back through onActivityResult with REQUEST_COUNTRY_CODE.
        countryCodeLayout.setOnClickListener((View v) -> {
            Intent selectCountryIntent = new Intent(RegisterActivity.this, CountryCodeActivity.class);
            startActivityForResult(selectCountryIntent, REQUEST_COUNTRY_CODE);
        });

        // 点击号码输入框时更新清除图标
        RxView.clicks(phoneInput).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Unit t) -> onPhoneInputChanged(t));
    }

    /**
     * Does nothing when the service is not bound. The wait dialog opened here is closed by the
     * BS_CHECK_ACTIVATION_CODE_RESPONSE branch of onMessage.
     */
    private void submitRegister() {
        if (getAIDLService() != null) {
            try {
                showWaitDialog();
                getAIDLService().checkVerificationCode(phoneNumber, verificationCode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard opened for the focused field before the activity goes away.
        if (getCurrentFocus() != null) {
            InputMethodManager imm =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        super.onDestroy();
    }

    /**
     * Passes on the prefixed phone number and the checked code under fixed string keys.
     */
    private void goToFillUserInfo() {
        Intent intent = new Intent(RegisterActivity.this, FillUserInfoActivity.class);
        intent.putExtra("flag_intent_phone", phoneNumber);
        intent.putExtra("flag_intent_verificationCode", verificationCode);
        startActivity(intent);
    }

    /**
     * Subscribed only to code-field changes, so editing just the phone field does not re-run it.
     * Next is enabled only when the trimmed phone, the code and smsSent are all set; every other
     * case falls through to disabling it.
     */
    private void updateNextButtonState(CharSequence t) throws Throwable {
        phoneNumber = phoneInput.getText().toString().trim();
        if(StringUtils2.isNotEmpty(phoneNumber)){
            if(t.toString().length() > 0){
                if(smsSent) {
                    nextButton.setEnabled(true);
                    return;
                }
            }
        }
        nextButton.setEnabled(false);
    }

    /**
     * Runs when the phone field is tapped; besides the icon it asks the helper to measure the soft
     * keyboard height.
     */
    private void onPhoneInputChanged(Unit t) throws Throwable {
        if(phoneInput != null){
            if(phoneInput.getText().toString().trim().length() > 0){
                clearPhoneIcon.setVisibility(View.VISIBLE);
            }else{
                clearPhoneIcon.setVisibility(View.GONE);
            }
        }
        helper.measureSoftKeyboardHeight();
    }

    /**
     * Whitespace-only text counts as empty because the length is checked after trim.
     */
    private void onSmsCodeFocusChanged(View v, boolean hasFocus) {
        clearCodeIcon.setVisibility(hasFocus && smsCodeInput.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Skips null emissions and leaves the icon as it was.
     */
    private void updatePhoneClearIcon(CharSequence t) throws Throwable {
        if(t != null){
            clearPhoneIcon.setVisibility(t.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void updateCodeClearIcon(CharSequence t) throws Throwable {
        if(t != null){
            clearCodeIcon.setVisibility(t.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds phoneNumber first, e.g. country "86" and input " 5551234 " give "+86-5551234". Blank
     * input only shows a toast. With the zone setting on, preRegister gets the bare number and
     * sends the code after it finishes; otherwise the SMS code is requested directly.
     */
    private void onSendCodeClicked(Unit t) throws Throwable {
        phoneNumber = "+" + countryCode + "-" + phoneInput.getText().toString().trim();
        if (StringUtils2.isEmpty(phoneInput.getText().toString().trim())) {
            XYToast.showShortToastRes(RegisterActivity.this, R.string.error_invalid_email);
        } else {
            if(AppConfigPreference.getInstance().isZoneBeforeLogin()){
                preRegister(phoneInput.getText().toString().trim());
            } else {
                sendVerificationCode("sms");
            }
        }
    }

    /**
     * Does not check smsSent itself and depends on the button being enabled. It hides both clear
     * icons; the failure branches of onMessage bring them back. The analytics event is logged
     * right after the request is sent, before any result.
     */
    private void onNextClicked(Unit t) throws Throwable {
        hideInputMethod();
        clearPhoneIcon.setVisibility(View.GONE);
        clearCodeIcon.setVisibility(View.GONE);
        verificationCode = smsCodeInput.getText().toString().trim();
        phoneNumber = "+" + countryCode + "-" + phoneInput.getText().toString().trim();
        submitRegister();
        AnalyticsHelper.onEvent(MobileApplication.getContext(), "register_page2_next");
    }

    /**
     * Only enables the button and never disables it; it runs after a successful send so that a
     * code typed before the response arrived takes effect.
     */
    private void updateNextButton() {
        String phone = phoneInput.getText().toString();
        String code = smsCodeInput.getText().toString();
        if(smsSent && StringUtils2.isNotEmpty(phone) && StringUtils2.isNotEmpty(code)){
            nextButton.setEnabled(true);
        }
    }

    /**
     * Confirm actions for the alerts below; they do nothing when the button is pressed.
     */
    private static void onAlert4102Confirmed() {
    }

    private static void onAlert2035Confirmed() {
    }

    private static void onAlert2037Confirmed() {
    }

    /**
     * Used for send errors 4100 and 4102 and for a send response with arg1 403.
     */
    private void show4102ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), RegisterActivity::onAlert4102Confirmed, null, this.getString(R.string.dialog_alert_title), this.getString(R.string.register_error_4102), R.string.OK, -1);
    }

    private void show2035ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), RegisterActivity::onAlert2035Confirmed, null, this.getString(R.string.dialog_alert_title), this.getString(R.string.pwd_reset_error_2035), R.string.OK, -1);
    }

    private void show2037ErrorAlert() {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), RegisterActivity::onAlert2037Confirmed, null, this.getString(R.string.title_register_failed), this.getString(R.string.pwd_reset_error_2037), R.string.OK, -1);
    }

    /**
     * OkHttp calls back off the UI thread, so both results are posted to handler before any view
     * is touched. The wait dialog is closed when the result arrives, and sendVerificationCode
     * opens it again when it sends the code.
     */
    private void preRegister(String account) {
        L.i(TAG, "preRegister.account : " + account);
        showWaitDialog();
        AppManager.getInstance().preRegister(account, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i(TAG, "preRegister.result : " + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        XYToast.showShortToastRes(RegisterActivity.this, R.string.http_connect_failure_exception);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread, and only the resulting string is passed
                // to the posted runnable.
                final String body = response.body().string();
                L.i(TAG, "preRegister.result : " + body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissWaitDialog();
                            JSONObject jsonObject = new JSONObject(body);
                            // optString returns an empty string for a missing key, so a body
                            // without "domain" takes the toast branch, just like a blank one.
                            String domain = jsonObject.optString("domain");
                            if (!TextUtils.isEmpty(domain)) {
                                // The domain is set and the URLs and RestManager are reinitialised
                                // before sendVerificationCode, so the code request comes after the
                                // reconfiguration.
                                ServerConfig2.setDomain(domain);
                                UrlManager.resetDefaults();
                                RestManager.getInstance().init(RegisterActivity.this);
                                sendVerificationCode("sms");
                            } else {
                                XYToast.showShortToastRes(RegisterActivity.this, R.string.http_connect_failure_exception);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON gets the same toast as a network
                            // failure.
                            XYToast.showShortToastRes(RegisterActivity.this, R.string.http_connect_failure_exception);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * The result comes back asynchronously as BS_SEND_ACTIVATION_CODE_RESPONSE in onMessage. Along
     * with the phone number and the channel it sends the device serial number from CommonUtils.
     */
    private void sendVerificationCode(String channel) {
        showWaitDialog();
        try {
            // 发送验证码
            getAIDLService().sendActivationCode(phoneNumber, CommonUtils.getSerialNumber(RegisterActivity.this), channel, "");
        } catch (RemoteException e) {
            L.e(TAG, e);
        }

    }

    /**
     * Builds one non-cancelable dialog on first use. If the dialog is already added, this call
     * dismisses it instead of showing it again. commitAllowingStateLoss avoids the
     * IllegalStateException that commit throws after the state has been saved.
     */
    private void showWaitDialog() {
        if(waitDialog == null){
            waitDialog = new ProgressDialog2.ProgressBuilder().build();
            waitDialog.setCancelable(false);
        }
        if(!waitDialog.isAdded()){
            getSupportFragmentManager().beginTransaction()
                    .add(waitDialog, TAG)
                    .commitAllowingStateLoss();
            L.i(TAG, "show wait dialog");
        }else{
            if(waitDialog != null){
                waitDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Only dismisses when the dialog is visible, so calling it while no dialog is shown is
     * harmless.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The primary button opens ForgetPwdActivity with the raw phone text, without the country
     * prefix; the second button only closes the dialog.
     */
    private void showPhoneAlreadyRegisteredDialog() {
        DoubleButtonDialog2.showWithoutGravity(getSupportFragmentManager(),
                getString(R.string.phone_already_register),
                getString(R.string.phone_already_reg_content),
                getString(R.string.action_forgot_password),
                getString(R.string.cancel),
                new DoubleButtonDialog2.DoubleButtonListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button close) {
                        Intent intent = new Intent(RegisterActivity.this, ForgetPwdActivity.class);
                        intent.putExtra("key_phone_number", phoneInput.getText().toString());
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondButtonClicked(Button sub) {
                    }
                },
                String.valueOf(getString(R.string.phone_already_register)));
    }

    /**
     * Brings back the clickable send label and hides the countdown label; the timer's onFinish and
     * most error paths use it.
     */
    private void updateVerificationCodeState(){
        sendSmsText.setVisibility(View.VISIBLE);
        resendCodeText.setVisibility(View.GONE);
    }

    /**
     * Handles the results of the two service calls; both branches first close the wait dialog that
     * the request opened.
     */
    @Override
    public void onMessage(Message msg) {
        if (msg.what == Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE) {
            dismissWaitDialog();
            // A null obj means the code was sent: smsSent is set, the countdown starts, and
            // updateNextButton may enable Next if a code is already typed.
            if (msg.obj == null) {
                smsSent = true;
                resendCodeText.setVisibility(View.VISIBLE);
                sendSmsText.setVisibility(View.GONE);
                resendCodeText.setEnabled(false);
                startResentTimer();
                XYToast.showShortToast(RegisterActivity.this, getString(R.string.note_msg_sent, phoneNumber));
                updateNextButton();
            } else {
                if (msg.obj instanceof RestMessage) {
                    RestMessage message = (RestMessage) msg.obj;
                    L.i(TAG, "message.getErrorCode()="+message.getErrorCode());
                    switch (message.getErrorCode()) {
                        // For each error code the send label returns and the toast or alert for
                        // that code is shown. Code 1000003 only shows the deleted-account dialog
                        // and leaves the labels as they are.
                        case 2031:
                            updateVerificationCodeState();
                            XYToast.showShortToastRes(RegisterActivity.this, R.string.phone_code_already_sent);
                            break;
                        case 2030:
                            updateVerificationCodeState();
                            XYToast.showShortToastRes(RegisterActivity.this, R.string.invalid_phone_format);
                            break;
                        case 9000003:
                            showPhoneAlreadyRegisteredDialog();
                            updateVerificationCodeState();
                            break;
                        case 1000010:
                            XYToast.showShortToastRes(RegisterActivity.this, R.string.str_stop_regist_newuser);
                            updateVerificationCodeState();
                            break;
                        case 2032:
                            XYToast.showShortToastRes(RegisterActivity.this, R.string.phone_already_reg);
                            updateVerificationCodeState();
                            // Only this error clears smsSent, so after other errors an earlier
                            // successful send still lets the code field re-enable Next.
                            smsSent = false;
                            break;
                        case 2035:
                            show2035ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        case 2050:
                            XYToast.showShortToastRes(RegisterActivity.this, R.string.reg_error_phonenumber_lack_0);
                            updateVerificationCodeState();
                            break;
                        case 4100:
                        case 4102:
                            show4102ErrorAlert();
                            updateVerificationCodeState();
                            break;
                        case 1000003:
                            // 账号已注销
                            showAccountDeletedDialog();
                            break;
                        default:
                            updateVerificationCodeState();
                            XYToast.showShortToastRes(RegisterActivity.this, R.string.http_connect_failure_exception);
                            break;
                    }
                    // Next is disabled after any RestMessage error, whichever case handled it.
                    nextButton.setEnabled(false);
                } else if (msg.obj instanceof Exception) {
                    L.e("failure with exception ", ((Exception) msg.obj).getMessage());
                    updateVerificationCodeState();
                    XYToast.showShortToastRes(RegisterActivity.this, R.string.http_connect_failure_exception);
                    nextButton.setEnabled(false);
                }else if (msg.arg1 == 403) {
                    show4102ErrorAlert();
                    updateVerificationCodeState();
                    nextButton.setEnabled(false);
                }
            }
        } else if (msg.what == Msg.Business.BS_CHECK_ACTIVATION_CODE_RESPONSE) {
            dismissWaitDialog();
            // 200 means the code is accepted and the flow moves on to the profile screen. Every
            // other branch re-enables Next and restores the clear icons so the user can correct
            // the input and retry.
            if(msg.arg1 == 200){
                nextButton.setEnabled(true);
                goToFillUserInfo();
            }else if(msg.arg1 == 403){
                RestMessage message = (RestMessage) msg.obj;
                if (message != null && message.getErrorCode() == 2030) {
                    XYToast.showShortToastRes(RegisterActivity.this, R.string.dial_error_invalid_nemo_number);
                }
                nextButton.setEnabled(true);
                updateClearIcons();
            }else if(msg.arg1 == 400){
                RestMessage message = (RestMessage) msg.obj;
                if(message != null){
                    int code = message.getErrorCode();
                    // Other 400 error codes show no message and only re-enable the button.
                    switch (code){
                        case 2034:
                            XYToast.showShortToastRes(RegisterActivity.this, R.string.invalid_activation_code);
                            break;
                        case 2037:
                            show2037ErrorAlert();
                            break;
                    }
                }
                nextButton.setEnabled(true);
                updateClearIcons();
            }else{
                if (msg.obj instanceof Exception) {
                    L.e("failure with exception, unknown.", (Exception) msg.obj);
                }else{
                    L.e("failure with exception, unknown.", msg.obj.toString());
                }
                nextButton.setEnabled(true);
                updateClearIcons();
                XYToast.showShortToastRes(RegisterActivity.this, R.string.http_connect_failure_exception);
            }
        }
    }

    /**
     * Shown for send error 1000003; it has a single acknowledge button.
     */
    private void showAccountDeletedDialog(){
        MessageDialog.show(getSupportFragmentManager(),
                getString(R.string.account_has_been_deleted),
                getString(R.string.delete_account_register_fail),
                getString(R.string.dialog_alert_Known),
                null,"showRegisteredLockDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or an unrelated request leaves countryCode unchanged; the new code is
        // shown with a "+" prefix, e.g. "+44".
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            countryCode = data.getStringExtra("country_code_param_key");
            countryCodeText.setText(String.format("+%s", countryCode));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes this activity to InterceptToastManager each time it pauses.
        InterceptToastManager.getInstance().schedule(this);
    }

    @Override
    protected void onServiceConnected(ServiceAidl service) {
        super.onServiceConnected(service);
        try {
            // Asks the service for the pre-login server configuration as soon as it connects; a
            // RemoteException is only printed.
            service.serverConfigLoginBefore();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
