package com.valvirex.android.intent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Action strings of the app's own intents, grouped by who receives them.
 */
public final class IntentActions {

    private IntentActions() {
    }

    /**
     * The background service that holds the business modules (NemoAppService).
     */
    public static final class Service {

        /**
         * The action NemoAppService's intent filter declares, e.g.
         * "com.valvirex.android.ACTION_NEMO_SERVICE".
         */
        public static String getNemoService(Context context) {
            return context.getPackageName() + ".ACTION_NEMO_SERVICE";
        }

        /**
         * Binding needs an explicit intent since Android 5.0: the one service of this app that
         * answers the implicit intent is set as its component. Null when none or several answer.
         */
        public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(implicitIntent, 0);
            if (resolveInfos == null || resolveInfos.size() != 1) {
                return null;
            }
            ResolveInfo serviceInfo = resolveInfos.get(0);
            Intent explicitIntent = new Intent(implicitIntent);
            explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
            return explicitIntent;
        }

        /**
         * Starts NemoAppService, so it keeps running when the screens that bound it unbind.
         */
        public static void startService(Context context) {
            Intent service = createExplicitFromImplicitIntent(context, new Intent(getNemoService(context)));
            if (service != null) {
                context.startService(service);
            }
        }
    }

    /**
     * Broadcasts within the app, registered at run time.
     */
    public static final class Receiver {
        /** A call ended or its record changed: call lists reload. */
        public static final String CALL_STATE_CHANGE = "com.valvirex.android.ACTION_CALL_STATE_CHANGE";
        /** For the automatic test tool: extras "msg" ("startup", "enable"), "checked", "enableTcp". */
        public static final String START_AUTOTEST = "com.valvirex.android.ACTION_START_AUTOTEST";
    }

    /**
     * What the meeting screens are opened for (CallMeetingParam's action).
     */
    public static final class Call {
        public static final String INCOMING = "com.valvirex.android.call.INCOMING";
        public static final String OUTGOING = "com.valvirex.android.call.OUTGOING";
        public static final String VIDEO_PREVIEW = "com.valvirex.android.call.VIDEO_PREVIEW";
    }
}
