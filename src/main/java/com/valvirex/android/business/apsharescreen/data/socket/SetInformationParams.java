package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseParams;

/**
 * SetInfomation: tells the screen the sharer's display name. The reply is type 0x07.
 */
public class SetInformationParams extends BaseParams {

    private String displayName;

    public SetInformationParams(String displayName) {
        this.type = StreamCode.DOCK_DT_SET_INFORMATION_REQUEST;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
