/*
 * Polls a content server for zipped frames while the state is receiving. Each response is unzipped
 * into a metadata entry and JPEG slices, the slices are merged by a SliceBitmapMgr, and the
 * resulting bitmap grid goes to a listener. State changes, download starts, downloaded bytes and
 * failures all run as messages 1 to 4 on one background ThreadedHandler, so the fields are changed
 * on that one thread. The HTTP call itself runs on the io scheduler and only posts a message back.
 * A session number stamped on results lets the handler drop replies to downloads issued before the
 * latest start.
 */
package com.valvirex.android.activity.call.view.content;

import android.graphics.Bitmap;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.utils.ThreadedHandler;

import app.json.JsonUtils;

import com.valvirex.android.manager.CustomRestAccessor;
import com.valvirex.shared.call.ContentState;
import com.valvirex.shared.call.ContentStateInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import callback.HttpCallback;

import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;

/**
 * download, unzip, parse content information received from the content server,
 * merge the slices, notify the new bitmaps to the listener.
 */
public class ContentRxProcessor {

    /**
     * Both callbacks are made on the handler thread from handleContentData: one with each merged
     * frame, one when the metadata declares a type other than "frames".
     */
    public interface CRXListener {
        void onContentBitmapReady(ContentFrame contentFrame, Bitmap[][] bitmaps);

        void onContentTypeUnkown();
    }

    private static final Logger LOGGER = Logger.getLogger("ContentRxProcessor");

    /**
     * Minimum spacing in milliseconds between the starts of successive downloads, and also the
     * retry delay after a failed download.
     */
    private static final long DOWNLOAD_DEFAULT_DELAY = 300;

    /**
     * Wait in milliseconds before the first download after a start.
     */
    private static final long DOWNLOAD_INITED_DEALY = 300;

    /**
     * Sequence sent after a start, after a failure, or after a frame that could not be merged, in
     * place of a merged frame's sequence.
     */
    private static final long DEFAULT_ORIGIN_SEQ = -1;

    private ThreadedHandler mHandler;

    private static final String CONTENT_RX_PROCESSOR_BACKGROUND_THREAD = "ContentRxProcessor";

    private static final String GET_CONTENT_PATH = "/content_server/v1/getcontent";

    private static final String METADATA_FILE_NAME = "metadata.txt";

    private static final String JPG_FILE_POSTFIX = ".jpg";

    private static final String TAG = CONTENT_RX_PROCESSOR_BACKGROUND_THREAD;

    /**
     * Appended to each request URL as the origin_seq value; taken from the metadata of the last
     * merged frame.
     */
    private volatile long mOriginSeq = DEFAULT_ORIGIN_SEQ;

    /**
     * Start time of the last download, read by triggerNextDownload to space out requests.
     */
    private long downloadBeginTime = SystemClock.elapsedRealtime();

    private volatile ContentState mState;

    private String mKey;

    private String mResourceId;

    private String mUrl;

    private CRXListener mContentListener;

    /**
     * Copy buffer reused by every unzip call; unzip runs only on the handler thread, so calls do
     * not overlap.
     */
    private byte[] mZipReadBuffer;

    /**
     * Cleared by parseContentFrameMetadata when the type is not "frames". Reset to true on each
     * non-idle state change.
     */
    private boolean mValidContentType;

    /**
     * Request URL up to and including "origin_seq="; the sequence is appended for each request.
     * Built by startCRX and emptied by stopCRX.
     */
    private StringBuilder mCompletedUrl;

    private SliceBitmapMgr mSliceBitmapMgr;

    /**
     * Read only when startCRX builds the URL, so a change takes effect at the next start.
     */
    private long userId;

    /**
     * Incremented on each start; download results from an earlier start are dropped by the handler.
     */
    private int mSession;

    public ContentRxProcessor(CRXListener cl) {
        mContentListener = cl;
        mHandler = ThreadedHandler.create(CONTENT_RX_PROCESSOR_BACKGROUND_THREAD,
                Thread.MAX_PRIORITY, new ContentRxProcessorCallback());
        mState = ContentState.CONTENT_STATE_IDLE;
        mKey = "";
        mResourceId = "";
        mUrl = "";
        mCompletedUrl = new StringBuilder();
        mSliceBitmapMgr = new SliceBitmapMgr();
        mZipReadBuffer = new byte[1024];
        mValidContentType = true;
    }

    /**
     * Runs on the handler thread for message 2. The URL is the prefix plus the current sequence,
     * ending in "origin_seq=-1" right after a start. The session is captured before the
     * asynchronous call, so a reply that arrives after a restart carries the old number and is
     * dropped by the handler.
     */
    private void downloadContent() {
        try {
            downloadBeginTime = SystemClock.elapsedRealtime();
            final int session = mSession;
            URI uri = new URI(mCompletedUrl.toString() + mOriginSeq);
            Request request = new Request.Builder().url(uri
                    .toURL()).header("SignKey", mKey).get().build();
            CustomRestAccessor.getInstance().executeRaw(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpCallback<okhttp3.Response>(uri.toString()) {
                        @Override
                        public void onException(Throwable throwable) {
                            onDownloadFailure(session);
                        }

                        @Override
                        public void onHttpError(HttpException exception, String errorData, boolean isJSON) {
                            super.onHttpError(exception, errorData, isJSON);
                            onDownloadFailure(session);
                        }

                        @Override
                        public void onNext(Response body, boolean isJSON) {
                            try {
                                // Reads the whole body into memory. onDownloadCompleted takes the
                                // backing array back out of the buffer.
                                ByteBuffer bb = ByteBuffer.wrap(body.body().bytes());
                                onDownloadCompleted(bb, session);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onDownloadFailure(session);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the URI or request cannot be built, so no call was made; the failure
            // uses the current session and leads to a normal retry.
            onDownloadFailure();
        }
    }

    /**
     * Ignores null input and a repeated state. Idle stops polling. Any other state restarts
     * polling with the new key, resource and URL, and re-enables the content-type check.
     */
    private void handleCRXState(ContentStateInfo contentStateInfo) {

        LOGGER.info("handleCRXState " + contentStateInfo);
        if (contentStateInfo == null) {
            LOGGER.warning("ContentRecvInfo is null");
            return;
        }

        if (mState == contentStateInfo.getState()) {
            LOGGER.info("ContentRecvInfo state is not changed!");
            return;
        }
        // Stored before starting or stopping because handleContentData, handleDownloadFailure and
        // triggerNextDownload all gate on mState.
        mState = contentStateInfo.getState();

        if (ContentState.CONTENT_STATE_IDLE == contentStateInfo.getState()) {
            stopCRX();
        } else {
            startCRX(contentStateInfo);
            mValidContentType = true;
        }
    }

    /**
     * Ignored unless the state is receiving, which drops late replies after a stop. An unsupported
     * content type switches to idle and returns before triggerNextDownload, so no further download
     * is scheduled from here.
     */
    private void handleContentData(byte[] bytes) {

        if (mState != ContentState.CONTENT_STATE_RECEIVING) {
            LOGGER.info("handleContentData frame data is not valid");
            return;
        }

        ContentFrame cfd = unzip(bytes);
        if (!mValidContentType) {
            LOGGER.info("unsupport content Type");

            mState = ContentState.CONTENT_STATE_IDLE;

            if (mContentListener != null) {
                mContentListener.onContentTypeUnkown();
            }

            return;
        }

        if (cfd != null && cfd.checkValid()) {
            // The loop runs once; break jumps to the shared reset-and-retry path after it.
            do {
                if (!processContentData(cfd)) {
                    LOGGER.info("handleContentData fail to process content slices");
                    break;
                }

                if (mContentListener != null) {
                    mContentListener.onContentBitmapReady(cfd, mSliceBitmapMgr.getmMatrix());
                }

                // The next request continues from this frame's sequence.
                mOriginSeq = cfd.getMetadata().getSeq();
                triggerNextDownload();

                return;
            } while (false);
        } else {
            LOGGER.info("handleContentData frame info is not valid");
        }

        // update origin seq to default for receiving next frame.
        mOriginSeq = DEFAULT_ORIGIN_SEQ;
        // An invalid or unmerged frame ends here: the sequence goes back to -1 and the next
        // download is still paced as usual.
        triggerNextDownload();
    }

    /**
     * Retries after DOWNLOAD_DEFAULT_DELAY with the sequence reset, but only while receiving; in
     * any other state the chain of downloads ends.
     */
    private void handleDownloadFailure() {

        mOriginSeq = DEFAULT_ORIGIN_SEQ;
        if (mState == ContentState.CONTENT_STATE_RECEIVING) {
            Message message = Message.obtain();
            message.what = 2;
            sendMessage2Handler(message, DOWNLOAD_DEFAULT_DELAY);
        } else {
            LOGGER.info("handleDownloadFailure on idle state, ignore");
        }
    }

    /**
     * Stamps the current session rather than one captured when the request was made.
     */
    private void onDownloadCompleted(ByteBuffer bytes) {
        onDownloadCompleted(bytes, mSession);
    }

    /**
     * Posts the bytes as message 3 with the session in arg1. array() needs an array-backed buffer,
     * which ByteBuffer.wrap gives.
     */
    private void onDownloadCompleted(ByteBuffer bytes, int session) {
        Message contentMessage = Message.obtain();
        contentMessage.what = 3;
        contentMessage.arg1 = session;
        contentMessage.obj = bytes.array();
        sendMessage2Handler(contentMessage, 0);
    }

    private void onDownloadFailure() {
        onDownloadFailure(mSession);
    }

    private void onDownloadFailure(int session) {
        Message contentFailureMessage = Message.obtain();
        contentFailureMessage.what = 4;
        contentFailureMessage.arg1 = session;
        sendMessage2Handler(contentFailureMessage, 0);
    }

    /**
     * Parses in two steps: the outer Metadata object must have type "frames", then its content is
     * parsed as ContentFrameMetadata. Returns null on a parse error, on missing content or on
     * another type; only the other-type case clears mValidContentType.
     */
    private ContentFrameMetadata parseContentFrameMetadata(byte[] bytes) {

        ContentFrameMetadata metadata = null;
        try {
            Metadata rawMetadata = JsonUtils.fromBuffer(ByteBuffer.wrap(bytes), Metadata.class);
            if (rawMetadata == null) {
                return null;
            }

            if (!rawMetadata.getType().equals("frames")) {
                LOGGER.info("invalid content type " + rawMetadata.getType());
                mValidContentType = false;
                return null;
            }

            if (rawMetadata.getContent() != null) {
                metadata = JsonUtils.fromJson(rawMetadata.getContent(), ContentFrameMetadata.class);
            }

            LOGGER.info("metadata " + metadata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return metadata;
    }

    /**
     * update merges the frame's slices into the manager; checkValid runs only if update returned
     * true.
     */
    private boolean processContentData(ContentFrame cfd) {

        return mSliceBitmapMgr.update(cfd) && mSliceBitmapMgr.checkValid();
    }

    /**
     * mHandler is null after destroy, and the call then does nothing.
     */
    private void removeMessageInHandler(int what) {
        try {
            if (mHandler != null) {
                mHandler.removeMessages(what);
            }
        } catch (Exception e) {
            LOGGER.warning("sendMessage2Handler fail " + e.toString());
        }
    }

    /**
     * A delay of 0 sends at once, and any other value sends delayed. After destroy the message is
     * dropped.
     */
    private void sendMessage2Handler(Message message, long delay) {
        try {
            if (mHandler != null) {
                if (delay == 0) {
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendMessageDelayed(message, delay);
                }
            }
        } catch (Exception e) {
            LOGGER.warning("sendMessage2Handler fail " + e.toString());
        }
    }

    /**
     * Builds the URL prefix, for example url +
     * "/content_server/v1/getcontent?res_id=R&user_id=U&platform=android&origin_seq=", then
     * schedules the first download after DOWNLOAD_INITED_DEALY.
     */
    private void startCRX(ContentStateInfo contentStateInfo) {

        L.i("startCRX " + contentStateInfo);

        mKey = contentStateInfo.getKey();
        mResourceId = contentStateInfo.getResourceId();
        mUrl = contentStateInfo.getUrl();
        mCompletedUrl.setLength(0);
        mCompletedUrl.append(mUrl);
        mCompletedUrl.append(GET_CONTENT_PATH);
        mCompletedUrl.append("?res_id=");
        mCompletedUrl.append(mResourceId);
        mCompletedUrl.append("&user_id=" + userId + "&platform=android");
        mCompletedUrl.append("&origin_seq=");

        mOriginSeq = DEFAULT_ORIGIN_SEQ;
        // Bumping the session makes the handler drop replies to any download started before this
        // point.
        mSession++;

        // Drops a queued download so that only one chain of downloads runs after a restart.
        removeMessageInHandler(2);

        Message message = Message.obtain();
        message.what = 2;

        sendMessage2Handler(message, DOWNLOAD_INITED_DEALY);
    }

    /**
     * Called after mState is set to idle, so replies still in flight reach handleContentData or
     * handleDownloadFailure and are ignored there.
     */
    private void stopCRX() {
        LOGGER.info("stopCRX");
        mCompletedUrl.setLength(0);
        removeMessageInHandler(2);
    }

    /**
     * Keeps download starts at least DOWNLOAD_DEFAULT_DELAY apart. Example: a download started at
     * 1000 and now is 1120, so remain is 120 and delay is 180, giving a next start at 1300. If 400
     * ms have passed, or the clock has not advanced, the delay stays 1.
     */
    private void triggerNextDownload() {

        if (mState != ContentState.CONTENT_STATE_RECEIVING) {

            return;
        }

        long delay = 1;

        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime > downloadBeginTime) {
            long remain = currentTime - downloadBeginTime;

            if (remain < DOWNLOAD_DEFAULT_DELAY) {
                delay = DOWNLOAD_DEFAULT_DELAY - remain;
            }
        }

        downloadBeginTime = currentTime;

        Message message = Message.obtain();
        message.what = 2;
        sendMessage2Handler(message, delay);
    }

    /**
     * Reads every entry in memory. metadata.txt becomes the metadata wrapper, which is null if it
     * cannot be parsed. Each .jpg entry is stored in the data map under its entry name, and other
     * entries are skipped. Any exception returns null; a frame without metadata is still returned
     * and left to checkValid.
     */
    private ContentFrame unzip(byte[] bytes) {
        ContentFrame ret = null;
        ZipInputStream inputStream = null;
        try {
            ret = new ContentFrame();
            ret.setData(new HashMap<String, byte[]>());
            inputStream = new ZipInputStream(new ByteArrayInputStream(
                    bytes));
            ZipEntry entry = null;
            while ((entry = inputStream.getNextEntry()) != null) {
                String entryName =  entry.getName();
                L.i(TAG,"entry name is :" + entryName );
                // secure check
                if(entryName.contains("../")){
                    L.e("found no secure zip file path!");
                    continue;
                }

                if (entry.getName().equals(METADATA_FILE_NAME)) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    int len;
                    // read returns -1 at the end of the current entry, which ends the loop; data
                    // is copied up to 1024 bytes at a time.
                    while ((len = inputStream.read(mZipReadBuffer, 0, mZipReadBuffer.length)) > 0) {
                        outputStream.write(mZipReadBuffer, 0, len);
                    }

                    ContentFrameMetadata metadata = parseContentFrameMetadata(outputStream
                            .toByteArray());
                    InternalContentFrameMetadata wrapper = null;
                    if (metadata != null) {
                        wrapper = new InternalContentFrameMetadata(metadata);
                    }
                    ret.setMetadata(wrapper);
                } else if (entry.getName().endsWith(JPG_FILE_POSTFIX)) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    int len;
                    while ((len = inputStream.read(mZipReadBuffer, 0, mZipReadBuffer.length)) > 0) {
                        outputStream.write(mZipReadBuffer, 0, len);
                    }
                    ret.getData().put(entry.getName(), outputStream.toByteArray());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Stops the background thread and clears the handler so that later posts are dropped. Call it
     * once only: a second call dereferences the cleared handler.
     */
    public void destroy() {
        mHandler.stop();
        mHandler = null;
    }

    /**
     * Can be called from any thread. The state is applied on the handler thread, in order with the
     * download messages.
     */
    public void setCRXState(ContentStateInfo contentStateInfo) {
        Message contentStateMessage = Message.obtain();
        contentStateMessage.what = 1;
        contentStateMessage.obj = contentStateInfo;
        sendMessage2Handler(contentStateMessage, 0);
    }

    /**
     * Takes effect the next time startCRX builds the URL.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns false for unknown message codes and when handling throws, and true otherwise.
     */
    private class ContentRxProcessorCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case 1:
                        ContentStateInfo contentStateInfo = (ContentStateInfo) message.obj;
                        handleCRXState(contentStateInfo);
                        break;
                    case 2:
                        downloadContent();
                        break;
                    case 3:
                        // A result from a download issued before the latest start is discarded.
                        if (message.arg1 != mSession) {
                            break;
                        }
                        byte[] bytes = (byte[]) message.obj;
                        handleContentData(bytes);
                        break;
                    case 4:
                        if (message.arg1 != mSession) {
                            break;
                        }
                        handleDownloadFailure();
                        break;
                    default:
                        return false;
                }
                return true;
            } catch (Exception e) {
               e.printStackTrace();
            }
            return false;
        }
    }

}
