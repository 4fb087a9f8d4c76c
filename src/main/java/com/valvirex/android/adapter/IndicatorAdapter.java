/*
 * Draws a row of indicator dots, one per int in the array. The dot at selectedPosition gets a
 * different background from the rest. A null or empty array counts as empty and yields no dots.
 * setSelectedPosition redraws, but setValues only swaps the array, so new dots appear at the next
 * redraw.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valvirex.android.R;

public class IndicatorAdapter extends BaseAdapter {

    private int[] values = null;
    private Context context;
    /**
     * Starts at 0, so the first dot is selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public IndicatorAdapter(Context mContext, int[] list) {
        this.context = mContext;
        this.values = list;
    }

    public void setValues(int[] list) {
        this.values = list;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // isEmpty covers the null case, so both null and {} give 0.
        return isEmpty() ? 0 : values.length;
    }

    @Override
    public Object getItem(int position) {
        return isEmpty() ? null : values[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IndicatorHolder holder;
        View rowView = convertView;
        holder = new IndicatorHolder();
        rowView = LayoutInflater.from(context).inflate(R.layout.list_indicate_item, null);
        holder.indicatorView = (ImageView) rowView.findViewById(R.id.imageview);
        // For example, with selectedPosition 2 only the third dot gets circle_gray2.
        holder.indicatorView.setBackgroundResource(selectedPosition == position ? R.drawable.circle_gray2
                : R.drawable.circle_gray1);
        return rowView;
    }

    class IndicatorHolder {
        ImageView indicatorView;
    }

    @Override
    public boolean isEmpty() {
        return values == null || values.length == 0;
    }

}
