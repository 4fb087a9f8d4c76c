/*
 * Binding class for the activity_ent_contact_group layout, giving a typed reference to its one
 * FrameLayout as flContainer. The non-deprecated bind and inflate overloads fill in
 * DataBindingUtil's default component and pass the call on to the overloads that take a component.
 * Those hand the fixed layout id to the ViewDataBinding helpers and cast the result back to this
 * type.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class ActivityEntContactGroupBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Protected on an abstract class, so instances come from a concrete subclass reached through
   * bind or inflate. The container is stored once and never reassigned.
   */
  protected ActivityEntContactGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

public static ActivityEntContactGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEntContactGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEntContactGroupBinding)bind(component, view, R.layout.activity_ent_contact_group);
  }

  @NonNull
public static ActivityEntContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEntContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEntContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters to the inflated
    // view. With true, the inflated view is added to root.
    return (ActivityEntContactGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ent_contact_group,
              root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEntContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment, so the root view gets no
    // layout parameters from a container.
    return (ActivityEntContactGroupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_ent_contact_group, null, false, component);
  }
}
