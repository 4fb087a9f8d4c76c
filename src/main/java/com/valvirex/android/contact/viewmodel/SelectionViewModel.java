package com.valvirex.android.contact.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.p_2;

import annotations.NonNull;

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
     * CopyOnWriteArrayList lets the selection be iterated while it is changed elsewhere, without
     * ConcurrentModificationException.
     */
    p_2<CopyOnWriteArrayList<AddMoreDataModel>> selectedMembers = new p_2<>();

    p_2<List<AllDepartments.DepartmentsBean>> departments = new p_2<>();

    p_2<List<AllDepartments.GroupsBean>> groups = new p_2<>();

    p_2<Boolean> panelVisible = new p_2<>();

    p_2<Boolean> selectionVisible = new p_2<>();

    public SelectionViewModel(@NonNull Application application) {
        super(application);
    }

    public List<AllDepartments.DepartmentsBean> getDepartments() {
        return departments.e();
    }

    public LiveData<List<AllDepartments.DepartmentsBean>> observeDepartments(){
        return departments;
    }

    public List<AllDepartments.GroupsBean> getGroups() {
        return groups.e();
    }

    public LiveData<List<AllDepartments.GroupsBean>> observeGroups(){
        return groups;
    }

    public CopyOnWriteArrayList<AddMoreDataModel> getSelectedMembers() {
        // When nothing is set, this returns a fresh empty list that is not stored. Adding to that
        // list changes no selection, so write it back with setSelectedMembers.
        return selectedMembers.e()==null?new CopyOnWriteArrayList<>():selectedMembers.e();
    }

    public p_2<CopyOnWriteArrayList<AddMoreDataModel>> getSelectedMembersLiveData(){
        // Returns the holder itself rather than a read-only LiveData, so callers can set it
        // directly.
        return selectedMembers;
    }

    public LiveData<Boolean> observeSelectionVisible() {
        return selectionVisible;
    }

    public LiveData<Boolean> observePanelVisible() {
        return panelVisible;
    }

    public boolean isSelectionVisible() {
        // A null counts as false.
        return selectionVisible.e()==null?false:selectionVisible.e();
    }

    public boolean isPanelVisible() {
        // A null counts as false.
        return panelVisible.e()==null?false:panelVisible.e();
    }

    public void setDepartments(List<AllDepartments.DepartmentsBean> departments) {
        this.departments.p(departments);
    }

    public void setGroups(List<AllDepartments.GroupsBean> groups) {
        this.groups.p(groups);
    }

    public void setSelectedMembers(CopyOnWriteArrayList<AddMoreDataModel> selects) {
        selectedMembers.p(selects);
    }

    public void setSelectionVisible(boolean show) {
        this.selectionVisible.p(show);
    }

    public void setPanelVisible(boolean show) {
        this.panelVisible.p(show);
    }


}
