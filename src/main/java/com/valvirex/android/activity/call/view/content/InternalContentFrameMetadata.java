/*
 * Holds a frame's sequence, its full size, its slice size, and a map from cell id to slice file
 * name. Besides the empty constructor, two copy constructors build one from another instance or
 * from a ContentFrameMetadata, which turns that class's list of ContentSliceInfo into the map.
 * buildContentFrame fills one through the setters.
 */
package com.valvirex.android.activity.call.view.content;

import java.util.HashMap;

/**
 * Frame metadata with slice file names keyed by cell id.
 *
 */
public class InternalContentFrameMetadata {
    
    private long seq;
    private int width;
    private int height;
    
    private int sliceWidth;
    private int sliceHeight;
    
    /**
     * Maps cell id to slice file name. It is null until setSlices is called, and both copy
     * constructors need a non-null source map or list.
     */
    private HashMap<Integer, String> slices;
    
    
    public InternalContentFrameMetadata(){
        super();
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
    
    public HashMap<Integer, String> getSlices() {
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

    public void setSlices(HashMap<Integer, String> slices) {
        this.slices = slices;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "InternalContentFrameMetadata [seq=" + seq + ", width=" + width
                + ", height=" + height + ", sliceWidth=" + sliceWidth
                + ", sliceHeight=" + sliceHeight + ", slices=" + slices + "]";
    }

    public InternalContentFrameMetadata(InternalContentFrameMetadata src){
        super();
        
        this.seq = src.getSeq();
        this.width = src.getWidth();
        this.height = src.getHeight();
        
        this.sliceWidth = src.getSliceWidth();
        this.sliceHeight = src.getSliceHeight();
        
        // clone gives this object its own map holding the same entries, so later puts or removes
        // on either map do not affect the other.
        this.slices = (HashMap<Integer, String>) src.getSlices().clone();
        
    }
    
    
    public InternalContentFrameMetadata(ContentFrameMetadata src){
        super();
        
        this.seq = src.getSeq();
        this.width = src.getWidth();
        this.height = src.getHeight();
        
        this.sliceWidth = src.getSliceWidth();
        this.sliceHeight = src.getSliceHeight();
        
        // Turns the slice list into a map. If two slices share a cell id, put keeps the later file
        // name, so the map can hold fewer entries than the list.
        this.slices = new HashMap<Integer, String>(src.getSlices().size());
        for(ContentSliceInfo sliceInfo : src.getSlices()){
            this.slices.put(sliceInfo.getCellId(), sliceInfo.getFileName());
        }
        
    }
    
    
    
    
}
