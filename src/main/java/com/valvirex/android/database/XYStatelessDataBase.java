/*
 * Holds one process-wide Room database over the uiconfig entity. init builds it once from the
 * application context, and getInstance hands back that same object, or null if init has not run
 * yet. Main-thread queries are allowed, so DAO calls on it do not throw there.
 */
package com.valvirex.android.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.valvirex.android.database.dao.UiConfigDao;

import com.valvirex.android.database.entity.UiConfigEntity;

/**
 * Desc : 独立于用户的数据库
 */
@Database(entities = {
        UiConfigEntity.class
},version = 1, exportSchema = false)
public abstract class XYStatelessDataBase extends RoomDatabase {

    private final static String dbName = "_acme_db";
    private static XYStatelessDataBase instance;

    /**
     * 初始化数据库
     *
     * @param context 上下文
     */
    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), XYStatelessDataBase.class, getDatabaseName())
                    .allowMainThreadQueries()
                    .build();
        }
    }

    public static XYStatelessDataBase getInstance() {
        return instance;
    }

    private static String getDatabaseName() {
        // Prefixes dbName, giving the file name "global_acme_db".
        return "global" + dbName;
    }

    public abstract UiConfigDao uiConfigDao();

}
