/*
 * Backs the member grid inside one circle row, with one cell per NemoCircleCollModel. A USER cell
 * shows the profile picture through ImageLoader; a NEMO cell shows the device avatar through
 * AvatarCache. Both kinds show a name, an in-call label and a selection badge. Tapping the image
 * of a member who is not in a call flips that model's add-other flag in place and reports the
 * model to the listener. Nothing here redraws the grid after the flip, so the badge changes only
 * when the grid is bound again.
 */
package com.valvirex.android.activity.call.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.NemoCircleCollModel;

import java.util.List;

/**
 * desc 邀请他人成员的GridAdapter.
 */
public class AddOtherMemeberAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Shared by reference with the caller; AddOtherListViewAdapter passes its view holder's list,
     * so flags flipped here are visible there.
     */
    private List<NemoCircleCollModel> list = null;
    private AvatarCache nemoAvatarLoader;
    private ImageLoader imageLoader;
    private ActionClickListener actionClickListener;

    public AddOtherMemeberAdapter(Context context, List<NemoCircleCollModel> list) {
        this.mContext = context;
        this.list = list;
        imageLoader = ImageLoader.getInstance();
        nemoAvatarLoader = AvatarCache.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // final so the click listeners created below capture this exact model.
        final NemoCircleCollModel record = list.get(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_other_circle_grid_adapter, parent,false);
            viewHolder.ivImg = (ImageView) convertView.findViewById(R.id.picture);
            viewHolder.ivImgDevice = (ImageView) convertView.findViewById(R.id.picture_device);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.name);
            viewHolder.ivAddotherUser = (ImageView) convertView.findViewById(R.id.action_addother_user);
            viewHolder.ivAddotherNemo = (ImageView) convertView.findViewById(R.id.action_addother_device);
            viewHolder.tvIncalling = (TextView) convertView.findViewById(R.id.prompt_in_calling);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only USER and NEMO are bound. A cell of any other type keeps whatever a recycled view
        // last showed, and gets no new click listener.
        NemoCircleCollModel.Type type = record.getType();
        if (type == NemoCircleCollModel.Type.USER) {
            viewHolder.ivImg.setVisibility(View.VISIBLE);
            viewHolder.ivImgDevice.setVisibility(View.GONE);

            imageLoader.loadImageWithPlaceholder(record.getUserProfile().getProfilePicture(), viewHolder.ivImg, 0);
            viewHolder.tvTitle.setText(record.getUserProfile().getDisplayName());

            if (record.isIncalling()) {
                viewHolder.tvIncalling.setVisibility(View.VISIBLE);
                // Alpha runs from 0 to 255, so 150 shows the picture at about 59% opacity for
                // members already in the call.
                viewHolder.ivImg.setAlpha(150);
                //降低饱和度.
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0.5 keeps half of the image's colour; 0 would give grey and 1 the
                // original.
                cm.setSaturation(0.5f);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                viewHolder.ivImg.setColorFilter(filter);
            } else {
                viewHolder.tvIncalling.setVisibility(View.GONE);
                viewHolder.ivImg.setAlpha(255);
                // Both the alpha and the filter must be reset here, because a recycled view may
                // still carry the dimmed look from an in-call member.
                viewHolder.ivImg.clearColorFilter();
            }

            if (record.isActionAddOtherMode()) {
                viewHolder.ivAddotherUser.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivAddotherUser.setVisibility(View.GONE);
            }

        } else if (type == NemoCircleCollModel.Type.NEMO) {
            viewHolder.ivImg.setVisibility(View.GONE);
            viewHolder.ivImgDevice.setVisibility(View.VISIBLE);

            // Both drawable arguments are the same device icon.
            nemoAvatarLoader.displayMemberAvatar(mContext, record.getUserDevice().getAvatar(), viewHolder.ivImgDevice
                    , R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);
            viewHolder.tvTitle.setText(record.getUserDevice().getDisplayName());
            if (record.isIncalling()) {
                viewHolder.tvIncalling.setVisibility(View.VISIBLE);
                // Device cells are only faded; unlike user cells, they get no saturation filter,
                // so nothing needs clearing in the else branch.
                viewHolder.ivImgDevice.setAlpha(150);
            } else {
                viewHolder.tvIncalling.setVisibility(View.GONE);
                viewHolder.ivImgDevice.setAlpha(255);
            }

            if (record.isActionAddOtherMode()) {
                viewHolder.ivAddotherNemo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivAddotherNemo.setVisibility(View.GONE);
            }
        }

        // Listeners are set on each bind so that a recycled view acts on its current model. Only
        // the image, not the whole cell, responds to taps.
        if (type == NemoCircleCollModel.Type.USER) {
            viewHolder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on in-call members are ignored. Otherwise the flag flips on the shared
                    // model object before the listener runs, so the listener always sees the new
                    // value.
                    if(!record.isIncalling()){
                        record.setActionAddOtherMode(!record.isActionAddOtherMode());
                        if(actionClickListener != null){
                            actionClickListener.onItemClick(record);
                        }
                    }
                }
            });
        } else if (type == NemoCircleCollModel.Type.NEMO) {
            viewHolder.ivImgDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!record.isIncalling()){
                        record.setActionAddOtherMode(!record.isActionAddOtherMode());
                        if(actionClickListener != null){
                            actionClickListener.onItemClick(record);
                        }
                    }
                }
            });
        }

        return convertView;
    }

    public void setActionClickListener(ActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public void updateListView(List<NemoCircleCollModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private final static class ViewHolder {
        ImageView ivImg;
        ImageView ivImgDevice;
        TextView tvTitle;
        TextView tvIncalling;
        ImageView ivAddotherUser;
        ImageView ivAddotherNemo;

    }

    public interface ActionClickListener{
        void onItemClick(NemoCircleCollModel model);
    }
}
