/*
 * Binds a layout made of a root LinearLayout, a frame container and an included title layout. The
 * static tables tell mapBindings that slot 1 holds the included title binding, slot 2 holds the
 * fl_container view and slot 0 is the root. The constructor registers the included binding as
 * contained. Lifecycle owner, dirty checks, invalidation and binding passes are all forwarded to
 * it, so the title updates in the same passes as this binding. No variables are held.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public class ContainerTitleBinding extends com.valvirex.android.databinding.ActivityEntContactGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // The size 3 matches the three slots. setIncludes on slot 0 places the include under the
        // root and puts its binding in slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0, new String[]{"public_title_layout"}, new int[]{1}, new int[]{R.layout.public_title_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fl_container, 2);
    }

    @NonNull
    private final LinearLayout rootContainer;
    @Nullable
    private final PublicTitleLayoutBinding titleLayout;
    private long dirtyFlags = -1;

    public ContainerTitleBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private ContainerTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
        );
        this.titleLayout = (com.valvirex.android.databinding.PublicTitleLayoutBinding) bindings[1];
        // Makes the included binding part of this binding, so its work runs within this binding's
        // passes.
        setContainedBinding(this.titleLayout);
        this.rootContainer = (android.widget.LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding gets the same owner, so it observes the same lifecycle as this
        // binding.
        this.titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work exists if either this binding's flag is nonzero or the included title still
        // has bindings to run.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Invalidating the include as well keeps it dirty when this binding's pass reaches
        // executeBindingsOn.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No variable ID is handled; nothing is stored for any argument.
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Runs the included title's bindings inside this pass.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.titleLayout);
    }
}
