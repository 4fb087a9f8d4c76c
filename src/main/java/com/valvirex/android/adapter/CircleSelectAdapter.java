/*
 * Lists users and devices for selection. Each row shows an avatar, a name and a button, and
 * tapping the button hands that row's model to the SelectCallback given in the constructor. Rows
 * are recycled through a SelectViewHolder kept in the view tag. setItems replaces the list
 * reference and asks the view to redraw. Only USER and NEMO models get an avatar and title. Rows
 * of any other type get just the button listener.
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

public class CircleSelectAdapter extends BaseAdapter {

	private Context context;

	private List<NemoCircleCollModel> items = null;

	private SelectCallback callback;

	public ImageLoader imageLoader;

	private AvatarCache imageCache;

	final int nemoIconRes = R.drawable.ic_nemo_circle_nemo;

	final int userIconRes = R.drawable.ic_contact_detail_user_capture;

	final int checkedIconRes = R.drawable.icon_nemo_circle_select_mem_check;

	final int uncheckedIconRes = R.drawable.icon_nemo_circle_select_mem_uncheck;

	/**
	 * The callback may be null. The click handler checks it on each tap. The list is not copied
	 * and must be non-null for getCount.
	 */
	public CircleSelectAdapter(Context context, List<NemoCircleCollModel> items, SelectCallback callback) {

		this.context = context;

		this.items = items;

		this.callback = callback;

		this.imageLoader = ImageLoader.getInstance();

		this.imageCache = AvatarCache.getInstance();

	}

	public void setItems(List<NemoCircleCollModel> items) {
		// notifyDataSetChanged makes the list re-query count and rows for the new reference.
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
		// Ids are plain positions, so they change meaning when items are replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final NemoCircleCollModel _model = (NemoCircleCollModel) items.get(position);

		SelectViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new SelectViewHolder();

			// A null parent means the XML root's layout_* attributes are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.nemo_circle_select_mem_adapter, null);

			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.select_picture);
			viewHolder.nemoAvatarView = (ImageView) convertView.findViewById(R.id.select_picture_nemo);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.select_title);
			viewHolder.radioButton = (Button) convertView.findViewById(R.id.select_radio);

			// Stored so later binds of this recycled view reuse the looked-up children.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (SelectViewHolder) convertView.getTag();
		}

		NemoCircleCollModel.Type _type = _model.getType();
		// The device image is hidden explicitly, because a recycled row may last have shown a
		// device.
		if (_type == NemoCircleCollModel.Type.USER) {

			viewHolder.nemoAvatarView.setVisibility(View.GONE);
			viewHolder.avatarView.setVisibility(View.VISIBLE);

			imageLoader.loadImageWithPlaceholder(_model.getUserProfile().getProfilePicture(), viewHolder.avatarView, R.drawable.ic_contact_detail_user_capture);

			viewHolder.titleView.setText(_model.getUserProfile().getDisplayName());

		} else if (_type == NemoCircleCollModel.Type.NEMO) {
			
			// Same drawable for both drawable arguments. Visibility is switched after the load
			// call so only the device image shows.
			imageCache.displayMemberAvatar(context, _model.getUserDevice().getAvatar(), viewHolder.nemoAvatarView, R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);

			viewHolder.nemoAvatarView.setVisibility(View.VISIBLE);
			viewHolder.avatarView.setVisibility(View.GONE);

			viewHolder.titleView.setText(_model.getUserDevice().getDisplayName());

		}

		// Reassigned on every bind so a recycled button reports the current model, not the one it
		// was first bound to.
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
	private static final class SelectViewHolder {
		ImageView avatarView;
		ImageView nemoAvatarView;
		Button radioButton;
		TextView titleView;
	}

	/**
	 * Receives the model whose button was tapped.
	 */
	public interface SelectCallback {
		public void onCallback(NemoCircleCollModel item);
	}

}
