/*
 * A list adapter shows invited user profiles, each with an avatar, an invite message and a phone
 * line formatted from string resources, the display name, and an action icon picked by the
 * profile's state. setProfiles replaces the list and redraws it.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.UserProfile;

import java.util.List;

public class NewInvitesAdapter extends BaseAdapter {

    final int defaultUserIcon = R.drawable.ic_contact_detail_user_capture;
    final int checkedIcon = R.drawable.icon_nemo_circle_select_mem_check;
    final int uncheckedIcon = R.drawable.icon_nemo_circle_select_mem_uncheck;
    private List<UserProfile> profiles = null;
    private Context context;
    public ImageLoader imageLoader;

    public NewInvitesAdapter(Context mContext, List<UserProfile> profiles) {
        this.context = mContext;
        this.profiles = profiles;
        this.imageLoader = ImageLoader.getInstance();
    }

    public void setProfiles(List<UserProfile> profiles) {
        this.profiles = profiles;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // Expects profiles to be non-null here, since size() is called on it directly.
        return profiles.size();
    }

    public Object getItem(int position) {
        return profiles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private static final class NewInviteViewHolder {
        TextView joinText;
        ImageView headImage;
        TextView phoneText;
        TextView nameText;
        ImageView actionButton;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        NewInviteViewHolder holder = null;
        if (convertView == null) {
            holder = new NewInviteViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.new_invites_adapter, null);
            holder.joinText = (TextView)convertView.findViewById(R.id.join_nemo_circle);
            holder.headImage = (ImageView) convertView.findViewById(R.id.head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
            holder.phoneText = (TextView) convertView.findViewById(R.id.user_phone);
            holder.actionButton = (ImageView) convertView.findViewById(R.id.action_button);
            convertView.setTag(holder);
        } else {
            holder = (NewInviteViewHolder) convertView.getTag();
        }


        final UserProfile userProfile = profiles.get(position);

        // A profile with a picture URL is loaded with 0 passed as the placeholder id. Without a
        // URL, the default user icon is set directly.
        if (!TextUtils.isEmpty(userProfile.getProfilePicture())) {
            imageLoader.loadImageWithPlaceholder(userProfile.getProfilePicture(), holder.headImage, 0);
        } else {
            holder.headImage.setImageResource(defaultUserIcon);
        }

        // The display name fills the invite-message format, and the phone number below fills the
        // phone format.
        holder.joinText.setText(context.getResources().getString(R.string.new_invite_msg, userProfile.getDisplayName()));
        holder.nameText.setText(userProfile.getDisplayName());
        holder.phoneText.setText(context.getResources().getString(R.string.new_invite_phone, userProfile.getCellPhone()));
        // State 4 shows the checked icon and state 1 the unchecked icon. Any other state leaves
        // the icon the recycled view last showed.
        if (userProfile.getState() == 4) {
            holder.actionButton.setImageResource(R.drawable.icon_nemo_circle_select_mem_check);
        } else if (userProfile.getState() == 1) {
            holder.actionButton.setImageResource(R.drawable.icon_nemo_circle_select_mem_uncheck);
        }


        return convertView;
    }
}
