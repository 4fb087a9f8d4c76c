package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Abstract base for activity_select_enterprise_contact, with eight views and no bound variables,
 * so it declares no setters.
 */
public abstract class ActivitySelectEnterpriseContactBinding extends ViewDataBinding {
  @b.g0_2
  public final ImageView back;

  @b.g0_2
  public final LinearLayout complete;

  @b.g0_2
  public final FrameLayout searchContainer;

  @b.g0_2
  public final FrameLayout frameContent;

  @b.g0_2
  public final TextView selectedCount;

  @b.g0_2
  public final EditText textSearchKeyword;

  @b.g0_2
  public final TextView title;

  @b.g0_2
  public final RelativeLayout toolbar;

  /**
   * flSearchContainer fills searchContainer. The two FrameLayouts and the two TextViews are told
   * apart only by position, so swapping them still compiles.
   */
  protected ActivitySelectEnterpriseContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, LinearLayout complete, FrameLayout flSearchContainer,
      FrameLayout frameContent, TextView selectedCount, EditText textSearchKeyword, TextView title,
      RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.complete = complete;
    this.searchContainer = flSearchContainer;
    this.frameContent = frameContent;
    this.selectedCount = selectedCount;
    this.textSearchKeyword = textSearchKeyword;
    this.title = title;
    this.toolbar = toolbar;
  }

  @b.g0_2
  public static ActivitySelectEnterpriseContactBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.m_2.i());
  }

  @b.g0_2
  public static ActivitySelectEnterpriseContactBinding inflate(@b.g0_2 LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static ActivitySelectEnterpriseContactBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot, @b.h0_2 Object component) {
    return (ActivitySelectEnterpriseContactBinding)ViewDataBinding.d0(inflater, R.layout.activity_select_enterprise_contact, root, attachToRoot, component);
  }

  @Deprecated
  @b.g0_2
  public static ActivitySelectEnterpriseContactBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 Object component) {
    return (ActivitySelectEnterpriseContactBinding)ViewDataBinding.d0(inflater, R.layout.activity_select_enterprise_contact, null, false, component);
  }

  public static ActivitySelectEnterpriseContactBinding bind(@b.g0_2 View view) {
    return bind(view, androidx.databinding.m_2.i());
  }

  @Deprecated
  public static ActivitySelectEnterpriseContactBinding bind(@b.g0_2 View view,
      @b.h0_2 Object component) {
    // The cast throws ClassCastException if the returned object is not this type. All factories
    // here use R.layout.activity_select_enterprise_contact.
    return (ActivitySelectEnterpriseContactBinding)ViewDataBinding.l(component, view, R.layout.activity_select_enterprise_contact);
  }
}
