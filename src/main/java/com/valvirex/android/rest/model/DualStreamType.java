/*
 * Int codes for the kind of secondary stream: content, media, external stream, picture or none,
 * numbered 0 to 4.
 */
package com.valvirex.android.rest.model;

public class DualStreamType {
	public static final int DUAL_STREAM_TYPE_CONTENT	= 0;
	public static final int DUAL_STREAM_TYPE_MEDIA		= 1;
	public static final int DUAL_STREAM_TYPE_EXSTREAM	= 2;
	public static final int DUAL_STREAM_TYPE_PICTURE	= 3;
	public static final int DUAL_STREAM_TYPE_NONE = 4;
}
