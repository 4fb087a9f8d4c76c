/*
 * Supplies rows for a wheel-style meeting room picker. Each ConferenceRoomInfo in the list held by
 * BaseWheelAdapter becomes a row with a possibly shortened name, a description and a busy or free
 * status dot. Rows are recycled through a ViewHolder stored in the view tag, so lookups happen
 * only on first inflation.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.view.widget.meeting.BaseWheelAdapter;
import com.evteto.meeting.ConferenceRoomInfo;

import java.util.List;

public class ConferenceRoomAdapter extends BaseWheelAdapter<ConferenceRoomInfo> {

	private static final String LOG_TAG = "ConferenceAdapter";

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Scratch value rewritten on every bind. It only holds the last row's text.
	 */
	private String displayName;
	private List<ConferenceRoomInfo> rooms;

	public ConferenceRoomAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the XML root's layout_* attributes are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.meeting_layout_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_meeting_name);
			viewHolder.numberView = (TextView) convertView.findViewById(R.id.tv_meeting_number);
			viewHolder.statusView = convertView.findViewById(R.id.meeting_status);
			viewHolder.topBgView = convertView.findViewById(R.id.view_bg_top);
			viewHolder.bottomBgView = convertView.findViewById(R.id.view_bg_bottom);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ConferenceRoomInfo room = (ConferenceRoomInfo) mList.get(position);
		// Names longer than 26 characters are cut to their first 25 plus "……". A 30-character name
		// shows 25 characters and the ellipsis, while a 26-character name stays whole.
		if (room.getDisplayName().length() > 26) {
			displayName = room.getDisplayName().substring(0, 25) + "……";
		} else {
			displayName = room.getDisplayName();
		}
		viewHolder.nameView.setText(displayName);
		viewHolder.numberView.setText(room.getMeetingRoomDes());
		// A busy value of 1 gives the red dot and 0 gives the green dot.
		if (room.getIsBusy() == 1) {
			viewHolder.statusView.setBackground(context.getResources().getDrawable(R.drawable.message_red_point));
		} else if (room.getIsBusy() == 0) {
			viewHolder.statusView.setBackground(context.getResources().getDrawable(R.drawable.meeting_green_point));
		}

		return convertView;
	}

	/**
	 * Caches the child views of one inflated row between binds.
	 */
	static class ViewHolder {

		private TextView nameView;
		private TextView numberView;
		private View statusView;
		private View topBgView;
		private View bottomBgView;
	}
}
