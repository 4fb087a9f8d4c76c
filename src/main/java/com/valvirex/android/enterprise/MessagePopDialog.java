/*
 * Shows a single message in a fixed-width dialog fragment whose content area depends on the
 * message type. Builder collects the message and callback, build() creates the fragment and hands
 * it the builder, and show() adds it through a fragment transaction. When its view is created, the
 * fragment fills the title, picks the text, link-text or picture area by type, loads the first
 * image with Glide, and sets up a tip line with a colored span. The primary button, close icon and
 * tip line each dismiss the dialog first and then report to the callback if one is set.
 */
package com.valvirex.android.enterprise;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.view.ExpandableTextView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalrovik.common.utils.DensityUtils;

import app.click.DebouncedClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Popup for one message. It needs setBuilder before its view is created; one rebuilt by the
 * system without a builder dismisses itself in onViewCreated. Only messageData, callback and
 * goMoreMessage affect the popup shown here.
 */
public class MessagePopDialog extends DialogFragment {

    private static final String TAG = "MessagePopDialog";

    private TextView titleView;
    private ExpandableTextView expandTextView;
    private ImageView closeImage;
    private Button primaryButton;
    private TextView moreTipView;
    /**
     * Set in onAttach and used by Glide, so the image load depends on the fragment being attached.
     */
    private Context context;
    private TextView urlContentView;
    /**
     * Held by reference, so changes made to the Builder after build() still show up if they happen
     * before onViewCreated runs.
     */
    private Builder builder;
    private LinearLayout picContentLayout;
    private ImageView topImageView;
    private TextView picContentView;

    /**
     * The framework needs this no-argument constructor to recreate the fragment; that instance has
     * no builder.
     */
    public MessagePopDialog() {
        L.i(TAG, "MessagePopDialog");
    }

    /**
     * Each method is called after the dialog has been dismissed, never before.
     */
    public interface MessageCallback {

        void onPrimaryClicked(MessageData data);

        void onCloseClicked();

        void onMoreClicked();
    }

    /**
     * Every setter stores a reference without copying; the popup reads the fields directly through
     * the builder field.
     */
    public static class Builder {

        private MessageData messageData;
        private MessageCallback callback;
        private String title;
        private String content;
        private String buttonText;
        private boolean goMoreMessage;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setCallback(MessageCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setMessageData(MessageData messageData) {
            this.messageData = messageData;
            return this;
        }

        public void setGoMoreMessage(boolean goMoreMessage) {
            this.goMoreMessage = goMoreMessage;
        }

        /**
         * The fragment and the builder share state from here on, so one Builder used for several
         * builds drives all of them.
         */
        public MessagePopDialog build() {
            MessagePopDialog messagePopDialog = new MessagePopDialog();
            messagePopDialog.setBuilder(this);
            return messagePopDialog;
        }
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(TAG, "onActivityCreated");
    }

    @Override
    public void onAttach(Context context) {
        L.i(TAG, "onAttach");
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onCreateView");
        // Inflates into the container given by DialogFragment; the layout's own views stay visible
        // unless the message type below hides them.
        return getLayoutInflater().inflate(R.layout.fragment_pop_message_dialog, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog is shown, so the window exists and its attributes can be changed;
        // the 288 dp width is converted to pixels for the device density.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DensityUtils.dpToPx(getContext(), 288.0F);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        L.i(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.dialog_title_tv);
        closeImage = view.findViewById(R.id.dialog_close_iv);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        moreTipView = view.findViewById(R.id.dialog_more_tip_tv);
        topImageView = view.findViewById(R.id.dialog_top_image_iv);
        picContentView = view.findViewById(R.id.dialog_pic_content_tv);
        picContentLayout = view.findViewById(R.id.dialog_pic_content_ll);
        urlContentView = view.findViewById(R.id.dialog_url_content_tv);
        expandTextView = view.findViewById(R.id.dialog_expand_view_tv);

        // A fragment rebuilt by the system has no builder, so it is dismissed.
        if (builder == null) {
            dismissAllowingStateLoss();
            return;
        }

        // With no message data, only the view lookups above happen: the views keep their layout
        // state and no click listeners are set.
        if (builder.messageData != null) {
            int msgType = builder.messageData.getMsgType();
            String title = builder.messageData.getMsgTitle();
            String content = builder.messageData.getMsgDesc();
            builder.messageData.getWebUrl();
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // Only types 5, 13 and 15 change visibility; any other type leaves every view as the
            // layout inflated it.
            switch (msgType) {
                // 纯文本
                case 5:
                    expandTextView.setVisibility(View.VISIBLE);
                    picContentLayout.setVisibility(View.GONE);
                    urlContentView.setVisibility(View.GONE);
                    primaryButton.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(content)) {
                        expandTextView.setText(content);
                    }
                    break;
                // 文本+url
                case 13:
                    expandTextView.setVisibility(View.GONE);
                    picContentLayout.setVisibility(View.GONE);
                    urlContentView.setVisibility(View.VISIBLE);
                    primaryButton.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(content)) {
                        urlContentView.setText(content);
                    }
                    break;
                // 图片+文本
                case 15:
                    expandTextView.setVisibility(View.GONE);
                    picContentLayout.setVisibility(View.VISIBLE);
                    urlContentView.setVisibility(View.GONE);
                    primaryButton.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(content)) {
                        picContentView.setText(content);
                    } else {
                        // Only the text is hidden; the picture layout stays visible for the image.
                        picContentView.setVisibility(View.GONE);
                    }

                    // The image URL from the message is the default; the first entry of imgUrls in
                    // the JSON extra replaces it when present.
                    String imgUrl = builder.messageData.getImgUrl();
                    String extra = builder.messageData.getExtra();

                    Gson gson = new Gson();
                    // Any exception while parsing or reading the extra, including a null result,
                    // is logged, and the default image URL is kept.
                    if (!TextUtils.isEmpty(extra)) {
                        try {
                            MessageExtraEntity messageExtraEntity = gson.fromJson(extra, MessageExtraEntity.class);
                            if (messageExtraEntity.getImgUrls() != null && messageExtraEntity.getImgUrls().size() > 0) {
                                imgUrl = messageExtraEntity.getImgUrls().get(0);
                            }
                        } catch (Exception e) {
                            L.i(TAG, "extra : " + extra + ", error : " + e.getMessage());
                        }

                    }

                    // An empty URL hides the image view instead of leaving an empty image area.
                    if (!TextUtils.isEmpty(imgUrl)) {
                        Glide.with(context).load(imgUrl).into(topImageView);
                    } else {
                        topImageView.setVisibility(View.GONE);
                    }

                    break;
            }

            // Each listener dismisses first with dismissAllowingStateLoss, which does not throw
            // after the host's state has been saved, and then runs the callback if one is set.
            primaryButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismissAllowingStateLoss();
                    if (builder.callback != null) {
                        builder.callback.onPrimaryClicked(builder.messageData);
                    }
                }
            });

            closeImage.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismissAllowingStateLoss();
                    if (builder.callback != null) {
                        builder.callback.onCloseClicked();
                    }
                }
            });

            moreTipView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismissAllowingStateLoss();
                    if (builder.callback != null) {
                        builder.callback.onMoreClicked();
                    }
                }
            });

            // Unlike the checked call above, this sets the title even when it is null or empty,
            // replacing any text the title view had.
            titleView.setText(builder.messageData.getMsgTitle());

            String tipMessageText = getString(R.string.string_pop_message_tip);
            String tipMessageTextSpan = getString(R.string.string_pop_message_tip_span);
            // The tip text and its highlighted part are both string resources; only the
            // highlighted part gets the colored span.
            setLinkText(moreTipView, tipMessageText, tipMessageTextSpan);

            // Only the tip line's visibility depends on the flag; its text and listener are set
            // either way.
            if (builder.goMoreMessage) {
                moreTipView.setVisibility(View.VISIBLE);
            } else {
                moreTipView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Only changes the color of the highlighted text; since super.updateDrawState is not called,
     * the default link color and underline are not applied.
     */
    public static class ColorClickableSpan extends ClickableSpan {
        @SuppressLint("ResourceType")
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void updateDrawState(TextPaint ds) {
            int spanColor = Color.parseColor("#FF3876FF");
            ds.setColor(spanColor);
        }

        @Override
        public void onClick(@NonNull View widget) {

        }
    }

    /**
     * Marks the last occurrence of textLink in text with a ColorClickableSpan and enables link
     * handling on the view. Example: text "see more or more", link "more" gives matches at 4..8
     * and 12..16, and the span covers 12..16.
     */
    private void setLinkText(TextView tv, String text, String textLink) {
        SpannableString spannableString = new SpannableString(text);
        // textLink is compiled as a regular expression, while the check below is a literal
        // contains test, so the span is only added when the literal text appears.
        Pattern pattern = Pattern.compile(textLink);
        Matcher matcher = pattern.matcher(text);
        int start = 0;
        int end = 0;
        // the span covers the last match
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
        }

        if (text.contains(textLink)) {
            ClickableSpan clickableSpan = new ColorClickableSpan();
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
        // Without LinkMovementMethod, taps on the span would not reach it.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds the fragment with a plain transaction commit instead of calling super.show; commit runs
     * asynchronously, so the view is created later and not by the time show returns.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }

}
