package android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.service.proxy.SocketFiveModel;

import com.google.gson.Gson;
import com.valvirex.android.activity.MobileApplication;

/**
 * App settings kept in the "shared_prefs_util" file: the SOCKS5 proxy the user set, stored as
 * JSON, and whether the floating-window permission hint is still shown.
 */
public class SharedPrefsUtil {
    private static final String PREF_FILE_NAME = "shared_prefs_util";
    private static final String KEY_SOCKET_FIVE_MODEL = "socket_five_model";
    private static final String KEY_FLOATING_DIALOG_SHOWN = "floating_dialog_shown";

    private static SharedPrefsUtil instance;

    private final Context context;
    private final Gson gson = new Gson();

    private SharedPrefsUtil(Context context) {
        this.context = context;
    }

    public static SharedPrefsUtil getInstance() {
        return getInstanceWithContext(MobileApplication.getContext());
    }

    /**
     * The first call fixes the context (its application context) for every later call.
     */
    public static synchronized SharedPrefsUtil getInstanceWithContext(Context context) {
        if (instance == null) {
            instance = new SharedPrefsUtil(context.getApplicationContext());
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null until a model has been saved.
     */
    public SocketFiveModel getSocketFiveModel() {
        String json = prefs(context).getString(KEY_SOCKET_FIVE_MODEL, null);
        return json == null ? null : gson.fromJson(json, SocketFiveModel.class);
    }

    public void saveSocketFiveModel(SocketFiveModel model) {
        prefs(context).edit().putString(KEY_SOCKET_FIVE_MODEL, gson.toJson(model)).apply();
    }

    /**
     * True until the user ticks "don't show again".
     */
    public boolean isFloatingDialogShown(Context context) {
        return prefs(context).getBoolean(KEY_FLOATING_DIALOG_SHOWN, true);
    }

    public void setFloatingDialogShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean(KEY_FLOATING_DIALOG_SHOWN, shown).apply();
    }
}
