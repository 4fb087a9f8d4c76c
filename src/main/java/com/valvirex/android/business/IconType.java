/*
 * Maps a remote endpoint's integer type code, compared against RemoteType values, to a drawable
 * for its icon, and offers one predicate per category. getIcon tests the categories in a fixed
 * order and falls back to a generic icon for any code none of them match.
 */
package com.valvirex.android.business;

import androidx.annotation.DrawableRes;

import com.valvirex.android.R;

import io.jalrovik.rtc.internal.model.RemoteType;

public class IconType {

    @DrawableRes
    public static int getIcon(int type){
        if(isUser(type)){
            return R.drawable.ic_contact_detail_user_capture;
        }else if(isBruce(type)){
            return R.drawable.ic_me_small;
        }else if(isTVBox(type)){
            return R.drawable.ic_ce_small;
        }else if(isConference(type)){
            return R.drawable.ic_conference_pic;
        }else if(isGroup(type)){
            return R.drawable.ic_nemo_group;
        }else if(isH323(type)){
            return R.drawable.ic_h323_small;
        }
        return R.drawable.ic_nemo_circle_nemo;
    }

    /**
     * Four RemoteType values count as a user: SOFT, PEOPLE, DESK and WECHAT.
     */
    public static boolean isUser(int type) {
        return type == RemoteType.SOFT.getValue()
                || type == RemoteType.PEOPLE.getValue()
                || type == RemoteType.DESK.getValue()
                || type == RemoteType.WECHAT.getValue();
    }
    public static boolean isTVBox(int type) {
        return type == RemoteType.TVBOX.getValue();
    }
    /**
     * True for HARD, BROWSER, PSTN, SHTL and NEMONO. getIcon does not consult this check.
     */
    public static boolean isNemo(int type) {
        return type == RemoteType.HARD.getValue() ||
                type == RemoteType.BROWSER.getValue() ||
                type == RemoteType.PSTN.getValue() ||
                type == RemoteType.SHTL.getValue() ||
                        type == RemoteType.NEMONO.getValue();
    }
    public static boolean isBruce(int type) {
        return type == RemoteType.BRUCE.getValue();
    }
    public static boolean isConference(int type) {
        return type == RemoteType.CONFNO.getValue();
    }
    public static boolean isGroup(int type) {
        return type == RemoteType.GROUP.getValue();
    }
    public static boolean isH323(int type) {
        return type == RemoteType.H323.getValue();
    }

}
