/*
 * Holds typed handles to the views of the activity_my_enterprise layout, together with two
 * bindable variables: an EnterpriseViewModel and a MyEnterpriseActivity. It also offers the static
 * factories that create such a binding. The bind and inflate overloads without a component
 * argument fetch DataBindingUtil's default component and forward to the deprecated overloads.
 * Those pass this class's layout id to ViewDataBinding and cast what comes back. A concrete
 * subclass finds the views, hands them to the protected constructor and implements both setters;
 * the getters return the protected fields as they stand.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.enterprise.EnterpriseViewModel;
import com.valvirex.android.enterprise.MyEnterpriseActivity;

public abstract class ActivityMyEnterpriseBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass assigns it; getEnterprise returns it without any check.
   */
  @Bindable
  protected EnterpriseViewModel enterprise;

  /**
   * Same rule as enterprise: null until a subclass sets it, and returned unchanged by getActivity.
   */
  @Bindable
  protected MyEnterpriseActivity activity;

  @NonNull
  public final Switch checkSwitch;

  @NonNull
  public final TextView createPeople;

  @NonNull
  public final ImageView imageAlterEnterprise;

  @NonNull
  public final ImageView imageBackClose;

  @NonNull
  public final ImageView imageMerge;

  @NonNull
  public final ImageView imageMore;

  @NonNull
  public final ImageView imageQuestionMark;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final LinearLayout linearAdminCheck;

  @NonNull
  public final RelativeLayout linearAdminIsCheck;

  @NonNull
  public final LinearLayout linearCloud;

  @NonNull
  public final RelativeLayout linearMerge;

  @NonNull
  public final TextView myEnterpriseText;

  @NonNull
  public final RelativeLayout relaCetifice;

  @NonNull
  public final RelativeLayout relaMore;

  @NonNull
  public final RelativeLayout relaName;

  @NonNull
  public final RelativeLayout relaShortName;

  @NonNull
  public final TextView tvAdminCheck;

  @NonNull
  public final TextView tvCentetTitle;

  @NonNull
  public final TextView tvCertifice;

  @NonNull
  public final TextView tvCetificateTip;

  @NonNull
  public final TextView tvCheckTip;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvCreaterName;

  @NonNull
  public final TextView tvEntpriseTip;

  @NonNull
  public final TextView tvHasVerified;

  @NonNull
  public final TextView tvManagementPlatform;

  @NonNull
  public final TextView tvMergeEnterprise;

  @NonNull
  public final TextView tvShotName;

  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView yunManagementPlatform;

  /**
   * Stores each view the subclass has already located into its final field, in parameter order.
   * _localFieldCount goes to ViewDataBinding as the number of observable fields it must track.
   * Many parameters share a type, such as TextView or RelativeLayout, so a caller that swapped two
   * of them would still compile yet wire the wrong view.
   */
  protected ActivityMyEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch checkSwitch, TextView createPeople, ImageView imageAlterEnterprise,
      ImageView imageBackClose, ImageView imageMerge, ImageView imageMore,
      ImageView imageQuestionMark, ImageView imgRight, LinearLayout linearAdminCheck,
      RelativeLayout linearAdminIsCheck, LinearLayout linearCloud, RelativeLayout linearMerge,
      TextView myEnterpriseText, RelativeLayout relaCetifice, RelativeLayout relaMore,
      RelativeLayout relaName, RelativeLayout relaShortName, TextView tvAdminCheck,
      TextView tvCentetTitle, TextView tvCertifice, TextView tvCetificateTip, TextView tvCheckTip,
      TextView tvCompanyName, TextView tvCreaterName, TextView tvEntpriseTip,
      TextView tvHasVerified, TextView tvManagementPlatform, TextView tvMergeEnterprise,
      TextView tvShotName, View viewLine, TextView yunManagementPlatform) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkSwitch = checkSwitch;
    this.createPeople = createPeople;
    this.imageAlterEnterprise = imageAlterEnterprise;
    this.imageBackClose = imageBackClose;
    this.imageMerge = imageMerge;
    this.imageMore = imageMore;
    this.imageQuestionMark = imageQuestionMark;
    this.imgRight = imgRight;
    this.linearAdminCheck = linearAdminCheck;
    this.linearAdminIsCheck = linearAdminIsCheck;
    this.linearCloud = linearCloud;
    this.linearMerge = linearMerge;
    this.myEnterpriseText = myEnterpriseText;
    this.relaCetifice = relaCetifice;
    this.relaMore = relaMore;
    this.relaName = relaName;
    this.relaShortName = relaShortName;
    this.tvAdminCheck = tvAdminCheck;
    this.tvCentetTitle = tvCentetTitle;
    this.tvCertifice = tvCertifice;
    this.tvCetificateTip = tvCetificateTip;
    this.tvCheckTip = tvCheckTip;
    this.tvCompanyName = tvCompanyName;
    this.tvCreaterName = tvCreaterName;
    this.tvEntpriseTip = tvEntpriseTip;
    this.tvHasVerified = tvHasVerified;
    this.tvManagementPlatform = tvManagementPlatform;
    this.tvMergeEnterprise = tvMergeEnterprise;
    this.tvShotName = tvShotName;
    this.viewLine = viewLine;
    this.yunManagementPlatform = yunManagementPlatform;
  }

  public static ActivityMyEnterpriseBinding bind(@NonNull View view) {
    // Resolves the default component so callers need not; the result is the same as calling the
    // two-argument bind with it.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyEnterpriseBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the fixed layout id activity_my_enterprise; the cast succeeds only when the view was
    // inflated from that layout.
    return (ActivityMyEnterpriseBinding)ViewDataBinding.bind(component, view, R.layout.activity_my_enterprise);
  }

  @NonNull
  public static ActivityMyEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Standard LayoutInflater rules apply: root, if given, supplies layout params, and attachToRoot
   * true also adds the new view to it.
   */
  @NonNull
  public static ActivityMyEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Creates the binding through ViewDataBinding.inflateInternal with this layout id, so the view
    // tree and its binding are made in one step.
    return (ActivityMyEnterpriseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_enterprise, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMyEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and attachToRoot false, so the
    // root view gets no layout params from a parent.
    return (ActivityMyEnterpriseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_enterprise, null, false, component);
  }

  @Nullable
  public EnterpriseViewModel getEnterprise() {
    return enterprise;
  }

  @Nullable
  public MyEnterpriseActivity getActivity() {
    return activity;
  }

  /**
   * Implemented by the concrete subclass; the annotation allows null.
   */
  public abstract void setEnterprise(@Nullable EnterpriseViewModel enterprise);

  public abstract void setActivity(@Nullable MyEnterpriseActivity activity);
}
