/*
 * Wraps the Material bottom-sheet dialog so that dialogShow shows it, pins the sheet container to
 * a fixed 250 dp height and opens it fully. The constructors only pass their arguments through to
 * the base dialog.
 */
package com.dalralia.chat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.R;

/**
 * 修改底部dialog的高度
 */
public class ChatBottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public ChatBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public void dialogShow() {
        super.show();
        //修改底部弹窗的高度
        final FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // The height is 250 dp converted by DensityUtils.dpToPx, so the sheet keeps a fixed size
        // instead of wrapping its content.
        layoutParams.height = DensityUtils.dpToPx(250.0F);
        bottomSheet.setLayoutParams(layoutParams);
        //展开dialog
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // STATE_EXPANDED opens the sheet to its full set height at once rather than stopping at a
        // peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public ChatBottomSheetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ChatBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
