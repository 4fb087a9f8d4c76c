/*
 * Keeps one static user helper, one news helper and one system helper for the process, each
 * created lazily from the context given to init. init must run first; the create paths throw
 * IllegalStateException once the stored context has been collected. The user and news helpers are
 * bound to one user id each and are swapped when a different id is asked for, while release and
 * releaseNewsDB close them on request.
 */
package com.valvirex.android.db.helper;

import android.content.Context;
import android.log.L;

import java.lang.ref.WeakReference;

import net.sqlcipher.database.SQLiteDatabase;

public class DBManager {
    /**
     * Used with DB_KEY as the input to AesUtils.deCode, whose result MasterDBHelper passes as the
     * SQLCipher password.
     */
    public static String DB_ENCRYPTEDPWD = "YOUR_DB_ENCRYPTED_PASSWORD";
    public static String DB_KEY = "YOUR_DB_KEY";
    private static UserDBHelper databaseHelper;
    private static NewsDBHelper newsDBHelper;

    private static MasterDBHelper sysDbHelper;
    private static long cachedUserId;
    private static long cachedNewsUserId;
    /**
     * Held weakly so the manager does not keep the context alive. Once the context is cleared,
     * each create path throws.
     */
    private static WeakReference<Context> contextRef;

    public static void init(Context context) {
        contextRef = new WeakReference<Context>(context);
        // Loads the SQLCipher native libraries, which must happen before any of the encrypted
        // helpers opens a database.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * Asking for a different userId drops the current helper through releaseDBHelper and opens one
     * for the new user. cachedUserId tracks the user helper only; the news helper keeps its own id
     * in cachedNewsUserId.
     */
    public static synchronized UserDBHelper getDBHelper(long userId) {
        if (databaseHelper == null) {
            createDBHelper(userId);
        } else {
            if (cachedUserId != userId) {
                releaseDBHelper();
                createDBHelper(userId);
            }
        }
        L.i("databaseHelper:" + databaseHelper);
        return databaseHelper;
    }

    /**
     * Same swap rule as getDBHelper, keyed on cachedNewsUserId.
     */
    public static synchronized NewsDBHelper getNewsDBHelper(long userId) {
        if (newsDBHelper == null) {
            createNewsDBHelper(userId);
        } else {
            if (cachedNewsUserId != userId) {
                releaseNewsDBHelper();
                createNewsDBHelper(userId);
            }
        }
        L.i("newsDBHelper:" + newsDBHelper);
        return newsDBHelper;
    }

    private static synchronized void createDBHelper(long userId) {
        if (contextRef.get() != null) {
            databaseHelper = UserDBHelper.getHelper(contextRef.get(), userId);
            cachedUserId = userId;
            return;
        }
        throw new IllegalStateException("you must set context before you use database helper.");
    }

    private static synchronized void createNewsDBHelper(long userId) {
        if (contextRef.get() != null) {
            newsDBHelper = NewsDBHelper.getHelper(contextRef.get(), userId);
            cachedNewsUserId = userId;
            return;
        }
        throw new IllegalStateException("you must set context before you use database helper.");
    }

    public static synchronized MasterDBHelper getSysDbHelper() {
        if (sysDbHelper == null) {
            if (contextRef.get() != null) {

                sysDbHelper = MasterDBHelper.getHelper(contextRef.get());
            } else {
                throw new IllegalStateException("you must set context before you use database helper.");
            }
        }
        return sysDbHelper;
    }

    /**
     * Closes the user and system helpers only; the news helper is closed by releaseNewsDB.
     */
    public static synchronized void release() {
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        if (sysDbHelper != null) {
            sysDbHelper.close();
            sysDbHelper = null;
        }
    }

    public static synchronized void releaseNewsDB() {
        if (newsDBHelper != null) {
            newsDBHelper.close();
            newsDBHelper = null;
        }
    }

    /**
     * Calls resetTable on the outgoing helper and drops the reference, so getDBHelper can then
     * create one for the new user.
     */
    private static synchronized void releaseDBHelper() {
        if (databaseHelper != null) {
            databaseHelper.resetTable();
            databaseHelper = null;
        }

    }

    private static synchronized void releaseNewsDBHelper() {
        if (newsDBHelper != null) {
            newsDBHelper.resetTable();
            newsDBHelper = null;
        }

    }

    /**
     * True only after init and while the context is still reachable, which is the state the
     * getters need to avoid throwing.
     */
    public static boolean hasInited() {
        return contextRef != null && contextRef.get() != null;
    }

}
