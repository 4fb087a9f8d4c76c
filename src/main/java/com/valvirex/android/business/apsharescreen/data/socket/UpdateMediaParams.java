/*
 * Media update request. The constructor sets type to StreamCode.DOCK_DT_UPDATE_MEDIA_PARAM_REQUEST
 * and errorCode to 0.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseParams;

/**
 * 更新媒体参数
 */
public class UpdateMediaParams extends BaseParams{

    public UpdateMediaParams(){
        this.type = StreamCode.DOCK_DT_UPDATE_MEDIA_PARAM_REQUEST;
        this.errorCode = 0 ;
    }

    public int errorCode = 0;
}
