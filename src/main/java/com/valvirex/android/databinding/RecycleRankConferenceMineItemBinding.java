/*
 * Abstract binding for the recycle_rank_conference_mine_item layout. It holds references to
 * fourteen views and one bindable variable, holder. getHolder() returns the stored holder, while
 * setHolder() is abstract and left to a concrete subclass. The static factories inflate the layout
 * or bind to an existing root. The short overloads pass DataBindingUtil's default component to the
 * deprecated overloads.
 */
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class RecycleRankConferenceMineItemBinding extends ViewDataBinding {
  @NonNull
  public final View areaLike;

  @NonNull
  public final View areaTurn;

  /**
   * guidelineFirst and guidelineSecond are ConstraintLayout Guidelines kept as fields next to the
   * visible views.
   */
  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final LinearLayout rankInfoLayout;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView rankCountText;

  @NonNull
  public final TextView rankCountUnitText;

  @NonNull
  public final TextView rankMarkText;

  @NonNull
  public final TextView rankNumberText;

  @NonNull
  public final TextView rankStatusText;

  @NonNull
  public final TextView userNameText;

  /**
   * Bindable variable that the layout expressions read. It stays null until a subclass setter
   * assigns it.
   */
  @Bindable
  protected MineConferenceRankHolder holder;

  /**
   * The parameter names differ from the field names. guideline and guideline2 become
   * guidelineFirst and guidelineSecond, and the iv, ll and tv prefixes are dropped, so
   * tvRankNumber lands in rankNumberText. Callers must pass the views in this parameter order.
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
    // guideline is stored as guidelineFirst and guideline2 as guidelineSecond. Swapping the
    // arguments would swap the two fields.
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

  @Nullable
  public MineConferenceRankHolder getHolder() {
    // Returns the holder a subclass last stored, or null before any call to setHolder().
    return holder;
  }

  /**
   * Abstract, so storing the holder and any resulting rebind belong to a concrete subclass.
   */
  public abstract void setHolder(@Nullable MineConferenceRankHolder holder);

  @NonNull
  public static RecycleRankConferenceMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. If attachToRoot is false, the caller attaches the
    // returned root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecycleRankConferenceMineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecycleRankConferenceMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the item layout by resource id and casts the result. When attachToRoot is true and
    // root is non-null, the inflated view is added to root.
    return (RecycleRankConferenceMineItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recycle_rank_conference_mine_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RecycleRankConferenceMineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root is detached.
    return (RecycleRankConferenceMineItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recycle_rank_conference_mine_item, null, false, component);
  }

  public static RecycleRankConferenceMineItemBinding bind(@NonNull View view) {
    // Uses the default component to bind a view already inflated from this layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleRankConferenceMineItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view of this layout and casts it to this type.
    return (RecycleRankConferenceMineItemBinding)ViewDataBinding.bind(component, view, R.layout.recycle_rank_conference_mine_item);
  }
}
