/*
 * Writes ACRA crash reports to disk as plain "key:value" text. send builds a timestamped file name
 * through getCrashFileName and the shared dateFormat, and writes the selected report fields with
 * writeCrashFileContent. It then sets the upload flag in UserConfigPreferences. Its finally block
 * closes the writer and calls RestartHandler.restart().
 */
package android.utils;

import android.content.Context;
import android.log.LogSettings;

import com.valvirex.android.preferences.UserConfigPreferences;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * ReportSender that writes each crash report to its own file in the log folder and marks the logs
 * for upload at the next start. It then calls RestartHandler.restart() whether or not the write
 * succeeded.
 */
public class ACRACrashSender implements ReportSender {
    /**
     * Millisecond precision keeps the names distinct for reports written within the same second.
     */
    private static final String DATE_FORMAT = "yyyyMMdd_HHmmss_SSS";
    private static final String      LINE_SEPARATOR;
    /**
     * SimpleDateFormat is not thread-safe, so it is used only inside the synchronized
     * getStringForNow.
     */
    private static final DateFormat  dateFormat;
    private static String getCrashFileName() {
        // The name is "crash_" plus a 19-character timestamp plus ".log", 29 characters in all.
        return "crash_" + getStringForNow() + ".log";
    }

    /**
     * Synchronized on the class so that concurrent callers do not share the formatter's internal
     * state at the same time.
     */
    public static synchronized String getStringForNow() {
        return dateFormat.format(new Date());
    }

    static {
        // The platform line separator gives the report the device's own line ending.
        LINE_SEPARATOR = System.getProperty("line.separator");
        // Locale.US keeps the digits ASCII whatever the device locale is.
        dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);

    }

    private static final Logger LOGGER = Logger.getLogger(ACRACrashSender.class.getName());

    private static void writeCrashFileContent(Writer writer, CrashReportData content) throws IOException {
        // A field missing from the report is written as the text "null", as Writer.append does for
        // a null sequence.
        writer.append("APP_VERSION_NAME:").append(content.getProperty(ReportField.APP_VERSION_NAME)).append(LINE_SEPARATOR );
        writer.append("APP_VERSION_CODE:").append(content.getProperty(ReportField.APP_VERSION_CODE)).append(LINE_SEPARATOR );
        writer.append("ANDROID_VERSION:").append(content.getProperty(ReportField.ANDROID_VERSION)).append(LINE_SEPARATOR );
        writer.append("PHONE_MODEL:").append(content.getProperty(ReportField.PHONE_MODEL)).append(LINE_SEPARATOR);
        writer.append("PACKAGE_NAME:").append(content.getProperty(ReportField.PACKAGE_NAME)).append(LINE_SEPARATOR);
        writer.append("DEVICE_ID:").append(content.getProperty(ReportField.DEVICE_ID)).append(LINE_SEPARATOR);
        writer.append("BRAND:").append(content.getProperty(ReportField.BRAND)).append(LINE_SEPARATOR);
        writer.append("REPORT_ID:").append(content.getProperty(ReportField.REPORT_ID)).append(LINE_SEPARATOR);
        // Three separators set the stack trace apart from the logcat dump, which is written last
        // with no trailing newline.
        writer.append("STACK_TRACE:").append(content.getProperty(ReportField.STACK_TRACE)).append(LINE_SEPARATOR + LINE_SEPARATOR
                + LINE_SEPARATOR);
        writer.append("LOGCAT:").append(content.getProperty(ReportField.LOGCAT));
    }


    @Override
    public void send(Context context, CrashReportData content) throws ReportSenderException {
        File file = new File(LogSettings.getLogFolderPath(), getCrashFileName());
        FileWriter writer = null;
        try {
            if (!file.exists()) file.createNewFile();
            // Append mode adds to a file of the same name rather than overwriting it.
            writer = new FileWriter(file, true);
            writeCrashFileContent(writer, content);
            writer.flush();
            // the next start with a sign-in uploads the logs (BusinessModuleProcessor.checkCrashLog)
            UserConfigPreferences.getInstance().setUploadXyCrash(true);
        } catch (Exception e) {
            // Any failure lands here, including one from the preferences call, and leaves the
            // upload flag unset.
            LOGGER.log(Level.SEVERE, "Can not write crash file, exception is:", e);

        }
        finally {
            StreamUtil.closeQuietly(writer);
            LOGGER.info("RestartHandler from ACRACrashSender");
            // Placed in finally after the writer is closed, so the file is complete before the
            // restart is requested.
            RestartHandler.restart();
        }
    }

}
