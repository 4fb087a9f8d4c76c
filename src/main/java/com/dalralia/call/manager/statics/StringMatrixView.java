/*
 * Draws a table of strings: a heading row of column labels, then one row per map, with each cell's
 * text centered and cut short with an ellipsis to fit a fixed column width. setData stores the
 * columns and rows and requests layout. onMeasure then reads the layout margins, derives the
 * height from the row count and splits the width evenly across the columns. onDraw uses those
 * fields to paint a rounded background, dividers and text. Each column pairs a row-map key (first)
 * with its heading label (second); paints and font metrics are fixed once in every constructor.
 */
package com.dalralia.call.manager.statics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.valvirex.android.R;

import java.util.List;
import java.util.Map;

public class StringMatrixView extends View {

  // The maximum number of characters to perform text measurement on
  public static final int MAX_MEASURED_CHARS = 20;

  /**
   * Pixel radius used for both axes of the background's rounded corners.
   */
  public static final int CORNER_RADIUS = 10;

  public static final String ELLIPSIS = "...";
  /**
   * Drawn when a row map has no value, or a null one, for the column's key.
   */
  public static final String EMPTY_CELL_PLACEHOLDER = "----";

  @Nullable
  private List<Map<String, Object>> rows;
  @Nullable
  private List<Pair<String, String>> columns;

  private int columnWidth;
  private int marginLeft;
  private int marginTop;
  private int marginRight;
  private int marginBottom;

  /* initial mesurements */
  private float[] charWidths;
  private int ellipsisWidth;
  private int lineHeight;
  private Paint textPaint;

  private int dividerWidth;
  private int cellPadding; // equally divide padding to paddingTop and to paddingBottom

  private Paint dividerPaint; // use this to draw line
  private RectF scratchRect; // use this to draw line

  private Paint backgroundPaint;

  private int ascent;
  private int descent;

  public StringMatrixView(Context context) {
    super(context);
    initPaints(context);
  }

  public StringMatrixView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints(context);
  }

  public StringMatrixView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints(context);
  }

  /**
   * Measures at most MAX_MEASURED_CHARS characters, so a longer string always takes the ellipsis
   * branch even if it might fit. The text is centered by starting at xLeft + (maxWidth - textLen)
   * / 2; for example, maxWidth 100 and textLen 60 start the text 20 pixels into the cell.
   */
  private void drawFittedText(Canvas canvas, float yPos, int xLeft, String str, Paint paint, int maxWidth) {
    int nCharTotal = str.length();
    int nChars = Math.min(nCharTotal, MAX_MEASURED_CHARS);

    // getTextWidths returns how many characters it measured; charWidths has only
    // MAX_MEASURED_CHARS slots, which is why nChars is capped.
    int measured = paint.getTextWidths(str, 0, nChars, charWidths);
    int textLen = sumWidths(charWidths, measured);

    if (textLen > maxWidth || measured < nCharTotal) {
      // Too wide; clip to ellipsis
      int fittedTextLen = ellipsisWidth;

      // Trailing characters are dropped until the kept text plus the ellipsis fits. For example,
      // with maxWidth 100, ellipsisWidth 12 and twenty 10-pixel characters (textLen 200),
      // characters are removed until textLen is 80, keeping 8. If measured reaches 0, only the
      // ellipsis is drawn.
      while (measured > 0 && textLen > (maxWidth - fittedTextLen)) {
        textLen -= charWidths[--measured];
      }

      canvas.drawText(str.substring(0, measured).concat(ELLIPSIS),
              xLeft + (maxWidth - textLen) / 2, yPos, paint);

    } else {
      // Just right, center and draw
      canvas.drawText(str, xLeft + (maxWidth - textLen) / 2, yPos, paint);
    }
  }

  private void initPaints(Context context) {
    Resources res = context.getResources();

    // Create paint for text
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(res.getDimension(R.dimen.sp13));

    // Calculate width of ellipsis
    float[] ellipsisWidthBuffer = new float[3];
    textPaint.getTextWidths(ELLIPSIS, ellipsisWidthBuffer);
    // Cached once so that drawFittedText can reserve room for the ellipsis without measuring it on
    // every draw.
    ellipsisWidth = sumWidths(ellipsisWidthBuffer, 3);

    // Get font height
    Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
    descent = fmi.descent;
    ascent = fmi.ascent;
    // Font ascent is negative, so descent - ascent is the full line height; onDraw subtracts
    // ascent to move from the top of a cell to its baseline.
    lineHeight = descent - ascent;

    // Create paint for background
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(res.getColor(R.color.white_25));
    scratchRect = new RectF();

    // Pixels applied both above and below each line of text.
    cellPadding = 20;
    dividerWidth = 2;

    dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dividerPaint.setColor(res.getColor(R.color.black_20));
    dividerPaint.setStyle(Paint.Style.FILL);

    charWidths = new float[MAX_MEASURED_CHARS];
  }

  static int sumWidths(@NonNull float[] widthBuffer, int len) {
    float accum = 0;

    for (int i = 0; i < len; i++) {
      accum += widthBuffer[i];
    }

    // Truncates toward zero, so a total of 12.7 becomes 12.
    return Float.valueOf(accum).intValue();
  }

  @UiThread
  public void setData(@Nullable List<Pair<String, String>> c, @Nullable List<Map<String, Object>> r) {
      setData(c, r, false);
  }
  @UiThread
  public void setData(@Nullable List<Pair<String, String>> c, @Nullable List<Map<String, Object>> r, boolean ignoreContentEmpty) {
    columns = c;
    rows = r;

    // Re-measure the matrix view for the new data
    requestLayout();
    boolean contentEmpty = r == null || r.isEmpty();
    // With no data rows the view is set to GONE, unless ignoreContentEmpty keeps it visible with
    // just the heading row.
    setVisibility(contentEmpty && !ignoreContentEmpty? GONE : VISIBLE);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int availWidth = canvas.getWidth();
    int availHeight = canvas.getHeight();

    // One heading row plus the data rows
    int nColumn = columns != null ? columns.size() : 0;
    int nRows = (rows != null ? rows.size() : 0) + 1;

    // Fewer than two columns draws nothing at all, not even the background.
    if (nColumn <= 1 || nRows <= 0) {
      return;
    }

    // Draw background
    scratchRect.set(0, 0, availWidth, availHeight);
    canvas.drawRoundRect(scratchRect, CORNER_RADIUS, CORNER_RADIUS, backgroundPaint);

    float yPos;
    int xLeft;

    // Column headings
    yPos = marginTop + cellPadding - ascent;

    for (int i = 0; i < nColumn; i++) {
      xLeft = columnWidth * i + marginLeft;

      if (i != 0) {
        // Each column after the first gets a full-height vertical divider at its left edge.
        scratchRect.set(xLeft, 0, xLeft + dividerWidth, availHeight);
        canvas.drawRect(scratchRect, dividerPaint);
      }

      drawFittedText(canvas, yPos, xLeft, columns.get(i).second, textPaint, columnWidth);
    }

    // Subsequent rows
    yPos += descent;

    for (int r = 1; r < nRows; r++) {
      // Each row advances by padding, a divider, padding, ascent to the baseline and then descent.
      // This matches the lineHeight + 2 * cellPadding per row plus dividers that onMeasure
      // reserves.
      yPos += cellPadding;
      scratchRect.set(0, yPos, availWidth, yPos + dividerWidth);
      canvas.drawRect(scratchRect, dividerPaint);

      yPos += (dividerWidth + cellPadding - ascent);
      Map<String, Object> currRow = rows.get(r - 1);

      for (int c = 0; c < nColumn; c++) {
        xLeft = columnWidth * c + marginLeft;

        // The pair's first element is the key looked up in the row map.
        Object obj = currRow.get(columns.get(c).first);
        String value = obj == null ? EMPTY_CELL_PLACEHOLDER : String.valueOf(obj);

        drawFittedText(canvas, yPos, xLeft, value, textPaint, columnWidth);
      }

      yPos += descent;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    ViewGroup.LayoutParams params = getLayoutParams();

    if (params instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
      marginLeft = marginParams.leftMargin;
      marginTop = marginParams.topMargin;
      marginRight = marginParams.rightMargin;
      marginBottom = marginParams.bottomMargin;
    }

    // Heading row plus the data rows
    int nRows = 1;

    if (rows != null) {
      nRows += rows.size();
    }

    int nColumn = columns != null ? columns.size() : 0;
    int availWidth;
    int availHeight;

    // Derive height
    int dividerHeight = nRows > 0 ? dividerWidth * (nRows - 1) : 0;

    availHeight = marginTop + (lineHeight + cellPadding + cellPadding) * nRows + marginBottom + dividerHeight;

    // Derive width
    availWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

    setMeasuredDimension(availWidth, availHeight);
    // The margins are subtracted after the measured size is set. Integer division then drops any
    // remainder; for example, a width of 1000 with no margins and 3 columns gives columnWidth 333.
    availWidth = getMeasuredWidth() - marginLeft - marginRight;

    // With no columns the whole width is used, which avoids division by zero.
    columnWidth = nColumn > 0 ? availWidth / nColumn : availWidth;
  }
}
