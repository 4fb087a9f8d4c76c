/*
 * Eagerly created singleton that implements ISdkLog by masking credentials in each message and
 * forwarding it to the native call layer through CallSdkJni. log runs a fixed chain of regex
 * replacements, each on the output of the previous one. They overwrite the values of securityKey,
 * sign, account, the various password and pwd keys, and the SOCKS proxy user name and password
 * with six asterisks, in plain JSON, escaped JSON and URL query forms. The masked text is sent as
 * "level,text" under the "uilog" command, and initSdkLog sends its parameters under "initSDK".
 */
package com.valvirex.android.utils;

import android.log.ISdkLog;
import android.log.LogLevel;

import vulture.module.call.sdk.CallSdkJni;

public class SdkLogImpl implements ISdkLog {

    private static SdkLogImpl instance = new SdkLogImpl();

    private SdkLogImpl() {
    }

    public static SdkLogImpl getInstance() {
        return instance;
    }

    /**
     * 初始化 sdk log
     */
    public void initSdkLog(String appVersion) {
        String params = getInitSdkLogParams(appVersion);
        CallSdkJni.invokeSdk("initSDK",params);
    }

    @Override
    public void log(LogLevel logLevel, String s) {
        // Empty messages are dropped before any masking or native call; a null message throws
        // here.
        if (s.isEmpty()) {
            return ;
        }
        //securityKey 在JSON中的值
        String s1 = s.replaceAll("\"securityKey\"\\s*:\\s*\"[^\"]*\"", "\"securityKey\":\"******\"");
        //securityKey 在转义后的JSON中的值
        s1 = s1.replaceAll("\\\\\"securityKey\\\\\":\\\\\".*?\\\\\"", "\\\\\"securityKey\\\\\":\\\\\"******\\\\\"");
        //securityKey 在url中的值
        s1 = s1.replaceAll("securityKey=.{" + betweenSkAndSign(s) + "}", "securityKey=******");
        //sign 在url中的值
        s1 = s1.replaceAll("sign=.{44}", "sign=******");
        //account
        s1 = s1.replaceAll("\"account\":\".*?\"", "\"account\":\"******\"");
        //password
        s1 = s1.replaceAll("(\"password\"|password)[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':])", "\"password\":\"******\"");
        //hostPassword
        s1 = s1.replaceAll("(\"(hostPassword|hostpassword)\"|(hostPassword|hostpassword))[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':])", "\"hostPassword\":\"******\"");
        //hostPwd
        s1 = s1.replaceAll("(\"(hostPwd|hostpwd)\"|(hostPwd|hostpwd))[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':])", "\"hostPwd\":\"******\"");
        //roompwd
        s1 = s1.replaceAll("(\"(roompwd|roomPwd)\"|(roompwd|roomPwd))[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':]|null)", "\"roompwd\":\"******\"");
        //roompassword
        s1 = s1.replaceAll("(\"(roompassword|roomPassword)\"|(roompassword|roomPassword))[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':])", "\"roompassword\":\"******\"");
        //conferenceControlPassword
        s1 = s1.replaceAll("(\"(conferenceControlPassword|conferenceControlpassword)\"|(conferenceControlPassword|conferenceControlpassword))[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':])", "\"conferenceControlPassword\":\"******\"");
        //meetingPassword
        s1 = s1.replaceAll("(\"(meetingPassword|meetingpassword|meetingPwd)\"|(meetingPassword|meetingpassword|meetingPwd))[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':])", "\"meetingPassword\":\"******\"");
        //meetingControlPassword
        s1 = s1.replaceAll("(\"(meetingControlPassword|meetingControlpassword)\"|(meetingControlPassword|meetingControlpassword))[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':])", "\"meetingControlPassword\":\"******\"");
        //SocksProxyUserName
        s1 = s1.replaceAll("\"SocksProxyUserName\":\".*?\"", "\"SocksProxyUserName\":\"******\"");
        //pwd
        s1 = s1.replaceAll("(\"pwd\"|pwd)[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':])", "\"pwd\":\"******\"");
        //SocksProxyPassword
        s1 = s1.replaceAll("(SocksProxyPassword|\"(SocksProxyPassword|SocksProxypassword)\"|(SocksProxyPassword|SocksProxypassword))[=:](\"[^\"]*\"|null|\"\"|[':][^']*[':])", "\"SocksProxyPassword\":\"******\"");
        //SocksProxyPassword
        s1 = s1.replaceAll("SocksProxyPassword|\"SocksProxyPassword\"\\s*:\\s*\"[^\"]*\"", "\"SocksProxyPassword\":\"******\"");

        // The numeric level and the masked text are joined with a comma into one string for the
        // native side.
        CallSdkJni.invokeSdk("uilog", logLevel.getValue() + "," + s1);
    }

    // url 中 securityKey 值的长度
    private int betweenSkAndSign (String s) {
        // Measures the securityKey value in the original message, so the URL pattern replaces
        // exactly that many characters. In "?securityKey=ABCD&sign=...", i lands on the '=' and e
        // on 'D', giving 4. Without both markers, or when "&sign=" is not found after the key, it
        // falls back to 43.
        if (s.contains("&sign=") && (s.contains("&securityKey=") || s.contains("?securityKey="))) {
            int i = s.indexOf("securityKey=") + 11;
            int e = s.indexOf("&sign=", i) - 1;
            return  e >= i ? e - i : 43;
        }
       return 43;
    }

    /**
     * 生成初始化SDK的参数
     */
    private String getInitSdkLogParams(String appVersion) {
        return null;
    }
}
