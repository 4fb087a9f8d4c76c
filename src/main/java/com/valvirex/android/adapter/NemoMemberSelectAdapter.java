/*
 * Lists users and devices for choosing members, inflating one row per NemoCircleCollModel with an
 * avatar, a name and a button. Tapping the button passes that row's model to the
 * NemoSelectCallback given in the constructor. Rows are recycled through a NemoSelectViewHolder
 * stored in the view tag. setItems swaps the list and asks the view to redraw. Only USER and NEMO
 * types fill the avatar and title. Rows of any other type get just the button listener.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.imagecache.AvatarCache;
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

import java.util.List;

public class NemoMemberSelectAdapter extends BaseAdapter {

	private Context context;

	private List<NemoCircleCollModel> items = null;

	private NemoSelectCallback callback;

	public ImageLoader imageLoader;

	public AvatarCache imageCache;

	final int nemoIconRes = R.drawable.ic_nemo_circle_nemo;

	final int userIconRes = R.drawable.ic_contact_detail_user_capture;

	final int checkedIconRes = R.drawable.icon_nemo_circle_select_mem_check;

	final int uncheckedIconRes = R.drawable.icon_nemo_circle_select_mem_uncheck;

	/**
	 * The list is kept by reference and must be non-null for getCount. The callback may be null,
	 * since taps check it first.
	 */
	public NemoMemberSelectAdapter(Context context, List<NemoCircleCollModel> items, NemoSelectCallback callback) {

		this.context = context;

		this.items = items;

		this.callback = callback;

		this.imageLoader = ImageLoader.getInstance();

		this.imageCache = AvatarCache.getInstance();

	}

	public void setItems(List<NemoCircleCollModel> items) {
		// notifyDataSetChanged makes the list call getCount and getView again for the new
		// reference.
		this.items = items;
		// 通知View组件重绘
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position is used as the id, so ids are not stable across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final NemoCircleCollModel _model = (NemoCircleCollModel) items.get(position);

		NemoSelectViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new NemoSelectViewHolder();

			// A null parent means the layout root's layout_* attributes are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.nemo_circle_select_nemo_member_adapter, null);

			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.select_picture);
			viewHolder.nemoAvatarView = (ImageView) convertView.findViewById(R.id.select_picture_nemo);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.select_title);
			viewHolder.radioButton = (Button) convertView.findViewById(R.id.select_radio);

			// Kept on the tag so recycled views skip the findViewById calls.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (NemoSelectViewHolder) convertView.getTag();
		}

		NemoCircleCollModel.Type _type = _model.getType();
		// The device image is hidden explicitly, because a recycled row may last have displayed a
		// device.
		if (_type == NemoCircleCollModel.Type.USER) {

			viewHolder.nemoAvatarView.setVisibility(View.GONE);
			viewHolder.avatarView.setVisibility(View.VISIBLE);

			imageLoader.loadImageWithPlaceholder(_model.getUserProfile().getProfilePicture(), viewHolder.avatarView, R.drawable.ic_contact_detail_user_capture);

			viewHolder.titleView.setText(_model.getUserProfile().getDisplayName());

		} else if (_type == NemoCircleCollModel.Type.NEMO) {
			
			// The same drawable goes in both drawable arguments. Visibility is flipped after the
			// call so only the device image shows.
			imageCache.displayMemberAvatar(context, _model.getUserDevice().getAvatar(), viewHolder.nemoAvatarView, R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);

			viewHolder.nemoAvatarView.setVisibility(View.VISIBLE);
			viewHolder.avatarView.setVisibility(View.GONE);

			viewHolder.titleView.setText(_model.getUserDevice().getDisplayName());

		}

		// Set again on each bind so a recycled button reports the model it now shows.
		viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onCallback(_model);
				}
			}
		});

		return convertView;
	}

	/**
	 * Holds the four child views of one inflated row.
	 */
	private static final class NemoSelectViewHolder {
		ImageView avatarView;
		ImageView nemoAvatarView;
		Button radioButton;
		TextView titleView;
	}

	/**
	 * Receives the model whose button was tapped.
	 */
	public interface NemoSelectCallback {
		public void onCallback(NemoCircleCollModel item);
	}

}
