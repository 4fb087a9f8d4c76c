/*
 * Holds three lists of strings, for GPUs, platforms and system versions, under a single android
 * entry. Both classes are marked @Keep so code shrinking does not remove or rename them or their
 * members. No matching logic lives here; the classes only store and print the lists.
 */
package com.dalralia.call.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VirtualBgBlackList {
    /**
     * The only entry. It is null until setAndroid is called, and then toString prints
     * android=null.
     */
    private BlackList android;

    public BlackList getAndroid() {
        return android;
    }

    public void setAndroid(BlackList android) {
        this.android = android;
    }

    @Override
    public String toString() {
        return "VirtualBgBlackList{" +
                "android=" + android +
                '}';
    }
    
    /**
     * Each list may be null or empty; this class never fills them.
     */
    @Keep
    public static class BlackList {
        private List<String> disableGPUs;
        private List<String> disablePlatform;
        private List<String> disableSystemVersion;

        public List<String> getDisableGPUs() {
            return disableGPUs;
        }

        public List<String> getDisablePlatform() {
            return disablePlatform;
        }

        public List<String> getDisableSystemVersion() {
            return disableSystemVersion;
        }

        public void setDisableGPUs(List<String> disableGPUs) {
            this.disableGPUs = disableGPUs;
        }

        public void setDisablePlatform(List<String> disablePlatform) {
            this.disablePlatform = disablePlatform;
        }

        public void setDisableSystemVersion(List<String> disableSystemVersion) {
            this.disableSystemVersion = disableSystemVersion;
        }

        @Override
        public String toString() {
            return "BlackList{" +
                    "disableGPUs=" + disableGPUs +
                    ", disablePlatform=" + disablePlatform +
                    ", disableSystemVersion=" + disableSystemVersion +
                    '}';
        }
    }
}
