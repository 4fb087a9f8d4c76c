package io.jalrovik.rtc.model.annotation;

import androidx.annotation.Keep;

/**
 * Acknowledges an annotation message by its cid; type 12 (Receipt).
 */
@Keep
public class ReceiptMessage extends BaseMessage {
    private String cid;

    public ReceiptMessage(String cid) {
        super(Receipt);
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }
}
