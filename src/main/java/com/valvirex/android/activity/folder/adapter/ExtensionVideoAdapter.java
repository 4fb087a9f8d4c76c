/*
 * Feeds a RecyclerView with one list_video_item row per DataBean. Binding hides the owner and
 * option views, fills in the title, day and duration text, and starts an asynchronous Glide load
 * of the preview image. When that image arrives, it replaces the row's placeholder. A row tap is
 * passed to the registered OnItemClickListener with the position and bean captured at bind time.
 * setDataList only swaps the list reference, so the caller must notify the adapter afterwards for
 * rows to refresh.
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

import java.util.ArrayList;
import java.util.List;

public class ExtensionVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ExtensionVideoAdapter";
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    /**
     * Starts empty so getItemCount returns 0 before any setDataList call; afterwards it is the
     * caller's own list object, so the caller's later edits to it show up on the next bind.
     */
    private List<DataBean> dataList = new ArrayList<>();
    private OnItemClickListener listener;

    public ExtensionVideoAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Must not be null, because getItemCount calls size() on the stored list without a check.
     */
    public void setDataList(List<DataBean> listData) {
        dataList = listData;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only hands a
     * holder back for the same position; onCreateViewHolder ignores the type and inflates the same
     * layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_video_item, parent, false);
        VideoViewHolder viewHolder = new VideoViewHolder(view, context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {
            bindVideoItem((VideoViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Owner icon, owner name and option views are hidden on every bind; the duration view is
     * explicitly made visible because the shared layout is also used by other adapters.
     */
    private void bindVideoItem(final VideoViewHolder holder, final int position) {
        final DataBean bean = dataList.get(position);
        holder.ownerIconView.setVisibility(View.GONE);
        holder.ownerNameView.setVisibility(View.GONE);
        holder.optionView.setVisibility(View.GONE);
        holder.titleView.setText(bean.getDataName());
        holder.timeView.setText(bean.getDay());
        holder.durationView.setVisibility(View.VISIBLE);
        holder.durationView.setText(bean.getDuration());

        // Only onResourceReady is overridden, so nothing changes on a failed load and the row
        // keeps its placeholder image and previous thumb state.
        Glide.with(context).asBitmap().load(bean.getPreviewUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                holder.thumbView.setBackground(context.getDrawable(R.drawable.bg_folder_video_load_after_style));
                holder.defaultImageView.setVisibility(View.GONE);
                holder.thumbView.setImageBitmap(resource);
            }
        });

        // The listener is read at click time, so a setListener call after binding still takes
        // effect; position and bean are the values captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, bean);
                }
            }
        });
    }


    class VideoViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ImageView thumbView;
        private TextView titleView;
        private TextView timeView;
        private ImageView ownerIconView;
        private TextView ownerNameView;
        private ImageView optionView;

        private TextView durationView;
        private ImageView defaultImageView;

        public VideoViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            thumbView = itemView.findViewById(R.id.iv_video_thumb);
            titleView = itemView.findViewById(R.id.tv_video_title);
            timeView = itemView.findViewById(R.id.tv_video_time);
            ownerIconView = itemView.findViewById(R.id.iv_video_owner_icon);
            ownerNameView = itemView.findViewById(R.id.tv_video_owner_name);
            optionView = itemView.findViewById(R.id.iv_video_option);
            durationView = itemView.findViewById(R.id.tv_video_duration);
            defaultImageView = itemView.findViewById(R.id.image_default_video);
        }
    }


    /**
     * Receives the adapter position and the DataBean of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, DataBean item);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
