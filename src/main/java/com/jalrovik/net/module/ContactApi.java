package com.jalrovik.net.module;

import f5.s_2;
import f5.t_2;
import f5.u_2;
import f5.w_2;
import f5.y_2;

import io.reactivex.rxjava3.core.g0_2;

import java.util.Map;

import okhttp3.j0_2;
import okhttp3.l0_2;

import retrofit2.r_2;

/**
 * Endpoint declarations behind ContactRest. Every method except getClientContact yields
 * r_2<Object>. ContactRest passes each result through ResponseUnwrapper before handing it on, so
 * changing a return type here also changes what its wrapper in ContactRest emits.
 */
interface ContactApi {

    @f5.f_2("/bill/enterprise/{enterpriseId}/resource/has-pay")
    @f5.k_2({"RestVersion:INTERNAL_V1"})
    g0_2<r_2<Object>> getHasPay(@s_2("enterpriseId") String enterpriseId);

    @f5.f_2("/mobile/resPreview")
    @f5.k_2({"RestVersion:INTERNAL_V1"})
    g0_2<r_2<Object>> getResPreview(@t_2("enterpriseId") String enterpriseId);

    @f5.f_2("/circleofnemo/{nemoId}")
    g0_2<r_2<Object>> getCircleOfNemo(@s_2("nemoId") long nemoId);

    /**
     * getDepartmentList and getDepartments share the path /contact/departments. They differ only
     * in the RestVersion tag (V3 against V4) and in the deptId and isLoadMG parameters, so keep
     * each tag with its own parameter list when editing either.
     */
    @f5.f_2("/contact/departments")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getDepartmentList();

    @f5.f_2("/contact/departments")
    @f5.k_2({"RestVersion:V4"})
    g0_2<r_2<Object>> getDepartments(@t_2("deptId") int deptId, @t_2("isLoadMG") boolean isLoadMG);

    @f5.f_2("/contact/getAllLimitByEnterpriseId")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getAllLimitByEnterpriseId(@t_2("param") String param, @t_2("page") int page, @t_2("size") int size);

    @f5.f_2("/contact/getByGroup")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getByGroup(@t_2("groupId") String groupId, @t_2("page") int page, @t_2("size") int size);

    @f5.f_2("/contact/getMemberByDepartmentId")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getMemberByDepartmentId(@t_2("departmentId") int deptId, @t_2("page") int page, @t_2("size") int size, @t_2("resourceType") int type);

    @f5.f_2("/contact/load/enterpriseType")
    @f5.k_2({"RestVersion:V6"})
    g0_2<r_2<Object>> getEnterpriseType();

    @f5.f_2("/contact/loadUserInfo")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> loadUserInfo();

    /**
     * ruleVersion is a String here but an int in getEnterpriseVersionInc, although both send it
     * under the same name.
     */
    @f5.f_2("/contact/client/enterpriseRules")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getEnterpriseRules(@t_2(encoded = true, value = "ruleVersion") String ruleVersion);

    @f5.f_2("/company/list")
    @f5.k_2({"RestVersion:V1"})
    g0_2<r_2<Object>> getCompanyList(@t_2("keyword") String keyword);

    @f5.f_2("/contact/client/enterpriseVersionInc")
    @f5.k_2({"RestVersion:V4"})
    g0_2<r_2<Object>> getEnterpriseVersionInc(@t_2(encoded = true, value = "ruleVersion") int ruleVersion, @t_2(encoded = true, value = "version") int version, @t_2(encoded = true, value = "enterpriseId") String enterpriseId);

    @f5.f_2("/crm/enterprise/{enterpriseId}/attributive")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getAttributive(@s_2("enterpriseId") String enterpriseId);

    @f5.f_2("/crm/operation/native/banner/list")
    @f5.k_2({"RestVersion:V1"})
    g0_2<r_2<Object>> getBannerList();

    @f5.f_2("/crm/training/dataCount")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getTrainingDataCount(@t_2("manualVersion") int manualVersion, @t_2("distributorVersion") int distributorVersion);

    @f5.f_2("/crm/training/native/data/distributor")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getTrainingDistributor(@t_2("pageIndex") int pageIndex, @t_2("pageSize") int pageSize);

    @f5.f_2("/crm/training/native/data/manual")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getTrainingManual(@t_2("pageIndex") int pageIndex, @t_2("pageSize") int pageSize);

    @f5.f_2("/crm/user/{userId}/distributorUser/check")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> checkDistributorUser(@s_2("userId") long userId);

    @f5.f_2("/crm/user/{userId}/entrance/list")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getEntranceList(@s_2("userId") long userId);

    @f5.f_2("/crm/voucher/user/{userId}/voucherUser/check")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> checkVoucherUser(@s_2("userId") long userId);

    @f5.f_2("/en/mobile/displayEnterpriseResource")
    @f5.k_2({"RestVersion:V2"})
    g0_2<r_2<Object>> getDisplayResource(@t_2("enterpriseId") String enterpriseId);

    @f5.f_2("/exbuffet/enterprise/inProtectList")
    @f5.k_2({"RestVersion:CONSOLE_V1"})
    g0_2<r_2<Object>> getInProtectList(@t_2("enterpriseId") String enterpriseId);

    @f5.f_2("/exbuffet/enterprise/merge/privilege")
    @f5.k_2({"RestVersion:CONSOLE_V1"})
    g0_2<r_2<Object>> getMergePrivilege();

    @f5.f_2("/exbuffet/soft/enterpriseInfo")
    @f5.k_2({"RestVersion:CONSOLE_V1"})
    g0_2<r_2<Object>> getEnterpriseInfo();

    /**
     * The path placeholder is spelled "userid" in lowercase and matched by the same spelling in
     * the parameter annotation. Renaming only one side leaves the placeholder unfilled.
     */
    @f5.f_2("/friendInvite/{userid}")
    g0_2<r_2<Object>> getFriendInvite(@s_2("userid") long userId, @t_2(encoded = true, value = "state") String state);

    @f5.f_2("/nemoreq/{userId}")
    g0_2<r_2<Object>> getNemoRequests(@s_2("userId") long userId);

    @f5.f_2("/presence/query")
    g0_2<r_2<Object>> queryPresence(@t_2(encoded = true, value = "number") String number);

    @f5.f_2("/users/query")
    g0_2<r_2<Object>> queryUserByPhone(@t_2("phone") String phone);

    @f5.f_2("/users/{userId}/buddyList")
    g0_2<r_2<Object>> getBuddyList(@s_2("userId") long userId, @t_2(encoded = true, value = "state") String state);

    @f5.f_2("/users/{userId}/friendreq")
    g0_2<r_2<Object>> getFriendRequests(@s_2("userId") long userId);

    @f5.f_2("/user/{userId}/nemos")
    g0_2<r_2<Object>> getUserNemos(@s_2("userId") long userId, @t_2(encoded = true, value = "privilege") int privilege);

    /**
     * action and channel travel as separate parameters next to the body, not inside it.
     */
    @f5.o_2("/verificationCode")
    g0_2<r_2<Object>> postVerificationCode(@t_2("action") String action, @t_2("channel") String channel, @f5.a_2 j0_2 body);

    @f5.f_2("/vods/folder/fileCount")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getFileCount(@t_2("nemoIds") String nemoIds);

    @f5.f_2("/vods/enterprise/current")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getCurrentEnterprise();

    @f5.f_2("/vods/enterprisemeeting/thirdParty/play")
    @f5.k_2({"RestVersion:V1"})
    g0_2<r_2<Object>> getThirdPartyPlay(@t_2("fileUid") String fileUid);

    @f5.f_2("/vods/favorite/{favoriteId}/getPlayUrl")
    @f5.k_2({"RestVersion:V1"})
    g0_2<r_2<Object>> getFavoritePlayUrl(@s_2("favoriteId") long favoriteId);

    @f5.f_2("/vods/folder/getConfigs")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getFolderConfigs();

    @f5.f_2("/vods/folder/user/entrance")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> getUserEntrance(@t_2("t") String t);

    @f5.b_2("/friend/{userId}/contacts/{friendId}")
    g0_2<r_2<Object>> deleteFriend(@s_2("userId") long userId, @s_2("friendId") long friendId);

    /**
     * Declared with an explicit method "DELETE", an explicit path and hasBody = true, so the body
     * argument is sent with the delete.
     */
    @f5.h_2(hasBody = true, method = "DELETE", path = "/en/client/admin/users")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> deleteAdminUsers(@f5.a_2 j0_2 body);

    @f5.b_2("/vods/enterprise/sharecenter/sharedItems/{shareItemId}")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> deleteSharedItem(@s_2("shareItemId") String shareItemId);

    @f5.o_2("/user/{enterpriseId}/join")
    g0_2<r_2<Object>> joinEnterprise(@s_2("enterpriseId") String enterpriseId, @f5.a_2 j0_2 body);

    /**
     * ContactRest always passes 1 for type.
     */
    @f5.o_2("/buffet/contacts3")
    g0_2<r_2<Object>> postContacts(@t_2(encoded = true, value = "type") int type, @f5.a_2 j0_2 body);

    @f5.o_2("/exbuffet/applyToJoin")
    @f5.k_2({"RestVersion:CONSOLE_V1"})
    g0_2<r_2<Object>> applyToJoin(@f5.a_2 j0_2 body);

    @f5.o_2("/exbuffet/enterprise/cancellation")
    @f5.k_2({"RestVersion:CONSOLE_V1"})
    g0_2<r_2<Object>> postCancellation(@f5.a_2 j0_2 body);

    @f5.o_2("/exbuffet/enterprise/formalName")
    @f5.k_2({"RestVersion:CONSOLE_V1"})
    g0_2<r_2<Object>> postFormalName(@f5.a_2 j0_2 body);

    @f5.o_2("/exbuffet/enterprise/shortName")
    @f5.k_2({"RestVersion:CONSOLE_V1"})
    g0_2<r_2<Object>> postShortName(@f5.a_2 j0_2 body);

    @f5.o_2("/exbuffet/externalEnterprise")
    @f5.k_2({"RestVersion:CONSOLE_V1"})
    g0_2<r_2<Object>> postExternalEnterprise(@f5.a_2 j0_2 body);

    @f5.o_2("/friend/{userId}/contacts/{friendUserId}")
    g0_2<r_2<Object>> postFriendContact(@s_2("userId") long userId, @s_2("friendUserId") String friendUserId, @t_2(encoded = true, value = "methodBy") String methodBy, @f5.a_2 j0_2 body);

    @f5.o_2("/vods/enterprise/sharecenter/{enterpriseId}/query")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> queryShareCenter(@s_2("enterpriseId") String enterpriseId, @f5.a_2 j0_2 body);

    /**
     * No body argument is declared, so this request carries only what the tag adds.
     */
    @f5.o_2("/en/client/users")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> postClientUsers();

    @f5.o_2("/vods/enterprise/shareitems")
    @f5.k_2({"RestVersion:V3"})
    g0_2<r_2<Object>> postShareItems(@f5.a_2 j0_2 body);

    @f5.p_2("/pivotor/users/{userId}/phone")
    g0_2<r_2<Object>> updatePivotorPhone(@s_2("userId") long userId, @f5.a_2 j0_2 body);

    @f5.p_2("/user/{enterpriseId}/join?")
    g0_2<r_2<Object>> updateJoin(@s_2("enterpriseId") String enterpriseId, @f5.a_2 j0_2 body);

    /**
     * updateCallHistory and postCallHistory carry the same annotation and path, so both reach the
     * same endpoint. Only the caller-facing name and how ContactRest builds the body differ.
     */
    @f5.p_2("/user/{userId}/callhistory")
    g0_2<r_2<Object>> updateCallHistory(@s_2("userId") long userId, @f5.a_2 j0_2 body);

    @f5.p_2("/user/{userId}/callhistory")
    g0_2<r_2<Object>> postCallHistory(@s_2("userId") long userId, @f5.a_2 j0_2 body);

    @f5.k_2({"RestVersion:V3"})
    @f5.p_2("/vods/enterprise/sharecenter/sharedItems/{shareItemId}")
    g0_2<r_2<Object>> updateSharedItem(@s_2("shareItemId") String shareItemId, @f5.a_2 j0_2 body);

    /**
     * The caller builds the map. ContactRest always puts deviceId and deviceSn and adds deviceType
     * only when it is non-null.
     */
    @f5.f_2("/users/{userid}/bindDevice")
    g0_2<r_2<Object>> bindDevice(@s_2("userid") long userId, @u_2(encoded = true) Map<String, String> map);

    /**
     * No fixed path and no RestVersion tag: the whole target comes from the url argument.
     * getByUrlEmpty below is the same request tagged EMPTY.
     */
    @f5.f_2
    g0_2<r_2<Object>> getByUrl(@y_2 String url);

    /**
     * The only method here whose payload type is l0_2, and the only one carrying w_2. ContactRest
     * exposes it both unwrapped and as the raw r_2.
     */
    @f5.f_2("/contact/client/contact")
    @f5.k_2({"RestVersion:V5"})
    @w_2
    g0_2<r_2<l0_2>> getClientContact(@t_2(encoded = true, value = "version") int version, @t_2(encoded = true, value = "enterpriseId") String enterpriseId);

    /**
     * The path already starts with /api/rest/v1 and the tag is EMPTY, so no other version value is
     * added to this request.
     */
    @f5.o_2("/api/rest/v1/vods/vod/nearExpireVodNotice")
    @f5.k_2({"RestVersion:EMPTY"})
    g0_2<r_2<Object>> postNearExpireVodNotice(@f5.a_2 j0_2 body);

    @f5.f_2
    @f5.k_2({"RestVersion:EMPTY"})
    g0_2<r_2<Object>> getByUrlEmpty(@y_2 String url);
}
