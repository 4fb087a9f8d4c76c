/*
 * Stand-in for USBMonitor of the UVC camera library com.serenegiant.usb (a USB camera driver, not
 * served here). It lists the attached USB devices that match a filter and connects one that the
 * app already has permission for; it listens for no attach or detach broadcasts and shows no
 * permission dialog, so a device without permission is reported as cancelled.
 */
package com.serenegiant.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public final class USBMonitor {

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onDettach(UsbDevice device);

        void onCancel(UsbDevice device);
    }

    /** The connection to one device that UVCCamera.open takes. */
    public static final class UsbControlBlock {
        private final UsbDevice device;

        UsbControlBlock(UsbDevice device) {
            this.device = device;
        }

        @Override
        public String toString() {
            return "UsbControlBlock{" + device.getDeviceName() + "}";
        }
    }

    private final UsbManager usbManager;
    private final OnDeviceConnectListener listener;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.listener = listener;
    }

    public void register() {
    }

    public void destroy() {
    }

    public List<UsbDevice> getDeviceList(DeviceFilter filter) {
        List<UsbDevice> devices = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (filter.matches(device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    public void requestPermission(UsbDevice device) {
        if (usbManager.hasPermission(device)) {
            listener.onConnect(device, new UsbControlBlock(device), true);
        } else {
            listener.onCancel(device);
        }
    }
}
