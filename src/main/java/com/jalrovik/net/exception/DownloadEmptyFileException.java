package com.jalrovik.net.exception;

/**
 * A download finished without a single byte of content.
 */
public class DownloadEmptyFileException extends RuntimeException {
}
