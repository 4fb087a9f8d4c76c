/*
 * Reads the picture at a reduced size, shows it in a ClipImageLayout, and on confirm sends back
 * the framed area scaled to a fixed square. A missing or unreadable picture closes the screen
 * without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.valvirex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.net.Uri;
import android.os.Bundle;

import com.valvirex.android.R;
import com.valvirex.android.view.ClipImageLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crops a picture (the intent's data) to a square under a frame the user moves and zooms it in.
 * The cropped picture goes back as the Bitmap extra "data".
 */
public class CropActivity extends BaseMobileActivity {

    private static final String TAG = "CropActivity";

    /**
     * Edge of the picture sent back, in pixels; the picture read is scaled to about twice that.
     */
    private static final int OUTPUT_SIZE = 320;

    private ClipImageLayout clipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        clipLayout = findViewById(R.id.clip_image_layout);
        clipLayout.setParamters(10, 1f);
        Bitmap picture = readPicture(getIntent().getData());
        if (picture == null) {
            finish();
            return;
        }
        clipLayout.setZoomImageBitmap(picture);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.bt_confirm).setOnClickListener(v -> {
            // The clip is scaled to exactly OUTPUT_SIZE on both sides, whatever size the frame
            // covered.
            Bitmap cropped = Bitmap.createScaledBitmap(clipLayout.clip(), OUTPUT_SIZE, OUTPUT_SIZE, true);
            setResult(RESULT_OK, new Intent().putExtra("data", cropped));
            finish();
        });
    }

    private Bitmap readPicture(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The bounds pass reads this stream up to the header, so the full decode opens a second
        // stream for the same uri.
        try (InputStream bounds = getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bounds, null, options);
            options.inSampleSize = 1;
            // The sample size doubles only while the next halving still leaves the shorter edge at
            // least twice OUTPUT_SIZE (640). For example, 3000 x 4000 gives 3000/2 = 1500 and
            // 3000/4 = 750, both at least 640, then 3000/8 = 375, so the sample size stops at 4
            // and the picture decodes at 750 x 1000.
            while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= OUTPUT_SIZE * 2) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream picture = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(picture, null, options);
            }
        } catch (IOException | SecurityException e) {
            // A read error or a denied permission gives null, which makes onCreate finish the
            // screen.
            L.e(TAG, "read picture failed: " + uri, e);
            return null;
        }
    }
}
