package com.valvirex.android.net.bean;

/**
 * Reply of ending a meeting for everyone. It is passed on to the screens as it came; none of its
 * contents is read yet.
 */
public class OverMeetingResponse {
}
