/*
 * Shows a closable bubble with a round avatar, a title and an emoji-aware description, laid out
 * differently in landscape and portrait. Whether it appears depends on the visibility requested
 * through setMessageBubbleVisible and on a closed flag stored in ChatPreferences. The close button
 * sets that flag to true, which hides the bubble on every later visibility request, then notifies
 * a MessageBubbleCloseListener and shows a toast. Avatars load through Glide into userAvatar,
 * falling back to a bundled drawable when the URL is empty or loading fails.
 */
package com.dalralia.chat.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.chat.Utils.ChatTextFormatter;
import com.dalralia.chat.Utils.EmojiSpanBuilder;
import com.dalralia.chat.sp.ChatPreferences;
import com.jalrovik.common.widget.toast.XYToast;

public class MessageBubbleView extends RelativeLayout {
    
    private RelativeLayout bubbleLayout;
    private RoundedImageView userAvatar;
    private TextView tvTitle;
    private TextView tvDescribe;
    private ImageView closeImage;
    private Context context;
    /**
     * Last value read from ChatPreferences in setMessageBubbleVisible.
     */
    private boolean bubbleClosed;
    /**
     * The visibility last requested by the caller, kept even when the closed flag forces the view
     * gone.
     */
    private boolean visible;
    private MessageBubbleCloseListener closeListener;

    public MessageBubbleView(Context context) {
        super(context);
        init(context);
    }

    public MessageBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.item_message_bubble, this);
        bubbleLayout =  findViewById(R.id.chat_message_bubble);
        userAvatar =  findViewById(R.id.image_user_avatar);
        tvTitle =  findViewById(R.id.tv_title);
        tvDescribe =  findViewById(R.id.tv_describe);
        closeImage =  findViewById(R.id.image_close);

        closeImage.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        // The closed flag is written before the listener is called.
        ChatPreferences.getInstance().setCloseMessageBubble(true);
        if (closeListener != null) {
            closeListener.onBubbleClosed();
        }
        XYToast.showToastRes(context, R.string.string_close_im_bubble_tip, Toast.LENGTH_SHORT);
    }

    /**
     * Returns the requested visibility, which can be true while the view is hidden because the
     * bubble was closed.
     */
    public boolean isMessageBubbleVisible() {
        return visible;
    }

    /**
     * Reads the orientation on each call, so it must run again after the orientation changes for
     * the layout to match.
     */
    public void updateBubbleLayout() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: a fixed 345 by 72 dp box with left and bottom margins; the right margin
            // is not touched.
            layoutParams.width = DensityUtils.dip2px(getContext(), 345);
            layoutParams.height = DensityUtils.dip2px(getContext(), 72);
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 9);
            layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 6);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: full width with 15 dp margins on the left, right and bottom.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DensityUtils.dip2px(getContext(), 72);
            layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.rightMargin = DensityUtils.dip2px(getContext(), 15);
            layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 15);
        }
        // For an undefined orientation neither branch runs and the current params are reapplied
        // unchanged.
        bubbleLayout.setLayoutParams(layoutParams);
    }

    public void loadAvatar(String avator) {
        try {
            // A null or empty URL shows the default avatar without starting a request.
            if (TextUtils.isEmpty(avator)) {
                if (userAvatar != null)
                    userAvatar.setImageResource(R.drawable.ic_contact_detail_user_capture);
            } else {
                // The view is set to draw as an oval before the image arrives.
                userAvatar.setOval(true);
                Glide.with(context).load(avator).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        userAvatar.setImageDrawable(resource);
                        // Returning true tells Glide the listener handled the result, so the
                        // drawable is set here rather than by the target.
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        userAvatar.setImageResource(R.drawable.ic_contact_detail_user_capture);
                        // Same on failure: the default drawable is set here and Glide's own error
                        // handling is skipped.
                        return true;
                    }
                }).into(userAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TextView getTvDescribe() {
        return tvDescribe;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public RoundedImageView getUserAvatar() {
        return userAvatar;
    }

    public void setDescribe(String temDescribe) {
        if (tvDescribe != null) {
            // The text is first run through ChatTextFormatter, then through EmojiSpanBuilder with
            // the same first argument the input bar uses.
            String describe = ChatTextFormatter.format(temDescribe);
            tvDescribe.setText(EmojiSpanBuilder.buildEmojiSpan(1, context, tvDescribe, describe));
        }
    }

    public void setTitle(SpannableString titleString) {
        if (tvTitle != null)
            tvTitle.setText(titleString);
    }

    public void setMessageBubbleVisible(boolean visible) {
        this.visible = visible;
        // The stored flag wins: once the bubble is closed it stays gone whatever visible is, until
        // the stored flag changes.
        bubbleClosed = ChatPreferences.getInstance().isCloseMessageBubble();
        if (bubbleClosed) {
            setVisibility(GONE);
        } else
            setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnCloseBubbleListener(MessageBubbleCloseListener listener) {
        this.closeListener = listener;
    }

    public interface MessageBubbleCloseListener {
        void onBubbleClosed();
    }
}
