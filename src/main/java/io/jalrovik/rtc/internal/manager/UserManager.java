/*
 * Drives the login sequence and keeps the resulting login data. It registers itself with the
 * shared message observer when created, and onMessage routes each reply by its arg1 (which API)
 * and its what (success or error). A successful login stores the LoginResponse and requests the
 * server config. Server config success optionally starts connection tests, then requests the user
 * config. User config success dispatches ON_API_LOGIN_SUCCESS and sets loggedIn. Each step reads
 * state stored by the one before it, so the replies must arrive in that order; an error at any
 * step clears the stored state.
 */
package io.jalrovik.rtc.internal.manager;

import android.os.Message;
import android.text.TextUtils;

import app.api.ApiUrlBuilder;

import io.jalrovik.rtc.internal.event.EventRouter;
import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.ServerConfig;
import io.jalrovik.rtc.internal.http.model.UserConfig;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.MessageObserver;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.utils.GsonUtils;
import io.jalrovik.rtc.model.meeting.DebugConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class UserManager extends EventRouter implements MessageObserver.MessageListener {

    private static final String TAG="XYUserManager";

    private static final UserManager INSTANCE=new UserManager();
    /**
     * Public, static and volatile so any thread can read it. It is set by notifyLoginSuccess and
     * setLoginConfig, and cleared by clearLoginState and markLoggedOut.
     */
    public  static volatile boolean loggedIn=false;

    private final Logger logger=Logger.getLogger(TAG);
    private LoginResponse loginResponse;

    private ServerConfig serverConfig;

    private UserConfig userConfig;

    private DebugConfig debugConfig;
    
    /**
     * The single eager instance is registered as soon as the class loads, so it sees every message
     * dispatched through the shared observer.
     */
    private UserManager(){
        SharedMessageObserver.getInstance().addListener(this);
    }
    @Override
    protected void processMessage(Message msg) {
    }

    private void onUserConfigMessage(Message message){
        if(message.what == Event.ON_API_SUCCESS.getValue()){
            userConfig = GsonUtils.fromJson(message.obj.toString(),UserConfig.class);
            notifyLoginSuccess();
        }else if(message.what == Event.ON_API_ERROR.getValue()){
            // A user-config failure calls logout, which also tells ApiManager, not just
            // clearLoginState.
            logout();
        }
    }

    public static UserManager getInstance(){
        return INSTANCE;
    }

    private void notifyLoginSuccess(){
        Message msg = Message.obtain();
        msg.what = Event.ON_API_LOGIN_SUCCESS.getValue();
        SharedMessageObserver.getInstance().dispatch(msg);
        loggedIn =true;
    }

    /**
     * Resets the flag and all three cached responses before announcing ON_API_LOG_OUT_SUCCESS, so
     * a listener reacting to that message finds them null. debugConfig is kept.
     */
    private void clearLoginState(){
        loggedIn =false;
        loginResponse = null;
        serverConfig = null;
        userConfig = null;
        Message msg = Message.obtain();
        msg.what = Event.ON_API_LOG_OUT_SUCCESS.getValue();
        SharedMessageObserver.getInstance().dispatch(msg);
    }

    private void onLoginMessage(Message message){
        if(message.what == Event.ON_API_SUCCESS.getValue()){
            // The payload is cast to String here, whereas the other handlers call toString().
            loginResponse = GsonUtils.fromJson((String) message.obj,LoginResponse.class);
            ApiManager.getInstance().getServerConfig(loginResponse.getSecurityKey());
        }else if(message.what == Event.ON_API_ERROR.getValue()){
            // A login failure only clears local state; it does not call ApiManager.logout.
            clearLoginState();
        }
    }

    private void onServerConfigMessage(Message message){
        if(message.what == Event.ON_API_SUCCESS.getValue()){
            serverConfig = GsonUtils.fromJson(message.obj.toString(),ServerConfig.class);
            Map<String,Object> retMap = new HashMap();
            // The same JSON body is parsed a second time into a generic map, so keys that
            // ServerConfig does not model stay reachable through setServerConfigMap.
            retMap = GsonUtils.fromJson(message.obj.toString(),retMap.getClass());
            serverConfig.setServerConfigMap(retMap);
            // When the SDK source flag is set, the sequence ends here: no connection tests, no
            // user-config request, and therefore no ON_API_LOGIN_SUCCESS from this path.
            if(SdkManager.getInstance().getSdkConfig().isSourceFlag()){
                return;
            }else{
                ArrayList<ServerConfig.ConnectionTest> connectionTest = serverConfig.getConnectionTest();
                if(connectionTest != null && !connectionTest.isEmpty()){
                    ApiManager.getInstance().testConnections(connectionTest);
                }
            }
            // Uses the loginResponse saved by onLoginMessage, so this relies on the login reply
            // having been handled first.
            ApiManager.getInstance().getUserConfig(loginResponse.getSecurityKey(),loginResponse.getUserProfile().getId());
        }else if(message.what == Event.ON_API_ERROR.getValue()){
            logout();
        }
    }

    public void login(String appId, String uid,String name, String token, String mobile) {

        if(TextUtils.isEmpty(uid) || TextUtils.isEmpty(name) || TextUtils.isEmpty(token)){
            throw new IllegalArgumentException("uid & name & token can not be null!");
        }
        logger.info("login: uid=" + uid + ",name=" + name + ",token=***");
        // Combined with the emptiness check above, uid must be 1 to 50 characters from digits,
        // letters, '_' or '-'. For example, "user_01" passes and "a b" throws.
        if (!Pattern.matches("^[0-9a-zA-Z_-]{0,50}$", uid)) {
            throw new IllegalArgumentException("the uid must have between 0 and 50 characters and contain following: 0~9, a~Z, A~Z, - or _");
        }
        ApiManager.getInstance().loginWithToken(appId, uid, name, token, "+86");
    }

    /**
     * 通过账户密码登录
     */
    public void loginWithToken(String appId, String account, String password){
        ApiManager.getInstance().loginByAccount(appId, account,password);
    }

    public void logout(){
        ApiManager.getInstance().logout();
        clearLoginState();
    }

    public void setDebugConfig(DebugConfig config){
        this.debugConfig = config;
    }

    public void setLoginConfig(LoginResponse response,ServerConfig config){
        this.loginResponse = response;
        this.serverConfig = config;
        ApiUrlBuilder.setSecurityKey(this.loginResponse.getSecurityKey());
        // The session id is only pushed when a user profile is present; the security key is pushed
        // unconditionally.
        if(this.loginResponse != null && this.loginResponse.getUserProfile() != null){
            ApiUrlBuilder.setSessionId(this.loginResponse.getUserProfile().getId());
        }
        loggedIn =true;
    }

    public void markLoggedOut() {
        // Only clears the flag; the cached login response and configs stay in place.
        loggedIn = false;
    }

    @Override
    public void onMessage(Message message) {
        // Three independent checks on arg1; the handler picked then branches on what.
        if(message.arg1 == Event.API_LOGIN.getValue()){
            onLoginMessage(message);
        }
        if(message.arg1 == Event.API_GET_SRVCFG.getValue()){
            onServerConfigMessage(message);
        }
        if(message.arg1 == Event.API_GET_USRCFG.getValue()){
            onUserConfigMessage(message);
        }
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

}
