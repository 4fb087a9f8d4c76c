/*
 * Abstract data binding for the fragment_call_addmore_enterprise_contact layout. It exposes four
 * final views, namely a search container frame, a content frame, a RelativeLayout and a search
 * EditText, together with a bindable data property typed as CallEnterpriseContactFragment. A
 * subclass passes the views in through the constructor and implements setData;
 * SearchContactBinding does this by storing the value. The static factories bind an existing view
 * or inflate the layout. Their short forms fill in DataBindingUtil's default component and
 * delegate to overloads that pass the layout id to ViewDataBinding and cast the result to this
 * type.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.call.widget.call.addmore.fragment.CallEnterpriseContactFragment;

public abstract class EnterpriseContactBinding extends ViewDataBinding {
  @Bindable
  protected CallEnterpriseContactFragment data;

  @NonNull
  public final FrameLayout flSearchContainer;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final RelativeLayout rlContactTemp;

  @NonNull
  public final EditText textSearchKeyword;

  protected EnterpriseContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSearchContainer, FrameLayout frameContent, RelativeLayout rlContactTemp,
      EditText textSearchKeyword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSearchContainer = flSearchContainer;
    this.frameContent = frameContent;
    this.rlContactTemp = rlContactTemp;
    this.textSearchKeyword = textSearchKeyword;
  }

  @Nullable
  public CallEnterpriseContactFragment getData() {
    return data;
  }

  /**
   * Left abstract so the concrete binding decides how a new value is stored and whether a rebind
   * follows.
   */
  public abstract void setData(@Nullable CallEnterpriseContactFragment Data);

  public static EnterpriseContactBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnterpriseContactBinding bindWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (EnterpriseContactBinding)bind(component, view, R.layout.fragment_call_addmore_enterprise_contact);
  }

  @NonNull
  public static EnterpriseContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EnterpriseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument overload fills in the default component and calls the four-argument
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EnterpriseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root and attachToRoot false, the inflater uses root only for layout params and does
    // not attach the view.
    return (EnterpriseContactBinding)inflateInternal(inflater, R.layout.fragment_call_addmore_enterprise_contact, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EnterpriseContactBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false attach flag give a detached view with no parent layout params.
    return (EnterpriseContactBinding)inflateInternal(inflater, R.layout.fragment_call_addmore_enterprise_contact, null, false, component);
  }
}
