/*
 * Reads CPU details from Linux proc and sysfs text files: the Hardware entry of /proc/cpuinfo, and
 * the current, maximum and minimum clock of core 0. Each reader opens its file and closes both
 * readers through closeQuietly on every path. It returns null or 0 when an IOException occurs, and
 * rethrows any other error after closing.
 */
package io.jalrovik.rtc.internal.utils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public class CpuInfo {
    /**
     * All three paths name only cpu0, so the other cores are never read. The kernel reports these
     * cpufreq values in kHz.
     */
    private static final String CUR_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
    private static final String MAX_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    private static final String MIN_FREQ_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
    private static final Pattern SPLIT_PATTERN = Pattern.compile("");

    /**
     * Skips nulls and swallows IOException from close, so a failing close does not stop the
     * remaining ones.
     */
    public static void closeQuietly(Closeable... ioSets) {
        for (Closeable c : ioSets) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String readHardware() {
        BufferedReader br = null;
        FileReader fr = null;
        try {
            try {
                fr = new FileReader("/proc/cpuinfo");
                br = new BufferedReader(fr);
                while (true) {
                    String line = br.readLine();
                    if (line != null) {
                        String[] split = SPLIT_PATTERN.split(line);
                        // Scanning ends at the first line whose first SPLIT_PATTERN piece starts
                        // with "Hardware", and that line's second piece is returned as read.
                        if (split[0].startsWith("Hardware")) {
                            String str = split[1];
                            closeQuietly(fr, br);
                            return str;
                        }
                    } else {
                        closeQuietly(fr, br);
                        return null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(fr, br);
                return null;
            }
        } catch (Throwable th) {
            closeQuietly(fr, br);
            throw th;
        }
    }

    public static int getCurrentCpuFreq() {
        return readCpuFreq(CUR_FREQ_PATH);
    }

    public static int getMaxCpuFreq() {
        return readCpuFreq(MAX_FREQ_PATH);
    }

    public static int getMinCpuFreq() {
        return readCpuFreq(MIN_FREQ_PATH);
    }

    private static int readCpuFreq(String filePath) {
        int freqValue = 0;
        BufferedReader br = null;
        FileReader fr = null;
        try {
            try {
                fr = new FileReader(filePath);
                br = new BufferedReader(fr);
                // An empty file makes readLine return null, and a non-numeric line fails parseInt.
                // Neither is an IOException, so both reach the outer catch and are rethrown after
                // the readers close.
                freqValue = Integer.parseInt(br.readLine().trim());
                closeQuietly(fr, br);
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(fr, br);
            }
            return freqValue;
        } catch (Throwable th) {
            closeQuietly(fr, br);
            throw th;
        }
    }
}
