/*
 * Screen that confirms a new phone number by SMS code. It reads the number and area code from the
 * launching intent, shows a masked copy of the number, and starts a 60-second resend countdown at
 * once. Throttled taps on the confirm button send the typed code to the change-phone call, with
 * the number formatted as "+<area>-<phone>". Taps on the send link request a fresh code and
 * restart the countdown when that succeeds. A text watcher enables the confirm button and shows
 * the clear icon only while the trimmed code is non-empty, and the inner timer switches the screen
 * between the countdown label and the send link.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.manager.JalrovikApiManager;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.jakewharton.rxbinding4.view.RxView;
import com.jalrovik.common.widget.toast.ToastUtil;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class UpdatePhoneGetVerifyCodeActivity extends BaseMobileActivity {
    private final String TAG = UpdatePhoneGetVerifyCodeActivity.class
            .getSimpleName();
    /**
     * Seconds shown in the resend label before the first tick; it matches the 60 000 ms the timer
     * is built with in startResentTimer.
     */
    private static final int RESENT_COUNT = 60;

    /**
     * Intent extra keys the caller sets; onCreate reads both, and a missing extra gives null
     * rather than keeping a default.
     */
    public static final String PHONE = "phone";
    public static final String AREACODE = "area-code";

    private TextView tvSmsSend, tvReSendCode;
    private String phone;
    /**
     * Created lazily by startResentTimer and then reused, so each restart cancels and restarts the
     * same instance.
     */
    private TimeCountDown timeCountDown;
    private EditText smsCode;
    private View sureBtn;
    private TextView updatePhoneTips;
    private View ivClear;
    /**
     * Only a starting value: onCreate overwrites it with the area-code extra before any view uses
     * it.
     */
    private String areaCode = "+86";
    private DatabaseAccessor dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the status bar can use dark icons on the white background; older versions
        // only clear translucency and draw the white bar colour.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_update_phone_get_verify_code);
        Intent intent = getIntent();
        phone = intent.getStringExtra(PHONE);
        areaCode = intent.getStringExtra(AREACODE);
        dbManager = new DatabaseAccessor();
        // Must run after phone and areaCode are read, because initView builds the tip text from
        // them.
        initView();
        // The countdown starts immediately because initView shows the countdown label instead of
        // the send link.
        startResentTimer();

        // throttleFirst ignores further taps for one second after the first, so a quick double tap
        // sends one request.
        RxView.clicks(sureBtn).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    changePhoneApi("+" + areaCode + "-" + phone);
                });

        RxView.clicks(tvSmsSend)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    getVerifyCodeApi("+" + areaCode + "-" + phone);
                });

        // Clearing the text also triggers the watcher below, which disables the confirm button
        // again.
        RxView.clicks(ivClear)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    ivClear.setVisibility(View.GONE);
                    smsCode.setText("");
                });

        smsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Whitespace-only input counts as empty, so confirm is enabled only once a visible
                // character is typed.
                if (!TextUtils.isEmpty(smsCode.getText().toString().trim())) {
                    sureBtn.setEnabled(true);
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    sureBtn.setEnabled(false);
                    ivClear.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Submits the trimmed code and the given number for the current user id; the callback handles
     * the result and returns null. Only result code 200 changes state: the cached profile, if
     * found, gets the new number and a success toast, and then the session is logged out through
     * the bound service.
     */
    private void changePhoneApi(String cellPhone) {
        JalrovikApiManager.getInstance().changePhone(UrlManager.getUserId(), cellPhone, smsCode.getText().toString().trim(),
                response -> {
                    if (response instanceof ErrorDataResponse) {
                        ErrorDataResponse error = (ErrorDataResponse) response;
                        // Codes 2034 and 2037 show the same wrong-code message, and 600005 reports
                        // the number as already registered. Any other code, and any response that
                        // is not an ErrorDataResponse, shows the generic connection failure.
                        switch (error.getErrorCode()) {
                            case 200:
                                UserProfile contactById = dbManager.getContactById(UrlManager.getUserId());
                                if (contactById != null) {
                                    ToastUtil.showShortToastRes(getApplicationContext(), R.string.toast_updated_phone);
                                    contactById.setCellPhone(cellPhone);
                                    dbManager.updateUserProfile(contactById);
                                }
                                // Logout runs even when no cached profile was found; a
                                // RemoteException is only printed.
                                try {
                                    getAIDLService().logout();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1001:
                                ToastUtil.showToastRes(this, R.string.http_connect_failure_exception, 0);
                                break;
                            case 2034:
                                ToastUtil.showToastRes(this, R.string.verify_code_error, 0);
                                break;
                            case 2037:
                                ToastUtil.showToastRes(this, R.string.verify_code_error, 0);
                                break;
                            case 600005:
                                ToastUtil.showToastRes(this, R.string.phone_has_register, 0);
                                break;
                            default:
                                ToastUtil.showToastRes(this, R.string.http_connect_failure_exception, 0);
                                break;
                        }
                    } else {
                        ToastUtil.showToastRes(this, R.string.http_connect_failure_exception, 0);
                    }
                    return null;
                });
    }

    /**
     * Requests an SMS code for the changePhone purpose. On 200 it swaps the send link for the
     * countdown label and restarts the timer. Code 2032 opens PhoneRegisteredTipActivity instead
     * of showing a toast, the other listed codes show specific toasts, and everything else shows
     * the generic failure.
     */
    private void getVerifyCodeApi(String cellPhone) {
        JalrovikApiManager.getInstance().getVerifyCode("changePhone", "sms", cellPhone,
                response -> {
                    if (response instanceof ErrorDataResponse) {
                        ErrorDataResponse error = (ErrorDataResponse) response;
                        switch (error.getErrorCode()) {
                            case 200:
                                tvSmsSend.setVisibility(View.GONE);
                                tvReSendCode.setVisibility(View.VISIBLE);
                                startResentTimer();
                                break;
                            case 1000003:
                                ToastUtil.showToastRes(this, R.string.user_loack, 0);
                                break;
                            case 2012:
                                ToastUtil.showToastRes(this, R.string.account_not_exist, 0);
                                break;
                            case 2032:
                                Intent toPhoneTipActivity = new Intent(getApplicationContext(),
                                        PhoneRegisteredTipActivity.class);
                                startActivity(toPhoneTipActivity);
                                break;
                            case 2035:
                                ToastUtil.showToastRes(this, R.string.call_verifycode_frequent, 0);
                                break;
                            case 4100:
                                ToastUtil.showToastRes(this, R.string.call_verifycode_cross, 0);
                                break;
                            default:
                                ToastUtil.showToastRes(this, R.string.http_connect_failure_exception, 0);
                                break;
                        }
                    } else {
                        ToastUtil.showToastRes(this, R.string.http_connect_failure_exception, 0);
                    }
                    return null;
                });
    }


    /**
     * Masks the middle four digits of each run of 3+4+4 digits, e.g. 12345678901 becomes
     * 123****8901. Text without eleven consecutive digits comes back unchanged, and phone must be
     * non-null.
     */
    private String hidePhone(String phone) {

        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> {
            hideInputMethod();
            finish();
        });
        tvSmsSend = (TextView) findViewById(R.id.tv_sms_send);
        tvReSendCode = (TextView) findViewById(R.id.tv_resend_code);

        //　默认显示重发验证码
        tvSmsSend.setVisibility(View.GONE);
        tvReSendCode.setVisibility(View.VISIBLE);
        updatePhoneTips = (TextView) findViewById(R.id.tv_update_phone_tips);
        smsCode = (EditText) findViewById(R.id.et_sms_code);
        sureBtn = findViewById(R.id.bt_continue);
        // Tip reads the code-sent text, "+", the area code, a space and the masked number.
        updatePhoneTips.setText(getString(R.string.code_send_to) + "+" + areaCode + " " +
                hidePhone(phone));
        ivClear = findViewById(R.id.iv_clear);
    }

    /**
     * Cancels first so that only one countdown ever runs. It then writes the full 60 into the
     * label straight away instead of waiting for the first tick, and keeps the label disabled
     * while counting.
     */
    private void startResentTimer() {
        if (timeCountDown == null) {
            timeCountDown = new TimeCountDown(60 * 1000, 1000);
        }
        timeCountDown.cancel();
        tvReSendCode.setText(getResources().getString(
                R.string.resend_verification_code, RESENT_COUNT));
        tvReSendCode.setEnabled(false);
        timeCountDown.start();
    }

    /**
     * Inner class so its callbacks can reach the activity's views; each tick rewrites the
     * remaining seconds, and finishing hands control back to the send link.
     */
    class TimeCountDown extends CountDownTimer {

        public TimeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows and enables the send link with the resend text, and hides and disables the
         * countdown label.
         */
        @Override
        public void onFinish() {
            L.i(TAG, "onFinish:");
            updateVerificationCodeState();
            tvSmsSend.setText(getResources().getString(R.string.resend));
            tvSmsSend.setEnabled(true);
            tvReSendCode.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 400 ms left is shown as 59.
            long currentTime = millisUntilFinished / 1000;
            L.i(TAG, "onTick:" + currentTime);
            tvReSendCode.setText(getResources().getString(
                    R.string.resend_verification_code, currentTime));
        }
    }

    private void updateVerificationCodeState() {
        tvSmsSend.setVisibility(View.VISIBLE);
        tvReSendCode.setVisibility(View.GONE);
    }
}
