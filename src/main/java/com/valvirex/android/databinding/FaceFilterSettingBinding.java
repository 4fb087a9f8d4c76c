/*
 * Typed access to the four views of R.layout.activity_face_filter_setting: a RelativeLayout root,
 * a FrameLayout preview, a LinearLayout close area and a CustomSeekBarView. Its static inflate and
 * bind helpers delegate to ViewDataBinding, which creates the matching subclass. That subclass
 * passes the located views into the protected constructor, and the fields keep them from then on.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.dalralia.call.widget.seekbar.CustomSeekBarView;

public abstract class FaceFilterSettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout faceFilterSetting;

  @NonNull
  public final FrameLayout filterPreview;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final CustomSeekBarView seekbarView;

  /**
   * Parameter order defines which located view ends up in which field, so callers must pass the
   * seek bar last, even though its layout slot comes before the close area.
   */
  protected FaceFilterSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout faceFilterSetting, FrameLayout filterPreview, LinearLayout layoutClose,
      CustomSeekBarView seekbarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faceFilterSetting = faceFilterSetting;
    this.filterPreview = filterPreview;
    this.layoutClose = layoutClose;
    this.seekbarView = seekbarView;
  }

  @NonNull
  public static FaceFilterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the tree is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FaceFilterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaceFilterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the sibling below, and both name the same layout id.
    return (FaceFilterSettingBinding)ViewDataBinding.<FaceFilterSettingBinding>inflateInternal(inflater, R.layout.activity_face_filter_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FaceFilterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FaceFilterSettingBinding)ViewDataBinding.<FaceFilterSettingBinding>inflateInternal(inflater, R.layout.activity_face_filter_setting, null, false, component);
  }

  public static FaceFilterSettingBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root of an activity_face_filter_setting
    // tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FaceFilterSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FaceFilterSettingBinding)bind(component, view, R.layout.activity_face_filter_setting);
  }
}
