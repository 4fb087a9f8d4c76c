package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.dalralia.call.widget.call.addmore.AddMore;
import com.dalralia.call.widget.call.addmore.AddMoreTabPageIndicator;
import com.jalrovik.common.recycle.ViewTypes;
import com.jalrovik.common.widget.button.GreenButton;

/**
 * Abstract base for conversation_add_more. It holds nine views plus the addMore and pageStatus
 * variables, which are stored only through the abstract setters.
 */
public abstract class ConversationAddMoreBinding extends ViewDataBinding {
  @b.g0_2
  public final GreenButton addMoreButton;

  @b.g0_2
  public final RelativeLayout addMoreBottomBar;

  @b.g0_2
  public final LinearLayout addMoreView;

  @b.g0_2
  public final FrameLayout conversationAddMoreLayout;

  @b.g0_2
  public final AddMoreTabPageIndicator indicator;

  @b.g0_2
  public final ViewPager pager;

  @b.g0_2
  public final ProgressBar progressBar;

  @b.g0_2
  public final RecyclerView rvContactSelect;

  @b.g0_2
  public final Toolbar toolbar;

  @androidx.databinding.c_2
  protected AddMore addMore;

  @androidx.databinding.c_2
  protected ViewTypes pageStatus;

  /**
   * Some parameter names differ from the fields: addMore fills addMoreButton and addmoreBtomBar
   * fills addMoreBottomBar. Position alone decides which field a view lands in, so the subclass
   * call must keep this order.
   */
  protected ConversationAddMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GreenButton addMore, RelativeLayout addmoreBtomBar, LinearLayout addmoreView,
      FrameLayout conversationAddMoreLayout, AddMoreTabPageIndicator indicator, ViewPager pager,
      ProgressBar progressBar, RecyclerView rvContactSelect, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMoreButton = addMore;
    this.addMoreBottomBar = addmoreBtomBar;
    this.addMoreView = addmoreView;
    this.conversationAddMoreLayout = conversationAddMoreLayout;
    this.indicator = indicator;
    this.pager = pager;
    this.progressBar = progressBar;
    this.rvContactSelect = rvContactSelect;
    this.toolbar = toolbar;
  }

  /**
   * This class never assigns addMore or pageStatus, so both getters return null until a subclass
   * setter stores a value.
   */
  @b.h0_2
  public AddMore getAddMore() {
    return addMore;
  }

  @b.h0_2
  public ViewTypes getPageStatus() {
    return pageStatus;
  }

  public abstract void setAddMore(@b.h0_2 AddMore addMore);

  public abstract void setPageStatus(@b.h0_2 ViewTypes pageStatus);

  @b.g0_2
  public static ConversationAddMoreBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.m_2.i());
  }

  @b.g0_2
  public static ConversationAddMoreBinding inflate(@b.g0_2 LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.m_2.i());
  }

  @Deprecated
  @b.g0_2
  public static ConversationAddMoreBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 ViewGroup root, boolean attachToRoot, @b.h0_2 Object component) {
    // Every inflate and bind path here uses R.layout.conversation_add_more, so a change of layout
    // id must be made in all of them. The cast throws ClassCastException if the returned object is
    // not this type.
    return (ConversationAddMoreBinding)ViewDataBinding.d0(inflater, R.layout.conversation_add_more, root, attachToRoot, component);
  }

  @Deprecated
  @b.g0_2
  public static ConversationAddMoreBinding inflate(@b.g0_2 LayoutInflater inflater,
      @b.h0_2 Object component) {
    return (ConversationAddMoreBinding)ViewDataBinding.d0(inflater, R.layout.conversation_add_more, null, false, component);
  }

  public static ConversationAddMoreBinding bind(@b.g0_2 View view) {
    return bind(view, androidx.databinding.m_2.i());
  }

  @Deprecated
  public static ConversationAddMoreBinding bind(@b.g0_2 View view, @b.h0_2 Object component) {
    return (ConversationAddMoreBinding)ViewDataBinding.l(component, view, R.layout.conversation_add_more);
  }
}
