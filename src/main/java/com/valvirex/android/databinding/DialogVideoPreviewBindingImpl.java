/*
 * Fills the dialog preview binding from an inflated view. The static table maps seven view IDs to
 * slots 1 to 7, mapBindings builds an 8-entry array from the root, and the constructor casts each
 * slot in the superclass field order. The layout has no variables or observables, so invalidateAll
 * only sets a flag and requests a rebind, and executeBindings only clears that flag.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class DialogVideoPreviewBindingImpl extends DialogVideoPreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        // Slot 0 is left out of the table; it is the root view, which becomes faceSettingMenu.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dialog_camera_preview_title, 1);
        viewsWithIds.put(R.id.image_close, 2);
        viewsWithIds.put(R.id.layout_preview, 3);
        viewsWithIds.put(R.id.iv_effects_config, 4);
        viewsWithIds.put(R.id.bt_open, 5);
        viewsWithIds.put(R.id.dialog_camera_preview_check, 6);
        viewsWithIds.put(R.id.check_preview, 7);
    }

    /**
     * Nonzero from the start, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public DialogVideoPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        // The length 8 is one past the highest slot, 7, in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    private DialogVideoPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.jalrovik.common.widget.button.ButtonStyle) bindings[5]
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[2]
                , (com.valvirex.android.view.RoundedImageView) bindings[4]
                , (android.widget.FrameLayout) bindings[3]
        );
        // The root was found by its binding tag; clearing the tag frees getTag after mapping.
        this.faceSettingMenu.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variable ID is handled, so nothing is stored for any argument.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is the whole pass, because no view has bound expressions.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
