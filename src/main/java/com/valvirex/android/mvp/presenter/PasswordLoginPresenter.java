/*
 * Checks an account password by passing the id and password to the bound service's
 * accountDeletePasswordCheck, while the attached PasswordLoginView shows loading. attachView and
 * setService cache typed references. Without a service the call does nothing, and the view must
 * already be attached.
 */
package com.valvirex.android.mvp.presenter;

import android.content.Context;
import android.log.L;
import android.os.RemoteException;

import com.jalrovik.app.base.BaseView;

import api.ServiceAidl;
import contract.PasswordLoginView;

public class PasswordLoginPresenter extends ServicePresenter {

    public static final String TAG = AccountSecurityPresenter.class.getSimpleName();

    private PasswordLoginView view;
    private ServiceAidl boundService;

    public PasswordLoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        this.view = viewRef.get();
    }

    @Override
    public void setService(ServiceAidl service) {
        super.setService(service);
        this.boundService = service;
    }

    public void loginWithPassword(long id, String password) {
        if (boundService != null) {
            view.showLoading();
            try {
                // Loading is hidden only when the call throws, after the exception message is
                // logged.
                boundService.accountDeletePasswordCheck(id, password);
            } catch (RemoteException e) {
                L.i(TAG, e.getMessage());
                view.hideLoading();
            }
        }
    }

    @Override
    protected void detachView() {

    }

}
