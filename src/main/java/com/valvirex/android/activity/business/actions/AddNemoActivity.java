/*
 * Binds a device from a typed number through a service reached with getAIDLService().
 * attemptAddNemo stores the trimmed text in nemoNumber, and every later step reads that field, so
 * it has to run before anything else. The first request sends device id 0 with checkVhome true.
 * The reply arrives in onMessage, and the type of message.obj decides the next step: success, a
 * detail screen, or a prompt. The prompt answer sends a second request with checkVhome false. A
 * reply whose arg1 is 400 carries a RestMessage, and its error code is mapped to an alert string.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.NemoDetailActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.RequestNemoUtils;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.android.view.dialog.PicturePromptDialogInterface;
import com.valvirex.shared.Msg;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.UrlManager;

import java.util.List;

/**
 * Screen for typing a device number and binding it. The flow is asynchronous: the number goes to
 * the service through addOrBindNemoByCode, and the reply comes back in onMessage.
 */
public class AddNemoActivity extends BaseMobileActivity implements PicturePromptDialogInterface {
    // UI references.
    private EditText textNemoNumber;

    private RelativeLayout searchBtn;

    private Animation operatingAnim;

    private String nemoNumber;

    /**
     * Read from the launching intent and passed on unchanged to NemoDetailActivity; 0 when the
     * extra is absent.
     */
    private long mRequesterId;

    /**
     * Compared against the DEVICEID and USERID request types in canAddNemo, and forwarded to the
     * detail screen.
     */
    private String mRequestType;

    private String mCodeType;

    /**
     * Circle id used by canAddNemo to fetch the circle the request refers to; 0 when the extra is
     * absent.
     */
    private long mCircleId;

    private UserDevice mUserDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_nemo_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        mRequesterId = intent.getLongExtra("m_requester_id", 0l);
        mRequestType = intent.getStringExtra("m_request_type");
        mCircleId = intent.getLongExtra("m_circle_id", 0l);
        mCodeType = intent.getStringExtra("m_code_type");
        mUserDevice = intent.getParcelableExtra("m_nemo_device");

        // Set up the input
        textNemoNumber = (EditText) findViewById(R.id.text_search_nemo_number);

        searchBtn = (RelativeLayout) findViewById(R.id.search_phone_button);
        // A tap on the search button is the only way this screen starts a bind attempt.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptAddNemo();
            }
        });

        // The null check comes first so a missing extra keeps the layout's default hint. The match
        // ignores case, so "NemoID" also switches the hint.
        if (mCodeType != null && mCodeType.equalsIgnoreCase("nemoid")) {
            textNemoNumber.setHint(R.string.bind_nemo_enter_nemo_id);
        }

        operatingAnim = AnimationUtils.loadAnimation(AddNemoActivity.this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

    // The help link opens WebPageActivity with the URL supplied by UrlManager, passed under the
    // key that activity reads.
    findViewById(R.id.layout_whatis_nemo).setOnClickListener(view -> {
      String url = UrlManager.getInstance().getNemoHelpAuthUrl();

      Intent helpIntent = new Intent(this, WebPageActivity.class);
      helpIntent.putExtra("webpageactivity.key.url", url);
      startActivity(helpIntent);
    });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.bind_nemo);
        }
    }

    /**
     * Hides the keyboard, then sends the number, the chosen device id, this phone's serial number
     * and the check flag. The result comes back later as a message. On RemoteException the trace
     * is printed and no reply follows.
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
     * First pass: device id 0 with checkVhome true, so the reply can be a device list that needs
     * the user's choice before binding.
     */
    private void checkVirtualNemo() {
        addNemo(0, true);
    }

    private void attemptAddNemo() {
        View focusView = null;
        boolean cancel = false;
        int errorStringId = 0;

        // Store the entered number at the time of the add attempt.
        nemoNumber = textNemoNumber.getText().toString().trim();

        // Only an empty or all-whitespace entry is rejected. Any other text is sent as it is.
        if (TextUtils.isEmpty(nemoNumber)) {
            textNemoNumber.requestFocus();
            errorStringId = R.string.error_invalid_nemo_id;
            cancel = true;
        }

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
            popupAlert(errorStringId);
        } else {
            checkVirtualNemo();
            // The loading dialog goes up after the request is sent. onMessage calls hideDialog
            // first thing when the reply arrives.
            popupDialog(R.string.loading);
        }
    }

    @Override
    public void onMessage(Message message) {
        // Only the bind-by-code reply is handled; every other message is ignored here.
        if (Msg.Business.BS_ADD_OR_BIND_NEMO_BY_CODE_RESPONSE == message.what) {
            hideDialog();
            if (message.arg1 == 200) {
                // An Integer payload means the bind is done, so the screen jumps straight to the
                // main activity.
                if (message.obj instanceof Integer) {
                    XYToast.showShortToastRes(this, R.string.bind_nemo_succeed);

                    goMainActivity();
                } else if (message.obj instanceof SimpleNemoInfo) {
                    SimpleNemoInfo nemoInfo = (SimpleNemoInfo)message.obj;
                    // The flag is the inverse of canAddNemo. It tells the detail screen that the
                    // device is already in one of the user's circles.
                    nemoInfo.setExistInMyNemoCircle(!canAddNemo(nemoInfo));
                    goNemoDetail(nemoInfo);
                } else {
                    // Any payload that is neither Integer nor SimpleNemoInfo is cast to a device
                    // list without checking.
                    List<UserDevice> devices = (List<UserDevice>)message.obj;
                    if (devices != null && devices.size() > 0) {
                        UserDevice inUseDevice = devices.get(0);
                        // Picks the device with the latest bind time. The comparison is strict, so
                        // on a tie the earlier entry wins. For bind times 5, 9, 9 the one at index
                        // 1 is chosen.
                        for (final UserDevice device : devices) {
                            if (inUseDevice.getBindTime() < device.getBindTime()) {
                                inUseDevice = device;
                            }
                        }
                        /** 在已有虚拟Nemo时，提示确认绑定新Nemo*/
                        final UserDevice realDevice = inUseDevice;
                        // Yes re-sends with the chosen device's id and No re-sends with 0. Both
                        // pass checkVhome false, so the service does not repeat the check.
                        NemoPromptDialog.newInstance(getSupportFragmentManager(),
                            () -> addNemo(realDevice.getId(), false),
                            () -> addNemo(0, false),
                            getString(R.string.dialog_alert_title),
                            getString(R.string.prompt_device_virtualnemo_exist,inUseDevice.getDisplayName()), R.string.yes,
                            R.string.no);
                    } else {
                        /** 无虚拟Nemo时，直接绑定*/
                        addNemo(0, false);
                    }
                }
            } else if (message.arg1 == 400) {
                // With arg1 400 the payload is assumed to be a RestMessage. Each known code picks
                // its own string, and any other code falls to the unknown-error text.
                int errorCode = ((RestMessage)message.obj).getErrorCode();
                switch (errorCode) {
                    case 4108:
                        RequestNemoUtils.alertDialogForCrossWorld(this, getSupportFragmentManager(),
                                        getString(R.string.scan_error_4108));
                        break;
                    case 4105:
                        popupAlert(R.string.bind_nemo_error_4105);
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
                }
                showProgress(false);
            } else {
                popupAlert(R.string.query_nemo_by_number_error_unknown);
                showProgress(false);
            }
        }
    }

    /**
     * One-button alert with the re-enter label and no callbacks. The second button id is -1.
     */
    private void popupAlert(int errorStringId) {
        NemoPromptDialog.newInstance(getSupportFragmentManager(), null, null,
                getResources().getString(R.string.dialog_alert_title),
                getString(errorStringId), R.string.button_text_reenter, -1);
    }

    /**
     * Empty callbacks required by PicturePromptDialogInterface; closing a dialog triggers nothing
     * on this screen.
     */
    @Override
    public void onDispear() {

    }

    @Override
    public void onGoAway() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        showProgress(false);

    }

    /**
     * Only the true case does anything: it hides the keyboard. Calls with false have no effect.
     */
    private void showProgress(final boolean show) {
        if (show) {
            hideSoftKeyboard();
        }
    }

    /**
     * With no local circle holding this number, or a request type other than DEVICEID or USERID,
     * this returns true. A RemoteException from queryNemoCircleById also ends in true.
     */
    private boolean canAddNemo(SimpleNemoInfo nemoInfo) {
        // The lookup matches on nemoNumber, so it depends on attemptAddNemo having set that field.
        NemoCircle localNemoCircle = isExistInLocalNemoCircle();

        if (localNemoCircle != null) {
            if (mRequestType.equals(Notification.NemoRequestType.DEVICEID.getType())) {
                NemoCircle remoteNemoCircle = null;
                try {
                    remoteNemoCircle = getAIDLService().queryNemoCircleById(mCircleId);
                    if (remoteNemoCircle == null)
                        return true;

                    boolean isExistInRemoteCircle = false;

                    // The number counts as already present when any member device of the fetched
                    // circle carries it.
                    for (DeviceNemoCircle deviceNemoCircle : remoteNemoCircle.getNemos()) {
                        if (deviceNemoCircle.getDevice().getNemoNumber().equals(nemoNumber)) {
                            isExistInRemoteCircle = true;
                            break;
                        }
                    }

                    if (isExistInRemoteCircle)
                        return false;

                    // The local circle was found by this same number, so the first test is false
                    // and the result rests on the ids. Local id 7 with remote id 7 gives false;
                    // remote id 9 gives true.
                    return !localNemoCircle.getNemo().getNemoNumber().equals(nemoNumber)
                            || remoteNemoCircle.getId() != localNemoCircle.getId();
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
     * Returns the first local circle whose own device has nemoNumber. It returns null when none
     * matches or the service call throws.
     */
    private NemoCircle isExistInLocalNemoCircle() {
        NemoCircle nemoCircle = null;

        try {
            List<NemoCircle> circles = getAIDLService().queryNemoCircle();
            for (NemoCircle circle : circles) {
                if (circle.getNemo().getNemoNumber().equals(nemoNumber)) {
                    nemoCircle = circle;
                    break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return nemoCircle;
    }

    /**
     * Hands over the server's device info along with the requester id and type this screen was
     * started with.
     */
    private void goNemoDetail(SimpleNemoInfo nemo) {
        Intent intent = new Intent(this, NemoDetailActivity.class);
        intent.putExtra("m_nemo", (Parcelable) nemo);
        intent.putExtra("m_requester_id", mRequesterId);
        intent.putExtra("m_request_type", mRequestType);
        startActivity(intent);
    }

    /**
     * The keyboard can only be dismissed through the token of a focused view, so nothing happens
     * when no view has focus.
     */
    public void hideSoftKeyboard() {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
