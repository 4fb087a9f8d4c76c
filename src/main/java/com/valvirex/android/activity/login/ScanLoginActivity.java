/*
 * Shows a confirm-or-cancel screen for a login started by scanning a QR code, using the token
 * passed in the launching intent. Tapping login or cancel records the choice in loginConfirmed,
 * shows a wait dialog, and sends the choice with the token through the bound AIDL service. The
 * service replies by Message to the Messenger this activity returns from getMessenger, and
 * LoginResultHandler routes each reply to the success or failure method. Both outcomes dismiss the
 * wait dialog, show a toast and go to the main activity; on success, loginConfirmed picks which
 * toast is shown.
 */
package com.valvirex.android.activity.login;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ServiceAidl;
import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.shared.Msg;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;

/**
 * This activity is used to receive confirmation or cancellation from user for scan login
 *
 */
public class ScanLoginActivity extends BaseMobileActivity implements View.OnClickListener  {
    private static final String TAG = "ScanLoginActivity";
    /**
     * Intent extra key whose value initView stores in token; if the extra is absent, token is null
     * and is sent as null.
     */
    public static final String EXTRA_TOKEN = "flag_intent_token";

    private RelativeLayout closeLayout;
    private Button loginButton;
    private TextView cancelLoginText;

    private String token;
    private LoginResponse loginResponse;
    private ProgressDialog2 waitDialog;
    // true for confirm, false for cancel
    private boolean loginConfirmed;

    private Messenger messenger;

    /**
     * Failure replies carry either a Bundle holding the server response or a Throwable; a failure
     * reply whose obj is neither is ignored, so it shows no toast and causes no navigation.
     */
    private static final class LoginResultHandler extends SafeHandler<ScanLoginActivity> {

        private LoginResultHandler(ScanLoginActivity cls) {
            super(cls);
        }

        @Override
        public void handleMessage(ScanLoginActivity cls, Message msg) {
            // Replies that arrive while this activity is finishing are dropped. Replies that arrive
            // while it is in the background are still handled.
            if (cls.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case Msg.Business.BS_CONFIRM_OR_CANCEL_LOGIN_SUCCESS :
                    cls.onConfirmOrCancelLoginSuccess();
                    break;
                case Msg.Business.BS_CONFIRM_OR_CANCEL_LOGIN_FAIL :
                    if (msg.obj instanceof Bundle) {
                        cls.onConfirmOrCancelLoginFail((Bundle) msg.obj, null);
                    } else if (msg.obj instanceof Throwable) {
                        cls.onConfirmOrCancelLoginFail(null, (Throwable) msg.obj);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * send login confirmation to server
     *
     * @param confirmation true for confirm login, false for reject login
     */
    private void sendLoginConfirmation(boolean confirmation) {
        // The request is sent only once the base class has a service; otherwise the call is
        // skipped without any message.
        if (getAIDLService() != null) {
            try {
                getAIDLService().confirmOrCancelLogin(confirmation, token);
            } catch (RemoteException e) {
                // A RemoteException is only printed; no failure message is posted for it.
                e.printStackTrace();
            }
        }
    }

    /**
     * A JSON Bundle whose error code is 30001 shows the expired toast and 30002 the already-used
     * toast. Any other code, an unparsable body, a non-JSON body or a Throwable falls back to the
     * generic conflict toast. Every path ends at the main activity.
     */
    private void onConfirmOrCancelLoginFail(Bundle bundle, Throwable throwable) {
        dismissWaitDialog();
        L.i(TAG, "confirmOrCancelLoginFail");
        if (bundle != null) {
            boolean isJsonResponse = bundle.getBoolean("isJSON");
            String data = bundle.getString("data");
            L.i(TAG, "confirmOrCancelLoginFail: " + data);
            if (isJsonResponse) {
                // The result is treated as null when the data cannot be parsed, which leads to the
                // generic toast below.
                ErrorDataResponse errorDataResponse = JsonUtils.fromJson(data, ErrorDataResponse.class);
                if (errorDataResponse != null) {
                    switch (errorDataResponse.getErrorCode()) {
                        case 30001:
                            XYToast.showToastRes(this, R.string.string_qr_expired, 0);
                            break;
                        case 30002:
                            XYToast.showToastRes(this, R.string.string_qr_has_used, 0);
                            break;
                        default:
                            XYToast.showToastRes(this, R.string.conflict_login_title, 0);
                            break;
                    }
                } else {
                    XYToast.showToastRes(this, R.string.conflict_login_title, 0);
                }
            } else {
                XYToast.showToastRes(this, R.string.conflict_login_title, 0);
            }
        } else {
            if (throwable != null) {
                L.i(TAG, "confirmOrCancelLoginFail: " + throwable.getMessage());
            }
            XYToast.showToastRes(this, R.string.conflict_login_title, 0);
        }
        goMainActivity();
    }

    private void onConfirmOrCancelLoginSuccess() {
        dismissWaitDialog();
        L.i(TAG, "confirmOrCancelLoginSuccess");
        // Reads the flag that onClick set before sending, so the toast matches the button the user
        // pressed.
        if (loginConfirmed) {
            XYToast.showToastRes(this, R.string.scan_qr_login_success, 0);
        } else {
            XYToast.showToastRes(this, R.string.string_login_cancel_tip, 0);
        }
        goMainActivity();
    }


    private void initView() {
        closeLayout = (RelativeLayout) findViewById(R.id.rela_close);
        loginButton = (Button) findViewById(R.id.bt_login);
        cancelLoginText = (TextView) findViewById(R.id.tv_cancel_login);

        closeLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        cancelLoginText.setOnClickListener(this);

        token = getIntent().getStringExtra(EXTRA_TOKEN);
    }

    private void showWaitDialog() {
        // Built once and reused; it is not cancelable, so the user cannot dismiss it while the
        // request is pending.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog2.ProgressBuilder().build();
            waitDialog.setCancelable(false);
        }

        // Skipping an already-added dialog prevents adding the same fragment twice when the button
        // is tapped again before a reply arrives.
        if (!waitDialog.isAdded()) {

            getSupportFragmentManager().beginTransaction().add(waitDialog,
                    "ScanLoginActivity").commit();
            L.i(TAG, "show wait dialog");
        }
    }

    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if (waitDialog != null && waitDialog.isVisible()) {
            // dismissAllowingStateLoss lets a reply handled after the activity's state is saved,
            // such as one in the background, still close the dialog.
            waitDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected Messenger getMessenger() {
        // Created once, so every service reply reaches the same handler.
        if (messenger == null) {
            messenger = new Messenger(new LoginResultHandler(this));
        }
        return messenger;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_close:
                goMainActivity();
                break;
            case R.id.bt_login:
                // Set before sending so that the success handler reads the matching choice.
                loginConfirmed = true;
                showWaitDialog();
                sendLoginConfirmation(true);
                break;
            case R.id.tv_cancel_login:
                loginConfirmed = false;
                showWaitDialog();
                sendLoginConfirmation(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login);
        initView();
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        super.onViewAndServiceReady(service);
        try {
            // Fetches the login response from the service once the service is ready; a
            // RemoteException leaves the field null.
            loginResponse = service.getLoginResponse();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
