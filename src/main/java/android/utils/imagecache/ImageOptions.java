/*
 * Subclasses Glide's RequestOptions so that every configuration call returns ImageOptions rather
 * than the base type, which keeps a chain of calls typed as ImageOptions. Most static factories
 * start a fresh instance and apply one setting, so each call hands back a separate object the
 * caller may keep changing. Six factories for settings without arguments instead build one
 * instance on first use, turn on autoClone() and keep it in a static field, so later calls share
 * it. Glide copies an auto-cloning instance before changing it, so the cached instance is not
 * altered. The instance overrides only delegate to the superclass and narrow the return type with
 * a cast.
 */
package android.utils.imagecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageOptions extends RequestOptions implements Cloneable {
    /**
     * Each of these six fields caches the shared, auto-cloning instance for one no-argument
     * factory. It stays null until that factory first runs, and the shown code assigns it only in
     * that first call.
     */
    private static ImageOptions fitCenterOptions;
    private static ImageOptions centerInsideOptions;
    private static ImageOptions centerCropOptions;
    private static ImageOptions circleCropOptions;
    private static ImageOptions noTransformOptions;
    private static ImageOptions noAnimationOptions;

    @NonNull
    @CheckResult
    public static ImageOptions placeholderResource(@DrawableRes int drawableRes) {
        // placeholder(int) here resolves to this class's own override, so the result is already
        // typed ImageOptions and the factories need no cast of their own.
        return new ImageOptions().placeholder(drawableRes);
    }

    @NonNull
    @CheckResult
    public static ImageOptions placeholderOf(@Nullable Drawable drawable) {
        // The parameter is Nullable, so a null drawable is handed to placeholder without a check.
        return new ImageOptions().placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public static ImageOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // Sets exactly one bitmap transformation; to combine several on one instance, use the
        // varargs transform instead.
        return new ImageOptions().transform(transformation);
    }

    /**
     * The suffix is needed because a static method may not share a name and parameter list with an
     * inherited instance method such as priority(Priority). The same rule explains the "Of"
     * suffixes on the other factories.
     */
    @NonNull
    @CheckResult
    public static ImageOptions priorityOf(@NonNull Priority priority) {
        return new ImageOptions().priority(priority);
    }

    @NonNull
    @CheckResult
    public static ImageOptions centerCropTransform() {
        // On the first call the field is null, so an instance is built and cached; every later
        // call skips this branch and returns that same object.
        if (centerCropOptions == null) {
            // autoClone() runs last, after centerCrop(), so it sees the fully configured instance before the
            // instance is stored.
            centerCropOptions = new ImageOptions().centerCrop().autoClone();
        }
        // Every caller gets this one object. Because autoClone() is on, a setter called on it
        // returns a changed copy, and the cached instance keeps its center-crop setting.
        return centerCropOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions centerInsideTransform() {
        // Built once on first use, as in centerCropTransform, and shared by every later call.
        if (centerInsideOptions == null) {
            centerInsideOptions = new ImageOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions signatureOf(@NonNull Key signature) {
        return new ImageOptions().signature(signature);
    }

    @NonNull
    @CheckResult
    public static ImageOptions circleCropTransform() {
        // Same build-once rule: the circle-crop instance is created on the first call only, and
        // later calls return the cached one.
        if (circleCropOptions == null) {
            circleCropOptions = new ImageOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions sizeMultiplierOf(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // The annotation limits the value to 0 through 1. For example, 0.5 asks for a load at half
        // the target's width and height.
        return new ImageOptions().sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public static ImageOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new ImageOptions().skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public static ImageOptions resourceClassOf(@NonNull Class<?> resourceClass) {
        // Sets the resource class that the load decodes to, for example Bitmap instead of a
        // Drawable.
        return new ImageOptions().decode(resourceClass);
    }

    @NonNull
    @CheckResult
    public static ImageOptions timeoutOf(@IntRange(from = 0L) int value) {
        // The annotation allows only values of 0 or more.
        return new ImageOptions().timeout(value);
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

    @NonNull
    @CheckResult
    public static ImageOptions encodeQualityOf(@IntRange(from = 0L, to = 100L) int quality) {
        // The quality is on a 0 to 100 scale and goes with the format chosen through encodeFormat.
        return new ImageOptions().encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public static ImageOptions errorOf(@DrawableRes int resourceId) {
        // The overload is picked by argument type: an int is taken as a drawable resource id, and
        // a Drawable is used as it is.
        return new ImageOptions().error(resourceId);
    }

    @NonNull
    @CheckResult
    public static ImageOptions errorOf(@Nullable Drawable drawable) {
        return new ImageOptions().error(drawable);
    }

    @NonNull
    @CheckResult
    public static ImageOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            // Built once with fitCenter() and shared from then on; changing it yields a copy
            // because autoClone() is on.
            fitCenterOptions = new ImageOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions decodeFormatOf(@NonNull DecodeFormat format) {
        return new ImageOptions().format(format);
    }

    @NonNull
    @CheckResult
    public static ImageOptions frameOf(@IntRange(from = 0L) long frameTimeMicros) {
        // The time is in microseconds and must be 0 or more, as the annotation states.
        return new ImageOptions().frame(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public static ImageOptions noAnimation() {
        if (noAnimationOptions == null) {
            // Built once with dontAnimate() and cached, so every caller gets the same locked
            // instance.
            noAnimationOptions = new ImageOptions().dontAnimate().autoClone();
        }
        return noAnimationOptions;
    }

    @NonNull
    @CheckResult
    public static ImageOptions noTransformation() {
        if (noTransformOptions == null) {
            // Built once with dontTransform() and cached the same way as the other shared
            // instances.
            noTransformOptions = new ImageOptions().dontTransform().autoClone();
        }
        return noTransformOptions;
    }

    @NonNull
    @CheckResult
    public static <T> ImageOptions optionOf(@NonNull Option<T> option, @NonNull T value) {
        // The shared type parameter T ties the value's type to the Option, so a mismatched value
        // does not compile.
        return new ImageOptions().set(option, value);
    }

    @NonNull
    @CheckResult
    public static ImageOptions overrideOf(int size) {
        // A single size is used for both sides, so overrideOf(200) asks for the same thing as
        // overrideSize(200, 200).
        return new ImageOptions().override(size);
    }

    @NonNull
    @CheckResult
    public static ImageOptions overrideSize(int width, int height) {
        return new ImageOptions().override(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions apply(@NonNull BaseRequestOptions<?> options) {
        // The cast holds because the superclass returns either this object or, for an auto-cloning
        // instance, a copy made through clone(), whose runtime class is still ImageOptions.
        return (ImageOptions) super.apply(options);
    }


    @Override
    @NonNull
    public ImageOptions autoClone() {
        // Locks this instance and turns on auto-cloning; the shared factory instances depend on
        // this so that a later setter copies them instead of changing them.
        return (ImageOptions) super.autoClone();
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
    public ImageOptions centerCrop() {
        return (ImageOptions) super.centerCrop();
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
    public ImageOptions centerInside() {
        return (ImageOptions) super.centerInside();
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
    public ImageOptions circleCrop() {
        return (ImageOptions) super.circleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        return (ImageOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public ImageOptions clone() {
        // Object cloning keeps the runtime class, so the cast succeeds. Glide also calls clone
        // when it changes an auto-cloning instance, and the copy comes back unlocked and without
        // auto-clone.
        return (ImageOptions) super.clone();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions skipMemoryCache(boolean skip) {
        return (ImageOptions) super.skipMemoryCache(skip);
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
    public ImageOptions disallowHardwareConfig() {
        return (ImageOptions) super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions timeout(@IntRange(from = 0L) int value) {
        return (ImageOptions) super.timeout(value);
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
    public ImageOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageOptions) super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions dontAnimate() {
        return (ImageOptions) super.dontAnimate();
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> ImageOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageOptions) super.transform(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions dontTransform() {
        return (ImageOptions) super.dontTransform();
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageOptions transform(@NonNull Transformation<Bitmap>... transformation) {
        // Combines the transformations into one that applies them in the given order. SafeVarargs
        // is only allowed on final, static or private methods, which is why this override is
        // final.
        return (ImageOptions) super.transform(transformation);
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
    public final ImageOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated variant that takes the same varargs and delegates to the superclass's
        // transforms.
        return (ImageOptions) super.transforms(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions useAnimationPool(boolean value) {
        return (ImageOptions) super.useAnimationPool(value);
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
    public ImageOptions useUnlimitedSourceGeneratorsPool(boolean onlyRetrieveFromCache) {
        return (ImageOptions) super.useUnlimitedSourceGeneratorsPool(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (ImageOptions) super.encodeQuality(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions error(@DrawableRes int resourceId) {
        return (ImageOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions error(@Nullable Drawable drawable) {
        return (ImageOptions) super.error(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions fallback(@DrawableRes int resourceId) {
        return (ImageOptions) super.fallback(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions fallback(@Nullable Drawable drawable) {
        return (ImageOptions) super.fallback(drawable);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions fitCenter() {
        return (ImageOptions) super.fitCenter();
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
    public ImageOptions lock() {
        // After lock(), a setter on an instance without auto-clone throws instead of changing it.
        return (ImageOptions) super.lock();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions onlyRetrieveFromCache(boolean value) {
        return (ImageOptions) super.onlyRetrieveFromCache(value);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalCenterCrop() {
        // Unlike centerCrop(), the optional form ignores resource types that have no matching
        // transformation instead of failing on them.
        return (ImageOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalCenterInside() {
        return (ImageOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalCircleCrop() {
        return (ImageOptions) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalFitCenter() {
        return (ImageOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // The optional form applies the transformation where a resource type supports it and skips
        // the rest rather than raising an error.
        return (ImageOptions) super.optionalTransform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public <Y> ImageOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (ImageOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions override(int size) {
        return (ImageOptions) super.override(size);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions override(int width, int height) {
        // Width and height are in pixels and replace the target's own size for this load.
        return (ImageOptions) super.override(width, height);
    }


    @Override
    @NonNull
    @CheckResult
    public ImageOptions placeholder(@DrawableRes int resourceId) {
        return (ImageOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public ImageOptions placeholder(@Nullable Drawable drawable) {
        // The Drawable overload takes the drawable itself, while the int overload above takes a
        // resource id that is resolved later.
        return (ImageOptions) super.placeholder(drawable);
    }

}
