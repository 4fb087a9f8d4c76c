/*
 * Adds nothing to BaseResponse, so all of its state is inherited.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseResponse;

public class HeartBeatResponse extends BaseResponse {
}
