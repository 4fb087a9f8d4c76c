/*
 * A bare RecyclerView view holder that keeps only its item view, with no fields and no data
 * binding.
 */
package com.valvirex.android.activity.business.rank.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ConferenceRankIntroduceHolder extends RecyclerView.ViewHolder {

    public ConferenceRankIntroduceHolder(View itemView) {
        super(itemView);
    }
}
