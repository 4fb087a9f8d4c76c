/*
 * Binds AddMoreDataModel entries into UserViewHolder rows of a load-more list, with each row
 * inflated from the enterprise contact select layout. The avatar's source and shape are chosen
 * from the model's origin device type. The monitor device flag can then replace that picture, and
 * the name comes from the display name.
 */
package com.dalralia.call.widget.call.addmore.adapter;

import android.content.Context;
import android.log.L;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.View;

import com.valvirex.android.R;
import com.valvirex.android.business.IconType;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.jalrovik.common.recycle.LoadMoreAdapter;

import java.util.List;

import viewholder.UserViewHolder;

public class AddMoreSelectionAdapter extends LoadMoreAdapter<AddMoreDataModel, UserViewHolder> {
    
    /**
     * Both loaders are shared singletons, and a holder's avatar view may have been drawn by either
     * one for an earlier row, so bindItem detaches the view from the loader it is not about to
     * use.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AvatarCache imageDisplayer = AvatarCache.getInstance();

    public AddMoreSelectionAdapter(Context context, List<AddMoreDataModel> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bindItem(UserViewHolder holder, AddMoreDataModel t, int position) {
        // The row is read from items by position. Holders are reused, so every branch first clears
        // the view from ImageLoader, and all but the last also unbind it from AvatarCache, so a
        // late image from the previous row cannot land on this one.
        AddMoreDataModel model = items.get(position);
        int icon = IconType.getIcon(model.getOriginDeviceType());
        // User rows get an oval picture loaded from the URL, with the type icon as placeholder.
        // The next three device types get a square static icon, and any other type gets an
        // AvatarCache avatar.
        if (IconType.isUser(model.getOriginDeviceType())) {
            holder.avatarView.setOval(true);
            L.i("AddMoreSelectionAdapter", "model.getDeviceType()" + model.getPictureUrl());
            imageLoader.clear(holder.avatarView);
            imageDisplayer.unbindView(holder.avatarView);
            imageLoader.loadImageWithPlaceholder(model.getPictureUrl(), holder.avatarView, icon);
        } else if (IconType.isH323(model.getOriginDeviceType())) {
            holder.avatarView.setOval(false);
            imageLoader.clear(holder.avatarView);
            imageDisplayer.unbindView(holder.avatarView);
            holder.avatarView.setImageResource(icon);
        } else if (IconType.isBruce(model.getOriginDeviceType())) {
            holder.avatarView.setOval(false);
            imageLoader.clear(holder.avatarView);
            imageDisplayer.unbindView(holder.avatarView);
            holder.avatarView.setImageResource(icon);
        } else if (IconType.isTVBox(model.getOriginDeviceType())) {
            holder.avatarView.setOval(false);
            imageLoader.clear(holder.avatarView);
            imageDisplayer.unbindView(holder.avatarView);
            holder.avatarView.setImageResource(icon);
        } else {
            holder.avatarView.setOval(false);
            imageLoader.clear(holder.avatarView);
            imageDisplayer.displayMemberAvatar(context, model.getPictureUrl(), holder.avatarView, icon, icon);
        }
        // 观测设备
        if (model.isMonitorDevice()) {
            holder.avatarView.setOval(false);
            imageLoader.clear(holder.avatarView);
            imageDisplayer.unbindView(holder.avatarView);
            holder.avatarView.setImageResource(R.drawable.image_monitor_gray);
        }
        holder.nameView.setText(model.getDisplayName());
    }

    @Override
    protected UserViewHolder createHolder(View v) {
        return new UserViewHolder(v);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.enterprise_contact_select;
    }
}
