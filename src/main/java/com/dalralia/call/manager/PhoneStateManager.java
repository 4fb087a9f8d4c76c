/*
 * Watches the system telephony call state, forwards it to one callback, and can check whether a
 * phone call is active. startListening stores the context and registers the listener for
 * call-state changes. stopListening unregisters it and clears the context, after which
 * isPhoneInUse returns false. Idle goes to onPhoneIdle, while ringing and off-hook go to
 * onPhoneStateChanged with the TelephonyManager constant. The listener calls the callback without
 * a null check, so setCallback has to run before states arrive.
 */
package com.dalralia.call.manager;

import android.content.Context;
import android.log.L;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneStateManager {
    private PhoneStateCallback phoneStateCallback;
    private Context context;

    public interface PhoneStateCallback {
        void onPhoneStateChanged(int state);

        void onPhoneIdle();
    }

    /**
     * The same listener object is used to register and unregister, which is what lets
     * stopListening detach it.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    L.i("phone state changed: idle");
                    phoneStateCallback.onPhoneIdle();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    L.i("phone state changed: ringing");
                    phoneStateCallback.onPhoneStateChanged(TelephonyManager.CALL_STATE_RINGING);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    L.i("phone state changed: offhook");
                    phoneStateCallback.onPhoneStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ringing and off-hook both count as in use. Without a context, or if the query throws, the
     * result is false and the error is only logged.
     */
    public boolean isPhoneInUse() {
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                    return true;
                }
            } catch (Exception e) {
                L.i("phoneIsInUse, error : " + e.getMessage());
            }
        }
        return false;
    }

    public void setCallback(PhoneStateCallback callback) {
        phoneStateCallback = callback;
    }


    public void startListening(Context context) {
        // The context is kept even if registration below fails, so isPhoneInUse still works.
        this.context = context;
        try {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
                    PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            L.i("initSysCallListener error : " + e.getMessage());
        }
    }

    public void stopListening(Context context) {
        try {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
                    PhoneStateListener.LISTEN_NONE);
            // The context is cleared only when unregistering succeeded; on an exception it stays
            // set.
            this.context = null;
        } catch (Exception e) {
            L.i("unInitSysCallListener error : " + e.getMessage());
        }
    }
}
