/*
 * Gives typed access to the fragment_special_effects layout: ten views held in final fields and
 * one bindable SpecialEffectsFragment variable. The static bind and inflate helpers reach
 * ViewDataBinding.bind or inflateInternal with that layout id and cast the result to this abstract
 * type. They pass DataBindingUtil's default component unless one is given. setEffects is abstract,
 * so storing the fragment is up to the concrete subclass, and getEffects simply returns the
 * protected field it writes.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valvirex.android.R;
import com.valvirex.android.view.NoticePermissionView;
import com.google.android.material.tabs.TabLayout;
import com.dalralia.call.widget.effects.SpecialEffectsFragment;
import com.dalralia.call.widget.seekbar.CustomTextSeekBar;

public abstract class SpecialEffectsBinding extends ViewDataBinding {

    /**
     * Read by getEffects and written through setEffects.
     */
    @androidx.databinding.Bindable
    protected SpecialEffectsFragment effects;

    @NonNull
    public final ConstraintLayout effectsArea;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageButton compareButton;

    @NonNull
    public final ConstraintLayout adjustLayout;

    @NonNull
    public final NoticePermissionView noticePermission;

    @NonNull
    public final CustomTextSeekBar seekBar;

    @NonNull
    public final TabLayout effectsTabs;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 effectsPager;

    /**
     * Parameter names follow the layout's view ids while the fields use shorter names; for
     * example, ivEffectsCompare becomes compareButton, and llAdjust, a ConstraintLayout, becomes
     * adjustLayout.
     */
    protected SpecialEffectsBinding(Object bindingComponent, View root, int localFieldCount
            , ConstraintLayout cslEffectsArea
            , FrameLayout flVideoContainer
            , ImageButton ivClose
            , ImageButton ivEffectsCompare
            , ConstraintLayout llAdjust
            , NoticePermissionView noticePermission
            , CustomTextSeekBar seekbarView
            , TabLayout tlEffects
            , View vDivider
            , ViewPager2 vpEffects) {
        super(bindingComponent, root, localFieldCount);
        this.effectsArea = cslEffectsArea;
        this.videoContainer = flVideoContainer;
        this.closeButton = ivClose;
        this.compareButton = ivEffectsCompare;
        this.adjustLayout = llAdjust;
        this.noticePermission = noticePermission;
        this.seekBar = seekbarView;
        this.effectsTabs = tlEffects;
        this.divider = vDivider;
        this.effectsPager = vpEffects;
    }

    public static SpecialEffectsBinding bind(@NonNull View view) {
        // The default component comes from DataBindingUtil and may be null if none was set.
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SpecialEffectsBinding bindWithComponent(@NonNull View view
            , @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from fragment_special_effects, because
        // that layout id picks the binding class created.
        return (SpecialEffectsBinding) bind(bindingComponent, view
                , R.layout.fragment_special_effects);
    }

    @NonNull
    public static SpecialEffectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpecialEffectsBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the layout is added to root; with false, root only supplies
        // layout params.
        return inflateAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SpecialEffectsBinding inflateAttachedWithComponent
            (@NonNull LayoutInflater inflater, @Nullable ViewGroup root
                    , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SpecialEffectsBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.fragment_special_effects, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static SpecialEffectsBinding inflateWithComponent(@NonNull LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // No parent is given, so the fragment's root is not attached and its XML layout params are
        // not resolved here.
        return (SpecialEffectsBinding) inflateInternal(inflater
                , R.layout.fragment_special_effects, null, false, bindingComponent);
    }


    /**
     * Implementations decide whether assigning the fragment also triggers a rebind; getEffects
     * only reflects the field they set.
     */
    public abstract void setEffects(@Nullable SpecialEffectsFragment effects);

    @Nullable
    public SpecialEffectsFragment getEffects() {
        return this.effects;
    }
}
