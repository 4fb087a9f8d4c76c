/*
 * Fills a list of the user's devices in which each row is either a cloud meeting room panel or a
 * device panel, chosen by whether the WrappedDevice carries a cmr. getView shows one panel, hides
 * the other, binds its texts and images, and attaches click handlers that forward to the
 * NemoItemListener given through setListener. The cmr avatar is one adapter-wide URL shared by
 * every room row. The constructor, setDevices and setCmrAvatar all replace it, and the latter two
 * also trigger a redraw. removeDevice edits the list in place and refreshes.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.DpUtils;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.utils.UITools;

import java.util.List;

public class NemoItemAdapter extends BaseAdapter {

    /**
     * Receives every row action; the click handlers below only gather arguments and forward to it.
     */
    public interface NemoItemListener {
        void onInvite(CloudMeetingRoom cmr);

        void onCmrSetting(CloudMeetingRoom cmr);

        void onEnterMeeting(CloudMeetingRoom cmr);

        void onDeviceSetting(UserDevice device);

        void onLive(CloudMeetingRoom cmr);

        void onDeviceCall(boolean isHasObserverPermission, UserDevice device);

    }

    private List<WrappedDevice> devices = null;
    private Context context;
    public ImageLoader imageLoader;
    public AvatarCache imageHelper;
    /**
     * Must be set through setListener before rows are clicked, as every handler calls it without a
     * null check.
     */
    private NemoItemListener listener;
    private String cmrAvatar;

    public NemoItemAdapter(Context context, List<WrappedDevice> devices, String cmrAvatar) {
        super();
        this.context = context;
        this.devices = devices;
        this.cmrAvatar = cmrAvatar;
        imageLoader = ImageLoader.getInstance();
        imageHelper = AvatarCache.getInstance();
    }

    private void onCmrSettingClick(CloudMeetingRoom cmr, View view) {
        listener.onCmrSetting(cmr);
    }

    /**
     * Taps that UITools judges to be fast double clicks are dropped, so one invite tap does not
     * reach the listener twice.
     */
    private void onInviteClick(CloudMeetingRoom cmr, View view) {
        if (UITools.isFastDoubleClick()) {
            return;
        }
        listener.onInvite(cmr);
    }

    private void onEnterMeetingClick(CloudMeetingRoom cmr, View view) {
        listener.onEnterMeeting(cmr);
    }

    private void onLiveClick(CloudMeetingRoom cmr, View view) {
        listener.onLive(cmr);
    }

    private void onDeviceSettingClick(UserDevice device, View view) {
        listener.onDeviceSetting(device);
    }

    /**
     * A device with no config is treated as lacking observer permission, the same test getView
     * uses to pick the button text.
     */
    private void onDeviceCallClick(UserDevice device, View view) {
        boolean isHasObserverPermission = false;
        if (device.getConfig() != null) {
            isHasObserverPermission = device.getConfig().isHasObserverPermission();
        }
        listener.onDeviceCall(isHasObserverPermission, device);
    }

    /**
     * Removes only the first device whose id matches and stops at once; the break also keeps the
     * for-each loop from advancing after the list changed, which would throw
     * ConcurrentModificationException. If no id matches, nothing changes and no redraw happens.
     */
    public void removeDevice(long id) {
        for (WrappedDevice wrappedDevice : devices) {
            UserDevice device = wrappedDevice.getUserDevice();
            if (device.getId() == id) {
                devices.remove(wrappedDevice);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // Assumes the list is non-null, as getView and removeDevice do too.
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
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
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.nemo_item_adapter, parent,
                            false);

            holder.topView = (RelativeLayout) convertView.findViewById(R.id.top_view);
            holder.cmrView = (LinearLayout) convertView.findViewById(R.id.cmrView);
            holder.cmrHeadImg = (ImageView) convertView.findViewById(R.id.cmr_head_img);
            holder.bgOperation = (ImageView) convertView.findViewById(R.id.bg_Operation_background);
            holder.bgOperationBlack = (ImageView) convertView.findViewById(R.id.bg_Operation_background_black);

            holder.cmrDisplayName = (TextView) convertView.findViewById(R.id.cmr_display_name);
            holder.cmrNumber = (TextView) convertView.findViewById(R.id.cmr_number);
            holder.inviteView = (RelativeLayout) convertView.findViewById(R.id.invite_view);
            holder.enterMeetingView = (RelativeLayout) convertView.findViewById(R.id.enter_meeting_view);
            holder.liveView = (RelativeLayout) convertView.findViewById(R.id.live_view);

            holder.cmrItemSetting = (ImageView) convertView.findViewById(R.id.cmr_item_setting);
            holder.xiaoyuLiveRedtip = (ImageView) convertView.findViewById(R.id.xiaoyu_live_redtip);

            holder.deviceView = (LinearLayout) convertView.findViewById(R.id.deviceView);
            holder.nemoDisplayName = (TextView) convertView.findViewById(R.id.nemo_display_name);
            holder.nemoNumber = (TextView) convertView.findViewById(R.id.nemo_number);
            holder.nemoAvatar = (ImageView) convertView.findViewById(R.id.nemo_avatar);
            holder.actionItemSetting = (RelativeLayout) convertView.findViewById(R.id.action_item_setting);
            holder.makeCall = (TextView) convertView.findViewById(R.id.make_call);
            holder.nemoNettoolAdvice = (ImageView) convertView.findViewById(R.id.nemo_nettool_advice);
            holder.goNemoSetting = (ImageView) convertView.findViewById(R.id.goNemoSetting);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The top view is hidden for every row.
        holder.topView.setVisibility(View.GONE);

        WrappedDevice wrappedDevice = devices.get(position);
        // A non-null cmr selects the room panel; otherwise the row is bound as a device through
        // getUserDevice.
        if (wrappedDevice.getCmr() != null) {
            CloudMeetingRoom cmr = wrappedDevice.getCmr();
            holder.deviceView.setVisibility(View.GONE);
            holder.cmrView.setVisibility(View.VISIBLE);
            holder.xiaoyuLiveRedtip.setVisibility(wrappedDevice.isXiaoyuLiveRedtipVisibility() ? View.VISIBLE : View.GONE);
            // The meeting number fills a placeholder in a string resource.
            holder.cmrNumber.setText(context.getString(R.string.cmr_default_number_text, cmr.getMeetingNumber()));
            imageLoader.loadImageWithPlaceholder(cmrAvatar, holder.cmrHeadImg, R.drawable.ic_contact_detail_user_capture);
            // With an avatar URL the header background is a blurred copy of it under a black
            // overlay; otherwise the overlay is hidden and a fixed drawable is used, and each bind
            // sets both views so a recycled row is brought to one look.
            if (DpUtils.isNotEmpty(cmrAvatar)) {
                holder.bgOperationBlack.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageWithPlaceholderAndOptionalBlur(cmrAvatar, holder.bgOperation, R.drawable.bg_contact_top_gray, true);
            } else {
                holder.bgOperationBlack.setVisibility(View.GONE);
                holder.bgOperation.setImageResource(R.drawable.bg_cmr_first_tab);
            }

            // Listeners are reassigned on each bind so a recycled row acts on the room it now
            // shows.
            holder.cmrItemSetting.setOnClickListener(view -> onCmrSettingClick(cmr, view));

            holder.inviteView.setOnClickListener(view -> onInviteClick(cmr, view));

            holder.enterMeetingView.setOnClickListener(view -> onEnterMeetingClick(cmr, view));

            holder.liveView.setOnClickListener(view -> onLiveClick(cmr, view));

        } else {
            final UserDevice device = wrappedDevice.getUserDevice();
            holder.cmrView.setVisibility(View.GONE);
            holder.deviceView.setVisibility(View.VISIBLE);
            holder.nemoDisplayName.setText(device.getDisplayName());
            holder.nemoNumber.setText(context.getString(R.string.prompt_nemo_number_show, wrappedDevice.getUserDevice().getNemoNumber()));
            // Device avatars go through AvatarCache with ic_nemo_avatar2 passed for both drawable
            // arguments.
            imageHelper.displayAltAvatar(context, device.getAvatar(), holder.nemoAvatar, R.drawable.ic_nemo_avatar2, R.drawable.ic_nemo_avatar2);

            // The net tool advice icon and the settings arrow depend on flags in the wrapper, not
            // the device; isPrivacy picks between a circle settings icon and a plain right arrow.
            holder.nemoNettoolAdvice.setVisibility(wrappedDevice.isHaveNettooleAdvice() ? View.VISIBLE : View.GONE);
            holder.goNemoSetting.setImageResource(wrappedDevice.isPrivacy() ? R.drawable.ic_nemo_circle_setting : R.drawable.ic_editor_right);

            holder.actionItemSetting.setOnClickListener(view -> onDeviceSettingClick(device, view));

            // Devices whose config grants observer permission get the watch label; the same test
            // in onDeviceCallClick decides the flag passed to the listener.
            if (device.getConfig() != null && device.getConfig().isHasObserverPermission()) {
                holder.makeCall.setText(context.getString(R.string.cmr_action_watch_text));
            } else {
                holder.makeCall.setText(context.getString(R.string.make_call_text));
            }
            holder.makeCall.setOnClickListener(view -> onDeviceCallClick(device, view));
        }

        return convertView;
    }

    public void setListener(NemoItemListener listener) {
        this.listener = listener;
    }

    /**
     * The list is held by reference, so later removeDevice calls edit the caller's list too.
     */
    public void setDevices(List<WrappedDevice> devices, String cmrAvatar) {
        this.devices = devices;
        this.cmrAvatar = cmrAvatar;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows because every room row reads the shared avatar.
     */
    public void setCmrAvatar(String cmrAvatar) {
        this.cmrAvatar = cmrAvatar;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of both panels, so one recycled row can switch between room and device
     * layout without inflating again.
     */
    private final static class ViewHolder {

        RelativeLayout topView;
        LinearLayout cmrView;
        ImageView cmrHeadImg;
        ImageView bgOperation;
        ImageView bgOperationBlack;


        TextView cmrDisplayName;
        TextView cmrNumber;
        RelativeLayout inviteView;
        RelativeLayout enterMeetingView;
        RelativeLayout liveView;
        ImageView cmrItemSetting;
        ImageView xiaoyuLiveRedtip;

        LinearLayout deviceView;
        TextView nemoDisplayName;
        TextView nemoNumber;
        ImageView nemoAvatar;
        RelativeLayout actionItemSetting;
        TextView makeCall;
        ImageView nemoNettoolAdvice;
        ImageView goNemoSetting;
    }
}
