/*
 * Starts the RTC engine's crypto setup for this device and records whether it succeeded. The
 * engine gets the id from CommonUtils.getSerialNumber, plus JSON holding the server host, the
 * crypto file folder and the package name.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.log.L;

import com.valvirex.android.preferences.CallPreferences;
import com.jalrovik.util.file.FileManager;

import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.InternalEngineProvider;
import io.jalrovik.rtc.internal.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import common.ServerConfig2;

public class CryptoInitUtils {
    private static final String TAG = "CryptoInitUtils";
    public static void cryptoInit(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("host", ServerConfig2.getHost());
        params.put("wstPath", FileManager.getCryptoFileDir(context).getAbsolutePath());
        params.put("packageName",context.getPackageName());

        InternalEngineProvider.getEngine().cryptoInit(CommonUtils.getSerialNumber(context), GsonUtils.toJson(params), "", new XYRTCEngineEx.Callback() {
            @Override
            public void onCryptoInitResult(boolean result) {
                super.onCryptoInitResult(result);
                L.i(TAG,"onCryptoInitResult: "+result);
                // Each reported result, true or false, overwrites the stored flag, so readers of
                // CallPreferences see the latest outcome.
                CallPreferences.getInstance().setCryptoInitResult(result);
            }
        });
    }
}
