/*
 * Sends analytics events to the server's event-report URL. Each public report method fills a
 * report object for one kind of event and hands it, with a collection name, to the private
 * reportEvent. That method adds common device and app fields through fillBasicInformation, wraps
 * the content in a CollectionReport, turns it into JSON, and passes it to the public reportEvent.
 * The public reportEvent posts it through CustomRestAccessor. initEventReportManager must be
 * called before any report, because every post uses the handler it stores.
 */
package com.valvirex.android.business;

import android.content.Context;
import android.log.L;
import android.os.Build;
import android.os.PowerManager;
import android.utils.ThreadedHandler;
import android.utils.VersionUtil;
import android.utils.DeviceInfoHelper;

import com.valvirex.android.business.po.report.AppStatusReport;
import com.valvirex.android.business.po.report.BaseContent;
import com.valvirex.android.business.po.report.CmrShareReport;
import com.valvirex.android.business.po.report.CollectionReport;
import com.valvirex.android.business.po.report.OperationActivityReport;
import com.valvirex.android.business.po.report.PromotionReport;
import com.valvirex.android.business.po.report.ShareReport;
import com.valvirex.android.business.po.report.UpgradeReport;
import com.valvirex.android.business.po.report.UserActionReport;
import com.valvirex.android.business.po.report.VerficationCodeReport;
import com.valvirex.android.manager.CustomRestAccessor;
import com.valvirex.shared.Msg;
import com.jalrovik.net.manager.UrlManager;

import okhttp3.RequestBody;

import app.json.JsonUtils;

import request.RequestBodies;

public class EventReportManager {
    public String TAG = "EventReportManager";
    private Context mContext;
    /**
     * Null until initEventReportManager runs; every report method passes this field on to
     * postRequest without checking it.
     */
    private ThreadedHandler threadedHandler;

    /**
     * The context is used for the app version code, the power service and the package name when a
     * report is built.
     */
    public EventReportManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Fills the common device fields. Android6PowerWLST is the battery optimization whitelist state:
     * YES, NO, or NA below Android 6.0.
     */
    private void fillBasicInformation(BaseContent baseContent) {
        DeviceInfoHelper.DeviceInfo deviceInfo = DeviceInfoHelper.getDeviceInfo();
        baseContent.setVersion("1.0");
        // The timestamp is taken when the report is built, not when the request is actually sent.
        baseContent.setTimestamp(System.currentTimeMillis());
        baseContent.setClient_version_code(VersionUtil.getAppVersionCode(mContext));
        baseContent.setMf(deviceInfo.getManufacturer());
        baseContent.setModel(deviceInfo.getModel());
        baseContent.setOsversion(deviceInfo.getOsVersion());
        baseContent.setOsapi(deviceInfo.getOsApi());
        baseContent.setImei(deviceInfo.getImei());
        baseContent.setRl(deviceInfo.getScreenSize()+"*"+deviceInfo.getScreenSize());
        baseContent.setSn(deviceInfo.getSerialNumber());
        // PowerManager.isIgnoringBatteryOptimizations exists only from API 23 (M), so older
        // systems get "NA" without the call being made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            baseContent.setAndroid6PowerWLST("NA");
        }else{
            if(((PowerManager)mContext.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(mContext.getPackageName())){
                baseContent.setAndroid6PowerWLST("YES");
            }else {
                baseContent.setAndroid6PowerWLST("NO");
            }
        }
    }

    /**
     * Shared path for every report except reportShareEvent. It fills the common fields, then sends
     * JSON shaped as a collection name plus content. For example, reportUpgradeEvent sends
     * collection "system_upgrade_statistics" with the upgrade fields and the device fields inside
     * its content. The local is named promotionReport, but it wraps every kind of content.
     */
    private void reportEvent(String collectionResource, BaseContent baseContent) {
        fillBasicInformation(baseContent);
        CollectionReport promotionReport = new CollectionReport();
        promotionReport.setCollection(collectionResource);
        promotionReport.setContent(baseContent);
        String report = JsonUtils.toJson(promotionReport);
        reportEvent(threadedHandler,report);
    }

    /**
     * init property
     *
     * @param threadedHandler
     */
    public void initEventReportManager(ThreadedHandler threadedHandler) {
        this.threadedHandler = threadedHandler;
    }

    /**
     * Reports the app status.
     * @param status app status
     * @param deviceid device id
     * @param uid user id
     */
    public void reportAppStatus(String status,long deviceid ,long uid){
        String collection = "app_status_statistics";
        AppStatusReport baseReport = new AppStatusReport();
        baseReport.setStatus(status);
        baseReport.setDeviceid(deviceid);
        baseReport.setUserid(uid);
        reportEvent(collection, baseReport);
    }

    /**
     * 报送会议室分享事件数据
     * @param cmrNumber 会议室号
     * @param shareType 分享方式
     * @param deviceid 设备id
     * @param uid 用户id
     */
    public void reportCmrShare(String cmrNumber, String shareType, long deviceid ,long uid) {
        // Unlike the other methods, the content fields are set through the CmrShareReport
        // constructor rather than setters; the rest follows the shared path.
        CmrShareReport baseReport = new CmrShareReport(cmrNumber, shareType, deviceid, uid);
        reportEvent("app_cloud_meeting_room_sharing", baseReport);
    }

    /**
     * Reports an operation activity notice.
     * @param biztype business type
     * @param type OperationActivity
     * @param deviceid device id
     * @param uid user id
     * @param msgid message id
     */
    public void reportOperationActivity(String biztype, String type, long deviceid, long uid, String msgid) {
        // Operation activity and promotion reports both go to "system_notice_statistics", so the
        // server tells them apart only by the fields in the content.
        String collection = "system_notice_statistics";
        OperationActivityReport baseReport = new OperationActivityReport();
        baseReport.setBiztype(biztype);
        baseReport.setType(type);
        baseReport.setDeviceid(deviceid);
        baseReport.setUserid(uid);
        baseReport.setMsgid(msgid);
        reportEvent(collection, baseReport);
    }

    /**
     * Reports a promotion notice.
     *
     * @param type PromotionType
     * @param deviceid device id
     * @param uid user id
     * @param msgid message id
     */
    public void reportPromotion(String type, long deviceid, long uid, String msgid) {
        String collection = "system_notice_statistics";
        PromotionReport promotionReport = new PromotionReport();
        promotionReport.setType(type);
        promotionReport.setDeviceid(deviceid);
        promotionReport.setUserid(uid);
        promotionReport.setMsgid(msgid);
        reportEvent(collection, promotionReport);
    }

    /**
     * 报送app分享信息
     * @param shareType app调用分享的类型
     * @param nemoDeviceId nemo id
     * @param userId app用户id
     * @param shareUrl 调用系统分享接口的url
     */
    public void reportShareEvent(String shareType,
                                 long nemoDeviceId,
                                 long userId,
                                 String shareUrl){

        // Does not use fillBasicInformation. It sets version "1" rather than "1.0", takes
        // manufacturer, model and OS release directly from Build, and sets no IMEI, serial number,
        // OS API, resolution or battery whitelist field. Its JSON is also logged before it is
        // posted.
        ShareReport.Detail detail = new ShareReport.Detail();
        detail.setShare_type(shareType);
        detail.setShare_url(shareUrl);

        ShareReport shareReport = new ShareReport();
        shareReport.setDetail(detail);
        shareReport.setDeviceid(nemoDeviceId);
        shareReport.setUid(userId);
        shareReport.setVersion("1");
        shareReport.setTimestamp(System.currentTimeMillis());
        shareReport.setClient_version_code(VersionUtil.getAppVersionCode(mContext));
        shareReport.setMf(Build.MANUFACTURER);
        shareReport.setModel(Build.MODEL);
        shareReport.setOsversion(Build.VERSION.RELEASE);

        CollectionReport collectionReport = new CollectionReport();
        collectionReport.setCollection("share_activity");
        collectionReport.setContent(shareReport);
        String reportBody = JsonUtils.toJson(collectionReport);
        L.d(reportBody);
        reportEvent(threadedHandler,reportBody);
    }

    /**
     * 系统升级上报
     * @param type upgrade type
     * @param deviceid device id
     * @param uid user id
     */
    public void reportUpgradeEvent(String type, long deviceid, long uid){
        String collection = "system_upgrade_statistics";
        UpgradeReport upgradeReport = new UpgradeReport();
        upgradeReport.setType(type);
        upgradeReport.setDeviceid(deviceid);
        upgradeReport.setUserid(uid);
        reportEvent(collection, upgradeReport);
    }

    /**
     * Reports a user action.
     * @param page 用户某行为所在的页面
     * @param viewId 用户某行为发生的区域,view id
     * @param viewDesc view description
     * @param action user action
     * @param deviceid device id
     * @param uid user id
     */
    public void reportUserAction(String page, String viewId, String viewDesc, String action, long deviceid, long uid) {
        String collection = "user_action_statistics";
        UserActionReport userActionReport = new UserActionReport();
        userActionReport.setPage(page);
        userActionReport.setViewId(viewId);
        userActionReport.setViewDesc(viewDesc);
        userActionReport.setAction(action);
        userActionReport.setDeviceid(deviceid);
        userActionReport.setUserid(uid);

        reportEvent(collection, userActionReport);
    }

    /**
     * 请求验证码触发
     * @param biztype 业务类型
     * @param promotedway 发送方式
     * @param action 行为事件
     * @param phonenumber 手机号
     */
    public void reportVerificationCodeEvent(String biztype,String promotedway,String action ,String phonenumber) {
        // Unlike the other reports, no device id or user id is set here; the content carries the
        // phone number and the verification-code details plus the common device fields.
        String collection = "verification_code_statistics";
        VerficationCodeReport verficationCodeReport = new VerficationCodeReport();
        verficationCodeReport.setBiztype(biztype);
        verficationCodeReport.setAction(action);
        verficationCodeReport.setPhonenumber(phonenumber);
        verficationCodeReport.setPromotedway(promotedway);

        reportEvent(collection, verficationCodeReport);
    }


    /**
     * Takes JSON that is already built, so it can also be called directly with any report string.
     * The target URL is looked up on every call rather than cached. The handler and the message
     * code BS_REPORT_EVENT go to postRequest together with two nulls. This class never reads a
     * response or a failure itself.
     */
    public void reportEvent(ThreadedHandler handler,String reportInfo){
        L.i(TAG, "bindDeviceByCode, reportInfo:" + reportInfo);
        String url = UrlManager.getInstance().getEventReportUrl();
        RequestBody body = RequestBodies.createJsonBody(reportInfo);
        CustomRestAccessor.getInstance().postRequest(handler, url, body, Msg.Business.BS_REPORT_EVENT, null, null);
    }

}
