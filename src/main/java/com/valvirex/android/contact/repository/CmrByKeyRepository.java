/*
 * Looks up available CMR records that match a key in the local database, and returns them as
 * LiveData computed in the background.
 */
package com.valvirex.android.contact.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.extension.BackgroundLiveData;

import java.util.List;

public class CmrByKeyRepository {

    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    /**
     * The key is captured when the LiveData is created, and each search builds its own separate
     * instance.
     */
    public LiveData<List<DbAvailableCMR>> queryCmrByKey(final String key) {
        return new BackgroundLiveData<List<DbAvailableCMR>>() {
            @Override
            public List<DbAvailableCMR> compute() {
                return databaseAccessor.queryAvailableCMRByKey(key);
            }
        };
    }

}
