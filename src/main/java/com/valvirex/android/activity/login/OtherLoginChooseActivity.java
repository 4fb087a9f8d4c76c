/*
 * Offers two alternative login paths, account login and single sign-on, and each one prepares the
 * login manager and opens OtherLoginActivity with an extra saying which path was picked. onCreate
 * styles the status bar before calling super, then binds a throttled click stream to each of the
 * two buttons.
 */
package com.valvirex.android.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.jakewharton.rxbinding4.view.RxView;
import com.jalrovik.app.manager.AppManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 其他登录方式选择页面
 */
public class OtherLoginChooseActivity extends BaseMobileActivity {

    /**
     * Intent extra key; the value sent under it is always one of the two FROM_ constants below.
     */
    public static final String EXTRA_LOGIN_FROM = "other_login_from";
    public static final String FROM_ACCOUNT = "LOGIN_ACCOUNT";
    public static final String FROM_SSO = "LOGIN_SSO";

    @SuppressLint("CheckResult")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API 23 and up the light-status-bar flag makes the bar's icons dark on the white
        // background; that flag needs API 23, so older versions only clear translucency and set
        // the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_other_choose);
        setSupportActionBar(findViewById(R.id.toolbar));
        // 点击账号登录
        RxView.clicks(findViewById(R.id.login_author)).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ig -> {
                    // throttleFirst lets through at most one tap per second, so a quick double tap
                    // starts a single OtherLoginActivity.
                    AppManager.getInstance().prepareLogin();
                    Intent intentLogin = new Intent(OtherLoginChooseActivity.this, OtherLoginActivity.class);
                    intentLogin.putExtra(EXTRA_LOGIN_FROM, FROM_ACCOUNT);
                    startActivity(intentLogin);
                });
        // 点击单点登录
        RxView.clicks(findViewById(R.id.login_sso)).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ig -> {
                    AppManager.getInstance().prepareLogin();
                    Intent intentLogin = new Intent(OtherLoginChooseActivity.this, OtherLoginActivity.class);
                    // Same as the account branch except for the extra value, which tells the
                    // opened screen that SSO was chosen.
                    intentLogin.putExtra(EXTRA_LOGIN_FROM, FROM_SSO);
                    startActivity(intentLogin);
                });
    }
}
