/*
 * Static view helpers. One replaces a RecyclerView's animator with a zero-duration one that has
 * change animations turned off. The other two test whether a screen point, or a touch's raw
 * position, falls inside a view's on-screen bounds.
 */
package com.valvirex.android.activity.folder.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import androidx.annotation.NonNull;

/**
 * view 相关的工具类方法
 */
public class ViewUtils2 {

    public static void disableItemAnimation(@NonNull RecyclerView recyclerView) {
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        recyclerView.setItemAnimator(animator);
    }

    public static boolean isPointInView(@NonNull View view, int x, int y) {
        int[] location = new int[2];
        // Bounds come from the view's screen position plus its size, which matches MotionEvent raw
        // coordinates. Edges count as inside, so with left 100 and width 50, x values 100 through
        // 150 pass.
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        return x >= left && x <= right && y >= top && y <= bottom;

    }

    public static boolean isTouchInView(@NonNull View view,@NonNull MotionEvent motionEvent){
        return isPointInView(view,(int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }
}
