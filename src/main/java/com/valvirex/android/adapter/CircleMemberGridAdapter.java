/*
 * Shows circle entries in a grid, where each NemoCircleCollModel becomes a user tile, a device
 * tile, or an add/delete action tile, and passes taps to one OnMemberActionListener. The list is
 * held by reference. setItems swaps it and triggers a redraw. getView reuses inflated rows through
 * a ViewHolder stored in the view tag. Because a recycled row may have shown another type before,
 * each bind sets visibility, name color and click listeners again. The listener can be set at any
 * time, since every click handler checks it for null at tap time.
 */
package com.valvirex.android.adapter;

import android.content.Context;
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

public class CircleMemberGridAdapter extends BaseAdapter {

	private Context context;

	private List<NemoCircleCollModel> items = null;

	private OnMemberActionListener actionListener;

	private ImageLoader imageLoader;

	private AvatarCache imageCache;

	/**
	 * Resolved once in the constructor. Names of managers use this color, and all others use
	 * dimTextColor.
	 */
	private int mainColor;

	private int dimTextColor;

	final int defaultIconRes = R.drawable.ic_launcher;

	final int addIconRes = R.drawable.ic_nemo_circle_action_add;

	final int deleteIconRes = R.drawable.ic_nemo_circle_action_delete;

	final int addTextRes = R.string.nemo_circle_action_add;

	final int deleteTextRes = R.string.nemo_circle_action_delete;

	/**
	 * The list is kept as passed, not copied. It must be non-null by the time the grid asks for
	 * rows, because getCount calls size() on it.
	 */
	public CircleMemberGridAdapter(Context context, List<NemoCircleCollModel> items) {

		this.context = context;

		this.items = items;

		this.imageLoader = ImageLoader.getInstance();

		this.imageCache = AvatarCache.getInstance();

		this.mainColor = context.getResources().getColor(R.color.nemo_main_color);

		this.dimTextColor = context.getResources().getColor(R.color.nemo_black_70);

	}

	/**
	 * 绑定菜单操作点击事件监听。
	 */
	public void setActionListener(OnMemberActionListener actionClickListener) {
		this.actionListener = actionClickListener;
	}

	/**
	 * notifyDataSetChanged makes the grid call getCount and getView again, so the new list becomes
	 * visible without recreating the adapter.
	 */
	public void setItems(List<NemoCircleCollModel> items) {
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
		// The position doubles as the id, so ids are not stable across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Declared final so the anonymous click listeners below can capture the model of this
		// bind.
		final NemoCircleCollModel _model = (NemoCircleCollModel) items.get(position);

		ViewHolder viewHolder = null;

		if (convertView == null) {

			viewHolder = new ViewHolder();

			// Inflated with a null parent, so the root's layout_* attributes from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.nemo_circle_grid_adapter, null);

			viewHolder.itemLayout = convertView.findViewById(R.id.item_layout);
			viewHolder.actionLayout = convertView.findViewById(R.id.action_layout);

			viewHolder.picture = (ImageView) convertView.findViewById(R.id.picture);
			viewHolder.devicePicture = (ImageView) convertView.findViewById(R.id.picture_device);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);

			viewHolder.actionPicture = (ImageView) convertView.findViewById(R.id.action_picture);
			viewHolder.actionNameText = (TextView) convertView.findViewById(R.id.action_name);
			viewHolder.actionRemove = (ImageView) convertView.findViewById(R.id.action_remove);
			viewHolder.actionPrivacy = (ImageView) convertView.findViewById(R.id.action_privacy);
			viewHolder.actionDevicePrivacy = (ImageView) convertView.findViewById(R.id.action_device_privacy);

			// The holder rides on the view's tag, so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		NemoCircleCollModel.Type _type = _model.getType();
		// Both branches are needed, because a recycled row keeps the color set for its previous
		// model.
		if(_model.isManager()) {
			viewHolder.nameText.setTextColor(mainColor);
		} else {
			viewHolder.nameText.setTextColor(dimTextColor);
		}

		// User tiles show the profile picture and hide the device picture. A placeholder drawable
		// is passed while the image loads.
		if (_type == NemoCircleCollModel.Type.USER) {

			viewHolder.itemLayout.setVisibility(View.VISIBLE);
			viewHolder.actionLayout.setVisibility(View.GONE);

			viewHolder.picture.setVisibility(View.VISIBLE);
			viewHolder.devicePicture.setVisibility(View.GONE);

			imageLoader.loadImageWithPlaceholder(_model.getUserProfile().getProfilePicture(), viewHolder.picture, R.drawable.ic_contact_detail_user_capture);

			viewHolder.nameText.setText(_model.getUserProfile().getDisplayName());

		} else if (_type == NemoCircleCollModel.Type.NEMO) {

			// Device tiles swap which picture is visible. The avatar goes through AvatarCache,
			// with the same drawable passed for both drawable arguments.
			viewHolder.itemLayout.setVisibility(View.VISIBLE);
			viewHolder.actionLayout.setVisibility(View.GONE);

			viewHolder.picture.setVisibility(View.GONE);
			viewHolder.devicePicture.setVisibility(View.VISIBLE);

			imageCache.displayMemberAvatar(context, _model.getUserDevice().getAvatar(), viewHolder.devicePicture, R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);

			viewHolder.nameText.setText(_model.getUserDevice().getDisplayName());

		} else if (_type == NemoCircleCollModel.Type.ACTION) {

			// Action tiles hide the member layout entirely, so the name color set above has no
			// visible effect for them.
			viewHolder.itemLayout.setVisibility(View.GONE);
			viewHolder.actionLayout.setVisibility(View.VISIBLE);

			if (_model.getActionType() == NemoCircleCollModel.ActionType.ADD) {

				viewHolder.actionPicture.setImageResource(addIconRes);

				viewHolder.actionNameText.setText(addTextRes);

			} else if (_model.getActionType() == NemoCircleCollModel.ActionType.DELETE) {

				viewHolder.actionPicture.setImageResource(deleteIconRes);

				viewHolder.actionNameText.setText(deleteTextRes);
			}

		}

		// The tap target follows the type. For USER and NEMO, the visible picture reports
		// onItemClick. For ACTION, the action icon reports onActionClick.
		if (_type == NemoCircleCollModel.Type.USER) {
			viewHolder.picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (actionListener != null) {
						actionListener.onItemClick(_model);
					}
				}
			});
		} else if (_type == NemoCircleCollModel.Type.NEMO) {
			viewHolder.devicePicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (actionListener != null) {
						actionListener.onItemClick(_model);
					}
				}
			});
		} else if (_type == NemoCircleCollModel.Type.ACTION) {
			viewHolder.actionPicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (actionListener != null) {
						actionListener.onActionClick(_model);
					}
				}
			});
		}

		// The remove badge appears only in remove mode and never for a manager. For example, a
		// manager in remove mode still gets GONE.
		if (_model.isActionRemoveMode() && !_model.isManager()) {
			viewHolder.actionRemove.setVisibility(View.VISIBLE);
			viewHolder.actionRemove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (actionListener != null) {
						actionListener.onRemoveClick(_model);
					}
				}
			});
		} else {
			viewHolder.actionRemove.setVisibility(View.GONE);
		}

		// A device gets the device privacy icon and anything else gets the user one. INVISIBLE
		// keeps their space in the layout, and each branch sets both icons so a recycled row
		// cannot keep the other one showing.
		if (_model.isActionPrivacyMode() && !_model.isManager()) {
			if (_type == NemoCircleCollModel.Type.NEMO) {
				viewHolder.actionDevicePrivacy.setVisibility(View.VISIBLE);
				viewHolder.actionPrivacy.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.actionPrivacy.setVisibility(View.VISIBLE);
				viewHolder.actionDevicePrivacy.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.actionDevicePrivacy.setVisibility(View.INVISIBLE);
			viewHolder.actionPrivacy.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the child views of one inflated row. It is created once per inflation and read back
	 * from the tag afterwards.
	 */
	private static final class ViewHolder {
		View itemLayout;
		View actionLayout;
		ImageView picture;
		ImageView devicePicture;
		TextView nameText;
		ImageView actionPicture;
		TextView actionNameText;
		ImageView actionRemove;
		ImageView actionPrivacy;
		ImageView actionDevicePrivacy;
	}

	/**
	 * Each callback receives the model bound to the tapped row, not its position.
	 */
	public interface OnMemberActionListener {
		public void onItemClick(NemoCircleCollModel item);

		public void onActionClick(NemoCircleCollModel item);

		public void onRemoveClick(NemoCircleCollModel item);
	}

}
