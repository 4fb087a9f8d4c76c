/*
 * A list adapter shows wrapped devices, each row with the device's name, a large avatar through
 * AvatarCache, and a right-side icon chosen by the privacy flag. The divider under a row is hidden
 * only on the last row. Tapping a row's setting area opens the device settings screen, with the
 * device id and the device itself passed as extras. A null list counts as empty, and setDevices
 * replaces the list and redraws it.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.NemoCircleSettingActivity;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.WrappedDevice;

import java.util.List;

public class NemoDeviceAdapter extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader;
    private AvatarCache imageCache;
    private List<WrappedDevice> devices;

    public NemoDeviceAdapter(Context context, List<WrappedDevice> wrappedDevice) {
        this.context = context;
        this.devices = wrappedDevice;
        imageLoader = ImageLoader.getInstance();
        imageCache = AvatarCache.getInstance();
    }

    private class NemoDeviceViewHolder {
        ImageView icon;
        ImageView setRightButton;
        TextView adminText;
        View settingContainer;
        View line;
    }

    public void setDevices(List<WrappedDevice> devices) {
        this.devices = devices;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing before setDevices runs.
        if (devices == null) {
            return 0;
        }
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        if (devices == null) {
            return null;
        }
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        NemoDeviceViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new NemoDeviceViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_nemo_item, parent,
                    false);
            holder.icon = (ImageView) view.findViewById(R.id.nemo_item_icon);
            holder.adminText = (TextView) view.findViewById(R.id.nemo_admin);
            holder.setRightButton = (ImageView) view.findViewById(R.id.nemo_set_right_btn);
            holder.settingContainer = view.findViewById(R.id.nemo_setting_container);
            holder.line = view.findViewById(R.id.view_line);
            view.setTag(holder);
        } else {
            holder = (NemoDeviceViewHolder) convertView.getTag();
            view = convertView;
        }

        final WrappedDevice device = devices.get(position);
        final UserDevice userDevice = device.getUserDevice();
        // A wrapped entry may have no user device. The name, the icon and the click handler are
        // then cleared, so a recycled row does not keep another device's data or open its
        // settings.
        if (userDevice != null) {
            holder.adminText.setText(userDevice.getDisplayName());
            // The same big-device drawable serves as both placeholder and error image.
            imageCache.displayBigAvatar(context, userDevice.getAvatar(), holder.icon, R.drawable
                    .ic_nemo_big, R.drawable.ic_nemo_big);
            holder.settingContainer.setOnClickListener(clickedView -> openNemoSetting(userDevice, clickedView));
        } else {
            holder.adminText.setText(null);
            holder.icon.setImageDrawable(null);
            holder.settingContainer.setOnClickListener(null);
        }

        // A private device shows the circle-setting icon; otherwise the row shows ic_editor_right.
        holder.setRightButton.setImageResource(device.isPrivacy() ? R.drawable
                .ic_nemo_circle_setting : R.drawable.ic_editor_right);


        // Set on both branches because rows are recycled; with three devices, position 2 hides its
        // line and positions 0 and 1 show theirs.
        if (position == devices.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * The device goes in twice, its id under key_device_id and the whole object under key_device.
     * The Parcelable cast throws ClassCastException if the UserDevice is not Parcelable.
     */
    private void openNemoSetting(UserDevice device, View button) {
        Intent intent = new Intent(context, NemoCircleSettingActivity.class);
        intent.putExtra("key_device_id", device.getId());
        intent.putExtra("key_device", (Parcelable) device);

        context.startActivity(intent);
    }

}
