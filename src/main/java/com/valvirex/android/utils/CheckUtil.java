package com.valvirex.android.utils;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

/**
 * Checks on passwords, the device and the screens.
 */
public class CheckUtil {

    /** Where a su binary lies on a rooted device. */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su"};

    /**
     * 8 to 16 printable ASCII characters with at least a letter, a digit and a symbol, e.g.
     * "abc123!@" but not "abc12345".
     */
    public static boolean checkStrongPassword(String password) {
        if (password == null || password.length() < 8 || password.length() > 16 || !isPrintableAscii(password)) {
            return false;
        }
        boolean letter = false, digit = false, symbol = false;
        for (char c : password.toCharArray()) {
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                symbol = true;
            }
        }
        return letter && digit && symbol;
    }

    /**
     * A password breaks the rule unless it has 6 to 16 printable ASCII characters with letters and
     * digits both, e.g. "abc123" passes, "123456" and "abc 123" do not.
     */
    public static boolean isInvalidPassword(String password) {
        if (password == null || password.length() < 6 || password.length() > 16 || !isPrintableAscii(password)) {
            return true;
        }
        boolean letter = false, digit = false;
        for (char c : password.toCharArray()) {
            letter |= Character.isLetter(c);
            digit |= Character.isDigit(c);
        }
        return !(letter && digit);
    }

    public static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the activity named className is on screen: it is that activity, not finishing, and
     * at least started.
     */
    public static boolean isForeground(Activity activity, String className) {
        if (activity == null || activity.isFinishing() || !activity.getLocalClassName().equals(className)) {
            return false;
        }
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }
        return true;
    }

    private static boolean isPrintableAscii(String text) {
        for (char c : text.toCharArray()) {
            if (c <= ' ' || c > '~') {
                return false;
            }
        }
        return true;
    }
}
