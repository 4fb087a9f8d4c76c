/*
 * Static factory methods turn request data into Notification objects. Push payloads
 * (NotificationContent) and server records (FriendReqData, NemoReqInfo) each have their own
 * builder, and two helpers build a requester UserProfile. Every builder creates a new Notification
 * and sets an id made of a type prefix plus the message id, a type string, read and system-notify
 * flags and an action button. It then copies requester, requestee and nemo fields and formats the
 * display text from string resources through the Context. No state is kept between calls; inputs
 * are expected to be non-null, and requester ids held as strings must parse as long.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valvirex.android.R;
import com.valvirex.android.rest.model.CommunityRules;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.NemoReqInfo;
import com.valvirex.android.rest.model.Notification;
import com.valvirex.android.rest.model.NotificationContent;
import com.valvirex.android.rest.model.ReqNemo;
import com.valvirex.android.rest.model.UserProfile;

import java.util.Iterator;
import java.util.List;

/**
 * Builds notification data for the different kinds of push messages.
 */
public class NotificationDataBuilder {

    /**
     * Builds an unread FRIEND_REQ from a push payload, with a system notification and an add
     * button. The time shown is the payload's request time. Long.parseLong turns a requester
     * string of "123" into 123L and throws NumberFormatException for text that is not a whole
     * number.
     */
    public static Notification buildFriendReq(Context mContext, long timeStamp, NotificationContent content) {

        Notification notification = new Notification();
        // All friend builders use the "f_" prefix, so msgId "42" gives "f_42" for both the
        // FRIEND_REQ and the later FRIEND_REQ_FINISHED entry of that request.
        notification.setId("f_" + content.getMsgId());
        notification.setType("FRIEND_REQ");
        notification.setNeedSysNotify(true);
        notification.setRequesterUserId(Long.parseLong(content.getRequester()));
        notification.setPicture(content.getRequesterpicture());
        notification.setTimestamp(content.getRequestTimestamp());
        notification.setDisplayActionButton(true);
        notification.setActionText(mContext.getString(R.string.add));

        notification.setReadStatus(0);
        // The source nemo list must be non-null, and only its first element is used; with an empty
        // list the title, content and requester nemo fields stay unset.
        if (!content.getSourcenemos().isEmpty()) {
            ReqNemo nemo = content.getSourcenemos().get(0);
            // A null first element is skipped the same way as an empty list.
            if (nemo != null) {

                notification.setTitle(nemo.getName());
                // prompt_friend_req takes the requester name first and the nemo name second, so
                // the argument order must match the resource's placeholders.
                notification.setContent(mContext.getString(R.string.prompt_friend_req, content.getRequestername(), nemo.getName()));
                notification.setRequesterNemoDeviceId(nemo.getId());
                notification.setRequesterNemoDisplayName(nemo.getName());
                notification.setRequesterNemoNumber(nemo.getNumber());
            }
        }
        // The requestee must be present, because its id, name and avatar are read without a null
        // check.
        notification.setRequesteeUserId(content.getRequestee().getId());
        notification.setRequesteeUserDisplayName(content.getRequestee().getName());
        notification.setRequesteeUserPicture(content.getRequestee().getAvatar());
        // A null or empty message is stored as "", so this field is never left null here.
        notification.setMessage(TextUtils.isEmpty(content.getMessage()) ? "" : content.getMessage());

        return notification;
    }

    /**
     * Builds the FRIEND_REQ_FINISHED entry for the requester's side. The title and picture come
     * from the requestee, there is no action button, and the passed timestamp is used instead of
     * the payload's.
     */
    public static Notification buildFriendReqFinishWhenRequesterIsMe(Context mContext, long timestamp,
                                                                     NotificationContent content, boolean managerIsMe) {
        Notification notification = new Notification();
        notification.setId("f_" + content.getMsgId());
        notification.setType("FRIEND_REQ_FINISHED");
        notification.setNeedSysNotify(true);
        notification.setTitle(content.getRequestee().getName());
        notification.setPicture(content.getRequestee().getAvatar());

        notification.setDisplayActionButton(false);

        notification.setTimestamp(timestamp);
        notification.setReadStatus(0);

        // With no source nemo, content and nemo fields stay unset and only the requestee fields
        // below are filled.
        if (!content.getSourcenemos().isEmpty()) {
            // managerIsMe true selects prompt_agree_someone_join_nemo and false selects
            // prompt_agree_someone_join_manager_nemo; both take the first nemo's name as their
            // only argument.
            if (managerIsMe) {
                notification.setContent(mContext.getString(R.string.prompt_agree_someone_join_nemo, content.getSourcenemos().get(0).getName()));
            } else {
                notification.setContent(mContext.getString(R.string.prompt_agree_someone_join_manager_nemo, content.getSourcenemos().get(0).getName()));
            }
            notification.setRequesterNemoDeviceId(content.getSourcenemos().get(0).getId());
            notification.setRequesterNemoDisplayName(content.getSourcenemos().get(0).getName());
            notification.setRequesterNemoNumber(content.getSourcenemos().get(0).getNumber());
        }
        notification.setRequesteeUserId(content.getRequestee().getId());
        notification.setRequesteeUserDisplayName(content.getRequestee().getName());
        notification.setRequesteeUserPicture(content.getRequestee().getAvatar());

        return notification;
    }

    /**
     * Builds the FRIEND_REQ_FINISHED entry for the other side of the request. The picture is the
     * requestee's avatar and the action text is cleared to "". The title is the first source
     * nemo's name and stays unset when the list is empty.
     */
    public static Notification buildFriendReqFinishWhenRequesterIsOthers(Context mContext, long timestamp, NotificationContent content) {
        Notification notification = new Notification();
        notification.setId("f_" + content.getMsgId());
        notification.setType("FRIEND_REQ_FINISHED");
        notification.setNeedSysNotify(true);
        notification.setPicture(content.getRequestee().getAvatar());

        notification.setDisplayActionButton(false);

        notification.setTimestamp(timestamp);
        notification.setReadStatus(0);
        notification.setActionText("");
        // The requester string must parse as a long, as in buildFriendReq.
        notification.setRequesterUserId(Long.parseLong(content.getRequester()));

        if (!content.getSourcenemos().isEmpty()) {
            notification.setContent(mContext.getString(R.string.prompt_you_agree_join_nemo, content.getSourcenemos().get(0).getName()));
            notification.setRequesterNemoDeviceId(content.getSourcenemos().get(0).getId());
            notification.setRequesterNemoDisplayName(content.getSourcenemos().get(0).getName());
            notification.setRequesterNemoNumber(content.getSourcenemos().get(0).getNumber());
            notification.setTitle(content.getSourcenemos().get(0).getName());
        }
        notification.setRequesteeUserId(content.getRequestee().getId());
        notification.setRequesteeUserDisplayName(content.getRequestee().getName());
        notification.setRequesteeUserPicture(content.getRequestee().getAvatar());

        return notification;
    }

    /**
     * Builds a FRIEND_REQ from server data rather than a push: it is marked read (1), gets no
     * system notification, and myInfo fills the requestee side. Text and nemo handling match
     * buildFriendReq, except the requester name comes from friendReqData's display name.
     */
    public static Notification buildFriendReqFromApi(Context mContext, FriendReqData friendReqData, UserProfile myInfo) {

        Notification notification = new Notification();
        notification.setId("f_" + friendReqData.getMsgId());
        notification.setType("FRIEND_REQ");
        notification.setNeedSysNotify(false);
        notification.setRequesterUserId(friendReqData.getId());
        notification.setPicture(friendReqData.getProfilePicture());

        notification.setDisplayActionButton(true);
        notification.setActionText(mContext.getString(R.string.add));

        notification.setReadStatus(1);
        notification.setTimestamp(friendReqData.getRequestTimestamp());
        if (!friendReqData.getSourceNemos().isEmpty()) {
            ReqNemo nemo = friendReqData.getSourceNemos().get(0);
            if (nemo != null) {
                notification.setTitle(nemo.getName());
                notification.setContent(mContext.getString(R.string.prompt_friend_req, friendReqData.getDisplayName(), nemo.getName()));
                notification.setRequesterNemoDeviceId(nemo.getId());
                notification.setRequesterNemoDisplayName(nemo.getName());
                notification.setRequesterNemoNumber(nemo.getNumber());
            }
        }
        // myInfo must be non-null; its id, display name and picture become the requestee fields.
        notification.setRequesteeUserId(myInfo.getId());
        notification.setRequesteeUserDisplayName(myInfo.getDisplayName());
        notification.setRequesteeUserPicture(myInfo.getProfilePicture());
        notification.setRequesterUserId(friendReqData.getId());

        return notification;
    }

    /**
     * Builds a FRIEND_REQ for a synced invite. Unlike buildFriendReqFromApi, it uses the "i_"
     * prefix and stays unread (0). Its title is the requester's display name, so a title is set
     * even when there is no source nemo.
     */
    public static Notification buildFriendReqWhenSyncInvite(Context mContext, FriendReqData friendReqData, UserProfile myInfo) {

        Notification notification = new Notification();
        // The id is "i_" plus the message id of friendReqData, so building the same invite twice
        // gives the same id.
        notification.setId("i_" + friendReqData.getMsgId());
        notification.setType("FRIEND_REQ");
        notification.setNeedSysNotify(false);
        notification.setRequesterUserId(friendReqData.getId());
        notification.setPicture(friendReqData.getProfilePicture());

        //set requester title
        notification.setTitle(friendReqData.getDisplayName());

        notification.setDisplayActionButton(true);
        notification.setActionText(mContext.getString(R.string.add));

        notification.setReadStatus(0);

        notification.setTimestamp(friendReqData.getRequestTimestamp());
        // Nemo fields and content are filled only from a non-null first source nemo; otherwise
        // content stays unset.
        if (!friendReqData.getSourceNemos().isEmpty()) {
            ReqNemo nemo = friendReqData.getSourceNemos().get(0);
            if (nemo != null) {
                notification.setRequesterNemoDeviceId(nemo.getId());
                notification.setRequesterNemoDisplayName(nemo.getName());
                notification.setRequesterNemoNumber(nemo.getNumber());
                notification.setContent(mContext.getString(R.string.prompt_friend_req, friendReqData.getDisplayName(), nemo.getName()));
            }
        }
        notification.setRequesteeUserId(myInfo.getId());
        notification.setRequesteeUserDisplayName(myInfo.getDisplayName());
        notification.setRequesteeUserPicture(myInfo.getProfilePicture());
        notification.setRequesterUserId(friendReqData.getId());

        return notification;
    }

    /**
     * Builds an unread NEMO_REQ from a push payload. The request type, matched ignoring case
     * against the DEVICEID and USERID types, chooses both the title and the content. DEVICEID
     * gives the source circle name and prompt_nemo_req; USERID gives the requester name and
     * prompt_user_req_nemo; both prompts take the target circle name. Any other type leaves the
     * title unset and the content "". getRequesttype() must be non-null.
     */
    public static Notification buildNemoReqByNumber(Context mContext, long timestamp, NotificationContent content, long myId) {
        Notification notification = new Notification();
        // All nemo request builders share the "n_" prefix, so a NEMO_REQ and its NEMO_REQ_FINISHED
        // for msgId "7" both get "n_7".
        notification.setId("n_" + content.getMsgId());
        notification.setRequesterUserId(Long.parseLong(content.getRequester()));
        notification.setType("NEMO_REQ");
        if (content.getRequesttype().equalsIgnoreCase(Notification.NemoRequestType.DEVICEID.getType())) {
            notification.setTitle(content.getSourceCircleName());
        } else if (content.getRequesttype().equalsIgnoreCase(Notification.NemoRequestType.USERID.getType())) {
            notification.setTitle(content.getRequestername());
        }
        String contentMessage;
        if (content.getRequesttype().equalsIgnoreCase(Notification.NemoRequestType.USERID.getType())) {
            contentMessage = mContext.getString(R.string.prompt_user_req_nemo, content.getTargetCircleName());
        } else if (content.getRequesttype().equalsIgnoreCase(Notification.NemoRequestType.DEVICEID.getType())) {
            contentMessage = mContext.getString(R.string.prompt_nemo_req, content.getTargetCircleName());
        } else {
            contentMessage = "";
        }
        notification.setContent(contentMessage);
        notification.setPicture(content.getRequesterpicture());
        notification.setTimestamp(content.getRequestTimestamp());
        notification.setDisplayActionButton(true);
        notification.setActionText(mContext.getString(R.string.add));
        notification.setNeedSysNotify(true);
        notification.setReadStatus(0);
        notification.setNemoRequestType(content.getRequesttype());
        notification.setRequesterId(content.getRequesterid());
        notification.setRequesteeNemoDeviceId(content.getTargetnemo());
        notification.setRequesteeNemoCircleName(content.getTargetCircleName());
        notification.setRequesterNemoCircleName(content.getSourceCircleName());
        notification.setRequesterUserPhone(content.getRequesterphone());
        notification.setRequesterNemoNumber(content.getSourceNemoNumber());
        notification.setMessage(!TextUtils.isEmpty(content.getMessage()) ? content.getMessage() : "");
        // Privacy comes from the first rule whose name equals PRIVACY in any case, and break stops
        // the scan. For example, rules named video, privacy and PRIVACY take the value of privacy.
        // A null list leaves privacy unset, and each rule name must be non-null.
        List<CommunityRules> rules = content.getAuthorityRules();
        if (rules != null) {
            for (CommunityRules rule : rules) {
                if (rule.getAuthName().equalsIgnoreCase("PRIVACY")) {
                    notification.setPrivacy(rule.getAuthValue());
                    break;
                }
            }
        }
        return notification;
    }

    /**
     * Builds a minimal requester UserProfile from push fields: the id parsed from its string form,
     * the display name, picture and phone. No other profile fields are set here.
     */
    public static UserProfile buildRequester(NotificationContent content) {
        UserProfile requester = new UserProfile();
        requester.setId(Long.parseLong(content.getRequester()));
        requester.setDisplayName(content.getRequestername());
        requester.setProfilePicture(content.getRequesterpicture());
        requester.setCellPhone(content.getRequesterphone());
        return requester;
    }

    /**
     * Same as the overload above, but the requester id is passed to setId without any string
     * parsing.
     */
    public static UserProfile buildRequester(NemoReqInfo nemoReqInfo) {
        UserProfile requester = new UserProfile();
        requester.setId(nemoReqInfo.getRequester());
        requester.setDisplayName(nemoReqInfo.getRequesterName());
        requester.setProfilePicture(nemoReqInfo.getRequesterPicture());
        requester.setCellPhone(nemoReqInfo.getRequesterPhone());
        return requester;
    }

    /**
     * Server-data version of buildNemoReqByNumber: marked read (1), with no system notification
     * and no requester phone. Title and requester user id use case-sensitive equals, but content
     * ignores case. So a type that differs only in case gets content but no title or requester
     * user id.
     */
    public static Notification buildNemoReqByNumberFromApi(Context mContext, NemoReqInfo nemoReqInfo) {
        Notification notification = new Notification();
        notification.setId("n_" + nemoReqInfo.getMsgId());
        notification.setType("NEMO_REQ");
        if (nemoReqInfo.getRequestType().equals(Notification.NemoRequestType.DEVICEID.getType())) {
            notification.setRequesterUserId(nemoReqInfo.getRequester());
            notification.setTitle(nemoReqInfo.getSourceCircleName());
        } else if (nemoReqInfo.getRequestType().equals(Notification.NemoRequestType.USERID.getType())) {
            notification.setRequesterUserId(nemoReqInfo.getRequester());
            notification.setTitle(nemoReqInfo.getRequesterName());
        }

        String contentMessage;
        if (nemoReqInfo.getRequestType().equalsIgnoreCase(Notification.NemoRequestType.USERID.getType())) {
            contentMessage = mContext.getString(R.string.prompt_user_req_nemo, nemoReqInfo.getTargetCircleName());
        } else if (nemoReqInfo.getRequestType().equalsIgnoreCase(Notification.NemoRequestType.DEVICEID.getType())) {
            contentMessage = mContext.getString(R.string.prompt_nemo_req, nemoReqInfo.getTargetCircleName());
        } else {
            contentMessage = "";
        }

        notification.setContent(contentMessage);
        notification.setPicture(nemoReqInfo.getRequesterPicture());
        notification.setTimestamp(nemoReqInfo.getRequestTimeStamp());
        notification.setDisplayActionButton(true);
        notification.setActionText(mContext.getString(R.string.add));
        notification.setNeedSysNotify(false);
        notification.setReadStatus(1);
        notification.setNemoRequestType(nemoReqInfo.getRequestType());
        notification.setRequesterId(nemoReqInfo.getRequesterId());
        notification.setRequesteeNemoDeviceId(nemoReqInfo.getTargetNemo());
        notification.setRequesteeNemoCircleName(nemoReqInfo.getTargetCircleName());
        notification.setRequesterNemoCircleName(nemoReqInfo.getSourceCircleName());
        notification.setRequesterNemoNumber(nemoReqInfo.getSourceNemoNumber());
        notification.setMessage(!TextUtils.isEmpty(nemoReqInfo.getMessage()) ? nemoReqInfo.getMessage() : "");
        // Same privacy rule as buildNemoReqByNumber: the first PRIVACY rule in any case wins, and
        // a null list leaves privacy unset.
        List<CommunityRules> rules = nemoReqInfo.getAuthorityRules();
        if (rules != null) {
            for (CommunityRules rule : rules) {
                if (rule.getAuthName().equalsIgnoreCase("PRIVACY")) {
                    notification.setPrivacy(rule.getAuthValue());
                    break;
                }
            }
        }
        return notification;
    }

    /**
     * Builds an unread NEMO_REQ_FINISHED for the requester's side, with no action button and the
     * payload's request time. Types are matched case-sensitively. No picture, message or privacy
     * is set in this method.
     */
    public static Notification buildNotificationWhenNemoRequestFinishAndRequesterIsMe(Context mContext, long timestamp, NotificationContent content) {
        Notification notification = new Notification();
        notification.setId("n_" + content.getMsgId());
        notification.setType("NEMO_REQ_FINISHED");
        notification.setReadStatus(0);
        notification.setActionText("");
        // Both known types set the same title, the target circle name; an unknown type leaves it
        // unset.
        if (content.getRequesttype().equals(Notification.NemoRequestType.DEVICEID.getType())) {
            notification.setTitle(content.getTargetCircleName());
        } else if (content.getRequesttype().equals(Notification.NemoRequestType.USERID.getType())) {
            notification.setTitle(content.getTargetCircleName());
        }
        String nemoReqContent;
        // USERID formats prompt_nemo_agree with the target circle, while DEVICEID formats
        // prompt_agree_connect_mynemo with the source circle; any other type gives "".
        if (content.getRequesttype().equals(Notification.NemoRequestType.USERID.getType())) {
            nemoReqContent = mContext.getString(R.string.prompt_nemo_agree, content.getTargetCircleName());
        } else if (content.getRequesttype().equals(Notification.NemoRequestType.DEVICEID.getType())) {
            nemoReqContent = mContext.getString(R.string.prompt_agree_connect_mynemo, content.getSourceCircleName());
        } else {
            nemoReqContent = "";
        }
        notification.setContent(nemoReqContent);
        notification.setRequesteeNemoCircleName(content.getTargetCircleName());
        notification.setRequesterUserPhone(content.getRequesterphone());
        notification.setNemoRequestType(content.getRequesttype());
        notification.setRequesteeNemoDeviceId(content.getTargetnemo());
        notification.setRequesterId(content.getRequesterid());
        notification.setRequesterUserId(Long.parseLong(content.getRequester()));
        notification.setDisplayActionButton(false);
        notification.setNeedSysNotify(true);
        notification.setRequesterNemoNumber(content.getSourceNemoNumber());
        notification.setTimestamp(content.getRequestTimestamp());
        return notification;
    }

    /**
     * Builds the unread NEMO_REQ_FINISHED for the other party, with the requester's picture and no
     * action button. The title follows buildNemoReqByNumber's case-insensitive rule, but the
     * content below uses case-sensitive equals.
     */
    public static Notification buildNotificationWhenNemoRequestFinishAndRequesterIsOthers
            (Context mContext, long timestamp, NotificationContent content) {
        Notification notification = new Notification();
        notification.setId("n_" + content.getMsgId());
        notification.setType("NEMO_REQ_FINISHED");
        notification.setReadStatus(0);
        notification.setNemoRequestType(content.getRequesttype());
        notification.setRequesteeNemoDeviceId(content.getTargetnemo());
        notification.setRequesterId(content.getRequesterid());
        notification.setRequesterUserId(Long.parseLong(content.getRequester()));

        notification.setRequesterId(content.getRequesterid());
        notification.setRequesterUserId(Long.parseLong(content.getRequester()));
        if (content.getRequesttype().equalsIgnoreCase(Notification.NemoRequestType.DEVICEID.getType())) {
            notification.setTitle(content.getSourceCircleName());
        } else if (content.getRequesttype().equalsIgnoreCase(Notification.NemoRequestType.USERID.getType())) {
            notification.setTitle(content.getRequestername());
        }
        notification.setPicture(content.getRequesterpicture());
        notification.setDisplayActionButton(false);
        notification.setNeedSysNotify(true);
        notification.setRequesterNemoNumber(content.getSourceNemoNumber());
        notification.setActionText("");
        String nemoReqContent;
        // USERID gives prompt_admin_agree_user_join_nemo and DEVICEID gives
        // prompt_nemo_connect_succed, both with the target circle name; other types give "".
        if (content.getRequesttype().equals(Notification.NemoRequestType.USERID.getType())) {
            nemoReqContent = mContext.getString(R.string.prompt_admin_agree_user_join_nemo, content.getTargetCircleName());
        } else if (content.getRequesttype().equals(Notification.NemoRequestType.DEVICEID.getType())) {
            nemoReqContent = mContext.getString(R.string.prompt_nemo_connect_succed, content.getTargetCircleName());
        } else {
            nemoReqContent = "";
        }
        notification.setContent(nemoReqContent);
        notification.setRequesteeNemoCircleName(content.getTargetCircleName());
        notification.setRequesterNemoCircleName(content.getSourceCircleName());
        notification.setRequesterUserPhone(content.getRequesterphone());
        notification.setRequesterNemoNumber(content.getSourceNemoNumber());
        notification.setMessage(!TextUtils.isEmpty(content.getMessage()) ? content.getMessage() : "");
        // Privacy is taken from the first PRIVACY rule in any case, and a null list leaves it
        // unset.
        List<CommunityRules> rules = content.getAuthorityRules();
        if (rules != null) {
            for (CommunityRules rule : rules) {
                if (rule.getAuthName().equalsIgnoreCase("PRIVACY")) {
                    notification.setPrivacy(rule.getAuthValue());
                    break;
                }
            }
        }
        notification.setTimestamp(content.getRequestTimestamp());
        return notification;
    }

    /**
     * Builds an unread MEMBER_REQ_FINISHED with the "m_" prefix and the passed timestamp. The
     * requester string must parse as a long, and the requestee must be non-null.
     */
    public static Notification buildMemberReqFinish(Context mContext, long timestamp, NotificationContent content) {
        Notification notification = new Notification();
        notification.setId("m_" + content.getMsgId());
        notification.setType("MEMBER_REQ_FINISHED");
        notification.setNeedSysNotify(true);
        notification.setPicture(content.getRequestee().getAvatar());

        notification.setDisplayActionButton(false);

        notification.setTimestamp(timestamp);
        notification.setReadStatus(0);
        notification.setActionText("");
        notification.setRequesterUserId(Long.parseLong(content.getRequester()));

        // With a source nemo, prompt_member_req_finish is filled with the requester name,
        // requestee name and first nemo name in that order, and the title is the requestee's name.
        // With none, both content and title stay unset.
        if (!content.getSourcenemos().isEmpty()) {
            notification.setContent(mContext.getString(R.string.prompt_member_req_finish, content.getRequestername(),
                    content.getRequestee().getName(), content.getSourcenemos().get(0).getName()));
            notification.setRequesterNemoDeviceId(content.getSourcenemos().get(0).getId());
            notification.setRequesterNemoDisplayName(content.getSourcenemos().get(0).getName());
            notification.setRequesterNemoNumber(content.getSourcenemos().get(0).getNumber());
            notification.setTitle(content.getRequestee().getName());
        }
        notification.setRequesteeUserId(content.getRequestee().getId());
        notification.setRequesteeUserDisplayName(content.getRequestee().getName());
        notification.setRequesteeUserPicture(content.getRequestee().getAvatar());

        return notification;
    }
}
