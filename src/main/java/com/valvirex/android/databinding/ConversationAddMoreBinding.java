/*
 * Abstract binding for the conversation_add_more layout. It holds references to the layout's nine
 * views and two bindable variables, addMore and pageStatus. The getters return the protected
 * fields. The setters are abstract, so a concrete subclass stores the values and handles any
 * rebind. The static factories inflate the layout or bind to an existing root, and the short
 * overloads supply DataBindingUtil's default component.
 */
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ConversationAddMoreBinding extends ViewDataBinding {
  @NonNull
  public final GreenButton addMoreButton;

  @NonNull
  public final RelativeLayout addMoreBottomBar;

  @NonNull
  public final LinearLayout addMoreView;

  @NonNull
  public final FrameLayout conversationAddMoreLayout;

  @NonNull
  public final AddMoreTabPageIndicator indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvContactSelect;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bindable variables the layout expressions can read. Until a subclass setter stores a value,
   * the getters return null.
   */
  @Bindable
  protected AddMore addMore;

  @Bindable
  protected ViewTypes pageStatus;

  /**
   * The parameter addMore is the GreenButton view and goes into addMoreButton, not into the
   * bindable field of the same name. addmoreBtomBar and addmoreView are likewise saved under
   * different field names.
   */
  protected ConversationAddMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GreenButton addMore, RelativeLayout addmoreBtomBar, LinearLayout addmoreView,
      FrameLayout conversationAddMoreLayout, AddMoreTabPageIndicator indicator, ViewPager pager,
      ProgressBar progressBar, RecyclerView rvContactSelect, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Because the GreenButton parameter shadows the field, this line writes the view field and
    // leaves the bindable addMore untouched.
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

  @Nullable
  public AddMore getAddMore() {
    // Returns whatever a subclass setter last stored, or null if none has run.
    return addMore;
  }

  @Nullable
  public ViewTypes getPageStatus() {
    return pageStatus;
  }

  /**
   * No storage happens here; getAddMore() sees a value only after a concrete subclass assigns the
   * field.
   */
  public abstract void setAddMore(@Nullable AddMore addMore);

  public abstract void setPageStatus(@Nullable ViewTypes pageStatus);

  @NonNull
  public static ConversationAddMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConversationAddMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ConversationAddMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates conversation_add_more and casts the result. When attachToRoot is true and root is
    // non-null, the view is added to root.
    return (ConversationAddMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.conversation_add_more, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ConversationAddMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return (ConversationAddMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.conversation_add_more, null, false, component);
  }

  public static ConversationAddMoreBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConversationAddMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from conversation_add_more and casts the result to this
    // type.
    return (ConversationAddMoreBinding)ViewDataBinding.bind(component, view, R.layout.conversation_add_more);
  }
}
