/*
 * Resolves app-specific external storage directories named apk, crypto, face, errorCode and
 * dump/audio. It also writes or deletes a config file in the dump/audio folder. The directory
 * getters are static and return Context.getExternalFilesDir results. copyAEConfigFile and
 * deleteAEConfigFile run on the single instance returned by getManager.
 */
package com.jalrovik.util.file;

import android.content.Context;
import android.log.L;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileManager {
    private static final String TAG = "FileManager";

    /**
     * The holder class is initialized only on the first getManager call. JVM class initialization
     * makes the creation of INSTANCE happen once across threads.
     */
    private static class SingletonHolder {

        private static final FileManager INSTANCE = new FileManager();

        static FileManager getInstance() {

            return SingletonHolder.INSTANCE;
        }
    }

    private FileManager() {
    }

    public static FileManager getManager() {

        return SingletonHolder.getInstance();
    }

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, so callers of these
     * getters must handle a null File.
     */
    public static File getInstallPackageDir(Context context) {

        return context.getExternalFilesDir("/apk/");
    }

    public static File getCryptoFileDir(Context context) {

        return context.getExternalFilesDir("/crypto/");
    }

    public static File getFaceInfoPhotoDir(Context context) {

        return context.getExternalFilesDir("/face/");
    }

    public static File getErrorCodeFileDir(Context context) {

        return context.getExternalFilesDir("/errorCode/");
    }

    public static File getAELoggingFolder(Context context) {

        return context.getExternalFilesDir("/dump/audio/");
    }

    public void copyAEConfigFile(Context context) {
        File folder = getAELoggingFolder(context);

        L.i(TAG," folder:"+folder.getAbsolutePath());
        // mkdirs creates any missing parent directories as well.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            File file = new File(folder, "aelog.config");
            // Deleting and recreating the file means its old content is replaced, not appended to.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileWriter writer = new FileWriter(file);
            // The file ends up with exactly these four space-separated key and value lines.
            writer.write("Enabled 1\nDumpMask 3\nAll 3\nMaxLogSize 500");
            writer.close();

        } catch (IOException e) {
            // An IOException is only printed, so the caller cannot tell whether the file was
            // written.
            e.printStackTrace();
        }
    }

    public void deleteAEConfigFile(Context context) {
        File folder = getAELoggingFolder(context);
        // The folder is a directory, so deleteFile removes every regular file under it, not only
        // aelog.config, while the directories themselves stay. A null folder returns without
        // deleting anything.
        FileUtils.deleteFile(folder);

    }


}
