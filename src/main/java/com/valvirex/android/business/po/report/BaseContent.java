package com.valvirex.android.business.po.report;

/**
 * The fields every analytics report carries: report version, time, app version and the device.
 * The field names are the keys of the posted JSON.
 */
public class BaseContent {

    private String version;
    private long timestamp;
    private int client_version_code;
    private String mf;
    private String model;
    private String osversion;
    private int osapi;
    private String imei;
    /**
     * Screen resolution, "width*height".
     */
    private String rl;
    private String sn;
    /**
     * Whether the app is on the battery optimization whitelist: YES, NO, or NA below Android 6.0.
     */
    private String Android6PowerWLST;

    public void setAndroid6PowerWLST(String android6PowerWLST) {
        Android6PowerWLST = android6PowerWLST;
    }

    public void setClient_version_code(int client_version_code) {
        this.client_version_code = client_version_code;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsapi(int osapi) {
        this.osapi = osapi;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public void setRl(String rl) {
        this.rl = rl;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
