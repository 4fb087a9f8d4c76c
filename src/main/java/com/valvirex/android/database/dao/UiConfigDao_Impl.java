/*
 * Carries out every UiConfigDao method against the RoomDatabase it is given. Writes go through
 * adapters and a shared statement that the constructor builds once, and each write runs inside a
 * transaction. One-shot reads bind their arguments to a pooled RoomSQLiteQuery, map each cursor
 * row to a UiConfigEntity and release the statement at once. LiveData reads instead hand a
 * callable to the invalidation tracker, which re-runs it whenever uiconfig changes. Columns are
 * found by name on each cursor, and image_status is written as 1 or 0 and read back with any
 * nonzero value meaning true.
 */
package com.valvirex.android.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valvirex.android.database.entity.UiConfigEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UiConfigDao_Impl implements UiConfigDao {
  // All transactions, queries and invalidation go through this database.
  private final RoomDatabase database;

  // Builds INSERT OR REPLACE statements; used by update.
  private final EntityInsertionAdapter<UiConfigEntity> insertionAdapterOfUiConfigEntity;

  // Deletes by config_key alone; the entity's other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<UiConfigEntity> deletionAdapterOfUiConfigEntity;

  // Backs insert. The WHERE key and the new key are both the entity's own key, so the primary key
  // never changes; if no row has that key, nothing is written.
  private final EntityDeletionOrUpdateAdapter<UiConfigEntity> updateAdapterOfUiConfigEntity;

  // Pooled statement reused across deleteAll calls, so each acquire must be paired with a release.
  private final SharedSQLiteStatement deleteAllStatement;

  public UiConfigDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapterOfUiConfigEntity = new EntityInsertionAdapter<UiConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders in column order; bind must fill positions 1 to 6 in that same order.
        return "INSERT OR REPLACE INTO `uiconfig` (`config_key`,`config_value`,`config_scope`,`image_local_path`,`image_md5`,`image_status`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UiConfigEntity value) {
        // Under OR REPLACE, SQLite replaces a NULL in a NOT NULL column with the column's default,
        // so a null key is stored as '' here rather than rejected.
        if (value.getConfigKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConfigKey());
        }
        // A null value binds NULL explicitly, and the '' defaults apply only when a column is left
        // out, so the row stores NULL rather than ''.
        if (value.getConfigValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConfigValue());
        }
        if (value.getConfigScope() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConfigScope());
        }
        if (value.getImageLocalPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageLocalPath());
        }
        if (value.getImageMd5() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageMd5());
        }
        final int _tmp;
        // true is stored as 1 and false as 0.
        _tmp = value.isImageStatus() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.deletionAdapterOfUiConfigEntity = new EntityDeletionOrUpdateAdapter<UiConfigEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `uiconfig` WHERE `config_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UiConfigEntity value) {
        // A null key binds NULL, and `config_key = NULL` is never true in SQL, so nothing is
        // deleted.
        if (value.getConfigKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConfigKey());
        }
      }
    };
    this.updateAdapterOfUiConfigEntity = new EntityDeletionOrUpdateAdapter<UiConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders: six new column values, then the key for the WHERE clause at position
        // 7.
        return "UPDATE OR REPLACE `uiconfig` SET `config_key` = ?,`config_value` = ?,`config_scope` = ?,`image_local_path` = ?,`image_md5` = ?,`image_status` = ? WHERE `config_key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UiConfigEntity value) {
        if (value.getConfigKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConfigKey());
        }
        if (value.getConfigValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConfigValue());
        }
        if (value.getConfigScope() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConfigScope());
        }
        if (value.getImageLocalPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageLocalPath());
        }
        if (value.getImageMd5() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageMd5());
        }
        final int _tmp;
        _tmp = value.isImageStatus() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // The key is bound a second time for the WHERE clause, so a row is only ever rewritten
        // under its own key; a null key matches no row.
        if (value.getConfigKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getConfigKey());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the @Query on deleteAll, prepared once and shared.
        final String _query = "DELETE FROM uiconfig";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UiConfigEntity uiConfigEntity) {
    // Guards against running this blocking call inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The count of changed rows is discarded, so a key with no matching row changes nothing and
      // raises no error.
      updateAdapterOfUiConfigEntity.handle(uiConfigEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final UiConfigEntity uiConfigEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Removes at most one row, since config_key is the primary key.
      deletionAdapterOfUiConfigEntity.handle(uiConfigEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final UiConfigEntity... uiConfigEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All entities in the array are written in one transaction, so a failure part-way rolls back
      // the earlier rows. With duplicate keys, the later entity wins: two entities with key "a"
      // leave only the second. An empty array writes nothing.
      insertionAdapterOfUiConfigEntity.insert(uiConfigEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so the pool gets it back even on failure.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // Deletes every row; the returned count is not used.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public UiConfigEntity getByKey(final String configKey) {
    final String _sql = "SELECT * FROM uiconfig WHERE config_key = ?";
    // Borrows a pooled query with room for one argument; the finally block gives it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and `config_key = NULL` matches nothing, so getByKey(null) returns
    // null.
    if (configKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, configKey);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
      final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
      final int _cursorIndexOfConfigScope = CursorUtil.getColumnIndexOrThrow(_cursor, "config_scope");
      final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
      final int _cursorIndexOfImageMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_md5");
      final int _cursorIndexOfImageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "image_status");
      final UiConfigEntity _result;
      // At most one row can match the primary key; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new UiConfigEntity();
        final String _tmpConfigKey;
        _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
        _result.setConfigKey(_tmpConfigKey);
        final String _tmpConfigValue;
        _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
        _result.setConfigValue(_tmpConfigValue);
        final String _tmpConfigScope;
        _tmpConfigScope = _cursor.getString(_cursorIndexOfConfigScope);
        _result.setConfigScope(_tmpConfigScope);
        final String _tmpImageLocalPath;
        _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
        _result.setImageLocalPath(_tmpImageLocalPath);
        final String _tmpImageMd5;
        _tmpImageMd5 = _cursor.getString(_cursorIndexOfImageMd5);
        _result.setImageMd5(_tmpImageMd5);
        final int _tmpImageStatus;
        _tmpImageStatus = _cursor.getInt(_cursorIndexOfImageStatus);
        // Any nonzero stored value reads as true, so both 1 and 2 give true.
        _result.setImageStatus(_tmpImageStatus != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<UiConfigEntity> observeByKey(final String configKey) {
    // The key is bound once here, and the callable re-runs this same bound statement on every
    // change, so the key is fixed for the life of the returned LiveData.
    final String _sql = "SELECT * FROM uiconfig WHERE config_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (configKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, configKey);
    }
    // Only changes to uiconfig trigger a re-query; false means the callable is not wrapped in a
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"uiconfig"}, false, new Callable<UiConfigEntity>() {
      @Override
      public UiConfigEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
          final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
          final int _cursorIndexOfConfigScope = CursorUtil.getColumnIndexOrThrow(_cursor, "config_scope");
          final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
          final int _cursorIndexOfImageMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_md5");
          final int _cursorIndexOfImageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "image_status");
          final UiConfigEntity _result;
          // Emits null when no row has the key, for example after that row is deleted.
          if(_cursor.moveToFirst()) {
            _result = new UiConfigEntity();
            final String _tmpConfigKey;
            _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
            _result.setConfigKey(_tmpConfigKey);
            final String _tmpConfigValue;
            _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
            _result.setConfigValue(_tmpConfigValue);
            final String _tmpConfigScope;
            _tmpConfigScope = _cursor.getString(_cursorIndexOfConfigScope);
            _result.setConfigScope(_tmpConfigScope);
            final String _tmpImageLocalPath;
            _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
            _result.setImageLocalPath(_tmpImageLocalPath);
            final String _tmpImageMd5;
            _tmpImageMd5 = _cursor.getString(_cursorIndexOfImageMd5);
            _result.setImageMd5(_tmpImageMd5);
            final int _tmpImageStatus;
            _tmpImageStatus = _cursor.getInt(_cursorIndexOfImageStatus);
            _result.setImageStatus(_tmpImageStatus != 0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays bound for the next run.
          _cursor.close();
        }
      }

      // _statement.release() is left to finalize rather than call()'s finally, because call()
      // reuses the same bound statement each time it runs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<UiConfigEntity> getByScope(final String scope) {
    // config_scope is not unique, so any number of rows may come back.
    final String _sql = "SELECT * FROM uiconfig WHERE config_scope = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null scope binds NULL, and rows whose config_scope is NULL are not matched, since `= NULL`
    // is never true.
    if (scope == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scope);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
      final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
      final int _cursorIndexOfConfigScope = CursorUtil.getColumnIndexOrThrow(_cursor, "config_scope");
      final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
      final int _cursorIndexOfImageMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_md5");
      final int _cursorIndexOfImageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "image_status");
      // getCount sizes the list up front to the number of matching rows. With no match the method
      // returns an empty list, never null.
      final List<UiConfigEntity> _result = new ArrayList<UiConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UiConfigEntity _item;
        _item = new UiConfigEntity();
        final String _tmpConfigKey;
        _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
        _item.setConfigKey(_tmpConfigKey);
        final String _tmpConfigValue;
        _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
        _item.setConfigValue(_tmpConfigValue);
        final String _tmpConfigScope;
        _tmpConfigScope = _cursor.getString(_cursorIndexOfConfigScope);
        _item.setConfigScope(_tmpConfigScope);
        final String _tmpImageLocalPath;
        _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
        _item.setImageLocalPath(_tmpImageLocalPath);
        final String _tmpImageMd5;
        _tmpImageMd5 = _cursor.getString(_cursorIndexOfImageMd5);
        _item.setImageMd5(_tmpImageMd5);
        final int _tmpImageStatus;
        _tmpImageStatus = _cursor.getInt(_cursorIndexOfImageStatus);
        _item.setImageStatus(_tmpImageStatus != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<UiConfigEntity>> observeByKeys(final String... configKeys) {
    // The SQL is built on each call because the IN list needs one placeholder per key: three keys
    // give `IN (?,?,?)`.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM uiconfig WHERE config_key IN (");
    // A null array throws here; an empty one leaves the list empty, so no rows match.
    final int _inputSize = configKeys.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, since the IN list is the only parameter.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions start at 1 and advance once per key, null keys included.
    int _argIndex = 1;
    for (String _item : configKeys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Every key is already bound at this point, so observing a different key set needs a new
    // LiveData.
    return database.getInvalidationTracker().createLiveData(new String[]{"uiconfig"}, false, new Callable<List<UiConfigEntity>>() {
      @Override
      public List<UiConfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
          final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
          final int _cursorIndexOfConfigScope = CursorUtil.getColumnIndexOrThrow(_cursor, "config_scope");
          final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
          final int _cursorIndexOfImageMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_md5");
          final int _cursorIndexOfImageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "image_status");
          // Rows come back in SQLite's order, which need not follow configKeys; a key passed twice
          // still yields its row once.
          final List<UiConfigEntity> _result = new ArrayList<UiConfigEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UiConfigEntity _item_1;
            _item_1 = new UiConfigEntity();
            final String _tmpConfigKey;
            _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
            _item_1.setConfigKey(_tmpConfigKey);
            final String _tmpConfigValue;
            _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
            _item_1.setConfigValue(_tmpConfigValue);
            final String _tmpConfigScope;
            _tmpConfigScope = _cursor.getString(_cursorIndexOfConfigScope);
            _item_1.setConfigScope(_tmpConfigScope);
            final String _tmpImageLocalPath;
            _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
            _item_1.setImageLocalPath(_tmpImageLocalPath);
            final String _tmpImageMd5;
            _tmpImageMd5 = _cursor.getString(_cursorIndexOfImageMd5);
            _item_1.setImageMd5(_tmpImageMd5);
            final int _tmpImageStatus;
            _tmpImageStatus = _cursor.getInt(_cursorIndexOfImageStatus);
            _item_1.setImageStatus(_tmpImageStatus != 0);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement to its pool once the callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<UiConfigEntity>> observeByScope(final String scope) {
    // Like getByScope, but the list is re-read whenever uiconfig changes, and the scope bound here
    // stays fixed.
    final String _sql = "SELECT * FROM uiconfig WHERE config_scope = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scope == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scope);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"uiconfig"}, false, new Callable<List<UiConfigEntity>>() {
      @Override
      public List<UiConfigEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
          final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
          final int _cursorIndexOfConfigScope = CursorUtil.getColumnIndexOrThrow(_cursor, "config_scope");
          final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_local_path");
          final int _cursorIndexOfImageMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "image_md5");
          final int _cursorIndexOfImageStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "image_status");
          // Starts empty, so observers get an empty list, not null, when no row has the scope.
          final List<UiConfigEntity> _result = new ArrayList<UiConfigEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UiConfigEntity _item;
            _item = new UiConfigEntity();
            final String _tmpConfigKey;
            _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
            _item.setConfigKey(_tmpConfigKey);
            final String _tmpConfigValue;
            _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
            _item.setConfigValue(_tmpConfigValue);
            final String _tmpConfigScope;
            _tmpConfigScope = _cursor.getString(_cursorIndexOfConfigScope);
            _item.setConfigScope(_tmpConfigScope);
            final String _tmpImageLocalPath;
            _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
            _item.setImageLocalPath(_tmpImageLocalPath);
            final String _tmpImageMd5;
            _tmpImageMd5 = _cursor.getString(_cursorIndexOfImageMd5);
            _item.setImageMd5(_tmpImageMd5);
            final int _tmpImageStatus;
            _tmpImageStatus = _cursor.getInt(_cursorIndexOfImageStatus);
            _item.setImageStatus(_tmpImageStatus != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the shared bound statement only when the callable is no longer reachable.
        _statement.release();
      }
    });
  }
}
