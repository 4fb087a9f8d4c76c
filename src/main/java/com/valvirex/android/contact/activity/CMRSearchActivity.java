/*
 * Searches CMR entries as the user types. Every change to the search field, including clearing it,
 * passes the full text to ContactSearchViewModel as the search key. The view model's results are
 * observed and shown through the same AvailableCmrAdapter used by the full list. Results go
 * through onCmrListChanged, which fills the adapter or sets emptyState, and tapping a result opens
 * AvailableCMRDetailActivity with its number and name. The cancel button closes the screen, and
 * onDestroy detaches the item click support.
 */
package com.valvirex.android.contact.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.contact.adapter.AvailableCmrAdapter;
import com.valvirex.android.contact.viewmodel.ContactSearchViewModel;
import com.valvirex.android.databinding.ActivityCmrSearchBinding;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.jalrovik.common.widget.recycler.RecyclerItemClickSupport;

import java.util.List;

public class CMRSearchActivity extends BaseMobileActivity {


    private ActivityCmrSearchBinding binding;
    private ContactSearchViewModel viewModel;
    private AvailableCmrAdapter adapter;
    /**
     * Starts at 19 and is set to 18 when a search returns nothing. The layout gets this activity
     * through setCmrSearchActivity, so bindings that read this field see each change.
     */
    public ObservableField<Integer> emptyState = new ObservableField<>(19);

    private void openCmrDetail(RecyclerView parent, int position, View view) {
        DbAvailableCMR dbAvailableCMR = adapter.getCmr(position);
        // switch to detail activity.
        Intent intent = new Intent(this, AvailableCMRDetailActivity.class);
        intent.putExtra(AvailableCMRDetailActivity.EXTRA_CMR_NUMBER, dbAvailableCMR.getMeetingNumber());
        intent.putExtra(AvailableCMRDetailActivity.EXTRA_CMR_NAME, dbAvailableCMR.getDisplayName());
        startActivity(intent);
    }

    private void onCmrListChanged(List<DbAvailableCMR> dbAvailableCMRS) {
        // On an empty result only emptyState changes, so the adapter keeps the previous results'
        // entries. A non-empty result replaces them and sets 19 if the value was not already 19.
        if (dbAvailableCMRS.isEmpty()) {
            emptyState.set(18);
        } else {
            adapter.setCmrList(dbAvailableCMRS);

            if (emptyState.get() != 19)  {
                emptyState.set(19);
            }
        }
    }
    private void observeSearchResults() {
        viewModel.getSearchResults().observe(this, dbAvailableCMRS -> onCmrListChanged(dbAvailableCMRS));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // No window feature is requested here, so super.onCreate can run first. The status bar
        // styling below gives the same white bar with dark icons as the list screen.
        super.onCreate(savedInstanceState);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        // The layout supplies its own search field and cancel button, so any action bar from the
        // theme is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cmr_search);
        binding.setCmrSearchActivity(this);
        viewModel = new ViewModelProvider(this).get(ContactSearchViewModel.class);

        binding.cmrSearchList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AvailableCmrAdapter(this);
        RecyclerItemClickSupport.obtain(binding.cmrSearchList).setOnItemClickListener(
                (recyclerView, position, v) -> openCmrDetail(recyclerView, position, v));
        binding.cmrSearchList.setAdapter(adapter);

        binding.clearSearchText.setOnClickListener(view -> {
            // setText fires the TextWatcher below, so clearing the field also sends an empty key
            // to the view model.
            binding.cmrSearchEditText.setText("");
        });

        binding.cancelText.setOnClickListener(view -> {
            finish();
        });
        binding.cmrSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the view model receives each intermediate string: typing
                // "ab" sends "a" and then "ab".
                String searchKey = s.toString();
                viewModel.setSearchKey(searchKey);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.cmrSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME action only closes the keyboard and re-sends the current text, which
                // onTextChanged has already sent. Returning true consumes the action.
                hideInputMethod();
                String keyword = binding.cmrSearchEditText.getText().toString();
                viewModel.setSearchKey(keyword);
                return true;
            }
        });
        observeSearchResults();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecyclerItemClickSupport.remove(binding.cmrSearchList);
    }

    @Override
    protected void onServiceConnected(ServiceAidl serviceAidl){
        super.onServiceConnected(serviceAidl);
    }

}
