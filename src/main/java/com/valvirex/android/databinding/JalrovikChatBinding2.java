package com.valvirex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valvirex.android.R;

/**
 * Binds the chat layout, which embeds a title binding and an emoji binding. It binds no
 * expressions of its own and forwards refresh, dirty checks and lifecycle to the two includes.
 */
public class JalrovikChatBinding2 extends JalrovikChatBinding {

    @b.h0_2
    private static final ViewDataBinding.i_2 includes;

    @b.h0_2
    private static final SparseIntArray viewsWithIds;

    static {
        // Eight binding slots. Slot 1 embeds public_title_layout as slot 4, and slot 2 embeds
        // include_emoji_layout as slot 5.
        includes =
                new ViewDataBinding.i_2(8);
        includes.a(1, new String[]{"public_title_layout"}, new int[]{4},
                new int[]{R.layout.public_title_layout});
        includes.a(2, new String[]{"include_emoji_layout"}, new int[]{5},
                new int[]{R.layout.include_emoji_layout});
        // Slots 3, 6 and 7 are views found by id. Slot 0 is the root LinearLayout.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.net_layout, 3);
        viewsWithIds.put(R.id.recycle_chat, 6);
        viewsWithIds.put(R.id.chat_bottom_contain, 7);
    }

    // bit 0: emoji layout, bit 1: title layout, bit 4: everything
    private long mDirtyFlags = -1L;

    public JalrovikChatBinding2(@b.h0_2 androidx.databinding.l_2 bindingComponent,
                              @b.g0_2 View root) {
        this(bindingComponent, root,
                ViewDataBinding.h0(bindingComponent, root, 8, includes, viewsWithIds));
    }

    private JalrovikChatBinding2(androidx.databinding.l_2 bindingComponent, View root,
                               Object[] bindings) {
        // The 2 is the number of local fields. It matches the two cases in j0 and the two change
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
        G0(this.emotionView);
        this.rootLayout.setTag(null);
        G0(this.titleLayout);
        I0(root);
        e0();
    }

    @Override
    public void e0() {
        synchronized (this) {
            // The included bindings keep their own flags, so each is refreshed separately below.
            mDirtyFlags = 0x10L;
        }
        titleLayout.e0();
        emotionView.e0();
        w0();
    }

    @Override
    public boolean c0() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Dirty when this binding or either included binding has pending changes.
        if (titleLayout.c0()) {
            return true;
        }
        if (emotionView.c0()) {
            return true;
        }
        return false;
    }

    @Override
    public void H0(@b.h0_2 androidx.lifecycle.k_2 lifecycleOwner) {
        // The same argument goes to both included bindings so all three stay in step.
        super.H0(lifecycleOwner);
        titleLayout.H0(lifecycleOwner);
        emotionView.H0(lifecycleOwner);
    }

    @Override
    protected boolean j0(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEmojiLayout((com.valvirex.android.databinding.IncludeEmojiBinding) object, fieldId);
            case 1:
                return onChangeTitleLayout((com.valvirex.android.databinding.PublicTitleLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmojiLayout(com.valvirex.android.databinding.IncludeEmojiBinding EmojiLayout, int fieldId) {
        // Only field id 0 sets the bit. Any other id returns false as unhandled.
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
    protected void p() {
        synchronized (this) {
            // Flags are cleared under the lock first, so a change raised during this pass sets a
            // new bit for the next one.
            mDirtyFlags = 0;
        }
        ViewDataBinding.s(this.titleLayout);
        ViewDataBinding.s(this.emotionView);
    }

    @Override
    public boolean b1(int variableId, @b.h0_2 Object variable) {
        boolean variableSet = true;
        // Ids 1 and 2 are the only variables. Any other id returns false and nothing is stored.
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
    public void setChatCallback(@b.h0_2 app.chat.viewmodel.ChatViewModel ChatCallback) {
        // Only stores the reference. p() never reads it, so nothing is marked dirty.
        this.mChatCallback = ChatCallback;
    }

    @Override
    public void setChatActivity(@b.h0_2 com.dalralia.chat.JalrovikChatActivity ChatActivity) {
        this.mChatActivity = ChatActivity;
    }
}
