/*
 * Int codes 0 to 4 for dual stream kinds. NONE is 4, so an int field left at its default of 0
 * reads as CONTENT, not NONE.
 */
package com.dalralia.call.bean;

public class DualStreamType {
    public static final int DUAL_STREAM_TYPE_CONTENT = 0;
    public static final int DUAL_STREAM_TYPE_MEDIA = 1;
    public static final int DUAL_STREAM_TYPE_EXSTREAM = 2;
    public static final int DUAL_STREAM_TYPE_PICTURE = 3;
    public static final int DUAL_STREAM_TYPE_NONE = 4;

}
