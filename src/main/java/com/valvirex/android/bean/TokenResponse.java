/*
 * Holds one token grant: access token, type, lifetime in seconds, scope and client details, plus
 * updateTime as an epoch-millisecond stamp. isNeedRefreshToken compares the current clock against
 * updateTime plus the lifetime. For that check to work, setUpdateTime must be called when a token
 * is stored.
 */
package com.valvirex.android.bean;

public class TokenResponse {
    /**
     * Field names use underscores, and the getters and setters keep them (for example
     * getAccess_token), so accessor-based property names match these field names.
     */
    private String access_token;
    private String token_type;
    private int expires_in;
    private String scope;
    private String tenant_id;
    private String client_short_name;
    private String name;
    private String description;
    private String platform;
    private String client_id;
    private long updateTime;

    public String getAccess_token() {
        return access_token;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_short_name() {
        return client_short_name;
    }

    public String getDescription() {
        return description;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getScope() {
        return scope;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Example: with expires_in 3600 and updateTime 1,000,000, this returns true once the clock
     * reaches 4,600,000 ms. The 1000L makes the product a long, so large lifetimes do not overflow
     * int. With updateTime left at 0 the elapsed time is the whole epoch clock, so it reports
     * true; with expires_in 0 it is true as soon as the elapsed time is non-negative.
     */
    public boolean isNeedRefreshToken(){
        return System.currentTimeMillis() - updateTime >= expires_in*1000L;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_short_name(String client_short_name) {
        this.client_short_name = client_short_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // The output includes every field, access_token in full, and wraps the numeric updateTime
        // in quotes.
        return "TokenResponse{" +
                "access_token='" + access_token + '\'' +
                ", token_type='" + token_type + '\'' +
                ", expires_in=" + expires_in +
                ", scope='" + scope + '\'' +
                ", tenant_id='" + tenant_id + '\'' +
                ", client_short_name='" + client_short_name + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", platform='" + platform + '\'' +
                ", client_id='" + client_id + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
