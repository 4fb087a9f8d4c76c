package com.jalrovik.common.widget.toast;

import android.content.Context;

/**
 * The toasts of XYToast under the name some screens use; every member is XYToast's.
 */
public class ToastUtil extends XYToast {

    private ToastUtil(Context context) {
        super(context);
    }
}
