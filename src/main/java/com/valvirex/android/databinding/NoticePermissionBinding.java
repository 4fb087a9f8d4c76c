/*
 * Abstract binding base for the layout_notice_permission layout, holding its ConstraintLayout root
 * and two text views, a title and a content view. It declares no bindable variables. The bind and
 * inflate overloads all resolve to ViewDataBinding.bind or inflateInternal with that layout id and
 * cast the result. A subclass finds the three views and passes them to the protected constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class NoticePermissionBinding extends ViewDataBinding {

    /**
     * Stores the views in the order layoutRoot, tvContent, tvTitle. Both text views share a type,
     * so swapped arguments would still compile.
     */
    protected NoticePermissionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , android.widget.TextView tvContent
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    /**
     * Uses DataBindingUtil's default component, for a view already inflated from this layout.
     */
    public static NoticePermissionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NoticePermissionBinding bind(@NonNull View view, @Nullable Object component) {
        return (NoticePermissionBinding) ViewDataBinding.bind(component, view, R.layout.layout_notice_permission);
    }

    @NonNull
    public static NoticePermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NoticePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoticePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return (NoticePermissionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_notice_permission, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static NoticePermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching; the one-argument inflate reaches this
        // overload.
        return (NoticePermissionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_notice_permission, null, false, component);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvTitle;
}
