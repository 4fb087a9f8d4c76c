/*
 * RecyclerView holder for a message row that looks up its title, icon, red tip image and count
 * views once by id, so binding code can use the public fields directly.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;

public class MessageItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public ImageView redTip;
    public TextView messageCount;
    public MessageItemViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_item_title);
        icon = itemView.findViewById(R.id.iv_item_icon);
        redTip = itemView.findViewById(R.id.iv_item_red_tip);
        messageCount = itemView.findViewById(R.id.tv_item_message_count);
    }
}
