/*
 * Stand-in for Bugly's CrashReport (com.tencent.bugly:crashreport), a crash-report service whose
 * native part can't load here. It reports nothing: it only lets the app's calls run.
 */
package com.tencent.bugly.crashreport;

public class CrashReport {

    public static void setUserId(String userId) {
    }
}
