/*
 * Binding for the dark-scene effect layout, which carries no variables or observables. It only
 * hands the twelve child views to FragmentEffectDarkSceneBinding so callers can reach them as
 * typed fields. Its rebind cycle is reduced to flag bookkeeping, since executeBindings clears the
 * single dirty bit and writes nothing to the views.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class DarkSceneSettingBinding extends FragmentEffectDarkSceneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every child view is found by id at slots 1 to 12; slot 0 is the root ConstraintLayout,
        // which gives the 13 entries passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_video_container, 1);
        sViewsWithIds.put(R.id.csl_effects_area, 2);
        sViewsWithIds.put(R.id.csl_dark_scene_setting, 3);
        sViewsWithIds.put(R.id.tv_dark_scene_title, 4);
        sViewsWithIds.put(R.id.sw_dark_scene, 5);
        sViewsWithIds.put(R.id.csl_dark_scene_mode, 6);
        sViewsWithIds.put(R.id.rb_dark_scene_auto, 7);
        sViewsWithIds.put(R.id.rb_dark_scene_manual, 8);
        sViewsWithIds.put(R.id.v_rg_divider_1, 9);
        sViewsWithIds.put(R.id.v_rg_divider_2, 10);
        sViewsWithIds.put(R.id.ll_dark_scene, 11);
        sViewsWithIds.put(R.id.iv_close, 12);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DarkSceneSettingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DarkSceneSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because nothing is observed. The views are passed in the superclass's
        // parameter order, which differs from their slot numbers; for example, slot 6 comes first.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageButton) bindings[12]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.Switch) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[10]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's binding tag is cleared before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Sets bit 0x1, so hasPendingBindings reports true until the first executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all that is needed, since with no expressions there is nothing
            // to push into the views.
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change maps to any work.
        return false;
    }
}
