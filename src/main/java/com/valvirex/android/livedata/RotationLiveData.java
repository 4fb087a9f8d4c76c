/*
 * Exposes whether the system auto-rotate setting is on by watching
 * Settings.System.ACCELEROMETER_ROTATION through a content observer that is registered only while
 * the LiveData is active. On each change the observer reads the setting and posts true when it
 * equals 1. No value is set until the first change is seen.
 */
package com.valvirex.android.livedata;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;

public class RotationLiveData extends MutableLiveData<Boolean> {
    private ContentResolver contentResolver;
    private RotationObserver rotationObserver;

    public RotationLiveData(Context context) {
        contentResolver = context.getContentResolver();
        // With a null handler, onChange is not delivered on the main thread, which is why the
        // observer uses postValue rather than setValue.
        rotationObserver = new RotationObserver(this, null);
    }

    @Override
    protected void onActive() {
        super.onActive();
        contentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
                , false, rotationObserver);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        contentResolver.unregisterContentObserver(rotationObserver);
    }

    private static class RotationObserver extends ContentObserver {
        private WeakReference<MutableLiveData<Boolean>> liveDataRef;

        public RotationObserver(MutableLiveData<Boolean> liveData, Handler handler) {
            super(handler);
            liveDataRef = new WeakReference<>(liveData);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            MutableLiveData<Boolean> liveData = liveDataRef.get();
            if (liveData != null) {
                // The cast relies on the constructor passing this RotationLiveData. A missing
                // setting reads as 0, which gives false.
                liveData.postValue(Settings.System.getInt(((RotationLiveData) liveData).contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
            }
        }
    }
}
