/*
 * Uploads a batch of image files as one multipart POST to the image-upload address from the server
 * config. addNewUploadFile and reUpload both go through upload, which saves the record as
 * uploading before any network work. The missing-address branch, the response callback and the
 * error callback each end in finish. finish writes the final status to the same record and then
 * posts the result to the business thread.
 */
package com.valvirex.android.business;

import android.log.L;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.manager.GeneralHttpManager;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.shared.Msg;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads pictures into a nemo's album. Each batch is stored as an UploadFile record first, so the
 * album shows it while it uploads; the record then turns succeeded or failed, and 4201 goes to the
 * business thread with 200 or 500.
 */
public class AlbumUploadManager {

    private static final String TAG = "AlbumUploadManager";
    private static final MediaType IMAGE = MediaType.parse("image/*");

    private final DatabaseAccessor mDBA;
    private final ThreadedHandler mBusinessThread;

    public AlbumUploadManager(DatabaseAccessor dba, ThreadedHandler businessThread) {
        this.mDBA = dba;
        this.mBusinessThread = businessThread;
    }

    public void addNewUploadFile(long nemoId, String[] filePaths) {
        if (filePaths == null || filePaths.length == 0) {
            return;
        }
        UploadFile uploadFile = new UploadFile();
        // The current time in milliseconds becomes the record id that reUpload takes later.
        uploadFile.setId(System.currentTimeMillis());
        uploadFile.setNemoId(nemoId);
        // The array is copied into a new ArrayList, so later changes to the caller's array do not
        // reach the record.
        uploadFile.setUploadFiles(new ArrayList<>(Arrays.asList(filePaths)));
        upload(uploadFile);
    }

    /**
     * Uploads a stored batch again; an unknown id does nothing.
     */
    public void reUpload(long uploadId) {
        UploadFile uploadFile = mDBA.queryUploadFile(uploadId);
        if (uploadFile != null) {
            upload(uploadFile);
        }
    }

    private void upload(final UploadFile uploadFile) {
        // Saved as uploading before the request so that the album can show the batch. For reUpload
        // this replaces whatever status the record had.
        uploadFile.setStatus(UploadFile.Status.UPLOAD.getStatus());
        mDBA.createOrUpdateUploadFile(uploadFile);

        NetServerConfig serverConfig = UrlManager.getServerConfig();
        // A missing config, a missing address or one that HttpUrl.parse rejects all give null, and
        // the batch is then marked failed at once.
        HttpUrl url = serverConfig == null || serverConfig.getImageUpload() == null ? null
                : HttpUrl.parse(serverConfig.getImageUpload());
        if (url == null) {
            L.e(TAG, "no image upload address");
            finish(uploadFile, null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each path becomes a part named "file" carrying its file name. The file itself is read
        // only when the body is written.
        for (String path : uploadFile.getUploadFiles()) {
            File file = new File(path);
            body.addFormDataPart("file", file.getName(), RequestBody.create(file, IMAGE));
        }
        // nemoId is added as a normal query parameter. The security key is added as already
        // encoded, so it goes in without further percent-encoding.
        Request request = new Request.Builder()
                .url(url.newBuilder()
                        .addQueryParameter("nemoId", String.valueOf(uploadFile.getNemoId()))
                        .addEncodedQueryParameter("securityKey", RestManager.getSecurityKey())
                        .build())
                .post(body.build())
                .build();
        GeneralHttpManager.getInstance().post(request).subscribe(response -> {
            String recordId = null;
            // Only a successful HTTP status counts. An empty body still succeeds, with an empty
            // record id. Otherwise recordid is read from the JSON, and optString gives an empty
            // string if the field is absent. Any other status leaves the id null, which finish
            // treats as a failure.
            if (response.isSuccessful()) {
                String json = response.body() != null ? response.body().string() : "";
                recordId = json.isEmpty() ? "" : new JSONObject(json).optString("recordid");
            }
            // Closed only after the body has been read, and before finish runs.
            response.close();
            finish(uploadFile, recordId);
        }, e -> {
            L.e(TAG, "upload failed: " + uploadFile.getId(), e);
            finish(uploadFile, null);
        });
    }

    /**
     * A null record id means the upload failed.
     */
    private void finish(UploadFile uploadFile, String recordId) {
        if (recordId != null) {
            uploadFile.setRecordid(recordId);
            uploadFile.setStatus(UploadFile.Status.UPLOAD_SUCCED.getStatus());
        } else {
            uploadFile.setStatus(UploadFile.Status.UPLOAD_FAIL.getStatus());
        }
        mDBA.createOrUpdateUploadFile(uploadFile);
        Message msg = Message.obtain();
        msg.what = Msg.Business.BS_UPLOAD_ALBUM_RESPONSE;
        // 200 stands for success and 500 for failure. The message carries neither the record id
        // nor the upload id.
        msg.arg1 = recordId != null ? 200 : 500;
        mBusinessThread.sendMessage(msg);
    }
}
