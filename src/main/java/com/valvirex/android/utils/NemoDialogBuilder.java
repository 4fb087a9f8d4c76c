/*
 * Builds AlertDialogs whose positive button, if present, gets the alertdialog_button_background
 * drawable and the jalrovik_main_blue text color when shown; negative and neutral buttons keep the
 * theme's styling. The dialogs are cancelable by back and outside touch unless the caller changes
 * that after create().
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.valvirex.android.R;

public class NemoDialogBuilder extends AlertDialog.Builder {
    private final Context mContext;

    public NemoDialogBuilder(Context context) {
        super(context);
        this.mContext = context;
    }

    public NemoDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    public AlertDialog create() {
        AlertDialog alertDialog = super.create();
        // Runs at show time because the button views do not exist before the dialog is displayed.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final AlertDialog dialogTmp = (AlertDialog) dialog;
                Button buttonPositive = dialogTmp.getButton(AlertDialog.BUTTON_POSITIVE);
                // Null when no positive button was set, as when NemoAlertDialog supplies a custom
                // view with its own button.
                if (buttonPositive != null) {
                    buttonPositive.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.alertdialog_button_background));
                    buttonPositive.setTextColor(mContext.getResources().getColor(R.color.jalrovik_main_blue));
                    buttonPositive.invalidate();
                }


            }
        });

        // NemoAlertDialog turns both flags off again right after create().
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }


}
