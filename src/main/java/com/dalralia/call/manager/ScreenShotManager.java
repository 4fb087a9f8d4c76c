/*
 * Detects new screenshots by watching the MediaStore image tables and reports each screenshot path
 * once to a listener. newInstance, startListening and stopListening must run on the main thread.
 * startListening records a start time and registers content observers for the internal and
 * external image URIs. Each change queries the newest image row and passes it through
 * isScreenshot, which checks its date, its size against the screen and keywords in its path.
 * checkAndAddPath then suppresses paths that were already reported. ScreenshotFileObserver shares
 * the same dedup list, and stopListening stops whatever file observers the list holds.
 */
package com.dalralia.call.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenShotManager {
    private static final String TAG = "ScreenShotListenManager";
    /**
     * This projection has no width or height columns; it is used below API 16, where the size is
     * read from the file instead.
     */
    private static final String[] legacyProjection = {"_data", "datetaken"};
    private static final String[] projection = {"_data", "datetaken", "width", "height"};

    /**
     * Each keyword is matched as a substring of the lower-cased path, so "Screenshot_1.png"
     * matches "screenshot".
     */
    private static final String[] screenshotKeywords = new String[]{"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"};
    private static final String[] screenshotDirs = new String[]{Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator, Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator};
    /**
     * Static, so it is measured once by the first constructed instance and shared by all later
     * ones.
     */
    private static Point screenSize;
    private final List<String> recentPaths = new ArrayList<>();
    private final List<ScreenshotFileObserver> fileObservers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private MediaContentObserver externalObserver;
    private MediaContentObserver internalObserver;
    private ScreenShotListener listener;
    /**
     * Zero before start and after stop; isScreenshot accepts only images dated at or after this
     * time.
     */
    private long startTime = 0;

    public interface ScreenShotListener {
        void onScreenshotTaken(String path);
    }

    /**
     * Reached only through newInstance, which checks the thread first.
     */
    private ScreenShotManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("The context must not be null.");
        }
        this.context = context;
        if (screenSize == null) {
            screenSize = getRealScreenSize();
            if (screenSize != null) {
                Log.d(TAG, "Screen Real Size: " + screenSize.x + " * " + screenSize.y);
            } else {
                Log.w(TAG, "Get screen real size failed.");
            }
        }
    }

    private class ScreenshotFileObserver extends FileObserver {
        private final String path;

        public ScreenshotFileObserver(String watchPath) {
            super(watchPath);
            this.path = watchPath;
        }

        @Override
        public void onEvent(int event, @Nullable String path) {
            // Only CREATE events with a non-empty name count. The name is appended directly to the
            // watch path, so that path must end with a separator, for example ".../Screenshots/"
            // plus "a.png".
            if (event == FileObserver.CREATE && path != null && path.length() > 0) {
                String fileName = this.path + path;
                if (listener != null && !checkAndAddPath(fileName)) {
                    listener.onScreenshotTaken(fileName);
                }
            }
        }
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            String caller = null;
            if (trace != null && trace.length >= 4) {
                // The fourth stack frame is used only as a caller hint in the exception message; a
                // shorter trace leaves it null.
                caller = trace[3].toString();
            }
            throw new IllegalStateException("Call the method must be in main thread: " + caller);
        }
    }

    private class MediaContentObserver extends ContentObserver {
        private final Uri contentUri;

        public MediaContentObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // This runs on the main-looper handler given at registration. selfChange is ignored,
            // so every notification triggers a fresh query.
            handleMediaChange(this.contentUri);
        }
    }


    // Returns true if the path was already reported; otherwise remembers it.
    private boolean checkAndAddPath( String path) {
        if (this.recentPaths.contains(path)) {
            return true;
        }
        // Once 20 paths are stored, the five oldest are dropped before adding, so the list never
        // exceeds 20; at 20 it falls to 15, then grows to 16. A dropped path can be reported
        // again.
        if (this.recentPaths.size() >= 20) {
            for (int i = 0; i < 5; i++) {
                this.recentPaths.remove(0);
            }
        }
        this.recentPaths.add(path);
        return false;
    }

    private boolean isScreenshot( String path,  long dateAdded, int width, int height) {
        // Both bounds use milliseconds. For example, with start at T, an image dated T+3000
        // checked at T+8000 is 5000 ms old and passes the date test.
        if (dateAdded >= this.startTime && System.currentTimeMillis() - dateAdded <= 10000L) {
            // The image must fit inside the screen in either orientation; on a 1080×2340 screen a
            // 2340×1080 image passes but 1440×2560 fails. The check is skipped when the screen
            // size is unknown.
            if (!(screenSize == null || ((width <= screenSize.x && height <= screenSize.y) || (width <= screenSize.y && height <= screenSize.x)))) {
                return false;
            }
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            String pathLowerCase = path.toLowerCase();
            for (String screenshotKey : screenshotKeywords) {
                if (pathLowerCase.contains(screenshotKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Point getImageSize( String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded. If the file cannot be decoded, BitmapFactory sets both
        // dimensions to -1, which passes the fit check.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return new Point(options.outWidth, options.outHeight);
    }

    private Point getRealScreenSize() {
        Point screenSize = null;
        try {
            screenSize = new Point();
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // From API 17, getRealSize includes system decoration areas. Older levels try the raw
            // size by reflection and fall back to the app window size.
            if (Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(screenSize);
            } else {
                try {
                    screenSize.set(((Integer) Display.class.getMethod("getRawWidth", new Class[0]).invoke(display, new Object[0])).intValue(), ((Integer) Display.class.getMethod("getRawHeight", new Class[0]).invoke(display, new Object[0])).intValue());
                } catch (Exception e) {
                    screenSize.set(display.getWidth(), display.getHeight());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenSize;
    }

    private void handleMediaChange( Uri contentUri) {
        Cursor cursor = null;
        try {
            // A descending sort with a limit of one fetches only the most recently modified
            // row, which is taken as the image behind the change.
            if (Build.VERSION.SDK_INT >= 30) {
                Bundle queryArgs = new Bundle();
                // A descending sort on date_modified with a limit of one fetches only the newest
                // row, which is taken as the image behind the change.
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{"date_modified"});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = this.context.getContentResolver().query(contentUri, projection, queryArgs, null);
            } else {
                // Before API 30 the limit is written into the sort-order string, because no limit
                // argument exists in this query form.
                cursor = this.context.getContentResolver().query(contentUri, Build.VERSION.SDK_INT < 16 ? legacyProjection : projection, null, null, "date_modified desc limit 1");
            }
            // A null cursor is only logged, and nothing is reported.
            if (cursor == null) {
                Log.e(TAG, "Deviant logic.");
            } else if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex("_data");
                int dateTakenIndex = cursor.getColumnIndex("datetaken");
                int widthIndex = -1;
                int heightIndex = -1;
                if (Build.VERSION.SDK_INT >= 16) {
                    widthIndex = cursor.getColumnIndex("width");
                    heightIndex = cursor.getColumnIndex("height");
                }
                int width;
                int height;
                Point size;
                String data = cursor.getString(dataIndex);
                long dateTaken = cursor.getLong(dateTakenIndex);
                // Missing width or height columns, as with the legacy projection, fall back to
                // decoding the file's bounds.
                if (widthIndex < 0 || heightIndex < 0) {
                    size = getImageSize(data);
                    width = size.x;
                    height = size.y;
                } else {
                    width = cursor.getInt(widthIndex);
                    height = cursor.getInt(heightIndex);
                }
                handleScreenshot(data, dateTaken, width, height);
                // The cursor is closed on every exit path. An Exception is logged and swallowed,
                // while any other Throwable is rethrown after closing.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    return;
                }
                return;
            } else {
                Log.d(TAG, "Cursor no data.");
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    return;
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            throw th;
        }
    }

    private void handleScreenshot( String path, long dateAdded, int width, int height) {
        // A path is reported only if it passes every isScreenshot test and has not been reported
        // since the last start.
        if (isScreenshot(path, dateAdded, width, height)) {
            Log.d(TAG, "ScreenShot: path = " + path + "; size = " + width + " * " + height + "; date = " + dateAdded);
            if (this.listener != null && !checkAndAddPath(path)) {
                this.listener.onScreenshotTaken(path);
                return;
            }
            return;
        }
        Log.w(TAG, "Media content changed, but not screenshot: path = " + path + "; size = " + width + " * " + height + "; date = " + dateAdded);
    }

    public static ScreenShotManager newInstance(Context context) {
        // Throws IllegalStateException off the main thread, and IllegalArgumentException for a
        // null context.
        checkMainThread();
        return new ScreenShotManager(context);
    }

    public void setListener(ScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListening() {
        checkMainThread();
        // Clearing the history and setting startTime means only images dated from now on count.
        // Descendant URIs are observed too.
        this.recentPaths.clear();
        this.startTime = System.currentTimeMillis();
        this.internalObserver =new MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, this.handler);
        this.externalObserver  = new MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.handler);
        this.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, this.internalObserver);
        this.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.externalObserver);
    }

    /**
     * Unregister failures are only logged, and the fields are nulled either way. Resetting
     * startTime and the path history makes a later start begin fresh.
     */
    public void stopListening() {
        checkMainThread();
        if (this.internalObserver != null) {
            try {
                this.context.getContentResolver().unregisterContentObserver(this.internalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.internalObserver = null;
        }
        if (this.externalObserver != null) {
            try {
                this.context.getContentResolver().unregisterContentObserver(this.externalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.externalObserver = null;
        }
        if (!(this.fileObservers == null || this.fileObservers.isEmpty())) {
            for (ScreenshotFileObserver observer : this.fileObservers) {
                observer.stopWatching();
            }
            this.fileObservers.clear();
        }
        this.startTime = 0;
        this.recentPaths.clear();
    }
}
