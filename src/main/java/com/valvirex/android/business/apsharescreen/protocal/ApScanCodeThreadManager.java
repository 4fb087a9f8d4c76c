/*
 * Keeps one TCP client connection to port 9010 of a given host, opening it on a background thread
 * and reading replies on another. connectToSocket stops the previous reader and closes the
 * previous socket, then InitSocketThread opens a new socket, stores it behind a weak reference,
 * starts a WifiApThread reader and reports the result through ApSocketCallback.socketStatus.
 * sendMsgToServer checks the stored socket and queues the write on ThreadPool. The reader passes
 * each received chunk to recvCallback as a type byte and a text body, and destroy stops the reader
 * and closes the socket.
 */
package com.valvirex.android.business.apsharescreen.protocal;

import android.annotation.SuppressLint;
import android.util.Log;
import android.utils.StringUtil;

import com.valvirex.android.utils.DateUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Arrays;

public class ApScanCodeThreadManager {
    private static final String TAG = "ApScanCodeThreadManager";
    /**
     * Only a weak reference is held here, so when get() returns null, sendMsgToServer reports
     * failure code 0 and releaseLastSocket does nothing.
     */
    private WeakReference<Socket> mSocket;
    private WifiApThread mReadThread;
    private ApSocketCallback apSocketCallback;
    /**
     * Set after each successful flush; in this class it is only used in log output.
     */
    private long sendTime = 0;

    public ApScanCodeThreadManager(ApSocketCallback apSocketCallback) {
        this.apSocketCallback = apSocketCallback;
    }

    class InitSocketThread extends Thread {
        String host;
        boolean isCheck = false;

        public InitSocketThread(String host, boolean isCheck) {
            this.host = host;
            this.isCheck = isCheck;
        }

        public void run() {
            super.run();
            initSocket(host);
        }
    }

    /**
     * 建立socket连接
     *
     * @param host    主机地址
     */
    private void initSocket(String host) {
        Socket socket = null;
        try {
            // The Socket constructor connects synchronously, which is why this runs on
            // InitSocketThread and not on the caller's thread.
            Log.i(TAG, "initSocket host=" + host);
            //Socket客户端
            socket = new Socket(host, 9010);
            mSocket = new WeakReference<Socket>(socket);
            // The reader starts before socketStatus(true, false) is reported.
            mReadThread = new WifiApThread(socket, apSocketCallback);
            mReadThread.start();
            if (apSocketCallback != null) {
                //通知连接成功
                apSocketCallback.socketStatus(true, false);
            }
        } catch (IOException e) {
            // On failure mSocket and mReadThread keep their earlier values, which connectToSocket
            // has already released.
            e.printStackTrace();
            if (apSocketCallback != null) {
                apSocketCallback.socketStatus(false, false);
            }
        }
    }


    /**
     * 释放上一个socket
     */
    private void releaseLastSocket(WeakReference<Socket> mSocketWeakReference) {
        try {
            Log.i(TAG, "releaseLastSocket!");
            if (null != mSocketWeakReference) {
                Socket sk = mSocketWeakReference.get();
                // Closing a socket that a reader is blocked on makes its read throw, which ends
                // that WifiApThread.
                if (null != sk && !sk.isClosed()) {
                    sk.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 建立连接写入信息
     *
     * @param type
     * @param length
     */
    private void writeBubbleMsg(int type, byte[] body, byte[] length, final Socket soc) {
        try {
            // Frame layout is one byte of type, because write(int) sends only the low 8 bits, then
            // the caller's length bytes as given, then the body. For example, type 3 with a 4-byte
            // length gives a 5-byte header before the body. Errors are only printed, and the
            // caller is not told.
            DataOutputStream dos = new DataOutputStream(soc.getOutputStream());
            //消息类型
            dos.write(type);
            //协议包体长度
            dos.write(length);
            //消息内容
            dos.write(body, 0, body.length);
            //flush
            dos.flush();
            sendTime = System.currentTimeMillis();

            Log.i(TAG, "writeBubbleMsg send success msg time ：" +
                    DateUtils.lognToStringDate(sendTime) + ",type=" + type + ",msg=" + body);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 建立连接写入信息
     *
     * @param type
     * @param length
     */
    private void writeSingleBubbleMsg(int type, byte[] length, final Socket soc) {
        try {
            // Same header as writeBubbleMsg but with no body.
            DataOutputStream dos = new DataOutputStream(soc.getOutputStream());
            //消息类型
            dos.write(type);
            //协议包体长度
            dos.write(length);
            //flush
            dos.flush();
            sendTime = System.currentTimeMillis();

            Log.i(TAG, "writeSingleBubbleMsg send success msg time ：" +
                    DateUtils.lognToStringDate(sendTime) + ",type=" + type);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i(TAG, "writeSingleBubbleMsg " +
                    "IOException !");
        }

    }


    /**
     * 开启连接
     *
     * @param host 主机地址
     */
    public void connectToSocket(String host, boolean isCheck) {
        // The reader is released first so its loop flag is cleared before the socket closes. The
        // second close on mSocket is then skipped because that socket is normally already closed.
        if (null != mReadThread) {
            mReadThread.release();
        }
        releaseLastSocket(mSocket);
        new InitSocketThread(host, isCheck).start();
    }

    /**
     * 释放资源
     */
    public void destroy() {
        if (null != mReadThread) {
            mReadThread.release();
        }
        //断开socket
        releaseLastSocket(mSocket);
    }

    /**
     * The state check runs on the caller's thread, while the blocking write runs later on a pool
     * thread. The socket can therefore still close between the check and the write.
     */
    public void sendMsgToServer(final int type, final byte[] body, final byte[] length) {
        if (mSocket != null && mSocket.get() != null) {
            final Socket soc = mSocket.get();
            // Code 1 means a socket exists but cannot be written, while code 0 below means no
            // socket is held.
            if (soc.isClosed() || soc.isOutputShutdown()) {
                apSocketCallback.sendToServerFailure(1);
            } else {
                ThreadPool.add(new Runnable() {

                    @Override
                    public void run() {
                        // Types other than 1 and 3 are dropped without any callback.
                        if (type == 1) {
                            writeSingleBubbleMsg(type, length, soc);
                        } else if (type == 3) {
                            writeBubbleMsg(type, body, length, soc);
                        }
                    }
                });
            }
        } else {
            apSocketCallback.sendToServerFailure(0);
            Log.i(TAG, "sendMsgToServer mSocket=" + mSocket);
        }
    }


    /**
     * 读取服务器返回的信息
     */
    class WifiApThread extends Thread {
        private boolean isStart = true;

        private WeakReference<Socket> mWeakSocket;
        private ApSocketCallback apSocketCallback;

        public WifiApThread(Socket socket, ApSocketCallback apSocketCallback) {
            mWeakSocket = new WeakReference<Socket>(socket);
            this.apSocketCallback = apSocketCallback;
        }

        public void release() {
            isStart = false;
            releaseLastSocket(mWeakSocket);
        }

        @SuppressLint("NewApi")
        @Override
        public void run() {
            super.run();
            Socket socket = mWeakSocket.get();
            if (null != socket) {
                try {
                    // 读取发过来的消息
                    DataInputStream input = new DataInputStream(socket.getInputStream());
                    //读取4096个字节
                    byte[] bytes = new byte[4096];
                    int length;
                    Log.i(TAG, "length=" + 0 + ",socket.isClosed()=" + socket.isClosed() + ""
                            + ",socket.isInputShutdown()=" + socket.isInputShutdown() + ",isStart=" + isStart);
                    // Each read is handled as one whole message, with no framing across reads.
                    while (isStart && !socket.isClosed() && !socket.isInputShutdown()) {
                        // End of stream ends the thread without notifying the callback.
                        if ((length = input.read(bytes)) == -1) {
                            return;
                        }
                        if (length > 0) {
                            // Only typeBts[0] is used as the type. For example, a 10-byte read
                            // gives the type from bytes[0] and a body built from bytes 4 to 9,
                            // decoded with the platform default charset and trimmed.
                            byte[] typeBts = Arrays.copyOfRange(bytes, 0, 4);
                            String bodyMessage = "";
                            // A read of three bytes or fewer leaves the body as the empty string.
                            if (length > 3) {
                                byte[] timeBts = Arrays.copyOfRange(bytes, 4, length);
                                bodyMessage = StringUtil.decodeOrDefault(new String(timeBts).trim(), "message decode error");
                            }
                            Log.i(TAG, "recv Server message body："
                                    + 4096 + "," + length + "," + typeBts[0]);
                            apSocketCallback.recvCallback(typeBts[0], bodyMessage);
                        }
                    }

                } catch (IOException e) {
                    // Any read failure, including the one caused by release closing the socket,
                    // ends the thread with only a stack trace.
                    e.printStackTrace();
                }
            }
        }
    }

}
