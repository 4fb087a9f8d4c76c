/*
 * Exposes the available CMR records to the UI by returning the LiveData from a repository that the
 * view model creates and holds for its whole life.
 */
package com.valvirex.android.contact.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.contact.repository.AvailableCmrRepository;
import com.valvirex.android.db.po.DbAvailableCMR;

import java.util.List;

/**
 * Loading viewmodel for all available cmrs
 */
public class AvailableCmrViewModel extends ViewModel {

    private AvailableCmrRepository repository = new AvailableCmrRepository();

    public LiveData<List<DbAvailableCMR>> getAvailableCmrs() {
        return repository.getAvailableCmrs();
    }
}
