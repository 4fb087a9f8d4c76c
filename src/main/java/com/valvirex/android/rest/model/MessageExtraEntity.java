/*
 * Carries extra message details: a profile id, enterprise, status, phone, name, source, a lesson
 * list, image URLs and praise fields. It can be passed on by Java serialization or as a
 * Parcelable. Unlike the sibling models, it parcels field by field: writeToParcel and the Parcel
 * constructor list values in the same order, and CREATOR calls that constructor. The nested Lesson
 * class follows the same pattern with its own CREATOR.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class MessageExtraEntity implements Serializable,Parcelable {

    private long applyUserProfileId;
    private String enterpriseId;
    private int status;
    private String userPhone;
    private int readStatus;
    private String realName;

    private String source;
    private int showType;
    private boolean scheduled;
    private String teacherList;
    private String userPushPlanItemId;
    private long startDate;
    /**
     * Elements are Lesson objects, which are Serializable, so the list is serialized along with
     * the entity when the list implementation is serializable.
     */
    private List<Lesson> lessonList;
    private List<String> imgUrls;
    /**
     * A boxed Long, unlike the other ids, so it can hold null; writeToParcel writes it with
     * writeValue, which can carry null.
     */
    private Long praiseUserId;
    private String praiseAvator;
    private String praiseName;
    private long praiseTime;
    public long getApplyUserProfileId() {
        return applyUserProfileId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public List<Lesson> getLessonList() {
        return lessonList;
    }

    public String getPraiseAvator() {
        return praiseAvator;
    }

    public String getPraiseName() {
        return praiseName;
    }

    public long getPraiseTime() {
        return praiseTime;
    }

    public Long getPraiseUserId() {
        return praiseUserId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getRealName() {
        return realName;
    }

    public int getShowType() {
        return showType;
    }

    public String getSource() {
        return source;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTeacherList() {
        return teacherList;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserPushPlanItemId() {
        return userPushPlanItemId;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public void setApplyUserProfileId(long applyUserProfileId) {
        this.applyUserProfileId = applyUserProfileId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setLessonList(List<Lesson> lessonList) {
        this.lessonList = lessonList;
    }

    public void setPraiseAvator(String praiseAvator) {
        this.praiseAvator = praiseAvator;
    }

    public void setPraiseName(String praiseName) {
        this.praiseName = praiseName;
    }

    public void setPraiseTime(long praiseTime) {
        this.praiseTime = praiseTime;
    }

    public void setPraiseUserId(Long praiseUserId) {
        this.praiseUserId = praiseUserId;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeacherList(String teacherList) {
        this.teacherList = teacherList;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserPushPlanItemId(String userPushPlanItemId) {
        this.userPushPlanItemId = userPushPlanItemId;
    }

    
    /**
     * Static nested class: a Lesson holds no reference to an enclosing MessageExtraEntity and
     * needs none to be created.
     */
    public static class Lesson implements Parcelable, Serializable{

        private String lessonName;
        private long startTime;
        private long endTime;
        private String cloudMeetingNumber;
        private String remark;

        public String getCloudMeetingNumber() {
            return cloudMeetingNumber;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getRemark() {
            return remark;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setCloudMeetingNumber(String cloudMeetingNumber) {
            this.cloudMeetingNumber = cloudMeetingNumber;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public String toString() {
            return "Lesson{" +
                    "lessonName='" + lessonName + '\'' +
                    ", startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", cloudMeetingNumber='" + cloudMeetingNumber + '\'' +
                    ", remark='" + remark + '\'' +
                    ", CREATOR=" + CREATOR +
                    '}';
        }

        /**
         * Writes five values in this order: name, start time, end time, meeting number, remark. A
         * Parcel stores no field names, so the Parcel constructor reads them back in exactly this
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.lessonName);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.cloudMeetingNumber);
            dest.writeString(this.remark);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The only constructor Lesson declares, so code builds a Lesson from a Parcel or by
         * deserialization, which does not call it; it reads the values in the order writeToParcel
         * wrote them.
         */
        protected Lesson(Parcel in) {
            this.lessonName = in.readString();
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.cloudMeetingNumber = in.readString();
            this.remark = in.readString();
        }
        /**
         * Lesson's own CREATOR; newArray returns an array of nulls of the requested size.
         */
        public static final Parcelable.Creator<Lesson> CREATOR = new Parcelable.Creator<Lesson>() {
            @Override
            public Lesson createFromParcel(Parcel in) {
                return new Lesson(in);
            }

            @Override
            public Lesson[] newArray(int size) {
                return new Lesson[size];
            }
        };
    }


    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor; this one creates an empty entity to fill through the setters.
     */
    public MessageExtraEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values in a fixed order, and each must be read at the same position in the
     * Parcel constructor, otherwise every later value is read from shifted data. For example,
     * swapping the praiseUserId and praiseAvator writes here without changing the constructor
     * would make readValue meet a string where it expects a type tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.applyUserProfileId);
        dest.writeString(this.enterpriseId);
        dest.writeInt(this.status);
        dest.writeString(this.userPhone);
        dest.writeInt(this.readStatus);
        dest.writeString(this.realName);
        dest.writeString(this.source);
        // writeValue records a type tag before the value, so both null and set values survive: 7
        // comes back as Long 7 and null comes back as null.
        dest.writeValue(this.praiseUserId);
        dest.writeString(this.praiseAvator);
        dest.writeString(this.praiseName);
        dest.writeLong(this.praiseTime);
    }

    /**
     * Mirrors writeToParcel step for step, so a change to either side needs the same change on the
     * other.
     */
    protected MessageExtraEntity(Parcel in) {
        this.applyUserProfileId = in.readLong();
        this.enterpriseId = in.readString();
        this.status = in.readInt();
        this.userPhone = in.readString();
        this.readStatus = in.readInt();
        this.realName = in.readString();
        this.source = in.readString();
        // Long's class loader lets readValue resolve the boxed type, and the cast also succeeds
        // when the value read is null.
        this.praiseUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.praiseAvator = in.readString();
        this.praiseName = in.readString();
        this.praiseTime = in.readLong();
    }

    /**
     * Static CREATOR required by Android; createFromParcel delegates to the Parcel constructor
     * above.
     */
    public static final Parcelable.Creator<MessageExtraEntity> CREATOR = new Parcelable.Creator<MessageExtraEntity>() {
        @Override
        public MessageExtraEntity createFromParcel(Parcel source) {
            return new MessageExtraEntity(source);
        }

        @Override
        public MessageExtraEntity[] newArray(int size) {
            return new MessageExtraEntity[size];
        }
    };
}
