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
    private ServiceAidl service3;
    /**
     * Kept for CommonUtils.getSerialNumber in destroyAccount.
     */
    private Context context;

    public AccountSecurityPresenter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void attachView(BaseView view) {
        super.attachView(view);
        this.view = viewRef.get();
    }

    @Override
    public void setService(ServiceAidl service) {
        super.setService(service);
        this.service3 = service;
    }

    /** 后台校验*/
    public void verifyPhoneCode(String code, long nemoId, String mobile) {
        // Every call in this class is skipped silently when no service is bound. The loading state
        // is hidden here only when the remote call throws.
        if (service3 != null) {
            view.showLoading();
            try {
                service3.accountDelete(code, nemoId, mobile);
            } catch (RemoteException e) {
                view.hideLoading();
            }
        }
    }

    /** 拉取服务器短信验证码*/
    public void requestSmsCode() {
        if (service3 != null) {
            view.showLoading();
            try {
                service3.accountDeletePermissionCheck();
            } catch (RemoteException e) {
                view.hideLoading();
            }
        }
    }

    public void verifySmsCode(String phoneNumber, String code) {
        if (service3 != null) {
            view.showLoading();
            try {
                service3.checkVerificationCode(phoneNumber, code);
            } catch (RemoteException e) {
                view.hideLoading();
            }
        }
    }

    /** 退出*/
    public void logout() {
        // Logout shows no loading state, and a failure is only logged.
        if (service3 != null) {
            try {
                service3.logout();
            } catch (RemoteException e) {
                L.i(TAG, "logoutAndDeleteDb error");
            }
        }
    }

    /**
     * 注销账号
     */
    public void destroyAccount(String phone) {
        if (service3 != null) {
            view.showLoading();
            try {
                // Destroying the account starts with a verification code request for the phone. It
                // is tagged "userDestroyPhoneVerify" and has an empty last argument.
                service3.sendActivationCode(phone, CommonUtils.getSerialNumber(context), "userDestroyPhoneVerify", "");
            } catch (RemoteException e) {
                view.hideLoading();
            }
        }
    }


    @Override
    protected void detachView() {

    }

}
