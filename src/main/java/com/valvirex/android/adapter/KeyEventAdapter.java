/*
 * Backs a list view of recorded events. Each row shows a thumbnail, the duration and a title line
 * built from the event's speaker and start time, plus markers for favourite, played, processing
 * and selected state. The event list is shared with the caller and read by position. removeById
 * and setEvents change it in place. getView reads the user id and selected id set through the
 * setters, so those must be set before rows are drawn.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import com.valvirex.android.utils.Formatter;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.jalrovik.net.manager.UrlManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * nemo vod file list adapter
 *
 */
public class KeyEventAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * Held by reference from the constructor; setEvents and removeById edit this same list, so a
     * caller holding it sees the changes.
     */
    protected List<KeyNemoEvent> events;
    private final LayoutInflater inflater;

    private ImageLoader imageLoader;
    private final int placeholderRes = R.drawable.bg_cell_state_small;

    /**
     * -1 means nothing is selected; getView compares it with each event's file id, not its event
     * id.
     */
    private long selectedFileId = -1;
    /**
     * -1 until setCurrentUserId is called; formatEventTitle compares it with an event's author to
     * choose the 'me' label.
     */
    private long currentUserId = -1;

    public KeyEventAdapter(Context context, List<KeyNemoEvent> values) {
        super();
        this.context = context;
        this.events = values;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Caches a row's child views after one lookup; getView stores it in the row's tag and reads it
     * back when the row is recycled.
     */
    static final class KeyEventViewHolder {
        //保存的控件值
        ImageView previewImage;
        TextView durationText;
        TextView dateText;
        ImageView playIcon;
        ImageView processingBg;
        TextView processingText;
        View favoriteMarker;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public KeyNemoEvent getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return events.get(position).getId();
    }

    /**
     * Linear scan that returns the first position whose event id matches, or -1 when the list is
     * null or has no match.
     */
    public int findPositionById(long id) {
        if (events == null) {
            return -1;
        }
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public String formatEventTitle(KeyNemoEvent item, int position) {
        String talkName = "";
        long now = System.currentTimeMillis();
        // Only type 0 events get a speaker prefix: the 'me' string when the author is the current
        // user, otherwise the author's display name, each followed by a space.
        if (item.getType() == 0) {
            if (item.getAuthor() == currentUserId) {
                talkName = context.getString(R.string.keyevent_me) + " ";
            } else {
                talkName = item.getAuthor_display_name() + " ";
            }
        }
        // Only the first row can read as just recorded, and only if it started less than 5 * 60 *
        // 1000 = 300000 ms ago; a start 200000 ms before now qualifies at position 0, while the
        // same event at position 1 gets the dated title.
        if (item.getStartTime() > now - 5 * 60 * 1000 && position == 0) {
            return talkName + context.getResources().getString(R.string.vod_list_item_moment_ago) + context.getResources().getString(R.string.keyevent_recording);
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            int nowDay = c.get(Calendar.DAY_OF_MONTH);
            c.setTime(new Date(item.getStartTime()));
            int itemDay = c.get(Calendar.DAY_OF_MONTH);
            String computedDate = "";
            // Compares day-of-month values only: now on the 15th and an event on the 14th gives 15
            // == 14 + 1, so the yesterday label is put before the formatted date.
            if (nowDay == itemDay + 1) {
                talkName += context.getResources().getString(R.string.keyevent_yesterday);
            }
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(item.getStartTime());
            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getResources().getString(R.string.vod_file_date_format), Locale.US);
            computedDate = dateFormat.format(new Date(item.getStartTime()));
            return talkName + computedDate + context.getResources().getString(R.string.keyevent_recording);
        }
    }

    /**
     * Notifies the list even when no event has the id, so the view refreshes either way.
     */
    public void removeById(long id) {
        int pos = findPositionById(id);
        if (pos != -1) {
            events.remove(pos);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties and refills the existing list rather than replacing it, so the list given to the
     * constructor changes too; no notifyDataSetChanged is called here, so the caller must do it.
     */
    public void setEvents(List<KeyNemoEvent> files) {
        this.events.clear();
        this.events.addAll(files);
    }

    public void setSelectedFileId(long fileId) {
        this.selectedFileId = fileId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        KeyEventViewHolder holder;
        KeyNemoEvent item = events.get(position);
        if (view == null) {
            holder = new KeyEventViewHolder();
            view = inflater.inflate(R.layout.keynemoevent_list_item, parent, false);
            holder.previewImage = (ImageView) view.findViewById(R.id.vod_list_item_preview);
            holder.dateText = (TextView) view.findViewById(R.id.keyevent_list_item_date);
            holder.durationText = (TextView) view.findViewById(R.id.vod_list_item_duration);
            holder.favoriteMarker = view.findViewById(R.id.keyevent_item_favority_marker);
            holder.playIcon = (ImageView) view.findViewById(R.id.vod_list_item_play);
            holder.processingBg = (ImageView) view.findViewById(R.id.vod_list_item_processing_bg);
            holder.processingText = (TextView) view.findViewById(R.id.vod_list_item_processing);
            view.setTag(holder);
        } else {
            holder = (KeyEventViewHolder) view.getTag();
        }

        holder.durationText.setText(Formatter.formatDuration(item.getDuration()));
        String date = formatEventTitle(item, position);
        holder.dateText.setText(date);
        // Each branch sets both outcomes because rows are recycled; setting only one side would
        // leave an earlier event's colour, marker or icon on the row.
        if (item.isPlayed()) {
            holder.dateText.setTextColor(context.getResources().getColor(R.color.nemo_black_40));
        } else {
            holder.dateText.setTextColor(context.getResources().getColor(R.color.exp_nemo_text));
        }

        if (item.isFavority()) {
            holder.favoriteMarker.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteMarker.setVisibility(View.GONE);
        }

        // State 0 shows the processing overlay and text in place of the play icon; any other state
        // shows the play icon.
        if (item.getState() == 0) {
            holder.playIcon.setVisibility(View.GONE);
            holder.processingBg.setVisibility(View.VISIBLE);
            holder.processingText.setVisibility(View.VISIBLE);
        } else {
            holder.processingBg.setVisibility(View.GONE);
            holder.processingText.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_vod_list_item_play));
        }

        // Unselected rows get the normal background back so a recycled row does not stay
        // highlighted.
        if (item.getFileId() == selectedFileId) {
            view.setBackgroundColor(context.getResources().getColor(R.color.keyevent_listitem_selected_bg_color));
        }else{
            view.setBackgroundColor(context.getResources().getColor(R.color.keyevent_listitem_normal_bg_color));
        }

        // The URL is built from the thumbnail value and the event's file id, and the placeholder
        // shows until the image is loaded.
        if(item.getThumbnail()!=null){
            String imageUrl = UrlManager.getInstance().getThumbnailContent(item.getThumbnail(), item.getFileId());
            imageLoader.loadImageWithPlaceholder(imageUrl, holder.previewImage, placeholderRes);
        }else{
            // Without a thumbnail, any earlier image is cleared, the background is set to the
            // placeholder and nothing is loaded.
            holder.previewImage.setImageDrawable(null);
            holder.previewImage.setBackgroundResource(placeholderRes);
        }

        return view;
    }

}
