/*
 * A ready-to-use popup that lets callers react when its view is ready, without subclassing
 * BasePopup. onViewReady forwards the root view and this popup to the listener set through
 * setViewReadyListener, and onPrepare does nothing.
 */
package com.jalrovik.common.easypop;

import android.content.Context;
import android.view.View;

public class EasyPopBuilder extends BasePopup<EasyPopBuilder> {
    private ViewReadyListener viewReadyListener;

    public static EasyPopBuilder create() {
        return new EasyPopBuilder();
    }

    public static EasyPopBuilder createWithContext(Context context) {
        return new EasyPopBuilder(context);
    }

    @Override
    protected void onPrepare() {

    }

    public EasyPopBuilder() {
    }

    public EasyPopBuilder(Context context) {
        setContext(context);
    }

    @Override
    protected void onViewReady(View root, EasyPopBuilder Easypop) {
        // Without a listener, the ready event is ignored.
        if (viewReadyListener != null) {
            viewReadyListener.onViewReady(root, Easypop);
        }
    }

    public EasyPopBuilder setViewReadyListener(ViewReadyListener viewReadyListener) {
        this.viewReadyListener = viewReadyListener;
        return this;
    }

    public interface ViewReadyListener {
        void onViewReady(View root, EasyPopBuilder Easypop);
    }
}
