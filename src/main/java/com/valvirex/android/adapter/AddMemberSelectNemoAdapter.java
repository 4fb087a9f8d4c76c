/*
 * Feeds a list view with one row per NemoCircle, each showing the display name of that circle's
 * nemo beside an icon. getView inflates a row only when no recycled view is offered. It keeps the
 * looked-up child views in a ViewHolder stored as the row's tag, so later binds skip findViewById,
 * and setItems swaps the backing list and asks the view to redraw.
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
import com.valvirex.android.rest.model.NemoCircle;

import java.util.List;

public class AddMemberSelectNemoAdapter extends BaseAdapter {

    private List<NemoCircle> items = null;
    private Context context;
    public ImageLoader imageLoader;

    /**
     * The list is stored by reference and must be non-null, since getCount and getItem call it
     * directly.
     */
    public AddMemberSelectNemoAdapter(Context context, List<NemoCircle> items) {
        super();
        this.context = context;
        this.items = items;
        imageLoader = ImageLoader.getInstance();

    }

    public void setItems(List<NemoCircle> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an item's id shifts when entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.add_member_select_nemo_adapter, parent,
                            false);
            holder.icon = convertView.findViewById(R.id.action_button);
            holder.label = (TextView) convertView
                    .findViewById(R.id.action_text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NemoCircle item = items.get(position);
        holder.label.setText(item.getNemo().getDisplayName());
        // Visibility is reset on every bind because a recycled row may arrive in any state.
        holder.icon.setVisibility(View.VISIBLE);
        return convertView;
    }

    private final static class ViewHolder {

        ImageView icon;
        TextView label;
    }
}
