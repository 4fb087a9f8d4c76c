package com.dalralia.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.chat.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Base adapter that keeps one list of items and leaves view types, holder creation and per-item
 * binding to subclasses. None of the list methods notify RecyclerView, so callers must notify
 * after any change.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    protected List<T> items;
    private Context context;
    private BaseViewHolder.OnItemClickListener itemClickListener;
    private BaseViewHolder.OnItemLongClickListener itemLongClickListener;

    /**
     * 构造方法
     * @param context
     */
    public BaseListAdapter(Context context) {
        init(context, new ArrayList<T>());
    }

    /**
     * 构造方法
     * @param context
     * @param items
     */
    public BaseListAdapter(Context context, T[] items) {
        // Arrays.asList returns a fixed-size list backed by the array, so setItems, addAll, clear
        // and remove throw UnsupportedOperationException for an adapter built this way.
        init(context, Arrays.asList(items));
    }

    /**
     * 构造方法 传入集合
     * @param context
     * @param items
     */
    public BaseListAdapter(Context context, List<T> items) {
        // The list is stored, not copied, so setItems and clear also empty the caller's list.
        init(context, items);
    }

    /**
     * 初始化
     * @param context
     * @param items
     */
    private void init(Context context, final List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 获取itme项的类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    /**
     * 创建viewHoder 抽象方法
     * @param viewGroup
     * @param viewType
     * @return
     */
    public abstract BaseViewHolder<T> createItemViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * 获取itme项的类型 抽象方法
     * @param pos
     * @return
     */
    public abstract int resolveViewType(int pos);

    /**
     * 设置数据绑定到viewHolder 抽象方法
     * @param holder
     * @param position
     */
    public abstract void bindItem(BaseViewHolder<T> holder, int position);

    /**
     * 设置集合数据
     * @param items
     */
    public void setItems(List<T> items) {
        // Clearing happens first, so passing getItems() back in leaves the adapter empty, and
        // passing null just empties it.
        this.items.clear();
        if (items == null) {
            return;
        }
        this.items.addAll(items);
    }

    /**
     * 获取集合数据
     * @return
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * 返回子项的数目
     * @return
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 添加集合数据
     * @param items
     */
    public void addAll(Collection<? extends T> items) {
        this.items.addAll(items);
    }

    /**
     * Remove all elements from the adapter.
     */
    public void clear() {
        this.items.clear();
    }

    /**
     * The number of elements on the adapter.
     */
    public int getSize() {
        return this.items.size();
    }

    /**
     * Convenience method to setup item listener in all children buy still have access to the instance of the click object
     * @param listener
     */
    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Convenience method to setup item long listener in all children buy still have access to the instance of the click object
     * @param listener
     */
    public void setOnItemLongClickListener(BaseViewHolder.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Exceptions from a bad position, a holder or bindItem are printed rather than thrown, so
        // one failing row does not stop the list from showing.
        try {
            // setData runs before bindItem so subclasses see the holder already filled.
            holder.setData(getItem(position));
            // The position is fixed when the row is bound and stays the same until the row is
            // bound again.
            holder.setOnItemClickListener(itemClickListener, position);
            holder.setOnItemLongClickListener(itemLongClickListener, position);
            bindItem(holder, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience method to get item at position casted to object
     * @param position
     * @return
     */
    public <T> T getItem(int position) {
        // This method declares its own T, which hides the class T, so the cast is not checked here
        // and a wrong type fails where the result is used.
        return (T) items.get(position);
    }

    /**
     * Convenience method to get item at position casted to object
     * @param position
     * @return
     */
    public <T> T getItemAt(int position) {
        return getItem(position);
    }

    /**
     * 移除数据
     * @param object
     */
    public void remove(T object) {
        // Removes only the first element equal to the object.
        items.remove(object);
    }
}
