/*
 * Serializable holder of three boolean flags, each false until set: big conference, host, and
 * whether the meeting needs no control password. Getter and setter names drop the is prefix of the
 * fields.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class HostResponse implements Serializable {
    private boolean isBigConf;   //大会（语音激励）
    private boolean isHost;    //主持人
    private boolean noCtrPwd;    //会议不想要密码

    public boolean isBigConf() {
        return isBigConf;
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isNoCtrPwd() {
        return noCtrPwd;
    }

    public void setBigConf(boolean bigConf) {
        isBigConf = bigConf;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public void setNoCtrPwd(boolean noCtrPwd) {
        this.noCtrPwd = noCtrPwd;
    }
}
