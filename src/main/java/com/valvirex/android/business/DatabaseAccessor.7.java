package com.valvirex.android.business;
import android.log.L;
import android.text.TextUtils;
import android.utils.DpUtils;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.EnterpriseContact;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.po.ContactNumber;
import com.valvirex.android.db.po.ContactRelation;
import com.valvirex.android.db.po.Department;
import com.valvirex.android.db.po.EnterpriseContactGroup;
import com.valvirex.android.db.po.EnterpriseContactNemo;
import com.valvirex.android.db.po.EnterpriseContactUser;
import com.valvirex.android.db.po.XyVideoFolderData;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LastSyncDataFlag;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.utils.Cn2Spell;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class DatabaseAccessor {

    /**
     * 批量保存用户NEMO设备
     */
    public void saveSyncDeviceListResponse(final List<UserDevice> userDevices) {
        L.i(">>saveSyncDeviceListResponse:" + userDevices);
        if (userDevices != null) {
            try {
                // All deletes and writes go through callBatchTasks. An exception thrown from
                // call() ends up in the catch below and is only logged. A null list does nothing.
                getDbHelper().getUserDeviceDao().callBatchTasks(new Callable<Boolean>() {

                    /**
                     * 保留当前登录NEMO，保存之前删除所有设备
                     */
                    private void deleteAllDevicesExceptThis() {
                        // Only rows flagged seenDevice are deleted. When a user profile is loaded,
                        // the row with the login device's id is kept as well.
                        DeleteBuilder<UserDevice, Long> userDeviceDeleteBuilder = getDbHelper().getUserDeviceDao().deleteBuilder();
                        Where<UserDevice, Long> where = userDeviceDeleteBuilder.where();
                        try {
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
                        // The old seen devices are deleted first, so a device missing from the new
                        // list does not stay in the table.
                        deleteAllDevicesExceptThis();
                        for (UserDevice userDevice : userDevices) {
                            userDevice.setSeenDevice(true);
                            // The config row gets the device's id, so it is keyed the same as its
                            // device.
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

    public void saveTopKeyEvent(KeyNemoEvent keyEvent) {
        try {
            KeyNemoEvent exist = getDbHelper().getKeyNemoEventDao().queryForId(keyEvent.getId());
            // A known id is only updated, so the list is not trimmed.
            if (exist != null) {
                getDbHelper().getKeyNemoEventDao().createOrUpdate(keyEvent);
            } else {
                // When the event is new, the device's list is trimmed before the insert. The limit
                // is the number before the first "/" in autoRecord, so "5/30" gives 5. A value of
                // zero or less falls back to 10. With a limit of 10 and 12 stored events, indexes
                // 9 to 11 are deleted, 9 remain, and the insert brings the count back to 10.
                List<KeyNemoEvent> events = getKeyNemoEvents(keyEvent.getDevice());
                if (events != null) {
                    int lastPositon = Integer.valueOf(getUserDeviceConfigById(keyEvent.getDevice()).getAutoRecord().split("/")[0]);
                    if (lastPositon <= 0) {
                        lastPositon = 10;
                    }
                    if (events.size() >= lastPositon) {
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

    public void saveUserConfigResponse(final UserConfig userConfigResponse) {
        if (userConfigResponse != null) {
            try {
               getDbHelper().getUserConfigDao().createOrUpdate(userConfigResponse);
            } catch (Exception e) {
                L.e("sql error when sync storage space", e);
            }
        }
    }

    public void saveUserLogout() {
        L.i("Anonymous", "logout");
        if (getLoginResponse()!= null && getLoginResponse().getUserProfile() != null) {
            // The news database is released before the system database records the logout. The
            // cached user info is cleared even when no profile is loaded.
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
        try {
            // Each bean is copied field by field into a new XyVideoFolderData, and the bean's id
            // is stored as folderId. A SQLException stops the loop, so the items after the failing
            // one are not saved.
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

        AllDepartments data = new AllDepartments();
        List<AllDepartments.DepartmentsBean> departmentsBeanList = new ArrayList<>();
        try {
            // Any "%" or "_" in the keyword acts as a wildcard, and a null keyword matches the
            // text "null". On SQLException the returned object has no department list set.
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
        List<DepartmentsMumber> membersByDepartment = new ArrayList<>();
        try {
            // The keyword is bound to the query exactly as given. The pinyin conversion here is
            // only logged, so pinyin columns match only when the caller already passes pinyin.
            L.i("DatabaseAccessor","nameChTopinyin:"+ Cn2Spell.getPinYin(keyworks));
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
            // The array length must equal the number of "?" placeholders in the query above, which
            // is 19. Every placeholder takes the same keyword.
            String[] sqlArgs = new String[19];
            Arrays.fill(sqlArgs, keyworks);

            GenericRawResults<ContactNumber> rawResults = getDbHelper().getContactNumbersDao().queryRaw(sql, new RawRowMapper<ContactNumber>() {
                @Override
                public ContactNumber mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    // The indexes follow the column list of the SELECT, so both must change
                    // together. Index 0 (id) is not copied. The type, version, clientType,
                    // departmentId and expirationTime columns are parsed as numbers and must hold
                    // numeric text.
                    ContactNumber contactNumber = new ContactNumber();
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
                // When namePinyin is empty, the initials column stands in for it.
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
                // Only relations of type 1 point to departments. Their names are joined with
                // commas, for example "Sales,Support". A member with no such relation gets an
                // empty department name.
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
                // This drops the trailing comma left by the loop.
                if (departmentNameBuilder.length() != 0) {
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
        try {
            KeyNemoEvent keyNemoEvent = getDbHelper().getKeyNemoEventDao().queryForId(nemoEventsId);
            keyNemoEvent.setPlayed(true);
            // The event is marked played and written back. The updated object is returned, or null
            // when SQL fails.
            getDbHelper().getKeyNemoEventDao().update(keyNemoEvent);
            return keyNemoEvent;
        } catch (SQLException e) {
            L.e("sql error", e);
            return null;
        }
    }
    
    public void setUserLastSyncEnterpriseContactVersion(long version) {
        try {
            // The sync flag lives in a single row with id 1. It is created on first use.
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

    public void setUserLoggedIn(final long userId) {
        DBManager.getSysDbHelper().setUserLoggedIn(userId);
    }

    public List<EnterpriseContact> unionEnterpriseContactCollection(List<EnterpriseContactUser> userCollection, List<EnterpriseContactNemo> enterpriseContactNemoList, List<EnterpriseContactGroup> groupCollection) {
        List<EnterpriseContact> nemoResult = new ArrayList<>();
        List<EnterpriseContact> groupResult = new ArrayList<>();
        for (EnterpriseContactGroup group : groupCollection) {
            // A group is included only when it has user ids or nemo ids. Empty groups are dropped.
            if ((group.getUserIds() != null && group.getUserIds().length() != 0)
                    || group.getNemoIds() != null && group.getNemoIds().length() != 0) {
                EnterpriseContact temp = new EnterpriseContact(group);
                // Groups and nemos get a leading "*" on their display pinyin.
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
            // A user whose pinyin already starts with "*" gets "#" in front. This way no user
            // carries the "*" marker given to groups and nemos.
            if (user.getDisplayNamePinYin().startsWith("*")) {
                user.setDisplayNamePinYin("#" + user.getDisplayNamePinYin());
            }
            EnterpriseContact temp = new EnterpriseContact(user);
            // Users whose name code does not start with a letter also get a "#" prefix.
            if (!DpUtils.isLetter(temp.getWrappedNameCodeFirstLetter())) {
                temp.getUser().setDisplayNamePinYin("#" + temp.getUser().getDisplayNamePinYin());

            }
            nemoResult.add(temp);
        }

        Collections.sort(nemoResult, new Comparator<EnterpriseContact>() {
            @Override
            public int compare(EnterpriseContact t1, EnterpriseContact t2) {
                int compareRes = 0;
                if (!t1.isEnterpriseContactNemo() && t1.getWrappedNameCode() != null) {
                    if (t1.getWrappedNameCode().length() > 1 && !DpUtils.isLetter(t1.getWrappedNameCodeFirstLetter())) {
                        compareRes = 1;
                    } else if (!t2.isEnterpriseContactNemo() && t2.getWrappedNameCode() != null) {
                        if (t2.getWrappedNameCode().length() > 1 && !DpUtils.isLetter(t2.getWrappedNameCodeFirstLetter())) {
                            compareRes = -1;
                        } else {
                            compareRes = DpUtils.nullToDefault(t1.getWrappedNameCode(), "").toLowerCase().compareTo(DpUtils.nullToDefault(t2.getWrappedNameCode(), "").toLowerCase());
                        }
                    }
                }
                return compareRes;
            }
        });
        // Groups are inserted after sorting, so they always lead the list in their original order.
        nemoResult.addAll(0, groupResult);
        return nemoResult;
    }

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

    public void updateCallRecord(final CallRecord callRecords) {
        if (callRecords != null && getDbHelper() != null) {
            try {
                getDbHelper().getCallRecordDao().update(callRecords);
            } catch (Exception e) {
                L.e("sql error when remove callRecord", e);
            }
        }
    }

    public void updateCallRecordHasRead() {
        try {
            UpdateBuilder<CallRecord, Long> updateStatement = getDbHelper().getCallRecordDao().updateBuilder();
            // There is no where clause, so every call record gets hasRead set to 0.
            updateStatement.updateColumnValue("hasRead", 0);
            updateStatement.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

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
                    // For clientType 6 the call URI is rebuilt from the number, for example
                    // "1234@H323". A SQLException stops the remaining updates.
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
    public void updateContactNumberToDB(final ContactNumber member) {
        try {
            getDbHelper().getContactNumbersDao().createOrUpdate(member);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateContactRelationToDB(List<ContactRelation> contactRelations) {
        if (contactRelations!= null) {

            try {
                // All old relations for every contactId in the list are deleted before any insert.
                // If the two loops were merged, a later relation with the same contactId would
                // delete the ones just inserted.
                for (ContactRelation contactRelation : contactRelations){
                    DeleteBuilder<ContactRelation, Long> builder = getDbHelper().getContactRalationDao().deleteBuilder();
                    Where<ContactRelation, Long> where = builder.where();
                    where.eq("contactId", contactRelation.getContactId());
                    builder.delete();
                    List<ContactRelation> list = getDbHelper().getContactRalationDao().queryBuilder().where().eq("contactId", contactRelation.getContactId()).query();
                }
                for (ContactRelation contactRelation : contactRelations) {
                    getDbHelper().getContactRalationDao().createOrUpdate(contactRelation);
                    List<ContactRelation> list = getDbHelper().getContactRalationDao().queryBuilder().where().eq("contactId", contactRelation.getContactId()).query();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateCurrentUserDisplayName(String displayname) {
        UserProfile userProfile = getLoginUser();
        userProfile.setDisplayName(displayname);
        try {
            getDbHelper().getUserProfileDao().update(userProfile);
            // The cached user info is cleared only after the update succeeds.
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void updateCurrentUserProfilePicture(String filename) {
        UserProfile userProfile = getLoginUser();
        userProfile.setProfilePicture(filename);
        try {
            getDbHelper().getUserProfileDao().update(userProfile);
            // The cached user info is cleared only after the update succeeds.
            clearCachedUserInfo();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }
}
