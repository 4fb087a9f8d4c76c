/*
 * Inflates the call_statistics layout into this RelativeLayout and shows a statistics map as text,
 * one "key: value" line per entry in key order; the caller sets the close action, and reset clears
 * the text.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * The in-call statistics panel: one line per statistics entry, and a close button.
 */
public class CallStatisticsView extends RelativeLayout {

    private TextView statisticsTextView;
    private ImageView closeButton;

    public CallStatisticsView(Context context) {
        super(context);
        initView(context);
    }

    public CallStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallStatisticsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Each constructor ends here, so both views are bound before any other method runs; if either
     * id is missing from the layout, its field stays null and the later calls throw.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.call_statistics, this);
        statisticsTextView = (TextView) findViewById(R.id.statistics_textview);
        closeButton = (ImageView) findViewById(R.id.statistics_close_btn);
    }

    /**
     * Shows the engine's statistics, sorted by key. A null map shows nothing.
     */
    public void updateStatistics(Map<String, Object> statistics) {
        StringBuilder text = new StringBuilder();
        if (statistics != null) {
            // The TreeMap copy sorts the keys as Strings, e.g. {rx=5, fps=30} gives "fps: 30" then
            // "rx: 5"; the caller's map is left as it is.
            for (Map.Entry<String, Object> entry : new TreeMap<>(statistics).entrySet()) {
                text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
            }
        }
        statisticsTextView.setText(text.toString().trim());
    }

    /**
     * Clears only the text; the close listener stays as set.
     */
    public void reset() {
        statisticsTextView.setText("");
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
