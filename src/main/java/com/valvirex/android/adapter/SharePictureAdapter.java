/*
 * Shows shared picture groups in a recycler list, one row per group, with the sharer, a
 * description, a time or upload status and up to four thumbnails in a grid. onCreateViewHolder
 * inflates a row. onBindViewHolder passes it to bindPictureViewHolder, which fills the header,
 * sizes the image slots from the item count and gives one shared iterator to bindImageSlot for
 * each of the four slots. Taps on images, taps on the status line and long presses go back to the
 * caller through the three listener interfaces, and each is skipped while no listener is set.
 */
package com.valvirex.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.view.RoundedImageView;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SharePictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so counting works before setPictures; after that it is the caller's list.
     */
    private List<XyPictureBean> pictures = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Decides whether a group's operator is the signed-in user; while it is null, groups get the
     * fixed label and default icon.
     */
    private LoginResponse loginResponse;
    private ImageLoader imageLoader;

    private OnViewerListener viewerListener;
    private OnUploadRetryListener uploadRetryListener;
    private OnItemLongClickListener longClickListener;

    /**
     * Holds the header views, the four image slots and the grid whose layout size the slot sizes
     * are taken from.
     */
    class PictureViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView userIcon;
        private TextView shareUser;
        private TextView shareDesc;
        private TextView shareTime;
        private ImageView firstImage;
        private ImageView secondImage;
        private ImageView thirdImage;
        private ImageView fourthImage;
        private GridLayout imageGrid;

        public PictureViewHolder(View itemView, Context context) {
            super(itemView);
            userIcon=(RoundedImageView) itemView.findViewById(R.id.round_user_icon);
            shareUser = (TextView) itemView.findViewById(R.id.tv_share_user);
            shareDesc = (TextView)itemView.findViewById(R.id.tv_share_desc);
            shareTime = (TextView)itemView.findViewById(R.id.tv_share_time);
            firstImage = (ImageView)itemView.findViewById(R.id.iv_img_first);
            secondImage = (ImageView)itemView.findViewById(R.id.iv_img_second);
            thirdImage = (ImageView)itemView.findViewById(R.id.iv_img_third);
            fourthImage = (ImageView)itemView.findViewById(R.id.iv_img_fourth);
            imageGrid = (GridLayout)itemView.findViewById(R.id.glid_layout);
        }
    }

    public SharePictureAdapter(Activity c) {
        super();
        this.activity = c;
        this.inflater = LayoutInflater.from(c);
        this.imageLoader = ImageLoader.getInstance();
    }

    // Thumbnail URL on the album server, or empty when no album server is known
    private static String resolveThumbnailUrl(XyPictureBean.ItemsBean src) {
        return UrlManager.getInstance().getAlbumServerClearPrefix() != null ? UrlManager.getInstance().getAlbumContent(src.getThumbnail()) : "";
    }

    /**
     * The four slot handlers differ only in the image index, 0 to 3, which is passed on with the
     * group's position.
     */
    private void onFirstImageClick(XyPictureBean bean, int groupIndex, View view) {
        dispatchImageClick(bean, 0, groupIndex);
    }

    private void onSecondImageClick(XyPictureBean bean, int groupIndex, View view) {
        dispatchImageClick(bean, 1, groupIndex);
    }

    private void onThirdImageClick(XyPictureBean bean, int groupIndex, View view) {
        dispatchImageClick(bean, 2, groupIndex);
    }

    private void onFourthImageClick(XyPictureBean bean, int groupIndex, View view) {
        dispatchImageClick(bean, 3, groupIndex);
    }

    private void onRetryClick(PictureViewHolder holder, XyPictureBean bean, int pos, View view) {
        // The status line always has this listener, so the text is what gates the retry: only a
        // row bound with state 1 shows the upload-failed string.
        String str = holder.shareTime.getText().toString().trim();
        if (str.equals(activity.getString(R.string.upload_failed))) {
            if (uploadRetryListener != null) {
                uploadRetryListener.onRetry(bean, pos);
            }
        }
    }

    /**
     * Returning false reports the long press to the view as not consumed.
     */
    private boolean onItemLongClick(int index, XyPictureBean bean, View view) {
        if (longClickListener != null) {
            longClickListener.onItemLongClick(index, bean);
        }
        return false;
    }

    private void dispatchImageClick(XyPictureBean pictureBean, int imageIndex, int position) {
        dispatchViewerEvent(imageIndex, pictureBean, position);
    }

    private void dispatchViewerEvent(int imageIndex, XyPictureBean xyPictureBean, int position) {
        if (viewerListener != null) {
            viewerListener.onImageOpened(imageIndex, xyPictureBean, position);
        }
    }

    private void bindPictureViewHolder(PictureViewHolder holder, final int position) {
        final XyPictureBean pictureBean = pictures.get(position);
        // The sharer header is set only for a group with at least one item; the signed-in user's
        // own groups show their name and profile picture, other groups show a fixed label and the
        // default icon.
        if(pictureBean != null && pictureBean.getItems() != null && pictureBean.getItems().size()>0) {
            if (loginResponse != null && loginResponse.getUserProfile() != null && pictureBean.getOperator() == loginResponse.getUserProfile().getId()) {
                holder.shareUser.setText(loginResponse.getUserProfile().getDisplayName());
                imageLoader.loadImageWithPlaceholder(loginResponse.getUserProfile().getProfilePicture(), holder.userIcon, R.drawable.ic_contact_detail_user_capture);
            } else {
                holder.shareUser.setText(R.string.exit_circle_user);
                imageLoader.loadResource(holder.userIcon, R.drawable.ic_contact_detail_user_capture);
            }
        }
        // Clears any warning icon left from an earlier state 1 binding of this recycled row before
        // the status is set again.
        Drawable draw = null;
        holder.shareTime.setCompoundDrawables(draw, draw, draw, draw);
        holder.shareTime.setClickable(false);
        // The timestamp text stays unless state 0 or 1 replaces it below.
        holder.shareTime.setText(DateUtils.lognToStringTime(pictureBean.getTimestamp()));
        // A group without items is treated as empty, which hides all four slots.
        final List<XyPictureBean.ItemsBean> items = pictureBean.getItems() != null ? pictureBean.getItems() : new ArrayList<XyPictureBean.ItemsBean>();
        Iterator<XyPictureBean.ItemsBean> iterator = items.iterator();
        ViewGroup.LayoutParams params = holder.imageGrid.getLayoutParams();
        // Slot size starts as the grid's layout size and is halved with the spacing taken out: for
        // a 400 x 300 grid and 10 px spacing, one item gets 400 x 300, two items get 195 x 300
        // side by side, and three or more get 195 x 145.
        Point imageSize = new Point(params.width, params.height);
        int count = items.size();
        if (count == 2) {
            int space = activity.getResources().getDimensionPixelSize(R.dimen.circle_share_album_space);
            imageSize.x = (imageSize.x - space) / 2;
        } else if (count>2) {
            int space = activity.getResources().getDimensionPixelSize(R.dimen.circle_share_album_space);
            imageSize.set((imageSize.x - space) / 2, (imageSize.y - space) / 2);
        }

        // The four calls share one iterator, so each slot takes the next item; with three items
        // the fourth slot is hidden, and items past the fourth are not shown, though the
        // description still counts them.
        bindImageSlot(iterator, holder.firstImage, android.R.color.transparent, imageSize, pictureBean);
        bindImageSlot(iterator, holder.secondImage, android.R.color.transparent, imageSize, pictureBean);
        bindImageSlot(iterator, holder.thirdImage, android.R.color.transparent, imageSize, pictureBean);
        bindImageSlot(iterator, holder.fourthImage, android.R.color.transparent, imageSize, pictureBean);

        // HTTP groups show how many pictures were shared and upload groups show no description;
        // other source types leave the text as it was.
        if(pictureBean.getFromType()==XyPictureBean.BeanFrom.HTTP.ordinal()) {

            holder.shareDesc.setText(activity.getString(R.string.shared_x_pic,count));
        }else if(pictureBean.getFromType()==XyPictureBean.BeanFrom.UPLOADFILE.ordinal()){
            holder.shareDesc.setText("");
        }

        // State 1 marks a failed upload with a warning icon and the upload-failed text that
        // onRetryClick checks; state 0 shows uploading; other states keep the timestamp.
        switch (pictureBean.getState()) {
            case 1:
                holder.shareTime.setText(R.string.upload_failed);
                holder.shareTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.net_warning_image, 0, 0, 0);
                holder.shareTime.setClickable(true);
                break;
            case 0:
                holder.shareTime.setText(R.string.uploading);
                holder.shareTime.setClickable(false);
                break;
        }

        // Listeners are set on every bind so they capture this row's current bean and position.
        holder.firstImage.setOnClickListener(view -> onFirstImageClick(pictureBean, position, view));
        holder.secondImage.setOnClickListener(view -> onSecondImageClick(pictureBean, position, view));
        holder.thirdImage.setOnClickListener(view -> onThirdImageClick(pictureBean, position, view));
        holder.fourthImage.setOnClickListener(view -> onFourthImageClick(pictureBean, position, view));
        holder.shareTime.setOnClickListener(view -> onRetryClick(holder, pictureBean, position, view));
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(position, pictureBean, view));
    }

    /**
     * Takes at most one item from the iterator. HTTP items resolve to album server URLs, or an
     * empty string when there is no album server, upload items use their thumbnail value as is,
     * and plain strings are loaded directly. Any other object hides the slot. Visible slots get
     * the computed size before they are shown.
     */
    @SuppressWarnings("rawtypes")
    private void bindImageSlot(Iterator items, ImageView slot, int defaultRes, Point imageSize, XyPictureBean pictureBean) {
        if (items.hasNext()) {
            String thumbnail = null;
            Object item = items.next();
            if (item instanceof XyPictureBean.ItemsBean) {
                XyPictureBean.ItemsBean imageItem = (XyPictureBean.ItemsBean) item;
                if(pictureBean.getFromType() == XyPictureBean.BeanFrom.HTTP.ordinal()) {
                    thumbnail = SharePictureAdapter.resolveThumbnailUrl(imageItem);
                } else if(pictureBean.getFromType() == XyPictureBean.BeanFrom.UPLOADFILE.ordinal()) {
                    thumbnail = imageItem.getThumbnail();
                }
            } else if (item instanceof String) {
                thumbnail = (String) item;
            } else {
                slot.setVisibility(View.GONE);
                return;
            }
            imageLoader.loadImageWithPlaceholder(thumbnail, slot, defaultRes);
            ViewGroup.LayoutParams params = slot.getLayoutParams();
            params.width = imageSize.x;
            params.height = imageSize.y;
            slot.setLayoutParams(params);
            slot.setVisibility(View.VISIBLE);
        } else {
            slot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // Only PictureViewHolder rows are bound, and onCreateViewHolder creates no other kind.
        if (holder instanceof PictureViewHolder) {
            bindPictureViewHolder((PictureViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_photo_jalrovik_item, parent, false);
        return new PictureViewHolder(view, this.activity);
    }

    public void setLongClickListener(OnItemLongClickListener lis) {
        longClickListener = lis;
    }

    public void setViewerListener(OnViewerListener mviewerListener) {
        this.viewerListener = mviewerListener;
    }

    public void setUploadRetryListener(OnUploadRetryListener mUploadListener) {
        this.uploadRetryListener = mUploadListener;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    /**
     * The list is held by reference and listeners are not notified.
     */
    public void setPictures(List<XyPictureBean> pictures) {
        this.pictures = pictures;
    }

    /**
     * Called with the group and its position when a failed upload's status line is tapped.
     */
    public interface OnUploadRetryListener {
        void onRetry(XyPictureBean bean, int position);
    }

    /**
     * j is the tapped slot index, 0 to 3, and i is the group's adapter position.
     */
    public interface OnViewerListener {
        void onImageOpened(int j, XyPictureBean xyPictureBean, int i);
    }

    /**
     * Receives the group's position and bean; the adapter does not mark the press as consumed.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, XyPictureBean bean);
    }
}
