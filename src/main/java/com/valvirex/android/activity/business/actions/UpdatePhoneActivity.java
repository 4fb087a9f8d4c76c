/*
 * Collects a new phone number with a country code and requests an SMS verification code of type
 * changePhone for it. The country code starts from CountryCodeActivity's default, or 86 when that
 * is empty, and picking one in CountryCodeActivity replaces it. RxBinding streams keep the confirm
 * button and clear icon in step with the text and throttle their clicks. On a 200 reply the number
 * and area code go to the verification screen; other codes show a toast or open a notice screen.
 */
package com.valvirex.android.activity.business.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.login.CountryCodeActivity;
import com.valvirex.android.manager.JalrovikApiManager;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.dalralia.chat.Utils.EmojiKeyboardHelper;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.toast.ToastHelper;

import java.util.concurrent.TimeUnit;

import com.valvirex.android.utils.StringUtils;

/**
 * 更换绑定的手机号
 */
public class UpdatePhoneActivity extends BaseMobileActivity {
    private final String TAG = UpdatePhoneActivity.class.getSimpleName();

    private EditText etPhoneNumber;
    private ButtonStyle btConfirm;
    private TextView tvCountryCode;
    private String areaCode;
    private View ivClear;
    private EmojiKeyboardHelper keyboard;
    public static final int RESULT_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_bind_phone_by_email);
        // Created before initView because the text-change subscription calls
        // measureKeyboardHeightLater on it.
        keyboard = new EmojiKeyboardHelper(this);
        initView();
    }

    private void initView() {
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        // Request code 1 here must match the check in onActivityResult.
        findViewById(R.id.rela_country_code).setOnClickListener(view -> startActivityForResult(new Intent(this, CountryCodeActivity.class), 1));

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Back navigation hides the soft keyboard before finishing.
        toolbar.setNavigationOnClickListener(view -> {
            hideInputMethod();
            finish();
        });
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        btConfirm = (ButtonStyle) findViewById(R.id.bt_continue);
        ivClear = findViewById(R.id.iv_clear);
        // Falls back to 86 when no default is found; the label shows the code with a leading plus,
        // e.g. +86.
        areaCode = CountryCodeActivity.getDefaultCountryCode(this);
        if (StringUtils.isEmpty(areaCode)) {
            areaCode = "86";
        }
        tvCountryCode.setText(String.format("+%s", areaCode));
        // Runs for the current text at subscription and on each edit: empty text disables confirm
        // and hides the clear icon, and any character enables and shows them. Spaces count as text
        // here; only the click handler trims.
        RxTextView.textChanges(etPhoneNumber).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            keyboard.measureKeyboardHeightLater();
            if (StringUtils.isEmpty(charSequence.toString())) {
                btConfirm.setEnabled(false);
                ivClear.setVisibility(View.GONE);
            } else {
                btConfirm.setEnabled(true);
                ivClear.setVisibility(View.VISIBLE);
            }
        });
        // Clicks within one second after a handled click are dropped, so a double tap clears only
        // once.
        RxView.clicks(ivClear).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(v -> {
            ivClear.setVisibility(View.GONE);
            etPhoneNumber.setText("");
        });
        // throttleFirst keeps a quick double tap from sending two code requests.
        RxView.clicks(btConfirm).throttleFirst(1, TimeUnit.SECONDS).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(view -> {
            // Checks run in order: empty after trimming, then a length check that applies only to
            // area code 86, where exactly 11 characters are required. The number is sent as
            // +code-number, e.g. +86-12345678901.
            if (StringUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                ToastHelper.showToastRes(this, R.string.string_empty_phone_number, Toast.LENGTH_SHORT);
            } else if (etPhoneNumber.getText().toString().trim().length() != 11 && "86".equals(areaCode)) {
                ToastHelper.showToastRes(this, R.string.string_ok_phone_number, Toast.LENGTH_SHORT);
            } else {
                getVerifyCodeApi("+" + areaCode + "-" + etPhoneNumber.getText().toString().trim());
            }
        });
    }

    @Override
    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replaces areaCode with the country_code_param_key extra and rewrites the label in the
        // same +code form.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            areaCode = data.getStringExtra("country_code_param_key");
            tvCountryCode.setText(String.format("+%s", areaCode));
        }
    }

    /**
     * 获取短信验证码
     *
     * @param phoneNumber 手机号
     */
    private void getVerifyCodeApi(String phoneNumber) {
        // The callback gets the reply as an Object; only an ErrorDataResponse is examined, and any
        // other reply shows the connection failure toast. The lambda returns null because the
        // callback has a return type.
        JalrovikApiManager.getInstance().getVerifyCode("changePhone", "sms", phoneNumber, o -> {
            if (o instanceof ErrorDataResponse) {
                int errorCode = ((ErrorDataResponse) o).getErrorCode();
                switch (errorCode) {
                    case 200:
                        // Phone and area code are read again when the reply arrives and passed as
                        // extras to the verification screen; this screen stays open.
                        Intent intent = new Intent();
                        intent.putExtra("phone", etPhoneNumber.getText().toString().trim());
                        intent.putExtra("area-code", areaCode);
                        startActivity(intent.setClass(getApplicationContext(), UpdatePhoneGetVerifyCodeActivity.class));
                        break;
                    case 2032:
                        // Code 2032 opens a separate notice screen instead of a toast.
                        startActivity(new Intent(getApplicationContext(), PhoneRegisteredTipActivity.class));
                        break;
                    case 1000003:
                        ToastHelper.showToastRes(this, R.string.user_loack, Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        ToastHelper.showToastRes(this, R.string.call_verifycode_cross, Toast.LENGTH_SHORT);
                        break;
                    case 2012:
                        ToastHelper.showToastRes(this, R.string.account_not_exist, Toast.LENGTH_SHORT);
                        break;
                    case 2035:
                        ToastHelper.showToastRes(this, R.string.call_verifycode_frequent, Toast.LENGTH_SHORT);
                        break;
                    default:
                        // Codes not listed fall back to the same connection failure message as a
                        // non-ErrorDataResponse reply.
                        ToastHelper.showToastRes(this, R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
                }
            } else {
                ToastHelper.showToastRes(this, R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
            }
            return null;
        });
    }
}
