/*
 * Abstract binding for the fragment_enterprise_contact layout. It holds references to the layout's
 * twenty views and two bindable variables, fragment and pageStatus. The getters read the protected
 * fields, while the abstract setters leave storing values to a concrete subclass. The static
 * factories either inflate the layout or attach to a view already inflated from it. The short
 * overloads pass DataBindingUtil's default component to the deprecated ones.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.contact.fragment.EnterpriseContactFragment;
import com.valvirex.android.view.xlistview.XListView;
import com.jalrovik.common.recycle.ViewTypes;
import com.jalrovik.common.widget.button.BlueButton;
import com.jalrovik.common.widget.button.ButtonStyle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentEnterpriseContactBinding extends ViewDataBinding {
  /**
   * btCreateEnterprise is typed ButtonStyle and btRefreshContact BlueButton. Code that changes
   * their types must also change the matching constructor parameters.
   */
  @NonNull
  public final ButtonStyle btCreateEnterprise;

  @NonNull
  public final BlueButton btRefreshContact;

  @NonNull
  public final XListView contactList;

  @NonNull
  public final ImageView contactNullContactData;

  @NonNull
  public final RelativeLayout createEnterpriseView;

  @NonNull
  public final LinearLayout emptyContactRefreshView;

  @NonNull
  public final ImageView imageManager;

  @NonNull
  public final ImageView imageUpdate;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LinearLayout layoutNull;

  /**
   * lineBg and viewBgLine are plain Views with no subtype.
   */
  @NonNull
  public final View lineBg;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final RelativeLayout relaManager;

  @NonNull
  public final RelativeLayout relaUpdate;

  @NonNull
  public final RelativeLayout rlContactTemp;

  @NonNull
  public final EditText textSearchKeyword;

  @NonNull
  public final TextView tvEnjoy;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final View viewBgLine;

  /**
   * Bindable variables read by the layout. Both stay null until a subclass setter assigns them.
   */
  @Bindable
  protected EnterpriseContactFragment fragment;

  @Bindable
  protected ViewTypes pageStatus;

  /**
   * The parameters arrive in the same order as the fields. The one rename is tvFist, stored in
   * tvFirst, so a subclass must pass the views in exactly this order.
   */
  protected FragmentEnterpriseContactBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ButtonStyle btCreateEnterprise, BlueButton btRefreshContact,
      XListView contactList, ImageView contactNullContactData, RelativeLayout createEnterpriseView,
      LinearLayout emptyContactRefreshView, ImageView imageManager, ImageView imageUpdate,
      ImageView imgLoading, LinearLayout layoutNull, View lineBg, RelativeLayout loadingLayout,
      RelativeLayout relaManager, RelativeLayout relaUpdate, RelativeLayout rlContactTemp,
      EditText textSearchKeyword, TextView tvEnjoy, TextView tvFist, TextView tvSecond,
      View viewBgLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCreateEnterprise = btCreateEnterprise;
    this.btRefreshContact = btRefreshContact;
    this.contactList = contactList;
    this.contactNullContactData = contactNullContactData;
    this.createEnterpriseView = createEnterpriseView;
    this.emptyContactRefreshView = emptyContactRefreshView;
    this.imageManager = imageManager;
    this.imageUpdate = imageUpdate;
    this.imgLoading = imgLoading;
    this.layoutNull = layoutNull;
    this.lineBg = lineBg;
    this.loadingLayout = loadingLayout;
    this.relaManager = relaManager;
    this.relaUpdate = relaUpdate;
    this.rlContactTemp = rlContactTemp;
    this.textSearchKeyword = textSearchKeyword;
    this.tvEnjoy = tvEnjoy;
    // The parameter is spelled tvFist and is stored in the field tvFirst.
    this.tvFirst = tvFist;
    this.tvSecond = tvSecond;
    this.viewBgLine = viewBgLine;
  }

  @Nullable
  public EnterpriseContactFragment getFragment() {
    // Returns the fragment a subclass last stored, or null.
    return fragment;
  }

  @Nullable
  public ViewTypes getPageStatus() {
    // pageStatus is typed ViewTypes. It returns whatever the subclass last stored.
    return pageStatus;
  }

  /**
   * Abstract, so only a concrete binding decides how storing the fragment triggers an update.
   */
  public abstract void setFragment(@Nullable EnterpriseContactFragment fragment);

  public abstract void setPageStatus(@Nullable ViewTypes pageStatus);

  @NonNull
  public static FragmentEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the overload that inflates by resource id.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_enterprise_contact and casts the result. When attachToRoot is true and
    // root is non-null, the inflated view is added to root.
    return (FragmentEnterpriseContactBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enterprise_contact, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEnterpriseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned root is detached and the caller
    // must add it.
    return (FragmentEnterpriseContactBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_enterprise_contact, null, false, component);
  }

  public static FragmentEnterpriseContactBinding bind(@NonNull View view) {
    // Uses the default component. The view passed in should already be inflated from this layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnterpriseContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to an existing view of this layout and casts the result to this type.
    return (FragmentEnterpriseContactBinding)ViewDataBinding.bind(component, view, R.layout.fragment_enterprise_contact);
  }
}
