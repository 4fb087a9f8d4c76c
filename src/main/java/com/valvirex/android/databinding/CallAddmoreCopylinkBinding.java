/*
 * Abstract data-binding base for the call_addmore_copylink_fragment layout. It holds final
 * references to that layout's views, set once by the constructor. Its static bind and inflate
 * methods pass the view or inflater to ViewDataBinding with this layout id, and ViewDataBinding
 * resolves the concrete binding. The overloads without a component forward to the ones that take
 * one and pass DataBindingUtil's default component.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.common.widget.button.BlueButton;

public abstract class CallAddmoreCopylinkBinding extends ViewDataBinding {
  @NonNull
  public final TextView addCallMeetnumber;

  @NonNull
  public final TextView addClickMeetnumber;

  @NonNull
  public final TextView addClickMeetnumberPwd;

  @NonNull
  public final TextView addClickMeetnumberPwdVal;

  @NonNull
  public final TextView addMeetingLink;

  @NonNull
  public final TextView addOrcallTxt;

  @NonNull
  public final TextView addOrcallValue;

  @NonNull
  public final TextView addRecordAddmeetTxt;

  @NonNull
  public final TextView addRecordOrcallTxt;

  @NonNull
  public final TextView addRecordOrcallValue;

  @NonNull
  public final TextView btnCopylink;

  /**
   * The only BlueButton. btnCopylink, by contrast, is a plain TextView.
   */
  @NonNull
  public final BlueButton btnCopymsg;

  @NonNull
  public final TextView copyLinkTitle;

  /**
   * RoundedImageView, unlike the other fields, which are TextViews apart from btnCopymsg and
   * phoneCallContainer.
   */
  @NonNull
  public final RoundedImageView imgAvatar;

  @NonNull
  public final RelativeLayout phoneCallContainer;

  @NonNull
  public final TextView phoneCallTip;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView txtUserName;

  /**
   * Parameter order must match what the concrete subclass passes. Most parameters are TextViews,
   * so swapping two still compiles but binds the wrong views.
   */
  protected CallAddmoreCopylinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addCallMeetnumber, TextView addClickMeetnumber, TextView addClickMeetnumberPwd,
      TextView addClickMeetnumberPwdVal, TextView addMeetingLink, TextView addOrcallTxt,
      TextView addOrcallValue, TextView addRecordAddmeetTxt, TextView addRecordOrcallTxt,
      TextView addRecordOrcallValue, TextView btnCopylink, BlueButton btnCopymsg,
      TextView copyLinkTitle, RoundedImageView imgAvatar, RelativeLayout phoneCallContainer,
      TextView phoneCallTip, TextView tvId, TextView txtUserName) {
    // _localFieldCount goes straight to ViewDataBinding, which uses it to track the observable
    // local fields of the concrete binding.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment takes its parameter one to one. Adding a view needs a new parameter, a new
    // field and a new assignment, and the subclass's super call has to change to match.
    this.addCallMeetnumber = addCallMeetnumber;
    this.addClickMeetnumber = addClickMeetnumber;
    this.addClickMeetnumberPwd = addClickMeetnumberPwd;
    this.addClickMeetnumberPwdVal = addClickMeetnumberPwdVal;
    this.addMeetingLink = addMeetingLink;
    this.addOrcallTxt = addOrcallTxt;
    this.addOrcallValue = addOrcallValue;
    this.addRecordAddmeetTxt = addRecordAddmeetTxt;
    this.addRecordOrcallTxt = addRecordOrcallTxt;
    this.addRecordOrcallValue = addRecordOrcallValue;
    this.btnCopylink = btnCopylink;
    this.btnCopymsg = btnCopymsg;
    this.copyLinkTitle = copyLinkTitle;
    this.imgAvatar = imgAvatar;
    this.phoneCallContainer = phoneCallContainer;
    this.phoneCallTip = phoneCallTip;
    this.tvId = tvId;
    this.txtUserName = txtUserName;
  }

  /**
   * The view must have been inflated from call_addmore_copylink_fragment.
   */
  public static CallAddmoreCopylinkBinding bind(@NonNull View view) {
    // DataBindingUtil.getDefaultComponent returns whatever the app set with setDefaultComponent,
    // and null when nothing was set.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the other overloads that take a component. Callers use bind(View), which
   * reaches this method with the default component.
   */
  @Deprecated
  public static CallAddmoreCopylinkBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for the view is an CallAddmoreCopylinkBinding.
    return (CallAddmoreCopylinkBinding)bind(component, view, R.layout.call_addmore_copylink_fragment);
  }

  @NonNull
  public static CallAddmoreCopylinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Callers that need the root element's layout params should use the three-argument overload
    // and give it a parent.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallAddmoreCopylinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallAddmoreCopylinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding made for
    // its root. The view is added to root only when attachToRoot is true and root is non-null.
    return (CallAddmoreCopylinkBinding)inflateInternal(inflater, R.layout.call_addmore_copylink_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CallAddmoreCopylinkBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the layout params on the layout's root element are dropped.
    return (CallAddmoreCopylinkBinding)inflateInternal(inflater, R.layout.call_addmore_copylink_fragment, null, false, component);
  }
}
