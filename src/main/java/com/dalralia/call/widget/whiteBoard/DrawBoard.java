/*
 * Freehand drawing view: each touch gesture is built up as a Path and kept in a list once
 * finished. onDraw repaints every stored path, plus the stroke in progress, with one shared paint.
 */
package com.dalralia.call.widget.whiteBoard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class DrawBoard extends View {
    private Paint paint;
    private List<Path> paths;
    private Path path;

    public DrawBoard(Context context) {
        this(context, null);
    }

    private void initPaint() {
        setBackgroundColor(Color.TRANSPARENT);
        paths = new ArrayList<>();
        paint = new Paint();
        // Round joins and caps smooth the corners between the short segments a drag produces. No
        // stroke width is set, which Android draws as a one-pixel hairline.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
    }

    public DrawBoard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawBoard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public void clearPaths() {
        paths.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paint);
        }
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts a fresh path at the touch point and leaves earlier stored paths
                // untouched.
                path = new Path();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                paths.add(path);
                break;
        }
        invalidate();
        // Returning true claims the down event, which the view needs in order to receive the move
        // and up events that follow.
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }
}
