/*
 * Opens the shared SQLCipher system database through OrmLite and keeps SystemTable rows per user
 * with active and last-login flags, plus welcome operations and country codes. One instance is
 * shared under a usage counter: each getHelper adds one and each close removes one, and only the
 * last close shuts the database and clears the instance. Login marks one user active and
 * last-logged-in, while logout leaves that user last-logged-in but inactive; getActiveUser and
 * getLastLoginUser read those flags back. When a read fails with an error naming encrypt and
 * sqlite_master, getActiveUser runs OldDBEncrypt on the system database and the user's databases
 * and retries.
 */
package com.valvirex.android.db.helper;

import android.content.Context;
import android.log.L;

import com.valvirex.android.db.OldDBEncrypt;
import com.valvirex.android.db.SystemTable;
import com.valvirex.android.db.po.CountryCode;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.android.utils.AesUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.sqlcipher.database.SQLiteDatabase;

public class MasterDBHelper extends OrmLiteSqliteOpenHelper {

    private static final String SYS_DB_NAME = "nemoappsys.db";

    /**
     * Schema version handed to the open helper. Raising it only reaches onUpgrade, which logs.
     */
    private static final int db_V = 155;
    /**
     * Counts getHelper calls not yet matched by close; the database is closed when it drops to 0.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);
    private static MasterDBHelper helper = null;

    private Dao<SystemTable, Long> systemTableDao;
    private Dao<WelcomeOperation, Long> welcomeOperationDao;
    private Dao<CountryCode, Long> countryCodeDao;

    private Context mContext;

    private long lastLoginId = -1;

    public MasterDBHelper(final Context context) {
        // The password is the AesUtils.deCode result of DBManager.DB_ENCRYPTEDPWD and DB_KEY. The
        // same value is passed to OldDBEncrypt in getActiveUser.
        super(context, SYS_DB_NAME, AesUtils.deCode(DBManager.DB_ENCRYPTEDPWD, DBManager.DB_KEY), null, db_V);
        this.mContext = context;
    }

    /**
     * Returns the shared instance, creating it on first use, and counts the caller, so every call
     * needs a matching close.
     */
    public static synchronized MasterDBHelper getHelper(final Context context) {
        if (helper == null) {
            helper = new MasterDBHelper(context);
        }

        usageCounter.incrementAndGet();
        return helper;
    }

    public void clearCountryCodeTable() {
        try {
            TableUtils.clearTable(getConnectionSource(), CountryCode.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {
        // Takes the class lock that getHelper also holds, so a new caller cannot pick up the
        // instance while the last close is tearing it down.
        synchronized (MasterDBHelper.class) {
            // Only the call that brings the counter to 0 closes the database and forgets the DAOs
            // and the instance, so the next getHelper builds a new one.
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                systemTableDao = null;
                welcomeOperationDao = null;
                helper = null;

            }
        }
    }

    public SystemTable getActiveUser() {
        L.i(">>getActiveUser");
        SystemTable user = null;
        try {
            // Takes the first row with active set; several active rows are not treated as an
            // error.
            List<SystemTable> users = getSystemTableDao().queryForEq("active", true);
            L.i(">>getActiveUser：" + users.size());
            if (users.size() >= 1) {
                user = users.get(0);
            }
        } catch (Exception se) {
            L.e("sql exception, ", se);
            String errorMessage = se.getMessage();
            // Only an exception whose message mentions both encrypt and sqlite_master starts the
            // migration; any other error leaves user null.
            if (errorMessage.contains("encrypt") && errorMessage.contains("sqlite_master")) {
                try {
                    // The system database goes through OldDBEncrypt first, with the same password,
                    // and then the active-user query is repeated.
                    OldDBEncrypt.encrypt(mContext, SYS_DB_NAME, AesUtils.deCode(DBManager.DB_ENCRYPTEDPWD,
                            DBManager.DB_KEY));
                    List<SystemTable> users = getSystemTableDao().queryForEq("active", true);
                    L.i(">>getActiveUser：" + users.size());
                    if (users.size() >= 1) {
                        user = users.get(0);
                    }
                    // the user databases can only be migrated when an active user is known
                    if (user != null) {
                        // File names are built from the user id, so user 42 gives 42_db.db and
                        // 42_news_db.db.
                        OldDBEncrypt.encrypt(mContext, user.getUserId() + "_db.db",
                                AesUtils.deCode(DBManager.DB_ENCRYPTEDPWD, DBManager.DB_KEY));
                        OldDBEncrypt.encrypt(mContext, user.getUserId() + "_news_db.db",
                                AesUtils.deCode(DBManager.DB_ENCRYPTEDPWD, DBManager.DB_KEY));
                    }
                } catch (IOException e) {
                    // A failure here is only printed; the method still returns whatever user it
                    // found before the failure, or null.
                    e.printStackTrace();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }
        L.i("<<getActiveUser:" + user);
        return user;
    }

    public List<CountryCode> getAllCountryCode() {
        // Null, not an empty list, when the query fails.
        List<CountryCode> countryCodes = null;
        try {
            countryCodes = getCountryCodeDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return countryCodes;
    }

    /**
     * Like the other DAO getters, the DAO is created on first use. On SQLException it logs and
     * returns null, and the next call tries again.
     */
    public Dao<CountryCode, Long> getCountryCodeDao() {
        if (countryCodeDao == null) {
            try {
                countryCodeDao = getDao(CountryCode.class);
            } catch (java.sql.SQLException se) {
                L.e("sql exception, ", se);
            }
        }
        return countryCodeDao;
    }

    public long getLastLoginId() {
        return lastLoginId;
    }

    public SystemTable getLastLoginUser() {
        L.i(">>getLastLoginUser");
        SystemTable user = null;
        try {
            // Yields a user only when exactly one row carries lastLoginUser; zero or several rows
            // give null. The DAO's object cache is cleared after the query.
            List<SystemTable> users = getSystemTableDao().queryForEq("lastLoginUser", true);
            getSystemTableDao().clearObjectCache();
            if (users != null && users.size() == 1) {
                user = users.get(0);
            }
        } catch (java.sql.SQLException se) {
            L.e("sql exception, ", se);
        }
        L.i(">>getLastLoginUser:" + user);
        return user;
    }

    public Dao<SystemTable, Long> getSystemTableDao() {
        if (systemTableDao == null) {
            try {
                systemTableDao = getDao(SystemTable.class);
            } catch (SQLException se) {
                L.e("sql exception, ", se);
            }
        }
        return systemTableDao;
    }

    public Dao<WelcomeOperation, Long> getWelcomeOperationDao() {
        if (welcomeOperationDao == null) {
            try {
                welcomeOperationDao = getDao(WelcomeOperation.class);
            } catch (SQLException se) {
                L.e("sql exception, ", se);
            }
        }
        return welcomeOperationDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connection) {
        try {
            // Creates all three tables on a fresh database. A failure is logged and any tables
            // after it are not created.
            TableUtils.createTable(connection, SystemTable.class);
            TableUtils.createTable(connection, WelcomeOperation.class);
            TableUtils.createTable(connection, CountryCode.class);
        } catch (SQLException e) {
            L.e("Unable to create datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connection, int oldVersion, int newVersion) {
        // Nothing is changed on upgrade; the existing tables are kept as they are.
        L.i("SharedDbHelper, upgrade database from version " + oldVersion + " to new "
                + newVersion);
    }

    public void saveAllCountryCode(List<CountryCode> codeList) {
        try {
            // The old codes are cleared before the new ones are inserted one by one. A failure
            // partway leaves the table partly filled, and a null list leaves it empty, with the
            // exception only printed.
            clearCountryCodeTable();
            Dao<CountryCode, Long> dao = getCountryCodeDao();
            for (CountryCode code : codeList) {
                dao.create(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserLoggedIn(long id) {
        try {
            L.i("setUserLoggedIn:userId:" + id);
            // set all to passive
            UpdateBuilder<SystemTable, Long> update = getSystemTableDao().updateBuilder();
            // This update has no where clause, so both flags are cleared on every row before the
            // chosen user is handled.
            update.updateColumnValue("active", false);
            update.updateColumnValue("lastLoginUser", false);
            update.update();

            // get the user
            List<SystemTable> users = getSystemTableDao().queryForEq("userId", id);
            // An id with no row gets a new row built by SystemTable(id); a known id has both flags
            // turned on again.
            if (users == null || users.size() == 0) {
                SystemTable user = new SystemTable(id);
                getSystemTableDao().create(user);
            } else {
                // else active it
                SystemTable user = users.get(0);
                user.setActive(true);
                user.setLastLoginUser(true);
                getSystemTableDao().update(user);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void setUserLogout(long userId) {
        try {
            L.i("setUserLogout:userId:" + userId);
            UpdateBuilder<SystemTable, Long> update = getSystemTableDao().updateBuilder();
            update.updateColumnValue("active", false);
            // Logout keeps lastLoginUser true for this user while active turns false.
            // getActiveUser no longer returns the user, but getLastLoginUser still can, as long as
            // no other row carries the flag.
            update.updateColumnValue("lastLoginUser", true);
            update.where().eq("userId", userId);
            update.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

}
