/*
 * Base DialogFragment that sets the window background and a fixed width in onStart. It is used by
 * subclasses such as CheckBoxDialog, whose own code only inflates and binds views.
 */
package com.jalrovik.common.widget.dialog;

import android.app.Dialog;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;

import java.util.Objects;

public class FixedWidthDialog extends DialogFragment {
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // 设置dialog宽度
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            String model = Build.MODEL;
            // Two specific Build.MODEL strings map to 310 and 300; all other models pass 288 to
            // DensityUtils.dpToPx, and the result is used as the width.
            if ("Pixel 3 XL".equals(model)) {
                windowParams.width = DensityUtils.dpToPx(getContext(), 310f);
            } else if ("Pixel 2 XL".equals(model)) {
                windowParams.width = DensityUtils.dpToPx(getContext(), 300f);
            } else {
                windowParams.width = DensityUtils.dpToPx(getContext(), 288f);
            }
            window.setAttributes(windowParams);
        }
    }
}
