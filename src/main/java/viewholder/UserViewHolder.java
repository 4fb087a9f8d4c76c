package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;

public class UserViewHolder extends RecyclerView.ViewHolder {

    public RoundedImageView avatarView;
    public TextView nameView;

    public UserViewHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.head_img);
        // This id comes from the com.jalrovik.net R class, not the app's. Both ids must be in the
        // item layout, or the fields are null.
        nameView = itemView.findViewById(com.jalrovik.net.R.id.tv_user_name);
    }

}
