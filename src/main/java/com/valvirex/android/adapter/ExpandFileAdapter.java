/*
 * Feeds a list widget exactly three identical rows from one layout, with no per-row data. getItem
 * returns null and every id is 0. A recycled row view is returned as it is, because there is
 * nothing to rebind.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvirex.android.R;

public class ExpandFileAdapter extends BaseAdapter {

    public Context context;

    public ExpandFileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // No data backs the rows, so this constant alone sets how many appear.
        return 3;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpandFileViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new ExpandFileViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_expand_file_item, parent, false);
        } else {
            holder = (ExpandFileViewHolder) rowView.getTag();
        }

        return rowView;
    }

    private static final class ExpandFileViewHolder {

    }
}
