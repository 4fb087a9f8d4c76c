/*
 * Gives typed access to the dialog_invitation_share layout: a GridView of share types and a cancel
 * TextView, both fixed at construction. Every static bind and inflate helper ends in
 * ViewDataBinding.bind or inflateInternal with that layout id and casts to this abstract type. The
 * non-deprecated helpers supply DataBindingUtil's default component, which is null unless one has
 * been set.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class InvitationShareBinding extends ViewDataBinding {

    @NonNull
    public final GridView shareTypesGrid;

    @NonNull
    public final TextView cancelButton;

    /**
     * gvShareTypes and tvShareCancel become shareTypesGrid and cancelButton; the subclass resolves
     * both views from its mapped view array before calling this.
     */
    protected InvitationShareBinding(Object bindingComponent, View root, int localFieldCount
            , GridView gvShareTypes
            , TextView tvShareCancel) {
        super(bindingComponent, root, localFieldCount);
        this.shareTypesGrid = gvShareTypes;
        this.cancelButton = tvShareCancel;
    }

    public static InvitationShareBinding bind(@NonNull View view) {
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InvitationShareBinding bindWithComponent(@NonNull View view
            , @Nullable Object bindingComponent) {
        // The cast holds only when the view was inflated from dialog_invitation_share, because
        // that layout id decides which binding class is created.
        return (InvitationShareBinding) bind(bindingComponent, view
                , R.layout.dialog_invitation_share);
    }

    @NonNull
    public static InvitationShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static InvitationShareBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added to root; when it is false, root
        // only supplies layout params for the returned view.
        return inflateAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InvitationShareBinding inflateAttachedWithComponent
            (@NonNull LayoutInflater inflater, @Nullable ViewGroup root
                    , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (InvitationShareBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.dialog_invitation_share, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static InvitationShareBinding inflateWithComponent(@NonNull LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // Passing no parent leaves the dialog's root view without parent layout params until it is
        // attached elsewhere.
        return (InvitationShareBinding) inflateInternal(inflater
                , R.layout.dialog_invitation_share, null, false, bindingComponent);
    }
}
