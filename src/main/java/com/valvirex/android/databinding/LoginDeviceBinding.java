/*
 * Exposes a RecyclerView and the nested binding of an included title layout for
 * activity_login_device, with static factories to bind an existing view or inflate the layout.
 * Factories without a component use DataBindingUtil's default one and delegate to overloads that
 * pass the layout id to ViewDataBinding and cast the result.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public abstract class LoginDeviceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  /**
   * A nested binding rather than a view; the title's views are reached through its own fields.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  /**
   * Both references are final and set once from the subclass's lookup.
   */
  protected LoginDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, PublicTitleLayoutBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.titleLayout = titleLayout;
  }

  public static LoginDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginDeviceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id selects which binding ViewDataBinding builds for the view.
    return (LoginDeviceBinding)bind(bindingComponent, view, R.layout.activity_login_device);
  }

  @NonNull
  public static LoginDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false the root only lends layout parameters to the inflated hierarchy.
    return (LoginDeviceBinding)inflateInternal(inflater, R.layout.activity_login_device, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Without a root the hierarchy stays detached, and the caller must add it to a container.
    return (LoginDeviceBinding)inflateInternal(inflater, R.layout.activity_login_device, null, false, bindingComponent);
  }
}
