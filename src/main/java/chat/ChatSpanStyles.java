/*
 * Holds four text spans for styling chat text: three foreground colours read from app colour
 * resources when constructed, and a RelativeSizeSpan of 1, which leaves the text size unchanged.
 * The setters let a caller swap in other span objects. Android attaches the span objects
 * themselves, so setting one instance twice on the same Spannable moves it to the new range
 * instead of adding a second copy.
 */
package chat;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.valvirex.android.R;

public class ChatSpanStyles {
    private ForegroundColorSpan firstColorSpan; // 代表颜色字体
    private ForegroundColorSpan secondColorSpan; // 代表颜色字体
    private ForegroundColorSpan blueColorSpan; // 代表颜色字体
    private RelativeSizeSpan relativeSizeSpan;// 代表放大字体
    public ChatSpanStyles(Context context) {
        // Colours are resolved once here from the given context's resources, so a later theme or
        // configuration change does not reach these spans.
        firstColorSpan  = new ForegroundColorSpan(context.getResources().getColor(R.color.color_chat_99393946));
        secondColorSpan  = new ForegroundColorSpan(context.getResources().getColor(R.color.color_chat_e6393946));
        blueColorSpan  = new ForegroundColorSpan(context.getResources().getColor(R.color.jalrovik_blue));
        relativeSizeSpan = new RelativeSizeSpan(1f);
    }

    public ForegroundColorSpan getBlueColorSpan() {
        return blueColorSpan;
    }

    public ForegroundColorSpan getFirstColorSpan() {
        return firstColorSpan;
    }

    public RelativeSizeSpan getRelativeSizeSpan() {
        return relativeSizeSpan;
    }

    public ForegroundColorSpan getSecondColorSpan() {
        return secondColorSpan;
    }

    public void setBlueColorSpan(ForegroundColorSpan blueColorSpan) {
        this.blueColorSpan = blueColorSpan;
    }

    public void setFirstColorSpan(ForegroundColorSpan firstColorSpan) {
        this.firstColorSpan = firstColorSpan;
    }

    public void setRelativeSizeSpan(RelativeSizeSpan relativeSizeSpan) {
        this.relativeSizeSpan = relativeSizeSpan;
    }

    public void setSecondColorSpan(ForegroundColorSpan secondColorSpan) {
        this.secondColorSpan = secondColorSpan;
    }
}
