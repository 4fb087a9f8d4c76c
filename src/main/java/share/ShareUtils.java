package share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import com.valvirex.android.bean.VideoPlayerInfo;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * Hands meeting invitations and videos to the other apps of the phone: SMS, e-mail, WeChat and
 * WeCom (enterprise WeChat). WeChat and WeCom get the text through the system share intent, so
 * the user picks the chat there; when the app is not installed the system chooser is shown.
 */
public class ShareUtils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WECOM_PACKAGE = "com.tencent.wework";

    /**
     * The "shareCode" query parameter of a share url, or else its last path segment, so both
     * "https://h/s?shareCode=Ab12" and "https://h/s/Ab12" give "Ab12"; null for an empty url.
     */
    public static String getShareCode(String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return null;
        }
        Uri uri = Uri.parse(shareUrl);
        String code = uri.isHierarchical() ? uri.getQueryParameter("shareCode") : null;
        return TextUtils.isEmpty(code) ? uri.getLastPathSegment() : code;
    }

    public static String parseShareCode(String shareUrl) {
        return getShareCode(shareUrl);
    }

    public static void copyToClipboard(Context context, String text) {
        StringUtils2.copyToClipboard(text, context);
    }

    /**
     * Opens the SMS app with the text, addressed to phone when it is not empty. Throws
     * ActivityNotFoundException when the phone has no SMS app.
     */
    public static void shareBySms(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        start(context, intent);
    }

    public static void sendSms(Context context, String phone, String body) {
        shareBySms(context, phone, body);
    }

    /**
     * The body may hold HTML line breaks ("<br/>"), which the mail app gets as text lines.
     */
    public static void shareByEmail(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to == null ? "" : Uri.encode(to))));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(body == null ? "" : body, HtmlCompat.FROM_HTML_MODE_LEGACY));
        start(context, Intent.createChooser(intent, subject));
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        shareByEmail(context, to, subject, body);
    }

    /**
     * The text and the link, one per line.
     */
    public static void shareToEnterpriseWeixin(Context context, String text, String url) {
        shareText(context, WECOM_PACKAGE, text + "\n" + url);
    }

    public static void shareToQyweixin(Context context, String text, String url) {
        shareToEnterpriseWeixin(context, text, url);
    }

    /**
     * Shares the video's name and link. WeChat's own screen then offers both a chat and Moments,
     * so timeline and the thumbnail are not passed on.
     */
    public static void shareToWeixin(Activity activity, boolean timeline, VideoPlayerInfo videoPlayerInfo, Bitmap thumbnail) {
        shareText(activity, WECHAT_PACKAGE, videoPlayerInfo.getDisplayName() + "\n" + videoPlayerInfo.getVideoUrl());
    }

    public static void shareToWechat(Activity activity, boolean timeline, VideoPlayerInfo videoPlayerInfo, Bitmap thumbnail) {
        shareToWeixin(activity, timeline, videoPlayerInfo, thumbnail);
    }

    public static void shareVideo(Activity activity, boolean timeline, VideoPlayerInfo videoPlayerInfo, Bitmap thumbnail) {
        shareToWeixin(activity, timeline, videoPlayerInfo, thumbnail);
    }

    private static void shareText(Context context, String targetPackage, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(targetPackage);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, null);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
