/*
 * Keeps one global ViewProvider and ProgressDialogAdapter in static fields, starting from a
 * vertical progress provider and a default adapter, for loading dialogs to read through the
 * getters.
 */
package app.loading;

import app.dialog.DefaultLoadingAdapter;
import app.dialog.ProgressDialogAdapter;
import app.dialog.VerticalProgressViewProvider;
import app.dialog.ViewProvider;

/**
 * 管理加载属性
 * 全局设置和自定义设置
 */
public class LoadingManager {

    private static final ViewProvider defaultLoader =new VerticalProgressViewProvider();

    private static final ProgressDialogAdapter defaultAdapter = new DefaultLoadingAdapter();

    private static ViewProvider loader = defaultLoader;

    private static ProgressDialogAdapter adapter = defaultAdapter;

    /**
     * Installs new instances rather than the defaultLoader and defaultAdapter objects, so after
     * reset the getters return objects of the same classes but not the ones held at startup.
     */
    public static void reset() {
        configure(new VerticalProgressViewProvider(),new DefaultLoadingAdapter());
    }

    public static ProgressDialogAdapter getAdapter() {
        return adapter;
    }

    public static ViewProvider getLoader() {
        return loader;
    }

    /**
     * 全局设置视图，传入 null 的参数保持原值
     */
    public static void configure(ViewProvider each, ProgressDialogAdapter adapter) {
        if (each != null) {
            loader = each;
        }
        if (adapter != null) {
            LoadingManager.adapter = adapter;
        }
    }
}
