/*
 * Paints a translucent text watermark. Each draw sets up a dark outline paint and a light fill
 * paint at the configured size. It then draws the text three times at rotated positions, outline
 * first and fill on top. setContent stores the text, angle, size and screen class and reads the
 * current orientation, while setPortrait changes the orientation and invalidates. On small screens
 * draw shortens copies of the text to fit the bounds and overwrites the stored angle with a fixed
 * value.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WatermarkDrawable extends Drawable {

    /**
     * Both paints are reused and fully reconfigured on every draw call.
     */
    private Paint textPaint = new Paint();
    private Paint strokePaint = new Paint();
    private String text;
    private int degrees;
    private int fontSize;
    private boolean portrait = true;
    private boolean largeScreen;
    private Context context;

    public WatermarkDrawable(Context context){
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, 11 dp gives 30.25 + 0.5 = 30.75, truncated to
     * 30.
     */
    private int dpToPx(int dp){
        return (int)( dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Optionally translates, rotates about (x, y) and draws at (dx, dy). The translate comes
     * first, so the pivot and text position are in the shifted coordinates.
     */
    private void drawRotatedText(Canvas canvas,
                                 Paint paint,
                                 int degree,
                                 float translateX,
                                 float translateY,
                                 float x,
                                 float y,
                                 float dx,
                                 float dy,
                                 boolean needRestore,
                                 boolean needTranslate,
                                 String text
    ){
        if (needTranslate) {
            canvas.translate(translateX, translateY);
        }
        canvas.rotate(degree,x,y);
        canvas.drawText(text,dx,dy,paint);
        // Restoring pops the state saved at the start of draw, and saving again at once leaves
        // that same state on the stack. This way each later call starts from the unrotated,
        // untranslated canvas instead of piling on rotations.
        if (needRestore) {
            canvas.restore();
            canvas.save();
        }
    }

    /**
     * Does not invalidate; orientation is read from the context's configuration at the time of the
     * call.
     */
    public void setContent(String content,int degrees,int fontSize,boolean largeScreen) {
        this.text = content;
        this.degrees = degrees;
        this.fontSize = fontSize;
        this.largeScreen = largeScreen;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        } else {
            portrait = false;
        }
    }

    public void setPortrait(boolean portrait){
        this.portrait = portrait;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // truncated copies of the text; the stored text itself stays unchanged
        String leftText = text;
        String rightText = text;
        String middleText = text;

        // Uses right and bottom as width and height, which match the size only when the bounds
        // start at 0,0.
        int width = getBounds().right;
        int height = getBounds().bottom;
        // A fully transparent colour under the default blend mode leaves existing pixels
        // unchanged.
        canvas.drawColor(Color.parseColor("#00ffffff"));

        // A 2 px low-alpha black outline and a low-alpha white fill share one text size, so the
        // fill lands exactly inside the outline.
        strokePaint.setColor(Color.parseColor("#26000000"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setAntiAlias(true);
        strokePaint.setTextSize(dpToPx(fontSize));

        textPaint.setColor(Color.parseColor("#33ffffff"));
        textPaint.setStrokeWidth(0);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(fontSize));

        float bottomMargin = 10;
        // drawRotatedText's restore/save pairs return to this saved state.
        canvas.save();
        if (portrait) {
            if (largeScreen) {
                // Large portrait: two copies rotate about the left edge at 20% and 80% of height.
                // A third is shifted right by 70% of width and drawn 10 px above the bottom.
                drawRotatedText(canvas,strokePaint,degrees,0,0,0,(float)(height*0.2),0,(float)(height*0.2),true,false,text);
                drawRotatedText(canvas,strokePaint,degrees,0,0,0,(float)(height*0.8),0,(float)(height*0.8),true,false,text);
                drawRotatedText(canvas,strokePaint,degrees,(float)(width*0.7),0,0,height,0,height-bottomMargin,true,true,text);
                drawRotatedText(canvas,textPaint,degrees,0,0,0,(float)(height*0.2),0,(float)(height*0.2),true,false,text);
                drawRotatedText(canvas,textPaint,degrees,0,0,0,(float)(height*0.8),0,(float)(height*0.8),true,false,text);
                drawRotatedText(canvas,textPaint,degrees,(float)(width*0.7),0,0,height,0,height-bottomMargin,true,true,text);
            } else {
                if (text != null && text.length() > 0) {
                    float textWidth = textPaint.measureText(text);
                    // Wider than tall. breakText counts how many characters fit in a width. For
                    // 1000 by 600 bounds, the left copy gets the characters fitting 300 px plus
                    // two more after two spaces, the right copy those fitting 300 px, and the
                    // middle those fitting 1000 px.
                    if (getBounds().right > getBounds().bottom ) {
                        if (textWidth > getBounds().right) {
                            int pix = textPaint.breakText(text,0,text.length(),true,getBounds().bottom/2,null);
                            leftText = "  " + (text.length() > pix+2 && -2 <= pix?text.substring(0,pix+2):text);
                            rightText = text.length()>pix && pix >=0?text.substring(0,pix):text;
                            pix = textPaint.breakText(text,0,text.length(),true,getBounds().right,null);
                            middleText = text.length()>pix && pix >=0?text.substring(0,pix):text;
                        }
                        // Overwrites the field, so this angle holds for later draws, including
                        // large-screen ones, until setContent is called again.
                        degrees = -26;
                    } else {
                        // Taller than wide: breaks against half the width for the side copies and
                        // the full height for the middle copy.
                        if (textWidth > getBounds().bottom ) {
                            int pix = textPaint.breakText(text,0,text.length(),true,getBounds().right/2,null);
                            leftText = "      " + (text.length() > pix+1 && -1 <= pix?text.substring(0,pix+1):text);
                            rightText = text.length()>pix+2 && -2 <= pix?text.substring(0,pix+2):text;
                            pix = textPaint.breakText(text,0,text.length(),true,getBounds().bottom,null);
                            // The 1 <= pix check keeps the end index pix - 1 from going negative.
                            middleText = text.length()>pix-1 && 1 <= pix?text.substring(0,pix-1):text;
                        }
                        degrees = -65;
                    }
                }

                // The middle copy rotates about 80% of height but is drawn at the bottom edge; the
                // right copy is shifted by 70% of width.
                drawRotatedText(canvas,strokePaint,degrees,0,0,0,(float)(height*0.5),0,(float)(height*0.5),true,false,leftText);
                drawRotatedText(canvas,strokePaint,degrees,0,0,0,(float)(height*0.8),0,height*1,true,false,middleText);
                drawRotatedText(canvas,strokePaint,degrees,(float)(width*0.7),0,0,height,0,height-bottomMargin,true,true,rightText);
                drawRotatedText(canvas,textPaint,degrees,0,0,0,(float)(height*0.5),0,(float)(height*0.5),true,false,leftText);
                drawRotatedText(canvas,textPaint,degrees,0,0,0,(float)(height*0.8),0,height*1,true,false,middleText);
                drawRotatedText(canvas,textPaint,degrees,(float)(width*0.7),0,0,height,0,height-bottomMargin,true,true,rightText);
            }
        } else {
            if (largeScreen) {
                // Large landscape: one copy at half height and two drawn 10 px above the bottom,
                // shifted by 20% and 70% of width.
                drawRotatedText(canvas,strokePaint,degrees,0,0,0,(float)(height*0.5),0,(float)(height*0.5),true,false,text);
                drawRotatedText(canvas,strokePaint,degrees,(float)(width*0.2),0,0,height,0,height-bottomMargin,true,true,text);
                drawRotatedText(canvas,strokePaint,degrees,(float)(width*0.7),0,0,height,0,height-bottomMargin,true,true,text);
                drawRotatedText(canvas,textPaint,degrees,0,0,0,(float)(height*0.5),0,(float)(height*0.5),true,false,text);
                drawRotatedText(canvas,textPaint,degrees,(float)(width*0.2),0,0,height,0,height-bottomMargin,true,true,text);
                drawRotatedText(canvas,textPaint,degrees,(float)(width*0.7),0,0,height,0,height-bottomMargin,true,true,text);
            } else {
                // Small landscape always uses -25 degrees, set before any truncation.
                degrees = -25;
                if (text != null && text.length() > 0) {
                    float textWidth = textPaint.measureText(text);
                    if (textWidth > getBounds().right) {
                        // Against half the width, the left copy gets one leading space. The right
                        // copy drops 4 more characters when at least 4 fit.
                        int pix = textPaint.breakText(text,0,text.length(),true,getBounds().right/2,null);
                        leftText = " " + (text.length() > pix && pix >=0?text.substring(0,pix):text);
                        rightText = text.length()>pix-4 && 4 <=pix?text.substring(0,pix-4):text;
                        pix = textPaint.breakText(text,0,text.length(),true,getBounds().right,null);
                        middleText = text.length()>pix?text.substring(0,pix):text;
                    }
                }
                drawRotatedText(canvas,strokePaint,degrees,0,0,0,(float)(height*0.5),0,(float)(height*0.5),true,false,leftText);
                drawRotatedText(canvas,strokePaint,degrees,0,0,0,(float)(height*0.8),0,height*1,true,false,middleText);
                drawRotatedText(canvas,strokePaint,degrees,(float)(width*0.7),0,0,height,0,height-bottomMargin,true,true,rightText);
                drawRotatedText(canvas,textPaint,degrees,0,0,0,(float)(height*0.5),0,(float)(height*0.5),true,false,leftText);
                drawRotatedText(canvas,textPaint,degrees,0,0,0,(float)(height*0.8),0,height*1,true,false,middleText);
                drawRotatedText(canvas,textPaint,degrees,(float)(width*0.7),0,0,height,0,height-bottomMargin,true,true,rightText);
            }
        }
    }

    /**
     * Alpha and colour filters are ignored; the paints' colours fix the look.
     */
    @Override
    public void setAlpha(@IntRange(from = 0L, to = 255L) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
