/*
 * Turns a search key into a stream of matching CMR records. Each key passed to setSearchKey goes
 * through a switchMap that asks the repository for that key, and only the latest query's LiveData
 * reaches observers.
 */
package com.valvirex.android.contact.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.contact.repository.CmrByKeyRepository;
import com.valvirex.android.db.po.DbAvailableCMR;

import java.util.List;

/**
 * Viewmodel for searching cmrs by key
 */
public class ContactSearchViewModel extends ViewModel {

    private MutableLiveData<String> searchKey = new MutableLiveData<>();

    private CmrByKeyRepository repository = new CmrByKeyRepository();

    private LiveData searchContacts(String key) {
        return repository.queryCmrByKey(key);
    }

    /**
     * Each call builds a new switchMap, so a caller should observe one result and keep reusing it.
     */
    public LiveData<List<DbAvailableCMR>> getSearchResults() {
        return Transformations.switchMap(searchKey, this::searchContacts);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey.setValue(searchKey);
    }
}
