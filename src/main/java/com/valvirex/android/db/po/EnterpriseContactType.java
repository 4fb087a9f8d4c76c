package com.valvirex.android.db.po;

/**
 * Which of the three enterprise contact records an EnterpriseContact wraps.
 */
public enum EnterpriseContactType {
    CONTACT_USER,
    CONTACT_NEMO,
    CONTACT_GROUP
}
