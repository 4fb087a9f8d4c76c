/*
 * Signs the user in with account and password through the bound service in two asynchronous steps,
 * both answered in onMessage: first the login reply, then the server-config reply. onLoginClick
 * checks the input, disables the button and shows the waiting dialog. login then builds the
 * LoginParams and calls loginEncode. A reply carrying a LoginResponse triggers fetchServerConfig,
 * and a 200 config reply stores the login mode and replaces the task with MainActivity. Each
 * failure path goes through onLoginFailed, which undoes the button and dialog state set on the
 * click.
 */
package com.valvirex.android.activity.login;

import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.RSAUtil;
import com.valvirex.android.utils.SecurityCodeUtils;
import com.valvirex.shared.Msg;

/**
 * Password login with an account (phone number or email). The password is sent SHA-512 hashed
 * and encrypted with the server's login key, which is fetched first when none is stored. Once
 * the service has the login (4080) and the server config (4087), the home screen opens.
 */
public class LoginActivity extends BaseMobileActivity {

    private static final String TAG = "LoginActivity";

    private EditText accountInput;
    private EditText passwordInput;
    /**
     * Kept as a field so that failures can re-enable it. It stays disabled while a login is in
     * flight, which blocks a second request.
     */
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service signs in through the REST client, set up here for the current server.
        RestManager.getInstance().init(this);
        setContentView(R.layout.activity_login);
        accountInput = findViewById(R.id.et_account);
        passwordInput = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.bt_login);
        loginButton.setOnClickListener(v -> onLoginClick());
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> startActivity(new Intent(this, ForgetPwdActivity.class)));
        findViewById(R.id.tv_code_login).setOnClickListener(v -> {
            startActivity(new Intent(this, VerificationLoginActivity.class));
            finish();
        });
    }

    private void onLoginClick() {
        hideInputMethod();
        // The account is trimmed but the password is taken as typed, so leading or trailing spaces
        // stay part of it.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            XYToast.showShortToastRes(this, R.string.login_input_account_password);
            return;
        }
        loginButton.setEnabled(false);
        showWaitingDialog(getString(R.string.text_loading_wait), TAG);
        // With no stored login key, the login waits for reGetLoginPublicKey, and its callback
        // reads both fields again. Otherwise it goes straight to login.
        if (TextUtils.isEmpty(AppConfigPreference.getInstance().getRsaPublicKeyLogin())) {
            reGetLoginPublicKey(this::onLoginKeyFetched);
        } else {
            login(account, password);
        }
    }

    /**
     * Reads the fields again instead of reusing the values from the click, so edits made while the
     * key was being fetched are used. A failed fetch only resets the UI and shows no toast. It
     * returns null because the result type is Void.
     */
    private Void onLoginKeyFetched(Boolean fetched) {
        if (fetched) {
            login(accountInput.getText().toString().trim(), passwordInput.getText().toString());
        } else {
            onLoginFailed();
        }
        return null;
    }

    private void login(String account, String password) {
        String publicKey = AppConfigPreference.getInstance().getRsaPublicKeyLogin();
        String encrypted = RSAUtil.encryptByPublicKey(SecurityCodeUtils.SHA512(password), publicKey);
        VulturePreferences preferences = new VulturePreferences(this);
        // Besides the account and the encrypted password, the params carry the CPU frequency, core
        // count and CPU name stored in VulturePreferences, and the device serial number.
        LoginParams params = new LoginParams(account, encrypted, preferences.getCpuFrequency(),
                preferences.getCpuCoreCount(), preferences.getCpuName(), CommonUtils.getSerialNumber(this), 1);
        params.setPubKey(publicKey);
        try {
            // This only starts the login; the outcome arrives as BS_LOGIN_RESPONSE in onMessage.
            getAIDLService().loginEncode(params);
        } catch (RemoteException e) {
            L.e(TAG, e);
            onLoginFailed();
        }
    }

    private void onLoginFailed() {
        dismissWaitingDialog();
        loginButton.setEnabled(true);
    }

    @Override
    protected void onMessage(Message msg) {
        // A LoginResponse object counts as success without looking at arg1. Anything else resets
        // the button and the dialog before the error is shown. A RestMessage is handled by its
        // error code, and any other obj, null included, gets the connection-failure toast.
        if (msg.what == Msg.Business.BS_LOGIN_RESPONSE) {
            if (msg.obj instanceof LoginResponse) {
                fetchServerConfig();
                return;
            }
            onLoginFailed();
            if (msg.obj instanceof RestMessage) {
                handleLoginError((RestMessage) msg.obj);
            } else {
                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
            }
        } else if (msg.what == Msg.Business.BS_SERVER_CONFIG_RESPONSE) {
            // On a 200 config reply the login mode is stored, and MainActivity starts in a fresh
            // task that clears the screens of the login flow. putPendingMeeting adds the meeting
            // number of a pending link, if there is one.
            if (msg.arg1 == 200) {
                new VulturePreferences(this).saveValue("loginMode", "loginModeXy");
                dismissWaitingDialog();
                Intent main = new Intent(this, MainActivity.class);
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                VerificationLoginActivity.putPendingMeeting(main);
                startActivity(main);
                finish();
            } else {
                onLoginFailed();
                XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
            }
        }
    }

    private void fetchServerConfig() {
        try {
            // If the config request cannot be started, the UI is reset the same way as after a
            // failed login.
            getAIDLService().fetchServerConfig(true, true);
        } catch (RemoteException e) {
            L.e(TAG, e);
            onLoginFailed();
        }
    }

    private void handleLoginError(RestMessage message) {
        switch (message.getErrorCode()) {
            case 1000007:
                // The stored login key is outdated: fetch the current one and log in again.
                loginButton.setEnabled(false);
                // onLoginFailed already ran before this switch, so the disabled button and the
                // dialog are set again for the retry.
                showWaitingDialog(getString(R.string.text_loading_wait), TAG);
                reGetLoginPublicKey(this::onLoginKeyFetched);
                break;
            case 2043:
                // Two-factor authentication
                Intent doubleCheck = new Intent(this, DoubleCheckActivity.class);
                // The two-factor screen gets the login type and the account from the error's
                // detail. This screen stays open underneath, with its button already re-enabled.
                doubleCheck.putExtra("loginType", message.getDetail().getNeedLoginType());
                doubleCheck.putExtra("account", message.getDetail().getAccount());
                startActivity(doubleCheck);
                break;
            // Error 3080 opens the same reset screen as 2040 below, but with isStrongPwd set to
            // true.
            case 3080:
                goToResetPwd(true);
                break;
            case 2040:
                // The password must be changed before it signs in again
                goToResetPwd(false);
                break;
            // Any other error code gets a dialog saying that the account and password do not
            // match.
            default:
                MessageDialog.show(getSupportFragmentManager(), getString(R.string.dialog_alert_title),
                        getString(R.string.login_failure_accound_pwd_no_match), getString(R.string.sure), null, "loginError");
                break;
        }
    }

    /**
     * Hands the reset screen the trimmed account and the password as typed under EXTRA_OLD_PWD.
     * This screen is not finished.
     */
    private void goToResetPwd(boolean isStrongPwd) {
        Intent reset = new Intent(this, ResetPwdActivity.class);
        reset.putExtra(ResetPwdActivity.EXTRA_ACCOUNT, accountInput.getText().toString().trim());
        reset.putExtra(ResetPwdActivity.EXTRA_OLD_PWD, passwordInput.getText().toString());
        reset.putExtra(ResetPwdActivity.EXTRA_IS_STRONG_PWD, isStrongPwd);
        startActivity(reset);
    }
}
