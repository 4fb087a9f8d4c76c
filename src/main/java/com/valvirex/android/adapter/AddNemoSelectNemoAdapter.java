/*
 * Lists NemoCircle entries for picking a nemo, one row per circle showing the nemo's display name
 * and a visible icon. Rows are recycled through a ViewHolder kept in the view tag, and setItems
 * replaces the list and triggers a redraw.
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

public class AddNemoSelectNemoAdapter extends BaseAdapter {

    private List<NemoCircle> items = null;
    private Context context;
    public ImageLoader imageLoader;

    /**
     * The list is kept as given, not copied, and must be non-null because getCount reads its size
     * without a check.
     */
    public AddNemoSelectNemoAdapter(Context context, List<NemoCircle> items) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // list while the list view itself attaches the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.add_nemo_select_nemo_adapter, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.action_button);
            holder.label = (TextView) convertView.findViewById(R.id.action_text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding reads the item fresh for each call, so a recycled holder always shows the row at
        // this position.
        NemoCircle item = items.get(position);
        holder.label.setText(item.getNemo().getDisplayName());
        // The icon is made visible on each bind rather than at inflation, so a reused row cannot
        // stay hidden.
        holder.icon.setVisibility(View.VISIBLE);
        return convertView;
    }

    private final static class ViewHolder {

        ImageView icon;
        TextView label;
    }
}
