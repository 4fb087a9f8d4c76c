package com.valvirex.android.business;

import android.log.L;
import android.text.TextUtils;

import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.db.SystemTable;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.helper.NewsDBHelper;
import com.valvirex.android.db.helper.UserDBHelper;
import com.valvirex.android.db.po.ContactNumber;
import com.valvirex.android.db.po.ContactRelation;
import com.valvirex.android.db.po.Department;
import com.valvirex.android.db.po.GroupDepart;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.utils.AesUtils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.jalrovik.net.manager.UrlManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * <p>
 * DatabaseAccessor
 * </p>
 * <p> 用于向其他模块提供数据库操作接口 </p>
 */
public class DatabaseAccessor {

    private static final int HTTP_CODE_SUCCESS = 200;
    private static final int MAX_NEMO_KEY_EVENTS = 10;

    private UserDBHelper dbHelper;
    private NewsDBHelper mNewsDBHelper;
    private LoginResponse userinfo;

    private static final String TAG = "DatabaseAccessor";

    /**
     * When no helper is held, checkNeedLogin runs first and may set up the helpers for the active
     * user. The result is null whenever login is still needed, so callers that use it must check
     * for null first, as the clean methods do.
     */
    private UserDBHelper getDbHelper() {
        if (dbHelper == null) {
            boolean needLogin = checkNeedLogin();
            return needLogin ? null : dbHelper; // avoid NPE!
        }
        return dbHelper;
    }




    /**
     * A null list is ignored. One SQLException stops the loop, and items already written stay in
     * the table.
     */
    public void addContactMemberToDB(List<ContactNumber> numbers) {
        if (numbers != null) {
            try {
                for (int index = 0; index < numbers.size(); index++) {

                    ContactNumber number = numbers.get(index);
                    // Client type 6 gets a call URI built from its number, e.g. "1234" becomes
                    // "1234@H323".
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
     * A null list is ignored. One SQLException stops the remaining writes.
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
     * A null list is ignored. One SQLException stops the remaining writes.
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
     * A null list is ignored. One SQLException stops the remaining writes.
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
     * Synchronized so that concurrent callers don't set up the user and news helpers twice.
     * Returns true when there is no active user, or when there is one but no stored login
     * response. In the second case the helpers have already been set up for that user.
     */
    public synchronized boolean checkNeedLogin() {
        L.i(">>DatabaseAccessor checkNeedLogin" + Thread.currentThread().getId() + ":" + Thread.currentThread());
        boolean result = true;
        SystemTable info = DBManager.getSysDbHelper().getActiveUser();
        L.i("DatabaseAccessor checkNeedLogin info:" + info);
        if (info != null) {
            initDbHelper(info.getUserId());
            initNewsDBHelper(info.getUserId());
            LoginResponse response = getLoginResponse();
            if (response == null) {
                L.d("DatabaseAccessor NetLoginResponse null");
                return true;
            } else {
                UrlManager.resetDefaults();
            }
        }
        // Reaching this line with a non-null info means a login response was found, so the result
        // is false.
        result = info != null ? false : true;

        return result;
    }

    public void cleaXyVideoFolderTable() {
        if (getDbHelper() != null) {
            getDbHelper().cleaXyVideoFolderTable();
        }
    }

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

    public void clearCMRVodsByCMRId(String cmrId) {
        try {
            DeleteBuilder<VodFile, Long> deleteBuilder = getDbHelper().getVodFileDao().deleteBuilder();
            // Removes every VOD tied to this meeting room id.
            deleteBuilder.where().eq("meetingRoomId", cmrId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Only drops the in-memory field; nothing in the database changes.
     */
    public void clearCachedUserInfo(){
        userinfo = null;
    }

    /**
     * Counts only devices that have been seen and have type 2. Returns 0 on a SQL error.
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
     * Rows with readStatus 0 count as new.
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
     * Only VODs with a meeting room id count here, which is the complement of countUnreadVodFile's
     * isNull filter.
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


    public long countOfCallRecord() {
        try {
            // Returns 0 when no helper or DAO is available, e.g. before login.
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
     * Items whose operator is the logged-in user are not counted as unread.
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
     * Only VODs of this device that are not tied to a meeting room are counted.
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
     * An existing row with the same id is left unchanged.
     */
    public void createIfNotExistsKeyEvent(KeyNemoEvent keyEvent) {
        try {
            getDbHelper().getKeyNemoEventDao().createIfNotExists(keyEvent);
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
    }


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
        // Nothing is saved unless both album and items are non-null, so a null item list also
        // skips the album.
        if (albumItems != null && album != null) {
            if (cleanSpecNemoData) {
                // The local read flag is read before the album is deleted, so it survives the
                // re-save.
                Album localAlbum = queryAlbumByRecordId(album.getRecordid());
                if (localAlbum != null) {
                    // 重新赋值是否有读
                    album.setHasRead(localAlbum.isHasRead());
                }
                deleteAlbum(album.getRecordid());
            }

            createOrUpdateAlbum(album);
            createOrUpdateAlbumItems(albumItems);
        }
    }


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


    public void createOrUpdateAlbumItems(final List<AlbumItem> albumItems) {
        if (albumItems != null) {
            try {
                // All item writes go through one batch call. An exception from any item ends the
                // loop and is only logged.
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


    public void createOrUpdateCallRecord(final CallRecord callRecord) {
        if (callRecord != null && getDbHelper() != null) {
            try {
                // Expired call records are purged before every save.
                deleteExpiredCallRecord();

                // only one record is kept for these numbers
                if("288288".equals(callRecord.getDailNumber()) || "188188".equals(callRecord.getDailNumber())){
                    // Every stored row with the same number is deleted before the new record is
                    // written.
                    List<CallRecord> localRecords = getDbHelper().getCallRecordDao().queryBuilder().where().eq("dailNumber", callRecord.getDailNumber()).query();
                    if(localRecords != null && localRecords.size() > 0){
                        getDbHelper().getCallRecordDao().delete(localRecords);
                    }
                }

                getDbHelper().getCallRecordDao().createOrUpdate(callRecord);
                L.i("DatabaseAccessor:createOrUpdateCallRecord" + callRecord.toString());

            }
            catch (Exception e) {
                L.e("sql error when save callRecord", e);
            }
        }
    }


    public void createOrUpdateCmr(CloudMeetingRoom cmr) {
        try {
            // cmr must be non-null. toString runs before the save, and only SQLException is caught
            // here.
            L.i("createOrUpdateCmr:" + cmr.toString());
            getDbHelper().getCloudMeetingRoomDao().createOrUpdate(cmr);
        }
        catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }


    public void createOrUpdateContact(UserProfile contact) {
        try {
            getDbHelper().getUserProfileDao().createOrUpdate(contact);
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    public void createOrUpdateDevice(UserDevice device) {
        try {
            getDbHelper().getUserDeviceDao().createOrUpdate(device);
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    public void createOrUpdateDeviceNemoCircle(DeviceNemoCircle deviceNemoCircle) {
        try {
            getDbHelper().getDeviceNemoCircle().createOrUpdate(deviceNemoCircle);
        }
        catch (SQLException e) {
            L.e("sql error", e);
        }
    }


    public void createOrUpdateLayerOperation(LayerOperation layerOperation) {
        try {
            getDbHelper().getLayerOperationDao().createOrUpdate(layerOperation);
        }
        catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Returns null, not an empty list, on a SQL error. Only seen devices of type 2 are returned.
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


    private void insertContactDatas(ArrayList<DepartmentsMumber> depart_number_list) {
        SQLiteDatabase database = null;
        try {
            // The database is SQLCipher-encrypted, so it has to be opened with the key decoded
            // from the DBManager constants. If this throws, database stays null and finally skips
            // endTransaction.
            database = getDbHelper().getWritableDatabase(AesUtils.deCode(DBManager.DB_ENCRYPTEDPWD, DBManager.DB_KEY));
            // "insert or ignore" leaves a row whose key already exists unchanged. Unlike the
            // createOrUpdate paths, a changed contact is never updated here.
            SQLiteStatement contactNumberStatement =
                    database.compileStatement(
                            "insert or ignore into contactnumber(memberId,id,name,namePinyin,phone,type,avatar,email,number,version,clientType,departmentId,isDevice,callUri,namePinyinFl,cCode,position,hide,callNum,expirationTime) "
                                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            SQLiteStatement contactRelationStatement =
                    database.compileStatement("insert or ignore into contactrelation(id,dgid,type,contactId,orderId) values(?,?,?,?,?)");
            // All rows are committed together. setTransactionSuccessful is reached only when every
            // insert succeeded. Otherwise endTransaction in finally rolls back the whole batch,
            // and the exception is only printed.
            database.beginTransaction();
            for (DepartmentsMumber dep : depart_number_list) {
                int isDevice = 0;
                // Any non-zero clientType marks the member as a device.
                if (dep.getClientType() != 0) {

                    isDevice = 1;
                }

                // Every text column is bound as "" instead of null. As a result, pinyinName is
                // never null below.
                String enName = TextUtils.isEmpty(dep.getName()) ? "" : dep.getName();
                String pinyinName = TextUtils.isEmpty(dep.getNamePinyin()) ? "" : dep.getNamePinyin();
                String phone = TextUtils.isEmpty(dep.getPhone()) ? "" : dep.getPhone();
                String avatar = TextUtils.isEmpty(dep.getAvatar()) ? "" : dep.getAvatar();
                String email = TextUtils.isEmpty(dep.getEmail()) ? "" : dep.getEmail();
                String callNumber = TextUtils.isEmpty(dep.getNumber()) ? "" : dep.getNumber();
                String callUri = TextUtils.isEmpty(dep.getCallUri()) ? "" : dep.getCallUri();
                // The part after the first ';' becomes namePinyinFl, e.g. "zhang san;zs" gives
                // "zs". A value with no ';' gives "".
                String[] ndId = null == pinyinName ? null : pinyinName.split(";");
                String cmrPinyinLowerCase = "";
                if (ndId != null) {
                    if (ndId.length > 1) {
                        cmrPinyinLowerCase = ndId[1];
                    }
                }

                String memberId = dep.getId() + "";
                // The row key is the three values joined as text, e.g. id "12", department 3,
                // clientType 0 gives "1230".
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

                // getId() is a String, so this concatenates the same way as the row key above and
                // gives the same string.
                String relationId = dep.getId() + dep.getDepartmentId() + dep.getClientType();
                String dgid = dep.getDepartmentId() + "";
                contactRelationStatement.bindString(1, relationId);
                contactRelationStatement.bindString(2, dgid);
                // Relations written here always have type 1.
                contactRelationStatement.bindLong(3, 1);
                contactRelationStatement.bindString(4, dep.getId());
                contactRelationStatement.bindLong(5, dep.getOrder());
                contactRelationStatement.executeInsert();
            }
            database.setTransactionSuccessful();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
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
     * Returns true when the logged-in user is the manager of the circle for nemoId. Otherwise it
     * returns the privacy flag of the first matching user entry whose flag is non-null. Returns
     * false when no user is logged in or nothing matches. nemoCircles must not be null.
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


    private List<UnitedMessage> unionNotificationAndScheduledMeetingCollectionsWithSort(List<Notification> notifications,
                                                                                        List<ScheduledMeeting> scheduledMeetings) {
        List<UnitedMessage> unionResult = new ArrayList<>();
        for (Notification n : notifications) {
            unionResult.add(new UnitedMessage(n));
        }

        for (ScheduledMeeting s : scheduledMeetings) {
            unionResult.add(new UnitedMessage(s));
        }

        // Newest first. Collections.sort is stable, so on equal timestamps notifications stay
        // ahead of scheduled meetings, e.g. timestamps 5, 9 come out as 9, 5.
        Collections.sort(unionResult, new Comparator<UnitedMessage>() {
            // sort by timestamp descending order
            @Override
            public int compare(UnitedMessage lhs, UnitedMessage rhs) {
                return lhs.getSortTimestamp() > rhs.getSortTimestamp() ? -1 : (lhs.getSortTimestamp() == rhs.getSortTimestamp() ? 0 : 1);
            }
        });

        return unionResult;
    }
}
