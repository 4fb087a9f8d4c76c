/*
 * Callback for download progress: bytes read so far, total length, and whether the body has ended.
 */
package com.jalrovik.net.client.download;

public interface DownloadProgressListener {
	void onProgress(long readBytes, long countBytes, boolean completed);
}
