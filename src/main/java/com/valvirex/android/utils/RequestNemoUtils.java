/*
 * Shows a NemoPromptDialog built from the shared alert title string and the caller's title. Its
 * confirm callback opens a fixed download page, and its cancel callback does nothing.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.valvirex.android.R;
import com.valvirex.android.view.dialog.NemoPromptDialog;

public class RequestNemoUtils {




    /**
     * 弹出下载Dialog
     * @param context
     * @param title
     */
    public static void alertDialogForCrossWorld(final Context context, FragmentManager fragmentManager, String title){
        NemoPromptDialog.newInstance(fragmentManager, new NemoPromptDialog.DialogCallback() {
            @Override
            public void onButtonClicked() {
                // The address is parsed into a Uri and handed to whichever app handles ACTION_VIEW
                // for it, started from the given Context.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://downloads.example/app"));
                context.startActivity(intent);
            }
        }, new NemoPromptDialog.DialogCallback() {
            @Override
            public void onButtonClicked() {

            }
        }, context.getString(R.string.dialog_alert_title), title,
                R.string.go_download, R.string.action_cancel);
    }
}
