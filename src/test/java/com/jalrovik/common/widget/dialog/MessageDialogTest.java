/*
 * Tests MessageDialog through its static show helper and its builder. Each test taps one control,
 * then checks the listener counts and that the dialog is gone. The listener is an instance field,
 * and JUnit makes a fresh test instance per method, so the counters start at zero each time.
 */
package com.jalrovik.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.common.R;
import com.valvirex.android.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A MessageDialog's confirm button and close icon each reach the listener, once, and close the
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    private int buttonClicks;
    private int closeClicks;
    private Button clickedButton;

    /**
     * Counts each callback and keeps the button it was given, to prove one call per tap and the
     * right source.
     */
    private final MessageDialog.ConfirmDialogListener listener = new MessageDialog.ConfirmDialogListener() {
        @Override
        public void onButtonClicked(Button button) {
            buttonClicks++;
            clickedButton = button;
        }

        @Override
        public void onCloseClicked(ImageView closeView) {
            closeClicks++;
        }
    };

    @Test
    public void confirmButtonOfAShownAlertReachesItsListener() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        // Arguments run title, content, button text, listener, fragment tag.
        MessageDialog.show(fm, "Alert", "Password reset failed", "OK", listener, "alert");
        // Runs the show transaction so the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        MessageDialog dialog = (MessageDialog) fm.findFragmentByTag("alert");

        assertEquals("Password reset failed",
                ((TextView) dialog.requireView().findViewById(R.id.common_dialog_content)).getText().toString());
        assertEquals("OK", dialog.getPositiveButton().getText().toString());
        SignedInApp.tap(dialog.getPositiveButton());
        // Dismissal is committed through the looper, so it is idled before checking the fragment
        // is gone.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, buttonClicks);
        // The listener must receive the dialog's own positive button instance.
        assertSame(dialog.getPositiveButton(), clickedButton);
        assertEquals(0, closeClicks);
        assertNull(fm.findFragmentByTag("alert"));
    }

    @Test
    public void closeIconOfABuiltDialogReachesTheListenerSetAfterShowing() {
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        MessageDialog dialog = new MessageDialog.ConfirmDialogBuilder()
                .setTitleVisible(false)
                .setContent("Co-chair set")
                .setButtonText("Got it")
                .build();
        // showNow commits at once, so the listener is set on a dialog already showing, and the tap
        // must use the listener current at click time.
        dialog.showNow(fm, "coChair");
        dialog.setListener(listener);
        shadowOf(Looper.getMainLooper()).idle();

        SignedInApp.tap(dialog.requireView().findViewById(R.id.common_dialog_close));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, closeClicks);
        assertEquals(0, buttonClicks);
        // Closing removes the dialog from its fragment manager.
        assertFalse(dialog.isAdded());
    }
}
