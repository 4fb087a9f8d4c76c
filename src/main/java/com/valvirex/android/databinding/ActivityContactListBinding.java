/*
 * Exposes the contact list screen's frame container and search input as typed fields, and holds
 * two bindable values: the owning activity and a page status. Instances come from the inflate
 * overloads, which all end in ViewDataBinding.inflateInternal for R.layout.activity_contact_list,
 * or from bind on a view already inflated from that layout. Storing the two bindable values is
 * left to a subclass through the abstract setters, so the subclass decides how a change reaches
 * the views.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.activity.ContactListActivity;
import com.jalrovik.common.recycle.ViewTypes;

public abstract class ActivityContactListBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final EditText searchKeywordInput;

  /**
   * Both bindable values are only read in this class; the abstract setters below are where a
   * subclass stores them, and the getters return null until it does.
   */
  @Bindable
  protected ContactListActivity activity;

  @Bindable
  protected ViewTypes pageStatus;

  /**
   * The local field count tells ViewDataBinding how many observable slots the subclass will watch.
   * The two view arguments are stored once and never reassigned.
   */
  protected ActivityContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, EditText searchKeywordInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.searchKeywordInput = searchKeywordInput;
  }

  @Nullable
  public ContactListActivity getActivity() {
    return activity;
  }

  @Nullable
  public ViewTypes getPageStatus() {
    return pageStatus;
  }

  public abstract void setActivity(@Nullable ContactListActivity activity);

  public abstract void setPageStatus(@Nullable ViewTypes pageStatus);

  @NonNull
  public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityContactListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityContactListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_contact_list, null, false, component);
  }

  public static ActivityContactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityContactListBinding)bind(component, view, R.layout.activity_contact_list);
  }
}
