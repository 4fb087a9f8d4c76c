/*
 * Resizes an activity's root content view to follow the soft keyboard. init registers a
 * global-layout listener on the first child of android.R.id.content, plus a KeyBoardObserver whose
 * show and hide callbacks set isShowSoftKeyBoard. Each layout pass compares the visible window
 * height with the root view height and rewrites the child's FrameLayout height. init must run
 * after the content view is set, since it reads child 0 and casts its layout params.
 */
package com.valvirex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dalralia.chat.Utils.KeyBoardObserver;

public class KeyBoardListener {

    /**
     * Set by the observer callbacks; in portrait it decides whether the navigation bar height is
     * also taken off.
     */
    private boolean isShowSoftKeyBoard;
    private Activity activity;
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always recomputes the height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private KeyBoardObserver softKeyBoardListener;
    private static KeyBoardListener keyBoardListener;

    public KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call creates a new instance bound to activity.
     */
    public static KeyBoardListener getInstance(Activity activity) {
        return new KeyBoardListener(activity);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);// 全屏模式下：直接返回r.bottom
    }

    /**
     * 监听布局变化与软键盘的显示、隐藏，并据此调整内容区域高度
     */
    public void init() {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });

        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();

        softKeyBoardListener = new KeyBoardObserver(activity);
        softKeyBoardListener.setKeyBoardListener(new KeyBoardObserver.KeyBoardListener() {
            @Override
            public void keyBoardHide(int keyboardHeight) {
                isShowSoftKeyBoard = false;
            }

            @Override
            public void keyBoardShow(int keyboardHeight) {
                isShowSoftKeyBoard = true;
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Acts only when the visible height has changed, so repeated layout passes do not keep
        // requesting layout.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap of more than a quarter of the root height counts as the keyboard being open.
            // With root 2000 and visible 1200, the gap of 800 is over 500, so the height becomes
            // 1200. A visible height of 1900 gives a gap of 100, read as closed, which restores
            // 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) { // 键盘弹出
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // when in landscape
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In portrait, in both branches, the visible height is used as is when there
                    // is no navigation bar background view; otherwise the bar height is also
                    // removed while the observer reports the keyboard hidden.
                    if (activity.getWindow().findViewById(android.R.id.navigationBarBackground) == null) {
                        frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                    } else {
                        if (isShowSoftKeyBoard) {
                            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                        } else {
                            frameLayoutParams.height = usableHeightSansKeyboard
                                    - heightDifference
                                    - getNavigationBarHeight(activity);
                        }
                    }
                }
            } else { // 键盘收回
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    frameLayoutParams.height = usableHeightSansKeyboard;
                } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (activity.getWindow().findViewById(android.R.id.navigationBarBackground) == null) {
                        frameLayoutParams.height = usableHeightSansKeyboard;
                    } else {
                        if (isShowSoftKeyBoard) {
                            frameLayoutParams.height = usableHeightSansKeyboard;
                        } else {
                            frameLayoutParams.height = usableHeightSansKeyboard
                                    - getNavigationBarHeight(activity);
                        }
                    }
                }
            }
            // Orientations other than landscape and portrait leave the height unchanged but still
            // record the new visible height.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // The system dimension navigation_bar_height in the android package is looked up by name
        // at runtime.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }
}
