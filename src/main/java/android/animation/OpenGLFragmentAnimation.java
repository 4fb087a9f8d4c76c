/*
 * Animates a sprite-sheet view by asking it to re-render at a fixed rate from a dedicated
 * background looper thread. start resets the frame counter and posts a runnable. The runnable
 * requests one render, counts the frame and reposts itself after 1000/frameRate milliseconds while
 * isRunning stays true. The loop ends through stop, or by itself once the counter reaches
 * loopCount times frameCount, when the listener is notified. The volatile fields are shared
 * between caller threads and the handler thread, and destroy must come last because it quits the
 * looper.
 */
package android.animation;

import android.os.Handler;
import android.os.HandlerThread;
import android.view.OpenGLFragmentAnimationView;
import android.view.View;

import java.util.logging.Logger;

public class OpenGLFragmentAnimation {
	public interface OpenGLFragmentAnimationListener {
		 void onAinmationStop();
     }
	private final static Logger LOGGER = Logger.getLogger(OpenGLFragmentAnimation.class.getName());
	
	private OpenGLFragmentAnimationView mView = null;
	private int mframeCount;
	
	private 	Handler mHandler = null;
	private    HandlerThread mThread;

	private OpenGLFragmentAnimationListener mListener = null;

	private Runnable mRunnable = null;
	private volatile boolean isRunning = false;
	
	private volatile int    mFrameRate   = 24;
	/**
	 * Zero means loop forever; otherwise the run stops after mLoopCount * mframeCount frames, e.g.
	 * 2 loops of 10 frames stops once the counter reaches 20.
	 */
	private volatile int   mLoopCount = 0;
	
	private int mcurFrame = 0;
	
	private void init() {
		mThread =
                new HandlerThread("fragment animation thread",
                                  10);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        isRunning = false;
        
        mRunnable = new Runnable() {
			@Override
			public void run() {
				if (null == mView)
					return;

				
				// With a negative loop count the product is negative, so the very first tick
				// (counter 0) already ends the run.
				if (mLoopCount != 0 && mcurFrame >= mLoopCount*mframeCount) {
					reset();
					LOGGER.info( "animation stop total frame count is " + mcurFrame
                                + " isRunning " + isRunning );
					if (mListener != null)
						mListener.onAinmationStop();
				}
				
				// After the stop branch this still renders once and counts the frame; the
				// isRunning check below then ends the chain.
				mView.requestRender();
				mcurFrame += 1;
				if (!isRunning)
					return;
				else {
				  int mSleepInterval;
					try {
						// At the default 24 fps the delay is 1000/24 = 41 ms by integer division.
						if (mFrameRate != 0)
							mSleepInterval = (1000 / mFrameRate);
						else
							mSleepInterval = 24;
						// 防止混乱，先移除所有Callback
						mHandler.removeCallbacks(this);
						mHandler.postDelayed(this, mSleepInterval);
					} catch (Exception e) {
						LOGGER.warning( "fail to triger next animation refres " + e);
					}
				}
				
			}
				 
			 // Unlike stop, this leaves the view's visibility unchanged.
			 private void reset() {
			 	if (!isRunning) {
					return;
				}
				isRunning = false;
				if (null != mView) {
					mView.v();
				}
				mHandler.removeCallbacks(mRunnable);
			 }
		};
	}
	
    public OpenGLFragmentAnimation() {
        mView = null;
        init();
    }
    
	
	/**
	 * Once the looper has quit, runnables posted by a later start are never delivered.
	 */
	public void destroy() {
		stop();
		
		mThread.quit();
	}
	public OpenGLFragmentAnimation( OpenGLFragmentAnimationView view) {
		mView = view;
		if(null != mView) {
			mView.v();
		}
		else {
			LOGGER.warning( "OpenGLFragmentAnimation view is null");
		}
		
		init();
		
	}
	
	public void setAnimationView(OpenGLFragmentAnimationView view)
	{
		mView = view;
		if (null != mView) {
			mView.v();
		}
		else {
			LOGGER.warning( "OpenGLFragmentAnimation view is null");
		}
	}
	
	public void setCells(int cols, int rows, int frameCount) {
		if (null != mView)
			mView.w(cols, rows, frameCount);
		else
			LOGGER.warning( "OpenGLFragmentAnimation view is null when trying to set cells");
		
		// Stored even without a view, because the runnable's loop-end check needs it.
		mframeCount = frameCount;
	}
	
	public void setDrawable(int resid) {
		if (null != mView)
			 mView.setDrawable(resid);
		 else
			 LOGGER.warning( "OpenGLFragmentAnimation view is null when trying to set drawable");
	}
	
	/**
	 * Out-of-range values, including 0 and negatives, become 24, so the frame delay stays between
	 * 1000/30 = 33 ms and 1000 ms.
	 */
	public void setFrameRate(int frameRate) {
		if (frameRate > 0 && frameRate <= 30)
			mFrameRate = frameRate;
		else
			mFrameRate = 24;
	}
	
	public void setListener(OpenGLFragmentAnimationListener l){
		mListener = l;
	}
	
	public void setLoopCount(int count) {
		mLoopCount = count;
	}
	
	 public void setRegion(float x0, float y0, float width, float height, float textureRatio, float viewWidth, float viewHeight, 
	            float viewRatio) {
		 if(null != mView)
		 mView.x(x0, y0, width, height, textureRatio, viewWidth , viewHeight, viewRatio );
		 else
			 LOGGER.warning( "OpenGLFragmentAnimation view is null when trying to set region");
	 }
	 
	 public void start() {
		 mcurFrame = 0;
		 LOGGER.info( "animation start isRunning " + isRunning + " " +  mcurFrame); 
		 if (null != mView)
			 mView.setVisibility(View.VISIBLE);
		 
		 // Only one runnable chain is ever posted; calling start while running just resets the
		 // counter and shows the view.
		 if (!isRunning) {
		 	isRunning = true;
		    mHandler.post(mRunnable);
		 }
	 }
	 
	 public void stop() {
	 	if (!isRunning) {
			 return;
		 }
		 LOGGER.info( "animation stop " + isRunning + " " +  mcurFrame); 
		 isRunning = false;
		 if (null != mView) {
		    mView.v();
			 mView.setVisibility(View.GONE);
		 }
		 mHandler.removeCallbacks(mRunnable);
		 
	 }
	 }
