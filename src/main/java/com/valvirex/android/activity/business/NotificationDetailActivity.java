/*
 * Shows a pending request to link a nemo or a user into one of the current user's nemo circles,
 * and lets the user agree to it. onCreate reads the Notification, the requesting user and a nemo
 * avatar URL from the intent. It then picks a NEMO or USER layout from the notification's request
 * type and loads the pictures. The user's devices arrive later through onViewAndServiceReady.
 * Pressing the button looks up the requestee device among them and sends the agreement through the
 * AIDL service, with the privacy switch state as a PRIVACY rule. The reply comes back in
 * onMessage, which closes the screen, marks the notification finished, or shows an error.
 */
package com.valvirex.android.activity.business;

import android.graphics.Bitmap;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.utils.DpUtils;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.Nullable;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.RequestNemoUtils;
import com.valvirex.android.utils.SlipButton;
import com.valvirex.shared.Msg;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.ArrayList;
import java.util.List;

public class NotificationDetailActivity extends BaseMobileActivity {

    private static final String TAG = "NotificationDetailActiv";

    /**
     * Intent extra keys; onCreate reads the values stored under M_NOTIFICATION, M_USER and
     * M_NEMO_AVATAR.
     */
    public static final String M_NEMO = "m_nemo";
    public static final String M_NEMO_AVATAR = "m_nemo_avatar";
    public static final String M_NOTIFICATION = "m_notification";
    public static final String M_REQUEST_NEMO = "m_requestNemo";
    public static final String M_USER = "m_user";
    public static final String M_REQUESTER_ID = "m_requesterId";
    public static final String M_REQUESTEE_ID = "m_requesteeId";
    public static final String M_CIRCLE_ID = "m_circleId";
    public static final String M_NEMO_INFO = "m_nemoInfo";
    public static final String M_REQUEST_TYPE = "m_requestType";
    // Add circle
    public static final int REQUEST_TYPE_ADD_NEMO_CIRCLE = 1;
    // Delete circle
    public static final int REQUEST_TYPE_DEL_NEMO_CIRCLE = 2;
    // Request friend in circle
    public static final int REQUEST_TYPE_REQUEST_FRIEND_IN_NEMO_CIRCLE = 3;
    // Request nemo in circle
    public static final int REQUEST_TYPE_REQUEST_NEMO_IN_NEMO_CIRCLE = 4;
    // Operation user authentication
    public static final int REQUEST_TYPE_OPT_USER_AUTH = 5;
    // Operation nemo authentication
    public static final int REQUEST_TYPE_OPT_NEMO_AUTH = 6;

    private ImageView mContactPicture;
    private ImageView mContatctBorder;
    private ImageView mNemoPicture;
    private TextView mNamePromptText;
    private TextView mUserNameText;
    private TextView mPhonePromptText;
    private TextView mUserPhoneText;

    private TextView mNemoNumberText;
    private TextView mNemoNameText;

    private TextView mCircleNameText;

    private int mRequestType;
    // Whether or not this contact can join circle.
    private Boolean mPrivacy = Boolean.FALSE;
    // Nemo id list.
    private List<Long> mNemoIds = new ArrayList<Long>();

    private NemoCircle nemoCircle;
    /**
     * Filled by onViewAndServiceReady; it stays null until then, or if that remote call fails, and
     * in both cases getMyNemoByDeviceID finds nothing.
     */
    private List<UserDevice> myDevices;
    private UserDevice mMyDevice;
    private UserDevice mDevice;
    private long mCircleId;
    private NemoPrivacy mRule;
    private Notification mNotification;
    /**
     * Set in onCreate from the notification's request type; it stays null when the type matches
     * neither DEVICEID nor USERID, and then neither picture branch runs.
     */
    private Type mType;
    private enum Type{USER, NEMO};
    private UserProfile mUser;
    private SimpleNemoInfo mNemoInfo;
    public ImageLoader imageLoader;
    private Button mButton;
    SlipButton mInCircleSlip;
    private LinearLayout mNemoManagerLayout;
    private TextView mPermissionPrompt;
    private ImageView mPictureBg;
    private ImageView mManagerPicture;
    private TextView mNemoManager;
    private ImageView mPictureBgMark;
    private AvatarCache nemoAvatarLoader;
    private String mNemoAvatar;
    private Long mRequesteeId;
    private Long mRequesterId;

    /**
     * Copies the boxed list element by element into an array of the same length, so an empty list
     * gives a zero-length array; a null element would throw when unboxed.
     */
    public long[] getNemosId() {
        long[] nemoIds = new long[mNemoIds.size()];
        for (int i = 0; i < mNemoIds.size(); i++) {
            nemoIds[i] = mNemoIds.get(i);
        }
        return nemoIds;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        imageLoader = ImageLoader.getInstance();
        nemoAvatarLoader = AvatarCache.getInstance();

        // The notification extra is required, because isPrivacy is read from it on the very next
        // line.
        mNotification = (Notification) getIntent().getSerializableExtra(M_NOTIFICATION);
        // The switch starts from the notification's privacy flag, and the listener below keeps
        // mPrivacy in step, so agreeNemoRequest sends the user's final choice.
        mPrivacy = mNotification.isPrivacy();
        mUser = (UserProfile) getIntent().getSerializableExtra(M_USER);
        // Later tested with DpUtils.isEmpty to choose between loading this avatar and showing
        // built-in drawables.
        mNemoAvatar = DpUtils.getStringOrDefault(getIntent().getStringExtra(M_NEMO_AVATAR), "");
        mRequesteeId = mNotification.getRequesteeNemoDeviceId();
        mRequesterId = mNotification.getRequesterId();

        mNamePromptText = (TextView) findViewById(R.id.prompt_name);
        mUserNameText = (TextView) findViewById(R.id.contact_name);

        mPhonePromptText = (TextView) findViewById(R.id.prompt_phone);
        mUserPhoneText = (TextView) findViewById(R.id.contact_phone);

        mContactPicture = (ImageView) findViewById(R.id.contact_capture);
        mManagerPicture = (ImageView) findViewById(R.id.manager_capture);
        mContactPicture = (ImageView) findViewById(R.id.contact_capture);
        mContatctBorder = (ImageView) findViewById(R.id.contact_border);
        mNemoPicture = (ImageView)findViewById(R.id.nemo_capture);
        mPictureBg = (ImageView)findViewById(R.id.bg_Operation_background);
        mPictureBgMark = (ImageView) findViewById(R.id.bg_Operation_background_black);

        mPermissionPrompt = (TextView) findViewById(R.id.permission_prompt);
        mNemoManagerLayout = (LinearLayout) findViewById(R.id.nemo_manager);
        mNemoManager = (TextView) findViewById(R.id.contact_detail_user_name_text);

        mInCircleSlip = (SlipButton) findViewById(R.id.add_someone_in_circle);
        mInCircleSlip.setChecked(mPrivacy);
        mInCircleSlip.setOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void onChanged(boolean checkState) {
                mPrivacy = checkState;
            }
        });

        mCircleNameText = (TextView) findViewById(R.id.circle_name);
        if(null != mNotification) {
            mCircleNameText.setText(getResources().getString(R.string.prompt_permission_circle_name,
                    mNotification.getRequesteeNemoCircleName()));
        }

        // A DEVICEID request comes from a nemo, so its circle name and nemo number fill the name
        // and phone fields. A USERID request comes from a person, so the title and mUser's cell
        // phone fill them. mUser must be present in both cases, because each layout branch below
        // reads it.
        if(mNotification.getNemoRequestType().equals(Notification.NemoRequestType.DEVICEID.getType())) {
                mUserNameText.setText(mNotification.getRequesterNemoCircleName());
                mUserPhoneText.setText(mNotification.getRequesterNemoNumber());
            mType = Type.NEMO;
        } else if(mNotification.getNemoRequestType().equals(Notification.NemoRequestType.USERID.getType())) {
            mUserNameText.setText(mNotification.getTitle());
            mUserPhoneText.setText(mUser.getCellPhone());
            mType = Type.USER;
        }

        mButton = (Button)findViewById(R.id.operation_button);
        // This is the default label; the NEMO branch replaces it with agree_link_nemo.
        mButton.setText(R.string.agree);
        mButton.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperationButtonPressed();
            }
        });

        // The NEMO layout hides the contact picture and border, shows the nemo picture, and adds a
        // manager row with mUser's name and picture.
        if(mType == Type.NEMO) {
            // Set views
            mNemoPicture.setVisibility(View.VISIBLE);
            mContatctBorder.setVisibility(View.GONE);
            mContactPicture.setVisibility(View.GONE);
            mPictureBgMark.setVisibility(View.GONE);
            mButton.setText(R.string.agree_link_nemo);
            mPhonePromptText.setText(R.string.prompt_nemo_number);
            mNamePromptText.setText(R.string.prompt_nemo_name);
            mNemoManagerLayout.setVisibility(View.VISIBLE);
            mNemoManager.setText(mUser.getDisplayName());
            imageLoader.loadImageWithPlaceholder(mUser.getProfilePicture(), mManagerPicture, R.drawable.ic_contact_user_capture_no_border);
            if(!DpUtils.isEmpty(mNemoAvatar)) {
                // Blur nemo bg
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.bg_contact_top_gray).error(R.drawable.bg_contact_top_gray);
                // Blur is applied only when SDK_INT is above 17, so from API 18 up. On API 17 the
                // background shows the plain image, with the gray drawable as placeholder and
                // error image.
                if (Build.VERSION.SDK_INT > 17) {
                    options.transform(imageLoader.createBlurTransformation());
                }

                // Both callbacks return false, so Glide still sets the loaded bitmap or the error
                // drawable itself. The nemo picture is loaded through AvatarCache only after the
                // background succeeds; on failure it keeps its previous image.
                imageLoader.loadImageWithListener(mNemoAvatar, mPictureBg, options, new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        nemoAvatarLoader.displayBigAvatar(NotificationDetailActivity.this, mNemoAvatar, mNemoPicture, R.drawable.ic_nemo_online, R.drawable.ic_nemo_online);
                        return false;
                    }
                });
            } else {
                // With no avatar URL, fixed drawables stand in for both the nemo picture and the
                // background.
                mNemoPicture.setImageResource(R.drawable.ic_nemo_online);
                mPictureBg.setImageResource(R.drawable.bg_nemocircle_setting);
            }

        }else if(mType == Type.USER) {
            // The USER layout uses the same profile picture twice: once as the contact picture and
            // once, blurred, as the header background.
            imageLoader.loadImageWithPlaceholder(mUser.getProfilePicture(), mContactPicture, R.drawable.ic_contact_user_capture_no_border);
            // Blur user bg
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.bg_contact_top_gray).error(R.drawable.bg_contact_top_gray);
            if (Build.VERSION.SDK_INT > 17) {
                options.transform(imageLoader.createBlurTransformation());
            }
            imageLoader.loadImage(mUser.getProfilePicture(), mPictureBg, options);

        }

    }

    /**
     * Handles only the agree result. It hides the loading dialog that onOperationButtonPressed
     * opened. arg1 holds the status: 200 closes the screen, 400 carries a RestMessage in obj whose
     * error code picks the reaction, and any other status gives a generic toast.
     */
    @Override
    public void onMessage(Message msg) {
        // Result of the agree request
        if (Msg.Business.BS_AGREE_ADD_NEMO_REQ == msg.what) {
            hideDialog();
            if (msg.arg1 == 200) {
                finish();
            }else if(msg.arg1 == 400) {
                int errCode = ((RestMessage)msg.obj).getErrorCode();
                switch (errCode) {
                    case 8003:
                        // Already connected: mark the notification as finished
                        try {
                            // These fields turn the stored notification into a finished, read
                            // entry with no action button, and its content says the circle is
                            // connected. The service then persists it. finish still runs if the
                            // remote call throws.
                            mNotification.setType("NEMO_REQ_FINISHED");
                            mNotification.setReadStatus(1);
                            mNotification.setActionText("");
                            mNotification.setContent(getString(R.string.prompt_nemo_connect_succed, mNotification.getRequesteeNemoCircleName()));
                            mNotification.setDisplayActionButton(false);
                            mNotification.setNeedSysNotify(true);
                            getAIDLService().updateNotificationToHasFinished(mNotification);
                        }catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        finish();
                        break;
                    case 8004:
                        XYToast.showToast(NotificationDetailActivity.this, "Invalid nemo request type", Toast.LENGTH_SHORT);
                        break;
                    case 8005:
                        XYToast.showToast(NotificationDetailActivity.this, "Invalid nemo request", Toast.LENGTH_SHORT);
                        break;
                    case 4108:
                        // RequestNemoUtils shows a dialog with the scan_error_4108 text instead of
                        // a toast.
                        RequestNemoUtils.alertDialogForCrossWorld(NotificationDetailActivity.this,getSupportFragmentManager(), getString(R.string.scan_error_4108));
                        break;
                    default:
                        XYToast.showToast(NotificationDetailActivity.this, getString(R.string.error_op), Toast.LENGTH_SHORT);
                }

            }else{
                XYToast.showToast(this,"Agree error.",Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Builds a single PRIVACY rule from the switch state. It then resolves the requestee device id
     * to one of the user's own devices to get its nemo number, which the service call needs. If no
     * device matches, nothing is sent.
     */
    private void agreeNemoRequest() {
        CommunityRules[] rules = new CommunityRules[1];
        CommunityRules rule = new CommunityRules();
        rule.setAuthName("PRIVACY");
        rule.setAuthValue(mPrivacy);
        rules[0] = rule;
        UserDevice userDevice = getMyNemoByDeviceID(mNotification.getRequesteeNemoDeviceId());
        if (userDevice == null){
            return;
        }
        String nemoNumber = userDevice.getNemoNumber();
        try {
            getAIDLService().agreeAddNemoReq(mNotification.getNemoRequestType(), nemoNumber, mNotification.getRequesterId(), rules);
        } catch (RemoteException e) {
        }
    }

    /**
     * Searches the cached device list in order and returns the first device whose id matches. It
     * returns null when the list is null, empty or has no match.
     */
    private UserDevice getMyNemoByDeviceID(long deviceId) {
        if (myDevices == null || myDevices.size() == 0) {
            return null;
        }
        for (UserDevice userDevice : myDevices) {
            if (userDevice.getId() == deviceId) {
                return userDevice;
            }
        }
        return null;
    }


    /**
     * Sends the request first, then shows the loading dialog; that dialog is hidden in onMessage
     * when the agree result arrives.
     */
    private void onOperationButtonPressed() {
        agreeNemoRequest();
        popupDialog(R.string.loading);
    }

    /**
     * Caches the user's devices once the view and the service are both ready. On a RemoteException
     * the error is logged and myDevices keeps its old value, so an early button press finds no
     * device.
     */
    @Override
    protected void onViewAndServiceReady(ServiceAidl mService) {
        try {
            myDevices = mService.getMyDevices();
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
    }
}
