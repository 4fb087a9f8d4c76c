package com.valvirex.android.view.dialog;

/**
 * Told when a picture prompt dialog has closed, or was left for the page it points to.
 */
public interface PicturePromptDialogInterface {

    void onDispear();

    void onGoAway();
}
