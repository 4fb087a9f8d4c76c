/*
 * A tip screen: the toolbar's back arrow and the confirm button both finish it, returning to
 * whichever screen opened it.
 */
package com.valvirex.android.activity.business.actions;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;

/**
 * 手机号已被注册的提示页
 */
public class PhoneRegisteredTipActivity extends BaseMobileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_registered_tip);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which returns null until a toolbar or action bar
        // is set.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> finish());
        findViewById(R.id.bt_confirm).setOnClickListener(view -> finish());
    }
}
