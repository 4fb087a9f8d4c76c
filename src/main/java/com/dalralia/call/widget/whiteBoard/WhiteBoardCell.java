package com.dalralia.call.widget.whiteBoard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dalralia.call.manager.whiteboard.PalettePresenter;
import com.dalralia.call.manager.whiteboard.PaletteViewHelper;
import com.dalralia.call.widget.annotation.PaletteView;

import app.json.JsonUtils;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.model.annotation.ClearAllLineMessage;

/**
 * The meeting whiteboard: the board page given by its URL, with a drawing layer on top. While a
 * pen is chosen, touches draw with it; otherwise taps and double taps go to the gesture listener.
 */
public class WhiteBoardCell extends FrameLayout {

    private final WebView boardView;
    private final PaletteView paletteView;
    private final PaletteViewHelper penHelper;
    private GestureDetector gestureDetector;
    private boolean drawing;

    @SuppressLint("SetJavaScriptEnabled")
    public WhiteBoardCell(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        boardView = new WebView(context);
        boardView.getSettings().setJavaScriptEnabled(true);
        addView(boardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        paletteView = new PaletteView(context);
        paletteView.setEnableDraw(false);
        addView(paletteView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        penHelper = new PaletteViewHelper(paletteView);
        // A stroke drawn here goes to the others on the board.
        PalettePresenter linePresenter = new PalettePresenter(paletteView);
        paletteView.setOnDrawListener(line ->
                XYRTCEngineProvider.getEngine().sendWhiteboardMsg(linePresenter.toLineMessage(line).toJson()));
    }

    public void setUrl(String url) {
        boardView.loadUrl(url);
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(getContext(), listener);
        gestureDetector.setOnDoubleTapListener(listener);
    }

    /**
     * Picks the pen and turns drawing on.
     */
    public void startDraw(PenType penType, int color) {
        drawing = true;
        penHelper.applyPen(penType, color);
        paletteView.setEnableDraw(true);
    }

    /**
     * Picks the pen for the next drawing without starting it.
     */
    public void changePen(PenType penType, int color) {
        penHelper.applyPen(penType, color);
    }

    public void stopDraw() {
        drawing = false;
        paletteView.setEnableDraw(false);
    }

    /**
     * Wipes the board, here and for the others on it.
     */
    public void clear() {
        paletteView.clearAll();
        XYRTCEngineProvider.getEngine().sendWhiteboardMsg(JsonUtils.toJson(new ClearAllLineMessage()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a pen the drawing layer must not swallow the taps.
        return !drawing;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
