/*
 * Lets the user enter a server host plus HTTP and HTTPS ports, checks them, saves them to
 * ServerConfig2 and re-initializes networking. onCreate fills the fields from the saved config or
 * from defaults and keeps those values as a baseline. A combined text-change stream enables the
 * confirm button only while the input differs from that baseline. A confirm tap runs setServer,
 * which validates and stores the values, calls initServer, and then asks the bound service whether
 * login is needed. If it is, setServer opens the login screen directly; otherwise it logs out
 * through the service, and onMessage opens the login screen when BS_LOGOUT arrives.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.login.VerificationLoginActivity;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.utils.CryptoInitUtils;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import network.NetworkUtils;
import common.ServerConfig2;

public class SetServerActivity extends BaseMobileActivity {
    public static final String FORM_INNER_PAGE = "from_inner_page";
    private EditText serverAddress;
    private EditText httpPort;
    private EditText httpsPort;
    private TextView tvCenterTitle;
    private ImageView imageBackClose;
    private TextView tvRightTitle;
    /**
     * Baseline values captured in onCreate; the enable rule for the confirm button compares the
     * trimmed field text against these three strings.
     */
    private String hostAddr;
    private String httpPortNum;
    private String httpsPortNum;
    private String TAG = SetServerActivity.class.getSimpleName();
    /**
     * Holds the last answer from checkNeedLogin in setServer.
     */
    private boolean needLogin;

    /**
     * Re-runs network and crypto setup after a new server is stored; setServer calls it only after
     * ServerConfig2 holds the new host and ports, and it also marks the zone as changed.
     */
    public void initServer() {
        UrlManager.resetDefaults();
        RestManager.getInstance().init(this);
        AppConfigPreference.getInstance().setZoneHasChanged(true);
        CryptoInitUtils.cryptoInit(MobileApplication.getContext());
    }

    /**
     * The annotation matches setStatusBarColor, which both branches below call.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From M onward the light-status-bar flag gives dark icons on the white bar; below M that
        // flag is not available, so the code only clears translucency and paints the bar white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(this.getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_set_server);
        imageBackClose = (ImageView) findViewById(R.id.image_back_close);
        tvCenterTitle = (TextView)findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.set_server));
        tvRightTitle = (TextView)findViewById(R.id.tv_title_right);
        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setText(getString(R.string.set_server_reset));
        serverAddress = (EditText) findViewById(R.id.server_address);
        httpPort = (EditText) findViewById(R.id.server_httpport_value);
        httpsPort = (EditText) findViewById(R.id.server_httpsport_value);
        Button confirmBt = (Button) findViewById(R.id.set_server_confirm);
        UserConfigPreferences.getInstance().isSchemaTokenLogin();
        // With no stored host, the built-in default is both shown and used as the baseline.
        if(ServerConfig2.isServerHostSet()) {
            hostAddr = ServerConfig2.getServerHost();
            serverAddress.setText(hostAddr);
        }else {
            hostAddr = "meeting-server.example";
            serverAddress.setText("meeting-server.example");
        }
        // An unset port leaves the field empty with only a hint, but the baseline still becomes
        // "443". The empty text then differs from "443", so the confirm button starts out enabled.
        if(TextUtils.isEmpty(ServerConfig2.getHttpsPort())) {
            httpsPortNum = "443";
            httpsPort.setHint("443");
        }else {
            httpsPortNum = ServerConfig2.getHttpsPort();
            httpsPort.setText(httpsPortNum);
        }
        if(TextUtils.isEmpty(ServerConfig2.getHttpPort())) {
            httpPortNum = "80";
            httpPort.setHint("80");
        }else {
            httpPortNum = ServerConfig2.getHttpPort();
            httpPort.setText(httpPortNum);
        }

        // the confirm button is enabled only when the input differs from the saved server
        Observable.combineLatest(RxTextView.textChanges(this.serverAddress),RxTextView.textChanges(this.httpPort),RxTextView.textChanges(this.httpsPort),(address, http, https)->{
            // Only spaces are stripped before comparing, so "80 " typed in the HTTP field still
            // counts as unchanged when the baseline is "80".
            if ((address.toString().replace(" ", "").equals(hostAddr))&&(http.toString().replace(" ", "").equals(httpPortNum)) && (https.toString().replace(" ", "").equals(httpsPortNum))) {
                return false;
            } else {
                return true;
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(confirmBt::setEnabled);
        // throttleFirst drops further taps for one second after the first, so a double tap calls
        // setServer once.
        RxView.clicks(confirmBt).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe((unitx) -> {
                    //跳转到登陆界面
                    setServer();
                });
        imageBackClose.setOnClickListener(v->{
            // The keyboard is hidden before finishing, using the focused view's window token; with
            // no focused view there is nothing to hide.
            if(getCurrentFocus()!=null){
                InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                if(imm!=null)
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
            }
            finish();
        });
        tvRightTitle.setOnClickListener(v->{
            //将输入框设置为默认地址
            setDefaultServer();
        });
    }
    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // This message usually follows the logout call in setServer. The new-task and clear-task
        // flags remove this screen and the rest of the task, so Back cannot return to it.
        if (msg.what == Msg.Business.BS_LOGOUT) {
            hideDialog();
            Intent il = new Intent(SetServerActivity.this, VerificationLoginActivity.class);
            il.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(il);
            this.finish();
        }
    }
    /**
     * Writing the fields fires the text-change stream, so the confirm button becomes enabled
     * whenever these values differ from the baseline. Nothing is saved until confirm is tapped.
     */
    public void setDefaultServer(){
        serverAddress.setText("meeting-server.example");
        httpPort.setText("7043");
        httpsPort.setText("7443");
    }
    public void setServer(){
        String serverAddressText = this.serverAddress.getText().toString().replace(" ", "");
        String httpPortText = this.httpPort.getText().toString().replace(" ", "");
        String httpsPortText = this.httpsPort.getText().toString().replace(" ", "");
        // Example: "70000" parses but fails the range check, and "8a" throws; both show the same
        // toast and return before anything is saved.
        try {
            // An empty field is checked as its default port. A non-numeric field throws
            // NumberFormatException and gets the same toast as an out-of-range port.
            int httpPortValue = Integer.parseInt(TextUtils.isEmpty(httpPortText) ? "80" : httpPortText);
            int httpsPortValue = Integer.parseInt(TextUtils.isEmpty(httpsPortText) ? "443" : httpsPortText);
            if(!(httpPortValue>0&&httpPortValue<=65535&&httpsPortValue>0&&httpsPortValue<=65535)){
                XYToast.showToast(SetServerActivity.this, "输入的端口不正确!",Toast.LENGTH_SHORT);
                return;
            }
        } catch(NumberFormatException e) {
            XYToast.showToast(SetServerActivity.this, "输入的端口不正确!",Toast.LENGTH_SHORT);
            return;
        }
        this.serverAddress.setSelection(serverAddress.getText().length());
        // Ports are checked first, so a bad port is reported even if the address is also invalid.
        if (NetworkUtils.isValidIp(serverAddressText)||NetworkUtils.isValidDomain(serverAddressText)) {
            // For this exact host, only the zone-before-login flag is set and ServerConfig2's host
            // is left unchanged. Every other valid host is stored and the flag is cleared.
            if ("cloud.example".equals(serverAddressText)) {
                AppConfigPreference.getInstance().setZoneBeforeLogin(true);
            } else {
                AppConfigPreference.getInstance().setZoneBeforeLogin(false);
                ServerConfig2.setServerHost(serverAddressText);
            }
            // Empty port fields are saved as the standard defaults, which matches the values they
            // were validated against above.
            if(!TextUtils.isEmpty(httpsPortText)) {
                ServerConfig2.setHttpsPort(httpsPortText);
            }else {
                ServerConfig2.setHttpsPort("443");
            }
            if(!TextUtils.isEmpty(httpPortText)) {
                ServerConfig2.setHttpPort(httpPortText);
            }else {
                ServerConfig2.setHttpPort("80");
            }
            UrlManager.resetDefaults();
            // App data is initialized only after the license has been agreed to.
            if (AppConfigPreference.getInstance().isLicenseAgreed()) {
                MobileApplication.getInstance().initAppData();
            }
            try {
                initServer();
                // True sends the user straight to login. False triggers a service logout, and the
                // BS_LOGOUT message handled in onMessage then opens login.
                if (needLogin = getAIDLService().checkNeedLogin()) {
                    hideDialog();
                    Intent il = new Intent(SetServerActivity.this, VerificationLoginActivity.class);
                    il.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(il);
                    this.finish();
                } else {
                    L.i(TAG, "logout");
                    getAIDLService().logout();
                }
                // Runs on both branches, but it is skipped if the remote call throws.
                hideInputMethod();
            } catch ( RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // An address that is neither a valid IP nor a valid domain saves nothing and only
            // shows the illegal-input message.
            XYToast.showToast(getBaseContext(), getString(R.string.illegal_server_input), Toast.LENGTH_SHORT);
        }
    }
}
