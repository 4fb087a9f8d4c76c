package com.jalrovik.common.widget.toast;

import android.content.Context;

/**
 * The toasts of XYToast under the name some screens use; every member is XYToast's.
 */
public class ToastUtils extends XYToast {

    private ToastUtils(Context context) {
        super(context);
    }
}
