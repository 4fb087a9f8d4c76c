/*
 * Abstract data-binding base for fragment_video_preview. It holds final references to sixteen
 * views: a join button, a check box, audio and video images, several layouts, a divider, title
 * parts, texts, a user name and an avatar. It declares no bindable variables, so it only gives
 * typed access to views found in the inflated layout. The static inflate and bind overloads
 * resolve the layout through ViewDataBinding and cast the result to this type, and the short forms
 * add the default component from DataBindingUtil.
 */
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class VideoPreviewBinding extends ViewDataBinding {
  /**
   * Typed as the project's BlueButton, as userAvatarImage is typed as RoundedImageView, so callers
   * reach those classes' methods without casting.
   */
  @NonNull
  public final BlueButton joinMeetingButton;

  @NonNull
  public final CheckBox allowPreviewCheckBox;

  @NonNull
  public final ImageView audioImage;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final LinearLayout muteLayout;

  @NonNull
  public final RelativeLayout noVideoLayout;

  @NonNull
  public final View dividerLine;

  /**
   * Unlike CountryCodeBinding, the root layout is exposed here as a public field set by the
   * constructor.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView leaveMeetingText;

  @NonNull
  public final TextView meetingPreviewTipText;

  @NonNull
  public final TextView noEnterMuteText;

  @NonNull
  public final TextView previewTitleText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final RoundedImageView userAvatarImage;

  /**
   * Stores each view exactly as given, in parameter order. _localFieldCount sizes
   * ViewDataBinding's table of observed fields.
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

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the root unattached. The cast throws
    // ClassCastException if the binding for fragment_video_preview is not a VideoPreviewBinding.
    return (VideoPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_preview,
        null, false, component);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passing a parent lets the root's layout parameters be resolved against it even when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (VideoPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_preview,
        root, attachToRoot, component);
  }

  public static VideoPreviewBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view by the fragment_video_preview layout id,
    // so the view must come from that layout.
    return (VideoPreviewBinding) ViewDataBinding.bind(component, view, R.layout.fragment_video_preview);
  }
}
