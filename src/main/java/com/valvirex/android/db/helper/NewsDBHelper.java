/*
 * Keeps one shared, per-user encrypted SQLite database, opened through OrmLite's SQLCipher helper,
 * that holds MessageData rows, and wraps each create, read, update and delete on them. Callers get
 * the instance from getHelper, which builds it on the first call and increments a usage counter.
 * Each close decrements that counter, and only the close that brings it to zero clears the cached
 * DAO and the singleton and then closes the database. Data methods other than cleanTable reach the
 * table through getMessageDao. Their SQLExceptions are caught and printed, so callers see null,
 * false, 0 or no effect instead of an exception.
 */
package com.valvirex.android.db.helper;

import android.content.Context;
import android.log.L;

import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.utils.AesUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.sqlcipher.database.SQLiteDatabase;

public class NewsDBHelper extends OrmLiteSqliteOpenHelper {
    private static String TAG = "newsDBHelper";
    /**
     * Schema version handed to the open helper. When it is above the stored version, the library
     * calls onUpgrade with the stored value as oldVersion, which is then checked against 142 and
     * 143.
     */
    private static final int db_V = 144;
    private static final String DB_SUFFIX = "_news_db.db";
    /**
     * Counts getHelper calls not yet matched by close; static, so one count covers the whole
     * process and decides which close really shuts the database.
     */
    private final static AtomicInteger usageCounter = new AtomicInteger(0);
    /**
     * The userId matters only while this is null: once an instance exists, getHelper returns it
     * whatever userId is passed, until resetTable clears it.
     */
    private static NewsDBHelper helper = null;
    /**
     * Built on first use by getMessageDao and dropped by resetTable, so a recreated helper never
     * reuses a DAO bound to a closed connection.
     */
    private Dao<MessageData, Long> mMessageDao;

    public NewsDBHelper(Context context, String dbName) {
        // The password argument is the value AesUtils.deCode produces from two DBManager
        // constants; it goes to the superclass together with the file name and db_V.
        super(context, dbName, AesUtils.deCode(DBManager.DB_ENCRYPTEDPWD, DBManager.DB_KEY), null, db_V);
    }

    /**
     * Synchronized on the class, so two threads cannot both see null and create two helpers.
     * Example: three calls leave usageCounter at 3, and three close calls are then needed before
     * the database closes.
     */
    public static synchronized NewsDBHelper getHelper(Context context,long userId) {
        if (helper == null) {
            helper = new NewsDBHelper(context, getUserNewsDbName(userId));
        }
        usageCounter.incrementAndGet();
        return helper;
    }


    public static String getUserNewsDbName(long userId) {
        // For example, userId 42 gives the file name "42_news_db.db".
        return userId + DB_SUFFIX;
    }


    public void cleanTable() {
        try {
            // Deletes every row but keeps the table and its schema; it uses the connection source
            // directly rather than the cached DAO.
            TableUtils.clearTable(getConnectionSource(), MessageData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void close() {
        // This is the same class lock getHelper takes, so no getHelper can run between the
        // decrement and the reset. Example: after two getHelper calls, the first close takes the
        // count from 2 to 1 and does nothing, and the second takes it to 0 and shuts down.
        synchronized (NewsDBHelper.class) {
            if (usageCounter.decrementAndGet() == 0) {
                // Reset before closing, so the next getHelper builds a fresh helper instead of
                // handing out this closed one.
                resetTable();
                super.close();
            }
        }
    }

    public void deleteNewsMessage(MessageData news) {
        try {
            getMessageDao().delete(news);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * One DAO call per element, so a failure on one message is caught on its own and the rest are
     * still deleted; deleteNewsMessageList instead sends the whole collection in a single call.
     */
    public void deleteNewsMessage(List<MessageData> news) {
        for (MessageData newsMessage : news) {
            deleteNewsMessage(newsMessage);
        }
    }

    public void deleteNewsMessageAll() {
        try {
            // A DeleteBuilder with no where clause matches, and so removes, every row in the
            // table.
            DeleteBuilder<MessageData, Long> deleteBuilder = getMessageDao().deleteBuilder();
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteNewsMessageById(long id) {
        try {
            getMessageDao().deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteNewsMessageList(List<MessageData> newsList) {
        try {
            getMessageDao().delete(newsList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a getDao failure the error is logged and null is returned; the field stays null, so the
     * next call tries again.
     */
    public Dao<MessageData, Long> getMessageDao() {
        if (mMessageDao == null) {
            try {
                mMessageDao = getDao(MessageData.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return mMessageDao;
    }


    public void insertNewsMessage(MessageData news) {
        try {
            getMessageDao().create(news);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            L.i(TAG, "onCreate NewsDBHelper : ");
            TableUtils.createTable(connectionSource, MessageData.class);
         } catch (SQLException e) {
            L.e("Unable to create datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        L.i(TAG, "upgrade database from version " + oldVersion + " to new " + newVersion);

        try {
            // The steps add up: from version 141 all three columns are added, from 142 only
            // showType, and from 143 nothing runs. Each new column gives existing rows the value
            // 0.
            if (oldVersion < 142) {
                // add column readStatus in message table
                String addNewColumn = "ALTER TABLE message ADD COLUMN `readStatus` BIGINT DEFAULT 0";
                sqLiteDatabase.execSQL(addNewColumn);
                // add column special in message table
                addNewColumn = "ALTER TABLE message ADD COLUMN `special` BIGINT DEFAULT 0";
                sqLiteDatabase.execSQL(addNewColumn);
            }

            if (oldVersion < 143) {
                // add column showType in message table
                String addNewColumn = "ALTER TABLE message ADD COLUMN `showType` BIGINT DEFAULT 0";
                sqLiteDatabase.execSQL(addNewColumn);
            }


        } catch (Exception e) {
            // Only printed: if one ALTER fails, the rest of that step and any later step are
            // skipped, and onUpgrade still returns normally.
            e.printStackTrace();
        }

    }

    public boolean queryHasMessage(long msgId, String from) {
        try {
            List<MessageData> arr = getMessageDao().queryBuilder().where().eq("msgId", from).and().eq("timestamp", msgId).query();
            return arr != null && arr.size() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<MessageData> queryMsgStateList(int noReadState) {
        try {
            // Returns an empty list when no row has that readStatus, and null only when the query
            // fails.
            List<MessageData> arr = getMessageDao().queryBuilder().where().eq("readStatus", noReadState).query();
             return arr;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryMsgUnReadCount(int noReadState) {
        try {
            // Loads every matching row and returns the size of that list.
            List<MessageData> arr = getMessageDao().queryBuilder().where().eq("readStatus", noReadState).query();
            return arr.size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public MessageData queryNewsMessageById(long id) {
        MessageData newsMessage = null;
        try {
            // queryForId returns null when no row has that id, so null here means either "not
            // found" or a failed query.
            newsMessage = getMessageDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newsMessage;
    }

    public MessageData queryNewsMessageByMsgId(String msgId) {
        try {
            List<MessageData> newsMessages = getMessageDao().queryBuilder().where().eq("msgId", msgId).query();
            if (newsMessages != null && newsMessages.size() > 0) {
                // Several rows may share a msgId; only the first one returned is used, and the
                // query sets no order.
                return newsMessages.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MessageData> queryNewsMessageByUserId(long userId) {
        try {
            List<MessageData> messages = getMessageDao().queryBuilder().where().eq("userId", userId).query();
            return messages;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MessageData> queryNewsMessageLatestMessage() {
        try {
            // Gives at most one row, the showType 1 message with the largest timestamp, wrapped in
            // a list, or an empty list if none exists.
            List<MessageData> messages = getMessageDao().queryBuilder().limit(1L).orderBy("timestamp", false).where().eq("showType", 1).query();
             return messages;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int queryNewsMessageNoReadCount(boolean isRead) {
        try {
            // Filters on the isRead column, whereas queryMsgUnReadCount filters on readStatus.
            List<MessageData> arr = getMessageDao().queryBuilder().where().eq("isRead", isRead).query();
            return arr.size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<MessageData> queryNewsMessageNoReadList(boolean isRead) {
        try {
            List<MessageData> arr = getMessageDao().queryBuilder().where().eq("isRead", isRead).query();
             return arr;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized void resetTable() {
        // Neither closes the database nor changes usageCounter; close calls this before
        // super.close so that getHelper creates a new instance next time.
        mMessageDao = null;
        helper = null;
        L.i(TAG, "database close ");
    }

    public List<MessageData> selectAllNewsMessage() {
        List<MessageData> news = null;
        try {
            news = getMessageDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return news;
    }


    public void updateNewsMessage(MessageData news) {
        try {
            getMessageDao().update(news);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean queryHasMessage(String msgId) {
        try {
            List<MessageData> arr = getMessageDao().queryBuilder().where().eq("msgId", msgId).query();
             // True when at least one row has this msgId; a failed query also yields false.
             return arr != null && arr.size() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


}
