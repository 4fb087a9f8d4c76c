package android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the SDK's GLTextureView, with the names its views use for the renderer and
 * the context factory. isUvcCamera marks a view that shows a UVC camera, which draws without a
 * native renderer.
 */
public class GLTextureView extends io.jalrovik.rtc.internal.opengl.GLTextureView {

    public interface Renderer extends io.jalrovik.rtc.internal.opengl.GLRenderer {
    }

    public interface EGLContextFactory extends GLContextFactory {
    }

    protected boolean isUvcCamera;

    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
