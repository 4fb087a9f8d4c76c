/*
 * Holds the picks shared between screens: selected members, departments and groups, plus two flags
 * for whether the panel and the selection are visible. Each value sits in a MutableLiveData that
 * can be observed or read through a plain getter. When nothing has been set, the boolean getters
 * return false and getSelectedMembers returns an empty list, while getDepartments and getGroups
 * return null. Every setter uses setValue, so it must be called on the main thread.
 */
package com.valvirex.android.contact.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;

import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.rest.model.AddMoreDataModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * selection viewmodel keep all the selection data.
 *
 */
public class SelectionViewModel extends AndroidViewModel {

    /**
     * Package-private like the holders below, so code in this package can reach it without the
     * accessors. The copy-on-write list lets one thread iterate while another adds or removes
     * picks.
     */
    MutableLiveData<CopyOnWriteArrayList<AddMoreDataModel>> selectedMembers = new MutableLiveData<>();

    MutableLiveData<List<AllDepartments.DepartmentsBean>> departments = new MutableLiveData<>();

    MutableLiveData<List<AllDepartments.GroupsBean>> groups = new MutableLiveData<>();

    MutableLiveData<Boolean> panelVisible = new MutableLiveData<>();

    MutableLiveData<Boolean> selectionVisible = new MutableLiveData<>();

    public SelectionViewModel(@NonNull Application application) {
        super(application);
    }

    public List<AllDepartments.DepartmentsBean> getDepartments() {
        return departments.getValue();
    }

    public LiveData<List<AllDepartments.DepartmentsBean>> observeDepartments(){
        return departments;
    }

    public List<AllDepartments.GroupsBean> getGroups() {
        return groups.getValue();
    }

    public LiveData<List<AllDepartments.GroupsBean>> observeGroups(){
        return groups;
    }

    public CopyOnWriteArrayList<AddMoreDataModel> getSelectedMembers() {
        // The empty list returned when nothing is stored is not put into the holder. Items added
        // to it are lost unless it is passed back through setSelectedMembers.
        return selectedMembers.getValue()==null?new CopyOnWriteArrayList<>():selectedMembers.getValue();
    }

    public MutableLiveData<CopyOnWriteArrayList<AddMoreDataModel>> getSelectedMembersLiveData(){
        return selectedMembers;
    }

    public LiveData<Boolean> observeSelectionVisible() {
        return selectionVisible;
    }

    public LiveData<Boolean> observePanelVisible() {
        return panelVisible;
    }

    public boolean isSelectionVisible() {
        return selectionVisible.getValue()==null?false:selectionVisible.getValue();
    }

    public boolean isPanelVisible() {
        return panelVisible.getValue()==null?false:panelVisible.getValue();
    }

    public void setDepartments(List<AllDepartments.DepartmentsBean> departments) {
        this.departments.setValue(departments);
    }

    public void setGroups(List<AllDepartments.GroupsBean> groups) {
        this.groups.setValue(groups);
    }

    public void setSelectedMembers(CopyOnWriteArrayList<AddMoreDataModel> selects) {
        selectedMembers.setValue(selects);
    }

    public void setSelectionVisible(boolean show) {
        this.selectionVisible.setValue(show);
    }

    public void setPanelVisible(boolean show) {
        this.panelVisible.setValue(show);
    }


}
