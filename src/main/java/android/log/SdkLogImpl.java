package android.log;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log file. L hands it every line; it appends the ones at or above its level to
 * LogSettings' file in LogSettings' folder, so the log upload finds them. When the file reaches
 * the size limit it is rotated: "app.log" becomes "app.log.1", "app.log.1" becomes "app.log.2",
 * and so on, keeping at most fileCount files in all.
 */
public class SdkLogImpl implements ISdkLog {
    private static final String TAG = "SdkLog";

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private LogLevel logLevel = LogLevel.LogLevel_Info;
    private long maxFileBytes = 1024 * 1024;
    private int fileCount = 1;
    private boolean console;

    /**
     * @param fileSize  the size limit of one file in megabytes, e.g. "1.0"
     * @param console   also print each kept line to android.util.Log
     */
    public void initSdkLog(String fileSize, LogLevel logLevel, int fileCount, boolean console) {
        this.maxFileBytes = (long) (Float.parseFloat(fileSize) * 1024 * 1024);
        this.logLevel = logLevel;
        this.fileCount = fileCount;
        this.console = console;
    }

    /**
     * Lines before LogSettings.init, and lines that fail to write, are dropped.
     */
    @Override
    public synchronized void log(LogLevel level, String s) {
        if (level.getValue() < logLevel.getValue()) {
            return;
        }
        if (console) {
            Log.println(Log.INFO, TAG, s);
        }
        String folder = LogSettings.getLogFolderPath();
        if (folder == null) {
            return;
        }
        File file = new File(folder, LogSettings.getFileName());
        if (file.length() >= maxFileBytes) {
            rotate(file);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(timeFormat.format(new Date()) + " " + level.name() + " " + s + "\n");
        } catch (IOException e) {
            Log.w(TAG, "write log failed: " + e.getMessage());
        }
    }

    private void rotate(File file) {
        String path = file.getPath();
        // The oldest file drops out; with fileCount 1 that is the full file itself.
        if (fileCount == 1) {
            file.delete();
            return;
        }
        new File(path + "." + (fileCount - 1)).delete();
        for (int i = fileCount - 2; i >= 1; i--) {
            new File(path + "." + i).renameTo(new File(path + "." + (i + 1)));
        }
        file.renameTo(new File(path + ".1"));
    }
}
