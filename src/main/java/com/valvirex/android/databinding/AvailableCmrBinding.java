/*
 * Concrete binding for the available-CMR screen. It maps seven view slots, embeds the
 * public_title_layout include as a child binding, and turns the activity's observable emptyState
 * integer into three view visibilities. Setters and field-change callbacks only set dirty bits and
 * request a rebind. executeBindings() later snapshots and clears those bits under the object's
 * lock, re-reads emptyState, re-registers the observer on slot 0 and pushes the visibilities.
 * Invalidation, pending checks, lifecycle-owner changes and each rebind pass are also applied to
 * the included title binding.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageBindingAdapters;
import com.valvirex.android.R;
import com.valvirex.android.contact.activity.AvailableCMRActivity;
import com.jalrovik.common.recycle.ViewTypes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the AvailableCMRActivity screen. The activity's emptyState value picks the visibility of
 * availableCmrRv, loadingLayout and emptyEnterpriseView. Dirty bits: 1 means emptyState changed, 4
 * means the activity was set, 8 means a full rebind from invalidateAll().
 */
public class AvailableCmrBinding extends ActivityAvailableCmrBinding  {

    /**
     * Filled in the static block: slot 0 includes public_title_layout, and its binding lands in
     * slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives slots to two views found by id, the search field (5) and the loading image (6).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Child binding for the included title layout, taken from slot 4 of the mapped array.
     */
    @Nullable
    private final PublicTitleLayoutBinding mboundView1;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll() replaces this with 8
     * before the first pass.
     */
    private long mDirtyFlags = -1L;

    public AvailableCmrBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a seven-entry array. Slots 0 to 3 come from tagged
        // views, slot 4 from the include and slots 5 and 6 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AvailableCmrBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields, and slot 0 holds emptyState. The array entries must
        // be passed in the order the base constructor expects.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1],
                (EditText) bindings[5], (RelativeLayout) bindings[3], (ProgressBar) bindings[6], (RelativeLayout) bindings[2]);
        // Clears the binding tags on the captured views, leaving their tags null.
        this.availableCmrRv.setTag(null);
        this.emptyEnterpriseView.setTag(null);
        this.loadingLayout.setTag(null);
        this.mboundView1 = (PublicTitleLayoutBinding) bindings[4];
        // Registers the title binding as a child of this binding.
        this.setContainedBinding(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets dirty bit 8 and requests the first pass, so the visibilities are set even before
        // any activity is supplied.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 lies inside the mask 0xd used by executeBindings(), so the first pass always updates visibility.
            this.mDirtyFlags = 8L;
        }
        // Resets the title binding too, because hasPendingBindings() and executeBindings() both
        // act on it.
        this.mboundView1.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included title counts as pending for this binding.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child so its lifecycle-aware bindings follow this screen.
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Changes reported for any other slot are ignored.
        switch(localFieldId) {
            case 0:
                return this.onChangeDataPageStatus((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDataPageStatus(ObservableField<Integer> emptyState, int fieldId) {
        // Only fieldId 0, the whole-object change that ObservableField.set sends, marks the
        // binding dirty. Other ids return false.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                // Bit 1 falls inside the mask 0xd, so the next pass recomputes the visibilities.
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 6 stores the adapter and id 2 sets the activity. Any other id returns false to signal
        // it was not handled here.
        if (6 == variableId) {
            this.setAdapter((ViewTypes)variable);
        } else if (2 == variableId) {
            this.setActivity((AvailableCMRActivity)variable);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void setActivity(@Nullable AvailableCMRActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Bit 4 is inside the mask 0xd, so a new activity triggers re-reading its emptyState.
            this.mDirtyFlags |= 4L;
        }

        // Notifies listeners on this binding that property 2 changed, then schedules
        // executeBindings().
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable ViewTypes adapter) {
        // This only stores the value. It sets no dirty bit, sends no notifyPropertyChanged, and
        // executeBindings() never reads adapter.
        this.mAdapter = adapter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock. Bits set while the rest of this method runs are
            // kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AvailableCMRActivity activity = this.mActivity;
        ObservableField<Integer> activityEmptyState = null;
        boolean dataLevelPageStatus_PageList = false;
        boolean dataLevelPageStatus_PageLoading = false;
        boolean dataLevelPageStatus_PageEmpty = false;
        // 0xd is 13, which is bits 1, 4 and 8. A change to emptyState, a new activity or a full
        // rebind each run the visibility block.
        long emptyStateDirty = dirtyFlags & 0xdL;
        Integer emptyStateValue = null;
        if (emptyStateDirty != 0L) {
            if (activity != null) {
                activityEmptyState = activity.emptyState;
            }

            // Points slot 0 at the current activity's emptyState, so later set() calls on that
            // field reach onFieldChange. With a null activity, a null field is passed.
            this.updateRegistration(0, activityEmptyState);
            if (activityEmptyState != null) {
                emptyStateValue = activityEmptyState.get();
            }

            // safeUnbox turns null into 0, which matches none of 19, 17 and 18, so all three views
            // get toVisibility(false). A value of 17 gives true only to loadingLayout.
            dataLevelPageStatus_PageList = ViewDataBinding.safeUnbox(emptyStateValue) == 19;
            dataLevelPageStatus_PageLoading = ViewDataBinding.safeUnbox(emptyStateValue) == 17;
            dataLevelPageStatus_PageEmpty = ViewDataBinding.safeUnbox(emptyStateValue) == 18;
        }

        if (emptyStateDirty != 0L) {
            this.availableCmrRv.setVisibility(ImageBindingAdapters.toVisibility(dataLevelPageStatus_PageList));
            this.emptyEnterpriseView.setVisibility(ImageBindingAdapters.toVisibility(dataLevelPageStatus_PageEmpty));
            this.loadingLayout.setVisibility(ImageBindingAdapters.toVisibility(dataLevelPageStatus_PageLoading));
        }

        // Runs the title binding's pending work after this binding's own updates on every pass.
        ViewDataBinding.executeBindingsOn(this.mboundView1);
    }

    static {
        // Seven slots: 0 to 3 are tagged views, 4 is the include, and 5 and 6 are id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"public_title_layout"}, new int[]{4}, new int[]{R.layout.public_title_layout});
        sViewsWithIds = new SparseIntArray();
        // Views with these ids are stored in slots 5 and 6 and reach the base constructor as the
        // EditText and ProgressBar.
        sViewsWithIds.put(R.id.cmr_search_et, 5);
        sViewsWithIds.put(R.id.img_loading, 6);
    }
}
