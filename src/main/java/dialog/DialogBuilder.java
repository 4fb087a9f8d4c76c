/*
 * Builder contract on top of BaseDialog: chainable setters for the message and cancelability, then
 * create returns the Dialog.
 */
package dialog;

import android.app.Dialog;

import app.loading.BaseDialog;

public interface DialogBuilder extends BaseDialog {

    DialogBuilder setMessage(CharSequence message);
    DialogBuilder setCancelable(boolean cancelable);
    Dialog create();
}
