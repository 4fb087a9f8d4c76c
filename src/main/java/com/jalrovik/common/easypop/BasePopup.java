package com.jalrovik.common.easypop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up by chained calls and built by apply(). apply() also measures the content,
 * so its sizes can be read before the popup is shown. While a popup shown through showAsDropDown
 * is up, the window behind it can be dimmed.
 *
 * @param <T> the concrete popup, which every setter returns
 */
public abstract class BasePopup<T extends BasePopup<T>> {

    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private boolean focusable = true;
    private boolean outsideTouchable = true;
    private boolean backgroundDimEnable;
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;
    private ViewGroup dimmedRoot;
    private ColorDrawable dimDrawable;
    private PopupWindow.OnDismissListener onDismissListener;

    /**
     * Runs first in apply(), before the window is made.
     */
    protected abstract void onPrepare();

    /**
     * Runs last in apply(), with the content view and this popup.
     */
    protected abstract void onViewReady(View root, T popup);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * The activity whose window the dim covers; without one the anchor's root view is dimmed.
     */
    public T setContext(Context context) {
        this.context = context;
        return self();
    }

    public T setContentView(View contentView) {
        this.contentView = contentView;
        return self();
    }

    public T contentView(View contentView) {
        return setContentView(contentView);
    }

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return self();
    }

    /**
     * true lets a touch outside the popup close it.
     */
    public T setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return self();
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        focusable = enable;
        outsideTouchable = enable;
        return self();
    }

    public T setBackgroundDimEnable(boolean enable) {
        this.backgroundDimEnable = enable;
        return self();
    }

    /**
     * 0 (clear) to 1 (opaque).
     */
    public T setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return self();
    }

    public T setDimColor(int dimColor) {
        this.dimColor = dimColor;
        return self();
    }

    /**
     * Builds the window around the content view, which must be set.
     */
    public T apply() {
        onPrepare();
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // Outside touches reach the window only when it has a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setOnDismissListener(this::onDismiss);
        onViewReady(contentView, self());
        return self();
    }

    public T build() {
        return apply();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Heard after the popup closes, however it closes.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        if (backgroundDimEnable) {
            applyDim(context instanceof Activity
                    ? (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView()
                    : (ViewGroup) anchor.getRootView());
        }
        popupWindow.showAsDropDown(anchor, xOffset, yOffset);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void applyDim(ViewGroup root) {
        dimDrawable = new ColorDrawable(dimColor);
        dimDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
        dimDrawable.setAlpha((int) (255 * dimValue));
        root.getOverlay().add(dimDrawable);
        dimmedRoot = root;
    }

    private void onDismiss() {
        if (dimmedRoot != null) {
            ViewOverlay overlay = dimmedRoot.getOverlay();
            overlay.remove(dimDrawable);
            dimmedRoot = null;
            dimDrawable = null;
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
