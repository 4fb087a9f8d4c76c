package com.valvirex.android.business.po;

/**
 * A contact read from the phone's address book: its display name and one phone number.
 */
public class UserPhoneContactModel {

    private String name;
    private String phone;

    public UserPhoneContactModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
