/*
 * Holds typed references to the refresh view, progress view and WebView of the
 * add_more_monitor_view layout, and offers static factories that inflate or bind that layout
 * through the data binding runtime. The inflate and bind overloads without a component pass the
 * default binding component to the deprecated overloads. Those overloads do the inflation or
 * binding and cast the result to this type. Subclasses call the protected constructor with the
 * views already located.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class AddMoreMonitorViewBinding extends ViewDataBinding {

    @NonNull
    public final View layoutRefresh;

    @NonNull
    public final View progressDialog;

    @NonNull
    public final WebView webView;

    protected AddMoreMonitorViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View layoutRefresh, View progressDialog, WebView webview) {
        // The base class receives the local field count along with the component and root view.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRefresh = layoutRefresh;
        this.progressDialog = progressDialog;
        this.webView = webview;
    }

    @NonNull
    public static AddMoreMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddMoreMonitorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AddMoreMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the runtime returning a binding of this type for
        // add_more_monitor_view; any other binding class for that layout would throw
        // ClassCastException here.
        return (AddMoreMonitorViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_more_monitor_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AddMoreMonitorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated view comes back detached from
        // any parent.
        return (AddMoreMonitorViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_more_monitor_view, null, false, component);
    }

    public static AddMoreMonitorViewBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddMoreMonitorViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds a view that has already been inflated from this layout instead of inflating a new
        // one.
        return (AddMoreMonitorViewBinding)ViewDataBinding.bind(component, view, R.layout.add_more_monitor_view);
    }
}
