/*
 * Binds a received-like list row to its layout through data binding, exposing the avatar, praise
 * time and placeholder image as observable fields that the layout reads. The binding is created
 * once in the constructor, and the layout picks up later changes to the fields.
 */
package com.valvirex.android.activity.business.rank.holder;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.databinding.RecycleLikeReceivedItemBinding;

public class LikeReceivedItemHolder extends RecyclerView.ViewHolder {

    public ObservableField<String> userAvatarObs = new ObservableField<>();
    public ObservableField<Long> praiseTimeObs = new ObservableField<>();
    public ObservableField<Integer> placeImgObs = new ObservableField<>(R.drawable.ic_contact_detail_user_capture);

    public RecycleLikeReceivedItemBinding binding;


    public LikeReceivedItemHolder(View itemView) {
        super(itemView);
        // If the view does not come from a data-binding layout, bind returns null and binding
        // stays null, so callers must check it.
        RecycleLikeReceivedItemBinding binding = DataBindingUtil.bind(itemView);
        if (binding != null) {
            this.binding = binding;
            this.binding.setItemHolder(this);
            this.binding.executePendingBindings();
        }
    }
}
