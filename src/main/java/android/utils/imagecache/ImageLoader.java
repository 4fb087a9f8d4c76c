/*
 * Singleton wrapper around Glide that loads urls, drawable resources or bitmaps into ImageViews,
 * with optional placeholders, error drawables, listeners, circle crop and blur. init must run
 * first. It stores the Context that most methods pass to GlideUtils.with, so their requests follow
 * that context's lifecycle, and it creates the imagecache directory that getCachedFilePath reads.
 * Overloads that take their own Context use it instead of the stored one. loadBitmapSync blocks
 * its caller, while loadBitmapObservable runs the same blocking call on the io scheduler.
 * BlurCache calls the four-argument blur method with applyBlur set to true.
 */
package android.utils.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class ImageLoader {

    private static final String TAG = "ImageLoader";
    /**
     * Created eagerly when the class loads; context and cacheDir stay null until init.
     */
    private static ImageLoader INSTANCE = new ImageLoader();
    private File cacheDir;
    private Context context;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Blocks on Glide's future until the bitmap is decoded, then emits it once and completes. A
     * failure thrown by get leaves the lambda, and RxJava's create delivers it as onError.
     */
    private void emitBitmap(String url, ObservableEmitter<Bitmap> emitter) throws Throwable {
        Bitmap bitmap = GlideUtils.with(context)
                .asBitmap()
                .load(url)
                .submit()
                .get();
        emitter.onNext(bitmap);
        emitter.onComplete();
    }

    /**
     * Decodes to a Bitmap and takes placeholder, transform and cache settings entirely from the
     * caller's options.
     */
    public void loadImage(String url, ImageView imageView, RequestOptions options) {
        GlideUtils.with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadImageWithListener(String url, ImageView image, RequestOptions options, com.bumptech.glide.request.RequestListener<Bitmap> listener) {
        GlideUtils.with(context)
                .asBitmap()
                .load(url)
                .listener(listener)
                .apply(options)
                .into(image);
    }

    /**
     * Without blur, the options stay empty and Glide's defaults apply. With blur, a default
     * BlurTransformation from createBlurTransformation becomes the transform.
     */
    public void loadImageWithOptionalBlur(String url, ImageView view, boolean applyBlur) {
        RequestOptions options = new RequestOptions();
        if (applyBlur) {
            options = options.transform(createBlurTransformation());
        }
        GlideUtils.with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    /**
     * Starts a background load whose result reaches only the listener. The future returned by
     * submit is dropped, so the caller can neither wait on it nor cancel it.
     */
    public void preloadBitmap(String url, com.bumptech.glide.request.RequestListener<Bitmap> listener) {
        GlideUtils.with(context)
                .asBitmap()
                .load(url)
                .listener(listener)
                .submit();
    }

    /**
     * Loads a drawable resource rather than a url and crops it to a circle; the same resId also
     * serves as the placeholder and error image.
     */
    public void loadCircleImage(ImageView imageView, int resId) {
        RequestOptions options = new RequestOptions().transform(new CircleCrop()).placeholder(resId).error(resId);
        GlideUtils.with(context)
                .load(resId)
                .apply(options)
                .into(imageView);
    }

    /**
     * clear cancels any pending request for the view and frees its resource. This overload scopes
     * it to the given context, and the next one to the stored context.
     */
    public void clear(Context context, ImageView imageView) {
        GlideUtils.with(context).clear(imageView);
    }

    public void clear(ImageView imageView) {
        GlideUtils.with(context).clear(imageView);
    }

    /**
     * Blocks the calling thread until Glide finishes. It returns null when the wait is interrupted
     * or the load fails with ExecutionException, so callers must check for null.
     */
    public Bitmap loadBitmapSync(String url) {
        try {
            return GlideUtils.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cold observable: nothing loads until subscription. Each subscriber runs its own blocking
     * Glide request on an io thread and receives the bitmap or the error on the Android main
     * thread.
     */
    public Observable<Bitmap> loadBitmapObservable(final String url) {
        return Observable.create((ObservableEmitter<Bitmap> emitter) -> emitBitmap(url, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    public jp.wasabeef.glide.transformations.BlurTransformation createBlurTransformation() {
        return new jp.wasabeef.glide.transformations.BlurTransformation();
    }

    /**
     * Names the file by the url's hashCode in decimal, so a hash of -1234 gives imagecache/-1234.
     * Returns null if that file is absent. Urls with equal hash codes map to the same name.
     */
    public String getCachedFilePath(String url) {
        String fileName = String.valueOf(url.hashCode());
        File file = new File(cacheDir, fileName);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Uses the external cache when storage is mounted and the internal cache otherwise. mkdir
     * creates only the last path level, imagecache.
     */
    public void init(Context context) {
        this.context = context;
        final String state = Environment.getExternalStorageState();
        final File externalCacheDir;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalCacheDir = context.getExternalCacheDir();
        } else {
            externalCacheDir = context.getCacheDir();
        }

        cacheDir = new File(externalCacheDir, "imagecache");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public void loadResource(@DrawableRes int resId, ImageView imageView) {
        GlideUtils.with(context)
                .load(resId)
                .into(imageView);
    }

    public void loadResource(Context context, ImageView imageView, int resId) {
        GlideUtils.with(context)
                .load(resId)
                .into(imageView);
    }

    /**
     * Clearing first cancels the view's earlier request before the new one starts with the given
     * options.
     */
    public void reloadImage(Context context, ImageView imageView, String url, RequestOptions options) {
        GlideUtils.with(context).clear(imageView);
        GlideUtils.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        GlideUtils.with(context)
                .load(url)
                .into(imageView);

    }

    /**
     * One drawable serves as the placeholder while loading and as the error image on failure.
     */
    public void loadImageWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int place) {
        GlideUtils.with(context)
                .load(url)
                .apply(new RequestOptions().error(place).placeholder(place))
                .into(imageView);
    }

    public void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView, @DrawableRes int place, @DrawableRes int error) {
        GlideUtils.with(context)
                .load(url)
                .apply(new RequestOptions().error(error).placeholder(place))
                .into(imageView);
    }

    public void loadResource(ImageView imageView, int resId) {
        GlideUtils.with(context)
                .load(resId)
                .into(imageView);
    }

    /**
     * A null options skips apply, so the request runs with Glide's defaults.
     */
    public void loadResourceWithOptions(ImageView imageView, int resId, RequestOptions options) {
        if (options == null) {
            GlideUtils.with(context)
                    .load(resId)
                    .into(imageView);
        } else {
            GlideUtils.with(context)
                    .load(resId)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Routes an in-memory bitmap through Glide, so the view is filled and cleared the same way as
     * for any other request.
     */
    public void setBitmap(ImageView imageView, Bitmap bitmap) {
        GlideUtils.with(context)
                .load(bitmap)
                .into(imageView);
    }

    public void loadImage(String url, ImageView imageView) {
        GlideUtils.with(context)
                .load(url)
                .into(imageView);
    }

    public void loadImageWithPlaceholder(String url, ImageView imageView, @DrawableRes int place) {
        GlideUtils.with(context)
                .load(url)
                .apply(new RequestOptions().error(place).placeholder(place))
                .into(imageView);
    }

    public void loadImageWithPlaceholderAndError(String url, ImageView imageView, @DrawableRes int place, @DrawableRes int error) {
        GlideUtils.with(context)
                .load(url)
                .apply(new RequestOptions().error(error).placeholder(place))
                .into(imageView);
    }

    /**
     * Unlike the four-argument overload, placeholder and error may differ, and the blur is built
     * directly instead of through createBlurTransformation.
     */
    public void loadImageWithPlaceholderAndOptionalBlur(String url, ImageView view, @DrawableRes int place, @DrawableRes int error, boolean applyBlur) {
        RequestOptions options = new RequestOptions().placeholder(place).error(error);
        if (applyBlur) {
            options = options.transform(new jp.wasabeef.glide.transformations.BlurTransformation());
        }
        GlideUtils.with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    /**
     * If the listener's callback returns true, Glide leaves updating the view to the listener.
     */
    public void loadImageWithPlaceholderAndListener(String url, ImageView imageView, @DrawableRes int place, com.bumptech.glide.request.RequestListener<Bitmap> listener) {
        GlideUtils.with(context)
                .asBitmap()
                .load(url)
                .listener(listener)
                .apply(new RequestOptions().error(place).placeholder(place))
                .into(imageView);
    }

    /**
     * BlurCache calls this overload with applyBlur true. One drawable is both the placeholder and
     * the error image, and blur replaces any other transform.
     */
    public void loadImageWithPlaceholderAndOptionalBlur(String url, ImageView view, @DrawableRes int placeAndError, boolean applyBlur) {
        RequestOptions options = new RequestOptions().placeholder(placeAndError).error(placeAndError);
        if (applyBlur) {
            options = options.transform(createBlurTransformation());
        }
        GlideUtils.with(context)
                .load(url)
                .apply(options)
                .into(view);
    }

    public void loadImageWithListenerOnly(String url, ImageView imageView, com.bumptech.glide.request.RequestListener<Bitmap> listener) {
        GlideUtils.with(context)
                .asBitmap()
                .load(url)
                .listener(listener)
                .into(imageView);
    }

    /**
     * A deque that hands out the most recently added task first.
     */
    public static final class BlockingStack extends LinkedBlockingDeque<Runnable> {
        private static final long serialVersionUID = 3077829709719998005L;

        public BlockingStack() {
            super();
        }

        /**
         * The no-argument form is bounded only by Integer.MAX_VALUE. This form makes offer fail
         * once capacity tasks are queued.
         */
        public BlockingStack(int capacity) {
            super(capacity);
        }

        /**
         * Timed removal takes from the tail. Because add, offer and put append at the tail,
         * consumers get the newest task first. The untimed poll and remove still take from the
         * head.
         */
        @Override
        public final Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
            return super.pollLast(timeout, unit);
        }

        @Override
        public final Runnable take() throws InterruptedException {
            // Waits until a task exists, then removes the newest one, the same order as the timed
            // poll.
            return super.takeLast();
        }
    }
}
