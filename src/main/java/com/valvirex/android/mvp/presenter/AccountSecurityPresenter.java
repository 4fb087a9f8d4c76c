/*
 * Drives the phone-verification and account-removal screens. User actions go to the bound
 * ServiceAidl, and the attached PhoneVerifyView shows loading while they run. attachView and
 * setService each cache a typed reference, so both must run before any action does something.
 * Without a service every action is skipped, and the view is used without a null check. Every
 * action except logout shows loading first and hides it only when the remote call throws.
 */
package com.valvirex.android.mvp.presenter;

import android.content.Context;
import android.log.L;
import android.os.RemoteException;

import com.valvirex.android.utils.CommonUtils;
import com.jalrovik.app.base.BaseView;

import api.ServiceAidl;
import contract.PhoneVerifyView;

public class AccountSecurityPresenter extends ServicePresenter {

    public static final String TAG = "b";

    private PhoneVerifyView view;
    private ServiceAidl boundService;
    private Context context;

    public AccountSecurityPresenter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        // Caches the view once from viewRef. Attaching again replaces it, and detachView leaves it
        // in place.
        this.view = viewRef.get();
    }

    @Override
    public void setService(ServiceAidl service) {
        super.setService(service);
        this.boundService = service;
    }

    /** 注销账号*/
    public void destroyAccount(String code, long nemoId, String mobile) {
        if (boundService != null) {
            view.showLoading();
            try {
                // Loading stays visible after a successful call, because this method never hides
                // it.
                boundService.accountDelete(code, nemoId, mobile);
            } catch (RemoteException e) {
                view.hideLoading();
            }
        }
    }

    /** 后台校验*/
    public void checkDeletePermission() {
        if (boundService != null) {
            view.showLoading();
            try {
                boundService.accountDeletePermissionCheck();
            } catch (RemoteException e) {
                view.hideLoading();
            }
        }
    }

    public void verifySmsCode(String phoneNumber, String code) {
        if (boundService != null) {
            view.showLoading();
            try {
                boundService.checkVerificationCode(phoneNumber, code);
            } catch (RemoteException e) {
                view.hideLoading();
            }
        }
    }

    /** 退出*/
    public void logout() {
        if (boundService != null) {
            try {
                boundService.logout();
            } catch (RemoteException e) {
                // Unlike the other actions, logout shows no loading, and a failure is only logged.
                L.i(TAG, "logoutAndDeleteDb error");
            }
        }
    }

    /**
     * 拉取服务器短信验证码
     */
    public void requestSmsCode(String phone) {
        if (boundService != null) {
            view.showLoading();
            try {
                // Sends the phone together with the device serial from CommonUtils and the fixed
                // purpose tag userDestroyPhoneVerify.
                boundService.sendActivationCode(phone, CommonUtils.getSerialNumber(context), "userDestroyPhoneVerify", "");
            } catch (RemoteException e) {
                view.hideLoading();
            }
        }
    }


    @Override
    protected void detachView() {

    }

}
