/*
 * Static façade over Glide's entry points, so the rest of the package reaches Glide through one
 * class. It exposes the Glide singleton, its photo cache directories, test-only initialization and
 * teardown, and request managers for each kind of scope. Every with overload passes its argument
 * to Glide.with, which ties the requests to that activity's, fragment's, view's or context's
 * lifecycle, and casts the returned RequestManager to ImageRequestManager.
 */
package android.utils.imagecache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideUtils {

    /**
     * Private so the class is never instantiated; it only holds static methods.
     */
    private GlideUtils() {
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    @Nullable
    public static File getCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getCacheFile(@NonNull Context context, @NonNull String cacheName) {
        // Returns the named subdirectory inside Glide's photo cache, or null when Glide has no
        // cache directory to use.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Test hook that builds the Glide singleton from the given builder; tearDown below releases
     * it, so the next Glide.get builds a fresh instance.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initialize(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setInstance(Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        Glide.tearDown();
    }

    @NonNull
    public static ImageRequestManager with(@NonNull Activity activity) {
        // The cast expects the RequestManager from Glide to be an ImageRequestManager; any other
        // type throws ClassCastException here, and the same holds for every overload below.
        return (ImageRequestManager) Glide.with(activity);
    }

    @NonNull
    @Deprecated
    public static ImageRequestManager with(@NonNull Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static ImageRequestManager with(@NonNull Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    @NonNull
    public static ImageRequestManager with(@NonNull View view) {
        return (ImageRequestManager) Glide.with(view);
    }

    @NonNull
    public static ImageRequestManager with(@NonNull androidx.fragment.app.Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static ImageRequestManager with(@NonNull FragmentActivity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }
}
