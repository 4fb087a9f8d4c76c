/*
 * Holds one user's profile as an ORMLite table row and as a Parcelable passed between components.
 * The state int takes the STATE_ constants declared below. Parcelling writes the whole object
 * through Java serialization rather than field by field. As a result extend, which has no column,
 * still travels in a parcel even though it is lost on a database round trip.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserProfile implements Resource, Parcelable {

    /**
     * Matches the state field name, which ORMLite uses as the column name, so it can be used in
     * query conditions.
     */
    public static final String STATE_FIELD = "state";

    /**
     * STATE_NONE is 0 and the others are distinct powers of two (1, 2, 4, 8), so they can be
     * combined with bitwise OR without overlap; setState stores any int it is given without
     * checking.
     */
    public static final int STATE_NONE = 0;

    public static final int STATE_REQUESTED = 1;

    public static final int STATE_ME = 2;

    public static final int STATE_FRIEND = 4;

    public static final int STATE_REQUESTED_BY_NEMO_NUMBER = 8;

    /**
     * Kept fixed so profiles serialized into a parcel deserialize against the same class shape.
     */
    private static final long serialVersionUID = 8439938177052776177L;

    /**
     * Supplied by the caller rather than generated, so it must be set before the row is created.
     */
    @DatabaseField(id = true)
    private long id;

    @DatabaseField
    private String displayName;

    @DatabaseField
    private String cellPhone;

    @DatabaseField
    private String profilePicture;

    @DatabaseField
    private boolean debug;

    @DatabaseField
    private int state;

    @DatabaseField
    private String email;

    @DatabaseField
    private boolean validate;

    @DatabaseField
    private String enterpriseId;

    @DatabaseField
    private String countryCode;

    @DatabaseField
    private long userCreateTime;

    @DatabaseField
    private String userFlag;

    /**
     * Has no DatabaseField annotation, so extend is never stored; profiles read from the table
     * have it null, while serialization and toString still include it.
     */
    private String extend;

    @DatabaseField
    private String idCard;

    @DatabaseField
    private boolean tempUser;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getExtend() {
        return extend;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public int getState() {
        return state;
    }

    public long getUserCreateTime() {
        return userCreateTime;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTempUser() {
        return tempUser;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTempUser(boolean tempUser) {
        this.tempUser = tempUser;
    }

    public void setUserCreateTime(long userCreateTime) {
        this.userCreateTime = userCreateTime;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    /**
     * Includes every field, extend among them.
     */
    @Override
    public String toString() {
        return "UserProfile{" +
                "id=" + id +
                ", displayName='" + displayName + '\'' +
                ", cellPhone='" + cellPhone + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", debug=" + debug +
                ", state=" + state +
                ", email='" + email + '\'' +
                ", validate=" + validate +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", userCreateTime=" + userCreateTime +
                ", userFlag='" + userFlag + '\'' +
                ", extend='" + extend + '\'' +
                ", idCard='" + idCard + '\'' +
                ", tempUser=" + tempUser +
                '}';
    }

    /**
     * Casts the serialized object written by writeToParcel back to UserProfile; both sides must
     * keep using the serializable path.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
        public UserProfile createFromParcel(Parcel p) {
            return (UserProfile) p.readSerializable();
        }

        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
