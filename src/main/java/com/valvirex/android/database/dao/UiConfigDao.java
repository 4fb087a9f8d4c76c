/*
 * Declares the reads and writes on uiconfig rows keyed by config_key, as plain calls and as
 * LiveData. Both writes replace on conflict (strategy 1). The method named insert issues an UPDATE
 * and the one named update issues an INSERT, so only update can add a new row.
 */
package com.valvirex.android.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.valvirex.android.database.entity.UiConfigEntity;

import java.util.List;

@Dao
public interface UiConfigDao {

    @Delete
    void delete(UiConfigEntity uiConfigEntity);

    @Update(onConflict = 1)
    void insert(UiConfigEntity uiConfigEntity);

    @Insert(onConflict = 1)
    void update(UiConfigEntity... uiConfigEntity);

    @Query("DELETE FROM uiconfig")
    void deleteAll();

    @Query("SELECT * FROM uiconfig WHERE config_key = :configKey")
    UiConfigEntity getByKey(String configKey);

    /**
     * Emits null while no row has the key.
     */
    @Query("SELECT * FROM uiconfig WHERE config_key = :configKey")
    LiveData<UiConfigEntity> observeByKey(String configKey);

    @Query("SELECT * FROM uiconfig WHERE config_scope = :scope")
    List<UiConfigEntity> getByScope(String scope);

    /**
     * An empty array yields an empty IN list, which matches no rows.
     */
    @Query("SELECT * FROM uiconfig WHERE config_key IN (:configKeys)")
    LiveData<List<UiConfigEntity>> observeByKeys(String... configKeys);

    @Query("SELECT * FROM uiconfig WHERE config_scope = :scope")
    LiveData<List<UiConfigEntity>> observeByScope(String scope);
}
