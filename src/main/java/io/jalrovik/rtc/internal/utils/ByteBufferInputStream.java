/*
 * Presents a ByteBuffer as an InputStream. Reads start at the buffer's current position and stop
 * at its limit, and they advance that shared position, so anyone else holding the buffer sees what
 * was consumed.
 */
package io.jalrovik.rtc.internal.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream {
    private ByteBuffer buffer;

    public ByteBufferInputStream(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        return this.buffer.remaining();
    }

    @Override // java.io.InputStream
    public void close() throws IOException {
        ((Buffer) this.buffer).clear();
    }

    @Override // java.io.InputStream
    public int read(byte[] data, int offset, int length) throws IOException {
        if (!this.buffer.hasRemaining()) {
            return -1;
        }
        // Copies no more than what remains; with 10 bytes left and a length of 64, it copies and
        // returns 10.
        int actualReadLen = Math.min(this.buffer.remaining(), length);
        this.buffer.get(data, offset, actualReadLen);
        return actualReadLen;
    }

    @Override // java.io.InputStream
    public int read() throws IOException {
        if (!this.buffer.hasRemaining()) {
            return -1;
        }
        // The mask maps a signed byte into 0..255, so byte -1 becomes 255 and only end of stream
        // returns -1.
        return this.buffer.get() & 255;
    }
}
