/*
 * Concrete SpecialEffectsBinding. mapBindings fills an 11-slot array from the view tree, and the
 * constructor casts ten of the slots into the superclass fields while keeping slot 0 as
 * rootLayout. The one variable, the effects fragment, is accepted through setVariable or
 * setEffects and stored in the inherited field. The dirty flag drives the rebind cycle, but
 * executeBindings only clears it and writes nothing to the views.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

public class SpecialEffectsBindingImpl extends SpecialEffectsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Positions of the views with ids in the bindings array
    static {
        // Slots here pair with the casts in the private constructor; for example, R.id.iv_close at
        // slot 9 becomes bindings[9], the ImageButton stored as closeButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_video_container, 1);
        sViewsWithIds.put(R.id.csl_effects_area, 2);
        sViewsWithIds.put(R.id.v_divider, 3);
        sViewsWithIds.put(R.id.tl_effects, 4);
        sViewsWithIds.put(R.id.vp_effects, 5);
        sViewsWithIds.put(R.id.ll_adjust, 6);
        sViewsWithIds.put(R.id.seekbar_view, 7);
        sViewsWithIds.put(R.id.iv_effects_compare, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
        sViewsWithIds.put(R.id.notice_permission, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with all bits set, so a first binding pass is pending.
     */
    private long dirtyFlags = -1L;

    public SpecialEffectsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 11 is slot 0 for the root plus the ten mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 is routed to setEffects. The cast throws ClassCastException if the object is
        // not a SpecialEffectsFragment, while null passes through.
        if (2 == variableId) {
            setEffects((com.dalralia.call.widget.effects.SpecialEffectsFragment) variable);
        }
        else {
            // Returning false tells the caller this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings true, and requestRebind then schedules
            // executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public void setEffects(@Nullable SpecialEffectsFragment effects) {
        // Assigns the inherited field read by getEffects; dirtyFlags is left unchanged and no
        // rebind is requested.
        this.effects = effects;
    }

    private SpecialEffectsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot 2 (csl_effects_area) comes
        // first and slot 0 is not passed.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (FrameLayout) bindings[1]
                , (ImageButton) bindings[9]
                , (ImageButton) bindings[8]
                , (ConstraintLayout) bindings[6]
                , (NoticePermissionView) bindings[10]
                , (CustomTextSeekBar) bindings[7]
                , (TabLayout) bindings[4]
                , (View) bindings[3]
                , (ViewPager2) bindings[5]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's lookup tag, then setRootTag records this binding on it, and
        // invalidateAll schedules the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
