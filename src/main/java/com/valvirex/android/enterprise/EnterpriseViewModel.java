/*
 * Holds a user's enterprise, role and UI-config flags as LiveData that a screen can read or
 * observe. Most getters read a preference store again on each call and pass the result through
 * setValue before returning it, so observers of the same LiveData get the refreshed value too.
 * Audit status, enterprise status, login response, operating enterprise and short name live only
 * in memory and keep whatever their setters last stored. The enterprise name is the one stored
 * value a setter can override. Because LiveData.setValue must run on the main thread, the
 * refreshing getters must be called there as well.
 */
package com.valvirex.android.enterprise;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.valvirex.android.net.bean.UrlBean;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.LoginResponse;
import com.jalrovik.net.manager.UrlManager;

import common.ServerConfig2;
import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * Most getters read the stored preference on every call and pass it through setValue before returning
 * getValue(). Values handed to the setters therefore do not outlive the next getter call for the same
 * field.
 */
public class EnterpriseViewModel extends ViewModel {
    private MutableLiveData<String> enterpriseName = new MutableLiveData<>();
    private MutableLiveData<String> creatorName = new MutableLiveData<>();
    private MutableLiveData<LoginResponse> loginResponse = new MutableLiveData<>();
    private MutableLiveData<String> enterpriseId = new MutableLiveData<>();
    private MutableLiveData<Boolean> adminCheck = new MutableLiveData<>();
    private MutableLiveData<Boolean> superAdmin = new MutableLiveData<>();
    private MutableLiveData<Boolean> admin = new MutableLiveData<>();
    private MutableLiveData<Boolean> apiCreateEnterprise = new MutableLiveData<>();
    private MutableLiveData<Boolean> hasUser = new MutableLiveData<>();
    private MutableLiveData<Boolean> payResourceCompany = new MutableLiveData<>();
    private MutableLiveData<Boolean> extension = new MutableLiveData<>();
    private MutableLiveData<Boolean> inProtectList = new MutableLiveData<>();
    private MutableLiveData<String> deviceCode = new MutableLiveData<>();
    private MutableLiveData<String> enterpriseCode= new MutableLiveData<>();
    private MutableLiveData<UrlBean> serverUrl = new MutableLiveData<>();
    private MutableLiveData<String> operateEnterprise = new MutableLiveData<>();
    private MutableLiveData<Boolean> newUser = new MutableLiveData<>();
    private MutableLiveData<String> displayEnterpriseOrUnit = new MutableLiveData<>();
    private MutableLiveData<Boolean> rememberPassword = new MutableLiveData<>();

    // 账号审核状态
    private MutableLiveData<Integer> auditStatus = new MutableLiveData<>();

    // 企业审核状态
    private MutableLiveData<Integer> enterpriseStatus = new MutableLiveData<>();

    /**
     * Never filled from preferences; it stays null until setShortName is called.
     */
    private MutableLiveData<String> shortName = new MutableLiveData<>();


    public String getCreatorName() {
        // Preference lookups that take UrlManager.getUserId() follow a user switch. The
        // lookups without it, such as login account, new-user and has-user, do not.
        creatorName.setValue(EnterpriseInfoPreferences.getInstance().getCreator(UrlManager.getUserId()));
        return creatorName.getValue();
    }

    /**
     * Returns the LiveData without refreshing it, so it holds the value from the last
     * setCreatorName or getCreatorName call, or null before either.
     */
    public MutableLiveData<String> getCreatorNameLiveData() {
        return creatorName;
    }

    /**
     * Falls back to 0 while nothing has been set, which avoids unboxing a null Integer; after
     * setEnterpriseStatus(2) it returns 2.
     */
    public int getEnterpriseStatus() {
        return enterpriseStatus.getValue() == null ? 0 : enterpriseStatus.getValue();
    }

    /**
     * Not keyed by user id, so the same server URL is returned after a user switch.
     */
    public UrlBean getServerUrl() {
        serverUrl.setValue(UserConfigPreferences.getInstance().getUrlBean());
        return serverUrl.getValue();
    }

    /**
     * Observers see this value only until the next isAdminCheck or getAdminCheckLiveData call
     * replaces it with the stored preference.
     */
    public void setAdminCheck(boolean adminCheck) {
        this.adminCheck.setValue(adminCheck);
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus.setValue(auditStatus);
    }

    public void setEnterpriseStatus(int enterpriseStatus) {
        this.enterpriseStatus.setValue(enterpriseStatus);
    }

    /**
     * Unlike most setters, this value outlives the getter because getEnterpriseName returns a
     * non-empty in-memory name before it looks at the preference; null or an empty string makes it
     * fall back.
     */
    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName.setValue(enterpriseName);
    }


    public void setExtension(boolean extension) {
        this.extension.setValue(extension);
    }


    public void setAdmin(boolean admin) {
        this.admin.setValue(admin);
    }


    public void setHasUser(boolean hasUser) {
        this.hasUser.setValue(hasUser);
    }

    public void setInProtectList(boolean inProtectList) {
        this.inProtectList.setValue(inProtectList);
    }

    public void setPayResourceCompany(boolean payResourceCompany) {
        this.payResourceCompany.setValue(payResourceCompany);
    }

    public void setOperateEnterprise(String operateEnterprise) {
        this.operateEnterprise.setValue(operateEnterprise);
    }

    public void setShortName(String shortName) {
        this.shortName.setValue(shortName);
    }

    public void setCreatorName(String creatorName) {
        this.creatorName.setValue(creatorName);
    }

    /**
     * The only place the login response gets a value; getLoginResponse returns null until this is
     * called.
     */
    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse.setValue(loginResponse);
    }

    public boolean isAdminCheck() {
        adminCheck.setValue(EnterpriseInfoPreferences.getInstance().isAdminCheck(UrlManager.getUserId()));
        // getValue() is unboxed to boolean here and in the similar getters, so it must not be null at
        // this point.
        return adminCheck.getValue();
    }

    /**
     * Refreshes before returning, so a caller that observes the result right away gets the current
     * stored value first.
     */
    public MutableLiveData<Boolean> getAdminCheckLiveData() {
        adminCheck.setValue(EnterpriseInfoPreferences.getInstance().isAdminCheck(UrlManager.getUserId()));
        return adminCheck;
    }

    public MutableLiveData<Integer> getAuditStatusLiveData() {
        // Passes 0 only when nothing has been set yet, so a value from setAuditStatus is kept.
        if (auditStatus.getValue() == null) {
            auditStatus.setValue(0);
        }
        return auditStatus;
    }

    public String getDisplayEnterpriseOrUnit() {
        displayEnterpriseOrUnit.setValue(UiConfigPreferences.getInstance().getDisplayEnterpriseOrUnitString());
        return displayEnterpriseOrUnit.getValue();
    }

    public boolean isRememberPassword() {
        rememberPassword.setValue(UiConfigPreferences.getInstance().isRememberPassword());
        return rememberPassword.getValue();
    }

    /**
     * Only the current user's id is stored here, so a later setValue from elsewhere is replaced on
     * the next call.
     */
    public String getEnterpriseId() {
        enterpriseId.setValue(EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId()));
        return enterpriseId.getValue();
    }

    /**
     * The preference result is returned but not written to the LiveData, so
     * getEnterpriseNameLiveData can stay null. Example: after setEnterpriseName("A") this returns
     * "A"; after setEnterpriseName("") it returns the name stored for the current user id.
     */
    public String getEnterpriseName() {
        String name = enterpriseName.getValue();
        return StringUtils2.isEmpty(name) ? EnterpriseInfoPreferences.getInstance().getEnterpriseName(UrlManager.getUserId()) : name;
    }

    /**
     * Carries only values passed to setEnterpriseName; fallback names from the preference never
     * reach it.
     */
    public MutableLiveData<String> getEnterpriseNameLiveData() {
        return enterpriseName;
    }

    public boolean isApiCreateEnterprise() {
        apiCreateEnterprise.setValue(EnterpriseInfoPreferences.getInstance().isApiCreateEnterprise(UrlManager.getUserId()));
        return apiCreateEnterprise.getValue();
    }

    public boolean isExtension() {
        extension.setValue(UserConfigPreferences.getInstance().isExtension(UrlManager.getUserId()));
        return extension.getValue();
    }

    public boolean isAdmin() {
        admin.setValue(EnterpriseInfoPreferences.getInstance().isAdmin(UrlManager.getUserId()));
        return admin.getValue();
    }

    public boolean isNewUser() {
        newUser.setValue(UiConfigPreferences.getInstance().isNewUser());
        return newUser.getValue();
    }

    public boolean isHasUser() {
        hasUser.setValue(UserConfigPreferences.getInstance().hasCompanyUser());
        return hasUser.getValue();
    }

    public boolean isInProtectList() {
        inProtectList.setValue(UserConfigPreferences.getInstance().isInProtectList(UrlManager.getUserId()));
        return inProtectList.getValue();
    }

    public boolean isPayResourceCompany() {
        payResourceCompany.setValue(UserConfigPreferences.getInstance().isEnterpriseResource(UrlManager.getUserId()));
        return payResourceCompany.getValue();
    }

    public boolean isSuperAdmin() {
        superAdmin.setValue(UserConfigPreferences.getInstance().isSuperAdmin(UrlManager.getUserId()));
        return superAdmin.getValue();
    }

    /**
     * Memory-only, like getOperateEnterprise and getShortName below: null until the matching
     * setter runs, and never refreshed from storage.
     */
    public LoginResponse getLoginResponse() {
        return loginResponse.getValue();
    }

    public String getOperateEnterprise() {
        return operateEnterprise.getValue();
    }


    /**
     * Comes from ServerConfig2 rather than the preference stores, and does not depend on the
     * current user.
     */
    public String getDeviceCode() {
        deviceCode.setValue(ServerConfig2.getDeviceCode());
        return deviceCode.getValue();
    }


    public String getShortName() {
        return shortName.getValue();
    }


    /**
     * Gives observers the same instance that setShortName writes to, with no refresh.
     */
    public MutableLiveData<String> getShortNameLiveData() {
        return shortName;
    }
}
