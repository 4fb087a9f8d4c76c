/*
 * Groups conference signalling properties: the display number, shared flags, waiting-room state
 * and two string fields, all held as data with no behavior.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SigCommonInfo implements Serializable {


    public String displayNum;
    public SigCommonPropery sigCommonPropery;
    public String mpvc;
    public String confAuxProperties;
    public WaitingRoomProps waitingRoomProps;
    private int remoteCallMode;
}
