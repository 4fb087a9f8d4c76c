/*
 * Data-binding base for the activity_rank_conference layout. It holds final references to that
 * layout's app bar, week summary row, rank list, pull-to-refresh container, toolbar and two text
 * views, plus one bindable ConferenceRankActivity variable. Callers get an instance from the
 * static inflate or bind factories, which all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_rank_conference. A concrete subclass supplies setActivity.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.ConferenceRankActivity;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityRankConferenceBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout weekRankSummary;

  @NonNull
  public final RecyclerView ranks;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView rankSummary;

  @NonNull
  public final TextView subtitle;

  /**
   * Starts as null and is written by the subclass's setActivity; getActivity only reads it back.
   */
  @Bindable
  protected ConferenceRankActivity activity;

  /**
   * Parameter names differ from field names (appbar to appBar, rlWeekRankSummary to
   * weekRankSummary, rvRanks to ranks), so the order of arguments decides which view lands in
   * which field.
   */
  protected ActivityRankConferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, RelativeLayout rlWeekRankSummary, RecyclerView rvRanks,
      SwipeRefreshLayout swfRefresh, Toolbar toolbar, TextView tvRankSummary, TextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appbar;
    this.weekRankSummary = rlWeekRankSummary;
    this.ranks = rvRanks;
    this.refresh = swfRefresh;
    this.toolbar = toolbar;
    this.rankSummary = tvRankSummary;
    this.subtitle = tvSubtitle;
  }

  /**
   * Left abstract so the implementing subclass decides how a new activity is stored and when the
   * views are rebound.
   */
  public abstract void setActivity(@Nullable ConferenceRankActivity activity);

  @Nullable
  public ConferenceRankActivity getActivity() {
    return activity;
  }

  @NonNull
  public static ActivityRankConferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload at 87, so the root is null and attachToRoot is false; the inflated
    // view has no parent until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRankConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here; the cast to this type comes from the generic return of
    // inflateInternal.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_rank_conference, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRankConferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_rank_conference, null, false, component);
  }

  public static ActivityRankConferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRankConferenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_rank_conference; a view from another
    // layout does not produce this binding type.
    return (ActivityRankConferenceBinding)bind(component, view, R.layout.activity_rank_conference);
  }
}
