/*
 * Concrete binding for layout_years_end_summary. It maps the inflated tree into an eight-slot
 * array and passes every slot to LayoutYearsEndSummaryBinding's constructor. Slot 0, the root
 * LinearLayout, becomes layoutSummary. No variables or observed fields exist, so its whole state
 * is a single dirty flag, set by invalidateAll and cleared by executeBindings.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public class LayoutYearsEndSummaryBindingImpl extends LayoutYearsEndSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * -1 sets every bit, so hasPendingBindings is true until the first executeBindings resets the
     * flags to zero.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root, which is found without an id
        // entry.
        sViewsWithIds.put(R.id.layout_year, 1);
        sViewsWithIds.put(R.id.image_year_end, 2);
        sViewsWithIds.put(R.id.icon_jalrovik, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_motto, 6);
        sViewsWithIds.put(R.id.image_qr, 7);
    }


    public LayoutYearsEndSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 8 slots: the root plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutYearsEndSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observable local fields. The casts follow sViewsWithIds, so slot 7 becomes imageQr
        // and slot 0, the root, becomes layoutSummary.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[7]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
        );
        // The root is also a public field here, so its tag is cleared through layoutSummary rather
        // than through a separate root field.
        this.layoutSummary.setTag(null);

        setRootTag(root);
		// Forces the first executeBindings pass by marking the binding dirty and requesting a
		// rebind.
		invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
