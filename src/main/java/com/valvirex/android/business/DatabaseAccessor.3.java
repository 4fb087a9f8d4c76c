package com.valvirex.android.business;
import android.log.L;

import com.valvirex.android.activity.folder.model.GuideVideoBean;
import com.valvirex.android.activity.folder.model.MyFolderEntity;
import com.valvirex.android.activity.folder.model.ShareFolderCenterBean;
import com.valvirex.android.activity.folder.model.XyTerminalBean;
import com.valvirex.android.db.ExtentionDistributor;
import com.valvirex.android.db.SystemTable;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.db.helper.NewsDBHelper;
import com.valvirex.android.db.po.DbAvailableCMR;
import com.valvirex.android.db.po.Enterprise;
import com.valvirex.android.db.po.MyFolderData;
import com.valvirex.android.db.po.OperationGuide;
import com.valvirex.android.db.po.RecentScheduled;
import com.valvirex.android.db.po.ShareCenterFolder;
import com.valvirex.android.db.po.XyVideoFolderData;
import com.valvirex.android.manager.MeetingManager;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.google.gson.JsonArray;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.json.JsonUtils;
import http.HttpCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 数据库访问工具类，为数据库的读写和其它模块提供基础设施提供一层抽象
 */
public class DatabaseAccessor {

    private NewsDBHelper mNewsDBHelper;
    /**
     * 获取最后一次消息推送的时间
     *
     * @return
     */
    public long getLastNotificationTimestamp() {
        // With no helper this reports 0 instead of reading a stored time.
        return (getDbHelper() == null ? 0 : getDbHelper().getUserLastNotifTime());
    }

    public long getLastSyncDataTimestamp() {
        // getDbHelper() is called without a null check, so this needs an initialized helper.
        return getDbHelper().getUserLastSyncDataTime();
    }

    /**
     * 获取用户最后使用的设备
     *
     * @return 设备
     */
    public UserDevice getLoginDevice() {
        LoginResponse response = getLoginResponse();
        // Null when no login response is stored.
        if (response == null) {
            return null;
        }
        return response.getUserDevice();
    }
    /**
     * Cache of the single login response row; once non-null, getLoginResponse returns it without
     * touching the database again.
     */
    private LoginResponse userinfo; // 记录登录响应的内容，因为登录响应的内容在数据库中唯一

    /**
     * 读取用户最后的登录响应
     *
     * @return
     */
    public LoginResponse getLoginResponse() {
        // Only a non-null result is cached, so while no row exists every call repeats the query.
        if (userinfo != null) {
            return userinfo;
        }
        try {
            if (getDbHelper() == null) {
                return null;
            }
            Dao<LoginResponse, Long> dao = getDbHelper().getLoginRespDao();
            if (dao != null) {
                // The login response lives under id 1; queryForId yields null when that row is
                // absent, which leaves the cache empty.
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
        // Reads through DBManager.getSysDbHelper() rather than getDbHelper(); the stored user id
        // is passed to initDbHelper before getLoginResponse runs.
        SystemTable lastLoginUser = DBManager.getSysDbHelper().getLastLoginUser();
        LoginResponse loginResponse;
        if (lastLoginUser != null) {
            initDbHelper(lastLoginUser.getUserId());
            // If a response is already cached, this returns it as is, whatever user id was just
            // passed to initDbHelper.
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
        // Null when no login response is stored.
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
        try {
            // Notifications and scheduled meetings are both filtered by the same readStatus value
            // before being merged.
            return unionNotificationAndScheduledMeetingCollectionsWithSort(getDbHelper()
                            .getNotificationDao()
                            .queryForEq("readStatus", state),
                    getDbHelper().getScheduledMeetingDao()
                            .queryForEq("readStatus", state));
        } catch (Exception sqlEx) {
            // Any exception, not only SQLException, ends in an empty immutable list.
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
        try {
            // Notifications are sorted by timestamp and meetings by createTime, both newest first,
            // before merging; only SQLException is caught here.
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
        try {
            QueryBuilder<Notification, Long> builder = getDbHelper().getNotificationDao().queryBuilder();
            builder.where().eq("id", id);
            // A count above zero means present; false is also returned on SQL error, so false does
            // not prove absence.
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
            // First match or null; null also comes back on SQL error.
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
        try {
            // An absent helper and a failed query both give an immutable empty list, so callers
            // must not add to it.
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
        if (getDbHelper() == null) {
            return null;
        }
        try {
            // The server config is stored as the single row with id 1.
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
        try {
            QueryBuilder<UserProfile, Long> userProfileBuilder = getDbHelper().getUserProfileDao().queryBuilder();

            // Only rows with state 4 are returned, ordered by id ascending; an SQL error returns
            // null rather than an empty list.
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
        try {
            QueryBuilder<UserProfile, Long> userProfileBuilder = getDbHelper().getUserProfileDao().queryBuilder();
            // Same as getContacts but for state 1; null on SQL error.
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
        try {
            // Returns null when the helper or DAO is missing but an empty list on SQL error, so
            // callers must handle both.
            if (getDbHelper() != null && getDbHelper().getUserDeviceDao() != null) {
                QueryBuilder<UserDevice, Long> builder = getDbHelper().getUserDeviceDao().queryBuilder();
                Where<UserDevice, Long> where = builder.where();
                where.eq("seenDevice", Boolean.TRUE);
                where.and().eq("type", 2);
                // A device must have seenDevice true and type 2 to appear.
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
        try {
            QueryBuilder<KeyNemoEvent, Long> keyFrameListBuilder = getDbHelper().getKeyNemoEventDao().queryBuilder();
            // Newest first by startTime, limited to type 1 events of the given device; null on SQL
            // error.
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
        // Null when the helper or DAO is unavailable; an empty list when the query fails or finds
        // no rows.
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
                    // The bean id takes the row's folderId, so id and folderId always hold the
                    // same value.
                    bean.setId(data.getFolderId());
                    bean.setType(data.getType());
                    listBeans.add(bean);
                }
            }
            return listBeans;
        }

        return null;
    }

    public List<RecentScheduled> getRecentScheduleMeetingData() {
        List<RecentScheduled> scheduledList = null;
        try {
            // Null when the helper or DAO is missing or the query fails.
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
        // Null when the helper or DAO is unavailable; an empty list on query failure or no rows.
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

    public void deleteWelcomeOperation() {
        try {
            // Deletes every row of this table with no filter, through the system helper instead of
            // getDbHelper().
            DBManager.getSysDbHelper().getWelcomeOperationDao().deleteBuilder().delete();
        } catch (SQLException sqlEx) {
            L.e("sql exception, ", sqlEx);
        }
    }

    /**
     * 获取nemo录制的线上问题指导视频
     */
    public List<GuideVideoBean.PageBean.DataBean> getExtentionList() {
        // Same mapping and null/empty rules as getGuideVideoList, read from the
        // ExtentionDistributor table.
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
        // Null when the helper or DAO is unavailable; an empty list on query failure or no rows.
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
                    // The bean's thumbnailUrl comes from the row's thumbnail field.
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
                    // The bean id takes the row's shareId.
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
     * Nothing happens without a helper or DAO; dataBean must be non-null, as its id is read
     * directly.
     */
    public void deleteXyFolderData(XyTerminalBean.DataBeanX.DataBean dataBean) {
        if (getDbHelper() != null && getDbHelper().getXyVideoFolderDao() != null) {
            try {
                DeleteBuilder<XyVideoFolderData, Long> deleteBuilder = getDbHelper().getXyVideoFolderDao()
                        .deleteBuilder();
                // Rows are matched by folderId against the bean's id.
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
        // Removes every file with this favoriteId; SQL errors are only logged.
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
        try {
            // Matches the device column against the given nemo id.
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
        try {
            // No ordering is applied, so "first" is whatever order the query returns; null when
            // the table is empty or the query fails.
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
        try {
            QueryBuilder<Album, Long> builder = getDbHelper().getAlbumDao().queryBuilder();
            Where<Album, Long> where = builder.where();
            where.eq("nemoid", nemoId);
            // Newest by timestamp, limited to one row.
            builder.orderBy("timestamp", false).limit(1);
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
            builder.orderBy("timestamp", false).limit(1);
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
            // Here "latest" means the highest id, not a timestamp.
            builder.orderBy("id", false).limit(1);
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
        // getLoginResponse is called up to three times; after the first non-null result it returns
        // the same cached object.
        return getLoginResponse() == null || getLoginResponse().getUserProfile() == null ? null
                :
                queryNemoCircleByManagerId(getLoginResponse().getUserProfile().getId());
    }

    /**
     * @return 我的Devices
     */
    public List<UserDevice> getMyDevices() {
        return getLoginResponse() == null || getLoginResponse().getUserProfile() == null ? null
                : getDevicesByContactId(getLoginResponse().getUserProfile().getId());
    }

    /**
     * @return 我的存储空间
     */
    public VodStorageSpace getMyStorageSpace() {
        VodStorageSpace space = null;
        try {
            // The storage space is the single row with id 1; any exception gives null.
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
        try {
            Dao<Promotion, Long> promotionDao = getDbHelper().getPromotionDao();
            // A missing DAO gives null before any query is built.
            if (promotionDao == null) {
                return null;
            }
            QueryBuilder<Promotion, Long> builder = promotionDao.queryBuilder();
            Where<Promotion, Long> where = builder.where();
            // A single timestamp serves both bounds, so a promotion matches when startTime <= now
            // <= expireTime, both ends inclusive.
            long now = System.currentTimeMillis();
            where.ge("expireTime", now);
            where.and().le("startTime", now);
            // Among active promotions the one with the latest startTime wins.
            builder.orderBy("startTime", false).limit(1);
            List<Promotion> list = builder.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            L.e("sql error", e);
        }
        return null;
    }

    public NewsDBHelper getNewsDBHelper() {
        // Null when the field is unset and checkNeedLogin() is true; otherwise the field is
        // returned as is, which may still be null.
        if (mNewsDBHelper == null) {
            if (checkNeedLogin()) { // 没有初始化数据库
                return null;
            }
        }
        return mNewsDBHelper;
    }

    /**
     * Sources are summed in a fixed order and later ones are skipped once the total reaches 100,
     * e.g. 95 notifications plus 10 unread videos gives 105 and albums are never counted.
     */
    public int getDeskTopBadgeCount() {
        int count = 0;
        try {
            count += countNewNotification();
            // The 100 check runs only between sources, so the result can exceed 100 but never adds
            // a source after reaching it.
            if (count < 100) {
                count += countUnreadVodFileExclued(0);
            }
            if (count < 100) {
                count += countUnreadAlbum();
            }
        } catch (Exception ignored) {
        }
        return count;
    }

    public AiUserInfoResponse getFaceInfo(long faceId) {
        // A one-element array lets the anonymous callback assign the result, since a captured
        // local must be effectively final.
        final AiUserInfoResponse[] aiUserInfoResponse = new AiUserInfoResponse[1];
        MeetingManager.getInstance().getFaceInfo(faceId)
                .d6(Schedulers.e())
                .o4(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Object>("getFaceInfo") {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        // Only JSON payloads are converted; any other payload leaves the element
                        // null.
                        if (isJSON) {
                            aiUserInfoResponse[0] = JsonUtils.fromJson(JsonUtils.toJson(o), AiUserInfoResponse.class);
                            L.i("DatabaseAccessor", "AiUserInfoResponse:" + aiUserInfoResponse[0]);
                        }

                    }
                });
        return aiUserInfoResponse[0];
    }

    public List<AiUserInfoResponse> getMultiFaceInfo(long[] faceIds) {
        List<AiUserInfoResponse> aiUserInfoResponses = new ArrayList<>();
        MeetingManager.getInstance().submitFaceIds(faceIds)
                .d6(Schedulers.e())
                .o4(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallback<Object>("getMultiFaceInfo") {
                    @Override
                    public void onNext(Object o, boolean isJSON) {
                        if (isJSON) {
                            L.i("DatabaseAccessor", "resp:" + JsonUtils.toJson(o));
                            // The payload is read as a JSON array whose elements are themselves
                            // JSON strings, each parsed again into a response.
                            JsonArray jsonArray = JsonUtils.fromJson(JsonUtils.toJson(o), JsonArray.class);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                AiUserInfoResponse responseItem = JsonUtils.fromJson(jsonArray.get(i).getAsString(), AiUserInfoResponse.class);
                                aiUserInfoResponses.add(responseItem);
                            }
                            L.i("DatabaseAccessor", "AiUserInfoResponse:" + aiUserInfoResponses);
                        }

                    }
                });
        return aiUserInfoResponses;
    }
}
