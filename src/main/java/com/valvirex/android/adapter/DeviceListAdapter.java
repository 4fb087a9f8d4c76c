/*
 * Supplies a list widget with one row per UserDevice, each showing a fixed icon and a label built
 * from the device's id and display name. The constructor and setDevices both keep the caller's
 * list by reference, and setDevices also triggers a redraw. Rows are recycled through a holder
 * stored in the view tag, so inflation and child lookup happen once per row view.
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
import com.valvirex.android.rest.model.UserDevice;

import java.util.List;
import java.util.Locale;

public class DeviceListAdapter extends BaseAdapter {

    /**
     * Puts the id in square brackets followed by the name, e.g. id 12 and name "Lobby" give
     * "[12]Lobby".
     */
    private static final String LABEL_FORMAT = "[%d]%s";
    final int iconRes = R.drawable.ic_list_nemo;
    private Context context;
    private List<UserDevice> devices = null;

    public DeviceListAdapter(Context mContext,List<UserDevice> list){
        context=mContext;
        devices=list;
    }

    public void setDevices(List<UserDevice> list){
        devices=list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null before the widget first asks for a count.
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a different device after setDevices
        // reorders or replaces the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        View rowView = convertView;
        if(convertView==null){
            holder=new DeviceViewHolder();
            rowView= LayoutInflater.from(context).inflate(R.layout.device_list_adapter,null);
            holder.icon=(ImageView)rowView.findViewById(R.id.img_icon);
            holder.name=(TextView) rowView.findViewById(R.id.tv_device_name);
            rowView.setTag(holder);
        }else{
            holder=(DeviceViewHolder)rowView.getTag();
        }

        UserDevice device=devices.get(position);
        holder.icon.setImageResource(iconRes);
        // Locale.US keeps the id's digits in ASCII whatever the device locale is.
        holder.name.setText(String.format(Locale.US, LABEL_FORMAT, device.getId(), device.getDisplayName()));

        return rowView;
    }

    private static final class DeviceViewHolder {
        TextView name;
        ImageView icon;
    }
}
