package com.valvirex.android.manager;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The language the app shows its texts in: the device's first language.
 */
public class LanguageManager {

    private static class InstanceHolder {
        private static final LanguageManager INSTANCE = new LanguageManager();
    }

    public static LanguageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LanguageManager() {
    }

    public Locale getAppLocale() {
        return Locale.getDefault();
    }

    /**
     * A context whose resources resolve in the app's language, for attachBaseContext.
     */
    public static Context wrapContext(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(getInstance().getAppLocale());
        return base.createConfigurationContext(configuration);
    }
}
