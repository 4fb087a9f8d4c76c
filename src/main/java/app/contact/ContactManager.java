/*
 * refreshAll fires six remote calls on the bound service in a fixed order. Each call is wrapped so
 * that a RemoteException is printed and the next call still runs. setService must run first,
 * because while service is null every step is skipped without notice. Three steps re-read the
 * current user's enterprise id from EnterpriseInfoPreferences into sessionToken before sending it.
 */
package app.contact;

import android.content.Context;
import android.os.RemoteException;

import api.ServiceAidl;

import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.jalrovik.net.manager.UrlManager;

/**
 * Asks the bound service to refresh what depends on the user's enterprise: its config, charge,
 * client configs, info, entrance and AI config.
 */
public class ContactManager {

    private static final String TAG = "ContactApiManager";

    private Context context;
    private ServiceAidl service;
    private DatabaseAccessor databaseAccessor;
    /**
     * Holds the enterprise id last read for the current user. It is overwritten by pushUserInfo,
     * sendLogin and updateToken, even when service is null.
     */
    private String sessionToken;

    private int pendingCount;

    public ContactManager(Context context) {
        this.context = context;
        databaseAccessor = new DatabaseAccessor();

    }

    public void setService(ServiceAidl service) {
        this.service = service;
    }

    /**
     * Call order: enterprise config, charge, aggregated client data for "all", enterprise info,
     * entrance visibility, then AI config. reserved does nothing. For example, a RemoteException
     * in sendLogin is only printed, and syncAll still runs.
     */
    public void refreshAll() {
        pushUserInfo();
        sendLogin();
        syncAll();
        refreshService();
        sendDeviceInfo();
        reserved();
        updateToken();
    }


    private void syncAll() {
        if (service != null) {
            // Read fresh on each call, so a change of user between refreshes picks up that user's
            // enterprise.
            String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
            try {
                // One request carries the user id, that user's enterprise id and the scope "all".
                service.aggregationClienApi(UrlManager.getUserId(), enterpriseId, "all");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateToken() {
        sessionToken = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        if (service != null) {
            try {
                // Sent last, and it reuses the id just re-read into sessionToken.
                service.getEnterpriseAiConfig(sessionToken);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void pushUserInfo() {
        sessionToken = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        if (service != null) {
            try {
                service.enterpriseConfig(sessionToken);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void reserved() {
    }

    private void sendLogin() {
        sessionToken = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        if (service != null) {
            try {
                service.enterpriseCharge(sessionToken);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshService() {
        if (service != null) {
            try {
                // The only call here that takes neither a user id nor an enterprise id.
                service.enterpriseInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendDeviceInfo() {
        if (service != null) {
            try {
                // Sends only the user id, with no enterprise id.
                service.enterIsVisibleApi(UrlManager.getUserId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
