/*
 * Drives a temporary (guest) account sign-up screen: the user fills name, organisation, phone, SMS
 * code and a reason, requests a code, then submits. Tapping the send link builds a "+code-number"
 * identifier and asks the bound service for a code; the reply comes back through onMessage, which
 * sets codeSent and starts a 60-second resend countdown. Tapping next snapshots the trimmed inputs
 * into fields, fetches the RSA public key, and onPublicKeyReceived then calls submitRegistration,
 * which validates, encrypts the payload and maps the server's error code to a toast or, on
 * success, closes the screen. RxBinding streams set up in onCreate keep the clear icons, trimming
 * and next-button state in step with typing.
 */
package com.valvirex.android.activity.login;

import android.app.Activity;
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
import android.util.ArrayMap;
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
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.manager.JalrovikApiManager;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.RSAUtil;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.android.view.widget.CustomDeleteEditText;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.dalralia.chat.Utils.EmojiKeyboardHelper;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.ToastHelper;
import com.jalrovik.manager.InterceptToastManager;

import app.analytics.AnalyticsHelper;
import api.ServiceAidl;
import callback.Callback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import app.json.JsonUtils;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.Unit;

public class TempUserRegisterActivity extends BaseMobileActivity {
    private static final String TAG = "RegisterActivity";

    /**
     * Request code for the country picker; onActivityResult only accepts a result carrying this
     * value.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;
    public static final String REGISTER_PARAM_KEY = "register_param_key";
    /**
     * Only used for the first countdown text; the timer length itself is written as 60 * 1000 ms
     * in startResentTimer, so both must change together.
     */
    private static final int RESEND_INTERVAL_SECONDS = 60;

    /**
     * 组织、描述、名称、手机号、验证码
     */
    private CustomDeleteEditText orgNameInput;
    /**
     * The three CustomDeleteEditText fields expose their text as a String through getText() and
     * their inner EditText through getInputTv(), which is what the Rx streams observe.
     */
    private CustomDeleteEditText descInput;
    private CustomDeleteEditText userNameInput;
    private TextView limitTimeText;
    private RelativeLayout countryCodeLayout;
    private ImageView clearPhoneButton;
    private ImageView clearCodeButton;

    private TextView countryCodeText;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private TextView sendSmsText;
    private TextView resendCodeText;
    /**
     * Set only by a successful send-code reply and cleared only by error 2032;
     * updateNextButtonState and onSmsCodeChanged refuse to enable next while it is false.
     */
    private boolean codeSent;

    private ButtonStyle nextButton;

    /**
     * Digits only, without "+"; the plus sign is added when building phoneIdentifier and the label
     * text.
     */
    private String countryCode;
    /**
     * Normally "+" + countryCode + "-" + number, e.g. "+86-12345"; onSmsCodeChanged overwrites it
     * with the bare phone text, and onSendCodeClicked and onNextClicked rebuild the prefixed form
     * before it is sent.
     */
    private String phoneIdentifier;
    private ProgressDialog2 waitDialog;

    private ResendTimer resendTimer;
    private String verificationCode;
    /**
     * Cached RSA key used by submitRegistration to encrypt the payload; filled from preferences or
     * from the key request.
     */
    private String publicKey;

    /**
     * displayName, enterpriseName and applyReason are copied from the inputs in onNextClicked and
     * read by submitRegistration, so they are null until next has been tapped.
     */
    private String displayName;

    private String enterpriseName;

    private String applyReason;

    private Handler handler;
    private EmojiKeyboardHelper inputHelper;

    /**
     * Accepts one or more of Latin letters, characters in the U+4E00 to U+9FA5 range, spaces and
     * the characters listed in the class; digits and other punctuation make matches() fail.
     */
    private Pattern namePattern = Pattern.compile("[a-zA-Z|\u4e00-\u9fa5| ]+");


    /**
     * 请求验证码
     *
     * @param waysType 验证码请求方式
     */
    private void requestVerificationCode(String waysType) {
        // The wait dialog is closed again in onMessage when the send-code reply arrives; on a
        // RemoteException no reply comes, so it stays open.
        showWaitDialog();
        try {
            // Asks the service for an activation code for phoneIdentifier, passing the device
            // serial and the chosen way; the result is delivered later as
            // BS_SEND_ACTIVATION_CODE_RESPONSE.
            getAIDLService().sendActivationCode(phoneIdentifier, CommonUtils.getSerialNumber(this), waysType, "");
        } catch (RemoteException e1) {
            L.e(TAG, e1);
        }
    }

    /**
     * 更新下一步按钮的状态
     */
    private void updateNextButtonState() {
        String phone = phoneInput.getText().toString();
        String code = smsCodeInput.getText().toString();

        // Only ever enables; it never disables the button, so callers that need it off set that
        // themselves.
        if (codeSent && StringUtils2.isNotEmpty(phone) && StringUtils2.isNotEmpty(code)) {
            nextButton.setEnabled(true);
        }
    }

    private void loadLimitTime(){
        // The callback result is either an Integer lifetime or an error object, and the label is
        // shown in every branch after its text is set.
        JalrovikApiManager.getInstance().getGuestExpirationTime("v1", new Callback<Object, Void>() {
            @Override
            public Void apply(Object o) {
                if(o instanceof Integer){
                    int timeout = (int) o;
                    if(timeout > 0){
                        StringBuilder text = new StringBuilder();
                        // The value is split as days and remaining units of 24, e.g. 50 gives day
                        // 2 and hour 2, appended after the prefix string with day and hour labels.
                        int day = timeout/24;
                        int hour = timeout%24;
                        text.append(getString(R.string.string_new_temp_limit_time)).append(day).append(getString(R.string.day)).append(hour).append(getString(R.string.hour));
                        limitTimeText.setText(text);
                        limitTimeText.setTextColor(getResources().getColor(R.color.text_color_60393946));
                    } else {
                        limitTimeText.setTextColor(getResources().getColor(R.color.jalrovik_logout_color));
                        limitTimeText.setText(R.string.string_new_temp_limit_time_fail);
                    }
                }else if(o instanceof Throwable){
                    limitTimeText.setTextColor(getResources().getColor(R.color.jalrovik_logout_color));
                    limitTimeText.setText(R.string.string_new_temp_limit_time_fail);
                } else if(o instanceof  Exception){
                    limitTimeText.setTextColor(getResources().getColor(R.color.jalrovik_logout_color));
                    limitTimeText.setText(R.string.string_new_temp_limit_time_fail);
                }
                limitTimeText.setVisibility(View.VISIBLE);
                return null;
            }
        });
    }

    /**
     * 注册失败
     */
    private void showRegisterFailedDialog() {
        // Single-button prompt whose confirm action does nothing beyond closing; the two trailing
        // arguments are the button label and -1.
        NemoPromptDialog.newInstance(this.getSupportFragmentManager(),
                () -> onRegisterFailedConfirm(),
                null,
                getString(R.string.title_register_failed),
                getString(R.string.pwd_reset_error_2037),
                com.valvirex.android.R.string.OK,
                -1);
    }

    private static void onRegisterFailedConfirm() {
        // Nothing to do
    }

    /**
     * 手机号已注册确认事件
     */
    private void showPhoneRegisteredDialog() {
        // Primary button opens ForgetPwdActivity with the typed phone number; the cancel button
        // only closes. The last argument is the dialog tag, here the title text.
        DoubleButtonDialog2.showWithoutGravity(this.getSupportFragmentManager(),
                getString(R.string.phone_already_register),
                getString(R.string.phone_already_reg_content),
                getString(R.string.action_forgot_password),
                getString(R.string.cancel),
                new DoubleButtonDialog2.DoubleButtonListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        Intent intent = new Intent(TempUserRegisterActivity.this, ForgetPwdActivity.class);
                        intent.putExtra("key_phone_number", phoneInput.getText().toString());
                        startActivity(intent);
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {
                    }
                },
                String.valueOf(getString(R.string.phone_already_register)));

    }

    /**
     * 账号被删除
     */
    private void showAccountDeletedDialog() {
        // Informational dialog with one acknowledge button and no click handler.
        MessageDialog.show(getSupportFragmentManager(),
                getString(R.string.account_has_been_deleted),
                getString(R.string.delete_account_register_fail),
                getString(R.string.dialog_alert_Known),
                null,
                String.valueOf("showRegisteredLockDialog"));
    }

    /**
     * 提交注册信息
     */
    private void submitRegistration() {
        // Checks run in this order and stop at the first failure with its own toast: name present,
        // organisation length 4 to 40, code present, reason length 1 to 100, then name and
        // organisation against namePattern. For example an organisation of "ABC" (length 3) is
        // rejected before the code is checked.
        if(StringUtils2.isEmpty(displayName)){
            ToastHelper.show(TempUserRegisterActivity.this, R.string.string_input_name_error1);
            return;
        }
        // Assumes onNextClicked has filled enterpriseName and applyReason; their length() calls
        // need non-null values.
        if(enterpriseName.length() > 40 || enterpriseName.length() < 4){
            ToastHelper.show(TempUserRegisterActivity.this, R.string.string_input_org_error1);
            return;
        }
        if(StringUtils2.isEmpty(verificationCode)){
            ToastHelper.show(TempUserRegisterActivity.this, R.string.sms_pwdreset_enter_sms);
            return;
        }
        if(applyReason.length() > 100 || applyReason.length() < 1){
            ToastHelper.show(TempUserRegisterActivity.this, R.string.string_input_desc_error1);
            return;
        }
        if (!namePattern.matcher(displayName).matches()) {
            ToastHelper.show(TempUserRegisterActivity.this, R.string.string_input_name_error2);
            return;
        }
        if (!namePattern.matcher(enterpriseName).matches()) {
            ToastHelper.show(TempUserRegisterActivity.this, R.string.string_input_org_error2);
            return;
        }
        // Six fields go into the plain payload; effectiveTime is the current epoch milliseconds as
        // a string.
        ArrayMap<String, Object> fillupmap = new ArrayMap<>();
        fillupmap.put("identifier",phoneIdentifier);
        fillupmap.put("displayName",displayName);
        fillupmap.put("enterpriseName",enterpriseName);
        fillupmap.put("effectiveTime",""+System.currentTimeMillis());
        fillupmap.put("verificationCode",verificationCode);
        fillupmap.put("applyReason",applyReason);
        // The whole JSON payload is encrypted with the cached public key, then the same map is
        // cleared and reused for the outer request of publicKey plus the ciphertext as data.
        String password = RSAUtil.encryptByPublicKey(JsonUtils.toJson(fillupmap), publicKey);

        fillupmap.clear();
        fillupmap.put("publicKey",publicKey);
        fillupmap.put("data",password);
        // The server reply is mapped by error code: most codes show a matching toast and leave the
        // form as is, 204 shows success and finishes the activity, and 1000007 requests a fresh
        // key, which through onPublicKeyReceived submits again.
        JalrovikApiManager.getInstance().visitorRegister(fillupmap, new Callback<ErrorDataResponse, Void>() {
            @Override
            public Void apply(ErrorDataResponse s) {
                switch (s.getErrorCode()){

                    case 1001:
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.string_new_temp_register_error_1001);
                        break;

                    case 41000012:
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.string_new_temp_register_error_41000012);
                        break;

                    case 4001009:
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.string_new_temp_register_error_4001009);
                        break;

                    case 1000007:
                        // The new key is stored and submitRegistration runs again, so the same
                        // snapshot of inputs is re-encrypted with it.
                        fetchPublicKey();
                        break;

                    case 700:
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.server_exception);
                        break;

                    case 204:
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.string_new_temp_register_success);
                        finish();
                        break;

                    case 2034:
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.verify_code_error);
                        break;

                    case 41000011:
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.string_new_temp_register_error_41000011);
                        break;

                    case 41000014:
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.string_new_temp_register_error_41000014);
                        break;

                    case 2037:
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.pwd_reset_error_2037);
                        break;

                    default:
                        // Any code not listed falls here: a generic network toast plus the server
                        // message in the log.
                        ToastHelper.show(TempUserRegisterActivity.this, R.string.http_connect_failure_exception);

                        L.i(TAG, "visitorRegister "+s.getErrorMsg());
                        break;
                }
                return null;
            }
        });

        return;
    }

    /**
     * 更新所有输入框的删除图标
     */
    private void updateClearIcons() {
        // Only turns icons on when the box has text and focus; hiding is left to the focus and
        // text-change handlers.
        String phoneText = phoneInput.getText().toString();

        if (phoneText.length() > 0 && phoneInput.hasFocus()) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        }

        String codeText = smsCodeInput.getText().toString();

        if (codeText.length() > 0 && smsCodeInput.hasFocus()) {
            clearCodeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拉取密钥请求
     */
    private void fetchPublicKey(){

        // Always hits the network; the reply goes to onPublicKeyReceived, which continues to
        // submission.
        JalrovikApiManager.getInstance().getRsaPublicKeyForLogin(this::onPublicKeyReceived);
    }

    /**
     * 确保公钥已存在
     */
    private void ensurePublicKey(){

        // Uses the stored key when one exists and submits straight away; otherwise fetches it
        // first.
        publicKey = AppConfigPreference.getInstance().getRsaPublicKeyLogin();
        if(StringUtils2.isEmpty(publicKey)){
            fetchPublicKey();
        }else{
            submitRegistration();
        }
    }

    /**
     * 跳转到完善页
     */
    private void openFillUserInfo(){
        // Hands the phone identifier and code to FillUserInfoActivity through these two extras.
        Intent intent = new Intent(TempUserRegisterActivity.this, FillUserInfoActivity.class);
        intent.putExtra("flag_intent_phone", phoneIdentifier);
        intent.putExtra("flag_intent_verificationCode", verificationCode);
        startActivity(intent);
    }

    private Void onPublicKeyReceived(Object obj) {
        // A null reply means the key request failed and only a toast is shown; an empty string
        // returns silently without submitting.
        if(obj != null){
            publicKey = obj.toString();
            if(StringUtils2.isEmpty(publicKey)){

                return null;
            }
            // Cached before submitting so ensurePublicKey can reuse it without a request.
            AppConfigPreference.getInstance().setRsaPublicKeyLogin(publicKey);
            submitRegistration();
        }else{
            ToastHelper.show(TempUserRegisterActivity.this, R.string.http_connect_failure_exception);
        }
        return null;
    }

    /**
     * Runs on every text change of the name box; setText with the trimmed text fires another
     * change, which then finds no edge spaces and stops. E.g. " Li " becomes "Li".
     */
    private void trimUserName(CharSequence name) throws Throwable {
        if(name == null){
            return;
        }
        if(userNameInput.getText().startsWith(" ")){
            userNameInput.setText(userNameInput.getText().trim());
        }
        if(userNameInput.getText().endsWith(" ")){
            userNameInput.setText(userNameInput.getText().trim());
            // Only the trailing-space case moves the cursor to the end of the trimmed text.
            userNameInput.getInputTv().setSelection(userNameInput.getText().trim().length());
        }
    }

    /**
     * Same trimming as trimUserName, applied to the organisation box.
     */
    private void trimOrgName(CharSequence input) throws Throwable {
        if(input == null){
            return;
        }
        if(orgNameInput.getText().startsWith(" ")){
            orgNameInput.setText(orgNameInput.getText().trim());
        }
        if(orgNameInput.getText().endsWith(" ")){
            orgNameInput.setText(orgNameInput.getText().trim());
            orgNameInput.getInputTv().setSelection(orgNameInput.getText().trim().length());
        }
    }

    private void onSendCodeClicked(Unit tick) throws Throwable {
        // Rebuilt here so the code is requested for the currently typed country and number.
        phoneIdentifier = "+" + countryCode
                + "-" + phoneInput.getText().toString().trim();

        // All four text inputs except the code must be non-blank, checked after trimming; any
        // blank one shows the name error toast and no request is made.
        if(StringUtils2.isEmpty(phoneInput.getText().toString().trim()) || StringUtils2.isEmpty(userNameInput.getText().trim()) || StringUtils2.isEmpty(orgNameInput.getText().trim()) || StringUtils2.isEmpty(descInput.getText().trim())){
            ToastHelper.show(TempUserRegisterActivity.this, R.string.string_input_name_error1);
            return;
        }
        requestVerificationCode("smsWeChatLogin");
    }

    /**
     * Combiner for the five latest texts; it checks untrimmed text, so a box holding only spaces
     * counts as filled.
     */
    private static Boolean areInputsValid(CharSequence name, CharSequence org, CharSequence phone, CharSequence smsCode, CharSequence desc) throws Throwable {
        return StringUtils2.isNotEmpty(name.toString())
                && StringUtils2.isNotEmpty(org.toString())
                && StringUtils2.isNotEmpty(phone.toString())
                && StringUtils2.isNotEmpty(smsCode.toString())
                && StringUtils2.isNotEmpty(desc.toString());
    }

    /**
     * Receives each combined result, so the next button follows the five inputs on every change.
     */
    private void setNextButtonEnabled(Boolean valid) throws Throwable {
        if (valid) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Called at most once a second through the throttled click stream.
     */
    private void onNextClicked(Unit tick) throws Throwable {
        hideInputMethod();
        clearPhoneButton.setVisibility(View.GONE);
        clearCodeButton.setVisibility(View.GONE);

        // Snapshots trimmed inputs into fields before the asynchronous key request, so edits made
        // while it is in flight do not change what is sent.
        verificationCode = smsCodeInput.getText().toString().trim();
        phoneIdentifier = "+" + countryCode
                + "-" + phoneInput.getText().toString().trim();
        displayName = userNameInput.getText().trim();
        enterpriseName = orgNameInput.getText().trim();
        applyReason = descInput.getText().trim();

        // Always fetches a fresh key; submission follows in onPublicKeyReceived.
        fetchPublicKey();
        AnalyticsHelper.onEvent(MobileApplication.getInstance(), "register_page2_next");
    }

    /**
     * Confirm actions for the 2035 and 4102 prompts; they do nothing, so confirming only closes
     * the dialog.
     */
    private static void onAlert2035Confirm() {
    }


    private static void onRegister4102Confirm() {
    }

    /**
     * 显示2035错误提示
     */
    private void show2035ErrorAlert() {
        NemoPromptDialog.newInstance(this.getSupportFragmentManager(),
                () -> onAlert2035Confirm(),
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2035),
                com.valvirex.android.R.string.OK,
                -1);
    }

    /**
     * 显示4102错误提示
     */
    private void show4102ErrorAlert() {
        NemoPromptDialog.newInstance(this.getSupportFragmentManager(),
                () -> onRegister4102Confirm(),
                null,
                getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102),
                com.valvirex.android.R.string.OK,
                -1);
    }

    /**
     * 显示等待对话框
     */
    private void showWaitDialog() {
        // Built once and reused; it cannot be cancelled by the user, so only dismissWaitDialog or
        // a second call here closes it.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog2.ProgressBuilder().build();
            waitDialog.setCancelable(false);
        }
        // If the dialog is already attached, this call dismisses it instead of showing it again,
        // so two calls in a row leave it closed.
        if (!waitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(waitDialog, TAG).commit();

            L.i(TAG, "show wait dialog");
        } else if (waitDialog != null) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 启动验证码重发定时器
     */
    private void startResentTimer() {
        // One timer instance is kept; cancelling before start restarts the count from the full 60
        // seconds.
        if (resendTimer == null) {
            resendTimer = new ResendTimer(60 * 1000, 1000);
        }
        resendTimer.cancel();

        resendCodeText.setText(getResources().getString(
                R.string.resend_verification_code,
                RESEND_INTERVAL_SECONDS));
        // The countdown text stays disabled while counting; ResendTimer.onFinish re-enables the
        // send link.
        resendCodeText.setEnabled(false);
        resendTimer.start();
    }

    /**
     * 处理手机号防抖动事件
     */
    private void onPhoneDebounced(Unit tick) throws Throwable {
        // Triggered by clicks on the phone box (at most once a second), not by typing.
        if (phoneInput != null && phoneInput.getText().toString().trim().length() > 0) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            clearPhoneButton.setVisibility(View.GONE);
        }

        // Lets the emoji keyboard helper re-measure the soft keyboard after the box is tapped.
        inputHelper.measureKeyboardHeightLater();
    }

    /**
     * 处理验证码文本变化事件
     *
     * @param text 输入的验证码文本
     */
    private void onSmsCodeChanged(CharSequence text) throws Throwable {
        phoneIdentifier = phoneInput.getText().toString().trim();

        // Enables next only when a code has been sent and both phone and code are non-empty;
        // otherwise disables it. The combineLatest stream also sets the button on each code
        // change.
        if (StringUtils2.isNotEmpty(phoneIdentifier)
                && text.toString().length() > 0
                && codeSent) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * 更新验证码状态
     */
    private void updateVerificationCodeState() {
        // Brings back the send link and hides the countdown text, so the user can request a code
        // again.
        sendSmsText.setVisibility(View.VISIBLE);
        resendCodeText.setVisibility(View.GONE);
    }

    /**
     * 手机号输入框焦点变化处理
     *
     * @param v        输入框视图
     * @param hasFocus 是否获得焦点
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        // Clear icon is shown only while the box has focus and non-blank text.
        int visible = hasFocus && phoneInput.getText().toString().trim().length() > 0
                ? View.VISIBLE
                : View.GONE;
        clearPhoneButton.setVisibility(visible);
    }

    /**
     * 验证码输入框焦点变化处理
     *
     * @param v        输入框视图
     * @param hasFocus 是否获得焦点
     */
    private void onSmsFocusChanged(View v, boolean hasFocus) {
        int visible = hasFocus && smsCodeInput.getText().toString().trim().length() > 0
                ? View.VISIBLE
                : View.GONE;
        clearCodeButton.setVisibility(visible);
    }

    /**
     * 手机号文本变化处理
     *
     * @param text 输入的文本
     */
    private void onPhoneTextChanged(CharSequence text) throws Throwable {
        // Shows the clear icon on any non-blank text, whatever the focus.
        if (text != null) {
            clearPhoneButton.setVisibility(text.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 验证码文本变化处理
     *
     * @param text 输入的文本
     */
    private void onSmsTextChanged(CharSequence text) throws Throwable {
        if (text != null) {
            clearCodeButton.setVisibility(text.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 隐藏等待对话框
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        // Only dismisses when the dialog is visible; dismissAllowingStateLoss avoids failing after
        // state has been saved.
        if (waitDialog != null && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the country picker with RESULT_OK change the code; both the field and
        // the "+code" label are updated.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            countryCode = data.getStringExtra("country_code_param_key");
            countryCodeText.setText(String.format("+%s", countryCode));
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 a light status bar with dark icons on white is used; below that the
        // translucent flag is cleared so the white bar colour can be drawn.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // Pan mode keeps the layout size fixed and shifts the window so the focused box stays
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_temp_register);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        limitTimeText = findViewById(R.id.tv_limit_time);
        userNameInput = (CustomDeleteEditText) findViewById(R.id.ed_temp_user_name);
        orgNameInput = (CustomDeleteEditText) findViewById(R.id.et_org_name);
        descInput = (CustomDeleteEditText) findViewById(R.id.et_desc);
        clearPhoneButton = (ImageView) findViewById(R.id.iv_clear);
        clearCodeButton = (ImageView) findViewById(R.id.iv_clear_code);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        countryCodeLayout = (RelativeLayout) findViewById(R.id.rela_country_code);
        nextButton = (ButtonStyle) findViewById(R.id.bt_reg_next_step);
        sendSmsText = (TextView) findViewById(R.id.tv_sms_send);
        resendCodeText = (TextView) findViewById(R.id.tv_resend_code);
        smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
        inputHelper = new EmojiKeyboardHelper(this);
        countryCode = CountryCodeActivity.getDefaultCountryCode(getBaseContext());
        // Falls back to "86" when no default country code is available.
        if (countryCode == null) {
            countryCode = "86";
        }
        countryCodeText.setText(String.format("+%s", countryCode));
        handler = new Handler();
        //用户名去空格
        RxTextView.textChanges(userNameInput.getInputTv())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::trimUserName);
        //组织名称去空格
        RxTextView.textChanges(orgNameInput.getInputTv())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::trimOrgName);

        //描述回车监听
        descInput.getInputTv().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for Enter key events so the description box consumes them; IME
                // actions without a key event return false.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        RxTextView.textChanges(smsCodeInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSmsCodeChanged);
        // Clearing the text fires the text-change handlers, which then hide the icon.
        clearPhoneButton.setOnClickListener(view -> phoneInput.setText(""));
        clearCodeButton.setOnClickListener(view -> smsCodeInput.setText(""));

        phoneInput.setOnFocusChangeListener(this::onPhoneFocusChanged);
        smsCodeInput.setOnFocusChangeListener(this::onSmsFocusChanged);
        RxTextView.textChanges(phoneInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPhoneTextChanged);
        RxTextView.textChanges(smsCodeInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSmsTextChanged);
        smsCodeInput.setOnClickListener(view -> {
            if (smsCodeInput != null) {
                Editable s = smsCodeInput.getText();
                clearCodeButton.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // throttleFirst drops any further taps within one second of the first, so one tap sends
        // one code request.
        RxView.clicks(sendSmsText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSendCodeClicked);
        // combineLatest emits once every source has a value; RxBinding text streams emit the
        // current text on subscribe, so the button state is set right away.
        Observable.combineLatest(
                        RxTextView.textChanges(userNameInput.getInputTv()),
                        RxTextView.textChanges(orgNameInput.getInputTv()),
                        RxTextView.textChanges(phoneInput), RxTextView.textChanges(smsCodeInput),
                        RxTextView.textChanges(descInput.getInputTv()),
                        TempUserRegisterActivity::areInputsValid)
                .subscribe(this::setNextButtonEnabled);
        RxView.clicks(nextButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNextClicked);
        countryCodeLayout.setOnClickListener(view -> {
            startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_COUNTRY_CODE);
        });
        // Phone box taps are throttled to one per second before updating the clear icon and
        // keyboard measurement.
        RxView.clicks(phoneInput)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPhoneDebounced);

        // Requested at start so the lifetime label is filled when the reply arrives.
        loadLimitTime();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard from the focused view before the window is torn down.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onMessage(Message msg) {

        switch (msg.what) {

            // Reply to requestVerificationCode: a null obj means the code was sent; a RestMessage,
            // an Exception or arg1 403 are failures.
            case Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE:
                dismissWaitDialog();
                if (msg.obj == null) {
                    // Marks the code as sent, swaps the send link for the countdown and starts the
                    // timer before checking whether next can be enabled.
                    codeSent = true;
                    resendCodeText.setVisibility(View.VISIBLE);
                    sendSmsText.setVisibility(View.GONE);
                    resendCodeText.setEnabled(false);

                    startResentTimer();

                    ToastHelper.showText(TempUserRegisterActivity.this, getString(R.string.note_msg_sent, phoneIdentifier));

                    updateNextButtonState();

                } else if (msg.obj instanceof RestMessage) {
                    RestMessage restMessage = (RestMessage) msg.obj;
                    L.i(TAG, "message.getErrorCode()=" + restMessage.getErrorCode());
                    // Most error codes restore the send link through updateVerificationCodeState;
                    // 1000003 and the 3001 to 3011 codes only show their message.
                    switch (restMessage.getErrorCode()) {

                        case 2035:
                            show2035ErrorAlert();
                            updateVerificationCodeState();

                            break;

                        case 2030:
                            ToastHelper.show(TempUserRegisterActivity.this, R.string.invalid_phone_format);
                            updateVerificationCodeState();
                            break;

                        case 2031:
                            ToastHelper.show(TempUserRegisterActivity.this, R.string.phone_code_already_sent);
                            updateVerificationCodeState();
                            break;

                        case 4100:
                        case 4102:
                            show4102ErrorAlert();
                            updateVerificationCodeState();
                            break;

                        case 2032:
                            ToastHelper.show(TempUserRegisterActivity.this, R.string.phone_already_reg);
                            updateVerificationCodeState();
                            // Unlike the other codes, this one also clears codeSent, so next stays
                            // unavailable until a new code is sent.
                            codeSent = false;
                            break;

                        case 9000003:
                            showPhoneRegisteredDialog();
                            updateVerificationCodeState();
                            break;

                        case 1000003:
                            showAccountDeletedDialog();
                            break;

                        case 2050:
                            ToastHelper.show(TempUserRegisterActivity.this, R.string.reg_error_phonenumber_lack_0);
                            updateVerificationCodeState();
                            break;

                        case 1000010:
                            updateVerificationCodeState();
                            ToastHelper.show(this, R.string.str_stop_regist_newuser);
                            break;

                        case 3001:
                            ToastHelper.show(this, R.string.falid_3001);
                            break;

                        case 3004:
                            ToastHelper.show(this, R.string.falid_3004);
                            break;

                        case 3007:
                            ToastHelper.show(this, R.string.falid_3007);
                            break;

                        case 3009:
                            ToastHelper.show(this, R.string.falid_3009);
                            break;

                        case 3011:
                            ToastHelper.show(this, R.string.falid_3011);
                            break;

                        default:
                            updateVerificationCodeState();
                            ToastHelper.show(TempUserRegisterActivity.this, R.string.http_connect_failure_exception);
                            break;
                    }

                    // Any RestMessage reply leaves next disabled.
                    nextButton.setEnabled(false);

                } else if (msg.obj instanceof Exception) {
                    Exception exception = (Exception) msg.obj;
                    L.e("failure with exception ", exception.getMessage());

                    updateVerificationCodeState();

                    ToastHelper.show(TempUserRegisterActivity.this, R.string.http_connect_failure_exception);
                    nextButton.setEnabled(false);
                } else if (msg.arg1 == 403) {

                    show4102ErrorAlert();
                    updateVerificationCodeState();
                    nextButton.setEnabled(false);
                }

                break;
            // Reply to an activation-code check: 200 opens the fill-in page, 400 and 403 show
            // messages for known codes, and every case re-enables next.
            case Msg.Business.BS_CHECK_ACTIVATION_CODE_RESPONSE:
                dismissWaitDialog();
                switch (msg.arg1) {

                    case HttpURLConnection.HTTP_OK:
                        nextButton.setEnabled(true);
                        openFillUserInfo();
                        break;

                    case HttpURLConnection.HTTP_BAD_REQUEST: {
                        // A 400 reply may carry no message; then only the button and clear icons
                        // are updated.
                        RestMessage message = (RestMessage) msg.obj;
                        if (message != null) {
                            switch (message.getErrorCode()) {
                                case 2034:
                                    ToastHelper.show(TempUserRegisterActivity.this, R.string.invalid_activation_code);
                                    break;

                                case 2037:
                                    showRegisterFailedDialog();
                                    break;
                            }
                        }

                        nextButton.setEnabled(true);
                        updateClearIcons();
                    }

                    break;

                    case HttpURLConnection.HTTP_FORBIDDEN: {
                        RestMessage message = (RestMessage) msg.obj;

                        if (message != null) {
                            switch (message.getErrorCode()) {
                                case 2030:
                                    ToastHelper.show(TempUserRegisterActivity.this, R.string.dial_error_invalid_nemo_number);
                                    break;

                            }
                        }

                        nextButton.setEnabled(true);
                        updateClearIcons();
                    }

                    break;
                    // Any other status logs obj and shows a generic network toast.
                    default:
                        if (msg.obj instanceof Exception) {
                            Exception exception = (Exception) msg.obj;
                            L.e("failure with exception, unknown.", exception);
                        } else {
                            L.e("failure with exception, unknown.", msg.obj.toString());
                        }

                        nextButton.setEnabled(true);
                        updateClearIcons();

                        ToastHelper.show(this, R.string.http_connect_failure_exception);
                        break;
                }
                break;

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands this activity to the toast interceptor when it leaves the foreground.
        InterceptToastManager.getInstance().schedule(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onServiceConnected(ServiceAidl service) {
        super.onServiceConnected(service);
        try {
            // Requests the pre-login server configuration as soon as the service is bound; a
            // RemoteException is only printed.
            service.serverConfigLoginBefore();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so its callbacks update this activity's views directly.
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            L.i(TAG, "onFinish:");
            // At the end of the count the send link is shown again, relabelled as resend and
            // enabled.
            updateVerificationCodeState();
            sendSmsText.setText(getResources().getString(R.string.resend));
            sendSmsText.setEnabled(true);
            resendCodeText.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining, rounded down: 59400 ms left shows 59.
            long sec = millisUntilFinished / 1000;
            L.i(TAG, "onTick:" + sec);
            resendCodeText.setText(getResources().getString(R.string.resend_verification_code, sec));
        }
    }
}
