package com.valvirex.android.activity.login;

import android.log.L;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.ListView;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.NewInvitesAdapter;
import com.valvirex.android.rest.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact invitations waiting for the user after a sign-up or joining an enterprise
 * ("invitation_list": the inviters, with the message id in extend). All are checked at first; a
 * tap unchecks or checks one. Going on accepts the checked ones and opens the home screen.
 */
public class InviteMsgActivity extends BaseMobileActivity {

    private static final String TAG = "InviteMsgActivity";

    /**
     * UserProfile states NewInvitesAdapter shows as checked and unchecked.
     */
    private static final int STATE_CHECKED = 4;
    private static final int STATE_UNCHECKED = 1;

    private List<UserProfile> invitations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_msg);
        invitations = getIntent().getParcelableArrayListExtra("invitation_list");
        if (invitations == null) {
            invitations = new ArrayList<>();
        }
        for (UserProfile invitation : invitations) {
            invitation.setState(STATE_CHECKED);
        }
        NewInvitesAdapter adapter = new NewInvitesAdapter(this, invitations);
        ListView listView = findViewById(R.id.lv_invites);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UserProfile invitation = invitations.get(position);
            invitation.setState(invitation.getState() == STATE_CHECKED ? STATE_UNCHECKED : STATE_CHECKED);
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.bt_accept).setOnClickListener(v -> acceptCheckedInvitations());
    }

    private void acceptCheckedInvitations() {
        try {
            for (UserProfile invitation : invitations) {
                if (invitation.getState() == STATE_CHECKED) {
                    getAIDLService().agreeFriendInvitation(invitation.getId());
                }
            }
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
        goMainActivity();
    }

    @Override
    public void onBackPressed() {
        goMainActivity();
    }
}
