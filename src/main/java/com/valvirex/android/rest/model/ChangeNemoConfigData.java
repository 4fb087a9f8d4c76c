package com.valvirex.android.rest.model;

/**
 * Device settings changed from elsewhere, sent as name/value pairs.
 */
public class ChangeNemoConfigData {

    /**
     * One changed setting, e.g. name "enableAutoRecord" or "nemoType".
     */
    public static class KVConfig {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
