/*
 * Shows the company's department list with a short breadcrumb path in a data-bound layout.
 * DepartmentTreeViewModel delivers department data through observeAllDepartments, and each
 * delivery fills the adapter's groups and switches pageState. Tapping a department row either
 * appends it to the path held in the activity-scoped SelectionViewModel (in select mode) or opens
 * EnterpriseContactGroupItemActivity for it. onAttach must store the activity before onCreate
 * builds that view model, and showDepartments needs the adapter created in initView.
 */
package com.valvirex.android.contact.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseServiceFragment;
import com.valvirex.android.contact.activity.EnterpriseContactGroupItemActivity;
import com.valvirex.android.contact.adapter.DepartmentListAdapter;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.contact.viewmodel.DepartmentTreeViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.ContactGroupBinding;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;

import java.util.List;

public class ContactGroupFragment extends BaseServiceFragment implements View.OnClickListener {

    public static final String TAG = ContactGroupFragment.class.getSimpleName();
    public ObservableField<Integer> pageState = new ObservableField<>(17);
    /**
     * Mirrors selectMode for the layout; onCreate sets it from the fragment arguments.
     */
    public ObservableField<Boolean> selectModeState = new ObservableField<>(false);
    private ContactGroupBinding binding;
    private boolean selectMode = false;
    private DepartmentTreeViewModel departmentsViewModel;
    private SelectionViewModel pathViewModel;
    private DepartmentListAdapter adapter;
    private Activity activity;

    private void observeDepartments() {
        // The fragment is the lifecycle owner here, so deliveries stop once it is destroyed.
        departmentsViewModel.observeAllDepartments().observe(this, (departments) -> {
            this.showDepartments(departments);
        });
    }

    private void openGroup(AllDepartments.GroupsBean group) {
        // In select mode the fragment stays in place and the group is appended to the shared path,
        // which is then handed back through setGroups. Otherwise the group's id and name go to the
        // new activity as extras.
        if (selectMode) {
            List<AllDepartments.GroupsBean> groups = pathViewModel.getGroups();
            groups.add(group);
            pathViewModel.setGroups(groups);
        } else {
            Intent intent = new Intent(activity, EnterpriseContactGroupItemActivity.class);
            intent.putExtra("contact_intent_group_id", group.getId());
            intent.putExtra("contact_intent_group_name", group.getName());
            startActivity(intent);
        }

    }

    /**
     * Passing null for members keeps the adapter's current member list. The page shows its
     * content (19) once departments have arrived; it starts as loading (17).
     */
    private void showDepartments(AllDepartments group) {

        pageState.set(19);
        adapter.setData(group.getGroups(), null);
    }

    private void onDepartmentItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions are ignored, and member rows fall through without any action.
        if (position < 0) return;
        int type = adapter.getItemViewType(position);
        // view type 0 is a department row
        if (type == 0) {
            AllDepartments.GroupsBean group = (AllDepartments.GroupsBean) adapter.getItem(position);
            openGroup(group);
        }
    }

    private void scrollPathToEnd() {
        binding.horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
    }

    private void renderPath() {
        List<AllDepartments.GroupsBean> groups = pathViewModel.getGroups();
        // The path is drawn only when it holds at least two groups, and only the first two are
        // shown. For a path A, B, C, A is drawn with an arrow and is clickable, and B is drawn in
        // the last-entry color with no arrow or click handler.
        if (groups == null || groups.size() < 2) return;

        groups = groups.subList(0, 2);
        // Earlier entries are removed so that repeated calls do not stack.
        binding.horizontalView.removeAllViews();

        for (int i = 0; i < groups.size(); i++) {
            View contactDpment = View.inflate(getContext(), R.layout.contact_dpment_item, null);
            TextView txtName = contactDpment.findViewById(R.id.txt_dpname);
            ImageView dpArrow = contactDpment.findViewById(R.id.contact_arrow);
            LinearLayout dpLayout = contactDpment.findViewById(R.id.dpment_layout);
            if (i == groups.size() - 1) {
                txtName.setTextColor(getResources().getColor(R.color.text_color_60393946));
                dpArrow.setVisibility(View.GONE);
            } else {
                txtName.setTextColor(getResources().getColor(R.color.contact_text_color));
                dpArrow.setVisibility(View.VISIBLE);
                dpLayout.setOnClickListener(this);
                dpLayout.setTag(groups.get(i));
            }
            txtName.setText(groups.get(i).getName());
            binding.horizontalView.addView(contactDpment);
        }
        // The scroll is posted with a delay so that it runs after the new entries have been added.
        binding.horizontalScrollView.postDelayed(() -> scrollPathToEnd(), 100);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeDepartments();
        renderPath();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both onAttach overloads record the host activity, which onCreate needs to get the
        // activity-scoped view model.
        this.activity = getActivity();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dpment_layout) {
            AllDepartments.GroupsBean group = (AllDepartments.GroupsBean) view.getTag();
            List<AllDepartments.GroupsBean> groups = pathViewModel.getGroups();
            int index = groups.indexOf(group);
            // Tapping a breadcrumb cuts the path back to that group, keeping the group and those
            // before it. A path A, B, C with A tapped becomes just A, and a group not found leaves
            // the path unchanged.
            if (index != -1 && index + 1 <= groups.size()) {
                groups = groups.subList(0, index + 1);
                pathViewModel.setGroups(groups);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Select mode defaults to off when there are no arguments or the key is absent.
            selectMode = bundle.getBoolean("contact_intent_select_mode", false);
            selectModeState.set(selectMode);
        }

        // The department view model is scoped to this fragment. The path view model is scoped to
        // the activity, so other fragments that get it through the same activity share one
        // instance.
        departmentsViewModel = new ViewModelProvider(this).get(DepartmentTreeViewModel.class);

        pathViewModel = new ViewModelProvider((ViewModelStoreOwner) this.activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(this.activity.getApplication())).get(SelectionViewModel.class);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_group, container,
                false);
        // The fragment itself is the binding variable, so the layout reads pageState and
        // selectModeState directly.
        binding.setContactViewModel(this);
        return binding.getRoot();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        binding.sortList.setDividerHeight(0);
        adapter = new DepartmentListAdapter(activity);
        binding.sortList.setAdapter(adapter);
        binding.sortList.setOnItemClickListener((parent, itemView, position, id) -> {
            onDepartmentItemClick(parent, itemView, position, id);
        });
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter, view or view model is given to the base class; the fragment relies on its
        // own view models.
        return null;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }
}
