/*
 * Shows a list of image URLs as rounded images, loading each one with Glide when its row is bound.
 * The caller hands in the URL list through setImageUrls before the adapter is attached, because
 * getItemCount reads it directly.
 */
package com.valvirex.android.enterprise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.view.RoundedImageView;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   private List<String> imageUrls;

   private Context context;
   private LayoutInflater inflater;

   public ImageListAdapter(Context mContext) {
      this.context = mContext;
      this.inflater = LayoutInflater.from(mContext);
   }

   class ImageViewHolder extends RecyclerView.ViewHolder {

      private RoundedImageView imageView;
      private Context context;

      public ImageViewHolder(View itemView, Context context) {
         super(itemView);
         this.context = context;
         imageView = (RoundedImageView) itemView.findViewById(R.id.iv_picture);
      }
   }

   /**
    * A null or empty URL starts no load and leaves the image view untouched, so it keeps whatever
    * it already shows.
    */
   private void bindImage(ImageViewHolder viewHolder, int position) {
      String url = imageUrls.get(position);
      if (!TextUtils.isEmpty(url)) {
         Glide.with(context).load(url).into(viewHolder.imageView);
      }
   }

   public void setImageUrls(List<String> mImageList) {
      this.imageUrls = mImageList;
   }

   @Override
   public int getItemCount() {
      return imageUrls.size();
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof ImageViewHolder) {
         bindImage((ImageViewHolder) holder, position);
      }
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View rootView = inflater.inflate(R.layout.image_msg_list_item, parent, false);
      return new ImageViewHolder(rootView, context);
   }


   /**
    * Each position is its own view type, so a holder is reused only for the row at the same
    * position.
    */
   @Override
   public int getItemViewType(int position) {
      return position;
   }

}
