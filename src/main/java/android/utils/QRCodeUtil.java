/*
 * Builds QR code bitmaps with ZXing. Both encodeString methods pick a character set with
 * guessAppropriateEncoding. Each asks MultiFormatWriter for a square BitMatrix with no margin and
 * copies it into an ARGB_8888 bitmap. The first sizes the code from the screen and writes every
 * pixel; the second takes an explicit size and writes only the dark modules.
 */
package android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Util for creating QR code image
 */
public class QRCodeUtil {

  private static final int BLACK = 0xFF5F4139;
  private static final int WHITE = 0x00FFFFFF;
  private static final int PADDING_SIZE_MIN = 1;

  /**
   * Returns null for a null string or when ZXing rejects the input.
   */
  public Bitmap encodeString(Context context, String string) throws WriterException {


    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

    Display display = manager.getDefaultDisplay();

    Point p = new Point();
    display.getSize(p);

    int deviceWidth = p.x;
    int deviceHeight = p.y;

    int shortSize = (deviceWidth >= deviceHeight ? deviceHeight : deviceWidth);
    // On a 1080 x 1920 display, shortSize is 1080 and size is 540.
    int size = shortSize >> 1;// half of the shorter screen side

    // Checked only after the display lookup, so the context must be usable even for a null string.
    if (string == null) {
      return null;
    }
    String encoding = guessAppropriateEncoding(string);
    Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);

    if (encoding != null) {
      hints.put(EncodeHintType.CHARACTER_SET, encoding);
    }
    // A margin of 0 removes the quiet zone around the code, so any border has to come from the
    // layout.
    hints.put(EncodeHintType.MARGIN, 0);

    MultiFormatWriter writer = new MultiFormatWriter();

    BitMatrix result;
    try {
      result = writer.encode(string, BarcodeFormat.QR_CODE, size, size, hints);
    } catch (IllegalArgumentException iae) {
      // Unsupported format
      return null;
    }
    // The bitmap takes its dimensions from the matrix rather than from size.
    int width = result.getWidth();
    int height = result.getHeight();
    int[] pixels = new int[width * height];

    for (int y = 0; y < height; y++) {
      int offset = y * width;
      for (int x = 0; x < width; x++) {
        // Every pixel is written: set modules get BLACK and the rest get WHITE.
        pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(width, height,
            Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }


  public Bitmap encodeString(String string, int size) throws WriterException {
    if (string == null) {
      return null;
    }

    String encoding = guessAppropriateEncoding(string);
    Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);

    if (encoding != null) {
      hints.put(EncodeHintType.CHARACTER_SET, encoding);
    }
    hints.put(EncodeHintType.MARGIN, 0);

    MultiFormatWriter writer = new MultiFormatWriter();

    BitMatrix result;
    try {
      result = writer.encode(string, BarcodeFormat.QR_CODE, size, size, hints);
    } catch (IllegalArgumentException iae) {
      // Unsupported format
      return null;
    }
    int width = result.getWidth();
    int height = result.getHeight();
    int[] pixels = new int[width * height];

    boolean isInClothing = false;

    // Only set modules are written; the rest keep the array's zero, which ARGB_8888 shows as fully
    // transparent.
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        if (result.get(x, y)) {
          if (!isInClothing) {
            isInClothing = true;
          }
          pixels[y * width + x] = BLACK;
        }
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(width, height,
        Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }

  private static String guessAppropriateEncoding(CharSequence contents) {
    // Very crude at the moment
    for (int i = 0; i < contents.length(); i++) {
      // Any character above 0xFF selects UTF-8. "café" has none and returns null, so no
      // CHARACTER_SET hint is added and the writer's default applies; a single CJK character
      // selects UTF-8.
      if (contents.charAt(i) > 0xFF) {
        return "UTF-8";
      }
    }
    return null;
  }


}
