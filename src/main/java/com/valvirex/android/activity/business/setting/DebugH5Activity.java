/*
 * Lets the user view and override a stored H5 address held in UserConfigPreferences. onCreate
 * styles the status bar, inflates the layout and then calls initView. initView loads the saved
 * address into the text field and checks the default switch when nothing is stored. Checking the
 * switch clears both the field and the stored value. The confirm button saves trimmed, non-empty
 * input and unchecks the switch.
 */
package com.valvirex.android.activity.business.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.jalrovik.common.widget.button.BlueButton;
import com.jalrovik.common.widget.toast.XYToast;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * h5 Setting
 *
 */

public class DebugH5Activity extends BaseMobileActivity implements View.OnClickListener {
    private EditText etH5Address;
    private BlueButton btSure;
    private Switch checkDefaultAddress;
    private String debugH5Address;

    private void initView() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.string_edtext_tip);
        etH5Address = findViewById(R.id.et_h5_address);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        // default
        checkDefaultAddress = (Switch) findViewById(R.id.check_default_address);
        // The stored address decides the starting state: an empty string means the default is in
        // use, so the switch starts checked; any other value starts it unchecked.
        debugH5Address = UserConfigPreferences.getInstance().getH5Address();
        etH5Address.setText(debugH5Address);
        if (debugH5Address.isEmpty()) {
            checkDefaultAddress.setChecked(true);
        } else {
            checkDefaultAddress.setChecked(false);
        }

        checkDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the move to checked does anything. Unchecking by hand leaves the stored
                // address empty until the confirm button saves a new one.
                if (checkDefaultAddress.isChecked()) {
                    etH5Address.setText("");
                    UserConfigPreferences.getInstance().setH5Address("");
                    // Re-asserts the checked state after the field and preference are cleared.
                    checkDefaultAddress.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                // Trimming makes whitespace-only input count as empty. For example, "  " becomes
                // "" and is not stored.
                debugH5Address = etH5Address.getText().toString().trim();
                if (!StringUtils2.isEmpty(debugH5Address)) {
                    UserConfigPreferences.getInstance().setH5Address(debugH5Address);
                    checkDefaultAddress.setChecked(false);
                }
                // The toast is shown whether or not an address was saved.
                XYToast.showShortToastRes(this, R.string.string_default_h5address_tip);
            default:
                break;
        }
    }

    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API 23+ the bar is white with the light-status-bar flag, so its icons draw dark.
        // Below that, the translucent flag is cleared and bar-background drawing is enabled before
        // the colour is set. That path needs API 21, hence the annotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // The window is styled before super.onCreate and before the content view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_h5);
        initView();
    }
}
