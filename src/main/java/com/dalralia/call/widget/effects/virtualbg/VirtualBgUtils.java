/*
 * Manages background image files in a per-user folder under the app's external files directory. It
 * copies bundled assets there and lists saved images by file-name prefix. It also saves picked
 * images after downsampling and rotating them. A single shared instance keeps a weak reference to
 * the application context. The folder path is static and is worked out again at the start of each
 * public operation.
 */
package com.dalralia.call.widget.effects.virtualbg;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.WorkerThread;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.preferences.UserConfigPreferences;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class VirtualBgUtils {

    private static final String TAG = "VirtualBgUtils";

    public static final String USER_BG_PREFIX = "VirtualUserBgImage";

    public static final String CONFIG_BG_PREFIX = "VirtualConfigBgImage";

    private static final Logger logger = Logger.getLogger("VirtualBgUtils");

    /**
     * Folder name. The user profile id is added as a suffix, so each user has separate files.
     */
    static String folderName = "virtual.background";

    private static VirtualBgUtils instance;

    /**
     * Static and reassigned by ensureBgFolder. It can be null when external storage is
     * unavailable, and every caller checks that first.
     */
    private static File bgFolder;

    private final WeakReference<Context> contextRef;

    private static final Object lock = new Object();

    private VirtualBgUtils(Context context) {
        contextRef = new WeakReference<>(context);
        ensureBgFolder();
    }

    /**
     * Returns the integer ratio by which both sides can shrink and still cover the requested size.
     * It stays 1 unless both sides are bigger. For example, 4000x3000 against 1280x720 gives
     * min(3, 4) = 3.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight && width > reqWidth) {
            inSampleSize = Math.min(width / reqWidth, height / reqHeight);
        }
        logger.info("width:"+width+", height: "+height+", inSampleSize: "+inSampleSize);
        return inSampleSize;
    }

    private void closeQuietly(Closeable stream) {
        if (stream != null){
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created once, under the lock, from the first caller's application context. Later calls
     * ignore their context argument.
     */
    public static VirtualBgUtils getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new VirtualBgUtils(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Turns the EXIF orientation tag into degrees: 90, 180, 270, or 0 for other values. It reads
     * from a stream, which this ExifInterface constructor allows only from Android 7.0, so older
     * versions and read errors give 0.
     */
    private int readImageRotation(Context context, Uri fileUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                InputStream is = context.getContentResolver().openInputStream(fileUri);
                if (is != null) {
                    ExifInterface exifInterface = new ExifInterface(is);
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    logger.info("read image orientation: " + orientation);
                    if (ExifInterface.ORIENTATION_ROTATE_90 == orientation) {
                        return 90;
                    } else if (ExifInterface.ORIENTATION_ROTATE_180 == orientation) {
                        return 180;
                    } else if (ExifInterface.ORIENTATION_ROTATE_270 == orientation) {
                        return 270;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Resolves the folder for the current profile id. If the weak context has been cleared, it
     * falls back to the application instance's context.
     */
    private void ensureBgFolder() {
        Context context = contextRef.get();
        if (context == null) {
            context = MobileApplication.getInstance().getApplicationContext();
        }
        String userId = String.valueOf(UserConfigPreferences.getInstance().getUserProfileId());
        bgFolder = context.getExternalFilesDir(folderName + "." + userId);
        if (bgFolder != null && !bgFolder.exists()) {
            boolean mkdir = bgFolder.mkdir();
            if (!mkdir) {
                logger.info("create local file folder fail");
            }
        }
    }

    /**
     * Asset names of the bundled backgrounds. Each one is copied into the folder under the same
     * name.
     */
    private static final String[] DEFAULT_BG_NAMES = {
            "VirtualBgImage2",
            "VirtualBgImage3",
            "VirtualBgImage4",
            "VirtualBgImage5",
            "VirtualBgImage6",
            "VirtualBgImage7",
            "VirtualBgImage8",
            "VirtualBgImage9",
            "VirtualBgImage10",
            "VirtualBgImage11",
    };

    /**
     * Copies each bundled asset into the folder only when no file of that name exists yet, so
     * later calls reuse the copies. An asset whose copy fails is left out of the result, while the
     * others are still returned as local items.
     */
    @WorkerThread
    public List<VirtualBgEffectItem> loadDefaultBgItems() {
        ensureBgFolder();
        List<VirtualBgEffectItem> res = new ArrayList<>();
        if (bgFolder == null || !bgFolder.exists()) {
            logger.info("localBgFolder don't exist loadDefineResource fail");
            return res;
        }
        AssetManager assetManager = contextRef.get().getAssets();
        for (String name : DEFAULT_BG_NAMES) {
            boolean success = true;
            File file = new File(bgFolder, name);
            if (!file.exists()) {
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = assetManager.open(name);
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1 KB chunks until read reports end of stream.
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.info("something error in copy file, " + e.getMessage());
                    success = false;
                } finally {
                    closeQuietly(out);
                    closeQuietly(in);
                }
            }
            if (success) {
                String filePath = file.getAbsolutePath();
                res.add(new VirtualBgEffectItem(filePath, VirtualBgEffectItem.BgType.TYPE_LOCAL, false));
            }
        }
        logger.info("loadDefineResource items: " + res.size());
        return res;
    }

    /**
     * Lists files whose names start with the given prefix and wraps each as an item of the given
     * type. Their order is whatever File.list returns. An empty or missing folder gives an empty
     * list.
     */
    public List<VirtualBgEffectItem> loadUserBgItems(String filterName, int bgType) {
        ensureBgFolder();
        List<VirtualBgEffectItem> res = new ArrayList<>();
        if (bgFolder == null || !bgFolder.exists()) {
            logger.info("localBgFolder don't exist loadUserResource fail");
            return res;
        }
        String[] list = bgFolder.list();
        if (list == null || list.length == 0) {
            logger.info("not find any user local resource");
            return res;
        }
        for (String name : list) {
            if (name.startsWith(filterName)) {
                File file = new File(bgFolder, name);
                String filePath = file.getAbsolutePath();
                res.add(new VirtualBgEffectItem(filePath, bgType, false));
            }
        }
        logger.info("loadUserResource items, bgType: " + bgType +", size: " + res.size());
        return res;
    }

    /**
     * Saves the image at fileUri as a JPEG named prefix plus name in the folder, and returns its
     * absolute path, or null on any failure. Decoding happens twice: a bounds-only pass to pick
     * the sample size, then a real decode from a fresh stream.
     */
    public String saveUserBgImage(Uri fileUri, String filterName, String name) {
        ensureBgFolder();
        if (bgFolder == null || !bgFolder.exists()) {
            logger.info("localBgFolder don't exist saveUserVirtualBg fail");
            return null;
        }
        File file = new File(bgFolder, filterName + name);
        Context context = contextRef.get();

        String filePath = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            int orientation = readImageRotation(context, fileUri);
            is = context.getContentResolver().openInputStream(fileUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass reads only width and height, and it uses up the stream, so the stream is
            // opened again before the real decode.
            BitmapFactory.decodeStream(is, null, options);
            // Downsample large images to about 1280x720
            options.inSampleSize = calculateInSampleSize(options, 1280, 720);
            options.inJustDecodeBounds = false;

            is = context.getContentResolver().openInputStream(fileUri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            // A null bitmap means the data could not be decoded, so it is handled as an
            // IOException and goes through the same cleanup.
            if (bitmap == null) {
                throw new IOException();
            }
            if (orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                // Rotates by the EXIF angle so the saved file is upright, because the JPEG written
                // next carries no orientation tag.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            int byteCount = bitmap.getByteCount();
            logger.info("byteCount:"+byteCount);

            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            bitmap.recycle();

            filePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes any partly written file so a later prefix listing does not find it as an
            // image.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            closeQuietly(os);
            closeQuietly(is);
        }
        return filePath;
    }

}
