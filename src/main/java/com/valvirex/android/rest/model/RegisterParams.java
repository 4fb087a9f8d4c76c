/*
 * Collects the fields of a registration request, parcels them between Android components, and
 * turns them into the JSON body of a registration call. writeToParcel writes seven strings and
 * then the UserProfile. The Parcel constructor reads the same sequence into the eight-argument
 * constructor, so the two must stay in step. toRegisterParamsJson copies the account fields into a
 * RegistrationRequest and the profile fields into a nested RegistrationRequestUser before
 * serializing. toString prints the string fields with the password masked.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.registe.UserProfile;

import app.json.JsonUtils;

/**
 * 同邮箱注册，登录参数对象
 */
public class RegisterParams implements Parcelable {

	/**
	 * 注册邮箱
	 */
	private String loginIdentifier;

	/**
	 * 用户登录密码
	 */
	private String password;

	/**
	 * 手机验证码
	 */
	private String verificationCode;

	private String displayName;

	private String cellPhone;

	private String profilePicture;

	/**
	 * Initialized here so that the six-argument constructor, which takes no email, leaves it at
	 * this initial value.
	 */
	private String email = "";

	/**
	 * Travels through the parcel but is not copied into the JSON that toRegisterParamsJson builds.
	 */
	private UserProfile user;

	public RegisterParams(Parcel parcel) {
		// Arguments are evaluated left to right, so the reads follow writeToParcel's order. The
		// class loader lets readParcelable find UserProfile when it recreates it. The cast matches
		// the UserProfile or null that writeToParcel stored in that slot.
		this(parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString(),
				parcel.readString(),parcel.readString(),
				(UserProfile) parcel.readParcelable(UserProfile.class.getClassLoader()));
	}

	/**
	 * The framework uses this to rebuild instances from a parcel and to allocate arrays of them.
	 */
	public final static Parcelable.Creator<RegisterParams> CREATOR = new Parcelable.Creator<RegisterParams>() {

		@Override
		public RegisterParams createFromParcel(Parcel parcel) {
			return new RegisterParams(parcel);
		}

		@Override
		public RegisterParams[] newArray(int size) {
			return new RegisterParams[size];
		}

	};

	/**
	 * @return the cellPhone
	 */
	public String getCellPhone() {
		return cellPhone;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * @return the loginIdentifier
	 */
	public String getLoginIdentifier() {
		return loginIdentifier;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return the profilePicture
	 */
	public String getProfilePicture() {
		return profilePicture;
	}

    /**
     * @return the user
     */
    public UserProfile getUser() {
        return user;
    }

	/**
	 * @return the verificationCode
	 */
	public String getVerificationCode() {
		return verificationCode;
	}

	/**
	 * @param cellPhone
	 *            the cellPhone to set
	 */
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	/**
	 * @param displayName
	 *            the displayName to set
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param loginIdentifier
	 *            the loginIdentifier to set
	 */
	public void setLoginIdentifier(String loginIdentifier) {
		this.loginIdentifier = loginIdentifier;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param profilePicture
	 *            the profilePicture to set
	 */
	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}

    /**
     * @param user the user to set
     */
    public void setUser(UserProfile user) {
        this.user = user;
    }

	/**
	 * @param verificationCode
	 *            the verificationCode to set
	 */
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// The password is replaced by a fixed mask, so its value never appears in this string.
		// user is not included.
		return "RegisterParams [loginIdentifier=" + loginIdentifier + ", password=******"
				+ ", verificationCode=" + verificationCode + ", displayName=" + displayName
				+ ", cellPhone=" + cellPhone + ", profilePicture=" + profilePicture + ", email=" + email + "]";
	}

    /**
     * Builds the request in two layers. The nested user gets the phone, display name and picture,
     * with id fixed at 0 and debug at false. The outer request gets the verification code, login
     * identifier, password and email, and then the nested user is attached to it.
     */
    public String toRegisterParamsJson(){
        RegistrationRequestUser requestUser = new RegistrationRequestUser();

        requestUser.setCellPhone(getCellPhone());
        requestUser.setDebug(false);
        requestUser.setDisplayName(getDisplayName());
        requestUser.setId(0);
        requestUser.setProfilePicture(getProfilePicture());
        RegistrationRequest request = new RegistrationRequest();
        request.setVerificationCode(this.getVerificationCode());
        request.setLoginIdentifier(this.getLoginIdentifier());
        request.setPassword(this.getPassword());
        request.setEmail(this.getEmail());

        request.setUser(requestUser);
        return JsonUtils.toJson(request);
    }

	/**
	 * Writes in the order the Parcel constructor reads. writeParcelable records the object's class
	 * along with its contents, so readParcelable can rebuild it, and it also accepts a null user.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(loginIdentifier);
		dest.writeString(password);
		dest.writeString(verificationCode);
		dest.writeString(displayName);
		dest.writeString(cellPhone);
		dest.writeString(profilePicture);
		dest.writeString(email);
		dest.writeParcelable(user, flags);
	}

	/**
	 * Leaves email at its initial value and user as null.
	 */
	public RegisterParams(String loginIdentifier, String password,
			String verificationCode, String displayName, String cellPhone,
			String profilePicture) {
		this.loginIdentifier = loginIdentifier;
		this.password = password;
		this.verificationCode = verificationCode;
		this.displayName = displayName;
		this.cellPhone = cellPhone;
		this.profilePicture = profilePicture;
	}

	/**
	 * user stays null with this form.
	 */
	public RegisterParams(String loginIdentifier, String password,
						  String verificationCode, String displayName, String cellPhone,
						  String profilePicture,String email , int hasActivityQualification) {
		this.loginIdentifier = loginIdentifier;
		this.password = password;
		this.verificationCode = verificationCode;
		this.displayName = displayName;
		this.cellPhone = cellPhone;
		this.profilePicture = profilePicture;
		this.email = email;
	}



    /**
     * The only constructor that sets user. The Parcel constructor delegates here.
     */
    public RegisterParams(String loginIdentifier, String password,
                          String verificationCode, String displayName,
                          String cellPhone, String profilePicture,String email,
                          UserProfile userProfile) {
        this.loginIdentifier = loginIdentifier;
        this.password = password;
        this.verificationCode = verificationCode;
        this.displayName = displayName;
        this.cellPhone = cellPhone;
        this.profilePicture = profilePicture;
        this.email = email;
        this.user = userProfile;
    }
}
