package com.jalrovik.app.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Presenter of an MVP screen. It holds its context and, between attachView and the screen's
 * destruction, its view only weakly, so a presenter kept by a pending callback leaks neither.
 */
public abstract class BasePresenter {

    protected WeakReference<Context> contextRef;

    /**
     * Empty until attachView, and cleared again when the screen is destroyed.
     */
    protected ViewReference viewRef = new ViewReference(null);

    public BasePresenter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Called by the screen once its view exists. Subclasses that keep the view typed read it back
     * with viewRef.get().
     */
    public void attachView(BaseView view) {
        viewRef = new ViewReference(view);
    }

    /**
     * Called when the screen is destroyed, after which the presenter must not call its view.
     */
    protected abstract void detachView();

    /**
     * The base screens call this on destroy: the subclass lets go of its view, then the reference
     * is cleared.
     */
    final void detach() {
        detachView();
        viewRef.clear();
    }

    /**
     * A weak reference to the attached view that hands it back as the view type the caller keeps.
     */
    protected static class ViewReference {
        private final WeakReference<BaseView> ref;

        ViewReference(BaseView view) {
            ref = new WeakReference<>(view);
        }

        /**
         * The attached view, or null once it is detached or collected.
         */
        @SuppressWarnings("unchecked")
        public <V extends BaseView> V get() {
            return (V) ref.get();
        }

        void clear() {
            ref.clear();
        }
    }
}
