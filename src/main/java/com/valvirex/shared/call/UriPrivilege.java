package com.valvirex.shared.call;

/**
 * Privileges on a call URI are bit flags; a query names the set it wants as one mask.
 */
public class UriPrivilege {

    /**
     * The flags joined into one mask, e.g. getPrivilege(4, 8, 2) is 14.
     */
    public static int getPrivilege(int... privileges) {
        int mask = 0;
        for (int privilege : privileges) {
            mask |= privilege;
        }
        return mask;
    }
}
