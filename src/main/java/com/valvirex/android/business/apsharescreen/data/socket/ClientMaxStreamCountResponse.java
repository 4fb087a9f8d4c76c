/*
 * Adds no fields or methods to BaseResponse, and only its type name differs.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseResponse;

public class ClientMaxStreamCountResponse  extends BaseResponse {
}
