/*
 * Lets the user enter a real name and ask to join the enterprise passed in the intent.
 * applyToEnterprise shows a blocking wait dialog and calls the AIDL service. The result comes back
 * as a message through the Messenger from getMessenger, whose ApplyHandler passes it to
 * handleApplySuccess or handleApplyFail only while this activity is in the foreground. Success,
 * the back key and the toolbar arrow share one routing rule based on the from extra. In the guide
 * flow, the friend requests cached by onMessage decide whether InviteMsgActivity or the main
 * screen follows.
 */
package com.valvirex.android.enterprise;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.login.InviteMsgActivity;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.NC20Response;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CheckUtil;
import com.valvirex.shared.Msg;
import com.google.gson.Gson;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.ArrayList;
import java.util.List;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * 申请加入企业
 */
public class ApplyToJoinEnterpriseActivity extends BaseMobileActivity implements View.OnClickListener {

    private static final String LOG_TAG = "ApplyToJoinEnterpriseActivity";

    public static final String EXTRA_FROM = "flag_intent_from";

    public static final String EXTRA_ENTERPRISE_ID = "flag_intent_enterpriseId";

    public static final String EXTRA_ENTERPRISE_NAME = "flag_intent_enterpriseName";

    private String enterpriseId;

    private String enterpriseName;

    private String from;

    private ButtonStyle applyButton;

    private TextView enterpriseNameView;

    private EditText nameInput;

    private String realName;

    private ProgressDialog2 waitDialog;

    private Messenger messenger;

    /**
     * Empty until a BS_SYNC_INVITE_FREND_RESPONSE message replaces it, so onSyncInviteFriendResult
     * can always take its size.
     */
    private List<FriendReqData> friendRequests = new ArrayList<FriendReqData>();

    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps a white status bar. From Android M the light-status-bar flag makes its icons dark,
        // while older releases only clear the translucent flag and draw the bar background. This
        // runs before super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_to_join_enterprise);
        initView();

    }

    /**
     * Static, so it holds no implicit reference to the outer activity; the owner is passed in
     * through SafeHandler.
     */
    private static final class ApplyHandler extends SafeHandler<ApplyToJoinEnterpriseActivity> {

        private ApplyHandler(ApplyToJoinEnterpriseActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(ApplyToJoinEnterpriseActivity owner, Message msg) {
            // Replies that arrive while this activity is not in the foreground are dropped, so
            // neither the wait dialog nor the result toasts are handled then.
            if (!CheckUtil.isForeground(owner, owner.getLocalClassName())) {
                return;
            }
            switch(msg.what) {
                case Msg.Business.BS_APPLY_FAILE:
                    owner.handleApplyFail((Bundle) msg.obj);
                    break;
                case Msg.Business.BS_APPLY_SUCCESS:
                    owner.handleApplySuccess();
                    break;
            }
        }
    }

    private void handleApplySuccess() {
        dismissWaitDialog();
        // The wait dialog is closed first. The guide flow then continues to the invite result, a
        // missing from value finishes the screen, and any other from value stays here. The success
        // toast is shown in every case.
        if (!StringUtils2.isEmpty(from)) {
            if (from.equals("flag_intent_guide")) {//从引导流程进来
                onSyncInviteFriendResult();
            }
        } else {
            finish();
        }
        XYToast.showToastRes(ApplyToJoinEnterpriseActivity.this, R.string.user_apply_success_tip, Toast.LENGTH_SHORT);
    }

    private void handleApplyFail(Bundle bundle) {
        dismissWaitDialog();
        String errorJson = null;
        // The bundle carries isJSON and data, and only JSON data is parsed into NC20Response.
        // Error codes 3064 and 3065 pick their own messages. Anything else, including non-JSON
        // data or a null parse result, shows the generic failure toast.
        boolean isJSON = bundle.getBoolean("isJSON");
        String errorData = bundle.getString("data");
        NC20Response nc20Response = null;
        if(isJSON) {
            errorJson = errorData;
            Gson gsonForError = new Gson();
            nc20Response = gsonForError.fromJson(errorJson, NC20Response.class);
        }
        if (nc20Response != null) {
            if (nc20Response.getErrorCode() == 3064) {
                XYToast.showToastRes(ApplyToJoinEnterpriseActivity.this, R.string.user_apply_has_exit_company_tip, Toast.LENGTH_SHORT);
            } else if (nc20Response.getErrorCode() == 3065) {
                XYToast.showToastRes(ApplyToJoinEnterpriseActivity.this, R.string.user_no_apply_tip, Toast.LENGTH_SHORT);
            } else {
                XYToast.showToastRes(ApplyToJoinEnterpriseActivity.this, R.string.user_apply_fail_tip, Toast.LENGTH_SHORT);
            }
        } else {
            XYToast.showToastRes(ApplyToJoinEnterpriseActivity.this, R.string.user_apply_fail_tip, Toast.LENGTH_SHORT);
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // 设置标题
        setTitle(R.string.dialog_apply_join);
        // from decides the navigation routing. The enterprise id is sent with the apply request,
        // and the name is only displayed.
        from = getIntent().getStringExtra(EXTRA_FROM);
        enterpriseId = getIntent().getStringExtra(EXTRA_ENTERPRISE_ID);
        enterpriseName = getIntent().getStringExtra(EXTRA_ENTERPRISE_NAME);
        applyButton = findViewById(R.id.bt_apply_join);
        enterpriseNameView = findViewById(R.id.tv_enterprise_name);
        nameInput = findViewById(R.id.et_input_user_name);
        applyButton.setOnClickListener(this);
        // The toolbar arrow hides the keyboard and then follows the same routing as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod(); //隐藏键盘
                if (!StringUtils2.isEmpty(from)) {
                    if (from.equals("flag_intent_guide")) {//从引导流程进来
                        onSyncInviteFriendResult();
                    }
                } else {
                    finish();
                }
            }
        });
        enterpriseNameView.setText(enterpriseName);
        // Tapping the field turns its cursor on.
        nameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.setCursorVisible(true);
            }
        });
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        super.onViewAndServiceReady(aidlService);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!StringUtils2.isEmpty(from)) {
            if (from.equals("flag_intent_guide")) {//从引导流程进来
                onSyncInviteFriendResult();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.bt_apply_join:
                // Surrounding spaces are trimmed, so "  Li  " is sent as "Li". An all-space entry
                // counts as empty and shows the input prompt instead.
                realName = nameInput.getText().toString().trim();
                if (StringUtils2.isNotEmpty(realName)) {
                    applyToEnterprise(realName);
                } else {
                    XYToast.showToastRes(ApplyToJoinEnterpriseActivity.this, R.string.string_input_realname, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE:
                if (msg.obj instanceof List) {
                    friendRequests = (List<FriendReqData>) msg.obj;
                }
                break;
        }
    }

    /**
     * 邀请结束
     */
    public void onSyncInviteFriendResult() {
        // An empty list, which is the state before any friend request response, leads to the main
        // screen; one or more requests open InviteMsgActivity with them.
        int inviteCount = friendRequests.size();
        L.i("onSyncInviteFriendResult:" + "inviteCount=" + inviteCount + "  friendReqs:" + friendRequests);
        // 好友邀请成功，有需要激活的处理
        if (inviteCount > 0) {
            gotoInviteMsgActivity(friendRequests);
        } else {
            goMainActivity();
        }
    }
    
    /**
     * Copies each request into a UserProfile, keeping the message id in extend, and finishes this
     * activity after starting InviteMsgActivity.
     */
    private void gotoInviteMsgActivity(final List<FriendReqData> friendReq) {
        Intent intent = new Intent(this, InviteMsgActivity.class);
        List<UserProfile> data = new ArrayList<>();
        for (FriendReqData friendReqData : friendReq) {
            UserProfile up = new UserProfile();
            up.setId(friendReqData.getId());
            up.setCellPhone(friendReqData.getCellPhone());
            up.setDisplayName(friendReqData.getDisplayName());
            up.setProfilePicture(friendReqData.getProfilePicture());
            up.setExtend(friendReqData.getMsgId());
            data.add(up);
        }
        intent.putParcelableArrayListExtra("invitation_list", (ArrayList<? extends Parcelable>) data);
        startActivity(intent);
        finish();
    }

    public void dismissWaitDialog() {
        L.i(LOG_TAG, "dismiss wait dialog");
        // Only a dialog that was created and is visible is dismissed; dismissAllowingStateLoss
        // lets this work even after the activity state has been saved.
        if (waitDialog != null) {
            if (waitDialog.isVisible()) {
                waitDialog.dismissAllowingStateLoss();
            }

        }

    }

    private void applyToEnterprise(String realName) {
        // While the service is not bound nothing happens, neither a dialog nor a toast. The
        // request source is fixed to APP_SEARCH.
        if (getAIDLService() != null) {
            try {
                showWaitDialog();
                getAIDLService().applyJoinEnterprise(enterpriseId, realName, "APP_SEARCH");
            } catch (RemoteException e) {
                e.printStackTrace();
                // The add commit from showWaitDialog is asynchronous, so pending transactions are
                // run first to attach the dialog before it is dismissed and the failure toast
                // shown.
                getSupportFragmentManager().executePendingTransactions();
                waitDialog.dismissAllowingStateLoss();
                XYToast.showToastRes(ApplyToJoinEnterpriseActivity.this, R.string.user_apply_fail_tip, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 显示请等待提示框
     */
    private void showWaitDialog() {
        // One dialog instance is kept and reused, and each call adds it again under the LOG_TAG
        // fragment tag.
        if (this.waitDialog == null) {
            this.waitDialog = new ProgressDialog2.ProgressBuilder().build();
            waitDialog.setCancelable(false);
        }

        getSupportFragmentManager().beginTransaction().add(this.waitDialog, LOG_TAG).commit();
        L.i(LOG_TAG, "show wait dialog");
    }

    @Override
    public Messenger getMessenger() {
        // Built on the first call and returned unchanged afterwards, so all replies reach one
        // ApplyHandler.
        if (messenger == null) {
            messenger = new Messenger(new ApplyHandler(this));
        }

        return messenger;
    }
}
