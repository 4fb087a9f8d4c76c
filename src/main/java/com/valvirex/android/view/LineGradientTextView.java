/*
 * Paints a text view's glyphs with a vertical two-color gradient. setLineGradient turns two color
 * resources into colors, sets the flag and redraws. onDraw then puts a matching shader on the text
 * paint before the normal text drawing, and clearLineGradient resets this.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class LineGradientTextView extends AppCompatTextView {

    // mGradientSet marks whether both colors have been set
    private int mStartColor = -1;
    private int mEndColor = -1;
    private boolean mGradientSet = false;
    private Context mContext;

    @RequiresApi(api = 23)
    public LineGradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void clearLineGradient() {
        mStartColor = -1;
        mEndColor = -1;
        mGradientSet = false;
        invalidate();
    }

    public boolean isGradientSet(){
        return mGradientSet;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isGradientSet()) {
            // Runs from y 0 at the top to the view's current height, so the gradient follows any
            // resize; CLAMP holds the end colors outside that span.
            Shader testShader = new LinearGradient(0, 0, 0, getHeight(), mStartColor, mEndColor,
                    Shader.TileMode.CLAMP);
            getPaint().setShader(testShader);
        }else {
            // Explicit reset is needed because the paint keeps its shader between draws.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }

    public void setLineGradient(@ColorRes int startColor, @ColorRes int endColor) {
        // Resolves the resource ids into ARGB values here, once, rather than on every draw.
        mStartColor = mContext.getResources().getColor(startColor);
        mEndColor = mContext.getResources().getColor(endColor);
        mGradientSet = true;
        invalidate();
    }

}
