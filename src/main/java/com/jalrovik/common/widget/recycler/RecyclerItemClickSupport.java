/*
 * Keeps one helper per RecyclerView, stored in the view's item_click_support tag. The helper puts
 * shared click and long-click listeners on each child view as it is attached, and turns the
 * clicked view into its adapter position. Call order matters: set the item listeners right after
 * obtain and before the children attach, because a child only gets a listener that was non-null
 * when it was attached.
 */
package com.jalrovik.common.widget.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.common.R;

/** Adds item click and long-click listeners to a {@code RecyclerView}. */
public class RecyclerItemClickSupport {
  private final RecyclerView recyclerView;
  private OnItemClickListener itemClickListener;
  private OnItemLongClickListener itemLongClickListener;

  private View.OnClickListener clickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while the item's removal or
            // change is pending, and the value is passed on unchanged.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
          }
        }
      };

  private View.OnLongClickListener longClickListener =
      new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          if (itemLongClickListener != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            return itemLongClickListener.onItemLongClick(
                recyclerView, holder.getAdapterPosition(), v);
          }
          // With no long-click listener the event is left unconsumed.
          return false;
        }
      };

  private RecyclerView.OnChildAttachStateChangeListener attachListener =
      new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
          if (itemClickListener != null) {
            view.setOnClickListener(clickListener);
          }
          if (itemLongClickListener != null) {
            view.setOnLongClickListener(longClickListener);
          }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {}
      };

  private RecyclerItemClickSupport(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    recyclerView.setTag(R.id.item_click_support, this);
    recyclerView.addOnChildAttachStateChangeListener(attachListener);
  }

  /**
   * Reuses the helper found in the tag, so repeated calls on one RecyclerView share one set of
   * listeners instead of registering another attach listener.
   */
  public static RecyclerItemClickSupport obtain(RecyclerView view) {
    RecyclerItemClickSupport support =
        (RecyclerItemClickSupport) view.getTag(R.id.item_click_support);
    if (support == null) {
      support = new RecyclerItemClickSupport(view);
    }
    return support;
  }

  private void removeListeners(RecyclerView view) {
    view.removeOnChildAttachStateChangeListener(attachListener);
    view.setTag(R.id.item_click_support, null);
  }

  /**
   * Returns the detached helper, or null when none was attached; a later obtain then builds a new
   * one.
   */
  public static RecyclerItemClickSupport remove(RecyclerView view) {
    RecyclerItemClickSupport support =
        (RecyclerItemClickSupport) view.getTag(R.id.item_click_support);
    if (support != null) {
      support.removeListeners(view);
    }
    return support;
  }

  public RecyclerItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
    return this;
  }

  public RecyclerItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
    itemLongClickListener = listener;
    return this;
  }

  public interface OnItemClickListener {
    void onItemClick(RecyclerView parent, int position, View view);
  }

  public interface OnItemLongClickListener {
    boolean onItemLongClick(RecyclerView parent, int position, View view);
  }
}
