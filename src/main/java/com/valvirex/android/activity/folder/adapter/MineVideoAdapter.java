/*
 * Shows the user's folders and files in list_video_item rows and lays out each row according to
 * Folder.isDir(). Directories get a default icon chosen by type code and an expiry reminder. Files
 * get a Glide thumbnail, except for type "6", plus a clean-time label. Both labels depend on
 * cleanDay and on the cleanTimeSort flag, which must be set through setCleanTimeSort before
 * binding: more than 7 days is shown only while sorting by clean time. Row taps go to
 * OnFolderClickListener, and option-view taps go to OnMoreClickListener.
 */
package com.valvirex.android.activity.folder.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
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
import com.valvirex.android.activity.folder.model.MyFolderResponse.Data.Folder;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.utils.Formatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.List;

public class MineVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "MineVideoAdapter";
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    private List<Folder> folderList = new ArrayList<>();
    private OnMoreClickListener moreListener;
    private OnFolderClickListener folderListener;
    /**
     * Defaults to false, which hides any expiry or clean-time label above 7 days until
     * setCleanTimeSort(true) is called and rows are rebound.
     */
    private boolean cleanTimeSort;

    public MineVideoAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    public void setFolderList(List<Folder> listData) {
        folderList = listData;
    }

    /**
     * Each position gets its own view type, so holders are never shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_video_item, parent, false);
        MineVideoViewHolder viewHolder = new MineVideoViewHolder(view, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MineVideoViewHolder) {
            bindFolderItem((MineVideoViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }


    /**
     * Reads displayName, createTime, duration, cleanDay, type and shared from the Folder; type is
     * compared with equals, so a null type would throw here.
     */
    private void bindFolderItem(final MineVideoViewHolder holder, final int position) {
        final Folder folder = folderList.get(position);
        holder.ownerIconView.setVisibility(View.GONE);
        holder.ownerNameView.setVisibility(View.GONE);
        holder.titleView.setText(folder.displayName);
        holder.timeView.setText(DateUtils.lognToStringTime(folder.createTime));
        holder.durationView.setText(Formatter.formatDuration(folder.duration));
        holder.durationView.setVisibility(View.VISIBLE);


        final int cleanDay = folder.cleanDay;
        Log.e(TAG, "setMyFolerVideoData: " + cleanDay);

        // Colours switch at cleanDay < 7, while visibility below switches at cleanDay <= 7, so a
        // folder with exactly 7 days is visible without clean-time sort but uses the "large_7"
        // colours.
        holder.expireRemindView.setTextColor(context.getColor(cleanDay < 7 ? R.color.color_folder_text_remind_less_7 : R.color.color_folder_text_remind_large_7));
        holder.expireRemindView.setBackgroundColor(context.getColor(cleanDay < 7 ? R.color.color_folder_bg_remind_less_7 : R.color.color_folder_bg_remind_large_7));
        holder.cleanTimeView.setTextColor(context.getColor(cleanDay < 7 ? R.color.color_folder_clean_time_less_7 : R.color.color_folder_clean_time_large_7));

        // The expiry hint is shown only for 1..365 days, and beyond 7 days only when sorted by clean time
        if (folder.isDir()) {
            holder.optionView.setVisibility(View.GONE);
            holder.defaultImageView.setVisibility(View.VISIBLE);
            holder.cleanTimeView.setVisibility(View.GONE);
            holder.cleanTimeBgView.setVisibility(View.GONE);
            holder.expireRemindView.setVisibility(View.VISIBLE);
            holder.expireRemindView.setText(context.getString(R.string.str_files_expire, cleanDay + ""));
            // Traced through the nested ternary: cleanDay 30 with cleanTimeSort false gives GONE,
            // with it true gives VISIBLE; cleanDay 400 or 0 gives GONE regardless of the sort.
            holder.expireRemindView.setVisibility(cleanTimeSort || cleanDay <= 7 ? cleanDay > 365 ? View.GONE : cleanDay <= 0 ? View.GONE : View.VISIBLE : View.GONE);

            // Type codes "3" and "6" each select their own default icon; any other code gets the
            // generic folder icon.
            if (folder.type.equals("3")) {
                holder.defaultImageView.setImageResource(R.drawable.icon_live_folder);
            } else if (folder.type.equals("6")) {
                holder.defaultImageView.setImageResource(R.drawable.ic_folder_mp4);
            } else {
                holder.defaultImageView.setImageResource(R.drawable.icon_normal_folder);
            }
            holder.durationView.setVisibility(View.GONE);
            // Directories use a fixed thumb background drawable instead of loading a remote image.
            holder.thumbView.setImageResource(R.drawable.bg_folder_video_style_set);
        } else {
            holder.expireRemindView.setVisibility(View.GONE);
            // The same visibility rule as for directories, written in a different order: cleanDay
            // 0 gives GONE, 5 gives VISIBLE, and 10 gives VISIBLE only when cleanTimeSort is true.
            holder.cleanTimeView.setVisibility(
                    cleanDay <= 0 ? View.GONE : cleanDay > 365 ? View.GONE : !cleanTimeSort && cleanDay > 7 ? View.GONE : View.VISIBLE);
            // Read back after it is set so the background always has the same visibility as the
            // label.
            holder.cleanTimeBgView.setVisibility(holder.cleanTimeView.getVisibility());
            // Only negative days clear the text; 0 still formats a "0" text, although the label is
            // already GONE for it.
            if (cleanDay < 0) {
                holder.cleanTimeView.setText("");
            } else {
                holder.cleanTimeView.setText(context.getString(R.string.str_file_day_expire, cleanDay + ""));
            }
            // Type "6" files keep the default icon and skip the Glide load entirely.
            if (folder.type.equals("6")) {
                holder.defaultImageView.setImageResource(R.drawable.ic_folder_mp4);
            } else {
                // Only success is handled; the thumbnail replaces the default image view, which
                // stays visible if the load fails.
                Glide.with(context).asBitmap().load(folder.thumbnailUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.thumbView.setBackground(context.getDrawable(R.drawable.bg_folder_video_load_after_style));
                        holder.defaultImageView.setVisibility(View.GONE);
                        holder.thumbView.setImageBitmap(resource);
                    }
                });
            }
        }

        // Both click handlers are reattached on every bind and capture that bind's position and
        // folder.
        holder.optionView.setOnClickListener(view -> onMoreClick(position, folder, view));

        if (folder.shared) {
            holder.shareView.setVisibility(View.VISIBLE);
        } else {
            holder.shareView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> onFolderItemClick(position, folder, view));
    }

    /**
     * Only stores the flag; rows already on screen keep their old label visibility until the
     * caller rebinds them.
     */
    public void setCleanTimeSort(boolean cleanTimeSort) {
        this.cleanTimeSort = cleanTimeSort;
    }

    /**
     * Calls moreListener with no null check, so setMoreListener must be called before any option
     * view can be tapped.
     */
    private void onMoreClick(int position, Folder folder, View view) {
        moreListener.onMoreClick(position, folder);
    }


    private void onFolderItemClick(int position, Folder folder, View view) {
        if (folderListener != null) {
            folderListener.onFolderClick(position, folder);
        }
    }

    /**
     * Combines the file's thumbnail value and file id through the UrlManager singleton.
     */
    private String buildThumbnailUrl(VodFile vodFile) {
        return UrlManager.getInstance().getThumbnailContent(vodFile.getThumbnail(), vodFile.getFileId());
    }

    class MineVideoViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ImageView thumbView;
        private TextView titleView;
        private TextView timeView;
        private ImageView ownerIconView;
        private TextView ownerNameView;
        private ImageView optionView;
        private TextView shareView;
        private TextView durationView;
        private ImageView defaultImageView;
        private final TextView expireRemindView;
        private final TextView cleanTimeView;
        private final View cleanTimeBgView;

        public MineVideoViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            titleView = itemView.findViewById(R.id.tv_video_title);
            timeView = itemView.findViewById(R.id.tv_video_time);
            ownerIconView = itemView.findViewById(R.id.iv_video_owner_icon);
            ownerNameView = itemView.findViewById(R.id.tv_video_owner_name);
            optionView = itemView.findViewById(R.id.iv_video_option);
            shareView = itemView.findViewById(R.id.tv_share_center);

            durationView = itemView.findViewById(R.id.tv_video_duration);
            defaultImageView = itemView.findViewById(R.id.image_default_video);

            expireRemindView = itemView.findViewById(R.id.expire_remind);
            cleanTimeView = itemView.findViewById(R.id.tv_clean_time);
            cleanTimeBgView = itemView.findViewById(R.id.clean_time_bg);
        }
    }

    public void setMoreListener(OnMoreClickListener moreRequestListener) {
        this.moreListener = moreRequestListener;
    }

    public void setFolderListener(OnFolderClickListener folderListener) {
        this.folderListener = folderListener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(int position, Folder item);
    }

    public interface OnFolderClickListener {
        void onFolderClick(int position, Folder item);
    }
}
