/*
 * Captures a face photo through the view's camera and uploads it for the signed-in user. takePhoto
 * decodes the JPEG bytes, mirrors and rotates the image by 270 degrees, and saves it under a fresh
 * random name in the face photo directory, deleting the previous capture first. It then asks the
 * view to show the photo for confirmation. uploadPhoto reads that same file, fills a FaceImageInfo
 * from the login response fetched over the AIDL service, and posts it. It then stores and shows
 * the returned image URL, or shows a failure hint. photoFile and photoName carry the capture from
 * takePhoto to uploadPhoto, so uploadPhoto needs a completed takePhoto and a prior setAIDL.
 */
package com.valvirex.android.activity.business.actions.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.os.RemoteException;

import api.ServiceAidl;

import app.json.JsonUtils;

import com.valvirex.android.R;
import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.net.bean.FaceImageInfo;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.google.gson.JsonObject;
import com.jalrovik.util.file.FileManager;
import com.jalrovik.util.file.FileUtils;
import com.jalrovik.util.image.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import callback.HttpCallback;

import okhttp3.Response;

import retrofit2.HttpException;

public class FaceCollectionPresenter implements FaceCollectionContract.Presenter {
    private static final String TAG = "FaceCollectionPresenter";

    private ServiceAidl aidl;

    private FaceCollectionContract.View view;
    /**
     * Set to true by start() and never cleared anywhere in this class.
     */
    private boolean isStarted = false;
    /**
     * Null until the first takePicture callback runs; uploadPhoto reads it without a null check.
     */
    private File photoFile;
    private String photoName;

    private Context context;

    public FaceCollectionPresenter(Context context, FaceCollectionContract.View view) {
        this.view = view;
        // Only the application context is kept, which is enough for the file directory and string
        // lookups made later.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void retakePhoto() {
        // The takePicture callback stops the preview, so a retake has to re-initialise the camera
        // and restart the preview after switching layouts.
        view.showTakePhotoLayout();
        view.initCamera();
        view.startPreviewPicture();
    }

    @Override
    public void setAIDL(ServiceAidl aidl) {
        this.aidl = aidl;
    }

    @Override
    public void start() {
        L.i(TAG, "presenter start");
        isStarted = true;
        view.showLayout();
    }

    @Override
    public void takePhoto() {
        L.i(TAG, "take photo!");
        view.takePicture((bs, camera) -> {
            // The previous capture is deleted before a new name is chosen, so at most one photo
            // from this presenter stays on disk.
            if (photoName != null) {
                photoFile = new File(FileManager.getFaceInfoPhotoDir(context), photoName);
                if (photoFile.exists()) {
                    photoFile.delete();
                }
            }
            // The name is a bare UUID with no extension, e.g. a 36-character string such as
            // "xxxxxxxx-xxxx-...".
            photoName = UUID.randomUUID().toString();
            photoFile = new File(FileManager.getFaceInfoPhotoDir(context), photoName);
            if (!photoFile.exists()) {
                try {
                    photoFile.createNewFile();
                } catch (IOException e) {
                    // A failed creation is only logged; decoding, saving and the upload layout
                    // still go ahead.
                    e.printStackTrace();
                }
            }
            L.i(TAG, "take photo: call back");
            view.stopPreviewPicture();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
            L.i(TAG, "take photo: start rotate");
            Bitmap rotatedBitmap = BitmapUtil.mirrorAndRotate(bitmap, 270.0F);
            L.i(TAG, "take photo: end rotate");
            BitmapUtil.saveToFile(rotatedBitmap, photoFile);
            L.i(TAG, "take photo: save to file");
            view.showUploadPhotoLayout(photoFile.getAbsolutePath());
            L.i(TAG, "take photo: handle complete photo");
            // Only the decoded source bitmap is recycled here; rotatedBitmap is not recycled by
            // this method.
            bitmap.recycle();
        });
    }

    @Override
    public void uploadPhoto() {
        // The whole photo is read into memory as one byte array before anything is sent.
        byte[] bs = FileUtils.File2byte(photoFile.getAbsolutePath());
        // Each outcome below hides this hint again: exception, HTTP error, success, or a
        // RemoteException from the AIDL call.
        view.showUploadHint("", context.getString(R.string.face_image_upload_hint_message));
        try {
            // Remote call into the bound service; it can throw the RemoteException caught at the
            // end, and aidl must have been set through setAIDL.
            LoginResponse loginResponse = aidl.getLoginResponse();
            FaceImageInfo faceImageInfo = new FaceImageInfo();
            long userId = loginResponse.getUserProfile().getId();
            // Enterprise id and name come from contact preferences keyed by the numeric user id,
            // while the id itself is sent as a string.
            faceImageInfo.setEnterpriseId(ContactPreference.getInstance().getEnterpriseId(userId));
            faceImageInfo.setEnterpriseName(ContactPreference.getInstance().getEnterpriseName(userId));
            faceImageInfo.setUserId(String.valueOf(userId));
            faceImageInfo.setUserName(loginResponse.getUserProfile().getDisplayName());
            AccountManager.getInstance().uploadFaceImage(faceImageInfo, bs, new HttpCallback<Response>("uploadFaceImage") {
                @Override
                public void onException(Throwable t) {
                    super.onException(t);
                    view.hideUploadHint();
                    view.showUploadFailureHint();
                }

                @Override
                public void onHttpError(HttpException httpError, String errorData, boolean isJSON) {
                    super.onHttpError(httpError, errorData, isJSON);
                    view.hideUploadHint();
                    view.showUploadFailureHint();
                }

                @Override
                public void onNext(Response body, boolean isJSON) {
                    super.onNext(body, isJSON);
                    String faceImageUrl = null;
                    try {
                        // Reads the response body as JSON and takes its "url" field; if reading
                        // the body throws IOException, faceImageUrl stays null and null is stored
                        // and shown.
                        faceImageUrl = JsonUtils.fromJson(body.body().string(), JsonObject.class).get("url").getAsString();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    UserConfigPreferences.getInstance().setFaceImageUrl(faceImageUrl);
                    view.hideUploadHint();
                    view.showUploadSuccessHint();
                    view.showMyPhotoLayout(faceImageUrl);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            view.hideUploadHint();
            view.showUploadFailureHint();
        }
    }
}
