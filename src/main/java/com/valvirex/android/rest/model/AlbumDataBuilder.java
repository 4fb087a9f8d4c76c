/*
 * Turns a notification payload into an Album and links the payload's items to it, so that both can
 * be stored together.
 */
package com.valvirex.android.rest.model;

import java.util.List;

public class AlbumDataBuilder {
    /**
     * Copies only the header fields from the notification; hasRead stays false.
     */
    public static Album buildAlbum(NotificationContent notificationContent) {
        Album album = new Album();
        album.setRecordid(notificationContent.getRecordid());
        album.setChannel(notificationContent.getChannel());
        album.setNemoid(notificationContent.getNemoid());
        album.setOperator(notificationContent.getOperator());
        album.setCount(notificationContent.getCount());
        album.setTimestamp(notificationContent.getTimestamp());

        return album;
    }

    /**
     * build items from the notification content.
     * 
     * @param album
     * @param notificationContent
     * @return
     */
    public static List<AlbumItem> buildAlbumItems(Album album, NotificationContent notificationContent) {
        // Mutates and returns the notification's own list rather than a copy, giving each item the
        // record id and a back-reference to the album. A null list throws NullPointerException.
        List<AlbumItem> items = notificationContent.getItems();
        for (AlbumItem item : items) {
            item.setRecordid(notificationContent.getRecordid());
            item.setAlbum(album);
        }
        return items;
    }

}
