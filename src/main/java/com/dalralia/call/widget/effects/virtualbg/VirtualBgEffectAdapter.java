/*
 * Shows each background choice as a tile in a RecyclerView and sends taps back to an
 * ItemActionListener. The adapter holds the caller's own list, not a copy, so the caller must
 * change that list and then call the matching notify method. onBindViewHolder picks the tile image
 * from the item's type and sets the selection border and delete button. It also stores the bound
 * position as the tag of the clickable views. One shared ItemClickHandler reads that tag later to
 * find the item and tell select from delete by the view id.
 */
package com.dalralia.call.widget.effects.virtualbg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class VirtualBgEffectAdapter extends RecyclerView.Adapter<VirtualBgViewHolder> {

    private final Context context;

    private final List<VirtualBgEffectItem> items;

    private final ItemClickHandler clickHandler;

    private final ItemActionListener listener;

    /**
     * Shared Glide options: image tiles are center-cropped and decoded at 150x150 pixels rather
     * than full size.
     */
    private final RequestOptions requestOptions;

    public VirtualBgEffectAdapter(Context context, List<VirtualBgEffectItem> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        clickHandler = new ItemClickHandler();
        this.listener = listener;
        requestOptions = new RequestOptions().centerCrop().override(150, 150);
    }

    @Override
    public void onBindViewHolder(@NonNull VirtualBgViewHolder holder, int position) {
        VirtualBgEffectItem item = items.get(position);
        // Image-backed types load their file through Glide, and fixed tiles use drawables. The
        // None tile shows a focused or unfocused icon from curSelected. The add tile shows a
        // disabled icon once enabled is false.
        switch (item.bgType) {
            case VirtualBgEffectItem.BgType.TYPE_LOCAL:
            case VirtualBgEffectItem.BgType.TYPE_CONFIG:
            case VirtualBgEffectItem.BgType.TYPE_USER:
                Glide.with(context)
                        .load(item.imgPath)
                        .apply(requestOptions)
                        .into(holder.backgroundImage);
                break;
            case VirtualBgEffectItem.BgType.TYPE_BLUR:
                holder.backgroundImage.setImageResource(R.drawable.ic_virtual_bg_blur);
                break;
            case VirtualBgEffectItem.BgType.TYPE_NONE:
                holder.backgroundImage.setImageResource(item.curSelected ?
                        R.drawable.ic_effect_none_focus : R.drawable.ic_effect_none_un_focus);
                break;
            case VirtualBgEffectItem.BgType.TYPE_ADD:
                holder.backgroundImage.setImageResource(item.enabled ?
                        R.drawable.ic_virtual_bg_add : R.drawable.ic_virtual_bg_add_dis_enable);
                break;
            default:
                break;
        }
        holder.blurText.setVisibility(item.bgType == VirtualBgEffectItem.BgType.TYPE_BLUR ? View.VISIBLE : View.GONE);
        holder.borderView.setVisibility(item.curSelected ? View.VISIBLE : View.GONE);
        // The delete button appears only on a user-added image that is currently selected.
        // Bundled, config, blur and none tiles can never be deleted from here.
        holder.deleteButton.setVisibility(item.curSelected && item.bgType == VirtualBgEffectItem.BgType.TYPE_USER ?
                View.VISIBLE : View.GONE);
        // The tag holds the position at bind time. If the list changes and the rows are not
        // rebound, a click resolves to whatever item now sits at that index.
        holder.itemLayout.setTag(position);
        holder.deleteButton.setTag(position);
        holder.itemLayout.setOnClickListener(clickHandler);
        holder.deleteButton.setOnClickListener(clickHandler);

        // A disabled tile, such as the add tile at its image limit, gets no clicks and so never
        // reaches the listener.
        holder.itemLayout.setEnabled(item.enabled);
    }

    @NonNull
    @Override
    public VirtualBgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_effect_virtual_background, parent, false);
        return new VirtualBgViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull VirtualBgViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending Glide load for the reused view, so a finished request cannot draw an
        // old image into a row now bound to another item.
        Glide.with(context).clear(holder.backgroundImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class ItemClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Views without an Integer tag are ignored. Both views bound by the adapter always
            // carry one.
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int pos = (int) tag;
                VirtualBgEffectItem item = items.get(pos);
                if (view.getId() == R.id.cv_virtual_item) {
                    listener.onItemSelect(pos, item);
                } else if (view.getId() == R.id.iv_virtual_delete) {
                    listener.onItemDelete(pos, item);
                }
            }
        }

    }

}
