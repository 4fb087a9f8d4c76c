package com.valvirex.android.business;

import android.content.Context;
import android.log.L;

import com.valvirex.android.extension.AppExecutors;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Keeps the image of the welcome operation in the app's files, one image at a time.
 */
public class WelcomeImageManager {

    private static final String TAG = "WelcomeImageManager";
    private static final String WELCOME_FILE = "welcome_image";

    private final File welcomeFile;

    public WelcomeImageManager(Context context, DatabaseAccessor dba) {
        this.welcomeFile = new File(context.getFilesDir(), WELCOME_FILE);
    }

    /**
     * Downloads in the background and replaces the stored image only once the whole image is in;
     * a failed download keeps the old one.
     */
    public void downloadWelcomeImage(final URL url) {
        AppExecutors.getInstance().getSerialExecutor().execute(() -> {
            File tmp = new File(welcomeFile.getPath() + ".tmp");
            try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                L.e(TAG, "download welcome image failed: " + url, e);
                tmp.delete();
                return;
            }
            if (!tmp.renameTo(welcomeFile)) {
                L.e(TAG, "can not store welcome image");
                tmp.delete();
            }
        });
    }

    public void deleteWelcomeFile() {
        AppExecutors.getInstance().getSerialExecutor().execute(welcomeFile::delete);
    }
}
