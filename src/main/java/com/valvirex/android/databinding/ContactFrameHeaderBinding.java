/*
 * Data-binding base for the contact_frame_header layout, exposing its 22 views as final fields of
 * the types declared in the layout. It declares no bindable variable, so callers fill text and
 * images through these fields directly. Instances come from the static inflate and bind factories,
 * which resolve to inflateInternal or bind with R.layout.contact_frame_header.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public abstract class ContactFrameHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout availableCmrLayout;

  @NonNull
  public final TextView availableCmrName;

  @NonNull
  public final Button btJumpToInvite;

  @NonNull
  public final TextView entName;

  @NonNull
  public final TextView entNamePrefix;

  @NonNull
  public final RelativeLayout entNameView;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView headAvailableCmrImg;

  @NonNull
  public final ImageView headGroupImg;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final ImageView imageMonitor;

  @NonNull
  public final ImageView inviteRedtip;

  @NonNull
  public final ImageView ivImage;

  /**
   * Filled from the constructor parameter called name, not nameText.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout relaInvite;

  @NonNull
  public final RelativeLayout relaSelfNemo;

  @NonNull
  public final RelativeLayout relaVideoMonitor;

  @NonNull
  public final RelativeLayout selfGroup;

  @NonNull
  public final TextView tvAddTip;

  @NonNull
  public final TextView tvInviteJoin;

  @NonNull
  public final TextView tvMonitor;

  @NonNull
  public final View viewFirstLine;

  /**
   * Many parameters share a type (TextView, ImageView, RelativeLayout), so swapping two arguments
   * in a subclass still compiles but wires the wrong view to a field.
   */
  protected ContactFrameHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout availableCmrLayout, TextView availableCmrName, Button btJumpToInvite,
      TextView entName, TextView entNamePrefix, RelativeLayout entNameView, TextView groupName,
      ImageView headAvailableCmrImg, ImageView headGroupImg, ImageView headImg,
      ImageView imageMonitor, ImageView inviteRedtip, ImageView ivImage, TextView name,
      RelativeLayout relaInvite, RelativeLayout relaSelfNemo, RelativeLayout relaVideoMonitor,
      RelativeLayout selfGroup, TextView tvAddTip, TextView tvInviteJoin, TextView tvMonitor,
      View viewFirstLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availableCmrLayout = availableCmrLayout;
    this.availableCmrName = availableCmrName;
    this.btJumpToInvite = btJumpToInvite;
    this.entName = entName;
    this.entNamePrefix = entNamePrefix;
    this.entNameView = entNameView;
    this.groupName = groupName;
    this.headAvailableCmrImg = headAvailableCmrImg;
    this.headGroupImg = headGroupImg;
    this.headImg = headImg;
    this.imageMonitor = imageMonitor;
    this.inviteRedtip = inviteRedtip;
    this.ivImage = ivImage;
    // The only field whose name differs from its parameter.
    this.nameText = name;
    this.relaInvite = relaInvite;
    this.relaSelfNemo = relaSelfNemo;
    this.relaVideoMonitor = relaVideoMonitor;
    this.selfGroup = selfGroup;
    this.tvAddTip = tvAddTip;
    this.tvInviteJoin = tvInviteJoin;
    this.tvMonitor = tvMonitor;
    this.viewFirstLine = viewFirstLine;
  }

  @NonNull
  public static ContactFrameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component to the overload at 240, which inflates with no
    // parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactFrameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactFrameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the view is added to root; when false, root may be null and the
    // view stays detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.contact_frame_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContactFrameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null here, so the caller must attach the returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.contact_frame_header, null, false, component);
  }

  public static ContactFrameHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactFrameHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from contact_frame_header.
    return (ContactFrameHeaderBinding)bind(component, view, R.layout.contact_frame_header);
  }
}
