/*
 * Defines the contract for a dialog type D: supply a layout resource, create the dialog from a
 * context, and set its message.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.LayoutRes;

public interface ProgressDialogAdapter<D extends Dialog> {

    @LayoutRes
    int getLayoutRes();

    D createDialog(Context context);

    void setMessage(D dialog, CharSequence message);

}
