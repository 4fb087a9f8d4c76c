/*
 * Assembles the folder list for a folder screen from several independent REST replies and
 * publishes it through LiveData. For enterprise users, load() starts the entrance,
 * share-visibility, share-info, guide-count and folder-count requests. Each reply stores its piece
 * in its own LiveData field or in preferences, then calls refreshFolderTypes, which rebuilds the
 * list from all current fields. The entrance reply supplies the device list, whose ids feed the
 * folder-count request, so device counts appear only after that chain completes. FolderHandler
 * bumps counts locally on recording and favorite messages. attachActivity must run before anything
 * rebuilds the list, because the rebuild reads strings through the activity.
 */
package com.valvirex.android.activity.folder.repository;

import android.app.Activity;
import android.log.L;
import android.os.Message;
import android.text.TextUtils;
import android.utils.SafeHandler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valvirex.android.R;
import com.valvirex.android.activity.folder.FolderUiState;
import com.valvirex.android.bean.FolderTypeInfo;
import com.valvirex.android.model.UIConfigModel;
import com.valvirex.android.net.bean.EntrancesBean;
import com.valvirex.android.net.bean.FolderCount;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.FolderStatePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.rest.model.ShareCenterInfo;
import com.valvirex.shared.Msg;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.http.observer.BusinessHttpObserver;

import app.json.JsonUtils;

import retrofit2.HttpException;

/**
 * Builds the folder entries shown to the user: "me" always first, then "share" when shareVisible
 * is true, then one "jalrovik" entry per device in nemoList. Each network reply updates its own
 * field and then rebuilds the whole list.
 */
public class FolderRepository extends FolderUiState {

    private static final String TAG = "FolderRepository";
    private Activity activity;
    /**
     * The counts start at 0 in the constructor, so refreshFolderTypes and increaseUserFolderCount
     * can unbox them before any reply arrives.
     */
    private MutableLiveData<Integer> userFolderCount = new MutableLiveData<>();
    private MutableLiveData<Integer> shareFolderCount = new MutableLiveData<>();
    private MutableLiveData<Integer> guideCount = new MutableLiveData<>();
    private MutableLiveData<Integer> distributorDataCount = new MutableLiveData<>();
    /**
     * Per-device counts from the last folder-count reply, read by getNemoFolderCount; the value is
     * null until that reply arrives.
     */
    private MutableLiveData<List<FolderCount.DataBean.NemosFolderBean>> nemosFolders = new MutableLiveData<>();
    private MutableLiveData<FolderTypeInfo> selectedFolder = new MutableLiveData<>();
    /**
     * Holds the rebuilt list; refreshFolderTypes reuses this same list instance, clearing and
     * refilling it before setting it again.
     */
    private MutableLiveData<List<FolderTypeInfo>> folderTypes = new MutableLiveData<>();
    private MutableLiveData<Boolean> shareForbidden = new MutableLiveData<>();
    private MutableLiveData<Boolean> enterpriseUser = new MutableLiveData<>();
    /**
     * Starts true, so the share entry is included until the visibility reply says otherwise.
     */
    private MutableLiveData<Boolean> shareVisible = new MutableLiveData<>();
    /**
     * Label of the share entry; attachActivity seeds it with the localized default and the
     * share-info reply replaces it.
     */
    private MutableLiveData<String> enterpriseFolderName;
    /**
     * Device list from the entrance reply; its ids build the folder-count query and each device
     * gets its own entry.
     */
    private MutableLiveData<List<EntrancesBean.DataBean.NemosBean>> nemoList;

    /**
     * Device id whose count is shown one higher on the next rebuild; 0 means none, so a device
     * with id 0 can never be marked.
     */
    private long pendingNemoId = 0;
    private UIConfigModel.EntranceListBean.EntranceBean entranceBean;

    private OperationGuideRepository repository;

    public FolderRepository() {
        shareVisible.setValue(true);
        enterpriseFolderName = new MutableLiveData<>();
        nemoList = new MutableLiveData<>();
        shareFolderCount.setValue(0);
        userFolderCount.setValue(0);
        guideCount.setValue(0);
        distributorDataCount.setValue(0);
        shareForbidden.setValue(false);
    }

    /**
     * Routes business messages to the repository, which handleMessage receives as ref.
     */
    public static class FolderHandler extends SafeHandler<FolderRepository> {
        public FolderHandler(FolderRepository ref) {
            super(ref);
        }

        @Override
        public void handleMessage(FolderRepository ref, Message msg) {
            switch (msg.what) {
                // A new recording flags the user's folder as changed and bumps its count by one
                // without a network round trip.
                case Msg.Business.BS_CMR_VOD_ADDED: {
                    FolderStatePreferences.getInstance().setMyFolderChanged(true);
                    ref.increaseUserFolderCount();
                }
                break;
                case Msg.Business.BS_ADD_FAVORITE_VOD_RESPONSE: {
                    // msg.obj must hold a boxed long device id, since it is cast and unboxed; the
                    // id is kept so the rebuild that increaseUserFolderCount triggers right after
                    // also shows that device's count one higher.
                    ref.pendingNemoId = (long) msg.obj;
                    FolderStatePreferences.getInstance().setDeviceFolderChanged((long) msg.obj, true);
                    ref.increaseUserFolderCount();
                }
                break;
            }
        }
    }

    /**
     * Joins device ids with commas in list order, with no trailing comma: ids 11, 22, 33 give
     * "11,22,33". An unset or empty list gives the empty string, so a folder-count request sent
     * before the entrance reply carries no ids.
     */
    private String joinNemoIds() {
        StringBuilder nemoIds = new StringBuilder();
        if (nemoList != null && nemoList.getValue() != null && nemoList.getValue().size() > 0) {
            for (int i = 0; i < nemoList.getValue().size(); i++) {
                if (i == nemoList.getValue().size() - 1) {
                    nemoIds.append(nemoList.getValue().get(i).getId());
                } else {
                    nemoIds.append(nemoList.getValue().get(i).getId()).append(",");
                }
            }
        }
        return nemoIds.toString();
    }

    /**
     * Fetches share, user and per-device file counts for the devices currently in nemoList.
     */
    private void loadFolderCount() {
        RestManager.getInstance().getFileCount(joinNemoIds())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getFolderCount") {
                    @Override
                    public void onNext(Object value, boolean isJsonData) {
                        super.onNext(value, isJsonData);
                        if (isJsonData) {
                            FolderCount folderCount = JsonUtils.fromJson(JsonUtils.toJson(value), FolderCount.class);
                            // A reply without data is ignored, leaving earlier counts and the list
                            // as they were.
                            if (null != folderCount && null != folderCount.getData()) {
                                shareFolderCount.setValue(folderCount.getData().getShareFolderFileCount());
                                userFolderCount.setValue(folderCount.getData().getUserFolderFileCount());
                                nemosFolders.setValue(folderCount.getData().getNemosFolder());
                                // Compares the reply's share-center version with the stored one:
                                // stored 3 and reply 5 raises the share changed flag, then 5 is
                                // stored. The reply's version is stored even when it is lower, and
                                // the flag is not cleared here.
                                int newVersion = FolderStatePreferences.getInstance().getShareCenterVersion();
                                if (folderCount.getData().getVersion() > newVersion) {
                                    FolderStatePreferences.getInstance().setShareFolderChanged(true);
                                }
                                FolderStatePreferences.getInstance().setShareCenterVersion(folderCount.getData().getVersion());
                                refreshFolderTypes();
                            }
                        }
                    }
                });
    }

    /**
     * 加载操作指南与延伸数据的数量
     */
    private void loadGuideCounts() {
        // The stored versions are sent with the request; the reply's versions are compared with
        // the stored ones afterwards.
        int manualVersion = FolderStatePreferences.getInstance().getManualVersion();
        int distributorVersion = FolderStatePreferences.getInstance().getDistributorVersion();

        RestManager.getInstance().getTrainingDataCount(manualVersion, distributorVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("guideAndExtensionVideoCount") {

                    @Override
                    public void onNext(Object value, boolean isJsonData) {
                        super.onNext(value, isJsonData);
                        if (isJsonData) {
                            String json = JsonUtils.toJson(value);
                            FolderCount folderCount = JsonUtils.fromJson(json, FolderCount.class);
                            if (folderCount != null) {
                                distributorDataCount.setValue(folderCount.getDistributorDataCount());
                                guideCount.setValue(folderCount.getManualCount());
                                // Each stored version is read again at reply time; a newer reply
                                // version raises that section's changed flag before the reply's
                                // versions overwrite the stored ones.
                                int oldManualVersion = FolderStatePreferences.getInstance().getManualVersion();
                                if (folderCount.getManualVersion() > oldManualVersion) {
                                    FolderStatePreferences.getInstance().setManualChanged(true);
                                }
                                int oldDistributorVersion = FolderStatePreferences.getInstance().getDistributorVersion();
                                if (folderCount.getDistributorVersion() > oldDistributorVersion) {
                                    FolderStatePreferences.getInstance().setDistributorChanged(true);
                                }
                                FolderStatePreferences.getInstance().setManualVersion(folderCount.getManualVersion());
                                FolderStatePreferences.getInstance().setDistributorVersion(folderCount.getDistributorVersion());
                                refreshFolderTypes();
                            }
                        }
                    }
                });
    }

    private void increaseUserFolderCount() {
        // Unboxes the current count, which the constructor sets to 0, and rebuilds the list so the
        // change shows at once.
        userFolderCount.setValue(userFolderCount.getValue() + 1);
        refreshFolderTypes();
    }

    /**
     * Rebuilds the whole list from current field values rather than patching one entry, so any
     * reply can call it no matter which other replies have arrived.
     */
    private void refreshFolderTypes() {
        entranceBean = UiConfigPreferences.getInstance().getDistributorEntrance(UrlManager.getUserId());
        if (null != entranceBean) {
            L.i(TAG, "isDistributorUser: " + entranceBean.isDisplay());
        }

        List<FolderTypeInfo> folders = folderTypes.getValue();
        if (null == folders) {
            folders = new ArrayList<>();
        }
        // Clearing the reused list drops every entry, so the order comes only from the adds below.
        folders.clear();
        boolean userFolderHasChanges = FolderStatePreferences.getInstance().isMyFolderChanged();
        // Reads its label through activity, so this throws if attachActivity has not run yet.
        folders.add(new FolderTypeInfo(R.drawable.ic_folder_mine, activity.getString(R.string.cmr_enterprise_folder), "me", userFolderCount.getValue(), userFolderHasChanges));

        // Unboxes shareVisible, which the constructor sets true.
        if (shareVisible.getValue()) {
            boolean shareFolderHasChanges = FolderStatePreferences.getInstance().isShareFolderChanged();
            folders.add(new FolderTypeInfo(R.drawable.ic_folder_share, enterpriseFolderName.getValue(), "share", shareFolderCount.getValue(), shareFolderHasChanges));
        }

        boolean manualFolderHasChanges = FolderStatePreferences.getInstance().isManualChanged();

        FolderTypeInfo operationButton = new FolderTypeInfo(R.drawable.ic_folder_operation, activity.getString(R.string.string_operate_guide), "guide", guideCount.getValue(), manualFolderHasChanges);

        if (null != nemoList && null != nemoList.getValue() && nemoList.getValue().size() > 0) {
            for (int i = 0; i < nemoList.getValue().size(); i++) {
                String jalrovikFolderName = nemoList.getValue().get(i).getDisplayName();
                long nemoId = nemoList.getValue().get(i).getId();
                boolean hasChanges = FolderStatePreferences.getInstance().isDeviceFolderChanged(nemoId);
                int count;
                // A pending id applies to one rebuild only. With pendingNemoId 7 and a count of 4
                // for device 7, that entry shows 5 and pendingNemoId resets to 0, so later
                // rebuilds show 4 again until new counts arrive.
                if (pendingNemoId != 0 && pendingNemoId == nemoId) {
                    count = getNemoFolderCount(nemoId) + 1;
                    pendingNemoId = 0;
                } else {
                    count = getNemoFolderCount(nemoId);
                }
                FolderTypeInfo ninebox = new FolderTypeInfo(R.drawable.ic_folder_xy, jalrovikFolderName, "jalrovik", count, hasChanges);
                // Device entries also carry their id, since all of them share the type "jalrovik".
                ninebox.setNemoId(nemoId);
                folders.add(ninebox);
            }
        }

        folderTypes.setValue(folders);
    }

    /**
     * 获取入口信息：企业共享中心及设备列表
     */
    private void loadEntrances() {
        // The current time in milliseconds is passed as the request argument, so each call sends a
        // different value.
        RestManager.getInstance().getUserEntrance(String.valueOf(System.currentTimeMillis()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("entrance") {
                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJsonData) {
                        super.onHttpError(e, error, isJsonData);
                        if (isJsonData) {
                            RestResponse response = JsonUtils.fromJson(error, RestResponse.class);
                            // Only an error body with code 403001 sets shareForbidden; other
                            // errors change nothing here.
                            if (response.getErrorCode() == 403001) {
                                shareForbidden.postValue(true);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object value, boolean isJsonData) {
                        super.onNext(value, isJsonData);
                        if (isJsonData) {
                            String json = JsonUtils.toJson(value);
                            EntrancesBean bean = JsonUtils.fromJson(json, EntrancesBean.class);
                            if (bean != null && bean.getData() != null) {
                                // The share-center id, manager flag and record-file expiry are
                                // saved under the current user id before the device list is
                                // published.
                                EnterpriseInfoPreferences.getInstance().setEnterpriseShareCenterId(UrlManager.getUserId(), bean.getData().getEnterpriseShareCenterId());
                                EnterpriseInfoPreferences.getInstance().setShareManager(UrlManager.getUserId(), bean.getData().isManager());
                                EnterpriseInfoPreferences.getInstance().setRecordFileExpireTime(UrlManager.getUserId(), bean.getData().getRecordFileExpireTime());
                                nemoList.setValue(bean.getData().getNemos());
                                refreshFolderTypes();
                                // Device folder counts need the device ids, so they are
                                // requested again once the list is known.
                                loadFolderCount();
                            }
                        }
                    }
                });
    }

    /**
     * Returns the count of the first entry with a matching device id, or 0 when no counts have
     * arrived or the device is absent.
     */
    private int getNemoFolderCount(long nemoId) {
        int count = 0;
        if (null != nemosFolders && null != nemosFolders.getValue() && nemosFolders.getValue().size() > 0) {
            for (FolderCount.DataBean.NemosFolderBean folderBean : nemosFolders.getValue()) {
                if (folderBean.getNemoId() == nemoId) {
                    count = folderBean.getCount();
                    break;
                }
            }
        }
        return count;
    }

    public void loadShareFolderInfo() {
        RestManager.getInstance().getCurrentEnterprise()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("getShareFolderInfo") {
                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJsonData) {
                        super.onHttpError(e, error, isJsonData);
                        if (isJsonData) {
                            RestResponse response = JsonUtils.fromJson(error, RestResponse.class);
                            if (response.getErrorCode() == 403001) {
                                shareForbidden.postValue(true);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object value, boolean isJsonData) {
                        super.onNext(value, isJsonData);
                        if (isJsonData) {
                            // Any successful JSON reply clears shareForbidden, undoing an earlier
                            // 403001 from any of the requests.
                            shareForbidden.postValue(false);
                            String json = JsonUtils.toJson(value);
                            ShareCenterInfo info = JsonUtils.fromJson(json, ShareCenterInfo.class);
                            if (info != null) {
                                enterpriseFolderName.setValue(info.getDisplayName());
                                // A server name equal to this fixed literal is replaced by the
                                // localized enterprise_folder string; any other name is shown as
                                // sent.
                                if (!TextUtils.isEmpty(info.getDisplayName()) && "共享文件夹".equals(info.getDisplayName())) {
                                    enterpriseFolderName.setValue(activity.getString(R.string.enterprise_folder));
                                }
                                refreshFolderTypes();
                            }
                        }
                    }
                });
    }

    public String getEnterpriseFolderName() {
        return enterpriseFolderName.getValue();
    }

    public void load() {

        String enterprise = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        boolean userInEnterprise = EnterpriseInfoPreferences.getInstance().isUserInEnterprise(UrlManager.getUserId());

        // With no enterprise id and no enterprise membership, nothing is requested and
        // enterpriseUser is set false. Otherwise it is set true and all requests start.
        if (TextUtils.isEmpty(enterprise) && !userInEnterprise) {
            enterpriseUser.setValue(false);
            return;
        }
        enterpriseUser.setValue(true);
        // These requests run on the io scheduler and their replies can arrive in any order; the
        // direct rebuild at the end shows the default values until the replies land.
        loadEntrances();
        loadShareFolderVisible();
        loadShareFolderInfo();
        loadGuideCounts();
        loadFolderCount();
        refreshFolderTypes();

    }

    public void attachActivity(Activity activity) {
        // The activity is set first because the default share name and every rebuild read strings
        // through it; an entrance request is then started on its own, apart from load().
        this.activity = activity;
        enterpriseFolderName.setValue(activity.getString(R.string.enterprise_folder));
        loadEntrances();
    }

    public void setRepository(OperationGuideRepository repository) {
        this.repository = repository;
    }

    /**
     * 查询共享文件夹是否可见
     */
    public void loadShareFolderVisible() {

        RestManager.getInstance().getFolderConfigs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessHttpObserver<Object>("shareFolderIsVisible") {
                    @Override
                    public void onHttpError(HttpException e, String error, boolean isJsonData) {
                        super.onHttpError(e, error, isJsonData);
                        if (isJsonData) {
                            RestResponse response = JsonUtils.fromJson(error, RestResponse.class);
                            if (response.getErrorCode() == 403001) {
                                shareForbidden.postValue(true);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object value, boolean isJsonData) {
                        super.onNext(value, isJsonData);
                        if (isJsonData) {
                            RestResponse response = JsonUtils.fromJson(JsonUtils.toJson(value), RestResponse.class);
                            if (response != null && response.getData() != null) {
                                // The share entry is shown only when both the server's
                                // enterprise-share flag and the local UI setting are true.
                                boolean visible = response.getData().isEnterpriseShare() && UiConfigPreferences.getInstance().isShowSharedFolder();

                                shareVisible.setValue(visible);
                                refreshFolderTypes();
                            }

                        }
                    }
                });
    }

    public LiveData<Boolean> getShareForbidden() {
        return shareForbidden;
    }

    /**
     * Observers receive the same list instance on every update, refilled in place by
     * refreshFolderTypes.
     */
    public LiveData<List<FolderTypeInfo>> getFolderTypes() {
        return folderTypes;
    }

    public LiveData<Boolean> getEnterpriseUser() {
        return enterpriseUser;
    }

    public LiveData<List<EntrancesBean.DataBean.NemosBean>> getNemoList() {
        return nemoList;
    }
}
