/*
 * Drives a RecyclerView of folder videos, binding each DataBean to a card with thumbnail, title,
 * time, owner and a shared label. The hosting screen supplies data through setDataList, the
 * signed-in user through setLoginResponse, and optional click and long-click listeners. None of
 * these setters notify the adapter, so changes show only after the caller requests a refresh.
 * onCreateViewHolder inflates one layout for every row, and onBindViewHolder forwards
 * VideoViewHolder instances to bindVideoViewHolder, which routes clicks back through
 * handleItemClick and handleItemLongClick.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyTerminalBean.DataBeanX;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class JalrovikFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "JalrovikVideoAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so getItemCount is 0 before any data is set; setDataList replaces it by
     * reference.
     */
    private List<DataBeanX.DataBean> dataList = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private ImageLoader imageLoader;
    private LoginResponse loginResponse;

    public JalrovikFolderAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Does nothing when no listener is set; the view argument is not used.
     */
    private void handleItemClick(int position, DataBeanX.DataBean itemData, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, itemData);
        }
    }

    /**
     * Returns true when a listener is set, so the long press is consumed; otherwise returns false.
     */
    private boolean handleItemLongClick(int position, DataBeanX.DataBean itemData, View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(position, itemData);
            return true;
        }
        return false;
    }

    private void bindVideoViewHolder(final VideoViewHolder holder, final int position) {
        // The option icon is hidden on every bind, so this adapter never shows it.
        holder.optionIcon.setVisibility(View.GONE);
        DataBeanX.DataBean xyVideo = dataList.get(position);
        // The owner is shown as the current user only when the video's author equals the profile
        // id; any other author, or missing login data, falls back to a fixed string and the
        // default avatar resource.
        if (loginResponse != null && loginResponse.getUserProfile() != null && xyVideo.getAuthor() == loginResponse.getUserProfile().getId()) {
            holder.ownerName.setText(loginResponse.getUserProfile().getDisplayName());
            imageLoader.loadImageWithPlaceholder(loginResponse.getUserProfile().getProfilePicture(), holder.ownerIcon, R.drawable.ic_contact_detail_user_capture);
        } else {
            holder.ownerName.setText(R.string.exit_circle_user);
            imageLoader.loadResource(holder.ownerIcon, R.drawable.ic_contact_detail_user_capture);
        }
        // DateUtils turns the numeric timestamp into display text.
        holder.time.setText(DateUtils.lognToStringTime(xyVideo.getTimestamp()));
        holder.title.setText(xyVideo.getDisplayName());
        // The thumbnail loads through Glide into a plain target; only when the bitmap arrives is
        // the styled background applied, the default placeholder hidden and the image set.
        Glide.with(context)
                .asBitmap()
                .load(xyVideo.getThumbnailUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                holder.thumb.setBackground(context.getDrawable(R.drawable.bg_folder_video_load_after_style));
                holder.defaultThumb.setVisibility(View.GONE);
                holder.thumb.setImageBitmap(resource);
            }
        });
        // Both branches set visibility so a recycled holder does not keep an earlier row's shared
        // label.
        if(xyVideo.isShared()){
            holder.shareLabel.setVisibility(View.VISIBLE);
        }else{
            holder.shareLabel.setVisibility(View.GONE);
        }

        // The listeners capture the position and item from this bind and are reassigned on every
        // bind, so a reused holder reports the row it currently shows.
        holder.itemView.setOnClickListener(view -> handleItemClick(position, xyVideo, view));
        holder.itemView.setOnLongClickListener(view -> handleItemLongClick(position, xyVideo, view));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public void setDataList(List<DataBeanX.DataBean> listData) {
        this.dataList = listData;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Any other holder type is left unbound.
        if (holder instanceof VideoViewHolder) {
            bindVideoViewHolder((VideoViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_video_item_jalrovik_folder, parent, false);
        VideoViewHolder videoViewHolder = new VideoViewHolder(view, context);
        return videoViewHolder;
    }

    /**
     * Returning the position gives every row its own view type; onCreateViewHolder ignores the
     * type and inflates the same layout for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DataBeanX.DataBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, DataBeanX.DataBean bean);
    }

    /**
     * Caches the child views of one video card so binding does not repeat findViewById.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumb;
        private ImageView ownerIcon;
        private TextView title;
        private TextView time;
        private TextView ownerName;
        private ImageView optionIcon;
        private Context context;
        private ImageView defaultThumb;
        private TextView shareLabel;

        public VideoViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            thumb = itemView.findViewById(R.id.iv_video_thumb);
            title = itemView.findViewById(R.id.tv_video_title);
            time = itemView.findViewById(R.id.tv_video_time);
            ownerIcon = itemView.findViewById(R.id.iv_video_owner_icon);
            ownerName = itemView.findViewById(R.id.tv_video_owner_name);
            optionIcon = itemView.findViewById(R.id.iv_video_option);
            defaultThumb = itemView.findViewById(R.id.image_default_video);
            shareLabel = itemView.findViewById(R.id.tv_share_center);
        }
    }
}
