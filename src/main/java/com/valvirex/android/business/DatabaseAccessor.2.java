package com.valvirex.android.business;

import android.log.L;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.data.EnterpriseContact;
import com.valvirex.android.data.UpdateContactData;
import com.valvirex.android.db.SystemTable;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.po.ContactNumber;
import com.valvirex.android.db.po.ContactRelation;
import com.valvirex.android.db.po.EnterpriseContactNemo;
import com.valvirex.android.db.po.EnterpriseContactUser;
import com.valvirex.android.db.po.GroupDepart;
import com.valvirex.android.db.po.MyFolderData;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.db.po.ShareCenterFolder;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Thin wrapper over the ORMLite DAOs from getDbHelper() and the system database. Every method
 * catches its own SQL errors and logs or drops them, so callers never see a failure. Within one
 * try block, the first failing statement skips the rest of that block.
 */
public class DatabaseAccessor {


    /*部门-群组*/
    public void deleteGroupDepartById(List<String> id) {
        // A null list is ignored. Each id runs as its own DELETE, so an error stops the remaining
        // ids, but rows already deleted stay deleted.
        if (id != null) {
            try {
                for (String groupId : id) {
                    DeleteBuilder<GroupDepart, Long> builder = getDbHelper().getGroupDepartsDao().deleteBuilder();
                    Where<GroupDepart, Long> where = builder.where();
                    where.eq("id", groupId);
                    builder.delete();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteDepartmentById(List<Long> departments) {
        if (departments != null) {
            try {
                getDbHelper().getDepartmentsDao().deleteIds(departments);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a non-null bean; only the two lists inside it may be null. Device ids and user ids
     * are matched against the same contactId column.
     */
    public void deleteContactRelationByID(UpdateContactData.DataBean.IncMemberBean.DeleteResultBean deleteResultBean) {
        try {
            List<Long> deleteDevices = deleteResultBean.getDeleteDevices();
            List<Long> deleteUsers = deleteResultBean.getDeleteUsers();
            if (deleteDevices != null) {
                for (Long deviceId : deleteDevices) {
                    DeleteBuilder<ContactRelation, Long> builder = getDbHelper().getContactRalationDao().deleteBuilder();
                    Where<ContactRelation, Long> where = builder.where();
                    where.eq("contactId", deviceId);
                    builder.delete();
                }
            }
            if (deleteUsers != null) {
                for (Long userId : deleteUsers) {
                    DeleteBuilder<ContactRelation, Long> builder = getDbHelper().getContactRalationDao().deleteBuilder();
                    Where<ContactRelation, Long> where = builder.where();
                    where.eq("contactId", userId);
                    builder.delete();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            L.d("deleteMember e:" + e.toString());
        }

    }

    /**
     * Same shape as deleteContactRelationByID, but it removes rows from the contact number table
     * keyed by memberId.
     */
    public void deleteContactMemberByID(UpdateContactData.DataBean.IncMemberBean.DeleteResultBean deleteResultBean) {
        try {
            List<Long> deleteDevices = deleteResultBean.getDeleteDevices();
            List<Long> deleteUsers = deleteResultBean.getDeleteUsers();
            if (deleteDevices != null) {
                for (Long deviceId : deleteDevices) {
                    DeleteBuilder<ContactNumber, Long> builder = getDbHelper().getContactNumbersDao().deleteBuilder();
                    Where<ContactNumber, Long> where = builder.where();
                    where.eq("memberId", deviceId);
                    builder.delete();
                }
            }
            if (deleteUsers != null) {
                for (Long userId : deleteUsers) {
                    DeleteBuilder<ContactNumber, Long> builder = getDbHelper().getContactNumbersDao().deleteBuilder();
                    Where<ContactNumber, Long> where = builder.where();
                    where.eq("memberId", userId);
                    builder.delete();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the Nemo and user contacts first, then groups, then enterprises. A failure part way
     * leaves the later tables untouched.
     */
    public void deleteAllEnterprises() {
        try {
            getDbHelper().getEnterpriseNemoContactDao().deleteBuilder().delete();
            getDbHelper().getEnterpriseUserContactDao().deleteBuilder().delete();
            getDbHelper().getEnterpriseContactGroupDao().deleteBuilder().delete();
            getDbHelper().getEnterpriseDao().deleteBuilder().delete();
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    public void deleteEnterpriseContactList(final List<EnterpriseContact> enterpriseContacts) {
        try {
            // Each loop runs as one ORMLite batch. User rows are removed only for entries flagged
            // as users.
            getDbHelper().getEnterpriseUserContactDao().callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (EnterpriseContact enterpriseContact : enterpriseContacts) {
                        if (enterpriseContact.isEnterpriseContactUser()) {
                            deleteEnterpriseUserContactById(enterpriseContact.getId());
                        }
                    }
                    return null;
                }
            });

            // Every entry's id is tried against the Nemo table, whatever its type. If the user
            // batch throws, this batch does not run.
            getDbHelper().getEnterpriseNemoContactDao().callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    for (EnterpriseContact enterpriseContact : enterpriseContacts) {
                        deleteEnterpriseNemoContactById(enterpriseContact.getId());
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    public void deleteAllEnterpriseContacts() {
        try {
            getDbHelper().getEnterpriseUserContactDao().deleteBuilder().delete();
            getDbHelper().getEnterpriseNemoContactDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swallows SQLException, so one failing id inside the batch loop above does not abort the
     * other ids.
     */
    public void deleteEnterpriseNemoContactById(String enterpriseNemoContactId) {
        DeleteBuilder<EnterpriseContactNemo, Long> builder = getDbHelper().getEnterpriseNemoContactDao().deleteBuilder();
        Where<EnterpriseContactNemo, Long> where = builder.where();
        try {
            where.eq("id", enterpriseNemoContactId);
            builder.delete();
        } catch (SQLException e) {

        }
    }

    public void deleteEnterpriseUserContactById(String enterpriseUserContactId) {
        DeleteBuilder<EnterpriseContactUser, Long> builder = getDbHelper().getEnterpriseUserContactDao().deleteBuilder();
        Where<EnterpriseContactUser, Long> where = builder.where();
        try {
            where.eq("id", enterpriseUserContactId);
            builder.delete();
        } catch (SQLException e) {
        }
    }

    public void deleteAllContacts() {
        try {
            getDbHelper().getEnterpriseContactGroupDao().deleteBuilder().delete();
            getDbHelper().getContactRalationDao().deleteBuilder().delete();
            getDbHelper().getEnterpriseContactGroupDao().deleteBuilder().delete();
            getDbHelper().getDepartmentsDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllEnterpriseContactGroup() {
        try {
            getDbHelper().getEnterpriseContactGroupDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllDepartment() {
        try {
            getDbHelper().getDepartmentsDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllContactMember() {
        try {
            getDbHelper().getContactNumbersDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllContactRalation() {
        try {
            getDbHelper().getContactRalationDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void createOrUpdateWelcomeOperation(final WelcomeOperation operation) {
        try {
            DBManager.getSysDbHelper().getWelcomeOperationDao().createOrUpdate(operation);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    public void deleteLayerOperation() {
        try {
            getDbHelper().getLayerOperationDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * A null config is ignored. Any exception, not only SQLException, is logged and dropped.
     */
    public void createOrUpdateUserDeviceConfig(final Config userDeviceNetConfig) {
        if (userDeviceNetConfig == null) {
            return;
        }
        try {
            getDbHelper().getConfigDao().createOrUpdate(userDeviceNetConfig);
            return;
        } catch (Exception e) {
            L.e("sql error when save user device NetConfig", e);
            return;
        }
    }

    public void createOrUpdateNemoCircle(NemoCircle nemoCircle) {
        try {
            getDbHelper().getNemoCircleDao().createOrUpdate(nemoCircle);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void createOrUpdateUserNemoCircle(UserNemoCircle userNemoCircle) {
        try {
            getDbHelper().getUserNemoCircle().createOrUpdate(userNemoCircle);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void createOrUpdateNotification(Notification notification) {
        try {
            getDbHelper().getNotificationDao().createOrUpdate(notification);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteUserNemoCircle(List<UserNemoCircle> userNemoCircles) {
        try {
            getDbHelper().getUserNemoCircle().delete(userNemoCircles);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteDeviceNemoCircle(List<DeviceNemoCircle> deviceNemoCircles) {
        try {
            getDbHelper().getDeviceNemoCircle().delete(deviceNemoCircles);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Both arrays must be non-null. The first loop removes circles owned by each device. The
     * second removes device and user membership rows for each listed circle id.
     */
    public void deleteNemoCirclesWithDeviceIds(long[] deviceIds, long[] deleteCircleIds) {
        try {
            for (int i = 0; i < deviceIds.length; i++) {
                DeleteBuilder<NemoCircle, Long> builder = getDbHelper().getNemoCircleDao().deleteBuilder();
                Where<NemoCircle, Long> where = builder.where();
                where.eq("nemo_id", deviceIds[i]);
                builder.delete();
            }

            for (int i = 0; i < deleteCircleIds.length; i++) {
                DeleteBuilder<DeviceNemoCircle, Long> builder = getDbHelper().getDeviceNemoCircle().deleteBuilder();
                Where<DeviceNemoCircle, Long> where = builder.where();
                where.eq("circle_id", deleteCircleIds[i]);
                builder.delete();

                DeleteBuilder<UserNemoCircle, Long> builder1 = getDbHelper().getUserNemoCircle().deleteBuilder();
                Where<UserNemoCircle, Long> where1 = builder1.where();
                where1.eq("circle_id", deleteCircleIds[i]);
                builder1.delete();
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteAllNemoCircles() {
        try {
            getDbHelper().getNemoCircleDao().deleteBuilder().delete();
            getDbHelper().getDeviceNemoCircle().deleteBuilder().delete();
            getDbHelper().getUserNemoCircle().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteAllUnitedMessage() {
        try {
            getDbHelper().getNotificationDao().deleteBuilder().delete();
            getDbHelper().getScheduledMeetingDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    /**
     * Rows already stored keep their local read status, so a refreshed copy of a notification does
     * not mark it unread again. Unknown ids are inserted as new rows.
     */
    public void createOrUpdateNotificationWithReadStatusCheck(Notification notice) {

        try {
            List<Notification> notifications = getDbHelper().getNotificationDao().queryForEq("id", notice.getId());
            if (notifications != null && notifications.size() > 0) {
                //check read status
                Notification local = notifications.get(0);
                notice.setReadStatus(local.getReadStatus());
                getDbHelper().getNotificationDao().update(notice);
            } else {
                //save
                getDbHelper().getNotificationDao().create(notice);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * startTime serves as the identity for carrying hasRead across refreshes. Both branches save
     * with createOrUpdate; the only difference is the copied flag. A null promotion is ignored.
     */
    public void createOrUpdatePromotion(Promotion promotion) {
        try {
            if (promotion != null) {
                QueryBuilder<Promotion, Long> builder = getDbHelper().getPromotionDao().queryBuilder();
                Where<Promotion, Long> where = builder.where();
                where.eq("startTime", promotion.getStartTime());
                List<Promotion> list = builder.query();
                if (list != null && list.size() > 0) {
                    promotion.setHasRead(list.get(0).isHasRead());
                    getDbHelper().getPromotionDao().createOrUpdate(promotion);
                } else {
                    getDbHelper().getPromotionDao().createOrUpdate(promotion);
                }
            }
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    public void deleteAllPromotions() {
        try {
            getDbHelper().getPromotionDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Keeps only promotions whose startTime equals the argument. With none matching, the table
     * ends up empty.
     */
    public void deleteOtherPromotionsExclude(long startTime) {
        try {
            DeleteBuilder<Promotion, Long> deleteBuilder = getDbHelper().getPromotionDao().deleteBuilder();
            deleteBuilder.where().not().eq("startTime", startTime);
            deleteBuilder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteNotificationById(String id) {
        try {
            DeleteBuilder<Notification, Long> builder = getDbHelper().getNotificationDao().deleteBuilder();
            Where<Notification, Long> where = builder.where();
            where.eq("id", id);
            builder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Loads the matching rows and deletes them one at a time. An error part way leaves the rest in
     * place.
     */
    public void deleteNotificationByNemoId(long nemoDeviceId) {
        try {
            List<Notification> list = getDbHelper().getNotificationDao().queryForEq("requesteeNemoDeviceId", nemoDeviceId);
            for (Notification notification : list) {
                getDbHelper().getNotificationDao().delete(notification);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteNotifications(List<Notification> notifications) {
        try {
            for (Notification notification : notifications) {
                getDbHelper().getNotificationDao().delete(notification);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteAllNotifications() {
        try {
            getDbHelper().getNotificationDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Membership rows for the circle are removed before the circle row. A null circle is ignored,
     * and errors are dropped silently.
     */
    public void deleteNemoCircle(NemoCircle nemoCircle) {
        if (nemoCircle != null) {
            try {
                DeleteBuilder<UserNemoCircle, Long> builder = getDbHelper().getUserNemoCircle().deleteBuilder();
                Where<UserNemoCircle, Long> where = builder.where();
                where.eq("circle_id", nemoCircle);
                builder.delete();

                DeleteBuilder<DeviceNemoCircle, Long> builder1 = getDbHelper().getDeviceNemoCircle().deleteBuilder();
                Where<DeviceNemoCircle, Long> where1 = builder1.where();
                where1.eq("circle_id", nemoCircle);
                builder1.delete();
                getDbHelper().getNemoCircleDao().delete(nemoCircle);
            } catch (SQLException e) {
            }
        }
    }

    /**
     * An unknown circleId does nothing. User and device membership rows are always cleared for a
     * found circle. The circle itself and its device's data go only when removeCircle is true.
     */
    public void deleteNemoCircleData(long circleId, boolean removeCircle) {
        try {
            NemoCircle circle = getDbHelper().getNemoCircleDao().queryForId(circleId);
            if (circle != null) {
                DeleteBuilder<UserNemoCircle, Long> builder = getDbHelper().getUserNemoCircle().deleteBuilder();
                Where<UserNemoCircle, Long> where = builder.where();
                where.eq("circle_id", circle);
                builder.delete();

                DeleteBuilder<DeviceNemoCircle, Long> builder1 = getDbHelper().getDeviceNemoCircle().deleteBuilder();
                Where<DeviceNemoCircle, Long> where1 = builder1.where();
                where1.eq("circle_id", circle);
                builder1.delete();

                if (removeCircle) {
                    getDbHelper().getNemoCircleDao().delete(circle);
                    if (circle.getNemo() != null) {
                        this.removeDevicesByDeviceId(circle.getNemo().getId());
                    }
                }
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Returns a bit set. 1 means a managed-circle list was returned, even an empty one. 4 means a
     * stored profile was deleted. For example, both happening gives 5. This method does not set 2.
     */
    public int deleteContactRelatedData(final long contactId) {
        int ret = 0;
        List<NemoCircle> circleList = queryNemoCircleByManagerId(contactId);
        if (circleList != null) {
            ret |= 1;
            for (NemoCircle nemoCircle : circleList) {
                deleteNemoCircleData(nemoCircle.getId(), true);
            }
        }

        try {
            // getContactById is called twice, once to test and once to pass to delete.
            if (getContactById(contactId) != null) {
                getDbHelper().getUserProfileDao().delete(getContactById(contactId));
                ret |= 4;
            }
        } catch (SQLException e) {

        }

        try {
            // Runs even when the steps above found nothing, so user-to-circle links for the
            // contact are always attempted.
            List<UserNemoCircle> userNemoCircleList = getDbHelper().getUserNemoCircle().queryForEq("user_id", contactId);
            getDbHelper().getUserNemoCircle().delete(userNemoCircleList);
        } catch (SQLException e) {

        }
        return ret;
    }

    /**
     * The album and its items share recordid, so both are removed by the same key.
     */
    public void deleteAlbum(String recordid) {
        try {
            DeleteBuilder<Album, Long> albumBuilder = getDbHelper().getAlbumDao().deleteBuilder();
            Where<Album, Long> w = albumBuilder.where();
            w.eq("recordid", recordid);
            albumBuilder.delete();

            DeleteBuilder<AlbumItem, Long> itemBuilder = getDbHelper().getAlbumItemDao().deleteBuilder();
            Where<AlbumItem, Long> i = itemBuilder.where();
            i.eq("recordid", recordid);
            itemBuilder.delete();

        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteAlbumByNemoId(long nemoid) {
        try {
            DeleteBuilder<Album, Long> albumBuilder = getDbHelper().getAlbumDao().deleteBuilder();
            Where<Album, Long> w = albumBuilder.where();
            w.eq("nemoid", nemoid);
            albumBuilder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteUploadFile(long fileId) {
        try {
            getDbHelper().getUploadFileDao().deleteById(fileId);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteUploadFileByNemoId(long nemoId) {
        try {
            DeleteBuilder<UploadFile, Long> builder = getDbHelper().getUploadFileDao().deleteBuilder();
            builder.where().eq("nemoId", nemoId);
            builder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void createOrUpdateUploadFile(UploadFile uploadFile) {
        if (uploadFile != null) {
            try {
                getDbHelper().getUploadFileDao().createOrUpdate(uploadFile);
            } catch (Exception e) {
                L.e("sql error saveUploadFile ", e);
            }
        }
    }

    /**
     * deleteAlbumByNemoId and deleteUploadFileByNemoId each catch their own errors, so neither
     * stops the call after it.
     */
    public void deleteFamilyAlbumByNemoId(long nemoId) {
        deleteVodFileByDevice(nemoId);

        deleteAlbumByNemoId(nemoId);

        deleteUploadFileByNemoId(nemoId);
    }

    public void deleteRecentSchedule(RecentScheduled data) {
        try {
            // Both the helper and the DAO may be null here. In that case the record is left as is.
            if (getDbHelper() != null && getDbHelper().getRecentScheduleDao() != null) {
                getDbHelper().getRecentScheduleDao().delete(data);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cached user info is cleared before the helper check, so it is cleared even when there is
     * no database to touch.
     */
    public void deleteLoginData() {
        try {
            clearCachedUserInfo();
            if (getDbHelper() == null) {
                L.i("no data to delete");
                return;
            }
            L.i("try to delete login data dao");
            if (getLoginResponse() != null && getLoginResponse().getUserProfile() != null) {
                // SystemTable lives in the system database, not the per-user helper. Its rows are
                // removed only when the current login still carries a profile id.
                DeleteBuilder<SystemTable, Long> builder = DBManager.getSysDbHelper().getSystemTableDao().deleteBuilder();
                Where<SystemTable, Long> where = builder.where();
                where.eq("userId", getLoginResponse().getUserProfile().getId());
                builder.delete();
            }
            Dao<LoginResponse, Long> dao = getDbHelper().getLoginRespDao();
            if (dao != null) {
                // The login response is stored as a single row under the fixed id 1.
                dao.deleteById(1L);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteScheduledMeetingById(String conferenceId) {
        try {
            DeleteBuilder<ScheduledMeeting, Long> builder = getDbHelper().getScheduledMeetingDao().deleteBuilder();
            builder.where().eq("id", conferenceId);
            builder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void deleteCallRecord(final CallRecord callRecord) {

        // A null record or a missing helper skips the delete. Any exception is logged.
        if (callRecord != null && getDbHelper() != null) {
            try {
                this.getDbHelper().getCallRecordDao().delete(callRecord);
            } catch (Exception e) {
                L.e("sql error when remove callRecord", e);
            }
        }
    }

    public void deleteExpiredCallRecord() {
        try {
            // Caps the table once it reaches 200 rows. Rows are sorted newest first and everything
            // from index 199 on is deleted, keeping the newest 199. For example, 250 rows means 51
            // deletions.
            if (countOfCallRecord() >= 200) {
                List<CallRecord> callRecordList = this
                        .getDbHelper()
                        .getCallRecordDao()
                        .queryBuilder()
                        .orderBy("startTime", false)
                        .query();
                // subList returns a view of the query result. It is only read here, never changed.
                List<CallRecord> deleteList = callRecordList.subList(199, callRecordList.size());
                if (deleteList !=null && deleteList.size()>0){
                    for (CallRecord callRecord : deleteList){
                        this.getDbHelper().getCallRecordDao().delete(callRecord);
                    }
                }
            }
            // records older than 30 days
            long oneMonthAgo = System.currentTimeMillis() - 2592000000L;
            DeleteBuilder<CallRecord, Long> builder = this.getDbHelper().getCallRecordDao().deleteBuilder();
            builder.where().le("startTime", oneMonthAgo);
            builder.delete();
        } catch (Exception e) {
            L.e("sql error when delete expired callRecord", e);
        }
    }

    public void deleteMyFolderVideo(String meetingRoomId) {
        // Nothing is deleted when the helper or the VodFile DAO is missing.
        if (getDbHelper() != null && getDbHelper().getVodFileDao() != null) {
            try {
                DeleteBuilder<VodFile, Long> builder = getDbHelper().getVodFileDao().deleteBuilder();
                Where<VodFile, Long> where = builder.where();
                where.eq("meetingRoomId", meetingRoomId);
                builder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * data must be non-null. Its id is matched against folderId.
     */
    public void deleteMyFolderData(MyFolderEntity.DataBean.VodFileListBean data) {
        if (getDbHelper() != null && getDbHelper().getMyFolderDao() != null) {
            try {
                DeleteBuilder<MyFolderData, Long> builder = getDbHelper().getMyFolderDao().deleteBuilder();
                builder.where().eq("folderId", data.getId());
                builder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteCmr(String cmrId) {
        try {
            DeleteBuilder<CloudMeetingRoom, Long> builder = getDbHelper().getCloudMeetingRoomDao().deleteBuilder();
            builder.where().eq("id", cmrId);
            builder.delete();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * data must be non-null. Its id is matched against shareId, and nothing happens without a
     * helper or DAO.
     */
    public void deleteShareFolderData(ShareFolderCenterBean.DataBeanX.DataBean data) {
        if (getDbHelper() != null && getDbHelper().getShareCenterFolderDao() != null) {
            try {
                DeleteBuilder<ShareCenterFolder, Long> builder = getDbHelper().getShareCenterFolderDao().deleteBuilder();
                builder.where().eq("shareId", data.getId());
                builder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
