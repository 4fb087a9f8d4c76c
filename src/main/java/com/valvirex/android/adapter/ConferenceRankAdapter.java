/*
 * Drives a RecyclerView ranking of meeting time. Adapter position 0 shows the current user's
 * entry, the middle positions show ranked entries, and the last position shows an introduction
 * footer. View types are layout resource ids, so onCreateViewHolder picks the holder class by
 * comparing against the same ids. A tap on like marks the bean as praised in place, shows the
 * raised count, plays the shared scale animation and reports the adapter position to
 * OnPraiseListener. The turn area on the user's own row reports checkMinePraise, at most once per
 * second. setRankList swaps the list without notifying the RecyclerView, so the caller has to
 * trigger the refresh.
 */
package com.valvirex.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.rank.holder.ConferenceRankIntroduceHolder;
import com.valvirex.android.activity.business.rank.holder.ConferenceRankItemHolder;
import com.valvirex.android.activity.business.rank.holder.MineConferenceRankHolder;
import com.valvirex.android.net.bean.ConferenceRankBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConferenceRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ConferenceRankBean> rankList;
    /**
     * Loaded once and shared by every row that plays the like animation.
     */
    private Animation praiseAnimation;
    private OnPraiseListener praiseListener;

    public ConferenceRankAdapter(Context context, List<ConferenceRankBean> datas) {
        this.context = context;
        this.rankList = datas;
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_praise);
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the footer. For example, a list of 4 gives 5 rows: 0 own
        // entry, 1 to 3 ranked, 4 footer. An empty or null list gives no rows at all, footer
        // included.
        return rankList == null || rankList.size() == 0 ? 0 : rankList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first. With a one-element list, row 0 is the own entry and row 1
        // is the footer.
        if (position == 0) {
            return R.layout.recycle_rank_conference_mine_item;
        } else if (position == rankList.size()) {
            return R.layout.recycle_rank_conference_introduce;
        }
        return R.layout.recycle_rank_conference_item;
    }

    /**
     * Only the reference changes. The RecyclerView keeps showing old rows until notified.
     */
    public void setRankList(List<ConferenceRankBean> datas) {
        this.rankList = datas;
    }

    public void setPraiseListener(OnPraiseListener listener) {
        this.praiseListener = listener;
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConferenceRankItemHolder) {
            ConferenceRankItemHolder itemHolder = (ConferenceRankItemHolder) holder;
            // List index equals adapter position, because list element 0 is consumed by the
            // own-entry row at position 0.
            ConferenceRankBean bean = rankList.get(position);
            itemHolder.rankNumberObs.set(bean.getRanking());
            itemHolder.userNameObs.set(bean.getUserName());
            itemHolder.userAvatarObs.set(bean.getAcvtor());
            // Concatenating with "" turns the numbers into text. That is why SetTextI18n is
            // suppressed.
            itemHolder.binding.tvRankCount.setText("" + bean.getMeetingDuration());
            itemHolder.binding.tvLikeCount.setText("" + bean.getPraiseNum());
            itemHolder.praisedObs.set(bean.isPraised());
            itemHolder.curDataObs.set(bean.isCurrentWeek());
            // The like handler is attached only while not yet praised, and is cleared otherwise,
            // because a recycled holder may still carry a handler from an earlier row.
            if (!bean.isPraised()) {
                itemHolder.binding.areaLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time through getAdapterPosition. The new
                        // count comes from the bean captured at bind time. For example, a
                        // praiseNum of 7 is stored and shown as 8.
                        rankList.get(holder.getAdapterPosition()).setPraised(true);
                        rankList.get(holder.getAdapterPosition()).setPraiseNum(bean.getPraiseNum() + 1);
                        // Removing the handler before anything else stops a second tap from adding
                        // another like.
                        itemHolder.binding.areaLike.setOnClickListener(null);
                        itemHolder.praisedObs.set(true);
                        itemHolder.binding.tvLikeCount.setText("" + rankList.get(holder.getAdapterPosition()).getPraiseNum());
                        itemHolder.binding.ivLike.startAnimation(praiseAnimation);
                        if (praiseListener != null) {
                            praiseListener.onPraise(itemHolder.getAdapterPosition());
                        }
                    }
                });
            } else {
                itemHolder.binding.areaLike.setOnClickListener(null);
            }
        } else if (holder instanceof MineConferenceRankHolder) {
            MineConferenceRankHolder mineHolder = (MineConferenceRankHolder) holder;
            ConferenceRankBean bean = rankList.get(position);
            // Ranks 1 through 30 are labelled as on the list, and any other rank, such as 0 or 31,
            // as not on the list.
            if (bean.getRanking() >= 1 && bean.getRanking() <= 30) {
                mineHolder.binding.rankStatusText.setText("已上榜");
            } else {
                mineHolder.binding.rankStatusText.setText("未上榜");
            }
            mineHolder.rankNumberObs.set(bean.getRanking());
            mineHolder.userNameObs.set(bean.getUserName());
            mineHolder.userAvatarObs.set(bean.getAcvtor());
            mineHolder.binding.rankCountText.setText("" + bean.getMeetingDuration());
            mineHolder.binding.likeCountText.setText("" + bean.getPraiseNum());
            mineHolder.curDataObs.set(bean.isCurrentWeek());
            mineHolder.praisedObs.set(bean.isPraised());
            // Same like flow as the ranked rows, using this layout's count text and icon.
            if (!bean.isPraised()) {
                mineHolder.binding.areaLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rankList.get(holder.getAdapterPosition()).setPraised(true);
                        rankList.get(holder.getAdapterPosition()).setPraiseNum(bean.getPraiseNum() + 1);
                        mineHolder.binding.areaLike.setOnClickListener(null);
                        mineHolder.praisedObs.set(true);
                        mineHolder.binding.likeCountText.setText("" + rankList.get(holder.getAdapterPosition()).getPraiseNum());
                        mineHolder.binding.likeIcon.startAnimation(praiseAnimation);
                        if (praiseListener != null) {
                            praiseListener.onPraise(mineHolder.getAdapterPosition());
                        }
                    }
                });
            } else {
                mineHolder.binding.areaLike.setOnClickListener(null);
            }
            // RxBinding turns taps into a stream. throttleFirst lets only the first tap in each
            // one-second window through, and the result is delivered on the main thread. The
            // returned Disposable is not kept, hence the CheckResult suppression.
            com.jakewharton.rxbinding4.view.RxView.clicks(mineHolder.binding.areaTurn)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unit -> {
                        if (praiseListener != null) {
                            praiseListener.checkMinePraise();
                        }
                    });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the two checked here falls through to the footer holder.
        if (viewType == R.layout.recycle_rank_conference_mine_item) {
            // Inflating with the parent but attach set to false applies the parent's layout params
            // and leaves attaching to the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.recycle_rank_conference_mine_item, parent, false);
            return new MineConferenceRankHolder(view);
        } else if (viewType == R.layout.recycle_rank_conference_item) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycle_rank_conference_item, parent, false);
            return new ConferenceRankItemHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_rank_conference_introduce, parent, false);
        return new ConferenceRankIntroduceHolder(view);
    }

    /**
     * onPraise gets the adapter position of the liked row. checkMinePraise fires from the
     * throttled turn area.
     */
    public interface OnPraiseListener {
        void onPraise(int pos);
        void checkMinePraise();
    }
}
