/*
 * Holds the process-wide set of native OpenGL ES 2 renderers, one per view id, and builds
 * LayoutResource lists from them for the RTC engine. The list starts empty, so init must run
 * before the lookups or lists return anything.
 */
package vulture.module.call.sdk;

import android.content.Context;
import android.os.Environment;

import io.jalrovik.rtc.model.meeting.LayoutResource;

import java.util.ArrayList;
import java.util.List;

import vulture.module.call.nativemedia.NativeOpenGLES2Renderer;

public class OpenGLRenderManager {

    private static final String TAG = "OpenGLRenderManager";
    private static final int OPENGL_ES_RENDER_COUNT = 9;
    /**
     * OpenGLES 渲染器列表，init 时创建9个
     */
    private List<NativeOpenGLES2Renderer> rendererList = new ArrayList<>();

    private OpenGLRenderManager() {

    }

    public static OpenGLRenderManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the single
     * instance lazily and only once.
     */
    private static class InstanceHolder {
        private static final OpenGLRenderManager INSTANCE = new OpenGLRenderManager();

        static OpenGLRenderManager get() {
            return INSTANCE;
        }
    }

    /**
     * Returns the first renderer with the id, or null when none matches, which is also the case
     * before init.
     */
    public NativeOpenGLES2Renderer getGLRenderByViewId(int viewId) {
        for (NativeOpenGLES2Renderer render :
                rendererList) {
            if (render.getViewId() == viewId) {
                return render;
            }
        }

        return null;
    }

    public int getRenderCount() {
        return rendererList != null ? rendererList.size() : 0;
    }

    public ArrayList<LayoutResource> getRenderResources() {
        ArrayList<LayoutResource> renderResources = new ArrayList<>();
        for (NativeOpenGLES2Renderer render :
                rendererList) {
            LayoutResource resource = new LayoutResource();
            resource.setViewId(render.getViewId());
            renderResources.add(resource);
        }
        return renderResources;
    }

    /**
     * Builds the same one-entry-per-renderer list as getRenderResources, carrying only each view
     * id, in list order.
     */
    public ArrayList<LayoutResource> getRenderResourcesNewsdk() {
        ArrayList<LayoutResource> renderResources = new ArrayList<>();
        for (NativeOpenGLES2Renderer render :
                rendererList) {
            LayoutResource resource = new LayoutResource();
            resource.setViewId(render.getViewId());
            renderResources.add(resource);
        }
        return renderResources;
    }

    /**
     * Returns the live list, so changes made by callers alter the manager's renderers.
     */
    public List<NativeOpenGLES2Renderer> getRendererList() {
        return rendererList;
    }

    /**
     * Creates renderers with view ids 0 to 8 that share one dump file path under the app's
     * external downloads directory. Each further call appends nine more with repeated ids, and
     * getGLRenderByViewId then finds the first.
     */
    public void init(Context context) {
        String downPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() ;
        for (int i = 0; i < OPENGL_ES_RENDER_COUNT; i++) {
            NativeOpenGLES2Renderer render = new NativeOpenGLES2Renderer();
            render.setViewId(i);
            render.setDumpFilePath(downPath + "/dumpNV12.yuv");
            rendererList.add(render);
        }
    }


}
