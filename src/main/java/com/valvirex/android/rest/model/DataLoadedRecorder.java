/*
 * Tracks which kinds of data have been loaded, as a set of int type codes. Each method is
 * synchronized on the instance, so marking, querying and clearing do not interleave on a shared
 * recorder.
 */
package com.valvirex.android.rest.model;

import java.util.HashSet;
import java.util.Set;

public class DataLoadedRecorder {

    public static final int CONTACT_LIST = 1;
    public static final int DEVICE_LIST = 2;
    public static final int RECORDING_FILES = 3;

    public static final int ALBUM_FANMILY = 4;


    /**
     * Set semantics make setLoaded idempotent: marking the same type twice leaves one entry. Any
     * int is accepted, not only the constants above.
     */
    private Set<Integer> loadedDataList;

    public DataLoadedRecorder() {
        loadedDataList = new HashSet<>();
    }

    public synchronized boolean getLoaded(int type) {
        return loadedDataList.contains(type);
    }


    /**
     * After reset, every type reads as not loaded until setLoaded marks it again.
     */
    public synchronized void reset(){
        loadedDataList.clear();

    }
    public synchronized void setLoaded(int type) {
        loadedDataList.add(type);
    }

}
