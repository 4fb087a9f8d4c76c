/*
 * Builds a popup list from string items plus a cancel row and reports choices through
 * MenuCallback. The constructor inflates the layout, adds one XYPopupMenuItem per item and creates
 * a full-width PopupWindow, and show then places it at the bottom centre. Item rows report their
 * index. Cancel reports items.length, or 0 when items is null, and any dismissal reports
 * onDismissed. dimWindow and restoreWindowAlpha set the activity window alpha to 0.5 and 1;
 * nothing here calls them, so dimming lasts until restoreWindowAlpha runs.
 */
package app.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ArrayRes;

import com.jalrovik.common.R;
import com.jalrovik.common.widget.popup.XYPopupMenuItem;

public class PopupMenu {

    private PopupWindow popupWindow;

    public interface MenuCallback {
        void onItemSelected(int position);
        void onDismissed();
    }

    /**
     * Resolves the string array resource and then builds the popup from those strings.
     */
    public PopupMenu(Activity activity, @ArrayRes int stringsArrayId, MenuCallback callback) {
        this(activity, activity.getResources().getStringArray(stringsArrayId), callback);
    }

    public PopupMenu(Activity activity, String[] items, MenuCallback callback) {
        setupPopup(activity, items, callback);
    }

    private void setupPopup(Activity activity, String[] items, MenuCallback callback) {

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popup_window_menu, null);

        LinearLayout groupLayout = (LinearLayout) view.findViewById(R.id.popup_menu_group_ll);
        TextView cancel = (TextView) view.findViewById(R.id.popup_menu_item_cancel);

        // A null array adds no rows but still builds the cancel row and window.
        if(items != null)
        for (int i = 0; i < items.length; i++) {
            XYPopupMenuItem menuItem = new XYPopupMenuItem(activity);
            menuItem.setText(items[i]);
            // Without a callback, rows get no click listener, so tapping them does nothing.
            if (callback != null) {
                // Copied into a final local because the loop variable cannot be captured. For the
                // items {"A","B"}, the rows report 0 and 1.
                final int position = i;
                menuItem.setTextViewOnClickListener(v -> onItemClicked(callback, position, v));
            }
            groupLayout.addView(menuItem);
        }
        // With three items, cancel reports 3, one past the last row index, so it differs from a
        // real choice. With null items it reports 0, the same index the first row would have.
        if (items != null)
            cancel.setOnClickListener(v -> onCancelClickedWithItems(callback, items, v));
        else
            cancel.setOnClickListener(v -> onCancelClickedNoItems(callback, v));

        // The final true makes the window focusable, so it takes input focus and the back key
        // dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.XYPopupMenu_anim_style);
        // Fires on every dismissal, whether through dismiss() or the window closing on its own, so
        // onDismissed also follows a cancel tap only if something dismisses the popup.
        popupWindow.setOnDismissListener(()-> onPopupDismissed(callback));
    }

    /**
     * Attached only when callback is non-null, so no null check is needed here.
     */
    private static void onItemClicked(MenuCallback callback, int position, View v) {
        callback.onItemSelected(position);
    }

    private static void onCancelClickedWithItems(MenuCallback callback, String[] items, View v) {
        if (callback != null) callback.onItemSelected(items.length);
    }

    private static void onCancelClickedNoItems(MenuCallback callback, View v) {
        if (callback != null) callback.onItemSelected(0);
    }

    private static void onPopupDismissed(MenuCallback callback) {
        if (callback != null) callback.onDismissed();
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    public void restoreWindowAlpha(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Zero offsets with BOTTOM and CENTER_HORIZONTAL pin the popup to the bottom edge of the
     * window that contains the given view.
     */
    public void show(View view) {
        if (popupWindow != null)
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, not of the popup. It stays at 0.5 until
     * restoreWindowAlpha resets it to 1.
     */
    public void dimWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

}
