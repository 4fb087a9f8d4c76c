/*
 * Serializable holder of three independent flags: end speech, hand down and hand up. No code ties
 * them together, so several may be true at once, and each starts false.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class HandUpState implements Serializable {
    private boolean isEndspeech;
    private boolean isHanddown;
    private boolean isHandup;

    public boolean isEndspeech() {
        return isEndspeech;
    }

    public boolean isHanddown() {
        return isHanddown;
    }

    public boolean isHandup() {
        return isHandup;
    }

    public void setEndspeech(boolean endspeech) {
        isEndspeech = endspeech;
    }

    public void setHanddown(boolean handdown) {
        isHanddown = handdown;
    }

    public void setHandup(boolean handup) {
        isHandup = handup;
    }
}
