/*
 * Binds a page whose list view, loadingLayout and nullLayout switch visibility according to an
 * integer state. The fragment passed to setData supplies an ObservableField<Integer> in
 * placeholderState. executeBindings registers it as local field 0, so a later change reaches
 * onFieldChange, sets flag 0x1 and schedules another pass. Each pass reads the integer and shows
 * one area for each of three values, converting each boolean through
 * ImageBindingAdapters.toVisibility.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.ImageBindingAdapters;

import com.valvirex.android.R;
import com.valvirex.android.view.xlistview.XListView;

public class PageStatusListBindingImpl extends ContactListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Bits follow the flag mapping at the end: 0x1 for placeholderState, 0x4 for data and 0x8 for
     * a full invalidation. -1 marks everything pending at start.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 4 to 6 have ids; slots 0 to 3 are located through binding tags instead.
        sViewsWithIds.put(R.id.hsv, 4);
        sViewsWithIds.put(R.id.horizontal_view, 5);
        sViewsWithIds.put(R.id.img_loading, 6);
    }


    public PageStatusListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PageStatusListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 1
                , (XListView) bindings[1]
                , (LinearLayout) bindings[5]
                , (HorizontalScrollView) bindings[4]
                , (ProgressBar) bindings[6]
                , (RelativeLayout) bindings[3]
                , (LinearLayout) bindings[2]
        );
        this.contactMemberList.setTag(null);
        this.loadingLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nullLayout.setTag(null);

        setRootTag(root);
		invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 6 selects setPageStatus and id 2 selects setData. Any other id leaves
            // variableSet false, so the caller knows it was not handled.
            case 6 :
                setPageStatus((com.jalrovik.common.recycle.ViewTypes) variable);
                break;
            case 2 :
                setData((com.valvirex.android.contact.fragment.ContactListFragment) variable);
                break;
            default :
                variableSet = false;
                break;
        }
            return variableSet;
    }

    @Override
    public void setPageStatus(@Nullable com.jalrovik.common.recycle.ViewTypes PageStatus) {
        this.pageStatus = PageStatus;
    }
    @Override
    public void setData(@Nullable com.valvirex.android.contact.fragment.ContactListFragment Data) {
        // Marks flag 0x4, announces property 2 to listeners and then requests a rebind, so the
        // visibility logic reruns with the new fragment's placeholderState.
        this.data = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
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
                // 8 is the flag mapped to a full invalidation. It lies inside mask 0xd, so
                // executeBindings recomputes all three visibilities.
                mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableField registered in executeBindings; any other id
                // is ignored.
                return onChangePageStatus((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePageStatus(androidx.databinding.ObservableField<java.lang.Integer> PageStatus, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole observable changed. Marking 0x1 makes hasPendingBindings
            // true, and returning true lets a rebind follow.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change arriving during the pass
            // sets new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pageStatusGetValue = 0;
        com.valvirex.android.contact.fragment.ContactListFragment data = this.data;
        androidx.databinding.ObservableField<java.lang.Integer> pageStatus = null;
        boolean pageStatusContactListVisible = false;
        boolean pageStatusLoadingVisible = false;
        boolean pageStatusNullVisible = false;

        // 0xd is 0x1 | 0x4 | 0x8, so a change to the state, a new fragment or a full invalidation
        // all lead here.
        if ((dirtyFlags & 0xdL) != 0) {

                if (data != null) {
                    // read data.placeholderState
                    pageStatus = data.placeholderState;
                }
                // Re-registers on every pass, so a new fragment's observable replaces the old one,
                // and a null one drops the registration.
                updateRegistration(0, pageStatus);

                // safeUnbox turns a null Integer into 0, which matches none of 17, 18 or 19, so
                // all three areas get false.
                if (pageStatus != null) {
                    // read data.placeholderState.get()
                    pageStatusGetValue = ViewDataBinding.safeUnbox(pageStatus.get());
                }

                // read pageStatusGetValue == 19
                pageStatusContactListVisible = (pageStatusGetValue) == 19;
                // read pageStatusGetValue == 17
                pageStatusLoadingVisible = (pageStatusGetValue) == 17;
                // read pageStatusGetValue == 18
                pageStatusNullVisible = (pageStatusGetValue) == 18;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a state of 17 gives loading true and the other two false, so only
            // loadingLayout receives toVisibility(true); 19 does the same for contactMemberList
            // and 18 for nullLayout.
            this.contactMemberList.setVisibility(ImageBindingAdapters.toVisibility(pageStatusContactListVisible));
            this.loadingLayout.setVisibility(ImageBindingAdapters.toVisibility(pageStatusLoadingVisible));
            this.nullLayout.setVisibility(ImageBindingAdapters.toVisibility(pageStatusNullVisible));
        }
    }
    /* flag mapping
        flag 0 (0x1L): data.placeholderState
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
