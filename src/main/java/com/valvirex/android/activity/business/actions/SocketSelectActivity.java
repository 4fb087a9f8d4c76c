/*
 * Lets the user choose a proxy type, either none or SOCKS5, and returns the choice to the caller.
 * onCreate reads the current choice from the "selectedSocket" extra and shows the matching check
 * mark. onClick moves the mark, puts the new value under the same key in resultIntent, sets
 * RESULT_OK and finishes. resultIntent is created in onCreate, so onClick depends on it having
 * run.
 */
package com.valvirex.android.activity.business.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;

/**
 * 配置代理页
 */

public class SocketSelectActivity extends BaseMobileActivity {

    private ImageView noneIv;
    private ImageView socketIv;
    private Intent resultIntent;
    /**
     * Values carried in and out under the "selectedSocket" extra key.
     */
    public static final int SOCKET_TYPE_NONE = 0;
    public static final int SOCKET_TYPE_SOCKET_5 = 1;

    /**
     * Each proxy row returns its type and closes the screen. Clicks on other views do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.agent_socket_ll) {
            noneIv.setVisibility(View.GONE);
            socketIv.setVisibility(View.VISIBLE);
            resultIntent.putExtra("selectedSocket", SOCKET_TYPE_SOCKET_5);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        if (v.getId() == R.id.agent_none_ll) {
            noneIv.setVisibility(View.VISIBLE);
            socketIv.setVisibility(View.GONE);
            resultIntent.putExtra("selectedSocket", SOCKET_TYPE_NONE);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 a light status bar gives dark icons on the white bar. Older versions clear
        // the translucent flag and enable bar background drawing so the colour takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_socket_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        noneIv = (ImageView) findViewById(R.id.agent_none_iv);
        socketIv = (ImageView) findViewById(R.id.agent_socket_iv);
        // A missing extra counts as none. Any value other than 0 shows the SOCKS5 mark.
        int selectedSocket = getIntent().getIntExtra("selectedSocket", SOCKET_TYPE_NONE);
        // Empty result intent that onClick fills in before finishing.
        resultIntent = new Intent();
        if (selectedSocket ==SOCKET_TYPE_NONE) {
            noneIv.setVisibility(View.VISIBLE);
            socketIv.setVisibility(View.GONE);
        }else {
            noneIv.setVisibility(View.GONE);
            socketIv.setVisibility(View.VISIBLE);
        }
    }

}
