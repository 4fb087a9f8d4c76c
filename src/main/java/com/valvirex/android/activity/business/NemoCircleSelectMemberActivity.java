/*
 * Lists the current user's devices and contacts that are not yet members of a given circle, so
 * that one can be picked and handed to OperationDetailActivity. The circle id, requester device id
 * and the circle's device come from the launching intent in onCreate. fillAdapter runs when the
 * service is ready and again on each circle-loaded message: it fetches the circle and records its
 * users, devices, manager and own device in selectedModelColls. It then rebuilds modelColls from
 * the service's devices and contacts, skipping any whose id is already recorded. Two header rows
 * open the add-friend and add-device screens with the same circle context.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.actions.AddFriendActivity;
import com.valvirex.android.activity.business.actions.AddNemoByNemoIdActivity;
import com.valvirex.android.adapter.CircleSelectAdapter;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.Msg;

import java.util.ArrayList;
import java.util.List;

public class NemoCircleSelectMemberActivity extends BaseMobileActivity{

    public final static String KEY_DATA_LIST = "key_data_list";

    public final static String KEY_NEMO_CIRCLE_ID = "key_data_nemocricle_id";

    private RelativeLayout addMoreFriends;
    private RelativeLayout addNewNemos;
    private ListView listView;
    private CircleSelectAdapter adapter;
    private ArrayList<NemoCircleCollModel> modelColls;
    /**
     * Members already in the circle; used only as an exclusion list when building modelColls.
     */
    private ArrayList<NemoCircleCollModel> selectedModelColls;
    /**
     * True when any candidate is in remove mode; set by checkSaveButton, which then refreshes the
     * menu.
     */
    private boolean enableSave = false;

    private long deviceId;
    private long nemoCircleId;
    private UserDevice nemoDevice;
    /**
     * Starts as an empty instance and is replaced by the service result in fillAdapter.
     */
    private NemoCircle nemoCircle = new NemoCircle();

    /**
     * Passes the chosen user or device together with the circle's device and id and request type
     * 1, then closes this screen.
     */
    private void gotoOperationActivity(UserProfile userProfile, UserDevice userDevice) {
        Intent showContactActivity = new Intent(this,OperationDetailActivity.class);
        showContactActivity.putExtra("m_user", (Parcelable) userProfile);
        showContactActivity.putExtra("m_nemo", (Parcelable) userDevice);
        showContactActivity.putExtra("m_requestNemo", (Parcelable) nemoDevice);
        showContactActivity.putExtra("m_requestType", 1);
        showContactActivity.putExtra("m_circleId", nemoCircleId);
        startActivity(showContactActivity);
        finish();
    }

    /**
     * Scans the candidates for any in remove mode; invalidateOptionsMenu has the menu rebuilt so
     * it can reflect enableSave.
     */
    public void checkSaveButton() {
        enableSave = false;
        for (NemoCircleCollModel m : modelColls) {
            if (m.isActionRemoveMode()) {
                enableSave = true;
                break;
            }
        }
        invalidateOptionsMenu();
    }

    public void fillAdapter() {
        try {
            // A RemoteException leaves the previous nemoCircle in place.
            nemoCircle = getAIDLService().queryNemoCircleById(nemoCircleId);
        } catch (RemoteException e) {
        }
        // Any exception while reading members, such as a null list or a null privacy flag,
        // finishes the activity, yet the method still goes on to fill the list.
        try {

            for (UserNemoCircle userModel: nemoCircle.getUsers()) {
                selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER,userModel.getUser(),userModel.getPrivacy().booleanValue() ));
            }
            for (DeviceNemoCircle nemoModel :nemoCircle.getNemos()) {
                selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO,nemoModel.getDevice(),nemoModel.getPrivacy().booleanValue() ));
            }

            // The manager and the circle's own device are recorded as members too, so they are
            // never offered as candidates.
            selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, nemoCircle.getManager(),true));
            selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, nemoCircle.getNemo(),true));
        } catch (Exception e) {
            finish();
        }
        // Candidates are rebuilt from scratch on every call.
        modelColls.clear();
        try {
            List<UserDevice> nemosList= getAIDLService().getMyDevices();

            if(nemosList!=null) {

                for (UserDevice nemos : nemosList) {
                    boolean filter=false;
                    // Matching is by id alone across users and devices alike; a device with id 12
                    // is skipped if any recorded member, user or device, has data id 12.
                    for(NemoCircleCollModel nemosededList:selectedModelColls){
                        if(nemosededList.getDataId()==nemos.getId()) {
                            filter=true;
                            break;
                        }
                    }
                    if(!filter) {
                        // Candidates start with the remove-mode flag set to false.
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, nemos, false));
                    }
                }

            }
            // Contacts are filtered against the same member list as the devices.
            List<UserProfile> userProfileList = getAIDLService().getContacts();
            if(userProfileList!=null) {

                for (UserProfile user : userProfileList) {
                    boolean filter=false;
                    for(NemoCircleCollModel nemosededList:selectedModelColls){
                        if(nemosededList.getDataId()==user.getId()) {
                            filter=true;
                            break;
                        }
                    }
                    if(!filter) {
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.USER, user, false));
                    }
                }

            }
        } catch (RemoteException e) {
        }
        // The adapter receives the same list object on every call.
        adapter.setItems(modelColls);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemo_circle_select_memb);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        addMoreFriends = (RelativeLayout) findViewById(R.id.add_more_friends_layout);
        addNewNemos = (RelativeLayout) findViewById(R.id.add_new_nemos_layout);
        listView = (ListView) findViewById(R.id.select_mem_list);
        if(selectedModelColls==null){
            selectedModelColls = new ArrayList<>();
        }
        // Forwarded unchanged to AddNemoByNemoIdActivity.
        deviceId = getIntent().getLongExtra("m_requester_id", 0);
        nemoCircleId = getIntent().getLongExtra("m_circle_id", 0);
        nemoDevice = (UserDevice) getIntent().getSerializableExtra("m_nemo_device");

        modelColls = new ArrayList<>();
        adapter = new CircleSelectAdapter(this, modelColls, new CircleSelectAdapter.SelectCallback() {
            @Override
            public void onCallback(NemoCircleCollModel model) {
                // Selecting a row leaves this screen for the operation detail screen.
                gotoOperationActivity(model.getUserProfile(),model.getUserDevice());
            }
        });
        listView.setAdapter(adapter);

        addMoreFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nemoCircleDreatedIntent = new Intent(NemoCircleSelectMemberActivity.this, AddFriendActivity.class);
                nemoCircleDreatedIntent.putExtra("m_nemoDevice", (Parcelable) nemoDevice);
                // The circle id is read again from the intent with the same default of 0 as
                // nemoCircleId.
                nemoCircleDreatedIntent.putExtra("m_circleId", getIntent().getLongExtra("m_circle_id", 0));
                startActivity(nemoCircleDreatedIntent);

            }
        });

        addNewNemos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nemoCircleDreatedIntent = new Intent(NemoCircleSelectMemberActivity.this, AddNemoByNemoIdActivity.class);
                nemoCircleDreatedIntent.putExtra("m_requester_id", deviceId);
                nemoCircleDreatedIntent.putExtra("m_request_type", Notification.NemoRequestType.DEVICEID.getType());

                nemoCircleDreatedIntent.putExtra("m_circle_id", getIntent().getLongExtra("m_circle_id", 0));
                nemoCircleDreatedIntent.putExtra("m_code_type", "nemoid");
                nemoCircleDreatedIntent.putExtra("m_nemo_device", (Parcelable) nemoDevice);
                startActivity(nemoCircleDreatedIntent);
            }
        });
    }

    @Override
    protected void onMessage(Message msg) {
        // Refetches whenever the service reports that circle data was loaded.
        if(msg.what== Msg.Business.BS_NEMO_CIRCLE_LOADED){
            fillAdapter();
        }
    }

    @Override
    protected void onViewAndServiceReady(api.ServiceAidl service) {
        // The first fill waits for the bound service, since fillAdapter calls getAIDLService.
        fillAdapter();
    }

    /**
     * Flips the remove-mode flag of the first candidate with the same data id, then recomputes
     * enableSave and redraws the list; an id with no match only triggers the recompute.
     */
    public void updateChecked(NemoCircleCollModel nemoMode) {
        for (NemoCircleCollModel m : modelColls) {
            if (m.getDataId() == nemoMode.getDataId()) {
                m.setActionRemoveMode(!m.isActionRemoveMode());
                break;
            }
        }
        // find any checked model to display OK button
        checkSaveButton();
        adapter.notifyDataSetChanged();
    }
}
