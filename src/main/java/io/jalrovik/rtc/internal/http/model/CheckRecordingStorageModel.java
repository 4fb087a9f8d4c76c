/*
 * Holds recording-storage status: whether storage is available, plus total and used amounts. The
 * fields are long, but the setters accept int and widen it. Values set through them therefore
 * never exceed Integer.MAX_VALUE, while getters return long.
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

@Keep
public class CheckRecordingStorageModel {
    private boolean available;
    private long total;
    private long used;

    public long getTotal() {
        return total;
    }

    public long getUsed() {
        return used;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    @Override
    public String toString() {
        return "CheckRecordingStorageModel{" +
                "available=" + available +
                ", total=" + total +
                ", used=" + used +
                '}';
    }
}
