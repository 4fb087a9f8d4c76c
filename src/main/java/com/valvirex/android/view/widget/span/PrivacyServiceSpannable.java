/*
 * Builds the licence tip text with its service and privacy phrases made clickable. The constructor
 * finds each phrase in the tip string and covers it with an ItemClickSpan whose type chooses which
 * agreement page WebPageActivity opens. Each span also draws its phrase in the link colour without
 * an underline.
 */
package com.valvirex.android.view.widget.span;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.business.WebPageActivity;

public class PrivacyServiceSpannable extends SpannableStringBuilder {
    public PrivacyServiceSpannable(@NonNull Context context) {
        // The builder's contents are the same tip string that is searched below, so the found
        // positions line up with its text.
        super(context.getString(R.string.licence_tip_str));

        String serviceStr = context.getString(R.string.service_license);
        String privacyPolicyStr = context.getString(R.string.confirm_phone_privacy_policy);
        String text = context.getString(R.string.licence_tip_str);
        // Both phrases must occur in the tip string; indexOf gives -1 otherwise and the span range
        // would not be valid. Only the first occurrence of each is linked.
        int servicePosition = text.indexOf(serviceStr);
        int privacyPosition = text.indexOf(privacyPolicyStr);

        setSpan(new ItemClickSpan(context, ItemClickSpan.SERVICE_TYPE), servicePosition, servicePosition + serviceStr.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setSpan(new ItemClickSpan(context, ItemClickSpan.POLICY_TYPE), privacyPosition, privacyPosition + privacyPolicyStr.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Holds the context so it can start the page activity on click and look up the link colour
     * when drawing.
     */
    private static class ItemClickSpan extends ClickableSpan {

        public static final int POLICY_TYPE = 0x0;
        public static final int SERVICE_TYPE = 0x1;

        private int type;
        private Context context;

        public ItemClickSpan(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        private void goH5Page(String url) {
            Intent intent = new Intent(this.context, WebPageActivity.class);
            // The page URL and a marker naming the screen the link came from are passed as extras.
            intent.putExtra("webpageactivity.key.url", url);
            intent.putExtra("flag_intent_from", "ConfirmPhoneActivity");
            this.context.startActivity(intent);
        }

        private void handlePolicy() {
            goH5Page("https://cdn.vendor.example/agreement/privacy-agreement.html");
        }

        private void handleService() {
            goH5Page("https://cdn.vendor.example/agreement/service-agreement.html");
        }

        @Override
        public void onClick(@NonNull View view) {
            // Any type other than the two constants does nothing on click.
            switch (type) {
                case POLICY_TYPE:
                    handlePolicy();
                    break;

                case SERVICE_TYPE:
                    handleService();
                    break;
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ContextCompat.getColor(context, R.color.color_link));
            // Replaces ClickableSpan's default link look: a fixed link colour and no underline.
            ds.setUnderlineText(false);
        }
    }
}
