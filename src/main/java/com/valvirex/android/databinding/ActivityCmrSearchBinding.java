/*
 * Declares the abstract binding for the activity_cmr_search layout. It holds six view references
 * fixed at construction and two bindable variables, a CMRSearchActivity and a ViewTypes page
 * status. Subclasses implement the two setters, and the getters here only return the stored
 * fields. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent() before delegating, so callers need not pass a component.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valvirex.android.R;
import com.valvirex.android.contact.activity.CMRSearchActivity;
import com.jalrovik.common.recycle.ViewTypes;

public abstract class ActivityCmrSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearSearchText;

  @NonNull
  public final EditText cmrSearchEditText;

  @NonNull
  public final RecyclerView cmrSearchList;

  @NonNull
  public final LinearLayout nullSearchLayout;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView cancelText;

  @Bindable
  protected CMRSearchActivity mCmrSearchActivity;

  @Bindable
  protected ViewTypes mPageStatus;

  /**
   * Receives views the subclass has already located; the int handed to super is the number of
   * observable slots the subclass will register.
   */
  protected ActivityCmrSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearSearchText, EditText cmrSearchEt, RecyclerView cmrSearchList,
      LinearLayout nullSearchLayout, LinearLayout searchLayout, TextView txtCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearSearchText = clearSearchText;
    this.cmrSearchEditText = cmrSearchEt;
    this.cmrSearchList = cmrSearchList;
    this.nullSearchLayout = nullSearchLayout;
    this.searchLayout = searchLayout;
    this.cancelText = txtCancel;
  }

  public abstract void setCmrSearchActivity(@Nullable CMRSearchActivity cmrSearchActivity);

  @Nullable
  public CMRSearchActivity getCmrSearchActivity() {
    // Returns whatever a subclass last stored, or null before any setter has run.
    return mCmrSearchActivity;
  }

  public abstract void setPageStatus(@Nullable ViewTypes pageStatus);

  @Nullable
  public ViewTypes getPageStatus() {
    return mPageStatus;
  }

  @NonNull
  public static ActivityCmrSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCmrSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmrSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the result of inflateInternal to this type; root and attachToRoot have the same
    // meaning as in LayoutInflater.inflate.
    return (ActivityCmrSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cmr_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCmrSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return (ActivityCmrSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_cmr_search, null, false, component);
  }

  public static ActivityCmrSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmrSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view instead of inflating one; the view must come from
    // activity_cmr_search for the cast to hold.
    return (ActivityCmrSearchBinding) ViewDataBinding.bind(component, view, R.layout.activity_cmr_search);
  }
}
