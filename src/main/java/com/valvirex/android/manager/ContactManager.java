/*
 * Sends the signed-in user's contact REST calls and reports each result as a message to a
 * ThreadedHandler. These calls add, invite, accept and remove friends, fetch the contact, request,
 * device and circle lists, and upload call history. Requests with a ready URL go through
 * CustomRestAccessor, which puts the event code such as BS_ADD_FREND_RESPONSE in the message's
 * arg2. The other requests subscribe to RestManager observables on the io scheduler and observe on
 * the main thread. Their BusinessHttpObserver turns the JSON payload into a typed value before
 * sending the message. removeFriend, agreeFriendRequest and agreeInvite use the handler stored by
 * setHandler instead of an argument, so setHandler must run first.
 */
package com.valvirex.android.manager;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.utils.ThreadedHandler;

import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.business.CallRecord;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.NemoCircleRestData;
import com.valvirex.android.rest.model.NemoPrivacy;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.shared.call.UriPrivilege;
import com.valvirex.shared.Msg;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.json.JsonUtils;
import app.http.observer.BusinessHttpObserver;
import request.RequestBodies;
import io.jalrovik.rtc.internal.utils.StringUtils2;

import okhttp3.RequestBody;

public class ContactManager {
    public static final String CONTACT_MSG_TYPE_1011 = "1011";
    public static final String CONTACT_MSG_TYPE_1012 = "1012";
    private static final String TAG = "ContactManager";
    private static final String SYNC_CONTACT_TAG = "syncContact";
    private static final String SYNC_CONTACT_FRIEND_REQUEST_TAG = "syncContactFriendRequestList";
    private static final String SYNC_NEMO_REQUEST_TAG = "syncNemoRequestList";
    private static final String SYNC_FRIEND_INVITATION_TAG = "syncFriendInvitation";
    private static final String GET_DEVICE_LIST_TAG = "getDeviceList";
    private static final String SYNC_NEMO_CIRCLE_TAG = "syncNemoCircle";
    private static final String QUERY_USER_TAG = "queryUser";
    public static final String DEP_USER_DEVICE_KEY = "DEP_USER_DEVICE";
    public static final String DEP_DEVICE_USER_KEY = "DEP_DEVICE_USER";
    public static final String USER_DEVICE_DEP_KEY = "USER_DEVICE_DEP";
    private static final String REMOVE_FRIEND_TAG = "removeFriend";
    private static final String UPLOAD_CALL_HISTORY_TAG = "uploadCallHistory";
    private static final String QUERY_CONTACT_ONLINE_TAG = "queryContactOnline";
    /**
     * Read by removeFriend, agreeFriendRequest and agreeInvite; it stays null until setHandler is
     * called, and those methods pass it on as it is.
     */
    private ThreadedHandler handler;

    /**
     * Holder idiom: the JVM loads this nested class, and so builds the one instance, only on the
     * first getInstance call, and class initialisation makes that creation thread-safe.
     */
    private static class ContactManagerHolder {
        private static final ContactManager INSTANCE = new ContactManager();
    }

    private ContactManager() {
    }

    public static ContactManager getInstance() {
        return ContactManagerHolder.INSTANCE;
    }

    /**
     * Posts to the friend-contacts URL for friendUserId with a body holding the message, the
     * nemoIds array and the rules when given. Since resultType and object are both null, a JSON
     * reply reaches the handler with a null obj and only the event code in arg2 identifies it.
     */
    public void addFriend(ThreadedHandler handler, long friendUserId, String messageData, long[] nemoIds, NemoPrivacy rules) {
        L.i(TAG, "RestApiAccessor, addFriend, friendUserId:" + friendUserId + ", nemoIds:" + JsonUtils.toJson(nemoIds));
        Map<String, Object> map = new HashMap<>();
        map.put("message", messageData);
        map.put("nemos", nemoIds);
        // When rules is null the authorityRules key is left out of the body entirely rather than
        // sent with a null value.
        if (rules != null) {
            map.put("authorityRules", rules);
        }
        String url = UrlManager.getInstance().getFriendContactsUrl(String.valueOf(friendUserId));
        RequestBody requestBody = RequestBodies.create(map);
        CustomRestAccessor.getInstance().postRequest(handler, url, requestBody, Msg.Business.BS_ADD_FREND_RESPONSE, null, null);
    }

    /**
     * Works like addFriend, but the friend is named by an identifier string inside the body and
     * the request goes to the shared invite URL rather than a per-friend one.
     */
    public void inviteFriend(ThreadedHandler handler, String friendId, long[] nemoIds, NemoPrivacy rules) {
        L.i(TAG, "RestApiAccessor, inviteFriend, friendUserId:" + friendId + ", nemoIds:" + JsonUtils.toJson(nemoIds));
        Map<String, Object> map = new HashMap<>();
        map.put("identifier", friendId);
        map.put("nemos", nemoIds);
        if (rules != null) {
            map.put("authorityRules", rules);
        }
        String url = UrlManager.getInstance().getFriendInviteUrl();
        RequestBody requestBody = RequestBodies.create(map);
        CustomRestAccessor.getInstance().postRequest(handler, url, requestBody, Msg.Business.BS_INVITE_FREND_RESPONSE, null, null);
    }

    public void queryUser(ThreadedHandler handler, String key) {
        // Passes key to queryUserByPhone unchanged; the reply is reported under
        // BS_QUERY_USER_RESPONSE.
        Observable<Object> observable = RestManager.getInstance().queryUserByPhone(key);
        // The message is sent whether or not isJSON is set; obj is replaced only when it
        // is.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>(handler, QUERY_USER_TAG, Msg.Business.BS_QUERY_USER_RESPONSE) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                if (isJSON) {
                    // Serialising and parsing again turns the generic payload into a UserProfile,
                    // so receivers get a typed object instead of a map.
                    getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(obj), UserProfile.class);
                }
                sendMessage();
            }
        });
    }

    /**
     * 移除好友
     */
    public void removeFriend(long friendId) {
        L.i(TAG, "RestApiAccessor, doRemoveFriend, friendUserId:" + friendId);
        // The friendship is between the user id from UrlManager.getUserId() and friendId. The
        // observer is built with the handler field as it is at this moment, so setHandler must
        // already have been called.
        Observable<Object> observable = RestManager.getInstance().deleteFriend(UrlManager.getUserId(), friendId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>(handler, REMOVE_FRIEND_TAG, Msg.Business.BS_REMOVE_FREND_RESPONSE) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                // The removed friend's id is attached whether or not isJSON is set, so the
                // receiver can tell which removal finished.
                getMessage().obj = friendId;
                sendMessage();
            }
        });
    }

    /**
     * Records a call on the server with its URL, call type and a target; the observer has no
     * handler, so no message reports the outcome.
     */
    public void uploadCallHistory(String remoteUrl, int callType) {
        Map<String, Object> map = new HashMap<>();
        map.put("callUrl", remoteUrl);
        map.put("callType", callType);
        DatabaseAccessor databaseAccessor = new DatabaseAccessor();
        // A URL that StringUtils2 accepts as a direct target is sent unchanged as the target and
        // the database is not queried.
        if (StringUtils2.isDirectTarget(remoteUrl)) {
            map.put("target", remoteUrl);
        } else {
            // use the dialed number stored for this URL when a call record exists
            CallRecord callRecord = databaseAccessor.queryCallRecordByRemoteUrl(remoteUrl);
            if (callRecord != null) {
                map.put("target", callRecord.getDailNumber());
            } else {
                // With no stored record the URL itself is the fallback, so the body always carries
                // a target.
                map.put("target", remoteUrl);
            }
        }
        RequestBody body = RequestBodies.create(map);
        Observable<Object> observableRequest = RestManager.getInstance().postCallHistory(UrlManager.getUserId(), body);
        observableRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>(UPLOAD_CALL_HISTORY_TAG) {
        });
    }

    /**
     * Returns the stream with no schedulers or observer attached, so the caller chooses the
     * threads and handles results and errors; onLine is passed through as given.
     */
    public Observable<Object> queryContactOnline(String onLine) {
        return RestManager.getInstance().queryContactOnline(onLine);
    }

    /**
     * 按客户端类型排序
     */
    public void sortDepartmentsMumber(List<DepartmentsMumber> departmentsMumberList) {
        // Sorts a copy and then refills the caller's list in place, so the same list object ends
        // up ordered by client type. Collections.sort is stable, so client types 3, 1, 3 become 1,
        // 3, 3 with the two 3s still in input order. An empty list is cleared and refilled with
        // nothing.
        List<DepartmentsMumber> departmentsMumbers = new ArrayList<>(departmentsMumberList);
        if (departmentsMumbers.size() > 0) {
            Collections.sort(departmentsMumbers, (departmentsMumber1, departmentsMumber2) -> compareByClientType(departmentsMumber1, departmentsMumber2));
        }
        departmentsMumberList.clear();
        departmentsMumberList.addAll(departmentsMumbers);
    }

    /**
     * Orders ascending by client type. Any exception while reading either value, such as from a
     * null element, makes the pair compare as equal instead of failing the whole sort.
     */
    private static int compareByClientType(DepartmentsMumber user1, DepartmentsMumber user2) {
        try {
            return Integer.compare(user1.getClientType(), user2.getClientType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public void syncContacts(ThreadedHandler handler) {
        // Fetches the signed-in user's buddy list; the message is sent even when the reply is not
        // JSON, in which case the bundle carries no list.
        Observable<Object> observable = RestManager.getInstance().getBuddyList(UrlManager.getUserId());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>(handler, SYNC_CONTACT_TAG, Msg.Business.BS_CONTACT_RESPONSE) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                if (isJSON) {
                    // The contact list type makes the parse yield a typed list that can go into
                    // the bundle as parcelables under business.response.list.data.
                    ArrayList list = (ArrayList) JsonUtils.fromJsonType(JsonUtils.toJson(obj), TypeDefine.TYPE_CONTACT_LIST.getType());
                    getMessage().getData().putParcelableArrayList("business.response.list.data", list);
                }
                sendMessage();
            }
        });
    }

    /**
     * Fetches pending friend requests for the signed-in user; if the parse returns null the bundle
     * gets no list entry, but the message is still sent.
     */
    public void syncContactFriendRequests(ThreadedHandler handler) {
        Observable<Object> observable = RestManager.getInstance().getFriendRequests(UrlManager.getUserId());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>(handler, SYNC_CONTACT_FRIEND_REQUEST_TAG, Msg.Business.BS_CONTACT_REQUESTED_RESPONSE) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                if (isJSON) {
                    ArrayList contactInviteList = (ArrayList) JsonUtils.fromJsonType(JsonUtils.toJson(obj), TypeDefine.TYPE_FRIENDREQ_LIST.getType());
                    if (contactInviteList != null) {
                        getMessage().getData().putParcelableArrayList("business.response.list.data", contactInviteList);
                    }
                }
                sendMessage();
            }
        });
    }

    public void getDeviceList(ThreadedHandler handler) {
        // Asks getUserNemos for the user's devices, passing the privilege value UriPrivilege
        // builds from fixed arguments; results arrive as BS_DEVICE_SEEN_RESPONSE.
        Observable<Object> observable = RestManager.getInstance().getUserNemos(UrlManager.getUserId(), UriPrivilege.getPrivilege(4, 8, 2));
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>(handler, GET_DEVICE_LIST_TAG, Msg.Business.BS_DEVICE_SEEN_RESPONSE) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                if (isJSON) {
                    ArrayList devices = (ArrayList) JsonUtils.fromJsonType(JsonUtils.toJson(obj), TypeDefine.TYPE_DEVICE_LIST.getType());
                    if (devices != null) {
                        getMessage().getData().putParcelableArrayList("business.response.list.data", devices);
                    }
                }
                sendMessage();
            }
        });
    }

    /**
     * Calls the same friend-requests endpoint and uses the same list type as
     * syncContactFriendRequests. It reports under BS_SYNC_INVITE_FREND_RESPONSE with its own tag,
     * so receivers can tell the two replies apart.
     */
    public void syncFriendInvitations(ThreadedHandler handler) {
        Observable<Object> observable = RestManager.getInstance().getFriendRequests(UrlManager.getUserId());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>(handler, SYNC_FRIEND_INVITATION_TAG, Msg.Business.BS_SYNC_INVITE_FREND_RESPONSE) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                if (isJSON) {
                    ArrayList frAuthD = (ArrayList) JsonUtils.fromJsonType(JsonUtils.toJson(obj), TypeDefine.TYPE_FRIENDREQ_LIST.getType());
                    if (frAuthD != null) {
                        getMessage().getData().putParcelableArrayList("business.response.list.data", frAuthD);
                    }
                }
                sendMessage();
            }
        });
    }

    public void syncNemoCircle(ThreadedHandler handler, long nemoId) {
        Observable<Object> observable = RestManager.getInstance().getCircleOfNemo(nemoId);
        // The tag appends nemoId, so syncs for different ids get distinct tags; for example, id 42
        // gives syncNemoCircle42.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>(handler, SYNC_NEMO_CIRCLE_TAG + nemoId, Msg.Business.BS_NEMO_CIRCLE_LOADED) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                if (isJSON) {
                    getMessage().obj = JsonUtils.fromJson(JsonUtils.toJson(obj), NemoCircleRestData.class);
                }
                // obj is a NemoCircleRestData only when isJSON is set.
                sendMessage();
            }
        });

    }

    /**
     * Fetches the signed-in user's requests from getNemoRequests and parses them with the nemo
     * list type into the data bundle.
     */
    public void syncNemoRequests(ThreadedHandler handler) {
        Observable<Object> observable = RestManager.getInstance().getNemoRequests(UrlManager.getUserId());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BusinessHttpObserver<Object>(handler, SYNC_NEMO_REQUEST_TAG, Msg.Business.BS_NEMO_REQUESTED_RESPONSE) {
            @Override
            public void onNext(Object obj, boolean isJSON) {
                super.onNext(obj, isJSON);
                if (isJSON) {
                    ArrayList nemoAuthorityDescribeList = (ArrayList) JsonUtils.fromJsonType(JsonUtils.toJson(obj), TypeDefine.TYPE_NEMO_LIST.getType());
                    if (nemoAuthorityDescribeList != null) {
                        getMessage().getData().putParcelableArrayList("business.response.list.data", nemoAuthorityDescribeList);
                    }
                }
                sendMessage();
            }
        });
    }

    /**
     * Accepts friendId's request by posting the chosen nemoIds to the accept URL. The reply goes
     * to the handler stored by setHandler, with event code BS_AGREE_FRIEND_RESPONSE in arg2.
     */
    public void agreeFriendRequest(String friendId, long[] nemoIds) {
        L.i(TAG, "RestApiAccessor, agreeFriendReq, friendUserId:" + friendId + ", nemoIds:" + JsonUtils.toJson(nemoIds));
        Map<String, Object> map = new HashMap<>();
        map.put("nemos", nemoIds);
        String url = UrlManager.getInstance().getFriendAcceptUrl(friendId);
        RequestBody requestBody = RequestBodies.create(map);
        CustomRestAccessor.getInstance().postRequest(handler, url, requestBody, Msg.Business.BS_AGREE_FRIEND_RESPONSE, null, null);
    }

    public void agreeInvite(String friendId) {
        L.i(TAG, "RestApiAccessor, agreeInviteReq, friendUserId:" + friendId);
        Map<String, Object> map = new HashMap<>();
        // The body carries no nemo ids, and the request posts to the same friend-contacts URL that
        // addFriend uses.
        map.put("nemos", null);
        String url = UrlManager.getInstance().getFriendContactsUrl(friendId);
        RequestBody requestBody = RequestBodies.create(map);
        CustomRestAccessor.getInstance().postRequest(handler, url, requestBody, Msg.Business.BS_AGREE_INVITE_FREND_RESPONSE, null, null);
    }

    /**
     * Opens WebPageActivity on the enterprise-creation URL taken from the saved UrlBean; if no
     * UrlBean is stored, nothing happens.
     */
    public void openCreateEnterpriseWebPage(Context context) {
        UrlBean urlBean = UserConfigPreferences.getInstance().getUrlBean();
        if (urlBean != null) {
            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtra("webpageactivity.key.url", urlBean.getCreateEntpIndex());
            context.startActivity(intent);
        }
    }


    /**
     * Must be called before removeFriend, agreeFriendRequest or agreeInvite, each of which reads
     * this field when it runs.
     */
    public void setHandler(ThreadedHandler handler) {
        this.handler = handler;
    }
}
