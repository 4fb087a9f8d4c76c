/*
 * Shows a department hierarchy as a stack of ContactListFragment instances, one for each level
 * below a synthetic organization root. The path lives in SelectionViewModel, so it survives
 * configuration changes, while the local departments list mirrors what the fragment stack
 * currently holds. Each path the view model publishes reaches showDepartments, which titles the
 * screen after the last level and adds or removes fragments, tagged by union key, until the stack
 * matches. Back presses pop one level at a time down to the root plus the starting department.
 */
package com.valvirex.android.contact.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.contact.fragment.ContactListFragment;
import com.valvirex.android.contact.viewmodel.SelectionViewModel;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.databinding.ActivityContactListBinding;

import java.util.ArrayList;
import java.util.List;

public class ContactListActivity extends BaseMobileActivity implements View.OnClickListener {

    private static final String TAG = ContactListActivity.class.getSimpleName();
    private ImageView backButton;
    private TextView titleView;
    /**
     * Mirrors the path the fragment stack was last built for. showDepartments compares new paths
     * against it by size only.
     */
    private List<AllDepartments.DepartmentsBean> departments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private SelectionViewModel viewModel;

    @Override
    @RequiresApi(api = 21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        ActivityContactListBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_list);
        binding.setActivity(this);
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(SelectionViewModel.class);
        // The starting department is required. Without it the screen finishes before any views are
        // wired.
        AllDepartments.DepartmentsBean oneLevel =  getIntent().getParcelableExtra("contact_intent_department");
        if (oneLevel == null) {
            finish();
            return;
        }
        backButton = findViewById(R.id.image_back_close);
        backButton.setOnClickListener(v-> finish());
        titleView = findViewById(R.id.tv_centet_title);

        binding.searchKeywordInput.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();

        // A null path means a fresh view model. The local list then gets only the root, while the
        // view model gets [root, start], so the first delivery sees sizes 1 and 2 and adds the
        // start department's fragment. With an existing path, the local list copies it, the sizes
        // match, and only the title is set, since the FragmentManager restores the fragments
        // itself.
        if (viewModel.getDepartments() == null) {
            AllDepartments.DepartmentsBean mAll = new AllDepartments.DepartmentsBean();
            mAll.setName(getResources().getString(R.string.jalrovik_text_organization));
            departments.add(0, mAll);
            List<AllDepartments.DepartmentsBean> newList = new ArrayList<>();
            newList.add(mAll);
            newList.add(oneLevel);

            viewModel.setDepartments(newList);
        } else {
            departments.addAll(viewModel.getDepartments());
        }
        viewModel.observeDepartments().observe(this,
                this::showDepartments);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.text_search_keyword){
            Intent intent  = new Intent(this, ContactSearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected Messenger getMessenger() {
        return new Messenger(new ContactListHandler(this));
    }

    public static final class ContactListHandler extends SafeHandler<ContactListActivity> {

        public ContactListHandler(ContactListActivity ref) {
            super(ref);
        }

        @Override
        public void handleMessage(ContactListActivity ref, Message msg) {
            int cmd = msg.what;
        }

    }

    private void showDepartments(List<AllDepartments.DepartmentsBean> newList) {
        // A single-entry path holds only the synthetic root, so there is no department to show and
        // the screen closes.
        if (newList == null || newList.size() == 1) {
            finish();
            return;
        }

        AllDepartments.DepartmentsBean departmentsBean = newList.get(newList.size() - 1);
        titleView.setText(departmentsBean.getName());
        // nothing to do if the depth is unchanged
        if (departments.size() == newList.size() ) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // For example, a local list of [root, A] and a new list of [root, A, B] adds one fragment
        // for B. A tag already present in the FragmentManager is not added a second time.
        if (departments.size() < newList.size()) {
            // add
            for (int i = departments.size(); i < newList.size(); ++i) {
                AllDepartments.DepartmentsBean needAdd = newList.get(i);
                Fragment fragment = fragmentManager.findFragmentByTag(needAdd.buildUnionKey());
                if (fragment == null) {
                    // not found in fragments
                    fragment = new ContactListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("contact_intent_department", needAdd);
                    fragment.setArguments(bundle);
                    transaction.add(R.id.fl_container, fragment, needAdd.buildUnionKey());

                }
            }
        } else {
            // remove fragments
            for (int i = newList.size(); i < departments.size(); ++i) {
                // For example, a local list of [root, A, B] and a new list of [root, A] removes
                // B's fragment, looked up by its tag.
                AllDepartments.DepartmentsBean needRemove = departments.get(i);
                Fragment fragment = fragmentManager.findFragmentByTag(needRemove.buildUnionKey());
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        // Allows the commit even after state has been saved. The change may then be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
        // Updated only after the transaction is built, because the loops above read the old
        // contents.
        departments.clear();
        departments.addAll(newList);
    }

    @Override
    public void onBackPressed() {
        List<AllDepartments.DepartmentsBean> path = viewModel.getDepartments();
        // Removes the last level from the list the view model holds and republishes it, so
        // showDepartments removes that level's fragment. With two or fewer entries, the default
        // back handling runs instead.
        if (path.size() > 2) {
            path.remove(path.size() - 1);
            viewModel.setDepartments(path);
        } else {
            super.onBackPressed();
        }
    }
}
