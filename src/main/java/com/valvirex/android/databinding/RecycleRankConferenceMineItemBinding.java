package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.holder.MineConferenceRankHolder;

/**
 * Abstract base for the recycle_rank_conference_mine_item row. It holds fourteen views and the
 * MineConferenceRankHolder variable.
 */
public abstract class RecycleRankConferenceMineItemBinding extends ViewDataBinding {
  @b.g0_2
  public final View areaLike;

  @b.g0_2
  public final View areaTurn;

  @b.g0_2
  public final Guideline guidelineFirst;

  @b.g0_2
  public final Guideline guidelineSecond;

  @b.g0_2
  public final ImageView likeIcon;

  @b.g0_2
  public final ImageView userAvatar;

  @b.g0_2
  public final LinearLayout rankInfoLayout;

  @b.g0_2
  public final TextView likeCountText;

  @b.g0_2
  public final TextView rankCountText;

  @b.g0_2
  public final TextView rankCountUnitText;

  @b.g0_2
  public final TextView rankMarkText;

  @b.g0_2
  public final TextView rankNumberText;

  @b.g0_2
  public final TextView rankStatusText;

  @b.g0_2
  public final TextView userNameText;

  @androidx.databinding.c_2
  protected MineConferenceRankHolder holder;

  /**
   * Parameter names differ from the fields, for example guideline to guidelineFirst, ivLike to
   * likeIcon and tvRankCount to rankCountText. Only the order links them. With seven TextViews in
   * a row, a swapped argument still compiles.
   */
  protected RecycleRankConferenceMineItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View areaLike, View areaTurn, Guideline guideline,
      Guideline guideline2, ImageView ivLike, ImageView ivUserAvatar,
      LinearLayout llRankInfo, TextView tvLikeCount, TextView tvRankCount,
      TextView tvRankCountUnit, TextView tvRankMark, TextView tvRankNumber,
      TextView tvRankStatus, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaLike = areaLike;
    this.areaTurn = areaTurn;
    this.guidelineFirst = guideline;
    this.guidelineSecond = guideline2;
    this.likeIcon = ivLike;
    this.userAvatar = ivUserAvatar;
    this.rankInfoLayout = llRankInfo;
    this.likeCountText = tvLikeCount;
    this.rankCountText = tvRankCount;
    this.rankCountUnitText = tvRankCountUnit;
    this.rankMarkText = tvRankMark;
    this.rankNumberText = tvRankNumber;
    this.rankStatusText = tvRankStatus;
    this.userNameText = tvUserName;
  }

  /**
   * holder is never assigned in this class, so this returns null until setHolder is called.
   */
  @b.h0_2
  public MineConferenceRankHolder getHolder() {
    return holder;
  }

  public abstract void setHolder(@b.h0_2 MineConferenceRankHolder holder);

  @b.g0_2
  public static RecycleRankConferenceMineItemBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.m_2.i());
  }

  @b.g0_2
  public static RecycleRankConferenceMineItemBinding inflate(@b.g0_2 LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static RecycleRankConferenceMineItemBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot, @b.h0_2 Object component) {
    return (RecycleRankConferenceMineItemBinding)ViewDataBinding.d0(inflater, R.layout.recycle_rank_conference_mine_item, root, attachToRoot, component);
  }

  @Deprecated
  @b.g0_2
  public static RecycleRankConferenceMineItemBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 Object component) {
    return (RecycleRankConferenceMineItemBinding)ViewDataBinding.d0(inflater, R.layout.recycle_rank_conference_mine_item, null, false, component);
  }

  public static RecycleRankConferenceMineItemBinding bind(@b.g0_2 View view) {
    return bind(view, androidx.databinding.m_2.i());
  }

  @Deprecated
  public static RecycleRankConferenceMineItemBinding bind(@b.g0_2 View view,
      @b.h0_2 Object component) {
    // The cast throws ClassCastException if the returned object is not this type. Every factory
    // here uses R.layout.recycle_rank_conference_mine_item.
    return (RecycleRankConferenceMineItemBinding)ViewDataBinding.l(component, view, R.layout.recycle_rank_conference_mine_item);
  }
}
