package io.jalrovik.rtc.internal.manager;

import io.jalrovik.rtc.internal.config.AbstractSdkConfig;

public class DeviceInfoManager extends AbstractSdkConfig {
    private DeviceInfoManager() {
    }

    @Override
    public String getServerHost() {
        return "unknown";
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
