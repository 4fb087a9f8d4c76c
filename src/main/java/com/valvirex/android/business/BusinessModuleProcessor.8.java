package com.valvirex.android.business;

import android.log.L;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.DpUtils;
import android.utils.ThreadedHandler;

import com.valvirex.android.manager.AccountManager;
import com.valvirex.android.manager.ContactManager;
import com.valvirex.android.manager.DeviceManager;
import com.valvirex.android.manager.LoginManager;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VerLoginParams;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.rest.model.oauth.WechatBindPhoneParams;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.sign.SignParams;
import com.jalrovik.net.bean.request.LoginParams;

import java.util.List;
import java.util.Map;
import stringutil.StringUtils2;

/**
 * Central dispatcher for business-layer messages, keyed by Message.what. Request codes go to the
 * account, login, contact, meeting and device manager singletons. Where a manager call accepts it,
 * mBusinessThread is passed along. Response and notification codes go to the matching handle or on
 * method, and some codes are relayed unchanged to the activity. Codes without a case are ignored.
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {

    /**
     * Business handler thread
     */
    private ThreadedHandler mBusinessThread;
    /**
     * Holds the parameters of the most recent password login. Only cases 10001 and 10150 assign
     * it, and they do so before the login call starts.
     */
    private LoginParams loginParams;
    /**
     * Business database accessor
     */
    private DatabaseAccessor mDBA;
    /**
     * Photo album upload management
     */
    private AlbumUploadManager mAlbumUploadManager;
    /**
     * Event reporting management
     */
    private EventReportManager eventReportManager;

    /**
     * The unchecked cast is the raw (Map) of message.obj in case 10151.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message message) {
        // These are resolved once per message, before the switch. They stay null when mDBA is null
        // or when the accessor has no login device or user. The reporting cases below skip their
        // report when either one is null.
        UserDevice userDevice = null;
        UserProfile userProfile = null;
        if (mDBA != null) {
            userDevice = mDBA.getLoginDevice();
            // Get current login user information
            userProfile = mDBA.getLoginUser();
        }

        // Every message is logged with its full toString, whatever its code.
        L.i("BMP", "BusinessModuleProcessor.handleMessage:" + message.toString());

        switch (message.what) {
            // Cases read Bundle values without checking whether the key exists. A missing long or
            // int reads as 0, a missing boolean as false unless a default is given, and a missing
            // string as null. Those values reach the managers as they are.
            case 1002:
                onBusinessNotification(message);
                break;
            // Order matters. The notification is stored first, then the badge is recounted, and
            // the socket message is handled last.
            case 1003:
                onRealNotification(message);
                updateBadge();
                handleWebSocketMsg(message);
                break;
            // The kick-out is handled before the badge is refreshed, so the count reflects the
            // post-kick state.
            case 1006:
                handleWebSocketKickedOut(message);
                updateBadge();
                break;
            case 1007:
                handleMustUpdate(message);
                break;
            case 1010:
                onMeetingWsConnect(message);
                break;
            case 2000:
                handleNetworkChange(message);
                break;
            case 3013:
                reportEvent(message);
                break;
            case 3027:
                eventReport(message);
                break;
            case 3032:
                onUploadFile(message);
                break;
            case 3034:
                onAudioDisabled(message);
                break;
            // Records the finished call locally, then asks the activity to refresh through 5017.
            case 3059: {
                L.i("RAA", "receive call record message in business module");
                Bundle data = message.getData();
                String remoteUri = data.getString("remoteUri");
                boolean isDialOut = data.getBoolean("isDialOut");
                boolean isAccepted = data.getBoolean("isAccepted");
                // Record type: 0 dialed out, 1 answered, 2 not answered
                if (isDialOut) {
                    ContactManager.getInstance().addCallRecord(remoteUri, 0);
                } else if (isAccepted) {
                    ContactManager.getInstance().addCallRecord(remoteUri, 1);
                } else {
                    ContactManager.getInstance().addCallRecord(remoteUri, 2);
                }
                // The refresh is sent only after addCallRecord has been called for all three
                // record types.
                Message refreshMessage = Message.obtain();
                refreshMessage.what = 5017;
                sendMessage2Activity(refreshMessage);
                break;
            }
            case 4021:
                handleCDRResult(message);
                break;
            // Like 4069, 4072, 4075, 4200 and 4602, the sync is handled before updateBadge, so the
            // badge counts the newly synced items.
            case 4040:
                handleSyncRecordingListResponse(message);
                updateBadge();
                break;
            case 4041:
                handleSyncNemoKeyEventsResponse(message);
                break;
            case 4044:
                handleSetFavorityResponse(message);
                break;
            case 4045:
                handleDeleteRecordFileResponse(message);
                break;
            case 4048:
                handleRenameFavoriteResponse(message);
                break;
            case 4050:
                handleGenVodPublicUrl(message);
                break;
            case 4051:
                handleRemoveVodPublicUrl(message);
                break;
            case 4052:
                handleRemoveMetadataResp(message);
                break;
            case 4053:
                handleUpdateFavoName(message);
                break;
            case 4057:
                handleSyncHomelessVodResponse(message);
                break;
            case 4059:
                handleDeleteHomelessVodFileResponse(message);
                break;
            case 4063:
                handleSyncContactResponse(message);
                break;
            case 4064:
                handleQueryUserResponse(message);
                break;
            case 4067:
                handleUpdateDisplayName(message);
                break;
            case 4068:
                handleUploadProfilePicture(message);
                break;
            case 4069:
                handleSyncContactRequestedResponse(message);
                updateBadge();
                break;
            case 4070:
                handleRemoveFriendResponse(message);
                break;
            case 4072:
                handleSyncInviteRequestedResponse(message);
                updateBadge();
                break;
            case 4074:
                handleSyncUserConfigResponse(message);
                break;
            case 4075:
                handleSyncNemoRequestedResponse(message);
                updateBadge();
                break;
            case 4076:
                handleUploadNemoAvatar(message);
                break;
            case 4080:
                handleLoginResponse(message);
                break;
            case 4087:
                handleSrvConfResponse(message);
                break;
            case 4089:
                handleAnonymousLoginResponse(message);
                break;
            case 4090:
                sendMessage2Activity(message);
                break;
            case 4091:
                onSocksProxyValidateCompleted(message);
                break;
            case 4092:
                anonymousStartPush();
                break;
            case 4095:
                handleWechatLoginResponse(message);
                break;
            case 4100:
                handleSyncDeviceListResponse(message);
                break;
            case 4102:
                handleUnBindDeviceResp(message);
                break;
            case 4105:
                handleNemoNameChangedResq(message);
                break;
            case 4106:
                handleUpdateUserDeviceConfig(message);
                break;
            case 4108:
                handleExitCircleResp(message);
                break;
            case 4109:
                handleAddNemoByNumberResp(message);
                break;
            case 4110:
                handleAgreeAddNemoReqResp(message);
                break;
            case 4111:
                handleAddOrBindNemoByCodeResp(message);
                break;
            case 4112:
                handleQueryNemoNumberResp(message);
                break;
            case 4120:
                handleNemoCircleLoaded(message);
                break;
            case 4122:
                handleAddCircleMember(message);
                break;
            case 4124:
                handleOptCircleMemberAuth(message);
                break;
            case 4200:
                handleSyncAlbumResponse(message);
                updateBadge();
                break;
            case 4201:
                sendMessage2Activity(message);
                break;
            case 4202:
                handleDeleteAlbumFromNemoResponse(message);
                break;
            case 4203:
                handleAlbumUploading(message);
                break;
            case 4211:
                handleSyncPromotionResponse(message);
                break;
            case 4220:
                handleOperationActivityResponse(message);
                break;
            case 4222:
                handleGetAdvertUrl(message);
                break;
            case 4520:
                handleSyncCmrListResponse(message);
                break;
            case 4523:
                handleQueryUserCmr(message);
                break;
            // Both 4600 and 4612 go through the same response handler.
            case 4600:
                hanleGetCallUrlInfoResp(message);
                break;
            case 4601:
                hanleCheckNumberPwd(message);
                break;
            case 4602:
                handleSyncCMRVodResponse(message);
                updateBadge();
                break;
            case 4603:
                handleDeleteCMRVodResponse(message);
                break;
            case 4611:
                handleCmrShareUrl(message);
                break;
            case 4612:
                hanleGetCallUrlInfoResp(message);
                break;
            case 4900:
                handleCommonResponse(message);
                break;
            case 4904:
                handleTmpKey(message);
                break;
            case 4906:
                sendMessage2Activity(message);
                break;
            case 5002:
                sendMessage2Activity(message);
                break;
            case 5003:
                sendMessage2Activity(message);
                break;
            case 5004:
                sendMessage2Activity(message);
                break;
            case 5010:
                handleQueryScheduledMeetings(message);
                break;
            case 5015:
                sendMessage2Activity(message);
                break;
            case 5016:
                handleCustomizationData(message);
                break;
            // Relays the payload under the same code 5026, with arg 200 and the original obj.
            case 5026:
                sendMessage(5026, 200, message.obj);
                break;
            case 5027:
                handlegetCopyLinkContent(message);
                break;
            case 5028:
                sendMessage2Activity(message);
                break;
            case 5035:
                handleCreateEnterpriseResponse(message);
                break;
            case 5040:
                handleGetNC20DeviceInfo(message);
                break;
            case 5043:
                handleBindNC20DeviceEnterprise(message);
                break;
            case 5055:
                handleGetEnterpriseMeetingInfo(message);
                break;
            case 5058:
                handleScheduledMeetings(message);
                break;
            case 5063:
                handleMeetingCharge(message);
                break;
            case 5070:
                handleSuperAdmin(message);
                break;
            case 5075:
                handlePriceTickets(message);
                break;
            case 5087:
                handlePresentAdmin(message);
                break;
            case 5092:
                handleNationalActive(message);
                break;
            case 5095:
                handleScanLogin(message);
                break;
            case 5098:
                handleConfirmOrCancelLogin(message);
                break;
            case 5104:
                handleSmsCodeLoginResponse(message);
                break;
            case 5106:
                handleRegistLoginResponse(message);
                break;
            // Face recognition is switched only when obj is a non-null numeric String. Any value
            // above zero enables it. For example, "1" enables it and "0" disables it. The
            // preference is saved before enableFaceRecognize runs. A non-String or non-numeric obj
            // changes nothing. A numeric string too large for an int makes Integer.valueOf throw,
            // and the catch swallows that, leaving both the preference and the recognizer as they
            // were.
            case 5107:
                try {
                    Object faceConfig = message.obj;
                    if (faceConfig != null && faceConfig instanceof String
                            && StringUtils2.isNumeric((String) faceConfig)) {
                        L.i("BMP", "(String) message.obj: " + (String) message.obj);
                        UserConfigPreferences.getInstance()
                                .setOpenOrCloseFace(Integer.valueOf((String) message.obj).intValue() > 0);
                        enableFaceRecognize(Integer.valueOf((String) message.obj).intValue() > 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5155:
                handleEpidemcGiveResponse(message);
                break;
            case 5158:
                handleMeetingCountResponse(message);
                break;
            case 5163:
                handleOverMeeting(message);
                break;
            case 5169:
                handlerQueryConfig(message);
                break;
            case 5172:
                handleMeetingHasPwd(message);
                break;
            case 5175:
                handleCheckMeeingPwd(message);
                break;
            case 5178:
                handleGetMeetingChatPermission(message);
                break;
            case 5181:
                handleMeetingControlIm(message);
                break;
            case 5183:
                handleAggreagationClient(message);
                break;
            case 5200:
                sendMessage2Activity(message);
                break;
            case 5201:
                sendMessage2Activity(message);
                break;
            case 5202:
                sendMessage2Activity(message);
                break;
            case 5203:
                sendMessage2Activity(message);
                break;
            case 5204:
                handleInviteIpc(message);
                break;
            case 5210:
                sendMessage2Activity(message);
                break;
            case 5211:
                handleMeetingHostOwnerResponse(message);
                break;
            case 5216:
                sendMessage2Activity(message);
                break;
            case 5217:
                sendMessage2Activity(message);
                break;
            case 5219:
                sendMessage2Activity(message);
                break;
            // Provisioning is sent only if readProvFromPref reports success.
            case 6001:
                if (readProvFromPref()) {
                    sendProvision();
                }
                break;
            // The params are kept in loginParams before the login starts. autoLogin defaults to
            // false when the key is missing.
            case 10001:
                loginParams = (LoginParams) message.obj;
                LoginManager.getInstance()
                        .login(mBusinessThread, message.getData().getBoolean("autoLogin", false),
                                (LoginParams) message.obj);
                break;
            // The badge is forced to 0 after logout instead of being recounted.
            case 10002:
                logout();
                updateBadge(0);
                break;
            case 10003:
                // Send activation code
                sendActivationCode(message);
                break;
            case 10004: {
                // Application register use
                RegisterParams registerParams = (RegisterParams) message.obj;
                AccountManager.getInstance().register(mBusinessThread, registerParams);
                break;
            }
            // ContactManager receives message.obj cast straight to String; a null obj reaches
            // queryContact as null.
            case 10005:
                ContactManager.getInstance().queryContact(mBusinessThread, (String) message.obj);
                break;
            case 10006:
                addFriend(message);
                break;
            // message.obj must be a Long.
            case 10007:
                ContactManager.getInstance().removeFriend((Long) message.obj);
                break;
            case 10008:
                agreeFriendReq(message);
                break;
            case 10009:
                updateUnitedMsgs2ToHasRead();
                updateBadge();
                break;
            case 10010: {
                long deviceId = message.getData().getLong("deviceId");
                String deviceSn = message.getData().getString("deviceSn");
                String deviceType = message.getData().getString("deviceType");
                AccountManager.getInstance().updateDevice(mBusinessThread, deviceId, deviceSn, deviceType);
                break;
            }
            // message.obj must be a non-null Long. Unboxing a null obj throws before deleteDevice
            // is reached.
            case 10011: {
                long deviceId = (Long) message.obj;
                AccountManager.getInstance().deleteDevice(mBusinessThread, deviceId);
                break;
            }
            case 10012:
                AccountManager.getInstance().updateDisplayName((String) message.obj);
                break;
            case 10013:
                changePassword(message);
                break;
            case 10014:
                AccountManager.getInstance().uploadProfilePicture((byte[]) message.obj);
                break;
            case 10015:
                updateUserKickedOutPrompt((String) message.obj);
                break;
            case 10017:
                checkVerificationCode(message);
                break;
            case 10018:
                clearNotifications();
                updateBadge();
                break;
            case 10019:
                sendAVCodeRestPWD(message);
                break;
            case 10020:
                changePasswordReset(message);
                break;
            // openToCircle defaults to false. nemoId and fileId read as 0 if absent.
            case 10021: {
                long fileId = message.getData().getLong("fileId");
                String displayName = message.getData().getString("displayName");
                boolean openToCircle = message.getData().getBoolean("openToCircle", false);
                long nemoId = message.getData().getLong("nemoId");
                MeetingManager.getInstance().genVodPublicUrl(mBusinessThread, nemoId, fileId, displayName, openToCircle);
                break;
            }
            // message.obj must be a Long.
            case 10023:
                markEventPlayed((Long) message.obj);
                break;
            case 10024:
                updateNemoCircle(message);
                break;
            case 10025: {
                long nemoId = message.getData().getLong("nemoId");
                long favoriteId = message.getData().getLong("favoriteId");
                long fileId = message.getData().getLong("fileId");
                long operatorId = message.getData().getLong("operatorId");
                MeetingManager.getInstance().deleteFavorite(nemoId, favoriteId, fileId, operatorId);
                break;
            }
            case 10026:
                addNemoCircleMember(message);
                break;
            case 10027:
                deleteNemoCircleMember(message);
                break;
            // Same call as 10030 except for the last argument: false here, true there.
            case 10028: {
                long vodFileId = message.getData().getLong("vodFileId");
                long favoriteId = message.getData().getLong("favoriteId");
                long operatorId = message.getData().getLong("operatorId");
                MeetingManager.getInstance().removeVodPublicUrl(favoriteId, vodFileId, operatorId, false);
                break;
            }
            case 10029: {
                long nemoId = message.getData().getLong("nemoId");
                String nemoName = message.getData().getString("nemoName");
                AccountManager.getInstance().changeNemoName(mBusinessThread, nemoId, nemoName);
                break;
            }
            // Same as 10028 but passes true as the final flag.
            case 10030: {
                long vodFileId = message.getData().getLong("vodFileId");
                long favoriteId = message.getData().getLong("favoriteId");
                long operatorId = message.getData().getLong("operatorId");
                MeetingManager.getInstance().removeVodPublicUrl(favoriteId, vodFileId, operatorId, true);
                break;
            }
            case 10031: {
                long metadataId = message.getData().getLong("metadataId");
                MeetingManager.getInstance().removeFavoriteMetadata(mBusinessThread, metadataId);
                break;
            }
            case 10032: {
                long fileId = message.getData().getLong("fileId");
                long nemoId = message.getData().getLong("nemoId");
                String displayName = message.getData().getString("displayName");
                MeetingManager.getInstance().renameFavorite(mBusinessThread, nemoId, fileId, displayName);
                break;
            }
            case 10033:
                AccountManager.getInstance().updateUserDeviceConfig((Config) message.obj);
                break;
            case 10034: {
                long deviceId = message.getData().getLong("deviceId");
                String deviceCode = message.getData().getString("deviceCode");
                String deviceSn = message.getData().getString("deviceSn");
                AccountManager.getInstance().unbindUserDevice(mBusinessThread, deviceId, deviceSn, deviceCode);
                break;
            }
            case 10035:
                inviteFriend(message);
                break;
            case 10036:
                ContactManager.getInstance().syncContacts(mBusinessThread);
                break;
            case 10037:
                agreeInviteFriend(message);
                break;
            case 10038:
                getServerConfig(message.getData().getBoolean("isFromLoginActivity", false),
                        message.getData().getBoolean("need_init_bmp", false));
                break;
            case 10039:
                sendFeedback((String) message.obj);
                break;
            // message.obj must be a Long. It is passed through as a Long without unboxing.
            case 10040: {
                Long nemoId = (Long) message.obj;
                AccountManager.getInstance().exitNemoCircle(nemoId);
                break;
            }
            case 10041: {
                long requesterId = message.getData().getLong("requesterId");
                String nemoNumber = message.getData().getString("nemoNumber");
                String requestType = message.getData().getString("requestType");
                CommunityRules[] rules = (CommunityRules[]) message.getData().getParcelableArray("rules");
                AccountManager.getInstance().agreeAddNemoRequest(requesterId, nemoNumber, requestType, rules);
                break;
            }
            case 10042: {
                String code = message.getData().getString("code");
                String mobileSn = message.getData().getString("mobileSn");
                long deviceId = message.getData().getLong("deviceId");
                boolean isCheckVNemo = message.getData().getBoolean("isCheckVNemo", false);
                AccountManager.getInstance().bindUserDevice(mBusinessThread, code, deviceId, mobileSn, isCheckVNemo);
                break;
            }
            case 10043: {
                String nemoNumber = message.getData().getString("nemoNumber");
                boolean isFromDail = message.getData().getBoolean("isFromDail", false);
                AccountManager.getInstance().addNemoByNumber(nemoNumber, isFromDail);
                break;
            }
            case 10044: {
                long requesterId = message.getData().getLong("requesterId");
                String msg = message.getData().getString("message");
                String nemoNumber = message.getData().getString("nemoNumber");
                String requestType = message.getData().getString("requestType");
                CommunityRules[] rules = (CommunityRules[]) message.getData().getParcelableArray("rules");
                AccountManager.getInstance().requestAddNemo(requesterId, msg, nemoNumber, requestType, rules);
                break;
            }
            case 10046: {
                long nemoId = message.getData().getLong("nemoId");
                String memberType = message.getData().getString("memberType");
                long memberId = message.getData().getLong("memberId");
                CommunityRules[] rules = (CommunityRules[]) message.getData().getParcelableArray("rules");
                AccountManager.getInstance().updateCircleMemberAuth(nemoId, memberType, memberId, rules);
                break;
            }
            // This goes straight to the database accessor. No badge refresh follows, unlike 10018.
            case 10047: {
                String msgId = message.getData().getString("msgId");
                getDbAccessor().deleteNotificationById(msgId);
                break;
            }
            case 10048:
                updateNotificationToHasFinished((Notification) message.getData().getParcelable("Notification"));
                break;
            case 10050: {
                long uploadNemoId = message.getData().getLong("nemoId");
                String[] filePaths = message.getData().getStringArray("files");
                mAlbumUploadManager.addNewUploadFile(uploadNemoId, filePaths);
                break;
            }
            case 10051: {
                long nemoId = message.getData().getLong("nemoId");
                String recordId = message.getData().getString("recordId");
                long operatorId = message.getData().getLong("operatorId");
                MeetingManager.getInstance().deleteRecordFile(nemoId, recordId, operatorId);
                break;
            }
            // The upload row is deleted first, then 4060 is sent, so listeners see the list
            // without it.
            case 10052: {
                long uploadId = message.getData().getLong("Id");
                this.mDBA.deleteUploadFile(uploadId);
                sendMessage(4060, null);
                break;
            }
            case 10053: {
                long reuploadId = message.getData().getLong("uploadId");
                mAlbumUploadManager.reUpload(reuploadId);
                break;
            }
            // With no login device, the push registration is sent with id "0". Otherwise the
            // device id is used as a decimal string, for example 123 becomes "123". This case uses
            // mDBA directly and needs it non-null.
            case 10054: {
                UserDevice loginDevice = this.mDBA.getLoginDevice();
                long mLoginDeviceId = loginDevice == null ? 0L : loginDevice.getId();
                DeviceManager.getInstance().updatePushRegInfo("" + mLoginDeviceId);
                break;
            }
            case 10055: {
                long fileId = message.getData().getLong("fileId");
                AccountManager.getInstance().deleteAlbumFile(fileId);
                break;
            }
            // The promotions are marked read in the database before 4213 is sent.
            case 10056:
                this.mDBA.updatePromotion2HasRead();
                sendMessage(4213, null);
                break;
            // The save-net flag is written into the provisioning data before it is sent, so this
            // send carries the new value.
            case 10057:
                setSaveNetMode2Provision(message.getData().getBoolean("isSaveNetModeOpen"));
                sendProvision();
                break;
            // message.obj is read as a long, and -1 is used when DpUtils cannot supply one. The
            // same id marks both the VOD file and the album entry as read. Afterwards 4501
            // forwards message.arg1, and the badge is recounted last.
            case 10058: {
                long recordId = DpUtils.getLongOrDefault(message.obj, -1L);
                this.mDBA.updateVodFileReadStatus(recordId, true);
                this.mDBA.updateAlbumReadStatus(recordId, true);
                sendMessage(4501, message.arg1, null);
                updateBadge();
                break;
            }
            case 10059:
                updateBadge();
                break;
            // Skipped silently unless a login device and user exist. 10062, 10069 and 10103 follow
            // the same rule.
            case 10060:
                if (userDevice != null && userProfile != null) {
                    eventReportManager.reportPromotion(message.getData().getString("type"), userDevice.getId(),
                            userProfile.getId(), message.getData().getString("msgId"));
                }
                break;
            // The device id comes from the Bundle, not the stored login device, so the token is
            // sent even when nobody is logged in.
            case 10061: {
                long tokenDeviceId = message.getData().getLong("deviceId");
                sendPushNotificationToken(message.getData().getString("token"), Long.valueOf(tokenDeviceId));
                break;
            }
            case 10062:
                if (userDevice != null && userProfile != null) {
                    eventReportManager.reportShareEvent(message.getData().getString("shareType"), userDevice.getId(),
                            userProfile.getId(), message.getData().getString("shareUrl"));
                }
                break;
            // Any exception while reporting is printed and dropped. Processing continues with the
            // next message.
            case 10063:
                try {
                    String promotionType = message.getData().getString("biztype");
                    if (userDevice != null && userProfile != null) {
                        eventReportManager.reportOperationActivity(promotionType, message.getData().getString("type"),
                                userDevice.getId(), userProfile.getId(), message.getData().getString("msgId"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 10064:
                message.getData().getString("UrlId");
                break;
            case 10065:
                sendMessage(4401, 200, null);
                break;
            // The report runs only with a login device and user. Exceptions from it are logged,
            // not rethrown.
            case 10066: {
                String upgradeType = message.getData().getString("upgrade_type");
                if (userDevice != null && userProfile != null) {
                    try {
                        eventReportManager.reportUpgradeEvent(upgradeType, userDevice.getId(), userProfile.getId());
                    } catch (Exception e) {
                        L.i("BMP", "User is not logged when not reporting");
                    }
                }
                break;
            }
            case 10067: {
                long nemoId = message.getData().getLong("nemoId");
                AccountManager.getInstance().uploadNemoAvatar(nemoId, (byte[]) message.obj);
                break;
            }
            // Unlike the other event reports, this one is not gated on a login device or user, so
            // it runs before login too.
            case 10068:
                eventReportManager.reportVerificationCodeEvent(message.getData().getString("biztype"),
                        message.getData().getString("promotedway"),
                        message.getData().getString("action"),
                        message.getData().getString("phonenumber"));
                break;
            case 10069:
                if (userDevice != null && userProfile != null) {
                    eventReportManager.reportAppStatus(message.getData().getString("status"), userDevice.getId(),
                            userProfile.getId());
                }
                break;
            // The advice is marked read before 4503 is sent.
            case 10070: {
                long xpNemoId = message.getData().getLong("nemoId");
                this.mDBA.updateNemoNettoolAdvice2HasRead(xpNemoId);
                sendMessage(4503, 200, null);
                break;
            }
            case 10071:
                sendMessage(4504, 200, null);
                break;
            case 10072:
                sendProvision();
                break;
            case 10073:
                MeetingManager.getInstance()
                        .queryCmr(message.getData().getString("cmrId"), message.getData().getString("cmrNumber"));
                break;
            case 10074: {
                String number = message.getData().getString("number");
                MeetingManager.getInstance().checkNumber(number, "tag");
                break;
            }
            case 10075: {
                String theConferenceNo = message.getData().getString("number");
                String pwd = message.getData().getString("pwd");
                boolean isConference = message.getData().getBoolean("isConference");
                String scheduledEventId = message.getData().getString("scheduledEventId");
                String validationType = message.getData().getString("validationType");
                MeetingManager.getInstance()
                        .getCallUrlInfo(theConferenceNo, pwd, isConference, message.getData().getString("tag"),
                                scheduledEventId, validationType);
                break;
            }
            // The record is persisted first. The same object is then sent on in 4078 with arg 0.
            case 10076: {
                CallRecord callRecord = (CallRecord) message.getData().getSerializable("callrecord");
                this.mDBA.createOrUpdateCallRecord(callRecord);
                sendMessage(4078, 0, callRecord);
                break;
            }
            // Needs mDBA plus a stored login device and login user. Both are dereferenced without
            // a null check.
            case 10077:
                eventReportManager.reportCmrShare(message.getData().getString("cmrId"),
                        message.getData().getString("status"), this.mDBA.getLoginDevice().getId(),
                        this.mDBA.getLoginUser().getId());
                break;
            // The operator id is the stored login user's id, so this needs a login user.
            case 10079:
                AccountManager.getInstance()
                        .removeNemoMember(message.getData().getLong("nemoId"), message.getData().getLong("userId"),
                                getDbAccessor().getLoginUser().getId());
                break;
            case 10080:
                MeetingManager.getInstance().queryUserCmr(message.getData().getLong("userId"));
                break;
            // 10082, 10086 and 10090 take the user id from the stored login response and pass the
            // fixed type "SOFT". They need mDBA and a login response that has a user profile.
            case 10082: {
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance()
                        .searchCmr(message.getData().getString("cmrNumber"),
                                this.mDBA.getLoginResponse().getUserProfile().getId(), "SOFT", conferenceNo, mpvc);
                break;
            }
            case 10083:
                MeetingManager.getInstance()
                        .deleteCmrVod(message.getData().getString("cmrId"), message.getData().getLong("favoriteId"),
                                message.getData().getLong("fileId"));
                break;
            case 10084:
                MeetingManager.getInstance().checkConferenceNumber(message.getData().getString("confNumber"));
                break;
            case 10085:
                MeetingManager.getInstance().getCmrShareUrl(message.getData().getString("recordingUrl"));
                break;
            case 10086: {
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance()
                        .queryCmrInfo(message.getData().getString("cmrNumber"),
                                this.mDBA.getLoginResponse().getUserProfile().getId(), "SOFT", conferenceNo, mpvc);
                break;
            }
            // All CMR VOD entries are marked read, 4525 is sent, and then the badge is recounted.
            case 10087:
                this.mDBA.updateCMRVodReadStatus(true);
                sendMessage(4525, null);
                updateBadge();
                break;
            case 10088: {
                long favoriteId = message.getData().getLong("favoriteId");
                long fileId = message.getData().getLong("fileId");
                long operatorId = message.getData().getLong("operatorId");
                String displayName = message.getData().getString("displayName");
                MeetingManager.getInstance().updateFavoriteName(favoriteId, displayName, fileId, operatorId);
                break;
            }
            case 10089:
                MeetingManager.getInstance().startShareLive(message.getData().getString("liveId"));
                break;
            case 10090: {
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance()
                        .getCmrNumberPwd(message.getData().getString("cmrNumber"),
                                this.mDBA.getLoginResponse().getUserProfile().getId(), "SOFT", conferenceNo, mpvc);
                break;
            }
            case 10091: {
                LoginParams anonymousLoginParams = (LoginParams) message.obj;
                LoginManager.getInstance().anonymousLogin(mBusinessThread, anonymousLoginParams, false);
                break;
            }
            case 10092:
                anonymousLogout();
                break;
            case 10093: {
                BindEmailParam bindEmailParam = (BindEmailParam) message.obj;
                AccountManager.getInstance().bindEmail(bindEmailParam);
                break;
            }
            case 10096: {
                String remoteUrl = message.getData().getString("remoteUrl");
                MeetingManager.getInstance().requestLxrsInfo(remoteUrl, this.mDBA, message.getData().getString("tag"));
                break;
            }
            case 10097: {
                SignParams signParams = (SignParams) message.obj;
                LoginManager.getInstance().reloadSign(mBusinessThread, signParams);
                break;
            }
            case 10098:
                remoteHangUp();
                break;
            case 10099:
                noticeEndMeeting();
                break;
            case 10100:
                anonymousRemoteLogout();
                break;
            case 10102:
                hangUpResponse();
                break;
            case 10103:
                if (userDevice != null && userProfile != null) {
                    String page = message.getData().getString("page");
                    String viewId = message.getData().getString("viewId");
                    String viewdesc = message.getData().getString("viewDesc");
                    String action = message.getData().getString("action");
                    eventReportManager.reportUserAction(page, viewId, viewdesc, action, userDevice.getId(),
                            userProfile.getId());
                }
                break;
            case 10104:
                sendUserActionAcceptIncommingcall();
                break;
            case 10106:
                noticeNewsMessage(message);
                break;
            case 10107:
                localLogout();
                break;
            case 10108: {
                String nc20NemoId = message.getData().getString("nc20NemoId");
                AccountManager.getInstance().getNC20DeviceInfo(mBusinessThread, nc20NemoId);
                break;
            }
            case 10109: {
                String nc20DeviceId = message.getData().getString("nc20DeviceId");
                String mEnterpriseId = message.getData().getString("enterpriseId");
                AccountManager.getInstance().bindNC20DeviceEnterprise(mBusinessThread, nc20DeviceId, mEnterpriseId);
                break;
            }
            case 10110: {
                OauthLoginParams oauthLoginParams = (OauthLoginParams) message.obj;
                LoginManager.getInstance().oauthLogin(mBusinessThread, oauthLoginParams);
                break;
            }
            case 10111: {
                WechatLoginParams wechatLoginParams = (WechatLoginParams) message.obj;
                LoginManager.getInstance().wechatLogin(mBusinessThread, wechatLoginParams);
                break;
            }
            case 10112: {
                WechatBindPhoneParams wechatBindPhoneParams = (WechatBindPhoneParams) message.obj;
                LoginManager.getInstance().wechatBindPhone(mBusinessThread, wechatBindPhoneParams);
                break;
            }
            case 10113: {
                String enterpriseId = message.getData().getString("enterpriseId");
                boolean isGetSession = message.getData().getBoolean("isGetSession");
                int pageIndex = message.getData().getInt("pageIndex");
                int pageSize = message.getData().getInt("pageSize");
                String startTime = message.getData().getString("startTime");
                String endTime = message.getData().getString("endTime");
                String platform = message.getData().getString("platform");
                MeetingManager.getInstance()
                        .queryScheduledMeetings(enterpriseId, isGetSession, pageIndex, pageSize, startTime, endTime,
                                platform);
                break;
            }
            case 10114: {
                ScheduleMeetingParams scheduleMeetingParams = (ScheduleMeetingParams) message.obj;
                long userId = message.getData().getLong("userId");
                String token = message.getData().getString("token");
                MeetingManager.getInstance().scheduleMeeting(token, userId, scheduleMeetingParams);
                break;
            }
            case 10115: {
                String meetingNumber = message.getData().getString("meetingNumber");
                MeetingManager.getInstance().queryMeetingInfo(meetingNumber);
                break;
            }
            case 10117:
                AccountManager.getInstance().syncAccountInfo();
                break;
            case 10118: {
                long userId = message.getData().getLong("userId");
                boolean showTrainingVoucher = message.getData().getBoolean("showTrainingVoucher");
                AccountManager.getInstance().queryTrainingVoucher(mBusinessThread, userId, showTrainingVoucher);
                break;
            }
            case 10119: {
                long userId = message.getData().getLong("userId");
                AccountManager.getInstance().queryUserActivity(userId);
                break;
            }
            case 10120: {
                String activityType = message.getData().getString("activityType");
                long userId = message.getData().getLong("userId");
                AccountManager.getInstance().postLoginActivity(userId, activityType);
                break;
            }
            case 10121: {
                String token = message.getData().getString("token");
                String platform = message.getData().getString("platform");
                AccountManager.getInstance().scanLogin(token, platform);
                break;
            }
            case 10122: {
                boolean grant = message.getData().getBoolean("grant");
                String token = message.getData().getString("token");
                AccountManager.getInstance().confirmScanLogin(grant, token);
                break;
            }
            case 10123: {
                CodeLoginParams codeLoginParams = (CodeLoginParams) message.obj;
                LoginManager.getInstance().codeLogin(mBusinessThread, codeLoginParams);
                break;
            }
            case 10124: {
                RegistLoginParams registLoginParams = (RegistLoginParams) message.obj;
                LoginManager.getInstance().registLogin(mBusinessThread, registLoginParams);
                break;
            }
            // With a null or empty enterprise id, face recognition is turned off locally and the
            // server is not queried. The preference is saved before the recognizer is disabled.
            // The early return gives the same false result as break.
            case 10125: {
                String enterpriseMcuUrlId = message.getData().getString("enterpriseId");
                if (TextUtils.isEmpty(enterpriseMcuUrlId)) {
                    UserConfigPreferences.getInstance().setOpenOrCloseFace(false);
                    enableFaceRecognize(false);
                    return false;
                }
                AccountManager.getInstance().queryFaceRecognizeConfig(enterpriseMcuUrlId);
                break;
            }
            case 10126: {
                String number = message.getData().getString("number");
                long userId = message.getData().getLong("userId");
                String enterpriseId = message.getData().getString("enterpriseId");
                MeetingManager.getInstance().queryMeetingCharge(number, userId, enterpriseId);
                break;
            }
            case 10127: {
                String number = message.getData().getString("number");
                MeetingManager.getInstance().queryMeetingHasPwd(number);
                break;
            }
            case 10128: {
                String meetingId = message.getData().getString("meetingId");
                String callUri = message.getData().getString("callUri");
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance().inviteIpc(meetingId, callUri, conferenceNo, mpvc);
                break;
            }
            case 10129: {
                long userId = message.getData().getLong("userId");
                String enterpriseId = message.getData().getString("enterpriseId");
                String configType = message.getData().getString("configType");
                AccountManager.getInstance().queryEnterpriseConfig(userId, enterpriseId, configType);
                break;
            }
            case 10130: {
                String meetingNumber = message.getData().getString("meetingNumber");
                MeetingManager.getInstance().cancelScheduleMeeting(meetingNumber);
                break;
            }
            case 10131: {
                String meetingNumber = message.getData().getString("meetingNumber");
                String pwd = message.getData().getString("pwd");
                MeetingManager.getInstance().checkMeetingPwd(meetingNumber, pwd);
                break;
            }
            case 10132: {
                String meetingId = message.getData().getString("meetingId");
                String conferenceNo = message.getData().getString("conferenceNo");
                String mpvc = message.getData().getString("mpvc");
                MeetingManager.getInstance().queryMeetingChatPermission(meetingId, conferenceNo, mpvc);
                break;
            }
            case 10133: {
                String meetingId = message.getData().getString("meetingId");
                long userId = message.getData().getLong("userId");
                MeetingManager.getInstance().queryMeetingHostOwner(meetingId, userId);
                break;
            }
            case 10134: {
                OauthLoginParams oauthLoginParams = (OauthLoginParams) message.obj;
                String url = message.getData().getString("url");
                String loginType = message.getData().getString("loginType");
                boolean withMcuDetect = message.getData().getBoolean("withMcuDetect");
                LoginManager.getInstance()
                        .oauthLoginWithUrl(mBusinessThread, url, oauthLoginParams, withMcuDetect, loginType);
                break;
            }
            case 10135: {
                CodeLoginParams codeLoginParams = (CodeLoginParams) message.obj;
                LoginManager.getInstance().verifyCodeLogin(mBusinessThread, codeLoginParams);
                break;
            }
            case 10136: {
                String account = message.getData().getString("account");
                AccountManager.getInstance().sendForgetPasswordCode(mBusinessThread, account);
                break;
            }
            case 10137:
                AccountManager.getInstance().checkNC20Enterprise();
                break;
            case 10138:
                AccountManager.getInstance().queryOverMeeting();
                break;
            case 10139: {
                long userProfileId = message.getData().getLong("userProfileId");
                String unencryptedPassword = message.getData().getString("unencryptedPassword");
                AccountManager.getInstance().verifyPassword(userProfileId, unencryptedPassword);
                break;
            }
            case 10140: {
                String verificationCode = message.getData().getString("verificationCode");
                long userProfileId = message.getData().getLong("userProfileId");
                String phone = message.getData().getString("phone");
                AccountManager.getInstance().changeMobileNumber(verificationCode, userProfileId, phone);
                break;
            }
            // message.obj is passed on as a raw List with no element check.
            case 10141: {
                String conferenceNo = message.getData().getString("conferenceNo");
                String enterpriseId = message.getData().getString("enterpriseId");
                List numberList = (List) message.obj;
                MeetingManager.getInstance().checkIsMeeting(conferenceNo, enterpriseId, numberList);
                break;
            }
            case 10142:
                LoginManager.getInstance().logout(mBusinessThread);
                break;
            case 10143: {
                long userId = message.getData().getLong("userId");
                String conferenceNo = message.getData().getString("conferenceNo");
                String scheduleMeetingId = message.getData().getString("scheduleMeetingId");
                MeetingManager.getInstance().queryEnterpriseMeeting(userId, conferenceNo, scheduleMeetingId);
                break;
            }
            case 10144: {
                String meetingId = message.getData().getString("meetingId");
                String conferenceNo = message.getData().getString("conferenceNo");
                String di = message.getData().getString("di");
                MeetingManager.getInstance().reportMeetingDevice(meetingId, conferenceNo, di);
                break;
            }
            case 10145:
                MeetingManager.getInstance().queryMcuServerConfig();
                break;
            case 10146:
                MeetingManager.getInstance().queryUserAuthenticate(message.getData().getString("meetingId"));
                break;
            case 10147:
                MeetingManager.getInstance().queryMcuMeetings(message.getData().getString("scheduleId"));
                break;
            case 10148: {
                VerLoginParams verLoginParams = (VerLoginParams) message.obj;
                LoginManager.getInstance().verLogin(mBusinessThread, verLoginParams);
                break;
            }
            // Same as 10001, but it calls reLogin. loginParams is refreshed first.
            case 10150:
                loginParams = (LoginParams) message.obj;
                LoginManager.getInstance()
                        .reLogin(mBusinessThread, message.getData().getBoolean("autoLogin", false),
                                (LoginParams) message.obj);
                break;
            // The raw Map in obj goes straight to the login manager. loginParams is not updated
            // here.
            case 10151:
                LoginManager.getInstance()
                        .loginByParamMap(mBusinessThread, message.getData().getBoolean("autoLogin", false),
                                (Map) message.obj);
                break;
            case 10152:
                LoginManager.getInstance().refreshLogin(mBusinessThread);
                break;
            default:
                break;
        }
        return false;
    }
}
