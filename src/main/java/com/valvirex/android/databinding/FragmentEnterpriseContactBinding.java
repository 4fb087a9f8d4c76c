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

/**
 * Abstract base for fragment_enterprise_contact. It exposes twenty views plus the fragment and
 * pageStatus variables.
 */
public abstract class FragmentEnterpriseContactBinding extends ViewDataBinding {
  @b.g0_2
  public final ButtonStyle btCreateEnterprise;

  @b.g0_2
  public final BlueButton btRefreshContact;

  @b.g0_2
  public final XListView contactList;

  @b.g0_2
  public final ImageView contactNullContactData;

  @b.g0_2
  public final RelativeLayout createEnterpriseView;

  @b.g0_2
  public final LinearLayout emptyContactRefreshView;

  @b.g0_2
  public final ImageView imageManager;

  @b.g0_2
  public final ImageView imageUpdate;

  @b.g0_2
  public final ImageView imgLoading;

  @b.g0_2
  public final LinearLayout layoutNull;

  @b.g0_2
  public final View lineBg;

  @b.g0_2
  public final RelativeLayout loadingLayout;

  @b.g0_2
  public final RelativeLayout relaManager;

  @b.g0_2
  public final RelativeLayout relaUpdate;

  @b.g0_2
  public final RelativeLayout rlContactTemp;

  @b.g0_2
  public final EditText textSearchKeyword;

  @b.g0_2
  public final TextView tvEnjoy;

  @b.g0_2
  public final TextView tvFirst;

  @b.g0_2
  public final TextView tvSecond;

  @b.g0_2
  public final View viewBgLine;

  @androidx.databinding.c_2
  protected EnterpriseContactFragment fragment;

  @androidx.databinding.c_2
  protected ViewTypes pageStatus;

  /**
   * Views are matched by position only. The parameter tvFist fills the field tvFirst. Several
   * parameters share a type (five RelativeLayouts, four ImageViews, three TextViews), so a
   * reordered argument still compiles and quietly puts the wrong view in a field.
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
    this.tvFirst = tvFist;
    this.tvSecond = tvSecond;
    this.viewBgLine = viewBgLine;
  }

  /**
   * fragment and pageStatus are never assigned in this class, so these getters return null until
   * the subclass setters run.
   */
  @b.h0_2
  public EnterpriseContactFragment getFragment() {
    return fragment;
  }

  @b.h0_2
  public ViewTypes getPageStatus() {
    return pageStatus;
  }

  public abstract void setFragment(@b.h0_2 EnterpriseContactFragment fragment);

  public abstract void setPageStatus(@b.h0_2 ViewTypes pageStatus);

  @b.g0_2
  public static FragmentEnterpriseContactBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.m_2.i());
  }

  @b.g0_2
  public static FragmentEnterpriseContactBinding inflate(@b.g0_2 LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static FragmentEnterpriseContactBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot, @b.h0_2 Object component) {
    // All static factories here resolve to R.layout.fragment_enterprise_contact. The cast throws
    // ClassCastException if the returned object is not this type.
    return (FragmentEnterpriseContactBinding)ViewDataBinding.d0(inflater, R.layout.fragment_enterprise_contact, root, attachToRoot, component);
  }

  @Deprecated
  @b.g0_2
  public static FragmentEnterpriseContactBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 Object component) {
    return (FragmentEnterpriseContactBinding)ViewDataBinding.d0(inflater, R.layout.fragment_enterprise_contact, null, false, component);
  }

  public static FragmentEnterpriseContactBinding bind(@b.g0_2 View view) {
    return bind(view, androidx.databinding.m_2.i());
  }

  @Deprecated
  public static FragmentEnterpriseContactBinding bind(@b.g0_2 View view, @b.h0_2 Object component) {
    return (FragmentEnterpriseContactBinding)ViewDataBinding.l(component, view, R.layout.fragment_enterprise_contact);
  }
}
