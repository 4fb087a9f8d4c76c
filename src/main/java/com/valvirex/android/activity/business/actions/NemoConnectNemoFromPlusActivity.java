/*
 * Lists the user's own devices that are not already part of the circle named by m_circle_id, so
 * one can be chosen for that circle. fillAdapter reads the circle from the bound service, gathers
 * its members plus its own nemo, then keeps from getMyDevices only the devices whose id matches
 * none of them. It runs when the service is ready and again on each BS_NEMO_CIRCLE_LOADED message.
 * Tapping a row opens OperationDetailActivity in mode 1, and the by-number button opens
 * NemoConnectNemoByNumberFromPlusActivity with the loaded circle's details.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.OperationDetailActivity;
import com.valvirex.android.adapter.NemoMemberSelectAdapter;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleCollModel;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.Msg;
import api.ServiceAidl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NemoConnectNemoFromPlusActivity extends BaseMobileActivity {

    private UserDevice mUserDevice;
    private long mCircleId;
    private String mCodeType;


    /**
     * Rows shown in the list; this same list object is given to the adapter in onCreate and is
     * cleared and refilled by fillAdapter.
     */
    private ArrayList<NemoCircleCollModel> modelColls;
    private NemoMemberSelectAdapter adapter;

    private ListView listView;
    private NemoCircle nemoCircle;
    /**
     * Circle members plus the circle's own nemo, used only to leave those devices out of
     * modelColls.
     */
    private ArrayList<NemoCircleCollModel> selectedModelColls;

    @Override
    protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nemo_connect_nemo_from_plus);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        listView = (ListView)findViewById(R.id.select_nemo_member_list);

        modelColls = new ArrayList<NemoCircleCollModel>();
        adapter = new NemoMemberSelectAdapter(this, modelColls,new NemoMemberSelectAdapter.NemoSelectCallback(){
            @Override
            public void onCallback(NemoCircleCollModel nemoCircleCollModel) {
                gotoOperationActivity(nemoCircleCollModel.getUserProfile(),nemoCircleCollModel.getUserDevice());
            }
        });
        listView.setAdapter(adapter);

        mCircleId = getIntent().getLongExtra("m_circle_id", 0);
        mCodeType = getIntent().getStringExtra("m_code_type");
        mUserDevice = getIntent().getParcelableExtra("m_nemo_device");

        findViewById(R.id.nemo_connent_nemo_by_nemo_number).setOnClickListener(v->{
            // The button does nothing until fillAdapter has loaded a circle.
            if (nemoCircle != null) goNemoConnectNemoByNumberFromPlusActivity(nemoCircle);
        });

        findViewById(R.id.nemo_connent_nemo_by_scan).setOnClickListener(v->{
        });
    }

    private void gotoOperationActivity(UserProfile userProfile,UserDevice userDevice){
        Intent intent = new Intent(this,OperationDetailActivity.class);
        intent.putExtra("m_user", (Parcelable) userProfile);
        intent.putExtra("m_nemo", (Parcelable) userDevice);
        intent.putExtra("m_requestNemo", (Parcelable) mUserDevice);
        intent.putExtra("m_requestType", 1);
        intent.putExtra("m_circleId", mCircleId);
        startActivity(intent);

    }

    /**
     * Sends the DEVICEID request type and the circle id, which make the number screen match circle
     * members by device id, plus the circle's nemo as the requesting device.
     */
    private void goNemoConnectNemoByNumberFromPlusActivity(NemoCircle circle) {
        Intent intent = new Intent(this,NemoConnectNemoByNumberFromPlusActivity.class);
        intent.putExtra("m_requester_id", circle.getNemo().getId());
        intent.putExtra("m_request_type", Notification.NemoRequestType.DEVICEID.getType());
        intent.putExtra("m_circle_id", circle.getId());
        intent.putExtra("m_code_type", "nemoid");
        intent.putExtra("m_nemo_device", (Parcelable) circle.getNemo());
        startActivity(intent);
    }

    @Override
    protected void onMessage(Message msg) {
        switch (msg.what){
            case Msg.Business.BS_NEMO_CIRCLE_LOADED:
                fillAdapter();
                break;
        }
    }


    public void fillAdapter() {
        try {
            // A failed read returns before the list is touched, so the previous rows stay.
            nemoCircle = getAIDLService().queryNemoCircleById(mCircleId);
        } catch (RemoteException e) {
            return;
        }

        selectedModelColls = new ArrayList<>();
        Collection<DeviceNemoCircle> deviceNemoCircles = nemoCircle.getNemos();

        for (DeviceNemoCircle deviceNemoCircle : deviceNemoCircles) {
            selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, deviceNemoCircle.getDevice(), deviceNemoCircle.getPrivacy()));
        }
        // The circle's own nemo is excluded as well, so it never shows up as a choice.
        selectedModelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO,nemoCircle.getNemo(),true));

        modelColls.clear();
        try {
            List<UserDevice> userDevices = getAIDLService().getMyDevices();
            if(userDevices != null) {
                boolean contains;
                for (UserDevice userDevice :  userDevices){
                    contains = false;
                    for (NemoCircleCollModel nemoCircleCollModel : selectedModelColls){
                        // Example: if the excluded rows report ids 5, 7 and 9 and the user's
                        // devices are 5, 8 and 9, only device 8 is listed.
                        if(nemoCircleCollModel.getDataId() == userDevice.getId()){
                            contains = true;
                            break ;
                        }
                    }
                    if(!contains){
                        modelColls.add(new NemoCircleCollModel(NemoCircleCollModel.Type.NEMO, userDevice, false));
                    }
                }
            }
        } catch (RemoteException e) {
        }

        // An empty result hides the list view and skips passing the rows to the adapter.
        if(modelColls.isEmpty()){
            listView.setVisibility(View.GONE);
        }else{
            listView.setVisibility(View.VISIBLE);
            adapter.setItems(modelColls);
        }

    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        // First fill once the service is bound; later BS_NEMO_CIRCLE_LOADED messages refill the
        // list.
        fillAdapter();
    }


}
