/*
 * Shows one video source, chosen by setSourceID, on a GLSurfaceView through a native OpenGL ES 2
 * renderer. It redraws only when asked to, and it clears the surface when no source is set.
 * setCapture(true) asks the render thread to read back the next drawn frame and write it as a PNG
 * under the app's external pictures directory. sourceID and capture are volatile because callers
 * write them while the render thread reads them.
 */
package com.valvirex.android.activity.call.view.svc;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.util.AttributeSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import vulture.module.call.nativemedia.NativeOpenGLES2Renderer;

public class OpenGLES2View extends GLSurfaceView {

    private NativeOpenGLES2Renderer jniRender;
    private volatile String sourceID;
    private volatile boolean capture;
    private Context mContext;

    public OpenGLES2View(Context context) {
        super(context);
        jniRender = new NativeOpenGLES2Renderer();
        capture = false;
        mContext = context;
        init();
    }

    public OpenGLES2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        jniRender = new NativeOpenGLES2Renderer();
        capture = false;
        mContext = context;
        init();
    }

    /**
     * GLSurfaceView requires the context factory and client version to be set before setRenderer,
     * and the render mode only after it.
     */
    private void init() {
        setEGLContextFactory(new ContextFactory());
        setEGLContextClientVersion(2);
        setRenderer(new Renderer(jniRender));
        // Frames are drawn only when requestRender is called, not continuously.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    private class Renderer implements GLSurfaceView.Renderer {
        private int viewWidth, viewHeight;
        private NativeOpenGLES2Renderer jniRender;

        Renderer(NativeOpenGLES2Renderer jniRender) {
            this.jniRender = jniRender;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (!StringUtils2.isEmpty(sourceID)) {
                jniRender.draw(sourceID, false, viewWidth, viewHeight);
                // The flag is cleared after one capture, so each setCapture(true) produces at most
                // one screenshot.
                if (capture) {
                    saveBitmap(gl);
                    capture = false;
                }
            } else {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Kept for the native draw call and for the size of the screenshot readback.
            viewWidth = width;
            viewHeight = height;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            String dumpFilePath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            // The native renderer is given its dump file path before init runs.
            jniRender.setDumpFilePath(dumpFilePath + "/dumpNV12.yuv");
            jniRender.init();
        }

        /**
         * Reads the framebuffer just drawn into a w * h int array and converts it to ARGB rows. It
         * then writes videoshot.png, replacing the previous shot each time.
         */
        public void saveBitmap(GL10 gl) {
            int w = viewWidth;
            int h = viewHeight;
            int bitmapBuffer[] = new int[w * h];
            // Four bytes per pixel for GL_RGBA with GL_UNSIGNED_BYTE.
            ByteBuffer intBuffer = ByteBuffer.allocateDirect(w * h * 4);
            intBuffer.order(ByteOrder.nativeOrder());
            gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
            int bitmapData[] = bitmapBuffer;
            IntBuffer ib = intBuffer.asIntBuffer();
            ib.get(bitmapData);
            // Swap the red and blue channels (RGBA -> ARGB)
            for (int i = 0; i < bitmapData.length; i++) {
                // On a little-endian device opaque red reads as 0xFF0000FF; keeping 0xFF000000,
                // moving the low byte up to 0x00FF0000 and moving byte 2 down gives 0xFFFF0000,
                // opaque red in ARGB.
                bitmapData[i] = (bitmapData[i] & 0xff00ff00) | ((bitmapData[i] & 0x000000ff) << 16) | ((bitmapData[i] & 0x00ff0000) >> 16);
            }
            // setPixels below starts at offset length - w, the last GL row, and steps back by w
            // per bitmap row; with w = 2 and h = 2 bitmap row 0 reads ints 2 and 3.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // GL rows start at the bottom, so write them flipped
            bitmap.setPixels(bitmapData, bitmapData.length - w, -w, 0, 0, w, h);

            String shotDirPath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/.vulture";
            File shotDir = new File(shotDirPath);
            // mkdirs does nothing when the directory already exists.
            shotDir.mkdirs();
            File saveFile = new File(shotDirPath, "videoshot.png");
            try {
                // Write failures are caught and ignored.
                FileOutputStream fos = new FileOutputStream(saveFile);
                OutputStream nos = fos;
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, nos);
                nos.flush();
                nos.close();
            } catch (IOException e) {
            }
        }
    }

    private static class ContextFactory implements GLSurfaceView.EGLContextFactory {

        /**
         * The EGL attribute key for the client API version, which EGL10 does not define.
         */
        private static int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // Requests an OpenGL ES 2 context; EGL_NONE ends the attribute list.
            int[] attribsList = new int[] {
                    EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL10.EGL_NONE
            };
            // The new context shares no objects with another context.
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribsList);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }
}
