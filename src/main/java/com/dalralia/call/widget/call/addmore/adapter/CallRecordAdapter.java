/*
 * Turns a list of CallRecords into rows with an avatar, a title, a time label and a check image.
 * Rows are recycled through a holder kept in the view tag, so each getView pass must reset every
 * piece of row state it touches. A record's in-calling flag greys its avatar, shows a prompt in
 * place of the time and, through isEnabled, disables the row. Its in-meeting flag picks the check
 * image and whether the row view is enabled and clickable.
 */
package com.dalralia.call.widget.call.addmore.adapter;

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
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.IconType;
import com.valvirex.android.view.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class CallRecordAdapter extends BaseAdapter {
    private Context context;
    public ImageLoader imageLoader;
    private AvatarCache imageDisplayer;
    /**
     * Replaced wholesale by updateRecords. getCount and getItem read it directly, so it must not
     * be null once the list is drawn.
     */
    private List<CallRecord> records = null;

    public CallRecordAdapter(Context context, List<CallRecord> records) {
        this.context = context;
        this.records = records;
        this.imageLoader = ImageLoader.getInstance();
        this.imageDisplayer = AvatarCache.getInstance();
    }

    /**
     * May receive the same list instance it already holds; notifyDataSetChanged still makes the
     * ListView rebind the visible rows.
     */
    public void updateRecords(List<CallRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Records flagged in-calling report disabled, so the ListView does not deliver item clicks
        // for them.
        return !records.get(position).isIncalling();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CallRecordViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new CallRecordViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.call_addmore_recent_adapter, parent, false);
            holder.checkBox = (ImageView) view.findViewById(R.id.action_button);
            holder.avatarView = (RoundedImageView) view.findViewById(R.id.head_img);
            holder.titleView = (TextView) view.findViewById(com.king.zxing.R.id.title);
            holder.timeView = (TextView) view.findViewById(R.id.call_time);
            holder.promptView = (TextView) view.findViewById(R.id.prompt_in_calling);
            view.setTag(holder);
        } else {
            holder = (CallRecordViewHolder) convertView.getTag();
            view = convertView;
        }
        CallRecord callRecord = records.get(position);

        // The label is picked from year and day-of-year values. If the record is from today, the
        // time format is used. If it is from the calendar day before today, the yesterday string
        // is used. Anything else uses the date format.
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        int tYear = instance.get(Calendar.YEAR);
        int tDOY = instance.get(Calendar.DAY_OF_YEAR);
        // Stepping back one day can cross a year. When today is day 1, yYear becomes the previous
        // year and yDOY that year's last day (365 or 366), which is why the year is compared along
        // with the day.
        instance.add(Calendar.DAY_OF_YEAR, -1);
        int yYear = instance.get(Calendar.YEAR);
        int yDOY = instance.get(Calendar.DAY_OF_YEAR);
        instance.setTime(new Date(callRecord.getStartTime()));
        int rYear = instance.get(Calendar.YEAR);
        int rDOY = instance.get(Calendar.DAY_OF_YEAR);
        instance = Calendar.getInstance();
        instance.setTimeInMillis(callRecord.getStartTime());
        String time = "";
        if (rYear == tYear && rDOY == tDOY) {
            // Both patterns come from string resources and are applied with Locale.US, so the
            // output does not follow the device locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.recentcall_time_format), Locale.US);
            time += dateFormat.format(new Date(callRecord.getStartTime()));
        } else if (rYear == yYear && rDOY == yDOY) {
            time += context.getResources().getString(R.string.keyevent_yesterday);
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.recentcall_date_format), Locale.US);
            time += dateFormat.format(new Date(callRecord.getStartTime()));
        }

        int icon;
        int deviceType = callRecord.getDeviceType();

        // A negative device type means the avatar is picked by call type instead of by IconType.
        // Type 2 loads the user picture in an oval through ImageLoader, types 5, 6 and 7 show
        // fixed small icons, and any other type goes through AvatarCache with one drawable passed
        // for both fallback arguments.
        if (deviceType < 0) {
            if (callRecord.getCallType() == 2) {
                imageDisplayer.unbindView(holder.avatarView);
                holder.avatarView.setOval(true);
                imageLoader.loadImageWithPlaceholder(callRecord.getUserPictureUrl(), holder.avatarView, R.drawable.ic_contact_big);
            } else if (callRecord.getCallType() == 6) {
                imageLoader.clear(holder.avatarView);
                holder.avatarView.setOval(false);
                holder.avatarView.setImageResource(R.drawable.ic_me_small);
            } else if (callRecord.getCallType() == 5) {
                imageLoader.clear(holder.avatarView);
                holder.avatarView.setOval(false);
                holder.avatarView.setImageResource(R.drawable.ic_h323_small);
            } else if (callRecord.getCallType() == 7) {
                imageLoader.clear(holder.avatarView);
                holder.avatarView.setOval(false);
                holder.avatarView.setImageResource(R.drawable.ic_ce_small);
            } else {
                imageLoader.clear(holder.avatarView);
                holder.avatarView.setOval(false);
                imageDisplayer.displayMemberAvatar(context, callRecord.getUserPictureUrl(), holder.avatarView, R.drawable.ic_nemo_circle_nemo, R.drawable.ic_nemo_circle_nemo);
            }
        } else {
            // Non-negative types follow the same mapping as the selection adapter. Users get an
            // oval picture from the URL, the Bruce, H323 and TVBox types get a square static icon,
            // and the rest get an AvatarCache avatar, with the IconType icon as the fallback each
            // time.
            icon = IconType.getIcon(deviceType);
            if (IconType.isUser(deviceType)) {
                imageDisplayer.unbindView(holder.avatarView);
                holder.avatarView.setOval(true);
                imageLoader.loadImageWithPlaceholder(callRecord.getUserPictureUrl(), holder.avatarView, icon);
            } else if (IconType.isBruce(deviceType)) {
                imageLoader.clear(holder.avatarView);
                holder.avatarView.setOval(false);
                holder.avatarView.setImageResource(icon);
            } else if (IconType.isH323(deviceType)) {
                imageLoader.clear(holder.avatarView);
                holder.avatarView.setOval(false);
                holder.avatarView.setImageResource(icon);
            } else if (IconType.isTVBox(deviceType)){
                imageLoader.clear(holder.avatarView);
                holder.avatarView.setOval(false);
                holder.avatarView.setImageResource(icon);
            } else {
                imageLoader.clear(holder.avatarView);
                holder.avatarView.setOval(false);
                imageDisplayer.displayMemberAvatar(context, callRecord.getUserPictureUrl(), holder.avatarView, icon, icon);
            }
        }
        if (callRecord.isIncalling()) {
            holder.promptView.setVisibility(View.VISIBLE);
            holder.timeView.setVisibility(View.GONE);
            // This alpha is on a 0 to 255 scale, so 150 is about 59 percent opaque. Saturation 0.5
            // moves the colours halfway toward grey.
            holder.avatarView.setAlpha(150);
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0.5f);
            holder.avatarView.setColorFilter(new ColorMatrixColorFilter(cm));
        } else {
            holder.promptView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.VISIBLE);
            // A recycled row may have been greyed for an earlier record, so full alpha and a
            // cleared filter must be restored here.
            holder.avatarView.setAlpha(255);
            holder.avatarView.clearColorFilter();
            view.setEnabled(true);
        }
        // An in-calling row marks its check image selected. The in-meeting branch below runs
        // afterwards, and for a record not in the meeting it sets the selected state again from
        // the record's check status.
        if (holder.promptView.getVisibility() == View.VISIBLE) {
            holder.checkBox.setSelected(true);
        } else {
            holder.checkBox.setSelected(callRecord.isCheckstatus());
        }
        // In-meeting records show a grey unchecked image and leave the row view enabled and
        // clickable. Other records use the checkbox style drawable and get a disabled,
        // non-clickable row view, which overrides the enabled call above.
        if (callRecord.isInMeeting()) {
            holder.checkBox.setImageResource(R.drawable.image_uncheck_gray);
            view.setEnabled(true);
            view.setClickable(true);
        } else {
            holder.checkBox.setImageResource(R.drawable.add_more_record_checkbox_style);
            holder.checkBox.setSelected(callRecord.isCheckstatus());
            view.setEnabled(false);
            view.setClickable(false);
        }

        // Falls back to the dialled number when the display name is empty.
        holder.titleView.setText(!StringUtils2.isEmpty(callRecord.getDisplayName()) ? callRecord.getDisplayName() : callRecord.getDailNumber());
        holder.timeView.setText(time);
        return view;
    }

    private static final class CallRecordViewHolder {
        ImageView checkBox;
        TextView promptView;
        RoundedImageView avatarView;
        TextView titleView;
        TextView timeView;
    }
}
