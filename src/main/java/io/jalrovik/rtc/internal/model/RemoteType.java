/*
 * Lists kinds of remote call endpoint, each with a fixed int code, and maps codes and names back
 * to constants. Both lookups scan values() in order and fall back to HARD for anything unknown, so
 * they never return null and an unknown code or name counts as HARD.
 */
package io.jalrovik.rtc.internal.model;

import android.text.TextUtils;

public enum RemoteType {

    PEOPLE(0),      //人
    SOFT(1),        //软终端
    HARD(2),        //硬终端
    BROWSER(3),     //浏览器
    PSTN(4),        //电话
    DESK(5),
    H323(6),        //h323
    BRUCE(7),
    TVBOX(8),       //tvbox
    SHTL(9),
    WECHAT(10),     //wechat
    PSTNGW(11),     //pstnGW
    TEL(12),        //电话号码
    WEBRTC(13),
    /**
     * Codes jump from 13 to a descending block of 99, 98 and 97, so the values are not contiguous.
     */
    NEMONO(99),
    CONFNO(98),     //会议号码
    GROUP(97);      //群组

    private int type;

    RemoteType(int type) {
        this.type = type;
    }

    public static boolean isBruce(int type) {
        return BRUCE == valueOf(type);
    }

    /**
     * The name match is case-sensitive, so group in lower case gives false, as do null and empty
     * text.
     */
    public static boolean isGroup(String name) {
        if (TextUtils.isEmpty(name))
            return false;
        RemoteType remoteType = nameOf(name);
        return remoteType != null ? GROUP == remoteType : false;
    }

    public static boolean isH323(int type) {
        return H323 == valueOf(type);
    }

    public static boolean isPeople(int type) {
        return PEOPLE == valueOf(type);
    }

    public static boolean isTVBox(int type) {
        return TVBOX == valueOf(type);
    }

    public static RemoteType nameOf(String name) {
        RemoteType[] types;
        int i;
        int j;
        for (j = (types = values()).length, i = 0; i < j; ) {
            RemoteType type = types[i];

            if (type.name().equals(name)) {
                return type;
            } else {
                i++;
            }
        }
        return HARD;
    }

    public int getValue() {
        return type;
    }

    /**
     * Overloads the built-in valueOf(String), which throws for unknown names; this one returns
     * HARD instead, so valueOf(50) gives HARD.
     */
    public static RemoteType valueOf(int val) {
        RemoteType[] types;
        int i;
        int j;
        for (j = (types = values()).length, i = 0; i < j; ) {
            RemoteType type = types[i];
            if (type.type == val) {
                return type;
            } else {
                i++;
            }
        }
        return HARD;
    }
}
