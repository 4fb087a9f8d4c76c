package com.dalralia.call.widget.fecc;

import android.view.View;
import android.widget.RelativeLayout;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;

/**
 * The far-end camera panel of the call toolbar: the direction pad (driven by FeccController) and
 * the zoom buttons. It remembers what is to be shown, so refresh can put it back after the
 * toolbar was hidden.
 */
public class FeccPanel {

    /**
     * Action codes of the zoom buttons.
     */
    public static final int ACTION_ZOOM_IN = CallActionListener.ACTION_CODE_216;
    public static final int ACTION_ZOOM_OUT = CallActionListener.ACTION_CODE_217;

    private final RelativeLayout parent;
    private final CallActionListener actionListener;
    private View panel;
    private View zoomLayout;
    private View buttonLeft;
    private View buttonRight;
    private View buttonUp;
    private View buttonDown;

    private boolean feccVisible;
    private boolean zoomVisible;
    private boolean horizontalEnabled = true;
    private boolean verticalEnabled = true;

    public FeccPanel(RelativeLayout parent, CallActionListener actionListener) {
        this.parent = parent;
        this.actionListener = actionListener;
    }

    /**
     * Finds the panel's views; the toolbar layout must be inflated first.
     */
    public void init() {
        panel = parent.findViewById(R.id.fecc_panel);
        zoomLayout = parent.findViewById(R.id.fecc_zoom_layout);
        buttonLeft = parent.findViewById(R.id.runm_left);
        buttonRight = parent.findViewById(R.id.runm_right);
        buttonUp = parent.findViewById(R.id.runm_up);
        buttonDown = parent.findViewById(R.id.runm_down);
        parent.findViewById(R.id.fecc_zoom_in).setOnClickListener(v -> actionListener.onCallAction(ACTION_ZOOM_IN, null));
        parent.findViewById(R.id.fecc_zoom_out).setOnClickListener(v -> actionListener.onCallAction(ACTION_ZOOM_OUT, null));
        refresh();
    }

    public boolean isPanelShowing() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    public void setFeccVisible(boolean visible) {
        feccVisible = visible;
        refresh();
    }

    public void setZoomVisible(boolean visible) {
        zoomVisible = visible;
        refresh();
    }

    /**
     * Which ways the far camera can turn: sideways, up and down.
     */
    public void setDirectionStatus(boolean horizontal, boolean vertical) {
        horizontalEnabled = horizontal;
        verticalEnabled = vertical;
        refresh();
    }

    public void refresh() {
        if (panel == null) {
            return;
        }
        panel.setVisibility(feccVisible ? View.VISIBLE : View.GONE);
        zoomLayout.setVisibility(zoomVisible ? View.VISIBLE : View.GONE);
        buttonLeft.setEnabled(horizontalEnabled);
        buttonRight.setEnabled(horizontalEnabled);
        buttonUp.setEnabled(verticalEnabled);
        buttonDown.setEnabled(verticalEnabled);
    }
}
