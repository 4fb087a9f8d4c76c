/*
 * Base class that a data binding subclass extends for the fragment_jalrovik_chat layout. The
 * constructor stores each view of the layout in a final field, so the references stay fixed for
 * the binding's life. The two bindable variables are kept here, but their setters are abstract and
 * implemented by the subclass. The static factories either bind an existing view tree or inflate a
 * new one, and all of them use this layout id and the default binding component.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import com.dalralia.chat.ChatFragment;
import com.dalralia.chat.view.BottomContainerView;
import com.dalralia.chat.view.ChatRecyclerView;
import app.chat.viewmodel.ChatViewModel;

/**
 * Base binding for fragment_jalrovik_chat. The variable names do not match their types:
 * emotionViewModel holds a ChatViewModel, and chatViewModel holds a ChatFragment.
 */
public abstract class FragmentJalrovikChatBinding extends ViewDataBinding {
  /**
   * Null until setEmotionViewModel has been called; the getter returns the field as it stands.
   */
  @Bindable
  protected ChatViewModel emotionViewModel;

  @Bindable
  protected ChatFragment chatViewModel;

  @NonNull
  public final BottomContainerView chatBottomContain;

  @NonNull
  public final RelativeLayout layoutEmotion;

  @NonNull
  public final RelativeLayout layoutTitleBar;

  @NonNull
  public final View netLayout;

  @NonNull
  public final ChatRecyclerView recycleChat;

  /**
   * rlEmotion and titleLayout are bindings of included layouts rather than plain views, so the
   * views inside them are reached through these objects.
   */
  @NonNull
  public final IncludeEmojiBinding rlEmotion;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  /**
   * The view arguments follow the alphabetical order of the field names, so a caller must pass
   * them in that order.
   */
  protected FragmentJalrovikChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomContainerView chatBottomContain, RelativeLayout layoutEmotion,
      RelativeLayout layoutTitleBar, View netLayout, ChatRecyclerView recycleChat,
      IncludeEmojiBinding rlEmotion, LinearLayout rootLayout,
      PublicTitleLayoutBinding titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBottomContain = chatBottomContain;
    this.layoutEmotion = layoutEmotion;
    this.layoutTitleBar = layoutTitleBar;
    this.netLayout = netLayout;
    this.recycleChat = recycleChat;
    this.rlEmotion = rlEmotion;
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
  }

  @Nullable
  public ChatViewModel getEmotionViewModel() {
    return emotionViewModel;
  }

  public abstract void setEmotionViewModel(@Nullable ChatViewModel Emotion);

  @Nullable
  public ChatFragment getChatViewModel() {
    return chatViewModel;
  }

  public abstract void setChatViewModel(@Nullable ChatFragment Chat);

  /**
   * Works on a view tree that is already inflated; the inflate factories below create the tree
   * themselves.
   */
  public static FragmentJalrovikChatBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJalrovikChatBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
    return (FragmentJalrovikChatBinding)bind(component, view, R.layout.fragment_jalrovik_chat);
  }

  /**
   * Passes no parent and does not attach, so the new root view is left for the caller to add.
   */
  @NonNull
  public static FragmentJalrovikChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated view is added to root.
   */
  @NonNull
  public static FragmentJalrovikChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateAttach(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJalrovikChatBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentJalrovikChatBinding)inflateInternal(inflater, R.layout.fragment_jalrovik_chat, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentJalrovikChatBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentJalrovikChatBinding)inflateInternal(inflater, R.layout.fragment_jalrovik_chat, null, false, component);
  }
}
