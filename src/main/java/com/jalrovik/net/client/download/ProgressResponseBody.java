/*
 * Wraps a response body so that reading it reports progress. Content type and length come from the
 * wrapped body. source() wraps the wrapped body's source so each read calls the listener with the
 * running total, contentLength (-1 when unknown) and whether the end was reached.
 */
package com.jalrovik.net.client.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

class ProgressResponseBody extends ResponseBody {

	private final ResponseBody responseBody;
	private final DownloadProgressListener listener;
	private BufferedSource bufferedSource;

	ProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
		this.responseBody = responseBody;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return responseBody.contentType();
	}

	@Override
	public long contentLength() {
		return responseBody.contentLength();
	}

	@Override
	public BufferedSource source() {
		// Created once and then reused, so repeated source() calls do not reset the byte count.
		if (bufferedSource == null) {
			bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
		}

		return bufferedSource;
	}

	private Source wrapSource(Source source) {
		return new ForwardingSource(source) {

			long totalBytesRead = 0L;

			@Override
			public long read(Buffer sink, long byteCount) throws IOException {
				long bytesRead = super.read(sink, byteCount);
				// read() returns the number of bytes read, or -1 if this source is exhausted.
				totalBytesRead += bytesRead != -1 ? bytesRead : 0;
				listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
				return bytesRead;
			}
		};
	}
}
