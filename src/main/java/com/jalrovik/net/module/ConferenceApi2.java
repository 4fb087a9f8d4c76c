/*
 * Describes, as a Retrofit service interface, the HTTP calls for scheduled meetings, in-meeting
 * control, chat passwords, favorites, album and VOD files, phone dial-in lookup and billing.
 * Retrofit generates the implementation from the annotations, and ConferenceService obtains one
 * through httpManager.createService and wraps every method. Each method returns an RxJava
 * Observable of the raw retrofit2 Response, so judging the status code and body is left to the
 * caller, which ConferenceService does with ResponseUnwrapper. The method pairs on /device_name,
 * /unmute and /user/{userid}/cloudMeetingRooms reach the same path and differ only in the query
 * parameters they send.
 */
package com.jalrovik.net.module;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface ConferenceApi2 {

  /**
   * 创建定时会议
   */
  @POST("/meetingSchduler/scheduledMeetings")
  @Headers("RestVersion:EMPTY")
  Observable<Response<Object>> postScheduledMeetings(@Query("token") String token, @Query("userProfileId") long userProfileId, @Body RequestBody body);

  /**
   * 获取定时会议
   */
  @GET("/meetingSchduler/scheduledmeetings/{scheduleId}")
  @Headers("RestVersion:EMPTY")
  Observable<Response<Object>> getScheduledMeeting(@Path("scheduleId") String scheduleId);


  /**
   * 获取充值列表
   */
  @Headers("RestVersion:V3")
  @POST("/en/bill/ncov")
  Observable<Response<Object>> getNcovBill(@Body RequestBody body);

  /**
   *  完成冲突会议回调
   */
  @Headers("RestVersion:V1")
  @PUT("/charge/meeting/fixNumberConference/finishConflictInfo")
  Observable<Response<Object>> finishConflictInfo(@Body RequestBody body);

  /**
   * 发送物理设备的pushToken
   */
  @POST("/device/{deviceId}/token_upload")
  Observable<Response<Object>> uploadDeviceToken(@Path("deviceId") long deviceId,
                                                  @Query(value = "deviceToken", encoded = true) String deviceToken);

  /**
   * 获取尼莫相册的记录列表
   */
  @GET("/album/records/{nemoId}")
  Observable<Response<Object>> getAlbumRecords(@Path("nemoId") long nemoId);

  /**
   * 批量查询电话入会的联系方式
   *
   * @param numbers 查询参数
   * @param body    号码列表
   */
  @Headers("RestVersion:V4_EN")
  @POST("/nemoPhoneCallUrlV2")
  Observable<Response<Object>> postNemoPhoneCallUrlV2(@QueryMap(encoded = true) Map<String, String> numbers,@Body RequestBody body);

  /**
   * 查询输入会议密码或号码获取电话入会的联系方式
   */
  @GET("/nemoPhoneCallUrl")
  @Headers("RestVersion:V4_EN")
  Observable<Response<Object>> getNemoPhoneCallUrl(@QueryMap(encoded = true) Map<String, String> params);

  /**
   * 充值详情
   */
  @GET("/en/bill/conference/sk-info")
  @Headers("RestVersion:V2")
  Observable<Response<Object>> getSkInfo(@Query("number") String entid);

  /**
   * 邀请IPC入会
   * @param conferenceNo 会议号
   * @param enterpriseId 企业id
   * @param body 请求体
   */
  @POST("/inviteIpc")
  @Headers("RestVersion:OVER_MEETING_V2")
  Observable<Response<Object>> inviteIpc(@Query("conferenceNo") String conferenceNo,
                                                   @Query("enterpriseId") String enterpriseId,
                                                   @Body RequestBody body);
  /**
   * 收藏尼莫文件
   */
  @POST("/favorites/{nemoId}")
  Observable<Response<Object>> favoriteFile(@Path("nemoId") long nemoId,@Body RequestBody body);

  /**
   * 获取收藏列表
   */
  @GET("/favorites/{nemoId}")
  Observable<Response<Object>> getFavorites(@Path("nemoId") long nemoId);


  /**
   * 更新文件的publicity
   */
  @PUT("/favorites/{fileId}")
  Observable<Response<Object>> updateFavorite(@Path("fileId") long fileId,
                                               @Query(value = "operatorId", encoded = true) long operatorId,
                                               @Body RequestBody body);

  /**
   * 删除收藏
   */
  @DELETE("/favorites/{nemoId}")
  Observable<Response<Object>> deleteFavorite(@Path("nemoId") long nemoId,
                                               @Query(value = "fileId", encoded = true) long fileId,
                                               @Query(value = "operatorId", encoded = true) long operatorId);

  /**
   * 删除相册记录
   */
  @DELETE("/album/{nemoId}/{recordId}")
  Observable<Response<Object>> deleteAlbumRecord(@Path("nemoId") long nemoId, @Path("recordId") String recordId,
                                                  @Query(value = "operatorId", encoded = true) long operatorId);

  /**
   * 获取会议邀请链接
   */
  @GET("cloudMeetingRooms/{cmrId}/shareUrl")
  Observable<Response<ResponseBody>> getShareUrl(@Path("cmrId") String cmrId);

  /**
   * vod转为public链接
   */
  @POST("/vod_generate_public_link/{userId}/{vodFileId}")
  Observable<Response<Object>> generatePublicVodLink(@Path("userId") long userId, @Path("vodFileId") long vodFileId,
                                                      @Query(value = "operatorId", encoded = true) long operatorId);

  /**
   * 取消Vod转为public链接
   */
  @DELETE("/vod_generate_public_link/{userId}/{vodFileId}")
  Observable<Response<Object>> deleteVodPublicLink(@Path("userId") long userId, @Path("vodFileId") long vodFileId,
                                                    @Query(value = "operatorId", encoded = true) long operatorId);

  /**
   * 删除vod文件
   */
  @DELETE("/vods/meetingroom/{cmrId}/{fileId}")
  Observable<Response<Object>> deleteVodMeetingRoomFile(@Path("cmrId") String cmrId, @Path("fileId") long fileId);

  /**
   * 根据url查询会议状态
   */
  @GET
  @Headers("RestVersion:EMPTY")
  Observable<Response<Object>> queryMeetingStatus(@Url String url);

  /**
   * 获取会话资源信息
   */
  @GET("/charge/ent-to-user/{number}/resource/session")
  @Headers("RestVersion:V1")
  Observable<Response<Object>> getEntUserSession(@Path("number") String number);

  /**
   * 获取冲突信息
   */
  @GET("/charge/meeting/fixNumberConference/conflictInfo")
  @Headers("RestVersion:V1")
  Observable<Response<Object>> getConflictInfo();

  /**
   * 会议联系人的chatSetting接口
   *
   * @param meetingId 会议id
   * @param userId    用户id
   */
  @GET("/chat/external/chatSetting/user")
  @Headers("RestVersion:IM_REST")
  Observable<Response<Object>> getChatSetting(@Query("meetingId") String meetingId,
                                               @Query(value = "userId") long userId);

  @Headers("RestVersion:EMPTY")
  @POST("/page/api/rest/v2/endDynamicGroup")
  Observable<Response<Object>> endDynamicGroup(@Query(value = "meetingId", encoded = true) String meetingId,
                                                @Query(value = "conferenceNo", encoded = true) String conferenceNo,
                                                @Query(value = "di", encoded = true) String di);

  @POST
  @Headers("RestVersion:EMPTY")
  Observable<Response<Object>> postDynamicPath(@Url String url, @Body RequestBody body);

  @POST
  @Headers("RestVersion:EMPTY")
  Observable<Response<Object>> postIdsPath(@Url String url, @Body RequestBody body);

  @POST
  @Headers("RestVersion:EMPTY")
  Observable<Response<Object>> postDynamicBody(@Url String url, @Body RequestBody body);

  /**
   * 判断会议是否已有聊天室口令
   *
   * @param meetingNumber 会议号码
   */
  @GET("/chat/external/hasControlPwd")
  @Headers("RestVersion:IM_REST")
  Observable<Response<Object>> hasControlPassword(@Query("meetingNumber") String meetingNumber);

  /**
   * 校验聊天室口令
   *
   * @param pwd 口令
   */
  @GET("/chat/external/checkPwd")
  @Headers("RestVersion:IM_REST")
  Observable<Response<Object>> checkChatPassword(@Query("meetingNumber") String meetingNumber,@Query("pwd")
    String pwd);

  /**
   * 判断聊天授权
   */
  @GET("/chat/external/chatAuthority")
  @Headers("RestVersion:IM_REST")
  Observable<Response<Object>> getChatAuthority(@Query("meetingId") String meetingId,
    @Query("conferenceNo") String conferenceNo, @Query("mpvc") String mpvc);

  /**
   * IPC设备更换昵称
   *
   * @param meetingId    会议id
   * @param deviceUri    设备URI,必填
   * @param mpvc         是否需要mpvc,选填
   * @param body         请求体
   */
  @POST("/device_name")
  @Headers("RestVersion:OVER_MEETING_V2")
  Observable<Response<Object>> updateDeviceName(@Query("meetingId") String meetingId,
                                                 @Query("deviceUri") String deviceUri,
                                                 @Query("mpvc") String mpvc,
                                                 @Body RequestBody body);

  /**
   * IPC设备更换昵称
   *
   * @param meetingId    会议id
   * @param deviceUri    设备URI,必填
   * @param conferenceNo 会议号码
   * @param body         请求体
   */
  @POST("/device_name")
  @Headers("RestVersion:OVER_MEETING_V2")
  Observable<Response<Object>> updateDeviceNameByConf(@Query("meetingId") String meetingId,
                                                       @Query("deviceUri") String deviceUri,
                                                       @Query("conferenceNo") String conferenceNo,
                                                       @Body RequestBody body);

  /**
   * 取消设备静音
   *
   * @param meetingId    会议id
   * @param deviceUri    设备URI,必填
   * @param mpvc          是否需要mpvc,选填
   * @param body         请求体
   */
  @POST("/unmute")
  @Headers("RestVersion:OVER_MEETING_V2")
  Observable<Response<Object>> unmuteDevice(@Query("meetingId") String meetingId,
                                             @Query("deviceUri") String deviceUri,
                                             @Query("mpvc") String mpvc,
                                             @Body RequestBody body);

  /**
   * 取消设备静音
   *
   * @param meetingId    会议id
   * @param deviceUri    设备URI,必填
   * @param conferenceNo 会议号码
   * @param body         请求体
   */
  @POST("/unmute")
  @Headers("RestVersion:OVER_MEETING_V2")
  Observable<Response<Object>> unmuteDeviceByConf(@Query("meetingId") String meetingId,
                                                   @Query("deviceUri") String deviceUri,
                                                   @Query("conferenceNo") String conferenceNo,
                                                   @Body RequestBody body);
  /**
   * 申请发言
   */
  @POST("/page/handup")
  @Headers("RestVersion:V2")
  Observable<Response<Object>> raiseHand(@Query(value = "meetingId", encoded = true) String meetingId,
                                          @Query(value = "di", encoded = true) String di,
                                          @Query(value = "conferenceNo", encoded = true) String conferenceNo,
                                          @Query(value = "mpvc", encoded = true) String mpvc);


  /**
   * 取消举手
   */
  @POST("/page/handdown")
  @Headers("RestVersion:V2")
  Observable<Response<Object>> handDown(@Query("meetingId") String meetingId,
                                         @Query(value = "di", encoded = true) String di,
                                         @Query(value = "conferenceNo", encoded = true) String conferenceNo,
                                         @Query(value = "mpvc", encoded = true) String mpvc);

  /**
   * 禁言主会场
   */
  @POST("/page/mute")
  @Headers("RestVersion:V2")
  Observable<Response<Object>> mutePage(@Query(value = "meetingId", encoded = true) String meetingId,
                                         @Query(value = "di", encoded = true) String di,
                                         @Query(value = "conferenceNo", encoded = true) String conferenceNo,
                                         @Query(value = "mpvc", encoded = true) String mpvc);


  /**
   * 获取会议控制信息
   */
  @GET("host/client/meeting/control")
  @Headers("RestVersion:AGGREGATION_CLIENT_V1")
  Observable<Response<Object>> getMeetingControl(@Query("conferenceNo") String conferenceNo,
                                                  @Query("scheduledMeetingId") String scheduledMeetingId);

  /**
   * 文件夹获取子文件夹和成员
   */
  @Headers("RestVersion:V1")
  @POST("vods/folder/user/{folderId}/query")
  Observable<Response<Object>> queryUserFolder(@Path("folderId")long folderId, @Body RequestBody body);

  /**
   * 查询文件夹列表
   */
  @Headers("RestVersion:V1")
  @POST("vods/folder/user/{folderId}/query/list")
  Observable<Response<Object>> queryUserFolderList(@Path("folderId")long folderId, @Body RequestBody body);


  /**
   *  手动增加播放次数
   */
  @Headers("RestVersion:V1")
  @POST("vods/report/playCount/add")
  Observable<Response<Object>> addPlayCount(@Body RequestBody body);

  /**
   * 设置会议页面语言
   */
  @POST("/api/rest/v2/page/language")
  @Headers("RestVersion:EMPTY")
  Observable<Response<Object>> setPageLanguage(@Query(value = "meetingId") String meetingId,
                                                @Query(value = "deviceUri") String deviceUri,
                                                @Query(value = "conferenceNo") String conferenceNo,
                                                @Body RequestBody body);

  /**
   *  获取录制鉴权
   */
  @GET("/recording/authorization")
  Observable<Response<Object>> getRecordingAuthorization(@Query(value = "confNumber", encoded = true) String confNumber);

  /**
   * 校验云会议室
   */
  @PUT("/cloudmeeting/validation")
  Observable<Response<Object>> validateCloudMeeting(@Body RequestBody body);

  /**
   * 获取某个直播间的用户数量
   */
  @GET("/page/liveVideo/user/count")
  @Headers("RestVersion:V3")
  Observable<Response<Object>> getLiveUserCount(@Query(value = "liveId", encoded = true) String liveId);

  /**
   * 获取录制列表
   */
  @GET("/record_list")
  Observable<Response<Object>> getRecordList();

  /**
   * 获取录制计费
   */
  @GET("/charge/storage")
  Observable<Response<Object>> getStorageCharge(@Query(value = "recordingUrl", encoded = true) String recordingUrl);

  /**
   *  获取直播链接播放信息
   */
  @GET("/play.link")
  @Headers({"RestVersion:VOD_V#3", "HostName:VOD_BROKER"})
  Observable<Response<Object>> getPlayLink(@Query(value = "fid", encoded = true) String fid,
                                            @Query(value = "cryptoKey", encoded = true) String cryptoKey);

  /**
   *  获取来电链接信息
   */
  @GET("/incomingcallUrlInfo")
  Observable<Response<Object>> getIncomingCallUrlInfo(@Query(value = "callUrl", encoded = true) String callUrl);

  /**
   *  获取尼莫会议信息
   */
  @GET("/page/cloudConf")
  Observable<Response<Object>> getCloudConf(@Query(value = "roomId", encoded = true) String roomId,
                                             @Query("conferenceNo") String conferenceNo, @Query("mpvc") String mpvc);

  /**
   *  结束会议
   */
  @Headers("RestVersion:OVER_MEETING_V2")
  @POST("/endMeeting")
  Observable<Response<Object>> endMeeting(@Query("meetingId") String meetingId,
                                           @Query("callUri") String callUri,
                                           @Query("conferenceNo") String conferenceNo,
                                           @Query("mpvc") String mpvc
                                           );

  /**
   * 更新联系人信息
   */
  @POST("/circleofnemo/{nemoId}/member/{memberId}")
  Observable<Response<Object>> updateCircleMember(@Path("nemoId") long nemoId, @Path("memberId") long memberId,
                                                   @Query(value = "type", encoded = true) String type);

  /**
   * 根据条件获取云会议室
   */
  @GET("/user/{userid}/cloudMeetingRooms")
  Observable<Response<Object>> getUserCloudMeetingRoomsByPrivilege(@Path("userid") long userid,@Query("privilege") long privilege);

  /**
   *  获取用户的VOD文件夹分页列表
   */
  @GET("/vods/meetingroom/users/getUserVods/pageList")
  @Headers("RestVersion:V3")
  Observable<Response<Object>> getUserVodsPageList(@Query("userId") long userid,@Query("page") int page,@Query("pageSize") int pageSize);

  /**
   * 获取用户的云会议室
   */
  @GET("/user/{userid}/cloudMeetingRooms")
  Observable<Response<Object>> getCloudMeetingRooms(@Path("userid") long userid);


  /**
   *  获取设备的UI定制信息
   */
  @GET("/devices/{deviceId}/uicustomization")
    Observable<Response<Object>> getDeviceUiCustomization(@Path("deviceId") long deviceId);

  /**
   * 获取用户尼莫文件列表
   */
  @Headers("RestVersion:V1")
  @POST("vods/folder/user/nemo/{deviceId}/list")
  Observable<Response<Object>> listUserFolder(@Path("deviceId") long deviceId, @Body RequestBody body);

  /**
   * 云会议室下获取回放
   */
  @GET("/vods/meetingroom/{cmrId}")
  Observable<Response<Object>> getMeetingRoom(@Path("cmrId") String cmrId);

  /**
   * 企业级应用,获取某企业下所有会议室
   */
  @GET("meetingSchduler/myDating/getEnterpriseMeetingRoomInfo")
  @Headers("RestVersion:EMPTY")
  Observable<Response<Object>> getEnterpriseMeetingRooms(@Query("enterpriseId") String enterpriseId,
                                                          @Query("isGetSession") boolean isGetSession,
                                                          @Query("pageIndex") int index,
                                                          @Query("pageSize") int size,
                                                          @Query("startTime") String start,
                                                          @Query("endTime") String end,
                                                          @Query("platform") String platform);


}
