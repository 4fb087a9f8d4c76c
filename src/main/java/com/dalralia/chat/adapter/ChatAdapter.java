/*
 * Lists ImMessage.BodyBean.DataBean rows as a single-choice list on top of BaseListAdapter, which
 * holds the list and sets the base item listeners on each holder. Tapping a row or its check box
 * moves the check flag from the previously selected item to the tapped one. The tapped item is
 * then reported to the listener and every row is redrawn. Binding mirrors each item's flag into
 * its check box.
 */
package com.dalralia.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.holder.SearchMemberViewHolder;

import java.util.List;

import chat.LayoutIdList;

/**
 * 聊天
 */

public class ChatAdapter extends BaseListAdapter<ImMessage.BodyBean.DataBean> {
    public static final String TAG = "ExampleChatAdapter";

    /**
     * The base class's own list, so rows added through setItems, addAll or the base list are the
     * ones that binding and clicks read.
     */
    private List<ImMessage.BodyBean.DataBean> messages;

    private OnMessageClickListener listener;

    /**
     * Index of the item whose check flag was last set; it starts at 0 and returns to 0 in
     * setItems.
     */
    private int selectedPosition;


    public interface OnMessageClickListener {
        void onMessageClick(boolean isChecked, int position, ImMessage.BodyBean.DataBean member);
    }

    public ChatAdapter(Context context) {
        super(context);
        this.messages = getItems();
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the old selection's flag before moving the index. For example, with row 0 selected,
     * tapping row 3 clears row 0, checks row 3 and reports position 3 with isChecked true.
     */
    private void onMessageSelected(int pos, View view) {
        messages.get(selectedPosition).setCheck(false);
        selectedPosition = pos;
        messages.get(pos).setCheck(true);
        if (listener != null) {
            listener.onMessageClick(true, pos, messages.get(pos));
        }
        notifyDataSetChanged();
    }

    private void onMessageCheckClick(int pos, View view) {
        messages.get(selectedPosition).setCheck(false);
        selectedPosition = pos;
        messages.get(pos).setCheck(true);
        if (listener != null) {
            listener.onMessageClick(true, pos, messages.get(pos));
        }
        notifyDataSetChanged();
    }

    @Override
    public com.dalralia.chat.holder.BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same holder class and layout, whatever the view type.
        return new SearchMemberViewHolder(viewGroup, LayoutIdList.LAYOUT_IDS[3]);
    }

    @Override
    public int resolveViewType(int pos) {
        // Each position is its own view type, so a holder is only reused for the position it was
        // made for.
        return pos;
    }

    @Override
    public void bindItem(com.dalralia.chat.holder.BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof SearchMemberViewHolder) {
            SearchMemberViewHolder searchMemberViewHolder = (SearchMemberViewHolder) viewHolder;
            searchMemberViewHolder.itemView.setOnClickListener(view -> onMessageSelected(position, view));
            searchMemberViewHolder.getCheckBox().setOnClickListener(view -> onMessageCheckClick(position, view));
            // Both states are set because the check box keeps whatever state its last bind left.
            if (messages.get(position).isCheck()) {
                searchMemberViewHolder.getCheckBox().setChecked(true);
            } else {
                searchMemberViewHolder.getCheckBox().setChecked(false);
            }
        }
    }

    @Override
    public void setItems(List<ImMessage.BodyBean.DataBean> items) {
        super.setItems(items);
        this.messages = getItems();
        // Base setItems refills the same list object, so messages still points at the bound list;
        // the selection index restarts at 0 for the new data.
        this.selectedPosition = 0;
    }
}
