package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageBindingAdapters;
import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.PraiseReceivedActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the praise-received screen: the activity's pageStatusObs value decides whether mboundView2
 * or likeList is visible. Dirty bits: 1 means pageStatusObs changed, 2 means the activity was set,
 * 4 means a full rebind from invalidateAll().
 */
public class PraiseReceivedBinding extends ActivityPraiseReceivedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final PublicTitleLayoutBinding mboundView1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView2;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll() narrows it to 4 before the first
     * pass.
     */
    private long mDirtyFlags = -1L;

    public PraiseReceivedBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array; the constructor reads indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PraiseReceivedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields. Slot 0 is the one switched on in onFieldChange and passed to
        // updateRegistration(0, ...) in executeBindings().
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[1]
        );
        this.likeList.setTag(null);
        //title
        this.mboundView1 = (PublicTitleLayoutBinding) bindings[3];
        this.setContainedBinding(this.mboundView1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        //点赞为空
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs, so pending 1 and 2 bits fold into one full pass. 4
            // still falls inside the mask 7 used in executeBindings().
            this.mDirtyFlags = 4L;
        }
        // The included title binding is reset too, since hasPendingBindings() also asks it for pending work.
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
        // Pending changes in the include count as pending for this binding.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeDataPageStatusObs((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDataPageStatusObs(ObservableField<Integer> pageStatusObs, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Other ids return false and change nothing.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setActivity((PraiseReceivedActivity)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setActivity(@Nullable PraiseReceivedActivity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // With the initial 4 still pending this gives 6. Since 6 & 7 is nonzero, executeBindings()
            // recomputes both visibilities.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock. Changes that arrive during the rest of executeBindings() set
            // fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PraiseReceivedActivity activity = this.mActivity;
        int pageEmptyStatus = 0;
        ObservableField<Integer> pageStatusObs = null;
        int pageContentStatus = 0;
        boolean dataLevelPageStatus_PageEmpty = false;
        boolean dataLevelPageStatus_PageContent = false;
        long pageStatusDirty = dirtyFlags & 7L;
        Integer pageStatusValue = null;
        if (pageStatusDirty != 0L) {
            // With no activity, both status constants stay 0 and the observable stays null.
            if (activity != null) {
                pageEmptyStatus = activity.PAGE_EMPTY_STATUS;
                pageContentStatus = activity.PAGE_CONTENT_STATUS;
                pageStatusObs = activity.pageStatusObs;
            }

            this.updateRegistration(0, pageStatusObs);
            if (pageStatusObs != null) {
                pageStatusValue = pageStatusObs.get();
            }

            // Empty and content are tested separately. One value sets both flags only if the two
            // status constants are equal.
            dataLevelPageStatus_PageEmpty = ViewDataBinding.safeUnbox(pageStatusValue) == pageEmptyStatus;
            dataLevelPageStatus_PageContent = ViewDataBinding.safeUnbox(pageStatusValue) == pageContentStatus;
        }

        // Same mask as above. Visibility is left untouched when none of bits 1, 2 or 4 is set.
        if (pageStatusDirty != 0L) {
            this.mboundView2.setVisibility(ImageBindingAdapters.toVisibility(dataLevelPageStatus_PageEmpty));
            this.likeList.setVisibility(ImageBindingAdapters.toVisibility(dataLevelPageStatus_PageContent));
        }

        ViewDataBinding.executeBindingsOn(this.mboundView1);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Index 3 here has to match bindings[3], which the constructor casts to
        // PublicTitleLayoutBinding.
        sIncludes.setIncludes(0, new String[]{"public_title_layout"}, new int[]{3}, new int[]{R.layout.public_title_layout});
        sViewsWithIds = null;
    }
}
