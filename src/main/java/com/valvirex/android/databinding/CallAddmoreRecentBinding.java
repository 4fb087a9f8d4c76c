/*
 * Typed access to the view tree of R.layout.call_addmore_recent_fragment, whose only exposed child
 * is an XListView. The static inflate overloads build a new tree from the layout, and the bind
 * overloads wrap a tree that is already inflated. Each shorter overload fills in DataBindingUtil's
 * default component and delegates to a longer one, ending in ViewDataBinding.inflateInternal or
 * bind, which picks the concrete subclass.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.view.xlistview.XListView;

public abstract class CallAddmoreRecentBinding extends ViewDataBinding {
  @NonNull
  public final XListView callRecords;

  /**
   * Subclasses pass in the view they located in the inflated tree; _localFieldCount is the number
   * of observable fields that subclass tracks.
   */
  protected CallAddmoreRecentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XListView callRecords) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callRecords = callRecords;
  }

  @NonNull
  public static CallAddmoreRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallAddmoreRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CallAddmoreRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CallAddmoreRecentBinding)ViewDataBinding.<CallAddmoreRecentBinding>inflateInternal(inflater, R.layout.call_addmore_recent_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CallAddmoreRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and gets no
    // layout params from a parent.
    return (CallAddmoreRecentBinding)ViewDataBinding.<CallAddmoreRecentBinding>inflateInternal(inflater, R.layout.call_addmore_recent_fragment, null, false, component);
  }

  public static CallAddmoreRecentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallAddmoreRecentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root inflated from this same layout id, and the generic
    // result is cast to this type.
    return (CallAddmoreRecentBinding)bind(component, view, R.layout.call_addmore_recent_fragment);
  }
}
