package com.valvirex.android.rest.model;

/**
 * Push content asking the app to upload its log. Receiving it is the request; nothing in it is
 * read.
 */
public class UploadLogNotificationContent {
}
