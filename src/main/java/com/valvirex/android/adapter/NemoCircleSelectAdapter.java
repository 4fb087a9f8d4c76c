/*
 * A list adapter shows entries of a circle collection, where each entry is either a user or a
 * device. User rows show the profile picture in one image view with a default placeholder. Device
 * rows hide that view and show a separate device image view. Each row's radio button passes that
 * row's model to the optional callback, and updateCircles replaces the list and redraws it.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;

import java.util.List;

public class NemoCircleSelectAdapter extends BaseAdapter {

    final int defaultNemoIcon = R.drawable.ic_nemo_circle_nemo;
    final int defaultUserIcon = R.drawable.ic_contact_detail_user_capture;
    final int checkedIcon = R.drawable.icon_nemo_circle_select_mem_check;
    final int uncheckedIcon = R.drawable.icon_nemo_circle_select_mem_uncheck;
    private List<NemoCircleCollModel> circles = null;
    private Context context;
    public ImageLoader imageLoader;
    private NemoCircleSelectCallback callback;

    public NemoCircleSelectAdapter(Context mContext, List<NemoCircleCollModel> circles, NemoCircleSelectCallback callback) {
        this.context = mContext;
        this.circles = circles;
        this.callback = callback;
        this.imageLoader = ImageLoader.getInstance();
    }

    public void updateCircles(List<NemoCircleCollModel> circles) {
        this.circles = circles;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        // Expects circles to be non-null here, since size() is called on it directly.
        return circles.size();
    }

    public Object getItem(int position) {
        return circles.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private static final class NemoCircleViewHolder {
        ImageView picture;
        ImageView pictureNemo;
        TextView title;
        Button radio;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // The model is captured as final so that the radio click listener built below reports this
        // row's entry.
        final NemoCircleCollModel model = circles.get(position);

        NemoCircleViewHolder holder = null;
        if (convertView == null) {
            holder = new NemoCircleViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.nemo_circle_select_user_member_adapter, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.select_picture);
            holder.pictureNemo = (ImageView) convertView.findViewById(R.id.select_picture_nemo);
            holder.title = (TextView) convertView.findViewById(R.id.select_title);
            holder.radio = (Button) convertView.findViewById(R.id.select_radio);

            convertView.setTag(holder);
        } else {
            holder = (NemoCircleViewHolder) convertView.getTag();
        }


        NemoCircleCollModel.Type type = model.getType();

        // Each branch sets the visibility of both image views, because a recycled row may last
        // have shown the other type. A model of any other type changes nothing here and keeps what
        // the recycled view last showed.
        if (type == NemoCircleCollModel.Type.USER) {
            holder.pictureNemo.setVisibility(View.GONE);
            holder.picture.setVisibility(View.VISIBLE);
            final UserProfile userProfile = model.getUserProfile();
            // While the profile picture loads, or when there is none, the default user icon shows.
            imageLoader.loadImageWithPlaceholder(userProfile.getProfilePicture(), holder.picture, defaultUserIcon);

            holder.title.setText(userProfile.getDisplayName());
        } else if (type == NemoCircleCollModel.Type.NEMO) {
            // Device rows load no remote image; only the visibility of the two image views
            // changes.
            holder.pictureNemo.setVisibility(View.VISIBLE);
            holder.picture.setVisibility(View.GONE);

            final UserDevice nemo = model.getUserDevice();
            holder.title.setText(nemo.getDisplayName());
        }

        // A new listener is attached on every bind, so a recycled row reports its current model;
        // with a null callback, clicks are ignored.
        holder.radio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // select event callback
                if (callback != null) {
                    callback.onCallback(model);
                }
            }
        });

        return convertView;
    }

    public interface NemoCircleSelectCallback {
        public void onCallback(NemoCircleCollModel circle);
    }
}
