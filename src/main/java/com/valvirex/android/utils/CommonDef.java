package com.valvirex.android.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class CommonDef {

    private static final AtomicInteger NOTIFICATION_ID = new AtomicInteger(1000);

    /**
     * A new id for each system notification, so one does not replace another.
     */
    public static int getNotificationId() {
        return NOTIFICATION_ID.incrementAndGet();
    }
}
