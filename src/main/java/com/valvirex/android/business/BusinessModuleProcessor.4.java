package com.valvirex.android.business;

import android.content.Context;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.utils.ThreadedHandler;
import app.json.JsonUtils;
import com.valvirex.android.data.IDField;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.manager.DeviceManager;
import com.valvirex.android.manager.FolderManager;
import com.valvirex.android.manager.NoticeNewsManager;
import com.valvirex.android.net.bean.RandomConfResponse;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.AlbumRestData;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CmrRestData;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.MessageData;
import com.valvirex.android.rest.model.MessageExtraEntity;
import com.valvirex.android.rest.model.NewsModel;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.SimpleNemoInfo;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.LoginConvertUtils;
import com.valvirex.android.utils.NotificationDataBuilder;
import com.google.gson.Gson;
import com.jalrovik.net.bean.ConnectTest;
import com.jalrovik.net.bean.NetServerConfig;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.internal.InternalEngineProvider;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import messaging.MessageDispatcher;

import vulture.module.base.ModuleTag;

public class BusinessModuleProcessor implements Handler.Callback, Messager {

    private static final String TAG = "BMP";
    private MessageDispatcher mContainer;
    private Context mContext;
    private DatabaseAccessor mDBA;

    private boolean fromServerConfig;
    /**
     * Device ids of removed key events, deduplicated by the set.
     */
    private Set<Long> cachedKeyEvent = new HashSet<>();
    private Handler delayRealNotifHandler = new Handler();
    private Runnable delayKeyEven;
    private Runnable delayRecordingFile;
    private ThreadedHandler mBusinessThread;

    /**
     * On 200 the payload is cast to SimpleNemoInfo, so any other type fails here instead of in the
     * receiver.
     */
    private void handleQueryNemoNumberResp(Message msg) {
        if (msg.arg1 == 200) {
            sendMessage(4112, 200, (SimpleNemoInfo) (msg.obj));
        } else {
            sendMessage(4112, msg.arg1, msg.obj);
        }
    }

    private void handleQueryScheduledMeetings(Message msg) {
        if (msg.arg1 != 200) {
            return;
        }
        // Rows from the query are saved as read (status 1). An empty or null list sends no 5010.
        ArrayList<ScheduledMeeting> lst = msg.getData().getParcelableArrayList("business.response.list.data");
        if (lst == null || lst.isEmpty()) {
            return;
        }
        for (ScheduledMeeting scheduledMeeting : lst) {
            scheduledMeeting.setReadStatus(1);
            mDBA.saveOrUpdateScheduledMeetingWithCheckReadStatus(scheduledMeeting);
        }
        L.i(TAG, "handleQueryScheduledMeetings lst.size(): " + lst.size());
        sendMessage(5010, msg.arg1, null);
    }

    private void handleQueryUserCmr(Message msg) {
        if (msg.arg1 != 200) {
            return;
        }
        ArrayList<CmrRestData> lst = msg.getData().getParcelableArrayList("business.response.list.data");
        if (lst == null || lst.isEmpty()) {
            return;
        }
        // 4523 goes out before the admin check. The stored number and password change only when
        // the first room's admin id equals the stored profile id.
        sendMessage(4523, msg.arg1, lst.get(0).getMeetingNumber());
        // update cmr
        if (!
                UserConfigPreferences.getInstance().getStringWithDefault(
                        "_key_user_profile_id", "").equals(String.valueOf(lst.get(0).getAdminUserId()))) {
            return;
        }
        L.i(TAG, "handleQueryUserCmr, meetingNo : " + lst.get(0).getMeetingNumber());
        UserConfigPreferences.getInstance().putString("_key_my_meeting_number", lst.get(0).getMeetingNumber());
        UserConfigPreferences.getInstance().putString("_key_my_meeting_passwd", lst.get(0).getPassword());
        UserConfigPreferences.getInstance().setShouldQueryMeetingPwd(false);
    }

    private void handleQueryUserResponse(Message msg) {
        if (msg.arg1 == 200) {
            UserProfile profile = (UserProfile) msg.obj;
            // A locally stored contact takes the place of the response. State 1 is turned into 0
            // on that copy only and is not saved back here.
            final UserProfile storedProfile = mDBA.getContactById(profile.getId());
            if (null != storedProfile) {
                if (storedProfile.getState() == 1) {
                    storedProfile.setState(0);
                }
                profile = storedProfile;
            } else {
                profile.setState(0);
            }

            sendMessage(4064, 200, profile);
        } else {
            sendMessage(4064, msg.arg1, msg.obj);
        }
    }

    /**
     * A LoginResponse is passed to handleLoginResponse, which sends its own reply. Any other
     * object, including null, is reported as 4080.
     */
    private void handleRegistLoginResponse(Message msg) {
        Message message  = Message.obtain();
        Object obj = msg.obj;
        if (obj != null) {
            if (obj instanceof LoginResponse) {
                handleLoginResponse(msg);
                return;
            } else {
                message.what = 4080;
                message.obj = obj;
            }
        } else {
            message.what = 4080;
            message.obj = null;
        }
        sendMessage2Activity(message);
    }

    /**
     * A favorite id with no local row is only logged, and no message is sent. On success the reply
     * carries the local row, not the parsed one.
     */
    private void handleRemoveFavoriteVod(String data) {
        VodFile vodFile = JsonUtils.fromJson(data, VodFile.class);
        VodFile vod = mDBA.getVodFileByFavoriteId(vodFile.getFavoriteId());
        if (vod == null) {
            L.e(TAG, "Can not find the favorite vod in local db,vod:" + vodFile);
            return;
        }
        mDBA.deleteVodFile(vod.getFavoriteId());
        KeyNemoEvent vodEvent = mDBA.getKeyNemoEvent(vodFile.getFileId());
        if (vodEvent != null) {
            vodEvent.setFavority(false);
            mDBA.updateKeyNemoEvent(vodEvent);
        }
        sendMessage(4056, vod);
    }

    private void handleRemoveFriendResponse(Message msg) {
        // A successful removal reports on both 4070 and 4103. Failure reports only on 4070.
        if (msg.arg1 == 200) {
            removeLocalFriend((Long) msg.obj);
            sendMessage(4070, 200, null);
            sendMessage(4103, 200, null);
        } else {
            sendMessage(4070, msg.arg1, msg.obj);
        }
    }

    /**
     * The event must still exist locally, otherwise getDevice() throws. Device ids go into a set,
     * so repeated removals for one device are kept once. Any pending recording-file callback is
     * cancelled and the key-event callback runs 500 ms later.
     */
    private void handleRemoveKeyEvent(long id) {
        KeyNemoEvent keyEvent = mDBA.getKeyNemoEvent(id);

        cachedKeyEvent.add(keyEvent.getDevice());
        mDBA.removeKeyNemoEvent(id);
        delayRealNotifHandler.removeCallbacks(delayRecordingFile);
        delayRealNotifHandler.postDelayed(delayKeyEven, 500);
    }

    private void handleRemoveMetadataResp(Message msg) {
        if (msg.arg1 == 200) {
            // msg.obj carries the boxed event id. The reply is sent whether or not the removal
            // succeeded.
            handleRemoveKeyEvent((long) msg.obj);
        }

        sendMessage(4052, msg.arg1, msg.obj);
    }

    /**
     * Success forwards a copy of the incoming message with its what and data unchanged. Failure is
     * reported as 4051.
     */
    private void handleRemoveVodPublicUrl(Message msg) {
        if (msg.arg1 == 200) {
            long vodFileId = msg.getData().getLong("vodFileId");
            long favoriteId = msg.getData().getLong("favoriteId");

            mDBA.updateVodPublicUrl(favoriteId, vodFileId, null);
            sendMessage2Activity(Message.obtain(msg));
        } else {
            sendMessage(4051, msg.arg1, msg.obj);
        }
    }

    private void handleSaveMessageNews(NewsModel news) {
        // The id is stored before the filter below, so ignored messages still advance it.
        NewsMessagePreferences.getInstance().setMessageId(news.getMsgId(), UrlManager.getUserId());
        if (!AppConfigPreference.getInstance().isMessageReceive(UrlManager.getUserId())) {
            // 如果用户没有勾选接收通知,则忽略这些类型的推送信息。
            if (news.getMsgType() == 6 ||
                    news.getMsgType() == 7 ||
                    news.getMsgType() == 8 ||
                    news.getMsgType() == 9 ||
                    news.getMsgType() == 10 ||
                    news.getMsgType() == 11 ||
                    news.getMsgType() == 12 ||
                    news.getMsgType() == 13
                    ) {
                return;
            }
        }
        MessageData messageData = new MessageData();
        // Type 12 is saved as already read.
        if (news.getMsgType() == 12) {
            messageData.setRead(true);
        } else {
            messageData.setRead(false);
        }

        messageData.setMsgId(news.getMsgId());
        messageData.setMsgType(news.getMsgType());
        messageData.setImgUrl(news.getImgUrl());
        messageData.setMsgTitle(news.getMsgTitle());
        messageData.setMsgDesc(news.getMsgDesc());
        messageData.setWebUrl(news.getWebUrl());
        messageData.setPayload(news.getPayload());
        messageData.setExtra(news.getExtra());
        messageData.setTimestamp(news.getTimestamp());
        messageData.setReadStatus(news.getReadStatus());
        messageData.setSpecial(news.isSpecial());
        if (!TextUtils.isEmpty(news.getExtra())) {
            // showType is set only when extra is non-empty and parses to an entity.
            MessageExtraEntity messageExtraEntity = (new Gson()).fromJson(news.getExtra(), MessageExtraEntity.class);
            if (messageExtraEntity != null) {
                messageData.setShowType(messageExtraEntity.getShowType());
            }

        }
        // Id "-1" is never saved. 5039 is still sent, but not for messages dropped by the filter
        // above.
        if (!NoticeNewsManager.getInstance().isMessageStored(messageData, mDBA) && !messageData.getMsgId().equals("-1")) {
            NoticeNewsManager.getInstance().saveMessage(messageData, mDBA);
        }
        sendMessage2Activity(obtainMessage(5039, null));
    }

    private void handleScanLogin(Message msg) {
        Message message = Message.obtain();
        message.arg1 = msg.arg1;
        // arg1 is compared with the code 5096 itself and is passed on unchanged in both branches.
        if (msg.arg1 == 5096) {
            message.what = 5096;
            RestResponse restResponse = (RestResponse) msg.obj;
            message.obj = restResponse;
        } else {
            message.what = 5097;
            message.obj = msg.obj;
        }
        sendMessage2Activity(message);
    }

    private void handleScheduledMeetingCreated(String data) {
        ScheduledMeeting scheduledMeeting = JsonUtils.fromJson(data, ScheduledMeeting.class);
        RecentScheduleBean.DataBean dataBean = JsonUtils.fromJson(data, RecentScheduleBean.DataBean.class);

        L.i(TAG, "handleScheduledMeetingCreated, id " + scheduledMeeting.getId());
        // Both objects are parsed from the same JSON. The notification uses the meeting id, and
        // the schedule list gets the DataBean.
        sendScheduleNotification(scheduledMeeting.getId());
        addScheduleMeeting(dataBean);
    }

    private void handleScheduledMeetingDeleted(String data) {
        IDField id = JsonUtils.fromJson(data, IDField.class);

        L.i(TAG, "handleScheduledMeetingDeleted, id: " + id.getId());
        // The notification is sent with the id before the local schedule is removed.
        sendScheduleNotification(id.getId());
        deleteScheduleMeeting(id);
    }

    private void handleScheduledMeetingUpdated(String data) {
        ScheduledMeeting scheduledMeeting = JsonUtils.fromJson(data, ScheduledMeeting.class);

        scheduledMeeting.setReadStatus(0);
        RecentScheduleBean.DataBean dataBean = JsonUtils.fromJson(data, RecentScheduleBean.DataBean.class);

        L.i(TAG, "handleScheduledMeetingUpdated, id: " + scheduledMeeting.getId());
        sendScheduleNotification(scheduledMeeting.getId());
        updateScheduleMeeting(dataBean);
    }

    /**
     * 204 and every other non-200 code both map to 5060. arg1 keeps the original code so the
     * receiver can tell them apart.
     */
    private void handleScheduledMeetings(Message result) {
        Message msgReply = Message.obtain();
        msgReply.arg1 = result.arg1;
        if (result.arg1 == 200) {
            msgReply.what = 5059;
            RandomConfResponse randomConfResponse = (RandomConfResponse) result.obj;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        } else if (result.arg1 == 204) {
            msgReply.what = 5060;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        } else {
            msgReply.what = 5060;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        }
    }

    /**
     * With no display name the database is left alone, but 4044 is still sent.
     */
    private void handleSetFavorityResponse(Message msg) {
        long keyEventId = msg.getData().getLong("favoriteId");
        long fileId = msg.getData().getLong("fileId");
        String summary = msg.getData().getString("displayName");
        boolean overall = msg.getData().getBoolean("openToCircle");

        if (null != summary) {
            mDBA.updateKeyNemoEvent(fileId, summary, overall);
            mDBA.updateEventFavorities(keyEventId, fileId, true);
        }

        // The list order is fixed as [keyEventId, fileId]. arg2 carries fileId cast to int, which
        // keeps only the low 32 bits of larger ids.
        ArrayList<Long> lst = new ArrayList<>();
        lst.add(keyEventId);
        lst.add(fileId);
        sendMessage(4044, msg.arg1, (int) fileId, lst);
    }

    /**
     * Same branching as handleRegistLoginResponse: only a LoginResponse leaves the 4080 path.
     */
    private void handleSmsCodeLoginResponse(Message msg) {
        Message message  = Message.obtain();
        Object obj = msg.obj;
        if (obj != null) {
            if (obj instanceof LoginResponse) {
                handleLoginResponse(msg);
                return;
            } else {
                message.what = 4080;
                message.obj = obj;
            }
        } else {
            message.what = 4080;
            message.obj = null;
        }
        sendMessage2Activity(message);
    }

    private void handleSrvConfResponse(Message msg) {
        if (msg.arg1 == 200) {
            Object object = msg.obj;
            if (!(object instanceof NetServerConfig)) {
                return;
            }
            NetServerConfig serverConfig = (NetServerConfig) msg.obj;
            // Every accepted config is stamped with id 1 before it is stored.
            serverConfig.setId(1L);
            UrlManager.setServerConfig(serverConfig);
            UserConfigPreferences.getInstance().setServerConfig(JsonUtils.toJson(serverConfig));
            fromServerConfig = true;
            // Static counter that starts at -1, so the first accepted server config makes it 0. It
            // is shared by every instance, and the same value goes to the network detection or
            // topology upload and is stored as "mcuDetectRetryCount".
            sequence++;
            L.i(TAG, "==========================net test start=============================");
            ArrayList<ConnectTest> testList =  serverConfig.getConnectionTest();
            if (testList != null && testList.size() > 0) {
                ConnectTest connectTest = testList.get(0);
                String address = connectTest.getAddr();
                if (address != null && connectTest.getTestDataBean() != null
                        && connectTest.getTestDataBean().getResult() != null) {
                    boolean withMcuDetect = msg.getData().getBoolean("withMcuDetect", false);
                    boolean shouldInitBMP = msg.getData().getBoolean("need_init_bmp", false);
                    L.i(TAG, "handleSrvConfResponse withMcuDetect:" + withMcuDetect + ",connectTest:" + connectTest);
                    // Both flags are read before the early return because the callback receives
                    // them as arguments. Along this path the RTC login, the 4087 reply and init
                    // below are not run here.
                    if (withMcuDetect) {
                        // the rest of the handling continues once the detection reports its result
                        DeviceManager.getInstance().detectNetwork(address,
                                2000, connectTest.getTestDataBean().getResult(), sequence,
                                result -> onMcuDetectResult(serverConfig, msg, shouldInitBMP, result));
                        return;
                    }
                    DeviceManager.getInstance().uploadNetworkTopology(address,
                            2000, connectTest.getTestDataBean().getResult(), sequence);
                    if (connectTest.getAccessories() != null) {
                        UserConfigPreferences.getInstance().putInt("mcuDetectMaxCount", connectTest.getAccessories().getRetry_count());
                        UserConfigPreferences.getInstance().putInt("mcuDetectRetryCount", sequence);
                        UserConfigPreferences.getInstance().putInt("mcuDetectTimeout", 2000);
                        UserConfigPreferences.getInstance().putString("mcuDetectAddress", address);
                        UserConfigPreferences.getInstance().putString("mcuDetectResult", connectTest.getTestDataBean().getResult());
                    } else {
                        UserConfigPreferences.getInstance().putString("mcuDetectAddress", "");
                        UserConfigPreferences.getInstance().putInt("mcuDetectRetryCount", 0);
                        UserConfigPreferences.getInstance().putString("mcuDetectResult", "");
                    }
                }
            }
            UrlManager.setServerConfig(serverConfig);

            setRTCSDKConfig();
            PstnNumberManager pstnNumberManager = new PstnNumberManager(mContext);
            pstnNumberManager.savePSTN();
            // The login below reads the server config back from the JSON stored a few lines up, so
            // that store must stay ahead of it.
            LoginResponse loginResponse = mDBA.getLoginResponse();
            //初始化rtc-sdk连接服务器
            InternalEngineProvider.getEngine().xyLogin(LoginConvertUtils.covertLoginResponse(loginResponse),
                    LoginConvertUtils.convertServerConfig(JsonUtils.fromJson(UserConfigPreferences.getInstance().getServerConfig(), NetServerConfig.class)));
            // The reply copies the request's status and data bundle, so callers get back the flags
            // they sent.
            Message message = Message.obtain(null, 4087);
            message.arg1 = msg.arg1;
            message.setData(msg.getData());
            sendMessage2Activity(message);

            boolean shouldInitBMP = msg.getData().getBoolean("need_init_bmp", false);
            L.i(TAG, "shouldInitBMP ::" + shouldInitBMP);
            // Re-initialisation runs only when the request asked for it with "need_init_bmp".
            if (shouldInitBMP) {
                init(mBusinessThread);
            }
        } else {
            // On failure arg1 is left unset, so the receiver sees 0 rather than the server status.
            Message message2 = Message.obtain(null, 4087);
            message2.setData(msg.getData());
            sendMessage2Activity(message2);
        }
    }

    private static int sequence = -1;

    /**
     * Same mapping as handleScheduledMeetings: 200 gives 5071, anything else gives 5072, and arg1
     * keeps the code.
     */
    private void handleSuperAdmin(Message result) {
        Message msgReply = Message.obtain();
        msgReply.arg1 = result.arg1;
        if (result.arg1 == 200) {
            msgReply.what = 5071;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        } else if (result.arg1 == 204) {
            msgReply.what = 5072;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        } else {
            msgReply.what = 5072;
            msgReply.obj = result.obj;
            sendMessage2Activity(msgReply);
        }
    }

    private void handleSyncAlbumResponse(Message msg) {
        L.i(TAG, "handleNemoAlbumLoaded enter");
        if (msg.arg1 == 200) {
            // arg2 carries the device id that each album is stamped with. Every item is pointed
            // back at its album and record id before saving. An empty list sends no 4200.
            List<AlbumRestData> list = (ArrayList<AlbumRestData>) msg.obj;
            int deviceId = msg.arg2;
            if (list != null && list.size() > 0) {
                List<Album> albums = new ArrayList<>();
                for (AlbumRestData albumRestData : list) {
                    Album album = new Album();
                    album.setRecordid(albumRestData.getRecordid());
                    album.setChannel(albumRestData.getChannel());
                    album.setNemoid(deviceId);
                    album.setOperator(albumRestData.getOperator());
                    album.setCount(albumRestData.getCount());
                    album.setTimestamp(albumRestData.getTimestamp());
                    album.setHasRead(true);
                    for (AlbumItem item : albumRestData.getItems()) {
                        item.setRecordid(albumRestData.getRecordid());
                        item.setAlbum(album);
                    }
                    albums.add(album);
                }

                //全部更新
                mDBA.saveAlbumsFromApi(deviceId, albums, list);
                sendMessage(4200, 200, null);
            }
        }
        L.i(TAG, "handleNemoAlbumLoaded exit");
    }

    private void handleSyncCMRVodResponse(Message msg) {
        if (msg.arg1 != 200) {
            sendMessage(4602, msg.arg1, msg.obj);
            return;
        }

        String responseStr = (String) msg.obj;
        // Vods are saved as read. A null or empty list sends nothing, not even the 200 reply.
        List<VodFile> lst = msg.getData().getParcelableArrayList("business.response.list.data");

        List<VodFile> vods = lst;
        if (vods == null || vods.size() <= 0) {
            return;
        }

        for (VodFile vodFile : vods) {
            vodFile.setHasRead(true);
        }
        mDBA.saveCMRVods(vods);
        sendMessage(4602, msg.arg1, null);
    }

    /**
     * 同步云会议室列表
     */
    private void handleSyncCmrListResponse(Message msg) {
        if (msg.arg1 != 200) {
            sendMessage(4520, null);
            return;
        }

        ArrayList<CloudMeetingRoom> cmrList =  msg.getData().getParcelableArrayList("business.response.list.data");
        // A null or empty server list clears all local rooms, and 4520 is still reported with 200.
        if (cmrList == null || cmrList.isEmpty()) {
            mDBA.deleteCmr();
        } else {
            // Only the first room drives the video list query (page 0, 20 items) and the stored
            // meeting number and password.
            if (cmrList.get(0) != null && !TextUtils.isEmpty(cmrList.get(0).getId())) {
                FolderManager.getInstance().getCmrVideoList(mContainer, ModuleTag.BUSINESS_MODULE, mContext,
                        UrlManager.getUserId(), 0,
                        20, mDBA);
                UserConfigPreferences.getInstance().putString("_key_my_meeting_number", cmrList.get(0).getMeetingNumber());
                UserConfigPreferences.getInstance().putString("_key_my_meeting_passwd", cmrList.get(0).getPassword());
                UserConfigPreferences.getInstance().setShouldQueryMeetingPwd(false);
            }

            List<CloudMeetingRoom> cmrDbList = mDBA.getCmrs();
            // An empty local table takes every server room. Otherwise each local room is updated
            // when the server list has one with the same id, and deleted when it has none.
            if (null != cmrDbList && cmrDbList.isEmpty()) {
                for (CloudMeetingRoom newCmr : cmrList) {
                    L.i(TAG, "handleSyncCmrListResponse, cmrsDb.isEmpty, " + newCmr);
                    mDBA.createOrUpdateCmr(newCmr);
                }
            } else {
                for (CloudMeetingRoom oldCmr : cmrDbList) {
                    boolean find = false;
                    for (CloudMeetingRoom newCmr : cmrList) {
                        L.i(TAG, "handleSyncCmrListResponse, " + newCmr);
                        if (oldCmr.getId().equals(newCmr.getId())) {
                            find = true;
                            mDBA.createOrUpdateCmr(newCmr);
                            break;
                        }
                    }
                    if (!find) {
                        mDBA.deleteCmr(oldCmr.getId());
                    }
                }
            }
        }
        sendMessage(4520, 200, null);
    }

    private void handleSyncContactRequestedResponse(Message msg) {
        if (msg.arg1 != 200) {
            return;
        }
        List<FriendReqData> friendReqList = msg.getData().getParcelableArrayList("business.response.list.data");
        // A null list still refreshes notifications, but contacts are not rewritten.
        if (friendReqList == null) {
            sendNotificationsMessage(null);
            return;
        }

        List<UserProfile> userProfiles = new ArrayList<>();
        for (FriendReqData req : friendReqList) {
            // Requests without a msgId are skipped in both loops, so saved contacts and
            // notifications cover the same requests.
            if (TextUtils.isEmpty(req.getMsgId())) {
                continue;
            }
            UserProfile userProfile = new UserProfile();
            userProfile.setProfilePicture(req.getProfilePicture());
            userProfile.setDisplayName(req.getDisplayName());
            userProfile.setId(req.getId());
            userProfile.setCellPhone(req.getCellPhone());
            userProfiles.add(userProfile);
        }

        //全部更新
        mDBA.saveContactsRequested(userProfiles);

        // Notifications are built only after the contact list is saved.
        for (FriendReqData req : friendReqList) {
            if (TextUtils.isEmpty(req.getMsgId())) {
                continue;
            }
            // add notification
            Notification notification = NotificationDataBuilder.buildFriendReqFromApi(mContext, req,
                    mDBA.getLoginUser());
            mDBA.createOrUpdateNotification(notification);
        }
        sendNotificationsMessage(null);
    }
}
