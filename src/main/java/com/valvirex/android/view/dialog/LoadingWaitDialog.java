/*
 * Transparent, undimmed dialog that spins a loading image. The constructor builds a rotation of
 * one full turn every 1000 ms about the image's center, repeating forever at a linear pace, and
 * starts it. showLoading first runs hideLoading, which clears the animation and dismisses, then
 * restarts the rotation and shows, so repeated calls restart the spin instead of stacking.
 * Touching outside the dialog cancels it.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.valvirex.android.R;

public class LoadingWaitDialog extends Dialog {

    private ImageView imageLoading;

    private RotateAnimation loadAnimation;

    public LoadingWaitDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A dim amount of 0 leaves the screen behind undarkened.
        getWindow().setDimAmount(0f);

        setContentView(R.layout.loading_layout);

        imageLoading = (ImageView) findViewById(R.id.img_loading);

        setCanceledOnTouchOutside(true);

        // A pivot of 0.5 relative to the view itself puts the center of rotation at the image's
        // center.
        loadAnimation = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        loadAnimation.setDuration(1000);
        loadAnimation.setRepeatCount(Animation.INFINITE);
        loadAnimation.setInterpolator(new LinearInterpolator());
        loadAnimation.setRepeatMode(Animation.RESTART);
        imageLoading.setAnimation(loadAnimation);
        imageLoading.startAnimation(loadAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 隐藏等待框
     */
    public void hideLoading() {
        if(imageLoading != null){
            imageLoading.clearAnimation();
        }

        this.dismiss();
    }

    /**
     * 显示等待框
     */
    public void showLoading() {
        // Hiding first clears any running rotation, so the animation started below begins again
        // from zero degrees.
        hideLoading();

        if(imageLoading!=null && loadAnimation != null){
            imageLoading.startAnimation(loadAnimation);
        }
        this.show();
    }

}
