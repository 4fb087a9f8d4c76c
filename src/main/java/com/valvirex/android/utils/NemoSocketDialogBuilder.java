/*
 * Builds AlertDialogs whose positive button is restyled on show with weixin_title_bg text color, a
 * round_corner_clicked background, full width and fixed margins. The dialogs are cancelable by
 * back and outside touch unless changed after create(), which NemoAlertDialog does.
 */
package com.valvirex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvirex.android.R;

public class NemoSocketDialogBuilder extends AlertDialog.Builder {
    /**
     * Kept for loading resources later, inside the show listener.
     */
    private final Context mContext;

    public NemoSocketDialogBuilder(Context context) {
        super(context);
        this.mContext = context;
    }

    public NemoSocketDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    public AlertDialog create() {
        AlertDialog alertDialog = super.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final AlertDialog dialogTmp = (AlertDialog) dialog;
                Button buttonPositive = dialogTmp.getButton(AlertDialog.BUTTON_POSITIVE);
                if (buttonPositive != null) {
                    // Replaced two lines below by setBackgroundResource, so round_corner_clicked
                    // is the background that ends up showing.
                    buttonPositive.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.alertdialog_button_background));
                    buttonPositive.setTextColor(mContext.getResources().getColor(R.color.weixin_title_bg));
                    buttonPositive.setBackgroundResource(R.drawable.round_corner_clicked);
                    // These params take effect only when the button's parent is a LinearLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Raw pixels rather than dp: 80 left and right, 33 top, 30 bottom, so they
                    // look smaller on denser screens.
                    params.setMargins(80, 33, 80, 30);
                    buttonPositive.setLayoutParams(params);
                    buttonPositive.invalidate();
                }
            }
        });

        // NemoAlertDialog sets both back to false after create().
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }


}
