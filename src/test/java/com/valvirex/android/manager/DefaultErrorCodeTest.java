/*
 * Shows the single-button dialog for an error key once the bundled error code table is loaded,
 * then reads the text the dialog displays.
 */
package com.valvirex.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalralia.call.utils.DialogUtil;
import com.jalrovik.common.widget.dialog.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The error code table bundled with the app (errorcode.json), loaded by AccountManager, gives the
 * message a meeting screen shows for a server's error code.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultErrorCodeTest {

    @Test
    public void meetingDialogShowsTheBundledMessageOfAnErrorCode() throws Exception {
        // The table is loaded before the dialog is shown, because the text the test expects comes
        // from that table.
        AccountManager.getInstance().loadDefaultErrorCode();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        DialogUtil.showSingleButtonDialog(activity, "SIG:422");
        // The dialog is added by a fragment transaction posted to the main looper, so the looper
        // must run before the fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentManager fm = activity.getSupportFragmentManager();
        // The tag is "SingleButtonDialog" followed by the key. If no dialog was added, the lookup
        // gives null and the next line fails.
        MessageDialog dialog = (MessageDialog) fm.findFragmentByTag("SingleButtonDialogSIG:422");
        assertEquals("The call has ended (422)", dialog.getContentView().getText().toString());
    }
}
