package android.utils.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.utils.StreamUtil;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads blurred images, preferring bitmaps already stored in the file cache.
 */
public class BlurCache {

    private static final String TAG = "a";
    private Map<String, String> pathByKey;
    private Map<View/*display*/, String/*url*/> keyByView;
    private File cacheDir;
    private static BlurCache INSTANCE = new BlurCache();
    private ImageLoader imageLoader;

    private BlurCache() {
        pathByKey = new WeakHashMap<>();
        keyByView = new WeakHashMap<>();
    }

    static String toKey(String url) {
        return String.valueOf(url.hashCode());
    }

    /**
     * singleton
     */
    public static BlurCache getInstance() {
        return INSTANCE;
    }

    /**
     * read bitmap from file cache
     *
     * @param path file path
     * @return the decoded bitmap, or null if it cannot be read
     */
    public static Bitmap loadBitmapFromFile(String path) {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fileInputStream);
        } catch (Exception ignore) {
            // not important
        } finally {
            if (fileInputStream != null) {
                StreamUtil.closeQuietly(fileInputStream);
            }
        }
        return bitmap;
    }

    /**
     * Checks whether the view is still bound to the given url.
     */
    static boolean isViewBound(String url, Map<View, String> keyByView, View view) {
        return url.equals(keyByView.get(view));
    }

    /**
     * write bitmap to disk cache
     *
     * @param path
     * @param bitmap
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "cannot createRoundedRectBitmapFile", e);
        } finally {
            if (fileOutputStream != null) {
                StreamUtil.closeQuietly(fileOutputStream);
            }
        }
    }

    /**
     * init this inner cache
     *
     * @param context
     */
    public void init(Context context) {
        final String state = Environment.getExternalStorageState();
        final File externalCacheDir;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalCacheDir = context.getExternalCacheDir();
        } else {
            externalCacheDir = context.getCacheDir();
        }

        cacheDir = new File(externalCacheDir, "nemo_blur");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Stops tracking the given view.
     *
     * @param blurredImageView
     * @param <T>
     */
    public  <T extends View> void cancelView(T blurredImageView) {
        keyByView.remove(blurredImageView);
    }


    /**
     * Shows the cached bitmap for the url, or loads it blurred with a placeholder.
     *
     * @param url
     * @param target
     * @param placeholderResId placeholder and error drawable
     */
    public void loadBlurred(Context context, String url, ImageView target, int placeholderResId) {
        Bitmap image = loadBitmapFromFile(cacheDir.getAbsolutePath() + File.separator + toKey(url));
        if (image != null/*already cached*/) {
            target.setImageBitmap(image);
        } else {
            keyByView.put(target, url);
            target.setImageResource(placeholderResId);
            imageLoader.loadImageWithPlaceholderAndOptionalBlur(
                    url,
                    target,
                    placeholderResId,
                    true
            );
        }
    }
}
