/*
 * Turns the contacts HTTP response into a result code inside an RxJava chain. apply first copies
 * the enterprise headers into EnterpriseInfoPreferences for userId, then branches on the numeric
 * status header. Status 1011 wipes the user's contact data and notifies the processor. Status 0
 * unzips the body into the contact directory with saveDataToFile, then reloads the contact tables
 * from those JSON files with saveDataToDB. Any other status may reload from files already on disk
 * or open the user database, and the isSavingFile and isSavingDB flags on the instance keep a
 * status-0 response from starting a save while another is running.
 */
package com.valvirex.android.db.contact;

import android.content.Intent;
import android.log.L;
import android.util.Log;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.BusinessModuleProcessor;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.AllDepartments;
import com.valvirex.android.data.Head;
import com.valvirex.android.file.FileManager2;
import com.valvirex.android.preferences.ContactPreference;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.shared.Msg;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

import io.reactivex.rxjava3.functions.Function;

import io.jalrovik.rtc.internal.utils.StringUtils2;

import version.VersionStore;

public class SaveContactFunction implements Function<Response<ResponseBody>, Integer> {
    private static final String TAG = "SaveContactFunction";
    /**
     * Set while saveDataToDB walks the contact files. Together with isSavingFile it blocks the
     * status-0 branch, which then returns 0 without saving anything.
     */
    private boolean isSavingDB;
    private boolean isSavingFile;

    private BusinessModuleProcessor processor;
    private DatabaseAccessor mDBA;
    private long userId;
    /**
     * Captured once at construction. saveDataToFile writes under this File and isInsideContactDir
     * measures entries against it, while saveDataToDB asks FileManager2 for the directory again.
     */
    private File contactDir;

    public SaveContactFunction(BusinessModuleProcessor businessModuleProcessor, DatabaseAccessor mDBAccessor,
                               long userId) {
        processor = businessModuleProcessor;
        mDBA = mDBAccessor;
        this.userId = userId;
        contactDir = FileManager2.getInstance().getContactDir();
    }

    @Override
    public Integer apply(Response<ResponseBody> response)
            throws Exception {
        // A non-2xx response fails the stream with the HTTP reason phrase instead of yielding a
        // code.
        if (!response.isSuccessful()) {
            throw new RuntimeException(response.message());
        }
        // OkHttp returns null for an absent header. The values below that have no guard are passed
        // on to the preference setters unchanged, null included.
        String statusStr = response.headers().get("X-JalroVik-Status");
        String isAdminStr = response.headers().get("X-JalroVik-IsAdmin");
        String enterpriseNameStr = response.headers().get("X-JalroVik-EnterpriseName");
        // Only the enterprise and admin names are URL-decoded, and only when present. Storing a
        // decoded enterprise name also turns the red-point flag on.
        if (!StringUtils2.isEmpty(enterpriseNameStr) && enterpriseNameStr != null) {
            enterpriseNameStr = URLDecoder.decode(enterpriseNameStr, "UTF-8");
            EnterpriseInfoPreferences.getInstance().setEnterpriseName(userId, enterpriseNameStr);
            EnterpriseInfoPreferences.getInstance().setShowRedPoint(userId, true);
        }
        String creatorStr = response.headers().get("X-JalroVik-AdminName");
        if (!StringUtils2.isEmpty(creatorStr) && creatorStr != null) {
            creatorStr = URLDecoder.decode(creatorStr, "UTF-8");
            EnterpriseInfoPreferences.getInstance().setCreator(userId, creatorStr);
        }
        String verifiedStr = response.headers().get("X-JalroVik-Verified");
        EnterpriseInfoPreferences.getInstance().setIsAdmin(userId, isAdminStr);
        EnterpriseInfoPreferences.getInstance().setVerified(userId, verifiedStr);

        String adminCheckStr = response.headers().get("X-JalroVik-ApplyToJoin");
        EnterpriseInfoPreferences.getInstance().setIsAdminCheck(userId, adminCheckStr);

        String hidePhoneStr = response.headers().get("X-JalroVik-isHidePhone");
        EnterpriseInfoPreferences.getInstance().setIsHidePhone(userId, hidePhoneStr);

        String contactSortRuleStr = response.headers().get("X-JalroVik-DisplayOrder");
        EnterpriseInfoPreferences.getInstance().setContactSortRule(userId, contactSortRuleStr);

        String isFilterRuleStr = response.headers().get("X-JalroVik-IsFilterRule");
        EnterpriseInfoPreferences.getInstance().setIsFilterRule(userId, isFilterRuleStr);
        L.i(TAG, "isAdmin: " + isAdminStr + ",enterpriseName: " + enterpriseNameStr
                + ",creator: " + creatorStr + ",verified:" + verifiedStr
                + ",adminCheck: " + adminCheckStr + "，isHidePhone：" + hidePhoneStr + ","
                + "contactSortRule: " + contactSortRuleStr + ",isFilterRule: " + isFilterRuleStr);
        Log.i(TAG, "contact statusData: " + statusStr);
        // 1 when the contacts were saved, -1 when saving failed, otherwise the status
        int result = 1;
        int status = 0;
        // A missing or non-numeric status header leaves status at 0, so that response is handled
        // as a full contact download.
        if (StringUtils2.isNumeric(statusStr)) {
            status = Integer.parseInt(statusStr);
        }
        // Drops all local contact state for the user: the login response enterprise flag, the
        // contact table and both preference stores. It then reports BS_DELETE_ENTERPRIS when a
        // processor was given, and the caller gets 1011 back.
        if (status == 1011) { // 企业用户被删除
            mDBA.updateLoginResponseUserinEnterpriseById(false);
            L.i(TAG, "handleDeleteContactMemberToEnterPrise after: setUserInEnterprise" + mDBA
                    .getLoginResponse().getUserInEnterprise());
            mDBA.cleanContactTable();
            ContactPreference.getInstance().reset(userId);
            EnterpriseInfoPreferences.getInstance().clearUserInfo(userId);

            if (processor != null) {
                processor.sendMessage(Msg.Business.BS_DELETE_ENTERPRIS, null);
            }
            result = status;
        } else if (status == 0) {
            L.i(TAG, "isSavingFile: " + isSavingFile + ",isSavingDB: " + isSavingDB);
            // If either save is still running, nothing is touched and the status 0 is returned,
            // rather than 1 or -1.
            if (!isSavingFile && !isSavingDB) {
                // Order matters here. The directory is reset, then filled from the zip, and only
                // after that is the old contact table cleared, so a failed unzip returns -1 with
                // the table untouched.
                FileManager2.getInstance().resetContactDir();
                Boolean hasSaveDb = saveDataToFile(response.body()); // 保存zip文件到file
                if (hasSaveDb) {
                    mDBA.cleanContactTable(); // 清空db里通信录信息
                    hasSaveDb = saveDataToDB();  // 保存json文件到DB
                    L.i(TAG, "send update broadcast");
                    // The broadcast action is the package name plus .ACTION_AMR_CHANGED. It is
                    // sent whenever the unzip succeeded, whatever saveDataToDB returned.
                    MobileApplication.getContext().sendBroadcast(
                            new Intent(MobileApplication.getInstance().getPackageName() + ".ACTION_AMR_CHANGED"));
                }
                if (!hasSaveDb) {
                    result = -1;
                }
            } else {
                result = status;
            }
        } else {
            // A stored app version code of 0 means no version is recorded yet. In that case, any
            // files already in the contact dir are reloaded into a cleared table and the running
            // app's version code is stored. When a nonzero stored code differs from the running
            // one, getUserDbHelper is called for userId instead.
            if (ContactPreference.getInstance().getAppVersionCode(userId) == 0) {
                File file = FileManager2.getInstance().getContactDir();
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    mDBA.cleanContactTable();
                    Boolean hasSaveDb = saveDataToDB();
                    L.i(TAG, "re save data:" + hasSaveDb);
                    MobileApplication.getContext().sendBroadcast(new Intent(".ACTION_AMR_CHANGED"));
                }
                ContactPreference.getInstance().setAppVersionCode(userId,
                        VersionStore.readAppVersionCode(MobileApplication.getInstance()));
            } else if (ContactPreference.getInstance().getAppVersionCode(userId) != VersionStore
                    .readAppVersionCode(MobileApplication.getInstance())) {
                // 升级工程
                mDBA.getUserDbHelper(userId);
            }
            L.w(TAG, "not handle status:" + status);
            result = status;
        }
        return result;
    }

    /**
     * Loads each file in the contact directory into the database, picking the parser by a
     * substring of the file name. Names matching none of depMembers, groupMembers, departments or
     * head are skipped. Returns false only when listFiles gives null or nothing; read, parse and
     * DB errors propagate out as exceptions.
     */
    private boolean saveDataToDB() throws IOException {
        isSavingDB = true;
        Boolean hasSaveDb = true;
        File fileDir = FileManager2.getInstance().getContactDir();
        Gson gson = new Gson();
        File[] files = fileDir.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }
        // Stays -1 until a head file has been read, then holds head.getVersion(). It is passed to
        // every later save call, so files that listFiles returns before the head file are saved
        // with -1.
        int enterpriseId = -1;
        for (File file : files) {
            FileReader jsonReader = null;
            try {
            if (file.getName().contains("depMembers")) {
                file = new File(fileDir + "/" + file.getName());
                jsonReader = new FileReader(file);
                // Department members go in as the second list argument; group members below go in
                // as the first, with the other left null.
                ArrayList datas = gson.fromJson(jsonReader, TypeDefine
                        .TYPE_DEPARTMENT_MEMBER_LIST
                        .getType());
                mDBA.saveOrUpdataContactMember(null, datas, enterpriseId);
            } else if (file.getName().contains("groupMembers")) {
                file = new File(fileDir + "/" + file.getName());
                jsonReader = new FileReader(file);
                ArrayList datas = gson.fromJson(jsonReader, TypeDefine
                        .TYPE_GROUP_MEMBER_LIST
                        .getType());
                mDBA.saveOrUpdataContactMember(datas, null, enterpriseId);
            } else if (file.getName().contains("departments")) {
                file = new File(fileDir + "/" + file.getName());
                jsonReader = new FileReader(file);
                AllDepartments data = gson.fromJson(jsonReader, AllDepartments.class);
                mDBA.saveOrUpdateDepartmentData(data.getDepartments(), enterpriseId);
                mDBA.saveOrUpdateGroupDepartData(data.getGroups(), enterpriseId);
                mDBA.saveOrUpdateCloudMeetingRoomData(data.getMeetingRooms(), enterpriseId);
            } else if (file.getName().contains("head")) {
                // Whatever name matched head, the file actually read is the fixed head.json in the
                // contact dir.
                file = new File(fileDir + "/head.json");
                jsonReader = new FileReader(file);
                Head head = gson.fromJson(jsonReader, Head.class);
                enterpriseId = head.getVersion();
                // Version, rule version and enterprise id are stored per user, the enterprise id
                // in both ContactPreference and EnterpriseInfoPreferences.
                ContactPreference.getInstance().setVersion(userId, head.getVersion());
                ContactPreference.getInstance().setRuleVersion(userId, head.getRuleVersion());
                ContactPreference.getInstance().setEnterpriseId(userId, head.getEnterpriseId());
                EnterpriseInfoPreferences.getInstance().setEnterpriseId(userId, head.getEnterpriseId());
                EnterpriseInfoPreferences.getInstance().setShowRedPoint(userId, true);
                L.e(TAG, "SaveContactFunction enterpriseId:" + head.getEnterpriseId());
            }
            } finally {
                // Closed per file in finally, so at most one reader is open at a time, even when
                // parsing or saving throws.
                if (jsonReader != null) {
                    jsonReader.close();
                }
            }
        }
        isSavingDB = false;
        return hasSaveDb;
    }

    /**
     * Streams the zip body straight into contactDir entry by entry, without holding the archive in
     * memory. Returns true once every entry has been read, and false on any IOException; both
     * paths clear isSavingFile.
     */
    private boolean saveDataToFile(ResponseBody body) {
        isSavingFile = true;
        try {
            body.contentLength();
            ZipInputStream in = new ZipInputStream(body.byteStream());
            ZipEntry zipEntry;
            while ((zipEntry = in.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                L.i(TAG, "entry name is :" + entryName);
                // An entry whose name holds ../, or whose canonical path resolves outside
                // contactDir, is logged and skipped, and the rest of the archive is still
                // extracted.
                if (entryName.contains("../") || !isInsideContactDir(new File(contactDir, entryName))) {
                    L.e("found no secure zip file path!");
                    continue;
                }
                if (!zipEntry.isDirectory()) {
                    String fileName = zipEntry.getName().substring(0, entryName.length());
                    File file = new File(contactDir, fileName);
                    L.i(TAG, "file=" + file.toString());

                    // A file entry needs its parent directory to exist already, either contactDir
                    // itself or one made by an earlier directory entry. Otherwise createNewFile
                    // throws and the whole unzip returns false.
                    if (!file.exists()) {
                        boolean createResult = file.createNewFile();
                        L.i(TAG, "create result:" + createResult);
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    int count;
                    byte[] buffer = new byte[1024];
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry, 1024 bytes at a time.
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                    out.close();
                } else {
                    String dirName = zipEntry.getName().substring(0, entryName.length());
                    File file = new File(contactDir, dirName);
                    if (!file.exists()) {
                        file.mkdirs();
                        L.i(TAG, "dir:" + dirName);
                    }
                }
                in.closeEntry();
            }
            in.close();
            isSavingFile = false;
            return true;
        } catch (IOException e) {
            L.e(TAG, e.getMessage());
            isSavingFile = false;
            return false;
        }
    }

    /**
     * Compares canonical paths, so .. segments are resolved before the check. With base
     * /x/contact, the entry a/b.json gives /x/contact/a/b.json and passes, while a path resolving
     * to /x/contactOld/b.json fails because the separator after base is required.
     */
    private boolean isInsideContactDir(File file) throws IOException {
        String base = contactDir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }
}
