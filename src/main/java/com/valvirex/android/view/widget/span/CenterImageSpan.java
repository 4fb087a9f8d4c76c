/*
 * An ImageSpan that can also place its drawable centred on the text's ascent-to-descent box. draw
 * picks a vertical offset from the alignment mode and paints the drawable there. getSize reports
 * the drawable's right edge as the width and, when asked, sets line metrics that give the line the
 * image's height.
 */
package com.valvirex.android.view.widget.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class CenterImageSpan extends ImageSpan {

    /**
     * Any alignment value besides ALIGN_BASELINE and this one leaves the image resting on the line
     * bottom.
     */
    public static final int ALIGN_FONT_CENTER = 2;

    public CenterImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public CenterImageSpan(Context context, @DrawableRes int drawableRes) {
        super(context, drawableRes);
    }

    public CenterImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {

            Drawable b = getDrawable();
            canvas.save();

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = bottom - b.getBounds().bottom;
            if (mVerticalAlignment == ALIGN_BASELINE) {
                transY -= fm.descent;
            } else if (mVerticalAlignment == ALIGN_FONT_CENTER) {
                // Example: y = 100, ascent = -40, descent = 10 gives a midpoint of 85; a drawable
                // 30 high moves to 70 and spans 70 to 100, centred on 85.
                transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            }

            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        try {

            Drawable d = getDrawable();

            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int imgHeight = rect.bottom - rect.top;

                // Example: font height 48 and image height 40 give top -32 and bottom 8, a
                // 40-pixel line raised by a quarter of the font height.
                int top = -(imgHeight / 2 + fontHeight / 4);
                int bottom = imgHeight / 2 - fontHeight / 4;

                fm.ascent = top;
                fm.top = top;
                fm.bottom = bottom;
                fm.descent = bottom;
            }
            // Width comes from the bounds' right edge, which equals the image width when the
            // bounds start at 0.
            return rect.right;
        } catch (Exception e) {
            // Any failure reading the drawable gives a fixed 20-pixel width.
            return 20;
        }

    }

}
