/*
 * Implements the contact-search binding by showing or hiding three views according to an integer
 * held in the data object's viewState ObservableField. setData stores the fragment, sets a dirty
 * bit and requests a rebind, and a change inside viewState reaches onFieldChange and sets its own
 * bit. executeBindings takes and clears the bits under the lock, re-registers viewState in slot 0
 * and reads its value. It then sets a visibility flag for each of the list, loading and empty
 * layouts, and at most one flag is true.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public class FragmentContactSearchBindingImpl extends FragmentContactSearchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 8 are found by id; slots 0 to 3 (the root, list, empty layout and loading
        // layout) are tagged views that mapBindings finds by tag.
        sViewsWithIds.put(R.id.search_layout, 4);
        sViewsWithIds.put(R.id.text_search_keyword, 5);
        sViewsWithIds.put(R.id.clear_search_text, 6);
        sViewsWithIds.put(R.id.txt_cancel, 7);
        sViewsWithIds.put(R.id.img_loading, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentContactSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size, covering indices 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentContactSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0, which holds the viewState ObservableField.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (com.valvirex.android.view.xlistview.XListView) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.contactSearchList.setTag(null);
        this.loadingLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nullSearchLayout.setTag(null);
        setRootTag(root);
        // Starts a first pass so that the visibility of all three views reflects the data before
        // any change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of the mask 0xd used by executeBindings, so this one bit is enough
                // to refresh all three views.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 stores the page status and id 2 stores the data; any other id returns false and
        // changes nothing.
        if (6 == variableId) {
            setPageStatus((com.jalrovik.common.recycle.ViewTypes) variable);
        }
        else if (2 == variableId) {
            setData((com.valvirex.android.contact.fragment.ContactSearchFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.valvirex.android.contact.fragment.ContactSearchFragment Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPageStatus(@Nullable com.jalrovik.common.recycle.ViewTypes PageStatus) {
        // Stored without setting a dirty bit or requesting a rebind, and executeBindings never
        // reads it, so changing it leaves the views as they are.
        this.mPageStatus = PageStatus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePageStatus((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageStatus(androidx.databinding.ObservableField<java.lang.Integer> PageStatus, int fieldId) {
        // Only fieldId 0 sets bit 0x1; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and clear happen under the lock, so changes made during this pass
            // schedule a new one.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> pageStatus = null;
        com.valvirex.android.contact.fragment.ContactSearchFragment data = this.mData;
        int pageStatusValue = 0;
        boolean searchListVisible = false;
        boolean loadingLayoutVisible = false;
        boolean nullSearchLayoutVisible = false;

        // 0xd covers viewState (0x1), data (0x4) and invalidate all (0x8).
        if ((dirtyFlags & 0xdL) != 0) {


                    // read data.viewState
                    pageStatus = null;
                if (data != null) {
                    // read data.viewState
                    pageStatus = data.viewState;
                }
                // Moves the slot-0 observation to the current viewState, or clears it when data or
                // viewState is null.
                updateRegistration(0, pageStatus);


                // read data.viewState.get(), 0 when absent
                pageStatusValue = safeUnbox(pageStatus != null ? pageStatus.get() : null);

                // Each flag compares the same value with a different constant, so at most one is
                // true; for example, a value of 17 sets only loadingLayoutVisible.
                searchListVisible = pageStatusValue == 19;
                loadingLayoutVisible = pageStatusValue == 17;
                nullSearchLayoutVisible = pageStatusValue == 18;
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // toVisibility converts each boolean into the value passed to setVisibility.
            this.contactSearchList.setVisibility(app.binding.ImageBindingAdapters.toVisibility(searchListVisible));
            this.loadingLayout.setVisibility(app.binding.ImageBindingAdapters.toVisibility(loadingLayoutVisible));
            this.nullSearchLayout.setVisibility(app.binding.ImageBindingAdapters.toVisibility(nullSearchLayoutVisible));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: data.viewState
        0x4L: data
        0x8L: invalidate all
    flag mapping end*/
}
