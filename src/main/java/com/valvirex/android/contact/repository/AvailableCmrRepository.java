/*
 * Exposes the available CMR records from the local database as LiveData, with the query run on a
 * background thread.
 */
package com.valvirex.android.contact.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.extension.BackgroundLiveData;

import java.util.List;

public class AvailableCmrRepository {

    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();


    /**
     * Each call builds a new BackgroundLiveData with its own query, so separate callers do not
     * share one result.
     */
    public LiveData<List<DbAvailableCMR>> getAvailableCmrs() {
        return new BackgroundLiveData<List<DbAvailableCMR>>() {
            @Override
            public List<DbAvailableCMR> compute() {
                return databaseAccessor.getAvailableCMR();
            }
        };
    }

}
