/*
 * Base for RecyclerView rows: the holder keeps the bound item, caches child views by id, and wires
 * row click and long-click callbacks that report the position passed in at bind time. Subclasses
 * inflate through the ViewGroup constructor and override setData, calling the super version first
 * so getData returns the current item.
 */
package com.dalralia.chat.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.IdRes;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    private View rootView;

    private T data;

    private OnItemTouchListener touchListener;

    public BaseViewHolder(ViewGroup parent, int res) {
        this(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        rootView = itemView;
    }

    /**
     * Each id is searched once and the result cached. A search that finds nothing stores null, so
     * the next call searches again. The cast is unchecked, so the caller's target type must match
     * the real view.
     */
    protected <M extends View> M findView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (M) view;
    }


    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Declares its own type parameter, hiding the class one, so the caller picks the return type;
     * the cast is unchecked.
     */
    public <T> T getData() {
        return (T) this.data;
    }

    public OnItemTouchListener getTouchListener() {
        return touchListener;
    }


    public void setData(T data) {
        this.data = data;
    }

    /**
     * The position is captured now, so this must be called again on each bind or clicks report an
     * old row. A null listener removes click handling.
     */
    public void setOnItemClickListener(final OnItemClickListener listener, final int position) {
        if (listener == null) {
            itemView.setOnClickListener(null);
            return;
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener, final int position) {
        if (listener == null) {
            itemView.setOnLongClickListener(null);
            return;
        }
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The listener's return value tells the framework whether the long click was
                // consumed.
                return listener.onItemLongClick(view, position);
            }
        });
    }

    /**
     * Only stored; nothing here calls it, and callers read it through getTouchListener.
     */
    public void setOnTouchListener(OnItemTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnItemTouchListener {
        void onItemTouch(View view, int position);
    }
}
