/*
 * Binds the current user's own row in the conference ranking to its layout through data binding.
 * It has the same observable fields and constructor steps as ConferenceRankItemHolder but uses a
 * separate binding class, so the two row layouts can differ while sharing the same data.
 */
package com.valvirex.android.activity.business.rank.holder;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.databinding.RecycleRankConferenceMineItemBinding;

public class MineConferenceRankHolder extends RecyclerView.ViewHolder {

    public ObservableField<Integer> rankNumberObs = new ObservableField<>();
    public ObservableField<String> userNameObs = new ObservableField<>();
    public ObservableField<Boolean> praisedObs = new ObservableField<>();
    public ObservableField<String> userAvatarObs = new ObservableField<>();
    public ObservableField<Integer> placeImageObs = new ObservableField<>(R.drawable.ic_contact_detail_user_capture);
    public ObservableField<Boolean> curDataObs = new ObservableField<>(true);

    public RecycleRankConferenceMineItemBinding binding;

    public MineConferenceRankHolder(View itemView) {
        super(itemView);
        // bind yields null for a view without a data-binding layout; the binding field then stays
        // null and nothing is wired.
        RecycleRankConferenceMineItemBinding binding = DataBindingUtil.bind(itemView);
        if (binding != null) {
            this.binding = binding;
            this.binding.setHolder(this);
            // Applies the bindings at once so the default field values show before the first
            // frame.
            this.binding.executePendingBindings();
        }
    }
}
