/*
 * Edits the ICE debug settings: the on/off state, the STUN server and three integer values, all
 * loaded from DebugPreferences into input fields. The switch only changes an in-memory flag and
 * hides or shows the settings container. Nothing is written until the Save menu item, which stores
 * everything, notifies the AIDL service and returns 1 or 0 to the caller as the ICE state.
 */
package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;

import debugsettings.DebugPreferences;

public class SettingDebuggingICEActivity extends BaseMobileActivity {

    private EditText iceStunServerET;
    private EditText iceRtoET;
    private EditText iceRcET;
    private EditText iceRmET;
    private View iceSettingContainerView;
    /**
     * Current switch state; it is saved and returned as the result only on Save.
     */
    private boolean enableIce;

    private void boradcastDebugSettingChanged() {
        try {
            getAIDLService().sendActivityProxyMessage();
        } catch (RemoteException e) {
        }
    }

    /**
     * All three numbers are parsed before any write. Empty or non-numeric text, such as an empty
     * RTO field, throws NumberFormatException and leaves the stored preferences untouched.
     */
    private void saveChanges() {
        Integer iceRto = Integer.valueOf(iceRtoET.getText().toString());
        Integer iceRc = Integer.valueOf(iceRcET.getText().toString());
        Integer iceRm = Integer.valueOf(iceRmET.getText().toString());
        DebugPreferences preferences = new DebugPreferences(this);
        preferences.setIceEnabled(enableIce);
        preferences.setIceStunServer(iceStunServerET.getText().toString());
        preferences.setIceRto(iceRto);
        preferences.setIceRc(iceRc);
        preferences.setIceRm(iceRm);
        boradcastDebugSettingChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debugging_ice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DebugPreferences preferences = new DebugPreferences(this);
        iceStunServerET = (EditText) findViewById(R.id.ice_stun_server);
        iceStunServerET.setText(preferences.getIceStunServer());

        iceRtoET = (EditText) findViewById(R.id.ice_rto);
        iceRtoET.setText(String.valueOf(preferences.getIceRto()));

        iceRcET = (EditText) findViewById(R.id.ice_rc);
        iceRcET.setText(String.valueOf(preferences.getIceRc()));

        iceRmET = (EditText) findViewById(R.id.ice_rm);
        iceRmET.setText(String.valueOf(preferences.getIceRm()));

        iceSettingContainerView = findViewById(R.id.ice_setting_container);

        Switch enableICE = (Switch) findViewById(R.id.enable_ice);
        enableIce = preferences.isIceEnabled();
        // INVISIBLE hides the fields but keeps their layout space; their values are still saved
        // when ICE is off.
        iceSettingContainerView.setVisibility(enableIce ? View.VISIBLE : View.INVISIBLE);
        enableICE.setChecked(enableIce);
        enableICE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableIce = isChecked;
                iceSettingContainerView.setVisibility(enableIce ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 3 is matched in onOptionsItemSelected.
        MenuItem item = menu.add(0, 3, 0, R.string.save);
        item.setShowAsAction(5);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 3:
            // When parsing fails, the screen stays open with no result set so the fields can be
            // corrected. On success, the result 1 or 0 tells SettingDebuggingActivity which state
            // to show.
            try {
                saveChanges();
            } catch (NumberFormatException e) {
                break;
            }
            setResult(enableIce ? 1 : 0);
            finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
