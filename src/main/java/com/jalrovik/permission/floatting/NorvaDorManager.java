package com.jalrovik.permission.floatting;

/**
 * NorvaDor under the name the call repository uses.
 */
public class NorvaDorManager extends NorvaDor {

    private NorvaDorManager() {
    }

    public static NorvaDorManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final NorvaDorManager INSTANCE = new NorvaDorManager();
    }
}
