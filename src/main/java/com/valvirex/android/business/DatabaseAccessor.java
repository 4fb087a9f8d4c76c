/*
 * Wraps one user's ORMLite database, and a shared system database reached through DBManager, so
 * callers can read and write contacts, devices, circles, notifications, videos, albums, call
 * records and enterprise address-book data without touching DAOs. Nearly every method gets its
 * helper from getDbHelper. When no helper is open yet, that runs checkNeedLogin, which finds the
 * active user in the system table and opens that user's databases; with no active user it yields
 * null. The login response is cached in a field and dropped after writes that change it, so the
 * next read reloads it from the table. Most methods catch SQL errors, log them, and return null,
 * zero, false or an empty list instead of throwing.
 */
package com.valvirex.android.business;

import android.annotation.SuppressLint;
import android.log.L;
import android.text.TextUtils;
import android.utils.DpUtils;

import com.google.gson.JsonArray;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.EnterpriseContact;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.data.UpdateContactData;
import com.valvirex.android.data.ent.EntGroup;
import com.valvirex.android.data.ent.EntNemo;
import com.valvirex.android.data.ent.EntUser;
import com.valvirex.android.db.ExtentionDistributor;
import com.valvirex.android.db.SystemTable;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.helper.NewsDBHelper;
import com.valvirex.android.db.helper.UserDBHelper;
import com.valvirex.android.db.po.ContactNumber;
import com.valvirex.android.db.po.ContactRelation;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.db.po.Department;
import com.valvirex.android.db.po.Enterprise;
import com.valvirex.android.db.po.EnterpriseContactGroup;
import com.valvirex.android.db.po.EnterpriseContactNemo;
import com.valvirex.android.db.po.EnterpriseContactUser;
import com.valvirex.android.db.po.GroupDepart;
import com.valvirex.android.db.po.MyFolderData;
import com.valvirex.android.db.po.OperationGuide;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.db.po.ShareCenterFolder;
import com.valvirex.android.db.po.XyVideoFolderData;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.AlbumRestData;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LastSyncDataFlag;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.utils.AesUtils;
import com.valvirex.android.utils.PinyinUtils;

import app.json.JsonUtils;
import callback.HttpCallback;
import io.reactivex.rxjava3.schedulers.Schedulers;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * <p>
 * DatabaseAccessor
 * </p>
 * <p> 用于向其他模块提供数据库操作接口 </p>
 */
public class DatabaseAccessor {

    private static final int HTTP_CODE_SUCCESS = 200;
    private static final int MAX_NEMO_KEY_EVENTS = 10;

    /**
     * Per-user helper from DBManager. It is set by initDbHelper, which checkNeedLogin and
     * getLastLoginUser call with a stored user id. Code reads it through getDbHelper, so a missing
     * helper triggers that lookup first; getUserDbHelper is the one reader that skips the lookup.
     */
    private UserDBHelper dbHelper;
    /**
     * Per-user news helper, set by initNewsDBHelper from checkNeedLogin. getNewsDBHelper returns
     * null while it is unset and no active user can be found.
     */
    private NewsDBHelper mNewsDBHelper;
    /**
     * Filled lazily by getLoginResponse and reset to null by clearCachedUserInfo.
     * saveLoginResponse, updateUserProfile, updateUserKickedOutPrompt, saveServerConfigResp and
     * the current-user update methods clear it after writing, so the next read returns to the
     * table. initDbHelper does not clear it, so a response cached before a helper switch stays
     * until cleared.
     */
    private LoginResponse userinfo; // 记录登录响应的内容，因为登录响应的内容在数据库中唯一

    private static final String TAG = "DatabaseAccessor";

    /**
     * Returns the open helper. When none is open, it asks checkNeedLogin, which opens the active
     * user's databases as a side effect. A true result (no active user, or no stored login
     * response) gives null. Callers that chain a DAO call straight onto the result therefore need
     * an active, logged-in user. Other callers test for null first and return early.
     */
    private UserDBHelper getDbHelper() {
        if (dbHelper == null) {
            boolean needLogin = checkNeedLogin();
            // checkNeedLogin can set dbHelper and still return true when the login row is missing.
            // This call then returns null, but the next call finds the field set and returns that
            // helper without asking again.
            return needLogin ? null : dbHelper; // avoid NPE!
        }
        return dbHelper;
    }




    /**
     * Upserts each contact number in list order. createOrUpdate keys on the entity id, so a
     * repeated id overwrites the earlier row. With no transaction around the loop, a SQL failure
     * stops at that item: earlier rows stay written and later ones are skipped.
     */
    public void addContactMemberToDB(List<ContactNumber> numbers) {
        if (numbers != null) {
            try {
                for (int index = 0; index < numbers.size(); index++) {

                    ContactNumber number = numbers.get(index);
                    // A client type of 6 gets its call URI rebuilt from its number, replacing
                    // whatever callUri the object carried. For example, number 1001 becomes
                    // "1001@H323". updateCantactMemberToDB applies the same rule to update-only
                    // writes.
                    if (number.getClientType() == 6) {
                        number.setCallUri(number.getNumber() + "@H323");
                    }
                    getDbHelper().getContactNumbersDao().createOrUpdate(number);
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Upserts each relation row by its id. As with the contact numbers, a failure partway leaves
     * the earlier rows written and skips the rest.
     */
    public void addContactRelationToDB(List<ContactRelation> numbers) {
        if (numbers != null) {
            try {
                for (int index = 0; index < numbers.size(); index++) {
                    ContactRelation number = numbers.get(index);
                    getDbHelper().getContactRalationDao().createOrUpdate(number);
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Upserts departments one by one by id. Departments already stored but absent from the list
     * are kept; deleteDepartmentById or deleteAllDepartment remove them.
     */
    public void addDepartmentToDB(List<Department> addDeparts) {
        if (addDeparts != null) {
            try {
                for (Department depart : addDeparts) {
                    getDbHelper().getDepartmentsDao().createOrUpdate(depart);
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Upserts group-department rows by id. Like the other add methods it ignores a null list and
     * stops at the first SQL error.
     */
    public void addGroupDepartToDB(List<GroupDepart> groupDeparts) {
        if (groupDeparts != null) {
            try {
                for (GroupDepart groupDepart : groupDeparts) {
                    getDbHelper().getGroupDepartsDao().createOrUpdate(groupDepart);
                }
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Decides whether a login is needed, using the active user recorded in the system database.
     * When such a user exists, it opens that user's main and news databases first, so both helper
     * fields are set even if the result is true. It then loads the cached or stored login
     * response: a missing response returns true; otherwise URL defaults are reset and false
     * follows. Being synchronized, two threads arriving through getDbHelper run the lookup one
     * after the other.
     */
    public synchronized boolean checkNeedLogin() {
        L.i(">>DatabaseAccessor checkNeedLogin" + Thread.currentThread().getId() + ":" + Thread.currentThread());
        boolean result = true;
        SystemTable info = DBManager.getSysDbHelper().getActiveUser();
        L.i("DatabaseAccessor checkNeedLogin info:" + info);
        if (info != null) {
            initDbHelper(info.getUserId());
            initNewsDBHelper(info.getUserId());
            // getLoginResponse goes through getDbHelper. dbHelper was just assigned above, so this
            // does not recurse into checkNeedLogin as long as DBManager returned a helper.
            LoginResponse response = getLoginResponse();
            if (response == null) {
                L.d("DatabaseAccessor NetLoginResponse null");
                return true;
            } else {
                // UrlManager is reset only on the path where an active user and a stored login
                // response were both found.
                UrlManager.resetDefaults();
            }
        }
        // Reached either with no active user or after a response was found, since the
        // missing-response case returned above. The result is true exactly when info is null.
        result = info == null;

        return result;
    }

    /**
     * Each clean method is a no-op when no helper can be obtained; the table clearing itself is
     * done by UserDBHelper.
     */
    public void cleaXyVideoFolderTable() {
        if (getDbHelper() != null) {
            getDbHelper().cleaXyVideoFolderTable();
        }
    }

    /**
     * Clears the contact table through the helper; it does nothing without an active user.
     */
    public void cleanContactTable() {
        if (getDbHelper() != null) {
            getDbHelper().cleanTable();
        }
    }

    public void cleanExtentionTable() {
        if (getDbHelper() != null) {
            getDbHelper().cleanExtentionTable();
        }
    }

    public void cleanMyFolderTable() {
        if (getDbHelper() != null) {
            getDbHelper().cleanMyrFolderTable();
        }
    }


    public void cleanOperateGuideVideoTable() {
        if (getDbHelper() != null) {
            getDbHelper().cleanOperateGuideVideoTable();
        }
    }


    public void cleanShareCenterFolderTable() {
        if (getDbHelper() != null) {
            getDbHelper().cleanShareCenterFolderTable();
        }
    }

    /**
     * Deletes every video row whose meetingRoomId equals the given room id. Device-bound files
     * have a null meetingRoomId and are untouched. deleteMyFolderVideo issues the same delete but
     * checks the helper first.
     */
    public void clearCMRVodsByCMRId(String cmrId) {
        try {
            DeleteBuilder<VodFile, Long> deleteBuilder = getDbHelper().getVodFileDao().deleteBuilder();
            deleteBuilder.where().eq("meetingRoomId", cmrId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void clearCachedUserInfo(){
        userinfo = null;
    }

    /**
     * Uses the same filter as getDevicesForDeviceList (seenDevice true and type 2), so the count
     * matches the list length. A change to one filter should be made to the other too.
     */
    public long countDevicesForDeviceList() {
        try {
            QueryBuilder<UserDevice, Long> queryBuilder = getDbHelper().getUserDeviceDao().queryBuilder();
            Where<UserDevice, Long> where = queryBuilder.where();
            where.eq("seenDevice", Boolean.TRUE);
            where.and().eq("type", 2);
            return queryBuilder.countOf();
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
        return 0;
    }


    /**
     * Counts every circle row, whatever its manager. isAdminOrIsPrivacyOnlyOneNemo acts only when
     * this count is exactly 1.
     */
    public long countNemoCircle() {
        try {
            return getDbHelper().getNemoCircleDao().queryBuilder().countOf();
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
        return 0;
    }


    /**
     * Counts notifications with readStatus 0. updateNotifsToHasRead writes 1, which removes them
     * from this count. getDeskTopBadgeCount uses this as its first term.
     */
    public long countNewNotification() {
        try {
            QueryBuilder<Notification, Long> queryBuilder = getDbHelper().getNotificationDao().queryBuilder();
            queryBuilder.where().eq("readStatus", 0);
            return queryBuilder.countOf();
        }
        catch (SQLException e) {
            L.e("countUnreadVodFile sql error", e);
            return 0;
        }
    }


    /**
     * Counts video files bound to any meeting room, meaning a non-null meetingRoomId. The count
     * stays 0 if the query fails.
     */
    public long countOfCMRVods() {
        long count = 0;
        try {
            QueryBuilder<VodFile, Long> queryBuilder = getDbHelper().getVodFileDao().queryBuilder();
            queryBuilder.where().isNotNull("meetingRoomId");
            count = queryBuilder.countOf();
        }
        catch (SQLException e) {
            L.e("queryHomelessVod sql error", e);
        }

        return count;
    }


    /**
     * Returns 0 when there is no helper or no call-record DAO. deleteExpiredCallRecord uses this
     * count to decide whether to trim the log down to the newest records.
     */
    public long countOfCallRecord() {
        try {
            if(getDbHelper()==null || getDbHelper().getCallRecordDao()==null)
                return 0;

            QueryBuilder<CallRecord,Long> queryBuilder = getDbHelper().getCallRecordDao().queryBuilder();
            queryBuilder.orderBy("startTime",true);
            return queryBuilder.countOf();
        }catch (SQLException e){
            L.e("sql exception, " , e);
        }
        return 0;
    }



    /**
     * Counts unread albums of one device, but leaves out albums whose operator is the logged-in
     * user, so the user's own uploads do not show as unread. getLoginUser is dereferenced inside
     * the where clause, so a login user must exist.
     */
    public long countUnreadAlbum(long nemoId) {
        try {
            QueryBuilder<Album, Long> queryBuilder = getDbHelper().getAlbumDao().queryBuilder();
            Where<Album, Long> where = queryBuilder.where();
            where.eq("nemoid", nemoId);
            where.and().eq("hasRead", Boolean.FALSE);
            where.and().not().eq("operator", getLoginUser().getId());
            return queryBuilder.countOf();
        }
        catch (SQLException e) {
            L.e("countUnreadAlbum sql error", e);
            return 0;
        }
    }


    /**
     * Unread files bound to any meeting room. Together with countUnreadVodFile this splits files
     * by whether meetingRoomId is set.
     */
    public long countUnreadCMRVods() {
        try {
            QueryBuilder<VodFile, Long> queryBuilder = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = queryBuilder.where();
            where.eq("hasRead", Boolean.FALSE);
            where.and().isNotNull("meetingRoomId");
            return queryBuilder.countOf();
        }
        catch (SQLException e) {
            L.e("countUnreadVodFile sql error", e);
            return 0;
        }
    }


    /**
     * Unread files of one device that have no meeting room. A file with both a device and a
     * meetingRoomId is counted only by countUnreadCMRVods.
     */
    public long countUnreadVodFile(long nemoId) {
        try {
            QueryBuilder<VodFile, Long> queryBuilder = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = queryBuilder.where();
            where.eq("device", nemoId);
            where.and().eq("hasRead", Boolean.FALSE);
            where.and().isNull("meetingRoomId");
            return queryBuilder.countOf();
        }
        catch (SQLException e) {
            L.e("countUnreadVodFile sql error", e);
            return 0;
        }
    }

    /**
     * 查找所有其他nemo的未读视频数
     */
    public long countUnreadVodFileExclued(long excludedNemoId) {
        // Counts unread files from every device except the excluded id, skipping those the
        // logged-in user operated. There is no meetingRoomId filter, so meeting-room files of
        // other devices count too. getDeskTopBadgeCount passes 0, so only files with device 0 are
        // left out.
        try {
            QueryBuilder<VodFile, Long> queryBuilder = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = queryBuilder.where();
            where.not().eq("device", excludedNemoId);
            where.and().eq("hasRead", Boolean.FALSE);
            where.and().not().eq("operator", getLoginUser().getId());
            return queryBuilder.countOf();
        }
        catch (SQLException e) {
            L.e("countUnreadVodFile sql error", e);
            return 0;
        }
    }


    /**
     * Inserts only if no row with the event's id exists, leaving an existing row as it is. By
     * contrast, saveTopKeyEvent overwrites an existing id.
     */
    public void createIfNotExistsKeyEvent(KeyNemoEvent keyEvent) {
        try {
            getDbHelper().getKeyNemoEventDao().createIfNotExists(keyEvent);
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    /**
     * Catches Exception rather than SQLException, so a missing helper is logged instead of thrown.
     * A null album is ignored.
     */
    public void createOrUpdateAlbum(Album album) {
        if (album != null) {
            try {
                getDbHelper().getAlbumDao().createOrUpdate(album);
            }
            catch (Exception e) {
                L.e("sql error when save nemo album ", e);
            }
        }
    }


    /**
     * cleanSpecNemoData true 针对当前nemoid相册同步获取更新，删除当前相册item  再重新保存相册列表
     */
    public void createOrUpdateAlbumAndItems(boolean cleanSpecNemoData, Album album, List<AlbumItem> albumItems) {
        // Does nothing unless both the album and the item list are non-null. When
        // cleanSpecNemoData is set, the stored read flag is copied onto the incoming album before
        // the old album and all its items are removed by recordid. The refreshed record therefore
        // keeps its read state while stale items disappear.
        if (albumItems != null && album != null) {
            if (cleanSpecNemoData) {
                Album localAlbum = queryAlbumByRecordId(album.getRecordid());
                if (localAlbum != null) {
                    // 重新赋值是否有读
                    album.setHasRead(localAlbum.isHasRead());
                }
                // Must run after the read flag is copied. Deleting first would make
                // queryAlbumByRecordId find nothing, and the local hasRead value would be lost.
                deleteAlbum(album.getRecordid());
            }

            // Without cleanSpecNemoData, items are upserted on top of the existing ones, so items
            // missing from the new list stay in the table.
            createOrUpdateAlbum(album);
            createOrUpdateAlbumItems(albumItems);
        }
    }


    /**
     * Single-item upsert. Like createOrUpdateAlbum, it catches any exception, including a missing
     * helper.
     */
    public void createOrUpdateAlbumItem(AlbumItem albumItem) {
        if (albumItem != null) {
            try {
                getDbHelper().getAlbumItemDao().createOrUpdate(albumItem);
            }
            catch (Exception e) {
                L.e("sql error when save nemo album ", e);
            }
        }
    }


    /**
     * Runs all upserts through ORMLite's callBatchTasks, which groups the statements into one
     * batch instead of committing per row. An exception from any item aborts the rest and is
     * logged here.
     */
    public void createOrUpdateAlbumItems(final List<AlbumItem> albumItems) {
        if (albumItems != null) {
            try {
                getDbHelper().getAlbumItemDao().callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        for (AlbumItem albumItem : albumItems) {
                            getDbHelper().getAlbumItemDao().createOrUpdate(albumItem);
                        }
                        return null;
                    }
                });
            }
            catch (Exception e) {
                L.e("sql error", e);
            }
        }
    }


    /**
     * First trims the call log with deleteExpiredCallRecord. For the two dial numbers below, it
     * then removes earlier rows with the same number, so only the incoming record remains, and
     * finally upserts. The whole method is skipped without a helper or with a null record.
     */
    public void createOrUpdateCallRecord(final CallRecord callRecord) {
        if (callRecord != null && getDbHelper() != null) {
            try {
                deleteExpiredCallRecord();

                // only one record is kept for these numbers
                if("288288".equals(callRecord.getDailNumber()) || "188188".equals(callRecord.getDailNumber())){
                    // The lookup is by dailNumber, not id. Rows with different ids but the same
                    // number are all removed before the new record is written.
                    List<CallRecord> localRecords = getDbHelper().getCallRecordDao().queryBuilder().where().eq("dailNumber", callRecord.getDailNumber()).query();
                    if(localRecords != null && localRecords.size() > 0){
                        getDbHelper().getCallRecordDao().delete(localRecords);
                    }
                }

                // Upserts by the record's id, so an existing row with that id is overwritten
                // instead of duplicated.
                getDbHelper().getCallRecordDao().createOrUpdate(callRecord);
                L.i("DatabaseAccessor:createOrUpdateCallRecord" + callRecord.toString());

            }
            catch (Exception e) {
                L.e("sql error when save callRecord", e);
            }
        }
    }


    /**
     * cmr must be non-null: the log call dereferences it, and only SQLException is caught.
     */
    public void createOrUpdateCmr(CloudMeetingRoom cmr) {
        try {
            L.i("createOrUpdateCmr:" + cmr.toString());
            getDbHelper().getCloudMeetingRoomDao().createOrUpdate(cmr);
        }
        catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }


    /**
     * Upserts the profile as given, including whatever state it carries; the save methods further
     * down set a state before writing.
     */
    public void createOrUpdateContact(UserProfile contact) {
        try {
            getDbHelper().getUserProfileDao().createOrUpdate(contact);
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    /**
     * Upserts the device row as given. Its seenDevice flag is not touched here, unlike in
     * saveSyncDeviceListResponse.
     */
    public void createOrUpdateDevice(UserDevice device) {
        try {
            getDbHelper().getUserDeviceDao().createOrUpdate(device);
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    /**
     * Upserts one device-to-circle membership row.
     */
    public void createOrUpdateDeviceNemoCircle(DeviceNemoCircle deviceNemoCircle) {
        try {
            getDbHelper().getDeviceNemoCircle().createOrUpdate(deviceNemoCircle);
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    /**
     * Upserts the layer operation. queryLayerOperation and updateLayerOperation2HasRead both
     * address row id 1.
     */
    public void createOrUpdateLayerOperation(LayerOperation layerOperation) {
        try {
            getDbHelper().getLayerOperationDao().createOrUpdate(layerOperation);
        }
        catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Same seenDevice/type filter as the device list, narrowed to one owner profile id;
     * getMyDevices passes the login user's id. A SQL error returns null, not an empty list.
     */
    private List<UserDevice> getDevicesByContactId(long userProfileId) {
        try {
            QueryBuilder<UserDevice, Long> queryBuilder = getDbHelper().getUserDeviceDao().queryBuilder();
            Where<UserDevice, Long> where = queryBuilder.where();
            where.eq("seenDevice", Boolean.TRUE);
            where.and().eq("userProfileID", userProfileId);
            where.and().eq("type", 2);
            return queryBuilder.query();
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }


    /**
     * Bulk-loads department members through raw SQLCipher statements instead of DAOs. One prepared
     * insert for contactnumber and one for contactrelation run per member inside a single
     * transaction. Because of "insert or ignore", a row whose key already exists is kept
     * unchanged: this path adds new members but does not refresh existing ones. Any exception
     * leaves the transaction unmarked, and endTransaction then rolls the whole batch back.
     */
    private void insertContactDatas(ArrayList<DepartmentsMumber> depart_number_list) {
        SQLiteDatabase database = null;
        try {
            // Opens the writable database with the password DBManager stores in encoded form. The
            // helper must be open, or this throws before any transaction starts.
            database = getDbHelper().getWritableDatabase(AesUtils.deCode(DBManager.DB_ENCRYPTEDPWD, DBManager.DB_KEY));
            SQLiteStatement contactNumberStatement =
                    database.compileStatement(
                            "insert or ignore into contactnumber(memberId,id,name,namePinyin,phone,type,avatar,email,number,version,clientType,departmentId,isDevice,callUri,namePinyinFl,cCode,position,hide,callNum,expirationTime) "
                                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            SQLiteStatement contactRelationStatement =
                    database.compileStatement("insert or ignore into contactrelation(id,dgid,type,contactId,orderId) values(?,?,?,?,?)");
            // The transaction begins after both statements compile. All inserts below then commit
            // or roll back together.
            database.beginTransaction();
            for (DepartmentsMumber dep : depart_number_list) {
                int isDevice = 0;
                // Any non-zero client type marks the row as a device (isDevice 1). The department
                // query sorts isDevice descending, so these rows are listed first.
                if (dep.getClientType() != 0) {

                    isDevice = 1;
                }

                // Null or empty text becomes an empty string, so every text column below is bound
                // as a string, never null.
                String enName = TextUtils.isEmpty(dep.getName()) ? "" : dep.getName();
                String pinyinName = TextUtils.isEmpty(dep.getNamePinyin()) ? "" : dep.getNamePinyin();
                String phone = TextUtils.isEmpty(dep.getPhone()) ? "" : dep.getPhone();
                String avatar = TextUtils.isEmpty(dep.getAvatar()) ? "" : dep.getAvatar();
                String email = TextUtils.isEmpty(dep.getEmail()) ? "" : dep.getEmail();
                String callNumber = TextUtils.isEmpty(dep.getNumber()) ? "" : dep.getNumber();
                String callUri = TextUtils.isEmpty(dep.getCallUri()) ? "" : dep.getCallUri();
                // pinyinName is never null at this point, so the split always runs. The part after
                // the first semicolon becomes the first-letter column: "zhangsan;zs" gives "zs",
                // while text with no semicolon leaves it empty.
                String[] ndId = null == pinyinName ? null : pinyinName.split(";");
                String cmrPinyinLowerCase = "";
                if (ndId != null) {
                    if (ndId.length > 1) {
                        cmrPinyinLowerCase = ndId[1];
                    }
                }

                String memberId = dep.getId() + "";
                // The row id joins member id, department id and client type as text. For example,
                // id 12, department 3 and type 0 give "1230". The same member in two departments
                // therefore gets two rows.
                String id = dep.getId() + "" + dep.getDepartmentId() + dep.getClientType();
                String cCode = TextUtils.isEmpty(dep.getcCode()) ? "" : dep.getcCode();
                String position = TextUtils.isEmpty(dep.getPosition()) ? "" : dep.getPosition();

                String hide = TextUtils.isEmpty(dep.getHide()) ? "" : dep.getHide();
                String callNum = TextUtils.isEmpty(dep.getCallNum()) ? "" : dep.getCallNum();

                contactNumberStatement.bindString(1, memberId);
                contactNumberStatement.bindString(2, id);
                contactNumberStatement.bindString(3, enName);
                contactNumberStatement.bindString(4, pinyinName);
                contactNumberStatement.bindString(5, phone);
                contactNumberStatement.bindLong(6, dep.getType());
                contactNumberStatement.bindString(7, avatar);
                contactNumberStatement.bindString(8, email);
                contactNumberStatement.bindString(9, callNumber + "");
                contactNumberStatement.bindLong(10, dep.getVersion());
                contactNumberStatement.bindLong(11, dep.getClientType());
                contactNumberStatement.bindLong(12, dep.getDepartmentId());
                contactNumberStatement.bindLong(13, isDevice);
                contactNumberStatement.bindString(14, callUri);
                contactNumberStatement.bindString(15, cmrPinyinLowerCase);
                contactNumberStatement.bindString(16, cCode);
                contactNumberStatement.bindString(17, position);
                contactNumberStatement.bindString(18, hide);
                contactNumberStatement.bindString(19, callNum);
                contactNumberStatement.bindLong(20, dep.getExpirationTime());

                contactNumberStatement.executeInsert();

                // Built the same way as the contact-number id above, because dep.getId() is a
                // String and the + chain concatenates. The raw joins on c.id = cr.id rely on the
                // two ids being equal.
                String relationId = dep.getId() + dep.getDepartmentId() + dep.getClientType();
                String dgid = dep.getDepartmentId() + "";
                contactRelationStatement.bindString(1, relationId);
                contactRelationStatement.bindString(2, dgid);
                // Relation type 1 marks a department membership; saveOrUpdataContactMember writes
                // group memberships as type 0. queryMembersByDepartmentId and
                // searchMembersByKeyword filter on these two values.
                contactRelationStatement.bindLong(3, 1);
                contactRelationStatement.bindString(4, dep.getId());
                contactRelationStatement.bindLong(5, dep.getOrder());
                contactRelationStatement.executeInsert();
            }
            // Marks success only after every member has been inserted. If this line is not
            // reached, endTransaction rolls everything back.
            database.setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // database is null only if opening it failed. Otherwise endTransaction commits or
            // rolls back depending on whether setTransactionSuccessful ran.
            if (database != null) {
                try {
                    database.endTransaction();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Scans the circles for those whose device id matches. If the login user manages such a
     * circle, the result is true. Otherwise the first membership entry for that user with a
     * non-null privacy flag returns that flag directly. No login user, no matching circle, or no
     * such entry all give false. nemoCircles must be non-null.
     */
    private boolean isManagerOrPrivacyMember(long nemoId, List<NemoCircle> nemoCircles) {
        boolean result = false;
        if (getLoginUser() != null) {
            long userProfileId = getLoginUser().getId();
            for (NemoCircle circle : nemoCircles) {
                if (circle.getNemo().getId() == nemoId) {
                    if (circle.getManager().getId() == userProfileId) {
                        result = true;
                        break;
                    }

                    // Reached only when the matching circle has a different manager. The
                    // membership list is checked, and a null privacy flag makes the loop move on.
                    for (UserNemoCircle userNemoCircle : circle.getUsers()) {
                        if (userNemoCircle.getUser() != null && userNemoCircle.getUser().getId() == userProfileId
                                && userNemoCircle.getPrivacy() != null) {
                            return userNemoCircle.getPrivacy();
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * Wraps notifications and scheduled meetings as UnitedMessage and sorts the merged list newest
     * first by sort timestamp, so the order of the two source lists does not matter.
     * Collections.sort is stable, so items with equal timestamps keep notifications ahead of
     * meetings.
     */
    private List<UnitedMessage> unionNotificationAndScheduledMeetingCollectionsWithSort(List<Notification> notifications,
                                                                                        List<ScheduledMeeting> scheduledMeetings) {
        List<UnitedMessage> unionResult = new ArrayList<>();
        for (Notification n : notifications) {
            unionResult.add(new UnitedMessage(n));
        }

        for (ScheduledMeeting s : scheduledMeetings) {
            unionResult.add(new UnitedMessage(s));
        }

        Collections.sort(unionResult, new Comparator<UnitedMessage>() {
            // sort by timestamp descending order
            @Override
            public int compare(UnitedMessage lhs, UnitedMessage rhs) {
                // Compares the longs explicitly rather than subtracting them, which could overflow
                // an int. For example, timestamps 5 and 3 return -1, placing 5 first.
                return lhs.getSortTimestamp() > rhs.getSortTimestamp() ? -1 : (lhs.getSortTimestamp() == rhs.getSortTimestamp() ? 0 : 1);
            }
        });

        return unionResult;
    }



    /*部门-群组*/
    public void deleteGroupDepartById(List<String> ids) {
        // Issues one delete per group id. A SQL failure stops at that id, and later ids stay
        // stored.
        if (ids != null) {
            try {
                for (String groupId : ids) {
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

    /**
     * Deletes departments by primary key in one call. Relations and contact numbers pointing at
     * them are not touched.
     */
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
     * Removes every relation row whose contactId is one of the deleted device or user ids. Both
     * loops use the same column and differ only in the source list. deleteResultBean must be
     * non-null.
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
     * Removes every contact-number row whose memberId is one of the deleted ids. A member has one
     * row per department, so all of them go. deleteContactRelationByID removes the matching
     * relation rows.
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
     * Clears the enterprise nemo, user, group and enterprise tables in that order. Catching
     * Exception turns a missing helper into a log line. A failure midway leaves the later tables
     * untouched.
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

    /**
     * Makes two batch passes. The first deletes user rows, but only for entries flagged as
     * enterprise users. The second calls the nemo delete for every entry, whatever its kind,
     * matching by id string. Any failure in the first pass skips the second.
     */
    public void deleteEnterpriseContactList(final List<EnterpriseContact> enterpriseContacts) {
        try {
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

            // A non-nemo id here deletes only a nemo row carrying the same id, if one exists.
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

    /**
     * Clears the user and nemo contacts but keeps groups and the enterprise row.
     */
    public void deleteAllEnterpriseContacts() {
        try {
            getDbHelper().getEnterpriseUserContactDao().deleteBuilder().delete();
            getDbHelper().getEnterpriseNemoContactDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The helper is fetched outside the try, so it must be open. A SQL error is dropped without
     * logging.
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

    /**
     * Clears groups, relations and departments. Contact-number rows are not removed here;
     * deleteAllContactMember covers them.
     */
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

    /**
     * Writes to the system database through DBManager, not the per-user helper, so it works
     * without getDbHelper returning a helper.
     */
    public void createOrUpdateWelcomeOperation(final WelcomeOperation operation) {
        try {
            DBManager.getSysDbHelper().getWelcomeOperationDao().createOrUpdate(operation);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Clears every layer operation row, including row id 1 that the query and read-flag methods
     * use.
     */
    public void deleteLayerOperation() {
        try {
            getDbHelper().getLayerOperationDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * A null config is ignored, and all errors, including a missing helper, are logged.
     * saveSyncDeviceListResponse calls this for each device after giving its config the device's
     * id.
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

    /**
     * Upserts the circle row only; membership rows are saved separately through
     * createOrUpdateUserNemoCircle and createOrUpdateDeviceNemoCircle.
     */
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

    /**
     * Deletes the given user membership rows by their ids; the list must be non-null.
     */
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
     * Runs two independent passes. The first removes every circle whose nemo_id is in deviceIds.
     * The second removes, for each id in deleteCircleIds, its device and user membership rows.
     * Membership rows of circles removed in the first pass stay unless their ids also appear in
     * the second array.
     */
    public void deleteNemoCirclesWithDeviceIds(long[] deviceIds, long[] deleteCircleIds) {
        try {
            for (int i = 0; i < deviceIds.length; i++) {
                DeleteBuilder<NemoCircle, Long> builder = getDbHelper().getNemoCircleDao().deleteBuilder();
                Where<NemoCircle, Long> where = builder.where();
                where.eq("nemo_id", deviceIds[i]);
                builder.delete();
            }

            // Each circle id needs two deletes because device and user memberships live in
            // separate tables.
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

    /**
     * Clears the circle table and both membership tables.
     */
    public void deleteAllNemoCircles() {
        try {
            getDbHelper().getNemoCircleDao().deleteBuilder().delete();
            getDbHelper().getDeviceNemoCircle().deleteBuilder().delete();
            getDbHelper().getUserNemoCircle().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Clears both sources that getAllUnitedMsgs and getUnitedMsgsByReadStatus merge.
     */
    public void deleteAllUnitedMessage() {
        try {
            getDbHelper().getNotificationDao().deleteBuilder().delete();
            getDbHelper().getScheduledMeetingDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    /**
     * When the notification already exists, the stored readStatus is kept, so a message pushed
     * again does not turn unread; a new id is inserted as it arrives. notice must be non-null.
     */
    public void createOrUpdateNotificationWithReadStatusCheck(Notification notice) {

        try {
            List<Notification> notifications = getDbHelper().getNotificationDao().queryForEq("id", notice.getId());
            if (notifications != null && notifications.size() > 0) {
                //check read status
                Notification local = notifications.get(0);
                // update writes every field of the incoming object, so everything except the read
                // status comes from the new notification.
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
     * Matches an existing promotion by startTime rather than id, and copies its hasRead flag onto
     * the incoming one before upserting, so the read state follows the start time. Both branches
     * upsert; only the copy differs.
     */
    public void createOrUpdatePromotion(Promotion promotion) {
        try {
            if (promotion != null) {
                QueryBuilder<Promotion, Long> builder = getDbHelper().getPromotionDao().queryBuilder();
                Where<Promotion, Long> where = builder.where();
                where.eq("startTime", promotion.getStartTime());
                List<Promotion> list = builder.query();
                if (list != null && list.size() > 0) {
                    // Only the first promotion with that start time supplies the flag.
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
     * Deletes every promotion whose startTime differs from the given one, so only those starting
     * at that time remain.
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

    /**
     * Deletes the notification with this id; an unknown id deletes nothing.
     */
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
     * Loads every notification for the requestee device and deletes them one by one. A failure
     * leaves the remaining rows.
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

    /**
     * Deletes each notification by its id; the list must be non-null.
     */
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
     * Removes the user and device membership rows before the circle row itself. The where clauses
     * pass the circle object for the circle_id foreign column. SQL errors are ignored.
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
                // The circle row goes last, after the rows that reference it.
                getDbHelper().getNemoCircleDao().delete(nemoCircle);
            } catch (SQLException e) {
            }
        }
    }

    /**
     * Looks up the circle by id first, so an unknown id does nothing. Membership rows are always
     * removed. With removeCircle, the circle row and the device it is built on are removed too.
     * SQL errors are ignored.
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

                // Without removeCircle the circle row stays but is left with no members.
                if (removeCircle) {
                    getDbHelper().getNemoCircleDao().delete(circle);
                    if (circle.getNemo() != null) {
                        // Because of this call, deleteContactRelatedData and removeDevice, which
                        // both pass true, also drop the device row of every circle they clear.
                        this.removeDevicesByDeviceId(circle.getNemo().getId());
                    }
                }
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Returns a bit mask of what it touched. Bit 1 is set when the manager-circle query returned a
     * list, even an empty one; bit 4 is set when a profile row was deleted; both together give 5.
     * The contact's membership rows are removed last and do not affect the mask.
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
            if (getContactById(contactId) != null) {
                // getContactById runs twice: once as a test, once to fetch the row passed to
                // delete.
                getDbHelper().getUserProfileDao().delete(getContactById(contactId));
                ret |= 4;
            }
        } catch (SQLException e) {

        }

        try {
            // Removes the contact's user memberships in every circle, not only the circles it
            // manages.
            List<UserNemoCircle> userNemoCircleList = getDbHelper().getUserNemoCircle().queryForEq("user_id", contactId);
            getDbHelper().getUserNemoCircle().delete(userNemoCircleList);
        } catch (SQLException e) {

        }
        return ret;
    }

    /**
     * Removes the album row and every item with the same recordid. createOrUpdateAlbumAndItems and
     * saveAlbumsFromApi call this before re-saving, so old items do not linger.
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

    /**
     * Only album rows are removed; items keyed by their recordid remain.
     */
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

    /**
     * Deletes one upload record by primary key.
     */
    public void deleteUploadFile(long fileId) {
        try {
            getDbHelper().getUploadFileDao().deleteById(fileId);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes all upload records of one device.
     */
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
     * Clears a device's video files, album rows and upload records in three separate deletes. Each
     * step logs its own failure, so one failing step does not stop the next.
     */
    public void deleteFamilyAlbumByNemoId(long nemoId) {
        deleteVodFileByDevice(nemoId);

        deleteAlbumByNemoId(nemoId);

        deleteUploadFileByNemoId(nemoId);
    }

    /**
     * Skipped when no helper or DAO is available. The row is matched by the given object's id.
     */
    public void deleteRecentSchedule(RecentScheduled data) {
        try {
            if (getDbHelper() != null && getDbHelper().getRecentScheduleDao() != null) {
                getDbHelper().getRecentScheduleDao().delete(data);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the cached login response first, so the reads below reload it. Then it removes the
     * system-table entry for the logged-in user and the stored login row id 1. A null helper exits
     * before anything is deleted.
     */
    public void deleteLoginData() {
        try {
            clearCachedUserInfo();
            if (getDbHelper() == null) {
                L.i("no data to delete");
                return;
            }
            L.i("try to delete login data dao");
            // The user id comes from the per-user login row, so this has to run before that row is
            // deleted below.
            if (getLoginResponse() != null && getLoginResponse().getUserProfile() != null) {
                DeleteBuilder<SystemTable, Long> builder = DBManager.getSysDbHelper().getSystemTableDao().deleteBuilder();
                Where<SystemTable, Long> where = builder.where();
                where.eq("userId", getLoginResponse().getUserProfile().getId());
                builder.delete();
            }
            // Deleting id 1 matches the row that getLoginResponse reads.
            Dao<LoginResponse, Long> dao = getDbHelper().getLoginRespDao();
            if (dao != null) {
                dao.deleteById(1L);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the scheduled meeting whose id equals the conference id.
     */
    public void deleteScheduledMeetingById(String conferenceId) {
        try {
            DeleteBuilder<ScheduledMeeting, Long> builder = getDbHelper().getScheduledMeetingDao().deleteBuilder();
            builder.where().eq("id", conferenceId);
            builder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes by the record's id. It is skipped for a null record or without a helper.
     */
    public void deleteCallRecord(final CallRecord callRecord) {

        if (callRecord != null && getDbHelper() != null) {
            try {
                this.getDbHelper().getCallRecordDao().delete(callRecord);
            } catch (Exception e) {
                L.e("sql error when remove callRecord", e);
            }
        }
    }

    /**
     * Trims the log twice. When 200 or more records exist, all but the 199 newest by startTime are
     * deleted. Then every record that started 30 days ago or earlier is removed. For example, with
     * 205 records, indexes 199 to 204 of the newest-first list (6 records) go, leaving 199, and
     * the insert in createOrUpdateCallRecord brings the total back to 200.
     */
    public void deleteExpiredCallRecord() {
        try {
            if (countOfCallRecord() >= 200) {
                List<CallRecord> callRecordList = this
                        .getDbHelper()
                        .getCallRecordDao()
                        .queryBuilder()
                        .orderBy("startTime", false)
                        .query();
                // The sublist is only iterated, so deleting rows in the database does not change
                // the list being walked.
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
            // le includes the boundary, so a record started exactly 30 days before now is removed.
            builder.where().le("startTime", oneMonthAgo);
            builder.delete();
        } catch (Exception e) {
            L.e("sql error when delete expired callRecord", e);
        }
    }

    /**
     * Removes every file of one meeting room; it does nothing without a helper or DAO.
     */
    public void deleteMyFolderVideo(String meetingRoomId) {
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
     * Deletes by folderId, the column saveMyFolderDataList fills from the bean id.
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

    /**
     * Deletes one room by its id column; the no-argument deleteCmr clears the whole table.
     */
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
     * shareId holds the bean id, as saveShareCenterFolderVideo stores it.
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
    /**
     * 获取最后一次消息推送的时间
     *
     * @return
     */
    public long getLastNotificationTimestamp() {
        // Returns 0 when no helper is available, meaning there is no active logged-in user.
        return (getDbHelper() == null ? 0 : getDbHelper().getUserLastNotifTime());
    }

    public long getLastSyncDataTimestamp() {
        // There is no null check here, unlike getLastNotificationTimestamp, so an open helper is
        // required.
        return getDbHelper().getUserLastSyncDataTime();
    }

    /**
     * 获取用户最后使用的设备
     *
     * @return 设备
     */
    public UserDevice getLoginDevice() {
        // Null when no login response is stored; otherwise the device saved with it by
        // saveLoginResponse.
        LoginResponse response = getLoginResponse();
        if (response == null) {
            return null;
        }
        return response.getUserDevice();
    }

    /**
     * 读取用户最后的登录响应
     *
     * @return
     */
    public LoginResponse getLoginResponse() {
        // Returns the cached response when one is set. Otherwise it reads row id 1 and caches it.
        // A missing row leaves the cache null, so the next call queries again.
        if (userinfo != null) {
            return userinfo;
        }
        try {
            // When dbHelper is unset, this call runs checkNeedLogin, which opens the helper and
            // calls back into this method. That nested call finds the helper set and loads the
            // row.
            if (getDbHelper() == null) {
                return null;
            }
            Dao<LoginResponse, Long> dao = getDbHelper().getLoginRespDao();
            if (dao != null) {
                // deleteLoginData and updateLoginResponseUserinEnterpriseById address the same row
                // id 1.
                userinfo = dao.queryForId(1L);
                L.d("DatabaseAccessor userinfo:" + userinfo);
            }
        } catch (SQLException sqlEx) {
            L.e("DatabaseAccessor sql error", sqlEx);
        }
        L.d("DatabaseAccessor userinfo is " + userinfo);
        return userinfo;
    }

    /**
     * 读取最后登录的用户，并以其id初始化数据库
     *
     * @return
     */
    public LoginResponse getLastLoginUser() {
        // Uses the last login entry rather than the active one, opens only the main database, and
        // does not reset URLs. A response already cached is returned as it is, even if it was
        // loaded for a previously opened user.
        SystemTable lastLoginUser = DBManager.getSysDbHelper().getLastLoginUser();
        LoginResponse loginResponse;
        if (lastLoginUser != null) {
            initDbHelper(lastLoginUser.getUserId());
            loginResponse = getLoginResponse();
        } else {
            loginResponse = null;
        }
        return loginResponse;
    }

    /**
     * 得到用户最后的登录账户信息
     *
     * @return
     */
    public UserProfile getLoginUser() {
        // Null both when no response is stored and when the response has no profile.
        LoginResponse loginResp = getLoginResponse();
        if (loginResp == null) {
            return null;
        }
        return loginResp.getUserProfile();
    }

    /**
     * 按读取状态得到消息记录
     *
     * @param state 读取状态
     * @return
     */
    public List<UnitedMessage> getUnitedMsgsByReadStatus(int state) {
        // Filters both tables by the same readStatus value and returns the merged list, newest
        // first. Catching Exception makes a missing helper yield an empty, immutable list.
        try {
            return unionNotificationAndScheduledMeetingCollectionsWithSort(getDbHelper()
                            .getNotificationDao()
                            .queryForEq("readStatus", state),
                    getDbHelper().getScheduledMeetingDao()
                            .queryForEq("readStatus", state));
        } catch (Exception sqlEx) {
            L.e("sql error", sqlEx);
            return Collections.emptyList();
        }
    }

    /**
     * 获取所有没删除的消息
     *
     * @return
     */
    public List<UnitedMessage> getAllUnitedMsgs() {
        // Reads both tables in full, and the merge re-sorts by sort timestamp. Only SQLException
        // is caught here, so this needs an open helper.
        try {
            return unionNotificationAndScheduledMeetingCollectionsWithSort(getDbHelper()
                    .getNotificationDao().queryBuilder().orderBy("timestamp", false).query(), getDbHelper()
                    .getScheduledMeetingDao().queryBuilder().orderBy("createTime", false).query());
        } catch (SQLException sqlEx) {
            L.e("sql error", sqlEx);
            return Collections.emptyList();
        }
    }

    /**
     * 判断消息是否存在
     *
     * @param id
     * @return
     */
    public boolean existNotification(String id) {
        // True when at least one notification carries this id; false on error.
        try {
            QueryBuilder<Notification, Long> builder = getDbHelper().getNotificationDao().queryBuilder();
            builder.where().eq("id", id);
            return builder.countOf() > 0;
        } catch (SQLException e) {
            L.e("sql error", e);
            return false;
        }
    }

    /**
     * 判断云会议室是否存在
     *
     * @param id
     * @return
     */
    public boolean existCmr(String id) {
        try {
            QueryBuilder<CloudMeetingRoom, Long> builder = getDbHelper().getCloudMeetingRoomDao().queryBuilder();
            builder.where().eq("id", id);
            return builder.countOf() > 0;
        } catch (SQLException e) {
            L.e("sql exception, ", e);
            return false;
        }
    }

    /**
     * 根据id获取云会议室
     *
     * @param id
     * @return
     */
    public CloudMeetingRoom getCmr(String id) {
        try {
            QueryBuilder<CloudMeetingRoom, Long> builder = getDbHelper().getCloudMeetingRoomDao().queryBuilder();
            builder.where().eq("id", id);
            // queryForFirst returns null when no room has this id.
            return builder.queryForFirst();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
            return null;
        }
    }

    /**
     * 获取所有云会议室
     *
     * @return
     */
    public List<CloudMeetingRoom> getCmrs() {
        // Returns an empty list both without a helper and on error. That list is immutable, so
        // callers must copy it before adding items.
        try {
            if (getDbHelper() != null) {
                return getDbHelper().getCloudMeetingRoomDao().queryBuilder().query();
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return Collections.emptyList();
    }

    /**
     * 获取用户配置信息
     *
     * @return
     */
    public ServerConfigResponse getServerConfigResp() {
        // Reads row id 1, which is where the server config is kept; null without a helper or on
        // error.
        if (getDbHelper() == null) {
            return null;
        }
        try {
            return getDbHelper().getServerConfigRespDao().queryForId(1L);
        } catch (SQLException e) {
            L.e("sql error", e);
            return null;
        }
    }

    /**
     * 获取某uid对应的联系人数据
     *
     * @param uid 用户id
     * @return
     */
    public UserProfile getContactById(long uid) {
        UserProfile userProfile = null;
        try {
            userProfile = getDbHelper().getUserProfileDao().queryForId(uid);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return userProfile;
    }

    /**
     * 获取所有联系人
     */
    public List<UserProfile> getContacts() {
        // state 4 is the value saveContactList and updateToFriend write, so this lists those
        // profiles ordered by id. It returns null on error.
        try {
            QueryBuilder<UserProfile, Long> userProfileBuilder = getDbHelper().getUserProfileDao().queryBuilder();

            userProfileBuilder.where().eq("state", 4);
            userProfileBuilder.orderBy("id", true);
            return userProfileBuilder.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * 获取所有请求添加联系人的记录
     */
    public List<UserProfile> getRequestContacts() {
        // state 1 is written by saveContactsRequested and saveRequestedFriend. Profiles saved by
        // saveRequestedByNemoNumber carry 8 and are not included.
        try {
            QueryBuilder<UserProfile, Long> userProfileBuilder = getDbHelper().getUserProfileDao().queryBuilder();
            userProfileBuilder.where().eq("state", 1);
            userProfileBuilder.orderBy("id", true);
            return userProfileBuilder.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * 获取用户设备信息
     *
     * @param deviceId 设备id
     * @return
     */
    public UserDevice getDeviceById(long deviceId) {
        UserDevice device = null;
        try {
            device = getDbHelper().getUserDeviceDao().queryForId(deviceId);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return device;
    }

    /**
     * 获取设备列表中显示的设备
     *
     * @return
     */
    public List<UserDevice> getDevicesForDeviceList() {
        // Returns null when there is no helper or DAO, but an empty list on a SQL error, so
        // callers must handle both.
        try {
            if (getDbHelper() != null && getDbHelper().getUserDeviceDao() != null) {
                QueryBuilder<UserDevice, Long> builder = getDbHelper().getUserDeviceDao().queryBuilder();
                Where<UserDevice, Long> where = builder.where();
                where.eq("seenDevice", Boolean.TRUE);
                where.and().eq("type", 2);
                builder.orderBy("id", true);
                return builder.query();
            }
            return null;
        } catch (SQLException e) {
            L.e("sql error", e);
            return new ArrayList<>();
        }
    }

    /**
     * 获取设备关联nemo设置信息
     *
     * @param deviceId 设备id
     * @return
     */
    public Config getDeviceConfig(long deviceId) {
        try {
            // Config rows use the device id as their key (saveSyncDeviceListResponse sets it), so
            // the device id finds the config directly.
            return getDbHelper().getConfigDao().queryForId(deviceId);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * 根据设备id获取关键帧列表
     *
     * @param deviceId 设备id
     * @return
     */
    public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) {
        // Type-1 events of one device, newest startTime first. saveTopKeyEvent relies on this
        // order when it drops the oldest entries.
        try {
            QueryBuilder<KeyNemoEvent, Long> keyFrameListBuilder = getDbHelper().getKeyNemoEventDao().queryBuilder();
            Where<KeyNemoEvent, Long> where = keyFrameListBuilder.orderBy("startTime", false).where();
            where.eq("type", 1);
            where.and().eq("device", deviceId);
            return keyFrameListBuilder.query();
        } catch (SQLException e) {
            L.e("sql error", e);
            return null;
        }
    }

    /**
     * 根据id获取关键帧
     *
     * @param id 关键帧id
     * @return
     */
    public KeyNemoEvent getKeyNemoEvent(long id) {
        try {
            return getDbHelper().getKeyNemoEventDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
            return null;
        }
    }

    /**
     * All stored available rooms, or an immutable empty list when there is no helper or on error.
     */
    public List<DbAvailableCMR> getAvailableCMR() {
        try {
            if (getDbHelper() != null) {
                return getDbHelper().getAvailableCMRDao().queryBuilder().query();
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return Collections.emptyList();
    }

    /**
     * 获取我的folder信息
     */
    public List<MyFolderEntity.DataBean.VodFileListBean> getMyFolderList() {
        // Maps every stored folder row back to the network bean. Returns null without a helper or
        // DAO, and an empty list when there are no rows or the query fails.
        if (getDbHelper() != null && getDbHelper().getMyFolderDao() != null) {
            List<MyFolderEntity.DataBean.VodFileListBean> listBeans = new ArrayList<>();
            List<MyFolderData> folderDataList = null;
            try {
                folderDataList = getDbHelper().getMyFolderDao().queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (folderDataList != null && folderDataList.size() > 0) {
                for (MyFolderData data : folderDataList) {
                    MyFolderEntity.DataBean.VodFileListBean bean = new MyFolderEntity.DataBean.VodFileListBean();
                    bean.setDisplayName(data.getDisplayName());
                    bean.setThumbnailUrl(data.getThumbnailUrl());
                    bean.setAuthor(data.getAuthor());
                    bean.setShared(data.isShared());
                    bean.setDir(data.isDir());
                    bean.setPublicID(data.getPublicID());
                    bean.setCryptoKey(data.getCryptoKey());
                    bean.setTimestamp(data.getTimestamp());
                    bean.setFolderId(data.getFolderId());
                    bean.setDuration(data.getDuration());
                    bean.setOperator(data.getOperator());
                    // The bean id is set from folderId, mirroring saveMyFolderDataList, which
                    // stores the bean id as folderId.
                    bean.setId(data.getFolderId());
                    bean.setType(data.getType());
                    listBeans.add(bean);
                }
            }
            return listBeans;
        }

        return null;
    }

    /**
     * Null without a helper or DAO, or when the query fails.
     */
    public List<RecentScheduled> getRecentScheduleMeetingData() {
        List<RecentScheduled> scheduledList = null;
        try {
            if (getDbHelper() != null && getDbHelper().getRecentScheduleDao() != null) {
                scheduledList = getDbHelper().getRecentScheduleDao().queryForAll();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return scheduledList;
    }

    /**
     * 获取nemo线上问题指导视频列表
     */
    public List<GuideVideoBean.PageBean.DataBean> getGuideVideoList() {
        // Same shape as getExtentionList, but reads the OperationGuide table that
        // saveOperateGuideVideo writes.
        if (getDbHelper() != null && getDbHelper().getOperateGuideDao() != null) {
            List<GuideVideoBean.PageBean.DataBean> listBeans = new ArrayList<>();
            List<OperationGuide> guideList = null;
            try {
                guideList = getDbHelper().getOperateGuideDao().queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (guideList != null && guideList.size() > 0) {
                for (OperationGuide guideData : guideList) {
                    GuideVideoBean.PageBean.DataBean bean = new GuideVideoBean.PageBean.DataBean();
                    bean.setDataName(guideData.getDataName());
                    bean.setDataUrl(guideData.getDataUrl());
                    bean.setDay(guideData.getDay());
                    bean.setDuration(guideData.getDuration());
                    bean.setPreviewUrl(guideData.getPreviewUrl());
                    listBeans.add(bean);
                }
            }
            return listBeans;
        }

        return null;
    }

    /**
     * Clears the welcome operation in the system database, not the per-user one.
     */
    public void deleteWelcomeOperation() {
        try {
            DBManager.getSysDbHelper().getWelcomeOperationDao().deleteBuilder().delete();
        } catch (SQLException sqlEx) {
            L.e("sql exception, ", sqlEx);
        }
    }

    /**
     * 获取nemo录制的线上问题指导视频
     */
    public List<GuideVideoBean.PageBean.DataBean> getExtentionList() {
        // Reads the ExtentionDistributor rows written by saveExtentionVideo into the same bean
        // type used for guide videos.
        if (getDbHelper() != null && getDbHelper().getExtentionDistributorDao() != null) {
            List<GuideVideoBean.PageBean.DataBean> listBeans = new ArrayList<>();
            List<ExtentionDistributor> guideList = null;
            try {
                guideList = getDbHelper().getExtentionDistributorDao().queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (guideList != null && guideList.size() > 0) {
                for (ExtentionDistributor guideData : guideList) {
                    GuideVideoBean.PageBean.DataBean bean = new GuideVideoBean.PageBean.DataBean();
                    bean.setDataName(guideData.getDataName());
                    bean.setDataUrl(guideData.getDataUrl());
                    bean.setDay(guideData.getDay());
                    bean.setDuration(guideData.getDuration());
                    bean.setPreviewUrl(guideData.getPreviewUrl());
                    listBeans.add(bean);
                }
            }
            return listBeans;
        }

        return null;
    }

    /**
     * 获取共享中心folder信息
     */
    public List<ShareFolderCenterBean.DataBeanX.DataBean> getShareCenterFolderList() {
        // Rebuilds share-center beans. Only the fields saveShareCenterFolderVideo stores are
        // restored; shareItemType is read back from the row as well.
        if (getDbHelper() != null && getDbHelper().getShareCenterFolderDao() != null) {
            List<ShareFolderCenterBean.DataBeanX.DataBean> listBeans = new ArrayList<>();
            List<ShareCenterFolder> shareFolderList = null;
            try {
                shareFolderList = getDbHelper().getShareCenterFolderDao().queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (shareFolderList != null && shareFolderList.size() > 0) {
                for (ShareCenterFolder data : shareFolderList) {
                    ShareFolderCenterBean.DataBeanX.DataBean bean = new ShareFolderCenterBean.DataBeanX.DataBean();
                    bean.setPlayerUrl(data.getPlayerUrl());
                    bean.setThumbnailUrl(data.getThumbnail());
                    bean.setAuthor(data.getAuthor());
                    bean.setAuthorName(data.getAuthorName());
                    bean.setAuthorType(data.getAuthorType());
                    bean.setCreateTime(data.getCreateTime());
                    bean.setDisplayName(data.getDisplayName());
                    bean.setDescription(data.getDescription());
                    bean.setFavoriteVodId(data.getFavoriteVodId());
                    bean.setOriginTime(data.getOriginTime());
                    bean.setEnterpriseShareCenterId(data.getEnterpriseShareCenterId());
                    // The bean id comes from shareId and the thumbnail URL from the thumbnail
                    // column, reversing the mapping used when saving.
                    bean.setId(data.getShareId());
                    bean.setShareItemType(data.getShareItemType());
                    bean.setShareScope(data.getShareScope());
                    bean.setVodDuration(data.getVodDuration());
                    bean.setThirdFileUid(data.getThirdFileUid());
                    bean.setProfilePicture(data.getProfilePicture());
                    bean.setDir(data.isDir());
                    listBeans.add(bean);
                }
            }
            return listBeans;
        }

        return null;
    }

    /**
     * Deletes by folderId, which saveXyVideoFolderVideo fills from the bean id.
     */
    public void deleteXyFolderData(XyTerminalBean.DataBeanX.DataBean dataBean) {
        if (getDbHelper() != null && getDbHelper().getXyVideoFolderDao() != null) {
            try {
                DeleteBuilder<XyVideoFolderData, Long> deleteBuilder = getDbHelper().getXyVideoFolderDao()
                        .deleteBuilder();
                deleteBuilder.where().eq("folderId", dataBean.getId());
                deleteBuilder.delete();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按收藏id删除视频文件
     *
     * @param favoriteId
     */
    public void deleteVodFile(long favoriteId) {
        // Removes every file carrying this favorite id.
        try {
            DeleteBuilder<VodFile, Long> deleteBuilder = getDbHelper().getVodFileDao().deleteBuilder();
            deleteBuilder.where().eq("favoriteId", favoriteId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * 删除某个NemoId的视频文件
     *
     * @param nemoId
     */
    public void deleteVodFileByDevice(long nemoId) {
        // Removes every file of the device, meeting-room files included, since there is no
        // meetingRoomId filter; getLatestVodFile, by contrast, looks only at files with none.
        try {
            DeleteBuilder<VodFile, Long> deleteBuilder = getDbHelper().getVodFileDao().deleteBuilder();
            deleteBuilder.where().eq("device", nemoId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * 按文件id删除视频文件
     *
     * @param fileId
     */
    public void deleteVodFileByFileId(long fileId) {
        try {
            DeleteBuilder<VodFile, Long> deleteBuilder = getDbHelper().getVodFileDao().deleteBuilder();
            deleteBuilder.where().eq("id", fileId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * 获取到公司信息
     *
     * @return
     */
    public Enterprise getEnterprise() {
        // Returns the first row from queryForAll. No ORDER BY is applied, so with several
        // enterprises stored the choice depends on the table's own row order.
        try {
            List<Enterprise> list = getDbHelper().getEnterpriseDao().queryForAll();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 某个NemoId最新的图片
     * @param nemoId
     * @return 图片
     */
    public Album getLatestAlbum(long nemoId) {
        // Timestamp descending with limit 1 picks the newest album. The result is null when the
        // device has none or on error.
        try {
            QueryBuilder<Album, Long> builder = getDbHelper().getAlbumDao().queryBuilder();
            Where<Album, Long> where = builder.where();
            where.eq("nemoid", nemoId);
            builder.orderBy("timestamp", false).limit(1L);
            List<Album> list = builder.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * 某个NemoId最新的视频文件
     *
     * @param nemoId
     * @return 视频文件
     */
    public VodFile getLatestVodFile(long nemoId) {
        try {
            QueryBuilder<VodFile, Long> builder = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = builder.where();
            where.eq("device", nemoId);
            where.and().isNull("meetingRoomId");
            builder.orderBy("timestamp", false).limit(1L);
            List<VodFile> list = builder.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * 某个NemoId最新的上传文件
     *
     * @param nemoId
     * @return 上传文件
     */
    public UploadFile getLatestUploadFile(long nemoId) {
        try {
            QueryBuilder<UploadFile, Long> builder = getDbHelper().getUploadFileDao().queryBuilder();
            Where<UploadFile, Long> where = builder.where();
            where.eq("nemoId", nemoId);
            builder.orderBy("id", false).limit(1L);
            List<UploadFile> list = builder.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * @return 我的NemoCircles
     */
    public List<NemoCircle> getMyNemoCircles() {
        // Null with no login response or profile. Otherwise it is the list of circles the user
        // manages, which is null on a SQL error.
        return getLoginResponse() == null || getLoginResponse().getUserProfile() == null ? null
                :
                queryNemoCircleByManagerId(getLoginResponse().getUserProfile().getId());
    }

    /**
     * @return 我的Devices
     */
    public List<UserDevice> getMyDevices() {
        // Devices the login user owns, under the device-list filter.
        return getLoginResponse() == null || getLoginResponse().getUserProfile() == null ? null
                : getDevicesByContactId(getLoginResponse().getUserProfile().getId());
    }

    /**
     * @return 我的存储空间
     */
    public VodStorageSpace getMyStorageSpace() {
        VodStorageSpace space = null;
        try {
            // Reads row id 1. Catching Exception turns a missing helper into a null result.
            space = getDbHelper().getVodStorageSpaceDao().queryForId(1L);
        } catch (Exception e) {
            L.e("sql error when get sotrage space", e);
        }
        return space;
    }

    /**
     * 当前有效的最新Promotion
     *
     * @return 最新的Promotion
     */
    public Promotion getLatestPromotion() {
        // Picks the promotion that has started and not yet expired at the current time, latest
        // start first. Both bounds are inclusive. With now = 100, a promotion starting at 90 and
        // expiring at 120 qualifies; one starting at 110 does not.
        try {
            Dao<Promotion, Long> promotionDao = getDbHelper().getPromotionDao();
            if (promotionDao == null) {
                return null;
            }
            QueryBuilder<Promotion, Long> builder = promotionDao.queryBuilder();
            Where<Promotion, Long> where = builder.where();
            long now = System.currentTimeMillis();
            where.ge("expireTime", now);
            where.and().le("startTime", now);
            builder.orderBy("startTime", false).limit(1L);
            List<Promotion> list = builder.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * When the field is unset, checkNeedLogin both checks and opens the databases. A false result
     * means mNewsDBHelper was set during that call.
     */
    public NewsDBHelper getNewsDBHelper() {
        if (mNewsDBHelper == null) {
            if (checkNeedLogin()) { // 没有初始化数据库
                return null;
            }
        }
        return mNewsDBHelper;
    }

    /**
     * Sums unread notifications, unread files from devices other than id 0, and unread albums,
     * skipping further terms once the running total reaches 100. For example, 120 unread
     * notifications give 120 without querying files; 60 notifications plus 70 files give 130 and
     * skip albums. The total can therefore exceed 100. Any exception returns whatever had been
     * summed.
     */
    public int getDeskTopBadgeCount() {
        int count = 0;
        try {
            count += countNewNotification();
            if (count < 100) {
                // This call and countUnreadAlbum dereference getLoginUser. Without a login user
                // they throw, which lands in the catch and ends the sum.
                count += countUnreadVodFileExclued(0);
            }
            if (count < 100) {
                count += countUnreadAlbum();
            }
        } catch (Exception ignored) {
        }
        return count;
    }

    /**
     * Blocks the caller until the face-info request finishes; the request itself runs on the IO
     * scheduler. The parsed response is kept in a one-element array because the anonymous callback
     * cannot assign a local variable. The result is null unless a JSON reply reached onNext.
     * Calling this from the UI thread holds that thread for the whole request.
     */
    public AiUserInfoResponse getFaceInfo(long faceId) {
        final AiUserInfoResponse[] aiUserInfoResponse = new AiUserInfoResponse[1];
        MeetingManager.getInstance().getFaceInfo(faceId)
                .subscribeOn(Schedulers.io())
                .blockingSubscribe(new HttpCallback<Object>("getFaceInfo") {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        if (isJSON) {
                            // Round-trips through JSON text to turn the untyped reply into the
                            // response class.
                            aiUserInfoResponse[0] = JsonUtils.fromJson(JsonUtils.toJson(o), AiUserInfoResponse.class);
                            L.i("DatabaseAccessor", "AiUserInfoResponse:" + aiUserInfoResponse[0]);
                        }

                    }
                });
        return aiUserInfoResponse[0];
    }

    /**
     * Uses the same blocking pattern. The reply is read as a JSON array and each element is parsed
     * into one response, in array order.
     */
    public List<AiUserInfoResponse> getMultiFaceInfo(long[] faceIds) {
        List<AiUserInfoResponse> aiUserInfoResponses = new ArrayList<>();
        MeetingManager.getInstance().submitFaceIds(faceIds)
                .subscribeOn(Schedulers.io())
                .blockingSubscribe(new HttpCallback<Object>("getMultiFaceInfo") {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        if (isJSON) {
                            L.i("DatabaseAccessor", "resp:" + JsonUtils.toJson(o));
                            JsonArray jsonArray = JsonUtils.fromJson(JsonUtils.toJson(o), JsonArray.class);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Each element is itself a JSON document held as a string, so it
                                // is parsed a second time.
                                AiUserInfoResponse responseItem = JsonUtils.fromJson(jsonArray.get(i).getAsString(), AiUserInfoResponse.class);
                                aiUserInfoResponses.add(responseItem);
                            }
                            L.i("DatabaseAccessor", "AiUserInfoResponse:" + aiUserInfoResponses);
                        }

                    }
                });
        return aiUserInfoResponses;
    }

    /**
     * Reads row id 1; null on SQL error.
     */
    public UserConfig getUserConfig() {
        UserConfig config = null;
        try {
            config = getDbHelper().getUserConfigDao().queryForId(1l);
        } catch (SQLException e) {
            L.e("sql error when get sotrage space", e);
        }
        return config;
    }

    /**
     * Returns whatever helper is open now, for any uid passed. It skips the lazy lookup that
     * getDbHelper performs, so it is null until a helper has been opened.
     */
    public UserDBHelper getUserDbHelper(long uid) {
        return this.dbHelper;
    }

    /**
     * Same lookup as getDeviceConfig, keyed by the device id.
     */
    public Config getUserDeviceConfigById(long nemoId) {
        Config config = null;
        try {
            config = getDbHelper().getConfigDao().queryForId(nemoId);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return config;
    }


    /**
     * Null when the profile is not stored or the query fails.
     */
    public String getUserPicture(long uid) {
        UserProfile userInfo = null;
        try {
            userInfo = getDbHelper().getUserProfileDao().queryForId(uid);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (userInfo != null) {
            return userInfo.getProfilePicture();
        }
        return null;
    }

    /**
     * The first file with this favorite id, or null.
     */
    public VodFile getVodFileByFavoriteId(long favoriteId) {
        VodFile files = null;
        try {
            QueryBuilder<VodFile, Long> vodQb = getDbHelper().getVodFileDao().queryBuilder();
            vodQb.where().eq("favoriteId", favoriteId);
            files = vodQb.queryForFirst();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return files;
    }

    /**
     * Looks up the file by its id column; null when absent or on error.
     */
    public VodFile getVodFileByFileId(long fileId) {
        VodFile vodFile = null;
        try {
            QueryBuilder<VodFile, Long> builder = getDbHelper().getVodFileDao().queryBuilder();
            builder.where().eq("id", fileId);
            vodFile = builder.queryForFirst();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return vodFile;
    }

    /**
     * All files, newest startTime first. saveCMRVods and saveFavoriteFiles read this to carry read
     * flags over.
     */
    public List<VodFile> getVodFiles() {
        List<VodFile> files = null;
        try {
            QueryBuilder<VodFile, Long> vodQb = getDbHelper().getVodFileDao().queryBuilder();
            files = vodQb.orderBy("startTime", false).query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return files;
    }

    /**
     * Builds the device-screen list. Every cloud meeting room comes first. Then seen devices
     * follow in three buckets: those owned by the login user, those whose config grants observer
     * permission, and the rest, each bucket keeping the id order of getDevicesForDeviceList. Every
     * device wrapper also gets its unread net-tool advice flag and the manager/privacy flag.
     */
    public List<WrappedDevice> getWrappedDevices() {

        List<WrappedDevice> wrappedDevices = new ArrayList<WrappedDevice>();

        List<CloudMeetingRoom> cmrs = getCmrs();
        if (cmrs != null && cmrs.size() > 0) {
            for (CloudMeetingRoom cmr : cmrs) {
                WrappedDevice wrappedDevice = new WrappedDevice();
                wrappedDevice.setCmr(cmr);
                wrappedDevices.add(wrappedDevice);
            }
        }

        List<WrappedDevice> ownedDevices = new ArrayList<WrappedDevice>();
        List<WrappedDevice> observerDevices = new ArrayList<WrappedDevice>();
        List<WrappedDevice> otherDevices = new ArrayList<WrappedDevice>();

        // Queried once and reused for every device rather than per device.
        List<NemoCircle> nemoCircles = queryNemoCircle();
        List<UserDevice> devices = getDevicesForDeviceList();
        if (devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                UserDevice device = devices.get(i);
                WrappedDevice wrappedDevice = new WrappedDevice();
                wrappedDevice.setUserDevice(device);

                wrappedDevice.setHaveNettooleAdvice(hasUnreadNemoNettoolAdvice(device.getId()));
                wrappedDevice.setPrivacy(isManagerOrPrivacyMember(device.getId(), nemoCircles));
                // Ownership is tested first, so an owned device that also has observer permission
                // goes to the owned bucket.
                if (getLoginUser() != null && device.getUserProfileID() == getLoginUser().getId()) {
                    //classify the device as owen device
                    ownedDevices.add(wrappedDevice);
                } else if (device.getConfig() != null
                        && device.getConfig().isHasObserverPermission()) {
                    observerDevices.add(wrappedDevice);
                } else {
                    otherDevices.add(wrappedDevice);
                }
            }
        }
        wrappedDevices.addAll(ownedDevices);
        wrappedDevices.addAll(observerDevices);
        wrappedDevices.addAll(otherDevices);
        return wrappedDevices;
    }


    /**
     * Null without a helper or DAO; otherwise a list, possibly empty, rebuilt from stored rows
     * with its id taken from folderId.
     */
    public List<XyTerminalBean.DataBeanX.DataBean> getXyVideoFolderList() {
        List<XyTerminalBean.DataBeanX.DataBean> tmpList = null;
        UserDBHelper dbHelper = getDbHelper();
        List<XyVideoFolderData> dataList = null;
        if (dbHelper != null && getDbHelper().getXyVideoFolderDao() != null) {
            tmpList = new ArrayList<>();
            try {
                dataList = getDbHelper().getXyVideoFolderDao().queryForAll();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (dataList != null && dataList.size() > 0) {
                for (XyVideoFolderData tmp : dataList) {
                    XyTerminalBean.DataBeanX.DataBean dataBean = new XyTerminalBean.DataBeanX.DataBean();
                    dataBean.setDisplayName(tmp.getDisplayName());
                    dataBean.setThumbnailUrl(tmp.getThumbnailUrl());
                    dataBean.setAuthor(tmp.getAuthor());
                    dataBean.setShared(tmp.isShared());
                    dataBean.setPublicID(tmp.getPublicID());
                    dataBean.setCryptoKey(tmp.getCryptoKey());
                    dataBean.setTimestamp(tmp.getTimestamp());
                    dataBean.setDuration(tmp.getDuration());
                    dataBean.setOperator(tmp.getOperator());
                    dataBean.setId(tmp.getFolderId());
                    dataBean.setType(tmp.getType());
                    tmpList.add(dataBean);
                }
            }
        }

        return tmpList;
    }

    /**
     * True if any contact number exists, or failing that any department. False when both tables
     * are empty or on a SQL error. A missing helper throws, since only SQLException is caught.
     */
    public boolean hasEnterpriseContact() {
        try {
            if (getDbHelper().getContactNumbersDao().queryBuilder().countOf() > 0) {
                return true;
            }

            if (getDbHelper().getDepartmentsDao().queryBuilder().countOf() > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Matches unread advice rows of the device whose expireTime is at or before now. With now =
     * 1000, an advice expiring at 900 counts and one expiring at 1100 does not.
     * queryUnreadNemoNettoolAdvice uses the same filter.
     */
    public boolean hasUnreadNemoNettoolAdvice(long nemoId) {
        try {
            QueryBuilder<NemoNettoolAdvice, Long> queryBuilder = getDbHelper().getNemoNettoolAdviceDao().queryBuilder();
            Where<NemoNettoolAdvice, Long> where = queryBuilder.where();
            where.eq("nemoId", nemoId);
            where.and().eq("hasRead", false);
            where.and().le("expireTime", System.currentTimeMillis());
            long count = queryBuilder.countOf();
            if (count > 0) {
                return true;
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return false;
    }


    /**
     * Replaces the helper unconditionally. A login response cached for a previous user stays until
     * clearCachedUserInfo runs.
     */
    public void initDbHelper(long uid) {
        this.dbHelper = DBManager.getDBHelper(uid);
    }

    public void initNewsDBHelper(long uid) {
        this.mNewsDBHelper = DBManager.getNewsDBHelper(uid);
    }

    /**
     * Applies only when exactly one circle is stored. The result is true if the login user manages
     * it; otherwise it is that user's membership privacy flag, with null counted as false. Zero or
     * several circles give false. A login user is needed once the single circle exists.
     */
    public boolean isAdminOrIsPrivacyOnlyOneNemo() {
        long count = countNemoCircle();
        if (count == 1) {
            List<NemoCircle> nemoCircles = queryNemoCircle();
            NemoCircle nemoCircle = nemoCircles.get(0);
            if (nemoCircle.getManager().getId() == getLoginUser().getId()) {
                return true;
            }
            ForeignCollection<UserNemoCircle> users = nemoCircle.getUsers();
            for (UserNemoCircle userNemoCircle : users) {
                if (userNemoCircle.getUser() != null && userNemoCircle.getUser().getId() == getLoginUser().getId()) {
                    return null == userNemoCircle.getPrivacy() ? false : userNemoCircle.getPrivacy();
                }
            }
        }
        return false;

    }

    /**
     * True when a cloud room has this meeting number. False without a helper or DAO, or on error.
     */
    public boolean isMyCMRNumber(String cmrNumber) {
        try {
            L.i("isMyCMRNumber getDbHelper:" + getDbHelper());
            if (getDbHelper() == null || getDbHelper().getCloudMeetingRoomDao() == null) {
                return false;
            }
            QueryBuilder<CloudMeetingRoom, Long> dao = getDbHelper().getCloudMeetingRoomDao().queryBuilder();
            dao.where().eq("meetingNumber", cmrNumber);
            long count = dao.countOf();
            if (count > 0) {
                return true;
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return false;
    }

    /**
     * Compares the stored owner profile id with the login user's id. An unknown device or a SQL
     * error gives false. getLoginUser is dereferenced before the try, so it must be non-null.
     */
    public boolean isMyDevice(long nemoId) {
        long uid = getLoginUser().getId();
        boolean isMine = false;
        try {
            UserDevice dbUserDevice = getDbHelper().getUserDeviceDao().queryForId(nemoId);
            if (dbUserDevice != null) {
                if (dbUserDevice.getUserProfileID() == uid) {
                    isMine = true;
                }
            }
        } catch (SQLException e) {
        }

        return isMine;
    }

    /**
     * The first album with this recordid, or null when none matches or on error.
     */
    public Album queryAlbumByRecordId(String recordid) {

        List<Album> albums = null;
        try {
            QueryBuilder<Album, Long> queryBuilder = getDbHelper().getAlbumDao().queryBuilder();
            queryBuilder.where().eq("recordid", recordid);
            albums = queryBuilder.query();
            if (albums != null && albums.size() > 0) {
                return albums.get(0);
            }

        } catch (SQLException e) {
            L.e("queryAlbums sql error", e);
        }

        return null;
    }

    /**
     * Items of one album, oldest timestamp first; null on error.
     */
    public List<AlbumItem> queryAlbumItemByRecordID(String recordid) {
        List<AlbumItem> items = null;

        try {

            QueryBuilder<AlbumItem, Long> queryBuilder = getDbHelper().getAlbumItemDao().queryBuilder();
            queryBuilder.where().eq("recordid", recordid);
            queryBuilder.orderBy("timestamp", true);
            items = queryBuilder.query();

        } catch (SQLException e) {
            L.e("queryAlbumItemByRecordID sql error", e);
        }

        return items;
    }


    /**
     * Albums of one device, newest first. saveAlbumsFromApi takes this as its local snapshot.
     */
    public List<Album> queryAlbums(long nemoId) {

        List<Album> albums = null;
        try {
            QueryBuilder<Album, Long> queryBuilder = getDbHelper().getAlbumDao().queryBuilder();
            queryBuilder.where().eq("nemoid", nemoId);
            queryBuilder.orderBy("timestamp", false);

            albums = queryBuilder.query();
        } catch (SQLException e) {
            L.e("queryAlbums sql error", e);
        }

        return albums;
    }

    /**
     * Substring match on meeting number, display name or department name; key "12" matches "8123".
     * Any % or _ inside the key also acts as a LIKE wildcard. Returns an immutable empty list
     * without a helper or on error.
     */
    public List<DbAvailableCMR> queryAvailableCMRByKey(String key) {
        try {
            if (getDbHelper() != null) {
                String nameKey = "%" + key + "%";
                QueryBuilder<DbAvailableCMR, Long> qb = getDbHelper().getAvailableCMRDao().queryBuilder();
                Where<DbAvailableCMR, Long> where = qb.where();
                where.like("meetingNumber", nameKey);
                where.or();
                where.like("displayName", nameKey);
                where.or();
                where.like("deptName", nameKey);
                PreparedQuery<DbAvailableCMR> preparedQuery = qb.prepare();
                return getDbHelper().getAvailableCMRDao().query(preparedQuery);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return Collections.emptyList();
    }

    /**
     * Meeting-room files, newest startTime first; null on error.
     */
    public List<VodFile> queryCMRVods() {
        List<VodFile> files = null;
        try {
            QueryBuilder<VodFile, Long> vodQb = getDbHelper().getVodFileDao().queryBuilder();
            vodQb.where().isNotNull("meetingRoomId");
            files = vodQb.orderBy("startTime", false).query();
        } catch (SQLException e) {
            L.e("queryHomelessVod sql error", e);
        }
        return files;
    }

    /**
     * query all call records
     *
     * @return the list among the callrecords
     */

    public List<CallRecord> queryCallRecord() {
        // Oldest first by startTime. Returns null without a helper or DAO, and an empty list on
        // error.
        try {
            if (getDbHelper() != null && getDbHelper().getCallRecordDao() != null) {
                QueryBuilder<CallRecord, Long> qb = getDbHelper().getCallRecordDao().queryBuilder();
                qb.orderBy("startTime", true);
                return qb.query();
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
            return new ArrayList<CallRecord>();
        }
        return null;
    }


    /**
     * First match by dialed number. No order is set, so with several matches the one returned is
     * whichever the database yields first.
     */
    public CallRecord queryCallRecordByNumber(String number) {
        try {
            if (getDbHelper() != null && getDbHelper().getCallRecordDao() != null) {
                QueryBuilder<CallRecord, Long> qb = getDbHelper().getCallRecordDao().queryBuilder();
                qb.where().eq("dailNumber", number);
                List<CallRecord> callRecords = qb.query();
                if (callRecords != null && callRecords.size() > 0) {
                    return callRecords.get(0);
                }
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }


    /**
     * query call record by remote url
     */
    public CallRecord queryCallRecordByRemoteUrl(String remoteUrl) {
        // Same pattern keyed by remote URL; here only the helper is checked for null.
        try {
            if (getDbHelper() != null) {
                QueryBuilder<CallRecord, Long> qb = getDbHelper().getCallRecordDao().queryBuilder();
                qb.where().eq("remoteUrl", remoteUrl);
                List<CallRecord> callRecords = qb.query();
                if (callRecords != null && callRecords.size() > 0) {
                    return callRecords.get(0);
                }
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }

    /**
     * All departments unfiltered; null on error.
     */
    public List<Department> queryContactDepartment() {
        List<Department> departments = null;
        try {
            departments = getDbHelper().getDepartmentsDao().queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return departments;
    }

    /**
     * Flattens every department into beans. On error it returns an AllDepartments whose department
     * list was never set.
     */
    public AllDepartments queryContactDpNameBYDepartMentId() {

        List<AllDepartments.DepartmentsBean> departmentsBeanDpName = new ArrayList<>();
        AllDepartments allDpid = new AllDepartments();
        List<Department> departments = null;
        try {
            departments = getDbHelper().getDepartmentsDao().queryBuilder().query();
            for (Department department : departments) {
                AllDepartments.DepartmentsBean beansTemp = new AllDepartments.DepartmentsBean();
                beansTemp.setId(department.getId());
                beansTemp.setOrder(department.getOrderId());
                beansTemp.setLevel(department.getLevel());
                beansTemp.setPid(department.getPid());
                beansTemp.setName(department.getName());
                departmentsBeanDpName.add(beansTemp);
            }
            allDpid.setDepartments(departmentsBeanDpName);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return allDpid;
    }

    /**
     * All contact-number rows, one per member and department; null on error.
     */
    public List<ContactNumber> queryContactMember() {
        List<ContactNumber> contactNumbers = null;
        try {
            contactNumbers = getDbHelper().getContactNumbersDao().queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contactNumbers;
    }

    /**
     * Builds one address-book level. When isganzu is false, it lists departments at the given
     * level whose parent is dpid, in orderId order, taking the version of the last match. When
     * true, it lists groups: visible ones, plus hidden ones only where a relation links the login
     * user to that group. Both branches attach every available cloud meeting room. Without a
     * helper an empty AllDepartments is returned.
     */
    public AllDepartments queryDepartmentData(int level, int dpid, boolean isganzu) {

        List<AllDepartments.DepartmentsBean> departmentsBean = new ArrayList<>();
        List<AllDepartments.GroupsBean> groupBeans = new ArrayList<>();
        List<AllDepartments.CloudMeetingRoom> meetingBeans = new ArrayList<>();
        AllDepartments allAllDepartments = new AllDepartments();
        departmentsBean.clear();
        groupBeans.clear();
        if (getDbHelper() != null) {
            try {
                List<Department> contactDepartmt;
                List<GroupDepart> groupDeparts;
                int listSize;
                AllDepartments.DepartmentsBean beansTemp;
                if (!isganzu) {
                    contactDepartmt = getDbHelper().getDepartmentsDao().queryBuilder().orderBy("orderId", true).query();
                    listSize = contactDepartmt.size();
                    for (int i = 0; i < listSize; i++) {
                        Department department = contactDepartmt.get(i);
                        if (department.getLevel() == level && department.getPid() == dpid) {
                            beansTemp = new AllDepartments.DepartmentsBean();
                            beansTemp.setName(department.getName());
                            beansTemp.setPid(department.getPid());
                            beansTemp.setLevel(department.getLevel());
                            beansTemp.setOrder(department.getOrderId());
                            beansTemp.setId(department.getId());
                            departmentsBean.add(beansTemp);
                            allAllDepartments.setVersion(department.getVersion());
                        }
                        // Set on every iteration, so once any department exists the list is
                        // attached, even if empty. With no departments at all it is never set.
                        allAllDepartments.setDepartments(departmentsBean);
                    }
                } else {
                    groupDeparts = getDbHelper().getGroupDepartsDao().queryBuilder().query();
                    listSize = groupDeparts.size();
                    for (int index = 0; index < listSize; index++) {
                        GroupDepart groupDepart = groupDeparts.get(index);
                        AllDepartments.GroupsBean groupsBean = new AllDepartments.GroupsBean();
                        groupsBean.setName(groupDepart.getName());
                        groupsBean.setId((groupDepart.getId()));
                        groupsBean.setVisible((groupDepart.isVisible()));
                        groupsBean.setCallable((groupDepart.isCallable()));
                        if (groupsBean.isVisible()) {
                            groupBeans.add(groupsBean);
                        } else {
                            // The login user is needed only for hidden groups, and the relation
                            // query runs once per hidden group.
                            long loginId = getLoginUser().getId();
                            List<ContactRelation> contactRelations = getDbHelper().getContactRalationDao().queryBuilder().where().eq("contactId", loginId).query();
                            for (ContactRelation contactRelation : contactRelations) {
                                if (groupDepart.getId().equals(contactRelation.getDgid())) {
                                    groupBeans.add(groupsBean);
                                }
                            }
                        }

                    }
                    allAllDepartments.setGroups(groupBeans);
                }

                // 加载云台数据
                List<DbAvailableCMR> availableCMRS = getDbHelper().getAvailableCMRDao().queryBuilder().query();
                if (availableCMRS != null) {
                    for (DbAvailableCMR availableCMR : availableCMRS) {
                        AllDepartments.CloudMeetingRoom cloudMeetingRoomTemp = new AllDepartments.CloudMeetingRoom();
                        cloudMeetingRoomTemp.setContacts(availableCMR.getContacts());
                        cloudMeetingRoomTemp.setDeptId(availableCMR.getDeptId());
                        cloudMeetingRoomTemp.setId(availableCMR.getCmrId());
                        cloudMeetingRoomTemp.setDeptName(availableCMR.getDeptName());
                        cloudMeetingRoomTemp.setDisplayName(availableCMR.getDisplayName());
                        cloudMeetingRoomTemp.setMeetingNumber(availableCMR.getMeetingNumber());
                        cloudMeetingRoomTemp.setNameCode(availableCMR.getNameCode());
                        meetingBeans.add(cloudMeetingRoomTemp);
                    }
                    allAllDepartments.setMeetingRooms(meetingBeans);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return allAllDepartments;

    }

    /**
     * Reads users, nemos and groups, each ordered by pinyin name, and passes them to
     * unionEnterpriseContactCollection for the final order.
     */
    public List<EnterpriseContact> queryEnterpriseContact() {
        try {
            QueryBuilder<EnterpriseContactUser, Long> userBuilder = getDbHelper().getEnterpriseUserContactDao()
                    .queryBuilder().orderBy("displayNamePinYin", true);
            QueryBuilder<EnterpriseContactNemo, Long> nemoBuilder = getDbHelper().getEnterpriseNemoContactDao()
                    .queryBuilder().orderBy("displayNamePinYin", true);
            QueryBuilder<EnterpriseContactGroup, Long> groupBuilder = getDbHelper().getEnterpriseContactGroupDao()
                    .queryBuilder().orderBy("displayNamePinYin", true);
            return unionEnterpriseContactCollection(userBuilder.query(), nemoBuilder.query(),
                    groupBuilder.query());
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }

        return new ArrayList<>();
    }

    /**
     * Expands one group of one enterprise into its members. First come the nemos listed in
     * nemoIds, then the entries listed in h323Ids (also looked up in the nemo table), each batch
     * ordered by pinyin and prefixed with "*". Users from userIds follow, ordered by name code
     * with non-letter names last. Ids are comma-separated text: "11,12" queries ids 11 and 12. The
     * three id strings must be non-null once the group is found.
     */
    public ArrayList<EnterpriseContact> queryEnterpriseContactGroupItems(String enterpriseId, String groupId) {
        ArrayList<EnterpriseContact> result = new ArrayList<EnterpriseContact>();
        try {
            QueryBuilder<EnterpriseContactGroup, Long>  qb = getDbHelper().getEnterpriseContactGroupDao().queryBuilder();
            Where<EnterpriseContactGroup, Long> where = qb.where();
            where.eq("enterpriseId", enterpriseId);
            where.and().eq("id", groupId);
            EnterpriseContactGroup group = qb.queryForFirst();
            if(group != null){
                //Nemo
                String nemoIds = group.getNemoIds();
                // An empty string skips the query for this kind of member.
                if(nemoIds.length() > 0){
                    String[] rids = nemoIds.split(",");
                    if(rids != null && rids.length > 0){
                        QueryBuilder<EnterpriseContactNemo, Long> nemoBuilder = getDbHelper().getEnterpriseNemoContactDao().queryBuilder();
                        Where<EnterpriseContactNemo, Long> nemoWhere = nemoBuilder.where();
                        nemoBuilder.orderBy("displayNamePinYin", true);
                        nemoWhere.in("id", rids);
                        List<EnterpriseContactNemo> nemoList = nemoBuilder.query();
                        for(EnterpriseContactNemo nemo : nemoList){
                            EnterpriseContact contact = new EnterpriseContact(nemo);
                            // The "*" prefix is written onto the loaded entity in memory; nothing
                            // here saves it back to the table.
                            contact.getNemo().setDisplayNamePinYin("*" + contact.getNemo().getDisplayNamePinYin());
                            result.add(contact);
                        }
                    }
                }
                //H323
                String h323Ids = group.getH323Ids();
                // H.323 ids are looked up in the same nemo table and get the same "*" prefix.
                if(h323Ids.length() > 0){
                    String[] h323Strs = h323Ids.split(",");
                    if(h323Strs != null && h323Strs.length > 0){
                        QueryBuilder<EnterpriseContactNemo, Long> h323Builder = getDbHelper().getEnterpriseNemoContactDao().queryBuilder();
                        Where<EnterpriseContactNemo, Long> h323Where = h323Builder.where();
                        h323Builder.orderBy("displayNamePinYin", true);
                        h323Where.in("id", h323Strs);
                        List<EnterpriseContactNemo> nemoList = h323Builder.query();
                        for(EnterpriseContactNemo nemo : nemoList){
                            EnterpriseContact contact = new EnterpriseContact(nemo);
                            contact.getNemo().setDisplayNamePinYin("*" + contact.getNemo().getDisplayNamePinYin());
                            result.add(contact);
                        }
                    }
                }
                //User
                List<EnterpriseContact> userContactList = new ArrayList<>();
                String userIds = group.getUserIds();
                if (userIds.length() > 0) {
                    String[] uids = userIds.split(",");
                    if (uids != null && uids.length > 0) {
                        QueryBuilder<EnterpriseContactUser, Long> userBuilder = getDbHelper().getEnterpriseUserContactDao().queryBuilder();
                        Where<EnterpriseContactUser, Long> userWhere = userBuilder.where();
                        userBuilder.orderBy("displayNamePinYin", true);
                        userWhere.in("id", uids);
                        List<EnterpriseContactUser> userList = userBuilder.query();
                        for (EnterpriseContactUser user : userList) {
                            EnterpriseContact contact = new EnterpriseContact(user);
                            // Users whose name code starts with a non-letter get "#" in front of
                            // their pinyin name.
                            if(!DpUtils.isLetter(contact.getWrappedNameCodeFirstLetter())){
                                contact.getUser().setDisplayNamePinYin("#" + contact.getUser().getDisplayNamePinYin());
                            }
                            userContactList.add(contact);
                        }
                    }
                }
                if(userContactList.size() > 0){
                    // names not starting with a letter go last, the rest ordered by name code
                    Collections.sort(userContactList, new Comparator<EnterpriseContact>() {
                        @Override
                        public int compare(EnterpriseContact _1, EnterpriseContact _2) {
                            // A user sorts last only if the name code is longer than one character
                            // and starts with a non-letter. For example, "9abc" goes after "zed",
                            // while a one-character "9" is compared as a plain lowercase string
                            // and comes before "zed".
                            boolean last1 = _1.getWrappedNameCode() != null && (_1.getWrappedNameCode().length()>1 &&!DpUtils.isLetter(_1.getWrappedNameCodeFirstLetter()));
                            boolean last2 = _2.getWrappedNameCode() != null && (_2.getWrappedNameCode().length()>1&&!DpUtils.isLetter(_2.getWrappedNameCodeFirstLetter()));
                            if (last1 && !last2) {
                                return 1;
                            } else if (last2 && !last1) {
                                return -1;
                            } else {
                                return DpUtils.defaultIfNull(_1.getWrappedNameCode(), "").toLowerCase().compareTo(
                                        DpUtils.defaultIfNull(_2.getWrappedNameCode(), "").toLowerCase());
                            }
                        }
                    });
                }
                result.addAll(userContactList);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return result;
    }

    /**
     * Every enterprise row, or an immutable empty list on error.
     */
    public List<Enterprise> queryEnterprises() {
        try {
            return getDbHelper().getEnterpriseDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }


    /**
     * Display name of the first group whose confumber column equals num. Returns an empty string
     * when none matches or on error.
     */
    public String queryGroupDisplayNameByConfNumber(String num) {
        try {
            QueryBuilder<EnterpriseContactGroup, Long> queryBuilder = getDbHelper().getEnterpriseContactGroupDao()
                    .queryBuilder();
            Where<EnterpriseContactGroup, Long> where = queryBuilder.where();
            where.eq("confumber", num);

            EnterpriseContactGroup group = queryBuilder.queryForFirst();
            if (group != null) {
                return group.getDisplayName();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Files with device 0 and no meeting room, newest startTime first; null on error.
     */
    public List<VodFile> queryHomelessVod() {
        List<VodFile> rList = null;
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = qb.where();
            where.eq("device", 0);
            where.and().isNull("meetingRoomId");
            qb.orderBy("startTime", false);
            rList = qb.query();
        } catch (SQLException e) {
            L.e("queryHomelessVod sql error", e);
        }
        return rList;
    }

    /**
     * Every key event of one device, unordered; null on error.
     */
    public List<KeyNemoEvent> queryKeyEventByDeviceId(long id) {
        try {
            return getDbHelper().getKeyNemoEventDao().queryBuilder().where().eq("device", id).query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    public KeyNemoEvent queryKeyEventById(long id) {
        try {
            return getDbHelper().getKeyNemoEventDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Newest meeting-room file by startTime, or null.
     */
    public VodFile queryLatestCMRVod() {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = qb.where();
            where.isNotNull("meetingRoomId");
            qb.orderBy("startTime", false).limit(1L);
            return qb.queryForFirst();
        } catch (SQLException e) {
            L.e("queryLatestHomelessVod sql error", e);
        }
        return null;
    }

    /**
     * Newest file with device 0 and no meeting room, or null.
     */
    public VodFile queryLatestHomelessVod() {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = qb.where();
            where.eq("device", 0).and().isNull("meetingRoomId");
            qb.orderBy("startTime", false).limit(1L);
            return qb.queryForFirst();
        } catch (SQLException e) {
            L.e("queryLatestHomelessVod sql error", e);
        }
        return null;
    }

    /**
     * Row id 1 of the layer operation table; null without a helper or DAO, or on error.
     */
    public LayerOperation queryLayerOperation() {
        if (getDbHelper() == null || getDbHelper().getLayerOperationDao() == null) {
            return null;
        }
        try {
            return getDbHelper().getLayerOperationDao().queryForId(1L);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;

    }

    /**
     * Joins each contact number with the relation row of the same id, keeps department memberships
     * (relation type 1) of the given department, and lists devices first, then by relation order.
     * pageSize and pageIndex go straight into LIMIT and OFFSET, so pageIndex is a row offset, not
     * a page number: pageSize 20 with pageIndex 40 returns rows 41 to 60.
     */
    public List<DepartmentsMumber> queryMembersByDepartmentId(String groupId, int pageSize, int pageIndex) {
        List<DepartmentsMumber> memberList = new ArrayList<DepartmentsMumber>();
        memberList.clear();
        try {
            String sqlString =
                    "select c.memberId as memberId,c.name as name,c.namePinyin as namePinyin,c.phone as phone,c.type as type,c.avatar as avatar,c.email as email," +
                            "c.number as number,c.version as version,c.clientType as clientType,cr.orderId as orderId,c.callUri as callUri," +
                            "c.cCode as cCode,c.position as position,c.hide as hide,c.callNum as callNum,c.expirationTime as expirationTime from contactnumber c left join contactrelation cr on c.id = cr.id where  c.departmentId=?" +
                            " AND cr.type =1 order by c.isDevice desc,cr.orderId asc limit '"
                            + pageSize + "' offset '" + pageIndex + "'";

            // The department id is bound as the single ? argument.
            GenericRawResults<ContactNumber> rawResults =
                    getDbHelper().getContactNumbersDao().queryRaw(sqlString, new RawRowMapper<ContactNumber>() {
                        @Override
                        public ContactNumber mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            ContactNumber contactNumber = new ContactNumber();
                            // Columns are read by position in the select list. Index 10 (orderId)
                            // is used only for ordering and is skipped. Indexes 11 to 16 must stay
                            // aligned with the SELECT if it changes.
                            contactNumber.setMemberId(resultColumns[0]);
                            contactNumber.setName(resultColumns[1]);
                            contactNumber.setNamePinyin(resultColumns[2]);
                            contactNumber.setPhone(resultColumns[3]);
                            contactNumber.setType(Integer.parseInt(resultColumns[4]));
                            contactNumber.setAvatar(resultColumns[5]);
                            contactNumber.setEmail(resultColumns[6]);
                            contactNumber.setNumber(resultColumns[7]);
                            contactNumber.setVersion(Integer.parseInt(resultColumns[8]));
                            contactNumber.setClientType(Integer.parseInt(resultColumns[9]));
                            contactNumber.setCallUri(resultColumns[11]);
                            contactNumber.setcCode(resultColumns[12]);
                            contactNumber.setPosition(resultColumns[13]);
                            contactNumber.setHide(resultColumns[14]);
                            contactNumber.setCallNum(resultColumns[15]);
                            contactNumber.setExpirationTime(Long.parseLong(resultColumns[16]));
                            return contactNumber;
                        }
                    }, String.valueOf(groupId));
            for (ContactNumber contact : rawResults) {
                DepartmentsMumber tmp = new DepartmentsMumber();
                tmp.setName(contact.getName());
                tmp.setId(contact.getMemberId());
                tmp.setEmail(contact.getEmail());
                tmp.setAvatar(contact.getAvatar());
                tmp.setNamePinyin(contact.getNamePinyin());
                tmp.setPhone(contact.getPhone());
                tmp.setNumber(contact.getNumber());
                tmp.setType(contact.getType());
                tmp.setVersion(contact.getVersion());
                tmp.setClientType(contact.getClientType());
                tmp.setCallUri(contact.getCallUri());
                tmp.setcCode(contact.getcCode());
                tmp.setPosition(contact.getPosition());
                tmp.setHide(contact.getHide());
                tmp.setCallNum(contact.getCallNum());
                memberList.add(tmp);
                // Set after the add; the list holds the same reference, so the stored object still
                // receives the value.
                tmp.setExpirationTime(contact.getExpirationTime());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memberList;
    }

    /**
     * 根据群组id，查出该群组下的成员
     */
    public List<DepartmentsMumber> queryMembersByGroupId(String groupId, int pageSize, int pageIndex) {
        // Members of a group or department id, matched through the relation's dgid with no
        // relation-type filter. Rows are distinct and ordered by relation id, and pageIndex is
        // again a row offset. expirationTime is neither selected nor copied.
        List<DepartmentsMumber> memberList = new ArrayList<DepartmentsMumber>();
        memberList.clear();
        try {

            String sqlString =
                    "select distinct c.memberId as memberId,c.name as name,c.namePinyin as namePinyin,c.phone as phone,c.type as type,c.avatar as avatar," +
                            "c.email as email," +
                            "c.number as number,c.version as version,c.clientType as clientType,c.callUri as callUri,c.departmentId as departmentId," +
                            "c.cCode as cCode,c.position as position,c.hide as hide,c.callNum as callNum from contactnumber " +
                            "c left join contactrelation cr on c.id = cr.id where cr.dgid=?"
                            + " order by cr.id ASC limit '" + pageSize + "' offset '" + pageIndex + "'";

            GenericRawResults<ContactNumber> rawResults =
                    getDbHelper().getContactNumbersDao().queryRaw(sqlString, new RawRowMapper<ContactNumber>() {
                        @Override
                        public ContactNumber mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            ContactNumber contactNumber = new ContactNumber();
                            // callUri is at index 10 in this select list, unlike the department
                            // query. Index 11 (departmentId) is skipped.
                            contactNumber.setMemberId(resultColumns[0]);
                            contactNumber.setName(resultColumns[1]);
                            contactNumber.setNamePinyin(resultColumns[2]);
                            contactNumber.setPhone(resultColumns[3]);
                            contactNumber.setType(Integer.parseInt(resultColumns[4]));
                            contactNumber.setAvatar(resultColumns[5]);
                            contactNumber.setEmail(resultColumns[6]);
                            contactNumber.setNumber(resultColumns[7]);
                            contactNumber.setVersion(Integer.parseInt(resultColumns[8]));
                            contactNumber.setClientType(Integer.parseInt(resultColumns[9]));
                            contactNumber.setCallUri(resultColumns[10]);
                            contactNumber.setcCode(resultColumns[12]);
                            contactNumber.setPosition(resultColumns[13]);
                            contactNumber.setHide(resultColumns[14]);
                            contactNumber.setCallNum(resultColumns[15]);
                            return contactNumber;
                        }
                    }, String.valueOf(groupId));
            for (ContactNumber contact : rawResults) {
                DepartmentsMumber tmp = new DepartmentsMumber();
                tmp.setName(contact.getName());
                tmp.setId(contact.getMemberId());
                tmp.setEmail(contact.getEmail());
                tmp.setAvatar(contact.getAvatar());
                tmp.setNamePinyin(contact.getNamePinyin());
                tmp.setPhone(contact.getPhone());
                tmp.setNumber(contact.getNumber());
                tmp.setType(contact.getType());
                tmp.setVersion(contact.getVersion());
                tmp.setClientType(contact.getClientType());
                tmp.setCallUri(contact.getCallUri());
                tmp.setcCode(contact.getcCode());
                tmp.setPosition(contact.getPosition());
                tmp.setHide(contact.getHide());
                tmp.setCallNum(contact.getCallNum());
                memberList.add(tmp);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memberList;
    }

    /**
     * All contact-number rows of one member that have a call URI, one per distinct combination of
     * the selected columns. This uses the same column layout as queryMembersByGroupId.
     */
    public List<DepartmentsMumber> queryMembersByMemberId(String id) {
        List<DepartmentsMumber> memberList = new ArrayList<DepartmentsMumber>();
        try {

            String sqlString =
                    "select distinct c.memberId as memberId,c.name as name,c.namePinyin as namePinyin,c.phone as phone,c.type as type,c" +
                            ".avatar as avatar," +
                            "c.email as email," +
                            "c.number as number,c.version as version,c.clientType as clientType,c.callUri as callUri,c.departmentId as departmentId," +
                            "c.cCode as cCode,c.position as position,c.hide as hide,c.callNum as callNum from contactnumber " +
                            "c " +
                            "WHERE c.memberId=?"
                            + " AND c.callUri NOT NULL";

            GenericRawResults<ContactNumber> rawResults =
                    getDbHelper().getContactNumbersDao().queryRaw(sqlString, new RawRowMapper<ContactNumber>() {
                        @Override
                        public ContactNumber mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            ContactNumber contactNumber = new ContactNumber();
                            contactNumber.setMemberId(resultColumns[0]);
                            contactNumber.setName(resultColumns[1]);
                            contactNumber.setNamePinyin(resultColumns[2]);
                            contactNumber.setPhone(resultColumns[3]);
                            contactNumber.setType(Integer.parseInt(resultColumns[4]));
                            contactNumber.setAvatar(resultColumns[5]);
                            contactNumber.setEmail(resultColumns[6]);
                            contactNumber.setNumber(resultColumns[7]);
                            contactNumber.setVersion(Integer.parseInt(resultColumns[8]));
                            contactNumber.setClientType(Integer.parseInt(resultColumns[9]));
                            contactNumber.setCallUri(resultColumns[10]);
                            contactNumber.setcCode(resultColumns[12]);
                            contactNumber.setPosition(resultColumns[13]);
                            contactNumber.setHide(resultColumns[14]);
                            contactNumber.setCallNum(resultColumns[15]);
                            return contactNumber;
                        }
                    }, String.valueOf(id));
            for (ContactNumber contact : rawResults) {
                DepartmentsMumber tmp = new DepartmentsMumber();
                tmp.setName(contact.getName());
                tmp.setId(contact.getMemberId());
                tmp.setEmail(contact.getEmail());
                tmp.setAvatar(contact.getAvatar());
                tmp.setNamePinyin(contact.getNamePinyin());
                tmp.setPhone(contact.getPhone());
                tmp.setNumber(contact.getNumber());
                tmp.setType(contact.getType());
                tmp.setVersion(contact.getVersion());
                tmp.setClientType(contact.getClientType());
                tmp.setCallUri(contact.getCallUri());
                tmp.setcCode(contact.getcCode());
                tmp.setPosition(contact.getPosition());
                tmp.setHide(contact.getHide());
                tmp.setCallNum(contact.getCallNum());
                memberList.add(tmp);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memberList;
    }

    /**
     * Maps device id to avatar for every device whose avatar is not the empty string. Rows with a
     * NULL avatar are left out as well, because a comparison with NULL is not true. The annotation
     * silences the lint hint to use a sparse array for long keys.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Long, String> queryNemoAvatarsByNemoId() {
        Map<Long, String> avatars = new HashMap<Long, String>();
        try {
            QueryBuilder<UserDevice, Long> queryBuilder = getDbHelper().getUserDeviceDao().queryBuilder();
            queryBuilder.where().not().eq("avatar", "");
            List<UserDevice> userDevices = queryBuilder.query();
            if (userDevices != null) {
                for (UserDevice userDevice : userDevices) {
                    avatars.put(userDevice.getId(), userDevice.getAvatar());
                }
            }

        } catch (SQLException e) {
            L.e("sql error", e);
        }

        return avatars;
    }

    /**
     * Keyed by nemo number. A later device with the same number overwrites the earlier map entry.
     */
    public Map<String, String> queryNemoAvatarsByNemoNumber() {
        Map<String, String> avatars = new HashMap<String, String>();
        try {
            QueryBuilder<UserDevice, Long> queryBuilder = getDbHelper().getUserDeviceDao().queryBuilder();
            Where<UserDevice, Long> where = queryBuilder.where();
            where.not().eq("avatar", "");
            where.and().not().eq("nemoNumber", "");
            List<UserDevice> userDevices = queryBuilder.query();
            if (userDevices != null) {
                for (UserDevice userDevice : userDevices) {
                    avatars.put(userDevice.getNemoNumber(), userDevice.getAvatar());
                }
            }

        } catch (SQLException e) {
            L.e("sql error", e);
        }

        return avatars;
    }

    /**
     * Null without a helper or DAO; otherwise all circles in id order.
     */
    public List<NemoCircle> queryNemoCircle() {
        if (getDbHelper() == null || getDbHelper().getNemoCircleDao() == null) {
            return null;
        }

        // Kept as the result if the query throws, so a SQL error gives an empty list rather than
        // null.
        List<NemoCircle> nemoCircles = new ArrayList<NemoCircle>();
        try {
            QueryBuilder<NemoCircle, Long> queryBuilder = getDbHelper().getNemoCircleDao().queryBuilder();
            queryBuilder.orderBy("id", true);
            nemoCircles = queryBuilder.query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return nemoCircles;
    }

    /**
     * Circles whose nemo_id is this device; null on error.
     */
    public List<NemoCircle> queryNemoCircleByDeviceId(long id) {
        try {
            return getDbHelper().getNemoCircleDao().queryBuilder().where().eq("nemo_id", id).query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    public NemoCircle queryNemoCircleById(long id) {
        try {
            return getDbHelper().getNemoCircleDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Circles managed by this profile id; null on error. deleteContactRelatedData and
     * getMyNemoCircles use it.
     */
    public List<NemoCircle> queryNemoCircleByManagerId(long id) {
        try {
            return getDbHelper().getNemoCircleDao().queryBuilder().where().eq("manager_id", id).query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * The first scheduled meeting with this id, or null.
     */
    public ScheduledMeeting queryScheduledMeetingById(String scheduleId) {
        try {
            QueryBuilder<ScheduledMeeting, Long> queryBuilder = getDbHelper()
                    .getScheduledMeetingDao().queryBuilder();
            queryBuilder.where().eq("id", scheduleId);
            return queryBuilder.queryForFirst();

        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * Unread meeting-room files, newest startTime first; null on error.
     */
    public List<VodFile> queryUnReadCMRVods() {
        List<VodFile> rList = null;
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();

            Where<VodFile, Long> where = qb.where();
            where.eq("hasRead", false);
            where.and().isNotNull("meetingRoomId");
            qb.orderBy("startTime", false);
            rList = qb.query();
        } catch (SQLException e) {
            L.e("queryHomelessVod sql error", e);
        }
        return rList;
    }

    /**
     * Same filter as hasUnreadNemoNettoolAdvice, returning the first matching row instead of a
     * flag.
     */
    public NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long nemoId) {
        try {
            QueryBuilder<NemoNettoolAdvice, Long> builder = getDbHelper().getNemoNettoolAdviceDao().queryBuilder();
            Where<NemoNettoolAdvice, Long> where = builder.where();
            where.eq("nemoId", nemoId);
            where.and().eq("hasRead", false);
            where.and().le("expireTime", System.currentTimeMillis());
            return builder.queryForFirst();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }

    /**
     * Uploads whose status column equals the given string, oldest id first; null on error.
     */
    public List<UploadFile> queryUploadFile(String fileType) {
        try {
            QueryBuilder<UploadFile, Long> qb = getDbHelper().getUploadFileDao().queryBuilder();
            Where<UploadFile, Long> where = qb.where();
            where.eq("status", fileType);
            qb.orderBy("id", true);
            List<UploadFile> results = qb.query();
            return results;
        } catch (SQLException e) {
            L.e("sql error getUploadFiles", e);
        }
        return null;
    }

    /**
     * Uploads of one device, highest id first; null on error.
     */
    public List<UploadFile> queryUploadFiles(long nemoId) {
        List<UploadFile> rList = null;
        try {
            QueryBuilder<UploadFile, Long> qb = getDbHelper().getUploadFileDao().queryBuilder();
            Where<UploadFile, Long> where = qb.where();
            where.eq("nemoId", nemoId);
            qb.orderBy("id", false);
            rList = qb.query();
        } catch (SQLException e) {
            L.e("queryUploadFiles sql error", e);
        }
        return rList;
    }

    /**
     * Device-bound files of one device, newest startTime first.
     */
    public List<VodFile> queryVodFilesByNemoId(long nemoId) {
        List<VodFile> rList = null;
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = qb.where();
            where.eq("device", nemoId);
            where.and().isNull("meetingRoomId");
            qb.orderBy("startTime", false);
            rList = qb.query();
        } catch (SQLException e) {
            L.e("queryVodfiles sql error", e);
        }
        return rList;
    }

    /**
     * Row id 1 of the welcome-operation table in the system database.
     */
    public WelcomeOperation queryWelcomeOperation() {
        try {
            return DBManager.getSysDbHelper().getWelcomeOperationDao().queryForId(1L);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }

    /**
     * Releases the news database in DBManager. The mNewsDBHelper field is left as it is.
     */
    public void releaseNewsDB() {
        DBManager.releaseNewsDB();
    }

    /**
     * Clears the favorite flag on the event with this id. The argument is used as the event's own
     * id.
     */
    public void removeAutoRecordEventFavoritieStatus(long fid) {
        try {
            KeyNemoEvent event = getDbHelper().getKeyNemoEventDao().queryForId(fid);
            if (event != null) {
                event.setFavority(false);
                getDbHelper().getKeyNemoEventDao().update(event);
            }
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes a device and what hangs off it: every circle built on it (with memberships, through
     * deleteNemoCircleData), the device row, then its device-circle memberships and key events. An
     * unknown id returns at once. A SQL error while removing circles or the device ends the method
     * before the later cleanups.
     */
    public void removeDevice(long deviceId) {
        try {
            UserDevice device = getDbHelper().getUserDeviceDao().queryForId(deviceId);
            if (device == null) {
                return;
            }

            List<NemoCircle> nemoCircles = queryNemoCircleByDeviceId(deviceId);
            if (nemoCircles != null) {
                for (NemoCircle nemoCircle : nemoCircles) {
                    // Passing true also runs removeDevicesByDeviceId on the circle's device, which
                    // can already remove this device; the delete below then finds no row.
                    deleteNemoCircleData(nemoCircle.getId(), true);
                }
            }

            getDbHelper().getUserDeviceDao().delete(device);
        } catch (SQLException e) {
            L.e("sql error", e);
            return;
        }
        // The later cleanups each catch their own error, so a failure in the membership delete
        // does not block the key-event delete.
        try {
            List<DeviceNemoCircle> deviceNemoCircles = getDbHelper().getDeviceNemoCircle()
                    .queryForEq("device_id", deviceId);
            getDbHelper().getDeviceNemoCircle().delete(deviceNemoCircles);
        } catch (SQLException e) {
        }
        try {
            List<KeyNemoEvent> keyNemoEvents = getDbHelper().getKeyNemoEventDao().queryBuilder().where().eq("device",
                    deviceId).query();
            getDbHelper().getKeyNemoEventDao().delete(keyNemoEvents);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes only the device row; circles and events are kept.
     */
    public void removeDevicesByDeviceId(long id) {
        try {
            UserDevice device = getDbHelper().getUserDeviceDao().queryForId(id);
            if (device != null) {
                getDbHelper().getUserDeviceDao().delete(device);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }

    }

    /**
     * Deletes the enterprise's nemo, user and group contacts before the enterprise row itself. A
     * failure stops the chain and leaves the enterprise row in place.
     */
    public void removeEnterpriseById(String id) {
        try {
            DeleteBuilder<EnterpriseContactNemo, Long> deleteNemo = getDbHelper()
                    .getEnterpriseNemoContactDao().deleteBuilder();
            deleteNemo.where().eq("enterpriseId", id);
            deleteNemo.delete();

            DeleteBuilder<EnterpriseContactUser, Long> deleteUser = getDbHelper()
                    .getEnterpriseUserContactDao().deleteBuilder();
            deleteUser.where().eq("enterpriseId", id);
            deleteUser.delete();

            DeleteBuilder<EnterpriseContactGroup, Long> deleteGroup = getDbHelper()
                    .getEnterpriseContactGroupDao().deleteBuilder();
            deleteGroup.where().eq("enterpriseId", id);
            deleteGroup.delete();

            DeleteBuilder<Enterprise, Long> deleteEnterprise = getDbHelper().getEnterpriseDao().deleteBuilder();
            deleteEnterprise.where().eq("id", id);
            deleteEnterprise.delete();
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes one key event by id.
     */
    public void removeKeyNemoEvent(long id) {
        try {
            getDbHelper().getKeyNemoEventDao().deleteById(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Syncs a device's albums with the server list. For each incoming album, the local read flag
     * with the same recordid is copied over; then the old album and its items are deleted and the
     * new album saved. Next, the items of every rest entry are upserted. Finally, local albums
     * whose recordid is absent from the server list are deleted. A null or empty server list
     * changes nothing, so this never clears a device's albums. albumRestData must be non-null when
     * albums are present.
     */
    public void saveAlbumsFromApi(long nemoId, List<Album> albums, List<AlbumRestData> albumRestData) {

        if (albums != null && albums.size() != 0) {
            // The snapshot is taken before any delete, so the read flags and the later stale check
            // both see the state before this sync.
            List<Album> unReadAlbum = queryAlbums(nemoId);

            for (Album album : albums) {
                if (unReadAlbum != null && unReadAlbum.size() > 0) {
                    Iterator<Album> iterator = unReadAlbum.iterator();
                    while (iterator.hasNext()) {
                        Album myAlbum = iterator.next();
                        if (myAlbum.getRecordid().equals(album.getRecordid())) {
                            album.setHasRead(myAlbum.isHasRead());
                            break;
                        }
                    }

                }
                // Deleting by recordid also removes the album's items; the next loop adds them
                // back from albumRestData.
                deleteAlbum(album.getRecordid());
                createOrUpdateAlbum(album);
            }

            // Items are upserted per rest entry, each in its own batch.
            for (AlbumRestData restData : albumRestData) {
                createOrUpdateAlbumItems(restData.getItems());

            }
            // Example: local {A, B} and server {B, C} leave B and C, with B keeping its read flag;
            // A is deleted along with its items.
            if (unReadAlbum != null && unReadAlbum.size() > 0) {
                for (Album myAlbum : unReadAlbum) {
                    boolean hit = false;
                    for (Album album : albums) {
                        if (myAlbum.getRecordid().equals(album.getRecordid())) {
                            hit = true;
                            break;
                        }
                    }
                    if (!hit) {
                        deleteAlbum(myAlbum.getRecordid());
                    }
                }
            }
        }
    }


    /**
     * save vod list
     *
     * @param recordingFiles
     */
    public void saveCMRVods(final List<VodFile> recordingFiles) {
        if (recordingFiles != null && recordingFiles.size() > 0) {
            try {
                getDbHelper().getVodFileDao().callBatchTasks(new Callable<Object>() {

                    @Override
                    public Object call() throws Exception {
                        // getVodFiles reads the whole table, so the flag copy compares every
                        // incoming file against every stored one. With several stored matches, the
                        // last one wins.
                        List<VodFile> files = getVodFiles();
                        for (VodFile file1 : recordingFiles) {
                            if (files != null) {
                                for (VodFile file2 : files) {
                                    if (file2.getFavoriteId() == file1.getFavoriteId()) {
                                        file1.setHasRead(file2.isHasRead());
                                    }
                                }
                            }
                        }
                        // The delete runs after the flags are copied; copying afterwards would
                        // find nothing to copy.
                        DeleteBuilder<VodFile, Long> deleteBuilder = getDbHelper()
                                .getVodFileDao().deleteBuilder();
                        deleteBuilder.where().eq("meetingRoomId", recordingFiles.get(0).getMeetingRoomId());
                        deleteBuilder.delete();

                        for (VodFile file : recordingFiles) {
                            getDbHelper().getVodFileDao().createOrUpdate(file);
                        }
                        return null;
                    }
                });

            } catch (Exception e) {
                L.e("sql error", e);
            }
        }
    }

    /**
     * Save UserProfile in contact list. This will overwrite the existing
     * contacts.
     *
     * @param contacts
     */
    public void saveContactList(final List<UserProfile> contacts) {
        // Replaces the friend list in one batch. It removes every state-4 profile except the login
        // user's own, then writes each contact with state 4. Profiles in other states, such as
        // requests saved with state 1, survive.
        try {
            getDbHelper().getUserProfileDao().callBatchTasks(
                    new Callable<Object>() {
                        private void deleteAllContactsExceptMe() {
                            DeleteBuilder<UserProfile, Long> deleteBuilder = getDbHelper()
                                    .getUserProfileDao().deleteBuilder();
                            Where<UserProfile, Long> where = deleteBuilder
                                    .where();
                            try {
                                // Without a login profile, the user's own row is not protected and
                                // is deleted if it has state 4.
                                if (getLoginResponse() != null && getLoginResponse().getUserProfile() != null) {
                                    where.ne("id", getLoginResponse()
                                            .getUserProfile().getId());
                                    where.and().eq("state", 4);
                                } else {
                                    where.eq("state", 4);
                                }
                                deleteBuilder.delete();
                            } catch (SQLException e) {
                            }
                        }

                        @Override
                        public Object call() throws Exception {
                            deleteAllContactsExceptMe();
                            // contacts must be non-null; each is forced to state 4 before the
                            // upsert, so getContacts returns it.
                            for (UserProfile contact : contacts) {
                                contact.setState(4);
                                getDbHelper().getUserProfileDao()
                                        .createOrUpdate(contact);
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Marks each profile as state 1 and upserts it. Older requests are not deleted, so earlier
     * requests stay listed by getRequestContacts.
     */
    public void saveContactsRequested(final List<UserProfile> contacts) {
        if (contacts != null) {
            try {
                getDbHelper().getUserProfileDao().callBatchTasks(
                        new Callable<Object>() {
                            @Override
                            public synchronized Object call() throws Exception {
                                for (final UserProfile contact : contacts) {
                                    contact.setState(1);
                                    getDbHelper().getUserProfileDao()
                                            .createOrUpdate(contact);
                                }
                                return null;
                            }
                        });
            } catch (Exception e) {
                L.e("sql error", e);
            }
        }
    }

    /**
     * Wraps each server group with the enterprise id and upserts the lot in one batch. Stored
     * groups missing from the list are kept; deleteAllEnterprises or removeEnterpriseById clear
     * them.
     */
    public void saveEnterpriseContactGroups(final String enterpriseId, final List<EntGroup> groups) {
        try {
            getDbHelper().getEnterpriseContactGroupDao().callBatchTasks(
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            for (EntGroup group : groups) {
                                EnterpriseContactGroup g = new EnterpriseContactGroup(enterpriseId, group);
                                getDbHelper().getEnterpriseContactGroupDao().createOrUpdate(g);
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Same pattern for nemo contacts; existing rows absent from the list stay.
     */
    public void saveEnterpriseContactNemos(final String enterpriseId, final List<EntNemo> nemos) {
        try {
            getDbHelper().getEnterpriseNemoContactDao().callBatchTasks(
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            for (EntNemo nemo : nemos) {
                                EnterpriseContactNemo g = new EnterpriseContactNemo(enterpriseId, nemo);
                                getDbHelper().getEnterpriseNemoContactDao().createOrUpdate(g);
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Same pattern for user contacts; existing rows absent from the list stay.
     */
    public void saveEnterpriseContactUsers(final String enterpriseId, final List<EntUser> users) {
        try {
            getDbHelper().getEnterpriseUserContactDao().callBatchTasks(
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            for (EntUser user : users) {
                                EnterpriseContactUser g = new EnterpriseContactUser(enterpriseId, user);
                                getDbHelper().getEnterpriseUserContactDao().createOrUpdate(g);
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            L.e("sql error", e);
        }
    }

    /**
     * Converts each bean into a row and upserts it. Without a helper the loop still runs but
     * writes nothing. A SQL error stops the remaining items. The list must be non-null.
     */
    public void saveExtentionVideo(List<GuideVideoBean.PageBean.DataBean> distributorList) {
        try {
            for (GuideVideoBean.PageBean.DataBean distributorData : distributorList) {
                ExtentionDistributor extentionDistributor = new ExtentionDistributor();
                extentionDistributor.setDataName(distributorData.getDataName());
                extentionDistributor.setDataUrl(distributorData.getDataUrl());
                extentionDistributor.setDay(distributorData.getDay());
                extentionDistributor.setDuration(distributorData.getDuration());
                extentionDistributor.setPreviewUrl(distributorData.getPreviewUrl());
                if (getDbHelper() != null && getDbHelper().getExtentionDistributorDao() != null) {
                    getDbHelper().getExtentionDistributorDao().createOrUpdate(extentionDistributor);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save the favorite vod files of a device. This replaces the files of that
     * device that are not bound to a meeting room.
     *
     * @param recordingFiles
     */
    public void saveFavoriteFiles(final List<VodFile> recordingFiles) {
        // Read flags are carried over by favoriteId first. The device of the first file then
        // decides which device-bound rows are cleared before the new list is upserted.
        if (recordingFiles != null && recordingFiles.size() > 0) {
            try {
                getDbHelper().getVodFileDao().callBatchTasks(new Callable<Object>() {

                    @Override
                    public Object call() throws Exception {
                        List<VodFile> files = getVodFiles();

                        for (VodFile file1 : recordingFiles) {
                            if (files != null) {
                                for (VodFile file2 : files) {
                                    if (file2.getFavoriteId() == file1.getFavoriteId()) {
                                        file1.setHasRead(file2.isHasRead());
                                    }
                                }
                            }
                        }

                        DeleteBuilder<VodFile, Long> deleteBuilder = getDbHelper()
                                .getVodFileDao().deleteBuilder();
                        deleteBuilder.where()
                                .eq("device", recordingFiles.get(0).getDevice()).and()
                                .isNull("meetingRoomId");
                        deleteBuilder.delete();

                        for (VodFile file : recordingFiles) {
                            getDbHelper().getVodFileDao().createOrUpdate(file);
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                L.e("sql error", e);
            }
        }
    }

    /**
     * Save user login resp and profile of user
     *
     * @param loginResp
     * @param isAnonymous
     */
    public void saveLoginResponse(final LoginResponse loginResp, final boolean isAnonymous) {
        // Records the user as logged in in the system database, then writes the response, profile
        // and device through getDbHelper. That returns the helper already open, or, when none is
        // open, the one checkNeedLogin finds for the active user. The cache is cleared at the end,
        // whether or not the writes succeeded, so the next getLoginResponse reads the new row.
        L.i(">>saveLoginResponse" + loginResp + "，isAnonymous： " + isAnonymous);

        try {
            // loginResp and its profile must be non-null; a null here lands in the catch and
            // nothing is written.
            setUserLoggedIn(loginResp.getUserProfile().getId());
            getDbHelper().getLoginRespDao().createOrUpdate(loginResp);
            // The profile state becomes -1 for anonymous logins and 2 otherwise. It is set after
            // the response row is written, so the state lands only in the profile table.
            loginResp.getUserProfile().setState(isAnonymous ? -1 : 2);
            getDbHelper().getUserProfileDao().createOrUpdate(
                    loginResp.getUserProfile());
            getDbHelper().getUserDeviceDao().createOrUpdate(
                    loginResp.getUserDevice());

            L.i("<<aveLoginResponse");
        } catch (Exception e) {
            L.e("saveLoginResponse sql error", e);
        }
        // Runs after the try as well, so a partly failed save still forces a reload.
        clearCachedUserInfo();
    }

    /**
     * Upserts each folder bean, storing the bean id as folderId. Without a helper nothing is
     * written, and a SQL error stops the remaining items.
     */
    public void saveMyFolderDataList(List<MyFolderEntity.DataBean.VodFileListBean> data) {
        try {
            for (MyFolderEntity.DataBean.VodFileListBean myfolderdata : data) {
                MyFolderData myFolderData = new MyFolderData();
                myFolderData.setAuthor(myfolderdata.getAuthor());
                myFolderData.setDir(myfolderdata.isDir());
                myFolderData.setCryptoKey(myfolderdata.getCryptoKey());
                myFolderData.setDisplayName(myfolderdata.getDisplayName());
                myFolderData.setDuration(myfolderdata.getDuration());
                myFolderData.setFolderId(myfolderdata.getId());
                myFolderData.setOperator(myfolderdata.getOperator());
                myFolderData.setShared(myfolderdata.isShared());
                myFolderData.setPublicID(myfolderdata.getPublicID());
                myFolderData.setThumbnailUrl(myfolderdata.getThumbnailUrl());
                myFolderData.setTimestamp(myfolderdata.getTimestamp());
                myFolderData.setType(myfolderdata.getType());
                if (getDbHelper() != null && getDbHelper().getMyFolderDao() != null) {
                    getDbHelper().getMyFolderDao().createOrUpdate(myFolderData);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps at most one advice per device: existing rows for the same nemoId are deleted before
     * the new one is upserted. The lookup only decides whether the delete runs.
     */
    public void saveNemoNettoolAdviceWithDeleteOldByNemoId(NemoNettoolAdvice nemoNettoolAdvice) {
        try {
            Dao<NemoNettoolAdvice, Long> dao = getDbHelper().getNemoNettoolAdviceDao();
            QueryBuilder<NemoNettoolAdvice, Long> queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("nemoId", nemoNettoolAdvice.getNemoId());
            NemoNettoolAdvice advice = queryBuilder.queryForFirst();
            if (advice != null) {//删除旧值
                DeleteBuilder<NemoNettoolAdvice, Long> deleteBuilder = dao.deleteBuilder();
                deleteBuilder.where().eq("nemoId", nemoNettoolAdvice.getNemoId());
                deleteBuilder.delete();
            }
            //新增
            dao.createOrUpdate(nemoNettoolAdvice);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Converts each guide bean into a row and upserts it; same shape as saveExtentionVideo.
     */
    public void saveOperateGuideVideo(List<GuideVideoBean.PageBean.DataBean> mGuideVideoList) {
        try {
            for (GuideVideoBean.PageBean.DataBean guideVideoData : mGuideVideoList) {
                OperationGuide operationGuide = new OperationGuide();
                operationGuide.setDataName(guideVideoData.getDataName());
                operationGuide.setDataUrl(guideVideoData.getDataUrl());
                operationGuide.setDay(guideVideoData.getDay());
                operationGuide.setDuration(guideVideoData.getDuration());
                operationGuide.setPreviewUrl(guideVideoData.getPreviewUrl());
                if (getDbHelper() != null && getDbHelper().getOperateGuideDao() != null) {
                    getDbHelper().getOperateGuideDao().createOrUpdate(operationGuide);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Department members go through the raw insert-or-ignore path, so their existing rows are not
     * refreshed. Group members are upserted one by one through the DAOs: each gives a type-0
     * relation and a contact number whose id joins member id, group id and client type.
     */
    public void saveOrUpdataContactMember(ArrayList<GroupMember> list, ArrayList<DepartmentsMumber> departmentMembers, int version) {
        try {
            if (departmentMembers != null && departmentMembers.size() > 0) {
                // Runs before the group-member loop; a failure inside insertContactDatas is caught
                // there and does not stop the loop.
                insertContactDatas(departmentMembers);
            }
            if (list != null && list.size() > 0) {
                for (int position = 0; position < list.size(); position++) {
                    GroupMember member = list.get(position);
                    ContactRelation relation = new ContactRelation();
                    relation.setDgid(member.getGroupId());
                    relation.setContactId(member.getId());
                    // The relation id equals the contact-number id set below, which the SQL joins
                    // on c.id = cr.id rely on.
                    relation.setId(member.getId() + member.getGroupId() + member.getClientType());
                    relation.setType(0);
                    getDbHelper().getContactRalationDao().createOrUpdate(relation);

                    ContactNumber number = new ContactNumber();
                    number.setMemberId(member.getId());
                    number.setName(member.getName());
                    number.setNamePinyin(member.getNamePinyin());
                    number.setPhone(member.getPhone());
                    number.setType(member.getType());
                    number.setAvatar(member.getAvatar());
                    number.setEmail(member.getEmail());
                    number.setNumber(member.getNumber());
                    number.setVersion(member.getVersion());
                    number.setClientType(member.getClientType());
                    number.setId(member.getId() + member.getGroupId() + member.getClientType());//主键
                    number.setPosition(member.getPosition());
                    number.setHide(member.getHide());
                    number.setCallNum(member.getCallNum());
                    // Same first-letter extraction as insertContactDatas: "lisi;ls" gives "ls",
                    // and a value without a semicolon gives "".
                    String[] temp = (TextUtils.isEmpty(member.getNamePinyin()) ? null : member.getNamePinyin().split(";"));
                    String namePinyinFl = null;
                    if (temp != null && temp.length > 1) {
                        namePinyinFl = temp[1];
                    } else {
                        namePinyinFl = "";
                    }
                    // The call URI is stored as received; the @H323 rule of addContactMemberToDB
                    // is not applied on this path.
                    number.setCallUri(member.getCallUri());
                    number.setNamePinyinFl(namePinyinFl);
                    number.setcCode(member.getcCode());
                    getDbHelper().getContactNumbersDao().createOrUpdate(number);
                }

            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each room bean into an available-room row and upserts it. Without a helper, each
     * item only logs an empty message and is skipped.
     */
    public void saveOrUpdateCloudMeetingRoomData(List<AllDepartments.CloudMeetingRoom> data, int version) {
        if (data != null && data.size() > 0) {
            try {
                for (int position = 0; position < data.size(); position++) {
                    AllDepartments.CloudMeetingRoom cloudMeetingRoom = data.get(position);
                    DbAvailableCMR cMR = new DbAvailableCMR();
                    cMR.setContacts(cloudMeetingRoom.getContacts());
                    cMR.setDeptName(cloudMeetingRoom.getDeptName());
                    cMR.setDeptId(cloudMeetingRoom.getDeptId());
                    cMR.setDisplayName(cloudMeetingRoom.getDisplayName());
                    cMR.setCmrId(cloudMeetingRoom.getId());
                    cMR.setMeetingNumber(cloudMeetingRoom.getMeetingNumber());
                    cMR.setNameCode(cloudMeetingRoom.getNameCode());
                    if (getDbHelper() != null && getDbHelper().getAvailableCMRDao() != null) {
                        getDbHelper().getAvailableCMRDao().createOrUpdate(cMR);
                    } else {
                        L.e("DatabaseAccessor", "");
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts departments by id, each one stamped with the version argument.
     */
    public void saveOrUpdateDepartmentData(List<AllDepartments.DepartmentsBean> departments, int version) {
        if (departments != null && departments.size() > 0) {
            try {
                for (int position = 0; position < departments.size(); position++) {
                    AllDepartments.DepartmentsBean departmentsBean = departments.get(position);
                    Department department = new Department();
                    department.setId(departmentsBean.getId());
                    department.setLevel(departmentsBean.getLevel());
                    department.setName(departmentsBean.getName());
                    department.setOrderId(departmentsBean.getOrder());
                    department.setPid(departmentsBean.getPid());
                    // The version comes from the argument, not from the bean.
                    department.setVersion(version);
                    getDbHelper().getDepartmentsDao().createOrUpdate(department);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveOrUpdateEnterprise(Enterprise enterprise) {
        try {
            getDbHelper().getEnterpriseDao().createOrUpdate(enterprise);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }

    }

    /**
     * Same pattern for groups; the version argument is stored on each row.
     */
    public void saveOrUpdateGroupDepartData(List<AllDepartments.GroupsBean> groups, int version) {
        if (groups != null && groups.size() > 0) {
            try {
                for (int i = 0; i < groups.size(); i++) {
                    AllDepartments.GroupsBean group = groups.get(i);
                    GroupDepart groupDepart = new GroupDepart();
                    groupDepart.setName(group.getName());
                    groupDepart.setCallable(group.isCallable());
                    groupDepart.setId(group.getId());
                    groupDepart.setVisible(group.isVisible());
                    groupDepart.setVersion(version);
                    getDbHelper().getGroupDepartsDao().createOrUpdate(groupDepart);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts one recent-schedule entry; without a helper it only logs.
     */
    public void saveOrUpdateRecentScheduleMeetingData(RecentScheduled data) {
        try {
            if (getDbHelper() != null && getDbHelper().getRecentScheduleDao() != null) {
                getDbHelper().getRecentScheduleDao().createOrUpdate(data);
            } else {
                L.e("DatabaseAccessor", "");
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * save scheduled meeting
     *
     * @param sm
     */
    public void saveOrUpdateScheduledMeeting(ScheduledMeeting sm) {
        try {
            getDbHelper().getScheduledMeetingDao().createOrUpdate(sm);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * save scheduled meeting and check ReadStatus
     *
     * @param sm
     */
    public void saveOrUpdateScheduledMeetingWithCheckReadStatus(ScheduledMeeting sm) {
        // Keeps the stored readStatus for a known meeting id, as
        // createOrUpdateNotificationWithReadStatusCheck does for notifications.
        try {
            ScheduledMeeting scheduledMeeting = queryScheduledMeetingById(sm.getId());
            if (scheduledMeeting != null) {
                sm.setReadStatus(scheduledMeeting.getReadStatus());
            }
            getDbHelper().getScheduledMeetingDao().createOrUpdate(sm);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Stores the profile with state 8. That differs from the 1 used by saveRequestedFriend, so
     * getRequestContacts does not return these profiles.
     */
    public void saveRequestedByNemoNumber(UserProfile userProfile) {
        try {
            userProfile.setState(8);

            getDbHelper().getUserProfileDao().createOrUpdate(userProfile);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * State 1 puts this profile among those getRequestContacts returns.
     */
    public void saveRequestedFriend(UserProfile userProfile) {
        try {
            userProfile.setState(1);
            getDbHelper().getUserProfileDao().createOrUpdate(userProfile);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * save the server's config
     *
     * @param resp
     */
    public void saveServerConfigResp(final ServerConfigResponse resp) {
        // If the upsert fails for any reason, the whole server-config table is cleared and the
        // write is tried once more, this time against an empty table. A second failure is printed
        // and dropped. The login cache is cleared either way.
        try {
            getDbHelper().getServerConfigRespDao().createOrUpdate(resp);
        } catch (Exception e) {
            L.e("sql error", e);
            // The retry sits inside the catch, so it runs only after the first write failed.
            try {
                getDbHelper().getServerConfigRespDao().deleteBuilder()
                        .delete();
                getDbHelper().getServerConfigRespDao().createOrUpdate(resp);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
        clearCachedUserInfo();
    }

    /**
     * Converts each share bean into a row, keeping the bean id as shareId and the thumbnail URL in
     * the thumbnail column, then upserts it.
     */
    public void saveShareCenterFolderVideo(List<ShareFolderCenterBean.DataBeanX.DataBean> data) {
        try {
            for (ShareFolderCenterBean.DataBeanX.DataBean shareFolderData : data) {
                ShareCenterFolder centerFolder = new ShareCenterFolder();
                centerFolder.setAuthor(shareFolderData.getAuthor());
                centerFolder.setAuthorName(shareFolderData.getAuthorName());
                centerFolder.setAuthorType(shareFolderData.getAuthorType());
                centerFolder.setCreateTime(shareFolderData.getCreateTime());
                centerFolder.setDescription(shareFolderData.getDescription());
                centerFolder.setDisplayName(shareFolderData.getDisplayName());
                centerFolder.setEnterpriseShareCenterId(shareFolderData.getEnterpriseShareCenterId());
                centerFolder.setShareId(shareFolderData.getId());
                centerFolder.setFavoriteVodId(shareFolderData.getFavoriteVodId());
                centerFolder.setOriginTime(shareFolderData.getOriginTime());
                centerFolder.setPlayerUrl(shareFolderData.getPlayerUrl());
                centerFolder.setShareScope(shareFolderData.getShareScope());
                centerFolder.setThumbnail(shareFolderData.getThumbnailUrl());
                centerFolder.setVodDuration(shareFolderData.getVodDuration());
                centerFolder.setThirdFileUid(shareFolderData.getThirdFileUid());
                centerFolder.setProfilePicture(shareFolderData.getProfilePicture());
                centerFolder.setDir(shareFolderData.isDir());
                if (getDbHelper() != null && getDbHelper().getShareCenterFolderDao() != null) {
                    getDbHelper().getShareCenterFolderDao().createOrUpdate(centerFolder);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 批量保存用户NEMO设备
     */
    public void saveSyncDeviceListResponse(final List<UserDevice> userDevices) {
        // Replaces the synced device list in one batch. It deletes seen devices except the one in
        // the login response, then marks each incoming device as seen, gives its config the
        // device's id, and saves both. Devices not marked as seen are untouched by the delete.
        L.i(">>saveSyncDeviceListResponse:" + userDevices);
        if (userDevices != null) {
            try {
                getDbHelper().getUserDeviceDao().callBatchTasks(new Callable<Boolean>() {

                    /**
                     * 保留当前登录NEMO，保存之前删除所有设备
                     */
                    private void deleteAllDevicesExceptThis() {
                        DeleteBuilder<UserDevice, Long> userDeviceDeleteBuilder = getDbHelper().getUserDeviceDao().deleteBuilder();
                        Where<UserDevice, Long> where = userDeviceDeleteBuilder.where();
                        try {
                            // The test checks the profile, but the exclusion uses the login
                            // response's device, so that device must be non-null whenever a
                            // profile exists.
                            if (getLoginResponse()!= null && getLoginResponse().getUserProfile()!= null) {
                                where.ne("id", getLoginResponse().getUserDevice().getId());
                                where.and().eq("seenDevice",Boolean.TRUE);
                            }else {
                                where.eq("seenDevice",Boolean.TRUE);
                            }
                            userDeviceDeleteBuilder.delete();
                        } catch (SQLException e) {
                            L.e("sql error", e);
                        }
                    }

                    @Override
                    public Boolean call() throws Exception {
                        deleteAllDevicesExceptThis();
                        for (UserDevice userDevice : userDevices) {
                            userDevice.setSeenDevice(true);
                            // Every device must carry a config. Its id is overwritten with the
                            // device id, so getDeviceConfig(deviceId) finds it.
                            userDevice.getConfig().setId(userDevice.getId());
                            getDbHelper().getUserDeviceDao().createOrUpdate(userDevice);
                            createOrUpdateUserDeviceConfig(userDevice.getConfig());
                        }

                        L.i("<<saveSyncDeviceListResponse call:" + String.valueOf(userDevices));
                        return Boolean.TRUE;
                    }
                });
            } catch (Exception e) {
                L.e("Exception e", e);
            }
        }
    }

    /**
     * An event whose id already exists is simply upserted. For a new event, the device's type-1
     * events (newest first) are trimmed to make room and the event is inserted. The cap is the
     * number before the first "/" in the device config's autoRecord string; values at or below
     * zero become 10. With cap 5 and 7 stored events, indexes 4 to 6 (3 events) are deleted,
     * leaving 4, and the insert makes 5.
     */
    public void saveTopKeyEvent(KeyNemoEvent keyEvent) {
        try {
            KeyNemoEvent exist = getDbHelper().getKeyNemoEventDao().queryForId(keyEvent.getId());
            if (exist != null) {
                getDbHelper().getKeyNemoEventDao().createOrUpdate(keyEvent);
            } else {
                List<KeyNemoEvent> events = getKeyNemoEvents(keyEvent.getDevice());
                if (events != null) {
                    // Needs a stored config whose autoRecord starts with a number. Otherwise this
                    // throws something other than SQLException, which is not caught here.
                    int lastPositon = Integer.valueOf(getUserDeviceConfigById(keyEvent.getDevice()).getAutoRecord().split("/")[0]);
                    if (lastPositon <= 0) {
                        lastPositon = 10;
                    }
                    if (events.size() >= lastPositon) {
                        // The list is newest first, so this tail holds the oldest events.
                        List<KeyNemoEvent> keyNemoEvents = events.subList(lastPositon - 1, events.size());
                        getDbHelper().getKeyNemoEventDao().delete(keyNemoEvents);
                    }
                }
                getDbHelper().getKeyNemoEventDao().create(keyEvent);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }


    }

    /**
     * Upserts the user config; a null argument is ignored, and any exception is logged.
     */
    public void saveUserConfigResponse(final UserConfig userConfigResponse) {
        if (userConfigResponse != null) {
            try {
               getDbHelper().getUserConfigDao().createOrUpdate(userConfigResponse);
            } catch (Exception e) {
                L.e("sql error when sync storage space", e);
            }
        }
    }

    /**
     * With a logged-in profile, releases the news database and marks that user logged out in the
     * system database. The cache is cleared in all cases.
     */
    public void saveUserLogout() {
        L.i("Anonymous", "logout");
        if (getLoginResponse()!= null && getLoginResponse().getUserProfile() != null) {
            releaseNewsDB();
            DBManager.getSysDbHelper().setUserLogout(getLoginResponse().getUserProfile().getId());
        }
        clearCachedUserInfo();
    }

    public void saveVodFile(VodFile vodFile) {
        try {
            getDbHelper().getVodFileDao().createOrUpdate(vodFile);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void saveVodStorageSpaceResponse(final VodStorageSpace response) {
        if (response != null) {
            try {
                getDbHelper().getVodStorageSpaceDao().createOrUpdate(response);
            } catch (Exception e) {
                L.e("sql error when sync storage space", e);
            }
        }
    }

    /**
     * 下载收藏事件录像信息到数据库
     */
    public void saveVodToFavorite(KeyNemoEvent vodFiles) {
        // Builds a file row from the event's fields and upserts it into the video table.
        VodFile vodFile = new VodFile(vodFiles);
        try {
            getDbHelper().getVodFileDao().createOrUpdate(vodFile);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * 保存文件夹中的视频到本地数据库
     */
    public void saveXyVideoFolderVideo(List<XyTerminalBean.DataBeanX.DataBean> mDataBens) {
        // Converts each folder bean into a row, keeping the bean id as folderId, then upserts it.
        // The list must be non-null.
        try {
            for(XyTerminalBean.DataBeanX.DataBean temp : mDataBens) {
                XyVideoFolderData xyVideoFolderData = new XyVideoFolderData();
                xyVideoFolderData.setAuthor(temp.getAuthor());
                xyVideoFolderData.setCryptoKey(temp.getCryptoKey());
                xyVideoFolderData.setDisplayName(temp.getDisplayName());
                xyVideoFolderData.setDuration(temp.getDuration());
                xyVideoFolderData.setFolderId(temp.getId());
                xyVideoFolderData.setOperator(temp.getOperator());
                xyVideoFolderData.setShared(temp.isShared());
                xyVideoFolderData.setPublicID(temp.getPublicID());
                xyVideoFolderData.setThumbnailUrl(temp.getThumbnailUrl());
                xyVideoFolderData.setTimestamp(temp.getTimestamp());
                xyVideoFolderData.setType(temp.getType());
                if(getDbHelper() != null && getDbHelper().getXyVideoFolderDao() != null) {
                    getDbHelper().getXyVideoFolderDao().createOrUpdate(xyVideoFolderData);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过关键字查找数据库中保存的部门数据
     */
    public AllDepartments searchDepartmentData(String keywords) {

        // Substring match on department name, with every match returned and no paging. Any % or _
        // inside the keyword also acts as a wildcard.
        AllDepartments data = new AllDepartments();
        List<AllDepartments.DepartmentsBean> departmentsBeanList = new ArrayList<>();
        try {
            List<Department> departments = getDbHelper().getDepartmentsDao().queryBuilder().where().like("name", "%" + keywords + "%").query();
            for (Department temp : departments) {
                AllDepartments.DepartmentsBean departments1 = new AllDepartments.DepartmentsBean();
                departments1.setId(temp.getId());
                departments1.setName(temp.getName());
                departments1.setLevel(temp.getLevel());
                departments1.setPid(temp.getPid());
                departments1.setOrder(temp.getOrderId());
                departmentsBeanList.add(departments1);
            }
            data.setDepartments(departmentsBeanList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * 从数据库查询部门搜索结果
     */
    public List<DepartmentsMumber> searchMembersByKeyword(String keyworks, int page, int count) {
        // Finds contacts with 19 sub-queries joined by UNION ALL: name, first-letter pinyin (one
        // exact test added), full pinyin, number, phone and email, each tried as a prefix, as a
        // match strictly inside, and as a suffix. DISTINCT drops rows repeated across sub-queries.
        // Ids that appear in a type-0 relation are excluded. page is the row limit and count the
        // row offset: page 20 with count 40 returns rows 41 to 60.
        List<DepartmentsMumber> membersByDepartment = new ArrayList<>();
        try {
            // Only logs the keyword's pinyin; the query below matches the keyword exactly as
            // typed.
            L.i("DatabaseAccessor","nameChTopinyin:"+ PinyinUtils.getPinYin(keyworks));
            // every "?" below is bound to the keyword
            String sql = "SELECT*FROM (SELECT DISTINCT " +
                    "id,memberId,name,namePinyin,phone,type,avatar,email,number,version,clientType,departmentId,callUri,namePinyinFl,cCode,position,hide,callNum,expirationTime" +
                    " FROM " +
                    "(SELECT*FROM (SELECT*FROM contactnumber WHERE name LIKE ? || '%' ORDER BY name) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE name LIKE '%_' || ? || '_%' ORDER BY name) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE name LIKE '%' || ?  ORDER BY name) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE namePinyinFl==?  ORDER BY namePinyin) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE namePinyinFl LIKE ? || '%'  ORDER BY namePinyinFl) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE namePinyinFl LIKE '%_' || ? || '_%' ORDER BY namePinyinFl) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE namePinyinFl LIKE '%' || ?  ORDER BY namePinyinFl) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE namePinyin LIKE ? || '%'  ORDER BY namePinyin) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE namePinyin LIKE '%_' || ? || '_%'  ORDER BY namePinyin) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE namePinyin LIKE '%' || ?  ORDER BY namePinyin) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE number LIKE ? || '%'  ORDER BY number) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE number LIKE '%_' || ? || '_%'  ORDER BY number) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE number LIKE '%' || ?  ORDER BY number) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE phone LIKE ? || '%'  ORDER BY phone) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE phone LIKE '%_' || ? || '_%'  ORDER BY phone) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE phone LIKE '%' || ?  ORDER BY phone) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE email LIKE ? || '%' ORDER BY email) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE email LIKE '%_' || ? || '_%' ORDER BY email) UNION ALL " +
                    "SELECT*FROM (SELECT*FROM contactnumber WHERE email LIKE '%' || ? ORDER BY email)))" +
                    " WHERE id NOT IN (SELECT id FROM contactrelation where type == 0) LIMIT "+page+ " offset "+ count;
            // Holds 19 copies of the same keyword, one per ? in the statement. If a clause is
            // added or removed, the array size must change with it.
            String[] sqlArgs = new String[19];
            Arrays.fill(sqlArgs, keyworks);

            GenericRawResults<ContactNumber> rawResults = getDbHelper().getContactNumbersDao().queryRaw(sql, new RawRowMapper<ContactNumber>() {
                @Override
                public ContactNumber mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    ContactNumber contactNumber = new ContactNumber();
                    // Index 0 is the row id and is skipped; indexes 1 to 18 follow the DISTINCT
                    // column list.
                    contactNumber.setMemberId(resultColumns[1]);
                    contactNumber.setName(resultColumns[2]);
                    contactNumber.setNamePinyin(resultColumns[3]);
                    contactNumber.setPhone(resultColumns[4]);
                    contactNumber.setType(Integer.parseInt(resultColumns[5]));
                    contactNumber.setAvatar(resultColumns[6]);
                    contactNumber.setEmail(resultColumns[7]);
                    contactNumber.setNumber(resultColumns[8]);
                    contactNumber.setVersion(Integer.parseInt(resultColumns[9]));
                    contactNumber.setClientType(Integer.parseInt(resultColumns[10]));
                    contactNumber.setDepartmentId(Integer.parseInt(resultColumns[11]));
                    contactNumber.setCallUri(resultColumns[12]);
                    contactNumber.setNamePinyinFl(resultColumns[13]);
                    contactNumber.setcCode(resultColumns[14]);
                    contactNumber.setPosition(resultColumns[15]);
                    contactNumber.setHide(resultColumns[16]);
                    contactNumber.setCallNum(resultColumns[17]);
                    contactNumber.setExpirationTime(Long.parseLong(resultColumns[18]));
                    return contactNumber;
                }
            }, sqlArgs);
            for (ContactNumber number : rawResults) {
                DepartmentsMumber temp = new DepartmentsMumber();
                temp.setName(number.getName());
                temp.setId(number.getMemberId());
                temp.setEmail(number.getEmail());
                temp.setAvatar(number.getAvatar());
                temp.setNamePinyinFl(number.getNamePinyinFl());
                // Falls back to the first-letter pinyin when the full pinyin is empty.
                temp.setNamePinyin(TextUtils.isEmpty(number.getNamePinyin()) ? number.getNamePinyinFl() : number.getNamePinyin());
                temp.setPhone(number.getPhone());
                temp.setNumber(number.getNumber());
                temp.setType(number.getType());
                temp.setVersion(number.getVersion());
                temp.setClientType(number.getClientType());
                temp.setDepartmentId(number.getDepartmentId());
                temp.setCallUri(number.getCallUri());
                temp.setcCode(number.getcCode());
                temp.setPosition(number.getPosition());
                temp.setHide(number.getHide());
                temp.setCallNum(number.getCallNum());
                temp.setExpirationTime(number.getExpirationTime());
                String departmentName = "";
                StringBuilder departmentNameBuilder = new StringBuilder();
                // Runs further queries per hit, one for its relations and one per type-1 relation
                // for the department, so the cost grows with the page size.
                List<ContactRelation> contactRelationList = getDbHelper().getContactRalationDao().queryBuilder().where().eq("contactId", number.getMemberId()).query();
                for (ContactRelation orders : contactRelationList) {
                    if (orders.getType() == 1) {
                        List<Department> departments = getDbHelper().getDepartmentsDao().queryBuilder().where().eq("id", orders.getDgid()).query();
                        for (Department department : departments) {
                            departmentNameBuilder.append(department.getName());
                            departmentNameBuilder.append(",");
                        }
                    }
                }
                if (departmentNameBuilder.length() != 0) {
                    // Drops the trailing comma: "Sales,Ops," becomes "Sales,Ops".
                    departmentNameBuilder.deleteCharAt(departmentNameBuilder.length() - 1);
                }
                departmentName = departmentNameBuilder.toString();
                temp.setDepartmentName(departmentName);
                membersByDepartment.add(temp);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return membersByDepartment;
    }

    /**
     * 设置事件视频已被播放
     *
     * @param nemoEventsId 视频事件ID
     */
    public KeyNemoEvent setKeyNemoEventPlayed(final long nemoEventsId) {
        // The event must exist. A missing id leaves the variable null, and the resulting exception
        // is not caught here.
        try {
            KeyNemoEvent keyNemoEvent = getDbHelper().getKeyNemoEventDao().queryForId(nemoEventsId);
            keyNemoEvent.setPlayed(true);
            getDbHelper().getKeyNemoEventDao().update(keyNemoEvent);
            return keyNemoEvent;
        } catch (SQLException e) {
            L.e("sql error", e);
            return null;
        }
    }
    
    /**
     * Uses the single flag row id 1: it is updated when present and created with id 1 otherwise.
     */
    public void setUserLastSyncEnterpriseContactVersion(long version) {
        try {
            LastSyncDataFlag lastSyncDataFlag = getDbHelper().getLastSyncDataFlagDao().queryForId(1l);
            if (lastSyncDataFlag != null) {
                lastSyncDataFlag.setLastSyncEnContactVersion(version);
                getDbHelper().getLastSyncDataFlagDao().update(lastSyncDataFlag);
            } else {
                LastSyncDataFlag temp = new LastSyncDataFlag();
                temp.setId(1L);
                temp.setLastSyncEnContactVersion(version);
                getDbHelper().getLastSyncDataFlagDao().create(temp);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Delegates to the system database. saveLoginResponse calls this before writing the per-user
     * rows.
     */
    public void setUserLoggedIn(final long userId) {
        DBManager.getSysDbHelper().setUserLoggedIn(userId);
    }

    /**
     * Orders the address book as follows: groups that list users or nemos (input order, pinyin
     * prefixed with "*"); then nemos ("*"-prefixed, input order); then users with letter names
     * sorted by name code; then users whose longer name code starts with a non-letter. Users whose
     * pinyin already starts with "*" get "#" in front. All prefixes change the in-memory entities
     * only.
     */
    public List<EnterpriseContact> unionEnterpriseContactCollection(List<EnterpriseContactUser> userCollection, List<EnterpriseContactNemo> enterpriseContactNemoList, List<EnterpriseContactGroup> groupCollection) {
        List<EnterpriseContact> nemoResult = new ArrayList<>();
        List<EnterpriseContact> groupResult = new ArrayList<>();
        for (EnterpriseContactGroup group : groupCollection) {
            if ((group.getUserIds() != null && group.getUserIds().length() != 0)
                    || group.getNemoIds() != null && group.getNemoIds().length() != 0) {
                EnterpriseContact temp = new EnterpriseContact(group);
                // Groups with neither user ids nor nemo ids are dropped from the result.
                temp.getGroup().setDisplayNamePinYin("*" + temp.getGroup().getDisplayNamePinYin());
                groupResult.add(temp);
            }
        }

        for (EnterpriseContactNemo nemo : enterpriseContactNemoList) {
            EnterpriseContact temp = new EnterpriseContact(nemo);
            temp.getNemo().setDisplayNamePinYin("*" + temp.getNemo().getDisplayNamePinYin());
            nemoResult.add(temp);
        }

        for (EnterpriseContactUser user : userCollection) {
            // The "#" keeps a user whose pinyin begins with "*" from matching the prefix given to
            // nemos and groups.
            if (user.getDisplayNamePinYin().startsWith("*")) {
                user.setDisplayNamePinYin("#" + user.getDisplayNamePinYin());
            }
            EnterpriseContact temp = new EnterpriseContact(user);
            // A non-letter first character of the name code adds a further "#" prefix.
            if (!DpUtils.isLetter(temp.getWrappedNameCodeFirstLetter())) {
                temp.getUser().setDisplayNamePinYin("#" + temp.getUser().getDisplayNamePinYin());

            }
            nemoResult.add(temp);
        }

        Collections.sort(nemoResult, new Comparator<EnterpriseContact>() {
            private int sortRank(EnterpriseContact c) {
                if (c.isEnterpriseContactNemo()) {
                    return 0;
                }
                String code = c.getWrappedNameCode();
                // Rank 0 is a nemo. Code "3abc" ranks 2, "abc" ranks 1, and the one-character "3"
                // ranks 1.
                return code != null && code.length() > 1 && !DpUtils.isLetter(c.getWrappedNameCodeFirstLetter()) ? 2 : 1;
            }

            @Override
            public int compare(EnterpriseContact t1, EnterpriseContact t2) {
                int rank1 = sortRank(t1);
                int rank2 = sortRank(t2);
                if (rank1 != rank2) {
                    return rank1 < rank2 ? -1 : 1;
                }
                if (rank1 == 0) {
                    // Nemos compare as equal, so the stable sort keeps their query order, the
                    // pinyin order from queryEnterpriseContact.
                    return 0;
                }
                return DpUtils.nullToDefault(t1.getWrappedNameCode(), "").toLowerCase().compareTo(DpUtils.nullToDefault(t2.getWrappedNameCode(), "").toLowerCase());
            }
        });
        // Groups are put in front after sorting, so they never mix with nemos or users.
        nemoResult.addAll(0, groupResult);
        return nemoResult;
    }

    /**
     * The argument is matched against nemoid, so every album of that device gets the flag.
     */
    public void updateAlbumReadStatus(long albumid, boolean flag) {
        try {
            UpdateBuilder<Album, Long> updateStatement = getDbHelper().getAlbumDao().updateBuilder();
            updateStatement.updateColumnValue("hasRead", flag);
            updateStatement.where().eq("nemoid", albumid);
            updateStatement.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Sets hasRead on every meeting-room file at once.
     */
    public void updateCMRVodReadStatus(boolean read) {
        try {
            UpdateBuilder<VodFile, Long> updateStatement = getDbHelper().getVodFileDao().updateBuilder();
            updateStatement.updateColumnValue("hasRead", read);
            Where<VodFile, Long> where = updateStatement.where();
            where.isNotNull("meetingRoomId");
            updateStatement.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Updates the record by id. It is skipped for a null record or without a helper.
     */
    public void updateCallRecord(final CallRecord callRecords) {
        if (callRecords != null && getDbHelper() != null) {
            try {
                getDbHelper().getCallRecordDao().update(callRecords);
            } catch (Exception e) {
                L.e("sql error when remove callRecord", e);
            }
        }
    }

    /**
     * Sets hasRead to 0 on every call record; there is no where clause.
     */
    public void updateCallRecordHasRead() {
        try {
            UpdateBuilder<CallRecord, Long> updateStatement = getDbHelper().getCallRecordDao().updateBuilder();
            updateStatement.updateColumnValue("hasRead", 0);
            updateStatement.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Updates the picture URL of every record with this remote URL.
     */
    public void updateCallRecordHeader(final String remoteUrl,final String imageurl) {
        try {
            UpdateBuilder<CallRecord, Long> builder = getDbHelper().getCallRecordDao().updateBuilder();
            builder.updateColumnValue("userPictureUrl", imageurl);
            builder.where().eq("remoteUrl", remoteUrl);
            builder.update();
        } catch (Exception e) {
            L.e("sql error when updateCallRecordPwd, roomnumber is " + remoteUrl, e);
        }
    }

    /**
     * Updates the room password column of all records with this dialed number.
     */
    public void updateCallRecordPwd(final String roomNumber,final String roomPwd) {
        try {
            UpdateBuilder<CallRecord, Long> builder = getDbHelper().getCallRecordDao().updateBuilder();
            builder.updateColumnValue("roompwd", roomPwd);
            builder.where().eq("dailNumber", roomNumber);
            builder.update();
        } catch (Exception e) {
            L.e("sql error when updateCallRecordPwd, roomnumber is " + roomNumber, e);
        }
    }
    public void updateCantactMemberToDB(List<ContactNumber> members) {
        if (members!= null) {
            try {
                for (ContactNumber contactNumber:members){
                    if (contactNumber.getClientType()==6){
                        contactNumber.setCallUri(contactNumber.getNumber() + "@H323");
                    }
                    getDbHelper().getContactNumbersDao().update(contactNumber);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Upserts a single contact number as given.
     */
    public void updateContactNumberToDB(final ContactNumber member) {
        try {
            getDbHelper().getContactNumbersDao().createOrUpdate(member);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces relations contact by contact. It first deletes all existing relations of every
     * contact in the list, then upserts the new rows. Because all deletes run before any insert,
     * two new relations for the same contact both survive; deleting per row would wipe the first
     * when the second arrived.
     */
    public void updateContactRelationToDB(List<ContactRelation> contactRelations) {
        if (contactRelations!= null) {

            try {
                for (ContactRelation contactRelation : contactRelations){
                    DeleteBuilder<ContactRelation, Long> builder = getDbHelper().getContactRalationDao().deleteBuilder();
                    Where<ContactRelation, Long> where = builder.where();
                    where.eq("contactId", contactRelation.getContactId());
                    builder.delete();
                    List<ContactRelation> list = getDbHelper().getContactRalationDao().queryBuilder().where().eq("contactId", contactRelation.getContactId()).query();
                }
                // Upserted by relation id, so two entries with the same id leave only the later
                // one.
                for (ContactRelation contactRelation : contactRelations) {
                    getDbHelper().getContactRalationDao().createOrUpdate(contactRelation);
                    List<ContactRelation> list = getDbHelper().getContactRalationDao().queryBuilder().where().eq("contactId", contactRelation.getContactId()).query();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Edits the profile object that getLoginUser returns (the cached one when set), writes it,
     * then drops the cache so the next read reloads. Needs a login user.
     */
    public void updateCurrentUserDisplayName(String displayname) {
        UserProfile userProfile = getLoginUser();
        userProfile.setDisplayName(displayname);
        try {
            getDbHelper().getUserProfileDao().update(userProfile);
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Same pattern as the display-name update, for the profile picture.
     */
    public void updateCurrentUserProfilePicture(String filename) {
        UserProfile userProfile = getLoginUser();
        userProfile.setProfilePicture(filename);
        try {
            getDbHelper().getUserProfileDao().update(userProfile);
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    /**
     * Update-only; departments not yet stored are not created.
     */
    public void updateDepartmentToDB(List<Department> departments) {
        if (departments != null) {
            try {
                for (Department department : departments) {
                    getDbHelper().getDepartmentsDao().update(department);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the given device row by id.
     */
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
        // Finds the circle, then its device-membership rows, and sets privacy on each row whose
        // device id matches. An unknown circle, or one with no device members, returns without
        // changes.
        try {
            NemoCircle nemoCircle = getDbHelper().getNemoCircleDao().queryForId(nemoCircleId);
            if (null == nemoCircle) {
                return;
            }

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
     * Finds the circle built on the device and updates, in that circle, the privacy of the member
     * device circleNemoId.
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
        // Writes the enableAutoRecord column of the config row whose id is the device id. Missing
        // config rows are not created.
        try {
            UpdateBuilder<Config, Long> updateBuilder = getDbHelper().getConfigDao().updateBuilder();
            updateBuilder.updateColumnValue("enableAutoRecord", enableAutoRecord);
            updateBuilder.where().eq("id", nemoid);
            updateBuilder.update();
        } catch (Exception e) {
            L.e("sql error when save user device NetConfig", e);
        }
    }

    /**
     * Sets the favorite flag and id on the event, copies it into the video table through
     * saveVodToFavorite, then updates the event. The copy runs whether isFavority is true or
     * false. An unknown event id ends in the catch.
     */
    public void updateEventFavorities(long favoriteId, long keyevent, boolean isFavority) {
        KeyNemoEvent keyNemoEvent = null;
        try {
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
        // Renames the first file with this favorite id; SQL errors are ignored.
        try {
            QueryBuilder<VodFile, Long> queryBuilder = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = queryBuilder.where();
            where.eq("favoriteId", favoriteId);
            VodFile favorite = queryBuilder.queryForFirst();
            if (favorite != null) {
                favorite.setDisplayName(name);
                getDbHelper().getVodFileDao().update(favorite);
            }
        } catch (SQLException e) {

        }
    }


    /**
     * Update-only for each group row; the list may be null.
     */
    public void updateGroupDepartToDB(List<GroupDepart> departs) {
        try {
            if (departs != null) {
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
        // Also records the login user as operator, so a login user is needed. getKeyNemoEvent
        // already returns null on SQL errors.
        try {
            KeyNemoEvent nemoEvent = getKeyNemoEvent(keyId);
            if (nemoEvent != null) {
                nemoEvent.setDisplayName(displayName);
                nemoEvent.setOpenToCircle(openToCircle);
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
        // Delegates to the helper without a null check, so an open helper is required.
        getDbHelper().setUserLastNotifTime(lastNotifTime);
    }

    /**
     * 存储上次同步数据信息时间
     */
    public void updateLastSyncDataTime(final long lastSyncTime) {
        // Like updateLastNotifTime, this needs an open helper.
        getDbHelper().setUserLastSyncDataTime(lastSyncTime);
    }

    /**
     * Sets hasRead on layer operation row id 1, if that row exists.
     */
    public void updateLayerOperation2HasRead() {
        try {
            LayerOperation layerOperation = getDbHelper().getLayerOperationDao().queryForId(1L);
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


    /**
     * Updates only the userInEnterprise column of login row id 1, then clears the cache so
     * getLoginResponse sees the change.
     */
    public void updateLoginResponseUserinEnterpriseById(boolean isUserInEnterprise) {
        UserDBHelper userDBHelper = getDbHelper();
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
            updateBuilder.where().eq("id", 1L);
            updateBuilder.update();
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Renames the folder row whose folderId equals the bean id.
     */
    public void updateMyFolderData(MyFolderEntity.DataBean.VodFileListBean fileListBean) {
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
    public void updateNemoName(String displayName, long targetId) {
        // Renames the device; SQL errors are ignored.
        try {
            UserDevice device = getDbHelper().getUserDeviceDao().queryForId(targetId);
            if (device!=null) {
                device.setDisplayName(displayName);
                getDbHelper().getUserDeviceDao().update(device);
            }
        } catch (SQLException e) {
        }
    }

    /**
     * getDeviceById logs lookup errors and returns null, which skips the update.
     */
    public void updateNemoAvatar(long nemoId, String dataUri) {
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

    /**
     * Marks every advice of the device as read, so hasUnreadNemoNettoolAdvice then returns false
     * for it.
     */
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

    /**
     * Writes eight columns from the given notification onto the row with its id; all other columns
     * keep their stored values.
     */
    public void updateNotificationWhenFriendReqFinish(Notification notification) {
        try {
            UpdateBuilder<Notification, Long> updateBuilder = getDbHelper().getNotificationDao().updateBuilder();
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

    /**
     * Sets readStatus 1 on every notification. countNewNotification counts 0, so it drops to zero.
     */
    public void updateNotifsToHasRead() {
        try {
            UpdateBuilder<Notification, Long> updateBuilder = getDbHelper().getNotificationDao().updateBuilder();
            updateBuilder.updateColumnValue("readStatus", 1);
            updateBuilder.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Sets the observer-permission column on the config row of the device. getWrappedDevices reads
     * this flag to pick the observer bucket.
     */
    public void updateObserverPermission(long nemoId, boolean hasObserverPermission) {
        try {
            UpdateBuilder<Config, Long> updateBuilder = getDbHelper().getConfigDao().updateBuilder();
            updateBuilder.updateColumnValue("hasObserverPermission", hasObserverPermission);
            updateBuilder.where().eq("id", nemoId);
            updateBuilder.update();
        } catch (Exception e) {
            L.e("sql error when updateObserverPermission, nemoId is " + nemoId, e);
        }
    }

    /**
     * Marks every promotion as read.
     */
    public void updatePromotion2HasRead() {
        try {
            UpdateBuilder<Promotion, Long> updateBuilder = getDbHelper().getPromotionDao().updateBuilder();
            updateBuilder.updateColumnValue("hasRead", Boolean.TRUE);
            updateBuilder.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Sets readStatus 1 on every scheduled meeting.
     */
    public void updateScheduleMeetings2HasRead() {
        try {
            UpdateBuilder<ScheduledMeeting, Long> updateBuilder = getDbHelper().getScheduledMeetingDao().updateBuilder();
            updateBuilder.updateColumnValue("readStatus", 1);
            updateBuilder.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Renames the share row whose shareId equals the bean id.
     */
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

    /**
     * Moves an existing profile to state 4 so that it appears in getContacts; an unknown id does
     * nothing.
     */
    public void updateToFriend(long userId) {
        UserProfile friend = getDbHelper().getUserProfile(userId);
        if (friend != null) {
            friend.setState(4);
            getDbHelper().createOrUpdateUserProfile(friend);
        }
    }

    /**
     * Sets the prompt on the response object, which may be the cached one, writes it, then clears
     * the cache.
     */
    public void updateUserKickedOutPrompt(String prompt) {
        LoginResponse loginResponse = this.getLoginResponse();
        if (null == loginResponse) {
            return;
        }
        loginResponse.setKickedOutPrompt(prompt);
        try {
            getDbHelper().getLoginRespDao().update(loginResponse);
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * @desc 更新nemo circle隐私数据，注意，是更新user，非device
     */
    public void updateUserNemoCirclePrivacy(Long nemoCircleId, Long userId, Boolean privacy) {
        // User-membership counterpart of updateDeviceNemoCirclePrivacy. It sets privacy on each
        // membership row whose user id matches.
        try {
            NemoCircle nemoCircle = getDbHelper().getNemoCircleDao().queryForId(nemoCircleId);
            if (null == nemoCircle) {
                return;
            }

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
     * Finds the circle built on the device and updates the privacy of member user circleUserId in
     * it.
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

    /**
     * Returns quietly without a helper or DAO. The login cache is cleared after any profile
     * update, whether or not the profile is the login user's.
     */
    public void updateUserProfile(UserProfile userProfile) {
        if (getDbHelper() == null) {
            return;
        }
        if (getDbHelper().getUserProfileDao() != null) {
            try {
                getDbHelper().getUserProfileDao().update(userProfile);
                clearCachedUserInfo();
            } catch (SQLException e) {
                L.e("sql error", e);
            }
        }
    }

    /**更新vodfile的DisplayName*/
    public void updateVodDisplayName(long targetId, String newName) {
        // Renames the file with this id; SQL errors are ignored.
        try {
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
        // Copies only the shared flag from the given file onto the first stored file with the same
        // favoriteId.
        try {
            QueryBuilder<VodFile, Long> queryBuilder = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = queryBuilder.where();
            where.eq("favoriteId", vodFile.getFavoriteId());
            VodFile vf = queryBuilder.queryForFirst();
            if (vf != null) {
                vf.setShared(vodFile.isShared());
                getDbHelper().getVodFileDao().update(vf);
            }
        } catch (SQLException e) {

        }
    }

    /**
     * Sets the read flag on the device-bound files of one device; meeting-room files keep theirs.
     */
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

    /**
     * Only vodFavoriteId selects the file; the public id is then written onto it.
     */
    public void updateVodPublicUrl(long vodFavoriteId, long vodFileId, String publicUrlId) {
        try {
            VodFile vodFile = getVodFileByFavoriteId(vodFavoriteId);
            if (vodFile != null) {
                vodFile.setPublicID(publicUrlId);
                getDbHelper().getVodFileDao().update(vodFile);
            }
        } catch (SQLException e) {

        }
    }

    /**
     * Renames the folder row whose folderId equals the bean id.
     */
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
        // Clears the whole key-event table, for every device, before inserting the list. create
        // throws on a duplicate id, which ends the loop and leaves the table partly filled.
        try {
            DeleteBuilder<KeyNemoEvent, Long> deleteBuilder = getDbHelper().getKeyNemoEventDao().deleteBuilder();
            deleteBuilder.delete();
            for (KeyNemoEvent event : elist) {
                getDbHelper().getKeyNemoEventDao().create(event);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Deletes the upload rows that match both the device and the recordid.
     */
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

    /**
     * Single-department update by id.
     */
    public void updateDepartmentToDB(Department department) {
        try {
            getDbHelper().getDepartmentsDao().update(department);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all cloud meeting rooms; the overload that takes an id deletes only one.
     */
    public void deleteCmr() {
        try {
            getDbHelper().getCloudMeetingRoomDao().deleteBuilder().delete();
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * The upload row with this primary key, or null.
     */
    public UploadFile queryUploadFile(long id) {
        try {
            return getDbHelper().getUploadFileDao().queryForId(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    public void updateKeyNemoEvent(KeyNemoEvent keyNemoEvent) {
        if (null == keyNemoEvent) {
            return;
        }
        try {
            getDbHelper().getKeyNemoEventDao().update(keyNemoEvent);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Unread albums of every device, excluding those the login user operated. getDeskTopBadgeCount
     * adds this as its last term.
     */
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

    /**
     * First upload row for this device and recordid, or null.
     */
    public UploadFile queryUploadFile(long nemoId, String callId) {
        try {
            QueryBuilder<UploadFile, Long> builder = getDbHelper().getUploadFileDao().queryBuilder();
            Where<UploadFile, Long> where = builder.where();
            where.eq("nemoId", nemoId)
                    .and()
                    .eq("recordid", callId);
            List<UploadFile> uploadFileList = builder.query();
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
        // Joins on memberId = contactId, unlike the paged overload, which joins on the row id, so
        // a member with several relations appears once per relation. Rows with dgid -1 are left
        // out. Devices come first, then relation order.
        List<DepartmentsMumber> mumberList;
        mumberList = new ArrayList<>();
        mumberList.clear();
        try {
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
                                    ContactNumber number = new ContactNumber();
                                    number.setMemberId(resultColumns[0]);
                                    number.setName(resultColumns[1]);
                                    number.setNamePinyin(resultColumns[2]);
                                    number.setPhone(resultColumns[3]);
                                    number.setType(Integer.parseInt(resultColumns[4]));
                                    number.setAvatar(resultColumns[5]);
                                    number.setEmail(resultColumns[6]);
                                    number.setNumber(resultColumns[7]);
                                    number.setVersion(Integer.parseInt(resultColumns[8]));
                                    number.setClientType(Integer.parseInt(resultColumns[9]));
                                    // Index 10 (orderId) is selected only for ordering and is not
                                    // copied into the row.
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
            e.printStackTrace();
        }
        return mumberList;
    }
}
