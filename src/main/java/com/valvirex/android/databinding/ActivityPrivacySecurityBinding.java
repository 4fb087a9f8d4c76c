/*
 * Typed view holder for the privacy and security screen layout. It exposes the layout's two row
 * containers, their labels and the nested title-bar binding as public final fields. Every static
 * bind or inflate entry point ends in the data binding library with
 * R.layout.activity_privacy_security and casts the result back to this type. The concrete subclass
 * supplies the views through the protected constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class ActivityPrivacySecurityBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutPersonList;

  @NonNull
  public final ConstraintLayout layoutThirdSdk;

  /**
   * This is the binding of the included title bar layout, not a plain view, so its own views and
   * rebinding are reached through it.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  @NonNull
  public final TextView tvPersonList;

  @NonNull
  public final TextView tvThirdSdk;

  /**
   * Only subclasses call this; localFieldCount tells the base class how many observable fields it
   * must track.
   */
  protected ActivityPrivacySecurityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutPersonList, ConstraintLayout layoutThirdSdk,
      PublicTitleLayoutBinding titleLayout, TextView tvPersonList, TextView tvThirdSdk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPersonList = layoutPersonList;
    this.layoutThirdSdk = layoutThirdSdk;
    this.titleLayout = titleLayout;
    this.tvPersonList = tvPersonList;
    this.tvThirdSdk = tvThirdSdk;
  }

  /**
   * Use this for a view already inflated from this layout; it passes the app-wide default
   * component.
   */
  public static ActivityPrivacySecurityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPrivacySecurityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_privacy_security.
    return (ActivityPrivacySecurityBinding)bind(component, view, R.layout.activity_privacy_security);
  }

  /**
   * Inflates with no parent and no attachment, by way of the component overload below.
   */
  @NonNull
  public static ActivityPrivacySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is non-null, it supplies layout params for the inflated root, and attachToRoot
   * decides whether the tree is also added to it.
   */
  @NonNull
  public static ActivityPrivacySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityPrivacySecurityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_security, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityPrivacySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityPrivacySecurityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_privacy_security, null, false, component);
  }
}
