/*
 * Writes two lines through L into the SDK log and zips the log file with ZipTask. It then reads
 * the archive back and checks the callback outcome, the entry name and the entry's content.
 */
package android.log.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.log.L;
import android.log.LogLevel;
import android.log.LogSettings;
import android.log.SdkLogImpl;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log upload zips the log file that L wrote through the SDK log, as XYLogController sets it up. */
@RunWith(RobolectricTestRunner.class)
public class ZipTaskTest {

    @After
    public void resetLogger() {
        // L's log implementation is static, so it is reset after each test to keep the SdkLogImpl
        // installed here out of later tests.
        L.setLogImpl(null, true);
    }

    @Test
    public void zipsTheLogFileThatLWrote() throws Exception {
        // Runs before the SDK log starts and before the log folder, file name and zip name are
        // read below.
        LogSettings.init(RuntimeEnvironment.getApplication());
        SdkLogImpl sdkLog = new SdkLogImpl();
        sdkLog.initSdkLog("1.0", LogLevel.LogLevel_Info, 10, false);
        L.setLogImpl(sdkLog, false);
        L.i("Meeting", "joined 9001");
        L.d("Meeting", "debug line");

        File logFile = new File(LogSettings.getLogFolderPath(), LogSettings.getFileName());
        File zipFile = new File(LogSettings.getLogFolderPath(), LogSettings.getZipName());
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals; it stays null if neither callback runs.
        final String[] outcome = new String[1];
        ZipTask task = new ZipTask(new TaskCallBack() {
            @Override
            public void onTaskSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onTaskFail() {
                outcome[0] = "fail";
            }
        }, zipFile);
        // get() blocks until the zipping has finished.
        task.execute(logFile).get();
        // Runs what the task posted to the main looper, so the callback has fired before outcome
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("success", outcome[0]);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry = zip.getNextEntry();
            // The entry is named by the bare file name, not the folder path.
            assertEquals(LogSettings.getFileName(), entry.getName());
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = zip.read(buffer)) != -1) {
                content.write(buffer, 0, len);
            }
            String log = new String(content.toByteArray(), StandardCharsets.UTF_8);
            // The expected line is the level name, the tag, a colon and the message; passing log
            // as the message prints the whole file on failure.
            assertTrue(log, log.contains("LogLevel_Info Meeting: joined 9001"));
            // Outside debug mode d() lines stay out of the uploaded log.
            assertFalse(log, log.contains("debug line"));
            // The archive holds exactly one entry.
            assertNull(zip.getNextEntry());
        }
    }
}
