/*
 * Writes a bitmap as a JPEG into the public DCIM directory. The outcome goes to the attached
 * SaveImageView through onLocalSave, with a success flag and the file path. attachView must run
 * before saveImage, since every path calls the view.
 */
package com.valvirex.android.mvp.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.jalrovik.app.base.BaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import contract.SaveImageView;

public class SaveImagePresenter extends ServicePresenter {
    private SaveImageView view;

    public SaveImagePresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        this.view = viewRef.get();
    }

    /**
     * 保存截图
     */
    public void saveImage(Bitmap bitmap) {
        // A null bitmap reports failure with a null path and writes nothing.
        if (bitmap == null) {
            view.onLocalSave(false,null);
            return;
        }
        File parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Timestamped name such as "jalrovik123.jpg" in the public DCIM directory; two saves in the
        // same millisecond would share a name.
        File imgFile = new File(parentPath, "jalrovik" + System.currentTimeMillis() + ".jpg");
        String imagePath = imgFile.getAbsolutePath();
        try {
            OutputStream os = new FileOutputStream(imgFile);
            // Compresses at quality 100, the highest JPEG setting. Success reports the file's
            // absolute path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.close();
            view.onLocalSave(true,imagePath);
        } catch (Exception e) {
            // Any exception while opening or writing the file reports failure with a null path.
            e.printStackTrace();
            view.onLocalSave(false,null);
        }
    }

    @Override
    protected void detachView() {

    }

}
