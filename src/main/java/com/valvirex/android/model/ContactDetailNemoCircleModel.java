package com.valvirex.android.model;

import com.valvirex.android.rest.model.NemoCircle;

/**
 * One of the user's device circles in a contact's detail page, checked when the contact is a
 * member of it.
 */
public class ContactDetailNemoCircleModel {

    private NemoCircle circle;
    private boolean checked;

    public ContactDetailNemoCircleModel(NemoCircle circle, boolean checked) {
        this.circle = circle;
        this.checked = checked;
    }

    public NemoCircle getCircle() {
        return circle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
