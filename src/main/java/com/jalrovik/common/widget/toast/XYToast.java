/*
 * Builds and shows Toasts with a custom text or icon layout, placed in the centre, near the
 * bottom, or by screen orientation. Each static show method makes a new XYToast. Its constructor
 * creates a short, centred Toast and, on Android 7.0 and 7.1, swaps the Toast's internal handler
 * for a SafeHandler2; the method then replaces the view, duration and gravity before showing. Most
 * of the one-line static methods pass a text or string resource and a duration down to showToast
 * or showToastRes. Callers can also keep an instance and drive it through setText, setDuration,
 * show and cancel.
 */
package com.jalrovik.common.widget.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.log.L;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;

import java.lang.reflect.Field;

public class XYToast {

    private static final String TAG = "XYToast";
    private Toast toast;
    private Context context;

    public XYToast(Context context) {
        this.context = context;
        // makeText with empty text gives the Toast its default view, which the instance setters
        // write into; the static methods replace that view with setView.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        int systemSdkInt = Build.VERSION.SDK_INT;
        if ((systemSdkInt == Build.VERSION_CODES.N) || (systemSdkInt == Build.VERSION_CODES.N_MR1)) {//android 7.0和7.1的人提示BadTokenException;
            hookToast(toast);
        }
    }

    private void hookToast(Toast toast) {
        Field field;
        try {
            // mTN and mHandler are private platform fields reached by reflection: the Toast's mTN
            // object is read, then its mHandler is replaced by a SafeHandler2 that wraps the same
            // handler.
            field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            Object obj = field.get(toast);
            field = obj.getClass().getDeclaredField("mHandler");
            field.setAccessible(true);
            Handler handler = (Handler) field.get(obj);
            field.set(obj, new SafeHandler2(handler));
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG,"hook toast fail");
        }
    }

    /**
     * Like every text path, this ends in showToast, so the Activity/Application check applies.
     */
    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToastRes(Context context, @StringRes int strId) {
        showToastRes(context, strId, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * The resource is resolved with context.getString before showToast checks the context.
     */
    public static void showToastRes(Context context, @StringRes int strId, int duration) {
        showToast(context, context.getString(strId), duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        L.i(TAG, "showToast : " + msg + ",context: " + context);
        // Only an Activity that is not finishing, or the Application, passes; any other Context,
        // including a Service, a ContextWrapper or null, returns without showing anything.
        if ((context instanceof Activity && !((Activity) context).isFinishing()) || context instanceof Application) {//application的也弹出
            XYToast xyToast = new XYToast(context);
            Toast toast = xyToast.toast;
            // A fresh view is inflated on each call with no parent, so no two toasts share a view.
            View toastView = View.inflate(context, R.layout.layout_text_toast, null);
            toastView.setBackgroundResource(R.drawable.bg_toast_view);
            TextView tv = (TextView) toastView.findViewById(R.id.toast_tv);
            tv.setTextColor(Color.WHITE);
            // Text size is in sp and follows the user's font scale, while the minimum width and
            // padding are given in dp and converted by DensityUtils.dp2px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setText(msg);
            tv.setMinWidth(DensityUtils.dp2px(context, 144));
            int px10 = DensityUtils.dp2px(context, 20);
            tv.setPadding(px10, px10, px10, px10);
            toast.setView(toastView);
            toast.setDuration(duration);
            xyToast.show();
        }
    }

    public static void showBottomToast(Context context, String msg, int duration) {
        L.i(TAG, "showBottomToast : " + msg);
        if ((context instanceof Activity && !((Activity) context).isFinishing()) || context instanceof Application) {//application的也弹出
            XYToast xyToast = new XYToast(context);
            Toast toast = xyToast.toast;
            View toastView = View.inflate(context, R.layout.layout_text_toast, null);
            TextView tv = (TextView) toastView.findViewById(R.id.toast_tv);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setText(msg);
            tv.setMinWidth(DensityUtils.dp2px(context, 144));
            // The bottom variants pad by 10 dp, where the centred toast pads by 20 dp.
            int px10 = DensityUtils.dp2px(context, 10);
            tv.setPadding(px10, px10, px10, px10);
            toast.setView(toastView);
            toast.setDuration(duration);
            // The bottom gravity replaces the centre set in the constructor, with a 90 dp offset
            // from the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(context, 90));
            xyToast.show();
        }
    }

    /**
     * 显示带 bg_bottom_toast 背景的底部toast
     */
    public static void showBackgroundBottomToast(Context context, String msg, int duration) {
        L.i(TAG, "showBottomToast : " + msg);
        if ((context instanceof Activity && !((Activity) context).isFinishing()) || context instanceof Application) {//application的也弹出
            XYToast xyToast = new XYToast(context);
            Toast toast = xyToast.toast;
            View toastView = View.inflate(context, R.layout.layout_text_toast, null);
            // Apart from the bg_bottom_toast background on the toast view, this matches
            // showBottomToast.
            toastView.setBackgroundResource(R.drawable.bg_bottom_toast);
            TextView tv = (TextView) toastView.findViewById(R.id.toast_tv);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setText(msg);
            tv.setMinWidth(DensityUtils.dp2px(context, 144));
            int px10 = DensityUtils.dp2px(context, 10);
            tv.setPadding(px10, px10, px10, px10);
            toast.setView(toastView);
            toast.setDuration(duration);
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(context, 90));
            xyToast.show();
        }
    }

    public static void showConferenceCopySuccessToast(Context context, @StringRes int resId) {
        L.i(TAG, "showConferenceCopySuccessToast : " + resId);
        // No context check is made here, so unlike showToast this shows for any Context.
        XYToast xyToast = new XYToast(context);
        Toast toast = xyToast.toast;
        View toastView = View.inflate(context, R.layout.layout_text_toast, null);
        TextView tv = (TextView) toastView.findViewById(R.id.toast_tv);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setText(context.getString(resId));
        int px20 = DensityUtils.dp2px(context, 20);
        // Fractional dp is accepted, which gives 16.5 dp of vertical padding against 20 dp
        // horizontal.
        int px16 = DensityUtils.dp2px(context, 16.5f);
        tv.setPadding(px20, px16, px20, px16);
        tv.setGravity(Gravity.CENTER);
        toast.setView(toastView);
        // Portrait puts the toast 200 dp above the bottom; landscape and any other orientation
        // value keep it centred.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT){
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(context, 200));
        } else {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        xyToast.show();
    }

    public static void showIconExtToast(Context context, @DrawableRes int iconId, String extTxt, int duration) {
        // Uses the icon layout and keeps the constructor's centre gravity; like
        // showConferenceCopySuccessToast, it shows for any Context.
        XYToast xyToast = new XYToast(context);
        Toast toast = xyToast.toast;
        View toastView = View.inflate(context, R.layout.layout_icon_ext_toast, null);
        TextView messageTV = (TextView) toastView.findViewById(R.id.toast_message_tv);
        ImageView iconIV = toastView.findViewById(R.id.toast_icon_iv);
        iconIV.setImageResource(iconId);
        messageTV.setText(extTxt);
        toast.setDuration(duration);
        toast.setView(toastView);
        // Calling toast.show() directly has the same effect as xyToast.show(), which only forwards
        // to it.
        toast.show();
    }

    public static void showIconToastWithResText(Context context, @DrawableRes int iconId, @StringRes int extTextId, int duration) {
        showIconExtToast(context, iconId, context.getString(extTextId), duration);
    }

    /*
     * The same centred toast under the other names the screens use: a text or a string resource,
     * short unless a duration is given.
     */

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * An int argument picks this overload, so the value is read as a string resource id, not as
     * text.
     */
    public static void showToast(Context context, @StringRes int strId) {
        showToastRes(context, strId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int strId) {
        showToastRes(context, strId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int strId, int duration) {
        showToastRes(context, strId, duration);
    }

    public static void show(Context context, String msg, int duration) {
        showToast(context, msg, duration);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String msg, int duration) {
        showToast(context, msg, duration);
    }

    public static void showMessage(Context context, @StringRes int strId) {
        showToastRes(context, strId, Toast.LENGTH_SHORT);
    }

    public static void showResource(Context context, @StringRes int strId) {
        showToastRes(context, strId, Toast.LENGTH_SHORT);
    }

    public static void showResourceWithDuration(Context context, @StringRes int strId, int duration) {
        showToastRes(context, strId, duration);
    }

    public static void showText(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, String msg, int duration) {
        showToast(context, msg, duration);
    }

    public static void showTextToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(Context context, String msg, int duration) {
        showToast(context, msg, duration);
    }

    public static void showToastWithDuration(Context context, String msg, int duration) {
        showToast(context, msg, duration);
    }

    public static void showToastWithDuration(Context context, @StringRes int strId, int duration) {
        showToastRes(context, strId, duration);
    }

    public static void showWithDuration(Context context, String msg, int duration) {
        showToast(context, msg, duration);
    }

    public static void showWithDuration(Context context, @StringRes int strId, int duration) {
        showToastRes(context, strId, duration);
    }

    /**
     * Writes into the default makeText view, so it applies to toasts made through the public
     * constructor; the static methods never hand out their instances.
     */
    public void setText(String msg) {
        toast.setText(msg);
    }

    public void setTextResource(@StringRes int strId) {
        toast.setText(strId);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);

    }

    public void show() {
        toast.show();
    }

    /**
     * Hides the toast if it is showing, or drops it if it is still waiting to be shown.
     */
    public void cancel() {
        toast.cancel();
    }

}
