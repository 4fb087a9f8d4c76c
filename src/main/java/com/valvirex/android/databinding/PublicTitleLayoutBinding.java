/*
 * Declares typed references to the views of the public_title_layout (a back image, a more
 * container with its image, and four title text views) and static factories that inflate or bind
 * that layout through the data binding library. It declares no bindable variables. Every factory
 * overload reaches ViewDataBinding with R.layout.public_title_layout, supplying
 * DataBindingUtil.getDefaultComponent() where no component is passed.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public abstract class PublicTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBackClose;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final RelativeLayout relaMore;

  @NonNull
  public final TextView tvCentetTitle;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvMidTitle;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Assigns each view once to a final field, so the references stay fixed for the life of the
   * binding.
   */
  protected PublicTitleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageBackClose, ImageView imageMore, RelativeLayout relaMore,
      TextView tvCentetTitle, TextView tvLeftTitle, TextView tvMidTitle, TextView tvTitleRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBackClose = imageBackClose;
    this.imageMore = imageMore;
    this.relaMore = relaMore;
    this.tvCentetTitle = tvCentetTitle;
    this.tvLeftTitle = tvLeftTitle;
    this.tvMidTitle = tvMidTitle;
    this.tvTitleRight = tvTitleRight;
  }

  @NonNull
  public static PublicTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot set to false, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PublicTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root when one is given; attachToRoot decides whether the new view is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublicTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the binding created for this layout is a PublicTitleLayoutBinding.
    return (PublicTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.public_title_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PublicTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PublicTitleLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.public_title_layout, null, false, component);
  }

  public static PublicTitleLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from public_title_layout; no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublicTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PublicTitleLayoutBinding)bind(component, view, R.layout.public_title_layout);
  }
}
