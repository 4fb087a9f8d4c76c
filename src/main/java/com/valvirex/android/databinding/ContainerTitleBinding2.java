/*
 * Concrete binding for a layout with a LinearLayout root, an included public_title_layout and a
 * FrameLayout with id fl_container. The static tables tell mapBindings to fill a three-slot array:
 * slot 0 is the root, slot 1 the included title binding and slot 2 the container, and the private
 * constructor unpacks them in that order. It declares no variables of its own, so executeBindings
 * only clears the dirty flags and then runs the included title binding. Lifecycle owner,
 * pending-binding checks and invalidation are all forwarded to that included binding so both stay
 * in step.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valvirex.android.R;

public class ContainerTitleBinding2 extends ContactGroupItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // 3 is the length of the bindings array; the include is attached to slot 0 (the root), and
        // its binding lands in slot 1.
        includes = new ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[] {"public_title_layout"}, new int[] {1}, new int[] {R.layout.public_title_layout});
        viewsWithIds = new SparseIntArray();
        // fl_container goes to slot 2, which the private constructor casts to FrameLayout.
        viewsWithIds.put(R.id.fl_container, 2);
    }

    // views
    @Nullable
    private final PublicTitleLayoutBinding titleLayoutBinding;
    @NonNull
    private final LinearLayout rootLayout;

    public ContainerTitleBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree using the two tables and returns the
        // three-element array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes,
                viewsWithIds));
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle as this binding.
        this.titleLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included layout counts too, so callers see true while either binding
        // still has something to bind.
        if (this.titleLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x1L;
        }
        this.titleLayoutBinding.invalidateAll();
        // The included binding is invalidated before the rebind request, so both run in the next
        // pass.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before binding, so a change that arrives during the
            // run sets them again and is not lost.
            this.dirtyFlags = 0;
        }
        // executeBindingsOn runs the included binding's pending work within this same pass.
        executeBindingsOn(titleLayoutBinding);
    }

    /**
     * Becomes -1 once the superclass constructor returns, then is replaced by 0x1 when the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;
    private ContainerTitleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[2]
);
        this.titleLayoutBinding = (PublicTitleLayoutBinding) bindings[1];
        // Registers the include as a child binding of this one.
        setContainedBinding(this.titleLayoutBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag tags the root view with this binding so it can be looked up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

}
