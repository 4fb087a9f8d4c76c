/*
 * Collects the verification code sent for a registration request, whose RegisterParams arrive in
 * the intent extra "register_param_key". Sending and checking codes go through the base activity's
 * AIDL service, and the replies come back later through onMessage, which branches on message.what.
 * A 60-second countdown, driven by repeated postDelayed calls on resendButton, keeps resend
 * disabled. Halfway through, it offers a voice (IVR) code if none was asked for and the screen has
 * not been paused. After a successful check, the code is stored in the params and handed to
 * FillUserInfoActivity. An SMS content observer can pull a 4- or 6-digit code from a message and
 * fill the input through codeFillHandler.
 */
package com.valvirex.android.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.jalrovik.common.rxpermission.RxPermissionRequester;
import com.jalrovik.common.widget.toast.XYToast;
import app.analytics.AnalyticsHelper;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link ActivationCodeInputActivity} to input activation code and countdown to resend activation
 * code, as laid out in activity_activation_code_input.xml.
 */
public class ActivationCodeInputActivity extends BaseMobileActivity {

    private static final String TAG = "ActivationCodeInputActivity";

    /**
     * Length of the resend countdown. The IVR prompt fires when the count reaches half of it, 30.
     */
    private static final int RESEND_COUNTDOWN_SECONDS = 60;

    /**
     * Every later get() assumes onCreate found a non-null value here, since onCreate finishes the
     * activity otherwise.
     */
    private WeakReference<RegisterParams> registerParams;
    private TextView resendButton;
    /**
     * Seconds left before resend is allowed. A resend click resets it to 60, each tick lowers it
     * by one, and reaching 0 enables the resend button.
     */
    volatile private int countdown = RESEND_COUNTDOWN_SECONDS;
    private Button nextButton;
    private TextView codeInput;
    private FragmentManager fragmentManager;
    /**
     * Cleared in onPause and never set back to true in this class, so after the first pause the
     * halfway IVR prompt no longer appears.
     */
    private boolean isInForeground = true;
    /**
     * Set as soon as the IVR link is tapped, before the dialog is answered, so even cancelling
     * suppresses the halfway prompt.
     */
    private boolean ivrRequested;
    private SmsCodeObserver smsCodeObserver;

    /**
     * Filled in onCreate and sent with every SMS and IVR code request.
     */
    static String deviceSerial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_code_input);
        Toolbar toolbar = findViewById(R.id.toolbar_blue_back);
        setSupportActionBar(toolbar);
        // To get parameters pass from Intent.
        registerParams = new WeakReference<>((RegisterParams) getIntent().getParcelableExtra(
                "register_param_key"));
        // To end this activity to go back caller activity when parameter is null.
        if (registerParams.get() == null) {
            finish();
            return;
        }
        fragmentManager = getSupportFragmentManager();
        codeInput = findViewById(R.id.text_activation_code);

        nextButton = findViewById(R.id.next_step_button_acia);

        resendButton = findViewById(R.id.resent_button);
        TextView ivrChannel = findViewById(R.id.IVR_channel);
        TextView noteMsgSent = findViewById(R.id.note_msg_sent);
        deviceSerial = CommonUtils.getSerialNumber(this);
        noteMsgSent.setText(getResources().getString(R.string.note_msg_sent,
                registerParams.get().getLoginIdentifier()));

        // Next is enabled and shown in white only while the input is non-empty. Clearing the field
        // disables and dims it again.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s)){
                    nextButton.setEnabled(true);
                    nextButton.setTextColor(getResources().getColor(R.color.valvirex_white));
                }else{
                    nextButton.setEnabled(false);
                    nextButton.setTextColor(getResources().getColor(R.color.white_50));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nextButton.setOnClickListener(v -> {
            AnalyticsHelper.onEvent(this,"register_verify_code_next");
            submitVerifyCode();
        });
        resendButton.setEnabled(false);
        // Restarts the countdown from 60 before sending a new SMS request. The earlier tick chain
        // has already stopped, because the button is only enabled at 0, so just one chain runs.
        resendButton.setOnClickListener(v -> {
            AnalyticsHelper.onEvent(this,"register_verify_code_resend");
            countdown = RESEND_COUNTDOWN_SECONDS;
            resendButton.setTextColor(getResources().getColor(R.color.nemo_black_20));
            startResentTimer();
            resendButton.setEnabled(false);
            try {
                this.getAIDLService().sendActivationCode(
                        registerParams.get().getCellPhone(),
                        deviceSerial, "sms", "");
            } catch (RemoteException e){
                L.e(TAG, e);
            }

        });
        // Marks IVR as requested and asks for confirmation. Only the confirm button calls
        // requestVoiceCode.
        ivrChannel.setOnClickListener(v -> {
            ivrRequested = true;
            NemoPromptDialog.newInstance(getSupportFragmentManager(),
                    this::requestVoiceCode, ActivationCodeInputActivity::onIvrCancel,
                    getResources().getString(R.string.dialog_alert_title),
                    getResources().getString(R.string.IVR_prompt), R.string.sure, R.string.cancel);
        });

        // The first countdown starts on creation, so resend stays disabled for the first 60
        // seconds.
        startResentTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Returns true for every item, so all menu selections are consumed, not just home.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the confirmation dialog in onBackPressed, not handled as a default
        // finish.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // Asks before leaving. "Go back" calls finish, while "waiting" runs a no-op and keeps the
        // screen.
        NemoPromptDialog.newInstance(
                fragmentManager, this::finish,
                ActivationCodeInputActivity::onBackCancel,
                getResources().getString(R.string.dialog_alert_title),
                getResources().getString(R.string.prompt_activation_code_tips),
                R.string.goback,
                R.string.waiting);
    }

    /**
     * request ivr authorized code.
     */
    private void requestIvrCode() {
        // Same request as requestVoiceCode but without the analytics event. It is triggered from
        // the halfway prompt rather than the IVR link.
        try {
            this.getAIDLService().sendActivationCode(
                    registerParams.get().getCellPhone(),
                    deviceSerial, "ivr", "");
        } catch (RemoteException e){
            L.e(TAG, e);
        }
    }

    /**
     * request ivr authorized code.
     */
    private void requestVoiceCode() {
        try {
            AnalyticsHelper.onEvent(this,"register_verify_code_voice");
            this.getAIDLService().sendActivationCode(
                    registerParams.get().getCellPhone(),
                    deviceSerial, "ivr", "");
        } catch (RemoteException e){
            L.e(TAG, e);
        }
    }

    /**
     * submitVerifyCode to submit authorized code.
     */
    private void submitVerifyCode() {
        try {
            // The loading dialog opened here is hidden in onMessage when the check response
            // arrives.
            popupDialog(R.string.loading);
            this.getAIDLService().checkVerificationCode(
                    registerParams.get().getCellPhone(),codeInput.getText().toString());
        } catch (RemoteException e){
            L.e(TAG, e);
        }
    }

    @Override
    protected void onPause() {
        isInForeground = false;
        super.onPause();
    }

    @Override
    public void onMessage(Message message) {
        int what = message.what;
        // The status is in arg1. 200 opens the next screen. 400 reads a RestMessage: error code
        // 2034 shows the invalid-code toast, 2037 shows the register-failed dialog, and other
        // codes show nothing. Any other status treats obj as an Exception and logs it.
        if(Msg.Business.BS_CHECK_ACTIVATION_CODE_RESPONSE == what){
            hideDialog();
            final int status = message.arg1;
            if (status == 200) {
                nextButton.setEnabled(true);
                openFillUserInfo();
            } else if (status == 400) {
                RestMessage errMessage = (RestMessage) message.obj;
                if (errMessage != null) {
                    int errorCode = errMessage.getErrorCode();
                    switch (errorCode) {
                        case 2034:
                            XYToast.showShortToastRes(this, R.string.invalid_activation_code);
                            break;
                        case 2037:
                            showRegisterFailedDialog();
                            break;
                    }
                }
                nextButton.setEnabled(true);
            } else{
                Exception e = (Exception)message.obj;
                L.e("failure with exception, unknown.",e);
            }
        } else if(Msg.Business.BS_SEND_ACTIVATION_CODE_RESPONSE == what){
            // Only a RestMessage payload is inspected. Codes 2030, 2032 and 2035 each map to a
            // toast, and any other code is ignored.
            if(message.obj instanceof RestMessage){
                RestMessage errMessage = (RestMessage) message.obj;
                switch (errMessage.getErrorCode()) {
                    case 2030:
                        XYToast.showShortToastRes(this, R.string.invalid_phone_format);
                        break;
                    case 2032:
                        XYToast.showShortToastRes(this, R.string.phone_already_reg);
                        break;
                    case 2035:
                        XYToast.showShortToastRes(this, R.string.phone_already_toofreq);
                        break;
                }
            }

        }
    }

    /**
     * countdown the seconds and enable the resend button when countdown reaches zero.
     */
    private void onCountdownTick() {

        // Trace: ticks run 60, 59, and so on. At 30 the prompt is shown before the decrement, so
        // it fires once per countdown. At 0 nothing is reposted, the chain ends and resend is
        // enabled.
        if (countdown > 0) {
            if (countdown == RESEND_COUNTDOWN_SECONDS / 2
                    && !ivrRequested && isInForeground) {
                showTryIvrDialog();
            }
            --countdown;
            startResentTimer();
        } else {
            resendButton.setText(getResources().getString(R.string.resend));
            resendButton.setTextColor(getResources().getColor(R.color.jalrovik_main_blue));
            resendButton.setEnabled(true);
        }
    }

    /**
     * show the dialog to inquire whether to require ivr authorized code or not.
     */
    private void showTryIvrDialog() {
        NemoPromptDialog.newInstance(
                fragmentManager, this::requestIvrCode,
                ActivationCodeInputActivity::onTryIvrCancel,
                getResources().getString(R.string.dialog_alert_title),
                getResources().getString(R.string.prompt_try_IVR),
                R.string.sure,
                R.string.cancel);
    }

    /**
     * To open fill user information Activity.
     */
    private void openFillUserInfo() {
        // The entered code is written into the same params object before it is put into the extra,
        // so the next screen receives it.
        Intent fillUserInfointent = new Intent(ActivationCodeInputActivity.this,
                FillUserInfoActivity.class);
        registerParams.get().setVerificationCode(codeInput.getText().toString());
        fillUserInfointent.putExtra(
                "register_param_key", registerParams.get());
        startActivity(fillUserInfointent);
    }

    /**
     * show the register failed dialog related to click "ok" button.
     */
    private void showRegisterFailedDialog() {
        // Passing null for cancel and -1 for its label makes this a single-button OK dialog.
        NemoPromptDialog.newInstance(
                getSupportFragmentManager(), ActivationCodeInputActivity::onRegisterFailedConfirm, null,
                getString(R.string.title_register_failed),
                getString(R.string.pwd_reset_error_2037), R.string.OK, -1);
    }

    /**
     * Each call shows the current count and schedules one tick a second later. onCountdownTick
     * calls back here while the count is above zero, forming the per-second chain.
     */
    private void startResentTimer() {
        resendButton.setText(getResources().getString(
                R.string.resend_with_timer, countdown)
        );
        resendButton.postDelayed(this::onCountdownTick, 1000L);
    }

    /**
     * These static callbacks give dialog buttons an action that does nothing beyond what the
     * dialog itself does.
     */
    private static void onRegisterFailedConfirm() {
        // no op.
    }

    private static void onIvrCancel() {
        // no op.
    }

    private static void onBackCancel() {
        // no op.
    }

    private static void onTryIvrCancel() {
        // no op.
    }

    /**
     * On a change, reads the first row at the changed URI and searches its body for the first
     * six-digit run, falling back to the first four-digit run. The match is posted as message 1 to
     * the handler. For example, "code 123456" yields "123456", "pin 4321 ok" yields "4321", and
     * "12345678" yields "123456" because the six-digit search wins.
     */
    public class SmsCodeObserver extends ContentObserver {
        private Context context;
        private Handler handler;
        private String lastCode;


        public SmsCodeObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            L.i("uri:" + uri);
            Cursor cursor = null;
            if (uri.toString().equals("content://sms/raw")) {
                return;
            }


            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);

                if (cursor != null) {

                    if (cursor.moveToFirst()) {
                        String smsbody = cursor.getString(
                                cursor.getColumnIndex("body"));
                        L.i("smsbody received");

                        Pattern p6 = Pattern.compile("(\\d{6})");
                        Pattern p4 = Pattern.compile("(\\d{4})");
                        Matcher m6 = p6.matcher(smsbody);
                        Matcher m4 = p4.matcher(smsbody);

                        // lastCode keeps the most recent extracted code.
                        String dynamicPassword = null;
                        if (m6.find()) {
                            dynamicPassword = m6.group(0);
                            lastCode = dynamicPassword;
                            handler.obtainMessage(1, dynamicPassword).sendToTarget();
                        } else if(m4.find()){
                            dynamicPassword = m4.group(0);
                            lastCode = dynamicPassword;
                            handler.obtainMessage(1, dynamicPassword).sendToTarget();
                        }
                    }
                    cursor.close();
                }


            } catch (Exception e) {
                L.i("SecurityException" + e.getMessage()) ;
            }


            super.onChange(selfChange);

        }

    }

    /**
     * Message 1 carries an extracted code into the input. Through the TextWatcher this also
     * enables Next.
     */
    Handler codeFillHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    codeInput.setText(msg.obj.toString());
                    break;
            }
        }

    };

    /**
     * Only logs whether the permission was granted. Nothing else depends on the result.
     */
    private static void logPermissionResult(Boolean granted) throws Throwable {

        if (granted) {
            L.i("permission allow ");
        } else {
            L.i("permission refuse ");
        }
    }

    /**
     * RECEIVE_SMS and READ_SMS are requested only on API 24 and above. Below that, nothing is
     * requested.
     */
    private void requestSmsPermissions() {
        RxPermissionRequester rxPermissionRequester = new RxPermissionRequester(this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            rxPermissionRequester.request(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS).subscribe(
                    ActivationCodeInputActivity::logPermissionResult);
        }

    }
}
