/*
 * Holds one report record: description, details, module, time as text and as a numeric timestamp,
 * device, and a call duration. The fields are public and also reachable through get/set pairs.
 */
package com.valvirex.shared.call;

public class ReportContent {

    public String description;
    public String details;
    public String module;
    public String time;
    public long timestamp;
    public String device;
    public long callUriDuration;

    public long getCallUriDuration() {
        return callUriDuration;
    }

    /**
     * getContent and setContent read and write the description field, so "content" and
     * "description" are the same value.
     */
    public String getContent() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    public String getDevice() {
        return device;
    }

    public String getModule() {
        return module;
    }

    public String getTime() {
        return time;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCallUriDuration(long callUriDuration) {
        this.callUriDuration = callUriDuration;
    }

    public void setContent(String description) {
        this.description = description;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
