/*
 * Concrete binding for the chat screen that binds no values of its own. It wires two included
 * layouts, public_title_layout and include_emoji_layout, as child bindings and forwards lifecycle,
 * invalidation and execution to them. The static block tells mapBindings that the includes at
 * slots 4 and 5 sit inside the views at slots 1 and 2, and that slots 3, 6 and 7 are found by id.
 * invalidateAll and hasPendingBindings combine this binding's flags with the children's, and
 * executeBindings() clears the flags and runs both children. The two variable setters only store
 * their values.
 */
package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JalrovikChatBinding2 extends JalrovikChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // 8 is the slot count, matching the 8 passed to mapBindings. Each setIncludes call gives
        // the parent slot, the include tag, the child's slot and its layout.
        includes =
                new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(1, new String[]{"public_title_layout"}, new int[]{4},
                new int[]{R.layout.public_title_layout});
        includes.setIncludes(2, new String[]{"include_emoji_layout"}, new int[]{5},
                new int[]{R.layout.include_emoji_layout});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.net_layout, 3);
        viewsWithIds.put(R.id.recycle_chat, 6);
        viewsWithIds.put(R.id.chat_bottom_contain, 7);
    }

    // bit 0: emoji layout, bit 1: title layout, bit 4: everything
    private long mDirtyFlags = -1L;

    public JalrovikChatBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    /**
     * The casts follow the base constructor's parameter order. Slots 4 and 5 come back from
     * mapBindings as child bindings, not as views.
     */
    private JalrovikChatBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The 2 is the number of local fields. It matches the two cases in onFieldChange and the two change
        // bits.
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
        this.emotionLayout.setTag(null);
        this.titleBarLayout.setTag(null);
        // Marks the child as contained in this binding, so the child's rebind requests are routed
        // through this one.
        setContainedBinding(this.emotionView);
        this.rootLayout.setTag(null);
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // The children are invalidated too, so the first pass refreshes their views and
        // hasPendingBindings reports them.
        titleLayout.invalidateAll();
        emotionView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True while either child still has work, even when this binding's own flags are zero.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (emotionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner, so any LiveData expressions in them follow this
        // screen's lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
        emotionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the emoji binding and id 1 the title binding. They set bits 0 and 1.
        switch (localFieldId) {
            case 0:
                return onChangeEmojiLayout((com.valvirex.android.databinding.IncludeEmojiBinding) object, fieldId);
            case 1:
                return onChangeTitleLayout((com.valvirex.android.databinding.PublicTitleLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmojiLayout(com.valvirex.android.databinding.IncludeEmojiBinding EmojiLayout, int fieldId) {
        // Only field id 0 counts as a change of the included binding; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleLayout(com.valvirex.android.databinding.PublicTitleLayoutBinding TitleLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared but not inspected. Every pass runs both children, and their own
        // executeBindings decide what they update.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.titleLayout);
        ViewDataBinding.executeBindingsOn(this.emotionView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 1 and 2 select the two variables. Any other id returns false.
        if (1 == variableId) {
            setChatCallback((app.chat.viewmodel.ChatViewModel) variable);
        } else if (2 == variableId) {
            setChatActivity((com.dalralia.chat.JalrovikChatActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setChatCallback(@Nullable app.chat.viewmodel.ChatViewModel ChatCallback) {
        // Only stores the reference. executeBindings() never reads it, so nothing is marked dirty.
        this.chatCallback = ChatCallback;
    }

    @Override
    public void setChatActivity(@Nullable com.dalralia.chat.JalrovikChatActivity ChatActivity) {
        // Like setChatCallback, this only stores the reference; it sets no flag and schedules
        // nothing.
        this.chatActivity = ChatActivity;
    }
}
