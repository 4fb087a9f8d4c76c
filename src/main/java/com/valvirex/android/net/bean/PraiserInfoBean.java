package com.valvirex.android.net.bean;

import java.io.Serializable;

/**
 * The latest praise the user received: who praised and when. It is passed to the ranking page in
 * its Intent, so it is Serializable.
 */
public class PraiserInfoBean implements Serializable {

    private long priserId;
    private String name;
    private String avatar;
    private long praiseTime;

    public String getAvatar() {
        return avatar;
    }

    public long getPriserId() {
        return priserId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraiseTime(long praiseTime) {
        this.praiseTime = praiseTime;
    }

    public void setPriserId(long priserId) {
        this.priserId = priserId;
    }
}
