/*
 * Models a department tree response: lists of departments, groups and cloud meeting rooms, plus a
 * version number, with a nested bean type for each. The outer object passes through a Parcel by
 * writing itself as one Serializable. The three nested beans write their fields one at a time, so
 * each one's read order must match its write order exactly. DepartmentsBean and GroupsBean each
 * build a union key that names an entry, and DepartmentsBean compares equal on id, level and pid
 * only.
 */
package com.valvirex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * JavaBean for department tree
 */
public class AllDepartments implements Parcelable, Serializable {

    /**
     * The lists stay null until a setter assigns them or the object is read back from its
     * serialized form. The getters return the stored list itself, not a copy.
     */
    private List<DepartmentsBean> departments;
    private List<GroupsBean> groups;
    private List<CloudMeetingRoom> meetingRooms;
    /**
     * A plain int, so it is 0 when never set.
     */
    private int version;

    public List<DepartmentsBean> getDepartments() {
        return departments;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public List<CloudMeetingRoom> getMeetingRooms() {
        return meetingRooms;
    }

    public int getVersion() {
        return version;
    }

    public void setDepartments(List<DepartmentsBean> departments) {
        this.departments = departments;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public void setMeetingRooms(List<CloudMeetingRoom> meetingRooms) {
        this.meetingRooms = meetingRooms;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "AllDepartments{" +
                "departments=" + departments +
                ", groups=" + groups +
                ", meetingRooms=" + meetingRooms +
                ", version=" + version +
                '}';
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object, lists included, through Java serialization rather than field by
        // field; createFromParcel reads it back with readSerializable.
        dest.writeSerializable(this);
    }

    public static final Creator<AllDepartments> CREATOR = new Creator<AllDepartments>() {
        @Override
        public AllDepartments createFromParcel(Parcel in) {
            // The cast expects the parcel to hold, at this position, the object that writeToParcel
            // wrote.
            return (AllDepartments) in.readSerializable();
        }

        @Override
        public AllDepartments[] newArray(int size) {
            return new AllDepartments[size];
        }
    };

    /**
     * A group entry with a string id. It is parceled field by field, not serialized.
     */
    public static class GroupsBean implements Parcelable {


        public GroupsBean(){
        }

        public String buildUnionKey(){
            // String.valueOf turns a null id into the text "null" rather than throwing, so groups
            // with no id share that key. An id of "42" gives the key "42".
            return String.valueOf(id);
        }

        private boolean callable;
        private String id;
        private String name;
        private boolean visible;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCallable() {
            return callable;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setCallable(boolean callable) {
            this.callable = callable;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public String toString() {
            return "GroupsBean{" +
                    "callable=" + callable +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", visible=" + visible +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean goes out as one byte, 1 for true and 0 for false. The order is
            // callable, id, name, visible, and the Parcel constructor reads them back in that
            // order.
            dest.writeByte(this.callable ? (byte) 1 : (byte) 0);
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        }

        protected GroupsBean(Parcel in) {
            // Any nonzero byte reads back as true.
            this.callable = in.readByte() != 0;
            this.id = in.readString();
            this.name = in.readString();
            this.visible = in.readByte() != 0;
        }

        public static final Creator<GroupsBean> CREATOR = new Creator<GroupsBean>() {
            @Override
            public GroupsBean createFromParcel(Parcel source) {
                return new GroupsBean(source);
            }

            @Override
            public GroupsBean[] newArray(int size) {
                return new GroupsBean[size];
            }
        };
    }

    /**
     * A cloud meeting room record linked to a department by deptId and deptName. All seven of its
     * fields travel through a Parcel.
     */
    public static class CloudMeetingRoom implements Parcelable {

        private int contacts;
        private int deptId;
        private String deptName;
        private String displayName;
        private String id;
        private String meetingNumber;
        private String nameCode;

        public int getContacts() {
            return contacts;
        }

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getId() {
            return id;
        }

        public String getMeetingNumber() {
            return meetingNumber;
        }

        public String getNameCode() {
            return nameCode;
        }

        public void setContacts(int contacts) {
            this.contacts = contacts;
        }

        public void setDeptId(int deptId) {
            this.deptId = deptId;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMeetingNumber(String meetingNumber) {
            this.meetingNumber = meetingNumber;
        }

        public void setNameCode(String nameCode) {
            this.nameCode = nameCode;
        }

        @Override
        public String toString() {
            return "CloudMeetingRoom{" +
                    "contacts=" + contacts +
                    ", deptId=" + deptId +
                    ", deptName='" + deptName + '\'' +
                    ", displayName='" + displayName + '\'' +
                    ", id='" + id + '\'' +
                    ", meetingNumber='" + meetingNumber + '\'' +
                    ", nameCode='" + nameCode + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order contacts, deptId, deptName, displayName, id, meetingNumber,
            // nameCode. A Parcel carries no field names, so the Parcel constructor must read this
            // same sequence.
            dest.writeInt(this.contacts);
            dest.writeInt(this.deptId);
            dest.writeString(this.deptName);
            dest.writeString(this.displayName);
            dest.writeString(this.id);
            dest.writeString(this.meetingNumber);
            dest.writeString(this.nameCode);
        }

        public CloudMeetingRoom(){

        }
        public CloudMeetingRoom(Parcel in) {
            this.contacts = in.readInt();
            this.deptId = in.readInt();
            this.deptName = in.readString();
            this.displayName = in.readString();
            this.id = in.readString();
            this.meetingNumber = in.readString();
            this.nameCode = in.readString();
        }

        public static final Parcelable.Creator<CloudMeetingRoom> CREATOR = new Parcelable.Creator<CloudMeetingRoom>() {
            @Override
            public CloudMeetingRoom createFromParcel(Parcel source) {
                return new CloudMeetingRoom(source);
            }

            @Override
            public CloudMeetingRoom[] newArray(int size) {
                return new CloudMeetingRoom[size];
            }
        };
    }

    /**
     * A department node that points to its parent through pid. It also holds a display order and a
     * checked flag.
     */
    public static class DepartmentsBean implements Parcelable {

        public DepartmentsBean(){

        }

        public String buildUnionKey(){
            // Joins id and level with a dash, so id 12 at level 3 gives "12-3". Unlike equals, the
            // key leaves out pid, so two beans with the same id and level but different parents
            // share a key.
            return id+"-"+level;
        }

        private int id;
        private int level;
        private String name;
        private long order;
        private int pid;
        /**
         * checked is left out of writeToParcel, equals and hashCode. It is therefore false again
         * after a parcel round trip, and two beans that differ only in checked compare equal.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public long getOrder() {
            return order;
        }

        public int getPid() {
            return pid;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(long order) {
            this.order = order;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DepartmentsBean that = (DepartmentsBean) o;

            // Equality rests on id, level and pid only. Name, order and checked are ignored, so a
            // renamed or reordered department still matches.
            if (id != that.id) return false;
            if (level != that.level) return false;
            return pid == that.pid;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals with the usual 31 multiplier, which keeps
            // it consistent with equals. For id 12, level 3 and pid 1: 12*31+3 = 375, and 375*31+1
            // = 11626. Large values wrap around on int overflow without error.
            int result = id;
            result = 31 * result + level;
            result = 31 * result + pid;
            return result;
        }

        @Override
        public String toString() {
            return "DepartmentsBean{" +
                    "id=" + id +
                    ", level=" + level +
                    ", name='" + name + '\'' +
                    ", order=" + order +
                    ", pid=" + pid +
                    ", checked=" + checked +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the order id, level, name, order, pid, which the Parcel constructor below
            // must follow.
            dest.writeInt(this.id);
            dest.writeInt(this.level);
            dest.writeString(this.name);
            dest.writeLong(this.order);
            dest.writeInt(this.pid);
        }

        /**
         * A bean rebuilt here always has checked false, the field default, because checked is
         * never written.
         */
        protected DepartmentsBean(Parcel in) {
            this.id = in.readInt();
            this.level = in.readInt();
            this.name = in.readString();
            this.order = in.readLong();
            this.pid = in.readInt();
        }

        public static final Creator<DepartmentsBean> CREATOR = new Creator<DepartmentsBean>() {
            @Override
            public DepartmentsBean createFromParcel(Parcel source) {
                return new DepartmentsBean(source);
            }

            @Override
            public DepartmentsBean[] newArray(int size) {
                return new DepartmentsBean[size];
            }
        };
    }
}
