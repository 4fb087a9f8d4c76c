/*
 * Abstract typed binding for a like-received list item layout. It exposes the guideline, icon and
 * three text views as public final fields, plus a bindable LikeReceivedItemHolder variable. Static
 * bind and inflate methods ask the data binding library for a binding of
 * recycle_like_received_item and cast it to this type. The holder setter is abstract, leaving
 * storage and rebinding to a concrete subclass, while getItemHolder reads the protected field.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.holder.LikeReceivedItemHolder;

public abstract class RecycleLikeReceivedItemBinding extends ViewDataBinding {
  /**
   * Written only by a subclass setter; getItemHolder returns null until one is set.
   */
  @Bindable
  protected LikeReceivedItemHolder itemHolder;

    /**
     * Only subclasses call this; localFieldCount sizes observable tracking in the base class, and
     * each view is stored in its field unchanged.
     */
    protected RecycleLikeReceivedItemBinding(Object bindingComponent, View root, int localFieldCount, Guideline guideline, ImageView ivLikeIcon, TextView tvLikePerson, TextView tvLikeSubtitle, TextView tvLikeTime) {
        super(bindingComponent, root, localFieldCount);
        this.guideline = guideline;
        this.ivLikeIcon = ivLikeIcon;
        this.tvLikePerson = tvLikePerson;
        this.tvLikeSubtitle = tvLikeSubtitle;
        this.tvLikeTime = tvLikeTime;
    }

    /**
     * A ConstraintLayout guideline, used to position other views; it draws nothing itself.
     */
    @NonNull
      public final Guideline guideline;
    @NonNull
      public final ImageView ivLikeIcon;
    @NonNull
      public final TextView tvLikePerson;
    @NonNull
      public final TextView tvLikeSubtitle;
    @NonNull
      public final TextView tvLikeTime;

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static RecycleLikeReceivedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecycleLikeReceivedItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for views from recycle_like_received_item.
    return (RecycleLikeReceivedItemBinding)bind(component, view, R.layout.recycle_like_received_item);
  }

  /**
   * Inflates with no parent and no attachment, through the component overload.
   */
  @NonNull
  public static RecycleLikeReceivedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecycleLikeReceivedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecycleLikeReceivedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is non-null, it supplies layout params, and attachToRoot decides whether the tree
    // is also added to it.
    return (RecycleLikeReceivedItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recycle_like_received_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RecycleLikeReceivedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (RecycleLikeReceivedItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recycle_like_received_item, null, false, component);
  }

  /**
   * Abstract; a concrete subclass stores the holder and decides what gets rebound.
   */
  public abstract void setItemHolder(@Nullable LikeReceivedItemHolder itemHolder);

  @Nullable
  public LikeReceivedItemHolder getItemHolder() {
    return itemHolder;
  }
}
