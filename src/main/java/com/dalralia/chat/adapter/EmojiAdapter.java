/*
 * Shows a grid of emoji images followed by one trailing delete cell, and reports taps on an emoji
 * to a listener with its position and name. The item count and view types both derive from the
 * emoji list size, and the grid span lookup widens the delete cell to a full row. Binding turns
 * each emoji name into a drawable and enables or disables the cell from a shared flag. setEmojis
 * and setEnabled only store values, so rows reflect them on their next bind.
 */
package com.dalralia.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.dalralia.chat.Utils.EmojiUtils;

import java.util.List;

import chat.LayoutIdList;

public class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> emojis;

    private Context context;
    private LayoutInflater inflater;

    private final int VIEW_TYPE_EMOJI = 0;
    private final int VIEW_TYPE_DELETE = 1;

    private OnEmojiClickListener listener;
    /**
     * False until setEnabled(true) is called, so emoji cells are bound disabled by default.
     */
    private boolean enabled;

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    private void notifyItemClicked(int pos, String emoji, View view) {
        if (listener != null) {
            listener.onEmojiClick(pos, emoji);
        }
    }

    /**
     * 表情点击监听
     */
    public interface OnEmojiClickListener {
        void onEmojiClick(int position, String emoji);
    }

    public EmojiAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the delete cell, so 20 emojis give 21 items; a null or empty list
        // gives none, which hides the delete cell as well.
        if (emojis != null && emojis.size() > 0) {
            return emojis.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the extra slot. With 20 emojis, positions 0 to 19
        // are emojis and position 20 is the delete cell.
        if (position < emojis.size()) {
            return VIEW_TYPE_EMOJI;
        } else {
            return VIEW_TYPE_DELETE;
        }
    }

    /**
     * 设置表情数据
     * @param emojilist
     */
    public void setEmojis(List<String> emojilist) {
        emojis = emojilist;
    }

    /**
     * 设置表情点击监听
     * @param listener
     */
    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is only installed when the layout manager is already a GridLayoutManager at
        // attach time; any other manager keeps its default sizing.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == VIEW_TYPE_DELETE) {
                        // Taking every span puts the delete cell on a row of its own; with a span
                        // count of 7 it takes all 7.
                        return layoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmojiViewHolder) {
            bindEmoji((EmojiViewHolder) holder, position);
        } else if (holder instanceof DeleteViewHolder) {
            bindDelete((DeleteViewHolder) holder, position);
        }
    }

    /**
     * 绑定item数据
     * @param holder
     * @param position
     */
    private void bindEmoji(EmojiViewHolder holder, final int position) {
        final String emoji = emojis.get(position);
        // The drawable is looked up from the emoji string through EmojiUtils.
        holder.emojiImage.setImageResource(EmojiUtils.getEmojiResId(1, emoji));
        if (enabled) {
            holder.emojiImage.setEnabled(true);
            holder.itemView.setEnabled(true);
        } else {
            holder.emojiImage.setEnabled(false);
            // A disabled item view does not deliver taps, so the click listener set below does not
            // fire while the adapter is disabled.
            holder.itemView.setEnabled(false);
        }
        // The position and emoji are captured at bind time and passed to the listener unchanged.
        holder.itemView.setOnClickListener(view -> notifyItemClicked(position, emoji, view));
    }

    private void bindDelete(DeleteViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_EMOJI) {
            View view = inflater.inflate(LayoutIdList.LAYOUT_IDS[2], viewGroup, false);
            return new EmojiViewHolder(view, context);
        } else if (viewType == VIEW_TYPE_DELETE) {
            View view = inflater.inflate(R.layout.item_emoji_delete, viewGroup, false);
            return new DeleteViewHolder(view, context);
        }
        return null;
    }

    class EmojiViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView emojiText;
        private ImageView emojiImage, deleteImage;
        public EmojiViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            emojiText = itemView.findViewById(R.id.et_emoji);
            emojiImage = itemView.findViewById(R.id.image_emoji);
            deleteImage = itemView.findViewById(R.id.image_emoji_delete);
        }
    }

    class DeleteViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        public DeleteViewHolder(View itemView, Context context) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_emoji_delete);
        }
    }
}
