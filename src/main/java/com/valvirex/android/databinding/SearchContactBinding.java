/*
 * Concrete EnterpriseContactBinding whose root FrameLayout, in slot 0, serves as
 * flSearchContainer, while the other three views come from ids mapped to slots 1 to 3. Its one
 * variable, id 2, reaches setData through setVariable. setData stores the fragment without
 * requesting a rebind, and executeBindings only clears the dirty flags, so no view is updated from
 * that value here.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.widget.call.addmore.fragment.CallEnterpriseContactFragment;

public class SearchContactBinding extends EnterpriseContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.text_search_keyword, 1);
        viewsWithIds.put(R.id.frame_content, 2);
        // The array has four slots because slot 0 is taken by the root and the three ids fill
        // slots 1 to 3.
        viewsWithIds.put(R.id.rl_contact_temp, 3);
    }

    public SearchContactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes,
                viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the variable id handled by setData
        if (2 == variableId) {
            setData((CallEnterpriseContactFragment) variable);
        }
        else {
            // Any other id reports false, telling the caller that this binding does not own that
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets it to 0.
                this.dirtyFlags = 0x2L;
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
            this.dirtyFlags = 0;
        }
    }

    private long dirtyFlags = -1;
    private SearchContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order: slot 0 becomes
        // the search container, 2 the content frame, 3 rl_contact_temp and 1 the EditText.
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]
, (FrameLayout) bindings[2]
, (RelativeLayout) bindings[3]
, (EditText) bindings[1]
);
        // The root's tag is cleared through flSearchContainer because slot 0 is the root view
        // here.
        this.flSearchContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(@Nullable CallEnterpriseContactFragment Data) {
        // The value is only stored; dirtyFlags is left unchanged, so no rebind is scheduled.
        this.data = Data;
    }


}
