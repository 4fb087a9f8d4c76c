/*
 * Shows call-history records in a RecyclerView, one list_record_item row per record, with an
 * avatar, name, number, a relative time label, and either a call-direction icon or a "me" badge.
 * Callers pass the list in with setRecords and register click or long-click listeners.
 * onCreateViewHolder inflates each row into a CallRecordViewHolder, and onBindViewHolder hands it
 * to bindCallRecord. Row 0 takes its own branch: its time label stays empty when the start time is
 * 0, and a stored meeting-number preference decides between icon and badge. Other rows pick their
 * avatar from the call type or the device type.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.IconType;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.view.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CallRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list set by setRecords; it may be null, and getItemCount then reports 0 rows.
     */
    private List<CallRecord>records;
    private Context context;
    /**
     * Shared loader instance used for every avatar load in this adapter.
     */
    public ImageLoader imageLoader;
    private LayoutInflater inflater;

    public CallRecordAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Caches the six child views of one row so a bind does not search the layout again.
     */
    class CallRecordViewHolder extends RecyclerView.ViewHolder{
        private TextView callerTimeView;
        private TextView callerNumberView;
        private TextView callerNameView;
        private RoundedImageView headerView;
        private ImageView callStateView;
        private ImageView meFlagView;
        private Context context;

        public CallRecordViewHolder(View itemView,Context context) {
            super(itemView);
            this.context = context;
            callerTimeView = itemView.findViewById(R.id.caller_time);
            callerNumberView = itemView.findViewById(R.id.caller_number);
            callerNameView = itemView.findViewById(R.id.caller_name);
            headerView = itemView.findViewById(R.id.call_header);
            callStateView = itemView.findViewById(R.id.call_state);
            meFlagView = itemView.findViewById(R.id.call_me_flag);

        }
    }

    /**
     * Fills one recycled row. Both branches set the visibility of the state icon and the me badge,
     * because a holder bound as row 0 can later be reused at another position and must not keep
     * the badge.
     */
    private void bindCallRecord(CallRecordViewHolder holder, final int position){
        SimpleDateFormat format;
        if (position == 0){
            CallRecord selfCallRecord = records.get(0);
            //自己的头像展示获取自己的个人头像
            imageLoader.loadImageWithPlaceholder(selfCallRecord.getUserPictureUrl(), holder.headerView, R.drawable.ic_conference_pic);
            holder.callerNameView.setText(selfCallRecord.getDisplayName());
            holder.callerNumberView.setText(selfCallRecord.getDailNumber());
            String time = "";
            Calendar nowTime = Calendar.getInstance();
            Calendar recordTime = Calendar.getInstance();
            // A start time of 0 leaves the label empty instead of formatting the epoch.
            if (selfCallRecord.getStartTime() != 0) {
                Date date = new Date(selfCallRecord.getStartTime());
                recordTime.setTime(date);
                // How the label is chosen: a different calendar year gives the fixed last-year
                // string. The same day of year formats the time with the today pattern, and
                // exactly one day earlier gives the yesterday string. Anything older in the same
                // year uses the before-yesterday pattern. Viewed on day 45, a record from day 44
                // reads as yesterday and one from day 43 uses the pattern. A record from a year's
                // last day, viewed on the next year's first day, lands in the year branch.
                if (nowTime.get(Calendar.YEAR) != recordTime.get(Calendar.YEAR)) {
                    time = context.getString(R.string.call_history_last_year);
                } else {
                    if ((nowTime.get(Calendar.DAY_OF_YEAR) == recordTime.get(Calendar.DAY_OF_YEAR))) {
                        // The pattern text comes from a string resource, while Locale.US fixes how
                        // names and digits are rendered whatever the device language.
                        format = new SimpleDateFormat(context.getString(R.string.call_history_today), Locale.US);
                        time = format.format(date);
                    } else {
                        if ((nowTime.get(Calendar.DAY_OF_YEAR) - 1) == recordTime.get(Calendar.DAY_OF_YEAR)) {
                            time = context.getString(R.string.call_history_yesterday);
                        } else {
                            format = new SimpleDateFormat(context.getString(R.string.call_history_before_yesterday), Locale.US);
                            time = format.format(date);
                        }
                    }
                }
            }
            holder.callerTimeView.setText(time);
            String dailNumber = selfCallRecord.getDailNumber();
            // Row 0's number is compared with the user's own meeting number from preferences. An
            // empty or different number shows the direction icon; a match shows the me badge
            // instead.
            String myMeetingNumber = UserConfigPreferences.getInstance().getStringOrEmpty("_key_my_meeting_number");
            if (TextUtils.isEmpty(dailNumber) || !dailNumber.equals(myMeetingNumber)) {
                holder.callStateView.setVisibility(View.VISIBLE);
                holder.meFlagView.setVisibility(View.GONE);
                // Status 1 picks call_out_image, 2 call_in_image and 3 call_miss_image; any other
                // value falls back to call_out_image.
                if (selfCallRecord.getCallStatus() == 1) {
                    holder.callStateView.setBackgroundResource(R.drawable.call_out_image);
                } else if (selfCallRecord.getCallStatus() == 2) {
                    holder.callStateView.setBackgroundResource(R.drawable.call_in_image);
                } else if (selfCallRecord.getCallStatus() == 3) {
                    holder.callStateView.setBackgroundResource(R.drawable.call_miss_image);
                } else {
                    holder.callStateView.setBackgroundResource(R.drawable.call_out_image);
                }
            } else {
                holder.callStateView.setVisibility(View.GONE);
                holder.meFlagView.setVisibility(View.VISIBLE);
                // Any locale whose language code is "en" gets the English badge; all others get
                // me_meeting_img.
                String lang = Locale.getDefault().getLanguage();
                if (!TextUtils.isEmpty(lang) && lang.equals("en")) {
                    holder.meFlagView.setImageResource(R.drawable.english_me_image);
                } else {
                    holder.meFlagView.setImageResource(R.drawable.me_meeting_img);
                }
            }
        }else{
            holder.callStateView.setVisibility(View.VISIBLE);
            holder.meFlagView.setVisibility(View.GONE);
            CallRecord callRecord = records.get(position);
            if(callRecord.getCallStatus() == 1){
                holder.callStateView.setBackgroundResource(R.drawable.call_out_image);
            }else if(callRecord.getCallStatus() == 2){
                holder.callStateView.setBackgroundResource(R.drawable.call_in_image);
            }else if(callRecord.getCallStatus() == 3){
                holder.callStateView.setBackgroundResource(R.drawable.call_miss_image);
            }else{
                holder.callStateView.setBackgroundResource(R.drawable.call_out_image);
            }
            // A positive call type selects the avatar in the switch, and types without a case load
            // nothing here. Zero or negative types defer to the device-type mapping below.
            if(callRecord.getCallType() > 0){
                if(imageLoader != null){
                    switch (callRecord.getCallType()) {
                        case 1:
                            // Type 1 loads the picture only when a URL exists and otherwise sets
                            // the nemo circle drawable directly. Types 2 and 3 pass the URL as is,
                            // with their own placeholders.
                            if(callRecord.getUserPictureUrl() !=null) {
                                imageLoader.loadImageWithPlaceholder(callRecord.getUserPictureUrl(), holder.headerView, R.drawable.ic_nemo_circle_nemo);
                            }else{
                                imageLoader.loadResource(holder.headerView, R.drawable.ic_nemo_circle_nemo);
                            }
                            break;
                        case 2:
                            imageLoader.loadImageWithPlaceholder(callRecord.getUserPictureUrl(), holder.headerView, R.drawable.ic_contact_detail_user_capture);
                            break;
                        case 3:
                            imageLoader.loadImageWithPlaceholder(callRecord.getUserPictureUrl(), holder.headerView, R.drawable.ic_conference_pic);
                            break;
                        case 4:
                            imageLoader.loadResource(holder.headerView, R.drawable.ic_nemo_group);
                            break;
                        case 5:
                            imageLoader.loadResource(holder.headerView, R.drawable.ic_h323_small);
                            break;
                        case 6:
                            imageLoader.loadResource(holder.headerView, R.drawable.ic_me_small);
                            break;
                        case 7:
                            imageLoader.loadResource(holder.headerView, R.drawable.ic_me_small);
                            break;
                        case 11:
                            imageLoader.loadResource(holder.headerView, R.drawable.icon_pstngw_outgoing);
                            break;
                    }
                }
            }else{
                // IconType maps the device type to one drawable. That drawable is the placeholder
                // for conferences, both placeholder and error image for users, and the only image
                // for other devices.
                int iconType = IconType.getIcon(callRecord.getDeviceType());
                if (IconType.isConference(callRecord.getDeviceType())) {
                    imageLoader.loadImageWithPlaceholder(callRecord.getUserPictureUrl(), holder.headerView, iconType);
                }else if (IconType.isUser(callRecord.getDeviceType())) {
                    imageLoader.loadImageWithPlaceholderAndError(callRecord.getUserPictureUrl(), holder.headerView, iconType, iconType);
                }else {
                    imageLoader.loadResource(holder.headerView, iconType);
                }
            }

            // Two fixed dial numbers replace the display name with a string resource. They also
            // issue a dedicated image load after the avatar load above.
            if ("188188".equals(callRecord.getDailNumber())) {
                holder.callerNameView.setText(context.getString(R.string.callCloudVideoServiceCenter));
                imageLoader.loadResource(holder.headerView, R.drawable.image_188188);
            } else if ("288288".equals(callRecord.getDailNumber())) {
                holder.callerNameView.setText(context.getString(R.string.callServiceCenter));
                imageLoader.loadResource(holder.headerView, R.drawable.image_288288);
            } else {
                holder.callerNameView.setText(callRecord.getDisplayName());
            }

            //电话号码
            String dailNumber = callRecord.getDailNumber();
            // An empty dial number falls back to the text before the first '@' of the remote URL,
            // so "1234@host" shows "1234". Without an '@', the empty number itself is shown.
            if (TextUtils.isEmpty(dailNumber)) {
                String remoteUrl = callRecord.getRemoteUrl();
                if (!TextUtils.isEmpty(remoteUrl) && remoteUrl.contains("@")) {
                    int i = remoteUrl.indexOf('@');
                    String number = remoteUrl.substring(0, i);
                    holder.callerNumberView.setText(number);
                }else {
                    holder.callerNumberView.setText(dailNumber);
                }
            } else {
                holder.callerNumberView.setText(dailNumber);
            }

            //时间
            Calendar nowTime = Calendar.getInstance();
            Calendar recordTime = Calendar.getInstance();
            Date date = new Date(callRecord.getStartTime());
            recordTime.setTime(date);
            String time = "";
            if(nowTime.get(Calendar.YEAR) != recordTime.get(Calendar.YEAR) ){
                time = context.getString(R.string.call_history_last_year);
            }else{
                if((nowTime.get(Calendar.DAY_OF_YEAR) == recordTime.get(Calendar.DAY_OF_YEAR))){
                    format = new SimpleDateFormat(context.getString(R.string.call_history_today), Locale.US);
                    time = format.format(date);
                }else{
                    if((nowTime.get(Calendar.DAY_OF_YEAR) - 1) == recordTime.get(Calendar.DAY_OF_YEAR)){
                        time = context.getString(R.string.call_history_yesterday);
                    }else{
                        format = new SimpleDateFormat(context.getString(R.string.call_history_before_yesterday), Locale.US);
                        time = format.format(date);
                    }
                }
            }
            holder.callerTimeView.setText(time);
        }
        // Listeners are reattached on every bind and capture the position passed in, so the
        // callback reports the position the row had when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onItemClick(holder.itemView,position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(longClickListener != null){
                    longClickListener.onItemLongClick(holder.itemView,position);
                }
                // Returning true consumes the long press, so no click is delivered for it as well.
                return true;
            }
        });
    }

    /**
     * Returns the adapter's own list reference.
     */
    public List<CallRecord> getRecords() {
        return records;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    /**
     * Only swaps the reference; the RecyclerView redraws after the caller invokes a notify method.
     */
    public void setRecords(List<CallRecord> data) {
        records = data;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates CallRecordViewHolder instances, so this check just
        // guards the cast.
        if (holder instanceof CallRecordViewHolder) {
            bindCallRecord((CallRecordViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves all rows, and viewType is ignored.
        View view = inflater.inflate(R.layout.list_record_item, parent, false);
        return new CallRecordViewHolder(view,context);
    }
}
