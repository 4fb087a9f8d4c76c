/*
 * Reads a ByteBuffer as an InputStream: each read copies from the buffer's position and advances
 * it, and -1 comes back once no bytes remain.
 */
package app.json;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream {

    private ByteBuffer buffer = null;

    public ByteBufferInputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int available() throws IOException {
        return buffer.remaining();
    }

    /**
     * Closing clears the buffer, so the bytes stay but the position returns to zero and the limit
     * to capacity.
     */
    @Override
    public void close() throws IOException {
        ((Buffer) buffer).clear();
    }

    @Override
    public int read(byte[] bs, int off, int len) throws IOException {
        if (buffer.hasRemaining()) {
            int count = Math.min(buffer.remaining(), len);
            buffer.get(bs, off, count);

            return count;
        }
        return -1;
    }

    @Override
    public int read() throws IOException {
        // The & 0xFF maps a signed byte into 0..255, so a byte of -1 is not mistaken for end of
        // stream.
        return buffer.hasRemaining() ? buffer.get() & 0xFF : -1;
    }
}
