package io.jalrovik.rtc.internal.manager;

import io.jalrovik.rtc.internal.config.AbstractSdkConfig;

import okhttp3.HttpUrl;

public class DeviceInfoManager extends AbstractSdkConfig {
    private DeviceInfoManager() {
    }

    @Override
    public String getServerHost() {
        return "unknown";
    }

    /**
     * The host of the API server that setServerAddress stored (KEY_SERVER_HOST holds its URL), or
     * "" when none was set.
     */
    public String getHost() {
        HttpUrl url = HttpUrl.parse(getString(KEY_SERVER_HOST, ""));
        return url != null ? url.host() : "";
    }

    public static DeviceInfoManager getInstance() {
        return InstanceHolder.get();
    }

    private static class InstanceHolder {
        private static final DeviceInfoManager instance = new DeviceInfoManager();

        static DeviceInfoManager get() {
            return instance;
        }
    }
}
