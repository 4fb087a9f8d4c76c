/*
 * Keeps at most one TCP connection to the screen and exchanges framed messages over it.
 * connectToSocket calls destroy, which raises a generation counter, then connects on a new thread.
 * That thread installs the socket and starts a ReadThread only if the counter has not moved since.
 * Writes run on ThreadPool's single thread and reads run on the ReadThread, so callbacks arrive
 * off the caller's thread.
 */
package com.valvirex.android.business.apsharescreen.protocal;

import android.util.Log;

import com.valvirex.android.business.apsharescreen.data.BaseParams;
import com.valvirex.android.business.apsharescreen.data.socket.ApSocketConst;
import com.valvirex.android.business.apsharescreen.data.socket.StreamShareHeader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import app.json.JsonUtils;

/**
 * The share channel to the screen (port ApSocketConst.PORT). Every message is a header (body
 * length as a 4-byte int, the type byte, a reserved byte) followed by the JSON body in UTF-8.
 */
public class ApThreadManager {

    private static final String TAG = "ApThreadManager";
    private static final String DECODE_ERROR = "decodeError";

    private final ApSocketCallback apSocketCallback;
    /**
     * Volatile because sendMsgToServer reads it without the lock; it sees either the socket a
     * connect thread installed or the null that destroy left.
     */
    private volatile Socket mSocket;
    private ReadThread mReadThread;
    private int mGeneration;

    public ApThreadManager(ApSocketCallback apSocketCallback) {
        this.apSocketCallback = apSocketCallback;
    }

    /**
     * Drops the previous connection and connects on a new thread; the outcome comes through
     * socketStatus with the given check flag.
     */
    public void connectToSocket(final String host, final boolean isCheckCode) {
        final int generation;
        // Under one lock, the copy is the value after this call's own increase: a counter of 3
        // becomes 4, and the thread keeps 4.
        synchronized (this) {
            destroy();
            generation = mGeneration;
        }
        new Thread(() -> {
            try {
                Socket socket = new Socket(host, ApSocketConst.PORT);
                synchronized (ApThreadManager.this) {
                    // A later connect or destroy ran meanwhile, so this socket is closed and
                    // cannot replace the newer state.
                    if (generation != mGeneration) {
                        socket.close();
                        return;
                    }
                    mSocket = socket;
                    mReadThread = new ReadThread(socket);
                    mReadThread.start();
                }
                apSocketCallback.socketStatus(true, isCheckCode);
            } catch (IOException e) {
                Log.i(TAG, "connect to " + host + " failed: " + e);
                apSocketCallback.socketStatus(false, isCheckCode);
            }
        }, "ApSocketConnect").start();
    }

    public void sendMsgToServer(final BaseParams params) {
        // Read once, so the checks and the queued write use the same socket.
        final Socket socket = mSocket;
        if (socket == null) {
            apSocketCallback.sendToServerFailure(0);
            return;
        }
        if (socket.isClosed() || socket.isOutputShutdown()) {
            apSocketCallback.sendToServerFailure(1);
            return;
        }
        // One writer thread keeps frames in call order and keeps their bytes from mixing.
        ThreadPool.add(() -> {
            String json = JsonUtils.toJson(params);
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            StreamShareHeader header = new StreamShareHeader();
            // The length counts UTF-8 bytes, not characters: a body with one é counts it as 2.
            header.setLength(body.length);
            header.setType((byte) params.getType());
            try {
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                // The int is written big-endian; with the type and reserved bytes the header is 6
                // bytes, and ReadThread reads it back in this order.
                out.writeInt(header.getLength());
                out.writeByte(header.getType());
                out.writeByte(header.getReserve());
                out.write(body);
                out.flush();
                apSocketCallback.sendToServerSuccess(json);
            } catch (IOException e) {
                Log.i(TAG, "send type " + params.getType() + " failed: " + e);
                apSocketCallback.sendToServerFailure(1);
            }
        });
    }

    public synchronized void destroy() {
        mGeneration++;
        if (mReadThread != null) {
            // This only clears the loop flag; a thread blocked in a read stops when the socket is
            // closed below.
            mReadThread.release();
            mReadThread = null;
        }
        Socket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.i(TAG, "close failed: " + e);
            }
        }
    }

    /**
     * Reads messages until the socket closes; each goes to recvCallback with its type.
     */
    private class ReadThread extends Thread {

        private final Socket socket;
        private volatile boolean running = true;

        ReadThread(Socket socket) {
            super("ApSocketRead");
            this.socket = socket;
        }

        void release() {
            running = false;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (running) {
                    // Blocks until the next header; end of stream or a closed socket raises
                    // IOException and ends the thread.
                    int length = in.readInt();
                    // Unsigned, so type bytes above 0x7F arrive as 128 to 255 rather than
                    // negative.
                    int type = in.readUnsignedByte();
                    in.readByte();
                    byte[] body = new byte[length];
                    in.readFully(body);
                    apSocketCallback.recvCallback(type, decode(body));
                }
            } catch (IOException e) {
                Log.i(TAG, "read ended: " + e);
            }
        }

        private String decode(byte[] body) {
            try {
                // REPORT makes malformed bytes throw instead of being replaced, so a bad body
                // gives DECODE_ERROR, not text with replacement characters.
                return StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(body)).toString();
            } catch (CharacterCodingException e) {
                return DECODE_ERROR;
            }
        }
    }
}
