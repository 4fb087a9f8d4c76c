/*
 * Scans a text file line by line and passes each line containing the literal tag [DX_LOG] to a
 * callback with isEnd false. It then signals the end with an empty string and isEnd true.
 * Callbacks run on the calling thread during the read.
 */
package com.valvirex.android.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogDiagnosis {

    /**
     * 文件编码
     */
    public static final String CharEncoding = "UTF-8";

    /**
     * 打印日志的正则表达式
     */
    public static final String LOG_PATTERN = "\\[DX_LOG\\]";

    /**
     * 进度接口
     */
    public interface LogDxProgress {
        void onProgress(String log, boolean isEnd);
    }

    /**
     * 过滤文件中的日志
     *
     * @param path 文件路径
     * @param logDxProgress 匹配到日志及读取结束时的回调
     */
    public static void filterLog(String path, LogDxProgress logDxProgress) {

        // A null path or callback returns without any callback.
        if (path == null || logDxProgress == null) {
            return;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(path));
            Pattern pattern = Pattern.compile(LOG_PATTERN);
            String lineTxt = null;
            while ((lineTxt = br.readLine()) != null) {
                Matcher m = pattern.matcher(lineTxt);
                // The brackets in LOG_PATTERN are escaped, so the tag matches literally, and find
                // accepts it anywhere in the line rather than requiring a whole-line match.
                if (!m.find()) {
                    continue;
                }
                logDxProgress.onProgress(lineTxt, false);
            }
            logDxProgress.onProgress("", true);
        } catch (Exception e) {
            // 读取失败时不回调结束
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e1) {
                    // 忽略关闭异常
                }
            }
        }
    }
}
