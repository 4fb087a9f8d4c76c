/*
 * Keeps the country-code screen's views in step with four Boolean ObservableFields of the bound
 * CountryCodeActivity: searchActive, clearVisible, emptyVisible and hasText. setActivity, or a
 * change reported through onFieldChange, sets bits in mDirtyFlags under the object's lock and
 * leads to a rebind. executeBindings() then takes and clears the flags, re-reads and re-registers
 * only the observables whose masks match, and updates visibility and focusability of the affected
 * views. The two code lists and the side bar depend on two observables at once, so the pass ORs in
 * extra internal bits to decide whether searchActive must be read a second time.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindingAdapters;

import com.valvirex.android.R;
import com.valvirex.android.activity.login.CountryCodeActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CountryCodeSearchBinding extends CountryCodeBinding {

    /**
     * Null, so mapBindings creates no child bindings for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Slots 9 to 13 are views found by id only. executeBindings() never touches them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 9);
        viewsWithIds.put(R.id.image_back_close, 10);
        viewsWithIds.put(R.id.tv_centet_title, 11);
        viewsWithIds.put(R.id.csl_search, 12);
        viewsWithIds.put(R.id.tv_retry, 13);
    }

    /**
     * Slot 0 of the binding array, the layout root, kept here because the base class has no field
     * for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bits 0-3: the activity's edit, filter, empty and clear observables, bit 4: activity,
    // bit 5: everything; bits 6-9 are only used inside executeBindings()
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 14-entry array: slots 0 to 8 come from the views
     * carrying binding tags, and slots 9 to 13 from the ids in viewsWithIds.
     */
    public CountryCodeSearchBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    /**
     * The casts in the super call follow the base constructor's parameter order, not slot order. A
     * view in the wrong position fails its cast here, during construction.
     */
    private CountryCodeSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // 4 local fields, one per observable. They match the onFieldChange cases 0 to 3 and dirty bits 0 to
        // 3.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (com.jalrovik.widget.FastSideBar) bindings[5]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.view.View) bindings[7]
        );
        // Clears the binding tags left on the slot 0 to 8 views. setRootTag then marks the root
        // with this binding so it can be found from the root view.
        this.cancelButton.setTag(null);
        this.emptyLayout.setTag(null);
        this.searchInput.setTag(null);
        this.editImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.codesAllList.setTag(null);
        this.codesFilterList.setTag(null);
        this.sideBar.setTag(null);
        this.shadowView.setTag(null);
        setRootTag(root);
        // Must run after every field is assigned, because the rebind it requests reads the view
        // fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is bit 5, which every mask in executeBindings() includes, so the first pass updates every
            // view.
            mDirtyFlags = 0x20L;
        }
        // Called outside the lock. It schedules the pass instead of running executeBindings()
        // here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the initial -1, which the constructor's invalidateAll
            // replaces with 0x20.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the updateRegistration calls in executeBindings(): 0 edit, 1 filter, 2 empty, 3 clear.
        switch (localFieldId) {
            case 0:
                return onChangeEditObservable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeFilterObservable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeEmptyObservable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeClearObservable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // An id outside 0 to 3 is not one of this binding's observed fields. Returning false
        // reports the change as unhandled, so no rebind follows.
        return false;
    }

    /**
     * Bit 0 falls in masks 0x31 and 0x33. The pass then re-reads searchActive and clearVisible and
     * refreshes searchInput, shadowView, both lists and the side bar, but not cancelButton.
     */
    private boolean onChangeEditObservable(androidx.databinding.ObservableField<java.lang.Boolean> EditObservable, int fieldId) {
        // ObservableField reports its own value change with field id 0, so only that id marks the
        // field dirty; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern with bit 1, which falls in masks 0x33 and 0x32, so the pass re-reads
     * clearVisible and refreshes the cancel button, both lists and the side bar.
     */
    private boolean onChangeFilterObservable(androidx.databinding.ObservableField<java.lang.Boolean> FilterObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2 falls only in mask 0x34, so only emptyLayout is refreshed.
     */
    private boolean onChangeEmptyObservable(androidx.databinding.ObservableField<java.lang.Boolean> EmptyObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 3 falls only in mask 0x38, so only editImage is refreshed.
     */
    private boolean onChangeClearObservable(androidx.databinding.ObservableField<java.lang.Boolean> ClearObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change reported while the pass
            // runs then sets fresh bits and causes another pass, instead of being wiped when this
            // one ends.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one activity. A null activity makes
        // every observable null and every Boolean false.
        CountryCodeActivity activity = this.activity;
        ObservableField<Boolean> activityEditObservable;
        Boolean activityEditObservableGet;
        boolean activityEditObservableBoolean;
        boolean activityFilterObservableBoolean;
        boolean notActivityFilterObservable;
        boolean activityEmptyObservableBoolean;
        boolean activityClearObservableBoolean;

        // 0x3f covers bits 0 to 5, the bits set from outside. Bits 6 to 9 are only ORed into the
        // local copy below.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (activity != null) {
                    activityEditObservable = activity.searchActive;
                } else {
                    activityEditObservable = null;
                }
                // Registering under local id 0 routes later changes of this field to onFieldChange
                // case 0. Passing null drops any earlier registration, for example after the
                // activity is cleared.
                updateRegistration(0, activityEditObservable);
                if (activityEditObservable != null) {
                    activityEditObservableGet = activityEditObservable.get();
                } else {
                    activityEditObservableGet = null;
                }
                // safeUnbox turns a null Boolean into false, so an unset field counts as false.
                activityEditObservableBoolean = ViewDataBinding.safeUnbox(activityEditObservableGet);
            } else {
                // Left null so that the second read of searchActive below falls back to these
                // values when the filter path needs it.
                activityEditObservable = null;
                activityEditObservableGet = null;
                activityEditObservableBoolean = false;
            }

            if ((dirtyFlags & 0x33L) != 0) {
                ObservableField<Boolean> activityFilterObservable =
                        activity != null ? activity.clearVisible : null;
                updateRegistration(1, activityFilterObservable);
                activityFilterObservableBoolean = ViewDataBinding.safeUnbox(
                        activityFilterObservable != null ? activityFilterObservable.get() : null);
                // 0x200/0x40 mark that the edit observable has to be read for the filter list
                dirtyFlags |= activityFilterObservableBoolean ? 0x200L : 0x100L;
                // Either 0x200 and 0x40, or 0x100 and 0x80, end up set. With clearVisible true,
                // mask 0x240 matches and searchActive is read again below. With it false, the
                // lists need only notActivityFilterObservable.
                notActivityFilterObservable = !activityFilterObservableBoolean;
                dirtyFlags |= notActivityFilterObservable ? 0x80L : 0x40L;
            } else {
                activityFilterObservableBoolean = false;
                notActivityFilterObservable = false;
            }

            if ((dirtyFlags & 0x34L) != 0) {
                ObservableField<Boolean> activityEmptyObservable =
                        activity != null ? activity.emptyVisible : null;
                updateRegistration(2, activityEmptyObservable);
                activityEmptyObservableBoolean = ViewDataBinding.safeUnbox(
                        activityEmptyObservable != null ? activityEmptyObservable.get() : null);
            } else {
                activityEmptyObservableBoolean = false;
            }

            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<Boolean> activityClearObservable =
                        activity != null ? activity.hasText : null;
                updateRegistration(3, activityClearObservable);
                activityClearObservableBoolean = ViewDataBinding.safeUnbox(
                        activityClearObservable != null ? activityClearObservable.get() : null);
            } else {
                activityClearObservableBoolean = false;
            }
        } else {
            // No bit from 0 to 5 is set, so every value stays false, and no view block below runs
            // because each mask needs one of those bits.
            activityEditObservable = null;
            activityEditObservableGet = null;
            activityEmptyObservableBoolean = false;
            activityClearObservableBoolean = false;
            activityFilterObservableBoolean = false;
            notActivityFilterObservable = false;
            activityEditObservableBoolean = false;
        }

        boolean notActivityEditObservable = false;
        // Example: only bit 1 set with clearVisible true gives 0x2 | 0x200 | 0x40. Mask 0x31
        // missed, so searchActive was not read above and is fetched here before the lists are
        // computed.
        if ((dirtyFlags & 0x240L) != 0) {
            if (activity != null) {
                activityEditObservable = activity.searchActive;
            }
            updateRegistration(0, activityEditObservable);
            activityEditObservableBoolean = ViewDataBinding.safeUnbox(
                    activityEditObservable != null ? activityEditObservable.get() : activityEditObservableGet);
            if ((dirtyFlags & 0x200L) != 0) {
                // Computed only under 0x200, that is with clearVisible true. Otherwise it stays
                // false and so does codesFilterListVisible.
                notActivityEditObservable = !activityEditObservableBoolean;
            }
        }

        boolean codesAllListVisible = false;
        boolean codesFilterListVisible = false;
        // Example: clearVisible true and searchActive false give false for the full list and true
        // for the filter list. The side bar, which follows the full list, is then hidden as well.
        if ((dirtyFlags & 0x33L) != 0) {
            // the full list shows unless a filter is active outside edit mode
            codesAllListVisible = notActivityFilterObservable || activityEditObservableBoolean;
            codesFilterListVisible = activityFilterObservableBoolean && notActivityEditObservable;
        }

        if ((dirtyFlags & 0x32L) != 0) {
            // The cancel button follows clearVisible. Mask 0x32 excludes bit 0, so a searchActive
            // change alone leaves it unchanged.
            this.cancelButton.setVisibility(ImageBindingAdapters.toVisibility(activityFilterObservableBoolean));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.emptyLayout.setVisibility(ImageBindingAdapters.toVisibility(activityEmptyObservableBoolean));
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // searchInput can take focus only while searchActive is true, and shadowView's
            // visibility is derived from the same value.
            this.searchInput.setFocusable(activityEditObservableBoolean);
            this.searchInput.setFocusableInTouchMode(activityEditObservableBoolean);
            this.shadowView.setVisibility(ImageBindingAdapters.toVisibility(activityEditObservableBoolean));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.editImage.setVisibility(ImageBindingAdapters.toVisibility(activityClearObservableBoolean));
        }
        if ((dirtyFlags & 0x33L) != 0) {
            this.codesAllList.setVisibility(ImageBindingAdapters.toVisibility(codesAllListVisible));
            this.codesFilterList.setVisibility(ImageBindingAdapters.toVisibility(codesFilterListVisible));
            // The side bar takes the same value as codesAllList, so it appears only together with
            // the full list.
            this.sideBar.setVisibility(ImageBindingAdapters.toVisibility(codesAllListVisible));
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 is the same id that setActivity passes to notifyPropertyChanged. Any other id returns
        // false.
        if (2 == variableId) {
            setActivity((com.valvirex.android.activity.login.CountryCodeActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.valvirex.android.activity.login.CountryCodeActivity Activity) {
        this.activity = Activity;
        // Bit 4 is in every mask of executeBindings(), so a new activity re-reads all four observables.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Property listeners on this binding learn of the new activity through id 2 before the
        // pass is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
