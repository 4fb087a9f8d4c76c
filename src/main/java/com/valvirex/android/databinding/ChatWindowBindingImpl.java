/*
 * Concrete binding for the chat screen's root LinearLayout, which embeds two include layouts: a
 * title bar and an emoji panel. The static tables tell mapBindings which of the eight slots hold
 * plain views by id and which hold the child bindings of the includes. The constructor hands those
 * slots to the superclass and adopts the child bindings. Invalidation, pending checks, lifecycle
 * owner and execution are all forwarded to both children, while mDirtyFlags only records that
 * something changed; the two stored variables are not read during execution.
 */
package com.valvirex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.viewmodel.ChatViewModel;

import com.valvirex.android.R;

public class ChatWindowBindingImpl extends FragmentJalrovikChatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // View slot 1, the title bar RelativeLayout, contains public_title_layout, and that
        // layout's binding is placed in slot 4; in the same way, slot 2 holds include_emoji_layout
        // with its binding in slot 5.
        sIncludes.setIncludes(1,
                new String[] {"public_title_layout"},
                new int[] {4},
                new int[] {R.layout.public_title_layout});
        sIncludes.setIncludes(2,
                new String[] {"include_emoji_layout"},
                new int[] {5},
                new int[] {R.layout.include_emoji_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.net_layout, 3);
        sViewsWithIds.put(R.id.recycle_chat, 6);
        sViewsWithIds.put(R.id.chat_bottom_contain, 7);
    }
    // Bit 0x1: emoji include changed, bit 0x2: title include changed, 0x10: everything invalidated
    private long mDirtyFlags = -1L;

    public ChatWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7: 0 is the root, 1 to 3 and 6 to 7 are views, and 4 and 5 are
        // include bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChatWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: field 0 is the emoji include and field 1
        // is the title include, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.dalralia.chat.view.BottomContainerView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[3]
            , (com.dalralia.chat.view.ChatRecyclerView) bindings[6]
            , (com.valvirex.android.databinding.IncludeEmojiBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (com.valvirex.android.databinding.PublicTitleLayoutBinding) bindings[4]
            );
        this.layoutEmotion.setTag(null);
        this.layoutTitleBar.setTag(null);
        // Registers the include as a child, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.rlEmotion);
        this.rootLayout.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags rather than OR-ing them drops any single-include bits; the
                // children are then invalidated directly.
                mDirtyFlags = 0x10L;
        }
        titleLayout.invalidateAll();
        rlEmotion.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent can still have dirty includes, so both children are asked before
        // answering false.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (rlEmotion.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 1 expects a ChatViewModel and id 2 a ChatFragment; a value of another type fails
            // the cast, and unknown ids return false.
            if (1 == variableId) {
                setEmotionViewModel((ChatViewModel) variable);
            }
            else if (2 == variableId) {
                setChatViewModel((com.dalralia.chat.ChatFragment) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmotionViewModel(@Nullable ChatViewModel ChatModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.emotionViewModel = ChatModel;
    }

    @Override
    public void setChatViewModel(@Nullable com.dalralia.chat.ChatFragment Data) {
        this.chatViewModel = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmojiFieldChanged((com.valvirex.android.databinding.IncludeEmojiBinding) object, fieldId);
            case 1 :
                return onTitleFieldChanged((com.valvirex.android.databinding.PublicTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onEmojiFieldChanged(com.valvirex.android.databinding.IncludeEmojiBinding RlEmotion, int fieldId) {
        // fieldId 0 is data binding's whole-object change id; other field ids of the include are
        // ignored and reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleFieldChanged(com.valvirex.android.databinding.PublicTitleLayoutBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes receive the same owner, so any LiveData observed in them follows the same
        // lifecycle as this binding.
        titleLayout.setLifecycleOwner(lifecycleOwner);
        rlEmotion.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the children run, so a change that arrives
            // during execution is recorded rather than lost.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleLayout);
        androidx.databinding.ViewDataBinding.executeBindingsOn(rlEmotion);
    }
}
