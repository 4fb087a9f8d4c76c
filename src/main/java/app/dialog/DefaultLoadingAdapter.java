package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog used unless LoadingManager is configured otherwise: the platform's spinning
 * progress dialog with a message.
 */
public class DefaultLoadingAdapter implements ProgressDialogAdapter<ProgressDialog> {

    /**
     * No window animation of its own.
     */
    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public ProgressDialog createDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void setMessage(ProgressDialog dialog, CharSequence message) {
        dialog.setMessage(message);
    }
}
