/*
 * Gathers Gson TypeToken constants that carry a full generic type, such as ArrayList<UserProfile>,
 * into JSON parsing. A plain Class object cannot do this because erasure drops the element type.
 * Each constant is created once when the class loads and is shared by every caller. None of the
 * constants refers to another, and the class has no methods, so there is no call order to keep.
 */
package com.valvirex.android.business.rest;

import com.google.gson.reflect.TypeToken;
import com.valvirex.android.activity.folder.model.XyPictureBean;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.data.GroupMember;
import com.valvirex.android.data.NetDepartmentMember;
import com.valvirex.android.data.NetDepartmentStruct;
import com.valvirex.android.data.NetGroupMembers;
import com.valvirex.android.db.po.ScheduledMeeting;
import com.valvirex.android.rest.model.AlbumRestData;
import com.valvirex.android.rest.model.BannerData;
import com.valvirex.android.rest.model.CloudMeetingRoom;
import com.valvirex.android.rest.model.CmrRestData;
import com.valvirex.android.rest.model.ErrorDataResponse;
import com.valvirex.android.rest.model.FriendReqData;
import com.valvirex.android.rest.model.NemoReqInfo;
import com.valvirex.android.rest.model.Promotion;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.rest.model.VodFile;

import java.util.ArrayList;
import java.util.Map;

/**
 * The generic types that REST responses are parsed into with JsonUtils.fromJsonType. The lists
 * are ArrayLists, so a caller can put them into a Bundle as they are.
 */
public final class TypeDefine {

    /**
     * The trailing braces make an empty anonymous subclass. TypeToken reads the type argument from
     * that subclass's generic superclass, and its constructor is protected, so the braces cannot
     * be dropped from any of these lines.
     */
    public static final TypeToken<ArrayList<UserProfile>> TYPE_CONTACT_LIST = new TypeToken<ArrayList<UserProfile>>() { };
    public static final TypeToken<ArrayList<FriendReqData>> TYPE_FRIENDREQ_LIST = new TypeToken<ArrayList<FriendReqData>>() { };
    public static final TypeToken<ArrayList<UserDevice>> TYPE_DEVICE_LIST = new TypeToken<ArrayList<UserDevice>>() { };
    public static final TypeToken<ArrayList<NemoReqInfo>> TYPE_NEMO_LIST = new TypeToken<ArrayList<NemoReqInfo>>() { };
    public static final TypeToken<ArrayList<VodFile>> TYPE_VOD_FILE_LIST = new TypeToken<ArrayList<VodFile>>() { };
    public static final TypeToken<ArrayList<Promotion>> TYPE_PROMOTION_LIST = new TypeToken<ArrayList<Promotion>>() { };
    public static final TypeToken<ArrayList<ScheduledMeeting>> TYPE_SM_LIST = new TypeToken<ArrayList<ScheduledMeeting>>() { };
    public static final TypeToken<ArrayList<CmrRestData>> TYPE_CMR_REST_DATA_LIST = new TypeToken<ArrayList<CmrRestData>>() { };
    public static final TypeToken<ArrayList<CloudMeetingRoom>> TYPE_CLOUD_MEETING_ROOM_LIST = new TypeToken<ArrayList<CloudMeetingRoom>>() { };
    /**
     * Whatever the name suggests, this parses a JSON array of strings into an ArrayList<String>,
     * not a single string.
     */
    public static final TypeToken<ArrayList<String>> TYPE_STRING = new TypeToken<ArrayList<String>>() { };
    public static final TypeToken<ArrayList<AlbumRestData>> TYPE_ALBUM_LIST = new TypeToken<ArrayList<AlbumRestData>>() { };
    public static final TypeToken<ArrayList<BannerData>> TYPE_BANNER_LIST = new TypeToken<ArrayList<BannerData>>() { };
    public static final TypeToken<ArrayList<XyPictureBean>> TYPE_PICTURE_LIST = new TypeToken<ArrayList<XyPictureBean>>() { };
    /**
     * This is a single object rather than a list. The class alone would parse it the same way, but
     * the token lets it go through the same type-based parse call as the lists.
     */
    public static final TypeToken<ErrorDataResponse> TYPE_ERROR_DATA = new TypeToken<ErrorDataResponse>() { };
    /**
     * The values are boxed Integers. Looking up a key that is absent from the map yields null, and
     * unboxing that into an int throws NullPointerException.
     */
    public static final TypeToken<Map<String, Integer>> TYPE_ENTERPRISE_TYPE = new TypeToken<Map<String, Integer>>() { };
    /**
     * This and the next two tokens read a whole response object, with its paging or status
     * wrapper, not a bare list.
     */
    public static final TypeToken<NetDepartmentStruct> TYPE_NET_DEPARTMENT_STRUCT_TYPE = new TypeToken<NetDepartmentStruct>() { };
    public static final TypeToken<NetDepartmentMember> TYPE_NET_DEPARTMENT_MEMBER_TYPE = new TypeToken<NetDepartmentMember>() { };
    public static final TypeToken<NetGroupMembers> TYPE_NET_GROUP_MUMBERS_TYPE = new TypeToken<NetGroupMembers>() { };
    /**
     * These two read bare arrays of members. The wrapper tokens above read paged responses whose
     * content rows are converted to these types one by one.
     */
    public static final TypeToken<ArrayList<DepartmentsMumber>> TYPE_DEPARTMENT_MEMBER_LIST = new TypeToken<ArrayList<DepartmentsMumber>>() { };
    public static final TypeToken<ArrayList<GroupMember>> TYPE_GROUP_MEMBER_LIST = new TypeToken<ArrayList<GroupMember>>() { };

    /**
     * The constructor is private so the holder is never instantiated; its constants are reached
     * statically.
     */
    private TypeDefine() {
    }
}
