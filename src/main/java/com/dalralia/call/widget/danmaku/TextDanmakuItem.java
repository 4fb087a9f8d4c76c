/*
 * Renders one text comment as a single line over a background band that spans the full view width.
 * bind fills missing command fields with defaults, builds the fill and outline layouts, then
 * positions the band by location. The ready flag is false while this runs, so doDraw skips any
 * frame that arrives mid-rebuild. Scrolling text moves left by scrollSpeed pixels per frame and
 * restarts at the right edge once it is fully off-screen; static text is centred, or starts at x =
 * 0 when wider than the view. sizeChanged stores the new size and rebinds the last command so
 * everything is recomputed.
 */
package com.dalralia.call.widget.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.dalralia.call.bean.DanmakuCommand;

public class TextDanmakuItem implements DanmakuItem {

    private static final int LOCATION_TOP = 0;
    private static final int LOCATION_MIDDLE = 1;
    private static final int LOCATION_BOTTOM = 2;

    private Context context;
    private String action;
    private StaticLayout textLayout;
    private StaticLayout strokeLayout;
    private String content;
    private int location;
    private float scrollX;
    private float baseY;
    private int fontSize;
    private float textWidth;
    private float textHeight;
    private int fontColor;
    private int backgroundColor;
    private int screenWidth;
    private int screenHeight;
    /**
     * Initial value only; parseFontSize overwrites it with a dp-based value on every bind.
     */
    private int padding = 21;

    /**
     * Pixels moved per drawn frame, so the real speed depends on frame rate.
     */
    private int scrollSpeed;

    private boolean scrolling = false;
    private boolean hasStroke = false; // 字体是否有描边
    private Paint backgroundPaint = new Paint();
    private Rect bounds = new Rect();
    private TextPaint textPaint = new TextPaint();
    private TextPaint strokePaint = new TextPaint();

    private DanmakuCommand command;

    /**
     * Set false at the start of bind and true only after layouts and bounds exist; doDraw returns
     * early until then.
     */
    private boolean ready = false;

    TextDanmakuItem(Context context) {
        this.context = context;
    }

    private void updateBounds() {
        // Starting at screenWidth places scrolling text just past the right edge, so it slides in.
        scrollX = screenWidth;
        if (location == LOCATION_TOP) {
            baseY = padding;
        } else if (location == LOCATION_MIDDLE) {
            // Example: screenHeight 1000 and textHeight 60 give baseY 470, which centres the line
            // vertically.
            baseY = (screenHeight - textHeight) / 2f;
        } else {
            baseY = screenHeight - padding - textHeight;
        }
        bounds.left = 0;
        bounds.right = screenWidth;
        // The band extends padding pixels above and below the text, e.g. baseY 470, textHeight 60,
        // padding 33 gives top 437 and bottom 563.
        bounds.top = (int) (baseY - padding);
        bounds.bottom = (int) (baseY + textHeight + padding);
    }

    private int dpToPx(Context context, float dpValue) {
        if (context == null) {
            // Without a Context there is no density, so the value is truncated to an int and
            // doubled.
            return (int) dpValue * 2;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 11 dp at density 3 gives 33.5, which becomes 33.
        return (int) (dpValue * scale + 0.5f);
    }

    private static int measureTextHeight(TextPaint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int offset = 2;
        // Height runs from the font's top to its descent, rounded up, plus 2 px of slack.
        return (int) Math.ceil(fm.descent - fm.top) + offset;
    }

    private void parseCommand(DanmakuCommand command) {
        // Each field falls back to a default when empty; unknown non-empty values are handled by
        // the individual parse methods.
        this.action = TextUtils.isEmpty(command.getAction()) ? "push" : command.getAction();
        this.content = normalizeContent(command.getContent());
        this.location = parseLocation(TextUtils.isEmpty(command.getLocation()) ? "top" : command.getLocation());
        // Only the value 1 turns scrolling on; any other value gives static text.
        this.scrolling = command.getScroll() == 1;
        this.fontSize = parseFontSize(TextUtils.isEmpty(command.getFontSize()) ? "middle" : command.getFontSize());
        this.fontColor = parseColor(TextUtils.isEmpty(command.getFontRGB()) ? "#FFFFFF" : command.getFontRGB());
        this.scrollSpeed = parseSpeed(TextUtils.isEmpty(command.getScrollSpeed()) ? "middle" : command.getScrollSpeed());
        // The background alpha is a percentage 0..100 that parseAlpha scales to 0..255; it
        // defaults to 0, a fully transparent band.
        int alpha = parseAlpha(TextUtils.isEmpty(command.getBackgroundAlpha()) ? "0" : command.getBackgroundAlpha());
        // The black outline is drawn only when no background colour is given, keeping text
        // readable without a band.
        hasStroke = TextUtils.isEmpty(command.getBackgroundRGB());
        int bgRgb = parseColor(TextUtils.isEmpty(command.getBackgroundRGB()) ? "#FFFFFF" : command.getBackgroundRGB());
        // Keeps bgRgb's colour channels and replaces its alpha; e.g. alpha 127 with "#000000"
        // yields 0x7F000000.
        backgroundColor = (alpha << 24) + (bgRgb & 0xffffff);
    }

    private int parseAlpha(String alpha) {
        int alphaRes = 255;
        try {
            int temp = Integer.valueOf(alpha);
            // Example: "50" gives 50 / 100 * 255 = 127.5, truncated to 127.
            alphaRes = (int) (temp * 1.0f / 100 * 255);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Text that is not a number yields 255, a fully opaque band.
            alphaRes = 255;
        }
        return alphaRes;
    }

    private String normalizeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Newlines become spaces so the content always lays out as one line.
        return content.replaceAll("\\n", " "); //换行文字替换为空格
    }

    private int parseFontSize(String size) {
        switch (size) {
            case "small":
                // Besides returning the text size in px, each branch also sets the band padding,
                // which updateBounds reads later in bind.
                padding = dpToPx(context, 10);
                return spToPx(context, 17);
            case "middle":
                padding = dpToPx(context, 11);
                return spToPx(context, 21);
            case "big":
                padding = dpToPx(context, 12);
                return spToPx(context, 25);
            default:
                padding = dpToPx(context, 11);
                return spToPx(context, 21);
        }
    }

    private int parseLocation(String location) {
        switch (location) {
            case "top":
                return LOCATION_TOP;
            case "middle":
                return LOCATION_MIDDLE;
            case "bottom":
                return LOCATION_BOTTOM;
        }
        // Unknown locations fall back to top, the same as an empty value.
        return LOCATION_TOP;
    }

    private int parseColor(String rgb) {
        int colorRes = Color.rgb(0, 0, 0);
        try {
            colorRes = Color.parseColor(rgb);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Unparseable colours fall back to opaque black.
            colorRes = Color.rgb(0, 0, 0);
        }
        return colorRes;
    }

    private int parseSpeed(String speed) {
        switch (speed) {
            case "high":
                return 5;
            case "middle":
                return 3;
            case "low":
                return 1;
        }
        // Unknown speeds default to 3 px per frame, the same as middle.
        return 3;
    }

    private void buildLayouts() {
        /**
         * 绘制内容
         */
        textPaint.setAntiAlias(true);
        textPaint.setColor(fontColor);
        textPaint.setTextSize(fontSize);
        textHeight = measureTextHeight(textPaint);

        /**
         * 绘制字体描边
         */
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setTextSize(fontSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        // This condition must match the one in doDraw, since it chooses between a plain layout and
        // one built with an end ellipsis limited to screenWidth.
        if (scrolling && scrollSpeed > 0) {
            // The layout width is the measured text width plus 1 px, so the single line does not
            // wrap.
            textLayout = new StaticLayout(content, textPaint, (int) Layout.getDesiredWidth(content, 0, content.length(), textPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            strokeLayout = new StaticLayout(content, strokePaint, (int) Layout.getDesiredWidth(content, 0, content.length(), strokePaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        } else {
            // The extra arguments request an end ellipsis, with screenWidth passed as the ellipsis
            // width.
            textLayout = new StaticLayout(content, 0, content.length(), textPaint, (int) Layout.getDesiredWidth(content, 0, content.length(), textPaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, TextUtils.TruncateAt.END, screenWidth);
            strokeLayout = new StaticLayout(content, 0, content.length(), strokePaint, (int) Layout.getDesiredWidth(content, 0, content.length(), strokePaint) + 1, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false, TextUtils.TruncateAt.END, screenWidth);
        }
        // textWidth drives wrapping in scrolling mode and centring in static mode.
        textWidth = textLayout.getWidth();

        /**
         * 绘制背景
         */
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    public static int spToPx(Context context, float value) {
        if (context == null) {
            // Same fallback as dpToPx: truncate to an int, then double.
            return (int) value * 2;
        }
        // scaledDensity includes the user's font-scale setting, so text size follows it while
        // padding, which uses density, does not.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((value * scale) + 0.5f);
    }

    @Override
    public void bind(DanmakuCommand command) {
        if (command == null) {
            return;
        }
        // Clearing ready first keeps doDraw from using half-rebuilt layouts or bounds.
        ready = false;
        this.command = command;
        parseCommand(command);
        buildLayouts();
        // Must run after buildLayouts, because the vertical placement needs textHeight.
        updateBounds();
        ready = true;
    }

    @Override
    public void doDraw(Canvas canvas) {
        if (!ready) {
            return;
        }
        // The band is drawn first so the text lands on top of it.
        canvas.drawRect(bounds, backgroundPaint);
        if (scrolling && scrollSpeed > 0) {
            canvas.save();
            canvas.translate(scrollX, baseY);
            // The outline is drawn before the fill, so the coloured glyphs sit over the black
            // stroke.
            if (hasStroke)
                strokeLayout.draw(canvas);
            textLayout.draw(canvas);
            canvas.restore();
            // Position advances once per drawn frame; the host view's continuous invalidate keeps
            // frames coming.
            scrollX -= scrollSpeed;
            // Example: screenWidth 1080, textWidth 300, speed 3 gives scrollX = 1080 - 3n, which
            // first drops below -300 at n = 461 and then wraps.
            if (scrollX < -textWidth) {
                // 文字全部通过屏幕，则从右向左即将绘制
                scrollX = screenWidth;
            }
        } else {
            canvas.save();
            // Text wider than the view starts at the left edge, so its beginning stays visible.
            if (textWidth > screenWidth) {
                scrollX = 0;
            } else {
                // Example: screenWidth 1080 and textWidth 300 give x = 390, centring the text.
                scrollX = (screenWidth - textWidth) / 2;
            }

            canvas.translate(scrollX, baseY);
            if (hasStroke)
                strokeLayout.draw(canvas);
            textLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public float getHeight() {
        return textHeight;
    }

    @Override
    public float getWidth() {
        return textWidth;
    }

    @Override
    public boolean isOut() {
        // True only when scrollX < -textWidth, meaning the whole text is past the left edge.
        return scrollX < 0 && (Math.abs(scrollX) > textWidth);
    }

    @Override
    public void release() {

    }

    @Override
    public void sizeChanged(int w, int h) {
        screenWidth = w;
        screenHeight = h;
        // Rebinding recomputes the layout and position against the new size; before any command
        // has been bound, command is null and bind returns at once.
        bind(command);
    }
}
