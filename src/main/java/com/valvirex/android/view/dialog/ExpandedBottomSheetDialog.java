/*
 * Bottom sheet dialog that opens fully expanded: its onStart sets the behavior state to expanded
 * each time the dialog starts, in place of the superclass onStart.
 */
package com.valvirex.android.view.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ExpandedBottomSheetDialog extends BottomSheetDialog {
    public ExpandedBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public ExpandedBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
