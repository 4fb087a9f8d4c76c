/*
 * Backs a company directory list that mixes department rows and member rows in one ListView.
 * setData copies new lists in and refreshes the list. getCount, getItem and getItemViewType map a
 * flat position onto the two lists, using an order taken from the sort rule read at construction.
 * getView inflates one shared row layout, keeps its child views in a ViewHolder, and fills it as
 * either a department or a member. getItem and getItemViewType must agree on that order, because
 * getView casts the item according to the view type.
 */
package com.valvirex.android.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.business.utils.ContactUtils;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司通讯录adapter
 */
public class DepartmentListAdapter extends BaseAdapter {

    /**
     * View type codes returned by getItemViewType; ListView requires them to stay between 0 and
     * getViewTypeCount() - 1 so it can recycle rows per type.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_MEMBER = 1;

    private final AvatarCache avatarLoader;
    private final ImageLoader imageLoader;
    /**
     * Adapter-owned lists that setData refills in place, so these references never change.
     */
    private List<DepartmentsMumber> members = new ArrayList<>();
    private List<AllDepartments.GroupsBean> groups = new ArrayList<>();
    private Context context;
    /**
     * Flag read from isHidePhone for the current user and re-read on every setData; getView uses
     * it to choose how the account line is filled.
     */
    private boolean showNumber;
    /**
     * Sort rule read only in the constructor and not refreshed by setData, so a changed rule takes
     * effect only in a new adapter.
     */
    private String displayMode;

    public DepartmentListAdapter(Context context) {

        avatarLoader = AvatarCache.getInstance();
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        showNumber = EnterpriseInfoPreferences.getInstance().isHidePhone(UrlManager.getUserId());
        displayMode = EnterpriseInfoPreferences.getInstance().getContactSortRule(UrlManager.getUserId());
    }


    /**
     * A null argument leaves that list as it was, so callers can update groups or members alone.
     * notifyDataSetChanged runs in every case.
     */
    public void setData(List<AllDepartments.GroupsBean> groups, List<DepartmentsMumber> members) {
        showNumber = EnterpriseInfoPreferences.getInstance().isHidePhone(UrlManager.getUserId());
        if (groups != null) {
            this.groups.clear();
            this.groups.addAll(groups);
        }

        if (members != null) {
            this.members.clear();
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size() + members.size();
    }

    @Override
    public Object getItem(int position) {
        // The two department-first rules, and any other or null rule, put groups at positions 0 to
        // groups.size()-1 with members after them; USER_DEVICE_DEP puts members first. With 3
        // groups and 5 members, DEP_USER_DEVICE gives member 1 at position 4, while
        // USER_DEVICE_DEP gives member 4 at position 4 and group 1 at position 6.
        if ("DEP_DEVICE_USER".equals(displayMode) || "DEP_USER_DEVICE".equals(displayMode)) {
            if (position < groups.size()) {
                return groups.get(position);
            } else {
                // A position past the end is clamped to the last member.
                return members.get(position - groups.size() >= members.size() ? members.size() - 1 : position - groups.size());
            }

        } else if ("USER_DEVICE_DEP".equals(displayMode)) {
            if (position > members.size() - 1) {
                return groups.get(position - members.size() >= groups.size() ? groups.size() - 1 : position - members.size());
            } else {
                return members.get(position);
            }
        }
        if (position < groups.size()) {
            return groups.get(position);
        } else {
            return members.get(position - groups.size() >= members.size() ? members.size() - 1 : position - groups.size());
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot rather than a particular
        // department or member.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        // Must mirror the ordering in getItem: getView and the fragment's click handler cast
        // getItem's result according to the type returned here.
        if ("DEP_DEVICE_USER".equals(displayMode) || "DEP_USER_DEVICE".equals(displayMode)) {
            if (position < groups.size()) {
                return TYPE_GROUP;
            } else {
                return TYPE_MEMBER;
            }
        } else if ("USER_DEVICE_DEP".equals(displayMode)) {
            if (position > members.size() - 1) {
                return TYPE_GROUP;
            } else {
                return TYPE_MEMBER;
            }
        }
        if (position < groups.size()) {
            return TYPE_GROUP;
        } else {
            return TYPE_MEMBER;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // Rows are recycled, so the holder kept in the tag spares repeated findViewById calls, and
        // each branch below resets visibility left over from the row's previous binding.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.enterprise_contact_group_adapter_chat, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.filenameText = (TextView) convertView.findViewById(R.id.filename);
            holder.stateText = (TextView) convertView.findViewById(R.id.state);
            holder.accountText = (TextView) convertView.findViewById(R.id.account);
            holder.stateIconView = (ImageView) convertView.findViewById(R.id.icon_state);
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.head_img);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.img_right_arraw);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case TYPE_GROUP:
                // Department rows show only the name in filenameText; the views used by member
                // rows are hidden.
                AllDepartments.GroupsBean item = (AllDepartments.GroupsBean) getItem(position);
                holder.filenameText.setText(item.getName());
                holder.stateText.setVisibility(View.GONE);
                holder.stateIconView.setVisibility(View.GONE);
                holder.accountText.setVisibility(View.GONE);
                holder.filenameText.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
                break;
            case TYPE_MEMBER:
                DepartmentsMumber bean = (DepartmentsMumber) getItem(position);
                holder.arrowView.setVisibility(View.GONE);
                holder.filenameText.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);

                // When showNumber is set, the account line shows the number only if the phone is
                // empty and is hidden otherwise. When it is not set, the member's hide value
                // decides: empty shows the phone, falling back to the number; "PHONE" behaves like
                // the showNumber case; any other value hides the line.
                if (showNumber) {
                    if (TextUtils.isEmpty(bean.getPhone())) {
                        holder.accountText.setVisibility(View.VISIBLE);
                        holder.accountText.setText(bean.getNumber());
                    } else {
                        holder.accountText.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.isEmpty(bean.getHide())) {
                        holder.accountText.setVisibility(View.VISIBLE);
                        String text = TextUtils.isEmpty(bean.getPhone()) ? bean.getNumber() : bean.getPhone();
                        holder.accountText.setText(text);
                    } else if ("PHONE".equals(bean.getHide())) {
                        if (TextUtils.isEmpty(bean.getPhone())) {
                            holder.accountText.setVisibility(View.VISIBLE);
                            holder.accountText.setText(bean.getNumber());
                        } else {
                            holder.accountText.setVisibility(View.GONE);
                        }
                    } else {
                        holder.accountText.setVisibility(View.GONE);
                    }
                }
                holder.nameText.setText(bean.getName());

                // Client type 0 gets an oval avatar loaded by ImageLoader with a placeholder,
                // after the avatar cache is unbound from the view. The state views are hidden
                // before being passed to updateDeviceState.
                if (bean.getClientType() == 0) {
                    holder.avatarView.setOval(true);
                    holder.nameText.setText(bean.getName());
                    avatarLoader.unbindView(holder.avatarView);
                    imageLoader.loadImageWithPlaceholder(bean.getAvatar(), holder.avatarView, R.drawable.ic_contact_detail_user_capture);
                    holder.stateText.setVisibility(View.GONE);
                    holder.stateIconView.setVisibility(View.GONE);
                    ContactUtils.updateDeviceState(bean, holder.stateIconView, holder.stateText);
                } else {
                    // Other types get a square avatar, with ImageLoader cleared for the view
                    // before a fixed icon or the avatar cache fills it.
                    holder.avatarView.setOval(false);
                    imageLoader.clear(holder.avatarView);
                    // H.323, TV box and Bruce types get fixed icons; any other type goes to both
                    // avatar cache calls with the same view.
                    if (RemoteType.isH323(bean.getClientType())) {
                        holder.avatarView.setImageResource(R.drawable.ic_h323_small);
                    } else if (RemoteType.isTVBox(bean.getClientType())) {
                        holder.avatarView.setImageResource(R.drawable.ic_ce_small);
                    } else if (RemoteType.isBruce(bean.getClientType())){
                        holder.avatarView.setImageResource(R.drawable.ic_me_small);
                    } else {
                        avatarLoader.displayMemberAvatar(context, bean.getAvatar(), holder.avatarView, R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);
                        avatarLoader.displayBigAvatar(context, bean.getAvatar(), holder.avatarView, R.drawable.ic_nemo_big, R.drawable.ic_nemo_big);
                    }
                    holder.nameText.setText(bean.getName());
                    // The state views are shown and updated only for the HARD, BRUCE and TVBOX
                    // values; other non-zero types keep them hidden.
                    if (bean.getClientType() == RemoteType.HARD.getValue() || bean.getClientType() == RemoteType.BRUCE.getValue() || bean.getClientType() == RemoteType.TVBOX.getValue()) {
                        holder.stateText.setVisibility(View.VISIBLE);
                        holder.stateIconView.setVisibility(View.VISIBLE);
                        ContactUtils.updateDeviceState(bean, holder.stateIconView, holder.stateText);
                    } else {
                        holder.stateText.setVisibility(View.GONE);
                        holder.stateIconView.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Holds a row's child views; getView stores it as the row's tag.
     */
    static final class ViewHolder {

        TextView nameText;
        RoundedImageView avatarView;
        ImageView arrowView;
        TextView filenameText;
        TextView stateText;
        TextView accountText;
        ImageView stateIconView;
    }

}
