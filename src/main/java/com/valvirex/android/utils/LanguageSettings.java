/*
 * A lazily created singleton that reports the language of the device's current configuration.
 */
package com.valvirex.android.utils;

import android.content.Context;

/**
 * The language code ("en", "zh", ...) the screens are shown in.
 */
public class LanguageSettings {

    /**
     * The JVM creates INSTANCE when getInstance first loads this class, once and thread-safely.
     */
    private static class InstanceHolder {
        private static final LanguageSettings INSTANCE = new LanguageSettings();
    }

    public static LanguageSettings getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LanguageSettings() {
    }

    public String getCurrentLanguage(Context context) {
        // Takes only the first, preferred locale.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
