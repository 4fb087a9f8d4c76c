/*
 * Shows the details of a device passed as a SimpleNemoInfo under M_NEMO and lets the user request
 * to add it. onCreate fills in name, number and admin, loads the avatar plus a blurred background
 * copy when an avatar is present, and shows the add button only if the device is not already in
 * the user's circles. The button opens an input dialog whose entered code is sent, with the
 * requester id and request type from the intent, through the service's addNemoByNumber. A loading
 * dialog stays up until the service answers with a BS_ADD_NEMO_BY_NUMBER message, which onMessage
 * turns into the success path or an error toast.
 */
package com.valvirex.android.activity.business;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.utils.RequestNemoUtils;
import com.valvirex.android.view.dialog.NemoInputDialog;
import com.valvirex.shared.Msg;
import com.bumptech.glide.request.RequestOptions;
import com.jalrovik.common.widget.toast.XYToast;

/**
 * nemo详情
 *
 */

public class NemoDetailActivity extends BaseMobileActivity {

    /**
     * Intent extra keys; onCreate reads M_NEMO, M_REQUESTER_ID and M_REQUEST_TYPE.
     */
    public static final String M_USERDEVICE = "m_user_devcie";
    public static final String M_REQUESTER_ID = "m_requester_id";
    public static final String M_NEMO_DEVICE = "m_nemo_device";
    public static final String M_REQUEST_TYPE = "m_request_type";

    public static final String M_NEMO = "m_nemo";
    public static final String M_CODE_TYPE = "m_code_type";
    public static final String M_CIRCLE_ID = "m_circle_id";

    private ImageView nemoAvatarImageView;
    private ImageView nemoAvatarBgImageView;
    private TextView mNemoName;
    private TextView mNemoNumber;
    private TextView mNemoAdminDisplayName;
    private Button mAddNemoButton;
    /**
     * Required; onCreate finishes at once when it is absent.
     */
    private SimpleNemoInfo mNemo;
    private ImageLoader imageLoader;
    private AvatarCache nemoAvatarLoader;
    private long mRequesterId;
    private String mRequestType;
    /**
     * Kept so the input callback can dismiss the dialog that invoked it.
     */
    private DialogFragment inputDialog;

    /**
     * nemo绑定方式
     */
    public enum CodeType{
        NEMO_ID_ONLY,
        NEMO_ID_AND_ACTIVE_CODE;
    }

    /**
     * Shows the request-sent prompt and leaves for the main screen.
     */
    private void addNemoSent() {
        XYToast.show(this, R.string.prompt_add_friend_request_sent);
        goMainActivity();
    }

    private void requestAddNemo(long userId, String code, String nemoId, String requestType) {
        try {
            getAIDLService().addNemoByNumber(userId, code, nemoId, requestType, null);
            // The loading dialog is shown only when the call returns without a RemoteException;
            // onMessage hides it when the reply arrives.
            popupDialog(R.string.loading);
        } catch (RemoteException e) {
        }
    }

    private void showInputDialog() {
        inputDialog = NemoInputDialog.newInstance(getSupportFragmentManager(), new NemoInputDialog.InputCallback() {
            @Override
            public void onCallback(String result) {
                // The input dialog is dismissed before the request so the loading prompt takes its
                // place.
                inputDialog.dismiss();
                // The typed text is sent as the code, along with this device's number and the
                // requester id and type from the intent.
                requestAddNemo(mRequesterId, result, mNemo.getNemoNumber(), mRequestType);
            }
        },null,R.string.prompt_apply_for_verification_title,R.string.prompt_apply_nemo_for_verification_content,1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nemo_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mNemo = getIntent().getParcelableExtra(M_NEMO);
        // Without the device data nothing can be shown, and returning avoids touching the unset
        // fields below.
        if(mNemo == null){
            finish();
            return;
        }
        imageLoader = ImageLoader.getInstance();
        nemoAvatarLoader = AvatarCache.getInstance();
        mRequesterId = getIntent().getLongExtra(M_REQUESTER_ID, 0);
        mRequestType=getIntent().getStringExtra(M_REQUEST_TYPE);
        setTitle(R.string.prompt_send_requst_bind_nemo_title);
        mNemoName = (TextView) findViewById(R.id.nemo_circle_name);
        mNemoNumber = (TextView) findViewById(R.id.nemo_circle_number);
        mNemoAdminDisplayName = (TextView) findViewById(R.id.nemo_circle_manager);
        mAddNemoButton = (Button) findViewById(R.id.optButton);
        mNemoName.setText(mNemo.getCircleName());
        mNemoNumber.setText(mNemo.getNemoNumber());
        mNemoAdminDisplayName.setText(mNemo.getAdmin());
        nemoAvatarImageView = (ImageView) findViewById(R.id.nemo_avatar);
        nemoAvatarBgImageView = (ImageView) findViewById(R.id.bg_Operation_background_black);
        // With no avatar, the images from the layout stay as they are.
        if (!DpUtils.isEmpty(mNemo.getNemoAvatar())) {

            nemoAvatarLoader.displayBigAvatar(this, mNemo.getNemoAvatar(), nemoAvatarImageView, R.drawable.ic_nemo_big,
                    R.drawable.ic_nemo_big);
            //加载背景
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.bg_contact_top_gray).error(R.drawable.bg_contact_top_gray);
            // Blur is applied only above API 17; older versions get the unblurred image.
            if (Build.VERSION.SDK_INT > 17) {
                options.transform(imageLoader.createBlurTransformation());
            }
            imageLoader.loadImage(mNemo.getNemoAvatar(), nemoAvatarBgImageView, options);
        }

        if(mNemo.isExistInMyNemoCircle()){
            mAddNemoButton.setVisibility(View.GONE);
        }else{
            mAddNemoButton.setVisibility(View.VISIBLE);
        }

        mAddNemoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
    }

    @Override
    public void onMessage(Message msg) {
        // Every reply of this kind hides the loading dialog first.
        if (Msg.Business.BS_ADD_NEMO_BY_NUMBER == msg.what) {
            hideDialog();
            // Success is recognised when msg.obj equals this device's number.
            if(msg.obj != null ? msg.obj.equals(mNemo.getNemoNumber()) : mNemo.getNemoNumber() == null) {
                //请求发送成功
                addNemoSent();
            }else if(msg.obj instanceof RestMessage){
                RestMessage restMessage = (RestMessage) msg.obj;
                if(restMessage!=null) {
                    // A RestMessage reply is mapped by its error code: 8003 and 8004 give fixed
                    // English toasts, 4108 opens the cross-world dialog with its own message, and
                    // any other code gives a generic error toast.
                    switch (restMessage.getErrorCode()) {
                        case 8003:
                            XYToast.showWithDuration(this,"Already be friends",0);
                            break;
                        case 8004:
                            XYToast.showWithDuration(this,"Invalid request type",0);
                            break;
                        case 4108:
                            // 安全验证
                            RequestNemoUtils.alertDialogForCrossWorld(this,getSupportFragmentManager(),getString(R.string.scan_error_4108));
                            break;
                        default:
                            XYToast.showWithDuration(this,getString(R.string.error_op),0);
                            break;
                    }
                }
            }else{
                // Any other reply, neither the device number nor a RestMessage, is treated as a
                // failure.
                XYToast.showWithDuration(this,getString(R.string.error_op),0);
            }
        }
    }
    @Override
    protected void onViewAndServiceReady(api.ServiceAidl service) {
        super.onViewAndServiceReady(service);
    }
}
