/*
 * Lists circle members for choosing one, each row showing the user's display name, profile picture
 * and a mark when that wrapped entry is selected. Rows are recycled through a ViewHolder kept in
 * the view tag. Selection lives in each WrappedUserNemoCircle, so a change to it appears only
 * after notifyDataSetChanged, which setItems calls after replacing the list.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.model.WrappedUserNemoCircle;

import java.util.List;

public class ChangeManagerAdapter extends BaseAdapter {

    private List<WrappedUserNemoCircle> items = null;
    private Context context;
    public ImageLoader imageLoader;

    public ChangeManagerAdapter(Context context, List<WrappedUserNemoCircle> items) {
        super();
        this.context = context;
        this.items = items;
        imageLoader = ImageLoader.getInstance();

    }

    public void setItems(List<WrappedUserNemoCircle> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Assumes a non-null list, as given to the constructor or setItems.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay stable only while the list does not change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.change_manager_adapter, parent,
                            false);
            holder.headImg = (ImageView) convertView
                    .findViewById(R.id.head_img);
            holder.name = (TextView) convertView
                    .findViewById(R.id.name);
            holder.selectionView = (ImageView) convertView
                    .findViewById(R.id.selection_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WrappedUserNemoCircle wuser = items.get(position);
        // Visibility is set in both cases so a recycled row does not keep the previous item's
        // selection mark.
        holder.selectionView.setVisibility(wuser.isSelected()?View.VISIBLE:View.GONE);
        // Name and picture both come from the user inside the wrapped circle entry, not from the
        // wrapper itself.
        holder.name.setText(wuser.getUserNemoCircle().getUser().getDisplayName());
        imageLoader.loadImageWithPlaceholder(wuser.getUserNemoCircle().getUser().getProfilePicture(), holder.headImg,0);
        return convertView;
    }

    private final static class ViewHolder {

        ImageView headImg;
        TextView name;
        ImageView selectionView;
    }
}
