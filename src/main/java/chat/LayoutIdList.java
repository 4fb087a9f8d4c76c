/*
 * Keeps the known chat item layout ids in the shared LAYOUT_IDS array. Each instance also has its
 * own list, filled by addLayout and read back by index with getLayout, which throws for an
 * out-of-range position.
 */
package chat;

import com.valvirex.android.R;

import java.util.ArrayList;
import java.util.List;

public class LayoutIdList {
    public static int[] LAYOUT_IDS = {R.layout.item_chat_accept_layout,
            R.layout.item_chat_send_layout, R.layout.item_emoji_list,
            R.layout.list_participants_item,R.layout.item_chat_system_layout};
    private List<Integer> layoutIds = new ArrayList<>();


    public void addLayout(int layout) {
        layoutIds.add(layout);
    }

    public int getLayout(int position) {
        int layout = layoutIds.get(position);
        return layout;
    }
}
