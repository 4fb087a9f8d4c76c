package com.dalralia.chat.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells its listener when the soft keyboard of an activity opens or closes, with the keyboard's
 * height (0 when closed). The keyboard counts as open while it hides more than a quarter of the
 * window.
 */
public class KeyBoardObserver {

    public interface KeyBoardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private KeyBoardListener listener;
    private boolean shown;

    public KeyBoardObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int rootHeight = rootView.getHeight();
                int hidden = rootHeight - visible.bottom;
                if (hidden > rootHeight / 4) {
                    if (!shown) {
                        shown = true;
                        if (listener != null) {
                            listener.keyBoardShow(hidden);
                        }
                    }
                } else if (shown) {
                    shown = false;
                    if (listener != null) {
                        listener.keyBoardHide(0);
                    }
                }
            }
        });
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.listener = listener;
    }
}
