/*
 * Provides static wrappers over Umeng's MobclickAgent.onEvent: a bare event id is sent as is, and
 * a single key/value pair is first wrapped in a map.
 */
package app.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEventWithValue(Context context, String eventId,
                                        String key, String value) {
        // A capacity of 4 is enough for the one entry this map ever holds.
        Map<String, String> map = new HashMap<String, String>(4);
        map.put(key, value);
        onEventWithMap(context, eventId, map);
    }

    public static void onEventWithMap(Context context, String eventId, Map<String, String> map) {
        // The application context is passed in place of the caller's context.
        MobclickAgent.onEvent(context.getApplicationContext(), eventId, map);
    }

}
