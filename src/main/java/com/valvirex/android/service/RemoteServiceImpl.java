/*
 * Exposes the ServiceAidl binder interface and serves it mostly by handing each call to the
 * BusinessModule, which it looks up from the MessageDispatcher on every call. A few methods do
 * work here first. The login variants copy client LoginParams into the network layer's request
 * type and add device fields from android.os.Build. The video getters fill in HTTP thumbnail URLs,
 * and getSortedNemoCircles reorders circles. queryShares and getLatestShareThumbnail merge
 * uploads, device videos and albums, newest first. Client Messengers registered through
 * registerMessenger receive sendToClients broadcasts, while the call and media methods at the end
 * only return fixed defaults.
 */
package com.valvirex.android.service;

import android.log.L;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.utils.DpUtils;

import com.valvirex.android.business.BusinessModule;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.ScanningSignParams;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.valvirex.android.rest.model.ShareModel;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VerLoginParams;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.rest.model.oauth.WechatBindPhoneParams;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.sign.SignParams;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.Information;
import com.valvirex.shared.call.NetworkState;
import com.valvirex.shared.Msg;
import com.j256.ormlite.dao.ForeignCollection;
import com.jalrovik.net.manager.UrlManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import api.ServiceAidl;
import module.MessageDispatcher;
import vulture.module.base.ModuleTag;
import vulture.module.network.NetworkStateModule;

/**
 * IPC 接口.
 */

public class RemoteServiceImpl extends ServiceAidl.Stub {

    /**
     * 接收服务广播消息的client.
     */
    private List<Messenger> clientMessengers = new CopyOnWriteArrayList<Messenger>();

    /**
     * Registry of modules. Business and network calls look their module up here at call time
     * instead of keeping a reference, and sendActivityProxyMessage posts through it directly.
     */
    private MessageDispatcher moduleContainer;

    /**
     * Only stores the container and resolves no module. Modules need to be present in the
     * container only by the time a binder call arrives.
     */
    public RemoteServiceImpl(MessageDispatcher container) {
        moduleContainer = container;
    }

    /**
     * Turns an album item's stored thumbnail reference into a content URL through
     * UrlManager.getAlbumContent. getLatestShareThumbnail uses it for the first item of the newest
     * album.
     */
    private String buildAlbumThumbnailUrl(AlbumItem albumItem) {
        return UrlManager.getInstance().getAlbumContent(albumItem.getThumbnail());
    }

    /**
     * Uses the same UrlManager mapping as buildAlbumThumbnailUrl. queryShares calls this one when
     * it rewrites every item of an album in place.
     */
    private String buildAlbumItemThumbnailUrl(AlbumItem albumItem) {
        return UrlManager.getInstance().getAlbumContent(albumItem.getThumbnail());
    }

    /**
     * Casts whatever the container holds under BUSINESS_MODULE. Almost every method below comes
     * through here once per call, so the module is fetched fresh each time rather than cached.
     */
    private BusinessModule getBusinessModule() {
        return (BusinessModule) moduleContainer.getModule(ModuleTag.BUSINESS_MODULE);
    }

    /**
     * Used only by getIpAddr and getNetworkState. Both read the module's current NetworkState at
     * the moment of the call.
     */
    private NetworkStateModule getNetworkModule() {
        return (NetworkStateModule) moduleContainer.getModule(ModuleTag.NETWORK_MODULE);
    }

    /**
     * Unlike the album helpers, this URL needs both the stored thumbnail and the file id. It is
     * used by getVodFileByFileId, getVodFiles and getLatestShareThumbnail, but not by queryShares.
     */
    private String buildVodThumbnailUrl(VodFile vodFile) {
        return UrlManager.getInstance().getThumbnailContent(vodFile.getThumbnail(), vodFile.getFileId());
    }

    /**
     * 查找群内用户: 当前用户、群成员或群主, 否则返回null.
     */
    private UserProfile findCircleUser(NemoCircle nemoCircle, long userId) throws RemoteException {
        // The logged-in user is matched before any circle check, so the caller's own profile comes
        // back even for a circle that does not list them. This step needs a logged-in user because
        // getId is read straight off getLoginUser.
        if (userId == getLoginUser().getId()) {
            return getLoginUser();
        }
        // With a null circle the membership test is skipped, and any id falls through to the
        // contact lookup.
        if (nemoCircle != null) {
            boolean isMember = false;
            // Scans the circle's member links in order and stops at the first match. Links whose
            // user is null are passed over.
            Iterator<UserNemoCircle> iterator = nemoCircle.getUsers().iterator();
            while (iterator.hasNext()) {
                UserProfile user = iterator.next().getUser();
                if (user != null && user.getId() == userId) {
                    isMember = true;
                    break;
                }
            }
            // The manager is accepted even when absent from the member list. Example: with members
            // 3 and 5 and manager 7, id 7 passes on to the contact lookup and id 9 returns null.
            // The circle's manager must not be null here.
            if (nemoCircle.getManager().getId() != userId && !isMember) {
                return null;
            }
        }
        // Members and the manager are resolved through the contact store rather than taken from
        // the circle's own UserNemoCircle entries.
        return getContactById(userId);
    }

    /**
     * 成员列表“群组”按钮点击-首次出现New标签
     */
    @Override
    public void shareFolderIsVisible() throws RemoteException {
        getBusinessModule().shareFolderIsVisible();
    }

    @Override
    public void updateNotificationToHasFinished(Notification notification) throws RemoteException {
        // The Notification is passed on as received over the binder. Nothing here reads or changes
        // it.
        getBusinessModule().updateNotificationToHasFinished(notification);
    }

    @Override
    public UserProfile getContactById(long contactId) throws RemoteException {
        // findCircleUser also resolves circle members and managers through this method. Any change
        // to it changes the operator names that queryShares produces.
        return getBusinessModule().getContactById(contactId);
    }

    @Override
    public List<VodFile> queryHomelessVod() throws RemoteException {
        // Returns the business module's list as is. Unlike getVodFiles, no thumbnail URLs are
        // filled in.
        return getBusinessModule().queryHomelessVod();
    }

    @Override
    public String getEnterpriseName() {
        // Declared without RemoteException, so this body must not call anything that throws it,
        // such as getLoginUser.
        return getBusinessModule().getEnterpriseName();
    }

    @Override
    public void confirmOrCancelLogin(boolean grant, String token) throws RemoteException {
        // The grant flag and token go through unchanged. The decision to confirm or cancel is made
        // entirely by the caller.
        getBusinessModule().confirmOrCancelLogin(grant, token);
    }

    @Override
    public void isShowTicketsDialog(long userId, boolean showTrainingVoucher) throws RemoteException {
        getBusinessModule().isShowTicketsDialog(userId, showTrainingVoucher);
    }

    @Override
    public void bindEmail(BindEmailParam bindEmailParam) throws RemoteException {
        // The parameter object is forwarded whole. Its fields are not read or checked on this
        // side.
        getBusinessModule().bindEmail(bindEmailParam);
    }

    /**
     * 上传nemo头像.
     * 
     * @param picture 图片数据
     */
    @Override
    public void uploadNemoAvatar(long nemoId, byte[] picture) throws RemoteException {
        // The picture bytes are forwarded unchanged together with the circle id.
        // uploadProfilePicture follows the same pattern for the user's own avatar, but without an
        // id.
        getBusinessModule().uploadNemoAvatar(nemoId, picture);
    }

    @Override
    public int getDeskTopBadgeCount() throws RemoteException {
        // The count comes straight from the business module. No badge arithmetic happens in this
        // class.
        return getBusinessModule().getDeskTopBadgeCount();
    }

    @Override
    public void getPushAdvertUrl(String urlId) throws RemoteException {
        getBusinessModule().getPushAdvertUrl(urlId);
    }

    @Override
    public void accountDeletePasswordCheck(long userProfileId, String unencryptedPassword) throws RemoteException {
        // The password is forwarded exactly as the client supplied it, with no encoding on this
        // side.
        getBusinessModule().accountDeletePasswordCheck(userProfileId, unencryptedPassword);
    }

    @Override
    public void getChatPermission(String meetingId, String conferenceNo, String mpvc) throws RemoteException {
        // Passes on the same meeting id, conference number and mpvc triple used by overMeeting.
        // endDynamicGroup takes a di value in the last place instead.
        getBusinessModule().getChatPermission(meetingId, conferenceNo, mpvc);
    }

    @Override
    public void registerMessenger(Messenger messenger) throws RemoteException {
        // Appends without a duplicate check, so a messenger registered twice receives each
        // sendToClients broadcast twice. The copy-on-write list lets registration run while a
        // broadcast is iterating.
        clientMessengers.add(messenger);
    }

    /**
     * 申请加入企业-同意&拒绝.
     */
    @Override
    public void agreeOrRejectJoinEnterprise(String enterpriseId, String msgId, String operation)
            throws RemoteException {
        // The operation is a free string passed through untouched. This method does not decide
        // which values mean agree and which mean reject.
        getBusinessModule().agreeOrRejectJoinEnterprise(enterpriseId, msgId, operation);
    }

    @Override
    public void requestCmrShareUrl(String cmrId, String cmrNumber) throws RemoteException {
        getBusinessModule().requestCmrShareUrl(cmrId, cmrNumber);
    }

    @Override
    public void updateUserKickedOutPrompt(String prompt) throws RemoteException {
        // Stores nothing here. The prompt text is handed to the business module as given.
        getBusinessModule().updateUserKickedOutPrompt(prompt);
    }

    /**
     * 获取共享文件夹的视频地址.
     * 
     * @param favoriteVodId 视频id
     */
    @Override
    public void shareFolderVideoUrl(long favoriteVodId) throws RemoteException {
        getBusinessModule().shareFolderVideoUrl(favoriteVodId);
    }

    @Override
    public void localLogOut() throws RemoteException {
        // Only the local side of logout is asked for by name. logout and anonymousLogout are
        // separate entry points.
        getBusinessModule().localLogOut();
    }

    @Override
    public List<UnitedMessage> getAllUnitedMsgs() throws RemoteException {
        return getBusinessModule().getAllUnitedMsgs();
    }

    @Override
    public String queryGroupDisplayNameByConfNumber(String confNumber) {
        // Declared without RemoteException. It returns whatever the business module returns for
        // the conference number.
        return getBusinessModule().queryGroupDisplayNameByConfNumber(confNumber);
    }

    @Override
    public UserConfig getUserConfig() throws RemoteException {
        return getBusinessModule().getUserConfig();
    }

    @Override
    public void updateLayerOperation2HasRead() throws RemoteException {
        getBusinessModule().updateLayerOperation2HasRead();
    }

    @Override
    public void getMeetingCount(String number) throws RemoteException {
        // The number is passed as a string, so no numeric parsing or range check happens here.
        getBusinessModule().getMeetingCount(number);
    }

    @Override
    public void praiseUpload(long praiserUserId, long praisedUserId) throws RemoteException {
        // The argument order is the praiser first, then the user being praised.
        getBusinessModule().praiseUpload(praiserUserId, praisedUserId);
    }

    @Override
    public void overMeeting(String meetingId, String callUri, String conferenceNo, String mpvc)
            throws RemoteException {
        // Unlike getChatPermission, this also carries the call URI, in the second position.
        getBusinessModule().overMeeting(meetingId, callUri, conferenceNo, mpvc);
    }

    @Override
    public VodFile getVodFileByFileId(long fid) throws RemoteException {
        // The file is changed in place by setting an HTTP thumbnail from buildVodThumbnailUrl
        // before it is returned. This expects the lookup to find a file, because the result is
        // used without a null check.
        VodFile vodFile = getBusinessModule().getVodFileByFileId(fid);
        vodFile.setHttpThumbnail(buildVodThumbnailUrl(vodFile));

        return vodFile;
    }

    @Override
    public void removeUserFromEnterprise(List<String> userIdList) throws RemoteException {
        // The list of user ids is forwarded as one batch, in the order the client sent it.
        getBusinessModule().removeUserFromEnterprise(userIdList);
    }

    @Override
    public void queryUser(String identifier) throws RemoteException {
        getBusinessModule().queryUser(identifier);
    }

    /**
     * 修改显示名称.
     * 
     * @param newDisplayName 显示名称
     */
    @Override
    public void updateDisplayName(String newDisplayName) throws RemoteException {
        getBusinessModule().updateDisplayName(newDisplayName);
    }

    @Override
    public void deleteCMRVod(final String cmrId, final long favoriteId, final long fileId)
            throws RemoteException {
        // The three ids go through in the same order the business module takes them: CMR id,
        // favourite id, then file id.
        getBusinessModule().deleteCMRVod(cmrId, favoriteId, fileId);
    }

    @Override
    public void syncFriendInvitation() throws RemoteException {
        getBusinessModule().syncFriendInvitation();
    }

    @Override
    public void getEnterpriseAiConfig(String enterpriseId) {
        // Declared without RemoteException, like the other methods in this class that only
        // forward.
        getBusinessModule().getEnterpriseAiConfig(enterpriseId);
    }

    @Override
    public void updateCallRecordHasRead() throws RemoteException {
        getBusinessModule().updateCallRecordHasRead();
    }

    /**
     * 获取加密密钥.
     */
    @Override
    public void getTmpKey() {
        // Takes no key material from the caller. Whatever key the business module fetches is not
        // returned through this binder call.
        getBusinessModule().getTmpKey();
    }

    @Override
    public void deleteAllNotifications() throws RemoteException {
        getBusinessModule().deleteAllNotifications();
    }

    @Override
    public UserDevice getLoginDevice() throws RemoteException {
        return getBusinessModule().getLoginDevice();
    }

    @Override
    public boolean moveLoginInfo() {
        // The boolean outcome is returned unchanged to the client.
        return getBusinessModule().moveLoginInfo();
    }

    @Override
    public void getEnterpriseMeetingRoomInfo(String enterpriseId, boolean isGetSession, int pageIndex,
            int pageSize, String startTime, String endTime, String platform) throws RemoteException {
        // All seven arguments, including the paging values and the time strings, are forwarded
        // without any check or parsing here.
        getBusinessModule().getEnterpriseMeetingRoomInfo(enterpriseId, isGetSession, pageIndex,
                pageSize, startTime, endTime, platform);
    }

    @Override
    public void serverConfigLoginBefore() throws RemoteException {
        getBusinessModule().serverConfigLoginBefore();
    }

    @Override
    public List<VodFile> queryCMRVods() throws RemoteException {
        // Returns the stored CMR video list without the thumbnail rewriting that getVodFiles
        // applies.
        return getBusinessModule().queryCMRVods();
    }

    @Override
    public void updateFavoriteName(long fileId, String displayName) throws RemoteException {
        getBusinessModule().updateFavoriteName(fileId, displayName);
    }

    @Override
    public List<VodFile> getVodFiles() throws RemoteException {
        // Each file gets its HTTP thumbnail set in place, and the same list object is returned. An
        // empty list returns straight away, while a null list would fail at the loop.
        List<VodFile> mMyVodList = getBusinessModule().getVodFiles();
        for (VodFile vodFile: mMyVodList) {
            vodFile.setHttpThumbnail(buildVodThumbnailUrl(vodFile));
        }
        return mMyVodList;
    }

    @Override
    public void accountDeleteUserCheck() throws RemoteException {
        getBusinessModule().accountDeleteUserCheck();
    }

    @Override
    public void updateUnitedMsgs2HasRead() throws RemoteException {
        getBusinessModule().updateUnitedMsgs2HasRead();
    }

    @Override
    public void epidemicGive(String number, long userId, String enterpriseId) throws RemoteException {
        // Passes on the number, the user id and the enterprise id, in that order.
        getBusinessModule().epidemicGive(number, userId, enterpriseId);
    }

    /**
     * 同意好友申请.
     */
    @Override
    public void agreeFriendReq(String friendUserId, long[] nemoIds) throws RemoteException {
        // The friend id arrives as a string here, while addFriend and removeFriend take it as a
        // long.
        getBusinessModule().agreeFriendReq(friendUserId, nemoIds);
    }

    @Override
    public void addNemoByNumber(long requesterId, String message, String nemoNumber, String requestType,
            CommunityRules[] rules) throws RemoteException {
        // The argument order differs from agreeAddNemoReq: requester id and message come first,
        // and request type comes fourth rather than first.
        getBusinessModule().addNemoByNumber(requesterId, message, nemoNumber, requestType, rules);
    }

    @Override
    public void getDefaultServerConfig() throws RemoteException {
        getBusinessModule().getDefaultServerConfig();
    }

    @Override
    public void imHasControlPwd(String meetingNumber) throws RemoteException {
        getBusinessModule().imHasControlPwd(meetingNumber);
    }

    @Override
    public void queryUserCmr(long userId) throws RemoteException {
        getBusinessModule().queryUserCmr(userId);
    }

    @Override
    public void clientHasNewVersion() throws RemoteException {
        getBusinessModule().clientHasNewVersion();
    }

    @Override
    public List<NemoCircle> queryNemoCircle() throws RemoteException {
        // getSortedNemoCircles calls this method and then reorders its result in place.
        return getBusinessModule().queryNemoCircle();
    }

    @Override
    public boolean getPrivacyInDevice(long deviceId) throws RemoteException {
        // Returns the business module's flag for the device directly, with no caching.
        return getBusinessModule().getPrivacyInDevice(deviceId);
    }

    @Override
    public void inviteFriend(String friendUserId, long[] nemoIds, NemoPrivacy rules) throws RemoteException {
        // Circle ids and privacy rules go through as given. addFriend takes the same pieces plus a
        // message and a numeric friend id.
        getBusinessModule().inviteFriend(friendUserId, nemoIds, rules);
    }

    @Override
    public void enterpriseMerge() throws RemoteException {
        getBusinessModule().enterpriseMerge();
    }

    @Override
    public void meetingHostOwner(long userId, String conferenceNo, String scheduleMeetingId)
            throws RemoteException {
        // Host ownership is keyed by user id, conference number and schedule id, forwarded in that
        // order.
        getBusinessModule().meetingHostOwner(userId, conferenceNo, scheduleMeetingId);
    }

    @Override
    public List<NemoCircle> getMyNemoCircles() throws RemoteException {
        // Returned unsorted. Only getSortedNemoCircles applies the owner-first order.
        return getBusinessModule().getMyNemoCircles();
    }

    @Override
    public void oauthLogin(OauthLoginParams oauthLoginParams) throws RemoteException {
        // The OAuth parameters are forwarded whole. schemaTokenLogin reuses the same parameter
        // type together with a URL and flags.
        getBusinessModule().oauthLogin(oauthLoginParams);
    }

    @Override
    public void anonymousRemoteLogout() throws RemoteException {
        getBusinessModule().anonymousRemoteLogout();
    }

    @Override
    public void isEnterprisePay(String enterpriseId) throws RemoteException {
        getBusinessModule().isEnterprisePay(enterpriseId);
    }

    @Override
    public void exitCircle(long deviceId) throws RemoteException {
        getBusinessModule().exitCircle(deviceId);
    }

    @Override
    public void aggregationClienApi(long userId, String enterpriseId, String configType) throws RemoteException {
        // The config type is a free string, so no set of allowed values is enforced here.
        getBusinessModule().aggregationClienApi(userId, enterpriseId, configType);
    }

    @Override
    public List<UserProfile> getContacts() throws RemoteException {
        return getBusinessModule().getContacts();
    }

    /**
     * 修改登录密码.
     * 
     * @param account 用户名.
     * @param oldPwd 旧密码.
     * @param newPwd 新密码.
     * @param verificationCode 验证码.
     * @throws RemoteException RemoteException
     */
    @Override
    public void changePassword(String account, String oldPwd, String newPwd, String verificationCode)
            throws RemoteException {
        // Argument order is account, old password, new password, then verification code.
        // changePasswordReset puts the code second and adds a device serial.
        getBusinessModule().changePassword(account, oldPwd, newPwd, verificationCode);
    }

    @Override
    public void sacnLoginApi(String key, String platform) throws RemoteException {
        // The key and platform strings are passed on untouched.
        getBusinessModule().sacnLoginApi(key, platform);
    }

    @Override
    public void inviteIpcToMeeting(String conferenceNo, String enterpriseId, List<IpcFormListData> ipcFormListData)
            throws RemoteException {
        // The IPC list is forwarded as a whole, along with the conference number and the
        // enterprise id.
        getBusinessModule().inviteIpcToMeeting(conferenceNo, enterpriseId, ipcFormListData);
    }

    @Override
    public void getNemoDeviceFolderData() throws RemoteException {
        getBusinessModule().getNemoDeviceFolderData();
    }

    @Override
    public void checkConferencePwd(String number, String pwd, boolean isConference, String tag,
            String scheduledEventId, String validationType) {
        // Declared without RemoteException. All six arguments, including the isConference switch,
        // go to the business module unchanged.
        getBusinessModule().checkConferencePwd(number, pwd, isConference, tag, scheduledEventId,
                validationType);
    }

    @Override
    public void sign(SignParams signParams) throws RemoteException {
        getBusinessModule().sign(signParams);
    }

    @Override
    public void removeMetadata(long metadataId) throws RemoteException {
        getBusinessModule().removeMetadata(metadataId);
    }

    @Override
    public void enterIsVisibleApi(long userId) throws RemoteException {
        // Only the user id is sent, and the visibility result is not returned from this method.
        getBusinessModule().enterIsVisibleApi(userId);
    }

    /**
     * 设置企业是否外呼校验.
     * 
     * @param enterpriseId 企业ID
     * @param checked 是否打开
     */
    @Override
    public void adminIsCheck(String enterpriseId, boolean checked) throws RemoteException {
        // The checked flag goes through as the desired on or off state for the enterprise.
        getBusinessModule().adminIsCheck(enterpriseId, checked);
    }

    @Override
    public boolean checkNeedLogin() throws RemoteException {
        // Returns the business module's answer directly, so any rule for deciding that login is
        // needed lives there.
        return getBusinessModule().checkNeedLogin();
    }

    @Override
    public CallRecord getCallRecordByNumber(String number) throws RemoteException {
        // A number lookup. getCallRecordByRemoteUri looks up by URI and getCallRecord returns the
        // full list.
        return getBusinessModule().getCallRecordByNumber(number);
    }

    @Override
    public void sendUserActionAcceptIncommingcall() throws RemoteException {
        getBusinessModule().sendUserActionAcceptIncommingcall();
    }

    @Override
    public void reportUpgradeEvent(String type) throws RemoteException {
        getBusinessModule().reportUpgradeEvent(type);
    }

    @Override
    public void getPraiseList(long userId, int pageIndex, int pageSize) throws RemoteException {
        // The paging values are forwarded unchecked.
        getBusinessModule().getPraiseList(userId, pageIndex, pageSize);
    }

    @Override
    public List<NemoCircle> getSortedNemoCircles() throws RemoteException {
        // Calls this class's own queryNemoCircle, so the list being sorted is the business
        // module's list, reordered in place.
        List<NemoCircle> circle = queryNemoCircle();
        // Null and empty lists return before getLoginUser is reached, so no logged-in user is
        // needed for them.
        if (circle == null) {
            return null;
        } else if (circle.size() == 0) {
            return circle;
        }

        // The login user's id is read once and captured by the comparator.
        final long userId = getLoginUser().getId();
        // 当前用户为群主的群置顶
        Collections.sort(circle, new Comparator<NemoCircle>() {
            @Override
            public int compare(NemoCircle lhs, NemoCircle rhs) {
                // Each circle maps to 1 if the current user manages it, else 0, and rhs minus lhs
                // puts owned circles first. The difference ranges only from -1 to 1. Example: with
                // user 5 logged in, A and C managed by 5 and B by 9, the order A, B, C becomes A,
                // C, B, because the stable sort keeps A before C.
                int lhsOwned = lhs.getManager().getId() == userId ? 1 : 0;
                int rhsOwned = rhs.getManager().getId() == userId ? 1 : 0;

                return rhsOwned - lhsOwned;
            }
        });

        return circle;
    }

    @Override
    public void uploadOneImage(long nemoId, String imagePath) throws RemoteException {
        // Takes a single file path. uploadImages takes an array of numeric ids instead.
        getBusinessModule().uploadOneImage(nemoId, imagePath);
    }

    @Override
    public void updateNemoCircle(long nemoId, String nemoCircleData) throws RemoteException {
        // The circle data is an opaque string that is not parsed here.
        getBusinessModule().updateNemoCircle(nemoId, nemoCircleData);
    }

    @Override
    public void reportUserAction(String page, String viewId, String viewDesc, String action)
            throws RemoteException {
        // The four reporting fields go through in page, view id, view description, action order.
        getBusinessModule().reportUserAction(page, viewId, viewDesc, action);
    }

    @Override
    public void inProtectEnterpriseList(String enterpriseId) throws RemoteException {
        getBusinessModule().inProtectEnterpriseList(enterpriseId);
    }

    @Override
    public void markEventPlayed(long fid) throws RemoteException {
        // Marks the event by file id only and has no return value.
        getBusinessModule().markEventPlayed(fid);
    }

    @Override
    public Config getUserDeviceConfigById(long deviceId) throws RemoteException {
        // Returns the device's Config as the business module produced it. updateUserDeviceConfig
        // is the matching write.
        return getBusinessModule().getUserDeviceConfigById(deviceId);
    }

    @Override
    public List<UnitedMessage> getNewUnitedMsgs() throws RemoteException {
        return getBusinessModule().getNewUnitedMsgs();
    }

    @Override
    public void accountDeletePermissionCheck() throws RemoteException {
        getBusinessModule().accountDeletePermissionCheck();
    }

    @Override
    public void bindDeviceByCode(String deviceCode, long devId, String deviceSn) throws RemoteException {
        // The device code comes first, then the numeric device id and the serial. bindDevice drops
        // the code and adds a device type.
        getBusinessModule().bindDeviceByCode(deviceCode, devId, deviceSn);
    }

    @Override
    public void deleteUploadFile(long uploadFileId) throws RemoteException {
        getBusinessModule().deleteUploadFile(uploadFileId);
    }

    @Override
    public void registLogin(RegistLoginParams registLoginParams) throws RemoteException {
        // Forwarded whole. This is separate from the LoginParams-based methods, which rebuild
        // their request here.
        getBusinessModule().registLogin(registLoginParams);
    }

    @Override
    public void getConferenceRankList(long userId, boolean toClean) throws RemoteException {
        // The toClean flag goes through unchanged alongside the user id.
        getBusinessModule().getConferenceRankList(userId, toClean);
    }

    @Override
    public UserDevice getDeviceById(long deviceId) throws RemoteException {
        return getBusinessModule().getDeviceById(deviceId);
    }

    @Override
    public void requestOptPrivacy(long nemoId, String memberType, long memberId, CommunityRules[] rule)
            throws RemoteException {
        // The member type string and the rules array are forwarded with no checks.
        getBusinessModule().requestOptPrivacy(nemoId, memberType, memberId, rule);
    }

    @Override
    public void handdown(String cmrNumber, String conferenceNo, String mpvc) {
        // Declared without RemoteException, as are handup and endSpeech, which share the same
        // cmrNumber, conferenceNo, mpvc signature.
        getBusinessModule().handdown(cmrNumber, conferenceNo, mpvc);
    }

    @Override
    public void changeManager(long nemoId, long newAdminId) throws RemoteException {
        // Moves circle management to the new admin id. Locally sorted lists from
        // getSortedNemoCircles only reflect the change the next time they are fetched.
        getBusinessModule().changeManager(nemoId, newAdminId);
    }

    @Override
    public void getNC20DeviceInfo(String nemoId) throws RemoteException {
        getBusinessModule().getNC20DeviceInfo(nemoId);
    }

    @Override
    public long countNemoCircle() throws RemoteException {
        // A long count straight from the business module.
        return getBusinessModule().countNemoCircle();
    }

    @Override
    public long countDevicesForDeviceList() throws RemoteException {
        return getBusinessModule().countDevicesForDeviceList();
    }

    @Override
    public void loginByToken(LoginParams params) throws RemoteException {
        // Copies the client's LoginParams into the network layer's request type and takes the
        // display name and model from android.os.Build. The false flag matches login and
        // tempLogin, while loginWithFlag passes true.
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();
        requestParams.setAccount(params.getIndentity());
        requestParams.setPassword(params.getPassword());
        requestParams.setDeviceSn(params.getDeviceSn());
        requestParams.setDeviceType(params.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(params.getCpuName());
        requestParams.setCores(params.getCpuCoreCount());
        requestParams.setFreq(params.getCpuFreq());
        requestParams.setModel(Build.MODEL);
        getBusinessModule().loginByToken(requestParams, false);
    }

    @Override
    public void loginWithFlag(LoginParams params) throws RemoteException {
        // Builds the same mapping as login but calls the business module's login with true instead
        // of false. That flag is the only difference between the two methods.
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();
        requestParams.setAccount(params.getIndentity());
        requestParams.setPassword(params.getPassword());
        requestParams.setDeviceSn(params.getDeviceSn());
        requestParams.setDeviceType(params.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(params.getCpuName());
        requestParams.setCores(params.getCpuCoreCount());
        requestParams.setFreq(params.getCpuFreq());
        requestParams.setModel(Build.MODEL);
        getBusinessModule().login(requestParams, true);
    }

    @Override
    public void getWeekSummary(long userId) throws RemoteException {
        // Only the user id is sent, and no summary is returned by this method.
        getBusinessModule().getWeekSummary(userId);
    }

    @Override
    public CallRecord getCallRecordByRemoteUri(String remoteUri) throws RemoteException {
        // Looks up by remote URI rather than by number, and returns the record unchanged.
        return getBusinessModule().getCallRecordByRemoteUri(remoteUri);
    }

    @Override
    public void accountDelete(String verificationCode, long userProfileId, String phone) throws RemoteException {
        // Argument order is verification code, user id, then phone.
        getBusinessModule().accountDelete(verificationCode, userProfileId, phone);
    }

    /**
     * 获取共享文件夹的视频.
     * 
     * @param name 关键字
     * @param sort 排序字段
     * @param sortOrder 排列方式
     * @param startIndex 开始位置
     * @param pageSize 分页大小
     * @param enterpriseId 企业id
     * @param shareFolderId 共享文件夹id
     */
    @Override
    public void shareFolderVideo(String name, String sort, String sortOrder, int startIndex, int pageSize,
            String enterpriseId, String shareFolderId) throws RemoteException {
        // Paging here uses a start index rather than a page index, unlike getPraiseList and
        // getOperationGuideVideo.
        getBusinessModule().shareFolderVideo(name, sort, sortOrder, startIndex, pageSize, enterpriseId,
                shareFolderId);
    }

    @Override
    public boolean hasNemo() throws RemoteException {
        // Returns the business module's boolean with no local state involved.
        return getBusinessModule().hasNemo();
    }

    @Override
    public void isBusinessOwnership(String enterpriseId) throws RemoteException {
        getBusinessModule().isBusinessOwnership(enterpriseId);
    }

    /**
     * 获取对比的AI用户信息.
     * 
     * @param faceIds facelist
     */
    @Override
    public List<AiUserInfoResponse> getMultiFaceInfo(long[] faceIds) {
        // Takes an array of face ids, where getFaceInfo takes a single id. This one is declared
        // without RemoteException.
        return getBusinessModule().getMultiFaceInfo(faceIds);
    }

    @Override
    public VodStorageSpace getMyStorageSpace() throws RemoteException {
        return getBusinessModule().getMyStorageSpace();
    }

    @Override
    public long countUnreadCMRVods() throws RemoteException {
        // The unread count comes from the business module. updateCMRVod2HasRead is the call that
        // marks these videos as read.
        return getBusinessModule().countUnreadCMRVods();
    }

    @Override
    public void conflictInfo() {
        // Declared without RemoteException. finishConflictInfo is the matching call that carries a
        // meeting id.
        getBusinessModule().conflictInfo();
    }

    @Override
    public void agreeAddNemoReq(String requestType, String nemoNumber, long requesterId, CommunityRules[] rules)
            throws RemoteException {
        // Argument order is request type, number, requester id, rules, which differs from
        // addNemoByNumber.
        getBusinessModule().agreeAddNemoReq(requestType, nemoNumber, requesterId, rules);
    }

    @Override
    public void getCallUrlInfo(String number, String tag) throws RemoteException {
        getBusinessModule().getCallUrlInfo(number, tag);
    }

    @Override
    public void syncUserConfig() throws RemoteException {
        // Starts a sync with no arguments. The result is read afterwards through getUserConfig.
        getBusinessModule().syncUserConfig();
    }

    @Override
    public void syncKeyNemoEvents() throws RemoteException {
        getBusinessModule().syncKeyNemoEvents();
    }

    @Override
    public void getCopyLinkContent(String roomNumber, String expiredTime, String meetingId, String scheduledId)
            throws RemoteException {
        // The expiry time is a string and is not parsed here.
        getBusinessModule().getCopyLinkContent(roomNumber, expiredTime, meetingId, scheduledId);
    }

    @Override
    public void checkMeeingPwd(String meetingNumber, String pwd) throws RemoteException {
        // Forwards the meeting number and password as given.
        getBusinessModule().checkMeeingPwd(meetingNumber, pwd);
    }

    @Override
    public void visitorSmsLogin(Map verifyOfSmsLoginParams) throws RemoteException {
        // The map is a raw type, forwarded unchecked together with a fixed false flag.
        getBusinessModule().visitorSmsLogin(verifyOfSmsLoginParams, false);
    }

    @Override
    public void updateBindEmailStatus(String email, boolean checked) throws RemoteException {
        getBusinessModule().updateBindEmailStatus(email, checked);
    }

    @Override
    public void createEnterprise(EnterpriseParams params) throws RemoteException {
        // The enterprise parameters are forwarded whole.
        getBusinessModule().createEnterprise(params);
    }

    @Override
    public void saveCallRecord(CallRecord callRecord) throws RemoteException {
        // The record is stored by the business module. getCallRecord and the two lookups read it
        // back.
        getBusinessModule().saveCallRecord(callRecord);
    }

    @Override
    public void enterpriseInfo() throws RemoteException {
        getBusinessModule().enterpriseInfo();
    }

    /**
     * getVodUri method.
     * 
     * @param fid 视频id.
     * @param cryptoKey 密钥
     * @throws RemoteException RemoteException
     */
    @Override
    public String getVodUri(long fid, String cryptoKey) throws RemoteException {
        // Returns the URI string the business module builds from the file id and key.
        return getBusinessModule().getVodUri(fid, cryptoKey);
    }

    @Override
    public long countUnreadShare(long nemoId) {
        // Declared without RemoteException. The count is per circle id, and updateShare2HasRead
        // clears it.
        return getBusinessModule().countUnreadShare(nemoId);
    }

    @Override
    public void scheduledMeetings(String token, long userProfileId, ScheduleMeetingParams params)
            throws RemoteException {
        // The token, user id and schedule parameters are forwarded in that order.
        getBusinessModule().scheduledMeetings(token, userProfileId, params);
    }

    /**
     * 绑定设备账户.
     */
    @Override
    public void bindDevice(long devId, String deviceSn, String deviceType) throws RemoteException {
        // Binding takes the device id, serial and type, and no code, unlike bindDeviceByCode.
        getBusinessModule().bindDevice(devId, deviceSn, deviceType);
    }

    @Override
    public void identifyCodeLogin(CodeLoginParams loginParams) throws RemoteException {
        // The code-login parameters go through unchanged. anonymousPhoneVerify takes the same
        // type.
        getBusinessModule().identifyCodeLogin(loginParams);
    }

    /**
     * 取消登陆.
     * 
     * @throws RemoteException RemoteException
     */
    @Override
    public void anonymousLogout() throws RemoteException {
        getBusinessModule().anonymousLogout();
    }

    @Override
    public void reportOperationActivity(String bizType, String type, String msgId) throws RemoteException {
        // The business type, event type and message id are forwarded as given.
        getBusinessModule().reportOperationActivity(bizType, type, msgId);
    }

    /**
     * 获取群相册的分享.
     * 
     * @param nemoId 群组id
     * @return List
     */
    @Override
    public List<ShareModel> queryShares(long nemoId) throws RemoteException {
        // The circle is looked up with nemoId treated as a device id. It may be null, and
        // findCircleUser then skips its membership check for every operator below.
        NemoCircle nemoCircle = queryNemoCircleByDeviceId(nemoId);
        L.i("CircleAlbumFragment queryShares called.nemoCircle------");
        // One flat list gathers three kinds of entry: uploads, device videos and albums. It is
        // never null and is empty when all three sources return nothing.
        List<ShareModel> list = new ArrayList<>();
        //返回UploadFile的封装类
        List<UploadFile> uploadFiles = getBusinessModule().queryUploadFiles(nemoId);
        // A null result and an empty result are treated alike, and both skip the block.
        if (uploadFiles != null && uploadFiles.size() > 0) {
            for (UploadFile uploadFile : uploadFiles) {
                //封装上传文件
                ShareModel shareModel = new ShareModel();
                shareModel.setSotrageType(ShareModel.SotrageType.UPLOADFILE);
                shareModel.setId(Long.toString(uploadFile.getId()));
                // The count is the number of file entries in the upload, whatever their progress.
                shareModel.setCount(uploadFile.getUploadFiles().size());
                // Status is matched case-insensitively: 0 for uploading, 1 for failed, 2 for all
                // uploaded. Any other status leaves the state unset, and getStatus must not return
                // null here.
                if (uploadFile.getStatus().equalsIgnoreCase(UploadFile.Status.UPLOAD.getStatus())) {
                    //正在上传状态
                    shareModel.setState(0);
                } else if (uploadFile.getStatus().equalsIgnoreCase(
                        UploadFile.Status.UPLOAD_FAIL.getStatus())) {
                    //上传失败状态
                    shareModel.setState(1);
                } else if (uploadFile.getStatus().equalsIgnoreCase(
                        UploadFile.Status.UPLOAD_SUCCED.getStatus())) {
                    //已经全部上传状态
                    shareModel.setState(2);
                }
                // Uploads are always attributed to the logged-in user, read again for each upload.
                // With nobody logged in, the operator fields are left unset.
                UserProfile currentUser = getLoginUser();
                if (currentUser != null) {
                    shareModel.setOperatorId(currentUser.getId());
                    shareModel.setOperatorName(currentUser.getDisplayName());
                    shareModel.setOperatorPicture(currentUser.getProfilePicture());
                }
                shareModel.setNemoId(uploadFile.getNemoId());

                // The upload id is used as the timestamp, so uploads are ranked against videos and
                // albums by id value. getLatestShareThumbnail ranks uploads the same way.
                shareModel.setTimestamp(uploadFile.getId());

                shareModel.setRecordid(DpUtils.valueOrDefault(uploadFile.getRecordid(), ""));
                shareModel.setUploadFiles(uploadFile.getUploadFiles());
                list.add(shareModel);
            }
        }
        //获取Nemo设备的视频
        List<VodFile> vodFiles = getBusinessModule().getVodFilesByNemoId(nemoId);
        // Null and empty video lists both skip this block.
        if (vodFiles != null && vodFiles.size() > 0) {
            for (VodFile vodFile : vodFiles) {
                ShareModel shareModel = new ShareModel();
                shareModel.setSotrageType(ShareModel.SotrageType.VODFILE);
                // Video entries are keyed by favourite id, and the file id is stored separately on
                // the model.
                shareModel.setId(Long.toString(vodFile.getFavoriteId()));
                shareModel.setFileId(vodFile.getFileId());
                // The thumbnail is taken from getThumbnailUrl as stored, not rebuilt through
                // buildVodThumbnailUrl as in getVodFiles.
                shareModel.setVodThumbnail(vodFile.getThumbnailUrl());
                shareModel.setVodCryptoKey(vodFile.getCryptoKey());
                shareModel.setDuration(vodFile.getDuration());
                shareModel.setType(vodFile.getType());
                shareModel.setState(vodFile.getState());
                shareModel.setOpenToCircle(vodFile.isOpenToCircle());
                shareModel.setDisplayName(vodFile.getDisplayName());
                shareModel.setShared(vodFile.isShared());
                //私有视频除了自己其他用户不显示
                if (!(vodFile.isOpenToCircle() || vodFile.getOperator() == getLoginUser().getId())) {
                    // A video is kept only if it is open to the circle or the logged-in user
                    // operated it. The check runs after the model was filled, so a skipped model
                    // is discarded. Example: a private video by user 4 stays when user 4 asks and
                    // is dropped when user 6 asks.
                    continue;
                }
                // Type 2 videos show the circle's own name and avatar as the operator. This needs
                // both the circle found from the video's device and an operator that passes
                // findCircleUser against the outer circle, and the operator fields stay unset if
                // either is missing.
                if (vodFile.getType() == 2) {
                    NemoCircle circle = queryNemoCircleByDeviceId(vodFile.getDevice());
                    UserProfile vodOperator = findCircleUser(nemoCircle, vodFile.getOperator());
                    if (circle != null && vodOperator != null) {
                        shareModel.setOperatorId(vodOperator.getId());
                        shareModel.setOperatorName(circle.getNemo().getDisplayName());
                        shareModel.setOperatorPicture(circle.getNemo().getAvatar());
                    }
                } else {
                    //其他普通视频
                    UserProfile vodOperator = findCircleUser(nemoCircle, vodFile.getOperator());
                    // Other video types show the operator's own profile name and picture, when the
                    // operator passes findCircleUser.
                    if (vodOperator != null) {
                        shareModel.setOperatorId(vodOperator.getId());
                        shareModel.setOperatorName(vodOperator.getDisplayName());
                        shareModel.setOperatorPicture(vodOperator.getProfilePicture());
                    }
                }
                // The entry's nemo id is the video's device, which may differ from the nemoId that
                // was queried.
                shareModel.setNemoId(vodFile.getDevice());

                shareModel.setTimestamp(vodFile.getTimestamp());
                list.add(shareModel);
            }
        }
        //获取群聊的相册
        List<Album> albums = getBusinessModule().queryAlbums(nemoId);
        // Albums follow the same skip rule for null and empty results.
        if (albums != null && albums.size() > 0) {
            for (Album album : albums) {
                ShareModel shareModel = new ShareModel();
                shareModel.setSotrageType(ShareModel.SotrageType.ALBUM);
                // Albums are keyed by their record id string, so no conversion is needed, unlike
                // the numeric ids above.
                shareModel.setId(album.getRecordid());
                // The cast to int keeps the count only while it fits in an int.
                shareModel.setCount((int) album.getCount());
                // Album operators go through the same circle check as video operators, and a
                // rejected operator leaves the fields unset.
                UserProfile albumOperator = findCircleUser(nemoCircle, album.getOperator());
                if (albumOperator != null) {
                    shareModel.setOperatorId(albumOperator.getId());
                    shareModel.setOperatorName(albumOperator.getDisplayName());
                    shareModel.setOperatorPicture(albumOperator.getProfilePicture());
                }
                shareModel.setNemoId(album.getNemoid());

                shareModel.setTimestamp(album.getTimestamp());
                // Each item's thumbnail and URL are replaced in place with UrlManager content URLs
                // before the collection is attached to the model.
                ForeignCollection<AlbumItem> albumItems = album.getItems();
                for (AlbumItem albumItem : albumItems) {
                    albumItem.setThumbnail(buildAlbumItemThumbnailUrl(albumItem));
                    albumItem.setUrl(UrlManager.getInstance().getAlbumContent(albumItem.getUrl()));
                }
                shareModel.setItems(albumItems);
                list.add(shareModel);
            }
        }
        //进行排序
        Collections.sort(list, new Comparator<ShareModel>() {
            @Override
            public int compare(ShareModel o1, ShareModel o2) {
                // Sorts newest first. Explicit branches are used instead of subtracting longs,
                // which could overflow an int result. Example: timestamps 100, 300, 200 become
                // 300, 200, 100, and the stable sort keeps ties in the order uploads, videos,
                // albums.
                if (o2.getTimestamp() > o1.getTimestamp()) {
                    return 1;
                } else if (o2.getTimestamp() < o1.getTimestamp()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return list;
    }

    @Override
    public void messageFeedBack(long userId, String userPushPlanItemId, int status) throws RemoteException {
        // The status is an int forwarded unchanged, with no range check here.
        getBusinessModule().messageFeedBack(userId, userPushPlanItemId, status);
    }

    @Override
    public void deleteAlbumFile(long nemoId, String recordId, long operatorId) throws RemoteException {
        // The record id is a string here, while deleteRecordFile identifies videos by numeric
        // favourite and file ids.
        getBusinessModule().deleteAlbumFile(nemoId, recordId, operatorId);
    }

    @Override
    public boolean isAdminOrIsPrivacyOnlyOneNemo() throws RemoteException {
        // Returns the business module's combined check as one boolean.
        return getBusinessModule().isAdminOrIsPrivacyOnlyOneNemo();
    }

    @Override
    public void checkVerificationCode(String phone, String code) throws RemoteException {
        getBusinessModule().checkVerificationCode(phone, code);
    }

    @Override
    public boolean checkDataLoaded(int dataLoadedType) throws RemoteException {
        // The data type is an int code passed through unchecked.
        return getBusinessModule().checkDataLoaded(dataLoadedType);
    }

    @Override
    public void getVodsCMRVideoList(long userId, int page, int pageSize) throws RemoteException {
        // The page and pageSize values are forwarded unchecked.
        getBusinessModule().getVodsCMRVideoList(userId, page, pageSize);
    }

    @Override
    public LoginResponse getLoginResponse() throws RemoteException {
        // Returns the current login response. getLastLoginUser returns the previous one through
        // the same type.
        return getBusinessModule().getLoginResponse();
    }

    @Override
    public void endDynamicGroup(String meetingId, String conferenceNo, String di) {
        // Declared without RemoteException. The last argument is named di, not mpvc as in the
        // sibling meeting calls.
        getBusinessModule().endDynamicGroup(meetingId, conferenceNo, di);
    }

    @Override
    public WelcomeOperation queryWelcomeOperation() throws RemoteException {
        return getBusinessModule().queryWelcomeOperation();
    }

    @Override
    public void endSpeech(String cmrNumber, String conferenceNo, String mpvc) {
        // Same signature and pattern as handup and handdown.
        getBusinessModule().endSpeech(cmrNumber, conferenceNo, mpvc);
    }

    /**
     * 设置群组名称.
     * 
     * @param nemoName 群组名称
     * @param nemoId 群组id
     * @throws RemoteException RemoteException
     */
    @Override
    public void updateNemoName(String nemoName, long nemoId) throws RemoteException {
        // Takes the name first and the id second, the reverse of updateNemoCircle.
        getBusinessModule().updateNemoName(nemoName, nemoId);
    }

    @Override
    public void reportShareEvent(String shareType, String shareUrl) throws RemoteException {
        getBusinessModule().reportShareEvent(shareType, shareUrl);
    }

    /**
     * 修改企业名.
     * 
     * @param formalName 名称
     */
    @Override
    public void alterEnterpriseName(String enterpriseId, String formalName) throws RemoteException {
        // Needs the enterprise id, while alterEnterpriseShortName takes only the name.
        getBusinessModule().alterEnterpriseName(enterpriseId, formalName);
    }

    @Override
    public void meetingControlIMSwitch(String meetingId, long userId) throws RemoteException {
        getBusinessModule().meetingControlIMSwitch(meetingId, userId);
    }

    @Override
    public void reUploadAlbumPicture(long uploadId) throws RemoteException {
        // Retries by upload id. queryShares reports the upload's progress through its 0, 1 and 2
        // states.
        getBusinessModule().reUploadAlbumPicture(uploadId);
    }

    @Override
    public String getIpAddr() {
        // Reads the address from the same NetworkState object that getNetworkState returns whole.
        // Declared without RemoteException.
        return getNetworkModule().getNetworkState().getIpAddr();
    }

    @Override
    public void loginEncode(LoginParams params) throws RemoteException {
        // Uses the same field mapping as login, plus the public key and the enhanced-password
        // flag, and then calls loginEncode with false.
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();
        requestParams.setAccount(params.getIndentity());
        requestParams.setPassword(params.getPassword());
        requestParams.setDeviceSn(params.getDeviceSn());
        requestParams.setDeviceType(params.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(params.getCpuName());
        requestParams.setCores(params.getCpuCoreCount());
        requestParams.setFreq(params.getCpuFreq());
        requestParams.setModel(Build.MODEL);
        requestParams.setPubKey(params.getPubKey());
        requestParams.setEnhancepassword(params.isEnhancepassword());
        getBusinessModule().loginEncode(requestParams, false);
    }

    @Override
    public List<CallRecord> getCallRecord() throws RemoteException {
        // Returns the full call record list. This class does not sort or filter it.
        return getBusinessModule().getCallRecord();
    }

    @Override
    public void uploadProfilePicture(byte[] picture) throws RemoteException {
        // The raw bytes of the user's own picture are forwarded.
        getBusinessModule().uploadProfilePicture(picture);
    }

    @Override
    public List<UserDevice> getMyDevices() throws RemoteException {
        return getBusinessModule().getMyDevices();
    }

    @Override
    public void addNemoCircleMember(long nemoId, long memberId, String type, CommunityRules[] rules)
            throws RemoteException {
        // Argument order is circle id, member id, type, rules. deleteNemoCircleMember takes the
        // same first three.
        getBusinessModule().addNemoCircleMember(nemoId, memberId, type, rules);
    }

    @Override
    public Promotion getLatestPromotion() throws RemoteException {
        // Returns the latest promotion object as is. updatePromotion2HasRead marks it as read.
        return getBusinessModule().getLatestPromotion();
    }

    /**
     * 用户成员管理 转移管理员
     */
    @Override
    public void superAdmin() throws RemoteException {
        // Takes no arguments. Any target for the transfer is chosen inside the business module.
        getBusinessModule().superAdmin();
    }

    @Override
    public CloudMeetingRoom getCmr() throws RemoteException {
        // Returns the cloud meeting room object from the business module unchanged.
        return getBusinessModule().getCmr();
    }

    @Override
    public void requestFavorities(long nemoId, long fid, String displayName, boolean openToCircle)
            throws RemoteException {
        // The openToCircle flag set here is what queryShares later reads to show or hide the video
        // from other members.
        getBusinessModule().requestFavorities(nemoId, fid, displayName, openToCircle);
    }

    /**
     * 通过faceid 获取AI用户信息.
     * 
     * @param faceId face id
     */
    @Override
    public AiUserInfoResponse getFaceInfo(long faceId) throws RemoteException {
        // A single-id lookup. getMultiFaceInfo is the batch form.
        return getBusinessModule().getFaceInfo(faceId);
    }

    @Override
    public void addFriend(long friendUserId, String message, long[] nemoIds, NemoPrivacy rules)
            throws RemoteException {
        // The friend id is a long here, unlike the string id of inviteFriend and agreeFriendReq.
        getBusinessModule().addFriend(friendUserId, message, nemoIds, rules);
    }

    /**
     * 获取共享文件夹信息.
     */
    @Override
    public void getShareFolderInfo() throws RemoteException {
        // Takes no arguments, and the folder info is not returned from this method.
        getBusinessModule().getShareFolderInfo();
    }

    @Override
    public void noticeEndMeeting() throws RemoteException {
        getBusinessModule().noticeEndMeeting();
    }

    @Override
    public void sendActivationCodeForResetPwd(String phoneNumber, String deviceSn, String channel)
            throws RemoteException {
        // The reset variant has no register type, unlike sendActivationCode.
        getBusinessModule().sendActivationCodeForResetPwd(phoneNumber, deviceSn, channel);
    }

    @Override
    public void deleteNotification(String msgId) {
        // Declared without RemoteException. deleteAllNotifications and clearNotifications are the
        // bulk forms.
        getBusinessModule().deleteNotification(msgId);
    }

    @Override
    public void register(RegisterParams params) throws RemoteException {
        getBusinessModule().register(params);
    }

    @Override
    public void sendActivationCode(String phoneNumber, String deviceSn, String channel, String registerType)
            throws RemoteException {
        // Forwards phone, serial, channel and register type in that order.
        getBusinessModule().sendActivationCode(phoneNumber, deviceSn, channel, registerType);
    }

    @Override
    public void meetingCharge(String meetingNumber) throws RemoteException {
        getBusinessModule().meetingCharge(meetingNumber);
    }

    @Override
    public void anonymousPhoneVerify(CodeLoginParams params) throws RemoteException {
        getBusinessModule().anonymousPhoneVerify(params);
    }

    @Override
    public void getRecentSchedulerMeeting(String startTime, String endTime) throws RemoteException {
        // The start and end times are strings and are not parsed here.
        getBusinessModule().getRecentSchedulerMeeting(startTime, endTime);
    }

    @Override
    public void removeFriend(long friendUserId) throws RemoteException {
        getBusinessModule().removeFriend(friendUserId);
    }

    @Override
    public void agreeFriendInvitation(long userId) throws RemoteException {
        // Takes a numeric user id. syncFriendInvitation refreshes the pending list.
        getBusinessModule().agreeFriendInvitation(userId);
    }

    /**
     * 微信oauth登录.
     * 
     * @param loginParams
     */
    @Override
    public void wechatLogin(WechatLoginParams loginParams) throws RemoteException {
        // The WeChat parameters are forwarded whole. wechatBindPhone uses a separate parameter
        // type.
        getBusinessModule().wechatLogin(loginParams);
    }

    @Override
    public void getFolderCount(String nemoIds) throws RemoteException {
        // The circle ids arrive as one string and are not split here.
        getBusinessModule().getFolderCount(nemoIds);
    }

    @Override
    public void handup(String cmrNumber, String conferenceNo, String mpvc) {
        // Declared without RemoteException, like handdown.
        getBusinessModule().handup(cmrNumber, conferenceNo, mpvc);
    }

    @Override
    public KeyNemoEvent queryKeyEventById(long eventId) throws RemoteException {
        // Returns the event for the id. getKeyNemoEvents returns the full list per device.
        return getBusinessModule().queryKeyEventById(eventId);
    }

    @Override
    public void anonymousLogin(LoginParams params, boolean withUsernameAndPwd) throws RemoteException {
        // Differs from the other login mappings in two ways: the device display name is the
        // account identity rather than Build.BRAND, and the caller's withUsernameAndPwd flag is
        // passed through.
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();
        requestParams.setAccount(params.getIndentity());
        requestParams.setPassword(params.getPassword());
        requestParams.setDeviceSn(params.getDeviceSn());
        requestParams.setDeviceType(params.getDeviceType());
        requestParams.setDeviceDisplayName(params.getIndentity());
        requestParams.setCpu(params.getCpuName());
        requestParams.setCores(params.getCpuCoreCount());
        requestParams.setFreq(params.getCpuFreq());
        requestParams.setModel(Build.MODEL);
        getBusinessModule().anonymousLogin(requestParams, withUsernameAndPwd);
    }

    @Override
    public void updateMessageReadState(List<String> msgIdList) throws RemoteException {
        // The message id list is forwarded as one batch.
        getBusinessModule().updateMessageReadState(msgIdList);
    }

    @Override
    public void enterpriseFuzzyMatching(String keyword) throws RemoteException {
        // The keyword is passed raw for matching.
        getBusinessModule().enterpriseFuzzyMatching(keyword);
    }

    /**
     * 企业管理 设置 注销企业
     */
    @Override
    public void logoutEnterprise(String enterpriseId) throws RemoteException {
        getBusinessModule().logoutEnterprise(enterpriseId);
    }

    @Override
    public void sendPushNotificationToken(String token, long deviceId) throws RemoteException {
        // Argument order is token first, then device id.
        getBusinessModule().sendPushNotificationToken(token, deviceId);
    }

    @Override
    public void updateWelcomeOperation(WelcomeOperation welcomeOperation) throws RemoteException {
        // The welcome object is written back whole. queryWelcomeOperation reads it.
        getBusinessModule().updateWelcomeOperation(welcomeOperation);
    }

    @Override
    public void hangUpResponse() throws RemoteException {
        // Takes no call index. The call methods in this class do not hold any call state.
        getBusinessModule().hangUpResponse();
    }

    @Override
    public void updateHomeless2HasRead() {
        // Declared without RemoteException, as is countUnreadHomeless.
        getBusinessModule().updateHomeless2HasRead();
    }

    /**
     * 微信oauth绑定手机号.
     * 
     * @param wxLoginParams
     */
    @Override
    public void wechatBindPhone(WechatBindPhoneParams wxLoginParams) throws RemoteException {
        getBusinessModule().wechatBindPhone(wxLoginParams);
    }

    @Override
    public void deleteRecordFile(long nemoId, long favoriteId, long fileId, long operatorId)
            throws RemoteException {
        // Argument order is circle, favourite, file, operator. renameFavorite takes the last three
        // and adds a name.
        getBusinessModule().deleteRecordFile(nemoId, favoriteId, fileId, operatorId);
    }

    @Override
    public void reportVerificationCode(String biztype, String action, String promotedway, String phonenumber)
            throws RemoteException {
        // The four reporting strings are forwarded unchanged.
        getBusinessModule().reportVerificationCode(biztype, action, promotedway, phonenumber);
    }

    @Override
    public void queryEnterpriseConfig(String account) throws RemoteException {
        getBusinessModule().queryEnterpriseConfig(account);
    }

    @Override
    public void updateShare2HasRead(long nemoId) {
        // Clears the per-circle unread count that countUnreadShare reports.
        getBusinessModule().updateShare2HasRead(nemoId);
    }

    @Override
    public void clearNotifications() throws RemoteException {
        // Takes no arguments, unlike deleteNotification, which takes a single message id.
        getBusinessModule().clearNotifications();
    }

    @Override
    public void enterpriseCharge(String enterpriseId) throws RemoteException {
        getBusinessModule().enterpriseCharge(enterpriseId);
    }

    @Override
    public void updatePromotion2HasRead() throws RemoteException {
        // Marks the promotion returned by getLatestPromotion as read.
        getBusinessModule().updatePromotion2HasRead();
    }

    @Override
    public void unregisterMessenger(Messenger messenger) throws RemoteException {
        // List.remove drops only the first equal entry, so a messenger added twice stays
        // registered once. An unregistered messenger is ignored.
        clientMessengers.remove(messenger);
    }

    @Override
    public void scanningSign(ScanningSignParams signParams) throws RemoteException {
        // The scan-sign parameters are forwarded whole, separate from sign.
        getBusinessModule().scanningSign(signParams);
    }

    /**
     * 注销.
     * 
     * @throws RemoteException
     */
    @Override
    public void logout() throws RemoteException {
        // Remote logout. localLogOut and anonymousRemoteLogout are separate entry points.
        getBusinessModule().logout();
    }

    @Override
    public void nationalActiveGift(long userId, String activityType) throws RemoteException {
        getBusinessModule().nationalActiveGift(userId, activityType);
    }

    @Override
    public LayerOperation queryLayerOperation() throws RemoteException {
        return getBusinessModule().queryLayerOperation();
    }

    @Override
    public void schemaTokenLogin(String url, OauthLoginParams params, boolean withMcuDetect, String loginType)
            throws RemoteException {
        // The URL, OAuth params, MCU-detect flag and login type are passed as given.
        getBusinessModule().schemaTokenLogin(url, params, withMcuDetect, loginType);
    }

    @Override
    public void finishConflictInfo(String meetingId) {
        // Declared without RemoteException. It carries the meeting id that conflictInfo lacks.
        getBusinessModule().finishConflictInfo(meetingId);
    }

    @Override
    public void checkNemoPwd(String number, String pwd, String tag) {
        // Takes three arguments, where checkConferencePwd needs six.
        getBusinessModule().checkNemoPwd(number, pwd, tag);
    }

    @Override
    public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) throws RemoteException {
        // Returns the event list for one device, with no sorting here.
        return getBusinessModule().getKeyNemoEvents(deviceId);
    }

    @Override
    public void getOperationGuideVideo(int pageIndex, int pageSize) throws RemoteException {
        // Page-index paging, forwarded unchecked.
        getBusinessModule().getOperationGuideVideo(pageIndex, pageSize);
    }

    @Override
    public NemoCircle queryNemoCircleById(long circleId) throws RemoteException {
        // Looks the circle up by circle id. queryNemoCircleByDeviceId, used by queryShares, looks
        // it up by device id.
        return getBusinessModule().queryNemoCircleById(circleId);
    }

    /**
     * 修改企业简称.
     * 
     * @param shortName 简称
     */
    @Override
    public void alterEnterpriseShortName(String shortName) throws RemoteException {
        // No enterprise id is taken, unlike alterEnterpriseName.
        getBusinessModule().alterEnterpriseShortName(shortName);
    }

    @Override
    public long countUnreadFamilyAlbum() throws RemoteException {
        // A long count from the business module.
        return getBusinessModule().countUnreadFamilyAlbum();
    }

    @Override
    public Map<String, String> queryNemoAvatarsByNemoNumber() throws RemoteException {
        // Keyed by nemo number as strings. queryNemoAvatarsByNemoId keys the same kind of data by
        // numeric id.
        return getBusinessModule().queryNemoAvatarsByNemoNumber();
    }

    @Override
    public void uploadImages(long nemoId, int[] ids) throws RemoteException {
        // The ids are ints, forwarded with the circle id.
        getBusinessModule().uploadImages(nemoId, ids);
    }

    @Override
    public void extensionVideo(int pageIndex, int pageSize) throws RemoteException {
        getBusinessModule().extensionVideo(pageIndex, pageSize);
    }

    @Override
    public void fetchServerConfig(boolean isFromLogin, boolean initBMP) throws RemoteException {
        // Both flags go through unchanged.
        getBusinessModule().fetchServerConfig(isFromLogin, initBMP);
    }

    @Override
    public NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long nemoId) {
        // Declared without RemoteException. hasUnreadNemoNettoolAdvice returns only a boolean.
        return getBusinessModule().queryUnreadNemoNettoolAdvice(nemoId);
    }

    @Override
    public void renameFavorite(long favoriteId, long fileId, long operatorId, String displayName)
            throws RemoteException {
        // The display name comes last here, while updateFavoriteName takes only a file id and a
        // name.
        getBusinessModule().renameFavorite(favoriteId, fileId, operatorId, displayName);
    }

    @Override
    public void queryLiveAudienceCount(String liveId) {
        // Declared without RemoteException. The count is not returned from this method.
        getBusinessModule().queryLiveAudienceCount(liveId);
    }

    @Override
    public void enterpriseConfig(String enterpriseId) throws RemoteException {
        getBusinessModule().enterpriseConfig(enterpriseId);
    }

    @Override
    public long countUnreadHomeless() {
        // Declared without RemoteException. It counts what updateHomeless2HasRead clears.
        return getBusinessModule().countUnreadHomeless();
    }

    @Override
    public VodFile queryLatestCMRVod() throws RemoteException {
        // Returns the newest CMR video as stored, without a rebuilt thumbnail.
        return getBusinessModule().queryLatestCMRVod();
    }

    @Override
    public void sendActivityProxyMessage() throws RemoteException {
        // Sends a pooled Message whose what is SV_DEBUG_SETTING_CHANGED to the activity proxy
        // module through the container, without involving the business module. No arguments or
        // payload are attached.
        Message message = Message.obtain();
        message.what = Msg.Service.SV_DEBUG_SETTING_CHANGED;
        moduleContainer.sendMessage(ModuleTag.ACTIVITY_PROXY_MODULE, message);
    }

    /**
     * 退出当前企业.
     * 
     * @param enterpriseId 企业id
     */
    @Override
    public void quiteEnterprise(String enterpriseId) throws RemoteException {
        getBusinessModule().quiteEnterprise(enterpriseId);
    }

    @Override
    public void updateNemoNettoolAdvice2HasRead(long nemoId) {
        // Declared without RemoteException. It clears what hasUnreadNemoNettoolAdvice reports for
        // the circle.
        getBusinessModule().updateNemoNettoolAdvice2HasRead(nemoId);
    }

    @Override
    public void ticketsEnter(long userId) throws RemoteException {
        // Only the user id is forwarded.
        getBusinessModule().ticketsEnter(userId);
    }

    /**
     * 获取群内最新分享的缩略图地址.
     * 
     * @param nemoId 群id
     */
    @Override
    public String getLatestShareThumbnail(long nemoId) {
        // At most three candidates are gathered: the newest video, album and upload for the
        // circle, each added only when present.
        List<Object> objectList = new ArrayList<>();

        // Get last vod file.
        VodFile vodFile = getBusinessModule().getLatestVodFile(nemoId);
        if (vodFile != null) {
            objectList.add(vodFile);
        }

        // Add albums.
        Album album = getBusinessModule().getLatestAlbum(nemoId);
        if (album != null) {
            objectList.add(album);
        }

        // Add shared files.
        UploadFile uploadFile = getBusinessModule().getLatestUploadFile(nemoId);
        if (uploadFile != null) {
            objectList.add(uploadFile);
        }

        // Sorts in descending order of sort time. getSortTime maps videos and albums to their
        // timestamps, uploads to their id, and anything else, null included, to 0.
        Collections.sort(objectList, new Comparator<Object>() {
            public long getSortTime(Object object) {
                if (object == null) {
                    return 0;
                }

                if (object instanceof VodFile) {
                    return ((VodFile) object).getTimestamp();
                }

                if (object instanceof Album) {
                    return ((Album) object).getTimestamp();
                }

                if (object instanceof UploadFile) {
                    return ((UploadFile) object).getId();
                }

                return 0;
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                long l = getSortTime(lhs);
                long r = getSortTime(rhs);

                // Example: a video at 500, an album at 800 and an upload with id 300 sort to
                // album, video, upload, so the album supplies the thumbnail.
                if (r > l) {
                    return 1;
                } else if (r < l) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // With nothing gathered, the method falls through to the empty string and never returns
        // null.
        if (objectList.size() > 0) {
            Object object = objectList.get(0);

            if (object instanceof VodFile) {
                // Video thumbnails are rebuilt from the thumbnail and file id, unlike queryShares,
                // which uses the stored URL.
                return buildVodThumbnailUrl((VodFile) object);
            }

            if (object instanceof Album) {
                // The loop returns on its first pass and takes only the first item's thumbnail. An
                // album with no items leaves the loop and ends in the empty string.
                for (AlbumItem albumItem : (((Album) object).getItems())) {
                    return buildAlbumThumbnailUrl(albumItem);
                }
            } else {
                // The upload path is returned as stored, without the UrlManager mapping applied in
                // the video and album cases.
                if (object instanceof UploadFile) {

                    // The first entry of the upload file list is returned. This requires the list
                    // to be non-empty.
                    return ((UploadFile) object).getUploadFiles().get(0);
                }
            }
        }

        return "";

    }

    @Override
    public void sendSaveNetModeProvision(boolean isSaveNetModeOpen) {
        // Declared without RemoteException. The flag goes through unchanged.
        getBusinessModule().sendSaveNetModeProvision(isSaveNetModeOpen);
    }

    @Override
    public void anonymousStartPush() throws RemoteException {
        getBusinessModule().anonymousStartPush();
    }

    @Override
    public void genVodPublicUrl(long favoriteId, long vodFileId, long operatorId) throws RemoteException {
        // Argument order is favourite, file, operator. removeVodPublicUrl drops the operator.
        getBusinessModule().genVodPublicUrl(favoriteId, vodFileId, operatorId);
    }

    /**
     * 删除共享文件夹视频.
     * 
     * @param shareItemId 视频id
     */
    @Override
    public void deleteShareCenterFolder(String shareItemId) throws RemoteException {
        // The share item id is a string, as in updateShareCenterVideoName.
        getBusinessModule().deleteShareCenterFolder(shareItemId);
    }

    @Override
    public void incomingcallUrlInfo(String remoteUrl, String tag) throws RemoteException {
        // The remote URL and tag are forwarded. getCallUrlInfo is the outgoing counterpart and
        // takes a number.
        getBusinessModule().incomingcallUrlInfo(remoteUrl, tag);
    }

    @Override
    public List<WrappedDevice> getWrappedDevices() throws RemoteException {
        // Returns the wrapped device list unchanged.
        return getBusinessModule().getWrappedDevices();
    }

    /**
     * 申请加入企业.
     */
    @Override
    public void applyJoinEnterprise(String enterpriseId, String realName, String source) throws RemoteException {
        // The real name and source strings are forwarded as given.
        getBusinessModule().applyJoinEnterprise(enterpriseId, realName, source);
    }

    @Override
    public void checkRecordingPermission(String confNumber) {
        // Declared without RemoteException, as is checkRecordingStorage.
        getBusinessModule().checkRecordingPermission(confNumber);
    }

    @Override
    public void broadcastLocation() throws RemoteException {
        getBusinessModule().broadcastLocation();
    }

    @Override
    public void getNewsMessage(long userId, String timeline) throws RemoteException {
        // The timeline is an opaque string passed with the user id.
        getBusinessModule().getNewsMessage(userId, timeline);
    }

    @Override
    public void getScheduledMeetings(String scheduleId) throws RemoteException {
        getBusinessModule().getScheduledMeetings(scheduleId);
    }

    /**
     * 修改登录密码.
     * 
     * @param account 用户名.
     * @param verificationCode 验证码.
     * @param newPwd 新密码.
     * @param deviceSn 设备sn.
     * @throws RemoteException RemoteException
     */
    @Override
    public void changePasswordReset(String account, String verificationCode, String newPwd, String deviceSn)
            throws RemoteException {
        // Argument order is account, verification code, new password, device serial, which differs
        // from changePassword.
        getBusinessModule().changePasswordReset(account, verificationCode, newPwd, deviceSn);
    }

    @Override
    public void removeVodPublicUrl(long favoriteId, long vodFileId) throws RemoteException {
        // Takes only the favourite and file ids, with no operator.
        getBusinessModule().removeVodPublicUrl(favoriteId, vodFileId);
    }

    @Override
    public void remoteHangUp() throws RemoteException {
        // Takes no call index. The call stubs at the end of this class keep no call state.
        getBusinessModule().remoteHangUp();
    }

    @Override
    public void sendFeedback(String comment) throws RemoteException {
        // The comment text is forwarded as given.
        getBusinessModule().sendFeedback(comment);
    }

    @Override
    public void thirdPartyPlay(String fileUid) throws RemoteException {
        // The file uid string goes through unchanged.
        getBusinessModule().thirdPartyPlay(fileUid);
    }

    /**
     * 快速登录.
     * 
     * @param loginParams
     * @throws RemoteException
     */
    @Override
    public void quickLogin(VerLoginParams loginParams) throws RemoteException {
        // The verification-login parameters are forwarded whole.
        getBusinessModule().quickLogin(loginParams);
    }

    /**
     * deleteVodFileById method.
     * 
     * @param fileId 视频文件ID
     * @throws RemoteException RemoteException
     */
    @Override
    public void deleteHomelessVod(long fileId) throws RemoteException {
        // Deletes by file id. queryHomelessVod lists the candidates.
        getBusinessModule().deleteHomelessVod(fileId);
    }

    @Override
    public void bindNC20DeviceToEnterprise(String deviceId, String enterpriseId) throws RemoteException {
        // Both ids are strings here, unlike the numeric device ids used elsewhere.
        getBusinessModule().bindNC20DeviceToEnterprise(deviceId, enterpriseId);
    }

    @Override
    public void checkRecordingStorage(String recordingUrl) {
        // Declared without RemoteException. The URL is not checked here.
        getBusinessModule().checkRecordingStorage(recordingUrl);
    }

    /**
     * saveVodFile method.
     * 
     * @param vodFile Vod文件
     * @throws RemoteException RemoteException
     */
    @Override
    public void saveOrUpdateVodFile(VodFile vodFile) throws RemoteException {
        // The VodFile is forwarded whole. Any thumbnail set by getVodFiles travels with it.
        getBusinessModule().saveOrUpdateVodFile(vodFile);
    }

    @Override
    public void guideAndExtensionVideoCount(int manualVersion, int distributorVersion) throws RemoteException {
        // The two version numbers are forwarded unchanged.
        getBusinessModule().guideAndExtensionVideoCount(manualVersion, distributorVersion);
    }

    @Override
    public void updateDeskTopBadge() throws RemoteException {
        // Takes no arguments. getDeskTopBadgeCount reads the value.
        getBusinessModule().updateDeskTopBadge();
    }

    @Override
    public void queryNemoByNumber(String nemoNumber, boolean isFromDail) throws RemoteException {
        // The dial flag goes through unchanged with the number.
        getBusinessModule().queryNemoByNumber(nemoNumber, isFromDail);
    }

    @Override
    public void tempLogin(LoginParams params) throws RemoteException {
        // Identical mapping to login. Only the target method, tempLogin, differs.
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();
        requestParams.setAccount(params.getIndentity());
        requestParams.setPassword(params.getPassword());
        requestParams.setDeviceSn(params.getDeviceSn());
        requestParams.setDeviceType(params.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(params.getCpuName());
        requestParams.setCores(params.getCpuCoreCount());
        requestParams.setFreq(params.getCpuFreq());
        requestParams.setModel(Build.MODEL);
        getBusinessModule().tempLogin(requestParams, false);
    }

    @Override
    public List<UserDevice> getDevicesForDeviceList() throws RemoteException {
        // Returns the list that countDevicesForDeviceList counts.
        return getBusinessModule().getDevicesForDeviceList();
    }

    @Override
    public void reportCmrShare(String cmrId, String status) throws RemoteException {
        // The status is a free string forwarded unchanged.
        getBusinessModule().reportCmrShare(cmrId, status);
    }

    @Override
    public void dealer(long userId) throws RemoteException {
        getBusinessModule().dealer(userId);
    }

    @Override
    public void updateNewfeature() {
        // Declared without RemoteException, with no arguments.
        getBusinessModule().updateNewfeature();
    }

    @Override
    public NetworkState getNetworkState() throws RemoteException {
        // Returns the network module's current state object whole.
        return getNetworkModule().getNetworkState();
    }

    /**
     * 获取未读Nemo建议.
     * 
     * @param nemoId nemo群组id.
     * @throws RemoteException RemoteException
     */
    @Override
    public boolean hasUnreadNemoNettoolAdvice(long nemoId) throws RemoteException {
        // Boolean form of queryUnreadNemoNettoolAdvice, and it declares RemoteException.
        return getBusinessModule().hasUnreadNemoNettoolAdvice(nemoId);
    }

    @Override
    public VodFile queryLatestHomelessVod() throws RemoteException {
        // Returns the newest homeless video without a rebuilt thumbnail.
        return getBusinessModule().queryLatestHomelessVod();
    }

    @Override
    public void login(LoginParams params) throws RemoteException {
        // The base mapping shared by the login variants. Identity becomes the account, the CPU
        // name, core count and frequency are copied, and BRAND and MODEL describe the device
        // running this service, not values from the caller.
        com.jalrovik.net.bean.request.LoginParams requestParams = new com.jalrovik.net.bean.request.LoginParams();
        requestParams.setAccount(params.getIndentity());
        requestParams.setPassword(params.getPassword());
        requestParams.setDeviceSn(params.getDeviceSn());
        requestParams.setDeviceType(params.getDeviceType());
        requestParams.setDeviceDisplayName(Build.BRAND);
        requestParams.setCpu(params.getCpuName());
        requestParams.setCores(params.getCpuCoreCount());
        requestParams.setFreq(params.getCpuFreq());
        requestParams.setModel(Build.MODEL);
        getBusinessModule().login(requestParams, false);
    }

    /**
     * getLastLoginUser method.
     */
    @Override
    public LoginResponse getLastLoginUser() throws RemoteException {
        // Returns the previous login's response, not the live one from getLoginResponse.
        return getBusinessModule().getLastLoginUser();
    }

    @Override
    public void reportPromotion(String type, String msgId) throws RemoteException {
        // The type and message id are forwarded in that order.
        getBusinessModule().reportPromotion(type, msgId);
    }

    @Override
    public void entrance(String type) throws RemoteException {
        // The entrance type is a free string.
        getBusinessModule().entrance(type);
    }

    /**
     * 更新共享文件夹的视频名.
     * 
     * @param shareItemId 视频id
     */
    @Override
    public void updateShareCenterVideoName(String shareItemId, ShareFolderContactParams shareFolderContactParams)
            throws RemoteException {
        // The contact params object travels with the string item id.
        getBusinessModule().updateShareCenterVideoName(shareItemId, shareFolderContactParams);
    }

    @Override
    public UserProfile getLoginUser() throws RemoteException {
        // findCircleUser, getSortedNemoCircles and queryShares all depend on this method. Their
        // ownership checks read getId from its result.
        return getBusinessModule().getLoginUser();
    }

    @Override
    public void updateCMRVod2HasRead() {
        // Declared without RemoteException. It resets what countUnreadCMRVods reports.
        getBusinessModule().updateCMRVod2HasRead();
    }

    @Override
    public void deleteNemoCircleMember(long nemoId, long memberId, String type) throws RemoteException {
        // Takes the same first three arguments as addNemoCircleMember, without rules.
        getBusinessModule().deleteNemoCircleMember(nemoId, memberId, type);
    }

    @Override
    public void getLatestPraise(long userId) throws RemoteException {
        // Only the user id is forwarded.
        getBusinessModule().getLatestPraise(userId);
    }

    @Override
    public void shareFolderToShare(ShareFolderContactParams params) throws RemoteException {
        // The share params are forwarded whole.
        getBusinessModule().shareFolderToShare(params);
    }

    @Override
    public NemoCircle queryNemoCircleByDeviceId(long deviceId) throws RemoteException {
        // queryShares uses this for both the queried circle and each type 2 video's device.
        return getBusinessModule().queryNemoCircleByDeviceId(deviceId);
    }

    @Override
    public boolean isMyDevice(long deviceId) throws RemoteException {
        // Returns the business module's answer for the device id.
        return getBusinessModule().isMyDevice(deviceId);
    }

    @Override
    public void saveXiaoyuLiveState() throws RemoteException {
        // Takes no arguments and returns nothing.
        getBusinessModule().saveXiaoyuLiveState();
    }

    @Override
    public void addOrBindNemoByCode(String code, long devId, String mobileSn, boolean isCheckVNemo)
            throws RemoteException {
        // The isCheckVNemo flag is passed last, after the code, device id and mobile serial.
        getBusinessModule().addOrBindNemoByCode(code, devId, mobileSn, isCheckVNemo);
    }

    @Override
    public void isPresetAdmin(long userId) throws RemoteException {
        // Only the user id is forwarded, and no result is returned here.
        getBusinessModule().isPresetAdmin(userId);
    }

    @Override
    public void unBindDevice(long deviceId) throws RemoteException {
        // Unbinds by device id alone. bindDevice takes serial and type as well.
        getBusinessModule().unBindDevice(deviceId);
    }

    @Override
    public Map<Long, String> queryNemoAvatarsByNemoId() throws RemoteException {
        // Keyed by numeric circle id, the counterpart of queryNemoAvatarsByNemoNumber.
        return getBusinessModule().queryNemoAvatarsByNemoId();
    }

    @Override
    public void reportAppStatus(String status) throws RemoteException {
        // The status string is forwarded unchanged.
        getBusinessModule().reportAppStatus(status);
    }

    /**
     * updateUserDeviceConfig method.
     * 
     * @param config config
     * @throws RemoteException RemoteException
     */
    @Override
    public void updateUserDeviceConfig(Config config) throws RemoteException {
        // The Config is written back whole, the counterpart of getUserDeviceConfigById.
        getBusinessModule().updateUserDeviceConfig(config);
    }

    /**
     * 向所有client转发消息, 发送失败的client被移除.
     */
    public void sendToClients(final Message msg) {
        // Dead clients are gathered in a list created on the first failure and removed after the
        // loop in one removeAll. A broadcast where every send succeeds allocates nothing extra.
        List<Messenger> deadClients = null;
        for (Messenger messenger : clientMessengers) {
            try {
                // Message.obtain(msg) gives each client its own copy, so the caller's msg is never
                // sent itself and stays with the caller.
                messenger.send(Message.obtain(msg));
            } catch (RemoteException e) {
                // A send that throws RemoteException marks the client as gone. Other exceptions
                // are not caught here.
                L.i("client is dead, remove it: " + messenger);
                if (deadClients == null) {
                    deadClients = new ArrayList<>();
                }
                deadClients.add(messenger);
            }
        }
        if (deadClients != null) {
            // removeAll drops every occurrence of a dead messenger, including duplicates from
            // repeated registerMessenger calls.
            clientMessengers.removeAll(deadClients);
        }
    }

    /**
     * Always false. From here to the end, each call or media query returns a fixed default and
     * each command does nothing.
     */
    @Override
    public boolean isCalling() throws RemoteException {
        return false;
    }

    /**
     * No-op, like every call and media command below.
     */
    @Override
    public void selectParticipant(int participantId) throws RemoteException {
    }

    @Override
    public void sendFeccByUri(String calluri, FECCCommand command, int angle) throws RemoteException {
    }

    @Override
    public void operateCall(int callIndex, String remoteUri, String operType) throws RemoteException {
    }

    @Override
    public void releaseCall() throws RemoteException {
    }

    @Override
    public void resetCall() throws RemoteException {
    }

    @Override
    public void sendInformation(int callIndex, List<String> dstUrilist, Information information)
            throws RemoteException {
    }

    @Override
    public void sendFecc(int participantId, FECCCommand command, int angle) throws RemoteException {
    }

    /**
     * Declared without RemoteException. Log text sent by clients is dropped.
     */
    @Override
    public void writeLog(String msg) {
    }

    /**
     * Always false, whatever setVideoMute was given.
     */
    @Override
    public boolean isVideoMuted() throws RemoteException {
        return false;
    }

    @Override
    public boolean isKeyEnabled(String key) throws RemoteException {
        // Every key reports as disabled, whatever string is passed.
        return false;
    }

    @Override
    public void inviteToCall(int callIndex, String phone, List<String> urilist) throws RemoteException {
    }

    @Override
    public void setMicMute(boolean mute) throws RemoteException {
    }

    @Override
    public boolean hasCallSession() throws RemoteException {
        // Always false, which matches getCallSession returning null.
        return false;
    }

    @Override
    public boolean isContentSharing() throws RemoteException {
        // Always false, and the content-share methods below do not change it.
        return false;
    }

    @Override
    public void closeExtraMediaSession() throws RemoteException {
    }

    @Override
    public void contentShareToApStart(String content) throws RemoteException {
    }

    @Override
    public void contentShareToApStop() throws RemoteException {
    }

    @Override
    public void contentShareToApUpdateParam(String content) throws RemoteException {
    }

    @Override
    public void enableDBA(boolean enabled) throws RemoteException {
    }

    @Override
    public String getSigVersion() {
        // Returns null, so callers must cope with a missing version string. Declared without
        // RemoteException.
        return null;
    }

    @Override
    public boolean isRecording() throws RemoteException {
        // Always false. isLiveStreaming behaves the same way.
        return false;
    }

    @Override
    public boolean isLiveStreaming() throws RemoteException {
        return false;
    }

    @Override
    public void stopContent() throws RemoteException {
    }

    /**
     * The mute flag is ignored, so isVideoMuted stays false.
     */
    @Override
    public void setVideoMute(boolean mute) throws RemoteException {
    }

    @Override
    public void switchCamera() throws RemoteException {
    }

    @Override
    public void setContentSource(String sourceId) throws RemoteException {
    }

    @Override
    public void muteRemote(int callIndex, boolean mute, String reason) throws RemoteException {
    }

    @Override
    public void removeParticipants(int callIndex, List<String> urilist) throws RemoteException {
    }

    @Override
    public void setVideoEnabled(boolean enabled) throws RemoteException {
    }

    @Override
    public void openExtraMediaSession(int groupId, boolean muteDefaultSpk) throws RemoteException {
    }

    @Override
    public void saveDump() throws RemoteException {
    }

    @Override
    public void sendDtmf(int mainCallIndex, String uri, String key) throws RemoteException {
    }

    @Override
    public void setContentMode(boolean isThumbnail) throws RemoteException {
    }

    @Override
    public void setEnableExtraSession(boolean enable) throws RemoteException {
    }

    @Override
    public void setSpeakerMute(boolean mute) throws RemoteException {
    }

    /**
     * All four arguments are ignored, including the mode.
     */
    @Override
    public void changeCallMode(int callIndex, CallMode callmode, boolean audioMute, boolean videoMute)
            throws RemoteException {
    }

    @Override
    public CallSession getCallSession() throws RemoteException {
        // Always null. Clients must not expect a session object from this binder.
        return null;
    }

    @Override
    public void setCallMute(int callIndex, boolean mute) throws RemoteException {
    }

    /**
     * The flag is ignored, because nothing in this class stores call state.
     */
    @Override
    public void setCallFlag(boolean flag) throws RemoteException {
    }

}
