/*
 * Converts bytes to and from Base64 text without line breaks, and an int to and from four bytes.
 */
package com.valvirex.android.utils;

import android.util.Base64;

import java.nio.ByteBuffer;

public class DecodeUtils {

	/**
	 * 获取base64编码
	 * @param data
	 * @return
	 */
	public static String base64Encode(byte[] data){
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] base64Decode(String data){
		return Base64.decode(data, Base64.NO_WRAP);
	}

	/**
	 * ByteBuffer is big-endian by default, so 1 becomes {0,0,0,1}, and byte2Int reads the first
	 * four bytes back in the same order.
	 */
	public static byte[] int2byte( int value){
		ByteBuffer byteBuffer = ByteBuffer.allocate(4);
		byteBuffer.putInt(value);
		return byteBuffer.array();
	}

	public static int byte2Int(byte[] data){
		ByteBuffer byteBuffer = ByteBuffer.wrap(data);
		return byteBuffer.getInt();
	}
}
