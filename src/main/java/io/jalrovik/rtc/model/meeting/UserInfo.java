/*
 * Identifies a user by number, name, URI, a numeric device id and a string uid, with no behavior.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserInfo implements Serializable {
    public String number;
    public String name;
    public String uri;

    public long deviceId;
    public String uid;
}
