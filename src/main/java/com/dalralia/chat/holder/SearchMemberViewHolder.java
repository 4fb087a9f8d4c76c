/*
 * Binds one member entry in a search list. setData loads the member's avatar through Glide,
 * falling back to a default image, and shows the name. The radio button is handed out through
 * getCheckBox so the owning code can manage the selection.
 */
package com.dalralia.chat.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalralia.chat.enity.ImMessage;

public class SearchMemberViewHolder extends BaseViewHolder<ImMessage.BodyBean.DataBean> {

    public static final String TAG = "SearchMemberViewHolder";
    private Context context;
    private RadioButton checkBox;
    private RoundedImageView avatarView;
    private TextView nameView;
    private ImMessage.BodyBean.DataBean member;

    public SearchMemberViewHolder(ViewGroup parent, int res) {
        super(parent, res);
        context = parent.getContext();
        checkBox = (RadioButton) itemView.findViewById(R.id.check_people);
        avatarView = (RoundedImageView) itemView.findViewById(R.id.image_user_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
    }

    /**
     * Skips the view lookups, so context and the views stay null; only the ViewGroup constructor
     * readies the holder for setData.
     */
    public SearchMemberViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * setData never touches the selection state, so whoever holds this button must set it on each
     * bind.
     */
    public RadioButton getCheckBox() {
        return checkBox;
    }

    @Override
    public void setData(ImMessage.BodyBean.DataBean data) {
        super.setData(data);
        if (data != null)  {
            //  用户头像
            if (StringUtils2.isEmpty(data.getAvatar())) {
                // Clearing first cancels any load still running for the member this recycled row
                // showed before, so it cannot later replace the default image.
                Glide.with(context).clear(avatarView);
                avatarView.setImageResource(R.drawable.ic_contact_detail_user_capture);
            } else  {
                avatarView.setOval(true);
                Glide.with(context).load(data.getAvatar()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide place the loaded drawable into avatarView
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true marks the failure handled once the default image is set.
                        avatarView.setImageResource(R.drawable.ic_contact_detail_user_capture);
                        return true;
                    }
                }).into(avatarView);
            }
            // 用户名
            nameView.setText(data.getName());
        }
    }
}
