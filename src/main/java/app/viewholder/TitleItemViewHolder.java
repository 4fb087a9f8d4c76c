/*
 * Holder for a title row that caches only the title text and icon, using the same ids as the
 * message row holder.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;

public class TitleItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView icon;
    public TitleItemViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_item_title);
        icon = itemView.findViewById(R.id.iv_item_icon);
    }
}
