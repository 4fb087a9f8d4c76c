/*
 * Shows the available CMR entries from AvailableCmrViewModel in a RecyclerView and keeps the list
 * current. onCreate styles the window, binds the layout, wires the adapter, item clicks and the
 * search field, registers CmrChangeReceiver and starts observing. Each delivered list goes through
 * onCmrListChanged, which fills the adapter and sets emptyState. A change broadcast makes the
 * receiver observe the list again. Tapping an item opens AvailableCMRDetailActivity with that
 * entry's number and name, and onDestroy undoes the click support and receiver registration made
 * in onCreate.
 */
package com.valvirex.android.contact.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.valvirex.android.contact.viewmodel.AvailableCmrViewModel;
import com.valvirex.android.databinding.ActivityAvailableCmrBinding;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.jalrovik.common.widget.recycler.RecyclerItemClickSupport;

import java.util.List;

public class AvailableCMRActivity extends BaseMobileActivity {

    private static final String TAG = AvailableCMRActivity.class.getSimpleName();

    /**
     * This is only a suffix: register() prefixes it with getPackageName(), so a sender must use
     * the package name followed by this string as the action.
     */
    public static final String ACTION_AMR_CHANGED = ".ACTION_AMR_CHANGED";

    private ActivityAvailableCmrBinding binding;
    /**
     * The value starts at 19, and onCmrListChanged swaps it between 18 and 19. The layout gets
     * this activity through setActivity, and any binding that reads this field is notified of each
     * change.
     */
    public ObservableField<Integer> emptyState = new ObservableField<>(19);
    private AvailableCmrViewModel viewModel;
    private AvailableCmrAdapter adapter;
    private CmrChangeReceiver cmrReceiver;

    class CmrChangeReceiver extends BroadcastReceiver {

        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(getPackageName() + ACTION_AMR_CHANGED);
            // From Android 13 a runtime receiver must state whether it is exported, and
            // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. Older versions have no such
            // flag, so the two-argument call is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this, intentFilter);
            }
        }

        public void unregister() {
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "receive update broadcast");
            // Observes the view model's list again with this activity as lifecycle owner, so a
            // fresh delivery reaches onCmrListChanged.
            observeCmrList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, so it comes ahead of super.onCreate
        // and the data-binding setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色
        }else{
            // Below Android M the light-status-bar flag is unavailable. The window instead clears
            // translucency and draws the bar background itself, which setStatusBarColor needs in
            // order to take effect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_available_cmr);
        binding.setActivity(this);
        ImageView backView = findViewById(R.id.image_back_close);
        TextView titleView = findViewById(R.id.tv_centet_title);
        titleView.setText(getString(R.string.string_cmr));


        backView.setOnClickListener(v -> finish());

        viewModel = new ViewModelProvider(this).get(AvailableCmrViewModel.class);


        binding.availableCmrRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AvailableCmrAdapter(this);
        binding.availableCmrRv.setAdapter(adapter);

        RecyclerItemClickSupport.obtain(binding.availableCmrRv).setOnItemClickListener(
                (recyclerView, position, v) -> openCmrDetail(recyclerView, position, v));
        binding.cmrSearchEt.setOnClickListener(v -> {
            Intent intent = new Intent(AvailableCMRActivity.this, CMRSearchActivity.class);
            startActivity(intent);
        });
        // Registered before the first observation and kept until onDestroy, so a change broadcast
        // at any time while the screen exists triggers a refresh.
        cmrReceiver = new CmrChangeReceiver();
        cmrReceiver.register();
        observeCmrList();
    }

    private void observeCmrList() {
        viewModel.getAvailableCmrs().observe(this, dbAvailableCMRS -> onCmrListChanged(dbAvailableCMRS));
    }

    private void onCmrListChanged(List<DbAvailableCMR> dbAvailableCMRS) {
        // An empty list only sets emptyState to 18, and the adapter keeps its previous entries. A
        // non-empty list replaces the adapter's data and restores 19, writing only when the value
        // differs.
        if (dbAvailableCMRS.size() == 0) {
            emptyState.set(18);
        } else {
            adapter.setCmrList(dbAvailableCMRS);

            if (emptyState.get() != 19)  {
                emptyState.set(19);
            }
        }
    }

    private void openCmrDetail(RecyclerView parent, int position, View view) {
        DbAvailableCMR dbAvailableCMR = adapter.getCmr(position);
        // switch to detail activity.
        Intent intent = new Intent(this, AvailableCMRDetailActivity.class);
        intent.putExtra(AvailableCMRDetailActivity.EXTRA_CMR_NUMBER, dbAvailableCMR.getMeetingNumber());
        intent.putExtra(AvailableCMRDetailActivity.EXTRA_CMR_NAME, dbAvailableCMR.getDisplayName());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both cleanups pair with onCreate. unregisterReceiver throws if the receiver was never
        // registered, which cannot happen here because onCreate always registers it.
        RecyclerItemClickSupport.remove(binding.availableCmrRv);
        cmrReceiver.unregister();
    }

    @Override
    protected void onServiceConnected(ServiceAidl serviceAidl){
        super.onServiceConnected(serviceAidl);
    }

}
