/*
 * Abstract binding for the activity_select_enterprise_contact layout. It holds non-null references
 * to the layout's eight views and declares no bindable variables, so it only exposes views. The
 * static factories either inflate that layout or attach to a view already inflated from it. The
 * short overloads pass DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ActivitySelectEnterpriseContactBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout complete;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final EditText textSearchKeyword;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Stores each view it is handed. The parameter flSearchContainer is saved in the field
   * searchContainer, so callers keep the parameter order and not the field names.
   */
  protected ActivitySelectEnterpriseContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, LinearLayout complete, FrameLayout flSearchContainer,
      FrameLayout frameContent, TextView selectedCount, EditText textSearchKeyword, TextView title,
      RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.complete = complete;
    this.searchContainer = flSearchContainer;
    this.frameContent = frameContent;
    this.selectedCount = selectedCount;
    this.textSearchKeyword = textSearchKeyword;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySelectEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component. The cast there turns the
    // ViewDataBinding result into this type.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id. When attachToRoot is true and root is non-null, the
    // inflated view is added to root.
    return (ActivitySelectEnterpriseContactBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_enterprise_contact, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySelectEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a parent.
    return (ActivitySelectEnterpriseContactBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_select_enterprise_contact, null, false, component);
  }

  public static ActivitySelectEnterpriseContactBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectEnterpriseContactBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an existing view instead of inflating one. The view should come from this layout,
    // since the result is cast to this type.
    return (ActivitySelectEnterpriseContactBinding)ViewDataBinding.bind(component, view, R.layout.activity_select_enterprise_contact);
  }
}
