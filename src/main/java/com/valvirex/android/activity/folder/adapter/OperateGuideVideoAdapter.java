/*
 * Lists guide videos, with an embedded JZVideoPlayerStandard in each row. The player is set up
 * with the DataBean's URL, duration and name, and a Glide-loaded preview becomes its thumbnail.
 * The share icon reports a "normal" play action, the player's full-screen share callback reports
 * "fullScreen", and a row tap reports an item click. The adapter also implements
 * OnUserFullScreenListener itself through the shared currentBean field, which always holds the
 * bean of the row bound most recently.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.GuideVideoBean.PageBean.DataBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalrovik.player.JZVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class OperateGuideVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements JZVideoPlayerStandard.OnUserFullScreenListener {
    private static final String TAG = "OperateGuideVideoAdapter";
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private List<DataBean> dataList = new ArrayList<>();
    private OnPlayListener playListener;
    private OnItemClickListener itemListener;
    /**
     * Overwritten by every bindGuideItem call and read only by the adapter's own onShareClicked.
     */
    private DataBean currentBean;

    public OperateGuideVideoAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    public void setDataList(List<DataBean> listData) {
        dataList = listData;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, this tolerates a null list: setDataList(null) yields zero
        // rows.
        return dataList != null ? dataList.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_meeting_guide_item, parent, false);
        GuideVideoViewHolder viewHolder = new GuideVideoViewHolder(view, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof GuideVideoViewHolder) {
            bindGuideItem((GuideVideoViewHolder) holder, position);
        }

    }


    private void bindGuideItem(final GuideVideoViewHolder holder, final int position) {
        currentBean = dataList.get(position);
        holder.titleView.setText(currentBean.getDataName());
        holder.videoPlayer.topContainer.setVisibility(View.VISIBLE);
        // On success the loading bar is hidden and the start button shown; a failed load leaves
        // both as they were.
        Glide.with(context).asBitmap().load(currentBean.getPreviewUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                holder.videoPlayer.thumbImageView.setBackground(context.getDrawable(R.drawable.bg_folder_video_load_after_style));
                holder.videoPlayer.loadingProgressBar.setVisibility(View.GONE);
                holder.videoPlayer.thumbImageView.setImageBitmap(resource);
                holder.videoPlayer.startButton.setVisibility(View.VISIBLE);
            }
        });
        // Rebinds the player to this row's video on every bind.
        holder.videoPlayer.setUp(currentBean.getDataUrl(), currentBean.getDuration(), 1, false, true, currentBean.getDataName());
        // The click lambdas look up dataList at click time with the captured position, so after
        // setDataList they report the bean now at that index.
        holder.shareView.setOnClickListener(view -> onPlayClick(position, view));
        holder.itemView.setOnClickListener(view -> onItemSelected(position, view));
        // Registers a listener with the player that reports the item bound to this row.
        final DataBean boundBean = currentBean;
        holder.videoPlayer.setOnUserFullScreenListener(new JZVideoPlayerStandard.OnUserFullScreenListener() {
            @Override
            public void onShareClicked() {
                if (playListener != null) {
                    playListener.onPlayAction(boundBean, "fullScreen");
                }
            }
        });
        // Hide the divider below the last item
        if (dataList != null && dataList.size() > 0 && position == dataList.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }


    }


    public void setPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Fetches the bean from the current list only when a play listener is set.
     */
    private void onPlayClick(int position, View view) {
        if (playListener != null) {
            DataBean bean = dataList.get(position);
            playListener.onPlayAction(bean, "normal");
        }
    }

    public void setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    private void onItemSelected(int position, View view) {
        if (itemListener != null) {
            itemListener.onItemClick(position, dataList.get(position));
        }
    }

    class GuideVideoViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private JZVideoPlayerStandard videoPlayer;
        private TextView titleView;
        private ImageView shareView;
        private View dividerView;

        public GuideVideoViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;

            videoPlayer = (JZVideoPlayerStandard) itemView.findViewById(R.id.jzv_video);
            titleView = (TextView) itemView.findViewById(R.id.tv_video_title);
            shareView = (ImageView) itemView.findViewById(R.id.iv_video_share);
            dividerView = itemView.findViewById(R.id.divider_bottom);
        }
    }


    public interface OnPlayListener {
        void onPlayAction(DataBean bean, String kind);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, DataBean item);
    }

    /**
     * Reports currentBean, meaning the most recently bound row, rather than the row whose player
     * raised the event; the per-row listener in bindGuideItem reports the row's own bean instead.
     */
    @Override
    public void onShareClicked() {
        if (playListener != null) {
            playListener.onPlayAction(currentBean, "fullScreen");
        }
    }
}
