package com.valvirex.android.enterprise;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.jalrovik.net.manager.UrlManager;

import util.ServerConfig2;
import util.StringUtils2;

/**
 * Most getters read the stored preference on every call and pass it through p before returning
 * e(). Values handed to the setters therefore do not outlive the next getter call for the same
 * field.
 */
public class EnterpriseViewModel extends ViewModel {
    private MutableLiveData<String> enterpriseName = new MutableLiveData<>();
    private MutableLiveData<String> serverAddress = new MutableLiveData<>();
    private MutableLiveData<LoginResponse> loginResponse = new MutableLiveData<>();
    private MutableLiveData<String> authToken = new MutableLiveData<>();
    private MutableLiveData<Boolean> adminCheck = new MutableLiveData<>();
    private MutableLiveData<Boolean> autoLogin = new MutableLiveData<>();
    private MutableLiveData<Boolean> general = new MutableLiveData<>();
    private MutableLiveData<Boolean> firstLogin = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasUser = new MutableLiveData<>();
    private MutableLiveData<Boolean> payResourceCompany = new MutableLiveData<>();
    private MutableLiveData<Boolean> extension = new MutableLiveData<>();
    private MutableLiveData<Boolean> inProtectList = new MutableLiveData<>();
    private MutableLiveData<String> deviceCode = new MutableLiveData<>();
    private MutableLiveData<String> enterpriseCode= new MutableLiveData<>();
    private MutableLiveData<UrlBean> serverUrl = new MutableLiveData<>();
    private MutableLiveData<String> operateEnterprise = new MutableLiveData<>();
    private MutableLiveData<Boolean> newUser = new MutableLiveData<>();
    private MutableLiveData<String> loginAccount = new MutableLiveData<>();
    private MutableLiveData<Boolean> rememberPassword = new MutableLiveData<>();

    // 账号审核状态
    private MutableLiveData<Integer> auditStatus = new MutableLiveData<>();

    // 企业审核状态
    private MutableLiveData<Integer> enterpriseStatus = new MutableLiveData<>();

    private MutableLiveData<String> companyName = new MutableLiveData<>();


    public String getServerAddress() {
        // Preference lookups that take UrlManager.getCurrentServer() follow a server switch. The
        // lookups without it, such as login account, new-user and has-user, do not.
        serverAddress.p(EnterpriseInfoPreferences.getInstance().getServerAddress(UrlManager.getCurrentServer()));
        return serverAddress.e();
    }

    public MutableLiveData<String> getServerAddressLiveData() {
        return serverAddress;
    }

    public int getEnterpriseStatus() {
        // Null, meaning never set, maps to 0.
        return enterpriseStatus.e() == null ? 0 : enterpriseStatus.e();
    }

    public UrlBean getServerUrl() {
        serverUrl.p(UserConfigPreferences.getInstance().getServerUrl());
        return serverUrl.e();
    }

    public void setAdminCheck(boolean adminCheck) {
        this.adminCheck.p(adminCheck);
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus.p(auditStatus);
    }

    public void setEnterpriseStatus(int enterpriseStatus) {
        this.enterpriseStatus.p(enterpriseStatus);
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName.p(enterpriseName);
    }


    public void setExtension(boolean extension) {
        this.extension.p(extension);
    }


    public void setGeneral(boolean general) {
        this.general.p(general);
    }


    public void setHasUser(boolean hasUser) {
        this.hasUser.p(hasUser);
    }

    public void setInProtectList(boolean inProtectList) {
        this.inProtectList.p(inProtectList);
    }

    public void setPayResourceCompany(boolean payResourceCompany) {
        this.payResourceCompany.p(payResourceCompany);
    }

    public void setOperateEnterprise(String operateEnterprise) {
        this.operateEnterprise.p(operateEnterprise);
    }

    public void setCompanyName(String companyName) {
        this.companyName.p(companyName);
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress.p(serverAddress);
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse.p(loginResponse);
    }

    public boolean isAdminCheck() {
        adminCheck.p(EnterpriseInfoPreferences.getInstance().isAdminCheck(UrlManager.getCurrentServer()));
        // e() is unboxed to boolean here and in the similar getters, so it must not be null at
        // this point.
        return adminCheck.e();
    }

    public MutableLiveData<Boolean> getAdminCheckLiveData() {
        adminCheck.p(EnterpriseInfoPreferences.getInstance().isAdminCheck(UrlManager.getCurrentServer()));
        return adminCheck;
    }

    public MutableLiveData<Integer> getAuditStatusLiveData() {
        // Every call passes 0 to p before returning, whatever setAuditStatus passed earlier.
        auditStatus.p(0);
        return auditStatus;
    }

    public String getLoginAccount() {
        loginAccount.p(UiConfigPreferences.getInstance().getLoginAccount());
        return loginAccount.e();
    }

    public boolean isRememberPassword() {
        rememberPassword.p(UiConfigPreferences.getInstance().isRememberPassword());
        return rememberPassword.e();
    }

    public String getAuthToken() {
        authToken.p(EnterpriseInfoPreferences.getInstance().getAuthToken(UrlManager.getCurrentServer()));
        return authToken.e();
    }

    public String getEnterpriseName() {
        // Unlike most getters here, this one does not refresh from preferences. Null or empty
        // falls back to the stored name for the current server.
        String name = enterpriseName.e();
        return StringUtils2.isEmpty(name) ? EnterpriseInfoPreferences.getInstance().getEnterpriseName(UrlManager.getCurrentServer()) : name;
    }

    public MutableLiveData<String> getEnterpriseNameLiveData() {
        return enterpriseName;
    }

    public boolean isFirstLogin() {
        firstLogin.p(EnterpriseInfoPreferences.getInstance().isFirstLogin(UrlManager.getCurrentServer()));
        return firstLogin.e();
    }

    public boolean isExtension() {
        extension.p(UserConfigPreferences.getInstance().isExtension(UrlManager.getCurrentServer()));
        return extension.e();
    }

    public boolean isGeneral() {
        general.p(EnterpriseInfoPreferences.getInstance().isGeneral(UrlManager.getCurrentServer()));
        return general.e();
    }

    public boolean isNewUser() {
        newUser.p(UiConfigPreferences.getInstance().isNewUser());
        return newUser.e();
    }

    public boolean isHasUser() {
        hasUser.p(UserConfigPreferences.getInstance().isHasUser());
        return hasUser.e();
    }

    public boolean isInProtectList() {
        inProtectList.p(UserConfigPreferences.getInstance().isInProtectList(UrlManager.getCurrentServer()));
        return inProtectList.e();
    }

    public boolean isPayResourceCompany() {
        payResourceCompany.p(UserConfigPreferences.getInstance().isPayResourceCompany(UrlManager.getCurrentServer()));
        return payResourceCompany.e();
    }

    public boolean isAutoLogin() {
        autoLogin.p(UserConfigPreferences.getInstance().isAutoLogin(UrlManager.getCurrentServer()));
        return autoLogin.e();
    }

    public LoginResponse getLoginResponse() {
        // Holds only what setLoginResponse gave. Nothing here restores it from preferences.
        return loginResponse.e();
    }

    public String getOperateEnterprise() {
        return operateEnterprise.e();
    }


    public String getDeviceCode() {
        deviceCode.p(ServerConfig2.getDeviceCode());
        return deviceCode.e();
    }


    public String getCompanyName() {
        return companyName.e();
    }


    public MutableLiveData<String> getCompanyNameLiveData() {
        return companyName;
    }
}
