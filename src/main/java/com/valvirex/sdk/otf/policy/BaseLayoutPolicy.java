/*
 * Holds the inputs a layout policy needs: a locked layout id, a snapshot of meeting members,
 * conference management info, and the builder that computes layout entries. Each setter returns
 * the same instance, so the calls can be chained before build, and subclasses read the protected
 * fields directly. resetLayout clears all four so the object can be reused.
 */
package com.valvirex.sdk.otf.policy;

import com.valvirex.sdk.otf.ConfMgmtInfo;
import com.valvirex.sdk.otf.LayoutPolicy;

import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;

public abstract class BaseLayoutPolicy implements LayoutPolicy {

    /**
     * Stays 0 until setLockLayout is called, and returns to 0 after resetLayout.
     */
    protected long lockLayoutId;
    protected MeetingMemberInfo meetingMemberInfo;
    protected ConfMgmtInfo confMgmtInfo;
    protected LayoutBuilder layoutBuilder;

    @Override
    public LayoutPolicy setLockLayout(long layoutId) {
        this.lockLayoutId = layoutId;
        return this;
    }

    @Override
    public LayoutPolicy setConfMgmtInfo(ConfMgmtInfo confInfo) {
        this.confMgmtInfo = confInfo;
        return this;
    }

    @Override
    public LayoutPolicy setMeetingMemberInfo(MeetingMemberInfo meetingMemberInfo) {
        this.meetingMemberInfo = meetingMemberInfo;
        return this;
    }

    @Override
    public LayoutPolicy setLayoutBuilder(LayoutBuilder layoutBuilder) {
        this.layoutBuilder = layoutBuilder;
        return this;
    }

    @Override
    public ConfMgmtInfo getConfMgmtInfo() {
        return confMgmtInfo;
    }

    @Override
    public LayoutBuilder getLayoutBuilder() {
        return layoutBuilder;
    }

    @Override
    public long getLockLayoutId() {
        return lockLayoutId;
    }

    @Override
    public MeetingMemberInfo getMeetingMemberInfo() {
        return meetingMemberInfo;
    }

    @Override
    public void resetLayout() {
        // After this, a build without new setters sees nulls, so DefaultLayoutPolicy.build skips
        // computing layout entries.
        this.meetingMemberInfo = null;
        this.lockLayoutId = 0;
        this.confMgmtInfo = null;
        this.layoutBuilder = null;
    }
}
