/*
 * Lets the user pick another member of a device's nemo circle to become its manager. The device id
 * comes from the "key_device_id" extra. onViewAndServiceReady loads that circle's members into a
 * list shared with the adapter. A tap marks one row as selected and opens a prompt dialog. The
 * first callback sends changeManager over AIDL, and the second clears the selection. The outcome
 * arrives later through onMessage: code 200 goes to the main screen, and any other code shows a
 * failure toast.
 */
package com.valvirex.android.activity.business.actions;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.ChangeManagerAdapter;
import com.valvirex.android.model.WrappedUserNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.ArrayList;
import java.util.List;

public class ChangeManagerActivity extends BaseMobileActivity {

    private ListView listView;
    private ChangeManagerAdapter adapter;

    private long deviceId;
    /**
     * This list instance is handed to the adapter and changed in place, and click positions index
     * straight into it.
     */
    private List<WrappedUserNemoCircle> list = new ArrayList<>();

    /**
     * The first lambda sends the change request for this member; the second lambda removes every
     * selection mark and redraws the list.
     */
    private void confirmChangeManager(final UserNemoCircle unc) {
        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                () -> {
                    try {
                        getAIDLService().changeManager(deviceId, unc.getUser().getId());
                    } catch (RemoteException e) {
                        // A failed request is only printed, and no result message is handled for
                        // it here.
                        e.printStackTrace();
                    }
                },
                () -> {
                    for (WrappedUserNemoCircle wrappedUserNemoCircle : list) {
                        if (wrappedUserNemoCircle.isSelected()) {
                            wrappedUserNemoCircle.setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, getString(R.string.dialog_alert_title),
                getString(R.string.change_manager_prompt, unc.getUser().getDisplayName()), R.string.sure, R.string.action_cancel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_manager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Falls back to 0 when the extra is missing.
        deviceId = getIntent().getLongExtra("key_device_id", 0);

        adapter = new ChangeManagerAdapter(this, list);
        listView = findViewById(R.id.members_list);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= 0) {

                // Leaves exactly one row selected: tapping position 2 of 4 rows sets index 2 to
                // true and indexes 0, 1 and 3 to false.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setSelected(true);
                    } else {
                        list.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                confirmChangeManager(list.get(position).getUserNemoCircle());
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onMessage(Message msg) {
        if (msg.what == Msg.Business.BS_CHANGE_MANAGER_RESULT) {
            // arg1 carries the result code, and only 200 counts as success.
            if (msg.arg1 == 200) {
                goMainActivity();
            } else {
                XYToast.showShortToastRes(ChangeManagerActivity.this, R.string.change_manager_result_fail);
            }
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        NemoCircle nemoCircle = null;
        try {
            nemoCircle = aidlService.queryNemoCircleByDeviceId(deviceId);
            if (nemoCircle == null) {
                // finish() does not stop this method, which is why the null check below also
                // returns early.
                finish();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (nemoCircle == null) {
            return;
        }
        // Clearing first keeps repeated service-ready calls from adding duplicate rows; null
        // member entries are skipped.
        list.clear();
        for (UserNemoCircle unc : nemoCircle.getUsers()) {
            if (unc != null) {
                list.add(new WrappedUserNemoCircle(unc));
            }
        }
        adapter.setItems(list);
    }
}
