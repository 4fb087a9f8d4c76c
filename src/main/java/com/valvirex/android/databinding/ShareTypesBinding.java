/*
 * Concrete InvitationShareBinding built from a three-slot array filled by mapBindings. The grid
 * and the cancel text go to the superclass, and the root LinearLayout is kept privately. With no
 * variables or observed fields, binding work is only a dirty flag, raised by invalidateAll and
 * cleared by executeBindings.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class ShareTypesBinding extends InvitationShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // Positions of the views with ids in the bindings array
    static {
        // R.id.gv_share_types lands in slot 1 and R.id.tv_share_cancel in slot 2. The constructor
        // casts bindings[1] and bindings[2] to match, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gv_share_types, 1);
        sViewsWithIds.put(R.id.tv_share_cancel, 2);
    }

    @NonNull
    private final LinearLayout shareRoot;
    /**
     * All bits are set initially, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ShareTypesBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 3 is the root plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
            dirtyFlags = 0x1L;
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

    private ShareTypesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (GridView) bindings[1]
                , (TextView) bindings[2]
                );
        this.shareRoot = (LinearLayout) bindings[0];
        // Clears the tag used to find the root before setRootTag stores this binding on it;
        // invalidateAll then schedules the first pass.
        this.shareRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
