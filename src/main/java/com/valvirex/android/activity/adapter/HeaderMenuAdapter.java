/*
 * Shows a list of HeaderModel rows, each drawn as an icon and a title from the item_main_menu
 * layout. setItems replaces the whole list and asks the widget to redraw. getView reuses recycled
 * rows through a holder kept in each view's tag.
 */
package com.valvirex.android.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.HeaderModel;

import java.util.ArrayList;
import java.util.List;

public class HeaderMenuAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created in the constructor and only refilled by setItems, so it is never null and getCount's
     * null branch is not taken.
     */
    private List<HeaderModel> items;

    public HeaderMenuAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Copies the caller's entries into the adapter's own list, so later edits to the argument
     * don't show until setItems is called again. A null argument throws from addAll.
     */
    public void setItems(List<HeaderModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so an id is not tied to a HeaderModel across setItems
        // calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder = null;
        View item = convertView;
        // Only a fresh row pays for inflation and the two findViewById lookups; a recycled row
        // gets its views back from the holder in its tag.
        if (item == null) {
            holder = new MenuItemHolder();
            item = LayoutInflater.from(context).inflate(R.layout.item_main_menu, null);
            holder.icon = (ImageView) item.findViewById(R.id.iv_menu_icon);
            holder.title = (TextView) item.findViewById(R.id.tv_menu_title);
            item.setTag(holder);
        } else {
            holder = (MenuItemHolder) item.getTag();
        }
        HeaderModel menuItem = items.get(position);
        // A null entry leaves the row's views as they were.
        if (menuItem != null) {
            holder.icon.setImageResource(menuItem.getCollapsedImageId());
            holder.title.setText(menuItem.getTitleId());
        }
        return item;
    }

    static class MenuItemHolder {
        ImageView icon;
        TextView title;
    }
}
