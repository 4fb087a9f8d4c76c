package io.jalrovik.rtc.internal.utils;

import app.json.JsonUtils;

/**
 * The SDK's name for the app's Gson helper: fromJson, fromJsonType and toJson are JsonUtils'.
 */
public class GsonUtils extends JsonUtils {
}
