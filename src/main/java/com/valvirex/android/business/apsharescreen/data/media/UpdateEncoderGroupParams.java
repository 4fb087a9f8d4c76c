/*
 * Wraps a single UpdateMediaResponse under another type. The constructor and the setter keep the
 * given reference rather than a copy, and the getter returns that same object.
 */
package com.valvirex.android.business.apsharescreen.data.media;

import com.valvirex.android.business.apsharescreen.data.socket.UpdateMediaResponse;

public class UpdateEncoderGroupParams {

    private UpdateMediaResponse encoderGroupParam;

    public UpdateEncoderGroupParams(UpdateMediaResponse encoderGroupParam) {
        this.encoderGroupParam = encoderGroupParam;
    }

    public UpdateMediaResponse getEncoderGroupParam() {
        return encoderGroupParam;
    }

    public void setEncoderGroupParam(UpdateMediaResponse encoderGroupParam) {
        this.encoderGroupParam = encoderGroupParam;
    }
}
