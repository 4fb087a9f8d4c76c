/*
 * Tests that VersionStore keeps its value across a fresh MMKV.initialize, which stands for a
 * process restart, and that it moves an older SharedPreferences value into its store.
 */
package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import version.VersionStore;

/** Settings kept through MmkvProvider outlive the process and take over older SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
public class MmkvProviderTest {

    private Context context;

    @Before
    public void startApp() {
        context = RuntimeEnvironment.getApplication();
        MMKV.initialize(context);
    }

    @Test
    public void savedVersionIsReadAfterRestart() {
        new VersionStore(context).saveVersion(42);

        MMKV.initialize(context); // a new process: stores are read again from their files

        assertEquals(42, new VersionStore(context).getSavedVersion());
    }

    @Test
    public void olderSharedPreferencesMoveIntoTheStore() {
        // commit writes synchronously, so the value is present before VersionStore reads it.
        SharedPreferences old = context.getSharedPreferences("nemo.preference.app.AppUtils", 0);
        old.edit().putInt("version_code", 7).commit();

        // Reading the version moves the old entry, which then leaves the old preferences empty.
        assertEquals(7, new VersionStore(context).getSavedVersion());
        assertTrue(old.getAll().isEmpty());
        // Re-initializing shows the moved value was persisted by MMKV, not only held in memory.
        MMKV.initialize(context);
        assertEquals(7, new VersionStore(context).getSavedVersion());
    }
}
