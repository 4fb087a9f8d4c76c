/*
 * Shows toasts for network errors and for reason codes, using the Context stored by init.
 * callToaseText ignores a null reason and STATE:200, shows a fixed message for SIG:491, and
 * otherwise looks up localized text for the reason in ErrorCodePreferences, showing it only if
 * that text is non-empty. init has to run before any alert, because the alert methods call
 * mContext.get() with no null check.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.log.L;
import android.utils.DpUtils;

import com.valvirex.android.R;
import com.valvirex.android.preferences.CmrPreference;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.jalrovik.common.widget.toast.XYToast;

import java.lang.ref.WeakReference;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class AlertUtil {
    /**
     * A weak reference, so a stored Activity can still be collected; init replaces it only when
     * unset or already cleared, so repeated init calls keep the first live Context.
     */
    private static WeakReference<Context> mContext;
    private static CmrPreference cmrPreference;

    /**
     * addOtherName only appears in the log line; it does not change the toast.
     */
    public static void addotherToaseText(String addOtherName, String attachText) {
        callToaseText(addOtherName, attachText);
    }

    public static void alertNoNetwork() {
        XYToast.showToast(mContext.get(), R.string.no_network_toast);
    }


    public static void alertPlayVodError() {
        XYToast.showToast(mContext.get(), R.string.play_vod_network_toast);
    }

    public static void callToaseText(String attachText) {
        callToaseText(null, attachText);
    }

    public static void init(Context context) {
        if (mContext == null || mContext.get() == null) {
            mContext = new WeakReference<>(context);
            cmrPreference = new CmrPreference(context);
        }
    }

    private static void callToaseText(String addOtherName, String attachText) {
        L.i("AlertUtil", "callToaseText, addOtherName : " + addOtherName + ", reason : " + attachText);
        if (attachText == null) {
            return;
        }
        if (StringUtils2.isNotEmpty(attachText) && attachText.equals("STATE:200")) {
            return;
        } else if (StringUtils2.isNotEmpty(attachText) && attachText.equals("SIG:491")) {
            XYToast.showToastWithDuration(mContext.get(), R.string.string_sig_491,
                    1);
            return;
        }

        // Stays empty for an empty reason, so the hasText check below shows nothing.
        String textToastValue = "";
        if (StringUtils2.isNotEmpty(attachText)) {
            textToastValue = ErrorCodePreferences.getInstance().getLocalizedText(attachText);
        }
        L.i("AlertUtil", "callToaseText, addOtherName : " + addOtherName + ", reason : " + attachText + " , textToastValue = " + textToastValue);
        if (DpUtils.hasText(textToastValue)) {
            XYToast.showTextToast(mContext.get(), textToastValue,
                    1);
        }

    }
}
