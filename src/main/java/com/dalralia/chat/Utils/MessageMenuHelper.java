package com.dalralia.chat.Utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The menu a long press on a chat message opens next to the message: Copy.
 */
public class MessageMenuHelper {

    public interface MenuActionListener {
        void onCopy();
    }

    private final Context context;

    public MessageMenuHelper(Context context) {
        this.context = context;
    }

    /**
     * Opens the menu at the pressed message view; position and location (its screen position)
     * tell which message it is and where it lies.
     */
    public void show(View anchor, int position, int[] location, MenuActionListener listener) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add(android.R.string.copy);
        menu.setOnMenuItemClickListener(item -> {
            listener.onCopy();
            return true;
        });
        menu.show();
    }
}
