package com.valvirex.android.view.dialog;

/**
 * Told when a picture prompt dialog has closed.
 */
public interface PicturePromptDialogInterface {

    void onDispear();
}
