/*
 * Shows the screen for a phone number that search did not find, and invites that person with
 * access to one device. onCreate reads the name, phone, device and flag extras, fills in the
 * prompts, and lets the privacy switch set mPrivacy. Tapping an invite row stores a pending
 * invitation with saveInviteFriend, and the SMS row also opens the SMS app. When the activity
 * comes back to the foreground, onStart sees the pending flag and shows a confirmation dialog.
 * Confirming calls inviteFriend on the service and goes to the main screen; cancelling clears the
 * pending state. onMessage shows a toast for error 3100 on the invite response, and
 * onViewAndServiceReady supplies userName for the invitation text.
 */
package com.valvirex.android.activity.business.actions;

import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.adapter.ContactDetailDeviceAdapter;
import com.valvirex.android.model.ContactDetailDeviceModel;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.SlipButton;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.List;

import share.ShareUtils;

/**
 * 搜索页面部分
 */
public class SearchNotFoundActivity extends BaseMobileActivity {
    /**
     * Intent extra keys read in onCreate: a name string, a phone string, a Parcelable UserDevice
     * and a boolean.
     */
    public static final String M_NAME = "m_name";
    public static final String M_PHONE = "m_phone";
    public static final String M_REQUEST_NEMO = "m_device";
    public static final String M_IN_DIFFENT_WORLD = "m_in_diffent_world";

    private String phone;
    private String name;
    private UserDevice device;
    private ListView mNemoList;
    private TextView mNamePromptText;
    private TextView mPhonePromptText;
    private TextView mPermissionPrompt;
    private TextView mCircleNameText;
    private SlipButton mInCircleSlip;
    private ContactDetailDeviceAdapter nemoListAdapter;
    private View mNemoListLayout;
    /**
     * Device ids sent with the invitation. onCreate adds only the intent's device.
     */
    private List<Long> mPrivacyNemoId;
    private NemoPrivacy mRules;
    private RelativeLayout weixinInviteLayout;
    private RelativeLayout SMSInviteLayout;
    private boolean isPhoneContact = false;
    private String inviteContact; //邀请的好友
    /**
     * Snapshot of getNemosId taken when the invitation is saved.
     */
    private long[] inviteCheckNemo; //邀请时设置的权限
    private boolean mInDiffentWorld;
    private String userName;
    /**
     * Marks a pending invitation. onStart turns it into the confirmation dialog.
     */
    private boolean hadSendInvitation = false;
    /**
     * Tracks the switch, starting false. saveInviteFriend copies it into the PRIVACY rule.
     */
    private Boolean mPrivacy = false;
    private List<ContactDetailDeviceModel> nemoListData;

    {
        // The instance initializer runs before onCreate, so both lists exist when the adapter is
        // built and the device id is added.
        mPrivacyNemoId = new ArrayList<Long>();
        nemoListData = new ArrayList<ContactDetailDeviceModel>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_not_found);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        phone = getIntent().getStringExtra(M_PHONE);
        name = getIntent().getStringExtra(M_NAME);
        // A name is passed only when the number came from the user's contacts. This picks which
        // prompt text is shown.
        isPhoneContact = name != null;
        device = getIntent().getParcelableExtra(M_REQUEST_NEMO);
        mInDiffentWorld = getIntent().getBooleanExtra(M_IN_DIFFENT_WORLD, false);

        // Reads the device extra straight away, so this line expects that extra to be present.
        mPrivacyNemoId.add(device.getId());
        mNamePromptText = (TextView) findViewById(R.id.search_not_found_name);
        mPhonePromptText = (TextView) findViewById(R.id.search_not_found_phone);
        mNemoList = (ListView) findViewById(R.id.nemo_list);
        mPermissionPrompt = (TextView) findViewById(R.id.permission_prompt);
        mInCircleSlip = (SlipButton)this.findViewById(R.id.add_someone_in_circle);
        mInCircleSlip.setChecked(mPrivacy);
        mInCircleSlip.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                mPrivacy = checkState;
            }
        });
        weixinInviteLayout = (RelativeLayout)findViewById(R.id.weixin_invite);
        // Starts hidden. Its handler stores a pending invitation for phone when phone is non-null.
        weixinInviteLayout.setVisibility(View.GONE);
        weixinInviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status;
                String inviteUrl;
                if(mInDiffentWorld){
                    status = getResources().getString(R.string.office_invit_body_not_regist, userName);
                    inviteUrl = UrlManager.getInstance().getAppDownloadUrl();
                }else {
                    status = getResources().getString(R.string.office_invit_body_not_open_office, userName);
                    inviteUrl = UrlManager.getInstance().getAppDownloadUrl();
                }
                if (phone != null ) {
                    saveInviteFriend(phone, getNemosId());
                }
            }
        });

        SMSInviteLayout = (RelativeLayout)findViewById(R.id.SMS_invite);
        SMSInviteLayout.setVisibility(View.GONE);
        SMSInviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status;
                String inviteUrl;
                // The flag picks one of two invitation texts. Both are formatted with userName,
                // which stays null until the service reports the login.
                if(mInDiffentWorld){
                    status = getResources().getString(R.string.office_invit_body_not_regist, userName);
                    inviteUrl = UrlManager.getInstance().getAppDownloadUrl();
                }else {
                    status = getResources().getString(R.string.office_invit_body_not_open_office, userName);
                    inviteUrl = UrlManager.getInstance().getAppDownloadUrl();
                }
                String message = status + inviteUrl;
                if (phone != null && message != null) {
                    // The invitation is saved before the SMS app opens, so onStart shows the
                    // confirmation dialog on return.
                    saveInviteFriend(phone, getNemosId());
                    ShareUtils.sendSms(SearchNotFoundActivity.this, phone, message);
                }
            }
        });

        nemoListAdapter = new ContactDetailDeviceAdapter(this, nemoListData);
        mNemoList.setAdapter(nemoListAdapter);

        // The inner ternary always takes its contact branch here. Non-contacts get a
        // not-open-office or unknown-name text instead.
        if(isPhoneContact) {
            mNamePromptText.setText(isPhoneContact ? getResources().getString(R.string.search_not_found_name_contact, name) : getResources().getString(R.string.search_not_found_name_unknown));
        }else{
            mNamePromptText.setText(mInDiffentWorld?R.string.search_user_not_open_office_account:R.string.search_not_found_name_unknown);
        }
        mPhonePromptText.setText(getResources().getString(R.string.search_not_found_phone, phone));
        mCircleNameText = (TextView) findViewById(R.id.circle_name);
        if(device != null) {
            mCircleNameText.setText(getResources().getString(R.string.prompt_permission_circle_name, device.getDisplayName()));
        }
    }

    /**
     * Unboxes the id list into an array. For example, [42] gives {42}, and an empty list gives an
     * empty array.
     */
    public long[] getNemosId() {
        long[] nemosId = new long[mPrivacyNemoId.size()];
        for (int i = 0; i < mPrivacyNemoId.size(); i++) {
            nemosId[i] = mPrivacyNemoId.get(i);
        }
        return nemosId;
    }

    /**
     * Runs only for a pending invitation with a contact. It sends the contact, device ids and
     * privacy rules to the service, and a RemoteException is only logged.
     */
    private void inviteFriend() {
        if (hadSendInvitation && inviteContact != null) {
            try {
                getAIDLService().inviteFriend(inviteContact,inviteCheckNemo,mRules);
            } catch (RemoteException e) {
                L.d(("inviteFriend exception" + e));
            }
        }
    }

    /**
     * Fixes the rules at tap time. A PRIVACY rule with the switch's current value is mapped to the
     * device id, and later switch changes count only after the next save.
     */
    private void saveInviteFriend(String contact,long[] checkNemo) {
        this.inviteContact = contact;
        this.inviteCheckNemo = checkNemo;
        this.hadSendInvitation = true;
        CommunityRules communityRules = new CommunityRules();
        communityRules.setAuthName("PRIVACY");
        communityRules.setAuthValue(mPrivacy);
        List<CommunityRules>rules=new ArrayList<>();
        rules.add(communityRules);
        mRules=new NemoPrivacy();
        mRules.put(device.getId(),rules);

    }

    /**
     * Only invite responses with arg1 400 and error code 3100 produce a toast. Every other message
     * is ignored.
     */
    @Override
    public void onMessage(Message message) {
        // 邀请好友失败，错误码 3100
        if (Msg.Business.BS_INVITE_FREND_RESPONSE == message.what) {
            if (message.arg1 == 400) {
                RestMessage restMessage = (RestMessage) message.obj;
                if(3100 == restMessage.getErrorCode()) {
                    XYToast.show(SearchNotFoundActivity.this, R.string.invite_frend_error_3100);
                }
            }
        }
    }

    /**
     * Also runs on return from the SMS app, which is how the dialog shows after sending.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (hadSendInvitation) {
            showInvitationAlert();
        }
    }

    private void showInvitationAlert() {
        // Both callbacks clear the pending flag and set inviteContact to an empty string. Only the
        // confirm callback sends the invitation and leaves for the main screen.
        NemoPromptDialog.newInstance(getSupportFragmentManager(), new NemoPromptDialog.DialogCallback() {
            @Override
            public void onButtonClicked() {
                inviteFriend();
                hadSendInvitation = false;
                inviteContact = "";
                goMainActivity();
            }
        }, new NemoPromptDialog.DialogCallback() {
            @Override
            public void onButtonClicked() {
                hadSendInvitation = false;
                inviteContact = "";
            }
        }, getString(R.string.prompt_invite_friend_title), getString(R.string.prompt_invite_friend, phone), R.string.sure, R.string.cancel);
    }

    /**
     * userName is looked up through getAIDLService rather than the parameter. A RemoteException or
     * null response leaves it null.
     */
    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        if(service == null){
            return;
        }
        LoginResponse loginResponse = null;
        try {
            loginResponse = getAIDLService().getLoginResponse();
        } catch (RemoteException e) {

        }
        if(loginResponse != null) {
            userName = loginResponse.getUserProfile().getDisplayName();
        }
    }
}
