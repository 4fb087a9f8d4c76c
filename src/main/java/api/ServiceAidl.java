package api;

import android.os.Messenger;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.rest.model.AiUserInfoResponse;
import com.valvirex.android.rest.model.BindEmailParam;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CodeLoginParams;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.EnterpriseParams;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.LayerOperation;
import com.valvirex.android.rest.model.LoginParams;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.NemoNettoolAdvice;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.RegistLoginParams;
import com.valvirex.android.rest.model.RegisterParams;
import com.valvirex.android.rest.model.ScanningSignParams;
import com.valvirex.android.rest.model.ScheduleMeetingParams;
import com.valvirex.android.rest.model.ShareFolderContactParams;
import com.valvirex.android.rest.model.ShareModel;
import com.valvirex.android.rest.model.UnitedMessage;
import com.valvirex.android.rest.model.UserConfig;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VerLoginParams;
import com.valvirex.android.rest.model.VodFile;
import com.valvirex.android.rest.model.VodStorageSpace;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.valvirex.android.rest.model.WrappedDevice;
import com.valvirex.android.rest.model.oauth.OauthLoginParams;
import com.valvirex.android.rest.model.oauth.WechatBindPhoneParams;
import com.valvirex.android.rest.model.oauth.WechatLoginParams;
import com.valvirex.android.rest.model.sign.SignParams;
import com.valvirex.shared.call.CallMode;
import com.valvirex.shared.call.CallSession;
import com.valvirex.shared.call.FECCCommand;
import com.valvirex.shared.call.Information;
import com.valvirex.shared.call.NetworkState;
import java.util.List;
import java.util.Map;

/**
 * The IPC interface between the screens and the service process (RemoteServiceImpl), in the
 * form the AIDL tool gives it: a call on the Proxy writes its arguments into a Parcel, crosses
 * the Binder under its transaction code and is unpacked by Stub.onTransact, which calls the
 * service and writes the result back. Parcelable values travel through their CREATOR.
 */
public interface ServiceAidl extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements api.ServiceAidl
  {
    private static final java.lang.String DESCRIPTOR = "api.ServiceAidl";
    /** Construct the stub and attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an api.ServiceAidl interface,
     * generating a proxy if needed.
     */
    public static api.ServiceAidl asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof api.ServiceAidl))) {
        return ((api.ServiceAidl)iin);
      }
      return new api.ServiceAidl.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_shareFolderIsVisible:
        {
          data.enforceInterface(descriptor);
          this.shareFolderIsVisible();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateNotificationToHasFinished:
        {
          data.enforceInterface(descriptor);
          Notification _arg0;
          if ((0!=data.readInt())) {
            _arg0 = Notification.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.updateNotificationToHasFinished(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getContactById:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          UserProfile _result = this.getContactById(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_queryHomelessVod:
        {
          data.enforceInterface(descriptor);
          List<VodFile> _result = this.queryHomelessVod();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_getEnterpriseName:
        {
          data.enforceInterface(descriptor);
          String _result = this.getEnterpriseName();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_confirmOrCancelLogin:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          String _arg1;
          _arg1 = data.readString();
          this.confirmOrCancelLogin(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isShowTicketsDialog:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.isShowTicketsDialog(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_bindEmail:
        {
          data.enforceInterface(descriptor);
          BindEmailParam _arg0;
          if ((0!=data.readInt())) {
            _arg0 = BindEmailParam.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.bindEmail(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_uploadNemoAvatar:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          byte[] _arg1;
          _arg1 = data.createByteArray();
          this.uploadNemoAvatar(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDeskTopBadgeCount:
        {
          data.enforceInterface(descriptor);
          int _result = this.getDeskTopBadgeCount();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getPushAdvertUrl:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.getPushAdvertUrl(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_accountDeletePasswordCheck:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          this.accountDeletePasswordCheck(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getChatPermission:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.getChatPermission(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registerMessenger:
        {
          data.enforceInterface(descriptor);
          Messenger _arg0;
          if ((0!=data.readInt())) {
            _arg0 = Messenger.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.registerMessenger(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_agreeOrRejectJoinEnterprise:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.agreeOrRejectJoinEnterprise(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_requestCmrShareUrl:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.requestCmrShareUrl(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateUserKickedOutPrompt:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.updateUserKickedOutPrompt(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_shareFolderVideoUrl:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.shareFolderVideoUrl(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_localLogOut:
        {
          data.enforceInterface(descriptor);
          this.localLogOut();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getAllUnitedMsgs:
        {
          data.enforceInterface(descriptor);
          List<UnitedMessage> _result = this.getAllUnitedMsgs();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_queryGroupDisplayNameByConfNumber:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _result = this.queryGroupDisplayNameByConfNumber(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_getUserConfig:
        {
          data.enforceInterface(descriptor);
          UserConfig _result = this.getUserConfig();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_updateLayerOperation2HasRead:
        {
          data.enforceInterface(descriptor);
          this.updateLayerOperation2HasRead();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getMeetingCount:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.getMeetingCount(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_praiseUpload:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          this.praiseUpload(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_overMeeting:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          this.overMeeting(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getVodFileByFileId:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          VodFile _result = this.getVodFileByFileId(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_removeUserFromEnterprise:
        {
          data.enforceInterface(descriptor);
          List<String> _arg0;
          _arg0 = data.createStringArrayList();
          this.removeUserFromEnterprise(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryUser:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.queryUser(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateDisplayName:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.updateDisplayName(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteCMRVod:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          long _arg2;
          _arg2 = data.readLong();
          this.deleteCMRVod(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_syncFriendInvitation:
        {
          data.enforceInterface(descriptor);
          this.syncFriendInvitation();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getEnterpriseAiConfig:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.getEnterpriseAiConfig(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateCallRecordHasRead:
        {
          data.enforceInterface(descriptor);
          this.updateCallRecordHasRead();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getTmpKey:
        {
          data.enforceInterface(descriptor);
          this.getTmpKey();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteAllNotifications:
        {
          data.enforceInterface(descriptor);
          this.deleteAllNotifications();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLoginDevice:
        {
          data.enforceInterface(descriptor);
          UserDevice _result = this.getLoginDevice();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_moveLoginInfo:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.moveLoginInfo();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getEnterpriseMeetingRoomInfo:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          int _arg2;
          _arg2 = data.readInt();
          int _arg3;
          _arg3 = data.readInt();
          String _arg4;
          _arg4 = data.readString();
          String _arg5;
          _arg5 = data.readString();
          String _arg6;
          _arg6 = data.readString();
          this.getEnterpriseMeetingRoomInfo(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_serverConfigLoginBefore:
        {
          data.enforceInterface(descriptor);
          this.serverConfigLoginBefore();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryCMRVods:
        {
          data.enforceInterface(descriptor);
          List<VodFile> _result = this.queryCMRVods();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_updateFavoriteName:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          this.updateFavoriteName(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getVodFiles:
        {
          data.enforceInterface(descriptor);
          List<VodFile> _result = this.getVodFiles();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_accountDeleteUserCheck:
        {
          data.enforceInterface(descriptor);
          this.accountDeleteUserCheck();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateUnitedMsgs2HasRead:
        {
          data.enforceInterface(descriptor);
          this.updateUnitedMsgs2HasRead();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_epidemicGive:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          String _arg2;
          _arg2 = data.readString();
          this.epidemicGive(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_agreeFriendReq:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long[] _arg1;
          _arg1 = data.createLongArray();
          this.agreeFriendReq(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addNemoByNumber:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          CommunityRules[] _arg4;
          _arg4 = data.createTypedArray(CommunityRules.CREATOR);
          this.addNemoByNumber(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDefaultServerConfig:
        {
          data.enforceInterface(descriptor);
          this.getDefaultServerConfig();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_imHasControlPwd:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.imHasControlPwd(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryUserCmr:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.queryUserCmr(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clientHasNewVersion:
        {
          data.enforceInterface(descriptor);
          this.clientHasNewVersion();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryNemoCircle:
        {
          data.enforceInterface(descriptor);
          List<NemoCircle> _result = this.queryNemoCircle();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_getPrivacyInDevice:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          boolean _result = this.getPrivacyInDevice(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_inviteFriend:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long[] _arg1;
          _arg1 = data.createLongArray();
          NemoPrivacy _arg2;
          if ((0!=data.readInt())) {
            _arg2 = NemoPrivacy.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.inviteFriend(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_enterpriseMerge:
        {
          data.enforceInterface(descriptor);
          this.enterpriseMerge();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_meetingHostOwner:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.meetingHostOwner(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getMyNemoCircles:
        {
          data.enforceInterface(descriptor);
          List<NemoCircle> _result = this.getMyNemoCircles();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_oauthLogin:
        {
          data.enforceInterface(descriptor);
          OauthLoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = OauthLoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.oauthLogin(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_anonymousRemoteLogout:
        {
          data.enforceInterface(descriptor);
          this.anonymousRemoteLogout();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isEnterprisePay:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.isEnterprisePay(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_exitCircle:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.exitCircle(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_aggregationClienApi:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.aggregationClienApi(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getContacts:
        {
          data.enforceInterface(descriptor);
          List<UserProfile> _result = this.getContacts();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_changePassword:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          this.changePassword(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sacnLoginApi:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.sacnLoginApi(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_inviteIpcToMeeting:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          List<IpcFormListData> _arg2;
          _arg2 = data.createTypedArrayList(IpcFormListData.CREATOR);
          this.inviteIpcToMeeting(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getNemoDeviceFolderData:
        {
          data.enforceInterface(descriptor);
          this.getNemoDeviceFolderData();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_checkConferencePwd:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          String _arg3;
          _arg3 = data.readString();
          String _arg4;
          _arg4 = data.readString();
          String _arg5;
          _arg5 = data.readString();
          this.checkConferencePwd(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sign:
        {
          data.enforceInterface(descriptor);
          SignParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = SignParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.sign(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeMetadata:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.removeMetadata(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_enterIsVisibleApi:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.enterIsVisibleApi(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_adminIsCheck:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.adminIsCheck(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_checkNeedLogin:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.checkNeedLogin();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getCallRecordByNumber:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          CallRecord _result = this.getCallRecordByNumber(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_sendUserActionAcceptIncommingcall:
        {
          data.enforceInterface(descriptor);
          this.sendUserActionAcceptIncommingcall();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportUpgradeEvent:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.reportUpgradeEvent(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getPraiseList:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          this.getPraiseList(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getSortedNemoCircles:
        {
          data.enforceInterface(descriptor);
          List<NemoCircle> _result = this.getSortedNemoCircles();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_uploadOneImage:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          this.uploadOneImage(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateNemoCircle:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          this.updateNemoCircle(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportUserAction:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          this.reportUserAction(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_inProtectEnterpriseList:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.inProtectEnterpriseList(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_markEventPlayed:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.markEventPlayed(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getUserDeviceConfigById:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          Config _result = this.getUserDeviceConfigById(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getNewUnitedMsgs:
        {
          data.enforceInterface(descriptor);
          List<UnitedMessage> _result = this.getNewUnitedMsgs();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_accountDeletePermissionCheck:
        {
          data.enforceInterface(descriptor);
          this.accountDeletePermissionCheck();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_bindDeviceByCode:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          String _arg2;
          _arg2 = data.readString();
          this.bindDeviceByCode(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteUploadFile:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.deleteUploadFile(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registLogin:
        {
          data.enforceInterface(descriptor);
          RegistLoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = RegistLoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.registLogin(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getConferenceRankList:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.getConferenceRankList(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDeviceById:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          UserDevice _result = this.getDeviceById(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_requestOptPrivacy:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          CommunityRules[] _arg3;
          _arg3 = data.createTypedArray(CommunityRules.CREATOR);
          this.requestOptPrivacy(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_handdown:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.handdown(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_changeManager:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          this.changeManager(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getNC20DeviceInfo:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.getNC20DeviceInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_countNemoCircle:
        {
          data.enforceInterface(descriptor);
          long _result = this.countNemoCircle();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_countDevicesForDeviceList:
        {
          data.enforceInterface(descriptor);
          long _result = this.countDevicesForDeviceList();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_loginByToken:
        {
          data.enforceInterface(descriptor);
          LoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = LoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.loginByToken(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_loginWithFlag:
        {
          data.enforceInterface(descriptor);
          LoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = LoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.loginWithFlag(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getWeekSummary:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.getWeekSummary(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getCallRecordByRemoteUri:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          CallRecord _result = this.getCallRecordByRemoteUri(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_accountDelete:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          String _arg2;
          _arg2 = data.readString();
          this.accountDelete(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_shareFolderVideo:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          int _arg3;
          _arg3 = data.readInt();
          int _arg4;
          _arg4 = data.readInt();
          String _arg5;
          _arg5 = data.readString();
          String _arg6;
          _arg6 = data.readString();
          this.shareFolderVideo(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_hasNemo:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.hasNemo();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isBusinessOwnership:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.isBusinessOwnership(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getMultiFaceInfo:
        {
          data.enforceInterface(descriptor);
          long[] _arg0;
          _arg0 = data.createLongArray();
          List<AiUserInfoResponse> _result = this.getMultiFaceInfo(_arg0);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_getMyStorageSpace:
        {
          data.enforceInterface(descriptor);
          VodStorageSpace _result = this.getMyStorageSpace();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_countUnreadCMRVods:
        {
          data.enforceInterface(descriptor);
          long _result = this.countUnreadCMRVods();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_conflictInfo:
        {
          data.enforceInterface(descriptor);
          this.conflictInfo();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_agreeAddNemoReq:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          CommunityRules[] _arg3;
          _arg3 = data.createTypedArray(CommunityRules.CREATOR);
          this.agreeAddNemoReq(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getCallUrlInfo:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.getCallUrlInfo(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_syncUserConfig:
        {
          data.enforceInterface(descriptor);
          this.syncUserConfig();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_syncKeyNemoEvents:
        {
          data.enforceInterface(descriptor);
          this.syncKeyNemoEvents();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getCopyLinkContent:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          this.getCopyLinkContent(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_checkMeeingPwd:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.checkMeeingPwd(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_visitorSmsLogin:
        {
          data.enforceInterface(descriptor);
          Map _arg0;
          java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
          _arg0 = data.readHashMap(cl);
          this.visitorSmsLogin(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateBindEmailStatus:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.updateBindEmailStatus(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_createEnterprise:
        {
          data.enforceInterface(descriptor);
          EnterpriseParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = EnterpriseParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.createEnterprise(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_saveCallRecord:
        {
          data.enforceInterface(descriptor);
          CallRecord _arg0;
          if ((0!=data.readInt())) {
            _arg0 = CallRecord.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.saveCallRecord(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_enterpriseInfo:
        {
          data.enforceInterface(descriptor);
          this.enterpriseInfo();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getVodUri:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          String _result = this.getVodUri(_arg0, _arg1);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_countUnreadShare:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _result = this.countUnreadShare(_arg0);
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_scheduledMeetings:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          ScheduleMeetingParams _arg2;
          if ((0!=data.readInt())) {
            _arg2 = ScheduleMeetingParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.scheduledMeetings(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_bindDevice:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.bindDevice(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_identifyCodeLogin:
        {
          data.enforceInterface(descriptor);
          CodeLoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = CodeLoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.identifyCodeLogin(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_anonymousLogout:
        {
          data.enforceInterface(descriptor);
          this.anonymousLogout();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportOperationActivity:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.reportOperationActivity(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryShares:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          List<ShareModel> _result = this.queryShares(_arg0);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_messageFeedBack:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          int _arg2;
          _arg2 = data.readInt();
          this.messageFeedBack(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteAlbumFile:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          long _arg2;
          _arg2 = data.readLong();
          this.deleteAlbumFile(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isAdminOrIsPrivacyOnlyOneNemo:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isAdminOrIsPrivacyOnlyOneNemo();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_checkVerificationCode:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.checkVerificationCode(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_checkDataLoaded:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _result = this.checkDataLoaded(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_getVodsCMRVideoList:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          this.getVodsCMRVideoList(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLoginResponse:
        {
          data.enforceInterface(descriptor);
          LoginResponse _result = this.getLoginResponse();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_endDynamicGroup:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.endDynamicGroup(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryWelcomeOperation:
        {
          data.enforceInterface(descriptor);
          WelcomeOperation _result = this.queryWelcomeOperation();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_endSpeech:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.endSpeech(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateNemoName:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          this.updateNemoName(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportShareEvent:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.reportShareEvent(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_alterEnterpriseName:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.alterEnterpriseName(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_meetingControlIMSwitch:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          this.meetingControlIMSwitch(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reUploadAlbumPicture:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.reUploadAlbumPicture(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getIpAddr:
        {
          data.enforceInterface(descriptor);
          String _result = this.getIpAddr();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_loginEncode:
        {
          data.enforceInterface(descriptor);
          LoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = LoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.loginEncode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getCallRecord:
        {
          data.enforceInterface(descriptor);
          List<CallRecord> _result = this.getCallRecord();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_uploadProfilePicture:
        {
          data.enforceInterface(descriptor);
          byte[] _arg0;
          _arg0 = data.createByteArray();
          this.uploadProfilePicture(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getMyDevices:
        {
          data.enforceInterface(descriptor);
          List<UserDevice> _result = this.getMyDevices();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_addNemoCircleMember:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          String _arg2;
          _arg2 = data.readString();
          CommunityRules[] _arg3;
          _arg3 = data.createTypedArray(CommunityRules.CREATOR);
          this.addNemoCircleMember(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLatestPromotion:
        {
          data.enforceInterface(descriptor);
          Promotion _result = this.getLatestPromotion();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_superAdmin:
        {
          data.enforceInterface(descriptor);
          this.superAdmin();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getCmr:
        {
          data.enforceInterface(descriptor);
          CloudMeetingRoom _result = this.getCmr();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_requestFavorities:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          String _arg2;
          _arg2 = data.readString();
          boolean _arg3;
          _arg3 = (0!=data.readInt());
          this.requestFavorities(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getFaceInfo:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          AiUserInfoResponse _result = this.getFaceInfo(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_addFriend:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          long[] _arg2;
          _arg2 = data.createLongArray();
          NemoPrivacy _arg3;
          if ((0!=data.readInt())) {
            _arg3 = NemoPrivacy.CREATOR.createFromParcel(data);
          }
          else {
            _arg3 = null;
          }
          this.addFriend(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getShareFolderInfo:
        {
          data.enforceInterface(descriptor);
          this.getShareFolderInfo();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_noticeEndMeeting:
        {
          data.enforceInterface(descriptor);
          this.noticeEndMeeting();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendActivationCodeForResetPwd:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.sendActivationCodeForResetPwd(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteNotification:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.deleteNotification(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_register:
        {
          data.enforceInterface(descriptor);
          RegisterParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = RegisterParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.register(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendActivationCode:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          this.sendActivationCode(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_meetingCharge:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.meetingCharge(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_anonymousPhoneVerify:
        {
          data.enforceInterface(descriptor);
          CodeLoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = CodeLoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.anonymousPhoneVerify(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getRecentSchedulerMeeting:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.getRecentSchedulerMeeting(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeFriend:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.removeFriend(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_agreeFriendInvitation:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.agreeFriendInvitation(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_wechatLogin:
        {
          data.enforceInterface(descriptor);
          WechatLoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = WechatLoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.wechatLogin(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getFolderCount:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.getFolderCount(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_handup:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.handup(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryKeyEventById:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          KeyNemoEvent _result = this.queryKeyEventById(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_anonymousLogin:
        {
          data.enforceInterface(descriptor);
          LoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = LoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.anonymousLogin(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateMessageReadState:
        {
          data.enforceInterface(descriptor);
          List<String> _arg0;
          _arg0 = data.createStringArrayList();
          this.updateMessageReadState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_enterpriseFuzzyMatching:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.enterpriseFuzzyMatching(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_logoutEnterprise:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.logoutEnterprise(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendPushNotificationToken:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          this.sendPushNotificationToken(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateWelcomeOperation:
        {
          data.enforceInterface(descriptor);
          WelcomeOperation _arg0;
          if ((0!=data.readInt())) {
            _arg0 = WelcomeOperation.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.updateWelcomeOperation(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_hangUpResponse:
        {
          data.enforceInterface(descriptor);
          this.hangUpResponse();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateHomeless2HasRead:
        {
          data.enforceInterface(descriptor);
          this.updateHomeless2HasRead();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_wechatBindPhone:
        {
          data.enforceInterface(descriptor);
          WechatBindPhoneParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = WechatBindPhoneParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.wechatBindPhone(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteRecordFile:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          long _arg2;
          _arg2 = data.readLong();
          long _arg3;
          _arg3 = data.readLong();
          this.deleteRecordFile(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reportVerificationCode:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          this.reportVerificationCode(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryEnterpriseConfig:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.queryEnterpriseConfig(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateShare2HasRead:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.updateShare2HasRead(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clearNotifications:
        {
          data.enforceInterface(descriptor);
          this.clearNotifications();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_enterpriseCharge:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.enterpriseCharge(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updatePromotion2HasRead:
        {
          data.enforceInterface(descriptor);
          this.updatePromotion2HasRead();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterMessenger:
        {
          data.enforceInterface(descriptor);
          Messenger _arg0;
          if ((0!=data.readInt())) {
            _arg0 = Messenger.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.unregisterMessenger(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_scanningSign:
        {
          data.enforceInterface(descriptor);
          ScanningSignParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = ScanningSignParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.scanningSign(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_logout:
        {
          data.enforceInterface(descriptor);
          this.logout();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_nationalActiveGift:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          this.nationalActiveGift(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryLayerOperation:
        {
          data.enforceInterface(descriptor);
          LayerOperation _result = this.queryLayerOperation();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_schemaTokenLogin:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          OauthLoginParams _arg1;
          if ((0!=data.readInt())) {
            _arg1 = OauthLoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          String _arg3;
          _arg3 = data.readString();
          this.schemaTokenLogin(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_finishConflictInfo:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.finishConflictInfo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_checkNemoPwd:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.checkNemoPwd(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getKeyNemoEvents:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          List<KeyNemoEvent> _result = this.getKeyNemoEvents(_arg0);
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_getOperationGuideVideo:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.getOperationGuideVideo(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryNemoCircleById:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          NemoCircle _result = this.queryNemoCircleById(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_alterEnterpriseShortName:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.alterEnterpriseShortName(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_countUnreadFamilyAlbum:
        {
          data.enforceInterface(descriptor);
          long _result = this.countUnreadFamilyAlbum();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_queryNemoAvatarsByNemoNumber:
        {
          data.enforceInterface(descriptor);
          Map<String, String> _result = this.queryNemoAvatarsByNemoNumber();
          reply.writeNoException();
          reply.writeMap(_result);
          return true;
        }
        case TRANSACTION_uploadImages:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          int[] _arg1;
          _arg1 = data.createIntArray();
          this.uploadImages(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_extensionVideo:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.extensionVideo(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_fetchServerConfig:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.fetchServerConfig(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryUnreadNemoNettoolAdvice:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          NemoNettoolAdvice _result = this.queryUnreadNemoNettoolAdvice(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_renameFavorite:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          long _arg2;
          _arg2 = data.readLong();
          String _arg3;
          _arg3 = data.readString();
          this.renameFavorite(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryLiveAudienceCount:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.queryLiveAudienceCount(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_enterpriseConfig:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.enterpriseConfig(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_countUnreadHomeless:
        {
          data.enforceInterface(descriptor);
          long _result = this.countUnreadHomeless();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_queryLatestCMRVod:
        {
          data.enforceInterface(descriptor);
          VodFile _result = this.queryLatestCMRVod();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_sendActivityProxyMessage:
        {
          data.enforceInterface(descriptor);
          this.sendActivityProxyMessage();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_quiteEnterprise:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.quiteEnterprise(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateNemoNettoolAdvice2HasRead:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.updateNemoNettoolAdvice2HasRead(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_ticketsEnter:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.ticketsEnter(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLatestShareThumbnail:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _result = this.getLatestShareThumbnail(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_sendSaveNetModeProvision:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.sendSaveNetModeProvision(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_anonymousStartPush:
        {
          data.enforceInterface(descriptor);
          this.anonymousStartPush();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_genVodPublicUrl:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          long _arg2;
          _arg2 = data.readLong();
          this.genVodPublicUrl(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteShareCenterFolder:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.deleteShareCenterFolder(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_incomingcallUrlInfo:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.incomingcallUrlInfo(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getWrappedDevices:
        {
          data.enforceInterface(descriptor);
          List<WrappedDevice> _result = this.getWrappedDevices();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_applyJoinEnterprise:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.applyJoinEnterprise(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_checkRecordingPermission:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.checkRecordingPermission(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_broadcastLocation:
        {
          data.enforceInterface(descriptor);
          this.broadcastLocation();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getNewsMessage:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          String _arg1;
          _arg1 = data.readString();
          this.getNewsMessage(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getScheduledMeetings:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.getScheduledMeetings(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_changePasswordReset:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          String _arg3;
          _arg3 = data.readString();
          this.changePasswordReset(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeVodPublicUrl:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          this.removeVodPublicUrl(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_remoteHangUp:
        {
          data.enforceInterface(descriptor);
          this.remoteHangUp();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendFeedback:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.sendFeedback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_thirdPartyPlay:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.thirdPartyPlay(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_quickLogin:
        {
          data.enforceInterface(descriptor);
          VerLoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = VerLoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.quickLogin(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteHomelessVod:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.deleteHomelessVod(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_bindNC20DeviceToEnterprise:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.bindNC20DeviceToEnterprise(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_checkRecordingStorage:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.checkRecordingStorage(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_saveOrUpdateVodFile:
        {
          data.enforceInterface(descriptor);
          VodFile _arg0;
          if ((0!=data.readInt())) {
            _arg0 = VodFile.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.saveOrUpdateVodFile(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_guideAndExtensionVideoCount:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          this.guideAndExtensionVideoCount(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateDeskTopBadge:
        {
          data.enforceInterface(descriptor);
          this.updateDeskTopBadge();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryNemoByNumber:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.queryNemoByNumber(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_tempLogin:
        {
          data.enforceInterface(descriptor);
          LoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = LoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.tempLogin(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDevicesForDeviceList:
        {
          data.enforceInterface(descriptor);
          List<UserDevice> _result = this.getDevicesForDeviceList();
          reply.writeNoException();
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_reportCmrShare:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.reportCmrShare(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_dealer:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.dealer(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateNewfeature:
        {
          data.enforceInterface(descriptor);
          this.updateNewfeature();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getNetworkState:
        {
          data.enforceInterface(descriptor);
          NetworkState _result = this.getNetworkState();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_hasUnreadNemoNettoolAdvice:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          boolean _result = this.hasUnreadNemoNettoolAdvice(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_queryLatestHomelessVod:
        {
          data.enforceInterface(descriptor);
          VodFile _result = this.queryLatestHomelessVod();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_login:
        {
          data.enforceInterface(descriptor);
          LoginParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = LoginParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.login(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLastLoginUser:
        {
          data.enforceInterface(descriptor);
          LoginResponse _result = this.getLastLoginUser();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_reportPromotion:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          String _arg1;
          _arg1 = data.readString();
          this.reportPromotion(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_entrance:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.entrance(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateShareCenterVideoName:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          ShareFolderContactParams _arg1;
          if ((0!=data.readInt())) {
            _arg1 = ShareFolderContactParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          this.updateShareCenterVideoName(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLoginUser:
        {
          data.enforceInterface(descriptor);
          UserProfile _result = this.getLoginUser();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_updateCMRVod2HasRead:
        {
          data.enforceInterface(descriptor);
          this.updateCMRVod2HasRead();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_deleteNemoCircleMember:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          long _arg1;
          _arg1 = data.readLong();
          String _arg2;
          _arg2 = data.readString();
          this.deleteNemoCircleMember(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLatestPraise:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.getLatestPraise(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_shareFolderToShare:
        {
          data.enforceInterface(descriptor);
          ShareFolderContactParams _arg0;
          if ((0!=data.readInt())) {
            _arg0 = ShareFolderContactParams.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.shareFolderToShare(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryNemoCircleByDeviceId:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          NemoCircle _result = this.queryNemoCircleByDeviceId(_arg0);
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_isMyDevice:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          boolean _result = this.isMyDevice(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_saveXiaoyuLiveState:
        {
          data.enforceInterface(descriptor);
          this.saveXiaoyuLiveState();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addOrBindNemoByCode:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          long _arg1;
          _arg1 = data.readLong();
          String _arg2;
          _arg2 = data.readString();
          boolean _arg3;
          _arg3 = (0!=data.readInt());
          this.addOrBindNemoByCode(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isPresetAdmin:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.isPresetAdmin(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unBindDevice:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.unBindDevice(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_queryNemoAvatarsByNemoId:
        {
          data.enforceInterface(descriptor);
          Map<Long, String> _result = this.queryNemoAvatarsByNemoId();
          reply.writeNoException();
          reply.writeMap(_result);
          return true;
        }
        case TRANSACTION_reportAppStatus:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.reportAppStatus(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateUserDeviceConfig:
        {
          data.enforceInterface(descriptor);
          Config _arg0;
          if ((0!=data.readInt())) {
            _arg0 = Config.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.updateUserDeviceConfig(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isCalling:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isCalling();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_selectParticipant:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.selectParticipant(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendFeccByUri:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          FECCCommand _arg1;
          if ((0!=data.readInt())) {
            _arg1 = FECCCommand.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          int _arg2;
          _arg2 = data.readInt();
          this.sendFeccByUri(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_operateCall:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.operateCall(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_releaseCall:
        {
          data.enforceInterface(descriptor);
          this.releaseCall();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_resetCall:
        {
          data.enforceInterface(descriptor);
          this.resetCall();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendInformation:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          List<String> _arg1;
          _arg1 = data.createStringArrayList();
          Information _arg2;
          if ((0!=data.readInt())) {
            _arg2 = Information.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          this.sendInformation(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendFecc:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          FECCCommand _arg1;
          if ((0!=data.readInt())) {
            _arg1 = FECCCommand.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          int _arg2;
          _arg2 = data.readInt();
          this.sendFecc(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_writeLog:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.writeLog(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isVideoMuted:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isVideoMuted();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isKeyEnabled:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          boolean _result = this.isKeyEnabled(_arg0);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_inviteToCall:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          List<String> _arg2;
          _arg2 = data.createStringArrayList();
          this.inviteToCall(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setMicMute:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setMicMute(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_hasCallSession:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.hasCallSession();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isContentSharing:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isContentSharing();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_closeExtraMediaSession:
        {
          data.enforceInterface(descriptor);
          this.closeExtraMediaSession();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_contentShareToApStart:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.contentShareToApStart(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_contentShareToApStop:
        {
          data.enforceInterface(descriptor);
          this.contentShareToApStop();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_contentShareToApUpdateParam:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.contentShareToApUpdateParam(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_enableDBA:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.enableDBA(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getSigVersion:
        {
          data.enforceInterface(descriptor);
          String _result = this.getSigVersion();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_isRecording:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isRecording();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_isLiveStreaming:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isLiveStreaming();
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_stopContent:
        {
          data.enforceInterface(descriptor);
          this.stopContent();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setVideoMute:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setVideoMute(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_switchCamera:
        {
          data.enforceInterface(descriptor);
          this.switchCamera();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setContentSource:
        {
          data.enforceInterface(descriptor);
          String _arg0;
          _arg0 = data.readString();
          this.setContentSource(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_muteRemote:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          String _arg2;
          _arg2 = data.readString();
          this.muteRemote(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeParticipants:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          List<String> _arg1;
          _arg1 = data.createStringArrayList();
          this.removeParticipants(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setVideoEnabled:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setVideoEnabled(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_openExtraMediaSession:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.openExtraMediaSession(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_saveDump:
        {
          data.enforceInterface(descriptor);
          this.saveDump();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendDtmf:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          String _arg1;
          _arg1 = data.readString();
          String _arg2;
          _arg2 = data.readString();
          this.sendDtmf(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setContentMode:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setContentMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setEnableExtraSession:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setEnableExtraSession(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setSpeakerMute:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setSpeakerMute(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_changeCallMode:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          CallMode _arg1;
          if ((0!=data.readInt())) {
            _arg1 = CallMode.CREATOR.createFromParcel(data);
          }
          else {
            _arg1 = null;
          }
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          boolean _arg3;
          _arg3 = (0!=data.readInt());
          this.changeCallMode(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getCallSession:
        {
          data.enforceInterface(descriptor);
          CallSession _result = this.getCallSession();
          reply.writeNoException();
          if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_setCallMute:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.setCallMute(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setCallFlag:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.setCallFlag(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements api.ServiceAidl
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void shareFolderIsVisible() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_shareFolderIsVisible, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateNotificationToHasFinished(Notification notification) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((notification!=null)) {
            _data.writeInt(1);
            notification.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_updateNotificationToHasFinished, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public UserProfile getContactById(long contactId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        UserProfile _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(contactId);
          mRemote.transact(Stub.TRANSACTION_getContactById, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = UserProfile.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public List<VodFile> queryHomelessVod() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<VodFile> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_queryHomelessVod, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(VodFile.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String getEnterpriseName() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getEnterpriseName, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void confirmOrCancelLogin(boolean grant, String token) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((grant)?(1):(0)));
          _data.writeString(token);
          mRemote.transact(Stub.TRANSACTION_confirmOrCancelLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void isShowTicketsDialog(long userId, boolean showTrainingVoucher) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          _data.writeInt(((showTrainingVoucher)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_isShowTicketsDialog, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void bindEmail(BindEmailParam bindEmailParam) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((bindEmailParam!=null)) {
            _data.writeInt(1);
            bindEmailParam.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_bindEmail, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void uploadNemoAvatar(long nemoId, byte[] picture) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeByteArray(picture);
          mRemote.transact(Stub.TRANSACTION_uploadNemoAvatar, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public int getDeskTopBadgeCount() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getDeskTopBadgeCount, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void getPushAdvertUrl(String urlId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(urlId);
          mRemote.transact(Stub.TRANSACTION_getPushAdvertUrl, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void accountDeletePasswordCheck(long userProfileId, String unencryptedPassword) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userProfileId);
          _data.writeString(unencryptedPassword);
          mRemote.transact(Stub.TRANSACTION_accountDeletePasswordCheck, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getChatPermission(String meetingId, String conferenceNo, String mpvc) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(meetingId);
          _data.writeString(conferenceNo);
          _data.writeString(mpvc);
          mRemote.transact(Stub.TRANSACTION_getChatPermission, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registerMessenger(Messenger messenger) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((messenger!=null)) {
            _data.writeInt(1);
            messenger.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_registerMessenger, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void agreeOrRejectJoinEnterprise(String enterpriseId, String msgId, String operation) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          _data.writeString(msgId);
          _data.writeString(operation);
          mRemote.transact(Stub.TRANSACTION_agreeOrRejectJoinEnterprise, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void requestCmrShareUrl(String cmrId, String cmrNumber) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(cmrId);
          _data.writeString(cmrNumber);
          mRemote.transact(Stub.TRANSACTION_requestCmrShareUrl, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateUserKickedOutPrompt(String prompt) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(prompt);
          mRemote.transact(Stub.TRANSACTION_updateUserKickedOutPrompt, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void shareFolderVideoUrl(long favoriteVodId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(favoriteVodId);
          mRemote.transact(Stub.TRANSACTION_shareFolderVideoUrl, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void localLogOut() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_localLogOut, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<UnitedMessage> getAllUnitedMsgs() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<UnitedMessage> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getAllUnitedMsgs, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(UnitedMessage.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public String queryGroupDisplayNameByConfNumber(String confNumber) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(confNumber);
          mRemote.transact(Stub.TRANSACTION_queryGroupDisplayNameByConfNumber, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public UserConfig getUserConfig() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        UserConfig _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getUserConfig, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = UserConfig.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void updateLayerOperation2HasRead() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_updateLayerOperation2HasRead, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getMeetingCount(String number) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(number);
          mRemote.transact(Stub.TRANSACTION_getMeetingCount, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void praiseUpload(long praiserUserId, long praisedUserId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(praiserUserId);
          _data.writeLong(praisedUserId);
          mRemote.transact(Stub.TRANSACTION_praiseUpload, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void overMeeting(String meetingId, String callUri, String conferenceNo, String mpvc) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(meetingId);
          _data.writeString(callUri);
          _data.writeString(conferenceNo);
          _data.writeString(mpvc);
          mRemote.transact(Stub.TRANSACTION_overMeeting, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public VodFile getVodFileByFileId(long fid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        VodFile _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(fid);
          mRemote.transact(Stub.TRANSACTION_getVodFileByFileId, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = VodFile.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void removeUserFromEnterprise(List<String> userIdList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(userIdList);
          mRemote.transact(Stub.TRANSACTION_removeUserFromEnterprise, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void queryUser(String identifier) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(identifier);
          mRemote.transact(Stub.TRANSACTION_queryUser, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateDisplayName(String newDisplayName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(newDisplayName);
          mRemote.transact(Stub.TRANSACTION_updateDisplayName, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteCMRVod(String cmrId, long favoriteId, long fileId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(cmrId);
          _data.writeLong(favoriteId);
          _data.writeLong(fileId);
          mRemote.transact(Stub.TRANSACTION_deleteCMRVod, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void syncFriendInvitation() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_syncFriendInvitation, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getEnterpriseAiConfig(String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_getEnterpriseAiConfig, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateCallRecordHasRead() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_updateCallRecordHasRead, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getTmpKey() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getTmpKey, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteAllNotifications() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_deleteAllNotifications, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public UserDevice getLoginDevice() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        UserDevice _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLoginDevice, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = UserDevice.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean moveLoginInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_moveLoginInfo, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void getEnterpriseMeetingRoomInfo(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime, String platform) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          _data.writeInt(((isGetSession)?(1):(0)));
          _data.writeInt(pageIndex);
          _data.writeInt(pageSize);
          _data.writeString(startTime);
          _data.writeString(endTime);
          _data.writeString(platform);
          mRemote.transact(Stub.TRANSACTION_getEnterpriseMeetingRoomInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void serverConfigLoginBefore() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_serverConfigLoginBefore, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<VodFile> queryCMRVods() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<VodFile> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_queryCMRVods, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(VodFile.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void updateFavoriteName(long fileId, String displayName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(fileId);
          _data.writeString(displayName);
          mRemote.transact(Stub.TRANSACTION_updateFavoriteName, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<VodFile> getVodFiles() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<VodFile> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getVodFiles, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(VodFile.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void accountDeleteUserCheck() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_accountDeleteUserCheck, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateUnitedMsgs2HasRead() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_updateUnitedMsgs2HasRead, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void epidemicGive(String number, long userId, String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(number);
          _data.writeLong(userId);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_epidemicGive, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void agreeFriendReq(String friendUserId, long[] nemoIds) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(friendUserId);
          _data.writeLongArray(nemoIds);
          mRemote.transact(Stub.TRANSACTION_agreeFriendReq, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void addNemoByNumber(long requesterId, String message, String nemoNumber, String requestType, CommunityRules[] rules) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(requesterId);
          _data.writeString(message);
          _data.writeString(nemoNumber);
          _data.writeString(requestType);
          _data.writeTypedArray(rules, 0);
          mRemote.transact(Stub.TRANSACTION_addNemoByNumber, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getDefaultServerConfig() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getDefaultServerConfig, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void imHasControlPwd(String meetingNumber) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(meetingNumber);
          mRemote.transact(Stub.TRANSACTION_imHasControlPwd, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void queryUserCmr(long userId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          mRemote.transact(Stub.TRANSACTION_queryUserCmr, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void clientHasNewVersion() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_clientHasNewVersion, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<NemoCircle> queryNemoCircle() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<NemoCircle> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_queryNemoCircle, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(NemoCircle.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean getPrivacyInDevice(long deviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(deviceId);
          mRemote.transact(Stub.TRANSACTION_getPrivacyInDevice, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void inviteFriend(String friendUserId, long[] nemoIds, NemoPrivacy rules) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(friendUserId);
          _data.writeLongArray(nemoIds);
          if ((rules!=null)) {
            _data.writeInt(1);
            rules.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_inviteFriend, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void enterpriseMerge() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_enterpriseMerge, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void meetingHostOwner(long userId, String conferenceNo, String scheduleMeetingId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          _data.writeString(conferenceNo);
          _data.writeString(scheduleMeetingId);
          mRemote.transact(Stub.TRANSACTION_meetingHostOwner, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<NemoCircle> getMyNemoCircles() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<NemoCircle> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getMyNemoCircles, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(NemoCircle.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void oauthLogin(OauthLoginParams oauthLoginParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((oauthLoginParams!=null)) {
            _data.writeInt(1);
            oauthLoginParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_oauthLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void anonymousRemoteLogout() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_anonymousRemoteLogout, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void isEnterprisePay(String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_isEnterprisePay, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void exitCircle(long deviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(deviceId);
          mRemote.transact(Stub.TRANSACTION_exitCircle, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void aggregationClienApi(long userId, String enterpriseId, String configType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          _data.writeString(enterpriseId);
          _data.writeString(configType);
          mRemote.transact(Stub.TRANSACTION_aggregationClienApi, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<UserProfile> getContacts() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<UserProfile> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getContacts, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(UserProfile.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void changePassword(String account, String oldPwd, String newPwd, String verificationCode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(account);
          _data.writeString(oldPwd);
          _data.writeString(newPwd);
          _data.writeString(verificationCode);
          mRemote.transact(Stub.TRANSACTION_changePassword, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sacnLoginApi(String key, String platform) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(key);
          _data.writeString(platform);
          mRemote.transact(Stub.TRANSACTION_sacnLoginApi, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void inviteIpcToMeeting(String conferenceNo, String enterpriseId, List<IpcFormListData> ipcFormListData) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(conferenceNo);
          _data.writeString(enterpriseId);
          _data.writeTypedList(ipcFormListData);
          mRemote.transact(Stub.TRANSACTION_inviteIpcToMeeting, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getNemoDeviceFolderData() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getNemoDeviceFolderData, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void checkConferencePwd(String number, String pwd, boolean isConference, String tag, String scheduledEventId, String validationType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(number);
          _data.writeString(pwd);
          _data.writeInt(((isConference)?(1):(0)));
          _data.writeString(tag);
          _data.writeString(scheduledEventId);
          _data.writeString(validationType);
          mRemote.transact(Stub.TRANSACTION_checkConferencePwd, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sign(SignParams signParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((signParams!=null)) {
            _data.writeInt(1);
            signParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_sign, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeMetadata(long metadataId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(metadataId);
          mRemote.transact(Stub.TRANSACTION_removeMetadata, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void enterIsVisibleApi(long userId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          mRemote.transact(Stub.TRANSACTION_enterIsVisibleApi, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void adminIsCheck(String enterpriseId, boolean checked) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          _data.writeInt(((checked)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_adminIsCheck, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean checkNeedLogin() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_checkNeedLogin, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public CallRecord getCallRecordByNumber(String number) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        CallRecord _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(number);
          mRemote.transact(Stub.TRANSACTION_getCallRecordByNumber, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = CallRecord.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void sendUserActionAcceptIncommingcall() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_sendUserActionAcceptIncommingcall, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportUpgradeEvent(String type) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(type);
          mRemote.transact(Stub.TRANSACTION_reportUpgradeEvent, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getPraiseList(long userId, int pageIndex, int pageSize) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          _data.writeInt(pageIndex);
          _data.writeInt(pageSize);
          mRemote.transact(Stub.TRANSACTION_getPraiseList, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<NemoCircle> getSortedNemoCircles() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<NemoCircle> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getSortedNemoCircles, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(NemoCircle.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void uploadOneImage(long nemoId, String imagePath) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeString(imagePath);
          mRemote.transact(Stub.TRANSACTION_uploadOneImage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateNemoCircle(long nemoId, String nemoCircleData) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeString(nemoCircleData);
          mRemote.transact(Stub.TRANSACTION_updateNemoCircle, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportUserAction(String page, String viewId, String viewDesc, String action) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(page);
          _data.writeString(viewId);
          _data.writeString(viewDesc);
          _data.writeString(action);
          mRemote.transact(Stub.TRANSACTION_reportUserAction, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void inProtectEnterpriseList(String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_inProtectEnterpriseList, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void markEventPlayed(long fid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(fid);
          mRemote.transact(Stub.TRANSACTION_markEventPlayed, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public Config getUserDeviceConfigById(long deviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        Config _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(deviceId);
          mRemote.transact(Stub.TRANSACTION_getUserDeviceConfigById, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = Config.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public List<UnitedMessage> getNewUnitedMsgs() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<UnitedMessage> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getNewUnitedMsgs, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(UnitedMessage.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void accountDeletePermissionCheck() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_accountDeletePermissionCheck, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void bindDeviceByCode(String deviceCode, long devId, String deviceSn) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(deviceCode);
          _data.writeLong(devId);
          _data.writeString(deviceSn);
          mRemote.transact(Stub.TRANSACTION_bindDeviceByCode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteUploadFile(long uploadFileId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(uploadFileId);
          mRemote.transact(Stub.TRANSACTION_deleteUploadFile, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void registLogin(RegistLoginParams registLoginParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((registLoginParams!=null)) {
            _data.writeInt(1);
            registLoginParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_registLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getConferenceRankList(long userId, boolean toClean) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          _data.writeInt(((toClean)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_getConferenceRankList, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public UserDevice getDeviceById(long deviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        UserDevice _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(deviceId);
          mRemote.transact(Stub.TRANSACTION_getDeviceById, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = UserDevice.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void requestOptPrivacy(long nemoId, String memberType, long memberId, CommunityRules[] rule) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeString(memberType);
          _data.writeLong(memberId);
          _data.writeTypedArray(rule, 0);
          mRemote.transact(Stub.TRANSACTION_requestOptPrivacy, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void handdown(String cmrNumber, String conferenceNo, String mpvc) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(cmrNumber);
          _data.writeString(conferenceNo);
          _data.writeString(mpvc);
          mRemote.transact(Stub.TRANSACTION_handdown, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void changeManager(long nemoId, long newAdminId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeLong(newAdminId);
          mRemote.transact(Stub.TRANSACTION_changeManager, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getNC20DeviceInfo(String nemoId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(nemoId);
          mRemote.transact(Stub.TRANSACTION_getNC20DeviceInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public long countNemoCircle() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_countNemoCircle, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public long countDevicesForDeviceList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_countDevicesForDeviceList, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void loginByToken(LoginParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_loginByToken, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void loginWithFlag(LoginParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_loginWithFlag, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getWeekSummary(long userId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          mRemote.transact(Stub.TRANSACTION_getWeekSummary, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public CallRecord getCallRecordByRemoteUri(String remoteUri) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        CallRecord _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(remoteUri);
          mRemote.transact(Stub.TRANSACTION_getCallRecordByRemoteUri, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = CallRecord.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void accountDelete(String verificationCode, long userProfileId, String phone) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(verificationCode);
          _data.writeLong(userProfileId);
          _data.writeString(phone);
          mRemote.transact(Stub.TRANSACTION_accountDelete, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void shareFolderVideo(String name, String sort, String sortOrder, int startIndex, int pageSize, String enterpriseId, String shareFolderId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(name);
          _data.writeString(sort);
          _data.writeString(sortOrder);
          _data.writeInt(startIndex);
          _data.writeInt(pageSize);
          _data.writeString(enterpriseId);
          _data.writeString(shareFolderId);
          mRemote.transact(Stub.TRANSACTION_shareFolderVideo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean hasNemo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_hasNemo, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void isBusinessOwnership(String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_isBusinessOwnership, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<AiUserInfoResponse> getMultiFaceInfo(long[] faceIds) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<AiUserInfoResponse> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLongArray(faceIds);
          mRemote.transact(Stub.TRANSACTION_getMultiFaceInfo, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(AiUserInfoResponse.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public VodStorageSpace getMyStorageSpace() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        VodStorageSpace _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getMyStorageSpace, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = VodStorageSpace.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public long countUnreadCMRVods() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_countUnreadCMRVods, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void conflictInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_conflictInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void agreeAddNemoReq(String requestType, String nemoNumber, long requesterId, CommunityRules[] rules) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(requestType);
          _data.writeString(nemoNumber);
          _data.writeLong(requesterId);
          _data.writeTypedArray(rules, 0);
          mRemote.transact(Stub.TRANSACTION_agreeAddNemoReq, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getCallUrlInfo(String number, String tag) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(number);
          _data.writeString(tag);
          mRemote.transact(Stub.TRANSACTION_getCallUrlInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void syncUserConfig() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_syncUserConfig, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void syncKeyNemoEvents() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_syncKeyNemoEvents, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getCopyLinkContent(String roomNumber, String expiredTime, String meetingId, String scheduledId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(roomNumber);
          _data.writeString(expiredTime);
          _data.writeString(meetingId);
          _data.writeString(scheduledId);
          mRemote.transact(Stub.TRANSACTION_getCopyLinkContent, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void checkMeeingPwd(String meetingNumber, String pwd) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(meetingNumber);
          _data.writeString(pwd);
          mRemote.transact(Stub.TRANSACTION_checkMeeingPwd, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void visitorSmsLogin(Map verifyOfSmsLoginParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeMap(verifyOfSmsLoginParams);
          mRemote.transact(Stub.TRANSACTION_visitorSmsLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateBindEmailStatus(String email, boolean checked) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(email);
          _data.writeInt(((checked)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_updateBindEmailStatus, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void createEnterprise(EnterpriseParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_createEnterprise, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void saveCallRecord(CallRecord callRecord) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((callRecord!=null)) {
            _data.writeInt(1);
            callRecord.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_saveCallRecord, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void enterpriseInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_enterpriseInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public String getVodUri(long fid, String cryptoKey) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(fid);
          _data.writeString(cryptoKey);
          mRemote.transact(Stub.TRANSACTION_getVodUri, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public long countUnreadShare(long nemoId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          mRemote.transact(Stub.TRANSACTION_countUnreadShare, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void scheduledMeetings(String token, long userProfileId, ScheduleMeetingParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(token);
          _data.writeLong(userProfileId);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_scheduledMeetings, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void bindDevice(long devId, String deviceSn, String deviceType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(devId);
          _data.writeString(deviceSn);
          _data.writeString(deviceType);
          mRemote.transact(Stub.TRANSACTION_bindDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void identifyCodeLogin(CodeLoginParams loginParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((loginParams!=null)) {
            _data.writeInt(1);
            loginParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_identifyCodeLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void anonymousLogout() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_anonymousLogout, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportOperationActivity(String bizType, String type, String msgId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(bizType);
          _data.writeString(type);
          _data.writeString(msgId);
          mRemote.transact(Stub.TRANSACTION_reportOperationActivity, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<ShareModel> queryShares(long nemoId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<ShareModel> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          mRemote.transact(Stub.TRANSACTION_queryShares, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(ShareModel.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void messageFeedBack(long userId, String userPushPlanItemId, int status) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          _data.writeString(userPushPlanItemId);
          _data.writeInt(status);
          mRemote.transact(Stub.TRANSACTION_messageFeedBack, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteAlbumFile(long nemoId, String recordId, long operatorId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeString(recordId);
          _data.writeLong(operatorId);
          mRemote.transact(Stub.TRANSACTION_deleteAlbumFile, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isAdminOrIsPrivacyOnlyOneNemo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isAdminOrIsPrivacyOnlyOneNemo, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void checkVerificationCode(String phone, String code) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(phone);
          _data.writeString(code);
          mRemote.transact(Stub.TRANSACTION_checkVerificationCode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean checkDataLoaded(int dataLoadedType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(dataLoadedType);
          mRemote.transact(Stub.TRANSACTION_checkDataLoaded, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void getVodsCMRVideoList(long userId, int page, int pageSize) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          _data.writeInt(page);
          _data.writeInt(pageSize);
          mRemote.transact(Stub.TRANSACTION_getVodsCMRVideoList, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public LoginResponse getLoginResponse() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        LoginResponse _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLoginResponse, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = LoginResponse.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void endDynamicGroup(String meetingId, String conferenceNo, String di) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(meetingId);
          _data.writeString(conferenceNo);
          _data.writeString(di);
          mRemote.transact(Stub.TRANSACTION_endDynamicGroup, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public WelcomeOperation queryWelcomeOperation() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        WelcomeOperation _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_queryWelcomeOperation, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = WelcomeOperation.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void endSpeech(String cmrNumber, String conferenceNo, String mpvc) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(cmrNumber);
          _data.writeString(conferenceNo);
          _data.writeString(mpvc);
          mRemote.transact(Stub.TRANSACTION_endSpeech, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateNemoName(String nemoName, long nemoId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(nemoName);
          _data.writeLong(nemoId);
          mRemote.transact(Stub.TRANSACTION_updateNemoName, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportShareEvent(String shareType, String shareUrl) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(shareType);
          _data.writeString(shareUrl);
          mRemote.transact(Stub.TRANSACTION_reportShareEvent, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void alterEnterpriseName(String enterpriseId, String formalName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          _data.writeString(formalName);
          mRemote.transact(Stub.TRANSACTION_alterEnterpriseName, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void meetingControlIMSwitch(String meetingId, long userId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(meetingId);
          _data.writeLong(userId);
          mRemote.transact(Stub.TRANSACTION_meetingControlIMSwitch, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reUploadAlbumPicture(long uploadId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(uploadId);
          mRemote.transact(Stub.TRANSACTION_reUploadAlbumPicture, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public String getIpAddr() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getIpAddr, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void loginEncode(LoginParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_loginEncode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<CallRecord> getCallRecord() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<CallRecord> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCallRecord, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(CallRecord.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void uploadProfilePicture(byte[] picture) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeByteArray(picture);
          mRemote.transact(Stub.TRANSACTION_uploadProfilePicture, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<UserDevice> getMyDevices() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<UserDevice> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getMyDevices, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(UserDevice.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void addNemoCircleMember(long nemoId, long memberId, String type, CommunityRules[] rules) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeLong(memberId);
          _data.writeString(type);
          _data.writeTypedArray(rules, 0);
          mRemote.transact(Stub.TRANSACTION_addNemoCircleMember, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public Promotion getLatestPromotion() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        Promotion _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLatestPromotion, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = Promotion.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void superAdmin() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_superAdmin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public CloudMeetingRoom getCmr() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        CloudMeetingRoom _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCmr, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = CloudMeetingRoom.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void requestFavorities(long nemoId, long fid, String displayName, boolean openToCircle) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeLong(fid);
          _data.writeString(displayName);
          _data.writeInt(((openToCircle)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_requestFavorities, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public AiUserInfoResponse getFaceInfo(long faceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        AiUserInfoResponse _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(faceId);
          mRemote.transact(Stub.TRANSACTION_getFaceInfo, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = AiUserInfoResponse.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void addFriend(long friendUserId, String message, long[] nemoIds, NemoPrivacy rules) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(friendUserId);
          _data.writeString(message);
          _data.writeLongArray(nemoIds);
          if ((rules!=null)) {
            _data.writeInt(1);
            rules.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_addFriend, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getShareFolderInfo() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getShareFolderInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void noticeEndMeeting() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_noticeEndMeeting, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendActivationCodeForResetPwd(String phoneNumber, String deviceSn, String channel) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(phoneNumber);
          _data.writeString(deviceSn);
          _data.writeString(channel);
          mRemote.transact(Stub.TRANSACTION_sendActivationCodeForResetPwd, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteNotification(String msgId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(msgId);
          mRemote.transact(Stub.TRANSACTION_deleteNotification, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void register(RegisterParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendActivationCode(String phoneNumber, String deviceSn, String channel, String registerType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(phoneNumber);
          _data.writeString(deviceSn);
          _data.writeString(channel);
          _data.writeString(registerType);
          mRemote.transact(Stub.TRANSACTION_sendActivationCode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void meetingCharge(String meetingNumber) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(meetingNumber);
          mRemote.transact(Stub.TRANSACTION_meetingCharge, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void anonymousPhoneVerify(CodeLoginParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_anonymousPhoneVerify, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getRecentSchedulerMeeting(String startTime, String endTime) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(startTime);
          _data.writeString(endTime);
          mRemote.transact(Stub.TRANSACTION_getRecentSchedulerMeeting, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeFriend(long friendUserId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(friendUserId);
          mRemote.transact(Stub.TRANSACTION_removeFriend, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void agreeFriendInvitation(long userId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          mRemote.transact(Stub.TRANSACTION_agreeFriendInvitation, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void wechatLogin(WechatLoginParams loginParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((loginParams!=null)) {
            _data.writeInt(1);
            loginParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_wechatLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getFolderCount(String nemoIds) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(nemoIds);
          mRemote.transact(Stub.TRANSACTION_getFolderCount, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void handup(String cmrNumber, String conferenceNo, String mpvc) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(cmrNumber);
          _data.writeString(conferenceNo);
          _data.writeString(mpvc);
          mRemote.transact(Stub.TRANSACTION_handup, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public KeyNemoEvent queryKeyEventById(long eventId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        KeyNemoEvent _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(eventId);
          mRemote.transact(Stub.TRANSACTION_queryKeyEventById, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = KeyNemoEvent.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void anonymousLogin(LoginParams params, boolean withUsernameAndPwd) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(((withUsernameAndPwd)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_anonymousLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateMessageReadState(List<String> msgIdList) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStringList(msgIdList);
          mRemote.transact(Stub.TRANSACTION_updateMessageReadState, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void enterpriseFuzzyMatching(String keyword) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(keyword);
          mRemote.transact(Stub.TRANSACTION_enterpriseFuzzyMatching, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void logoutEnterprise(String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_logoutEnterprise, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendPushNotificationToken(String token, long deviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(token);
          _data.writeLong(deviceId);
          mRemote.transact(Stub.TRANSACTION_sendPushNotificationToken, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateWelcomeOperation(WelcomeOperation welcomeOperation) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((welcomeOperation!=null)) {
            _data.writeInt(1);
            welcomeOperation.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_updateWelcomeOperation, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void hangUpResponse() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_hangUpResponse, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateHomeless2HasRead() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_updateHomeless2HasRead, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void wechatBindPhone(WechatBindPhoneParams wxLoginParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((wxLoginParams!=null)) {
            _data.writeInt(1);
            wxLoginParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_wechatBindPhone, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteRecordFile(long nemoId, long favoriteId, long fileId, long operatorId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeLong(favoriteId);
          _data.writeLong(fileId);
          _data.writeLong(operatorId);
          mRemote.transact(Stub.TRANSACTION_deleteRecordFile, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void reportVerificationCode(String biztype, String action, String promotedway, String phonenumber) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(biztype);
          _data.writeString(action);
          _data.writeString(promotedway);
          _data.writeString(phonenumber);
          mRemote.transact(Stub.TRANSACTION_reportVerificationCode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void queryEnterpriseConfig(String account) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(account);
          mRemote.transact(Stub.TRANSACTION_queryEnterpriseConfig, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateShare2HasRead(long nemoId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          mRemote.transact(Stub.TRANSACTION_updateShare2HasRead, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void clearNotifications() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_clearNotifications, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void enterpriseCharge(String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_enterpriseCharge, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updatePromotion2HasRead() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_updatePromotion2HasRead, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unregisterMessenger(Messenger messenger) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((messenger!=null)) {
            _data.writeInt(1);
            messenger.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_unregisterMessenger, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void scanningSign(ScanningSignParams signParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((signParams!=null)) {
            _data.writeInt(1);
            signParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_scanningSign, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void logout() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void nationalActiveGift(long userId, String activityType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          _data.writeString(activityType);
          mRemote.transact(Stub.TRANSACTION_nationalActiveGift, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public LayerOperation queryLayerOperation() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        LayerOperation _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_queryLayerOperation, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = LayerOperation.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void schemaTokenLogin(String url, OauthLoginParams params, boolean withMcuDetect, String loginType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(url);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(((withMcuDetect)?(1):(0)));
          _data.writeString(loginType);
          mRemote.transact(Stub.TRANSACTION_schemaTokenLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void finishConflictInfo(String meetingId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(meetingId);
          mRemote.transact(Stub.TRANSACTION_finishConflictInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void checkNemoPwd(String number, String pwd, String tag) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(number);
          _data.writeString(pwd);
          _data.writeString(tag);
          mRemote.transact(Stub.TRANSACTION_checkNemoPwd, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<KeyNemoEvent> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(deviceId);
          mRemote.transact(Stub.TRANSACTION_getKeyNemoEvents, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(KeyNemoEvent.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void getOperationGuideVideo(int pageIndex, int pageSize) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(pageIndex);
          _data.writeInt(pageSize);
          mRemote.transact(Stub.TRANSACTION_getOperationGuideVideo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public NemoCircle queryNemoCircleById(long circleId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        NemoCircle _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(circleId);
          mRemote.transact(Stub.TRANSACTION_queryNemoCircleById, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = NemoCircle.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void alterEnterpriseShortName(String shortName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(shortName);
          mRemote.transact(Stub.TRANSACTION_alterEnterpriseShortName, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public long countUnreadFamilyAlbum() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_countUnreadFamilyAlbum, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public Map<String, String> queryNemoAvatarsByNemoNumber() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        Map<String, String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_queryNemoAvatarsByNemoNumber, _data, _reply, 0);
          _reply.readException();
          java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
          _result = _reply.readHashMap(cl);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void uploadImages(long nemoId, int[] ids) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeIntArray(ids);
          mRemote.transact(Stub.TRANSACTION_uploadImages, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void extensionVideo(int pageIndex, int pageSize) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(pageIndex);
          _data.writeInt(pageSize);
          mRemote.transact(Stub.TRANSACTION_extensionVideo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void fetchServerConfig(boolean isFromLogin, boolean initBMP) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isFromLogin)?(1):(0)));
          _data.writeInt(((initBMP)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_fetchServerConfig, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long nemoId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        NemoNettoolAdvice _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          mRemote.transact(Stub.TRANSACTION_queryUnreadNemoNettoolAdvice, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = NemoNettoolAdvice.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void renameFavorite(long favoriteId, long fileId, long operatorId, String displayName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(favoriteId);
          _data.writeLong(fileId);
          _data.writeLong(operatorId);
          _data.writeString(displayName);
          mRemote.transact(Stub.TRANSACTION_renameFavorite, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void queryLiveAudienceCount(String liveId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(liveId);
          mRemote.transact(Stub.TRANSACTION_queryLiveAudienceCount, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void enterpriseConfig(String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_enterpriseConfig, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public long countUnreadHomeless() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_countUnreadHomeless, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public VodFile queryLatestCMRVod() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        VodFile _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_queryLatestCMRVod, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = VodFile.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void sendActivityProxyMessage() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_sendActivityProxyMessage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void quiteEnterprise(String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_quiteEnterprise, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateNemoNettoolAdvice2HasRead(long nemoId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          mRemote.transact(Stub.TRANSACTION_updateNemoNettoolAdvice2HasRead, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void ticketsEnter(long userId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          mRemote.transact(Stub.TRANSACTION_ticketsEnter, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public String getLatestShareThumbnail(long nemoId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          mRemote.transact(Stub.TRANSACTION_getLatestShareThumbnail, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void sendSaveNetModeProvision(boolean isSaveNetModeOpen) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isSaveNetModeOpen)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_sendSaveNetModeProvision, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void anonymousStartPush() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_anonymousStartPush, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void genVodPublicUrl(long favoriteId, long vodFileId, long operatorId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(favoriteId);
          _data.writeLong(vodFileId);
          _data.writeLong(operatorId);
          mRemote.transact(Stub.TRANSACTION_genVodPublicUrl, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteShareCenterFolder(String shareItemId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(shareItemId);
          mRemote.transact(Stub.TRANSACTION_deleteShareCenterFolder, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void incomingcallUrlInfo(String remoteUrl, String tag) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(remoteUrl);
          _data.writeString(tag);
          mRemote.transact(Stub.TRANSACTION_incomingcallUrlInfo, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<WrappedDevice> getWrappedDevices() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<WrappedDevice> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getWrappedDevices, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(WrappedDevice.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void applyJoinEnterprise(String enterpriseId, String realName, String source) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(enterpriseId);
          _data.writeString(realName);
          _data.writeString(source);
          mRemote.transact(Stub.TRANSACTION_applyJoinEnterprise, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void checkRecordingPermission(String confNumber) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(confNumber);
          mRemote.transact(Stub.TRANSACTION_checkRecordingPermission, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void broadcastLocation() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_broadcastLocation, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getNewsMessage(long userId, String timeline) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          _data.writeString(timeline);
          mRemote.transact(Stub.TRANSACTION_getNewsMessage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getScheduledMeetings(String scheduleId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(scheduleId);
          mRemote.transact(Stub.TRANSACTION_getScheduledMeetings, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void changePasswordReset(String account, String verificationCode, String newPwd, String deviceSn) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(account);
          _data.writeString(verificationCode);
          _data.writeString(newPwd);
          _data.writeString(deviceSn);
          mRemote.transact(Stub.TRANSACTION_changePasswordReset, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeVodPublicUrl(long favoriteId, long vodFileId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(favoriteId);
          _data.writeLong(vodFileId);
          mRemote.transact(Stub.TRANSACTION_removeVodPublicUrl, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void remoteHangUp() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_remoteHangUp, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendFeedback(String comment) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(comment);
          mRemote.transact(Stub.TRANSACTION_sendFeedback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void thirdPartyPlay(String fileUid) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(fileUid);
          mRemote.transact(Stub.TRANSACTION_thirdPartyPlay, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void quickLogin(VerLoginParams loginParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((loginParams!=null)) {
            _data.writeInt(1);
            loginParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_quickLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteHomelessVod(long fileId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(fileId);
          mRemote.transact(Stub.TRANSACTION_deleteHomelessVod, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void bindNC20DeviceToEnterprise(String deviceId, String enterpriseId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(deviceId);
          _data.writeString(enterpriseId);
          mRemote.transact(Stub.TRANSACTION_bindNC20DeviceToEnterprise, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void checkRecordingStorage(String recordingUrl) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(recordingUrl);
          mRemote.transact(Stub.TRANSACTION_checkRecordingStorage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void saveOrUpdateVodFile(VodFile vodFile) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((vodFile!=null)) {
            _data.writeInt(1);
            vodFile.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_saveOrUpdateVodFile, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void guideAndExtensionVideoCount(int manualVersion, int distributorVersion) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(manualVersion);
          _data.writeInt(distributorVersion);
          mRemote.transact(Stub.TRANSACTION_guideAndExtensionVideoCount, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateDeskTopBadge() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_updateDeskTopBadge, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void queryNemoByNumber(String nemoNumber, boolean isFromDail) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(nemoNumber);
          _data.writeInt(((isFromDail)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_queryNemoByNumber, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void tempLogin(LoginParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_tempLogin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public List<UserDevice> getDevicesForDeviceList() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        List<UserDevice> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getDevicesForDeviceList, _data, _reply, 0);
          _reply.readException();
          _result = _reply.createTypedArrayList(UserDevice.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void reportCmrShare(String cmrId, String status) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(cmrId);
          _data.writeString(status);
          mRemote.transact(Stub.TRANSACTION_reportCmrShare, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void dealer(long userId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          mRemote.transact(Stub.TRANSACTION_dealer, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateNewfeature() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_updateNewfeature, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public NetworkState getNetworkState() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        NetworkState _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getNetworkState, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = NetworkState.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean hasUnreadNemoNettoolAdvice(long nemoId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          mRemote.transact(Stub.TRANSACTION_hasUnreadNemoNettoolAdvice, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public VodFile queryLatestHomelessVod() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        VodFile _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_queryLatestHomelessVod, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = VodFile.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void login(LoginParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_login, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public LoginResponse getLastLoginUser() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        LoginResponse _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLastLoginUser, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = LoginResponse.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void reportPromotion(String type, String msgId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(type);
          _data.writeString(msgId);
          mRemote.transact(Stub.TRANSACTION_reportPromotion, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void entrance(String type) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(type);
          mRemote.transact(Stub.TRANSACTION_entrance, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateShareCenterVideoName(String shareItemId, ShareFolderContactParams shareFolderContactParams) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(shareItemId);
          if ((shareFolderContactParams!=null)) {
            _data.writeInt(1);
            shareFolderContactParams.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_updateShareCenterVideoName, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public UserProfile getLoginUser() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        UserProfile _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getLoginUser, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = UserProfile.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void updateCMRVod2HasRead() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_updateCMRVod2HasRead, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void deleteNemoCircleMember(long nemoId, long memberId, String type) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(nemoId);
          _data.writeLong(memberId);
          _data.writeString(type);
          mRemote.transact(Stub.TRANSACTION_deleteNemoCircleMember, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void getLatestPraise(long userId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          mRemote.transact(Stub.TRANSACTION_getLatestPraise, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void shareFolderToShare(ShareFolderContactParams params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((params!=null)) {
            _data.writeInt(1);
            params.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_shareFolderToShare, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public NemoCircle queryNemoCircleByDeviceId(long deviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        NemoCircle _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(deviceId);
          mRemote.transact(Stub.TRANSACTION_queryNemoCircleByDeviceId, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = NemoCircle.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isMyDevice(long deviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(deviceId);
          mRemote.transact(Stub.TRANSACTION_isMyDevice, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void saveXiaoyuLiveState() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_saveXiaoyuLiveState, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void addOrBindNemoByCode(String code, long devId, String mobileSn, boolean isCheckVNemo) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(code);
          _data.writeLong(devId);
          _data.writeString(mobileSn);
          _data.writeInt(((isCheckVNemo)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_addOrBindNemoByCode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void isPresetAdmin(long userId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(userId);
          mRemote.transact(Stub.TRANSACTION_isPresetAdmin, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unBindDevice(long deviceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeLong(deviceId);
          mRemote.transact(Stub.TRANSACTION_unBindDevice, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public Map<Long, String> queryNemoAvatarsByNemoId() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        Map<Long, String> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_queryNemoAvatarsByNemoId, _data, _reply, 0);
          _reply.readException();
          java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
          _result = _reply.readHashMap(cl);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void reportAppStatus(String status) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(status);
          mRemote.transact(Stub.TRANSACTION_reportAppStatus, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateUserDeviceConfig(Config config) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((config!=null)) {
            _data.writeInt(1);
            config.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_updateUserDeviceConfig, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isCalling() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isCalling, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void selectParticipant(int participantId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(participantId);
          mRemote.transact(Stub.TRANSACTION_selectParticipant, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendFeccByUri(String calluri, FECCCommand command, int angle) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(calluri);
          if ((command!=null)) {
            _data.writeInt(1);
            command.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(angle);
          mRemote.transact(Stub.TRANSACTION_sendFeccByUri, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void operateCall(int callIndex, String remoteUri, String operType) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(callIndex);
          _data.writeString(remoteUri);
          _data.writeString(operType);
          mRemote.transact(Stub.TRANSACTION_operateCall, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void releaseCall() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_releaseCall, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void resetCall() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_resetCall, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendInformation(int callIndex, List<String> dstUrilist, Information information) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(callIndex);
          _data.writeStringList(dstUrilist);
          if ((information!=null)) {
            _data.writeInt(1);
            information.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          mRemote.transact(Stub.TRANSACTION_sendInformation, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendFecc(int participantId, FECCCommand command, int angle) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(participantId);
          if ((command!=null)) {
            _data.writeInt(1);
            command.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(angle);
          mRemote.transact(Stub.TRANSACTION_sendFecc, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void writeLog(String msg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(msg);
          mRemote.transact(Stub.TRANSACTION_writeLog, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isVideoMuted() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isVideoMuted, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isKeyEnabled(String key) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(key);
          mRemote.transact(Stub.TRANSACTION_isKeyEnabled, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void inviteToCall(int callIndex, String phone, List<String> urilist) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(callIndex);
          _data.writeString(phone);
          _data.writeStringList(urilist);
          mRemote.transact(Stub.TRANSACTION_inviteToCall, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setMicMute(boolean mute) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((mute)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setMicMute, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean hasCallSession() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_hasCallSession, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isContentSharing() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isContentSharing, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void closeExtraMediaSession() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_closeExtraMediaSession, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void contentShareToApStart(String content) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(content);
          mRemote.transact(Stub.TRANSACTION_contentShareToApStart, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void contentShareToApStop() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_contentShareToApStop, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void contentShareToApUpdateParam(String content) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(content);
          mRemote.transact(Stub.TRANSACTION_contentShareToApUpdateParam, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void enableDBA(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_enableDBA, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public String getSigVersion() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getSigVersion, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isRecording() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isRecording, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public boolean isLiveStreaming() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_isLiveStreaming, _data, _reply, 0);
          _reply.readException();
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void stopContent() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_stopContent, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setVideoMute(boolean mute) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((mute)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setVideoMute, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void switchCamera() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_switchCamera, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setContentSource(String sourceId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(sourceId);
          mRemote.transact(Stub.TRANSACTION_setContentSource, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void muteRemote(int callIndex, boolean mute, String reason) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(callIndex);
          _data.writeInt(((mute)?(1):(0)));
          _data.writeString(reason);
          mRemote.transact(Stub.TRANSACTION_muteRemote, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeParticipants(int callIndex, List<String> urilist) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(callIndex);
          _data.writeStringList(urilist);
          mRemote.transact(Stub.TRANSACTION_removeParticipants, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setVideoEnabled(boolean enabled) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enabled)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setVideoEnabled, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void openExtraMediaSession(int groupId, boolean muteDefaultSpk) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(groupId);
          _data.writeInt(((muteDefaultSpk)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_openExtraMediaSession, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void saveDump() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_saveDump, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendDtmf(int mainCallIndex, String uri, String key) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(mainCallIndex);
          _data.writeString(uri);
          _data.writeString(key);
          mRemote.transact(Stub.TRANSACTION_sendDtmf, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setContentMode(boolean isThumbnail) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((isThumbnail)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setContentMode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setEnableExtraSession(boolean enable) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((enable)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setEnableExtraSession, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setSpeakerMute(boolean mute) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((mute)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setSpeakerMute, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void changeCallMode(int callIndex, CallMode callmode, boolean audioMute, boolean videoMute) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(callIndex);
          if ((callmode!=null)) {
            _data.writeInt(1);
            callmode.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(((audioMute)?(1):(0)));
          _data.writeInt(((videoMute)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_changeCallMode, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public CallSession getCallSession() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        CallSession _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_getCallSession, _data, _reply, 0);
          _reply.readException();
          if ((0!=_reply.readInt())) {
            _result = CallSession.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void setCallMute(int callIndex, boolean mute) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(callIndex);
          _data.writeInt(((mute)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setCallMute, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setCallFlag(boolean flag) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((flag)?(1):(0)));
          mRemote.transact(Stub.TRANSACTION_setCallFlag, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_shareFolderIsVisible = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_updateNotificationToHasFinished = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getContactById = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_queryHomelessVod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getEnterpriseName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_confirmOrCancelLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_isShowTicketsDialog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_bindEmail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_uploadNemoAvatar = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_getDeskTopBadgeCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_getPushAdvertUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_accountDeletePasswordCheck = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_getChatPermission = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_registerMessenger = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_agreeOrRejectJoinEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_requestCmrShareUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_updateUserKickedOutPrompt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_shareFolderVideoUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
    static final int TRANSACTION_localLogOut = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
    static final int TRANSACTION_getAllUnitedMsgs = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
    static final int TRANSACTION_queryGroupDisplayNameByConfNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
    static final int TRANSACTION_getUserConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
    static final int TRANSACTION_updateLayerOperation2HasRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
    static final int TRANSACTION_getMeetingCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
    static final int TRANSACTION_praiseUpload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    static final int TRANSACTION_overMeeting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
    static final int TRANSACTION_getVodFileByFileId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
    static final int TRANSACTION_removeUserFromEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
    static final int TRANSACTION_queryUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
    static final int TRANSACTION_updateDisplayName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
    static final int TRANSACTION_deleteCMRVod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
    static final int TRANSACTION_syncFriendInvitation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
    static final int TRANSACTION_getEnterpriseAiConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
    static final int TRANSACTION_updateCallRecordHasRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
    static final int TRANSACTION_getTmpKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    static final int TRANSACTION_deleteAllNotifications = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
    static final int TRANSACTION_getLoginDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
    static final int TRANSACTION_moveLoginInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
    static final int TRANSACTION_getEnterpriseMeetingRoomInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
    static final int TRANSACTION_serverConfigLoginBefore = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
    static final int TRANSACTION_queryCMRVods = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
    static final int TRANSACTION_updateFavoriteName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
    static final int TRANSACTION_getVodFiles = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
    static final int TRANSACTION_accountDeleteUserCheck = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
    static final int TRANSACTION_updateUnitedMsgs2HasRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
    static final int TRANSACTION_epidemicGive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
    static final int TRANSACTION_agreeFriendReq = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
    static final int TRANSACTION_addNemoByNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
    static final int TRANSACTION_getDefaultServerConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);
    static final int TRANSACTION_imHasControlPwd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 49);
    static final int TRANSACTION_queryUserCmr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 50);
    static final int TRANSACTION_clientHasNewVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 51);
    static final int TRANSACTION_queryNemoCircle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 52);
    static final int TRANSACTION_getPrivacyInDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 53);
    static final int TRANSACTION_inviteFriend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 54);
    static final int TRANSACTION_enterpriseMerge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 55);
    static final int TRANSACTION_meetingHostOwner = (android.os.IBinder.FIRST_CALL_TRANSACTION + 56);
    static final int TRANSACTION_getMyNemoCircles = (android.os.IBinder.FIRST_CALL_TRANSACTION + 57);
    static final int TRANSACTION_oauthLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 58);
    static final int TRANSACTION_anonymousRemoteLogout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 59);
    static final int TRANSACTION_isEnterprisePay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 60);
    static final int TRANSACTION_exitCircle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 61);
    static final int TRANSACTION_aggregationClienApi = (android.os.IBinder.FIRST_CALL_TRANSACTION + 62);
    static final int TRANSACTION_getContacts = (android.os.IBinder.FIRST_CALL_TRANSACTION + 63);
    static final int TRANSACTION_changePassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 64);
    static final int TRANSACTION_sacnLoginApi = (android.os.IBinder.FIRST_CALL_TRANSACTION + 65);
    static final int TRANSACTION_inviteIpcToMeeting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 66);
    static final int TRANSACTION_getNemoDeviceFolderData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 67);
    static final int TRANSACTION_checkConferencePwd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 68);
    static final int TRANSACTION_sign = (android.os.IBinder.FIRST_CALL_TRANSACTION + 69);
    static final int TRANSACTION_removeMetadata = (android.os.IBinder.FIRST_CALL_TRANSACTION + 70);
    static final int TRANSACTION_enterIsVisibleApi = (android.os.IBinder.FIRST_CALL_TRANSACTION + 71);
    static final int TRANSACTION_adminIsCheck = (android.os.IBinder.FIRST_CALL_TRANSACTION + 72);
    static final int TRANSACTION_checkNeedLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 73);
    static final int TRANSACTION_getCallRecordByNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 74);
    static final int TRANSACTION_sendUserActionAcceptIncommingcall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 75);
    static final int TRANSACTION_reportUpgradeEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 76);
    static final int TRANSACTION_getPraiseList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 77);
    static final int TRANSACTION_getSortedNemoCircles = (android.os.IBinder.FIRST_CALL_TRANSACTION + 78);
    static final int TRANSACTION_uploadOneImage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 79);
    static final int TRANSACTION_updateNemoCircle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 80);
    static final int TRANSACTION_reportUserAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 81);
    static final int TRANSACTION_inProtectEnterpriseList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 82);
    static final int TRANSACTION_markEventPlayed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 83);
    static final int TRANSACTION_getUserDeviceConfigById = (android.os.IBinder.FIRST_CALL_TRANSACTION + 84);
    static final int TRANSACTION_getNewUnitedMsgs = (android.os.IBinder.FIRST_CALL_TRANSACTION + 85);
    static final int TRANSACTION_accountDeletePermissionCheck = (android.os.IBinder.FIRST_CALL_TRANSACTION + 86);
    static final int TRANSACTION_bindDeviceByCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 87);
    static final int TRANSACTION_deleteUploadFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 88);
    static final int TRANSACTION_registLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 89);
    static final int TRANSACTION_getConferenceRankList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 90);
    static final int TRANSACTION_getDeviceById = (android.os.IBinder.FIRST_CALL_TRANSACTION + 91);
    static final int TRANSACTION_requestOptPrivacy = (android.os.IBinder.FIRST_CALL_TRANSACTION + 92);
    static final int TRANSACTION_handdown = (android.os.IBinder.FIRST_CALL_TRANSACTION + 93);
    static final int TRANSACTION_changeManager = (android.os.IBinder.FIRST_CALL_TRANSACTION + 94);
    static final int TRANSACTION_getNC20DeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 95);
    static final int TRANSACTION_countNemoCircle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 96);
    static final int TRANSACTION_countDevicesForDeviceList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 97);
    static final int TRANSACTION_loginByToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 98);
    static final int TRANSACTION_loginWithFlag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 99);
    static final int TRANSACTION_getWeekSummary = (android.os.IBinder.FIRST_CALL_TRANSACTION + 100);
    static final int TRANSACTION_getCallRecordByRemoteUri = (android.os.IBinder.FIRST_CALL_TRANSACTION + 101);
    static final int TRANSACTION_accountDelete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 102);
    static final int TRANSACTION_shareFolderVideo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 103);
    static final int TRANSACTION_hasNemo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 104);
    static final int TRANSACTION_isBusinessOwnership = (android.os.IBinder.FIRST_CALL_TRANSACTION + 105);
    static final int TRANSACTION_getMultiFaceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 106);
    static final int TRANSACTION_getMyStorageSpace = (android.os.IBinder.FIRST_CALL_TRANSACTION + 107);
    static final int TRANSACTION_countUnreadCMRVods = (android.os.IBinder.FIRST_CALL_TRANSACTION + 108);
    static final int TRANSACTION_conflictInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 109);
    static final int TRANSACTION_agreeAddNemoReq = (android.os.IBinder.FIRST_CALL_TRANSACTION + 110);
    static final int TRANSACTION_getCallUrlInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 111);
    static final int TRANSACTION_syncUserConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 112);
    static final int TRANSACTION_syncKeyNemoEvents = (android.os.IBinder.FIRST_CALL_TRANSACTION + 113);
    static final int TRANSACTION_getCopyLinkContent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 114);
    static final int TRANSACTION_checkMeeingPwd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 115);
    static final int TRANSACTION_visitorSmsLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 116);
    static final int TRANSACTION_updateBindEmailStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 117);
    static final int TRANSACTION_createEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 118);
    static final int TRANSACTION_saveCallRecord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 119);
    static final int TRANSACTION_enterpriseInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 120);
    static final int TRANSACTION_getVodUri = (android.os.IBinder.FIRST_CALL_TRANSACTION + 121);
    static final int TRANSACTION_countUnreadShare = (android.os.IBinder.FIRST_CALL_TRANSACTION + 122);
    static final int TRANSACTION_scheduledMeetings = (android.os.IBinder.FIRST_CALL_TRANSACTION + 123);
    static final int TRANSACTION_bindDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 124);
    static final int TRANSACTION_identifyCodeLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 125);
    static final int TRANSACTION_anonymousLogout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 126);
    static final int TRANSACTION_reportOperationActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 127);
    static final int TRANSACTION_queryShares = (android.os.IBinder.FIRST_CALL_TRANSACTION + 128);
    static final int TRANSACTION_messageFeedBack = (android.os.IBinder.FIRST_CALL_TRANSACTION + 129);
    static final int TRANSACTION_deleteAlbumFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 130);
    static final int TRANSACTION_isAdminOrIsPrivacyOnlyOneNemo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 131);
    static final int TRANSACTION_checkVerificationCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 132);
    static final int TRANSACTION_checkDataLoaded = (android.os.IBinder.FIRST_CALL_TRANSACTION + 133);
    static final int TRANSACTION_getVodsCMRVideoList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 134);
    static final int TRANSACTION_getLoginResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 135);
    static final int TRANSACTION_endDynamicGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 136);
    static final int TRANSACTION_queryWelcomeOperation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 137);
    static final int TRANSACTION_endSpeech = (android.os.IBinder.FIRST_CALL_TRANSACTION + 138);
    static final int TRANSACTION_updateNemoName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 139);
    static final int TRANSACTION_reportShareEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 140);
    static final int TRANSACTION_alterEnterpriseName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 141);
    static final int TRANSACTION_meetingControlIMSwitch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 142);
    static final int TRANSACTION_reUploadAlbumPicture = (android.os.IBinder.FIRST_CALL_TRANSACTION + 143);
    static final int TRANSACTION_getIpAddr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 144);
    static final int TRANSACTION_loginEncode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 145);
    static final int TRANSACTION_getCallRecord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 146);
    static final int TRANSACTION_uploadProfilePicture = (android.os.IBinder.FIRST_CALL_TRANSACTION + 147);
    static final int TRANSACTION_getMyDevices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 148);
    static final int TRANSACTION_addNemoCircleMember = (android.os.IBinder.FIRST_CALL_TRANSACTION + 149);
    static final int TRANSACTION_getLatestPromotion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 150);
    static final int TRANSACTION_superAdmin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 151);
    static final int TRANSACTION_getCmr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 152);
    static final int TRANSACTION_requestFavorities = (android.os.IBinder.FIRST_CALL_TRANSACTION + 153);
    static final int TRANSACTION_getFaceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 154);
    static final int TRANSACTION_addFriend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 155);
    static final int TRANSACTION_getShareFolderInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 156);
    static final int TRANSACTION_noticeEndMeeting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 157);
    static final int TRANSACTION_sendActivationCodeForResetPwd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 158);
    static final int TRANSACTION_deleteNotification = (android.os.IBinder.FIRST_CALL_TRANSACTION + 159);
    static final int TRANSACTION_register = (android.os.IBinder.FIRST_CALL_TRANSACTION + 160);
    static final int TRANSACTION_sendActivationCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 161);
    static final int TRANSACTION_meetingCharge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 162);
    static final int TRANSACTION_anonymousPhoneVerify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 163);
    static final int TRANSACTION_getRecentSchedulerMeeting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 164);
    static final int TRANSACTION_removeFriend = (android.os.IBinder.FIRST_CALL_TRANSACTION + 165);
    static final int TRANSACTION_agreeFriendInvitation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 166);
    static final int TRANSACTION_wechatLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 167);
    static final int TRANSACTION_getFolderCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 168);
    static final int TRANSACTION_handup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 169);
    static final int TRANSACTION_queryKeyEventById = (android.os.IBinder.FIRST_CALL_TRANSACTION + 170);
    static final int TRANSACTION_anonymousLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 171);
    static final int TRANSACTION_updateMessageReadState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 172);
    static final int TRANSACTION_enterpriseFuzzyMatching = (android.os.IBinder.FIRST_CALL_TRANSACTION + 173);
    static final int TRANSACTION_logoutEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 174);
    static final int TRANSACTION_sendPushNotificationToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 175);
    static final int TRANSACTION_updateWelcomeOperation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 176);
    static final int TRANSACTION_hangUpResponse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 177);
    static final int TRANSACTION_updateHomeless2HasRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 178);
    static final int TRANSACTION_wechatBindPhone = (android.os.IBinder.FIRST_CALL_TRANSACTION + 179);
    static final int TRANSACTION_deleteRecordFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 180);
    static final int TRANSACTION_reportVerificationCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 181);
    static final int TRANSACTION_queryEnterpriseConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 182);
    static final int TRANSACTION_updateShare2HasRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 183);
    static final int TRANSACTION_clearNotifications = (android.os.IBinder.FIRST_CALL_TRANSACTION + 184);
    static final int TRANSACTION_enterpriseCharge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 185);
    static final int TRANSACTION_updatePromotion2HasRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 186);
    static final int TRANSACTION_unregisterMessenger = (android.os.IBinder.FIRST_CALL_TRANSACTION + 187);
    static final int TRANSACTION_scanningSign = (android.os.IBinder.FIRST_CALL_TRANSACTION + 188);
    static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 189);
    static final int TRANSACTION_nationalActiveGift = (android.os.IBinder.FIRST_CALL_TRANSACTION + 190);
    static final int TRANSACTION_queryLayerOperation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 191);
    static final int TRANSACTION_schemaTokenLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 192);
    static final int TRANSACTION_finishConflictInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 193);
    static final int TRANSACTION_checkNemoPwd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 194);
    static final int TRANSACTION_getKeyNemoEvents = (android.os.IBinder.FIRST_CALL_TRANSACTION + 195);
    static final int TRANSACTION_getOperationGuideVideo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 196);
    static final int TRANSACTION_queryNemoCircleById = (android.os.IBinder.FIRST_CALL_TRANSACTION + 197);
    static final int TRANSACTION_alterEnterpriseShortName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 198);
    static final int TRANSACTION_countUnreadFamilyAlbum = (android.os.IBinder.FIRST_CALL_TRANSACTION + 199);
    static final int TRANSACTION_queryNemoAvatarsByNemoNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 200);
    static final int TRANSACTION_uploadImages = (android.os.IBinder.FIRST_CALL_TRANSACTION + 201);
    static final int TRANSACTION_extensionVideo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 202);
    static final int TRANSACTION_fetchServerConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 203);
    static final int TRANSACTION_queryUnreadNemoNettoolAdvice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 204);
    static final int TRANSACTION_renameFavorite = (android.os.IBinder.FIRST_CALL_TRANSACTION + 205);
    static final int TRANSACTION_queryLiveAudienceCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 206);
    static final int TRANSACTION_enterpriseConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 207);
    static final int TRANSACTION_countUnreadHomeless = (android.os.IBinder.FIRST_CALL_TRANSACTION + 208);
    static final int TRANSACTION_queryLatestCMRVod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 209);
    static final int TRANSACTION_sendActivityProxyMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 210);
    static final int TRANSACTION_quiteEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 211);
    static final int TRANSACTION_updateNemoNettoolAdvice2HasRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 212);
    static final int TRANSACTION_ticketsEnter = (android.os.IBinder.FIRST_CALL_TRANSACTION + 213);
    static final int TRANSACTION_getLatestShareThumbnail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 214);
    static final int TRANSACTION_sendSaveNetModeProvision = (android.os.IBinder.FIRST_CALL_TRANSACTION + 215);
    static final int TRANSACTION_anonymousStartPush = (android.os.IBinder.FIRST_CALL_TRANSACTION + 216);
    static final int TRANSACTION_genVodPublicUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 217);
    static final int TRANSACTION_deleteShareCenterFolder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 218);
    static final int TRANSACTION_incomingcallUrlInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 219);
    static final int TRANSACTION_getWrappedDevices = (android.os.IBinder.FIRST_CALL_TRANSACTION + 220);
    static final int TRANSACTION_applyJoinEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 221);
    static final int TRANSACTION_checkRecordingPermission = (android.os.IBinder.FIRST_CALL_TRANSACTION + 222);
    static final int TRANSACTION_broadcastLocation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 223);
    static final int TRANSACTION_getNewsMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 224);
    static final int TRANSACTION_getScheduledMeetings = (android.os.IBinder.FIRST_CALL_TRANSACTION + 225);
    static final int TRANSACTION_changePasswordReset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 226);
    static final int TRANSACTION_removeVodPublicUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 227);
    static final int TRANSACTION_remoteHangUp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 228);
    static final int TRANSACTION_sendFeedback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 229);
    static final int TRANSACTION_thirdPartyPlay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 230);
    static final int TRANSACTION_quickLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 231);
    static final int TRANSACTION_deleteHomelessVod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 232);
    static final int TRANSACTION_bindNC20DeviceToEnterprise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 233);
    static final int TRANSACTION_checkRecordingStorage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 234);
    static final int TRANSACTION_saveOrUpdateVodFile = (android.os.IBinder.FIRST_CALL_TRANSACTION + 235);
    static final int TRANSACTION_guideAndExtensionVideoCount = (android.os.IBinder.FIRST_CALL_TRANSACTION + 236);
    static final int TRANSACTION_updateDeskTopBadge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 237);
    static final int TRANSACTION_queryNemoByNumber = (android.os.IBinder.FIRST_CALL_TRANSACTION + 238);
    static final int TRANSACTION_tempLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 239);
    static final int TRANSACTION_getDevicesForDeviceList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 240);
    static final int TRANSACTION_reportCmrShare = (android.os.IBinder.FIRST_CALL_TRANSACTION + 241);
    static final int TRANSACTION_dealer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 242);
    static final int TRANSACTION_updateNewfeature = (android.os.IBinder.FIRST_CALL_TRANSACTION + 243);
    static final int TRANSACTION_getNetworkState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 244);
    static final int TRANSACTION_hasUnreadNemoNettoolAdvice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 245);
    static final int TRANSACTION_queryLatestHomelessVod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 246);
    static final int TRANSACTION_login = (android.os.IBinder.FIRST_CALL_TRANSACTION + 247);
    static final int TRANSACTION_getLastLoginUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 248);
    static final int TRANSACTION_reportPromotion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 249);
    static final int TRANSACTION_entrance = (android.os.IBinder.FIRST_CALL_TRANSACTION + 250);
    static final int TRANSACTION_updateShareCenterVideoName = (android.os.IBinder.FIRST_CALL_TRANSACTION + 251);
    static final int TRANSACTION_getLoginUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 252);
    static final int TRANSACTION_updateCMRVod2HasRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 253);
    static final int TRANSACTION_deleteNemoCircleMember = (android.os.IBinder.FIRST_CALL_TRANSACTION + 254);
    static final int TRANSACTION_getLatestPraise = (android.os.IBinder.FIRST_CALL_TRANSACTION + 255);
    static final int TRANSACTION_shareFolderToShare = (android.os.IBinder.FIRST_CALL_TRANSACTION + 256);
    static final int TRANSACTION_queryNemoCircleByDeviceId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 257);
    static final int TRANSACTION_isMyDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 258);
    static final int TRANSACTION_saveXiaoyuLiveState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 259);
    static final int TRANSACTION_addOrBindNemoByCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 260);
    static final int TRANSACTION_isPresetAdmin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 261);
    static final int TRANSACTION_unBindDevice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 262);
    static final int TRANSACTION_queryNemoAvatarsByNemoId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 263);
    static final int TRANSACTION_reportAppStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 264);
    static final int TRANSACTION_updateUserDeviceConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 265);
    static final int TRANSACTION_isCalling = (android.os.IBinder.FIRST_CALL_TRANSACTION + 266);
    static final int TRANSACTION_selectParticipant = (android.os.IBinder.FIRST_CALL_TRANSACTION + 267);
    static final int TRANSACTION_sendFeccByUri = (android.os.IBinder.FIRST_CALL_TRANSACTION + 268);
    static final int TRANSACTION_operateCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 269);
    static final int TRANSACTION_releaseCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 270);
    static final int TRANSACTION_resetCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 271);
    static final int TRANSACTION_sendInformation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 272);
    static final int TRANSACTION_sendFecc = (android.os.IBinder.FIRST_CALL_TRANSACTION + 273);
    static final int TRANSACTION_writeLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 274);
    static final int TRANSACTION_isVideoMuted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 275);
    static final int TRANSACTION_isKeyEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 276);
    static final int TRANSACTION_inviteToCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 277);
    static final int TRANSACTION_setMicMute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 278);
    static final int TRANSACTION_hasCallSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 279);
    static final int TRANSACTION_isContentSharing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 280);
    static final int TRANSACTION_closeExtraMediaSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 281);
    static final int TRANSACTION_contentShareToApStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 282);
    static final int TRANSACTION_contentShareToApStop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 283);
    static final int TRANSACTION_contentShareToApUpdateParam = (android.os.IBinder.FIRST_CALL_TRANSACTION + 284);
    static final int TRANSACTION_enableDBA = (android.os.IBinder.FIRST_CALL_TRANSACTION + 285);
    static final int TRANSACTION_getSigVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 286);
    static final int TRANSACTION_isRecording = (android.os.IBinder.FIRST_CALL_TRANSACTION + 287);
    static final int TRANSACTION_isLiveStreaming = (android.os.IBinder.FIRST_CALL_TRANSACTION + 288);
    static final int TRANSACTION_stopContent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 289);
    static final int TRANSACTION_setVideoMute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 290);
    static final int TRANSACTION_switchCamera = (android.os.IBinder.FIRST_CALL_TRANSACTION + 291);
    static final int TRANSACTION_setContentSource = (android.os.IBinder.FIRST_CALL_TRANSACTION + 292);
    static final int TRANSACTION_muteRemote = (android.os.IBinder.FIRST_CALL_TRANSACTION + 293);
    static final int TRANSACTION_removeParticipants = (android.os.IBinder.FIRST_CALL_TRANSACTION + 294);
    static final int TRANSACTION_setVideoEnabled = (android.os.IBinder.FIRST_CALL_TRANSACTION + 295);
    static final int TRANSACTION_openExtraMediaSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 296);
    static final int TRANSACTION_saveDump = (android.os.IBinder.FIRST_CALL_TRANSACTION + 297);
    static final int TRANSACTION_sendDtmf = (android.os.IBinder.FIRST_CALL_TRANSACTION + 298);
    static final int TRANSACTION_setContentMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 299);
    static final int TRANSACTION_setEnableExtraSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 300);
    static final int TRANSACTION_setSpeakerMute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 301);
    static final int TRANSACTION_changeCallMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 302);
    static final int TRANSACTION_getCallSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 303);
    static final int TRANSACTION_setCallMute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 304);
    static final int TRANSACTION_setCallFlag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 305);
  }
  public void shareFolderIsVisible() throws android.os.RemoteException;
  public void updateNotificationToHasFinished(Notification notification) throws android.os.RemoteException;
  public UserProfile getContactById(long contactId) throws android.os.RemoteException;
  public List<VodFile> queryHomelessVod() throws android.os.RemoteException;
  public String getEnterpriseName() throws android.os.RemoteException;
  public void confirmOrCancelLogin(boolean grant, String token) throws android.os.RemoteException;
  public void isShowTicketsDialog(long userId, boolean showTrainingVoucher) throws android.os.RemoteException;
  public void bindEmail(BindEmailParam bindEmailParam) throws android.os.RemoteException;
  public void uploadNemoAvatar(long nemoId, byte[] picture) throws android.os.RemoteException;
  public int getDeskTopBadgeCount() throws android.os.RemoteException;
  public void getPushAdvertUrl(String urlId) throws android.os.RemoteException;
  public void accountDeletePasswordCheck(long userProfileId, String unencryptedPassword) throws android.os.RemoteException;
  public void getChatPermission(String meetingId, String conferenceNo, String mpvc) throws android.os.RemoteException;
  public void registerMessenger(Messenger messenger) throws android.os.RemoteException;
  public void agreeOrRejectJoinEnterprise(String enterpriseId, String msgId, String operation) throws android.os.RemoteException;
  public void requestCmrShareUrl(String cmrId, String cmrNumber) throws android.os.RemoteException;
  public void updateUserKickedOutPrompt(String prompt) throws android.os.RemoteException;
  public void shareFolderVideoUrl(long favoriteVodId) throws android.os.RemoteException;
  public void localLogOut() throws android.os.RemoteException;
  public List<UnitedMessage> getAllUnitedMsgs() throws android.os.RemoteException;
  public String queryGroupDisplayNameByConfNumber(String confNumber) throws android.os.RemoteException;
  public UserConfig getUserConfig() throws android.os.RemoteException;
  public void updateLayerOperation2HasRead() throws android.os.RemoteException;
  public void getMeetingCount(String number) throws android.os.RemoteException;
  public void praiseUpload(long praiserUserId, long praisedUserId) throws android.os.RemoteException;
  public void overMeeting(String meetingId, String callUri, String conferenceNo, String mpvc) throws android.os.RemoteException;
  public VodFile getVodFileByFileId(long fid) throws android.os.RemoteException;
  public void removeUserFromEnterprise(List<String> userIdList) throws android.os.RemoteException;
  public void queryUser(String identifier) throws android.os.RemoteException;
  public void updateDisplayName(String newDisplayName) throws android.os.RemoteException;
  public void deleteCMRVod(String cmrId, long favoriteId, long fileId) throws android.os.RemoteException;
  public void syncFriendInvitation() throws android.os.RemoteException;
  public void getEnterpriseAiConfig(String enterpriseId) throws android.os.RemoteException;
  public void updateCallRecordHasRead() throws android.os.RemoteException;
  public void getTmpKey() throws android.os.RemoteException;
  public void deleteAllNotifications() throws android.os.RemoteException;
  public UserDevice getLoginDevice() throws android.os.RemoteException;
  public boolean moveLoginInfo() throws android.os.RemoteException;
  public void getEnterpriseMeetingRoomInfo(String enterpriseId, boolean isGetSession, int pageIndex, int pageSize, String startTime, String endTime, String platform) throws android.os.RemoteException;
  public void serverConfigLoginBefore() throws android.os.RemoteException;
  public List<VodFile> queryCMRVods() throws android.os.RemoteException;
  public void updateFavoriteName(long fileId, String displayName) throws android.os.RemoteException;
  public List<VodFile> getVodFiles() throws android.os.RemoteException;
  public void accountDeleteUserCheck() throws android.os.RemoteException;
  public void updateUnitedMsgs2HasRead() throws android.os.RemoteException;
  public void epidemicGive(String number, long userId, String enterpriseId) throws android.os.RemoteException;
  public void agreeFriendReq(String friendUserId, long[] nemoIds) throws android.os.RemoteException;
  public void addNemoByNumber(long requesterId, String message, String nemoNumber, String requestType, CommunityRules[] rules) throws android.os.RemoteException;
  public void getDefaultServerConfig() throws android.os.RemoteException;
  public void imHasControlPwd(String meetingNumber) throws android.os.RemoteException;
  public void queryUserCmr(long userId) throws android.os.RemoteException;
  public void clientHasNewVersion() throws android.os.RemoteException;
  public List<NemoCircle> queryNemoCircle() throws android.os.RemoteException;
  public boolean getPrivacyInDevice(long deviceId) throws android.os.RemoteException;
  public void inviteFriend(String friendUserId, long[] nemoIds, NemoPrivacy rules) throws android.os.RemoteException;
  public void enterpriseMerge() throws android.os.RemoteException;
  public void meetingHostOwner(long userId, String conferenceNo, String scheduleMeetingId) throws android.os.RemoteException;
  public List<NemoCircle> getMyNemoCircles() throws android.os.RemoteException;
  public void oauthLogin(OauthLoginParams oauthLoginParams) throws android.os.RemoteException;
  public void anonymousRemoteLogout() throws android.os.RemoteException;
  public void isEnterprisePay(String enterpriseId) throws android.os.RemoteException;
  public void exitCircle(long deviceId) throws android.os.RemoteException;
  public void aggregationClienApi(long userId, String enterpriseId, String configType) throws android.os.RemoteException;
  public List<UserProfile> getContacts() throws android.os.RemoteException;
  public void changePassword(String account, String oldPwd, String newPwd, String verificationCode) throws android.os.RemoteException;
  public void sacnLoginApi(String key, String platform) throws android.os.RemoteException;
  public void inviteIpcToMeeting(String conferenceNo, String enterpriseId, List<IpcFormListData> ipcFormListData) throws android.os.RemoteException;
  public void getNemoDeviceFolderData() throws android.os.RemoteException;
  public void checkConferencePwd(String number, String pwd, boolean isConference, String tag, String scheduledEventId, String validationType) throws android.os.RemoteException;
  public void sign(SignParams signParams) throws android.os.RemoteException;
  public void removeMetadata(long metadataId) throws android.os.RemoteException;
  public void enterIsVisibleApi(long userId) throws android.os.RemoteException;
  public void adminIsCheck(String enterpriseId, boolean checked) throws android.os.RemoteException;
  public boolean checkNeedLogin() throws android.os.RemoteException;
  public CallRecord getCallRecordByNumber(String number) throws android.os.RemoteException;
  public void sendUserActionAcceptIncommingcall() throws android.os.RemoteException;
  public void reportUpgradeEvent(String type) throws android.os.RemoteException;
  public void getPraiseList(long userId, int pageIndex, int pageSize) throws android.os.RemoteException;
  public List<NemoCircle> getSortedNemoCircles() throws android.os.RemoteException;
  public void uploadOneImage(long nemoId, String imagePath) throws android.os.RemoteException;
  public void updateNemoCircle(long nemoId, String nemoCircleData) throws android.os.RemoteException;
  public void reportUserAction(String page, String viewId, String viewDesc, String action) throws android.os.RemoteException;
  public void inProtectEnterpriseList(String enterpriseId) throws android.os.RemoteException;
  public void markEventPlayed(long fid) throws android.os.RemoteException;
  public Config getUserDeviceConfigById(long deviceId) throws android.os.RemoteException;
  public List<UnitedMessage> getNewUnitedMsgs() throws android.os.RemoteException;
  public void accountDeletePermissionCheck() throws android.os.RemoteException;
  public void bindDeviceByCode(String deviceCode, long devId, String deviceSn) throws android.os.RemoteException;
  public void deleteUploadFile(long uploadFileId) throws android.os.RemoteException;
  public void registLogin(RegistLoginParams registLoginParams) throws android.os.RemoteException;
  public void getConferenceRankList(long userId, boolean toClean) throws android.os.RemoteException;
  public UserDevice getDeviceById(long deviceId) throws android.os.RemoteException;
  public void requestOptPrivacy(long nemoId, String memberType, long memberId, CommunityRules[] rule) throws android.os.RemoteException;
  public void handdown(String cmrNumber, String conferenceNo, String mpvc) throws android.os.RemoteException;
  public void changeManager(long nemoId, long newAdminId) throws android.os.RemoteException;
  public void getNC20DeviceInfo(String nemoId) throws android.os.RemoteException;
  public long countNemoCircle() throws android.os.RemoteException;
  public long countDevicesForDeviceList() throws android.os.RemoteException;
  public void loginByToken(LoginParams params) throws android.os.RemoteException;
  public void loginWithFlag(LoginParams params) throws android.os.RemoteException;
  public void getWeekSummary(long userId) throws android.os.RemoteException;
  public CallRecord getCallRecordByRemoteUri(String remoteUri) throws android.os.RemoteException;
  public void accountDelete(String verificationCode, long userProfileId, String phone) throws android.os.RemoteException;
  public void shareFolderVideo(String name, String sort, String sortOrder, int startIndex, int pageSize, String enterpriseId, String shareFolderId) throws android.os.RemoteException;
  public boolean hasNemo() throws android.os.RemoteException;
  public void isBusinessOwnership(String enterpriseId) throws android.os.RemoteException;
  public List<AiUserInfoResponse> getMultiFaceInfo(long[] faceIds) throws android.os.RemoteException;
  public VodStorageSpace getMyStorageSpace() throws android.os.RemoteException;
  public long countUnreadCMRVods() throws android.os.RemoteException;
  public void conflictInfo() throws android.os.RemoteException;
  public void agreeAddNemoReq(String requestType, String nemoNumber, long requesterId, CommunityRules[] rules) throws android.os.RemoteException;
  public void getCallUrlInfo(String number, String tag) throws android.os.RemoteException;
  public void syncUserConfig() throws android.os.RemoteException;
  public void syncKeyNemoEvents() throws android.os.RemoteException;
  public void getCopyLinkContent(String roomNumber, String expiredTime, String meetingId, String scheduledId) throws android.os.RemoteException;
  public void checkMeeingPwd(String meetingNumber, String pwd) throws android.os.RemoteException;
  public void visitorSmsLogin(Map verifyOfSmsLoginParams) throws android.os.RemoteException;
  public void updateBindEmailStatus(String email, boolean checked) throws android.os.RemoteException;
  public void createEnterprise(EnterpriseParams params) throws android.os.RemoteException;
  public void saveCallRecord(CallRecord callRecord) throws android.os.RemoteException;
  public void enterpriseInfo() throws android.os.RemoteException;
  public String getVodUri(long fid, String cryptoKey) throws android.os.RemoteException;
  public long countUnreadShare(long nemoId) throws android.os.RemoteException;
  public void scheduledMeetings(String token, long userProfileId, ScheduleMeetingParams params) throws android.os.RemoteException;
  public void bindDevice(long devId, String deviceSn, String deviceType) throws android.os.RemoteException;
  public void identifyCodeLogin(CodeLoginParams loginParams) throws android.os.RemoteException;
  public void anonymousLogout() throws android.os.RemoteException;
  public void reportOperationActivity(String bizType, String type, String msgId) throws android.os.RemoteException;
  public List<ShareModel> queryShares(long nemoId) throws android.os.RemoteException;
  public void messageFeedBack(long userId, String userPushPlanItemId, int status) throws android.os.RemoteException;
  public void deleteAlbumFile(long nemoId, String recordId, long operatorId) throws android.os.RemoteException;
  public boolean isAdminOrIsPrivacyOnlyOneNemo() throws android.os.RemoteException;
  public void checkVerificationCode(String phone, String code) throws android.os.RemoteException;
  public boolean checkDataLoaded(int dataLoadedType) throws android.os.RemoteException;
  public void getVodsCMRVideoList(long userId, int page, int pageSize) throws android.os.RemoteException;
  public LoginResponse getLoginResponse() throws android.os.RemoteException;
  public void endDynamicGroup(String meetingId, String conferenceNo, String di) throws android.os.RemoteException;
  public WelcomeOperation queryWelcomeOperation() throws android.os.RemoteException;
  public void endSpeech(String cmrNumber, String conferenceNo, String mpvc) throws android.os.RemoteException;
  public void updateNemoName(String nemoName, long nemoId) throws android.os.RemoteException;
  public void reportShareEvent(String shareType, String shareUrl) throws android.os.RemoteException;
  public void alterEnterpriseName(String enterpriseId, String formalName) throws android.os.RemoteException;
  public void meetingControlIMSwitch(String meetingId, long userId) throws android.os.RemoteException;
  public void reUploadAlbumPicture(long uploadId) throws android.os.RemoteException;
  public String getIpAddr() throws android.os.RemoteException;
  public void loginEncode(LoginParams params) throws android.os.RemoteException;
  public List<CallRecord> getCallRecord() throws android.os.RemoteException;
  public void uploadProfilePicture(byte[] picture) throws android.os.RemoteException;
  public List<UserDevice> getMyDevices() throws android.os.RemoteException;
  public void addNemoCircleMember(long nemoId, long memberId, String type, CommunityRules[] rules) throws android.os.RemoteException;
  public Promotion getLatestPromotion() throws android.os.RemoteException;
  public void superAdmin() throws android.os.RemoteException;
  public CloudMeetingRoom getCmr() throws android.os.RemoteException;
  public void requestFavorities(long nemoId, long fid, String displayName, boolean openToCircle) throws android.os.RemoteException;
  public AiUserInfoResponse getFaceInfo(long faceId) throws android.os.RemoteException;
  public void addFriend(long friendUserId, String message, long[] nemoIds, NemoPrivacy rules) throws android.os.RemoteException;
  public void getShareFolderInfo() throws android.os.RemoteException;
  public void noticeEndMeeting() throws android.os.RemoteException;
  public void sendActivationCodeForResetPwd(String phoneNumber, String deviceSn, String channel) throws android.os.RemoteException;
  public void deleteNotification(String msgId) throws android.os.RemoteException;
  public void register(RegisterParams params) throws android.os.RemoteException;
  public void sendActivationCode(String phoneNumber, String deviceSn, String channel, String registerType) throws android.os.RemoteException;
  public void meetingCharge(String meetingNumber) throws android.os.RemoteException;
  public void anonymousPhoneVerify(CodeLoginParams params) throws android.os.RemoteException;
  public void getRecentSchedulerMeeting(String startTime, String endTime) throws android.os.RemoteException;
  public void removeFriend(long friendUserId) throws android.os.RemoteException;
  public void agreeFriendInvitation(long userId) throws android.os.RemoteException;
  public void wechatLogin(WechatLoginParams loginParams) throws android.os.RemoteException;
  public void getFolderCount(String nemoIds) throws android.os.RemoteException;
  public void handup(String cmrNumber, String conferenceNo, String mpvc) throws android.os.RemoteException;
  public KeyNemoEvent queryKeyEventById(long eventId) throws android.os.RemoteException;
  public void anonymousLogin(LoginParams params, boolean withUsernameAndPwd) throws android.os.RemoteException;
  public void updateMessageReadState(List<String> msgIdList) throws android.os.RemoteException;
  public void enterpriseFuzzyMatching(String keyword) throws android.os.RemoteException;
  public void logoutEnterprise(String enterpriseId) throws android.os.RemoteException;
  public void sendPushNotificationToken(String token, long deviceId) throws android.os.RemoteException;
  public void updateWelcomeOperation(WelcomeOperation welcomeOperation) throws android.os.RemoteException;
  public void hangUpResponse() throws android.os.RemoteException;
  public void updateHomeless2HasRead() throws android.os.RemoteException;
  public void wechatBindPhone(WechatBindPhoneParams wxLoginParams) throws android.os.RemoteException;
  public void deleteRecordFile(long nemoId, long favoriteId, long fileId, long operatorId) throws android.os.RemoteException;
  public void reportVerificationCode(String biztype, String action, String promotedway, String phonenumber) throws android.os.RemoteException;
  public void queryEnterpriseConfig(String account) throws android.os.RemoteException;
  public void updateShare2HasRead(long nemoId) throws android.os.RemoteException;
  public void clearNotifications() throws android.os.RemoteException;
  public void enterpriseCharge(String enterpriseId) throws android.os.RemoteException;
  public void updatePromotion2HasRead() throws android.os.RemoteException;
  public void unregisterMessenger(Messenger messenger) throws android.os.RemoteException;
  public void scanningSign(ScanningSignParams signParams) throws android.os.RemoteException;
  public void logout() throws android.os.RemoteException;
  public void nationalActiveGift(long userId, String activityType) throws android.os.RemoteException;
  public LayerOperation queryLayerOperation() throws android.os.RemoteException;
  public void schemaTokenLogin(String url, OauthLoginParams params, boolean withMcuDetect, String loginType) throws android.os.RemoteException;
  public void finishConflictInfo(String meetingId) throws android.os.RemoteException;
  public void checkNemoPwd(String number, String pwd, String tag) throws android.os.RemoteException;
  public List<KeyNemoEvent> getKeyNemoEvents(long deviceId) throws android.os.RemoteException;
  public void getOperationGuideVideo(int pageIndex, int pageSize) throws android.os.RemoteException;
  public NemoCircle queryNemoCircleById(long circleId) throws android.os.RemoteException;
  public void alterEnterpriseShortName(String shortName) throws android.os.RemoteException;
  public long countUnreadFamilyAlbum() throws android.os.RemoteException;
  public Map<String, String> queryNemoAvatarsByNemoNumber() throws android.os.RemoteException;
  public void uploadImages(long nemoId, int[] ids) throws android.os.RemoteException;
  public void extensionVideo(int pageIndex, int pageSize) throws android.os.RemoteException;
  public void fetchServerConfig(boolean isFromLogin, boolean initBMP) throws android.os.RemoteException;
  public NemoNettoolAdvice queryUnreadNemoNettoolAdvice(long nemoId) throws android.os.RemoteException;
  public void renameFavorite(long favoriteId, long fileId, long operatorId, String displayName) throws android.os.RemoteException;
  public void queryLiveAudienceCount(String liveId) throws android.os.RemoteException;
  public void enterpriseConfig(String enterpriseId) throws android.os.RemoteException;
  public long countUnreadHomeless() throws android.os.RemoteException;
  public VodFile queryLatestCMRVod() throws android.os.RemoteException;
  public void sendActivityProxyMessage() throws android.os.RemoteException;
  public void quiteEnterprise(String enterpriseId) throws android.os.RemoteException;
  public void updateNemoNettoolAdvice2HasRead(long nemoId) throws android.os.RemoteException;
  public void ticketsEnter(long userId) throws android.os.RemoteException;
  public String getLatestShareThumbnail(long nemoId) throws android.os.RemoteException;
  public void sendSaveNetModeProvision(boolean isSaveNetModeOpen) throws android.os.RemoteException;
  public void anonymousStartPush() throws android.os.RemoteException;
  public void genVodPublicUrl(long favoriteId, long vodFileId, long operatorId) throws android.os.RemoteException;
  public void deleteShareCenterFolder(String shareItemId) throws android.os.RemoteException;
  public void incomingcallUrlInfo(String remoteUrl, String tag) throws android.os.RemoteException;
  public List<WrappedDevice> getWrappedDevices() throws android.os.RemoteException;
  public void applyJoinEnterprise(String enterpriseId, String realName, String source) throws android.os.RemoteException;
  public void checkRecordingPermission(String confNumber) throws android.os.RemoteException;
  public void broadcastLocation() throws android.os.RemoteException;
  public void getNewsMessage(long userId, String timeline) throws android.os.RemoteException;
  public void getScheduledMeetings(String scheduleId) throws android.os.RemoteException;
  public void changePasswordReset(String account, String verificationCode, String newPwd, String deviceSn) throws android.os.RemoteException;
  public void removeVodPublicUrl(long favoriteId, long vodFileId) throws android.os.RemoteException;
  public void remoteHangUp() throws android.os.RemoteException;
  public void sendFeedback(String comment) throws android.os.RemoteException;
  public void thirdPartyPlay(String fileUid) throws android.os.RemoteException;
  public void quickLogin(VerLoginParams loginParams) throws android.os.RemoteException;
  public void deleteHomelessVod(long fileId) throws android.os.RemoteException;
  public void bindNC20DeviceToEnterprise(String deviceId, String enterpriseId) throws android.os.RemoteException;
  public void checkRecordingStorage(String recordingUrl) throws android.os.RemoteException;
  public void saveOrUpdateVodFile(VodFile vodFile) throws android.os.RemoteException;
  public void guideAndExtensionVideoCount(int manualVersion, int distributorVersion) throws android.os.RemoteException;
  public void updateDeskTopBadge() throws android.os.RemoteException;
  public void queryNemoByNumber(String nemoNumber, boolean isFromDail) throws android.os.RemoteException;
  public void tempLogin(LoginParams params) throws android.os.RemoteException;
  public List<UserDevice> getDevicesForDeviceList() throws android.os.RemoteException;
  public void reportCmrShare(String cmrId, String status) throws android.os.RemoteException;
  public void dealer(long userId) throws android.os.RemoteException;
  public void updateNewfeature() throws android.os.RemoteException;
  public NetworkState getNetworkState() throws android.os.RemoteException;
  public boolean hasUnreadNemoNettoolAdvice(long nemoId) throws android.os.RemoteException;
  public VodFile queryLatestHomelessVod() throws android.os.RemoteException;
  public void login(LoginParams params) throws android.os.RemoteException;
  public LoginResponse getLastLoginUser() throws android.os.RemoteException;
  public void reportPromotion(String type, String msgId) throws android.os.RemoteException;
  public void entrance(String type) throws android.os.RemoteException;
  public void updateShareCenterVideoName(String shareItemId, ShareFolderContactParams shareFolderContactParams) throws android.os.RemoteException;
  public UserProfile getLoginUser() throws android.os.RemoteException;
  public void updateCMRVod2HasRead() throws android.os.RemoteException;
  public void deleteNemoCircleMember(long nemoId, long memberId, String type) throws android.os.RemoteException;
  public void getLatestPraise(long userId) throws android.os.RemoteException;
  public void shareFolderToShare(ShareFolderContactParams params) throws android.os.RemoteException;
  public NemoCircle queryNemoCircleByDeviceId(long deviceId) throws android.os.RemoteException;
  public boolean isMyDevice(long deviceId) throws android.os.RemoteException;
  public void saveXiaoyuLiveState() throws android.os.RemoteException;
  public void addOrBindNemoByCode(String code, long devId, String mobileSn, boolean isCheckVNemo) throws android.os.RemoteException;
  public void isPresetAdmin(long userId) throws android.os.RemoteException;
  public void unBindDevice(long deviceId) throws android.os.RemoteException;
  public Map<Long, String> queryNemoAvatarsByNemoId() throws android.os.RemoteException;
  public void reportAppStatus(String status) throws android.os.RemoteException;
  public void updateUserDeviceConfig(Config config) throws android.os.RemoteException;
  public boolean isCalling() throws android.os.RemoteException;
  public void selectParticipant(int participantId) throws android.os.RemoteException;
  public void sendFeccByUri(String calluri, FECCCommand command, int angle) throws android.os.RemoteException;
  public void operateCall(int callIndex, String remoteUri, String operType) throws android.os.RemoteException;
  public void releaseCall() throws android.os.RemoteException;
  public void resetCall() throws android.os.RemoteException;
  public void sendInformation(int callIndex, List<String> dstUrilist, Information information) throws android.os.RemoteException;
  public void sendFecc(int participantId, FECCCommand command, int angle) throws android.os.RemoteException;
  public void writeLog(String msg) throws android.os.RemoteException;
  public boolean isVideoMuted() throws android.os.RemoteException;
  public boolean isKeyEnabled(String key) throws android.os.RemoteException;
  public void inviteToCall(int callIndex, String phone, List<String> urilist) throws android.os.RemoteException;
  public void setMicMute(boolean mute) throws android.os.RemoteException;
  public boolean hasCallSession() throws android.os.RemoteException;
  public boolean isContentSharing() throws android.os.RemoteException;
  public void closeExtraMediaSession() throws android.os.RemoteException;
  public void contentShareToApStart(String content) throws android.os.RemoteException;
  public void contentShareToApStop() throws android.os.RemoteException;
  public void contentShareToApUpdateParam(String content) throws android.os.RemoteException;
  public void enableDBA(boolean enabled) throws android.os.RemoteException;
  public String getSigVersion() throws android.os.RemoteException;
  public boolean isRecording() throws android.os.RemoteException;
  public boolean isLiveStreaming() throws android.os.RemoteException;
  public void stopContent() throws android.os.RemoteException;
  public void setVideoMute(boolean mute) throws android.os.RemoteException;
  public void switchCamera() throws android.os.RemoteException;
  public void setContentSource(String sourceId) throws android.os.RemoteException;
  public void muteRemote(int callIndex, boolean mute, String reason) throws android.os.RemoteException;
  public void removeParticipants(int callIndex, List<String> urilist) throws android.os.RemoteException;
  public void setVideoEnabled(boolean enabled) throws android.os.RemoteException;
  public void openExtraMediaSession(int groupId, boolean muteDefaultSpk) throws android.os.RemoteException;
  public void saveDump() throws android.os.RemoteException;
  public void sendDtmf(int mainCallIndex, String uri, String key) throws android.os.RemoteException;
  public void setContentMode(boolean isThumbnail) throws android.os.RemoteException;
  public void setEnableExtraSession(boolean enable) throws android.os.RemoteException;
  public void setSpeakerMute(boolean mute) throws android.os.RemoteException;
  public void changeCallMode(int callIndex, CallMode callmode, boolean audioMute, boolean videoMute) throws android.os.RemoteException;
  public CallSession getCallSession() throws android.os.RemoteException;
  public void setCallMute(int callIndex, boolean mute) throws android.os.RemoteException;
  public void setCallFlag(boolean flag) throws android.os.RemoteException;
}
