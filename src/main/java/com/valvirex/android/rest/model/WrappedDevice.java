/*
 * Bundles a UserDevice and a CloudMeetingRoom with a few flags into one object that moves between
 * Android components. It has no table annotations; parcelling writes the whole object through Java
 * serialization, and CREATOR reads it back with a cast.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WrappedDevice implements Serializable,Parcelable{

	/**
	 * user device
	 */
	private UserDevice userDevice;
	
	/**
	 * Has advice
	 */
	private boolean haveNettooleAdvice;
	
	private boolean privacy;
	
	/**
	 * Cloud meeting Room
	 */
	private CloudMeetingRoom cmr;

	private boolean xiaoyuLiveRedtipVisibility;

	public CloudMeetingRoom getCmr() {
		return cmr;
	}

	public UserDevice getUserDevice() {
		return userDevice;
	}

	public boolean isHaveNettooleAdvice() {
		return haveNettooleAdvice;
	}

	public boolean isPrivacy() {
		return privacy;
	}

	public boolean isXiaoyuLiveRedtipVisibility() {
		return xiaoyuLiveRedtipVisibility;
	}

	public void setCmr(CloudMeetingRoom cmr) {
		this.cmr = cmr;
	}

	public void setHaveNettooleAdvice(boolean haveNettooleAdvice) {
		this.haveNettooleAdvice = haveNettooleAdvice;
	}

	public void setPrivacy(boolean privacy) {
		this.privacy = privacy;
	}

	public void setUserDevice(UserDevice userDevice) {
		this.userDevice = userDevice;
	}

	public void setXiaoyuLiveRedtipVisibility(boolean xiaoyuLiveRedtipVisibility) {
		this.xiaoyuLiveRedtipVisibility = xiaoyuLiveRedtipVisibility;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Java serialization also walks into userDevice and cmr, so whenever either is non-null
		// its runtime class must be serializable or the write fails.
		dest.writeSerializable(this);
	}

	@Override
	public String toString() {
		return "WrappedDevice{" +
				"userDevice=" + userDevice +
				", haveNettooleAdvice=" + haveNettooleAdvice +
				", cmr=" + cmr +
				", privacy=" + privacy +
				", xiaoyuLiveRedtipVisibility=" + xiaoyuLiveRedtipVisibility +
				'}';
	}

	/**
	 * Casts whatever readSerializable returns, so it expects parcels written by writeToParcel
	 * above; a parcel holding another type fails with ClassCastException.
	 */
	public static final Creator<WrappedDevice> CREATOR = new Creator<WrappedDevice>() {

		@Override
		public WrappedDevice createFromParcel(Parcel in) {
			return (WrappedDevice) in.readSerializable();
		}

		@Override
		public WrappedDevice[] newArray(int size) {
			return new WrappedDevice[size];
		}
	};
}
