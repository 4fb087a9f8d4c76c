/*
 * Holds the data of a scheduled meeting so it can be passed between Android components inside a
 * Parcel, with nested Parcelable types for participants and extra conference options.
 * writeToParcel writes the eleven scalar and string fields first, then the extras object, then the
 * participants and calendars lists. The protected Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. A Parcel is read by position, so any field added, removed
 * or reordered on one side must be changed the same way on the other, in this class and in each
 * nested type.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScheduleMeetingParams implements Parcelable {

    private String id;
    private String conferenceNumber;
    private long startTime;
    private long endTime;
    private String title;
    private String address;
    private String details;
    private String customizedkey;
    /**
     * Stays null after the no-arg or eleven-argument constructor until setExtras is called;
     * writeParcelable accepts null, and readParcelable then yields null again.
     */
    private ExtrasBean extras;
    private long periodStartTime;
    /**
     * Held as an int while periodStartTime is a long, and parceled with writeInt/readInt, so its
     * values must fit in 32 bits.
     */
    private int periodEndTime;
    private String periodContent;
    /**
     * Kept by reference: the constructor and setter store the caller's list and the getter returns
     * it, so a change made through one is seen through the other. writeList writes each element as
     * a value, so every ParticipantsBean goes through its own writeToParcel.
     */
    private List<ParticipantsBean> participants;
    /**
     * Element type is open, but writeList can only parcel elements of types that Parcel.writeValue
     * supports; others make it throw.
     */
    private List<?> calendars;

    /**
     * Leaves every field at its Java default (null references, zero numbers) for callers that fill
     * the object through setters.
     */
    public ScheduleMeetingParams(){}

    /**
     * Sets only the scalar and string fields; extras, participants and calendars stay null. The
     * Parcel constructor uses this form and fills those three afterwards.
     */
    public ScheduleMeetingParams(String id, String conferenceNumber, long startTime, long endTime, String title,
                                 String address, String details, String customizedkey, long periodStartTime,
                                 int periodEndTime, String periodContent){
        this.id = id;
        this.conferenceNumber = conferenceNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.address = address;
        this.details = details;
        this.customizedkey = customizedkey;
        this.periodStartTime = periodStartTime;
        this.periodEndTime = periodEndTime;
        this.periodContent = periodContent;
    }

    public ScheduleMeetingParams(String id, String conferenceNumber, long startTime, long endTime, String title,
                                 String address, String details, String customizedkey,
                                 ExtrasBean extras, long periodStartTime, int periodEndTime, String periodContent,
                                 List<ParticipantsBean> participants, List<?> calendars) {
        this.id = id;
        this.conferenceNumber = conferenceNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.address = address;
        this.details = details;
        this.customizedkey = customizedkey;
        this.extras = extras;
        this.periodStartTime = periodStartTime;
        this.periodEndTime = periodEndTime;
        this.periodContent = periodContent;
        this.participants = participants;
        this.calendars = calendars;
    }

    public String getAddress() {
        return address;
    }

    public List<?> getCalendars() {
        return calendars;
    }

    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public String getCustomizedkey() {
        return customizedkey;
    }

    public String getDetails() {
        return details;
    }

    public long getEndTime() {
        return endTime;
    }

    public ExtrasBean getExtras() {
        return extras;
    }

    public String getId() {
        return id;
    }

    public List<ParticipantsBean> getParticipants() {
        return participants;
    }

    public String getPeriodContent() {
        return periodContent;
    }

    public int getPeriodEndTime() {
        return periodEndTime;
    }

    public long getPeriodStartTime() {
        return periodStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCalendars(List<?> calendars) {
        this.calendars = calendars;
    }

    public void setConferenceNumber(String conferenceNumber) {
        this.conferenceNumber = conferenceNumber;
    }

    public void setCustomizedkey(String customizedkey) {
        this.customizedkey = customizedkey;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtras(ExtrasBean extras) {
        this.extras = extras;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParticipants(List<ParticipantsBean> participants) {
        this.participants = participants;
    }

    public void setPeriodContent(String periodContent) {
        this.periodContent = periodContent;
    }

    public void setPeriodEndTime(int periodEndTime) {
        this.periodEndTime = periodEndTime;
    }

    public void setPeriodStartTime(long periodStartTime) {
        this.periodStartTime = periodStartTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0, declaring that the parceled data holds no special contents such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is id, conferenceNumber, startTime, endTime, title, address, details,
     * customizedkey, periodStartTime, periodEndTime, periodContent, extras, participants,
     * calendars. The flags are passed on to the nested extras object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.conferenceNumber);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.details);
        dest.writeString(this.customizedkey);
        dest.writeLong(this.periodStartTime);
        dest.writeInt(this.periodEndTime);
        dest.writeString(this.periodContent);
        // writeParcelable records the class name before the data, so the reader must supply a
        // class loader that can find ExtrasBean.
        dest.writeParcelable(this.extras, flags);
        dest.writeList(this.participants);
        dest.writeList(this.calendars);
    }

    /**
     * Java evaluates the arguments of this(...) left to right, so the eleven reads happen in the
     * order writeToParcel wrote them: the first readLong fills startTime, the second endTime, the
     * third periodStartTime. Swapping two arguments of the same type would still compile but
     * exchange their values.
     */
    protected ScheduleMeetingParams(Parcel in) {
        this(in.readString(), in.readString(), in.readLong(), in.readLong(),
                in.readString(), in.readString(), in.readString(), in.readString(),
                in.readLong(), in.readInt(), in.readString());
        // Read the remaining values written by writeToParcel so the parcel stays aligned
        this.extras = in.readParcelable(ExtrasBean.class.getClassLoader());
        // ParticipantsBean's loader lets the Parcel resolve the class name stored with each
        // element; a list written as null comes back as null.
        this.participants = in.readArrayList(ParticipantsBean.class.getClassLoader());
        // Uses the outer class's loader because the element type of calendars is not fixed here.
        this.calendars = in.readArrayList(ScheduleMeetingParams.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name to rebuild instances. createFromParcel
     * delegates to the protected constructor, and newArray allocates typed arrays for Parcel array
     * reads.
     */
    public static final Creator<ScheduleMeetingParams> CREATOR = new Creator<ScheduleMeetingParams>() {
        @Override
        public ScheduleMeetingParams createFromParcel(Parcel source) {
            return new ScheduleMeetingParams(source);
        }

        @Override
        public ScheduleMeetingParams[] newArray(int size) {
            return new ScheduleMeetingParams[size];
        }
    };

    /**
     * One meeting participant, parceled as id, number, name, type, deviceType, di in that order.
     */
    public static class ParticipantsBean implements Parcelable {
        private long id;
        private String number;
        private String name;
        private int type;
        private int deviceType;
        private String di;

        public ParticipantsBean() {
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getDi() {
            return di;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public int getType() {
            return type;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setDi(String di) {
            this.di = di;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.number);
            dest.writeString(this.name);
            dest.writeInt(this.type);
            dest.writeInt(this.deviceType);
            dest.writeString(this.di);
        }

        /**
         * Each read takes the next value, so moving one line here without its partner in
         * writeToParcel shifts every later field.
         */
        protected ParticipantsBean(Parcel in) {
            this.id = in.readLong();
            this.number = in.readString();
            this.name = in.readString();
            this.type = in.readInt();
            this.deviceType = in.readInt();
            this.di = in.readString();
        }

        /**
         * Reached from the outer class's readArrayList, which resolves this class from the name
         * that writeList stored with each element.
         */
        public static final Creator<ParticipantsBean> CREATOR = new Creator<ParticipantsBean>() {
            @Override
            public ParticipantsBean createFromParcel(Parcel source) {
                return new ParticipantsBean(source);
            }

            @Override
            public ParticipantsBean[] newArray(int size) {
                return new ParticipantsBean[size];
            }
        };
    }

    /**
     * Optional conference settings such as passwords and auto-record/auto-invite values, all held
     * as strings and carried by the outer class through writeParcelable.
     */
    public static class ExtrasBean implements Parcelable {
        private String conferencePWD;
        private String conferenceControlPWD;
        private String autoRecord;
        private String autoInvite;
        private String randomConferenceType;
        private String enterpriseMeetingName;
        private String mainImage;

        public ExtrasBean() {
        }

        public String getAutoInvite() {
            return autoInvite;
        }

        public String getAutoRecord() {
            return autoRecord;
        }

        public String getConferenceControlPWD() {
            return conferenceControlPWD;
        }

        public String getConferencePWD() {
            return conferencePWD;
        }

        public String getEnterpriseMeetingName() {
            return enterpriseMeetingName;
        }

        public String getMainImage() {
            return mainImage;
        }

        public String getRandomConferenceType() {
            return randomConferenceType;
        }

        public void setAutoInvite(String autoInvite) {
            this.autoInvite = autoInvite;
        }

        public void setAutoRecord(String autoRecord) {
            this.autoRecord = autoRecord;
        }

        public void setConferenceControlPWD(String conferenceControlPWD) {
            this.conferenceControlPWD = conferenceControlPWD;
        }

        public void setConferencePWD(String conferencePWD) {
            this.conferencePWD = conferencePWD;
        }

        public void setEnterpriseMeetingName(String enterpriseMeetingName) {
            this.enterpriseMeetingName = enterpriseMeetingName;
        }

        public void setMainImage(String mainImage) {
            this.mainImage = mainImage;
        }

        public void setRandomConferenceType(String randomConferenceType) {
            this.randomConferenceType = randomConferenceType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The parcel sequence (mainImage first, enterpriseMeetingName last) differs from the field
         * declaration order; the Parcel constructor follows this sequence, not the declarations.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mainImage);
            dest.writeString(this.autoInvite);
            dest.writeString(this.autoRecord);
            dest.writeString(this.randomConferenceType);
            dest.writeString(this.conferencePWD);
            dest.writeString(this.conferenceControlPWD);
            dest.writeString(this.enterpriseMeetingName);
        }

        protected ExtrasBean(Parcel in) {
            this.mainImage = in.readString();
            this.autoInvite = in.readString();
            this.autoRecord = in.readString();
            this.randomConferenceType = in.readString();
            this.conferencePWD = in.readString();
            this.conferenceControlPWD = in.readString();
            this.enterpriseMeetingName = in.readString();
        }

        /**
         * Used by readParcelable in the outer Parcel constructor after it has resolved ExtrasBean
         * by class name.
         */
        public static final Creator<ExtrasBean> CREATOR = new Creator<ExtrasBean>() {
            @Override
            public ExtrasBean createFromParcel(Parcel source) {
                return new ExtrasBean(source);
            }

            @Override
            public ExtrasBean[] newArray(int size) {
                return new ExtrasBean[size];
            }
        };
    }
}
