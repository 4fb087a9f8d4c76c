package com.dalralia.call.widget.whiteBoard;

import android.content.Context;
import android.util.AttributeSet;

import io.jalrovik.rtc.internal.opengl.WhiteboardGLTextureView;

/**
 * The app's name for the engine's whiteboard texture view and the listener type its share view
 * takes for it.
 */
public class WhiteBoardTextureView extends WhiteboardGLTextureView {

    public interface WhiteBoardCellListener {
    }

    public WhiteBoardTextureView(Context context) {
        super(context);
    }

    public WhiteBoardTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
