/*
 * Wires whiteboard toolbar events to a PaletteView. Pen choices become a stroke width, color and
 * alpha on the view. Clear, stop and share events go to a ShareListener or ShareController, or,
 * for the clear toolbar, to a confirmation dialog that wipes the view and notifies the RTC engine.
 * It also computes a usable display size for an activity.
 */
package com.dalralia.call.manager.whiteboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.log.L;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.valvirex.core.R;
import com.dalralia.call.manager.sharecontent.ShareController;
import com.dalralia.call.manager.sharecontent.ShareListener;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.share.ShareScreenMarkToolbar;
import com.dalralia.call.widget.whiteBoard.PenType;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.permission.floatting.NorvaDorUtils;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

/**
 * 白板帮助类，方便绑定toolbar
 */
public class PaletteViewHelper {
    private static final String TAG = "PaletteViewHelper";
    private PaletteView paletteView;
    public PaletteViewHelper(PaletteView paletteView) {
        this.paletteView = paletteView;
    }

    /**
     * Widths 3, 18 and 30 pair with alpha 255, 127 and 0. PalettePresenter.toHexColor maps widths
     * 18 and 30 to alpha suffixes 80 and 00, so changing a width here changes what is sent. Any
     * other pen type leaves the view unchanged.
     */
    public void applyPen(PenType penType, int color) {
        if (penType == PenType.OPAQUE) {
            paletteView.setFrontPenWidth(3);
            paletteView.setPenColor(penColorFromBar(color), 255);  // 不同的笔不同的颜色
        }
        if (penType == PenType.TRANSLUCENT) {
            paletteView.setFrontPenWidth(18);
            paletteView.setPenColor(penColorFromBar(color), 127); // 0.5
        }
        // The eraser ignores the toolbar color and paints transparent with zero alpha.
        if (penType == PenType.ERASER) {
            paletteView.setFrontPenWidth(30);
            paletteView.setPenColor(Color.TRANSPARENT, 0); // 透明
        }
    }

    private void showClearDialog() {
        // 确认后清除本地标注并通知远端
        DoubleButtonDialog2.ButtonDialogBuilder builder = new DoubleButtonDialog2.ButtonDialogBuilder();
        final DoubleButtonDialog2 buttonDialog = builder
            .setTitle(paletteView.getContext().getString(com.valvirex.android.R.string.clear_annotation_title))
            .setContent(paletteView.getContext().getString(com.valvirex.android.R.string.clear_annotation_content))
            .setPrimaryButtonText(paletteView.getContext().getString(com.valvirex.android.R.string.sure))
            .setSecondButtonText(paletteView.getContext().getString(R.string.cancel))
            .build();
        // Back presses and outside taps don't dismiss it, so it closes through one of its two
        // buttons.
        buttonDialog.setCancelable(false);
        buttonDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // Local strokes are cleared first; then the engine is cast to its extended type to
                // send the clear message to remote participants.
                paletteView.clearAll();
                XYRTCEngineEx engine = (XYRTCEngineEx)XYRTCEngineProvider.getEngine();
                engine.sendCleaAnnotationMsg();
            }

            @Override
            public void onSecondButtonClicked(Button button) {

            }
        });
        // Showing needs a fragment manager. If the view's context isn't a FragmentActivity, the
        // dialog is not shown and nothing is cleared.
        if (paletteView.getContext() instanceof FragmentActivity) {
            buttonDialog.show(((FragmentActivity) paletteView.getContext()).getSupportFragmentManager(), getClass().getSimpleName());
        }
    }

    /**
     * Maps the three toolbar RGB values to opaque colors. Any other value falls back to #2081bf,
     * the same default PalettePresenter uses for colors it can't parse.
     */
    private int penColorFromBar(int colorIdx) {
        switch (colorIdx) {
            case 0x181818:
                return Color.parseColor("#181818");
            case 0xff6666:
                return Color.parseColor("#ff6666");
            case 0xffc766:
                return Color.parseColor("#ffc766");
            default:
                return Color.parseColor("#2081bf");
        }

    }

    /**
     * meeting 普通白板
     * @param toolbar 工具栏
     * @param shareListener 分享监听
     */
    public void bindMarkToolbar(MarkToolbar toolbar, final ShareListener shareListener) {
        // A missing toolbar is logged and skipped instead of throwing.
        if(toolbar == null) {
            L.i(TAG, "mark toolbar is null!");
            return ;
        }
        toolbar.setToolbarListener(new PenToolbarListener() {
            @Override
            public void onPenSelected(PenType penType, int color) {
                // Selecting a pen enables drawing before applying it, and onShareError is called
                // on the listener for every selection.
                paletteView.setEnableDraw(true);
                applyPen(penType, color);
                if (shareListener != null) {
                    shareListener.onShareError();
                }
            }

            @Override
            public void onClear() {
                // This toolbar's clear only calls onShareStopped; the view itself is not cleared
                // here.
                if (shareListener != null) {
                    shareListener.onShareStopped();
                }
            }

            @Override
            public void onDrawingStopped() {
                // Stopping disables drawing, then calls onShareResumed.
                paletteView.setEnableDraw(false);
                if (shareListener != null) {
                    shareListener.onShareResumed();
                }
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                applyPen(penType, color);
            }
        });
    }


    /**
     * meeting 清除白板
     * @param toolbar 工具栏
     */
    public void bindClearToolbar(MarkToolbar toolbar) {
        toolbar.setToolbarListener(new PenToolbarListener() {
            @Override
            public void onPenSelected(PenType penType, int color) {
                // Unlike bindMarkToolbar, selection here applies the pen without enabling drawing.
                applyPen(penType, color);
            }

            @Override
            public void onClear() {
                // Clear goes through the confirmation dialog, the only path in this class that
                // sends the remote clear message.
                showClearDialog();
            }

            @Override
            public void onDrawingStopped() {
                paletteView.setEnableDraw(false);
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                applyPen(penType, color);
            }
        });
    }

    /**
     * meeting 分享白板
     * @param toolbar 工具栏
     */
    public void bindShareToolbar(ShareScreenMarkToolbar toolbar, final ShareController shareController) {
        toolbar.setToolbarListener(new ShareToolbarListener() {
            @Override
            public void onShareRequested() {
                // Requesting share calls stopShare with the view's context; closing calls
                // startShare and then clears the view.
                if (shareController != null) {
                    shareController.stopShare(paletteView.getContext());
                }
            }

            @Override
            public void onShareClosed() {
                if (shareController != null) {
                    shareController.startShare();
                }
                paletteView.clearAll();
            }

            @Override
            public void onPenSelected(PenType penType, int color) {
                // Selection reports onShareError to the controller before applying the pen;
                // drawing is not enabled here.
                if (shareController != null) {
                    shareController.onShareError();
                }
                applyPen(penType, color);
            }

            @Override
            public void onClear() {
                if (shareController != null) {
                    shareController.onShareStopped();
                }
            }

            @Override
            public void onDrawingStopped() {
                if (shareController != null) {
                    shareController.onShareResumed();
                }
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                applyPen(penType, color);
            }
        });
    }

    /**
     * 获取可用显示尺寸
     * @param activity 当前Activity
     * @return [使用宽度, 使用高度]
     */
    public int[] getSafeDisplaySize(Activity activity) {
        // Starts from the default display size of the window. In portrait, when
        // NorvaDorUtils.isSpecialRom is true and a navigation bar exists but is hidden, it adds
        // the bottom bar height: 1080x2160 with a 120-pixel bar becomes 1080x2280. Otherwise the
        // raw size is returned.
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);

        int width = size.x ;

        int height = size.y;
        Resources resources = activity.getResources();
        int rotation = resources.getConfiguration().orientation;
        if (rotation == Configuration.ORIENTATION_PORTRAIT && NorvaDorUtils.isSpecialRom()
                && ScreenUtils.hasNavBar(activity) && !ScreenUtils.isNavShowing(activity)) {
            height += ScreenUtils.getBottomBarHeight(activity);
        }
        return new int[]{width, height};
    }
}
