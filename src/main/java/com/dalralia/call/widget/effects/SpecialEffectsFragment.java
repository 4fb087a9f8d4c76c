/*
 * Shows the virtual background, beauty and filter tabs in a ViewPager2 with swiping disabled,
 * above a live local camera preview that a LocalVideoManager draws in videoContainer. State lives
 * in the EffectViewModel owned by the host activity: the pager writes the selected tab, the
 * seekbar writes progress, and observers update the adjust layout, seekbar and compare button. The
 * preview is created in onResume or when the fragment is shown, and released in onStop or when it
 * is hidden. Turning the screen off disables the camera preview, and the user unlocking enables it
 * again.
 */
package com.dalralia.call.widget.effects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.databinding.SpecialEffectsBinding;
import com.google.android.material.tabs.TabLayout;
import com.dalralia.call.manager.CameraPreviewManager;
import com.dalralia.call.manager.LocalVideoManager;
import com.dalralia.call.widget.effects.beauty.BeautyEffectFragment;
import com.dalralia.call.widget.effects.filter.FilterEffectFragment;
import com.dalralia.call.widget.effects.virtualbg.VirtualBgEffectFragment;
import com.jalrovik.common.utils.ScreenStateObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟背景、美颜、滤镜设置
 */

public class SpecialEffectsFragment extends Fragment {

    public SpecialEffectsBinding binding;
    private LocalVideoManager localVideoManager;
    /**
     * Must be set by the host before the view is created; onViewCreated hands it to the close
     * button, so a later call has no effect.
     */
    private View.OnClickListener clickListener;
    /**
     * Assigned in both onAttach overloads, which run before onCreate, so onCreate can use it as
     * the view model owner.
     */
    private AppCompatActivity activity;

    private ScreenStateObserver screenObserver;


    private EffectViewModel viewModel;

    /**
     * Returns early when no preview exists, so repeated calls from onStop and onHiddenChanged are
     * harmless. The views are removed from the container before the manager is released and
     * dropped.
     */
    private void dismissPopup() {
        if (localVideoManager == null) {
            return;
        }
        binding.videoContainer.removeAllViews();

        localVideoManager.release();
        localVideoManager = null;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static void bindTabTitle(@NonNull List<String> titles, @NonNull TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }

    /**
     * Press and hold on the compare button: ACTION_DOWN hides the effects and ACTION_UP restores
     * them. Returning true consumes the whole gesture, so no click fires.
     */
    private boolean onHideTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            viewModel.setEffectHidden(true);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            viewModel.setEffectHidden(false);
        }

        return true;
    }

    /**
     * Visibility is written only when it differs from the wanted state; false means GONE, so the
     * layout takes no space.
     */
    private void updateSeekbarVisibility(Boolean seekbarVisiable) {
        if (seekbarVisiable && binding.adjustLayout.getVisibility() != View.VISIBLE) {
            binding.adjustLayout.setVisibility(View.VISIBLE);
        }
        if (!seekbarVisiable && binding.adjustLayout.getVisibility() != View.GONE) {
            binding.adjustLayout.setVisibility(View.GONE);
        }
    }

    private void updateProgress(Integer progress) {
        binding.seekBar.setProgress(progress);
        // The compare button is usable only with a nonzero value, so progress 0 disables it.
        binding.compareButton.setEnabled(progress != 0);
    }

    private void onProgressChanged(int progress) {
        viewModel.setProgress(progress);
    }

    /**
     * With true, it adds a listener to the observer made in onViewCreated. With false, it removes
     * the listener and drops the observer, but only if the observer is still registered.
     */
    private void observeScreen(boolean observe) {
        if (observe) {
            screenObserver.addListener(new ScreenStateObserver.ScreenStateListener() {
                @Override
                public void onScreenOn() {

                }

                @Override
                public void onScreenOff() {
                    if (CameraPreviewManager.getInstance() != null) {
                        CameraPreviewManager.getInstance().setPreviewEnabled(false);
                    }
                }

                @Override
                public void onUserPresent() {
                    if (CameraPreviewManager.getInstance() != null) {
                        CameraPreviewManager.getInstance().setPreviewEnabled(true);
                    }
                }
            });
        } else if (screenObserver != null && screenObserver.isRegistered()) {
            screenObserver.removeListener();
            screenObserver = null;
        }
    }

    /**
     * Does nothing before the fragment is attached. Otherwise any existing preview is torn down
     * first, so at most one LocalVideoManager draws into videoContainer.
     */
    private void showPopup() {
        if (activity == null) {
            return;
        }

        dismissPopup();
        localVideoManager = new LocalVideoManager(activity);
        localVideoManager.showPreview(binding.videoContainer, false, true);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The owner is the activity, not this fragment, so the state matches what
        // EffectSettingActivity and other fragments that ask the same way see.
        viewModel = new ViewModelProvider(activity).get(EffectViewModel.class);
    }


    @Override
    public @Nullable
    View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_special_effects, container, false);
        binding.setEffects(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        observeScreen(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            dismissPopup();
        } else {
            showPopup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showPopup();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissPopup();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        screenObserver = new ScreenStateObserver(getContext());
        observeScreen(true);

        List<String> titles = new ArrayList<>();
        titles.add(0, getString(R.string.str_effect_virtual_bg));
        titles.add(getString(R.string.str_effect_beauty));
        titles.add(getString(R.string.str_effect_filter));

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new VirtualBgEffectFragment(this));
        fragments.add(new BeautyEffectFragment());
        fragments.add(new FilterEffectFragment());

        binding.effectsPager.setUserInputEnabled(false);
        // Pager state is not saved, matching onSaveInstanceState below; the tab is restored from
        // the view model instead.
        binding.effectsPager.setSaveEnabled(false);

        binding.effectsPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instances built above rather than new ones; VirtualBgEffectFragment
                // is constructed with this fragment.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        int selectedTab = viewModel.getSelectedTab();

        // A stored tab outside the list falls back to the first tab: with three fragments, a
        // stored 5 becomes 0. No animation is used.
        binding.effectsPager.setCurrentItem(selectedTab < fragments.size() ? selectedTab : 0, false);

        new TabLayoutMediator(binding.effectsTabs, binding.effectsPager, false, (tab, position) -> bindTabTitle(titles, tab, position)).attach();

        binding.effectsPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Writes the tab back, so reopening this screen starts on the last tab while the
                // activity's view model lives.
                viewModel.setSelectedTab(position);
            }
        });


        binding.closeButton.setOnClickListener(clickListener);
        binding.compareButton.setOnTouchListener((v, event) -> onHideTouch(v, event));

        viewModel.getFilterSeekbarVisibleData().observe(activity, seekbarVisiable -> updateSeekbarVisibility(seekbarVisiable));
        viewModel.getProgressData().observe(activity, progress -> updateProgress(progress));
        binding.seekBar.setCallback(seekProgress -> onProgressChanged(seekProgress));

    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不调用 super，不保存实例状态
    }

}
