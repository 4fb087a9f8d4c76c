/*
 * Base RecyclerView adapter that binds the caller's list, read in place, to a single item layout,
 * forwards clicks, and asks a listener for more data when binding comes near the end. Subclasses
 * supply the layout id, the holder and the binding; onBindViewHolder calls bindItem and then
 * checkLoadMore. loadState, set by checkLoadMore and by the three public state setters, gates
 * further requests. A scroll listener refreshes the changed tail range once scrolling stops.
 */
package com.jalrovik.common.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * @describe recycle view logic adapter
 */
public abstract class LoadMoreAdapter<T, V extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<V> {

    /**
     * The states are distinct bits but are only ever compared for equality; loadState starts at
     * -1, which matches none of them.
     */
    private static final int STATE_LOADING = 1 << 3;

    private static final int STATE_LOAD_COMPLETE = 1 << 4;

    private static final int STATE_LOAD_FAILED = 1 << 5;

    private static final int STATE_NO_MORE = 1 << 6;

    private RecyclerView recyclerView;

    /**
     * Number of trailing positions whose bind triggers a load; default 10, replaced by
     * enableLoadMore.
     */
    private int loadMoreThreshold = 10;

    protected OnLoadMoreListener loadMoreListener;

    protected OnItemClickListener onItemClickListener;

    protected OnItemLongClickListener onItemLongClickListener;

    protected int loadState = -1;

    // 刷新范围起始位置
    private volatile int notifyStartPosition = -1;

    // 上次刷新时的数据条数
    private volatile int notifiedItemCount = -1;

    // 当前滚动状态
    private volatile int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    protected List<T> items;

    protected Context context;

    protected LoadMoreAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Records the scroll state so the state setters can defer their refresh, and flushes that
     * refresh when scrolling becomes idle.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LoadMoreAdapter.this.scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyRangeChanged();
            }
        }
    }

    private void notifyRangeChanged() {
        // Skips the refresh while the size is unchanged since the last notify, so repeated idle
        // events do nothing.
        if (this.notifiedItemCount != items.size()) {
            // Before any load-more the start is still -1, so the whole list is refreshed.
            this.notifyStartPosition = Math.max(this.notifyStartPosition, 0);
            // RecyclerView rejects change notifications during a layout pass, so the refresh is
            // posted 200 ms later instead.
            if (this.recyclerView.isComputingLayout()) {
                // 延迟刷新尾部改变位置
                this.recyclerView.postDelayed(() -> LoadMoreAdapter.this.notifyPendingRangeChanged(),
                    200);
            } else {
                // Example: start 29, set by checkLoadMore with 30 items, and 40 items now give
                // positions 29 to 39, a count of 11.
                this.notifyItemRangeChanged(this.notifyStartPosition,
                    items.size() - notifyStartPosition);
            }
            // Recording the size here turns the next call into a no-op until the list size
            // changes.
            this.notifiedItemCount = items.size();
        }
    }

    /**
     * Triggers when position reaches the last threshold items. With 30 items and threshold 10, it
     * triggers from position 20. The no-more state blocks it.
     */
    private void checkLoadMore(int position) {
        if (this.loadState == STATE_NO_MORE
            || position < (items.size() - this.loadMoreThreshold)) {
            return;
        }
        // Set before calling the listener so binds that arrive before it reports back fire no
        // second request, because onBindViewHolder skips the check while loading.
        this.loadState = STATE_LOADING;
        this.notifiedItemCount = items.size();
        // Starting at the old last item means the later refresh covers that row plus every
        // appended row.
        this.notifyStartPosition = items.size() - 1;
        // Non-null here, since the only caller checks loadMoreListener first.
        loadMoreListener.onLoadMoreListener();
    }

    /**
     * Runs from the posted callback and reads the fields as they are then, not as they were when
     * posted.
     */
    private void notifyPendingRangeChanged() {
        this.notifyItemRangeChanged(notifyStartPosition, items.size() - notifyStartPosition);
    }

    /**
     * The item and position are both read from the holder's current adapter position.
     */
    private void dispatchItemClick(RecyclerView.ViewHolder holder, int position, View v) {
        int current = holder.getAdapterPosition();
        if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClick(holder.itemView, items.get(current),
                current);
        }
    }

    /**
     * Returns false when there is no listener or the holder has no position, leaving the long
     * click unconsumed.
     */
    private boolean dispatchItemLongClick(RecyclerView.ViewHolder holder, int position, View v) {
        int current = holder.getAdapterPosition();
        if (onItemLongClickListener != null && current != RecyclerView.NO_POSITION) {
            return onItemLongClickListener.onItemLongClick(holder.itemView, items.get(current),
                current);
        }
        return false;
    }

    @Override public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (loadMoreListener != null) { // 监听滚动状态，停止滚动后刷新尾部
            recyclerView.addOnScrollListener(new ScrollListener());
        }
    }

    @Override public void onBindViewHolder(@NonNull V holder, int position) {
        // Listeners are set again on every bind; the dispatch methods look the position up at
        // click time, since the bound position can go stale after inserts or removals.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(holder, position, v));
        holder.itemView
            .setOnLongClickListener(v -> dispatchItemLongClick(holder, position, v));
        this.bindItem(holder, items.get(position), position);
        if (loadMoreListener != null && loadState != STATE_LOADING) {
            checkLoadMore(position);
        }
    }

    @NonNull @Override public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout, and viewType is ignored.
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        return this.createHolder(view);
    }

    /**
     * Only clears the loading state so the next bind near the end can request again; it triggers
     * no refresh.
     */
    public void setLoadComplete() {
        loadState = STATE_LOAD_COMPLETE;
    }

    /**
     * When already attached, the scroll listener is registered here; otherwise
     * onAttachedToRecyclerView registers it once the listener is set.
     */
    public void enableLoadMore(int threshold, OnLoadMoreListener loadMoreListener) {
        this.loadMoreThreshold = threshold;
        this.loadMoreListener = loadMoreListener;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new ScrollListener());
        }
    }

    /**
     * 没有更多了
     */
    public void setNoMoreData() {
        // Blocks every later checkLoadMore call until another setter replaces the state.
        loadState = STATE_NO_MORE;
        // 只有在滚动停止后才能触发更新
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyRangeChanged();
        }
    }

    public void setLoadFailed() {
        // Unlike no-more, a failed state leaves checkLoadMore open, so later binds
        // near the end retry the load.
        loadState = STATE_LOAD_FAILED;
        // 只有在滚动停止后才能触发更新
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyRangeChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.onItemLongClickListener = itemLongClickListener;
    }

    /**
     * Receives the view inflated from getItemLayoutId, created with the parent but not attached to
     * it.
     */
    protected abstract V createHolder(View itemView);

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(V holder, T item,
        int position);

    public interface OnLoadMoreListener {
        void onLoadMoreListener();
    }

    public interface OnItemClickListener {

        /**
         * The item is passed as Object, so a listener casts it back to the adapter's element type.
         */
        void onItemClick(View v, Object item, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, Object item, int position);
    }
}
