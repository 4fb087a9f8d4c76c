/*
 * Binds one row of a conference ranking list to its layout through data binding. The layout reads
 * the holder's observable fields, so a caller updates the row by setting those fields instead of
 * touching views.
 */
package com.valvirex.android.activity.business.rank.holder;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.databinding.RecycleRankConferenceItemBinding;

public class ConferenceRankItemHolder extends RecyclerView.ViewHolder {

    public ObservableField<Integer> rankNumberObs = new ObservableField<>();
    public ObservableField<String> userNameObs = new ObservableField<>();
    public ObservableField<Boolean> praisedObs = new ObservableField<>();
    public ObservableField<String> userAvatarObs = new ObservableField<>();
    /**
     * Starts as the default user picture resource, so a row shows an image before any avatar is
     * set.
     */
    public ObservableField<Integer> placeImageObs = new ObservableField<>(R.drawable.ic_contact_detail_user_capture);
    public ObservableField<Boolean> curDataObs = new ObservableField<>(true);

    public RecycleRankConferenceItemBinding binding;

    public ConferenceRankItemHolder(View itemView) {
        super(itemView);
        // DataBindingUtil.bind returns null for a view not inflated from a data-binding layout;
        // then binding stays null and the fields drive nothing.
        RecycleRankConferenceItemBinding binding = DataBindingUtil.bind(itemView);
        if (binding != null) {
            this.binding = binding;
            this.binding.setHolder(this);
            this.binding.executePendingBindings();
        }
    }
}
