/*
 * Downloads a zip archive from the URL given as the first execute() argument, extracts it into the
 * folder supplied by H5PageManager, and reports the outcome through the HotFixTaskCallback.
 * Download and extraction run in doInBackground on a worker thread. onPostExecute delivers the
 * Boolean result, and onCancelled delivers false. Entries are written flat: each file goes
 * directly into that folder under the last segment of its name.
 */
package com.valvirex.android.utils;

import android.log.L;
import android.os.AsyncTask;
import android.os.Environment;

import com.valvirex.android.business.H5PageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DownZipFileTask extends AsyncTask<String, Integer, Boolean> {
    private static final String TAG = DownZipFileTask.class.getSimpleName();
    HotFixUtils.HotFixTaskCallback callBack;

    public DownZipFileTask(HotFixUtils.HotFixTaskCallback callBack) {
        this.callBack = callBack;
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onCancelled()
     */
    @Override
    protected void onCancelled() {
        L.e(TAG, "on canceled");
        super.onCancelled();
        callBack.onFinish(false);
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Boolean doInBackground(String... params) {
        String path = params[0];

        // When external storage is not mounted, nothing is downloaded and the task reports false.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }

        return downZipFile(path);
    }

    /*
     * (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Boolean aBoolean) {
        callBack.onFinish(aBoolean);
    }

    /**
     * download zip file from network and unzip files to the H5 folder
     *
     * @param path zip file url
     */
    private boolean downZipFile(String path) {
        // Entries are copied through this 1 KB buffer. total counts the uncompressed bytes written
        // and is used only for the log line at the end.
        byte[] buffer = new byte[1024];
        int total = 0;
        int size;
        FileOutputStream fileOutputStream;

        try {
            URL url = new URL(path);
            URLConnection urlConnection = url.openConnection();
            // Logged only. URLConnection reports -1 when the length is unknown.
            L.i(TAG, "model file length:" + urlConnection.getContentLength());

            ZipInputStream zipInputStream = new ZipInputStream(urlConnection.getInputStream());
            File parent = H5PageManager.getInstance().getH5Folder();
            if (null == parent) {
                L.e(TAG, "parent null, error occurs");
                return false;
            }

            // Entries are read in order from the one stream, so each must be fully consumed before
            // getNextEntry moves on.
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            ZipEntry temp;
            while (null != zipEntry) {
                String zipName = zipEntry.getName();
                L.i(TAG, "entry name is: " + zipName);

                if (zipName.contains("../")) {
                    // Do not allow outside relative path
                    L.e("found no secure zip file path!");
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }

                if (!zipEntry.isDirectory()) {
                    // Keeps only the text after the last '/', so "a/b/c.js" is written as
                    // parent/c.js.
                    String name = zipName.substring(
                            zipName.lastIndexOf('/') + 1,
                            zipName.length());
                    File file = new File(parent, name);
                    L.i(TAG, "file = " + file.toString());
                    // createNewFile returns false when the file already exists. A file left from
                    // an earlier run, or two entries with the same base name, therefore stop the
                    // whole extraction with false.
                    if (!file.createNewFile()) {
                        L.e(TAG, "error make file");
                        return false;
                    }
                    L.i(TAG, "file name: " + file);
                    fileOutputStream = new FileOutputStream(file);
                    // read returns -1 at the end of the current entry, so this loop copies exactly
                    // one entry.
                    while ((size = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, size);
                        total += size;
                    }

                    fileOutputStream.close();
                } else {
                    // Directory names end in '/', so the search starts before that final slash.
                    // "a/b/" gives "b", which is created directly under parent.
                    String name = zipName.substring(zipName.lastIndexOf('/', zipName.length() - 2) + 1, zipName.length() - 1);
                    File file = new File(parent, name);
                    // mkdirs returns false for a folder that already exists, so failure is
                    // reported only when no directory is there afterwards.
                    if (!file.mkdirs() && !file.isDirectory()) {
                        L.e(TAG, "failed to make folder");
                        return false;
                    }
                }

                zipInputStream.closeEntry();
                temp = zipInputStream.getNextEntry();
                zipEntry = temp;
            }

            L.i(TAG, "total byte: " + total);
            zipInputStream.close();
        } catch (IOException e) {
            L.e(TAG,"catch exception, exception: " + e.toString());
            e.printStackTrace();
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
            L.e(TAG,"catch security exception");
            return false;
        }
        return true;
    }
}
