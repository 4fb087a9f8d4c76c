/*
 * Shows the other calls tied to an invitation as rows of a list, each with an avatar and a name.
 * Calls come in through addOtherCalls and leave through removeOneCall, and both refresh the list.
 * getView builds or reuses a row and picks the avatar from the call's remote type. It also tags
 * the hang-up text with the row position and sends its clicks to the InvitationCallView passed to
 * the constructor, which can map a position back to a call through getItem.
 */
package com.valvirex.android.activity.call.view;

import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.dalralia.call.widget.call.InvitationCallView;

import io.jalrovik.rtc.model.meeting.RemoteInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class InvitationCallAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private InvitationCallView callView;
    private ImageLoader imageLoader;

    public InvitationCallAdapter(InvitationCallView callView) {
        this.callView = callView;
        layoutInflater = LayoutInflater.from(this.callView.getContext());
        imageLoader = ImageLoader.getInstance();

    }

    /**
     * Stays null until the first addOtherCalls, and getCount and getItem both treat null as an
     * empty list, so a fresh adapter shows zero rows.
     */
    private List<VideoInfo> infoList;

    public void addOtherCalls(List<VideoInfo> otherCall) {
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        // Appends without checking for duplicates, so adding the same call twice shows two rows.
        infoList.addAll(otherCall);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infoList != null ? infoList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public VideoInfo getItem(int position) {
        // Only positions from 0 to getCount() - 1 are valid; the list's own index check handles
        // anything outside that range.
        return infoList != null ? infoList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        RemoteInfo remoteInfo = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_invite_call,
                    null);
            holder.imgAvatar = (ImageView) convertView.findViewById(R.id.imgAvatar);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtStatus = (TextView) convertView.findViewById(R.id.txtStatus);
            holder.txtHangup = (TextView) convertView.findViewById(R.id.txtHangup);
            // Storing the holder as the row's tag lets a recycled row skip the findViewById
            // lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 显示数据
        switch (remoteInfo.getRemoteType()) {
            case "SOFT":
                imageLoader.loadImageWithPlaceholder(remoteInfo.remoteAvatar, holder.imgAvatar, R.drawable.ic_contact_detail_user_capture);
                break;
            case "GROUP":
                imageLoader.loadResource(holder.imgAvatar, R.drawable.ic_nemo_group);
                break;
            case "HARD":
                imageLoader.loadResource(holder.imgAvatar, R.drawable.ic_me_small);
                break;
            case "CONFNO":
                imageLoader.loadImageWithPlaceholder(remoteInfo.remoteAvatar, holder.imgAvatar, R.drawable.ic_conference_pic);
                break;
            case "PSTNGW":
                imageLoader.loadResource(holder.imgAvatar, R.drawable.icon_pstngw_outgoing);
                break;
            case "NEMONO":
                imageLoader.loadResource(holder.imgAvatar, R.drawable.ic_nemo_circle_nemo);
                break;
            case "TVBOX":
                imageLoader.loadResource(holder.imgAvatar, R.drawable.ic_me_small);
                break;
            case "BRUCE":
                imageLoader.loadResource(holder.imgAvatar, R.drawable.ic_me_small);
                break;
            case "H323":
                imageLoader.loadResource(holder.imgAvatar, R.drawable.ic_h323_small);
                break;
            default:
                imageLoader.loadImage(remoteInfo.remoteAvatar, holder.imgAvatar);
        }
        holder.txtName.setText(remoteInfo.getRemoteName());
        // The tag is re-set on every bind because recycled rows move between positions; a listener
        // reading a stale tag would act on the wrong call.
        holder.txtHangup.setTag(position);
        holder.txtHangup.setOnClickListener(callView);
        return convertView;
    }

    /**
     * Removes at most one entry: the first whose remoteUri matches the given call's, ignoring
     * case. The break right after removal is required, because going on with the for-each after
     * changing the list throws ConcurrentModificationException. The list is refreshed even when
     * nothing matched.
     */
    public void removeOneCall(VideoInfo otherCall) {
        if (infoList != null && otherCall != null) {
            for (VideoInfo remoteInfo : infoList) {
                if (remoteInfo.remoteUri.equalsIgnoreCase(otherCall.remoteUri)) {
                    infoList.remove(remoteInfo);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views; it is created once per inflated row and read back from the row's
     * tag.
     */
    public class ViewHolder {

        public ImageView imgAvatar;
        public TextView txtName, txtStatus, txtHangup;
    }

}
