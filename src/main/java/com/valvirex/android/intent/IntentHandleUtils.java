package com.valvirex.android.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valvirex.android.preferences.UserConfigPreferences;

/**
 * Hands the data of a link that opened the app (meetingapp://...?roomNumber=...&roomPwd=...) on
 * to the screen started next, as string extras under the link's parameter names.
 */
public class IntentHandleUtils {

    /** The scheme of the app's links, as in the calendar events CalendarReminderUtils writes. */
    public static final String SCHEME = "meetingapp";

    /** Link parameters that join a meeting. */
    private static final String[] JOIN_KEYS = {"roomNumber", "roomPwd", "virtualConferenceName", "username",
            "userpwd", "autoVideoMute", "autoAudioMute", "uid", "scheduleMeetingId", "quitWhenCallFinish"};

    /** Link parameters that log in with a token. */
    private static final String LOGIN_TOKEN = "loginToken";

    public static boolean isXySchema(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        return uri != null && SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * A link that carries a login token.
     */
    public static boolean isSchemaLogin(Intent intent) {
        return isXySchema(intent) && !TextUtils.isEmpty(intent.getData().getQueryParameter(LOGIN_TOKEN));
    }

    /**
     * The meeting screen opened while a call runs gets the extras and link of the intent that
     * reopened the app.
     */
    public static void packIntentData(Context context, Intent intent, Intent source) {
        if (source == null) {
            return;
        }
        if (source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        intent.setData(source.getData());
    }

    /**
     * Puts the link's join parameters on intent, with "anonymousCall" telling whether the user
     * joins without being logged in. False when the link names no room, and then nothing is put.
     */
    public static boolean packIntentData(Context context, Intent intent, Intent source, boolean anonymousCall) {
        if (!isXySchema(source) || TextUtils.isEmpty(source.getData().getQueryParameter("roomNumber"))) {
            return false;
        }
        Uri uri = source.getData();
        for (String key : JOIN_KEYS) {
            String value = uri.getQueryParameter(key);
            if (value != null) {
                intent.putExtra(key, value);
            }
        }
        intent.putExtra("anonymousCall", anonymousCall);
        return true;
    }

    /**
     * Puts every parameter of the link on intent (the token login's loginToken, loginPath,
     * withMcuDetect and loginType among them) and records whether this start is a token login.
     */
    public static void packSchemaWxLocalData(Context context, Intent intent, Intent source, boolean tokenLogin) {
        if (isXySchema(source)) {
            Uri uri = source.getData();
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
        UserConfigPreferences.getInstance().setSchemaTokenLogin(tokenLogin);
    }
}
