/*
 * Runs a renderer on a dedicated thread that owns the EGL display, context and window surface for
 * the view's SurfaceTexture. The view listens to its own surface: the surface arriving, once a
 * renderer is set, starts a GLThread, and its destruction finishes and joins that thread. The
 * public controls only set synchronized flags on the running thread and wake it with notifyAll.
 * The thread reads the context factory, client version and config spec once, at start, so changes
 * to them reach only the next thread.
 */
package io.jalrovik.rtc.internal.opengl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.logging.Logger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A TextureView drawn by a GLRenderer on its own GL thread, in the manner of GLSurfaceView. The
 * thread runs while the view has a surface: it sets up EGL with the context factory, tells the
 * renderer of the surface, and draws once per requestRender (render mode 0) or continuously
 * (render mode 1). onPause stops drawing until onResume.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final Logger LOGGER = Logger.getLogger("GLTextureView");

    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * EGL attribute key for the client API version and EGL renderable-type bit for ES 2, neither
     * of which the EGL10 interface defines.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    /**
     * Creates and destroys the EGL context the renderer draws in.
     */
    public interface GLContextFactory {
        EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

        void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
    }

    private GLRenderer renderer;
    private GLContextFactory contextFactory;
    /**
     * Used only when no context factory is set, as the value of the client-version attribute.
     */
    private int clientVersion = 2;
    /**
     * Bit sizes in the order red, green, blue, alpha, depth, stencil; the default asks for 8-bit
     * colour, no alpha, a 16-bit depth buffer and no stencil.
     */
    private int[] configSpec = {8, 8, 8, 0, 16, 0};
    private int renderMode = RENDERMODE_CONTINUOUSLY;

    /**
     * Non-null from the surface becoming available (with a renderer) until it is destroyed;
     * callers read it once into a local so the null check and the call see the same thread.
     */
    private GLThread glThread;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /**
     * A renderer set after the surface came up starts drawing at once.
     */
    public void setRenderer(GLRenderer renderer) {
        this.renderer = renderer;
        // If the surface arrived before the renderer, onSurfaceTextureAvailable returned without a
        // thread, so it is started here; the null check keeps a second thread from being created.
        if (glThread == null && isAvailable()) {
            onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
        }
    }

    public void setEGLContextFactory(GLContextFactory factory) {
        this.contextFactory = factory;
    }

    public void setEGLContextClientVersion(int version) {
        this.clientVersion = version;
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
        this.configSpec = new int[]{red, green, blue, alpha, depth, stencil};
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        GLThread thread = glThread;
        if (thread != null) {
            // Wakes the thread so a switch to continuous mode starts drawing at once instead of
            // waiting for a request.
            thread.requestRender();
        }
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void requestRender() {
        GLThread thread = glThread;
        if (thread != null) {
            thread.requestRender();
        }
    }

    public void onPause() {
        GLThread thread = glThread;
        if (thread != null) {
            // setPaused also marks a render request, so after onResume one frame is drawn even in
            // when-dirty mode.
            thread.setPaused(true);
        }
    }

    public void onResume() {
        GLThread thread = glThread;
        if (thread != null) {
            thread.setPaused(false);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (renderer == null) {
            return;
        }
        glThread = new GLThread(surface, width, height);
        glThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        GLThread thread = glThread;
        if (thread != null) {
            thread.setSize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLThread thread = glThread;
        // Cleared before stopping so later requests from the view no longer reach the ending
        // thread.
        glThread = null;
        if (thread != null) {
            thread.finish();
            try {
                // Waits until run's finally block has released EGL, so the window surface is gone
                // before true lets the SurfaceTexture be released.
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class GLThread extends Thread {
        private final SurfaceTexture surface;
        private int width;
        private int height;
        /**
         * Both start true so the first pass of the loop calls onSurfaceChanged with the initial
         * size and draws a frame.
         */
        private boolean sizeChanged = true;
        private boolean renderRequested = true;
        private boolean paused;
        private boolean finished;

        GLThread(SurfaceTexture surface, int width, int height) {
            super("GLTextureView");
            this.surface = surface;
            this.width = width;
            this.height = height;
        }

        synchronized void setSize(int width, int height) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
            renderRequested = true;
            notifyAll();
        }

        synchronized void requestRender() {
            renderRequested = true;
            notifyAll();
        }

        synchronized void setPaused(boolean paused) {
            this.paused = paused;
            renderRequested = true;
            notifyAll();
        }

        synchronized void finish() {
            finished = true;
            notifyAll();
        }

        @Override
        public void run() {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            EGLConfig config = chooseConfig(egl, display);
            if (config == null) {
                LOGGER.warning("no EGL config matches");
                egl.eglTerminate(display);
                return;
            }
            // A factory-made context is later destroyed by the same factory in release.
            EGLContext context = contextFactory != null ? contextFactory.createContext(egl, display, config)
                    : egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE});
            EGLSurface eglSurface = egl.eglCreateWindowSurface(display, config, surface, null);
            // Any missing context or surface, or a failed eglMakeCurrent, logs the EGL error and
            // releases whatever was created; the renderer is then never called.
            if (context == null || context == EGL10.EGL_NO_CONTEXT || eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE
                    || !egl.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
                LOGGER.warning("EGL setup failed: 0x" + Integer.toHexString(egl.eglGetError()));
                release(egl, display, context, eglSurface);
                return;
            }
            GL10 gl = (GL10) context.getGL();
            renderer.onSurfaceCreated(gl, config);
            try {
                while (true) {
                    int w;
                    int h;
                    boolean resized;
                    synchronized (this) {
                        // Waits while paused, or in when-dirty mode with no request pending;
                        // continuous mode passes without a request. For example, paused with
                        // renderMode 1 still waits, while not paused with renderMode 0 and
                        // renderRequested true draws once. finish ends any wait.
                        while (!finished && (paused || !(renderRequested || renderMode == RENDERMODE_CONTINUOUSLY))) {
                            wait();
                        }
                        if (finished) {
                            break;
                        }
                        // Takes the request and size under the lock, then calls the renderer
                        // outside it, so setSize, requestRender and finish never block on a frame
                        // being drawn.
                        renderRequested = false;
                        resized = sizeChanged;
                        sizeChanged = false;
                        w = width;
                        h = height;
                    }
                    // onSurfaceChanged runs only after a size change and always before the frame
                    // drawn with that size.
                    if (resized) {
                        renderer.onSurfaceChanged(gl, w, h);
                    }
                    renderer.onDrawFrame(gl);
                    egl.eglSwapBuffers(display, eglSurface);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                // Runs both when finish breaks the loop and on interrupt.
                release(egl, display, context, eglSurface);
            }
        }

        private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] attributes = {
                    EGL10.EGL_RED_SIZE, configSpec[0],
                    EGL10.EGL_GREEN_SIZE, configSpec[1],
                    EGL10.EGL_BLUE_SIZE, configSpec[2],
                    EGL10.EGL_ALPHA_SIZE, configSpec[3],
                    EGL10.EGL_DEPTH_SIZE, configSpec[4],
                    EGL10.EGL_STENCIL_SIZE, configSpec[5],
                    EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Asks for at most one matching config; a count of zero means none matched.
            if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] == 0) {
                return null;
            }
            return configs[0];
        }

        private void release(EGL10 egl, EGLDisplay display, EGLContext context, EGLSurface eglSurface) {
            // The context is unbound before the surface and context are destroyed.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
                egl.eglDestroySurface(display, eglSurface);
            }
            if (context != null && context != EGL10.EGL_NO_CONTEXT) {
                if (contextFactory != null) {
                    contextFactory.destroyContext(egl, display, context);
                } else {
                    egl.eglDestroyContext(display, context);
                }
            }
            // The display is terminated last, after everything made on it is destroyed.
            egl.eglTerminate(display);
        }
    }
}
