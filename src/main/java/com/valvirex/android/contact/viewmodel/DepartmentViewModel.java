/*
 * Drives a department browser from two inputs, the selected department and a page number. Setting
 * selectedDepartment reloads its child departments through a switchMap. Setting page loads one
 * page of 100 members for whichever department is selected at that moment, so the department must
 * be set before the page. Online status for a list of members is fetched only when asked for.
 */
package com.valvirex.android.contact.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.contact.repository.ContactListRepository;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.extension.Resource2;
import com.valvirex.android.rest.model.contact.ContactOnlineResponse;

import java.util.List;

/**
 * viewmodel for department
 *
 */
public class DepartmentViewModel extends AndroidViewModel {

    /**
     * Public, so views can observe or set it directly; setSelectedDepartment writes the same
     * holder.
     */
    public MutableLiveData<AllDepartments.DepartmentsBean> selectedDepartment = new MutableLiveData<>();

    private MutableLiveData<Integer> page = new MutableLiveData<>();

    private ContactListRepository repository = new ContactListRepository();

    public DepartmentViewModel(Application application) {
        super(application);
    }

    private LiveData loadDepartment(AllDepartments.DepartmentsBean bean){
        return repository.loadChildDepartments(bean);
    }
    private LiveData loadMembers(Integer integer){
        // The selected department is read when the page changes. Changing the department alone
        // does not rerun this query; it runs again only on the next setPage call.
        return repository.getDepartmentMembers(selectedDepartment.getValue(), integer, 100);
    }

    public int getPage(){
        // A null from getValue() counts as page 0, so callers never unbox null.
        return page.getValue()==null?0:page.getValue();
    }
    public LiveData<Resource2<AllDepartments>> observeDepartments(){
        return Transformations.switchMap(selectedDepartment, this::loadDepartment);
    }

    public AllDepartments.DepartmentsBean getSelectedDepartment() {
        return selectedDepartment.getValue();
    }

    public LiveData<Resource2<List<DepartmentsMumber>>> observeMembers(){
        return Transformations.switchMap(page, this::loadMembers);
    }

    public LiveData<ContactOnlineResponse> loadOnlineStatus(List<DepartmentsMumber> members){
        return repository.getOnlineStatus(members);
    }
    public void setSelectedDepartment(AllDepartments.DepartmentsBean department){
        selectedDepartment.setValue(department);
    }

    public void setPage(int page){
        this.page.setValue(page);
    }

}
