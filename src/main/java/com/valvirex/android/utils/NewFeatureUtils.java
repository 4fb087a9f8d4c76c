/*
 * Records in a key-value store whether a new-feature notice is pending. checkPostAppUpgrade
 * compares the installed version code and a fixed revision with the values saved in
 * CallPreferences. When the count store has no non-negative count, or on an upgrade, it writes the
 * newfeature flag, saves the new version and revision and clears the has-new-version preference.
 * An instance then reads the flag with hasNewFeature and marks it read with updateNewfeature2Read.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.log.L;
import android.utils.VersionUtil;

import com.valvirex.android.preferences.CallPreferences;

import storage.MmkvProvider;

public class NewFeatureUtils {

    private static final String TAG = "NewFeature";
    /**
     * Also the default that hasNewFeature reads when nothing is stored.
     */
    private static final int HAS_NEW_FEATURE = 0;
    private static final int NO_NEW_FEATURE = 1;
    /**
     * Value that checkPostAppUpgrade writes into the newfeature key.
     */
    private static final int WHETHER_HAS_NEWFEATURE_ON_CURRENT_VERSION = 1;
    private Context mContext;


    public NewFeatureUtils(Context context) {
        mContext = context;
    }

    public static void checkPostAppUpgrade(Context context) {
        int newVersion = VersionUtil.getAppVersionCode(context);
        int oldVersion = CallPreferences.getInstance().getLastVersionCode();
        int oldRevision = CallPreferences.getInstance().getLastRevision();
        // Compared with the saved revision only when the version codes are equal.
        int newRevision = 18534;
        L.i(TAG, "oldVersion: " + oldVersion + ", newVersion: " + newVersion + ", oldRevision: " + oldRevision + ", newRevision:" + newRevision);
        // A count below zero, including the -1 default when none is stored, takes the same update
        // path without comparing versions; this method never writes the count.
        if(MmkvProvider.getStore(context,"count").getInt("count",-1)<0){
            setNewFeature(context, WHETHER_HAS_NEWFEATURE_ON_CURRENT_VERSION);
            CallPreferences.getInstance().setLastVersionCode(newVersion);
            CallPreferences.getInstance().setLastRevision(newRevision);
            CallPreferences.getInstance().setHasNewVersion(false);
        }else if (newVersion > oldVersion || (newVersion == oldVersion && newRevision > oldRevision)) {
            setNewFeature(context, WHETHER_HAS_NEWFEATURE_ON_CURRENT_VERSION);
            CallPreferences.getInstance().setLastVersionCode(newVersion);
            CallPreferences.getInstance().setLastRevision(newRevision);
            CallPreferences.getInstance().setHasNewVersion(false);
        }
    }

    /**
     * Shares the store name and key "newfeature" with hasNewFeature.
     */
    private static void setNewFeature(Context context, int type) {
        MmkvProvider.getStore(context,"newfeature").edit().putInt("newfeature", type).apply();
    }

    public boolean hasNewFeature() {
        // True while the stored value is 0 or nothing has been stored yet.
        return MmkvProvider.getStore(mContext,"newfeature").getInt("newfeature", HAS_NEW_FEATURE) == HAS_NEW_FEATURE;
    }

    public void updateNewfeature2Read() {
        setNewFeature(mContext, NO_NEW_FEATURE);
    }
}
