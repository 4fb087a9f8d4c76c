/*
 * Gathers log or dump files from the configured log folder, zips up to ten of them and posts the
 * zip to a server, reporting progress through an UploadCallback. The constructor fills
 * mUploadFiles and fires onStartUpload. startZipLastLogs then runs a ZipTask whose success
 * callback calls startSendCommands, which runs an UploadTask on the same zip file. mZipTask and
 * mUploadTask are kept so cancel can stop whichever task was started.
 */
package android.log.upload;

import android.log.LogFormData;
import android.log.LogSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Collects matching files from the log folder at construction, then startZipLastLogs zips at most
 * UPLOAD_LAST_LOGS of them and uploads the zip.
 */
public class UploadLogUtil {
    private static final String LOGGER_NAME =  "UploadLogUtil";
    private final Logger LOGGER = Logger.getLogger(LOGGER_NAME);
    private final UploadCallback callback;
    private ZipTask mZipTask;
    private UploadTask mUploadTask;
    /**
     * Filled once by the constructor in directory listing order; only the first UPLOAD_LAST_LOGS
     * entries are zipped.
     */
    private final List<File> mUploadFiles = new ArrayList<>();
    private static final int UPLOAD_LAST_LOGS = 10;
    public final File mLogFolderFile;
    private File zipFile;
    private final String mUploadUrl;

    private static final int CONTENT_BUFFER_LEN = 100;

    /**
     * Cancelling an AsyncTask keeps its onPostExecute from running, so a stopped task sends
     * neither success nor failure to the UploadCallback. A null task means that stage was never
     * started.
     */
    public void cancel() {
        if (mZipTask != null) {
            mZipTask.cancel(true);
        }
        if (mUploadTask != null) {
            mUploadTask.cancel(true);
        }
    }

    /**
     * Collection errors are reported through onUploadFail, but the object is still built. The
     * caller must call startZipLastLogs to zip and upload.
     */
    public UploadLogUtil(String serverUrl, UploadType uploadType, UploadCallback uploadCallback) {
        this.callback = uploadCallback;
        this.mUploadUrl = serverUrl;

        mLogFolderFile = new File(LogSettings.getLogFolderPath());
        LOGGER.info("UploadLogUtil: mServerUrl:" + serverUrl);
        if (uploadCallback != null) {
            uploadCallback.onStartUpload();
        }
        try {
            if (uploadType == UploadType.UploadTypeLog) {
                collectLog();
            } else if (uploadType == UploadType.UploadTypeDump) {
                collectDump();
            } else {
                // UploadTypeCrashWithLog and a null type both end up here and collect the same
                // files as UploadTypeLog.
                collectLog();
            }
        } catch (Exception e) {
            LOGGER.info("Can not read crash file, exception: " + e.getMessage());
            if (uploadCallback != null) {
                uploadCallback.onUploadFail();
            }
        }
    }

    /**
     * Records each new name in fileSet. A name already present causes the file to be renamed with
     * an underscore and the current millisecond time appended, and the rename result is only
     * logged.
     */
    private void chekDuplicateFile(Set<String> fileSet, File file) {
        if (fileSet.contains(file.getName())) {
            File newFile = new File(file.getPath() + "_" + System.currentTimeMillis());
            boolean hasRename = file.renameTo(newFile);
            if (hasRename) {
                LOGGER.info("reNameDuplicateFile");
            }
        } else {
            fileSet.add(file.getName());
        }
    }

    private static final String DUMP_FILE_PREFIX = "media";

    /**
     * Adds every entry whose name starts with DUMP_FILE_PREFIX, directories included, in listing
     * order. A missing folder or a null listing leaves mUploadFiles empty.
     */
    private void collectDump() {
        if (mLogFolderFile != null && mLogFolderFile.exists() && mLogFolderFile.isDirectory()) {
            File[] tempFileList = mLogFolderFile.listFiles();
            if (tempFileList == null) {
                return;
            }
            for (File file : tempFileList) {
                String fileName = file.getName();
                if (fileName.startsWith(DUMP_FILE_PREFIX)) {
                    mUploadFiles.add(file);
                }
            }
        }
    }

    /**
     * Keeps entries whose name contains the configured log file name or crash_dump. For a log name
     * of app.log, both app.log and app.log.1 match. Each entry goes through chekDuplicateFile
     * before the name test.
     */
    private void collectLog() {
        Set<String> filenameSet = new HashSet<String>();
        String logFileName = LogSettings.getFileName();
        if (mLogFolderFile != null && mLogFolderFile.exists() && mLogFolderFile.isDirectory()) {
            File[] tempFileList = mLogFolderFile.listFiles();
            if (tempFileList == null) {
                return;
            }
            for (File file : tempFileList) {
                chekDuplicateFile(filenameSet, file);
                if (file.getName().contains(logFileName) || file.getName().contains("crash_dump")) {
                    mUploadFiles.add(file);
                }
            }
        }
    }

    /**
     * Runs only after the zip task reports success. If the zip file is absent it fails at once;
     * otherwise it starts an UploadTask whose outcome is forwarded to the UploadCallback.
     */
    private void startSendCommands(LogFormData logFormData) {

        zipFile = new File(mLogFolderFile, LogSettings.getZipName());
        if (zipFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(zipFile);
                int availableLen = Math.min(fis.available(), CONTENT_BUFFER_LEN);
                byte[] buffer = new byte[availableLen];
                if (fis.read(buffer) == -1) {
                    LOGGER.info("read log zip fail");
                }
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            mUploadTask = new UploadTask(mUploadUrl, logFormData, new TaskCallBack() {
                @Override
                public void onTaskSuccess() {
                    if (callback != null) {
                        callback.onUploadSuccess();
                    }
                }

                @Override
                public void onTaskFail() {
                    LOGGER.info("upload log zip fail");
                    if (callback != null) {
                        callback.onUploadFail();
                    }
                }
            });

            // The upload task deletes this zip once any server response arrives, so the next
            // startZipLastLogs builds a new one.
            mUploadTask.execute(zipFile);
        } else {
            LOGGER.info("startSendCommands fail zipFile not exist");
            if (callback != null) {
                callback.onUploadFail();
            }
        }
    }


    /**
     * Must follow construction, which fills mUploadFiles. logFormData must not be null, because
     * its toString is logged right away and its fields become upload form parts.
     */
    public void startZipLastLogs(LogFormData logFormData) {
        LOGGER.info("startZipLast2Logs: comments:" + logFormData.toString());
        // Removes a zip left by an earlier run before the new one is written.
        zipFile = new File(mLogFolderFile, LogSettings.getZipName());
        if (zipFile.exists()) {
            zipFile.delete();
            LOGGER.info("delete log zipFile");
        }
        mZipTask = new ZipTask(new TaskCallBack() {
            @Override
            public void onTaskSuccess() {
                startSendCommands(logFormData);
            }

            @Override
            public void onTaskFail() {
                LOGGER.info("Zip Log Task fail");
                if (callback != null) {
                    callback.onUploadFail();
                }
            }
        }, zipFile);

        // With nothing collected, the zip task is built but never executed, and failure is
        // reported directly.
        if (mUploadFiles.size() == 0) {
            if (callback != null) {
                callback.onUploadFail();
            }
        } else {
            List<File> files = new ArrayList<>();
            // Copies the first min(size, 10) entries. With 14 collected files, indices 0 to 9 are
            // zipped and 10 to 13 are left out; listFiles order is not sorted by time.
            for (int i = 0; i < UPLOAD_LAST_LOGS; i++) {
                if (i >= mUploadFiles.size()) {
                    break;
                }
                files.add(mUploadFiles.get(i));
            }
            // 最多只打包压缩 UPLOAD_LAST_LOGS 个日志文件
            mZipTask.execute(files.toArray(new File[0]));
        }
    }
}
