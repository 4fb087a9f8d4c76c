/*
 * Binds a device from a number typed into an auto-complete field and sent with the Enter key,
 * using the same two-pass service request as the number screen. onViewAndServiceReady caches the
 * logged-in user, the devices of circles that user manages, and the circle named by mCircleId.
 * isCurrentUserNemo and goNemoOperation read those cached fields. When the reply carries a
 * SimpleNemoInfo, canAddNemo decides whether the device already sits in a local circle. If it
 * does, the matching UserDevice is looked up and OperationDetailActivity opens with request type
 * 6. If not, that activity opens with type 4 and this screen finishes. A positive mCircleId
 * switches matching from the device number to the device id.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.OperationDetailActivity;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.ArrayList;
import java.util.List;

public class AddNemoByNemoIdActivity extends BaseMobileActivity {
    // UI references.
    private AutoCompleteTextView textNemoNumber;

    private Animation operatingAnim;

    private String nemoNumber;

    private long mRequesterId;

    private String mRequestType;

    private String mCodeType;

    /**
     * A value above 0 means the screen was opened for a specific circle. Lookups then match on
     * device id rather than on the number.
     */
    private long mCircleId;

    private UserDevice mUserDevice;

    /**
     * Set in onViewAndServiceReady; stays null if getLoginUser throws.
     */
    private UserProfile mLoginUser;

    /**
     * Main devices of the circles whose manager is the logged-in user. It is rebuilt on each
     * onViewAndServiceReady call and used only by isCurrentUserNemo.
     */
    private List<UserDevice> nemosOfLoginUser;

    /**
     * Cached circle for mCircleId. Its main device is forwarded as the requesting device in
     * goNemoOperation. Local variables with this same name in onViewAndServiceReady's loop and in
     * isExistInLocalNemoCircle hide this field.
     */
    private NemoCircle nemoCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_nemo_by_nemoid);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        mRequesterId = intent.getLongExtra("m_requester_id", 0l);
        mRequestType = intent.getStringExtra("m_request_type");
        mCircleId = intent.getLongExtra("m_circle_id", 0l);
        mCodeType = intent.getStringExtra("m_code_type");
        mUserDevice = intent.getParcelableExtra("m_nemo_device");

        // Set up the input
        textNemoNumber = (AutoCompleteTextView) findViewById(R.id.text_nemo_id);
        // Acts only on ACTION_DOWN of Enter and returns true to consume it. The matching key-up
        // returns false and does not start a second attempt.
        textNemoNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    attemptAddNemo();
                    return true;
                }
                return false;
            }
        });
        if (mCodeType != null && mCodeType.equalsIgnoreCase("nemoid")) {
            textNemoNumber.setHint(R.string.bind_nemo_enter_nemo_id);
        }

        setTitle(R.string.bind_nemo);
    }

    /**
     * Hides the keyboard, then sends the number, device id, this phone's serial number and the
     * check flag. The answer arrives in onMessage; a RemoteException is only printed.
     */
    private void addNemo(long deviceId, boolean checkVhome) {
        showProgress(true);
        String number = CommonUtils.getSerialNumber(this);
        try {
            getAIDLService().addOrBindNemoByCode(nemoNumber, deviceId, number, checkVhome);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * First pass with device id 0 and checkVhome true, letting the service reply with a device
     * list instead of binding at once.
     */
    private void checkVirtualNemo() {
        addNemo(0, true);
    }

    /**
     * Stores the trimmed input in nemoNumber before anything else runs. canAddNemo and the local
     * lookups compare against that field.
     */
    private void attemptAddNemo() {
        View focusView = null;
        boolean cancel = false;
        int errorStringId = 0;

        // Store the entered number at the time of the add attempt.
        nemoNumber = textNemoNumber.getText().toString().trim();

        if (TextUtils.isEmpty(nemoNumber)) {
            textNemoNumber.requestFocus();
            cancel = true;
            errorStringId = R.string.error_invalid_nemo_id;
        }

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
            popupAlert(errorStringId);
        } else {
            checkVirtualNemo();
            popupDialog(R.string.loading);
        }
    }

    @Override
    public void onMessage(Message message) {
        if (Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE == message.what) {
            hideDialog();
            if (message.arg1 == 200) {
                if (message.obj instanceof Integer) {
                    XYToast.showShortToastRes(this, R.string.bind_nemo_succeed);

                    goMainActivity();
                } else if (message.obj instanceof SimpleNemoInfo) {
                    SimpleNemoInfo nemoInfo = (SimpleNemoInfo) message.obj;

                    // existLocal is true when canAddNemo refuses, meaning the device already
                    // belongs to a circle relevant to this request.
                    boolean existLocal = !canAddNemo(nemoInfo);
                    nemoInfo.setExistInMyNemoCircle(existLocal);

                    boolean isCurrentUserNemo = isCurrentUserNemo(nemoInfo);
                    if (existLocal) {
                        UserDevice device = null;
                        // For a specific circle the device is found by id within that circle.
                        // Otherwise it is found by number among the user's own devices, and either
                        // lookup may return null.
                        if (mCircleId > 0) {
                            device = queryNemoByDeviceIdFromLoacl(nemoInfo);
                        } else {
                            device = queryNemoByNemoNumberFromLoacl(nemoInfo.getNemoNumber());
                        }
                        goNemoOperation(device, isCurrentUserNemo);
                    } else {
                        goOperationDetail(nemoInfo, isCurrentUserNemo);
                    }
                } else {
                    List<UserDevice> devices = (List<UserDevice>) message.obj;
                    if (devices != null && devices.size() > 0) {
                        // Chooses the device with the greatest bind time. Ties keep the earlier
                        // entry: for bind times 3, 8, 8 the entry at index 1 is used.
                        UserDevice inUseDevice = devices.get(0);
                        for (final UserDevice device : devices) {

                            if (inUseDevice.getBindTime() < device.getBindTime()) {
                                inUseDevice = device;
                            }
                        }
                        /** 在已有虚拟Nemo时，提示确认绑定新Nemo*/
                        final UserDevice realDevice = inUseDevice;

                        // Yes re-sends with the chosen device's id and No with 0. Both pass
                        // checkVhome false, so neither reply goes through the device-list prompt
                        // again.
                        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                                () -> addNemo(realDevice.getId(), false),
                                () -> addNemo(0, false),
                                getString(R.string.dialog_alert_title),
                                getString(R.string.prompt_device_virtualnemo_exist, inUseDevice.getDisplayName()),
                                R.string.yes,
                                R.string.no);
                    } else {
                        /** 无虚拟Nemo时，直接绑定*/
                        addNemo(0, false);
                    }
                }
            } else if (message.arg1 == 400) {
                // Error payload is cast to RestMessage. Codes 4108 and 4105 use a sure button,
                // while the rest go through popupAlert with its re-enter button.
                int errorCode = ((RestMessage) message.obj).getErrorCode();
                switch (errorCode) {
                    case 4108:
                        NemoPromptDialog.newInstance(getSupportFragmentManager(), null, null,
                                getString(R.string.dialog_alert_title),
                                getString(R.string.officenemo_connect_homenemo_forbidden),
                                R.string.sure, 0);
                        break;
                    case 4105:
                        NemoPromptDialog.newInstance(getSupportFragmentManager(), null, null,
                                getResources().getString(R.string.dialog_alert_title),
                                getString(R.string.bind_nemo_error_4105), R.string.sure, -1);
                        break;
                    case 8001:
                        popupAlert(R.string.query_nemo_by_number_error_8001);
                        break;
                    case 8002:
                        popupAlert(R.string.query_nemo_by_number_error_8002);
                        break;
                    case 2038:
                        popupAlert(R.string.bind_nemo_error_2038);
                        break;
                    case 2037:
                        popupAlert(R.string.bind_nemo_error_2037);
                        break;
                    default:
                        popupAlert(R.string.query_nemo_by_number_error_unknown);
                        break;
                }
                showProgress(false);
            } else {
                popupAlert(R.string.query_nemo_by_number_error_unknown);
                showProgress(false);
            }
        }
    }

    private void popupAlert(int errorStringId) {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), null, null,
                getResources().getString(R.string.dialog_alert_title),
                getString(errorStringId), R.string.button_text_reenter, -1);
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl serviceAidl) {
        try {
            mLoginUser = getAIDLService().getLoginUser();
        } catch (RemoteException e) {
            L.e("aidl getLoginUser error");
        }

        List<NemoCircle> nemoCircles = null;
        try {
            nemoCircles = getAIDLService().queryNemoCircle();
        } catch (RemoteException e) {
            L.e("aidl queryNemoCircle error");
        }
        nemosOfLoginUser = new ArrayList<>();

        if (mLoginUser != null && nemoCircles != null && nemoCircles.size() > 0) {
            for (NemoCircle nemoCircle : nemoCircles) {
                // Compares the circle manager's id with the logged-in user's id. Only circles this
                // user manages contribute their main device.
                if (nemoCircle.getManager().getId() == mLoginUser.getId()) {
                    nemosOfLoginUser.add(nemoCircle.getNemo());
                }
            }
        }

        try {
            // This assignment targets the field; the loop variable of the same name existed only
            // inside the loop above.
            nemoCircle = getAIDLService().queryNemoCircleById(mCircleId);
        } catch (RemoteException e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgress(false);

    }

    private void showProgress(final boolean show) {
        if (show) {
            hideSoftKeyboard();
        }
    }

    /**
     * Returns true when no local circle matches, when the request type is neither DEVICEID nor
     * USERID, or when the circle query throws. USERID with a local match returns false.
     */
    private boolean canAddNemo(SimpleNemoInfo nemoInfo) {
        NemoCircle localNemoCircle = isExistInLocalNemoCircle(nemoInfo);

        if (localNemoCircle != null) {
            if (mRequestType.equals(Notification.NemoRequestType.DEVICEID.getType())) {
                NemoCircle remoteNemoCircle = null;
                try {
                    remoteNemoCircle = getAIDLService().queryNemoCircleById(mCircleId);
                    if (remoteNemoCircle == null) {
                        return true;
                    }

                    boolean isExistInRemoteCircle = false;

                    for (DeviceNemoCircle deviceNemoCircle : remoteNemoCircle.getNemos()) {
                        // With a circle id, a member device counts as present when its id equals
                        // the reply's device id. Without one, the number must match instead.
                        if (mCircleId > 0) {
                            if (nemoInfo.getDeviceId() == deviceNemoCircle.getDevice().getId()) {
                                isExistInRemoteCircle = true;
                                break;
                            }
                        } else if (deviceNemoCircle.getDevice().getNemoNumber().equals(nemoNumber)) {
                            isExistInRemoteCircle = true;
                            break;
                        }
                    }

                    if (isExistInRemoteCircle) {
                        return false;
                    }

                    // The local circle may have been found through a member's device id, so its
                    // main number can differ from nemoNumber. In that case the result is true even
                    // when the ids match.
                    return !localNemoCircle.getNemo().getNemoNumber().equals(nemoNumber) || remoteNemoCircle.getId() != localNemoCircle.getId();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else if (mRequestType.equals(Notification.NemoRequestType.USERID.getType())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks circles in order and stops at the first hit: either the circle's main device has
     * nemoNumber, or, with a positive mCircleId, one member has the reply's device id.
     */
    private NemoCircle isExistInLocalNemoCircle(SimpleNemoInfo nemoInfo) {
        NemoCircle nemoCircle = null;

        try {
            List<NemoCircle> circles = getAIDLService().queryNemoCircle();
            for (NemoCircle circle : circles) {
                if (circle.getNemo().getNemoNumber().equals(nemoNumber)) {
                    nemoCircle = circle;
                    break;
                } else if (mCircleId > 0) {
                    boolean isExistInRemoteCircle = false;

                    for (DeviceNemoCircle deviceNemoCircle : circle.getNemos()) {
                        if (nemoInfo.getDeviceId() == deviceNemoCircle.getDevice().getId()) {
                            isExistInRemoteCircle = true;
                            nemoCircle = circle;
                            break;
                        }
                    }

                    if (isExistInRemoteCircle) {
                        break;
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nemoCircle;
    }

    /**
     * First of the user's devices whose number equals the argument; null when none matches or the
     * call throws.
     */
    private UserDevice queryNemoByNemoNumberFromLoacl(String nemoNumber) {
        UserDevice device = null;

        try {
            List<UserDevice> devices = getAIDLService().getMyDevices();
            for (UserDevice nemo : devices) {
                if (nemo.getNemoNumber().equals(nemoNumber)) {
                    device = nemo;
                    break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return device;
    }

    /**
     * The matched device gets the reply's number written into it before being returned, so the
     * next screen sees that number. It returns null when the circle is missing or no member
     * matches.
     */
    private UserDevice queryNemoByDeviceIdFromLoacl(SimpleNemoInfo nemoInfo) {
        UserDevice device = null;

        try {
            NemoCircle circle = getAIDLService().queryNemoCircleById(mCircleId);
            if (circle == null) {
                return device;
            }

            for (DeviceNemoCircle deviceNemoCircle : circle.getNemos()) {
                if (nemoInfo.getDeviceId() == deviceNemoCircle.getDevice().getId()) {
                    device = deviceNemoCircle.getDevice();
                    device.setNemoNumber(nemoInfo.getNemoNumber());
                    break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return device;
    }

    /**
     * Type 6 request carrying the local device, the cached circle's main device and the circle id.
     * This screen stays open underneath.
     */
    private void goNemoOperation(UserDevice nemo, boolean isCurrentUserNemo) {
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_nemo", (Parcelable) nemo);
        intent.putExtra("m_requestType", 6);
        intent.putExtra("m_requestNemo", (Parcelable) (nemoCircle != null ? nemoCircle.getNemo() : null));
        intent.putExtra("m_circleId", mCircleId);
        intent.putExtra("m_mode_read_only", isCurrentUserNemo);
        startActivity(intent);
    }

    /**
     * Type 4 request carrying the server's info and the device from the launching intent. This
     * screen finishes after starting it.
     */
    private void goOperationDetail(SimpleNemoInfo nemo, boolean isCurrentUserNemo) {
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_nemoInfo", (Parcelable) nemo);
        intent.putExtra("m_requestNemo", (Parcelable) mUserDevice);
        intent.putExtra("m_requestType", 4);
        intent.putExtra("m_mode_read_only", isCurrentUserNemo);
        startActivity(intent);
        finish();
    }

    /**
     * With a circle id, the first device in the user's list with the number decides the result. It
     * returns true only if the cached circle's main device has that number too. Without a circle
     * id, any match gives true and a null list gives false.
     */
    private boolean isCurrentUserNemo(SimpleNemoInfo nemoInfo) {
        if (mCircleId > 0) {
            for (UserDevice device : nemosOfLoginUser) {
                if (device.getNemoNumber().equals(nemoInfo.getNemoNumber())) {
                    if (nemoCircle != null && nemoCircle.getNemo().getNemoNumber().equals(nemoInfo.getNemoNumber())) {
                        return true;
                    } else {
                        break;
                    }
                }
            }
        } else if (nemosOfLoginUser != null) {
            for (UserDevice device : nemosOfLoginUser) {
                if (device.getNemoNumber().equals(nemoInfo.getNemoNumber())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Hiding the keyboard needs a focused view's window token, so the call is skipped when nothing
     * has focus.
     */
    public void hideSoftKeyboard() {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
