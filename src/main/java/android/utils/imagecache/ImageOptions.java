package android.utils.imagecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import annotations.CheckResult;
import annotations.DrawableRes;
import annotations.FloatRange;
import annotations.IntRange;
import annotations.NonNull;
import annotations.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subclass of Glide's RequestOptions whose overrides only narrow the return type, so a chain of
 * calls keeps the ImageOptions type; none of them adds behavior. Each cast is checked at run time
 * and throws ClassCastException if the superclass hands back an object of another class.
 */
public final class ImageOptions extends RequestOptions implements Cloneable {
    /**
     * These fields are filled lazily by the matching no-argument factories below. Once set, a
     * field is never reassigned, so every later call shares that one object.
     */
    private static ImageOptions noAnimationOptions;
    private static ImageOptions centerCropOptions;
    private static ImageOptions centerInsideOptions;
    private static ImageOptions fitCenterOptions;
    private static ImageOptions noTransformOptions;
    private static ImageOptions dontTransformOptions;

    /**
     * Each factory that takes an argument builds a fresh instance on every call, so callers may
     * keep chaining on the result without affecting anyone else. Only the five no-argument
     * factories return a shared instance.
     */
    @NonNull
    @CheckResult
    public static ImageOptions placeholderResource(@DrawableRes int drawableRes) {
        return new ImageOptions().E0(drawableRes);
    }

    @NonNull
    @CheckResult
    public static ImageOptions placeholderDrawable2(@Nullable Drawable drawable) {
        return new ImageOptions().F0(drawable);
    }

    @NonNull
    @CheckResult
    public static ImageOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return new ImageOptions().R0(transformation);
    }

    /**
     * The suffix is needed because a static method may not share a name and parameter list with an
     * inherited instance method such as priority(Priority). The same rule explains the "Of" and
     * "2" suffixes on the other factories.
     */
    @NonNull
    @CheckResult
    public static ImageOptions priority2(@NonNull Priority priority) {
        return new ImageOptions().priority(priority);
    }

    /**
     * The first call builds and stores the object, and later calls return that same object.
     * Anything applied to the returned object in place would therefore reach every caller.
     */
    @NonNull
    @CheckResult
    public static ImageOptions centerInside() {
        if (centerInsideOptions == null) {
            // b() runs last, after c(), so it sees the fully configured instance before the
            // instance is stored.
            centerInsideOptions = new ImageOptions().c().b();
        }
        return centerInsideOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions centerCrop() {
        if (centerCropOptions == null) {
            centerCropOptions = new ImageOptions().d().b();
        }
        return centerCropOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions signatureOf(@NonNull Key signature) {
        return new ImageOptions().signature(signature);
    }

    @NonNull
    @CheckResult
    public static ImageOptions fitCenter() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new ImageOptions().k().b();
        }
        return fitCenterOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions sizeMultiplierOf(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return new ImageOptions().sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public static ImageOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new ImageOptions().O0(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public static ImageOptions resourceClassOf(@NonNull Class<?> resourceClass) {
        return new ImageOptions().decode(resourceClass);
    }

    @NonNull
    @CheckResult
    public static ImageOptions timeoutOf(@IntRange(from = 0L) int value) {
        return new ImageOptions().Q0(value);
    }

    @NonNull
    @CheckResult
    public static ImageOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        return new ImageOptions().diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new ImageOptions().downsample(strategy);
    }

    @NonNull
    @CheckResult
    public static ImageOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new ImageOptions().encodeFormat(format);
    }

    /**
     * Quality is declared as 0 to 100.
     */
    @NonNull
    @CheckResult
    public static ImageOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return new ImageOptions().w(quality);
    }

    @NonNull
    @CheckResult
    public static ImageOptions fallbackResource(@DrawableRes int fallbackResource) {
        return new ImageOptions().x(fallbackResource);
    }

    @NonNull
    @CheckResult
    public static ImageOptions fallbackDrawable(@Nullable Drawable fallbackDrawable) {
        return new ImageOptions().y(fallbackDrawable);
    }

    @NonNull
    @CheckResult
    public static ImageOptions noAnimation() {
        if (noAnimationOptions == null) {
            noAnimationOptions = new ImageOptions().C().b();
        }
        return noAnimationOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions decodeFormatOf(@NonNull DecodeFormat format) {
        return new ImageOptions().format(format);
    }

    /**
     * The time is in microseconds, so a frame at 2 seconds is 2_000_000.
     */
    @NonNull
    @CheckResult
    public static ImageOptions frameOf(@IntRange(from = 0L) long frameTimeMicros) {
        return new ImageOptions().frame(frameTimeMicros);
    }

    /**
     * dontTransform caches into dontTransformOptions and dontTransformBitmap caches into
     * noTransformOptions. Swapping the fields would make each factory return the other's options.
     */
    @NonNull
    @CheckResult
    public static ImageOptions dontTransform() {
        if (dontTransformOptions == null) {
            dontTransformOptions = new ImageOptions().r().b();
        }
        return dontTransformOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions dontTransformBitmap() {
        if (noTransformOptions == null) {
            noTransformOptions = new ImageOptions().s().b();
        }
        return noTransformOptions;
    }

    @NonNull
    @CheckResult
    public static <T> ImageOptions optionOf(@NonNull Option<T> option, @NonNull T value) {
        return new ImageOptions().set(option, value);
    }

    @NonNull
    @CheckResult
    public static ImageOptions overrideWidth(int width) {
        return new ImageOptions().C0(width);
    }

    @NonNull
    @CheckResult
    public static ImageOptions overrideSize(int width, int height) {
        return new ImageOptions().override(width, height);
    }

    /**
     * Lets options held in any BaseRequestOptions be merged into an ImageOptions chain without
     * losing the subclass type.
     */
    @Override
    @NonNull
    @CheckResult
    public ImageOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageOptions) super.apply(options);
    }


    @Override
    @NonNull
    public ImageOptions b() {
        return (ImageOptions) super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions priority(@NonNull Priority priority) {
        return (ImageOptions) super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions c() {
        return (ImageOptions) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> ImageOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (ImageOptions) super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions d() {
        return (ImageOptions) super.d();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions signature(@NonNull Key signature) {
        return (ImageOptions) super.signature(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions k() {
        return (ImageOptions) super.k();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * The cast depends on the superclass clone keeping this runtime class. Unlike the cached
     * factories, this returns a separate object, so changes to it leave the original untouched.
     */
    @Override
    @CheckResult
    public ImageOptions clone() {
        return (ImageOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions O0(boolean skip) {
        return (ImageOptions) super.O0(skip);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageOptions) super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions theme(@Nullable Resources.Theme theme) {
        return (ImageOptions) super.theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions p() {
        return (ImageOptions) super.p();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions Q0(@IntRange(from = 0L) int value) {
        return (ImageOptions) super.Q0(value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions R0(@NonNull Transformation<Bitmap> transformation) {
        return (ImageOptions) super.R0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions r() {
        return (ImageOptions) super.r();
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> ImageOptions U0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageOptions) super.U0(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions s() {
        return (ImageOptions) super.s();
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageOptions W0(@NonNull Transformation<Bitmap>... transformation) {
        return (ImageOptions) super.W0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageOptions) super.downsample(strategy);
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    @Deprecated
    public final ImageOptions X0(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageOptions) super.X0(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions Y0(boolean value) {
        return (ImageOptions) super.Y0(value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageOptions) super.encodeFormat(format);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions Z0(boolean onlyRetrieveFromCache) {
        return (ImageOptions) super.Z0(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions w(@IntRange(from = 0L, to = 100L) int quality) {
        return (ImageOptions) super.w(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions x(@DrawableRes int fallbackResource) {
        return (ImageOptions) super.x(fallbackResource);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions y(@Nullable Drawable fallbackDrawable) {
        return (ImageOptions) super.y(fallbackDrawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions z(@DrawableRes int resourceId) {
        return (ImageOptions) super.z(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions B(@Nullable Drawable drawable) {
        return (ImageOptions) super.B(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions C() {
        return (ImageOptions) super.C();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions format(@NonNull DecodeFormat format) {
        return (ImageOptions) super.format(format);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions frame(@IntRange(from = 0L) long frameTimeMicros) {
        return (ImageOptions) super.frame(frameTimeMicros);
    }

    @Override
    @NonNull
    public ImageOptions s0() {
        return (ImageOptions) super.s0();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions t0(boolean value) {
        return (ImageOptions) super.t0(value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions u0() {
        return (ImageOptions) super.u0();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions v0() {
        return (ImageOptions) super.v0();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions w0() {
        return (ImageOptions) super.w0();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions x0() {
        return (ImageOptions) super.x0();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions z0(@NonNull Transformation<Bitmap> transformation) {
        return (ImageOptions) super.z0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> ImageOptions B0(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageOptions) super.B0(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions C0(int width) {
        return (ImageOptions) super.C0(width);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions override(int width, int height) {
        return (ImageOptions) super.override(width, height);
    }


    @Override
    @NonNull
    @CheckResult
    public ImageOptions E0(@DrawableRes int resourceId) {
        return (ImageOptions) super.E0(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions F0(@Nullable Drawable drawable) {
        return (ImageOptions) super.F0(drawable);
    }

}
