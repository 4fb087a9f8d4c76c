package io.jalrovik.rtc.internal.model;

/**
 * A call URI is a value and a RemoteType name joined by "@", for example "12345@SOFT" or
 * "910001@CONFNO".
 */
public class RemoteUri {
    private static final String SEPARATOR = "@";

    private final String uri;

    public RemoteUri(String value, String type) {
        this.uri = generateUri(value, type);
    }

    public String getUri() {
        return uri;
    }

    public static String generateUri(String value, String type) {
        return value + SEPARATOR + type;
    }

    /**
     * The part before "@"; a URI without one is returned as it is, null as null.
     */
    public static String getUriValue(String uri) {
        if (uri == null) {
            return null;
        }
        int index = uri.indexOf(SEPARATOR);
        return index < 0 ? uri : uri.substring(0, index);
    }

    /**
     * The RemoteType named after "@". RemoteType.nameOf gives HARD for a missing or unknown name.
     */
    public static RemoteType getRemoteTypeByUri(String uri) {
        String type = null;
        if (uri != null) {
            int index = uri.indexOf(SEPARATOR);
            if (index >= 0) {
                type = uri.substring(index + 1);
            }
        }
        return RemoteType.nameOf(type);
    }
}
