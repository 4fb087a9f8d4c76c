/*
 * Takes a typed number, sends it to the bound service through addOrBindNemoByCode, and acts on the
 * reply that comes back to onMessage as BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE. onCreate reads the
 * request details from the intent, and onViewAndServiceReady caches the login user, the devices of
 * circles that user manages and the circle for mCircleId, which the reply handling later reads. A
 * 200 reply with an Integer ends in the main screen. A SimpleNemoInfo reply opens
 * OperationDetailActivity in mode 6 or mode 4, depending on canAddNemo. Any other 200 payload is
 * treated as a device list and leads to a second addNemo call with the check flag false; a 400
 * reply maps its error code to an alert.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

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
import api.ServiceAidl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Collection;
import java.util.List;

public class NemoConnectNemoByNumberFromPlusActivity extends BaseMobileActivity {
    private Button searchBtn;
    private AutoCompleteTextView textNemoNumber;
    private long mRequesterId;
    private String mRequestType;
    private String mCodeType;
    /**
     * Circle id from the intent, 0 when absent; a value above 0 switches the matching in
     * canAddNemo, isExistInLocalNemoCircle, isCurrentUserNemo and the reply handling from nemo
     * numbers to device ids.
     */
    private long mCircleId;
    private UserDevice mUserDevice;
    /**
     * Trimmed text of the search field, set in attemptAddNemo; the later lookups compare against
     * it, so they use the number of the latest search.
     */
    private String nemoNumber;
    /**
     * Circle loaded for mCircleId in onViewAndServiceReady; its nemo is read by goNemoOperation
     * and, when mCircleId > 0, by isCurrentUserNemo.
     */
    private NemoCircle nemoCircle;
    private UserProfile mLoginUser;
    /**
     * Nemos of every circle whose manager is the login user, rebuilt in onViewAndServiceReady; it
     * stays empty if the user or the circles could not be read.
     */
    private List<UserDevice> nemosOfLoginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView adds the content, which is
        // why these calls come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nemo_connect_nemo_by_number_from_plus);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Missing extras give 0 for the ids and null for the strings and device;
        // NemoConnectNemoFromPlusActivity supplies all five.
        mRequesterId = getIntent().getLongExtra("m_requester_id", 0);
        mRequestType = getIntent().getStringExtra("m_request_type");
        mCircleId = getIntent().getLongExtra("m_circle_id", 0);
        mCodeType = getIntent().getStringExtra("m_code_type");
        mUserDevice = getIntent().getParcelableExtra("m_nemo_device");

        textNemoNumber = (AutoCompleteTextView) findViewById(R.id.text_search_nemo_number);
        searchBtn = (Button) findViewById(R.id.search_phone_button);
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                attemptAddNemo();

            }
        });
        ((View) findViewById(R.id.action_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Validates the entered nemo number. If it is empty, an alert is shown and the field is
     * focused; otherwise the number is sent to the service.
     */
    private void attemptAddNemo() {
        View focusView = null;
        boolean cancel = false;
        int errorMsg = 0;

        // Store the entered number.
        nemoNumber = textNemoNumber.getText().toString().trim();

        // Only emptiness is checked: "  " trims to "" and shows error_invalid_nemo_id, while any
        // non-empty text is sent to the service as typed.
        if (TextUtils.isEmpty(nemoNumber)) {
            focusView = textNemoNumber;
            errorMsg = R.string.error_invalid_nemo_id;
            cancel = true;
        }
        if (cancel) {
            // There was an error; focus the field with the error.
            if (focusView != null) {
                focusView.requestFocus();
            }
            popupAlert(errorMsg);

        } else {
            // 是否是virtual nemo
            checkVirtualNemo();
            // The loading dialog stays up until onMessage calls hideDialog on the service reply.
            popupDialog(R.string.loading);
        }
    }

    /**
     * Returns false when the nemo counts as already connected. With no matching local circle it
     * returns true, and with a USERID request any match gives false. For a DEVICEID request it
     * loads circle mCircleId and returns false if the nemo is one of that circle's members, or if
     * the matched circle is that same circle and its own nemo has the typed number. Otherwise it
     * returns true, which includes a null circle or a failed remote call.
     */
    private boolean canAddNemo(SimpleNemoInfo nemo) {
        boolean canAdd = true;
        NemoCircle localExistNemoCircle = isExistInLocalNemoCircle(nemo);
        if (localExistNemoCircle != null) {
            if (mRequestType.equals(Notification.NemoRequestType.DEVICEID.getType())) {
                try {
                    NemoCircle localNemoCircle = getAIDLService().queryNemoCircleById(mCircleId);
                    if (localNemoCircle != null) {
                        boolean isInNemos = false;
                        for (DeviceNemoCircle circle : localNemoCircle.getNemos()) {
                            // With mCircleId above 0 members are matched by device id; otherwise
                            // by comparing each member's nemo number with the typed number.
                            if (mCircleId > 0) {
                                if (nemo.getDeviceId() == circle.getDevice().getId()) {
                                    isInNemos = true;
                                    break;
                                }
                            } else {
                                if (circle.getDevice().getNemoNumber().equals(nemoNumber)) {
                                    isInNemos = true;
                                    break;
                                }
                            }
                        }
                        if (isInNemos) {
                            canAdd = false;
                        } else {
                            // Example: the typed number equals the matched circle's own nemo
                            // number and that circle's id equals the loaded circle's id, so the
                            // searched nemo is that circle's nemo and cannot be added.
                            if (localExistNemoCircle.getNemo().getNemoNumber().equals(nemoNumber)
                                    && localNemoCircle.getId() == localExistNemoCircle.getId()) {
                                canAdd = false;
                            } else {
                                canAdd = true;
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();

                }
            } else if (mRequestType.equals(Notification.NemoRequestType.USERID.getType())) {
                canAdd = false;
            }
        }
        return canAdd;
    }

    /**
     * The first request always sends device id 0 with the check flag true; every follow-up call
     * from onMessage passes false.
     */
    private void checkVirtualNemo() {
        addNemo(0, true);
    }

    /**
     * Nothing is returned here; the outcome arrives later in onMessage. A RemoteException is only
     * printed.
     */
    private void addNemo(final long deviceId, boolean checkVirtualNemo) {
        showProgress(true);
        // The phone's serial number from CommonUtils is sent as uniqueId.
        String uniqueId = CommonUtils.getSerialNumber(this);
        try {
            getAIDLService().addOrBindNemoByCode(nemoNumber, deviceId, uniqueId, checkVirtualNemo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard when progress is shown.
     *
     * @param show
     */
    private void showProgress(final boolean show) {
        if (show) {
            hideSoftKeyboard();
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Other message types are ignored; for this one the loading dialog is hidden first,
        // whatever the status.
        if (Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE == msg.what) {
            hideDialog();
            // arg1 holds the status: 200 with a payload in obj, or 400 with a RestMessage; any
            // other value only hides the dialog.
            if (msg.arg1 == 200) {
                if (msg.obj instanceof Integer) {
                    XYToast.showShortToastRes(this, R.string.bind_nemo_succeed);
                    goMainActivity();
                } else if (msg.obj instanceof SimpleNemoInfo) {
                    SimpleNemoInfo nemo = (SimpleNemoInfo) msg.obj;
                    //是否已经在我的nemo圈子里
                    boolean isExistInMyNemoCircle = !canAddNemo(nemo);
                    // The flag is stored on the nemo itself, so it travels with it into
                    // OperationDetailActivity in the mode 4 case.
                    nemo.setExistInMyNemoCircle(isExistInMyNemoCircle);
                    //是否是自己的nemo
                    boolean isCurrentUserNemo = isCurrentUserNemo(nemo);
                    // For an already connected nemo, the full local device is looked up: among the
                    // members of circle mCircleId by device id, or among getMyDevices by number.
                    // It then opens in mode 6; otherwise the search result opens in mode 4.
                    if (isExistInMyNemoCircle) {
                        //弹出菜单
                        UserDevice nemoDevice = mCircleId > 0 ? queryNemoByDeviceIdFromLoacl
                                (nemo) : queryNemoByNemoNumberFromLoacl(nemo.getNemoNumber());
                        goNemoOperation(nemoDevice, isCurrentUserNemo);
                    } else {
                        goOperationDetail(nemo, isCurrentUserNemo);
                    }
                } else {
                    //处理存在多个VitualNemo
                    List<UserDevice> devices = (List<UserDevice>) msg.obj;
                    // From several devices the one with the largest bind time is picked. Example:
                    // bind times 100, 300, 200 pick the second; on a tie the earlier one stays
                    // because the test is strict.
                    if (devices != null && devices.size() > 0) {
                        UserDevice lastedVirtualNemo = devices.get(0);
                        for (UserDevice ud : devices) {
                            if (lastedVirtualNemo.getBindTime() < ud.getBindTime()) {
                                lastedVirtualNemo = ud;
                            }
                        }
                        final UserDevice ud = lastedVirtualNemo;
                        // Yes retries with the chosen device's id and no retries with device id 0;
                        // both pass false as the check flag.
                        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                                new NemoPromptDialog.DialogCallback() {
                                    @Override
                                    public void onButtonClicked() {
                                        addNemo(ud.getId(), false);
                                    }
                                },
                                new NemoPromptDialog.DialogCallback() {
                                    @Override
                                    public void onButtonClicked() {
                                        addNemo(0, false);
                                    }
                                }, getString(R.string.dialog_alert_title),
                                getString(R.string.prompt_device_virtualnemo_exist,
                                ud.getDisplayName()), R.string.yes, R.string.no);
                    } else {
                        // A null or empty list goes straight to a second request with device id 0
                        // and the flag false.
                        addNemo(0, false);
                    }

                }
            } else if (msg.arg1 == 400) {
                // The error code from the RestMessage chooses the text; codes not listed get the
                // unknown-error message.
                RestMessage errorMessage = (RestMessage) msg.obj;
                switch (errorMessage.getErrorCode()) {
                    case 2037:
                        popupAlert(R.string.bind_nemo_error_2037);
                        break;
                    case 2038:
                        popupAlert(R.string.bind_nemo_error_2038);
                        break;
                    case 4105:
                        popupAlert(R.string.bind_nemo_error_4105);
                        break;
                    case 4108:
                        // Code 4108 gets its own dialog with a single sure button instead of the
                        // re-enter alert.
                        NemoPromptDialog.newInstance(getSupportFragmentManager(), null,
                                null, getString(R.string.dialog_alert_title),
                                getString(R.string.officenemo_connect_homenemo_forbidden),
                                R.string.sure, 0);
                        break;
                    case 8001:
                        popupAlert(R.string.query_nemo_by_number_error_8001);
                        break;
                    case 8002:
                        popupAlert(R.string.query_nemo_by_number_error_8002);
                        break;
                    default:
                        popupAlert(R.string.query_nemo_by_number_error_unknown);
                }
                showProgress(false);
            }

        }
    }

    /**
     * 弹出错误信息
     *
     * @param msg
     */
    private void popupAlert(int msg) {
        // Every alert uses the alert title and a re-enter button, with -1 passed for the second
        // button.
        NemoPromptDialog.newInstance(getSupportFragmentManager(), null,
        null, getResources().getString(R.string.dialog_alert_title),
        getString(msg), R.string.button_text_reenter, -1);

    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the focused view's window token, so with nothing focused
        // it is left as it is.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgress(false);
    }

    private UserDevice queryNemoByNemoNumberFromLoacl(String nemoNumber) {
        UserDevice device = null;
        try {
            // Returns the first of getMyDevices whose number equals the argument, or null when
            // none matches or the call fails.
            List<UserDevice> devices = getAIDLService().getMyDevices();
            for (UserDevice d : devices) {
                if (d.getNemoNumber().equals(nemoNumber)) {
                    device = d;
                    break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * Finds the member of circle mCircleId whose device id matches the search result and sets the
     * result's nemo number on it before returning it. Returns null when no member matches or the
     * call fails.
     */
    private UserDevice queryNemoByDeviceIdFromLoacl(SimpleNemoInfo nemo) {
        UserDevice device = null;
        try {
            NemoCircle circle = getAIDLService().queryNemoCircleById(mCircleId);
            Collection<DeviceNemoCircle> DeviceNemoCircles = circle.getNemos();
            for (DeviceNemoCircle deviceNemoCircle : DeviceNemoCircles) {
                if (nemo.getDeviceId() == deviceNemoCircle.getDevice().getId()) {
                    device = deviceNemoCircle.getDevice();
                    device.setNemoNumber(nemo.getNemoNumber());
                    break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * Mode 4 opens the search result as m_nemoInfo together with the requesting device from the
     * intent; the isCurrentUserNemo result sets m_mode_read_only.
     */
    private void goOperationDetail(SimpleNemoInfo nemo, boolean isCurrentUserNemo) {
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_nemoInfo", (Parcelable) nemo);
        intent.putExtra("m_requestNemo", (Parcelable) mUserDevice);
        intent.putExtra("m_requestType", 4); //添加nemo的方式
        intent.putExtra("m_mode_read_only", isCurrentUserNemo);
        startActivity(intent);
    }

    /**
     * Mode 6 opens a device that is already connected; the requesting nemo here is the nemo of the
     * circle loaded for mCircleId, not the intent's device, and the circle id goes along too.
     */
    private void goNemoOperation(UserDevice nemoDevice, boolean isCurrentUserNemo) {
        Intent intent = new Intent(this, OperationDetailActivity.class);
        intent.putExtra("m_nemo", (Parcelable) nemoDevice);
        intent.putExtra("m_requestType", 6); //添加nemo的方式
        intent.putExtra("m_requestNemo", (Parcelable) nemoCircle.getNemo());
        intent.putExtra("m_circleId", mCircleId);
        intent.putExtra("m_mode_read_only", isCurrentUserNemo);
        startActivity(intent);
    }

    /**
     * 是否当前用户的nemo
     *
     * @param nemo
     * @return
     */
    private boolean isCurrentUserNemo(SimpleNemoInfo nemo) {
        boolean isCurrentUserNemo = false;
        // With a circle id, the nemo counts as the user's only if it is among nemosOfLoginUser and
        // is also the nemo of circle mCircleId. Example: circle nemo A, result A and user manages
        // A gives true; a result B managed by the user gives false. Without a circle id,
        // membership in nemosOfLoginUser alone decides.
        if (mCircleId > 0) { //从nemo的圈子中添加
            for (UserDevice device : nemosOfLoginUser) {
                if (device.getNemoNumber().equals(nemo.getNemoNumber())) {
                    if (nemoCircle.getNemo().getNemoNumber().equals(nemo.getNemoNumber())) {
                        isCurrentUserNemo = true;
                        break;
                    }
                }
            }
        } else {
            if(nemosOfLoginUser != null){
                for (UserDevice device : nemosOfLoginUser) {
                    if (device.getNemoNumber().equals(nemo.getNemoNumber())) {
                        isCurrentUserNemo = true;
                        break;
                    }
                }
            }
        }
        return isCurrentUserNemo;
    }

    /**
     * nemo是否已经存在本地nemo列表中
     *
     * @param nemo
     * @return
     */
    private NemoCircle isExistInLocalNemoCircle(SimpleNemoInfo nemo) {
        NemoCircle existNemoCircle = null;
        try {
            // Returns the first local circle whose own nemo has the typed number or, when
            // mCircleId > 0, one of whose members has the result's device id; null if none matches
            // or the call fails.
            List<NemoCircle> localNemoCircles = getAIDLService().queryNemoCircle();
            // The label lets the inner member loop leave both loops at the first hit.
            outTag:
            for (NemoCircle c : localNemoCircles) {
                if (c.getNemo().getNemoNumber().equals(nemoNumber)) {
                    existNemoCircle = c;
                    break outTag;
                } else {
                    if (mCircleId > 0) {
                        for (DeviceNemoCircle circle : c.getNemos()) {
                            if (nemo.getDeviceId() == circle.getDevice().getId()) {
                                existNemoCircle = c;
                                break outTag;
                            }
                        }
                    }

                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return existNemoCircle;
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        try {
            // The two remote reads fail separately; if either fails, nemosOfLoginUser is still
            // created, just left empty.
            mLoginUser = getAIDLService().getLoginUser();
        } catch (RemoteException e) {
            L.e("aidl getLoginUser error");
        }
        List<NemoCircle> circles = null;
        try {
            circles = getAIDLService().queryNemoCircle();
        } catch (RemoteException e) {
            L.e("aidl queryNemoCircle error");
        }

        //获取当前用户的nemo列表
        nemosOfLoginUser = new ArrayList<>();
        if(mLoginUser != null && circles != null && circles.size() > 0){
            for (NemoCircle circle : circles) {
                // Only circles whose manager id equals the login user's id contribute their nemo.
                if(circle.getManager().getId() == mLoginUser.getId()){
                    nemosOfLoginUser.add(circle.getNemo());
                }
            }
        }

        try {
            // A RemoteException here is swallowed and nemoCircle keeps its earlier value.
            nemoCircle = getAIDLService().queryNemoCircleById(mCircleId);
        } catch (RemoteException e1) {
        }
    }
}
