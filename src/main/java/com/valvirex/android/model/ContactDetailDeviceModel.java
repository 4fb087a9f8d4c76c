package com.valvirex.android.model;

import com.valvirex.android.rest.model.UserDevice;

/**
 * One of the user's devices in a contact's detail page, with whether the contact may see it.
 */
public class ContactDetailDeviceModel {

    private UserDevice device;
    private boolean checked;

    public ContactDetailDeviceModel(UserDevice device, boolean checked) {
        this.device = device;
        this.checked = checked;
    }

    public UserDevice getDevice() {
        return device;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
