/*
 * Shows one RecyclerView row per received ticket, each a single localized sentence filled from the
 * ticket's amount and scope value. setTickets stores the list without notifying the adapter. It
 * must be called with a non-null list before the RecyclerView asks for the item count.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.net.bean.TicketsBean;

import java.util.List;

public class TicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "TicketsAdapter";
    private Context context;
    private List<TicketsBean.ReceiveLastItemListBean> tickets;
    private LayoutInflater inflater;

    public TicketsAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    private void bindItem(TicketsViewHolder holder, int position) {
        TicketsBean.ReceiveLastItemListBean ticket = tickets.get(position);
        // Both numbers are turned into strings first, so the string resource receives them as
        // text, amount first and then scope value.
        holder.descView.setText(context.getString(R.string.string_exchange_ticket_tip,
                String.valueOf(ticket.getAmount()), String.valueOf(ticket.getScopeValue())));
    }

    public void setTickets(List<TicketsBean.ReceiveLastItemListBean> dataList) {
        this.tickets = dataList;
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates TicketsViewHolder, so this check always passes here.
        if (holder instanceof TicketsViewHolder) {
            bindItem((TicketsViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.tickets_layout_item, parent, false);
        return new TicketsViewHolder(itemView, context);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so a holder is never rebound to a different
        // position.
        return position;
    }

    class TicketsViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView descView;

        public TicketsViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            descView = itemView.findViewById(R.id.tv_tickets_describe);
        }
    }
}
