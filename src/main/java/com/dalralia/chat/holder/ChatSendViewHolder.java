/*
 * Binds a chat text message sent by the user to a row. On each setData it shows or hides the
 * timestamp, loads the avatar with a default image as fallback, builds a styled line naming the
 * private recipient or stating the message went to everyone, and renders the text with emoji
 * spans. Every touch on the row also broadcasts an "item_touch" intent. Views are looked up once
 * in the ViewGroup constructor and reused across binds.
 */
package com.dalralia.chat.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import chat.ChatSpanStyles;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import com.valvirex.android.R;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.chat.Utils.EmojiSpanBuilder;
import com.dalralia.chat.enity.MessageInfo;
import com.jalrovik.common.utils.DensityUtils;

/**
 * 消息: 发送消息
 */
public class ChatSendViewHolder extends BaseViewHolder<MessageInfo> {

    public static final String TAG = "ChatSendViewHolder";

    private Context context;
    private RelativeLayout rootLayout;

    private FrameLayout sendLayout;
    private TextView timeView;

    private RelativeLayout textLayout;
    private RoundedImageView avatarView;
    private TextView userNameView;
    private TextView targetView;
    private TextView typeView;
    private TextView textMessageView;

    private FrameLayout messageFrame;

    private MessageInfo message;
    private ChatSpanStyles spanFactory;

    public ChatSendViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        context = parent.getContext();
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_item_send);
        sendLayout = (FrameLayout) itemView.findViewById(R.id.layout_send);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);

        textLayout = (RelativeLayout) itemView.findViewById(R.id.layout_send_text);
        avatarView = (RoundedImageView) itemView.findViewById(R.id.user_profile_picture);
        userNameView = (TextView) itemView.findViewById(com.jalrovik.net.R.id.tv_user_name);
        targetView = (TextView) itemView.findViewById(R.id.tv_chat_target);
        typeView = (TextView) itemView.findViewById(R.id.tv_chat_type);
        textMessageView = (TextView) itemView.findViewById(R.id.tv_text_message);

        messageFrame = (FrameLayout) itemView.findViewById(R.id.frame_message);
        spanFactory = new ChatSpanStyles(context);
    }

    /**
     * Skips every view lookup, so context and the view fields stay null; only the ViewGroup
     * constructor readies the holder for setData.
     */
    public ChatSendViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returning false leaves the touch unconsumed, so the row's click and long-click handling
     * still get the event.
     */
    private boolean onTouch(View view, MotionEvent event) {
        context.sendBroadcast(new Intent("item_touch"));
        return false;
    }

    public FrameLayout getMessageFrame() {
        return messageFrame;
    }

    public FrameLayout getSendLayout() {
        return sendLayout;
    }

    public TextView getMessageView() {
        return textMessageView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    @Override
    public void setData(MessageInfo data) {
        super.setData(data);
        // Installed again on every bind; the lambda only forwards to onTouch.
        rootLayout.setOnTouchListener(((view, event) -> {
            return ChatSendViewHolder.this.onTouch(view, event);
        }));
        if (data != null) {
            // Only "text_send" is handled; any other category leaves the views as the previous
            // bind set them.
            switch (data.getMsgCategory()) {
                //  发送信息
                case "text_send":
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textLayout.getLayoutParams();
                    // Reapplied on each bind so a recycled row always keeps a 59dp gap on the
                    // left; dp2px converts that to pixels for the screen density.
                    lp.leftMargin = DensityUtils.dp2px(59.0F);
                    textLayout.setLayoutParams(lp);
                    // A merged message hides its time; otherwise getChatTime formats the message
                    // time into the view.
                    if (data.isMergeMessage()) {
                        timeView.setVisibility(View.GONE);
                    } else {
                        timeView.setVisibility(View.VISIBLE);
                        timeView.setText(DateUtils.getChatTime(data.getTime()));
                    }

                    L.i(TAG, "userProfilePicture: " + data.getUserProfilePicture() + "userName: " + data.getUserName());
                    // 用户头像
                    if (StringUtils2.isEmpty(data.getUserProfilePicture())) {
                        avatarView.setImageResource(R.drawable.ic_contact_detail_user_capture);
                    } else {
                        avatarView.setOval(true);
                        Glide.with(context).load(data.getUserProfilePicture()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The drawable is set by hand, and returning true tells Glide the
                                // result was handled, so it does not set it again.
                                avatarView.setImageDrawable(resource);
                                return true;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                avatarView.setImageResource(R.drawable.ic_contact_detail_user_capture);
                                // Returning true marks the failure handled once the default image
                                // is set.
                                return true;
                            }
                        }).into(avatarView);
                    }

                    SpannableString spannableString;
                    String userName = null;
                    if (StringUtils2.isNotEmpty(data.getUserName())) {
                        // Names longer than 12 characters keep their first 11 plus an ellipsis,
                        // giving 12: a 15-character name becomes 11 characters and "…". A name of
                        // exactly 12 is kept whole, and an empty or missing name leaves userName
                        // null.
                        if (data.getUserName().length() > 12) {
                            userName =  data.getUserName().substring(0, 11)  + "…";
                        } else {
                            userName = data.getUserName();
                        }
                    }
                    if (data.isPrivateChat()) {
                        spannableString = new SpannableString(context.getString(R.string.string_send_to_who, userName));
                        // The first-colour span covers characters 0 to 2. The name's spans start
                        // at 2 and end at its length plus 2, e.g. 2 to 5 for "Bob", so they assume
                        // a two-character prefix before the name.
                        spannableString.setSpan(spanFactory.getFirstColorSpan(), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        if (StringUtils2.isNotEmpty(userName)) {
                            spannableString.setSpan(spanFactory.getSecondColorSpan(), 2, userName.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spannableString.setSpan(spanFactory.getRelativeSizeSpan(), 2, userName.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    } else {
                        // For messages to everyone no name is inserted, and the first-colour span
                        // covers the first 6 characters of the fixed string.
                        spannableString = new SpannableString(context.getString(R.string.string_send_to_every));
                        spannableString.setSpan(spanFactory.getFirstColorSpan(), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    targetView.setText(spannableString);
                    // 类型
                    if (data.isPrivateChat()) {
                        typeView.setVisibility(View.VISIBLE);
                        typeView.setText(context.getString(R.string.string_private_chat_tip));
                    } else {
                        typeView.setVisibility(View.GONE);
                    }
                    // The text goes straight to emoji span building, with no separate formatting
                    // step.
                    textMessageView.setText(EmojiSpanBuilder.buildEmojiSpan(1, context, textMessageView, data.getTextMessage()));
                    break;
            }
        }
    }

}
