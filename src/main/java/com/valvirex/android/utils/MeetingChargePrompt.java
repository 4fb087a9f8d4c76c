/*
 * Shows a blocking alert when a call ended because a session ran over its time limit. The hang-up
 * reason is compared case-insensitively with two known reasons, each of which picks its own
 * message; any other reason shows nothing.
 */
package com.valvirex.android.utils;

import android.content.Context;

import com.valvirex.android.R;
import com.valvirex.android.view.dialog.MeetingAlertDialog;

public class MeetingChargePrompt {

    private static String REASON_HOME_NEMO_SESSION_EXCEED_LIMIT_TIME = "HOME_NEMO_SESSION_EXCEED_LIMIT_TIME";
    private static String  CONF_SESSION_EXCEED_LIMIT_TIME  = "CONF_SESSION_EXCEED_LIMIT_TIME";

    /**
     * hangUpReason must be non-null, since equalsIgnoreCase is called on it; the dialog cannot be
     * cancelled, and its got-it button is given a null listener.
     */
    public static void prompt(Context ctx, String hangUpReason) {

        if (hangUpReason.equalsIgnoreCase(REASON_HOME_NEMO_SESSION_EXCEED_LIMIT_TIME)) {
            new MeetingAlertDialog(ctx).builder().setTitle(ctx.getString(R.string.dialog_alert_title))
                    .setMsg(ctx.getString(R.string.home_nemo_session_exceed_limit_time))
                    .setPositiveButton(ctx.getString(R.string.guide_i_got_it), null)
                    .setCancelable(false)
                    .show();
        } else if (hangUpReason.equalsIgnoreCase(CONF_SESSION_EXCEED_LIMIT_TIME)) {
            new MeetingAlertDialog(ctx).builder().setTitle(ctx.getString(R.string.dialog_alert_title))
                    .setMsg(ctx.getString(R.string.conf_session_exceed_limit_time))
                    .setPositiveButton(ctx.getString(R.string.guide_i_got_it), null)
                    .setCancelable(false)
                    .show();
        }
    }
}
