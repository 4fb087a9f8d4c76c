/*
 * Holds version metadata for an H5 page package: version code and name, latest and minimum
 * supported versions, a developer revision, release time and note, download URL, an md5 string,
 * platform and type. All members are plain getters and setters; no method here compares versions
 * or checks the md5.
 */
package com.valvirex.android.rest.model;

public class H5PageResponse {

    /**
     * versionCode, latestVersion, minSupportVersion and devRevision are ints, so each reads 0 when
     * never set.
     */
    private int versionCode;
    private int latestVersion;
    private String versionName;
    /**
     * releaseTime is a long and likewise reads 0 when never set.
     */
    private long releaseTime;
    private String releaseNote;
    private String appUrl;
    /**
     * md5 is kept as a string, so any comparison against a computed digest must match its case and
     * format exactly.
     */
    private String md5;
    private String platform;
    private String type;
    private int minSupportVersion;
    private int devRevision;

    public String getAppUrl() {
        return appUrl;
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

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getType() {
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

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
