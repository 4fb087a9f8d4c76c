/*
 * Int values for InputDialogFragment's dialogType; TYPE_SMS shows the SMS controls.
 */
package com.jalrovik.common.widget.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InputDialogType {
    int TYPE_NORMAL = 0;
    int TYPE_SMS = 1;
}
