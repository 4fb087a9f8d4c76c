/*
 * Backs an auto-complete dropdown of phone contacts, filtering by phone-number prefix and
 * highlighting the typed prefix in each shown number. PhoneContactFilter runs performFiltering off
 * the UI thread against a snapshot of the full list kept in allItems. publishResults then replaces
 * items with the matches, so items holds the visible subset while allItems holds the source, and
 * setItems installs a new source and drops the snapshot. The filter also records the typed prefix
 * in filterText, which getView reads to decide whether to highlight.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.business.po.UserPhoneContactModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 手机联系人自动补全列表适配提
 */
public class AutoCompletePhoneContactAdapter extends BaseAdapter implements Filterable {

    private String filterText ;
    private Context context;

    private PhoneContactFilter filter;
    private ArrayList<UserPhoneContactModel> allItems;

    private List<UserPhoneContactModel> items;

    public AutoCompletePhoneContactAdapter(Context context,List<UserPhoneContactModel> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public UserPhoneContactModel getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        // Null-tolerant because publishResults can leave items null after an empty query.
        return items==null?0:items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new PhoneContactFilter();
        }
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        UserPhoneContactModel phoneContact = items.get(position);
        if(convertView == null){
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.auto_complete_phone_contact_adapter, null);

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(phoneContact.getName());
        // Highlighting applies only when the number starts with the last filter prefix; for
        // example prefix "138" and phone "13812345678" render "138" in the colored font followed
        // by plain "12345678".
        if(filterText!=null&&filterText.length()>0&&phoneContact.getPhone()!=null&&phoneContact.getPhone().startsWith(filterText)){
            viewHolder.phoneView.setText(Html.fromHtml("<font color= '#ff8466' type='bold'>" +
                    filterText + "</font>" + phoneContact.getPhone().substring(filterText.length(),phoneContact.getPhone().length())));
        }
        else {
            viewHolder.phoneView.setText(phoneContact.getPhone());
        }
        return convertView;
    }

    public void setItems(List<UserPhoneContactModel> items){
        this.items = items;
        // Without this reset, later filtering would keep searching the previous list.
        allItems = null;
        notifyDataSetChanged();

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    static final class ViewHolder {
        TextView nameView;
        TextView phoneView;
    }

    private class PhoneContactFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // Takes a snapshot of items on the first filter run after construction or setItems.
            if (allItems == null) {
                allItems = new ArrayList<UserPhoneContactModel>(items);
            }
            // An empty or null prefix skips matching, leaving results with null values and count
            // 0, so publishResults sets items to null and the dropdown shows nothing.
            if (!(prefix == null || prefix.length() <= 0)) {


                // Lowercasing with a fixed locale keeps the prefix independent of the device
                // language; digits are unaffected, so number matching is unchanged.
                filterText = prefix.toString().toLowerCase(Locale.US);

                final ArrayList<UserPhoneContactModel> list = allItems;
                final int count = list.size();
                final ArrayList<UserPhoneContactModel> newValues = new ArrayList<UserPhoneContactModel>(count);

                for (int i = 0; i < count; i++) {
                    final UserPhoneContactModel value = list.get(i);
                    // Entries without a phone number cannot match and are dropped.
                    if (value != null && value.getPhone()!=null) {
                        if (value.getPhone().startsWith(filterText.toString())) {
                            newValues.add(value);
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<UserPhoneContactModel>) results.values;
            // Any nonzero match count refreshes the rows; zero matches invalidates the adapter
            // instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    /**
     * 选择状态了的监听器
     *
     */
    public static interface OnSelectionChangedListener{
        /**
         * 状态改变了
         * @param hasEmpty 是否有没有选择的条目
         */
         void onChanged(boolean hasEmpty);
    }
}
