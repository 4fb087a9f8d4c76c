/*
 * Sets up a RecyclerView for chat messages with a vertical LinearLayoutManager, the default item
 * animator and a fixed size, the same way from every constructor, and keeps the layout manager in
 * a field for callers to read.
 */
package com.dalralia.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.dalralia.chat.enity.MessageInfo;

import java.util.List;

public class ChatRecyclerView extends RecyclerView {

    private LinearLayoutManager layoutManager;

    public ChatRecyclerView(Context context) {
        super(context);
        initView(context);
    }
    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter content changes do not alter this view's own size, so it
        // can skip a full relayout on item changes.
        setHasFixedSize(true);
    }

    public void setChatListData(List<MessageInfo> temLocalChatContent) {

    }

    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    /**
     * Replaces only the reference returned by getLinearLayoutManager; the manager attached to the
     * view is not changed.
     */
    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }
}
