/*
 * A RecyclerView adapter lists entries, each with a checkbox, an avatar and a name, and lets the
 * user toggle each entry's selected flag. Both a row click and a checkbox click write the new flag
 * into the model first, then report the model and its position to the optional listener.
 * setDataList only stores the list and does not notify, so the caller must refresh the
 * RecyclerView itself. The avatar source depends on the entry's device type, which also supplies
 * the placeholder and error icon.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.business.IconType;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.view.RoundedImageView;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.List;

public class ContactSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ContactSelectAdapter.class.getSimpleName();
    private Context context;
    private List<AddMoreDataModel> dataList;
    private LayoutInflater inflater;
    private OnItemSelectListener listener;
    private ImageLoader imageLoader;

    public ContactSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    public void setDataList(List<AddMoreDataModel> dataList) {
        this.dataList = dataList;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // setDataList must have been given a non-null list before the RecyclerView asks for the
        // count.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder from onCreateViewHolder is a ContactViewHolder, so in practice every
        // position binds here.
        if (holder instanceof ContactViewHolder) {
            bindContact((ContactViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contact_select_layout_item, parent, false);
        return new ContactViewHolder(view, context);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so holders are pooled per position rather than
        // shared between rows. onCreateViewHolder ignores the type and inflates the same layout
        // for all of them.
        return position;
    }

    private void bindContact(final ContactViewHolder holder, final int position) {
        final AddMoreDataModel model = dataList.get(position);
        holder.nameText.setText(model.getDisplayName());
        holder.checkBox.setChecked(model.isSelected());
        // The icon for the device type is used as the placeholder and, where an error image is
        // set, as the error image too.
        int placeIcon = IconType.getIcon(model.getDeviceType());
        // Conference entries get only a placeholder and user entries get a placeholder and an
        // error image. Other types load the URL only when it is non-empty and otherwise show the
        // icon resource directly.
        if (IconType.isConference(model.getDeviceType())) {
            imageLoader.loadImageWithPlaceholder(model.getPictureUrl(), holder.headImage, placeIcon);
        } else if (IconType.isUser(model.getDeviceType())) {
            imageLoader.loadImageWithPlaceholderAndError(model.getPictureUrl(), holder.headImage, placeIcon, placeIcon);
        } else {
            if (StringUtils2.isNotEmpty(model.getPictureUrl())) {
                imageLoader.loadImageWithPlaceholderAndError(model.getPictureUrl(), holder.headImage, placeIcon, placeIcon);
            } else {
                imageLoader.loadResource(holder.headImage, placeIcon);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row click does not toggle the checkbox view, so the model gets the inverse of
                // what the box shows now. The box shows the new value only after the row is bound
                // again.
                if (holder.checkBox.isChecked()) {
                    model.setSelected(false);
                } else {
                    model.setSelected(true);
                }
                if (listener != null) {
                    listener.onItemSelected(model, position);
                }
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time a checkbox's click listener runs, the box has already toggled
                // itself, so its current state is the new value and is copied directly.
                if (holder.checkBox.isChecked()) {
                    model.setSelected(true);
                } else {
                    model.setSelected(false);
                }
                if (listener != null) {
                    listener.onItemSelected(model, position);
                }
            }
        });
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private CheckBox checkBox;
        private RoundedImageView headImage;
        private TextView nameText;

        public ContactViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            checkBox = (CheckBox) itemView.findViewById(R.id.check_contact);
            headImage = (RoundedImageView) itemView.findViewById(R.id.contact_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_contact_name);
        }

    }

    /**
     * Called after the model's selected flag is updated, with that model and the position it was
     * bound at.
     */
    public interface OnItemSelectListener {
        void onItemSelected(AddMoreDataModel dataModel, int position);
    }
}
