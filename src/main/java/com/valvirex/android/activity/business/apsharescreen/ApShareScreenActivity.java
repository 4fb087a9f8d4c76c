/*
 * Drives screen sharing over a Wi-Fi access point. It reads the SSID, password and hosts from
 * intent extras. Once the view and service are ready, it asks for location permission on API 23
 * and up and has ApSharePresenter join the access point. Connection events come back through
 * updateConnectState, onSocketStatus and onNotifyWifiConnectFailed. Each is turned into a value in
 * current_appshare_state, and updateUiState redraws the icon, texts and button from it. The single
 * button does different things depending on that state. For its whole lifetime the activity also
 * starts and binds a call service, and a Messenger-backed handler closes the screen when an
 * incoming call is accepted.
 */
package com.valvirex.android.activity.business.apsharescreen;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.utils.SafeHandler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.business.apsharescreen.ApMessageInterface;
import com.valvirex.android.business.apsharescreen.protocal.ApSharePresenter;
import com.valvirex.android.service.JalrovikCallService;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.shared.Msg;

public class ApShareScreenActivity extends BaseMobileActivity implements View.OnClickListener, ApMessageInterface {

    public static final String TAG = "ApShareScreenActivity";

    /**
     * Extra keys read once in initData; an empty or missing SSID puts the screen straight into the
     * connect-failure state in onViewAndServiceReady.
     */
    public static final String EXTRAS_WIFI_AP_SSID = "EXTRAS_WIFI_AP_SSID";

    public static final String EXTRAS_WIFI_AP_PWD = "EXTRAS_WIFI_AP_PWD";

    public static final String EXTRAS_WIFI_AP_APHOST = "EXTRAS_WIFI_AP_APHOST";

    public static final String EXTRAS_WIFI_AP_HOST = "EXTRAS_WIFI_AP_HOST";

    /**
     * Only states 1 to 4 have a layout in updateUiState; 5, 20 and 21 are stored but leave the
     * screen showing whatever it showed before.
     */
    public static final int STATE_CONNECTING = 1; // 正在连接

    public static final int STATE_CONNECTSUCCESS = 2;// 连接成功

    public static final int STATE_CONNECTFAILURE = 3;// 没有可用的网路

    public static final int STATE_PUSHDATA = 4;// 推流

    public static final int STATE_CONNECT_ALIVE = 5; // socket alive

    public static final int STATE_ERROR_RESPONSE = 20;// 返回的数据不正确

    public static final int STATE_ERROR_NETWORK = 21;// 网络异常

    /**
     * Starts at 0, which has no layout, and is set to STATE_CONNECTING in initData; the handler,
     * click handler and presenter callbacks all overwrite it.
     */
    public int current_appshare_state = 0;

    private ImageView icon;

    private TextView state, tips1,tips2, topbarleft;

    private Button btnApShare;

    private String ssid;

    private String pwd;

    private String apHost;

    private String host;

    private ApSharePresenter apSharePresenter;

    private Messenger messenger;

    // Maps socket events (what) and their result codes (arg1) to UI states
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int arg1 = msg.arg1;
            switch (msg.what) {
                case 1:

                    // Example: updateConnectState(0, 1) arrives as what=1, arg1=0, giving
                    // STATE_PUSHDATA and the streaming layout; any non-zero arg1 gives
                    // STATE_CONNECTFAILURE.
                    current_appshare_state = (arg1 == 0) ? STATE_PUSHDATA : STATE_CONNECTFAILURE;
                    break;

                case 3:

                    current_appshare_state = (arg1 == 0) ? STATE_CONNECTSUCCESS : STATE_CONNECTFAILURE;

                    break;

                case 7:

                    current_appshare_state = (arg1 == 0) ? STATE_CONNECTSUCCESS : STATE_CONNECTFAILURE;

                    break;

                case 9:

                    // A success here leaves the state as it is, so the visible screen does not
                    // change.
                    current_appshare_state = (arg1 == 0) ? current_appshare_state : STATE_ERROR_NETWORK;
                    break;

                case 11:

                    // A success for this event moves the screen back to the connecting layout
                    // rather than forward.
                    current_appshare_state = (arg1 == 0) ? STATE_CONNECTING : STATE_CONNECTFAILURE;
                    break;
                default:
            }

            // Runs for unmatched what values too, which just redraws the current state.
            updateUiState(current_appshare_state);
        }
    };

    private ServiceConnection jalrovikCallConnection = new ServiceConnection(){

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // The button's action follows the state: connected starts sharing, streaming stops it,
        // failure retries, connecting cancels by closing the screen, and network error does
        // nothing.
        if(v.getId() == R.id.btn_apshare) {
            switch (current_appshare_state) {
                case STATE_ERROR_NETWORK:
                    break;

                case STATE_CONNECTSUCCESS:
                    if (apSharePresenter != null) {
                        // The state is not changed here; the screen moves to streaming only when a
                        // later event reaches mHandler.
                        apSharePresenter.startApShareScreen();
                    }
                    break;

                case STATE_PUSHDATA:
                    if (apSharePresenter != null) {
                        apSharePresenter.stoptApShareScreen();
                    }
                    break;
                case STATE_CONNECTFAILURE:
                    // Retry shows the connecting layout before the permission result arrives; if
                    // permission is denied, nothing moves it back.
                    if (!TextUtils.isEmpty(ssid)) {
                        current_appshare_state = STATE_CONNECTING;
                        requestLocationPermissionForSsid();
                    } else {
                        current_appshare_state = STATE_CONNECTFAILURE;
                    }
                    updateUiState(current_appshare_state);
                    break;

                case STATE_CONNECTING:

                    exitApshare();
                    break;
                default:
                    break;
            }
        }else if(v.getId() == R.id.lefttext){
            exitApshare();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter, which is created in onCreate before any result can
        // be delivered.
        apSharePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apshare_screen);
        initView();
        initData();
        initCamera();

        // On API 26 and up the service is started with startForegroundService, which requires the
        // service to call startForeground soon after starting.
        Intent intent = new Intent(this, JalrovikCallService.class);
        intent.putExtra("IS_AP_SCREEN_SHARING", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // The service is both started and bound; onDestroy unbinds and then stops it, so it lives
        // as long as this activity.
        bindService(intent, jalrovikCallConnection, BIND_AUTO_CREATE);
    }

    private void initCamera() {
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (apSharePresenter != null) {
            apSharePresenter.destroy();
        }
        unbindService(jalrovikCallConnection);
        stopService(new Intent(this, JalrovikCallService.class));
    }

    private void exitApshare() {
        finish();
    }

    @Override public void callBackMessagge(int actionType, String message) {

    }

    @Override public void onNotifyWifiConnectFailed(String ssid) {
        current_appshare_state = STATE_CONNECTFAILURE;
        updateUiState(current_appshare_state);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns to the main activity but still lets the superclass handle the item.
            goMainActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override protected void onResume() {
        super.onResume();
        L.i(TAG, "onResume!");
    }

    @Override public void onSocketStatus(boolean canConnect) {
        // A socket that can connect moves to the connected layout, whatever the state was before.
        current_appshare_state = canConnect ? STATE_CONNECTSUCCESS : STATE_CONNECTFAILURE;
        updateUiState(current_appshare_state);
    }

    @Override protected void onStart() {
        super.onStart();
        L.i(TAG, "onStart!  apSharePresenter=" + apSharePresenter);
        if (apSharePresenter != null) {
            apSharePresenter.onStart();
        }
    }

    @Override
    @RequiresApi(api = 23)
    protected void onStop() {
        super.onStop();
        if (apSharePresenter != null) {
            apSharePresenter.onStop();
        }
    }

    private void initView() {
        icon = (ImageView)findViewById(R.id.icon);
        state = (TextView)findViewById(R.id.state);
        tips1 = (TextView)findViewById(R.id.tips);
        tips2 = (TextView)findViewById(R.id.tips1);
        tips2.setVisibility(View.GONE);
        btnApShare = (Button)findViewById(R.id.btn_apshare);
        btnApShare.setOnClickListener(this);
        topbarleft = (TextView)findViewById(R.id.lefttext);
        topbarleft.setOnClickListener(this);
        findViewById(R.id.btn_test).setOnClickListener(v -> requestLocationPermissionForSsid()); //just for test
    }

    private void initData() {
        // No redraw happens here; the first layout update comes from onViewAndServiceReady or a
        // connection event.
        current_appshare_state = STATE_CONNECTING;
        apSharePresenter = new ApSharePresenter(this);
        // Registers this activity as the listener, so the presenter's callbacks such as
        // onSocketStatus and onNotifyWifiConnectFailed reach it.
        apSharePresenter.setApMessageInterface(this);
        ssid = getIntent().getStringExtra(EXTRAS_WIFI_AP_SSID);
        pwd = getIntent().getStringExtra(EXTRAS_WIFI_AP_PWD);
        apHost = getIntent().getStringExtra(EXTRAS_WIFI_AP_APHOST);
        host = getIntent().getStringExtra(EXTRAS_WIFI_AP_HOST);
        L.i(TAG, "initData ssid=" + ssid + ",apHost=" + apHost+",host="+host);
    }

    private boolean isInitlize() {
        // Each update method returns early if any of these views is still null, which is the case
        // before initView has run.
        if (icon == null || tips1 == null|| tips2 == null || btnApShare == null) {
            return false;
        } else {
            return true;
        }
    }


    private void updateConnectFailure() {
        if (!isInitlize()) {
            return;
        }

        icon.setBackgroundResource(R.drawable.apshare_connect_failure);
        state.setText(getString(R.string.fail_connet_apshare_device));
        tips1.setText(getString(R.string.device_list_not_network_tip));
        tips2.setVisibility(View.GONE);
        btnApShare.setText(getString(R.string.retry));
    }

    private void updateConnectSuccess() {
        if (!isInitlize()) {
            return;
        }
        icon.setBackgroundResource(R.drawable.apshare_connected_success);
        state.setText(getString(R.string.conneted_apshare_device));
        tips1.setText(getString(R.string.conneted_apshare_tips1));
        tips2.setText(getString(R.string.conneted_apshare_tips2));
        tips2.setVisibility(View.VISIBLE);
        btnApShare.setText(getString(R.string.start_ap_sharescreen));
    }

    private void updateConnecting() {
        if (!isInitlize()) {
            return;
        }
        icon.setBackgroundResource(R.drawable.apshare_connecting);
        state.setText(getString(R.string.conneting_apshare_device));
        tips1.setText(getString(R.string.waiting_connecting));
        tips2.setVisibility(View.GONE);
        btnApShare.setText(getString(R.string.cancel));
    }

    private void updatePutStream() {
        if (!isInitlize()) {
            return;
        }
        icon.setBackgroundResource(R.drawable.apshare_connected);
        state.setText(getString(R.string.ap_share_screening));
        tips1.setText(getString(R.string.ap_share_screen_cancletip));
        tips2.setVisibility(View.GONE);
        btnApShare.setText(getString(R.string.stop_ap_sharescreen));
    }

    private void updateUiState(int state) {
        L.i("ApShareScreenActivity", "updateUiState state=" + state);
        switch (state) {
            case STATE_CONNECTING:
                updateConnecting();
                break;
            case STATE_CONNECTFAILURE:
                updateConnectFailure();
                break;
            case STATE_CONNECTSUCCESS:
                updateConnectSuccess();
                break;

            case STATE_PUSHDATA:
                updatePutStream();
                break;

            default:
                break;
        }
    }

    @Override protected void onViewAndServiceReady(ServiceAidl service) {
        super.onViewAndServiceReady(service);
        // The presenter receives the service before any connection attempt, since connectedWifiAp
        // uses it right after.
        apSharePresenter.onViewAndServiceReady(service);

        if (!TextUtils.isEmpty(ssid)) {
            requestLocationPermissionForSsid();
        } else {
            current_appshare_state = STATE_CONNECTFAILURE;
            updateUiState(current_appshare_state);
        }
    }

    private void requestLocationPermissionForSsid() {
        // Below API 23 location permission is granted at install time, so the connection starts
        // directly; a denied request above that does nothing further.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestLocation(this, granted -> {
                if (granted) {
                    connectedWifiAp(true);
                }
            });
        } else {
            connectedWifiAp(true);
        }
    }

    private void connectedWifiAp(boolean isCheck) {
        if (apSharePresenter != null) {
            // release() runs before every attempt, including retries from onClick; all shown
            // callers pass isCheck as true.
            apSharePresenter.release();
            apSharePresenter.openAndConnectWifiAp(isCheck, ssid, pwd, host);
        }
    }


    @Override public Messenger getMessenger() {
        // Created lazily once and reused, so every caller gets the same Messenger backed by
        // ApShareScreenHandler.
        if (messenger == null) {
            messenger = new Messenger(new ApShareScreenHandler(this));
        }
        return messenger;
    }

    @Override
    public void updateConnectState(int code, int type) {
        // The result code goes into arg1 and the event type into what. The message is posted to
        // mHandler, so state changes and view updates run on the main thread even when this is
        // called from elsewhere.
        Message msg = Message.obtain();
        msg.what = type;
        msg.arg1 = code;
        mHandler.sendMessage(msg);
    }


    /**
     * Handles messages sent through getMessenger(); the activity reference arrives as ref and is
     * null-checked before use.
     */
    private static final class ApShareScreenHandler extends SafeHandler<ApShareScreenActivity> {

        private ApShareScreenHandler(ApShareScreenActivity apShareScreenActivity) {
            super(apShareScreenActivity);
        }

        @Override public void handleMessage(ApShareScreenActivity ref, Message msg) {
            L.i(TAG, TAG + msg.what);
            switch (msg.what) {
                // user accepted an incoming call
                case Msg.Business.BS_USERACTION_ACCEPT_INCOMMINGCALL: {

                    L.i(TAG, "on useraction accept incommingcall, exitApshare");

                    if (ref != null) {
                        // Accepting an incoming call closes the share screen; onDestroy then tears
                        // down the presenter and the call service.
                        ref.exitApshare();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }
}
