/*
 * Pages through shared images, one zoomable view per page with a progress spinner until the
 * picture appears. setImages turns content image parameters into items holding the file path and a
 * 1-based index, and sets the page count. Each page first measures the file's dimensions, then
 * either decodes a reduced bitmap directly or hands the path to the image loader, hiding the
 * spinner once a bitmap is shown. Pages are their own keys: the inflated root view is returned
 * from instantiateItem and removed in destroyItem.
 */
package com.dalralia.call.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.utils.BitmapBytesUtils;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.dalralia.call.bean.ContentImageParams;
import com.dalralia.call.bean.ImageParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerAdapter extends PagerAdapter {
    private static final int TYPE_URI = 0;
    private static final int TYPE_ASSETS = 1;
    private final int type;
    private final OnViewTapListener clickHideListener;
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    private int count;
    private List<ImageItem> images;

    /**
     * Only types 0 and 1 are accepted; any other value throws before the tap listener is stored.
     */
    public ImageViewerAdapter(Context ctx, int type,
                              OnViewTapListener clickHideListener) {
        super();
        this.inflater = LayoutInflater.from(ctx);
        this.type = type;
        if (type == TYPE_URI) {
            imageLoader = ImageLoader.getInstance();
        } else if (type == TYPE_ASSETS) {
            imageLoader = ImageLoader.getInstance();

        } else {
            throw new IllegalArgumentException("not http or local");
        }
        this.clickHideListener = clickHideListener;
    }

    /**
     * Looking up both children once and storing them as tags lets instantiateItem fetch them by id
     * without searching the tree again.
     */
    private View createItemView(ViewGroup container) {
        View view = inflater.inflate(R.layout.item_image_viewer, container, false);
        bindViewTag(view, R.id.image_view);
        bindViewTag(view, R.id.progress);
        return view;
    }

    // Caches the child view under its own id as a tag on the item view
    private static void bindViewTag(View view, int id) {
        view.setTag(id, view.findViewById(id));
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
        // Stays 0 until setImages runs with TYPE_URI, so the pager creates no pages before that.
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View root = createItemView(container);

        final ProgressBar progressBar = (ProgressBar) root.getTag(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        final PhotoView imageView = (PhotoView) root.getTag(R.id.image_view);
        // The same tap listener is attached to every page.
        imageView.setOnViewTapListener(clickHideListener);

        final ImageItem img = images.get(position);
        // setImages always passes a null thumbnail, so this preload only runs for items built some
        // other way.
        if (img.thumbnail != null) {
            imageLoader.loadImage(img.thumbnail, imageView);
        }

        BitmapFactory.Options option = new BitmapFactory.Options();
        // inJustDecodeBounds fills outHeight and outWidth without allocating pixels; if the file
        // cannot be decoded they stay at -1, which falls through to the loader path.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img.uri, option);

        // Oversized images are decoded at half size instead of going through the image loader
        if (option.outHeight > 4128 || option.outWidth > 2322) {
            // Example: a 5000 by 3000 image exceeds the height limit, so decodeSampledBitmap is
            // asked for 2500 and 1500, and the spinner is hidden right away since decoding is
            // synchronous.
            imageView.setImageBitmap(BitmapBytesUtils.decodeSampledBitmap(new File(img.uri), option.outHeight / 2, option.outWidth / 2));
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            imageLoader.loadImageWithPlaceholderAndListener(img.uri, imageView, R.color.transparent, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false from both callbacks lets Glide go on to set the result or
                    // error on the target as it normally would.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.INVISIBLE);
                    return false;
                }
            });
        }

        container.addView(root);
        return root;
    }


    /**
     * Only TYPE_URI adapters take the list; for TYPE_ASSETS the call changes nothing. The count is
     * updated here, so callers must call notifyDataSetChanged for the pager to see it.
     */
    public void setImages(List<ContentImageParams> shares) {
        if (type == TYPE_URI) {
            List<ImageItem> image = new ArrayList<>(shares.size());
            for (int i = 0; i < shares.size(); i++) {
                ContentImageParams contentImageParams = shares.get(i);
                ImageParams params = contentImageParams.getImageParams();
                // Index is i + 1, so the first image is numbered 1 of total.
                image.add(new ImageItem(null, params.path, i + 1, shares.size(), null));
            }
            this.images = image;
            this.count = shares.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the root view itself as the page key.
        return view == object;
    }

    static class ImageItem {
        final String thumbnail;
        final String uri;
        final String desc;
        final int total;
        final int index;

        ImageItem(String thumbnail, String uri, int index, int total, String desc) {
            this.thumbnail = thumbnail;
            this.uri = uri;
            this.index = index;
            this.total = total;
            this.desc = desc;
        }
    }
}
