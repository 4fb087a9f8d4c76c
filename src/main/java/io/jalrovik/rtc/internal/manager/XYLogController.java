/*
 * Sets up SDK and java.util.logging output and uploads feedback logs. init reads the log file
 * count, level and debug mode from the settings held by SdkManager, so it runs after
 * SdkManager.init has stored them. It then loads logging configuration from an app raw resource.
 * sendFeedback fills SDK feedback forms with device and login details and starts zipping and
 * uploading recent logs to a URL built from the server config.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.log.L;
import android.log.LogFormData;
import android.log.LogSettings;
import android.log.SdkLogImpl;
import android.log.upload.UploadLogUtil;
import android.os.Build;

import app.api.ApiUrlBuilder;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.ServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * log initialization
 * send feedback log
 */

public class XYLogController {

    private static final String TAG = "XYLogManager";
    private static final XYLogController INSTANCE = new XYLogController();

    public static XYLogController getInstance() {
        return INSTANCE;
    }

    private final Logger logger = Logger.getLogger(TAG);

    private XYLogController() {
    }

    public void init(Context context) {
        Settings sdkConfig = SdkManager.getInstance().getSdkConfig();
        // File path initialization
        LogSettings.init(context);

        // Log initialization
        SdkLogImpl sdkLog = new SdkLogImpl();
        // Passed to initSdkLog as a string together with the configured level and file count; the
        // last argument is false.
        String fileSize = "1.0";
        int fileCount = sdkConfig.getLogFileNum(); // Log file quantity
        sdkLog.initSdkLog(fileSize, sdkConfig.getLogLevel(), fileCount, false);

        // SDK log
        L.setLogImpl(sdkLog, sdkConfig.isDebugMode());
        // Java Log
        int logRawId = context.getResources().getIdentifier("logging", "raw", context.getPackageName());
        // The resource is looked up by the name logging at runtime; getIdentifier returns 0 when
        // it is absent, and openRawResource then throws Resources.NotFoundException, which the
        // IOException handlers below do not catch.
        InputStream logIs = context.getResources().openRawResource(logRawId);
        try {
            LogManager.getLogManager().readConfiguration(logIs);
            logger.info("init logger configuration success");
        } catch (final IOException e) {
            logger.info("init logger configuration fail");
        } finally {
            // Runs whether reading the configuration succeeded or failed, so the stream is closed
            // on both paths.
            try {
                logIs.close();
            } catch (final IOException e) {
                logger.info("Can't close inputStream used to read logging configuration");
            }
        }
    }

    // feedback log
    public void sendFeedback(LogFormData logFormData) {
        // A null form is logged and nothing is uploaded.
        if (logFormData == null) {
            logger.info("sendFeedBack logFormData is null");
            return;
        }
        // Fill in device and user info for SDK feedback
        if ("AndroidSDK".equals(logFormData.getDeviceType())) {
            // Only forms whose device type is AndroidSDK are enriched; others are uploaded as
            // given. Comments get a fixed prefix, and the serial number is the device URI set
            // after login.
            logFormData.setDataType("userSubmit");
            logFormData.setCrashType("UI");
            logFormData.setCrashTime(System.currentTimeMillis());
            logFormData.setComments("AndroidSDK_feedback_".concat(logFormData.getComments()));
            logFormData.setSn(DeviceInfoManager.getInstance().getDeviceUri());
            logFormData.setSoftwareVersion("1.0");
            logFormData.setOsVersion(android.os.Build.VERSION.RELEASE);
            logFormData.setDeviceDisplayName(android.os.Build.MODEL);

            LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();
            // Without a login response the device display name stays the device model; with one it
            // is replaced by the login device name, and user and device ids, names, phone and
            // account are filled in.
            if (loginResponse != null) {
                logFormData.setUserId(String.valueOf(loginResponse.getUserProfile().getId()));
                logFormData.setDeviceId(String.valueOf(loginResponse.getUserDevice().getId()));
                logFormData.setDeviceDisplayName(loginResponse.getUserDevice().getDisplayName());
                logFormData.setUserDisplayName(loginResponse.getUserProfile().getDisplayName());
                logFormData.setNumber(loginResponse.getUserProfile().getCellPhone());
                logFormData.setAccount(loginResponse.getIndentity());
            }
        }

        ServerConfig serverConfig = UserManager.getInstance().getServerConfig();
        // Without a server config, a null server URL is passed to buildStandardLog.
        String sevrerUrl = serverConfig != null ? serverConfig.getLogServer() : null;
        String url = ApiUrlBuilder.buildStandardLog(sevrerUrl);
        // Uses the form's upload type and starts zipping the latest logs for upload to the built
        // URL.
        new UploadLogUtil(url, logFormData.getUploadType(), null)
                .startZipLastLogs(logFormData);
    }
}
