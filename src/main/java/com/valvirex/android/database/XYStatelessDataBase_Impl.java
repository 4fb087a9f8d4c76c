/*
 * Supplies the concrete open helper, invalidation tracker and DAO for the abstract database.
 * createOpenHelper wires in a delegate that creates the uiconfig table, passes create, open and
 * destructive-migration events on to registered callbacks, and on open checks that the table on
 * disk has the expected columns. The tracker watches uiconfig so that LiveData queries re-run
 * after writes, and uiConfigDao lazily builds one DAO that every caller shares.
 */
package com.valvirex.android.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valvirex.android.database.dao.UiConfigDao;
import com.valvirex.android.database.dao.UiConfigDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class XYStatelessDataBase_Impl extends XYStatelessDataBase {
  // Volatile, so the unlocked read in uiConfigDao sees an instance fully published by another
  // thread.
  private volatile UiConfigDao _uiConfigDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version passed here must match the @Database version, and the first hash string after
    // the delegate is the identity hash that createAllTables stores; Room compares the stored hash
    // on open to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // config_key is the NOT NULL primary key with an empty-string default; the other text
        // columns default to '' but may hold NULL, and image_status holds a boolean as 0 or 1 with
        // no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `uiconfig` (`config_key` TEXT NOT NULL DEFAULT '', `config_value` TEXT DEFAULT '', `config_scope` TEXT DEFAULT '', `image_local_path` TEXT DEFAULT '', `image_md5` TEXT DEFAULT '', `image_status` INTEGER NOT NULL, PRIMARY KEY(`config_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE on the fixed id keeps a single row, so running creation again overwrites the
        // stored hash rather than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd3444a4702db864d056198ecf0888c11')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The table is dropped before any mCallbacks entry is called, so each callback sees it already
        // gone.
        _db.execSQL("DROP TABLE IF EXISTS `uiconfig`");
        if (XYStatelessDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = XYStatelessDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            XYStatelessDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (XYStatelessDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = XYStatelessDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            XYStatelessDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database is stored before the mCallbacks callbacks run.
        XYStatelessDataBase_Impl.this.mDatabase = _db;
        // Sets up change tracking on the opened connection before the callbacks run.
        XYStatelessDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (XYStatelessDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = XYStatelessDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            XYStatelessDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Describes the expected uiconfig shape: six columns, no foreign keys and no indices. The
        // code then compares it with what TableInfo.read finds on disk.
        final HashMap<String, TableInfo.Column> _columnsUiconfig = new HashMap<String, TableInfo.Column>(6);
        _columnsUiconfig.put("config_key", new TableInfo.Column("config_key", "TEXT", true, 1, "''", 1));
        _columnsUiconfig.put("config_value", new TableInfo.Column("config_value", "TEXT", false, 0, "''", 1));
        _columnsUiconfig.put("config_scope", new TableInfo.Column("config_scope", "TEXT", false, 0, "''", 1));
        _columnsUiconfig.put("image_local_path", new TableInfo.Column("image_local_path", "TEXT", false, 0, "''", 1));
        _columnsUiconfig.put("image_md5", new TableInfo.Column("image_md5", "TEXT", false, 0, "''", 1));
        _columnsUiconfig.put("image_status", new TableInfo.Column("image_status", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUiconfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUiconfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUiconfig = new TableInfo("uiconfig", _columnsUiconfig, _foreignKeysUiconfig, _indicesUiconfig);
        final TableInfo _existingUiconfig = TableInfo.read(_db, "uiconfig");
        // Any difference, such as a missing column or a changed default, fails validation with
        // both shapes in the message, and Room will not open the database.
        if (! _infoUiconfig.equals(_existingUiconfig)) {
          return new RoomOpenHelper.ValidationResult(false, "uiconfig(com.valvirex.android.database.entity.UiConfigEntity).\n"
                  + " Expected:\n" + _infoUiconfig + "\n"
                  + " Found:\n" + _existingUiconfig);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d3444a4702db864d056198ecf0888c11", "73b7182448bff370fcd3c988d4b65cbb");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only uiconfig is tracked; no shadow tables or views map onto it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "uiconfig");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, even though the builder allows main-thread queries.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `uiconfig`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, after endTransaction, so they run even when the
      // delete fails. VACUUM is skipped while an outer transaction is still open, because SQLite
      // cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UiConfigDao uiConfigDao() {
    // The fast path skips the lock once the DAO is set, and the re-check under the lock stops two
    // threads from each building a DAO.
    if (_uiConfigDao != null) {
      return _uiConfigDao;
    } else {
      synchronized(this) {
        if(_uiConfigDao == null) {
          _uiConfigDao = new UiConfigDao_Impl(this);
        }
        return _uiConfigDao;
      }
    }
  }
}
