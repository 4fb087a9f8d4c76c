/*
 * Lets a visitor join a conference without signing in, either by typing a meeting number and
 * display name or by arriving through an intent that carries a room number, account credentials or
 * a login token. Requests go out through the bound service interface handed to
 * onViewAndServiceReady. Replies come back as Message objects to IncomingHandler, which passes
 * login results, server-config results, call-state changes and the emoji-support signal to the
 * activity's methods. A successful login followed by a successful server-config reply posts
 * joinRunnable, which starts push and hands over to MainActivity with the meeting extras. The
 * flags readyToJoin, isSchemaCall and isTryingCall are shared across the lifecycle callbacks to
 * decide whether to place a call, ignore a new intent or delete stored login data.
 */
package com.valvirex.android.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.utils.SafeHandler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsHelper;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.preferences.VisitorInfoPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.shared.Msg;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.app.manager.AppManager;
import com.jalrovik.common.widget.button.ButtonStyle;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.dialog.ProgressDialog2;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import http.DisposableManager;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * Handles clicks only for the clear icon and the register link; the join button and the text
 * fields are wired through RxBinding streams in initView instead.
 */
public class AnonymousAttendConferenceActivity extends BaseMobileActivity implements View.OnClickListener {

    private static final String TAG = AnonymousAttendConferenceActivity.class.getSimpleName();

    /**
     * Extra keys under which openMainActivity passes the room name, meeting number and the two
     * mute strings on to MainActivity.
     */
    public static final String USER_NAME_KEY = "user_name";

    public static final String MEETING_NUMBER_KEY = "meeting_number";

    public static final String VIDEO_MUTE_KEY = "video_mute";

    public static final String AUDIO_MUTE_KEY = "audio_mute";

    /**
     * Used to wipe contact data on logout and stored login data in onStop and onDestroy.
     */
    private DatabaseAccessor databaseAccessor = new DatabaseAccessor();

    /**
     * Despite its name, this icon empties the meeting number field, and its visibility follows
     * that field's text and focus.
     */
    private ImageView clearServerButton;

    private ButtonStyle joinButton;

    private View titleView;

    /**
     * Title-touch subscription created in each onResume and disposed in onPause or on the first
     * accepted join click, so the unlock gesture is only watched while the screen is in front.
     */
    private Disposable resumeSubscription;

    /**
     * Supplies the CPU name, core count and frequency sent with every LoginParams and
     * OauthLoginParams; it is created in onCreate after initView, so it is null before that point.
     */
    private VulturePreferences loginPrefs;

    private MakeCallManager makeCallManager;

    /**
     * Holds the last display name used; initData and loadIntentExtras read it and
     * performAnonymousLogin writes it.
     */
    private VisitorInfoPreferences visitorPrefs;

    /**
     * When both username and userPassword come from the intent, logins use these account
     * credentials instead of the display name.
     */
    private String username;


    private ProgressDialog2 waitDialog;

    private String userPassword;

    /**
     * A token login for the account happens only when loginToken, loginPath and loginType are all
     * non-empty and loginType equals "login".
     */
    private String loginToken;

    private String loginPath;


    /**
     * Set only by the title gesture in onJoinTapped; it gates onJoinClick and makeCall, and when
     * true, onStop and onDestroy delete stored login data.
     */
    private boolean readyToJoin = false;

    /**
     * Raw "withMcuDetect" extra; Boolean.parseBoolean turns null or anything other than "true" (in
     * any case) into false when it is passed to schemaTokenLogin.
     */
    private String mcuDetectFlag;

    private String loginType;

    /**
     * True when the intent supplied a non-empty roomNumber; lets makeCall run without the unlock
     * gesture and lets onViewAndServiceReady continue while a call is being tried.
     */
    private boolean isSchemaCall = false;

    private boolean firstLogin = false;

    /**
     * Refreshed from the edit text on every text change, in onStart and in performAnonymousLogin,
     * and overwritten by the intent's roomNumber in loadIntentExtras.
     */
    private String meetingNumber;

    private LinearLayout serverAddressLayout;

    /**
     * Display name used for intent-driven logins and sent to MainActivity under USER_NAME_KEY;
     * loadIntentExtras falls back to the saved visitor name, then to brand plus model.
     */
    private String roomName;

    private String roomPassword;

    /**
     * Created in onCreate on the main thread and used only to delay joinRunnable.
     */
    private Handler handler;

    /**
     * While true, IncomingHandler drops every message; onCreate, onNewIntent and onRestart set it
     * back to false.
     */
    private boolean messagesPaused = false;

    private Switch videoMuteSwitch;

    private Switch audioMuteSwitch;

    /**
     * Kept as strings: null leaves the switches unchanged, any other value is parsed as a boolean;
     * makeCall later sets both to "false".
     */
    private String autoVideoMute;

    private String autoAudioMute;

    private TextView registerText;

    /**
     * Created lazily by getMessenger and then reused.
     */
    private Messenger messenger;

    /**
     * 是否进行过呼叫，用于处理在呼叫过程中，再次呼叫的问题。
     */
    private boolean isTryingCall = false;

    private EditText meetingNumberEdit;

    private EditText nameEdit;

    private EditText serverAddressEdit;

    private ImageView clearNameButton;

    /**
     * Null until applyNameFilters runs; emotionFilter is only installed by that same method after
     * the pattern is set, so the filter never runs with it unset.
     */
    private Pattern allowedNamePattern;

    private String uid;

    private boolean anonymousCall;

    private String scheduleMeetingId;

    private api.ServiceAidl aidlService;

    private boolean quitOnCallFinish;

    /**
     * Scratch list used only inside applyNameFilters; it is cleared after the filters are copied
     * into nameEdit, so repeated calls do not stack duplicate filters.
     */
    private List<InputFilter> inputFilters = new ArrayList<>();

    /**
     * When true, a new intent may start over even though a call is still being tried; see
     * onNewIntent for which intent's value is checked.
     */
    private boolean callReplace;

    /**
     * Rejects typed or pasted text containing characters outside allowedNamePattern and tells the
     * user with a toast.
     */
    private final InputFilter emotionFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source means a deletion or an empty replacement, which is let through
            // unchanged because returning null keeps the edit.
            if (source.toString().isEmpty()) {
                return null;
            }

            // matches() must cover the whole inserted text, so a multi-character paste is refused
            // as a whole if even one character falls outside the allowed class.
            Matcher matcher = allowedNamePattern.matcher(source);
            if (!matcher.matches()) {
                XYToast.showShortToastRes(AnonymousAttendConferenceActivity.this, R.string.no_support_emotion);
                // Returning an empty string drops the insertion and leaves the existing text as it
                // was.
                return "";
            }

            return null;
        }
    };

    public AnonymousAttendConferenceActivity() {
        // joinRunnable must be one fixed instance so that handler.removeCallbacks in
        // handleServerConfigResponse can cancel a pending post before a new one is scheduled.
        joinRunnable =  () -> loginAndJoin();
    }

    /**
     * Runs once the title has received three touch events inside one ten-second window; this is
     * the only place readyToJoin becomes true, which unlocks both the join button's login path and
     * the makeCall gate.
     */
    private void onJoinTapped(List list) throws Throwable {
        readyToJoin = true;
        XYToast.showShortToast(this, "点击立即加入会议 ");
    }

    /**
     * Empty input is rejected before the Android domain-name pattern is applied; IP literals are
     * checked separately by isIpAddress.
     */
    private boolean isValidHost(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.DOMAIN_NAME.matcher(target).matches();
        }
    }

    /**
     * 保存服务器地址
     */
    private void saveServerAddress() {
        // Splits the field at its first colon into host and port, e.g. "srv:8443" gives host "srv"
        // and port "8443", and "a:b:c" gives host "a" and port "b:c"; with no colon the port comes
        // from ServerConfig2, or "443" when none is stored.
        String strServer = serverAddressEdit.getText().toString();
        String strPort = "";
        if (strServer.contains(SEPARATOR)) {
            int port = strServer.indexOf(SEPARATOR);
            String strHost = strServer.substring(0, port);
            strPort = strServer.substring(port + 1, strServer.length());
            strServer = strHost;
        } else {
            if(TextUtils.isEmpty(ServerConfig2.getPort())){
                strPort = "443";
            }else{
                strPort = ServerConfig2.getPort();
            }
        }
        // Moves the cursor to the end of the field's text.
        serverAddressEdit.setSelection(serverAddressEdit.getText().length());
        // A host that is neither a domain name nor a dotted IPv4 address is only reported by a
        // toast, and nothing is written to ServerConfig2; an empty field also lands here.
        if ((!isValidHost(strServer)) && (!isIpAddress(strServer))) {
            XYToast.showToast(getBaseContext(), getString(R.string.illegal_server_input), Toast.LENGTH_SHORT);
        }else {
            if (!TextUtils.isEmpty(strServer)) {
                ServerConfig2.setHost(strServer);
            }
            // Input ending in a colon, such as "srv:", leaves the port empty, so the previously
            // stored port is kept.
            if (!TextUtils.isEmpty(strPort)) {
                ServerConfig2.setPort(strPort);
            }
        }

    }

    /**
     * Hides the keyboard only when a view has focus, because that view's window token is needed.
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    /**
     * Each semicolon-separated entry of the configured support characters is appended inside one
     * character class, e.g. "a-z;0-9" becomes "[a-z0-9]+$"; with no configuration a built-in class
     * is used, and both are compiled case-insensitive with Unicode case folding.
     */
    private void applyNameFilters() {
        StringBuffer patter = new StringBuffer();
        patter.append("[");
        String s = UserConfigPreferences.getInstance().getDisplayNameSupportCharacters();
        if (!StringUtils2.isEmpty(s)) {
            String[] spilStrs = s.split(";");
            for (int i = 0; i < spilStrs.length; i++) {
                patter.append(spilStrs[i]);
            }
            patter.append("]+$");
            String pattenStr = patter.toString();
            allowedNamePattern = Pattern.compile(pattenStr, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        } else {
            allowedNamePattern = Pattern.compile("[\\u0041-\\u005A\\u0061-\\u007A\\u0030-\\u0039\\u4E00-\\u9FA5\\u002e\\u002d\\u005F\\u00e4\\u00d6\\u00f6\\u00dc\\u00fc\\u1e9e\\u00df\\u00d1\\u00f1\\u0020\\u0030\\u00A0]+$", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }

        // The emotion check runs before the 40-character cap, and setFilters replaces whatever
        // filters nameEdit already had.
        inputFilters.add(emotionFilter);
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(40);
        inputFilters.add(lengthFilter);

        InputFilter[] tempFilters = new InputFilter[inputFilters.size()];
        nameEdit.setFilters(inputFilters.toArray(tempFilters));
        inputFilters.clear();
    }

    /**
     * With no saved visitor name, brand and model appear only as a hint, so the field stays empty
     * and the join button stays disabled until a name is typed, because checkInputsValid reads the
     * text rather than the hint.
     */
    private void initData() {
        String nameStr = visitorPrefs.getVisitorName();
        L.i(TAG, "保存的name:" + nameStr);
        if (TextUtils.isEmpty(nameStr)) {
            nameEdit.setHint(Build.BRAND + Build.MODEL);
        } else {
            nameEdit.setText(nameStr);
        }
        // A launch from the recent-apps list replays an old intent, so its extras are not loaded
        // again.
        if (getIntent() == null || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;
        }

        // A call that is already being tried is kept unless the last loaded intent allowed
        // replacing it.
        if (isTryingCall && !callReplace) {
            L.i(TAG, "ignore new call because the old one is trying");
            return;
        }

        loadIntentExtras();
    }

    private void initView() {
        meetingNumberEdit = (EditText) findViewById(R.id.et_meeting_number);
        nameEdit = (EditText) findViewById(R.id.et_name);
        clearNameButton = (ImageView) findViewById(R.id.iv_clear_name);
        videoMuteSwitch = (Switch) findViewById(R.id.check_video);
        audioMuteSwitch = (Switch) findViewById(R.id.check_audio);
        joinButton = findViewById(R.id.bt_jonin_meeting);
        serverAddressEdit = (EditText) findViewById(R.id.et_server_address);
        serverAddressLayout = findViewById(R.id.linear_server_address);
        registerText = findViewById(R.id.tv_login_regist);
        clearServerButton = (ImageView) findViewById(R.id.iv_clear);
        clearServerButton.setOnClickListener(this);
        // The server address row is always shown, but it is pre-filled only in private-cloud mode.
        serverAddressLayout.setVisibility(View.VISIBLE);
        if (RestManager.isPrivateCloudMode()) {
            serverAddressEdit.setText(ServerConfig2.getServerAddress());
        }

        meetingNumberEdit.setOnClickListener(this);
        nameEdit.setOnClickListener(this);
        clearNameButton.setOnClickListener(v -> {
                    nameEdit.setText("");
                    clearNameButton.setVisibility(View.GONE);
                }
        );
        videoMuteSwitch.setOnClickListener(this);
        audioMuteSwitch.setOnClickListener(this);
        registerText.setOnClickListener(this);


        // Re-evaluates on every change to either field and enables the join button only when both
        // trimmed texts are non-empty; textChanges also emits the current text on subscribe, so
        // the button state is set at once.
        Observable.combineLatest(
                RxTextView.textChanges(meetingNumberEdit),
                RxTextView.textChanges(nameEdit),
                (number, name) -> checkInputsValid(number, name)
        ).subscribe(
                enable -> updateJoinEnabled(enable)
        );


        // This reacts to text alone, while the focus listener below also requires focus before it
        // shows the icon.
        RxTextView.textChanges(meetingNumberEdit).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(charSequence -> updateClearServerVisibility(charSequence)
        );

        meetingNumberEdit.setOnFocusChangeListener((view, isFocus) -> onMeetingFocusChange(view, isFocus));

        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, hasFocus + "etName");
                clearNameButton.setVisibility(hasFocus && nameEdit.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        RxTextView.textChanges(nameEdit).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(charSequence -> updateClearNameVisibility(charSequence)
        );

        titleView = findViewById(R.id.title_tv);

        // throttleFirst ignores further taps for one second after an accepted one, so a double tap
        // cannot start two logins.
        RxView.clicks(joinButton).
                throttleFirst(1, TimeUnit.SECONDS).
                subscribeOn(AndroidSchedulers.mainThread()).
                subscribe(unit -> onJoinClick(unit)
        );
    }

    /**
     * Clears the whole task so MainActivity becomes the only activity in it; the meeting extras
     * are attached only when a meeting number exists.
     */
    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(meetingNumber)) {
            intent.putExtra(USER_NAME_KEY, roomName);
            intent.putExtra(MEETING_NUMBER_KEY, meetingNumber);
            intent.putExtra(VIDEO_MUTE_KEY, autoVideoMute);
            intent.putExtra(AUDIO_MUTE_KEY, autoAudioMute);
            intent.putExtra("roomPwd", roomPassword);
        }
        startActivity(intent);
        finish();
        // Applies a slide-out animation to this activity as it finishes.
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * Wipes local contact data, resets the URL defaults, user id and security key, clears the
     * cached configuration preferences and disposes every tracked subscription; both buttons of
     * the login error dialog call it right before finish.
     */
    private void logout() {
        databaseAccessor.cleanContactTable();
        com.valvirex.android.file.FileManager2.getInstance().resetContactDir();
        ContactPreference.getInstance().setVersion(UrlManager.getUserId(), -1);
        UrlManager.resetDefaults();
        UrlManager.setUserId(-1);
        RestManager.setSecurityKey(null);
        databaseAccessor.saveUserLogout();
        UiConfigPreferences.getInstance().clear();
        UserConfigPreferences.getInstance().clear();
        EnterpriseInfoPreferences.getInstance().clear();
        DisposableManager.removeAndDisposeAll();
    }

    /**
     * Returns unless the user unlocked joining or the intent supplied a room number; isTryingCall
     * is set first, so onNewIntent and onViewAndServiceReady ignore duplicate starts until a
     * disconnect or onStop clears it.
     */
    private void makeCall() {
        if (!readyToJoin && !isSchemaCall) {
            return;
        }
        isTryingCall = true;
        dismissWaitDialog();


        L.i(TAG, "try to make call, conf number is " + meetingNumber + ", audio mute " + audioMuteSwitch.isChecked()
                + ",video mute," + videoMuteSwitch.isChecked());
        // A fresh MakeCallManager is made for each call, and the mute values are read from the
        // switches at this moment.
        makeCallManager = new MakeCallManager(this);
        makeCallManager.anonymousCall(
                meetingNumber,
                roomPassword,
                audioMuteSwitch.isChecked(),
                videoMuteSwitch.isChecked(),
                true,
                quitOnCallFinish,
                scheduleMeetingId);
        // After this reset, a later openMainActivity passes "false" instead of the mute values the
        // intent supplied.
        autoVideoMute = "false";
        autoAudioMute = "false";

    }

    /**
     * Clears isTryingCall, the meeting number and both switches so the next join starts fresh,
     * then asks the service to end the anonymous session; aidlService stays null until
     * onViewAndServiceReady has run.
     */
    private void resetAfterDisconnect() {
        dismissWaitDialog();
        isTryingCall = false;


        meetingNumberEdit.setText("");
        videoMuteSwitch.setChecked(false);
        audioMuteSwitch.setChecked(false);

        if (aidlService != null) {
            L.i(TAG, "handleCallDisconnected");
            try {
                aidlService.anonymousLogout();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sorts the login reply by type: null or an unknown type shows the generic connect-failure
     * dialog, an Exception goes to showLoginException and a RestMessage to showRestError, each
     * after closing the waiting dialog. A LoginResponse records the login mode, and for token
     * logins it also requests server configuration, where a RemoteException shows the generic
     * error.
     */
    private void handleLoginResult(Object loginResult, boolean isTokenLogin) {
        if (loginResult == null) {
            dismissWaitingDialog();
            showLoginErrorDialog(getString(R.string.http_connect_failure_exception));
        } else if (loginResult instanceof Exception) {
            dismissWaitingDialog();
            showLoginException((Exception) loginResult);
        } else if (loginResult instanceof RestMessage) {
            dismissWaitingDialog();
            showRestError((RestMessage) loginResult);
        } else if (loginResult instanceof LoginResponse) {
            new VulturePreferences(this).saveValue("loginMode", "AnonymousLoginMeeting");
            //在input_token登陆的情况下需要获取系统配置信息，在input_token登陆时，在此处调用
            if (isTokenLogin) {
                try {
                    if (getAIDLService() != null) {
                        getAIDLService().fetchServerConfig(true, true);
                    }
                } catch (RemoteException e) {
                    L.e("fetchServerConfig failure" + e);
                    dismissWaitingDialog();
                    showLoginErrorDialog(getString(R.string.http_connect_failure_exception));
                }

            }
        } else {
            dismissWaitingDialog();
            showLoginErrorDialog(getString(R.string.http_connect_failure_exception));
        }
    }

    /**
     * Receives the replies delivered through getMessenger and forwards each one to the activity it
     * wraps.
     */
    private static final class IncomingHandler extends SafeHandler<AnonymousAttendConferenceActivity> {

        private IncomingHandler(AnonymousAttendConferenceActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(AnonymousAttendConferenceActivity activity, Message msg) {
            L.i(TAG, "handleMessage: " + msg.what);
            if (activity.messagesPaused) {
                return;
            }
            if (Msg.Business.BS_ANONYMOUS_LOGIN_RESPONSE == msg.what) {
                Object responseObject = msg.obj;

                // arg1 carries the status code: 200 counts as success, and any other code shows a
                // toast and clears the meeting number, with a RestMessage payload getting the
                // error-code text.
                if (msg.arg1 == 200) {
                    L.i(TAG, "anonymous login success");
                    activity.handleLoginResult(msg.obj, false);
                } else {
                    L.i(TAG, "anonymous login failure, error Code : " + msg.arg1);
                    activity.dismissWaitDialog();
                    if (responseObject instanceof RestMessage) {
                        L.e(TAG, responseObject.toString());
                        XYToast.showShortToast(activity, activity.getString(R.string.call_error_code));
                    } else {
                        XYToast.showShortToast(activity, activity.getString(R.string.http_connect_failure_exception));
                    }
                    activity.meetingNumberEdit.setText("");

                }

            } else if (Msg.Business.BS_SERVER_CONFIG_RESPONSE == msg.what) {
                activity.handleServerConfigResponse(msg);
            } else if (Msg.Call.CA_CALL_STATE_CHANGED == msg.what) {
                // Only the disconnected state is acted on; other state changes pass through with
                // no effect here.
                MeetingStateInfo stateInfo = (MeetingStateInfo) msg.obj;
                if ("CALL_STATE_DISCONNECTED".equals(stateInfo.meetingState)) {
                    //test if call was disconnected for charging reasons

                    String disconnectReason = stateInfo.reason;
                    L.i(TAG, "call disconnected reason: " + disconnectReason);
                    if (CHARGE_CODE_627.equals(disconnectReason) || CHARGE_CODE_628.equals(disconnectReason) || CHARGE_CODE_629.equals(disconnectReason)) {
                        activity.onConferenceBlocked(true);
                    }


                    //if we had a call disconnect we clear cached data
                    L.i(TAG, "on call disconnected, clear cached data");
                    activity.resetAfterDisconnect();
                }
            } else if (Msg.Business.BS_LOGIN_RESPONSE == msg.what) {
                L.i(TAG, "TOKEN LOGIN BS_LOGIN_RESPONSE:" + msg.what + "--" + msg.obj);
                // Token-login replies go down the same sorting path as anonymous logins, but with
                // isTokenLogin true.
                activity.handleLoginResult(msg.obj, true);
            } else if (Msg.Business.BS_SUPPORT_EMOJI == msg.what) {
                // Name filters are installed only when this message arrives, so until then
                // nameEdit has no character or length filter.
                activity.applyNameFilters();
            }
        }
    }

    private static final String CHARGE_CODE_627 = "CHARGE:627";

    private static final String CHARGE_CODE_628 = "CHARGE:628";

    private static final String CHARGE_CODE_629 = "CHARGE:629";

    /**
     * Separates host from port in the server address field.
     */
    private static final String SEPARATOR = ":";

    /**
     * Posted with a 500 ms delay once the server configuration has loaded after an intent-driven
     * login; it runs loginAndJoin.
     */
    private Runnable joinRunnable;

    /**
     * The branch depends on how the screen was started. With neither a token login nor account
     * credentials, a 200 reply places the call only when the message data flags
     * isFromLoginActivity, and a failure falls back to the service's default config. Otherwise a
     * 200 reply marks schema token login and schedules joinRunnable.
     */
    private void handleServerConfigResponse(Message msg) {
        Object responseObject = msg.obj;
        // Uses the same test as startLogin's first branch: token, path and type all present, and
        // the type equal to "login".
        boolean isTokenLogin = !TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(loginPath) && !TextUtils.isEmpty(loginType) && "login".equals(loginType);
        L.i(TAG, "on server config response");
        boolean isAnonymousLogin = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(userPassword);
        if (!isTokenLogin && !isAnonymousLogin) {
            dismissWaitDialog();
            if (msg.arg1 == 200) {
                boolean flag = msg.getData().getBoolean("isFromLoginActivity", false);
                if (flag) {
                    makeCall();
                }

            } else {
                L.i(TAG, "server config failure, error Code : " + msg.arg1);
                if (responseObject instanceof RestMessage) {
                    L.e(TAG, ((RestMessage) responseObject).toString());
                }
                try {
                    if (getAIDLService() != null) {
                        getAIDLService().getDefaultServerConfig();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    // finally makes the toast appear whether or not the fallback request threw.
                    XYToast.showShortToast(this, getString(R.string.call_error_code));
                }
            }
            return;

        }
        if (msg.arg1 == 200) {
            UserConfigPreferences.getInstance().setSchemaTokenLogin(true);
            // Removing first means two success replies within 500 ms lead to a single
            // loginAndJoin, which then runs on the main thread.
            handler.removeCallbacks(joinRunnable);
            handler.postDelayed(joinRunnable, 500);
        } else {
            L.i(TAG, "server config failure, error Code : " + msg.arg1);
            dismissWaitDialog();
            XYToast.showShortToast(this, getString(R.string.http_connect_failure_exception));
            if (responseObject instanceof RestMessage) {
                L.e(TAG, ((RestMessage) responseObject).toString());
            }
        }
    }

    private void onConferenceBlocked(boolean forChargeCode) {
    }

    public static boolean isIpAddress(String str) {
        final String REGEX_IP = "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(REGEX_IP);
        Matcher matcher = pattern.matcher(str);
        // 字符串是否与正则表达式相匹配
        boolean rs = matcher.matches();
        return rs;
    }

    /**
     * Just finishes; any clean-up happens in onStop and onDestroy.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds one Messenger around IncomingHandler on first use and returns the same instance
     * afterwards, so every reply reaches one handler.
     */
    @Override
    public Messenger getMessenger() {
        if (messenger == null) {
            messenger = new Messenger(new IncomingHandler(this));
        }
        return messenger;
    }

    /**
     * Does nothing while the service is not bound. Otherwise it reads the meeting number, stores
     * the server address, takes the display name, saves it as the visitor name and sends the
     * anonymous login with the wait dialog showing.
     */
    private void performAnonymousLogin() {

        if (getAIDLService() != null) {
            try {
                meetingNumber = meetingNumberEdit.getText().toString().trim();
                L.i(TAG, "attempt to anonymous login");
                saveServerAddress();

                // An empty field falls back to the hint, which initData sets to brand plus model.
                String nameStr = TextUtils.isEmpty(nameEdit.getText().toString()) ? nameEdit.getHint().toString() : nameEdit.getText().toString();

                // An empty name returns before the wait dialog opens, so no dialog is left open.
                if (TextUtils.isEmpty(nameStr)) {
                    return;
                }

                L.i(TAG, "saveVisitorName:" + nameStr);
                visitorPrefs.setVisitorName(nameStr);

                saveServerAddress();


                showWaitDialog();
                // Records in analytics which mute options were chosen at join time.
                Map<String, String> params = new HashMap<>();
                params.put("mute_video", String.valueOf(videoMuteSwitch.isChecked()));
                params.put("mute_audio", String.valueOf(audioMuteSwitch.isChecked()));
                AnalyticsHelper.onEventWithMap(this, "anonymous_meeting_join", params);

                // Account credentials from the intent take priority; otherwise the display name
                // and room password are sent, with the second argument true in the credential case
                // and false otherwise.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(userPassword)) {
                    getAIDLService().anonymousLogin(
                            new LoginParams(username, userPassword, loginPrefs.getCpuFrequency(), loginPrefs.getCpuCoreCount(), loginPrefs.getCpuName(), CommonUtils.getSerialNumber(this), 1), true);
                } else {
                    getAIDLService().anonymousLogin(
                            new LoginParams(nameStr, roomPassword, loginPrefs.getCpuFrequency(), loginPrefs.getCpuCoreCount(), loginPrefs.getCpuName(), CommonUtils.getSerialNumber(this), 1), false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Also refreshes meetingNumber on every text change. For example, a number " 123 " with the
     * name "Ann" gives true, while a name of only spaces gives false.
     */
    private Boolean checkInputsValid(CharSequence number, CharSequence name) throws Throwable {
        meetingNumber = meetingNumberEdit.getText().toString().trim();

        String checkStr = number.toString().trim();
        return StringUtils2.isNotEmpty(checkStr) && StringUtils2.isNotEmpty(name.toString().trim());
    }

    /**
     * Both confirming and closing this dialog log out and finish the activity, so any login error
     * ends this screen.
     */
    private void showLoginErrorDialog(String msg) {
        String title = getResources().getString(R.string.dialog_alert_title);
        MessageDialog.showConfirmDialog(getSupportFragmentManager(), false, title, msg, getString(R.string.sure), new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onButtonClicked(Button button) {
                logout();
                finish();
            }

            @Override
            public void onCloseClicked(ImageView view) {
                logout();
                finish();
            }

        }, msg);
    }

    /**
     * Builds the dialog once and reuses it; the isAdded check stops the same fragment from being
     * added twice when several login paths call this in a row.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog2.ProgressBuilder().build();
            waitDialog.setCancelable(false);
        }
        if (!waitDialog.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(waitDialog, "AnonymousAttendConference").commit();
            L.i(TAG, "show wait dialog");

        }

    }

    private void updateJoinEnabled(Boolean enable) throws Throwable {
        joinButton.setEnabled(enable);
    }

    /**
     * Visibility follows the meeting number text alone.
     */
    private void updateClearServerVisibility(CharSequence charSequence) throws Throwable {
        if (charSequence.toString().length() > 0) {
            clearServerButton.setVisibility(View.VISIBLE);
        } else {
            clearServerButton.setVisibility(View.GONE);
        }
    }

    /**
     * On focus change, the icon shows only when the field is focused and its trimmed text is
     * non-empty.
     */
    private void onMeetingFocusChange(View view, boolean isFocus) {

        clearServerButton.setVisibility(isFocus && meetingNumberEdit.getText().toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Null emissions are skipped; the icon needs both non-blank text and focus.
     */
    private void updateClearNameVisibility(CharSequence charSequence) throws Throwable {
        if (charSequence != null) {
            clearNameButton.setVisibility(charSequence.toString().trim().length() > 0 && nameEdit.isFocused() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Disposes the title-touch subscription, so no further unlock gestures are handled until the
     * next onResume; without a prior unlock the click goes to onConferenceBlocked(false) instead
     * of logging in.
     */
    private void onJoinClick(Unit unit) throws Throwable {
        if (resumeSubscription != null && !resumeSubscription.isDisposed()) {
            resumeSubscription.dispose();
        }
        L.i(TAG, "permission grant, go ConfirmPhoneActivity or meeting");
        if (readyToJoin) {
            performAnonymousLogin();
            hideSoftKeyboard();
        } else {
            onConferenceBlocked(false);
        }
    }

    /**
     * Runs from joinRunnable after a successful server-config reply: it starts push through the
     * service and opens MainActivity. A meeting number turns novice guidance off, while having no
     * meeting number and no stored login mode marks a first login and turns guidance on.
     */
    private void loginAndJoin() {
        dismissWaitingDialog();
        try {
            VulturePreferences prefs = new VulturePreferences(this);

            getAIDLService().anonymousStartPush();

            if (!TextUtils.isEmpty(meetingNumber)) {
                prefs.setNoviceGuidance(false);
                openMainActivity();
            } else {
                if (TextUtils.isEmpty(prefs.getValue("loginMode"))) {
                    firstLogin = true;
                    prefs.setNoviceGuidance(true);
                    prefs.saveValue("loginMode", "AnonymousLoginMeeting");
                }
                openMainActivity();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * buffer(10 s, 3) emits a list when three events arrive or when ten seconds pass, whichever
     * comes first; only full lists count, so two touches followed by the timeout produce a list of
     * two that is dropped.
     */
    private static boolean hasThreeEntries(List list) throws Throwable {
        return list.size() == 3;
    }

    /**
     * String.valueOf turns a null message into "null", so the contains checks never throw.
     * Certificate-path failures get a tip dialog that does not log out, SOCKS authentication
     * failures get a proxy error, and anything else gets the generic failure.
     */
    public void showLoginException(Exception exception) {
        String message = String.valueOf(exception.getMessage());
        if (message.contains("ExtCertPathValidatorException")) {
            L.i(TAG, "Certificate not valid until");


            String title = getResources().getString(R.string.secrity_warning);
            String context = getResources().getString(R.string.could_not_validate_certificate);
            String ok = getString(R.string.sure);

            MessageDialog
                    .showTipDialog(getSupportFragmentManager(), title, context, ok, null,
                            "ExtCertPathValidatorException");
        } else if (message.contains("SOCKS : authentication failed")) {
            String agentError = getString(R.string.socket_agent);
            showLoginErrorDialog(agentError + " " + getString(R.string.sock_error_user_password));
        } else {
            L.w(message);
            showLoginErrorDialog(
                    getString(R.string.http_connect_failure_exception));
        }
    }

    /**
     * Maps specific error codes to their own message resources; 2001, 2004 and 4104 share one, and
     * any other code falls back to the generic connect-failure text. Every branch ends in
     * showLoginErrorDialog, so the user is logged out and the screen finishes.
     */
    public void showRestError(RestMessage restMessage) {

        int errorCode = restMessage.getErrorCode();
        if (errorCode == 2001
                || errorCode == 2004
                || errorCode == 4104) {
            showLoginErrorDialog(getResources().getString(
                    R.string.login_failure_accound_pwd_no_match));
        } else if (errorCode == 2037) {
            showLoginErrorDialog(getString(R.string.invalid_activation_code));
        } else if (errorCode == 2040) {
            showLoginErrorDialog(getString(R.string.jalrovik_custom_password_invalid));
        } else if (errorCode == 10300) {
            showLoginErrorDialog(getString(R.string.text_user_not_exist));
        } else if (errorCode == 10501) {
            showLoginErrorDialog(getString(R.string.tip_wechat_has_bound));
        } else if (errorCode == 4103) {
            showLoginErrorDialog(getResources().getString(
                    R.string.login_failure_4103));
        } else {
            showLoginErrorDialog(getString(R.string.http_connect_failure_exception));
        }
    }


    /**
     * Only a visible dialog is dismissed; dismissAllowingStateLoss lets this run even after
     * onSaveInstanceState, for instance when a reply arrives while the activity is stopping.
     */
    public void dismissWaitDialog() {
        L.i(TAG, "dismiss wait dialog");
        if ((waitDialog != null) && waitDialog.isVisible()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Copies every launch parameter from the current intent into fields and views; onNewIntent
     * must call setIntent before this so the newest extras are read.
     */
    public void loadIntentExtras() {

        callReplace = getIntent().getBooleanExtra("callReplace", false);

        meetingNumber = getIntent().getStringExtra("roomNumber");
        // A non-empty roomNumber marks a schema call, which lets makeCall skip the unlock gesture.
        isSchemaCall = !TextUtils.isEmpty(meetingNumber);
        roomPassword = getIntent().getStringExtra("roomPwd");
        roomName = getIntent().getStringExtra("virtualConferenceName");
        username = getIntent().getStringExtra("username");
        userPassword = getIntent().getStringExtra("userpwd");
        loginToken = getIntent().getStringExtra("loginToken");
        loginPath = getIntent().getStringExtra("loginPath");
        mcuDetectFlag = getIntent().getStringExtra("withMcuDetect");
        loginType = getIntent().getStringExtra("loginType");
        if (TextUtils.isEmpty(roomName)) {
            String nameStr = visitorPrefs.getVisitorName();
            if (TextUtils.isEmpty(nameStr)) {
                roomName = Build.BRAND + Build.MODEL;
            } else {
                roomName = nameStr;
            }
        }

        autoVideoMute = getIntent().getStringExtra("autoVideoMute");
        autoAudioMute = getIntent().getStringExtra("autoAudioMute");
        anonymousCall = getIntent().getBooleanExtra("anonymousCall", false);
        uid = getIntent().getStringExtra("uid");

        scheduleMeetingId = getIntent().getStringExtra("scheduleMeetingId");
        L.i(TAG, "onViewAndServiceReady: roomAuoVideoMute:" + autoVideoMute + ":roomAutoAudioMute:" + autoAudioMute);
        // nameEdit always receives roomName, replacing the saved name initData put there.
        if (StringUtils2.isNotEmpty(meetingNumber)) {//自动组装meetingNumber
            meetingNumberEdit.setText(meetingNumber);
        }
        if (nameEdit != null)
            nameEdit.setText(roomName);
        // Boolean.parseBoolean returns true only for "true" in any case, so a value such as "1"
        // unchecks the switch, while a missing extra leaves it as it was.
        if (autoVideoMute != null) {
            boolean isVideoMute = Boolean.parseBoolean(autoVideoMute);

            if (videoMuteSwitch != null) {
                videoMuteSwitch.setChecked(isVideoMute);
            }
        }
        if (autoAudioMute != null) {

            boolean isAudioMute = Boolean.parseBoolean(autoAudioMute);

            if (audioMuteSwitch != null) {
                audioMuteSwitch.setChecked(isAudioMute);
            }
        }
        // A missing or empty extra leaves quitOnCallFinish at its previous value.
        String tmp = getIntent().getStringExtra("quitWhenCallFinish");

        if (!TextUtils.isEmpty(tmp)) {
            try {
                quitOnCallFinish = Boolean.parseBoolean(tmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openGuideAfterRegister(String cmrNumber) {
        // Opens the post-registration guide and passes the given number under "m_cmr_number".
        Intent intent = new Intent(AnonymousAttendConferenceActivity.this, GuideAfterRegisterActivity.class);
        intent.putExtra("m_cmr_number", cmrNumber);
        startActivity(intent);
    }

    /**
     * Picks one login route from the loaded extras: an account token login when loginType is
     * "login"; otherwise, only when a room name and meeting number both exist, a meeting token
     * login, a credential login, or a display-name login with the room password. With none of
     * these, nothing is sent and no dialog appears.
     */
    public void startLogin() {
        if (!TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(loginPath) && !TextUtils.isEmpty(loginType) && "login".equals(loginType)) {
            L.i(TAG, "do token login");
            // This local loginPrefs shadows the field, so the token branch reads CPU info from a
            // fresh preferences object.
            VulturePreferences loginPrefs = new VulturePreferences(this);
            OauthLoginParams params = new OauthLoginParams(
                    loginToken,
                    "",
                    "",
                    CommonUtils.getSerialNumber(this),
                    "",
                    RemoteType.SOFT.getValue(),
                    "",
                    loginPrefs.getCpuName(),
                    loginPrefs.getCpuCoreCount(),
                    loginPrefs.getCpuFrequency(),
                    null, "103.2.25", "", "com.valvirex.android.ccbbank", "");
            try {
                showWaitDialog();
                getAIDLService().schemaTokenLogin(loginPath, params, Boolean.parseBoolean(mcuDetectFlag), loginType);
            } catch (RemoteException e) {
                // A RemoteException closes the dialog again so the user is not left waiting.
                e.printStackTrace();
                dismissWaitDialog();
            }
        } else if (!TextUtils.isEmpty(roomName)
                && !TextUtils.isEmpty(meetingNumber)) {
            L.i(TAG, "anonymousLogin:roomName" + roomName + "   confNumber:" + meetingNumber);
            try {
                showWaitDialog();
                if (!TextUtils.isEmpty(loginToken) && !TextUtils.isEmpty(loginPath)) {
                    L.i(TAG, "schema token login, withMcuDetect: " + mcuDetectFlag);
                    OauthLoginParams params = new OauthLoginParams(
                            loginToken,
                            "",
                            "",
                            CommonUtils.getSerialNumber(this),
                            "",
                            RemoteType.SOFT.getValue(),
                            "",
                            loginPrefs.getCpuName(),
                            loginPrefs.getCpuCoreCount(),
                            loginPrefs.getCpuFrequency(),
                            null, "103.2.25", "", "com.valvirex.android.ccbbank", "");
                    // Same token parameters as above, but sent with the type "meeting".
                    getAIDLService().schemaTokenLogin(loginPath, params, Boolean.parseBoolean(mcuDetectFlag), "meeting");
                } else if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(userPassword)) {
                    L.i(TAG, "anonymous login with user name and pwd do net test and then make call");
                    getAIDLService().anonymousLogin(
                            new LoginParams(username, userPassword, loginPrefs.getCpuFrequency(), loginPrefs.getCpuCoreCount(), loginPrefs.getCpuName(), CommonUtils.getSerialNumber(this), 1), true);
                } else {
                    getAIDLService().anonymousLogin(new LoginParams(
                            roomName, roomPassword, loginPrefs.getCpuFrequency(), loginPrefs.getCpuCoreCount(), loginPrefs.getCpuName(), CommonUtils.getSerialNumber(this), 1), false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                dismissWaitDialog();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only two ids are handled; the switches and edit fields also register this listener but
        // match no case.
        switch (v.getId()) {
            case R.id.iv_clear:
                meetingNumberEdit.setText("");
                break;
            case R.id.tv_login_regist:
                Intent i = new Intent(this, VerificationLoginActivity.class);
                startActivity(i);
                break;

        }
    }

    /**
     * Paints the status bar white, and on API 23 and above switches its icons to dark for
     * contrast. initView runs before the preference objects exist, and initData runs last because
     * it reads visitorPrefs and fills the views.
     */
    @RequiresApi(api = 21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i(TAG, "onCreate================ " + getIntent().getData());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            // Update the top status bar to be appropriate for a light
            // background
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.jalrovik_activity_anonymous_conference);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            hideInputMethod();
            finish();
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        messagesPaused = false;

        initView();

        loginPrefs = new VulturePreferences(this);
        visitorPrefs = new VisitorInfoPreferences(this);

        handler = new Handler();

        initData();
    }

    @Override
    protected void onDestroy() {
        // AppManager is cleared in every case; login data is deleted only when this screen was
        // used to join, through the unlock gesture or a schema call.
        AppManager.getInstance().clear();
        if ((readyToJoin || isSchemaCall)) {
            // clear db table
            databaseAccessor.deleteLoginData();
            AppManager.getInstance().clear();
        }

        L.i(TAG, "anonymous attend conference activity destroy");


        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent and loadIntentExtras see the new extras instead of those from
        // the original launch.
        setIntent(intent);
        L.i(TAG, "onNewIntent================ " + (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        messagesPaused = false;
        if (getIntent() == null || (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            return;
        }

        // callReplace still holds the value loaded from the previous intent here, because
        // loadIntentExtras refreshes it only after this check.
        if (isTryingCall && !callReplace) {
            L.i(TAG, "ignore new call because the old one is trying");
            return;
        }

        loadIntentExtras();
        // Unlike the onCreate path, which waits for onViewAndServiceReady, a new intent starts the
        // login right away.
        startLogin();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops watching title touches while the screen is not in front; onResume subscribes
        // again.
        if (resumeSubscription != null && !resumeSubscription.isDisposed()) {
            resumeSubscription.dispose();
        }
        L.i(TAG, "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        messagesPaused = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 连续点击标题栏三次  加入会议
        resumeSubscription = RxView.touches(titleView)
                .buffer(10, TimeUnit.SECONDS, 3).filter(list -> hasThreeEntries(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onJoinTapped(list));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.i(TAG, "anonymous attend conference activity onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (meetingNumberEdit != null) {
            // Re-reads meetingNumber from the field on every start, so it matches what the user
            // sees.
            meetingNumber = meetingNumberEdit.getText().toString().trim();
        }
    }

    @Override
    protected void onStop() {

        // Leaving the screen after a join attempt deletes stored login data and clears
        // isTryingCall, so later intents and service callbacks are no longer ignored.
        if ((readyToJoin || isSchemaCall)) {
            // clear data
            databaseAccessor.deleteLoginData();
            isTryingCall = false;
        }
        super.onStop();
        L.i(TAG, "onStop");
    }

    @Override
    protected void onViewAndServiceReady(api.ServiceAidl aidlService) {
        L.i(TAG, "onViewAndServiceReady: " + aidlService + ", isTryCalling: " + isTryingCall + ", isSchemaCall: " +
                isSchemaCall);
        // Kept for resetAfterDisconnect, which can run later without asking for the service again.
        this.aidlService = aidlService;

        // A call started by hand is not restarted when the service reconnects, but a schema call
        // continues even while a call is being tried.
        if (isTryingCall && !isSchemaCall) {
            L.i(TAG, "ignore: " + isTryingCall + " isSchemaCall: " + isSchemaCall);
            return;
        }

        try {
            // Requests the server configuration before startLogin sends the login built from the
            // extras that initData loaded.
            aidlService.serverConfigLoginBefore();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        startLogin();


    }
}
