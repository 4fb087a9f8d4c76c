/*
 * Holds one user's profile: ids, names, contact strings, a picture field and several role or mode
 * flags, all with plain accessors and no checks. PROFILE_PICTURE_FIELD gives the profilePicture
 * field's name as text. Unset strings read null and flags false, and toString is Object's default.
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

@Keep
public class UserProfile {
    /**
     * The text equals the name of the profilePicture field below; renaming that field leaves this
     * constant unchanged, so the two would then differ.
     */
    public static final String PROFILE_PICTURE_FIELD = "profilePicture";

    /**
     * id is a long while enterpriseId and userId are Strings, so a user carries both a numeric and
     * a text identifier here.
     */
    private long id;// 用户ID
    private String enterpriseId;// 企业ID
    private String userId;
    private String displayName;// 用户昵称
    private boolean tempUser;// 临时用户或非临时用户
    /**
     * The field is named isAdmin, but its accessors are isAdmin() and setAdmin(), which bean-style
     * naming reads as a property called admin; anything matching by field name sees isAdmin
     * instead.
     */
    private boolean isAdmin;// 是否为企业管理员
    private boolean validate;// 用户有效性
    private String cellPhone;// 手机号码
    private String email;// 邮箱地址
    private String profilePicture;// 用户头像
    private String callNum;// 本地用户号码
    private String userFlag;// 用户标识
    private boolean privacy;// 是否开通隐私模式
    private boolean hasObserverPermission; // 是否为观察员
    private boolean special; // 临时用户
    private boolean debug;//debug模式

    public String getCallNum() {
        return callNum;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public long getId() {
        return id;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isHasObserverPermission() {
        return hasObserverPermission;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public boolean isSpecial() {
        return special;
    }

    public boolean isTempUser() {
        return tempUser;
    }

    public boolean isValidate() {
        return validate;
    }


    /**
     * The parameter is admin, not isAdmin, so the plain assignment reaches the field without this.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setHasObserverPermission(boolean hasObserverPermission) {
        this.hasObserverPermission = hasObserverPermission;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setTempUser(boolean tempUser) {
        this.tempUser = tempUser;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }


}
