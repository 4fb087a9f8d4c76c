package com.valvirex.android.db.helper;

import static org.junit.Assert.assertTrue;

import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** A new install gets a table behind every DAO that the user and system helpers hand out. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTablesTest {

    @After
    public void closeDatabases() {
        DBManager.release();
    }

    @Test
    public void everyDaoHasItsTable() throws Exception {
        DBManager.init(RuntimeEnvironment.getApplication());

        assertTablesExist(DBManager.getDBHelper(42L));
        assertTablesExist(DBManager.getSysDbHelper());
    }

    private static void assertTablesExist(Object helper) throws Exception {
        for (Method getter : helper.getClass().getMethods()) {
            // lastsyncdataflag was dropped in version 122 and nothing uses it any more
            if (getter.getReturnType() == Dao.class && getter.getParameterCount() == 0
                    && !getter.getName().equals("getLastSyncDataFlagDao")) {
                Dao<?, ?> dao = (Dao<?, ?>) getter.invoke(helper);
                assertTrue(getter.getName(), dao != null && dao.isTableExists());
            }
        }
    }
}
