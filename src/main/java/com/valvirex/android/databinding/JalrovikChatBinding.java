/*
 * Exposes the chat screen's views from activity_jalrovik_chat as final fields, each set once by
 * the protected constructor. It also holds a ChatViewModel and a JalrovikChatActivity in protected
 * bindable fields. The static helpers all reduce to ViewDataBinding.bind or inflateInternal for
 * that layout and cast the result to this type. Each variable is set through an abstract setter
 * that a concrete subclass implements, while the getters return the stored fields directly. What a
 * getter reports therefore depends on that setter having assigned the field.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chat.viewmodel.ChatViewModel;

import com.valvirex.android.R;
import com.dalralia.chat.JalrovikChatActivity;
import com.dalralia.chat.view.BottomContainerView;
import com.dalralia.chat.view.ChatRecyclerView;

/**
 * Abstract base for activity_jalrovik_chat. It holds the chat views, two bindings for included
 * layouts and two bindable variables.
 */
public abstract class JalrovikChatBinding extends ViewDataBinding {

    @NonNull
    public final BottomContainerView chatBottomContainer;

    @NonNull
    public final RelativeLayout emotionLayout;

    @NonNull
    public final RelativeLayout titleBarLayout;

    /**
     * Typed as a plain View, so callers that need layout-specific methods must cast it themselves.
     */
    @NonNull
    public final View netLayout;

    @NonNull
    public final ChatRecyclerView chatRecycler;

    @NonNull
    public final IncludeEmojiBinding emotionView;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;
    // variables
    @androidx.databinding.Bindable
    protected ChatViewModel chatCallback;
    @androidx.databinding.Bindable
    protected JalrovikChatActivity chatActivity;

    /**
     * Arguments map one-to-one onto the final fields in declaration order, and none is
     * null-checked here, so the caller's view lookup decides what each one holds.
     */
    protected JalrovikChatBinding(Object bindingComponent, View root, int localFieldCount
            , BottomContainerView chatBottomContainer
            , RelativeLayout emotionLayout
            , RelativeLayout titleBarLayout
            , View netLayout
            , ChatRecyclerView chatRecycler
            , IncludeEmojiBinding emotionView
            , LinearLayout rootLayout
            , PublicTitleLayoutBinding titleLayout) {
        super(bindingComponent, root, localFieldCount);
        this.chatBottomContainer = chatBottomContainer;
        this.emotionLayout = emotionLayout;
        this.titleBarLayout = titleBarLayout;
        this.netLayout = netLayout;
        this.chatRecycler = chatRecycler;
        this.emotionView = emotionView;
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
    }

    public static JalrovikChatBinding bind(@NonNull View view) {
        // Uses whatever default component DataBindingUtil currently holds, which may be null.
        return bindWithComponent(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static JalrovikChatBinding bindWithComponent(@NonNull View view
            , @Nullable Object bindingComponent) {
        // The view must have been inflated from activity_jalrovik_chat, or the cast to this type
        // fails.
        return (JalrovikChatBinding) bind(bindingComponent, view
                , R.layout.activity_jalrovik_chat);
    }

    @NonNull
    public static JalrovikChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static JalrovikChatBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the chat layout is added to root; with false, root is used only
        // to build layout params for the returned view.
        return inflateAttachedWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static JalrovikChatBinding inflateAttachedWithComponent
            (@NonNull LayoutInflater inflater, @Nullable ViewGroup root
                    , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (JalrovikChatBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.activity_jalrovik_chat, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static JalrovikChatBinding inflateWithComponent(@NonNull LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // With no parent given, the inflated root's XML layout params are not applied until it is
        // placed in a container.
        return (JalrovikChatBinding) inflateInternal(inflater
                , R.layout.activity_jalrovik_chat, null, false, bindingComponent);
    }

    /**
     * A concrete subclass supplies the body; getChatCallback returns only what that body stores in
     * chatCallback.
     */
    public abstract void setChatCallback(@Nullable ChatViewModel chatCallback);

    @Nullable
    public ChatViewModel getChatCallback() {
        return this.chatCallback;
    }

    /**
     * Same contract as setChatCallback, applied to the chatActivity field that getChatActivity
     * returns.
     */
    public abstract void setChatActivity(@Nullable JalrovikChatActivity chatActivity);

    @Nullable
    public JalrovikChatActivity getChatActivity() {
        return this.chatActivity;
    }
}
