/*
 * Holds what is known about the far end of a call (avatar, name, number, type and URI) as plain
 * strings with getters and setters. The fields are public too, so callers can skip the accessors
 * and still change the same values. @Keep stops code shrinking from removing or renaming the
 * members, and Serializable lets an instance be written whole with Java serialization.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RemoteInfo implements Serializable {

    public String remoteAvatar;
    public String remoteName;
    public String remoteNumber;
    public String remoteType;
    public String remoteUri;

    public String getRemoteAvatar() {
        return remoteAvatar;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getRemoteNumber() {
        return remoteNumber;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteAvatar(String remoteAvatar) {
        this.remoteAvatar = remoteAvatar;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public void setRemoteNumber(String remoteNumber) {
        this.remoteNumber = remoteNumber;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }
}
