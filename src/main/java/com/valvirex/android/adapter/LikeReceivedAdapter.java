/*
 * Binds each praise entry of a paged list into a LikeReceivedItemHolder. It supplies the row
 * layout, the holder factory and the per-item binding as overrides of LoadMoreAdapter.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.view.View;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.holder.LikeReceivedItemHolder;
import com.valvirex.android.net.bean.PraisersResponse;
import com.jalrovik.common.recycle.LoadMoreAdapter;

import java.util.List;

public class LikeReceivedAdapter extends LoadMoreAdapter<PraisersResponse.PraiseBean, LikeReceivedItemHolder> {

    public LikeReceivedAdapter(Context context, List<PraisersResponse.PraiseBean> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.recycle_like_received_item;
    }

    @Override
    protected LikeReceivedItemHolder createHolder(View view) {
        return new LikeReceivedItemHolder(view);
    }

    @Override
    protected void bindItem(LikeReceivedItemHolder holder, PraisersResponse.PraiseBean data, int position) {
        // Avatar and praise time go through the holder's observable fields, while the name is
        // written straight into the bound TextView.
        holder.userAvatarObs.set(data.getAvatar());
        holder.binding.tvLikePerson.setText(data.getName());
        holder.praiseTimeObs.set(data.getPraiseTime());
    }
}
