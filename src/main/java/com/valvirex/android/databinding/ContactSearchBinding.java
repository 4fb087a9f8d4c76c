/*
 * Gives typed access to the activity_contact_search layout, whose one exposed view is the
 * FrameLayout container. Every static bind and inflate helper ends in ViewDataBinding.bind or
 * inflateInternal with that layout id and casts the result to this abstract type. The plain
 * helpers pass DataBindingUtil's default component, and the deprecated ones take it explicitly. A
 * concrete subclass supplies the binding behaviour and hands the container view to the protected
 * constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class ContactSearchBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    /**
     * localFieldCount is forwarded unchanged to ViewDataBinding, and the container must already
     * have been located by the caller; it is stored once as a final field.
     */
    protected ContactSearchBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout flContainer) {
        super(bindingComponent, root, localFieldCount);
        this.container = flContainer;
    }

    public static ContactSearchBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactSearchBinding bindWithComponent(@NonNull View view
            , @Nullable Object bindingComponent) {
        // The layout id passed here selects which binding class is created, so the cast holds only
        // for views inflated from activity_contact_search.
        return (ContactSearchBinding) bind(bindingComponent, view, R.layout.activity_contact_search);
    }

    @NonNull
    public static ContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContactSearchBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactSearchBinding inflateAttachedWithComponent
            (@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
                    , @Nullable Object bindingComponent) {
        return (ContactSearchBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_contact_search, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ContactSearchBinding inflateWithComponent(@NonNull LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // A null parent with attachToParent false means the inflated root is not added anywhere
        // and gets no parent layout params; the caller must attach it.
        return (ContactSearchBinding) inflateInternal(inflater, R.layout.activity_contact_search, null, false, bindingComponent);
    }
}
