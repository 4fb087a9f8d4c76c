/*
 * Shows a set of shared images as pages of a ViewFlipper that the user can swipe through,
 * reporting the current page to an indicator listener. setImages decodes each file, rotates it if
 * needed, adds one page per bitmap and starts a task that re-posts itself every 100 ms and, while
 * playing, asks the share listener to capture the current screen. Swipe animations move the
 * tracked index, wrapping at both ends, and re-post the same task; an RxJava interval in
 * startTimer and stopTimer performs the same capture check. releaseImages removes the pages, stops
 * the task and recycles every bitmap it holds.
 */
package com.dalralia.call.widget.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.log.L;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.valvirex.android.R;
import com.dalralia.call.bean.ImageParams;
import com.jalrovik.util.image.BitmapUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShareImageView extends ViewFlipper implements GestureDetector.OnGestureListener {
    private static final String TAG = ShareImageView.class.getSimpleName();
    /**
     * Horizontal distance in pixels between the down and up points of a fling.
     */
    private static final int SWIPE_THRESHOLD = 120;		    // 手指滑动的阈值, 必需滑动超过此值才会触发翻页

    private GestureDetector gestureDetector;
    private Context context;
    private OnIndicatorChangeListener indicatorListener;
    private OnShareEventListener shareEventListener;
    private View.OnClickListener clickListener;
    private List<ImageParams> selectedImages;
    private List<Bitmap> bitmaps;
    private LayoutInflater inflater;

    /**
     * Set from the bitmap list after loading and used as the wrap-around bound for currentIndex.
     */
    private int imageCount;               	// 图片资源的数量
    private boolean isPlaying;              // 是否处于播放状态(播放状态下才会定时回调截图)
    /**
     * Tracked separately from the flipper's displayed child and updated only when a swipe
     * animation ends.
     */
    private int currentIndex;
    private Animation pushLeftIn;
    private Animation pushLeftOut;
    private Animation pushRightIn;
    private Animation pushRightOut;
    private boolean flingEnabled = true;    // 是否可以滑动切换
    private io.reactivex.rxjava3.disposables.Disposable timerDisposable;
    private Runnable scrollTask;

    public ShareImageView(Context context) {
        this(context, null);
    }

    public ShareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    private void initAnimations() {
        gestureDetector = new GestureDetector(getContext(), this);
        inflater = LayoutInflater.from(getContext());
        pushLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
        pushLeftOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        pushRightIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        pushRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
        pushLeftIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                requestLayout();
                // Posting here is harmless when the loop is already scheduled, since each run
                // first removes any pending copy of itself.
                post(scrollTask);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentIndex++;
                // Example: with three images, moving forward from index 2 wraps back to 0.
                if (currentIndex > imageCount - 1) {
                    currentIndex = 0;
                }
                if (indicatorListener != null) {
                    indicatorListener.onIndicatorChanged(currentIndex);
                }
                post(scrollTask);
            }
        });
        pushRightIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                requestLayout();
                post(scrollTask);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentIndex--;
                // Example: with three images, moving back from index 0 wraps to 2.
                if (currentIndex < 0) {
                    currentIndex = imageCount - 1;
                }
                if (indicatorListener != null) {
                    indicatorListener.onIndicatorChanged(currentIndex);
                }
                post(scrollTask);
            }
        });
        scrollTask = () -> tickCarousel();
    }

    private void tickCarousel() {
        // Removing pending copies first leaves at most one scheduled run after each tick, however
        // many places posted the task.
        removeCallbacks(scrollTask);
        // A capture is requested only when the displayed page has a matching bitmap, so with no
        // images loaded the loop keeps running but captures nothing.
        if (isPlaying && bitmaps != null && bitmaps.size() > getDisplayedChild()) {
            if (shareEventListener != null) {
                shareEventListener.onCapture();
            }
        }
        // The task always reschedules itself; only removeCallbacks in releaseImages stops it.
        postDelayed(scrollTask, 100L);
    }

    private void onTimerTick(Long aLong) throws Throwable {
        if (isPlaying && bitmaps != null && bitmaps.size() > getDisplayedChild()) {
            if (shareEventListener != null) {
                shareEventListener.onCapture();
            }
        }
    }

    private void startTimer() {
        // Ticks are produced on an I/O scheduler but delivered on the main thread, where the view
        // and listener are touched.
        timerDisposable = Observable.interval(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong -> onTimerTick(aLong)));
    }

    private void stopTimer() {
        // The handle is kept so a later stopTimer can cancel the interval; calling it when no
        // timer was started does nothing.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 设置要展示的图片.
     */
    public void setImages(List<ImageParams> paramsList) {
        this.selectedImages = paramsList;
        currentIndex = 0;
        isPlaying = true;

        // Bitmaps are appended, not replaced, so imageCount counts everything loaded since the
        // last releaseImages, which keeps it matching the number of pages.
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        // A null or empty list adds no pages and leaves imageCount unchanged, but still resets the
        // index and starts the capture loop.
        if (selectedImages != null && selectedImages.size() > 0) {

            for (ImageParams imageParams : selectedImages) {
                Log.d(TAG, imageParams.toString());

                // The path is decoded at the width and height given in the parameters.
                Bitmap source = BitmapUtil.convertFile2Bitmap(imageParams.path,imageParams.w, imageParams.h);

                View loadBgView = inflater.inflate(R.layout.call_shareimg_item, this, false);
                ImageView imageView = loadBgView.findViewById(R.id.img_view_share);
                if (imageParams.orientation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(imageParams.orientation);
                    // The rotated copy replaces the source, which is recycled once the copy
                    // exists; a 400 by 300 image rotated by 90 becomes 300 by 400.
                    Bitmap originBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                    bitmaps.add(originBitmap);
                    imageView.setImageBitmap(originBitmap);
                    source.recycle();
                } else {
                    bitmaps.add(source);
                    imageView.setImageBitmap(source);
                }
                addView(loadBgView);
            }
            imageCount = bitmaps.size();
        }
        // Starts the capture loop as soon as the pages are added.
        post(scrollTask);
    }

    /**
     * 禁止图片拖动切换
     */
    public void disableFling() {
        this.flingEnabled = false;
    }

    /**
     * 打开图片拖动切换
     */
    public void enableFling() {
        this.flingEnabled = true;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!flingEnabled) {
            return false;
        }
        // Example: a down at x 500 and an up at x 300 give 200, past the threshold, so the next
        // page slides in from the right.
        if (e1.getX() - e2.getX() > SWIPE_THRESHOLD) {
            setInAnimation(pushLeftIn);
            setOutAnimation(pushLeftOut);
            showNext();
            return true;

        } else if (e1.getX() - e2.getX() < -SWIPE_THRESHOLD) {
            setInAnimation(pushRightIn);
            setOutAnimation(pushRightOut);
            showPrevious();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down keeps the rest of the gesture coming to the detector, which fling and
        // tap detection need.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With several pages, taps are recognised here rather than by the view's own click
        // handling.
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // A single page keeps the default click handling; swipes and detector taps apply only when
        // there is more than one page.
        if (getChildCount() > 1) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void releaseImages() {
        L.i(TAG, "release");

        // Stops the capture loop and drops the pages before their bitmaps are recycled below.
        removeAllViews();
        removeCallbacks(scrollTask);
        imageCount = 0;
        currentIndex = 0;
        isPlaying = true;
        if (bitmaps != null && bitmaps.size() > 0) {
            for (Bitmap bitmap : bitmaps) {
                // Bitmaps already recycled elsewhere are skipped.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
        }
        if (selectedImages != null) {
            // Clears the list object that was passed to setImages, not a copy of it.
            selectedImages.clear();
        }
    }

    public void setCircleIndicatorListener(OnIndicatorChangeListener onIndicatorChangeListener) {
        this.indicatorListener = onIndicatorChangeListener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Kept for detector taps with several pages and passed to the superclass for the
        // single-page case.
        this.clickListener = listener;
        super.setOnClickListener(listener);
    }

    public void setShareImageEventListener(OnShareEventListener listener) {
        this.shareEventListener = listener;
    }

    public interface OnIndicatorChangeListener {
        void onIndicatorChanged(int currentPosition);
    }

    public interface OnShareEventListener {
        /**
         * Called on the main thread from the capture loop while images are shown.
         */
        void onCapture();
    }
}
