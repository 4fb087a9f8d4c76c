package com.jalrovik.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.log.L;
import android.media.MediaScannerConnection;
import android.utils.BitmapBytesUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap conversions and saving for captures, avatars and shared images.
 */
public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * JPEG bytes at full quality.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        return BitmapBytesUtils.bitmapToBytes(bitmap);
    }

    /**
     * The file decoded at the largest power-of-two reduction that keeps it at least width x
     * height; null when it can't be decoded.
     */
    public static Bitmap convertFile2Bitmap(String path, int width, int height) {
        return BitmapBytesUtils.decodeSampledBitmap(new File(path), height, width);
    }

    /**
     * What the view draws now, at its laid-out size; the view must have been laid out.
     */
    public static Bitmap convertView2BitmapByCanvas(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A new bitmap mirrored left to right, then rotated clockwise by degrees, as a front camera
     * picture needs.
     */
    public static Bitmap mirrorAndRotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as a full-quality JPEG, replacing the file; false when it can't be written.
     */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            L.e(TAG, "saveToFile " + file + " failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Saves the bitmap like saveToFile and has the media scanner add the file, so the gallery
     * shows it.
     */
    public static boolean writeBitmapToGallery(Context context, Bitmap bitmap, File file) {
        if (!saveToFile(bitmap, file)) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        return true;
    }
}
