/*
 * Binds an EnterpriseContactFragment to its contact page by switching six container views on the
 * fragment's mLoadState observable. The fragment arrives through setFragment, which sets bit 0x2
 * and requests a rebind. A change inside mLoadState reaches onFieldChange through slot 0 and sets
 * bit 0x1, and invalidateAll sets 0x8. executeBindings snapshots and clears these bits,
 * re-registers mLoadState in slot 0, unboxes its value and writes all six visibilities from that
 * one number.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindingAdapters;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valvirex.android.R;
import com.valvirex.android.view.widget.meeting.NestedScrollView;
import com.valvirex.android.view.xlistview.XListView;
import com.jalrovik.common.recycle.ViewTypes;
import com.jalrovik.common.widget.button.BlueButton;
import com.jalrovik.common.widget.button.ButtonStyle;

/**
 * Shows exactly one of six panels based on fragment.mLoadState: 19 list, 5 create-enterprise, 20
 * empty-contact refresh, 18 empty, 17 loading, 6 temporary-user panel. Any other value, including 0 from null,
 * hides all six.
 */
public class ContactEmptyStateBinding extends FragmentEnterpriseContactBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Views with no expressions are placed by id at indices 7 to 20; indices 0 to 6 are the
        // root scroll view and the six panels this class toggles.
        viewsWithIds.put(R.id.img_loading, 7);
        viewsWithIds.put(R.id.text_search_keyword, 8);
        viewsWithIds.put(R.id.line_bg, 9);
        viewsWithIds.put(R.id.view_bg_line, 10);
        viewsWithIds.put(R.id.tv_enjoy, 11);
        viewsWithIds.put(R.id.rela_update, 12);
        viewsWithIds.put(R.id.image_update, 13);
        viewsWithIds.put(R.id.tv_fist, 14);
        viewsWithIds.put(R.id.rela_manager, 15);
        viewsWithIds.put(R.id.image_manager, 16);
        viewsWithIds.put(R.id.tv_second, 17);
        viewsWithIds.put(R.id.bt_create_enterprise, 18);
        viewsWithIds.put(R.id.contact_null_contact_data, 19);
        viewsWithIds.put(R.id.bt_refresh_contact, 20);
    }
    @NonNull
    private final NestedScrollView scrollView;

    private static final int BINDING_1 = 0;
    /**
     * Used for the loading panel; the other panel states are written as literals in
     * executeBindings.
     */
    private static final int PAGE_STATUS_LOADING = 17;

    public ContactEmptyStateBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 covers indices 0 to 20, the highest being bt_refresh_contact.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }

    private ContactEmptyStateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, because only mLoadState is observed, in slot 0.
        super(bindingComponent, root, 1
                , (ButtonStyle) bindings[18], (BlueButton) bindings[20], (XListView) bindings[3], (ImageView) bindings[19], (RelativeLayout) bindings[4], (LinearLayout) bindings[5]
                , (ImageView) bindings[16], (ImageView) bindings[13], (ImageView) bindings[7], (LinearLayout) bindings[2], (View) bindings[9], (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[15], (RelativeLayout) bindings[12], (RelativeLayout) bindings[6], (EditText) bindings[8], (TextView) bindings[11], (TextView) bindings[14]
                , (TextView) bindings[17], (View) bindings[10]
        );
        this.contactList.setTag(null);
        this.createEnterpriseView.setTag(null);
        this.emptyContactRefreshView.setTag(null);
        this.layoutNull.setTag(null);
        this.loadingLayout.setTag(null);
        // The root scroll view is not handed to the superclass, so this class keeps its own
        // reference to it.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rlContactTemp.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any of bits 0x1, 0x2 or 0x8 is still waiting for executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only ids 6 and 2 are handled; any other id returns false.
        if (6 == variableId) {
            setPageStatus((ViewTypes) variable);
        }
        else if (2 == variableId) {
            setFragment((com.valvirex.android.contact.fragment.EnterpriseContactFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPageStatus(@Nullable ViewTypes pageStatus) {
        this.pageStatus = pageStatus;
    }
    @Override
    public void setFragment(@Nullable com.valvirex.android.contact.fragment.EnterpriseContactFragment fragment) {
        // Bit 0x2 lies in the 0xb mask, so a new fragment re-reads mLoadState from it and moves
        // the slot 0 registration there.
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is also inside 0xb, so a full invalidation takes the same path as a fragment or
            // state change.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists here; any other localFieldId returns false.
        switch (localFieldId) {
            case 0 :
                return onPageStatusChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onPageStatusChanged(ObservableField<Integer> pageStatus, int fieldId) {
        // fieldId 0 means the whole mLoadState value changed; other ids are ignored.
        if (fieldId == BINDING_1) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so changes made during the pass are kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> pageStatus = null;
        int pageStatusGet = 0;
        com.valvirex.android.contact.fragment.EnterpriseContactFragment fragment = this.fragment;

        if ((dirtyFlags & 0xbL) != 0) {
            if (fragment != null) {
                // read fragment.mLoadState
                pageStatus = fragment.mLoadState;
            }
            // Passing null when there is no fragment clears slot 0, so the previous fragment's
            // field stops triggering rebinds.
            updateRegistration(BINDING_1, pageStatus);

            // read androidx.databinding.ViewDataBinding.safeUnbox(fragment.mLoadState.get())
            pageStatusGet = ViewDataBinding.safeUnbox(pageStatus != null ? pageStatus.get() : null);
        }

        if ((dirtyFlags & 0xbL) != 0) {
            // Each pass that matches the mask writes all six views. Example: a state of 18 gives
            // true only to layoutNull and false to the other five.
            this.contactList.setVisibility(ImageBindingAdapters.toVisibility(pageStatusGet == 19));
            this.createEnterpriseView.setVisibility(ImageBindingAdapters.toVisibility(pageStatusGet == 5));
            this.emptyContactRefreshView.setVisibility(ImageBindingAdapters.toVisibility(pageStatusGet == 20));
            this.layoutNull.setVisibility(ImageBindingAdapters.toVisibility(pageStatusGet == 18));
            this.loadingLayout.setVisibility(ImageBindingAdapters.toVisibility(pageStatusGet == PAGE_STATUS_LOADING));
            this.rlContactTemp.setVisibility(ImageBindingAdapters.toVisibility(pageStatusGet == 6));
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
