/*
 * Lets the signed-in user view, set or re-send their email address, using the AIDL service the
 * base activity provides. onCreate only colours the status bar; the layout, views and the prefill
 * from the user profile are set up in onViewAndServiceReady, once the service is ready. Tapping
 * next checks the email format, disables the button, saves the entered email in pendingEmail and
 * sends a bind request with the user's phone number. onMessage handles the reply: status 200
 * stores pendingEmail through the service and opens a confirmation dialog. Other statuses either
 * log or show a toast for specific error codes. popupDialog is overridden to show a
 * non-cancelable, indeterminate progress dialog.
 */
package com.valvirex.android.activity.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import android.utils.DpUtils;
import api.ServiceAidl;
import network.NetworkUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.Msg;
import com.jalrovik.common.widget.toast.XYToast;

public class SetEmailActivity extends BaseMobileActivity {
    private static final String TAG = SetEmailActivity.class.getSimpleName();

    private ImageView backButton;
    private TextView titleText;
    private EditText emailInput;
    private TextView validateStateText;
    private Button nextButton;

    /**
     * Saved in onViewAndServiceReady and used to read the user profile and to store the bind
     * result.
     */
    private ServiceAidl apiService;
    /**
     * record pending email to set
     */
    private String pendingEmail = "";

    public static final String VALIDATE_MAIL_SUCCESS = "VALIDATE_ENVNT_MAIL_SUCCESS";
    private ProgressDialog waitDialog;

    /**
     * Set to false when the profile has no email, so the success dialog then keeps its default
     * text instead of the reset hint.
     */
    private boolean resetHintEnabled = true;

    private void onCloseClick(View view){
        finish();
    }

    private void onNextClick(View view){
        // An invalid address is rejected before any state changes, so the button stays clickable.
        if(!NetworkUtils.isValidEmail(emailInput.getText().toString())){
            XYToast.showShortToastRes(this, R.string.jalrovik_set_email_error_email_address);
            return;
        }
        try {
            // Kept unclickable until onMessage receives the bind reply, which prevents duplicate
            // requests from repeated taps.
            nextButton.setClickable(false);
            pendingEmail = emailInput.getText().toString();
            // The request pairs the profile's phone number with the text in the field at the time
            // of the tap.
            getAIDLService().bindEmail(new BindEmailParam(apiService.getLoginUser().getCellPhone(), emailInput.getText().toString()));
        } catch (RemoteException e) {
            XYToast.showShortToast(this, "can not get user info");
        }

    }

    private static void dismissDialog(Dialog d, View v){
        d.dismiss();
    }

    /**
     * When showResetHint is true, the reset hint replaces the dialog's default text; the confirm
     * button only dismisses the dialog.
     */
    private void showSetEmailDialog(boolean showResetHint){
        Dialog dialog = new Dialog(this, R.style.bind_email_dialog);
        View content = getLayoutInflater().inflate(R.layout.set_email_dialog_layout, null);
        if (showResetHint) {
            TextView resetEmailText = (TextView) content.findViewById(R.id.set_email_dialog_text);
            resetEmailText.setText(R.string.jalrovik_set_email_dialog_email_text_reset_hint);

        }
        // Wrap-content sizing together with centre gravity makes a compact dialog centred on the
        // screen.
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        content.findViewById(R.id.bind_email_confirm).setOnClickListener(v ->
            dismissDialog(dialog, v)
        );
        dialog.show();

    }
    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag exists only from API 23 and gives dark icons on the white bar.
        // On 21 and 22, the bar background must be drawn by the window before setStatusBarColor
        // takes effect.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what){
            case Msg.Business.BS_BIND_EMAIL_RESPONSE:
                L.i(TAG, "on bind email response, code is " + msg.arg1);
                // Re-enabled for every reply status, including errors.
                nextButton.setClickable(true);
                if(msg.arg1 == 500){
                    // error
                    L.e(TAG, "on bind email error");
                }else if(msg.arg1 == 200){
                    try {
                        // A RemoteException here is only printed, and the dialog below is still
                        // shown.
                        apiService.updateBindEmailStatus(pendingEmail, false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    showSetEmailDialog(resetHintEnabled);

                }else {
                    // Replies that are neither 500 nor 200 are expected to carry a RestMessage.
                    // Only error codes 600001 and 8000017 produce a toast; any other code shows
                    // nothing.
                    RestMessage restMessage = (RestMessage)msg.obj;
                    if(restMessage.getErrorCode() == 600001){
                        // 邮箱已被设置
                        XYToast.showShortToastRes(this, R.string.jalrovik_set_email_reponse_email_exist);
                    }
                    if(restMessage.getErrorCode() == 8000017){
                        // 请先设置手机号
                        XYToast.showShortToastRes(this, R.string.jalrovik_set_email_reponse_set_phone);
                    }
                }
                break;
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl apiService) {
        this.apiService = apiService;
        // The layout is set here rather than in onCreate, so the views exist only after the
        // service is ready.
        setContentView(R.layout.jalrovik_activity_set_email);
        backButton = (ImageView) findViewById(R.id.image_back_close);
        titleText =  (TextView) findViewById(R.id.tv_centet_title);
        titleText.setText(getString(R.string.jalrovik_set_email_title));
        backButton.setOnClickListener(view->onCloseClick(view));
        emailInput = (EditText) findViewById(R.id.email_address);
        validateStateText =  (TextView) findViewById(R.id.email_validate_state);
        nextButton =  (Button) findViewById(R.id.set_email_next_button);
        nextButton.setOnClickListener(view->onNextClick(view));

        // initialize user info
        try {
            UserProfile userProfile = apiService.getLoginUser();
            // There are three states. With no email, the screen prompts to set one. A validated
            // email shows the complete state. An unvalidated email is prefilled and the button is
            // relabelled to send again.
            if (DpUtils.isEmpty(userProfile.getEmail())) {
                resetHintEnabled = false;
                validateStateText.setText(getResources().getString(R.string.jalrovik_set_email_state_not_set));
                nextButton.setText(getResources().getString(R.string.action_settings));
            } else {
                if (userProfile.isValidate()) {
                    emailInput.setText(userProfile.getEmail());
                    validateStateText.setText(getResources().getString(R.string.jalrovik_set_email_state_complete));
                } else {
                    emailInput.setText(userProfile.getEmail());
                    nextButton.setText(getResources().getString(R.string.jalrovik_set_email_dialog_title));
                    validateStateText.setText(getResources().getString(R.string.jalrovik_set_email_state_not_validate));
                }
            }

        } catch (RemoteException re) {
            re.printStackTrace();
        }
    }

    /**
     * 弹出进度框
     */
    @Override
    public void popupDialog(int resId)
    {
        // An empty title leaves only the resource message visible.
        String title = "";
        String msg = getResources().getString(resId);
        popupDialog(title, msg);
    }

    @Override
    public void popupDialog(CharSequence title, CharSequence message)
    {
        // Any earlier dialog is dismissed first, so at most one progress dialog from this method
        // is shown at a time.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        waitDialog = new ProgressDialog(this);
        waitDialog.setIndeterminate(true);
        waitDialog.setCancelable(false);
        waitDialog.setOnCancelListener(null);
        waitDialog.setTitle(title);
        waitDialog.setMessage(message);
        waitDialog.show();
    }

}
