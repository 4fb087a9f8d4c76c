/*
 * Binds an AddMore model to the add-more panel, where four ObservableField members of AddMore
 * drive four views. They set the add button's alpha and enabled state and the visibility of the
 * bottom bar, the progress bar and the toolbar. A change inside a field reaches onFieldChange by
 * slot, which sets that observable's dirty bit under the object lock. The rebind then runs
 * executeBindings, which snapshots and clears the bits, re-reads and re-registers only the
 * affected observables and writes only the affected views. setAddMore and invalidateAll enter the
 * same path by setting bits that every mask includes.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.binding.ImageBindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valvirex.android.R;
import com.dalralia.call.widget.call.addmore.AddMore;
import com.dalralia.call.widget.call.addmore.AddMoreTabPageIndicator;
import com.jalrovik.common.recycle.ViewTypes;
import com.jalrovik.common.widget.button.GreenButton;

/**
 * Binds the four observable fields of AddMore to the add button, bottom bar, loading progress bar
 * and toolbar. Dirty bits: 0x1 hasSelected, 0x2 tabsVisible, 0x4 pageStatus, 0x8 portrait, 0x10
 * a new AddMore, 0x40 full invalidation. Every mask below combines 0x40|0x10 with one observable's
 * bit.
 */
public class AddMorePanelBinding extends ConversationAddMoreBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Views with no binding expressions are found by id and stored at indices 5 to 8 of the
        // bindings array; indices 0 to 4 hold the root and the four views this class writes.
        viewsWithIds.put(R.id.addmore_view, 5);
        viewsWithIds.put(R.id.indicator, 6);
        viewsWithIds.put(R.id.pager, 7);
        viewsWithIds.put(R.id.rv_contact_select, 8);
    }

    private static final int BINDING_1 = 0;
    /**
     * Compared with the unboxed pageStatus value, which is 0 when AddMore or its field is null, so
     * a missing status never matches.
     */
    private static final int PAGE_STATUS_LOADING = 17;

    public AddMorePanelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers indices 0 to 8, used both by viewsWithIds and by the casts in the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private AddMorePanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 4 matches slots 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
                , (GreenButton) bindings[3], (RelativeLayout) bindings[2], (LinearLayout) bindings[5],
                (FrameLayout) bindings[0], (AddMoreTabPageIndicator) bindings[6], (ViewPager) bindings[7],
                (ProgressBar) bindings[4], (RecyclerView) bindings[8], (Toolbar) bindings[1]
        );
        // Resets the tag of each view this class writes to null before the first pass.
        this.addMoreButton.setTag(null);
        this.addMoreBottomBar.setTag(null);
        this.conversationAddMoreLayout.setTag(null);
        this.progressBar.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial dirtyFlags with the full-invalidation bit, so the first
        // executeBindings pass writes every view.
        invalidateAll();
    }

    /**
     * Slot 0 handler: fieldId 0 means the whole hasSelected value changed and sets bit 0x1; any
     * other fieldId returns false, so no rebind follows.
     */
    private boolean onCallEnabledChanged(ObservableField<Boolean> callEnabled, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for slot 1 with bit 0x2, which only the 0x52 mask tests.
     */
    private boolean onShowCallChanged(ObservableField<Boolean> showCall, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onPageStatusChanged(ObservableField<Integer> pageStatus, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onPortraitChanged(ObservableField<Boolean> portrait, int fieldId) {
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 2 or 6, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        if (2 == variableId) {
            setAddMore((AddMore) variable);
        } else if (6 == variableId) {
            setPageStatus((ViewTypes) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAddMore(@Nullable AddMore addMore) {
        // Bit 0x10 is in every inner mask, so a new AddMore re-reads all four observables and
        // moves each slot's registration from the old model's fields to the new ones.
        this.addMore = addMore;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPageStatus(@Nullable ViewTypes pageStatus) {
        this.pageStatus = pageStatus;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR'd, because 0x40 alone already matches every mask in
            // executeBindings.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 hasSelected, 1 tabsVisible, 2
        // pageStatus, 3 portrait; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onCallEnabledChanged((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onShowCallChanged((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onPageStatusChanged((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onPortraitChanged((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being wiped unseen.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults remain when AddMore or a field is null: booleans unbox to false and the
        // status to 0, so the button is disabled and every visibility call receives false.
        java.lang.Boolean booleancallEnabledGet_BOXED = null;
        androidx.databinding.ObservableField<java.lang.Integer> pageStatus = null;
        boolean showCallGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> showCall = null;
        androidx.databinding.ObservableField<java.lang.Boolean> callEnabled = null;
        java.lang.Integer pageStatusImpl_BOXED = null;
        boolean booleancallEnabledGet = false;
        int pageStatusImplGet = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> addMorePortrait = null;
        boolean portraitGet = false;
        int callbuttonAlphaAndroidCallButtonTrue = 0;
        AddMore addMore = this.addMore;

        // 0x5f is 0x40|0x10|0xf, so any change enters this block. Each inner mask then picks one
        // observable. If only tabsVisible changed (0x2), 0x52 matches while 0x51, 0x54 and 0x58 do
        // not, and only the call pad is touched.
        if ((dirtyFlags & 0x5fL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                if (addMore != null) {
                    // read addMore.hasSelected
                    callEnabled = addMore.hasSelected;
                }
                // Puts hasSelected in slot 0, or clears the slot when it is null, so later changes
                // to it reach onCallEnabledChanged.
                updateRegistration(BINDING_1, callEnabled);


                if (callEnabled != null) {
                    // read addMore.hasSelected.get()
                    booleancallEnabledGet_BOXED = callEnabled.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(addMore.hasSelected.get())
                booleancallEnabledGet = ViewDataBinding.safeUnbox(booleancallEnabledGet_BOXED);
            if((dirtyFlags & 0x51L) != 0) {
                if(booleancallEnabledGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Example: hasSelected true gives 250, while false or null gives 100; the value
            // reaches setAlpha only when the 0x51 mask matched.
            callbuttonAlphaAndroidCallButtonTrue = booleancallEnabledGet ? 250 : 100;
        }

            if ((dirtyFlags & 0x52L) != 0) {
                if (addMore != null) {
                    // read addMore.tabsVisible
                    showCall = addMore.tabsVisible;
                }
                // Slot 1 must match case 1 in onFieldChange, or tabsVisible changes reach the
                // wrong handler.
                updateRegistration(1, showCall);

                if (showCall != null) {
                    // read addMore.tabsVisible.get()
                    showCallGet = ViewDataBinding.safeUnbox(showCall.get());
                }
            }

            if ((dirtyFlags & 0x54L) != 0) {
                if (addMore != null) {
                    // read addMore.pageStatus
                    pageStatus = addMore.pageStatus;
                }
                updateRegistration(2, pageStatus);

                if (pageStatus != null) {
                    // read addMore.pageStatus.get()
                    pageStatusImpl_BOXED = pageStatus.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(addMore.pageStatus.get())
                pageStatusImplGet = ViewDataBinding.safeUnbox(pageStatusImpl_BOXED);
            }

            if ((dirtyFlags & 0x58L) != 0) {
                if (addMore != null) {
                    // read addMore.portrait
                    addMorePortrait = addMore.portrait;
                }
                updateRegistration(3, addMorePortrait);

                if (addMorePortrait != null) {
                    // read addMore.portrait.get()
                    portraitGet = ViewDataBinding.safeUnbox(addMorePortrait.get());
                }
            }
        }

        if ((dirtyFlags & 0x51L) != 0) {
            // setAlpha is guarded by the API 11 check, while setEnabled runs on every build.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.addMoreButton.setAlpha(callbuttonAlphaAndroidCallButtonTrue);
            }
            this.addMoreButton.setEnabled(booleancallEnabledGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            // showCallGet stays false when tabsVisible is null, and the bar is written only when
            // its mask matched, so an unrelated change leaves it alone.
            this.addMoreBottomBar.setVisibility(ImageBindingAdapters.toVisibility(showCallGet));
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // The progress bar is visible only while the page status equals 17 (loading).
            this.progressBar.setVisibility(ImageBindingAdapters.toVisibility(pageStatusImplGet == PAGE_STATUS_LOADING));
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // portraitGet is false when AddMore or its portrait field is null.
            this.toolbar.setVisibility(ImageBindingAdapters.toVisibility(portraitGet));
        }
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
