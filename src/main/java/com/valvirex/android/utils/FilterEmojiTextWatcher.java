package com.valvirex.android.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Removes emoji from the text as it is typed or pasted. Subclasses that override a callback call
 * super.
 */
public class FilterEmojiTextWatcher implements TextWatcher {

    public FilterEmojiTextWatcher(Context context) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length(); i > 0; ) {
            int codePoint = Character.codePointBefore(s, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                s.delete(i - length, i);
            }
            i -= length;
        }
    }

    /**
     * Pictographs, emoticons and symbols (U+1F000 on, U+2600 to U+27BF), variation selector 16
     * and the zero-width joiner that build emoji sequences.
     */
    static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
