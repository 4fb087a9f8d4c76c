/*
 * Describes one active speaker by call URI, participant id, an integer energy average and an
 * optional display name. The three-argument constructor leaves displayName null until
 * setDisplayName is called, while the four-argument one sets all four fields at once. toString
 * prints every field, which suits logging, and no method here checks or limits any of the values
 * it is given.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Speaker implements Serializable {

    private String callUri;
    private String displayName;
    private int energyAverage;
    private long participantId;

    public Speaker(String callUri, int energyAverage, long participantId) {
        this.callUri = callUri;
        this.energyAverage = energyAverage;
        this.participantId = participantId;
    }

    public String getCallUri() {
        return callUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getEnergyAverage() {
        return energyAverage;
    }

    public long getParticipantId() {
        return participantId;
    }

    public void setCallUri(String callUri) {
        this.callUri = callUri;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnergyAverage(int energyAverage) {
        this.energyAverage = energyAverage;
    }

    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    @Override
    public String toString() {
        // displayName is printed last, and a null name shows as the text null, e.g.
        // Speaker{callUri='x', energyAverage=5, participantId=7, displayName='null'}.
        return "Speaker{" +
                "callUri='" + callUri + '\'' +
                ", energyAverage=" + energyAverage +
                ", participantId=" + participantId +
                ", displayName='" + displayName + '\'' +
                '}';
    }

    public Speaker(String callUri, int energyAverage, long participantId, String displayName) {
        this.callUri = callUri;
        this.energyAverage = energyAverage;
        this.participantId = participantId;
        this.displayName = displayName;
    }
}
