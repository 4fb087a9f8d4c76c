/*
 * Holds one drawn stroke: pen width, color, a cid string and its points in drawing order. Points
 * are appended one at a time, the line can be duplicated, and it turns itself into JSON through
 * JsonUtils.
 */
package com.dalralia.call.manager.whiteboard;

import android.graphics.Point;

import app.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注解线
 */
public class AnnotationLine {
    public int width; // 线宽度
    public int color; // 线颜色
    public String cid; // cid
    public boolean completed = false;
    public long seq; //序列
    public List<Point> points; //点

    public AnnotationLine(int width, int color, String cid) {
        this.width = width;
        this.color = color;
        this.cid = cid;
        this.points = new ArrayList<>();
    }

    /**
     * 添加point到线
     * @param p point
     */
    public void addPoint(Point p) {
        points.add(p);
    }

    /**
     * 做一份copy
     * @return copied annotationLine
     */
    public AnnotationLine copy() {
        // The copy gets width, color and cid plus the same Point objects in a new list; seq and
        // completed stay at their defaults.
        AnnotationLine line = new AnnotationLine(width, color, cid);
        line.points.addAll(points);
        return line;
    }

    /**
     * 转成json string
     * @return json string
     */
    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
