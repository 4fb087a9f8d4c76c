/*
 * A RelativeLayout that inflates layout_onhold_content into itself from each constructor. Whether
 * created in code or from XML, it has its content at once. The context is kept for inflateContent.
 * Each further call to inflateContent attaches another copy of the layout.
 */
package com.valvirex.android.activity.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvirex.android.R;

public class OnHoldContentView extends RelativeLayout {

    private Context context;

    public OnHoldContentView(Context context) {
        super(context);
        this.context = context;
        inflateContent();
    }

    public void inflateContent(){
        View.inflate(context, R.layout.layout_onhold_content, this);
    }

    public OnHoldContentView(Context context, AttributeSet attr){
        super(context, attr);
        this.context = context;
        inflateContent();
    }

    public OnHoldContentView(Context context, AttributeSet attr, int theme){
        super(context, attr, theme);
        this.context = context;
        inflateContent();
    }
}
