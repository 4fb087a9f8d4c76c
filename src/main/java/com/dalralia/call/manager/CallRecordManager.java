/*
 * Turns either a CallMeetingParam or an InvitationInfo into a CallRecord and queues it to be
 * persisted off the calling thread. The save scans every stored record for one with the same
 * nonzero device id. If it finds one, that record is updated in place; if not, the new record is
 * written. Either way a START_AUTOTEST broadcast goes out through the held activity. Both public
 * methods use the same mapping: when a conference URI is present the record describes the
 * conference with call type 3, and otherwise it describes the remote party.
 */
package com.dalralia.call.manager;

import android.content.Intent;
import android.utils.DpUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.extension.AppExecutors;
import com.valvirex.android.intent.IntentActions;
import com.dalralia.call.bean.CallMeetingParam;

import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import java.util.List;
import java.util.logging.Logger;

public class CallRecordManager {
    private static final String TAG = "CallRecordManager";
    private DatabaseAccessor databaseAccessor;
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * Held strongly and used only to send broadcasts after each save. The save runs later on an
     * executor, so this reference outlives the calling method.
     */
    private AppCompatActivity activity;

    public CallRecordManager(AppCompatActivity activity) {
        this.activity = activity;
        databaseAccessor = new DatabaseAccessor();
    }

    /**
     * 保存通话记录
     */
    private void saveCallRecord(CallRecord callRecord) {
        // Loads the whole call-record table on every save, so the cost of the match scan grows
        // with the number of stored records.
        List<CallRecord> callRecordList = databaseAccessor.queryCallRecord();
        if (callRecordList != null && callRecordList.size() > 0) {
            for (CallRecord record : callRecordList) {
                // A device id of 0 is the parse fallback used by both record methods, and it never
                // matches here. Such records always take the create path below. Only the first
                // stored record with a matching id is updated.
                if (callRecord != null && callRecord.getDeviceId() != 0 && callRecord.getDeviceId() == record.getDeviceId()) {
                    // 若数据库已存在通话记录，则更新该条记录
                    record.update(callRecord);
                    if (databaseAccessor != null) {
                        databaseAccessor.updateCallRecord(record);
                        activity.sendBroadcast(new Intent(IntentActions.Receiver.START_AUTOTEST));
                    }
                    // Returns early so the create path below does not also run for a record that
                    // was just updated.
                    return;
                }
            }
        }
        // Reached when the table is empty, the query returned null, or no stored record matched.
        databaseAccessor.createOrUpdateCallRecord(callRecord);
        activity.sendBroadcast(new Intent(IntentActions.Receiver.START_AUTOTEST));
    }

    private void saveCallRecordAsync(CallRecord record) {
        // The caller returns before the record is written. Any exception inside saveCallRecord
        // surfaces on the executor's thread, not on the caller's.
        AppExecutors.getInstance().getSerialExecutor().execute(() -> saveCallRecord(record));
    }

    /**
     * The call status is 3 for a missed call and 2 otherwise. The device id first comes from the
     * remote URI and is overwritten by the conference URI's id when that URI exists. The
     * conference branch leaves device type and picture URL unset.
     */
    public void recordMeetingCall(CallMeetingParam param, boolean isMissCall) {
        CallRecord callRecord = new CallRecord();
        callRecord.setRoompwd(null);
        // DpUtils.parseLong returns 0L when the URI value is not numeric, and that zero later
        // disables update-matching in saveCallRecord.
        callRecord.setDeviceId(DpUtils.parseLong(RemoteUri.getUriValue(param.getRemoteUri()), 0L));
        callRecord.setStartTime(System.currentTimeMillis());
        callRecord.setCallStatus(isMissCall ? 3 : 2);
        if(param.getConferenceUri() != null){
            callRecord.setDisplayName(param.getConferenceName());
            callRecord.setDeviceId(DpUtils.parseLong(RemoteUri.getUriValue(param.getConferenceUri()), 0L));
            callRecord.setRemoteUrl(param.getConferenceUri());
            // Uses displayNum when it is non-empty and falls back to the conference number. For
            // example, displayNum "" with conference number "9001" stores "9001".
            callRecord.setDailNumber(StringUtils2.isNotEmpty(param.getDisplayNum()) ? param.getDisplayNum() : param.getConferenceNo());
            callRecord.setCallType(3);
        }else{
            callRecord.setRemoteUrl(param.getRemoteUri());
            callRecord.setDailNumber(StringUtils2.isNotEmpty(param.getDisplayNum()) ? param.getDisplayNum() : param.getConferenceNo());
            // RemoteType.nameOf(...) supplies both the call type and, through getValue(), the
            // numeric device type.
            callRecord.setCallType(RemoteType.nameOf(param.getRemoteType()));
            callRecord.setDeviceType(RemoteType.nameOf(param.getRemoteType()).getValue());
            callRecord.setDisplayName(param.getRemoteName());
            callRecord.setUserPictureUrl(param.getRemoteAvator());
        }
        saveCallRecordAsync(callRecord);
    }

    /**
     * Same mapping as recordMeetingCall, except the dial-number fallback is remoteNumber rather
     * than a conference number.
     */
    public void recordInvitationCall(InvitationInfo invitationInfo, boolean isMissCall) {
        CallRecord callRecord = new CallRecord();
        callRecord.setRoompwd(null);
        callRecord.setDeviceId(DpUtils.parseLong(RemoteUri.getUriValue(invitationInfo.remoteUri), 0L));
        callRecord.setStartTime(System.currentTimeMillis());
        callRecord.setCallStatus(isMissCall ? 3 : 2);
        if(invitationInfo.confUri != null){
            callRecord.setDisplayName(invitationInfo.confName);
            callRecord.setDeviceId(DpUtils.parseLong(RemoteUri.getUriValue(invitationInfo.confUri), 0L));
            callRecord.setRemoteUrl(invitationInfo.confUri);
            callRecord.setDailNumber(StringUtils2.isNotEmpty(invitationInfo.displayNum) ? invitationInfo.displayNum : invitationInfo.remoteNumber);
            callRecord.setCallType(3);
        }else{
            callRecord.setRemoteUrl(invitationInfo.remoteUri);
            callRecord.setDailNumber(StringUtils2.isNotEmpty(invitationInfo.displayNum) ? invitationInfo.displayNum : invitationInfo.remoteNumber);
            callRecord.setCallType(RemoteType.nameOf(invitationInfo.remoteType));
            callRecord.setDeviceType(RemoteType.nameOf(invitationInfo.remoteType).getValue());
            callRecord.setDisplayName(invitationInfo.remoteName);
            callRecord.setUserPictureUrl(invitationInfo.remoteAvatar);
        }
        saveCallRecordAsync(callRecord);
    }
}
