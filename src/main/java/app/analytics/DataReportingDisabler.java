/*
 * Holds two app-key constants and a log tag; disableReporting writes one info-level message
 * through L.i under LOG_TAG and makes no other call.
 */
package app.analytics;

import android.content.Context;
import android.log.L;

/**
 * 关闭大数和崩溃上报功能
 *
 */
public class DataReportingDisabler {
    // 大数appkey
    private static final String BIG_DATA_KEY_PRIMARY = "BIG_DATA_APP_KEY_PRIMARY_PLACEHOLDER";
    private static final String BIG_DATA_KEY_SECONDARY = "BIG_DATA_APP_KEY_SECONDARY_PLACEHOLDER";
    // 日志tag
    private static final String LOG_TAG = "BigDataConfigure";

    /**
     * 停止上报大数数据
     */
    public static void disableReporting(Context context) {
        String logMsg = "定制版APP 不上报大数和崩溃!";
        L.i(LOG_TAG, logMsg);
    }

}
