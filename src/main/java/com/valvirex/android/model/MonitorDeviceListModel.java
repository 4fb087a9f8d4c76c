package com.valvirex.android.model;

import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.WrappedDevice;

import java.util.List;

/**
 * A device in the monitor list: the wrapped device with its privacy and advice flags, plus the
 * key events shown under it.
 */
public class MonitorDeviceListModel extends WrappedDevice {

    private List<KeyNemoEvent> eventList;

    public List<KeyNemoEvent> getEventList() {
        return eventList;
    }

    public boolean getPrivacy() {
        return isPrivacy();
    }
}
