package com.valvirex.android.activity.login;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.shared.Msg;

import java.lang.ref.SoftReference;

/**
 * The login screen the app opens on when nobody is signed in: a phone number and the code the
 * server sends to it by SMS. It also leads to the password login, to joining a meeting without an
 * account, to registering and to the other ways of signing in.
 * <p>
 * Extras: "kicked_out_alert", the prompt shown after the user was signed out; the link data the
 * splash screen packs (a token sign-in or a meeting to join), handed on to the guest screen.
 */
public class VerificationLoginActivity extends BaseMobileActivity {

    private static final String TAG = "VerificationLoginActivity";
    private static final int REQUEST_COUNTRY_CODE = 1;

    /**
     * The meeting number of the link the app was opened with, joined once a login succeeds,
     * whichever login screen it succeeds on.
     */
    public static SoftReference<String> roomNumberRef;

    private TextView countryCodeView;
    private EditText phoneInput;
    private EditText codeInput;
    private Button loginButton;
    private String countryCode = "86";
    /**
     * Set while this screen's own login runs: the service's login replies reach every screen
     * bound to it, also this one under a screen that registers or resets a password.
     */
    private boolean signingIn;

    /**
     * Puts the meeting number of the link the app was opened with on the intent that opens the
     * home screen, which then joins it; the number is used once.
     */
    static void putPendingMeeting(Intent main) {
        String roomNumber = roomNumberRef == null ? null : roomNumberRef.get();
        if (!TextUtils.isEmpty(roomNumber)) {
            main.putExtra("meeting_number", roomNumber);
        }
        roomNumberRef = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service signs in through the REST client, set up here for the current server.
        RestManager.getInstance().init(this);
        setContentView(R.layout.activity_verification_login);
        countryCodeView = findViewById(R.id.tv_country_code);
        phoneInput = findViewById(R.id.et_phone_number);
        codeInput = findViewById(R.id.et_sms_code);
        loginButton = findViewById(R.id.bt_login);
        countryCodeView.setOnClickListener(v -> startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_COUNTRY_CODE));
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        loginButton.setOnClickListener(v -> login());
        findViewById(R.id.tv_password_login).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        findViewById(R.id.tv_join_meeting).setOnClickListener(v -> startActivity(new Intent(this, AnonymousAttendConferenceActivity.class).putExtras(getIntent())));
        findViewById(R.id.tv_register).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        findViewById(R.id.tv_other_login).setOnClickListener(v -> startActivity(new Intent(this, OtherLoginChooseActivity.class)));

        // A link opened while signed out: the guest screen runs its token sign-in or joins its meeting
        if (savedInstanceState == null && (getIntent().hasExtra("loginToken") || getIntent().hasExtra("roomNumber"))) {
            startActivity(new Intent(this, AnonymousAttendConferenceActivity.class).putExtras(getIntent()));
        }

        String kickedOutAlert = getIntent().getStringExtra("kicked_out_alert");
        if (!TextUtils.isEmpty(kickedOutAlert)) {
            MessageDialog.show(getSupportFragmentManager(), getString(R.string.dialog_alert_title), kickedOutAlert,
                    getString(R.string.sure), null, "kickedOutAlert");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data != null) {
            countryCode = data.getStringExtra(CountryCodeActivity.PARAM_COUNTRY_CODE_KEY);
            countryCodeView.setText(String.format("+%s", countryCode));
        }
    }

    /**
     * The account the server knows the phone by, e.g. "+86-13800000000".
     */
    private String getPhoneAccount() {
        return "+" + countryCode + "-" + phoneInput.getText().toString().trim();
    }

    private void sendCode() {
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            XYToast.showShortToastRes(this, R.string.login_input_phone);
            return;
        }
        try {
            showWaitingDialog(getString(R.string.text_loading_wait), TAG);
            getAIDLService().sendActivationCode(getPhoneAccount(), CommonUtils.getSerialNumber(this), "smsCodeLogin", "");
        } catch (RemoteException e) {
            L.e(TAG, e);
            dismissWaitingDialog();
        }
    }

    private void login() {
        hideInputMethod();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim()) || TextUtils.isEmpty(code)) {
            XYToast.showShortToastRes(this, R.string.login_input_phone_code);
            return;
        }
        VulturePreferences preferences = new VulturePreferences(this);
        CodeLoginParams params = new CodeLoginParams(getPhoneAccount(), code, Build.BRAND + Build.MODEL,
                CommonUtils.getSerialNumber(this), 1, preferences.getCpuFrequency(), preferences.getCpuCoreCount());
        try {
            loginButton.setEnabled(false);
            signingIn = true;
            showWaitingDialog(getString(R.string.text_loading_wait), TAG);
            getAIDLService().identifyCodeLogin(params);
        } catch (RemoteException e) {
            L.e(TAG, e);
            onLoginFailed();
        }
    }

    private void onLoginFailed() {
        signingIn = false;
        dismissWaitingDialog();
        loginButton.setEnabled(true);
    }

    @Override
    protected void onMessage(Message msg) {
        if ((msg.what == Msg.Business.BS_LOGIN_RESPONSE || msg.what == Msg.Business.BS_SERVER_CONFIG_RESPONSE) && !signingIn) {
            return;
        }
        switch (msg.what) {
            // the code was sent when obj is null
            case Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE:
                dismissWaitingDialog();
                if (msg.obj == null) {
                    XYToast.showShortToast(this, getString(R.string.note_msg_sent, phoneInput.getText().toString().trim()));
                } else if (msg.obj instanceof RestMessage) {
                    XYToast.showShortToast(this, ((RestMessage) msg.obj).getUserMessage());
                } else {
                    XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
                }
                break;
            case Msg.Business.BS_LOGIN_RESPONSE:
                if (msg.obj instanceof LoginResponse) {
                    try {
                        getAIDLService().fetchServerConfig(true, true);
                    } catch (RemoteException e) {
                        L.e(TAG, e);
                        onLoginFailed();
                    }
                    break;
                }
                onLoginFailed();
                if (msg.obj instanceof RestMessage) {
                    XYToast.showShortToast(this, ((RestMessage) msg.obj).getUserMessage());
                } else {
                    XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
                }
                break;
            case Msg.Business.BS_SERVER_CONFIG_RESPONSE:
                if (msg.arg1 == 200) {
                    new VulturePreferences(this).saveValue("loginMode", "loginModeXy");
                    dismissWaitingDialog();
                    Intent main = new Intent(this, MainActivity.class);
                    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    putPendingMeeting(main);
                    startActivity(main);
                    finish();
                } else {
                    onLoginFailed();
                    XYToast.showShortToastRes(this, R.string.http_connect_failure_exception);
                }
                break;
            default:
                break;
        }
    }
}
