/*
 * Builds and shows the app's call-related dialogs as static helpers, some as plain Dialog windows
 * sized through their layout params and some as fragment dialogs shown through a
 * FragmentActivity's fragment manager. The plain dialogs in the publish-answer, go-meeting,
 * sign-result and sign methods share the static dialog and countdown fields, and each of those
 * four methods calls dismissCurrent first, so a new one replaces the tracked one and any running
 * countdown is cancelled. Choices go back to callers through SignDialogCallback,
 * VideoAudioStateListener and PermissionOptionListener. Several answers are also written to
 * preference singletons keyed by UrlManager.getUserId().
 */
package com.dalralia.call.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.utils.SharedPrefsUtil;
import android.utils.VersionUtil;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.R;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.valvirex.android.utils.DateUtils;
import com.valvirex.android.view.dialog.RemindSettingDialog;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.utils.ScreenUtils;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;
import version.VersionStore;

import java.text.ParseException;
import java.util.Locale;

public class DialogUtil {

    private static final String LOG_TAG = "DialogUtil";

    /**
     * Written by the four methods that build a tracked plain dialog. Their click listeners read
     * this field when clicked, so they act on whatever dialog is stored here at that moment.
     */
    private static Dialog dialog;
    /**
     * Set by showSignResultDialog and showSignDialog. dismissCurrent and the sign dialog's confirm
     * button cancel it.
     */
    private static CountDownHelper countdown;


    /**
     * Used by the publish-answer and sign dialogs: onConfirm follows the confirm button and close
     * follows the close icon.
     */
    public interface SignDialogCallback {
        void onConfirm();

        void close();
    }

    /**
     * Cancels the countdown before dismissing, and dismisses only a dialog that is showing. A
     * dismiss failure is logged and not rethrown, so callers can run this before building the next
     * dialog. Neither field is cleared.
     */
    public static void dismissCurrent() {
        if (countdown != null) {
            countdown.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                L.i(LOG_TAG, "closeDialog : " + e.getMessage());
            }
        }
    }

    /**
     * Shows a fixed 280dp-wide prompt that cannot be cancelled. A dialogType of 3 picks the answer
     * strings and 0 picks the vote strings; any other value keeps whatever text the layout already
     * holds.
     */
    public static void showPublishAnswerDialog(final Activity activity, int dialogType, final SignDialogCallback callback) {
        dismissCurrent();
        dialog = new Dialog(activity, R.style.SignDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = DensityUtils.dpToPx(280);
        // Only a default language of exactly "en" gets the 170dp height; every other language,
        // including an empty one, gets 150dp.
        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language) && language.equals("en")) {
            layoutParams.height = DensityUtils.dpToPx(170);
        }else {
            layoutParams.height = DensityUtils.dpToPx(150);
        }
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        window.setContentView(R.layout.dialog_alert_publish_answer);

        TextView tv_title = (TextView) window.findViewById(R.id.title);
        TextView tv_content = (TextView) window.findViewById(R.id.content);
        if (3 == dialogType) {
            tv_title.setText(activity.getString(R.string.publish_answer_title));
            tv_content.setText(activity.getString(R.string.publish_answer_content));
        } else if (dialogType == 0) {
            tv_title.setText(activity.getString(R.string.publish_vote_title));
            tv_content.setText(activity.getString(R.string.publish_vote_content));
        }
        Button button = (Button) window.findViewById(R.id.btn_sure);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the callback, so a quick second tap cannot trigger
                // onConfirm twice.
                button.setEnabled(false);
                if (callback != null) {
                    callback.onConfirm();
                }
                dialog.dismiss();
            }
        });

        // This close icon id is resolved from the network library's R class rather than the app's
        // own.
        ImageView img_close = (ImageView) window.findViewById(com.jalrovik.net.R.id.icon_close);
        img_close.setVisibility(View.VISIBLE);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback != null){
                    callback.close();
                }
                dialog.dismiss();
            }
        });
        // The listener consumes the back key. Together with setCancelable(false), this leaves the
        // confirm button and the close icon as the only ways to close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 是否第一次设置静音，弹框提示用户设置
     */
    public static void showFirstMuteSetDialog(FragmentActivity mainActivity, Context context) {

        // Reads the saved version, the user's first-meeting flag, the installed version code and
        // the pending-prompt flag. The prompt is shown whenever that pending flag is true.
        VersionStore versionStore = new VersionStore(context);
        boolean firstMeeting = AppConfigPreference.getInstance().isFirstMeeting(UrlManager.getUserId());
        int currentClientVer = VersionUtil.getAppVersionCode(context);
        boolean isShowDialong = AppConfigPreference.getInstance().isFirstMuteSetting(UrlManager.getUserId());

        L.i(LOG_TAG, "currentClientVer: " + currentClientVer + ",lastVerson: " + versionStore.getSavedVersion() + ",firstMeeting: " + firstMeeting + ",isShowDialog: " + isShowDialong);
        // The flag is raised only after an upgrade, for a user whose first-meeting flag is set,
        // and only if it is not already pending. Saving the new version stops the same upgrade
        // from raising it again. Example: saved 10, installed 11, firstMeeting true, flag false
        // gives flag true, version 11 saved and the dialog shown. A later call with 11 against 11
        // changes nothing.
        if (currentClientVer > versionStore.getSavedVersion() && firstMeeting && !isShowDialong) {
            AppConfigPreference.getInstance().setFirstMuteSetting(UrlManager.getUserId(), true);
            versionStore.saveVersion(currentClientVer);
            // The flag is re-read from the store instead of being set to true locally, so the
            // decision below follows what was actually persisted.
            isShowDialong = AppConfigPreference.getInstance().isFirstMuteSetting(UrlManager.getUserId());
        }

        // Both buttons clear the pending flag. Until the user presses one, every call shows the
        // prompt again, and the dialog cannot be cancelled to skip that.
        if (isShowDialong) {
            final DoubleButtonDialog2 dialog = new DoubleButtonDialog2.ButtonDialogBuilder()
                    .setTitle(context.getString(R.string.string_dialog_tip_mute))
                    .setContent(Html.fromHtml(context.getString(R.string.string_dialog_tip_mute_describe)))
                    .setPrimaryButtonText(context.getString(R.string.string_go_to_setting))
                    .build();
            dialog.setCancelable(false);
            dialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
                @Override
                public void onPrimaryButtonClicked(Button button) {
                    AppConfigPreference.getInstance().setFirstMuteSetting(UrlManager.getUserId(), false);
                    mainActivity.startActivity(new Intent(mainActivity, WarppedSettingActivity.class));
                }

                @Override
                public void onSecondButtonClicked(Button button) {
                    AppConfigPreference.getInstance().setFirstMuteSetting(UrlManager.getUserId(), false);
                }
            });

            if (!dialog.isVisible() && !dialog.isAdded()) {
                // showNow commits synchronously, so the dialog is attached before this method
                // returns.
                dialog.showNow(mainActivity.getSupportFragmentManager(), "showFitstMuteSetDialog");
            }
        }
    }

    /**
     * 仅有OK按钮一个按钮
     */
    public static void showSingleButtonDialog(final FragmentActivity mainActivity, String code) {
        // Only "SIG:422" and "SIG:424" produce a dialog; any other code is looked up and then
        // ignored.
        String localizedText = ErrorCodePreferences.getInstance().getLocalizedText(code);
        if ("SIG:422".equals(code)) {
            MessageDialog confirmDialog = new MessageDialog.ConfirmDialogBuilder()
                    .setCancelable(false)
                    .setMessage(localizedText)
                    .setPositiveText(mainActivity.getString(R.string.OK))
                    .build();
            // The tag is the fixed prefix plus the code, for example "SingleButtonDialogSIG:422".
            mainActivity.getSupportFragmentManager().beginTransaction().add(confirmDialog, "SingleButtonDialog" + code).commit();
        } else if ("SIG:424".equals(code)) {

            // For "SIG:424" the button label starts at "5s" and counts down, and the dialog closes
            // by itself.
            final MessageDialog messageDialog = new MessageDialog.ConfirmDialogBuilder()
                    .setCancelable(false)
                    .setMessage(localizedText)
                    .setPositiveText(mainActivity.getString(R.string.str_know_time, "5s"))
                    .build();

            mainActivity.getSupportFragmentManager().beginTransaction().add(messageDialog, "SingleButtonDialog" + code).commit();
            // The timer runs 6000ms with 1000ms ticks. The first tick arrives with about 5999ms
            // left, and integer division turns that into 5. Without the extra second the label
            // would start at 4. Later ticks give 4, 3, 2 and 1.
            new CountDownTimer(5 * 1000 + 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long count = millisUntilFinished / 1000;
                    // A remainder under one second gives 0, which closes the dialog instead of
                    // showing "0s".
                    if (count != 0) {
                        messageDialog.getPositiveButton().setText(mainActivity.getString(R.string.str_know_time, count + "s"));
                    } else {
                        // dismissAllowingStateLoss does not throw if the activity has already
                        // saved its state.
                        messageDialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onFinish() {
                    // Closes the dialog even when the timer finishes without ever delivering a
                    // tick that reads 0.
                    messageDialog.dismissAllowingStateLoss();
                }
            }.start();
        }
    }

    /**
     * Shows a cancelable dialog with HTML content. Confirming opens the dialer with phone filled
     * in, and cancelling only closes the dialog.
     */
    public static void showGoMeetingDialog(final Activity context, final String phone, String content) {
        dismissCurrent();
        dialog = new Dialog(context, R.style.SignDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The screen height is read from the application instance, not from the passed activity.
        float height = (float) ScreenUtils.getScreenHeight(MobileApplication.getInstance());
        lp.width = DensityUtils.dpToPx(320);
        // Keeps 1020/1920 of the screen height in pixels. For example, 1920 gives 1920 - 900 =
        // 1020.
        lp.height = (int) (height - height / 1920 * 900);
        // The dialog is pinned to the top edge and centred horizontally.
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;


        window.setAttributes(lp);

        window.setContentView(R.layout.dialog_phone_gomeeting);
        TextView tvContent = (TextView) window.findViewById(R.id.content);
        // The flag-taking fromHtml overload exists only from API 24; older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            tvContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvContent.setText(Html.fromHtml(content));
        }

        // Rewrapping has to wait for layout because wrapText needs the view's actual width. The
        // listener removes itself on its first callback.
        ViewTreeObserver vto = tvContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new TextWrapLayoutListener(tvContent));

        View button = window.findViewById(R.id.btn_sure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    // The dialog is closed before the dialer intent is built.
                    dialog.dismiss();
                    // ACTION_DIAL only pre-fills the number in a dialer and does not place the
                    // call. NEW_TASK lets the intent start from any context.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Checking resolveActivity first turns "no dialer installed" into a toast
                    // instead of an ActivityNotFoundException.
                    if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                    } else {
                        XYToast.showToast(context, context.getResources().getString(R.string.grant_make_call), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        View btn_cancle = window.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Returning false for every key passes back presses to the default handling, which cancels
        // this cancelable dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * One-shot layout listener. It inserts explicit line breaks into a TextView's plain text
     * according to measured width, then sets the result again as HTML with a highlighted quoted
     * span.
     */
    private static class TextWrapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private TextView textView;

        public TextWrapLayoutListener(TextView text) {
            this.textView = text;
        }

        /**
         * Works on the view's current plain text, so any spans set earlier are lost. The usable
         * width is the view width minus left and right padding.
         */
        private String wrapText(final TextView text) {
            String result;
            String content = text.getText().toString();
            Paint paint = text.getPaint();

            float textLineWidth = text.getWidth() - text.getPaddingLeft() - text.getPaddingRight();
            // Carriage returns are removed before splitting, so "\r\n" endings behave like "\n".
            String[] lines = content.replaceAll("\r", "").split("\n");
            float currentWidth = 0;
            StringBuilder builder = new StringBuilder();
            for (String line : lines) {
                float width = paint.measureText(line);
                // A line that fits is copied whole. A longer line is rebuilt one character at a
                // time, using the running width of the characters added since the last break.
                if (width <= textLineWidth) {
                    builder.append(line);
                } else {
                    currentWidth = 0;
                    for (int i = 0; i != line.length(); ++i) {
                        char c = line.charAt(i);
                        currentWidth += paint.measureText(c + "");
                        if (currentWidth <= textLineWidth) {
                            builder.append(c);
                        } else {
                            // When a character overflows, a break is added and i-- retries the
                            // same character on the fresh line. Example: width 100 with 30px
                            // characters turns "abcd" into "abc\nd".
                            builder.append("\n");
                            i--;
                            currentWidth = 0;
                        }
                    }
                }
                // A newline follows every source line. If the original did not end in "\n", the
                // last one is removed so the original ending is kept. Empty text comes back empty.
                builder.append("\n");
            }
            if (!content.endsWith("\n")) {
                builder.deleteCharAt(builder.length() - 1);
            }
            result = builder.toString();
            return result;
        }

        @Override
        public void onGlobalLayout() {
            //一定要删除，否则会重复监听，消耗性能
            textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String content = wrapText(textView);
            if (!TextUtils.isEmpty(content)) {
                // The first double quote opens a coloured font tag, and every "@" becomes a
                // closing quote plus a closing tag. For example, Join "Room A@ now becomes Join
                // <font color=#44b5ff>"Room A"</font> now.
                content = content.replaceFirst("\"", "<font color=#44b5ff>\"");
                content = content.replace("@", "\"</font>");
                if (Build.VERSION.SDK_INT >= 24) {
                    textView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    textView.setText(Html.fromHtml(content));
                }
            }
        }

    }


    /**
     * 显示设置默认入会仪器状态弹框
     */
    public static void showRemindSetDialog(FragmentActivity mMainActivity, boolean muteAudo, boolean muteVideo, final VideoAudioStateListener listener) {
        // The audio and camera switches start from the given mute states. The dialog cannot be
        // cancelled, so one of the two buttons must close it.
        final RemindSettingDialog remindSettingDialog = new RemindSettingDialog.Builder()
                .setTitle(mMainActivity.getString(R.string.string_set_default_meeting))
                .setAudioState(muteAudo)
                .setCameraState(muteVideo)
                .setSecondButton(mMainActivity.getString(R.string.str_no_set_now))
                .setPrimaryButton(mMainActivity.getString(R.string.sure))
                .build();
        remindSettingDialog.setCancelable(false);
        remindSettingDialog.setOnDialogCallback(new RemindSettingDialog.OnDialogCallback() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                //确认
                CallPreferences.getInstance().setMuteVideo(remindSettingDialog.isMuteVideo());
                CallPreferences.getInstance().setMuteAudio(remindSettingDialog.isMuteAudio());
                CallPreferences.getInstance().setRemindSetting(UrlManager.getUserId(), true);
                if (listener != null)
                    listener.videoOrAudioState(remindSettingDialog.isMuteVideo(), remindSettingDialog.isMuteAudio(), true);
            }

            @Override
            public void onSecondButtonClicked(Button button) {
                // "Not now" passes on the switch states without saving them and sets the remind
                // flag to false. Unlike confirm, it notifies before writing. Both buttons pass
                // true as the third argument.
                if (listener != null)
                    listener.videoOrAudioState(remindSettingDialog.isMuteVideo(), remindSettingDialog.isMuteAudio(), true);
                CallPreferences.getInstance().setRemindSetting(UrlManager.getUserId(), false);

            }
        });
        if (!remindSettingDialog.isVisible() && !remindSettingDialog.isAdded()) {
            remindSettingDialog.showNow(mMainActivity.getSupportFragmentManager(), "showRemindSetDialog");
        }
    }

    public interface VideoAudioStateListener {
        void videoOrAudioState(boolean videoState, boolean audioState, boolean remind);
    }

    /**
     * 签到结果弹框
     */
    public static void showSignResultDialog(Activity activity, String title, long signLeftTime, String signTimeLeft, String signLocation) {
        // Height depends on the remaining time: 150dp when it is zero or negative, 170dp
        // otherwise.
        dismissCurrent();
        dialog = new Dialog(activity, R.style.SignDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = DensityUtils.dpToPx(280);
        if (signLeftTime <= 0) {
            layoutParams.height = DensityUtils.dpToPx(150);
        } else {
            layoutParams.height = DensityUtils.dpToPx(170);
        }
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        window.setContentView(R.layout.dialog_alert_sign_result);

        TextView tv_title = (TextView) window.findViewById(R.id.title);
        tv_title.setText(title);

        TextView tv_sign_left_time = (TextView) window.findViewById(R.id.sign_time_left);
        // The time row is hidden only when signLeftTime is exactly 0.
        if (signLeftTime == 0) {
            tv_sign_left_time.setVisibility(View.GONE);
        } else {
            tv_sign_left_time.setVisibility(View.VISIBLE);
            try {
                // signTimeLeft is a format pattern that receives the time as "HH:mm:ss" and is
                // then parsed as HTML. A ParseException is only printed, which leaves the row's
                // layout text in place.
                tv_sign_left_time.setText(Html.fromHtml(String.format(signTimeLeft, DateUtils.longToString(signLeftTime, "HH:mm:ss"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        TextView tv_location = (TextView) window.findViewById(R.id.content);
        if (!TextUtils.isEmpty(signLocation)) {
            if (Build.VERSION.SDK_INT >= 24) {
                tv_location.setText(Html.fromHtml(signLocation, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tv_location.setText(Html.fromHtml(signLocation));
            }
        }


        View button = window.findViewById(R.id.btn_sure);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Back presses go to the default handling, which does nothing because the dialog cannot be
        // cancelled. Only the OK button closes it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    return false;
                }
            }
        });


        // A 5-second CountDownHelper with empty callbacks is stored and started here.
        // dismissCurrent is what cancels it.
        countdown = new CountDownHelper(5 * 1000, new CountDownHelper.CountDownCallback() {
            @Override
            public void onTick2(long millisUntilFinished) {

            }

            @Override
            public void onFinish2() {

            }
        });
        countdown.start();
    }

    public interface PermissionOptionListener {
        void onOptionSelected(int position);
    }

    public static void showPermissionDialog(final Activity context, final PermissionOptionListener listener) {
        // Kept in a local variable rather than the shared field, so dismissCurrent neither closes
        // this dialog nor is called by it.
        final Dialog dialog = new Dialog(context, R.style.PermissionDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = DensityUtils.dpToPx(360);
        layoutParams.height = DensityUtils.dpToPx(320);
        layoutParams.gravity = 8;
        window.setAttributes(layoutParams);

        window.setContentView(R.layout.dialog_alert_req_permission);

        TextView action_settings = (TextView) window.findViewById(R.id.action_settings);
        action_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 0 is the settings action and option 1 is sharing now. Both close the
                // dialog before calling the listener.
                dialog.dismiss();
                listener.onOptionSelected(0);

            }
        });

        TextView now_sharing = (TextView) window.findViewById(R.id.now_sharing);

        TextView content_tip = (TextView) window.findViewById(R.id.content_tip);
        content_tip.setText(Html.fromHtml(context.getString(R.string.sharescreen_tips1)));
        TextView content_tip1 = (TextView) window.findViewById(R.id.content_tip1);
        content_tip1.setText(Html.fromHtml(context.getString(R.string.sharescreen_tips2)));
        TextView content_tip2 = (TextView) window.findViewById(R.id.content_tip2);
        content_tip2.setText(Html.fromHtml(context.getString(R.string.sharescreen_tips3)));
        TextView content_tip3 = (TextView) window.findViewById(R.id.content_tip3);
        content_tip3.setText(Html.fromHtml(context.getString(R.string.sharescreen_tips4)));


        now_sharing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onOptionSelected(1);
            }
        });

        CheckBox notips_checkbox = (CheckBox) window.findViewById(R.id.no_tips_checkbox);
        notips_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverted on purpose by the code: checking "no tips" stores false for the shown
                // flag, and unchecking stores true.
                SharedPrefsUtil.getInstance().setFloatingDialogShown(context, !isChecked);
            }
        });

        // Back is consumed even though the dialog can be cancelled, so only a touch outside
        // cancels it. The cancel listener then dismisses it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @param signLeftTime 签到剩余时间
     */
    public static void showSignDialog(final Activity activity, final int type, String title, String content, String signLeftTime, int signTimeLeft, int okButString, final SignDialogCallback callback) {
        dismissCurrent();
        dialog = new Dialog(activity, R.style.SignDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = DensityUtils.dpToPx(280);
        // Base heights are 150dp without a countdown and 170dp with one. An "en" locale overrides
        // them to 170dp and 182dp. Example: signTimeLeft 30 in English gives 182dp; 0 in another
        // language gives 150dp.
        if (signTimeLeft <= 0) {
            layoutParams.height = DensityUtils.dpToPx(150);
        } else {
            layoutParams.height = DensityUtils.dpToPx(170);
        }

        String language = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(language) && language.equals("en")) {
            if (signTimeLeft <= 0) {
                layoutParams.height = DensityUtils.dpToPx(170);
            } else {
                layoutParams.height = DensityUtils.dpToPx(182);
            }
        }

        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        window.setContentView(R.layout.dialog_alert_sign);


        ImageView img_close = (ImageView) window.findViewById(com.jalrovik.net.R.id.icon_close);
        img_close.setVisibility(View.VISIBLE);
        // The close icon dismisses the dialog and then calls close. The countdown is not cancelled
        // here; that happens in dismissCurrent or on confirm.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if(callback != null){
                    callback.close();
                }
            }
        });


        TextView tv_title = (TextView) window.findViewById(R.id.title);
        if (tv_title != null) {
            tv_title.setText(title);

        }

        final TextView tv_sign_left_time = (TextView) window.findViewById(R.id.sign_time_left);
        TextView tv_content = (TextView) window.findViewById(R.id.content);

        // The cast requires the content view's parent to be a LinearLayout. Any other parent
        // throws ClassCastException.
        LinearLayout.LayoutParams tv_content_params = (LinearLayout.LayoutParams) tv_content.getLayoutParams();
        // With no countdown the time row is hidden and the content gets a 16dp top margin.
        // Otherwise a 1dp margin keeps the content just under the time row.
        if (signTimeLeft <= 0) {
            tv_sign_left_time.setVisibility(View.GONE);
            tv_content_params.topMargin = DensityUtils.dpToPx(16);
            tv_content.setLayoutParams(tv_content_params);
        } else {
            tv_content_params.topMargin = DensityUtils.dpToPx(1);
            tv_content.setLayoutParams(tv_content_params);
            tv_sign_left_time.setVisibility(View.VISIBLE);
        }
        // The HTML time text is set even when the row is hidden.
        if (Build.VERSION.SDK_INT >= 24) {
            tv_sign_left_time.setText(Html.fromHtml(signLeftTime, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_sign_left_time.setText(Html.fromHtml(signLeftTime));
        }
        tv_content.setText(content);

        final Button button = (Button) window.findViewById(R.id.btn_sure);
        // okButString is a string resource id, so this calls the setText(int) overload.
        button.setText(okButString);

        // The helper receives the time view, the type and the duration in milliseconds; 30 seconds
        // becomes 30000.
        countdown = new CountDownHelper(tv_sign_left_time, type, signTimeLeft * 1000);
        countdown.start();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is cancelled before the dialog closes, and the button is disabled
                // before onConfirm runs. A repeated tap therefore cannot confirm twice.
                if (countdown != null) {
                    countdown.cancel();
                }
                dialog.dismiss();
                button.setEnabled(false);
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed, so only the close icon or the confirm button ends this
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
