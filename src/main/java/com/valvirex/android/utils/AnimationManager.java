/*
 * Builds new view animations on each call: fades in or out over 500 ms, and slides whose offsets
 * are fractions of the parent's size, so callers can start or change each one independently.
 */
package com.valvirex.android.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 动画管理
 */
public class AnimationManager {

    private static final String TAG = "AnimationManager";

    public static AlphaAnimation showAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        return alphaAnimation;
    }

    public static AlphaAnimation hideAlphaAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        return alphaAnimation;
    }

    /**
     * Starts one full parent height below the view's place and slides up into it over 500 ms.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * Slides down by one parent height over 800 ms; with a 1000 px parent the view ends 1000 px
     * lower. Fill-after is not set, so the view returns to its place when the animation ends
     * unless the caller hides it.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        mHiddenAction.setDuration(800);
        return mHiddenAction;
    }

    /**
     * Slides up by 30% of the parent's height over 800 ms, e.g. 300 px for a 1000 px parent;
     * showFromTop runs the same path in reverse.
     */
    public static TranslateAnimation hideFromTop() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.3f);
        mHiddenAction.setDuration(800);
        return mHiddenAction;
    }

    public static TranslateAnimation showFromTop() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.3f, Animation.RELATIVE_TO_PARENT, 0.0f);
        mHiddenAction.setDuration(800);
        return mHiddenAction;
    }

}
