/*
 * Lets the user pick contacts from a department tree or from groups, and returns the picked
 * members to the caller as an activity result. A SelectionViewModel holds the selection, a
 * department navigation stack, a group navigation stack and the search-panel flag. onCreate seeds
 * it from the intent, then observes each LiveData and turns changes into fragment transactions on
 * frame_content or fl_search_container. The fields departments and groups mirror the stacks last
 * applied, so the sync methods add fragments only for new levels and remove those of dropped
 * levels. Back presses and reset messages change only view model state, and the observers then
 * update the fragments.
 */
package com.valvirex.android.contact.activity;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.contact.fragment.ContactGroupFragment;
import com.valvirex.android.contact.fragment.ContactGroupMemberFragment;
import com.valvirex.android.contact.fragment.ContactListFragment;
import com.valvirex.android.contact.fragment.ContactSearchFragment;
import com.valvirex.android.contact.fragment.DepartmentContactFragment;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.ActivitySelectEnterpriseContactBinding;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.shared.Msg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 联系人选择页
 */
public class ContactSelectActivity extends BaseActivity {

    /**
     * Log tag. The local variable tag in syncDepartmentFragments shadows it inside that method.
     */
    private static final String tag = "ContactSelectActivity";

    private ActivitySelectEnterpriseContactBinding binding;
    private SelectionViewModel viewModel;

    /**
     * Copy of the department stack as last turned into fragments. syncDepartmentFragments compares
     * its size with each new list from the view model, so it must match what the fragment manager
     * shows. onCreate fills it before the observers are registered.
     */
    private List<AllDepartments.DepartmentsBean> departments = new ArrayList<>();
    /**
     * Same role as departments, for the group stack, which syncGroupFragments caps at three
     * levels.
     */
    private List<AllDepartments.GroupsBean> groups = new ArrayList<>();

    @Override
    protected Messenger getMessenger() {
        // A new handler wraps this activity each time the base class asks for a messenger, and
        // incoming messages are dispatched to MessageHandler.handleMessage.
        return new Messenger(new MessageHandler(this));
    }

    /**
     * Turns bus messages into activity calls. SafeHandler passes the activity in as ref, and being
     * a static nested class, this handler holds no implicit reference to the outer activity.
     */
    private static final class MessageHandler extends SafeHandler<ContactSelectActivity> {
        private MessageHandler(ContactSelectActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(ContactSelectActivity ref, Message msg) {
            L.i(tag, "on sync CallEnterpriseContactFragment handleMessage : msg.what:" + msg.what);
            // The contact-reset and enterprise-delete codes share one path; every other code is
            // only logged.
            switch (msg.what) {
                case Msg.Business.BS_ENTERPRISE_CONTACT_RESET:
                case Msg.Business.BS_DELETE_ENTERPRIS:
                    ref.resetSelection();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the picker to its start state: an empty selection, only the root department and root
     * group, and both panels hidden. Cutting each stack down to its first entry makes the
     * observers remove every deeper fragment. For example, a department stack of 3 shrinks to 1,
     * and the fragments for indices 1 and 2 are removed.
     */
    private void resetSelection() {

        CopyOnWriteArrayList<AddMoreDataModel> selectedMembers = viewModel.getSelectedMembers();
        // The same list object is cleared and then passed back through the setter, so the change
        // goes out the same way as other selection updates.
        selectedMembers.clear();
        viewModel.setSelectedMembers(selectedMembers);

        List<AllDepartments.DepartmentsBean> departmentsList = viewModel.getDepartments();
        // A stack of one already holds only the root, so setting it again is skipped.
        if (departmentsList.size() > 1) {
            departmentsList = departmentsList.subList(0, 1);
            viewModel.setDepartments(departmentsList);
        }

        List<AllDepartments.GroupsBean> groupsList = viewModel.getGroups();
        if (groupsList.size() > 1) {
            groupsList = groupsList.subList(0, 1);
            viewModel.setGroups(groupsList);
        }

        viewModel.setPanelVisible(false);
        viewModel.setSelectionVisible(false);
    }

    /**
     * Observer of the selection LiveData; it shows only the member count.
     */
    private void updateSelectedCount(CopyOnWriteArrayList selectedMembers) {
        binding.selectedCount.setText(String.valueOf(selectedMembers.size()));
    }

    /**
     * Brings the fragments in frame_content in line with a new department stack. Index 0 is the
     * root shown by DepartmentContactFragment, so only deeper indices get a ContactListFragment,
     * tagged by the department's union key. Only sizes are compared, so a stack of equal length
     * with different entries changes nothing.
     */
    private void syncDepartmentFragments(FragmentManager fm, List<AllDepartments.DepartmentsBean> departmentList) {

        // A null or empty stack is ignored, and the mirror keeps its old content.
        if (departmentList == null || departmentList.size() == 0) {
            return;
        }

        if (departments.size() == departmentList.size()) {
            return;
        }

        FragmentTransaction ta = fm.beginTransaction();
        // Growing: with a mirror of size 1 and a new size of 3, fragments are added for indices 1
        // and 2. The tag lookup skips any level whose fragment survived recreation.
        if (departments.size() < departmentList.size()) {
            Fragment fragment;
            String tag;
            AllDepartments.DepartmentsBean member;
            for (int i = departments.size(); i < departmentList.size(); i++) {
                member = departmentList.get(i);
                tag = member.buildUnionKey();
                if (fm.findFragmentByTag(tag) == null) {
                    fragment = new ContactListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("contact_intent_department", member);
                    bundle.putBoolean("contact_intent_select_mode", true);
                    fragment.setArguments(bundle);
                    ta.add(R.id.frame_content, fragment, tag);
                }
            }
        } else {
            // Shrinking: fragments past the new size are found by tags built from the mirror's
            // entries, which is why the mirror is replaced only after this loop.
            for (int i = departmentList.size(); i < departments.size(); i++) {
                Fragment fragment = fm.findFragmentByTag(departments.get(i).buildUnionKey());
                if (fragment != null) {
                    ta.remove(fragment);
                }
            }
        }
        // The mirror is replaced after the commit so the next comparison runs against what the
        // fragment manager now holds.
        ta.commit();
        departments.clear();
        departments.addAll(departmentList);
    }

    /**
     * Uses the same scheme as syncDepartmentFragments, with fixed roles per level: index 0 is the
     * root and gets no fragment, index 1 gets the group list, and index 2 gets the members of the
     * chosen group. For example, mirror [root] and new [root, g] adds a ContactGroupFragment; a
     * later [root, g, x] adds a member fragment for x.
     */
    private void syncGroupFragments(FragmentManager fm, List<AllDepartments.GroupsBean> groupList) {

        if (groupList == null || groupList.size() == 0) {
            return;
        }

        if (groups.size() == groupList.size()) {
            return;
        }

        // at most three levels: root, group list, group members
        if (groupList.size() > 3) {
            // The trim comes after the size check. So a stack of four against a mirror of three
            // still reaches the commit, which changes no fragment and stores the three-level list.
            groupList = groupList.subList(0, 3);
        }

        FragmentTransaction ta = fm.beginTransaction();
        if (groups.size() < groupList.size()) {
            Fragment fragment;
            AllDepartments.GroupsBean member;
            for (int i = groups.size(); i < groupList.size(); i++) {
                member = groupList.get(i);
                // The group-list fragment gets only the select-mode flag, while the member
                // fragment at index 2 is told its group by id and name.
                if (i == 1) {
                    if (fm.findFragmentByTag(member.buildUnionKey()) == null) {
                        fragment = new ContactGroupFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("contact_intent_select_mode", true);
                        fragment.setArguments(bundle);
                        ta.add(R.id.frame_content, fragment, member.buildUnionKey());
                    }
                } else if (i == 2) {
                    if (fm.findFragmentByTag(member.buildUnionKey()) == null) {
                        fragment = new ContactGroupMemberFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("contact_intent_group_id", member.getId());
                        bundle.putString("contact_intent_group_name", member.getName());
                        bundle.putBoolean("contact_intent_select_mode", true);
                        fragment.setArguments(bundle);
                        ta.add(R.id.frame_content, fragment, member.buildUnionKey());
                    }
                }
            }
        } else if (groups.size() > groupList.size()) {
            for (int i = groupList.size(); i < groups.size(); i++) {
                Fragment fragment = fm.findFragmentByTag(groups.get(i).buildUnionKey());
                if (fragment != null) {
                    ta.remove(fragment);
                }
            }
        }
        ta.commit();
        groups.clear();
        groups.addAll(groupList);
    }

    /**
     * Adds ContactSearchFragment to fl_search_container when visible is true and removes it
     * otherwise. The tag lookup keeps repeated true values from adding a second copy, and the
     * transaction is committed even when it holds no change.
     */
    private static void toggleSearchFragment(FragmentManager fm, Boolean visible) {
        FragmentTransaction ta = fm.beginTransaction();
        Fragment existFragment = fm.findFragmentByTag(ContactSearchFragment.TAG);
        if (visible) {
            if (existFragment == null) {
                Fragment fragment = new ContactSearchFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("contact_intent_select_mode", true);
                fragment.setArguments(bundle);
                ta.add(R.id.fl_search_container, fragment, ContactSearchFragment.TAG);
            }
        } else {
            if (existFragment != null) {
                ta.remove(existFragment);
            }
        }
        ta.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the deepest department level, then the deepest group level, then the
        // search panel, and only then leaves. Each list is shortened in place and set back, and
        // the observer removes the dropped level's fragment. This works because the mirrors are
        // separate lists, so their sizes still differ.
        List<AllDepartments.DepartmentsBean> departmentsList = viewModel.getDepartments();
        if (departmentsList.size() > 1) {
            departmentsList.remove(departmentsList.size() - 1);
            viewModel.setDepartments(departmentsList);
            return;
        }

        List<AllDepartments.GroupsBean> groupsList = viewModel.getGroups();
        if (groupsList.size() > 1) {
            groupsList.remove(groupsList.size() - 1);
            viewModel.setGroups(groupsList);
            return;
        }

        if (viewModel.isPanelVisible()) {
            viewModel.setPanelVisible(false);
            return;
        }

        super.onBackPressed();
    }

    /**
     * API 21 is needed for setStatusBarColor, which is called on both branches below.
     */
    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(1);

        // On API 23 and later the status bar is white with dark icons. On older versions the bar
        // is made non-translucent and the window draws it in white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_enterprise_contact);

        // The view model is scoped to this activity, so it outlives configuration changes, and the
        // null checks below tell a first start from a recreation.
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(SelectionViewModel.class);

        Intent intent = getIntent();
        ArrayList<AddMoreDataModel> existSelectedMembers = intent.getParcelableArrayListExtra("selected_contact_result");
        // The source string is passed on unchanged to DepartmentContactFragment.
        String from = intent.getStringExtra("selected_contact_from");

        // The caller must pass "selected_contact_result". The copy constructor throws on a null
        // list.
        // A retained view model already holds the current selection, so the extras seed it only once.
        if (viewModel.getDepartments() == null) {
            CopyOnWriteArrayList<AddMoreDataModel> selectedMembers = new CopyOnWriteArrayList<>(existSelectedMembers);
            viewModel.setSelectedMembers(selectedMembers);
        }

        // On first start the root department goes into both the mirror and the view model, so the
        // observer's first call sees equal sizes and adds no fragment. After recreation the mirror
        // is refilled from the view model, so restored fragments are not added again.
        if (viewModel.getDepartments() == null) {
            AllDepartments.DepartmentsBean rootDepartment = new AllDepartments.DepartmentsBean();
            rootDepartment.setName(getResources().getString(R.string.jalrovik_text_organization));
            departments.add(rootDepartment);

            List<AllDepartments.DepartmentsBean> rootDepartmentList = new ArrayList<>();
            rootDepartmentList.add(rootDepartment);
            viewModel.setDepartments(rootDepartmentList);
        } else {
            departments.addAll(viewModel.getDepartments());
        }


        // Groups follow the same rule, and the root group only fills index 0.
        if (viewModel.getGroups() != null) {
            groups.addAll(viewModel.getGroups());
        } else {
            List<AllDepartments.GroupsBean> rootGroupList = new ArrayList<>();
            AllDepartments.GroupsBean rootGroup = new AllDepartments.GroupsBean();
            rootGroup.setId("fake-root");
            rootGroup.setName(getString(R.string.jalrovik_text_organization));
            rootGroupList.add(rootGroup);
            groups.add(rootGroup);
            viewModel.setGroups(rootGroupList);
        }

        // Leaves without a result list.
        binding.back.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });

        // Copies the selection into an ArrayList for the parcelable extra, marks each member as
        // selected, and returns it under the same key the caller used for the initial selection.
        binding.complete.setOnClickListener(v -> {
            Intent resultIntent = new Intent();
            ArrayList<AddMoreDataModel> resultMembers = new ArrayList<>(viewModel.getSelectedMembers());
            if (resultMembers.size() > 0) {
                for (AddMoreDataModel model : resultMembers) {
                    model.setSelected(true);
                }
            }
            resultIntent.putParcelableArrayListExtra("selected_contact_result", resultMembers);
            setResult(RESULT_OK, resultIntent);
            finish();
        });

        binding.textSearchKeyword.setOnClickListener(v -> {
            // The panel observer adds the search fragment, and a back press hides it again.
            viewModel.setPanelVisible(true);
        });

        FragmentManager fm = getSupportFragmentManager();
        // The root fragment is created only when none is found under its tag; after recreation the
        // fragment manager restores it.
        DepartmentContactFragment departmentContactFragment = (DepartmentContactFragment) fm.findFragmentByTag(DepartmentContactFragment.TAG);
        if (departmentContactFragment == null) {
            departmentContactFragment = new DepartmentContactFragment();
            Bundle bundle = new Bundle();
            bundle.putString("selected_contact_from", from);
            bundle.putBoolean("contact_intent_select_mode", true);
            departmentContactFragment.setArguments(bundle);
            fm.beginTransaction().add(R.id.frame_content, departmentContactFragment, DepartmentContactFragment.TAG).commit();
        }

        // Observers are attached only after the view model and mirrors are seeded, so the first
        // values delivered find equal sizes.
        viewModel.getSelectedMembersLiveData().observe(this, this::updateSelectedCount);

        // The lambda parameters shadow the fields of the same names, but the sync methods read the
        // fields.
        viewModel.observeDepartments().observe(this, departments ->
                syncDepartmentFragments(fm, departments));

        viewModel.observeGroups().observe(this, groups ->
                syncGroupFragments(fm, groups));

        viewModel.observePanelVisible().observe(this, aBoolean ->
                toggleSearchFragment(fm, aBoolean));
    }

}
