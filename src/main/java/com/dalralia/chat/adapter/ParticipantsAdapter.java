/*
 * Shows a single-choice member list with an avatar, a name and a radio button on each row.
 * setMembers copies the given members into the adapter's own list and resets the selection index
 * to 0 when it falls outside the new list. A tap on the row or on its radio button clears the
 * previous member's check flag, sets it on the tapped one, tells the listener and redraws all
 * rows. Binding loads the avatar through Glide, using a default drawable for missing or failed
 * images, and sets each radio button from the member's check flag.
 */
package com.dalralia.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.chat.enity.ImMessage;

import java.util.ArrayList;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * 成员列表adpter
 */
public class ParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ParticipantsAdapter";

    private Context context;
    private LayoutInflater inflater;

    /**
     * Null until setMembers runs, so setMembers has to be called before the list is shown, because
     * getItemCount reads its size.
     */
    private ArrayList<ImMessage.BodyBean.DataBean> members;

    /**
     * Starts at 0, so the first click always unchecks member 0. setMembers resets it to 0 when it
     * is not below the new list size.
     */
    private int selectedPosition;

    private OnMemberCheckListener listener;
    private ImageLoader imageLoader;

    /**
     * 成员点击监听
     */
    public interface OnMemberCheckListener {
        void onMemberSelected(int position, ImMessage.BodyBean.DataBean member);
        void onCheckChanged(boolean enable);
    }

    public ParticipantsAdapter(Context mContext) {
        context = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * 选择成员
     * @param pos
     * @param mem
     * @param view
     */
    private void onMemberClick(int pos, ImMessage.BodyBean.DataBean mem, View view) {
        // For example, with member 2 selected, tapping member 5 clears member 2, checks member 5,
        // stores 5 and reports position 5 to the listener.
        members.get(selectedPosition).setCheck(false);
        selectedPosition = pos;
        mem.setCheck(true);
        if (listener != null) {
            // The listener first gets onCheckChanged(false), then the selected position and
            // member.
            listener.onCheckChanged(false);
            listener.onMemberSelected(pos, mem);
        }
        // A full refresh rebinds every row, so the radio button of the old selection is shown
        // unchecked.
        notifyDataSetChanged();
    }

    /**
     * Takes the same steps as onMemberClick, for taps on the row outside the radio button.
     */
    private void onRowClick(int pos, ImMessage.BodyBean.DataBean mem, View view) {
        members.get(selectedPosition).setCheck(false);
        selectedPosition = pos;
        mem.setCheck(true);
        if (listener != null) {
            listener.onCheckChanged(false);
            listener.onMemberSelected(pos, mem);
        }
        notifyDataSetChanged();
    }

    public void setOnMemberCheckListener(OnMemberCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * 设置成员数据
     * @param contacts
     */
    public void setMembers(ArrayList<ImMessage.BodyBean.DataBean> contacts) {
        // The list object is kept and refilled rather than replaced, and the caller's members are
        // copied in, so later changes to the caller's list do not reach the adapter.
        if (members != null) {
            members.clear();
        } else {
            members = new ArrayList<>();
        }
        if (contacts != null && contacts.size() > 0) {
            members.addAll(contacts);
        }
        // For example, with selection 5 and a new list of 3 members, the index falls back to 0. A
        // selection still in range is kept as a plain index into the new list. Nothing is notified
        // here, so the caller has to refresh the view.
        if (selectedPosition >= members.size()) {
            selectedPosition = 0;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParticipantViewHolder) {
            bindParticipant((ParticipantViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.list_participants_item, viewGroup, false);
        return new ParticipantViewHolder(view, context);
    }

    /**
     * 绑定成员数据
     * @param viewHolder
     * @param position
     */
    private void bindParticipant(ParticipantViewHolder viewHolder, int position) {
        final ImMessage.BodyBean.DataBean member = members.get(position);
        if (StringUtils2.isEmpty(member.getAvatar())) {
            // Clearing cancels any Glide load still pending for this recycled view, so a late load
            // cannot replace the default drawable.
            Glide.with(context).clear(viewHolder.avatar);
            viewHolder.avatar.setImageResource(R.drawable.ic_contact_detail_user_capture);
        } else {
            viewHolder.avatar.setOval(true);
            Glide.with(context).load(member.getAvatar()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded drawable into the view itself.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    viewHolder.avatar.setImageResource(R.drawable.ic_contact_detail_user_capture);
                    // Returning true tells Glide the failure is handled, so the default drawable
                    // set here is what shows.
                    return true;
                }

            }).into(viewHolder.avatar);
        }
        viewHolder.nameText.setText(member.getName());
        // Both listeners capture the position and member from this bind.
        viewHolder.checkBox.setOnClickListener(view -> onMemberClick(position, member, view));
        viewHolder.itemView.setOnClickListener(view -> onRowClick(position, member, view));
        // Both states are set because the radio button keeps its state from its last bind.
        if (member.isCheck()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
    }

    /**
     * 成员列表viewHoder
     */
    class ParticipantViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView nameText;
        private RoundedImageView avatar;
        private RadioButton checkBox;

        public ParticipantViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            checkBox = itemView.findViewById(R.id.check_people);
            avatar = itemView.findViewById(R.id.image_user_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
