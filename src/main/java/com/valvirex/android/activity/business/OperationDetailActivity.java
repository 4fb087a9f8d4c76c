/*
 * Shows the detail page for one contact, either a user or a nemo device, and lets the viewer add
 * it to a nemo circle, send an invitation, call it, or switch its PRIVACY permission inside a
 * circle. onCreate reads the intent extras, picks USER or NEMO mode, wires the views and sets the
 * button text and visibility from the request type. Once the service is bound,
 * onViewAndServiceReady fills in names, numbers and manager info, and loads the current privacy
 * value from the circle. Button presses build a single PRIVACY rule from the shared privacy flag
 * and call service methods. Results come back later as messages in onMessage, which hides the
 * loading dialog, shows a toast or finishes the activity.
 */
package com.valvirex.android.activity.business;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.RequestNemoUtils;
import com.valvirex.android.utils.SlipButton;
import com.valvirex.android.view.dialog.NemoInputDialog;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.Msg;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.jalrovik.common.widget.toast.XYToast;

import debugsettings.DebugPreferences;

import io.jalrovik.rtc.XYRTCEngineProvider;

import java.util.ArrayList;
import java.util.List;

public class OperationDetailActivity extends BaseMobileActivity {

    /**
     * USER is chosen when a UserProfile extra is present; otherwise NEMO is chosen when a device
     * or SimpleNemoInfo extra is present. The mode decides which views are shown and which member
     * type the requests send.
     */
    private enum Type {
        USER, NEMO
    };

    /**
     * Values for the M_REQUEST_TYPE extra. onCreate uses them to set up the operation button, and
     * onOperationButtonPressed uses them to pick which request to send.
     */
    public static final int REQUEST_TYPE_ADD_NEMO_CIRCLE = 1; // 添加成员到某个nemo圈
    public static final int REQUEST_TYPE_DEL_NEMO_CIRCLE = 2; // 从某个nemo圈删除成员
    public static final int REQUEST_TYPE_REQUEST_FRIEND_IN_NEMO_CIRCLE = 3; // 添加某个friend到nemo圈
    public static final int REQUEST_TYPE_REQUEST_NEMO_IN_NEMO_CIRCLE = 4; // 添加某个nemo到nemo圈
    public static final int REQUEST_TYPE_OPT_USER_AUTH = 5; // 操作成员在nemo圈中的权限
    public static final int REQUEST_TYPE_OPT_NEMO_AUTH = 6; // 操作某个nemo圈中的权限

    /**
     * Intent extra keys read in onCreate. Callers must use matching kinds: Serializable for
     * M_USER, M_NEMO and M_REQUEST_NEMO; Parcelable for M_NEMO_INFO and M_DEVICE_NEMO_CIRCLE;
     * booleans for the mode flags; an int for the request type; a long for the circle id.
     */
    public static final String M_USER = "m_user";
    public static final String M_NEMO = "m_nemo";
    public static final String M_REQUEST_NEMO = "m_requestNemo";
    public static final String M_REQUEST_TYPE = "m_requestType";
    public static final String M_CIRCLE_ID = "m_circleId";
    public static final String M_NOTIFICATION = "m_notification";
    public static final String M_NEMO_INFO = "m_nemoInfo";
    public static final String M_MODE_READ = "m_mode_read_only";
    public static final String M_IS_SELF = "m_is_self";
    public static final String M_IS_ADMIN = "m_is_admin";

    /**
     * When M_IS_VIEWANDCALL is true, onCreate uses the browse-and-call layout, where the admin and
     * self flags decide whether the permission area and the call button are shown.
     */
    public static final String M_IS_VIEWANDCALL = "m_is_view_call";
    public static final String M_DEVICE_NEMO_CIRCLE = "m_deviceNemoCircle";


    private ImageView mContactPicture; // 用户头像
    private ImageView mNemoPicture; // nemo头像
    private ImageView mPictureBg;// 背景
    private ImageView mPictureBgMark;
    private ImageView mContatctBorder, mManagerPicture;
    private UserProfile mUser; // 被添加的用户
    private UserProfile mLoginUser; // 登陆用户
    private TextView mUserNameText;
    private TextView mUserPhoneText;
    private TextView mNemoManager; // nemomanager 文字
    private TextView mNamePromptText;
    private TextView mPhonePromptText;
    private TextView mCircleNameText;
    private Button mOperationButton;
    private UserDevice mDevice; // 被添加的nemo
    /**
     * Its id is passed as the circle id in every add and privacy request, and it is the key of the
     * NemoPrivacy map sent with a friend invitation.
     */
    private UserDevice mMyDevice; // 我的nemo
    private SlipButton inCircleSlip;
    private LinearLayout mAnthorityOperationArea;
    private View mCallButton;
    /**
     * Shared by the slip button listener, onOperationButtonPressed and onViewAndServiceReady; the
     * last one sets it from the member's stored privacy in the circle.
     */
    private Boolean privacy = false;// 添加到nemo圈的新成员是否拥有权限

    /**
     * Devices of the logged-in user, loaded in onViewAndServiceReady. addNemo compares the target
     * number with these to find out whether the target nemo is the viewer's own.
     */
    private List<UserDevice> mUserDevices;
    private int mRequestType;
    /**
     * Set only for a friend invitation, and read later by the input dialog callback once the user
     * has typed a message.
     */
    private NemoPrivacy mRule;
    private TextView permission_prompt;
    /**
     * Defaults to -1 when the extra is missing, and is passed as is to queryNemoCircleById.
     */
    private long mCircleId; // 要添加成员的圈ID
    /**
     * Holds at most one id, that of mMyDevice, added in onCreate; getNemosId turns it into the
     * array that addFriend needs.
     */
    private List<Long> mNemoIds = new ArrayList<Long>();
    public ImageLoader imageLoader;
    private Type mType;
    private LinearLayout mNemoManagerLayout;

    private SimpleNemoInfo mNemoInfo;
    /**
     * Set by addNemo when the target nemo belongs to the login user; addNemoSent reads it to
     * choose which toast to show.
     */
    private boolean isMyNemo = false; // 是否是自己的nemo
    private boolean isReadOnlyMode = false; // 是否是只读模式

    /**
     * True only for the two OPT_*_AUTH request types. In that case toggling the slip button sends
     * the change at once instead of waiting for the operation button.
     */
    private boolean mOpterationPermission = false;

    private boolean isAdmin = false;  //是否是管理员
    private boolean isViewAndCall = false;//是否是查看圈子或者通讯录入口
    private boolean isSelf = false;     //是否选中的是自己

    private AvatarCache nemoAvatarLoader;
    private DeviceNemoCircle deviceNemoCircle;
    private NemoCircle nemoCircle;
    /**
     * Kept in a field so that the callbacks can dismiss the dialog they belong to.
     */
    private DialogFragment inputDialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and higher the status bar turns white with dark icons. Below that the
        // translucent flag is cleared and the bar background is drawn white; setStatusBarColor
        // needs Lollipop, hence the annotation on this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_operation_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        imageLoader = ImageLoader.getInstance();

        // USER needs the user extra; the device, the request device and the nemo info may each be
        // null, and later code checks for null before using them.
        mUser = (UserProfile)getIntent().getSerializableExtra(M_USER);
        mDevice = (UserDevice)getIntent().getSerializableExtra(M_NEMO);
        mMyDevice = (UserDevice)getIntent().getSerializableExtra(M_REQUEST_NEMO);
        mNemoInfo = getIntent().getParcelableExtra(M_NEMO_INFO);
        isReadOnlyMode = getIntent().getBooleanExtra(M_MODE_READ, false);
        isSelf = getIntent().getBooleanExtra(M_IS_SELF, false);
        isAdmin = getIntent().getBooleanExtra(M_IS_ADMIN, false);
        isViewAndCall = getIntent().getBooleanExtra(M_IS_VIEWANDCALL, false);
        deviceNemoCircle = getIntent().getParcelableExtra(M_DEVICE_NEMO_CIRCLE);
        if (mUser != null) {
            mType = Type.USER;
        } else {
            // With no user, no device and no nemo info there is nothing to show, so the activity
            // is closed.
            if (null == mDevice && null == mNemoInfo) {
                finish();
            } else {
                mType = Type.NEMO;
            }
        }

        nemoAvatarLoader = AvatarCache.getInstance();
        // A missing request type (-1) matches no branch below, so the operation button keeps its
        // layout defaults.
        mRequestType = getIntent().getIntExtra(M_REQUEST_TYPE, -1);
        mCircleId = getIntent().getLongExtra(M_CIRCLE_ID, -1);
        if (null != mMyDevice) {
            mNemoIds.add(mMyDevice.getId());
        }

        mNamePromptText = (TextView)findViewById(R.id.prompt_name);
        mPhonePromptText = (TextView)findViewById(R.id.prompt_phone);

        mUserNameText = (TextView)findViewById(R.id.contact_name);
        mUserPhoneText = (TextView)findViewById(R.id.contact_phone);
        mNemoManager = (TextView)findViewById(R.id.contact_detail_user_name_text);

        mContactPicture = (ImageView)findViewById(R.id.contact_capture);
        mContatctBorder = (ImageView)findViewById(R.id.contact_border);
        mNemoPicture = (ImageView)findViewById(R.id.nemo_capture);

        mPictureBg = (ImageView)findViewById(R.id.bg_Operation_background);
        mPictureBgMark = (ImageView)findViewById(R.id.bg_Operation_background_black);
        permission_prompt = (TextView)findViewById(R.id.permission_prompt);
        mManagerPicture = (ImageView)findViewById(R.id.manager_capture);
        mNemoManagerLayout = (LinearLayout)findViewById(R.id.nemo_manager);
        mAnthorityOperationArea = (LinearLayout)findViewById(R.id.anthority_operation);
        mCallButton = findViewById(R.id.call_button);

        // In view-and-call mode the permission area appears only when an admin views someone other
        // than themselves, and the call button only for a user, never a nemo, who is not the
        // viewer. Otherwise the area is shown and calling is hidden. Read-only mode, applied at
        // the end of onCreate, can still hide the area.
        if (isViewAndCall) {
            mAnthorityOperationArea.setVisibility((isAdmin & !isSelf) ? View.VISIBLE : View.GONE);
            mCallButton.setVisibility((mUser != null && !isSelf) ? View.VISIBLE : View.GONE);
        } else {
            mAnthorityOperationArea.setVisibility(View.VISIBLE);
            mCallButton.setVisibility(View.GONE);
        }

        mCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling needs the RTC engine to be connected; if it is not, a no-network alert
                // is shown and nothing is dialled.
                if (!XYRTCEngineProvider.getEngine().isConnected()) {
                    AlertUtil.alertNoNetwork();
                    return;
                }
                onCallButtonPressed();

            }
        });

        mCircleNameText = (TextView)findViewById(R.id.circle_name);
        if (null != mMyDevice) {
            mCircleNameText.setText(getResources().getString(R.string.prompt_permission_circle_name, mMyDevice.getDisplayName()));
        }

        // User mode shows the profile picture in the round avatar, and a blurred copy of the same
        // picture as the background, with a gray placeholder and error image. The blur is applied
        // only on API levels above JELLY_BEAN_MR1.
        if (mType == Type.USER && mUser.getProfilePicture() != null) {
            imageLoader.loadImageWithPlaceholder(mUser.getProfilePicture(),
                    mContactPicture,
                    R.drawable.ic_contact_user_capture_no_border);
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.bg_contact_top_gray).error(R.drawable.bg_contact_top_gray);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                requestOptions.transform(imageLoader.createBlurTransformation());
            }
            imageLoader.loadImage(mUser.getProfilePicture(),
                    mPictureBg,
                    requestOptions);
        } else if (mType == Type.NEMO) {
            // Nemo mode relabels the name and number prompts, shows the owner row and the nemo
            // avatar, and hides the user avatar, its border and the dark mask.
            mPhonePromptText.setText(R.string.prompt_nemo_number); // nemo编号
            mNamePromptText.setText(R.string.prompt_nemo_name); // ncmo 名称
            mNemoManagerLayout.setVisibility(View.VISIBLE); // nemo主人
            mNemoPicture.setVisibility(View.VISIBLE); // nemo头像
            setNemoAvatar();
            mContatctBorder.setVisibility(View.GONE); //用户头像
            mContactPicture.setVisibility(View.GONE); //用户头像
            mPictureBgMark.setVisibility(View.GONE);
        }

        mOperationButton = (Button)findViewById(R.id.operation_button);
        mOperationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onOperationButtonPressed();
            }
        });
        inCircleSlip = (SlipButton)findViewById(R.id.add_someone_in_circle);
        inCircleSlip.setChecked(privacy);

        inCircleSlip.setOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void onChanged(boolean checkState) {
                // privacy is always updated here. In the OPT_*_AUTH modes the change is also sent
                // at once: the nemo id from mDevice for OPT_NEMO_AUTH, otherwise the user id from
                // mUser. No loading dialog is shown on this path.
                privacy = checkState;// 添加到nemo圈的新成员是否拥有权限
                if (mOpterationPermission) {
                    // 入圈权限修改
                    CommunityRules rule[] = new CommunityRules[] {
                            new CommunityRules()
                    };
                    rule[0].setAuthName("PRIVACY");
                    rule[0].setAuthValue(privacy);
                    if (mRequestType == REQUEST_TYPE_OPT_NEMO_AUTH) {
                        requestOptPrivacy(mMyDevice.getId(), "nemo", mDevice.getId(), rule);
                    } else {
                        requestOptPrivacy(mMyDevice.getId(), "user", mUser.getId(), rule);
                    }
                }
            }
        });
        // Add and invite types show the button with a fitting label. The auth types make it
        // INVISIBLE, so it still takes its space, and turn on immediate sending from the slip
        // button.
        if (mRequestType == REQUEST_TYPE_ADD_NEMO_CIRCLE) {// 把某个成员／nemo添加至某个nemo圈
            if (mType == Type.NEMO) {
                mOperationButton.setText(R.string.add_nemo); // 设置按钮文字
            } else if (mType == Type.USER) {
                mOperationButton.setText(R.string.nemo_circle_add_mem); // 设置按钮文字
            }
            mOperationButton.setVisibility(View.VISIBLE);

            inCircleSlip.setChecked(privacy);
        } else if (mRequestType == REQUEST_TYPE_REQUEST_FRIEND_IN_NEMO_CIRCLE) {
            mOperationButton.setText(R.string.send_invite);
            mOperationButton.setVisibility(View.VISIBLE);
            inCircleSlip.setChecked(privacy);
        } else if (mRequestType == REQUEST_TYPE_REQUEST_NEMO_IN_NEMO_CIRCLE) {
            mOperationButton.setText(R.string.add_nemo);
            mOperationButton.setVisibility(View.VISIBLE);
            inCircleSlip.setChecked(privacy);
        } else if (mRequestType == REQUEST_TYPE_OPT_USER_AUTH) {
            mOperationButton.setText(R.string.sure);
            mOperationButton.setVisibility(View.INVISIBLE);
            mOpterationPermission = true;
        } else if (mRequestType == REQUEST_TYPE_OPT_NEMO_AUTH) {
            mOperationButton.setText(R.string.sure);
            mOperationButton.setVisibility(View.INVISIBLE);
            mOpterationPermission = true;
        }
        // Runs last so that read-only mode overrides the visibility set above, hiding both the
        // permission area and the button with GONE.
        if (isReadOnlyMode) {
            mAnthorityOperationArea.setVisibility(View.GONE);
            mOperationButton.setVisibility(View.GONE);
        }
    }

    /**
     * 处理计算得到的操作按钮点击后的结果，并向服务器发送请求
     */
    private void onOperationButtonPressed() {
        // Every branch builds one PRIVACY rule from the current privacy flag. For ADD, a nemo goes
        // through addNemo and a user through addMember.
        if (mRequestType == REQUEST_TYPE_ADD_NEMO_CIRCLE) {
            // 对nemo添加到某个圈时进行权限处理
            CommunityRules rule[] = new CommunityRules[] {
                    new CommunityRules()
            };
            rule[0].setAuthName("PRIVACY");
            rule[0].setAuthValue(privacy);
            if (mType == Type.NEMO) {
                addNemo(rule);
            } else {
                addMember(rule);
            }
        } else if (mRequestType == REQUEST_TYPE_REQUEST_FRIEND_IN_NEMO_CIRCLE) {
            // 添加某个好友到圈子中
            CommunityRules rule = new CommunityRules();
            rule.setAuthName("PRIVACY");
            rule.setAuthValue(privacy);
            List<CommunityRules> rules = new ArrayList<CommunityRules>();
            rules.add(rule);

            // The invitation sends a map from circle device id to rules. For example, with privacy
            // true and mMyDevice id 42 the map is {42: [PRIVACY=true]}. It is stored in mRule
            // because the request is sent only after the message dialog returns.
            NemoPrivacy nemoPrivacy = new NemoPrivacy();
            nemoPrivacy.put(mMyDevice.getId(), rules);
            mRule = nemoPrivacy;

            showAddFriendInputDialog();
        } else if (mRequestType == REQUEST_TYPE_OPT_USER_AUTH) {
            // 修改nemo圈中某个用户的入圈权限
            CommunityRules rule[] = new CommunityRules[] {
                    new CommunityRules()
            };
            rule[0].setAuthName("PRIVACY");
            rule[0].setAuthValue(privacy);
            requestOptPrivacy(mMyDevice.getId(), "user", mUser.getId(), rule);
        } else if (mRequestType == REQUEST_TYPE_REQUEST_NEMO_IN_NEMO_CIRCLE) {
            CommunityRules rule[] = new CommunityRules[] {
                    new CommunityRules()
            };
            rule[0].setAuthName("PRIVACY");
            rule[0].setAuthValue(privacy);
            addNemo(rule);
        } else if (mRequestType == REQUEST_TYPE_OPT_NEMO_AUTH) {
            CommunityRules rule[] = new CommunityRules[] {
                    new CommunityRules()
            };
            rule[0].setAuthName("PRIVACY");
            rule[0].setAuthValue(privacy);
            requestOptPrivacy(mMyDevice.getId(), "nemo", mDevice.getId(), rule);
        }
    }

    // 邀请对方添加为好友
    private void requestAddFriend(long deviceID, String msg, long[] nemoId, NemoPrivacy rulues) {
        try {
            // The loading dialog appears after the call returns; BS_ADD_FREND_RESPONSE in
            // onMessage hides it again.
            getAIDLService().addFriend(deviceID, msg, nemoId, rulues);
            popupDialog(R.string.loading);
        } catch (RemoteException e) {
        }
    }

    // 添加对方nemo至（我）nemo圈中
    private void requestAddNemo(long devId, String msg, String nemeNumber, CommunityRules[] rules) {
        try {
            // Sends the target by its nemo number with the DEVICEID request type; the reply comes
            // back as BS_ADD_NEMO_BY_NUMBER, which hides the loading dialog shown next.
            getAIDLService().addNemoByNumber(devId, msg, nemeNumber, Notification.NemoRequestType.DEVICEID.getType(), rules);
            popupDialog(R.string.loading);
        } catch (RemoteException e) {
        }
    }

    // 修改nemo圈中某个用户的入圈权限
    private void requestOptPrivacy(long circleId, String memberType, long memberId, CommunityRules[] rules) {
        try {
            // Shows no loading dialog, which matches the BS_OPT_CIRCLE_MEMBER_AUTH handler, which
            // does not call hideDialog.
            getAIDLService().requestOptPrivacy(circleId, memberType, memberId, rules);
        } catch (RemoteException e) {
        }
    }

    private void saveOrUpdateCallRecord(CallRecord record) {
        // Skips the call when the service is not bound; a remote failure is only logged.
        if (getAIDLService() != null) {
            try {
                getAIDLService().saveCallRecord(record);
            } catch (RemoteException e) {
                L.e("aidl error", e);
            }
        }
    }

    /**
     * 操作的成员权限修改成功
     */
    private void optMemeberAuthSuccess() {

    }

    /**
     * 添加成员到圈子
     */
    private void addMember(CommunityRules[] rules) {
        // The loading dialog is shown before the request here, unlike the invite and nemo paths.
        // The member id and type come from mType, and the reply arrives as
        // BS_ADD_CIRCLE_MEMBER_RESULT.
        popupDialog(R.string.loading);
        try {
            long memberId = 0;
            String memberType;
            if (mType == Type.NEMO) {
                memberId = mDevice.getId();
                memberType = "nemo";
            } else {
                memberId = mUser.getId();
                memberType = "user";
            }
            getAIDLService().addNemoCircleMember(mMyDevice.getId(), memberId, memberType, rules);
        } catch (RemoteException e) {
        }
    }

    /**
     * 添加nemo到圈子
     */
    private void addNemo(CommunityRules[] rules) {
        // The number is taken from mNemoInfo first, then from mDevice; it stays null when neither
        // is set.
        String nemoNumber = null;

        if (mNemoInfo != null) {
            nemoNumber = mNemoInfo.getNemoNumber();
        } else {
            if (mDevice != null) {
                nemoNumber = mDevice.getNemoNumber();
            }
        }

        // A nemo owned by the login user is added directly with an empty message. For example, if
        // the target number is "ABC" and one of my devices has "abc" with my profile id, the
        // case-insensitive match sends the request right away. Any other nemo needs a verification
        // message, which is collected through a dialog.
        for (UserDevice tmpUd : mUserDevices) {
            if (tmpUd.getNemoNumber().equalsIgnoreCase(nemoNumber) && tmpUd.getUserProfileID() == mLoginUser.getId()) {
                requestAddNemo(mMyDevice.getId(), "", nemoNumber, rules);
                isMyNemo = true;
                break;
            }
        }

        if (!isMyNemo) {
            showAddNemoInputDialog(rules);
        }
    }

    // 添加nemo给个提示框,展示的信息
    private void addNemoSent() {
        // Both toasts close the activity: one for adding your own nemo, one for a request sent to
        // another owner.
        if (isMyNemo) {
            XYToast.show(this, R.string.prompt_add_nemo_same_owner);
        } else {
            XYToast.show(this, R.string.prompt_add_nemo_request_sent);
        }
        finish();
    }

    private void addFriendSent() {
        // 给个提示框,展示的信息
        XYToast.show(this, R.string.prompt_add_friend_request_sent);
        finish();
    }


    private void onCallButtonPressed() {
        DebugPreferences preferences = new DebugPreferences(this);
        CallMode callMode = CallMode.CallMode_AudioVideo;
        // A debug preference switches the call from audio-video to telephone mode.
        if (preferences.isTelEnabled()) {
            callMode = CallMode.CallMode_Tel;
        }
        MakeCallManager makeCallManager = new MakeCallManager(this);
        // Dials the raw cellphone string from the profile, not the part after "-" that the screen
        // shows.
        makeCallManager.call(mUser.getCellPhone(), callMode);
    }


    @Override
    public void onMessage(Message msg) {
        // Handles the asynchronous replies to the requests sent above, chosen by msg.what.
        switch (msg.what) {
        case Msg.Business.BS_ADD_NEMO_BY_NUMBER: {
            hideDialog();
            // arg1 of 200 counts as success. Otherwise msg.obj is either a RestMessage, whose
            // error code picks navigation to the main screen, a dialog or a generic toast, or an
            // Exception, which is only logged.
            if (msg.arg1 == 200) {
                addNemoSent();
            } else {
                Object obj = msg.obj;
                if (obj instanceof RestMessage) {
                    RestMessage rm = (RestMessage) obj;
                    if (rm != null) {
                        switch (rm.getErrorCode()) {
                            case 5001:
                                goMainActivity();
                                break;
                            case 4108:
                                RequestNemoUtils.alertDialogForCrossWorld(this, getSupportFragmentManager(), getString(R.string.scan_error_4108));
                                break;
                            default:
                                XYToast.showText(this, "add nemo failed", Toast.LENGTH_SHORT);
                                break;
                            }
                    }
                } else if (obj instanceof Exception) {
                    Exception e = (Exception) obj;
                    L.e("failure with exception, unknown.", e);
                }
            }
        } break;
        case Msg.Business.BS_ADD_FREND_RESPONSE: {
            hideDialog();
            // Here success is signalled by a null msg.obj rather than by arg1, unlike the other
            // cases.
            if(msg.obj == null){
                addFriendSent();
            }else if (msg.obj instanceof RestMessage) {
                RestMessage rm = (RestMessage) msg.obj;
                if (rm != null) {
                    switch (rm.getErrorCode()) {
                    case 5001:
                        goMainActivity();
                        break;
                    case 3060:
                        XYToast.showText(this, "Already be friends", Toast.LENGTH_SHORT);
                        break;
                    case 3061:
                        XYToast.showText(this, "Invalid user id", Toast.LENGTH_SHORT);
                        break;
                    case 7003:
                        NemoPromptDialog.newInstance(getSupportFragmentManager(),null,null, getString(R.string.dialog_alert_title),
                                getString(R.string.error_7003) ,R.string.sure,0);
                        break;
                    default:
                        XYToast.showText(this, "add friend fail", Toast.LENGTH_SHORT);
                        break;
                    }
                }
            } else if (msg.obj instanceof Exception) {
                Exception e = (Exception) msg.obj;
                L.e("failure with exception, unknown.", e);
            }
        } break;
        case Msg.Business.BS_OPT_CIRCLE_MEMBER_AUTH: {
            // No hideDialog here, because requestOptPrivacy never shows a dialog. A 200 reply is
            // passed to optMemeberAuthSuccess.
            if (msg.arg1 == 200) {
                optMemeberAuthSuccess();
            } else {
                Object obj = msg.obj;
                if (obj instanceof RestMessage) {
                    RestMessage rm = (RestMessage) obj;
                    if (rm != null) {
                        switch (rm.getErrorCode()) {
                        case 5001:
                            goMainActivity();
                            break;
                        default:

                            XYToast.showText(this, "Opt failed", Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                } else if (obj instanceof Exception) {
                    Exception e = (Exception) obj;
                    L.e("failure with exception, unknown.", e);
                }
            }
        } break;
        case Msg.Business.BS_ADD_CIRCLE_MEMBER_RESULT: {
            hideDialog();
            // A successful member add closes the page without a toast.
            if (msg.arg1 == 200) {
                finish();
            } else {
                Object obj = msg.obj;
                if (obj instanceof RestMessage) {
                    RestMessage rm = (RestMessage) obj;
                    if (rm != null) {
                        switch (rm.getErrorCode()) {
                        case 5001:
                            goMainActivity();
                            break;
                        case 7003:
                            XYToast.showText(this, getString(R.string.error_7003), Toast.LENGTH_SHORT);
                            break;
                        default:
                            XYToast.showText(this, "add nemo failed", Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                } else if (obj instanceof Exception) {
                    Exception e = (Exception) obj;
                    L.e("failure with exception, unknown.", e);
                }
            }
        } break;
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl serviceAidl) {
        // Called once the views and the service are ready, so every getAIDLService call in this
        // method can reach the service.
        if (mType == Type.NEMO) {
            if (mDevice != null) {
                String nemoNumber = mDevice.getNemoNumber();
                String nemoName = mDevice.getDisplayName();
                UserProfile up = null;
                try {
                    // The owner is looked up by the device's profile id. If that lookup fails or
                    // returns null, the manager name falls back to the admin name from
                    // deviceNemoCircle.
                    up = getAIDLService().getContactById(mDevice.getUserProfileID());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                setTitle(mDevice.getDisplayName());
                if (up != null) {
                    imageLoader.loadImageWithPlaceholder(up.getProfilePicture(),
                            mManagerPicture,
                            R.drawable.ic_contact_user_capture_no_border);
                    mNemoManager.setText(up.getDisplayName());
                } else {
                    if (deviceNemoCircle != null) {
                        mNemoManager.setText(deviceNemoCircle.getAdminDisplayName());
                    }
                }
                mUserNameText.setText(nemoName);
                // An empty device number falls back to the number in deviceNemoCircle, when that
                // extra is present.
                if(TextUtils.isEmpty(nemoNumber)){
                    if(deviceNemoCircle!= null){
                        nemoNumber = deviceNemoCircle.getNemoNumber();
                    }
                }
                mUserPhoneText.setText(nemoNumber);
            } else if (mNemoInfo != null) {
                String phoneNumber = mNemoInfo.getNemoNumber();
                String name = mNemoInfo.getCircleName();
                String manager = mNemoInfo.getAdmin();
                // With only SimpleNemoInfo, the circle name is used for both the title and the
                // name field, and the admin name for the manager.
                setTitle(mNemoInfo.getCircleName());
                if (null != mNemoInfo.getAdminPicture()) {
                    imageLoader.loadImageWithPlaceholder(mNemoInfo.getAdminPicture(),
                            mManagerPicture,
                            R.drawable.ic_contact_user_capture_no_border);
                }
                mNemoManager.setText(manager);
                mUserNameText.setText(name);
                mUserPhoneText.setText(phoneNumber);
            }
        } else if (mType == Type.USER) {
            mUserNameText.setText(mUser.getDisplayName());
            setTitle(mUser.getDisplayName());

            String rawPhoneString = mUser.getCellPhone();
            if (rawPhoneString != null) {
                // The stored phone has a prefix and the number joined by "-", and only the second
                // part is shown. For example, "86-12345" is shown as "12345"; a value with no "-"
                // gives one part, so the field keeps its layout default.
                String[] phoneNumberComponent = rawPhoneString.split("-");
                if (phoneNumberComponent.length >= 2 && phoneNumberComponent[1] != null) {
                    mUserPhoneText.setText(phoneNumberComponent[1]);
                }
            } else {
                mUserPhoneText.setText("");
            }
        }

        // Each lookup has its own try so that a failure in one leaves the others running. addNemo
        // later reads mUserDevices and mLoginUser, so they must be loaded before the button is
        // used.
        try {
            mUserDevices = getAIDLService().getMyDevices();
        } catch (RemoteException e) {
        }

        try {
            mLoginUser = getAIDLService().getLoginUser();
        } catch (RemoteException e) {
        }
        try {
            nemoCircle = getAIDLService().queryNemoCircleById(mCircleId);
        } catch (RemoteException e) {
        }

        // Without the circle, privacy keeps its default of false and the slip button is not
        // updated.
        if(nemoCircle == null){
            return;
        }
        if (mRequestType == REQUEST_TYPE_OPT_USER_AUTH) {
            // Finds the entry for the viewed user and copies its stored privacy into both the flag
            // and the slip button; entries without a user are logged and skipped.
            for (UserNemoCircle up : nemoCircle.getUsers()) {
                if (up.getUser() == null) {
                    L.e("up.getUser() is null !, up:" + up);
                    continue;
                } else if (up.getUser().getId() == mUser.getId()) {
                    privacy = up.getPrivacy();
                    inCircleSlip.setChecked(privacy);
                }
            }
        } else if (mRequestType == REQUEST_TYPE_OPT_NEMO_AUTH) {
            // The same lookup for nemo members, matched by device id against mDevice.
            for (DeviceNemoCircle ud : nemoCircle.getNemos()) {
                if (ud.getDevice() == null) {
                    L.e("ud.getDevice() is null !, ud:" + ud);
                    continue;
                } else if (ud.getDevice().getId() == mDevice.getId()) {
                    privacy = ud.getPrivacy();
                    inCircleSlip.setChecked(privacy);
                }
            }
        }
    }

    /**
     * Copies the id list into a primitive array; here it has zero or one element.
     */
    public long[] getNemosId() {
        long[] re = new long[mNemoIds.size()];
        for (int i = 0; i < mNemoIds.size(); i++) {
            re[i] = mNemoIds.get(i);
        }
        return re;
    }

    private void showAddFriendInputDialog(){
        inputDialog = NemoInputDialog.newInstance(getSupportFragmentManager(), new NemoInputDialog.InputCallback() {
            @Override
            public void onCallback(String edi) {
                // The typed text becomes the invitation message, sent with the user's id, the
                // circle ids and the rules stored in mRule.
                inputDialog.dismiss();
                requestAddFriend(mUser.getId(), edi, getNemosId(), mRule);

            }
        }, null, R.string.prompt_apply_for_verification_title, R.string.prompt_apply_for_verification_content_mgr, InputType.TYPE_CLASS_TEXT);
    }

    private void showAddNemoInputDialog(final CommunityRules[] rules){
        inputDialog=NemoInputDialog.newInstance(getSupportFragmentManager(), new NemoInputDialog.InputCallback() {
            @Override
            public void onCallback(String edi) {
                inputDialog.dismiss();
                // Works out the nemo number with the same priority as addNemo, mNemoInfo before
                // mDevice, then sends the request with the typed message and the captured rules.
                String nemoNumber = null;
                if (mNemoInfo != null) {
                    nemoNumber = mNemoInfo.getNemoNumber();
                } else {
                    if (mDevice != null) {
                        nemoNumber = mDevice.getNemoNumber();
                    }
                }
                requestAddNemo(mMyDevice.getId(), edi, nemoNumber, rules);
            }
        }, null, R.string.prompt_apply_for_verification_title, R.string.prompt_apply_nemo_for_verification_content, InputType.TYPE_CLASS_TEXT);
    }

    private void setNemoAvatar() {
        // The avatar URL comes from the device first, then from the nemo info; it stays empty when
        // neither has one, which selects the fallback branch.
        String nemoAvartarUrl = "";
        if (mDevice != null && !DpUtils.isEmpty(mDevice.getAvatar())) {
            nemoAvartarUrl = mDevice.getAvatar();
        } else if (mNemoInfo != null && !DpUtils.isEmpty(mNemoInfo.getNemoAvatar())) {
            nemoAvartarUrl = mNemoInfo.getNemoAvatar();
        }
        if (!DpUtils.isEmpty(nemoAvartarUrl)) {
            final String nemoAvatar = nemoAvartarUrl;
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.bg_contact_top_gray).error(R.drawable.bg_contact_top_gray);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                requestOptions.transform(imageLoader.createBlurTransformation());
            }
            // nemo 模式下没有用户，背景使用nemo头像
            imageLoader.loadImageWithListener(nemoAvatar,
                    mPictureBg,
                    requestOptions,
                    new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            nemoAvatarLoader.displayBigAvatar(OperationDetailActivity.this,
                                    nemoAvatar,
                                    mNemoPicture,
                                    R.drawable.ic_nemo_online,
                                    R.drawable.ic_nemo_online);
                            return false;
                        }
            });

        } else {
            mNemoPicture.setImageResource(R.drawable.ic_nemo_online);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // An inSampleSize of 8 decodes the default background at one eighth of its width and
            // height, 1/64 of the pixels, which is enough for a backdrop.
            options.inSampleSize = 8;
            Bitmap originBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_nemocircle_setting, options);
            mPictureBg.setImageBitmap(originBitmap);
        }
    }
}
