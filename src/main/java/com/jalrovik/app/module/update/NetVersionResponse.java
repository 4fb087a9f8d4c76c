/*
 * Holds one version response from the update endpoint. AppUpdateService builds it from JSON with
 * JsonUtils, and Android can also rebuild it from a Parcel. Parcelable support relies on
 * writeToParcel writing fields in a fixed order, which the protected constructor reads back in the
 * same order. CREATOR is the public hook that Android uses to rebuild instances. The class also
 * declares Serializable. Its getters and setters are plain field access with no checks or
 * defaults.
 */
package com.jalrovik.app.module.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 从服务器[App更新]接口 返回的对象
 */
public class NetVersionResponse implements Serializable, Parcelable {

  private String platform;// 平台名称，字符串型

  private Object type;// 升级类型
  private int latestVersion;// 最新可安装版本号，int型
  private long releaseTime;// 新版本发布时间，Long型
  private String releaseNote;// 新版本发布说明，字符串型
  private String appUrl;// 新版本app的下载地址，Apk文件url地址

  private int minSupportVersion;// 最小支持安装的版本号，int型

  private String versionName;// app的版本名称
  private int versionCode;// app的版本号

  private int devRevision;// 升级包明细-版本
  private String md5;// Apk文件MD5
  private String releaseNotes;//新版本发布说明，字符串型
  private String cs2;

  /**
   * Reads must match writeToParcel exactly in order and type, because a Parcel has no field names.
   * If one readInt and readString swap places, every later field is read misaligned. Adding a
   * field means inserting it at the same position in both methods.
   */
  protected NetVersionResponse(Parcel in) {
    platform = in.readString();
    latestVersion = in.readInt();
    releaseTime = in.readLong();
    releaseNote = in.readString();
    appUrl = in.readString();
    minSupportVersion = in.readInt();
    versionName = in.readString();
    versionCode = in.readInt();
    devRevision = in.readInt();
    md5 = in.readString();
    releaseNotes = in.readString();
    cs2 = in.readString();
  }

  public String getAppUrl() {
    return appUrl;
  }

  public String getCs2() {
    return cs2;
  }

  public int getDevRevision() {
    return devRevision;
  }

  public int getLatestVersion() {
    return latestVersion;
  }

  public String getMd5() {
    return md5;
  }

  public int getMinSupportVersion() {
    return minSupportVersion;
  }

  public String getPlatform() {
    return platform;
  }

  public String getReleaseNote() {
    return releaseNote;
  }

  public String getReleaseNotes() {
    return releaseNotes;
  }

  public long getReleaseTime() {
    return releaseTime;
  }

  public Object getType() {
    return type;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setAppUrl(String appUrl) {
    this.appUrl = appUrl;
  }

  public void setCs2(String cs2) {
    this.cs2 = cs2;
  }

  public void setDevRevision(int devRevision) {
    this.devRevision = devRevision;
  }

  public void setLatestVersion(int latestVersion) {
    this.latestVersion = latestVersion;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setMinSupportVersion(int minSupportVersion) {
    this.minSupportVersion = minSupportVersion;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void setReleaseNote(String releaseNote) {
    this.releaseNote = releaseNote;
  }

  public void setReleaseNotes(String releaseNotes) {
    this.releaseNotes = releaseNotes;
  }

  public void setReleaseTime(long releaseTime) {
    this.releaseTime = releaseTime;
  }

  public void setType(Object type) {
    this.type = type;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  @Override
  public String toString() {
    // Includes all thirteen fields, including md5 and appUrl.
    return "NetVersionResponse{" +
        "platform='" + platform + '\'' +
        ", type=" + type +
        ", latestVersion=" + latestVersion +
        ", releaseTime=" + releaseTime +
        ", releaseNote='" + releaseNote + '\'' +
        ", appUrl='" + appUrl + '\'' +
        ", minSupportVersion=" + minSupportVersion +
        ", versionName='" + versionName + '\'' +
        ", versionCode=" + versionCode +
        ", devRevision=" + devRevision +
        ", md5='" + md5 + '\'' +
        ", releaseNotes='" + releaseNotes + '\'' +
        ", cs2='" + cs2 + '\'' +
        '}';
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the wire format that the protected constructor reads back.
    dest.writeString(platform);
    dest.writeInt(latestVersion);
    dest.writeLong(releaseTime);
    dest.writeString(releaseNote);
    dest.writeString(appUrl);
    dest.writeInt(minSupportVersion);
    dest.writeString(versionName);
    dest.writeInt(versionCode);
    dest.writeInt(devRevision);
    dest.writeString(md5);
    dest.writeString(releaseNotes);
    dest.writeString(cs2);
  }

  /**
   * Android finds this through reflection, so it must stay public, static and named CREATOR.
   */
  public static final Parcelable.Creator<NetVersionResponse> CREATOR = new Parcelable.Creator<NetVersionResponse>() {

    @Override
    public NetVersionResponse createFromParcel(Parcel source) {
      return new NetVersionResponse(source);
    }

    @Override
    public NetVersionResponse[] newArray(int size) {
      // Returns an array of nulls that the Parcel fills when it reads a typed array.
      return new NetVersionResponse[size];
    }
  };
}
