/*
 * Binds the call's "more" menu rows from a list of dialog menu items and reports taps back by
 * adapter position. Each bind reads the item's type, progressing flag, enabled flag, red-tip flag
 * and chat count and turns them into a title, icon, click handler and badge. The adapter-wide
 * subtitle flag also changes how the subtitle row is drawn. A single listener, set at any time,
 * receives the position of a tapped enabled row.
 */
package com.dalralia.call.adapter;

import app.viewholder.MessageItemViewHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.dalralia.call.widget.dialog.CallMoreDialog;

import java.util.List;

/**
 * The item list is kept as the reference passed in, so the caller's later edits to it reach this
 * adapter but must be followed by the usual RecyclerView notify calls.
 */
public class CallMoreAdapter extends RecyclerView.Adapter<MessageItemViewHolder> {

    private Context context;
    private OnMoreItemClickListener listener;
    private List<CallMoreDialog.MenuItem> moreItems;
    /**
     * Set only through setSubtitleEnabled and read only for MORE_SUBTITLE rows; when false the
     * subtitle row shows a fixed label whatever its progressing state.
     */
    private boolean subtitleEnabled;

    public CallMoreAdapter(Context context, List<CallMoreDialog.MenuItem> moreItems) {
        this.context = context;
        this.moreItems = moreItems;
    }

    /**
     * The position is read at tap time rather than captured at bind time, so a row that has moved
     * since binding reports where it is now; a row pending removal gives NO_POSITION and the tap
     * is dropped.
     */
    private void onItemClicked(MessageItemViewHolder holder, View view) {
        if (listener != null) {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION)
                return;
            listener.onItemClick(adapterPosition);
        }
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull MessageItemViewHolder holder, int position) {
        CallMoreDialog.MenuItem menuItem = moreItems.get(position);
        // Rows whose isProgressing() is true switch to their "stop/close" title, and for some
        // types also to a stop icon, so the same row toggles between starting and ending its
        // action.
        switch (menuItem.getMoreType()) {
            case MORE_INVITE:
                holder.title.setText(R.string.add_other);
                holder.icon.setImageResource(R.drawable.drawable_more_invite);
                break;
            case MORE_RECORD:
                if (menuItem.isProgressing()) {
                    holder.title.setText(R.string.button_text_stop);
                    holder.icon.setImageResource(R.drawable.ic_more_record_stop);
                } else {
                    holder.title.setText(R.string.button_text_record);
                    holder.icon.setImageResource(R.drawable.drawable_more_record);
                }
                break;
            case MORE_PIP:
                if (menuItem.isProgressing()) {
                    holder.title.setText(R.string.button_close_pip);
                    holder.icon.setImageResource(R.drawable.ic_more_pip_stop);
                } else {
                    holder.title.setText(R.string.button_open_pip);
                    holder.icon.setImageResource(R.drawable.drawable_more_pip);
                }
                break;
            case MORE_FECC:
                if (menuItem.isProgressing()) {
                    holder.title.setText(R.string.str_call_more_fecc_close);
                    holder.icon.setImageResource(R.drawable.ic_more_fecc_close);
                } else {
                    holder.title.setText(R.string.str_call_more_fecc_open);
                    holder.icon.setImageResource(R.drawable.ic_more_fecc_open);
                }
                break;
            case MORE_FILTER:
                holder.title.setText(R.string.str_special_effects);
                holder.icon.setImageResource(R.drawable.ic_more_special_effects);
                break;
            case MORE_KEYBOARD:
                holder.title.setText(R.string.call_dtmf_keyboard);
                holder.icon.setImageResource(R.drawable.drawable_more_keyboard);
                break;
            case MORE_AUDIO_ONLY:
                if (menuItem.isProgressing()) {
                    holder.title.setText(R.string.button_audio_stop_only_mute);
                } else {
                    holder.title.setText(R.string.button_audio_only_mute);
                }
                holder.icon.setImageResource(R.drawable.drawable_more_audio_only);
                break;
            case MORE_CHAT:
                holder.title.setText(R.string.button_open_im);
                holder.icon.setImageResource(R.drawable.drawable_more_chat);
                break;
            case MORE_RENAME:
                holder.title.setText(R.string.str_rename);
                holder.icon.setImageResource(R.drawable.icon_change_name);
                break;
            case MORE_SUBTITLE:
                // With subtitles enabled and progressing, the row shows the close text and close
                // icon; with subtitles disabled, it shows the neutral subtitle_call title and
                // default icon.
                if (subtitleEnabled) {
                    holder.title.setText(menuItem.isProgressing() ? R.string.xy_meeting_subtitle_call_close : R.string.xy_meeting_subtitle_call_open);
                    holder.icon.setImageResource(
                            menuItem.isProgressing() ?
                                    R.drawable.xy_image_cloes_subtitle : R.drawable.drawable_more_subtitle);
                } else {
                    holder.title.setText(R.string.subtitle_call);
                    holder.icon.setImageResource(R.drawable.drawable_more_subtitle);
                }
                break;
            case MORE_LANGUAGE:
                holder.title.setText(R.string.str_simultaneous_interpretation);
                holder.icon.setImageResource(R.drawable.ic_more_translator);
                break;
            case MORE_FACE:
                if (menuItem.isProgressing()) {
                    holder.title.setText(R.string.button_close_face_info);
                } else {
                    holder.title.setText(R.string.button_open_face_info);
                }
                holder.icon.setImageResource(R.drawable.drawable_more_face);
                break;
            case MORE_ANNOTATION:
                if (menuItem.isProgressing()) {
                    holder.title.setText(R.string.button_close_annotation);
                } else {
                    holder.title.setText(R.string.button_open_annotation);
                }
                holder.icon.setImageResource(R.drawable.drawable_more_annotation);
                break;
            case MORE_REQUEST_SPEAK:
                if (menuItem.isProgressing()) {
                    holder.title.setText(R.string.string_cancel_speak);
                    holder.icon.setImageResource(R.drawable.ic_cancel_speak);
                } else {
                    holder.title.setText(R.string.string_request_speak);
                    holder.icon.setImageResource(R.drawable.drawable_more_request_speak);
                }
                break;
            case MORE_SETTING:
                holder.title.setText(R.string.action_settings);
                holder.icon.setImageResource(R.drawable.icon_call_more_setting);
                break;
        }

        // Enabled state is applied to both title and icon so selector drawables and text colors
        // show the disabled look together.
        boolean enabled = moreItems.get(position).isEnabled();
        holder.title.setEnabled(enabled);
        holder.icon.setEnabled(enabled);
        if (enabled) {
            holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));

        } else {
            // Clearing the listener matters because holders are recycled: a view last bound to an
            // enabled row would otherwise keep firing clicks.
            holder.itemView.setOnClickListener(null);
        }
        // Both branches set visibility so a recycled view never carries over a red tip from a
        // previous row.
        if (moreItems.get(position).isShowRedTip()) {
            holder.redTip.setVisibility(View.VISIBLE);
        } else {
            holder.redTip.setVisibility(View.GONE);
        }

        // Example: a count of 5 shows "5" on the red background, a count of 150 shows an empty
        // badge with the point drawable, and 0 or less hides the badge.
        if (moreItems.get(position).getChatMessageCount() > 0){
            holder.messageCount.setVisibility(View.VISIBLE);
            int number = moreItems.get(position).getChatMessageCount();
            // Counts above 99 are shown as a plain dot instead of a number
            if (number > 99) {
                holder.messageCount.setText("");
                holder.messageCount.setBackground(context.getResources().getDrawable(R.drawable.image_more_point));
            } else {
                holder.messageCount.setBackground(context.getResources().getDrawable(R.drawable.bg_red_poind_style));
                holder.messageCount.setText(number+"");
            }
        } else {
            holder.messageCount.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public MessageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the view itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_call_more, parent, false);
        return new MessageItemViewHolder(view);
    }

    /**
     * Only affects rows bound afterwards; the caller has to trigger a rebind for visible rows to
     * change.
     */
    public void setSubtitleEnabled(boolean disable) {
        subtitleEnabled = disable;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty so the view shows no rows instead of failing.
        return moreItems == null ? 0 : moreItems.size();
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMoreItemClickListener {
        void onItemClick(int position);
    }
}
