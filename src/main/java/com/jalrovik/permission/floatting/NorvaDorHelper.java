package com.jalrovik.permission.floatting;

/**
 * NorvaDor under the name the float window screens use.
 */
public class NorvaDorHelper extends NorvaDor {

    private NorvaDorHelper() {
    }

    public static NorvaDorHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final NorvaDorHelper INSTANCE = new NorvaDorHelper();
    }
}
