/*
 * Backs a list in which each row shows a device's display name after a prompt string, with a slip
 * switch that sets that device's checked flag in its model. The checked state lives in the model
 * list, not in the views, because getView reuses rows through a view holder. getCheckedDeviceIds
 * reads that same list to report the ids of checked devices. The switch listener also calls it, to
 * show a toast whenever a change leaves no device checked. setDevices replaces the list and asks
 * the list to redraw.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.model.ContactDetailDeviceModel;
import com.valvirex.android.utils.SlipButton;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailDeviceAdapter extends BaseAdapter {

    private Context context;
    private List<ContactDetailDeviceModel> devices = null;

    public ImageLoader imageLoader;

    private String seenText = null;

    public ContactDetailDeviceAdapter(Context mContext, List<ContactDetailDeviceModel> devices) {
        this.context = mContext;
        this.devices = devices;
        this.imageLoader = ImageLoader.getInstance();
        // The prompt is resolved once here and put in front of every row's device name in getView.
        seenText = mContext.getString(R.string.prompt_nemo_seen);
    }

    /**
     * return the nemo ids which check status is true
     *
     * @return
     */
    public long[] getCheckedDeviceIds() {
        // Ids are collected in list order, and a null list gives an empty array rather than null;
        // for example, three models with only the second and third checked give [id2, id3].
        List<Long> checked = new ArrayList<Long>();
        if (devices != null) {
            for (ContactDetailDeviceModel item : devices) {
                if (item.isChecked()) {
                    checked.add(item.getDevice().getId());
                }
            }
        }

        // Copies the boxed ids into a primitive array of the same length, keeping their order.
        long[] ids = new long[checked.size()];
        for (int i = 0; i < checked.size(); i++) {
            ids[i] = checked.get(i);
        }
        return ids;
    }

    public void setDevices(List<ContactDetailDeviceModel> models) {
        this.devices = models;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // Expects devices to be non-null here, since size() is called on it directly.
        return devices.size();
    }

    public Object getItem(int position) {
        return devices.get(position);
    }

    public long getItemId(int position) {
        // The row position serves as the id, so the ids follow list order and change when
        // setDevices brings a new list.
        return position;
    }

    private static final class ContactDetailDeviceViewHolder {
        TextView text;
        SlipButton checkButton;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ContactDetailDeviceViewHolder holder = null;
        if (convertView == null) {
            holder = new ContactDetailDeviceViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.contact_detail_nemo_list_adapter, null);

            holder.text = (TextView) convertView.findViewById(R.id.nemo_check_text);
            holder.checkButton = (SlipButton) convertView.findViewById(R.id.nemo_check_button);

            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (ContactDetailDeviceViewHolder) convertView.getTag();
        }

        final ContactDetailDeviceModel model = devices.get(position);
        // A new listener is attached on every bind, so a recycled row's switch updates the model
        // at its current position and not the one it was first built for.
        holder.checkButton.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                model.setChecked(checkState);
                if (getCheckedDeviceIds().length == 0) {
                    XYToast.showShortToastRes(context, R.string.invit_with_no_nemo);
                }
            }
        });
        // Restores the switch from the model so that a recycled row does not show the previous
        // item's state.
        holder.checkButton.setChecked(model.isChecked());
        holder.text.setText(seenText + model.getDevice().getDisplayName());

        return convertView;
    }
}
