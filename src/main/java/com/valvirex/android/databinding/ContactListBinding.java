/*
 * Exposes six views of fragment_contact_list as typed fields, plus two bindable variables: a
 * ContactListFragment and a ViewTypes page status. The variable setters are abstract, so a
 * subclass decides how a new value dirties and rebinds the layout; the getters return whatever
 * value was last stored. Static bind and inflate factories resolve the default component when none
 * is given and cast ViewDataBinding's result for this layout id.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.contact.fragment.ContactListFragment;
import com.valvirex.android.view.xlistview.XListView;
import com.jalrovik.common.recycle.ViewTypes;

public abstract class ContactListBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once from the subclass's view lookup; two of them share the
   * LinearLayout type.
   */
  @NonNull
  public final XListView contactMemberList;

  @NonNull
  public final LinearLayout horizontalView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ProgressBar imgLoading;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final LinearLayout nullLayout;

  @Bindable
  protected ContactListFragment data;

  /**
   * Same arrangement for the page status, which may be null until a value is set.
   */
  @Bindable
  protected ViewTypes pageStatus;

  /**
   * The scroll view arrives as hsv and is stored as horizontalScrollView; because horizontalView
   * and nullLayout share a type, swapping them in a subclass call would compile yet bind the wrong
   * views.
   */
  protected ContactListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XListView contactMemberList, LinearLayout horizontalView, HorizontalScrollView hsv,
      ProgressBar imgLoading, RelativeLayout loadingLayout, LinearLayout nullLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactMemberList = contactMemberList;
    this.horizontalView = horizontalView;
    this.horizontalScrollView = hsv;
    this.imgLoading = imgLoading;
    this.loadingLayout = loadingLayout;
    this.nullLayout = nullLayout;
  }

  /**
   * Implemented by the subclass, which stores the fragment and chooses which bindings a new value
   * invalidates.
   */
  public abstract void setData(@Nullable ContactListFragment data);

  @Nullable
  public ContactListFragment getData() {
    return data;
  }

  /**
   * Implemented by the subclass; the stored value is what getPageStatus returns.
   */
  public abstract void setPageStatus(@Nullable ViewTypes pageStatus);

  @Nullable
  public ViewTypes getPageStatus() {
    return pageStatus;
  }

  public static ContactListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Reuses or creates the binding for a view already inflated from fragment_contact_list, using
    // the given component.
    return (ContactListBinding)bind(bindingComponent, view, R.layout.fragment_contact_list);
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false the root only lends layout parameters; with true the inflated
    // hierarchy is added to it.
    return (ContactListBinding)inflateInternal(inflater, R.layout.fragment_contact_list, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with false leaves the new hierarchy detached for the caller to place.
    return (ContactListBinding)inflateInternal(inflater, R.layout.fragment_contact_list, null, false, bindingComponent);
  }
}
