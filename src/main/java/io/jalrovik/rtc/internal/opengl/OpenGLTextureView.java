/*
 * Shows frames from a native OpenGL ES 2 renderer inside a GLTextureView. Construction installs an
 * EGL context factory, the ES 2 client version and a TextureRenderer, then switches to on-request
 * rendering, so frames appear only after requestRender. On each frame the renderer reads sourceID
 * and isContent and passes them, with the size stored by onSurfaceChanged, to the native draw
 * call. A null or empty sourceID only clears the surface.
 */
package io.jalrovik.rtc.internal.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.log.L;
import android.os.Environment;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

import vulture.module.call.nativemedia.NativeOpenGLES2Renderer;

public class OpenGLTextureView extends GLTextureView {

    private static final String TAG = "OpenGLTextureView";

    /**
     * One native renderer per view, shared with the TextureRenderer created in init.
     */
    private NativeOpenGLES2Renderer jniRender = new NativeOpenGLES2Renderer();

    /**
     * Volatile so that a value set on another thread is seen by the renderer on its next frame.
     */
    private volatile String sourceID;

    private volatile boolean isContent;

    private Context mContext;

    public OpenGLTextureView(Context context) {
        super(context);
        mContext = context;

        init();
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setContent(boolean content) {
        isContent = content;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public OpenGLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    public void init() {
        setEGLContextFactory(new EglContextFactory());
        setEGLContextClientVersion(2);
        setRenderer(new TextureRenderer(jniRender));
        // render only on request
        setRenderMode(0);
    }

    @Override
    public void requestRender() {
        super.requestRender();
    }

    private static class EglContextFactory implements GLTextureView.GLContextFactory {
        private static int CONTEXT_CLIENT_VERSION = 0x3098;

        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // The pair {CONTEXT_CLIENT_VERSION, 2}, terminated by EGL_NONE, requests an ES 2
            // context, and EGL_NO_CONTEXT makes it share resources with no other context.
            int[] attrib_list = {CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    private class TextureRenderer implements GLRenderer {
        private NativeOpenGLES2Renderer nativeRenderer;

        private int width;
        private int height;

        TextureRenderer(NativeOpenGLES2Renderer renderer ) {
            this.nativeRenderer = renderer;
        }

        /**
         * Reads the framebuffer into an ARGB_8888 Bitmap at the size last given to
         * onSurfaceChanged, so that call must come first. For a 1280x720 surface the buffer holds
         * 1280*720*4 = 3,686,400 bytes.
         */
        protected Bitmap captureBitmap(GL10 mGL) {
            final int mWidth = this.width;
            final int mHeight = this.height;
            int glWidth = mWidth;
            int glHeight = mHeight;

            ByteBuffer buffer = ByteBuffer.allocateDirect(glWidth * glHeight * 4);
            buffer.order(ByteOrder.nativeOrder());
            mGL.glReadPixels(0, 0, glWidth, glHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
            int[] pixelArray = new int[glWidth * glHeight];
            // On a little-endian device each RGBA byte quad reads as 0xAABBGGRR, and the loop
            // swaps the outer colour bytes to get ARGB. For example, opaque red reads as
            // 0xFF0000FF and becomes 0xFFFF0000.
            buffer.asIntBuffer().get(pixelArray);
            for (int pixel = 0; pixel < glWidth * glHeight; pixel++) {
                int r = (pixelArray[pixel] & 0xFF) << 16;    /* Move blue to red. */
                int g = pixelArray[pixel] & 0xFF00;          /* Keep green. */
                int b = (pixelArray[pixel] & 0xFF0000) >> 16;/* Move red to blue. */
                int a = pixelArray[pixel] & 0xFF000000;      /* Keep alpha. */
                pixelArray[pixel] = a | r | g | b;
            }

            // For a 4x3 surface the offset is 8 and the stride is -4, so source pixels 8 to 11
            // fill the bitmap's top row.
            Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            // GL rows are bottom-up, so copy them in reverse order
            bitmap.setPixels(pixelArray, glWidth * glHeight - glWidth,
                    -glWidth, 0, 0, glWidth, glHeight);

            return bitmap;
        }




        @Override
        public void onDrawFrame(GL10 gl) {
            // The sourceID is read again on every frame, so a new value takes effect on the next
            // requested render.
            if (sourceIdOf(OpenGLTextureView.this) == null || sourceIdOf(OpenGLTextureView.this).isEmpty()) {
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            } else {
                L.d(String.format("sourceId=%s isContent=%b, viewWidth=%d, viewHeight=%d", sourceIdOf(OpenGLTextureView.this), isContentOf(OpenGLTextureView.this), width, height));
                this.nativeRenderer.draw(sourceIdOf(OpenGLTextureView.this), isContentOf(OpenGLTextureView.this), width, height);
            }


        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

            // Stored for the native draw call and for captureBitmap.
            this.width = width;
            this.height = height;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // The dump path is in the app's external Downloads directory and is handed to the
            // native renderer before init.
            String path = contextOf(OpenGLTextureView.this).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            this.nativeRenderer.setDumpFilePath(path + "/dumpNV12.yuv");
            this.nativeRenderer.init();
        }
    }

    static boolean isContentOf(OpenGLTextureView openGLTextureView) {

        return openGLTextureView.isContent;
    }

    static Context contextOf(OpenGLTextureView openGLTextureView) {

        return openGLTextureView.mContext;
    }

    static String sourceIdOf(OpenGLTextureView openGLTextureView) {

        return openGLTextureView.sourceID;

    }
}
