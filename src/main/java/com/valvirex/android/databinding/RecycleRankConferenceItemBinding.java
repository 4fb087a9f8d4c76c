/*
 * Data-binding base for the recycle_rank_conference_item layout, a list row with 12 final view
 * fields and a bindable ConferenceRankItemHolder. A concrete subclass implements setHolder, and
 * getHolder returns whatever that subclass stored. Rows are created through the static inflate
 * overloads, usually with a parent and attachToRoot false, or wrapped around an existing view with
 * bind; all of them use R.layout.recycle_rank_conference_item.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder;

public abstract class RecycleRankConferenceItemBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are available on it.
   */
  @NonNull
  public final View areaLike;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final LinearLayout llRankInfo;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvRankCount;

  @NonNull
  public final TextView tvRankCountUnit;

  @NonNull
  public final TextView tvRankMark;

  @NonNull
  public final TextView tvRankNumber;

  @NonNull
  public final TextView tvUserName;

  /**
   * Starts as null and is written only by the subclass's setHolder.
   */
  @Bindable
  protected ConferenceRankItemHolder holder;

  /**
   * The parameters guideline and guideline2 are stored as guidelineFirst and guidelineSecond;
   * swapping them still compiles, so order matters.
   */
  protected RecycleRankConferenceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View areaLike, Guideline guideline, Guideline guideline2,
      ImageView ivLike, ImageView ivUserAvatar, LinearLayout llRankInfo, TextView tvLikeCount,
      TextView tvRankCount, TextView tvRankCountUnit, TextView tvRankMark, TextView tvRankNumber,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaLike = areaLike;
    this.guidelineFirst = guideline;
    this.guidelineSecond = guideline2;
    this.ivLike = ivLike;
    this.ivUserAvatar = ivUserAvatar;
    this.llRankInfo = llRankInfo;
    this.tvLikeCount = tvLikeCount;
    this.tvRankCount = tvRankCount;
    this.tvRankCountUnit = tvRankCountUnit;
    this.tvRankMark = tvRankMark;
    this.tvRankNumber = tvRankNumber;
    this.tvUserName = tvUserName;
  }

  /**
   * Abstract so the subclass controls storing the holder and scheduling the rebind.
   */
  public abstract void setHolder(@Nullable ConferenceRankItemHolder holder);

  /**
   * Returns null until a holder has been set.
   */
  @Nullable
  public ConferenceRankItemHolder getHolder() {
    return holder;
  }

  @NonNull
  public static RecycleRankConferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the overload at 673, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecycleRankConferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag; only the default component is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecycleRankConferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate overload produces this row layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.recycle_rank_conference_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecycleRankConferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attachToRoot leave attaching to the caller.
    return ViewDataBinding.inflateInternal(inflater, R.layout.recycle_rank_conference_item, null, false, component);
  }

  public static RecycleRankConferenceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleRankConferenceItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from recycle_rank_conference_item.
    return (RecycleRankConferenceItemBinding)bind(component, view, R.layout.recycle_rank_conference_item);
  }
}
