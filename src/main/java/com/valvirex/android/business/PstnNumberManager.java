package com.valvirex.android.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.log.L;

import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.manager.UrlManager;

/**
 * Keeps the PSTN out-numbers of the current server config, so that they stay known on this
 * device after the config changes.
 */
public class PstnNumberManager {

    private static final String TAG = "PstnNumberManager";
    private static final String PREF_NAME = "pstn_numbers";
    private static final String KEY_OUT_NUMBERS = "pstnOutNumbers";

    private final Context context;

    public PstnNumberManager(Context context) {
        this.context = context;
    }

    /**
     * Stores the numbers of the config that UrlManager holds; without a config nothing is stored.
     */
    public void savePSTN() {
        NetServerConfig serverConfig = UrlManager.getServerConfig();
        if (serverConfig == null || context == null) {
            return;
        }
        L.i(TAG, "savePSTN: " + serverConfig.getPstnOutNumbers());
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(KEY_OUT_NUMBERS, serverConfig.getPstnOutNumbers()).apply();
    }
}
