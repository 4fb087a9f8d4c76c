/*
 * Starts a fix-package download by passing the URL to a new DownZipFileTask that holds the
 * caller's HotFixTaskCallback, whose onFinish takes a success flag.
 */
package com.valvirex.android.utils;

/**
 * 热修复工具类
 *
 */
public class HotFixUtils {
    private static final String TAG = "HotFixUtils";

    /**
     * 开始下载修复包
     */
    public static void StartHotFixTask(String hotFixZipUrl,HotFixTaskCallback taskCallBack){
        DownZipFileTask task = new DownZipFileTask(taskCallBack);
        task.execute(hotFixZipUrl);
    }

    public interface ZipCallBack {
        void callBack(int result);
    }

    public interface HotFixTaskCallback {
        void onFinish(boolean isSuccess);
    }

}
