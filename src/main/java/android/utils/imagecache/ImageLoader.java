package android.utils.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import annotations.DrawableRes;

import com.bumptech.glide.load.resource.bitmap.n_2;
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
    private static ImageLoader INSTANCE = new ImageLoader();
    private File cacheDir;
    private Context context;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private void emitBitmap(String url, ObservableEmitter<Bitmap> emitter) throws Throwable {
        Bitmap bitmap = GlideUtils.with(context)
                .x()
                .t(url)
                .G1()
                .get();
        emitter.onNext(bitmap);
        emitter.onComplete();
    }

    public void loadImage(String url, ImageView imageView, RequestOptions options) {
        GlideUtils.with(context)
                .x()
                .t(url)
                .a(options)
                .q1(imageView);
    }

    public void loadImageWithListener(String url, ImageView image, RequestOptions options, com.bumptech.glide.request.RequestListener<Bitmap> listener) {
        GlideUtils.with(context)
                .x()
                .t(url)
                .s1(listener)
                .a(options)
                .q1(image);
    }

    public void loadImageWithOptionalBlur(String url, ImageView view, boolean applyBlur) {
        RequestOptions options = new RequestOptions();
        if (applyBlur) {
            options = (RequestOptions) options.R0(createBlurTransformation());
        }
        GlideUtils.with(context)
                .t(url)
                .a(options)
                .q1(view);
    }

    public void preloadBitmap(String url, com.bumptech.glide.request.RequestListener<Bitmap> listener) {
        GlideUtils.with(context)
                .x()
                .t(url)
                .s1(listener)
                .G1();
    }

    public void loadCircleImage(ImageView imageView, int resId) {
        RequestOptions options = new RequestOptions().R0(new n_2()).E0(resId).x(resId);
        GlideUtils.with(context)
                .o(resId)
                .a(options)
                .q1(imageView);
    }

    public void clear(Context context, ImageView imageView) {
        GlideUtils.with(context).B(imageView);
    }

    public void clear(ImageView imageView) {
        GlideUtils.with(context).B(imageView);
    }

    public Bitmap loadBitmapSync(String url) {
        try {
            return GlideUtils.with(context)
                    .x()
                    .t(url)
                    .G1()
                    .get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Observable<Bitmap> loadBitmapObservable(final String url) {
        return Observable.s1((ObservableEmitter<Bitmap> emitter) -> emitBitmap(url, emitter))
                .d6(Schedulers.e())
                .o4(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.e());
    }

    public jp.wasabeef.glide.transformations.b_2 createBlurTransformation() {
        return new jp.wasabeef.glide.transformations.b_2();
    }

    public String getCachedFilePath(String url) {
        String fileName = String.valueOf(url.hashCode());
        File file = new File(cacheDir, fileName);
        return file.exists() ? file.getAbsolutePath() : null;
    }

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
                .o(resId)
                .q1(imageView);
    }

    public void loadResource(Context context, ImageView imageView, int resId) {
        GlideUtils.with(context)
                .o(resId)
                .q1(imageView);
    }

    public void reloadImage(Context context, ImageView with, String resId, RequestOptions options) {
        GlideUtils.with(context).B(with);
        GlideUtils.with(context)
                .t(resId)
                .a(options)
                .q1(with);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        GlideUtils.with(context)
                .t(url)
                .q1(imageView);

    }

    public void loadImageWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int place) {
        GlideUtils.with(context)
                .t(url)
                .a(new RequestOptions().x(place).E0(place))
                .q1(imageView);
    }

    public void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView, @DrawableRes int place, @DrawableRes int error) {
        GlideUtils.with(context)
                .t(url)
                .a(new RequestOptions().x(error).E0(place))
                .q1(imageView);
    }

    public void loadResource(ImageView imageView, int resId) {
        GlideUtils.with(context)
                .o(resId)
                .q1(imageView);
    }

    public void loadResourceWithOptions(ImageView imageView, int resId, RequestOptions options) {
        if (options == null) {
            GlideUtils.with(context)
                    .o(resId)
                    .q1(imageView);
        } else {
            GlideUtils.with(context)
                    .o(resId)
                    .a(options)
                    .q1(imageView);
        }
    }

    public void setBitmap(ImageView imageView, Bitmap bitmap) {
        GlideUtils.with(context)
                .j(bitmap)
                .q1(imageView);
    }

    public void loadImage(String url, ImageView imageView) {
        GlideUtils.with(context)
                .t(url)
                .q1(imageView);
    }

    public void loadImageWithPlaceholder(String url, ImageView imageView, @DrawableRes int place) {
        GlideUtils.with(context)
                .t(url)
                .a(new RequestOptions().x(place).E0(place))
                .q1(imageView);
    }

    public void loadImageWithPlaceholderAndError(String url, ImageView imageView, @DrawableRes int place, @DrawableRes int error) {
        GlideUtils.with(context)
                .t(url)
                .a(new RequestOptions().x(error).E0(place))
                .q1(imageView);
    }

    public void loadImageWithPlaceholderAndOptionalBlur(String url, ImageView view, @DrawableRes int place, @DrawableRes int error, boolean applyBlur) {
        RequestOptions options = new RequestOptions().E0(place).x(error);
        if (applyBlur) {
            options = (RequestOptions) options.R0(new jp.wasabeef.glide.transformations.b_2());
        }
        GlideUtils.with(context)
                .t(url)
                .a(options)
                .q1(view);
    }

    public void loadImageWithPlaceholderAndListener(String url, ImageView imageView, @DrawableRes int place, com.bumptech.glide.request.RequestListener<Bitmap> listener) {
        GlideUtils.with(context)
                .x()
                .t(url)
                .s1(listener)
                .a(new RequestOptions().x(place).E0(place))
                .q1(imageView);
    }

    public void loadImageWithPlaceholderAndOptionalBlur(String url, ImageView view, @DrawableRes int placeAndError, boolean applyBlur) {
        RequestOptions options = new RequestOptions().E0(placeAndError).x(placeAndError);
        if (applyBlur) {
            options = (RequestOptions) options.R0(createBlurTransformation());
        }
        GlideUtils.with(context)
                .t(url)
                .a(options)
                .q1(view);
    }

    public void loadImageWithListenerOnly(String url, ImageView imageView, com.bumptech.glide.request.RequestListener<Bitmap> listener) {
        GlideUtils.with(context)
                .x()
                .t(url)
                .s1(listener)
                .q1(imageView);
    }

    /**
     * A deque that hands out the most recently added task first.
     */
    public static final class BlockingStack extends LinkedBlockingDeque<Runnable> {
        private static final long serialVersionUID = 3077829709719998005L;

        public BlockingStack() {
            super();
        }

        public BlockingStack(int capacity) {
            super(capacity);
        }

        @Override
        public final Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
            return super.pollLast(timeout, unit);
        }

        @Override
        public final Runnable take() throws InterruptedException {
            return super.takeLast();
        }
    }
}
