/*
 * Bottom sheet showing a meeting's room name, number, password and share link, with tappable copy
 * labels that put the number or link on the clipboard and show a toast. The constructor inflates
 * the layout and caches the views, the copy icon and both labels, so bindShareConf and
 * setDisplayNumber work right after construction, even before show. bindShareConf turns a
 * ShareConfResponse into text and appends the icon and a copy span to the number and link lines. A
 * display number set beforehand replaces the raw number both in the text and in what gets copied.
 * onStart expands the sheet and sizes the window by orientation through adjustWindow.
 */
package com.dalralia.call.dialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.utils.StringUtil;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.view.widget.span.CenterImageSpan;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalralia.call.bean.ShareConfResponse;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.toast.XYToast;

import java.lang.ref.WeakReference;

public class ConferenceDetailDialog extends BottomSheetDialog {
    private ConstraintLayout passwordLayout;
    private TextView roomNameView;
    private TextView numberView;
    private TextView passwordView;
    private TextView linkView;
    private ImageSpan copyIcon;
    private String copyNumberLabel;
    private String copyLinkLabel;
    private String displayNumber;

    public ConferenceDetailDialog(@NonNull Context context) {
        // Uses the transparent bottom sheet theme.
        this(context, R.style.BottomSheetTransparentDialog);
    }

    /**
     * Groups exactly ten characters as 3-3-4, so "0123456789" becomes "012 345 6789"; any other
     * length comes back unchanged, and a null argument throws on length().
     */
    private String formatRoomNumber(String confNo) {
        if (confNo.length() != 10) {
            return confNo;
        }
        String first = confNo.substring(0, 3);
        String second = confNo.substring(3, 6);
        String third = confNo.substring(6, 10);
        return first + " " + second + " " + third;
    }

    public void adjustWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Orientation is read on each call, so every call follows the current configuration.
        boolean portrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (portrait) {
            window.setGravity(Gravity.BOTTOM);
            // Portrait fills the width at the bottom, while landscape is 375 wide and centered
            // horizontally; both are 278 high, matching the peek height set in onStart.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(278.0F));
        } else {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setLayout(DensityUtils.dip2px(375.0F), DensityUtils.dip2px(278.0F));
        }
    }

    public void bindShareConf(ShareConfResponse response) {
        String number = response.getNumber();
        String password = response.getPassword();
        String url = response.getShareUrl();
        String roomName = response.getDisplayName();
        // An empty or null password hides the whole password row, and the value view is still set,
        // to "" in that case.
        passwordLayout.setVisibility(TextUtils.isEmpty(password)? View.GONE: View.VISIBLE);
        passwordView.setText(StringUtil.valueOrDefault(password, ""));
        roomNameView.setText(StringUtil.valueOrDefault(roomName, ""));
        //number
        if (TextUtils.isEmpty(number)) {
            // Without a response number there is no copy label; the display number is shown as
            // plain text if one is set.
            numberView.setText(TextUtils.isEmpty(displayNumber)? "": displayNumber);
        } else {
            // For example, number 0123456789 with no display number gives 0123456789, three
            // spaces, the icon drawn over one space, one more space, then the copy label, whose
            // click copies 0123456789.
            SpannableStringBuilder builder = new SpannableStringBuilder(TextUtils.isEmpty(displayNumber)? number : displayNumber);
            builder.append("   ");
            // The single space only gives the image span a place to draw the icon; the same span
            // instance serves both the number and the link line.
            builder.append(" ", copyIcon, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            builder.append(copyNumberLabel, new ShareNumberSpan(getContext(), TextUtils.isEmpty(displayNumber)? number : displayNumber), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            numberView.setText(builder);
            // ClickableSpan clicks fire only when the TextView has LinkMovementMethod set.
            numberView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        //link
        if (TextUtils.isEmpty(url)) {
            // Without a URL the line stays empty and has no copy label.
            linkView.setText("");
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(url);
            builder.append("   ");
            builder.append(" ", copyIcon, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(" ");
            builder.append(copyLinkLabel, new ShareLinkSpan(getContext(), url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkView.setText(builder);
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Stored for the next bindShareConf; if that has already run, a non-empty value replaces the
     * whole number line, copy label included, with plain text, while an empty value changes
     * nothing on screen.
     */
    public void setDisplayNumber(String displayNumber) {
        this.displayNumber = displayNumber;
        if (!TextUtils.isEmpty(displayNumber)) {
            numberView.setText(displayNumber);
        }
    }

    public static class ShareNumberSpan extends ClickableSpan {
        /**
         * Held weakly so text kept by the TextView does not keep the context alive; once the
         * context is gone, a click does nothing.
         */
        private WeakReference<Context> contextRef;
        private String number;

        public ShareNumberSpan(Context context, String number) {
            contextRef = new WeakReference<>(context);
            this.number = number;
        }

        @Override
        public void onClick(@NonNull View view) {
            Context context = contextRef.get();
            if (context != null) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // The clip label is empty and only the number is copied.
                    ClipData clip = ClipData.newPlainText("", number);
                    clipboard.setPrimaryClip(clip);
                }
                // The toast shows whenever the context is alive, even if no clipboard service was
                // returned.
                XYToast.showConferenceCopySuccessToast(context, R.string.str_conference_copy_number_success);
            }
        }


        /**
         * Overrides without calling super, so the default link color and underline are not
         * applied; the label gets a fixed color and a 12 size from DensityUtils.sp2px.
         */
        @SuppressLint("ResourceType")
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3876FF"));
            ds.setTextSize(DensityUtils.sp2px(12.0F));
        }
    }

    public static class ShareLinkSpan extends ClickableSpan {
        private WeakReference<Context> contextRef;
        private String shareLink;

        public ShareLinkSpan(Context context, String shareLink) {
            this.contextRef = new WeakReference<>(context);
            this.shareLink = shareLink;
        }

        @Override
        public void onClick(@NonNull View view) {
            Context context = contextRef.get();
            if (context != null) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("", shareLink);
                    clipboard.setPrimaryClip(clip);
                }
                XYToast.showConferenceCopySuccessToast(context, R.string.str_conference_copy_link_success);
            }
        }


        /**
         * Same styling as the number span.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3876FF"));
            ds.setTextSize(DensityUtils.sp2px(12.0F));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // The sheet container is looked up by an id from com.jalrovik.net.R; if it is not found,
        // the behavior is left as it is and only the window gets sized.
        FrameLayout view = findViewById(com.jalrovik.net.R.id.design_bottom_sheet);
        if (view != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
            // 3: expanded state
            behavior.setState(3);
            // Peek height matches the 278 window height set in adjustWindow.
            behavior.setPeekHeight(DensityUtils.dip2px(278.0F));
        }
        adjustWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public ConferenceDetailDialog(@NonNull Context context, int theme) {
        super(context, theme);
        // Back presses and outside taps both close the sheet.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View rootView = View.inflate(context, R.layout.layout_conference_detail, null);
        setContentView(rootView);
        roomNameView = rootView.findViewById(R.id.tv_meeting_room_name);
        numberView = rootView.findViewById(R.id.tv_meeting_number_value);
        passwordView = rootView.findViewById(R.id.tv_meeting_password_value);
        linkView = rootView.findViewById(R.id.tv_meeting_share_link_value);
        passwordLayout = rootView.findViewById(R.id.csl_room_password);
        // One icon span is created here and reused in the text of both the number and the link
        // line.
        copyIcon = new CenterImageSpan(context, R.drawable.ic_conference_detail_copy, 2);
        copyNumberLabel = context.getString(R.string.str_conference_copy_number);
        copyLinkLabel = context.getString(R.string.str_conference_copy_link);
    }
}
