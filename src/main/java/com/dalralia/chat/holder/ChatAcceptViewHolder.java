/*
 * Binds an incoming chat text message to a row. On each setData it shows or hides the timestamp,
 * loads the sender's avatar with a default image as fallback, builds a styled line naming the
 * sender and whether the message went privately or to everyone, and renders the text with emoji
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
import com.dalralia.chat.Utils.ChatTextFormatter;
import com.dalralia.chat.Utils.EmojiSpanBuilder;
import com.dalralia.chat.enity.MessageInfo;
import com.jalrovik.common.utils.DensityUtils;

/**
 * 消息 : 接收消息
 */
public class ChatAcceptViewHolder extends BaseViewHolder<MessageInfo> {

    public static final String TAG = "ChatAcceptViewHolder";
    private Context context;
    private RelativeLayout rootLayout;

    private FrameLayout acceptLayout;
    private TextView timeView;

    private RelativeLayout textLayout;
    private RoundedImageView avatarView;
    private TextView userNameView;
    private TextView targetView;
    private TextView typeView;
    private TextView messageView;

    private FrameLayout messageFrame;

    private MessageInfo message;
    private ChatSpanStyles spanFactory;

    public ChatAcceptViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        context = parent.getContext();
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_item_accept);
        acceptLayout = (FrameLayout) itemView.findViewById(R.id.layout_accept);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);

        textLayout = (RelativeLayout) itemView.findViewById(R.id.layout_accept_text);
        avatarView = (RoundedImageView) itemView.findViewById(R.id.user_profile_picture);
        userNameView = (TextView) itemView.findViewById(com.jalrovik.net.R.id.tv_user_name);
        targetView = (TextView) itemView.findViewById(R.id.tv_chat_target);
        typeView = (TextView) itemView.findViewById(R.id.tv_chat_type);
        messageView = (TextView) itemView.findViewById(R.id.tv_message);

        messageFrame = (FrameLayout) itemView.findViewById(R.id.frame_message);

        spanFactory = new ChatSpanStyles(context);
    }

    /**
     * Skips every view lookup, so context and the view fields stay null; only the ViewGroup
     * constructor readies the holder for setData.
     */
    public ChatAcceptViewHolder(View itemView) {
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

    public FrameLayout getAcceptLayout() {
        return acceptLayout;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    @Override
    public void setData(MessageInfo data) {
        super.setData(data);
        // Installed again on every bind; the lambda only forwards to onTouch.
        rootLayout.setOnTouchListener((view, event) -> {
            return ChatAcceptViewHolder.this.onTouch(view, event);
        });
        if (data != null) {
            // Only "text_accept" is handled; any other category leaves the views as the previous
            // bind set them.
            switch (data.getMsgCategory()) {
                //  接收信息
                case "text_accept":
                    textLayout.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textLayout.getLayoutParams();
                    // Reapplied on each bind so a recycled row always keeps a 59dp gap on the
                    // right; dp2px converts that to pixels for the screen density.
                    lp.rightMargin = DensityUtils.dp2px(59.0F);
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
                    // 设置用户头像
                    if (StringUtils2.isEmpty(data.getUserProfilePicture())) {
                        avatarView.setImageResource(R.drawable.ic_contact_detail_user_capture);
                    } else {
                        avatarView.setOval(true);
                        Glide.with(context).load(data.getUserProfilePicture()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false lets Glide place the loaded drawable into
                                // avatarView itself.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                avatarView.setImageResource(R.drawable.ic_contact_detail_user_capture);
                                // Returning true marks the failure handled once the default image
                                // is set, so Glide does nothing more with the target.
                                return true;
                            }
                        }).into(avatarView);
                    }

                    //  设置对象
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
                        spannableString = new SpannableString(context.getString(R.string.string_send_to_me, userName));
                    }
                    else {
                        spannableString = new SpannableString(context.getString(R.string.string_who_send_to_every, userName));
                    }
                    // The colour and size spans cover characters 0 to the name's length, e.g. 0 to
                    // 5 for "Alice", so they mark the name where the formatted string begins with
                    // it.
                    if (StringUtils2.isNotEmpty(userName)) {
                        spannableString.setSpan(spanFactory.getSecondColorSpan(), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(spanFactory.getRelativeSizeSpan(), 0, userName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    targetView.setText(spannableString);
                    //  类型
                    if (data.isPrivateChat()) {
                        typeView.setVisibility(View.VISIBLE);
                        typeView.setText(context.getString(R.string.string_private_chat_tip));
                    } else {
                        typeView.setVisibility(View.GONE);
                    }

                    // A null text leaves messageView showing its previous text; otherwise the text
                    // is formatted first and then turned into emoji spans.
                    if (data.getTextMessage() != null) {
                       String textMessage = ChatTextFormatter.format(data.getTextMessage());
                        messageView.setText(EmojiSpanBuilder.buildEmojiSpan(1,context, messageView, textMessage));
                    }
                    break;
            }
        }
    }
}
