/*
 * Feeds a RecyclerView with DbAvailableCMR rows held in one adapter-owned list. setCmrList
 * replaces the whole list and redraws every row, and updateCmr swaps a single entry in place and
 * redraws only its row. onBindViewHolder fills each inflated item_available_cmr row from the entry
 * at its position.
 */
package com.valvirex.android.contact.adapter;

import android.content.Context;
import android.log.L;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.db.po.DbAvailableCMR;

import java.util.ArrayList;
import java.util.List;

public class AvailableCmrAdapter extends RecyclerView.Adapter<AvailableCmrAdapter.AvailableCmrViewHolder> {

    private static final String TAG = "AvailableCMRAdapter";
    private Context context;
    /**
     * Callers' lists are copied in and never kept, so later edits to a caller's list do not reach
     * the rows.
     */
    private List<DbAvailableCMR> cmrList;

    public AvailableCmrAdapter(Context context) {

        this.context = context;
        cmrList = new ArrayList<>();
    }


    /**
     * Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
     */
    public DbAvailableCMR getCmr(int position) {
        return cmrList.get(position);
    }


    @Override
    public void onBindViewHolder(@NonNull AvailableCmrViewHolder holder, int position) {

        DbAvailableCMR cmr = cmrList.get(position);

        holder.nameView.setText(cmr.getDisplayName());
        // Shows the department and meeting number joined by a slash, e.g. "Sales" and "1234" give
        // "Sales/1234".
        holder.infoView.setText(String.format("%s/%s", cmr.getDeptName(), cmr.getMeetingNumber()));
        // Hidden on every bind, so a recycled row never keeps the status icon visible.
        holder.statusView.setVisibility(View.GONE);

    }

    @NonNull
    @Override
    public AvailableCmrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AvailableCmrViewHolder holder = new AvailableCmrViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_available_cmr, parent, false));
        return holder;
    }

    /**
     * A null list is only logged and the current rows stay; an empty list clears all rows.
     */
    public void setCmrList(List<DbAvailableCMR> list) {
        if (list != null) {
            L.i(TAG, "list size: " + list.size());
            cmrList.clear();
            cmrList.addAll(list);
            notifyDataSetChanged();
        } else {
            L.i(TAG, "set cmr list is null!");
        }
    }

    /**
     * Matching uses DbAvailableCMR.equals, so the new object replaces the first equal entry; an
     * entry equal to none is only logged.
     */
    public void updateCmr(DbAvailableCMR cmr) {
        if (cmrList.contains(cmr)) {
            int index = cmrList.indexOf(cmr);
            cmrList.set(index, cmr);
            notifyItemChanged(index);
        } else {
            L.i(TAG, "cmr list not contain cmr:" + cmr);
        }
    }


    @Override
    public int getItemCount() {
        return cmrList.size();
    }


    class AvailableCmrViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        ImageView statusView;
        TextView infoView;

        /**
         * Looks up the four child views once per inflated row so each bind reuses them.
         */
        public AvailableCmrViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.cmr_icon_riv);
            nameView = itemView.findViewById(R.id.cmr_name_tv);
            statusView = itemView.findViewById(R.id.cmr_status_iv);
            infoView = itemView.findViewById(R.id.cmr_info_tv);
        }
    }
}
