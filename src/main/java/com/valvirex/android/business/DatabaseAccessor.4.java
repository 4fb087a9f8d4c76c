package com.valvirex.android.business;
import android.log.L;
import android.utils.DpUtils;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.EnterpriseContact;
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
import com.valvirex.android.db.po.XyVideoFolderData;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.WrappedDevice;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DatabaseAccessor {

    private UserDBHelper dbHelper;
    private NewsDBHelper mNewsDBHelper;

    /**
     * The user config is read as the single row with id 1. The result is null when that row is
     * absent or the query fails.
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

    public UserDBHelper getUserDbHelper(long uid) {
        return this.dbHelper;
    }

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
     * The result is null when no profile exists for the uid or the lookup fails.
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
     * The first file with this favorite id is returned, or null when none matches or the query
     * fails.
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
     * Files come newest first by startTime. The result is null when the query fails.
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
     * The list is built in a fixed order: cloud meeting rooms first, then devices owned by the
     * login user, then devices with observer permission, then the rest. Within each group, the
     * order from getDevicesForDeviceList is kept.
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

        List<NemoCircle> nemoCircles = queryNemoCircle();
        List<UserDevice> devices = getDevicesForDeviceList();
        if (devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                UserDevice device = devices.get(i);
                WrappedDevice wrappedDevice = new WrappedDevice();
                wrappedDevice.setUserDevice(device);

                wrappedDevice.setHaveNettooleAdvice(hasUnreadNemoNettoolAdvice(device.getId()));
                wrappedDevice.setPrivacy(isManagerOrPrivacyMember(device.getId(), nemoCircles));
                // A device counts as owned only when a login user exists and its user profile id
                // equals that user's id.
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
     * The result is null when there is no helper or folder DAO. It is an empty list when there are
     * no rows or the query fails. The stored folderId becomes the bean's id.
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
     * This is true when either contact numbers or departments exist. Departments are counted only
     * when there are no contact numbers. A query error gives false.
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
     * Counts unread advice for this nemo whose expireTime is at or before the current time. A
     * query error reads as no advice.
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
     * This replaces the user database helper held by this instance with the one DBManager gives
     * for the uid.
     */
    public void initDbHelper(long uid) {
        this.dbHelper = DBManager.getDBHelper(uid);
    }

    public void initNewsDBHelper(long uid) {
        this.mNewsDBHelper = DBManager.getNewsDBHelper(uid);
    }

    /**
     * The result is true only when there is exactly one nemo circle and the login user either
     * manages it or is a member with privacy set. A null privacy counts as false, and zero or
     * several circles always give false. A login user must be present.
     */
    public boolean isAdminOrIsPrivacyOnlyOneNemo() {
        long count = countNemoCircle();
        if (count == 1) {
            List<NemoCircle> nemoCircles = queryNemoCircle();
            NemoCircle nemoCircle = nemoCircles.get(0);
            if (nemoCircle.getManager().getId() == getLoginUser().getId()) {
                return true;
            }
            List<UserNemoCircle> users = nemoCircle.getUsers();
            for (UserNemoCircle userNemoCircle : users) {
                if (userNemoCircle.getUser() != null && userNemoCircle.getUser().getId() == getLoginUser().getId()) {
                    return null == userNemoCircle.getPrivacy() ? false : userNemoCircle.getPrivacy();
                }
            }
        }
        return false;

    }

    /**
     * The result is false when the helper or the cloud meeting room DAO is missing, when no room
     * has this meeting number, or when the query fails.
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
     * A login user must be present, because its id is read before the query. The result is false
     * when the device row is missing or the query fails.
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
     * Only the first album matching the record id is returned, or null when none matches.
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
     * Items come in ascending timestamp order. The result is null when the query fails.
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
     * Albums for the nemo come newest first. The result is null when the query fails.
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

    public List<DbAvailableCMR> queryAvailableCMRByKey(String key) {
        try {
            if (getDbHelper() != null) {
                // The key is wrapped for a substring match, so an empty key becomes "%%" and
                // matches every row whose column is not null. A % or _ inside the key also acts as
                // a wildcard. A row matches when the meeting number, display name or department
                // name contains the key.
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
        // The result is an immutable empty list when there is no helper or the query fails.
        return Collections.emptyList();
    }

    /**
     * Only files with a meeting room id are returned, newest first by startTime.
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
        // The result differs by case. It is null when the helper or its call record DAO is
        // missing. It is a new empty list when the query fails. Otherwise the records come oldest
        // first by startTime.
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


    public CallRecord queryCallRecordByNumber(String number) {
        try {
            if (getDbHelper() != null && getDbHelper().getCallRecordDao() != null) {
                // The first record whose dialled number equals the argument is returned. The
                // result is null when the helper or DAO is missing, nothing matches, or the query
                // fails.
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
        // Only the helper is checked for null here, not the call record DAO. The first match is
        // returned, or null when there is none.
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

    public List<Department> queryContactDepartment() {
        List<Department> departments = null;
        try {
            departments = getDbHelper().getDepartmentsDao().queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return departments;
    }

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
     * Returns an empty AllDepartments when there is no helper, and a partly filled one when a
     * query fails partway.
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
                // When isganzu is false, this keeps departments whose level and parent id both
                // match, in orderId order. The version is taken from the last matching department.
                // When it is true, this builds the group list instead.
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
                        // Visible groups are always listed. A hidden group is listed only when the
                        // login user has a contact relation whose dgid equals the group id.
                        if (groupsBean.isVisible()) {
                            groupBeans.add(groupsBean);
                        } else {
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
     * Users, nemos and groups are each read in pinyin order before being merged. An empty list is
     * returned if any of the three queries fails.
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
     * Returns the members of the group matching both the enterprise id and the group id. The
     * group's member ids are stored as comma-separated strings. The list is empty when no group
     * matches or a query fails.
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
                // An empty id string is skipped because "".split(",") yields one empty element,
                // which would put a blank id into the IN clause. A value such as "12,34" becomes
                // the ids "12" and "34".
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
                            // Nemo contacts get a "*" in front of their pinyin, so the returned
                            // contacts carry "*name" rather than the stored value.
                            contact.getNemo().setDisplayNamePinYin("*" + contact.getNemo().getDisplayNamePinYin());
                            result.add(contact);
                        }
                    }
                }
                //H323
                String h323Ids = group.getH323Ids();
                // H.323 ids are looked up in the same nemo contact table as the nemo ids. They are
                // prefixed the same way and appended after the nemo contacts.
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
                            // Users whose name code does not start with a letter get "#" in front
                            // of their pinyin.
                            if(!DpUtils.isLetter(contact.getWrappedNameCodeFirstLetter())){
                                contact.getUser().setDisplayNamePinYin("#" + contact.getUser().getDisplayNamePinYin());
                            }
                            userContactList.add(contact);
                        }
                    }
                }
                // The result holds nemo contacts first, then H.323 contacts, then users. Only the
                // users are re-sorted here; the first two groups keep the pinyin order from their
                // queries.
                if(userContactList.size() > 0){
                    // names not starting with a letter go last, the rest ordered by name code
                    Collections.sort(userContactList, new Comparator<EnterpriseContact>() {
                        @Override
                        public int compare(EnterpriseContact _1, EnterpriseContact _2) {
                            // Name codes of length 1 or less are never pushed to the end by the
                            // first two branches. A null name code compares as an empty string,
                            // and the comparison ignores case.
                            if (_1.getWrappedNameCode() != null && (_1.getWrappedNameCode().length()>1 &&!DpUtils.isLetter(_1.getWrappedNameCodeFirstLetter()))) {
                                return 1;
                            } else if (_2.getWrappedNameCode() != null && (_2.getWrappedNameCode().length()>1&&!DpUtils.isLetter(_2.getWrappedNameCodeFirstLetter()))) {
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
     * The result is an empty immutable list when the query fails.
     */
    public List<Enterprise> queryEnterprises() {
        try {
            return getDbHelper().getEnterpriseDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

}
