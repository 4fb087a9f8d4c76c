/*
 * Stand-in for LoadingBar of the loading library com.dyhdyh.widget.loading (not served here): lays
 * a loading view over a parent view until cancel(parent) takes it away.
 */
package com.dyhdyh.widget.loading.bar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

import app.dialog.ViewProvider;

public class LoadingBar {

    /** The loading view shown in each container, so that cancel finds it. */
    private static final Map<ViewGroup, View> shown = new WeakHashMap<>();

    private final ViewGroup container;
    private final View loadingView;

    private LoadingBar(ViewGroup container, View loadingView) {
        this.container = container;
        this.loadingView = loadingView;
    }

    /** The loading view covers the parent when it is a FrameLayout, else the nearest one above it. */
    public static LoadingBar make(View parent, ViewProvider provider) {
        ViewGroup container = findContainer(parent);
        return new LoadingBar(container, provider.createView(container));
    }

    public static void cancel(View parent) {
        ViewGroup container = findContainer(parent);
        View view = shown.remove(container);
        if (view != null) {
            container.removeView(view);
        }
    }

    private static ViewGroup findContainer(View view) {
        ViewGroup fallback = view instanceof ViewGroup ? (ViewGroup) view : null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FrameLayout) {
                return (ViewGroup) v;
            }
            if (fallback == null && v instanceof ViewGroup) {
                fallback = (ViewGroup) v;
            }
        }
        return fallback;
    }

    /** Clicks on the loading view go to this listener instead of the views under it. */
    public LoadingBar setOnClickListener(View.OnClickListener listener) {
        loadingView.setOnClickListener(listener);
        return this;
    }

    /** Replaces a loading view already shown in the same container. */
    public void show() {
        cancel(container);
        container.addView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shown.put(container, loadingView);
    }
}
