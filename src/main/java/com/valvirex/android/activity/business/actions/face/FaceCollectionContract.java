/*
 * Pairs the face-photo screen's View with its Presenter. The View covers panel switching, upload
 * progress and result hints, camera preview and capture. The Presenter receives the service
 * through setAIDL and handles the take, retake and upload actions that the View forwards from its
 * buttons.
 */
package com.valvirex.android.activity.business.actions.face;

import android.hardware.Camera;

import api.ServiceAidl;

import com.valvirex.android.activity.base.Marker;
import com.valvirex.android.activity.base.Startable;

public interface FaceCollectionContract {
    public interface View extends Marker {

        /**
         * 隐藏上传进度提示
         */
        void hideUploadHint();

        /**
         * Prepares the camera so that startPreviewPicture and takePicture have one to use.
         */
        void initCamera();

        /**
         * 显示页面，根据是否拍摄过头像决定显示我的头像还是显示拍照页面
         */
        void showLayout();

        /**
         * 显示我的头像页面
         */
        void showMyPhotoLayout(String mediaPath);

        /**
         * 显示拍摄页面
         */
        void showTakePhotoLayout();

        /**
         * 显示上传失败提示
         */
        void showUploadFailureHint();

        /**
         * 显示上传中提示（进度条）
         */
        void showUploadHint(String title, String text);

        /**
         * 显示上传头像页面
         */
        void showUploadPhotoLayout(String filePath);

        /**
         * 显示上传成功提示
         */
        void showUploadSuccessHint();

        /**
         * 开始预览图片
         */
        void startPreviewPicture();

        /**
         * 结束预览图片
         */
        void stopPreviewPicture();

        /**
         * 拍摄照片
         *  @param callback 拍照回调
         */
        void takePicture(Camera.PictureCallback callback);

    }


    public interface Presenter extends Startable {

        boolean isStarted();
        /**
         * Hands the presenter the bound service; the face screen can call it more than once, from
         * service readiness and from showLayout.
         */
        void setAIDL(final ServiceAidl service);

        void retakePhoto();

        void takePhoto();

        void uploadPhoto();

    }
}
