/*
 * Shows the images passed in the launching intent as pages, lets the user toggle a check mark on
 * the page in view through the select menu item, and sends the checked images' params to
 * JalrovikMeetingActivity when the share view is tapped during a call. The page-change listener
 * keeps currentIndex, and both the select action and the share click read it, so both act on the
 * page in view. Tapping an image toggles the toolbar and the button bar through a runnable posted
 * to the main handler. A receiver registered in onCreate and unregistered in onDestroy closes the
 * activity on a group-change broadcast.
 */
package com.dalralia.call.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.view.BadgeView;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.dalralia.call.adapter.ImageViewerAdapter;
import com.dalralia.call.bean.ContentImageParams;

import io.jalrovik.rtc.XYRTCEngineProvider;

import java.util.ArrayList;

/**
 * Pages through images passed in the intent, lets the user check some, and forwards the checked
 * ones to JalrovikMeetingActivity while a call is running. It closes when a group-change broadcast
 * arrives.
 */
public class ContentImageViewerActivity extends BaseActivity {
    /**
     * content
     */
    public static final int TYPE_CONTENT = 0;
    /**
     * images
     */
    public static final int TYPE_IMAGE = 1;

    /**
     * Extra key for the adapter type handed to ImageViewerAdapter; defaults to TYPE_CONTENT when
     * absent.
     */
    public static final String IMAGE_VIEWER_TYPE_KEY = "ImageViewerActivity.TYPE";

    /**
     * Extra key for the ArrayList of ContentImageParams shown as pages; onCreate reads the list's
     * size right away, so it expects the extra to be present.
     */
    public static final String IMAGE_VIEWER_DATA_KEY = "ImageViewerActivity.DATA";

    /**
     * Extra key for the page opened first; defaults to 0.
     */
    public static final String IMAGE_VIEWER_INDEX_KEY = "ImageViewerActivity.INDEX";

    /**
     * This key and CONTENT_IMAGES_INDEX_KEY name the extras on the intent to
     * JalrovikMeetingActivity: the checked images' params and the page in view.
     */
    public static final String CONTENT_IMAGES_DATA_KEY = "ContentSendImages.DATA";

    public static final String CONTENT_IMAGES_INDEX_KEY = "ContentSendImages.INDEX";

    private ViewPager viewPager;

    private ImageViewerAdapter pagerAdapter;

    private TextView shareView;

    private MenuItem selectMenuItem;

    private Handler handler = new Handler();

    /**
     * Replaced in onCreate by the list from the intent; each item's checked flag is the selection
     * state that the menu icon and the badge read.
     */
    private ArrayList<ContentImageParams> contentImages = new ArrayList<ContentImageParams>();

    private View buttonBar;

    private BadgeView badgeView;

    /**
     * Index of the page in view, set by onPageSelected; onOptionsItemSelected indexes
     * contentImages with it directly, so it must stay below the list size.
     */
    private int currentIndex;

    /**
     * receiverRegistered guards against registering twice and against unregistering a receiver
     * that was never registered.
     */
    private GroupChangeReceiver receiver;
    private boolean receiverRegistered=false;

    /**
     * Every tap on an image goes through hide(), which toggles the bars rather than only hiding
     * them.
     */
    OnViewTapListener tapListener = (v, x, y) -> hide();

    /**
     * Linear scan of the flags; with 3 images of which 2 are checked it returns 2.
     */
    private int countCheckedImages() {
        int count = 0;
        for (ContentImageParams p : contentImages) {
            if (p.isChecked())
                count++;
        }
        return count;
    }

    private boolean isCallInProgress() {
        return XYRTCEngineProvider.getEngine().isInCall();
    }

    /**
     * Orange text plus a count badge when at least one image is checked; gray text and no badge
     * otherwise.
     */
    private void updateSelectionBadge() {
        int checked = countCheckedImages();
        if (checked > 0) {
            shareView.setTextColor(getResources().getColor(R.color.chooser_orange));
            badgeView.setText(String.valueOf(checked));
            badgeView.show(true);
        } else {
            shareView.setTextColor(getResources().getColor(R.color.nemo_gray_actionbar_pressed));
            badgeView.hide(true);
        }
    }

    private void hide() {
        // Posting defers the toggle to the main thread's queue instead of running it inside the
        // tap callback.
        handler.post(toggleBarsRunnable);
    }

    private Runnable toggleBarsRunnable = new Runnable() {
        // Flipped on each run, so taps alternate hide and show; it starts true because the bars
        // are visible at first.
        private boolean hideNext = true;

        public void run() {
            if (hideNext) {
                hideNext = false;
                if (getSupportActionBar() != null) {
                    getSupportActionBar().hide();
                }
                buttonBar.setVisibility(View.GONE);
            } else {
                hideNext = true;
                if (getSupportActionBar() != null) {
                    getSupportActionBar().show();
                }
                buttonBar.setVisibility(View.VISIBLE);
            }
        };
    };

    /**
     * Sets the up arrow and the home button together; both are skipped while there is no action
     * bar.
     */
    @Override
    protected void enableHomeButton(boolean selected) {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeButtonEnabled(selected);
            actionBar.setDisplayHomeAsUpEnabled(selected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_image_viewer);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = (ViewPager) findViewById(R.id.image_viewer);
        // The share view id comes from a different R class than the rest of this layout.
        shareView = (TextView) findViewById(com.jalrovik.net.R.id.share);
        shareView.setOnClickListener(v -> {
            // Nothing is sent while no image is checked; if the call has ended the viewer just
            // closes.
            int cnt = countCheckedImages();
            if (cnt == 0) {
                return;
            }
            if (!isCallInProgress()) {
                finish();
                return;
            }
            // Holds each checked image's params in list order; with pages 0 to 3 and pages 1 and 3
            // checked it holds two items, while the index extra still carries the page in view.
            ArrayList imgData = new ArrayList<>();
            for (ContentImageParams p : contentImages) {
                if(p.isChecked()) {
                    imgData.add(p.getImageParams());
                }
            }
            Intent intent = new Intent(this, JalrovikMeetingActivity.class);
            intent.putParcelableArrayListExtra(CONTENT_IMAGES_DATA_KEY, imgData);
            intent.putExtra(CONTENT_IMAGES_INDEX_KEY, currentIndex);
            startActivity(intent);
        });
        buttonBar = findViewById(R.id.buttonBar);
        Intent intent = getIntent();
        int type = intent.getIntExtra(IMAGE_VIEWER_TYPE_KEY, TYPE_CONTENT);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                currentIndex = arg0;
                // Stays true if currentIndex matches no item, so the icon then shows the checked
                // state.
                boolean isSelected = true;
                for (int i = 0; i < contentImages.size(); i++) {
                    if(currentIndex == i) {
                        isSelected = contentImages.get(i).isChecked();
                    }
                }
                if (selectMenuItem != null) {
                    selectMenuItem.setIcon(isSelected ? R.drawable.icon_nemo_circle_select_mem_check : R.drawable.icon_nemo_circle_select_mem_uncheck);
                    selectMenuItem.setChecked(isSelected);
                }
            }
        });
        // onPageSelected fires only on a page change, so opening at index 0 leaves currentIndex at
        // its default of 0.
        pagerAdapter = new ImageViewerAdapter(this, type, tapListener);
        viewPager.setAdapter(pagerAdapter);
        contentImages = intent.getParcelableArrayListExtra(IMAGE_VIEWER_DATA_KEY);
        int index = intent.getIntExtra(IMAGE_VIEWER_INDEX_KEY, 0);
        pagerAdapter.setImages(contentImages);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(index);
        // Badge anchored on the share view; it starts with the total number of images and shows
        // the checked count once updateSelectionBadge runs.
        badgeView = new BadgeView(this, shareView, true);
        badgeView.setBadgePosition(8);
        badgeView.setText(String.valueOf(contentImages.size()));
        badgeView.show(true);

        registerGroupChangeReceiver();
    }

    private void registerGroupChangeReceiver() {
        if(!receiverRegistered) {
            if(receiver == null) {
                receiver = new GroupChangeReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(GroupChangeReceiver.ACTION);
            // On API 33 and later the receiver is registered as not exported, so broadcasts from
            // other apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
            receiverRegistered = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select, menu);
        // Kept so onPageSelected can update the icon; it is null until the menu is created, which
        // is why onPageSelected checks it.
        selectMenuItem = menu.findItem(R.id.action_select);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, hence
        // both checks.
        if (receiver != null && receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered=false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_select) {
            // Reads the flag of the page in view, then inverts it on the page, the menu icon and
            // the item's check state; an unchecked page becomes checked and the badge count rises
            // by one.
            boolean isChecked = true;
            for (int i = 0; i < contentImages.size(); i++) {
                if(currentIndex == i) {
                    isChecked = contentImages.get(i).isChecked();
                }
            }
            item.setIcon(isChecked ? R.drawable.icon_nemo_circle_select_mem_uncheck : R.drawable.icon_nemo_circle_select_mem_check);
            item.setChecked(!isChecked);
            // Unlike the loop above, this indexes the list directly and needs currentIndex within
            // its bounds.
            contentImages.get(currentIndex).setChecked(!isChecked);
            updateSelectionBadge();
        }
        return false;
    }

    /**
     * Finishes the activity on its ACTION, which is also the only action the filter lets through.
     */
    private class GroupChangeReceiver extends BroadcastReceiver {
        public static final String ACTION = "jalrovik.im.group.change.action";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action != null && action.equals(ACTION)) {
                // if the group has been changed, finish this activity.
                finish();
            }
        }
    }
}
