/*
 * Hosts a two-page tabbed pager of video lists for one device id taken from the launching intent.
 * onCreate styles the window and obtains the view model. It must then call initView before
 * initData: initView stores the intent's id in the view model and clears that device's
 * folder-changed flag, and initData reads the id back to build the arguments for both pages. The
 * adapter serves fragments from the fragments list and the mediator labels tabs from tabTitles by
 * the same position, so both lists must stay the same length. Selecting a page calls a reset hook
 * on that page.
 */
package com.valvirex.android.activity.folder.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;

import app.viewmodel.folder.XyViewModel;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.folder.fragment.VideoListFragment;
import com.valvirex.android.activity.folder.fragment.VideosListFragment;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class JalroVikFolderActivity extends BaseMobileActivity {

    private static final String TAG = "JalroVikFolderActivity";
    public static final String EXTRA_USER_DEVICES = "userDevices";

    public static final String EXTRA_NEMO_ID = "nemoId";
    public static final String EXTRA_JALROVIK_NAME = "flag_intent_jalrovikName";

    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> fragments;
    private XyViewModel viewModel;
    private ImageView backButton;
    private TextView titleView;
    private List<String> tabTitles;
    private VideosListFragment recordingFragment;
    private VideoListFragment shareImageFragment;

    /**
     * Serves pages straight from the activity's fragments list, so page count and order follow
     * that list: position 0 is the recording list and position 1 the share image list.
     */
    public class FolderPagerAdapter extends FragmentStateAdapter {
        public FolderPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }

    private FolderPagerAdapter pagerAdapter;

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles.get(position));
    }

    /**
     * FragmentStateAdapter tags each fragment it adds with "f" plus its item id, which by default
     * equals the position, so this returns the instance the pager actually shows. After the
     * activity is recreated, that can be a restored instance rather than the one in fragments. The
     * list entry is only the fallback when no tagged fragment exists yet.
     */
    private Fragment findPage(int position) {
        Fragment page = getSupportFragmentManager().findFragmentByTag("f" + pagerAdapter.getItemId(position));
        return page != null ? page : fragments.get(position);
    }

    private void initData() {
        // The same bundle instance becomes the arguments of both pages, so both receive one id,
        // which is 0 when the intent carried none.
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_NEMO_ID, viewModel.getNemoId());
        fragments = new ArrayList<>();
        recordingFragment = new VideosListFragment();
        recordingFragment.setArguments(bundle);
        fragments.add(recordingFragment);
        shareImageFragment = new VideoListFragment();
        shareImageFragment.setArguments(bundle);
        fragments.add(shareImageFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.recording));
        tabTitles.add(getString(R.string.button_share_image));
        pagerAdapter = new FolderPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        TabLayoutMediator mediator;
        mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(tab, position));
        mediator.attach();
        // On every page change the newly selected page is reset: the recording page hides its
        // floating button and the other page resets its state. Any other fragment type is ignored.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Fragment currentFragment = findPage(position);
                if (currentFragment instanceof VideosListFragment) {
                    ((VideosListFragment) currentFragment).hideFab();
                } else if (currentFragment instanceof VideoListFragment) {
                    ((VideoListFragment) currentFragment).resetState();
                }
            }
        });
    }

    protected void initView() {
        tabLayout = findViewById(R.id.expand_tab_layout);
        viewPager = findViewById(R.id.expand_pager);
        backButton = findViewById(R.id.image_back_close);
        titleView = findViewById(R.id.tv_centet_title);
        backButton.setOnClickListener((View v) -> finish());
        titleView.setText(getIntent().getStringExtra(EXTRA_JALROVIK_NAME));
        // A missing extra gives 0. initData reads this value back, so this step must run before
        // it.
        viewModel.setNemoId(getIntent().getLongExtra(EXTRA_NEMO_ID, 0));
        FolderStatePreferences.getInstance().setDeviceFolderChanged(viewModel.getNemoId(), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // On API 23 and above the bar is white with dark icons. Below that, the window is first
        // set to draw the bar background so the white color takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.fragment_expand_all);
        viewModel = new ViewModelProvider(this).get(XyViewModel.class);
        viewModel.init();
        viewModel.bindActivity(this);
        initView();
        initData();
    }

}
