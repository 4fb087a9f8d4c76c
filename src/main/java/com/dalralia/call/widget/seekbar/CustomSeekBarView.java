/*
 * Wraps a SeekBar from an inflated layout with a floating text label that shows the current value
 * and follows the thumb, plus start and end value texts. Track and label widths are computed once
 * at construction from the screen width and layout margins, and each progress change moves the
 * label by the value multiplied by a pixels-per-step figure. Progress changes are forwarded to an
 * optional ProgressListener set through setCallback.
 */
package com.dalralia.call.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvirex.android.R;

public class CustomSeekBarView extends LinearLayout {

    private ProgressListener callback;
    private SeekBar seekBar;
    private TextView seekText, startValueText, endValueText;
    private Context context;
    private float screenWidth,trackWidth,thumbWidth;

    public CustomSeekBarView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CustomSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CustomSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates into this layout; computeLayoutWidths must run after seekText is found because
        // it reads seekText's layout params.
        inflate(context, R.layout.layout_custom_seekbarview, this);
        seekText = findViewById(R.id.seek_text);
        startValueText = findViewById(R.id.start_value);
        endValueText = findViewById(R.id.seekbar_end_value);
        computeLayoutWidths();
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekText.setVisibility(INVISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwarded for every change, including ones made through setProgress.
                if (callback != null)
                    callback.onProgress(progress);
                if (fromUser)
                    seekText.setVisibility(progress > 0 ? VISIBLE : INVISIBLE);
                seekText.setText(String.valueOf(progress));
                
                // 获取进度条的左边界位置
                float trackStartX = seekBar.getLeft();
                // Example: trackWidth 1000, density 2 so distance 30, max 100 gives 940 / 100 =
                // 9.4 px per step; with thumbWidth 40 at progress 50 the label x is 0 - 20 + 30 +
                // 470 = 480 when the bar's left is 0.
                float maxValue = Math.abs(seekBar.getMax());
                float distance = dpToPx(context,15);
                float totalPadding = distance * 2; // 15dp * 2
                
                // 计算可用轨道宽度（减去左右padding）
                float availableWidth = trackWidth - totalPadding;
                
                // 计算每个进度值对应的像素距离（基于可用宽度）
                float progressPx = availableWidth / maxValue;
                
                // 计算拖动点的X坐标（加上左侧padding，使其与实际滑块中心重合）
                float thumbX = trackStartX - thumbWidth / 2 + distance + (progressPx * progress);            

                seekText.setX(thumbX);
            }
        });
    }

    public int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        float px = dp * context.getResources().getDisplayMetrics().density + 0.5f;
        return (int) px;
    }


    public void computeLayoutWidths(){
        // Uses the full screen width minus the seek layout's margins, so the result holds only
        // when that layout spans the screen.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        View layout = findViewById(R.id.seekLayout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        float marginStart = params.getMarginStart();
        float marginEnd = params.getMarginEnd();
        trackWidth = screenWidth-(marginEnd+marginStart);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) seekText.getLayoutParams();
        // Uses the label's declared layout width plus 4, read from layout params rather than a
        // measured width.
        thumbWidth = textParams.width+4;
    }

    public void setCallback(ProgressListener listener) {
        callback = listener;
    }

    public void setMax(int max) {
        // The end label and the floating text both take the new maximum.
        seekBar.setMax(max);
        endValueText.setText(String.valueOf(max));
        seekText.setText(String.valueOf(max));
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public interface ProgressListener {
        abstract void onProgress(int progress);
    }
}
