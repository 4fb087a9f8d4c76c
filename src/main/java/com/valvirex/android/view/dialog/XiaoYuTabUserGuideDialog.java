/*
 * Shows a two-step picture guide in a full dialog and records that it was seen. The first tap
 * inside a fixed dip region of the image swaps in the second picture. The second tap calls
 * dispear, which dismisses, stores 1 under the key "xiaoyu_tab_user_guide" and notifies the
 * listener. Cancelling by touching outside closes the guide without writing that value or calling
 * the listener.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.valvirex.android.R;

import storage.MmkvProvider;

/**
 * 用户使用说明图片提示框
 */
public class XiaoYuTabUserGuideDialog extends Dialog {

    private static final String TAG = XiaoYuTabUserGuideDialog.class.getSimpleName();
    private PicturePromptDialogInterface actionListener;
    /**
     * Number of taps inside the hit region; 1 shows the second picture, 2 closes the guide, and
     * later values match no case.
     */
    private int counter;

    /**
     * 构造函数
     * @param context 语境
     */
    public XiaoYuTabUserGuideDialog(Context context) {
        super(context, R.style.xiaoyu_tab_user_guide_dialog);
    }

    /**
     * Dismisses before writing the flag, then tells the listener, so onDispear runs after the
     * stored value is committed.
     */
    private void dispear() {
        dismiss();
        updateFlag();
        if(actionListener!=null){
            actionListener.onDispear();
        }
    }

    private void updateFlag() {

        // commit writes synchronously, so the flag is stored before updateFlag returns.
        SharedPreferences preferences = MmkvProvider.getStore(getContext(), "xiaoyu_tab_user_guide");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("xiaoyu_tab_user_guide", 1);
        editor.commit();
    }

    /**
     * Rounds to the nearest dip: at density 2.0, 301 px gives 150.5 + 0.5, which truncates to 151.
     */
    public int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 设置动作监听器
     * @param listener 监听器
     */
    public void setActionListener(PicturePromptDialogInterface listener) {
        this.actionListener = listener;
    }

    /**
     * 显示帮助窗口
     */
    public void showDialog() {

        setContentView(View.inflate(getContext(), R.layout.xiaoyu_tab_user_guide_dialog, null));

        final ImageView photo = (ImageView) findViewById(R.id.help_picture_image);

        photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                L.i(TAG, "touch position x: " + px2dip(event.getX()) + ", y:" + px2dip(event.getY()));

                // Runs on every touch event; if it reports a handled click, the event is consumed
                // without advancing the guide.
                if (v.performClick()) return true;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = px2dip(event.getX());
                    int y = px2dip(event.getY());
                    // The region is tested in dip so that it maps to the same part of the picture
                    // on any density, for example x 150, y 400 counts and x 80 does not.
                    if (x > 80 && x < 300 && y > 350 && y < 600) {
                        counter++;
                        switch (counter){
                            case 1:
                                photo.setBackgroundResource(R.drawable.bg_xiaoyu_tab_user_guide_2);
                                break;
                            case 2:
                                dispear();
                                break;
                        }
                    }
                }


                return true;
            }
        });
        // The handler above returns true for every event, so taps elsewhere on the image do
        // nothing, and only touches outside the dialog close it early.
        setCanceledOnTouchOutside(true);
        show();
    }
}
