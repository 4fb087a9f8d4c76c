package com.valvirex.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the thumbnails of images in the media store, by id, turned upright by their orientation.
 * Thumbnails are read on a worker thread; an image view recycled for another id in the meantime
 * is left alone. close() stops the worker.
 */
public class DatabaseImageLoader {

    private final ContentResolver contentResolver;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DatabaseImageLoader(Context context) {
        this.contentResolver = context.getContentResolver();
    }

    public void loadImage(final int id, final ImageView imageView, final int orientation) {
        imageView.setTag(id);
        imageView.setImageDrawable(null);
        if (worker.isShutdown()) {
            return;
        }
        worker.execute(() -> {
            Bitmap thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id,
                    MediaStore.Images.Thumbnails.MINI_KIND, null);
            if (thumbnail != null && orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                thumbnail = Bitmap.createBitmap(thumbnail, 0, 0, thumbnail.getWidth(), thumbnail.getHeight(), matrix, true);
            }
            final Bitmap bitmap = thumbnail;
            mainHandler.post(() -> {
                if (Integer.valueOf(id).equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    public void close() {
        worker.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
