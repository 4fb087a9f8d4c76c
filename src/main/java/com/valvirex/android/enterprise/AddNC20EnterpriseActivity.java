/*
 * Shows the enterprise invitation screen reached after an NC20 bind, with the user's cloud meeting
 * room number and a WeChat invite button. When the base class reports the AIDL service ready,
 * onViewAndServiceReady loads login and room data and asks the service for a share URL and for
 * copy-link content. Both answers come back through onMessage and fill shareUrl, cmrId and
 * cmrNumber, which shareToWeixin then checks. Friend requests cached from onMessage decide, in
 * onSyncInviteFriendResult, whether skip or back leads to InviteMsgActivity or to the main screen.
 * onResume may show a one-time bind success dialog, and onRestart returns to MainActivity once the
 * WeChat button has been pressed.
 */
package com.valvirex.android.enterprise;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.login.InviteMsgActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CopyLinkContentModel;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.StringUtils;
import com.valvirex.shared.Msg;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.ArrayList;
import java.util.List;

import share.ShareUtils;
import io.jalrovik.rtc.internal.utils.StringUtils2;

public class AddNC20EnterpriseActivity extends BaseMobileActivity implements View.OnClickListener {

    private static final String LOG_TAG = "AddNC20EnterpriseActivity";

    /**
     * Used as the extra key, with EXTRA_NC20 as its value, when backToMainActivity hands control
     * to MainActivity.
     */
    public static final String EXTRA_FROM = "flag_intent_from";

    public static final String EXTRA_NC20 = "flag_intent_nc20";

    public static final String EXTRA_NC20_DISPLAY_NAME = "flag_intent_NC20DisplayName";

    /**
     * These extras are read in initViews. EXTRA_COUNT, EXTRA_CLOUD_NUMBER and EXTRA_LIMIT_TIME
     * fill the bind success dialog text, and EXTRA_IS_SHOW_DIALOG decides whether onResume shows
     * that dialog.
     */
    public static final String EXTRA_DEVICE_TYPE = "flag_intent_deviceType";

    public static final String EXTRA_CLOUD_NUMBER = "flag_intent_cloudNumber";

    public static final String EXTRA_COUNT = "flag_intent_count";

    public static final String EXTRA_LIMIT_TIME = "flag_intent_limitTime";

    public static final String EXTRA_IS_SHOW_DIALOG = "flag_intent_isShowDialog";

    private TextView skipView;

    private TextView cloudRoomView;

    private Button weixinInviteButton;

    private LoginResponse loginResponse;

    private CloudMeetingRoom cloudMeetingRoom;

    /**
     * 用来传播状态的
     */
    private String guideFrom;

    private String userKey;

    private long userId;

    private String displayName;

    private String cmrId;

    private String cmrNumber;

    /**
     * Starts empty rather than null, so shareToWeixin treats it as missing until a share URL
     * arrives. handleShareResult and handleCopyLinkContent can both replace it, and whichever
     * answer comes last wins.
     */
    private String shareUrl = "";

    private String cloudMeetingNumber;

    private String nc20DisplayName;

    private String inviteCount;

    private String cloudNumber;

    private String deviceType;

    /**
     * Set when the WeChat button is pressed and not cleared in this class, so every later
     * onRestart sends the user to MainActivity.
     */
    private boolean clickedWeixin;

    private String bindTip;

    private String limitTime;

    private boolean showDialog;

    /**
     * Becomes true when the dialog's confirm button is pressed, which stops onResume from showing
     * the bind dialog again.
     */
    private boolean dialogConfirmed;

    private DatabaseAccessor databaseAccessor;

    /**
     * Kept so onResume can avoid showing a second copy and onDestroy can dismiss a dialog still on
     * screen.
     */
    private AlertDialog bindDialog;

    /**
     * Starts as an empty list so onSyncInviteFriendResult can take its size before any
     * BS_SYNC_INVITE_FREND_RESPONSE message arrives; a later response replaces the whole list.
     */
    private List<FriendReqData> friendRequests = new ArrayList<FriendReqData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so these run ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nc20_enterprise);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * A null model leaves shareUrl unchanged.
     */
    private void handleCopyLinkContent(CopyLinkContentModel copyLinkContentModel) {
        if (copyLinkContentModel != null) {
            this.shareUrl = copyLinkContentModel.getShareUrl();
            L.i(LOG_TAG, "handleCopyLinkContent, shareUrl : " + shareUrl);
        }
    }

    /**
     * arg1 carries a status. With 200, shareUrl, cmrId and cmrNumber are read from the message
     * data. With 403, a RestMessage is expected in obj, and error code 5003 shows a short error
     * toast. Other statuses and other 403 codes are ignored.
     */
    private void handleShareResult(Message msg) {
        if (msg.arg1 == 200) {
            this.shareUrl = msg.getData().getString("shareUrl");
            // A missing URL is reset to the empty string so later isEmpty checks and log strings
            // keep working.
            if (shareUrl == null) {
                L.e(LOG_TAG, "share url is null, please check data!");
                this.shareUrl = "";
            }
            cmrId = msg.getData().getString("cmrId");
            cmrNumber = msg.getData().getString("cmrNumber");
            L.i(getClass().toString(), "onDone: versionResponse:" + this.shareUrl + "     cmrId:" + this.cmrId + "   cmrNumber:" + cmrNumber);
        } else if (msg.arg1 == 403) {
            RestMessage errorData = (RestMessage) msg.obj;
            int errorPCode = errorData.getErrorCode();
            if (errorPCode == 5003) {
                XYToast.showShortToastRes(this, R.string.error_5003);
            }
        }
    }

    private void initViews() {
        skipView = (TextView) findViewById(R.id.tv_skip);
        skipView.setOnClickListener(this);
        cloudRoomView = (TextView) findViewById(R.id.tv_cloud_room);
        weixinInviteButton = (Button) findViewById(R.id.bt_weixin_invite);
        // Only Chinese and English locales resize the invite button and swap its background. Both
        // are 95 dp high, with widths of 170 dp for zh and 215 dp for en; any other language keeps
        // the layout's own size and image.
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language.equals("zh")) {
            ViewGroup.LayoutParams layoutParams = weixinInviteButton.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(170.0F);
            layoutParams.height = DensityUtils.dp2px(95.0F);
            weixinInviteButton.setLayoutParams(layoutParams);
            weixinInviteButton.setBackground(getResources().getDrawable(R.drawable.weixin_add_image));
        } else if (language.equals("en")) {
            ViewGroup.LayoutParams layoutParams = weixinInviteButton.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(215.0F);
            layoutParams.height = DensityUtils.dp2px(95.0F);
            weixinInviteButton.setLayoutParams(layoutParams);
            weixinInviteButton.setBackground(getResources().getDrawable(R.drawable.weixin_invite_image_enterprise));
        }
        weixinInviteButton.setOnClickListener(this);
        // Intent extras are read once here. guideFrom decides where skip and back lead, while the
        // count, cloud number and limit time are used only in the dialog text.
        guideFrom = getIntent().getStringExtra("flag_intent_guide_from");
        nc20DisplayName = getIntent().getStringExtra(EXTRA_NC20_DISPLAY_NAME);
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        cloudNumber = getIntent().getStringExtra(EXTRA_CLOUD_NUMBER);
        showDialog = getIntent().getBooleanExtra(EXTRA_IS_SHOW_DIALOG, false);
        inviteCount = getIntent().getStringExtra(EXTRA_COUNT);
        limitTime = getIntent().getStringExtra(EXTRA_LIMIT_TIME);
        databaseAccessor = new DatabaseAccessor();
        // A cloud meeting number saved in preferences is shown at once. onViewAndServiceReady
        // later overwrites it with the live room number when the service returns a room.
        cloudMeetingNumber = UserConfigPreferences.getInstance().getStringForKey("cloudMeetingNumber");
        if (!StringUtils2.isEmpty(cloudMeetingNumber)) {
            cloudRoomView.setText(cloudMeetingNumber);
        }
    }

    /**
     * Sends MainActivity the NC20 origin, the current time and whether WeChat was clicked, then
     * finishes this screen.
     */
    private void backToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_FROM, EXTRA_NC20);
        intent.putExtra("flag_intent_weixin_share_time", System.currentTimeMillis());
        intent.putExtra("flag_intent_click_weixin", clickedWeixin);
        startActivity(intent);
        finish();
    }

    private void onBindDialogConfirm(View view) {
        bindDialog.dismiss();
        dialogConfirmed = true;
    }

    /**
     * Each FriendReqData becomes a UserProfile, with the message id stored in the extend field;
     * the cast is valid because data is built as an ArrayList. For two pending requests,
     * InviteMsgActivity receives a list of two profiles and this activity finishes.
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

    @RequiresApi(api = 21)
    private void shareToWeixin() {
        L.i(LOG_TAG, "shareToWeixin shareUrl=" + shareUrl + ",cmrNumber=" + cmrNumber);
        // Both the share URL and the room number must be present. They arrive asynchronously after
        // onViewAndServiceReady, so a press made before those answers come lands in the else
        // branch.
        if (!StringUtils2.isEmpty(shareUrl) && !StringUtils2.isEmpty(cmrNumber)) {
            String shareCode;
            String shareTitle = getString(R.string.themevalue, displayName);
            String shareTime = getString(R.string.cmr_share_time, getString(R.string.my_meeting_time_default));
            String messageBody = getString(R.string.cmr_share_content, cmrNumber);
            long timeStamp = System.currentTimeMillis();
            // The share code is derived from the URL by ShareUtils, and the press is reported as
            // an invitation_by_wechat user action.
            shareCode = ShareUtils.getShareCode(shareUrl);
            L.i(LOG_TAG, "shareToWeixin shareCode=" + shareCode);
            reportUserAction("invitation_by_wechat", getString(R.string.invitation_by_weixin), "clicked");
        } else {
            // Asks again for the copy-link content and, when a room is known, for the share URL,
            // so that a later press can succeed. The error toast is shown in either case,
            // including after a RemoteException.
            try {
                inviteByCloudNumber(cmrNumber);
                if (getAIDLService() != null && cloudMeetingRoom != null) {
                    getAIDLService().requestCmrShareUrl(cloudMeetingRoom.getId(), cloudMeetingRoom.getMeetingNumber());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            //get share address failed.
            XYToast.showToastRes(AddNC20EnterpriseActivity.this, R.string.confluence_error_msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The answer does not come back here; it arrives later in onMessage as
     * BS_RESPONSE_COPYLINKCONTENT. Only the cloud number is passed, with the other three arguments
     * null, and nothing is requested while the service is not bound.
     */
    public void inviteByCloudNumber(String cloudNumber) {
        try {
            if (getAIDLService() != null) {
                getAIDLService().getCopyLinkContent(cloudNumber, null, null, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void showBindSuccessDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.dialog_alert_present_nc20, null);
        TextView describeView = dialogView.findViewById(R.id.describe);
        // The tip is formatted from the count, cloud number and limit time extras, and the cloud
        // number inside it is coloured with the main blue.
        bindTip = getString(R.string.nc_bind_success_dialog_tip, inviteCount, cloudNumber, limitTime);
        describeView.setText(StringUtils.matcherSearchTitle(getResources().getColor(R.color.jalrovik_main_blue), bindTip, cloudNumber));
        builder.setView(dialogView);
        // Not cancelable, so the back key and outside taps do not close it; only the confirm
        // button or onDestroy dismisses it.
        builder.setCancelable(false);
        bindDialog = builder.create();
        dialogView.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            onBindDialogConfirm(v);
        });
        // The background and width are set on the dialog's window after show(). The width is 76%
        // of the display width, so a display 1080 pixels wide gives (int) 820.8 = 820 pixels.
        bindDialog.show();
        final Window window = bindDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            final Display display = getWindowManager().getDefaultDisplay();
            final WindowManager.LayoutParams params = window.getAttributes();
            Point size = new Point();
            display.getSize(size);
            params.width = (int) (size.x * 0.76);
            window.setAttributes(params);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Outside the guide flow the screen just finishes, and in the guide flow the invite result
        // decides the next screen. Any other non-empty guideFrom value does nothing more here.
        if (!StringUtils2.isEmpty(guideFrom)) {
            if (guideFrom.equals("flag_intent_guide")) {//From the guidance process
                onSyncInviteFriendResult();
            }
        } else {
            finish();
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The flag is set before sharing, whether or not the share URL is ready, so coming
            // back to this screen then goes to MainActivity through onRestart.
            case R.id.bt_weixin_invite:
                clickedWeixin = true;
                shareToWeixin();
                break;
            // Skip follows the same routing as the back key.
            case R.id.tv_skip:
                if (!StringUtils2.isEmpty(guideFrom)) {
                    if (guideFrom.equals("flag_intent_guide")) {//From the guidance process
                        onSyncInviteFriendResult();
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            // Each case matches a service answer to an earlier request: cached friend requests,
            // copy-link content from inviteByCloudNumber, and the share URL from
            // requestCmrShareUrl. Objects of the wrong type are ignored.
            case Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE:
                if (msg.obj instanceof List) {
                    friendRequests = (List<FriendReqData>) msg.obj;
                }
                break;
            case Msg.Business.BS_RESPONSE_COPYLINKCONTENT:
                if (msg.obj instanceof CopyLinkContentModel) {
                    handleCopyLinkContent((CopyLinkContentModel) msg.obj);
                }
                break;
            case Msg.Business.BS_REQUEST_CMR_SHARE_URL:
                handleShareResult(msg);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only these two fields are refreshed from the activity's current intent; the dialog and
        // count fields keep the values read in initViews.
        guideFrom = getIntent().getStringExtra("flag_intent_guide_from");
        nc20DisplayName = getIntent().getStringExtra(EXTRA_NC20_DISPLAY_NAME);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the WeChat share, or any other restart after the button was pressed,
        // leaves this screen for MainActivity.
        if (clickedWeixin) {
            backToMainActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog appears only when the launch intent asked for it, it has not yet been
        // confirmed and it is not already on screen. Repeated resumes therefore show it at most
        // once until it is confirmed.
        if (dialogConfirmed || !showDialog || (bindDialog != null && bindDialog.isShowing())) {
            return;
        }

        showBindSuccessDialog();
    }

    /**
     * 邀请结束
     */
    public void onSyncInviteFriendResult() {
        // If no friend request response has been received, the list is empty and the user goes to
        // the main screen. With, say, three pending requests, they go to InviteMsgActivity
        // instead.
        int inviteCount = friendRequests.size();
        L.i("onSyncInviteFriendResult:" + "inviteCount=" + inviteCount + "  friendReqs:" + friendRequests);
        // Friends invite success, the need to activate processing
        if (inviteCount > 0) {
            gotoInviteMsgActivity(friendRequests);
        } else {
            goMainActivity();
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        super.onViewAndServiceReady(aidlService);
        // Called by the base class once views and the service are ready; a null service leaves all
        // room and user fields unset.
        if (aidlService != null) {
            //throws RemoteException
            try {
                loginResponse = aidlService.getLoginResponse();
                cloudMeetingRoom = aidlService.getCmr();
                // User fields are filled only when the login response carries a profile;
                // displayName later feeds the share title.
                if (loginResponse != null && loginResponse.getUserProfile() != null) {
                    userKey = EnterpriseInfoPreferences.getInstance().getEnterpriseName(loginResponse.getUserProfile().getId());
                    displayName = loginResponse.getUserProfile().getDisplayName();
                    userId = loginResponse.getUserProfile().getId();
                }

                // The room number shown here replaces any number taken from preferences in
                // initViews.
                if (cloudMeetingRoom != null) {
                    cmrNumber = cloudMeetingRoom.getMeetingNumber();
                    cmrId = cloudMeetingRoom.getId();
                    cloudRoomView.setText(cmrNumber);
                }
                if (cloudMeetingRoom != null) {
                    aidlService.requestCmrShareUrl(cloudMeetingRoom.getId(), cloudMeetingRoom.getMeetingNumber());
                }
                // Runs even without a room, passing whatever cmrNumber holds, which is null on
                // first entry if no room came back.
                inviteByCloudNumber(cmrNumber);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
