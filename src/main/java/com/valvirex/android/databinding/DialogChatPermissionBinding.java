/*
 * Exposes the chat permission dialog's three checkboxes and three text views as typed fields, with
 * no bindable variables. A subclass supplies the views through the protected constructor. Callers
 * get instances from the inflate overloads, all of which reach ViewDataBinding.inflateInternal
 * with R.layout.dialog_chat_permission, or from bind on an already inflated view.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

public abstract class DialogChatPermissionBinding extends ViewDataBinding {

  @NonNull
  public final CheckBox checkCloseChat;

  @NonNull
  public final CheckBox checkGroupChat;

  @NonNull
  public final CheckBox checkGroupPrivateChat;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView sureText;

  @NonNull
  public final TextView titleText;

  /**
   * The three CheckBoxes and then the three TextViews are assigned by position, so a subclass must
   * pass them in exactly this order. Swapping same-typed arguments would still compile but bind
   * the wrong view.
   */
  protected DialogChatPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkCloseChat, CheckBox checkGroupChat, CheckBox checkGroupPrivateChat,
      TextView cancelText, TextView sureText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkCloseChat = checkCloseChat;
    this.checkGroupChat = checkGroupChat;
    this.checkGroupPrivateChat = checkGroupPrivateChat;
    this.cancelText = cancelText;
    this.sureText = sureText;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogChatPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload with the default component, inflating without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogChatPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChatPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only this overload and the next one call inflateInternal; the others fill in the default
    // component and delegate.
    return (DialogChatPermissionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_chat_permission, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogChatPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogChatPermissionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_chat_permission, null, false, component);
  }

  /**
   * Binds an existing view of dialog_chat_permission using the default component.
   */
  public static DialogChatPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogChatPermissionBinding)bind(component, view, R.layout.dialog_chat_permission);
  }
}
