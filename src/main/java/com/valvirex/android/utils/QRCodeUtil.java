/*
 * Turns a string into a QR code bitmap with ZXing's QRCodeWriter, then can stamp a logo over its
 * center. createQRImage encodes the text into a BitMatrix of the requested size. It copies each
 * module into a row-major ARGB pixel array as opaque black or white and builds the Bitmap from
 * that array. When a logo is given, it hands the bitmap to addLogo, which draws the logo scaled to
 * one fifth of the code's width. Empty text or a WriterException yields null.
 */
package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    private static final String TAG = "QRCodeUtil";

    /**
     * Returns null for a missing or zero-sized code, and the code unchanged for a missing or
     * zero-sized logo. Otherwise it returns a new bitmap, or null if drawing throws.
     */
    private static Bitmap addLogo(Bitmap qrBitmap,Bitmap logoBitmap){
        if (qrBitmap == null){
            return null;
        }
        if (logoBitmap == null){
            return qrBitmap;
        }
        int qr_width = qrBitmap.getWidth();
        int qr_height = qrBitmap.getHeight();
        int logo_width = logoBitmap.getWidth();
        int logo_height = logoBitmap.getHeight();
        if (qr_width == 0 || qr_height == 0){
            return null;
        }
        if (logo_width == 0 || logo_height == 0){
            return qrBitmap;
        }
        // This scale makes the logo one fifth of the code's width: a 500-pixel code and a
        // 200-pixel logo give 500/5/200 = 0.5, so the logo is drawn 100 pixels wide.
        float radio = 1.0f * qr_width / 5 / logo_width;
        Bitmap bitmap = Bitmap.createBitmap(qr_width, qr_height, Bitmap.Config.ARGB_8888);

        try {

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The scale is centered on the code's middle, and the logo is drawn at the offset that
            // would center it unscaled, so it stays centered after scaling. In the example above,
            // the logo placed at x = 150 ends up spanning 200 to 300.
            canvas.scale(radio, radio, qr_width / 2, qr_height / 2);
            canvas.drawBitmap(logoBitmap, (qr_width - logo_width) / 2, (qr_height - logo_height) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }
    public static Bitmap createQRImage(String url, final int widthPix,  final int heightPix, Bitmap logoBitmap) {
        try {
            if (url == null || "".equals(url)) {
                return null;
            }
            // 配置参数
            Map<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//容错级别 这里选择最高H级别
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);//生成图片
            int[] pixels = new int[widthPix * heightPix];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // The row-major index y * widthPix + x matches the stride widthPix passed to
                    // setPixels below. Set modules become opaque black and the rest opaque white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logoBitmap != null){
                bitmap = addLogo(bitmap, logoBitmap);
            }

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
