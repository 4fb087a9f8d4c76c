/*
 * Routes toolbar events to a WhiteBoardCell: pen selection starts drawing on the cell, preview
 * changes its pen, clear wipes it, and stopping ends drawing. Share listeners or controllers are
 * notified alongside these calls. Each call on them or on the cell is skipped when that object is
 * null.
 */
package com.dalralia.call.manager.whiteboard;

import android.content.Context;
import android.view.View;

import com.dalralia.call.manager.sharecontent.ShareController;
import com.dalralia.call.manager.sharecontent.ShareListener;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.share.ShareScreenMarkToolbar;
import com.dalralia.call.widget.whiteBoard.PenType;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;

/**
 * meeting 白板
 */
public class WhiteBoardToolbarBinder {

    private WhiteBoardCell cell;
    public WhiteBoardToolbarBinder(WhiteBoardCell cell) {
        this.cell = cell;
    }
    /**
     * Selection calls onShareError before startDraw, and stopping calls onShareResumed before
     * stopDraw.
     */
    public void bindMarkToolbar(MarkToolbar toolbar, final ShareListener shareListener) {
        toolbar.setToolbarListener(new PenToolbarListener() {
            @Override
            public void onPenSelected(PenType penType, int color) {
                if (shareListener != null) {
                    shareListener.onShareError();
                }
                if (cell != null) {
                    cell.startDraw(penType, color);
                }
            }

            @Override
            public void onClear() {
                if (cell != null) {
                    cell.clear();
                }
            }

            @Override
            public void onDrawingStopped() {
                if (shareListener != null) {
                    shareListener.onShareResumed();
                }
                if (cell != null) {
                    cell.stopDraw();
                }
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                if (cell != null) {
                    cell.changePen(penType, color);
                }
            }
        });
    }


    /**
     * This version also shows the cell on pen selection and hides it with GONE when drawing stops.
     * The context is used only for stopShare.
     */
    public void bindShareToolbar(Context context, ShareScreenMarkToolbar toolbar, final ShareController shareController) {
        toolbar.setToolbarListener(new ShareToolbarListener() {
            @Override
            public void onShareRequested() {
                // Requesting share calls stopShare, as PaletteViewHelper.bindShareToolbar does.
                if (shareController != null) {
                    shareController.stopShare(context);
                }
            }

            @Override
            public void onShareClosed() {
                // Closing calls startShare and stops drawing but leaves the cell's visibility as
                // it was.
                if (shareController != null) {
                    shareController.startShare();
                }

                if (cell != null) {
                    cell.stopDraw();
                }
            }

            @Override
            public void onPenSelected(PenType penType, int color) {
                if (shareController != null) {
                    shareController.onShareError();
                }
                if (cell != null) {
                    cell.startDraw(penType, color);
                    cell.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClear() {
                // Clear acts on the cell directly, with no confirmation dialog, unlike
                // PaletteViewHelper.bindClearToolbar.
                if (cell != null) {
                    cell.clear();
                }
            }

            @Override
            public void onDrawingStopped() {
                if (shareController != null) {
                    shareController.onShareResumed();
                }
                if (cell != null) {
                    cell.stopDraw();
                    cell.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPenPreview(PenType penType, int color) {
                if (cell != null) {
                    cell.changePen(penType, color);
                }
            }
        });
    }
}
