/*
 * Declares typed references to the views of the calloutgoing_fragment layout, along with static
 * factories that inflate or bind that layout through the data binding library. Every factory ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.calloutgoing_fragment. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;

public abstract class CalloutGoingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btCancle;

  @NonNull
  public final ImageView imageUserBg;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final ImageView meetingIcon;

  @NonNull
  public final RelativeLayout outgoingRoot;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final RoundedImageView userPicture;

  /**
   * Assigns each view reference once to a final field; _localFieldCount goes to the superclass as
   * the number of observed fields a concrete subclass tracks.
   */
  protected CalloutGoingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btCancle, ImageView imageUserBg, RelativeLayout layoutProfile,
      ImageView meetingIcon, RelativeLayout outgoingRoot, TextView tvDisplayName,
      RoundedImageView userPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCancle = btCancle;
    this.imageUserBg = imageUserBg;
    this.layoutProfile = layoutProfile;
    this.meetingIcon = meetingIcon;
    this.outgoingRoot = outgoingRoot;
    this.tvDisplayName = tvDisplayName;
    this.userPicture = userPicture;
  }

  @NonNull
  public static CalloutGoingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form, which inflates with no parent and attachToRoot set to
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CalloutGoingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root when one is given; attachToRoot decides whether the new view is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalloutGoingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the binding created for this layout is a CalloutGoingFragmentBinding; a
    // mismatch fails with ClassCastException.
    return (CalloutGoingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.calloutgoing_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CalloutGoingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CalloutGoingFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.calloutgoing_fragment, null, false, component);
  }

  public static CalloutGoingFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalloutGoingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // R.layout.calloutgoing_fragment tells the base class which binding to create for the view.
    return (CalloutGoingFragmentBinding)bind(component, view, R.layout.calloutgoing_fragment);
  }
}
