/*
 * Binds a ContactGroupMemberFragment to a list layout, showing or hiding views from two observable
 * fields the fragment owns: an integer page status and a boolean select mode. setGroupItem stores
 * the fragment and raises bit 0x4; a change inside either observable raises 0x1 or 0x2 through
 * onFieldChange; invalidateAll raises 0x10. executeBindings snapshots and clears the flags under
 * the lock and re-registers the current fragment's observables. It then updates the three status
 * views, the two select-mode views, or both, depending on which bits were set.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.contact.fragment.ContactGroupMemberFragment;
import com.valvirex.android.view.widget.SideBar;
import com.valvirex.android.view.xlistview.XListView;
import com.jalrovik.common.recycle.ViewTypes;
import app.binding.ImageBindingAdapters;

public class ContactSortListBindingImpl extends ContactGroupItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views without bindings map to slots 6 to 11; slots 0 to 5 hold the root and the views
        // located by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_view, 6);
        sViewsWithIds.put(R.id.layout_null, 7);
        sViewsWithIds.put(R.id.sortlist, 8);
        sViewsWithIds.put(R.id.dialog, 9);
        sViewsWithIds.put(R.id.sidrbar, 10);
        sViewsWithIds.put(R.id.img_loading, 11);
    }

    /**
     * The root, kept privately because the parent does not take slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * A plain view in slot 2 that the parent does not expose; executeBindings sets its visibility
     * along with the scroll view.
     */
    @NonNull
    private final android.view.View mboundView2;

    public ContactSortListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root, five tagged views and six views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ContactSortListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching registration slots 0 (page status observable) and 1 (select
        // mode observable) in executeBindings.
        super(bindingComponent, root, 2
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (LinearLayout) bindings[6]
            , (HorizontalScrollView) bindings[1]
            , (ProgressBar) bindings[11]
            , (LinearLayout) bindings[7]
            , (RelativeLayout) bindings[5]
            , (SideBar) bindings[10]
            , (XListView) bindings[8]
            );
        // Clears the binding tags on the tagged views once mapBindings has found them.
        this.emptyEnterpriseView.setTag(null);
        this.hasEnterpriseView.setTag(null);
        this.horizontalScrollView.setTag(null);
        this.loadingLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10 so the first pass evaluates both groups.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so 0 is the page status field and
        // 1 the select mode field; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDataPageStatus((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeDataSelectModeObs((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataPageStatus(ObservableField<Integer> DataPageStatus, int fieldId) {
        // fieldId 0 is what ObservableField.set reports for a whole-value change; only then is bit
        // 0x1 raised, and returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataSelectModeObs(ObservableField<Boolean> DataSelectModeObs, int fieldId) {
        // Same rule for the select mode field, raising bit 0x2 instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 6 are the property ids of groupItem and pageStatus; other ids return false so
        // the caller knows this layout has no such variable.
        if (2 == variableId) {
            setGroupItem((ContactGroupMemberFragment) variable);
        }
        else if (6 == variableId) {
            setPageStatus((ViewTypes) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGroupItem(@Nullable ContactGroupMemberFragment GroupItem) {
        // Bit 0x4 lies in both masks 0x15 and 0x16, so a new fragment refreshes all five
        // visibilities; notifyPropertyChanged(2) tells listeners on this binding that groupItem
        // changed.
        this.mGroupItem = GroupItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPageStatus(@Nullable ViewTypes PageStatus) {
        this.mPageStatus = PageStatus;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // 0x10 lies in every mask tested by executeBindings, so a full invalidate recomputes and
        // applies every visibility.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactGroupMemberFragment groupItem = this.mGroupItem;
        boolean showLoading;
        boolean showHasEnterprise;
        boolean showSelectMode;
        boolean showEmptyEnterprise;

        // 0x17 is the union of all bits; if none is set, all four flags stay false and neither
        // apply block below runs.
        if ((dirtyFlags & 0x17L) != 0) {
            // Example: a page status change sets only 0x1, so 0x15 matches and 0x16 does not; only
            // the three status views are updated.
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField<Integer> groupItemPageStatus = null;
                if (groupItem != null) {
                    groupItemPageStatus = groupItem.emptyState;
                }
                // Re-registering on each pass moves the listener to the current fragment's field,
                // or drops it when groupItem or the field is null.
                updateRegistration(0, groupItemPageStatus);
                // safeUnbox turns a missing value into 0, which matches none of 17, 18 or 19, so
                // all three status flags end up false.
                int pageStatusValue = ViewDataBinding.safeUnbox(groupItemPageStatus != null ? groupItemPageStatus.get() : null);
                // each page status value (17, 18, 19) selects one view to show
                showLoading = pageStatusValue == 17;
                showHasEnterprise = pageStatusValue == 19;
                showEmptyEnterprise = pageStatusValue == 18;
            } else {
                showEmptyEnterprise = false;
                showLoading = false;
                showHasEnterprise = false;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField<Boolean> groupItemSelectModeObs = null;
                if (groupItem != null) {
                    groupItemSelectModeObs = groupItem.selectModeState;
                }
                updateRegistration(1, groupItemSelectModeObs);
                // A null fragment, field or value unboxes to false.
                showSelectMode = ViewDataBinding.safeUnbox(groupItemSelectModeObs != null ? groupItemSelectModeObs.get() : null);
            } else {
                showSelectMode = false;
            }
        } else {
            showLoading = false;
            showEmptyEnterprise = false;
            showHasEnterprise = false;
            showSelectMode = false;
        }
        // The status views change only when their bits were set, so a select-mode-only change
        // leaves them as they are.
        if ((dirtyFlags & 0x15L) != 0) {
            this.emptyEnterpriseView.setVisibility(ImageBindingAdapters.toVisibility(showEmptyEnterprise));
            this.hasEnterpriseView.setVisibility(ImageBindingAdapters.toVisibility(showHasEnterprise));
            this.loadingLayout.setVisibility(ImageBindingAdapters.toVisibility(showLoading));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Both views follow the same flag, so they show or hide together.
            this.horizontalScrollView.setVisibility(ImageBindingAdapters.toVisibility(showSelectMode));
            this.mboundView2.setVisibility(ImageBindingAdapters.toVisibility(showSelectMode));
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
