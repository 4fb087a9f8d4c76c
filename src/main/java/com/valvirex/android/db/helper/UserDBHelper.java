/*
 * Manages one encrypted SQLite database per signed-in user through OrmLite over SQLCipher. It
 * opens the file named after the user id, creates every entity table on first open, and runs a
 * version-numbered ladder of schema changes when an older file is opened. A single static instance
 * is handed out by getHelper and reference-counted, so each getHelper call must be paired with one
 * close; the last close drops the cached DAOs and the static instance before closing the
 * connection. Callers reach data through lazily cached per-entity DAO getters, plus helpers that
 * save profiles and synced device lists, keep two timestamps in one fixed row, and empty groups of
 * tables.
 */
package com.valvirex.android.db.helper;

import android.content.Context;
import android.log.L;

import com.valvirex.android.business.CallRecord;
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
import com.valvirex.android.db.po.XyVideoFolderData;
import com.valvirex.android.rest.model.Album;
import com.valvirex.android.rest.model.AlbumItem;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.DeviceNemoCircle;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LastSocketRegTime;
import com.valvirex.android.rest.model.LastSyncDataFlag;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.ServerConfigResponse;
import com.valvirex.android.rest.model.UploadFile;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserNemoCircle;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.utils.AesUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * User DB helper
 * The databases will be created
 */
public class UserDBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Log tag built from the simple class name; only the onCreate and resetTable log lines pass it
     * to L.
     */
    private static String TAG = UserDBHelper.class.getSimpleName();
    /**
     * Handed to the superclass as the schema version. A fresh file goes through onCreate; an
     * existing file whose stored version is lower goes through onUpgrade, with the stored value as
     * oldVersion.
     */
    public static final int DATABASE_VERSION = 155; // To change database version (when change the table layer), need to update this number.
    /**
     * Appended to the user id to form the database file name, so each user id maps to its own
     * file.
     */
    private static final String DB_SUFFIX = "_db.db";

    // First representation of user profile dao
    private Dao<UserProfile, Long> userProfileDao;
    /**
     * Cached UserConfig DAO. Like the other DAO fields here, it starts null, is filled by the
     * first call to its getter, and is set back to null by resetTable.
     */
    private Dao<UserConfig, Long> userConfigSpaceDao;
    private Dao<Config, Long> configDao;
    private Dao<LoginResponse, Long> loginRespDao;
    private Dao<ServerConfigResponse, Long> serverConfigRespDao;
    private Dao<UserDevice, Long> userDeviceDao;
    private Dao<NemoCircle, Long> nemoCircleDao;
    private Dao<UserNemoCircle, Long> userNemoCircleDao;
    private Dao<DeviceNemoCircle, Long> deviceNemoCircleDao;
    private Dao<VodFile, Long> vodFileDao;
    private Dao<KeyNemoEvent, Long> keyNemoEventDao;
    private Dao<Notification, Long> notificationDao;
    private Dao<LastSocketRegTime, Long> lastSocketRegTimeDao;
    private Dao<VodStorageSpace, Long> vodStorageSpaceDao;
    private Dao<Album, Long> albumDao;
    private Dao<AlbumItem, Long> albumItemDao;
    private Dao<UploadFile, Long> uploadFileDao;
    private Dao<Promotion, Long> promotionDao;
    private Dao<LayerOperation, Long> layerOperationDao;
    private Dao<CallRecord, Long> callRecordDao;
    private Dao<NemoNettoolAdvice, Long> nemoNettoolAdviceDao;
    private Dao<CloudMeetingRoom, Long> cloudMeetingRoomDao;
    private Dao<LastSyncDataFlag, Long> lastSyncDataFlagDao;
    private Dao<EnterpriseContactUser, Long> enterpriseUserContactDao;
    private Dao<EnterpriseContactNemo, Long> enterpriseNemoContactDao;
    private Dao<Enterprise, Long> enterpriseDao;
    private Dao<EnterpriseContactGroup, Long> enterpriseContactGroupDao;
    private Dao<ScheduledMeeting, Long> scheduledMeetingDao;
    private Dao<Department, Long> departmentsDao;
    private Dao<GroupDepart, Long> groupDepartsDao;
    private Dao<ContactNumber, Long> contactNumbersDao;
    private Dao<ContactRelation, Long> contactRelationDao;
    private Dao<DbAvailableCMR, Long> availableCMRDao;
    private Dao<RecentScheduled, Long> recentScheduleDao;
    private Dao<OperationGuide, Long> operationDao;
    private Dao<ExtentionDistributor, Long> extentionDistributorDao;
    private Dao<ShareCenterFolder, Long> shareCenterFolderDao;
    private Dao<MyFolderData, Long> myFolderDao;
    private Dao<XyVideoFolderData, Long> xyFolderDao;
    /**
     * Counts getHelper calls not yet matched by a close. It is static because it counts uses of
     * the one shared instance, and close tears that instance down only when the count reaches
     * zero.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    /**
     * The shared instance returned by getHelper; resetTable clears it, so the next getHelper
     * builds a new one.
     */
    private static UserDBHelper helper = null;

    /**
     * Binds this helper to one database file name for its whole life. The third superclass
     * argument is whatever AesUtils.deCode returns for the two DBManager constants. A different
     * user needs a new instance, which getHelper builds only after close has cleared the shared
     * one.
     */
    public UserDBHelper(Context context, String dbName) {
        super(context, dbName, AesUtils.deCode(DBManager.DB_ENCRYPTEDPWD,DBManager.DB_KEY), null, DATABASE_VERSION);
    }

    /**
     * Returns the shared instance and creates it for userId's file only when none exists; while
     * one is cached, the userId argument is ignored. Each call raises usageCounter and must be
     * balanced by exactly one close. As a static synchronized method it holds the
     * UserDBHelper.class lock, the same lock close takes, so an instance cannot be handed out
     * while the last close is tearing it down.
     */
    public static synchronized UserDBHelper getHelper(Context context, long userId) {
        if (helper == null) {
            helper = new UserDBHelper(context, getUserDbName(userId));
        }
        // The count also rises on the call that just created the instance, so a lone getHelper
        // followed by one close brings it back to zero.
        usageCounter.incrementAndGet();
        return helper;
    }

    /**
     * Builds the per-user file name, for example uid 42 gives "42_db.db"; getHelper passes it to
     * the constructor.
     */
    public static String getUserDbName(long uid) {
        return uid + DB_SUFFIX;
    }

    /**
     * Runs when a file has no schema yet and creates one table per entity class from its OrmLite
     * annotations, in the listed order. A SQLException from any createTable is logged, is not
     * rethrown, and stops the tables after it from being created.
     */
    @Override
    public synchronized void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {
        try {
            L.i(TAG, "onCreate: ");
            // The tables come from the entity annotations, so a new install gets the current
            // layouts at once and never runs the ALTER steps in onOfficeUpgrade.
            TableUtils.createTable(connectionSource, UserProfile.class);
            TableUtils.createTable(connectionSource, Config.class);
            TableUtils.createTable(connectionSource, UserDevice.class);
            TableUtils.createTable(connectionSource, LoginResponse.class);
            TableUtils.createTable(connectionSource, NemoCircle.class);
            TableUtils.createTable(connectionSource, UserNemoCircle.class);
            TableUtils.createTable(connectionSource, DeviceNemoCircle.class);
            TableUtils.createTable(connectionSource, ServerConfigResponse.class);
            TableUtils.createTable(connectionSource, UserConfig.class);
            TableUtils.createTable(connectionSource, KeyNemoEvent.class);
            TableUtils.createTable(connectionSource, VodFile.class);
            TableUtils.createTable(connectionSource, Notification.class);
            TableUtils.createTable(connectionSource, LastSocketRegTime.class);
            TableUtils.createTable(connectionSource, VodStorageSpace.class);
            TableUtils.createTable(connectionSource, Album.class);
            TableUtils.createTable(connectionSource, AlbumItem.class);
            TableUtils.createTable(connectionSource, UploadFile.class);
            TableUtils.createTable(connectionSource, Promotion.class);
            TableUtils.createTable(connectionSource, LayerOperation.class);
            TableUtils.createTable(connectionSource, CallRecord.class);
            TableUtils.createTable(connectionSource, NemoNettoolAdvice.class);
            TableUtils.createTable(connectionSource, CloudMeetingRoom.class);
            TableUtils.createTable(connectionSource, EnterpriseContactUser.class);
            TableUtils.createTable(connectionSource, EnterpriseContactNemo.class);
            TableUtils.createTable(connectionSource, EnterpriseContactGroup.class);
            TableUtils.createTable(connectionSource, Enterprise.class);
            TableUtils.createTable(connectionSource, ScheduledMeeting.class);
            TableUtils.createTable(connectionSource, Department.class);
            TableUtils.createTable(connectionSource, GroupDepart.class);
            TableUtils.createTable(connectionSource, ContactNumber.class);
            TableUtils.createTable(connectionSource, ContactRelation.class);
            TableUtils.createTable(connectionSource, DbAvailableCMR.class);
            TableUtils.createTable(connectionSource, RecentScheduled.class);
            TableUtils.createTable(connectionSource, OperationGuide.class);
            TableUtils.createTable(connectionSource, ExtentionDistributor.class);
            TableUtils.createTable(connectionSource, ShareCenterFolder.class);
            TableUtils.createTable(connectionSource, MyFolderData.class);
            TableUtils.createTable(connectionSource, XyVideoFolderData.class);

        } catch (SQLException e) {
            L.e("Unable to create datbases", e);
        }
    }

    /**
     * Logs both version numbers and hands the work to onOfficeUpgrade, which reads only
     * oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        L.i("upgrade database from version " + oldVersion + " to new "
                + newVersion);

        onOfficeUpgrade(database, connectionSource, oldVersion, newVersion);
    }

    /**
     * Updates an older file through a ladder of separate if blocks, each guarded by oldVersion < N
     * and placed in ascending N, so every block newer than the stored version runs in turn. For
     * oldVersion 137 the checks for 111 through 137 are false and blocks 138 through 154 run; for
     * 110 every block runs. Later steps depend on earlier ones: 127 alters enterprisecontactgroup,
     * which 122 creates, and 149 alters shareCenterFolder, which 143 creates.
     */
    private void onOfficeUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // ADD COLUMN with a DEFAULT makes SQLite give every existing row that default, so rows
            // written before this step read the new column as an empty string.
            if (oldVersion < 111) {
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `cloudMeetingRoom` VARCHAR DEFAULT '' ");
            }
            if (oldVersion < 112) {
                database.execSQL("ALTER TABLE config ADD COLUMN `hasObserverPermission` SMALLINT DEFAULT 0 ");
            }
            if (oldVersion < 113) {
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `nemoNumberHelpUrl` VARCHAR DEFAULT '' ");
            }
            if (oldVersion < 114) {
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `tos` VARCHAR DEFAULT '' ");
            }
            // A block can hold several statements, run in order. If the second fails, the first
            // stays applied, the outer handler logs the error, and no later block runs.
            if (oldVersion < 115) {
                database.execSQL("ALTER TABLE userconfig ADD COLUMN `embedAEC` VARCHAR DEFAULT '' ");
                database.execSQL("ALTER TABLE userconfig ADD COLUMN `audioSource` VARCHAR DEFAULT '' ");
            }
            // Creates the first pair of enterprise contact tables with string ids as primary keys.
            // Block 119 drops and recreates them, and block 122 drops them again in favour of the
            // enterprisecontact-prefixed tables.
            if (oldVersion < 116) {
                database.execSQL("CREATE TABLE `enterpriseusercontact` (`id` VARCHAR, `type` SMALLINT, `name` VARCHAR DEFAULT '', `nameCode` VARCHAR DEFAULT '', `uId` BIGINT, `pic` VARCHAR DEFAULT '',`cCode` VARCHAR DEFAULT '',`phone` VARCHAR DEFAULT '', PRIMARY KEY (`id`) )");
                database.execSQL("CREATE TABLE `enterprisenemocontact` (`id` VARCHAR, `type` SMALLINT, `name` VARCHAR DEFAULT '', `nameCode` VARCHAR DEFAULT '', `nId` BIGINT, `number` VARCHAR DEFAULT '',`adminName` VARCHAR DEFAULT '',`avatar` VARCHAR DEFAULT '', PRIMARY KEY (`id`) )");
            }
            if (oldVersion < 117) {
                // The version column defaults to the text '0', so a new row starts from version
                // '0' unless a value is written.
                database.execSQL("CREATE TABLE `lastsyncdataflag` (`id` BIGINT, `lastsyncencontactversion` VARCHAR DEFAULT '0', PRIMARY KEY (`id`) )");
            }
            // Rebuilds callrecord wholesale with remoteUrl as primary key, which discards every
            // stored call record.
            if (oldVersion < 118) {
                database.execSQL("DROP TABLE callrecord");
                database.execSQL("CREATE TABLE `callrecord` (`remoteUrl` VARCHAR,`dailNumber` VARCHAR DEFAULT '', `displayName` VARCHAR DEFAULT '', `callStatus` SMALLINT DEFAULT 0, `startTime` BIGINT DEFAULT 0,`endTime` BIGINT DEFAULT 0,`callType` SMALLINT DEFAULT 0,`userPictureUrl` VARCHAR DEFAULT '',`roompwd` VARCHAR DEFAULT '',`deviceId` BIGINT DEFAULT 0,`hasRead` BIGINT DEFAULT 0,PRIMARY KEY (`remoteUrl`) )");
            }
            // Rebuilds five tables (userconfig, lastsyncdataflag, both enterprise contact tables
            // and callrecord) with DROP IF EXISTS, so the step works whether or not earlier blocks
            // created them. The new userconfig already holds the embedAEC and audioSource columns
            // from block 115. All rows in these tables are lost.
            if (oldVersion < 119) {
                database.execSQL("DROP TABLE IF EXISTS userconfig");
                database.execSQL("CREATE TABLE `userconfig` (`id` BIGINT, `storageInMinutes` BIGINT DEFAULT 0, `watermarkClearable` SMALLINT DEFAULT 0,`vodDownloadable` SMALLINT DEFAULT 0,`flowControl` VARCHAR DEFAULT '',`embedAEC` VARCHAR DEFAULT '',`audioSource` VARCHAR DEFAULT '',PRIMARY KEY (`id`) )");
                database.execSQL("DROP TABLE IF EXISTS lastsyncdataflag");
                database.execSQL("CREATE TABLE `lastsyncdataflag` (`id` BIGINT, `lastsyncencontactversion` VARCHAR DEFAULT '0', PRIMARY KEY (`id`) )");
                database.execSQL("DROP TABLE IF EXISTS enterpriseusercontact");
                database.execSQL("DROP TABLE IF EXISTS enterprisenemocontact");
                database.execSQL("CREATE TABLE `enterpriseusercontact` (`id` VARCHAR, `type` SMALLINT, `name` VARCHAR DEFAULT '', `nameCode` VARCHAR DEFAULT '', `uId` BIGINT, `pic` VARCHAR DEFAULT '',`cCode` VARCHAR DEFAULT '',`phone` VARCHAR DEFAULT '', PRIMARY KEY (`id`) )");
                database.execSQL("CREATE TABLE `enterprisenemocontact` (`id` VARCHAR, `type` SMALLINT, `name` VARCHAR DEFAULT '', `nameCode` VARCHAR DEFAULT '', `nId` BIGINT, `number` VARCHAR DEFAULT '',`adminName` VARCHAR DEFAULT '',`avatar` VARCHAR DEFAULT '', PRIMARY KEY (`id`) )");
                database.execSQL("DROP TABLE IF EXISTS callrecord");
                database.execSQL("CREATE TABLE `callrecord` (`remoteUrl` VARCHAR,`dailNumber` VARCHAR DEFAULT '', `displayName` VARCHAR DEFAULT '', `callStatus` SMALLINT DEFAULT 0, `startTime` BIGINT DEFAULT 0,`endTime` BIGINT DEFAULT 0,`callType` SMALLINT DEFAULT 0,`userPictureUrl` VARCHAR DEFAULT '',`roompwd` VARCHAR DEFAULT '',`deviceId` BIGINT DEFAULT 0,`hasRead` BIGINT DEFAULT 0,PRIMARY KEY (`remoteUrl`) )");
            }
            if (oldVersion < 120) {
                // Blanks dailNumber on every call record. For files older than 119, block 119 has
                // just recreated callrecord, so at this point the table is empty and the update
                // changes nothing.
                database.execSQL("UPDATE callrecord SET dailNumber='' ");
            }
            if (oldVersion < 121) {
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `sharingServerUrl` VARCHAR DEFAULT '' ");
            }
            // Replaces the older contact tables with enterprisecontactuser, enterprisecontactnemo
            // and enterprisecontactgroup, plus an enterprise table. Each contact table carries
            // displayName, displayNamePinYin, displayNamePinYinFL and enterpriseId, and is keyed
            // by a text id.
            if (oldVersion < 122) {
                database.execSQL("DROP TABLE lastsyncdataflag");
                database.execSQL("DROP TABLE enterpriseusercontact");
                database.execSQL("DROP TABLE enterprisenemocontact");
                database.execSQL("CREATE TABLE `enterprisecontactuser` (`id` VARCHAR, `displayName` VARCHAR DEFAULT '', `displayNamePinYin` VARCHAR DEFAULT '', `displayNamePinYinFL` VARCHAR DEFAULT '', `enterpriseId` VARCHAR DEFAULT '', `uId` BIGINT, `pic` VARCHAR DEFAULT '',`cCode` VARCHAR DEFAULT '',`phone` VARCHAR DEFAULT '', PRIMARY KEY (`id`) )");
                database.execSQL("CREATE TABLE `enterprisecontactnemo` (`id` VARCHAR, `displayName` VARCHAR DEFAULT '', `displayNamePinYin` VARCHAR DEFAULT '', `displayNamePinYinFL` VARCHAR DEFAULT '', `enterpriseId` VARCHAR DEFAULT '', `nId` BIGINT, `number` VARCHAR DEFAULT '',`adminName` VARCHAR DEFAULT '',`avatar` VARCHAR DEFAULT '', PRIMARY KEY (`id`) )");
                database.execSQL("CREATE TABLE `enterprisecontactgroup` (`id` VARCHAR, `displayName` VARCHAR DEFAULT '', `displayNamePinYin` VARCHAR DEFAULT '', `displayNamePinYinFL` VARCHAR DEFAULT '', `enterpriseId` VARCHAR DEFAULT '',`confumber` VARCHAR DEFAULT '', `nemoIds` VARCHAR DEFAULT '', `userIds` VARCHAR DEFAULT '', PRIMARY KEY (`id`) )");

                database.execSQL("CREATE TABLE `enterprise` (`id` VARCHAR, `name` VARCHAR DEFAULT '', `version` BIGINT, `adminName` VARCHAR DEFAULT '',`adminPhone` VARCHAR DEFAULT '', PRIMARY KEY (`id`) )");
            }

            // These four config flags default to 0, so existing config rows read as 0 for each
            // until they are saved again.
            if (oldVersion < 123) {
                database.execSQL("ALTER TABLE config ADD COLUMN `disableReminderIncall` SMALLINT DEFAULT 0 ");
                database.execSQL("ALTER TABLE config ADD COLUMN `contactObserverOnly` SMALLINT DEFAULT 0 ");
                database.execSQL("ALTER TABLE config ADD COLUMN `observerAutoMute` SMALLINT DEFAULT 0 ");
                database.execSQL("ALTER TABLE config ADD COLUMN `disableRecordWhenMonitor` SMALLINT DEFAULT 0 ");
            }
            if (oldVersion < 124) {
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `liveEntryUrl` VARCHAR DEFAULT '' ");
            }
            if (oldVersion < 126) {
                // There is no DEFAULT, so existing vodfile rows hold NULL in meetingRoomId rather
                // than an empty string.
                database.execSQL("ALTER TABLE vodfile ADD COLUMN `meetingRoomId` VARCHAR ");
            }
            if (oldVersion < 127) {
                // Depends on enterprisecontactgroup, which block 122 creates; any file below 127
                // passes through that block first.
                database.execSQL("ALTER TABLE enterprisecontactgroup ADD COLUMN `h323Ids` VARCHAR DEFAULT '' ");
            }

            // Rebuilds enterprisecontactnemo with systemId, type and callUri in place of nId,
            // which drops its rows. The step also adds appInviteMeetingUrl and creates
            // scheduledmeeting, which block 142 extends later.
            if (oldVersion < 128) {
                database.execSQL("DROP TABLE IF EXISTS enterprisecontactnemo");
                database.execSQL("CREATE TABLE `enterprisecontactnemo` (`id` VARCHAR, `displayName` VARCHAR DEFAULT '', `displayNamePinYin` VARCHAR DEFAULT '', `displayNamePinYinFL` VARCHAR DEFAULT '', `enterpriseId` VARCHAR DEFAULT '', `systemId` VARCHAR, `number` VARCHAR DEFAULT '',`adminName` VARCHAR DEFAULT '',`avatar` VARCHAR DEFAULT '', `type` SMALLINT, `callUri` VARCHAR DEFAULT '', PRIMARY KEY (`id`) )");
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `appInviteMeetingUrl` VARCHAR DEFAULT '' ");
                database.execSQL("CREATE TABLE `scheduledmeeting` (`id` VARCHAR, `startTime` BIGINT, `endTime` BIGINT, `ownerName` VARCHAR DEFAULT '', `ownerAvatar` VARCHAR DEFAULT '',`createTime` BIGINT, `title` VARCHAR DEFAULT '', `readStatus` SMALLINT, PRIMARY KEY (`id`) )");
            }

            if (oldVersion < 129) {
                // validate and email are added to both userprofile and loginresponse, so the two
                // tables carry the same pair of fields.
                database.execSQL("ALTER TABLE userprofile ADD COLUMN `validate` SMALLINT DEFAULT 0 ");
                database.execSQL("ALTER TABLE loginresponse ADD COLUMN `validate` SMALLINT DEFAULT 0 ");
                database.execSQL("ALTER TABLE loginresponse ADD COLUMN `email` VARCHAR DEFAULT '' ");
                database.execSQL("ALTER TABLE userprofile ADD COLUMN `email` VARCHAR DEFAULT '' ");
            }

            if (oldVersion < 130) {
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `webServerUrl` VARCHAR DEFAULT '' ");
            }

            if (oldVersion < 131) {
                // Creates the contact-directory tables department, groupdepart, contactnumber and
                // contactrelation, all of which cleanTable empties later. userInEnterprise has no
                // default, so existing loginresponse rows hold NULL there.
                database.execSQL("CREATE TABLE `department` (`id` BIGINT,`level` BIGINT,`name` VARCHAR DEFAULT '',`orderId` BIGINT,`pid` BIGINT,`version` BIGINT,PRIMARY KEY (`id`))");
                database.execSQL("CREATE TABLE `groupdepart` (`callable` BOOLEAN, `id`  VARCHAR ,`name` VARCHAR DEFAULT '',`visible` BOOLEAN,`version` BIGINT,PRIMARY KEY (`id`))");
                database.execSQL("CREATE TABLE `contactnumber` (`id` VARCHAR,`name` VARCHAR DEFAULT '',`namePinyin` VARCHAR DEFAULT '',`phone` VARCHAR DEFAULT '',`type` SMALLINT,`avatar` VARCHAR DEFAULT '',`email` VARCHAR DEFAULT '',`number` VARCHAR DEFAULT '',`version` BIGINT,`clientType` SANALLINT,`departmentId` BIGINT,`memberId` VARCHAR DEFAULT '',`isDevice` SMALLINT DEFAULT 0,PRIMARY KEY (`id`))");
                database.execSQL("CREATE TABLE `contactrelation` (`id` VARCHAR,`dgid` VARCHAR DEFAULT '',`type` BIGINT,`contactId` VARCHAR DEFAULT '',`orderId` BIGINT,PRIMARY KEY (`id`))");
                database.execSQL("ALTER TABLE loginresponse ADD COLUMN `userInEnterprise` BOOLEAN ");
            }


            if (oldVersion < 132) { //会议控制相关URL
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `conferenceControlUrl` VARCHAR DEFAULT '' ");
            }
            if (oldVersion < 133) {
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `meetingControlMemebersUrl` VARCHAR DEFAULT ''");
            }
            if (oldVersion < 134) {
                database.execSQL("ALTER TABLE contactnumber ADD COLUMN `callUri` VARCHAR DEFAULT '' ");
            }

            // No block is guarded by 135 or 136, so a file stored at either version first changes
            // here.
            if(oldVersion < 137) {
                database.execSQL("ALTER TABLE contactnumber ADD COLUMN `namePinyinFl` VARCHAR DEFAULT '' ");
            }
            if(oldVersion < 138) {
                database.execSQL("ALTER TABLE contactnumber ADD COLUMN `cCode` VARCHAR DEFAULT '' ");
                // Drops serverconfigresponse and recreates it with the server URL columns gathered
                // up to this point, keyed by a BIGINT id, which discards the stored server
                // configuration rows.
                database.execSQL("DROP TABLE serverconfigresponse");
                database.execSQL("create table serverconfigresponse( 'accessServer' VARCHAR,'albumServerClearPrefix' VARCHAR, 'appDownload' VARCHAR, 'appInviteMeetingUrl' VARCHAR, 'appShareCenterUrl' VARCHAR, 'bbs' VARCHAR, 'cloudMeetingRoom' VARCHAR, 'conferenceControlUrl' VARCHAR,'faq' VARCHAR, 'featurenemo' VARCHAR, 'id' BIGINT  primary key, 'imageUpload' VARCcHAR, 'ipeiban' VARCHAR, 'liveCustomerService' VARCHAR,'liveEntryUrl' VARCHAR, 'logServer' VARCHAR, 'matrixApplicationServer' VARCHAR,'meetingControlMemebersUrl' VARCHAR, 'nemoConfigHelpPageUrl' VARCHAR,'nemoConfigPageUrl' VARCHAR, 'nemoNumberHelpUrl' VARCHAR, 'newFetaure' VARCHAR, 'officialSite' VARCHAR, 'opennemos' VARCHAR,'privacyPolicyUrl' VARCHAR, 'pstnOutNumbers' VARCHAR,'serviceLine' VARCHAR, 'sharingServerUrl' VARCHAR, 'shopping' VARCHAR,'stunserver' VARCHAR, 'tos' VARCHAR, 'vodBrokerHost' VARCHAR, 'vodPub' VARCHAR,'vodUpload' VARCHAR, 'webServerUrl' VARCHAR);");

            }
            if (oldVersion < 139) { //来电类型
                // deviceType defaults to -1 for call records that already exist.
                database.execSQL("ALTER TABLE callrecord ADD COLUMN `deviceType` BIGINT DEFAULT -1 ");
            }
            if (oldVersion <140) {
                // Creates dbavailablecmr keyed by the text cmrId; cleanTable later empties it
                // along with the directory tables.
                database.execSQL("CREATE TABLE dbavailablecmr('cmrId' VARCHAR primary key, 'contacts' BIGINT, 'deptId' BIGINT, 'deptName' VARCHAR, 'displayName' VARCHAR, 'meetingNumber' VARCHAR, 'nameCode' VARCHAR);");
            }
            if (oldVersion < 141) {
                // Drops department and recreates it with the same layout as block 131, so the only
                // effect is that the table becomes empty.
                database.execSQL("DROP TABLE department");
                database.execSQL("CREATE TABLE `department` (`id` BIGINT,`level` BIGINT,`name` VARCHAR DEFAULT '',`orderId` BIGINT,`pid` BIGINT,`version` BIGINT,PRIMARY KEY (`id`))");
            }
            if (oldVersion < 142) {
                // SQLite matches table names without regard to case, so scheduledMeeting here is
                // the scheduledmeeting table created in block 128. recentScheduled is dropped if
                // present before it is created, so the create cannot collide with an existing
                // table.
                database.execSQL("ALTER TABLE scheduledMeeting ADD COLUMN `type` BIGINT DEFAULT -1 ");
                database.execSQL("ALTER TABLE scheduledMeeting ADD COLUMN `conferenceNumber` VARCHAR DEFAULT '' ");
                database.execSQL("DROP TABLE if exists recentScheduled");
                database.execSQL("CREATE TABLE recentScheduled('id' VARCHAR primary key ,'startTime' BIGINT, 'endTime' BIGINT, 'createTime' BIGINT, 'title' VARCHAR, 'conferenceNumber' VARCHAR);");
                database.execSQL("ALTER TABLE userprofile ADD COLUMN `enterpriseId` VARCHAR DEFAULT '' ");
                database.execSQL("ALTER TABLE userprofile ADD COLUMN `countryCode` VARCHAR DEFAULT '' ");
            }
            if (oldVersion < 143) {
                // Adds shared to vodFile and recreates operationGuide, extentionDistributor and
                // shareCenterFolder. The first two of these share one column layout: id, dataName,
                // dataUrl, previewUrl, day, duration and version.
                database.execSQL("ALTER TABLE vodFile ADD COLUMN `shared` VARCHAR DEFAULT 0 ");
                database.execSQL("DROP TABLE if exists operationGuide");
                database.execSQL("CREATE TABLE operationGuide('id' VARCHAR primary key ,'dataName' VARCHAR, 'dataUrl' VARCHAR, 'previewUrl' VARCHAR, 'day' VARCHAR, 'duration' VARCHAR,'version' BIGINT);");
                database.execSQL("DROP TABLE if exists extentionDistributor");
                database.execSQL("CREATE TABLE extentionDistributor('id' VARCHAR primary key ,'dataName' VARCHAR, 'dataUrl' VARCHAR, 'previewUrl' VARCHAR, 'day' VARCHAR, 'duration' VARCHAR,'version' BIGINT);");
                database.execSQL("DROP TABLE if exists shareCenterFolder");
                database.execSQL("CREATE TABLE shareCenterFolder('id' VARCHAR primary key ,'displayName' VARCHAR, 'description' VARCHAR, 'shareId' VARCHAR, 'authorName' VARCHAR, 'enterpriseShareCenterId' VARCHAR,'thumbnail' VARCHAR,'playerUrl' VARCHAR,'vodDuration' BIGINT,'shareItemType' BIGINT,'favoriteVodId' BIGINT,'authorType' BIGINT,'shareScope' BIGINT,'author' BIGINT,'createTime' BIGINT,'originTime' BIGINT,'thirdFileUid' VARCHAR,'profilePicture' VARCHAR);");
            }

            if (oldVersion < 144) {
                database.execSQL("ALTER TABLE userprofile ADD COLUMN `userCreateTime` BIGINT DEFAULT -1 ");
            }

            if (oldVersion < 145) {//移动办公职务信息
                database.execSQL("ALTER TABLE contactnumber ADD COLUMN `position` VARCHAR DEFAULT '' ");
            }
            if (oldVersion < 146) {
                // Adds a timestamp column that defaults to -1, plus two thumbnailUrl columns
                // without a default, which stay NULL on existing vodfile and keyNemoEvent rows.
                database.execSQL("ALTER TABLE loginresponse ADD COLUMN `enterpriseSecurityConfigTimeMillis` BIGINT DEFAULT -1 ");

                database.execSQL("ALTER TABLE vodfile ADD COLUMN `thumbnailUrl` VARCHAR ");
                database.execSQL("ALTER TABLE keyNemoEvent ADD COLUMN `thumbnailUrl` VARCHAR ");
            }

            if (oldVersion < 147) { //自己的号码
                database.execSQL("ALTER TABLE loginresponse ADD COLUMN `callUri` VARCHAR DEFAULT '' ");
            }

            if(oldVersion < 148){
                database.execSQL("ALTER TABLE contactnumber ADD COLUMN `hide` VARCHAR DEFAULT '' ");
                database.execSQL("ALTER TABLE contactnumber ADD COLUMN `callNum` VARCHAR DEFAULT '' ");
            }

            if(oldVersion < 149){
                // Unlike the other creates, the MyFolderData table comes from TableUtils and so
                // follows that entity's current annotations, while xyVideoFolderData is spelled
                // out in SQL. The dir column added to shareCenterFolder has no default.
                database.execSQL("ALTER TABLE shareCenterFolder ADD COLUMN `dir` BOOLEAN");
                database.execSQL("DROP TABLE if exists myFolderData");
                TableUtils.createTable(connectionSource, MyFolderData.class);
                database.execSQL("CREATE TABLE xyVideoFolderData('id' VARCHAR primary key ,'displayName' VARCHAR, 'folderId' BIGINT, 'duration' BIGINT, 'operator' BIGINT, 'timestamp' BIGINT,'dir' BOOLEAN,'shared' BOOLEAN,'publicID' VARCHAR,'thumbnailUrl' VARCHAR,'favoriteId' BIGINT,'cryptoKey' VARCHAR,'author' BIGINT,'type' BIGINT);");
            }

            if (oldVersion < 150) {
                // userFlag defaults to an empty string, so existing profile rows read as empty
                // string until they are rewritten.
                database.execSQL("ALTER TABLE userprofile ADD COLUMN `userFlag` VARCHAR DEFAULT '' ");
            }

            if(oldVersion < 151){//登录返回未初始化密码和增强密码
                // Both password flags are added without a default, so existing loginresponse rows
                // hold NULL in them.
                database.execSQL("ALTER TABLE loginresponse ADD COLUMN `initPassword` BOOLEAN ");
                database.execSQL("ALTER TABLE loginresponse ADD COLUMN `enhancePassword` BOOLEAN");
            }

            if(oldVersion < 152){//联系人截止时间
                // expirationTime defaults to 0 for contacts stored before this step.
                database.execSQL("ALTER TABLE contactnumber ADD COLUMN `expirationTime` BIGINT DEFAULT 0 ");
            }

            if(oldVersion < 153) {//个人信息
                // idCard defaults to an empty string and tempUser to 0 for the existing profile
                // row or rows.
                database.execSQL("ALTER TABLE userprofile ADD COLUMN `idCard` VARCHAR DEFAULT '' ");
                database.execSQL("ALTER TABLE userprofile ADD COLUMN `tempUser` SMALLINT DEFAULT 0 ");
            }

            if (oldVersion < 154) { //增加服务器公共地址
                // Adds two URL columns, each defaulting to an empty string for the stored server
                // configuration.
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `personalInfoCollectListUrl` VARCHAR DEFAULT ''");
                database.execSQL("ALTER TABLE serverconfigresponse ADD COLUMN `tpSdkDirectoryUrl` VARCHAR DEFAULT ''");
            }


        } catch (Exception re) {
            // Catches every exception, not only SQLException, so onUpgrade always returns normally
            // and a failed step shows up only in the log.
            L.e("onUpgrade sql error ", re);
        }
    }

    /**
     * Saves a user device NetConfig
     *
     * @param config
     */
    public void createOrUpdateUserDeviceConfig(final Config config) {
        // A null config is ignored. Otherwise OrmLite inserts it or updates the row with the same
        // id, and any failure, including a null DAO from getConfigDao, is caught and logged
        // instead of thrown. saveSyncDeviceListResponse calls this for each device config.
        if (config != null) {
            try {
                getConfigDao().createOrUpdate(config);
            } catch (Exception e) {
                L.e("sql error when save user device NetConfig", e);
            }

        }
    }

    /**
     * Saves a user profile
     *
     * @param user
     */
    public void createOrUpdateUserProfile(final UserProfile user) {
        // Same pattern as the config save: null is skipped, the row with the profile's id is
        // inserted or updated, and errors are logged instead of thrown.
        if (user != null) {
            try {
                getUserProfileDao().createOrUpdate(user);
            } catch (Exception e) {
                L.e("sql error when save user device NetConfig", e);
            }

        }
    }

    /**
     * Returns the Database Access Object (DAO) for our UserProfile class. It will create it or
     * just give the cached value.
     */
    public Dao<UserProfile, Long> getUserProfileDao() {
        // getDao is asked only while the field is null. If it throws, the error is logged, the
        // field stays null and null is returned, so callers must handle a null DAO, and the next
        // call tries again. The getters below follow this pattern unless noted.
        if (userProfileDao == null) {
            try {
                userProfileDao = getDao(UserProfile.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return userProfileDao;
    }

    public Dao<EnterpriseContactUser, Long> getEnterpriseUserContactDao() {
        // Holds the DAO for EnterpriseContactUser, the entity created as a table in onCreate under
        // that class.
        if (enterpriseUserContactDao == null) {
            try {
                enterpriseUserContactDao = getDao(EnterpriseContactUser.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return enterpriseUserContactDao;
    }

    public Dao<ScheduledMeeting, Long> getScheduledMeetingDao() {
        // Lazy DAO for ScheduledMeeting; a null return means the lookup failed and will be retried
        // on the next call.
        if (scheduledMeetingDao == null) {
            try {
                scheduledMeetingDao = getDao(ScheduledMeeting.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return scheduledMeetingDao;
    }

    public Dao<EnterpriseContactNemo, Long> getEnterpriseNemoContactDao() {
        // Holds the DAO for EnterpriseContactNemo and follows the same null-on-failure rule as the
        // profile getter.
        if (enterpriseNemoContactDao == null) {
            try {
                enterpriseNemoContactDao = getDao(EnterpriseContactNemo.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return enterpriseNemoContactDao;
    }

    public Dao<Enterprise, Long> getEnterpriseDao() {
        // Lazy DAO for Enterprise, created in onCreate and, for upgraded files, in block 122.
        if (enterpriseDao == null) {
            try {
                enterpriseDao = getDao(Enterprise.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return enterpriseDao;
    }

    public Dao<EnterpriseContactGroup, Long> getEnterpriseContactGroupDao() {
        // Lazy DAO for EnterpriseContactGroup, whose h323Ids column comes from block 127 on
        // upgraded files.
        if (enterpriseContactGroupDao == null) {
            try {
                enterpriseContactGroupDao = getDao(EnterpriseContactGroup.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return enterpriseContactGroupDao;
    }

    public Dao<LastSyncDataFlag, Long> getLastSyncDataFlagDao() {
        // Lazy DAO for LastSyncDataFlag; a failed lookup is logged and yields null.
        if (lastSyncDataFlagDao == null) {
            try {
                lastSyncDataFlagDao = getDao(LastSyncDataFlag.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return lastSyncDataFlagDao;
    }

    /**
     * Returns the Database Access Object (DAO) for Config class. It will create it or
     * just give the cached value.
     */
    public Dao<Config, Long> getConfigDao() {
        // createOrUpdateUserDeviceConfig goes through this getter, so device configs saved during
        // a device sync all share this cached DAO.
        if (configDao == null) {
            try {
                configDao = getDao(Config.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return configDao;
    }

    /**
     * Returns the Database Access Object (DAO) for LoginResponse class. It will create it or
     * just give the cached value.
     */
    public Dao<LoginResponse, Long> getLoginRespDao() {
        // saveSyncDeviceListResponse reads row 1 through this DAO to find the device of the
        // current login.
        if (loginRespDao == null) {
            try {
                loginRespDao = getDao(LoginResponse.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return loginRespDao;
    }

    /**
     * Returns the Database Access Object (DAO) for UserConfig class. It will create it or
     * just give the cached value.
     */
    public Dao<UserConfig, Long> getUserConfigDao() {
        // Fills userConfigSpaceDao; resetTable clears that field, so the DAO is looked up again
        // after a close.
        if (userConfigSpaceDao == null) {
            try {
                userConfigSpaceDao = getDao(UserConfig.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return userConfigSpaceDao;
    }

    /**
     * Returns the Database Access Object (DAO) for ServerConfigResponse class. It will create it or
     * just give the cached value.
     */
    public Dao<ServerConfigResponse, Long> getServerConfigRespDao() {
        // Lazy DAO for ServerConfigResponse, the table rebuilt in block 138.
        if (serverConfigRespDao == null) {
            try {
                serverConfigRespDao = getDao(ServerConfigResponse.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return serverConfigRespDao;
    }

    public Dao<Album, Long> getAlbumDao() {
        // Lazy DAO for Album; the same null-on-failure rule applies.
        if (albumDao == null) {
            try {
                albumDao = getDao(Album.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return albumDao;
    }

    public Dao<AlbumItem, Long> getAlbumItemDao() {
        // Lazy DAO for AlbumItem; the same null-on-failure rule applies.
        if (albumItemDao == null) {
            try {
                albumItemDao = getDao(AlbumItem.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return albumItemDao;
    }


    public Dao<UploadFile, Long> getUploadFileDao() {
        // Lazy DAO for UploadFile; the same null-on-failure rule applies.
        if (uploadFileDao == null) {
            try {
                uploadFileDao = getDao(UploadFile.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return uploadFileDao;
    }

    public Dao<Promotion, Long> getPromotionDao() {
        // Lazy DAO for Promotion; the same null-on-failure rule applies.
        if (promotionDao == null) {
            try {
                promotionDao = getDao(Promotion.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return promotionDao;
    }


    public Dao<LayerOperation, Long> getLayerOperationDao() {
        // Lazy DAO for LayerOperation; the same null-on-failure rule applies.
        if (layerOperationDao == null) {
            try {
                layerOperationDao = getDao(LayerOperation.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return layerOperationDao;
    }

    public Dao<CallRecord, Long> getCallRecordDao() {
        // Lazy DAO for CallRecord, whose table several upgrade blocks rebuild.
        if (callRecordDao == null) {
            try {
                callRecordDao = getDao(CallRecord.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return callRecordDao;
    }


    public Dao<NemoNettoolAdvice, Long> getNemoNettoolAdviceDao() {
        // Lazy DAO for NemoNettoolAdvice; the same null-on-failure rule applies.
        if (nemoNettoolAdviceDao == null) {
            try {
                nemoNettoolAdviceDao = getDao(NemoNettoolAdvice.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return nemoNettoolAdviceDao;
    }

    public Dao<CloudMeetingRoom, Long> getCloudMeetingRoomDao() {
        // Lazy DAO for CloudMeetingRoom; the same null-on-failure rule applies.
        if (cloudMeetingRoomDao == null) {
            try {
                cloudMeetingRoomDao = getDao(CloudMeetingRoom.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return cloudMeetingRoomDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our UserDevice class. It will create it or
     * just give the cached value.
     */
    public Dao<UserDevice, Long> getUserDeviceDao() {
        // saveSyncDeviceListResponse uses this DAO both to run its batch and to build the delete,
        // so both steps share one cached instance.
        if (userDeviceDao == null) {
            try {
                userDeviceDao = getDao(UserDevice.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return userDeviceDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our NemoCircle class. It will create it or
     * just give the cached value.
     */
    public Dao<NemoCircle, Long> getNemoCircleDao() {
        // Lazy DAO for NemoCircle; the same null-on-failure rule applies.
        if (nemoCircleDao == null) {
            try {
                nemoCircleDao = getDao(NemoCircle.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return nemoCircleDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our VodStorageSpace class. It will create it or
     * just give the cached value.
     */
    public Dao<VodStorageSpace, Long> getVodStorageSpaceDao() {
        // Lazy DAO for VodStorageSpace; the same null-on-failure rule applies.
        if (vodStorageSpaceDao == null) {
            try {
                vodStorageSpaceDao = getDao(VodStorageSpace.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return vodStorageSpaceDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our UserNemoCircle class. It will create it or
     * just give the cached value.
     */
    public Dao<UserNemoCircle, Long> getUserNemoCircle() {
        // Lazy DAO for UserNemoCircle; the same null-on-failure rule applies.
        if (userNemoCircleDao == null) {
            try {
                userNemoCircleDao = getDao(UserNemoCircle.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return userNemoCircleDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our DeviceNemoCircle class. It will create it or
     * just give the cached value.
     */
    public Dao<DeviceNemoCircle, Long> getDeviceNemoCircle() {
        // Lazy DAO for DeviceNemoCircle; the same null-on-failure rule applies.
        if (deviceNemoCircleDao == null) {
            try {
                deviceNemoCircleDao = getDao(DeviceNemoCircle.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return deviceNemoCircleDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our VodFile class. It will create it or
     * just give the cached value.
     */
    public Dao<VodFile, Long> getVodFileDao() {
        // Lazy DAO for VodFile, whose table gains meetingRoomId, shared and thumbnailUrl in
        // upgrades.
        if (vodFileDao == null) {
            try {
                vodFileDao = getDao(VodFile.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return vodFileDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our KeyNemoEvent class. It will create it or
     * just give the cached value.
     */
    public Dao<KeyNemoEvent, Long> getKeyNemoEventDao() {
        // Lazy DAO for KeyNemoEvent, whose thumbnailUrl column comes from block 146.
        if (keyNemoEventDao == null) {
            try {
                keyNemoEventDao = getDao(KeyNemoEvent.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return keyNemoEventDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our Notification class. It will create it or
     * just give the cached value.
     */
    public Dao<Notification, Long> getNotificationDao() {
        // Lazy DAO for Notification; the same null-on-failure rule applies.
        if (notificationDao == null) {
            try {
                notificationDao = getDao(Notification.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return notificationDao;
    }

    /**
     * Returns the Database Access Object (DAO) for our LastSocketRegTime class. It will create it or
     * just give the cached value.
     */
    public Dao<LastSocketRegTime, Long> getLastSocketRegTimeDao() {
        // The four timestamp methods below all go through this DAO and touch only the row with id
        // 1.
        if (lastSocketRegTimeDao == null) {
            try {
                lastSocketRegTimeDao = getDao(LastSocketRegTime.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return lastSocketRegTimeDao;
    }

    /**
     * Returns the last notification time for a user stored in a table
     *
     * @return
     */
    public long getUserLastNotifTime() {
        // Reads the single LastSocketRegTime row stored under id 1. If there is no such row, or
        // the query raises a SQLException, the result is 0.
        try {
            LastSocketRegTime lastSocketRegTime = getLastSocketRegTimeDao().queryForId(1L);
            if (lastSocketRegTime != null) {
                return lastSocketRegTime.getWsLastTimestamp();
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return 0;
    }

    /**
     * Read-modify-write of row 1: an existing row keeps its lastSyncDataTimestamp and only
     * wsLastTimestamp changes. For example, a row holding 100 and 200 becomes 300 and 200 after
     * setUserLastNotifTime(300). A missing row is created with id 1.
     */
    public void setUserLastNotifTime(long timestamp) {
        try {
            LastSocketRegTime lastSocketRegTime = getLastSocketRegTimeDao().queryForId(1L);
            if (lastSocketRegTime != null) {
                lastSocketRegTime.setWsLastTimestamp(timestamp);
                getLastSocketRegTimeDao().update(lastSocketRegTime);
            } else {
                // On this first write, lastSyncDataTimestamp starts at whatever a new
                // LastSocketRegTime holds.
                lastSocketRegTime = new LastSocketRegTime();
                lastSocketRegTime.setId(1L);
                lastSocketRegTime.setWsLastTimestamp(timestamp);
                getLastSocketRegTimeDao().create(lastSocketRegTime);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }

    }

    /**
     * Returns the last sync data time for a user stored in a table
     *
     * @return
     */
    public long getUserLastSyncDataTime() {
        // Shares row 1 with getUserLastNotifTime but reads lastSyncDataTimestamp; the result is 0
        // when the row is absent or the query fails.
        try {
            LastSocketRegTime lastSocketRegTime = getLastSocketRegTimeDao().queryForId(1L);
            if (lastSocketRegTime != null) {
                return lastSocketRegTime.getLastSyncDataTimestamp();
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        return 0;
    }

    /**
     * Mirror of setUserLastNotifTime for lastSyncDataTimestamp; an existing row keeps its
     * wsLastTimestamp, and a missing row is created with id 1.
     */
    public void setUserLastSyncDataTime(long timestamp) {
        try {
            LastSocketRegTime lastSocketRegTime = getLastSocketRegTimeDao().queryForId(1L);
            if (lastSocketRegTime != null) {
                lastSocketRegTime.setLastSyncDataTimestamp(timestamp);
                getLastSocketRegTimeDao().update(lastSocketRegTime);
            } else {
                lastSocketRegTime = new LastSocketRegTime();
                lastSocketRegTime.setId(1L);
                lastSocketRegTime.setLastSyncDataTimestamp(timestamp);
                getLastSocketRegTimeDao().create(lastSocketRegTime);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
    }

    /**
     * Get a user profile
     *
     * @return
     */
    public UserProfile getUserProfile(final long userId) {
        // An id of zero or below returns null without touching the database. Otherwise null also
        // comes back when no row has that id or the query throws.
        if (userId > 0) {
            try {
                UserProfile userProfile = getUserProfileDao().queryForId(userId);
                return userProfile;
            } catch (Exception e) {
                L.e("sql error when save user device NetConfig", e);
            }
        }

        return null;
    }

    /**
     * Saves the synced device list to the db, marking every device as seen
     * after removing the previously seen devices other than the current one
     *
     * @param move device list
     */
    public void saveSyncDeviceListResponse(final List<UserDevice> move) {
        // A null list is ignored, but an empty list still runs the batch, so previously seen
        // devices other than the current one are deleted even when nothing is saved.
        if (move != null) {
            try {
                // callBatchTasks runs the callable as one batch through the user device DAO; an
                // exception rethrown inside propagates out here and is only logged.
                getUserDeviceDao().callBatchTasks(new Callable<Boolean>() {

                    /**
                     * Deletes all seen devices of the user except the device of the current login
                     */
                    private void deleteAllDevicesExceptThis() {
                        try {
                            // Row 1 of loginresponse identifies the current login. Without that
                            // row or its device, nothing is deleted and the save loop simply
                            // upserts the list.
                            LoginResponse loginResponse = getLoginRespDao().queryForId(1L);
                            if (loginResponse != null && loginResponse.getUserDevice() != null) {
                                DeleteBuilder<UserDevice, Long> deleteBuilder =
                                        getUserDeviceDao().deleteBuilder();
                                // Matches rows whose id differs from the current device and whose
                                // seenDevice is true, so unseen devices and the current device are
                                // kept. Example: with current device 7 and seen devices 5, 7 and 9
                                // stored, rows 5 and 9 are deleted.
                                Where<UserDevice, Long> where = deleteBuilder.where();
                                where.ne("id", loginResponse.getUserDevice().getId());
                                where.and().eq("seenDevice", true);
                                deleteBuilder.delete();
                            }
                        } catch (SQLException e) {
                            // Delete errors are logged and swallowed here, so the save loop still
                            // runs after a failed delete.
                            L.e("sql error", e);
                        }
                    }

                    @Override
                    public Boolean call() throws Exception {

                        try {
                            // Deleting first means the loop re-adds only devices the sync still
                            // reports. Continuing the example with a list of 9 and 11, the table
                            // ends with 7, 9 and 11 marked as seen.
                            deleteAllDevicesExceptThis();

                            for (UserDevice userDevice : move) {
                                if (userDevice.getConfig() != null) {
                                    // The config row takes the device's id, so each device has one
                                    // config row, and a repeat sync updates it instead of adding
                                    // another.
                                    userDevice.getConfig().setId(userDevice.getId());
                                    createOrUpdateUserDeviceConfig(userDevice.getConfig());
                                }
                                // Every synced device is stored with type 2 and seenDevice true;
                                // the seen flag is what lets the next sync's delete find and
                                // remove it if it is no longer reported.
                                userDevice.setType(2);
                                userDevice.setSeenDevice(true);
                                getUserDeviceDao().createOrUpdate(userDevice);
                            }
                        } catch (Exception e) {
                            L.e("sql error when move user device", e);
                            // Rethrowing makes callBatchTasks fail instead of returning true, and
                            // the outer catch then logs it.
                            throw e;
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                L.e("Exception e", e);
            }
        }
    }

    /**
     * Deletes every row of the XyVideoFolderData table while keeping the table itself; errors only
     * print a stack trace.
     */
    public void cleaXyVideoFolderTable() {
        try {
            TableUtils.clearTable(getConnectionSource(), XyVideoFolderData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the ExtentionDistributor table but keeps its schema; errors only print a stack
     * trace.
     */
    public void cleanExtentionTable() {
        try {
            TableUtils.clearTable(getConnectionSource(), ExtentionDistributor.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the MyFolderData table but keeps its schema; errors only print a stack trace.
     */
    public void cleanMyrFolderTable() {
        try {
            TableUtils.clearTable(getConnectionSource(), MyFolderData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the OperationGuide table but keeps its schema; errors only print a stack trace.
     */
    public void cleanOperateGuideVideoTable() {
        try {
            TableUtils.clearTable(getConnectionSource(), OperationGuide.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the ShareCenterFolder table but keeps its schema; errors only print a stack trace.
     */
    public void cleanShareCenterFolderTable() {
        try {
            TableUtils.clearTable(getConnectionSource(), ShareCenterFolder.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the contact-directory tables and DbAvailableCMR in the order listed. If one clear
     * throws, the tables after it keep their rows, because the catch sits outside all five calls.
     */
    public void cleanTable() {
        try {
            TableUtils.clearTable(getConnectionSource(), ContactRelation.class);
            TableUtils.clearTable(getConnectionSource(), ContactNumber.class);
            TableUtils.clearTable(getConnectionSource(), Department.class);
            TableUtils.clearTable(getConnectionSource(), GroupDepart.class);
            TableUtils.clearTable(getConnectionSource(), DbAvailableCMR.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lazy cache as the earlier getters, but a failure goes to printStackTrace instead of L
     * and still leaves null to be returned.
     */
    public Dao<Department, Long> getDepartmentsDao() {
        if (departmentsDao == null) {
            try {
                departmentsDao = getDao(Department.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return departmentsDao;
    }

    /**
     * Lazy DAO for GroupDepart; failures are printed and yield null.
     */
    public Dao<GroupDepart, Long> getGroupDepartsDao() {
        if (groupDepartsDao == null) {
            try {
                groupDepartsDao = getDao(GroupDepart.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return groupDepartsDao;
    }

    /**
     * Lazy DAO for ContactNumber; failures are printed and yield null.
     */
    public Dao<ContactNumber, Long> getContactNumbersDao() {
        if (contactNumbersDao == null) {
            try {
                contactNumbersDao = getDao(ContactNumber.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return contactNumbersDao;
    }

    /**
     * This getter has no null check: getDao is called on every request and its result overwrites
     * the field. If that call throws, whatever the field held before, possibly null, is returned.
     */
    public Dao<ContactRelation, Long> getContactRalationDao() {
        try {
            contactRelationDao = getDao(ContactRelation.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contactRelationDao;
    }

    /**
     * Lazy DAO for DbAvailableCMR; failures are printed and yield null.
     */
    public Dao<DbAvailableCMR, Long> getAvailableCMRDao() {
        if (availableCMRDao == null) {
            try {
                availableCMRDao = getDao(DbAvailableCMR.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return availableCMRDao;
    }

    /**
     * Lazy DAO for RecentScheduled; failures are printed and yield null.
     */
    public Dao<RecentScheduled, Long> getRecentScheduleDao() {
        if (recentScheduleDao == null) {
            try {
                recentScheduleDao = getDao(RecentScheduled.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return recentScheduleDao;
    }

    /**
     * Releases one use taken by getHelper. The decrement and teardown run under the class lock
     * that getHelper also holds, so a concurrent getHelper either gets the instance before the
     * count drops or waits and then builds a new one. Example: getHelper twice and close twice
     * moves the count 1, 2, 1, 0, and only the last close resets the DAOs, clears helper and
     * closes the connection.
     */
    @Override
    public synchronized void close() {
        synchronized (UserDBHelper.class) {
            if (usageCounter.decrementAndGet() == 0) {
                // Runs before super.close, so the static reference is gone by the time the
                // connection closes.
                resetTable();
                super.close();
            }
        }
    }

    /**
     * Sets the listed DAO fields and the static helper to null. Because it is public, calling it
     * directly also drops the shared reference while callers still hold this instance, and the
     * next getHelper then builds a separate one.
     */
    public synchronized void resetTable() {
        //Reset the cached daos and the shared helper so that they are rebuilt on next call
        userProfileDao = null;
        userDeviceDao = null;
        loginRespDao = null;
        nemoCircleDao = null;
        userNemoCircleDao = null;
        deviceNemoCircleDao = null;
        configDao = null;
        keyNemoEventDao = null;
        vodFileDao = null;
        notificationDao = null;
        lastSocketRegTimeDao = null;
        vodStorageSpaceDao = null;
        // Clearing the static reference is what makes the next getHelper open a new helper,
        // possibly for another user id's file.
        helper = null;
        userConfigSpaceDao = null;
        serverConfigRespDao = null;
        albumDao = null;
        albumItemDao = null;
        uploadFileDao = null;
        promotionDao = null;
        layerOperationDao = null;
        callRecordDao = null;
        nemoNettoolAdviceDao = null;
        cloudMeetingRoomDao = null;
        lastSyncDataFlagDao = null;
        enterpriseUserContactDao = null;
        enterpriseNemoContactDao = null;
        enterpriseDao = null;
        enterpriseContactGroupDao = null;

        departmentsDao = null;
        groupDepartsDao = null;
        contactNumbersDao = null;
        contactRelationDao = null;
        // The message is logged only after every field above has been cleared.
        L.i(TAG, "database close ");
    }

    /**
     * Lazy DAO for OperationGuide, whose rows cleanOperateGuideVideoTable empties; failures are
     * printed and yield null.
     */
    public Dao<OperationGuide, Long> getOperateGuideDao() {
        if (operationDao == null) {
            try {
                operationDao = getDao(OperationGuide.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return operationDao;
    }

    /**
     * Lazy DAO for ExtentionDistributor, whose rows cleanExtentionTable empties; failures are
     * printed and yield null.
     */
    public Dao<ExtentionDistributor, Long> getExtentionDistributorDao() {
        if (extentionDistributorDao == null) {
            try {
                extentionDistributorDao = getDao(ExtentionDistributor.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return extentionDistributorDao;
    }

    /**
     * Lazy DAO for ShareCenterFolder, whose rows cleanShareCenterFolderTable empties; failures are
     * printed and yield null.
     */
    public Dao<ShareCenterFolder, Long> getShareCenterFolderDao() {
        if (shareCenterFolderDao == null) {
            try {
                shareCenterFolderDao = getDao(ShareCenterFolder.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return shareCenterFolderDao;
    }

    /**
     * Lazy DAO for MyFolderData, whose rows cleanMyrFolderTable empties; failures are printed and
     * yield null.
     */
    public Dao<MyFolderData, Long> getMyFolderDao() {
        if (myFolderDao == null) {
            try {
                myFolderDao = getDao(MyFolderData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return myFolderDao;
    }

    /**
     * Lazy DAO for XyVideoFolderData, whose rows cleaXyVideoFolderTable empties; failures are
     * printed and yield null.
     */
    public Dao<XyVideoFolderData, Long> getXyVideoFolderDao() {
        if (xyFolderDao == null) {
            try {
                xyFolderDao = getDao(XyVideoFolderData.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return xyFolderDao;
    }

}
