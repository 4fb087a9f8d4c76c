/*
 * Typed access to the views of R.layout.include_emoji_layout, which the chat screen binding embeds
 * through an include and which can also be inflated on its own. It exposes a delete ImageView, the
 * RelativeLayout around it and the emoji RecyclerView. The inflate and bind helpers delegate to
 * ViewDataBinding, which returns the concrete subclass, and that subclass supplies the views to
 * the constructor.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public abstract class IncludeEmojiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emojiDeleteImage;

  @NonNull
  public final RelativeLayout emojiDeleteLayout;

  @NonNull
  public final RecyclerView emojiRecycler;

  /**
   * The three views are assigned by position: imageEmojiDelete, layoutDeleteEmoji and
   * recyclewEmoji become emojiDeleteImage, emojiDeleteLayout and emojiRecycler.
   */
  protected IncludeEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageEmojiDelete, RelativeLayout layoutDeleteEmoji, RecyclerView recyclewEmoji) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emojiDeleteImage = imageEmojiDelete;
    this.emojiDeleteLayout = layoutDeleteEmoji;
    this.emojiRecycler = recyclewEmoji;
  }

  @NonNull
  public static IncludeEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When the layout is used as an include, these factories are bypassed, because the containing
    // binding creates this type while it maps its own tree.
    return (IncludeEmojiBinding)ViewDataBinding.<IncludeEmojiBinding>inflateInternal(inflater, R.layout.include_emoji_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (IncludeEmojiBinding)ViewDataBinding.<IncludeEmojiBinding>inflateInternal(inflater, R.layout.include_emoji_layout, null, false, component);
  }

  public static IncludeEmojiBinding bind(@NonNull View view) {
    // The view must be the root of an include_emoji_layout tree; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeEmojiBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeEmojiBinding)bind(component, view, R.layout.include_emoji_layout);
  }
}
