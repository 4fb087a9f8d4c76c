/*
 * Maps a JSON response envelope (code, msg, success and a nested FileDueData payload) onto plain
 * fields through Gson annotations. Static helpers parse one object or a list, either from a whole
 * string or from the value under one key of a JSON object. FileDueManager reads success and data
 * to decide whether to report a count and show a dialog.
 */
package com.valvirex.android.manager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字段或类对应注解来自GSON
 **/
public class FileDueDataBean {

    @SerializedName("data")
    public FileDueData data;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    /**
     * FileDueManager acts on a response only when this is true and data is non-null.
     */
    @SerializedName("success")
    public boolean success;



    public static List<FileDueDataBean> parseList(String content) {
        Type listType = new TypeToken<ArrayList<FileDueDataBean>>() {}.getType();
        return new Gson().fromJson(content, listType);
    }

    /**
     * org.json reads the value under key as text, and Gson then parses that text again. A
     * JSONException, from malformed content or a missing key, gives an empty list. A Gson parse
     * error is not caught and propagates to the caller.
     */
    public static List<FileDueDataBean> parseListFromKey(String content, String key) {
        JSONObject object = null;
        try {
            object = new JSONObject(content);
            Type listType = new TypeToken<ArrayList<FileDueDataBean>>() {}.getType();
            return new Gson().fromJson(object.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static FileDueDataBean parse(String content) {
        return new Gson().fromJson(content, FileDueDataBean.class);
    }

    /**
     * Unlike parseListFromKey, a JSONException here gives null rather than an empty result, so
     * callers must check for null.
     */
    public static FileDueDataBean parseFromKey(String content, String key) {
        JSONObject object = null;
        try {
            object = new JSONObject(content);
            return new Gson().fromJson(object.getString(key), FileDueDataBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String toString() {
        return "FileDueInfo{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", success=" + success +
                '}';
    }


    /**
     * name, count and cleanDays fill the due-file dialog text in that order. popupNotice decides
     * whether FileDueManager shows the dialog at all.
     */
    public static class FileDueData{

        @SerializedName("count")
        public int count;

        @SerializedName("cleanDays")
        public int cleanDays;

        @SerializedName("name")
        public String name;

        @SerializedName("popupNotice")
        public boolean popupNotice;

        @SerializedName("updateTime")
        public long updateTime;



        public static List<FileDueData> parseList(String content) {
            Type listType = new TypeToken<ArrayList<FileDueData>>() {}.getType();
            return new Gson().fromJson(content, listType);
        }

        /**
         * Follows the same key lookup and failure rules as the outer parseListFromKey, returning
         * an empty list on JSONException.
         */
        public static List<FileDueData> parseListFromKey(String content, String key) {
            JSONObject object = null;
            try {
                object = new JSONObject(content);
                Type listType = new TypeToken<ArrayList<FileDueData>>() {}.getType();
                return new Gson().fromJson(object.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public static FileDueData parse(String content) {
            return new Gson().fromJson(content, FileDueData.class);
        }

        /**
         * Returns null on JSONException, matching the outer parseFromKey.
         */
        public static FileDueData parseFromKey(String content, String key) {
            JSONObject object = null;
            try {
                object = new JSONObject(content);
                return new Gson().fromJson(object.getString(key), FileDueData.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public String toString() {
            return "DataInfo{" +
                    "count=" + count +
                    ", cleanDays=" + cleanDays +
                    ", name='" + name + '\'' +
                    ", popupNotice=" + popupNotice +
                    ", updateTime=" + updateTime +
                    '}';
        }
    }
}
