package com.valvirex.android.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrovik.util.file.FileUtils;
import com.valvirex.android.preferences.UiConfigPreferences;

import java.io.File;

/**
 * Shows the images an enterprise customizes (logo, icon) from its client config.
 */
public class ClientConfigUtils {

    /**
     * Shows the saved copy at localPath when its md5 matches, else the image at url, else
     * defaultRes. A saved copy whose md5 no longer matches is forgotten (localKey in
     * UiConfigPreferences).
     */
    public static void loadClientImage(ImageView view, String url, String localPath, String md5,
            @DrawableRes int defaultRes, String localKey) {
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            if (TextUtils.isEmpty(md5) || FileUtils.isValidateFile(md5, localPath)) {
                Glide.with(view).load(new File(localPath)).apply(new RequestOptions().error(defaultRes)).into(view);
                return;
            }
            UiConfigPreferences.getInstance().putString(localKey, "");
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(view).load(url).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(view);
        } else {
            view.setImageResource(defaultRes);
        }
    }
}
