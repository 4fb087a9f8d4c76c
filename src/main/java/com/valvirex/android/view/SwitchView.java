/*
 * A toggle switch drawn by hand: a rounded track in the off or on color and a white shadowed knob
 * at the left or right end. Each click flips isOpen, moves the knob, recolors the track, notifies
 * the listener and redraws. onMeasure recomputes the knob position from isOpen, so the state
 * survives remeasuring.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View implements View.OnClickListener {

    private boolean isOpen = false;

    private Paint paintPrev;
    private Paint paintBack;


    private int xPrev, yPrev;
    private int radiusPrev;


    private int colorClose = Color.parseColor("#ffffff");
    private int colorOpen = Color.parseColor("#61b4f9");


    private OnSwitchListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        xPrev = 0;


        paintPrev = new Paint();
        paintBack = new Paint();
        paintPrev.setAntiAlias(true);
        paintBack.setAntiAlias(true);


        paintPrev.setColor(Color.parseColor("#ffffff"));
        paintBack.setColor(colorClose);

        this.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (isOpen) {
            // Knob centers sit half a height from either end. With width 100 and height 40, the
            // closed center is 20; opening gives 100 - 20 = 80, and closing sets it back to 20.
            xPrev = getMeasuredHeight() / 2;
            paintBack.setColor(colorClose);
        } else {
            xPrev = getMeasuredWidth() - xPrev;
            paintBack.setColor(colorOpen);
        }
        isOpen = !isOpen;
        if (listener != null) {
            listener.onSwitch(isOpen);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewHeight = getMeasuredHeight();
// 绘制背景
        RectF rect = new RectF(0, 0, getMeasuredWidth(), viewHeight);
        canvas.drawRoundRect(rect, viewHeight / 2, viewHeight / 2, paintBack);
        paintPrev.setShadowLayer(12, 0, 0, Color.parseColor("#d9d3d0"));
        // The circle is drawn 2px smaller than half the height, leaving a margin inside the track.
        canvas.drawCircle(xPrev, yPrev, radiusPrev - 2, paintPrev);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isOpen) {
            xPrev = getMeasuredWidth() - getMeasuredHeight() / 2;
        } else {
            xPrev = getMeasuredHeight() / 2;
        }

        yPrev = getMeasuredHeight() / 2;
        radiusPrev = getMeasuredHeight() / 2;
    }

    public static interface OnSwitchListener {
        public void onSwitch(boolean isOpen);
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.listener = onSwitchListener;
    }

    public void setSwitchState(boolean check) {
        // A request matching the current state does nothing; otherwise it runs the click path,
        // including the listener callback.
        if ((check && isOpen) || (!check && !isOpen)) {
            return;
        }
        onClick(this);
    }

    public void setDefaultSwitchState(boolean check) {
        // Only true changes anything: it sets the on color and state without notifying the
        // listener, and the knob moves to the right end at the next measure.
        if(check){
            paintBack.setColor(colorOpen);
            isOpen = true;
        }
    }
}
