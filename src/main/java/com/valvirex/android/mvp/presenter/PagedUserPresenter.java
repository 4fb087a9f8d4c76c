/*
 * Requests one page of a user's praise list from the bound service; no result is returned or
 * handled here.
 */
package com.valvirex.android.mvp.presenter;

import android.content.Context;
import android.os.RemoteException;

public class PagedUserPresenter extends ServicePresenter {

    public PagedUserPresenter(Context context) {
        super(context);
    }

    public void loadPage(long userId, int pageIndex, int pageSize) {
        // -1 means no user, so nothing is requested.
        if (userId == -1) {
            return;
        }
        try {
            getService().getPraiseList(userId, pageIndex, pageSize);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void detachView() {

    }
}
