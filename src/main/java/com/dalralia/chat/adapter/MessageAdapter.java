/*
 * Renders chat messages in three layouts (received, sent and system), chosen per row from each
 * message's send-or-accept value. Binding gives the time label a larger top margin on the first
 * row than on the rest. A long press on a received or sent message frame opens the menu helper at
 * the press location with the displayed text, and its copy action puts that text on the clipboard.
 * System messages only get the margin.
 */
package com.dalralia.chat.adapter;

import android.content.Context;
import android.utils.DpUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrovik.common.utils.DensityUtils;
import com.dalralia.chat.Utils.MessageMenuHelper;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.holder.ChatAcceptViewHolder;
import com.dalralia.chat.holder.ChatSendViewHolder;
import com.dalralia.chat.holder.ChatSystemViewHolder;

import java.util.List;

import chat.LayoutIdList;

/**
 * 消息采用的
 */

public class MessageAdapter extends BaseListAdapter<MessageInfo> {
    public static final String TAG = "ExampleChatAdapter";

    private List<MessageInfo> messages;

    private MessageMenuHelper menuHelper;
    private Context context;


    public MessageAdapter(Context context) {
        super(context);
        this.context = context;
        // One helper is created per adapter and reused for every long press.
        menuHelper = new MessageMenuHelper(context);
    }

    @Override
    public com.dalralia.chat.holder.BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            // These cases match the values resolveViewType returns: 1 for received, 2 for sent, 3
            // for system.
            case 1:
                return new ChatAcceptViewHolder(viewGroup, LayoutIdList.LAYOUT_IDS[0]);
            case 2:
                return new ChatSendViewHolder(viewGroup, LayoutIdList.LAYOUT_IDS[1]);
            case 3:
                return new ChatSystemViewHolder(viewGroup, LayoutIdList.LAYOUT_IDS[4]);
            default:
                return null;
        }
    }

    @Override
    public int resolveViewType(int pos) {
        // The view type is the message's send-or-accept value itself, so it has to be one of the
        // values createItemViewHolder handles.
        return ((MessageInfo) getItems().get(pos)).getSendOrAccept();
    }

    @Override
    public void bindItem(com.dalralia.chat.holder.BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof ChatAcceptViewHolder) {
            ChatAcceptViewHolder leftViewHolder = (ChatAcceptViewHolder) viewHolder;
            applyTimeMargin(position, leftViewHolder.getTimeView());
            // The listener captures this bind's position and holder.
            leftViewHolder.getMessageFrame().setOnLongClickListener(view -> onTextLongClick(position, leftViewHolder, view));
        } else if (viewHolder instanceof ChatSendViewHolder) {
            ChatSendViewHolder rightViewHolder = (ChatSendViewHolder) viewHolder;
            applyTimeMargin(position, rightViewHolder.getTimeView());
            rightViewHolder.getMessageFrame().setOnLongClickListener(view -> onMessageLongClick(position, rightViewHolder, view));
        } else if (viewHolder instanceof ChatSystemViewHolder) {
            ChatSystemViewHolder systemViewHolder = (ChatSystemViewHolder) viewHolder;
            applyTimeMargin(position, systemViewHolder.getTimeView());
        }
    }

    @Override
    public void setItems(List<MessageInfo> items) {
        super.setItems(items);
        this.messages = items;
    }

    /**
     * 弹出操作菜单
     * @param v
     * @param position
     * @param location
     * @param text
     */
    private void showCopyMenu(View v, int position, int[] location, final String text) {
        menuHelper.show(v, position, location, new MessageMenuHelper.MenuActionListener() {
            @Override
            public void onCopy() {
                // Copies the text captured when the menu was opened rather than reading the row
                // again.
                DpUtils.copyToClipboard(text, context);
            }
        });
    }

    /**
     * 长按复制
     * @param position
     * @param viewHolder
     * @param view
     * @return
     */
    private boolean onTextLongClick(int position, ChatAcceptViewHolder viewHolder, View view) {
        int [] location = new int[2];
        // Fills location with the frame's x and y on screen, which the menu helper uses to place
        // itself.
        view.getLocationOnScreen(location);
        showCopyMenu(view, position, location, viewHolder.getMessageView().getText().toString());
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    /**
     * 长按复制
     * @param position
     * @param rightViewHolder
     * @param view
     * @return
     */
    private boolean onMessageLongClick(int position, ChatSendViewHolder rightViewHolder, View view) {
        int [] location = new int[2];
        view.getLocationOnScreen(location);
        showCopyMenu(view, position, location, rightViewHolder.getMessageView().getText().toString());
        return true;
    }

    private void applyTimeMargin(int position, TextView timeView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        // Both branches assign the margin because holders are recycled. For example, a holder
        // first bound at position 0 with 24 dp would otherwise keep that margin when rebound at
        // position 5.
        if (position == 0) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 24.0F);
        } else {
            layoutParams.topMargin = DensityUtils.dip2px(context, 3.0F);
        }
        // Setting the params again makes the view pick up the changed margin.
        timeView.setLayoutParams(layoutParams);
    }
}
