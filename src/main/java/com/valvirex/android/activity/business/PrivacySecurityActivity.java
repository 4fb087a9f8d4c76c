/*
 * Shows the privacy and security screen: a title, a back control that finishes the activity, and
 * two rows that open WebPageActivity at URLs taken from the server config. One row opens the
 * personal-info collection list, the other the third-party SDK directory.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.databinding.ActivityPrivacySecurityBinding;
import com.jalrovik.net.manager.UrlManager;

public class PrivacySecurityActivity extends BaseMobileActivity {
    private ActivityPrivacySecurityBinding privacySecurityBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and later the light-status-bar flag makes the status bar icons dark so they
        // stay visible on the white bar; the older branch only sets the colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        privacySecurityBinding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_security);
        privacySecurityBinding.setLifecycleOwner(this);
        TextView tv_centet_title = (TextView) findViewById(R.id.tv_centet_title);
        tv_centet_title.setText(getString(R.string.str_privacy_safe));
        findViewById(R.id.image_back_close).setOnClickListener(view -> finish());
        privacySecurityBinding.layoutPersonList.setOnClickListener(view -> {
            // Both rows do nothing while UrlManager.getServerConfig() returns null.
            if (UrlManager.getServerConfig() != null) {
                startWebPager(UrlManager.getServerConfig().getPersonalInfoCollectListUrl());
            }
        });
        privacySecurityBinding.layoutThirdSdk.setOnClickListener(view -> {
            if (UrlManager.getServerConfig() != null) {
                startWebPager(UrlManager.getServerConfig().getTpSdkDirectoryUrl());
            }
        });
    }

    private void startWebPager(String url) {
        // Each tap starts a new WebPageActivity above this screen, which stays in the back stack.
        Intent it =  new Intent(this,WebPageActivity.class);
        it.putExtra("webpageactivity.key.url",url);
        startActivity(it);
    }
}
