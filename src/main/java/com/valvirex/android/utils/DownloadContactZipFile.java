/*
 * Defines an AsyncTask that reports a Boolean through a HotFixTaskCallback and also provides a
 * recursive delete helper. Its background step returns false without reading its ByteBuffer
 * arguments. A run therefore ends with onFinish(false), whether it completes or is cancelled.
 */
package com.valvirex.android.utils;

import android.log.L;
import android.os.AsyncTask;

import java.io.File;
import java.nio.ByteBuffer;

//zip包下载
public class DownloadContactZipFile extends AsyncTask<ByteBuffer, Integer, Boolean> {
    private static final String TAG = DownloadContactZipFile.class.getSimpleName();
    private HotFixUtils.HotFixTaskCallback callback;

    public DownloadContactZipFile(HotFixUtils.HotFixTaskCallback callback) {
        this.callback = callback;
    }

    /**
     * Deletes depth-first, removing the children before the directory itself. Failed deletions are
     * not reported.
     */
    public void delDir(File f){
        if(f.isDirectory()){// 目录
            File[] subFiles = f.listFiles();
            if(subFiles != null && subFiles.length > 0){// 子文件或目录的列表数大于0
                for(File subFile: subFiles){
                    delDir(subFile); // 递归删除目录里面的所有文件
                }
            }
        }
        f.delete();
    }

    @Override
    protected void onCancelled() {
        L.e(TAG, "on canceled");
        super.onCancelled();
        callback.onFinish(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(ByteBuffer... params) {
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        callback.onFinish(aBoolean);
    }

}
