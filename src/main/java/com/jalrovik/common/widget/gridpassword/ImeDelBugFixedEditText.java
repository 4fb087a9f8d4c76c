/*
 * Wraps the input connection that the field hands to the soft keyboard, so that deleting
 * characters before the cursor arrives as DEL key presses rather than as a direct text edit.
 */
package com.jalrovik.common.widget.gridpassword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The input field of GridPasswordView. Some soft keyboards delete with deleteSurroundingText and
 * send no DEL key, which an empty field never sees; here each deleted character becomes a DEL key
 * press.
 */
public class ImeDelBugFixedEditText extends AppCompatEditText {

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // With no connection from the base class there is nothing to wrap, and null is passed on.
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only pure backward deletes are rewritten; a delete that also removes text after
                // the cursor, or removes nothing, takes the normal path.
                if (beforeLength > 0 && afterLength == 0) {
                    boolean handled = true;
                    for (int i = 0; i < beforeLength; i++) {
                        // Each character costs a down and an up event; && skips the up when the
                        // down fails, and &= turns the result false if any press failed, so
                        // deleting 2 sends four events.
                        handled &= sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                                && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    }
                    return handled;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
