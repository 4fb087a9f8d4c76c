package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.common.widget.button.BlueButton;

/**
 * Holds the views of fragment_video_preview. It declares no binding variables, only view
 * references, so there is no setter and no getter.
 */
public abstract class VideoPreviewBinding extends ViewDataBinding {
  @b.g0_2
  public final BlueButton joinMeetingButton;

  @b.g0_2
  public final CheckBox allowPreviewCheckBox;

  @b.g0_2
  public final ImageView audioImage;

  @b.g0_2
  public final ImageView videoImage;

  @b.g0_2
  public final LinearLayout closeLayout;

  @b.g0_2
  public final LinearLayout muteLayout;

  @b.g0_2
  public final RelativeLayout noVideoLayout;

  @b.g0_2
  public final View dividerLine;

  @b.g0_2
  public final RelativeLayout rootLayout;

  @b.g0_2
  public final RelativeLayout titleBarLayout;

  @b.g0_2
  public final TextView leaveMeetingText;

  @b.g0_2
  public final TextView meetingPreviewTipText;

  @b.g0_2
  public final TextView noEnterMuteText;

  @b.g0_2
  public final TextView previewTitleText;

  @b.g0_2
  public final TextView userNameText;

  @b.g0_2
  public final RoundedImageView userAvatarImage;

  /**
   * Stores each view exactly as passed. Five parameters are TextViews and three are
   * RelativeLayouts, so a swapped argument still compiles and wires the wrong view.
   */
  protected VideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlueButton joinMeetingButton, CheckBox allowPreviewCheckBox, ImageView audioImage,
      ImageView videoImage, LinearLayout closeLayout, LinearLayout muteLayout,
      RelativeLayout noVideoLayout, View dividerLine, RelativeLayout rootLayout,
      RelativeLayout titleBarLayout, TextView leaveMeetingText, TextView meetingPreviewTipText,
      TextView noEnterMuteText, TextView previewTitleText, TextView userNameText,
      RoundedImageView userAvatarImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.joinMeetingButton = joinMeetingButton;
    this.allowPreviewCheckBox = allowPreviewCheckBox;
    this.audioImage = audioImage;
    this.videoImage = videoImage;
    this.closeLayout = closeLayout;
    this.muteLayout = muteLayout;
    this.noVideoLayout = noVideoLayout;
    this.dividerLine = dividerLine;
    this.rootLayout = rootLayout;
    this.titleBarLayout = titleBarLayout;
    this.leaveMeetingText = leaveMeetingText;
    this.meetingPreviewTipText = meetingPreviewTipText;
    this.noEnterMuteText = noEnterMuteText;
    this.previewTitleText = previewTitleText;
    this.userNameText = userNameText;
    this.userAvatarImage = userAvatarImage;
  }

  @b.g0_2
  public static VideoPreviewBinding inflate(@b.g0_2 LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static VideoPreviewBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 Object component) {
    // The cast holds only if the binding made for fragment_video_preview is a VideoPreviewBinding.
    // Any other type throws ClassCastException.
    return (VideoPreviewBinding) ViewDataBinding.d0(inflater, R.layout.fragment_video_preview,
        null, false, component);
  }

  @b.g0_2
  public static VideoPreviewBinding inflate(@b.g0_2 LayoutInflater inflater, @b.h0_2 ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static VideoPreviewBinding inflate(@b.g0_2 LayoutInflater inflater, @b.h0_2 ViewGroup root,
      boolean attachToRoot, @b.h0_2 Object component) {
    // Same layout id and cast, with the caller's root and attach flag passed through.
    return (VideoPreviewBinding) ViewDataBinding.d0(inflater, R.layout.fragment_video_preview,
        root, attachToRoot, component);
  }

  public static VideoPreviewBinding bind(@b.g0_2 View view) {
    return bind(view, androidx.databinding.m_2.i());
  }

  @Deprecated
  public static VideoPreviewBinding bind(@b.g0_2 View view, @b.h0_2 Object component) {
    // A view whose binding is of another type makes this cast throw ClassCastException.
    return (VideoPreviewBinding) ViewDataBinding.l(component, view, R.layout.fragment_video_preview);
  }
}
