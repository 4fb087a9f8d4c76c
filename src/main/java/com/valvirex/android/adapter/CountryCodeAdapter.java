/*
 * Lists country dialing codes grouped under title rows. Each item's type picks the layout in
 * onCreateViewHolder: the title layout for type 0, the country layout for any other value.
 * onBindViewHolder then fills the matching holder. Country rows show the Chinese or English name
 * according to the flag given at construction. A tap goes through onItemClick to the registered
 * listener, along with the row's CountryCode.
 */
package com.valvirex.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.country.CountryCodeTitleViewHolder;
import app.country.CountryViewHolder;

import com.valvirex.android.R;
import com.valvirex.android.activity.login.CountryCodeActivity;
import com.valvirex.android.db.po.CountryCode;

import java.util.List;

public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CountryCodeActivity.CountryCodeItem>codeItems;
    private OnCountryCodeClickListener itemClickListener;
    private Context context;
    private boolean chineseLanguage;

    public CountryCodeAdapter(Context context, List<CountryCodeActivity.CountryCodeItem> codeItems, boolean chLangugae) {
        this.context = context;
        this.codeItems = codeItems;
        this.chineseLanguage = chLangugae;
    }

    public interface OnCountryCodeClickListener {
        public void onCountryCodeClick(int position, CountryCode countryCode);
    }

    public void setOnCountryCodeClickListener(OnCountryCodeClickListener listener){
        this.itemClickListener=listener;
    }

    @Override
    public int getItemCount(){
        return codeItems == null ? 0 : codeItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // codeItems is read without a null check; with a null list getItemCount reports 0, so no
        // type is requested.
        return codeItems.get(position).getItemType();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryCodeActivity.CountryCodeItem item = codeItems.get(position);
        // Country rows show the code after a plus sign, so code 44 reads "+44"; title rows get
        // their title text and no click handler.
        if (holder instanceof CountryCodeTitleViewHolder) {
            ((CountryCodeTitleViewHolder)holder).countryCodeTitle.setText(item.getTitle());
            holder.itemView.setOnClickListener(null);
        } else if (holder instanceof CountryViewHolder) {
            ((CountryViewHolder) holder).countryName.setText(chineseLanguage ? item.getCountryCode().getCnName()
                    : item.getCountryCode().getEnName());
            ((CountryViewHolder) holder).countryCode.setText("+"+item.getCountryCode().getCode());
            holder.itemView.setOnClickListener(view -> onItemClick(position, item, view));
        }
    }

    private void onItemClick(int position, CountryCodeActivity.CountryCodeItem item, View view) {
        // There is no null check here, so setOnCountryCodeClickListener must be called before any
        // country row can be tapped.
        itemClickListener.onCountryCodeClick(position, item.getCountryCode());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type values come from CountryCodeItem.getItemType, and 0 marks a title row.
        if (viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_country_code_title,parent,false);
            return new CountryCodeTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_country_code_item,parent,false);
            return new CountryViewHolder(view);
        }
    }
}
