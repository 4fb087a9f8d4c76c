/*
 * Keeps one process-wide list of IpcFormListData entries and reports additions and removals to a
 * single listener. getInstance creates the shared instance on first use, checking again inside a
 * synchronized block. addDevice and removeDevice change the list and then call the listener with
 * op type 1 for an add and 2 for a remove. clear empties the list without any callback. getDevices
 * returns the list field itself, so callers see later changes made through this cache.
 */
package com.dalralia.call.manager;

import com.valvirex.android.rest.model.IpcFormListData;

import java.util.ArrayList;
import java.util.List;

public class DeviceListCache {

    public interface DeviceListListener {
        /**
         * 设备列表发生变化
         */
        void onDeviceListChanged(int opType, IpcFormListData device);
    }

    private static DeviceListCache instance;

    public static DeviceListCache getInstance() {
        if (instance == null) {
            // The labeled break leaves the synchronized block when another thread created the
            // instance between the outer null check and taking the lock.
            enter:
            synchronized (DeviceListCache.class) {
                if (instance != null) {
                    break enter;
                }
                instance = new DeviceListCache();
            }
        }
        return instance;
    }

    private List<IpcFormListData> devices = new ArrayList<>();
    private DeviceListListener listener;

    public void addDevice(IpcFormListData ipcFormListData) {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        devices.add(ipcFormListData);
        if (listener != null) {
            listener.onDeviceListChanged(1, ipcFormListData);
        }
    }

    /**
     * No listener callback here, so observers are not told the list was emptied.
     */
    public void clear() {
        if (devices != null) {
            devices.clear();
        }
    }

    public List<IpcFormListData> getDevices() {
        return devices;
    }

    public void removeDevice(IpcFormListData ipcFormListData) {
        // Matching is by device ID, not object equality, and only the first match is removed; the
        // break also stops iteration right after the list is modified. The listener still gets op
        // 2 when no entry matched, but a null argument or empty list returns with no callback.
        if (devices != null && devices.size() > 0 && ipcFormListData != null) {
            for (IpcFormListData device : devices) {
                if (device.getDeviceID().equals(ipcFormListData.getDeviceID())) {
                    devices.remove(device);
                    break;
                }
            }
            if (listener != null) {
                listener.onDeviceListChanged(2, ipcFormListData);
                return;
            }
            return;
        }
    }

    public void setListener(DeviceListListener deviceListListener) {
        this.listener = deviceListListener;
    }
}
