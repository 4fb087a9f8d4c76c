/*
 * Wraps another stream and forwards every write, close and flush to it. After each write it adds
 * the bytes to a running total and calls the listener. The listener gets no argument, so it reads
 * the total through getWrittenLength.
 */
package android.utils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream subclass which provides an ability to gather bytes written data.
 * <p/>
 */
public class OutputStreamProgress extends OutputStream {

    public interface ProgressListener{
        public void onProgress();
    }
    private final OutputStream outstream;

    /**
     * Updated only after the wrapped write returns, so a write that throws is neither counted nor
     * reported; volatile so a reader on another thread sees the latest value.
     */
    private volatile long bytesWritten = 0;
    private ProgressListener progressListener;

    public OutputStreamProgress(final OutputStream outstream, ProgressListener progressListener) {
        this.progressListener = progressListener;
        this.outstream = outstream;
    }

    private void fireProgressEvent(){
        // A null listener is allowed and just skips the notification.
        if(progressListener!=null){
            progressListener.onProgress();
        }
    }
    @Override
    public void close() throws IOException {
        this.outstream.close();
    }

    @Override
    public void flush() throws IOException {
        this.outstream.flush();
    }

    public long getWrittenLength() {
        return bytesWritten;
    }

    @Override
    public void write(final byte[] b) throws IOException {
        this.outstream.write(b);
        bytesWritten += b.length;
        fireProgressEvent();
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        this.outstream.write(b, off, len);
        // Counts len, not b.length: writing 100 bytes from offset 10 of a 4096-byte buffer adds
        // 100.
        bytesWritten += len;
        fireProgressEvent();
    }

    @Override
    public void write(final int b) throws IOException {
        this.outstream.write(b);
        bytesWritten++;
        fireProgressEvent();
    }
}
