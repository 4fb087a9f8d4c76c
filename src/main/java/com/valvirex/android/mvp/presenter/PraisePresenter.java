/*
 * Sends praise-related requests keyed by user id to the bound service. Each method fires one
 * request and handles no result.
 */
package com.valvirex.android.mvp.presenter;

import android.content.Context;
import android.os.RemoteException;

import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.jalrovik.net.manager.UrlManager;

import com.valvirex.android.utils.StringUtils;

public class PraisePresenter extends ServicePresenter {

    public PraisePresenter(Context context) {
        super(context);
    }

    public void praise(long userId) {
        String companyId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        // Skips the request when the user id is -1 or the current user has no stored enterprise
        // id.
        if (userId == -1 || StringUtils.isEmpty(companyId)) {
            return;
        }
        try {
            getService().getConferenceRankList(userId, true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelPraise(long userId) {
        try {
            // Unlike praise, this makes no user-id or enterprise check before sending
            // getWeekSummary.
            getService().getWeekSummary(userId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void praiseAnother(long userId, long praisedUserId) {
        try {
            getService().praiseUpload(userId, praisedUserId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void detachView() {

    }
}
