/*
 * Runs the first-launch guide: a swipeable set of pages with a dot indicator, a button that leads
 * to verification login, and a service licence dialog shown on each resume until the user agrees.
 * The page-change callback keeps the dot indicator in step with the pager, using the lastOffset
 * field to tell the swipe direction between scroll events. Accepting the licence can send the user
 * straight to the anonymous join screen when the activity was opened from a schema link. Rejecting
 * it closes the activity. Once the background service is bound, it is asked whether a login is
 * needed.
 */
package com.valvirex.android.activity.login;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import app.analytics.AnalyticsHelper;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.adapter.GuideAdapter;
import com.valvirex.android.intent.IntentHandleUtils;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.view.launch.ViewPagerPoint;
import com.valvirex.android.view.launch.ViewPagerPoint.ScrollDirection;
import com.jalrovik.app.widget.LicenseDialog;
import com.jalrovik.common.widget.button.ButtonStyle;

public class LaunchUserGuideActivity extends BaseMobileActivity {



    private ViewPager2 viewPager;

    private GuideAdapter guideAdapter;

    private ButtonStyle loginButton;

    private ViewPagerPoint pagePoint;

    private boolean needLogin = false;

    private LicenseDialog licenseDialog;


    @Override
    @RequiresApi(api = 21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android M on, the status bar turns white and the light-status-bar flag switches its
        // icons to dark so they stay visible. On API 21 and 22 that flag is not available, so
        // translucency is cleared and the window is told to draw the bar background, without which
        // the white colour would not take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_launch_user_guide);
        enableHomeButton(false);
        viewPager = findViewById(R.id.viewpager);
        loginButton = findViewById(R.id.bt_login_regitster);
        pagePoint = findViewById(R.id.view_point);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // A zero offset after a nonzero one means the swipe has settled, so the indicator
                // is told to go idle. Otherwise a rising offset is a move toward the next page and
                // a falling one a move back. For example, sliding from page 1 to page 0 reports
                // position 0 with offsets 0.8 then 0.5, so LEFT is sent with index 1, the page
                // being left.
                if ((positionOffset == 0) && lastOffset != 0) {
                    pagePoint.scroll(position, positionOffset, ScrollDirection.IDLE);
                } else {
                    if (positionOffset > lastOffset) {
                        pagePoint.scroll(position, positionOffset, ScrollDirection.RIGHT);
                    } else {
                        pagePoint.scroll(position + 1, positionOffset, ScrollDirection.LEFT);
                    }
                }
                // Remembered for the next callback, since direction is only known by comparing
                // with the previous offset.
                lastOffset = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pagePoint.setCurrentIndex(position);
            }
        });

        guideAdapter = new GuideAdapter(this);
        viewPager.setAdapter(guideAdapter);
        // Keeps up to two pages on each side of the current one built, so the guide pages are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(2);
        // The dot count comes from the adapter so the indicator always has one dot per guide page.
        pagePoint.setCount(guideAdapter.getItemCount());
        pagePoint.setCircleRadius(10);

        loginButton.setOnClickListener(v -> {
            // Logs which guide page was showing when the button was pressed. Finishing afterwards
            // keeps Back from returning to the guide.
            AnalyticsHelper.onEventWithValue(this, "welcome_page_use_button", "image_index", String.valueOf(viewPager.getCurrentItem()));
            startActivity(new Intent(LaunchUserGuideActivity.this, VerificationLoginActivity.class));
            finish();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the licence prompt comes back each time the user returns
        // without having agreed.
        showLicenseDialogIfNeeded();
    }

    /**
     * Direction state shared with the page-change callback. It starts at 0, so the first scroll
     * event is read as a forward move.
     */
    private float lastOffset = 0;

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing with state loss allowed avoids an error from committing a fragment change
        // after the state may already be saved in onStop.
        if (this.licenseDialog != null) {
            this.licenseDialog.dismissAllowingStateLoss();
            this.licenseDialog = null;
        }
    }

    private void showLicenseDialogIfNeeded() {
        // Nothing is shown once agreement has been stored, which the accept button below does.
        if (!AppConfigPreference.getInstance().isLicenseAgreed()) {
            String title = getString(R.string.service_license_title);
            String content = getString(R.string.service_license_content);
            String primaryButtonText = getString(R.string.service_license_accept);
            String secondButtonText = getString(R.string.service_license_reject);
            if (licenseDialog == null) {
                LicenseDialog.showDialog(getSupportFragmentManager(), title, content,
                        primaryButtonText, secondButtonText, new LicenseDialog.ButtonClickListener() {
                            @Override
                            public void onPrimaryButtonClicked(Button button) {

                                // Agreement is stored first and the application notified before
                                // any navigation, so later launches skip the dialog.
                                AppConfigPreference.getInstance().setUseHasAgreeLicense(true);
                                MobileApplication.getInstance().onServiceLicenseAccepted();
                                Intent schemaIntent = getIntent();
                                // Only a schema launch navigates away here; otherwise the user
                                // stays on the guide. A login schema gets its local data packed
                                // directly. For other schemas the join data is packed first, and
                                // if that reports no join state the local data is packed as a
                                // fallback.
                                if (IntentHandleUtils.isXySchema(schemaIntent)) {
                                    Intent intent = new Intent(LaunchUserGuideActivity.this, AnonymousAttendConferenceActivity.class);
                                    //如果是从wx登录的情况
                                    if (IntentHandleUtils.isSchemaLogin(schemaIntent)) {
                                        IntentHandleUtils.packSchemaWxLocalData(LaunchUserGuideActivity.this, intent, schemaIntent, true);
                                    } else {
                                        boolean isJoinState = IntentHandleUtils.packIntentData(LaunchUserGuideActivity.this, intent, schemaIntent, false);
                                        if (!isJoinState) {
                                            IntentHandleUtils.packSchemaWxLocalData(LaunchUserGuideActivity.this, intent, schemaIntent, false);
                                        }
                                    }
                                    startActivity(intent);
                                    LaunchUserGuideActivity.this.finish();
                                }

                            }

                            @Override
                            public void onSecondButtonClicked(Button button) {
                                // Declining the licence just closes this screen; no agreement is
                                // stored, so the dialog returns on the next launch.
                                LaunchUserGuideActivity.this.finish();
                            }
                        }, "licenseDialog");
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl iSpeedTalkService) {
        L.d("LaunchUserGuideActivity, onViewAndServiceReady");
        try {
            // If the remote call fails, the error is logged and needLogin keeps its earlier value,
            // false by default.
            needLogin =getAIDLService().checkNeedLogin();
            L.d("LaunchUserGuideActivity, needLogin:" + needLogin);
        } catch (RemoteException e) {
            L.e("onViewAndServiceReady error", e);
        }
    }

}
