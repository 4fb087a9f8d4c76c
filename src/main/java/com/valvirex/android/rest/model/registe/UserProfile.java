package com.valvirex.android.rest.model.registe;

/**
 * The user profile handed over with a registration. It is the same record as the account's user
 * profile.
 */
public class UserProfile extends com.valvirex.android.rest.model.UserProfile {
}
