/*
 * Describes a media update as a flag for arbitrary resolution plus a list of per-stream encoder
 * settings.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.media.EncoderGroupParams;

import java.util.ArrayList;

public class UpdateMediaResponse {

    private boolean arbitraryResolution;
    /**
     * Null until setStreams runs. getStreams hands back the stored list itself, so edits through
     * it change this object.
     */
    private ArrayList<EncoderGroupParams> streams;

    public ArrayList<EncoderGroupParams> getStreams() {
        return streams;
    }

    public boolean isArbitraryResolution() {
        return arbitraryResolution;
    }

    public void setArbitraryResolution(boolean arbitraryResolution) {
        this.arbitraryResolution = arbitraryResolution;
    }

    public void setStreams(ArrayList<EncoderGroupParams> streams) {
        this.streams = streams;
    }
}
