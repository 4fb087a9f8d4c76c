/*
 * Tracks at most one dialog in the static current field. showDialog and show(Context) first
 * dismiss the tracked one, then build a new manager whose Dialog comes from the given
 * ProgressDialogAdapter. Building does not display the dialog: the caller calls show(), and the
 * static cancel() dismisses it and forgets it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import app.dialog.ProgressDialogAdapter;
import app.loading.LoadingManager;

public class DialogManager2 implements DialogBuilder {

    private static DialogManager2 current;

    private Dialog dialog;
    private ProgressDialogAdapter style;

    public DialogManager2(Context context, ProgressDialogAdapter style) {
        this.dialog = style.createDialog(context);
        this.style = style;
        int layoutRes = style.getLayoutRes();
        // Only a positive value from getLayoutRes is applied as the window animation style; 0
        // leaves the window's own animations in place.
        if (layoutRes > 0) {
            dialog.getWindow().setWindowAnimations(layoutRes);
        }
    }

    public static void cancel() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }

    /**
     * Unwraps one ContextWrapper layer with getBaseContext, then returns true only if the result
     * is an Activity that is not finishing; show and dismiss do nothing when this is false.
     */
    private boolean isActivityValid() {
        if (dialog != null) {
            Context context = dialog.getContext();
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }

            if (context != null && context instanceof Activity) {
                return !((Activity) context).isFinishing();
            }
        }
        return false;
    }

    public static DialogManager2 show(Context context) {
        return showDialog(context, LoadingManager.getAdapter());
    }

    public static DialogManager2 showDialog(Context context, ProgressDialogAdapter style) {
        cancel();
        return (current = new DialogManager2(context, style));
    }

    @Override
    public void show() {
        if (isActivityValid()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public DialogBuilder setMessage(CharSequence message) {
        this.style.setMessage(dialog, message);
        return this;
    }

    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    @Override
    public Dialog create() {
        return this.dialog;
    }

    public void dismiss() {
        if (isActivityValid()) {
            if (dialog.isShowing()) {
                // Uses cancel rather than dismiss, so any cancel listener set on the dialog runs
                // as well.
                dialog.cancel();
            }
        }
    }
}
