/*
 * Backs a ViewPager of zoomable pictures, with one page per item passed to setPictureData. Each
 * page starts loading the thumbnail and then the full image into the same PhotoView, and shows a
 * progress bar until a load is started or finished. Taps on a page go to the listener given to the
 * constructor. setPictureData must run before the pager builds pages, because it fills both the
 * item list and the count. loadBitmap returns one page's bitmap as an Observable, using the
 * thumbnail URL when there is no original.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.rest.model.AlbumItem;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片缩放的viewpager
 * {@link com.github.chrisbanes.photoview.PhotoView}继承自ImageView，可缩放
 */
public class ImagePagerAdapter extends PagerAdapter {
    /**
     * setPictureData keeps this equal to the size of pictures; it is 0 until that first call.
     */
    private int count;
    private final LayoutInflater inflater;
    private List<PictureItem> pictures;

    private final int type;
    private final ImageLoader imageLoader;
    private final OnViewTapListener tapListener;

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    /**
     * @param ctx 上下文环境
     * @param type 图片来源类型，0或1
     */
    public ImagePagerAdapter(Context ctx, int type, OnViewTapListener clickHideListener) {
        inflater = LayoutInflater.from(ctx);
        this.type = type;
        // Types 0 and 1 both take the same ImageLoader singleton. Any other value throws.
        if(type == 0){
            imageLoader=ImageLoader.getInstance();
        }else if(type == 1){
            imageLoader=ImageLoader.getInstance();
        }else {
            throw new IllegalArgumentException("not http or local");
        }
        tapListener = clickHideListener;
    }

    private static void cacheChildView(View item, int id) {
        // Stores the child under its own id as the tag key, so instantiateItem can fetch it with
        // getTag instead of searching again.
        item.setTag(id, item.findViewById(id));
    }

    private View createItemView(ViewGroup container) {
        View view = inflater.inflate(R.layout.item_image_viewer, container,
                false);
        cacheChildView(view, R.id.image_view);
        cacheChildView(view, R.id.progress);
        return view;
    }

    private static String resolveAlbumUrl(AlbumItem albumItem) {
        return UrlManager.getInstance().getAlbumContent(albumItem.getUrl());
    }

    private static String resolvePictureUrl(XyPictureBean.ItemsBean albumItem) {
        return UrlManager.getInstance().getAlbumContent(albumItem.getUrl());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem added and returned.
        container.removeView((View)object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container);
        final ProgressBar progressBar = (ProgressBar) view.getTag(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        final PhotoView image = (PhotoView) view.getTag(R.id.image_view);
        image.setOnViewTapListener(tapListener);
        PictureItem data = pictures.get(position);

        String seeLoadUrl = data.thumbnailUrl;
        // When a thumbnail exists, the bar is hidden right after its load is started, not when the
        // load finishes.
        if(seeLoadUrl!=null){
            imageLoader.loadImage(seeLoadUrl,image);//缩略图
            progressBar.setVisibility(View.GONE);
        }

        String originUrl = data.url;
        if(originUrl!=null){
            // Both callbacks return false, so the loader still applies the bitmap or handles the
            // failure itself. On failure, nothing here hides the bar.
            imageLoader.loadImageWithPlaceholderAndListener(originUrl, image, R.color.transparent, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> glidePalette,
                                            boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> glidePalette,
                                               DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
        }

        container.addView(view);
        return view;
    }

    public Observable<Bitmap> loadBitmap(int position) {
        PictureItem item = pictures.get(position);
        String seeLoadUrl = item.thumbnailUrl;
        if(seeLoadUrl==null){
            seeLoadUrl=null;
        }

        // If both URLs are null, the loader receives null.
        String originUrl = item.url;
        if(originUrl==null){//没有原图显示缩略图
            originUrl=seeLoadUrl;
        }

        return imageLoader.loadBitmapObservable(originUrl);
    }

    public void setPictureData(List<XyPictureBean.ItemsBean> pictureDataList) {
        // Each entry keeps the raw thumbnail and the original URL resolved through UrlManager. Its
        // total is the list size and it has no description.
        List<PictureItem> itemlist = new ArrayList<>(pictureDataList.size());
        for(XyPictureBean.ItemsBean item : pictureDataList) {
            int total = pictureDataList.size();
            //缩略图，原图
            itemlist.add(new PictureItem(item.getThumbnail(),resolvePictureUrl(item),1,total, null));

        }

        pictures=itemlist;

        count = pictureDataList.size();
    }

    /**
     * An immutable per-page record. instantiateItem reads only thumbnailUrl and url.
     */
    static class PictureItem {
        final String thumbnailUrl;
        final int index;
        final int total;
        final String description;
        final String url;
        public PictureItem(String thumbnail,String url, int index, int total, String description) {
            thumbnailUrl = thumbnail;
            this.url=url;
            this.index = index;
            this.total = total;
            this.description = description;
        }
    }
}
