/*
 * Fills a list widget with four fixed video entries taken from two built-in arrays, one of titles
 * and one of matching time labels. No data is passed in, getItem returns null and the id is the
 * position. Rows reuse a holder kept in the view tag. Only the thumbnail, title and time stay
 * visible.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;

public class VideoListAdapter extends BaseAdapter {

    /**
     * These are parallel arrays indexed by position. Both need at least getCount entries, or
     * getView reads past their end.
     */
    private String[] titles = {"UX每周例会", "Alex分享结构化思维…", "Jamie分享产品思维课", "App首页改版设计"};
    private String[] dates = {"2019/11/16", "2019/11/16", "2019/11/16", "2019/11/16"};

    public Context context;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Matches the four entries in each array.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new VideoViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_video_item, parent, false);
            holder.thumbView = (ImageView) rowView.findViewById(R.id.iv_video_thumb);
            holder.titleView = (TextView) rowView.findViewById(R.id.tv_video_title);
            holder.timeView = (TextView) rowView.findViewById(R.id.tv_video_time);
            holder.ownerIconView = (ImageView) rowView.findViewById(R.id.iv_video_owner_icon);
            holder.ownerNameView = (TextView) rowView.findViewById(R.id.tv_video_owner_name);
            holder.optionView = (ImageView) rowView.findViewById(R.id.iv_video_option);
            rowView.setTag(holder);
        } else {
            holder = (VideoViewHolder) rowView.getTag();
        }

        // The owner icon, owner name and option views are hidden on every bind, not only at
        // inflation, so a recycled row shows them hidden too.
        holder.ownerIconView.setVisibility(View.GONE);
        holder.ownerNameView.setVisibility(View.GONE);
        holder.optionView.setVisibility(View.GONE);

        holder.titleView.setText(titles[position]);
        holder.timeView.setText(dates[position]);

        return rowView;
    }

    private static final class VideoViewHolder {
        ImageView thumbView;
        TextView titleView;
        TextView timeView;
        ImageView ownerIconView;
        TextView ownerNameView;
        ImageView optionView;
    }
}
