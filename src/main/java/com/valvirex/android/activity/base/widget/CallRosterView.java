/*
 * Shows a text summary taken from a statistics map, with a close button whose click handling the
 * caller supplies. Every constructor inflates the call_roster layout into this view and looks up
 * both children, so showStatistics and setOnCloseListener can be called right after construction.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.utils.StringUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;

import java.util.Map;

public class CallRosterView extends RelativeLayout {

    private TextView rosterTextView;
    private ImageView closeButton;

    public CallRosterView(Context context) {
        super(context);
        initView(context);
    }

    public CallRosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallRosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with this view as the parent, so the layout's views become children of this
        // view.
        View.inflate(context, R.layout.call_roster, this);
        rosterTextView = (TextView) findViewById(R.id.roster_textview);
        closeButton = (ImageView) findViewById(R.id.roster_close_btn);
    }

    public  void showStatistics(Map<String, Object> statistics){
        // A missing "layoutStatistics" key gives null here, and calling toString on it throws
        // NullPointerException.
        String layOutStatics = statistics.get("layoutStatistics").toString();
        rosterTextView.setText(StringUtil.format(layOutStatics,""));

    }

    public void setOnCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

}
