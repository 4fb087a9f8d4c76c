/*
 * Immutable value holding the settings for one diagnosis run, built through create.
 * NativeDiagnoseEngine reads it through the getters to build its start request. equals, hashCode
 * and toString all cover the same seven fields.
 */
package vulture.nettool;

import java.util.Objects;

public class DiagnoseParams {

    private final String serverIp;
    private final int serverPort;
    private final long userId;
    private final String extraData;
    private final String osVersion;
    private final int sendMaxBw;
    private final int recvMaxBw;

    /**
     * The three strings must be non-null; a null throws NullPointerException naming the field,
     * which lets equals and hashCode call methods on them without checks. Port, user id and
     * bandwidths are not range-checked.
     */
    private DiagnoseParams(String serverIp, int serverPort, long userId, String extraData,
                           String osVersion, int sendMaxBw, int recvMaxBw) {
        this.serverIp = Objects.requireNonNull(serverIp, "Null serverIp");
        this.serverPort = serverPort;
        this.userId = userId;
        this.extraData = Objects.requireNonNull(extraData, "Null extraData");
        this.osVersion = Objects.requireNonNull(osVersion, "Null osVersion");
        this.sendMaxBw = sendMaxBw;
        this.recvMaxBw = recvMaxBw;
    }

    /**
     * Only forwards to the private constructor, so the same null rules apply here.
     */
    public static DiagnoseParams create(String serverIp, int serverPort,
                                        long userId, String extraData,
                                        String osVersion, int sendMaxBw, int recvMaxBw) {
        return new DiagnoseParams(serverIp, serverPort, userId, extraData, osVersion, sendMaxBw, recvMaxBw);
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public long getUserId() {
        return userId;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getSendMaxBw() {
        return sendMaxBw;
    }

    public int getRecvMaxBw() {
        return recvMaxBw;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DiagnoseParams) {
            DiagnoseParams that = (DiagnoseParams) o;
            return serverIp.equals(that.getServerIp())
                    && serverPort == that.getServerPort()
                    && userId == that.getUserId()
                    && extraData.equals(that.getExtraData())
                    && osVersion.equals(that.getOsVersion())
                    && sendMaxBw == that.getSendMaxBw()
                    && recvMaxBw == that.getRecvMaxBw();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and xors in the next field, so the result depends on
        // field order. It agrees with equals because both use the same seven fields.
        int h = 1;
        h *= 1000003;
        h ^= serverIp.hashCode();
        h *= 1000003;
        h ^= serverPort;
        h *= 1000003;
        // Folds the 64-bit id into 32 bits by xoring its halves. For userId 4294967297 the high
        // half 1 meets the low half 1, giving 0.
        h ^= (int) ((userId >>> 32) ^ userId);
        h *= 1000003;
        h ^= extraData.hashCode();
        h *= 1000003;
        h ^= osVersion.hashCode();
        h *= 1000003;
        h ^= sendMaxBw;
        h *= 1000003;
        h ^= recvMaxBw;
        return h;
    }

    @Override
    public String toString() {
        return "DiagnoseParams{serverIp=" + serverIp + ", serverPort=" + serverPort + ", userId=" + userId
                + ", extraData=" + extraData + ", osVersion=" + osVersion + ", sendMaxBw=" + sendMaxBw
                + ", recvMaxBw=" + recvMaxBw + "}";
    }
}
