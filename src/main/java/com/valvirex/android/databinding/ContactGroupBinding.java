/*
 * Abstract typed holder for the views of R.layout.fragment_contact_group, plus two bindable
 * variables: a ContactGroupFragment and a ViewTypes value. A concrete subclass, chosen by the
 * inflate and bind helpers through ViewDataBinding, supplies the views in constructor order and
 * implements the two setters. The getters here only return whatever those setters last stored.
 * Every inflate overload reduces to inflateInternal, using the default component unless one is
 * given.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.contact.fragment.ContactGroupFragment;
import com.valvirex.android.view.widget.SideBar;
import com.jalrovik.common.recycle.ViewTypes;

public abstract class ContactGroupBinding extends ViewDataBinding {
  /**
   * Protected so the implementing setter can assign it; it stays null until that setter runs.
   */
  @Bindable
  protected ContactGroupFragment contactViewModel;

  @Bindable
  protected ViewTypes recycleData;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final RelativeLayout emptyEnterpriseView;

  @NonNull
  public final FrameLayout hasEnterpriseView;

  @NonNull
  public final LinearLayout horizontalView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout layoutNull;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final ListView sortList;

  /**
   * Views are matched to fields by position, not by name: dialog goes to dialogText, hsv to
   * horizontalScrollView, imgLoading to loadingProgress and sidrbar to sideBar, so a subclass must
   * pass them in exactly this order.
   */
  protected ContactGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialog, RelativeLayout emptyEnterpriseView, FrameLayout hasEnterpriseView,
      LinearLayout horizontalView, HorizontalScrollView hsv,
      ProgressBar imgLoading, LinearLayout layoutNull, RelativeLayout loadingLayout,
      SideBar sidrbar, ListView sortlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogText = dialog;
    this.emptyEnterpriseView = emptyEnterpriseView;
    this.hasEnterpriseView = hasEnterpriseView;
    this.horizontalView = horizontalView;
    this.horizontalScrollView = hsv;
    this.loadingProgress = imgLoading;
    this.layoutNull = layoutNull;
    this.loadingLayout = loadingLayout;
    this.sideBar = sidrbar;
    this.sortList = sortlist;
  }

  @Nullable
  public ContactGroupFragment getContactViewModel() {
    return contactViewModel;
  }

  /**
   * Left abstract; the implementation decides what storing a new value triggers.
   */
  public abstract void setContactViewModel(@Nullable ContactGroupFragment contactViewModel);

  @Nullable
  public ViewTypes getRecycleData() {
    return recycleData;
  }

  public abstract void setRecycleData(@Nullable ViewTypes recycleData);

  @NonNull
  public static ContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ContactGroupBinding)ViewDataBinding.<ContactGroupBinding>inflateInternal(inflater, R.layout.fragment_contact_group, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attachment, so the returned root has no layout params until it is added
    // somewhere.
    return (ContactGroupBinding)ViewDataBinding.<ContactGroupBinding>inflateInternal(inflater, R.layout.fragment_contact_group, null, false, component);
  }

  public static ContactGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an already inflated fragment_contact_group tree; the generic result
    // is cast to this type.
    return (ContactGroupBinding)bind(component, view, R.layout.fragment_contact_group);
  }
}
