/*
 * Declares non-null references to the eight views of the layout_years_end_summary layout and the
 * static factories that bind or inflate it. Each overload lacking a component fetches
 * DataBindingUtil's default component and delegates to a deprecated overload. That overload hands
 * the layout id to ViewDataBinding and casts the result. There are no bindable variables, so the
 * subclass only passes the located views to the protected constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public abstract class LayoutYearsEndSummaryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconJalrovik;

  @NonNull
  public final ImageView imageQr;

  @NonNull
  public final ImageView imageYearEnd;

  @NonNull
  public final LinearLayout layoutSummary;

  @NonNull
  public final RelativeLayout layoutYear;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMotto;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views in parameter order. Three ImageViews and three TextViews share types, so the
   * caller's argument order alone decides which view lands in which field.
   */
  protected LayoutYearsEndSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconJalrovik, ImageView imageQr, ImageView imageYearEnd, LinearLayout layoutSummary,
      RelativeLayout layoutYear, TextView tvContent, TextView tvMotto, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconJalrovik = iconJalrovik;
    this.imageQr = imageQr;
    this.imageYearEnd = imageYearEnd;
    this.layoutSummary = layoutSummary;
    this.layoutYear = layoutYear;
    this.tvContent = tvContent;
    this.tvMotto = tvMotto;
    this.tvTitle = tvTitle;
  }

  public static LayoutYearsEndSummaryBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutYearsEndSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the fixed layout id layout_years_end_summary; a view from another layout would make the
    // cast fail.
    return (LayoutYearsEndSummaryBinding)ViewDataBinding.bind(component, view, R.layout.layout_years_end_summary);
  }

  @NonNull
  public static LayoutYearsEndSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutYearsEndSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; root gives layout params, and attachToRoot decides whether
    // the view is added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutYearsEndSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutYearsEndSummaryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_years_end_summary, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutYearsEndSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, the same as passing null and false to the
    // four-argument overload.
    return (LayoutYearsEndSummaryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_years_end_summary, null, false, component);
  }
}
