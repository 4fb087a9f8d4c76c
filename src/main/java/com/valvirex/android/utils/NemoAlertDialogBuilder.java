/*
 * Builds AlertDialogs that restyle their negative and positive buttons with the
 * dialog_button_background drawable and nemo_black_70 text color each time they are shown. The
 * dialogs close on back or an outside touch unless the caller changes that after create().
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.valvirex.android.R;

public class NemoAlertDialogBuilder extends AlertDialog.Builder {
    /**
     * Kept so the show listener, which runs later, can load drawables and colors.
     */
    private final Context mContext;

    public NemoAlertDialogBuilder(Context context) {
        super(context);
        this.mContext = context;
    }

    public NemoAlertDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    public AlertDialog create() {
        AlertDialog alertDialog = super.create();
        // Styling waits for onShow because an AlertDialog sets up its button views only when it is
        // shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final AlertDialog dialogTmp = (AlertDialog) dialog;
                Button buttonNegative = dialogTmp.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button buttonPositive = dialogTmp.getButton(AlertDialog.BUTTON_POSITIVE);
                // getButton returns null for a button that was never configured on the builder, so
                // each one is checked separately.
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
            }
        });

        // Defaults only; a caller may change them on the returned dialog, as NemoAlertDialog does.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }
}
