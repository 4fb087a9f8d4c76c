/*
 * Holds the views of one virtual-background list item so a RecyclerView adapter can bind an item
 * without looking its child views up again. All five fields are resolved once, by id, from the
 * item view passed to the constructor.
 */
package com.dalralia.call.widget.effects.virtualbg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;

public class VirtualBgViewHolder extends RecyclerView.ViewHolder {


    public final ConstraintLayout itemLayout;

    public final ImageView backgroundImage;

    public final View borderView;

    public final ImageView deleteButton;

    public final TextView blurText;

    /**
     * Each findViewById returns null if the inflated item layout has no view with that id.
     */
    public VirtualBgViewHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView.findViewById(R.id.cv_virtual_item);
        backgroundImage = itemView.findViewById(R.id.iv_virtual_bg);
        borderView = itemView.findViewById(R.id.v_border);
        deleteButton = itemView.findViewById(R.id.iv_virtual_delete);
        blurText = itemView.findViewById(R.id.tv_virtual_blur);
    }
}
