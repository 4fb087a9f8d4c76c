/*
 * Compresses a list of files into one zip on an AsyncTask background thread and reports the
 * outcome through a TaskCallBack. doInBackground feeds each existing file to a ZipCompresser and
 * finishes it in finally when it was created. onPostExecute treats only the exact status "succeed"
 * as success.
 */
package android.log.upload;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

public class ZipTask extends AsyncTask<File, String, String> {
    private final Logger LOGGER = Logger.getLogger(LOGGER_NAME);
    private static final String LOGGER_NAME =  "ZipTask";
    private final TaskCallBack callBack;
    private final File mLogZipFile;

    public ZipTask(TaskCallBack callBack, File logZip) {
        super();
        this.callBack = callBack;
        this.mLogZipFile = logZip;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LOGGER.info("onPre ZIP Execute");
    }

    @Override
    protected String doInBackground(File... params) {
        // With no files, it fails without creating a ZipCompresser.
        if (params == null || params.length < 1) {
            LOGGER.info("log file empty exception.");
            return "failure with log file empty.";
        }

        ZipCompresser zipCompresser = null;
        try {
            zipCompresser = new ZipCompresser(mLogZipFile);
            for(File logFile: params) {
                // Missing files are skipped silently, so the zip may hold fewer entries than
                // requested.
                if (logFile.exists()) {
                    LOGGER.info("Zip start compress: " + logFile.getName());
                    zipCompresser.push(logFile);
                }
            }
            // Returned only if construction and every push completed; any exception leads to the
            // failure string after finally runs.
            return "succeed";
        } catch (Exception e) {
            LOGGER.info("Zip file failure, exception:" + e);
        } finally {
            if (zipCompresser != null) {
                try {
                    zipCompresser.finish();
                } catch (IOException e) {
                    LOGGER.info("Zip file failure, finish err, exception:" + e);
                }
            }
        }
        return "failure with Exception.";
    }

    @Override
    protected void onPostExecute(String status) {
        LOGGER.info("onPostExecute ZIP Execute");
        if (callBack != null) {
            // Any other status, such as the empty-input or exception strings, triggers onTaskFail.
            if ("succeed".equals(status)) {
                callBack.onTaskSuccess();
            } else {
                callBack.onTaskFail();
            }
        }
    }

    @Override
    protected void onProgressUpdate(String... text) {

    }
}
