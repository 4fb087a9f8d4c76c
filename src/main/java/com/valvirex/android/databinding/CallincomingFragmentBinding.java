/*
 * Declares non-null references to the nine views of the callincoming_fragment layout and the
 * static factories that bind or inflate that layout. Overloads without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated ones, which give the layout
 * id to ViewDataBinding and cast the result. The layout has no bindable variables, so a subclass
 * only supplies views. userPicture is typed as RoundedImageView, so the view in that slot must be
 * of that class.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;

public abstract class CallincomingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageUserBg;

  @NonNull
  public final RelativeLayout layoutProfile;

  @NonNull
  public final ImageView meetingIcon;

  @NonNull
  public final TextView tvAcceptCall;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvRejectCall;

  @NonNull
  public final RoundedImageView userPicture;

  @NonNull
  public final View vLine;

  /**
   * Assigns the views in parameter order, and the subclass passes them in exactly this order.
   * Since four of them are TextViews, a reordering would compile but mix them up.
   */
  protected CallincomingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageUserBg, RelativeLayout layoutProfile, ImageView meetingIcon,
      TextView tvAcceptCall, TextView tvDescribe, TextView tvDisplayName, TextView tvRejectCall,
      RoundedImageView userPicture, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageUserBg = imageUserBg;
    this.layoutProfile = layoutProfile;
    this.meetingIcon = meetingIcon;
    this.tvAcceptCall = tvAcceptCall;
    this.tvDescribe = tvDescribe;
    this.tvDisplayName = tvDisplayName;
    this.tvRejectCall = tvRejectCall;
    this.userPicture = userPicture;
    this.vLine = vLine;
  }

  public static CallincomingFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallincomingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is fixed, so the view must come from callincoming_fragment for the cast to
    // succeed.
    return (CallincomingFragmentBinding)ViewDataBinding.bind(component, view, R.layout.callincoming_fragment);
  }

  @NonNull
  public static CallincomingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallincomingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component; root and attachToRoot follow the usual LayoutInflater rules,
    // where root supplies layout params and attachToRoot decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallincomingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CallincomingFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.callincoming_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CallincomingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root gets no layout params from a container.
    return (CallincomingFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.callincoming_fragment, null, false, component);
  }
}
