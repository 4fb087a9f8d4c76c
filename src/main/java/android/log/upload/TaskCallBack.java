/*
 * Two-way outcome signal that ZipTask and UploadTask deliver after their background work.
 */
package android.log.upload;

public interface TaskCallBack {
    void onTaskSuccess();
    void onTaskFail();
}
