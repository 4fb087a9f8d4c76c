/*
 * Keeps the list panels in step with a ContactGroupFragment's observable fields. Setting the view
 * model, or a change to an observed field, raises a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears the flags under the lock, re-registers listeners on
 * pageState and selectModeState, and sets only the visibilities whose bits were raised.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

import app.binding.ImageBindingAdapters;

/**
 * Binds the sorted contact list layout. The view model's pageState value picks which of the
 * loading, empty or content panels shows. Its selectModeState value shows or hides the select-mode
 * strip.
 */
public class ContactSortListBinding extends ContactGroupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes =
    null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by binding tag take slots 6 to 11 of the bindings array.
        // Slots 0 to 5 hold the root and the tagged views, which is why mapBindings below is sized
        // 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_view, 6);
        sViewsWithIds.put(R.id.layout_null, 7);
        sViewsWithIds.put(R.id.sortlist, 8);
        sViewsWithIds.put(R.id.dialog, 9);
        sViewsWithIds.put(R.id.sidrbar, 10);
        sViewsWithIds.put(R.id.img_loading, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final View mboundView2;

    public ContactSortListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ContactSortListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots, one each for pageState and selectModeState,
        // matching the indices used with updateRegistration.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.HorizontalScrollView) bindings[1]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.valvirex.android.view.widget.SideBar) bindings[10]
            , (android.widget.ListView) bindings[8]
            );
        this.emptyEnterpriseView.setTag(null);
        this.hasEnterpriseView.setTag(null);
        this.horizontalScrollView.setTag(null);
        this.loadingLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The field initializer's all-ones value is replaced here by the single all flag 0x10.
        // That flag falls inside both masks tested in executeBindings, so the first pass sets
        // every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Variable id 2 is the contact view model and 6 is the page status. Any other id returns
        // false, so the caller learns this layout has no such variable.
        if (2 == variableId) {
            setContactViewModel((com.valvirex.android.contact.fragment.ContactGroupFragment) variable);
        }
        else if (6 == variableId) {
            setRecycleData((com.jalrovik.common.recycle.ViewTypes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactViewModel(@Nullable com.valvirex.android.contact.fragment.ContactGroupFragment Data) {
        this.contactViewModel = Data;
        synchronized(this) {
            // 0x4 lies in both 0x15 and 0x16, so a new view model refreshes the status panels and
            // the select-mode views, and registers listeners on its fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setRecycleData(@Nullable com.jalrovik.common.recycle.ViewTypes PageStatus) {
        this.recycleData = PageStatus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId is the index given to updateRegistration: 0 for pageState, 1 for
                // selectModeState.
                return onPageStatusChange((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onSelectModeChange((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means that all properties of the observable changed
    private boolean onPageStatusChange(ObservableField<Integer> DataPageStatus, int fieldId) {
        // Returning true tells the base class the change matters, and a rebind follows. Changes
        // reported with any other fieldId are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectModeChange(ObservableField<Boolean> DataSelectModeObs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then raises fresh bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valvirex.android.contact.fragment.ContactGroupFragment contactViewModel = this.contactViewModel;
        boolean statusLoading;
        boolean statusContent;
        boolean statusEmpty;
        boolean contactViewModelSelectModeStateGet;

        // 0x17 is the union of every flag this pass reads. With none of them set, all four values
        // fall back to false and nothing below runs.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField<Integer> contactViewModelPageState = null;
                if (contactViewModel != null) {
                    contactViewModelPageState = contactViewModel.pageState;
                }
                // Registering on each pass moves the listener to the current model's pageState. A
                // null model passes null, leaving slot 0 with no field to watch.
                updateRegistration(0, contactViewModelPageState);

                // page status 17 shows the loading layout, 18 the empty view, 19 the content
                int pageStatus = ViewDataBinding.safeUnbox(contactViewModelPageState != null ? contactViewModelPageState.get() : null);
                // safeUnbox turns a null field or null value into 0, which matches none of the
                // three codes, so all three panels get false. For 18, only statusEmpty is true.
                statusLoading = pageStatus == 17;
                statusContent = pageStatus == 19;
                statusEmpty = pageStatus == 18;
            } else {
                statusEmpty = false;
                statusLoading = false;
                statusContent = false;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField<Boolean> contactViewModelSelectModeState = null;
                if (contactViewModel != null) {
                    contactViewModelSelectModeState = contactViewModel.selectModeState;
                }
                // Same pattern as slot 0: a later selectModeState change reaches onFieldChange
                // with localFieldId 1 and raises 0x2.
                updateRegistration(1, contactViewModelSelectModeState);

                contactViewModelSelectModeStateGet = ViewDataBinding.safeUnbox(contactViewModelSelectModeState != null ? contactViewModelSelectModeState.get() : null);
            } else {
                contactViewModelSelectModeStateGet = false;
            }
        } else {
            statusLoading = false;
            statusEmpty = false;
            statusContent = false;
            contactViewModelSelectModeStateGet = false;
        }

        // Example: a pageState change to 19 raises only 0x1. These three views are updated with
        // statusContent true, and the select-mode views are left as they were.
        if ((dirtyFlags & 0x15L) != 0) {
            this.emptyEnterpriseView.setVisibility(ImageBindingAdapters.toVisibility(statusEmpty));
            this.hasEnterpriseView.setVisibility(ImageBindingAdapters.toVisibility(statusContent));
            this.loadingLayout.setVisibility(ImageBindingAdapters.toVisibility(statusLoading));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Both select-mode views take the same value, so the scroll strip and the second view
            // show or hide together.
            this.horizontalScrollView.setVisibility(ImageBindingAdapters.toVisibility(contactViewModelSelectModeStateGet));
            this.mboundView2.setVisibility(ImageBindingAdapters.toVisibility(contactViewModelSelectModeStateGet));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactViewModel.pageState
        flag 1 (0x2L): contactViewModel.selectModeState
        flag 2 (0x4L): contactViewModel
        flag 4 (0x10L): all
    flag mapping end*/
}
