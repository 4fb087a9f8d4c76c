/*
 * Runs the account deletion flow on one screen: a throttled button asks the presenter whether
 * deletion is allowed, a passing check opens an SMS code dialog, a verified code opens a final
 * confirmation, and confirming deletes the account and returns to login. Each presenter result
 * comes back as a Message to the nested handler, which hides the loading dialog and routes by
 * message type to the matching handle method. The code typed in the dialog is kept in smsCode and
 * reused for the delete call. The countdown subscription is kept in disposable so it can be
 * stopped when the dialog is cancelled or the screen is released.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.graphics.Color;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.JalrovikBaseActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.mvp.presenter.AccountSecurityPresenter;
import com.valvirex.android.rest.model.HttpStatus;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.delete.DeleteCheckResponse;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.view.RxView;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import contract.PhoneVerifyView;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * 帐号注销 - 授权码输入页面
 */
public class AccountDeleteActivity extends JalrovikBaseActivity implements PhoneVerifyView {

    public static final String TAG = "AccountDeleteActivity";
    private static final int RESENT_COUNT =  60;

    private Disposable disposable;
    private AccountSecurityPresenter presenter;
    private ProgressDialog2 waitingDialog;
    private TextView tvSms;
    private String smsCode;
    private InputDialogFragment inputDialog;
    private String account;

    @Override
    protected void beforeSetContentView() {
        // Both branches paint the status bar white. From Android M the light-status-bar flag turns
        // the bar icons dark so they stay visible on white. Below M the translucent flag is
        // cleared and the draw-bar-backgrounds flag added so the color set next takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field because the click stream, the dialog listeners and the message handlers
        // all call it directly.
        presenter = new AccountSecurityPresenter(this);
        return presenter;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_delete;
    }

    @Override
    protected void initData() {
        // May be null if the caller sets no extra; the SMS request and code check below are
        // skipped when it is empty.
        account = getIntent().getStringExtra("account");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A press starts the flow by checking that the account may be deleted. Errors are only logged.
        RxView.clicks(findViewById(R.id.bt_delete))
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> presenter.checkDeletePermission(), e -> L.i(TAG, "error: " + e.getMessage()));
    }

    @Override
    protected void updateView() { }

    @Override
    protected void release() {
        // Stops the resend countdown so its callbacks do not keep updating dialog views after the
        // screen is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected Messenger getMessenger() {
        // Presenter results are delivered as Messages through this handler, and their what values
        // pick the branch in AccountDeleteHandler.
        return new Messenger(new AccountDeleteHandler(this));
    }

    @Override
    public void showAuthentication() {
        // Builds a new dialog on each call and keeps it in inputDialog, so the error handlers can
        // show it again after a wrong code.
        inputDialog = new InputDialogFragment.InputDialogBuilder()
                .setTitle(getString(R.string.delete_account_identity))
                .setContentVisible(true)
                .setDialogType(1)
                .setContent(getString(R.string.delete_account_sms_confim, account))
                .setInputHint(getString(R.string.jalrovik_login_verify_hint))
                .setInputType(0x81)
                .build();

        // Not cancelable, so the dialog closes only through its buttons.
        inputDialog.setCancelable(false);
        inputDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {
            @Override
            public void onPrimaryButtonClicked(Button button, String content) {
                hideInputMethod();
                // Stored trimmed because the same code is sent again later with destroyAccount in
                // the confirmation step.
                smsCode = content.trim();
                if (!StringUtils2.isEmpty(account)) {
                    presenter.verifySmsCode(account, smsCode);
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {
                // Cancelling stops any running countdown; the next send click starts a fresh one.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onSmsSendOnClicked(TextView sendMessage) {
                // Kept so that handleSmsResponse can start the countdown on this view once the
                // server reports the SMS as sent.
                tvSms = sendMessage;
                if (!StringUtils2.isEmpty(account)) {
                    presenter.requestSmsCode(account);
                }
            }
        });
        inputDialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void showAccountDeleteConfirm() {
        DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setPrimaryButtonBg(R.drawable.bg_red_style_button)
                .setTitle(getString(R.string.delete_account))
                .setContent(getString(R.string.delete_account_confirm))
                .setPrimaryButtonText(getString(R.string.delete_account_now))
                .setTag("showAccountDeleteConfirm")
                .build();

        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // Uses the code verified in the previous step together with the current user id
                // and the account from the intent.
                presenter.destroyAccount(smsCode, UrlManager.getUserId(), account);
            }

            @Override
            public void onSecondButtonClicked(Button button) { }
        });

        dialog.setCancelable(false);
        dialog.show(this);
    }

    @Override
    public void showAccountDeleteFailure(DeleteCheckResponse response) {
        // Falls back to the bundled number when the configured service line is empty.
        String phoneNumber = UrlManager.getInstance().getServiceLine();
        if (phoneNumber.isEmpty())
            phoneNumber = getString(R.string.service_phone_number);
        String content = getString(R.string.delete_account_fail, phoneNumber);

        //检查绑定Nemo
        if (!response.bindNemo.isPassed()) {
            // Only a failed bindNemo check gets its own message; when only inEnterprise fails the
            // generic failure text built above is kept.
            content = getString(R.string.delete_account_fail_bind_nemo, phoneNumber);
        }

        DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                .setPrimaryButtonBg(R.drawable.bg_dialog_button_style)
                .setTitle(getString(R.string.account_deletion_failed))
                .setContent(content)
                .setPrimaryButtonText(getString(R.string.call_customer_service))
                .setTag("showAccountDeleteConfirm")
                .build();

        // Copied into an effectively final local because the anonymous listener below captures it,
        // and phoneNumber is reassigned above.
        String finalPhoneNumber = phoneNumber;
        dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                try {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + finalPhoneNumber.replace("-", "")));
                    // When no app can handle the dial intent, a toast is shown instead of starting
                    // an activity that could not open.
                    if (getPackageManager().resolveActivity(dialIntent, 0) != null) {
                        startActivity(dialIntent);
                    } else {
                        XYToast.showToast(AccountDeleteActivity.this, getResources().getString(R.string.grant_make_call), Toast.LENGTH_SHORT);
                    }
                } catch (SecurityException e) {
                    XYToast.showToast(AccountDeleteActivity.this, getResources().getString(R.string.grant_make_call), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });

        dialog.setCancelable(false);
        dialog.show(this);
    }

    @Override
    public void showLoading() {
        try {
            // Closes a dialog that is still open before showing a new one, so repeated calls do
            // not stack progress dialogs.
            if (waitingDialog != null && !waitingDialog.isHidden()) {
                waitingDialog.dismissAllowingStateLoss();
            }
            waitingDialog = ProgressDialog2.show(getSupportFragmentManager(),
                    getString(R.string.waiting_connecting), TAG + "showLoading");
            waitingDialog.setCancelable(false);
        } catch (Exception e) {
            L.i(TAG, "showWaitingDialog, exe : " + e.getMessage());
        }
    }

    @Override
    public void hideLoading() {
        try {
            if (waitingDialog != null) {
                waitingDialog.dismissAllowingStateLoss();
            }
            // Cleared even when no dialog was showing, so the next showLoading starts from null.
            waitingDialog = null;
        } catch (Exception e) {
            L.i(TAG, "dismissWaitingDialog, exe : " + e.getMessage());
        }
    }

    @Override
    public void showErrorTips(String content) {
        XYToast.showShortToast(this, content);
    }

    private void handleAccountDeleteResopnse(Message msg) {
        // Success is read from arg1 as an HTTP code. Error details are read only when obj is a
        // RestMessage; any other failure gets the generic connection message.
        if (msg.arg1 == HttpStatus.SUCCESS_OK.code()) {
            presenter.logout();

            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login
            // screen cannot return to this deleted account's screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("intent_flag_out_from", false);
            startActivity(intent);

            //弹窗提示注销成功
            showErrorTips(getString(R.string.account_has_been_deleted));
        } else if (msg.obj instanceof RestMessage) {
            int errorCode = ((RestMessage) msg.obj).getErrorCode();
            switch (errorCode) {
                //用户名或密码错误
                case 2012:
                    showErrorTips(getString(R.string.srt_password_invalid_account));
                    break;
                //验证码错误
                case 2034:
                case 2037:
                    showErrorTips(getString(R.string.string_vertification_code_error));
                    // After a wrong code the input dialog is shown again if hidden, so the user
                    // can retry without starting over.
                    if (inputDialog != null && !inputDialog.isVisible())
                        inputDialog.show(getSupportFragmentManager(), TAG);
                    break;
                //密码错误
                case 2013:
                    showErrorTips(getString(R.string.prompt_for_check_pwd_failed));
                    break;
                case 1000001:
                case 1000002:
                    showErrorTips(getString(R.string.account_deletion_failed));
                    break;
                //帐号不存在
                case 2090:
                    showErrorTips(getString(R.string.text_user_not_exist));
                    break;
                default:
                    showErrorTips(getString(R.string.http_connect_failure_exception));
                    break;
            }
        } else {
            showErrorTips(getString(R.string.http_connect_failure_exception));
        }
    }

    private void handleSmsResponse(Message msg) {
        // A null obj means the SMS was sent. The countdown starts only if the send view captured
        // from the dialog is still visible.
        if (msg.obj == null) {
            if (tvSms != null && tvSms.getVisibility() == View.VISIBLE) {
                startResentTimer(tvSms);
            }
            XYToast.showShortToast(this, this.getString(R.string.note_msg_sent, account));

        } else if (msg.obj instanceof RestMessage) {
            RestMessage message = (RestMessage) msg.obj;
            L.i(TAG, "message.getErrorCode()=" + message.getErrorCode());
            switch (message.getErrorCode()) {
                //手机号码格式错误
                case 2030:
                    XYToast.showShortToastRes(this, R.string.invalid_phone_format);
                    break;
                //此手机验证码已发送
                case 2031:
                    XYToast.showShortToastRes(this, R.string.phone_code_already_sent);
                    break;
                //手机号码已注册
                case 2032:
                    XYToast.showShortToastRes(this, R.string.phone_already_reg);
                    break;
                case 2050:
                    XYToast.showShortToastRes(this, R.string.reg_error_phonenumber_lack_0);
                    break;
                //冲突登录
                case 2009:
                    XYToast.showShortToastRes(this, R.string.conflict_login_text);
                    break;
                case 2037:
                    XYToast.showShortToastRes(this, R.string.string_vertification_login_fail);
                    break;
                case 2035:
                    show2035ErrorAlert();
                    break;
                case 4100:
                case 4102:
                    show4102ErrorAlert();
                    break;
                // Error codes not listed above show nothing to the user.
                default:
                    break;
            }

        } else if (msg.obj instanceof Exception) {
            L.e("failure with exception", ((Exception) msg.obj).getMessage());
            XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
        } else if (msg.arg1 == 403) {
            show4101ErrorAlert();
        }
    }

    private void handleSmsCheckResponse(Message msg) {
        // On success the final confirmation opens. On failure the input dialog is shown again in
        // every case, but only codes 2034 and 2037 add a toast; other RestMessage codes show no
        // message.
        if (msg.arg1 == HttpStatus.SUCCESS_OK.code()) {
            showAccountDeleteConfirm();
        } else {
            if (msg.obj instanceof RestMessage) {
                int errorCode = ((RestMessage) msg.obj).getErrorCode();
                if (errorCode == 2034 || errorCode == 2037) {
                    XYToast.showShortToastRes(this, R.string.string_vertification_code_error);
                }
            } else {
                showErrorTips(getString(R.string.http_connect_failure_exception));
            }
            if (inputDialog != null && !inputDialog.isVisible())
                inputDialog.show(getSupportFragmentManager(), TAG);
        }
    }

    private void show2035ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_2035),
                getString(R.string.OK), null, "show2035ErrorAlert");
    }

    private void show4101ErrorAlert() {
        MessageDialog.show(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title), getString(R.string.pwd_reset_error_4101),
                getString(R.string.OK), null, "show4101ErrorAlert");
    }

    private void show4102ErrorAlert() {

        // The empty lambda gives the dialog's button no extra action.
        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                ()->{
                },
                null, getString(R.string.dialog_alert_title),
                getString(R.string.register_error_4102), R.string.OK, -1);
    }

    private void startResentTimer(final TextView textView) {
        // interval starts at 0 with no delay and take keeps RESENT_COUNT + 1 ticks, so map turns
        // ticks 0..60 into 60..0. The label counts down from 60 at once to 0, then onComplete
        // restores it.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take((long) RESENT_COUNT + 1)
                .map((aLong) -> (long) RESENT_COUNT - aLong)
                .doOnSubscribe(as -> {
                    // While counting down the view is dimmed and not clickable, so a new SMS
                    // cannot be requested until the countdown completes.
                    textView.setTextColor(Color.parseColor("#cc393946"));
                    textView.setClickable(false);
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        textView.setText(getResources().getString(R.string.resend));
                        textView.setTextColor(Color.parseColor("#ff3876ff"));
                        textView.setClickable(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that release and the dialog's second button can stop the
                        // countdown early; a later countdown replaces this reference.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        textView.setText(String.format(getString(R.string.resend_sms_tip), aLong));
                    }

                    @Override
                    public void onError(Throwable throwable) { }
                });
    }

    private static class AccountDeleteHandler extends SafeHandler<AccountDeleteActivity> {

        AccountDeleteHandler(AccountDeleteActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(AccountDeleteActivity ref, Message msg) {
            // Each handled case hides the loading dialog before acting, so it is closed whatever
            // the result; a message type not listed here is ignored.
            switch (msg.what) {
                case Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE:
                    ref.hideLoading();
                    ref.handleSmsResponse(msg);
                    break;
                case Msg.Business.BS_ACCOUNT_DELETE_PERMISSION_CHECK:
                    ref.hideLoading();
                    if (msg.obj instanceof DeleteCheckResponse) {
                        DeleteCheckResponse response = (DeleteCheckResponse) msg.obj;
                        DeleteCheckResponse.BindNemo bindNemo = response.bindNemo;
                        DeleteCheckResponse.InEnterprise inEnterprise = response.inEnterprise;
                        // The code dialog opens only when both checks pass; if either fails, a
                        // dialog with the customer service number is shown instead.
                        if (bindNemo.isPassed() &&  inEnterprise.isPassed()) {
                            ref.showAuthentication();
                        } else {
                            ref.showAccountDeleteFailure(response);
                        }
                    } else {
                        // A result that is not a DeleteCheckResponse is treated as a connection
                        // failure.
                        ref.showErrorTips(ref.getString(R.string.http_connect_failure_exception));
                    }
                    break;
                case Msg.Business.BS_ACCOUNT_DELETE:
                    ref.hideLoading();
                    ref.handleAccountDeleteResopnse(msg);
                    break;
                case Msg.Business.BS_CHECK_ACTIVATION_CODE_RESPONSE:
                    ref.hideLoading();
                    ref.handleSmsCheckResponse(msg);
                    break;
            }
        }
    }
}
