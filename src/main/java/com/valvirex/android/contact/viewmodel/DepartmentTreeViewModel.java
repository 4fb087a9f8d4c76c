/*
 * Supplies the whole department tree as LiveData taken straight from a DepartmentRepository
 * created in the constructor. The view model adds nothing to the data and keeps no other state.
 */
package com.valvirex.android.contact.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.contact.repository.DepartmentRepository;
import com.valvirex.android.data.AllDepartments;

/**
 * viewModel for handling loading data
 */
public class DepartmentTreeViewModel extends ViewModel {

    private DepartmentRepository repository;

    public DepartmentTreeViewModel() {
        super();
        repository = new DepartmentRepository();
    }

    public LiveData<AllDepartments> observeAllDepartments() {
        return repository.getAllDepartments();
    }

}
