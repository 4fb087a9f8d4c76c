/*
 * Runs the screen-share toolbar, which switches between share actions and a marking panel with
 * pen, highlighter, eraser, clear and color controls. Check-state callbacks on each MarkView
 * update the inherited pen state (currentPen, currentPenColor, popupWindow) and report it to two
 * listeners. markListener is set only when the supplied listener is a ShareToolbarListener, and it
 * receives mark on/off and share actions. The inherited toolbarListener receives pen previews and
 * clears. initView builds the color popup, and setActivity must run before the mark button changes
 * state, because onMarkCheckChanged reads the view model that setActivity resolves.
 */
package com.dalralia.call.widget.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.Nullable;

import app.click.DebouncedClickListener;

import com.valvirex.android.R;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.whiteboard.PenToolbarListener;
import com.dalralia.call.manager.whiteboard.ShareToolbarListener;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.whiteBoard.BaseWhiteboardToolbar;
import com.dalralia.call.widget.whiteBoard.PenType;
import com.jalrovik.common.utils.DensityUtils;

public class ShareScreenMarkToolbar extends BaseWhiteboardToolbar {

    private static final String TAG = "ShareScreenMarkToolbar";

    private View markFunLayout;
    private View shareFunLayout;
    private MarkView eraser;
    private MarkView fluorescentPen;
    private MarkView brushPen;
    private MarkView clearButton;
    private MarkView colorButton;
    private MarkView markButton;

    private ShareToolbarListener markListener;
    /**
     * True while the marking panel is open. It is changed only in onMarkCheckChanged and
     * disableMarking, and isMarking reads it.
     */
    private boolean markActive;
    /**
     * The pen view that is currently checked. It starts as brushPen and never becomes clearButton,
     * because pressing clear re-checks this view instead of replacing it.
     */
    private MarkView selectedPenView;

    /**
     * Null until setActivity runs. onMarkCheckChanged dereferences it as its first step.
     */
    private CallViewModel viewModel;

    public ShareScreenMarkToolbar(Context context) {
        super(context);
    }

    public ShareScreenMarkToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareScreenMarkToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setToolbarListener(PenToolbarListener whiteboardToolbarListener) {
        super.setToolbarListener(whiteboardToolbarListener);
        // Any other listener type leaves markListener unchanged, so an earlier
        // ShareToolbarListener stays in place.
        if (whiteboardToolbarListener instanceof ShareToolbarListener) {
            markListener = (ShareToolbarListener) whiteboardToolbarListener;
        }
    }

    @Override
    public void initView(Context context) {
        View colorSelectView = LayoutInflater.from(getContext()).inflate(R.layout.layout_share_mark_toolbar_color_selector, this,
                false);
        // The popup is created focusable, so it takes input focus while showing. The 114x26 dp
        // size is converted to pixels here, and showPopup later receives its own width.
        popupWindow = new PopupWindow(colorSelectView, DensityUtils.dip2px(getContext(), 114.0F),
                DensityUtils.dip2px(getContext(), 26.0F), true);
        // One debounced listener serves all four swatches, and onColorSelected tells them apart by
        // view id.
        DebouncedClickListener toolbarListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onColorSelected(v);
            }
        };
        colorSelectView.findViewById(R.id.mark_color_select_black_iv).setOnClickListener(toolbarListener);
        colorSelectView.findViewById(R.id.mark_color_select_blue_iv).setOnClickListener(toolbarListener);
        colorSelectView.findViewById(R.id.mark_color_select_yellow_iv).setOnClickListener(toolbarListener);
        colorSelectView.findViewById(R.id.mark_color_select_red_iv).setOnClickListener(toolbarListener);
    }

    @Override
    public void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflates into this view as root, so the findViewById calls below resolve the toolbar
        // buttons directly.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_screen_toolbar, this);
        markButton = findViewById(R.id.share_toolbar_mark_omv);
        MarkView stopBackAppButton = findViewById(R.id.share_toolbar_back_app_omv);
        MarkView stopShareButton = findViewById(R.id.share_toolbar_stop_share_omv);

        shareFunLayout = findViewById(R.id.share_fun_ll);
        markFunLayout = findViewById(R.id.mark_toolbar_fun_ll);

        brushPen = findViewById(R.id.mark_brush_pen_omv);
        fluorescentPen = findViewById(R.id.mark_fluorescent_pen_omv);
        eraser = findViewById(R.id.mark_eraser_omv);
        clearButton = findViewById(R.id.mark_clear_omv);
        colorButton = findViewById(R.id.mark_color_omv);

        // The start color is the value that getColorIcon maps to the red icon, and brushPen is the
        // initial pen view. currentPen keeps the base class value until a pen is picked.
        currentPenColor = 16737894;
        selectedPenView = brushPen;

        markButton.setOnCheckStateChangedListener((host, checked) -> onMarkCheckChanged(host, checked));
        stopBackAppButton.setOnCheckStateChangedListener((host, checked) -> onBackAppCheckChanged(host, checked));
        stopShareButton.setOnCheckStateChangedListener((host, checked) -> onStopShareCheckChanged(host, checked));

        // Brush, highlighter, eraser and clear share one handler, which keeps a single pen checked
        // and treats clear as a momentary action.
        MarkView.OnCheckStateChangedListener l = (host, checked) -> onPenCheckChanged(host, checked);
        brushPen.setOnCheckStateChangedListener(l);
        fluorescentPen.setOnCheckStateChangedListener(l);
        eraser.setOnCheckStateChangedListener(l);
        clearButton.setOnCheckStateChangedListener(l);

        colorButton.setOnCheckStateChangedListener((host, checked) -> onColorCheckChanged(host, checked));
    }


    public boolean isMarking() {
        return markActive;
    }

    private Drawable getColorIcon() {
        // Maps the four swatch values to their selected icons. Any other color yields null, and
        // that null is passed to both color-button drawable setters.
        if (currentPenColor == 2130367) {
            return getResources().getDrawable(R.drawable.ic_mark_color_blue_selected_out);
        } else if (currentPenColor == 16762726) {
            return getResources().getDrawable(R.drawable.ic_mark_color_yellow_selected_out);
        } else if (currentPenColor == 1579032) {
            return getResources().getDrawable(R.drawable.ic_mark_color_black_selected_out);
        } else if (currentPenColor == 16737894) {
            return getResources().getDrawable(R.drawable.ic_mark_color_red_selected_out);
        } else {
            return null;
        }
    }


    private void onMarkCheckChanged(MarkView host, boolean checked) {

        // When content is disabled, the check is undone. The panel, the listener and markActive
        // are left as they were.
        L.i(TAG, "OnCheckState annotation: " + viewModel.getContentDisabled());
        if (viewModel.getContentDisabled()) {
            markButton.setChecked(false);
            return;
        }
        dismissPopup();
        // Opening the panel reports the current pen and color, so drawing resumes with the last
        // choice. For example, after picking the highlighter and the blue swatch, reopening sends
        // TRANSLUCENT with the blue value.
        if (checked) {
            markFunLayout.setVisibility(VISIBLE);
            if (markListener != null) {
                markListener.onPenSelected(currentPen, currentPenColor);
            }
            markActive = true;
        } else {
            markFunLayout.setVisibility(GONE);
            if (markListener != null) {
                markListener.onDrawingStopped();
            }
            markActive = false;
        }
    }

    /**
     * Both share actions ignore the checked value: any state change dismisses the popup and
     * notifies markListener.
     */
    private void onBackAppCheckChanged(MarkView host, boolean checked) {
        dismissPopup();
        if (markListener != null) {
            markListener.onShareRequested();
        }
    }

    private void onStopShareCheckChanged(MarkView host, boolean checked) {
        dismissPopup();
        if (markListener != null) {
            markListener.onShareClosed();
        }
    }

    private void onPenCheckChanged(MarkView host, boolean checked) {
        // Unchecks are ignored, including the ones this method triggers through setChecked(false),
        // and so is re-checking the pen that is already selected.
        if (!checked) {
            return;
        }
        if (host == selectedPenView) {
            return;
        }
        // Clear acts as a one-shot button. The previous pen is re-checked and clear is unchecked
        // again, so selectedPenView and currentPen stay the same and only onClear is sent.
        if (host == clearButton) {
            selectedPenView.setChecked(true);
            host.setChecked(false);
            dismissPopup();
            if (toolbarListener != null) {
                toolbarListener.onClear();
            }
            return;
        }

        // Only brushPen, fluorescentPen or eraser can reach this point, because clear returned
        // above and no other view uses this handler.
        if (host == brushPen) {
            currentPen = PenType.OPAQUE;
        }
        if (host == fluorescentPen) {
            currentPen = PenType.TRANSLUCENT;
        }
        if (host == eraser) {
            currentPen = PenType.ERASER;
        }
        // Unchecking the old view first keeps exactly one pen checked. Its own callback returns
        // early because checked is false.
        selectedPenView.setChecked(false);
        selectedPenView = host;
        dismissPopup();
        if (toolbarListener != null) {
            toolbarListener.onPenPreview(currentPen, currentPenColor);
        }
    }

    private void onColorCheckChanged(MarkView host, boolean checked) {
        // The color button toggles the popup, so a second press while it is showing closes it.
        if (isPopupShowing()) {
            dismissPopup();
        } else {
            // The vertical offset is normally 2 dp below the anchor. When the toolbar's top is
            // more than 67+2 dp from its parent's top, the offset becomes minus that amount so the
            // popup opens upward. For example, at density 2, startUp is about 138 px, so a toolbar
            // top of 500 px gives an offset of -138.
            int width = DensityUtils.dip2px(getContext(), 100.0F);
            int gap = DensityUtils.dip2px(getContext(), 2.0F);
            int startUp = DensityUtils.dip2px(getContext(), 67.0F) + gap;
            if (getTop() > startUp) {
                gap = -startUp;
            }
            showPopup(shareFunLayout, width, gap, Gravity.START);
        }
    }

    private void onColorSelected(View host) {
        // An id that matches none of the four swatches leaves the color unchanged, but the color
        // button is still checked and redrawn.
        if (host.getId() == R.id.mark_color_select_blue_iv) {
            currentPenColor = 2130367;
        }
        if (host.getId() == R.id.mark_color_select_yellow_iv) {
            currentPenColor = 16762726;
        }
        if (host.getId() == R.id.mark_color_select_black_iv) {
            currentPenColor = 1579032;
        }
        if (host.getId() == R.id.mark_color_select_red_iv) {
            currentPenColor = 16737894;
        }
        // Both drawables get the chosen swatch icon, so the button looks the same checked or not.
        // The new color reaches drawing through onPenPreview here, and through onPenSelected when
        // marking is next opened.
        colorButton.setChecked(true);
        colorButton.setUncheckDrawable(getColorIcon());
        colorButton.setCheckedDrawable(getColorIcon());
        dismissPopup();
        if (toolbarListener != null) {
            toolbarListener.onPenPreview(currentPen, currentPenColor);
        }
    }

    public void setActivity(Activity activity) {
        // Call this before the mark button can toggle. The activity must be a
        // JalrovikMeetingActivity, or the cast throws ClassCastException.
        viewModel = new ViewModelProvider((JalrovikMeetingActivity)activity).get(CallViewModel.class);
    }

    public interface MarkToolbarListener {

        void onPenSelected(PenType penType, int color);

        void onClear();

        void onShareClosed();

        void onDrawingStopped();
    }

    /**
     * callOnClick goes through the mark button's own click handling instead of changing visibility
     * directly. Checking the panel's visibility first means repeated calls do not toggle it back.
     */
    public void showMarkToolbar() {
        if (markFunLayout.getVisibility() == GONE) {
            markButton.callOnClick();
        }
    }
    public void hideMarkToolbar() {
        if(markFunLayout.getVisibility() == VISIBLE) {
            markButton.callOnClick();
        }
    }

    /**
     * When marking is active, turning it off repeats the unchecked path of onMarkCheckChanged by
     * hand and then unchecks the button. The enabled state is set in every case, so
     * disableMarking(false) re-enables the button but does not reopen the panel.
     */
    public void disableMarking(boolean disable) {
        if(markActive && disable) {
            dismissPopup();
            markFunLayout.setVisibility(GONE);
            if (markListener != null) {
                markListener.onDrawingStopped();
            }
            markActive = false;
            markButton.setChecked(false);
        }
        markButton.setEnabled(!disable);
    }
}
