/*
 * Backs the enterprise contact selection binding, whose views are looked up once and handed to the
 * parent class; there are no variables or observed fields. The dirty flags keep hasPendingBindings
 * and invalidateAll working within ViewDataBinding's rebinding cycle. executeBindings has nothing
 * to apply and only clears them.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class ContactSearchToolbarBindingImpl extends ActivitySelectEnterpriseContactBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each view id maps to a slot in the bindings array, slots 1 through 8; slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.complete, 4);
        sViewsWithIds.put(R.id.selected_count, 5);
        sViewsWithIds.put(R.id.fl_search_container, 6);
        sViewsWithIds.put(R.id.text_search_keyword, 7);
        sViewsWithIds.put(R.id.frame_content, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ContactSearchToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // Nine slots: the root plus the eight id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ContactSearchToolbarBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The parent expects its views in its own argument order, not slot order, so the slots go
        // in as 2, 4, 6, 8, 5, 7, 3, 1. Zero local fields means nothing observable is watched.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.EditText) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[1]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is stored, and every id returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    /**
     * With nothing to bind, clearing the flags is the whole pass, and hasPendingBindings turns
     * false afterward.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
