/*
 * Drives a screen share to a receiver reached over a Wi-Fi access point: it joins the AP, opens
 * socket connections to the receiver host, runs a JSON handshake, and feeds the negotiated media
 * parameters to the RTC engine and the screen recorder. Wi-Fi events and socket callbacks arrive
 * through the implemented interfaces, and socket replies are posted to mHandler, which dispatches
 * each by type. Each handler sends the next request, so the order is version check, set
 * information, max stream count, start share (which also starts the heartbeat), then media
 * updates. Shared flags (isCheck, isConnected, isSendHeartBeat, heartBeatResponseCount) are reset
 * together by release().
 */
package com.valvirex.android.business.apsharescreen.protocal;

import android.content.Intent;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import api.ServiceAidl;

import androidx.annotation.RequiresApi;

import com.valvirex.android.activity.base.BaseActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.business.apsharescreen.ApMessageInterface;
import com.valvirex.android.business.apsharescreen.ApShareScreenInterface;
import com.valvirex.android.business.apsharescreen.data.media.APServerParam;
import com.valvirex.android.business.apsharescreen.data.media.APServerRequest;
import com.valvirex.android.business.apsharescreen.data.media.EncoderGroupParams;
import com.valvirex.android.business.apsharescreen.data.media.UpdateEncoderGroupParams;
import com.valvirex.android.business.apsharescreen.data.socket.ClientMaxStreamCount;
import com.valvirex.android.business.apsharescreen.data.socket.ClientMaxStreamCountResponse;
import com.valvirex.android.business.apsharescreen.data.socket.HeartBeatParams;
import com.valvirex.android.business.apsharescreen.data.socket.ProtocolVersionCheckParams;
import com.valvirex.android.business.apsharescreen.data.socket.ProtocolVersionCheckResponse;
import com.valvirex.android.business.apsharescreen.data.socket.SetInformationParams;
import com.valvirex.android.business.apsharescreen.data.socket.SetInformationResponse;
import com.valvirex.android.business.apsharescreen.data.socket.StartApShareParams;
import com.valvirex.android.business.apsharescreen.data.socket.StartApShareResponse;
import com.valvirex.android.business.apsharescreen.data.socket.StopApShareParams;
import com.valvirex.android.business.apsharescreen.data.socket.StopApShareResponse;
import com.valvirex.android.business.apsharescreen.data.socket.UpdateMediaParams;
import com.valvirex.android.business.apsharescreen.data.socket.UpdateMediaResponse;
import com.valvirex.android.business.apsharescreen.wifi.WifiPresenter;
import com.valvirex.android.business.apsharescreen.wifi.WifiStatusInterface;
import com.valvirex.android.call.content.ShareContentPresenter;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.ArrayList;

import com.valvirex.android.utils.StringUtils;

import app.json.JsonUtils;

import vulture.sharing.bubble.BubbleMessage;
import com.google.protobuf.nano.MessageNano;

/**
 * 二维码建立ap的逻辑处理
 */
public class ApSharePresenter implements ApSocketCallback, WifiStatusInterface, ApShareScreenInterface {

    private static final String TAG = "ApSharePresenter";

    /**
     * Owning activity; it is handed to the Wi-Fi and share-content presenters when they are
     * created.
     */
    BaseActivity mContext;

    /**
     * Joins the AP and reports back through the WifiStatusInterface callbacks; its getIpAddress()
     * is the local address sent in the start-share request and in the RTC engine request.
     */
    private WifiPresenter wifiPresenter;

    /**
     * Main socket carrying the JSON control messages; created with this presenter as its callback,
     * so replies reach recvCallback and connection changes reach socketStatus.
     */
    private ApThreadManager apThreadManager;

    /**
     * Last receiver host, reused by checkConnectSocket and startScreen, which take no host of
     * their own.
     */
    private String host;

    private DatabaseAccessor mDba;

    /**
     * SSID and password are kept so socketStatus can retry connectToAp and name the network when
     * reporting a failure.
     */
    private String mSSID;

    private String apPwd;

    /**
     * Set from the latest socketStatus call; onNotifyWifiConnectFailed only runs release() while
     * it is true.
     */
    private boolean isConnected;

    private ServiceAidl serviceAIDL;

    private ShareContentPresenter shareContentPresenter;


    private int screenWidth=1280;

    private int screenHeight=720;

    /**
     * True while the current socket connection is only a check, set by sendProtocolVersionCheck
     * and cleared by release(); while true, a version reply only reports socket status and a Wi-Fi
     * connected event does not reconnect.
     */
    private boolean isCheck;

    /**
     * Heartbeats sent since the last type 9 reply; sendHeartBeatMsg disconnects once it exceeds 3.
     */
    private int heartBeatResponseCount;

    /**
     * Second socket, opened only for a full share connection and used only for the protobuf
     * display-name message; its callback has empty bodies, so its events are ignored.
     */
    private ApScanCodeThreadManager apScanCodeThreadManager;

    /**
     * socketStatus calls since the last openAndConnectWifiAp; from the second one on, a lost
     * connection is reported as a Wi-Fi failure instead of retried.
     */
    private int pingCount;

    /**
     * The heartbeat runnable reposts itself only while this is true, so clearing it ends the loop
     * after the current tick.
     */
    private boolean isSendHeartBeat;

    private static final long HEART_BEAT_RATE = 2 * 1000;

    /**
     * Local port announced to the receiver in StartApShareParams.
     */
    private int localPort=40000;

    /**
     * Wires the collaborators: the Wi-Fi presenter and main socket report to this object, and the
     * share-content presenter is put in AP mode with this object as its ApShareScreenInterface.
     */
    public ApSharePresenter(BaseActivity mContext) {
        this.mContext = mContext;
        mDba = new DatabaseAccessor();
        wifiPresenter = new WifiPresenter(mContext);
        wifiPresenter.setWifiStatusInterface(this);
        apThreadManager = new ApThreadManager(this);
        apScanCodeThreadManager=new ApScanCodeThreadManager(new ApSocketCallback() {
            @Override
            public void recvCallback(int type, String result) {

            }

            @Override
            public void sendToServerSuccess(String content) {

            }

            @Override
            public void sendToServerFailure(int errorCode) {

            }

            @Override
            public void socketStatus(boolean connected, boolean isCheckCode) {

            }
        });
        shareContentPresenter = new ShareContentPresenter(mContext, null);
        shareContentPresenter.setApShare(true);
        shareContentPresenter.setApShareScreen(this);

    }

    public void setApMessageInterface(ApMessageInterface apMessageInterface) {
        this.apMessageInterface = apMessageInterface;
    }

    private ApMessageInterface apMessageInterface;

    /**
     * Stops sharing and clears state through release() first, then tears down the share presenter,
     * both socket managers and the Wi-Fi presenter.
     */
    public void destroy() {
        release();
        if (shareContentPresenter != null) {
            shareContentPresenter.onDestroy();
        }
        if (apThreadManager != null) {
            apThreadManager.destroy();
        }
        if (apScanCodeThreadManager != null) {
            apScanCodeThreadManager.destroy();
        }
        if (wifiPresenter != null) {
            wifiPresenter.destroy();
        }
    }

    /**
     * Opens the main socket to host; a check connection (isCheckCode true) only probes the
     * receiver, while a full one also opens the scan-code socket.
     */
    public void connectToSocket(String host, boolean isCheckCode) {
        Log.i(TAG, "connectToSocket host="+host);
        this.host = host;
        // Cancels any pending heartbeat so a loop from an earlier connection does not send on, or
        // count misses against, the new socket.
        mHandler.removeCallbacks(heartBeatRunnable);
        apThreadManager.connectToSocket(host, isCheckCode);
        if(!isCheckCode){
            apScanCodeThreadManager.connectToSocket(host,isCheckCode);
        }
    }

    /**
     * Stores SSID, password and host before the Wi-Fi join, because later callbacks
     * (onNotifyWifiConnected, socketStatus) read them; nothing happens if the Wi-Fi presenter is
     * null.
     */
    public void openAndConnectWifiAp(boolean isCheckCode, String ssid, String apPwd, String host) {
        L.i(TAG, "openAndConnectWifiAp isCheck=" + isCheckCode + ", ssid : " + ssid + ", host : " + host);
        if (wifiPresenter != null) {
            mSSID = ssid;
            this.apPwd = apPwd;
            this.host=host;
            wifiPresenter.openAndConnectWifiAp(isCheckCode, ssid, apPwd);
            // Restarts the failure count so this join gets a retry before a failure is reported.
            pingCount=0;
        }
    }

    @RequiresApi(api = 23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareContentPresenter != null) {
            shareContentPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        if (shareContentPresenter != null) {
            shareContentPresenter.onStop();
        }
    }

    /**
     * Asks the share presenter to stop the current share.
     */
    @RequiresApi(api = 23)
    public void onStop() {
        if (shareContentPresenter != null) {
            shareContentPresenter.requestShareStop(true);
        }
    }

    /**
     * The first heartbeat goes out HEART_BEAT_RATE (2 s) after this call; the flag is set first
     * because the runnable checks it before reposting.
     */
    public void startSendHeartBate(){
        isSendHeartBeat=true;
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }


    /**
     * Stores the service binding and passes it to the share presenter, which needs it to share
     * content.
     */
    public void onViewAndServiceReady(ServiceAidl serviceAidl) {
        serviceAIDL = serviceAidl;
        if (shareContentPresenter != null) {
            shareContentPresenter.setService(serviceAidl);
        }
    }


    /**
     * send protobuf message to server
     */
    public void sendProtobufMessageDisplayName() {
        // Wraps the last logged-in user's display name in an AccountInfo (in its email field),
        // nests it as the payload of a type 1 BubbleMessage, and serializes both with protobuf
        // nano.
        BubbleMessage.AccountInfo accountInfo = new BubbleMessage.AccountInfo();
        String displayName = mDba.getLastLoginUser().getUserProfile().getDisplayName();
        L.i(TAG,"sendProtobufMessageDisplayName displayName="+displayName);
        accountInfo.setEmail(displayName);
        BubbleMessage bubble = new BubbleMessage();
        bubble.setType(1);
        bubble.setPayload(MessageNano.toByteArray(accountInfo));
        byte[] map = MessageNano.toByteArray(bubble);
        // A 4-byte encoding of the serialized message length, sent together with the message
        // bytes.
        byte[] data = com.valvirex.android.utils.StringUtils.int2Bytes(map.length, 4);
        Log.i(TAG, "sendProtobufMessageDisplayName ：bubble=" + bubble.getPayload());
        // Sent as type 3 over the scan-code socket, not the main control socket.
        apScanCodeThreadManager.sendMsgToServer(3, map, data);
    }


    /**
     * Opens a full (non-check) connection to the stored host and moves the share UI to the
     * background.
     */
    @Override
    public void startScreen() {
        connectToSocket(host, false);
        if (shareContentPresenter != null) {
            shareContentPresenter.moveToBackground();
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the presenter; recvCallback posts socket replies here so parsing and state
     * changes happen on that one thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @RequiresApi(api = 21)
        public void handleMessage(Message msg) {
             super.handleMessage(msg);
             int type = msg.what;
             String content = (String) msg.obj;
             // msg.what is the reply type from the socket and msg.obj its JSON text; types 2 and 3
             // share the stop handler, and unknown types reach only the forwarding step below.
             switch (type) {
                 case 1://开始共享
                  regexStartShareResponse(content);
                  break;
                 case 2://停止共享
                   regexStopShareResponse(content);
                   break;
                 case 3://停止媒体流
                    regexStopShareResponse(content);
                    break;
                case 4://更新媒体流
                  regexUpdateMediaResponse(content);
               break;
               case 9://心跳
                  // Any heartbeat reply clears the miss count, so the connection survives as long
                  // as replies keep coming.
                  heartBeatResponseCount = 0;
               break;
               case 7://设置信息
                  regexSetInfomaionResponse(content);
               break;
               case 13://最大链接数
                  regexclientMaxStreamResponse(content);
               break;
               case 11://协议版本号校验
                  regexProtocolVersionCheckResponse(content);
               break;
             }

            // Every reply, handled or not, is also forwarded raw to the listener with code 2.
            if(apMessageInterface!=null){
                apMessageInterface.callBackMessagge(2,content);
            }
        }

    };

    /**
     * 解析协议版本校验的响应
     */
    private void regexProtocolVersionCheckResponse(String content){
        // When isCheck is set, reaching this reply is enough to report the socket as alive.
        // Otherwise, if errorCode is 0, it sends the display name as the next handshake step and
        // reports state 0 with code 11; a nonzero errorCode or a null parse reports -1.
        L.i(TAG,"regexProtocolVersionCheckResponse content="+content+",isCheck="+isCheck);
        if(isCheck){
              if(apMessageInterface!=null) {
                  apMessageInterface.onSocketStatus(true);
              }
        }else {
            if (!StringUtils.isEmpty(content) && !"decodeError".equals(content)) {
                try {
                    ProtocolVersionCheckResponse protocolVersionCheckResponse = JsonUtils.fromJson(content, ProtocolVersionCheckResponse.class);
                    int type=-1;
                    if (protocolVersionCheckResponse != null) {
                         if(protocolVersionCheckResponse.getErrorCode()==0){
                             String displayName = mDba.getLastLoginUser().getUserProfile().getDisplayName();
                             L.i(TAG,"regexProtocolVersionCheckResponse displayName="+displayName);
                             apThreadManager.sendMsgToServer(new SetInformationParams(displayName));
                             type=protocolVersionCheckResponse.getErrorCode();
                         }
                    }
                    if(apMessageInterface!=null) {
                        apMessageInterface.updateConnectState(type,11);
                    }
                } catch (Exception e) {
                    // Parse errors are swallowed, so a malformed reply sends no state update.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析设置信息的响应
     */
    @RequiresApi(api = 21)
    private void regexSetInfomaionResponse(String content){
        // The errorCode is read but not acted on, so any non-empty, decodable reply moves the
        // handshake on to the max stream count request.
        L.i(TAG, "regexSetInfomaionResponse content=" + content);
        if (!StringUtils.isEmpty(content) && !"decodeError".equals(content)) {
            SetInformationResponse setInformationResponse = JsonUtils.fromJson(content, SetInformationResponse.class);
            if (setInformationResponse != null) {
                int errorCode = setInformationResponse.getErrorCode();
            }
            if(apThreadManager!=null){
                if(wifiPresenter!=null){
                    apThreadManager.sendMsgToServer(new ClientMaxStreamCount());
                }
            }
        }
    }


    @RequiresApi(api = 21)
    private void regexStartShareResponse(String content){
        // Copies the receiver's IP, RTP/RTCP ports, audio and video payloads and channels into an
        // APServerParam, wraps it with the local IP, and starts the RTC engine's AP share with
        // that JSON. Then it reports the errorCode with code 1, or -1 when the reply did not
        // parse.
        L.i(TAG, "regexStartShareResponse content=" + content);
        if (!StringUtils.isEmpty(content) && !"decodeError".equals(content)) {
            StartApShareResponse startApShareResponse = JsonUtils.fromJson(content, StartApShareResponse.class);
            int errorCode = -1;
            L.i(TAG, "regexStartShareResponse startApShareResponse=" + startApShareResponse + ",serviceAIDL=" + serviceAIDL);
            if (startApShareResponse != null) {
                errorCode = startApShareResponse.getErrorCode();
                APServerParam apServerParam = new APServerParam();
                apServerParam.setReceiverIP(startApShareResponse.getReceiverIP());
                apServerParam.setReceiverRtcpPort(startApShareResponse.getReceiverRtcpPort());
                apServerParam.setReceiverRtpPort(startApShareResponse.getReceiverRtpPort());
                apServerParam.setReceiverAudioPayload(startApShareResponse.getReceiverAudioPayload());
                apServerParam.setReceiverAudioRtcpChannel(startApShareResponse.getReceiverAudioRtcpChannel());
                apServerParam.setReceiverAudioRtpChannel(startApShareResponse.getReceiverAudioRtpChannel());
                apServerParam.setReceiverVideoPayload(startApShareResponse.getReceiverPayload());
                apServerParam.setReceiverVideoRtcpChannel(startApShareResponse.getReceiverRtcpChannel());
                apServerParam.setReceiverVideoRtpChannel(startApShareResponse.getReceiverRtpChannel());
                APServerRequest apServerRequest = new APServerRequest(wifiPresenter.getIpAddress(), apServerParam, false);

                String apcontent = JsonUtils.toJson(apServerRequest);

                L.i(TAG, "contentShareToApStart apcontent=" + apcontent);

                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).contentShareToApStart(apcontent);

                L.i(TAG, "contentShareToApStart end!");
            }
            if(apMessageInterface!=null) {
                apMessageInterface.updateConnectState(errorCode,1);
            }
        }
    }

    private void regexStopShareResponse(String content){
        // Whatever errorCode the receiver returns, the share presenter is switched back through
        // applyApShare(true) and the whole connection is torn down.
        L.i(TAG, "regexStoptShareResponse content=" + content);
        if (!StringUtils.isEmpty(content) && !"decodeError".equals(content)) {
            StopApShareResponse stopApShareResponse = JsonUtils.fromJson(content, StopApShareResponse.class);
            if (stopApShareResponse != null) {
                int errorCode = stopApShareResponse.getErrorCode();
            }

            if(shareContentPresenter!=null){
                shareContentPresenter.applyApShare(true);
            }
            disConnected();
        }
    }


    /**
     * Tells the RTC engine to stop sending content to the AP; release() calls this every time it
     * runs.
     */
    private void contentShareToApStop() {
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).contentShareToApStop();
    }

    private void regexUpdateMediaResponse(String content){
        // Acknowledges the update with UpdateMediaParams, reduces the requested streams to one
        // stream of at most 720p, passes it to the RTC engine as UpdateEncoderGroupParams JSON,
        // then starts screen recording with the receiver's arbitrary-resolution flag. Any
        // exception is caught and only printed.
        L.i(TAG, "regexUpdateMediaResponse content=" + content);
        if (!StringUtils.isEmpty(content) && !"decodeError".equals(content)) {
            try {
                UpdateMediaResponse updateMediaResponse = JsonUtils.fromJson(content, UpdateMediaResponse.class);
                if (updateMediaResponse != null) {
                    if(apThreadManager!=null){
                        apThreadManager.sendMsgToServer(new UpdateMediaParams());
                    }

                    ArrayList<EncoderGroupParams> groupParamses = updateMediaResponse.getStreams();

                    // A null stream list becomes an empty list here, so the size() call in the log
                    // below still works.
                    groupParamses = mergeEncoderStreams(groupParamses);

                    updateMediaResponse.setStreams(groupParamses);

                    UpdateEncoderGroupParams updateEncoderGroupParams = new UpdateEncoderGroupParams(updateMediaResponse);

                    String mediaContent = JsonUtils.toJson(updateEncoderGroupParams);

                    L.i(TAG, "regexUpdateMediaResponse streams=" + groupParamses.size() + ",mediaContent=" + mediaContent);

                    ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).contentShareToApUpdateParam(mediaContent);

                    if(shareContentPresenter!=null){
                        shareContentPresenter.startScreenRecording(updateMediaResponse.isArbitraryResolution());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析最大链接数的响应，开始心跳并发起共享
     */
    @RequiresApi(api = 21)
    private void regexclientMaxStreamResponse(String content){
        // The errorCode is ignored; any decodable reply starts the heartbeat and then asks the
        // receiver to start sharing to this device's IP and localPort.
        L.i(TAG, "regexclientMaxStreamResponse content=" + content);
        if (!StringUtils.isEmpty(content) && !"decodeError".equals(content)) {
            ClientMaxStreamCountResponse clientMaxStreamCountResponse = JsonUtils.fromJson(content, ClientMaxStreamCountResponse.class);
            if (clientMaxStreamCountResponse != null) {
                int errorCode = clientMaxStreamCountResponse.getErrorCode();
            }
            startSendHeartBate();
            if(apThreadManager!=null){
                if(wifiPresenter!=null){
                    apThreadManager.sendMsgToServer(new StartApShareParams(wifiPresenter == null ? "" : wifiPresenter.getIpAddress(), localPort));
                }
            }
        }
    }

    /**
     * Reposts itself every 2 s while isSendHeartBeat holds; release() removes any pending post and
     * clears the flag.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartBeatMsg();
            if(isSendHeartBeat) {
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            }
        }
    };

    /**
     * 发送心跳并判断服务器是否连接超时
     */
    private void sendHeartBeatMsg(){
        // Example with no replies: the counter goes 0→1→2→3→4 over four ticks, each sending a
        // heartbeat, and on the fifth tick (about 10 s after start) 4 > 3 triggers disConnected.
        if(heartBeatResponseCount>3){
            disConnected();
        }else {
            heartBeatResponseCount++;
            apThreadManager.sendMsgToServer(new HeartBeatParams());
        }
    }

    @Override
    public void checkConnectSocket() {
        // Reconnects to the stored host in check mode, which opens only the main socket.
        connectToSocket(host, true);
    }

    /**
     * 发起共享屏幕
     */
    @RequiresApi(api = 21)
    public void startApShareScreen(){
        // Asks the share presenter to start capturing the screen.
        shareContentPresenter.startScreenShare();
    }

    public void stoptApShareScreen(){
        // Only sends the stop request; teardown happens when the type 2 reply reaches
        // regexStopShareResponse.
        L.i(TAG,"stoptApShareScreen  apThreadManager=" + apThreadManager);
        if(apThreadManager==null){
            return;
        }
        apThreadManager.sendMsgToServer(new StopApShareParams());
    }


    /**
     * 合并编码参数，并将分辨率限制在720p
     */
    private ArrayList<EncoderGroupParams> mergeEncoderStreams(ArrayList<EncoderGroupParams> streams) {
        // Collapses the receiver's stream list to at most 720p. An empty or null list gives a new
        // empty list; a single stream is capped in place and the same list is returned; two or
        // more go to mergerVideoStream. Example: one 1920x1080 stream becomes 1280x720 at 15 fps,
        // and a 1280x720 stream at 30 fps keeps its size but drops to 15 fps.
        L.i(TAG, "mergeEncoderStreams streams=" + streams);
        ArrayList<EncoderGroupParams> resultStreamParams = new ArrayList<>();
        if (streams == null || streams.size() == 0) {
            return resultStreamParams;
        }
        L.i(TAG, "mergeEncoderStreams streams.size=" + streams.size());
        if (streams.size() == 1) {
            EncoderGroupParams encoderGroupParams = streams.get(0);
            if (encoderGroupParams.getHeight() > 720) {
                encoderGroupParams.setWidth(1280);
                encoderGroupParams.setHeight(720);
                encoderGroupParams.setFramerate(15);
            } else if (encoderGroupParams.getHeight() == 720 && encoderGroupParams.getFramerate() > 15) {
                encoderGroupParams.setFramerate(15);
            }
        } else {
            // With several streams the result holds at most one entry, so any stream after the
            // first two is dropped.
            streams=mergerVideoStream(streams);
        }
        return streams;
    }


    /**
     * 取出前两路中规格较低的视频码流，沿用另一路的ssrc，并限制在720p
     */
    private ArrayList<EncoderGroupParams> mergerVideoStream(ArrayList<EncoderGroupParams> streams){
        // Returns an empty list for fewer than two streams or when both of the first two are null;
        // if one is null, the other is kept unchanged apart from the cap.
        ArrayList<EncoderGroupParams> resultStreamParams = new ArrayList<>();
        if (streams == null || streams.size() < 2) {
            return resultStreamParams;
        }
        EncoderGroupParams encoderGroupParams0 = streams.get(0);
        EncoderGroupParams encoderGroupParams1 = streams.get(1);
        if (encoderGroupParams0 != null || encoderGroupParams1 != null) {
            if (encoderGroupParams0 == null) {
                resultStreamParams.add(encoderGroupParams1);
            } else if (encoderGroupParams1 == null) {
                resultStreamParams.add(encoderGroupParams0);
            } else {
                // The lower stream is chosen by width, then height, then frame rate, and takes the
                // other's ssrc; a full tie keeps stream 0 with stream 1's ssrc. Example: stream0
                // 1920x1080@30 with ssrc A and stream1 1280x720@30 with ssrc B give stream1 with
                // ssrc A, then capped to 15 fps.
                if (encoderGroupParams0.getWidth() > encoderGroupParams1.getWidth()) {
                    encoderGroupParams1.setSsrc(encoderGroupParams0.getSsrc());
                    resultStreamParams.add(encoderGroupParams1);
                } else if (encoderGroupParams0.getWidth() == encoderGroupParams1.getWidth()) {
                    if (encoderGroupParams0.getHeight() > encoderGroupParams1.getHeight()) {
                        encoderGroupParams1.setSsrc(encoderGroupParams0.getSsrc());
                        resultStreamParams.add(encoderGroupParams1);
                    } else if (encoderGroupParams0.getHeight() == encoderGroupParams1.getHeight()) {
                        if (encoderGroupParams0.getFramerate() > encoderGroupParams1.getFramerate()) {
                            encoderGroupParams1.setSsrc(encoderGroupParams0.getSsrc());
                            resultStreamParams.add(encoderGroupParams1);
                        } else {
                            encoderGroupParams0.setSsrc(encoderGroupParams1.getSsrc());
                            resultStreamParams.add(encoderGroupParams0);
                        }
                    } else {
                        encoderGroupParams0.setSsrc(encoderGroupParams1.getSsrc());
                        resultStreamParams.add(encoderGroupParams0);
                    }
                } else {
                    encoderGroupParams0.setSsrc(encoderGroupParams1.getSsrc());
                    resultStreamParams.add(encoderGroupParams0);
                }
            }
        }
        // The same 720p cap as for a single stream, applied to the chosen entry.
        if (resultStreamParams.size() > 0) {
            EncoderGroupParams encoderGroupParams = resultStreamParams.get(0);
            if (encoderGroupParams.getHeight() > 720) {
                encoderGroupParams.setWidth(1280);
                encoderGroupParams.setHeight(720);
                encoderGroupParams.setFramerate(15);
            } else if (encoderGroupParams.getHeight() == 720 && encoderGroupParams.getFramerate() > 15) {
                encoderGroupParams.setFramerate(15);
            }
        }
        return resultStreamParams;
    }

    /**
     * 断开连接重置状态
     */
    private void disConnected(){
        // Clears all session state and stops sharing through release(), reports state 0 with code
        // 3 to the listener, then destroys both socket managers.
        L.i(TAG, "disConnected!");
        release();
        if (apMessageInterface != null) {
            apMessageInterface.updateConnectState(0,3);
        }
        if(apThreadManager!=null){
            apThreadManager.destroy();
        }
        if(apScanCodeThreadManager!=null){
            apScanCodeThreadManager.destroy();
        }
    }


    @Override
    @RequiresApi(api = 21)
    public void recvCallback(int type, final String result) {
        L.i(TAG, "recvCallback  type=" + type+",content="+result);
        // Reuses a pooled Message to carry the type and text to mHandler.
        Message message=Message.obtain();
        message.what=type;
        message.obj=result;
        mHandler.sendMessage(message);
    }

    @Override
    public void sendToServerSuccess(String content) {
        // Forwards the sent content to the listener with code 1.
        apMessageInterface.callBackMessagge(1,content);
    }

    @Override
    public void sendToServerFailure(int errorCode) {
        L.i(TAG, "sendToServerFailure errorCode=" + errorCode);
    }

    @Override
    public void socketStatus(boolean connected, final boolean isCheckCode) {
        // A live connection starts the version check. A lost one is handled on the handler thread:
        // once pingCount reaches 2 it reports a Wi-Fi failure, and before that a check connection
        // retries the AP join; either way the state is released.
        L.i(TAG, "socketStatus, isConnected=" + connected+", isCheck : "+isCheckCode);
        pingCount++;
        isConnected = connected;
        if (isConnected) {
            sendProtocolVersionCheck(isConnected, isCheckCode);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Example: after openAndConnectWifiAp sets pingCount to 0, the first lost
                    // connection makes it 1 and retries, and the second makes it 2 and reports
                    // failure.
                    if (pingCount >= 2) {
                        if(apMessageInterface!=null){
                            apMessageInterface.onNotifyWifiConnectFailed(mSSID);
                        }
                    } else {
                        if (isCheckCode) {
                            if (wifiPresenter != null) {
                               wifiPresenter.connectToAp(mSSID, apPwd);
                            }
                        }
                    }
                    release();
                }
            });
        }

    }

    /**
     * 发送协议校验
     */
    public void sendProtocolVersionCheck(boolean isConnected, boolean isCheck){
        // Stores the mode before sending, because the version reply handler reads isCheck to
        // choose between reporting status and continuing the handshake; only a full connection
        // also sends the display name over the scan-code socket.
        this.isCheck=isCheck;
        if (isConnected) {
            apThreadManager.sendMsgToServer(new ProtocolVersionCheckParams());
            if(!isCheck) {
                sendProtobufMessageDisplayName();
            }
        }
    }

    @Override
    public void onNotifyWifiConnectFailed(String ssid) {
        // Stops any running share only while a socket was connected, then always forwards the
        // failure to the listener.
        L.i(TAG, "onNotifyWifiConnectFailed ssid="+ssid+",mSSID="+mSSID);
        if (isConnected) {
            release();
            isConnected = false;
        }
        if (apMessageInterface != null) {
            apMessageInterface.onNotifyWifiConnectFailed(ssid);
        }
    }

    /**
     * Resets the session flags and the miss counter and cancels the heartbeat, so a stale tick
     * cannot send after teardown, then stops the screen share and the RTC AP share; the socket
     * managers are not closed here.
     */
    public void release(){
        L.i(TAG, "release!");
        isCheck=false;
        isConnected=false;
        isSendHeartBeat=false;
        heartBeatResponseCount=0;
        if (mHandler != null) {
            mHandler.removeCallbacks(heartBeatRunnable);
        }
        if (shareContentPresenter != null) {
            shareContentPresenter.stopScreenShare();
        }
        contentShareToApStop();
    }
    @Override
    public void onNotifyWifiConnected(String ssid) {
        // A successful Wi-Fi join starts the check connection, unless a check connection already
        // set isCheck.
        L.i(TAG, "onNotifyWifiConnected ssid="+ssid+",mSSID="+mSSID+",isConnected="+isConnected+",isCheck="+isCheck);
        if(!isCheck){
            checkConnectSocket();
        }
    }


}
