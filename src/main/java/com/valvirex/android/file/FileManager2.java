/*
 * Single shared helper for the app-specific external directory named contact. The instance is
 * built on the first getInstance call through the Holder class. getExternalFilesDir can return
 * null when external storage is not available, which is why both getters are Nullable.
 */
package com.valvirex.android.file;

import android.log.L;

import com.valvirex.android.activity.MobileApplication;

import java.io.File;

import androidx.annotation.Nullable;

/**
 * File manager
 */
public class FileManager2 {
    private static final String TAG = "FileManager";

    /**
     * Deletes children before their directory because File.delete only removes empty directories.
     * A null listFiles result is treated as having no children, and delete results are not
     * checked.
     */
    private void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }
        file.delete();
    }

    public static FileManager2 getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * get contact dir
     *
     * @return file
     */
    @Nullable
    public File getContactDir() {
        File contactDir = MobileApplication.getContext().getExternalFilesDir("contact");
        return contactDir;
    }

    @Nullable
    public String getContactDirPath() {
        File contactDir = MobileApplication.getContext().getExternalFilesDir("contact");
        return contactDir == null ? null : contactDir.getAbsolutePath();
    }

    /**
     * clear contact files and mkdir again
     */
    public void resetContactDir() {
        File contactDir = MobileApplication.getContext().getExternalFilesDir("contact");
        if (contactDir != null && contactDir.exists()) {
            L.i(TAG, "contact dir:" + contactDir.getAbsolutePath());
            deleteRecursively(contactDir);
            L.i(TAG, "contact dir create:" + contactDir.mkdir());
        } else {
            // getExternalFilesDir creates the directory when it is missing, so this call alone
            // makes it.
            MobileApplication.getContext().getExternalFilesDir("contact");
        }
    }


    private FileManager2() {
    }

    private static class Holder {
        private static final FileManager2 INSTANCE = new FileManager2();
    }
}
