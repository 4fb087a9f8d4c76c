/*
 * Static helpers for the app: masking and checking phone numbers, shortening text, opening crop
 * screens, watermarking and saving bitmaps, and producing a device id. The two crop launchers
 * share the request code PHOTO_REQUEST_CUT. The bitmap saver writes into one folder resolved when
 * the class loads. getSerialNumber reads and writes the device id kept in AppConfigPreference, so
 * once a value is stored, later calls return it without probing the device again.
 */
package com.valvirex.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valvirex.android.activity.CropActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.NewCropActivity;
import com.valvirex.android.preferences.AppConfigPreference;
import com.jalrovik.util.image.BitmapUtil;

import java.io.File;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用方法类.
 */
public class CommonUtils {

    /**
     * Request codes for startActivityForResult, matched by the calling Activity in its result
     * callback; only PHOTO_REQUEST_CUT is used here.
     */
    public final static int PHOTO_REQUEST_CAREMA = 1;
    public final static int PHOTO_REQUEST_GALLERY = 2;
    public final static int PHOTO_REQUEST_CUT = 3;

    private static final String TAG = "CommonUtils";

    private static final String mFilePrefix = "valvirex";

    private static final String mFileSuffix = ".jpg";

    /**
     * Resolved once when the class loads, as a folder named "valvirex" in the public external
     * storage root.
     */
    private static final File mImageFolder = Environment.getExternalStoragePublicDirectory(mFilePrefix);

    /**
     * 模糊显示手机号码格式
     */
    public static String blurPhone(String phone) {
        // Only the text after the first hyphen is used, so input without a hyphen gives an empty
        // string. Example: "86-13812345678" gives the 11-character tail "13812345678", which
        // becomes "138*****678". A null phone throws inside the try and also returns an empty
        // string.
        String strPhone = "";
        try {
            if (phone.contains("-")) {
                String tempStr = phone.substring(phone.indexOf("-") + 1);
                if (tempStr.length() >= 7) {
                    strPhone = tempStr.substring(0, 3) + "*****" + tempStr.substring(tempStr.length() - 3);
                } else {
                    strPhone = tempStr;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return strPhone;
    }

    /**
     * The crop result reaches the activity's onActivityResult under PHOTO_REQUEST_CUT, the same
     * code that cropJpegImage uses.
     */
    public static void cropJpeg(Activity activity, Uri uri, String imageType) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.setDataAndType(uri, imageType);
        activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    public static void cropJpegImage(Activity activity, Uri uri,String imageType) {
        Intent intent = new Intent(activity, NewCropActivity.class);
        intent.setDataAndType(uri, imageType);
        activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 超出范围显示省略号
     */
    public static String ellipsisEnd(final String src, final int max) {
        // The lookbehind keeps the first max - 3 characters and replaces the rest with "...".
        // Example: "abcdefghij" with max 8 becomes "abcde...". Strings shorter than max - 3 are
        // returned unchanged.
        final String regex = String.format(Locale.ENGLISH, "(?<=^.{%s}).*$", max - 3);
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        return src.replaceAll(regex, "...");
    }

    /**
     * 获取设备序列号
     */
    @SuppressLint("MissingPermission")
    public static String getSerialNumber(Context context) {
        // 优先读取本地保存的SN号
        String serialNo;
        // Sources are tried in order: stored id, IMEI, Build.SERIAL, stored OAID, ANDROID_ID, then
        // a random UUID.
        serialNo = AppConfigPreference.getInstance().getDeviceId();
        if (TextUtils.isEmpty(serialNo)) {
            // 尝试获取手机IMEI
            Object telephonyService = MobileApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE); //获取系统服务
            if (telephonyService instanceof TelephonyManager) {
                try {
                    // An IMEI is returned at once and is not saved, so it is read again on each
                    // call. A missing permission throws SecurityException, which is logged, and
                    // the code falls through to Build.SERIAL.
                    serialNo = ((TelephonyManager) telephonyService).getDeviceId(); //取出IMEI
                    if (!TextUtils.isEmpty(serialNo)) {
                        return serialNo;
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(serialNo)) {
                    AppConfigPreference.getInstance().setDeviceId(serialNo);
                    L.i(TAG, "SN deviceID（DEFAULFT）: " + serialNo);
                    return serialNo;
                } else {
                    // get serialNum from Build class
                    serialNo = Build.SERIAL;
                    if (!TextUtils.isEmpty(serialNo)
                            && !serialNo.equalsIgnoreCase("unknown")
                            && !serialNo.equalsIgnoreCase("unknow")) {
                        AppConfigPreference.getInstance().setDeviceId(serialNo);
                        L.i(TAG, "SN deviceID（SERIAL）: " + serialNo);
                        return serialNo;
                    } else {
                        String oaid = AppConfigPreference.getInstance().getOaid();
                        // The OAID is used only if it holds some character other than zero, hyphen
                        // or space.
                        if(!TextUtils.isEmpty(oaid) && isValidOaid(oaid)) {
                            serialNo = oaid;
                            L.i(TAG, "SN deviceID（OAID）: " + serialNo);
                        } else {
                            serialNo = Settings.Secure.getString(context.getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                            L.i(TAG, "SN deviceID（ANDROID ID）: " + serialNo);
                        }
                        // A random UUID is used only when both OAID and ANDROID_ID are empty. The
                        // setDeviceId call below stores whichever value was chosen.
                        if (TextUtils.isEmpty(serialNo)) {
                            // 没有获取到机器序列号则使用UUID
                            serialNo = UUID.randomUUID().toString();
                            L.i(TAG, "SN deviceID（UUID）: " + serialNo);
                        }
                        // 序列号保存到本地
                        AppConfigPreference.getInstance().setDeviceId(serialNo);
                    }
                }
            }
        }

        L.i(TAG, "SN deviceID: " + serialNo);
        return serialNo;
    }

    /**
     * 是否是合法的手机号码
     */
    public static boolean isPhone(String mobileNumber) {
        // Only strings of exactly 11 characters are matched, as a listed three-digit prefix
        // followed by 8 digits. A null argument throws NullPointerException.
        if (mobileNumber.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile(
                    "^((19[0-9])|(13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$");
            Matcher m = p.matcher(mobileNumber);
            return m.matches();
        }
    }

    /**
     * 判断oaid是否合法
     */
    private static boolean isValidOaid(String oaid) {
        // Example: "0000-0000" returns false; "0000-00a1" returns true at its first non-zero
        // character.
        char[] carray = oaid.replaceAll(" ", "").toCharArray();
        for (char c : carray) {
            if (c != '0' && c != '-') {
                return true;
            }
        }
        return false;
    }

    /**
     * 在源图片上画入水印, 居中或位于左下角
     */
    public static Bitmap toConformBitmap(Bitmap src, Bitmap watermark, boolean isCenter) {
        if (src == null || watermark == null) {
            return null;
        }

        // The output always has the source's size, so any part of the watermark outside it is
        // clipped. Example: for a 1000x800 source and a 200x100 watermark, the watermark is drawn
        // at (400, 350) when centered, or at (0, 700) in the bottom-left corner.
        int w = src.getWidth();
        int h = src.getHeight();
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();
        // 创建一个和源图片一样大的新图片
        Bitmap icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        // 在 0，0坐标开始画入src
        canvas.drawBitmap(src, 0, 0, null);
        if (isCenter) {
            // 在src的中心位置开始画入水印
            canvas.drawBitmap(watermark, w / 2 - ww / 2,
                    h / 2 - wh / 2, null);
        } else {
            // 在src的左下角画入水印
            canvas.drawBitmap(watermark, 0, h - wh, null);
        }

        // 保存
        canvas.save();
        // 存储
        canvas.restore();
        return icon;
    }

    /**
     * 将位图保存在本地
     */
    public static String writeBitmapToGallery(final Context context, final Bitmap bitmap) {
        // The folder is made with mkdir, so its parent must already exist. A plain file with the
        // folder's name is deleted first. If the folder can't be made, the method writes nothing
        // and returns an empty string.
        boolean mkdirsResult = true;
        if (mImageFolder.exists()) {
            if (!mImageFolder.isDirectory()) {
                mImageFolder.delete();
                mkdirsResult = mImageFolder.mkdir();
            }
        } else {
            mkdirsResult = mImageFolder.mkdir();
        }
        if (!mkdirsResult) {
            return "";
        }
        // Names are "valvirex" plus the current milliseconds plus ".jpg". The returned path is the
        // target given to BitmapUtil.
        String title = mFilePrefix + System.currentTimeMillis() + mFileSuffix;
        File file = new File(mImageFolder, title);
        BitmapUtil.writeBitmapToGallery(context, bitmap, file);
        return file.getPath();
    }
}
