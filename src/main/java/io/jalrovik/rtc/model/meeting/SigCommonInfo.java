package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

@Keep
public class SigCommonInfo {


    public String displayNum;
    public SigCommonPropery sigCommonPropery;
    public String mpvc;
    public String confAuxProperties;
    public WaitingRoomProps waitingRoomProps;
    private int remoteCallMode;
}
