/*
 * Turns remote whiteboard line messages into AnnotationLine objects drawn on the PaletteView, and
 * turns local lines back into messages. One remote line can arrive split over several LineMessages
 * sharing a seq. The first point's w marks each piece as head (positive), middle (negative) or
 * tail (zero). Pieces collect in pendingLines until a closing piece arrives, and then the merged
 * line is parsed and drawn. Coordinates travel as thousandths of the view size and colors as
 * #RRGGBBAA strings.
 */
package com.dalralia.call.manager.whiteboard;

import android.graphics.Color;
import android.graphics.Point;
import android.log.L;
import android.util.LongSparseArray;

import androidx.annotation.Nullable;

import app.json.JsonUtils;

import com.valvirex.android.utils.CollectionUtils;
import com.dalralia.call.widget.annotation.PaletteView;

import io.jalrovik.rtc.model.annotation.LineMessage;

import java.util.List;

/**
 * 白板 Presenter
 */
public class PalettePresenter {
    private static final String TAG = "PalettePresenter";

    private PaletteView paletteView;
    /**
     * Set by setConnected and returned by isConnected; the message handling below does not read
     * it.
     */
    private boolean connected; //远程是否链接

    //待完成的线缓存
    private LongSparseArray<LineMessage> pendingLines;

    public PalettePresenter(PaletteView view) {
        paletteView = view;
        pendingLines = new LongSparseArray<>();
    }

    /**
     * 解析线到Point
     * @param message 线消息
     * @return 注解线
     */
    @Nullable
    private AnnotationLine parseLine(LineMessage message) {
        // A line needs at least two points, so a shorter list, or a null message or point list,
        // yields null.
        if (message == null || message.getP() == null || message.getP().size() < 2) {
            L.i("PalettePresenter", "not a complete line");
            return null;
        }

        String colorString;
        // Color and width come only from the first point; the c and w of later points are ignored
        // here.
        LineMessage.PointInfo pointInfo = message.getP().get(0);
        colorString = pointInfo.getC();

        // Nine characters means #RRGGBBAA, and moving the last pair to the front gives the
        // #AARRGGBB form Color.parseColor expects: #ff666680 becomes #80ff6666.
        if (pointInfo.getC().length() == 9) {  // 确保这里是带透明度
            //#RRGGBBAA -> #AARRGGBB
            colorString = String.format("#%s%s", pointInfo.getC().substring(7), pointInfo.getC().substring(1, 7));

        }
        // A two-character color string maps to fully transparent.
        if (pointInfo.getC().length() == 2) {
            colorString = "#00000000";
        }
        // Fallback kept when parsing throws, so a bad color string still draws in this default
        // color.
        int color = Color.parseColor("#2081bf");
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "parse color error, color:"+colorString+",msg:"+e.getMessage());
        }
        // Received widths are scaled by the view's rate and truncated: w 18 at rate 1.5 gives 27.
        int width = (int) (pointInfo.getW() * paletteView.getLineWidthRate());

        AnnotationLine line = new AnnotationLine(width, color, message.getCid());
        for (LineMessage.PointInfo info : message.getP()) {
            // Thousandths to pixels: x 500 on a 1080-wide view lands at 540.
            float x = info.getX() / 1000f * paletteView.getWidth();
            float y = info.getY() / 1000f * paletteView.getHeight();
            line.addPoint(new Point((int) x, (int) y));
        }
        return line;
    }

    /**
     * Builds #RRGGBBAA from an ARGB int. For an opaque color toHexString gives eight digits, and
     * substring(2) drops the alpha pair. The alpha suffix is chosen by width to match
     * PaletteViewHelper.applyPen: 30 gives 00, 18 gives 80, and anything else gives ff. For
     * example, 0xFFFF6666 at width 18 gives #ff666680.
     */
    private String toHexColor(int color, int width) {
        String hex = Integer.toHexString(color);
        if (color == 0) {
            hex = "00000000";
        }
        if(width==30){
            return "#"+hex.substring(2)+"00";
        }
        if(width==18){
            return "#"+hex.substring(2)+"80";
        }
        return "#"+hex.substring(2)+"ff";
    }

    public void handleLineStrings(List<String> lineStringMessages) {
        if (CollectionUtils.isEmpty(lineStringMessages)) {
            L.i(TAG, "messages is empty list");
            return;
        }
        for (String lineStringMessage : lineStringMessages) {
            LineMessage message = JsonUtils.fromJson(lineStringMessage, LineMessage.class);
            if (message != null) {
                handleLineMessage(message);
            }
        }
    }

    /**
     * 解析线消息
     * @param message 线消息
     */
    public void handleLineMessage(LineMessage message) {
        if (message == null || CollectionUtils.isEmpty(message.getP())) {
            L.i(TAG, "message is null or point is empty!");
            return;
        }

        // Pieces of one line share a seq, which keys the cache; every branch below uses this
        // lookup.
        LineMessage existMessage = pendingLines.get(message.getSeq());
        LineMessage.PointInfo pointInfo = message.getP().get(0);
        // A head whose last point already has w 0 is a whole line and is drawn without caching.
        // Otherwise it waits for more pieces, and a second head for a cached seq is dropped.
        if (pointInfo.getW() > 0) {  // 头消息
            LineMessage.PointInfo lastPoint = message.getP().get(message.getP().size() - 1);
            if (message.getP().size() >= 2 && lastPoint.getW() == 0) {
                AnnotationLine segment = parseLine(message);
                paletteView.drawRemoteLine(segment);
            } else {
                if (existMessage == null) {
                    pendingLines.put(message.getSeq(), message);
                } else {
                    L.i(TAG, "receive repeat line head , seq:" + message.getSeq());
                }
            }

        } else if (pointInfo.getW() < 0) { // 中消息
            LineMessage.PointInfo lastPoint = message.getP().get(message.getP().size() - 1);
            if (message.getP().size() >= 2 && lastPoint.getW() == 0) {
                // 最后一位，最后结束
                if (existMessage != null) {
                    // Points are appended to the cached message's own list. The merged line is
                    // drawn and its entry removed; a closing piece with no cached head is
                    // discarded.
                    existMessage.getP().addAll(message.getP());
                    if (message.getSeq() == existMessage.getSeq() && message.getId().equals(existMessage.getId())) {
                        existMessage.setCid(message.getCid());
                    }
                    AnnotationLine segment = parseLine(existMessage);
                    paletteView.drawRemoteLine(segment);
                    pendingLines.remove(message.getSeq());
                } else {
                    L.i(TAG, "receive not head foot line, seq:" + message.getSeq());
                }
            } else {
                // 中间消息
                if (existMessage != null) {
                    // A middle piece only extends the cached line; without a head it is discarded.
                    existMessage.getP().addAll(message.getP());
                } else {
                    L.i(TAG, "receive not head middle line, seq:" + message.getSeq());
                }
            }
        } else {  // 尾消息
            // A tail closes the line whatever its own point count, because parseLine checks the
            // merged list.
            if (existMessage != null) {
                existMessage.getP().addAll(message.getP());
                AnnotationLine segment = parseLine(existMessage);
                paletteView.drawRemoteLine(segment);
                pendingLines.remove(message.getSeq());
            } else {
                L.i(TAG, "receive not head foot line, seq:" + message.getSeq());
            }
        }
    }

    /**
     * 批量处理line
     *
     * @param messages 线列表
     */
    public void handleLineMessages(List<LineMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            L.i(TAG, "messages is empty list");
            return;
        }
        for (LineMessage message : messages) {
            handleLineMessage(message);
        }
    }

    public float getLineWidthRate() {
        return paletteView.getLineWidthRate();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    //设置线宽比例后重新应用当前笔宽
    public void setLineWidthRate(float rate) {
        paletteView.setLineWidthRate(rate);
        paletteView.setFrontPenWidth(paletteView.getFrontPenWidth());
    }

    /**
     * Produces one self-contained type 1 message in the format parseLine reads.
     */
    public LineMessage toLineMessage(AnnotationLine pdfLine) {
        LineMessage line = new LineMessage();
        line.setType(1);
        line.setCid(pdfLine.cid);
        for (int i = 0; i < pdfLine.points.size(); i++) {
            Point point = pdfLine.points.get(i);
            LineMessage.PointInfo pointInfo = new LineMessage.PointInfo();
            // Pixels to thousandths: x 540 on a 1080-wide view gives 500.
            pointInfo.setX((int) (point.x * 1000f / paletteView.getWidth()));
            pointInfo.setY((int) (point.y * 1000f / paletteView.getHeight()));

            // Only the first point carries color and width, which is where parseLine looks for
            // them.
            if (i == 0) {
                pointInfo.setC(toHexColor(pdfLine.color, pdfLine.width));
                pointInfo.setW(pdfLine.width);

            }

            // The last point gets w 0, so a receiver treats this message as a complete line and
            // draws it at once.
            if (i == pdfLine.points.size() - 1) {
                pointInfo.setW(0);
            }
            line.getP().add(pointInfo);
        }
        return line;
    }

}
