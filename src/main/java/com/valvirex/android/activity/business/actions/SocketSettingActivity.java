/*
 * Lets the user choose between no proxy and a SOCKS proxy, enter its server, port, user name and
 * password, test it and save it. Settings are read from and written to a SocketFiveModel held by
 * SharedPrefsUtil: onCreate fills the fields from it, and SocketSelectActivity, opened with
 * startActivityForResult, sets selectType and the agent label. The test button asks the RTC engine
 * to validate the proxy, and onMessage handles the outcome when BS_SOCKSPROXY_COMPLETED arrives.
 * Saving a changed setting writes the model and then logs out through the AIDL service, and the
 * BS_LOGOUT message then opens the login screen in a fresh task.
 */
package com.valvirex.android.activity.business.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.service.proxy.SocketFiveModel;
import android.text.TextUtils;
import android.utils.SharedPrefsUtil;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.LoadingBarUtils;
import com.valvirex.android.activity.login.VerificationLoginActivity;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.toast.ToastHelper;

import io.reactivex.rxjava3.core.Observable;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import com.valvirex.android.utils.StringUtils;
import com.valvirex.shared.Msg;

import api.ServiceAidl;

public class SocketSettingActivity extends BaseMobileActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult for the selection screen and matched in
     * onActivityResult; results with any other code are ignored there.
     */
    private static final int REQUEST_CODE_SELECT_AGENT = 101;
    /**
     * Extra key used in both directions: the current selectType is sent to the selection screen,
     * and the chosen value is read back under the same key.
     */
    public static final String SELECTED_SOCKET = "selectedSocket";
    private LinearLayout agentInputLl;
    private ImageView imageBackClose;
    private TextView tvCenterTitle;
    private EditText serverEt;
    private EditText portEt;
    private EditText userNameEt;
    private EditText passwordEt;
    private TextView agentResultTv;
    /**
     * Selection state: 0 means no proxy, and onActivityResult treats any other value as proxy
     * enabled; onCreate sets 1 when the stored model says a proxy was set.
     */
    private int selectType;
    private TextView saveView;
    private Button testAgentBtn;
    /**
     * Created on the main thread when the activity is constructed; it is used only to dismiss the
     * success loading bar after a delay.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl serviceAidl) {

    }

    /**
     * Shows a message dialog with a fixed alert title, the given string resource as its body and a
     * single confirm button, passing the class name as the last argument.
     */
    private void showHint(int content) {
        MessageDialog.show(getSupportFragmentManager(),
                getString(R.string.dialog_alert_title),
                getString(content),
                getString(R.string.bind_nemo_succeed_dialog),
                null,
                getClass().getName());
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            // logout finished
            case Msg.Business.BS_LOGOUT:
                hideDialog();
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the
                // login screen starts with no back stack, and this screen finishes as well.
                Intent intent = new Intent(this, VerificationLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            // result of the socks proxy validation
            case Msg.Business.BS_SOCKSPROXY_COMPLETED:
                // The loading bar shown when the test started is removed first, whatever the
                // result.
                LoadingBarUtils.hideLoading(findViewById(R.id.parent_layout));
                // The outcome is a string under the key socket_proxy; a null or empty value skips
                // to the generic failure hint.
                String socket_proxy = (String) msg.getData().get("socket_proxy");
                if(!TextUtils.isEmpty(socket_proxy)){
                    // On OK a success layout replaces the progress layout and is cancelled 2000 ms
                    // later; the break leaves the switch, so no hint dialog appears.
                    if(socket_proxy.equals("OK")){
                        LoadingBarUtils.showLoading(findViewById(R.id.parent_layout), R.layout.loading_process_dialog_success);
                        mHandler.postDelayed(() ->
                                com.dyhdyh.widget.loading.bar.LoadingBar.cancel(findViewById(R.id.parent_layout)), 2000);
                        break;
                    }

                    // Each known error code maps to its own hint; a non-empty value that matches
                    // none of them shows nothing.
                    if("SOCK_ERROR_NETWORK".equals(socket_proxy)){
                        showHint(R.string.sock_error_network);
                    }
                    else if("SOCK_ERROR_AUTH_METHOD".equals(socket_proxy)){
                        showHint(R.string.sock_error_auth_method);
                    }
                    else if("SOCK_ERROR_USER_PASSWORD".equals(socket_proxy)){
                        showHint(R.string.sock_error_user_password);
                    }
                    else if("SOCK_ERROR_SERVER_REFUSED".equals(socket_proxy)){
                        showHint(R.string.sock_error_server_refused);
                    }
                    else if("SOCK_ERROR_TIMEOUT".equals(socket_proxy)){
                        showHint(R.string.sock_error_timeout);
                    }
                    else if("SOCK_ERROR_UNKNOWN".equals(socket_proxy)){
                        showHint(R.string.sock_error_unknown);
                    }
                }else{
                    showHint(R.string.tips_setagent_failure);
                }
                break;
        }
    }

    /**
     * Casts the engine from XYRTCEngineProvider to XYRTCEngineEx and starts validation; nothing is
     * returned here, and onMessage handles the BS_SOCKSPROXY_COMPLETED message that carries the
     * outcome.
     */
    private void updateSocketConfig(String ip, int port, String socket_account, String socket_pwd) {
        final XYRTCEngineEx engineEx = (XYRTCEngineEx) XYRTCEngineProvider
                .getEngine();
        engineEx.validateSocksProxy(ip,port,socket_account,socket_pwd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request code changes state, and a missing extra keeps the
        // current selectType. Zero hides the input group and shows the no-proxy label; any other
        // value shows the group with the proxy label.
        if (requestCode == REQUEST_CODE_SELECT_AGENT && resultCode == Activity.RESULT_OK) {
            selectType = data.getIntExtra(SELECTED_SOCKET, selectType);
            if (selectType == 0) {
                agentResultTv.setText(R.string.socket_agent_no);
                agentInputLl.setVisibility(View.GONE);
            } else {
                agentResultTv.setText(R.string.socket_agent);
                agentInputLl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back_close:
                finish();
                break;
            case R.id.tv_title_right:
                // Save button: nothing is written when no model is stored, or when all five shown
                // values equal the stored ones, so an unchanged screen just closes without logging
                // out.
                SocketFiveModel socketFiveModel = SharedPrefsUtil.getInstance().getSocketFiveModel();
                if (socketFiveModel == null
                        || (socketFiveModel.getAgentName().equals(agentResultTv.getText().toString())
                            && socketFiveModel.getAgentIp().equals(serverEt.getText().toString())
                            && socketFiveModel.getAgentPort().equals(portEt.getText().toString())
                            && socketFiveModel.getUserName().equals(userNameEt.getText().toString())
                            && socketFiveModel.getPassword().equals(passwordEt.getText().toString()))
                            ) {
                    finish();
                    return;
                }

                // The choice is read from the label text, not from selectType. Choosing no proxy
                // clears all four fields and replaces the stored model with a new one built from
                // the no-proxy label.
                if (getString(R.string.socket_agent_no).equals(agentResultTv.getText().toString())) {
                    serverEt.setText("");
                    portEt.setText("");
                    userNameEt.setText("");
                    passwordEt.setText("");
                    SocketFiveModel socketFiveModel_no_agent = new SocketFiveModel(getString(R.string.socket_agent_no));
                    SharedPrefsUtil.getInstance().saveSocketFiveModel(socketFiveModel_no_agent);
                } else {
                    // With a proxy chosen, the label must equal the proxy string and server and
                    // port must be non-blank; each failure shows a toast and returns before
                    // anything is saved or the session is logged out.
                    if (!agentResultTv.getText().toString().equals(getString(R.string.socket_agent))) {
                        ToastHelper.showToast(getApplicationContext(), getString(R.string.set_socket_agent), Toast.LENGTH_SHORT);
                        return;
                    }

                    if (TextUtils.isEmpty(serverEt.getText().toString().trim())) {
                        ToastHelper.showToast(getApplicationContext(), getString(R.string.tip_ip_notnull), Toast.LENGTH_SHORT);
                        return;
                    }
                    if (TextUtils.isEmpty(portEt.getText().toString().trim())) {
                        ToastHelper.showToast(getApplicationContext(), getString(R.string.tip_port_notnull), Toast.LENGTH_SHORT);
                        return;
                    }

                    // Read again after the checks; when nothing is stored, a new model is built so
                    // the setters have a target. The values are stored untrimmed, unlike on the
                    // test path.
                    socketFiveModel = SharedPrefsUtil.getInstance().getSocketFiveModel();
                    if (socketFiveModel == null) {
                        socketFiveModel = new SocketFiveModel(getString(R.string.socket_agent_no));
                    }
                    socketFiveModel.setAgentIp(serverEt.getText().toString());
                    socketFiveModel.setAgentPort(portEt.getText().toString());
                    socketFiveModel.setUserName(userNameEt.getText().toString());
                    socketFiveModel.setPassword(passwordEt.getText().toString());
                    socketFiveModel.setAgentName(agentResultTv.getText().toString());
                    socketFiveModel.setHasSetAgent(true);
                    SharedPrefsUtil.getInstance().saveSocketFiveModel(socketFiveModel);
                }

                // After either save branch the session is logged out through the AIDL service, and
                // the BS_LOGOUT case in onMessage then opens the login screen. A RemoteException
                // is only printed, and the screen stays open.
                try {
                    getAIDLService().logout();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            // Test button: the same checks as saving, but the values are trimmed and the port must
            // parse as an int. For example, "1080" gives 1080, while "10a" shows the format toast.
            // Nothing is saved on this path.
            case R.id.btn_socket_ok:
                if (!agentResultTv.getText().toString().equals(getString(R.string.socket_agent))) {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.set_socket_agent), Toast.LENGTH_SHORT);
                    return;
                }

                if (TextUtils.isEmpty(serverEt.getText().toString().trim())) {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.tip_ip_notnull), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(portEt.getText().toString().trim())) {
                    ToastHelper.showToast(getApplicationContext(), getString(R.string.tip_port_notnull), Toast.LENGTH_SHORT);
                    return;
                }

                try {
                    int port = Integer.parseInt(portEt.getText().toString().trim());
                    // The loading bar is shown just before the engine call so that onMessage can
                    // hide it when the result arrives; on a parse error the call is never reached
                    // and no loading bar is shown.
                    LoadingBarUtils.showLoading(findViewById(R.id.parent_layout), R.layout.loading_process_dialog);
                    updateSocketConfig(serverEt.getText().toString().trim(),
                            port,
                            userNameEt.getText().toString().trim(),
                            passwordEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastHelper.showMessage(SocketSettingActivity.this, "代理信息不正确, 请输入正确的格式.");
                    return;
                }
                break;
            case R.id.auto_observer:
                // Passes the current selectType under SELECTED_SOCKET; the choice comes back in
                // onActivityResult under REQUEST_CODE_SELECT_AGENT.
                Intent intent = new Intent(this, SocketSelectActivity.class);
                intent.putExtra(SELECTED_SOCKET, selectType);
                startActivityForResult(intent, REQUEST_CODE_SELECT_AGENT);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, because
        // features must be requested before content is added. On M and later the status bar is
        // white with dark icons; below M only the white colour is set, and setStatusBarColor needs
        // API 21, which the annotation declares.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warpped_agent);
        imageBackClose = (ImageView) findViewById(R.id.image_back_close);
        imageBackClose.setOnClickListener(this);
        tvCenterTitle = (TextView) findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.set_agent));
        saveView = (TextView) findViewById(R.id.tv_title_right);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(getString(R.string.save));
        saveView.setOnClickListener(this);

        agentInputLl = (LinearLayout) findViewById(R.id.agent_set_ll);
        serverEt = (EditText) findViewById(R.id.agent_ip_et);
        portEt = (EditText) findViewById(R.id.agent_port_et);
        userNameEt = (EditText) findViewById(R.id.agent_name_et);
        passwordEt = (EditText) findViewById(R.id.agent_password_et);
        agentResultTv = (TextView) findViewById(R.id.auto_observer_text);
        testAgentBtn = (Button) findViewById(R.id.btn_socket_ok);

        // Enables the test button only while server and port are non-empty and the agent label is
        // neither empty nor the no-proxy string. combineLatest re-evaluates on each change to any
        // of the three views, starting from their current text.
        Observable.combineLatest(RxTextView.textChanges(serverEt),
                RxTextView.textChanges(portEt),
                RxTextView.textChanges(agentResultTv),
                (server, port, agent) -> StringUtils.isNotEmpty(server.toString())
                        && StringUtils.isNotEmpty(port.toString())
                        && StringUtils.isNotEmpty(agent.toString())
                        && !getString(R.string.socket_agent_no).equals(agent.toString())
        ).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(b -> testAgentBtn.setEnabled(b));

        // Fields are filled from the stored model. Its hasSetAgent flag, not its name, sets
        // selectType and the visibility of the input group. This runs after the subscription, so
        // the button state follows the loaded text.
        SocketFiveModel socketFiveModel = SharedPrefsUtil.getInstance().getSocketFiveModel();
        if (socketFiveModel != null) {
            serverEt.setText(socketFiveModel.getAgentIp());
            portEt.setText(socketFiveModel.getAgentPort());
            userNameEt.setText(socketFiveModel.getUserName());
            passwordEt.setText(socketFiveModel.getPassword());

            if (socketFiveModel.isHasSetAgent()) {
                selectType = 1;
                agentInputLl.setVisibility(View.VISIBLE);
                agentResultTv.setText(getString(R.string.socket_agent));
            } else {
                selectType = 0;
                agentInputLl.setVisibility(View.GONE);
                agentResultTv.setText(getString(R.string.socket_agent_no));
            }
        } else {
            // With nothing stored, a no-proxy model is saved at once, so the save button later
            // finds a model to compare against.
            selectType = 0;
            agentInputLl.setVisibility(View.GONE);
            SharedPrefsUtil.getInstanceWithContext(this).saveSocketFiveModel(new SocketFiveModel(getString(R.string.socket_agent_no)));
        }

        findViewById(R.id.btn_socket_ok).setOnClickListener(this);
        findViewById(R.id.auto_observer).setOnClickListener(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
