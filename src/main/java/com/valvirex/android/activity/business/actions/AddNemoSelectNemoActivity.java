/*
 * Shows the nemo circles that the logged-in user may use, and opens
 * NemoConnectNemoFromPlusActivity for the circle that is tapped. onCreate builds an empty adapter
 * and its click handler. When the base activity calls onViewAndServiceReady, loadNemoCircles reads
 * the login user and every circle over the AIDL service, filters them, and hands the result to the
 * same adapter. The click handler then reads rows back from that adapter by position.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.AddNemoSelectNemoAdapter;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class AddNemoSelectNemoActivity extends BaseMobileActivity {

    private static final String TAG = "AddNemoSelectNemoActivity";

    private AddNemoSelectNemoAdapter adapter;
    private ListView sortListView;

    /**
     * Passes the circle's nemo in two ways: its id as the requester id and the whole object as a
     * Parcelable. The cast needs getNemo() to return a Parcelable object. The request type is
     * DEVICEID and the code type is the literal "nemoid".
     */
    private void goNemoConnectNemoFromPlusActivity(NemoCircle data) {

        Intent i = new Intent(AddNemoSelectNemoActivity.this, NemoConnectNemoFromPlusActivity.class);
        i.putExtra("m_requester_id", data.getNemo().getId());
        i.putExtra("m_request_type", Notification.NemoRequestType.DEVICEID.getType());
        i.putExtra("m_circle_id", data.getId());
        i.putExtra("m_code_type", "nemoid");
        i.putExtra("m_nemo_device", (Parcelable) data.getNemo());
        this.startActivity(i);
    }

    /**
     * A circle is kept when the user manages it, or when the user is a member whose privacy flag
     * is true. The member loop adds the circle once for each matching member entry, so two
     * matching entries for the same user add it twice.
     */
    private void loadNemoCircles() {

        UserProfile userProfileWrapper = null;
        List<NemoCircle> nemoCircleWrappers = new ArrayList<>();

        try {
            // The profile fetch has its own try; a RemoteException there is printed and rethrown,
            // so the circle fetch is skipped.
            try {
                userProfileWrapper = getAIDLService().getLoginUser();
            } catch (RemoteException e) {
                e.printStackTrace();
                throw e;
            }

            List<NemoCircle> nemoCircles = getAIDLService().queryNemoCircle();
            if (nemoCircles != null && !nemoCircles.isEmpty()) {
                for (NemoCircle nemoCircleWrapper : nemoCircles) {
                    if (nemoCircleWrapper.getManager().getId() == userProfileWrapper.getId()) {
                        nemoCircleWrappers.add(nemoCircleWrapper);
                    } else {
                        for (UserNemoCircle userCircleWrapper : nemoCircleWrapper.getUsers()) {
                            if (userCircleWrapper.getUser().getId() == userProfileWrapper.getId() && userCircleWrapper.getPrivacy()) {
                                nemoCircleWrappers.add(nemoCircleWrapper);
                            }
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
        // Runs even after a RemoteException, so a failed load shows an empty list instead of
        // keeping the old rows.
        adapter.setItems(nemoCircleWrappers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nemo_select_nemo);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        List<NemoCircle> nemoCircleList = new ArrayList<>();
        adapter = new AddNemoSelectNemoAdapter(this, nemoCircleList);
        sortListView = findViewById(R.id.nemo_circle_list);
        sortListView.setOnItemClickListener((parent, view, position, id) -> {
            // Only non-negative positions are treated as taps on a circle row.
            if (position >= 0) {
                goNemoConnectNemoFromPlusActivity((NemoCircle) adapter.getItem(position));
            }
        });
        sortListView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Returns true for every menu item, so every selection counts as handled; only the
        // toolbar's home item closes the screen.
        return true;
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        // Loads only once the base activity reports the service ready, because loadNemoCircles
        // needs getAIDLService().
        loadNemoCircles();
    }
}
