package com.valvirex.android.net.bean;

/**
 * Reply of the entrance visibility query. It is passed on to the screens as it came; none of its
 * contents is read yet.
 */
public class EntranceResponse {
}
