/*
 * Holds the account, credential, verification and device fields for registration or login, and
 * passes them between Android components as a Parcelable. writeToParcel writes the nine
 * constructor fields and then the two register fields. The Parcel constructor reads them back in
 * that same order, first through the nine-argument constructor and then by direct assignment.
 * CREATOR is the entry point the framework uses to run that constructor. The nested User type has
 * its own Parcelable and Serializable support.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RegistLoginParams implements Parcelable {

	private String loginIdentifier;

	private String password;

	private String verificationCode;

	private String deviceSn;

	private String deviceDisplayName;
	/**
	 * Starts at SOFT_DEVICE (1). The three constants that follow are the named values for this
	 * int, though setDeviceType and the constructors accept any int.
	 */
	private int deviceType = SOFT_DEVICE;
	
	
	public static final int SOFT_DEVICE = 1;
	public static final int HARD_DEVICE = 2;
	public static final int BROWSER_DEVICE = 3;
	
	private int cpu;
	private int cores;
	private int hasActivityQualification;
	private User user;

	private String registerSource;

	private String registerType;


	public RegistLoginParams(Parcel parcel) {
		// Java evaluates these arguments left to right, so the five strings and four ints are read
		// in the order writeToParcel wrote them: loginIdentifier, password, verificationCode,
		// deviceSn and deviceDisplayName, then deviceType, cpu, cores and
		// hasActivityQualification.
		this(parcel.readString(), parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(),
				parcel.readInt(), parcel.readInt());
		// writeToParcel appends these two after the constructor arguments
		registerSource = parcel.readString();
		registerType = parcel.readString();
	}

	/**
	 * The framework calls createFromParcel to rebuild an instance and newArray to allocate typed
	 * arrays. Parcelable needs a public static field with exactly this name.
	 */
	public static final Creator<RegistLoginParams> CREATOR = new Creator<RegistLoginParams>() {

		@Override
		public RegistLoginParams createFromParcel(Parcel source) {
			return new RegistLoginParams(source);
		}

		@Override
		public RegistLoginParams[] newArray(int size) {
			return new RegistLoginParams[size];
		}
	};

	public int getCpu() {
		return cpu;
	}

	public int getCores() {
		return cores;
	}

	public String getDeviceDisplayName() {
		return deviceDisplayName;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public int getHasActivityQualification() {
		return hasActivityQualification;
	}

	public String getLoginIdentifier() {
		return loginIdentifier;
	}

	public String getPassword() {
		return password;
	}

	public String getRegisterSource() {
		return registerSource;
	}

	public String getRegisterType() {
		return registerType;
	}

	/**
	 * @return the user
	 */
	public User getUser() {
		return user;
	}

	public String getVerificationCode() {
		return verificationCode;
	}

	public void setCores(int cores) {
		this.cores = cores;
	}

	public void setCpu(int cpu) {
		this.cpu = cpu;
	}

	public void setDeviceDisplayName(String deviceDisplayName) {
		this.deviceDisplayName = deviceDisplayName;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setHasActivityQualification(int hasActivityQualification) {
		this.hasActivityQualification = hasActivityQualification;
	}

	public void setLoginIdentifier(String loginIdentifier) {
		this.loginIdentifier = loginIdentifier;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRegisterSource(String registerSource) {
		this.registerSource = registerSource;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}

	/**
	 * No file descriptors are written, so the content-description bitmask is 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of these writes is the parcel layout. Any field that is added, removed or
	 * reordered here must change the Parcel constructor in the same way, or later reads pick up
	 * the wrong values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(loginIdentifier);
		dest.writeString(password);
		dest.writeString(verificationCode);
		dest.writeString(deviceSn);
		dest.writeString(deviceDisplayName);
		dest.writeInt(deviceType);
		dest.writeInt(cpu);
		dest.writeInt(cores);
		dest.writeInt(hasActivityQualification);
		dest.writeString(registerSource);
		dest.writeString(registerType);
	}

	/**
	 * Fills the nine fields that are written first to a parcel. registerSource, registerType and
	 * user stay null until they are set.
	 */
	public RegistLoginParams(String loginIdentifier, String password,
							 String verificationCode, String deviceSn, String deviceDisplayName,
							 int deviceType, int cpu, int cores, int hasActivityQualification) {
		this.loginIdentifier = loginIdentifier;
		this.password = password;
		this.verificationCode = verificationCode;
		this.deviceSn = deviceSn;
		this.deviceDisplayName = deviceDisplayName;
		this.deviceType = deviceType;
		this.cpu = cpu;
		this.cores = cores;
		this.hasActivityQualification = hasActivityQualification;
	}

	/**
	 * Same as the nine-argument form, plus registerSource. registerType and user stay null.
	 */
	public RegistLoginParams(String loginIdentifier, String password,
							 String verificationCode, String deviceSn, String deviceDisplayName,
							 int deviceType, int cpu, int cores, int hasActivityQualification,
							 String registerSource) {
		this.loginIdentifier = loginIdentifier;
		this.password = password;
		this.verificationCode = verificationCode;
		this.deviceSn = deviceSn;
		this.deviceDisplayName = deviceDisplayName;
		this.deviceType = deviceType;
		this.cpu = cpu;
		this.cores = cores;
		this.hasActivityQualification = hasActivityQualification;
		this.registerSource = registerSource;
	}

	/**
	 * Holder for a phone number and a display name that can be both parcelled and serialized with
	 * Java serialization.
	 */
	public static class User implements Parcelable, Serializable {

		private String cellPhone;

		private String displayName;

		public User() {
		}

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

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Reads the single string that writeToParcel writes, so these two methods must change
		 * together.
		 */
		protected User(Parcel parcel) {
			displayName = parcel.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(displayName);
		}

		public static final Creator<User> CREATOR = new Creator<User>() {

			@Override
			public User createFromParcel(Parcel source) {
				return new User(source);
			}

			@Override
			public User[] newArray(int size) {
				return new User[size];
			}
		};
	}

}
