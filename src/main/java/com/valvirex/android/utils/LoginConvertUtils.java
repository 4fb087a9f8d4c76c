/*
 * Copies login data from the app's own models into the io.jalrovik.rtc model classes, field by
 * field through getters and setters. convertServerConfig maps a NetServerConfig to a ServerConfig.
 * covertLoginResponse maps the REST LoginResponse, plus its nested user profile and device, into
 * new UserProfile and UserDevice objects.
 */
package com.valvirex.android.utils;

import android.log.L;

import com.jalrovik.net.bean.NetServerConfig;

import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.ServerConfig;
import io.jalrovik.rtc.internal.http.model.UserDevice;
import io.jalrovik.rtc.internal.http.model.UserProfile;

/**
 * hub 登录信息 与 xyMeeting登录模型 转换
 *
 */
public class LoginConvertUtils {

    /**
     * Tag for the L.i messages logged when a nested profile or device is absent.
     */
    private static final String TAG = "LoginConvert";

    public static ServerConfig convertServerConfig(NetServerConfig serverConfigResponse) {
        ServerConfig serverConfig = new ServerConfig();
        // A null response still yields a new, unfilled ServerConfig, so callers get an object
        // rather than null.
        if (serverConfigResponse == null) {
            return serverConfig;
        }

        // Most fields map to setters of the same name, but the VOD broker value goes to
        // setVodBrokerHost. A field added to NetServerConfig needs its own line here, or it is not
        // carried over.
        serverConfig.setId(serverConfigResponse.getId());
        serverConfig.setServiceLine(serverConfigResponse.getServiceLine());
        serverConfig.setVodBrokerHost(serverConfigResponse.getVodBroker());
        serverConfig.setVodPub(serverConfigResponse.getVodPub());
        serverConfig.setVodUpload(serverConfigResponse.getVodUpload());
        serverConfig.setLogServer(serverConfigResponse.getLogServer());
        serverConfig.setAppDownload(serverConfigResponse.getAppDownload());
        serverConfig.setOfficialSite(serverConfigResponse.getOfficialSite());
        serverConfig.setBbs(serverConfigResponse.getBbs());
        serverConfig.setFaq(serverConfigResponse.getFaq());
        serverConfig.setNewFetaure(serverConfigResponse.getNewFetaure());
        serverConfig.setAccessServer(serverConfigResponse.getAccessServer());
        serverConfig.setIpeiban(serverConfigResponse.getIpeiban());
        serverConfig.setOpennemos(serverConfigResponse.getOpennemos());
        serverConfig.setImageUpload(serverConfigResponse.getImageUpload());
        serverConfig.setAlbumServerClearPrefix(serverConfigResponse.getAlbumServerClearPrefix());
        serverConfig.setNemoConfigPageUrl(serverConfigResponse.getNemoConfigPageUrl());
        serverConfig.setNemoConfigHelpPageUrl(serverConfigResponse.getNemoConfigHelpPageUrl());
        serverConfig.setFeaturenemo(serverConfigResponse.getFeaturenemo());
        serverConfig.setPstnOutNumbers(serverConfigResponse.getPstnOutNumbers());
        serverConfig.setLiveCustomerService(serverConfigResponse.getLiveCustomerService());
        serverConfig.setStunserver(serverConfigResponse.getStunserver());
        serverConfig.setCloudMeetingRoom(serverConfigResponse.getCloudMeetingRoom());
        serverConfig.setNemoNumberHelpUrl(serverConfigResponse.getNemoNumberHelpUrl());
        serverConfig.setTos(serverConfigResponse.getTos());
        serverConfig.setSharingServerUrl(serverConfigResponse.getSharingServerUrl());
        serverConfig.setLiveEntryUrl(serverConfigResponse.getLiveEntryUrl());
        serverConfig.setAppInviteMeetingUrl(serverConfigResponse.getAppInviteMeetingUrl());
        serverConfig.setAppShareCenterUrl(serverConfigResponse.getAppShareCenterUrl());
        serverConfig.setWebServerUrl(serverConfigResponse.getWebServerUrl());
        serverConfig.setConferenceControlUrl(serverConfigResponse.getConferenceControlUrl());
        serverConfig.setMeetingControlMemebersUrl(serverConfigResponse.getMeetingControlMemebersUrl());
        serverConfig.setMatrixApplicationServer(serverConfigResponse.getMatrixApplicationServer());
        serverConfig.setUserSignatureUrl(serverConfigResponse.getUserSignatureUrl());
        serverConfig.setWhiteBoard(serverConfigResponse.getWhiteBoard());
        serverConfig.setServerConfigMap(serverConfigResponse.getServerConfigMap());
        serverConfig.setImWebServerUrl(serverConfigResponse.getImWebServerUrl());
        serverConfig.setAppFeedbackUrl(serverConfigResponse.getAppFeedbackUrl());

        return serverConfig;
    }

    /**
     * loginResponse must be non-null, because the first getter call on it would throw
     * NullPointerException.
     */
    public static LoginResponse covertLoginResponse(com.valvirex.android.rest.model.LoginResponse loginResponse) {
        // Each call builds a new target, and only the fields listed below are carried over;
        // everything else keeps whatever a new LoginResponse starts with.
        LoginResponse login = new LoginResponse();
        // The top-level security key, identity, frame rates, resolutions, kick-out prompt and
        // server URL are copied unchanged.
        login.setSecurityKey(loginResponse.getSecurityKey());
        login.setUserInEnterprise(loginResponse.getUserInEnterprise());
        login.setFramerate(loginResponse.getFramerate());
        login.setIndentity(loginResponse.getIndentity());
        login.setRxFramerate(loginResponse.getRxFramerate());
        login.setResolution(loginResponse.getResolution());
        login.setKickedOutPrompt(loginResponse.getKickedOutPrompt());
        login.setRxResolution(loginResponse.getRxResolution());
        login.setServerUrl(loginResponse.getServerUrl());

        // The nested objects are always constructed but are attached only when the source has
        // them; otherwise an info line is logged and the login keeps what it started with.
        UserProfile userProfile = new UserProfile();
        if(loginResponse.getUserProfile() != null) {
            // The temp-user and validate flags come from boolean is-getters; the other seven
            // profile fields are copied as they are.
            userProfile.setId(loginResponse.getUserProfile().getId());
            userProfile.setProfilePicture(loginResponse.getUserProfile().getProfilePicture());
            userProfile.setCellPhone(loginResponse.getUserProfile().getCellPhone());
            userProfile.setDisplayName(loginResponse.getUserProfile().getDisplayName());
            userProfile.setEmail(loginResponse.getUserProfile().getEmail());
            userProfile.setTempUser(loginResponse.getUserProfile().isTempUser());
            userProfile.setUserFlag(loginResponse.getUserProfile().getUserFlag());
            userProfile.setEnterpriseId(loginResponse.getUserProfile().getEnterpriseId());
            userProfile.setValidate(loginResponse.getUserProfile().isValidate());
            login.setUserProfile(userProfile);
        }else{
            L.i(TAG,"covertLoginResponse response.getUserProfile is empty");
        }

        UserDevice device = new UserDevice();
        if(loginResponse.getUserDevice() != null){
            // The device carries its own security key, separate from the login-level one copied
            // above.
            device.setDeviceSN(loginResponse.getUserDevice().getDeviceSN());
            device.setDisplayName(loginResponse.getUserDevice().getDisplayName());
            device.setId(loginResponse.getUserDevice().getId());
            device.setSecurityKey(loginResponse.getUserDevice().getSecurityKey());
            device.setUserProfileID(loginResponse.getUserDevice().getUserProfileID());
            device.setAvatar(loginResponse.getUserDevice().getAvatar());
            device.setExpirationTime(loginResponse.getUserDevice().getExpirationTime());
            // The device number comes from getNemoNumber and is stored through setNumber.
            device.setNumber(loginResponse.getUserDevice().getNemoNumber());
            device.setType(loginResponse.getUserDevice().getType());
            // setUserDevice and setUserProfile run only after all fields are filled, so the login
            // never receives a half-filled nested object.
            login.setUserDevice(device);
        }else{
            L.i(TAG,"covertLoginResponse response.getUserDevice is empty");
        }

        // Returns a fresh LoginResponse; the source is only read through getters.
        return login;
    }

}
