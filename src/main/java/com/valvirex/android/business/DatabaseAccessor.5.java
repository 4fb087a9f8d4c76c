package com.valvirex.android.business;

import android.annotation.SuppressLint;
import android.log.L;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.po.ContactNumber;
import com.valvirex.android.db.po.Enterprise;
import com.valvirex.android.db.po.EnterpriseContactGroup;
import com.valvirex.android.db.po.EnterpriseContactNemo;
import com.valvirex.android.db.po.EnterpriseContactUser;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumRestData;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes app data through the ORMLite DAOs of the current database helper. Most methods
 * log SQL errors and return null, an empty value or nothing, so callers must handle those results
 * instead of exceptions.
 */
public class DatabaseAccessor {

    /**
     * Looks up the group by its "confumber" column and returns the display name of the first
     * match. The result is an empty string, never null, when nothing matches or the query fails.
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
     * VOD files with device 0 and no meeting room, newest first. Returns null on an SQL error,
     * which is different from an empty list.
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
     * Newest VOD file that has a meeting room, or null when there is none or the query fails.
     */
    public VodFile queryLatestCMRVod() {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = qb.where();
            where.isNotNull("meetingRoomId");
            qb.orderBy("startTime", false).limit(1);
            return qb.queryForFirst();
        } catch (SQLException e) {
            L.e("queryLatestHomelessVod sql error", e);
        }
        return null;
    }

    /**
     * Same filter as queryHomelessVod, limited to the newest row.
     */
    public VodFile queryLatestHomelessVod() {
        try {
            QueryBuilder<VodFile, Long> qb = getDbHelper().getVodFileDao().queryBuilder();
            Where<VodFile, Long> where = qb.where();
            where.eq("device", 0).and().isNull("meetingRoomId");
            qb.orderBy("startTime", false).limit(1);
            return qb.queryForFirst();
        } catch (SQLException e) {
            L.e("queryLatestHomelessVod sql error", e);
        }
        return null;
    }

    /**
     * The layer operation is stored as a single row with id 1. A missing helper or DAO gives null
     * instead of an exception.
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
     * Members of one department, one page at a time. pageSize and pageIndex are pasted into the
     * SQL as quoted LIMIT and OFFSET values, so pageIndex is a row count to skip, not a page
     * number: pageSize 20 with pageIndex 40 returns rows 41 to 60.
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

            GenericRawResults<ContactNumber> rawResults =
                    getDbHelper().getContactNumbersDao().queryRaw(sqlString, new RawRowMapper<ContactNumber>() {
                        @Override
                        public ContactNumber mapRow(String[] strings, String[] strings1) throws SQLException {
                            ContactNumber contactNumber = new ContactNumber();
                            contactNumber.setMemberId(strings1[0]);
                            contactNumber.setName(strings1[1]);
                            contactNumber.setNamePinyin(strings1[2]);
                            contactNumber.setPhone(strings1[3]);
                            // type, version, clientType and expirationTime are parsed as numbers.
                            // A NULL or non-numeric value throws NumberFormatException, which the
                            // SQLException handler below does not catch.
                            contactNumber.setType(Integer.parseInt(strings1[4]));
                            contactNumber.setAvatar(strings1[5]);
                            contactNumber.setEmail(strings1[6]);
                            contactNumber.setNumber(strings1[7]);
                            contactNumber.setVersion(Integer.parseInt(strings1[8]));
                            contactNumber.setClientType(Integer.parseInt(strings1[9]));
                            contactNumber.setCallUri(strings1[11]);
                            contactNumber.setcCode(strings1[12]);
                            contactNumber.setPosition(strings1[13]);
                            contactNumber.setHide(strings1[14]);
                            contactNumber.setCallNum(strings1[15]);
                            contactNumber.setExpirationTime(Long.parseLong(strings1[16]));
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
                // The list holds the same object, so setting expirationTime after add still
                // reaches the listed entry.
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
                        public ContactNumber mapRow(String[] strings, String[] strings1) throws SQLException {
                            ContactNumber contactNumber = new ContactNumber();
                            contactNumber.setMemberId(strings1[0]);
                            contactNumber.setName(strings1[1]);
                            contactNumber.setNamePinyin(strings1[2]);
                            contactNumber.setPhone(strings1[3]);
                            contactNumber.setType(Integer.parseInt(strings1[4]));
                            contactNumber.setAvatar(strings1[5]);
                            contactNumber.setEmail(strings1[6]);
                            contactNumber.setNumber(strings1[7]);
                            contactNumber.setVersion(Integer.parseInt(strings1[8]));
                            contactNumber.setClientType(Integer.parseInt(strings1[9]));
                            contactNumber.setCallUri(strings1[10]);
                            contactNumber.setcCode(strings1[12]);
                            contactNumber.setPosition(strings1[13]);
                            contactNumber.setHide(strings1[14]);
                            contactNumber.setCallNum(strings1[15]);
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
     * Returns every distinct contact row for this memberId that has a callUri, with no paging. The
     * result is empty when nothing matches or the query fails.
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
                        public ContactNumber mapRow(String[] strings, String[] strings1) throws SQLException {
                            ContactNumber contactNumber = new ContactNumber();
                            contactNumber.setMemberId(strings1[0]);
                            contactNumber.setName(strings1[1]);
                            contactNumber.setNamePinyin(strings1[2]);
                            contactNumber.setPhone(strings1[3]);
                            contactNumber.setType(Integer.parseInt(strings1[4]));
                            contactNumber.setAvatar(strings1[5]);
                            contactNumber.setEmail(strings1[6]);
                            contactNumber.setNumber(strings1[7]);
                            contactNumber.setVersion(Integer.parseInt(strings1[8]));
                            contactNumber.setClientType(Integer.parseInt(strings1[9]));
                            contactNumber.setCallUri(strings1[10]);
                            contactNumber.setcCode(strings1[12]);
                            contactNumber.setPosition(strings1[13]);
                            contactNumber.setHide(strings1[14]);
                            contactNumber.setCallNum(strings1[15]);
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

    @SuppressLint("UseSparseArrays")
    public Map<Long, String> queryNemoAvatarsByNemoId() {
        Map<Long, String> avatars = new HashMap<Long, String>();
        try {
            QueryBuilder<UserDevice, Long> queryBuilder = getDbHelper().getUserDeviceDao().queryBuilder();
            // Rows with an empty avatar are skipped. A NULL avatar is also skipped, because NOT
            // (NULL = '') is not true in SQL.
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
     * Keys by nemoNumber, so when two devices share a number the later row replaces the earlier
     * one. Devices with an empty number or empty avatar are left out.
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
     * Returns null when the helper or its DAO is missing. After an SQL error the empty list
     * created below comes back instead.
     */
    public List<NemoCircle> queryNemoCircle() {
        if (getDbHelper() == null || getDbHelper().getNemoCircleDao() == null) {
            return null;
        }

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
     * Returns null, not an empty list, when the query fails; removeDevice checks for this.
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

    public List<NemoCircle> queryNemoCircleByManagerId(long id) {
        try {
            return getDbHelper().getNemoCircleDao().queryBuilder().where().eq("manager_id", id).query();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
        return null;
    }

    /**
     * The id is matched with a builder query, not queryForId, so the String value is compared
     * against the id column directly.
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
     * Unread VOD files that belong to a meeting room, newest first. Returns null on an SQL error.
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
     * The fileType argument is matched against the "status" column. Oldest id comes first, and the
     * result is null on error.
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
     * All uploads of one nemo, newest id first. Returns null on error.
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
     * Only VOD files of this device without a meeting room, newest first.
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
     * Reads from the system database helper, not from getDbHelper(), using the single row with id
     * 1.
     */
    public WelcomeOperation queryWelcomeOperation() {
        try {
            return DBManager.getSysDbHelper().getWelcomeOperationDao().queryForId(1L);
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return null;
    }

    public void releaseNewsDB() {
        DBManager.releaseNewsDB();
    }

    /**
     * Clears the favorite flag on one key event. An unknown id does nothing, and any exception is
     * only logged.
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
     * Removes a device and the rows that hang off it. Circle data is cleared first, while the
     * circles can still be found by nemo_id, and only then is the device row deleted. Any SQL
     * error in that first block returns early and leaves the link and event rows alone.
     */
    public void removeDevice(long deviceId) {
        try {
            UserDevice device = getDbHelper().getUserDeviceDao().queryForId(deviceId);
            if (device == null) {
                return;
            }

            // A null here means the circle lookup failed; the device is still deleted without
            // touching circles.
            List<NemoCircle> nemoCircles = queryNemoCircleByDeviceId(deviceId);
            if (nemoCircles != null) {
                for (NemoCircle nemoCircle : nemoCircles) {
                    deleteNemoCircleData(nemoCircle.getId(), true);
                }
            }

            getDbHelper().getUserDeviceDao().delete(device);
        } catch (SQLException e) {
            L.e("sql error", e);
            return;
        }
        // Each later cleanup runs in its own try, so a failure in one does not stop the next.
        // Failures while removing the device circle links are not logged.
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
     * Deletes only the device row; circles, circle links and key events for it are kept.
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
     * Children are deleted before the enterprise row itself. Each delete is a separate statement,
     * so an exception stops the rest while rows already deleted stay deleted.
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

    public void removeKeyNemoEvent(long id) {
        try {
            getDbHelper().getKeyNemoEventDao().deleteById(id);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    /**
     * Replaces the stored albums of a nemo with the list from the API. A null or empty albums list
     * changes nothing, so local albums are not pruned in that case. albumRestData is only read
     * when albums is non-empty, and then it must not be null.
     */
    public void saveAlbumsFromApi(long nemoId, List<Album> albums, List<AlbumRestData> albumRestData) {

        if (albums != null && albums.size() != 0) {
            // Local copies are read before anything is deleted, so each album can keep its read
            // flag and stale ones can be found afterwards.
            List<Album> unReadAlbum = queryAlbums(nemoId);

            for (Album album : albums) {
                if (unReadAlbum != null && unReadAlbum.size() > 0) {
                    Iterator<Album> iterator = unReadAlbum.iterator();
                    while (iterator.hasNext()) {
                        Album myAlbum = iterator.next();
                        // Record ids of local albums must be non-null, as equals is called on
                        // them.
                        if (myAlbum.getRecordid().equals(album.getRecordid())) {
                            album.setHasRead(myAlbum.isHasRead());
                            break;
                        }
                    }

                }
                // Each album is deleted by record id and then written again, so a stored copy
                // never survives alongside the new one.
                deleteAlbum(album.getRecordid());
                createOrUpdateAlbum(album);
            }

            for (AlbumRestData restData : albumRestData) {
                createOrUpdateAlbumItems(restData.getItems());

            }
            // Local albums whose record id is missing from the new list are deleted. This is a
            // nested scan costing local count times API count comparisons.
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

}
