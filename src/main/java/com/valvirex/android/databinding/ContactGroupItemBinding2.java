/*
 * Abstract binding base for the fragment_contact_group_item layout. It keeps ten final view
 * references and two bindable values: a ContactGroupMemberFragment and a ViewTypes page status.
 * The static bind and inflate overloads resolve to ViewDataBinding.bind or inflateInternal with
 * that layout id and cast the result. A subclass finds the views, passes them to the protected
 * constructor and implements setGroupItem and setPageStatus; the getters only return the protected
 * fields.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class ContactGroupItemBinding2 extends ViewDataBinding {
    /**
     * Returned by getGroupItem, and null until a setGroupItem implementation assigns it.
     */
    @Bindable
    protected com.valvirex.android.contact.fragment.ContactGroupMemberFragment mGroupItem;
    /**
     * Returned by getPageStatus, and null until a setPageStatus implementation assigns it.
     */
    @Bindable
    protected com.jalrovik.common.recycle.ViewTypes mPageStatus;

    /**
     * The parameters hsv and sidrbar are stored as horizontalScrollView and sidebar, so field
     * names differ from parameter names here. Callers must pass views in the declared order.
     */
    protected ContactGroupItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView dialog
        , android.widget.RelativeLayout emptyEnterpriseView
        , android.widget.FrameLayout hasEnterpriseView
        , android.widget.LinearLayout horizontalView
        , android.widget.HorizontalScrollView hsv
        , android.widget.ProgressBar imgLoading
        , android.widget.LinearLayout layoutNull
        , android.widget.RelativeLayout loadingLayout
        , com.valvirex.android.view.widget.SideBar sidrbar
        , com.valvirex.android.view.xlistview.XListView sortlist
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialog = dialog;
        this.emptyEnterpriseView = emptyEnterpriseView;
        this.hasEnterpriseView = hasEnterpriseView;
        this.horizontalView = horizontalView;
        this.horizontalScrollView = hsv;
        this.imgLoading = imgLoading;
        this.layoutNull = layoutNull;
        this.loadingLayout = loadingLayout;
        this.sidebar = sidrbar;
        this.sortList = sortlist;
    }

    /**
     * Uses the default component from DataBindingUtil, for a view already inflated from
     * fragment_contact_group_item.
     */
    public static ContactGroupItemBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactGroupItemBinding2 bind(@NonNull View view, @Nullable Object component) {
        return (ContactGroupItemBinding2) ViewDataBinding.bind(component, view, R.layout.fragment_contact_group_item);
    }

    @NonNull
    public static ContactGroupItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * root supplies layout parameters; attachToRoot decides whether the inflated view is also
     * added to it.
     */
    @NonNull
    public static ContactGroupItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactGroupItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (ContactGroupItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_group_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ContactGroupItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching; this is the overload the one-argument
        // inflate ends up calling.
        return (ContactGroupItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_group_item, null, false, component);
    }

    public abstract void setGroupItem(@Nullable com.valvirex.android.contact.fragment.ContactGroupMemberFragment groupItem);
    @Nullable
    public com.valvirex.android.contact.fragment.ContactGroupMemberFragment getGroupItem() {
        return mGroupItem;
    }
    /**
     * Abstract, so storing the value in mPageStatus is left to the subclass.
     */
    public abstract void setPageStatus(@Nullable com.jalrovik.common.recycle.ViewTypes pageStatus);
    @Nullable
    public com.jalrovik.common.recycle.ViewTypes getPageStatus() {
        return mPageStatus;
    }

    /**
     * All view fields are final and set only in the constructor.
     */
    @NonNull
    public final android.widget.TextView dialog;
    @NonNull
    public final android.widget.RelativeLayout emptyEnterpriseView;
    @NonNull
    public final android.widget.FrameLayout hasEnterpriseView;
    @NonNull
    public final android.widget.LinearLayout horizontalView;
    @NonNull
    public final android.widget.HorizontalScrollView horizontalScrollView;
    @NonNull
    public final android.widget.ProgressBar imgLoading;
    @NonNull
    public final android.widget.LinearLayout layoutNull;
    @NonNull
    public final android.widget.RelativeLayout loadingLayout;
    @NonNull
    public final com.valvirex.android.view.widget.SideBar sidebar;
    @NonNull
    public final com.valvirex.android.view.xlistview.XListView sortList;
}
