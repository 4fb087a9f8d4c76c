/*
 * Holds typed references to the weekly summary screen's views that code needs to reach, plus one
 * bindable value, the summary activity. A subclass builds the instance and hands the views to the
 * protected constructor in a fixed order. Callers get an instance through the inflate overloads,
 * all of which resolve to ViewDataBinding.inflateInternal with R.layout.activity_summary_week, or
 * through bind on an already inflated view. The activity is read through getActivity and written
 * through the abstract setActivity, so the subclass controls how a new activity triggers
 * rebinding.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Binding for R.layout.activity_summary_week.
 */
public abstract class ActivitySummaryWeekBinding extends ViewDataBinding {
    /**
     * The nineteen view fields are final and annotated non-null, so each one is fixed when the
     * constructor runs. They are three ConstraintLayouts, two ImageViews, three LinearLayouts, a
     * Toolbar and ten TextViews.
     */
    @NonNull
    public final ConstraintLayout shareLayout;
    @NonNull
    public final ConstraintLayout summaryContentLayout;
    @NonNull
    public final ConstraintLayout summaryContentWrapper;
    @NonNull
    public final ImageView mottoSymbol;
    @NonNull
    public final ImageView userAvatar;
    @NonNull
    public final LinearLayout saveGalleryLayout;
    @NonNull
    public final LinearLayout shareWechatLayout;
    @NonNull
    public final LinearLayout shareWechatCircleLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView summaryCountTitle;
    @NonNull
    public final TextView summaryCountValue;
    @NonNull
    public final TextView summaryExtremeTitle;
    @NonNull
    public final TextView summaryExtremeValue;
    @NonNull
    public final TextView summaryMotto;
    @NonNull
    public final TextView summaryRankTitle;
    @NonNull
    public final TextView summaryRankValue;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView weekSummaryStage;

    /**
     * This is the only bindable value here. getActivity returns whatever the subclass last stored,
     * or null if nothing was stored.
     */
    @Bindable
    protected com.valvirex.android.activity.business.rank.WeekSummaryActivity mActivity;

    /**
     * Arguments are assigned purely by position, and ten of them are TextViews in a row. A
     * subclass that passes two of those in swapped order still compiles but points the fields at
     * the wrong views, so this order must stay in step with the subclass call.
     */
    protected ActivitySummaryWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout shareLayout, ConstraintLayout summaryContentLayout,
            ConstraintLayout summaryContentWrapper,  ImageView mottoSymbol, ImageView userAvatar,
            LinearLayout saveGalleryLayout, LinearLayout shareWechatLayout,
            LinearLayout shareWechatCircleLayout, Toolbar toolbar, TextView subtitle,
            TextView summaryCountTitle, TextView summaryCountValue,
            TextView summaryExtremeTitle,  TextView summaryExtremeValue, TextView summaryMotto,
            TextView summaryRankTitle, TextView summaryRankValue, TextView userName, TextView weekSummaryStage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareLayout = shareLayout;
        this.summaryContentLayout = summaryContentLayout;
        this.summaryContentWrapper = summaryContentWrapper;
        this.mottoSymbol = mottoSymbol;
        this.userAvatar = userAvatar;
        this.saveGalleryLayout = saveGalleryLayout;
        this.shareWechatLayout = shareWechatLayout;
        this.shareWechatCircleLayout = shareWechatCircleLayout;
        this.toolbar = toolbar;
        this.subtitle = subtitle;
        this.summaryCountTitle = summaryCountTitle;
        this.summaryCountValue = summaryCountValue;
        this.summaryExtremeTitle = summaryExtremeTitle;
        this.summaryExtremeValue = summaryExtremeValue;
        this.summaryMotto = summaryMotto;
        this.summaryRankTitle = summaryRankTitle;
        this.summaryRankValue = summaryRankValue;
        this.userName = userName;
        this.weekSummaryStage = weekSummaryStage;
    }

    @Nullable
    public com.valvirex.android.activity.business.rank.WeekSummaryActivity getActivity() {
        return mActivity;
    }

    public abstract void setActivity(@Nullable com.valvirex.android.activity.business.rank.WeekSummaryActivity activity);

    /**
     * Chains to the two-argument overload with the default component, which inflates without a
     * parent.
     */
    @NonNull
    public static ActivitySummaryWeekBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes root and attachToRoot through unchanged; when attachToRoot is true, the inflated view
     * is added to root.
     */
    @NonNull
    public static ActivitySummaryWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySummaryWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivitySummaryWeekBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_summary_week, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the XML layout parameters of the root
     * view are not applied against any parent.
     */
    @Deprecated
    @NonNull
    public static ActivitySummaryWeekBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ActivitySummaryWeekBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_summary_week, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_summary_week, using the default component, and
     * casts the result to this type.
     */
    public static ActivitySummaryWeekBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySummaryWeekBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySummaryWeekBinding)bind(component, view, R.layout.activity_summary_week);
    }
}
