package com.dalralia.chat.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji names of a chat text ("[微笑]") as their pictures, as high as the text of the
 * view they go into. Names that are no emoji stay as text.
 */
public class EmojiSpanBuilder {

    private static final Pattern EMOJI_NAME = Pattern.compile("\\[[^\\[\\]]+\\]");

    private EmojiSpanBuilder() {
    }

    public static SpannableString buildEmojiSpan(int emotionType, Context context, TextView textView, String text) {
        SpannableString spannable = new SpannableString(text != null ? text : "");
        int size = (int) textView.getTextSize() * 13 / 10;
        Matcher matcher = EMOJI_NAME.matcher(spannable);
        while (matcher.find()) {
            int resId = EmojiUtils.getEmojiResId(emotionType, matcher.group());
            if (resId == -1) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
