/*
 * Exposes the eleven views of the call_fragment_drive layout as typed final fields and offers
 * static factories that either inflate that layout or wrap a view already inflated from it.
 * Factories without a component argument fetch DataBindingUtil's default component and forward to
 * the overload that takes one. That overload hands the layout id to ViewDataBinding's bind or
 * inflateInternal and casts the result to this type. A subclass locates the views and supplies
 * them through the protected constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public abstract class CallFragmentDriveBinding extends ViewDataBinding {
  /**
   * Typed references filled once by the constructor; they are final, so they always point at the
   * views found when this binding was created.
   */
  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final ImageView imageLine;

  @NonNull
  public final ConstraintLayout layoutAudio;

  @NonNull
  public final ConstraintLayout layoutState;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvAudioState;

  @NonNull
  public final TextView tvFobidListen;

  @NonNull
  public final TextView tvSpeaker;

  @NonNull
  public final TextView tvVideoState;

  @NonNull
  public final TextView tvWhoSpeaking;

  /**
   * Stores each view the subclass located, in parameter order; _localFieldCount goes to the base
   * class, which sizes its table of observed fields from it.
   */
  protected CallFragmentDriveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageAudio, ImageView imageLine, ConstraintLayout layoutAudio,
      ConstraintLayout layoutState, ConstraintLayout rootView, TextView tvAudio,
      TextView tvAudioState, TextView tvFobidListen, TextView tvSpeaker, TextView tvVideoState,
      TextView tvWhoSpeaking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAudio = imageAudio;
    this.imageLine = imageLine;
    this.layoutAudio = layoutAudio;
    this.layoutState = layoutState;
    this.rootView = rootView;
    this.tvAudio = tvAudio;
    this.tvAudioState = tvAudioState;
    this.tvFobidListen = tvFobidListen;
    this.tvSpeaker = tvSpeaker;
    this.tvVideoState = tvVideoState;
    this.tvWhoSpeaking = tvWhoSpeaking;
  }

  /**
   * Wraps an already inflated view of this layout, resolving the binding with the default
   * component.
   */
  public static CallFragmentDriveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallFragmentDriveBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells ViewDataBinding which binding to build for the view; the cast assumes
    // the view came from call_fragment_drive.
    return (CallFragmentDriveBinding)bind(bindingComponent, view, R.layout.call_fragment_drive);
  }

  @NonNull
  public static CallFragmentDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallFragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallFragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.call_fragment_drive; as with LayoutInflater, when attachToRoot is false
    // the root only supplies layout parameters and the new hierarchy is not added to it.
    return (CallFragmentDriveBinding)inflateInternal(inflater, R.layout.call_fragment_drive, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static CallFragmentDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with false leaves the hierarchy unattached and without parent layout parameters,
    // so the caller must add it to a container itself.
    return (CallFragmentDriveBinding)inflateInternal(inflater, R.layout.call_fragment_drive, null, false, bindingComponent);
  }
}
