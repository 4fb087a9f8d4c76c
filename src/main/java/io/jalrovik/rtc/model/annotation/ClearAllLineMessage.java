package io.jalrovik.rtc.model.annotation;

import androidx.annotation.Keep;

/**
 * Asks every annotation peer to clear its lines; it carries only its type, 2 (ClearLines).
 */
@Keep
public class ClearAllLineMessage extends BaseMessage {

    public ClearAllLineMessage() {
        super(ClearLines);
    }
}
