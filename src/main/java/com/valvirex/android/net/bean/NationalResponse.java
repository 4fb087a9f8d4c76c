package com.valvirex.android.net.bean;

/**
 * Reply of the national activity gift query. It is kept in the user preferences as it came; none
 * of its contents is read yet.
 */
public class NationalResponse {
}
