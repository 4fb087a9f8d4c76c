package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseResponse;

/**
 * SetInfomation消息返回
 */
public class SetInformationResponse extends BaseResponse{
}
