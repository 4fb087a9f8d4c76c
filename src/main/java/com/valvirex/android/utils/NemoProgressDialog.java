/*
 * A ProgressDialog that, each time it is shown, gives any negative, positive or neutral button the
 * dialog_button_background drawable and nemo_black_70 text color. The listener is registered in
 * the constructor, so a caller that sets its own show listener replaces this styling.
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.valvirex.android.R;

/**
 * Desciption:the dialog of progress bar.
 */
public class NemoProgressDialog extends ProgressDialog {

    /**
     * Used at show time to load the drawable and color.
     */
    private final Context mContext;

    public NemoProgressDialog(Context context) {
        super(context);
        this.mContext = context;
        // onShowListener is already assigned here, because field initializers run after
        // super(context) returns and before the rest of the constructor body.
        setOnShowListener(onShowListener);
    }

    private DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // ProgressDialog extends AlertDialog, so this cast holds for the dialog the listener
            // is attached to.
            final AlertDialog dialogTmp = (AlertDialog) dialog;
            // A button is non-null only if it was added with setButton before showing; the rest
            // are skipped.
            Button buttonNegative = dialogTmp.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button buttonPositive = dialogTmp.getButton(AlertDialog.BUTTON_POSITIVE);
            Button buttonNeutral = dialogTmp.getButton(AlertDialog.BUTTON_NEUTRAL);

            if (buttonNegative != null) {
                buttonNegative.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_button_background));
                buttonNegative.setTextColor(mContext.getResources().getColor(R.color.nemo_black_70));
                buttonNegative.invalidate();
            }
            if (buttonPositive != null) {
                buttonPositive.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_button_background));
                buttonPositive.setTextColor(mContext.getResources().getColor(R.color.nemo_black_70));
                buttonPositive.invalidate();
            }
            if (buttonNeutral != null) {
                buttonNeutral.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_button_background));
                buttonNeutral.setTextColor(mContext.getResources().getColor(R.color.nemo_black_70));
                buttonNeutral.invalidate();
            }
        }
    };

}
