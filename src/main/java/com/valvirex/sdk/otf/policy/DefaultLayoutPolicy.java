/*
 * Builds a "1+N" custom layout flagged to apply immediately and force an update. It fills the
 * layout entries from the builder only when member info and a builder were both set; otherwise it
 * returns the layout with no entries.
 */
package com.valvirex.sdk.otf.policy;

import android.log.L;

import io.jalrovik.rtc.internal.model.CustomLayout;

public class DefaultLayoutPolicy extends BaseLayoutPolicy {

    private static final String LOG_TAG = "DefaultLayoutPolicy";

    @Override
    public CustomLayout build() {
        CustomLayout customLayout = new CustomLayout();
        customLayout.setImmediate(true);
        customLayout.setForceUpdate(true);
        customLayout.setLayoutMode("1+N");
        if (meetingMemberInfo != null && layoutBuilder != null) {
            int content = meetingMemberInfo.contentId;
            int activeSpeaker = meetingMemberInfo.activeSpeakerId;
            L.i(LOG_TAG, ", lockLayoutId : " + lockLayoutId +
                    ", contentPid : " + content + ", activeSpeakerPid : " + activeSpeaker + ", confMgmtInfo : " + confMgmtInfo);
            // The builder gets this policy and reads the inputs back through its getters.
            customLayout.setLayoutInfos(layoutBuilder.compute(this));
        }
        return customLayout;
    }
}
