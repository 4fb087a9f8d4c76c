/*
 * Hooks that UploadLogUtil calls when collection starts and when the upload succeeds or fails.
 */
package android.log.upload;

public interface UploadCallback {
     void onStartUpload();
     void onUploadSuccess();
     void onUploadFail();
 }
