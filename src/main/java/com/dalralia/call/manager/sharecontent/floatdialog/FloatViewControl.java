package com.dalralia.call.manager.sharecontent.floatdialog;

/**
 * Visibility and palette switches for the floating share window view.
 */
public interface FloatViewControl {

    /**
     * visible toolbar
     */
    void setToolbarVisible(boolean isVisible);

    /**
     * enable draw palette
     */
    void setPaletteEnabled(boolean enabled);

    /**
     * enable float view operate layout
     */
    void setFloatLayoutVisible(boolean isVisible);
}
