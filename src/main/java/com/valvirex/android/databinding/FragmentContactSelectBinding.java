/*
 * Abstract typed binding for the contact selection fragment layout. It holds eight views as public
 * final fields, plus two bindable variables: a DepartmentContactFragment used as the view model
 * and a ViewTypes page status. Static bind and inflate methods resolve a binding for
 * fragment_contact_select through the data binding library. The getters read the protected fields,
 * while the setters are left to the concrete subclass, which decides how each value triggers a
 * rebind.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.fragment.DepartmentContactFragment;
import com.valvirex.android.view.xlistview.XListView;
import com.jalrovik.common.recycle.ViewTypes;
import com.jalrovik.common.widget.button.BlueButton;

public abstract class FragmentContactSelectBinding extends ViewDataBinding {
  /**
   * Written only by a subclass through setViewModel or setVariable; null is allowed and is
   * returned as is by getViewModel.
   */
  @Bindable
  protected DepartmentContactFragment viewModel;


  /**
   * Marked bindable so a subclass setter can notify observers; whether it affects any view is up
   * to the subclass.
   */
  @Bindable
  protected ViewTypes pageStatus;


    /**
     * Only subclasses call this; localFieldCount sizes the base class's observable-field tracking,
     * and each view argument is stored unchanged in its matching field.
     */
    protected FragmentContactSelectBinding(Object bindingComponent, View root, int localFieldCount, BlueButton btRefreshContact, XListView contactList, ImageView contactNullContactData, LinearLayout emptyContactRefreshView, ProgressBar imgLoading, LinearLayout layoutNull, View lineBg, RelativeLayout loadingLayout) {
        super(bindingComponent, root, localFieldCount);
        this.btRefreshContact = btRefreshContact;
        this.contactList = contactList;
        this.contactNullContactData = contactNullContactData;
        this.emptyContactRefreshView = emptyContactRefreshView;
        this.imgLoading = imgLoading;
        this.layoutNull = layoutNull;
        this.lineBg = lineBg;
        this.loadingLayout = loadingLayout;
    }

    @NonNull
      public final BlueButton btRefreshContact;
    /**
     * Kept as the app's own list view type, so callers reach its specific methods without a cast.
     */
    @NonNull
      public final XListView contactList;
    @NonNull
      public final ImageView contactNullContactData;
    @NonNull
      public final LinearLayout emptyContactRefreshView;
    @NonNull
      public final ProgressBar imgLoading;
    @NonNull
      public final LinearLayout layoutNull;
    @NonNull
      public final View lineBg;
    @NonNull
      public final RelativeLayout loadingLayout;

  /**
   * Use this for a view already inflated from fragment_contact_select; it passes the default
   * component.
   */
  public static FragmentContactSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (FragmentContactSelectBinding)bind(component, view, R.layout.fragment_contact_select);
  }

  /**
   * Inflates with no parent and no attachment, through the component overload.
   */
  @NonNull
  public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, it supplies layout params, and attachToRoot decides whether the tree
    // is also added to it.
    return (FragmentContactSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentContactSelectBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_contact_select, null, false, component);
  }

  /**
   * The concrete subclass in this package stores the value, sets a dirty bit and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable DepartmentContactFragment viewModel);

  @Nullable
  public DepartmentContactFragment getViewModel() {
    return viewModel;
  }

  /**
   * Abstract; the subclass decides whether a new status marks anything dirty.
   */
  public abstract void setPageStatus(@Nullable ViewTypes pageStatus);

  @Nullable
  public ViewTypes getPageStatus() {
    return pageStatus;
  }
}
