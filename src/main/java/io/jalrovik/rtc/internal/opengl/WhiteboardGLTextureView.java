/*
 * Declares a GLTextureView subclass whose constructors only call the superclass, installing no
 * renderer or context factory. Its nested Renderer has empty surface and draw callbacks, and its
 * EGLContextFactory returns null from createContext and does nothing in destroyContext.
 */
package io.jalrovik.rtc.internal.opengl;

import android.content.Context;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class WhiteboardGLTextureView extends GLTextureView {



    public WhiteboardGLTextureView(Context context) {
        super(context);

    }

    public WhiteboardGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    /**
     * Both nested classes are inner rather than static, so creating one requires an existing
     * WhiteboardGLTextureView instance.
     */
    public class Renderer implements GLRenderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {

        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {

        }
    }

    public class EGLContextFactory implements GLContextFactory {

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            return null;
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {

        }
    }
}
