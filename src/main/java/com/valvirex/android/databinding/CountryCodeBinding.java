/*
 * Abstract data-binding base for the activity_country_code layout. It holds final references to
 * thirteen views of that layout and one bindable CountryCodeActivity, and offers static factories
 * that inflate or bind the layout. The overloads without a component pass the default component
 * from DataBindingUtil to the deprecated overloads. Those hand the layout id to ViewDataBinding
 * and cast the result to this type. CountryCodeSearchBinding extends it: it fills the view fields
 * from its binding array and implements setActivity so that a new activity triggers a rebind.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.login.CountryCodeActivity;
import com.jalrovik.widget.FastSideBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class CountryCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView backCloseImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final RecyclerView codesAllList;

  @NonNull
  public final RecyclerView codesFilterList;

  @NonNull
  public final FastSideBar sideBar;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final View shadowView;

  /**
   * Read by the subclass's executeBindings() to reach the activity's observables. Assign it
   * through setActivity, which also sets a dirty bit and requests a rebind; a direct assignment
   * leaves the views as they are.
   */
  @Bindable
  protected CountryCodeActivity activity;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields, and
   * CountryCodeSearchBinding passes 4, one per observable it watches. The views arrive already
   * found by the subclass and are only stored here.
   */
  protected CountryCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelButton, ConstraintLayout emptyLayout, ConstraintLayout searchLayout,
      EditText searchInput, ImageView backCloseImage, ImageView editImage,
      RecyclerView codesAllList, RecyclerView codesFilterList, FastSideBar sideBar,
      RelativeLayout toolbar, TextView centerTitle, TextView retryText, View shadowView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.emptyLayout = emptyLayout;
    this.searchLayout = searchLayout;
    this.searchInput = searchInput;
    this.backCloseImage = backCloseImage;
    this.editImage = editImage;
    this.codesAllList = codesAllList;
    this.codesFilterList = codesFilterList;
    this.sideBar = sideBar;
    this.toolbar = toolbar;
    this.centerTitle = centerTitle;
    this.retryText = retryText;
    this.shadowView = shadowView;
  }

  @Nullable
  public CountryCodeActivity getActivity() {
    return activity;
  }

  /**
   * Abstract so the subclass chooses which dirty bit a new activity sets. In
   * CountryCodeSearchBinding it also calls notifyPropertyChanged and requests a rebind.
   */
  public abstract void setActivity(@Nullable CountryCodeActivity activity);

  @NonNull
  public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the new root view comes back unattached, and the
    // caller must add it to a hierarchy. The cast holds only if the binding created for
    // R.layout.activity_country_code is a CountryCodeBinding; otherwise it throws
    // ClassCastException.
    return (CountryCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_country_code, null,
        false, component);
  }

  @NonNull
  public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CountryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (CountryCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_country_code, root,
        attachToRoot, component);
  }

  public static CountryCodeBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CountryCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view by the layout id, so the view must come
    // from activity_country_code.
    return (CountryCodeBinding) ViewDataBinding.bind(component, view, R.layout.activity_country_code);
  }
}
