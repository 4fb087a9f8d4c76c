/*
 * Checks that Robolectric starts the app as MobileApplication with its package name, and that its
 * generated resources resolve.
 */
package com.valvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.valvirex.android.activity.MobileApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts through MobileApplication and its aapt-made resources reach it. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appResourcesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Valvirex", context.getString(R.string.app_name));
        assertEquals("com.valvirex.android", context.getPackageName());
        // assertSame requires MobileApplication's static context to be the very application
        // Robolectric created, not merely an equal one.
        assertSame(context, MobileApplication.getContext());
    }
}
