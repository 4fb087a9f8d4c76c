package com.valvirex.android.activity;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import stack.ActivityStack;

/**
 * The app's Application: the one process-wide instance that the managers, screens and services
 * reach through getInstance() and getContext().
 */
public class MobileApplication extends Application {

    private static MobileApplication instance;

    public static MobileApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        ActivityStack.register(this);
    }
}
