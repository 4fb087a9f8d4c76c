/*
 * Backs a ListView of messages, each either a notification or a scheduled-meeting invite, and
 * reuses rows through a holder kept in the view tag. updateData replaces the list, the avatar map
 * and the current user id, and notifies the list. For a notification, getView checks the request
 * type, the requester and requestee ids and the notification type against myUserId. That decides
 * between a circle avatar looked up in the avatar map and the notification's own picture, and then
 * the title, content, action and message views are set. An invite shows the owner's avatar and
 * name with a formatted invite text.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.view.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Must be non-null before the list asks for its count, since getCount reads its size directly.
     */
    private List<UnitedMessage> messages = null;

    /**
     * Replaced whole by updateData; lookups are keyed by requester id or requestee device id.
     */
    private Map<Long, String> avatars = new HashMap<>();  // id -> avatar url

    final int defaultAvatarRes = R.drawable.ic_contact_detail_user_capture;

    final int groupAvatarRes = R.drawable.ic_nemo_circle_nemo;// 圈子趴图

    public ImageLoader imageLoader; // image loader

    /**
     * Separate loader used only for circle avatars in device and friend-request notifications.
     */
    private AvatarCache circleImageLoader;

    private long myUserId;

    public MessageListAdapter(Context mContext, List<UnitedMessage> msgs, long myUserId) {
        context = mContext;
        messages = msgs;
        imageLoader = ImageLoader.getInstance();

        // 圈子趴图加载器
        this.circleImageLoader = AvatarCache.getInstance();

        this.myUserId = myUserId;
    }

    public void updateData(List<UnitedMessage> data, long curUserId, Map<Long, String> cachAvatars) {
        this.messages = data;
        this.avatars = cachAvatars;
        notifyDataSetChanged();
        myUserId = curUserId;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MessageViewHolder holder;
        View localView = convertView;
        // A new row is inflated and its child views are cached in a holder set as the view's tag;
        // a recycled row gets the holder back from that tag.
        if (localView == null) {
            holder = new MessageViewHolder();
            localView = LayoutInflater.from(context).inflate(R.layout.new_msgs_adapter, parent, false);
            holder.avatarView = (ImageView) localView.findViewById(R.id.head_img);
            holder.titleView = (TextView) localView.findViewById(R.id.title);
            holder.contentView = (TextView) localView.findViewById(R.id.content);
            holder.messageView = (TextView) localView.findViewById(R.id.Msg);
            holder.actionButton = (ImageView) localView.findViewById(R.id.action_button);
            holder.actionTextView = (TextView) localView.findViewById(R.id.action_text);
            localView.setTag(holder);
        } else {
            holder = (MessageViewHolder) localView.getTag();
        }

        final UnitedMessage message = messages.get(position);
        if (message.getNotification() != null) {
            Notification notification = message.getNotification();

            // The circle avatar is used when any of these holds: the request type equals the
            // DEVICEID type; a request type is set and the current user is the requester; a
            // requester device id is positive and the type is FRIEND_REQ; or a requester device id
            // is positive, the type is FRIEND_REQ_FINISHED and the current user is the requestee.
            if ((!TextUtils.isEmpty(notification.getNemoRequestType()) && notification.getNemoRequestType().equals(Notification.NemoRequestType.DEVICEID.getType()))
                    || (!TextUtils.isEmpty(notification.getNemoRequestType())) && notification.getRequesterUserId() == myUserId
                    || (notification.getRequesterNemoDeviceId() > 0L && notification.getType().equals("FRIEND_REQ"))
                    || (notification.getRequesterNemoDeviceId() > 0L && notification.getType().equals("FRIEND_REQ_FINISHED") && notification.getRequesteeUserId() == myUserId)) {
                String avatarUrl = avatars.get(notification.getRequesterId());
                String avatarUrl_tmp2;
                // When the current user sent the request, the other side's avatar is looked up by
                // requestee device id; otherwise the requester's entry is used. A missing map
                // entry passes a null URL to displayMemberAvatar together with the group
                // placeholder.
                if (!TextUtils.isEmpty(notification.getNemoRequestType()) && notification.getRequesterUserId() == myUserId) {
                   avatarUrl_tmp2 = avatars.get(notification.getRequesteeNemoDeviceId());
                } else {
                    avatarUrl_tmp2 = avatarUrl;
                }
                final RoundedImageView roundedImageView = (RoundedImageView) localView.findViewById(R.id.head_img);
                // head_img is the same RoundedImageView held in the holder; oval drawing is
                // switched off before the circle avatar is shown.
                roundedImageView.setOval(false);
                circleImageLoader.displayMemberAvatar(context, avatarUrl_tmp2, holder.avatarView, groupAvatarRes, R.drawable.ic_nemo_circle_nemo);
            } else {
                if (!TextUtils.isEmpty(notification.getPicture())) {
                    imageLoader.loadImageWithPlaceholder(notification.getPicture(), holder.avatarView, 0);
                } else {
                    holder.avatarView.setImageResource(defaultAvatarRes);
                }
            }
            holder.titleView.setText(notification.getTitle());
            if (TextUtils.isEmpty(notification.getContent())) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setText(notification.getContent());
                holder.contentView.setVisibility(View.VISIBLE);
            }
            // Without action text both action views are hidden; otherwise isDisplayActionButton
            // chooses between the image button and the text label.
            if (TextUtils.isEmpty(notification.getActionText())) {
                holder.actionButton.setVisibility(View.GONE);
                holder.actionTextView.setVisibility(View.GONE);
            } else {
                if (notification.isDisplayActionButton()) {
                    holder.actionTextView.setVisibility(View.GONE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.actionTextView.setText(notification.getActionText());
                    holder.actionTextView.setVisibility(View.VISIBLE);
                }
            }
            if(!TextUtils.isEmpty(notification.getMessage())) {
                holder.messageView.setText(notification.getMessage());
                holder.messageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the message slot's space, so the row layout
                // does not shift when there is no message.
                holder.messageView.setVisibility(View.INVISIBLE);
            }
        }else if(message.getScheduledMeeting() != null){
            ScheduledMeeting scheduledMeeting = message.getScheduledMeeting();
            imageLoader.loadImageWithPlaceholder(scheduledMeeting.getOwnerAvatar(), holder.avatarView, 0);
            holder.titleView.setText(scheduledMeeting.getOwnerName());
            // Invites show the action button and put the meeting title into the
            // scheduled_meeting_invite_txt format string.
            holder.actionTextView.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.contentView.setText(context.getString(R.string.scheduled_meeting_invite_txt,scheduledMeeting.getTitle()));
            holder.contentView.setVisibility(View.VISIBLE);
            holder.messageView.setVisibility(View.INVISIBLE);

        }
        return localView;
    }

    private static final class MessageViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView contentView;
        TextView messageView;
        ImageView actionButton;
        TextView actionTextView;
    }
}
