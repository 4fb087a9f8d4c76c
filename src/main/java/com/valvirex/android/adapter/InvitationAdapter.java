/*
 * Lists share targets in an invitation sheet, each row showing an InvitationItem's title and icon.
 * The caller's list is stored by reference. Rows are recycled through a holder kept in the view
 * tag.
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
import com.valvirex.android.view.dialog.InviteShareBottomSheetDialog.InvitationItem;

import java.util.List;

public class InvitationAdapter extends BaseAdapter {

    private Context context;
    private List<InvitationItem> items;

    public InvitationAdapter(Context context, List<InvitationItem> invitationItemList) {
        this.context = context;
        this.items = invitationItemList;
    }

    /**
     * Narrows the return type to InvitationItem so callers need no cast. Unlike getCount, it needs
     * a non-null list.
     */
    @Override
    public InvitationItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvitationViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new InvitationViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.item_invitation_share, null);
            holder.iconView = (ImageView) rowView.findViewById(R.id.iv_invite_icon);
            holder.nameView = (TextView) rowView.findViewById(R.id.tv_invite_name);
            rowView.setTag(holder);
        } else {
            holder = (InvitationViewHolder) rowView.getTag();
        }
        holder.nameView.setText(items.get(position).getTitle());
        // getIcon is used as a drawable resource id and set as the background, not as the image
        // source.
        holder.iconView.setBackgroundResource(items.get(position).getIcon());

        return rowView;
    }

    static class InvitationViewHolder {
        private ImageView iconView;
        private TextView nameView;
    }
}
