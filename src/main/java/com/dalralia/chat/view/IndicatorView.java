/*
 * Draws a row of equally sized round dots, one per indicator, with the current one in its own
 * colour. Colours, dot size and alignment come from styled attributes read by position in the
 * two-argument constructor; the one-argument constructor keeps the defaults, including a dot size
 * of 0. setCurrentIndicator posts a message to a Handler so the redraw runs on the thread that
 * created the view.
 */
package com.dalralia.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valvirex.android.R;

public class IndicatorView extends LinearLayout {

	// global parameters
	private int normalColor = Color.rgb(0, 0, 0);
	private int selectedColor = Color.rgb(0, 0, 0);
	private int dotSize = 0;
	private int alignment = 0;

	// Calculated used parameters
	private int indicatorCount = 0;
	private int currentIndicator = 0;
	
	/**
	 * Built without a Looper argument, so it uses the creating thread's Looper; only message 18
	 * triggers a redraw.
	 */
	private Handler handler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        if (msg.what == 18) {
	        	IndicatorView.this.invalidate();
	        }
	    }
	};

	public IndicatorView(Context context) {
		super(context);
		// LinearLayout skips onDraw by default; this lets the dots be drawn.
		setWillNotDraw(false);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);

		// Read in global parameters
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorView);

			normalColor = a.getColor(1, Color.rgb(0, 0, 0));
			selectedColor = a.getColor(2, Color.rgb(0, 0, 0));
			// The size is read as an integer dp value and converted to pixels once here.
			dotSize = dpToPx(context, a.getInt(3, 0));
			alignment = a.getInt(0, 0);

			a.recycle();
		}
	}
	
	public int dpToPx(Context context, int dp) {
		float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
		// Rounds to nearest: 8 dp at density 2.75 gives 22.0 + 0.5, truncated to 22.
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int nWidthIndicators = 0, nStartOffset = 0;

		// Calculate the total width needs for all indicators
		int nWidth = getWidth();
		int nHeight = getHeight();
		// Gaps between dots equal the dot size: dotSize 10 and 3 dots need 10 * 5 = 50 px.
		nWidthIndicators = dotSize * (indicatorCount * 2 - 1);

		// calculate the start offset
		nStartOffset = (nWidth - nWidthIndicators) / 2;
		
		Paint paint = new Paint();
		// Draw the indicators (dots)
		paint.setAntiAlias(true);
		if (indicatorCount > 0) {

			for (int i = 0; i < indicatorCount; i++) {

				// Set the fill color
				if (i == currentIndicator) {
					paint.setColor(selectedColor);
				} else {
					paint.setColor(normalColor);
				}

				// Centred start: with width 200 the offset is (200 - 50) / 2 = 75, so dots start
				// at 75, 95 and 115.
				int dotTopX = nStartOffset + i * 2 * dotSize;
				// Alignment 1 starts the row at x 0, 2 ends it at the right edge (150, 170, 190 in
				// the example), any other value keeps the centred position.
				switch (alignment) {
				case 1:
					// Left
					dotTopX = i * 2 * dotSize;
					break;
				case 2:
					// Right
					dotTopX = (nWidth - nWidthIndicators) + i * 2 * dotSize;
					break;
				}

				// Each dot is centred vertically in the view's height.
				RectF rect = new RectF(dotTopX, (nHeight - dotSize) / 2,
						dotTopX + dotSize, (nHeight - dotSize) / 2 + dotSize);
				
				canvas.drawOval(rect, paint);
			}

		}

	}

	public void setCurrentIndicator(int index) {
		currentIndicator = index;
		handler.sendEmptyMessage(18);
	}

	public void setIndicatorCount(int count) {
		// Does not redraw; the new count shows at the next draw.
		this.indicatorCount = count;
	}
}
