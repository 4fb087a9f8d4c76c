package com.valvirex.android.activity.login;

import android.os.Bundle;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;

/**
 * Shown once after a new account is set up: the number of the user's own cloud meeting room
 * ("m_cmr_number"), then the home screen.
 */
public class GuideAfterRegisterActivity extends BaseMobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_after_register);
        TextView numberView = findViewById(R.id.tv_cmr_number);
        numberView.setText(getIntent().getStringExtra("m_cmr_number"));
        findViewById(R.id.bt_start).setOnClickListener(v -> goMainActivity());
    }

    @Override
    public void onBackPressed() {
        goMainActivity();
    }
}
