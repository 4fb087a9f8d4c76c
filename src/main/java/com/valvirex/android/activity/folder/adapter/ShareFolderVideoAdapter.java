/*
 * Binds shared-folder entries to rows of list_video_item. Each row shows a title, a creation time,
 * the author's avatar and name, and either a folder icon or a thumbnail fetched with Glide. The
 * caller supplies the list through setDataList and the two click listeners. bindVideoItem reads
 * the entry at the bound position and wires both the row tap and the options icon to that entry.
 * Whether the options icon can appear is decided once, in the constructor, from the enterprise
 * preferences for the current user id, and it never appears on directories.
 */
package com.valvirex.android.activity.folder.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.Formatter;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.net.manager.UrlManager;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ShareFolderVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ShareFolderVideoAdapter";

    /**
     * Starts empty, so getItemCount is 0 until setDataList runs.
     */
    private List<ShareFolderCenterBean.DataBeanX.DataBean> dataList = new ArrayList<>();

    private ImageLoader imageLoader;

    private DatabaseAccessor databaseAccessor;

    private LayoutInflater mInflater;
    private OnOptionClickListener optionClickListener;
    private OnItemClickListener itemClickListener;
    private Context mContext;
    //是否为管理层
    private boolean isShareManager;


    public ShareFolderVideoAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        databaseAccessor = new DatabaseAccessor();
        // Read only here, so a change to the user's manager flag takes effect only in a newly
        // built adapter.
        isShareManager = EnterpriseInfoPreferences.getInstance().isShareManager(UrlManager.getUserId());
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView gives a holder
        // back only to the position it was made for; for example, the holder built for row 3 is
        // never rebound to row 7. onCreateViewHolder ignores the type and always inflates the same
        // layout.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_video_item, parent, false);
        return new VideoViewHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            bindVideoItem(videoViewHolder, position);
        }
    }

    private void bindVideoItem(VideoViewHolder videoViewHolder, int position) {
        final ShareFolderCenterBean.DataBeanX.DataBean bindBean = dataList.get(position);
        // Owner icon and name are made visible on every bind, whatever the entry holds.
        videoViewHolder.ivVideoOwnerIcon.setVisibility(View.VISIBLE);
        videoViewHolder.tvVideoOwnerName.setVisibility(View.VISIBLE);

        //是否显示三个点
        if (isShareManager && !bindBean.isDir()) {
            // The options icon shows only for managers and only on files: a manager sees it on a
            // video but not on a folder, and a non-manager sees it on neither.
            videoViewHolder.ivVideoOption.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.ivVideoOption.setVisibility(View.GONE);
        }
        //视频标题
        videoViewHolder.tvVideoTitle.setText(bindBean.getDisplayName());
        //时间
        videoViewHolder.tvVideoTime.setText(DateUtils.lognToStringTime(bindBean.getCreateTime()));
        //是否显示时长
        if (StringUtils2.isEmpty(bindBean.getThirdFileUid())) {
            // An empty third-party file uid hides the duration; otherwise the view is shown and
            // filled from getVodDuration through Formatter.formatDuration.
            videoViewHolder.tvVideoDuration.setVisibility(View.GONE);
        } else {
            videoViewHolder.tvVideoDuration.setVisibility(View.VISIBLE);
            //视频时长信息
            videoViewHolder.tvVideoDuration.setText(Formatter.formatDuration(bindBean.getVodDuration()));
        }
        //头像
        String path = bindBean.getProfilePicture();
        // A non-empty avatar path is drawn oval by ImageLoader; an empty one falls back to the
        // default contact drawable.
        if (!StringUtils2.isEmpty(path)) {
            videoViewHolder.ivVideoOwnerIcon.setOval(true);
            imageLoader.loadImage
                    (path, videoViewHolder.ivVideoOwnerIcon);
        } else {
            videoViewHolder.ivVideoOwnerIcon.setImageResource(R.drawable.ic_contact_detail_user_capture);
        }
        videoViewHolder.tvVideoOwnerName.setText(bindBean.getAuthorName());
        //缩略图
        if (bindBean.isDir()) {
            // Folders get the folder icon over a fixed background, and the duration is hidden here
            // even if the uid check above made it visible.
            videoViewHolder.defaultView.setVisibility(View.VISIBLE);
            videoViewHolder.defaultView.setImageResource(R.drawable.icon_normal_folder);
            videoViewHolder.tvVideoDuration.setVisibility(View.GONE);
            videoViewHolder.thumbView.setImageResource(R.drawable.bg_folder_video_style_set);
        } else {
            // Files load their thumbnail as a Bitmap. Until onResourceReady runs, the row keeps
            // whatever thumbView and defaultView already show; on success the background is
            // cleared and the placeholder hidden.
            Glide.with(mContext)
                    .asBitmap()
                    .load(bindBean.getThumbnailUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            videoViewHolder.thumbView.setBackground(null);
                            videoViewHolder.defaultView.setVisibility(View.GONE);
                            videoViewHolder.thumbView.setImageBitmap(resource);
                        }
                    });
        }
        // Both listeners capture the position and entry of this bind, so a tap reports the values
        // from the most recent bind of the row.
        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, bindBean);
                }
            }
        });
        videoViewHolder.ivVideoOption.setOnClickListener(v -> {
            dispatchOptionClick(position, bindBean, v);
        });
    }

    private void dispatchOptionClick(int position, ShareFolderCenterBean.DataBeanX.DataBean dataBean, View v) {
        // No null check here, so setOptionClickListener must be called before a manager can tap
        // the options icon on a file.
        optionClickListener.onOptionClick(position, dataBean);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOptionClickListener(OnOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDataList(List<ShareFolderCenterBean.DataBeanX.DataBean> dataList) {
        // Only swaps the reference, so the caller must notify the adapter for the rows to change.
        this.dataList = dataList;
    }

    public void release() {

    }

    /**
     * Receives a tap on a row's options icon with that row's position and entry.
     */
    public interface OnOptionClickListener {
        void onOptionClick(int position, ShareFolderCenterBean.DataBeanX.DataBean dataBean);
    }

    /**
     * Receives a tap anywhere on a row, with the same position and entry the options listener
     * would get.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ShareFolderCenterBean.DataBeanX.DataBean dataBean);
    }

    /**
     * Looks up the row's views by id once per inflated layout, so binding does no view lookups.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        private TextView tvVideoTitle;
        private TextView tvVideoTime;
        private RoundedImageView ivVideoOwnerIcon;
        private TextView tvVideoOwnerName;
        private ImageView ivVideoOption;
        private TextView tvVideoDuration;
        private ImageView defaultView;

        private Context context;

        public VideoViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            tvVideoTime = itemView.findViewById(R.id.tv_video_time);
            ivVideoOwnerIcon = itemView.findViewById(R.id.iv_video_owner_icon);
            tvVideoOwnerName = itemView.findViewById(R.id.tv_video_owner_name);
            ivVideoOption = itemView.findViewById(R.id.iv_video_option);
            tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
            defaultView = itemView.findViewById(R.id.image_default_video);
        }

    }
}
