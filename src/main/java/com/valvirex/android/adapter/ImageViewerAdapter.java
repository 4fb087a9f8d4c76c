/*
 * A ViewPager adapter shows zoomable images, one page per item, with a tap listener passed on to
 * each PhotoView. setShares turns content image parameters into ImageItems built from their paths,
 * but only when the adapter was created with type 0; the page count follows that list.
 * instantiateItem inflates a fresh page each time, keeps its child views as tags on the page root,
 * and reads the file's dimensions. A large image is decoded down-sampled at once, and anything
 * else goes to the image loader, with a progress bar that is hidden once the bitmap is ready.
 * destroyItem removes the page view, and isViewFromObject matches by identity.
 */
package com.valvirex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.utils.BitmapBytesUtils;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.valvirex.android.R;
import com.valvirex.android.business.po.ContentImageParams;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <Image pager Adapter></>
 */

public class ImageViewerAdapter extends PagerAdapter {

    private int                                  count;
    private List<ImageItem>    items;

    private final int                            type;
    private final LayoutInflater                 inflater;
    private final ImageLoader                    imageLoader;
    private final OnViewTapListener              tapListener;

    /**
     * The type must be 0 or 1, and any other value throws IllegalArgumentException. Both accepted
     * values take the same ImageLoader singleton, so type mainly decides whether setShares fills
     * the pager.
     */
    public ImageViewerAdapter(Context ctx, int type, OnViewTapListener tapListener) {
        inflater = LayoutInflater.from(ctx);
        this.type = type;
        // 0: http, 1: local
        switch (type) {
            case 0:
                imageLoader = ImageLoader.getInstance();
                break;
            case 1:
                imageLoader = ImageLoader.getInstance();
                break;
            default:
                throw new IllegalArgumentException("not http or local");
        }
        this.tapListener = tapListener;
    }

    private View createItemView(ViewGroup container) {
        View item = inflater.inflate(R.layout.item_image_viewer, container, false);
        bindViewId(item, R.id.image_view);
        bindViewId(item, R.id.progress);
        return item;
    }

    /**
     * Stores each child view as a tag on the page root under its own id, so instantiateItem gets
     * it back with getTag(id) instead of searching again.
     */
    private static void bindViewId(View item, int id) {
        item.setTag(id, item.findViewById(id));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // Stays 0 until setShares runs on a type 0 adapter, and for type 1 the pager has no pages.
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = createItemView(container);
        final ProgressBar progressBar = (ProgressBar) item.getTag(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        PhotoView imageView = (PhotoView) item.getTag(R.id.image_view);
        imageView.setOnViewTapListener(tapListener);
        // items is null until setShares has filled it, so no page can be instantiated before that.
        ImageItem imageItem = items.get(position);
        // Items built by setShares always have a null thumbnail, so for them this preview load is
        // skipped.
        if (imageItem.thumbnail != null) {
            imageLoader.loadImage(imageItem.thumbnail, imageView);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image dimensions are read into options, and no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageItem.uri, options);

        // An image taller than 4128 or wider than 2322 is decoded on this thread, with half its
        // height and half its width passed to the sampler; for example, 5000 by 2000 passes 2500
        // and 1000. The progress bar is hidden right after.
        if (options.outHeight > 4128 || options.outWidth > 2322) {// decode large images at half size
            imageView.setImageBitmap(BitmapBytesUtils.decodeSampledBitmap(new File(imageItem.uri),
                    options.outHeight / 2, options.outWidth / 2));
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Smaller images load asynchronously over a transparent placeholder, and the progress
            // bar stays visible until the listener fires.
            imageLoader.loadImageWithPlaceholderAndListener(imageItem.uri, imageView, R.color
                    .transparent, new RequestListener<Bitmap>() {

                @Override
                public boolean onResourceReady(Bitmap resource, Object model,
                        Target<Bitmap> target, DataSource
                        dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // Returning false lets Glide still deliver the bitmap to the target itself.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide, and the progress bar is
                    // not hidden on this path.
                    return false;
                }
            });
        }
        // The same view is added and returned, which the identity check in isViewFromObject relies
        // on.
        container.addView(item);
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setShares(List<ContentImageParams> shares) {
        if (this.type == 0) {
            List<ImageItem> list = new ArrayList<>(shares.size());
            for (int i = 0; i < shares.size(); i++) {
                // Each item gets a 1-based index, the total count and the share's path as the uri,
                // with no thumbnail or description.
                list.add(new ImageItem(null, shares.get(i).getImageParams().path, i + 1, shares.size(), null));
            }
            this.items = list;
            this.count = shares.size();
        }
    }

    static class ImageItem {
        final String thumbnail;
        final String uri;
        final int    index;
        final int    total;
        final String desc;

        ImageItem(String thumbnail, String uri, int index, int total, String desc) {
            this.thumbnail = thumbnail;
            this.uri = uri;
            this.index = index;
            this.total = total;
            this.desc = desc;
        }
    }
}
