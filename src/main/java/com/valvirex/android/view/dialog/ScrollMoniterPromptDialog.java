/*
 * Shows a help-picture prompt dialog that, once the user dismisses it, writes a seen flag into a
 * SharedPreferences store from MmkvProvider and notifies an optional listener. Constructing it
 * shows nothing: showDialog must be called to inflate the layout, attach the touch and click
 * handlers and show the dialog.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.valvirex.android.R;

import storage.MmkvProvider;

public class ScrollMoniterPromptDialog extends Dialog {

    private PicturePromptDialogInterface actionListener;

    public ScrollMoniterPromptDialog(Context context) {
        super(context, R.style.picture_prompt_dialog);
    }
    /**
     * Dismisses, persists the flag, then notifies, in that order; cancelling by an outside touch
     * does not pass through here, so that path writes no flag and calls no listener.
     */
    private void dispear(){
        this.dismiss();
        updateNewfeature();
        if (actionListener != null) {
            actionListener.onDispear();
        }
    }
    /**
     * 写入已读新特性通知
     */
    private void updateNewfeature() {
        // commit writes synchronously, and the value 1 goes under a key with the same name as the
        // store.
        SharedPreferences settings = MmkvProvider.getStore(getContext(), "scrollhelperpicture");
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("scrollhelperpicture", 1);
        editor.commit();
    }

    /**
     * Adding 0.5 before the int cast rounds a non-negative result to nearest: with density 3.0,
     * 160 px gives 53.33 + 0.5, cast to 53.
     */
    public int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void setActionListener(PicturePromptDialogInterface actionListener) {
        this.actionListener = actionListener;
    }

    public void showDialog() {
        View promptView = View.inflate(getContext(), R.layout.help_info_dialog_prompt, null);
        setContentView(promptView);
        findViewById(R.id.help_picture_image).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event on the image, so an up event within its top
                // 56 dp (measured from the image's own top edge) dismisses, and other touches on
                // it do nothing.
                if (v.performClick()) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = px2dip(event.getY());
                    if (y < 56) {
                        dispear();
                    }
                }
                return true;
            }
        });
        findViewById(R.id.help_picture_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dispear();
            }
        });

        setCanceledOnTouchOutside(true);
        show();
    }
}
