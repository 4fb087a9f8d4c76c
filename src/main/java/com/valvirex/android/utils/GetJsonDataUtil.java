/*
 * Reads a text file from the app's assets into one string, appending its lines without line
 * separators.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IOException the trace is printed and whatever was read so far, possibly an
            // empty string, is returned instead of failing.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
