/*
 * Holds direct references to the views of the activity_video_preview layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_video_preview. When the caller gives no component,
 * DataBindingUtil.getDefaultComponent() is used. The object those calls return runs the protected
 * constructor, which copies each view into a public final field, so callers read views from fields
 * instead of looking them up.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.NoticePermissionView;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.common.widget.button.BlueButton;

/**
 * The class is abstract and its constructor protected, so instances come only from the static
 * factories below, cast to this type.
 */
public abstract class ActivityVideoPreviewBinding extends ViewDataBinding {
  /**
   * Each view field is final and annotated NonNull, so it is assigned exactly once in the
   * constructor and a view is expected for every one.
   */
  @NonNull
  public final BlueButton btJoinMeeting;

  @NonNull
  public final CheckBox checkAllowPreview;

  @NonNull
  public final FrameLayout flEffectsContainer;

  @NonNull
  public final Group gvEffectsTip;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final ImageView imageSpecialEffects;

  @NonNull
  public final ImageView imageVideo;

  @NonNull
  public final ImageView ivEffectsTip;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final ConstraintLayout layoutMute;

  @NonNull
  public final RelativeLayout layoutNoVideo;

  @NonNull
  public final FrameLayout layoutVideoPreview;

  @NonNull
  public final View lineDivide;

  @NonNull
  public final NoticePermissionView noticePermission;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvEffectsTip;

  @NonNull
  public final TextView tvLeaveMeeting;

  @NonNull
  public final TextView tvMeetingPreviewTip;

  @NonNull
  public final TextView tvNoEnterMeetingVideoMute;

  @NonNull
  public final TextView tvPreviewTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final RoundedImageView userAvatar;

  /**
   * Hands the component, root view and count of observed local fields to ViewDataBinding, then
   * stores each view argument in the field of the same name. The argument order must match the
   * order the concrete subclass passes.
   */
  protected ActivityVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlueButton btJoinMeeting, CheckBox checkAllowPreview, FrameLayout flEffectsContainer,
      Group gvEffectsTip, ImageView imageAudio, ImageView imageSpecialEffects,
      ImageView imageVideo, ImageView ivEffectsTip, LinearLayout layoutClose,
      ConstraintLayout layoutMute, RelativeLayout layoutNoVideo, FrameLayout layoutVideoPreview,
      View lineDivide, NoticePermissionView noticePermission, RelativeLayout rootView,
      RelativeLayout titleBar, TextView tvEffectsTip, TextView tvLeaveMeeting,
      TextView tvMeetingPreviewTip, TextView tvNoEnterMeetingVideoMute, TextView tvPreviewTitle,
      TextView tvUserName, RoundedImageView userAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btJoinMeeting = btJoinMeeting;
    this.checkAllowPreview = checkAllowPreview;
    this.flEffectsContainer = flEffectsContainer;
    this.gvEffectsTip = gvEffectsTip;
    this.imageAudio = imageAudio;
    this.imageSpecialEffects = imageSpecialEffects;
    this.imageVideo = imageVideo;
    this.ivEffectsTip = ivEffectsTip;
    this.layoutClose = layoutClose;
    this.layoutMute = layoutMute;
    this.layoutNoVideo = layoutNoVideo;
    this.layoutVideoPreview = layoutVideoPreview;
    this.lineDivide = lineDivide;
    this.noticePermission = noticePermission;
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvEffectsTip = tvEffectsTip;
    this.tvLeaveMeeting = tvLeaveMeeting;
    this.tvMeetingPreviewTip = tvMeetingPreviewTip;
    this.tvNoEnterMeetingVideoMute = tvNoEnterMeetingVideoMute;
    this.tvPreviewTitle = tvPreviewTitle;
    this.tvUserName = tvUserName;
    this.userAvatar = userAvatar;
  }

  /**
   * Chains through the two-argument overload, which inflates with a null parent and attachToRoot
   * false, so the returned root is not attached to anything.
   */
  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Follows LayoutInflater semantics: with attachToRoot true the inflated layout is added to root,
   * which then must not be null.
   */
  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths end here or in the next overload; the cast holds only while this layout id
   * yields an instance of this type.
   */
  @NonNull
  @Deprecated
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityVideoPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_preview, root, attachToRoot, component);
  }

  /**
   * Equivalent to the four-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityVideoPreviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_preview, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_video_preview, using the default
   * component.
   */
  public static ActivityVideoPreviewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind chooses the binding by layout id, so the view must come from
   * activity_video_preview or the cast fails.
   */
  @Deprecated
  public static ActivityVideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVideoPreviewBinding)ViewDataBinding.bind(component, view, R.layout.activity_video_preview);
  }
}
