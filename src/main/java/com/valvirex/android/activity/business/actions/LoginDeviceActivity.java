/*
 * Lists the devices this account has logged in from, each with its login time. onCreate sets up a
 * RecyclerView whose inner adapter reads deviceArrayList directly. Each onResume asks
 * JalrovikApiManager.resetPassword with the security key, and when a LoginHistoryBean comes back,
 * the list contents are replaced and the view is refreshed.
 */
package com.valvirex.android.activity.business.actions;

import android.log.L;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import time.TimeFormatUtil;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.bean.LoginHistoryBean;
import com.valvirex.android.databinding.LoginDeviceBinding;
import com.valvirex.android.manager.JalrovikApiManager;
import com.jalrovik.net.manager.RestManager;

import java.util.ArrayList;
import java.util.List;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class LoginDeviceActivity extends BaseActivity {
    private static final String TAG = "LoginDeviceActivity";

    private LoginDeviceBinding binding;
    private DeviceAdapter adapter;
    /**
     * The adapter reads this field on every call, so both in-place changes and a replacement
     * through setDeviceArrayList show up after a notify.
     */
    private ArrayList<LoginHistoryBean.HistoriesBean> deviceArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_device);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new DeviceAdapter();
        binding.recycleView.setAdapter(adapter);
        binding.recycleView.setLayoutManager(linearLayoutManager);
        binding.titleLayout.tvCentetTitle.setText(R.string.app_device);
        binding.titleLayout.imageBackClose.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches the history again. Results of
        // any other type are only logged, and the callback returns null as its value.
        JalrovikApiManager.getInstance().resetPassword(RestManager.getSecurityKey(), o -> {
            L.i(TAG, o + "");
            if (o instanceof LoginHistoryBean) {
                List<LoginHistoryBean.HistoriesBean> deviceArrays = ((LoginHistoryBean) o).getHistories();
                // Clearing and refilling keeps the same list instance that the adapter reads.
                deviceArrayList.clear();
                deviceArrayList.addAll(deviceArrays);
                adapter.notifyDataSetChanged();
            }
            return null;
        });
    }

    /**
     * Swaps the list reference; the adapter sees the new list because it always reads this field.
     */
    public void setDeviceArrayList(ArrayList<LoginHistoryBean.HistoriesBean> deviceArrayList) {
        this.deviceArrayList = deviceArrayList;
        adapter.notifyDataSetChanged();
    }


    /**
     * An inner class, not static, so it can read the activity's deviceArrayList.
     */
    class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return deviceArrayList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            LoginHistoryBean.HistoriesBean historiesBean = deviceArrayList.get(position);
            String times = TimeFormatUtil.formatTime(historiesBean.getLoginTime(), true);
            // The model is added after a space only when it is not empty; for example, "Tablet"
            // with model "A1" shows "Tablet A1".
            if (StringUtils2.isEmpty(historiesBean.getModel())) {
                holder.name.setText(historiesBean.getDeviceDisplayName());
            } else {
                holder.name.setText(historiesBean.getDeviceDisplayName() + " " + historiesBean.getModel());
            }
            holder.time.setText(times);
            // Hides the divider on the last row only; with three rows, position 2 has no line.
            if (position == deviceArrayList.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        @NotNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without attaching it, so the RecyclerView adds it itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_device_item, parent, false);
            return new ViewHolder(inflate);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView name;
            private final TextView time;
            private final View line;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.device_name);
                time = itemView.findViewById(R.id.device_time);
                line = itemView.findViewById(R.id.line);
            }
        }
    }
}
