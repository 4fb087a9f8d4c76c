package com.valvirex.android.business;

import android.content.Context;
import android.log.L;
import android.log.upload.UploadType;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.utils.DpUtils;
import app.json.JsonUtils;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.net.bean.OverMeetingResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.net.bean.TicketsBean;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.rest.model.CommunityNemo;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.CommunityUser;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoCircleAuthDevice;
import com.valvirex.android.rest.model.NemoCircleAuthUser;
import com.valvirex.android.rest.model.NemoCircleOptRestData;
import com.valvirex.android.rest.model.NemoCircleRestData;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.OperationActivity;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.android.utils.NotificationDataBuilder;
import com.valvirex.shared.call.NetworkState;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import util.StringUtils2;

/**
 * message处理者，例如REST请求的回应等。
 */
public class BusinessModuleProcessor implements Handler.Callback, Messager {

    /**
     * Read only when the network changes.
     */
    private boolean isFromNconsoleUpload;

    private Context mContext;

    private LocalConfigPreference localConfigPreference;

    private WelcomeImageManager welcomeImageManager;

    private EventReportManager eventReportManager;

    private DatabaseAccessor mDBA;


    /**
     * The same what code is sent for success and failure. Receivers tell the two apart by arg1,
     * which carries the result code.
     */
    private void handleMeetingControlIm(Message message) {
        Message msg;
        msg = Message.obtain();
        msg.arg1 = message.arg1;
        int resultCode = message.arg1;
        if(resultCode == 200) {
            msg.what = 5182;
            msg.obj = (RestResponse)message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = 5182;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    private void handleMeetingHasPwd(Message message) {
        Message msg;
        msg = Message.obtain();
        msg.arg1 = message.arg1;
        int resultCode = message.arg1;
        if(resultCode == 200){
            msg.what = 5173;
            msg.obj = (RestResponse)message.obj;
            sendMessage2Activity(msg);
        }else {
            msg.what = 5174;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    /**
     * <p>
     * 主持人转交主持权的处理
     * @param message
     * </p>
     */
    private void handleMeetingHostOwnerResponse(Message message) {
        Message msg;
        msg = Message.obtain();
        msg.arg1 = message.arg1;
        int resultCode = message.arg1;
        if(resultCode == 200) {
            msg.what = 5212;
            msg.obj = (RestResponse)message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = 5213;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    private void handleMemberReqFinished(NotificationContent notificationContent, long id) {
        Notification notification = NotificationDataBuilder.buildMemberReqFinish(mContext,id,notificationContent);
        mDBA.createOrUpdateNotification(notification);
        sendMINotificationBarMessage(notification.getContent());
    }

    private void handleMustUpdate(Message message) {
        // Forwards both arg1 and arg2 unchanged, with no payload.
        sendMessage(1007, message.arg1, message.arg2 , null);
    }

    private void handleNationalActive(Message message) {
        int resultCode;
        Message msg = Message.obtain();
        msg.arg1 = message.arg1;
        resultCode = message.arg1;
        if(resultCode == 200){
            msg.what = 5093;
            msg.obj = (NationalResponse)message.obj;
            sendMessage2Activity(msg);
        }else if(resultCode == 204) {
            msg.what = 5094;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }else {
            msg.what = 5094;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    private void handleNemoAvatarChanged(NotificationContent notificationContent) {
        long nemoId = notificationContent.getNemoid();
        String avatar = notificationContent.getAvatar();
        UserDevice ud = mDBA.getDeviceById(nemoId);
        // An unknown device is ignored, and no message is sent in that case.
        if(ud != null) {
            ud.setAvatar(avatar);
            mDBA.updateDevice(ud);
            Message msg  =Message.obtain();
            msg.what = 4077;
            msg.arg1 = 200;
            msg.getData().putLong("nemoId", nemoId);
            msg.getData().putString("avatar",avatar);
            sendMessage2Activity(msg);
        }
    }

    /**
     * <p>
     *     根据圈变更通知更新本地的圈成员数据
     * </p>
     * @param notificationContent
     */
    private void handleNemoCircleChanged(NotificationContent notificationContent) {
        // If the circle is not stored locally, the notification is ignored and nothing is written.
        NemoCircle nemoCircle = mDBA.queryNemoCircleById(notificationContent.getCircleid());
        if(nemoCircle!=null) {
          // Existing members are indexed by id so the removed and added lists in the notification
          // can be matched. A duplicate id in the stored list keeps the later entry.
          HashMap<Long,UserNemoCircle> userMap=new HashMap<>();
            if(nemoCircle.getUsers()!= null) {
                for (UserNemoCircle u : nemoCircle.getUsers()) {
                    if (u != null && u.getUser()!= null) {
                        userMap.put(u.getUser().getId(), u);
                    }
                }
            }
            HashMap<Long,DeviceNemoCircle> deviceMap=new HashMap<>();
            if(nemoCircle.getNemos()!=null) {
                for (DeviceNemoCircle d : nemoCircle.getNemos()) {
                    if (d != null && d.getDevice()!= null) {
                        deviceMap.put(d.getDevice().getId(), d);
                    }
                }
            }
            // Removals are applied before additions. Both use the maps built above, which are not
            // updated afterwards. An id listed as both removed and added is therefore deleted and
            // not created again.
            if(notificationContent.getRemovedUsers()!=null&&notificationContent.getRemovedUsers().size()>0) {
                List<UserNemoCircle> delete=new ArrayList<>();
                for(NemoCircleAuthUser ncu:notificationContent.getRemovedUsers()){
                    if(userMap.containsKey(ncu.getId())) {
                        delete.add(userMap.get(ncu.getId()));
                    }
                }
                if(delete.size()>0) {
                    mDBA.deleteUserNemoCircle(delete);
                }
            }
            if(notificationContent.getRemovedNemos()!=null&&notificationContent.getRemovedNemos().size()>0) {
                List<DeviceNemoCircle> delete=new ArrayList<>();
                for(NemoCircleAuthDevice ncu:notificationContent.getRemovedNemos()){
                    if(deviceMap.containsKey(ncu.getId())) {
                        delete.add(deviceMap.get(ncu.getId()));
                    }
                }
                if(delete.size()>0) {
                    mDBA.deleteDeviceNemoCircle(delete);
                }
            }
            if(notificationContent.getAddedNemos()!=null&&notificationContent.getAddedNemos().size()>0) {
                for(NemoCircleAuthDevice ncu:notificationContent.getAddedNemos()){
                    // Devices already in the circle are skipped, so repeating a notification does
                    // not duplicate membership rows. An unknown device is first stored as a
                    // placeholder built only from the notification's id, name and avatar.
                    if(!deviceMap.containsKey(ncu.getId())) {
                        UserDevice device= mDBA.getDeviceById(ncu.getId());
                        if(device==null) {
                            device = new UserDevice();
                            device.setId(ncu.getId());
                            device.setDisplayName(ncu.getDisplayName());
                            device.setAvatar(ncu.getAvatar());
                            mDBA.createOrUpdateDevice(device);
                        }
                        DeviceNemoCircle dc=new DeviceNemoCircle();
                        dc.setDevice(device);
                        dc.setCircle(nemoCircle);
                        dc.setAdminDisplayName(ncu.getAdminDisplayName());
                        dc.setNemoNumber(ncu.getNemoNumber());
                        for(CommunityRules r:ncu.getAuthorityRules()){
                            if(r.getAuthName().equalsIgnoreCase("privacy")){
                                dc.setPrivacy(r.getAuthValue());
                            }
                        }
                        mDBA.createOrUpdateDeviceNemoCircle(dc);
                    }
                }
            }
            if(notificationContent.getAddedUsers()!=null&&notificationContent.getAddedUsers().size()>0) {
                for(NemoCircleAuthUser ncu:notificationContent.getAddedUsers()){
                    // Same rule as for devices: members already in the circle are skipped, and an
                    // unknown user is first stored as a contact built from the notification
                    // fields.
                    if(!userMap.containsKey(ncu.getId())) {
                        UserProfile user= mDBA.getContactById(ncu.getId());
                        if(user==null) {
                            user = new UserProfile();
                            user.setId(ncu.getId());
                            user.setDisplayName(ncu.getDisplayName());
                            user.setProfilePicture(ncu.getPicture());
                            mDBA.createOrUpdateContact(user);
                        }
                        UserNemoCircle uc=new UserNemoCircle();
                        uc.setUser(user);
                        uc.setCircle(nemoCircle);
                        for(CommunityRules r:ncu.getAuthorityRules()){
                            if(r.getAuthName().equalsIgnoreCase("privacy")){
                                uc.setPrivacy(r.getAuthValue());
                            }
                        }
                        mDBA.createOrUpdateUserNemoCircle(uc);
                    }
                }
            }
        }
    }

    /**
     * <p>
     *     处理圈信息请求的回应，将圈及其成员写入数据库
     * </p>
     * @param message
     */
    private void handleNemoCircleLoaded(Message message) {
        L.i("BMP","handleNemoCircleLoaded enter");
        int resultCode = message.arg1;
        if(resultCode == 200) {
            NemoCircleRestData nemoCircleRestData = (NemoCircleRestData) message.obj;
            // Keeps only the circle this response describes: any other circle stored for the same
            // device is deleted first, so a device ends up with at most this one circle locally.
            List<NemoCircle> circles=mDBA.queryNemoCircleByDeviceId(nemoCircleRestData.getNemo().getId());
            for(NemoCircle c:circles){
                if(c.getId()!=nemoCircleRestData.getId()){
                    mDBA.deleteNemoCircle(c);
                }
            }
            NemoCircle nemoCircle = new NemoCircle();
            nemoCircle.setId(nemoCircleRestData.getId());
            nemoCircle.setManager(nemoCircleRestData.getManager());
            nemoCircle.setNemo(nemoCircleRestData.getNemo());
            // Clears the stored data for this circle id before the manager, device and members are
            // written again below. Moving it after those writes could drop rows this method just
            // created.
            mDBA.deleteNemoCircleData(nemoCircle.getId(),false);
            // A contact already stored locally wins over the manager object from the response; the
            // response object is saved only when no local contact exists.
            UserProfile c = mDBA.getContactById(nemoCircle.getManager().getId());
            if(c==null) {
                c=nemoCircle.getManager();
                mDBA.createOrUpdateContact(c);
            }
            // The device is saved on both paths, whether it was found locally or taken from the
            // response, and it is always marked as seen first.
            UserDevice d = mDBA.getDeviceById(nemoCircle.getNemo().getId());
            if(d == null) {
                d= nemoCircle.getNemo();
            }
            d.setSeenDevice(true);
            mDBA.createOrUpdateDevice(d);
            mDBA.createOrUpdateNemoCircle(nemoCircle); //DBA insert or update nemoCircle info
            // Members follow the same rule as the manager: an existing local contact or device is
            // reused and the response object is stored only when none exists. Each membership row
            // is then created or updated for this circle.
            if(nemoCircleRestData.getUsers()!= null) {
                //DBA insert or update nemoCircle users info
                for(CommunityUser user:nemoCircleRestData.getUsers()){
                    UserProfile userProfile = mDBA.getContactById(user.getUser().getId());
                    if(userProfile==null) {
                        userProfile = user.getUser();
                        mDBA.createOrUpdateContact(userProfile);
                    }
                    UserNemoCircle userNemoCircle = new UserNemoCircle();
                    userNemoCircle.setUser(userProfile);
                    userNemoCircle.setCircle(nemoCircle);
                    // Only rules named "privacy" are read, compared without regard to case. If
                    // several are present, the last one sets the value.
                    for(CommunityRules r:user.getRules()){
                        if(r.getAuthName().equalsIgnoreCase("privacy")){
                            userNemoCircle.setPrivacy(r.getAuthValue());
                        }
                    }
                    mDBA.createOrUpdateUserNemoCircle(userNemoCircle);
                }
            }
            if(nemoCircleRestData.getNemos()!=null) {
                for (CommunityNemo nemo : nemoCircleRestData.getNemos()) {
                    UserDevice device = mDBA.getDeviceById(nemo.getNemo().getId());
                    if(device==null) {
                        device = nemo.getNemo();
                        mDBA.createOrUpdateDevice(device);
                    }
                    DeviceNemoCircle deviceNemoCircle = new DeviceNemoCircle();
                    deviceNemoCircle.setDevice(device);
                    deviceNemoCircle.setCircle(nemoCircle);
                    deviceNemoCircle.setAdminDisplayName(nemo.getAdminDisplayName());
                    deviceNemoCircle.setNemoNumber(nemo.getNemoNumber());
                    for (CommunityRules r : nemo.getRules()) {
                        if (r.getAuthName().equalsIgnoreCase("privacy")) {
                            deviceNemoCircle.setPrivacy(r.getAuthValue());
                        }
                    }
                    mDBA.createOrUpdateDeviceNemoCircle(deviceNemoCircle);
                }
            }
            // Observers are told only on success. Any other result code writes nothing and sends
            // no message.
            sendMessage(4120, 200, null);
        }
        L.i("BMP", "handleNemoCircleLoaded exit");
    }

    /**
     * 更新圈内设备的名字，并发送消息通知观察者
     * @param nemoName
     * @param nemo_id
     */
    private void handleNemoNameChanged(String nemoName, long nemo_id) {
        mDBA.updateNemoName(nemoName,nemo_id);
        sendMessage(4103, null);
    }

    private void handleNemoNameChangedResq(Message message) {
        int resultCode = message.arg1;
        String nemoName;
        long nemoId;
        // On success, the name is stored locally and 4103 is sent before the 4105 reply. The reply
        // then carries the new name. On failure, the reply carries the result code and the
        // original payload.
        if(resultCode == 200) {
            nemoId = message.getData().getLong("nemoId");
            nemoName = message.getData().getString("nemoName");
            handleNemoNameChanged(nemoName,nemoId);
            sendMessage(4105, message.arg1, nemoName);

        } else {
            sendMessage(4105, resultCode, message.obj);
        }
    }

    /**
     * The notification and requester are stored before either notification-bar message is sent.
     */
    private void handleNemoReq(NotificationContent notificationContent, long nemoId,long id) {
        Notification notification = NotificationDataBuilder.buildNemoReqByNumber(mContext, id, notificationContent,nemoId);
        mDBA.createOrUpdateNotification(notification);
        UserProfile requestedBy = NotificationDataBuilder.buildRequester(notificationContent);
        mDBA.saveRequestedByNemoNumber(requestedBy);
        sendMINotificationBarMessage(notification.getContent());
        sendNotificationBarMessage();

    }

    private void handleNemoReqFinished(NotificationContent notificationContent, long id) {
        String content = "";
        // Without a message id, content stays empty, so nothing is stored and no notification-bar
        // message is sent.
        if (DpUtils.isNotEmpty(notificationContent.getMsgId())) {
            long loginUserId = mDBA.getLoginUser().getId();
            // A missing requester maps to id 0. It then takes the "others" branch unless the login
            // user's id is also 0.
            long requesterId = DpUtils.getIdOrDefault(notificationContent.getRequester(), 0L);
            if (requesterId == loginUserId){
                Notification notification = NotificationDataBuilder.buildNotificationWhenNemoRequestFinishAndRequesterIsMe(mContext, id, notificationContent);
                mDBA.createOrUpdateNotification(notification);
                content = notification.getContent();

            }else {
                Notification notification = NotificationDataBuilder.buildNotificationWhenNemoRequestFinishAndRequesterIsOthers(mContext, id, notificationContent);
                mDBA.createOrUpdateNotification(notification);
                // Only when someone else made the request is that requester marked as a friend.
                mDBA.updateToFriend(notification.getRequesterUserId());
                content = notification.getContent();

            }
        }

        if (DpUtils.isNotEmpty(content)) {
            sendMINotificationBarMessage(content);
        }
    }

    private void handleNetworkChange(Message msg) {
        NetworkState netState = (NetworkState) msg.obj;
        boolean needLogin = mDBA.checkNeedLogin();
        // Runs only when the network is active and no login is needed. The save-net mode comes
        // from the preference on mobile networks and is forced off on every other type. The mode
        // is set before the provision is sent.
        if (netState.isActive() && !needLogin) {
            //更新省流量模式的状态
            if (netState.getType() == NetworkState.NetworkType.MOBILE) {
                setSaveNetMode2Provision(localConfigPreference.isSaveNetMode());
            } else {
                setSaveNetMode2Provision(false);
            }
            sendProvision();
            // While the flag is set, the debug log is sent only on Wi‑Fi.
            if (netState.getType() == NetworkState.NetworkType.WIFI && isFromNconsoleUpload) {
                replyDebugLog(UploadType.UploadTypeLog);
            }
        }
    }

    private void handleOperationActivity(boolean isActiveRequest, Message message,
        List<OperationActivity> operationActivities) {
        if (operationActivities == null || operationActivities.size() == 0) {
            return;
        }
        // Only the WELCOME and LAYER types are handled; other types are ignored. For both types, a
        // DELETED status removes the stored record, and a NORMAL status replaces it only when the
        // operation id changes.
        for (OperationActivity operationActivity : operationActivities) {
            if (operationActivity.getType() == OperationActivity.OperationActivityType.WELCOME.getType()) {
                if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.DELETED.getValue()) {
                    mDBA.deleteWelcomeOperation();
                    welcomeImageManager.deleteWelcomeFile();
                } else if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.NORMAL.getValue()) {
                    // The "received" event is reported only for actively requested activities. The
                    // REST response path passes false, so no report is sent from there.
                    if (isActiveRequest) {
                        eventReportManager.reportOperationActivity("welcome", "received",
                            mDBA.getLoginDevice().getId(), mDBA.getLoginUser().getId(), operationActivity.getId());
                    }
                    WelcomeOperation welcomeOperation = mDBA.queryWelcomeOperation();
                    WelcomeOperation currentWelcomeOperation = new WelcomeOperation(operationActivity);
                    // The record is stored before the image download starts. If the image URL is
                    // malformed, the exception is printed and the record stays stored without an
                    // image.
                    if (welcomeOperation == null) {
                        mDBA.createOrUpdateWelcomeOperation(currentWelcomeOperation);
                        try {
                            welcomeImageManager.downloadWelcomeImage(new URL(currentWelcomeOperation.getImage1()));
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The same operation id means the stored record and the image are kept as
                        // they are, so nothing is downloaded again.
                        if (!welcomeOperation.getOperationId().equals(currentWelcomeOperation.getOperationId())) {
                            mDBA.deleteWelcomeOperation();
                            mDBA.createOrUpdateWelcomeOperation(currentWelcomeOperation);
                            try {
                                welcomeImageManager.downloadWelcomeImage(new URL(currentWelcomeOperation.getImage1()));
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (operationActivity.getType() == OperationActivity.OperationActivityType.LAYER.getType()) {
                if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.DELETED.getValue()) {
                    mDBA.deleteLayerOperation();
                } else if (operationActivity.getStatus() == OperationActivity.OperationActivityStatus.NORMAL.getValue()) {
                    if (isActiveRequest) {
                        eventReportManager.reportOperationActivity("layer", "received",
                            mDBA.getLoginDevice().getId(), mDBA.getLoginUser().getId(), operationActivity.getId());
                    }
                    LayerOperation layerOperation = mDBA.queryLayerOperation();
                    LayerOperation currentLayerOperation = new LayerOperation(operationActivity);
                    if (layerOperation == null) {
                        mDBA.createOrUpdateLayerOperation(currentLayerOperation);
                        // Observers receive the layer operation only when the stored record
                        // actually changes. The arg1 of the incoming message is passed along.
                        sendMessage(4221, message.arg1, currentLayerOperation);
                    } else {
                        if (!layerOperation.getOperationId().equals(currentLayerOperation.getOperationId())) {
                            mDBA.deleteLayerOperation();
                            mDBA.createOrUpdateLayerOperation(currentLayerOperation);
                            sendMessage(4221, message.arg1, currentLayerOperation);
                        }
                    }
                }
            }
        }
    }

    private void handleOperationActivityResponse(Message message) {
        if (message.arg1 == 200) {
            Bundle bundle = message.getData();
            // The list is read from the Bundle under this key, not from message.obj. A null or
            // empty list makes the handler return without doing anything.
            List<OperationActivity> operationActivities = bundle.getParcelableArrayList("business.response.list.data");

            handleOperationActivity(false, message, operationActivities);
        }
    }

    private void handleOptCircleMemberAuth(Message message) {
        if (message.arg1 == 200) {
            NemoCircleOptRestData nemoCircleOptRestData = (NemoCircleOptRestData) message.obj;
            CommunityRules[] rules;
            if (nemoCircleOptRestData != null) {
                // Member types are compared without regard to case. A type other than "user" or
                // "nemo" updates nothing, but the message is still forwarded below.
                if (nemoCircleOptRestData.getMemberType().equalsIgnoreCase("user")) {
                    UserProfile userProfile = mDBA.getContactById(nemoCircleOptRestData.getMemberId());
                    List<NemoCircle> circles=mDBA.queryNemoCircleByDeviceId(nemoCircleOptRestData.getNemoId());
                    NemoCircle nemoCircle=null;
                    // Picks the circle whose own device id equals the requested nemo id. If there
                    // is none, the original message is forwarded and nothing is updated.
                    for(NemoCircle c:circles){
                        if(c.getNemo().getId()==nemoCircleOptRestData.getNemoId()){
                            nemoCircle=c;
                            break;
                        }
                    }
                    if(nemoCircle==null){
                        sendMessage2Activity(message);
                        return;
                    }
                    rules = nemoCircleOptRestData.getRules();
                    for (CommunityRules rule : rules) {
                        if (rule.getAuthName().equalsIgnoreCase("privacy")) {
                            mDBA.updateUserNemoCirclePrivacy(nemoCircle.getId(), userProfile.getId(),
                                rule.getAuthValue());
                        }
                    }
                } else if (nemoCircleOptRestData.getMemberType().equalsIgnoreCase("nemo")) {
                    UserDevice device = mDBA.getDeviceById(nemoCircleOptRestData.getMemberId());
                    List<NemoCircle> circles=mDBA.queryNemoCircleByDeviceId(nemoCircleOptRestData.getNemoId());
                    NemoCircle nemoCircle=null;
                    for(NemoCircle c:circles){
                        if(c.getNemo().getId()==nemoCircleOptRestData.getNemoId()){
                            nemoCircle=c;
                            break;
                        }
                    }
                    if(nemoCircle==null){
                        sendMessage2Activity(message);
                        return;
                    }
                    rules = nemoCircleOptRestData.getRules();
                    for (CommunityRules rule : rules) {
                        if (rule.getAuthName().equalsIgnoreCase("privacy")) {
                            mDBA.updateDeviceNemoCirclePrivacy(nemoCircle.getId(), device.getId(),
                                rule.getAuthValue());
                        }
                    }
                }
            }
        }
        // The original message is forwarded once on every path, including non-200 results, which
        // reach the activity unchanged.
        sendMessage2Activity(message);
    }

    private void handleOverMeeting(Message message) {
        Message msg;
        msg = Message.obtain();
        msg.arg1 = message.arg1;
        int resultCode = message.arg1;
        if(resultCode == 200) {
            msg.what = 5164;
            msg.obj = (OverMeetingResponse)message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = 5165;
            // On failure, a payload whose text form is JSON is converted to an OverMeetingResponse
            // through a JSON round trip. Any other payload is passed on as it is.
            if(StringUtils2.isJson(message.obj.toString())){
                msg.obj = (OverMeetingResponse)JsonUtils.fromJson(JsonUtils.toJson(message.obj),OverMeetingResponse.class);
            }else {
                msg.obj = message.obj;
            }
            sendMessage2Activity(msg);
        }
    }

    private void handlePresentAdmin(Message message) {
        int resultCode;
        Message msg = Message.obtain();
        msg.arg1 = message.arg1;
        resultCode = message.arg1;
        if (resultCode == 200) {
            msg.what = 5088;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        } else if (resultCode == 204) {
            msg.what = 5089;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = 5089;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

    private void handlePriceTickets(Message message) {
        int resultCode;
        Message msg = Message.obtain();
        msg.arg1 = message.arg1;
        resultCode = message.arg1;
        if (resultCode == 200) {
            msg.what = 5076;
            msg.obj = (TicketsBean) message.obj;
            sendMessage2Activity(msg);
        } else if (resultCode == 204) {
            msg.what = 5077;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        } else {
            msg.what = 5077;
            msg.obj = message.obj;
            sendMessage2Activity(msg);
        }
    }

}
