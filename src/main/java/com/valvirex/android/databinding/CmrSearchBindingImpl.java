/*
 * Watches the activity's emptyState observable and switches the result list and the empty-result
 * layout between visible and hidden. Bits in mDirtyFlags record what changed. invalidateAll,
 * setCmrSearchActivity and onFieldChange set bits and request a rebind. executeBindings later
 * reads and clears the bits under the object lock, re-registers on emptyState and applies both
 * visibilities.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.activity.CMRSearchActivity;

import app.binding.ImageBindingAdapters;

public class CmrSearchBindingImpl extends ActivityCmrSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root; slots 1 and
     * 2 are not listed, so those two views are found through their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_layout, 3);
        sViewsWithIds.put(R.id.cmr_search_et, 4);
        sViewsWithIds.put(R.id.clear_search_text, 5);
        sViewsWithIds.put(R.id.txt_cancel, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public CmrSearchBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // Seven slots, 0 through 6, cover the root, the two tagged views and the four id-mapped
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CmrSearchBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // A local field count of 1 gives slot 0 to the activity's emptyState ObservableField.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[5]
                , (android.widget.EditText) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[6]
                );
        this.cmrSearchList.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nullSearchLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x8. After the constructor calls this, the flags hold only 0x8 rather
     * than the all-ones initial value, which still falls inside the 0xd mask and makes the first
     * executeBindings apply the visibilities.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Variable id 6 routes to setPageStatus and id 2 to setCmrSearchActivity; any other id is left
     * unset and reported as false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setPageStatus((com.jalrovik.common.recycle.ViewTypes) variable);
        }
        else if (2 == variableId) {
            setCmrSearchActivity((com.valvirex.android.contact.activity.CMRSearchActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPageStatus(@Nullable com.jalrovik.common.recycle.ViewTypes PageStatus) {
        this.mPageStatus = PageStatus;
    }
    /**
     * Sets bit 0x4 so the next executeBindings re-reads emptyState from the new activity, and
     * announces property id 2 before requesting the rebind.
     */
    @Override
    public void setCmrSearchActivity(@Nullable com.valvirex.android.contact.activity.CMRSearchActivity CmrSearchActivity) {
        this.mCmrSearchActivity = CmrSearchActivity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only slot 0, the registered emptyState field, is handled. A change there with fieldId 0 sets
     * bit 0x1, and the true result lets ViewDataBinding schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeDataPageStatus((androidx.databinding.ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataPageStatus(androidx.databinding.ObservableField<Integer> PageStatus, int fieldId) {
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
        // Copying and zeroing under the lock means a change that lands while the views update sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CMRSearchActivity cmrSearchActivity = mCmrSearchActivity;
        boolean searchListVisible = false;
        boolean nullSearchLayoutVisible = false;

        // 0xd is 0x1, 0x4 and 0x8 together: a changed emptyState value, a new activity or a full
        // invalidation.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<Integer> pageStatus = null;
            if (cmrSearchActivity != null) {
                pageStatus = cmrSearchActivity.emptyState;
            }
            // Registers slot 0 on the current emptyState, or drops any earlier registration when
            // the activity is null, so later value changes reach onFieldChange.
            updateRegistration(0, pageStatus);
            // safeUnbox turns a missing value into 0, so a null activity or empty field hides both
            // views, as does any status other than 18 or 19.
            int status = ViewDataBinding.safeUnbox(pageStatus != null ? pageStatus.get() : null);
            // status 19 shows the result list, 18 the empty-result layout
            searchListVisible = status == 19;
            nullSearchLayoutVisible = status == 18;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.cmrSearchList.setVisibility(ImageBindingAdapters.toVisibility(searchListVisible));
            this.nullSearchLayout.setVisibility(ImageBindingAdapters.toVisibility(nullSearchLayoutVisible));
        }
    }
    // dirty flag: 0x1 page status field, 0x4 activity, 0x8 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
