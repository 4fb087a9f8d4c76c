/*
 * Feeds short messages into a small RecyclerView at a fixed pace. addDanmu and addDanmus queue
 * items in cacheList and schedule showNext on the handler. showNext moves an item into
 * displayList, keeping at most MAX_VISIBLE rows by dropping the oldest. It reposts itself every
 * SHOW_DELAY_MS while rows are shown. If the queue stays empty for EMPTY_DELAY_MS, emptyRunnable
 * clears the display and reports to the listener. Both lists are guarded by lock, and all
 * callbacks run on the looper of the thread that built the adapter.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.log.L;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.bean.DanmuInfo;

import java.util.ArrayList;
import java.util.List;

public class DanmuListAdapter extends RecyclerView.Adapter<DanmuListAdapter.DanmuViewHolder> {

    private static final String TAG = "DanmuListAdapter";

    private static final int MAX_VISIBLE = 3; // max visible items
    private static final int SHOW_DELAY_MS = 1500; // delay between items
    private static final int EMPTY_DELAY_MS = 10000; // trigger empty callback if no new items

    private Context context;
    private Handler handler;
    private List<DanmuInfo> displayList;
    private List<DanmuInfo> cacheList;
    /**
     * Guards cacheList and displayList, shared by the add methods and the handler callbacks.
     */
    private Object lock = new Object();

    private Runnable showNextRunnable = new Runnable() {
        @Override
        public void run() {
            // This runnable may have been posted several times by add calls and by showNext
            // itself; removing the pending copies first collapses them into a single step.
            handler.removeCallbacks(showNextRunnable);
            showNext();
        }
    };

    private Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(emptyRunnable);
            onCacheEmpty();
        }
    };

    public interface DanmuStateListener {
        void onStateChanged(boolean visible);
        void onDisplayEmpty(int bufferSize);
        void onDisplayCountChanged(int visibleCount);
    }

    private DanmuStateListener listener;

    public DanmuListAdapter(Context context) {
        this.context = context;
        // Handler() binds to the constructing thread's looper, so the notify calls made from the
        // callbacks run on that thread.
        handler = new Handler();
        displayList = new ArrayList<>();
        cacheList = new ArrayList<>();
    }

    private void onCacheEmpty() {
        synchronized (lock) {
            L.i(TAG, "handleEmpty, cacheList.size : " + cacheList.size());
            // The display is cleared only if nothing was queued since the check was posted; the
            // listener then receives the queue size, which is 0 here.
            if (cacheList.size() == 0) {
                displayList.clear();
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onDisplayEmpty(cacheList.size());
                }
            }
        }
    }

    private void showNext() {
        synchronized (lock) {
            if (cacheList.size() > 0) {
                // On an empty display, the oldest queued item appears first and the others wait
                // for the next tick.
                if (displayList.size() == 0) {
                    DanmuInfo item = cacheList.remove(0);
                    displayList.add(item);
                    notifyDataSetChanged();
                } else {
                    // Otherwise only the newest queued item is shown and the rest of the queue is
                    // discarded. A display of [a, b, c] with queue [d, e, f] becomes [b, c, f]
                    // with an empty queue.
                    DanmuInfo item = cacheList.get(cacheList.size() - 1);
                    displayList.add(item);
                    if (displayList.size() > MAX_VISIBLE) {
                        // remove from beginning
                        displayList.remove(0);
                    }
                    notifyDataSetChanged();

                    // clear cacheList and notify buffer empty after show next 10s
                    cacheList.clear();
                    // Each tick that empties the queue or finds it empty posts another check. The
                    // first one to run removes the rest, so the clear comes 10 s after the first
                    // such tick unless an add cancels it.
                    handler.postDelayed(emptyRunnable, EMPTY_DELAY_MS);
                }
            } else {
                handler.postDelayed(emptyRunnable, EMPTY_DELAY_MS);
            }

            if (listener != null) {
                listener.onDisplayCountChanged(displayList.size());
            }
        }

        // The pacing loop stops once nothing is displayed, and the add methods restart it.
        if (displayList.size() > 0) {
            handler.postDelayed(showNextRunnable, SHOW_DELAY_MS);
        }
    }

    @Override
    public int getItemCount() {
        return displayList != null ? displayList.size() : 0;
    }

    /**
     * whether has cached danmu without display
     */
    public boolean hasPending() {
        synchronized (lock) {
            // True while queued items are still waiting for a tick.
            return cacheList.size() != 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DanmuViewHolder holder, int position) {
        DanmuInfo item = displayList.get(position);

        SpannableString span = new SpannableString(item.title + item.desc);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.danmu_tip_color));
        span.setSpan(colorSpan, 0, item.title != null ? item.title.length() : 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Titles longer than 20 characters are cut to their first 20 plus "...", so a 25-character
        // title shows 20 characters and the ellipsis.
        if(item.title !=null && item.title.length()> 20){
            holder.titleView.setText(item.title.substring(0,20)+"...");
        }else{
            holder.titleView.setText(item.title);
        }
        holder.descView.setText(item.desc);
    }

    @NonNull
    @Override
    public DanmuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_danmu_list_item, parent,false);
        return new DanmuViewHolder(view);
    }

    public void addDanmu(DanmuInfo item) {
        if (item != null) {
            synchronized (lock) {
                cacheList.add(item);
                // The first item appears at once on an empty display; otherwise it waits for the
                // next paced step.
                if (displayList.size() == 0) {
                    handler.post(showNextRunnable);
                } else {
                    handler.postDelayed(showNextRunnable, SHOW_DELAY_MS);
                }
            }
            // Cancels any pending clear, so a new arrival keeps the current rows on screen.
            handler.removeCallbacks(emptyRunnable);
        }
    }

    public void addDanmus(List<DanmuInfo> items) {
        if (items != null && items.size() > 0) {
            synchronized (lock) {
                cacheList.addAll(items);
                if (displayList.size() == 0) {
                    handler.post(showNextRunnable);
                } else {
                    handler.postDelayed(showNextRunnable, SHOW_DELAY_MS);
                }
            }
            handler.removeCallbacks(emptyRunnable);
        }
    }

    /**
     * Drops both lists and any scheduled step or empty check, so nothing reappears after clearing.
     */
    public void clear() {
        displayList.clear();
        cacheList.clear();
        handler.removeCallbacks(showNextRunnable);
        handler.removeCallbacks(emptyRunnable);

        notifyDataSetChanged();
    }

    public void setListener(DanmuStateListener listener) {
        this.listener = listener;
    }

    static class DanmuViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView descView;

        public DanmuViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            descView = view.findViewById(R.id.txtDesc);
        }

    }
}
