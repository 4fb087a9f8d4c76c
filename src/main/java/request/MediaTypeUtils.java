package request;

import okhttp3.MediaType;

/**
 * The media type of the JSON bodies sent to the REST server.
 */
public class MediaTypeUtils {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static MediaType jsonMediaType() {
        return JSON;
    }

    public static MediaType json() {
        return JSON;
    }

    public static MediaType getJsonType() {
        return JSON;
    }

    public static MediaType getJsonMediaType() {
        return JSON;
    }

    public static MediaType getMediaType() {
        return JSON;
    }
}
