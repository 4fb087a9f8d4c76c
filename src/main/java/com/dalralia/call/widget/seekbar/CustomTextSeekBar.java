/*
 * Wraps a SeekBar from an inflated layout with a text label that shows the progress value and
 * follows the thumb while dragging. Unlike CustomSeekBarView, it measures the bar's padded width
 * and the label's width on every progress change instead of computing them once. Changes are
 * passed to an optional ProgressListener set through setCallback.
 */
package com.dalralia.call.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvirex.android.R;

public class CustomTextSeekBar extends LinearLayout {

    private ProgressListener callback;
    private SeekBar seekBar;
    private TextView seekText;
    private Context context;
    private float trackWidth, thumbWidth;

    public CustomTextSeekBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CustomTextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CustomTextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.layout_custom_seekbarview, this);
        seekText = findViewById(R.id.seek_text);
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
                if (callback != null)
                    callback.onProgress(progress);
                if (fromUser)
                    seekText.setVisibility(VISIBLE);
                seekText.setText(String.valueOf(progress));

                // Measured widths are used, so before the first layout both are 0 and the label
                // lands at the bar's start padding.
                trackWidth = seekBar.getWidth() - seekBar.getPaddingStart() - seekBar.getPaddingEnd();
                thumbWidth = seekText.getWidth();

                float maxValue = Math.abs(seekBar.getMax());
                // Example: width 520 with padding 10 on each side gives 500; max 100 gives 5 px
                // per step, and with a 40 px label at progress 20 the x is 10 - 20 + 100 = 90.
                float progressPx = trackWidth / maxValue;

                float thumbX = (seekBar.getPaddingStart() - thumbWidth / 2) + (progressPx * progress);

                seekText.setX(thumbX);
            }
        });
    }

    public int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 15 dp at density 2 gives
        // 30.
        float px = dp * context.getResources().getDisplayMetrics().density + 0.5f;
        return (int) px;
    }

    public void setCallback(ProgressListener listener) {
        callback = listener;
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public interface ProgressListener {
        abstract void onProgress(int progress);
    }
}
