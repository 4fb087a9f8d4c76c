package com.jalrovik.net.exception;

/**
 * The local file of a download already exists, so it is not written a second time.
 */
public class DuplicatedDownloadException extends RuntimeException {
}
