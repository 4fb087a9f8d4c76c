/*
 * Forwards a click to onSingleClick only when 300 ms or more have passed since the last forwarded
 * click; clicks inside that window are dropped.
 */
package app.click;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long TIME_DIVIDER_IN_MS = 300;
    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long thisClickTime = System.currentTimeMillis();
        if (thisClickTime - lastClickTime >= TIME_DIVIDER_IN_MS) {
            lastClickTime = thisClickTime;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
