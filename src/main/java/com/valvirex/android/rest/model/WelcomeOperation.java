/*
 * Persists one welcome-screen operation as an ORMLite row and passes it between components as a
 * Parcelable. Each new instance starts with id STATIC_ID, so all instances share one primary key
 * unless setId changes it. The OperationActivity constructor copies the display settings, placing
 * the source's own id in operationId rather than in the key. lastShowTime is not copied and stays
 * 0 until setLastShowTime or a stored row sets it. Parcelling writes the whole object through Java
 * serialization rather than field by field.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class WelcomeOperation implements Serializable,Parcelable{

	private static final long serialVersionUID = -2659682265004941291L;
	public static final long STATIC_ID =1;
	/**
	 * Initialized at the declaration so both constructors and ORMLite's no-arg creation start from
	 * the fixed key; a value read from the table replaces it afterwards.
	 */
	@DatabaseField(id = true)
	private long id = STATIC_ID;
	@DatabaseField
	private String operationId;

	@DatabaseField
	private long startTime;

	@DatabaseField
	private long expireTime;

	@DatabaseField
	private long displayDuration;

	@DatabaseField
	private String url;

	@DatabaseField
	private String image1;

	@DatabaseField
	private String image2;

	@DatabaseField
	private int frequency;

	@DatabaseField
	private int clickable;

	@DatabaseField
	private int targetType;

	/**
	 * Neither constructor sets it; it starts at 0 and changes only through setLastShowTime or a
	 * value loaded from the table.
	 */
	@DatabaseField
	private long lastShowTime;


	public WelcomeOperation() {

	}

	/**
	 * op must be non-null; op.getId() feeds operationId while id keeps STATIC_ID and lastShowTime
	 * stays 0.
	 */
	public WelcomeOperation(OperationActivity op) {
		this.operationId = op.getId();
		this.startTime = op.getStartTime();
		this.expireTime = op.getExpireTime();
		this.displayDuration = op.getDisplayDuration();
		this.url = op.getUrl();
		this.image1 = op.getImage1();
		this.image2 = op.getImage2();
		this.frequency = op.getFrequency();
		this.clickable = op.getClickable();
		this.targetType = op.getTargetType();
	}

	public int getClickable() {
		return clickable;
	}

	public long getDisplayDuration() {
		return displayDuration;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public int getFrequency() {
		return frequency;
	}

	public long getId() {
		return id;
	}

	public String getImage1() {
		return image1;
	}

	public String getImage2() {
		return image2;
	}

	public long getLastShowTime() {
		return lastShowTime;
	}

	public String getOperationId() {
		return operationId;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getTargetType() {
		return targetType;
	}

	public String getUrl() {
		return url;
	}

	public void setClickable(int clickable) {
		this.clickable = clickable;
	}

	public void setDisplayDuration(long displayDuration) {
		this.displayDuration = displayDuration;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public void setLastShowTime(long lastShowTime) {
		this.lastShowTime = lastShowTime;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "WelcomeOperation [id=" + id + ", operationId=" + operationId + ", startTime=" + startTime
				+ ", expireTime=" + expireTime + ", displayDuration=" + displayDuration + ", url=" + url + ", image1="
				+ image1 + ", image2=" + image2 + ", frequency=" + frequency + ", clickable=" + clickable
				+ ", targetType=" + targetType + ", lastShowTime=" + lastShowTime + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Serializes the whole object, id and lastShowTime included, into the parcel; CREATOR
		// casts the result of readSerializable back, so a parcel holding another type fails with
		// ClassCastException.
		dest.writeSerializable(this);
	}

	public static final Creator<WelcomeOperation> CREATOR = new Creator<WelcomeOperation>() {

		@Override
		public WelcomeOperation createFromParcel(Parcel source) {
			return (WelcomeOperation) source.readSerializable();
		}

		@Override
		public WelcomeOperation[] newArray(int size) {
			return new WelcomeOperation[size];
		}
	};

}
