/*
 * Draws over a standard seek bar a white dot at the centre of the view and a white bar running
 * from the current progress position to that centre, so the filled part grows outward from the
 * middle in either direction. Sizes are captured in onSizeChanged and used in onDraw; the dot
 * radius and bar thickness share one value chosen in initPaint.
 */
package com.dalralia.call.widget.seekbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class DoubleSideSeekBar extends AppCompatSeekBar {
    private Paint paint;

    private float viewWidth = 0;
    private float viewHeight = 0;
    private int trackWidth = 0;
    private float strokeRadius = 0;
    private final RectF trackRect = new RectF();

    public DoubleSideSeekBar(Context context) {
        super(context);
        initPaint(context);
    }

    public DoubleSideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later the value comes from getMaxHeight; earlier versions use 3 dp,
            // which is 6 px at density 2.
            strokeRadius = getMaxHeight();
        } else {
            strokeRadius = 3 * Resources.getSystem().getDisplayMetrics().density;
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // strokeRadius is the dot's radius and also the bar's full thickness, since the bar
        // extends half of it above and below the centre line.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, strokeRadius, paint);

        // 从当前进度位置到中心点绘制进度条
        int progress = getProgress();
        // Example: width 400, no padding, max 100 and progress 25 give a left edge of 100 against
        // a right edge at 200, the centre.
        float width = getPaddingLeft() + trackWidth / (getMax() * 1.0f) * progress;
        trackRect.left = width;
        trackRect.top = viewHeight / 2 - strokeRadius / 2;
        trackRect.right = viewWidth / 2;
        trackRect.bottom = viewHeight / 2 + strokeRadius / 2;
        canvas.drawRect(trackRect, paint);        
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // Recomputed on each size change so onDraw maps progress to the current usable width.
        trackWidth = (int) (viewWidth - getPaddingStart() - getPaddingRight());
    }
}
