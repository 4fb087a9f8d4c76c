/*
 * Exposes the views of the dialog_face_setting layout as public final fields and offers static
 * factories that inflate that layout or bind to a view already built from it. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_face_setting,
 * defaulting the component to DataBindingUtil.getDefaultComponent(). The protected constructor
 * then copies each view passed in by the concrete subclass into its field.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Abstract with a protected constructor; callers obtain instances only through the static
 * factories below.
 */
public abstract class DialogFaceSettingBinding extends ViewDataBinding {
  /**
   * In DialogFaceSettingBindingImpl this field receives slot 0, the root view of the layout.
   */
  @NonNull
  public final LinearLayout faceSettingMenu;

  @NonNull
  public final RadioGroup faceTypeGroup;

  @NonNull
  public final ImageView imageFaceType;

  @NonNull
  public final RelativeLayout layoutRemoteFace;

  @NonNull
  public final RadioButton rbNameplate;

  @NonNull
  public final RadioButton rbScan;

  @NonNull
  public final Switch switchBroadcastLocal;

  @NonNull
  public final Switch switchShowRemote;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewSpace;

  /**
   * Passes the component, root and observed-field count to ViewDataBinding and assigns each view
   * to its field; subclasses must keep this argument order.
   */
  protected DialogFaceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout faceSettingMenu, RadioGroup faceTypeGroup, ImageView imageFaceType,
      RelativeLayout layoutRemoteFace, RadioButton rbNameplate, RadioButton rbScan,
      Switch switchBroadcastLocal, Switch switchShowRemote, TextView tvCancel, TextView tvSure,
      View viewBottom, View viewSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceSettingMenu = faceSettingMenu;
    this.faceTypeGroup = faceTypeGroup;
    this.imageFaceType = imageFaceType;
    this.layoutRemoteFace = layoutRemoteFace;
    this.rbNameplate = rbNameplate;
    this.rbScan = rbScan;
    this.switchBroadcastLocal = switchBroadcastLocal;
    this.switchShowRemote = switchShowRemote;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.viewBottom = viewBottom;
    this.viewSpace = viewSpace;
  }

  /**
   * Chains through the two-argument overload, so the result has no parent.
   */
  @NonNull
  public static DialogFaceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root, as with LayoutInflater.
   */
  @NonNull
  public static DialogFaceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only while dialog_face_setting yields an instance of this type.
   */
  @NonNull
  @Deprecated
  public static DialogFaceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogFaceSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_face_setting, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static DialogFaceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogFaceSettingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_face_setting, null, false, component);
  }

  /**
   * Attaches to a view already inflated from dialog_face_setting, using the default component.
   */
  public static DialogFaceSettingBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind chooses the binding by layout id, so a view from another layout makes the
   * cast fail.
   */
  @Deprecated
  public static DialogFaceSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogFaceSettingBinding)ViewDataBinding.bind(component, view, R.layout.dialog_face_setting);
  }
}
