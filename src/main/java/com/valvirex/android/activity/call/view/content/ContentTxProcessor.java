/*
 * Uploads images to the content server. prepareSendImage posts message 6, and on the handler
 * thread ContentTxUtils.smallJpeg makes one or more JPEG files. The first file is posted as
 * message 5, which POSTs it to the put-content URL and also shows it locally through the
 * receiver's CRXListener as a 1x1 bitmap grid. The URL, key and starting sequence come from
 * setCTXState, and the sequence rises after each successful upload.
 */
package com.valvirex.android.activity.call.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.utils.ThreadedHandler;

import com.valvirex.android.business.ImageParams;
import com.valvirex.android.manager.CustomRestAccessor;
import com.valvirex.shared.call.ContentState;
import com.valvirex.shared.call.ContentStateInfo;
import com.jalrovik.net.manager.RestManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URI;
import java.util.List;
import java.util.logging.Logger;

import callback.HttpCallback;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ContentTxProcessor {

    private static final Logger LOGGER = Logger
        .getLogger(ContentTxProcessor.class.getSimpleName());

    private ThreadedHandler mHandler;

    private static final String CONTENT_TX_PROCESSOR_BACKGROUND_THREAD = "ContentTxProcessor";

    private static final String PUT_CONTENT_PATH = "/content_server/v1/putcontent";

    private static final String METADATA_FILE_NAME = "metadata.txt";

    private static final String JPG_FILE_POSTFIX = ".jpg";

    private static final String TAG = CONTENT_TX_PROCESSOR_BACKGROUND_THREAD;

    /**
     * Starts at 0 (DEFAULT_ORIGIN_SEQ, declared below). Reset by setCTXState and incremented on
     * the main thread after each successful POST. Used both as origin_seq in the URL and as input
     * to the request body.
     */
    private volatile long mOriginSeq = DEFAULT_ORIGIN_SEQ;

    private volatile ContentState mState;

    private String mKey;

    private String mResourceId;

    private String mUrl;

    private StringBuilder mCompletedUrl;

    private Context mContext;

    private long userId;

    private ContentRxProcessor.CRXListener mContentListener;

    public ContentTxProcessor(Context context, ContentRxProcessor.CRXListener cl) {
        mContext = context;
        mHandler = ThreadedHandler.create(CONTENT_TX_PROCESSOR_BACKGROUND_THREAD,
            Thread.MAX_PRIORITY, new ContentTxProcessorCallback());
        mState = ContentState.CONTENT_STATE_IDLE;
        mKey = "";
        mResourceId = "";
        mUrl = "";
        mCompletedUrl = new StringBuilder();
        mContentListener = cl;
    }

    /**
     * Decodes the sent file into the single cell of a 1x1 grid and builds a matching frame, so the
     * listener shows the sent image the same way as received ones. BitmapFactory.decodeFile gives
     * null for a file it cannot decode.
     */
    private void outPrint2Maincelll(String image) {
        if (mContentListener != null) {
            Bitmap[][] bitmaps = new Bitmap[1][1];
            bitmaps[0][0] = BitmapFactory.decodeFile(image);

            ContentFrame frame = ContentTxUtils.buildContentFrame(image);
            mContentListener.onContentBitmapReady(frame, bitmaps);
        }
    }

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
     * The URL is the prefix, the sequence and the security key. The body comes from ContentTxUtils
     * from the sequence and file, with its media type. Exceptions while building the request are
     * only printed. The sequence advances only when a response arrives in onNext.
     */
    private void sendContent(String contentFile) {
        try {
            URI uri;
            String baseUrl = mCompletedUrl.toString() + mOriginSeq;
            uri = new URI(baseUrl + "&securityKey=" + RestManager.getSecurityKey());
            // the security key is kept out of the log
            LOGGER.info("send content url: " + baseUrl);
            Request request = new Request.Builder().url(uri
                    .toURL()).header("SignKey", mKey)
                    .post(RequestBody.create(ContentTxUtils.buildOneImgData(mOriginSeq, contentFile), MediaType.parse(ContentTxUtils.getContentType()))).build();
            CustomRestAccessor.getInstance().executeCall(request).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpCallback<Object>(request.url().toString()) {
                        @Override
                        public void onNext(Object response, boolean isEmpty) {
                            mOriginSeq ++;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
     * Queues the upload of one file with no delay.
     */
    private void startSendImage(String image) {
        Message message = Message.obtain();
        message.what = 5;
        message.obj = image;
        sendMessage2Handler(message, 0);
    }

    public void destroy() {
        mHandler.stop();
        mHandler = null;
    }

    /**
     * Reports the state last passed to setCTXState.
     */
    public boolean isContentSending() {
        return (mState != null && mState == ContentState.CONTENT_STATE_SENDING);
    }

    /**
     * Compression runs on the handler thread, not on the caller's thread.
     */
    public void prepareSendImage(ImageParams info) {
        Message message = Message.obtain();
        message.what = 6;
        message.obj = info;
        sendMessage2Handler(message, 0);
    }

    /**
     * Runs on the caller's thread directly. Builds a prefix such as url +
     * "/content_server/v1/putcontent?res_id=R&user_id=U&platform=android&origin_seq=" and resets
     * the sequence to 0.
     */
    public void setCTXState(ContentStateInfo contentStateInfo) {

        LOGGER.info("setCTXState " + contentStateInfo);

        mState = contentStateInfo.getState();
        mKey = contentStateInfo.getKey();
        mResourceId = contentStateInfo.getResourceId();
        mUrl = contentStateInfo.getUrl();
        mCompletedUrl.setLength(0);
        mCompletedUrl.append(mUrl);
        mCompletedUrl.append(PUT_CONTENT_PATH);
        mCompletedUrl.append("?res_id=");
        mCompletedUrl.append(mResourceId);
        mCompletedUrl.append("&user_id=" + userId + "&platform=android");
        mCompletedUrl.append("&origin_seq=");

        mOriginSeq = DEFAULT_ORIGIN_SEQ;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Clears the URL and drops queued uploads, but leaves mState unchanged; POSTs already in
     * flight still complete.
     */
    public void stopCTX() {
        LOGGER.info("stopCTX");
        mCompletedUrl.setLength(0);
        removeMessageInHandler(5);
    }

    private static final long DEFAULT_ORIGIN_SEQ = 0;

    private class ContentTxProcessorCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    // sendContent returns once the call is subscribed, so the local display does
                    // not wait on the network.
                    case 5:
                        sendContent((String) message.obj);
                        outPrint2Maincelll((String) message.obj);
                        break;
                    case 6:
                        ImageParams info = (ImageParams) message.obj;
                        // Only the first file is uploaded; a null or empty list sends nothing.
                        List<String> imageList = ContentTxUtils.smallJpeg(mContext, info);
                        if (imageList != null && imageList.size() > 0) {
                            startSendImage(imageList.get(0));
                        }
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
