package com.valvirex.android.business;

import android.log.L;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.db.helper.UserDBHelper;
import com.valvirex.android.db.po.ContactNumber;
import com.valvirex.android.db.po.Department;
import com.valvirex.android.db.po.GroupDepart;
import com.valvirex.android.db.po.MyFolderData;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.db.po.ShareCenterFolder;
import com.valvirex.android.db.po.XyVideoFolderData;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * DB数据存取类
 */
public class DatabaseAccessor {

    public void updateDepartmentToDB(List<Department> departments) {
        if (departments != null) {
            try {
                // A null list does nothing. A failing update stops the loop: departments before it
                // stay updated and the rest are skipped.
                for (Department department : departments) {
                    getDbHelper().getDepartmentsDao().update(department);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateDevice(UserDevice userDevice) {
        try {
            getDbHelper().getUserDeviceDao().update(userDevice);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * @desc 更新nemo circle隐私数据，注意，是更新device，非user
     */
    public void updateDeviceNemoCirclePrivacy(Long nemoCircleId, Long deviceId, Boolean privacy) {
        try {
            NemoCircle nemoCircle = getDbHelper().getNemoCircleDao().queryForId(nemoCircleId);
            if (null == nemoCircle) {
                return;
            }

            // queryForEq matches on the circle foreign key, so the NemoCircle object is passed
            // instead of its id. Every link to deviceId in the circle is updated.
            List<DeviceNemoCircle> deviceNemoCircles = getDbHelper().getDeviceNemoCircle().queryForEq("circle_id", nemoCircle);
            if (deviceNemoCircles == null || deviceNemoCircles.size() <= 0) {
                return;
            }
            for (DeviceNemoCircle deviceNemoCircle : deviceNemoCircles) {
                if (deviceNemoCircle.getDevice().getId() == deviceId) {
                    deviceNemoCircle.setPrivacy(privacy);
                    getDbHelper().getDeviceNemoCircle().update(deviceNemoCircle);
                }
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * deviceId picks the circle owned by that device. circleNemoId is the member device whose
     * privacy flag changes. Only the first matching circle is used.
     */
    public void updateDeviceNemoCirclePrivacyByDeviceId(Long deviceId, Long circleNemoId, Boolean privacy) {
        List<NemoCircle> nemoCircles = queryNemoCircleByDeviceId(deviceId);
        for(NemoCircle nemoCircle : nemoCircles) {
            if(nemoCircle.getNemo().getId()==deviceId) {
                updateDeviceNemoCirclePrivacy(nemoCircle.getId(), circleNemoId, privacy);
                break;
            }
        }
    }

    /**
     * UPDATE Config SET enableAutoRecord = ? WHERE id = ?
     * 存储自动录制的设置
     * */
    public void updateEnableAutoRecord(long nemoid, String enableAutoRecord) {
        try {
            UpdateBuilder<Config, Long> updateBuilder = getDbHelper().getConfigDao().updateBuilder();
            updateBuilder.updateColumnValue("enableAutoRecord", enableAutoRecord);
            // Config rows are keyed by nemo id. If no row has this id, nothing changes.
            updateBuilder.where().eq("id", nemoid);
            updateBuilder.update();
        } catch (Exception e) {
            L.e("sql error when save user device NetConfig", e);
        }
    }

    public void updateEventFavorities(long favoriteId, long keyevent, boolean isFavority) {
        KeyNemoEvent keyNemoEvent = null;
        try {
            // If no event has this id, the null dereference below throws and the Exception handler
            // catches it, so nothing is written.
            keyNemoEvent = getDbHelper().getKeyNemoEventDao().queryForId(keyevent);
            keyNemoEvent.setFavority(isFavority);
            keyNemoEvent.setFavoriteId(favoriteId);
            //属性收藏同步到vodfile收藏夹
            saveVodToFavorite(keyNemoEvent);
            getDbHelper().getKeyNemoEventDao().update(keyNemoEvent);
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    //更新收藏夹vodfile的名称
    public void updateFavoriteDisplayName(long favoriteId, String name) {
        try {
            QueryBuilder<VodFile, Long> queryBuilder = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = queryBuilder.where();
            where.eq("favoriteId", favoriteId);
            // Only the first vod file with this favoriteId is renamed.
            VodFile favorite = queryBuilder.queryForFirst();
            if (favorite != null) {
                favorite.setDisplayName(name);
                getDbHelper().getVodFileDao().update(favorite);
            }
        } catch (SQLException e) {

        }
    }


    public void updateGroupDepartToDB(List<GroupDepart> departs) {
        try {
            if (departs != null) {
                // A null list does nothing. A failing update stops the loop and leaves the
                // remaining departs unchanged.
                for (GroupDepart d : departs) {
                    getDbHelper().getGroupDepartsDao().update(d);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新关键事件的名称和公开状态
     * @param keyId 关键事件id
     * @param displayName 名称
     * @param openToCircle 是否对圈子公开
     */
    public void updateKeyNemoEvent(long keyId, String displayName, boolean openToCircle) {
        try {
            KeyNemoEvent nemoEvent = getKeyNemoEvent(keyId);
            if (nemoEvent != null) {
                nemoEvent.setDisplayName(displayName);
                nemoEvent.setOpenToCircle(openToCircle);
                // Records the logged-in user as the operator of this change.
                nemoEvent.setOperator(getLoginUser().getId());
                getDbHelper().getKeyNemoEventDao().update(nemoEvent);
            }

        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * 存储上次拉取通知的时间
     */
    public void updateLastNotifTime(final long lastNotifTime) {
        getDbHelper().setUserLastNotifTime(lastNotifTime);
    }

    /**
     * 存储上次同步数据信息时间
     */
    public void updateLastSyncDataTime(final long lastSyncTime) {
        getDbHelper().setUserLastSyncDataTime(lastSyncTime);
    }

    public void updateLayerOperation2HasRead() {
        try {
            // The layer operation row lives at id 1. When that row is absent nothing is created,
            // so createOrUpdate only ever updates here.
            LayerOperation layerOperation = getDbHelper().getLayerOperationDao().queryForId((long)1);
            if (layerOperation != null) {
                layerOperation.setHasRead(true);
                getDbHelper().getLayerOperationDao().createOrUpdate(layerOperation);
            }
        } catch(
                SQLException e
                ) {
            L.e("sql exception, ", e);
        }
    }


    public void updateLoginResponseUserinEnterpriseById(boolean isUserInEnterprise) {
        UserDBHelper userDBHelper = getDbHelper();
        // A null helper or a null DAO turns the call into a no-op.
        if (null == userDBHelper) {
            return;
        }

        Dao<LoginResponse, Long> dao = userDBHelper.getLoginRespDao();
        if (dao == null) {
            return;
        }

        try {
            UpdateBuilder<LoginResponse, Long> updateBuilder = dao.updateBuilder();
            updateBuilder.updateColumnValue("userInEnterprise", isUserInEnterprise);
            // The login response is the single row at id 1. The cache is cleared only after the
            // update succeeds, so later reads pick up the new flag.
            updateBuilder.where().eq("id", 1L);
            updateBuilder.update();
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void updateMyFolderData(MyFolderEntity.DataBean.VodFileListBean fileListBean) {
        // Returns silently when the helper or its DAO is null.
        if (getDbHelper() != null && getDbHelper().getMyFolderDao() != null) {
            try {
                UpdateBuilder<MyFolderData, Long> updateBuilder = getDbHelper().getMyFolderDao().updateBuilder();
                updateBuilder.updateColumnValue("displayName", fileListBean.getDisplayName());
                Where<MyFolderData, Long> where = updateBuilder.where();
                where.eq("folderId", fileListBean.getId());
                updateBuilder.update();
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
    }
    /**更新nemo的昵称*/
    public void updateNemoName(String s, long targetId) {
        try {
            // Nothing is written when no device has targetId.
            UserDevice device = getDbHelper().getUserDeviceDao().queryForId(targetId);
            if (device!=null) {
                device.setDisplayName(s);
                getDbHelper().getUserDeviceDao().update(device);
            }
        } catch (SQLException e) {
        }
    }

    public void updateNemoAvatar(long nemoId, String dataUri) {
        // Nothing is written when the device is not found.
        UserDevice nemo = getDeviceById(nemoId);
        if (nemo != null) {
            nemo.setAvatar(dataUri);
            try {
                getDbHelper().getUserDeviceDao().update(nemo);
            } catch (SQLException e) {
                L.e("sql error", e);
            }
        }
    }

    public void updateNemoNettoolAdvice2HasRead(long nemoId) {
        try {
            UpdateBuilder<NemoNettoolAdvice, Long> updateBuilder = getDbHelper().getNemoNettoolAdviceDao().updateBuilder();
            updateBuilder.updateColumnValue("hasRead", Boolean.TRUE);
            updateBuilder.where().eq("nemoId", nemoId);
            updateBuilder.update();
        } catch(SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    public void updateNotificationWhenFriendReqFinish(Notification notification) {
        try {
            UpdateBuilder<Notification, Long> updateBuilder = getDbHelper().getNotificationDao().updateBuilder();
            // Only these columns are rewritten on the row with the notification's id. Other
            // columns keep their stored values.
            updateBuilder.updateColumnValue("needSysNotify", notification.isNeedSysNotify());
            updateBuilder.updateColumnValue("picture", notification.getPicture());
            updateBuilder.updateColumnValue("type", notification.getType());
            updateBuilder.updateColumnValue("displayActionButton", notification.isDisplayActionButton());
            updateBuilder.updateColumnValue("timestamp", notification.getTimestamp());
            updateBuilder.updateColumnValue("readStatus", notification.getReadStatus());
            updateBuilder.updateColumnValue("content", notification.getContent());
            updateBuilder.updateColumnValue("actionText", notification.getActionText());

            updateBuilder.where().eq("id", notification.getId());
            updateBuilder.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void updateNotifsToHasRead() {
        try {
            UpdateBuilder<Notification, Long> updateBuilder = getDbHelper().getNotificationDao().updateBuilder();
            // There is no WHERE clause, so every notification row is marked read.
            updateBuilder.updateColumnValue("readStatus", 1);
            updateBuilder.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void updateObserverPermission(long nemoId, boolean hasObserverPermission) {
        try {
            UpdateBuilder<Config, Long> updateBuilder = getDbHelper().getConfigDao().updateBuilder();
            updateBuilder.updateColumnValue("hasObserverPermission", hasObserverPermission);
            // Same key as the auto-record setting: the Config row whose id is the nemo id.
            updateBuilder.where().eq("id", nemoId);
            updateBuilder.update();
        } catch (Exception e) {
            L.e("sql error when updateObserverPermission, nemoId is " + nemoId, e);
        }
    }

    public void updatePromotion2HasRead() {
        try {
            UpdateBuilder<Promotion, Long> updateBuilder = getDbHelper().getPromotionDao().updateBuilder();
            // There is no WHERE clause, so every promotion is marked read.
            updateBuilder.updateColumnValue("hasRead", Boolean.TRUE);
            updateBuilder.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void updateScheduleMeetings2HasRead() {
        try {
            UpdateBuilder<ScheduledMeeting, Long> updateBuilder = getDbHelper().getScheduledMeetingDao().updateBuilder();
            // There is no WHERE clause, so every scheduled meeting is marked read.
            updateBuilder.updateColumnValue("readStatus", 1);
            updateBuilder.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void updateShareFolderData(ShareFolderCenterBean.DataBeanX.DataBean dataBean) {
        if (getDbHelper() != null && getDbHelper().getShareCenterFolderDao() != null) {
            try {
                UpdateBuilder<ShareCenterFolder, Long> updateBuilder = getDbHelper().getShareCenterFolderDao().updateBuilder();
                updateBuilder.updateColumnValue("displayName", dataBean.getDisplayName());
                Where<ShareCenterFolder, Long> where = updateBuilder.where();
                where.eq("shareId", dataBean.getId());
                updateBuilder.update();
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
    }

    public void updateToFriend(long userId) {
        UserProfile friend = getDbHelper().getUserProfile(userId);
        // Only an existing profile is changed. An unknown userId creates nothing.
        if (friend != null) {
            friend.setState(4);
            getDbHelper().createOrUpdateUserProfile(friend);
        }
    }

    public void updateUserKickedOutPrompt(String prompt) {
        LoginResponse loginResponse = this.getLoginResponse();
        if (null == loginResponse) {
            return;
        }
        loginResponse.setKickedOutPrompt(prompt);
        try {
            getDbHelper().getLoginRespDao().update(loginResponse);
            // The cache is cleared after the write so readers do not get the old prompt. On
            // failure the cache is left as it was.
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * @desc 更新nemo circle隐私数据，注意，是更新user，非device
     */
    public void updateUserNemoCirclePrivacy(Long nemoCircleId, Long userId, Boolean privacy) {
        try {
            NemoCircle nemoCircle = getDbHelper().getNemoCircleDao().queryForId(nemoCircleId);
            if (null == nemoCircle) {
                return;
            }

            // Matches on the circle foreign key. Every link to userId in the circle is updated,
            // and nothing changes when the circle or its links are missing.
            List<UserNemoCircle> userNemoCircles = getDbHelper().getUserNemoCircle().queryForEq("circle_id", nemoCircle);
            if (userNemoCircles == null || userNemoCircles.size() <= 0) {
                return;
            }
            for (UserNemoCircle userNemoCircle : userNemoCircles) {
                if (userNemoCircle.getUser().getId() == userId) {
                    userNemoCircle.setPrivacy(privacy);
                    getDbHelper().getUserNemoCircle().update(userNemoCircle);
                }
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * deviceId picks the circle owned by that device. circleUserId is the member user whose
     * privacy flag changes. Only the first matching circle is used.
     */
    public void updateUserNemoCirclePrivacyByDeviceId(Long deviceId, Long circleUserId, Boolean privacy) {
        List<NemoCircle> nemoCircles = queryNemoCircleByDeviceId(deviceId);
        for(NemoCircle nemoCircle : nemoCircles) {
            if(nemoCircle.getNemo().getId()==deviceId) {
                updateUserNemoCirclePrivacy(nemoCircle.getId(), circleUserId, privacy);
                break;
            }
        }
    }

    public void updateUserProfile(UserProfile userProfile) {
        if (getDbHelper() == null) {
            return;
        }
        if (getDbHelper().getUserProfileDao() != null) {
            try {
                getDbHelper().getUserProfileDao().update(userProfile);
                // The cache is cleared only after a successful update, so later reads see the new
                // profile.
                clearCachedUserInfo();
            } catch (SQLException e) {
                L.e("sql error", e);
            }
        }
    }

    /**更新vodfile的DisplayName*/
    public void updateVodDisplayName(long targetId, String newName) {
        try {
            // Nothing is written when no vod file has targetId.
            VodFile vodFile = getDbHelper().getVodFileDao().queryForId(targetId);
            if (vodFile!=null) {
                vodFile.setDisplayName(newName);
                getDbHelper().getVodFileDao().update(vodFile);
            }
        } catch (SQLException e) {
        }
    }


    /**更新收藏夹的分享状态*/
    public void updateVodFile(VodFile vodFile) {
        try {
            QueryBuilder<VodFile, Long> queryBuilder = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = queryBuilder.where();
            where.eq("favoriteId", vodFile.getFavoriteId());
            // Only the shared flag is copied from vodFile, onto the first stored vod file with the
            // same favoriteId. The other fields of vodFile are ignored.
            VodFile vf = queryBuilder.queryForFirst();
            if (vf != null) {
                vf.setShared(vodFile.isShared());
                getDbHelper().getVodFileDao().update(vf);
            }
        } catch (SQLException e) {

        }
    }

    public void updateVodFileReadStatus(final long nemoId, boolean hasRead) {
        try {
            UpdateBuilder<VodFile, Long> updateBuilder = getDbHelper().getVodFileDao().updateBuilder();
            updateBuilder.updateColumnValue("hasRead", hasRead);
            Where<VodFile, Long> where = updateBuilder.where();
            where.eq("device", nemoId)
                    .and()
                    .isNull("meetingRoomId");
            updateBuilder.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void updateVodPublicUrl(long vodFavoriteId, long vodFileId, String publicUrlId) {
        try {
            // The row is looked up by vodFavoriteId alone.
            VodFile vodFile = getVodFileByFavoriteId(vodFavoriteId);
            if (vodFile != null) {
                vodFile.setPublicID(publicUrlId);
                getDbHelper().getVodFileDao().update(vodFile);
            }
        } catch (SQLException e) {

        }
    }

    public void updateXyFolderData(XyTerminalBean.DataBeanX.DataBean dataBean) {
        if (getDbHelper() != null && getDbHelper().getXyVideoFolderDao() != null) {
            try {
                UpdateBuilder<XyVideoFolderData, Long> updateBuilder = getDbHelper().getXyVideoFolderDao().updateBuilder();
                updateBuilder.updateColumnValue("displayName", dataBean.getDisplayName());
                Where<XyVideoFolderData, Long> where = updateBuilder.where();
                where.eq("folderId", dataBean.getId());
                updateBuilder.update();
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
    }

    /**更新关键事件列表*/
    public void updatedAllKeyEvents(List<KeyNemoEvent> elist) {
        try {
            // The whole table is emptied before the inserts, so events absent from elist are
            // dropped. There is no transaction, so a failed create leaves only the events inserted
            // before it.
            DeleteBuilder<KeyNemoEvent, Long> deleteBuilder = getDbHelper().getKeyNemoEventDao().deleteBuilder();
            deleteBuilder.delete();
            for (KeyNemoEvent event : elist) {
                getDbHelper().getKeyNemoEventDao().create(event);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteUploadFile(final long nemoId, final String callId) {
        try {
            DeleteBuilder<UploadFile, Long> deleteBuilder = getDbHelper().getUploadFileDao().deleteBuilder();
            Where<UploadFile, Long> where = deleteBuilder.where();
            where.eq("nemoId", nemoId)
                    .and()
                    .eq("recordid", callId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void updateDepartmentToDB(Department department) {
        try {
            getDbHelper().getDepartmentsDao().update(department);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteCmr() {
        try {
            // Deletes every cloud meeting room row.
            getDbHelper().getCloudMeetingRoomDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    public UploadFile queryUploadFile(long id) {
        try {
            return getDbHelper().getUploadFileDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        // Returns null both when the id is missing and when the query fails.
        return null;
    }

    public void updateKeyNemoEvent(KeyNemoEvent keyNemoEvent) {
        // A null event is ignored.
        if (null == keyNemoEvent) {
            return;
        }
        try {
            getDbHelper().getKeyNemoEventDao().update(keyNemoEvent);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public long countUnreadAlbum() {
        long count = 0;
        try {
            QueryBuilder<Album, Long> builder = getDbHelper().getAlbumDao().queryBuilder();
            Where<Album, Long> where = builder.where();
            where.eq("hasRead", Boolean.FALSE)
                    .and().not().eq("operator", getLoginUser().getId());
            count = builder.countOf();
        } catch (SQLException e) {
            L.e("countUnreadAlbum sql error", e);
        }
        return count;
    }

    public UploadFile queryUploadFile(long nemoId, String callId) {
        try {
            QueryBuilder<UploadFile, Long> builder = getDbHelper().getUploadFileDao().queryBuilder();
            Where<UploadFile, Long> where = builder.where();
            where.eq("nemoId", nemoId)
                    .and()
                    .eq("recordid", callId);
            List<UploadFile> uploadFileList = builder.query();
            // When several rows match, only the first is returned. Returns null when none match or
            // the query fails.
            if (null != uploadFileList && uploadFileList.size() > 0) {
                return uploadFileList.get(0);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * 查询所有属于部门的联系人成员；分页参数不参与查询
     */
    public List<DepartmentsMumber> queryMembersByDepartmentId(int offset, int pageSize) {
        List<DepartmentsMumber> mumberList;
        mumberList = new ArrayList<>();
        mumberList.clear();
        try {
            // The WHERE test on cr.dgid also drops contacts that have no contactrelation row,
            // because a NULL dgid does not satisfy != -1, so this left join acts like an inner
            // join. A contact linked to several departments comes back once per link. Device
            // contacts come first, then rows follow cr.orderId ascending.
            GenericRawResults<ContactNumber> rawResults = getDbHelper()
                    .getContactNumbersDao()
                    .queryRaw(
                            "select c.memberId as memberId,c.name as name,c.namePinyin as namePinyin,c.phone as phone,c.type as type,"
                                    + "c.avatar as avatar,c.email as email,c.number as number,c.version as version,c.clientType as clientType,"
                                    + "cr.orderId as orderId,c.callUri as callUri,c.cCode as cCode,c.position as position,c.hide as hide,"
                                    + "c.callNum as callNum from contactnumber c left join contactrelation cr on c.memberId = cr.contactId"
                                    + " where cr.dgid !=-1 " + "order by " + "c.isDevice desc," + "cr.orderId asc " + "",
                            new RawRowMapper<ContactNumber>() {

                                @Override
                                public ContactNumber mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                    // Indexes follow the SELECT column order. Index 10 (orderId)
                                    // is selected only for sorting and is not copied. Adding or
                                    // moving a selected column shifts every index after it.
                                    ContactNumber number = new ContactNumber();
                                    number.setMemberId(resultColumns[0]);
                                    number.setName(resultColumns[1]);
                                    number.setNamePinyin(resultColumns[2]);
                                    number.setPhone(resultColumns[3]);
                                    // type, version and clientType must be non-null in every row.
                                    // Integer.parseInt(null) throws NumberFormatException, and the
                                    // SQLException handler below does not catch it.
                                    number.setType(Integer.parseInt(resultColumns[4]));
                                    number.setAvatar(resultColumns[5]);
                                    number.setEmail(resultColumns[6]);
                                    number.setNumber(resultColumns[7]);
                                    number.setVersion(Integer.parseInt(resultColumns[8]));
                                    number.setClientType(Integer.parseInt(resultColumns[9]));
                                    number.setCallUri(resultColumns[11]);
                                    number.setcCode(resultColumns[12]);
                                    number.setPosition(resultColumns[13]);
                                    number.setHide(resultColumns[14]);
                                    number.setCallNum(resultColumns[15]);
                                    return number;
                                }
                            });
            for (ContactNumber number : rawResults) {
                DepartmentsMumber mumber = new DepartmentsMumber();
                mumber.setName(number.getName());
                mumber.setId(number.getMemberId());
                mumber.setEmail(number.getEmail());
                mumber.setAvatar(number.getAvatar());
                mumber.setNamePinyin(number.getNamePinyin());
                mumber.setPhone(number.getPhone());
                mumber.setNumber(number.getNumber());
                mumber.setType(number.getType());
                mumber.setVersion(number.getVersion());
                mumber.setClientType(number.getClientType());
                mumber.setCallUri(number.getCallUri());
                mumber.setcCode(number.getcCode());
                mumber.setPosition(number.getPosition());
                mumber.setHide(number.getHide());
                mumber.setCallNum(number.getCallNum());
                mumberList.add(mumber);
            }
        } catch (SQLException e) {
            // Rows mapped before the failure stay in the list, so a partial list can be returned.
            // The result is never null.
            e.printStackTrace();
        }
        return mumberList;
    }

}
