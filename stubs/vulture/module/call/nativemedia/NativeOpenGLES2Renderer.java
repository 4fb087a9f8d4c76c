/*
 * Stands for the native media engine's OpenGL ES 2 renderer (the engine is not rebuilt). It keeps
 * its view id and init state; as no stream carries frames, draw leaves the surface as it is.
 */
package vulture.module.call.nativemedia;

public class NativeOpenGLES2Renderer {
    private int viewId;
    private long nativeObject;
    private String dumpFilePath;

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setDumpFilePath(String dumpFilePath) {
        this.dumpFilePath = dumpFilePath;
    }

    /**
     * Non-zero between init and uninit.
     */
    public long getNativeObject() {
        return nativeObject;
    }

    public void init() {
        nativeObject = System.identityHashCode(this) | 1L;
    }

    public void uninit() {
        nativeObject = 0;
    }

    public void draw(String sourceId, boolean isContent, int width, int height) {
    }
}
