package com.jalrovik.common.utils;

import java.util.UUID;

/**
 * Ids for objects made on this device, such as annotation lines, that must not collide with ids
 * made elsewhere.
 */
public class IdUtils {

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
