/*
 * Shows the local camera preview in a container next to a panel of dark-scene switches. A new
 * LocalVideoManager fills the container when the fragment resumes or is unhidden, and is released
 * when the fragment is hidden or stopped. A ScreenStateObserver made in onViewCreated turns the
 * shared camera preview off when the screen goes off and back on when the user is present, and
 * onDestroyView stops it. startManager needs the activity that onAttach stores. The close button
 * gets whatever listener setClickListener held when onViewCreated ran, so the listener must be set
 * before the view is created.
 */
package com.dalralia.call.widget.effects.drakscene;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.valvirex.android.R;
import com.valvirex.android.databinding.FragmentEffectDarkSceneBinding;
import com.dalralia.call.manager.CameraPreviewManager;
import com.dalralia.call.manager.LocalVideoManager;
import com.jalrovik.common.utils.ScreenStateObserver;

public class DarkSceneFragment extends Fragment {

    private AppCompatActivity activity;

    private FragmentEffectDarkSceneBinding binding;

    private ScreenStateObserver screenObserver;

    private View.OnClickListener clickListener;

    private LocalVideoManager localVideoManager;


    /**
     * Empties the container before releasing the manager, so no preview view stays attached to the
     * layout. Setting the field to null lets a later startManager build a fresh manager, and a
     * second call (for example a hide followed by onStop) returns at once.
     */
    private void releaseManager() {
        if (this.localVideoManager == null) {
            return;
        }
        binding.flVideoContainer.removeAllViews();
        this.localVideoManager.release();
        this.localVideoManager = null;
    }

    // Pauses the camera preview while the screen is off and resumes it once the user is back.
    private void observeScreen(boolean isObserveScreen) {
        if (isObserveScreen) {
            // Each callback fetches CameraPreviewManager's static instance and checks it for null,
            // because the preview may not exist when the screen event arrives.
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
        } else if (screenObserver != null && screenObserver.isListening()) {
            screenObserver.stopListening();
            screenObserver = null;
        }
    }

    /**
     * Does nothing before onAttach has stored the activity or while a manager already shows the
     * preview. Otherwise it creates a new manager and shows the local preview in the container.
     */
    private void startManager() {
        if (activity == null || localVideoManager != null) {
            return;
        }
        this.localVideoManager = new LocalVideoManager(this.activity);
        this.localVideoManager.showPreview(binding.flVideoContainer, false, true);
    }

    /**
     * Read once in onViewCreated; calling this after the view exists does not change the close
     * button.
     */
    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is set only here, and startManager and releaseManager use its container, so the
        // manager work relies on the view having been created first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_effect_dark_scene, container, false);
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
        // A hidden fragment gives up the camera preview; showing it again builds a new manager.
        if (hidden) {
            releaseManager();
        } else {
            startManager();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden does not start the preview; onHiddenChanged(false)
        // starts it later.
        if (!isHidden()) {
            startManager();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released on every stop, so each resume after a stop creates a new manager.
        releaseManager();
    }

    @Override
    public void onViewCreated(@NonNull @org.jetbrains.annotations.NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new observer is built for each view; the previous one was already stopped by
        // onDestroyView.
        screenObserver = new ScreenStateObserver(getContext());
        observeScreen(true);

        binding.ivClose.setOnClickListener(clickListener);
        binding.swDarkScene.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mode panel is visible only while the dark-scene switch is on.
                binding.cslDarkSceneMode.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        binding.rbDarkSceneAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // The manual controls in llDarkScene show only while the manual option is checked.
        binding.rbDarkSceneManual.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.llDarkScene.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onAttach(@NonNull @org.jetbrains.annotations.NotNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        this.activity = (AppCompatActivity) context;
    }

    @Override
    public void onAttach(@NonNull @org.jetbrains.annotations.NotNull Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }

    // Intentionally does not save any fragment state.
    @Override
    public void onSaveInstanceState(@NonNull @org.jetbrains.annotations.NotNull Bundle outState) {

    }

}
