/*
 * Abstract data binding for the activity_ent_contact_group_item layout, exposing that layout's
 * FrameLayout container as one final field set by a subclass constructor. Its static factories
 * either bind a view that already exists or inflate the layout. Each short form fills in
 * DataBindingUtil's default component and then delegates to its component-taking form. Those forms
 * pass the layout id to ViewDataBinding's bind or inflateInternal and cast the result to this
 * type, so the cast holds only when the binding built for that layout is a subtype of this class.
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

public abstract class ContactGroupItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  /**
   * _localFieldCount goes straight to ViewDataBinding; ContainerTitleBinding2 passes 0 because it
   * observes no fields.
   */
  protected ContactGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
  }

  public static ContactGroupItemBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactGroupItemBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which generated binding to build for the view before it is cast
    // here.
    return (ContactGroupItemBinding)bind(component, view, R.layout.activity_ent_contact_group_item);
  }

  @NonNull
  public static ContactGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactGroupItemBinding inflateWithRoot(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactGroupItemBinding inflateWithRootAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When root is given and attachToRoot is false, the inflater uses root only for layout params
    // and returns the view unattached.
    return (ContactGroupItemBinding)inflateInternal(inflater, R.layout.activity_ent_contact_group_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ContactGroupItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates a detached view that has no parent layout params.
    return (ContactGroupItemBinding)inflateInternal(inflater, R.layout.activity_ent_contact_group_item, null, false, component);
  }
}
