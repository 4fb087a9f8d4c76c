package com.valvirex.android.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.valvirex.android.R;

/**
 * TextView for long descriptions. Text set with setOriginalText that needs more than maxLines
 * lines is cut to maxLines and ends with "..." and an open suffix; touching the suffix shows the
 * whole text followed by a close suffix, and touching that folds it again. Touches elsewhere are
 * left to the view's parent.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";

    private final String openSuffix;
    private final String closeSuffix;
    private CharSequence originalText = "";
    private int layoutWidth;
    private int collapsedMaxLines = Integer.MAX_VALUE;
    private boolean expanded;
    private boolean closeInNewLine;
    private int openSuffixColor = Color.BLUE;
    private int closeSuffixColor = Color.BLUE;
    /** Where the shown suffix lies in the text, or -1 when none is shown. */
    private int suffixStart = -1;
    private int suffixEnd = -1;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        openSuffix = context.getString(R.string.expandable_text_open);
        closeSuffix = context.getString(R.string.expandable_text_close);
    }

    /**
     * The width in pixels the text is laid out against, padding included. It is needed before the
     * view is laid out, as in a list row being bound.
     */
    public void initWidth(int width) {
        this.layoutWidth = width;
    }

    /**
     * The number of lines shown while folded.
     */
    @Override
    public void setMaxLines(int maxLines) {
        this.collapsedMaxLines = maxLines;
    }

    /**
     * Folding and unfolding are immediate; this view draws no animation.
     */
    public void setHasAnimation(boolean hasAnimation) {
    }

    /**
     * Whether the close suffix starts a line of its own after the whole text.
     */
    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        this.closeSuffixColor = color;
    }

    /**
     * Shows text folded.
     */
    public void setOriginalText(CharSequence text) {
        this.originalText = text == null ? "" : text;
        this.expanded = false;
        render();
    }

    private void render() {
        suffixStart = -1;
        suffixEnd = -1;
        int width = (layoutWidth > 0 ? layoutWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(originalText);
            return;
        }
        Layout layout = newLayout(originalText, width);
        if (layout.getLineCount() <= collapsedMaxLines) {
            setText(originalText);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (expanded) {
            builder.append(originalText);
            if (closeInNewLine) {
                builder.append('\n');
            }
            appendSuffix(builder, closeSuffix, closeSuffixColor);
        } else {
            // The last shown line is shortened until it holds the ellipsis and the suffix too.
            int lastLine = collapsedMaxLines - 1;
            int lineStart = layout.getLineStart(lastLine);
            int end = layout.getLineEnd(lastLine);
            String tail = ELLIPSIS + openSuffix;
            while (end > lineStart && (originalText.charAt(end - 1) == '\n'
                    || getPaint().measureText(originalText.subSequence(lineStart, end) + tail) > width)) {
                end--;
            }
            builder.append(originalText.subSequence(0, end)).append(ELLIPSIS);
            appendSuffix(builder, openSuffix, openSuffixColor);
        }
        setText(builder);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, int color) {
        suffixStart = builder.length();
        builder.append(suffix);
        suffixEnd = builder.length();
        builder.setSpan(new ForegroundColorSpan(color), suffixStart, suffixEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @SuppressWarnings("deprecation")
    private Layout newLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layout layout = getLayout();
        if (suffixStart >= 0 && layout != null) {
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            if (offset >= suffixStart && offset <= suffixEnd) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    expanded = !expanded;
                    render();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
