/*
 * Holds the single SpeakerVideoGroup of the fragment_speaker_video layout as videoGroup. Static
 * factories inflate the layout or bind to an already inflated view, all routed through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, with the default component when none is
 * given.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.widget.video.SpeakerVideoGroup;

public abstract class FragmentSpeakerVideoBinding extends ViewDataBinding {
  @NonNull
  public final SpeakerVideoGroup videoGroup;

  /**
   * Passes the component, root and observed-field count up, then stores the video group.
   */
  protected FragmentSpeakerVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SpeakerVideoGroup videoGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoGroup = videoGroup;
  }

  /**
   * Inflates with no parent, so the returned root is detached.
   */
  @NonNull
  public static FragmentSpeakerVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the layout is added to root, as with LayoutInflater.
   */
  @NonNull
  public static FragmentSpeakerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpeakerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSpeakerVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_speaker_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSpeakerVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentSpeakerVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_speaker_video, null, false, component);
  }

  /**
   * The view must come from fragment_speaker_video, or the cast in the overload below fails.
   */
  public static FragmentSpeakerVideoBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpeakerVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSpeakerVideoBinding)ViewDataBinding.bind(component, view, R.layout.fragment_speaker_video);
  }
}
