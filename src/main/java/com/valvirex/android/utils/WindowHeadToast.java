package com.valvirex.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.valvirex.android.R;

/**
 * The notice at the top of the screen that the screen is being shared, shown when the share's
 * floating bar appears.
 */
public class WindowHeadToast {

    private final Context context;

    public WindowHeadToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showCustomToast() {
        Toast toast = Toast.makeText(context, R.string.common_notification_sharing_screen, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }
}
