package android.log;

import android.content.Context;

import java.io.File;

/**
 * Where the logs live. init picks the folder once: the app's external files "log" folder, or
 * "log" under the internal files folder when external storage is unavailable. Until init runs,
 * getLogFolderPath returns null.
 */
public class LogSettings {
    private static final String LOG_FOLDER = "log";
    /**
     * The name of the current log file. Rotated files keep it as a prefix ("app.log.1" and so
     * on), and the upload collects every file whose name contains it.
     */
    private static final String FILE_NAME = "app.log";
    /**
     * Must not contain FILE_NAME, or the upload would collect its own archive.
     */
    private static final String ZIP_NAME = "log.zip";

    private static volatile String logFolderPath;

    public static void init(Context context) {
        File folder = context.getExternalFilesDir(LOG_FOLDER);
        if (folder == null) {
            folder = new File(context.getFilesDir(), LOG_FOLDER);
        }
        folder.mkdirs();
        logFolderPath = folder.getAbsolutePath();
    }

    public static String getLogFolderPath() {
        return logFolderPath;
    }

    public static String getFileName() {
        return FILE_NAME;
    }

    public static String getZipName() {
        return ZIP_NAME;
    }
}
