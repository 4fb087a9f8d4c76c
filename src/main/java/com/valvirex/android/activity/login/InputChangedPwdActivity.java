/*
 * Lets a signed-in user change the password. onCreate wires the three fields and the confirm
 * button, and changePassword checks the new password on the device and asks the bound service to
 * change it. The reply comes back later as BS_CHANGE_PWD_RESPONSE in onMessage. So the loading
 * dialog opened before the remote call stays up until onMessage closes it, or until the catch
 * closes it when the call throws.
 */
package com.valvirex.android.activity.login;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.EditText;

import com.jalrovik.common.widget.toast.XYToast;
import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.shared.Msg;

/**
 * Changes the password of the signed-in account with its current password. The account is the
 * "phone" extra, or the account the user signed in with.
 */
public class InputChangedPwdActivity extends BaseMobileActivity {

    private static final String TAG = "InputChangedPwdActivity";

    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_changed_pwd);
        oldPwdInput = findViewById(R.id.et_old_pwd);
        newPwdInput = findViewById(R.id.et_new_pwd);
        confirmPwdInput = findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.bt_confirm).setOnClickListener(v -> changePassword());
    }

    /**
     * The checks run before any remote call: an invalid new password or a confirmation that
     * differs only shows a toast. The old password is not checked here and is passed on as typed.
     */
    private void changePassword() {
        hideInputMethod();
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString();
        if (CheckUtil.isInvalidPassword(newPwd)) {
            XYToast.showShortToastRes(this, R.string.srt_password_new_rule_toast);
            return;
        }
        if (!newPwd.equals(confirmPwdInput.getText().toString())) {
            XYToast.showShortToastRes(this, R.string.prompt_for_check_duplicate_input);
            return;
        }
        try {
            // Falls back to the identity of the stored login when the extra is missing or empty.
            // With no login response the account stays null and is still passed to the service.
            String account = getIntent().getStringExtra("phone");
            if (TextUtils.isEmpty(account)) {
                LoginResponse loginResponse = getAIDLService().getLoginResponse();
                account = loginResponse == null ? null : loginResponse.getIndentity();
            }
            // The dialog opens before the call so that onMessage can close it when the reply
            // arrives.
            popupDialog(R.string.text_loading_wait);
            getAIDLService().changePassword(account, oldPwd, newPwd, null);
        } catch (RemoteException e) {
            L.e(TAG, e);
            hideDialog();
        }
    }

    @Override
    protected void onMessage(Message msg) {
        // Only the change-password reply is handled; any other message reaching this screen is
        // ignored.
        if (msg.what == Msg.Business.BS_CHANGE_PWD_RESPONSE) {
            hideDialog();
            // arg1 of 200 means success and closes the screen. Otherwise a RestMessage with error
            // code 2013 gets its own prompt. Any other failure gets the generic new-password
            // prompt, including a missing obj or one that is not a RestMessage.
            if (msg.arg1 == 200) {
                XYToast.showShortToastRes(this, R.string.prompt_for_changed_pwd_succeed);
                finish();
            } else if (msg.obj instanceof RestMessage && ((RestMessage) msg.obj).getErrorCode() == 2013) {
                XYToast.showShortToastRes(this, R.string.prompt_for_check_pwd_failed);
            } else {
                XYToast.showShortToastRes(this, R.string.prompt_for_new_pwd_4101);
            }
        }
    }
}
