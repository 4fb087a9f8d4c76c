/*
 * Shows the enterprise contact picker used when adding people to a call, as a stack of child
 * fragments in the content frame that mirrors the department and group paths held in an
 * activity-scoped SelectionViewModel. onAttach and onCreate obtain the host activity and the view
 * model, onCreateView inflates the binding, and onActivityCreated seeds root entries, adds the
 * root department column and registers LiveData observers. Each path change is compared with the
 * local departments and groups mirrors to add or remove columns, while the panel and selection
 * flags toggle the search and monitor fragments. Reset messages from the service trim both paths
 * back to their root.
 */
package com.dalralia.call.widget.call.addmore.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.utils.SafeHandler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseServiceFragment;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.contact.fragment.ContactGroupFragment;
import com.valvirex.android.contact.fragment.ContactGroupMemberFragment;
import com.valvirex.android.contact.fragment.ContactListFragment;
import com.valvirex.android.contact.fragment.ContactSearchFragment;
import com.valvirex.android.contact.fragment.DepartmentContactFragment;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.EnterpriseContactBinding;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.Msg;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CallEnterpriseContactFragment extends BaseServiceFragment {

    /**
     * Also used as the log tag inside the sync handler.
     */
    public static final String TAG = CallEnterpriseContactFragment.class.getSimpleName();

    private JalrovikMeetingActivity activity;

    /**
     * Set in onCreate, so every method that reads it needs onCreate to have run first.
     */
    private SelectionViewModel viewModel;

    private EnterpriseContactBinding binding;

    /**
     * Last department path applied to the child fragment manager; its size is compared with each
     * new path to decide which columns to add or remove, so it is only replaced right after a
     * committed transaction.
     */
    private List<AllDepartments.DepartmentsBean> departments = new ArrayList<>();

    /**
     * Same role for the group path; once updateGroupFragments stores it, it holds at most three
     * entries because longer paths are capped there.
     */
    private List<AllDepartments.GroupsBean> groups = new ArrayList<>();

    @Override
    protected Messenger getMessenger() {
        // Builds a fresh handler and Messenger on every call; the handler gets this fragment as
        // its reference and routes sync messages back to it.
        return new Messenger(new SyncMessageHandler(this));
    }

    /**
     * Trims both paths to their first, root entry and hides the panel and the selection view.
     * Writing the shorter lists back fires the path observers, which remove the deeper columns: a
     * department path of three entries becomes one, and the columns at indices 1 and 2 are
     * removed. Paths of size 0 or 1 are left as they are.
     */
    private void resetSelection(){
        List<AllDepartments.DepartmentsBean> departmentsBeans = viewModel.getDepartments();
        if(departmentsBeans != null && departmentsBeans.size()>1){
            // subList is a view backed by the list from the view model and holds only index 0.
            List<AllDepartments.DepartmentsBean> selection = departmentsBeans.subList(0, 1);
            viewModel.setDepartments(selection);
        }
        List<AllDepartments.GroupsBean> groupBeans = viewModel.getGroups();
        if(groupBeans != null && groupBeans.size()>1){
            List<AllDepartments.GroupsBean> selection = groupBeans.subList(0, 1);
            viewModel.setGroups(selection);
        }
        // Clearing both flags makes the observers remove the search and monitor fragments.
        viewModel.setPanelVisible(false);
        viewModel.setSelectionVisible(false);
    }

    /**
     * Click handler for the search keyword field; showing the panel makes the observer add the
     * search fragment, and the clicked view is not used.
     */
    private void enableSelectMode(View view){
        viewModel.setPanelVisible(true);
    }

    /**
     * Applies a new department path by comparing its length with the departments mirror: each
     * extra index gets a select-mode ContactListFragment tagged with the bean's buildUnionKey, and
     * each dropped index has its tagged fragment removed. Index 0 gets no column here because the
     * mirror already holds the root entry when the observer is registered.
     */
    private void updateDepartmentFragments(FragmentManager fragmentManager, List<AllDepartments.DepartmentsBean> value) {
        // Null or empty paths are ignored, so the removal loop always starts at index 1 or later
        // and the root column stays.
        if (value == null || value.size() == 0)
            return;
        // same stack size, safe to return ;
        if (departments.size() == value.size())
            return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (departments.size() < value.size()) {
            // add new column based on selection.
            for (int i = departments.size(); i < value.size(); i++) {
                AllDepartments.DepartmentsBean departmentsBean = value.get(i);
                // A fragment already registered under the same tag is kept rather than added
                // twice.
                Fragment existedFragment = fragmentManager.findFragmentByTag( departmentsBean.buildUnionKey());

                if (existedFragment == null) {
                    Fragment departmentFragment = new ContactListFragment();

                    Bundle departemntBundle = new Bundle();
                    departemntBundle.putParcelable("contact_intent_department", departmentsBean);
                    departemntBundle.putBoolean("contact_intent_select_mode", true);
                    departmentFragment.setArguments(departemntBundle);
                    // Example: a mirror of size 1 and a new path of size 3 add columns for indices
                    // 1 and 2 in one transaction.
                    transaction.add(R.id.frame_content, departmentFragment, departmentsBean.buildUnionKey());
                }
            }
        } else {
            // remove columns based on selection.
            for (int i = value.size(); i < departments.size(); i++) {
                Fragment existedFragment = fragmentManager.findFragmentByTag(departments.get(i).buildUnionKey());
                if (existedFragment != null)
                    transaction.remove(existedFragment);
            }
        }

        // commitNow runs the transaction before returning, so the mirror update below and later
        // tag lookups see the new fragment set.
        transaction.commitNow();
        departments.clear();
        departments.addAll(value);
    }

    /**
     * Same diff as for departments, but index 1 becomes a ContactGroupFragment and index 2 a
     * ContactGroupMemberFragment given the group's id and name; index 0 is the root bean and gets
     * no column.
     */
    private void updateGroupFragments(FragmentManager fragmentManager, List<AllDepartments.GroupsBean> value) {
        if (value == null || value.size() == 0)
            return;
        // same stack size, safe to return ;
        if (groups.size() == value.size())
            return;

        // The cap comes after the size check: a path of five against a mirror of three passes the
        // check, is cut to three, matches neither branch, commits an empty transaction and is
        // stored.
        if (value.size() > 3) {
            // limit the group stack to three levels.
            value = value.subList(0, 3);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (groups.size() < value.size()) {
            // add new column based on selection.
            for (int i = groups.size(); i < value.size(); i++) {
                AllDepartments.GroupsBean groupsBean = value.get(i);
                Fragment existedFragment = null;
                // Index 0 falls through both branches and adds nothing.
                if (i==1){
                    existedFragment = fragmentManager.findFragmentByTag(groupsBean.buildUnionKey());
                    if (existedFragment == null) {
                        Fragment fragmentGroup = new ContactGroupFragment();

                        Bundle departemntBundle = new Bundle();
                        departemntBundle.putBoolean("contact_intent_select_mode", true);
                        fragmentGroup.setArguments(departemntBundle);
                        transaction.add(R.id.frame_content, fragmentGroup, groupsBean.buildUnionKey());
                    }
                }else if (i==2){
                    existedFragment = fragmentManager.findFragmentByTag( groupsBean.buildUnionKey());
                    if (existedFragment == null) {
                        Fragment groupMemberFragment = new ContactGroupMemberFragment();

                        Bundle departemntBundle = new Bundle();
                        departemntBundle.putString("contact_intent_group_id", groupsBean.getId());
                        departemntBundle.putString("contact_intent_group_name", groupsBean.getName());
                        departemntBundle.putBoolean("contact_intent_select_mode", true);
                        groupMemberFragment.setArguments(departemntBundle);
                        transaction.add(R.id.frame_content, groupMemberFragment, groupsBean.buildUnionKey());
                    }
                }
            }
        } else if (groups.size() > value.size()) {
            // remove columns based on selection.
            for (int i = value.size(); i < groups.size(); i++) {
                Fragment existedFragment = fragmentManager.findFragmentByTag(groups.get(i).buildUnionKey());
                if (existedFragment != null)
                    transaction.remove(existedFragment);
            }
        }

        // The mirror receives the capped path, not necessarily the list the view model holds.
        transaction.commitNow();
        groups.clear();
        groups.addAll(value);
    }

    /**
     * Adds a select-mode ContactSearchFragment to the search container when the flag is true and
     * removes it when false; the tag lookup keeps repeated true values from stacking copies.
     */
    private static void toggleSearchFragment(FragmentManager fragmentManager, Boolean value){
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        String searchTag = ContactSearchFragment.TAG;
        Fragment fragmentSearch = fragmentManager.findFragmentByTag(searchTag);
        if (value){
            if (null == fragmentSearch) {
                fragmentSearch = new ContactSearchFragment();

                Bundle departemntBundle = new Bundle();
                departemntBundle.putBoolean("contact_intent_select_mode", true);
                fragmentSearch.setArguments(departemntBundle);
                transaction.add(R.id.fl_search_container, fragmentSearch, searchTag);
            }
        }else {
            if (fragmentSearch != null)
                transaction.remove(fragmentSearch);
        }

        transaction.commitNow();
    }

    /**
     * Same toggle for AddMoreMonitorFragment in the same container, found by a fixed tag.
     */
    private static void toggleMonitorFragment(FragmentManager fragmentManager, Boolean value){
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        String monitorTag = "AddMoreMonitorView";
        Fragment fragmentMonitor = fragmentManager.findFragmentByTag(monitorTag);
        if (value){
            if (null == fragmentMonitor) {
                transaction.add(R.id.fl_search_container, new AddMoreMonitorFragment(), monitorTag);
            }
        }else {
            if (fragmentMonitor != null)
                transaction.remove(fragmentMonitor);
        }
        // Unlike the other toggles this schedules the transaction instead of running it at once,
        // and it does not throw when the state is already saved.
        transaction.commitAllowingStateLoss();
    }

    private static final class SyncMessageHandler extends SafeHandler<CallEnterpriseContactFragment> {

        private SyncMessageHandler(CallEnterpriseContactFragment parent) {
            super(parent);
        }

        @Override
        public void handleMessage(CallEnterpriseContactFragment reference, Message msg) {
            L.i(TAG,"on sync CallEnterpriseContactFragment handleMessage : msg.what:"+msg.what);
            // Both the contact reset and the delete message trim the selection to the root; other
            // codes are only logged.
            switch (msg.what) {
                case Msg.Business.BS_ENTERPRISE_CONTACT_RESET:
                    reference.resetSelection();
                    break;
                case Msg.Business.BS_DELETE_ENTERPRIS:
                    reference.resetSelection();
                    break;
            }
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads set the activity. The cast assumes the host is always
        // JalrovikMeetingActivity.
        this.activity = (JalrovikMeetingActivity) activity;
    }

    /**
     * All three factory hooks return null, so this fragment hands no presenter, view or view model
     * to the base class.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }



    /**
     * Reads viewModel and binding, so it relies on onCreate and onCreateView having run.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DatabaseAccessor databaseAccessor = new DatabaseAccessor();
        UserProfile user = databaseAccessor.getLoginUser();
        // Temporary users only see the rlContactTemp notice; returning here means no root column,
        // observers or search panel are set up.
        if(user != null && user.isTempUser()){
            binding.rlContactTemp.setVisibility(View.VISIBLE);
            return;
        }
        // Seeds the view model with a root department named from resources when no path exists
        // yet, so the path starts with a root entry.
        if (viewModel.getDepartments() == null){
            AllDepartments.DepartmentsBean departmentsRootBean = new AllDepartments.DepartmentsBean();
            departmentsRootBean.setName(activity.getString(R.string.jalrovik_text_organization));
            List<AllDepartments.DepartmentsBean> departmentsSelect = new ArrayList<>();
            departmentsSelect.add(departmentsRootBean);
            viewModel.setDepartments(departmentsSelect);
        }
        // The mirror starts equal to the stored path, so the first observer delivery of that same
        // list changes nothing.
        departments.addAll(viewModel.getDepartments());

        if (viewModel.getGroups() == null){
            List<AllDepartments.GroupsBean> groupSelect = new ArrayList<>();
            AllDepartments.GroupsBean groupRootBean = new AllDepartments.GroupsBean();
            // The root group gets a placeholder id; it never reaches ContactGroupMemberFragment,
            // which only takes index 2.
            groupRootBean.setId("fake-root");
            groupRootBean.setName(activity.getString(R.string.jalrovik_text_organization));
            groupSelect.add(groupRootBean);
            groups.add(groupRootBean);
            viewModel.setGroups(groupSelect);
        }

        groups.addAll(viewModel.getGroups());

        binding.textSearchKeyword.setOnClickListener(this::enableSelectMode);

        FragmentManager fragmentManager = getChildFragmentManager();

        String tag = DepartmentContactFragment.TAG;
        DepartmentContactFragment departmentContactFragment = (DepartmentContactFragment) fragmentManager.findFragmentByTag(tag);
        if (null == departmentContactFragment) { //为空，
            Fragment fragment = new DepartmentContactFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("contact_intent_select_mode",true);
            fragment.setArguments(bundle);

            // The root column is added only if absent and only while state is not saved, since
            // commitNow throws IllegalStateException after the state is saved.
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.beginTransaction().add(R.id.frame_content, fragment, tag).commitNow();
            }
        }

        // Observers follow this fragment's lifecycle; LiveData delivers the current value when
        // they start, which the size checks turn into no change.
        viewModel.observeDepartments().observe(this, departments -> {
            updateDepartmentFragments(fragmentManager, departments);
        });

        viewModel.observeGroups().observe(this, groups -> {
            updateGroupFragments(fragmentManager, groups);
        });

        viewModel.observePanelVisible().observe(this, value -> toggleSearchFragment(fragmentManager, value));
        viewModel.observeSelectionVisible().observe(this, value -> toggleMonitorFragment(fragmentManager, value));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onCreate, which builds the view model from this activity.
        activity = (JalrovikMeetingActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the selection outlives a recreated fragment and is shared
        // with anything requesting SelectionViewModel from the same activity.
        viewModel = new ViewModelProvider(activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication())).get(SelectionViewModel.class);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call_addmore_enterprise_contact, container, false);
        // Hands this fragment to the layout as its data variable.
        binding.setData(this);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
