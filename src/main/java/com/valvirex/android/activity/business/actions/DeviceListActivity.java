/*
 * Lists the user's devices and opens DeviceDetailActivity for a tapped device, passing the device
 * as a Parcelable under "m_device". onCreate attaches an empty adapter, and onViewAndServiceReady
 * fills it from the AIDL service.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.DeviceDetailActivity;
import com.valvirex.android.adapter.DeviceListAdapter;
import com.valvirex.android.rest.model.UserDevice;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.ArrayList;
import java.util.List;

public class DeviceListActivity extends BaseMobileActivity {
    private DeviceListAdapter adapter;
    private ListView deviceListView;

    /**
     * Ignores taps on negative positions and on rows whose item is null.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 0) {
                UserDevice device = (UserDevice) adapter.getItem(position);
                if (null != device) {
                    Intent intent = new Intent(DeviceListActivity.this, DeviceDetailActivity.class);
                    intent.putExtra("m_device", (Parcelable) device);
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        List<UserDevice> deviceList = new ArrayList<>();
        adapter = new DeviceListAdapter(this, deviceList);
        deviceListView = findViewById(R.id.device_list);
        deviceListView.setOnItemClickListener(itemClickListener);
        deviceListView.setAdapter(adapter);
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        // With no service, nothing is loaded and the list stays as it is.
        if (aidlService != null) {
            try {
                List<UserDevice> devices = aidlService.getDevicesForDeviceList();
                // An empty result shows the "no nemo" toast and still goes to the adapter, so the
                // list is shown empty.
                if (devices.size() == 0) {
                    XYToast.showShortToastRes(DeviceListActivity.this, R.string.prompt_have_no_nemo);
                }
                // If the remote call throws, this line is skipped and the adapter keeps its
                // previous devices.
                adapter.setDevices(devices);
            } catch (RemoteException e) {

            }
        }
    }
}
