/*
 * Lets the user set a new password for the phone number passed in the "phone" intent extra by
 * filling three fields: the old-password field, the new password and its confirmation. When the
 * view and remote service are ready it requests an SMS code, and replies come back through
 * onMessage. A successful send starts a 60-second countdown on the resend button; a failed send
 * stops it and re-enables the button. The save button is enabled only while all three fields are
 * non-empty. Saving checks the new password and calls the remote reset; success asks the service
 * to log out, and a BS_LOGOUT message opens the verification login screen on a cleared task.
 */
package com.valvirex.android.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.PasswordView;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
* @class SmsChangedPwdActivity
* @brief 输入新密码
*/
public class SmsChangedPwdActivity extends BaseMobileActivity {

    /**
     * Used both as the log tag and as the tag of the waiting dialog shown while a reset is
     * submitted.
     */
    private static final String TAG = "InputChangedPwdActivity";

    /**
     * The timer takes COUNTDOWN_SECONDS + 1 ticks, so the button shows every value from 60 down to
     * 0.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    private TextView resendView;

    private TextView saveView;

    /**
     * Handle of the latest countdown, set in onSubscribe; resetResendButton and onDestroy dispose
     * it to stop the ticks.
     */
    private Disposable resendTimerDisposable;

    private PasswordView newPwdInput;

    private PasswordView confirmPwdInput;

    private EditText oldPwdEdit;

    /**
     * Sent with every code request and with the reset call.
     */
    private String phone;

    /**
     * Read from the "IS_STRONG_PWD" extra, default false; picks both the rule submitPasswordReset
     * applies and the tip shown under the fields.
     */
    private boolean isStrongPwd;


    /**
     * Each failed local check shows a toast and returns before the waiting dialog appears, so
     * nothing reaches the service. The result arrives later as BS_RESET_PWD_RESPONSE in onMessage.
     * The old value is trimmed but the new and confirmation values are not, so surrounding spaces
     * are part of the new password.
     */
    private void submitPasswordReset() {
        hideInputMethod();
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdInput.getText().toString();
        // Strong mode requires checkStrongPassword to pass; otherwise only passwords that
        // isInvalidPassword flags are rejected.
        if (isStrongPwd) {
            if (!CheckUtil.checkStrongPassword(newPwd)) {
                XYToast.showShortToastRes(this, R.string.srt_password_rule_tips);
                return;
            }
        } else {
            if (CheckUtil.isInvalidPassword(newPwd)) {
                XYToast.showShortToastRes(this, R.string.srt_password_new_rule_toast);
                return;
            }
        }

        String duplicatePwd = confirmPwdInput.getText().toString();
        // Exact, case-sensitive comparison of the two new-password entries.
        if (!newPwd.equals(duplicatePwd)) {
            XYToast.showShortToastRes(this, R.string.prompt_for_check_duplicate_input);
            return;
        }

        try {
            // Shown before the remote call; the reset-response branches of onMessage other than
            // 200 dismiss it.
            showWaitingDialog(getString(R.string.text_loading_wait), TAG);
            getAIDLService().changePasswordReset(phone, oldPwd, newPwd, CommonUtils.getSerialNumber(this));
        } catch (RemoteException e) {
            L.i(TAG, e.getMessage());
        }
    }

    /**
     * Both call sites pass "sms". Returns silently when the service is not bound. The reply is
     * handled in onMessage as BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE, which dismisses this
     * waiting dialog.
     */
    private void sendVerificationCode(String type) {
        if (getAIDLService() == null) {
            return;
        }
        try {
            showWaitingDialog(getString(R.string.loading), getClass().getSimpleName());
            String sn = CommonUtils.getSerialNumber(this);
            getAIDLService().sendActivationCodeForResetPwd(phone, sn, type);
        } catch (RemoteException e) {
            L.w(TAG, "error while call sendActivationCode", e);
        }
    }

    /**
     * Single-button alert with no click listener; the last argument is the fragment tag. Shown for
     * reset-response error 2037.
     */
    private void show2037ErrorAlert() {
        MessageDialog.showAlert(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2037),
                getString(R.string.OK),
                null,
                "show2037ErrorAlert");
    }

    /**
     * Shown for send-response error 2035.
     */
    private void show2035ErrorAlert() {
        MessageDialog.showAlert(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title),
                getString(R.string.pwd_reset_error_2035),
                getString(R.string.OK),
                null,
                "show2035ErrorAlert");
    }

    /**
     * Used for error 4101 from either response, and for a send response whose arg1 is 403 with no
     * other payload match.
     */
    private void show4101ErrorAlert() {
        String msg = getString(R.string.pwd_reset_error_4101);
        MessageDialog.showAlert(getSupportFragmentManager(), getString(R.string.dialog_alert_title), msg, getString(R.string.OK), null, "show4101ErrorAlert");
    }

    /**
     * Used for send-response codes 4012 and 4100; the confirm callback is noOp.
     */
    private void show4102ErrorAlert() {
        String msg = getString(R.string.register_error_4102);
        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                () -> noOp(),
                null,
                getString(R.string.dialog_alert_title),
                msg,
                R.string.OK, -1);
    }

    /**
     * Empty callback passed as the prompt's confirm action.
     */
    private static void noOp() {
    }

    /**
     * interval(0, 1s) emits 0, 1, 2, … starting immediately, and take(61) keeps 0 through 60. The
     * map turns each tick into 60 − tick, so the button reads 60, 59, … 0. After the tick showing
     * 0, onComplete restores the resend label and enables the button. Each call starts a new
     * timer, and the field keeps only the newest handle.
     */
    private void startResentTimer() {
        Observable.interval(0L, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(COUNTDOWN_SECONDS + 1)
                .map((Long aLong) -> SmsChangedPwdActivity.this.countdownRemaining(aLong))
                .doOnSubscribe((Disposable disposable) -> SmsChangedPwdActivity.this.disableResendButton(disposable))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Saved so the countdown can be cancelled early when a send fails or the
                        // screen is destroyed.
                        SmsChangedPwdActivity.this.resendTimerDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Fills the resend_sms_tip format with the remaining seconds.
                        SmsChangedPwdActivity.this.resendView.setText(String.format(SmsChangedPwdActivity.this.getString(R.string.resend_sms_tip), aLong));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the last tick; resetResendButton sets the same state when a
                        // countdown is cut short.
                        SmsChangedPwdActivity.this.resendView.setText(SmsChangedPwdActivity.this.getResources().getString(R.string.resend));
                        SmsChangedPwdActivity.this.resendView.setEnabled(true);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back, including the back image, only closes this screen.
        finish();
    }

    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the light-status-bar flag gives dark icons on the white bar. Older versions
        // clear the translucent flag and enable bar-background drawing, so the white status-bar
        // colour takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_sms_changed_password);
        ImageView backView = (ImageView) findViewById(R.id.image_back_close);
        TextView titleView = (TextView) findViewById(R.id.tv_centet_title);
        titleView.setText(R.string.sms_pwdreset_title);
        saveView = (TextView) findViewById(R.id.tv_title_right);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(getString(R.string.save));
        oldPwdEdit = (EditText) findViewById(R.id.et_old_pwd);
        newPwdInput = (PasswordView) findViewById(R.id.text_input_pwd);
        confirmPwdInput = (PasswordView) findViewById(R.id.text_confirm_pwd);
        backView.setOnClickListener((view) -> {
            this.onBackPressed();
        });
        resendView = (TextView) findViewById(R.id.tv_resend);

        phone = getIntent().getStringExtra("phone");
        // Save starts disabled with the faded colour until the combined field check reports all
        // three fields filled.
        saveView.setEnabled(false);
        saveView.setTextColor(Color.parseColor("#4d3876ff"));
        Observable<CharSequence> old_pwdObservable = RxTextView.textChanges(oldPwdEdit);
        Observable<CharSequence> obs_input_pwd
                = RxTextView.textChanges(newPwdInput.getEditText());
        Observable<CharSequence> obs_confirm_pwd
                = RxTextView.textChanges(confirmPwdInput.getEditText());

        // combineLatest emits once each text stream has emitted, then again on every change,
        // re-running areInputsValid over the latest text of all three fields.
        Observable.combineLatest(old_pwdObservable, obs_input_pwd, obs_confirm_pwd,
                SmsChangedPwdActivity::areInputsValid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean valid) -> SmsChangedPwdActivity.this.updateSaveButtonState(valid));

        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so rapid taps send one request.
        RxView.clicks(saveView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Unit unit) -> SmsChangedPwdActivity.this.onSaveClicked(unit));

        RxView.clicks(resendView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Unit unit) -> SmsChangedPwdActivity.this.onResendClicked(unit));

        ImageView clearOldView = (ImageView) findViewById(R.id.iv_clear_old);
        // A second subscriber to the same text stream; it toggles the clear icon as the
        // old-password field is edited.
        old_pwdObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe((CharSequence text) -> SmsChangedPwdActivity.updateClearButtonVisibility(clearOldView, text));
        clearOldView.setOnClickListener((view) -> {
            oldPwdEdit.setText("");
        });

        // Strong mode shows the same rule text that submitPasswordReset uses as its rejection
        // toast.
        isStrongPwd = getIntent().getBooleanExtra("IS_STRONG_PWD", false);
        TextView tipsView = findViewById(R.id.tv_strong_tips);
        if (isStrongPwd) {
            tipsView.setText(R.string.srt_password_rule_tips);
        } else {
            tipsView.setText(R.string.srt_password_new_rule_tips);
        }
    }

    @Override protected void onDestroy() {
        // Stops a running countdown so it no longer updates views after the activity is destroyed.
        if (resendTimerDisposable != null && !resendTimerDisposable.isDisposed()) {
            resendTimerDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Dispatches on message.what: logout, code-send response, or reset response; other messages
     * are ignored.
     */
    @Override
    public void onMessage(Message message) {
        if (message.what == Msg.Business.BS_LOGOUT) {
            Intent intent = new Intent(this, VerificationLoginActivity.class);
            // NEW_TASK with CLEAR_TASK removes this screen and the screens beneath it, so back
            // cannot return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (message.what == Msg.Business.BS_SEND_ACTIVATION_CODE_RESET_PWD_RESPONSE) {
            dismissWaitingDialog();
            // A null payload means the code was sent: start the countdown and confirm by toast.
            if (message.obj == null) {
                startResentTimer();
                XYToast.showShortToast(this, getString(R.string.note_msg_sent, phone));
                return;
            } else if (message.obj instanceof RestMessage) {
                // Every RestMessage first restores the resend button, then its error code picks a
                // toast or alert; unlisted codes only restore the button.
                RestMessage restMessage = (RestMessage) message.obj;
                resetResendButton();
                switch (restMessage.getErrorCode()) {
                    case 2030:
                        XYToast.showShortToastRes(this, R.string.invalid_phone_format);
                        break;
                    case 2031:
                        XYToast.showShortToastRes(this, R.string.phone_code_already_sent);
                        break;
                    case 2036:
                        XYToast.showShortToastRes(this, R.string.invalid_phone_number);
                        break;
                    case 4101:
                        show4101ErrorAlert();
                        break;
                    case 4012:
                    case 4100:
                        show4102ErrorAlert();
                        break;
                    case 2050:
                        XYToast.showShortToastRes(this, R.string.string_login_fail_sms);
                        break;
                    case 2035:
                        show2035ErrorAlert();
                          break;
                    default:
                        break;
                }
            } else if (message.obj instanceof Exception) {
                // Transport failure: restore the button, log, and show a generic connection error.
                resetResendButton();
                L.e("failure with exception", ((Exception) message.obj).getMessage());
                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
            } else if(message.arg1 == 403){
                resetResendButton();
                show4101ErrorAlert();
            }return;
        } else if (message.what == Msg.Business.BS_RESET_PWD_RESPONSE) {
            // On 200 the waiting dialog is left open and logout is requested; if the service then
            // posts BS_LOGOUT, the first branch opens the login screen.
            if (message.arg1 == 200) {//success
                try {
                    getAIDLService().logout();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (message.arg1 == 400) {//failure
                // For 400, obj is treated as a RestMessage; a null payload or an unlisted code
                // only dismisses the dialog.
                dismissWaitingDialog();
                //=========For processing error code between backend and client.
                RestMessage restMessage = (RestMessage) message.obj;
                if (null != restMessage) {
                    switch (restMessage.getErrorCode()) {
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
                        case 4101:
                            show4101ErrorAlert();
                            break;
                        case 3080:
                            XYToast.showShortToastRes(this, R.string.jalrovik_custom_password_unsuitable);
                            break;
                        default:
                            break;
                    }
                }
            } else if (message.arg1 == 403) {
                // For 403 only code 2030 produces a message; others just dismiss the dialog.
                dismissWaitingDialog();
                RestMessage restMessage = (RestMessage) message.obj;
                if (null != restMessage) {
                    switch (restMessage.getErrorCode()) {
                        case 2030:
                            XYToast.showShortToastRes(this, R.string.dial_error_invalid_nemo_number);
                            break;
                        default:
                    }
                }
            } else {
                // Any other arg1 is treated as a connection problem, and obj is logged either as
                // an exception or as text.
                dismissWaitingDialog();
                //network is bad or others.
                if (message.obj instanceof Exception) {
                    L.e("failure with exception, unknown.", (Exception) message.obj);
                } else {
                    L.e("failure with exception, unknown.", message.obj.toString());
                }

                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidl) {
        super.onViewAndServiceReady(aidl);
        // Requests the first code as soon as the service is available, so the countdown starts
        // without a tap on resend.
        sendVerificationCode("sms");
    }

    /**
     * True only when all three fields are non-empty; content is not compared here. The throws
     * clause matches the RxJava functional interfaces this is used as.
     */
    private static Boolean areInputsValid(CharSequence oldPWDCs, CharSequence newPwdCS, CharSequence confirmPwdCS) throws Throwable {
        return StringUtils2.isNotEmpty(oldPWDCs.toString())
                && StringUtils2.isNotEmpty(newPwdCS.toString())
                && StringUtils2.isNotEmpty(confirmPwdCS.toString());
    }

    private void updateSaveButtonState(Boolean valid) throws Throwable {
        // The enabled and disabled colours share the same RGB and differ only in the alpha byte,
        // so a disabled button looks faded.
        int btnNextColor = valid.booleanValue() ? Color.parseColor("#ff3876ff") : Color.parseColor("#4d3876ff");
        saveView.setEnabled(valid.booleanValue());
        saveView.setTextColor(btnNextColor);
    }

    private void onSaveClicked(Unit unit) throws Throwable {
        submitPasswordReset();
    }

    private void onResendClicked(Unit unit) throws Throwable {
        sendVerificationCode("sms");
    }

    private static void updateClearButtonVisibility(ImageView iv, CharSequence text) throws Throwable {
        // The clear icon shows while the field has at least one character and is removed from
        // layout when the field is empty.
        if (text.toString().length() > 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Maps tick 0..60 to 60..0; for example, tick 15 shows 45 seconds left.
     */
    private Long countdownRemaining(Long step) throws Throwable {
        return COUNTDOWN_SECONDS - step;
    }

    /**
     * Runs at subscription, before the first tick, so the button is disabled for the whole
     * countdown.
     */
    private void disableResendButton(Disposable disposable) throws Throwable {
        resendView.setEnabled(false);
    }

    /**
     * Called on every failed send so the user can retry at once instead of waiting out the
     * countdown.
     */
    private void resetResendButton() {
        if (resendTimerDisposable != null && !resendTimerDisposable.isDisposed()) {
            resendTimerDisposable.dispose();
        }
        resendView.setText(R.string.resend);
        resendView.setEnabled(true);
    }
}
