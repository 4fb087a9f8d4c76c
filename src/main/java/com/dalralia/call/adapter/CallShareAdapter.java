/*
 * Binds the call's share menu rows from a list of share items and reports taps on enabled rows by
 * adapter position. Each row's title and icon come from its share type, the whiteboard row
 * switches its title while progressing, and the enabled flag decides whether the row is clickable.
 */
package com.dalralia.call.adapter;

import app.viewholder.TitleItemViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.dalralia.call.widget.dialog.CallShareDialog;

import java.util.List;

public class CallShareAdapter extends RecyclerView.Adapter<TitleItemViewHolder> {

    private Context context;

    private List<CallShareDialog.ShareItem> shareItems;
    private OnShareItemClickListener listener;


    public CallShareAdapter(Context context, List<CallShareDialog.ShareItem> shareItems) {
        this.context = context;
        this.shareItems = shareItems;
    }

    /**
     * Reads the holder's current adapter position at tap time; NO_POSITION means the row is being
     * removed or rebound, so the tap is ignored, and with no listener set taps do nothing.
     */
    private void onItemClicked(TitleItemViewHolder holder, View view) {
        if (listener != null) {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION)
                return;
            listener.onItemClick(adapterPosition);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull TitleItemViewHolder holder, int position) {
        CallShareDialog.ShareItem shareItem = shareItems.get(position);
        switch (shareItem.getShareType()) {
            case SHARE_PHOTO:
                holder.title.setText(R.string.button_share_image);
                holder.icon.setImageResource(R.drawable.drawable_share_photo);
                break;
            case SHARE_SCREEN:
                holder.title.setText(R.string.button_share_screen);
                holder.icon.setImageResource(R.drawable.drawable_share_screen);
                break;
            case SHARE_WHITE_BOARD:
                // Only the title toggles here; the whiteboard icon stays the same in both states.
                if (shareItems.get(position).isProgressing()) {
                    holder.title.setText(R.string.button_text_whiteboard_stop);
                } else {
                    holder.title.setText(R.string.button_text_whiteboard);
                }
                holder.icon.setImageResource(R.drawable.drawable_share_whiteboard);
                break;
            case SHARE_SHORT_CAP:
                holder.title.setText(R.string.button_text_capture);
                holder.icon.setImageResource(R.drawable.drawable_share_shortcap);
                break;
        }
        // Title and icon share the enabled state so the whole row looks disabled together.
        boolean enabled = shareItems.get(position).isEnabled();
        holder.title.setEnabled(enabled);
        holder.icon.setEnabled(enabled);
        if (enabled) {
            holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
        } else {
            // Recycled holders would otherwise keep a click handler from a previously bound
            // enabled row.
            holder.itemView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public TitleItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_call_share, parent, false);
        return new TitleItemViewHolder(view);
    }

    public void setOnShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnShareItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return shareItems == null ? 0 : shareItems.size();
    }

}
