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

/**
 * Holds the views of activity_country_code and one CountryCodeActivity variable. How the
 * activity's state reaches the views is left to the subclass.
 */
public abstract class CountryCodeBinding extends ViewDataBinding {
  @b.g0_2
  public final TextView cancelButton;

  @b.g0_2
  public final ConstraintLayout emptyLayout;

  @b.g0_2
  public final ConstraintLayout searchLayout;

  @b.g0_2
  public final EditText searchInput;

  @b.g0_2
  public final ImageView backCloseImage;

  @b.g0_2
  public final ImageView editImage;

  @b.g0_2
  public final RecyclerView codesAllList;

  @b.g0_2
  public final RecyclerView codesFilterList;

  @b.g0_2
  public final FastSideBar sideBar;

  @b.g0_2
  public final RelativeLayout toolbar;

  @b.g0_2
  public final TextView centerTitle;

  @b.g0_2
  public final TextView retryText;

  @b.g0_2
  public final View shadowView;

  /**
   * Stays null until setActivity runs. CountryCodeSearchBinding null-checks it before reading any
   * observable.
   */
  @androidx.databinding.c_2
  protected CountryCodeActivity activity;

  /**
   * Stores each view exactly as passed. Several parameters share a type, so a swapped argument
   * still compiles and wires the wrong view.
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

  @b.h0_2
  public CountryCodeActivity getActivity() {
    return activity;
  }

  /**
   * In CountryCodeSearchBinding this also marks the activity bit dirty. Storing the field alone
   * changes no view.
   */
  public abstract void setActivity(@b.h0_2 CountryCodeActivity activity);

  @b.g0_2
  public static CountryCodeBinding inflate(@b.g0_2 LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static CountryCodeBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 Object component) {
    // The cast holds only if the binding made for activity_country_code is a CountryCodeBinding.
    // Any other type throws ClassCastException.
    return (CountryCodeBinding) ViewDataBinding.d0(inflater, R.layout.activity_country_code, null,
        false, component);
  }

  @b.g0_2
  public static CountryCodeBinding inflate(@b.g0_2 LayoutInflater inflater, @b.h0_2 ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static CountryCodeBinding inflate(@b.g0_2 LayoutInflater inflater, @b.h0_2 ViewGroup root,
      boolean attachToRoot, @b.h0_2 Object component) {
    return (CountryCodeBinding) ViewDataBinding.d0(inflater, R.layout.activity_country_code, root,
        attachToRoot, component);
  }

  public static CountryCodeBinding bind(@b.g0_2 View view) {
    return bind(view, androidx.databinding.m_2.i());
  }

  @Deprecated
  public static CountryCodeBinding bind(@b.g0_2 View view, @b.h0_2 Object component) {
    // Same cast as inflate, so a view whose binding is of another type throws ClassCastException.
    return (CountryCodeBinding) ViewDataBinding.l(component, view, R.layout.activity_country_code);
  }
}
