/*
 * Typed handle on the activity_received_parise layout, exposing its single RecyclerView and a
 * bindable PraiseReceivedActivity variable whose setter a subclass provides. Each static factory
 * without a component forwards DataBindingUtil's default component to its counterpart. That
 * counterpart inflates via ViewDataBinding.inflateInternal or binds an existing view via
 * ViewDataBinding.bind, and casts the result to this type.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.PraiseReceivedActivity;

public abstract class ActivityPraiseReceivedBinding extends ViewDataBinding {

  protected ActivityPraiseReceivedBinding(Object bindingComponent,
      View root, int localFieldCount, RecyclerView likeList) {
    // The list view is kept as passed, and the field is final, so it cannot be swapped after
    // construction.
    super(bindingComponent, root, localFieldCount);
    this.likeList = likeList;
  }
  @NonNull
  public final RecyclerView likeList;

  /**
   * Stays null until a subclass's setActivity assigns it; getActivity only returns it.
   */
  @androidx.databinding.Bindable
  protected PraiseReceivedActivity mActivity;

  public abstract void setActivity(@Nullable PraiseReceivedActivity activity);

  @Nullable
  public PraiseReceivedActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPraiseReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPraiseReceivedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With no parent and attachToRoot false, the returned root is not placed in any view
    // hierarchy.
    return (ActivityPraiseReceivedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_received_parise, null, false, bindingComponent);
  }

  public static ActivityPraiseReceivedBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param bindingComponent The bindings to use.
   */
  @Deprecated
  public static ActivityPraiseReceivedBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells ViewDataBinding.bind which binding to build, so the view must be the
    // root of an activity_received_parise inflation.
    return (ActivityPraiseReceivedBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_received_parise);
  }

  @NonNull
  public static ActivityPraiseReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param bindingComponent The bindings to use.
   */
  @NonNull
  @Deprecated
  public static ActivityPraiseReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // root and attachToRoot are passed through unchanged, so with attachToRoot true the inflated
    // views end up inside root.
    return (ActivityPraiseReceivedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_received_parise, root, attachToRoot, bindingComponent);
  }
}
