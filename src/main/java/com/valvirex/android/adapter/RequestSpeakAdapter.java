/*
 * A RecyclerView adapter listing people who asked to speak, each row showing a name and a
 * formatted start time from an Information record. setItems only swaps the list, so the caller
 * must notify the adapter for the change to show. Holders come from one layout and are filled by
 * bindItem.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.utils.DateUtils;

import android.utils.StringUtil;

import io.jalrovik.rtc.model.meeting.Information;

import java.util.List;

public class RequestSpeakAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RequestSpeakAdapter";
    private Context context;
    private List<Information> items;
    private LayoutInflater inflater;

    public RequestSpeakAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    private void bindItem(RequestSpeakViewHolder holder, int position) {
        Information speaker = items.get(position);
        // A null name shows as an empty string.
        holder.nameView.setText(StringUtil.defaultIfNull(speaker.name, ""));
        // The raw startTime stamp is converted to display text by DateUtils.stampToDate.
        holder.timeView.setText(DateUtils.stampToDate(speaker.startTime));
    }

    public void setItems(List<Information> dataList) {
        this.items = dataList;
    }

    @Override
    public int getItemCount() {
        // at most 30 entries are shown
        if (items != null && items.size() > 30) {
            // With 45 items the count is 30, so positions 30 to 44 are never bound. A null list
            // gives 0.
            return 30;
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates RequestSpeakViewHolder, so this check always passes
        // here.
        if (holder instanceof RequestSpeakViewHolder) {
            bindItem((RequestSpeakViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.request_speak_layout_item, parent, false);
        return new RequestSpeakViewHolder(itemView, context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so the RecyclerView only hands a holder back to the
        // same position and creates a new one for each position.
        return position;
    }

    class RequestSpeakViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView nameView;
        private TextView timeView;

        public RequestSpeakViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            nameView = itemView.findViewById(R.id.tv_user_name);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
