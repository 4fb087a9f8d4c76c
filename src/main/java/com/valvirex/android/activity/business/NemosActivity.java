/*
 * Lists the user's wrapped devices in a NemoDeviceAdapter. onCreate sets a white status bar and
 * binds the adapter to an empty list; once the service is ready, BuildDataTask fetches the devices
 * off the main thread and hands them to the adapter with the first entry removed.
 */
package com.valvirex.android.activity.business;

import android.log.L;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.NemoDeviceAdapter;
import com.valvirex.android.rest.model.WrappedDevice;

import java.util.ArrayList;
import java.util.List;

public class NemosActivity extends BaseMobileActivity {

    /**
     * Replaced by the fetched list in onPostExecute; the adapter starts out with this empty list.
     */
    private List<WrappedDevice> wrappedDevices = new ArrayList<>();
    private NemoDeviceAdapter adapter;

    private ListView nemos;

    private static final String TAG = BaseMobileActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // From API 23 the light-status-bar flag makes the icons dark so they stay visible on
        // white; below that, the translucent flag is cleared and system-bar backgrounds are
        // enabled so the colour takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else{
            getWindow()
                    .clearFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.layout_nemos_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        nemos = (ListView)findViewById(R.id.nemo_list);
        adapter = new NemoDeviceAdapter(this,wrappedDevices);
        nemos.setAdapter(adapter);
    }
    @Override
    protected void onViewAndServiceReady(api.ServiceAidl service) {
        // Started only once the service is bound, because the task reads getAIDLService.
        new BuildDataTask().execute();
    }

    private class BuildDataTask extends AsyncTask<Long,Integer,List<WrappedDevice>> {

        @Override
        protected List<WrappedDevice> doInBackground(Long... params) {
            List<WrappedDevice> lst = new ArrayList<>();
            // Returns an empty list when there is no service, and also when the call throws, since
            // lst keeps its initial value.
            if (getAIDLService() == null) {
                return lst;
            }
            try {
                lst = getAIDLService().getWrappedDevices();
            } catch (RemoteException e) {
                e.printStackTrace();
                L.i(TAG, "get device failed");
            }
            return lst;
        }

        @Override
        protected void onPostExecute(List<WrappedDevice> lst) {
            NemosActivity.this.wrappedDevices = lst;
            if(lst.size()>0) {
                // Removes the first entry; the field and lst are the same object, so the adapter
                // gets the shortened list, and three fetched devices show as two.
                lst.remove(0);
            }
            L.i(TAG, "list size is " + lst.size() + "list:" + lst.toString());
            adapter.setDevices(wrappedDevices);
        }
    }
}
