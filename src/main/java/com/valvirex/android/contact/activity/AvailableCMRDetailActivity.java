/*
 * Shows one CMR entry's name and number, passed in as extras by the list and search screens.
 * Tapping the number row starts a call to that number, using the default audio and video mute
 * settings read when the screen is created.
 */
package com.valvirex.android.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.preferences.CallPreferences;
import com.jalrovik.common.widget.recycler.DetailItemView;

public class AvailableCMRDetailActivity extends BaseMobileActivity {

    public static final String EXTRA_CMR_NUMBER = "CMR_NUMBER";
    public static final String EXTRA_CMR_NAME = "CMR_NAME";

    private boolean micMuted;
    private boolean cameraMuted;

    /**
     * A null number, as when the extra was never set, makes the tap do nothing.
     */
    private void makeCall(String number, View view) {
        if (number != null) {
            MakeCallManager call = new MakeCallManager(this);
            call.callWithSettings(number, micMuted, cameraMuted, false, null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmr_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0f);
            getSupportActionBar().setTitle("");
        }
        toolbar.setOnClickListener(v -> finish());
        // Either extra may be null if the starting intent omitted it. The name view then shows no
        // text and makeCall ignores the tap.
        String cmrName = getIntent().getStringExtra(EXTRA_CMR_NAME);
        String cmrNumber = getIntent().getStringExtra(EXTRA_CMR_NUMBER);

        TextView cmrNameText = findViewById(R.id.cmr_name_tv);
        cmrNameText.setText(cmrName);
        DetailItemView enterCmrDv = findViewById(R.id.enter_cmr_div);
        enterCmrDv.setContentVisible(true);
        enterCmrDv.setContent(cmrNumber);
        // Read once here, so default mute settings changed while this screen is open do not affect
        // its call.
        cameraMuted = CallPreferences.getInstance().isDefaultVideoMute();
        micMuted = CallPreferences.getInstance().isDefaultAudioMute();
        enterCmrDv.setOnItemClickListener(v -> {
            makeCall(cmrNumber, v);
        });
    }

}
