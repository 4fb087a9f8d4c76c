/*
 * Finds app-specific external directories for audio dumps, error codes, face data and APKs, and
 * manages the audio dump directory. writeLogConfig creates that directory if needed and writes a
 * fresh aelog.config into it. clearDumpDir passes the same directory to FileUtils.deleteFile. The
 * directory lookups are static, while the two dump operations go through one lazily created
 * instance.
 */
package io.jalrovik.rtc.internal.utils;

import android.content.Context;
import android.log.L;

import com.jalrovik.util.file.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileManager2 {
    private static final String TAG = "FileManager";

    /**
     * The JVM creates INSTANCE only when getInstance first loads this holder class.
     */
    private static class FileManagerHolder {
        private static final FileManager2 INSTANCE = new FileManager2();

        static FileManager2 get() {
            return INSTANCE;
        }
    }

    private FileManager2() {
    }

    public static FileManager2 getInstance() {
        return FileManagerHolder.get();
    }

    public static File getAudioDumpDir(Context context) {
        return context.getExternalFilesDir("/dump/audio/");
    }

    public static File getErrorCodeDir(Context context) {
        return context.getExternalFilesDir("/errorCode/");
    }

    public static File getFaceDir(Context context) {
        return context.getExternalFilesDir("/face/");
    }

    public static File getApkDir(Context context) {
        return context.getExternalFilesDir("/apk/");
    }

    public void writeLogConfig(Context context) {
        File dumpDir = getAudioDumpDir(context);
        L.i(TAG, " folder:" + dumpDir.getAbsolutePath());
        if (!dumpDir.exists()) {
            dumpDir.mkdirs();
        }
        try {
            File file = new File(dumpDir, "aelog.config");
            // Deleting and recreating the file means it holds only the four lines written below,
            // whatever it held before.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileWriter fileWriter = new FileWriter(file);
            String aeLogConfig = "Enabled 1\nDumpMask 3\nAll 3\nMaxLogSize 500";
            fileWriter.write(aeLogConfig);
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearDumpDir(Context context) {
        File dumpDir = getAudioDumpDir(context);
        FileUtils.deleteFile(dumpDir);
    }
}
