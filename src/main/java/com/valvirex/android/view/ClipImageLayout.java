/*
 * Stacks a zoomable image view and a clip border view, both filling this layout, with the border
 * drawn over the image. setParamters passes one horizontal padding and one width-to-height ratio
 * to both children. clip delegates to the zoom view to return the clipped bitmap.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 加载自定义view
 *
 */
public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView mZoomImageView;
    private ClipImageBorderView mClipImageView;

    /**
	 * 这里测试，直接写死了大小，真正使用过程中，可以提取为自定义属性
	 */
	private int mHorizontalPadding = 10;
    /**
     * The default ratio is 1; calcPadding passes it to both children.
     */
    private float whRatio = 1f;
    private Bitmap zoomImageBitmap;

	public ClipImageLayout(Context context, AttributeSet attrs)
    {
		super(context, attrs);
        mZoomImageView = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);

        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // The border view is added last, so it draws on top of the image.
        this.addView(mZoomImageView, lp);
        this.addView(mClipImageView, lp);
	}

    /**
     * Overwrites mHorizontalPadding with its pixel value, so 10 dip at density 3.0 becomes 30. It
     * then gives both children the same padding and ratio.
     */
    private void calcPadding()
    {
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                mHorizontalPadding, getResources()
                        .getDisplayMetrics());

        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mZoomImageView.setWhRatio(whRatio);
        mClipImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setWhRatio(whRatio);
    }

    private void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
        calcPadding();
    }

    private void setWhRatio(float whRatio) {
        this.whRatio = whRatio;
        calcPadding();
    }

	public Bitmap clip()
    {
		return mZoomImageView.clip();
	}

	/**
	 * borderWidth is taken in dip and converted to pixels by calcPadding.
	 */
	public void setParamters(int borderWidth, float whRatio){
        this.mHorizontalPadding = borderWidth;
        this.whRatio = whRatio;
        calcPadding();
    }

    /**
     * Keeps a reference to the bitmap and shows it in the zoom view.
     */
    public void setZoomImageBitmap(Bitmap bitmap){
        this.zoomImageBitmap = bitmap;
        mZoomImageView.setImageBitmap(zoomImageBitmap);
    }

}
