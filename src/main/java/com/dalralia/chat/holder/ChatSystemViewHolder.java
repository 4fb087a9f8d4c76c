/*
 * Binds a system notice row. setData shows the message time unless the message is merged and puts
 * the notice in one view as plain text. Every touch on the row broadcasts an "item_touch" intent
 * without consuming the event.
 */
package com.dalralia.chat.holder;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.utils.DateUtils;
import com.dalralia.chat.enity.MessageInfo;

/**
 * 消息 : 存气泡消息
 */
public class ChatSystemViewHolder extends BaseViewHolder<MessageInfo> {

    public static final String TAG = "ChatSystemViewHolder";
    private Context context;
    private RelativeLayout rootLayout;

    private TextView timeView;
    private TextView systemMessageView;
    private MessageInfo message;

    public ChatSystemViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        context = parent.getContext();
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_item_system);

        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        systemMessageView = (TextView) itemView.findViewById(R.id.tv_system_message);
    }

    /**
     * Leaves context and the views unset; only the ViewGroup constructor readies the holder for
     * setData.
     */
    public ChatSystemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returning false keeps the row's other touch and click handling working.
     */
    private boolean onTouch(View view, MotionEvent event) {
        context.sendBroadcast(new Intent("item_touch"));
        return false;
    }

    public TextView getTimeView() {
        return timeView;
    }

    @Override
    public void setData(MessageInfo data) {
        super.setData(data);
        // Installed again on each bind; the lambda only forwards to onTouch.
        rootLayout.setOnTouchListener(((view, event) -> {
            return ChatSystemViewHolder.this.onTouch(view, event);
        }));
        if (data != null) {
            // Only "text_system_message" is filled in; other categories keep the content of the
            // previous bind.
            switch (data.getMsgCategory()) {
                case "text_system_message":
                    if (data.isMergeMessage()) {
                        timeView.setVisibility(View.GONE);
                    } else {
                        timeView.setVisibility(View.VISIBLE);
                        timeView.setText(DateUtils.getChatTime(data.getTime()));
                    }
                    // Set as plain text, with no emoji or formatting spans.
                    systemMessageView.setText(data.getTextMessage());
                    break;
            }
        }
    }
}
