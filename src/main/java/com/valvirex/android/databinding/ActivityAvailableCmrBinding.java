/*
 * Gives typed access to the views of the activity_available_cmr layout and holds two bindable
 * variables, the owning AvailableCMRActivity and a ViewTypes adapter, whose setters a concrete
 * subclass supplies. The static factories come in pairs: each overload without a component passes
 * DataBindingUtil's default component to the one that takes it. That overload either inflates the
 * layout through ViewDataBinding.inflateInternal or binds an existing view through
 * ViewDataBinding.bind, then casts the result to this type. Once built, the view fields stay
 * fixed, while the two variables can be replaced through the setters.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.contact.activity.AvailableCMRActivity;
import com.jalrovik.common.recycle.ViewTypes;

public abstract class ActivityAvailableCmrBinding extends ViewDataBinding {

  protected ActivityAvailableCmrBinding(Object bindingComponent, View root,
      int localFieldCount, RecyclerView availableCmrRv, EditText cmrSearchEt,
      RelativeLayout emptyEnterpriseView, ProgressBar imgLoading, RelativeLayout loadingLayout) {
    // localFieldCount goes straight to ViewDataBinding, and the five views are stored as given, so
    // each must be the matching view of the same inflated layout.
    super(bindingComponent, root, localFieldCount);
    this.availableCmrRv = availableCmrRv;
    this.cmrSearchEt = cmrSearchEt;
    this.emptyEnterpriseView = emptyEnterpriseView;
    this.imgLoading = imgLoading;
    this.loadingLayout = loadingLayout;
  }
  @NonNull
  public final RecyclerView availableCmrRv;
  @NonNull
  public final EditText cmrSearchEt;
  @NonNull
  public final RelativeLayout emptyEnterpriseView;
  @NonNull
  public final ProgressBar imgLoading;
  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * Nothing in this class assigns it, so getActivity returns null until a subclass's setActivity
   * stores a value.
   */
  @androidx.databinding.Bindable
  protected AvailableCMRActivity mActivity;

  @androidx.databinding.Bindable
  protected ViewTypes mAdapter;

  public abstract void setActivity(@Nullable AvailableCMRActivity activity);

  @Nullable
  public AvailableCMRActivity getActivity() {
    return mActivity;
  }

  public abstract void setAdapter(@Nullable ViewTypes adapter);

  @Nullable
  public ViewTypes getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ActivityAvailableCmrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAvailableCmrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false leaves the new root detached, so the caller has to
    // place getRoot() into a window or view group itself.
    return (ActivityAvailableCmrBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_available_cmr, null, false, bindingComponent);
  }

  public static ActivityAvailableCmrBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param bindingComponent The bindings to use.
   */
  @Deprecated
  public static ActivityAvailableCmrBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // ViewDataBinding.bind is given this layout's id, so the view passed in is expected to be the
    // root of an activity_available_cmr inflation.
    return (ActivityAvailableCmrBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_available_cmr);
  }

  @NonNull
  public static ActivityAvailableCmrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param bindingComponent The bindings to use.
   */
  @NonNull
  @Deprecated
  public static ActivityAvailableCmrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root and attachToRoot pass through unchanged, so with attachToRoot true the inflated views
    // end up inside root.
    return (ActivityAvailableCmrBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_available_cmr, root, attachToRoot, bindingComponent);
  }
}
