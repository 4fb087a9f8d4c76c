/*
 * Declares the typed view references of the fragment_contact_search layout and two bindable
 * variables: a ContactSearchFragment as data and a ViewTypes page status. Subclasses implement
 * setData and setPageStatus and decide which of them trigger a rebind, while the getters return
 * the stored values. The static inflate and bind overloads all reach ViewDataBinding with
 * R.layout.fragment_contact_search, using DataBindingUtil.getDefaultComponent() when no component
 * is given.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.contact.fragment.ContactSearchFragment;
import com.jalrovik.common.recycle.ViewTypes;
import com.valvirex.android.view.xlistview.XListView;

public abstract class FragmentContactSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearSearchText;

  @NonNull
  public final XListView contactSearchList;

  @NonNull
  public final ProgressBar imgLoading;

  /**
   * loading layout
   */
  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * null layout
   */
  @NonNull
  public final LinearLayout nullSearchLayout;

  /**
   * search layout
   */
  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText textSearchKeyword;

  @NonNull
  public final TextView txtCancel;

  @Bindable
  protected ContactSearchFragment mData;

  /**
   * The implementing class takes view visibility from data.viewState, not from this field.
   */
  @Bindable
  protected ViewTypes mPageStatus;

  /**
   * Keeps each view reference in a final field; _localFieldCount tells the superclass how many
   * observed fields a subclass registers.
   */
  protected FragmentContactSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearSearchText, XListView contactSearchList, ProgressBar imgLoading,
      RelativeLayout loadingLayout, LinearLayout nullSearchLayout, LinearLayout searchLayout,
      EditText textSearchKeyword, TextView txtCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearSearchText = clearSearchText;
    this.contactSearchList = contactSearchList;
    this.imgLoading = imgLoading;
    this.loadingLayout = loadingLayout;
    this.nullSearchLayout = nullSearchLayout;
    this.searchLayout = searchLayout;
    this.textSearchKeyword = textSearchKeyword;
    this.txtCancel = txtCancel;
  }

  /**
   * Abstract so that the implementing class can mark its dirty state and request a rebind when the
   * data changes.
   */
  public abstract void setData(@Nullable ContactSearchFragment data);

  @Nullable
  public ContactSearchFragment getData() {
    // Returns whatever setData last stored, or null before any call.
    return mData;
  }

  public abstract void setPageStatus(@Nullable ViewTypes pageStatus);

  @Nullable
  public ViewTypes getPageStatus() {
    return mPageStatus;
  }

  @NonNull
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root when one is given; attachToRoot decides whether the new view is added to
    // it.
    return (FragmentContactSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so no parent's layout params are applied to the inflated
    // root.
    return (FragmentContactSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_search, null, false, component);
  }

  public static FragmentContactSearchBinding bind(@NonNull View view) {
    // Uses the default component for a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding for a view already inflated from fragment_contact_search.
    return (FragmentContactSearchBinding)bind(component, view, R.layout.fragment_contact_search);
  }
}
