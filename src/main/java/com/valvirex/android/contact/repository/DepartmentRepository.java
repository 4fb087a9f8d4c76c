/*
 * Loads department data from the local database as LiveData, with the query run on a background
 * thread.
 */
package com.valvirex.android.contact.repository;

import androidx.lifecycle.LiveData;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.extension.BackgroundLiveData;

public class DepartmentRepository {

    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    public LiveData<AllDepartments> getAllDepartments() {
        return new BackgroundLiveData<AllDepartments>() {
            @Override
            public AllDepartments compute() {
                // The arguments are fixed at level 0, pid 0 and isGroup true, so every caller gets
                // the same query.
                return databaseAccessor.queryDepartmentData(0, 0, true);
            }
        };
    }

}
