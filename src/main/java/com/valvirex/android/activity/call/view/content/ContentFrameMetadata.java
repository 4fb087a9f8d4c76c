/*
 * A serializable description of one content frame: its sequence number, full width and height,
 * slice width and height, and a list of ContentSliceInfo entries. It is filled through setters, or
 * converted from an InternalContentFrameMetadata whose slices are a map from cell id to file name.
 * The copy constructor turns each map entry into one ContentSliceInfo, so callers work with a list
 * instead of the map.
 */
package com.valvirex.android.activity.call.view.content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ContentFrameMetadata implements Serializable {


    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -2891929702959990009L;
    private long seq;
    private int width;
    private int height;
    private int sliceWidth;
    private int sliceHeight;
    /**
     * Null after the no-arg constructor until setSlices is called. The numeric fields start at 0.
     */
    private ArrayList<ContentSliceInfo> slices;

    public ContentFrameMetadata() {

    }

    public int getHeight() {
        return height;
    }

    public long getSeq() {
        return seq;
    }

    public int getSliceHeight() {
        return sliceHeight;
    }

    public int getSliceWidth() {
        return sliceWidth;
    }

    public ArrayList<ContentSliceInfo> getSlices() {
        return slices;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setSliceHeight(int sliceHeight) {
        this.sliceHeight = sliceHeight;
    }

    public void setSliceWidth(int sliceWidth) {
        this.sliceWidth = sliceWidth;
    }

    public void setSlices(ArrayList<ContentSliceInfo> slices) {
        this.slices = slices;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "ContentFrameMetadata [seq=" + seq + ", width=" + width + ", height=" + height + ", sliceWidth=" + sliceWidth
                + ", sliceHeight=" + sliceHeight + ", slices=" + slices + "]";
    }

    public ContentFrameMetadata(InternalContentFrameMetadata copy) {
        seq = copy.getSeq();
        width = copy.getWidth();
        height = copy.getHeight();
        sliceWidth = copy.getSliceWidth();
        sliceHeight = copy.getSliceHeight();
        // A new list, so later changes to it do not touch the source's map. The source must have a
        // non-null slice map, because iterating a null map throws NullPointerException.
        slices = new ArrayList<ContentSliceInfo>();
        Map<Integer, String> slicesCopy = copy.getSlices();
        // The list follows the source map's iteration order. A map of {1:"x.png", 2:"y.png"}
        // yields two entries, each pairing a cell id with its file name.
        for (Map.Entry<Integer, String> entry : slicesCopy.entrySet()) {
            Integer cellId = entry.getKey();
            String fileName = entry.getValue();
            ContentSliceInfo info = new ContentSliceInfo();
            info.setCellId(cellId);
            info.setFileName(fileName);
            slices.add(info);
        }
    }
}
