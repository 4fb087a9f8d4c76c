/*
 * Glide RequestManager whose options are always ImageOptions and whose builders are
 * ImageRequestBuilder. setRequestOptions wraps any plain RequestOptions in a new ImageOptions.
 * as() builds ImageRequestBuilder directly, and the other as, load and download methods of the
 * superclass create their builders through it, so their results can be cast back. The chaining
 * methods return the superclass's this, cast to this type so callers keep it.
 */
package android.utils.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // An options object that is already an ImageOptions is kept as it is, so it is not wrapped
        // twice.
        if(options instanceof ImageOptions){
            super.setRequestOptions(options);
        } else {
            // apply copies the given settings onto a fresh ImageOptions, so the defaults keep the
            // subclass type.
            super.setRequestOptions(new ImageOptions().apply(options));
        }
    }

    @NonNull
    @Override
    public ImageRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The superclass returns this, so the cast cannot fail and chaining keeps the subclass
        // type.
        return (ImageRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (ImageRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // This is where every builder of this manager is created; glide and context are fields
        // inherited from RequestManager.
        return new ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap()
    {
        // asBitmap calls as(Bitmap.class) and then applies the bitmap decode options to that
        // builder, so it is an ImageRequestBuilder.
        return (ImageRequestBuilder<Bitmap>)super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> asDrawable()
    {
        return (ImageRequestBuilder<Drawable>)super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<File> asFile()
    {
        // asFile and asGif likewise go through as() with File and GifDrawable.
        return (ImageRequestBuilder<File>)super.asFile();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<GifDrawable> asGif()
    {
        return (ImageRequestBuilder<GifDrawable>)super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<File> download(@Nullable Object o)
    {
        // download and downloadOnly go through as(File.class), so they return the same builder
        // type.
        return (ImageRequestBuilder<File>)super.download(o);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<File> downloadOnly()
    {
        return (ImageRequestBuilder<File>)super.downloadOnly();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Bitmap bitmap)
    {
        // Each load overload runs asDrawable().load(...), so it returns the
        // ImageRequestBuilder<Drawable> created by as().
        return (ImageRequestBuilder<Drawable>)super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Drawable drawable)
    {
        return (ImageRequestBuilder<Drawable>)super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Uri uri)
    {
        return (ImageRequestBuilder<Drawable>)super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable File file)
    {
        return (ImageRequestBuilder<Drawable>)super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId)
    {
        return (ImageRequestBuilder<Drawable>)super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable Object o)
    {
        return (ImageRequestBuilder<Drawable>)super.load(o);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable String string)
    {
        return (ImageRequestBuilder<Drawable>)super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable URL url)
    {
        // Kept deprecated to match the superclass overload it casts.
        return (ImageRequestBuilder<Drawable>)super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> load(@Nullable byte[] bytes)
    {
        return (ImageRequestBuilder<Drawable>)super.load(bytes);
    }

    @NonNull
    @Override
    public synchronized ImageRequestManager setDefaultRequestOptions(@NonNull RequestOptions options)
    {
        // The superclass passes options through setRequestOptions, so the new defaults are stored
        // as ImageOptions.
        return (ImageRequestManager)super.setDefaultRequestOptions(options);
    }
}
