package com.valvirex.android.business;
import android.log.L;
import android.text.TextUtils;

import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.data.ent.EntGroup;
import com.valvirex.android.data.ent.EntNemo;
import com.valvirex.android.data.ent.EntUser;
import com.valvirex.android.db.ExtentionDistributor;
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
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes server and login data into the local ORMLite tables reached through getDbHelper(). Every
 * method logs or prints a SQLException instead of throwing it, so callers cannot tell whether a
 * write happened.
 */
public class DatabaseAccessor {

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
                        // Read status is kept only on the device. It is carried from stored rows
                        // with the same favoriteId into the incoming files before the old rows are
                        // deleted. If several stored rows match, the last one wins.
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
                        // Every file in the list is taken to belong to the first file's meeting
                        // room. Only that room's rows are cleared, so files from another room in
                        // the same list are written but never pruned.
                        deleteBuilder.where().eq("meetingRoomId", recordingFiles.get(0).getMeetingRoomId());
                        deleteBuilder.delete();

                        // Runs after the delete inside the same batch, so the room ends up holding
                        // exactly this list.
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
        try {
            getDbHelper().getUserProfileDao().callBatchTasks(
                    new Callable<Object>() {
                        // Clears only rows with state 4, the state this method writes. The
                        // logged-in user's own row is kept, and requested (1) or login (2, -1)
                        // rows survive. Without a login response, every state-4 row goes.
                        private void deleteAllContactsExceptMe() {
                            DeleteBuilder<UserProfile, Long> deleteBuilder = getDbHelper()
                                    .getUserProfileDao().deleteBuilder();
                            Where<UserProfile, Long> where = deleteBuilder
                                    .where();
                            try {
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
                            // The delete must come before the writes. Otherwise contacts removed
                            // on the server would stay in the table.
                            deleteAllContactsExceptMe();
                            // A null list throws inside the batch, and the outer catch logs it
                            // after the delete has already run.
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

    public void saveContactsRequested(final List<UserProfile> contacts) {
        if (contacts != null) {
            try {
                getDbHelper().getUserProfileDao().callBatchTasks(
                        new Callable<Object>() {
                            @Override
                            public synchronized Object call() throws Exception {
                                for (final UserProfile contact : contacts) {
                                    // State 1 is the same value saveRequestedFriend writes. These
                                    // rows are not removed by saveContactList's state-4 delete.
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

    public void saveEnterpriseContactGroups(final String enterpriseId, final List<EntGroup> groups) {
        try {
            getDbHelper().getEnterpriseContactGroupDao().callBatchTasks(
                    new Callable<Object>() {
                        @Override
                        public Object call() throws Exception {
                            // Insert or update only. Groups missing from the list stay in the
                            // table. The same holds for the nemo and user methods below.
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

    public void saveExtentionVideo(List<GuideVideoBean.PageBean.DataBean> distributorList) {
        try {
            // The list must not be null, since only SQLException is caught. Rows are written one
            // at a time, so a failure keeps the ones before it, and a missing dao skips writing
            // silently. The same applies to the folder, guide and share-center methods.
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
        if (recordingFiles != null && recordingFiles.size() > 0) {
            try {
                getDbHelper().getVodFileDao().callBatchTasks(new Callable<Object>() {

                    @Override
                    public Object call() throws Exception {
                        // Same read-status carry-over as saveCMRVods, and it must run before the
                        // delete below.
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
                        // Only the first file's device is cleared, and only its rows with no
                        // meetingRoomId. Rows for that device that belong to a meeting room are
                        // left alone.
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
        L.i(">>saveLoginResponse" + loginResp + "，isAnonymous： " + isAnonymous);

        try {
            // The logged-in id is set before the writes and stays set even if a write below fails.
            setUserLoggedIn(loginResp.getUserProfile().getId());
            getDbHelper().getLoginRespDao().createOrUpdate(loginResp);
            // Anonymous logins get state -1 and normal ones get 2. Neither is 4, so
            // saveContactList never deletes the current profile.
            loginResp.getUserProfile().setState(isAnonymous ? -1 : 2);
            getDbHelper().getUserProfileDao().createOrUpdate(
                    loginResp.getUserProfile());
            getDbHelper().getUserDeviceDao().createOrUpdate(
                    loginResp.getUserDevice());

            L.i("<<aveLoginResponse");
        } catch (Exception e) {
            L.e("saveLoginResponse sql error", e);
        }
        // Outside the try, so cached user info is dropped even when saving failed, and the next
        // read goes to the table.
        clearCachedUserInfo();
    }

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
                // Skipped silently when the helper or its dao is null.
                if (getDbHelper() != null && getDbHelper().getMyFolderDao() != null) {
                    getDbHelper().getMyFolderDao().createOrUpdate(myFolderData);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveNemoNettoolAdviceWithDeleteOldByNemoId(NemoNettoolAdvice nemoNettoolAdvice) {
        try {
            Dao<NemoNettoolAdvice, Long> dao = getDbHelper().getNemoNettoolAdviceDao();
            QueryBuilder<NemoNettoolAdvice, Long> queryBuilder = dao.queryBuilder();
            // Deleting every row with this nemoId before createOrUpdate leaves at most one advice
            // per nemo, even if the new object has a different primary key. The two steps are not
            // in one batch.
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

    public void saveOrUpdataContactMember(ArrayList<GroupMember> list, ArrayList<DepartmentsMumber> d_l, int version) {
        try {
            if (d_l != null && d_l.size() > 0) {
                // Department members are written first. Group members are then written row by row
                // with no batch, so an error stops partway and leaves earlier rows in place.
                insertContactDatas(d_l);
            }
            if (list != null && list.size() > 0) {
                for (int position = 0; position < list.size(); position++) {
                    GroupMember member = list.get(position);
                    ContactRelation relation = new ContactRelation();
                    relation.setDgid(member.getGroupId());
                    relation.setContactId(member.getId());
                    // The relation and the number share this composite key, so each pair matches
                    // one-to-one. The same member in another group or with another client type
                    // gets its own rows.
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
                    // namePinyin is ';'-separated and only its second part is stored. "x;y" gives
                    // "y". A single part, null or empty gives "".
                    String[] temp = (TextUtils.isEmpty(member.getNamePinyin()) ? null : member.getNamePinyin().split(";"));
                    String namePinyinFl = null;
                    if (temp != null && temp.length > 1) {
                        namePinyinFl = temp[1];
                    } else {
                        namePinyinFl = "";
                    }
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
                    // Rows are skipped, with only a log line, when the helper or dao is missing.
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
                    // The version comes from the method argument, not from the bean, so all
                    // departments in one call share it.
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
                    // The version comes from the argument, as with departments.
                    groupDepart.setVersion(version);
                    getDbHelper().getGroupDepartsDao().createOrUpdate(groupDepart);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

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
        try {
            // The stored readStatus wins over the incoming one, so refreshing a meeting from the
            // server does not mark it unread again.
            ScheduledMeeting scheduledMeeting = queryScheduledMeetingById(sm.getId());
            if (scheduledMeeting != null) {
                sm.setReadStatus(scheduledMeeting.getReadStatus());
            }
            getDbHelper().getScheduledMeetingDao().createOrUpdate(sm);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void saveRequestedByNemoNumber(UserProfile userProfile) {
        try {
            // State 8 marks a profile requested by nemo number.
            userProfile.setState(8);

            getDbHelper().getUserProfileDao().createOrUpdate(userProfile);
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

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
        try {
            getDbHelper().getServerConfigRespDao().createOrUpdate(resp);
        } catch (Exception e) {
            // Fallback: empty the whole table and write resp again, so the table holds only this
            // config.
            L.e("sql error", e);
            try {
                getDbHelper().getServerConfigRespDao().deleteBuilder()
                        .delete();
                getDbHelper().getServerConfigRespDao().createOrUpdate(resp);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
        // Runs on success and on failure alike.
        clearCachedUserInfo();
    }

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
                // Skipped silently when the helper or its dao is null.
                if (getDbHelper() != null && getDbHelper().getShareCenterFolderDao() != null) {
                    getDbHelper().getShareCenterFolderDao().createOrUpdate(centerFolder);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
