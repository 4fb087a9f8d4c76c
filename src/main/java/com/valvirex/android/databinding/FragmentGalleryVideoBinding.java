/*
 * Wraps the gallery video fragment layout and exposes its single GalleryVideoGroup view as a typed
 * field, with no bindable variables. Instances come from the inflate overloads, which all resolve
 * to ViewDataBinding.inflateInternal with R.layout.fragment_gallery_video, or from bind on a view
 * already inflated from that layout.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.widget.video.GalleryVideoGroup;

public abstract class FragmentGalleryVideoBinding extends ViewDataBinding {

  @NonNull
  public final GalleryVideoGroup galleryVideoGroup;

  /**
   * The subclass passes the GalleryVideoGroup it found, along with the local field count, which is
   * the number of observables ViewDataBinding tracks.
   */
  protected FragmentGalleryVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GalleryVideoGroup galleryVideoGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.galleryVideoGroup = galleryVideoGroup;
  }

  @NonNull
  public static FragmentGalleryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentGalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Root and attachToRoot pass through unchanged; attaching adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentGalleryVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentGalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching, so the XML layout parameters of the root view are not applied.
    return (FragmentGalleryVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_gallery_video, null, false, component);
  }

  public static FragmentGalleryVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryVideoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGalleryVideoBinding)bind(component, view, R.layout.fragment_gallery_video);
  }
}
