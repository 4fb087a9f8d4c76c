/*
 * Groups a display name, an author id, a share-center id string, a vod id and an integer scope
 * with four recipient lists of groups, users, devices and departments, each element a nested bean.
 * Callers fill it through the no-arg constructor and the setters. Android moves it between
 * components through writeToParcel and the protected Parcel constructor, which write and read the
 * nine fields in one fixed order. The nested beans are Serializable so that Parcel.writeList can
 * store them, and after unparceling all four lists are fresh ArrayList objects, never null.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Parcelable field by field instead of serializing the whole object, so only what
 * writeToParcel writes survives a trip through a Parcel. A new field has to be added to both
 * writeToParcel and the Parcel constructor, at the same position.
 */
public class ShareFolderContactParams implements Parcelable{

    private String displayName;

    private long author;

    private String enterpriseShareCenterId;

    private long favoriteVodId;

    /**
     * A plain int with no range check in this class; whatever a caller sets is written to the
     * parcel unchanged.
     */
    private int shareScope;

    private List<GroupsBean> groups;

    private List<UsersBean> users;

    private List<DevicesBean> devices;

    private List<DepartmentsBean> departments;

    public long getAuthor() {
        return author;
    }

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEnterpriseShareCenterId() {
        return enterpriseShareCenterId;
    }

    public long getFavoriteVodId() {
        return favoriteVodId;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public int getShareScope() {
        return shareScope;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public void setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnterpriseShareCenterId(String enterpriseShareCenterId) {
        this.enterpriseShareCenterId = enterpriseShareCenterId;
    }

    public void setFavoriteVodId(long favoriteVodId) {
        this.favoriteVodId = favoriteVodId;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public void setShareScope(int shareScope) {
        this.shareScope = shareScope;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Each bean implements Serializable so that Parcel.writeList can store it as a serialized
     * object; writeList has no other way to write a plain object and throws for one.
     */
    public static class GroupsBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Several fields are typed Object and are serialized along with the bean when the user list is
     * parceled. Whatever value they hold at run time must itself be Serializable, or writeList
     * fails.
     */
    public static class UsersBean implements Serializable {
        private String avatar;
        private Object callNum;
        private String callUri;
        private String ccode;
        private int clientType;
        private Object confNumber;
        private int departmentId;
        private String departments;
        private Object deviceSn;
        private String email;
        private Object enterpriseId;
        private Object groupId;
        private Object hasDeal;
        private String id;
        private String name;
        private String namePinyin;
        private Object number;
        private int order;
        private String phone;
        private String position;
        private int top;
        private int topOrder;
        private int type;
        private List<Integer> departmentIds;

        public String getAvatar() {
            return avatar;
        }

        public Object getCallNum() {
            return callNum;
        }

        public String getCallUri() {
            return callUri;
        }

        public String getCcode() {
            return ccode;
        }

        public int getClientType() {
            return clientType;
        }

        public Object getConfNumber() {
            return confNumber;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public String getDepartments() {
            return departments;
        }

        public Object getDeviceSn() {
            return deviceSn;
        }

        public String getEmail() {
            return email;
        }

        public Object getEnterpriseId() {
            return enterpriseId;
        }

        public Object getGroupId() {
            return groupId;
        }

        public Object getHasDeal() {
            return hasDeal;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNamePinyin() {
            return namePinyin;
        }

        public Object getNumber() {
            return number;
        }

        public int getOrder() {
            return order;
        }

        public String getPhone() {
            return phone;
        }

        public String getPosition() {
            return position;
        }

        public int getTop() {
            return top;
        }

        public int getTopOrder() {
            return topOrder;
        }

        public int getType() {
            return type;
        }

        public List<Integer> getDepartmentIds() {
            return departmentIds;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCallNum(Object callNum) {
            this.callNum = callNum;
        }

        public void setCallUri(String callUri) {
            this.callUri = callUri;
        }

        public void setCcode(String ccode) {
            this.ccode = ccode;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public void setConfNumber(Object confNumber) {
            this.confNumber = confNumber;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartments(String departments) {
            this.departments = departments;
        }

        public void setDeviceSn(Object deviceSn) {
            this.deviceSn = deviceSn;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEnterpriseId(Object enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public void setHasDeal(Object hasDeal) {
            this.hasDeal = hasDeal;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNamePinyin(String namePinyin) {
            this.namePinyin = namePinyin;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setTopOrder(int topOrder) {
            this.topOrder = topOrder;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setDepartmentIds(List<Integer> departmentIds) {
            this.departmentIds = departmentIds;
        }
    }

    /**
     * Has the same id-and-name shape as GroupsBean but is a separate class, so device and group
     * lists keep distinct element types when read back.
     */
    public static class DevicesBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * As in UsersBean, count is typed Object, and childs holds elements of unknown type. Both are
     * serialized with the bean, so their run-time contents must be Serializable for the department
     * list to parcel.
     */
    public static class DepartmentsBean implements Serializable {
        private List<?> childs;
        private Object count;
        private int departmentId;
        private List<Integer> departmentIds;
        private String departments;
        private int id;
        private List<Integer> local;
        private String name;
        private int order;

        public List<?> getChilds() {
            return childs;
        }

        public Object getCount() {
            return count;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public List<Integer> getDepartmentIds() {
            return departmentIds;
        }

        public String getDepartments() {
            return departments;
        }

        public int getId() {
            return id;
        }

        public List<Integer> getLocal() {
            return local;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public void setChilds(List<?> childs) {
            this.childs = childs;
        }

        public void setCount(Object count) {
            this.count = count;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public void setDepartmentIds(List<Integer> departmentIds) {
            this.departmentIds = departmentIds;
        }

        public void setDepartments(String departments) {
            this.departments = departments;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLocal(List<Integer> local) {
            this.local = local;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }

    /**
     * Empty constructor for callers that build the object with setters. Every list starts null
     * until set, unlike an object read from a Parcel.
     */
    public ShareFolderContactParams() {

    }

    @Override
    public int describeContents() {
        // Returns 0 since none of the written values holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format: displayName, author, enterpriseShareCenterId,
        // favoriteVodId, shareScope, then the four lists. The Parcel constructor reads in exactly
        // this order with matching types, so swapping or dropping one write shifts every later
        // read.
        dest.writeString(this.displayName);
        dest.writeLong(this.author);
        dest.writeString(this.enterpriseShareCenterId);
        dest.writeLong(this.favoriteVodId);
        dest.writeInt(this.shareScope);
        // writeList accepts a null list and records it as null. The reader appends nothing for it,
        // so a list that was null when written comes back empty.
        dest.writeList(this.groups);
        dest.writeList(this.users);
        dest.writeList(this.devices);
        dest.writeList(this.departments);
    }

    /**
     * Mirrors writeToParcel step for step. It is protected, so other code builds instances from a
     * Parcel through CREATOR.
     */
    protected ShareFolderContactParams(Parcel in) {
        this.displayName = in.readString();
        this.author = in.readLong();
        this.enterpriseShareCenterId = in.readString();
        this.favoriteVodId = in.readLong();
        this.shareScope = in.readInt();
        // Each list is created empty before readList, because readList appends into an existing
        // list instead of returning one; passing a null list would throw.
        this.groups = new ArrayList<GroupsBean>();
        // The bean class's loader is passed so that deserializing the list elements can resolve
        // the nested classes.
        in.readList(this.groups, GroupsBean.class.getClassLoader());
        this.users = new ArrayList<UsersBean>();
        in.readList(this.users, UsersBean.class.getClassLoader());
        this.devices = new ArrayList<DevicesBean>();
        in.readList(this.devices, DevicesBean.class.getClassLoader());
        this.departments = new ArrayList<DepartmentsBean>();
        in.readList(this.departments, DepartmentsBean.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances. createFromParcel hands the whole parcel to the
     * protected constructor, which consumes the nine values in order.
     */
    public static final Parcelable.Creator<ShareFolderContactParams> CREATOR = new Parcelable.Creator<ShareFolderContactParams>() {
        @Override
        public ShareFolderContactParams createFromParcel(Parcel source) {
            return new ShareFolderContactParams(source);
        }

        @Override
        public ShareFolderContactParams[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable needs for
            // reading arrays.
            return new ShareFolderContactParams[size];
        }
    };
}
