/*
 * Builds a fixed layout request and sends it to the RTC engine: mode 0, page 0, not realtime, no
 * polling, and an empty request list. Its JSON is logged before sending. The constructor takes
 * CallViewModel from the activity's provider, and init does nothing.
 */
package com.dalralia.call.repository;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dalralia.call.viewmodel.CallViewModel;

import io.jalrovik.rtc.internal.InternalEngineProvider;
import io.jalrovik.rtc.internal.utils.GsonUtils;
import io.jalrovik.rtc.model.newlayout.LayoutCommon;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class DriveModeRepository {
    private AppCompatActivity activity;
    private CallViewModel callViewModel;
    private static final String TAG = "DriveModeRepository";
    private final Logger logger = Logger.getLogger("DriveModeRepository");

    public DriveModeRepository(AppCompatActivity activity){
        this.activity = activity;
        callViewModel = new ViewModelProvider(activity).get(CallViewModel.class);
        init();
    }

    private void init(){

    }

    /**
     * 发送布局请求
     */
    public void sendLayoutRequest() {
        LayoutRequest layoutRequest = new LayoutRequest();
        layoutRequest.setLayoutMode(0);
        layoutRequest.setPageIndex(0);
        layoutRequest.setRealtime(false);
        layoutRequest.setAutoPolling(null);
        layoutRequest.setManualPolling(null);
        LayoutCommon commonReq = new LayoutCommon();
        // The list is always empty, so the logged size is always 0.
        List reqList = new ArrayList<>();
        commonReq.setReqList(reqList);
        layoutRequest.setCommonReq(commonReq);
        String jsonStr = GsonUtils.toJson(layoutRequest);
        logger.info("reqList.size: " + reqList.size() + ",request.layout.info: " + jsonStr);
        // The request object itself is sent; the JSON string is used only for the log.
        InternalEngineProvider.getEngine().requestLayout(layoutRequest);
    }
}
