/*
 * Shows one video source on a GLTextureView through a native OpenGL ES 2 renderer, passing the
 * isContent flag on to each draw. A renderer is attached only when the UVC flag is false. The view
 * builds its own renderer in init, which runs from the isInit constructor or from
 * setFloatGLRender, or it takes one through setGLRender. Only the first renderer stored is kept.
 * When the surface is created, the render thread records its id in glTid and restarts the native
 * renderer.
 */
package com.valvirex.android.activity.call.view.svc;

import android.content.Context;
import android.graphics.Bitmap;
import android.log.L;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GLTextureView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import vulture.module.call.nativemedia.NativeOpenGLES2Renderer;

public class OpenGLTextureView extends GLTextureView {
    private static final String TAG = "OpenGLTextureView";

    private volatile String sourceID;
    private NativeOpenGLES2Renderer jniRender;
    private volatile boolean isContent;
    /**
     * The id of the thread that draws, known once the surface exists; 0 before.
     */
    private volatile long glTid;

    /**
     * Attaches no renderer; one is attached only by a later setFloatGLRender or setGLRender call.
     */
    public OpenGLTextureView(Context context) {
        super(context);
    }

    public OpenGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When the UVC flag is set this leaves jniRender null, so a later setFloatGLRender runs init
     * again.
     */
    private void init() {
        L.i(TAG, "init");
        if (!isUvcCamera) {
            jniRender = new NativeOpenGLES2Renderer();
            setEGLContextFactory(new ContextFactory());
            setEGLContextClientVersion(2);
            setRenderer(new Renderer(jniRender));
            // render only when requested
            setRenderMode(0);
        }
    }

    public long getGLTid() {
        return glTid;
    }

    public String getSourceID() {
        return sourceID;
    }

    public boolean isContent() {
        return isContent;
    }

    public void setContent(boolean isContent) {
        L.i(TAG, "setContent:" + isContent);
        this.isContent = isContent;
    }


    /**
     * Creates the view's own renderer once; after jniRender is set, further calls do nothing.
     */
    public void setFloatGLRender() {
        L.i(TAG, "setFloatGLRender jniRender: " + jniRender);
        if (jniRender == null) {
            init();
        }
    }

    /**
     * Ignores null and any renderer offered after one is stored. With the UVC flag set, the
     * renderer is still stored, so later calls are refused even though nothing was attached.
     */
    public void setGLRender(NativeOpenGLES2Renderer render) {
        if (jniRender != null || render == null) {
            return;
        }
        jniRender = render;
        if (!isUvcCamera) {
            setEGLContextFactory(new ContextFactory());
            setEGLContextClientVersion(2);
            setRenderer(new Renderer(jniRender));
            // render only when requested
            setRenderMode(0);
        }
    }


    public void setSourceID(String sourceID) {
        L.i(TAG, "setSourceID:" + sourceID);
        this.sourceID = sourceID;
    }

    /**
     * Changes only the flag; a renderer that is already attached stays attached.
     */
    public void updateCamrea(boolean  isUVC) {
        isUvcCamera = isUVC;
    }

    /**
     * Sets the UVC flag without attaching a renderer.
     */
    public OpenGLTextureView(Context context, boolean isUVC) {
        super(context);
        this.isUvcCamera = isUVC;
    }

    /**
     * With isInit true, init runs at once using the flag just set.
     */
    public OpenGLTextureView(Context context, boolean isUVC, boolean isInit) {
        super(context);
        this.isUvcCamera = isUVC;
        if (isInit) {
            init();
        }
    }

    private class Renderer implements GLTextureView.Renderer {
        private int viewWidth, viewHeight;
        private NativeOpenGLES2Renderer jniRender;

        Renderer(NativeOpenGLES2Renderer jniRender) {
            this.jniRender = jniRender;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (!TextUtils.isEmpty(sourceID)) {
                // An empty or null sourceID clears the surface instead of drawing.
                jniRender.draw(sourceID, isContent, viewWidth, viewHeight);
            } else {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            viewWidth = width;
            viewHeight = height;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs on the render thread, so this records that thread's id for getGLTid.
            glTid = Thread.currentThread().getId();
            if (null != jniRender) {
                // A non-zero native object means the renderer was initialized for an earlier
                // surface, so it is uninitialized before init runs again.
                if (jniRender.getNativeObject() != 0) {
                    jniRender.uninit();
                }
                jniRender.init();
            }
        }

        /**
         * Reads back the current framebuffer like saveBitmap in OpenGLES2View, with the same red
         * and blue swap and vertical flip, but returns the Bitmap instead of writing a file.
         */
        protected Bitmap takeShot(GL10 gl) {
            int w = viewWidth;
            int h = viewHeight;
            int bitmapBuffer[] = new int[w * h];
            // Four bytes per pixel for GL_RGBA with GL_UNSIGNED_BYTE, read in native byte order.
            ByteBuffer intBuffer = ByteBuffer.allocateDirect(w * h * 4);
            intBuffer.order(ByteOrder.nativeOrder());
            gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
            int bitmapData[] = bitmapBuffer;
            IntBuffer ib = intBuffer.asIntBuffer();
            ib.get(bitmapData);
            // Swap the red and blue channels (RGBA -> ARGB)
            for (int i = 0; i < bitmapData.length; i++) {
                bitmapData[i] = (bitmapData[i] & 0xff00ff00) | ((bitmapData[i] & 0x000000ff) << 16) | ((bitmapData[i] & 0x00ff0000) >> 16);
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // GL rows start at the bottom, so write them flipped
            bitmap.setPixels(bitmapData, bitmapData.length - w, -w, 0, 0, w, h);
            return bitmap;
        }
    }

    private static class ContextFactory implements GLTextureView.EGLContextFactory {

        /**
         * The EGL attribute key for the client API version; the list below asks for ES 2 and ends
         * with EGL_NONE.
         */
        private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            int[] attribsList = new int[]{
                    EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL10.EGL_NONE
            };
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribsList);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

}
