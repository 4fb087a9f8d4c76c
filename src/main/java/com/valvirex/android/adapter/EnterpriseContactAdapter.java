/*
 * Renders enterprise contacts as rows with a name and an avatar whose source depends on the
 * contact's kind. A user gets a picture loaded by URL, a nemo gets its avatar through the avatar
 * cache, and a group gets a fixed drawable. Both loaders are singletons fetched once in the
 * constructor. setContacts replaces the list and redraws, and rows are recycled through a holder
 * kept in the view tag.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.data.EnterpriseContact;
import com.valvirex.android.view.RoundedImageView;

import java.util.List;

public class EnterpriseContactAdapter  extends BaseAdapter {

    private Context context;
    private List<EnterpriseContact> contacts;

    public ImageLoader imageLoader;
    private AvatarCache imageCache;

    public EnterpriseContactAdapter(Context mContext, List<EnterpriseContact> list) {
        context = mContext;
        contacts = list;
        imageLoader = ImageLoader.getInstance();
        imageCache = AvatarCache.getInstance();

    }

    public void setContacts(List<EnterpriseContact> list) {
        contacts = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EnterpriseContactViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new EnterpriseContactViewHolder();
            // Passing the parent with attachToRoot false lets the layout's own layout params apply
            // without adding the row to the list.
            rowView = LayoutInflater.from(context).inflate(R.layout.search_enterprise_contact_adapter, parent, false);
            holder.avatarView = (RoundedImageView)rowView.findViewById(R.id.head_img);
            holder.nameView = (TextView)rowView.findViewById(R.id.name);
            rowView.setTag(holder);
        } else {
            holder = (EnterpriseContactViewHolder)rowView.getTag();
        }

        EnterpriseContact contact = contacts.get(position);
        holder.nameView.setText(contact.getWrappedName());
        // Each branch sets the oval flag because a recycled row may still carry the shape used for
        // another kind of contact. If none of the three checks holds, the row keeps whatever
        // avatar and shape it had before.
        if(contact.isEnterpriseContactUser()){
            holder.avatarView.setOval(true);
            imageLoader.loadImageWithPlaceholder(contact.getUser().getPic(), holder.avatarView, 0);
        }
        else if(contact.isEnterpriseContactNemo()){
            holder.avatarView.setOval(false);
            // The same drawable is passed as both trailing image arguments.
            imageCache.displayMemberAvatar(context, contact.getNemo().getAvatar(), holder.avatarView, R.drawable.ic_nemo_circle_nemo,
                    R.drawable.ic_nemo_circle_nemo);
        }
        else if(contact.isEnterpriseContactGroup()){
            holder.avatarView.setOval(true);
            holder.avatarView.setImageResource(R.drawable.ic_nemo_group);
        }

        return rowView;
    }

    private static final class EnterpriseContactViewHolder {
        TextView nameView;
        RoundedImageView avatarView;
    }
}
