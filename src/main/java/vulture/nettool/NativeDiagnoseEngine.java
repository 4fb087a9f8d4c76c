/*
 * Implements DiagnoseEngine by sending named commands with JSON payloads through
 * NNTJni.invokeNative; the replies from the native side are discarded.
 */
package vulture.nettool;

import com.valvirex.android.preferences.UiConfigPreferences;

import app.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class NativeDiagnoseEngine implements DiagnoseEngine {

    private String invoke(String functionName, String param) {
        return NNTJni.invokeNative(functionName, param);
    }

    @Override
    public void init() {
        // init and stop send an empty string as their payload, not an empty JSON object.
        invoke("initNNT", "");
    }

    @Override
    public void start(DiagnoseParams params) {
        // Builds the start request from the params values, fixed defaults for gateway, network
        // type, signal level and auto-detect, and the UDP flag, which is read from
        // UiConfigPreferences on each start.
        Map<String, Object> paramMap = new HashMap<>(13);

        paramMap.put("serverIp", params.getServerIp());
        paramMap.put("serverPort", params.getServerPort());
        paramMap.put("userId", params.getUserId());
        paramMap.put("gwIp", "");
        paramMap.put("gwMacAddr", "");
        paramMap.put("netType", 0);
        paramMap.put("netKey", "wifi");
        paramMap.put("signalLevel", -1);
        paramMap.put("extraData", params.getExtraData());
        paramMap.put("osVersion", params.getOsVersion());
        paramMap.put("sendMaxBw", params.getSendMaxBw());
        paramMap.put("recvMaxBw", params.getRecvMaxBw());
        paramMap.put("isAutoDetect", false);
        paramMap.put("isUdp", UiConfigPreferences.getInstance().isEnableNettoolUdp());

        invoke("start", JsonUtils.toJson(paramMap));
    }

    @Override
    public void stop() {
        invoke("stop", "");
    }
}
