/*
 * Shows the signed-in account's phone number, lets the user reveal or mask it, and puts the
 * change-phone flow behind a password check. Tapping the update-phone row opens a password dialog
 * whose input goes to verifyPasswordByUserId. Error code 200 opens UpdatePhoneActivity; any other
 * result shows a toast and re-shows the same dialog. A second path, account deletion, sends a
 * password through PasswordLoginPresenter. Its result, a BS_ACCOUNT_DELETE_PASSWORD_CHECK message
 * delivered to the handler from getMessenger, is routed to handleResponse. A changed number comes
 * back through onActivityResult and updates both the label and the cached profile.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.JalrovikBaseActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.JalrovikApiManager;
import com.valvirex.android.mvp.presenter.PasswordLoginPresenter;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.HttpStatus;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.view.RxView;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import contract.PasswordLoginView;

import kotlin.Unit;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class AccountInfoActivity extends JalrovikBaseActivity implements PasswordLoginView {

    /**
     * Used as the log tag and as the fragment tag for both password dialogs.
     */
    public static final String TAG = AccountInfoActivity.class.getSimpleName();

    /**
     * Intent extra key for the account number, which may arrive in a "prefix-number" form.
     */
    public static final String ACCOUNT = "account";

    /**
     * Request code that onActivityResult treats as the result of a phone change.
     */
    public static final int RESULT_CODE_CHANGE_PHONE = 1000;

    private View bindPhone;

    private View updatePhone;

    private View iconEntry;

    private ToggleButton passwordToggle;

    private String account;

    /**
     * Account-deletion password dialog, kept so showPwdDialog can show it again after a failed
     * check.
     */
    private InputDialogFragment dialog;

    /**
     * Change-phone password dialog, kept so showPasswordDialog can show it again after a failed
     * check.
     */
    private InputDialogFragment passwordDialog;

    /**
     * Progress dialog currently tracked; hideLoading sets it back to null.
     */
    private ProgressDialog2 waitingDialog;

    private PasswordLoginPresenter presenter;

    private DatabaseAccessor databaseAccessor;

    /**
     * Receives messages through the Messenger built in getMessenger and ignores every message type
     * except the deletion password check.
     */
    private static class AccountInfoHandler extends SafeHandler<AccountInfoActivity> {

        AccountInfoHandler(AccountInfoActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(AccountInfoActivity owner, Message msg) {
            if (msg.what == Msg.Business.BS_ACCOUNT_DELETE_PASSWORD_CHECK) {
                // The spinner is hidden before routing, so it goes away on success and on every
                // failure branch.
                owner.hideLoading();
                owner.handleResponse(msg);
            }
        }
    }

    /**
     * arg1 carries the HTTP status. On success it reads the stored login user and opens
     * AccountDeleteActivity with that user's cell phone; a null profile means nothing happens. On
     * failure the RestMessage error code picks the toast text. Codes 1000017 and 4103 show a modal
     * alert instead and do not reopen the dialog; all other codes reopen the deletion password
     * dialog so the user can retry.
     */
    private void handleResponse(Message msg) {
        if (msg.arg1 == HttpStatus.SUCCESS_OK.code()) {
            UserProfile profile = databaseAccessor.getLoginUser();
            if (profile != null) {
                // Hides the keyboard before leaving the screen.
                hideInputMethod();
                Intent intent = new Intent(this, com.valvirex.android.activity.business.actions.AccountDeleteActivity.class);
                intent.putExtra("account", profile.getCellPhone());
                startActivity(intent);
            }
        } else if (msg.obj instanceof RestMessage) {
            switch (((RestMessage) msg.obj).getErrorCode()) {
                case 2012:
                    showErrorTips(getString(R.string.srt_password_invalid_account));
                    showPwdDialog();
                    break;
                case 2013:
                    showErrorTips(getString(R.string.prompt_for_check_pwd_failed));
                    showPwdDialog();
                    break;
                case 1000017:
                    showLoginErrorDialog(getResources().getString(R.string.password_wrong_cross));
                    break;
                case 2090:
                    showErrorTips(getString(R.string.text_user_not_exist));
                    showPwdDialog();
                    break;
                case 4103:
                    showLoginErrorDialog(getResources().getString(R.string.delete_account_4103));
                    break;
                default:
                    showErrorTips(getString(R.string.http_connect_failure_exception));
                    showPwdDialog();
                    break;
            }
        } else {
            showErrorTips(getString(R.string.http_connect_failure_exception));
            showPwdDialog();
        }
    }

    @Override
    protected void beforeSetContentView() {
        // The light-status-bar flag exists only from API 23, where it darkens the icons on the
        // white bar. Below API 23 the translucent flag is cleared and bar drawing is enabled, so
        // that setting the color takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //更改状态栏字体颜色为黑色
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //更改状态栏颜色为白色；
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
    }

    @Override
    protected void initData() {
        databaseAccessor = new DatabaseAccessor();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initView() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        account = getIntent().getStringExtra(ACCOUNT);
        // Keeps only the part after the first dash, e.g. "86-12345" becomes "12345". Empty values
        // and values without a dash are shown as they are.
        if(!StringUtils2.isEmpty(account) && account.contains("-")){
            String[] strings = account.split("-");
            if(strings.length >= 2){
                account = strings[1];
            }
        }
        ((TextView) findViewById(R.id.tv_phone)).setText(account);
        bindPhone = findViewById(R.id.bind_phone);
        updatePhone = findViewById(R.id.update_phone);
        iconEntry = findViewById(R.id.icon_entry);
        passwordToggle = (ToggleButton) findViewById(R.id.toggle);

        // Opens the deletion password dialog; the same row is set to GONE at the end of this
        // method.
        findViewById(R.id.fl_account_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCheckPasswordDialog();
            }
        });

        // The bind-phone row and its arrow icon are shown only when phone modification is enabled
        // in the UI config.
        if (UiConfigPreferences.getInstance().isEnableModifyPhone()) {
            bindPhone.setVisibility(View.VISIBLE);
            iconEntry.setVisibility(View.VISIBLE);
        } else {
            bindPhone.setVisibility(View.GONE);
            iconEntry.setVisibility(View.GONE);
        }

        // Checked shows the number in clear text; unchecked masks it with the password
        // transformation.
        passwordToggle.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            if (isChecked) {
                ((TextView) findViewById(R.id.tv_phone)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                ((TextView) findViewById(R.id.tv_phone)).setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }));

        // throttleFirst drops taps within one second of the first one, so a double tap opens one
        // dialog. The config flag is checked again at click time.
        RxView.clicks(updatePhone).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe((Unit unit) -> {
            if (UiConfigPreferences.getInstance().isEnableModifyPhone()) {
                showVerifyPswDialog();
            }
        });
        findViewById(R.id.fl_account_delete).setVisibility(View.GONE);
    }

    @Override
    protected void release() {

    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is updated only when NEW_PHONE contains a dash and splits into at least two
        // parts. The full unsplit value is written into the service's cached profile. A
        // RemoteException is only printed, and the label is still refreshed.
        if (RESULT_CODE_CHANGE_PHONE == requestCode) {
            if (null == data) {
                return;
            }
            String newPhone = data.getStringExtra("NEW_PHONE");
            if(!StringUtils2.isEmpty(newPhone) && newPhone.contains("-")){
                String[] strings = newPhone.split("-");
                if(strings.length >= 2){
                    account = strings[1];
                }
            }
            try {
                getAIDLService().getLoginResponse().getUserProfile().setCellPhone(newPhone);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            ((TextView) findViewById(R.id.tv_phone)).setText(account);
        }
    }


    @Override
    public BasePresenter createPresenter() {
        // Kept in a field because the deletion dialog calls loginWithPassword on it.
        presenter = new PasswordLoginPresenter(this);
        return presenter;
    }

    @Override
    public BaseViewModel createViewModel() {
        // No view model is used by this screen.
        return null;
    }

    @Override
    public BaseView createView() {
        return this;
    }

    @Override
    protected Messenger getMessenger() {
        // A new handler wrapping this activity is created on each call; its messages reach
        // handleResponse.
        return new Messenger(new AccountInfoHandler(this));
    }

    @Override
    public void showLoading() {
        try {
            // Dismisses any tracked dialog before showing a new one, so only one is referenced.
            // Any exception is logged and swallowed.
            if (waitingDialog != null && !waitingDialog.isHidden()) {
                waitingDialog.dismissAllowingStateLoss();
            }
            waitingDialog = ProgressDialog2.show(getSupportFragmentManager(), getString(R.string.waiting_connecting), "showLoading");
            waitingDialog.setCancelable(false);
        } catch (Exception exe) {
            L.i(TAG, "showWaitingDialog, exe : " + exe.getMessage());
        }
    }

    @Override
    public void hideLoading() {
        // The reference is cleared after dismissal so showLoading starts fresh. If dismissal
        // throws, the line that clears it is skipped.
        try {
            if (waitingDialog != null) {
                waitingDialog.dismissAllowingStateLoss();
            }

            waitingDialog = null;
        } catch (Exception exe) {
            L.i(TAG, "dismissWaitingDialog, exe : " + exe.getMessage());
        }
    }

    @Override
    public void showErrorTips(String errorMsg) {
        XYToast.showShortToast(this, errorMsg);
    }

    /**
     * Builds a new non-cancelable password dialog each time, with input limited to 40 characters.
     * The primary button sends the raw, untrimmed input to checkPwdApi.
     */
    private void showVerifyPswDialog() {
        passwordDialog = new InputDialogFragment.InputDialogBuilder()
                .setTitle(getString(R.string.verify_password_title))
                .setInputHint(getString(R.string.verify_password_hint))
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .setMaxLength(40)
                .build();
        passwordDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {
            @Override
            public void onPrimaryButtonClicked(Button button, String input) {
                checkPwdApi(input);
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }

        });
        passwordDialog.setCancelable(false);
        passwordDialog.show(getSupportFragmentManager(), TAG);

    }

    private void checkPwdApi(String input){

        // Only an ErrorDataResponse with code 200 counts as success. Every other code, and any
        // other result type, shows a toast and re-shows the change-phone dialog. The lambda
        // returns null as the callback's return value.
        JalrovikApiManager.getInstance().verifyPasswordByUserId(UrlManager.getUserId(), input, o -> {
            if (o instanceof ErrorDataResponse) {
                switch (((ErrorDataResponse) o).getErrorCode()){
                    case 200:
                        hideInputMethod();
                        startActivity(new Intent(this, UpdatePhoneActivity.class));
                        break;
                    case 2013:
                        showErrorTips(getString(R.string.invalid_password));
                        showPasswordDialog();
                        break;
                    case 2012:
                        showErrorTips(getString(R.string.account_not_exist));
                        showPasswordDialog();
                        break;
                    case 2090:
                        showErrorTips(getString(R.string.http_connect_failure_exception));
                        showPasswordDialog();
                        break;
                    case 700:
                        showErrorTips(getString(R.string.http_connect_failure_exception));
                        showPasswordDialog();
                        break;
                    case 1000017:
                        showErrorTips(getString(R.string.password_wrong_cross));
                        showPasswordDialog();
                        break;
                    default:
                        showErrorTips(getString(R.string.http_connect_failure_exception));
                        showPasswordDialog();
                }

            }else {
                showErrorTips(getString(R.string.http_connect_failure_exception));
                showPasswordDialog();
            }
            return null;
        });
    }

    @Override
    public void showCheckPasswordDialog() {
        // The dialog body explains the identity check for account deletion and cannot be cancelled
        // by tapping outside.
        dialog = new InputDialogFragment.InputDialogBuilder()
                .setTitle(getString(R.string.password_verification))
                .setContentVisible(true)
                .setContent(getString(R.string.delete_account_identity_confim))
                .setInputHint(getString(R.string.delete_account_password))
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .build();

        dialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {
            @Override
            public void onPrimaryButtonClicked(Button button, String input) {
                // Sends the trimmed input with the current user id. On most failures
                // handleResponse shows this same dialog again.
                presenter.loginWithPassword(UrlManager.getUserId(), input.trim());
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }

        });

        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), TAG);
    }

    private void showLoginErrorDialog(String desc) {
        // Alert with a single confirm button and no second button.
        MessageDialog.showDialog(getSupportFragmentManager(), getResources().getString(R.string.dialog_alert_title), desc,
                getString(R.string.sure), null, desc);
    }

    private void showPasswordDialog() {

        // Shows the dialog again only if it has been built and is not already visible, which
        // avoids adding the fragment twice.
        if (passwordDialog != null && !passwordDialog.isVisible()) {
            passwordDialog.show(getSupportFragmentManager(), TAG);
        }

    }

    private void showPwdDialog() {

        // Same guard as showPasswordDialog, applied to the deletion dialog.
        if (dialog != null && !dialog.isVisible()) {
            dialog.show(getSupportFragmentManager(), TAG);
        }

    }
}
